package com.zenrizo.tonglian;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import tonglian.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one backend replacement per test class on a free loopback port, the
 * app's three hosts pointed at it, and helpers to wait for the main looper and read the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        pointAppAt(server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void pointAppAt(String url) {
        System.setProperty("tonglian.api", url);
        System.setProperty("tonglian.images", url);
        System.setProperty("tonglian.cms", url);
    }

    /**
     * The Retrofit services keep their first base URL, and the IM helpers their first application:
     * each test gets fresh ones, as each run of the app does.
     */
    @Before
    public void resetServices() throws Exception {
        for (String name : new String[]{"model.network.RetrofitService", "model.network.RetrofitImageService", "model.network.RetrofitCaseService",
                "model.network.RetrofitCookiesService", "ui.message.util.HXHelper", "ui.message.widget.EMNotificationManager"}) {
            Class<?> service = Class.forName("com.zenrizo.tonglian." + name);
            for (Field field : service.getDeclaredFields()) {
                if (field.getType() == service) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** ButterKnife's click guard re-arms on the main looper: let it, so the next test's clicks count. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen as a person would, with the seeded account by default. */
    public static void login(String phone, String password) {
        com.zenrizo.tonglian.ui.mine.LoginActivity.mIsBack = true;
        Activity login = org.robolectric.Robolectric.buildActivity(com.zenrizo.tonglian.ui.mine.LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((android.widget.EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.tvButton).performClick();
        idleUntil(login::isFinishing);
    }

    public static void login() {
        login("13800000000", "123456");
    }

    /** Runs the main looper until the condition holds (the backend answers on other threads). */
    public static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("the screen did not show the answer in time");
    }

    /** A tap, then the main looper runs (ButterKnife takes the next click only after that). */
    public static void tap(View view) {
        view.performClick();
        idleUntil(() -> true);
    }

    /** Clicks the shown text's nearest clickable view, as a finger on that text would. */
    public static void clickText(View root, String text) {
        idleUntil(() -> find(root, text) != null);
        View view = find(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        tap(view);
    }

    /** The shown TextView whose text is exactly this, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        idleUntil(() -> true);
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(content);
        return content;
    }

    /** A view of the share sheet the screen shows. */
    public static View sheet(FragmentActivity a, int id) {
        idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag("shareDialog") != null);
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("shareDialog")).getDialog().findViewById(id);
    }

    /** The text of the app's last toast (ToastUtils shows it in R.id.tv_toast), or "". */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : ((TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** Starts the activity the screen asked for, with that Intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The texts of the shown TextViews, one per line. */
    public static String screenText(Activity activity) {
        StringBuilder builder = new StringBuilder();
        collect(activity.getWindow().getDecorView(), builder);
        return builder.toString();
    }

    static void collect(View view, StringBuilder builder) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            builder.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), builder);
            }
        }
    }
}
