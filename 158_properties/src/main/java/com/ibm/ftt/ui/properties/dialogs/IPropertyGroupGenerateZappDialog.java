/*
 * Abstract base for a tray dialog that also listens for check-state and control events and sorts
 * properties; subclasses implement setup for an element.
 */
package com.ibm.ftt.ui.properties.dialogs;

import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.widgets.Shell;

public abstract class IPropertyGroupGenerateZappDialog extends TrayDialog implements ICheckStateListener , IPropertyDialogSorter, ControlListener {

   protected IPropertyGroupGenerateZappDialog(Shell shell){
	  super(shell);
   }

   /**
    * Returning the dialog type lets callers chain setup directly after construction.
    */
   public abstract IPropertyGroupGenerateZappDialog initialize(Shell shell,  Object element);

}
