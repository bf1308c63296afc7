/*
 * Exposes a JiFenCenterVModel to RoboBinding with a single write-only property, listener. It lists
 * no data sets and no event methods, and both tryToCreateDataSetProperty and tryToCreateFunction
 * return null for every input. So getJiFenCenterData cannot be reached from a layout through this
 * binding and must be called on the model itself.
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

public class JiFenCenterVModel$$PM extends AbstractPresentationModelObject {
    final JiFenCenterVModel presentationModel;

    public JiFenCenterVModel$$PM(JiFenCenterVModel presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    public Set<String> propertyNames() {
        return Sets.newHashSet("listener");
    }

    public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet();
    }

    /**
     * Empty, which matches tryToCreateFunction having no method to offer.
     */
    public Set<MethodDescriptor> eventMethods() {
        return Sets.newHashSet();
    }

    public Map<String, Set<String>> propertyDependencies() {
        return Maps.newHashMap();
    }

    @SuppressWarnings("generated")
    public SimpleProperty tryToCreateProperty(final String attribute) {
        // The flags (false, true) pair with the lone setValue override: the view supplies its
        // listener and nothing reads it back.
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
        } else {
            return null;
        }
    }

    @SuppressWarnings("generated")
    public DataSetProperty tryToCreateDataSetProperty(String dataSetProperty) {
        return null;
    }

    @SuppressWarnings("generated")
    public Function tryToCreateFunction(MethodDescriptor method) {
        return null;
    }
}
