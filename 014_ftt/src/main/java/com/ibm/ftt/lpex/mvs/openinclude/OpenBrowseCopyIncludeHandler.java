/*
 * Registers copy/include and JCL member actions on a source editor and decides, each time its
 * context menu opens, which of them to show and enable. The constructor captures the editor, the
 * language manager singleton, the editor's language name and whether that language has include
 * statements. createActions must run before editorContextMenuAboutToShow, because the menu code
 * looks actions up by the string ids that createActions stores on the editor with setAction. Menu
 * items depend on whether the file is remote, connected, a logical file system resource, under
 * Carma Enhanced Edit, and whether the current block selection is usable.
 */
package com.ibm.ftt.lpex.mvs.openinclude;

import com.ibm.ftt.common.team.integration.ITeamRepositoryResolver;
import com.ibm.ftt.common.team.integration.TeamIntegrationPlugin;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.core.language.manager.LanguageManagerResources;
import com.ibm.ftt.jclgen.actions.JclSymbolResolver;
import com.ibm.ftt.jclgen.actions.OpenJCLMemberAction;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.language.manager.impl.Language;
import com.ibm.ftt.language.manager.impl.actions.OpenIncludeMemberAction;
import com.ibm.ftt.language.manager.impl.actions.RefreshCacheAction;
import com.ibm.ftt.lpex.mvs.MvsLpexResources;
import com.ibm.ftt.lpex.mvs.editor.MvsLpex;
import com.ibm.ftt.lpex.mvs.utils.LanguageInfo;
import com.ibm.ftt.lpex.mvs.utils.MenuUtils;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.lpex.core.LpexView;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;

public class OpenBrowseCopyIncludeHandler implements
		ILanguageActionCorrellatorConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2007, 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Supplies the editor and the resource bundle passed to every action created here.
	 */
	private MvsLpex fEditorContributor;
	private SystemzLpex fEditor;
	private ILanguageManager fLanguageManager;
	/**
	 * Stays null when the editor has no usable language; createActions then registers nothing.
	 */
	private String fLanguage = null;
	/**
	 * Gates every copy/include action, both when creating actions and when building the menu; JCL
	 * actions do not depend on it.
	 */
	private boolean fLanguageHasInclude;

	/**
	 * BROWSEON and BROWSEOFF are plain true and false, used as enable flags for the view and
	 * browse actions.
	 */
	private static final boolean BROWSEON = true;
	private static final boolean BROWSEOFF = false;
	
	public OpenBrowseCopyIncludeHandler(MvsLpex editorContributor) {
		fEditorContributor = editorContributor;
		fEditor = editorContributor.getEditor();
		fLanguageManager = LanguageManagerFactory.getSingleton();
		LanguageInfo li = new LanguageInfo(fEditor);
		fLanguage = li.fLanguage;
		fLanguageHasInclude = li.fLanguageHasInclude;
	}

	/**
	 * Returns early without registering anything when the editor has no file or no language. In
	 * each if/else pair the COBOL group is tested first, so a language matching both groups gets
	 * the COBOL labels. The open, view and browse actions differ only in their Mode and label.
	 */
	public void createActions() {

		if (fEditor.getFile() == null) {
			return;
		}

		// The language information is used to pick up the correct menu items.
		if (fLanguage == null) {
			return;
		}

		// Read once here, so every action created below is bound to the view that is active at
		// creation time, not at menu time.
		LpexView lpexView = fEditor.getActiveLpexView();

		// create open copy member action
		if (fLanguageManager.matches(fLanguage, CobolLanguageGroup)
				&& fLanguageHasInclude) {
			IAction action = new OpenIncludeMemberAction(fEditorContributor
					.getResourceBundle(), "openCopyIncludeFile", fEditor, //$NON-NLS-1$
					OpenIncludeMemberAction.Mode.Open, lpexView);
			action.setText(LanguageManagerResources.CobolLanguage_OpenCopyMember);
			fEditor.setAction("openCopyIncludeFile", action); //$NON-NLS-1$
		} else if (fLanguageManager.matches(fLanguage, PliLanguageGroup)
				&& fLanguageHasInclude) {
			IAction action = new OpenIncludeMemberAction(fEditorContributor
					.getResourceBundle(), "openCopyIncludeFile", fEditor, //$NON-NLS-1$
					OpenIncludeMemberAction.Mode.Open, lpexView);
			action.setText(LanguageManagerResources.PliLanguage_OpenIncludeMember);
			fEditor.setAction("openCopyIncludeFile", action); //$NON-NLS-1$
		}

		// create view copy member action
		if (fLanguageManager.matches(fLanguage, CobolLanguageGroup)
				&& fLanguageHasInclude) {
			IAction action = new OpenIncludeMemberAction(fEditorContributor
					.getResourceBundle(), "viewCopyIncludeFile", fEditor, //$NON-NLS-1$
					OpenIncludeMemberAction.Mode.View, lpexView);
			action.setText(LanguageManagerResources.CobolLanguage_ViewCopyMember);
			fEditor.setAction("viewCopyIncludeFile", action); //$NON-NLS-1$
		} else if (fLanguageManager.matches(fLanguage, PliLanguageGroup)
				&& fLanguageHasInclude) {
			IAction action = new OpenIncludeMemberAction(fEditorContributor
					.getResourceBundle(), "viewCopyIncludeFile", fEditor, //$NON-NLS-1$
					OpenIncludeMemberAction.Mode.View, lpexView);
			action.setText(LanguageManagerResources.PliLanguage_ViewIncludeMember);
			fEditor.setAction("viewCopyIncludeFile", action); //$NON-NLS-1$
		}

		// create open jcl member action
		if (fLanguageManager.matches(fLanguage, JclLanguageGroup)) {
			// Gets a symbol resolver for the same view, so the member name it opens can have JCL
			// symbols resolved.
			OpenJCLMemberAction action = new OpenJCLMemberAction(fEditor, false, lpexView);
			action.setSymbolResolver(new JclSymbolResolver(lpexView));
			action
					.setText(LanguageManagerResources.Os390SolutionsEditor_OpenSourceMemberFromJCL);
			fEditor.setAction("openJclFile", action); //$NON-NLS-1$
		}
		
		// create browse copy member action
		if (fLanguageManager.matches(fLanguage, CobolLanguageGroup)
				&& fLanguageHasInclude) {
			IAction action = new OpenIncludeMemberAction(fEditorContributor
					.getResourceBundle(), "browseCopyIncludeFile", fEditor, //$NON-NLS-1$
					OpenIncludeMemberAction.Mode.Browse, lpexView);
			action
					.setText(LanguageManagerResources.CobolLanguage_BrowseCopyMember);
			fEditor.setAction("browseCopyIncludeFile", action); //$NON-NLS-1$
		} else if (fLanguageManager.matches(fLanguage, PliLanguageGroup)
				&& fLanguageHasInclude) {
			IAction action = new OpenIncludeMemberAction(fEditorContributor
					.getResourceBundle(), "browseCopyIncludeFile", fEditor, //$NON-NLS-1$
					OpenIncludeMemberAction.Mode.Browse, lpexView);
			action
					.setText(LanguageManagerResources.PliLanguage_BrowseIncludeMember);
			fEditor.setAction("browseCopyIncludeFile", action); //$NON-NLS-1$
		}		
		
		// create refresh cached copy action
		if (fLanguageManager.matches(fLanguage, CobolLanguageGroup)
				&& fLanguageHasInclude) {
			// Both branches build the same RefreshCacheAction with the same label. Only the
			// language group test differs.
			IAction action = new RefreshCacheAction(fEditorContributor
					.getResourceBundle(), "refreshCache", fEditor, lpexView); //$NON-NLS-1$
			action.setText(LanguageManagerResources.CobolOrPLI_RefreshCachedCopy);
			fEditor.setAction("refreshCache", action); //$NON-NLS-1$
		} else if (fLanguageManager.matches(fLanguage, PliLanguageGroup)
				&& fLanguageHasInclude) {
			IAction action = new RefreshCacheAction(fEditorContributor
					.getResourceBundle(), "refreshCache", fEditor, lpexView); //$NON-NLS-1$
			action.setText(LanguageManagerResources.CobolOrPLI_RefreshCachedCopy);
			fEditor.setAction("refreshCache", action); //$NON-NLS-1$
		}
	}

	/**
	 * Adds items in a fixed order: separator, open, view, browse, refresh, separator, then JCL
	 * open. Each item's enabled state is recomputed from the current selection on every menu
	 * display.
	 */
	public void editorContextMenuAboutToShow(IMenuManager menu) {

		IFile file = fEditor.getFile();
		// Stays false when the editor has no file, which hides the view and refresh items.
		boolean remote = false;
		if (file != null) {
			remote = !PBResourceUtils.isLocal(file);
		}

		if (fLanguageHasInclude) {
			menu.add(new Separator());
			
			// condition on Carma Enhanced Edit 
			boolean isCarmaEnhancedEdit = false;
			// When no resolver is available the file is treated as not under Carma Enhanced Edit,
			// so open and view stay offered.
			ITeamRepositoryResolver teamResolver = TeamIntegrationPlugin.getTeamRepositoryResolver();
			if (teamResolver != null) {
				isCarmaEnhancedEdit = teamResolver.isSharedCarmaEnhancedEdit(fEditor.getFile());
			}
			// Open and View are only offered outside Carma Enhanced Edit
			if (!isCarmaEnhancedEdit) {
				addAction(menu, "openCopyIncludeFile");  //$NON-NLS-1$
				if (remote) {
					addAction(menu, "viewCopyIncludeFile"); //$NON-NLS-1$
				}
			}
			
			// Browse is added whether or not Carma Enhanced Edit applies.
			addAction(menu, "browseCopyIncludeFile"); //$NON-NLS-1$

			/**
			 * Enable and disable individual actions based on selection
			 */
			if (fEditor.getAction("browseCopyIncludeFile") != null) { //$NON-NLS-1$
				// One selection test drives all three actions together. The view action is touched
				// only when remote, matching the case where it was added to the menu.
				if (!isValidCopyIncludeSelection()) {
					((OpenIncludeMemberAction) fEditor
							.getAction("openCopyIncludeFile")).setEnabled(false); //$NON-NLS-1$ 
					if (remote ) {
						((OpenIncludeMemberAction) fEditor
								.getAction("viewCopyIncludeFile")).setEnabled(BROWSEOFF); //$NON-NLS-1$
					}
					((OpenIncludeMemberAction) fEditor
							.getAction("browseCopyIncludeFile")).setEnabled(BROWSEOFF); //$NON-NLS-1$
				} else {
					((OpenIncludeMemberAction) fEditor
							.getAction("openCopyIncludeFile")).setEnabled(true); //$NON-NLS-1$
					if (remote ) {
						((OpenIncludeMemberAction) fEditor
								.getAction("viewCopyIncludeFile")).setEnabled(BROWSEON); //$NON-NLS-1$
					}
					((OpenIncludeMemberAction) fEditor
							.getAction("browseCopyIncludeFile")).setEnabled(BROWSEON); //$NON-NLS-1$
				}
			}

			// add refresh cached copy action
			if (file != null) {
				// connected needs a remote physical file whose system reports connected. offline
				// is true for logical file system resources.
				boolean connected = isOnline(file);
				boolean offline   = isOffline(file);
				// Refresh appears only for a remote file that is connected and not a logical file
				// system resource, and only if createActions registered it.
				if ((remote && connected && !offline)
						&& fEditor.getAction("refreshCache") != null) { //$NON-NLS-1$
					addAction(menu, "refreshCache"); //$NON-NLS-1$

					if (!isValidCopyIncludeSelection()) {
						((RefreshCacheAction) fEditor.getAction("refreshCache")).setEnabled(false); //$NON-NLS-1$
					}
					else {
						((RefreshCacheAction) fEditor.getAction("refreshCache")).setEnabled(true); //$NON-NLS-1$
					}
				}
			}

			menu.add(new Separator());
			
		}
		
		// Checked outside the include block, so a JCL editor gets this item even when
		// fLanguageHasInclude is false.
		if (file != null && fLanguageManager.matches(fLanguage, JclLanguageGroup)) {
			addAction(menu, "openJclFile"); //$NON-NLS-1$
			
			if (!isValidJCLMemberNameSelection()) {
				((OpenJCLMemberAction) fEditor
						.getAction("openJclFile")).setEnabled(false); //$NON-NLS-1$ 
			} else {
				((OpenJCLMemberAction) fEditor
						.getAction("openJclFile")).setEnabled(true); //$NON-NLS-1$ 
			}
		}
	}

	/**
	 * Always false for local resources. For remote ones it looks up the remote physical file of
	 * the editor's file, finds its system and reports that system's connection state. A missing
	 * physical file yields false.
	 */
	private boolean isOnline(IResource resource) {

		boolean retVal = false;
		if (resource != null) {
			if (!PBResourceUtils.isLocal(resource)) {
				IPhysicalFile pRes = (IPhysicalFile) PBResourceUtils
						.getRemotePhysicalResource(fEditor.getFile());
				if (pRes != null) {
					IOSImage system = PBResourceUtils.findSystem(pRes);
					retVal = PBResourceUtils.isConnected(system);
				}
			}
		}
		return retVal;
	}
	/**
	 * True only for a logical file system resource; null or other resources give false.
	 */
	private boolean isOffline(IResource resource) {

		boolean retVal = false;
		if (resource != null) {
			if (PBResourceMvsUtils.isLogicalFSResource(resource)) {
				return true;
			}
		}
		return retVal;
	}

	/**
	 * For JCL the menu item is only enabled when the user has selected some
	 * text.
	 */
	private boolean isValidJCLMemberNameSelection() {

		// Any non-empty block text counts. The text is not trimmed, so a block of only spaces
		// still enables the action.
		LpexView lpexView = fEditor.getActiveLpexView();

		String hilightedText = lpexView
				.query(MvsLpexResources.OpenCopyIncludeMemberAction_blockText);
		if (hilightedText == null || hilightedText.equals("")) { //$NON-NLS-1$
			return false;
		}
		return true;
	}

	/**
	 * The selection is valid when the block text in the active view parses as
	 * an include statement naming a member.
	 */
	private boolean isValidCopyIncludeSelection() {

		boolean validSelection = false;

		LpexView lpexView = fEditor.getActiveLpexView();

		String hilightedText = lpexView
				.query(MvsLpexResources.OpenCopyIncludeMemberAction_blockText);
		// Needs both block text and a block located in this same view. A selection made in another
		// view of the document leaves the result false.
		if ((hilightedText != null) && (lpexView.getBlockView() == lpexView)) {

			// Trimmed so surrounding blanks in the block do not change how the include statement
			// parses.
			hilightedText = hilightedText.trim();

			// get the ILanguage object for the source editor
			ILanguage source = fLanguageManager.getLanguage(fLanguage);

			// get the language object modeling the include language
			ILanguage include = source.getIncludeLanguageOwner();

			// does the include statement parse correctly ?
			if (include != null) {
				// The include language's parser extracts a member name from the text. Only a
				// non-null, non-empty name makes the selection valid. A source language with no
				// include-language owner always gives false.
				String member = ((Language) include)
						.parseIncludeStatement(hilightedText);
				if (member != null && member.length() != 0) {
					validSelection = true;
				}
			}
		}
		return validSelection;
	}

	/**
	 * Delegates to MenuUtils with this handler's editor, which resolves the action from its id.
	 */
	private void addAction(IMenuManager menu, String actionName) {
		MenuUtils.addAction(fEditor, menu, actionName);
	}
	
}
