/*
 * Adapts a HotKeyVModel to the RoboBinding runtime. It names what a layout may bind and builds an
 * accessor or function for each name when asked. The names returned by propertyNames,
 * dataSetPropertyNames and eventMethods must match the strings tested in the matching tryToCreate
 * method, which returns null for any other name. Every accessor and function forwards straight to
 * the wrapped model, so all state lives there and this class holds only the reference.
 */
package com.evveno.vipiao.viewmodel;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.evveno.vipiao.viewbinder.ViewBinderListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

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

public class HotKeyVModel$$PM extends AbstractPresentationModelObject {
    /**
     * The wrapped model. Every getter, setter and function below delegates to it, and the same
     * object is passed to the superclass.
     */
    final HotKeyVModel presentationModel;

    public HotKeyVModel$$PM(HotKeyVModel presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    public Set<String> propertyNames() {
        return Sets.newHashSet("emptyType", "listener", "ptrFrameLayout");
    }

    public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet("hotKeys");
    }

    /**
     * Each descriptor pairs a method name with its parameter types: keyOnItemClick is listed with
     * ItemClickEvent and the other two with none. tryToCreateFunction rebuilds identical
     * descriptors to match against these.
     */
    public Set<MethodDescriptor> eventMethods() {
        return Sets.newHashSet(
                new MethodDescriptor[]{createMethodDescriptor("refresh"), createMethodDescriptor("updatePtrFrameLayout"), createMethodDescriptor("keyOnItemClick", new Class[]{ItemClickEvent.class})});
    }

    public Map<String, Set<String>> propertyDependencies() {
        return Maps.newHashMap();
    }

    @SuppressWarnings("generated")
    public SimpleProperty tryToCreateProperty(final String attribute) {
        // emptyType is read-only: the flags are (true, false) and only getValue is overridden, so
        // a layout can show the value but not write it.
        if (attribute.equals("emptyType")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, attribute,
                    true, false);
            AbstractGetSet<Integer> getSet = new AbstractGetSet<Integer>(descriptor) {
                @Override
                public Integer getValue() {
                    return presentationModel.getEmptyType();
                }

			};
            return new SimpleProperty(this, descriptor, getSet);
        }
        // listener and ptrFrameLayout are the opposite case. Their flags are (false, true) and
        // only setValue is overridden, so the view hands its callback object and pull-to-refresh
        // container to the model and nothing reads them back.
        if (attribute.equals("listener")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(ViewBinderListener.class, attribute,
                    false, true);
            AbstractGetSet<ViewBinderListener> getSet = new AbstractGetSet<ViewBinderListener>(descriptor) {
                @Override
                public void setValue(ViewBinderListener value) {
                    presentationModel.setListener(value);
                }

			};
            return new SimpleProperty(this, descriptor, getSet);
        }
        if (attribute.equals("ptrFrameLayout")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(PtrFrameLayout.class, attribute,
                    false, true);
            AbstractGetSet<PtrFrameLayout> getSet = new AbstractGetSet<PtrFrameLayout>(descriptor) {
                @Override
                public void setValue(PtrFrameLayout value) {
                    presentationModel.setPtrFrameLayout(value);
                }

			};
            return new SimpleProperty(this, descriptor, getSet);
        } else {
            // Any name other than the three above yields null rather than an exception.
            return null;
        }
    }

	@SuppressWarnings("generated")
    public DataSetProperty tryToCreateDataSetProperty(final String dataSetProperty) {
        // The list is fetched through getHotKeys on every read, so it follows whatever hints the
        // model holds at that moment. It can be null when there are no hot words.
        if (dataSetProperty.equals("hotKeys")) {
            PropertyDescriptor descriptor = createDataSetPropertyDescriptor(List.class,
                    dataSetProperty);
            AbstractGetSet<List<?>> getSet = new AbstractGetSet<List<?>>(
                    descriptor) {
                @Override
                public List<?> getValue() {
                    return presentationModel.getHotKeys();
                }

			};
            // Every row gets a fresh HotKeyItemModel wrapped in its item model. itemViewType is
            // ignored, so all rows use the same kind of item model.
            RefreshableItemPresentationModelFactory factory = new RefreshableItemPresentationModelFactory() {
	            @Override
	            public RefreshableItemPresentationModel create(int itemViewType) {
	                return  new HotKeyItemModel$$IPM(new HotKeyItemModel());
	            }
	        };
            return new DataSetProperty(this, descriptor, new ListDataSet(factory, getSet), org.robobinding.annotation.PreInitializingViews.DEFAULT);
        } else {
            return null;
        }
    }

    @SuppressWarnings("generated")
    public Function tryToCreateFunction(MethodDescriptor method) {
        // Matching uses descriptor equality, so both the name and the parameter types must equal
        // those declared in eventMethods.
        if (method.equals(createMethodDescriptor("refresh"))) {
            return new Function() {
                public Object call(Object... args) {
                    presentationModel.refresh();
                    return null;
                }
            };
        }
        if (method.equals(createMethodDescriptor("updatePtrFrameLayout"))) {
            return new Function() {
                public Object call(Object... args) {
                    presentationModel.updatePtrFrameLayout();
                    return null;
                }
            };
        }
        if (method.equals(createMethodDescriptor("keyOnItemClick", new Class[]{ItemClickEvent.class}))) {
            return new Function() {
                public Object call(Object... args) {
                    // The first argument is cast to ItemClickEvent, the one parameter type
                    // declared by the descriptor matched above.
                    presentationModel.keyOnItemClick((ItemClickEvent)args[0]);
                    return null;
                }
            };
        } else {
            return null;
        }
    }
}
