/*
 * Writes the project navigator's unsaved state to disk whenever the Eclipse workspace saves, and
 * is registered for that by the plug-in's start method. Of the four save callbacks, only saving
 * does any work. It stores the physical properties and the logical project registry when each
 * reports itself dirty, then saves the z/OS and local property group managers unconditionally, and
 * last saves ZOSWorkspace. An IOException inside the try block is logged and skips the remaining
 * steps in that block, but the workspace save still runs.
 */
package com.ibm.ftt.projects.view;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.ZOSWorkspace;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;

import java.io.IOException;

import org.eclipse.core.resources.ISaveContext;
import org.eclipse.core.resources.ISaveParticipant;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;

public class PBSaveParticipant implements ISaveParticipant {
	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. " +
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule" +
		" Contract with IBM Corp."; //$NON-NLS-0$
	
	/**
	 * PBSaveParticipant constructor.
	 */
	public PBSaveParticipant() {
		super();
	}
	/* (non-Javadoc)
	 * @see org.eclipse.core.resources.ISaveParticipant#doneSaving(org.eclipse.core.resources.ISaveContext)
	 */
	public void doneSaving(ISaveContext context) {
		// empty
	}
	/* (non-Javadoc)
	 * @see org.eclipse.core.resources.ISaveParticipant#prepareToSave(org.eclipse.core.resources.ISaveContext)
	 */
	public void prepareToSave(ISaveContext context) throws CoreException {
		//empty
	}
	/* (non-Javadoc)
	 * @see org.eclipse.core.resources.ISaveParticipant#rollback(org.eclipse.core.resources.ISaveContext)
	 */
	public void rollback(ISaveContext context) {
		//empty
	}
	/**
	 * Name handed to PhysicalPropertyManager.store when physical properties are dirty; being
	 * protected and non-final, a subclass may replace it.
	 */
	protected String fPropertiesFile = "properties"; //$NON-NLS-1$ 
	
	/* (non-Javadoc)
	 * @see org.eclipse.core.resources.ISaveParticipant#saving(org.eclipse.core.resources.ISaveContext)
	 */
	public void saving(ISaveContext context) throws CoreException {
		Trace.trace(this, ProjectViewPlugin.TRACE_ID, Trace.FINE, "Saving - context = " + context.getKind()); //$NON-NLS-1$ 
		try {
			// The cast to the implementation class gives access to isDirty and store; any other
			// returned type would throw ClassCastException, which nothing here catches.
			PhysicalPropertyManager pManager = (PhysicalPropertyManager)PhysicalPropertyManager.getManager();
			if (pManager.isDirty()) {
				pManager.store(fPropertiesFile);
				Trace.trace(this, ProjectViewPlugin.TRACE_ID, Trace.FINE, "Saved physical properties file "+fPropertiesFile); //$NON-NLS-1$ 
			}
			ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
			if (registry.isDirty()) { 
				// The context's save kind is passed on so the registry knows which kind of
				// workspace save is in progress.
				registry.saveProjectStructure(false, context.getKind());
				Trace.trace(this, ProjectViewPlugin.TRACE_ID, Trace.FINE, "Saved project metadata file "+fPropertiesFile); //$NON-NLS-1$ 
			}
			// Unlike the two steps above, both property group managers are saved on every
			// workspace save without a dirty check.
			ZOSPropertyGroupManager.getZOSPropertyGroupManager().save();
			Trace.trace(this, ProjectViewPlugin.TRACE_ID, Trace.FINE, "Saved property set data for z/OS systems"); //$NON-NLS-1$ 
			LocalPropertyGroupManager.getLocalPropertyGroupManager().save();
			Trace.trace(this, ProjectViewPlugin.TRACE_ID, Trace.FINE, "Saved property set data for local system."); //$NON-NLS-1$ 
		}
		catch (IOException e) {
			// Only IOException is caught; a CoreException or runtime exception leaves saving at
			// once and also skips the ZOSWorkspace save below.
			LogUtil.log(IStatus.ERROR, "IOException saving properties files "+e.getMessage(),ProjectViewPlugin.TRACE_ID,e);
		}
		// Outside the try, so this still runs after an IOException from the property saves has
		// been logged.
		ZOSWorkspace.save();
	}
}
