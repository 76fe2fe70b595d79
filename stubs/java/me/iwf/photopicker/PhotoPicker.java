/*
 * Stand-in for me.iwf.photopicker.PhotoPicker, written from the app's callers. Picking photos is the
 * device's own screen here: start() opens the system's image picker for a result, which
 * PhotoPickUtils.onActivityResult turns into file paths.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class PhotoPicker {
    /** The request code the app's screens use for the picker's result. */
    public static final int REQUEST_CODE = 233;

    static Context appContext;

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private int photoCount = 1;

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        /** The system picker offers the camera itself where the device has one. */
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        /** The picker asks for images of every type, GIFs among them. */
        public PhotoPickerBuilder setShowGif(boolean showGif) {
            return this;
        }

        /** The system picker shows its own previews. */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            appContext = activity.getApplicationContext();
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, photoCount > 1);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
