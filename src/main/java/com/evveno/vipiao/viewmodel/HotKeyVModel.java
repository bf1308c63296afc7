/*
 * Loads the list of search hot words from the server and exposes them, with a numeric load state,
 * to a bound view. refresh starts the request. Its callback stores the response, ends any
 * pull-to-refresh animation and fires change events, so bindings re-read getHotKeys and
 * getEmptyType. A click on a row becomes the word at that position, which is passed to the
 * listener under ITEM_CLICK. The layout and the listener both come from the view, and each is
 * checked for null before use.
 */
package com.evveno.vipiao.viewmodel;

import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.SearchHints;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;
import org.robobinding.widget.adapterview.ItemClickEvent;

@PresentationModel
public class HotKeyVModel extends BaseVModel implements
		HasPresentationModelChangeSupport {

	public static final int ITEM_CLICK = 1;

	/**
	 * Holds the last response that carried data; getHotKeys and keyOnItemClick both derive their
	 * words from it. A later response without data leaves it unchanged.
	 */
	private SearchHints hints;

	private boolean swipeIsRefreshing = false;

	private PtrFrameLayout mPtrFrameLayout;

	/**
	 * 没有数据显示 网络错误 网络正在连接
	 */
	private int emptyType = 0;

	private PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(
			this);

	@Override
	public PresentationModelChangeSupport getPresentationModelChangeSupport() {
		return changeSupport;
	}

	public void setPtrFrameLayout(final PtrFrameLayout mPtrFrameLayout) {
		this.mPtrFrameLayout = mPtrFrameLayout;
	}

	/**
	 * Does nothing until setPtrFrameLayout has supplied a layout. Otherwise it tells the layout
	 * that its refresh has finished.
	 */
	public void updatePtrFrameLayout() {
		if (null == mPtrFrameLayout) {
			return;
		}
		this.mPtrFrameLayout.refreshComplete();
	}

	@ItemPresentationModel(HotKeyItemModel.class)
	public List<String> getHotKeys() {
		if (hints == null || hints.getData() == null
				|| hints.getData().getHotwords() == null
				|| hints.getData().getHotwords().isEmpty()) {
			return null;
		}
		List<SearchHints.SearchHintData> _hotKeys = hints.getData()
				.getHotwords();
		List<String> _newHotKeys = new ArrayList<String>();
		for (SearchHints.SearchHintData _hotKey : _hotKeys) {
			_newHotKeys.add(_hotKey.getWord());
		}
		return _newHotKeys;
	}

	public void refresh() {
		// State 2 is published before the request goes out, so the view sees it before any
		// response. The callback later replaces it with 0 when data is present, 1 when there is no
		// data, or 3 on a request error.
		emptyType = 2;
		changeSupport.firePropertyChange("emptyType");
		Map<String, String> _params = null;
		ApiClient.getInstance().get("search/hot-words",
				_params, SearchHints.class, new NetWorkCallBack<SearchHints>() {
					@Override
					public void success(SearchHints searchHints) {
						updatePtrFrameLayout();
						if (searchHints.getData() != null) {
							hints = searchHints;
							emptyType = 0;
						} else {
							emptyType = 1;
						}
						// Both events fire in every success case, even without data, and hotKeys
						// fires before emptyType.
						changeSupport.firePropertyChange("hotKeys");
						changeSupport.firePropertyChange("emptyType");
					}

					@Override
					public void flushTokenSucess() {
						// Issues the same request again.
						refresh();
					}

					@Override
					public void error(ErrorModel errorModel) {
						updatePtrFrameLayout();
						emptyType = 3;
						changeSupport.firePropertyChange("emptyType");
					}
				});
	}

	public int getEmptyType() {
		return emptyType;
	}

	/**
	 * Rebuilds the word list the same way getHotKeys does and picks the clicked position. For
	 * example, position 1 with hot words "a" and "b" sends "b". The position must lie within the
	 * current list.
	 */
	public void keyOnItemClick(ItemClickEvent event) {
		int position = event.getPosition();
		List<SearchHints.SearchHintData> _hotKeys = hints.getData()
				.getHotwords();
		List<String> _newHotKeys = new ArrayList<String>();
		for (SearchHints.SearchHintData _hotKey : _hotKeys) {
			_newHotKeys.add(_hotKey.getWord());
		}
		if (listener != null) {
			listener.resovleListenerEvent(ITEM_CLICK, _newHotKeys.get(position));
		}
	}

}
