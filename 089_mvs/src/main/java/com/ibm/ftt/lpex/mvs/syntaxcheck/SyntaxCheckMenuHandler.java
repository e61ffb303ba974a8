/*
 * Registers syntax-check and refresh-dependencies actions on a text editor and later places them
 * in the editor's context menu. The constructor works out the edited file and its language once,
 * and every later decision reads those fields. createActions must run before
 * editorContextMenuAboutToShow, because the menu code finds actions by id on the editor and leaves
 * out those it cannot find; only the remote-remote action is created on demand. Which entries
 * appear depends on the language group (COBOL, PL/I or HLASM), whether the file is local,
 * logical-FS or on a connected remote system, the installed products and platform, and whether the
 * editor has unsaved changes, which switches labels to save-and-check text.
 */
package com.ibm.ftt.lpex.mvs.syntaxcheck;

import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.lpex.mvs.MvsLpexResources;
import com.ibm.ftt.lpex.mvs.editor.MvsLpex;
import com.ibm.ftt.lpex.mvs.utils.LanguageInfo;
import com.ibm.ftt.lpex.mvs.utils.MenuUtils;
import com.ibm.ftt.lpex.mvs.utils.ViewUtils;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;
import com.ibm.idz.system.util.ProductUtils;
import com.ibm.idz.system.util.SystemUtils;
import com.ibm.lpex.alef.LpexPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.IUpdate;

/**
 * Implementing the constants interface gives unqualified access to the language group names such
 * as CobolLanguageGroup, PliLanguageGroup and HlasmLanguageGroup.
 */
public class SyntaxCheckMenuHandler implements ILanguageActionCorrellatorConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " + //$NON-NLS-1$
			"Copyright IBM Corp. 2007 All rights reserved.  " + //$NON-NLS-1$
			"US Government Users Restricted Rights - " + //$NON-NLS-1$
			"Use, duplication or disclosure restricted by GSA " + //$NON-NLS-1$
			"ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private ITextEditor fEditor = null;
	private ILanguageManager fLanguageManager;

	private String fLanguage = null;
	private boolean fLanguageIsTopLevel;
	/**
	 * Stays null when the editor is not a SystemzLpex and its input neither is nor adapts to a
	 * file; createActions and the context menu then add nothing.
	 */
	private IResource fResource = null;
	/**
	 * When null, items go to the end of the menu; otherwise they are appended into the named
	 * group.
	 */
	private String fAppendToGroupName = null;
	
	/**
	 * Creates a handler for the editor of the given contributor.
	 */
	public SyntaxCheckMenuHandler(MvsLpex editorContributor) {
		this(editorContributor.getEditor());
	}

	/**
	 * Resolves the file in priority order: a SystemzLpex editor's own file, then a file editor
	 * input, then an IFile adapter of the input. LanguageInfo is built even from a null resource,
	 * and fLanguage may come back null, which createActions treats as unknown.
	 */
	public SyntaxCheckMenuHandler(ITextEditor editor) {
		fEditor = editor;
		fLanguageManager = LanguageManagerFactory.getSingleton();
		if (editor instanceof SystemzLpex) {
			fResource = ((SystemzLpex)editor).getFile();
		} else {
			IEditorInput input = editor.getEditorInput();
			if (input instanceof IFileEditorInput) {
				fResource = ((IFileEditorInput)input).getFile();
			} else if (input.getAdapter(IFile.class) != null) {
				fResource = input.getAdapter(IFile.class);
			}
		}
		LanguageInfo li = new LanguageInfo(fResource);
		fLanguageIsTopLevel = li.fLanguageIsTopLevel;
		fLanguage = li.fLanguage;
	}

	/**
	 * creates actions for this editor
	 *
	 */
	public void createActions() {

		// cannot create actions if we do not know the resource
		if (fResource == null) {
			return;
		}

		// cannot create actions if we do not know the language
		if (fLanguage == null) {
			return;
		}


		// Offline here means the resource belongs to a logical file system.
		boolean offline = this.isOffline(fResource);

		if (fLanguageIsTopLevel) {
			//it is a top level language

			if (fLanguageManager.matches(fLanguage, CobolLanguageGroup) ||
				fLanguageManager.matches(fLanguage, PliLanguageGroup) ) {
				// A local COBOL or PL/I file in a logical file system gets the local-remote check
				// under id LocalSyntaxCheck2 plus refresh dependencies. Any other local file gets
				// only the plain local check under id LocalSyntaxCheck.
				if (PBResourceUtils.isLocal(fResource)) {
					if (offline) {
						IAction action;

						// Local-Remote Syntax Check
						action = new PBLocalRemoteSyntaxCheckFromEditorAction(
								LpexPlugin.getResourceBundle(),
								MvsLpexResources.Os390SolutionsEditor_ContentAssistProposal1,
								fEditor);
						fEditor.setAction(MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck2, action);
						action = new RefreshDependenciesFromEditorAction(
						            LpexPlugin.getResourceBundle(),
						            MvsLpexResources.Os390SolutionsEditor_ContentAssistProposal1,
								    fEditor);						
						fEditor.setAction(MvsLpexResources.Os390SolutionsEditor_LocalDependenciesCheck, action);		
					} else {
						// Local Syntax Check
						fEditor.setAction(
								MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck, 
								new PBLocalSyntaxCheckFromEditorAction(
						           LpexPlugin.getResourceBundle(),
						           MvsLpexResources.Os390SolutionsEditor_ContentAssistProposal1,
								   fEditor));
					}
				}
			}
			
			if (fLanguageIsTopLevel && (fLanguageManager.matches(fLanguage, CobolLanguageGroup) ||
					                    fLanguageManager.matches(fLanguage, PliLanguageGroup))) {
				// Remote COBOL or PL/I files get the same pair of actions under the same ids,
				// whether or not connected. update() refreshes the new action's state right away.
				if (!PBResourceUtils.isLocal(fResource)) {
					IAction newAction;
					IAction refreshAction;

					// Local-Remote Syntax Check
					newAction = new PBLocalRemoteSyntaxCheckFromEditorAction(
			            LpexPlugin.getResourceBundle(),
			            MvsLpexResources.Os390SolutionsEditor_ContentAssistProposal1,
			            fEditor);		
					fEditor.setAction(MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck2, newAction);
					refreshAction = new RefreshDependenciesFromEditorAction(
				            LpexPlugin.getResourceBundle(),
				            MvsLpexResources.Os390SolutionsEditor_ContentAssistProposal1,
						    fEditor);						
					fEditor.setAction(MvsLpexResources.Os390SolutionsEditor_LocalDependenciesCheck, refreshAction);
					if (newAction instanceof IUpdate) {
						((IUpdate)newAction).update();
					}
				}
			}	
		}
			
		// Only true for a remote resource whose system is connected at this moment. If the
		// connection comes up later, the menu code builds the remote-remote action when it is
		// first needed.
		boolean connected = this.isOnline(fResource);
		if(connected){
			this.createPBRemoteRemoteSyntaxCheckFromEditorAction();
		}
	}
	

	/**
	 * Registers the remote-remote check under id LocalSyntaxCheck3 for top-level COBOL, PL/I or
	 * HLASM. For HLASM this is the only syntax-check action this class ever registers.
	 */
	private void createPBRemoteRemoteSyntaxCheckFromEditorAction() {
		if (fLanguageIsTopLevel && (fLanguageManager.matches(fLanguage, CobolLanguageGroup) ||
									fLanguageManager.matches(fLanguage, PliLanguageGroup) ||
									fLanguageManager.matches(fLanguage, HlasmLanguageGroup))) { 
			
						IAction action;

						// Remote-Remote Syntax Check
						action = new PBRemoteRemoteSyntaxCheckFromEditorAction(
								LpexPlugin.getResourceBundle(),
								MvsLpexResources.Os390SolutionsEditor_ContentAssistProposal1,
								fEditor);
						fEditor.setAction(MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck3, action);
						if (action instanceof IUpdate) {
							((IUpdate)action).update();
						}
			
		}
		
	}

	/**
	 * Adds the syntax check entries to the editor context menu.
	 * @param menu
	 */
	public void editorContextMenuAboutToShow(IMenuManager menu) {
	 // if it's not sclm controlled resource
		if (fResource != null && !isSclmControlled(fResource)) {
			// Files controlled by SCLM get none of these entries.
			if (fLanguageIsTopLevel) {
				//it is a top level language

				if (fLanguageManager.matches(fLanguage, CobolLanguageGroup) ||
					fLanguageManager.matches(fLanguage, PliLanguageGroup) || fLanguageManager.matches(fLanguage, HlasmLanguageGroup)) {
					

					boolean remote = !PBResourceUtils.isLocal(fResource);
					boolean connected = this.isOnline(fResource);

					// local syntax check is not allowed under debug client
					boolean isZodClient = (!ProductUtils.containsDebugProduct() && !ProductUtils.containsIDzProduct() && !ProductUtils.containsOEMProduct());
					// Local checking is offered only on Windows, never for HLASM, and not when
					// none of the debug, IDz or OEM products are installed. Remote checking and
					// refresh dependencies need a remote, connected file, and refresh is never
					// offered for HLASM.
					boolean showLocalSyntaxCheck = false; 
					boolean showRemoteSyntaxCheck = false;
					boolean showRefreshDependencies = false;
					
					if (SystemUtils.isWindows() && !isZodClient && !fLanguageManager.matches(fLanguage, HlasmLanguageGroup))
						showLocalSyntaxCheck = true;
					
					if(remote && connected)
						showRemoteSyntaxCheck = true;
					
					if (remote && connected && !fLanguageManager.matches(fLanguage, HlasmLanguageGroup))
						showRefreshDependencies = true;
					
					// Example: a connected remote COBOL file on Windows with IDz installed sets
					// both flags, so a submenu holds the local-remote and remote-remote entries.
					// The submenu's title switches to the save-and-check name when the editor is
					// dirty.
					if(showLocalSyntaxCheck && showRemoteSyntaxCheck) {
						PBLocalRemoteSyntaxCheckFromEditorAction localRemoteSyntaxCheckFromEditorAction = 
							(PBLocalRemoteSyntaxCheckFromEditorAction)
							fEditor.getAction(MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck2);
						
						PBRemoteRemoteSyntaxCheckFromEditorAction remoteSyntaxCheckFromEditorAction = 
							(PBRemoteRemoteSyntaxCheckFromEditorAction)
							fEditor.getAction(MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck3);
						
						if(localRemoteSyntaxCheckFromEditorAction != null) {
							localRemoteSyntaxCheckFromEditorAction.setText(
									MvsLpexResources.Os390SolutionsEditor_LocalRemoteSyntaxCheckMenuText2);
						}
						
						if(remoteSyntaxCheckFromEditorAction != null) {
							remoteSyntaxCheckFromEditorAction.setText(
									MvsLpexResources.Os390SolutionsEditor_RemoteRemoteSyntaxCheckMenuText3);
						}
						
						MenuManager submenuview;
						
						if(isDirty()) {
							submenuview = new 
							  MenuManager(MvsLpexResources.Os390SolutionsEditor_fillRemoteSaveAndSyntaxCheckMenuName); 
						}
						else {
							submenuview = new 
							  MenuManager(MvsLpexResources.Os390SolutionsEditor_fillSyntaxCheckMenuName);
						}				
						
						// The submenu is added to the menu first, and its entries then go to its
						// end because the group name is null.
						addToMenu(menu, submenuview, fAppendToGroupName);					

						addAction(submenuview, MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck2, null);
						addAction(submenuview, MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck3, null);
					}
					else if(showLocalSyntaxCheck){
						
						// With unsaved changes, only the plain local action is shown, relabelled
						// as save-and-check. If it was never registered, nothing is added.
						if(isDirty()) {
							PBLocalSyntaxCheckFromEditorAction localSyntaxCheckFromEditorAction = 
								(PBLocalSyntaxCheckFromEditorAction)fEditor.getAction(MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck);
							if(localSyntaxCheckFromEditorAction != null) {
								localSyntaxCheckFromEditorAction.setText(
										MvsLpexResources.Os390SolutionsEditor_fillLocalSaveAndSyntaxCheckMenuName);
								addAction(menu, MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck, fAppendToGroupName);
							}
						}
						else {
							// Prefers the plain local action. If only the local-remote action
							// exists, as for a logical-FS file or a remote file that is not
							// connected, it is shown alone in a submenu.
							PBLocalSyntaxCheckFromEditorAction localSyntaxEditor = (PBLocalSyntaxCheckFromEditorAction) fEditor.getAction(MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck);					
							PBLocalRemoteSyntaxCheckFromEditorAction localSyntaxEditor2 = (PBLocalRemoteSyntaxCheckFromEditorAction) fEditor.getAction(MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck2);
							if(localSyntaxEditor != null){
								localSyntaxEditor.setText(ProjectsActionsResources.LocaSyntaxCheck_menuItem);					
								addAction(menu, MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck, fAppendToGroupName);
							}
							else if(localSyntaxEditor2 != null){
								localSyntaxEditor2.setText(MvsLpexResources.Os390SolutionsEditor_LocalRemoteSyntaxCheckMenuText2); 
							
								MenuManager submenuview;
								
								if(isDirty()) {
									submenuview = new 
									  MenuManager(MvsLpexResources.Os390SolutionsEditor_fillRemoteSaveAndSyntaxCheckMenuName); 
								}
								else {
									submenuview = new 
									  MenuManager(MvsLpexResources.Os390SolutionsEditor_fillSyntaxCheckMenuName);
								}				
								
								addToMenu (menu, submenuview, fAppendToGroupName);					

								addAction(submenuview, MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck2, null);
							}
						}
					}
					else if (showRemoteSyntaxCheck && connected){
						// If createActions ran while disconnected, the action is missing, so it is
						// created now and looked up again.
						if(isDirty()) {
							PBRemoteRemoteSyntaxCheckFromEditorAction remoteSyntaxCheckFromEditorAction = 
								(PBRemoteRemoteSyntaxCheckFromEditorAction)fEditor.getAction(MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck3);
							if(remoteSyntaxCheckFromEditorAction == null) {
								createPBRemoteRemoteSyntaxCheckFromEditorAction();
								remoteSyntaxCheckFromEditorAction = 
									(PBRemoteRemoteSyntaxCheckFromEditorAction)fEditor.getAction(MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck3);
							}
							
							if(remoteSyntaxCheckFromEditorAction != null) {
								// The dirty label reuses the same save-and-check text resource as
								// the local case.
								remoteSyntaxCheckFromEditorAction.setText(
										MvsLpexResources.Os390SolutionsEditor_fillLocalSaveAndSyntaxCheckMenuName);
							}
						}
						else {
							PBRemoteRemoteSyntaxCheckFromEditorAction remoteSyntaxCheckFromEditorAction = 
								(PBRemoteRemoteSyntaxCheckFromEditorAction)fEditor.getAction(MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck3);
							if(remoteSyntaxCheckFromEditorAction == null) {
								createPBRemoteRemoteSyntaxCheckFromEditorAction();
								remoteSyntaxCheckFromEditorAction = 
									(PBRemoteRemoteSyntaxCheckFromEditorAction)fEditor.getAction(MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck3);
							}
							
							if(remoteSyntaxCheckFromEditorAction != null) {
								remoteSyntaxCheckFromEditorAction.setText(ProjectsActionsResources.RemoteSyntaxCheck_menuItem);
							}
						}			
						// Added after both branches, so the remote-remote entry goes in as a
						// single item whether or not it was relabelled.
						addAction(menu, MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck3, fAppendToGroupName);
					}
					
					
					// Refresh dependencies always goes to the end of the menu, not into the
					// configured group.
					if (showRefreshDependencies) {
					    RefreshDependenciesFromEditorAction refreshDependenciesFromEditorAction =
					        (RefreshDependenciesFromEditorAction)fEditor.getAction(
					        	MvsLpexResources.Os390SolutionsEditor_LocalDependenciesCheck);
					    
                        if (refreshDependenciesFromEditorAction != null) {
                        	refreshDependenciesFromEditorAction.setText(
                        			MvsLpexResources.Os390SolutionsEditor_LocalRemoteDependenciesMenuText1);
                        }
                        addAction(menu, MvsLpexResources.Os390SolutionsEditor_LocalDependenciesCheck, null);	                        
			        }					
				}
			}
		}	
	}

		
	/**
	 * @param groupName
	 */
	public void setAppendToGroupName(String groupName) {
		// Takes effect on the next menu build, so it must be set before
		// editorContextMenuAboutToShow to place the entries in a group.
		this.fAppendToGroupName = groupName;
	}


	/**
	 * @param resource
	 */
	private boolean isOnline(IResource resource) {
		// Returns false for null or local resources. For a remote one, it resolves the remote
		// physical file, finds its system and reports whether that system is connected. It also
		// returns false when no physical file is found.
		boolean retVal = false;
		if(resource == null)
			return retVal;
    // Remote Resource
    if(!PBResourceUtils.isLocal(resource)) {
    	IPhysicalFile pRes = (IPhysicalFile)PBResourceUtils.getRemotePhysicalResource(fResource);
      // Make sure we have a system
    	if(pRes != null){
    		IOSImage system = PBResourceUtils.findSystem(pRes);

    		// Make sure the system is connected
    		retVal = PBResourceUtils.isConnected(system);
    	}
    }
    return retVal;
	}

	/**
	 * @param resource
	 */
	private boolean isOffline(IResource resource) {
		// True only for resources in a logical file system; null gives false.
		boolean retVal = false;
		if(resource == null)
			return retVal;
		if(PBResourceMvsUtils.isLogicalFSResource(resource))
			return true;
		
    return retVal;
	}
	
	/**
	 * Reads two persistent properties under the SCLM provider qualifier and returns true if either
	 * equals "true". Example: STATUS unset and REMOTE EDIT FILE "true" gives true. A failed read
	 * is printed and counts as unset.
	 */
	private static boolean isSclmControlled(IResource resource) {
	    String status1 = null;
		String status2 = null;
		QualifiedName statusQN = new QualifiedName("com.ibm.etools.team.sclm.bwb.provider.SCLMProvider", "STATUS");

		try {
			status1 = resource.getPersistentProperty(statusQN);
		} catch (CoreException e1) {
			e1.printStackTrace();
		}
		
		statusQN = new QualifiedName("com.ibm.etools.team.sclm.bwb.provider.SCLMProvider", "REMOTE EDIT FILE");

		try {
			status2 = resource.getPersistentProperty(statusQN);
		} catch (CoreException e1) {
			e1.printStackTrace();
		}
		
		boolean sclmControlled = ((status1 != null) && status1.equals("true"))  || ((status2 != null) && status2.equals("true"));
		return sclmControlled;
	}
	
	/*
	 * @param menu
	 */
	private void addAction(IMenuManager menu, String actionName, String appendToGroupName) {
		// A null group name uses the MenuUtils overload without a group.
		if(appendToGroupName == null)
			MenuUtils.addAction(fEditor,menu, actionName);
		else
			MenuUtils.addAction(fEditor, menu, actionName, appendToGroupName);			
	}
	
	/**
	 * SystemzLpex editors report unsaved changes through their LPEX view; other editors use the
	 * editor's own isDirty.
	 */
	private boolean isDirty() {
		boolean retval = false;
		
		if(fEditor instanceof SystemzLpex) {
			if(ViewUtils.isViewDirty(((SystemzLpex)fEditor).getLpexView()))
				retval = true;
		}
		else {
			if(fEditor.isDirty())
				retval = true;
		}
		
		return retval;
	}
	
	private void addToMenu(IMenuManager menu, IContributionItem contributionItem, 
			               String appendToGroupName) {
		// JFace rejects a group name that is not present in the menu, so a non-null
		// fAppendToGroupName must name an existing group.
		if(appendToGroupName == null)
			menu.add(contributionItem);
		else
			menu.appendToGroup(appendToGroupName, contributionItem);
	}

}
