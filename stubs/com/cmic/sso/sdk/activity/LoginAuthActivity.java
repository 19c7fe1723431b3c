/*
 * Stand-in for the one-tap sign-in page of another operator: an empty Activity, never opened here.
 */
package com.cmic.sso.sdk.activity;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
