package com.ibm.ftt.subuilder.actions;

import com.ibm.datatools.common.util.DB2Version;
import com.ibm.datatools.db2.routines.deploy.DeployStates;
import com.ibm.datatools.db2.routines.deploy.ui.DeployUIPlugin;
import com.ibm.datatools.project.dev.routines.nodes.SPNode;
import com.ibm.datatools.routines.dbservices.BuildOptions;
import com.ibm.datatools.routines.dbservices.IRoutineServices;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.ftt.routines.deploy.workspace.LangDeployStatesWorkspace;

import java.util.Iterator;

import org.eclipse.datatools.connectivity.sqm.core.connection.DatabaseConnectionRegistry;
import org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition;
import org.eclipse.datatools.connectivity.sqm.core.internal.ui.explorer.virtual.IUDFNode;
import org.eclipse.datatools.connectivity.sqm.core.rte.ICatalogObject;
import org.eclipse.datatools.connectivity.sqm.core.ui.explorer.virtual.IVirtualNode;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.routines.Procedure;
import org.eclipse.datatools.modelbase.sql.routines.Routine;
import org.eclipse.datatools.modelbase.sql.routines.UserDefinedFunction;
import org.eclipse.datatools.modelbase.sql.schema.Database;
import org.eclipse.datatools.modelbase.sql.schema.Schema;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Action that builds the first selected stored procedure through the LangDeployStatesWorkspace
 * services. Its enablement is controlled by the style bit flags.
 */
public class LangDeployAction extends Action
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Style bits, combined with OR in the constructor. For example, 1|2|4 = 7 enables the type,
	 * multiselect and DB2 checks. CHECK_UDB is not read by the constructor.
	 */
	public static final int CHECKTYPE = 1;
	public static final int MULTISELECT = 2;
	public static final int CHECKDB2 = 4;
	public static final int CHECK_DB2ORCLOUDSCAPE = 8;
	public static final int CHECK_UDB = 16;
	protected boolean checkDB2;
	protected boolean checkType;
	protected boolean multiselect;
	protected boolean checkDB2OrCloudscape;
	private boolean showmsg = true;
	
	
	protected Object selectedObj = null;
	IStructuredSelection selection = null;
	
	protected IWorkbenchWindow window;
	protected int dbType;

	
	/**
	 * Static fields, shared by every instance. They hold the connection kind of the last selection
	 * checked, and isSupportedType reads them.
	 */
	private static boolean isUDB = false;
	private static boolean isCloudscape = false;
	private boolean fromProjectExplorer;
	
	public LangDeployAction (String text, int style, boolean fromProjectExplorer)
	{
		super(text);
		this.fromProjectExplorer = fromProjectExplorer;
		PlatformUI.getWorkbench().getSharedImages();
		setImageDescriptor(DeployUIPlugin.getDefault().getImageDescriptor("deploy"));
		setId("com.ibm.datatools.db2.routines.deploy");
		setText("Build Deploy");

		// Each flag is true only when its bit is set in style.
		checkDB2 = ((style&CHECKDB2)==CHECKDB2);
		checkType = ((style&CHECKTYPE)==CHECKTYPE);
		multiselect = ((style&MULTISELECT)==MULTISELECT);
		checkDB2OrCloudscape = ((style&CHECK_DB2ORCLOUDSCAPE)==CHECK_DB2ORCLOUDSCAPE);
		
	}
	
	public void run() {
		System.out.println("Inside of LangDeployAction");

		LangDeployStatesWorkspace deployStates = 
			(LangDeployStatesWorkspace)createDeployStates();
	
		// Uses the selection stored by selectionChanged, so selectionChanged must have run before
		// run().
		DB2Procedure myProc = getDB2ProcedureFromSelection();
		
		BuildOptions bOptions = deployStates.createBuildOptions();
		// myProc is null when the first element is not an SPNode, and getServices receives that
		// null.
		IRoutineServices services = deployStates.getServices(myProc);
		
		try		
		{
			// Any exception from the build is reported to the user in an error dialog.
			services.build(bOptions);		
		} catch(Exception e)
		{
			MessageDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(), getText(), e.toString());
		}
       
       
	}
		
	public void selectionChanged(ISelection iSelection) {
		boolean isEnabled = true;
		
		if (iSelection instanceof IStructuredSelection) {
			selection = (IStructuredSelection)iSelection;
			// The DB2-or-Cloudscape check takes precedence. The plain DB2 check runs only when
			// that flag is off.
			if((isEnabled) && (checkDB2OrCloudscape)){
				boolean result = isContainedByDB2OrCloudscape(selection);	        
				if (!result)
					isEnabled = false;
			} else if(checkDB2) {	        
				boolean result = isContainedByDB2(selection);
				if (!result)
					isEnabled = false;
			}
			// The type check runs after the container check, so isCloudscape is already set for
			// the current selection.
			if((isEnabled) && (checkType)) {
				boolean result = isSupportedType(selection);
				if (!result)
					isEnabled = false;
			}
			
			// Check for multiple objects
			if(isEnabled) {
				Iterator itSelection = selection.iterator();
				Object first = null;
				if (itSelection.hasNext()) {
					first = itSelection.next();
				}
	
				if (first != null) {
					// Every element must have exactly the same runtime class as the first.
					// Subclasses count as a mismatch.
					while (itSelection.hasNext() && isEnabled) {
						Object object = itSelection.next();       
						if (!first.getClass().equals(object.getClass())) {
							isEnabled = false;
						}
					}
				}
			}
			
			setEnabled(isEnabled);
		}
	}
	/**
	 * Returns true only if every element that resolves to a database is DB2 or Cloudscape.
	 * Elements with no database are skipped, so an empty selection returns true.
	 */
	protected static boolean isContainedByDB2OrCloudscape(IStructuredSelection sel) {
		boolean bResult = true;
		// database is declared outside the loop, so an element that resolves nothing reuses the
		// previous element's database.
		Database database = null;
		 
		 for ( Iterator iter = sel.iterator(); iter.hasNext(); ) {
			Object obj = iter.next();
			if ( obj instanceof IVirtualNode ){
				//get the parent -- work up the tree till we find a ICatalogObject;
				//then get the dbdef 
				Object parent = ((IVirtualNode)obj).getParent();
				ICatalogObject catalogObject = null;
				// Walks up through virtual folder nodes. It stops at the first catalog object or
				// schema, or at any other parent type.
				while(parent != null && catalogObject == null)
				{
					if ( parent instanceof IVirtualNode )
					{
						parent = ((IVirtualNode)parent).getParent();
					}
					else if ( parent instanceof ICatalogObject )
					{
						catalogObject  = (ICatalogObject)parent;						
						break;
					}
					else if ( parent instanceof Schema )
					{
						database = ((Schema)parent).getDatabase(); 
						break;
					}
					else
					{
						break;
					}
				}
				// A database found through a Schema takes precedence over the catalog object.
				if ( database == null && catalogObject != null ){
					database = catalogObject.getCatalogDatabase(); 
				}
			}
			else if ( obj instanceof ICatalogObject )
			{
				database = ((ICatalogObject)obj).getCatalogDatabase();				
			}
			else if ( obj instanceof Schema )
			{
				database = ((Schema)obj).getDatabase();
			}			
			
			if ( database == null ){
				continue;
			}
			
			// Assumes a registered connection exists. A null from the registry would throw
			// NullPointerException at the next line.
			ConnectionInfo conInfo = (ConnectionInfo)DatabaseConnectionRegistry.getConnectionForDatabase(database);
			DatabaseDefinition dbDefinition = conInfo.getDatabaseDefinition();
			bResult = (isDB2(dbDefinition) || isCloudscape(dbDefinition));
			// These static flags are overwritten per element, so they reflect the last element
			// that has a database.
			isUDB = isDB2UDB(dbDefinition);
			isCloudscape = isCloudscape(dbDefinition);
			
			if (!bResult)
				break;
		 }
		 return bResult;		
	}

	/**
	 * Whether the associated connections of all the selected objects are DB2 connection
	 * @param sel selected objects
	 * @return true if all associated connections are DB2, false otherwise
	 */
	protected static boolean isContainedByDB2(IStructuredSelection sel) {
		boolean bResult = true;
		Database database = null;
		 
		 for ( Iterator iter = sel.iterator(); iter.hasNext(); ) {
			Object obj = iter.next();
			if ( obj instanceof IVirtualNode ){
				//get the parent -- work up the tree till we find a ICatalogObject;
				//then get the dbdef 
				Object parent = ((IVirtualNode)obj).getParent();
				ICatalogObject catalogObject = null;
				while(parent != null && catalogObject == null)
				{
					if ( parent instanceof IVirtualNode )
					{
						parent = ((IVirtualNode)parent).getParent();
					}
					else if ( parent instanceof ICatalogObject )
					{
						catalogObject  = (ICatalogObject)parent;						
						break;
					}
					else if ( parent instanceof Schema )
					{
						database = ((Schema)parent).getDatabase(); 
						break;
					}
					else
					{
						break;
					}
				}
				if ( database == null && catalogObject != null ){
					database = catalogObject.getCatalogDatabase(); 
				}
			}
			else if ( obj instanceof ICatalogObject )
			{
				database = ((ICatalogObject)obj).getCatalogDatabase();				
			}
			else if ( obj instanceof Schema )
			{
				database = ((Schema)obj).getDatabase();
			}			
			
			if ( database == null ){
				continue;
			}
			
			ConnectionInfo conInfo = (ConnectionInfo)DatabaseConnectionRegistry.getConnectionForDatabase(database);
			DatabaseDefinition dbDefinition = conInfo.getDatabaseDefinition();
			bResult = isDB2(dbDefinition);
			isUDB = isDB2UDB(dbDefinition);
			if (!bResult)
				break;
		 }
		 return bResult;
	}
	
	/**
	 * Whether the connection of selected object is DB2
	 * @param database selected object
	 * @return true if connection is DB2, false otherwise.
	 */
	public static boolean isDB2(Database database){
		if (database == null)
	  		return false;
	  	
	  	ConnectionInfo conInfo = (ConnectionInfo)DatabaseConnectionRegistry.getConnectionForDatabase(database);		
		DatabaseDefinition dbDefinition = conInfo.getDatabaseDefinition();
		return isDB2(dbDefinition);
	}
	/**
	 * Whether the connection with selected database definition is DB2
	 * @param dbDefinition selected database definition
	 * @return true if the connection is DB2, false otherwise.
	 */
	public static boolean isDB2(DatabaseDefinition dbDefinition){
		return DB2Version.isDB2(dbDefinition);         
	}
	
	
	/**
	 * Whether the connection of selected object is DB2 udb
	 * @param database selected object
	 * @return true if connection is DB2, false otherwise.
	 */	
	public boolean isDB2UDB(Database database)
	{
		if (database == null) //if no associated database, return false
			return false;

		ConnectionInfo conInfo = (ConnectionInfo)DatabaseConnectionRegistry.getConnectionForDatabase(database);		
		DatabaseDefinition dbDefinition = conInfo.getDatabaseDefinition();	  
		return isDB2UDB(dbDefinition);     
	}
	
	/**
	 * Whether the connection with selected database definition is DB2 UDB
	 * @param dbDefinition selected database definition
	 * @return true if the connection is DB2, false otherwise.
	 */	
	public static boolean isDB2UDB(DatabaseDefinition dbDefinition){
		return DB2Version.isDB2UDB(dbDefinition);         
	}
	
	/**
	 * Whether the connection of selected object is DB2 Cloudscape
	 * @param database selected object
	 * @return true if connection is DB2, false otherwise.
	 */
	public boolean isCloudscape(Database database)
	{
		if (database == null) //if no associated database, return false
			return false;
		
		ConnectionInfo conInfo = (ConnectionInfo)DatabaseConnectionRegistry.getConnectionForDatabase(database);		
		DatabaseDefinition dbDefinition = conInfo.getDatabaseDefinition();
		return isCloudscape(dbDefinition);
	}

	/**
	 * Whether the connection with selected database definition is DB2 Cloudscape
	 * @param dbDefinition selected database definition
	 * @return true if the connection is DB2, false otherwise.
	 */
	public static boolean isCloudscape(DatabaseDefinition dbDefinition)
	{
		return DB2Version.isDBCloudscape(dbDefinition);
	}
	/**
	 * Whether the connection of selected object is DB2 udb or Cloudscape
	 * @param database selected object
	 * @return true if connection is DB2, false otherwise.
	 */	
	public boolean isDB2orCloudscape(Database database)
	{
		if (database == null) //if no associated database, return false
			return false;
		
	  	ConnectionInfo conInfo = (ConnectionInfo)DatabaseConnectionRegistry.getConnectionForDatabase(database);			
		DatabaseDefinition dbDefinition = conInfo.getDatabaseDefinition();
		return isDB2OrCloudscape(dbDefinition);
	}	

	/**
	 * Whether the connection with selected database definition is DB2 UDB or Cloudscape
	 * @param dbDefinition selected database definition
	 * @return true if the connection is DB2, false otherwise.
	 */
	public boolean isDB2OrCloudscape(DatabaseDefinition dbDefinition)
	{
		// Equivalent to isDB2 or isCloudscape on the same definition.
		if (!DB2Version.isDB2(dbDefinition) && !DB2Version.isDBCloudscape(dbDefinition) )
			return false;
		else
			return true;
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

		while (itSelection.hasNext() && isSupportedType) 
		{
			Object obj = itSelection.next();
			// Routines are checked by language. Virtual nodes pass unless they are a UDF folder on
			// Cloudscape. Everything else disables the action.
			if (obj instanceof Routine) 
			{
				isSupportedType = isSupportedType((Routine)obj);
			}
			else if ( obj instanceof IVirtualNode ){
				if (isCloudscape && obj instanceof IUDFNode)
					isSupportedType = false;
			}
			else
			{
				isSupportedType = false;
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
			if (routine instanceof Procedure 
					&& (routine.getLanguage().equalsIgnoreCase("SQL") 
							||  routine.getLanguage().equalsIgnoreCase("JAVA"))) 
			{
				bSupported = true;		//Enabled for both java and SQL stored procedure
			}
			// SQL functions are supported except on Cloudscape. This depends on the static flag
			// set by the earlier container check.
			if (routine instanceof UserDefinedFunction 
					&& (routine.getLanguage().equalsIgnoreCase("SQL"))) 
			{
				if (isCloudscape)
					bSupported = false;
				else
					bSupported = true;
			}
		}
		return bSupported;
	}
	

	/**
	 * Create the DeployStates object
	 * 
	 * @return returns the DeployStates object
	 */
	private DeployStates createDeployStates() {
		DeployStates deployStates = new LangDeployStatesWorkspace(false); 
		return deployStates;
	}
	/**
	 * Get the DB2 procedure from the selection
	 * 
	 * @return returns the DB2Procedure
	 */
	private DB2Procedure getDB2ProcedureFromSelection() {
		DB2Procedure retval = null;

		if (selection == null || selection.isEmpty())
			return retval;
		Iterator it = selection.iterator();		 
		Object obj = it.next();
		if (obj instanceof SPNode)
		{
			// The cast throws ClassCastException if the SPNode holds a procedure that is not a
			// DB2Procedure. A missing or empty selection returns null.
			retval = (DB2Procedure)((SPNode)obj).getProcedure();
		}
		return retval;
	}
}
