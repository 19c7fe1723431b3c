/*
 * Drives the app's advert pop-ups and its welfare offer end to end in Robolectric against the test
 * back end, using AppTest's launch, click and wait helpers. Each test opens screens, waits with
 * popup for a dialog newer than a known one, taps its picture or close button, then checks which
 * screen started, what the server recorded, or that no new dialog came. Dismissals live in a
 * database reached through two singletons, so freshDatabase clears both before every test. Several
 * tests rely on dialog order: closing or claiming the welfare offer on home is followed by the
 * home advert.
 */
package com.valnorix.android.student;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.valnorix.android.student.activity.LoginActivity;
import com.valnorix.android.student.activity.MineActivity;
import com.valnorix.android.student.activity.OrderListActivity;
import com.valnorix.android.student.activity.RechargeActivity;
import com.valnorix.android.student.activity.SettingActivity;
import com.valnorix.android.student.activity.VideoListActivity;
import com.valnorix.android.student.utils.LoginManager;
import com.valnorix.android.student.utils.db.DaoSupportFactory;
import com.valnorix.android.student.view.active.ActiveDaoSupport;
import com.valnorix.android.student.view.web.MyWebActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActiveTest extends AppTest {
    /**
     * One account for every test here; signIn, loggedIn and server.balance are all keyed on it.
     */
    private static final String PHONE = "13800000030";

    /** The dismissals database is opened once per process; each test gets its own, as a fresh install would. */
    @Before
    public void freshDatabase() throws ReflectiveOperationException {
        // Nulling the static factory and then the singleton's cached support forces both to be
        // rebuilt on next use, so no dismissal from an earlier test carries over.
        field(DaoSupportFactory.class, "mFactory").set(null, null);
        // getInstance runs before its field is cleared, so it returns the existing singleton whose
        // cache is then dropped.
        field(ActiveDaoSupport.class, "mDaoSupport").set(ActiveDaoSupport.getInstance(), null);
    }

    /** Waits for a pop-up newer than before whose pictures came from the back end. */
    private static Dialog popup(Dialog before) {
        // A null before accepts the first pop-up; latestDialog idles the looper on each call, so
        // the three reads may see successive states.
        waitFor(() -> latestDialog() != before && latestDialog().isShowing() && latestDialog().findViewById(R.id.dialog_pic1) != null);
        return latestDialog();
    }

    /** Lets pending answers and pictures arrive, then gives the latest dialog. */
    private static Dialog settled() {
        // Unlike waitFor there is no condition: it always spends 1.5 s, idling about every 20 ms,
        // so an unwanted dialog has time to appear before callers assert the old one is still
        // latest.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return latestDialog();
    }

    @Test
    public void homeAdvertOpensItsPageAndDoesNotComeBack() {
        agreed();
        MainActivity main = launch(MainActivity.class);
        Dialog advert = popup(null);
        click(advert.getWindow().getDecorView(), R.id.dialog_pic1);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), web.getComponent().getClassName());
        // The page arrives as HTML text in the webData extra, not as a URL.
        assertEquals("<h3>口语月</h3><p>每天练习十分钟。</p>", web.getStringExtra("webData"));
        assertFalse(advert.isShowing());

        launch(MainActivity.class);
        // The same dialog object after relaunch means no advert was shown again.
        assertSame(advert, settled());
    }

    @Test
    public void advertsOpenInAppScreensAndStayDismissedPerUserUnlessShownEveryTime() throws ReflectiveOperationException {
        // Reaches into the server's api object to edit the second advert in place before the app
        // loads it.
        Object api = field(server.getClass(), "api").get(server);
        @SuppressWarnings("unchecked")
        List<JsonObject> adverts = (List<JsonObject>) field(api.getClass(), "adverts").get(api);
        // A class name plus query is expected to start that activity with index as a string extra,
        // checked below.
        adverts.get(1).addProperty("forwardUrl", OrderListActivity.class.getName() + "?index=2");
        agreed();

        // The account advert, once closed, stays away for this user only.
        launch(RechargeActivity.class);
        Dialog advert = popup(null);
        click(advert.getWindow().getDecorView(), R.id.dialog_cancel);
        launch(RechargeActivity.class);
        // Same dialog after relaunch: the close was remembered while signed out.
        assertSame(advert, settled());
        signIn(PHONE);
        // After login the latest dialog becomes the baseline, so popup must find a newer one; the
        // earlier close does not apply to this user.
        advert = latestDialog();
        launch(RechargeActivity.class);
        advert = popup(advert);

        // Mine's advert is shown every time (frequency 1): its picture opens the screen with its params.
        MineActivity mine = launch(MineActivity.class);
        advert = popup(advert);
        click(advert.getWindow().getDecorView(), R.id.dialog_pic1);
        Activity orders = next(mine);
        assertTrue(orders instanceof OrderListActivity);
        assertEquals("2", orders.getIntent().getStringExtra("index"));
        launch(MineActivity.class);
        advert = popup(advert);
        click(advert.getWindow().getDecorView(), R.id.dialog_cancel);
        launch(MineActivity.class);
        // Closing did not suppress it: each relaunch still brings a new dialog.
        advert = popup(advert);

        // A url that ends in "?", or names a key with no value, still opens its screen.
        for (String params : new String[]{"?", "?index="}) {
            adverts.get(1).addProperty("forwardUrl", OrderListActivity.class.getName() + params);
            mine = launch(MineActivity.class);
            advert = popup(advert);
            click(advert.getWindow().getDecorView(), R.id.dialog_pic1);
            assertTrue(next(mine) instanceof OrderListActivity);
        }
    }

    @Test
    public void welfareIsClaimedOnceFromHome() {
        loggedIn(PHONE);
        MainActivity main = launch(MainActivity.class);
        Dialog welfare = popup(null);
        click(welfare.getWindow().getDecorView(), R.id.dialog_pic1);
        // The client's balance string and the server's count must both reach 50 from one claim.
        waitFor(() -> LoginManager.getInstance().getUserInfoData().getElectronicNum().equals("50"));
        assertEquals(50, server.balance(PHONE));
        // Advancing the main looper 2 s lets the dialog swap from the first picture to the second.
        later(2000);
        assertEquals(View.GONE, welfare.findViewById(R.id.dialog_pic1).getVisibility());
        assertEquals(View.VISIBLE, welfare.findViewById(R.id.dialog_pic2).getVisibility());

        click(welfare.getWindow().getDecorView(), R.id.dialog_cancel);
        assertEquals(View.GONE, main.findViewById(R.id.iv_active).getVisibility());
        // The home advert follows; the claimed welfare is not offered again.
        Dialog advert = popup(welfare);
        click(advert.getWindow().getDecorView(), R.id.dialog_cancel);
        launch(MainActivity.class);
        // No new dialog and an unchanged balance show the claimed welfare is neither offered nor
        // credited again.
        assertSame(advert, settled());
        assertEquals(50, server.balance(PHONE));
    }

    @Test
    public void closedUnclaimedWelfareStaysAsAnIconOnEveryScreen() {
        loggedIn(PHONE);
        MineActivity mine = launch(MineActivity.class);
        Dialog advert = popup(null);
        click(advert.getWindow().getDecorView(), R.id.dialog_cancel);
        MainActivity main = launch(MainActivity.class);
        Dialog welfare = popup(advert);
        click(welfare.getWindow().getDecorView(), R.id.dialog_cancel);
        // Order matters: the Mine advert, then home's welfare, then home's advert.
        click(popup(welfare).getWindow().getDecorView(), R.id.dialog_cancel); // the home advert follows
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_active).getVisibility());
        // Mine was created before the welfare was closed, yet its icon also shows.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_active).getVisibility());
        VideoListActivity videos = launch(VideoListActivity.class);
        assertEquals(View.VISIBLE, videos.findViewById(R.id.iv_active).getVisibility());

        Dialog before = latestDialog();
        click(videos.getWindow().getDecorView(), R.id.iv_active);
        // Tapping the icon on one screen hides it on the others at once.
        assertEquals(View.GONE, mine.findViewById(R.id.iv_active).getVisibility());
        welfare = popup(before);
        click(welfare.getWindow().getDecorView(), R.id.dialog_pic1);
        // Constant-first equals keeps a null balance from throwing while waiting.
        waitFor(() -> "50".equals(LoginManager.getInstance().getUserInfoData().getElectronicNum()));
        click(welfare.getWindow().getDecorView(), R.id.dialog_cancel);
        assertEquals(View.GONE, videos.findViewById(R.id.iv_active).getVisibility());
    }

    @Test
    public void loginSetsThePushAliasAndOffersTheWelfareAndLogoutClearsIt() {
        agreed();
        LoginActivity login = signIn(PHONE);
        String userId = LoginManager.getInstance().getUserId();
        assertTrue(userId.matches("\\d+"));
        assertEquals(userId, JPushInterface.getAlias(login));
        Dialog before = latestDialog();
        // Five seconds on the looper clock lets the welfare offer follow the login; its back
        // picture must be loaded.
        later(5000);
        assertTrue(((ImageView) popup(before).findViewById(R.id.dialog_pic2)).getDrawable() != null); // the welfare's back

        SettingActivity setting = launch(SettingActivity.class);
        click(setting.getWindow().getDecorView(), R.id.btn_submit);
        click(latestDialog().getWindow().getDecorView(), R.id.dialog_submit);
        waitFor(() -> !LoginManager.getInstance().isLogin());
        // After logout the push alias is reset to "-1".
        assertEquals("-1", JPushInterface.getAlias(setting));
    }
}
