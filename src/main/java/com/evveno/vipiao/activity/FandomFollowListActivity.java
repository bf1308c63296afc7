/*
 * Lets the user manage followed circles as two lists: followed circles on the left, which can be
 * sorted by dragging, and unfollowed circles on the right. FandomBarsVModel loads the bars and
 * replies through resovleListenerEvent with a result code. A successful load splits the bars into
 * the two lists plus a separate official bar, and keeps a snapshot of the first left order.
 * Tapping a row moves it to the other list, and the bottom button turns drag sorting on or off. On
 * finish the left order is compared with that snapshot; if it changed, the ids are sent through
 * optionsFandomList and the screen closes when the view model replies.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.textutil.TextHelper;
import com.android.log.Log;
import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.adapter.FollowSortAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.FansBarsModel;
import com.evveno.vipiao.model.FansBarsModel.BodyItem;
import com.evveno.vipiao.model.UserDataModel;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.FandomBarsVModel;
import com.evveno.widget.emptyview.EmptyLayout;

import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.DragSortController;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的圈子列表
 * 
 * @className FandomFollowListActivity
 */
public class FandomFollowListActivity extends SwipeBaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ViewBinderListener {

    DragSortListView leftList;
    ListView rightList;
    ImageView follow_bottom_left;
    ImageView titleBackBtn;
    RelativeLayout titleBackRl;
    TextView titleTextView;
    public TextView headerTextView;
    FollowSortAdapter leftAdapter;
    FollowSortAdapter rightAdapter;
    public View empty_layout_right;
    /**
     * Followed, non-official bars in display order; the order of this list is what finish submits.
     */
    List<BodyItem> leftListData = new ArrayList<BodyItem>();
    /**
     * Bars with status 1 that are not yet added; tapping one moves it into leftListData.
     */
    List<BodyItem> rightListData = new ArrayList<BodyItem>();
    FandomBarsVModel fandomBarsVModel;
    //官方圈
    public BodyItem officalBar;
    /**
     * Copy of leftListData taken on the first refreshList, used as the baseline for isSameList;
     * null until the first successful load.
     */
    List<BodyItem> leftFirstListData;
    public EmptyLayout mEmptyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model and its listener are set before inflateAndBind, so replies to the load
        // started in initView reach resovleListenerEvent.
        fandomBarsVModel = new FandomBarsVModel(app, this);
        fandomBarsVModel.setListener(this);
        inflateAndBind(R.layout.activity_fandom_tab_list, fandomBarsVModel);
        initView();
        app.registerOnUserLoginListener(userListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.unregisterOnUserLoginListener(userListener);
    }

    private void initView() {
        titleBackRl = (RelativeLayout) findViewById(R.id.common_title_back_rl);
        titleBackBtn = (ImageView) findViewById(R.id.common_title_back_btn);
        follow_bottom_left = (ImageView) findViewById(R.id.follow_bottom_left);
        titleTextView = (TextView) findViewById(R.id.follow_click_left);
        empty_layout_right = findViewById(R.id.empty_layout_right);
        follow_bottom_left.setOnClickListener(this);
        ((TextView) findViewById(R.id.common_title_center_tv)).setText("关注的圈子");
        titleBackBtn.setVisibility(View.VISIBLE);
        titleBackRl.setOnClickListener(this);

        leftList = (DragSortListView) findViewById(R.id.left_list);
        // The header row shows the official bar's name and shifts every list position by
        // getHeaderViewsCount, which onItemClick subtracts.
        View headView = LayoutInflater.from(this).inflate(R.layout.fandom_follow_headview, leftList, false);
        headerTextView = (TextView) headView.findViewById(R.id.tag_text);
        // 给ListView设置头布局
        leftList.addHeaderView(headView);

        leftList.setOnItemClickListener(this);
        rightList = (ListView) findViewById(R.id.right_list);
        rightList.setOnItemClickListener(this);

        fandomBarsVModel.getFandomFollowList(null);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        mEmptyLayout.showLoading();
        // Retrying after an error repeats the same request and shows the loading state again.
        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fandomBarsVModel.getFandomFollowList(null);
                mEmptyLayout.showLoading();
            }
        });
    }

    /**
     * Returns true when nothing was loaded, so finish closes at once. Items are compared by
     * reference, position by position: a snapshot [A, B] against a current [B, A] differs at index
     * 0 and returns false.
     */
    public boolean isSameList() {
        if (leftFirstListData == null)
            return true;
        Log.d("isSameList", leftListData.toString());
        Log.d("isSameList", leftFirstListData.toString());
        if (leftListData.size() != leftFirstListData.size())
            return false;
        for (int i = 0; i < leftListData.size(); i++) {
            if (leftFirstListData.get(i) != leftListData.get(i))
                return false;
        }
        return true;
    }

    @Override
    public void finish() {
        ArrayList<String> barList = new ArrayList<String>();
        // When the order changed, the official bar's id goes first, followed by the left ids in
        // their current order. The activity stays open here; resovleListenerEvent calls
        // super.finish on result code 2 or -2.
        if (!isSameList()) {
            if (officalBar != null)
                barList.add(officalBar.getId());
            for (BodyItem bar : leftListData) {
                barList.add(bar.getId());
            }
            fandomBarsVModel.optionsFandomList("vipiao", barList);
        } else {
            super.finish();
        }
    }

    /**
     * Bars are classified by flags. A bar with is_official != 0 becomes officalBar, and if several
     * have it the last one wins. Non-official bars with status 1 go left when is_added is 1 and
     * right when it is 0. All other bars are dropped.
     */
    private void updateListData(FansBarsModel model) {
        List<BodyItem> leftItems = new ArrayList<BodyItem>();
        List<BodyItem> rightItems = new ArrayList<BodyItem>();
        List<BodyItem> listData = model.getData().getBars();
        for (BodyItem bodyItem : listData) {
            if (bodyItem.getIs_official() == 0) {
                if (bodyItem.getStatus() == 1 && bodyItem.getIs_added() == 1) {
                    leftItems.add(bodyItem);
                }
            } else {
                officalBar = bodyItem;
            }
        }
        for (BodyItem bodyItem : listData) {
            if (bodyItem.getIs_official() == 0) {
                if (bodyItem.getStatus() == 1 && bodyItem.getIs_added() == 0) {
                    rightItems.add(bodyItem);
                }
            }
        }
        // Adapters, the drag controller and the header text are set up on the first load only;
        // later loads, such as after a login change, only replace the data through refreshList.
        if (leftAdapter == null) {
            leftAdapter = new FollowSortAdapter(FandomFollowListActivity.this, leftItems);
            leftList.setDropListener(leftAdapter);
            FollowDragController mController = new FollowDragController(leftList, leftAdapter);
            leftList.setFloatViewManager(mController);
            leftList.setOnTouchListener(mController);
            // Drag starts disabled and is switched on by the follow_bottom_left button in onClick.
            leftList.setDragEnabled(false);
            leftList.setAdapter(leftAdapter);
            if (officalBar != null && !TextHelper.isBlank(officalBar.getName())) {
                headerTextView.setText(officalBar.getName());
            }
        }
        if (rightAdapter == null) {
            rightAdapter = new FollowSortAdapter(FandomFollowListActivity.this, rightItems);
            rightList.setAdapter(rightAdapter);
        }
        this.leftListData = leftItems;
        this.rightListData = rightItems;
        refreshList();
    }

    private void refreshList() {
        // 更改情况
        empty_layout_right.setVisibility(this.rightListData.isEmpty() ? View.VISIBLE : View.GONE);
        this.leftAdapter.setData(this.leftListData);
        this.rightAdapter.setData(this.rightListData);

        // The snapshot is taken once and is not reset by later reloads, so isSameList always
        // compares against the first loaded order.
        if (leftFirstListData == null) {
            leftFirstListData = new ArrayList<BodyItem>();
            leftFirstListData.addAll(this.leftListData);
        }

        // 更新界面
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Starts left-list drags only from the tag_text view of a row and turns removal off, so
     * dragging can only reorder rows.
     */
    private class FollowDragController extends DragSortController {

        private int mDivPos = 0;
        DragSortListView mDslv;
        FollowSortAdapter adapter;

        public FollowDragController(DragSortListView dslv, FollowSortAdapter content) {
            super(dslv, R.id.tag_text, 2, 0);
            setRemoveEnabled(false);
            setDragHandleId(R.id.tag_text);
            mDslv = dslv;
            adapter = content;
        }

        @Override
        public void onDestroyFloatView(View floatView) {
            // do nothing
        }

        @Override
        public View onCreateFloatView(int position) {
            // The floating row is a fresh view built from the adapter at the dragged position,
            // with a transparent background.
            View view = adapter.getView(position, null, mDslv);
            view.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            view.getBackground().setLevel(10000);
            return view;
        }

        @Override
        public int startDragPosition(MotionEvent ev) {
            // Returns the row under the touch only when the touch hits the drag handle, so touches
            // elsewhere on a row do not start a drag.
            return super.dragHandleHitPosition(ev);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows only move when app.checkLoginStatusToLogin returns true.
        if (app.checkLoginStatusToLogin(this)) {
            if (parent == leftList) {
                // Converts the list position to an adapter index: with one header, a tap at
                // position 3 becomes index 2.
                position = position - leftList.getHeaderViewsCount();
                if (position < 0 || position > leftAdapter.getCount())
                    return;
                // Left to right unfollows the bar; the item is added to the other list before it
                // is removed, and refreshList then pushes both lists to the adapters.
                rightListData.add(leftAdapter.getItem(position));
                leftListData.remove(leftAdapter.getItem(position));
            }
            if (parent == rightList) {
                position = position - rightList.getHeaderViewsCount();
                if (position < 0 || position > rightAdapter.getCount())
                    return;
                leftListData.add(rightAdapter.getItem(position));
                rightListData.remove(rightAdapter.getItem(position));
            }
            refreshList();
        }
    }

    @Override
    public void resovleListenerEvent(int resultCode, Object data) {
        switch (resultCode) {
            // Result codes 2 and -2 call super.finish directly, skipping the overridden finish so
            // the save check does not run again.
            case -2:
                setResult(RESULT_OK);
                super.finish();
                mEmptyLayout.showError();
                break;
            case -1:
                mEmptyLayout.showError();
                break;
            case 1:
                FansBarsModel model = (FansBarsModel) data;
                // A null model, null data, a null bar list or an empty bar list all show the empty
                // state, and the lists are left as they were.
                if (model != null && model.getData() != null && model.getData().getBars() != null && !model.getData().getBars().isEmpty()) {
                    // 更改界面
                    updateListData(model);
                    mEmptyLayout.hideAll();
                } else {
                    mEmptyLayout.showEmpty();
                }
                break;
            case 2:
                setResult(RESULT_OK);
                super.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.follow_bottom_left:
                if (leftAdapter == null)
                    break;
                // The button's selected state records drag mode, and the adapter gets the same
                // flag; notifyDataSetChanged redraws the rows for the new mode.
                if (follow_bottom_left.isSelected()) {
                    follow_bottom_left.setSelected(false);
                    leftList.setDragEnabled(false);
                    leftAdapter.setIsDragEnable(false);
                    titleTextView.setText("点击取消关注");
                } else {
                    follow_bottom_left.setSelected(true);
                    leftList.setDragEnabled(true);
                    leftAdapter.setIsDragEnable(true);
                    titleTextView.setText("拖拽进行排序");
                }
                leftAdapter.notifyDataSetChanged();
                break;
            case R.id.common_title_back_rl:
                // Goes through the overridden finish, so unsaved order changes are submitted
                // before leaving.
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Reloads the list on any login or logout; it is registered in onCreate and unregistered in
     * onDestroy.
     */
    private VipiaoApplication.OnUserLoginListener userListener = new VipiaoApplication.OnUserLoginListener() {

        @Override
        public void onLoginOrLogout(UserDataModel.BodyItem userInfo) {
            fandomBarsVModel.getFandomFollowList(null);
        }

    };
}
