/*
 * Narrows the inherited property-group dialog to a single choice. When the dialog area is built,
 * it sets the title and checks an optional initial group. The check-state listener keeps at most
 * one group checked and records it in the inherited set field. OK is enabled while a group is
 * checked, and pressing it closes the dialog with Window.OK without calling the superclass
 * handler.
 */
package com.ibm.ftt.ui.properties.dialogs;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.ui.properties.PropertyUIResources;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog used to select a property group
 */
public class SelectPropertyGroupDialog extends AssociatePropertyGroupDialog
{   
    /**
     * Group to check when the dialog area is created; null preselects nothing.
     */
    private IPropertyGroup fInitial;
    
    /**
     * Constructor: 
     *
     * @param parent
     * @param resource
     */
    public SelectPropertyGroupDialog(Shell parent, Object resource) {
        this(parent, resource, null);
    }
    
    /**
     * Constructor:
     * 
     * @param parent
     * @param resource
     * @param initial
     */
    public SelectPropertyGroupDialog(Shell parent, Object resource, IPropertyGroup initial) {
    	super(parent, resource);
   
        fInitial = initial;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
    	Control control = super.createDialogArea(parent);
        setTitle(PropertyUIResources.SelectPropertyGroupDialog_Title);
        // Called after the superclass has built the dialog area.
        setSelectedPropertyGroup(fInitial);

        return control;
    }

	/**
     * @see org.eclipse.jface.dialogs.Dialog#okPressed()
     */
    @Override
    public void okPressed() {
        setReturnCode(Window.OK);
        close();
    }

    /**
     * Sets the selected property groups in the tree.
     * 
     * @param pGroup the property group to select
     */
    private void setSelectedPropertyGroup(IPropertyGroup pGroup) {
        IPropertyGroup selection = pGroup;
        
        if (selection != null){
            viewer.setChecked(selection, true);
            viewer.setSelection(new StructuredSelection(selection));
            // give the tree the focus
            viewer.getTree().setFocus();
        } else if (set != null){
            viewer.setChecked(set, false);
            viewer.getTree().setFocus();
        }
        // set follows the latest call, so a null argument clears the recorded choice.
        set = selection;
   }
	
    	
	/*
	 * @see ICheckStateListener#checkStateChanged(CheckStateChangedEvent)
	 */
    @Override
    public void checkStateChanged(CheckStateChangedEvent event) {
  	   // Enable the OK button if any check box selections
       this.getButton(IDialogConstants.OK_ID).setEnabled(true);
   		   
   	   boolean checked = event.getChecked();
   	   
   	   // Unchecking leaves nothing chosen, so set is cleared and OK is disabled again.
   	   if (!checked){
   		   set = null;
   		   this.getButton(IDialogConstants.OK_ID).setEnabled(false);
   		   return;
   	   }
   	   
   	   Object item = event.getElement();
       Object[] chosen = viewer.getCheckedElements();
       set = ((IPropertyGroup)item);
      
       if (chosen != null){
           // Example: with A checked, the user checks B; chosen holds A and B, so A is unchecked
           // and the selection moves to B.
           for (Object checkedItem : chosen) {
               if (checkedItem != item) {
                   viewer.setChecked(checkedItem, false);
                   viewer.setSelection(new StructuredSelection(item));
               }
           }
       }        
   }

}
