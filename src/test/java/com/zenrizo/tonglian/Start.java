/*
 * Starts the app on a development machine and prints what each tab shows. main starts the backend
 * on a free port, sets the app's system properties to that server, and runs Launch through
 * JUnitCore so that Robolectric builds the application. Launch opens the manifest's launcher
 * activity and checks each of the four bottom tabs in turn. For each tab it prints a header, the
 * visible texts and any dialogs that are showing.
 */
package com.zenrizo.tonglian;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tonglian.backend.BackendServer;

/**
 * The app's start on this machine: starts the backend replacement, points the app at it, launches
 * the manifest's launcher intent under Robolectric and prints the texts on screen, tab by tab.
 */
public class Start {

    public static void main(String[] args) {
        BackendServer server = BackendServer.start(0);
        AppTestBase.pointAppAt(server.url());
        // Running through JUnitCore, rather than calling launch() directly, lets
        // RobolectricTestRunner create the Android environment first.
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        // Exits with status 0 only if the run passed, and 1 otherwise. The exit also ends the JVM
        // even if other threads are still running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Activity main = launchLauncher();
            RadioGroup tabs = main.findViewById(R.id.rg_tab);
            int[] ids = {R.id.rb_home, R.id.rb_shop, R.id.rb_message, R.id.rb_mine};
            for (int id : ids) {
                tabs.check(id);
                // Each idleUntil(() -> true) runs the main looper once and returns. With the 20 ms
                // sleep, fifty rounds give the backend's other threads about a second per tab to
                // answer.
                for (int i = 0; i < 50; i++) {
                    AppTestBase.idleUntil(() -> true);
                    Thread.sleep(20);
                }
                System.out.println("==== " + ((android.widget.TextView) main.findViewById(id)).getText() + " ====");
                System.out.println(AppTestBase.screenText(main));
                printDialogs(((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager());
            }
        }
    }

    /** Dialogs shown over the screen (e.g. the first run's city choice) are on screen too. */
    static void printDialogs(androidx.fragment.app.FragmentManager manager) {
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            // A dialog is printed only when its fragment has a Dialog that is showing; dismissed
            // or not-yet-created dialogs are skipped.
            if (fragment instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) fragment).getDialog() != null
                    && ((androidx.fragment.app.DialogFragment) fragment).getDialog().isShowing()) {
                StringBuilder builder = new StringBuilder();
                AppTestBase.collect(((androidx.fragment.app.DialogFragment) fragment).getDialog().getWindow().getDecorView(), builder);
                System.out.println("---- dialog ----\n" + builder);
            }
            // Dialogs can belong to child fragments, so the search recurses into the child manager
            // of each added fragment.
            if (fragment.isAdded()) {
                printDialogs(fragment.getChildFragmentManager());
            }
        }
    }

    /** Resolves the launcher activity from the manifest and starts it. */
    public static Activity launchLauncher() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first matching activity and throws if the manifest declares no launcher
        // for this package.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }
}
