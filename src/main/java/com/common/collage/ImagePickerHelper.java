/*
 * Builds a get-content intent for openable images and passes it with request code 3001 to the
 * callback, which starts it for a result.
 */
package com.common.collage;

import android.app.Activity;
import android.content.Intent;

/** Opens the system image picker for request 3001. */
public class ImagePickerHelper {
    public final PickerCallback callback;

    public ImagePickerHelper(Activity activity, PickerCallback callback) {
        this.callback = callback;
    }

    public final void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        callback.launch(intent, 3001);
    }
}
