package com.common.collage;

import android.app.Activity;
import android.content.Intent;

/** Starts the picker intent for its request code; the result comes back to onActivityResult. */
public class PickerCallback {
    public final Activity activity;

    public PickerCallback(Activity activity, int kind) {
        this.activity = activity;
    }

    /**
     * The activity's onActivityResult must handle requestCode. ImagePickerHelper uses 3001.
     */
    public final void launch(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
