/*
 * Decides whether a stored-procedure builder action is enabled for the current workbench
 * selection, and gives subclasses a shared way to find a target schema. The style bits passed to
 * the constructor switch three checks on or off. updateSelection runs them after the superclass
 * check in a fixed order: selection size, DB2 presence and ownership, driver rules for Java
 * routines, then routine language. Each stage runs only while the result is still true, so the
 * first failing stage disables the action. init stores the workbench window, and
 * determineValidSchema later reads the active page selection from it.
 */
package com.ibm.ftt.subuilder.actions;

import com.ibm.etools.rdbschema.RDBConnection;
import com.ibm.etools.rdbschema.RDBDatabase;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.SQLVendorType;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rlogic.RLUDF;
import com.ibm.etools.sqlmodel.providers.rdbschema.SUFolder;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;
import com.ibm.etools.subuilder.view.SpUdfCreateWizard;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * Subclasses supply the behaviour; run, dispose and selectionChanged here do nothing, and init
 * only records the window.
 */
public abstract class LangSUBuilderAction extends SelectionListenerAction {

  /**
   * Bit flags combined with | into the style argument; for example CHECKDB2 | MULTISELECT is 0x05,
   * which turns on the DB2 check and multi-selection but leaves the type check off.
   */
  public static final int CHECKDB2 = 0x01;
  public static final int CHECKTYPE = 0x02;
  public static final int MULTISELECT = 0x04;

  private boolean showmsg = true;
  private boolean checkDB2;
  private boolean checkType;
  /**
   * Set only by init; while it is null, determineValidSchema falls back to the action's own
   * structured selection.
   */
  protected IWorkbenchWindow window;
  private boolean multiselect;

  public LangSUBuilderAction(String label, int style) {
    super(label);
    checkDB2 = ((style & CHECKDB2) == CHECKDB2);
    checkType = ((style & CHECKTYPE) == CHECKTYPE);
    multiselect = ((style & MULTISELECT) == MULTISELECT);
  }

  /**
   * Without a style, the DB2 and language checks are both on and only single selections are
   * accepted, the same as passing CHECKDB2 | CHECKTYPE.
   */
  public LangSUBuilderAction(String label) {
    super(label);
    checkDB2 = true;
    checkType = true;
    multiselect = false;
  }

  public void run() {}

  public boolean updateSelection(IStructuredSelection selection) {
    // The superclass result comes first, and none of the checks below can turn a false into true.
    boolean result = super.updateSelection(selection);

    if (result) {
      // Without MULTISELECT, two or more selected elements disable the action; size alone does not
      // reject an empty selection at this step.
      if (! multiselect) {
        if (selection.size()>1)
          result = false;
      }

      if (result) {
        if ((checkDB2) && 
            (!SUBuilderPlugin.isDB2Installed(false) || !isContainedByDB2(selection))) 
          result = false; // DB2 must be installed and own the selection
      }

      if (result) {
    	  // Only the element returned by getSelection is inspected for the Java driver rules.
    	  Object object = SUBuilderUtilityImpl.getSelection(selection);

          if (object instanceof RLStoredProcedure) {
              RLStoredProcedure sp = (RLStoredProcedure) object;

              // Java is matched ignoring case; an SQLJ routine also needs a supported SQLJ
              // configuration, and any Java routine is rejected when its database's first
              // connection uses the universal driver.
              if (sp.getLanguage().equalsIgnoreCase("Java")) {
        		  RDBSchema schema = ((RLRoutine)sp).getSchema();
                  RDBDatabase database = schema.getDatabase();
                  
                  if (SUBuilderUtilityImpl.isSQLJ(sp)){
                	  result = SUBuilderUtilityImpl.isSupportedSQLJConfiguration(database);
                  }

                  result = result && !isDB2UniversalDriver(database);
              }
          }
      }

      if (result) {
        if (checkType) 
            if (! validateObjectTypes(getSelectedNonResources().iterator()))
              result = false;
      }
    }
    return result;
  }
  
  /**
   * Tells whether the first connection of the database uses the universal driver.
   * 
   * @param database
   * @return boolean
   */
  protected boolean isDB2UniversalDriver(RDBDatabase database) {
    if (database == null)
        return false;

    // An empty connection list yields null instead of calling get(0), which would throw
    // IndexOutOfBoundsException.
    RDBConnection rdbCon =  
        ((List) database.getConnection()).size() == 0 ? 
            null : (RDBConnection) ((List) database.getConnection()).get(0);

    return SUBuilderUtilityImpl.isUniversalDriver(rdbCon, false);
  }

  public void dispose() {}

  public void init(IWorkbenchWindow window) {
    this.window = window;
  }

  public void selectionChanged(IAction arg0, ISelection arg1) {}

  /**
   * A non-structured page selection leaves selection null, and that null is passed to the wizard
   * as is.
   */
  protected RDBSchema determineValidSchema(SpUdfCreateWizard wizard) {
    RDBSchema schema = null;
    IStructuredSelection selection = null;

    if (window != null) {
       ISelection sel = window.getActivePage().getSelection();
       if (sel instanceof IStructuredSelection) {
          selection = (IStructuredSelection) sel;  
       }
    } else {
       selection = getStructuredSelection();
    }
    return wizard.determineValidSchema(selection);
  }


	  // Checks that every selected element belongs to a DB2 database.
	  protected boolean isContainedByDB2(IStructuredSelection sel) {
	    // Starts false, so an empty selection returns false.
	    boolean isDB2Parent = false;
	    
	      Iterator iter = sel.iterator();
	
	      while (iter.hasNext()) {
	        Object obj = iter.next();
	        
	        // Each of the four element kinds is reduced to its owning database; an element of any
	        // other kind leaves the previous element's answer in place, so one that comes first
	        // yields false.
	        if (obj instanceof SUFolder) {
	          isDB2Parent = isDB2(((SUFolder) obj).getOwningDatabase());
	        } else if (obj instanceof RLRoutine) {
	          RDBSchema schema = ((RLRoutine) obj).getSchema();
	          isDB2Parent = isDB2(schema.getDatabase());
	        } else if (obj instanceof RDBSchema) {
	          isDB2Parent = isDB2(((RDBSchema) obj).getDatabase());
	        } else if (obj instanceof RDBDatabase) {
	          isDB2Parent = isDB2((RDBDatabase) obj);
	        }
	        // Stops at the first element whose database is not DB2, so the result is true only
	        // when every checked element passed.
	        if (! isDB2Parent) 
	          break;
	      }
	      return isDB2Parent;
	  }
	  
	  // Used by isContainedByDB2; the older NT versions don't count when DB2 V8 is installed
	  protected boolean isDB2(RDBDatabase db) {
	    SQLVendorType type = db.getDomain().getDomainType();
	    // Nine vendor literals count as DB2 before the version filter below.
	    boolean b = (type == SQLVendorType.DB2UDBAS400_V4_LITERAL ||
	           type == SQLVendorType.DB2UDBAS400_V5_LITERAL ||
	           type == SQLVendorType.DB2UDBNT_V61_LITERAL ||
	           type == SQLVendorType.DB2UDBNT_V71_LITERAL ||
	           type == SQLVendorType.DB2UDBNT_V72_LITERAL ||
	           type == SQLVendorType.DB2UDBNT_V8_LITERAL ||
	           type == SQLVendorType.DB2UDBOS390_V6_LITERAL ||
	           type == SQLVendorType.DB2UDBOS390_V7_LITERAL ||
	           type == SQLVendorType.DB2EXPRESS_V81_LITERAL);
           if ((b && SUBuilderPlugin.isDB2V8()) && 
	           (type == SQLVendorType.DB2UDBNT_V61_LITERAL ||
               type == SQLVendorType.DB2UDBNT_V71_LITERAL ||
               type == SQLVendorType.DB2UDBNT_V72_LITERAL))
	    	b = false; 
	           
	    return b;
	  }

	// iterates over RLStoredProcedure or RLUDF objects
	public boolean validateObjectTypes(Iterator routines) {
		// Short-circuits at the first rejected routine; an empty iterator returns true.
		while (routines.hasNext())
		    if (! validateObjectType(routines.next()))
		    	return false;
		return true;
	}
	
	// accepts PLI or COBOL stored procedures and SQL UDFs
	public boolean validateObjectType(Object routine) {
		if (routine instanceof RLStoredProcedure) {
		  RLStoredProcedure sp = (RLStoredProcedure) routine;
		  // Language names are compared ignoring case, so "cobol" or "Pli" pass; any other
		  // language, and any object that is neither a stored procedure nor a UDF, is rejected.
		  if (! (sp.getLanguage().equalsIgnoreCase("PLI") || sp.getLanguage().equalsIgnoreCase("COBOL")))
			  return false;
		} else if (routine instanceof RLUDF) {
		  RLUDF udf = (RLUDF) routine;
		  if (! udf.getLanguage().equalsIgnoreCase("SQL"))
		      return false;
		} else 
			return false;
		
		return true;
	}

}
