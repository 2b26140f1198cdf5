package com.zenrizo.tonglian.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.zenrizo.tonglian.AppTestBase;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the account tests: the SMS codes the backend prints, toasts, typing and clicking. */
abstract class AccountTestBase extends AppTestBase {

    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    private static PrintStream sOut;

    @BeforeClass
    public static void captureLog() {
        sOut = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                LOG.write(b);
                sOut.write(b);
            }
        }, true));
    }

    @AfterClass
    public static void releaseLog() {
        System.setOut(sOut);
    }

    /** A device has an ANDROID_ID, which the app sends as device_id. */
    @Before
    public void clearLog() {
        LOG.reset();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    /** The code the backend printed as "SMS <phone> <code>" for its last send, once the app has the answer. */
    static String smsCode(String phone) {
        Pattern pattern = Pattern.compile("SMS " + phone + " (\\d+)");
        String[] code = new String[1];
        idleUntil(() -> {
            Matcher m = pattern.matcher(LOG.toString());
            while (m.find()) code[0] = m.group(1);
            return code[0] != null;
        });
        // the app takes the answer (its token) a moment after the backend printed the code
        long end = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > end);
        return code[0];
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks, then lets ButterKnife's debouncer take the next click. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next Intent the app started for the given class, waiting for it. */
    static Intent nextIntent(Activity from, String className) {
        Intent[] intent = new Intent[1];
        idleUntil(() -> {
            do {
                intent[0] = shadowOf(from).getNextStartedActivity();
            } while (intent[0] != null && !className.equals(intent[0].getComponent().getClassName()));
            return intent[0] != null;
        });
        return intent[0];
    }

    /** Builds the activity the app started next, with the Intent it was given. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, nextIntent(from, type.getName())).setup().get();
    }

    /** Runs tasks posted with a delay (RegisterFinishActivity waits 500 ms before it sends). */
    static void waitMs(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
