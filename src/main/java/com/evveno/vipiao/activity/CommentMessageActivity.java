/*
 * Shows the signed-in user's comment notifications as a paged list that is filled from a local
 * store. A fetch goes to the view model, whose answer comes back through resovleListenerEvent;
 * that method keeps the fetched comments in mCommentModelNetList, or null. insertMsg then saves
 * them on a worker thread, counts the user's stored comments into total_count and posts DB_OK. The
 * handler answers DB_OK by calling setData, which reads page `page` from the store and fills the
 * adapter. Paging past the first page reads only the store. mCurrentMsgList follows the adapter's
 * list, and item clicks and the mark-all-read action both act on it.
 */
package com.evveno.vipiao.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.CommentMessagAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.db.CommentMsgDao;
import com.evveno.vipiao.model.CommentMsgDbModel;
import com.evveno.vipiao.model.CommentMsgListMode;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.CommentMessageVModel;
import com.evveno.widget.badgeview.BadgeView;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.jazzlistview.RefreshListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Collections;
import java.util.List;

public class CommentMessageActivity extends SwipeBaseFragmentActivity implements View.OnClickListener,AdapterView.OnItemClickListener,ViewBinderListener, RefreshListView.OnScrollBottomCallBack{
	private CommentMessageVModel mCommentMessageVModel;
	private RefreshListView mRefreshListView;
	private PtrFrameLayout mSwipeRefreshLayout;
	private CommentMessagAdapter mCommentMessagAdapter;
	private List<CommentMsgListMode.CommentMsgListData.CommentModel> mCommentModelNetList;
	private EmptyLayout mEmptyLayout;
	private BadgeView badgeView;
	private CommentMsgDao mCommentMsgDbUtils;
	/**
	 * One-based page of the store. getCommentMsgListData resets it to 1 and upDragLoadMore raises
	 * it by one.
	 */
	private int page=1;
	private int page_size=10;
	/**
	 * Set on the worker thread in insertMsg and read by updateFootView to decide whether more
	 * pages exist.
	 */
	private int total_count;
	public static final int DB_OK=0x64;
	/**
	 * Null until the first setData finishes; after that it is the adapter's own list, so changes
	 * to its items show in the list.
	 */
	private List<CommentMsgDbModel> mCurrentMsgList;
	/**
	 * Made in a field initializer, so it uses the looper of the thread that builds the activity.
	 * DB_OK sent from the insertMsg worker therefore runs setData, and its view changes, there.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DB_OK:
				setData();
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCommentMessageVModel=new CommentMessageVModel(this);
		mCommentMessageVModel.setListener(this);
		mCommentMsgDbUtils=CommentMsgDao.getInstance(this);
		inflateAndBind(R.layout.activity_comment_message, mCommentMessageVModel);
		initView();
		getCommentMsgListData();
		// The adapter starts with a null list; each setData supplies its rows.
		mCommentMessagAdapter=new CommentMessagAdapter(this, null);
		mRefreshListView.setAdapter(mCommentMessagAdapter);
	}
	
	public void initView(){
		
		final ImageView imageView=(ImageView)findViewById(R.id.left_icon);
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(this);
		TextView topTitle=(TextView)findViewById(R.id.tv_center_common_title);
		topTitle.setVisibility(View.VISIBLE);
		topTitle.setText("消息中心");
		
		TextView rightTitle=(TextView) findViewById(R.id.right_text);
		rightTitle.setVisibility(View.VISIBLE);
		rightTitle.setText("全标已读");
		rightTitle.setOnClickListener(this);
		
		mRefreshListView=(RefreshListView)findViewById(R.id.refresh_list_view);
		mEmptyLayout=(EmptyLayout)findViewById(R.id.empty_layout);
		mSwipeRefreshLayout=(PtrFrameLayout)findViewById(R.id.swipe_ly);
		
		mRefreshListView.setOnScrollBottomCallBack(this);
		mRefreshListView.setOnItemClickListener(this);
		
		mEmptyLayout.setEmptyViewRes(R.layout.no_msg_list_data);
		
		findViewById(R.id.rl_system_msg_btn_layout).setOnClickListener(this);
		
		// Stays in the loading state until setData hides it or shows the empty view.
		mEmptyLayout.showLoading();
		mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEmptyLayout.showLoading();
				getCommentMsgListData();
			}
		});
		
		// Keeps the pull-down header visible for at least 1000 ms, even when the reload finishes
		// sooner.
		mSwipeRefreshLayout.setLoadingMinTime(1000);
		mSwipeRefreshLayout.setEnabledNextPtrAtOnce(true);
		
		final VipiaoHeader header = new VipiaoHeader(this);
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
		header.setPtrFrameLayout(mSwipeRefreshLayout);
		mSwipeRefreshLayout.setHeaderView(header);
		mSwipeRefreshLayout.addPtrUIHandler(header);
		mSwipeRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				getCommentMsgListData();
			}
		});
		
		badgeView = new BadgeView(this);
		badgeView.setTargetView(findViewById(R.id.target_view));
		badgeView.setBadgeGravity(Gravity.CENTER);
		badgeView.setPadding(getResources().getDimensionPixelSize(R.dimen.ds10), 0, getResources().getDimensionPixelSize(R.dimen.ds10) ,0);
		badgeView.setTextSize(getResources().getDimensionPixelSize(R.dimen.ds10));
		badgeView.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A position equal to the list size is the row after the last message, i.e. the foot view,
		// so it opens nothing.
		if(mCurrentMsgList==null||position==mCurrentMsgList.size()){
			return;
		}else{
			CommentMsgDbModel commentModel = mCurrentMsgList.get(position);	
			Intent intent = new Intent(this, FandomDetailsActivity.class);
			intent.putExtra("bar_id",  commentModel.getBar_id());
			intent.putExtra("post_id",  commentModel.getPost_id());
			intent.putExtra("create_at", commentModel.getPost_create_at());
			// Post type "1" opens the detail screen in topic mode; other types open it without
			// that flag.
			if("1".equals(commentModel.getPost_type())){
				intent.putExtra("isForTopic", true);
			}
			startActivity(intent);
			updateMsgState(commentModel);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			if (!isFinishing()) {
				finish();
			}
			break;
		case R.id.rl_system_msg_btn_layout:
			ActivityNavigator.openMsg(this);
			break;
		case R.id.right_text:
			// With nothing loaded, a toast is shown instead of the confirm dialog.
			if(mCurrentMsgList==null||mCurrentMsgList.size()==0){
				Toast.makeText(CommentMessageActivity.this, "暂无动态", Toast.LENGTH_SHORT).show();
				return;
			}
			showDialog();
			break;
		default:
			break;
		}
	}
	
	public void updateMsgState(CommentMsgDbModel needUpDateMsg){
		// Only unread items touch the store. The item belongs to mCurrentMsgList, so setting
		// is_read on it updates the row the adapter shows.
		if(!"1".equals(needUpDateMsg.getIs_read())){
			mCommentMsgDbUtils.markRead(app.getLoginUserId(), needUpDateMsg.getComment_db_id()+"", "1");
			needUpDateMsg.setIs_read("1");
			if(mCommentMessagAdapter!=null){
				mCommentMessagAdapter.setCommentList(mCurrentMsgList);
				mCommentMessagAdapter.notifyDataSetChanged();
			}
		}
	}
	
	public void getCommentMsgListData(){
		page=1;
		mCommentMessageVModel.getCommentMsgData();
	}
	
	@Override
	public void upDragLoadMore() {
		// Loading more never refetches. For example, page 2 with page_size 10 asks the store for
		// the second batch of ten.
		page++;
		setData();
	}
	
	@Override
	public void resovleListenerEvent(int event, Object obj) {
		switch (event) {
		case CommentMessageVModel.GET_COMMENT_MSG_DATA_ERROR:
			//这里是错误情况的处理
			mCommentModelNetList=null;
			insertMsg();
			break;
		case CommentMessageVModel.GET_COMMENT_MSG_DATA_SUCCESS:
			// A missing or empty body is handled like an error: nothing is saved and stored rows
			// are shown.
			if(obj==null||((CommentMsgListMode)obj).getData()==null||((CommentMsgListMode)obj).getData().getComments()==null||((CommentMsgListMode)obj).getData().getComments().size()<=0){
				mCommentModelNetList=null;
			}else{
				mCommentModelNetList=((CommentMsgListMode)obj).getData().getComments();
			}
			insertMsg();
			break;
		default:
			break;
		}
	}
	
	public void insertMsg(){
		// The store is written and counted off the main thread; the handler carries the result
		// back.
		new Thread(){
			@Override
			public void run() {
				super.run();
				if(mCommentModelNetList!=null){
					// Reverses the fetched list in place, so comments are saved in the opposite of
					// the order received.
					Collections.reverse(mCommentModelNetList);
					for (int i = 0; i < mCommentModelNetList.size(); i++) {
						CommentMsgListMode.CommentMsgListData.CommentModel commentModel=mCommentModelNetList.get(i);
						// Each fetched comment is stored for the current user with is_read "0" and
						// an empty second argument.
						mCommentMsgDbUtils.saveComment(app.getLoginUserId(), "", commentModel.getCommenter_info().getId(), 
								commentModel.getBar(), commentModel.getPost().getId(), 
								commentModel.getPost_type(), commentModel.getCommenter_info().getNick_name(), 
								commentModel.getCommenter_info().getHeader(), commentModel.getText(), 
								commentModel.getCreated_at(), 
								commentModel.getPost().getText(), 
								commentModel.getPost().getImage(), 
								commentModel.getPost().getCreated_at(), "0");
					}
					mCommentMsgDbUtils.close();
				}
				// Counted even when nothing was saved, so total_count always reflects the store.
				total_count=mCommentMsgDbUtils.countComments(app.getLoginUserId());
				handler.sendEmptyMessage(DB_OK);
			}
			
		}.start();
		
	}
	
	public synchronized void setData(){
		List<CommentMsgDbModel> mCurrentMsgListTemp=mCommentMsgDbUtils.queryComments(app.getLoginUserId(), page, page_size);
		if(mCurrentMsgListTemp.size()>0){
			// Page 1 replaces the adapter's list. Later pages are appended to the list the adapter
			// already holds.
			if(page==1){
				mCommentMessagAdapter.setCommentList(mCurrentMsgListTemp);
			}else{
				List<CommentMsgDbModel> tempList=mCommentMessagAdapter.getCommentList();
				tempList.addAll(mCurrentMsgListTemp);
				mCommentMessagAdapter.setCommentList(tempList);
			}
			
			mCommentMessagAdapter.notifyDataSetChanged();
			mEmptyLayout.hideAll();
			//刷新FootView
			updateFootView();
		}else{
			// An empty first page shows the empty view. An empty later page only refreshes the
			// footer.
			if(page==1){
				mEmptyLayout.showEmpty();//没数据
			}else{
				updateFootView();
			}
		}
		// Both refresh indicators are stopped on every path, whether or not rows came back.
		mRefreshListView.completeRefresh();
		mSwipeRefreshLayout.refreshComplete();
		mCurrentMsgList=mCommentMessagAdapter.getCommentList();
	}
	public void updateFootView(){
		int my_toatl_page;
		// Ceiling division. With page_size 10, 25 stored gives 25/10+1 = 3 pages, and 20 stored
		// gives 2.
		if(total_count%page_size==0){
			my_toatl_page=total_count/page_size;
		}else{
			my_toatl_page=total_count/page_size+1;
		}
		// Once the current page reaches the last page (e.g. page 3 of 3), the "nothing more"
		// footer appears and scroll loading is turned off. Otherwise the "more" footer appears and
		// loading is turned on.
		if(my_toatl_page<=page){
			View foot_more=LayoutInflater.from(this).inflate(R.layout.nothing_foot_view, null);
			mRefreshListView.setFootView(foot_more);
			mRefreshListView.setCanLoad(false);
		}else{
			View foot_more=LayoutInflater.from(this).inflate(R.layout.more_foot_view, null);
			mRefreshListView.setFootView(foot_more);
			mRefreshListView.setCanLoad(true);
		}
	}
	
	public void back(View view){
		if (!isFinishing()) {
			finish();
		}
	}
	public void showDialog(){
		// Confirming dismisses the dialog, then marks everything read; cancelling only dismisses
		// it.
		final AlertDialog dialog=new AlertDialog.Builder(this).create();
		View dialogView=View.inflate(this, R.layout.comment_msg_dialog, null);
		LinearLayout sure=(LinearLayout)dialogView.findViewById(R.id.sure);
		LinearLayout cancel=(LinearLayout)dialogView.findViewById(R.id.cancel);
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogDis(dialog);
				setReadAllMsg();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogDis(dialog);
			}
		});
		// Zero spacing places the custom layout edge to edge inside the dialog.
		dialog.setView(dialogView,0, 0, 0, 0);
		dialog.show();
		
	}
	
	public void dialogDis(AlertDialog dialog){
		if(dialog!=null&&dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	//全部已读
	public  void setReadAllMsg(){
		// Updates only the loaded rows in memory; markAllRead below is called for the whole user.
		for (int i = 0; i < mCurrentMsgList.size(); i++) {
			CommentMsgDbModel commentModel=mCurrentMsgList.get(i);
			if(!"1".equals(commentModel.getIs_read())){
				commentModel.setIs_read("1");
			}
		}
		if(mCommentMessagAdapter!=null){
			mCommentMessagAdapter.setCommentList(mCurrentMsgList);
			mCommentMessagAdapter.notifyDataSetChanged();
		}
		mCommentMsgDbUtils.markAllRead(app.getLoginUserId());
	}
	
	
}
