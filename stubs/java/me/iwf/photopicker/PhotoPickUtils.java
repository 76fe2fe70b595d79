/*
 * Stand-in for me.iwf.photopicker.PhotoPickUtils, written from the app's callers: reads the result of the
 * picker started by PhotoPicker (request code 233), copies each picked image into the app's cache and hands
 * the files' paths to the PickHandler; other request codes are left alone.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the result of the system picker started by PhotoPicker into file paths. A URI with the
 * file scheme is used as it is, and any other URI is copied into a new file in the app's cache.
 * Request codes other than 233 return without calling the handler, and onPreviewBack is never
 * called.
 */
public class PhotoPickUtils {

    public static void onActivityResult(int requestCode, int resultCode, Intent data, PickHandler handler) {
        if (requestCode != PhotoPicker.REQUEST_CODE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            handler.onPickCancle(requestCode);
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        if (uris.isEmpty() || PhotoPicker.appContext == null) {
            handler.onPickFail("没有选择图片", requestCode);
            return;
        }
        ArrayList<String> photos = new ArrayList<>();
        try {
            for (Uri uri : uris) {
                photos.add(toFile(uri).getAbsolutePath());
            }
        } catch (IOException e) {
            handler.onPickFail(e.toString(), requestCode);
            return;
        }
        handler.onPickSuccess(photos, requestCode);
    }

    private static File toFile(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = new File(PhotoPicker.appContext.getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
        InputStream in = PhotoPicker.appContext.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    public interface PickHandler {
        void onPickSuccess(ArrayList<String> photos, int requestCode);

        void onPreviewBack(ArrayList<String> photos, int requestCode);

        void onPickFail(String error, int requestCode);

        void onPickCancle(int requestCode);
    }
}
