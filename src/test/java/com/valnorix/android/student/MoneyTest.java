/*
 * UI tests for the wallet screens: the mine page, the order lists of calls, recharges and
 * exchanges, recharging through WeChat pay, and redeeming codes. Each test sets balances and
 * records on the server object or through form requests sent with the logged-in token, then opens
 * screens and compares texts, toasts, started activities and the server's balance. The static
 * helpers pull, day, page and clickRow are package-visible; MessageTest reuses pull.
 */
package com.valnorix.android.student;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonElement;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valnorix.android.student.activity.ExchangeActivity;
import com.valnorix.android.student.activity.LoginActivity;
import com.valnorix.android.student.activity.MineActivity;
import com.valnorix.android.student.activity.OrderConsumptionActivity;
import com.valnorix.android.student.activity.OrderListActivity;
import com.valnorix.android.student.activity.OrderRechargeActivity;
import com.valnorix.android.student.activity.RechargeActivity;
import com.valnorix.android.student.activity.SettingActivity;
import com.valnorix.android.student.activity.SuccessPayActivity;
import com.valnorix.android.student.activity.VideoListActivity;
import com.valnorix.android.student.fragment.ConsumptionFragment;
import com.valnorix.android.student.fragment.ExchangeFragment;
import com.valnorix.android.student.fragment.RechargeFragment;
import com.valnorix.android.student.utils.LoginManager;
import com.valnorix.android.student.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import cn.udesk.activity.UdeskChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoneyTest extends AppTest {
    private static final String PHONE = "13800000009";

    /** A person pulls the list down: the layout spins and tells its listener. */
    static void pull(SwipeRefreshLayout layout) {
        // SwipeRefreshLayout keeps its listener in the private field mListener, so reflection is
        // the only way to reach it without faking a drag. setRefreshing(true) comes first so the
        // spinner is already on when the app handles the refresh, and callers can then wait for
        // the app to turn it off. A missing or inaccessible field becomes an
        // IllegalStateException, which fails the test.
        try {
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static String day(long time) {
        // Uses the JVM's default locale and time zone; the expected validity range in the redeem
        // dialog is built with it.
        return new SimpleDateFormat("yyyy.MM.dd").format(time);
    }
    /** The page of this kind in the order list. */
    static View page(FragmentActivity orders, Class<? extends Fragment> kind) {
        // Returns the view of the first added fragment of that class. Throwing AssertionError
        // makes an absent page count as a test failure.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + kind);
    }

    /** Taps the row at this position once it is laid out. */
    static void clickRow(RecyclerView list, int position) {
        // The wait ends once a view holder is bound at that adapter position; only then is its
        // item view clicked.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        pause();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }
    private JsonElement form(String path, String body) {
        // Uses LoginManager's current token, so it only works after a login. The reply is returned
        // as parsed JSON.
        return api(LoginManager.getInstance().getToken(), path, "application/x-www-form-urlencoded", body);
    }

    /** A recharge order for package 301 with its bonus, sent to WeChat pay; gives its number. */
    private String order() throws IOException {
        // The rechargeRecordId from the create reply becomes the orderId of the payment call, so
        // the two requests must run in this order.
        String id = form("studentRechargeRecord/createOrder", "deviceType=1&electronicCurrencyId=301&activityPlanningId=401")
                .getAsJsonObject().get("rechargeRecordId").getAsString();
        form("studentRechargeRecord/paymentOrder", "orderId=" + id + "&paymentType=1");
        return id;
    }

    /**
     * Goes through MainActivity's mine icon, so the navigation is covered as well.
     */
    private MineActivity openMine() {
        MainActivity main = launch(MainActivity.class);
        click(root(main), R.id.iv_mine);
        return (MineActivity) next(main);
    }

    @Test
    public void mineShowsTheStudentRefreshesAndOpensItsPages() throws IOException {
        server.setBalance(PHONE, 120);
        loggedIn(PHONE);
        MineActivity mine = openMine();
        waitFor(() -> texts(root(mine)).contains("120"));
        // Alongside the loaded balance of 120, the page shows a "--" placeholder and the phone
        // number.
        assertTrue(texts(root(mine)).containsAll(Arrays.asList("--", PHONE)));

        // Both changes are made only on the server. The page keeps its old values until the pull
        // below.
        server.setBalance(PHONE, 300);
        form("student/changeHeadPic", "chatHeadUrl=" + server.fileUrl() + "avatar.png");
        SwipeRefreshLayout refresh = mine.findViewById(R.id.refreshLayout);
        pull(refresh);
        waitFor(() -> texts(root(mine)).contains("300"));
        // The refresh reply has turned the spinner off again.
        assertFalse(refresh.isRefreshing());
        // The head asks Fresco for the new picture (the request names its address).
        assertTrue(((SimpleDraweeView) mine.findViewById(R.id.iv_head)).getController().toString().contains("uri=" + server.fileUrl() + "avatar.png"));

        String[] tabs = {"消费", "充值", "赠送/兑换"};
        // Tabs 0, 1 and 2 each open OrderListActivity on the page with the same index.
        for (int i = 0; i < tabs.length; i++) {
            clickText(mine.findViewById(R.id.track_indicator), tabs[i]);
            OrderListActivity orders = (OrderListActivity) next(mine);
            assertEquals(i, ((ViewPager) orders.findViewById(R.id.viewPager)).getCurrentItem());
        }
        // A second tab tapped within the double-tap window opens nothing more.
        clickText(mine.findViewById(R.id.track_indicator), "消费");
        ((View) withText(mine.findViewById(R.id.track_indicator), "充值").getParent()).performClick();
        // Only the first of the two quick taps opened a list, and that list is on page 0. No
        // further activity is queued.
        assertEquals(0, ((ViewPager) next(mine).findViewById(R.id.viewPager)).getCurrentItem());
        assertNull(shadowOf(mine).getNextStartedActivity());
        click(root(mine), R.id.tv_recharge);
        assertTrue(next(mine) instanceof RechargeActivity);
        click(root(mine), R.id.tv_record);
        assertTrue(next(mine) instanceof VideoListActivity);
        click(root(mine), R.id.tv_setting);
        assertTrue(next(mine) instanceof SettingActivity);
        // The customer-service entry opens the chat here because a user is logged in;
        // serviceChatNeedsLogin covers the other case.
        click(root(mine), R.id.tv_custom);
        assertTrue(next(mine) instanceof UdeskChatActivity);
    }

    @Test
    public void loggedOutMineShowsTheDefaultsAndItsHeadOpensLogin() {
        agreed();
        MineActivity mine = openMine();
        // Logged out, the name shows a login prompt, the price shows the template string, the
        // phone is hidden and the head shows the default picture.
        assertEquals("立即登录", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(mine.getString(R.string.EPriceTemp), ((TextView) mine.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_phone).getVisibility());
        assertEquals(R.mipmap.ogs_common_header, shadowOf(((ImageView) mine.findViewById(R.id.iv_head)).getDrawable()).getCreatedFromResId());
        click(root(mine), R.id.ll_login);
        assertTrue(next(mine) instanceof LoginActivity);
    }

    @Test
    public void ordersListCallsRechargesAndExchangesAndOpenTheirOrders() throws IOException {
        server.setBalance(PHONE, 50);
        loggedIn(PHONE);
        // Seeds one entry for each tab: a call on session s1 moved back by backdateCall, one paid
        // recharge order, and a redeemed code.
        api("chatRecord/rongCloudCallInfo", "{\"chatCallBizInfo\":{\"rongCloudSessionId\":\"s1\",\"chatTagId\":11,\"teacherId\":2001}}");
        server.backdateCall("s1", 90);
        String id = order();
        form("redeemCode/exchange", "redeemCode=VALID100");

        MineActivity mine = openMine();
        clickText(mine.findViewById(R.id.track_indicator), "消费");
        OrderListActivity orders = (OrderListActivity) next(mine);
        RecyclerView calls = list(page(orders, ConsumptionFragment.class));
        clickRow(calls, 0);
        OrderConsumptionActivity call = (OrderConsumptionActivity) next(orders);
        waitFor(() -> texts(root(call)).contains("Emma"));
        // The call detail shows the teacher's name, a cost of 20, the call type and the remaining
        // balance.
        assertTrue(texts(root(call)).containsAll(Arrays.asList("20", "通话类型：英语", "剩余e币：130")));

        clickText(root(orders), "充值");
        RecyclerView recharges = list(page(orders, RechargeFragment.class));
        waitFor(() -> recharges.findViewHolderForAdapterPosition(0) != null);
        // The recharge row shows 60 coins and the order number, and its price is checked as the
        // two separate texts "6" and "00".
        assertTrue(texts(recharges).containsAll(Arrays.asList("60", "订单号：" + id, "6", "00")));
        clickRow(recharges, 0);
        OrderRechargeActivity detail = (OrderRechargeActivity) next(orders);
        waitFor(() -> texts(root(detail)).contains("订单编号：" + id));
        // The total of 70 is the 60 bought plus the 10 given by the activity.
        assertTrue(texts(root(detail)).containsAll(Arrays.asList("购买数量：60e币", "活动赠送：10e币", "70", "支付方式：微信支付", "6", "00")));
        assertTrue(texts(root(detail)).stream().anyMatch(t -> t.startsWith("下单时间：20")));
        assertTrue(texts(root(detail)).stream().anyMatch(t -> t.startsWith("支付时间：20")));
        click(root(detail), R.id.tv_copy);
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the bare order id on the clipboard, without its label, and confirms with a
        // toast.
        assertEquals(id, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());

        clickText(root(orders), "赠送/兑换");
        View exchanges = page(orders, ExchangeFragment.class);
        waitFor(() -> texts(exchanges).contains("兑换码兑换"));
        assertTrue(texts(exchanges).contains("100"));
    }

    @Test
    public void emptyOrderPagesOfferRechargeAndExchangeAndFullPagesLoadMore() throws IOException {
        loggedIn(PHONE);
        // The index extra is passed as the string "2" and opens the exchange page first.
        OrderListActivity orders = launch(OrderListActivity.class,
                new Intent(MyApp.getInstance(), OrderListActivity.class).putExtra("index", "2"));
        View exchanges = page(orders, ExchangeFragment.class);
        waitFor(() -> texts(exchanges).contains("暂无兑换记录"));
        // An empty exchange page offers a button to ExchangeActivity, and an empty recharge page
        // one to RechargeActivity.
        click(exchanges, R.id.tv_empty_action);
        assertTrue(next(orders) instanceof ExchangeActivity);
        clickText(root(orders), "充值");
        View recharges = page(orders, RechargeFragment.class);
        waitFor(() -> texts(recharges).contains("暂无充值记录"));
        click(recharges, R.id.tv_empty_action);
        assertTrue(next(orders) instanceof RechargeActivity);
        clickText(root(orders), "消费");
        View calls = page(orders, ConsumptionFragment.class);
        waitFor(() -> texts(calls).contains("暂无通话订单"));
        // The empty call page hides its action button.
        assertEquals(View.GONE, calls.findViewById(R.id.tv_empty_action).getVisibility());

        // The test first waits for 10 rows, so only the load-more started by scrolling to the last
        // row can bring the count to 11.
        for (int i = 0; i < 11; i++) {
            order();
        }
        // The recharge page loaded while it was still empty, so it needs a refresh to see the new
        // orders.
        pull(recharges.findViewById(R.id.refreshLayout));
        RecyclerView list = list(recharges);
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        assertEquals(View.GONE, recharges.findViewById(R.id.empty_view).getVisibility());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> list.getAdapter().getItemCount() >= 11);
    }

    @Test
    public void rechargeOrdersAPackageAndPaysThroughWeChat() {
        server.setBalance(PHONE, 120);
        loggedIn(PHONE);
        MineActivity mine = openMine();
        click(root(mine), R.id.tv_recharge);
        RechargeActivity recharge = (RechargeActivity) next(mine);
        assertEquals("120", ((TextView) recharge.findViewById(R.id.tv_price)).getText().toString());
        RecyclerView grid = recharge.findViewById(R.id.recyclerView);
        waitFor(() -> grid.findViewHolderForAdapterPosition(2) != null);
        assertTrue(texts(grid).containsAll(Arrays.asList("60", "¥6.00", "赠送10e币", "300", "¥30.00", "980", "¥98.00")));
        ShadowWebView notice = shadowOf((WebView) recharge.findViewById(R.id.webView));
        // The purchase notice is loaded into the WebView as HTML data; the shadow keeps the last
        // loadDataWithBaseURL call.
        assertTrue(notice.getLastLoadDataWithBaseURL().data.contains("e币仅用于与语伴通话"));

        ((CheckBox) recharge.findViewById(R.id.cb)).setChecked(true);
        clickText(grid, "60");
        click(root(recharge), R.id.btn_submit);
        Dialog pay = dialogWith(R.id.dialog_item);
        assertTrue(texts(pay.getWindow().getDecorView()).containsAll(Arrays.asList("6", "00")));
        click(pay.getWindow().getDecorView(), R.id.dialog_submit);
        // With WeChat absent, confirming the payment closes the pay dialog and shows an install
        // prompt. Cancelling it starts nothing and leaves the balance at 120.
        Dialog install = awaitDialog(R.id.dialog_message);
        assertTrue(texts(install.getWindow().getDecorView()).contains("您还没有安装微信，\n请先安装微信"));
        assertFalse(pay.isShowing());
        click(install.getWindow().getDecorView(), R.id.dialog_cancel);
        assertNull(shadowOf(recharge).getNextStartedActivity());
        assertEquals(120, server.balance(PHONE));

        // Only a test answers for WeChat: it reports the order as paid.
        PayResp paid = new PayResp();
        // In WeChat's SDK an errCode of 0 means success. The entry activity is built on its own
        // and given the response directly, after which the success page follows the recharge
        // screen.
        paid.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        idle();
        SuccessPayActivity success = (SuccessPayActivity) next(recharge);
        assertTrue(texts(root(success)).contains("充值成功，e币已到账"));
        click(root(success), R.id.tv_order);
        // The success page's order button opens the detail of the order that was just paid.
        OrderRechargeActivity detail = (OrderRechargeActivity) next(success);
        waitFor(() -> texts(root(detail)).containsAll(Arrays.asList("购买数量：60e币", "活动赠送：10e币", "支付方式：微信支付")));
    }

    @Test
    public void rechargeNeedsTheAgreementAndAPackageAndReportsCancelledOrFailedPay() {
        loggedIn(PHONE);
        RechargeActivity recharge = launch(RechargeActivity.class);
        RecyclerView grid = recharge.findViewById(R.id.recyclerView);
        waitFor(() -> grid.findViewHolderForAdapterPosition(2) != null);
        // The 300 package at position 1 carries no bonus, so its tip stays hidden.
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_tip).getVisibility());
        click(root(recharge), R.id.btn_submit);
        // Submit checks the agreement before the selection: first the agreement toast, then once
        // it is ticked the selection toast.
        assertEquals("请阅读并同意购币须知", toast());
        ((CheckBox) recharge.findViewById(R.id.cb)).setChecked(true);
        click(root(recharge), R.id.btn_submit);
        assertEquals("请选择充值项", toast());

        clickText(grid, "300");
        clickText(grid, "980");
        // Selection is single: choosing 980 after 300 clears position 1 and selects position 2.
        waitFor(() -> !grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_root).isSelected());
        assertTrue(grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_root).isSelected());
        click(root(recharge), R.id.btn_submit);
        Dialog pay = dialogWith(R.id.dialog_item);
        assertTrue(texts(pay.getWindow().getDecorView()).contains("98"));
        click(pay.getWindow().getDecorView(), R.id.dialog_submit);
        click(awaitDialog(R.id.dialog_message).getWindow().getDecorView(), R.id.dialog_submit);
        // Confirming the install prompt opens the market page for WeChat's package.
        assertEquals("market://details?id=com.tencent.mm", shadowOf(recharge).getNextStartedActivity().getData().toString());

        // In WeChat's SDK, -2 means the user cancelled and -1 is a general error. Each code gets
        // its own toast and finishes the entry activity, and neither starts another screen.
        int[] codes = {-2, -1};
        String[] says = {"取消支付", "支付失败"};
        for (int i = 0; i < codes.length; i++) {
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            entry.onResp(resp);
            idle();
            assertEquals(says[i], toast());
            assertTrue(entry.isFinishing());
        }
        assertNull(shadowOf(recharge).getNextStartedActivity());
    }

    @Test
    public void redeemAValidCodeFromRechargeCreditsTheBalance() {
        loggedIn(PHONE);
        MineActivity mine = openMine();
        click(root(mine), R.id.tv_recharge);
        RechargeActivity recharge = (RechargeActivity) next(mine);
        clickText(root(recharge), "兑换码");
        ExchangeActivity exchange = (ExchangeActivity) next(recharge);
        ((EditText) exchange.findViewById(R.id.et_exchange)).setText("VALID100");
        click(root(exchange), R.id.iv_submit);
        Dialog confirm = awaitDialog(R.id.dialog_cancel1);
        // The confirm dialog shows the code's value and its validity range, with both ends
        // formatted by day.
        assertTrue(texts(confirm.getWindow().getDecorView()).containsAll(Arrays.asList("100", "兑换码有效期：" + day(1577836800000L) + "-" + day(4102444800000L))));
        click(confirm.getWindow().getDecorView(), R.id.dialog_submit);
        waitFor(() -> exchange.isFinishing());
        assertFalse(confirm.isShowing());
        // Confirming finishes the exchange page and opens the success page. A redemption has no
        // order to show, so the order button is hidden.
        SuccessPayActivity success = (SuccessPayActivity) next(exchange);
        assertTrue(texts(root(success)).contains("兑换成功，e币已到账"));
        assertEquals(View.GONE, success.findViewById(R.id.tv_order).getVisibility());
        waitFor(() -> "100".contentEquals(((TextView) recharge.findViewById(R.id.tv_price)).getText()));
        // Both pages that are still open show the new balance without a pull. Recharge is waited
        // for, and mine is read directly after it.
        assertEquals("100", ((TextView) mine.findViewById(R.id.tv_price)).getText().toString());
        clickText(mine.findViewById(R.id.track_indicator), "赠送/兑换");
        OrderListActivity orders = (OrderListActivity) next(mine);
        View exchanges = page(orders, ExchangeFragment.class);
        waitFor(() -> texts(exchanges).contains("兑换码兑换"));
    }

    @Test
    public void redeemRefusesEmptyExpiredUsedAndInvalidCodes() {
        loggedIn(PHONE);
        ExchangeActivity exchange = launch(ExchangeActivity.class);
        click(root(exchange), R.id.iv_submit);
        assertEquals("请输入兑换码", toast());
        List<String> codes = Arrays.asList("EXPIRED50", "USED30", "INVALID20");
        List<String> says = Arrays.asList("兑换码已过期", "兑换码已使用", "兑换码无效");
        for (int i = 0; i < codes.size(); i++) {
            ((EditText) exchange.findViewById(R.id.et_exchange)).setText(codes.get(i));
            click(root(exchange), R.id.iv_submit);
            String said = says.get(i);
            // Each code gets its own refusal toast. The confirm dialog never appears and the
            // balance stays at 0.
            waitFor(() -> said.equals(toast()));
        }
        assertNull(dialogWith(R.id.dialog_cancel1));
        assertEquals(0, server.balance(PHONE));
    }
}
