/*
 * Maps MVS file subsystems and MVS filter references to their view adapters for the platform
 * adapter manager. registerWithManager ties this factory to both classes. getAdapter answers each
 * request with one shared adapter per kind, created on first use, whatever type was asked for.
 * Because the adapter is shared, a property-source request first points it at the object being
 * adapted.
 */
package com.ibm.ftt.rse.mvs.client.ui.factory;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFilterReference;
import com.ibm.ftt.rse.mvs.client.ui.views.MVSFileSubSystemAdapter;
import com.ibm.ftt.rse.mvs.client.ui.views.MVSFilterReferenceAdapter;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.rse.core.subsystems.ISystemDragDropAdapter;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.ui.IActionFilter;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.progress.IDeferredWorkbenchAdapter;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Factory for MVS file subsystems and MVS filter references.
 */
public class MVSAdapterFactory implements IAdapterFactory {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, "
			+ "Copyright Sample Vendor Corp. 2005 "
			+ "All rights reserved.  "
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
			+ "Contract with Sample Vendor Corp."; //$NON-NLS-2$

	/**
	 * Created lazily and then reused for every subsystem this factory adapts; the filter-reference
	 * adapter below works the same way.
	 */
	private MVSFileSubSystemAdapter mvsFileSubSystemAdapter = null;
	private MVSFilterReferenceAdapter mvsFilterReferenceAdapter = null;

	/**
	 * Lists the types the manager may request; getAdapter returns the same object for each of
	 * these types.
	 */
	public Class[] getAdapterList() {
		return new Class[] { ISystemViewElementAdapter.class,
				ISystemDragDropAdapter.class, IPropertySource.class,
				IWorkbenchAdapter.class, IActionFilter.class, IDeferredWorkbenchAdapter.class };
	}

	public void registerWithManager(IAdapterManager manager) {
		manager.registerAdapters(this, MVSFileSubSystem.class);
		manager.registerAdapters(this, MVSFilterReference.class);
	}

	// ---------
	// ADAPTERS
	// ---------

	/**
	 * Return an object that is castable to the given class, or null if this is
	 * not possible.
	 */
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		Object o = null;

		if (adaptableObject instanceof MVSFileSubSystem) {
			if (mvsFileSubSystemAdapter == null)
				mvsFileSubSystemAdapter = new MVSFileSubSystemAdapter();
			o = mvsFileSubSystemAdapter;
		} 
		else if ( adaptableObject instanceof MVSFilterReference) {
			if (mvsFilterReferenceAdapter == null)
				mvsFilterReferenceAdapter = new MVSFilterReferenceAdapter();
			o = mvsFilterReferenceAdapter;
		}
		
		// The shared adapter is retargeted only for IPropertySource requests, so the property
		// sheet shows the object just asked about rather than the last one.
		if ((o != null) && (adapterType == IPropertySource.class)) {
			((ISystemViewElementAdapter) o).setPropertySourceInput(adaptableObject);
		}

		// Returns null for any object that is neither a subsystem nor a filter reference.
		return o;
	}
}
