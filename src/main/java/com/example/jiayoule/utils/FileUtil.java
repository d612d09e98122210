package com.example.jiayoule.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    private FileUtil() {
        throw new AssertionError("No instances");
    }

    /**
     * Saves bitmap as a JPEG named after the current time in the app's external pictures folder
     * (its private files folder when there is no external storage), creating the folder. Needs no
     * storage permission. Returns the file, or null when bitmap is null or the write fails.
     */
    public static File saveImage(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e(TAG, "Cannot create " + dir);
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            Log.e(TAG, "Cannot save " + file, e);
            return null;
        }
    }
}
