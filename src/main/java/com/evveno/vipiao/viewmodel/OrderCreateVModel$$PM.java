/*
 * Binds OrderCreateVModel to RoboBinding by mapping names to accessors and method descriptors to
 * callable functions. Three properties are exposed. "presale" is read-only, "addressModel" can be
 * read and written, and "listener" is write-only. Six model methods are exposed as event
 * functions. The binder first reads the name and descriptor sets. It then asks tryToCreateProperty
 * or tryToCreateFunction for each entry, so every name or descriptor listed must have a matching
 * branch. Values pass straight through to the wrapped model. This object keeps no state of its own
 * besides that reference.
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
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;

public class OrderCreateVModel$$PM extends AbstractPresentationModelObject {
    final OrderCreateVModel presentationModel;

    public OrderCreateVModel$$PM(OrderCreateVModel presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    @Override
    public Set<String> propertyNames() {
        // These names must match the string comparisons in tryToCreateProperty exactly.
        return Sets.newHashSet("presale", "addressModel", "listener");
    }

    @Override
    public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet();
    }

    @Override
    public Set<MethodDescriptor> eventMethods() {
        // Each descriptor pairs a method name with its parameter types. tryToCreateFunction
        // rebuilds the same pairs and compares them by equality, so a changed signature must be
        // updated in both places.
        return Sets.newHashSet(createMethodDescriptor("hasAddress"), createMethodDescriptor("getPresaleCouponsPrice", java.util.List.class), createMethodDescriptor("getPresaleCouponsSelectedSize", java.util.List.class), createMethodDescriptor("getPresaleCouponsSelectedCodes", java.util.List.class), createMethodDescriptor("getSingleAddress"), createMethodDescriptor("getSelectAddress", java.lang.String.class));
    }

    @Override
    public Map<String, Set<String>> propertyDependencies() {
        return Maps.newHashMap();
    }

    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        SimpleProperty property = null;
        if (propertyName.equals("presale")) {
            // Readable but not writable, which is why only getValue is overridden.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(java.lang.Boolean.class, propertyName, true, false);

            AbstractGetSet getSet = new AbstractGetSet<java.lang.Boolean>(propertyDescriptor) {
                @Override
                public java.lang.Boolean getValue() {
                    // Delegates to isPresale, which dereferences the model's ticket field, so
                    // ticket must be set before this property is read.
                    return presentationModel.isPresale();
                }
            };
            
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("addressModel")) {
            // Readable and writable, so both getValue and setValue forward to the model's address
            // accessors.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(com.evveno.vipiao.model.AddressModel.class, propertyName, true, true);

            AbstractGetSet getSet = new AbstractGetSet<com.evveno.vipiao.model.AddressModel>(propertyDescriptor) {
                @Override
                public com.evveno.vipiao.model.AddressModel getValue() {
                    return presentationModel.getAddressModel();
                }

                @Override
                public void setValue(com.evveno.vipiao.model.AddressModel newPropertyValue) {
                    presentationModel.setAddressModel(newPropertyValue);
                }
            };
            
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("listener")) {
            // Write-only: the listener can be injected by binding but never read back through it.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(ViewBinderListener.class, propertyName, false, true);

            AbstractGetSet getSet = new AbstractGetSet<ViewBinderListener>(propertyDescriptor) {
                @Override
                public void setValue(ViewBinderListener newPropertyValue) {
                    presentationModel.setListener(newPropertyValue);
                }
            };
            
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        }
        // Returns null for any name not handled above.
        return property;
    }

    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        return null;
    }

    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        // Matching is by descriptor equality, so the call's argument count and types must match
        // the listed signature.
        if (methodDescriptor.equals(createMethodDescriptor("hasAddress"))) {
            return new Function() {
                @Override
                public Object call(Object... args) {
                    return presentationModel.hasAddress();
                }
            };
        }

        if (methodDescriptor.equals(createMethodDescriptor("getPresaleCouponsPrice", java.util.List.class))) {
            return new Function() {
                @Override
                public Object call(Object... args) {
                    // The first argument is cast to a raw List. The float result is boxed as the
                    // function's return value.
                    return presentationModel.getPresaleCouponsPrice((java.util.List) args[0]);
                }
            };
        }

        if (methodDescriptor.equals(createMethodDescriptor("getPresaleCouponsSelectedSize", java.util.List.class))) {
            return new Function() {
                @Override
                public Object call(Object... args) {
                    // Returns the selected count as a boxed Integer.
                    return presentationModel.getPresaleCouponsSelectedSize((java.util.List) args[0]);
                }
            };
        }

        if (methodDescriptor.equals(createMethodDescriptor("getPresaleCouponsSelectedCodes", java.util.List.class))) {
            return new Function() {
                @Override
                public Object call(Object... args) {
                    // Returns a new list of the selected coupon ids.
                    return presentationModel.getPresaleCouponsSelectedCodes((java.util.List) args[0]);
                }
            };
        }

        if (methodDescriptor.equals(createMethodDescriptor("getSingleAddress"))) {
            return new Function() {
                @Override
                public Object call(Object... args) {
                    // getSingleAddress returns void, so the function reports null; results arrive
                    // later through the listener.
                    presentationModel.getSingleAddress();
                    return null;
                }
            };
        }

        if (methodDescriptor.equals(createMethodDescriptor("getSelectAddress", java.lang.String.class))) {
            return new Function() {
                @Override
                public Object call(Object... args) {
                    presentationModel.getSelectAddress((java.lang.String) args[0]);
                    return null;
                }
            };
        }

        // Descriptors not in the list above produce no function.
        return null;
    }

}
