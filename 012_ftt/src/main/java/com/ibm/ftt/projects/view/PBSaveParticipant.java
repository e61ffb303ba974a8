/*
 * Writes persistent state whenever the workspace is saved. The physical property store and the
 * logical project registry are written only when they report changes; the z/OS and local property
 * group data are written every time; the z/OS workspace is written last. Only saving does work:
 * prepareToSave, doneSaving and rollback are empty, so a failed save has nothing to undo here.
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

/**
 * Simple ISaveParticipant Impl
 *
 * @see ISaveParticipant
 *
 * Saves the physical properties, the logical project metadata and the
 * property group data when the workspace is saved.
 */
public class PBSaveParticipant implements ISaveParticipant {
public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	  
	// filename for our properties file
	protected String fPropertiesFile = "properties";
	
	
	/**
	 * Empty constructor
	 */
	public PBSaveParticipant() {
	}
	
	/**
	 * @see org.eclipse.core.resources.ISaveParticipant#doneSaving(ISaveContext)
	 */
	public void doneSaving(ISaveContext saveContext) {
	}

	/**
	 * @see org.eclipse.core.resources.ISaveParticipant#prepareToSave(ISaveContext)
	 */
	public void prepareToSave(ISaveContext saveContext) throws CoreException {
	}

	/**
	 * @see org.eclipse.core.resources.ISaveParticipant#rollback(ISaveContext)
	 */
	public void rollback(ISaveContext saveContext) {		
	}

	
    /*
     * Saves our property and project data to disk
     */
	public void saving(ISaveContext saveContext) throws CoreException {
		// The save kind comes from ISaveContext (full save, snapshot or project save) and is later
		// handed to the registry.
		Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "Saving - context = "+saveContext.getKind());
        // Get our property manager and save its state
        try {
        		PhysicalPropertyManager pManager = (PhysicalPropertyManager) PhysicalPropertyManager.getManager();
            // The dirty check avoids rewriting the properties file when nothing has changed since
            // the last store.
            if (pManager.isDirty()) {
                pManager.store(fPropertiesFile);
                Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "Saved physical properties file "+fPropertiesFile); //$NON-NLS-1$
            }
			ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
			if (registry.isDirty()) {
				// The workspace's save kind is passed on unchanged.
				registry.saveProjectStructure(false, saveContext.getKind());
                Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "Saved project metadata file "+fPropertiesFile); //$NON-NLS-1$
			}
			// Property group data is saved on every workspace save, with no dirty check.
			ZOSPropertyGroupManager.getZOSPropertyGroupManager().save();
            Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "Saved property set data for z/OS systems");
			LocalPropertyGroupManager.getLocalPropertyGroupManager().save();
            Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "Saved property set data for local system.");
        } catch (IOException ioe) {
            // An IOException from any step in the try skips the remaining steps in it, but it is
            // only logged, so it does not fail the workspace save.
            LogUtil.log(IStatus.ERROR, "IOException saving properties files "+ioe.getMessage(), "com.ibm.ftt.ui.views.project.navigator", ioe); //$NON-NLS-1$
        }
        // This call sits outside the try, so the z/OS workspace is saved even after an
        // IOException; a CoreException is not caught here and propagates to the caller.
        ZOSWorkspace.save();
	}

}
