/*
 * Adapts one SceneDataItem for display in a bound list row. updateData stores the item, and the
 * three getters derive the city name, the activated flag and a month-day date string from it on
 * every read. The RoboBinding mixin supplies change support through the __changeSupport field and
 * its accessor pair.
 */
package com.evveno.vipiao.viewmodel;

import com.android.textutil.DateUtils;
import com.evveno.vipiao.model.SceneDataItem;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.aspects.PresentationModelMixin;
import org.robobinding.itempresentationmodel.ItemContext;
import org.robobinding.itempresentationmodel.ItemPresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class DetailSceneItemVModel implements PresentationModelMixin, ItemPresentationModel<SceneDataItem> {

	// change support field provided through the robobinding mixin
	public PresentationModelChangeSupport __changeSupport;

	/**
	 * Null until updateData runs; getCity and getDate return "" in that case.
	 */
	private SceneDataItem item;

	public PresentationModelChangeSupport ajc$interFieldGet$org_robobinding_aspects_PresentationModelMixin$Impl$org_robobinding_aspects_PresentationModelMixin$__changeSupport() {
		return __changeSupport;
	}

	public void ajc$interFieldSet$org_robobinding_aspects_PresentationModelMixin$Impl$org_robobinding_aspects_PresentationModelMixin$__changeSupport(PresentationModelChangeSupport support) {
		__changeSupport = support;
	}

	@Override
	public PresentationModelChangeSupport getPresentationModelChangeSupport() {
		return PresentationModelMixin.Impl.ajc$interMethod$org_robobinding_aspects_PresentationModelMixin$Impl$org_robobinding_aspects_PresentationModelMixin$getPresentationModelChangeSupport(this);
	}

	public DetailSceneItemVModel() {
		PresentationModelMixin.Impl.aspectOf()
				.ajc$before$org_robobinding_aspects_PresentationModelMixin$Impl$1$57e64514(this);
		PresentationModelMixin.Impl.aspectOf()
				.ajc$before$org_robobinding_aspects_PresentationModelMixin$Impl$1$57e64514(this);
	}

	@Override
	public void updateData(SceneDataItem data, ItemContext ctx) {
		this.item = data;
	}

	public String getCity() {
		// Returns "" when either the item or its city is null, so an item with no city shows as an
		// empty label instead of failing.
		return item != null && item.getCity() != null ? item.getCity()
				.getName() : "";
	}

	public boolean getActivated() {
		// Reads the item without a null check, so updateData must have supplied one before this
		// property is read.
		return item.isActivated();
	}

	public String getDate() {
		// The date comes from the item's start_time, formatted by DateUtils.formatMonthDay.
		return item == null ? "" : DateUtils.formatMonthDay(item.getStart_time());
	}
}
