/*
 * A custom View that draws dots from the pager's state. setPager stores the pager and listens for
 * page changes. onDraw reads the adapter count and current item afresh on every draw.
 */
package com.soldelor.separate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of the pager's adapter; the dot of the current page is drawn in colorPrimary,
 * the others in grey_5. It redraws on every page change.
 */
public class ViewPagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
        // Each selection invalidates the view, so the highlighted dot follows both swipes and
        // setCurrentItem; every call adds another listener.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before setPager is called or while the pager has no adapter.
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int count = pager.getAdapter().getCount();
        // Sizes come from the view itself: a 40 px tall view gives radius 10 and step 30. With 3
        // dots on a width of 200, x = (200 - 60) / 2 = 70, so the centres fall at 70, 100 and 130,
        // centred on 100.
        float radius = getHeight() / 4f;
        float step = radius * 3;
        float x = (getWidth() - step * (count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(ContextCompat.getColor(getContext(),
                    i == pager.getCurrentItem() ? R.color.colorPrimary : R.color.grey_5));
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
