/*
 * Builds the initial page of a perspective. createInitialLayout first registers menu shortcuts
 * through defineActions, then arranges four view folders around the editor area through
 * defineLayout.
 */
package com.ibm.ftt.ui.views.navigator;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IPlaceholderFolderLayout;

/**
 * PBResourcePerspective
 * 
 * This is the implementation of IPerspectiveFactory
 * for the PBResourcePerspective.
 */
public class PBResourcePerspective implements IPerspectiveFactory {
	
	private static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor Ltd. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

	/**
	 * Defines the initial layout for a <code>IWorkbenchPage</code>.
	 */
	public void createInitialLayout(IPageLayout layout) {
    defineActions(layout);
	defineLayout(layout);
	}
	/**
	 * Defines the actions for a page.
	 */
	public void defineActions(IPageLayout layout) {
	//--------------------------------------------------
	// Add the NEW wizards
	//--------------------------------------------------
	layout.addNewWizardShortcut("com.ibm.ftt.ui.views.navigator.NewPBLocalProjectWizard");
	layout.addNewWizardShortcut("com.ibm.ftt.ui.views.navigator.NewPBRemoteMvsProjectWizard");
	layout.addNewWizardShortcut("com.ibm.ftt.ui.views.navigator.NewPBRemoteUssProjectWizard");
	layout.addNewWizardShortcut("com.ibm.ftt.ui.views.navigator.NewPBFolderResourceWizard");
	layout.addNewWizardShortcut("com.ibm.ftt.ui.views.navigator.NewPBFileResourceWizard");
	// Show-view shortcuts only add menu entries; the views actually placed on the page come from
	// defineLayout.
	layout.addShowViewShortcut("com.ibm.ftt.ui.views.navigator.PBResourceNavigator");
	layout.addShowViewShortcut("org.eclipse.ui.views.BookmarkNavigator");
	layout.addShowViewShortcut("org.eclipse.ui.views.ContentOutline");
	layout.addShowViewShortcut("org.eclipse.ui.views.PropertySheet");
	layout.addShowViewShortcut("org.eclipse.ui.views.TaskList");
	// Lets the user switch to the systems navigator perspective from the perspective shortcut
	// menu.
	layout.addPerspectiveShortcut("com.ibm.ftt.ui.views.systemsnavigator.perspective");
	}
	/**
	 * Defines the initial layout for a page.
	 */
	public void defineLayout(IPageLayout layout) {
	// Every folder is placed relative to the editor area or to a folder created earlier, named by
	// its id.
	String editorArea = layout.getEditorArea();
	// Top left.
	IFolderLayout topLeft = layout.createFolder(
		"topLeft",
		IPageLayout.LEFT,
		(float)0.26,
		editorArea);
	((IPlaceholderFolderLayout)topLeft).addPlaceholder("org.eclipse.ui.views.BookmarkNavigator");
	// The bookmark view has only a placeholder, so it is not open at first but opens in this
	// folder when shown later; the navigator view is open from the start.
	topLeft.addView("com.ibm.ftt.ui.views.navigator.PBResourceNavigator");

	// Bottom left.
	IFolderLayout bottomLeft = layout.createFolder(
		"bottomLeft",
		IPageLayout.BOTTOM,
		(float)0.50,
		"topLeft");
	// bottomLeft divides the space of topLeft, so topLeft must already exist when bottomLeft is
	// created.
	bottomLeft.addView( IPageLayout.ID_OUTLINE );
	bottomLeft.addView( IPageLayout.ID_PROP_SHEET);


	// Bottom right.
	IFolderLayout bottomRight = layout.createFolder(
		"bottomRight",
		IPageLayout.BOTTOM,
		(float)0.50,
		editorArea);
	// This folder splits the editor area's current space at 0.50 and stacks four views as tabs.
	bottomRight.addView( IPageLayout.ID_TASK_LIST);
	bottomRight.addView("com.ibm.ftt.ui.views.jobnavigator.jobmonitorview");
	bottomRight.addView("com.ibm.ftt.ui.views.navigator.S390ConsoleView");
	bottomRight.addView("com.ibm.ftt.ui.views.tsocommands.tsocommandsview");

	// Top right.
	IFolderLayout topRight = layout.createFolder(
		"topRight",
		IPageLayout.RIGHT,
		(float)0.70,
		editorArea);
	// Created after bottomRight, this folder divides what the editor area still occupies after
	// bottomRight took its share.
	topRight.addView("com.ibm.ftt.ui.views.systemnavigator.systemsview");
	}
}
