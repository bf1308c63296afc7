/*
 * Lets a moderator change one fandom post's flags (top, elite, hot notice, home hot topic,
 * self-only visibility) and delete it, with each action confirmed through a dialog from
 * FandomManagerVModel. The post, the permission level and the topic flag arrive as intent extras,
 * and the toggles start from the post's 0/1 fields. Results from both view models come back to
 * resovleListenerEvent. On success it flips the toggle, writes the new 0/1 value into the post and
 * pushes the post to the details screen taken from ActivityStack. A successful delete closes both
 * screens and sends a local broadcast.
 */
package com.evveno.vipiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.FansPostModel;
import com.evveno.vipiao.utils.ActivityStack;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.CommentViewModel;
import com.evveno.vipiao.viewmodel.FandomManagerVModel;

public class FandomManagerActivity extends SwipeBaseFragmentActivity implements View.OnClickListener,ViewBinderListener {
	
	private CommentViewModel mCommentViewModel;
	
	private FandomManagerVModel mFandomManagerVModel ;
	
    /**
     * Permission level from the intent. Only the value 1 shows the hot-notice, home-hot and
     * delete-and-ban rows, and only 1 allows deleting notice or topic posts. It is 2 when the
     * extra is missing.
     */
    public int is_manager_value;
    
    private RelativeLayout common_title_back_rl,rl_set_hot_notify,rl_set_home_hot
    ,rl_delete_forums,rl_delete_forums_delete_number;
    
    private ImageView toggle_btn_add_cream,toggle_btn_set_hot_notify,toggle_btn_set_home_hot
    ,toggle_btn_set_no_update,toggle_btn_set_top ; 
    
    private FansPostModel.BodyItem postItem ;
    
    
    private boolean isForTopic = false;
    
    /**
     * Screen that receives the updated post through setCurrentItem after each successful change,
     * and that is finished when the post is deleted.
     */
    FandomDetailsActivity fandomDetailsActivity ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Precondition: the extra must hold a post, because initView, onClick and the result
		// handler read its fields directly.
		postItem = (FansPostModel.BodyItem) getIntent().getSerializableExtra("manager_post_item");
		
		is_manager_value = getIntent().getIntExtra("manager_permission", 2);
		
		isForTopic = getIntent().getBooleanExtra("isForTopic", false);
		
		// Takes the first entry of the shared activity stack and casts it, so that entry must be a
		// FandomDetailsActivity when this screen opens.
		fandomDetailsActivity = (FandomDetailsActivity) ActivityStack.activities.get(0);
		
		mCommentViewModel = new CommentViewModel(app, this);
		
		mFandomManagerVModel = new FandomManagerVModel(this, mCommentViewModel);
		
		// Both view models report to this activity, so their success and error codes all arrive in
		// resovleListenerEvent.
		mCommentViewModel.setListener(this);
		
		mFandomManagerVModel.setListener(this);
		
		mFandomManagerVModel.setPostParam(postItem,isForTopic);
		
		// Must run before initView, because findViewById only finds views once this layout has
		// been inflated.
		inflateAndBind(R.layout.activity_manager, mFandomManagerVModel);
		
		initView();

	}
	

	public void initView() {
		
		common_title_back_rl = (RelativeLayout) findViewById(R.id.common_title_back_rl);
		
		rl_delete_forums = (RelativeLayout) findViewById(R.id.rl_delete_forums);
		
		rl_set_hot_notify = (RelativeLayout) findViewById(R.id.rl_set_hot_notify);
		
		rl_set_home_hot = (RelativeLayout) findViewById(R.id.rl_set_home_hot);
		
		rl_delete_forums_delete_number = (RelativeLayout) findViewById(R.id.rl_delete_forums_delete_number);
		
		toggle_btn_add_cream = (ImageView) findViewById(R.id.toggle_btn_add_cream);
		
		toggle_btn_set_top = (ImageView) findViewById(R.id.toggle_btn_set_top);
		
		toggle_btn_set_hot_notify = (ImageView) findViewById(R.id.toggle_btn_set_hot_notify);
		
		toggle_btn_set_home_hot = (ImageView) findViewById(R.id.toggle_btn_set_home_hot);
		
		toggle_btn_set_no_update = (ImageView) findViewById(R.id.toggle_btn_set_no_update);
		
		common_title_back_rl.setOnClickListener(this);
		
		rl_delete_forums.setOnClickListener(this);
		
		rl_delete_forums_delete_number.setOnClickListener(this);

        toggle_btn_add_cream.setOnClickListener(this);
        
        toggle_btn_set_top.setOnClickListener(this);
        
        toggle_btn_set_hot_notify.setOnClickListener(this);
        
        toggle_btn_set_home_hot.setOnClickListener(this);
        
        toggle_btn_set_no_update.setOnClickListener(this);
        
        // A selected toggle means the flag is 1. For example, getIs_top() of 1 starts the top
        // toggle selected, and 0 leaves it clear.
        toggle_btn_set_top.setSelected(postItem.getIs_top()==1);

        toggle_btn_add_cream.setSelected(postItem.getIs_elite()==1);
        
        toggle_btn_set_no_update.setSelected(postItem.getIs_visible()==1);
        
        toggle_btn_set_home_hot.setSelected(postItem.getIs_topic()==1);
        
        toggle_btn_set_hot_notify.setSelected(postItem.getIs_notice()==1);
        
        // Compared with exactly 1. The default of 2, or any other value, hides these three rows.
        rl_set_hot_notify.setVisibility(is_manager_value==1?View.VISIBLE:View.GONE);
        
        rl_set_home_hot.setVisibility(is_manager_value==1?View.VISIBLE:View.GONE);
        
        rl_delete_forums_delete_number.setVisibility(is_manager_value==1?View.VISIBLE:View.GONE);
        
	}
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.common_title_back_rl:
			if (!this.isFinishing())
				finish();
			break;
		case R.id.toggle_btn_add_cream://加精
			// The toggle's current state picks the cancel prompt or the set prompt. The clicked
			// view is passed along with the prompt text.
			if(toggle_btn_add_cream.isSelected()){
				mFandomManagerVModel.showCommonDialog(view ,"确定取消该帖子加精吗?");
			}else{
				mFandomManagerVModel.showCommonDialog(view ,"确定给该帖子加精吗?");
			}
			break;
		case R.id.toggle_btn_set_top://置顶
			if(toggle_btn_set_top.isSelected()){
				mFandomManagerVModel.showCommonDialog(view ,"确定取消该帖子置顶吗?");
			}else{
				mFandomManagerVModel.showCommonDialog(view ,"确定给该帖子置顶吗?");
			}
			break;
		case R.id.toggle_btn_set_hot_notify://热门公告
			if(toggle_btn_set_hot_notify.isSelected()){
				mFandomManagerVModel.showCommonDialog(view ,"确定取消添加到粉丝圈热门公告吗?");
			}else{
				// Adding a hot notice opens its own dialog instead of the common confirmation.
				// Removing one uses the common prompt.
				mFandomManagerVModel.showHotNotifyDialog();
			}
			break;
		case R.id.toggle_btn_set_home_hot://推荐到首页热门话题
			if(toggle_btn_set_home_hot.isSelected()){
				mFandomManagerVModel.showCommonDialog(view ,"确定取消推荐到首页热门话题吗?");
			}else{
				mFandomManagerVModel.showCommonDialog(view ,"确定推荐到首页热门话题吗?");
			}
			break;
		case R.id.toggle_btn_set_no_update://仅自己可见的设置
			if(toggle_btn_set_no_update.isSelected()){
				mFandomManagerVModel.showCommonDialog(view ,"确定取消该帖子仅自己可见的设置吗?");
			}else{
				mFandomManagerVModel.showCommonDialog(view ,"确定将该帖子设置为仅自己可见吗?");
			}
			
			break;
		case R.id.rl_delete_forums://删除贴
			// A post that is a notice or a home topic can only be deleted with permission 1. For
			// example, is_notice 1 with permission 2 shows a toast and returns before any dialog.
			if((postItem.getIs_notice()==1||postItem.getIs_topic()==1)&&is_manager_value!=1){
				Toast.makeText(this, "没有权限", Toast.LENGTH_SHORT).show();
				return;
			}
			mFandomManagerVModel.showCommonDialog(view ,"确定删除该贴吗?");
			break;
		case R.id.rl_delete_forums_delete_number://删除贴并封号
			mFandomManagerVModel.showCommonDialog(view ,"确定删除该贴并封号吗?");
			break;
		default:
			break;
		}
	}


	@Override
	public void resovleListenerEvent(int typeCode, Object obj) {
		
		// Every error code shares one long toast, with obj cast to String as the message.
		switch (typeCode) {
		case FandomManagerVModel.SET_MY_SELEF_VISIBLE_AND_CANCEL_ERROR:
		case FandomManagerVModel.SET_IS_ELITES_ERROR:
		case FandomManagerVModel.SET_HOT_NOTIFY_ERROR:
		case FandomManagerVModel.SET_HOME_HOT_ERROR:
		case CommentViewModel.DELETE_ROOT_POST_ERRO://删除失败
		case CommentViewModel.POST_TOP_ERRO://置顶失败

			Toast.makeText(this, (String)obj, Toast.LENGTH_LONG).show();
			
			break;
        case FandomManagerVModel.SET_MY_SELEF_VISIBLE_AND_CANCEL_SUCCESS://仅自己可见成功

			// The toggle is flipped first and the post's 0/1 value is then read back from it.
			// Swapping these two steps would store the old state.
			toggle_btn_set_no_update.setSelected(!toggle_btn_set_no_update.isSelected());	
			
			postItem.setIs_visible(toggle_btn_set_no_update.isSelected()?1:0);
			
			// Keeps the details screen in step with the flag just changed here.
			fandomDetailsActivity.setCurrentItem(postItem);
			
			Toast.makeText(this, (String)obj, Toast.LENGTH_LONG).show();
        	break;
		case FandomManagerVModel.SET_IS_ELITES_SUCCESS://加精成功
			
			toggle_btn_add_cream.setSelected(!toggle_btn_add_cream.isSelected());	
			
			postItem.setIs_elite(toggle_btn_add_cream.isSelected()?1:0);
			
			fandomDetailsActivity.setCurrentItem(postItem);
			
			Toast.makeText(this, (String)obj, Toast.LENGTH_LONG).show();
			
			break;
		case FandomManagerVModel.SET_HOT_NOTIFY_SUCCESS://粉丝圈热门公告设置成功
			
			toggle_btn_set_hot_notify.setSelected(!toggle_btn_set_hot_notify.isSelected());	
			
			postItem.setIs_notice(toggle_btn_set_hot_notify.isSelected()?1:0);
			
			fandomDetailsActivity.setCurrentItem(postItem);

			Toast.makeText(this, (String)obj, Toast.LENGTH_LONG).show();
			
			break;
			
		case FandomManagerVModel.SET_HOME_HOT_SUCCESS://推荐到首页热门话题设置成功
			
			toggle_btn_set_home_hot.setSelected(!toggle_btn_set_home_hot.isSelected());	
			
			postItem.setIs_topic(toggle_btn_set_home_hot.isSelected()?1:0);
			
			fandomDetailsActivity.setCurrentItem(postItem);
			
			Toast.makeText(this, (String)obj, Toast.LENGTH_LONG).show();
			
			break;
		case CommentViewModel.DELETE_ROOT_POST://删除成功
			
			Toast.makeText(this, (String)obj, Toast.LENGTH_LONG).show();
			
			if(fandomDetailsActivity!=null){
				
				fandomDetailsActivity.finish();
				
			}
			
			finish();
			
			// Runs even though finish() was called above, because finish() does not end this
			// method. Listeners receive the deleted post with is_delete_post true and
			// is_followed_post false.
			pushDeleteSuccessReceiver(true, false);
			
			break;
		case CommentViewModel.POST_TOP://置顶成功
			
			// Same flip as the other flags, written as two branches that set the post and the
			// toggle explicitly.
			if(toggle_btn_set_top.isSelected()){
				
				postItem.setIs_top(0);
				
				toggle_btn_set_top.setSelected(false);
				
			}else{
				
				toggle_btn_set_top.setSelected(true);
				
				postItem.setIs_top(1);
				
			}
			
			fandomDetailsActivity.setCurrentItem(postItem);

			Toast.makeText(this, (String)obj, Toast.LENGTH_LONG).show();
			
			
			
			break;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the whole shared stack, not just this entry, so the lookup in onCreate needs it
		// filled again before this screen reopens.
		ActivityStack.activities.clear();
	}
	
	/**
	 * Sends action_delete_success with the post and both flags through LocalBroadcastManager, so
	 * only receivers registered in this app process get it.
	 */
	private void pushDeleteSuccessReceiver(boolean isDeletePost 
			,boolean isFollowedPost) {
		
		Intent intent = new Intent();
		intent.setAction("action_delete_success");
		intent.putExtra("post_item", postItem);
		intent.putExtra("is_delete_post", isDeletePost);
		intent.putExtra("is_followed_post", isFollowedPost);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		
	}
}
