/*
 * Keeps a list of items of any type for an Android list view and tracks one selected position.
 * Subclasses supply getView and can use the inflater and listItemResId set by the constructors.
 * setList, addList and setSelected refresh attached views; addItem, removeItem, clearList and
 * resetSelected only change state.
 */
package com.evveno.vipiao.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAsyncAdapter<T> extends BaseAdapter
{
	protected List<T> list = new ArrayList<T>();
	protected Context context;

	protected LayoutInflater inflater;

	/**
	 * Starts at 0, so position 0 counts as selected until resetSelected stores -1.
	 */
	protected int selectedPos;

	protected int listItemResId;

	public AbstractAsyncAdapter()
	{
	}

	public AbstractAsyncAdapter(Context context)
	{
		this.context = context;
		// With a null context the inflater stays null.
		if (context != null)
		{
			inflater = LayoutInflater.from(context);
		}
	}

	public AbstractAsyncAdapter(Context context, int layoutResId)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listItemResId = layoutResId;
	}

	public void setSelected(int position)
	{
		this.selectedPos = position;
		notifyDataSetChanged();
	}

	public boolean isSelectedPos(int pos)
	{
		return selectedPos >= 0 && selectedPos == pos;
	}

	public int getSelectedPos()
	{
		return selectedPos;
	}

	public void resetSelected()
	{
		selectedPos = -1;
	}

	@Override
	public int getCount()
	{
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position)
	{
		// Positions out of range, such as -1 or getCount(), give null rather than throwing.
		T object = null;
		if (position >= 0 && position < this.getCount())
		{
			object = list.get(position);
		}
		return object;
	}

	public void setList(List<T> items)
	{
		// A non-empty list is copied into a new ArrayList; null or empty input only clears the
		// current items.
		if (list != null && items != null && !items.isEmpty())
		{
			list.clear();
			list = new ArrayList<T>(items.size());
			list.addAll(items);
		}
		else
		{
			if (list != null)
				list.clear();
		}
		notifyDataSetChanged();
	}

	public void addList(List<T> items)
	{
		if (list == null)
		{
			// The adapter then holds the caller's own list, so later changes to it show here.
			list = items;
		}
		else
		{
			list.addAll(items);
		}
		this.notifyDataSetChanged();
	}
	
	public void addItem(T item)
	{
		if (list == null)
		{
			list = new ArrayList<T>();
		}
		list.add(item);
	}

	public List<T> getList()
	{
		return list;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public void removeItem(int position)
	{
		list.remove(position);
	}

	public void clearList()
	{
		list.clear();
	}

	public Context getContext()
	{
		return context;
	}

}
