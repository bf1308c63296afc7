/*
 * Shows the detail screen for one pre-sale card, identified by the "pre_scale_card_code" intent
 * extra. onCreate builds the view model, binds the layout to it and asks it to load the card while
 * the empty layout shows loading. Integer events arriving in resovleListenerEvent then reveal the
 * content, show an error with a retry, open a share sheet, start PreSaleOrderDetailsActivity in
 * create-order mode, or start a login screen for result. onActivityResult resumes the buy or
 * telephone action on the view model once login returns LOGIN_SUCCESS.
 */
package com.evveno.vipiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evveno.vipiao.R;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.PreScaleDetailModel;
import com.evveno.vipiao.model.ShareModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ShareUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.PreScaleCardDetailVModel;
import com.evveno.widget.emptyview.EmptyLayout;

public class PreSaleDetailActivity extends SwipeBaseFragmentActivity implements ViewBinderListener {

    private PreScaleCardDetailVModel mPreScaleCardDetailVModel;
    private EmptyLayout mEmptyLayout;
    private String preScaleCardCode;
    private TextView pay_confirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The code is kept in a field so that the error-retry click can repeat the same request
        // later. It is null when the extra is absent.
        preScaleCardCode = getIntent().getStringExtra("pre_scale_card_code");
        initVModel();
        requestData(preScaleCardCode);
    }

    private void initVModel() {
        mPreScaleCardDetailVModel = new PreScaleCardDetailVModel(this, app);
        // The findViewById lookups below only work after inflateAndBind has set the content view,
        // so they must follow this call.
        inflateAndBind(R.layout.activity_pre_scale_detail, mPreScaleCardDetailVModel);
        mPreScaleCardDetailVModel.setListener(this);
        pay_confirm = (TextView) findViewById(R.id.pay_confirm);
        mPreScaleCardDetailVModel.setTextView(pay_confirm);

        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
    }

    private void requestData(String preScaleCardCode) {
        // The initial load and every retry pass through here, so each request starts with the
        // loading state showing.
        mEmptyLayout.showLoading();
        mPreScaleCardDetailVModel.getPreScaleCardDetailData(preScaleCardCode);
    }

    @Override
    public void resovleListenerEvent(int eventCode, Object data) {
        switch (eventCode) {
            // Codes 0 and 1 both end the loading state. Code 0 reveals the content, and code 1
            // shows the error view with a click handler that calls requestData again with the
            // stored code.
            case 0:
                mEmptyLayout.hideAll();
                break;
            case 1:
                mEmptyLayout.showError();
                mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        requestData(preScaleCardCode);
                    }
                });
                break;
            case 2:
                // The event is ignored until the view model holds card info. Otherwise the target
                // URL is MOBILE_BASE_URL + "presaleDetail.html?id=" + code, so a card code "A1"
                // yields a URL ending "presaleDetail.html?id=A1".
                PreScaleDetailModel.Data.PreScaleCouPon preScaleInfo = mPreScaleCardDetailVModel.getPreScaleInfo();
                if (preScaleInfo != null) {
                    String share_title = preScaleInfo.getName();
                    String target_url = UrlConstants.MOBILE_BASE_URL + "presaleDetail.html?id=" + preScaleInfo.getCode();
                    String share_logo_url = preScaleInfo.getImage_url();
                    String share_content = "看演出，上乐享";
                    ShareModel shareModel = new ShareModel(share_title, share_content, target_url, share_logo_url);
                    shareModel.setShare_flag(1);
                    shareModel.setShare_id(preScaleInfo.getCode());
                    new ShareUtils(this, shareModel).show();
                }
                break;
            case 3:
                // If checkLoginStatusToLogin returns false, nothing more happens here. Otherwise
                // the card is passed as a Serializable with add_orders true, which puts
                // PreSaleOrderDetailsActivity into create-order mode.
                if (app.checkLoginStatusToLogin(this)) {
                    if (mPreScaleCardDetailVModel.getPreScaleInfo() != null) {
                        Intent intent = new Intent(this, PreSaleOrderDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("add_orders", true);
                        bundle.putSerializable("pre_scale_info", mPreScaleCardDetailVModel.getPreScaleInfo());
                        intent.putExtras(bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 4:
                // Codes 4 and 5 use different request codes, so onActivityResult can tell which
                // action to resume after login.
                ActivityNavigator.openLoginNewForResult(this, LOGIN_REQUEST_BUY);
                break;
            case 5:
                ActivityNavigator.openLoginNewForResult(this, LOGIN_REQUEST_TELEPHONE);
                break;

            default:
                break;

        }
    }
    /**
     * These two values must stay distinct. Each one selects the view-model call that
     * onActivityResult makes after a successful login.
     */
    public static final int LOGIN_REQUEST_BUY = 100;
    public static final int LOGIN_REQUEST_TELEPHONE = 101;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or any result other than LOGIN_SUCCESS, is ignored.
        switch (requestCode) {
            case LOGIN_REQUEST_BUY:
                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    mPreScaleCardDetailVModel.toBuy();
                }
                break;
            case LOGIN_REQUEST_TELEPHONE:
                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    mPreScaleCardDetailVModel.toTelephone();
                }
                break;
        }
    }

}
