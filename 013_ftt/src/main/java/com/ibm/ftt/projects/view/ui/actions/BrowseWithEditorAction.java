/*
 * Opens the first selected item read-only. RSE remote files are wrapped as
 * SystemEditableRemoteFile with the z/OS LPEX editor descriptor. Their local copy is tagged with a
 * browse-request session property and then opened. Every other object goes to EditorOpener.browse.
 * selectionChanged stores the structured selection and enables the action only when each item is
 * unwrapped and can be browsed.
 */
package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.ftt.ui.resources.core.editor.EditorOpenerException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.files.ui.resources.SystemEditableRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.PlatformUI;

/**
 * Opens the selected resource in a read-only browse session.
 */
public class BrowseWithEditorAction implements IActionDelegate {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Set by selectionChanged and read by run through getSelection.
   */
  private IStructuredSelection selection;
  
  /*
   * Implementation of the run method
   */
  public void run(IAction action) {
	  
	  // Does nothing when no structured selection has been stored.
	  if (getSelection() == null) return;
	  // Only the first element is browsed, even when several are selected.
	  Object res = getSelection().getFirstElement();
	  
	  String _editorId = "com.ibm.ftt.lpex.systemz.SystemzLpex"; //$NON-NLS-1$
      IEditorRegistry reg = PlatformUI.getWorkbench().getEditorRegistry();      
      // findEditor returns null when no editor with this id is registered.
      IEditorDescriptor lpexEd = reg.findEditor(_editorId);
	  
      if(res instanceof IRemoteFile){
    	  IRemoteFile rf = (IRemoteFile) res;
    	  SystemEditableRemoteFile editableFile = new SystemEditableRemoteFile(rf, lpexEd);
    	  
    	  IFile file = editableFile.getLocalResource();
    	  // The property is set before open, so it is already on the local file when the file is
    	  // opened.
    	  PBResourceUtils.setSessionProperty(file, "com.ibm.ftt.lpex.systemz.BrowseRequest", "ON"); //$NON-NLS-1$ //$NON-NLS-2$
    	  editableFile.open(SystemBasePlugin.getActiveWorkbenchShell(), true);
      }
      else{
	      try {
	    	  // A failure from EditorOpener is logged and shown in an error dialog with its
	    	  // status. Any other exception is only logged.
	    	  EditorOpener.getInstance().browse(res);
	      } catch (EditorOpenerException e) {
			  ZosPlugin.logError("*** com.ibm.ftt.projects.view.ui.actions.BrowseWithEditorAction#run(): could not open browse session for resource " + res.toString(), e); //$NON-NLS-1$
			  ErrorDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(), MVSClientUIResources.MVSFileResourceAdapter_CouldNotOpenEditor_Title, NLS.bind(MVSClientUIResources.MVSFileResourceAdapter_CouldNotOpenEditor,
					   	  res), e.getStatus()); 
		  } catch (Exception e) {
			  ZosPlugin.logError("*** com.ibm.ftt.projects.view.ui.actions.BrowseWithEditorAction#run(): could not open browse session for resource " + res.toString(), e); //$NON-NLS-1$
		  }
      }
  }

  /**
   * Returns null when the adapter reports that the object cannot be edited. A failure to set the
   * local resource properties is ignored, and the editable is still returned.
   */
  protected ISystemEditableRemoteObject getEditableFor(IAdaptable adaptable) {
      ISystemRemoteElementAdapter adapter = adaptable.getAdapter(ISystemRemoteElementAdapter.class);
      if (adapter.canEdit(adaptable)) {
            ISystemEditableRemoteObject editable = adapter.getEditableRemoteObject(adaptable);
            try {
            	editable.setLocalResourceProperties();
            } catch (Exception e) {}
            return editable;
      }
      return null;
  }


   	/**
   	 * Every item must be unwrapped and browsable, and an empty array returns true.
   	 */
   	public boolean getEnabled(Object []currentlySelected) {

   		for (int i = 0; i < currentlySelected.length; i++) {
		   
   			// wrapped resources are not handled
   			Object resourceObject = currentlySelected[i];
   			Object wrappedResource = PBProjectUtils.exposeWrappedResource(resourceObject);
   			// exposeWrappedResource gives back a different object for a wrapped resource, so an
   			// identity mismatch means the item is wrapped.
   			if (wrappedResource != resourceObject) return false;
   			
   			//check if the resource object can be browsed or not. 
   			if (!(EditorOpener.getInstance().canBrowse(resourceObject))){
   				return false; //must be one of the allowed
   			}
   		}
		return true;
	}


    /*
      * @see IActionDelegate#selectionChanged
      */
      public void selectionChanged(IAction action, ISelection selection) {
            if (!action.isEnabled()) return;
          if(selection instanceof IStructuredSelection) {
              this.selection = (IStructuredSelection)selection;
              // Enablement is worked out again from the whole new selection.
              action.setEnabled(getEnabled(this.selection.toArray()));
          } else {
              this.selection = null;
              action.setEnabled(false);
          }
      }     
 
   public IStructuredSelection getSelection() { return selection; }


}
