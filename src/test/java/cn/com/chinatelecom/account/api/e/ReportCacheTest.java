/*
 * Robolectric tests of ReportCache's static state. getOrCreate must return one entry per appId
 * until archive moves that entry to pending and counts a scheduled flush. After archive and finish
 * calls, running g must leave two JSON records in b.sent and reset the pending list and the
 * counter.
 */
package cn.com.chinatelecom.account.api.e;

import android.app.Application;

import cn.com.chinatelecom.account.a.b;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportCacheTest {

    /**
     * ReportCache and b hold static state, so each test clears it to avoid seeing another test's
     * entries.
     */
    @Before
    public void setUp() {
        b.sent.clear();
        ReportCache.pending.clear();
        ReportCache.current = null;
        ReportCache.flushScheduled = 0;
    }

    @Test
    public void oneEntryPerAppIdUntilArchived() {
        e first = ReportCache.getOrCreate("app1");
        assertSame(first, ReportCache.getOrCreate("app1"));
        ReportCache.archive("app1");
        assertEquals(1, ReportCache.flushScheduled);
        assertEquals(1, ReportCache.pending.size());
        assertSame(first, ReportCache.pending.get(0));
        // archived: a new entry is made for the same appId
        assertEquals(false, first == ReportCache.getOrCreate("app1"));
        ReportCache.finish("app1");
    }

    @Test
    public void archiveThenFlushUploadsTheBatchAndAllowsANewSchedule() throws Exception {
        ReportCache.handleResult("app2", new JSONObject().put("result", 80000).put("msg", "fail"), "req-a");
        ReportCache.update("app2", null, "req-b");
        ReportCache.archive("app2");
        ReportCache.update("app2", new JSONObject().put("data", "x").put("k", 1), "req-c");
        ReportCache.handleResult("app3", new JSONObject().put("result", 0).put("msg", "ok"), "req-d");
        ReportCache.finish("app3");

        new g().run();

        // Expected order: the finished app3 record first, then the archived app2 record. The app2
        // record carries the first failed request id and a requests array of req-b, the JSON given
        // with req-c minus its data key, then req-c, including the update made after archive.
        assertEquals(2, b.sent.size());
        JSONObject finished = new JSONObject(b.sent.get(0));
        assertEquals("app3", finished.getString("appId"));
        assertEquals(false, finished.has("failedRequest"));
        JSONObject archived = new JSONObject(b.sent.get(1));
        assertEquals(80000, archived.getInt("result"));
        assertEquals("req-a", archived.getString("failedRequest"));
        assertEquals("[\"req-b\",\"{\\\"k\\\":1}\",\"req-c\"]", archived.getJSONArray("requests").toString());
        // The counter and pending list are back at zero, so a later archive can schedule again.
        assertEquals(0, ReportCache.flushScheduled);
        assertEquals(0, ReportCache.pending.size());
    }
}
