/*
 * Draws an aspect-ratio icon: a stroked w by h pixel rectangle centred in whatever bounds it is
 * given, with basePx as its intrinsic square size for views that size it by that.
 */
package com.common.collage;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A basePx square holding a centred w by h rectangle outline. */
public class RatioIconDrawable extends Drawable {
    public final int basePx;
    public final int w;
    public final int h;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RatioIconDrawable(int basePx, int w, int h, int strokePx, int color) {
        this.basePx = basePx;
        this.w = w;
        this.h = h;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokePx);
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // the stroke is kept inside the w by h outline
        float halfW = (w - paint.getStrokeWidth()) / 2f;
        float halfH = (h - paint.getStrokeWidth()) / 2f;
        // E.g. w 24, h 16, stroke 2 give halves 11 and 7, so a 22 by 14 rect whose 2px stroke
        // straddles its edge covers exactly 24 by 16.
        canvas.drawRect(bounds.exactCenterX() - halfW, bounds.exactCenterY() - halfH,
            bounds.exactCenterX() + halfW, bounds.exactCenterY() + halfH, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return basePx;
    }

    @Override
    public int getIntrinsicHeight() {
        return basePx;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    /**
     * Reported translucent because the outline leaves most of the square uncovered and alpha can
     * be set below 255.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
