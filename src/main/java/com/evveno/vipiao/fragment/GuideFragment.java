/*
 * Shows a single guide image chosen by the caller through the fragment arguments. newInstance
 * attaches the Bundle, and onCreateView reads it to set the image.
 */
package com.evveno.vipiao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.base.BaseFragment;

public class GuideFragment extends BaseFragment {

    private View root;
    private int resId = 0;

    public static GuideFragment newInstance(Bundle b) {
        GuideFragment f = new GuideFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_guide, container, false);
        if (getArguments() != null) {
            // The "index" value is used directly as a drawable resource id, not as a page
            // position; when the key is absent, getInt returns 0.
            resId = getArguments().getInt("index");
            ((ImageView) root.findViewById(R.id.guide_bg)).setImageResource(resId);
        }
        return root;
    }
}
