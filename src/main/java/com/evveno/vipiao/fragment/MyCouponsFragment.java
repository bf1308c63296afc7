/*
 * Lists the user's vouchers using two java.util.Observable view models. VouchersFetchVModel loads
 * the list the adapter is bound to, and VouchersAttachVModel reports attach results. This fragment
 * observes both from onCreate until onDestroy, and update() tells them apart by comparing the
 * source. Loading starts at view creation, on error retry, after any attach, and after a RESULT_OK
 * activity result with a voucher request code. An optional UpdateTitleViewListener is told whether
 * coupons exist, so the host can adjust its title.
 */
package com.evveno.vipiao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.log.Log;
import com.android.volley.VolleyError;
import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.OrderDetailsActivity;
import com.evveno.vipiao.adapter.VouchersAdapter;
import com.evveno.vipiao.store.RequestCodes;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.model.UserDataModel;
import com.evveno.vipiao.model.VouchersModel;
import com.evveno.vipiao.viewmodel.VouchersAttachVModel;
import com.evveno.vipiao.viewmodel.VouchersFetchVModel;
import com.evveno.widget.emptyview.EmptyLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class MyCouponsFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        Observer {
    Map<String, String> map_ekv = new HashMap<>();

    /**
     * 更新标题栏
     */
    public interface UpdateTitleViewListener {
        /**
         * hasCoupons is false only when a load succeeded with an empty list; both errors and
         * non-empty lists report true.
         */
        public void updateTitleView(boolean hasCoupons);
    }

    /**
     * May stay null; every call in update checks for it first.
     */
    private UpdateTitleViewListener mUpdateTitleViewListener; // 标题View更新

    public UpdateTitleViewListener getUpdateTitleViewListener() {
        return mUpdateTitleViewListener;
    }

    public void setUpdateTitleViewListener(UpdateTitleViewListener mUpdateTitleViewListener) {
        this.mUpdateTitleViewListener = mUpdateTitleViewListener;
    }

    private ListView ListView;
    private VouchersAdapter adapter;
    private VouchersAttachVModel vouchersAttachPresentationModel;
    private UserDataModel.BodyItem user;
    private EmptyLayout mEmptyLayout;

    /**
     * Android needs a public no-argument constructor to recreate the fragment.
     */
    public MyCouponsFragment() {
    }

    private VouchersFetchVModel vouchersFetchPresentationModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vouchersAttachPresentationModel = new VouchersAttachVModel();
        vouchersAttachPresentationModel.addObserver(this);
        vouchersFetchPresentationModel = new VouchersFetchVModel();
        vouchersFetchPresentationModel.addObserver(this);
        // Built in onCreate, before the view exists; the adapter reads from the fetch model that
        // refreshData loads.
        adapter = new VouchersAdapter(getActivity());
        adapter.setBindingModel(vouchersFetchPresentationModel);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coupons_fragment, container,
                false);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        mEmptyLayout.setEmptyViewRes(R.layout.no_voucher_layout);
        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                refreshData();
            }
        });

        ListView = (ListView) view.findViewById(R.id.pull_refresh_list);
        ListView = (ListView) view.findViewById(R.id.pull_refresh_list);
        ListView.setAdapter(adapter);

        // 优惠券标题View
        view.findViewById(R.id.add_command_confirm).setVisibility(View.GONE);
        mEmptyLayout.showLoading(); // 显示Loading View
        // The first load starts as soon as the view is built, and its result comes back through
        // update().
        this.refreshData();

        return view;
    }

    public void refreshData() {
        this.vouchersFetchPresentationModel.loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d("BaseModel", String.valueOf(requestCode));
        Log.d("BaseModel", String.valueOf(resultCode));

        // Only the two voucher request codes are handled here, and only RESULT_OK reloads; a
        // cancelled result with those codes does nothing, and any other code goes to the
        // superclass.
        if (requestCode == RequestCodes.ATTACH_VOUCHER || requestCode == RequestCodes.FETCH_VOUCHERS) {
            if (resultCode == Activity.RESULT_OK) {
                Log.d("BaseModel", "refresh");
                this.refreshData();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both observers so neither model calls update on this fragment after destruction.
        this.vouchersAttachPresentationModel.deleteObservers();
        this.vouchersFetchPresentationModel.deleteObservers();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Notifications after detaching are dropped.
        if (getActivity() == null)
            return;
        // The source is identified by reference, so each model's notification takes its own
        // branch.
        if (observable == this.vouchersAttachPresentationModel) {
            Toast.makeText(this.getActivity(),
                    this.vouchersAttachPresentationModel.getAttachResult(),
                    Toast.LENGTH_SHORT).show();
            // The list is reloaded after every attach, whatever message getAttachResult returns.
            this.vouchersFetchPresentationModel.loadData();
        } else if (observable == this.vouchersFetchPresentationModel) {
            List<VouchersModel.BodyItem> list = this.vouchersFetchPresentationModel
                    .getData();
            // A VolleyError as the notification data means the load failed; the error view is
            // shown, yet the title is still told true.
            if (data != null && data instanceof VolleyError) {
                mEmptyLayout.showError();
                if (mUpdateTitleViewListener != null) {
                    mUpdateTitleViewListener.updateTitleView(true);
                }
            } else if (list != null && list.size() == 0) {
                mEmptyLayout.showEmpty();
                if (mUpdateTitleViewListener != null) {
                    mUpdateTitleViewListener.updateTitleView(false);
                }
            } else {
                mEmptyLayout.hideAll();
                if (mUpdateTitleViewListener != null) {
                    mUpdateTitleViewListener.updateTitleView(true);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        FragmentActivity activity = getActivity();
        if (activity instanceof OrderDetailsActivity) {
            OrderDetailsActivity orderDetailsActivity = (OrderDetailsActivity) activity;
            if (orderDetailsActivity == null || this.vouchersFetchPresentationModel == null || this.vouchersFetchPresentationModel.getData().isEmpty()) {
                return;
            }
        }

    }

}
