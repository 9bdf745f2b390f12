/*
 * A ViewPager with switchable swiping: while touchEnabled is false, its default, both touch
 * callbacks return false, so the pager neither intercepts child touches nor drags pages.
 */
package kg.nambaapps.taxiclient.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {
    public boolean touchEnabled;

    public MyViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if(touchEnabled)
            return super.onTouchEvent(event);
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        if(touchEnabled)
            return super.onInterceptTouchEvent(event);
        return false;
    }
}
