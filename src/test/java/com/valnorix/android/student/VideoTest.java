/*
 * Tests for the replay list: kept call recordings, their playback through the GSY video manager,
 * paging, and deletion. keptCalls creates calls through the API and marks each one replayable, and
 * openVideos reaches VideoListActivity from the mine page's record entry. Each test then checks
 * both what the list shows and what the server stores for a record.
 */
package com.valnorix.android.student;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.valnorix.android.student.activity.MineActivity;
import com.valnorix.android.student.activity.VideoListActivity;
import com.valnorix.android.student.adapter.VideoListAdapter;
import com.valnorix.android.student.utils.TimeUtils;
import com.valnorix.android.student.view.SampleCoverVideo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VideoTest extends AppTest {
    private static final String PHONE = "13800000020";

    /** Calls that ended and were kept for replay, made through the back end's own endpoints. */
    private void keptCalls(int count) {
        // The balance is set once, before any call, and calls get sessions s-1 up to s-count.
        server.setBalance(PHONE, 100);
        for (int i = 1; i <= count; i++) {
            api("chatRecord/rongCloudCallInfo", "{\"chatCallBizInfo\":{\"rongCloudSessionId\":\"s-" + i + "\",\"chatTagId\":\"11\",\"teacherId\":\"2001\"}}");
            api("chatRecord/setChatCallCanReplay", "{\"replayFlag\":\"1\",\"rongCloudSessionId\":\"s-" + i + "\"}");
        }
    }

    private VideoListActivity openVideos() {
        MineActivity mine = launch(MineActivity.class);
        click(mine.getWindow().getDecorView(), R.id.tv_record);
        return (VideoListActivity) next(mine);
    }

    @Test
    public void keptRecordingPlaysAndIsDeleted() {
        loggedIn(PHONE);
        keptCalls(1);
        VideoListActivity videos = openVideos();
        RecyclerView rows = list(videos.getWindow().getDecorView());
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // The row shows the teacher's name and the call type.
        assertTrue(texts(row(rows, 0)).containsAll(java.util.Arrays.asList("Emma", "英语")));
        // A same-day recording shows its end on the 24-hour clock.
        long begin = new java.util.GregorianCalendar(2026, java.util.Calendar.DECEMBER, 17, 18, 9).getTimeInMillis();
        // Start plus 3 × 60,000 ms ends three minutes later, at 18:12. Because the end falls on
        // the same day, only its time is appended after the dash.
        assertEquals("2026.12.17 18:09-18:12", TimeUtils.getVideoTime(begin, begin + 3 * 60_000));

        SampleCoverVideo player = row(rows, 0).findViewById(R.id.video_item_player);
        pause();
        player.getStartButton().performClick();
        assertTrue(player.isPlaying());
        // Playing row 0 sets the manager's tag to the player's PLAY_TAG and its position to 0, the
        // row's adapter position.
        assertEquals(SampleCoverVideo.PLAY_TAG, GSYVideoManager.instance().getPlayTag());
        assertEquals(0, GSYVideoManager.instance().getPlayPosition());

        click(row(rows, 0), R.id.iv_delete);
        click(latestDialog().getWindow().getDecorView(), R.id.dialog_submit1);
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        // Confirming the delete removes the row, and the server marks the record with deletedFlag
        // 1.
        assertEquals(1, server.chatRecord("s-1").get("deletedFlag").getAsInt());
    }
    @Test
    public void recordingsPageAndTheOneScrolledAwayIsReleased() {
        loggedIn(PHONE);
        // The test waits for at least 10 of the 12 recordings, and the scroll to position 10 loads
        // the rest.
        keptCalls(12);
        VideoListActivity videos = openVideos();
        RecyclerView rows = list(videos.getWindow().getDecorView());
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 10);
        SampleCoverVideo player = row(rows, 0).findViewById(R.id.video_item_player);
        pause();
        player.getStartButton().performClick();
        assertEquals(0, GSYVideoManager.instance().getPlayPosition());

        rows.scrollToPosition(10);
        waitFor(() -> ((VideoListAdapter) rows.getAdapter()).getData().size() == 12);
        // Once playing row 0 is scrolled away, the manager's play position is reset to -1 and that
        // player stops.
        assertEquals(-1, GSYVideoManager.instance().getPlayPosition());
        assertFalse(player.isPlaying());

        // Cancelling the delete keeps the row.
        rows.scrollToPosition(11);
        click(row(rows, 11), R.id.iv_delete);
        click(latestDialog().getWindow().getDecorView(), R.id.dialog_cancel);
        // Cancelling keeps all 12 rows, and the server's record for s-1 stays undeleted.
        assertEquals(12, ((VideoListAdapter) rows.getAdapter()).getData().size());
        assertEquals(0, server.chatRecord("s-1").get("deletedFlag").getAsInt());
    }

    @Test
    public void withoutRecordingsOrLoginTheEmptyViewShows() {
        agreed();
        VideoListActivity videos = openVideos();
        waitFor(() -> texts(videos.findViewById(R.id.empty_view)).contains("暂无视频"));
        // Without login or recordings, the empty view shows its message and the list container is
        // hidden.
        assertEquals(View.GONE, videos.findViewById(R.id.rl_recycler).getVisibility());
    }
}
