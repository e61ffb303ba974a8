/*
 * Adapter factory that answers requests for ISearchPageScoreComputer with one shared
 * MvsSystemSearchPageScoreComputer, created on first use. registerWithManager hooks it up for MVS
 * file resources, filter references, file subsystems, z/OS systems and the LZOS resource,
 * subproject and project types; until that method is called, the platform adapter manager never
 * consults this factory.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search;

import com.ibm.etools.zos.system.zOSSystem;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFilterReference;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.search.ui.ISearchPageScoreComputer;

public class MvsSystemSearchPageScoreComputerFactory implements IAdapterFactory {
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2011 " + //$NON-NLS-1$
			"All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$
			"Use, duplication or disclosure restricted by GSA ADP Schedule Contract " + //$NON-NLS-1$
			"with Examplesoft."; //$NON-NLS-1$

	private MvsSystemSearchPageScoreComputer fAdapter;
	
	/*
	 * @see org.eclipse.core.runtime.IAdapterFactory#getAdapter(java.lang.Object,
	 *      java.lang.Class)
	 */
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		if (adapterType == ISearchPageScoreComputer.class) {
			// Created on the first request and then handed back for every adaptable object of
			// every registered type, so all callers share the same instance.
			if (fAdapter == null) {
				fAdapter= new MvsSystemSearchPageScoreComputer();
			}
			return fAdapter;
		}
		// Null tells the adapter manager that this factory cannot supply the requested type.
		return null;
	}

	/*
	 * @see org.eclipse.core.runtime.IAdapterFactory#getAdapterList()
	 */
	public Class[] getAdapterList() {
		// Lists the same single type that getAdapter answers.
		return new Class[] { ISearchPageScoreComputer.class };
	}
	
	public void registerWithManager(IAdapterManager manager) {
		manager.registerAdapters(this, MVSFileResource.class);
		manager.registerAdapters(this, MVSFilterReference.class);	
		manager.registerAdapters(this, MVSFileSubSystem.class);			
		manager.registerAdapters(this, zOSSystem.class);
		
		manager.registerAdapters(this, LZOSResource.class);
		manager.registerAdapters(this, LZOSSubProject.class);
		manager.registerAdapters(this, LZOSProject.class);
	}
}
