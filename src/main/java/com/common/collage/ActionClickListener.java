package com.common.collage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.xiaopo.flying.puzzle.PuzzleView;

import java.io.File;
import java.io.FileOutputStream;

/** 0 to 4 show that tab; 5 back; 6 save; 7 replace, 8 flip, 9 rotate the selected photo. */
public class ActionClickListener implements View.OnClickListener {
    public final CollageActivity activity;
    public final int kind;

    public ActionClickListener(CollageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kinds 0 to 4, and any value not listed, go to showTab.
        switch (kind) {
            case 5:
                activity.finish();
                break;
            case 6:
                save();
                break;
            case 7:
                activity.pickerHelper.pickImage();
                break;
            case 8:
            case 9:
                PuzzleView puzzleView = activity.puzzleView;
                if (kind == 8) {
                    puzzleView.flipHorizontally();
                } else {
                    puzzleView.rotate(90f);
                }
                // kept in bitmaps too, so that a new layout or size lays the turned photo out
                int index = puzzleView.getSelectedIndex();
                // No selection gives a negative index. The upper bound covers a bitmaps list
                // shorter than the view's pieces.
                if (index >= 0 && index < activity.bitmaps.size()) {
                    activity.bitmaps.set(index, puzzleView.getPieces().get(index));
                }
                break;
            default:
                activity.showTab(kind);
        }
    }

    /** Draws the collage at its size into a JPEG in the app's pictures folder and returns its Uri. */
    public final void save() {
        PuzzleView puzzleView = activity.puzzleView;
        // Cleared first so the selection highlight is not drawn into the saved image.
        puzzleView.clearSelection();
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            "collage_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The image has the view's pixel size, e.g. a 1080 by 1350 view gives a 1080 by 1350
            // JPEG. An unmeasured view has size 0, which throws here.
            Bitmap bitmap = Bitmap.createBitmap(puzzleView.getWidth(), puzzleView.getHeight(), Bitmap.Config.ARGB_8888);
            puzzleView.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            bitmap.recycle();
        } catch (Exception e) {
            // no size yet, or the folder cannot be written
            file.delete();
            Toast.makeText(activity, R.string.error_save_failed, Toast.LENGTH_LONG).show();
            return;
        }
        // The caller gets the file's Uri as the result data. The activity closes only after a
        // successful write.
        activity.setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        activity.finish();
    }
}
