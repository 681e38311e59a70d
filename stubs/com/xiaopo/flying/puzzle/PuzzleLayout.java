// Stand-in for the photo-collage view library's layout (not served here): the areas of the pieces,
// each a rectangle in fractions of the whole collage.
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

import java.util.List;

public class PuzzleLayout {
    public final List<RectF> areas;

    public PuzzleLayout(List<RectF> areas) {
        this.areas = areas;
    }
}
