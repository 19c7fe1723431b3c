package com.valnorix.android.student;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start in its host: the back-end stand-in on a free loopback port, SplashActivity
 * launched as the launcher does, and what the screen shows printed.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(MyApp.getInstance(), SplashActivity.class);
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        idle();
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.println(String.join("\n", texts(activity.getWindow().getDecorView())));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog");
                System.out.println(String.join("\n", texts(dialog.getWindow().getDecorView())));
            }
        }
    }
}
