/*
 * Shows the user's saved addresses, backed by an AddressVModel that reports each result through
 * resovleListenerEvent with an int tag. The model is created in onCreate, so it already exists
 * when onCreateView binds the layout and the adapter to it. Loads are requested from onResume,
 * from a pull-to-refresh and from the error view's retry, and all of them go through
 * getAddressData. Each result tag updates the adapter, the EmptyLayout state and the refresh
 * header, and a successful default change or delete starts a reload. The two add buttons open
 * UpdateOrAddressActivity with an add flag.
 */
package com.evveno.vipiao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.UpdateOrAddressActivity;
import com.evveno.vipiao.adapter.AddressAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.AddressVModel;
import com.evveno.widget.emptyview.EmptyLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyAddressFragment extends BaseFragment implements View.OnClickListener, ViewBinderListener {

    View root;

    private ListView mListView;
    private AddressAdapter mAddressAdapter;
    private PtrFrameLayout mSwipeLayout;

    public EmptyLayout mEmptyLayout;

    public AddressVModel mAddressModeler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any view exists, because inflateAndBind and the AddressAdapter both take
        // this model; it also outlives a recreated view.
        mAddressModeler = new AddressVModel();
        mAddressModeler.setListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflateAndBind(R.layout.fragment_address, mAddressModeler);
        initView(root);
        return root;
    }

    private void initView(View root) {

        mListView = (ListView) root.findViewById(R.id.list_view);
        mAddressAdapter = new AddressAdapter(app, this.getActivity(), mAddressModeler);
        mListView.setAdapter(mAddressAdapter);

        mSwipeLayout = (PtrFrameLayout) root.findViewById(R.id.id_swipe_ly);
        // The refresh header stays up for at least 1000 ms, even if the response comes back
        // sooner.
        mSwipeLayout.setLoadingMinTime(1000);
        mSwipeLayout.setEnabledNextPtrAtOnce(true);

        final VipiaoHeader header = new VipiaoHeader(getActivity());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPtrFrameLayout(mSwipeLayout);
        // The header is set as the visible view and also registered as a UI handler, so it
        // receives the pull and refresh state changes it draws.
        mSwipeLayout.setHeaderView(header);
        mSwipeLayout.addPtrUIHandler(header);

        // PtrDefaultHandler's default check lets a pull start only when the list cannot scroll
        // further up; a pull then calls getAddressData.
        mSwipeLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getAddressData();
            }
        });


        this.mEmptyLayout = (EmptyLayout) root.findViewById(R.id.empty_layout);
        // Loading stays on screen until the first ADDRESS or error event replaces it.
        mEmptyLayout.showLoading();
        mEmptyLayout.setEmptyViewRes(R.layout.address_empty_layout);
        // A retry shows loading again and re-requests; the outcome arrives later in
        // resovleListenerEvent.
        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                getAddressData();
            }
        });

        root.findViewById(R.id.add_confirm).setOnClickListener(this);
        root.findViewById(R.id.add_address_btn).setOnClickListener(this);

    }

    private void getAddressData() {
        mAddressModeler.getAddress();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first display and again after returning from UpdateOrAddressActivity, so an
        // added or edited address appears without a manual refresh.
        getAddressData();
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {

            case R.id.add_confirm:
            case R.id.add_address_btn:

                intent = new Intent(this.getActivity(), UpdateOrAddressActivity.class);
                Bundle bundle = new Bundle();
                // Only this boolean is passed, with no address data.
                bundle.putBoolean("is_add_address", true);
                intent.putExtras(bundle);
                // If UpdateOrAddressActivity is already on top of the task, no second copy is
                // created.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void resovleListenerEvent(int tag, Object receiver) {
        // Results can arrive after the fragment has detached; getActivity() is then null, and
        // toasts and views are left alone.
        if (getActivity() == null) return;
        switch (tag) {
            // All three failures are handled the same way: receiver is cast to String for the
            // toast, the pull header is closed and the error view covers the list, even when only
            // a default change or delete failed.
            case AddressVModel.ADDRESS_ERROR:
            case AddressVModel.CHANGE_DEFAULT_ADDRESS_ERROR:
            case AddressVModel.DELETE_ADDRESS_ERROR:
                Toast.makeText(getActivity(), (String) receiver, Toast.LENGTH_SHORT).show();
                mSwipeLayout.refreshComplete();
                mEmptyLayout.showError();
                break;

            case AddressVModel.ADDRESS:

                // The list is shown only when the model, a true status code, the data and a
                // non-empty address list are all present; any missing link falls through to the
                // empty view.
                if (mAddressModeler.getModel() != null && mAddressModeler.getModel().getStatusCode() && mAddressModeler.getModel().getData() != null && mAddressModeler.getModel().getData().getAddress() != null && !mAddressModeler.getModel().getData().getAddress().isEmpty()) {
                    mAddressAdapter.setList(mAddressModeler.getModel().getData().getAddress());
                    mAddressAdapter.notifyDataSetChanged();
                    mEmptyLayout.hideAll();
                } else {

                    // Clears rows left over from an earlier load, so none of them stay behind the
                    // empty view.
                    mAddressAdapter.setList(null);
                    mAddressAdapter.notifyDataSetChanged();
                    mEmptyLayout.showEmpty();
                }

                // Called in both branches, so the pull header always closes after a load.
                mSwipeLayout.refreshComplete();
                break;
            case AddressVModel.CHANGE_DEFAULT_ADDRESS:

                // The reload result arrives later as an ADDRESS event, while the success toast
                // shows at once.
                getAddressData();
                Toast.makeText(getActivity(), "更改地址成功", Toast.LENGTH_SHORT).show();
                break;
            case AddressVModel.DELETE_ADDRESS:
                getAddressData();
                Toast.makeText(getActivity(), "删除地址成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
