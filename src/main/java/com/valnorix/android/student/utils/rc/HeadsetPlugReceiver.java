/*
 * Turns wired-headset plug broadcasts and Bluetooth headset connection broadcasts into audio route
 * changes through RCManager.setVoiceType. It passes 2 for a plugged wired headset, 1 for a
 * connected Bluetooth headset, and 0 when either one goes away.
 */
package com.valnorix.android.student.utils.rc;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HeadsetPlugReceiver extends BroadcastReceiver {
    private final String TAG = HeadsetPlugReceiver.class.getSimpleName();
    public boolean FIRST_HEADSET_PLUG_RECEIVER = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            // ACTION_HEADSET_PLUG is a sticky broadcast, so the current plug state arrives right
            // after registration. This flag lets that first delivery pass without touching the
            // route; only later plug events switch it.
            if (FIRST_HEADSET_PLUG_RECEIVER) {
                int state = -1;
                // A missing state extra leaves state at -1, which matches neither branch and
                // changes nothing.
                if (intent.hasExtra("state")) {
                    state = intent.getIntExtra("state", -1);
                }

                if (state == 1) {
                    //插入耳机广播
                    RCManager.getInstance().setVoiceType(context, 2);
                } else if (state == 0) {
                    //拔出耳机广播
                    RCManager.getInstance().setVoiceType(context, 0);
                }
            } else {
                FIRST_HEADSET_PLUG_RECEIVER = true;
            }
        } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            // States other than connected and disconnected, such as connecting, fall through with
            // no route change.
            int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);

            if (state == BluetoothHeadset.STATE_CONNECTED) {
                //蓝牙已连接
                RCManager.getInstance().setVoiceType(context, 1);
            } else if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                //蓝牙断开
                RCManager.getInstance().setVoiceType(context, 0);
            }
        }
    }

}
