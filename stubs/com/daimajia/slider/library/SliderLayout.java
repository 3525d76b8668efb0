/* Replacement for the image slider library (not served here), built on the support ViewPager. */
package com.daimajia.slider.library;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;

/** Pages through its slides; while cycling it turns to the next one every duration ms, back to the first after the last. */
public class SliderLayout extends ViewPager {

    private final ArrayList<BaseSliderView> sliders = new ArrayList<>();
    private long duration = 4000;
    private boolean cycling;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            setCurrentItem((getCurrentItem() + 1) % sliders.size());
            postDelayed(this, duration);
        }
    };

    /**
     * The library's SliderLayout is a RelativeLayout that wraps its own pager and starts cycling
     * by itself; this one is the pager itself and cycles only after startAutoCycle.
     */
    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return sliders.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = sliders.get(position).getView();
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        getAdapter().notifyDataSetChanged();
    }

    public void startAutoCycle() {
        removeCallbacks(next);
        postDelayed(next, duration);
        cycling = true;
    }

    public void stopAutoCycle() {
        removeCallbacks(next);
        cycling = false;
    }

    /** Sets how long each slide stays; a running cycle starts again with it. */
    public void setDuration(long duration) {
        this.duration = duration;
        if (cycling) {
            startAutoCycle();
        }
    }
}
