/*
 * Adapts LoginVModel to RoboBinding by name: it reports which property and event names exist, then
 * builds a getter/setter wrapper or a callable function for a name when asked. Every accessor and
 * function forwards to the one wrapped LoginVModel, so the values live only in that model. The
 * name sets and the create methods must agree: a name listed in propertyNames or eventMethods that
 * has no matching branch gets null back.
 */
package com.evveno.vipiao.viewmodel;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.evveno.vipiao.model.UserDataModel;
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

public class LoginVModel$$PM extends AbstractPresentationModelObject {
    /**
     * The wrapped model; every property accessor and function below reads and writes through this
     * one reference.
     */
    final LoginVModel presentationModel;

    public LoginVModel$$PM(LoginVModel presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    /**
     * Empty set: the login model exposes no list-style properties, which matches
     * tryToCreateDataSetProperty returning null for every name.
     */
    @Override
    public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet();
    }

    /**
     * Each name here needs a branch in tryToCreateProperty with exactly the same spelling, because
     * lookup there is by String.equals.
     */
    @Override
    public Set<String> propertyNames() {
        return Sets.newHashSet(
                "listener",

                "userNameText",

                "passWordText",

                "model",

                "data"
        );
    }

    /**
     * Descriptors are built from the name alone; tryToCreateFunction rebuilds a descriptor per
     * name and compares with equals, so these nine entries and its nine branches must stay in
     * step.
     */
    @Override
    public Set<MethodDescriptor> eventMethods() {
        return Sets.newHashSet(
                createMethodDescriptor("quickRegister"),

                createMethodDescriptor("loginWeixin"),

                createMethodDescriptor("loginQQ"),

                createMethodDescriptor("loginWeiBo"),

                createMethodDescriptor("passwordDele"),

                createMethodDescriptor("usernameDele"),

                createMethodDescriptor("close"),

                createMethodDescriptor("toLogin"),

                createMethodDescriptor("forgetPassWord")
        );
    }

    /**
     * Empty map: no property is declared to depend on another, so, for example, setting model does
     * not mark data as changed through this map.
     */
    @Override
    public Map<String, Set<String>> propertyDependencies() {
        return Maps.newHashMap(

        );
    }

    /**
     * Picks the accessor by exact name: the two String properties and the two user-data properties
     * are readable and writable, while listener is write-only. For a name that is not handled,
     * such as "userName", every equals test fails and null is returned.
     */
    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        SimpleProperty property;
        if (propertyName.equals("userNameText")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor) {

                @Override
                public String getValue() {
                    return presentationModel.getUserNameText();
                }

                @Override
                public void setValue(String newValue) {
                    presentationModel.setUserNameText(newValue);
                }
            };

            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("data")) {
            // Same pattern as userNameText but typed to the nested BodyItem, which loginByOther in
            // the model fills with the logged-in user.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(UserDataModel.BodyItem.class, propertyName, true, true);
            AbstractGetSet getSet = new AbstractGetSet<UserDataModel.BodyItem>(propertyDescriptor) {

                @Override
                public UserDataModel.BodyItem getValue() {
                    return presentationModel.getData();
                }

                @Override
                public void setValue(UserDataModel.BodyItem newValue) {
                    presentationModel.setData(newValue);
                }
            };

            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("listener")) {
            // The false/true flags, together with an accessor that overrides only setValue, make
            // listener write-only: a listener can be handed to the model but not read back through
            // this property.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(ViewBinderListener.class, propertyName, false, true);
            AbstractGetSet getSet = new AbstractGetSet<ViewBinderListener>(propertyDescriptor) {

                @Override
                public void setValue(ViewBinderListener newValue) {
                    presentationModel.setListener(newValue);
                }
            };

            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("model")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(UserDataModel.class, propertyName, true, true);
            AbstractGetSet getSet = new AbstractGetSet<UserDataModel>(propertyDescriptor) {

                @Override
                public UserDataModel getValue() {
                    return presentationModel.getModel();
                }

                @Override
                public void setValue(UserDataModel newValue) {
                    presentationModel.setModel(newValue);
                }
            };

            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("passWordText")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor) {

                @Override
                public String getValue() {
                    return presentationModel.getPassWordText();
                }

                @Override
                public void setValue(String newValue) {
                    presentationModel.setPassWordText(newValue);
                }
            };

            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else {
            // Unknown names yield null rather than an exception, so the caller has to treat null
            // as "no such property".
            property = null;
        }
        return property;
    }

    /**
     * Always null, consistent with the empty dataSetPropertyNames.
     */
    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        return null;
    }

    /**
     * Builds a fresh descriptor for each candidate name and tests them in order until one equals
     * the request; a descriptor for "login" matches none, so null comes back. Each Function
     * ignores any arguments it is given and returns null after running the model method.
     */
    @Override
    public Function tryToCreateFunction(MethodDescriptor descriptor) {
        if (descriptor.equals(createMethodDescriptor("quickRegister"))) {

            return new Function() {

                @Override
                public Object call(Object... args) {
                    presentationModel.quickRegister();
                    return null;
                }
            };
        } else if (descriptor.equals(createMethodDescriptor("loginWeixin"))) {

            return new Function() {

                @Override
                public Object call(Object... args) {
                    presentationModel.loginWeixin();
                    return null;
                }
            };
        } else if (descriptor.equals(createMethodDescriptor("loginQQ"))) {

            return new Function() {

                @Override
                public Object call(Object... args) {
                    presentationModel.loginQQ();
                    return null;
                }
            };
        } else if (descriptor.equals(createMethodDescriptor("loginWeiBo"))) {

            return new Function() {

                @Override
                public Object call(Object... args) {
                    presentationModel.loginWeiBo();
                    return null;
                }
            };
        } else if (descriptor.equals(createMethodDescriptor("passwordDele"))) {

            return new Function() {

                @Override
                public Object call(Object... args) {
                    presentationModel.passwordDele();
                    return null;
                }
            };
        } else if (descriptor.equals(createMethodDescriptor("usernameDele"))) {

            return new Function() {

                @Override
                public Object call(Object... args) {
                    presentationModel.usernameDele();
                    return null;
                }
            };
        } else if (descriptor.equals(createMethodDescriptor("close"))) {

            // close, toLogin and forgetPassWord only forward to the model, which turns each into a
            // listener event code.
            return new Function() {

                @Override
                public Object call(Object... args) {
                    presentationModel.close();
                    return null;
                }
            };
        } else if (descriptor.equals(createMethodDescriptor("toLogin"))) {

            return new Function() {

                @Override
                public Object call(Object... args) {
                    presentationModel.toLogin();
                    return null;
                }
            };
        } else if (descriptor.equals(createMethodDescriptor("forgetPassWord"))) {

            return new Function() {

                @Override
                public Object call(Object... args) {
                    presentationModel.forgetPassWord();
                    return null;
                }
            };
        } else {
            return null;
        }
    }

}
