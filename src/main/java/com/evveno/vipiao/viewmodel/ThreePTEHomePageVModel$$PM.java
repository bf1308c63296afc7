/*
 * Exposes ThreePTEHomePageVModel to RoboBinding by name. The binder reads the property names and
 * event methods declared here. It then calls tryToCreateProperty or tryToCreateFunction with a
 * name or descriptor. Each returns an adapter whose getter, setter or call forwards straight to
 * the wrapped model. No data-set properties or dependencies are declared. A name listed above but
 * missing from the if chains below yields null when it is looked up, so the lists and the branches
 * have to be kept in step.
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

public class ThreePTEHomePageVModel$$PM extends AbstractPresentationModelObject {
	/**
	 * Model that every adapter reads and writes; it is set once in the constructor and shared by
	 * all properties and functions created here.
	 */
	final ThreePTEHomePageVModel presentationModel;
	
	public ThreePTEHomePageVModel$$PM(ThreePTEHomePageVModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}
	

	@Override
	public Set<String> propertyNames() {
		// The nine names include changeSupport, iconClickBaseAction and listener, which are not
		// display fields; order does not matter because a hash set is returned.
		return Sets.newHashSet("active_desc", "active_name", "changeSupport", 
			"groups_desc", "groups_name", "iconClickBaseAction", 
			"icon_active_url", "icon_groups_url", "listener");
	}
	
	@Override
	public Set<String> dataSetPropertyNames() {
		// Empty, matching tryToCreateDataSetProperty, which returns null for every name.
		return Sets.newHashSet();
	}
	

	@Override
	public Set<MethodDescriptor> eventMethods() {
		// Each descriptor is built from the method name alone, meaning a method with no
		// parameters; tryToCreateFunction rebuilds the same descriptors to match against.
		return Sets.newHashSet(createMethodDescriptor("getHomePageData"), 
			createMethodDescriptor("jumpToMessagePage"), createMethodDescriptor("toMsg"), 
			createMethodDescriptor("iconGroupsClick"), createMethodDescriptor("iconGrivateClick"), 
			createMethodDescriptor("setIconBtn"));
	}
	
	@Override
	public Map<String, Set<String>> propertyDependencies() {
		// An empty map, so a change to one property never marks any other property as changed.
		return Maps.newHashMap();
	}
	

	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) {
		// Names are compared one by one against string literals; the first match builds a fresh
		// descriptor and get/set adapter, and a name with no branch reaches the null at the end.
		if (propertyName.equals("iconClickBaseAction")) {
			// The false, true flags make it write-only, which is why only setValue is overridden;
			// a written value is not stored but runs setIconClickBaseAction, which may start an
			// activity after the login check.
			PropertyDescriptor iconClickBaseActionDescriptor = createPropertyDescriptor(String.class, propertyName, false, true);
			AbstractGetSet iconClickBaseActionGetSet = new AbstractGetSet<String>(iconClickBaseActionDescriptor) {
				@Override
				public void setValue(String value) {
					presentationModel.setIconClickBaseAction(value);
				}
			};
			return new SimpleProperty(this, iconClickBaseActionDescriptor, iconClickBaseActionGetSet);
		}
		if (propertyName.equals("changeSupport")) {
			// Readable and writable; setting it replaces the object the model returns from
			// getChangeSupport.
			PropertyDescriptor changeSupportDescriptor = createPropertyDescriptor(PresentationModelChangeSupport.class, propertyName, true, true);
			AbstractGetSet changeSupportGetSet = new AbstractGetSet<PresentationModelChangeSupport>(changeSupportDescriptor) {
				@Override
				public PresentationModelChangeSupport getValue() {
					return presentationModel.getChangeSupport();
				}
				 
				@Override
				public void setValue(PresentationModelChangeSupport value) {
					presentationModel.setChangeSupport(value);
				}
			};
			return new SimpleProperty(this, changeSupportDescriptor, changeSupportGetSet);
		}
		if (propertyName.equals("icon_groups_url")) {
			// This and the later String properties are all readable and writable, and each maps
			// one to one onto the model getter and setter with the same name.
			PropertyDescriptor iconGroupsUrlDescriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet iconGroupsUrlGetSet = new AbstractGetSet<String>(iconGroupsUrlDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getIcon_groups_url();
				}
				 
				@Override
				public void setValue(String value) {
					presentationModel.setIcon_groups_url(value);
				}
			};
			return new SimpleProperty(this, iconGroupsUrlDescriptor, iconGroupsUrlGetSet);
		}
		if (propertyName.equals("active_desc")) {
			PropertyDescriptor activeDescDescriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet activeDescGetSet = new AbstractGetSet<String>(activeDescDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getActive_desc();
				}
				 
				@Override
				public void setValue(String value) {
					presentationModel.setActive_desc(value);
				}
			};
			return new SimpleProperty(this, activeDescDescriptor, activeDescGetSet);
		}
		if (propertyName.equals("listener")) {
			// Write-only like iconClickBaseAction: the binder can give the model a
			// ViewBinderListener but never reads one back through this property.
			PropertyDescriptor listenerDescriptor = createPropertyDescriptor(ViewBinderListener.class, propertyName, false, true);
			AbstractGetSet listenerGetSet = new AbstractGetSet<ViewBinderListener>(listenerDescriptor) {
				@Override
				public void setValue(ViewBinderListener listener) {
					presentationModel.setListener(listener);
				}
			};
			return new SimpleProperty(this, listenerDescriptor, listenerGetSet);
		}
		if (propertyName.equals("icon_active_url")) {
			PropertyDescriptor iconActiveUrlDescriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet iconActiveUrlGetSet = new AbstractGetSet<String>(iconActiveUrlDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getIcon_active_url();
				}
				 
				@Override
				public void setValue(String value) {
					presentationModel.setIcon_active_url(value);
				}
			};
			return new SimpleProperty(this, iconActiveUrlDescriptor, iconActiveUrlGetSet);
		}
		if (propertyName.equals("groups_name")) {
			PropertyDescriptor groupsNameDescriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet groupsNameGetSet = new AbstractGetSet<String>(groupsNameDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getGroups_name();
				}
				 
				@Override
				public void setValue(String value) {
					presentationModel.setGroups_name(value);
				}
			};
			return new SimpleProperty(this, groupsNameDescriptor, groupsNameGetSet);
		}
		if (propertyName.equals("groups_desc")) {
			PropertyDescriptor groupsDescDescriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet groupsDescGetSet = new AbstractGetSet<String>(groupsDescDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getGroups_desc();
				}
				 
				@Override
				public void setValue(String value) {
					presentationModel.setGroups_desc(value);
				}
			};
			return new SimpleProperty(this, groupsDescDescriptor, groupsDescGetSet);
		}
		if (propertyName.equals("active_name")) {
			PropertyDescriptor activeNameDescriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet activeNameGetSet = new AbstractGetSet<String>(activeNameDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getActive_name();
				}
				 
				@Override
				public void setValue(String value) {
					presentationModel.setActive_name(value);
				}
			};
			return new SimpleProperty(this, activeNameDescriptor, activeNameGetSet);
		}
		// Reached for any name handled by no branch above, including names absent from
		// propertyNames.
		return null;
	}
	
	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
	
		// Always null, consistent with the empty dataSetPropertyNames.
		return null;
	}
	

	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
			
			// Matching against a freshly created descriptor works because both are built from the
			// same name with no parameter types; each returned Function ignores its args and
			// returns null, since it only invokes a no-argument model method.
			if (methodDescriptor.equals(createMethodDescriptor("getHomePageData")))
				return new Function() {
					@Override
					public Object call(Object... args) {
						presentationModel.getHomePageData();
						return null;
					}
					 
				};
			if (methodDescriptor.equals(createMethodDescriptor("jumpToMessagePage")))
				return new Function() {
					@Override
					public Object call(Object... args) {
						presentationModel.jumpToMessagePage();
						return null;
					}
					 
				};
			if (methodDescriptor.equals(createMethodDescriptor("toMsg")))
				return new Function() {
					@Override
					public Object call(Object... args) {
						presentationModel.toMsg();
						return null;
					}
					 
				};
			if (methodDescriptor.equals(createMethodDescriptor("iconGroupsClick")))
				return new Function() {
					@Override
					public Object call(Object... args) {
						presentationModel.iconGroupsClick();
						return null;
					}
					 
				};
			if (methodDescriptor.equals(createMethodDescriptor("iconGrivateClick")))
				return new Function() {
					@Override
					public Object call(Object... args) {
						presentationModel.iconGrivateClick();
						return null;
					}
					 
				};
			if (methodDescriptor.equals(createMethodDescriptor("setIconBtn")))
				return new Function() {
					@Override
					public Object call(Object... args) {
						presentationModel.setIconBtn();
						return null;
					}
					 
				};
		
		
		// No branch matched, so the descriptor names a method this class does not expose.
		return null;
	}
	
	
}
