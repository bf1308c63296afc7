/*
 * Adapts ProgramDetailVModel to the RoboBinding property and command model, so a layout can bind
 * to it by name. The binder first asks for the sets of property, data-set and event-method names.
 * It then calls the matching tryToCreate… method for each name it needs and gets back a wrapper
 * whose getValue/setValue or call forwards straight to the wrapped view model. Nothing is cached
 * or held here beyond the wrapped model, so every read reflects the model's current fields. Change
 * notification comes from the model's own PresentationModelChangeSupport, not from this class.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.evveno.vipiao.model.SceneDataItem;
import com.evveno.vipiao.viewbinder.ViewBinderListener;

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

public class ProgramDetailVModel$$PM extends AbstractPresentationModelObject
{
	/**
	 * The wrapped view model that every property accessor and Function below forwards to; it is
	 * also passed to the superclass constructor.
	 */
	final ProgramDetailVModel presentationModel;

	public ProgramDetailVModel$$PM(ProgramDetailVModel presentationModel)
	{
		super(presentationModel);
		this.presentationModel = presentationModel;
	}

	/**
	 * Every name here has a matching branch in tryToCreateProperty; adding a name without a branch
	 * there makes that lookup return null.
	 */
	public Set<String> propertyNames()
	{
		return Sets.newHashSet("collected", "context", "date", "fandom_btn_color", "horizontalScrollView", "image_discount", "listener", "poster", "price", "program_introduce_content", "scene", "sceneLinarLayout", "sceneLinarLayoutData", "special_program_desc", "special_program_desc_content", "title", "tvFandomBtn", "venue");
	}

	public Set<String> dataSetPropertyNames()
	{
		// "scenes" is kept out of propertyNames because it is bound as a list data set through
		// tryToCreateDataSetProperty rather than as a simple property.
		return Sets.newHashSet("scenes");
	}

	public Set<MethodDescriptor> eventMethods()
	{
		// Each descriptor carries the method name plus its parameter types. loadProgramDetail is
		// the only one declared with a String parameter, so the binder must supply exactly one
		// argument for it and none for the rest.
		return Sets.newHashSet(createMethodDescriptor("toMap"), createMethodDescriptor("loadProgramDetail", String.class), createMethodDescriptor("back"), createMethodDescriptor("toSecurity"), createMethodDescriptor("buyProgram"), createMethodDescriptor("toFandom"), createMethodDescriptor("telePhone"), createMethodDescriptor("toTelephone"), createMethodDescriptor("share"), createMethodDescriptor("toTicket"));
	}

	public Map<String, Set<String>> propertyDependencies()
	{
		// An empty map means no property is refreshed automatically when another changes; the view
		// model fires each property change by name itself.
		return Maps.newHashMap();
	}

	public SimpleProperty tryToCreateProperty(String propertyName)
	{
		// Branches are matched by exact, case-sensitive name. A new property object is built on
		// every call, and a null propertyName would throw from equals.
		if (propertyName.equals("context"))
		{
			// The two flags mark the property readable and/or writable. Here it is read-only,
			// which matches only getValue being overridden.
			PropertyDescriptor propDescriptor = createPropertyDescriptor(Context.class, propertyName, true, false);
			AbstractGetSet<Context> getSetProp = new AbstractGetSet<Context>(propDescriptor)
			{
				@Override
				public Context getValue()
				{
					return presentationModel.getContext();
				}
			};
			SimpleProperty simpleProperty = new SimpleProperty(this, propDescriptor, getSetProp);
			return simpleProperty;
		}
		else if (propertyName.equals("tvFandomBtn"))
		{
			// This property is write-only, so the binder hands the TextView into the model.
			// loadProgramDetail's success callback later calls setSelected on it.
			PropertyDescriptor propDescriptor = createPropertyDescriptor(TextView.class, propertyName, false, true);
			AbstractGetSet<TextView> getSetProp = new AbstractGetSet<TextView>(propDescriptor)
			{
				@Override
				public void setValue(TextView tvFandomBtn)
				{
					presentationModel.setTvFandomBtn(tvFandomBtn);
				}
			};
			SimpleProperty simpleProperty = new SimpleProperty(this, propDescriptor, getSetProp);
			return simpleProperty;
		}
		else if (propertyName.equals("date"))
		{
			PropertyDescriptor propDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<String> getSetProp = new AbstractGetSet<String>(propDescriptor)
			{
				@Override
				public String getValue()
				{
					return presentationModel.getDate();
				}
			};
			SimpleProperty simpleProperty = new SimpleProperty(this, propDescriptor, getSetProp);
			return simpleProperty;
		}
		else if (propertyName.equals("special_program_desc"))
		{
			// This property is readable and writable. The value is a View visibility constant, and
			// a null Integer would fail when unboxed into the model's int setter.
			PropertyDescriptor propDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, true);
			AbstractGetSet<Integer> getSetProp = new AbstractGetSet<Integer>(propDescriptor)
			{
				@Override
				public Integer getValue()
				{
					return presentationModel.getSpecial_program_desc();
				}

				@Override
				public void setValue(Integer special_program_desc)
				{
					presentationModel.setSpecial_program_desc(special_program_desc);
				}
			};
			SimpleProperty simpleProperty = new SimpleProperty(this, propDescriptor, getSetProp);
			return simpleProperty;
		}
		else if (propertyName.equals("program_introduce_content"))
		{
			PropertyDescriptor propDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<String> getSetProp = new AbstractGetSet<String>(propDescriptor)
			{
				@Override
				public String getValue()
				{
					return presentationModel.getProgram_introduce_content();
				}
			};
			SimpleProperty simpleProperty = new SimpleProperty(this, propDescriptor, getSetProp);
			return simpleProperty;
		}
		else if (propertyName.equals("collected"))
		{
			// The getter goes through getCollected, not isCollected, although both return the same
			// field.
			PropertyDescriptor propDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, true);
			AbstractGetSet<Boolean> getSetProp = new AbstractGetSet<Boolean>(propDescriptor)
			{
				@Override
				public Boolean getValue()
				{
					return presentationModel.getCollected();
				}

				@Override
				public void setValue(Boolean collected)
				{
					presentationModel.setCollected(collected);
				}
			};
			SimpleProperty simpleProperty = new SimpleProperty(this, propDescriptor, getSetProp);
			return simpleProperty;
		}
		else if (propertyName.equals("image_discount"))
		{
			// This property is read-only. It yields View.GONE or View.VISIBLE, computed from the
			// program's rate on every read.
			PropertyDescriptor propDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<Integer> getSetProp = new AbstractGetSet<Integer>(propDescriptor)
			{
				@Override
				public Integer getValue()
				{
					return presentationModel.getImage_discount();
				}
			};
			SimpleProperty simpleProperty = new SimpleProperty(this, propDescriptor, getSetProp);
			return simpleProperty;
		}
		else if (propertyName.equals("price"))
		{
			PropertyDescriptor propDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<String> getSetProp = new AbstractGetSet<String>(propDescriptor)
			{
				@Override
				public String getValue()
				{
					return presentationModel.getPrice();
				}
			};
			SimpleProperty simpleProperty = new SimpleProperty(this, propDescriptor, getSetProp);
			return simpleProperty;
		}
		else if (propertyName.equals("venue"))
		{
			PropertyDescriptor propDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<String> getSetProp = new AbstractGetSet<String>(propDescriptor)
			{
				@Override
				public String getValue()
				{
					return presentationModel.getVenue();
				}
			};
			SimpleProperty simpleProperty = new SimpleProperty(this, propDescriptor, getSetProp);
			return simpleProperty;
		}
		else if (propertyName.equals("poster"))
		{
			PropertyDescriptor propDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<String> getSetProp = new AbstractGetSet<String>(propDescriptor)
			{
				@Override
				public String getValue()
				{
					return presentationModel.getPoster();
				}
			};
			SimpleProperty simpleProperty = new SimpleProperty(this, propDescriptor, getSetProp);
			return simpleProperty;
		}
		else if (propertyName.equals("special_program_desc_content"))
		{
			PropertyDescriptor propDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<String> getSetProp = new AbstractGetSet<String>(propDescriptor)
			{
				@Override
				public String getValue()
				{
					return presentationModel.getSpecial_program_desc_content();
				}
			};
			SimpleProperty simpleProperty = new SimpleProperty(this, propDescriptor, getSetProp);
			return simpleProperty;
		}
		else if (propertyName.equals("sceneLinarLayoutData"))
		{
			// The list arrives as a raw List with no element check. The model immediately inflates
			// one scene tab per element into the bound LinearLayout.
			PropertyDescriptor propDescriptor = createPropertyDescriptor(List.class, propertyName, false, true);
			AbstractGetSet<List> getSetProp = new AbstractGetSet<List>(propDescriptor)
			{
				@Override
				public void setValue(List sceneDataItemList)
				{
					presentationModel.setSceneLinarLayoutData(sceneDataItemList);
				}
			};
			SimpleProperty simpleProperty = new SimpleProperty(this, propDescriptor, getSetProp);
			return simpleProperty;
		}
		else if (propertyName.equals("title"))
		{
			PropertyDescriptor propDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<String> getSetProp = new AbstractGetSet<String>(propDescriptor)
			{
				@Override
				public String getValue()
				{
					return presentationModel.getTitle();
				}
			};
			SimpleProperty simpleProperty = new SimpleProperty(this, propDescriptor, getSetProp);
			return simpleProperty;
		}
		else if (propertyName.equals("sceneLinarLayout"))
		{
			// This property is write-only. The layout received here is the container that
			// setSceneLinarLayoutData appends scene tabs to, and it must be bound before the
			// detail loads.
			PropertyDescriptor propDescriptor = createPropertyDescriptor(LinearLayout.class, propertyName, false, true);
			AbstractGetSet<LinearLayout> getSetProp = new AbstractGetSet<LinearLayout>(propDescriptor)
			{
				@Override
				public void setValue(LinearLayout mSceneLinarLayout)
				{
					presentationModel.setSceneLinarLayout(mSceneLinarLayout);
				}
			};
			SimpleProperty simpleProperty = new SimpleProperty(this, propDescriptor, getSetProp);
			return simpleProperty;
		}
		else if (propertyName.equals("fandom_btn_color"))
		{
			// This property is read-only. It returns a resolved color int, not a resource id,
			// chosen by whether the program has a bar name.
			PropertyDescriptor propDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<Integer> getSetProp = new AbstractGetSet<Integer>(propDescriptor)
			{
				@Override
				public Integer getValue()
				{
					return presentationModel.getFandom_btn_color();
				}
			};
			SimpleProperty simpleProperty = new SimpleProperty(this, propDescriptor, getSetProp);
			return simpleProperty;
		}
		else if (propertyName.equals("scene"))
		{
			// Reading this property goes through getScene, which also copies the program title
			// into the scene's subtitle as a side effect.
			PropertyDescriptor propDescriptor = createPropertyDescriptor(SceneDataItem.class, propertyName, true, false);
			AbstractGetSet<SceneDataItem> getSetProp = new AbstractGetSet<SceneDataItem>(propDescriptor)
			{
				@Override
				public SceneDataItem getValue()
				{
					return presentationModel.getScene();
				}
			};
			SimpleProperty simpleProperty = new SimpleProperty(this, propDescriptor, getSetProp);
			return simpleProperty;
		}
		else if (propertyName.equals("horizontalScrollView"))
		{
			// This property is write-only. The view is scrolled by the selected tab's layout
			// callback when there are more than four scenes.
			PropertyDescriptor propDescriptor = createPropertyDescriptor(HorizontalScrollView.class, propertyName, false, true);
			AbstractGetSet<HorizontalScrollView> getSetProp = new AbstractGetSet<HorizontalScrollView>(propDescriptor)
			{
				@Override
				public void setValue(HorizontalScrollView mHorizontalScrollView)
				{
					presentationModel.setHorizontalScrollView(mHorizontalScrollView);
				}
			};
			SimpleProperty simpleProperty = new SimpleProperty(this, propDescriptor, getSetProp);
			return simpleProperty;
		}
		else if (propertyName.equals("listener"))
		{
			// This property is write-only. The listener set here receives every
			// resovleListenerEvent code the model sends, such as BACK, SHARE and
			// PROGRAM_DETAIL_OK.
			PropertyDescriptor propDescriptor = createPropertyDescriptor(ViewBinderListener.class, propertyName, false, true);
			AbstractGetSet<ViewBinderListener> getSetProp = new AbstractGetSet<ViewBinderListener>(propDescriptor)
			{
				@Override
				public void setValue(ViewBinderListener listener)
				{
					presentationModel.setListener(listener);
				}
			};
			SimpleProperty simpleProperty = new SimpleProperty(this, propDescriptor, getSetProp);
			return simpleProperty;
		}
		// Returning null tells the caller this class has no simple property by that name.
		return null;
	}

	public DataSetProperty tryToCreateDataSetProperty(String propertyName)
	{
		if (propertyName.equals("scenes"))
		{
			// The data set reads the model's getScenes on demand, which returns null until a
			// program detail has loaded.
			PropertyDescriptor propDescriptor = createDataSetPropertyDescriptor(List.class, propertyName);
			AbstractGetSet<List> getSetProp = new AbstractGetSet<List>(propDescriptor)
			{
				@Override
				public List getValue()
				{
					return presentationModel.getScenes();
				}
			};
			// The itemViewType is ignored. Every row gets a fresh DetailSceneItemVModel wrapped in
			// its item adapter, so all rows share a single item type.
			RefreshableItemPresentationModelFactory refreshableItemPresentationFactory = new RefreshableItemPresentationModelFactory() {
				public RefreshableItemPresentationModel create(int itemViewType)
				{
					return new DetailSceneItemVModel$$IPM(new DetailSceneItemVModel());
				}
			};
			// ListDataSet pairs the row factory with the getter. PreInitializingViews.DEFAULT
			// keeps the library's default handling of item views.
			DataSetProperty dataSetProperty = new DataSetProperty(this, propDescriptor, new ListDataSet(refreshableItemPresentationFactory, getSetProp), org.robobinding.annotation.PreInitializingViews.DEFAULT);
			return dataSetProperty;
		}
		// Any name other than "scenes" yields null, meaning this is not a data-set property.
		return null;
	}

	public Function tryToCreateFunction(MethodDescriptor method)
	{
		// A fresh descriptor is built for each comparison. Equality depends on name and parameter
		// types, so "loadProgramDetail" only matches with its single String parameter.
		if (method.equals(createMethodDescriptor("toMap")))
		{
			return new Function()
			{
				public Object call(Object ...args)
				{
					presentationModel.toMap();
					// All forwarded methods are void, so every Function returns null to the
					// binder.
					return null;
				}
			};
		}
		else if (method.equals(createMethodDescriptor("loadProgramDetail", String.class)))
		{
			return new Function()
			{
				public Object call(Object ...args)
				{
					// args[0] is cast to String unchecked. A non-String argument throws
					// ClassCastException, and an empty args array throws
					// ArrayIndexOutOfBoundsException.
					presentationModel.loadProgramDetail((String)args[0]);
					return null;
				}
			};
		}
		else if (method.equals(createMethodDescriptor("back")))
		{
			return new Function()
			{
				public Object call(Object ...args)
				{
					presentationModel.back();
					return null;
				}
			};
		}
		else if (method.equals(createMethodDescriptor("toSecurity")))
		{
			return new Function()
			{
				public Object call(Object ...args)
				{
					presentationModel.toSecurity();
					return null;
				}
			};
		}
		else if (method.equals(createMethodDescriptor("buyProgram")))
		{
			return new Function()
			{
				public Object call(Object ...args)
				{
					presentationModel.buyProgram();
					return null;
				}
			};
		}
		else if (method.equals(createMethodDescriptor("toFandom")))
		{
			return new Function()
			{
				public Object call(Object ...args)
				{
					presentationModel.toFandom();
					return null;
				}
			};
		}
		else if (method.equals(createMethodDescriptor("telePhone")))
		{
			return new Function()
			{
				public Object call(Object ...args)
				{
					presentationModel.telePhone();
					return null;
				}
			};
		}
		else if (method.equals(createMethodDescriptor("toTelephone")))
		{
			return new Function()
			{
				public Object call(Object ...args)
				{
					presentationModel.toTelephone();
					return null;
				}
			};
		}
		else if (method.equals(createMethodDescriptor("share")))
		{
			return new Function()
			{
				public Object call(Object ...args)
				{
					presentationModel.share();
					return null;
				}
			};
		}
		else if (method.equals(createMethodDescriptor("toTicket")))
		{
			return new Function()
			{
				public Object call(Object ...args)
				{
					presentationModel.toTicket();
					return null;
				}
			};
		}
		// An unmatched descriptor yields null, so the binder finds no command by that name.
		return null;
	}
}
