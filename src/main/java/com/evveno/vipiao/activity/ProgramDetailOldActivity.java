/*
 * Shows a program's ticket areas in an expandable list and turns ticket taps into ordering,
 * activity prompts or toasts. It needs a non-empty "program_id" extra, binds a ProgramDetailVModel
 * to the layout and asks it to load the detail. Results come back through resovleListenerEvent as
 * numeric event ids, which fill the adapter, show errors, share, open other screens or reload. The
 * activity list that gates purchases is set only by event 12, so before that, in-stock taps skip
 * the activity checks. Collection and login listeners are registered with the app in onCreate and
 * unregistered in onDestroy.
 */
package com.evveno.vipiao.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.android.log.Log;
import com.android.textutil.TextHelper;
import com.android.volley.VolleyError;
import com.evveno.vipiao.AppConfig;
import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.adapter.AreaTicketsAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.ActivitiesModel;
import com.evveno.vipiao.model.ActivityEntry;
import com.evveno.vipiao.model.ProgramDataItem;
import com.evveno.vipiao.model.ProgramDetailModel;
import com.evveno.vipiao.model.SceneDataItem;
import com.evveno.vipiao.model.Ticket;
import com.evveno.vipiao.model.TicketsDetailModel;
import com.evveno.vipiao.model.UserDataModel;
import com.evveno.vipiao.onekeyshare.ShareHelper;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.ProgramDetailVModel;
import com.evveno.widget.emptyview.EmptyLayout;

import java.util.List;

/**
 * Receives collection changes from the app and view-model events through ViewBinderListener.
 */
public class ProgramDetailOldActivity extends SwipeBaseFragmentActivity implements VipiaoApplication.OnCollectionListener, ViewBinderListener {

	private ProgramDetailVModel vmodel;
	private EmptyLayout mEmptyLayout;
	private ExpandableListView listView;
	private AreaTicketsAdapter adapter;
	/**
	 * Activities that gate ticket purchases; stays null until event 12 delivers a non-empty list.
	 */
	private List<ActivityEntry> activitiesModel;

	public List<ActivityEntry> getActivitiesModel() {
		return activitiesModel;
	}

	public void setActivitiesModel(List<ActivityEntry> activitiesModel) {
		this.activitiesModel = activitiesModel;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// A missing or empty program id closes the screen before any layout is set or any listener
		// is registered.
		if (intent == null || TextUtils.isEmpty(intent.getStringExtra("program_id"))) {
			Toast.makeText(this, "节目id为空", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		vmodel = new ProgramDetailVModel(this);
		vmodel.setListener(this);
		inflateAndBind(R.layout.activity_program_detail, vmodel);
		mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
		listView = (ExpandableListView) findViewById(R.id.detail_tickets);

		adapter = new AreaTicketsAdapter(this);
		listView.setAdapter(adapter);
		listView.expandGroup(0);
		app.registerOnUserLoginListener(userListener);
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			public boolean onChildClick(ExpandableListView parent, View v, int position, int position1, long id) {
				/* 如果用户没有登录，则跳转到登录界面 */
	            if( app.checkLoginStatusToLogin( ProgramDetailOldActivity.this ) )
	            {
	                Ticket child = adapter.getChild(position, position1);
	                
	                // A ticket with no linked activity uses an empty uuid, and getActivityStatus
	                // returns "" for it.
	                String uuid = child.getActivity() == null ? "" : child.getActivity().getUuid();
               
	                String type = getActivityStatus( uuid );
	                // Tickets with zero inventory are ignored. Otherwise the status picks the
	                // action: no activity, no activity list or a blank status orders directly; "0"
	                // and "1" offer the activity page; "2" orders; "3" warns about a repeat
	                // purchase; any other status does nothing.
	                if(child.getInventory() != 0){
	                    if(child.getActivity() == null || activitiesModel == null || activitiesModel.isEmpty() || TextHelper.isBlank( type ) ) {
	                         toOrderActivity(child);
	                    } else if(TextUtils.equals("0", type)){
	                        showDialog("您尚未获得购买资格，去参加活动?",child.getActivity());
	                    } else if(TextUtils.equals("1", type)){
	                        showDialog("好票不等人，您已经离成功不远了，继续前往邀请！",child.getActivity());
	                    } else if(TextUtils.equals("2", type)){
	                        toOrderActivity(child);
	                    } else if(TextUtils.equals("3", type)){
	                        Toast.makeText(ProgramDetailOldActivity.this, "您已经买过活动票，不可重复购买哦。", Toast.LENGTH_LONG).show();
	                    }
	                    
	                }
	            }
			
				// Always reports the click as handled, whichever branch ran.
				return true;
			}
		});

		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			public void onGroupExpand( int groupPosition )
			{
				// Every expansion collapses all other groups, so at most one area is open at a
				// time.
				for ( int i = 0 ; i < adapter.getGroupCount() ; i++ )
				{
					if ( groupPosition != i )
					{
						listView.collapseGroup( i );
					}
				}
				adapter.notifyDataSetChanged();
			}
		});

		vmodel.scene_id = intent.getStringExtra("scene_id");
		// The loading view stays up until event 3 hides it or event 4 switches to the error view.
		mEmptyLayout.showLoading();
		vmodel.loadProgramDetail(intent.getStringExtra("program_id"));
		app.registerOnCollectionListener(this);
	}
	
	/**
     * 进入下单界面
     */
    private void toOrderActivity(Ticket child)
    {
       // 非预售票或没有预售码时才能下单
       if( !child.isPresale() || child.getPresale_coupon_codes() == null || child.getPresale_coupon_codes().isEmpty()  )
       {
           // 进入专场订单详情界面
           Intent it3 = new Intent( ProgramDetailOldActivity.this , OrderDetailsActivity.class );
           // Only reached for a non-presale ticket, or one without presale coupon codes; a presale
           // ticket with codes returns without any feedback.
           Bundle mBundle3 = new Bundle();
           mBundle3.putBoolean( "add_orders" , true );
           mBundle3.putSerializable( "scene", vmodel.getScene());
           mBundle3.putSerializable( "ticket", child);
           it3.putExtras( mBundle3 );
           startActivity( it3 );
       }
      
    }
    
	/**
     * 显示商店大厅为此活动跳转H5页面 对话框
     * @param msg
     * @param mActivity
     */
    public void showDialog( String msg , final ActivityEntry mActivity ){ 
        // The positive button opens the activity's link_url in CommonWebViewActivity with an empty
        // title; cancel only dismisses the dialog.
        new AlertDialog.Builder( ProgramDetailOldActivity.this ).setMessage( msg )  
        .setPositiveButton( R.string.toH5 ,  new DialogInterface.OnClickListener()  
        {  
            public void onClick( DialogInterface dialog , int which )
            {
                Intent intent = new Intent( ProgramDetailOldActivity.this , CommonWebViewActivity.class );
                intent.putExtra( "url" , mActivity.getLink_url() );
                intent.putExtra( "title" , "" );
                startActivity( intent );
            };  
        } ).setNegativeButton( R.string.cancel, null).create().show();  
    }
    
	/**
	 * @param id
	 * @return  判断 此活动 ID 是否存在
	 */
	public boolean isActivityTicket(String id) {
		// Returns true only when an entry has this uuid and a user status of "0", so a matching id
		// with any other status gives false.
		if (TextHelper.isBlank(id) || activitiesModel == null || activitiesModel.isEmpty() ) {
			return false;
		}
		for (int i = 0; i < activitiesModel.size(); i++) {
			if (TextUtils.equals(id, activitiesModel.get(i).getUuid())
					&& TextUtils.equals("0", activitiesModel.get(i).getUser_status())) {
                return true;
            }
		}
		return false;
	}
	
	/**
     * @param id
     * @return 判断此活动 ID的状态
     */
    public String getActivityStatus(String id) {
        
        if (TextHelper.isBlank(id) || activitiesModel == null || activitiesModel.isEmpty() ) {
            return "";
        }
        
        for (int i = 0; i < activitiesModel.size(); i++) {
            
            // Null entries and entries with a blank uuid are skipped. A match with a blank status
            // is skipped too, so a later entry with the same uuid can still answer; for example,
            // with [(A, ""), (A, "2")] and id A the result is "2".
            if( activitiesModel.get( i ) == null || TextHelper.isBlank( activitiesModel.get( i ).getUuid() ) )
            {
                continue;
            }
            
            if ( TextUtils.equals(id, activitiesModel.get( i ).getUuid() ) )
            {
                String status = activitiesModel.get(i).getUser_status();
                if( TextHelper.isBlank( status ) )
                {
                    continue;
                }
                return status;
            }
        }
        // No usable match gives "", which the click handler treats as "order directly".
        return "";
    }

	/**
	 * resovle listener single
	 * 
	 * @param eid
	 *            eventListener
	 * @param obj
	 *            the object
	 **/
	public void resovleListenerEvent(final int eid, final Object obj) {
		// Event ids come from the view model; the payload's type depends on the id.
		switch (eid) {

		case 1:
			// Only a null payload acts here; a non-null one is ignored.
			if (obj == null) {
				Toast.makeText(this, "暂无场次", Toast.LENGTH_SHORT).show();
				finish();
			}
			break;
		case 2:
			// The payload is cast to VolleyError, and its "message" text, or the fallback, is
			// shown before closing.
			Toast.makeText(this, ((VolleyError) obj).getErrorMessage("message", "暂无场次"), Toast.LENGTH_SHORT).show();
			finish();
			break;
		case 3:

			TicketsDetailModel ticketsDetail = (TicketsDetailModel) obj;
			// Fills the list with the areas from the tickets detail, scrolls to the top and
			// removes the loading view.
			adapter.setData(ticketsDetail.getData().getAreas());
			adapter.notifyDataSetChanged();
			findViewById(R.id.detail_scroll).scrollTo(0, 0);
			mEmptyLayout.hideAll();
			break;
		case 4:

			mEmptyLayout.showError();
			break;
		case 8:
			Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
			break;
		case 7:
			Toast.makeText(this, "取消收藏", Toast.LENGTH_SHORT).show();
			break;
		case 5:
			finish();
			break;
		case 6:
			// 分享
			ProgramDataItem program = ((ProgramDetailModel) obj).getData().getProgram();
			ShareHelper share = new ShareHelper();
			// The shared link is baseUrl + "activeDetail.html?id=" + uuid; for example, uuid 42
			// gives baseUrl + "activeDetail.html?id=42". The title fills both of the first two
			// text arguments.
			Log.d(AppConfig.baseUrl + "activeDetail.html?id=" + program.getUuid());
			share.share(this, program.getTitle(), program.getTitle(), AppConfig.baseUrl + "activeDetail.html?id="
					+ program.getUuid(), program.getPortrait_id());
			break;
		case 11:

			SceneDataItem scene = (SceneDataItem) obj;
			Intent i = new Intent(this, ProgramContentDetailActivity.class);
			// The scene's content_id is passed under the "scene_id" key.
			i.putExtra("scene_id", scene.getContent_id());
			startActivity(i);
			break;
		case 12:
		    // 重新获取该专场活动信息
            vmodel.loadProgramDetail( getIntent().getStringExtra("program_id") );
			// The detail reload starts before the list is stored; a null payload or an empty
			// activity list keeps the previous list.
			ActivitiesModel mode = (ActivitiesModel) obj;
			if( mode != null)
			{
				if( mode.getData() != null && mode.getData().getActivities() != null && !mode.getData().getActivities().isEmpty() )
				    setActivitiesModel(mode.getData().getActivities());
			}
			break;
		case 13:
			vmodel.loadProgramDetail( getIntent().getStringExtra("program_id") ); // 重新获取该专场活动信息
			break;
		case 14:

			// Builds the same order extras as toOrderActivity, but skips the presale check.
			Ticket selectTicket = (Ticket) obj;
			if ( selectTicket != null ) {
				// 进入专场订单详情界面
				Intent it3 = new Intent(ProgramDetailOldActivity.this, OrderDetailsActivity.class );
				Bundle mBundle3 = new Bundle();
				mBundle3.putBoolean( "add_orders" , true );
				mBundle3.putSerializable( "scene", vmodel.getScene());
				mBundle3.putSerializable( "ticket", selectTicket);
				it3.putExtras(mBundle3);
				startActivity(it3);
			}
			break;
		case 15:
			
			Toast.makeText(this, "此票品仅限预售用户购买!", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Pairs with the registrations made in onCreate.
		app.unregisterOnCollectionListener(this);
		app.unregisterOnUserLoginListener(userListener);
	}

	public void onCollectionListener() {
		// Does nothing before the view model exists; otherwise recomputes the collected flag with
		// app.isCollectionTicket for the loaded program.
		if (vmodel != null && vmodel.scene != null) {
			vmodel.setCollected(app.isCollectionTicket(vmodel.programDetail.getData().getProgram()));
		}

	}

	/**
	 * The callback body is empty, so a login or logout leaves this screen unchanged.
	 */
	private VipiaoApplication.OnUserLoginListener userListener = new VipiaoApplication.OnUserLoginListener() {

		public void onLoginOrLogout(UserDataModel.BodyItem user) {

		}
	};
}
