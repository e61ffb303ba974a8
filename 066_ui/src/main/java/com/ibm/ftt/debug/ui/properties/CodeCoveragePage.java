/*
 * Builds a form page that shows a code coverage options composite and keeps it in sync with the
 * stored CODE_COVERAGE_OPTIONS value of the inherited instanceHelper. createContent lays out the
 * composite and then loads the stored key into it. After that, each selection or text event from
 * the composite writes the composite's startup key back, except while values are being loaded.
 */
package com.ibm.ftt.debug.ui.properties;

import com.ibm.debug.pdt.codecoverage.ui.internal.launch.CodeCoverageComposite;
import com.ibm.debug.pdt.codecoverage.ui.internal.launch.CodeCoverageCompositeListener;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

public class CodeCoveragePage extends FormPageContent
  {
    
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2015. All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 

    private CodeCoverageComposite fCCComposite;
    
    /**
     * True only inside initializeValues, so events the composite fires while it is being filled
     * from the stored key do not write that key back before loading ends.
     */
    private boolean fInitializing;
    
    
    /**
     * Each of the three events the composite reports goes to handleFieldsUpdated, so any change in
     * the composite is saved the same way.
     */
    class CCCompositeListener implements CodeCoverageCompositeListener {

      public void widgetDefaultSelected(SelectionEvent arg0) {
       handleFieldsUpdated();
      }

      public void widgetSelected(SelectionEvent arg0)
      {
        handleFieldsUpdated();
      }
    
      public void modifyText(ModifyEvent arg0)
      {
        handleFieldsUpdated();      
      }
    }

  public void createContent(Composite parent) {
    GridLayoutFactory.fillDefaults().applyTo(parent);
    GridDataFactory.fillDefaults().grab(true, true).applyTo(parent);
    // The composite must exist before initializeValues, because loading calls into fCCComposite.
    fCCComposite = new CodeCoverageComposite(parent, SWT.NONE, new CCCompositeListener());
    GridDataFactory.fillDefaults().grab(true, true).applyTo(fCCComposite); 
    initializeValues();
  }
  
  protected void initializeValues() {
    fInitializing = true;
    
    String coverageOptions = instanceHelper.getValue("CODE_COVERAGE_OPTIONS"); //$NON-NLS-1$
    
    // With no stored value the composite keeps the state it was created with.
    if (coverageOptions != null){
      fCCComposite.initilializeFromStartupKey(coverageOptions);
    }    
    
    fInitializing = false;
  }
  
  protected void handleFieldsUpdated() {
    if ( !fInitializing ) {
      instanceHelper.setValue("CODE_COVERAGE_OPTIONS", fCCComposite.getStartupKey()); //$NON-NLS-1$
    }
  }


}
