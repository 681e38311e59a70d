// Stand-in for the photo-collage view library's PuzzleView (not served here): lays the pieces out in
// the layout's areas at its size (its own padding is the outer padding), draws each photo
// centre-cropped in its area with the piece padding and corner radian, a border of the line size in
// the line colour when lines are on, and the background; a tap selects the piece under it and tells
// the listener; replace, flip and rotate act on the selected piece. No animation.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PuzzleView extends View {
    public interface OnPieceSelectedListener {
        void onPieceSelected(int index);
    }

    private final ArrayList<Bitmap> pieces = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PuzzleLayout layout;
    private OnPieceSelectedListener listener;
    private int selected = -1;
    private int piecePadding;
    private int pieceRadian;
    private int lineSize;
    private int lineColor;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private boolean touchEnable;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setPuzzleLayout(PuzzleLayout layout) {
        this.layout = layout;
        pieces.clear();
        if (selected >= layout.areas.size()) {
            selected = -1;
        }
        invalidate();
    }

    public PuzzleLayout getPuzzleLayout() {
        return layout;
    }

    public void addPieces(List<Bitmap> bitmaps) {
        pieces.addAll(bitmaps);
        invalidate();
    }

    public List<Bitmap> getPieces() {
        return pieces;
    }

    public int getSelectedIndex() {
        return selected;
    }

    public void clearSelection() {
        selected = -1;
        invalidate();
    }

    public void replace(Bitmap bitmap) {
        if (selected >= 0 && selected < pieces.size()) {
            pieces.set(selected, bitmap);
            invalidate();
        }
    }

    public void flipHorizontally() {
        Matrix matrix = new Matrix();
        matrix.setScale(-1f, 1f);
        transformSelected(matrix);
    }

    public void rotate(float degrees) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        transformSelected(matrix);
    }

    private void transformSelected(Matrix matrix) {
        if (selected >= 0 && selected < pieces.size()) {
            Bitmap bitmap = pieces.get(selected);
            replace(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
    }

    public void setPiecePadding(int padding) {
        piecePadding = padding;
        invalidate();
    }

    public int getPiecePadding() {
        return piecePadding;
    }

    public void setPieceRadian(int radian) {
        pieceRadian = radian;
        invalidate();
    }

    public int getPieceRadian() {
        return pieceRadian;
    }

    public void setLineSize(int size) {
        lineSize = size;
        invalidate();
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    public void setNeedDrawLine(boolean need) {
        needDrawLine = need;
        invalidate();
    }

    public boolean isNeedDrawLine() {
        return needDrawLine;
    }

    public void setNeedDrawOuterLine(boolean need) {
        needDrawOuterLine = need;
        invalidate();
    }

    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    /**
     * The duration is ignored in this stub, which never animates, unlike the collage library's
     * PuzzleView, which uses it to animate piece changes.
     */
    public void setAnimateDuration(int duration) {
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        this.listener = listener;
    }

    private RectF pieceRect(int index) {
        RectF area = layout.areas.get(index);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float w = getWidth() - left - getPaddingRight();
        float h = getHeight() - top - getPaddingBottom();
        RectF rect = new RectF(left + area.left * w, top + area.top * h, left + area.right * w, top + area.bottom * h);
        rect.inset(piecePadding, piecePadding);
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layout == null) {
            return;
        }
        for (int i = 0; i < layout.areas.size(); i++) {
            RectF rect = pieceRect(i);
            Path clip = new Path();
            clip.addRoundRect(rect, pieceRadian, pieceRadian, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clip);
            if (i < pieces.size()) {
                Bitmap bitmap = pieces.get(i);
                float scale = Math.max(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                matrix.postTranslate(rect.centerX() - bitmap.getWidth() * scale / 2, rect.centerY() - bitmap.getHeight() * scale / 2);
                canvas.drawBitmap(bitmap, matrix, paint);
            } else {
                canvas.drawColor(0xFFE0E0E0);
            }
            canvas.restore();
            if (needDrawLine || i == selected) {
                stroke(i == selected ? 0xFF00E5FF : lineColor, i == selected ? Math.max(lineSize, 4) : lineSize);
                canvas.drawRoundRect(rect, pieceRadian, pieceRadian, linePaint);
            }
        }
        if (needDrawOuterLine) {
            stroke(lineColor, lineSize);
            float half = lineSize / 2f;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, linePaint);
        }
    }

    private void stroke(int color, int width) {
        linePaint.setColor(color);
        linePaint.setStrokeWidth(width);
    }

    /**
     * Only a down event is handled here, and it does nothing but select a piece, unlike the
     * collage library's PuzzleView, whose touch handling also moves, zooms and swaps pieces. When
     * several rectangles contain the point, the last one wins, and the listener is called once for
     * each match.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || layout == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < pieces.size(); i++) {
                if (pieceRect(i).contains(event.getX(), event.getY())) {
                    selected = i;
                    invalidate();
                    if (listener != null) {
                        listener.onPieceSelected(i);
                    }
                }
            }
        }
        return true;
    }
}
