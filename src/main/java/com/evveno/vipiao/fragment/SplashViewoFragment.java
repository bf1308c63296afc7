/*
 * Builds one page of the splash pager, a single TextView whose caption is chosen by the position
 * given through setPosition.
 */
package com.evveno.vipiao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.base.BaseFragment;

public class SplashViewoFragment extends BaseFragment {
    private int positon;

    /**
     * Call this before the view is created; the value is kept only in this field.
     */
    public void setPosition(int position) {
        positon = position;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.splash_page_item, null, false);

        TextView tv = (TextView) rootView.findViewById(R.id.tv);

        // Positions 0 to 2 each get a fixed caption; any other value leaves the text from the
        // layout.
        switch (positon) {
            case 0:
                tv.setText("人来人往  迷与星的距离");
                break;
            case 1:
                tv.setText("光影璀璨  亲临现场的震撼");
                break;
            case 2:
                tv.setText("你的热爱  我的澎湃");
                break;

        }


        return rootView;
    }
}
