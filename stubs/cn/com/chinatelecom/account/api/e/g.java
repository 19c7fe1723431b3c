// Stand-in for the telecom sign-in SDK's delayed report flush; not the SDK's own code.
package cn.com.chinatelecom.account.api.e;

import android.app.AppGlobals;

import java.util.TimerTask;

public class g extends TimerTask {
    @Override
    public void run() {
        // The SDK flushes with the application it runs in.
        ReportCache.upload(AppGlobals.getInitialApplication());
    }
}
