/*
 * Opens the override editor for a selected resource, with the property group resolved from that
 * element. run walks the selection in order and skips, with an error dialog, each element whose
 * group is already open in a property group form editor. It opens an override editor for the first
 * element that is not blocked and then stops. As in the associated-group action, an object set
 * through setSelectRevealObject is revealed in the opened form editor.
 */
package com.ibm.ftt.ui.properties.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.editor.OverrideEditorInput;
import com.ibm.ftt.ui.properties.editor.PropertyGroupEditorInput;

import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.ide.IDE;

/**
 * Action to open the property override editor for the selected resource.
 */
public class OverridePropertiesAction extends PropertyGroupAction implements IActionDelegate {
    
	public static final String COPY_RIGHT =
        "  Licensed Materials - Property of Example Vendor, 5724-T07" + 
        ", Copyright Example Vendor 2008" +
		" All rights reserved." + 
        "  US Government Users Restricted Rights -" + 
        " Use, duplication or disclosure restricted by GSA ADP Schedule" + 
        " Contract with Example Vendor."; //$NON-NLS$

            /**
             * Taken from the window that is active when the action is constructed.
             */
            protected Shell shell;
            /**
             * Obtained once when the class is initialized and shared by all instances.
             */
            protected static ZOSPropertyGroupManager manager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
            private Object selectRevealObject=null;

               public OverridePropertiesAction() {
            super(PropertyUIResources.OverridePropertiesAction_Label);
            shell= PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

        }
        
        /**
         * See IActionDelegate#run(IAction)
         */
        public void run(IAction action) {
		  if (selection.isEmpty())
			  return;

		  // Opens the override editor for the first selected resource whose property group editor is not open
		  Iterator it = selection.iterator();
		  while(it.hasNext())  {
			  Object element = it.next();
			  IPropertyGroup group = PropertyGroupUtilities.getPropertyGroup(element);
			  
			  // An open property group editor on the same group, local or remote, blocks the
			  // override editor for this element. An error names the group and the loop moves on
			  // to the next element.
			  if (isPropertyGroupEditorOpen(group))
			  {
   				org.eclipse.jface.dialogs.MessageDialog.openError(
   						Display.getDefault().getActiveShell(), 
   						PropertyUIResources.DuplicatePropertyNameMessage_Title,  
   						NLS.bind(PropertyUIResources.PropertyGroupEditorOpenMessage,group.getName()));
				  continue;
			  }
			  try{
			   // The editor input carries both the group and the selected element, while the
			   // blocking check above looks only at the group.
			   IEditorPart editorPart = IDE.openEditor(
						PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), 
						new OverrideEditorInput(group, element), "com.ibm.ftt.ui.properties.editor.OverrideFormEditor", true);
			  if ((editorPart instanceof FormEditor) && (selectRevealObject!= null)){
	   		   	      IFormPage page = ((FormEditor)(editorPart)).selectReveal(selectRevealObject);
	   		          if (page != null){
	   		        	((FormEditor)(editorPart)).setActivePage(page.getId());
	   		          }
	   		       }
			  }
			  catch (PartInitException e) {		
       		     LogUtil.log(IStatus.ERROR,
				   new StringBuilder("Cannot open property group override editor on property group: ").append(group.getName()).append(".").toString(),  //$NON-NLS-1$ //$NON-NLS-2$
				     "com.ibm.ftt.ui.properties",e); //$NON-NLS-1$
			  }
			  // Reached after the first element that is not blocked, whether or not opening
			  // succeeded, so at most one override editor opens per run. With three elements whose
			  // first group is already open in an editor, the first gets an error, the second gets
			  // an editor and the third is never visited.
			  return;
		  }
        }
        
 	   /**
 	    * Enablement depends only on the first element having a group, although run may act on a
 	    * later element when the first is blocked.
 	    */
 	   protected boolean isSelectionEnabled(IStructuredSelection selection) {
       		   
       		   // Only enabled if one property group is already associated to the resource

   			boolean value = super.isSelectionEnabled(selection);
   			if (value) {
   				Iterator iter = selection.iterator();
   				if (iter.hasNext()) {
   					Object element = iter.next();
   					return PropertyGroupUtilities.hasPropertyGroup(element);
   				}
   			}
   				return value;
   			}
            
			public boolean isEnabled() {
			 return isSelectionEnabled(selection);
		    }


        /**
          * Runs the action on the current selection.
          */
         public  void run() {
        	 run(null);
         }

        
           private boolean isPropertyGroupEditorOpen(IPropertyGroup group) {
			    IWorkbench wbench = PlatformUI.getWorkbench();
	   			
			    IWorkbenchWindow[] wbenchWindows = wbench.getWorkbenchWindows();
			    for (int i=0;i<wbenchWindows.length; i++) {
	   				
			    	IWorkbenchPage[] pages = wbenchWindows[i].getPages();
			    	for (int j=0; j<pages.length; j++) {
	   					
			    		IEditorReference[] references = pages[j].getEditorReferences();
			    		for (int k=0;k<references.length;k++) {
			    			String id = references[k].getId();
			    			// Matches either of the two editor ids that
			    			// EditAssociatedPropertyGroupAction can open.
			    			if ((id != null) && (id.equals("com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor") ||
			    					             id.equals("com.ibm.ftt.ui.properties.editor.LocalPropertyGroupFormEditor") ) ) {
			    				// Passing true restores an editor that has not been created yet,
			    				// so its input can be read.
			    				IEditorPart ep = references[k].getEditor(true);
			    				IEditorInput input = ep.getEditorInput();
			    				if (input instanceof PropertyGroupEditorInput) {
			    					PropertyGroupEditorInput PGInput = (PropertyGroupEditorInput)input;
			    					// Groups are compared by identity, the same way
			    					// EditAssociatedPropertyGroupAction makes the reverse check.
			    					if (PGInput.getGroup() == group) 
			    						return true;
			    				}
			    			}
		        		}
		    		}
		    }
			return false;
		   }
           	
   			/**
   			 * Call this before run. The object stays set for later runs until it is replaced.
   			 */
   			public void setSelectRevealObject(Object obj){
          		   selectRevealObject = obj;	   		   
           }
}
