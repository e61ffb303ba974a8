/*
 * Builds the enterprise variant of the development perspective. The parent's createInitialLayout
 * first lays out the folders and shortcuts. This class then adds its own perspective shortcuts and
 * puts the projects view into the parent's top-left folder. It adds the remote reconciler view to
 * the bottom-right folder only when some plug-in contributes a view with that id. Both folders
 * come from the parent's getters, which are filled during the parent's layout call.
 */
package com.ibm.ftt.projects.view.ui.views;

import com.ibm.ftt.common.tracing.Trace;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;

public class EnterpriseDevelopmentPerspective extends ZOSDevelopmentPerspective {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-LS-1$

	
	public static final String PROJECTS_VIEW_ID = "com.ibm.ftt.customizations.enterprise.projects.view";

	public static final String ENTERPRISE_PERSPECTIVE_ID = "com.ibm.ftt.customizations.enterprise.perspective";
	
	public void createInitialLayout(IPageLayout layout) {
	// Must run first: it creates the folders that getTopLeft and getBottomRight return, and until
	// then they are null.
	super.createInitialLayout(layout);

	layout.addPerspectiveShortcut(ENTERPRISE_PERSPECTIVE_ID);
	layout.addPerspectiveShortcut("com.ibm.etools.unix.cobol.perspective"); //$NON-LS-1$
	layout.addPerspectiveShortcut("org.eclipse.ptp.rdt.ui.remoteCPerspective"); //$NON-LS-1$

	
	layout.addShowViewShortcut(PROJECTS_VIEW_ID);
	IFolderLayout topLeft = getTopLeft();
	topLeft.addView(PROJECTS_VIEW_ID);
	
	
    // Add the remote reconciler view only if it is contributed
    IExtensionRegistry extReg = Platform.getExtensionRegistry();
    IExtensionPoint ep = extReg.getExtensionPoint("org.eclipse.ui.views"); //$NON-LS-1$
    // Without the views extension point nothing more is added. The early return skips no other
    // work because the reconciler search is the last step of this method.
    if (ep == null) return;
    IFolderLayout bottomRight = getBottomRight();
    IConfigurationElement[] ce= ep.getConfigurationElements();
    for(int i=0; i < ce.length; i++) {
    	// getAttribute can return null for an element without an id, and calling equals on it
    	// would then throw; the constant is used as the receiver.
    	if ("com.ibm.etools.unix.ui.view.remoteReconciler".equals(ce[i].getAttribute("id"))) { //$NON-LS-1$ //$NON-LS-2$
    		bottomRight.addView("com.ibm.etools.unix.ui.view.remoteReconciler"); //$NON-LS-1$
    		Trace.trace(this,"com.ibm.ftt.ui.views.project.navigator",Trace.FINE, "Found the following view:com.ibm.etools.unix.ui.view.remoteReconciler"); //$NON-LS-1$ //$NON-LS-2$
    		// Stops at the first matching contribution, so the view is added to the folder once
    		// even if several elements carry that id.
    		break;
    	}
    }
	}
	/**
	 * Passes straight through to the parent. The parent's createInitialLayout reaches this
	 * override by dynamic dispatch.
	 */
	public void createInitialRseLayout(IPageLayout layout, IFolderLayout bottomRight) {
		super.createInitialRseLayout(layout, bottomRight);
	}

}
