/*
 * Runs a keyword search over programs and tracks a state code in emptyType that views bind to.
 * Each call first marks the state as empty, then sets it from the response. The listener gets
 * LIST_DATA_OK with the data body, LIST_DATA_EMPTY, or LIST_DATA_ERROR.
 */
package com.evveno.vipiao.viewmodel;

import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.ProgramsDetailModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class SearchResultVModel extends BaseVModel {
	public static final int LIST_DATA_ERROR = 1;
	public static final int LIST_DATA_EMPTY = 2;
	public static final int LIST_DATA_OK = 3;

	/**
	 * Zero after a search that returned programs; search sets the other values.
	 */
	private int emptyType = 0;

	/**
	 * Only the last successful body is kept; it is also sent to the listener.
	 */
	private ProgramsDetailModel.Body data;

	public SearchResultVModel() {
		changeSupport = new PresentationModelChangeSupport(this);
	}

	@Override
	public PresentationModelChangeSupport getPresentationModelChangeSupport() {
		return changeSupport;
	}

	public int getEmptyType() {
		return emptyType;
	}

	public void setEmptyType(int type) {
		emptyType = type;
		// Fires on every call, even when the value does not change.
		this.changeSupport.firePropertyChange("emptyType");
	}

	public void search(final String key) {
		// Set before the request goes out, so views show the empty state while waiting.
		setEmptyType(LIST_DATA_EMPTY);

		Map<String, String> param = new Hashtable<String, String>();
		param.put("key", key);
		ApiClient.getInstance().get("search/programs", param, ProgramsDetailModel.class, new NetWorkCallBack<ProgramsDetailModel>() {

			@Override
			public void success(ProgramsDetailModel t) {
				// Success needs both the data body and its program list; the list itself may still
				// be empty.
				if (t.getData() != null && t.getData().getPrograms() != null) {
					setEmptyType(0);
					data = t.getData();
					if (listener != null) {
						listener.resovleListenerEvent(LIST_DATA_OK, data);
					}

				} else {
					// emptyType becomes 1 both here and on error; only the listener event tells
					// the two cases apart.
					setEmptyType(1);
					if (listener != null) {
						listener.resovleListenerEvent(LIST_DATA_EMPTY, null);
					}

				}

			}

			@Override
			public void flushTokenSucess() {
				// After a token refresh the search is repeated with the same key.
				search(key);
			}

			@Override
			public void error(ErrorModel error) {
				setEmptyType(1);
				if (listener != null) {
					listener.resovleListenerEvent(LIST_DATA_ERROR, null);
				}

			}
		});
	}

}
