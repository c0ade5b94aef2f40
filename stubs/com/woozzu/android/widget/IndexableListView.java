// Stand-in for the IndexableListView widget: a ListView that, once its index scroller is shown,
// draws a letter bar on its right edge; touching a letter jumps to that section.
package com.woozzu.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class IndexableListView extends ListView {
    /** Created by setFastScrollEnabled(true); null until then. */
    public IndexScroller mScroller;

    /** True while a touch gesture that started on (or moved onto) the index bar is in progress. */
    private boolean mIndexing;

    public IndexableListView(Context context) {
        super(context);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        // The platform's own fast scroller stays off: this index bar takes its place.
        if (enabled && mScroller == null) {
            mScroller = new IndexScroller(this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mScroller != null) {
            mScroller.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (mScroller != null && mScroller.onTouchEvent(ev)) {
            if (!mIndexing && action != MotionEvent.ACTION_DOWN) {
                // The finger slid from the list onto the bar: cancel the list's own press/scroll.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            mIndexing = true;
            return true;
        }
        if (mIndexing) {
            // The rest of a gesture the index bar took over never reaches the list.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mIndexing = false;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mScroller != null) {
            mScroller.setSize(w, h);
        }
    }
}
