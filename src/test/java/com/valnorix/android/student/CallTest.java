/*
 * Drives the student app under Robolectric against the in-process `server` backend to check the
 * calling flow. The flow covers a teacher's reviews and reporting one, then picking a topic and
 * call type. It then covers the call screen's ringing, timer, speaker, video switch, minute limit
 * and hang-up, the order screen's rating, complaint, copy and video save, and a missed call. The
 * helpers build state in layers: `named` logs in through the backend and funds the account,
 * `pastCall` creates a finished record, and `topics` fills the shared `CommonUtils.rcBean` before
 * opening the topic list. `call` chains these into an open call screen.
 */
package com.valnorix.android.student;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.valnorix.android.student.activity.LoginActivity;
import com.valnorix.android.student.activity.LoginInfoActivity;
import com.valnorix.android.student.activity.OrderConsumptionActivity;
import com.valnorix.android.student.activity.OrderListActivity;
import com.valnorix.android.student.activity.RechargeActivity;
import com.valnorix.android.student.activity.StartCallActivity;
import com.valnorix.android.student.activity.SuccessEvaluateActivity;
import com.valnorix.android.student.activity.TeacherDetailActivity;
import com.valnorix.android.student.activity.TopicListActivity;
import com.valnorix.android.student.bean.RCBean;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.SharedPreferencesHelper;
import com.valnorix.android.student.utils.rc.RCManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calling jobs: teacher detail, topic, the call, its order (rating, complaint) and a missed call. */
public class CallTest extends AppTest {
    /**
     * Every server call, balance change and login in this class uses this number, so backend state
     * keyed by phone stays consistent across helpers.
     */
    private static final String PHONE = "13800000001";

    /**
     * Counts the adapter's data list rather than `getItemCount()`, so header, footer or load-more
     * rows are not counted; a list whose adapter is not a `BaseQuickAdapter` throws
     * `ClassCastException`.
     */
    private static int count(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * Runs `pause()` before the click and `idle()` after it, so work the click posts has run
     * before the caller inspects the screen.
     */
    private static void tap(View view) {
        pause();
        view.performClick();
        idle();
    }

    /** A returning student (saved user id and call token) with a filled-in profile (a new one is "--"). */
    private void named(long coins) {
        // Login takes two steps in this order: request a code, then log in with the code the
        // server recorded for this phone. `lastCode` only has something to return after the first
        // call.
        api(server.loginAs(PHONE), "login/doVerifyCode", "application/json", "{\"loginMobile\":\"" + PHONE + "\",\"codeType\":\"0\"}");
        JsonObject login = api(server.loginAs(PHONE), "login/doLogin", "application/json", "{\"loginMobile\":\"" + PHONE + "\",\"verifyCode\":\"" + server.lastCode(PHONE) + "\"}").getAsJsonObject();
        // The saved user id and call token are what the app reads as a returning session; the call
        // screen needs the token to start a call.
        SharedPreferencesHelper.saveUserId(login.get("userId").getAsString());
        SharedPreferencesHelper.saveRCToken(login.get("rongCloudToken").getAsString());
        // The nickname set here is what `RCBean.getStudentName()` later carries ("Tom").
        api(server.loginAs(PHONE), "student/changeNickName", "application/json", "{\"nickName\":\"Tom\"}");
        // The balance sets the call minutes at 10 e-coins a minute: 100 gives "10" remaining
        // minutes, 40 gives 4, and 20 gives 2, which is under the three-minute warning.
        server.setBalance(PHONE, coins);
        loggedIn(PHONE);
    }

    /** A finished call of 65 s with teacher 2001 on tag 11; returns its record. */
    private JsonObject pastCall(String sessionId) {
        // Posts the same call info the app sends when a call connects, which creates the record
        // under `sessionId`. Backdating it by 65 s makes it bill as 2 minutes: 20 e-coins, leaving
        // 80 of 100, as the order assertions expect.
        api(server.loginAs(PHONE), "chatRecord/rongCloudCallInfo", "application/json", "{\"chatCallBizInfo\":{\"chatTagId\":\"11\",\"teacherId\":\"2001\",\"rongCloudSessionId\":\"" + sessionId + "\"}}");
        server.backdateCall(sessionId, 65);
        return server.chatRecord(sessionId);
    }

    /** Opens the home screen and taps the teacher at this grid position. */
    private TeacherDetailActivity teacher(int position) {
        // The tab pager and then the grid both fill asynchronously. The grid must hold more than
        // `position` items before `row` can reach that item.
        MainActivity main = launch(MainActivity.class);
        ViewPager tabs = main.findViewById(R.id.viewpager);
        waitFor(() -> tabs.getAdapter() != null);
        RecyclerView grid = list(tabs.getChildAt(0));
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > position);
        tap(row(grid, position));
        return (TeacherDetailActivity) next(main);
    }

    /** The topic list for teacher 2001 on tag 11, as the home grid and the detail screen leave it. */
    private static TopicListActivity topics() {
        // `rcBean` is static and shared, so it is cleared first to drop values left by an earlier
        // test. The fields are then set as the home grid and detail screen would set them, because
        // the topic list reads them from this bean. The wait is for the 5 topics the backend
        // serves.
        CommonUtils.rcBeanClear();
        CommonUtils.rcBean.setCategoryId("11");
        CommonUtils.rcBean.setTeacherId("2001");
        CommonUtils.rcBean.setTeacherName("Emma");
        TopicListActivity topics = launch(TopicListActivity.class);
        waitFor(() -> list(root(topics)).getAdapter().getItemCount() == 5);
        return topics;
    }

    private static void pressCall(TopicListActivity topics) {
        // The call label is a child of the clickable view, so the tap goes to its parent.
        tap((View) withText(root(topics), "呼叫语伴").getParent());
    }

    private static void pickTopic(TopicListActivity topics, int position) {
        // The topic is chosen by tapping the row's `tv_item`, not the row itself.
        tap(row(list(root(topics)), position).findViewById(R.id.tv_item));
    }

    /** Picks a topic, calls and chooses voice or video; the call screen opens. */
    private StartCallActivity call(boolean video) {
        // Granting camera and microphone first means the call screen does not stop at a permission
        // request. The media info provider gives any ringtone source a 3000 ms length, so the
        // shadow player can prepare and play it for `ringing()`.
        shadowOf(MyApp.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        TopicListActivity topics = topics();
        pickTopic(topics, 0);
        pressCall(topics);
        // Both choices sit in one dialog, so waiting for `dialog_submit2` waits for the whole
        // dialog. `dialog_submit1` picks voice (session type "0") and `dialog_submit2` picks video
        // (session type "1").
        click(root(awaitDialog(R.id.dialog_submit2)), video ? R.id.dialog_submit2 : R.id.dialog_submit1);
        return (StartCallActivity) next(topics);
    }

    /** A tap on a call button; the screen ignores a second one within a second of real time. */
    private static void press(StartCallActivity call, int id) throws ReflectiveOperationException {
        // Resetting the private `time` field to 0 makes the screen treat the previous tap as long
        // past. Without it, a second `press` inside one real second would be ignored.
        java.lang.reflect.Field time = StartCallActivity.class.getDeclaredField("time");
        time.setAccessible(true);
        time.setLong(call, 0);
        click(root(call), id);
    }

    private static String started(android.content.ContextWrapper from) {
        // `getNextStartedActivity` removes the intent it returns from the shadow's queue, so each
        // call reads the next one; with none queued this throws `NullPointerException`.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static String sessionId() {
        // Throws `NullPointerException` once the session has ended, so tests read the id while the
        // call is still live.
        return RCManager.getInstance().getCallSession().getSessionId();
    }

    private static boolean ringing() throws ReflectiveOperationException {
        // Reads `RCManager`'s private player; a null player means no ringtone was ever created,
        // and that counts as not ringing.
        java.lang.reflect.Field f = RCManager.class.getDeclaredField("mMediaPlayer");
        f.setAccessible(true);
        MediaPlayer player = (MediaPlayer) f.get(RCManager.getInstance());
        return player != null && player.isPlaying();
    }

    /** Chooses a complaint type, writes the content and submits. */
    private static void complain(Dialog dialog, String content) {
        // Always picks the second complaint type (row 1). Content shorter than 20 characters is
        // rejected by the dialog, as the rating test shows.
        RecyclerView types = dialog.findViewById(R.id.dialog_recyclerView);
        tap(row(types, 1).findViewById(R.id.tv_item));
        ((EditText) dialog.findViewById(R.id.dialog_message)).setText(content);
        click(root(dialog), R.id.dialog_submit);
    }

    // ---- 1. Teacher detail ----

    @Test
    public void teacherDetailPagesTheReviewsAndReportingOneMarksItReported() {
        // Logged in but unnamed is enough for browsing and reporting; only calling needs a
        // filled-in profile.
        loggedIn(PHONE);
        TeacherDetailActivity detail = teacher(1);
        RecyclerView reviews = list(root(detail));
        waitFor(() -> count(reviews) == 10);
        assertTrue(texts(root(detail)).containsAll(Arrays.asList("Olivia", "英语", "评论因违规已删除", "此用户未填写评价内容")));
        assertTrue(texts(row(reviews, 2)).containsAll(Arrays.asList("***", "已举报", "很好")));
        // Asking for row 10 brings the end of the first 10-review page into view, which loads the
        // next page and brings the count to 11.
        row(reviews, 10);
        waitFor(() -> count(reviews) == 11);

        tap(row(reviews, 1).findViewById(R.id.iv_more));
        Dialog menu = awaitDialog(R.id.dialog_submit1);
        assertEquals("举报评论", ((TextView) menu.findViewById(R.id.dialog_submit1)).getText().toString());
        click(root(menu), R.id.dialog_submit1);
        Dialog report = awaitDialog(R.id.dialog_radio_group);
        // Submitting before picking a reason only shows a toast. `dialog_message3` then serves as
        // the reason, after which the report succeeds and the dialog closes.
        click(root(report), R.id.dialog_submit);
        assertEquals("请选择举报原因", toast());
        click(root(report), R.id.dialog_message3);
        click(root(report), R.id.dialog_submit);
        waitFor(() -> !report.isShowing());
        assertEquals("举报成功", toast());
        assertEquals("已举报", ((TextView) row(reviews, 1).findViewById(R.id.tv_report)).getText().toString());

        // Relaunching with the same intent reloads the reviews from the backend, so the mark must
        // come from server state, not the earlier view.
        TeacherDetailActivity again = launch(TeacherDetailActivity.class, detail.getIntent());
        RecyclerView fresh = list(root(again));
        waitFor(() -> count(fresh) == 10);
        assertEquals("已举报", ((TextView) row(fresh, 1).findViewById(R.id.tv_report)).getText().toString());
    }

    @Test
    public void reportingNeedsLoginAndAReportedReviewOffersNoReport() {
        // Agreement only, with no login: the report action opens `LoginActivity` and leaves the
        // menu showing.
        agreed();
        TeacherDetailActivity detail = teacher(0);
        RecyclerView reviews = list(root(detail));
        waitFor(() -> count(reviews) == 2);
        assertTrue(texts(root(detail)).containsAll(Arrays.asList("***红", "小明")));
        tap(row(reviews, 0).findViewById(R.id.iv_more));
        Dialog menu = awaitDialog(R.id.dialog_submit1);
        click(root(menu), R.id.dialog_submit1);
        assertTrue(menu.isShowing());
        assertEquals(LoginActivity.class.getName(), started(MyApp.getInstance()));

        // Teacher 2003's third review is already reported, so its menu item reads as reported and
        // is disabled instead of offering a report.
        Intent other = new Intent(MyApp.getInstance(), TeacherDetailActivity.class).putExtra("id", "2003");
        TeacherDetailActivity third = launch(TeacherDetailActivity.class, other);
        RecyclerView list = list(root(third));
        waitFor(() -> count(list) == 10);
        tap(row(list, 2).findViewById(R.id.iv_more));
        Dialog reported = awaitDialog(R.id.dialog_submit1);
        assertEquals("已举报", ((TextView) reported.findViewById(R.id.dialog_submit1)).getText().toString());
        assertFalse(reported.findViewById(R.id.dialog_submit1).isEnabled());
    }

    // ---- 2. Topic and starting a call ----

    @Test
    public void theDetailsCallButtonLeadsThroughATopicToAVoiceCall() {
        // 100 e-coins give the "10" remaining minutes asserted in the bean below; teacher 0 on the
        // home grid is teacher 2001.
        named(100);
        TeacherDetailActivity detail = teacher(0);
        tap(withText(root(detail), "呼叫语伴"));
        TopicListActivity topics = (TopicListActivity) next(detail);
        waitFor(() -> list(root(topics)).getAdapter().getItemCount() == 5);
        assertTrue(texts(root(topics)).containsAll(Arrays.asList("选择本次聊天的话题", "只能选择1个", "日常生活", "旅行")));
        pickTopic(topics, 1);
        pressCall(topics);
        Dialog type = awaitDialog(R.id.dialog_submit1);
        assertTrue(texts(root(type)).containsAll(Arrays.asList("语音通话", "视频通话")));
        click(root(type), R.id.dialog_submit1);

        Intent intent = shadowOf(topics).getNextStartedActivity();
        assertEquals(StartCallActivity.class.getName(), intent.getComponent().getClassName());
        RCBean bean = (RCBean) intent.getSerializableExtra("bean");
        // Topic row 1 travels as "Travel", and the voice choice sets session type "0".
        assertEquals(Arrays.asList("2001", "11", "Travel", "10", "0", "Tom", "0"), Arrays.asList(bean.getTeacherId(), bean.getCategoryId(),
                bean.getTopic(), bean.getRemainderMinutes(), bean.getSessionType(), bean.getStudentName(), bean.getUserType()));
        assertNotNull(bean.getUserId());
        StartCallActivity call = launch(StartCallActivity.class, intent);
        assertTrue(texts(root(call)).containsAll(Arrays.asList("Emma", "正在等待对方接听…")));

        // The microphone and camera granted at the call's request dial it once: one reminder, one record.
        answerPermissions(call, true);
        // The call connects and posts its record about a second after dialing. A single reminder
        // dialog and a single record show that granting the permissions dialed once.
        later(1000);
        waitFor(() -> server.chatRecord(sessionId()) != null);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.dialog_bg) != null).count());
        assertEquals(1, api("chatRecord/list", "{}").getAsJsonObject().get("totalCount").getAsInt());
    }

    @Test
    public void withoutATopicTheCallIsRefusedAndLoggedOutItOpensLogin() {
        // No login here, so the topic check must come before the login check: an empty choice
        // gives a toast, and a chosen topic then opens login.
        agreed();
        TopicListActivity topics = topics();
        pressCall(topics);
        assertEquals("请选择话题", toast());
        pickTopic(topics, 2);
        pressCall(topics);
        assertEquals(LoginActivity.class.getName(), started(MyApp.getInstance()));
    }

    @Test
    public void anUnnamedProfileIsSentToFillItIn() {
        // A logged-in student whose nickname is still the default is sent to `LoginInfoActivity`
        // with type "1" instead of calling.
        loggedIn(PHONE);
        TopicListActivity topics = topics();
        pickTopic(topics, 0);
        pressCall(topics);
        assertEquals("请先完善信息", toast());
        Intent intent = shadowOf(topics).getNextStartedActivity();
        assertEquals(LoginInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("type"));
    }

    @Test
    public void offlineTeacherNoMinutesAndUnderThreeMinutesAreHandledBeforeTheCallType() {
        // The checks run in order: teacher online, then any balance, then at least three minutes.
        // At 0 coins the offline toast shows first; once the teacher is online, the no-coins
        // dialog leads to recharge.
        named(0);
        server.setTeacherOnline("2001", false);
        TopicListActivity topics = topics();
        pickTopic(topics, 0);
        pressCall(topics);
        waitFor(() -> "当前语伴不在线".equals(toast()));

        server.setTeacherOnline("2001", true);
        pressCall(topics);
        Dialog buy = awaitDialog(R.id.dialog_cancel);
        assertEquals("您还没有购买e币，请购买后使用该功能", ((TextView) buy.findViewById(R.id.dialog_message)).getText().toString());
        click(root(buy), R.id.dialog_submit);
        assertEquals(RechargeActivity.class.getName(), started(topics));

        // 20 e-coins give 2 minutes, which triggers the warning. Its buy button opens recharge but
        // keeps the dialog up, and only its cancel button goes on to the call-type dialog.
        server.setBalance(PHONE, 20);
        pressCall(topics);
        Dialog warn = awaitDialog(R.id.dialog_cancel);
        assertTrue(texts(root(warn)).containsAll(Arrays.asList("您的通话时长不足三分钟，为了您的通话体验，建议您先去购买e币", "去购买", "立即通话")));
        click(root(warn), R.id.dialog_submit);
        assertTrue(warn.isShowing());
        assertEquals(RechargeActivity.class.getName(), started(topics));
        click(root(warn), R.id.dialog_cancel);
        Dialog type = awaitDialog(R.id.dialog_submit2);
        click(root(type), R.id.dialog_submit2);
        RCBean bean = (RCBean) shadowOf(topics).getNextStartedActivity().getSerializableExtra("bean");
        // The video choice gives session type "1", and the 20-coin balance travels as 2 remaining
        // minutes.
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(bean.getSessionType(), bean.getRemainderMinutes()));
    }

    // ---- 3. The call ----

    @Test
    public void aVoiceCallRingsConnectsTogglesSpeakerSwitchesToVideoAndHangsUpToItsOrder() throws ReflectiveOperationException {
        // Before the peer answers, the ringtone plays, the reminder shows and the complaint button
        // `iv_right` stays hidden.
        named(100);
        StartCallActivity call = call(false);
        assertTrue(ringing());
        assertTrue(texts(root(awaitDialog(R.id.dialog_bg))).contains("通话提醒"));
        assertEquals(View.GONE, call.findViewById(R.id.iv_right).getVisibility());

        // One second in, the call connects: the record appears and the ringtone stops. Two more
        // seconds put the timer at 00:03, and the complaint button now shows.
        later(1000);
        String session = sessionId();
        waitFor(() -> server.chatRecord(session) != null);
        assertFalse(ringing());
        later(2000);
        assertEquals("00:03", ((TextView) call.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(View.VISIBLE, call.findViewById(R.id.iv_right).getVisibility());

        AudioManager audio = (AudioManager) MyApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
        assertFalse(audio.isSpeakerphoneOn());
        // The speaker button flips both its own selected state and the system speakerphone.
        press(call, R.id.iv_speaker);
        assertTrue(call.findViewById(R.id.iv_speaker).isSelected());
        assertTrue(audio.isSpeakerphoneOn());

        // Switching to video first shows the connect notice. Half a second later the label offers
        // a switch back to voice, and the speaker row is hidden.
        press(call, R.id.iv_switch_audio);
        assertTrue(texts(root(latestDialog())).contains(StartCallActivity.Msg_Tip_Notify_Connect));
        later(500);
        assertEquals("切到语音通话", ((TextView) call.findViewById(R.id.tv_switch_audio)).getText().toString());
        assertEquals(View.GONE, call.findViewById(R.id.ll_speaker).getVisibility());

        // Back asks for confirmation. Cancelling keeps the session alive; confirming hangs up,
        // finishes within 500 ms and opens the order for this session.
        call.onBackPressed();
        Dialog ask = awaitDialog(R.id.dialog_cancel);
        assertEquals("通话要结束了吗？记得和语伴说再见哦～", ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
        click(root(ask), R.id.dialog_cancel);
        assertNotNull(RCManager.getInstance().getCallSession());
        call.onBackPressed();
        click(root(awaitDialog(R.id.dialog_cancel)), R.id.dialog_submit);
        later(500);
        assertTrue(call.isFinishing());
        Intent order = shadowOf(call).getNextStartedActivity();
        assertEquals(OrderConsumptionActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(session, order.getStringExtra("sessionId"));
    }

    @Test
    public void noMinutesClosesTheCallAndAFailedRecordHangsUp() {
        // A bean with "0" remaining minutes makes the screen toast and finish at once, before any
        // dialing.
        named(100);
        RCBean empty = new RCBean();
        empty.setTeacherId("2001");
        empty.setRemainderMinutes("0");
        StartCallActivity none = launch(StartCallActivity.class, new Intent(MyApp.getInstance(), StartCallActivity.class).putExtra("bean", empty));
        assertEquals("暂无通话时长", toast());
        assertTrue(none.isFinishing());

        StartCallActivity call = call(true);
        // The balance drops to 5, under one minute's 10 coins, after dialing but before the
        // one-second connect. The record request then fails, the screen shows the error toast and
        // hangs up, and no record exists.
        server.setBalance(PHONE, 5);
        later(1000);
        waitFor(() -> "链接错误，请重新拨打".equals(toast()));
        String session = sessionId();
        later(1000);
        assertTrue(call.isFinishing());
        assertEquals(null, server.chatRecord(session));
    }

    @Test
    public void theMinutesLimitWarnsAndHangsUpByItself() {
        // 40 e-coins give a 4-minute limit. Once connected, the remote view tagged with teacher id
        // 2001 fills the large area and the local view sits alone in the small one.
        named(40);
        StartCallActivity call = call(true);
        later(1000);
        String session = sessionId();
        waitFor(() -> server.chatRecord(session) != null);
        assertEquals("2001", ((ViewGroup) call.findViewById(R.id.rl_large)).getChildAt(0).getTag());
        assertEquals(1, ((ViewGroup) call.findViewById(R.id.fl_little)).getChildCount());
        // At 60 s the warning says 3 minutes remain. At 239 s the zero-minutes toast shows while
        // the session is still live, and the hang-up follows one second later at 240 s, opening
        // the order.
        later(60_000);
        assertEquals("\u24D8 您剩余通话时长3分钟，3分钟后系统将自动挂断，合理安排您的通话时间，敬请谅解！",
                ((TextView) latestDialog().findViewById(R.id.dialog_message)).getText().toString());
        later(179_000);
        assertEquals("您剩余通话时长为0，将自动为您挂断", toast());
        assertNotNull(RCManager.getInstance().getCallSession());
        later(1000);
        assertEquals(null, RCManager.getInstance().getCallSession());
        assertEquals(session, shadowOf(call).getNextStartedActivity().getStringExtra("sessionId"));
    }

    @Test
    public void theInCallComplaintEndsTheCallAndItsOrderShowsTheNoticeThenSavesTheVideo() throws ReflectiveOperationException {
        named(100);
        StartCallActivity call = call(true);
        later(1000);
        String session = sessionId();
        waitFor(() -> server.chatRecord(session) != null);
        // Backdating by 65 s makes the order read a 2-minute charge: 20 e-coins, 80 left.
        server.backdateCall(session, 65);
        // A tap on the small window brings the local video to the large one, clipped to its new size.
        SurfaceView local = (SurfaceView) ((ViewGroup) call.findViewById(R.id.fl_little)).getChildAt(0);
        // A down and up at the same point count as a tap on the small window.
        long t = SystemClock.uptimeMillis();
        local.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        local.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        later(100);
        assertSame(local, ((ViewGroup) call.findViewById(R.id.rl_large)).getChildAt(0));
        Outline outline = new Outline();
        Rect clip = new Rect();
        local.getOutlineProvider().getOutline(local, outline);
        outline.getRect(clip);
        // After the swap, the outline clips to the view's full new size.
        assertEquals(new Rect(0, 0, local.getWidth(), local.getHeight()), clip);
        // A complaint from inside the call ends it. The order screen then opens with the complaint
        // notice already up.
        press(call, R.id.iv_right);
        click(root(awaitDialog(R.id.dialog_submit1)), R.id.dialog_submit1);
        complain(awaitDialog(R.id.dialog_recyclerView), "语伴在通话中一直不说话，也不回答我的问题，体验很差。");
        waitFor(() -> "投诉成功！".equals(toast()));
        later(500);
        assertTrue(call.isFinishing());

        OrderConsumptionActivity order = (OrderConsumptionActivity) next(call);
        Dialog notice = awaitDialog(R.id.dialog_title);
        assertEquals("投诉成功", ((TextView) notice.findViewById(R.id.dialog_title)).getText().toString());
        JsonObject record = server.chatRecord(session);
        assertEquals(1, record.get("complaintFlag").getAsInt());
        assertTrue(texts(root(order)).containsAll(Arrays.asList("Emma", "待评价", CommonUtils.formatChatSecond(record.get("chatSecond").getAsLong()),
                "20", "剩余e币：80", "订单编号：" + record.get("recordId").getAsString())));
        // Dismissing the complaint notice leads into the save-video question; confirming it sets
        // `replayFlag` on the record.
        click(root(notice), R.id.dialog_submit);
        Dialog save = awaitDialog(R.id.dialog_cancel);
        assertEquals("您是否要保存本次视频/录制？", ((TextView) save.findViewById(R.id.dialog_message)).getText().toString());
        click(root(save), R.id.dialog_submit);
        waitFor(() -> !save.isShowing());
        assertEquals("保存视频成功", toast());
        assertEquals(1, server.chatRecord(session).get("replayFlag").getAsInt());
    }

    // ---- 4. The call's order ----

    @Test
    public void fromTheConsumptionListAnOrderIsRatedAndTheRowTurnsRated() {
        // Main is launched first so the stack is main, order list, order; the success screen's
        // button must close everything above main and leave main open.
        named(100);
        MainActivity main = launch(MainActivity.class);
        JsonObject record = pastCall("s-1");
        String id = record.get("recordId").getAsString();
        OrderListActivity orders = launch(OrderListActivity.class);
        waitFor(() -> texts(root(orders)).contains("订单号：" + id));
        RecyclerView rows = list(root(orders).findViewById(R.id.viewPager));
        assertEquals("待评价", ((TextView) row(rows, 0).findViewById(R.id.tv_state)).getText().toString());
        tap(row(rows, 0));
        OrderConsumptionActivity order = (OrderConsumptionActivity) next(orders);
        waitFor(() -> texts(root(order)).contains("待评价"));
        String duration = CommonUtils.formatChatSecond(server.chatRecord("s-1").get("chatSecond").getAsLong());
        assertTrue(texts(root(order)).containsAll(Arrays.asList("Emma", duration, "20", "剩余e币：80", "通话类型：英语", "订单编号：" + id)));

        ViewGroup stars = order.findViewById(R.id.starView);
        for (int i = 0; i < 5; i++) {
            // Child `4 - i % 2` is index 4 for rows 0, 2 and 4 and index 3 for rows 1 and 3,
            // giving scores 5, 4, 5, 4, 5. With the anonymous box checked, the sent values join to
            // "545451".
            tap(((ViewGroup) stars.getChildAt(i).findViewById(R.id.ll_star)).getChildAt(4 - i % 2));
        }
        tap(order.findViewById(R.id.cb_state));
        ((EditText) order.findViewById(R.id.et_content)).setText("Emma 很有耐心");
        click(root(order), R.id.btn_submit);
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        Activity success = next(order);
        assertTrue(success instanceof SuccessEvaluateActivity);
        waitFor(() -> texts(root(order)).contains("已评价"));
        assertTrue(texts(root(order)).containsAll(Arrays.asList("Emma 很有耐心", "匿名评价")));
        JsonObject score = server.chatRecord("s-1").getAsJsonObject("chatScoreVo");
        String sent = "";
        for (String key : new String[]{"scoreA", "scoreB", "scoreC", "scoreD", "scoreE", "anonymousFlag"}) sent += score.get(key).getAsInt();
        assertEquals("545451", sent);
        // The list row behind the order changes to rated without being reloaded.
        assertEquals("已评价", ((TextView) row(rows, 0).findViewById(R.id.tv_state)).getText().toString());

        click(root(success), R.id.btn_submit);
        assertTrue(success.isFinishing());
        assertTrue(order.isFinishing() && orders.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void ratingNeedsAllFiveRowsComplaintNeedsTypeAndTwentyCharactersAndTheNumberCopies() {
        named(100);
        // A record that did not load takes no score.
        OrderConsumptionActivity missing = launch(OrderConsumptionActivity.class,
                new Intent(MyApp.getInstance(), OrderConsumptionActivity.class).putExtra("id", "none"));
        // An unknown id leaves the record unloaded, so even a full set of stars is refused with
        // the not-loaded toast.
        waitFor(() -> "记录不存在".equals(toast()));
        ViewGroup rows = missing.findViewById(R.id.starView);
        for (int i = 0; i < 5; i++) {
            tap(((ViewGroup) rows.getChildAt(i).findViewById(R.id.ll_star)).getChildAt(4));
        }
        click(root(missing), R.id.btn_submit);
        assertEquals("暂未加载完毕，请稍后再试", toast());

        String id = pastCall("s-3").get("recordId").getAsString();
        OrderConsumptionActivity order = launch(OrderConsumptionActivity.class,
                new Intent(MyApp.getInstance(), OrderConsumptionActivity.class).putExtra("id", id));
        waitFor(() -> texts(root(order)).contains("待评价"));
        ViewGroup stars = order.findViewById(R.id.starView);
        // Only four rows are scored, with 3 stars each, so submitting names the fifth row and
        // `scoreFlag` stays 0.
        for (int i = 0; i < 4; i++) {
            tap(((ViewGroup) stars.getChildAt(i).findViewById(R.id.ll_star)).getChildAt(2));
        }
        click(root(order), R.id.btn_submit);
        assertEquals("请为“准时守约”评分", toast());
        assertEquals(0, server.chatRecord("s-3").get("scoreFlag").getAsInt());

        click(root(order), R.id.tv_copy);
        ClipboardManager clip = (ClipboardManager) MyApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());

        click(root(order), R.id.iv_nav_right);
        click(root(awaitDialog(R.id.dialog_submit1)), R.id.dialog_submit1);
        Dialog complaint = awaitDialog(R.id.dialog_recyclerView);
        ((EditText) complaint.findViewById(R.id.dialog_message)).setText("语伴在通话中一直不说话，也不回答我的问题。");
        click(root(complaint), R.id.dialog_submit);
        assertEquals("请选择投诉类型", toast());
        // The type is now chosen, but 3 characters is under 20. Resending the 21-character text
        // succeeds.
        complain(complaint, "太短了");
        assertEquals("最少输入20个字符", toast());
        complain(complaint, "语伴在通话中一直不说话，也不回答我的问题。");
        Dialog notice = awaitDialog(R.id.dialog_title);
        assertEquals("投诉成功", ((TextView) notice.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(1, server.chatRecord("s-3").get("complaintFlag").getAsInt());
        click(root(notice), R.id.dialog_submit);
        // After a complaint, the same menu item reads as complained and is disabled.
        click(root(order), R.id.iv_nav_right);
        Dialog menu = awaitDialog(R.id.dialog_submit1);
        assertEquals("已投诉", ((TextView) menu.findViewById(R.id.dialog_submit1)).getText().toString());
        assertFalse(menu.findViewById(R.id.dialog_submit1).isEnabled());
    }

    // ---- 5. A missed call ----

    @Test
    public void hangingUpBeforeThePeerAnswersReportsAMissedCall() throws ReflectiveOperationException {
        // Hanging up at 500 ms, before the one-second connect, ends the session at once. It
        // reports one missed call with the tag and teacher, and finishes without opening an order.
        named(100);
        StartCallActivity call = call(true);
        later(500);
        press(call, R.id.iv_hang_up);
        assertEquals(null, RCManager.getInstance().getCallSession());
        waitFor(() -> server.missedCalls().size() == 1);
        JsonObject missed = server.missedCalls().get(0);
        assertEquals(Arrays.asList("11", "2001"), Arrays.asList(missed.get("chatTagId").getAsString(), missed.get("teacherId").getAsString()));
        later(500);
        assertTrue(call.isFinishing());
        assertEquals(null, shadowOf(call).getNextStartedActivity());
    }
}
