/*
 * Shows search results in a vertical list: search clears the current rows and hands the keyword to
 * the view model, which reports back through resovleListenerEvent, and that either fills the
 * adapter or shows the empty layout. The view model exists from onCreate, but the adapter and
 * empty layout are only built in onCreateView, so search and the callback need the view to exist
 * first.
 */
package com.evveno.vipiao.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.SearchProgramAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.model.ProgramsDetailModel;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.SearchResultVModel;
import com.evveno.widget.emptyview.EmptyLayout;

public class SearchResultFragment extends BaseFragment implements ViewBinderListener {

    private RecyclerView recyclerView;
    private SearchProgramAdapter adapter;
	private SearchResultVModel vmodel;

	EmptyLayout emptyLayout;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The listener is set here so results reach this fragment, and onCreateView binds this
		// same instance into the layout.
		vmodel = new SearchResultVModel();
		vmodel.setListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		View root = inflateAndBind(R.layout.fragment_search_result, vmodel);
		emptyLayout = (EmptyLayout) root.findViewById(R.id.empty_layout);
		// Replaces the default empty view with the search-specific one that showEmpty later
		// displays.
		emptyLayout.setEmptyViewRes(R.layout.search_result_empty_layout);

        recyclerView = (RecyclerView) root.findViewById(R.id.search_recycleview);
        //设置布局样式
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new SearchProgramAdapter();
        recyclerView.setAdapter(adapter);

		return root;
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

    public void search(String key){
        // Clearing first keeps the rows from the previous keyword off screen while the new query
        // runs.
        adapter.setList(null);
        vmodel.search(key);
    }

    @Override
	public void resovleListenerEvent(int evnetType, Object data) {
        switch (evnetType) {
            case SearchResultVModel.LIST_DATA_EMPTY:
                //请求失败
                adapter.setList(null);
                emptyLayout.showEmpty();

                break;
            case SearchResultVModel.LIST_DATA_OK:
                //请求成功
                ProgramsDetailModel.Body programsModels = (ProgramsDetailModel.Body)data;
                // A null body, a null list and an empty list are all handled the same way, by
                // showing the empty layout instead of filling the adapter.
                if(programsModels == null || programsModels.getPrograms() == null || programsModels.getPrograms().isEmpty()){
                    emptyLayout.showEmpty();
                }else{
                    adapter.setList(programsModels.getPrograms());
                }
                break;
        }
	}
}
