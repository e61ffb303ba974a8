package com.ibm.ftt.lpex.mvs.jclnavigation;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.core.language.manager.LanguageManagerResources;
import com.ibm.ftt.jclgen.actions.JclSymbolResolver;
import com.ibm.ftt.jclgen.actions.NavigateToDatasetAction;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.lpex.mvs.MvsLpexResources;
import com.ibm.ftt.lpex.mvs.editor.MvsLpex;
import com.ibm.ftt.lpex.mvs.utils.JCLNavigationUtils;
import com.ibm.ftt.lpex.mvs.utils.LanguageInfo;
import com.ibm.ftt.lpex.mvs.utils.MenuUtils;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.lpex.core.LpexView;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;

/**
 * Creates global actions associated with a dataset name and updates menus when the context menu is shown.
 */
public class NavigateToDatasetHandler implements ILanguageActionCorrellatorConstants {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private MvsLpex fEditorContributor;

	private SystemzLpex fEditor;

	private ILanguageManager fLanguageManager;

	private String fLanguage = null;

	/**
	 * Constructor, determines the language of the editor
	 * 
	 * @param editorContributor contributor for the active editor
	 */
	public NavigateToDatasetHandler(MvsLpex editorContributor) {
		// The action is registered under "navigateToDataset"; editorContextMenuAboutToShow looks
		// it up by that same key.
		this.fEditorContributor = editorContributor;
		this.fEditor = editorContributor.getEditor();
		this.fLanguageManager = LanguageManagerFactory.getSingleton();

		// calculate language for the editor once now so that we don't have to
		// do it on every context menu show
		LanguageInfo li = new LanguageInfo(this.fEditor);
		// The language is fixed at construction; a later language change is not seen by this
		// handler.
		this.fLanguage = li.fLanguage;
	}

	/**
	 * Create the global navigate to dataset action
	 */
	public void createActions() {

		// must have an file to do anything!
		IFile file = this.fEditor.getFile();
		// Without a file or language no action is registered, so the context menu code must not
		// reach the lookup.
		if (file == null)
			return; // there was no file?

		// must have a language, don't know what actions to set up if we don't have a language
		if (this.fLanguage == null)
			return; // there was no language?

		// get the active lpex view of the editor
		LpexView lpexEditor = this.fEditor.getActiveLpexView();

		// declare an editor action
		IAction action;

		// add the NavigateToDataset action if language is JCL
		if (this.fLanguageManager.matches(this.fLanguage, JclLanguageGroup)) {
			// The action is bound to the view active now; a later split view still uses this one.
			action = new NavigateToDatasetAction(this.fEditor, lpexEditor);
			((NavigateToDatasetAction) action).setSymbolResolver(new JclSymbolResolver(lpexEditor));
			action.setText(LanguageManagerResources.JCLNavigation_NavigateToDataset);
			this.fEditor.setAction("navigateToDataset", action);
		}
	}

	/**
	 * Dynamically add actions to the context menu for the editor
	 * @param menu the menu we need to update
	 */
	public void editorContextMenuAboutToShow(IMenuManager menu) {

		// must have an file to do anything!
		IFile file = this.fEditor.getFile();
		if (file == null)
			return; // there was no file?

		// only show navigate actions for remote data sets that are online
		// and not taken offline for the MVS plugin
		boolean isRemote = !PBResourceUtils.isLocal(file);
		boolean isOnline = JCLNavigationUtils.isOnline(file);
		boolean isOffline = JCLNavigationUtils.isOffline(file);
		// The item is added only for remote files that are online and not marked offline;
		// otherwise the menu is left unchanged.
		if (!isRemote || !isOnline || isOffline)
			return;

		// check for language
		if (this.fLanguageManager.matches(this.fLanguage, JclLanguageGroup)) {
			// add the action to this menu
			this.addAction(menu, "navigateToDataset");
			if (!isValidJCLDatasetNameSelection()) {
				// This cast assumes createActions registered the action; if it did not, getAction
				// may give null and setEnabled would throw.
				NavigateToDatasetAction action = (NavigateToDatasetAction) this.fEditor.getAction("navigateToDataset");
				action.setEnabled(false);
			} else {
				NavigateToDatasetAction action = (NavigateToDatasetAction) this.fEditor.getAction("navigateToDataset");
				action.setEnabled(true);
			}
		}
	}

	private boolean isValidJCLDatasetNameSelection() {
		// get the current Lpex view
		LpexView lpexView = this.fEditor.getActiveLpexView();

		// get all the information about selected text
		String hilightedText = lpexView.query(MvsLpexResources.hilightedText);

		// The following should return the entire line even when no text is hilighted. Otherwise set to null
		String line = lpexView.query(MvsLpexResources.JCLNavigation_entireLine);

		// A blank or absent selection disables the action before any row numbers are read.
		if (hilightedText == null || hilightedText.trim().equalsIgnoreCase("")) //$NON-NLS-1$
			return false;
		else {
			// make all of the strings upper case
			line = line.toUpperCase();
			// Upper-casing does not affect the result here; the trimmed text is only tested for
			// being empty.
			hilightedText = hilightedText.toUpperCase();

			String rowStartStr = lpexView.query(MvsLpexResources.blockRowStart);
			String rowEndStr = lpexView.query(MvsLpexResources.blockRowEnd);
			int rowStart = 0;
			int rowEnd = 0;
			try {
				// A non-numeric or null row value disables the action; null also raises
				// NumberFormatException from parseInt.
				rowStart = Integer.parseInt(rowStartStr);
			} catch (NumberFormatException nfe) {
				// The log text names OpenJCLProcedureHandler though the failure is in this class.
				LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.lpex.mvs.jclnavigation.OpenJCLProcedureHandler: returned invalid block selection top row number ", "com.ibm.ftt.lpex.systemz", nfe);
				return false;
			}
			try {
				rowEnd = Integer.parseInt(rowEndStr);
			} catch (NumberFormatException nfe) {
				LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.lpex.mvs.jclnavigation.NavigateToDatasetHandler: returned invalid block selection bottom row number ", "com.ibm.ftt.lpex.systemz", nfe);
				return false;
			}

			// Single line selection
			if ((rowEnd - rowStart) != 0) {
				// A selection spanning rows, e.g. rows 3 to 4, disables the action; only rowStart
				// equal to rowEnd passes.
				return false;
			} else {
				// String isn't empty, we have a valid data set name
				hilightedText = hilightedText.trim();

				// Any non-blank single-row selection counts; the text is not checked against data
				// set name rules.
				if (!hilightedText.equals(""))
					return true;
				else
					return false;
			}
		}
	}

	private void addAction(IMenuManager menu, String actionName) {
		MenuUtils.addAction(this.fEditor, menu, actionName);
	}

}
