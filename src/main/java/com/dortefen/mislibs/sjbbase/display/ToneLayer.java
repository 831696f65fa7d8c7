/*
 * Re-tones a bitmap by drawing it onto a new ARGB_8888 bitmap through a colour-matrix filter built
 * from the tone set with setTone. The source bitmap is left unchanged.
 */
package com.dortefen.mislibs.sjbbase.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Re-tones a bitmap. The tone runs 0..255 with 127 leaving the picture as it is; applyTo uses it
 * as hue (HUE), saturation (SATURATION) or lightness (LUM).
 */
public class ToneLayer {
    public static final int HUE = 0;
    public static final int SATURATION = 1;
    public static final int LUM = 2;
    private static final float MIDDLE = 127f;

    private int tone = (int) MIDDLE;

    public ToneLayer(Context context) {
    }

    public void setTone(int tone) {
        this.tone = tone;
    }

    public Bitmap applyTo(Bitmap source, int flag) {
        ColorMatrix matrix = new ColorMatrix();
        // The factor is the tone divided by 127, which gives 1 at the middle: tone 0 gives 0, and
        // tone 255 gives about 2.01.
        float ratio = tone / MIDDLE;
        if (flag == HUE) {
            // A factor of 0 gives -180 degrees and 2.01 gives about +181. The same angle is
            // applied around each of the three colour axes in turn.
            float degrees = (ratio - 1) * 180;
            matrix.setRotate(0, degrees);
            ColorMatrix g = new ColorMatrix();
            g.setRotate(1, degrees);
            ColorMatrix b = new ColorMatrix();
            b.setRotate(2, degrees);
            matrix.postConcat(g);
            matrix.postConcat(b);
        } else if (flag == SATURATION) {
            matrix.setSaturation(ratio);
        } else {
            // Any flag other than HUE or SATURATION scales red, green and blue by the factor and
            // leaves alpha alone; tone 0 gives black.
            matrix.setScale(ratio, ratio, ratio, 1);
        }
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
