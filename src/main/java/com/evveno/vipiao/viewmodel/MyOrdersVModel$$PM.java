/*
 * Exposes MyOrdersVModel to RoboBinding as a bindable presentation model through explicit name
 * lookup. The framework reads the name sets from propertyNames and eventMethods. It then asks
 * tryToCreateProperty and tryToCreateFunction for each name or descriptor it binds. Each property
 * or function returned delegates directly to the wrapped model's getter, setter or event method,
 * and holds no state of its own.
 */
package com.evveno.vipiao.viewmodel;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.evveno.vipiao.model.NewReserveListModel;
import com.evveno.vipiao.model.OrdersModel;
import com.evveno.vipiao.model.OrdersSupportModel;
import com.evveno.vipiao.model.PaginationIntModel;
import com.evveno.vipiao.viewbinder.ViewBinderListener;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;

public class MyOrdersVModel$$PM extends AbstractPresentationModelObject {
    /**
     * The wrapped model, also handed to the superclass; every accessor and function below calls
     * into this one instance.
     */
    final MyOrdersVModel presentationModel;

    public MyOrdersVModel$$PM(MyOrdersVModel presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    @Override
    public Set<String> propertyNames() {
        // Seven bindable names, each matched by a branch in tryToCreateProperty; a name missing
        // there would get null from it.
        return Sets.newHashSet(new String[]{"listener", "model", "newReserveList", "newReserveListPaginationIntModel", "reserveList", "reserveListPaginationIntModel", "supportModel"});
    }

    @Override
    public Set<String> dataSetPropertyNames() {
        // Empty: list-valued fields such as reserveList are bound as plain simple properties, not
        // as data-set properties.
        return Sets.newHashSet();
    }

    @Override
    public Set<MethodDescriptor> eventMethods() {
        // Three event methods, each with one String parameter; these descriptors must equal the
        // ones built in tryToCreateFunction, or no function is found.
        return Sets.newHashSet(new MethodDescriptor[]{this.createMethodDescriptor("getRefundRecords", new Class[]{String.class}), this.createMethodDescriptor("getReserveShareInfo", new Class[]{String.class}), this.createMethodDescriptor("getSingleOrders", new Class[]{String.class})});
    }

    @Override
    public Map<String, Set<String>> propertyDependencies() {
        // Empty map: no property is declared to change when another one changes.
        return Maps.newHashMap();
    }

    @Override
    public SimpleProperty tryToCreateProperty(String property) {
        // Stays null when the name matches no branch, and that null is returned.
        Object simpleProperty = null;
        PropertyDescriptor descriptor;
        AbstractGetSet getSet;
        // Exact, case-sensitive comparisons; the names are distinct, so branch order does not
        // matter.
        if(property.equals("reserveList")) {
            // Readable but not writable, which matches the getter-only accessor below.
            descriptor = this.createPropertyDescriptor(List.class, property, true, false);
            getSet = new AbstractGetSet<List>(descriptor) {
                @Override
                public List getValue() {
                    return MyOrdersVModel$$PM.this.presentationModel.getReserveList();
                }
            };
            simpleProperty = new SimpleProperty(this, descriptor, getSet);
        } else if(property.equals("newReserveListPaginationIntModel")) {
            descriptor = this.createPropertyDescriptor(NewReserveListModel.DataBean.PaginationBean.class, property, true, false);
            getSet = new AbstractGetSet<NewReserveListModel.DataBean.PaginationBean>(descriptor) {
                @Override
                public NewReserveListModel.DataBean.PaginationBean getValue() {
                    return MyOrdersVModel$$PM.this.presentationModel.getNewReserveListPaginationIntModel();
                }
            };
            simpleProperty = new SimpleProperty(this, descriptor, getSet);
        } else if(property.equals("listener")) {
            // Write-only: a view can hand a ViewBinderListener to the model but cannot read one
            // back, so only setValue is overridden.
            descriptor = this.createPropertyDescriptor(ViewBinderListener.class, property, false, true);
            getSet = new AbstractGetSet<ViewBinderListener>(descriptor) {
                @Override
                public void setValue(ViewBinderListener newValue) {
                    MyOrdersVModel$$PM.this.presentationModel.setListener(newValue);
                }
            };
            simpleProperty = new SimpleProperty(this, descriptor, getSet);
        } else if(property.equals("supportModel")) {
            // Readable and writable; setValue goes through setSupportModel, which runs the
            // change-notification aspect after assigning.
            descriptor = this.createPropertyDescriptor(OrdersSupportModel.class, property, true, true);
            getSet = new AbstractGetSet<OrdersSupportModel>(descriptor) {
                @Override
                public OrdersSupportModel getValue() {
                    return MyOrdersVModel$$PM.this.presentationModel.getSupportModel();
                }

                @Override
                public void setValue(OrdersSupportModel newValue) {
                    MyOrdersVModel$$PM.this.presentationModel.setSupportModel(newValue);
                }
            };
            simpleProperty = new SimpleProperty(this, descriptor, getSet);
        } else if(property.equals("newReserveList")) {
            descriptor = this.createPropertyDescriptor(List.class, property, true, false);
            getSet = new AbstractGetSet<List>(descriptor) {
                @Override
                public List getValue() {
                    return MyOrdersVModel$$PM.this.presentationModel.getNewReserveList();
                }
            };
            simpleProperty = new SimpleProperty(this, descriptor, getSet);
        } else if(property.equals("reserveListPaginationIntModel")) {
            descriptor = this.createPropertyDescriptor(PaginationIntModel.class, property, true, false);
            getSet = new AbstractGetSet<PaginationIntModel>(descriptor) {
                @Override
                public PaginationIntModel getValue() {
                    return MyOrdersVModel$$PM.this.presentationModel.getReserveListPaginationIntModel();
                }
            };
            simpleProperty = new SimpleProperty(this, descriptor, getSet);
        } else if(property.equals("model")) {
            descriptor = this.createPropertyDescriptor(OrdersModel.class, property, true, true);
            getSet = new AbstractGetSet<OrdersModel>(descriptor) {
                @Override
                public OrdersModel getValue() {
                    return MyOrdersVModel$$PM.this.presentationModel.getModel();
                }

                @Override
                public void setValue(OrdersModel newValue) {
                    MyOrdersVModel$$PM.this.presentationModel.setModel(newValue);
                }
            };
            simpleProperty = new SimpleProperty(this, descriptor, getSet);
        }

        // Null for any name outside the seven.
        return (SimpleProperty)simpleProperty;
    }

    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        // Null for every name, in line with the empty dataSetPropertyNames.
        return null;
    }

    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        // Finds the Function by comparing the descriptor with a freshly built descriptor for each
        // event method in turn, and yields null if none matches. Each Function casts its first
        // argument to String and returns null, because the model methods return nothing.
        return (Function)(methodDescriptor.equals(this.createMethodDescriptor("getRefundRecords", new Class[]{String.class}))?new Function() {
            @Override
            public Object call(Object... arguments) {
                // A non-String argument makes the cast throw ClassCastException; a null argument
                // is passed on as null.
                MyOrdersVModel$$PM.this.presentationModel.getRefundRecords((String)arguments[0]);
                return null;
            }
        }:(methodDescriptor.equals(this.createMethodDescriptor("getReserveShareInfo", new Class[]{String.class}))?new Function() {
            @Override
            public Object call(Object... arguments) {
                MyOrdersVModel$$PM.this.presentationModel.getReserveShareInfo((String)arguments[0]);
                return null;
            }
        }:(methodDescriptor.equals(this.createMethodDescriptor("getSingleOrders", new Class[]{String.class}))?new Function() {
            @Override
            public Object call(Object... arguments) {
                MyOrdersVModel$$PM.this.presentationModel.getSingleOrders((String)arguments[0]);
                return null;
            }
        }:null)));
    }
}
