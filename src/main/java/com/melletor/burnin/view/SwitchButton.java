/*
 * A two-state switch view that draws an "open" or "close" bitmap at its origin and takes its size
 * from the close image. Touch events record the finger's x position, and on release the recorded x
 * picks the new state. The listener is called only when the state really changes, whether by touch
 * or by setChecked.
 */
package com.melletor.burnin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melletor.burnin.R;

public class SwitchButton extends View {
    private Bitmap switchBG;
    private Bitmap bg_status_open;
    private Bitmap bg_status_close;
    private boolean currentState = false;
    /**
     * Last x seen on ACTION_DOWN or ACTION_MOVE, in view coordinates; ACTION_UP reads it rather
     * than the release event's own x.
     */
    private int currentX;
    private OnCheckedChangeListener mListener;
    private boolean isSliding = false;

    public SwitchButton(Context context) {
        super(context);
        initBitmap();
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmap();
    }

    private void initBitmap() {
        bg_status_close = BitmapFactory.decodeResource(getResources(), R.mipmap.close);
        bg_status_open = BitmapFactory.decodeResource(getResources(), R.mipmap.open);
        // switchBG is only used for measuring and for the midpoint, so both depend on the close
        // image's size.
        switchBG = BitmapFactory.decodeResource(getResources(), R.mipmap.close);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentX = (int) event.getX();
                isSliding = true;
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = (int) event.getX();
                break;
            case MotionEvent.ACTION_UP:
                isSliding = false;
                // Releasing on the right half of the switch turns it on
                boolean status = false;
                // Example: a 100-pixel-wide bitmap gives a middle of 50, so a last x of 50 turns
                // the switch on and 49 turns it off.
                int middleLine = switchBG.getWidth() / 2;
                if (currentX >= middleLine) {
                    status = true;
                }
                // The listener runs before currentState is assigned, so isChecked() inside the
                // callback still returns the old state.
                if (status != currentState && mListener != null) {
                    mListener.onCheckedChangeListener(status);
                }
                currentState = status;
                break;
            default:
                break;
        }
        invalidate();
        // Returning true consumes ACTION_DOWN, so the view keeps receiving the MOVE and UP events
        // of the same gesture.
        return true;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are overridden, so layout width and height settings do not change the
        // view's size.
        setMeasuredDimension(switchBG.getWidth(), switchBG.getHeight());
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentState) {
            canvas.drawBitmap(bg_status_open, 0, 0, null);
        } else {
            canvas.drawBitmap(bg_status_close, 0, 0, null);
        }
    }

    /**
     * Passing false for isOnListener changes the state without notifying; setting the current
     * state again does nothing and does not redraw.
     */
    public void setChecked(boolean status, boolean isOnListener) {
        if (status != currentState) {
            if (isOnListener && mListener != null) {
                mListener.onCheckedChangeListener(status);
            }
            currentState = status;
            invalidate();
        }
    }

    public void setChecked(boolean status) {
        setChecked(status, true);
    }

    public void setAutoChecked() {
        setChecked(!currentState, true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mListener = listener;
    }

    public boolean isChecked() {
        return currentState;
    }


    public interface OnCheckedChangeListener {
        void onCheckedChangeListener(boolean isChecked);
    }
}
