/*
 * Shows a looping slideshow of sixteen bundled tracker images. onCreate maps slide positions 1 to
 * 16 to drawable ids. onCreateView copies that map into a TreeMap so the slides are added in
 * ascending key order, then starts auto-cycling with a 3000 ms interval. onStart and onStop resume
 * and halt the cycling while the fragment is not visible.
 */
package com.galdetix.moviltrack.Project.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.galdetix.moviltrack.R;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class SliderImage extends Fragment {

    SliderLayout sliderShow;
    HashMap<Integer, Integer> file_maps;

    public SliderImage() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keys fix the display order, not the drawable's number: for example, key 6 shows
        // tracker10 and key 13 shows tracker8.
        file_maps = new HashMap<>();
        file_maps.put(1, R.drawable.tracker1);
        file_maps.put(2, R.drawable.tracker2);
        file_maps.put(3, R.drawable.tracker3);
        file_maps.put(4, R.drawable.tracker4);
        file_maps.put(5, R.drawable.tracker5);
        file_maps.put(6, R.drawable.tracker10);
        file_maps.put(7, R.drawable.tracker11);
        file_maps.put(8, R.drawable.tracker12);
        file_maps.put(9, R.drawable.tracker13);
        file_maps.put(10, R.drawable.tracker14);
        file_maps.put(11, R.drawable.tracker16);
        file_maps.put(12, R.drawable.tracker15);
        file_maps.put(13, R.drawable.tracker8);
        file_maps.put(14, R.drawable.tracker7);
        file_maps.put(15, R.drawable.tracker6);
        file_maps.put(16, R.drawable.tracker9);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_slider_image, container, false);

        sliderShow = (SliderLayout) v.findViewById(R.id.slider);

        // HashMap iteration order is not defined; the TreeMap sorts by key, so slide 1 comes first
        // and slide 16 last.
        Map<Integer, Integer> map_temp = new TreeMap<>(file_maps);

        for (Map.Entry<Integer, Integer> entry : map_temp.entrySet()) {
            TextSliderView textSliderView = new TextSliderView(getContext());
            textSliderView.image(entry.getValue()).setScaleType(BaseSliderView.ScaleType.CenterCrop);
            sliderShow.addSlider(textSliderView);
        }

        sliderShow.startAutoCycle();
        // Slides change every 3000 ms while cycling.
        sliderShow.setDuration(3000);

        return v;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Cycling starts again when the fragment returns with its view kept.
        sliderShow.startAutoCycle();
    }

    @Override
    public void onStop() {
        // Stopped here so the slider's timer does not keep running while the fragment is off
        // screen.
        sliderShow.stopAutoCycle();
        super.onStop();
    }

}
