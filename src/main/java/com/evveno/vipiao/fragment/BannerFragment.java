package com.evveno.vipiao.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.net.VolleyHelper;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.model.BannerJumpTypeModel;
import com.evveno.vipiao.model.BannerModel;
import com.evveno.vipiao.utils.BannerJumpHelper;

/**
 * One page of the home banner: the banner's picture. A tap on a program banner (type "0") opens
 * the program; any other banner opens its link as a web page.
 */
public class BannerFragment extends BaseFragment implements View.OnClickListener {

    private BannerModel.BodyItem bannerModel;

    public void setBannerModel(BannerModel.BodyItem bannerModel) {
        this.bannerModel = bannerModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NetworkImageView imageView = (NetworkImageView) inflater.inflate(R.layout.home_page_top_viewpager, container, false);
        imageView.setDefaultImageResId(R.drawable.list_default);
        imageView.setErrorImageResId(R.drawable.list_default);
        if (bannerModel != null) {
            imageView.setImageUrl(bannerModel.getPicture_id(), VolleyHelper.getImageLoader());
        }
        imageView.setOnClickListener(this);
        return imageView;
    }

    @Override
    public void onClick(View v) {
        if (bannerModel == null) {
            return;
        }
        BannerJumpTypeModel jump = new BannerJumpTypeModel();
        if (TextUtils.equals(bannerModel.getType(), "0")) {
            jump.setType("3");
            jump.setLink_id(bannerModel.getProgram_id());
        } else {
            jump.setType("1");
            jump.setLink_id(bannerModel.getLink_url());
        }
        BannerJumpHelper.handleJump(getActivity(), jump);
    }
}
