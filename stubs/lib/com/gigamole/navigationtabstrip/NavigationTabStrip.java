// Stand-in for NavigationTabStrip (com.gigamole.navigationtabstrip), written for this app, with
// only the members the app calls.
package com.gigamole.navigationtabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of equal-width tabs, one per page of the attached ViewPager, titled by the layout's
 * nts_titles array, else by the adapter's page titles (blank when it has neither). The current tab's title is in the active colour, the others in
 * the inactive colour, and a strip under the tabs follows the pager as it scrolls. Tapping a tab
 * shows its page.
 */
public class NavigationTabStrip extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int activeColor = Color.WHITE;
    private int inactiveColor = 0xB3FFFFFF;
    private int stripColor = Color.RED;
    private float position;
    private CharSequence[] titles;

    public NavigationTabStrip(Context context) {
        super(context);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("nts_titles".equals(attrs.getAttributeName(i))) {
                titles = context.getResources().getTextArray(attrs.getAttributeResourceValue(i, 0));
            }
        }
    }

    public void setActiveColor(int color) {
        activeColor = color;
        invalidate();
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        invalidate();
    }

    public void setStripColor(int color) {
        stripColor = color;
        invalidate();
    }

    /** Takes the tabs from the pager's adapter and follows the pager from now on. */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            position = viewPager.getCurrentItem();
        }
        invalidate();
    }

    private int tabCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        // This stub takes the tab count from the pager's adapter, while the library counts its
        // titles array instead.
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = tabCount();
        if (count == 0 || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int tab = (int) (event.getX() / getWidth() * count);
            viewPager.setCurrentItem(Math.max(0, Math.min(count - 1, tab)));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabCount();
        if (count == 0) {
            return;
        }
        float tabWidth = getWidth() / (float) count;
        float density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * density);
        float baseline = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        int current = Math.round(position);
        for (int i = 0; i < count; i++) {
            CharSequence title = titles != null && i < titles.length ? titles[i] : viewPager.getAdapter().getPageTitle(i);
            if (title != null) {
                paint.setColor(i == current ? activeColor : inactiveColor);
                canvas.drawText(title.toString(), tabWidth * i + tabWidth / 2f, baseline, paint);
            }
        }
        paint.setColor(stripColor);
        float stripHeight = 3 * density;
        canvas.drawRect(tabWidth * position, getHeight() - stripHeight, tabWidth * (position + 1), getHeight(), paint);
    }

    @Override
    public void onPageScrolled(int page, float offset, int offsetPixels) {
        position = page + offset;
        invalidate();
    }

    @Override
    public void onPageSelected(int page) {
        position = page;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
