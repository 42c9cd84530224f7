/*
 * Maps image Uris to files and writes shrunken, upright JPEG copies. getFileUri turns this app's
 * FileProvider Uris into file Uris so getRealFilePath can return a real path, and
 * scaleAndSaveImage decodes a file, rotates and scales it with one matrix and writes a JPEG at
 * quality 90 into the cache directory.
 */
package com.zalnotra.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /** The file Uri behind a Uri of this app's FileProvider (res/xml/file_paths.xml); others stay. */
    public static Uri getFileUri(Uri uri, Context context) {
        if ((context.getPackageName() + ".fileprovider").equals(uri.getAuthority())) {
            // Only the last path segment is kept, so a Uri ending in /photo.jpg maps to photo.jpg
            // in the app's external Pictures folder.
            return Uri.fromFile(new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    uri.getLastPathSegment()));
        }
        return uri;
    }

    /** The path of a file Uri. */
    public static String getRealFilePath(Context context, Uri uri) {
        return uri.getPath();
    }

    /**
     * Saves a JPEG copy in the cache, turned upright by its EXIF orientation and scaled down to fit
     * maxWidth x maxHeight; returns its path, or "" when that fails.
     */
    public static String scaleAndSaveImage(String path, int maxWidth, int maxHeight, Context context) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                return "";
            }
            int degrees;
            // A missing tag reads as 0; flipped orientations also fall to 0 degrees.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
                case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
                case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
                case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
                default: degrees = 0;
            }
            boolean turned = degrees % 180 != 0;
            int width = turned ? bitmap.getHeight() : bitmap.getWidth();
            int height = turned ? bitmap.getWidth() : bitmap.getHeight();
            // Sizes are taken after rotation and the scale is capped at 1: a 1600x1200 photo
            // fitted into 800x800 scales by min(0.5, 0.667) = 0.5 to 800x600.
            float scale = Math.min(1f, Math.min((float) maxWidth / width, (float) maxHeight / height));
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            matrix.postScale(scale, scale);
            // createBitmap applies the rotation, then the scale, to the whole source in one
            // filtered pass.
            Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            File file = new File(context.getCacheDir(), "scaled_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                upright.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
