package app.text;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import app.geometry.DrawBounds;
import app.graphics.CallTracker;
import app.shading.ShaderFactory;

/**
 * Applies a shader to the paint, built from the bounds once they are set,
 * and then the scale.
 */
public final class ShaderTextStyle extends CharacterStyle implements UpdateAppearance {
    public final float scale;
    public DrawBounds bounds;
    public final ShaderFactory factory;

    public ShaderTextStyle(ShaderFactory factory, float scale) {
        this.factory = factory;
        this.scale = scale;
    }

    @Override
    public final void updateDrawState(TextPaint tp) {
        if (tp == null) {
            return;
        }
        // Bounds is read once into a local, so the null check and the shader call see the same
        // value even if the public field is reassigned in between.
        DrawBounds current = bounds;
        // Until bounds is set, the paint's existing shader is left untouched; the scale is applied
        // in every case.
        if (current != null) {
            tp.setShader(factory.createShader(current.value));
        }
        CallTracker.applyScale(tp, scale);
    }
}
