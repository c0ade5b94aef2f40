// Stand-in for IndexableListView's index scroller: a semi-transparent bar along the list's right
// edge with one letter per adapter section; a touch on it selects that section's first item.
package com.woozzu.android.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;

/**
 * Unlike the library's scroller, which fades in, shows a large preview of the touched letter and
 * fades out after a pause, this one appears at once on show(), never hides again and draws no
 * preview.
 */
public class IndexScroller {
    private static final float BAR_WIDTH_DP = 20f;
    private static final float TEXT_SIZE_SP = 12f;

    private final IndexableListView mList;
    private final float mDensity;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBar = new RectF();
    private boolean mVisible;

    IndexScroller(IndexableListView list) {
        mList = list;
        DisplayMetrics metrics = list.getResources().getDisplayMetrics();
        mDensity = metrics.density;
        mBarPaint.setColor(Color.argb(128, 0, 0, 0));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP, metrics));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setSize(list.getWidth(), list.getHeight());
    }

    /** Makes the index bar visible right away. */
    public void show() {
        mVisible = true;
        mList.invalidate();
    }

    void setSize(int w, int h) {
        mBar.set(w - BAR_WIDTH_DP * mDensity, 0, w, h);
    }

    void draw(Canvas canvas) {
        Object[] sections = sections();
        if (sections == null || mBar.height() <= 0) {
            return;
        }
        canvas.drawRect(mBar, mBarPaint);
        float sectionHeight = mBar.height() / sections.length;
        float baselineOffset = sectionHeight / 2 - (mTextPaint.ascent() + mTextPaint.descent()) / 2;
        for (int i = 0; i < sections.length; i++) {
            canvas.drawText(String.valueOf(sections[i]), mBar.centerX(),
                    mBar.top + i * sectionHeight + baselineOffset, mTextPaint);
        }
    }

    /** Handles a down/move whose x lies on the bar: selects the section under y. */
    boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return false;
        }
        Object[] sections = sections();
        if (sections == null || mBar.height() <= 0
                || ev.getX() < mBar.left || ev.getX() > mBar.right) {
            return false;
        }
        int n = sections.length;
        int section = (int) ((ev.getY() - mBar.top) / (mBar.height() / n));
        section = Math.max(0, Math.min(n - 1, section));
        mList.setSelection(indexer().getPositionForSection(section));
        return true;
    }

    /** The visible sections, or null when hidden or the adapter has no sections to index. */
    private Object[] sections() {
        SectionIndexer indexer = indexer();
        if (!mVisible || indexer == null) {
            return null;
        }
        Object[] sections = indexer.getSections();
        return sections == null || sections.length == 0 ? null : sections;
    }

    private SectionIndexer indexer() {
        ListAdapter adapter = mList.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
    }
}
