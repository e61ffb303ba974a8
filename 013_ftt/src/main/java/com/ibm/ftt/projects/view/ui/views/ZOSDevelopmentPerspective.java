/*
 * Builds the starting Eclipse workbench page for a z/OS development perspective. It registers
 * view, perspective and action-set shortcuts, then splits the space around the editor area into
 * three view folders. createInitialRseLayout then adds a fourth folder on the editor's right with
 * the RSE navigator. It also puts the RSE table view into the bottom-right folder and switches off
 * the Unix and Linux RSE system types. The three folders are kept in fields so a subclass can add
 * views to them after calling createInitialLayout; the getters return null until that call has
 * run.
 */
package com.ibm.ftt.projects.view.ui.views;

import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.RSEPreferencesManager;
import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class ZOSDevelopmentPerspective implements IPerspectiveFactory {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005, 2022 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
    public static final String EST_PERSPECTIVE_ID = "com.ibm.etools.est.ui.perspective.EstPerspective";
    public static final String FA_PERSPECTIVE_ID = "com.ibm.etools.fa.perspective.FAPerspective";
    public static final String DATA_PERSPECTIVE_ID = "com.ibm.datatools.core.internal.ui.perspective";
    public static final String CICS_SM_PERSPECTIVE_ID = "com.ibm.cics.core.ui.sm.perspective";
    public static final String AIX_COBOL_PERSPECTIVE_ID = "com.ibm.etools.unix.cobol.perspective";
    public static final String REMOTE_CPP_PERSPECTIVE_ID = "org.eclipse.ptp.rdt.ui.remoteCPerspective";
    public static final String EGIT_PERSPECTIVE_ID = "org.eclipse.egit.ui.GitRepositoryExploring";
    
	protected static final String PROPERTIES_MANAGER_VIEW_ID = "com.ibm.ftt.ui.properties.propertiesmanagerview";
	protected static final String CHEAT_SHEETS_ID = "org.eclipse.ui.cheatsheets.views.CheatSheetView";
	protected static final String ZOS_FILE_SYSTEM_MAPPING_VIEW_ID = "com.ibm.ftt.rse.mvs.client.ui.views.mappingview";
	protected static final String SNIPPETS_VIEW_ID = "org.eclipse.wst.common.snippets.internal.ui.SnippetsView";
	protected static final String CARMA_REPOSITORIES_VIEW_ID = "com.ibm.carma.views.CarmaBrowser";
	protected static final String FA_LOOKUP_VIEW_ID = "com.ibm.etools.fa.view.lookup.LookupView";
	protected static final String RTC_TEAM_ARTIFACTS_VIEW_ID = "com.ibm.team.process.rcp.ui.teamArtifactsNavigator";	
	protected static final String AIX_RECONCILER_VIEW_ID = "com.ibm.etools.unix.ui.view.remoteReconciler";
	protected static final String AIX_CALL_HIERARCHY_VIEW_ID = "org.eclipse.ptp.rdt.ui.callHierarchy";
	protected static final String AIX_TYPE_HEIRARCHY_VIEW_ID = "org.eclipse.ptp.rdt.ui.typeHierarchy";
	protected static final String AIX_COMMANDS_VIEW_ID = "org.eclipse.rse.shells.ui.view.commandsView";
	protected static final String EGIT_REPO_VIEW_ID = "org.eclipse.egit.ui.RepositoriesView";
	protected static final String EGIT_STAGING_VIEW_ID = "org.eclipse.egit.ui.StagingView";
	
	protected static final String REALTIME_PARSING_ID = "com.ibm.ftt.projects.core.RealtimeParsingActionSet";	


	/**
	 * Set only by createInitialLayout and read through the protected getters, so subclasses must
	 * call the parent's createInitialLayout before using them.
	 */
	private IFolderLayout _topLeft;
	private IFolderLayout _bottomLeft;
	private IFolderLayout _bottomRight;
		
	public void createInitialLayout(IPageLayout layout) {
		layout.addShowViewShortcut(IPageLayout.ID_BOOKMARKS);
		layout.addShowViewShortcut(IPageLayout.ID_OUTLINE);
		layout.addShowViewShortcut(IPageLayout.ID_PROP_SHEET);		

		layout.addShowViewShortcut(SNIPPETS_VIEW_ID);
		layout.addShowViewShortcut(ZOS_FILE_SYSTEM_MAPPING_VIEW_ID);
		layout.addShowViewShortcut("com.ibm.tpf.connectionmgr.errorlist.zOSErrorListView");
		layout.addShowViewShortcut(PROPERTIES_MANAGER_VIEW_ID);
		layout.addShowViewShortcut(CARMA_REPOSITORIES_VIEW_ID);
		layout.addShowViewShortcut(FA_LOOKUP_VIEW_ID);
		layout.addShowViewShortcut(RTC_TEAM_ARTIFACTS_VIEW_ID);		
		layout.addShowViewShortcut(EGIT_REPO_VIEW_ID);
		layout.addShowViewShortcut(EGIT_STAGING_VIEW_ID);

		// The launch action set is added to the page's menus and toolbar directly, apart from the
		// RSE action sets added later.
		layout.addActionSet("org.eclipse.debug.ui.launchActionSet");
		
		String editorArea = layout.getEditorArea();
		
		
		// With LEFT and a ratio of 0.25, the new folder takes the left quarter of the editor
		// area's space and the editor keeps the other three quarters. Only a placeholder is added,
		// so Bookmarks gets a home here but is not opened by default.
		_topLeft = layout.createFolder("topLeft", IPageLayout.LEFT, 0.25f, editorArea);
		_topLeft.addPlaceholder(IPageLayout.ID_BOOKMARKS);

		// The string "topLeft" refers to the folder created just above, so this call must follow
		// it. With BOTTOM and 0.6, topLeft keeps the upper 60% of its column and this folder gets
		// the lower 40%.
		_bottomLeft = layout.createFolder("bottomLeft", IPageLayout.BOTTOM, 0.6f, "topLeft");  //$NON-NLS-1$
		_bottomLeft.addView(IPageLayout.ID_PROP_SHEET);
		_bottomLeft.addView(IPageLayout.ID_OUTLINE);
				
		// Splits the editor area's remaining space again: the editor keeps the upper 60% and this
		// folder takes the lower 40%.
		_bottomRight = layout.createFolder("bottomRight", IPageLayout.BOTTOM, 0.60f, editorArea);  //$NON-NLS-1$
		_bottomRight.addView("com.ibm.tpf.connectionmgr.errorlist.zOSErrorListView");
		_bottomRight.addView(ZOS_FILE_SYSTEM_MAPPING_VIEW_ID);
		_bottomRight.addView(PROPERTIES_MANAGER_VIEW_ID);
		_bottomRight.addView(SNIPPETS_VIEW_ID);
		_bottomRight.addView(EGIT_STAGING_VIEW_ID);

        // Runs last because the RSE navigation folder splits the editor area once more, after the
        // left and bottom folders have taken their share.
        createInitialRseLayout(layout, _bottomRight);
	}

	
	/**
	 * Creates the RSE related views, shortcuts and action sets, and disables
	 * the Unix and Linux system types.
	 * 
	 * @param layout the page layout
	 * @param bottomRight the folder that receives the RSE table view
	 */
	public void createInitialRseLayout(IPageLayout layout, IFolderLayout bottomRight)
	{		
		
		// The editor area ID is read from the given layout again, so the method does not depend on
		// state set by createInitialLayout.
		String editorArea = layout.getEditorArea();
		
        //
        // RSE navigation folder to the right of the editor area
        //
        IFolderLayout folder =
            layout.createFolder(
                "com.ibm.etools.systems.core.ui.view.NavFolder",
                IPageLayout.RIGHT, 
                0.75f, 
                editorArea);
		folder.addView("org.eclipse.rse.ui.view.systemView");
		// Goes into the folder passed in, which from createInitialLayout is the bottom-right
		// folder, so the table view is added after the views placed there earlier.
		bottomRight.addView("org.eclipse.rse.ui.view.systemTableView");
		
		layout.addShowViewShortcut("org.eclipse.rse.ui.view.systemView");
		layout.addShowViewShortcut("org.eclipse.rse.ui.view.systemTableView");
		layout.addShowViewShortcut(AIX_COMMANDS_VIEW_ID);
		layout.addShowViewShortcut("org.eclipse.rse.ui.view.systemTableView");
		layout.addShowViewShortcut("org.eclipse.rse.ui.view.systemView");
		layout.addShowViewShortcut(IPageLayout.ID_PROP_SHEET);
		
		// Related perspectives
		layout.addPerspectiveShortcut("org.eclipse.debug.ui.DebugPerspective");
		layout.addPerspectiveShortcut(EST_PERSPECTIVE_ID);
		layout.addPerspectiveShortcut(FA_PERSPECTIVE_ID);
		layout.addPerspectiveShortcut(DATA_PERSPECTIVE_ID);
		layout.addPerspectiveShortcut(CICS_SM_PERSPECTIVE_ID);
		layout.addPerspectiveShortcut(EGIT_PERSPECTIVE_ID);
		
		// Action sets
		layout.addActionSet(REALTIME_PARSING_ID);
		layout.addActionSet("org.eclipse.debug.ui.launchActionSet");
		layout.addActionSet("org.eclipse.debug.ui.debugActionSet");

		// Hide Unix and Linux connection types
		IRSESystemType luw = RSECorePlugin.getTheCoreRegistry().getSystemTypeById("org.eclipse.rse.systemtype.unix");			
		RSEPreferencesManager.setIsSystemTypeEnabled(luw, false);
		IRSESystemType lnx = RSECorePlugin.getTheCoreRegistry().getSystemTypeById("org.eclipse.rse.systemtype.linux");			
		RSEPreferencesManager.setIsSystemTypeEnabled(lnx, false);
	}

	/**
	 * @return the topLeft
	 */
	protected IFolderLayout getTopLeft() {
		// Null until createInitialLayout has created the folder.
		return _topLeft;
	}

	/**
	 * @return the bottomLeft
	 */
	protected IFolderLayout getBottomLeft() {
		return _bottomLeft;
	}

	/**
	 * @return the bottomRight
	 */
	protected IFolderLayout getBottomRight() {
		return _bottomRight;
	}
}
