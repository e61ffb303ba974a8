/*
 * Builds a COBOL or PL/I stored procedure chosen in a tree view. selectionChanged enables the
 * action only when the structured selection has at most one element and each Routine in it is a
 * Procedure whose language is COBOL or PLI, ignoring case. run reads the current structured
 * selection, takes the procedure from the first element when that element is an SPNode, and passes
 * it to a new LangBuildRoutine when it is a DB2Procedure.
 */
package com.ibm.ftt.subuilder.actions;

import com.ibm.datatools.db2.routines.deploy.ui.DeployUIPlugin;
import com.ibm.datatools.project.dev.routines.nodes.SPNode;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Routine;
import com.ibm.ftt.ui.os390subuilder.Os390SUBuilderResources;

import java.util.Iterator;

import org.eclipse.datatools.modelbase.sql.routines.Procedure;
import org.eclipse.datatools.modelbase.sql.routines.Routine;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

public class LangBuildRoutineAction extends LangAbstractBuildAction
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private final boolean DEBUG = false;
	
	public LangBuildRoutineAction ()
	{
		super(Os390SUBuilderResources.SP_MENU_BUILD_TITLE, 3);
		setImageDescriptor(DeployUIPlugin.getDefault().getImageDescriptor("deploy"));
		setId("com.ibm.datatools.db2.routines.deploy");
		// The visible label is set here after the superclass constructor has run.
		setText(Os390SUBuilderResources.LangSpDeployMenuTitle);
	}
	
	public void run() {
		 Object selection = getStructuredSelection();
		 System.out.println("inside LangBuildRoutineAction.run()");
		 // getStructuredSelection is inherited, so both entry points share the same handling
		 // below.
		 run(selection);
	}
		
	public void run(Object selection)
	{
		System.out.println("inside LangBuildRoutineAction.run(Object selection)");  
		Procedure procObj = null;
		 if (selection instanceof IStructuredSelection)
		 {
			 Iterator itSelection = ((IStructuredSelection)selection).iterator();
			 // isSupportedType rejects selections of two or more elements, so only the first
			 // element is read here.
			 Object obj = itSelection.next();
			 if (obj instanceof SPNode)
			 {
				 procObj = ((SPNode)obj).getProcedure();
			 }

			 // The instanceof test already excludes null, and procedures of any other class are
			 // silently skipped, so nothing is built.
			 if (procObj != null && procObj instanceof DB2Procedure)
			 {
				 System.out.println("selection is instanceof DB2Procedure");
				 LangBuildRoutine buildRtn = new LangBuildRoutine(false, true);
				 buildRtn.run((DB2Routine)procObj);
			 }//if
		 }//if
				
	}
	
	public boolean updateSelection(IStructuredSelection selection)
	{
		return super.updateSelection(selection);	
	}
	
	  /**
	   * Whether the selected object is supported by the action
	   * @param sel selected object
	   * @return true if the selected object is supported false otherwise
	   */
	  protected boolean isSupportedType(IStructuredSelection sel) 
	  {
	    boolean isSupportedType = true;
	    Iterator itSelection = sel.iterator();

	    // This check runs before the loop, so a two-element selection is rejected at once. An
	    // empty selection skips the loop and returns true.
	    if (sel.size()>1)
	    	return false;
	    
	    while (itSelection.hasNext() && isSupportedType) 
	    {
	      Object obj = itSelection.next();
	      // Elements that are not Routines leave the flag unchanged, so they do not disable the
	      // action.
	      if (obj instanceof Routine) 
	      {
	    	  isSupportedType = isSupportedType((Routine)obj);	  
	      }
	    }
	    return isSupportedType;
	  }

	  /**
	   * Whether the selected object is supported by the action
	   * @param routine selected object
	   * @return true if the selected object is supported false otherwise
	   */
	  protected boolean isSupportedType(Routine routine) {
	    boolean bSupported = false;
	    if ((routine != null) && (routine.getLanguage() != null)) 
	    {
	      // For example, a Procedure with language "cobol" is supported, one with "SQL" is not,
	      // and a non-Procedure routine is never supported.
	      if (routine instanceof Procedure 
	        && (routine.getLanguage().equalsIgnoreCase("COBOL") 
	        ||  routine.getLanguage().equalsIgnoreCase("PLI"))) 
	      {
	        bSupported = true;		//Enabled for COBOL and PL/I stored procedures
	      }
	    }
	    return bSupported;
	  }
	  
	  public void selectionChanged(ISelection iSelection) 
	  {
	    boolean isEnabled = true;
	    // A selection that is not structured leaves the enabled state as it was.
	    if (iSelection instanceof IStructuredSelection) 
	    {
	      IStructuredSelection selection = (IStructuredSelection)iSelection;

	      if (isSupportedType(selection))
	    	  isEnabled=true;
	      else
	    	  isEnabled=false;
	      setEnabled(isEnabled);
	   }
	  }
}
