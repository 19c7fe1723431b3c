/*
 * Stand-in for the one-tap sign-in page of one operator: an empty Activity, never opened here.
 */
package cn.jiguang.verifysdk;

import android.app.Activity;

public class CtLoginActivity extends Activity {
}
