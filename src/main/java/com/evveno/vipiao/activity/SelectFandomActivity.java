/*
 * Lets the user pick one fandom bar and return its id and name to the caller as the activity
 * result. The view model loads the bars and reports back through resovleListenerEvent. setBarsData
 * then splits them into joined bars, listed in the left drag-sort list, and the others, listed in
 * the right list. Each list gets its own adapter, built from the same incoming selected id and
 * login user id. A tap on either list ends the activity through setSelectFandomResult. On the left
 * list, an official bar is refused unless the login user is one of its owners.
 */
package com.evveno.vipiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.SelectFandomAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.FansBarsModel;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.SelectFandomVModel;
import com.evveno.widget.emptyview.EmptyLayout;

import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

public class SelectFandomActivity extends SwipeBaseFragmentActivity implements View.OnClickListener,
        	ViewBinderListener {

    private TextView               titleTextView,
	                                titleTextViewRight;

    private ImageView               titleBackBtn,
    								follow_bottom_left;

    private RelativeLayout  titleBackRl;

    private DragSortListView leftList;
    
    private ListView rightList;
    
    private SelectFandomAdapter leftAdapter;
    
    private SelectFandomAdapter rightAdapter;
    
    private List<FansBarsModel.BodyItem> focusBarsList;
    
    private List<FansBarsModel.BodyItem> noFocusBarsList;
    
    private LinearLayout mEmptyLayoutLeft;
    
    private LinearLayout mEmptyLayoutRight;
    
    private EmptyLayout mEmptyLayout;
    
    private SelectFandomVModel mSelectFandomVModel;
    
    private String selectId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The view model must exist before inflateAndBind binds it to the layout, and its listener
	// routes load results back to resovleListenerEvent.
	mSelectFandomVModel = new SelectFandomVModel(this);
	inflateAndBind(R.layout.activity_select_fandom, mSelectFandomVModel);
	mSelectFandomVModel.setListener(this);
	// selectId is read before the data request, because setBarsData hands it to both adapters.
	// getData runs last, since its callback uses the views found in initView.
	initIntent();
	initView();
	getData();
    }
    
    
    public void getData(){
	mSelectFandomVModel.getFandomBarsData();
    }

    public void initIntent(){
        Intent intent = getIntent();
	// May be null when the caller sends no extra. It is passed to the adapters unchanged.
	selectId = intent.getStringExtra("select_fandom_bar_id");
    }
    
    public void initView() {
	titleBackRl = (RelativeLayout) findViewById(R.id.common_title_back_rl);
	titleBackBtn = (ImageView) findViewById(R.id.common_title_back_btn);
	follow_bottom_left = (ImageView)findViewById(R.id.follow_bottom_left);
	titleTextView = (TextView) findViewById(R.id.follow_click_left);
	titleTextViewRight = (TextView) findViewById(R.id.follow_click_right);
	TextView title = (TextView) findViewById(R.id.common_title_center_tv);
	title.setText("关注的圈子");

	titleBackRl.setOnClickListener(this);
	titleBackBtn.setVisibility(View.VISIBLE);
	titleTextView.setVisibility(View.GONE);
	titleTextViewRight.setVisibility(View.GONE);
	follow_bottom_left.setVisibility(View.GONE);
	leftList = (DragSortListView)findViewById(R.id.left_list);
	rightList = (ListView)findViewById(R.id.right_list);
		        
	// The click handlers read focusBarsList and noFocusBarsList, which only setBarsData fills. A
	// list has no rows to tap until its adapter is set there.
	setListOnItemClickListener();
	
	// empty layout
	mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
	// The loading state stays until the load callback either hides it or switches it to the error
	// state.
	mEmptyLayout.showLoading();
	mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
	    
	    @Override
	    public void onClick(View v) {
		// Retrying shows loading again and repeats the same request. The lists are rebuilt when it
		// succeeds.
		mEmptyLayout.showLoading();
		getData();
	    }
	});
	
	mEmptyLayoutLeft = (LinearLayout) findViewById(R.id.empty_layout_left);
	mEmptyLayoutRight = (LinearLayout) findViewById(R.id.empty_layout_right);
    }
    
    
    public void setListOnItemClickListener(){
	leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			
			// The user counts as owner only if the login user id equals one of the bar's owner
			// ids. A null owner list leaves isOwner false.
			boolean isOwner = false;
			if(focusBarsList.get(position).getOwner() != null ){
				for(int i= 0; i< focusBarsList.get(position).getOwner().size(); i++){
					if(app.getLoginUserId().equals(focusBarsList.get(position).getOwner().get(i).getId())){
						isOwner = true;
						break;
					}
				}
			}
			// official bars can only be selected by their owners
			if(focusBarsList.get(position).getIs_official()==1&&!isOwner){
				Toast.makeText(SelectFandomActivity.this, "无权限，不可选", Toast.LENGTH_SHORT).show();
		}else{
		    // Reached for non-official bars, and for official bars whose owners include the login
		    // user.
		    setSelectFandomResult(focusBarsList.get(position).getId(), focusBarsList.get(position).getName());
		}
			
		}
		    });
	
	rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position,
	    	long id) {
		 // Bars that have not been joined get no official or ownership check.
		 setSelectFandomResult(noFocusBarsList.get(position).getId(), noFocusBarsList.get(position).getName());
	    }
		    });
    }
    
    
    /**
     * The id goes back under the same extra key that initIntent reads, together with the bar name.
     * The activity then closes with RESULT_OK.
     */
    public void setSelectFandomResult(String id, String name){
	Intent intent = new Intent();
		intent.putExtra("select_fandom_bar_id", id);
	    intent.putExtra("select_fandom_bar_name", name);
	    setResult(RESULT_OK,intent);
	    finish();
    }
    
    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.common_title_back_rl:
	    finish();
	    break;

	default:
	    break;
	}
    }


    @Override
    public void resovleListenerEvent(int status, Object message) {
	switch (status) {
	case SelectFandomVModel.GET_FANDOM_BARS_DATA_ERROR:
	    mEmptyLayout.showError();
	    break;
	case SelectFandomVModel.GET_FANDOM_BARS_DATA_SUCCESS:
	    FansBarsModel fansBarsModel = (FansBarsModel)message;
	    // When the bar list is null, neither list nor placeholder is touched, but the loading
	    // state is still hidden.
	    if(fansBarsModel.getData().getBars()!=null){
		setBarsData(fansBarsModel.getData().getBars());
	    }
	    mEmptyLayout.hideAll();
	default:
	    break;
	}
    }
    
    
    
    /**
     * Builds fresh lists on every call and keeps the server order. Only is_added == 1 goes left;
     * any other value goes right. For example, bars with is_added 1, 0, 1 put the first and third
     * on the left and the second on the right.
     */
    public void setBarsData(List<FansBarsModel.BodyItem> list){
	focusBarsList = new ArrayList<FansBarsModel.BodyItem>();
	noFocusBarsList = new ArrayList<FansBarsModel.BodyItem>();
	for(int i = 0; i < list.size(); i++){
	    if(list.get(i).getIs_added()==1){
		    focusBarsList.add(list.get(i));
	    }else{
		    noFocusBarsList.add(list.get(i));
	    }
	}
	// An empty side gets no new adapter and shows its placeholder layout instead.
	if(focusBarsList.size() > 0){
	    leftAdapter = new SelectFandomAdapter(this,focusBarsList, selectId, app.getLoginUserId());
	    leftList.setAdapter(leftAdapter);
	    mEmptyLayoutLeft.setVisibility(View.GONE);
	}else{
	    mEmptyLayoutLeft.setVisibility(View.VISIBLE);
	}
	if(noFocusBarsList.size() > 0){
	    rightAdapter = new SelectFandomAdapter(this,noFocusBarsList, selectId, app.getLoginUserId());
	    rightList.setAdapter(rightAdapter);
	    mEmptyLayoutRight.setVisibility(View.GONE);
	}else{
	    mEmptyLayoutRight.setVisibility(View.VISIBLE);
	}
    }

}
