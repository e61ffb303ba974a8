/*
 * Records which radio button in the delete-project dialog is chosen by setting the dialog's
 * deleteContent flag to true only when radio1 is the selected one.
 */
package com.ibm.ftt.ui.views.navigator;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * listener for radio buttons in the dialog
 */
class DeletePBResourceActionClosure extends SelectionAdapter
{
  
  private final DeletePBResourceAction.DeleteProjectDialog dialog;
  
  DeletePBResourceActionClosure(DeletePBResourceAction.DeleteProjectDialog dialog)
  {
    this.dialog=dialog;
  }
  
  public void widgetSelected(SelectionEvent e)
  {
    Button button= (Button)e.widget;
    // Events for a button being turned off are skipped, so only the newly selected radio decides
    // the flag.
    if (button.getSelection())
    {
      dialog.deleteContent = (button == dialog.radio1);
    }
  }

}
