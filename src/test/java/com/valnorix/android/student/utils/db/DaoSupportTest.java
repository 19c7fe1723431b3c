/*
 * Exercises the helper that DaoSupportFactory hands out for a database named active in the app's
 * cache directory. Rows are inserted singly and as a list, read back through querySupport with a
 * selection and its arguments, then updated and deleted, and the row counts each call returns are
 * checked.
 */
package com.valnorix.android.student.utils.db;

import android.app.Application;

import com.valnorix.android.student.bean.ActiveCacheBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoSupportTest {

    public static class Row {
        public static final int VERSION = 1;
        public int count;
        public long time;
        public String name;
        public boolean flag;
    }

    private static DaoSupportFactory factory() {
        return DaoSupportFactory.getFactory(RuntimeEnvironment.getApplication().getCacheDir().getPath(), "active");
    }

    @Test
    public void dismissalsAreFoundPerUserAndPopUp() {
        IDaoSupport<ActiveCacheBean> dao = factory().getDao(ActiveCacheBean.class);
        dao.insert(new ActiveCacheBean("7", "42"));
        // The same pair inserted twice gives two rows, so the count for user 7 and pop-up 42 below
        // is 2.
        dao.insert(new ActiveCacheBean("7", "42"));
        dao.insert(Arrays.asList(new ActiveCacheBean("-1", "42"), new ActiveCacheBean("8", "43")));

        assertEquals(2, dao.querySupport().selection("userId=? And popAdvertisingId=?").selectionArgs("7", "42").query().size());
        assertEquals(1, dao.querySupport().selection("userId=? And popAdvertisingId=?").selectionArgs("-1", "42").query().size());
        assertEquals(0, dao.querySupport().selection("userId=? And popAdvertisingId=?").selectionArgs("7", "43").query().size());
        // The two duplicates plus the list's two rows make 4.
        assertEquals(4, dao.querySupport().query().size());
    }

    @Test
    public void fieldsOfEachTypeRoundTripAndUpdateAndDeleteMatchOnlyTheirRows() {
        IDaoSupport<Row> dao = factory().getDao(Row.class);
        Row row = new Row();
        row.count = 3;
        // This is larger than an int can hold, so the round trip checks that the long is stored
        // without truncation.
        row.time = 1_700_000_000_123L;
        row.name = "a";
        row.flag = true;
        dao.insert(row);
        row.name = "b";
        // The same object is inserted again after its name changes, leaving one row named a and
        // one named b.
        dao.insert(row);

        Row back = dao.querySupport().selection("name=?").selectionArgs("a").query().get(0);
        assertEquals(3, back.count);
        assertEquals(1_700_000_000_123L, back.time);
        assertEquals("a", back.name);

        row.count = 9;
        // Only the b row matches, so update reports one changed row and the a row keeps count 3.
        assertEquals(1, dao.update(row, "name=?", "b"));
        List<Row> updated = dao.querySupport().selection("count=?").selectionArgs("9").query();
        assertEquals(1, updated.size());
        assertEquals("b", updated.get(0).name);

        assertEquals(1, dao.delete("name=?", "a"));
        assertEquals(1, dao.querySupport().query().size());
    }
}
