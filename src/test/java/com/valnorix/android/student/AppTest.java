package com.valnorix.android.student;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valnorix.android.student.activity.LoginActivity;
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

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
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

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static View root(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** The RecyclerView a paged list adds to its rl_recycler. */
    protected static RecyclerView list(View root) {
        return (RecyclerView) ((ViewGroup) root.findViewById(R.id.rl_recycler)).getChildAt(0);
    }

    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view that shows this text, or the nearest clickable one around it. */
    protected static void clickText(View root, String text) {
        View v = withText(root, text);
        assertTrue("no text " + text, v != null);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        pause();
        v.performClick();
        idle();
    }

    /** The latest dialog still showing that holds this view, or null. */
    protected static Dialog dialogWith(int id) {
        idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Waits for a showing dialog that holds this view. */
    protected static Dialog awaitDialog(int id) {
        waitFor(() -> dialogWith(id) != null);
        return dialogWith(id);
    }

    /** A field that the test reads or sets past its access. */
    protected static Field field(Class<?> clazz, String name) throws NoSuchFieldException {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Lets this much time pass on the main looper's clock. */
    protected static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The user answers the system's permission screen. */
    protected static void answerPermissions(Activity activity, boolean grant) {
        String extra = "android.content.pm.extra.REQUEST_PERMISSIONS_";
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra(extra + "NAMES");
        int[] results = new int[names.length];
        if (grant) {
            shadowOf(MyApp.getInstance()).grantPermissions(names);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(extra + "NAMES", names).putExtra(extra + "RESULTS", results));
        idle();
    }

    /** Calls the back end as another device of the student would; gives the envelope's data. */
    protected JsonElement api(String token, String path, String contentType, String body) {
        Request request = new Request.Builder().url(server.baseUrl() + path).header("Authorization", token)
                .post(RequestBody.create(MediaType.parse(contentType), body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("data");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The same, for the logged-in student with a JSON body. */
    protected JsonElement api(String path, String json) {
        return api(LoginManager.getInstance().getToken(), path, "application/json", json);
    }

    /** Types the phone, asks for a code and submits the code the SMS brought. */
    protected void smsLogin(LoginActivity login, String phone) {
        ((TextView) login.findViewById(R.id.et_number)).setText(phone);
        assertTrue(login.findViewById(R.id.tv_code).isEnabled());
        click(root(login), R.id.tv_code);
        waitFor(() -> "获取验证码成功".equals(toast()));
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        ((TextView) login.findViewById(R.id.et_code)).setText(server.lastCode(phone));
        click(root(login), R.id.btn_submit);
    }

    /** Logs in through the login screen, as a student does. */
    protected LoginActivity signIn(String phone) {
        LoginActivity login = launch(LoginActivity.class);
        smsLogin(login, phone);
        waitFor(() -> LoginManager.getInstance().getUserInfoData() != null);
        return login;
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
