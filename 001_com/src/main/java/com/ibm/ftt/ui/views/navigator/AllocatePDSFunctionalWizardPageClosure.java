/*
 * SWT selection listener that hands each widget selection to its page's
 * doRadiobutton1SelectionLogic.
 */
package com.ibm.ftt.ui.views.navigator;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

  class AllocatePDSFunctionalWizardPageClosure extends SelectionAdapter
  {
   private final AllocatePDSFunctionalWizardPage page;
   AllocatePDSFunctionalWizardPageClosure(AllocatePDSFunctionalWizardPage page){
     this.page = page;
   }
   /**
    * Default selection keeps the adapter's empty handler, and the event's details are never read.
    */
   public void widgetSelected(SelectionEvent event)
   {         
     page.doRadiobutton1SelectionLogic();
   }
  }
