/*
 * SWT selection listener that passes each widget selection on to doRadiobutton2SelectionLogic of
 * the page given at construction.
 */
package com.ibm.ftt.ui.views.navigator;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

  class AllocatePDSFunctionalWizardPageClosure2 extends SelectionAdapter
  {
    private final AllocatePDSFunctionalWizardPage page;
    AllocatePDSFunctionalWizardPageClosure2(AllocatePDSFunctionalWizardPage page){
      this.page = page;
    }
    /**
     * Only plain selection is forwarded, and the event itself is not read.
     */
    public void widgetSelected(SelectionEvent event)
    {
        page.doRadiobutton2SelectionLogic();
    }
  }
