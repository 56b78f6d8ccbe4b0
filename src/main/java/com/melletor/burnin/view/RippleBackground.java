/*
 * startRippleAnimation runs a 3 s linear animator from 0 to 1 that repeats without end, and each
 * frame stores phase and redraws. onDraw spaces rippleAmount rings evenly along that cycle, so
 * each ring grows from the centre and fades. stopRippleAnimation cancels the animator and sets it
 * to null, so onDraw then draws no rings. Child views are laid out as in any RelativeLayout.
 */
package com.melletor.burnin.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

/**
 * A layout that draws rippleAmount rings spreading from its centre and fading while the animation
 * runs.
 */
public class RippleBackground extends RelativeLayout {
    private static final long DURATION = 3000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int rippleAmount = 1;
    private ValueAnimator animator;
    private float phase;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layouts skip onDraw by default; this turns it on so the rings are drawn.
        setWillNotDraw(false);
        paint.setColor(0xFFFF7F00);
    }

    public void setRippleAmount(int rippleAmount) {
        this.rippleAmount = rippleAmount;
        invalidate();
    }

    public void startRippleAnimation() {
        // Prevents a second animator from running alongside the first.
        if (isRippleAnimationRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            animator.cancel();
            // Setting it to null is what makes onDraw stop drawing rings; phase is kept.
            animator = null;
        }
        invalidate();
    }

    public boolean isRippleAnimationRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        // Half the smaller side, so the largest ring fits in the view.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // With rippleAmount 0 or less the loop does not run, so nothing is drawn and nothing is
        // divided by zero.
        for (int i = 0; i < rippleAmount; i++) {
            // With 3 rings at phase 0.5 the fractions are 0.5, 0.833 and 0.167.
            float fraction = (phase + (float) i / rippleAmount) % 1;
            // Alpha goes from 120 at the centre to 0 at the largest radius.
            paint.setAlpha((int) (120 * (1 - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, paint);
        }
    }
}
