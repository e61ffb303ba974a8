package com.ibm.ftt.projects.view.ui.create.actions;

import com.ibm.ftt.project.utils.PBProjectUtils;

import java.util.Iterator;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.internal.ui.SystemResources;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.ISystemMessages;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.rse.ui.validators.IValidatorRemoteSelection;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ResourceTransfer;

/** 
 * For PB adaptors.  This overrides the copyToClipbardAction in the RSE plugin which did not support
 * the physical resources in the navigator
 */
public class PBSystemCopyToClipboardAction extends SystemBaseAction implements ISystemMessages, IValidatorRemoteSelection
{
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2003, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 
  /**
   * Set only by updateSelection when every item can be dragged. It keeps the last valid selection,
   * so run may copy an earlier selection after a later invalid one.
   */
  private IStructuredSelection _selection;
  
  private Clipboard _clipboard;
  
  /**
   * Constructor for PBSystemCopyToClipboardAction.
   * @param clipboard Shared resource clipboard used for all drag and drop operations in the workbench
   */
  public PBSystemCopyToClipboardAction(Shell shell, Clipboard clipboard)
  {
	  super(SystemResources.ACTION_COPY_LABEL, 
			  PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_TOOL_COPY), 
			  shell);
	  _clipboard = clipboard;
	  allowOnMultipleSelection(true);
	  setContextMenuGroup("group.reorganize");
	  setHelp("org.eclipse.rse.ui.actn0116");	  
  }
  /**
   * Invoked when user presses the menu choice.
   */
  public void run()
  {
	  if (_selection != null)
	  {
		  copySelectionToClipboard(_selection);
	  }
  }
  /**
   * Add the selected projects and/or files to the clip board
   * 
   * @param ss  The structure selection to copy to the clip board
   */
  private void copySelectionToClipboard(IStructuredSelection ss)
  {
	  Object[] selectedResources = ss.toArray();
	  // The array is sized from the selection. Each item is unwrapped to its underlying workspace
	  // resource, and the cast fails if an unwrapped item is not an IResource.
	  IResource[] resources = new IResource[ss.size()];
	  for (int i = 0; i < selectedResources.length; i++) {
		  resources[i] = (IResource) PBProjectUtils.exposeWrappedResource(selectedResources[i]);
	  }
	  
	  try 
	  {
		 // only allow this operation when there is something to copy
		 if (resources.length > 0) 
			 _clipboard.setContents(new Object[] { resources }, 
					                new Transfer[] { ResourceTransfer.getInstance() });
		 }
	  catch (SWTError e)
	  {
		 // If another application holds the clipboard, the copy is silently skipped. Any other SWT
		 // error is rethrown.
		 if (e.code != DND.ERROR_CANNOT_SET_CLIPBOARD) {
		    throw e;
		 }
	  }
  }
  
  
  
  /**
   * Accepts any selection.
   */
  
  public SystemMessage isValid(IHost selectedConnection,
                               Object[] selectedObjects,
                               ISystemRemoteElementAdapter[] remoteAdaptersForSelectedObjects)
  {
    // Returning null accepts every remote selection. Enablement is decided by updateSelection
    // instead.
    return null;
  }
  
  /**
   * @see org.eclipse.rse.ui.actions.SystemBaseAction#updateSelection(IStructuredSelection)
   */
  public boolean updateSelection(IStructuredSelection selection)
  {
    boolean enable = true;
    
    Object selectedObject;
    IAdaptable adaptable;
    ISystemViewElementAdapter va;
    Iterator e = selection.iterator();
    
    // Test that all of the selected items can be moved elswhere
    while (enable && e.hasNext())
    {
      selectedObject = e.next();
      if (selectedObject instanceof IAdaptable)
      {
        adaptable = (IAdaptable)selectedObject;
        va = adaptable.getAdapter(ISystemViewElementAdapter.class);
        if (va != null)
          enable = va.canDrag(selectedObject);
        else
          enable = false;         
      }
      else
        enable = false;
    }

    if (enable) _selection = selection;
    return enable;
  }

}
