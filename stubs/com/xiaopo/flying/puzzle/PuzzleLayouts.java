// Stand-in for the photo-collage view library's layout catalogue (not served here): the layouts for
// n pieces are computed as bands (rows, then the same turned into columns) holding the pieces.
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

import java.util.ArrayList;

public final class PuzzleLayouts {

    public static ArrayList<PuzzleLayout> getLayouts(int n) {
        ArrayList<PuzzleLayout> layouts = new ArrayList<>();
        // n pieces spread evenly over 1, 2 or 3 equal bands; n bands of one piece each would only
        // repeat the single band turned
        for (int k = 1; k <= Math.min(n, 3) && (k < n || n == 1); k++) {
            int[] counts = new int[k];
            int[] weights = new int[k];
            for (int i = 0; i < k; i++) {
                counts[i] = (n + i) / k;
                weights[i] = 1;
            }
            // a square grid turned is the same grid
            addBands(layouts, counts, weights, k * k == n);
        }
        if (n > 1) {
            // one large piece first or last, the others sharing the smaller band
            addBands(layouts, new int[] {1, n - 1}, new int[] {2, 1}, false);
            addBands(layouts, new int[] {n - 1, 1}, new int[] {1, 2}, false);
        }
        return layouts;
    }

    private static void addBands(ArrayList<PuzzleLayout> layouts, int[] counts, int[] weights, boolean rowsOnly) {
        int total = 0;
        for (int weight : weights) {
            total += weight;
        }
        for (int turn = 0; turn < (rowsOnly ? 1 : 2); turn++) {
            ArrayList<RectF> areas = new ArrayList<>();
            int start = 0;
            for (int i = 0; i < counts.length; i++) {
                float a = (float) start / total;
                start += weights[i];
                float b = (float) start / total;
                for (int j = 0; j < counts[i]; j++) {
                    float c = (float) j / counts[i];
                    float d = (float) (j + 1) / counts[i];
                    areas.add(turn == 0 ? new RectF(c, a, d, b) : new RectF(a, c, b, d));
                }
            }
            layouts.add(new PuzzleLayout(areas));
        }
    }
}
