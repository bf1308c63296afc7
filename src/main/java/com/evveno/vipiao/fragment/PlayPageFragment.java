/*
 * Shows a pull-to-refresh, paged list of programs filtered by a city picked from a drop-down
 * popup, and opens a program's detail screen or the search screen on tap. Loading is chained:
 * onCreateView asks CitySelectVModel for cities, their arrival (event 100) fills the popup and
 * calls getProgramListData, and HomeViewModel results return through resovleListenerEvent. That
 * handler switches the EmptyLayout between the loading, content, empty and error states. The
 * current city code and page number are shared by the first-page load, the load-more path and the
 * popup's item handler. The collection listener registered with the application in onCreate is
 * removed in onDestroy.
 */
package com.evveno.vipiao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.log.Log;
import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.activity.ProgramDetailActivity;
import com.evveno.vipiao.activity.SearchActivity;
import com.evveno.vipiao.adapter.PlayProgramAdapter;
import com.evveno.vipiao.adapter.PullListAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.ProgramDataItem;
import com.evveno.vipiao.model.SelectCityModel;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.CitySelectVModel;
import com.evveno.vipiao.viewmodel.CollectionVModel;
import com.evveno.vipiao.viewmodel.HomeViewModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.jazzlistview.RefreshListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PlayPageFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,
        VipiaoApplication.OnCollectionListener, ViewBinderListener,
        RefreshListView.OnScrollBottomCallBack {
    private static final String TAG = "PlayPageFragment";
    private PtrFrameLayout mPlayPageSwipeRefreshLayout;

    private RefreshListView mProgramListView;

    private PlayProgramAdapter mPlayProgramAdapter;

    private EmptyLayout mEmptyLayout;

    private List<ProgramDataItem> mPlayProgramList;

    private HomeViewModel mHomeViewModel;
    private CollectionVModel mCollectionViewModel;
    private CitySelectVModel mCitySelectVModel;
    /**
     * Page of the last list request; getProgramListData resets it to 1 and getMoreData increments
     * it.
     */
    private int page = 1;
    private int page_size = 10;
    private ListView mPullListView;
    private PullListAdapter mPullListAdapter;
    private PopupWindow popWin;
    private RelativeLayout mPullListBtn;
    /**
     * City code sent with every list request; the "全国" string serves both as the default code and
     * as the label for popup row 0.
     */
    private String mCityCode = "全国";
    private LinearLayout ivSearch, city_ll;
    private TextView mCityName;
    /**
     * Cities from the last good city response; while null or empty, the pull button only shows a
     * toast instead of the popup.
     */
    private List<SelectCityModel.BodyItem> cityItemList;
    private int popWinHight;// 弹出城市列表高度
    /**
     * While false, each list success builds a fresh adapter; pull-to-refresh and load-more set it
     * true so the existing adapter is reused. Nothing in this class sets it back to false.
     */
    private boolean isFlush = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mHomeViewModel = new HomeViewModel();
        this.mHomeViewModel.setListener(this);

        this.mCitySelectVModel = new CitySelectVModel();
        this.mCitySelectVModel.setListener(this);

        this.mCollectionViewModel = new CollectionVModel(app);
        this.mCollectionViewModel.setListener(this);
        // Paired with unregisterOnCollectionListener in onDestroy; while registered,
        // onCollectionListener redraws the rows when collection state changes.
        app.registerOnCollectionListener(this);

        WindowManager wm = (WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE);
        popWinHight = wm.getDefaultDisplay().getHeight() / 2;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = View.inflate(getActivity(),
                R.layout.fragement_play_page, null);
        initView(view);
        // Only cities are requested here; the program list follows from setCityList once the city
        // response arrives.
        this.mCitySelectVModel.getCitiesMsg();
        return view;
    }

    private void initView(View view) {
        this.mPlayPageSwipeRefreshLayout = (PtrFrameLayout) view
                .findViewById(R.id.play_page_swipe_ly);

        this.mProgramListView = (RefreshListView) view
                .findViewById(R.id.program_list_view);

        this.mEmptyLayout = (EmptyLayout) view
                .findViewById(R.id.empty_layout);

        ivSearch = (LinearLayout) view.findViewById(R.id.play_serach);
        this.mPullListBtn = (RelativeLayout) view.findViewById(R.id.pull_list_btn);
        city_ll = (LinearLayout) view.findViewById(R.id.city_ll);
        this.mCityName = (TextView) view.findViewById(R.id.city);
        setPullList();
        // Keeps the refresh header visible for at least 1000 ms even when data returns sooner.
        this.mPlayPageSwipeRefreshLayout.setLoadingMinTime(1000);
        this.mPlayPageSwipeRefreshLayout.setEnabledNextPtrAtOnce(true);
        final VipiaoHeader header = new VipiaoHeader(getActivity());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPtrFrameLayout(this.mPlayPageSwipeRefreshLayout);
        this.mPlayPageSwipeRefreshLayout.setHeaderView(header);
        this.mPlayPageSwipeRefreshLayout.addPtrUIHandler(header);
        // A pull marks isFlush so the success handler updates the current adapter, then reloads
        // from page 1.
        this.mPlayPageSwipeRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isFlush = true;
                getProgramListData();
            }
        });

        this.mProgramListView.setOnScrollBottomCallBack(this);
        this.mProgramListView.setOnItemClickListener(this);
        this.mEmptyLayout.showLoading();

        // Both retry taps restart from the city request, because the program request is only made
        // after cities arrive.
        this.mEmptyLayout.setEmptyOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                mCitySelectVModel.getCitiesMsg();
            }
        });

        this.mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                mCitySelectVModel.getCitiesMsg();
            }
        });

        this.mEmptyLayout.setEmptyViewRes(R.layout.home_empty_layout);
        setPlaySearchClick();
    }

    public void setPullList() {
        this.mPullListView = new ListView(getActivity());
        this.mPullListView.setBackgroundResource(R.drawable.listview_background);
        // A zero (transparent) cache color hint stops the list from painting a solid color behind
        // rows while scrolling.
        this.mPullListView.setCacheColorHint(0);

        this.mPullListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no cities, any open popup is closed and dropped so the next successful tap
                // builds it again.
                if (cityItemList == null || cityItemList.size() == 0) {
                    if (popWin != null && popWin.isShowing()) {
                        popWin.dismiss();
                        popWin = null;
                    }
                    Toast.makeText(getActivity(), "暂无城市信息", Toast.LENGTH_SHORT).show();
                } else {
                    if (popWin == null) {
                        popWin = new PopupWindow(getActivity());
                    }
                    // One PopupWindow is reused; it matches the button's width and drops down
                    // under city_ll with no offset, and being focusable and outside-touchable lets
                    // a tap elsewhere close it.
                    popWin.setWidth(mPullListBtn.getWidth());

                    popWin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popWin.setContentView(mPullListView);
                    popWin.setOutsideTouchable(true);
                    popWin.update();
                    popWin.setFocusable(true);

                    popWin.showAsDropDown(city_ll, 0, 0);
                }
            }
        });

        this.mPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the default choice, so row n maps to cityItemList index n - 1; for
                // example, row 3 selects the city at index 2.
                if (position == 0) {
                    mCityCode = "全国";
                    mCityName.setText("全国");
                } else {
                    mCityCode = cityItemList.get(position - 1).getCode();
                    mCityName.setText(cityItemList.get(position - 1).getName());
                }
                // Changing city reloads from page 1 with the new code before the popup closes.
                getProgramListData();
                popWin.dismiss();
            }
        });
    }

    public void setPlaySearchClick() {
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Bounds are checked against the list the adapter was last given; the detail screen
        // receives the first scene's program id and uuid.
        if (position >= 0 && position < mPlayProgramList.size()) {
            ProgramDataItem mProgramDataItem = mPlayProgramList
                    .get(position);
            if (mProgramDataItem != null) {
                Intent intent = new Intent(getActivity(),
                        ProgramDetailActivity.class);
                intent.putExtra("program_id", mProgramDataItem.getScenes()
                        .get(0).getProgram_id());
                intent.putExtra("scene_id", mProgramDataItem.getScenes().get(0)
                        .getUuid());
                startActivity(intent);
            }
        }
    }

    private void getProgramListData() {
        // A new city or refresh always starts from page 1.
        page = 1;
        this.mHomeViewModel.getHomeListDta(mCityCode, page, page_size);
        // Re-enables loading more, which nothingMore may have turned off, and installs a freshly
        // inflated footer view.
        this.mProgramListView.setCanLoad(true);

        final View inflate = LayoutInflater.from(getActivity()).inflate(
                R.layout.more_foot_view, null);
        this.mProgramListView.setFootView(inflate);
    }

    private void getMoreData() {
        //页码+1，加载下一页
        page++;
        // Uses the same city code as the first page; after a first load, page becomes 2 and the
        // next page of 10 is requested.
        this.mHomeViewModel.getHomeListDta(mCityCode, page, page_size);
    }

    @Override
    public void upDragLoadMore() {
        getMoreData();
        // Marks isFlush so the success handler reuses the adapter rather than creating a new one.
        isFlush = true;
    }

    @Override
    public void onCollectionListener() {
        if (this.mPlayProgramAdapter != null) {
            this.mPlayProgramAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void resovleListenerEvent(int eventID, Object data) {
        Log.c(TAG, "eventId:" + eventID);
        // Results can arrive after the fragment has been detached; without an activity, the toasts
        // and new adapters below would have no Context.
        if (getActivity() == null)
            return;
        switch (eventID) {
            // Handled the same way as a list error.
            case -100:
                setError();
                break;
            case HomeViewModel.HOME_LIST_ERROR:
                Log.c(TAG, "showError");
                setError();
                break;
            case HomeViewModel.HOME_LIST_SUCCESS:
                // program list loaded
                this.mProgramListView.completeRefresh();
                // If any level of the response is missing or the program list is empty, the else
                // branch shows the empty view.
                if (this.mHomeViewModel.getHomeTicketModel() != null
                        && this.mHomeViewModel.getHomeTicketModel().getData() != null
                        && this.mHomeViewModel.getHomeTicketModel().getData().getPrograms() != null
                        && !this.mHomeViewModel.getHomeTicketModel().getData().getPrograms().isEmpty()) {
                    Log.c(TAG, this.mHomeViewModel.getHomeTicketModel().getData().getPrograms().size() + "--------个节目");
                    this.mPlayProgramList = this.mHomeViewModel.getHomeTicketModel().getData().getPrograms();
                    // A new adapter is built on the first load or when none exists yet; otherwise
                    // the current one gets the new list.
                    if (!isFlush || this.mPlayProgramAdapter == null) {
                        this.mPlayProgramAdapter = new PlayProgramAdapter(getActivity(),
                                this.mCollectionViewModel, app);
                        this.mPlayProgramAdapter.setList(this.mPlayProgramList);
                        this.mProgramListView.setAdapter(this.mPlayProgramAdapter);
                    } else {
                        this.mPlayProgramAdapter.setList(this.mPlayProgramList);
                        this.mPlayProgramAdapter.notifyDataSetChanged();
                    }
                    this.mPlayPageSwipeRefreshLayout.refreshComplete();
                    this.mEmptyLayout.hideAll();
                } else {
                    // Clears rows from an earlier response so the empty view does not sit behind
                    // stale items.
                    if (this.mPlayProgramAdapter != null) {
                        this.mPlayProgramAdapter.setList(null);
                        this.mPlayProgramAdapter.notifyDataSetChanged();
                    }
                    this.mPlayPageSwipeRefreshLayout.refreshComplete();
                    Log.c(TAG, "showEmpty");
                    mEmptyLayout.showEmpty();
                }
                break;
            case HomeViewModel.HOME_LIST_NO_MORE:
                // Tells the list that no further pages exist, so scrolling to the bottom stops
                // requesting more.
                this.mProgramListView.nothingMore();
                Log.c(TAG, "NOTHING_DATA");
                break;
            // Events 109 and 108 only show a short toast.
            case 109:
                Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                break;
            case 108:
                Toast.makeText(getActivity(), "取消收藏", Toast.LENGTH_SHORT).show();
                break;
            case 100:
                // city list loaded
                SelectCityModel vm = (SelectCityModel) data;
                // Missing or empty city data shows the error view, whose retry asks for cities
                // again.
                if (vm != null && vm.getData() != null && vm.getData().getCities() != null && vm.getData().getCities().size() > 0) {
                    this.cityItemList = vm.getData().getCities();
                    setCityList();
                    Log.c(TAG, "--CITY_DATA_OK " + vm.getData().getCities().toString());
                } else {
                    setError();
                }
                break;
            default:
                break;
        }
    }

    public void setError() {
        // Stops both the pull header and the list's own refresh indicator before showing the error
        // view with its retry action.
        this.mPlayPageSwipeRefreshLayout.refreshComplete();
        this.mEmptyLayout.showError();
        this.mProgramListView.completeRefresh();
    }

    public void setCityList() {
        List<String> pullList = new ArrayList<String>();
        // Names are kept in cityItemList order so popup rows line up with list indexes, with the
        // row-0 offset used in the click handler.
        for (int i = 0; i < cityItemList.size(); i++) {
            pullList.add(cityItemList.get(i).getName());
        }
        // The popup adapter is created once; later city responses replace its data and redraw it.
        if (this.mPullListAdapter == null) {
            this.mPullListAdapter = new PullListAdapter(getActivity(), pullList);
            this.mPullListView.setAdapter(this.mPullListAdapter);
        } else {
            this.mPullListAdapter.setPullListData(pullList);
            this.mPullListAdapter.notifyDataSetChanged();
        }
        // Every new city list resets the selection to the default and loads page 1.
        mCityName.setText("全国");
        mCityCode = "全国";
        getProgramListData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        app.unregisterOnCollectionListener(this);
        // Closes an open popup so it does not outlive the fragment.
        if (popWin != null && popWin.isShowing()) {
            popWin.dismiss();
            popWin = null;
        }
    }
}
