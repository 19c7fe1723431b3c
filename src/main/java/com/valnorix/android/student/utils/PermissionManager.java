/*
 * Checks runtime permissions for an activity and reports through one stored callback: status 1
 * with the permissions when all are granted, -1 when the user declines the settings prompt.
 * checkPermission stores the callback, then either answers at once or asks the system for the
 * whole list with request code 100. The activity must forward its result to
 * onRequestPermissionsResult, which rechecks each permission and, if any is still denied, shows a
 * dialog leading to the app's settings page. The instance is created lazily and shared, so a new
 * check replaces the callback of one still pending.
 */
package com.valnorix.android.student.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    /**
     * Only one callback is kept; each checkPermission overwrites it, including with null.
     */
    private CommonCallback<String[]> mPermissionCallBack;
    private static PermissionManager instance;
    /**
     * Passed to requestPermissions, but onRequestPermissionsResult does not compare it.
     */
    private final int mRequestCode = 100;
    AlertDialog mPermissionDialog;


    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * 判断是否有权限
     *
     * @param permissionBack
     * @param permissions
     */
    public void checkPermission(Activity activity, CommonCallback<String[]> permissionBack, String... permissions) {
        mPermissionCallBack = permissionBack;
        // Below API 23 permissions are granted at install, so success is reported immediately.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (permissionBack != null) {
                permissionBack.callback(1, permissions);
            }
            return;
        }
        List<String> permissionArr = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                LogUtils.e("拒绝了的权限：" + permissions[i]);
                // 没有权限
                permissionArr.add(permissions[i]);
            }
        }

        if (permissionArr.size() > 0) { // 需要请求权限
            // The full list is requested, not just the denied ones: for CAMERA and RECORD_AUDIO
            // with only CAMERA missing, both are requested, and the granted one comes back
            // granted.
            ActivityCompat.requestPermissions(activity, permissions, mRequestCode);
        } else {// 否则 直接回调成功
            if (permissionBack != null) {
                permissionBack.callback(1, permissions);
            }
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     *
     * @param permissions  The requested permissions.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link PackageManager#PERMISSION_GRANTED}
     *                     or {@link PackageManager#PERMISSION_DENIED}.
     */
    public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults) {
        // An empty result, as when the request was interrupted, calls no callback.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        boolean permissions_all = true;
        // The real permission state is rechecked rather than grantResults, and the loop stops at
        // the first denial.
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                LogUtils.e("拒绝了的权限：" + permissions[i]);
                permissions_all = false;
                break;
            }
        }

        if (permissions_all) { // 申请到权限
            if (mPermissionCallBack != null) {
                mPermissionCallBack.callback(1, permissions);
            }
        } else { // 权限被拒绝
            // With no stored callback, a denial is ignored and no dialog appears.
            if (mPermissionCallBack != null) {
                showSystemPermissionsSettingDialog(activity, permissions);
            }
        }
    }

    /**
     * 引导跳转应用权限
     */
    private void showSystemPermissionsSettingDialog(Activity context, String[] permissions) {
        final String mPackName = context.getPackageName();
        // A dialog that is still open is shown again rather than rebuilt. Both buttons and a
        // cancel null the field, so the next denial builds a fresh one.
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(context)
                    .setMessage("Permission is disabled, please manually grant")
                    .setPositiveButton("Setting", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mPermissionDialog != null) {
                                mPermissionDialog.cancel();
                                mPermissionDialog = null;
                            }
                            // Opens this app's details page in system settings and finishes the
                            // activity; no callback is reported on this path.
                            Uri packageURI = Uri.parse("package:" + mPackName);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            context.startActivity(intent);
                            context.finish();
                        }
                    }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mPermissionDialog != null) {
                                mPermissionDialog.cancel();
                                mPermissionDialog = null;
                            }
                            // -1 tells the caller the permissions stayed denied.
                            mPermissionCallBack.callback(-1, permissions);
                        }
                    }).setOnCancelListener(dialog -> {
                        // The back key or an outside tap declines as cancel does. The buttons
                        // clear the field before this runs, so they report once.
                        if (mPermissionDialog == dialog) {
                            mPermissionDialog = null;
                            mPermissionCallBack.callback(-1, permissions);
                        }
                    }).create();
        }
        // Called on every denial, whether the dialog was just built or reused.
        mPermissionDialog.show();
    }
}
