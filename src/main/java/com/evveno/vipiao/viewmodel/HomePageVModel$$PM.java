/*
 * Exposes HomePageVModel to RoboBinding: it lists the bindable property names and event methods,
 * then builds a SimpleProperty or Function for a requested name that forwards to the wrapped
 * model. The binder reads propertyNames, dataSetPropertyNames and eventMethods first, then asks
 * tryToCreateProperty and tryToCreateFunction for objects matching those names, and gets null for
 * any name not matched. No data set properties or property dependencies are declared, so no
 * property is refreshed because another one changed.
 */
package com.evveno.vipiao.viewmodel;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.evveno.vipiao.viewbinder.ViewBinderListener;

import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;

public class HomePageVModel$$PM extends AbstractPresentationModelObject {

	/**
	 * The wrapped model: every accessor and function built below reads or calls it, so all state
	 * lives there rather than here.
	 */
	final HomePageVModel presentationModel;

	public HomePageVModel$$PM(HomePageVModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}

	@Override
	public Set<String> propertyNames() {
		// Each name here must match a string tested in tryToCreateProperty exactly, or that
		// property resolves to null; changeSupport and listener appear because the model exposes
		// setters for them.
		return Sets.newHashSet(
				"active_desc",
				"active_name",
				"changeSupport",
				"groups_desc",
				"groups_name",
				"iconClickBaseAction",
				"icon_active_url",
				"icon_groups_url",
				"listener"
		);
	}

	@Override
	public Set<String> dataSetPropertyNames() {
		// Empty, matching tryToCreateDataSetProperty, which returns null for every name.
		return Sets.newHashSet();
	}

	@Override
	public Set<MethodDescriptor> eventMethods() {
		// Each descriptor carries a name and no parameter types, so these are bound as no-argument
		// events; setIconBtn and getHomePageData are listed here because they take no arguments
		// and return void. The same descriptors are rebuilt in tryToCreateFunction and compared
		// with equals.
		return Sets.newHashSet(
				createMethodDescriptor(
						"setIconBtn"
				),
				createMethodDescriptor(
						"iconGroupsClick"
				),
				createMethodDescriptor(
						"getHomePageData"
				),
				createMethodDescriptor(
						"iconGrivateClick"
				),
				createMethodDescriptor(
						"jumpToMessagePage"
				)
		);
	}

	@Override
	public Map<String, Set<String>> propertyDependencies() {
		// No property is declared as depending on another, so a change fires only for the property
		// that changed.
		return Maps.newHashMap();
	}

	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) {
		// Branches are tested with String.equals one after another; the names are distinct, so
		// their order does not change the result.
		if (propertyName.equals("active_desc")) {
			Class<String> javaType = String.class; 
			// The two flags mark the property readable and writable, which is why both getValue
			// and setValue are supplied.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(javaType, propertyName, true, true);
				AbstractGetSet<String> getSet0 = new AbstractGetSet<String>(propertyDescriptor) {
					public String getValue() {
						return presentationModel.getActive_desc();
					}
					
					public void setValue(String newValue) {
						presentationModel.setActive_desc(newValue);
					}
					
				};
			return new SimpleProperty(this, propertyDescriptor, getSet0);
		} else if (propertyName.equals("iconClickBaseAction")) {
			Class<String> javaType = String.class; 
			// Readable false and writable true, so only setValue is supplied; writing this
			// property calls setIconClickBaseAction, which may start an activity instead of
			// storing a value.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(javaType, propertyName, false, true);
				AbstractGetSet<String> getSet1 = new AbstractGetSet<String>(propertyDescriptor) {
					
					public void setValue(String newValue) {
						presentationModel.setIconClickBaseAction(newValue);
					}
					
				};
			return new SimpleProperty(this, propertyDescriptor, getSet1);
		} else if (propertyName.equals("active_name")) {
			Class<String> javaType = String.class; 
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(javaType, propertyName, true, true);
				AbstractGetSet<String> getSet2 = new AbstractGetSet<String>(propertyDescriptor) {
					public String getValue() {
						return presentationModel.getActive_name();
					}
					
					public void setValue(String newValue) {
						presentationModel.setActive_name(newValue);
					}
					
				};
			return new SimpleProperty(this, propertyDescriptor, getSet2);
		} else if (propertyName.equals("listener")) {
			Class<ViewBinderListener> javaType = ViewBinderListener.class; 
			// Also write-only: the view side can hand the model its listener, but cannot read it
			// back through binding.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(javaType, propertyName, false, true);
				AbstractGetSet<ViewBinderListener> getSet3 = new AbstractGetSet<ViewBinderListener>(propertyDescriptor) {
					
					public void setValue(ViewBinderListener newValue) {
						presentationModel.setListener(newValue);
					}
					
				};
			return new SimpleProperty(this, propertyDescriptor, getSet3);
		} else if (propertyName.equals("icon_active_url")) {
			Class<String> javaType = String.class; 
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(javaType, propertyName, true, true);
				AbstractGetSet<String> getSet4 = new AbstractGetSet<String>(propertyDescriptor) {
					public String getValue() {
						return presentationModel.getIcon_active_url();
					}
					
					public void setValue(String newValue) {
						presentationModel.setIcon_active_url(newValue);
					}
					
				};
			return new SimpleProperty(this, propertyDescriptor, getSet4);
		} else if (propertyName.equals("groups_desc")) {
			Class<String> javaType = String.class; 
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(javaType, propertyName, true, true);
				AbstractGetSet<String> getSet5 = new AbstractGetSet<String>(propertyDescriptor) {
					public String getValue() {
						return presentationModel.getGroups_desc();
					}
					
					public void setValue(String newValue) {
						presentationModel.setGroups_desc(newValue);
					}
					
				};
			return new SimpleProperty(this, propertyDescriptor, getSet5);
		} else if (propertyName.equals("changeSupport")) {
			Class<PresentationModelChangeSupport> javaType = PresentationModelChangeSupport.class; 
			// Setting this replaces the object the model returns from
			// getPresentationModelChangeSupport, since both read the same field.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(javaType, propertyName, true, true);
				AbstractGetSet<PresentationModelChangeSupport> getSet6 = new AbstractGetSet<PresentationModelChangeSupport>(propertyDescriptor) {
					public PresentationModelChangeSupport getValue() {
						return presentationModel.getChangeSupport();
					}
					
					public void setValue(PresentationModelChangeSupport newValue) {
						presentationModel.setChangeSupport(newValue);
					}
					
				};
			return new SimpleProperty(this, propertyDescriptor, getSet6);
		} else if (propertyName.equals("icon_groups_url")) {
			Class<String> javaType = String.class; 
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(javaType, propertyName, true, true);
				AbstractGetSet<String> getSet7 = new AbstractGetSet<String>(propertyDescriptor) {
					public String getValue() {
						return presentationModel.getIcon_groups_url();
					}
					
					public void setValue(String newValue) {
						presentationModel.setIcon_groups_url(newValue);
					}
					
				};
			return new SimpleProperty(this, propertyDescriptor, getSet7);
		} else if (propertyName.equals("groups_name")) {
			Class<String> javaType = String.class; 
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(javaType, propertyName, true, true);
				AbstractGetSet<String> getSet8 = new AbstractGetSet<String>(propertyDescriptor) {
					public String getValue() {
						return presentationModel.getGroups_name();
					}
					
					public void setValue(String newValue) {
						presentationModel.setGroups_name(newValue);
					}
					
				};
			return new SimpleProperty(this, propertyDescriptor, getSet8);
		}
		
        // Null tells the caller that this object has no property by that name.
        return null;
	}

	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		// Always null, since dataSetPropertyNames is empty.
		return null;
	}

	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		// A fresh descriptor is built for each comparison; equality relies on the same name with
		// no parameters, so the strings must match those in eventMethods.
		if (methodDescriptor.equals(
				createMethodDescriptor(
						"setIconBtn" 
				))) {
			return new Function() {
				@Override
				public Object call(Object[] args) {
					// The args array is ignored because the model method takes none, and null is
					// returned because it is void.
					presentationModel.setIconBtn();
					return null;
				}
			};
		} else if (methodDescriptor.equals(
				createMethodDescriptor(
						"iconGroupsClick" 
				))) {
			return new Function() {
				@Override
				public Object call(Object[] args) {
					presentationModel.iconGroupsClick();
					return null;
				}
			};
		} else if (methodDescriptor.equals(
				createMethodDescriptor(
						"getHomePageData" 
				))) {
			return new Function() {
				@Override
				public Object call(Object[] args) {
					// Starts an asynchronous request and returns at once; the result reaches the
					// model later through its network callback.
					presentationModel.getHomePageData();
					return null;
				}
			};
		} else if (methodDescriptor.equals(
				createMethodDescriptor(
						"iconGrivateClick" 
				))) {
			return new Function() {
				@Override
				public Object call(Object[] args) {
					presentationModel.iconGrivateClick();
					return null;
				}
			};
		} else if (methodDescriptor.equals(
				createMethodDescriptor(
						"jumpToMessagePage" 
				))) {
			return new Function() {
				@Override
				public Object call(Object[] args) {
					presentationModel.jumpToMessagePage();
					return null;
				}
			};
		}

		// Null for any descriptor not matched above.
		return null;
	}
	
}
