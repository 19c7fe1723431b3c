/*
 * End-to-end Robolectric tests of the account screens, each starting from a launched activity and
 * following the screens it opens. They cover SMS login and its input checks, account statuses met
 * at login, first-login profile setup, profile edits, and head pictures from camera or gallery
 * through a crop. Settings with logout, account cancellation and an expired token are covered too.
 * Helpers type into views, press dialog buttons, register a picture app able to answer the app's
 * intents, and write small PNG files whose bytes are later compared with what the server serves.
 */
package com.valnorix.android.student;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnorix.android.student.activity.AboutusActivity;
import com.valnorix.android.student.activity.AgreementActivity;
import com.valnorix.android.student.activity.CancellationActivity;
import com.valnorix.android.student.activity.CancellationCodeActivity;
import com.valnorix.android.student.activity.LoginActivity;
import com.valnorix.android.student.activity.LoginInfoActivity;
import com.valnorix.android.student.activity.MessageListActivity;
import com.valnorix.android.student.activity.MineActivity;
import com.valnorix.android.student.activity.SettingActivity;
import com.valnorix.android.student.activity.UserHeadActivity;
import com.valnorix.android.student.activity.UserInfoActivity;
import com.valnorix.android.student.activity.UserNicknameActivity;
import com.valnorix.android.student.activity.UserPhoneActivity;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.LoginManager;
import com.valnorix.android.student.utils.SharedPreferencesHelper;
import com.valnorix.android.student.view.CodeLayout;
import com.valnorix.android.student.view.web.MyWebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, profile, settings and cancellation, from the app's start against the back-end stand-in. */
public class AccountTest extends AppTest {
    /**
     * PHONE is the number most tests log in with or give an account status. NEW_PHONE is used for
     * a first login that leads to LoginInfoActivity, and as the target of the phone change.
     */
    private static final String PHONE = "13800000001", NEW_PHONE = "13900000002";

    /**
     * setText notifies any TextWatcher on the view, so enabled-state checks made right after a
     * call see its effect.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void clickDialog(int id) {
        // Looks the button up in the newest dialog's decor view, so it fails if no dialog has been
        // shown.
        click(latestDialog().getWindow().getDecorView(), id);
    }

    private static String dialogText() {
        return String.join(" ", texts(latestDialog().getWindow().getDecorView()));
    }

    /** Mine, opened from home as a person does. */
    private MineActivity mine() {
        MainActivity main = launch(MainActivity.class);
        // Goes through MainActivity's mine icon so Mine starts the way the app starts it; the cast
        // makes a different next screen fail with a ClassCastException.
        click(root(main), R.id.iv_mine);
        return (MineActivity) next(main);
    }
    /** The camera, gallery and cropper a phone has. */
    private static void pictureApps(Activity activity) throws ReflectiveOperationException, IntentFilter.MalformedMimeTypeException {
        // FileProvider keeps the roots it read in a static cache; each test has its own storage dir.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection makes it readable before clearing.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // One component handles all three actions, so the app finds a resolving activity for pick,
        // crop and capture.
        ComponentName apps = new ComponentName("com.example.camera", "com.example.camera.Apps");
        IntentFilter images = new IntentFilter(Intent.ACTION_PICK), capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        images.addAction("com.android.camera.action.CROP");
        images.addDataType("image/*");
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.addActivityIfNotPresent(apps);
        for (IntentFilter filter : Arrays.asList(images, capture)) {
            // Implicit intents passed to startActivity only match filters that include
            // CATEGORY_DEFAULT, so both filters need it.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            packages.addIntentFilterForActivity(apps, filter);
        }
    }

    /** Takes or chooses a picture in the selector dialog, crops it and returns the cropped file. */
    private static File pickPicture(BaseActivity activity, boolean camera) throws Exception {
        pictureApps(activity);
        // In the selector dialog the first button takes a photo and the second opens the gallery,
        // as the asserted actions below confirm.
        clickDialog(camera ? R.id.dialog_submit1 : R.id.dialog_submit2);
        answerPermissions(activity, true);
        ShadowActivity shadow = shadowOf(activity);
        // For the camera, the test writes a blue picture to this external-storage file and answers
        // RESULT_OK without data.
        File photo = new File(Environment.getExternalStorageDirectory(), "crop_file.jpg");
        ShadowActivity.IntentForResult source = shadow.getNextStartedActivityForResult();
        Intent picked = null;
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, source.intent.getAction());
            png(photo, "0000ff");
        } else {
            assertEquals(Intent.ACTION_PICK, source.intent.getAction());
            File gallery = new File(activity.getCacheDir(), "gallery.png");
            png(gallery, "00ff00");
            // The gallery answer carries a file Uri to a green picture in the cache dir.
            picked = new Intent().setData(Uri.fromFile(gallery));
        }
        shadow.receiveResult(source.intent, Activity.RESULT_OK, picked);
        // idle runs the app's result handling, which must start the crop asserted next.
        idle();
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The cropped file is red, distinct from the blue and green sources, so later byte
        // comparisons show that the cropped file is the one uploaded.
        png(cropped, "ff0000");
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        idle();
        return cropped;
    }

    private static void png(File file, String color) throws IOException {
        // mkdirs lets the write succeed even when the directory does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 bitmap filled with one colour, written as PNG at quality 100 whatever the
            // file's extension.
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(android.graphics.Color.parseColor("#" + color));
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Whether the screen's head picture was set to the url. */
    private static boolean showsHead(Activity activity, String url) {
        // Relies on the controller's text form containing its image uri; String.valueOf turns a
        // missing controller into "null".
        return String.valueOf(((SimpleDraweeView) activity.findViewById(R.id.iv_head)).getController()).contains(url);
    }

    private static byte[] download(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void smsLoginFromALoginOnlyScreenLogsInAndOpensThatScreen() {
        server.loginAs(PHONE);
        agreed();
        MainActivity main = launch(MainActivity.class);
        click(root(main), R.id.iv_message);
        LoginActivity login = (LoginActivity) next(main);
        TextView code = login.findViewById(R.id.tv_code);
        type(login, R.id.et_number, "1380000000");
        assertFalse(code.isEnabled());
        type(login, R.id.et_number, PHONE);
        assertTrue(code.isEnabled());
        click(root(login), R.id.tv_code);
        // Waits until the server has issued a code and the button shows its countdown text.
        waitFor(() -> server.lastCode(PHONE) != null && code.getText().toString().endsWith("s后重试"));
        assertEquals("获取验证码成功", toast());
        assertFalse(code.isEnabled());
        // Advances the main looper by 60 s, after which the countdown has ended and the button is
        // enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", code.getText().toString());
        assertTrue(code.isEnabled());

        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        type(login, R.id.et_code, server.lastCode(PHONE));
        click(root(login), R.id.btn_submit);
        waitFor(login::isFinishing);
        assertEquals(SharedPreferencesHelper.getToken(), LoginManager.getInstance().getToken());
        assertTrue(SharedPreferencesHelper.getLoginAgree());
        // The login was entered from the message icon, so once it finishes Main is expected to
        // open MessageListActivity, the screen that needed the login.
        assertEquals(MessageListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // User info arrives after the login finishes, so the phone is checked only once it is
        // present.
        waitFor(() -> LoginManager.getInstance().getUserInfoData() != null);
        assertEquals(PHONE, LoginManager.getInstance().getPhone());
    }

    @Test
    public void loginChecksAgreementPhoneAndCodeInOrderAndShowsTheServersMessage() {
        agreed();
        LoginActivity login = launch(LoginActivity.class);
        // Checks run in a fixed order, each with a local toast: the agreement box, then a number
        // starting with 2, then a 3-digit code. Only the 4-digit code reaches the server, which
        // rejects it.
        click(root(login), R.id.btn_submit);
        assertEquals("请阅读并勾选协议", toast());
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        type(login, R.id.et_number, "23800000001");
        click(root(login), R.id.btn_submit);
        assertEquals("请输入正确的手机号", toast());
        type(login, R.id.et_number, PHONE);
        type(login, R.id.et_code, "123");
        click(root(login), R.id.btn_submit);
        assertEquals("请输入正确的验证码", toast());
        type(login, R.id.et_code, "1234");
        click(root(login), R.id.btn_submit);
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertFalse(LoginManager.getInstance().isLogin());
    }

    @Test
    public void oneTapLoginIsNotSupportedHereAndFallsBackToSmsLogin() {
        agreed();
        MineActivity mine = mine();
        // The Mine login row and the login screen's one-tap entry both show the same toast; the
        // first still opens LoginActivity.
        click(root(mine), R.id.ll_login);
        assertEquals("当前网络环境不支持一键登录", toast());
        LoginActivity login = (LoginActivity) next(mine);
        click(root(login), R.id.tv_login_phone);
        assertEquals("当前网络环境不支持一键登录", toast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aCancellingAccountCanInterruptTheCancellationAtLogin() {
        // With status 3, login shows a dialog offering to stop the cancellation; confirming sets
        // the server's status to 0 and still leaves the user logged out.
        server.setAccountStatus(PHONE, 3);
        agreed();
        LoginActivity login = launch(LoginActivity.class);
        smsLogin(login, PHONE);
        waitFor(() -> latestDialog() != null && dialogText().contains("您的账号正在注销，是否中断注销操作？"));
        clickDialog(R.id.dialog_submit);
        waitFor(() -> "取消注销成功，请重新登录".equals(toast()));
        assertEquals(0, server.accountStatus(PHONE));
        assertFalse(LoginManager.getInstance().isLogin());
    }

    @Test
    public void lockedAndCancelledAccountsAreRefusedWithTheirToasts() {
        agreed();
        server.setAccountStatus(PHONE, 1);
        LoginActivity login = launch(LoginActivity.class);
        smsLogin(login, PHONE);
        waitFor(() -> "您的账号已被锁定".equals(toast()));
        server.setAccountStatus(PHONE, 2);
        // Lets 60 s pass, as in the first test, so the code button is usable again for the second
        // attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        smsLogin(login, PHONE);
        waitFor(() -> "此账号已注销，自注销之日起30天内不可再次注册。".equals(toast()));
        assertFalse(LoginManager.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aNewUserSetsNameAndCroppedGalleryPictureWhichMineShows() throws Exception {
        agreed();
        MineActivity mine = mine();
        click(root(mine), R.id.ll_login);
        LoginActivity login = (LoginActivity) next(mine);
        smsLogin(login, NEW_PHONE);
        waitFor(login::isFinishing);
        // Here login goes on to LoginInfoActivity, where the name and picture are set.
        LoginInfoActivity info = (LoginInfoActivity) next(login);
        click(root(info), R.id.iv_upload);
        File picture = pickPicture(info, false);
        type(info, R.id.et_name, "Anna");
        click(root(info), R.id.btn_submit);
        waitFor(info::isFinishing);
        String head = LoginManager.getInstance().getHeadUrl();
        assertTrue(head.startsWith(server.fileUrl()));
        // The upload must be byte-for-byte the cropped file, not the gallery original.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), download(head));
        // Mine, still open below, must already show the new name, phone and picture.
        assertEquals("Anna", text(mine, R.id.tv_name));
        assertEquals(NEW_PHONE, text(mine, R.id.tv_phone));
        assertTrue(showsHead(mine, head));
    }

    @Test
    public void theNewUsersNicknameMustBeGivenAndAtLeastTwoLong() {
        loggedIn(NEW_PHONE);
        LoginInfoActivity info = launch(LoginInfoActivity.class);
        // An empty name and a one-character name get different toasts; two characters is the
        // shortest name accepted.
        click(root(info), R.id.btn_submit);
        assertEquals("请输入英文昵称", toast());
        type(info, R.id.et_name, "A");
        click(root(info), R.id.btn_submit);
        assertEquals("请输入2-20位字符", toast());
        type(info, R.id.et_name, "Al");
        click(root(info), R.id.btn_submit);
        waitFor(info::isFinishing);
        assertEquals("Al", LoginManager.getInstance().getUserName());
    }

    @Test
    public void profileEditsOfPictureNicknameAndPhoneReachProfileAndMine() throws Exception {
        server.loginAs(PHONE);
        agreed();
        MineActivity mine = mine();
        click(root(mine), R.id.ll_login);
        LoginActivity login = (LoginActivity) next(mine);
        smsLogin(login, PHONE);
        // Waits for both the login to finish and Mine to show the phone, so profile editing starts
        // from a loaded user.
        waitFor(() -> login.isFinishing() && PHONE.equals(text(mine, R.id.tv_phone)));
        click(root(mine), R.id.ll_login);
        UserInfoActivity info = (UserInfoActivity) next(mine);

        click(root(info), R.id.ll_nickname);
        UserNicknameActivity nickname = (UserNicknameActivity) next(info);
        type(nickname, R.id.et_name, "Bob");
        // tv_nav_right is the navigation bar's right-hand text, used here as the save button.
        click(root(nickname), R.id.tv_nav_right);
        waitFor(() -> "保存成功".equals(toast()));
        assertEquals("Bob", text(info, R.id.tv_nickname));
        assertEquals("Bob", text(mine, R.id.tv_name));
        // The nickname screen closes about half a second after the save toast, not at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(nickname.isFinishing());

        click(root(info), R.id.ll_phone);
        UserPhoneActivity phone = (UserPhoneActivity) next(info);
        type(phone, R.id.et_phone, NEW_PHONE);
        click(root(phone), R.id.tv_code);
        waitFor(() -> server.lastCode(NEW_PHONE) != null && text(phone, R.id.tv_code).endsWith("s后重试"));
        type(phone, R.id.et_code, server.lastCode(NEW_PHONE));
        click(root(phone), R.id.tv_nav_right);
        waitFor(() -> NEW_PHONE.equals(text(info, R.id.tv_phone)));
        assertEquals(NEW_PHONE, text(mine, R.id.tv_phone));
        // The server must hold status 0 for the new number.
        assertEquals(0, server.accountStatus(NEW_PHONE));

        click(root(info), R.id.ll_head);
        UserHeadActivity head = (UserHeadActivity) next(info);
        click(root(head), R.id.btn_submit);
        // Camera path this time; the upload must again equal the cropped file, and both the
        // profile screen and Mine must show the new url.
        File picture = pickPicture(head, true);
        waitFor(() -> "更换成功".equals(toast()));
        String url = LoginManager.getInstance().getHeadUrl();
        assertArrayEquals(Files.readAllBytes(picture.toPath()), download(url));
        assertTrue(showsHead(info, url));
        assertTrue(showsHead(mine, url));
    }

    @Test
    public void nicknameAndPhoneEditsAreCheckedBeforeSending() {
        loggedIn(PHONE);
        LoginManager.getInstance().setUserName("Bob");
        UserNicknameActivity nickname = launch(UserNicknameActivity.class);
        assertEquals("Bob", text(nickname, R.id.et_name));
        // The delete icon empties the field, which gives the empty-name toast.
        click(root(nickname), R.id.iv_delete);
        click(root(nickname), R.id.tv_nav_right);
        assertEquals("请输入英文昵称", toast());
        // Resending the current name is refused with its own toast.
        type(nickname, R.id.et_name, "Bob");
        click(root(nickname), R.id.tv_nav_right);
        assertEquals("请修改昵称", toast());
        type(nickname, R.id.et_name, "B");
        click(root(nickname), R.id.tv_nav_right);
        assertEquals("请输入2-20位字符", toast());

        UserPhoneActivity phone = launch(UserPhoneActivity.class);
        // The code button is disabled while the number field is empty, and enabled once PHONE is
        // typed.
        assertFalse(phone.findViewById(R.id.tv_code).isEnabled());
        type(phone, R.id.et_phone, "1390000000");
        click(root(phone), R.id.tv_nav_right);
        assertEquals("请输入正确的手机号", toast());
        type(phone, R.id.et_phone, PHONE);
        assertTrue(phone.findViewById(R.id.tv_code).isEnabled());
        click(root(phone), R.id.tv_code);
        // PHONE is already registered, so asking for a code to move to it is refused.
        waitFor(() -> "该手机号已注册".equals(toast()));
        // A 2-digit code fails locally; a 4-digit code for NEW_PHONE reaches the server, which
        // rejects it and leaves the phone unchanged.
        type(phone, R.id.et_code, "12");
        click(root(phone), R.id.tv_nav_right);
        assertEquals("请输入正确的验证码", toast());
        type(phone, R.id.et_phone, NEW_PHONE);
        type(phone, R.id.et_code, "1234");
        click(root(phone), R.id.tv_nav_right);
        waitFor(() -> "验证码错误".equals(toast()));
        assertEquals(PHONE, LoginManager.getInstance().getPhone());
    }

    @Test
    public void aDeniedPermissionOrAnAbandonedPictureChangesNothing() throws Exception {
        loggedIn(PHONE);
        UserHeadActivity head = launch(UserHeadActivity.class);
        click(root(head), R.id.btn_submit);
        pickPicture(head, false);
        waitFor(() -> "更换成功".equals(toast()));
        String url = LoginManager.getInstance().getHeadUrl();
        // The settings prompt put away with the back key declines too, and the next denial asks anew.
        click(root(head), R.id.btn_submit);
        clickDialog(R.id.dialog_submit1);
        answerPermissions(head, false);
        latestDialog().onBackPressed();
        idle();
        assertEquals("暂无权限", toast());
        // Clears recorded toasts so the next assertion cannot pass on the toast just shown.
        ShadowToast.reset();
        click(root(head), R.id.btn_submit);
        clickDialog(R.id.dialog_submit1);
        answerPermissions(head, false);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("暂无权限", toast());
        // Neither denial may start the camera or any other activity for a result.
        assertNull(shadowOf(head).getNextStartedActivityForResult());

        // A cancelled camera after the earlier picture neither crops nor uploads that picture again.
        click(root(head), R.id.btn_submit);
        clickDialog(R.id.dialog_submit1);
        answerPermissions(head, true);
        Intent capture = shadowOf(head).getNextStartedActivityForResult().intent;
        shadowOf(head).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(head).getNextStartedActivityForResult());
        click(root(head), R.id.btn_submit);
        // After the grant just given, the gallery button starts the pick directly, with no
        // permission answer needed.
        clickDialog(R.id.dialog_submit2);
        Intent pick = shadowOf(head).getNextStartedActivityForResult().intent;
        shadowOf(head).receiveResult(pick, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("暂无权限", toast());
        // Through all of this the head url stays the one from the first successful change.
        assertEquals(url, LoginManager.getInstance().getHeadUrl());
    }

    @Test
    public void settingsShowVersionAboutUsPrivacyAndLogOut() {
        loggedIn(PHONE);
        MineActivity mine = mine();
        click(root(mine), R.id.tv_setting);
        SettingActivity setting = (SettingActivity) next(mine);
        assertEquals("V1.0.0", text(setting, R.id.tv_version));
        click(root(setting), R.id.tv_about_us);
        Activity about = next(setting);
        assertTrue(about instanceof AboutusActivity && texts(root(about)).contains("V1.0.0"));
        click(root(setting), R.id.tv_agreement);
        AgreementActivity agreement = (AgreementActivity) next(setting);
        click(root(agreement), R.id.tv_agreement1);
        Intent web = shadowOf(agreement).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), web.getComponent().getClassName());
        // Each agreement link opens MyWebActivity with its url and title extras.
        assertEquals(CommonUtils.H5_UserAgreement, web.getStringExtra("url"));
        assertEquals("用户协议", web.getStringExtra("title"));
        click(root(agreement), R.id.tv_agreement2);
        web = shadowOf(agreement).getNextStartedActivity();
        assertEquals(CommonUtils.H5_PrivacyPolicy, web.getStringExtra("url"));
        assertEquals("隐私政策", web.getStringExtra("title"));

        click(root(setting), R.id.btn_submit);
        // Logout asks first. Confirming clears the login and token, resets Mine's name row, hides
        // the logout button and closes settings after about 500 ms.
        assertTrue(dialogText().contains("退出登录？"));
        clickDialog(R.id.dialog_submit);
        waitFor(() -> "退出成功".equals(toast()));
        assertFalse(LoginManager.getInstance().isLogin());
        assertEquals("", SharedPreferencesHelper.getToken());
        assertEquals("立即登录", text(mine, R.id.tv_name));
        assertEquals(View.GONE, setting.findViewById(R.id.btn_submit).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(setting.isFinishing());
        // A settings screen opened while logged out hides both the logout and the cancellation
        // entries.
        SettingActivity loggedOut = launch(SettingActivity.class);
        assertEquals(View.GONE, loggedOut.findViewById(R.id.btn_submit).getVisibility());
        assertEquals(View.GONE, loggedOut.findViewById(R.id.tv_account).getVisibility());
    }

    @Test
    public void cancellationSendsTheTypedCodeAndTheNextLoginFindsTheAccountCancelling() {
        loggedIn(PHONE);
        MineActivity mine = mine();
        click(root(mine), R.id.tv_setting);
        SettingActivity setting = (SettingActivity) next(mine);
        click(root(setting), R.id.tv_account);
        CancellationActivity cancellation = (CancellationActivity) next(setting);
        // The number is masked to its first three and last four digits: 13800000001 shows as
        // 138****0001.
        assertEquals("138****0001", text(cancellation, R.id.tv_number));
        click(root(cancellation), R.id.btn_submit1);
        CancellationCodeActivity codePage = (CancellationCodeActivity) next(cancellation);
        assertTrue(text(codePage, R.id.tv_tip).contains("138****0001"));
        waitFor(() -> server.lastCode(PHONE) != null);
        String code = server.lastCode(PHONE);

        click(root(codePage), R.id.code_layout);
        Dialog keyboard = latestDialog();
        RecyclerView keys = keyboard.findViewById(R.id.dialog_recyclerView);
        CodeLayout cells = codePage.findViewById(R.id.code_layout);
        // Types the first digit, a wrong 9, deletes it, then digits two to five, so only five
        // cells are filled when submitting.
        tapKey(keys, code.charAt(0));
        tapKey(keys, '9');
        tapKey(keys, -1);
        for (int i = 1; i < 5; i++) {
            tapKey(keys, code.charAt(i));
        }
        click(root(codePage), R.id.btn_submit);
        assertEquals("请输入正确的验证码", toast());
        // The keyboard is expected to be closed after the refused submit, so it is opened again
        // before the sixth digit.
        assertFalse(keyboard.isShowing());
        click(root(codePage), R.id.code_layout);
        tapKey(keys, code.charAt(5));
        // Entering the sixth digit closes the keyboard by itself, and the cells then read the full
        // code.
        assertFalse(keyboard.isShowing());
        assertEquals(code, texts(cells).stream().reduce("", String::concat));
        click(root(codePage), R.id.btn_submit);
        waitFor(() -> dialogText().contains("您的注销账号申请已提交"));
        // Submitting the right code sets the server's status to 3, the same status that makes the
        // next login show the interrupt dialog.
        assertEquals(3, server.accountStatus(PHONE));
        clickDialog(R.id.dialog_submit);
        assertFalse(LoginManager.getInstance().isLogin());
        assertEquals("立即登录", text(mine, R.id.tv_name));

        LoginActivity login = launch(LoginActivity.class);
        smsLogin(login, PHONE);
        waitFor(() -> latestDialog().isShowing() && dialogText().contains("您的账号正在注销"));
    }

    @Test
    public void aWrongCancellationCodeKeepsTheAccount() {
        loggedIn(PHONE);
        CancellationCodeActivity codePage = launch(CancellationCodeActivity.class);
        waitFor(() -> server.lastCode(PHONE) != null);
        // Keeps the first five digits and changes the last: a code ending in 1 gets 2 and any
        // other gets 1, so 482731 becomes 482732.
        String wrong = server.lastCode(PHONE).substring(0, 5) + (server.lastCode(PHONE).endsWith("1") ? '2' : '1');
        click(root(codePage), R.id.code_layout);
        RecyclerView keys = latestDialog().findViewById(R.id.dialog_recyclerView);
        for (char digit : wrong.toCharArray()) {
            tapKey(keys, digit);
        }
        click(root(codePage), R.id.btn_submit);
        waitFor(() -> "验证码错误".equals(toast()));
        assertEquals(0, server.accountStatus(PHONE));
        assertTrue(LoginManager.getInstance().isLogin());
        assertFalse(codePage.isFinishing());
    }

    /** Taps the number-keyboard key for a digit, or the delete key for -1. */
    private static void tapKey(RecyclerView keys, int key) {
        // Maps keys to adapter positions: '1' to '9' give 0 to 8, '0' gives 10 and -1 (delete)
        // gives 11; position 9 is never tapped.
        int position = key == -1 ? 11 : key == '0' ? 10 : key - '1';
        keys.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void anExpiredTokenClearsTheLoginAndOpensLogin() {
        // A saved token and name stand for an earlier session. Launching Main with them must log
        // out, clear the stored token and name, and open LoginActivity.
        SharedPreferencesHelper.saveToken("expired-token");
        SharedPreferencesHelper.saveUserName("Old");
        agreed();
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> !LoginManager.getInstance().isLogin());
        assertEquals("", SharedPreferencesHelper.getToken());
        assertEquals("", LoginManager.getInstance().getUserName());
        assertNull(LoginManager.getInstance().getUserInfoData());
        assertTrue(next(main) instanceof LoginActivity);
    }
}
