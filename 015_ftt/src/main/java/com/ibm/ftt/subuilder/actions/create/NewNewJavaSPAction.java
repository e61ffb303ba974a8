/*
 * Creation action for a Java stored procedure, built on xLangSUBuilderAction. run takes the schema
 * from a selected stored-procedure folder or schema and constructs the Java wizard with it.
 * run(IAction) builds the wizard first, resolves the schema through determineValidSchema and then
 * shows the view. updateSelection adds a schema check to the inherited one: a database with one of
 * three excluded domain values, or whose first connection uses the universal driver, disables the
 * action.
 */
package com.ibm.ftt.subuilder.actions.create;

import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.SQLVendor;
import com.ibm.etools.sqlmodel.providers.rdbschema.SPFolder;
import com.ibm.etools.sqlmodel.providers.rdbschema.SUFolder;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;
import com.ibm.ftt.subuilder.view.sp.SpCreateWizardNewJava;

import java.io.File;
import java.net.URL;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.AbstractEnumerator;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * the "NewJavaSPAction" action
 */
public class NewNewJavaSPAction extends xLangSUBuilderAction implements
		IWorkbenchWindowActionDelegate {
			
  /**
   * Constructor for NewNewJavaSPAction.
   */
  public NewNewJavaSPAction() {
    super("New JAVA Stored Procedure", 1);
    // If building the icon URL fails, the error is logged and the action stays usable without an
    // image.
    try {
      // get the install URL which is relative to the plug-in
      URL installURL = SUBuilderPlugin.getPlugin().getInstallURL();
	    URL imageURL = 
	        new URL(installURL, new StringBuffer("icons").append(File.separator).append("newsp_java_wiz.gif").toString());
	    setImageDescriptor(ImageDescriptor.createFromURL(imageURL));
    } catch (Exception me) {
      SUBuilderPlugin.getPlugin().writeLog(IStatus.ERROR, 0, "Error - getting Icon for New action", me);
    }				
  }

  /**
   * Method to run this action.
   */
  public void run() {
    Object selection = SUBuilderUtilityImpl.getSelection(getStructuredSelection());
    RDBSchema schema;
    
    // Any other selected element opens no wizard.
    if (selection instanceof SPFolder) {
      schema = ((SPFolder) selection).getSchema();
      new SpCreateWizardNewJava(schema);
    } else if (selection instanceof RDBSchema) {
      new SpCreateWizardNewJava((RDBSchema) selection);
    }
  }
  

  /**
   * Method to run this action.
   */
  public void run(IAction action) {
    SpCreateWizardNewJava spWiz = new SpCreateWizardNewJava();
  
    // When the wizard reports DB2 as not installed, nothing is shown.
    if (spWiz.DB2installed) {
       RDBSchema schema = determineValidSchema(spWiz);
       // The schema is set before showView, so the view opens with the resolved schema.
       spWiz.setSchema(schema);
       spWiz.showView();
    }

   }
  
  public boolean updateSelection(IStructuredSelection selection) {
    boolean result = super.updateSelection(selection);

    // Only a stored-procedure folder or a schema gets the extra check; other selections keep the
    // inherited result.
    if (result) {
      Object obj = SUBuilderUtilityImpl.getSelection(selection);
      if (obj instanceof SPFolder) {
        SPFolder f = (SPFolder) obj;
        RDBSchema s = ((SUFolder) f).getSchema();
        result = isEnabledSelection(s);
      } else if (obj instanceof RDBSchema) {
        result = isEnabledSelection((RDBSchema) obj);
      }
    }

    return result;

  }
  private boolean isEnabledSelection(RDBSchema s) {
    // Starts false, so a missing schema, database or vendor disables the action.
    boolean result = false;
    if (s != null) {
      RDBDatabase database =s.getDatabase();
      if (database != null){
        SQLVendor vendor = database.getDomain();   
        if (vendor != null) {	
          // The domain type is read as its integer enumerator value; the three listed values are
          // refused outright, and any other value still needs a database whose first connection
          // does not use the universal driver.
          int domain = ((AbstractEnumerator)vendor.getDomainType()).getValue();
          // these vendor domain types are excluded
          if (domain != 5 &&
          	domain != 16 &&
          	domain != 4
          	)
          {
          	result = !isDB2UniversalDriver(database);
          } 
        }     
      }
    }
    return result;
  }
  
  
}
