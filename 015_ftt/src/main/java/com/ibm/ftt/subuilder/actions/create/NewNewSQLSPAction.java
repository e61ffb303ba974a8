/*
 * Creation action for an SQL stored procedure, built on xLangSUBuilderAction. run takes the schema
 * from a selected stored-procedure folder or schema and constructs the SQL wizard with it, opening
 * nothing for any other element. run(IAction) creates the wizard first and, only when it reports
 * DB2 installed, resolves a schema through determineValidSchema, sets it and shows the view.
 * updateSelection adds nothing to the inherited check.
 */
package com.ibm.ftt.subuilder.actions.create;

import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.sqlmodel.providers.rdbschema.SPFolder;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;
import com.ibm.ftt.subuilder.view.sp.SpCreateWizardNewSQL;

import java.io.File;
import java.net.URL;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * the "create new SQL sp"
 * action
 */
public class NewNewSQLSPAction extends xLangSUBuilderAction implements
		IWorkbenchWindowActionDelegate {
			
  /**
   * Constructor for NewNewSQLSPAction.
   */
  public NewNewSQLSPAction() {
    super("New SQL Stored Procedure", 1);

    // If building the icon URL fails, the error is logged and the action stays usable without an
    // image.
    try {
      // get the install URL which is relative to the plug-in
      URL installURL = SUBuilderPlugin.getPlugin().getInstallURL();
      URL imageURL = 
          new URL(installURL, new StringBuffer("icons").append(File.separator).append("newsp_sql_wiz.gif").toString());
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
    
    if (selection instanceof SPFolder) {
      schema = ((SPFolder) selection).getSchema();
      new SpCreateWizardNewSQL(schema);
    } else if (selection instanceof RDBSchema) {
      new SpCreateWizardNewSQL((RDBSchema) selection);
    }
  }
    
  /**
   * Method to run this action.
   */
  public void run(IAction action) {
	System.out.println("PLI Stored Procedure run(IAction action)");	
    SpCreateWizardNewSQL spWiz = new SpCreateWizardNewSQL();
  
    if (spWiz.DB2installed) {
       // determineValidSchema hands the current selection to this same wizard, which picks the
       // schema that is then set on it.
       RDBSchema schema = determineValidSchema(spWiz);
       spWiz.setSchema(schema);
       spWiz.showView();
    }
  }
  
  /**
   * This is a pass-through, so enablement is decided entirely by the superclass.
   */
  public boolean updateSelection(IStructuredSelection selection) {
    boolean result = super.updateSelection(selection);
    return result;
  }
}
