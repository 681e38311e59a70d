package f5;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import com.common.collage.R;

/** Starts the picker intent for its request code; the result comes back to onActivityResult. */
public class PickerCallback {
    public final Activity activity;

    public PickerCallback(Activity activity, int kind) {
        this.activity = activity;
    }

    public final void launch(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.error_no_picker, Toast.LENGTH_LONG).show();
        }
    }
}
