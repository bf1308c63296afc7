/*
 * Lists the user's bank cards. It binds the layout to BankCardVModel, requests the card list, and
 * puts the cards from the view model's list events into BankCardListAdapter. A row tap is handled
 * by position: the first row opens a rules web page, the row after the last card opens the
 * add-card screen for a result, and any other row records that card's index in nowPosition.
 * Unbinding uses that index: the dialog confirms, the request is sent with the card's sign id
 * under a progress dialog, and the success event removes the card from the shared cards list. A
 * successful add-card result reloads the list.
 */
package com.evveno.vipiao.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.log.Log;
import com.android.net.VolleyHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.BankCardListAdapter;
import com.evveno.vipiao.adapter.MyLayoutManager.CustomDialog;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.bean.BandkCardBean;
import com.evveno.vipiao.model.bean.BandkCardBean.DataEntity.CardsEntity;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.BankCardVModel;

import java.util.List;

public class MineBankCardActivity extends SwipeBaseFragmentActivity implements View.OnClickListener,
		OnItemClickListener, ViewBinderListener {
	private static final int MY_REQUEST_CODE = 1;
	private Context mContext;
	private ImageView mine_bank_card_title_back_btn;
	private RelativeLayout add_bank_crad;
	private ListView mine_bank_card_listview;
	private BankCardListAdapter bankCardAdapter;
	public BankCardVModel bankCradVModel;

	private CustomDialog dialog;
	/**
	 * The card index is copied when unbinding is confirmed, so that the success event removes the
	 * card that was actually sent.
	 */
	private int cradsId;
	/**
	 * The card index equals the list position minus 1, because row 0 is the rules entry.
	 */
	private int nowPosition;
	private List<CardsEntity> cards;
	protected ProgressDialog mDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bankCradVModel = new BankCardVModel();
		bankCradVModel.setListener(this);
		inflateAndBind(R.layout.activity_mine_bank_card, bankCradVModel);
		mContext = this;
		initView();
		initData();
		setListener();
	}

	private void setListener() {
		mine_bank_card_title_back_btn.setClickable(true);
		mine_bank_card_title_back_btn.setOnClickListener(this);
		mine_bank_card_listview.setOnItemClickListener(this);
	}

	private void initData() {
		bankCradVModel.getBankCardList();
	}

	private void initView() {
		mine_bank_card_title_back_btn = (ImageView) findViewById(R.id.mine_bank_card_title_back_btn);
		mine_bank_card_listview = (ListView) findViewById(R.id.mine_bank_card_listview);

		dialog = new CustomDialog(mContext, R.style.quick_option_dialog);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_bank_card_title_back_btn:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (position == 0) {
			ActivityNavigator.openCommonWebView(mContext, "http://m1.tickets.example/activity/html/spdb/rule.html", false);

		} else if (position == (cards == null ? 1 : cards.size() + 1)) {

			ActivityNavigator.openAddBankCardForResult(mContext, MY_REQUEST_CODE);
		} else {
			nowPosition = position - 1;
		}
	}

	/**
	 * 解绑银行卡
	 */
	public void showUnBindBankCardDialog() {
		View convertView = dialog.getConvertView();
		dialog.show();

		TextView mStateNameTv = (TextView) convertView.findViewById(R.id.bank_card_last_number);
		// 銀行卡尾號
		String holidayNum = cards.get(nowPosition).getCard_no();
		String password = "确定要解除绑定浦发银行尾号为" + holidayNum.substring(holidayNum.length() - 4) + "的信用卡吗?";
		mStateNameTv.setText(password);
		// 获取对话框确定按钮
		/* 解绑银行卡 */
		convertView.findViewById(R.id.unbundling_bank_card_tv).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String sign_id = cards.get(nowPosition).getSign_id();
				cradsId = nowPosition;
				bankCradVModel.unBindingBankCard(sign_id);
				showProcessDialog("正在解绑中", 11);
				bankCardAdapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});
		/* 取消解绑银行卡*/
		convertView.findViewById(R.id.cancel_unbundling_bank_card_tv).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void resovleListenerEvent(int type, Object data) {
		switch (type) {
		case 1023: // 银行卡列表获取失败
			Log.debug("TAG", "BANK_CARD_ERROR data == " + data);
			if (bankCardAdapter == null) {
				bankCardAdapter = new BankCardListAdapter(this);
				bankCardAdapter.setDataBean(cards);
				mine_bank_card_listview.setAdapter(bankCardAdapter);
			} else {
				bankCardAdapter.setDataBean(cards);
				bankCardAdapter.notifyDataSetChanged();
			}

			break;
		case 1024: // 银行卡列表获取成功
			Log.debug("TAG", "BANK_CARD_SUCCESS data == " + data);
			if (data != null) {
				if (data instanceof BandkCardBean) {
					cards = ((BandkCardBean) data).getData().getCards();
				}
			}
			if (bankCardAdapter == null) {
				bankCardAdapter = new BankCardListAdapter(this);
				bankCardAdapter.setDataBean(cards);
				mine_bank_card_listview.setAdapter(bankCardAdapter);
			} else {
				bankCardAdapter.setDataBean(cards);
				bankCardAdapter.notifyDataSetChanged();
			}
			break;
		case 1027: // 解绑成功

			Toast.makeText(this, "解绑成功!", Toast.LENGTH_SHORT).show();
			// This is an index-based removal, using the position saved when unbinding was
			// confirmed.
			cards.remove(cradsId);
			bankCardAdapter.notifyDataSetChanged();
			mDialog.dismiss();
			break;
		case 1028: // 解绑失败
			mDialog.dismiss();
			Toast.makeText(this, "解绑没有成功!", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	/**
	 * 显示进度条提示框  用于： 解绑银行卡
	 */
	protected void showProcessDialog(String title, int type) {

		mDialog = ProgressDialog.show(MineBankCardActivity.this, null, title, true,

		true, new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				VolleyHelper.getRequestQueue().cancelAll(type);
			}
		});

		mDialog.setCanceledOnTouchOutside(false);

		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				VolleyHelper.getRequestQueue().cancelAll(type);
			}
		});
	}

	/**
	 * 结果返回监听
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The list is reloaded only when the add-card screen returns RESULT_OK.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case MY_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				bankCradVModel.getBankCardList();
			}
			break;

		default:
			break;
		}
	}
}
