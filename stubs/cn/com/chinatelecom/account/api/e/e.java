// Stand-in for the telecom sign-in SDK's report entry (one per appId); not the SDK's own code.
package cn.com.chinatelecom.account.api.e;

import org.json.JSONArray;
import org.json.JSONObject;

public class e {
    private final String appId;
    private final JSONArray requests = new JSONArray();
    private int result;
    private String msg;
    private String failedRequest;
    private long finishedAt;

    public e(String appId) {
        this.appId = appId;
    }

    public String a() {
        return appId;
    }

    public e a(int result) {
        this.result = result;
        return this;
    }

    public e e(String desc) {
        this.msg = desc;
        return this;
    }

    public void d(String request) {
        this.failedRequest = request;
    }

    public void g(String request) {
        requests.put(request);
    }

    public void b() {
        finishedAt = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("appId", appId).put("result", result).put("msg", msg)
                    .put("failedRequest", failedRequest).put("requests", requests)
                    .put("finishedAt", finishedAt).toString();
        } catch (Exception ex) {
            return "{}";
        }
    }
}
