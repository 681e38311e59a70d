/*
 * A collage editor screen. onCreate keeps up to nine non-null image URIs from the launching intent
 * and finishes if fewer than two remain. It then wires the tab bar, seek bars, color swatch rows
 * and aspect-ratio buttons, and queues decoding of those URIs on a static single-thread executor.
 * decodeSampledBitmap downsamples each image and hands it to rotateByExif. parseAspectRatio feeds
 * both resizePuzzleView and the ratio button icons. Styling fields such as pieceBorderWidth,
 * pieceRadian and backgroundColor are pushed onto the PuzzleView by applyLayoutByIndex, and
 * onDestroy recycles every bitmap left in the bitmaps list.
 */
package com.common.collage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmebex.cropimage.DeviceConfig;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleLayouts;
import com.xiaopo.flying.puzzle.PuzzleView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CollageActivity extends AppCompatActivity {

    /**
     * Both the border and background swatch rows are built from this palette. A six-digit
     * parseColor gives alpha FF, so "#FFFFFF" equals the default backgroundColor 0xFFFFFFFF and
     * "#000000" equals the default borderColor 0xFF000000; those two swatches therefore start out
     * highlighted. The 22 entries are all distinct, so the equality match in updateSwatchSelection
     * highlights at most one swatch per row.
     */
    public static final int[] colorPalette = {
        Color.parseColor("#000000"), Color.parseColor("#FFFFFF"), Color.parseColor("#EEEEEE"), Color.parseColor("#424242"),
        Color.parseColor("#F44336"), Color.parseColor("#FF9800"), Color.parseColor("#FFC107"),
        Color.parseColor("#4CAF50"), Color.parseColor("#009688"),
        Color.parseColor("#2196F3"), Color.parseColor("#3F51B5"), Color.parseColor("#9C27B0"),
        Color.parseColor("#E91E63"), Color.parseColor("#795548"),
        Color.parseColor("#FFF8E1"), Color.parseColor("#FCE4EC"), Color.parseColor("#E3F2FD"),
        Color.parseColor("#E8F5E9"), Color.parseColor("#F3E5F5"),
        Color.parseColor("#FFCDD2"), Color.parseColor("#BBDEFB"), Color.parseColor("#C8E6C9")
    };

    public PuzzleView puzzleView;
    public ImagePickerHelper pickerHelper;

    public RecyclerView layoutRecycler;
    public View paddingPanel;
    public View radianPanel;
    public View ratioPanel;
    public View colorPanel;
    public View hintView;
    public LinearLayout ratioContainer;
    public LinearLayout backgroundColorContainer;
    public LinearLayout borderColorContainer;
    public LayoutAdapter layoutAdapter;

    public final ArrayList<View> backgroundColorViews = new ArrayList<>();
    public final ArrayList<View> borderColorViews = new ArrayList<>();

    /**
     * Filled in onCreate, which skips null entries and stops adding once it holds 9.
     */
    public final ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * onDestroy recycles every non-null, not yet recycled entry, so anything still in this list
     * must not be drawn after the activity is destroyed.
     */
    public ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * applyLayoutByIndex uses this list's size as the first bound on an index, before it checks
     * the layouts returned for pieceCount.
     */
    public ArrayList layoutOptions = new ArrayList<>();

    /**
     * The piece count passed to PuzzleLayouts.getLayouts to pick the candidate layout list.
     */
    public int pieceCount;
    public int currentLayoutIndex = 0;
    /**
     * onCreate copies this value into seekPadding, and applyLayoutByIndex applies it to the view
     * as piece padding.
     */
    public int pieceBorderWidth = 8;
    public int pieceRadian = 0;
    public int backgroundColor = 0xFFFFFFFF;
    /**
     * A "w:h" string read through parseAspectRatio when the puzzle view is resized; malformed text
     * falls back to a square.
     */
    public String aspectRatio = "1:1";
    public int borderColor = 0xFF000000;
    public int outerPadding = 0;
    public int puzzleBorderWidth = 0;
    public final ArrayList<TextView> ratioViews = new ArrayList<>();
    public final ArrayList<AspectRatioOption> ratioOptions = new ArrayList<>();
    /**
     * Indexes ratioViews and ratioOptions in parallel; both lists are built in the same loop, so
     * index i refers to the same option in each.
     */
    public int selectedRatioIndex = 0;

    /**
     * A single worker thread runs image loads one at a time, in the order they were submitted.
     * Because the field is static, every instance of this activity shares it.
     */
    public static final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Rotates or flips the bitmap according to the EXIF orientation of the image at the given uri.
     */
    public static Bitmap rotateByExif(Context context, Uri uri, Bitmap src) {
        // Any failure while opening or reading EXIF falls through to the catch and returns src
        // unchanged.
        try {
            InputStream stream = context.getContentResolver().openInputStream(uri);
            if (stream == null) {
                return src;
            }
            // Try-with-resources on an already declared variable closes the stream on every path
            // out of this block.
            try (stream) {
                ExifInterface exif = new ExifInterface(stream);
                // A missing orientation tag reads as ORIENTATION_NORMAL, which lands in the
                // default branch.
                int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

                Matrix matrix = new Matrix();
                // Only the five listed orientations build a transform. Normal, transpose,
                // transverse and unknown values all return src untouched.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        matrix.postRotate(90f);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        matrix.postRotate(180f);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        matrix.postRotate(270f);
                        break;
                    case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                        matrix.postScale(-1f, 1f);
                        break;
                    case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                        matrix.postScale(1f, -1f);
                        break;
                    default:
                        return src;
                }

                // For 90 and 270 degrees the output swaps dimensions, for example 4000x3000
                // becomes 3000x4000. Filtering smooths the resampling.
                Bitmap rotated = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
                // createBitmap can return the source itself, so src is recycled only when a
                // distinct bitmap came back. Callers must use the returned bitmap, not src.
                if (rotated != src) {
                    src.recycle();
                }
                return rotated;
            }
        } catch (Throwable e) {
            return src;
        }
    }

    /**
     * Down sample the bitmap so that each sides are not longer than maxSide, and calibrate by EXIF.
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int maxSide) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the image dimensions into bounds and allocates no pixel
            // memory.
            bounds.inJustDecodeBounds = true;
            try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(stream, null, bounds);
            }

            // Non-positive dimensions mean the stream could not be parsed as an image, so null is
            // returned before any full decode.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }

            int sampleSize = 1;
            int longerSide = Math.max(bounds.outWidth, bounds.outHeight);
            // The sample size doubles until the longer side fits, using integer division. For
            // example, 4000x3000 with maxSide 1080 gives 4000/1 > 1080, then 4000/2 = 2000 > 1080,
            // then 4000/4 = 1000 stops, so sampleSize is 4 and the decode is about 1000x750.
            while (longerSide / sampleSize > maxSide) {
                sampleSize *= 2;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            // RGB_565 uses two bytes per pixel, half of ARGB_8888, and drops alpha.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap decoded;
            // The stream is reopened because the bounds pass already consumed the first one.
            try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
                decoded = BitmapFactory.decodeStream(stream, null, options);
            }
            if (decoded == null) {
                return null;
            }
            // EXIF correction runs on the downsampled bitmap, so the rotation touches fewer
            // pixels.
            return rotateByExif(context, uri, decoded);
        } catch (Throwable e) {
            // Every failure, including an out-of-memory error (caught because it is a Throwable),
            // is reported to the caller as null.
            return null;
        }
    }

    /**
     * Parse the ratio such as "4:5" into a float (4/5 = 0.8f).
     */
    public static float parseAspectRatio(String ratio) {
        try {
            // A null string, a string without a colon or non-numeric parts all throw and are
            // caught, giving 1. For example, "9:16" returns 0.5625, while "abc" or "0:5" return 1.
            String[] parts = ratio.split(":");
            float w = Float.parseFloat(parts[0].trim());
            float h = Float.parseFloat(parts[1].trim());
            if (w > 0 && h > 0) {
                return w / h;
            }
        } catch (Exception ignored) {
        }
        return 1f;
    }

    public final void applyLayoutByIndex(int index) {
        // The index must be valid for layoutOptions and also for the layouts list below, because
        // each list is bounds-checked separately.
        if (index < 0 || index >= layoutOptions.size()) {
            return;
        }

        ArrayList<PuzzleLayout> layouts = PuzzleLayouts.getLayouts(pieceCount);
        if (index >= layouts.size()) {
            return;
        }

        PuzzleLayout layout = layouts.get(index);
        // The layout is set first, then the current padding, radian and background values are
        // reapplied to it. The hint is hidden once a layout is shown.
        puzzleView.setPuzzleLayout(layout);
        puzzleView.setPiecePadding(pieceBorderWidth);
        puzzleView.setPieceRadian(pieceRadian);
        puzzleView.setBackgroundColor(backgroundColor);
        hintView.setVisibility(View.GONE);

        // A LayoutApplier is posted to the view's queue, so it runs on the main thread after the
        // current pass rather than inline.
        puzzleView.post(new LayoutApplier(this, 5, layout));
    }

    public final View createColorSwatch(int color, boolean selected) {
        View view = new View(this);
        // The color is stored as an Integer tag. styleSwatch and updateSwatchSelection unbox it
        // with a cast, so the tag must stay an Integer.
        view.setTag(color);
        int size = dpToPx(36);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.setMargins(dpToPx(6), 0, dpToPx(6), 0);
        view.setLayoutParams(layoutParams);
        styleSwatch(view, selected);
        return view;
    }

    public final int dpToPx(int dp) {
        // The result is rounded to the nearest pixel. For example, 36dp at density 2.75 is exactly
        // 99px.
        return Math.round(TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            getResources().getDisplayMetrics()));
    }

    public final void updateRatioButtons() {
        boolean isTablet = DeviceConfig.isLargeScreen;
        int iconBasePx = dpToPx(24);

        for (int i = 0; i < ratioViews.size(); i++) {
            TextView ratioView = ratioViews.get(i);
            boolean selected = i == selectedRatioIndex;
            // A locked option is shown as locked only on devices where DeviceConfig.isLargeScreen
            // is false. On large screens every option looks unlocked.
            boolean isLocked = ratioOptions.get(i).locked && !isTablet;

            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dpToPx(18));
            bg.setColor(selected
                ? getResources().getColor(R.color.brand, null)
                : getResources().getColor(R.color.panel_bg_3, null));
            ratioView.setBackground(bg);
            int textColor = selected
                ? Color.WHITE
                : getResources().getColor(R.color.text_primary, null);
            ratioView.setTextColor(textColor);
            // Locked options are dimmed to half opacity and get a lock glyph appended to their
            // label.
            ratioView.setAlpha(isLocked ? 0.5f : 1f);
            ratioView.setText(isLocked ? ratioOptions.get(i).label + " 🔒" : ratioOptions.get(i).label);
            ratioView.setCompoundDrawablePadding(dpToPx(4));

            // The icon rectangle keeps the option's shape inside a square of iconBasePx. At
            // density 2, iconBasePx is 48. For 16:9 (about 1.778) this gives 48x27; for 9:16
            // (0.5625) it gives 27x48.
            float ratioMultiplier = parseAspectRatio(ratioOptions.get(i).ratio);
            int rectW;
            int rectH;
            if (ratioMultiplier >= 1f) {
                rectW = iconBasePx;
                rectH = Math.round(iconBasePx / ratioMultiplier);
            } else {
                rectW = Math.round(iconBasePx * ratioMultiplier);
                rectH = iconBasePx;
            }
            // Each side is clamped to at least 6dp so that an extreme ratio never collapses the
            // outline to a sliver.
            int strokeW = Math.max(rectW, dpToPx(6));
            int strokeH = Math.max(rectH, dpToPx(6));
            int strokePx = dpToPx(2);
            // The outline uses the same color as the label, so the icon follows the selected and
            // unselected states.
            Drawable icon = new RatioIconDrawable(iconBasePx, strokeW, strokeH, strokePx, textColor);
            ratioView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        }
    }

    public final void showTab(int tab) {
        // Tabs 0 to 4 each show one pane and hide the rest. Any other value hides every pane and
        // leaves every tab untinted.
        layoutRecycler.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        paddingPanel.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        radianPanel.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
        ratioPanel.setVisibility(tab == 3 ? View.VISIBLE : View.GONE);
        colorPanel.setVisibility(tab == 4 ? View.VISIBLE : View.GONE);

        setTabTint(R.id.tabLayoutIcon, R.id.tabLayoutText, tab == 0);
        setTabTint(R.id.tabPaddingIcon, R.id.tabPaddingText, tab == 1);
        setTabTint(R.id.tabRadianIcon, R.id.tabRadianText, tab == 2);
        setTabTint(R.id.tabRatioIcon, R.id.tabRatioText, tab == 3);
        setTabTint(R.id.tabColorIcon, R.id.tabColorText, tab == 4);
    }

    /**
     * Keep the PuzzleView inside the act_editor_puzzleViewContainer and match the aspect ratio.
     */
    public final void resizePuzzleView() {
        View container = findViewById(R.id.act_editor_puzzleViewContainer);
        int w = container.getWidth();
        int h = container.getHeight();
        // Before the first layout pass the container reports zero size. In that case a
        // DeferredAction is posted to the container and the method returns without sizing
        // anything.
        if (w <= 0 || h <= 0) {
            container.post(new DeferredAction(this, 0));
            return;
        }

        int paddingDp = 12;
        // 12dp is reserved on each side, hence the doubling. Each available side is clamped to at
        // least 1px.
        int inset = dpToPx(paddingDp) * 2;
        int availW = Math.max(1, w - inset);
        int availH = Math.max(1, h - inset);
        float ratio = parseAspectRatio(aspectRatio);
        // The view is fitted to the width first and switches to fitting the height only if that
        // overflows. For example, with availW 1000, availH 1500 and ratio 9:16, targetH would be
        // about 1777.8, which is over 1500, so the size becomes 844x1500.
        float targetW = availW;
        float targetH = targetW / ratio;
        if (targetH > availH) {
            targetH = availH;
            targetW = targetH * ratio;
        }

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) puzzleView.getLayoutParams();
        params.width = Math.round(targetW);
        params.height = Math.round(targetH);
        // Clearing dimensionRatio stops ConstraintLayout from recomputing a side and overriding
        // the explicit pixel size.
        params.dimensionRatio = null;
        params.setMargins(0, 0, 0, 0);
        puzzleView.setLayoutParams(params);
        // This second deferred action runs after the new layout params have had a chance to take
        // effect.
        puzzleView.post(new DeferredAction(this, 1));
    }

    public final void setTabTint(int iconId, int textId, boolean selected) {
        // Selected tabs use tab_selected and the others use text_secondary; the same color tints
        // both the icon and the label.
        int color = getResources().getColor(selected ? R.color.tab_selected : R.color.text_secondary, null);
        ImageView icon = findViewById(iconId);
        icon.setColorFilter(color);
        TextView text = findViewById(textId);
        text.setTextColor(color);
    }

    public final void styleSwatch(View view, boolean selected) {
        int color = (int) view.getTag();

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        // A selected swatch gets a 3dp brand-colored ring, and an unselected one a 1dp light grey
        // ring. setSelected keeps the view's state in step with its look.
        if (selected) {
            drawable.setStroke(dpToPx(3), getResources().getColor(R.color.brand, null));
        } else {
            drawable.setStroke(dpToPx(1), 0xFFCCCCCC);
        }
        view.setBackground(drawable);
        view.setSelected(selected);
    }

    public final void updateSwatchSelection(int selectedColor, ArrayList<View> views) {
        for (View view : views) {
            // The tag is compared to selectedColor including alpha, so a color without alpha FF
            // would match no palette swatch.
            int color = (int) view.getTag();
            styleSwatch(view, color == selectedColor);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The method ignores results for other request codes, cancelled picks and null intents.
        if (requestCode != 3001 || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Uri uri = data.getData();
        if (uri == null) {
            return;
        }

        // The size cap matches the one used for the initial load in onCreate.
        int maxSide = DeviceConfig.isLargeScreen ? 1600 : 1080;
        Context context = getApplicationContext();
        // Decoding the picked image runs on the shared executor, queued behind any earlier load.
        backgroundExecutor.execute(new LoadImageTask(this, context, uri, maxSide, 2));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);
        // The picker helper is created before the URI check, so it exists even on the path that
        // finishes early.
        pickerHelper = new ImagePickerHelper(this, new PickerCallback(this, 0));

        ArrayList<Uri> rawUris = getIntent().getParcelableArrayListExtra("collage_image_uris");
        if (rawUris != null) {
            for (Uri uri : rawUris) {
                // Null URIs are skipped, and entries beyond the ninth are dropped without notice.
                if (uri != null && imageUris.size() < 9) {
                    imageUris.add(uri);
                }
            }
        }
        // With fewer than two images the screen shows an error and finishes. The return skips all
        // view setup, so none of the view fields are assigned on this path.
        if (imageUris.size() < 2) {
            Toast.makeText(this, R.string.error_not_enough_photos, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        View rootView = findViewById(R.id.act_editor_rootLayout);
        InsetsListener insetsListener = new InsetsListener(29);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);

        Window window = getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, rootView);
        // Passing false for both bars asks for light system icons, which suit dark bar
        // backgrounds.
        controller.setAppearanceLightStatusBars(false);
        controller.setAppearanceLightNavigationBars(false);

        puzzleView = findViewById(R.id.puzzleView);
        layoutRecycler = findViewById(R.id.layoutRecycler);
        hintView = findViewById(R.id.hint_view);
        paddingPanel = findViewById(R.id.panel_padding);
        colorPanel = findViewById(R.id.panel_color);
        radianPanel = findViewById(R.id.panel_radian);
        ratioPanel = findViewById(R.id.panel_ratio);
        ratioContainer = findViewById(R.id.ratioContainer);
        backgroundColorContainer = findViewById(R.id.backgroundColorContainer);
        borderColorContainer = findViewById(R.id.borderColorContainer);

        findViewById(R.id.btn_back).setOnClickListener(new ActionClickListener(this, 5));
        findViewById(R.id.btn_check).setOnClickListener(new ActionClickListener(this, 6));

        puzzleView.setTouchEnable(true);
        puzzleView.setNeedDrawLine(false);
        puzzleView.setNeedDrawOuterLine(false);
        puzzleView.setAnimateDuration(300);
        // Piece selection and the layout adapter each get their own PieceSelectionListener
        // instance, both bound to this activity.
        puzzleView.setOnPieceSelectedListener(new PieceSelectionListener(this));

        layoutAdapter = new LayoutAdapter(new PieceSelectionListener(this));
        layoutRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        layoutRecycler.setAdapter(layoutAdapter);

        findViewById(R.id.btn_replace).setOnClickListener(new ActionClickListener(this, 7));
        findViewById(R.id.btn_flip).setOnClickListener(new ActionClickListener(this, 8));
        findViewById(R.id.btn_rotate).setOnClickListener(new ActionClickListener(this, 9));

        // Switch the bottom selection bar
        findViewById(R.id.tabLayout).setOnClickListener(new ActionClickListener(this, 0));
        findViewById(R.id.tabPadding).setOnClickListener(new ActionClickListener(this, 1));
        findViewById(R.id.tabRadian).setOnClickListener(new ActionClickListener(this, 2));
        findViewById(R.id.tabRatio).setOnClickListener(new ActionClickListener(this, 3));
        findViewById(R.id.tabColor).setOnClickListener(new ActionClickListener(this, 4));

        // The layout list is the pane shown first.
        showTab(0);

        SeekBar seekPadding = findViewById(R.id.seekPadding);
        SeekBar seekRadian = findViewById(R.id.seekRadian);
        SeekBar seekBorder = findViewById(R.id.seekBorder);

        // Progress values are seeded before the listeners are attached, so these setProgress calls
        // do not trigger any SeekListener.
        seekPadding.setProgress(pieceBorderWidth);
        seekRadian.setProgress(pieceRadian);
        seekBorder.setProgress(puzzleBorderWidth);

        seekPadding.setOnSeekBarChangeListener(new SeekListener(this, 0));
        seekRadian.setOnSeekBarChangeListener(new SeekListener(this, 1));
        seekBorder.setOnSeekBarChangeListener(new SeekListener(this, 2));

        SeekBar seekOuterPadding = findViewById(R.id.seekOuterPadding);
        seekOuterPadding.setProgress(outerPadding);
        seekOuterPadding.setOnSeekBarChangeListener(new SeekListener(this, 3));

        // The containers and tracking lists are cleared before they are rebuilt, so the views on
        // screen and in the lists stay one-to-one.
        borderColorContainer.removeAllViews();
        borderColorViews.clear();
        for (int color : colorPalette) {
            View swatch = createColorSwatch(color, color == borderColor);
            swatch.setOnClickListener(new SwatchClickListener(this, color, 0));
            borderColorViews.add(swatch);
            borderColorContainer.addView(swatch);
        }

        // Only 1:1 is unlocked; every other ratio is flagged locked and is gated by
        // updateRatioButtons.
        ratioOptions.add(new AspectRatioOption("1:1", "1:1", false));
        ratioOptions.add(new AspectRatioOption("4:5", "4:5", true));
        ratioOptions.add(new AspectRatioOption("3:4", "3:4", true));
        ratioOptions.add(new AspectRatioOption("9:16", "9:16", true));
        ratioOptions.add(new AspectRatioOption("16:9", "16:9", true));
        ratioOptions.add(new AspectRatioOption("3:2", "3:2", true));
        ratioOptions.add(new AspectRatioOption("2:3", "2:3", true));
        ratioContainer.removeAllViews();
        ratioViews.clear();
        for (int i = 0; i < ratioOptions.size(); i++) {
            AspectRatioOption option = ratioOptions.get(i);
            TextView label = new TextView(this);
            label.setText(option.label);
            label.setTextSize(14);
            label.setGravity(Gravity.CENTER);
            int padH = dpToPx(16);
            int padV = dpToPx(8);
            label.setPadding(padH, padV, padH, padV);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(dpToPx(4), 0, dpToPx(4), 0);
            label.setLayoutParams(lp);
            // The ratio listener receives the option index i, not a color, which keeps it aligned
            // with ratioOptions and ratioViews.
            label.setOnClickListener(new SwatchClickListener(this, i, 2));
            ratioViews.add(label);
            ratioContainer.addView(label);
        }
        // The labels were created unstyled, so this call applies backgrounds, colors, lock marks
        // and icons for the initial selectedRatioIndex.
        updateRatioButtons();

        // Background color swatches
        backgroundColorContainer.removeAllViews();
        backgroundColorViews.clear();
        for (int color : colorPalette) {
            View swatch = createColorSwatch(color, color == backgroundColor);
            swatch.setOnClickListener(new SwatchClickListener(this, color, 1));
            backgroundColorViews.add(swatch);
            backgroundColorContainer.addView(swatch);
        }

        int maxSide = DeviceConfig.isLargeScreen ? 1600 : 1080;
        Context appContext = getApplicationContext();
        // The loader gets a snapshot copy of the URIs, independent of later changes to imageUris.
        ArrayList<Uri> pendingUris = new ArrayList<>(imageUris);
        backgroundExecutor.execute(new LoadImageTask(this, pendingUris, appContext, maxSide, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null and already recycled entries are skipped, so calling recycle twice on the same
        // bitmap is avoided. Clearing the list then drops the references.
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
    }
}
