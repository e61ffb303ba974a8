/*
 * Opens a DB2 stored procedure through the routine-opening framework and looks up
 * language-specific openers. run walks the stored selection and, for each procedure, consults the
 * source location, builds the CREATE PROCEDURE DDL from the project's connection profile and saves
 * the procedure to its project. It then hands the routine to an OpenRoutine. The selection arrives
 * through selectionChanged, which must be called before run or run does nothing. getOpener and
 * getOpenerInstance search the routineOpener extension point for a class matching the routine's
 * language, and shouldEnable decides enablement from the first non-null selected element.
 */
package com.ibm.ftt.routines.ui.actions;

import com.ibm.datatools.externalservices.ReflectionUtil;
import com.ibm.datatools.project.dev.routines.inodes.IRoutineNode;
import com.ibm.datatools.project.dev.routines.inodes.IStoredProcedure;
import com.ibm.datatools.project.dev.routines.util.DatabaseResolver;
import com.ibm.datatools.project.dev.routines.util.RoutinePersistence;
import com.ibm.datatools.project.dev.util.ProjectHelper;
import com.ibm.datatools.routines.core.util.Utility;
import com.ibm.datatools.routines.ui.RoutinesUIPlugin;
import com.ibm.datatools.routines.ui.actions.IOpenRoutine;
import com.ibm.datatools.routines.ui.actions.OpenRoutine;
import com.ibm.datatools.routines.ui.model.RoutineInput;
import com.ibm.datatools.routines.ui.util.RoutinesUILog;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Routine;
import com.ibm.db.models.db2.DB2UserDefinedFunction;
import com.ibm.ftt.routines.ui.util.ZOSRoutineUtilities;

import java.util.Iterator;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.routines.Routine;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.osgi.framework.Bundle;

/**
 * Serves both as a plain JFace Action, run() from a menu, and as a view action delegate,
 * run(IAction), with both paths sharing the selection field.
 */
public  class OpenDDLAction extends Action implements IViewActionDelegate
{
	IWorkbenchPart targetPart = null;


	/**
	 * Field for storing routine information.
	 */
	protected DB2Routine routine = null;

	/**
	 * Field for storing routine input information.
	 */
	protected RoutineInput routineInput = null;
	
	/**
	 * Associated editor ID (null if use registered editor)
	 */
	protected String editorID = null;
	
	protected IWorkbenchWindow window;
	
	boolean bFileNameChanged = false;
	
	protected static final String PLATFORM_PROTOCOL = "platform";   //$NON-NLS-1$
	protected static final String PLATFORM_RESOURCE = "resource";   //$NON-NLS-1$
	
	/**
	 * Field for storing active selection
	 */
	protected IStructuredSelection selection;

	/**
	 * Creates the action with the specified label.
	 *
	 * @param label label for action
	 */
	public OpenDDLAction(String label) {

    	super(label, IAction.AS_PUSH_BUTTON);

	}


	public void setActivePart(IAction action, IWorkbenchPart targetPart)
	{
		this.targetPart = targetPart;
	}
	/**
	 * Returns false only for a DB2Procedure whose language is neither COBOL nor PLI, ignoring
	 * case. Every other object returns true, including null and non-procedures. The procedure's
	 * language must be non-null, because it is dereferenced directly.
	 */
	public static boolean validateObjectType(Object routine){
		DB2Procedure sp;
		if (routine instanceof DB2Procedure) {
			 sp = (DB2Procedure) routine ;
	        if (!sp.getLanguage().equalsIgnoreCase("COBOL") && !sp.getLanguage().equalsIgnoreCase("PLI"))
			      return false;
		}
		return true;
	}
	
	
	
	
	public void run( IAction action )
	{
		run();
	}
	/**
	 * Returns at once when selectionChanged has not yet supplied a selection.
	 */
	public void run()
	{
		Object selItem = null;
		if ( null == selection )
			return;
		DB2Procedure db2proc = null;
		boolean result = true;

		try {
			// result is reset only here, before the loop, and is only ever set to true inside it.
			// After the first element that yields a DB2Routine, every later element also takes the
			// open branch with whatever selItem holds for it.
			result = false;
			for (final Iterator resources = selection.iterator(); resources.hasNext();) {
	        	final Object obj = resources.next();
	        	selItem = null;
	        	// Only IStoredProcedure nodes produce a routine; any other element leaves selItem
	        	// null.
	        	if (obj instanceof IStoredProcedure) {
                	selItem = (DB2Procedure)((IStoredProcedure)obj).getProcedure();
	        	}
	        	if(selItem instanceof DB2Routine )
	        	{
	        		result = true;
	        	}
	        	if (result == true) {
	    			routine = (DB2Routine)selItem;

	    			if (routine instanceof DB2Procedure) {
	    			db2proc = (DB2Procedure) routine;
	    			
	    			// The return value is not kept; the call runs for its effect on the procedure
	    			// before the DDL is built.
	    			ZOSRoutineUtilities.getSourceLocRoutine( db2proc);
	    			IConnectionProfile profile = ProjectHelper.getConnectionProfile( ProjectHelper.getProject(db2proc));
	    			if (profile != null) {
	    			   // The DDL and the save both depend on a connection profile, so a procedure
	    			   // in a project without one is opened without being regenerated or saved.
	    			   String ddlStr = ZOSRoutineUtilities.getCreateProcedureDDL(profile, db2proc);
		    	       IProject proj = ProjectHelper.getProject(db2proc);
	    			   RoutinePersistence.save(db2proc,proj);
		    	       System.out.println("SP Source = " + ddlStr);
	    			}
	    			}
	            // The routine stored in the field is the one opened, so it must be assigned before
	            // this point.
	            IOpenRoutine openRoutine = new OpenRoutine();
	        	    openRoutine.setRoutine( routine );
	        	    openRoutine.run();
				}
	        }
		}
		catch (Exception e){
			// The try surrounds the whole loop, so an exception on one element is logged and the
			// remaining elements are not processed.
			RoutinesUILog.error(null, e);
		}

	}

	/**
	 * Returns the opener registered for the routine's language, or the default opener.
	 */
	public static IOpenRoutine getOpener( Routine routine )
	{
		// Determine routine language
		String routineLang = routine.getLanguage();
		
		// Get extension registry
		IExtensionRegistry reg = Platform.getExtensionRegistry();
		
		// See if the registry is valid
		if ( reg != null )
		{
			// Looks for classes registered to given extension point
			IConfigurationElement[] domainConfigs = reg.getConfigurationElementsFor("com.ibm.datatools.routines.ui", "routineOpener"); //$NON-NLS-1$ //$NON-NLS-2$
			
			// Iterate through extensions
			for ( int e = 0; e < domainConfigs.length; e++ )
			{
				// Get current extension name
				String ename = domainConfigs[ e ].getName();
				
				// If the current extension name is "opener".
				if ( ename != null && ename.equals( "opener") )
				{
					// Get the extension
					IConfigurationElement config = domainConfigs[ e ];
					
					// Get the Languages attribute
					String lang = config.getAttribute( "language" );  //$NON-NLS-1$
					// Entries without a language attribute are skipped, so they never act as a
					// catch-all opener.
					if ( lang != null )
					{
						// Matching ignores case: an entry declared for "cobol" serves a routine
						// whose language is "COBOL".
						if ( lang.equalsIgnoreCase( routineLang ) )
						{
							String cname = config.getAttribute("class"); //$NON-NLS-1$
							if ( cname != null )
							{
								// If the class cannot be loaded or instantiated, the search
								// continues with later entries instead of falling back at once.
								IOpenRoutine iopener = getOpenerInstance( config, cname );
								if ( iopener != null )
									return iopener;
							}
						}
	                }
                
				}
	        }
		}
        // Reached when the registry is absent or no matching entry yields an instance, so callers
        // always receive a non-null opener.
        return new OpenRoutine();		
	}
	
	/**
	 * Returns null when the class cannot be loaded from either bundle or does not implement
	 * IOpenRoutine; getOpener treats null as "try the next entry".
	 */
	protected static IOpenRoutine getOpenerInstance( IConfigurationElement config, String classname )
        {
        Class cclass = null;
        try
        {
                // The routines UI plug-in's own bundle is tried first; only a
                // ClassNotFoundException there leads to the declaring bundle.
                cclass = RoutinesUIPlugin.getDefault().getBundle().loadClass( classname );
        }
        catch ( ClassNotFoundException e )
        {
                // The declaring extension's namespace identifies the contributing bundle, whose
                // class loader can see classes that the routines UI bundle cannot.
                String namespace = config.getDeclaringExtension().getNamespaceIdentifier();
                Bundle pbundle = Platform.getBundle( namespace );
                try
                {
                        cclass = pbundle.loadClass( classname );
                }
                catch ( Exception | LinkageError e1 )
                {
                        // Any exception or linkage error from the second attempt, including a
                        // missing bundle, ends in null rather than propagating.
                        cclass = null;
                }
        }
        // The type check guards the cast below; a loadable class that does not implement
        // IOpenRoutine yields null.
        if ( cclass != null && IOpenRoutine.class.isAssignableFrom( cclass ) )
        {
                return (IOpenRoutine) ReflectionUtil.dynamicInstance( cclass, null, null );
        }
                
        return null;
}

	/**
	 * Contributes nothing and reports false; menu placement is handled by the action providers
	 * that create this action.
	 */
	public boolean fillContextMenu(IMenuManager aMenu) {
		return false;
	}
	public boolean fillActionBars(IActionBars theActionBars) {
		return false;
	}
	
	
	/**
	 * Because ret only accumulates with OR, the first non-null element decides the outcome. If it
	 * fails the check the loop breaks and false is returned; if it passes, ret stays true for the
	 * rest. Null elements are skipped without ending the loop. Example: selection [null, supported
	 * node, unsupported node] returns true.
	 */
	protected boolean shouldEnable() {
		boolean ret = false;

		
		if (selection != null) {			
			for (Iterator iter = selection.iterator(); iter.hasNext();) {
				Object obj = iter.next();
				boolean curr = false;				
				if (obj != null) {
					// Each selected kind uses its own test: a routine node checks new-version
					// support against its project's profile, and a bare procedure checks for a
					// native SQL procedure.
					if (obj instanceof IRoutineNode) {
						Routine r = ((IRoutineNode) obj).getRoutine();
						if (r instanceof DB2Routine) {
							IConnectionProfile profile = ProjectHelper.getConnectionProfile( ProjectHelper.getProject(r));
						curr = Utility.isNewVersionSupported((DB2Routine)r,profile);
						}
					} else if (obj instanceof DB2Procedure) {
				          DB2Procedure r = (DB2Procedure)obj;
			              ConnectionInfo coninfo = DatabaseResolver.determineConnectionInfo(r);	         
			              if (coninfo!=null) curr = Utility.isNativeSQLSP(r,coninfo);
				    } else if (obj instanceof DB2UserDefinedFunction)
				    {
				    	DB2UserDefinedFunction func = (DB2UserDefinedFunction)obj;
						ConnectionInfo coninfo = DatabaseResolver.determineConnectionInfo(func);
						// A function whose connection information cannot be resolved stays false.
						if(coninfo != null)
						curr = Utility.isNonInlineFunction(func,coninfo.getConnectionProfile());				    }
				    ret = ret || curr;
					if(!ret)
					{
						break;
					}
				}
			}
		}
		
		return ret;
	}

	/**
	 * @see org.eclipse.ui.IViewActionDelegate#init(IViewPart)
	 */
	public void init(IViewPart arg0) {
		System.out.println("OpenDDLAction.init()");

	}
	
	/**
	 * @see org.eclipse.ui.actions.ActionDelegate#selectionChanged(IAction,ISelection)
	 */
	public void selectionChanged(IAction action,ISelection selection) {
		// The returned first element is not kept; only the cast and store below affect state.
		getSelection(selection);
		
		// The cast requires a structured selection; both action providers in this package always
		// pass one.
		this.selection = (IStructuredSelection)selection;
		// The action is enabled for every selection here; shouldEnable is not consulted on this
		// path.
		action.setEnabled(true);
	}

	/**
	 * @return the selection from the source.
	 */
	protected static Object getSelection(ISelection selection) {
		// Returns the first element of a structured selection. It returns null for a null
		// selection, a non-structured selection or an empty one.
		if (selection == null) {
			return null;
		}
		
		Object result = null;

		if (selection instanceof IStructuredSelection) {
			IStructuredSelection es = (IStructuredSelection) selection;
			
			// The loop reads at most one element.
			for (final Iterator<?> i = es.iterator(); i.hasNext();) {
				result = i.next();
				// Exit the loop if 'result' is obtained
				break;
			}
		}
		return result;
	}

	





}
