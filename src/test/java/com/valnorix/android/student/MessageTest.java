/*
 * UI tests for the message list, the message detail page, the service chat and the order-card
 * dialog that the chat opens. Each test first puts data on the back end through api(...) calls
 * with JSON bodies, then drives the screens and checks what they show and what the server object
 * holds. openMessages always starts from MainActivity, so calling it a second time shows what the
 * back end now keeps rather than what the earlier adapter cached. swipeLeft and openOrders reach
 * into the view tree with gestures and lookups that a person would do by hand.
 */
package com.valnorix.android.student;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.valnorix.android.student.activity.LoginActivity;
import com.valnorix.android.student.activity.MessageDetailActivity;
import com.valnorix.android.student.activity.MessageListActivity;
import com.valnorix.android.student.activity.MineActivity;
import com.valnorix.android.student.activity.OrderConsumptionActivity;
import com.valnorix.android.student.adapter.MessageAdapter;
import com.valnorix.android.student.fragment.OrderCardDialog;

import org.junit.Test;

import cn.udesk.UdeskSDKManager;
import cn.udesk.activity.UdeskChatActivity;
import cn.udesk.model.Product;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MessageTest extends AppTest {
    static final String PHONE = "13800000010";
    /**
     * Builds one left swipe on a row out of a down, ten moves and an up, all sent to the list
     * rather than the row, so the list's own touch handling decides whether the row opens. The
     * swipe starts 10 px inside the row's right edge at the row's vertical middle. Each move steps
     * 40 px left every 10 ms, so x has fallen 400 px by t+100 and the up lands there at t+110.
     * Every event shares downTime t, which makes them one gesture.
     */
    private static void swipeLeft(RecyclerView list, View row) {
        float x = row.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - 400, y, 0));
        idle();
    }

    /**
     * The assertTrue before the cast makes a wrong screen fail as an assertion instead of a
     * ClassCastException.
     */
    private MessageListActivity openMessages() {
        MainActivity main = launch(MainActivity.class);
        click(main.getWindow().getDecorView(), R.id.iv_message);
        Activity messages = next(main);
        assertTrue(messages instanceof MessageListActivity);
        return (MessageListActivity) messages;
    }

    @Test
    public void messagesOpenMarkReadAndDelete() {
        loggedIn(PHONE);
        MessageListActivity messages = openMessages();
        RecyclerView rows = list(messages.getWindow().getDecorView());
        // Three rows are expected: the service-chat row at position 0 plus the two messages the
        // back end holds for this account.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        View service = row(rows, 0);
        assertTrue(texts(service).contains("官方客服"));
        // The service row shows no unread dot, while the first real message starts with one.
        assertEquals(View.GONE, service.findViewById(R.id.view_new).getVisibility());
        View first = row(rows, 1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.view_new).getVisibility());
        assertTrue(texts(first).contains("新人福利已开放，快去领取e币吧。"));

        pause();
        first.performClick();
        Activity detail = next(messages);
        assertTrue(detail instanceof MessageDetailActivity);
        assertEquals("新人福利已开放，快去领取e币吧。", ((TextView) detail.findViewById(R.id.tv_message)).getText().toString());
        // The row is looked up again inside the lambda because the list may bind a new view for
        // position 1 once the read state changes.
        waitFor(() -> row(rows, 1).findViewById(R.id.view_new).getVisibility() == View.GONE);

        View second = row(rows, 2);
        swipeLeft(rows, second);
        // A fully opened row is scrolled by exactly the width of its delete button.
        assertEquals(second.findViewById(R.id.tv_delete).getWidth(), second.getScrollX());
        click(second, R.id.tv_delete);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(texts(rows).contains("新人福利已开放，快去领取e币吧。"));
        // The count drops from 3 to 2, the other message remains, and the swiped view is scrolled
        // back to 0.
        assertEquals(0, second.getScrollX());
        // Both changes are the back end's: a new visit shows one message, read.
        RecyclerView again = list(openMessages().getWindow().getDecorView());
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, row(again, 1).findViewById(R.id.view_new).getVisibility());
    }

    @Test
    public void serviceChatSendsAnOrderOfEachTabAsACard() {
        agreed();
        signIn(PHONE);
        server.setBalance(PHONE, 100);
        // These three calls give each order tab one entry: a call record for session s-1, a
        // recharge order for package 302 and a redeemed code.
        api("chatRecord/rongCloudCallInfo", "{\"chatCallBizInfo\":{\"rongCloudSessionId\":\"s-1\",\"chatTagId\":\"11\",\"teacherId\":\"2001\"}}");
        api("studentRechargeRecord/createOrder", "{\"electronicCurrencyId\":\"302\"}");
        api("redeemCode/exchange", "{\"redeemCode\":\"VALID100\"}");
        String recordId = server.chatRecord("s-1").get("recordId").getAsString();

        MineActivity mine = launch(MineActivity.class);
        click(mine.getWindow().getDecorView(), R.id.tv_custom);
        UdeskChatActivity chat = (UdeskChatActivity) next(mine);
        // The chat's SDK token is the student id that the server stored on the call record.
        assertEquals(server.chatRecord("s-1").get("studentId").getAsString(), UdeskSDKManager.getInstance().getConfig().userInfo.get("sdk_token"));
        ViewPager pages = openOrders(chat);

        // The lines are indexed by tab: 0 is the call's order number, 1 the 300-coin package with
        // its price, and 2 the 100-coin redemption.
        String[] lines = {"订单号：" + recordId, "300e币       ¥30.00", "100e币"};
        for (int tab = 0; tab < 3; tab++) {
            // Each tap sends one card and nothing clears them, so after tab n the SDK holds n+1
            // messages. The copy is effectively final so the lambda can use it.
            int sent = tab + 1;
            pages.setCurrentItem(tab);
            RecyclerView rows = list(pages.getChildAt(tab));
            waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
            pause();
            row(rows, 0).performClick();
            waitFor(() -> UdeskSDKManager.getInstance().getMessages().size() == sent);
            assertTrue(lines[tab], texts(chat.getWindow().getDecorView()).contains(lines[tab]));
        }
        // The first message sent is the call-order card from tab 0. Its URL is the detail
        // activity's class name followed by "?id=" and the record id.
        Product card = (Product) UdeskSDKManager.getInstance().getMessages().get(0);
        assertEquals(4, card.getParams().size());
        assertEquals(OrderConsumptionActivity.class.getName() + "?id=" + recordId, card.getUrl());
    }

    @Test
    public void messagesPageKeepRefusedDeletesAndAlwaysOfferTheServiceChat() {
        loggedIn(PHONE);
        // Ten complaints on sessions s-0 to s-9 give the account more messages than one page
        // holds.
        for (int i = 0; i < 10; i++) {
            api("studentComplaint/add", "{\"rongCloudSessionId\":\"s-" + i + "\",\"complaintItem\":\"1\",\"complaintContent\":\"通话中对方一直不说话，也没有任何回应。\"}");
        }
        MessageListActivity messages = openMessages();
        RecyclerView rows = list(messages.getWindow().getDecorView());
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 11);
        MessageAdapter adapter = (MessageAdapter) rows.getAdapter();

        // A pull to refresh while the next page is on its way: that page's reply replaces nothing.
        String top = adapter.getItem(1).getMessageId();
        // Scrolling to position 11 asks for the next page. The pull below starts while that reply
        // is still pending.
        rows.scrollToPosition(11);
        later(100);
        SwipeRefreshLayout refresh = messages.findViewById(R.id.refreshLayout);
        MoneyTest.pull(refresh);
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(top, adapter.getItem(1).getMessageId());
        rows.scrollToPosition(11);
        // Thirteen entries are the service row plus all twelve messages.
        waitFor(() -> ((MessageAdapter) rows.getAdapter()).getData().size() == 13);
        rows.scrollToPosition(13);
        waitFor(() -> "暂无更多数据".equals(toast()));

        // Deleted elsewhere meanwhile: the server refuses and the row stays.
        api("studentMessage/delete", "{\"messageId\":\"" + adapter.getItem(12).getMessageId() + "\"}");
        rows.scrollToPosition(12);
        click(row(rows, 12), R.id.tv_delete);
        waitFor(() -> "消息不存在".equals(toast()));
        assertEquals(13, adapter.getData().size());

        // Two deletes sent before either reply: each removes its own row.
        String first = adapter.getItem(1).getMessageId(), second = adapter.getItem(2).getMessageId();
        // Both buttons are taken before any click, because removing row 1 would move the second
        // message into position 1.
        View one = row(rows, 1).findViewById(R.id.tv_delete), two = row(rows, 2).findViewById(R.id.tv_delete);
        pause();
        one.performClick();
        pause();
        two.performClick();
        // Thirteen minus two leaves 11, and rows 1 to 10 are then checked to hold neither deleted
        // id.
        waitFor(() -> adapter.getData().size() == 11);
        for (int i = 1; i < 11; i++) {
            assertFalse(Arrays.asList(first, second).contains(adapter.getItem(i).getMessageId()));
        }

        // With no messages left only the service chat row remains, and it opens the chat.
        for (int i = 1; i < 11; i++) {
            // These deletes go only to the server, so the old adapter keeps its data and only a
            // fresh visit shows the emptied list.
            api("studentMessage/delete", "{\"messageId\":\"" + adapter.getItem(i).getMessageId() + "\"}");
        }
        RecyclerView again = list(openMessages().getWindow().getDecorView());
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 1);
        pause();
        row(again, 0).performClick();
        // The list's context is the activity that hosts it, so the chat is looked for as the
        // activity started from there.
        assertTrue(next((Activity) again.getContext()) instanceof UdeskChatActivity);
    }

    @Test
    public void serviceChatNeedsLogin() {
        agreed();
        MineActivity mine = launch(MineActivity.class);
        click(mine.getWindow().getDecorView(), R.id.tv_custom);
        // Only the agreement is accepted here, with no sign-in, so the customer-service entry
        // leads to login.
        assertTrue(next(mine) instanceof LoginActivity);
    }

    /**
     * Scans the chat's touchable views for a TextView whose text is the order label, keeping the
     * last match. After the click it finds the dialog fragment by the tag "cardDialog" and returns
     * the ViewPager inside its dialog.
     */
    private static ViewPager openOrders(UdeskChatActivity chat) {
        View order = null;
        for (View v : chat.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "订单".contentEquals(((TextView) v).getText())) {
                order = v;
            }
        }
        pause();
        order.performClick();
        idle();
        OrderCardDialog dialog = (OrderCardDialog) chat.getSupportFragmentManager().findFragmentByTag("cardDialog");
        return dialog.getDialog().findViewById(R.id.viewPager);
    }
}
