/*
 * Extends the base z/OS perspective with a projects view. After the parent builds its layout, this
 * class adds a shortcut to this perspective and a Show View shortcut for the projects view. It
 * then places that view in the parent's top-left folder.
 */
package com.ibm.ftt.projects.view.ui.views;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;

public class ZOSProjectsPerspective extends ZOSDevelopmentPerspective {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-LS-1$

	
	public static final String PROJECTS_VIEW_ID = "com.ibm.ftt.customizations.systemz.projects.view";

	public static final String SYSTEMZ_ID = "com.ibm.ftt.projects.view.ui.views.perspective";
	
	public void createInitialLayout(IPageLayout layout) {
	// Must come first, since getTopLeft returns null until the parent's layout has run.
	super.createInitialLayout(layout);

	layout.addPerspectiveShortcut(SYSTEMZ_ID);
	
	layout.addShowViewShortcut(PROJECTS_VIEW_ID);
	IFolderLayout topLeft = getTopLeft();
	topLeft.addView(PROJECTS_VIEW_ID);

	}
	/**
	 * Adds nothing to the parent's RSE layout. The parent's createInitialLayout reaches it by
	 * dynamic dispatch.
	 */
	public void createInitialRseLayout(IPageLayout layout, IFolderLayout bottomRight) {
		super.createInitialRseLayout(layout, bottomRight);
	}

}
