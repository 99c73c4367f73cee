/*
 * Writes a Bitmap to a new file so it can be uploaded by path: JPEG for photos (ID cards, the
 * liveness frame, head crops) and PNG for signatures. Files go to the "images" folder of the app's
 * cache dir, each under a new unique name; the absolute path is returned, or null when there is
 * no bitmap or the file cannot be written.
 */
package com.rallevel.loan.client.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtil {

    private static final String TAG = "FileUtil";
    private static final String DIR_NAME = "images";
    private static final int JPEG_QUALITY = 90;

    private FileUtil() {
    }

    /** Saves the bitmap as a JPEG file; returns its absolute path, or null on failure. */
    public static String saveImage(Context context, Bitmap bitmap) {
        return save(context, bitmap, Bitmap.CompressFormat.JPEG, JPEG_QUALITY, ".jpg");
    }

    /** Saves the bitmap as a PNG file (keeps transparency); returns its path, or null on failure. */
    public static String savePngImage(Context context, Bitmap bitmap) {
        return save(context, bitmap, Bitmap.CompressFormat.PNG, 100, ".png");
    }

    private static String save(Context context, Bitmap bitmap, Bitmap.CompressFormat format,
                               int quality, String suffix) {
        if (context == null || bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        File dir = imageDir(context);
        if (dir == null) {
            return null;
        }
        File file = null;
        OutputStream out = null;
        try {
            // createTempFile picks a name that does not exist yet, so two saves in the same
            // millisecond (or from two threads) never overwrite each other.
            file = File.createTempFile("IMG_" + System.currentTimeMillis() + "_", suffix, dir);
            out = new FileOutputStream(file);
            if (!bitmap.compress(format, quality, out)) {
                throw new IOException("compress failed");
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "saving image failed", e);
            if (file != null) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static File imageDir(Context context) {
        File base = context.getCacheDir();
        if (base == null) {
            base = context.getFilesDir();
        }
        if (base == null) {
            return null;
        }
        File dir = new File(base, DIR_NAME);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
