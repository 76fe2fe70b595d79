/*
 * File uris give their path at once. Document uris from external storage are joined onto the
 * storage root, and media document uris are rewritten to a MediaStore content uri. Every other
 * uri, the rewritten ones included, is asked for its DATA column.
 */
package com.garsavo.kxcloudclassroom.uitls;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 由 Uri 得到文件的绝对路径, for the file, media and document uris that a picker hands back.
 */
public class UriUtils {

    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids have the form type:rest, so "image:42" splits into "image" and "42".
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Only the part after the colon is used, so "primary:DCIM/a.jpg" becomes the
                // storage root plus "/DCIM/a.jpg".
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Any type other than image or audio is looked up in the video table.
                Uri contentUri = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                uri = ContentUris.withAppendedId(contentUri, Long.parseLong(split[1]));
            }
        }
        String path = null;
        // The path stays null when the provider returns no cursor or the cursor has no row.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
