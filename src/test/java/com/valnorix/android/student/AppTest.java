package com.valnorix.android.student;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.valnorix.android.student.backend.BackendServer;
import com.valnorix.android.student.utils.LoginManager;
import com.valnorix.android.student.utils.SharedPreferencesHelper;
import com.valnorix.android.student.utils.TimeInterceptor;
import com.valnorix.android.student.utils.network.RequestApi;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the back-end stand-in, which gets a fresh state per test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;

    @Before
    public void startBackend() throws ReflectiveOperationException {
        // The helper keeps the preferences of the first test's application; each test starts clean.
        Field sp = SharedPreferencesHelper.class.getDeclaredField("sp");
        sp.setAccessible(true);
        sp.set(null, MyApp.getInstance().getSharedPreferences("key_sps_name", Context.MODE_PRIVATE));
        server = BackendServer.start();
        RequestApi.BASE_URL = server.baseUrl();
    }

    @After
    public void stopBackend() {
        server.stop();
        if (Fresco.hasBeenInitialized()) {
            Fresco.shutDown();
        }
    }

    /** A later launch: the agreement was accepted before, so MyApp initialises itself. */
    protected void agreed() {
        SharedPreferencesHelper.saveSplashAgree(true);
        SharedPreferencesHelper.saveGuide(true);
        MyApp.getInstance().init();
        idle();
    }

    /** Logs in as the back-end does for a returning student, then restores the session as MyApp does. */
    protected void loggedIn(String phone) {
        SharedPreferencesHelper.saveToken(server.loginAs(phone));
        agreed();
        waitFor(() -> LoginManager.getInstance().getUserInfoData() != null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the network threads and the main looper run until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> clazz) {
        return launch(clazz, new Intent(MyApp.getInstance(), clazz));
    }

    protected static <T extends Activity> T launch(Class<T> clazz, Intent intent) {
        pause();
        T activity = Robolectric.buildActivity(clazz, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the next screen the activity asked for, as the system would. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was started", intent != null);
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> clazz = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(clazz, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static Dialog latestDialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : String.join(" ", texts(toast.getView()));
    }

    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        assertTrue("no view " + id, view != null);
        pause();
        view.performClick();
        idle();
    }

    /** A person takes more than the app's double-click window (TimeInterceptor) between two taps. */
    protected static void pause() {
        try {
            Field lastTime = TimeInterceptor.class.getDeclaredField("lastTime");
            lastTime.setAccessible(true);
            lastTime.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a person sees under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
