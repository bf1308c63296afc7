/*
 * Adapts TicketSelectedVModel to RoboBinding by declaring one property, listener, and one event
 * method, loadTickets taking a String, and building the matching property and function objects
 * when asked by name or descriptor. Setting the bound listener calls setListener on the wrapped
 * model, and invoking the function calls loadTickets with the first argument. No data-set
 * properties or property dependencies are declared.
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

public class TicketSelectedVModel$$PM extends AbstractPresentationModelObject
{
    final TicketSelectedVModel presentationModel;

    public TicketSelectedVModel$$PM(TicketSelectedVModel presentationModel)
    {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    @Override
    public Set<String> propertyNames()
    {
        return Sets.newHashSet("listener");
    }

    @Override
    public Set<String> dataSetPropertyNames()
    {
        return Sets.newHashSet();
    }

    @Override
    public Set<MethodDescriptor> eventMethods()
    {
        return Sets.newHashSet(createMethodDescriptor("loadTickets", String.class));
    }

    @Override
    public Map<String, Set<String>> propertyDependencies()
    {
        return Maps.newHashMap();
    }

    @Override
    public SimpleProperty tryToCreateProperty(String propertyName)
    {
        if (propertyName.equals("listener"))
        {
            final PropertyDescriptor propertyDescriptor = createPropertyDescriptor(ViewBinderListener.class, propertyName, false, true);
            // Only setValue is overridden, so this property supports writes alone.
            return new SimpleProperty(this, propertyDescriptor, new AbstractGetSet<ViewBinderListener>(propertyDescriptor)
            {
                @Override
                public void setValue(ViewBinderListener value)
                {
                    presentationModel.setListener(value);
                }
            });
        }

        // Any name other than listener yields null.
        return null;
    }

    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName)
    {
        return null;
    }

    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor)
    {
        if (methodDescriptor.equals(createMethodDescriptor("loadTickets", String.class)))
        {
            return new Function()
            {
                @Override
                public Object call(Object... arguments)
                {
                    // The first argument must be a String or null, or the cast throws
                    // ClassCastException; the function returns null because loadTickets returns
                    // nothing.
                    presentationModel.loadTickets((String) arguments[0]);
                    return null;
                }
            };
        }

        return null;
    }

}
