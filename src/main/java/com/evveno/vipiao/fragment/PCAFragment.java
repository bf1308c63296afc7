/*
 * Shows a list of province, city or area entries from a PCAVModel passed in the fragment
 * arguments, and reports the tapped entry to an optional listener. The fragment observes that
 * model from onCreate to onDestroy, and each notification copies the model's data into the adapter
 * and redraws it. The model's mode decides whether data loads when the view is created (mode 0
 * only). The same mode is also the tag handed to the listener, so a host can tell which level was
 * picked.
 */
package com.evveno.vipiao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.PCAAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.model.PCAModel;
import com.evveno.vipiao.viewmodel.PCAVModel;

import java.util.Observable;
import java.util.Observer;

/**
 * 省份/城市/地区 listview 
 *
 */
public class PCAFragment extends BaseFragment implements AdapterView.OnItemClickListener,Observer{
	private PCAVModel model;
	private PCAAdapter adapter;
	private ListView pullList;
	private PCAListener pcaListener;
	/**
	 * 监听回调
	 */
	public interface PCAListener{
		/**
		 * 选择的条目的回调
		 * @param tag
		 * @param item
		 */
		public void onPCAselected(int tag,PCAModel.BodyItem item);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if(args!=null){
			// The model arrives as a Serializable under "pca_model". Registering as observer here
			// is paired with deleteObserver in onDestroy.
			this.model = (PCAVModel) args.getSerializable("pca_model");
			model.addObserver(this);
		}
	}
	
	public void setPCAListener(PCAListener pcaListener) {
		this.pcaListener = pcaListener;
	}

	@Override
	public void onDestroy() {
		if(model!=null){
			model.deleteObserver(this);
		}
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.pca_frament, container, false);
		pullList = (ListView) root.findViewById(R.id.pca_list);
		adapter = new PCAAdapter(getActivity());
		pullList.setAdapter(adapter);
		pullList.setOnItemClickListener(this);
		//mode为0，是省份列表,顾每进入应刷新
		if(model.getMode()==0){
			model.loadData();
		}
		return root;
	}


	@Override
	public void update(Observable observable, Object data) {
		// Notifications that arrive after the fragment has left its activity are dropped.
		if(getActivity()==null) return;
		// Only this fragment's own model refreshes the list.
		if(observable==model){
			adapter.setList(model.getData());
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PCAModel.BodyItem item = adapter.getItem(position);
		if(pcaListener!=null){
			// The model's mode is passed as the tag, so the same callback serves every level.
			pcaListener.onPCAselected(model.getMode(),item);
		}
	}
	
	
}
