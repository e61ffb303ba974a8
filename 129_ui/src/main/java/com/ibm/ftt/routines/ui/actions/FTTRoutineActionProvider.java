/*
 * Contributes the routine actions to the Project Explorer context menu. init builds the four
 * actions, but only when the viewer is a ProjectExplorerViewer, and registers this provider as a
 * selection listener. Selections from that listener and from setContext both go through
 * setSelection, which stores a structured selection and hands it to every action built so far.
 * fillContextMenu then filters the first selected element and appends open-DDL, deploy, associate
 * and, conditionally, edit-property-group entries. dispose unregisters the listener and clears the
 * fields that fillContextMenu checks first.
 */
package com.ibm.ftt.routines.ui.actions;

import com.ibm.datatools.project.dev.routines.inodes.IRoutineNode;
import com.ibm.datatools.project.dev.util.ProjectHelper;
import com.ibm.datatools.project.internal.core.ProjectExplorerViewer;
import com.ibm.datatools.routines.ui.RoutinesUIPlugin;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2UserDefinedFunction;
import com.ibm.ftt.routines.ui.ZOSRoutinesResources;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.modelbase.sql.routines.Routine;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionContext;
import org.eclipse.ui.navigator.CommonActionProvider;
import org.eclipse.ui.navigator.ICommonActionExtensionSite;
import org.eclipse.ui.navigator.ICommonMenuConstants;

public class FTTRoutineActionProvider extends CommonActionProvider implements ISelectionChangedListener {
	private ZOSAssociatePropertyGroupRoutineAction  zosassociatePropertyGroupRoutineAction;
	private ZOSEditPropertyGroupRoutineAction zoseditPropertyGroupRoutineAction;
	private ZOSDeployRoutineAction zosdeployRoutineAction ;
	private OpenDDLAction openDDLAction;
	/**
	 * Always a structured selection once set, because setSelection substitutes
	 * StructuredSelection.EMPTY for any other kind.
	 */
	private IStructuredSelection selection;
	private ISelectionProvider selectionProvider;
	public static final IPath ICONS_PATH = new Path("icons");
	/**
	 * Called only from init, so for any other viewer all four action fields stay null and
	 * fillContextMenu returns at its first check.
	 */
	private void makeActions() {
		
		
		PlatformUI.getWorkbench().getSharedImages();
		 
		zosassociatePropertyGroupRoutineAction = new ZOSAssociatePropertyGroupRoutineAction(ZOSRoutinesResources.ASSOCIATE_PROPERTY_GROUP_TITLE);
		zoseditPropertyGroupRoutineAction = new ZOSEditPropertyGroupRoutineAction(ZOSRoutinesResources.EDIT_ASSOCIATED_PROPERTY_GROUP_TITLE);
		zosdeployRoutineAction = new ZOSDeployRoutineAction(ZOSRoutinesResources.DEPLOY_MENU_TITLE);

		openDDLAction = new OpenDDLAction(ZOSRoutinesResources.OPEN_DDL_MENU_TITLE);
		zosdeployRoutineAction.setImageDescriptor(RoutinesUIPlugin.getDefault().getImageDescriptor("deploy")); //$NON-NLS-1$	
		openDDLAction.setImageDescriptor(RoutinesUIPlugin.getDefault().getImageDescriptor("open")); //$NON-NLS-1$	
	}
  
	public FTTRoutineActionProvider()
	{
		super();
	}
	/**
	 * The listener is added here and removed in dispose, so every init that reaches this branch
	 * must be paired with a dispose.
	 */
	public void init(ICommonActionExtensionSite aConfig) {
		if (aConfig.getStructuredViewer() instanceof ProjectExplorerViewer) {
			makeActions();
			selectionProvider = aConfig.getViewSite().getSelectionProvider();
			selectionProvider.addSelectionChangedListener(this);
		}	
	}
	/**
	 * Only the first selected element decides: any later elements in a multi-selection are not
	 * inspected, but the whole selection is still passed to each action.
	 */
	public void fillContextMenu(IMenuManager aMenuMgr) {
		// Only show menu if the first selected element is a COBOL or PL/I routine node with a connection profile.
		if (selection == null || openDDLAction == null) return;
		Object obj = selection.getFirstElement();
		if (obj == null) return;
		if (!(obj instanceof IRoutineNode))
			return;
		Routine r = ((IRoutineNode) obj).getRoutine();
		if (! (r instanceof DB2Procedure) && ! (r instanceof DB2UserDefinedFunction)) return;
		// The comparison is exact and case-sensitive, so a routine whose language is "cobol" gets
		// no entries here.
		if (!"COBOL".equals(r.getLanguage()) && !"PLI".equals(r.getLanguage())) return;
		// A routine whose project has no connection profile gets no menu entries at all.
		IConnectionProfile profile = ProjectHelper.getConnectionProfile( ProjectHelper.getProject(r));
		if (profile == null) return;
		// The current selection is pushed again just before each action is added, so each action
		// holds the same selection the menu was built from.
		openDDLAction.selectionChanged(openDDLAction, selection);
		aMenuMgr.appendToGroup(ICommonMenuConstants.GROUP_OPEN, openDDLAction);
		openDDLAction.setEnabled(true);
		//Always show
			zosdeployRoutineAction.selectionChanged(zosdeployRoutineAction, selection);
			aMenuMgr.appendToGroup(ICommonMenuConstants.GROUP_BUILD, zosdeployRoutineAction);
			zosdeployRoutineAction.setEnabled(true);
		//no harm to show both.	
			zosassociatePropertyGroupRoutineAction.selectionChanged(zosassociatePropertyGroupRoutineAction, selection);
			aMenuMgr.appendToGroup(ICommonMenuConstants.GROUP_BUILD, zosassociatePropertyGroupRoutineAction);
			zosassociatePropertyGroupRoutineAction.setEnabled(true);
			
			//Show only if property group is associated.
			if(zoseditPropertyGroupRoutineAction.shouldShowMenuItem(obj))
			{
				zoseditPropertyGroupRoutineAction.selectionChanged(zoseditPropertyGroupRoutineAction, selection);
				aMenuMgr.appendToGroup(ICommonMenuConstants.GROUP_BUILD, zoseditPropertyGroupRoutineAction);
				zoseditPropertyGroupRoutineAction.setEnabled(true);
			}
		
	}


	public void selectionChanged(SelectionChangedEvent event) {
		setSelection(event.getSelection());
		
	}
	/**
	 * The context selection is stored as well, so the menu reflects it even if no selection event
	 * has arrived yet.
	 */
	public void setContext(ActionContext context) {
		super.setContext(context);
		setSelection(context.getSelection());		
	}
	/**
	 * Any non-structured selection becomes StructuredSelection.EMPTY, so later getFirstElement
	 * calls return null rather than failing.
	 */
	private void setSelection(ISelection aSelection) {
		selection = (aSelection instanceof IStructuredSelection) ? (IStructuredSelection) aSelection
				: (IStructuredSelection) StructuredSelection.EMPTY;
		if (selection != null)
		{
			
			if(openDDLAction!=null)
			{
				openDDLAction.selectionChanged(openDDLAction, selection);
			}
			if(zosdeployRoutineAction != null){
			 zosdeployRoutineAction.selectionChanged(zosdeployRoutineAction, selection);
			} 
			if(zoseditPropertyGroupRoutineAction != null){
				zoseditPropertyGroupRoutineAction.selectionChanged(zoseditPropertyGroupRoutineAction, selection);
				} 
			if(zosassociatePropertyGroupRoutineAction != null){
				zosassociatePropertyGroupRoutineAction.selectionChanged(zosassociatePropertyGroupRoutineAction, selection);
				} 
		}
		
	}
	
	
	
	/**
	 * Clearing openDDLAction here makes any later fillContextMenu call return at its first check.
	 */
	public void dispose() {	
		openDDLAction = null;
		zosdeployRoutineAction = null;
		selection = null;
		if (selectionProvider != null) {
			selectionProvider.removeSelectionChangedListener(this);
			selectionProvider = null;
		}
	}

}
