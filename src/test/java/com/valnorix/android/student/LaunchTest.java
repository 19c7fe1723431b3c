/*
 * Covers the first-launch path and the home screen. On the splash screen, the agreement dialog's
 * two links open the agreement and privacy pages, disagreeing finishes without saving, and
 * agreeing saves the flag and opens a three-page guide. The guide's last page leads home, and
 * later launches go straight home. The home tests check the tabs, banner, grid paging, unopened
 * and empty tags, and a time-gated description. They also check loading with no banners and the
 * no-network view with its retry.
 */
package com.valnorix.android.student;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnorix.android.student.activity.GuideActivity;
import com.valnorix.android.student.activity.LoginActivity;
import com.valnorix.android.student.activity.MineActivity;
import com.valnorix.android.student.backend.BackendServer;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.SharedPreferencesHelper;
import com.valnorix.android.student.utils.network.NetEnv;
import com.valnorix.android.student.view.web.MyWebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTest {

    @Test
    public void firstLaunchShowsTheAgreementWithBothLinksAndDisagreeSavesNothing() {
        SplashActivity splash = launch(SplashActivity.class);
        // The agreement dialog is the latest one shown, and its message is a `Spanned` whose plain
        // text equals `R.string.agreement_splash`.
        Dialog dialog = latestDialog();
        TextView message = dialog.findViewById(R.id.dialog_message);
        Spanned text = (Spanned) message.getText();
        assertEquals(splash.getString(R.string.agreement_splash), text.toString());

        // Exactly two links: the first opens the user agreement page, the second the privacy page,
        // each with its own title extra.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(message);
        Intent agreement = shadowOf(splash).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(CommonUtils.H5_UserAgreement, agreement.getStringExtra("url"));
        assertEquals("用户协议", agreement.getStringExtra("title"));
        pause();
        links[1].onClick(message);
        Intent privacy = shadowOf(splash).getNextStartedActivity();
        assertEquals(CommonUtils.H5_PrivacyPolicy, privacy.getStringExtra("url"));
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        MyWebActivity web = launch(MyWebActivity.class, privacy);
        assertTrue(texts(web.getWindow().getDecorView()).contains("隐私政策"));

        // Disagreeing finishes the splash and leaves the agreement flag false, so the dialog will
        // show again on the next launch.
        click(dialog.getWindow().getDecorView(), R.id.dialog_cancel);
        assertTrue(splash.isFinishing());
        assertFalse(SharedPreferencesHelper.getSplashAgree());
    }

    @Test
    public void agreeOpensTheGuideWhoseLastPageOpensHomeAndALaterLaunchGoesHome() {
        SplashActivity splash = launch(SplashActivity.class);
        // Agreeing saves the flag and also sets up the network settings in `NetEnv`.
        click(latestDialog().getWindow().getDecorView(), R.id.dialog_submit);
        assertTrue(SharedPreferencesHelper.getSplashAgree());
        assertNotNull(NetEnv.getInstance().getNetSettings());

        Activity guide = next(splash);
        assertTrue(guide instanceof GuideActivity);
        // The pager is the first child of `bannerView`. Its submit button stays hidden until the
        // last of the 3 pages, index 2.
        ViewPager pages = (ViewPager) ((android.view.ViewGroup) guide.findViewById(R.id.bannerView)).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        View submit = guide.findViewById(R.id.btn_submit);
        assertEquals(View.GONE, submit.getVisibility());
        pages.setCurrentItem(2);
        idle();
        assertEquals(View.VISIBLE, submit.getVisibility());
        click(guide.getWindow().getDecorView(), R.id.btn_submit);
        assertTrue(SharedPreferencesHelper.getGuide());
        assertTrue(next(guide) instanceof MainActivity);

        // With both the agreement and guide flags saved, a new splash goes straight to main.
        assertTrue(next(launch(SplashActivity.class)) instanceof MainActivity);
    }

    @Test
    public void homeShowsBannerTabsTeachersWithPagingEmptyAndHiddenTags() {
        agreed();
        MainActivity main = launch(MainActivity.class);
        ViewPager tabs = main.findViewById(R.id.viewpager);
        waitFor(() -> tabs.getAdapter() != null);
        assertEquals(4, tabs.getAdapter().getCount());
        assertTrue(texts(main.findViewById(R.id.track_indicator)).containsAll(java.util.Arrays.asList("英语", "日语", "韩语", "法语")));
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.bannerView)).getChildAt(0);
        assertNotNull(banner.getAdapter());

        // Tab 0's grid is the first child of `rl_recycler`. The first page gives at least 10
        // teachers, and scrolling to the end loads more, reaching at least 12.
        RecyclerView grid = (RecyclerView) ((android.view.ViewGroup) tabs.getChildAt(0).findViewById(R.id.rl_recycler)).getChildAt(0);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 10);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        waitFor(() -> grid.getAdapter().getItemCount() >= 12);

        // Tab 2 is a tag that is not open yet, and tab 3 has no teacher online; each shows its own
        // message.
        tabs.setCurrentItem(2);
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("该分类暂未开放，敬请期待"));
        tabs.setCurrentItem(3);
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("暂无语伴在线"));

        // The description shows only for hours 3 to 15 in the same local clock the app reads:
        // 15:59 shows it, 16:00 hides it.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        assertEquals(hour >= 3 && hour < 16 ? View.VISIBLE : View.GONE, main.findViewById(R.id.tv_desc).getVisibility());
        // The mine screen opens without login, while messages send a logged-out user to login.
        click(main.getWindow().getDecorView(), R.id.iv_mine);
        assertTrue(next(main) instanceof MineActivity);
        click(main.getWindow().getDecorView(), R.id.iv_message);
        assertTrue(next(main) instanceof LoginActivity);
    }

    @Test
    public void withoutHomeBannersTheTabsStillLoad() throws ReflectiveOperationException {
        // Swaps the backend's seeded banners for an empty array before home loads, so the tabs
        // must load with zero banners.
        Object api = field(BackendServer.class, "api").get(server);
        ((JsonObject) field(api.getClass(), "seed").get(api)).add("banners", new JsonArray());
        agreed();
        MainActivity main = launch(MainActivity.class);
        ViewPager tabs = main.findViewById(R.id.viewpager);
        waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 4);
    }

    @Test
    public void withoutNetworkHomeShowsTheNoNetworkViewAndItsRetryLoads() {
        agreed();
        ConnectivityManager connectivity = (ConnectivityManager) MyApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected active network makes home show the no-network view instead of loading.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.DISCONNECTED));
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("网络连接失败，请检查网络后重试"));

        // Once the network reports connected, the empty view's action retries and the 4 tabs load.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        click(main.findViewById(R.id.empty_view), R.id.tv_empty_action);
        ViewPager tabs = main.findViewById(R.id.viewpager);
        waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 4);
    }
}
