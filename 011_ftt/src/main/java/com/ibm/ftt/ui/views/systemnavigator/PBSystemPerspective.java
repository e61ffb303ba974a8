package com.ibm.ftt.ui.views.systemnavigator;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IPlaceholderFolderLayout;

/**
 * perspective layout for the System view.
 */
public class PBSystemPerspective implements IPerspectiveFactory {
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor Inc. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";//$NON-NLS-1$

	/**
	 * Creates the initial layout: shortcuts first, then the folders.
	 */
	public void createInitialLayout(IPageLayout layout) {
		// Shortcuts are registered before the folders are built.
		defineActions(layout);
		defineLayout(layout);
	}

	/**
	 * Adds the show-view and perspective shortcuts.
	 */
	public void defineActions(IPageLayout layout) {
        // Add "show views".
		layout.addShowViewShortcut("com.ibm.ftt.ui.views.systemnavigator.systemsview"); //$NON-NLS-1$
		layout.addShowViewShortcut("com.ibm.ftt.ui.views.systemnavigator.datasetnamelevelview"); //$NON-NLS-1$
		layout.addShowViewShortcut("com.ibm.ftt.ui.views.systemnavigator.editablemappingview"); //$NON-NLS-1$

	    // This is the only perspective shortcut; the id points at the navigator perspective.
	    layout.addPerspectiveShortcut("com.ibm.ftt.ui.views.navigator.perspective"); // $NON-NLS-1$
	}

	/**
	 * Creates the initial layout for a page.
	 */
	public void defineLayout(IPageLayout layout) {
		// Editors are placed for free.
		String editorArea = layout.getEditorArea();

		// The folder takes 26% of the width on the left of the editor area; the bookmarks and
		// resource navigator only get placeholders, so they open here later but start hidden.
		IFolderLayout topLeft = layout.createFolder("topLeft", IPageLayout.LEFT, 0.26f, editorArea);// editor area //$NON-NLS-1$
		((IPlaceholderFolderLayout) topLeft).addPlaceholder(IPageLayout.ID_BOOKMARKS);
        ((IPlaceholderFolderLayout) topLeft).addPlaceholder("com.ibm.ftt.ui.views.navigator.PBResourceNavigator"); //$NON-NLS-1$

		topLeft.addView("com.ibm.ftt.ui.views.systemnavigator.systemsview");
		
	    // Split off the lower half of "topLeft", so this id must match the folder created above.
	    IFolderLayout bottomLeft = layout.createFolder("bottomLeft", IPageLayout.BOTTOM, 0.50f, "topLeft"); //$NON-NLS-2$ //$NON-NLS-1$
	    bottomLeft.addView(IPageLayout.ID_PROP_SHEET);
	    bottomLeft.addView(IPageLayout.ID_OUTLINE);

        // The lower half of the editor area; the views added below become tabs in this order, and
        // the first one is shown on top.
        IFolderLayout bottomRight = layout.createFolder("bottomRight", IPageLayout.BOTTOM, 0.50f, editorArea); // editor area //$NON-NLS-1$
		bottomRight.addView(IPageLayout.ID_TASK_LIST);
        bottomRight.addView("com.ibm.ftt.ui.views.tsocommands.tsocommandsview"); //$NON-NLS-1$
        bottomRight.addView("com.ibm.ftt.ui.views.navigator.S390ConsoleView"); //$NON-NLS-1$
        bottomRight.addView("com.ibm.ftt.ui.views.systemnavigator.editablemappingview"); //$NON-NLS-1$
		bottomRight.addView("com.ibm.ftt.ui.views.systemnavigator.datasetnamelevelview");
	}
}
