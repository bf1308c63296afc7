/*
 * Shows a paged list of StarFansLeaderModel items for the star id passed in the fragment
 * arguments, nested inside a StarListFragment. onCreate reads star_id and creates two view models
 * that report back through resovleListenerEvent; onCreateView shows a loading view, and
 * setRecycleView wires the adapter and requests the first page. Event 3 delivers a page to
 * setPageData, event 2 toggles a follow flag, and events -2 and -3 show a toast. The page counter
 * p and the list are shared across these paths: list grows page by page and is cleared when page 1
 * arrives.
 */
package com.evveno.vipiao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.StarFansLeaderListAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.model.StarFansLeaderModel;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.MyFansFollowsVModel;
import com.evveno.vipiao.viewmodel.StarListVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 球星详情列表  榜中榜
 */
public class StarListItemFragment4 extends BaseFragment implements ViewBinderListener {

    private View                       mView;
    private Context                    mContext;
    /**
     * Accumulates every loaded page; the adapter is handed this same list on each update rather
     * than only the new page.
     */
    private List<StarFansLeaderModel.BodyItem> list         = new ArrayList<StarFansLeaderModel.BodyItem>();
    private StarFansLeaderListAdapter  starFansLeaderListAdapter;
    private LinearLayoutManager        mLayoutManager;
    private MyLoadMoreRecycleView      mRecyclerView;
    private String                     star_id              = "";
    /**
     * One-based page number, sent to the view model as a string.
     */
    private int                        p                    = 1;
    private EmptyLayout                mEmptyLayout;
    private StarListVModel             starListVModel;                                                                                                                          // 球星详情业务处理层
    private StarListFragment           parentFragment;
    public MyFansFollowsVModel         fansFollowsVModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // parentFragment stays null unless this fragment is nested in a StarListFragment, and
        // every refresh-complete callback below is skipped in that case.
        if (context != null && getParentFragment() instanceof StarListFragment) {
            parentFragment = (StarListFragment) getParentFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        Bundle b = getArguments();
        if (b != null && b.containsKey("star_id")) {
            star_id = b.getString("star_id");
        }
        // Both view models must exist before onCreateView, because setRecycleView passes
        // fansFollowsVModel to the adapter and starts a request through starListVModel.
        starListVModel = new StarListVModel(mContext);
        starListVModel.setListener(this);
        fansFollowsVModel = new MyFansFollowsVModel(app, mContext);
        fansFollowsVModel.setListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = View.inflate(getActivity(), R.layout.star_fragment_listitem4, null);
        mEmptyLayout = (EmptyLayout) mView.findViewById(R.id.empty_layout);
        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retrying from the error view restarts at page 1; the literal "1" matches the
                // reset value of p.
                mEmptyLayout.showLoading();
                p = 1;
                starListVModel.getFansleaderData(star_id, "1");
            }
        });
        // The loading view stays up until setPageData hides it or shows the empty view, or until
        // event -3 shows the error view.
        mEmptyLayout.showLoading();
        setRecycleView();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化控件
     */
    public void setRecycleView() {
        mRecyclerView = (MyLoadMoreRecycleView) mView.findViewById(R.id.id_stickynavlayout_innerscrollview);
        mLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        starFansLeaderListAdapter = new StarFansLeaderListAdapter(getActivity(), app, fansFollowsVModel);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(starFansLeaderListAdapter);
        mRecyclerView.setOnLoadMoreListener(mLayoutManager, starFansLeaderListAdapter, new MyLoadMoreRecycleView.OnLoadMoreListener() {

            @Override
            public void loadMore() {
                // The page counter advances before the request and is rolled back if that page
                // comes back empty or the request fails.
                if (starFansLeaderListAdapter.isHasMore()) {
                    p++;
                    starListVModel.getFansleaderData(star_id, p + "");
                }
            }
        });
        // Initial request for the current p, which is 1 on a freshly created instance.
        starListVModel.getFansleaderData(star_id, p + "");
    }

    /**
     * 获取本页面的数据
     */
    public void getPageData(boolean flag) {
        // A forced refresh (flag true) always reloads page 1, while a non-forced call reloads only
        // when nothing has been loaded yet.
        if (isAdded()) {
            if (flag) {
                p = 1;
                starListVModel.getFansleaderData(star_id, p + "");
            } else {
                if (list.size() < 1) {
                    p = 1;
                    starListVModel.getFansleaderData(star_id, p + "");
                }
            }
        } else {
            // When detached, a forced refresh cannot run, so the parent's refresh indicator is
            // stopped and a failure toast is shown instead.
            if (flag && parentFragment != null) {
                parentFragment.setRefreshComplete();
                ToastUtils.showShortToast(getActivity(), "刷新数据失败");
            }
        }
    }

    /**
     * 设置界面的数据
     */
    public void setPageData(StarFansLeaderModel model) {
        // A null model or null data is treated the same as an empty page.
        List<StarFansLeaderModel.BodyItem> body = null;
        if (model != null && model.getData() != null) {
            body = model.getData();
        }
        if (body != null && !body.isEmpty()) {
            mEmptyLayout.hideAll();
            // Page 1 replaces the list contents; later pages append to it.
            if (p == 1) {
                list.clear();
            }
            list.addAll(body);
            // Pages are taken as ten items long: a page of 10 keeps load-more enabled so the next
            // scroll asks for page p+1, while a page of 7 disables it.
            if (body.size() < 10) {
                starFansLeaderListAdapter.setHasMore(false);
            } else {
                starFansLeaderListAdapter.setHasMore(true);
            }
            starFansLeaderListAdapter.setData(list);
            starFansLeaderListAdapter.notifyDataSetChanged();
        } else {
            // An empty later page undoes the increment from loadMore, so with p at 3 it falls back
            // to 2. An empty first page shows the empty view instead.
            if (p > 1) {
                p--;
                starFansLeaderListAdapter.notifyDataSetChanged();
            } else {
                mEmptyLayout.showEmpty();
            }
            starFansLeaderListAdapter.setHasMore(false);

        }
    }

    @Override
    public void resovleListenerEvent(final int eventCode, Object params) {
        // Every event stops the parent's refresh indicator, including follow toggles and errors.
        if (parentFragment != null) {
            parentFragment.setRefreshComplete();
        }
        switch (eventCode) {
            case 2:// 关注
                // Each entry whose customer id equals the id in params has its follow flag flipped
                // between "0" and "1"; any other value is left unchanged.
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals(list.get(i).getCustomer().getId(), (String) params)) {
                        if (list.get(i).getCustomer().getFollow().equals("0")) {
                            list.get(i).getCustomer().setFollow("1");
                        } else if (list.get(i).getCustomer().getFollow().equals("1")) {
                            list.get(i).getCustomer().setFollow("0");
                        }
                        starFansLeaderListAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 3:// 获取列表
                // The loading-more flag is cleared before the page is processed so that a later
                // scroll can trigger loadMore again.
                mRecyclerView.setIsLoadingMore(false);
                if (params != null) {
                    StarFansLeaderModel model = (StarFansLeaderModel) params;
                    setPageData(model);
                } else {
                    setPageData(null);
                }
                break;
            // This error only shows a toast; p and the loading-more flag are left unchanged.
            case -2:
                if (mContext != null) {
                    Toast.makeText(mContext, (String) params, Toast.LENGTH_LONG).show();
                }
                break;
            // Unlike -2, a failed first page also swaps the content for the error view, whose click
            // handler retries.
            case -3:
                mRecyclerView.setIsLoadingMore(false);
                if (mContext != null) {
                    Toast.makeText(mContext, (String) params, Toast.LENGTH_LONG).show();
                }
                // A failed later page rolls p back, for example from 2 to 1, so that the next
                // loadMore asks for the same page again.
                if (p > 1) {
                    p--;
                } else {
                    mEmptyLayout.showError();
                }
                break;
            default:
                break;
        }
    }
}
