package shadow;

import android.graphics.Paint;
import android.graphics.Path;

import graphics.ColorUtil;

public final class ShadowPainter {
    public static final int[] ambientColors = new int[3];
    /**
     * Each stop array has one entry per color in its matching color array: 3 for ambient and 4 for
     * key.
     */
    public static final float[] ambientStops = {0.0f, 0.5f, 1.0f};
    public static final int[] keyColors = new int[4];
    public static final float[] keyStops = {0.0f, 0.0f, 0.5f, 1.0f};
    public int ambientAlpha;
    public final Paint clearPaint;
    public final Paint fillCopyPaint;
    public final Paint fillPaint;
    public int keyAlpha;
    public final Paint shadowPaint;
    public final Path shadowPath = new Path();
    public int spotAlpha;

    public ShadowPainter() {
        int color = -16777216;
        this.shadowPaint = new Paint();
        this.clearPaint = new Paint();
        this.fillPaint = new Paint(4);
        // Must come after shadowPaint is created, because applyColor sets shadowPaint's color.
        applyColor(color);
        this.clearPaint.setColor(0);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // Copied after the FILL style is set, so the copy also starts as a fill paint.
        this.fillCopyPaint = new Paint(this.fillPaint);
    }

    /**
     * Derives three shades from the base color with alphas 68, 20 and 0 through
     * ColorUtil.withAlpha.
     */
    public final void applyColor(int i) {
        this.ambientAlpha = ColorUtil.withAlpha(i, 68);
        this.spotAlpha = ColorUtil.withAlpha(i, 20);
        this.keyAlpha = ColorUtil.withAlpha(i, 0);
        // Only the ambient shade goes onto shadowPaint. The spot and key shades stay in their
        // fields.
        this.shadowPaint.setColor(this.ambientAlpha);
    }
}
