/*
 * Holds one row's word, replaced on each updateData call with the item context ignored, and reads
 * a null word back as an empty string.
 */
package com.evveno.vipiao.viewmodel;

import org.robobinding.itempresentationmodel.ItemContext;
import org.robobinding.itempresentationmodel.ItemPresentationModel;

/**
 * Row model of the hot-search-word list: one word.
 */
public class HotKeyItemModel implements ItemPresentationModel<String> {

	private String hotKey;

	@Override
	public void updateData(String data, ItemContext itemContext) {
		this.hotKey = data;
	}

	public String getHotKey() {
		return hotKey == null ? "" : hotKey;
	}
}
