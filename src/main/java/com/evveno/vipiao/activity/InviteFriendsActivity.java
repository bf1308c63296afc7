/*
 * Shows the user's invitation counts and shares an invitation link. The view model is created with
 * this activity as its listener, and the page shows a loading state while getInvitationData runs.
 * The answer arrives through resovleListenerEvent. An error shows the error view, and tapping it
 * sends the request again. Success stores the model, fills the counts and hides the empty layout.
 * The invite button does nothing until that stored model holds data.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.InviteFriendsModel;
import com.evveno.vipiao.model.ShareModel;
import com.evveno.vipiao.utils.ShareUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.InviteFriendsVModel;
import com.evveno.widget.emptyview.EmptyLayout;

/**
 * 邀请好友Activity
 */
public class InviteFriendsActivity extends SwipeBaseFragmentActivity implements View.OnClickListener, ViewBinderListener {

    // SysTitle
    TextView tv_center_common_title;     //标题栏
    ImageView left_icon;                 //左侧返回

    // 页面数据
    private ImageView iv_logo;          //logo
    private TextView tv_tip1;           //优惠券面值
    private TextView tv_tip3;           //立即邀请
    private TextView tv_tip4;           //成功推荐%s人
    private TextView tv_tip5;           //获得优惠券%s张

    //加载异常页
    private EmptyLayout mEmptyLayout;

    // ViewModel
    private InviteFriendsVModel mInviteFriendsVModel;

    //邀请好友链接model
    private InviteFriendsModel inviteFriendsModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with its listener before any request; the request itself goes out after
        // initView, so the callback finds the empty layout and tip views already bound.
        mInviteFriendsVModel = new InviteFriendsVModel();
        mInviteFriendsVModel.setListener(this);
        setContentView(R.layout.activity_invite_friends);
        initView();

        // 获取邀请好友数据
        mInviteFriendsVModel.getInvitationData();
    }

    /**
     * UI初始化
     */
    private void initView() {

        //System-title
        tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("邀请好友 ");

        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(this);

        // 异常页
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);

        //页面设置
        tv_tip1 = (TextView) findViewById(R.id.tv_tip1);
        tv_tip3 = (TextView) findViewById(R.id.tv_tip3);
        tv_tip4 = (TextView) findViewById(R.id.tv_tip4);
        tv_tip5 = (TextView) findViewById(R.id.tv_tip5);
        tv_tip3.setOnClickListener(this);

        // 异常状态
        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取邀请好友数据
                mInviteFriendsVModel.getInvitationData();
            }
        });
        // Loading stays visible until the first success or error callback.
        mEmptyLayout.showLoading();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.left_icon:
                finish();
                break;
            //立即邀请
            case R.id.tv_tip3:
                share();
                break;
        }
    }

    @Override
    public void resovleListenerEvent(int requestCode, Object result) {
        switch (requestCode) {
            case InviteFriendsVModel.GET_INVITATION_DATA_ERROR:
                mEmptyLayout.showError();
                break;

            //初始化邀请好友页面
            case InviteFriendsVModel.GET_INVITATION_DATA_SUCCESS:
                // Kept in a field because share reads it when the invite button is tapped.
                inviteFriendsModel = (InviteFriendsModel) result;
                setPageData(inviteFriendsModel);
                mEmptyLayout.hideAll();
                break;


            default:
                break;
        }
    }

    /**
     * 渲染数据
     */
    private void setPageData(InviteFriendsModel model) {
        String price = model.getData().getCoupon_price();
        String period = model.getData().getPeriod();
        String description = model.getData().getDescription();

        // 显示推荐人数和优惠券数量
        String invitation_count = model.getData().getInvitation_count();
        String invitation_coupon_count = model.getData().getInvitation_coupon_count();
        // The highlight targets the count inside its sentence: with invitation_count "3" the text
        // is "成功推荐 3 人" and only "3" gets style_invite_num.
        String invitation_num = "成功推荐 " + invitation_count + " 人";
        String invitation_coupon = "获得优惠券 " + invitation_coupon_count + " 张";
        //执行变色方法
        SpannableStringBuilder spannab_invitation_num = TextHelper.highlightText(this, invitation_num, invitation_count, R.style.style_invite_num);
        SpannableStringBuilder spannab_invitation_coupon = TextHelper.highlightText(this, invitation_coupon, invitation_coupon_count, R.style.style_invite_num);
        //设置标题
        tv_tip4.setText(spannab_invitation_num);
        //设置优惠券数量
        tv_tip5.setText(spannab_invitation_coupon);
    }

    /**
     * 分享事件处理
     */
    private void share() {
        // Ignores taps before a successful load or when the response has no data; otherwise the
        // share uses the title, description, URL and image from the response.
        if (null != inviteFriendsModel && null != inviteFriendsModel.getData()) {
            InviteFriendsModel.InvitationData data = inviteFriendsModel.getData();
            ShareModel shareModel = new ShareModel(data.getShare_title(), data.getShare_desc(), data.getShare_url(), data.getShare_img());
            shareModel.setShare_flag(23);
            shareModel.setShare_id("");
            new ShareUtils(InviteFriendsActivity.this, shareModel).show();
        }

    }


}
