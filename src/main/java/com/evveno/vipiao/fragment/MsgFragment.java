/*
 * Lists the push messages stored for the logged-in user, read through PushMsgDao, and reloads them
 * whenever VpCloudPushMessageReceiver reports a new push. Tapping a message marks it read in
 * memory and in the database, then opens order details for the two order action types. The push
 * listener is registered in onCreateView and removed in onDestroy.
 */
package com.evveno.vipiao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.log.Log;
import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.OrderDetailsActivity;
import com.evveno.vipiao.activity.PreSaleOrderDetailsActivity;
import com.evveno.vipiao.adapter.MsgAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.db.PushMsgDao;
import com.evveno.vipiao.model.PushMsgDbModel;
import com.evveno.vipiao.receiver.VpCloudPushMessageReceiver;
import com.evveno.widget.emptyview.EmptyLayout;

import java.util.Collections;
import java.util.List;

/**
 * 消息
 */
public class MsgFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		VpCloudPushMessageReceiver.OnCloudPushListener {
	
	private View root;
	
	private MsgAdapter mMsgAdapter;
	
	private EmptyLayout mEmptyLayout;
	
	private ListView mMessageListView;
	
	private List<PushMsgDbModel> mList;
	
	public static MsgFragment newInstance(Bundle args) {
		MsgFragment fragment = new MsgFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_msg_list, container, false);
		
		mMessageListView = (ListView) root.findViewById(R.id.msg_list_view);
		mEmptyLayout = (EmptyLayout) root.findViewById(R.id.empty_layout);
		mEmptyLayout.setEmptyViewRes(R.layout.no_msg_list_data);
		
		mMsgAdapter = new MsgAdapter(getActivity());
		mMessageListView.setAdapter(mMsgAdapter);
		mMessageListView.setOnItemClickListener(this);
		
		// Loaded synchronously here, before the first refreshAdapter decides between the empty
		// view and the list.
		mList = PushMsgDao.getInstance(getActivity()).queryMessages(app.getLoginUserId());
		mMsgAdapter.setList(mList);
		Log.a("ALIIM", mList.toString());
		
		refreshAdapter();
		
		VpCloudPushMessageReceiver.addCloudPushListener(this);
		
		return root;
	}
	
	/**
	 * Sorting follows PushMsgDbModel's natural order and runs on every refresh, including after a
	 * tap. The adapter null check covers calls made before onCreateView.
	 */
	public void refreshAdapter() {
		if (null == mList || mList.isEmpty()) {
			mEmptyLayout.showEmpty();
		} else {
			Collections.sort(mList);
			mEmptyLayout.hideAll();
		}
		if (null != mMsgAdapter) {
			mMsgAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onCloudPush() {
		// Reloads the whole list from the database instead of appending, so the view matches the
		// stored rows.
		mList = PushMsgDao.getInstance(getActivity()).queryMessages(app.getLoginUserId());
		mMsgAdapter.setList(mList);
		refreshAdapter();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		VpCloudPushMessageReceiver.removeCloudPushListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores stale positions, e.g. a tap on index 5 after the list shrank to 3 entries, and
		// taps while the fragment has no activity.
		if (position < 0 || null == mList || mList.isEmpty() 
				|| position >= mList.size() || null == getActivity()) {
			return;
		}
		
		// 标记为已读
		PushMsgDbModel model = mList.get(position);
		// The in-memory flag is set first so the list redraws at once; the database row is then
		// updated by the message's own db id.
		model.setIsRead("1");
		refreshAdapter();
		PushMsgDao.getInstance(getActivity()).markRead(model.getMessageDbId(), "1");
		
		Intent intent = null;
		// Actions other than program_order and presale_order only mark the message read.
		if (TextUtils.equals("program_order", model.getAction())) {
			intent = new Intent(getActivity(), OrderDetailsActivity.class);
		} else if (TextUtils.equals("presale_order", model.getAction())) {
			intent = new Intent(getActivity(), PreSaleOrderDetailsActivity.class);
		}
		
		if (null == intent) {
			return;
		}
		
		Bundle bundle = new Bundle();
		// Both detail screens receive the order code under order_id, with add_orders set to false.
		bundle.putString("order_id", model.getPushParamModel().getOrder_code());//把订单号传过去
		bundle.putBoolean("add_orders", false);
		
		intent.putExtras(bundle);
		
		startActivity(intent);
	}
}
