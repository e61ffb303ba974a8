/*
 * Opens the form editor for the property group associated with the first selected element. run
 * stores that group in the group field and shows an error instead if an override editor already
 * has the same group open. Otherwise it picks the local or the remote editor id from the group's
 * manager and opens that editor. If setSelectRevealObject was called beforehand, the opened form
 * editor is asked to reveal that object and switch to the page that holds it.
 */
package com.ibm.ftt.ui.properties.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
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
 * Action to open Property Group Properties Editor.
 */
public class EditAssociatedPropertyGroupAction extends PropertyGroupAction implements IActionDelegate {
    
	public static final String COPY_RIGHT =
        "  Licensed Materials - Property of Example Vendor, 5724-T07" + 
        ", Copyright Example Vendor 2010" +
		" All rights reserved." + 
        "  US Government Users Restricted Rights -" + 
        " Use, duplication or disclosure restricted by GSA ADP Schedule" + 
        " Contract with Example Vendor."; //$NON-NLS$

		  /**
		   * Assigned at the start of each run. isOverrideEditorOpen compares open override editors
		   * against this field, so it must be set before that check.
		   */
		  private IPropertyGroup group;
		  /**
		   * Stays set across runs until changed, so a later run reveals the same object again
		   * unless the caller replaces it.
		   */
		  private Object selectRevealObject=null;
           public EditAssociatedPropertyGroupAction() {
            super(PropertyUIResources.EditAssociatedPropertyGroupLabel);
        }
        
           /**
            * Runs the action on the current selection.
            */
           public  void run() {
               run(null);
           }
           
           public boolean isEnabled() {
        	   return isSelectionEnabled(selection);
           }

   	   /**
   	    * Only the first selected element is checked for an associated group, which matches run,
   	    * since run also edits only the first element's group. A failing parent check yields false,
   	    * and an empty iterator returns the parent's true.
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

           public void run (IAction action) {
        	   group = getPropertyGroupForSelection();
        	   if (group != null) {
        		   // An override editor open on the same group blocks this editor. The error
        		   // dialog names the group through NLS.bind, and the method returns without
        		   // opening anything.
        		   if (isOverrideEditorOpen()) {
        			   MessageDialog.openError(Display.getDefault().getActiveShell(), 
        					   PropertyUIResources.DuplicatePropertyNameMessage_Title,  
        					   NLS.bind(PropertyUIResources.OverrideEditorOpenMessage,group.getName()));
        			   return;
        		   }
        		   IPropertyGroupContainer container = group.getPropertyGroupContainer();
        		   String editor_id;
        		   // The group's manager is compared by identity with the local manager singleton.
        		   // Groups held by that singleton open in the local editor, and groups held by
        		   // any other manager open in the remote property group editor.
        		   if (container.getPropertyGroupManager() == LocalPropertyGroupManager.getLocalPropertyGroupManager())
           		    editor_id = "com.ibm.ftt.ui.properties.editor.LocalPropertyGroupFormEditor";
        		   else
               		    editor_id = "com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor";              		
        		   try{
        			   IEditorPart editorPart = IDE.openEditor(
                               PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), 
                               new PropertyGroupEditorInput(group), editor_id, true);
        			   // Reveal applies only to form editors. selectReveal returns the page
        			   // showing the object or null, and only a non-null page is made active.
        			   if ((editorPart instanceof FormEditor) && (selectRevealObject!= null))
           		       {
           		   	      IFormPage page = ((FormEditor)(editorPart)).selectReveal(selectRevealObject);
           		          if (page != null){
           		        	((FormEditor)(editorPart)).setActivePage(page.getId());
           		          }
           		       }
        		   }
        		   catch (PartInitException e) {		
	       		     // If the editor cannot be opened, the failure is only logged with the group's
	       		     // name, and the user sees no dialog.
	       		     LogUtil.log(IStatus.ERROR,
					   new StringBuilder("Cannot open property group editor on property group: ").append(group.getName()).append(".").toString(),  //$NON-NLS-1$ //$NON-NLS-2$
					     "com.ibm.ftt.ui.properties",e); //$NON-NLS-1$
        		   }
               }
           }
           	
			private boolean isOverrideEditorOpen() {
			    IWorkbench wbench = PlatformUI.getWorkbench();
	   			
			    IWorkbenchWindow[] wbenchWindows = wbench.getWorkbenchWindows();
			    for (int i=0;i<wbenchWindows.length; i++) {
	   				
			    	IWorkbenchPage[] pages = wbenchWindows[i].getPages();
			    	for (int j=0; j<pages.length; j++) {
	   					
			    		IEditorReference[] references = pages[j].getEditorReferences();
			    		for (int k=0;k<references.length;k++) {
			    			String id = references[k].getId();
			    			if ((id != null) && id.equals("com.ibm.ftt.ui.properties.editor.OverrideFormEditor")) {
			    				// Passing true restores an editor that has not been created yet so
			    				// its input can be inspected. This may instantiate editors that
			    				// were only listed in the page.
			    				IEditorPart ep = references[k].getEditor(true);
			    				if (ep != null) {
			    					IEditorInput input = ep.getEditorInput();
			    					if (input instanceof OverrideEditorInput) {
			    						OverrideEditorInput PGInput = (OverrideEditorInput)input;
			    						// Groups are compared by identity, so a different group
			    						// object that has the same name does not count as a
			    						// conflict.
			    						if (PGInput.getGroup() == group) 
			    							return true;
			    					}
			    				}
			    			}
			    		}
			    	}
			    }
			    return false;
		}
			/**
			 * Returns the group of the first selected element. It returns null when the selection
			 * is null or empty, and run then does nothing.
			 */
			private IPropertyGroup getPropertyGroupForSelection() {
				
				if (selection != null) {
                    Iterator it = selection.iterator();
					if (it.hasNext()) {
						Object element = it.next();
						return PropertyGroupUtilities.getPropertyGroup(element);
					}
				}
				return null;
			}
			public void setSelectRevealObject(Object obj){
        		   selectRevealObject = obj;
        		   
         }
           
}
