/*
 * A ScrollView that reports touch gestures to a HoldingListener and can scroll slowly under
 * program control. slowScrollTo starts an animation in its own Scroller. computeScroll, which the
 * framework calls while drawing, then moves scrollY until the Scroller finishes. Any touch first
 * cancels that animation and then asks the listener to stop playback or show the paused overlay.
 * The listener is attached after construction through setHoldingListener.
 */
package com.brasarex.swm.playeractivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;
import android.widget.Scroller;

public class ReportingScrollView extends ScrollView {
    /**
     * Drives only slowScrollTo animations, separate from ScrollView's own fling handling.
     */
    Scroller scroller;

    /**
     * Every constructor calls this, so scroller is set before any scroll or touch method runs.
     */
    private void initialize() {
        scroller = new Scroller(getContext());
    }

    private HoldingListener holdingListener;

    public interface HoldingListener {
        void stopPlayback();

        void showOverlay();
    }

    public ReportingScrollView(Context context) {
        super(context);
        initialize();
    }

    public ReportingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public ReportingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public void setHoldingListener(HoldingListener holdingListener) {
        this.holdingListener = holdingListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // DOWN and MOVE pass through here; any other action seen while intercepting, such as UP or
        // CANCEL, stops playback.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
        } else {
            if (holdingListener != null) holdingListener.stopPlayback();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A touch cancels a running slow scroll first, so the programmatic animation does not
        // fight the user's drag.
        finishScrolling();
        int action = e.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            // A move more than 300 ms after the finger went down counts as holding and shows the
            // paused overlay.
            long duration = e.getEventTime() - e.getDownTime();
            if (duration > 300) holdingListener.showOverlay();
        }
        // Here DOWN and UP are ignored, and MOVE or any other action stops playback.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {

        } else {
            if (holdingListener != null) holdingListener.stopPlayback();
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset returns true while the animation runs; postInvalidate schedules
        // another draw, which calls computeScroll again and keeps the loop going.
        if (scroller.computeScrollOffset()) {
            scrollTo(getScrollX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Only vertical position changes; for example, from scrollY 500 to dstY 200 over 6000 ms gives
     * dy -300.
     */
    public void slowScrollTo(int dstY, int milliSeconds) {
        int srcY = getScrollY();
        int dy = dstY - srcY;
        scroller.startScroll(0, srcY, 0, dy, milliSeconds);
        invalidate();
    }

    public void finishScrolling() {
        // forceFinished stops the animation where it is and does not jump to the end position.
        if (!scroller.isFinished())
            scroller.forceFinished(true);
    }
}
