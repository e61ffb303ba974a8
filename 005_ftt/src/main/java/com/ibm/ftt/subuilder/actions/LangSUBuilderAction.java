/*
 * Enables the action only for selections that pass its configured checks: a size limit, membership
 * in a DB2 database, and being a PL/I or COBOL DB2Procedure. The constructors turn options into
 * three booleans that updateSelection reads each time the selection changes. isContainedByDB2
 * climbs virtual tree nodes to a catalog object or schema to find the Database, then asks
 * DB2Version about that connection's definition. It also stores whether the definition is DB2 UDB
 * in a static field shared by all instances. run does nothing here, so subclasses supply the
 * behaviour.
 */
package com.ibm.ftt.subuilder.actions;

import com.ibm.datatools.common.util.DB2Version;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.ftt.subuilder.util.LangSUBuilderUtilityImpl;

import java.util.Iterator;

import org.eclipse.datatools.connectivity.sqm.core.connection.DatabaseConnectionRegistry;
import org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition;
import org.eclipse.datatools.connectivity.sqm.core.rte.ICatalogObject;
import org.eclipse.datatools.connectivity.sqm.core.ui.explorer.virtual.IVirtualNode;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.schema.Database;
import org.eclipse.datatools.modelbase.sql.schema.Schema;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * Selection based action that is enabled for PL/I and COBOL DB2 procedures.
 */
public class LangSUBuilderAction extends SelectionListenerAction {
	
  public static final String COPY_RIGHT =
	  "  Licensed Materials - Property of IBM, 5724-T07, " +
	  "Copyright IBM Corp. 2005 All rights reserved.  " +
	  "US Government Users Restricted Rights - Use, duplication or disclosure " +
	  "restricted by GSA ADP Schedule Contract with IBM Corp.";
  
  /**
   * Bit values that callers combine with OR; for example CHECKDB2 | MULTISELECT = 5 turns on the
   * DB2 check and multiple selection but not the type check.
   */
  static public final int CHECKDB2 = 1;
  static public final int CHECKTYPE = 2;
  static public final int MULTISELECT = 4;
  
  private boolean checkDB2;
  private boolean checkType;
  private boolean multiselect;
  
  private boolean showmsg = true;
  /**
   * Static, so each isContainedByDB2 call overwrites it for every instance with the result for the
   * last selected element that resolved to a database.
   */
  private static boolean isUDB;

  protected IWorkbenchWindow window;

  public LangSUBuilderAction(String text, int flags) {
	  super(text);
	  // Each option is a mask test: with flags 5, 5 & 1 == 1 sets checkDB2, 5 & 2 == 0 clears
	  // checkType, and 5 & 4 == 4 sets multiselect.
	  checkDB2 = ((flags & CHECKDB2) == CHECKDB2);
	  checkType = ((flags & CHECKTYPE) == CHECKTYPE);
	  multiselect = ((flags & MULTISELECT) == MULTISELECT);
  }
  
  /**
   * Same settings as flags CHECKDB2 | CHECKTYPE, so only a single selection can enable the action.
   */
  public LangSUBuilderAction(String text) {
	  super(text);
	  checkDB2 = true;
	  checkType = true;
	  multiselect = false;
  }
  
  /**
   * Does nothing by default.
   */
  public void run() {
  }
    /**
   * Update the receiver's enablement state based on the selection.
   * @param selection the structured selection
   */
  public boolean updateSelection(IStructuredSelection selection){
	// The superclass gives the base enablement; the checks below can only turn it off, and each
	// runs only while result is still true.
	boolean result = super.updateSelection(selection);  
	if(result){		
		if(!multiselect && selection.size() > 1) 
			result = false;
	
		if(result && checkDB2) 
			// check that the selected object is under db2
			result = isContainedByDB2(selection);	
		
		if(result && checkType)
		{ //	check that the selected object can be a routine
		   		// Only the selected elements that are not workspace resources are type checked.
		   		Iterator resources = getSelectedNonResources().iterator();
		   		if (!validateObjectTypes(resources)) {
		   			result = false;
		   		}
		}
	}
	return  result;
  }
  
  /**
   * Nothing to dispose.
   */
  public void dispose(){
  }

  public void init(IWorkbenchWindow window) {
	    this.window = window;
  }
  
	 public void selectionChanged(IAction action, ISelection selection) {
	 }     

   public IStructuredSelection getSelection() {
	    IStructuredSelection selection = null;
		// With a window from init, the active page's current selection is read; otherwise the last
		// selection this listener received is used.
		if (window != null) {
			ISelection sel = window.getActivePage().getSelection();
			if (sel instanceof IStructuredSelection)
				selection = (IStructuredSelection) sel;
		}
		else {
			selection = getStructuredSelection();
		}
		return selection;
	}
   

  protected static boolean isContainedByDB2(IStructuredSelection sel)
  {
	  // as a first step, find an object corresponding to the selected object
	  // that will resolve to a database
	  
	  boolean bResult = true; // assume true to start
	  Database database = null;
	  Iterator iter = sel.iterator();
	  while( iter.hasNext())
	  {
	     Object obj = iter.next();
	     
	     if (obj instanceof IVirtualNode) {
 
	       // Dive through the chain of virtual nodes until we get to the object
	       // at the top  of the chain.  That is what we'll use
	       // to get the database connection.
	       Object parent = ((IVirtualNode) obj).getParent();
	       ICatalogObject catalogObject = null;
	       
           // Virtual-node ancestors are skipped; the first other ancestor ends the loop, setting
           // either the catalog object or, for a schema, the database directly.
           while (parent != null && catalogObject == null) {
       
             if (parent instanceof IVirtualNode) {
               parent = ((IVirtualNode) parent).getParent();
               continue;
             }

             if (parent instanceof ICatalogObject) {
              catalogObject = (ICatalogObject) parent;
             }
             else if (parent instanceof Schema) {
               database = ((Schema)parent).getDatabase();
             }
             break;
           }
           if (database == null)
             if (catalogObject != null) {
               database = catalogObject.getCatalogDatabase();
            }

	     } else if (obj instanceof ICatalogObject) {
	    		 
	       database = ((ICatalogObject) obj).getCatalogDatabase();
	       
         } else if (obj instanceof Schema) {
          database = ((Schema)obj).getDatabase();
         }

	     // Elements that resolve to no database are skipped, so a selection in which none resolves
	     // keeps the initial true.
	     if (database == null) 
	    	 continue;
	     
    	 ConnectionInfo conInfo = (ConnectionInfo)DatabaseConnectionRegistry.getConnectionForDatabase(database);
    	 DatabaseDefinition dbDefinition = conInfo.getDatabaseDefinition();

	     bResult = isDB2(dbDefinition);
	     isUDB = isDB2UDB(dbDefinition);
	     // The scan stops at the first element whose connection is not DB2, and isUDB then holds
	     // that element's result.
	     if (!bResult)
	    	 break;
	  }

	  return bResult;
  }
  
  public boolean isDB2UDB (Database database){
	  if (database == null) return false;
	  ConnectionInfo conInfo = (ConnectionInfo)DatabaseConnectionRegistry.getConnectionForDatabase(database);
	  DatabaseDefinition dbDefinition = conInfo.getDatabaseDefinition();
	  return isDB2UDB(dbDefinition);
  }
  
  public static boolean isDB2UDB (DatabaseDefinition dbDefinition) {
	  return DB2Version.isDB2UDB(dbDefinition);
  }
  
  public static boolean isDB2 (DatabaseDefinition dbDefinition) {
	  return DB2Version.isDB2(dbDefinition);
  }
  
  public static boolean needToGetSource(DB2Procedure routineObj) {
	  return LangSUBuilderUtilityImpl.needToGetSource(routineObj);
  }
  
  public boolean validateObjectType(Object routine) {
	  boolean retval = false;
	    // Only a PL/I or COBOL DB2Procedure is accepted
		if (routine instanceof DB2Procedure) {
		DB2Procedure sp = (DB2Procedure)routine;

		    // The language is compared ignoring case, so "cobol" or "Pli" is accepted too.
		    if (sp.getLanguage().equalsIgnoreCase("PLI")
		    		  || (sp.getLanguage().equalsIgnoreCase("COBOL") )) {			   
		    		retval = true;
		    }
		}
		return retval;
  }
  
  /**
   * An empty iterator gives true; otherwise the scan stops at the first rejected element.
   */
  public boolean validateObjectTypes(Iterator it) {
		while (it.hasNext())
		{
			Object obj = it.next();
			if (!validateObjectType(obj)) {
				return false;
			}
		}
		return true;
	}
  

}
