package com.zalnotra.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.classroomsdk.manage.RoomPubMsgToIdUtil;
import com.classroomsdk.manage.SharePadMgr;
import com.classroomsdk.manage.WhiteBoardConfig;
import com.classroomsdk.utils.UploadFile;
import com.zalnotra.R;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.room.RoomVariable;
import com.zalnotra.tools.ImageUtils;
import com.zalnotra.tools.TKToast;
import com.zalnotra.ui.live.helper.TKLiveApi;
import com.velmeren.room.TKRoomManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TKFilePickerManager {

    /** --------------- 回调接口（返回选中的 Uri 列表） --------------- */
    public interface Callback {
        /**
         * The list can be empty when the result Intent has neither ClipData nor a data Uri, and
         * the upload methods then fall back to imageUri.
         */
        void onPicked(int requestCode, int resultCode, List<Uri> uris);
        /**
         * Called for any non-OK result code, and for an OK result with null data unless it is a
         * camera request with imageUri set.
         */
        void onCancel(int requestCode, int resultCode);
    }

    // 支持的请求类型（可扩展）
    public static final int REQ_IMAGE = 2001;
    public static final int REQ_VIDEO = 2002;
    public static final int REQ_AUDIO = 2003;
    public static final int REQ_ANY = 2004;
    public static final int REQ_CAMERA = 2005;
    public static final int REQ_IMAGE_ROTATE = 2006;
    public static final int REQ_CAMERA_ROTATE = 2007;

    public static final int CHAT_SELECT_IMAGE = 1001;        //聊天选择图片
    public static final int COURSE_SELECT_IMAGE = 1002;      //上传课件
    public static final int WHITEBOARD_SELECT_IMAGE = 1003;  //上传到小白板
    public static final int QUESTION_SELECT_IMAGE = 1004;    //问答上传图片
    public static final int STUDENT_COURSE_SELECT_IMAGE = 1005;    //学生上传课件

    /**
     * Static, so it is shared across all instances; takePhoto overwrites it on each call, and
     * onActivityResult, uploadFile and uploadAlbumImage read it as a fallback.
     */
    public static Uri imageUri;

    // ----- 成员变量 -----
    private Activity activity;      // 支持 Activity
    private Fragment fragment;      // 也支持 Fragment
    private Callback callback;
    /**
     * Set by takePhoto to the same file that imageUri points to.
     */
    public static File tempFile;

    /**
     * uploadFile matches these by substring on the MIME-derived extension, not as glob patterns.
     */
    public static String[] supportType = {"*.xls", "*.mov", "*.xlsx", "*.ppt", "*.pptx", "*.doc", "*.docx", "*.txt", "*.pdf", "*.jpg", "*.gif", "*.jpeg",
            "*.png", "*.bmp", "*.zip", "*.mp3", "*.mp4", "*.wav", "*.wmv"};

    /** --------------- 构造（Activity） --------------- */
    public TKFilePickerManager(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** --------------- 构造（Fragment） --------------- */
    public TKFilePickerManager(Fragment fragment, Callback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    /** The Activity, or the Fragment's activity when the Fragment constructor was used. */
    private Activity host() {
        // With the Fragment constructor this returns null while the Fragment is not attached to an
        // Activity.
        return activity != null ? activity : fragment.getActivity();
    }

    /**
     * Launches only if some Activity resolves the Intent; otherwise nothing starts and no callback
     * fires. The Fragment branch makes the result arrive in the Fragment's onActivityResult rather
     * than the Activity's.
     */
    private void startForResult(Intent intent, int requestCode) {
        if (activity != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        } else if (fragment != null && fragment.getActivity() != null && intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 选择图片（可以多选）
     *
     * @param allowMultiple 是否允许多选
     */
    public void pickImage(boolean allowMultiple) {
        pick("image/*", REQ_IMAGE, allowMultiple);
    }

    /**
     * 拍照
     */
    public void takePhoto() {

        // 调用相机拍照界面
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 创建拍照文件
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        Activity activity = host();
        // The app-specific external pictures dir needs no storage permission; the timestamp in
        // fileName keeps successive photos from overwriting each other.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        tempFile = file;

        // 转换为 URI
        imageUri = FileProvider.getUriForFile(
                activity,
                activity.getPackageName() + ".fileprovider",
                file
        );
        // 授予读写权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The camera app writes through the content Uri, so it needs the write grant as well as
        // the read grant.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // 指定输出路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        startForResult(intent, REQ_CAMERA);
    }

    /**
     * 选择视频（可以多选）
     *
     * @param allowMultiple 是否允许多选
     */
    public void pickVideo(boolean allowMultiple) {
        pick("video/*", REQ_VIDEO, allowMultiple);
    }

    /**
     * 选择音频（可以多选）
     *
     * @param allowMultiple 是否允许多选
     */
    public void pickAudio(boolean allowMultiple) {
        pick("audio/*", REQ_AUDIO, allowMultiple);
    }

    /**
     * 选择任意文件（可以多选）
     *
     * @param allowMultiple 是否允许多选
     */
    public void pickAny(boolean allowMultiple) {
        pick("*/*", REQ_ANY, allowMultiple);
    }

    private void pick(String mimeType, int requestCode, boolean allowMultiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        // CATEGORY_OPENABLE limits results to Uris that can be opened as a stream, which
        // saveUriToCache depends on.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);

        Intent chooser = Intent.createChooser(intent, "选择文件");
        startForResult(chooser, requestCode);
    }

    /**
     * 在宿主 Activity/Fragment 的 onActivityResult 中调用这个方法。
     * 你可以在 Activity 里调用： pickerManager.onActivityResult(requestCode, resultCode, data);
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no callback the result is dropped entirely, and onCancel is not called either.
        if (callback == null) return;

        if (resultCode == Activity.RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();

            // 优先尝试从 ClipData 读取多个
            ClipData clip = data.getClipData();
            if (clip != null) {
                int count = clip.getItemCount();
                for (int i = 0; i < count; i++) {
                    ClipData.Item item = clip.getItemAt(i);
                    Uri u = item.getUri();
                    uris.add(u);
                }
            } else {
                // 只有 data.getData()
                Uri single = data.getData();
                if (single != null) uris.add(single);
            }

            callback.onPicked(requestCode, resultCode, uris);
        } else if (resultCode == Activity.RESULT_OK && data == null && requestCode == REQ_CAMERA && imageUri != null) {
            callback.onPicked(requestCode, resultCode, new ArrayList<Uri>(Collections.singletonList(imageUri)));
        } else {
            callback.onCancel(requestCode, resultCode);
        }
    }

    /** --------------- 根据 Uri 查询文件原始名称（兼容 SAF） --------------- */
    private String getFileName(Context context, Uri uri) {
        String result = null;
        // Asks the provider for OpenableColumns.DISPLAY_NAME, the user-visible name that SAF
        // documents expose.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (idx >= 0) {
                    result = cursor.getString(idx);
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        if (result == null) {
            // 最后回退方案：使用 Uri 的最后一段
            result = uri.getLastPathSegment();
        }
        return result;
    }

    /** --------------- 将 Uri 指向的内容复制到 App 缓存目录并返回 File（易于上传或处理） --------------- */
    public File saveUriToCache(Context context, Uri uri) {
        try {
            String fileName = getFileName(context, uri);
            String extension = null;

            // 尝试从 MimeTypeMap 获取扩展名
            String mimeType = context.getContentResolver().getType(uri);
            if (mimeType != null) {
                extension = MimeTypeMap.getSingleton()
                        .getExtensionFromMimeType(mimeType);
            }

            if (fileName != null) {
                // 去掉路径部分，避免写到缓存目录之外
                fileName = new File(fileName).getName();
            }

            // 处理文件名为空或无后缀的情况
            if (fileName == null || fileName.trim().isEmpty()) {
                fileName = "temp_" + System.currentTimeMillis();
            }
            // The extension is appended only when the name has no dot; for example "notes" with
            // type application/pdf becomes "notes.pdf", while "a.b" is kept as is.
            if (extension != null && !fileName.contains(".")) {
                fileName += "." + extension;
            }

            File outFile = new File(context.getCacheDir(), fileName);
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(outFile)) {
                byte[] buf = new byte[1024];
                int len;
                if (in != null) {
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                }
            }
            return outFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 获取 Uri 的真实 MIME 类型
    private String getMimeType(Context context, Uri uri) {
        String mimeType;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            // content://
            ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            // file://
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        return mimeType;
    }

    // 获取文件扩展名,如 "mov"
    public String getFileExtension(Context context, Uri uri) {
        String mimeType = getMimeType(context, uri);
        if (mimeType == null) return "";
        // This can also return null for a MIME type that MimeTypeMap does not map; uploadFile
        // rejects both "" and null through TextUtils.isEmpty.
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
    }

    /**
     * Only the first Uri is uploaded, or imageUri when the list is empty. REQ_ANY and the two
     * camera codes are handled; any other request code does nothing.
     */
    public void uploadFile(int requestCode, List<Uri> uris) {
        Uri uri = uris.isEmpty() ? imageUri : uris.get(0);
        Activity activity = host();

        String pathString = null;

        switch (requestCode) {
            case REQ_ANY:
                // The extension comes from the MIME type, not from the file name, so a .docx whose
                // provider reports no type is rejected.
                String extension = getFileExtension(activity, uri);
                File cachedFile = saveUriToCache(activity, uri);
                if (cachedFile != null) {
                    pathString = cachedFile.getAbsolutePath();
                    if (!TextUtils.isEmpty(pathString)) {
                        try {
                            String serial;
                            boolean isSupport = false;

                            // This is a substring match against entries like "*.pdf". For example,
                            // "pdf" matches "*.pdf", and "doc" matches "*.doc". An empty or unknown
                            // extension matches none.
                            for (String supported : supportType) {
                                if (!TextUtils.isEmpty(extension) && supported.contains(extension)) {
                                    isSupport = true;
                                    break;
                                }
                            }
                            if (isSupport) {
                                // 规定文件大小
                                if (cachedFile.length() > RoomInfo.getInstance().getCoursemaxsize() * 1024 * 1024) {
                                    TKToast.showToast(activity, activity.getString(R.string.tk_course_max_size,
                                            RoomInfo.getInstance().getCoursemaxsize()));
                                    return;
                                }
                                // getString throws JSONException when "serial" is missing; the
                                // catch below then only logs it, and nothing is uploaded.
                                serial = TKRoomManager.getInstance().getRoomProperties().getString("serial");
                                WhiteBoardConfig.getsInstance().uploadRoomFile(serial, pathString, RoomSession.isClassBegin, 1);
                            } else {
                                TKToast.showToast(activity, "不支持改类型");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

            case REQ_CAMERA:
            case REQ_CAMERA_ROTATE:
                if (uri == null || TextUtils.isEmpty(uri.toString())) {
                    return;
                }
                try {
                    File file;

                    // 因为适配 android 7.0后采用的是FileProvider不再是Uri.fromFile(file)了
                    // 直接获取本地真实路径再旋转图片
                    String pathNew = ImageUtils.getRealFilePath(activity, ImageUtils.getFileUri(uri, activity));
                    // The FileProvider Uri is resolved to a file path first, and the path returned
                    // by scaleAndSaveImage is what gets checked and uploaded; an empty result
                    // aborts.
                    pathNew = ImageUtils.scaleAndSaveImage(pathNew, 800, 800, activity);
                    if (TextUtils.isEmpty(pathNew)) {
                        return;
                    }
                    file = new File(pathNew);

                    // Here the size is checked after scaling, whereas REQ_ANY checks the unscaled
                    // cached copy.
                    if (file.length() > RoomInfo.getInstance().getCoursemaxsize() * 1024 * 1024) {
                        TKToast.showToast(activity, activity.getString(R.string.tk_course_max_size,
                                RoomInfo.getInstance().getCoursemaxsize()));
                        return;
                    }
                    String serial = TKRoomManager.getInstance().getRoomProperties().getString("serial");
                    WhiteBoardConfig.getsInstance().uploadRoomFile(serial, pathNew, RoomSession.isClassBegin, 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The small-whiteboard recycle check runs before any copying.
     */
    public void uploadAlbumImage(List<Uri> uris, int requestCode) {
        // The same first-Uri-or-imageUri choice as in uploadFile.
        Uri uri = uris.isEmpty() ? imageUri : uris.get(0);
        Activity activity = host();
        // Only the small-whiteboard request is blocked while SharePadMgr.isRecycle is set; other
        // request codes continue.
        if (WHITEBOARD_SELECT_IMAGE == requestCode && SharePadMgr.isRecycle) {
            TKToast.showToast(activity, activity.getString(R.string.small_whiteboard_has_been_collected), Toast.LENGTH_LONG);
            return;
        }
        File file = saveUriToCache(activity, uri);
        if (file != null) {
            String pathString = file.getAbsolutePath();
            if (!TextUtils.isEmpty(pathString)) {
                try {
                    // The limit is checked on the cached original before scaling.
                    if (file.length() > RoomInfo.getInstance().getCoursemaxsize() * 1024 * 1024) {
                        TKToast.showToast(activity, activity.getString(R.string.tk_course_max_size,
                                RoomInfo.getInstance().getCoursemaxsize()));
                        return;
                    }
                    String imagePath = ImageUtils.scaleAndSaveImage(pathString, 800, 800, activity);
                    if (TextUtils.isEmpty(imagePath)) {
                        return;
                    }
                    String serial = TKRoomManager.getInstance().getRoomProperties().getString("serial");
                    // Chat, whiteboard and question images go through uploadDocument with
                    // conversion 0; every other code, such as course uploads, goes to
                    // uploadRoomFile.
                    if (requestCode == CHAT_SELECT_IMAGE ||
                            requestCode == WHITEBOARD_SELECT_IMAGE ||
                            requestCode == QUESTION_SELECT_IMAGE) {
                        // --------------- 上传图片文件 ---------------//
                        uploadDocument(imagePath, serial, 0, requestCode);
                    } else {
                        WhiteBoardConfig.getsInstance().uploadRoomFile(serial, imagePath,
                                RoomSession.isClassBegin, 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Reached only when the cached file's path is empty; if saveUriToCache returns
                // null, no message is shown.
                TKToast.showToast(activity, activity.getString(R.string.tips_image), Toast.LENGTH_SHORT);
            }
        }
    }

    public static void uploadDocument(String pathString, String serial, int conversion, int selectImageType) {
        String base_url = RoomVariable.getInstance().getBaseUrl();
        String uploadUrl = base_url + "/ClientAPI/uploaddocument";
        UploadFile uploadFile = new UploadFile();
        uploadFile.UploadOperation(uploadUrl);
        // The last argument is 1 for chat images and 2 for every other type; the current user's
        // peer id and nickname travel with the file.
        uploadFile.packageFile(pathString, serial, TKUserUtil.mySelf().getPeerId(), TKUserUtil.mySelf().getNickName(), conversion, selectImageType == CHAT_SELECT_IMAGE ? 1 : 2);
        uploadFile.start();
        uploadFile.setOnUploadListener(new UploadFile.onUploadListener() {

            @Override
            public void onUploadSuccess(JSONObject jsonObject) {
                // optString returns "" when the key is absent, so a reply without a swfpath still
                // dispatches with an empty path.
                String swf = jsonObject.optString("swfpath");
                if (selectImageType == CHAT_SELECT_IMAGE) {
                    String cosPath = jsonObject.optString("cospath");
                    ChatManager.getInstance().sendImageMessage(swf, cosPath);
                } else if (selectImageType == QUESTION_SELECT_IMAGE) {
                    TKLiveApi.getInstance().requestAskQuestion(swf, 2);
                } else {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("swfpath", swf);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Student uploads get their own message id with the peer id appended; for
                    // example, peer "p1" gives "MiniBlackBoard_upload#talk#p1", while the teacher
                    // always uses the fixed id.
                    String id = TKUserUtil.mySelf_isTeacher() ? "MiniBlackBoard_upload" : "MiniBlackBoard_upload#talk#" + TKUserUtil.mySelf().getPeerId();
                    String name = TKUserUtil.mySelf_isTeacher() ? "MiniBlackBoard_upload" : "MiniBlackBoard_upload_Student";
                    TKRoomManager.getInstance().pubMsg(name, id, RoomPubMsgToIdUtil.getInstance().getToExauditor(),
                            data.toString(), true, "BlackBoard_new", null);
                }
            }
        });
    }

}
