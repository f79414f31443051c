package com.king.hindi.english.translator.animatedialog;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;

public class ColorUtils {

    // Replaces the RGB channels with fixed offsets taken from the given color, keeping alpha
    public static ColorFilter getColorFilter(int color) {
        float[] matrix = new float[] { 0, 0, 0, 0, (0xff0000 & color) / 65535,
                    0, 0, 0, 0, (0xff00 & color) / 255,
                    0, 0, 0, 0, color & 0xff,
                    0, 0, 0, 1, 0 };
        return new ColorMatrixColorFilter(matrix);
    }   
}
