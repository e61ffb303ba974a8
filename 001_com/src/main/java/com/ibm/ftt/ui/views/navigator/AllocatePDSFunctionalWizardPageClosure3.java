/*
 * SWT selection listener that forwards every widget selection to the stored page's
 * doRadiobutton3SelectionLogic.
 */
package com.ibm.ftt.ui.views.navigator;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

  class AllocatePDSFunctionalWizardPageClosure3 extends SelectionAdapter
  {
    private final AllocatePDSFunctionalWizardPage page;
    AllocatePDSFunctionalWizardPageClosure3(AllocatePDSFunctionalWizardPage page){
      this.page=page;
    }    
    /**
     * Default selection falls through to the adapter's empty method, and the event's fields go
     * unused here.
     */
    public void widgetSelected(SelectionEvent event)
    {
      page.doRadiobutton3SelectionLogic();    
    }
  }
