/*
 * Exposes PersonalVModel to RoboBinding by name. It publishes the bindable property names and
 * event method descriptors, then builds, on request, a SimpleProperty or Function that forwards
 * each read, write or call straight to the wrapped model. The framework reads propertyNames and
 * eventMethods first, then calls tryToCreateProperty or tryToCreateFunction with one of those
 * entries. Any other name or descriptor yields null. Nothing is cached here, so every get reads
 * the model's current field and every set or call runs the model's own method.
 */
package com.evveno.vipiao.viewmodel;

import com.android.net.FormImage;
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

/**
 * Extends AbstractPresentationModelObject, which takes the model in its constructor and supplies
 * the createPropertyDescriptor and createMethodDescriptor helpers used below.
 */
public class PersonalVModel$$PM
    extends AbstractPresentationModelObject
{
    /**
     * The wrapped model that every accessor and function below calls into; it is also handed to
     * the superclass constructor.
     */
    final PersonalVModel presentationModel;
    
    public PersonalVModel$$PM(PersonalVModel presentationModel)
    {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }
    
    /**
     * Ten bindable names, each with a matching branch in tryToCreateProperty. A name added here
     * without a branch would get a null property. A new HashSet is built on each call.
     */
    public Set<String> propertyNames()
    {
        return Sets.newHashSet("birthday", "email", "header", "is_perfect", "listener", "mobile", "nickName", "sex", "sign", "user");
    }
    
    /**
     * No list-style data set properties are exposed, which matches tryToCreateDataSetProperty
     * always returning null.
     */
    public Set<String> dataSetPropertyNames()
    {
        return Sets.newHashSet();
    }
    
    /**
     * Nine event methods. Seven take no arguments, uploadHeader takes one FormImage and update
     * takes one Map. The parameter types are part of each descriptor, so tryToCreateFunction
     * matches only when the same types are given.
     */
    public Set<MethodDescriptor> eventMethods()
    {
        return Sets.newHashSet(createMethodDescriptor("sexOnClick"), createMethodDescriptor("signOnClick"), createMethodDescriptor("getUserData"), createMethodDescriptor("emailOnClick"), createMethodDescriptor("birthdayOnClick"), createMethodDescriptor("headerOnClick"), createMethodDescriptor("uploadHeader", new Class[] {com.android.net.FormImage.class}), createMethodDescriptor("nameOnClick"), createMethodDescriptor("update", new Class[] {java.util.Map.class}));
    }
    
    /**
     * Empty map: a change to one property never marks another as changed, so setting birthday, for
     * example, refreshes no other bound view.
     */
    public Map<String, Set<String>> propertyDependencies()
    {
        return Maps.newHashMap();
    }
    
    /**
     * Picks the branch by exact, case-sensitive string match and returns a new SimpleProperty on
     * each call. For "nickname" with a lower-case n, no branch matches and the result is null.
     */
    public SimpleProperty tryToCreateProperty(String propertyName)
    {
        // Stays null unless one of the branches below assigns it.
        SimpleProperty property = null;
        
        if (propertyName.equals("nickName"))
        {
            // The two flags mark the property readable and writable. Most properties here are
            // both, so the binder can show the model value and push edits back.
            PropertyDescriptor pd_nickName = createPropertyDescriptor(String.class, propertyName, true, true);
            AbstractGetSet getSet_nickName = new AbstractGetSet<String>(pd_nickName) {
                @Override
                public String getValue()
                {
                    return presentationModel.getNickName();
                }
                @Override
                public void setValue(String value)
                {
                    presentationModel.setNickName(value);
                }
            };
            // Ties the descriptor and accessor pair to this object as owner; each later branch
            // repeats the same pattern.
            property = new SimpleProperty(this, pd_nickName, getSet_nickName);
        }
        else
            if (propertyName.equals("birthday"))
        {
            PropertyDescriptor pd_birthday = createPropertyDescriptor(String.class, propertyName, true, true);
            AbstractGetSet getSet_birthday = new AbstractGetSet<String>(pd_birthday) {
                @Override
                public String getValue()
                {
                    return presentationModel.getBirthday();
                }
                @Override
                public void setValue(String value)
                {
                    presentationModel.setBirthday(value);
                }
            };
            property = new SimpleProperty(this, pd_birthday, getSet_birthday);
        }
        else
            if (propertyName.equals("email"))
        {
            PropertyDescriptor pd_email = createPropertyDescriptor(String.class, propertyName, true, true);
            AbstractGetSet getSet_email = new AbstractGetSet<String>(pd_email) {
                @Override
                public String getValue()
                {
                    return presentationModel.getEmail();
                }
                @Override
                public void setValue(String value)
                {
                    presentationModel.setEmail(value);
                }
            };
            property = new SimpleProperty(this, pd_email, getSet_email);
        }
        else
            if (propertyName.equals("user"))
        {
            // Write-only: readable is false and only setValue is supplied. Binding writes a
            // response string into the model's setUser, which parses it as JSON; there is nothing
            // to read back.
            PropertyDescriptor pd_user = createPropertyDescriptor(String.class, propertyName, false, true);
            AbstractGetSet getSet_user = new AbstractGetSet<String>(pd_user) {
                @Override
                public void setValue(String value)
                {
                    presentationModel.setUser(value);
                }
            };
            property = new SimpleProperty(this, pd_user, getSet_user);
        }
        else
            if (propertyName.equals("mobile"))
        {
            PropertyDescriptor pd_mobile = createPropertyDescriptor(String.class, propertyName, true, true);
            AbstractGetSet getSet_mobile = new AbstractGetSet<String>(pd_mobile) {
                @Override
                public String getValue()
                {
                    return presentationModel.getMobile();
                }
                @Override
                public void setValue(String value)
                {
                    presentationModel.setMobile(value);
                }
            };
            property = new SimpleProperty(this, pd_mobile, getSet_mobile);
        }
        else
            if (propertyName.equals("header"))
        {
            PropertyDescriptor pd_header = createPropertyDescriptor(String.class, propertyName, true, true);
            AbstractGetSet getSet_header = new AbstractGetSet<String>(pd_header) {
                @Override
                public String getValue()
                {
                    return presentationModel.getHeader();
                }
                @Override
                public void setValue(String value)
                {
                    presentationModel.setHeader(value);
                }
            };
            property = new SimpleProperty(this, pd_header, getSet_header);
        }
        else
            if (propertyName.equals("sign"))
        {
            PropertyDescriptor pd_sign = createPropertyDescriptor(String.class, propertyName, true, true);
            AbstractGetSet getSet_sign = new AbstractGetSet<String>(pd_sign) {
                @Override
                public String getValue()
                {
                    return presentationModel.getSign();
                }
                @Override
                public void setValue(String value)
                {
                    presentationModel.setSign(value);
                }
            };
            property = new SimpleProperty(this, pd_sign, getSet_sign);
        }
        else
            if (propertyName.equals("is_perfect"))
        {
            // is_perfect is typed String, not boolean, so the view receives whatever text the
            // model holds.
            PropertyDescriptor pd_is_perfect = createPropertyDescriptor(String.class, propertyName, true, true);
            AbstractGetSet getSet_is_perfect = new AbstractGetSet<String>(pd_is_perfect) {
                @Override
                public String getValue()
                {
                    return presentationModel.getIs_perfect();
                }
                @Override
                public void setValue(String value)
                {
                    presentationModel.setIs_perfect(value);
                }
            };
            property = new SimpleProperty(this, pd_is_perfect, getSet_is_perfect);
        }
        else
            if (propertyName.equals("listener"))
        {
            // Also write-only, typed as ViewBinderListener rather than String; binding injects the
            // listener that receives the model's click and result events.
            PropertyDescriptor pd_listener = createPropertyDescriptor(ViewBinderListener.class, propertyName, false, true);
            AbstractGetSet getSet_listener = new AbstractGetSet<ViewBinderListener>(pd_listener) {
                @Override
                public void setValue(ViewBinderListener value)
                {
                    presentationModel.setListener(value);
                }
            };
            property = new SimpleProperty(this, pd_listener, getSet_listener);
        }
        else
            if (propertyName.equals("sex"))
        {
            PropertyDescriptor pd_sex = createPropertyDescriptor(String.class, propertyName, true, true);
            AbstractGetSet getSet_sex = new AbstractGetSet<String>(pd_sex) {
                @Override
                public String getValue()
                {
                    return presentationModel.getSex();
                }
                @Override
                public void setValue(String value)
                {
                    presentationModel.setSex(value);
                }
            };
            property = new SimpleProperty(this, pd_sex, getSet_sex);
        }
        
        // Null when none of the ten names matched.
        return property;
    }
    
    /**
     * Always null, consistent with the empty dataSetPropertyNames.
     */
    public DataSetProperty tryToCreateDataSetProperty(String propertyName)
    {
        
        return null;
    }
    
    /**
     * Compares the requested descriptor, in turn, with a freshly created one for each event and
     * wraps the first match in a Function. Each Function returns null because every model method
     * called here is void.
     */
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor)
    {
        if (methodDescriptor.equals(createMethodDescriptor("sexOnClick")))
        {
            return new Function() {
                public Object call(Object... arguments)
                {
                    presentationModel.sexOnClick();
                    return null;
                }
            };
        }
        if (methodDescriptor.equals(createMethodDescriptor("signOnClick")))
        {
            return new Function() {
                public Object call(Object... arguments)
                {
                    presentationModel.signOnClick();
                    return null;
                }
            };
        }
        if (methodDescriptor.equals(createMethodDescriptor("getUserData")))
        {
            return new Function() {
                public Object call(Object... arguments)
                {
                    presentationModel.getUserData();
                    return null;
                }
            };
        }
        if (methodDescriptor.equals(createMethodDescriptor("emailOnClick")))
        {
            return new Function() {
                public Object call(Object... arguments)
                {
                    presentationModel.emailOnClick();
                    return null;
                }
            };
        }
        if (methodDescriptor.equals(createMethodDescriptor("birthdayOnClick")))
        {
            return new Function() {
                public Object call(Object... arguments)
                {
                    presentationModel.birthdayOnClick();
                    return null;
                }
            };
        }
        if (methodDescriptor.equals(createMethodDescriptor("headerOnClick")))
        {
            return new Function() {
                public Object call(Object... arguments)
                {
                    presentationModel.headerOnClick();
                    return null;
                }
            };
        }
        // Matches only a descriptor carrying exactly one FormImage parameter type.
        if (methodDescriptor.equals(createMethodDescriptor("uploadHeader", new Class[] {com.android.net.FormImage.class})))
        {
            return new Function() {
                public Object call(Object... arguments)
                {
                    // The first argument is cast without a check; no arguments gives
                    // ArrayIndexOutOfBoundsException and another type gives ClassCastException.
                    presentationModel.uploadHeader((FormImage) arguments[0]);
                    return null;
                }
            };
        }
        if (methodDescriptor.equals(createMethodDescriptor("nameOnClick")))
        {
            return new Function() {
                public Object call(Object... arguments)
                {
                    presentationModel.nameOnClick();
                    return null;
                }
            };
        }
        if (methodDescriptor.equals(createMethodDescriptor("update", new Class[] {java.util.Map.class})))
        {
            return new Function() {
                public Object call(Object... arguments)
                {
                    // Unchecked cast to Map<String, String>; the map goes on as the request
                    // parameters of the model's update call.
                    presentationModel.update((Map<String, String>) arguments[0]);
                    return null;
                }
            };
        }
        
        // Null for any descriptor other than the nine above.
        return null;
    }
    
}
