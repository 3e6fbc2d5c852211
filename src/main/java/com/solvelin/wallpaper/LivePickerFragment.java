/*
 * Fragment showing a single centre-cropped image, chosen by the drawable name in
 * ThemeInfo.defaultThemeResourceId.
 */
package com.solvelin.wallpaper;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvelin.appsupport.adapter.item.ThemeInfo;

/**
 * Shows the picture of the wallpaper's default theme.
 */
public class LivePickerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The name is resolved against the app package at run time, so that static field must be
        // set before this view is created.
        imageView.setImageResource(getResources().getIdentifier(ThemeInfo.defaultThemeResourceId, "drawable", getActivity().getPackageName()));
        return imageView;
    }
}
