/*
 * The setters store the value and invalidate. onDraw draws the full ring and then the arc of
 * progress over max on the same oval. Both paints share one stroke width.
 */
package com.melletor.burnin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The burn screen's progress ring: a grey ring with an orange arc of progress over max, from the
 * top, clockwise.
 */
public class CircleProgressView extends View {
    private long maxProgress = 100;
    private long progress;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels; at density 2 the stroke is 16 px.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0xFF424242);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFFFF7F00);
    }

    public void setMaxProgress(long maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge. Insetting by a full width keeps half a stroke
        // of margin inside the view, and the stroke is not clipped.
        float inset = ringPaint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(oval, ringPaint);
        // With max 0 or less only the ring is drawn, which avoids dividing by zero.
        if (maxProgress > 0) {
            // Progress is capped at max. For example, 30 of 120 sweeps 90 degrees, and -90 starts
            // the arc at the top.
            canvas.drawArc(oval, -90, 360f * Math.min(progress, maxProgress) / maxProgress, false, arcPaint);
        }
    }
}
