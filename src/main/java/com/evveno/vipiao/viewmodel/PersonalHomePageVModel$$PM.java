/*
 * Exposes a PersonalHomePageVModel to RoboBinding layout binding by name. The name-listing methods
 * tell the binder which twelve properties and four argument-less event methods exist. The binder
 * then asks tryToCreateProperty and tryToCreateFunction for each name, and every property accessor
 * and function built here forwards straight to the wrapped presentationModel. The String
 * properties can be read and written. The widget, listener and personalData properties are
 * write-only, which is how the layout hands views and data into the view model. No data-set
 * properties are declared, and no dependencies between properties.
 */
package com.evveno.vipiao.viewmodel;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.evveno.vipiao.model.PersonalHomePageInfoModel;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.widget.imageview.CircleImageView;

import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;

public class PersonalHomePageVModel$$PM
    extends AbstractPresentationModelObject
{
    /**
     * Every accessor and function created below reads and writes this one instance, the same
     * object given to the superclass.
     */
    final PersonalHomePageVModel presentationModel;
    
    public PersonalHomePageVModel$$PM(final PersonalHomePageVModel presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }
    
    @Override
    public Set<String> propertyNames() {
        // Each name here needs a matching branch in tryToCreateProperty with identical spelling,
        // such as blur_imgae_view_url. Adding a property means changing both places; a listed name
        // with no branch gets null there.
        return Sets.newHashSet(new String[] { "blur_imgae_view_url", "fans_count", "followImage", "follows_count", "isManagerImage", "listener", "nick_name", "personalData", "personalHeaderImage", "sign", "tv_num1", "tv_num2" });
    }
    
    @Override
    public Set<String> dataSetPropertyNames() {
        // Empty, in step with tryToCreateDataSetProperty, which returns null for every name.
        return Sets.newHashSet();
    }
    
    @Override
    public Set<MethodDescriptor> eventMethods() {
        // The descriptors are built from a name alone, with no parameter types, so they stand for
        // the no-argument methods. tryToCreateFunction matches against descriptors built in
        // exactly the same way.
        return Sets.newHashSet(new MethodDescriptor[] { this.createMethodDescriptor("addFollowsNum"), this.createMethodDescriptor("deleteFollowsNum"), this.createMethodDescriptor("addFnasNum"), this.createMethodDescriptor("deleteFansNum") });
    }
    
    @Override
    public Map<String, Set<String>> propertyDependencies() {
        // An empty map means a change to one property never marks any other property as changed
        // through a dependency.
        return Maps.newHashMap();
    }
    
    @Override
    public SimpleProperty tryToCreateProperty(final String name) {
        // Each candidate name is compared with equals in turn; the names are distinct, so the
        // order of the branches does not affect the result.
        if (name.equals("blur_imgae_view_url")) {
            // The two flags after the name mark the property readable and writable. Both are true
            // here, which matches the getValue and setValue supplied below.
            final PropertyDescriptor propertyDescriptor = this.createPropertyDescriptor(String.class, name, true, true);
            AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public void setValue(final String v) {
                    presentationModel.setBlur_imgae_view_url(v);
                }
                
                @Override
                public String getValue() {
                    return presentationModel.getBlur_imgae_view_url();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (name.equals("listener")) {
            // The readable flag is false and only setValue is supplied, so the binder can push a
            // ViewBinderListener in but never read one back.
            final PropertyDescriptor propertyDescriptor = this.createPropertyDescriptor(ViewBinderListener.class, name, false, true);
            AbstractGetSet<ViewBinderListener> getSet2 = new AbstractGetSet<ViewBinderListener>(propertyDescriptor) {
                @Override
                public void setValue(final ViewBinderListener v) {
                    presentationModel.setListener(v);
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet2);
        }
        if (name.equals("personalData")) {
            // Write-only. Setting this runs setPersonalData, which fills the String properties and
            // updates the stored widgets. The widget properties therefore have to be bound before
            // this one is set.
            final PropertyDescriptor propertyDescriptor = this.createPropertyDescriptor(PersonalHomePageInfoModel.PersonalDataModel.PersonalInfo.class, name, false, true);
            AbstractGetSet<PersonalHomePageInfoModel.PersonalDataModel.PersonalInfo> getSet3 = new AbstractGetSet<PersonalHomePageInfoModel.PersonalDataModel.PersonalInfo>(propertyDescriptor) {
                @Override
                public void setValue(final PersonalHomePageInfoModel.PersonalDataModel.PersonalInfo v) {
                    presentationModel.setPersonalData(v);
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet3);
        }
        if (name.equals("followImage")) {
            // Widget references such as this ImageView arrive from the layout as write-only
            // properties. They are kept in the view model so that setPersonalData can change them
            // later.
            final PropertyDescriptor propertyDescriptor = this.createPropertyDescriptor(ImageView.class, name, false, true);
            AbstractGetSet<ImageView> getSet4 = new AbstractGetSet<ImageView>(propertyDescriptor) {
                @Override
                public void setValue(final ImageView v) {
                    presentationModel.setFollowImage(v);
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet4);
        }
        if (name.equals("follows_count")) {
            final PropertyDescriptor propertyDescriptor = this.createPropertyDescriptor(String.class, name, true, true);
            AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public void setValue(final String v) {
                    presentationModel.setFollows_count(v);
                }
                
                @Override
                public String getValue() {
                    return presentationModel.getFollows_count();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (name.equals("isManagerImage")) {
            final PropertyDescriptor propertyDescriptor = this.createPropertyDescriptor(ImageView.class, name, false, true);
            AbstractGetSet<ImageView> getSet4 = new AbstractGetSet<ImageView>(propertyDescriptor) {
                @Override
                public void setValue(final ImageView v) {
                    presentationModel.setIsManagerImage(v);
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet4);
        }
        if (name.equals("tv_num1")) {
            // tv_num1 and tv_num2 are only stored by the view model; the code shown does not read
            // them.
            final PropertyDescriptor propertyDescriptor = this.createPropertyDescriptor(TextView.class, name, false, true);
            AbstractGetSet<TextView> getSet5 = new AbstractGetSet<TextView>(propertyDescriptor) {
                @Override
                public void setValue(final TextView v) {
                    presentationModel.setTv_num1(v);
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet5);
        }
        if (name.equals("tv_num2")) {
            final PropertyDescriptor propertyDescriptor = this.createPropertyDescriptor(TextView.class, name, false, true);
            AbstractGetSet<TextView> getSet5 = new AbstractGetSet<TextView>(propertyDescriptor) {
                @Override
                public void setValue(final TextView v) {
                    presentationModel.setTv_num2(v);
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet5);
        }
        if (name.equals("sign")) {
            final PropertyDescriptor propertyDescriptor = this.createPropertyDescriptor(String.class, name, true, true);
            AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public void setValue(final String v) {
                    presentationModel.setSign(v);
                }
                
                @Override
                public String getValue() {
                    return presentationModel.getSign();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (name.equals("nick_name")) {
            final PropertyDescriptor propertyDescriptor = this.createPropertyDescriptor(String.class, name, true, true);
            AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public void setValue(final String v) {
                    presentationModel.setNick_name(v);
                }
                
                @Override
                public String getValue() {
                    return presentationModel.getNick_name();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (name.equals("fans_count")) {
            final PropertyDescriptor propertyDescriptor = this.createPropertyDescriptor(String.class, name, true, true);
            AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public void setValue(final String v) {
                    presentationModel.setFans_count(v);
                }
                
                @Override
                public String getValue() {
                    return presentationModel.getFans_count();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (name.equals("personalHeaderImage")) {
            // The CircleImageView stored here is the target that setPersonalData loads the avatar
            // into.
            final PropertyDescriptor propertyDescriptor = this.createPropertyDescriptor(CircleImageView.class, name, false, true);
            AbstractGetSet<CircleImageView> getSet6 = new AbstractGetSet<CircleImageView>(propertyDescriptor) {
                @Override
                public void setValue(final CircleImageView v) {
                    presentationModel.setPersonalHeaderImage(v);
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet6);
        }
        // Any name without a branch gets null, including names that propertyNames does not list.
        return null;
    }
    
    @Override
    public DataSetProperty tryToCreateDataSetProperty(final String name) {
        // No data-set properties exist, so every name gets null.
        return null;
    }
    
    @Override
    public Function tryToCreateFunction(final MethodDescriptor methodDescriptor) {
        // Matching relies on descriptor equality. The params array is ignored, and each call
        // returns null because the target methods return nothing.
        if (methodDescriptor.equals(this.createMethodDescriptor("addFollowsNum"))) {
            return new Function() {
                @Override
                public Object call(final Object... params) {
                    PersonalHomePageVModel$$PM.this.presentationModel.addFollowsNum();
                    return null;
                }
            };
        }
        if (methodDescriptor.equals(this.createMethodDescriptor("deleteFollowsNum"))) {
            return new Function() {
                @Override
                public Object call(final Object... params) {
                    PersonalHomePageVModel$$PM.this.presentationModel.deleteFollowsNum();
                    return null;
                }
            };
        }
        // The name addFnasNum must stay spelled exactly as in eventMethods and in the view model,
        // or this branch never matches.
        if (methodDescriptor.equals(this.createMethodDescriptor("addFnasNum"))) {
            return new Function() {
                @Override
                public Object call(final Object... params) {
                    PersonalHomePageVModel$$PM.this.presentationModel.addFnasNum();
                    return null;
                }
            };
        }
        if (methodDescriptor.equals(this.createMethodDescriptor("deleteFansNum"))) {
            return new Function() {
                @Override
                public Object call(final Object... params) {
                    PersonalHomePageVModel$$PM.this.presentationModel.deleteFansNum();
                    return null;
                }
            };
        }
        // A descriptor that matches none of the four methods gets null.
        return null;
    }
}
