/*
 * Keeps one shared record of where call audio goes and switches AudioManager between speaker,
 * earpiece, wired headset and Bluetooth SCO. checkVoice picks a route from what is connected,
 * setVoiceType applies it and tells the listener, and stopVoice undoes it at call end, returning
 * the mode to normal and dropping the listener.
 */
package com.valnorix.android.student.utils.rc;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;

import com.valnorix.android.student.utils.CommonCallback;

/**
 * 通话音频输出切换：扬声器、听筒、有线耳机、蓝牙耳机
 */
public class VoiceUtil {

    public enum VoiceType {
        // 蓝牙耳机
        Bluetooth,
        // 有线耳机
        WiredHead,
        // 扬声器
        Speaker,
        // 听筒
        Incoming
    }

    /**
     * Created on the first getInstance call and kept in a static field from then on.
     */
    private static VoiceUtil instance;

    /**
     * Last route applied; Speaker is also what stopVoice resets it to.
     */
    private VoiceType voiceType = VoiceType.Speaker;
    private CommonCallback<VoiceType> listener;

    private VoiceUtil() {
    }

    public static VoiceUtil getInstance() {
        if (instance == null) {
            instance = new VoiceUtil();
        }
        return instance;
    }

    /**
     * Receives (1, type) after every route change, the first one from checkVoice.
     */
    public void setListener(CommonCallback<VoiceType> listener) {
        this.listener = listener;
    }

    public VoiceType getVoiceType() {
        return voiceType;
    }

    /**
     * 外放或听筒
     */
    public void setSpeaker(Context context, boolean active) {
        setVoiceType(context, active ? VoiceType.Speaker : VoiceType.Incoming);
    }

    /**
     * Routes call audio through the given output. Wired headsets take over from the earpiece by
     * themselves, so WiredHead and Incoming only turn the speaker and Bluetooth SCO off.
     */
    public void setVoiceType(Context context, VoiceType type) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Set on every switch, so a checkVoice call alone is enough to put audio into
        // communication mode.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        if (type == VoiceType.Bluetooth) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        } else {
            // SCO is torn down only when it is on, so switching between speaker and earpiece
            // leaves Bluetooth untouched.
            if (audioManager.isBluetoothScoOn()) {
                audioManager.setBluetoothScoOn(false);
                audioManager.stopBluetoothSco();
            }
            // WiredHead and Incoming both end here with the speaker off; the two differ only in
            // the recorded voiceType.
            audioManager.setSpeakerphoneOn(type == VoiceType.Speaker);
        }
        voiceType = type;
        if (listener != null) {
            listener.callback(1, type);
        }
    }

    /**
     * 检测当前连接的耳机：蓝牙优先，其次有线耳机，都没有时视频用扬声器、语音用听筒
     */
    public void checkVoice(Context context, boolean isAudio) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (isBluetoothHeadsetConnected()) {
            setVoiceType(context, VoiceType.Bluetooth);
        } else if (audioManager.isWiredHeadsetOn()) {
            setVoiceType(context, VoiceType.WiredHead);
        } else {
            setVoiceType(context, isAudio ? VoiceType.Incoming : VoiceType.Speaker);
        }
    }

    /**
     * True when the device has a Bluetooth adapter at all, whether it is switched on or not.
     */
    public boolean isSupportBluetooth() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    private boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            // All three checks must hold: an adapter exists, it is switched on, and the headset
            // profile is connected; a paired but disconnected headset gives false.
            return adapter != null && adapter.isEnabled()
                    && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            // Without the Bluetooth permission no headset can be seen.
            return false;
        }
    }

    /**
     * 通话结束，恢复默认音频输出
     */
    public void stopVoice(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.isBluetoothScoOn()) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        // The route goes back to the Speaker default and the listener is dropped, so a later call
        // needs setListener again to hear route changes.
        voiceType = VoiceType.Speaker;
        listener = null;
    }
}
