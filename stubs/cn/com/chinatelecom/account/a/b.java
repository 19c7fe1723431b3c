// Stand-in for the telecom sign-in service's report upload: there is no such service here, so it
// keeps what it was handed, in order, for whoever reads it.
package cn.com.chinatelecom.account.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class b {
    public static final List<String> sent = new ArrayList<>();

    public static synchronized void a(Context context, List<String> reports) {
        sent.addAll(reports);
    }

    public static synchronized void a(Context context, String json) {
        sent.add(json);
    }
}
