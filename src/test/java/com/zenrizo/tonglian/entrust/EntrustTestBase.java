package com.zenrizo.tonglian.entrust;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenrizo.tonglian.AppTestBase;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.Start;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the entrust, transfer and pay record tests: open a tab's tile, popups, toasts. */
@Config(qualifiers = "h1600dp")
abstract class EntrustTestBase extends AppTestBase {

    /**
     * Logs in and launches the app; gives the Home tab (its filter cached) or the Mine tab, whose
     * rows the jobs start from.
     */
    static View launch(boolean mine) throws Exception {
        UserInfoUtils.setIsFirstInHome(RuntimeEnvironment.getApplication(), false);
        login();
        MainActivity main = (MainActivity) Start.launchLauncher();
        idleUntil(() -> !StringUtils.isEmpty(UserInfoUtils.getProjectFilter(main)));
        if (mine) {
            ((RadioGroup) main.findViewById(R.id.rg_tab)).check(R.id.rb_mine);
            idleUntil(() -> screenText(main).contains("13800000000"));
        }
        return main.getSupportFragmentManager().findFragmentByTag(mine ? MainActivity.TAG_MINE : MainActivity.TAG_HOME).getView();
    }

    /** Clicks a view and builds the activity it starts, which must be of the given class. */
    static <T extends Activity> T open(View view, Class<T> cls) {
        Intent intent = started(view);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Clicks a view (or the row that listens for it) and gives the Intent that starts. */
    static Intent started(View view) {
        click(view);
        Context host = view.getContext();
        while (!(host instanceof Activity)) host = ((ContextWrapper) host).getBaseContext();
        return next((Activity) host);
    }

    static Intent next(Activity activity) {
        Intent[] intent = new Intent[1];
        idleUntil(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** Clicks the button and waits for the toast that refuses it. */
    static void refused(View button, String text) {
        click(button);
        toast(text);
    }

    /** Waits for a toast with this text. */
    static void toast(String text) {
        idleUntil(() -> ShadowToast.getLatestToast() != null
                && text.equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString()));
    }

    /** Clicks the row of the open popup that shows this text. */
    static void pick(String text) {
        View[] found = new View[1];
        idleUntil(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && (found[0] = find(popup.getContentView(), text)) != null;
        });
        click(found[0]);
    }

    /** Clicks this view, or the row or parent that listens for it, once earlier clicks have settled. */
    static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        while (!v.hasOnClickListeners()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The first shown view with this text, waiting for it to appear. */
    static View view(Activity activity, String text) {
        View[] found = new View[1];
        idleUntil(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /** Posts a form to the backend as the logged-in user (data that other jobs make) and gives the answer. */
    static String post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder("AuthToken=" + UserInfoUtils.getUserToken(RuntimeEnvironment.getApplication()));
        for (int i = 0; i < kv.length; i += 2) body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        URLConnection c = new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }
}
