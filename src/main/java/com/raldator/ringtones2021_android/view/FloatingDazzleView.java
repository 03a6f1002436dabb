/*
 * Draws a full-screen rainbow frame in its own overlay window. show adds the view to the
 * application WindowManager, dismiss removes it, and isShowing stops either from running twice.
 * The frame is a stroked rectangle painted with a sweep gradient. The gradient is rebuilt whenever
 * the size changes, so it stays centred after a rotation.
 */
package com.raldator.ringtones2021_android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.SweepGradient;
import android.view.View;
import android.view.WindowManager;

/**
 * 炫彩边框: a colourful border round the screen, shown over other apps as an overlay window.
 */
public class FloatingDazzleView extends View {

    /**
     * Red is repeated at the end so the sweep closes without a seam. With null positions the seven
     * colours are spaced evenly, one every 60 degrees.
     */
    public static final int[] COLORS = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

    public WindowManager windowManager;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean isShowing;

    public FloatingDazzleView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        paint.setStyle(Paint.Style.STROKE);
        // 12 dp in pixels, for example 36 px at xxhdpi density 3.
        paint.setStrokeWidth(12 * getResources().getDisplayMetrics().density);
    }

    public void show() {
        // Adding a view that is already attached would throw, so a second show returns early;
        // dismiss guards removeView the same way.
        if (isShowing) return;
        // Neither focusable nor touchable, so taps and keys go to the apps beneath.
        // TYPE_APPLICATION_OVERLAY needs the draw-over-apps permission, or addView throws.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(this, params);
        isShowing = true;
    }

    public void dismiss() {
        if (!isShowing) return;
        windowManager.removeView(this);
        isShowing = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paint.setShader(new SweepGradient(w / 2f, h / 2f, COLORS, null));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the rectangle's edge, so insetting by half its width keeps it
        // fully on screen: a 36 px stroke gets an 18 px inset.
        float half = paint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
    }
}
