/*
 * Holds the search screen's state: the selected pager page, whether the pager area or the results
 * area is shown, and the search text. Swipes and tab clicks both set pagerIndex and fire its
 * change, so the bound pager and tabs stay in step. Tab clicks also send CHECK_CHANGE with the new
 * index to the listener. cancel returns the screen to the pager view with an empty search key.
 */
package com.evveno.vipiao.viewmodel;

import android.view.View;
import android.widget.RadioGroup;

import com.evveno.vipiao.viewbinding.ViewPagerPageChangeEvent;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;
import org.robobinding.widget.radiogroup.CheckedChangeEvent;

@PresentationModel
public class SearchVModel extends BaseVModel implements HasPresentationModelChangeSupport {
	public static final int BACK = 1;
	public static final int CHECK_CHANGE = 2;

	@Override
	public PresentationModelChangeSupport getPresentationModelChangeSupport() {
		return this.changeSupport;
	}

	private int pagerIndex;

	public int getPagerIndex() {
		return pagerIndex;
	}

	/**
	 * Built with this model as its source; all firePropertyChange calls below go through it, and
	 * getPresentationModelChangeSupport hands it to the binding layer.
	 */
	private PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);

	/**
	 * 对滑动ViewPager做处理，ViewPager可滑动时会回调此方法，pager的index通过事件event传回
	 *
	 * @param event
	 */
	public void pagerChange(ViewPagerPageChangeEvent event) {
		pagerIndex = event.getPosition();
		changeSupport.firePropertyChange("pagerIndex");
	}

	/**
	 * 对TabBar处理，TabBar可点击时会回调此方法，改变pagerIndex展示新的模板
	 *
	 * @param event
	 */
	public void rgCheckChange(CheckedChangeEvent event) {
		int tabId = event.getCheckedId();
		RadioGroup rg = event.getView();
		// Turns the checked id into a position among the group's children; for example, checking
		// the third button gives index 2, which becomes the page index.
		pagerIndex = rg.indexOfChild(rg.findViewById(tabId));
		changeSupport.firePropertyChange("pagerIndex");
		if (listener != null) {
			listener.resovleListenerEvent(CHECK_CHANGE, pagerIndex);
		}
	}

	public void back() {
		if (listener != null) {
			listener.resovleListenerEvent(BACK, null);
		}
	}

	public void cancel() {
		// Shows the pager, hides the results and clears the search text, matching the starting
		// state of the visibility fields.
		setPagerRootVisibility(View.VISIBLE);
		setResultRootVisibility(View.GONE);
		setSearchKey("");
	}

	/**
	 * Starts with the pager shown (View.VISIBLE) and the results hidden (View.GONE).
	 */
	private int pagerRootVisibility = View.VISIBLE;

	public int getPagerRootVisibility() {
		return pagerRootVisibility;
	}

	public void setPagerRootVisibility(int pagerRootVisibility) {
		this.pagerRootVisibility = pagerRootVisibility;
		changeSupport.firePropertyChange("pagerRootVisibility");
	}

	private int resultRootVisibility = View.GONE;

	public int getResultRootVisibility() {
		return resultRootVisibility;
	}

	public void setResultRootVisibility(int resultRootVisibility) {
		this.resultRootVisibility = resultRootVisibility;
		changeSupport.firePropertyChange("resultRootVisibility");
	}

	private String searchKey;

	public String getSearchKey() {
		return searchKey;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

}
