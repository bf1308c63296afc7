/*
 * Handles a withdrawal request from the wallet balance. On start it asks WalletVModel for the
 * bound account details and fills the name, card, bank type and address fields, and typing a card
 * number triggers bank-type lookups. The withdraw button checks the card and amount against the
 * loaded balance, then opens a full-screen popup with a payment-password input. When the password
 * is complete, it is RSA-encrypted and submitted together with the stored fields. Results arrive
 * in resovleListenerEvent as codes: 5 and -5 for account info, 6 and -6 for the submission, and 7
 * for the bank type. The popup callback reads userName, cardNum, amount and bankAddress from
 * fields set by setPageInfo and checkInputInfo, so checkInputInfo must pass before the popup is
 * ever shown.
 */
package com.evveno.vipiao.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.textutil.RsaUtils;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.customview.PswInputView;
import com.evveno.vipiao.model.BankTypeModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.WithdrawInfo;
import com.evveno.vipiao.model.WithdrawModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.BankCardUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.WalletVModel;

/**
 * @ClassName WithdrawApplyActivity.java
 * @Description: 提现申请页面
 */
public class WithdrawApplyActivity extends SwipeBaseFragmentActivity implements View.OnClickListener, ViewBinderListener{

	/**
	 * This activity is the model's listener, so every request below reports back through
	 * resovleListenerEvent.
	 */
	WalletVModel walletVModel;
	
	private Dialog mDialog;
	
	/**
	 * A second inflation of the page layout, kept only as the parent view passed to
	 * pop.showAtLocation.
	 */
	private View activityView;
	
	private TextView tv_center_common_title;

	//title和返回
	private ImageView left_icon;
	
	//持卡人姓名
	private TextView tv_user_name;

	//银行卡号
	private EditText et_card_num;
	
	//开户行
	private EditText et_bank_address;

	//银行类型
	private TextView et_bank_type;
	
	//提现金额
	private EditText et_withdraw_amount;
	
	//提现申请按钮
	private TextView tv_withdraw;
	
	//提现协议
	private TextView tv_withdraw_protocol;
	
	//弹窗布局
	private PopupWindow pop;
	
	//弹窗 交易金额
	private TextView tv_pay_amount;
	
	//弹窗 支付密码输入框
	private PswInputView psw_input;
	
	//弹窗 忘记支付密码
	private TextView tv_forget_password;
	
	//用户名称
	private String userName = "";
	
	//账户余额
	private String balance = "";
	
	//银行卡号
	private String cardNum = "";
	
	//提现金额
	private String amount = "";
	
	//开户行
	private String bankAddress = "";
	
	//提现协议
	private String withdrawProtocol = "";
	
	
	/**
	 * Created during field initialization on the UI thread, so the delayed keyboard request runs
	 * on the main thread.
	 */
	private Handler mHandler = new Handler(); 
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        walletVModel = new WalletVModel(this);
        walletVModel.setListener(this);
        setContentView(R.layout.activity_withdraw_apply);
        activityView = getLayoutInflater().inflate(R.layout.activity_withdraw_apply, null);
        initView();
    	// initView must come first because initData's reply fills those views; the popup must
    	// exist before checkInputInfo can show it.
    	initPopWindow();
    	initData();
    	setEditListener();
    }
    
    /**
     * 界面UI初始化
     */
    private void initView() {
    		tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
    		tv_center_common_title.setVisibility(View.VISIBLE);
    		tv_center_common_title.setText("提现申请");
    		left_icon = (ImageView) findViewById(R.id.left_icon);
    		left_icon.setVisibility(View.VISIBLE);
    		left_icon.setOnClickListener(this);
    	
    		et_card_num = (EditText) findViewById(R.id.et_card_num);
    		
    		et_bank_address = (EditText) findViewById(R.id.et_bank_address);
    		
    		et_bank_type = (TextView) findViewById(R.id.et_bank_type);
    		
    		et_withdraw_amount = (EditText) findViewById(R.id.et_withdraw_amount);
    		// Same decimal filter as the recharge page: an empty field turns "0" or "." into "0.",
    		// and with "100.50" present, further typing after the dot is rejected.
    		et_withdraw_amount.setFilters(new InputFilter[]{new InputFilter() {
    			@Override
    			public CharSequence filter(CharSequence source, int start, int end,
    					android.text.Spanned dest, int dstart, int dend) {
    				//如果第一个数为0时，第二个字符则变为小数点
    				if(source.equals("0") && dest.toString().length()==0) {
    					return "0.";
    				}
    				//如果第一个为小数点，第二个数为小数点，则变为“0.”
    				if(source.equals(".") && dest.toString().length()==0) {
    					return "0.";
    				}
    				//只允许两位小数
    				if(dest.toString().contains(".")) {
    					int index = dest.toString().indexOf(".");
    					if(dend > index && dest.toString().substring(index).length()==3){
    						return "";
    					}
    				}
    				return null;
    			}
    		}});

    		
    		tv_user_name = (TextView) findViewById(R.id.tv_user_name);

    		tv_withdraw_protocol = (TextView) findViewById(R.id.tv_withdraw_protocol);
    		tv_withdraw_protocol.setOnClickListener(this);

    		tv_withdraw = (TextView) findViewById(R.id.tv_withdraw);
    		tv_withdraw.setOnClickListener(this);
    		
    }
    
    
    
    public void initPopWindow() {
    	
		// A second call reuses the existing popup but inflates and wires a fresh content view.
		if (pop == null) {
			pop = new PopupWindow(this);
		}
		View view = this.getLayoutInflater().inflate(R.layout.pop_pay_password, null);
		pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Giving the popup a background lets the focusable popup close on outside touches and the
		// back key.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		
		view.findViewById(R.id.iv_close_pop).setOnClickListener(this);
		
		tv_pay_amount = (TextView) view.findViewById(R.id.tv_pay_amount);
		
		psw_input = (PswInputView) view.findViewById(R.id.psw_input);
		
		tv_forget_password = (TextView) view.findViewById(R.id.tv_forget_password);
		tv_forget_password.setOnClickListener(this);
		
		// When the password view reports a complete entry, the popup closes and a progress dialog
		// opens. The password is then encrypted and submitted with the fields checkInputInfo
		// stored.
		psw_input.setInputCallBack(new PswInputView.InputCallBack() {
			@Override
			public void onInputFinish(String result) {
				popDismiss();
				showDialog();
				//加密密码
				String password = RsaUtils.encrypt(result);
				//提交提现
				walletVModel.withdrawApply(userName, cardNum, amount, password, bankAddress);
			}
		});
		
		pop.setFocusable(true);
		pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
    
    
    
    public void popDismiss() {
    		// Hides the keyboard first, even when the popup is not showing.
    		psw_input.hindSoftInput();
		if (pop != null && pop.isShowing()){
			pop.dismiss();
		}
	}
    
    
    
    /**
    * @Title: initData
    * @Description: 初始化数据
     */
    private void initData(){
    	// The reply arrives as code 5 (success) or -5 (failure).
    	walletVModel.getWithdrawInfo();
    }
    

    /**
    * @Title: setPageInfo
    * @Description: 填充页面信息
     */
    private void setPageInfo(WithdrawModel data){
    	// Assumes the reply holds both a data object and its balance entry. The balance string is
    	// kept for the comparisons in checkInputInfo, null card fields show as empty, and any
    	// amount left over from before is cleared.
    	WithdrawInfo info = data.getData().getBalance();
    	withdrawProtocol = data.getData().getRule();
    	balance = info.getBalance();
    	userName = info.getReal_name();
    	tv_user_name.setText(info.getReal_name()+"(已绑定)");
    	et_card_num.setText(info.getBank_num()==null?"":info.getBank_num());
    	et_bank_type.setText(info.getBank_type()==null?"":info.getBank_type());
    	et_bank_address.setText(info.getBank_address()==null?"":info.getBank_address());
    	//清空提现金额
    	et_withdraw_amount.setText("");
    }
    
    
    /**
    * @Title: setEditListener
    * @Description: 设置银行卡号输入框监听事件
     */
    private void setEditListener(){
    	et_card_num.addTextChangedListener(new TextWatcher() {
			private int editStart;   //光标开始位置
			private int editEnd;     //光标结束位置
			// Start offset of the latest change, recorded in beforeTextChanged; typing the 8th
			// digit at the end gives startCount 7 and length 8, which triggers a lookup.
			private int startCount = 0;
			private CharSequence temp;
	          @Override
	          public void beforeTextChanged(CharSequence s, int start, int count,
	                                        int after) {
	        	  temp = s; 
	        	  startCount = start;     
	          }

	          @Override
	          public void onTextChanged(CharSequence s, int start, int before,
	                                    int count) {


	          }

	          @Override
	          public void afterTextChanged(Editable s) {
				  // Lookup rules: below 6 characters the bank type is cleared. From 8 characters
				  // on, a lookup is requested whenever the bank type is still blank, so one
				  // request goes out per keystroke until code 7 fills it in.
				  editStart = et_card_num.getSelectionStart();
		          editEnd = et_card_num.getSelectionEnd();
		          
		          //卡号不足6位时清空银行类型
		          if( s.length() < 6){
		        	  et_bank_type.setText("");
		          }
		          
		          //当获取到获取到正确卡号之后自动获取用户卡片信息填写
		          if(startCount == 7 && s.length()==8){
		        	//获取银行卡对应银行类型
		      		  walletVModel.getBankType(s.toString());
		          }
		          
		          //当获取到获取到正确卡号之后自动获取用户卡片信息填写
		          if(s.length()>=8 && TextHelper.isBlank(et_bank_type.getText().toString())){
		        	//获取银行卡对应银行类型
					walletVModel.getBankType(s.toString());
		          }
		          	
				      // 超出最大长度时删除多余输入
					if (temp.length() > 19) { // 预期的最大长度
					      // Over 19 characters, the character before the cursor (editStart - 1 to
					      // editEnd) is removed, then the field is rewritten and the cursor
					      // restored.
					      Toast.makeText(WithdrawApplyActivity.this, "银行卡位数超出限制", Toast.LENGTH_SHORT).show();
				      // 删除多余输入的字（不会显示出来）
						s.delete(editStart - 1, editEnd);
						 editStart = editStart;
				      // setText runs this watcher again on the shortened content.
				      et_card_num.setText(s);
				      et_card_num.setSelection(editStart);
					}
	          }
	      });
    }
    
    
    
    
	/**
	 * @Title: onClick
	 * @Description: 点击监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			finish();
			break;
			
		//提现申请
		case R.id.tv_withdraw:
			//校验提现金额 以及收款银行卡
			checkInputInfo();
			break;
		
		//提现协议
		case R.id.tv_withdraw_protocol:
			// Opens the rule URL stored by setPageInfo; until the info loads it is the empty
			// string.
			ActivityNavigator.openCommonWebViewByUrl(this, withdrawProtocol);
			break;

		//弹窗  忘记支付密码
		case R.id.tv_forget_password:
			// The popup is closed before navigating to the reset screen.
			popDismiss();
			ActivityNavigator.openResetPaySms(this);
			break;

		case R.id.iv_close_pop:
			popDismiss();
			break; 
			
		default:
			
			break;
		}
	}

	/**
	 * Card checks run in order: blank, length 16 to 19, BankCardUtils validity, then a non-blank
	 * bank address; each failure shows a toast and returns. cardNum and bankAddress are stored in
	 * fields for the submission.
	 */
	private void checkInputInfo(){
		//校验收款银行卡信息

		//校验银行卡号 16 到 19 位
		cardNum = et_card_num.getText().toString();
		if(TextHelper.isBlank(cardNum)){
			ToastUtils.showShortToast(this,"请输入银行卡号");
			return;
		}else if(cardNum.length() < 16 || cardNum.length() > 19){
			ToastUtils.showShortToast(this,"银行卡位数有误");
			return;
		}else if(!BankCardUtils.isValidCardNumber(cardNum)){
			ToastUtils.showShortToast(this,"银行卡信息有误");
			return;
		}else{
			//开户行
			bankAddress = et_bank_address.getText().toString();
			if(TextHelper.isBlank(bankAddress)){
				ToastUtils.showShortToast(this,"请输入开户行");
				return;
			}
		}

		// Example with balance "150": amount "90" fails the 100 minimum, and "200" exceeds the
		// balance. "120" opens the popup, while a balance below 100 rejects every amount.
		amount = et_withdraw_amount.getText().toString();
		if(TextHelper.isBlank(amount)){
			ToastUtils.showShortToast(this,"请输入提现金额");
		}else if(Float.parseFloat(amount)<100){
			ToastUtils.showShortToast(this,"提现金额最小100元");
		}else if(TextHelper.isBlank(balance)  || Float.parseFloat(balance)<100){
			ToastUtils.showShortToast(this,"余额不足");
		}else if(Float.parseFloat(amount)>Float.parseFloat(balance)){
			ToastUtils.showShortToast(this,"余额不足");
		}else{
			//弹出弹窗 支付密码输入
			tv_pay_amount.setText("¥ "+ TextHelper.formatTwoDecimals(Double.valueOf(amount)));
			// The popup shows the amount with two decimals, clears any earlier password digits,
			// and asks for the keyboard after a delay.
			pop.showAtLocation(activityView, Gravity.FILL, 0, 0);
			psw_input.clearResult();
			showSoftInput();
		}
	}

	
	//延迟弹出软键盘
	private void showSoftInput(){
		// Posted 200 ms later so the keyboard request comes after the popup is shown.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				psw_input.showSoftInput();
			}
		}, 200);
	}
	
	@Override
	public void resovleListenerEvent(int resultCode, Object obj) {
		ErrorModel error = null;
		String message = "";
		switch (resultCode) {
		
		// Account info loaded; fills the page and the shared fields.
		case 5:
			//显示页面信息
			setPageInfo((WithdrawModel) obj);
			break;
		
		// No progress dialog is open during the info load, so this branch only shows the message.
		case -5:
			//获取用户信息失败
			error = (ErrorModel) obj;
			message = error==null?"获取用户信息失败":error.getMessage();
			ToastUtils.showShortToast(WithdrawApplyActivity.this,message);
			break;
		
		// -6 and 6 close the progress dialog opened by the password callback; on success the page
		// closes.
		case -6:
			disDialog();
			error = (ErrorModel) obj;
			message = error == null?"提现申请失败":error.getMessage();
			ToastUtils.showShortToast(this, message);
			break;
		
		case 6:
			disDialog();
			ToastUtils.showShortToast(this, "提现申请成功");
			finish();
			break;
		
			//获取开户行信息
		case 7:
			// Reply to getBankType from the card watcher; a null bank type clears the field.
			BankTypeModel typeModel = (BankTypeModel) obj;
			et_bank_type.setText(typeModel.getData().getBank_type()==null?"":typeModel.getData().getBank_type());
			break;
		default:
			
			break;
		}
	};
	
	
	/**
	 * 显示进度条
	 */
	private void showDialog() {

		// Cancelable with the back key but not by outside taps; both listeners are empty.
		mDialog = ProgressDialog.show(WithdrawApplyActivity.this, null, "正在提交申请", true, true,
				new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
	}
	
	/**
	 * Dismisses whenever a dialog was ever created, whether or not it is showing.
	 */
	private void disDialog(){
		if(mDialog!=null){
			mDialog.dismiss();
		}
	
	}
	

	
}
