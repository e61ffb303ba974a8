package com.ibm.ftt.ui.projects.core.adapter;

import java.util.Collection;
import java.util.Vector;

import com.ibm.ftt.projects.core.logical.ILogicalResource;

import org.eclipse.core.resources.mapping.ResourceMapping;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.IAdapterManager;

/**
 * The base implementation which is used to load the necessary pre-requisites
 * for the actual adapter factories for the various logical artifacts. 
 * The sub-classes are responsible for implementing their own <code>getResourceMapping()</code>
 * calls.
 * 
 */
public abstract class BaseLogicalAdapterFactory implements IAdapterFactory {

	public static final String COPYRIGHT = "(C) Copyright IBM Corp. 2008 All Rights Reserved";
    /**
     * A sub-class must provide actual implementation for getting
     * a <code>ResourceMapping</code> for the given object.
     * @param adaptable the object to be adapted to a <code>ResourceMapping</code>.
     * @return an adapted <code>ResourceMapping</code> for the given object.
     */
    public abstract ResourceMapping getResourceMapping(Object adaptable);
    
    /**
     * Redirects the adaption request to the appropriate method of the sub-class.
     * 
     * @see org.eclipse.core.runtime.IAdapterFactory#getAdapter(java.lang.Object, java.lang.Class)
     */
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		// Only ResourceMapping is answered here, so a subclass that adds classes in
		// getAdapterCollection must also override getAdapter or those extra types come back null.
		if (ResourceMapping.class.equals(adapterType)) {
            return getResourceMapping(adaptableObject);
        }
        return null;
	}
	
	/**
	 * The sub-class can add additional adapter classes to the collection.
	 * @return the collection of adapter classes provided by this handler.
	 */
    public Collection<Class> getAdapterCollection() {
    	// A fresh collection is built on every call, so subclasses may add to the result of
    	// super.getAdapterCollection() without affecting other callers.
    	Collection<Class> adapterList = new Vector<Class>();
    	adapterList.add(ResourceMapping.class);
        return adapterList;
    }
    
    /**
     * @return the collection of adapter classes provided by this handler, as an array.
     */
    public final Class[] getAdapterList() {
    	Collection<Class> adapterList = getAdapterCollection();
        // The array is sized from the collection, so subclass additions appear in the list the
        // adapter manager sees.
        return adapterList.toArray(new Class[adapterList.size()]);
    }
    
    /**
     * Register the adapter handled by this class with the Adapter Manager.
     */
	public void registerWithManager(IAdapterManager manager) {
        // Registration is against the logical resource type that the artifacts the subclasses test
        // for share; each subclass answers null for the others.
        manager.registerAdapters(this, ILogicalResource.class);
	}

}
