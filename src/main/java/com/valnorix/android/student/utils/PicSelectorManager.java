/*
 * Runs the pick-an-image flow for a host activity and uploads the result. `showDialog` leads to
 * `takePicture` or `selectPicture`. Each checks permissions through `BaseActivity`, then starts
 * the camera or gallery with a request code. The host must forward its `onActivityResult` here.
 * That method may chain into the system crop screen (`corp`) and then reports a `Uri` to
 * `mCallback`. Because the class is a singleton, `mCallback` and `isCrop` are shared by all
 * callers and must be set before the flow starts. Camera output and crop output both go to one
 * fixed file, `CROP_FILE_NAME`. `uploadImage` turns a `Uri` into a `File` and posts it as
 * multipart form data.
 */
package com.valnorix.android.student.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.valnorix.android.student.R;
import com.valnorix.android.student.base.BaseActivity;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.view.dialog.RadishDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PicSelectorManager {

    /**
     * Request codes passed to `startActivityForResult` and matched again in `onActivityResult`.
     * The host activity must pass them through unchanged.
     */
    public static final int INTENT_CROP = 2;
    public static final int INTENT_TAKE = 3;
    public static final int INTENT_SELECT = 4;
    /**
     * Single file under the external storage root that both the camera and the crop screen write
     * to. It is deleted before every new capture or selection.
     */
    public static final String CROP_FILE_NAME = "crop_file.jpg";

    /**
     * Eager singleton, so a later `setCallback` replaces the callback for every caller.
     */
    private static PicSelectorManager instance = new PicSelectorManager();
    private PicSelectorManager() {
    }
    public static PicSelectorManager getInstance() {
        return instance;
    }

    /**
     * `checkPermission` picks one of these arrays by its `type` argument and by SDK level. The
     * type-1 arrays add `CAMERA` to storage write. The Q and pre-Q variants hold the same entries
     * here.
     */
    private String[] permissionsQ1 = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String[] permissions1 = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String[] permissionsQ0 = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String[] permissions0 = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Once permission is granted, this deletes the old crop file and asks a camera app to write to
     * `buildUri`. It returns without calling back when no camera app exists. Exceptions are only
     * printed, so the callback never hears of them.
     */
    public void takePicture(BaseActivity activity) {
        checkPermission(activity, 1, (code, data) -> {
            try {
                clearCropFile(buildLocalFileUri());
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // On N and later this is a `FileProvider` content `Uri`; earlier it is a file
                // `Uri`. Both name the same file that the `INTENT_TAKE` branch later checks.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, buildUri(activity));
                if (!isIntentAvailable(activity, intent)) return;
                activity.startActivityForResult(intent, INTENT_TAKE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * The activity's checker reports `-1` on refusal, which shows an error toast and skips
     * `callback`. Any other code runs `callback` with `(1, null)`. `type` 1 asks for camera plus
     * storage; anything else asks for storage only.
     */
    private void checkPermission(BaseActivity activity, int type, CommonCallback callback) {
        activity.checkPermission((resultCode, permissions) -> {
            if (resultCode == -1) {
                ToastUtils.showError("暂无权限");
                return;
            }
            callback.callback(1, null);
        }, type == 1 ? ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ? permissionsQ1 : permissions1) :
                ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ? permissionsQ0 : permissions0));
    }

    public void selectPicture(BaseActivity activity) {
        checkPermission(activity, 0, (code, data) -> {
            try {
                clearCropFile(buildLocalFileUri());
                // `ACTION_PICK` over the images content `Uri`. The chosen image comes back as
                // `data.getData()` under `INTENT_SELECT`.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                if (!isIntentAvailable(activity, intent)) return;
                activity.startActivityForResult(intent, INTENT_SELECT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * Starts the system crop screen. It returns false when no app handles the intent or the start
     * throws, so callers can report failure. True means a result will arrive as `INTENT_CROP`.
     */
    private boolean corp(Activity activity, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Lets the crop app read a content `Uri` such as the one `buildUri` returns on N and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Asks for a 1:1 crop scaled to 200×200, written as JPEG to the crop file rather than
        // returned inside the intent.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, buildLocalFileUri());
        if (!isIntentAvailable(activity, intent)) return false;
        try {
            activity.startActivityForResult(intent, INTENT_CROP);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Without a callback nothing is reported. `INTENT_SELECT`: without crop, the picked `Uri` is
     * reported as `(1, uri)`; with crop, it waits for the crop result; otherwise it reports `(-1,
     * null)`. `INTENT_CROP`: reports the crop file only when the result is `RESULT_OK` and the
     * file exists, else it stays silent.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mCallback == null) {
            LogUtils.e("onPhotoResultListener is not null");
            return;
        }
        switch (requestCode) {
            case INTENT_SELECT:
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    if (!isCrop) {
                        mCallback.callback(1, uri);
                        return;
                    } else if (corp(activity, uri)) {
                        return;
                    }
                }
                // Reached when no `Uri` came back or the crop screen could not start.
                mCallback.callback(-1, null);
                break;
            case INTENT_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    // The file the crop intent was told to write via `EXTRA_OUTPUT`.
                    File file = new File(buildLocalFileUri().getPath());
                    if (file.exists()) {
                        mCallback.callback(1, buildLocalFileUri());
                    }
                }
                break;
            case INTENT_TAKE:
                // `resultCode` is not read in this branch. Whether the camera's file exists
                // decides it, and with no file no callback is made.
                File file = new File(buildLocalFileUri().getPath());
                if (file.exists()) {
                    if (!isCrop) {
                        mCallback.callback(1, buildLocalFileUri());
                        return;
                    } else if (corp(activity, buildUri(activity))) {
                        return;
                    }
                    mCallback.callback(-1, null);
                }
                break;
        }
    }

    /**
     * File-scheme `Uri` for the crop file. It is used for deleting, for existence checks and as
     * the crop output.
     */
    private Uri buildLocalFileUri() {
        return Uri.fromFile(
                Environment.getExternalStorageDirectory())
                .buildUpon().appendPath(CROP_FILE_NAME).build();
    }

    /**
     * True when at least one activity matches with the default category. Callers check this before
     * starting, so `startActivityForResult` is not asked for an intent nothing handles.
     */
    protected boolean isIntentAvailable(Activity activity, Intent intent) {
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Returns true only when the file existed and was deleted. A null `Uri` or a missing file
     * gives false, with a log line either way.
     */
    public boolean clearCropFile(Uri uri) {
        if (uri == null) {
            return false;
        }
        File file = new File(uri.getPath());
        if (file.exists()) {
            boolean success = file.delete();
            if (success)
                LogUtils.e("Cached crop file cleared.");
            else
                LogUtils.e("Failed to clear cached crop file.");
            return success;
        } else {
            LogUtils.e("Trying to clear cached crop file but it does not exist.");
        }
        return false;
    }

    /**
     * The authority is the package name plus a string-resource suffix, and it must equal the
     * authority of a `FileProvider` declared for the app. Before N a plain file `Uri` is returned.
     */
    private Uri buildUri(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity,
                    activity.getPackageName() + activity.getResources().getString(R.string.rc_authorities_fileprovider),
                    new File(Environment.getExternalStorageDirectory().getPath() + File.separator + CROP_FILE_NAME));
        }
        return Uri.fromFile(
                Environment.getExternalStorageDirectory())
                .buildUpon().appendPath(CROP_FILE_NAME).build();
    }

    /**
     * Receives `(1, uri)` on success or `(-1, null)` on failure from `onActivityResult`.
     */
    CommonCallback<Uri> mCallback;

    /**
     * Read when the result arrives, so its value at that moment decides whether cropping happens.
     */
    private boolean isCrop = false;

    /**
     * Returns `this` so calls chain, for example
     * `getInstance().setCallback(cb).setCrop(true).showDialog(activity)`.
     */
    public PicSelectorManager setCallback(CommonCallback<Uri> callback) {
        mCallback = callback;
        return this;
    }

    public PicSelectorManager setCrop(boolean crop) {
        isCrop = crop;
        return this;
    }

    /**
     * Bottom-anchored, full-width dialog. `dialog_submit1` starts the camera flow,
     * `dialog_submit2` the gallery flow, and each closes the dialog.
     */
    public void showDialog(BaseActivity activity) {
        new RadishDialog.Builder(activity)
                .setView(R.layout.dialog_selector_pic)
                .setFullWidth()
                .setFromBottom(true)
                .setClick(R.id.dialog_cancel, (dialog, view) -> dialog.dismiss())
                .setClick(R.id.dialog_submit1, (dialog, view) -> {
                    takePicture(activity);
                    dialog.dismiss();
                })
                .setClick(R.id.dialog_submit2, (dialog, view) -> {
                    selectPicture(activity);
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * From Q on, the `Uri` is copied to the cache directory; earlier its path is used directly. If
     * no file results, the `DATA` column from the content resolver is tried, and a null there
     * reports `(-1, null)`. The callback runs on OkHttp's worker thread, not the main thread.
     */
    public void uploadImage(Context context, Uri uri, CommonCallback<String> callback) {
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        // A new client is built on each call.
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        File file = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            file = uriToFileApiQ(uri, context);
        } else {
            file = new File(uri.getPath());
        }
        // Also covers a pre-Q content `Uri` whose path is not a real file on disk.
        if(file == null || !file.exists()){
            String realPathFromUri = getRealPathFromUri(context, uri);
            LogUtils.e("realPathFromUri:"+realPathFromUri);
            if (realPathFromUri == null) {
                callback.callback(-1, null);
                return;
            }
            file = new File(realPathFromUri);
        }
        // The part is named `uploadFile` and always typed `image/png`, whatever the real format.
        builder.addFormDataPart("uploadFile", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
        MultipartBody body = builder.build();
        client.newCall(new Request.Builder().addHeader("Authorization", LoginManager.getInstance().getToken()).
                url(RequestApi.getUrl(RequestApi.uploadHeadPic)).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("上传失败:" + e.getLocalizedMessage());
                callback.callback(-1, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as a string and passes it to the callback with code 1.
                String result = response.body().string();
                LogUtils.e("上传成功：" + result);
                callback.callback(1, result);
            }
        });
    }

    /**
     * Returns the DATA column of the first row, or null when there is no row; the cursor is closed
     * even when the query or read throws.
     */
    public String getRealPathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * A file scheme gives a `File` from the path with no copy. A content scheme is copied into the
     * cache directory. Other schemes, a null `Uri` or a failed copy return null. The name is a
     * numeric sum plus an extension from the MIME type: `currentTimeMillis()` plus a rounded value
     * from 1000 to 2000, so 5000 + 1500 gives `6500.jpg`.
     */
    public static File uriToFileApiQ(Uri uri, Context context) {
        File file = null;
        if (uri == null) return file;
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件保存到沙盒
            ContentResolver contentResolver = context.getContentResolver();
            String displayName = System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000)
                    + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
            File cache = new File(context.getCacheDir().getAbsolutePath(), displayName);
            // Try-with-resources closes both streams even when the copy throws; `cache` is only
            // returned after a full copy.
            try (InputStream is = contentResolver.openInputStream(uri);
                 FileOutputStream fos = new FileOutputStream(cache)) {
                // `android.os.FileUtils.copy` exists from API 29, which matches the Q guard in
                // `uploadImage`.
                FileUtils.copy(is, fos);
                file = cache;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
