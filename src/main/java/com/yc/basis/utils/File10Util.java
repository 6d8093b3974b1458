/*
 * Keeps files in the app's private files directory and copies them out to the shared Pictures
 * folder. getFilePath builds a path and creates its folder. saveFile streams a download into a
 * temp file beside the target and renames it in, reporting through the callback. saveBitmap
 * compresses a bitmap straight to its path, and savePhotoAlbum copies an existing file out. All
 * copying goes through one loop with an 8 KB buffer.
 */
package com.yc.basis.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.yc.basis.entrance.MyApplication;
import com.yc.basis.http.BaseDownloadCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class File10Util {

    /** Path of name in the app's files dir/dir (dir is created). */
    public static String getFilePath(String dir, String name) {
        File folder = new File(MyApplication.context.getFilesDir(), dir);
        // The result is ignored because mkdirs also returns false when the folder already exists.
        folder.mkdirs();
        return new File(folder, name).getPath();
    }

    /** Writes to a temp file first, so a half-written file never has the final name. */
    public static void saveFile(String dir, String name, InputStream in, BaseDownloadCallBack callBack) {
        File file = new File(getFilePath(dir, name));
        File tmp = null;
        try (InputStream is = in) {
            // Made in the target's own folder so renameTo stays on one file system; createTempFile
            // adds a random part, so two saves of one name get separate temp files.
            tmp = File.createTempFile(name, ".tmp", file.getParentFile());
            try (OutputStream out = new FileOutputStream(tmp)) {
                copy(is, out);
            }
            // A false renameTo falls through to the cleanup and failed() below.
            if (tmp.renameTo(file)) {
                callBack.success(file.getPath());
                return;
            }
        } catch (IOException e) {
        }
        // tmp is still null when createTempFile itself threw.
        if (tmp != null) {
            tmp.delete();
        }
        callBack.failed();
    }

    /** The saved path, or "" on failure. */
    public static String saveBitmap(String dir, String name, Bitmap bitmap) {
        File file = new File(getFilePath(dir, name));
        // Only a name ending in .png, in any letter case, is written as PNG; every other name
        // becomes JPEG. Quality 100 matters only for JPEG.
        Bitmap.CompressFormat format = name.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            if (bitmap.compress(format, 100, out)) {
                return file.getPath();
            }
        } catch (IOException e) {
        }
        // Removes any partly written file so no caller finds it at that path.
        file.delete();
        return "";
    }

    /** Copies the file into the shared Pictures folder; throws when it can't. */
    public static void savePhotoAlbum(String path) throws Exception {
        File src = new File(path);
        // The copy keeps the source file's name and overwrites any file of that name already in
        // Pictures.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(new File(folder, src.getName()))) {
            copy(in, out);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 only at end of stream, and n can be smaller than the buffer, so only n
        // bytes are written each round.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
