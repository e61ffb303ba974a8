/*
 * Defines the base z/OS development perspective as an Eclipse perspective factory.
 * createInitialLayout registers show-view shortcuts, splits the page around the editor into
 * top-left, bottom-left and bottom-right folders, and fills them. It then calls
 * createInitialRseLayout, which adds a Remote System Explorer navigation folder to the right, puts
 * the table view in the bottom-right folder, adds more shortcuts and action sets, and turns off
 * RSE's Unix and Linux system types. The three folders are kept in fields so that subclasses can
 * add views to them through the protected getters after this layout has run.
 */
package com.ibm.ftt.projects.view.ui.views;

import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.RSEPreferencesManager;
import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class ZOSDevelopmentPerspective implements IPerspectiveFactory {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005, 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-LS-1$

	// IDs of related perspectives
	public static final String EST_PERSPECTIVE_ID = "com.ibm.etools.est.ui.perspective.EstPerspective"; //$NON-LS-1$
	public static final String FA_PERSPECTIVE_ID = "com.ibm.etools.fa.perspective.FAPerspective"; //$NON-LS-1$
	public static final String DATA_PERSPECTIVE_ID = "com.ibm.datatools.core.internal.ui.perspective"; //$NON-LS-1$
	public static final String CICS_SM_PERSPECTIVE_ID = "com.ibm.cics.core.ui.sm.perspective"; //$NON-LS-1$
	public static final String AIX_COBOL_PERSPECTIVE_ID = "com.ibm.etools.unix.cobol.perspective"; //$NON-LS-1$
	public static final String REMOTE_CPP_PERSPECTIVE_ID = "org.eclipse.ptp.rdt.ui.remoteCPerspective"; //$NON-LS-1$

	
	// ID of the Properties Manager view
	protected static final String PROPERTIES_MANAGER_VIEW_ID = "com.ibm.ftt.ui.properties.propertiesmanagerview"; //$NON-LS-1$
	
	// ID of the Start view
	protected static final String START_VIEW_ID = "com.ibm.rdz.start.ui.views.TaskFlowView"; //$NON-LS-1$
	
	// ID of the z/OS file system mapping view
	protected static final String ZOS_FILE_SYSTEM_MAPPING_VIEW_ID = "com.ibm.ftt.rse.mvs.client.ui.views.mappingview"; //$NON-LS-1$
	
	// ID of the snippets view
	protected static final String SNIPPETS_VIEW_ID = "org.eclipse.wst.common.snippets.internal.ui.SnippetsView"; //$NON-LS-1$
	
	/**
	 * The Carma Repositories view
	 */
	protected static final String CARMA_REPOSITORIES_VIEW_ID = "com.ibm.carma.views.CarmaBrowser"; //$NON-LS-1$
	
	/**
	 * The Lookup view for FA
	 */
	protected static final String FA_LOOKUP_VIEW_ID = "com.ibm.etools.fa.view.lookup.LookupView"; //$NON-LS-1$
	
	/**
	 * The team artifacts view
	 */
	protected static final String RTC_TEAM_ARTIFACTS_VIEW_ID = "com.ibm.team.process.rcp.ui.teamArtifactsNavigator"; //$NON-LS-1$
	
	// ID of the AIX remote reconciler view
	protected static final String AIX_RECONCILER_VIEW_ID = "com.ibm.etools.unix.ui.view.remoteReconciler"; //$NON-LS-1$
	
	// IDs of the remote hierarchy and commands views
	protected static final String AIX_CALL_HIERARCHY_VIEW_ID = "org.eclipse.ptp.rdt.ui.callHierarchy"; //$NON-LS-1$
	protected static final String AIX_TYPE_HEIRARCHY_VIEW_ID = "org.eclipse.ptp.rdt.ui.typeHierarchy"; //$NON-LS-1$
	protected static final String AIX_COMMANDS_VIEW_ID = "org.eclipse.rse.shells.ui.view.commandsView"; //$NON-LS-1$

	
	/**
	 * Set only by createInitialLayout. Each stays null until that method has run, and a later call
	 * replaces them with the folders of the new layout.
	 */
	private IFolderLayout _topLeft;
	private IFolderLayout _bottomLeft;
	private IFolderLayout _bottomRight;
	
	public void createInitialLayout(IPageLayout layout) {

		// Shortcuts only list views in the Show View menu and open nothing. The views actually
		// placed on the page are the ones added to folders below.
		layout.addShowViewShortcut(IPageLayout.ID_BOOKMARKS);
		layout.addShowViewShortcut(IPageLayout.ID_OUTLINE);
		layout.addShowViewShortcut(IPageLayout.ID_PROP_SHEET);
		layout.addShowViewShortcut(SNIPPETS_VIEW_ID);
		layout.addShowViewShortcut(ZOS_FILE_SYSTEM_MAPPING_VIEW_ID);		
		layout.addShowViewShortcut("com.ibm.tpf.connectionmgr.errorlist.zOSErrorListView");
		layout.addShowViewShortcut(PROPERTIES_MANAGER_VIEW_ID);
		layout.addShowViewShortcut(START_VIEW_ID);
		
		layout.addShowViewShortcut(CARMA_REPOSITORIES_VIEW_ID);
		layout.addShowViewShortcut(FA_LOOKUP_VIEW_ID);
		layout.addShowViewShortcut(RTC_TEAM_ARTIFACTS_VIEW_ID);

		
		layout.addActionSet("org.eclipse.debug.ui.launchActionSet");

		String editorArea = layout.getEditorArea();

		// Ratio 0.25 with LEFT gives the new folder the left quarter of the editor area's space
		// and leaves three quarters to the editor.
		_topLeft = layout.createFolder("topLeft", IPageLayout.LEFT, (float) 0.25, editorArea);
		// A placeholder reserves the spot without opening the view, so bookmarks appear here only
		// once the user opens them.
		_topLeft.addPlaceholder(IPageLayout.ID_BOOKMARKS);

		// The reference "topLeft" must match the id given to the folder above, so that folder has
		// to exist first. A ratio of 0.5 splits it into equal top and bottom halves.
		_bottomLeft = layout.createFolder("bottomLeft", IPageLayout.BOTTOM, (float) .50, "topLeft");
		_bottomLeft.addView(IPageLayout.ID_PROP_SHEET);
		_bottomLeft.addView(IPageLayout.ID_OUTLINE);

		// Splits the editor area as it stands after the left folder was carved off, so this folder
		// sits under the editor's column only.
		_bottomRight = layout.createFolder("bottomRight", IPageLayout.BOTTOM, (float) .50, editorArea);
		_bottomRight.addView(START_VIEW_ID);
		_bottomRight.addView("com.ibm.tpf.connectionmgr.errorlist.zOSErrorListView");
		_bottomRight.addView(ZOS_FILE_SYSTEM_MAPPING_VIEW_ID);
		_bottomRight.addView(PROPERTIES_MANAGER_VIEW_ID);
		_bottomRight.addView(SNIPPETS_VIEW_ID);

		// Passes the bottom-right folder so the RSE layout can add its table view next to the
		// views above. A subclass's override of createInitialRseLayout is the one reached here.
		createInitialRseLayout(layout, _bottomRight);
	}
	
	public void createInitialRseLayout(IPageLayout layout, IFolderLayout bottomRight) {
		
		String editorArea = layout.getEditorArea();

		// Ratio 0.7 with RIGHT keeps 70 percent for the editor and gives this new folder the right
		// 30 percent. The first argument is a new folder id, not a view id.
		IFolderLayout folder = layout.createFolder("com.ibm.etools.systems.core.ui.view.NavFolder", IPageLayout.RIGHT, (float) 0.7, editorArea);
		folder.addView("org.eclipse.rse.ui.view.systemView");

		bottomRight.addView("org.eclipse.rse.ui.view.systemTableView");
		
		layout.addShowViewShortcut("org.eclipse.rse.ui.view.systemView");
		layout.addShowViewShortcut("org.eclipse.rse.ui.view.systemTableView");
		layout.addShowViewShortcut("org.eclipse.rse.shells.ui.view.commandsView");
		layout.addShowViewShortcut("org.eclipse.rse.ui.view.systemTableView");
		layout.addShowViewShortcut("org.eclipse.rse.ui.view.systemView");
		layout.addShowViewShortcut(IPageLayout.ID_PROP_SHEET);
		layout.addPerspectiveShortcut("org.eclipse.debug.ui.DebugPerspective");
		layout.addPerspectiveShortcut(EST_PERSPECTIVE_ID);
		layout.addPerspectiveShortcut(FA_PERSPECTIVE_ID);	
		layout.addPerspectiveShortcut(DATA_PERSPECTIVE_ID);

		layout.addPerspectiveShortcut("com.ibm.cics.core.ui.sm.perspective"); //$NON-LS-1$

		
		layout.addActionSet("org.eclipse.debug.ui.launchActionSet");
		layout.addActionSet("org.eclipse.debug.ui.debugActionSet");

		// Disable RSE's Unix and Linux system types
		IRSESystemType t = RSECorePlugin.getTheCoreRegistry().getSystemTypeById(IRSESystemType.SYSTEMTYPE_UNIX_ID);
		// Writes an RSE preference rather than a layout setting, so the effect is not confined to
		// this perspective's page.
		RSEPreferencesManager.setIsSystemTypeEnabled(t, false);
		t = RSECorePlugin.getTheCoreRegistry().getSystemTypeById(IRSESystemType.SYSTEMTYPE_LINUX_ID);
		RSEPreferencesManager.setIsSystemTypeEnabled(t, false);		
	}

	/**
	 * Returns null if called before createInitialLayout, which is why subclasses call
	 * super.createInitialLayout before using the getters.
	 */
	protected IFolderLayout getTopLeft() {
		return _topLeft;
	}
	protected IFolderLayout getBottomLeft() {
		return _bottomLeft;
	}
	protected IFolderLayout getBottomRight() {
		return _bottomRight;
	}
}
