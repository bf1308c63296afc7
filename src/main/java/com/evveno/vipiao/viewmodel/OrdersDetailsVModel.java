/*
 * Holds one order's details for a screen and calls the order API. getOrders posts the order code
 * to the single-order endpoint and stores the parsed response in model. cancelOrders posts to the
 * cancel endpoint. Both report to the listener through numeric event codes and resend the same
 * request after a token refresh. showDialog asks for confirmation and then cancels the order whose
 * code was stored with setOrders_code, so that code must be set before the dialog is shown.
 */
package com.evveno.vipiao.viewmodel;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.OrderItem;
import com.evveno.vipiao.model.SingleOrderModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;
import com.android.textutil.TextHelper;

import java.util.Hashtable;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class OrdersDetailsVModel extends BaseVModel {
	/**
	 * Event codes sent to the listener; each failure code is the negation of its success code.
	 */
	public static final int GET_SINGLE_ORDERS = 1;
	public static final int CANCEL_ORDERS = 2;
	public static final int GET_SINGLE_ORDERS_ERROR = -1;
	public static final int CANCEL_ORDERS_ERROR = -2;
	
	private static final String CANCEL_ORDERS_PARAMS = "order/cancel";
	private static final String GET_SINGLE_ORDERS_PARAMS = "order/order";
	/**
	 * Replaced on each successful fetch; setModel only assigns and fires no property change.
	 */
	public SingleOrderModel model;
	private String orders_code;
	
	//弹窗的依赖
	Context context;
	public OrdersDetailsVModel(Context context) {
		super();
		// changeSupport is not declared in this class, so this sets the inherited field.
		this.changeSupport = new PresentationModelChangeSupport(this);
		this.context=context;
	}
	
 
	
	/**
	 * Null while nothing has been fetched or the response carried no data; otherwise the order
	 * inside the data body.
	 */
	public OrderItem orderItem(){
		return (model==null||model.getData()==null||model.getData()==null)
				?null:model.getData().getOrder();
	}


	public SingleOrderModel getModel() {
		return model;
	}

	public void setModel(SingleOrderModel model) {
		this.model = model;
	}
	
	
	public String getOrders_code() {
		return orders_code;
	}
	public void setOrders_code(String orders_code) {
		this.orders_code = orders_code;
	}

	public void getOrders(final String order_code){
		final Map<String, String> params = new Hashtable<String, String>();
		// A null code is sent as an empty string, because Hashtable rejects null values.
		params.put("code", order_code==null?"":order_code);
		ApiClient.getInstance().post(GET_SINGLE_ORDERS_PARAMS, params,	SingleOrderModel.class, new NetWorkCallBack<SingleOrderModel>() {
					@Override
					public void success(SingleOrderModel t) {
						// The model is stored before the listener is told, so the listener can
						// read it through orderItem.
						setModel(t);
						if(listener!=null){
							listener.resovleListenerEvent(GET_SINGLE_ORDERS, null);
						}
					}

					@Override
					public void flushTokenSucess() {
						// After a token refresh the same request is sent again with the same code.
						getOrders(order_code);
					}

					@Override
					public void error(ErrorModel error) {
						if(listener!=null){
							listener.resovleListenerEvent(GET_SINGLE_ORDERS_ERROR, null);
						}
					}
				});
	}
	
	
	public void cancelOrders(final String order_code){
		final Map<String, String> params = new Hashtable<String, String>();
		// This endpoint takes the key "order_code", while the fetch uses "code".
		params.put("order_code", order_code==null?"":order_code);
		ApiClient.getInstance().post(CANCEL_ORDERS_PARAMS, params,	SingleOrderModel.class, new NetWorkCallBack<SingleOrderModel>() {

					@Override
					public void success(SingleOrderModel t) {
						 
						if(listener!=null){
							// The cancel response itself is the event payload.
							listener.resovleListenerEvent(CANCEL_ORDERS, t);
						}
					}

					@Override
					public void flushTokenSucess() {
						cancelOrders(order_code);
					}

					@Override
					public void error(ErrorModel error) {
						/**
						 * 处理默认值
						 */
						if(listener!=null){
							// The payload is the error's message passed through defaultIfBlank,
							// with the no_order string resource as the default.
							listener.resovleListenerEvent(CANCEL_ORDERS_ERROR, TextHelper.defaultIfBlank(error.getMessage(), context.getResources().getString(R.string.no_order)));
						}
					}
				});
	}
	
	
	public void showDialog(){
     // The dialog is created first so that both click handlers can capture it.
     final AlertDialog dialog=    new AlertDialog.Builder(context).create();
	 View regView = View.inflate(context, R.layout.comment_msg_dialog, null);
	 LinearLayout sure=(LinearLayout)regView.findViewById(R.id.sure);
	 LinearLayout cancel=(LinearLayout)regView.findViewById(R.id.cancel);
	 TextView msg=(TextView)regView.findViewById(R.id.msg);
	 msg.setText("确定取消订单吗?");
	 sure.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// Closes the dialog, then cancels using the stored orders_code rather than any
			// argument.
			dialogDis(dialog);
			cancelOrders(getOrders_code());
		}
	});
	 cancel.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			dialogDis(dialog);
		}
	});
	 // Zero spacing on every side lets the inflated layout fill the dialog.
	 dialog.setView(regView, 0, 0, 0, 0); 
	 dialog.show();  
	}
	public void dialogDis(AlertDialog dialog){
       // Skips null and already-closed dialogs, so repeated taps do nothing extra.
       if(dialog!=null&&dialog.isShowing()){
    	   dialog.dismiss();
       }
	}
}
