/*
 * Reuses the whole z/OS development layout and then adds a Projects view and a Git repositories
 * view to the inherited top-left folder. It also adds a shortcut back to this perspective's own
 * ID.
 */
package com.ibm.ftt.projects.view.ui.views;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;

public class ZOSProjectsPerspective extends ZOSDevelopmentPerspective {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public static final String SYSTEMZ_ID = "com.ibm.ftt.projects.view.ui.views.perspective";
    public static final String PROJECTS_VIEW_ID = "com.ibm.ftt.customizations.systemz.projects.view";

	
	@Override
	public void createInitialLayout(IPageLayout layout) 
	{
		// Must run first: getTopLeft returns null until the parent has created the top-left
		// folder.
		super.createInitialLayout(layout);
		
		layout.addPerspectiveShortcut(SYSTEMZ_ID);

		layout.addShowViewShortcut(PROJECTS_VIEW_ID);
		
        IFolderLayout topLeft = getTopLeft();
		topLeft.addView(PROJECTS_VIEW_ID);
		topLeft.addView(EGIT_REPO_VIEW_ID);
	}
	
	@Override
	public void createInitialRseLayout(IPageLayout layout, IFolderLayout bottomRight) {
		// Passes straight through, so the RSE folders, shortcuts and system-type changes match the
		// parent's.
		super.createInitialRseLayout(layout, bottomRight);
	}

}
