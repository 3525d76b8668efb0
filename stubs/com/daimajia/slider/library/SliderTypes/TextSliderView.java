/* Replacement for the image slider library (not served here), built on the support ViewPager. */
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;

/** A slide that would show a caption under its image; the app gives none. */
public class TextSliderView extends BaseSliderView {

    /**
     * Unlike the library's, draws no caption.
     */
    public TextSliderView(Context context) {
        super(context);
    }
}
