/*
 * Collects a bank card, an SMS code and agreement consent, then submits an order payment through
 * PuFaPayVModel, whose results all come back through resovleListenerEvent. On create, the order id
 * and payment-method code are read from the intent and the card list is requested. Its reply fills
 * the card, amount, logo and agreement views, or sends the user to add a card when none exist. The
 * chosen card's number and sign id are shared by the card dialog, the code request and the pay
 * action, and both requests need a sign id first. A Handler countdown locks the code and
 * change-card buttons for about 60 seconds after a code is sent.
 */
package com.evveno.vipiao.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.log.Log;
import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.ChangeBankCardAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.BankCardModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ClickUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.PuFaPayVModel;
import com.evveno.widget.emptyview.EmptyLayout;

import java.util.List;

import textstyleplus.TextStyleItem;
import textstyleplus.a;

/**
 * 浦发支付
 */
public class PuFaPayActivity extends SwipeBaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ViewBinderListener {

    private RelativeLayout titleBackRl;
    private ImageView titleBackBtn;
    private ImageView bottom_left;
    private TextView bottom_right_text, common_title_center_tv, change_card_click, verification_code_click, pufa_card_num_content, order_price;
    private EditText et_verification_code;
    private EmptyLayout empty_layout;
    private PuFaPayVModel vModel;
    private NetworkImageView pufa_logo;
    private String pay_amount;//支付金额

    private ProgressDialog progressDialog;
    private ListView bank_card_listview;
    private AlertDialog dialog;
    private ChangeBankCardAdapter changeBankCardAdapter;
    public static final int ADD_BANK_CARD_CODE = 100;

    private List<BankCardModel.Body.BankCardItem> bankCardModelList;
    private String current_select_bank_card = "";
    private String current_sign_id = "";// 选择当前卡 的sign_id
    private int idt = -1;// 支付方式
    private String order_id = "";

    private int mCurrentIndex = 60;

    /**
     * Drives the code countdown. Each message shows mCurrentIndex and then lowers it, so the
     * button reads 60, 59, … 1 at one-second steps. The message that finds it at 0 resets it to 60
     * and re-enables both buttons. Removing pending messages before reposting keeps only one tick
     * queued, so a second start cannot make it count twice as fast.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mCurrentIndex == 0) {
                mCurrentIndex = 60;
                change_card_click.setEnabled(true);
                verification_code_click.setEnabled(true);
                verification_code_click.setText("获取验证码");
            } else {
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 1000);
                change_card_click.setEnabled(false);
                verification_code_click.setEnabled(false);
                verification_code_click.setText(String.valueOf(mCurrentIndex));
                mCurrentIndex = mCurrentIndex - 1;
            }
        }
    };

    /**
     * The view model gets its listener before the first request is made, so no result is delivered
     * with no listener set.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vModel = new PuFaPayVModel();
        vModel.setListener(this);
        inflateAndBind(R.layout.activity_pufa_pay, vModel);
        initIntent();
        initView();
    }

    @Override
    protected void onDestroy() {
        // The code countdown reposts itself; it stops with the screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * idt falls back to -1 when the extra is missing. order_id is null in that case, and it is
     * passed on as is.
     */
    public void initIntent() {
        idt = getIntent().getIntExtra("order_style_idt", -1);
        order_id = getIntent().getStringExtra("order_id");
    }

    public void initView() {
        progressDialog = new ProgressDialog(this);
        common_title_center_tv = (TextView) findViewById(R.id.common_title_center_tv);
        common_title_center_tv.setText("小浦支付");
        titleBackRl = (RelativeLayout) findViewById(R.id.common_title_back_rl);
        titleBackBtn = (ImageView) findViewById(R.id.common_title_back_btn);
        empty_layout = (EmptyLayout) findViewById(R.id.empty_layout);
        titleBackBtn.setVisibility(View.VISIBLE);
        titleBackRl.setOnClickListener(this);
        change_card_click = (TextView) findViewById(R.id.change_card_click);
        verification_code_click = (TextView) findViewById(R.id.verification_code_click);
        pufa_card_num_content = (TextView) findViewById(R.id.pufa_card_num_content);
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        order_price = (TextView) findViewById(R.id.order_price);
        bottom_left = (ImageView) findViewById(R.id.bottom_left);
        bottom_right_text = (TextView) findViewById(R.id.bottom_right_text);
        pufa_logo = (NetworkImageView) findViewById(R.id.pufa_logo);
        bottom_left.setSelected(true);
        bottom_left.setOnClickListener(this);
        change_card_click.setOnClickListener(this);
        verification_code_click.setOnClickListener(this);
        empty_layout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                empty_layout.showLoading();
                vModel.getBankList(idt + "", order_id);
            }
        });
        empty_layout.showLoading();
        // The first load goes through the same getBankList call as the error retry and the return
        // from adding a card. The payment method is sent as a string, so -1 becomes "-1".
        vModel.getBankList(idt + "", order_id);
    }

    /**
     * pay_amount is kept so sure_pay can send the same amount that is shown to the user.
     */
    public void updateView(final BankCardModel.Body.IdtsModel data) {
        pay_amount = data.getPay_amount();
        order_price.setText(pay_amount);
        pufa_logo.setImageUrl(data.getIdt_logo(), VolleyHelper.getImageLoader());
        setBottomRightText(data.getIdt_agreement_title(), data.getIdt_agreement_url());
    }

    /**
     * Builds the "已阅读并同意" line followed by the styled agreement title. Clicking the title opens
     * idt_agreement_url in the common web view.
     */
    public void setBottomRightText(String secondStep, final String idt_agreement_url) {
        bottom_right_text.setHighlightColor(0);
        a helper = new a()
                .a("已阅读并同意")
                .a(new TextStyleItem(secondStep).a(getResources().getColor(R.color.fandom_follow_title)).b(this.getResources().getDimensionPixelSize(R.dimen.ds28)).a(new TextStyleItem.OnClickListener() {
                    @Override
                    public void onClick(String text) {
                        ActivityNavigator.openCommonWebView(PuFaPayActivity.this, idt_agreement_url, false);
                    }
                }));
        helper.a(bottom_right_text);
    }

    /**
     * Rapid repeat taps are dropped by ClickUtils. The checks run in order: a chosen card, then a
     * non-blank code, then the ticked agreement box. Only the first failing check shows a toast.
     * The progress dialog stays up until ORDER_PAY_SUCCESS or ORDER_PAY_ERROR dismisses it.
     */
    public void sure_pay(View view) {
        if (!ClickUtils.isFastClick()) {
            Log.c("isFastClick", "点击了");
            String verification_code_str = et_verification_code.getText().toString();
            if (TextHelper.isBlank(current_sign_id)) {
                Toast.makeText(this, "请选择银行卡", Toast.LENGTH_SHORT).show();
            } else if (TextHelper.isBlank(verification_code_str)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            } else if (!bottom_left.isSelected()) {
                Toast.makeText(this, "请遵守服务协议", Toast.LENGTH_SHORT).show();
            } else {
                progressDialog.setMessage("正在支付...");
                progressDialog.show();
                vModel.orderPay(order_id, pay_amount, idt, verification_code_str, current_sign_id);
            }
        }
    }

    /**
     * Each call makes a new dialog and adapter and replaces the dialog field. onItemClick and the
     * add-card button then dismiss this latest one.
     */
    public void showChangeBankCardDilog() {
        dialog = new AlertDialog.Builder(this, R.style.DialogNoActionBar).create();
        View view = View.inflate(this, R.layout.change_bank_card_dialog, null);
        bank_card_listview = (ListView) view.findViewById(R.id.bank_card_listview);
        bank_card_listview.setOnItemClickListener(this);
        changeBankCardAdapter = new ChangeBankCardAdapter(this);
        changeBankCardAdapter.setBankCardModelList(bankCardModelList);
        changeBankCardAdapter.setCurentBankNo(current_select_bank_card);
        bank_card_listview.setAdapter(changeBankCardAdapter);
        // Scrolls the list to the first card whose number matches the current selection. With no
        // match, the list stays at the top.
        if (bankCardModelList != null) {
            for (int i = 0; i < bankCardModelList.size(); i++) {
                BankCardModel.Body.BankCardItem tempCard = bankCardModelList.get(i);
                if (current_select_bank_card.equals(tempCard.getCard_no())) {
                    bank_card_listview.setSelection(i);
                    break;
                }
            }
        }
        TextView add_bank_card_click = (TextView) view.findViewById(R.id.add_bank_card_click);
        add_bank_card_click.setOnClickListener(this);
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.common_title_back_rl:
                if (!this.isFinishing()) {
                    this.finish();
                }
                break;
            // A sign id is needed before a code can be requested. The success reply starts the
            // countdown.
            case R.id.verification_code_click:
                if (TextHelper.isBlank(current_sign_id)) {
                    Toast.makeText(this, "请选择银行卡", Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog.setMessage("正在发送...");
                    progressDialog.show();
                    vModel.getDynamicCode(1, current_sign_id, "");
                }
                break;
            case R.id.bottom_left:
                // Toggles the agreement tick, which starts out selected. sure_pay reads it.
                bottom_left.setSelected(bottom_left.isSelected() ? false : true);
                break;
            case R.id.change_card_click:
                showChangeBankCardDilog();
                break;
            // The dialog is dismissed before opening add-card. A RESULT_OK return with
            // ADD_BANK_CARD_CODE then reloads the card list.
            case R.id.add_bank_card_click:
                if (dialog != null) {
                    dialog.dismiss();
                }
                ActivityNavigator.openAddBankCardForResult(this, ADD_BANK_CARD_CODE);
                break;
        }
    }

    /**
     * Other request codes and cancelled results are ignored, so the current list stays on screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == ADD_BANK_CARD_CODE) {
            empty_layout.showLoading();
            vModel.getBankList(idt + "", order_id);
        }
    }

    /**
     * A position equal to the list size is ignored. Otherwise the tapped card becomes the
     * selection used by the code request and the payment.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (bankCardModelList != null && bankCardModelList.size() != position) {
            BankCardModel.Body.BankCardItem mCard = bankCardModelList.get(position);
            pufa_card_num_content.setText(mCard.getCard_no());
            current_select_bank_card = mCard.getCard_no();
            current_sign_id = mCard.getSign_id();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Each view-model event ends its own progress dialog. The payment result opens the paid-order
     * screen with true or false, whichever way it went.
     */
    @Override
    public void resovleListenerEvent(int resouseId, Object object) {
        switch (resouseId) {
            case PuFaPayVModel.GET_DYNAMIC_CODE_ERROR:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(this, (String) object, Toast.LENGTH_SHORT).show();
                break;
            case PuFaPayVModel.GET_BANK_LIST_ERROR:
                empty_layout.showError();
                break;
            case PuFaPayVModel.ORDER_PAY_ERROR:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ActivityNavigator.openMyOrderPaid(this, false, order_id);
                Toast.makeText(this, (String) object, Toast.LENGTH_SHORT).show();
                break;
            case PuFaPayVModel.GET_BANK_LIST_SUCCESS:
                //保存银行卡列表；尚未选卡时默认选中第一张卡，没有卡时去添加银行卡
                if (object != null && ((BankCardModel) object).getData() != null && ((BankCardModel) object).getData().getCards() != null && ((BankCardModel) object).getData().getCards().size() != 0) {
                    bankCardModelList = ((BankCardModel) object).getData().getCards();
                    // An existing selection survives a reload, for example after returning from
                    // adding a card. Only a blank number and blank sign id fall back to the first
                    // card.
                    if (TextHelper.isBlank(current_select_bank_card) && TextHelper.isBlank(current_sign_id)) {
                        current_select_bank_card = bankCardModelList.get(0).getCard_no();
                        current_sign_id = bankCardModelList.get(0).getSign_id();
                    }
                    pufa_card_num_content.setText(current_select_bank_card);
                } else {
                    bankCardModelList = null;
                    current_select_bank_card = "";
                    current_sign_id = "";
                    // This screen passes the order id and payment method to add-card and closes
                    // itself. The idts check below still runs.
                    ActivityNavigator.openAddBankCard(this, order_id, idt, ADD_BANK_CARD_CODE);
                    if (!isFinishing()) {
                        finish();
                    }
                }
                // Amount, logo and agreement come from idts. Without idts the error layout is
                // shown, even when cards were loaded.
                if (object != null && ((BankCardModel) object).getData() != null && ((BankCardModel) object).getData().getIdts() != null) {
                    updateView(((BankCardModel) object).getData().getIdts());
                    empty_layout.hideAll();
                } else {
                    empty_layout.showError();
                }
                break;
            case PuFaPayVModel.ORDER_PAY_SUCCESS:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ActivityNavigator.openMyOrderPaid(this, true, order_id);
                Toast.makeText(this, (String) object, Toast.LENGTH_SHORT).show();
                break;
            case PuFaPayVModel.GET_DYNAMIC_CODE_SUCCESS:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(this, "验证码已发送至" + (String) object + "手机号", Toast.LENGTH_SHORT).show();
                // One message starts the countdown. The handler keeps reposting itself from then
                // on.
                mHandler.sendEmptyMessage(0);
                break;
            default:
                break;
        }
    }

}
