/*
 * Shows the user's chat tribes in a pull-to-refresh list: tribes the user has joined, taken from
 * the IM SDK, followed by other tribes from the app's HTTP server with the joined ones removed. A
 * load runs in a fixed order: getMyTribesFromServer or the pull handler fills mList,
 * updateTribeList builds mMyTribeList, getAllTribeList fetches the server list, handleAllTribeList
 * and updateYWTribeModel build mOtherTribeList, and refreshAdapter updates the empty view, header,
 * footer and adapter. The two model lists are shared in place with mTribeList and the adapter.
 * Unread-count changes, tribe pushes and returning from activities started with request code 1
 * trigger this load again or patch rows.
 */
package com.evveno.vipiao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeType;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.android.log.Log;
import com.android.net.RequestJson;
import com.android.net.VolleyHelper;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.taobao.openimui.demo.DemoApplication;
import com.taobao.openimui.imcore.TribeSampleHelper;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.taobao.openimui.tribe.AddTribeInfoActivity;
import com.taobao.openimui.tribe.EditTribeInfoActivity;
import com.evveno.vipiao.AppConfig;
import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.adapter.TribeAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.AllTribeModel;
import com.evveno.vipiao.model.AllTribeModel.TribeItem;
import com.evveno.vipiao.model.TribeModel;
import com.evveno.vipiao.model.TribesList;
import com.evveno.widget.emptyview.EmptyLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout.LayoutParams;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class GroupChartFragment extends BaseFragment implements OnClickListener, OnScrollListener, OnItemClickListener, VipiaoApplication.OnIMPushListener {

    private static final String TAG = "TribeFragment";
    /**
     * Delay in milliseconds between a pull-to-refresh gesture and the SDK tribe request it starts.
     */
    protected static final long POST_DELAYED_TIME = 300;
    /**
     * Handler() binds to the looper of the thread that builds the fragment; it is used only to
     * post the delayed refresh work.
     */
    private final Handler handler = new Handler();
    private Activity mContext;
    private IYWTribeService mTribeService;
    View headView;
    View footView;
    EmptyLayout mEmptyLayout;
    /**
     * Raw joined tribes from the IM SDK; rebuilt by each load or unread change and read by
     * updateTribeList and updateYWTribeModel.
     */
    private List<YWTribe> mList;
    /**
     * The joined and not-joined row lists are handed to mTribeList in init and afterwards only
     * cleared and refilled, never reassigned, so the combined list keeps seeing the same list
     * objects.
     */
    private List<TribeModel> mMyTribeList;
    private List<TribeModel> mOtherTribeList;
    TribesList mTribeList;
    private TribeAdapter adapter;

    private View mView;
    private ListView mMessageListView;
    private String mUserId;
    private YWIMKit mIMKit;

    private PopupWindow mPopupBackground;
    private PopupWindow mPopupWindow;
    private int max_visible_item_count = 0;
    private PtrFrameLayout mPreCardSwipeRefreshLayout;

    private List<TribeModel> mAllList;// 所有的群列表（包括自己加入的）

    /**
     * Both paths are appended to AppConfig.BASE_URL to form the request URL.
     */
    public static final String ALL_TRIBE_DATA_URL = "im/tribe/tribes";// 全部群数据
    public static final String JOIN_TRIBE_DATA_URL = "im/tribe/tribe-users";// 加群

    /**
     * Creates the tribe service from the logged-in IM kit on first use, then returns the cached
     * instance; getMyTribesFromServer goes through here rather than reading the field directly.
     */
    public IYWTribeService getTribeService() {
        if (mTribeService == null) {
            mIMKit = LoginSampleHelper.getInstance().getIMKit();
            mTribeService = mIMKit.getTribeService();
        }
        return mTribeService;
    }

    @Override
    public void onClick(View v) {
        // The row's join control carries its row index as an Integer tag; the index goes straight
        // into mTribeList with no header offset, unlike onItemClick.
        if (v.getId() == R.id.tribe_status) {
            int tag = (int) v.getTag();
            TribeModel model = (TribeModel) mTribeList.getItem(tag);
            if (model != null) {
                // The join goes to the app server, not through the IM SDK; a success opens the
                // tribe chat.
                joinTribe(app.getLoginImUserId(), model.getTid());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so tribe pushes reach onTribeIMPush for the
        // whole life of the fragment, even while its view is detached.
        app.registerOnPushListener(this);
    }

    /**
     * 更新底部布局
     */
    private void updateFootView(boolean first) {
        // Any existing footer is made visible again first, which undoes the GONE set in
        // onCreateView.
        if (footView != null)
            footView.setVisibility(View.VISIBLE);
        // With first true, the footer is added only when the list has none; with first false, it
        // is removed if any footer exists. For example, the first call inflates and adds it, and a
        // later call with false removes it.
        if (mMessageListView.getFooterViewsCount() <= 0 || !first) {
            if (footView == null)
                footView = LayoutInflater.from(getActivity()).inflate(R.layout.vipiao_no_tribe_bottom, null);
            if (first) {

                mMessageListView.addFooterView(footView);
            } else {
                if (mMessageListView.getFooterViewsCount() > 0)
                    mMessageListView.removeFooterView(footView);
            }
        }
    }

    /**
     * 更新头部布局
     */
    private void updateHeadView(boolean first) {
        // Mirrors updateFootView for the header: first true adds it once, first false removes it.
        if (headView != null)
            headView.setVisibility(View.VISIBLE);
        if (mMessageListView.getHeaderViewsCount() <= 0 || !first) {
            if (headView == null)
                headView = LayoutInflater.from(getActivity()).inflate(R.layout.vipiao_no_tribe_top, null);
            if (first) {

                mMessageListView.addHeaderView(headView);
            } else {
                if (mMessageListView.getHeaderViewsCount() > 0)
                    mMessageListView.removeHeaderView(headView);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both listeners are removed here, matching the registration in onCreate and
        // initTribeListView, so no callback reaches this fragment after it is destroyed.
        app.unregisterOnPushListener(this);
        LoginSampleHelper.getInstance().getIMCore().getConversationService()
                .removeTotalUnreadChangeListener(unreadChangeListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation; a view can have only one parent, so it
        // is detached from the old container before it is returned again.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        } else {
            mContext = this.getActivity();
            mView = inflater.inflate(R.layout.fragment_group_chart, container, false);
            mEmptyLayout = (EmptyLayout) mView.findViewById(R.id.empty_layout);
            // Both the error and the empty state rerun the full load when tapped.
            mEmptyLayout.setErrorOnClick(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    getMyTribesFromServer();
                }
            });
            mEmptyLayout.setEmptyOnClick(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    getMyTribesFromServer();
                }
            });
            mEmptyLayout.setEmptyViewRes(R.layout.no_group_list_data);
            mPreCardSwipeRefreshLayout = (PtrFrameLayout) mView.findViewById(R.id.chart_swipe_ly);
            mIMKit = LoginSampleHelper.getInstance().getIMKit();
            mUserId = mIMKit.getIMCore().getLoginUserId();
            if (TextUtils.isEmpty(mUserId)) {
                YWLog.i(TAG, "user not login");
            }
            mTribeService = mIMKit.getTribeService();
            // init must run first because it creates the lists, the adapter and mMessageListView,
            // which the header and footer calls below use.
            init();
            updateFootView(true);
            updateHeadView(true);
            // Inflating and adding the header and footer here, then hiding them, keeps them out of
            // sight until refreshAdapter decides from real data whether they are needed.
            headView.setVisibility(View.GONE);
            footView.setVisibility(View.GONE);
            initTribeListView();
        }

        return mView;
    }

    /**
     * 处理全部群列表
     */
    public void handleAllTribeList(AllTribeModel tribeList) {
        // Rebuilds mAllList from the server response; the caller has already checked that data and
        // the tribe list are non-null and non-empty.
        List<TribeItem> tribeItemList = tribeList.getData().getTribes();
        mAllList.clear();
        for (TribeItem tribeItem : tribeItemList) {
            TribeModel model = new TribeModel();
            model.setUnreadCount(0);
            model.setMessage(tribeItem.getMembers() + "/" + tribeItem.getMembers_limit());
            // The row text shows members over the limit, such as "30/50"; a tribe with 50 of 50
            // members is marked full.
            model.setIsFull(tribeItem.getMembers() >= tribeItem.getMembers_limit());
            model.setIsMyTribe(false);
            model.setName(tribeItem.getName());
            model.setTid(tribeItem.getTid());
            model.setTime(0);
            model.setTribeIcon(tribeItem.getLogo());
            // Each logo is also stored in the shared icon map under its tribe id, where other code
            // can look it up.
            LoginSampleHelper.getInstance().getIconMap().put(tribeItem.getTid(), tribeItem.getLogo());
            mAllList.add(model);
        }
    }

    /**
     * 更新阿里云包装的群实体类
     */
    public void updateYWTribeModel() {
        // Drops from mAllList any entry whose tid equals the id of a joined tribe in mList, then
        // copies what is left into mOtherTribeList. When mAllList is empty, mOtherTribeList keeps
        // whatever it held, which after updateTribeList is nothing.
        if (mAllList != null && !mAllList.isEmpty()) {
            // 去掉已加入的群
            for (int k = 0; k < mList.size(); k++) {
                YWTribe tribe = mList.get(k);
                for (int j = 0; j < mAllList.size(); j++) {
                    if (mAllList.get(j).getTid() == tribe.getTribeId()) {
                        mAllList.remove(j);
                    }
                }
            }
            // 重新赋值
            mOtherTribeList.clear();
            // Copying rather than reassigning keeps mOtherTribeList the same object held by
            // mTribeList.
            mOtherTribeList.addAll(mAllList);
        }
    }

    /**
     * 获取全部群列表数据
     */
    public void getAllTribeList() {
        // A GET with no parameters; the response is parsed into AllTribeModel.
        final String url = AppConfig.BASE_URL + ALL_TRIBE_DATA_URL;
        Log.info("getAllTribeList", "url: " + url);
        RequestJson<AllTribeModel> request = new RequestJson<AllTribeModel>(Method.GET, url, AllTribeModel.class, new Listener<AllTribeModel>() {
            @Override
            public void onResponse(AllTribeModel tribeList) {
                Log.info("getAllTribeList", "首页详情数据: " + tribeList);
                // Only a non-empty tribe list replaces the other-tribe rows; an empty or partial
                // response still calls refreshAdapter, so the joined rows built earlier get shown.
                if (tribeList != null && tribeList.getData() != null && tribeList.getData().getTribes() != null && !tribeList.getData().getTribes().isEmpty()) {
                    handleAllTribeList(tribeList);
                    updateYWTribeModel();
                    refreshAdapter();
                } else {
                    refreshAdapter();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request still refreshes, so the joined tribes appear and the list falls
                // back to the empty view only when there are no rows at all.
                refreshAdapter();
                if (mTribeList.size() == 0) {
                    mEmptyLayout.showEmpty();
                } else {
                    mEmptyLayout.hideAll();
                }
            }
        });
        VolleyHelper.getRequestQueue().add(request);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Creates the data lists, the combined list, the adapter and the pull-to-refresh header; it
     * runs once from onCreateView, before any load starts.
     */
    protected void init() {
        // Sets the host activity window's animation style to 0.
        mContext.getWindow().setWindowAnimations(0);
        mList = new ArrayList<YWTribe>();
        mMyTribeList = new ArrayList<TribeModel>();
        mOtherTribeList = new ArrayList<TribeModel>();

        mAllList = new ArrayList<TribeModel>();

        // The order of the two lists passed here matters: onItemClick treats the first
        // mMyTribeList.size() positions as joined tribes.
        mTribeList = new TribesList(mMyTribeList, mOtherTribeList);

        adapter = new TribeAdapter(mContext, mTribeList, this);

        mMessageListView = (ListView) mView.findViewById(R.id.chart_list_view);

        // Keeps the refresh indicator up for at least 1000 ms, even when the request returns
        // sooner.
        mPreCardSwipeRefreshLayout.setLoadingMinTime(1000);
        mPreCardSwipeRefreshLayout.setEnabledNextPtrAtOnce(true);
        VipiaoHeader header = new VipiaoHeader(getActivity());
        header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.setPtrFrameLayout(mPreCardSwipeRefreshLayout);
        mPreCardSwipeRefreshLayout.setHeaderView(header);
        // The header is both the drawn view and a UI handler, so it follows the pull and refresh
        // states of the layout.
        mPreCardSwipeRefreshLayout.addPtrUIHandler(header);

        // A pull waits POST_DELAYED_TIME, fetches joined tribes from the SDK, rebuilds
        // mMyTribeList as updateTribeList does, and then chains into getAllTribeList.
        mPreCardSwipeRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        IYWTribeService tribeService = TribeSampleHelper.getTribeService();
                        if (tribeService != null) {
                            tribeService.getAllTribesFromServer(new IWxCallback() {

                                @Override
                                public void onSuccess(Object... result) {
                                    // The indicator is released as soon as the SDK answers; the
                                    // server request that follows runs without it.
                                    mPreCardSwipeRefreshLayout.refreshComplete();
                                    mList.clear();
                                    mList.addAll((ArrayList<YWTribe>) result[0]);
                                    mMyTribeList.clear();
                                    mOtherTribeList.clear();
                                    if (mList.size() > 0) {
                                        for (YWTribe tribe : mList) {
                                            YWConversation conv = LoginSampleHelper.getInstance().getIMCore()
                                                    .getConversationService().getTribeConversation(tribe.getTribeId());
                                            if (conv == null) {
                                                mMyTribeList.add(new TribeModel(tribe));
                                            } else {
                                                mMyTribeList.add(new TribeModel(tribe, conv
                                                        .getLatestContent(), conv.getLatestTimeInMillisecond(), conv
                                                        .getUnreadCount(), true, false));
                                            }
                                        }

                                    }
                                    // Server tribes are fetched only after mList holds the fresh
                                    // joined set, because updateYWTribeModel filters against it.
                                    getAllTribeList();
                                }

                                @Override
                                public void onProgress(int arg0) {

                                }

                                @Override
                                public void onError(int arg0, String arg1) {
                                    // On an SDK error the indicator stops and the rows already
                                    // shown stay unchanged.
                                    mPreCardSwipeRefreshLayout.refreshComplete();
                                }
                            });

                        }

                    }
                }, POST_DELAYED_TIME);
            }
        });
    }

    /**
     * Shows a full-screen background popup with a bottom menu whose entries start
     * EditTribeInfoActivity to create a tribe or a group, with request code 0. In the PopupWindow
     * sizes, -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
     */
    private void showPopupMenu(final View anchorView) {
        View bgView = View.inflate(DemoApplication.getContext(), R.layout.demo_popup_window_bg, null);
        bgView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hidePopupWindow();
            }
        });
        // Each PopupWindow is created on the first call only and reused after that.
        if (mPopupBackground == null) {
            mPopupBackground = new PopupWindow(bgView, -1, -1);
        }
        mPopupBackground.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        View menuView = View.inflate(DemoApplication.getContext(), R.layout.demo_popup_menu, null);
        TextView createTribeButton = (TextView) menuView.findViewById(R.id.create_tribe);
        createTribeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hidePopupWindow();
                Intent intent = new Intent(getActivity(), EditTribeInfoActivity.class);
                intent.putExtra("tribe_op", "tribe_create");
                intent.putExtra("tribe_type", YWTribeType.CHATTING_TRIBE.toString());
                startActivityForResult(intent, 0);
            }
        });
        TextView createGroupButton = (TextView) menuView.findViewById(R.id.create_room);
        createGroupButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hidePopupWindow();
                Intent intent = new Intent(getActivity(), EditTribeInfoActivity.class);
                intent.putExtra("tribe_op", "tribe_create");
                intent.putExtra("tribe_type", YWTribeType.CHATTING_GROUP.toString());
                startActivityForResult(intent, 0);
            }
        });
        TextView cancelButton = (TextView) menuView.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hidePopupWindow();
            }
        });

        // The menu popup is shown after the background so it sits above it; tapping the background
        // or Cancel dismisses both through hidePopupWindow.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(menuView, -1, -2);
        }
        mPopupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    private void hidePopupWindow() {
        if (mPopupBackground != null) {
            mPopupBackground.dismiss();
        }
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Attaches the adapter and listeners, subscribes to total unread changes, and starts the first
     * load. It must run after init, which creates mMessageListView and the adapter.
     */
    private void initTribeListView() {
        if (mMessageListView != null) {
            mMessageListView.setAdapter(adapter);
            mMessageListView.setOnItemClickListener(this);
            mMessageListView.setOnScrollListener(this);
        }

        // Each unread-count change rebuilds the rows through updateData; the listener is removed
        // again in onDestroy.
        LoginSampleHelper.getInstance().getIMCore().getConversationService()
                .addTotalUnreadChangeListener(unreadChangeListener);
        getMyTribesFromServer();
    }

    /**
     * Public so it can be removed in onDestroy; the same instance must be used for both adding and
     * removing.
     */
    public IYWConversationUnreadChangeListener unreadChangeListener = new IYWConversationUnreadChangeListener() {
        @Override
        public void onUnreadChange() {
            updateData();
        }
    };

    /**
     * Replaces mList with the tribe service's getAllTribes result rather than fetching from the
     * server, then reruns the row build and server fetch.
     */
    private void updateData() {
        mList = mTribeService.getAllTribes();
        updateTribeList();
    }

    /**
     * Shows the loading state, then asks the SDK for joined tribes. Both success and error
     * continue into updateTribeList, so the server list still loads when the SDK call fails.
     */
    private void getMyTribesFromServer() {
        mEmptyLayout.showLoading();
        // The callback treats the first result as the list of joined tribes.
        getTribeService().getAllTribesFromServer(new IWxCallback() {

            @Override
            public void onSuccess(Object... arg0) {
                mList.clear();
                mList.addAll((ArrayList<YWTribe>) arg0[0]);
                updateTribeList();
            }

            @Override
            public void onProgress(int arg0) {
            }

            @Override
            public void onError(int code, String info) {
                Log.debug("ALIM", info);
                // On error mList keeps its earlier contents, so the rows are rebuilt from the last
                // known joined tribes.
                updateTribeList();
            }
        });
    }

    /**
     * Turns each joined tribe into a row; when the tribe has a conversation, the row also carries
     * its latest content, time and unread count. It always ends by requesting the server list,
     * which leads to refreshAdapter.
     */
    private void updateTribeList() {
        mMyTribeList.clear();
        mOtherTribeList.clear();
        if (mList.size() > 0) {
            for (YWTribe tribe : mList) {
                YWConversation conv = LoginSampleHelper.getInstance().getIMCore().getConversationService()
                        .getTribeConversation(tribe.getTribeId());
                if (conv == null) {
                    mMyTribeList.add(new TribeModel(tribe));
                } else {
                    mMyTribeList.add(new TribeModel(tribe, conv.getLatestContent(), conv.getLatestTimeInMillisecond(),
                            conv.getUnreadCount(), true, false));
                }
            }

        }
        // mOtherTribeList was cleared above, so until the server responds, only joined rows exist.
        getAllTribeList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 减掉头布局
        int currPosition = position - mMessageListView.getHeaderViewsCount();
        // Position counts header views, so it is shifted first: with the header shown, position 1
        // is row 0. Clicks on the header or footer fall outside 0 to size-1 and are ignored.
        if (currPosition >= 0 && currPosition < mTribeList.size()) {
            TribeModel tribeModel = (TribeModel) mTribeList.getItem(currPosition);
            // Positions below the joined count open the tribe chat directly; any others lead to
            // the join screen.
            if (currPosition < mMyTribeList.size()) {// 已加入的群则进入群聊
                Intent intent = LoginSampleHelper.getInstance().getIMKit()
                        .getTribeChattingActivityIntent(tribeModel.getTid());
                startActivityForResult(intent, 1);
            } else {

                Log.debug("ALIIM", app.getLoginImUserId());
                Log.debug("ALIIM", "" + tribeModel.getTid());
                // The join screen is started with request code 1, so returning from it reloads the
                // list through onActivityResult.
                addTribe(tribeModel.getTid());
            }
        }
    }

    /**
     * Opens AddTribeInfoActivity with the tribe id and the join operation; a result under code 1
     * triggers getMyTribesFromServer.
     */
    private void addTribe(long tribeId) {
        Intent intent = new Intent(getActivity(), AddTribeInfoActivity.class);
        intent.putExtra("tribe_id", tribeId);
        intent.putExtra("tribe_op", "tribe_join");
        startActivityForResult(intent, 1);
    }

    /**
     * 加群接口
     * 
     * @param uid 用户id
     * @param tribe_id 加入的群id
     */
    private void joinTribe(final String uid, final long tribe_id) {
        // Posts uid and tribe_id as form parameters; the response body is used only as a success
        // signal.
        String url = AppConfig.BASE_URL + JOIN_TRIBE_DATA_URL;
        Log.info("getAllTribeList", "url: " + url);
        Log.info("getAllTribeList", "uid: " + uid);
        Log.info("getAllTribeList", "tribe_id: " + tribe_id);
        RequestJson<String> request = new RequestJson<String>(Method.POST, url, String.class, new Listener<String>() {
            @Override
            public void onResponse(String tribeList) {
                Intent intent = LoginSampleHelper.getInstance().getIMKit().getTribeChattingActivityIntent(tribe_id);
                startActivityForResult(intent, 1);
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows a short toast built from the error; the list is not reloaded.
                Toast.makeText(getActivity(), error.getErrorMessage("message", "加群失败"), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Hashtable rejects null values with a NullPointerException, so a missing uid is
                // sent as an empty string.
                Map<String, String> map = new Hashtable<String, String>();
                map.put("uid", uid == null ? "" : uid);
                map.put("tribe_id", String.valueOf(tribe_id));
                return map;
            }
        };
        VolleyHelper.getRequestQueue().add(request);
    }

    /**
     * Picks the empty or content view from the combined row count, shows the header only when no
     * joined tribes exist and the footer only when no other tribes exist, and then notifies the
     * adapter.
     */
    final void refreshAdapter() {
        if (mTribeList.size() == 0) {
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideAll();
        }
        // For example, with 0 joined and 3 other tribes, the header is added and the footer
        // removed.
        if (mMyTribeList.isEmpty()) {
            Log.debug("GroupChart", "headview add");
            updateHeadView(true);
        } else {
            Log.debug("GroupChart", "headview remove");
            updateHeadView(false);
        }
        if (mOtherTribeList.isEmpty()) {
            Log.debug("GroupChart", "FootView add");
            updateFootView(true);
        } else {
            Log.debug("GroupChart", "FootView remove");
            updateFootView(false);
        }
        if (adapter != null) {
            // Runs after the header and footer changes, so the list redraws with its final
            // decorations.
            adapter.notifyDataSetChangedWithAsyncLoad();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Asks the adapter to run its loadAsyncTask once scrolling comes to rest.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (adapter != null)
                adapter.loadAsyncTask();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Keeps the largest visible row count seen so far; it never shrinks, so the adapter always
        // gets the peak. For example, 5 then 4 visible rows still passes 5.
        max_visible_item_count = (visibleItemCount > max_visible_item_count) ? visibleItemCount
                : max_visible_item_count;
        if (adapter != null)
            adapter.setMax_visible_item_count(max_visible_item_count);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 1, which the chat and join screens use, reloads the list; code 0 from the
        // create-tribe menu does not.
        switch (requestCode) {
            case 1:
                getMyTribesFromServer();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSingleIMPush(IYWContact from, YWMessage msg) {

    }

    /**
     * Patches every row whose tribe id matches the pushed tribe with the conversation's latest
     * content, unread count and time, then redraws; no new rows are created for unknown tribes.
     */
    @Override
    public void onTribeIMPush(YWTribe tribe, YWConversation conv) {
        if (mTribeList != null && mTribeList.size() > 0) {
            for (int i = 0; i < mTribeList.size(); i++) {
                TribeModel model = (TribeModel) mTribeList.getItem(i);
                if (model.getTid() == tribe.getTribeId()) {
                    model.setMessage(conv.getLatestContent());
                    model.setUnreadCount(conv.getUnreadCount());
                    model.setTime(conv.getLatestTimeInMillisecond());
                }
            }
        }
        // Runs even when no row matched or the list is empty, so the empty, header and footer
        // state is recomputed on each push.
        refreshAdapter();
    }
}
