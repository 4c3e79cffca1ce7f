// Stand-in for com.chauthai.swipereveallayout (SwipeRevealLayout); holds only the members this app calls.
// The first child lies below and holds the actions, the second (top) child is the main row. A horizontal
// drag or fling moves the main row aside (translationX, left or right) by the width of the first child.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {
    private final int slop;
    private final int minFling;
    private float downX, downY, startX;
    private int openSign = -1;
    private boolean dragging, opened;
    private VelocityTracker tracker;
    ViewBinderHelper helper;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library, this stub reads none of the library's layout attributes, such as
     * dragEdge or mode, so the open side is not set from XML.
     */
    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration config = ViewConfiguration.get(context);
        slop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animation) {
        settle(true, animation);
    }

    public void close(boolean animation) {
        settle(false, animation);
    }

    private View main() {
        return getChildCount() < 2 ? null : getChildAt(1);
    }

    private float range() {
        int w = getChildAt(0).getWidth();
        return w > 0 ? w : getWidth();
    }

    private void settle(boolean open, boolean animation) {
        View main = main();
        if (main == null) return;
        // The library opens only toward its configured drag edge. This stub reuses the side of the
        // last drag that opened, so open() before any swipe moves the main row left by the width
        // of the first child.
        float to = open ? openSign * range() : 0;
        main.animate().cancel();
        if (animation) main.animate().translationX(to).setDuration(200).start();
        else main.setTranslationX(to);
        if (opened != open) {
            opened = open;
            if (helper != null) helper.stateChanged(this, open);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the top row is shifted, by translationX. The actions child stays fixed under it in
        // every case.
        super.onLayout(changed, left, top, right, bottom);
        if (opened && !dragging && main() != null) main().setTranslationX(openSign * range());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return true;
    }

    private boolean track(MotionEvent event) {
        View main = main();
        if (main == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                startX = main.getTranslationX();
                dragging = false;
                if (tracker == null) tracker = VelocityTracker.obtain();
                else tracker.clear();
                tracker.addMovement(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracker != null) tracker.addMovement(event);
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    main.animate().cancel();
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    float w = range();
                    main.setTranslationX(Math.max(-w, Math.min(w, startX + dx)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    float x = main.getTranslationX();
                    float v = 0;
                    if (tracker != null) {
                        tracker.computeCurrentVelocity(1000);
                        v = tracker.getXVelocity();
                    }
                    boolean open = x != 0 && (Math.abs(v) > minFling ? Math.signum(v) == Math.signum(x) : Math.abs(x) > range() / 2);
                    if (open) openSign = x > 0 ? 1 : -1;
                    dragging = false;
                    settle(open, true);
                }
                if (tracker != null) {
                    tracker.recycle();
                    tracker = null;
                }
                break;
        }
        return dragging;
    }
}
