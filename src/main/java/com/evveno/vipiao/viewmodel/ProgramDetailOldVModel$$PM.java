/*
 * Adapts ProgramDetailOldVModel to RoboBinding's presentation-model contract. It advertises which
 * property, data-set and event names the layout may bind to. When the binder asks for one of them
 * by name, it builds a getter/setter wrapper or a callable function. Every wrapper reads or writes
 * through the one wrapped model, so the view and this object share that model's state. The name
 * sets returned by propertyNames, dataSetPropertyNames and eventMethods must stay in step with the
 * branches of the matching tryToCreate methods, because a name that is listed but not handled
 * yields null.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.itempresentationmodel.RefreshableItemPresentationModel;
import org.robobinding.itempresentationmodel.RefreshableItemPresentationModelFactory;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.ListDataSet;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;
import org.robobinding.widget.adapterview.ItemClickEvent;

public class ProgramDetailOldVModel$$PM extends AbstractPresentationModelObject {
	/**
	 * The wrapped model, also passed to the superclass; every property wrapper and function calls
	 * into this reference.
	 */
	final com.evveno.vipiao.viewmodel.ProgramDetailOldVModel presentationModel;
	public ProgramDetailOldVModel$$PM(com.evveno.vipiao.viewmodel.ProgramDetailOldVModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}

	/**
	 * Each simple property name here needs a matching branch in tryToCreateProperty; "scenes" is
	 * left out because it is served as a data set instead.
	 */
	public Set<String> propertyNames() {
		return Sets.newHashSet("collected", "context", "date", "listener", "ll_program_desc_visibility", "poster", "price", "programDesc", "scene", "title", "venue");
	}

	@Override
	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet("scenes");
	}

	/**
	 * Each descriptor pairs a method name with its parameter types, so "loadProgramDetail" matches
	 * only with a String argument and "sceneOnItemClick" only with an ItemClickEvent;
	 * tryToCreateFunction compares against descriptors built the same way.
	 */
	public Set<MethodDescriptor> eventMethods() {
		return Sets.newHashSet(createMethodDescriptor("telePhone"), createMethodDescriptor("sceneOnItemClick", ItemClickEvent.class), createMethodDescriptor("toSecurity"), createMethodDescriptor("loadProgramDetail", String.class), createMethodDescriptor("share"), createMethodDescriptor("collectionClick"), createMethodDescriptor("contentDetail"), createMethodDescriptor("back"));
	}

	/**
	 * An empty map declares that no property depends on another, so a change to one name never
	 * refreshes any other; the model fires each affected name itself.
	 */
	@Override
	public Map<String,Set<String>> propertyDependencies() {
		return Maps.newHashMap();
	}

	/**
	 * Tests the name against every branch in turn; the names are distinct, so at most one branch
	 * matches, and an unknown name falls through and returns null.
	 */
	public SimpleProperty tryToCreateProperty(String propertyName) {
		SimpleProperty property = null;
		if(propertyName.equals("venue")) {
			// The two flags are readable and writable; this one is read-only, so only getValue is
			// overridden and the view cannot push values back.
			final PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, false);
			AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getVenue();
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		}
		if(propertyName.equals("price")) {
			final PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, false);
			AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getPrice();
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		}
		if(propertyName.equals("date")) {
			final PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, false);
			AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getDate();
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		}
		if(propertyName.equals("poster")) {
			final PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, false);
			AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getPoster();
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		}
		if(propertyName.equals("context")) {
			// Exposes the model's Android Context as a read-only property so bindings can use it.
			final PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					Context.class, propertyName, true, false);
			AbstractGetSet getSet = new AbstractGetSet<Context>(propertyDescriptor) {
				@Override
				public Context getValue() {
					return presentationModel.getContext();
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		}
		if(propertyName.equals("ll_program_desc_visibility")) {
			// Readable and writable; the Integer from the view is unboxed into the model's int
			// setter, so a null value would throw NullPointerException.
			final PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					Integer.class, propertyName, true, true);
			AbstractGetSet getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
				@Override
				public Integer getValue() {
					return presentationModel.getLl_program_desc_visibility();
				}
				@Override
				public void setValue(Integer newValue) {
					presentationModel.setLl_program_desc_visibility(newValue);
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		}
		// Reading this property calls getScene, which also overwrites the scene's subtitle with
		// the program title when both are loaded.
		if(propertyName.equals("scene")) {
			final PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					com.evveno.vipiao.model.SceneDataItem.class, propertyName, true, false);
			AbstractGetSet getSet = new AbstractGetSet<com.evveno.vipiao.model.SceneDataItem>(propertyDescriptor) {
				@Override
				public com.evveno.vipiao.model.SceneDataItem getValue() {
					return presentationModel.getScene();
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		}
		if(propertyName.equals("collected")) {
			// Writable like the visibility property; the Boolean is unboxed into
			// setCollected(boolean), so it must not be null.
			final PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					Boolean.class, propertyName, true, true);
			AbstractGetSet getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
				@Override
				public Boolean getValue() {
					return presentationModel.getCollected();
				}
				@Override
				public void setValue(Boolean newValue) {
					presentationModel.setCollected(newValue);
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		}
		if(propertyName.equals("programDesc")) {
			final PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getProgramDesc();
				}
				@Override
				public void setValue(String newValue) {
					presentationModel.setProgramDesc(newValue);
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		}
		if(propertyName.equals("title")) {
			final PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, false);
			AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getTitle();
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		}
		// Write-only (readable false, writable true): the view layer injects its listener here,
		// and getValue is not overridden because nothing reads it back.
		if(propertyName.equals("listener")) {
			final PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					com.evveno.vipiao.viewbinder.ViewBinderListener.class, propertyName, false, true);
			AbstractGetSet getSet = new AbstractGetSet<com.evveno.vipiao.viewbinder.ViewBinderListener>(propertyDescriptor) {
				@Override
				public void setValue(com.evveno.vipiao.viewbinder.ViewBinderListener newValue) {
					presentationModel.setListener(newValue);
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		}
		return property;
	}

	/**
	 * Only "scenes" is a data set; any other name returns null.
	 */
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		DataSetProperty property = null;
		if(propertyName.equals("scenes")) {
			// The descriptor type is a raw List, and getValue returns whatever getScenes gives,
			// which is null until the program detail has loaded.
			PropertyDescriptor propertyDescriptor = createDataSetPropertyDescriptor(List.class, propertyName);
			AbstractGetSet getSet = new AbstractGetSet<List>(propertyDescriptor) {
				@Override
				public List getValue() {
					return presentationModel.getScenes();
				}
			};
			// Builds a fresh item model for each request; itemViewType is ignored, so every row
			// uses the same DetailSceneItemVModel wrapper.
			RefreshableItemPresentationModelFactory itemPresentationModelFactory = new RefreshableItemPresentationModelFactory() {
				@Override
				public RefreshableItemPresentationModel create(int itemViewType) {
					return new com.evveno.vipiao.viewmodel.DetailSceneItemVModel$$IPM(new com.evveno.vipiao.viewmodel.DetailSceneItemVModel());
				}
			};
			// ListDataSet combines the row factory with the list getter, so the list and its row
			// models are resolved together when the view binds.
			property = new DataSetProperty(this, propertyDescriptor, new ListDataSet(itemPresentationModelFactory, getSet), org.robobinding.annotation.PreInitializingViews.DEFAULT);
		}
		return property;
	}

	/**
	 * Matches the requested descriptor against each known event method; the returned Function
	 * forwards to the model and returns null because every target is void, and an unmatched
	 * descriptor returns null.
	 */
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		if(methodDescriptor.equals(createMethodDescriptor("telePhone"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.telePhone();
					return null;
				}
			};
		}
		if(methodDescriptor.equals(createMethodDescriptor("sceneOnItemClick", ItemClickEvent.class))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					// The binder supplies the click event as the first argument; the cast throws
					// ClassCastException if another type arrives.
					presentationModel.sceneOnItemClick((org.robobinding.widget.adapterview.ItemClickEvent)args[0]);
					return null;
				}
			};
		}
		if(methodDescriptor.equals(createMethodDescriptor("toSecurity"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.toSecurity();
					return null;
				}
			};
		}
		if(methodDescriptor.equals(createMethodDescriptor("loadProgramDetail", String.class))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					// args[0] is the program id, passed unchanged to loadProgramDetail.
					presentationModel.loadProgramDetail((java.lang.String)args[0]);
					return null;
				}
			};
		}
		if(methodDescriptor.equals(createMethodDescriptor("share"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.share();
					return null;
				}
			};
		}
		if(methodDescriptor.equals(createMethodDescriptor("collectionClick"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.collectionClick();
					return null;
				}
			};
		}
		if(methodDescriptor.equals(createMethodDescriptor("contentDetail"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.contentDetail();
					return null;
				}
			};
		}
		if(methodDescriptor.equals(createMethodDescriptor("back"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.back();
					return null;
				}
			};
		}
		return null;
	}
}
