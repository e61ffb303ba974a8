/*
 * Registers syntax check actions on an editor and later shows them in the editor's context menu,
 * choosing by language, by whether the file is local or remote, offline on a logical file system
 * or on a connected system, by the dirty state and by the operating system. The constructor
 * resolves the edited resource and its language once. createActions then stores the actions on the
 * editor under three ids. editorContextMenuAboutToShow fetches them back by those ids, casts them,
 * relabels them and places them in the menu, so it expects createActions to have run first.
 * setAppendToGroupName decides whether menu items go into a named group or at the end of the menu.
 */
package com.ibm.ftt.lpex.mvs.syntaxcheck;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.lpex.mvs.MvsLpexResources;
import com.ibm.ftt.lpex.mvs.editor.MvsLpex;
import com.ibm.ftt.lpex.mvs.utils.LanguageInfo;
import com.ibm.ftt.lpex.mvs.utils.MenuUtils;
import com.ibm.ftt.lpex.mvs.utils.ViewUtils;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.ftt.lpex.systemz.SystemzLpexPlugin;
import com.ibm.ftt.lpex.systemz.utils.SystemzLpexUtils;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;
import com.ibm.lpex.alef.LpexPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.IUpdate;

public class SyntaxCheckMenuHandler implements ILanguageActionCorrellatorConstants{
	/**
	 * Editor whose actions are registered and looked up by id; set once in the constructor.
	 */
	private ITextEditor				fEditor = null;
	private ILanguageManager		fLanguageManager;
	/**
	 * Language of fResource as resolved by LanguageInfo; when it is null, createActions registers
	 * nothing.
	 */
	private String					fLanguage = null;
	private boolean					fLanguageIsTopLevel;
	/**
	 * Stays null when the editor input yields no file, which makes createActions and
	 * editorContextMenuAboutToShow return without doing anything.
	 */
	private IResource				fResource = null;
	
	/**
	 * When null, items are added at the end of the menu; otherwise they are appended to this named
	 * group.
	 */
	private String fAppendToGroupName = null;
	
	public static final String COPY_RIGHT = 
			"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Delegates to the editor-based constructor using the contributor's editor.
	 */
	public SyntaxCheckMenuHandler(MvsLpex editorContributor) {
		this(editorContributor.getEditor());
	}
	
	public SyntaxCheckMenuHandler(ITextEditor editor) {
		fEditor = editor;
		fLanguageManager = LanguageManagerFactory.getSingleton();
		
		// The resource is taken from the first source that gives one: a SystemzLpex editor's file,
		// then a file editor input, then the input's IFile adapter.
		if (editor instanceof SystemzLpex) {
			fResource = ((SystemzLpex) editor).getFile();
		}
		else {
			IEditorInput input = editor.getEditorInput();
			if (input instanceof IFileEditorInput) {
				fResource = ((IFileEditorInput)input).getFile();
			}
			else if (input.getAdapter(IFile.class) != null) {
				fResource = (IFile)input.getAdapter(IFile.class);
			}
		}
		
		// The language and its top-level flag are copied out of LanguageInfo so later checks do
		// not recompute them.
		LanguageInfo li = new LanguageInfo(fResource);
		fLanguageIsTopLevel = li.fLanguageIsTopLevel;
		fLanguage = li.fLanguage;
	}
	

	
	/**
	 * Registers actions only for top-level COBOL, PL/I or HLASM. A local COBOL or PL/I file gets
	 * the local/remote action under LocalSyntaxCheck2 when offline, or the local action under
	 * LocalSyntaxCheck otherwise. A remote COBOL or PL/I file gets both LocalSyntaxCheck2 and
	 * LocalSyntaxCheck3. A remote HLASM file gets only LocalSyntaxCheck3, and a local HLASM file
	 * gets none.
	 */
	public void createActions() {
		
		if (fResource == null) return;
		if (fLanguage == null) return;
	
		// Offline means the resource belongs to a logical file system, as tested by isOffline.
		boolean offline = isOffline(fResource);
		
		
		if (fLanguageIsTopLevel &&
				(fLanguageManager.matches(fLanguage, CobolLanguageGroup) || fLanguageManager.matches(fLanguage, PliLanguageGroup)) && PBResourceUtils.isLocal(fResource)) {
			{
				if (offline) {
				    IAction action1 = new PBLocalRemoteSyntaxCheckFromEditorAction(LpexPlugin.getResourceBundle(), MvsLpexResources.Os390SolutionsEditor_ContentAssistProposal1,fEditor);
				    fEditor.setAction(MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck2, action1);
				}
				else {			
					fEditor.setAction(MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck, new PBLocalSyntaxCheckFromEditorAction(LpexPlugin.getResourceBundle(), MvsLpexResources.Os390SolutionsEditor_ContentAssistProposal1,fEditor));
				}
			}
		}
		
		if (fLanguageIsTopLevel && (fLanguageManager.matches(fLanguage, CobolLanguageGroup) || fLanguageManager.matches(fLanguage, PliLanguageGroup)) 
				&& !PBResourceUtils.isLocal(fResource)) {
		    IAction action1 = new PBLocalRemoteSyntaxCheckFromEditorAction(LpexPlugin.getResourceBundle(), MvsLpexResources.Os390SolutionsEditor_ContentAssistProposal1,fEditor);
		    fEditor.setAction(MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck2, action1);
		    // IUpdate is the JFace contract for refreshing an action's state, so the new action is
		    // brought up to date as soon as it is registered.
		    if (action1 instanceof IUpdate)
		    	((IUpdate)action1).update();
		 }


		// Remote/remote checking also covers HLASM, and it is registered for remote files whether
		// or not the remote system is connected at the time this runs.
		boolean remote = !PBResourceUtils.isLocal(fResource);
		if (remote && fLanguageIsTopLevel && (fLanguageManager.matches(fLanguage, CobolLanguageGroup) || fLanguageManager.matches(fLanguage, PliLanguageGroup) 
			|| fLanguageManager.matches(fLanguage, HlasmLanguageGroup))) {
		    IAction action = new PBRemoteRemoteSyntaxCheckFromEditorAction(LpexPlugin.getResourceBundle(), MvsLpexResources.Os390SolutionsEditor_ContentAssistProposal1,fEditor);
		    fEditor.setAction(MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck3, action );
		    if (action instanceof IUpdate)
		    	((IUpdate)action).update();
		}
	}

	/**
	 * Runs in two phases: it first sets each registered action's label according to whether the
	 * editor is dirty, then adds those actions, or a submenu holding them, to the menu. Resources
	 * controlled by SCLM get no syntax check items.
	 */
	public void editorContextMenuAboutToShow(IMenuManager menu) {
		String osName = System.getProperty("os.name");
		boolean isLinux = osName.startsWith("Linux");
		
		if (fResource == null || isSclmControlled(fResource)) return;
		if (fLanguageIsTopLevel && (fLanguageManager.matches(fLanguage, CobolLanguageGroup) || fLanguageManager.matches(fLanguage, PliLanguageGroup) || fLanguageManager.matches(fLanguage, HlasmLanguageGroup))) {
			boolean remote = !PBResourceUtils.isLocal(fResource);			// if this is false, we have local access
			// Connected is true only for a remote resource whose system reports a connection; it
			// is false for every local resource.
			boolean connected = isOnline(fResource);
			boolean offline = isOffline(fResource);
			
			// When the editor is dirty, the labels show that the action saves before checking.
			// Otherwise the plain syntax check labels are used.
			boolean isDirty = isDirty();
			if (isDirty){
				//if linux and pli, we only show one menu item regardless what system we get the source from. for windows, we still show two menu items, one for remote/remote, one for local/remote.
				//hlasm is the same way
				if((fLanguageManager.matches(fLanguage, PliLanguageGroup) && isLinux) || fLanguageManager.matches(fLanguage, HlasmLanguageGroup))
				{
					// In the Linux PL/I and HLASM cases only the remote/remote action is used, so
					// it is the only one relabelled.
					if (remote && connected) {
					    PBRemoteRemoteSyntaxCheckFromEditorAction action = (PBRemoteRemoteSyntaxCheckFromEditorAction)fEditor.getAction(MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck3);
					    action.setText(MvsLpexResources.Os390SolutionsEditor_fillLocalSaveAndSyntaxCheckMenuName);
					}
				}
				//for linux if pli from local system and (not pli) or win, we show two items.
				else{
					// These checks run in order, so a resource that is both remote and connected
					// takes the first branch even if it is also offline.
					if (remote && connected) {
						PBLocalRemoteSyntaxCheckFromEditorAction action = (PBLocalRemoteSyntaxCheckFromEditorAction)fEditor.getAction(MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck2);
						action.setText(MvsLpexResources.Os390SolutionsEditor_LocalRemoteSyntaxCheckMenuText2);
						
						PBRemoteRemoteSyntaxCheckFromEditorAction action1 = (PBRemoteRemoteSyntaxCheckFromEditorAction)fEditor.getAction(MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck3);
						action1.setText(MvsLpexResources.Os390SolutionsEditor_RemoteRemoteSyntaxCheckMenuText3);
					} else if (offline) {
						PBLocalRemoteSyntaxCheckFromEditorAction action = (PBLocalRemoteSyntaxCheckFromEditorAction)fEditor.getAction(MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck2);
						action.setText(MvsLpexResources.Os390SolutionsEditor_fillLocalSaveAndSyntaxCheckMenuName);
					} else if (remote && !connected) {
						// Nothing is relabelled here because no syntax check item is shown while the
						// remote system is disconnected.
						Trace.trace(this, SystemzLpexPlugin.TRACE_ID, 1, "Remote connection lost.  Unable to get the syntax check action to display the syntax check menu item.");
					} else { 
						// Reached by a local, non-offline resource, whose action was registered
						// under the LocalSyntaxCheck id.
						PBLocalSyntaxCheckFromEditorAction action = (PBLocalSyntaxCheckFromEditorAction)fEditor.getAction(MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck);
						action.setText(MvsLpexResources.Os390SolutionsEditor_fillLocalSaveAndSyntaxCheckMenuName); 
					}
				} 
			
					
			}
			else{
				// Same branch structure as the dirty case, but with the plain syntax check labels.
				if((fLanguageManager.matches(fLanguage, PliLanguageGroup) && isLinux) || fLanguageManager.matches(fLanguage, HlasmLanguageGroup))
				{
					if (remote && connected) {
					    PBRemoteRemoteSyntaxCheckFromEditorAction action = (PBRemoteRemoteSyntaxCheckFromEditorAction)fEditor.getAction(MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck3);
					    action.setText(ProjectsActionsResources.RemoteSyntaxCheck_menuItem); // remote
					}
				}
				else{
					if (remote && connected) {
						PBLocalRemoteSyntaxCheckFromEditorAction action = (PBLocalRemoteSyntaxCheckFromEditorAction)fEditor.getAction(MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck2);
						action.setText(MvsLpexResources.Os390SolutionsEditor_LocalRemoteSyntaxCheckMenuText2);
						
						PBRemoteRemoteSyntaxCheckFromEditorAction action1 = (PBRemoteRemoteSyntaxCheckFromEditorAction)fEditor.getAction(MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck3);
						action1.setText(MvsLpexResources.Os390SolutionsEditor_RemoteRemoteSyntaxCheckMenuText3);
					} else if (offline) {
						PBLocalRemoteSyntaxCheckFromEditorAction action = (PBLocalRemoteSyntaxCheckFromEditorAction)fEditor.getAction(MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck2);
						action.setText(ProjectsActionsResources.LocaSyntaxCheck_menuItem);
					} else {
					        if (remote && !connected) {
						    	Trace.trace(this, SystemzLpexPlugin.TRACE_ID, 1, "Remote connection lost.  Unable to get the syntax check action to display the syntax check menu item.");
					        } else {
							PBLocalSyntaxCheckFromEditorAction action = (PBLocalSyntaxCheckFromEditorAction)fEditor.getAction(MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck);
							action.setText(ProjectsActionsResources.LocaSyntaxCheck_menuItem);
					        }
					}
				} 
			}
			
			
			// Menu building follows the same case order as the relabelling above, so each id
			// fetched here is one that was registered and relabelled for the same case.
			if (remote && connected) {
				addToMenu(menu, new Separator(), fAppendToGroupName); // define dynamic menu area at beginning

				//in the linux/pli and hlasm cases there is only one menu item, so it is added to the main menu instead of a submenu.
				// UI: because of 'remote', we need remote menu and optional local menu.
				if((fLanguageManager.matches(fLanguage, PliLanguageGroup) && isLinux) || fLanguageManager.matches(fLanguage, HlasmLanguageGroup))
				{
					// Linux PL/I and HLASM show a single remote item directly in the menu, set off
					// by separators, with no submenu.
					addToMenu(menu, new Separator(), fAppendToGroupName);
					addAction(menu, MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck3, fAppendToGroupName); // Remote
					addToMenu(menu, new Separator(), fAppendToGroupName);
				}
				else{
					// A dirty view-only resource gets no submenu, because saving is not offered.
					// In that case only the leading separator is added.
					MenuManager submenuview = null;
					
					if (isDirty){
						if(!SystemzLpexUtils.isViewOnly(fResource)) //don't add the save and syntax check menu item to action list if it is view only
							submenuview = new MenuManager(MvsLpexResources.Os390SolutionsEditor_fillRemoteSaveAndSyntaxCheckMenuName);
					}
					else
						submenuview = new MenuManager(MvsLpexResources.Os390SolutionsEditor_fillSyntaxCheckMenuName);
					
					if(submenuview != null){
						// The submenu itself goes into the group, while its items are added to it
						// with a null group, which means plain appends.
						addToMenu(menu, submenuview, fAppendToGroupName);
						//pli linux does not support MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck2, ie, Local/Remote
						if(!isLinux || !fLanguageManager.matches(fLanguage, PliLanguageGroup))
							addAction(submenuview, MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck2, null); // Local
			
						addAction(submenuview, MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck3, null); // Remote
						addToMenu(menu, new Separator(), fAppendToGroupName);
					}
				} 
			}
			else if (offline) {
				// On Linux an offline PL/I file gets no item, only the trailing separator.
				if(!fLanguageManager.matches(fLanguage, PliLanguageGroup) || !isLinux){
					addToMenu(menu, new Separator(), fAppendToGroupName);
					addAction(menu, MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck2, fAppendToGroupName);
				}
				addToMenu(menu, new Separator(), fAppendToGroupName);
			}
			//if we are not offline, but the remote system is not connected, or if it the language is different than listed then Local is unavailable, so don't display the menu item.
			else if (remote && !connected) { //if it is remote
				Trace.trace(this, SystemzLpexPlugin.TRACE_ID, 1, "Remote connection lost.  Unable to add the syntax check menu item.");
			} else {
				// Local, non-offline case: on Linux a local PL/I file gets nothing, and every
				// other language here gets the local action between separators.
				if(!fLanguageManager.matches(fLanguage, PliLanguageGroup) || !isLinux){
					addToMenu(menu, new Separator(), fAppendToGroupName);
					addAction(menu, MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheck, fAppendToGroupName);
					addToMenu(menu, new Separator(), fAppendToGroupName);
				}
			}
		}
	}
	
	
	/**
	 * Only affects menus built after the call, since addAction and addToMenu read the field each
	 * time they run.
	 */
	public void setAppendToGroupName(String groupName) {
		fAppendToGroupName = groupName;
	}
	
	
	/**
	 * Returns false for a null or local resource, and also when no remote physical file is found.
	 * Otherwise it reports whether the file's owning system is connected.
	 */
	private boolean isOnline(IResource resource) {
		boolean retVal=false;
		if(resource == null) return retVal;
		
		if(!PBResourceUtils.isLocal(resource)) {
			IPhysicalFile pRes = (IPhysicalFile)PBResourceUtils.getRemotePhysicalResource(fResource);
			if (pRes != null) {
				IOSImage system = PBResourceUtils.findSystem(pRes);
				retVal = PBResourceUtils.isConnected(system);
			}
		}
		return retVal;
	}
	

	/**
	 * Returns true if the resource belongs to a logical (offline) file system.
	*/
	private boolean isOffline(IResource resource) {
		boolean retVal=false;
		if(resource == null) return retVal;
		
		// Any resource on a logical file system counts as offline, whatever its connection state.
		if(PBResourceMvsUtils.isLogicalFSResource(resource))
			return true;
		
		return retVal;
	}


	/**
	 * Reads the STATUS and REMOTE EDIT FILE persistent properties under the SCLM provider
	 * qualifier and returns true if either one equals "true". For example, STATUS "true" with
	 * REMOTE EDIT FILE unset gives true. A property that cannot be read is printed to standard
	 * error and treated as unset.
	 */
	private static boolean isSclmControlled(IResource resource)   {

		boolean sclmControlled = false;   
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

 		// The comparison is case-sensitive, so a value of "TRUE" does not count.
 		if ((status1 != null && status1.equals("true")) || (status2 != null && status2.equals("true")) ){   
 			sclmControlled = true;   
 		}		

 		return sclmControlled;   
	} 
	
	
	/**
	 * A null group adds the action straight into the given menu, which is how submenu items are
	 * added. Otherwise MenuUtils places it in the named group.
	 */
	private void addAction(IMenuManager menu, String actionName, String appendToGroupName) {
		if(appendToGroupName == null)
			MenuUtils.addAction(fEditor, menu, actionName);
		else
			MenuUtils.addAction(fEditor, menu, actionName, appendToGroupName);
	}
	
	
	/**
	 * A SystemzLpex editor is judged by the dirty state of its LPEX view, and any other editor by
	 * its own isDirty.
	 */
	private boolean isDirty(){
		boolean retval = false;
		
		if (fEditor instanceof SystemzLpex) {
			if(ViewUtils.isViewDirty(((SystemzLpex) fEditor).getLpexView()))
				retval = true;
		}
		else{
			if (fEditor.isDirty())
				retval = true;
		}
		return retval;
	}
	
	
	/**
	 * A null group appends the item at the end of the menu. Otherwise the item is appended inside
	 * the named group.
	 */
	private void addToMenu(IMenuManager menu, IContributionItem ci, String appendToGroupName) {
		if(appendToGroupName == null)
			menu.add(ci);
		else
			menu.appendToGroup(appendToGroupName, ci);
	}


}
