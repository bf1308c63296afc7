/*
 * Loads the logged-in user's collected programs through CollectionVModel and shows the outcome in
 * an EmptyLayout. The view model is created together with the view, and every request goes through
 * getCollectionData: at view creation, on resume and on error retry. Results come back in
 * resovleListenerEvent keyed by tag. The list tag chooses between the content and the empty view,
 * and the add and delete tags produce toasts.
 */
package com.evveno.vipiao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.evveno.vipiao.R;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.model.ProgramDataItem;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.CollectionVModel;
import com.evveno.widget.emptyview.EmptyLayout;

import java.util.List;

/**
 * @描述: 我的收藏
 */
public class MyCollectionFragment extends BaseFragment implements AdapterView.OnItemClickListener, ViewBinderListener {

    public View root;
    public EmptyLayout mEmptyLayout;

    ListView mListView;

    public CollectionVModel mCollectionViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.activity_collection, container, false);
        // A new model is made each time the view is created, using the app reference from
        // BaseFragment.
        mCollectionViewModel = new CollectionVModel(app);
        mCollectionViewModel.setListener(this);

        initView(root);
        return root;
    }

    private void initView(View root) {
        mEmptyLayout = (EmptyLayout) root.findViewById(R.id.empty_layout);
        mListView = (ListView) root.findViewById(R.id.list_view);
        mListView.setOnItemClickListener(this);
        mEmptyLayout.setEmptyViewRes(R.layout.collection_empty_layout);
        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                getCollectionData();
            }
        });

        // onResume follows right after on first display, so the list is requested from both
        // places.
        mEmptyLayout.showLoading();
        getCollectionData();

    }

    private void getCollectionData() {
        // Skips the request while no model has been created.
        if (mCollectionViewModel != null) {
            // The request is keyed by the logged-in user's id from app.
            mCollectionViewModel.getCollectionList(app.getLoginUserId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getCollectionData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void resovleListenerEvent(int tag, Object receiver) {

        // Events after detaching are dropped, because getActivity() is null then.
        if (getActivity() == null) return;

        switch (tag) {
            case CollectionVModel.GET_COLLECTION_LIST_ERROR:
                // Only the error view is shown here, with no toast, unlike the add and delete
                // errors.
                mEmptyLayout.showError();
                break;

            case CollectionVModel.GET_COLLECTION_LIST:

                List<ProgramDataItem> list = null;
                // Content is shown only when the model and its data exist, the status code is true
                // and the programs list is non-null and non-empty; every other case shows the
                // empty view.
                if (mCollectionViewModel.getCollectionTicketModel() != null && mCollectionViewModel.getCollectionTicketModel().getData() != null) {
                    list = mCollectionViewModel.getCollectionTicketModel().getData().getPrograms();
                    if (mCollectionViewModel.getCollectionTicketModel().getStatusCode() && list != null && !list.isEmpty()) {
                        mEmptyLayout.hideAll();
                    } else {
                        mEmptyLayout.showEmpty();
                    }
                } else {
                    mEmptyLayout.showEmpty();

                }
                break;
            case CollectionVModel.DELETE_COLLECTION_ERROR:
            case CollectionVModel.ADD_COLLECTION_ERROR:
                // receiver is cast to String as the message text.
                Toast.makeText(getActivity(), (String) receiver, Toast.LENGTH_SHORT).show();
                break;
            case CollectionVModel.DELETE_COLLECTION:
                // The delete outcome is read from the status code of the model returned by
                // getCollectionTicketModel; the list is not reloaded here.
                if (mCollectionViewModel.getCollectionTicketModel().getStatusCode()) {
                    Toast.makeText(getActivity(), "取消收藏", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
}
