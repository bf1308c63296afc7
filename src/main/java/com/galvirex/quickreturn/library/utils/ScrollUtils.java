package com.galvirex.quickreturn.library.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Map;
import java.util.WeakHashMap;

public class ScrollUtils {

	private static TypedValue typedValue = new TypedValue();
	/*
   * A {@link Dictionary} used to store and access the Heights of ListView items.
   */	
	private static Dictionary<Integer, Integer> listItemHeights = new Hashtable();
	private static Dictionary<Integer, Integer> recyclerItemHeights = new Hashtable();
	private static final Map<Object, Dictionary<Integer, Integer>> itemHeightsByAdapter = new WeakHashMap<Object, Dictionary<Integer, Integer>>();

	private static Dictionary<Integer, Integer> heightsFor(Object adapter) {
		Dictionary<Integer, Integer> heights = itemHeightsByAdapter.get(adapter);
		if (heights == null) {
			heights = new Hashtable<Integer, Integer>();
			itemHeightsByAdapter.put(adapter, heights);
		}
		return heights;
	}

	public static int dpToPx(Context context, int dp){
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		// Adding 0.5 rounds to the nearest pixel for positive values, e.g. 3 dp at density 1.5
		// gives 4.5 + 0.5 = 5 px.
		int px = (int) (dp * displayMetrics.density + 0.5f);
		return px;
	}

	/**
	 * Method that calculates the overall scroll y value of ListView.
	 *
	 * @param listView ListView from which the overall scroll y value will be calculated
	 * @return An integer representing the overall scroll y value.
	 */
	public static int getListViewScrollY(AbsListView listView) {
		View topChild = listView.getChildAt(0);
		if (topChild == null) {
			return 0;
		} else {
			int firstVisiblePosition = listView.getFirstVisiblePosition();
			listItemHeights = heightsFor(listView.getAdapter());
			// The first child's top is negative when partly scrolled off, so negating it gives the
			// hidden pixels.
			int scrollY = -topChild.getTop();
			listItemHeights.put(listView.getFirstVisiblePosition(), topChild.getHeight());

			// A first child starting below the top, e.g. under padding, counts as 0.
			if (scrollY < 0) {
				scrollY = 0;
			}

			// Hidden part plus every recorded earlier height, e.g. heights 100 and 120 at
			// positions 0 and 1, with position 2 at top -30, give 250.
			for (int i=0; i < firstVisiblePosition; ++i) {
				if (listItemHeights.get(i) != null) {
					// add all heights of previous items
					scrollY += listItemHeights.get(i);
				}
			}
			return scrollY;
		}
	}

	/**
	 * Method that calculates the overall scroll y value of RecyclerView.
	 *
	 * @param recyclerView RecyclerView from which the overall scroll y value will be calculated
	 * @param spanCount number of columns; above 1 a share of the 8dp spacing is added to each item height
	 * @return An integer representing the overall scroll y value.
	 */
	public static int getRecyclerViewScrollY(RecyclerView recyclerView, int spanCount) {

		View topChild = recyclerView.getChildAt(0);
		if (topChild == null) {
			return 0;
		} else {

			// Throws ClassCastException unless the layout manager is a LinearLayoutManager or a
			// subclass of it.
			LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
			int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
			recyclerItemHeights = heightsFor(recyclerView.getAdapter());
			int scrollY = -topChild.getTop();



			// Adds an integer share of 8 dp per item, e.g. at density 2 with 2 columns, 16 / 2 = 8
			// px.
			if(spanCount > 1){
				recyclerItemHeights.put(firstVisiblePosition, topChild.getHeight()
						+ dpToPx(recyclerView.getContext(), 8)/spanCount);
			}else{
				recyclerItemHeights.put(firstVisiblePosition, topChild.getHeight());
			}
			if (scrollY < 0) {
				scrollY = 0;
			}


			for (int i=0; i < firstVisiblePosition; ++i) {
				if (recyclerItemHeights.get(i) != null) {
					// add all heights of previous items
					scrollY += recyclerItemHeights.get(i);
				}
			}
			return scrollY;
		}
	}

}
