/*
 * Robolectric tests drive CollageActivity through its real lifecycle. start() writes small
 * two-colour PNGs to the cache dir and passes their URIs under "collage_image_uris". It then
 * builds the activity and settles the background decodes before anything is asserted. Tests click
 * views, deliver activity results and read the activity's package-visible fields.
 * PurchaseState.hasEntitlement is static and outlives a test, so it is cleared after each one.
 * Tests that check real pixels or encoded files run in native graphics mode.
 */
package com.common.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import billing.PurchaseState;

import com.common.revenuecat.PaywallHostActivity;
import com.xiaopo.flying.puzzle.PuzzleLayouts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CollageActivityTest {

    /**
     * Without this reset, a test that sets the entitlement to true would unlock the ratios for
     * every test run after it.
     */
    @After
    public void resetEntitlement() {
        PurchaseState.hasEntitlement = false;
    }

    /** Writes a w by h PNG, its left half red and its right half blue. */
    private static Uri photo(String name, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(bitmap);
        // Clipping to the left half before drawing red gives, for w = 40, red columns 0 to 19 and
        // blue columns 20 to 39, so a pixel at x = 0 is red until the photo is mirrored.
        canvas.clipRect(0, 0, w / 2, h);
        canvas.drawColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The extension picks the encoder; the EXIF test asks for a .jpg name to get a JPEG
            // file it can tag.
            bitmap.compress(name.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Lets the background loads finish and delivers their results. */
    private static void settle() throws Exception {
        // get() blocks until an empty task queued behind the loads has run; the test relies on
        // that meaning the earlier loads have finished.
        CollageActivity.backgroundExecutor.submit(() -> { }).get();
        // Idling the main looper then runs the results the loads posted back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CollageActivity start(int photos) throws Exception {
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < photos; i++) {
            // Every starting photo is 40 by 30, so later checks on a height of 30 or a width of 40
            // tell an untouched piece from a replaced or rotated one.
            uris.add(photo("photo" + i + ".png", 40, 30));
        }
        Intent intent = new Intent().putParcelableArrayListExtra("collage_image_uris", uris);
        intent.setClassName(RuntimeEnvironment.getApplication(), CollageActivity.class.getName());
        // setup() takes the activity through create, start, resume and visible, so puzzleView has
        // a measured size for the taps and the saved JPEG.
        CollageActivity activity = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Taps the first piece, the left third of the first layout. */
    private static void selectFirstPiece(CollageActivity activity) {
        View view = activity.puzzleView;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A tap needs DOWN then UP at the same point; x = width / 6 is the centre of the left
            // third, and y = height / 2 is mid-height.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getWidth() / 6f, view.getHeight() / 2f, 0));
        }
    }

    @Test
    public void threePhotosAreLaidOut() throws Exception {
        CollageActivity activity = start(3);

        assertEquals(3, activity.puzzleView.getPieces().size());
        // The layout list holds one item per layout that PuzzleLayouts offers for three pieces.
        assertEquals(PuzzleLayouts.getLayouts(3).size(), activity.layoutAdapter.getItemCount());
        assertEquals(View.GONE, activity.hintView.getVisibility());
    }

    @Test
    public void aLayoutTapAppliesIt() throws Exception {
        CollageActivity activity = start(3);

        // Child 2 is the third visible layout item, which is why currentLayoutIndex is expected to
        // become 2.
        activity.layoutRecycler.getChildAt(2).performClick();
        // Idling runs the layout change before the view is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, activity.currentLayoutIndex);
        // Only the areas are compared, so the view may hold a different layout object as long as
        // it has the same shape.
        assertEquals(PuzzleLayouts.getLayouts(3).get(2).areas, activity.puzzleView.getPuzzleLayout().areas);
        assertEquals(3, activity.puzzleView.getPieces().size());
    }

    @Test
    public void theTabsShowTheSlidersThatReachTheView() throws Exception {
        CollageActivity activity = start(2);

        // The colour tab swaps the layout list for the panel that holds the sliders.
        activity.findViewById(R.id.tabColor).performClick();
        assertEquals(View.VISIBLE, activity.colorPanel.getVisibility());
        assertEquals(View.GONE, activity.layoutRecycler.getVisibility());
        ((SeekBar) activity.findViewById(R.id.seekPadding)).setProgress(12);
        ((SeekBar) activity.findViewById(R.id.seekRadian)).setProgress(20);
        ((SeekBar) activity.findViewById(R.id.seekOuterPadding)).setProgress(10);
        SeekBar border = activity.findViewById(R.id.seekBorder);
        border.setProgress(5);

        assertEquals(12, activity.puzzleView.getPiecePadding());
        assertEquals(20, activity.puzzleView.getPieceRadian());
        // The outer-padding slider is expected to reach the view as its own padding, checked here
        // on the left side.
        assertEquals(10, activity.puzzleView.getPaddingLeft());
        assertEquals(5, activity.puzzleView.getLineSize());
        assertTrue(activity.puzzleView.isNeedDrawLine());
        // A border of 0 turns line drawing off again, so the border slider both sets the line size
        // and switches the lines on or off.
        border.setProgress(0);
        assertFalse(activity.puzzleView.isNeedDrawLine());
    }

    private static void assertViewRatio(CollageActivity activity, float ratio) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) activity.puzzleView.getLayoutParams();
        // The ratio is read from the layout params; the 0.02 tolerance absorbs rounding of the
        // pixel sizes.
        assertEquals(ratio, params.width / (float) params.height, 0.02f);
    }

    @Test
    public void anUnlockedRatioResizesTheViewToIt() throws Exception {
        PurchaseState.hasEntitlement = true;
        CollageActivity activity = start(2);

        // Ratio view 3 is expected to be "9:16"; the entitlement set above lets it apply straight
        // away.
        activity.ratioViews.get(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("9:16", activity.aspectRatio);
        // 9 / 16 = 0.5625 is the expected width-to-height ratio.
        assertViewRatio(activity, 9 / 16f);
    }

    @Test
    public void aLockedRatioOnAPhoneOpensThePaywallAndKeepsTheRatio() throws Exception {
        CollageActivity activity = start(2);

        // Without the entitlement, ratio 1 is locked on a phone: the click opens the paywall host,
        // and both the ratio text and the selected index stay at their defaults.
        activity.ratioViews.get(1).performClick();

        assertEquals(PaywallHostActivity.class.getName(),
            shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1:1", activity.aspectRatio);
        assertEquals(0, activity.selectedRatioIndex);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void aLockedRatioOnALargeScreenApplies() throws Exception {
        CollageActivity activity = start(2);

        activity.ratioViews.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("4:5", activity.aspectRatio);
        // 4:5 gives 4 / 5 = 0.8.
        assertViewRatio(activity, 0.8f);
    }

    @Test
    public void aColourSwatchSetsTheBackgroundAndMovesTheSelection() throws Exception {
        CollageActivity activity = start(2);
        // Swatch 1 starts selected.
        assertTrue(activity.backgroundColorViews.get(1).isSelected());

        activity.backgroundColorViews.get(4).performClick();

        // The click paints the view with the palette colour at the same index and moves the
        // selection mark there.
        assertEquals(CollageActivity.colorPalette[4], ((ColorDrawable) activity.puzzleView.getBackground()).getColor());
        assertTrue(activity.backgroundColorViews.get(4).isSelected());
        assertFalse(activity.backgroundColorViews.get(1).isSelected());
    }

    @Test
    public void aPickedPhotoReplacesTheSelectedOne() throws Exception {
        CollageActivity activity = start(2);
        // A piece has to be selected first; replace acts on the selection.
        selectFirstPiece(activity);

        activity.findViewById(R.id.btn_replace).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 3001 marks the photo picker, which asks for any image type through
        // ACTION_GET_CONTENT.
        assertEquals(3001, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        // The replacement is 20 by 50, so a height of 50 shows it took the first slot.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            new Intent().setData(photo("new.png", 20, 50)));
        settle();

        assertEquals(50, activity.bitmaps.get(0).getHeight());
        // assertSame checks that the list entry and the piece are one Bitmap object, not two
        // copies.
        assertSame(activity.bitmaps.get(0), activity.puzzleView.getPieces().get(0));
        assertEquals(30, activity.puzzleView.getPieces().get(1).getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void flipMirrorsAndRotateTurnsTheSelectedPhoto() throws Exception {
        CollageActivity activity = start(2);
        selectFirstPiece(activity);
        assertEquals(Color.RED, activity.puzzleView.getPieces().get(0).getPixel(0, 0));

        activity.findViewById(R.id.btn_flip).performClick();
        // Mirroring moves the blue right half to the left, so pixel (0, 0) turns from red to blue.
        assertEquals(Color.BLUE, activity.puzzleView.getPieces().get(0).getPixel(0, 0));
        activity.findViewById(R.id.btn_rotate).performClick();

        Bitmap rotated = activity.puzzleView.getPieces().get(0);
        // A quarter turn swaps 40 by 30 into 30 by 40; the second piece keeps its width of 40, and
        // the turned bitmap also replaces the list entry.
        assertEquals(30, rotated.getWidth());
        assertEquals(40, rotated.getHeight());
        assertEquals(40, activity.puzzleView.getPieces().get(1).getWidth());
        assertSame(rotated, activity.bitmaps.get(0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void checkWritesTheJpegAndReturnsIt() throws Exception {
        CollageActivity activity = start(2);

        // The check button is expected to save a JPEG in the app's external Pictures dir, return
        // its file URI with RESULT_OK and finish.
        activity.findViewById(R.id.btn_check).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File file = new File(shadowOf(activity).getResultIntent().getData().getPath());
        assertEquals(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), file.getParentFile());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the size and MIME type, without decoding the pixels.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = Files.newInputStream(file.toPath())) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        assertEquals("image/jpeg", bounds.outMimeType);
        // The saved image has the same pixel width as the collage view.
        assertEquals(activity.puzzleView.getWidth(), bounds.outWidth);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backCloses() throws Exception {
        CollageActivity activity = start(2);

        activity.findViewById(R.id.btn_back).performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void fewerThanTwoPhotosShowsTheErrorAndCloses() throws Exception {
        // A single photo is one short of the two a collage needs, so the activity shows the error
        // toast and closes.
        CollageActivity activity = start(1);

        assertEquals(activity.getString(R.string.error_not_enough_photos), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aResultForAnotherRequestOrWithoutDataChangesNothing() throws Exception {
        CollageActivity activity = start(2);
        selectFirstPiece(activity);
        Bitmap first = activity.bitmaps.get(0);
        Intent data = new Intent().setData(photo("new.png", 20, 50));

        // Each call breaks one condition: a foreign request code, a cancelled result, null data,
        // and data without a URI.
        activity.onActivityResult(3002, Activity.RESULT_OK, data);
        activity.onActivityResult(3001, Activity.RESULT_CANCELED, data);
        activity.onActivityResult(3001, Activity.RESULT_OK, null);
        activity.onActivityResult(3001, Activity.RESULT_OK, new Intent());
        // Settling makes sure that any load these calls might have started has finished before the
        // check.
        settle();

        assertSame(first, activity.bitmaps.get(0));
        assertSame(first, activity.puzzleView.getPieces().get(0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void decodeSampledBitmapShrinksTurnsByExifAndRejectsNonImages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        // 1000 = 4000 / 4: the decoder sampled by 4, because a step of 2 would still leave 2000,
        // above the 1080 limit.
        Bitmap large = CollageActivity.decodeSampledBitmap(context, photo("large.png", 4000, 100), 1080);
        assertEquals(1000, large.getWidth());

        Uri turned = photo("turned.jpg", 40, 20);
        ExifInterface exif = new ExifInterface(turned.getPath());
        // A 90° orientation tag on a stored 40 by 20 JPEG should come back upright as 20 by 40.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap upright = CollageActivity.decodeSampledBitmap(context, turned, 1080);
        assertEquals(20, upright.getWidth());
        assertEquals(40, upright.getHeight());

        File text = new File(context.getCacheDir(), "notes.txt");
        Files.writeString(text.toPath(), "not an image");
        // Undecodable content gives null rather than an exception.
        assertNull(CollageActivity.decodeSampledBitmap(context, Uri.fromFile(text), 1080));
    }

    @Test
    public void parseAspectRatioFallsBackToOneOnBadText() {
        assertEquals(0.8f, CollageActivity.parseAspectRatio("4:5"), 0f);
        // A word, a missing part, a zero, a negative number, a non-numeric part and null each fall
        // back to 1; the bad text is the assertion message.
        for (String bad : new String[] {"abc", "4", "0:5", "-4:5", "4:x", null}) {
            assertEquals(bad, 1f, CollageActivity.parseAspectRatio(bad), 0f);
        }
    }
}
