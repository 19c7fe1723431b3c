/*
 * Records the screen to an mp4 file in three steps that share static state. startScreenRecord
 * works out size and output path and asks for capture permission, and the host activity must
 * forward its result to onActivityResult. That method wires a virtual display of the screen into a
 * MediaRecorder surface and starts recording; stopScreenRecord ends it and releases everything.
 * Only one recording can be held at a time, since all objects live in static fields.
 */
package com.valnorix.android.student.utils.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.valnorix.android.student.utils.CommonCallback;

import java.io.File;

/**
 * 录屏：MediaProjection 取屏幕画面，MediaRecorder 写成 mp4
 */
public class TalScreenUtils {
    /**
     * Request code that onActivityResult uses to pick out the capture-permission result from other
     * results of the host activity.
     */
    private static final int REQUEST_CODE_SCREEN_RECORD = 10086;

    private static MediaProjectionManager projectionManager;
    private static MediaProjection mediaProjection;
    private static VirtualDisplay virtualDisplay;
    private static MediaRecorder mediaRecorder;
    /**
     * Pending listener; onActivityResult does nothing while it is null, which is the case after
     * clearRecordElement.
     */
    private static CommonCallback<String> recordCallback;
    /**
     * Path of the latest recording; kept after stop so getScreenRecordFilePath still returns it.
     */
    private static String filePath;
    private static int width, height, dpi;

    /**
     * Asks for capture permission; recording starts in onActivityResult. The callback gets
     * (-1, message) on failure and (1, file path) once recording runs.
     */
    public static void startScreenRecord(Activity activity, CommonCallback<String> callback) {
        recordCallback = callback;
        projectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (projectionManager == null) {
            callback.callback(-1, "当前设备不支持录屏");
            return;
        }
        // Sizes are rounded down to even numbers, for example 1081 x 2341 pixels become 1080 x
        // 2340.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The encoder needs even sizes.
        width = metrics.widthPixels / 2 * 2;
        height = metrics.heightPixels / 2 * 2;
        dpi = metrics.densityDpi;
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            // Falls back to internal storage when external storage is unavailable.
            dir = activity.getFilesDir();
        }
        // A timestamp in the name gives each start its own file.
        filePath = new File(dir, "record_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_CODE_SCREEN_RECORD);
    }

    /**
     * 录屏授权结果
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SCREEN_RECORD || recordCallback == null) {
            return;
        }
        CommonCallback<String> callback = recordCallback;
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.callback(-1, "未获得录屏权限");
            return;
        }
        try {
            mediaRecorder = new MediaRecorder();
            // MediaRecorder demands this order: source, then output format, then encoder and video
            // settings, then output file, then prepare; getSurface is only valid after prepare.
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setVideoSize(width, height);
            mediaRecorder.setVideoFrameRate(30);
            // Bit rate grows with pixel count; 1080 x 2340 gives 5 x 2,527,200 = 12,636,000 bits
            // per second.
            mediaRecorder.setVideoEncodingBitRate(5 * width * height);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            // Newer systems refuse a virtual display from a projection without a callback.
            mediaProjection.registerCallback(new MediaProjection.Callback() {
            }, new Handler(Looper.getMainLooper()));
            // The virtual display mirrors the screen at the recorder's size and density and draws
            // straight into the recorder's input surface.
            virtualDisplay = mediaProjection.createVirtualDisplay("screen_record", width, height, dpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
            mediaRecorder.start();
            // The file path is reported only after recording has started.
            callback.callback(1, filePath);
        } catch (Exception e) {
            e.printStackTrace();
            // Tears down whatever was built before the failure.
            release();
            callback.callback(-1, "录屏失败");
        }
    }

    /**
     * 停止录屏，文件保存在 getScreenRecordFilePath()
     */
    public static void stopScreenRecord(Activity activity) {
        try {
            if (mediaRecorder != null) {
                // mediaRecorder is null if recording never began, so stop is then skipped.
                mediaRecorder.stop();
            }
        } catch (RuntimeException e) {
            // Stopping right after the start leaves no valid file.
            e.printStackTrace();
        }
        // Releases recorder, display and projection and drops the callback; filePath is left as it
        // is.
        clearRecordElement();
    }

    public static String getScreenRecordFilePath() {
        return filePath;
    }

    /**
     * 释放录屏相关对象
     */
    public static void clearRecordElement() {
        release();
        recordCallback = null;
    }

    /**
     * Each object is released only if present and then nulled, so a second call finds nothing to
     * release.
     */
    private static void release() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }
}
