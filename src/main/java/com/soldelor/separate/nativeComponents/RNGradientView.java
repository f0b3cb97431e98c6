/*
 * A custom View whose two colour fields change only together, through setColors. They feed a new
 * top-to-bottom LinearGradient shader on every draw. Both start transparent, so a view whose
 * colours are never set paints nothing visible.
 */
package com.soldelor.separate.nativeComponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

/**
 * Paints a vertical linear gradient from startColor at the top to endColor at the bottom.
 */
public class RNGradientView extends View {

    /**
     * Package-visible so the view manager can read the other colour when only one prop changes.
     */
    int startColor = Color.TRANSPARENT;
    int endColor = Color.TRANSPARENT;
    private final Paint paint = new Paint();

    public RNGradientView(Context context) {
        super(context);
    }

    void setColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Built per draw from the current height, so a resize needs no extra step; the rect spans
        // exactly the gradient's extent, so the tile mode never applies.
        paint.setShader(new LinearGradient(0, 0, 0, getHeight(), startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
