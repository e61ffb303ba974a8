/*
 * Creates EMF adapters for objects of the Zresource model package. isFactoryForType accepts the
 * package itself and objects whose class comes from it, and createAdapter passes the target
 * through a model switch to one of two create methods. Both create methods return null, so no
 * adapter is produced unless a subclass overrides them.
 */
package com.ibm.ftt.resources.core.zresource.util;

import com.ibm.ftt.resources.core.zresource.ZresourcePackage;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

public class ZresourceAdapterFactory extends AdapterFactoryImpl {
    /**
     * Shared by all instances and stays null until the first constructor call assigns it.
     */
    protected static ZresourcePackage modelPackage;
    
    public static final String COPY_RIGHT =
    	"  Licensed Materials - Property of Acme, 5724-L44, (C) Copyright Acme Corp. 2005 All rights reserved. " + //$NON-NLS-1$
    	" US Government Users Restricted Rights - Use," + //$NON-NLS-1$
    	" duplication or disclosure restricted by GSA ADP Schedule" + //$NON-NLS-1$
    	" Contract with Acme Corp.";    //$NON-NLS-1$
    
    public ZresourceAdapterFactory() {
        if (modelPackage == null) {
            modelPackage = ZresourcePackage.eINSTANCE;
        }
    }
    
    // True for the model package itself and for objects whose class belongs to it.
    public boolean isFactoryForType(Object object) {
        if (object == modelPackage) {
        	return true;
        }
        if (object instanceof EObject) {
        	if (((EObject)object).eClass().getEPackage() == modelPackage) {
        		return true;
        	} else {
        		return false;
        	}
        }
        return false;
    }
    
    /**
     * Handles IAdaptable datatype objects in their own case and sends every other object to the
     * default case.
     */
    protected ZresourceSwitch modelSwitch = new ZresourceSwitch()
    {
        public Object caseIAdaptableDatatype(IAdaptable object)
        {
            return createIAdaptableDatatypeAdapter();
        }

        public Object defaultCase(EObject object)
        {
        	return createEObjectAdapter();
        }
    };
 
    public Adapter createAdapter(Notifier target)
    {
      // The cast requires an EObject target, so any other Notifier throws ClassCastException.
      return (Adapter)modelSwitch.doSwitch((EObject)target);
    }

    /**
     * A null return means no adapter; subclasses override this to supply one.
     */
    public Adapter createIAdaptableDatatypeAdapter() {
        
        return null;
    }
    
    public Adapter createEObjectAdapter() {
    	
    	return null;
    }
}
