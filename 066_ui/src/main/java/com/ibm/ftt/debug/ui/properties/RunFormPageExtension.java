/*
 * Creates the code coverage and debug form pages for a run form, binding each to the given managed
 * form, parent and category instance through its inherited initialize method. The page objects are
 * not stored here.
 */
package com.ibm.ftt.debug.ui.properties;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.ui.properties.formpages.IRunFormPageExtension;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;

public class RunFormPageExtension implements IRunFormPageExtension {
  
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2015. All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 

  public void createAndInitializeCodeCoveragePage(IManagedForm managedForm, Composite parent, ICategoryInstance instance) {   

    CodeCoveragePage ccPage = new CodeCoveragePage();
    ccPage.initialize(managedForm, parent, instance);   
  }

  public void createAndInitializeDebugPage(IManagedForm managedForm, Composite parent, ICategoryInstance instance, String systemName) {

    DebugFormPage debugPage = new DebugFormPage();
    debugPage.initialize(managedForm, parent, instance);    
    // A null systemName leaves the host settings as loaded from the instance; otherwise setHost
    // pushes the name into both debug composites.
    if (systemName != null) {
      debugPage.setHost(systemName);
    }
    
  }
}
