package com.ibm.ftt.subuilder.actions.create;

import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.sqlmodel.providers.rdbschema.SPFolder;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;
import com.ibm.etools.subuilder.view.SpUdfCreateWizard;
import com.ibm.etools.subuilder.view.sp.SpCreateWizardSQL;
import com.ibm.ftt.subuilder.actions.LangSUBuilderAction;
import com.ibm.ftt.subuilder.view.sp.SpCreateWizardCOBOL;

import java.io.File;
import java.net.URL;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * the "create new cobol sp"
 * action
 */
public class NewCOBOLSPAction extends LangSUBuilderAction implements
		IWorkbenchWindowActionDelegate {
			
  /**
   * Constructor for NewCOBOLSPAction.
   */
  public NewCOBOLSPAction() {
    // Only the DB2 check is on, so the language type check is skipped and only a single selected
    // item enables the action.
    super("COBOL Stored Procedure", CHECKDB2);

    try {
      // get the install URL which is relative to the plug-in
      URL installURL = SUBuilderPlugin.getPlugin().getInstallURL();
      // The icon path is built with File.separator, so the relative URL uses a backslash on
      // Windows.
      URL imageURL = 
          new URL(installURL, new StringBuffer("icons").append(File.separator).append("newsp_sql_wiz.gif").toString());
      setImageDescriptor(ImageDescriptor.createFromURL(imageURL));
    } catch (Exception me) {
      // A missing icon is only logged, and the action is still created without an image.
      SUBuilderPlugin.getPlugin().writeLog(IStatus.ERROR, 0, "Error - getting Icon for New action", me);
    }				
  }

  /**
   * Method to run this action.
   */
  public void run() {
	System.out.println("COBOL Stored Procedure run()");	
    Object selection = SUBuilderUtilityImpl.getSelection(getStructuredSelection());
    RDBSchema schema;
    
    // Opens the COBOL wizard only for a stored procedure folder or a schema; any other selection
    // does nothing.
    if (selection instanceof SPFolder) {
      schema = ((SPFolder) selection).getSchema();
      new SpCreateWizardCOBOL(schema);
    } else if (selection instanceof RDBSchema) {
      new SpCreateWizardCOBOL((RDBSchema) selection);
    }
  }
    
  /**
   * Method to run this action.
   */
  public void run(IAction action) {
	System.out.println("COBOL Stored Procedure run(IAction action)");	
    // The toolbar path uses the SQL wizard only to find the schema, then opens the COBOL wizard as run() does.
    SpUdfCreateWizard spWiz = new SpCreateWizardSQL();
  
    if (spWiz.DB2installed) {
       RDBSchema schema = determineValidSchema(spWiz);
       new SpCreateWizardCOBOL(schema);
    }
  }
  
  public boolean updateSelection(IStructuredSelection selection) {
    boolean result = super.updateSelection(selection);
    return result;
  }
}
