/*
 * Shows the user's wallet balances and routes its buttons to records, recharge, withdrawal, or
 * wallet setup. Each onResume asks the view model for wallet data, and the reply comes back
 * through resovleListenerEvent: tag 1 fills the page, tag -1 shows a toast. setPageData stores the
 * open and real-name flags that onClick later uses to choose a destination. Until a reply arrives,
 * the wallet counts as not opened, so the record entries stay blocked.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.PersonalInfoBean;
import com.evveno.vipiao.model.WalletModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.WalletVModel;
import com.evveno.widget.textview.AutoScaleTextView;

/**
 * 我的钱包
 */
public class MyWalletActivity extends SwipeBaseFragmentActivity implements View.OnClickListener,ViewBinderListener{

    /**
     * Fetches the wallet data; results arrive through resovleListenerEvent.
     */
    WalletVModel vModel;

    private TextView tv_center_common_title;
    private ImageView left_icon;
    private TextView right_text;


    private TextView  tv_open;

    private TextView  tv_balance_amount;
    private TextView  tv_freezing_amount;
    private TextView  tv_withdrawal_amount;

    private AutoScaleTextView  tv_balance_account;

    private ImageView iv_records;


    /**
     * 是否开通钱包
     */
    private String walletOpen = "0";

    /**
     * Set from the user's real-name flag. It decides whether opening the wallet goes to setting a
     * pay password or to binding an ID card first.
     */
    private boolean hasBindIdCard = false;//是否已绑定身份证

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vModel = new WalletVModel(this);
        // Registered in onCreate, before onResume sends the first request.
        vModel.setListener(this);
        setContentView(R.layout.activity_my_wallet);
        initView();
    }


    private void initView() {

        tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("我的钱包 ");

        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(this);


        right_text = (TextView) findViewById(R.id.right_text);
        right_text.setVisibility(View.VISIBLE);
        right_text.setTextColor(getResources().getColor(R.color.c_262626));
        right_text.setText("提现");
        right_text.setOnClickListener(this);

        findViewById(R.id.rl_balance).setOnClickListener(this);
        findViewById(R.id.rl_freezing).setOnClickListener(this);
        findViewById(R.id.rl_withdrawal).setOnClickListener(this);
        iv_records = (ImageView) findViewById(R.id.iv_records);
        iv_records.setOnClickListener(this);

        tv_balance_account = (AutoScaleTextView) findViewById(R.id.tv_balance_account);
        tv_balance_amount = (TextView) findViewById(R.id.tv_balance_amount);
        tv_freezing_amount = (TextView) findViewById(R.id.tv_freezing_amount);
        tv_withdrawal_amount = (TextView) findViewById(R.id.tv_withdrawal_amount);
        tv_open = (TextView) findViewById(R.id.tv_open);
        tv_open.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests again on every resume, so returning from opening, recharging or withdrawing
        // shows fresh figures.
        vModel.getMyWalletData();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            // All four entries fall through to the same records screen.
            case R.id.iv_records://交易记录
            case R.id.rl_balance:
            case R.id.rl_freezing:
            case R.id.rl_withdrawal:
                // Only the exact string "1" counts as opened, so the initial "0" keeps these
                // entries blocked.
                if(!walletOpen.equals("1")){
                    ToastUtils.showShortToast(this,"请先开通钱包");
                    return;
                }
                ActivityNavigator.openMyWalletRecords(this);

                break;
            case R.id.tv_open:
                // Opened wallets go to recharge. Otherwise a user with a bound ID card goes to set
                // a pay password, and anyone else binds an ID card first.
                if(walletOpen.equals("1")){
                    ActivityNavigator.openWalletRecharge(this);
                }else{
                    if(hasBindIdCard){
                        ActivityNavigator.openSetPayPassword(this);
                    }else{
                        ActivityNavigator.openBindIdCard(this,true);
                    }
                }

                break;
            case R.id.right_text:
                // No open check here; setPageData hides this button while the wallet is not
                // opened.
                ActivityNavigator.openWithdrawApply(this);
             break;
        }
    }


    private void setPageData(WalletModel walletModel) {
        // A missing model, data object or user falls through to the error toast.
        if(walletModel!=null && walletModel.getData()!=null && walletModel.getData().getUser()!=null){
            PersonalInfoBean userInfo=walletModel.getData().getUser();
            walletOpen=userInfo.getIs_wallet();
            // The user counts as verified only when the real-name flag is "1".
            hasBindIdCard = userInfo.getIs_real_name().equals("1");
            if(!walletOpen.equals("1")){
                // INVISIBLE keeps the title bar layout while hiding withdrawal for unopened
                // wallets.
                right_text.setVisibility(View.INVISIBLE);
                tv_balance_account.setText("¥ "+ "0.00");
                tv_balance_amount.setText("¥ "+"0.00");
                tv_freezing_amount.setText("¥ "+"0.00");
                tv_withdrawal_amount.setText("¥ "+"0.00");
                tv_open.setText("开通");
            }else{
                right_text.setVisibility(View.VISIBLE);
                // Amounts arrive as strings, are parsed with Double.valueOf and then formatted by
                // formatTwoDecimals. The balance fills both the header figure and the balance row.
                tv_balance_account.setText("¥ "+TextHelper.formatTwoDecimals(Double.valueOf(userInfo.getBalance())));
                tv_balance_amount.setText("¥ "+TextHelper.formatTwoDecimals(Double.valueOf(userInfo.getBalance())));
                tv_freezing_amount.setText("¥ "+TextHelper.formatTwoDecimals(Double.valueOf(userInfo.getFreezing_amount())));
                tv_withdrawal_amount.setText("¥ "+TextHelper.formatTwoDecimals(Double.valueOf(userInfo.getPresenting_amount())));
                tv_open.setText("充值");
            }
        }else{
            ToastUtils.showShortToast(this,"获取钱包信息出错,请联系客服");
        }

    }

    @Override
    public void resovleListenerEvent(int tag, Object data) {
        switch (tag) {
            case -1:
                ErrorModel errorModel=(ErrorModel)data;
                // A missing error model falls back to a generic message.
                String msg = errorModel == null?"获取钱包信息有误":errorModel.getMessage();
                ToastUtils.showShortToast(this,msg);
                break;
            case 1:
                // Tag 1 carries a WalletModel; setPageData handles a null or incomplete one.
                setPageData((WalletModel) data);
                break;
        }

    }
}
