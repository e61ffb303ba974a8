package com.ibm.ftt.subuilder.actions.create;

import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.sqlmodel.providers.rdbschema.SPFolder;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;
import com.ibm.etools.subuilder.view.SpUdfCreateWizard;
import com.ibm.etools.subuilder.view.sp.SpCreateWizardSQL;
import com.ibm.ftt.subuilder.actions.LangSUBuilderAction;
import com.ibm.ftt.subuilder.view.sp.SpCreateWizardPLI;

import java.io.File;
import java.net.URL;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * the "create new PLI sp"
 * action
 */
public class NewPLISPAction extends LangSUBuilderAction implements
		IWorkbenchWindowActionDelegate {
			
  /**
   * Constructor for NewPLISPAction.
   */
  public NewPLISPAction() {
    // Only the DB2 check is on, with single selection; the PLI/COBOL type check is not applied.
    super("PLI Stored Procedure", CHECKDB2);

    try {
      // get the install URL which is relative to the plug-in
      URL installURL = SUBuilderPlugin.getPlugin().getInstallURL();
      URL imageURL = 
          new URL(installURL, new StringBuffer("icons").append(File.separator).append("newsp_sql_wiz.gif").toString());
      // Shares the SQL wizard icon; if loading fails, it is only logged.
      setImageDescriptor(ImageDescriptor.createFromURL(imageURL));
    } catch (Exception me) {
      SUBuilderPlugin.getPlugin().writeLog(IStatus.ERROR, 0, "Error - getting Icon for New action", me);
    }				
  }

  /**
   * Method to run this action.
   */
  public void run() {
	System.out.println("PLI Stored Procedure run()");	
    Object selection = SUBuilderUtilityImpl.getSelection(getStructuredSelection());
    RDBSchema schema;
    
    // Opens the PLI wizard only for a stored procedure folder or a schema; other selections are
    // ignored.
    if (selection instanceof SPFolder) {
      schema = ((SPFolder) selection).getSchema();
      new SpCreateWizardPLI(schema);
    } else if (selection instanceof RDBSchema) {
      new SpCreateWizardPLI((RDBSchema) selection);
    }
  }
    
  /**
   * Method to run this action.
   */
  public void run(IAction action) {
	System.out.println("PLI Stored Procedure run(IAction action)");	
    // The toolbar path uses the generic SQL wizard only to find the schema, then opens the PLI wizard as run() does.
    SpUdfCreateWizard spWiz = new SpCreateWizardSQL();
  
    if (spWiz.DB2installed) {
       RDBSchema schema = determineValidSchema(spWiz);
       new SpCreateWizardPLI(schema);
    }
  }
  
  public boolean updateSelection(IStructuredSelection selection) {
    boolean result = super.updateSelection(selection);
    return result;
  }
}
