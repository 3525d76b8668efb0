/* Replacement for the image slider library (not served here), built on the support ViewPager. */
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** One slide: an image from the app's resources. */
public abstract class BaseSliderView {

    public enum ScaleType {
        CenterCrop(ImageView.ScaleType.CENTER_CROP);

        private final ImageView.ScaleType imageScaleType;

        ScaleType(ImageView.ScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
        }
    }

    private final Context context;
    private int imageRes;
    private ScaleType scaleType = ScaleType.CenterCrop;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView image(int res) {
        imageRes = res;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        scaleType = type;
        return this;
    }

    /**
     * A bare ImageView loaded synchronously; the library's slides inflate a layout and load images
     * through Picasso.
     */
    public View getView() {
        ImageView v = new ImageView(context);
        v.setScaleType(scaleType.imageScaleType);
        v.setImageResource(imageRes);
        return v;
    }
}
