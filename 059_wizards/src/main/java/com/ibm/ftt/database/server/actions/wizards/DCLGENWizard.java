package com.ibm.ftt.database.server.actions.wizards;

import com.ibm.datatools.db2.zseries.catalog.ZSeriesCatalogDatabase;
import com.ibm.datatools.db2.zseries.catalog.ZSeriesCatalogSchema;
import com.ibm.datatools.db2.zseries.catalog.ZSeriesCatalogTable;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.database.server.actions.ZIDEDatabaseServerActionsPlugin;
import com.ibm.ftt.database.server.actions.ZIDEDatabaseServerActionsPluginResources;
import com.ibm.ftt.database.server.actions.util.ConnectionUtilities;
import com.ibm.ftt.database.server.actions.util.DCLGENPersistenceUtil;
import com.ibm.ftt.jclsubmit.actions.PBJobSubmit;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import java.util.Properties;

import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionAdapter;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;

/**
 * Wizard for DCLGEN Options
 */

public class DCLGENWizard extends Wizard {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The wizard pages 
	 */
	protected DCLGENSystemInformationWizardPage mainPage; 
	protected DCLGENOutputWizardPage fDCLGENOutputWizardPage;
	protected DCLGENOptionsWizardPage fDCLGENOptionsWizardPage;
		
	/**
	 * The workbench selection when the wizard was started. 
	 */
	protected IStructuredSelection selection;
	
	/**
	 * The shell used to create this wizard
	 */
	protected Shell shell;
	
	/**
	 * The current z/OS schema and table and connection being controlled by this wizard
	 */
	protected String schemaName;
	protected String tableName;
	protected String connectionName;
	protected ZSeriesCatalogTable zSeriesTbl;
	protected String userID;
	
	protected String language;
	protected String outputDataSet;
	protected String outputMember;
	protected String password;
	
	/**
	 * JCL 
	 */
	protected String systemName;
	protected String db2SubSystemName;
	protected String jclProcedureName;
	protected String jclStepName;
	protected String jclJOBCard;
	
	/*
	 * JCL Job Stream - a newline delimited stream of JCL 
	 */
	protected String jclJOBStream;
	protected PBJobSubmit fJobSubmit = null;
	
	/*
	 * DCLGEN Options
	 */
	protected String dataStructureOpt;
	protected String prefixOpt;
	protected String actionOpt;
	protected String stringDelimOpt;
	protected String labelOpt;
	protected String DBCSSymbolOpt;
	protected String DBCSDelimOpt;
	protected String colSuffixOpt;
	protected String indvarOpt;
	
	/*
	 * Default DCLGEN properties
	 */
	protected Properties properties;
	
	/**
	 * boolean isValuesFromPreferences - true if most recently used values are from product preferences.  
	 *    Otherwise false.
	 */
	protected boolean isValuesFromPreferences;
	
	/**
	 * Preference store for use with getStore()
	 */
	protected final IPreferenceStore store = ZIDEDatabaseServerActionsPlugin.getDefault().getPreferenceStore();
					
	/**
	 * Constructor
	 */
	public DCLGENWizard(Shell shell) {
		// The pages are not created here. They are created in addPages, which depends on the
		// selection set by init.
		super();
         
		this.shell = shell;
	}

	/**
	 * Add pages to the wizard
	 */
	public void addPages() { 
		super.addPages(); 
		         
		// Page 1
		mainPage = new DCLGENSystemInformationWizardPage(
				getSelection(),
				ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGENWizSystemPageTitle,
					shell);
		addPage(mainPage);
		        
		// Page 2
		fDCLGENOutputWizardPage = new DCLGENOutputWizardPage(
		        getSelection(),
		        ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGENWizOutputPageTitle,
		     	shell);
		    addPage(fDCLGENOutputWizardPage);
		    
		 // Page 3
		 fDCLGENOptionsWizardPage = new DCLGENOptionsWizardPage(
		        getSelection(),
		        ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGENWizOptionsPageTitle,
		     	shell);
		 addPage(fDCLGENOptionsWizardPage);
		    
		 // Perform initial or default validation on system & data set information in the first 2 wizard pages 
		 performInitialValidation();
		 
	}

	/**
	 * Initialize the wizard
	 */
	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
        //set the selection
        selection = currentSelection;
        
        // The default properties are set before the preference flag is computed and before
        // loadInitialValues runs. The loading step can then fall back to these defaults.
        setProperties(DCLGENPersistenceUtil.getDCLGENDefaultProperties());

	    // set private boolean isValuesFromPreferences;
        setIsValuesFromPreferences();

        ZSeriesCatalogTable currentzSeriesTbl = null;
        String currentSchemaName = null;
        String currentTableName = null;
        String currentConnectionName = null;
        String currentUserID = null;

        // Get the current z/OS table, schema, userID and connection if a table name is selected
        if(currentSelection.getFirstElement() instanceof ZSeriesCatalogTable){
        	// Table is selected
        	currentzSeriesTbl = (ZSeriesCatalogTable)selection.getFirstElement();
	        currentTableName = currentzSeriesTbl.getName();
	        currentSchemaName = currentzSeriesTbl.getSchema().getName();
	        // The casts assume the table's schema, catalog database and connection are the z/OS
	        // and ConnectionAdapter types. Any other type throws ClassCastException.
	        ZSeriesCatalogSchema zSchema = currentzSeriesTbl.getSchema();
	        ZSeriesCatalogDatabase zDB = zSchema.getCatalogDatabase();
	        ConnectionAdapter zCon = zDB.getConnection();
	        currentConnectionName= zCon.getConnectionInfo().getName();
	        // The user ID comes from the connection profile's base properties. It is null if that
	        // property is absent.
	        currentUserID = zCon.getConnectionInfo().getConnectionProfile().getBaseProperties().getProperty("org.eclipse.datatools.connectivity.db.username"); //$NON-NLS-1$
	    };
        	
        // Store the current z/OS table, schema, userID and connection being controlled by this wizard
	    schemaName = currentSchemaName;
	    tableName = currentTableName;
	    connectionName = currentConnectionName;
	    zSeriesTbl = currentzSeriesTbl;
	    userID = currentUserID;
								      
        // Load most recently used initial values
        DCLGENPersistenceUtil.loadInitialValues(this);
   	    
        // Update the UI title accordingly
	    setWindowTitle(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGENWizTitle);
	}
	
	protected void initializeDefaultPageImageDescriptor(){
		ImageDescriptor descriptor = ZIDEDatabaseServerActionsPlugin.getDefault().getImageDescriptor("dclgen"); //$NON-NLS-1$
		setDefaultPageImageDescriptor(descriptor);	
	}
	
	/**
	 * Returns the shell.
	 */
	public Shell getShell()
	{
		return shell;
	}
	
	/**
	 * Create the JCL JOB Stream, store it and save the current values in the preference store 
	 */ 
	public boolean performFinish() {
		// All three pages copy their field values into this wizard before the stream is built.
		// createJCLStream reads only these fields, so a page that skips finish() leaves stale or
		// null values.
		mainPage.finish();
		fDCLGENOptionsWizardPage.finish();
		fDCLGENOutputWizardPage.finish();
		
		// Create the JCL Job Stream
		String dclgenJCLStream = createJCLStream();
		setJclJOBStream(dclgenJCLStream);

		// save the values in the preference store
		saveCurrentValuesInPreferenceStore();

		return true;
	}

	/**
	 * Perform initial or default input validation on system & data set information in the first 2 wizard pages.
	 */
	protected void performInitialValidation() {
				
		// find the first registered z/OS system
		String firstSystemNameInCombo = ""; //$NON-NLS-1$
		
		// Only the first IZOSSystemImage found is used as the fallback. Non-z/OS entries are
		// passed over.
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
		for (int i = 0; i < systems.length; i++) {
			if (systems[i] instanceof com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage) {
				IZOSSystemImage system = (IZOSSystemImage) systems[i];
				firstSystemNameInCombo = system.getName();
				break;
			}
		}
		// Perform validation if at least 1 z/OS system is available for use with a z/OS DB.
		if (!firstSystemNameInCombo.trim().equalsIgnoreCase("")) { //$NON-NLS-1$
			String validationSystemName;
			// A saved system name with non-blank text takes priority over the first registered
			// system.
			if(getSystemName() != null && !getSystemName().trim().equalsIgnoreCase("")){ //$NON-NLS-1$
				validationSystemName = getSystemName();
			}
			else{
				validationSystemName = firstSystemNameInCombo;
			}
			IOSImage system = null;
	
			// get the system to validate against 
			system = ConnectionUtilities.findSystem(validationSystemName);
			
			// cannot perform validation if the system is NOT connected
			if (system != null && system.isConnected()) {
				// perform the data set validation
				performDatasetValidation(getOutputDataSet().toUpperCase().trim());
			}
		}		
	}
	
	
	/**
	 * Validates whether the output wizard page has a valid output data set
	 * 1. does it exists
	 * 2. is it migrated
	 * 3. is it a PDS
	 * 
	 * @param outputDatasetName
	 * 
	 */
	public void performDatasetValidation(String outputDatasetName) {
		
		// page containing the output data set
		DCLGENOutputWizardPage outputPage = this.getFDCLGENOutputWizardPage();
		

		IPhysicalResource outputDataset = null;
		
		
		// Get data set
		outputDataset = findOutputDataset(outputDatasetName);

		
		/**
		 * validate that the output data set exists
		 * 
		 * Note: since findPhysicalResource provides the retrieved resource (and not an exception)
		 *       we have to test for null
		 */	
		if (outputDataset == null){
			
			// indicate to the DCLGEN ValidationInput that the output data set does NOT exist
			outputPage.setDatasetExists(false);
			
			return;
		}
		else
		{
			// indicate to the DCLGEN ValidationInput that the output data set exists
			outputPage.setDatasetExists(true);
		}	
	
		/**
		 * validate that the output data set is not migrated (migrated can be seen by checking for isMigrated())
		 */
		if(outputDatasetMigrated(outputDataset)){
			// indicate to the DCLGEN ValidationInput that the output data set is migrated
			outputPage.setDatasetMigrated(true);
			return;
		}
		else
		{	
			// indicate to the DCLGEN ValidationInput that the output data set is NOT migrated
			outputPage.setDatasetMigrated(false);
		}
		
		
		/**
		 * validate that the output data set is a PDS
		 */	
		if (!outputDatasetIsPDS(outputDataset)){
			// indicate to the DCLGEN ValidationInput that the output data set is NOT a PDS
			outputPage.setDatasetIsPDS(false);
	    }
		else
		{
			// indicate to the DCLGEN ValidationInput that the output data set IS a PDS
			outputPage.setDatasetIsPDS(true);
		}
    }
	
	/**
	 * findOutputDataset - returns the output data set resource, or null if it is not found
	 * PreCondition:  outputDataSetName.length() > 0
	 */
	public IPhysicalResource findOutputDataset(String outputDataSetName){
		
		IPhysicalResource resource = null;

		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility
		.createZOSResourceIdentifier();

		((ZOSResourceIdentifier) identifier).setDataSetName(outputDataSetName);
		((ZOSResourceIdentifier) identifier).setSystem(this.getSystemName());
		
		IPhysicalResourceFinder finder = ResourcesCorePlugin
		.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
		
		resource = finder.findPhysicalResource(identifier);
		
		return resource;
		
	}
	
	/**
	 * outputDatasetMigrated
	 */
	public boolean outputDatasetMigrated(IPhysicalResource resource){
		
		boolean retval = false;
		
		if (resource == null) retval = false;
		
		if (resource instanceof IZOSDataSet){
			IZOSDataSet ds = (IZOSDataSet) resource;
			if (ds.isMigrated()) 
				return true;
		}
		
		return retval;
	}
	
	/**
	 * outputDatasetIsPDS 
	 */
	public boolean outputDatasetIsPDS(IPhysicalResource resource){
		
		boolean retval = false;
		
		if (resource == null) retval = false;
		
		if (resource instanceof IZOSDataSet){
			IZOSDataSet ds = (IZOSDataSet) resource;
			if (ds instanceof IZOSPartitionedDataSet)
				retval = true;
		}
		
		return retval;
	}
	
	
	/**
	 * 		createJCLStream - Create the JCL Job Stream string
	 */
	protected String createJCLStream(){
	    // Every getter used here is dereferenced with trim() or toUpperCase(), except the option
	    // getters from ACTION onward. The job card, procedure, subsystem, schema, table, output
	    // data set, member, language and structure must therefore be non-null before finish. A
	    // null option from ACTION onward is appended as the text "null".
	    String jclStream = ""; //$NON-NLS-1$
	    jclStream += getJclJOBCard().trim();
	    jclStream += "\r\n"; //$NON-NLS-1$
	    // The JCL stream is built in a fixed order: job card, EXEC of the procedure, SYSTSIN
	    // in-stream data holding the DSN and DCLGEN commands, then the "//" terminator. Each
	    // DCLGEN operand except the last ends in " -" so the command continues onto the next line.
	    jclStream += "//STP0000 EXEC PROC=";  //$NON-NLS-1$
	    jclStream += getJclProcedureName().trim();
	    jclStream += "\r\n"; //$NON-NLS-1$
	    if (getJclStepName() != null && getJclStepName().trim().length() > 0) {
	        jclStream += "//" + getJclStepName().toUpperCase().trim() + ".SYSTSIN DD *"; //$NON-NLS-1$ //$NON-NLS-2$
	    } else {
	        jclStream += "//SYSTSIN DD *"; //$NON-NLS-1$
	    }
	    jclStream += "\r\n"; //$NON-NLS-1$
	    jclStream += "DSN SYSTEM("; //$NON-NLS-1$
	    jclStream += getDb2SubSystemName().toUpperCase().trim();
	    jclStream += ")"; //$NON-NLS-1$
	    jclStream += "\r\n"; //$NON-NLS-1$
	    jclStream += "DCLGEN TABLE("; //$NON-NLS-1$
	    jclStream += getSchemaName().toUpperCase().trim();
	    jclStream += ".";  //$NON-NLS-1$
	    jclStream += getTableName().toUpperCase().trim();
	    jclStream += ") -"; //$NON-NLS-1$
	    jclStream += "\r\n"; //$NON-NLS-1$
	    // Append the data set password when one is given
	    if (getPassword() != null && getPassword().trim().length() > 0){
	        jclStream += "LIBRARY('";  //$NON-NLS-1$
	        jclStream += getOutputDataSet().toUpperCase().trim();
	        jclStream += "(";  //$NON-NLS-1$
	        jclStream += getOutputMember().toUpperCase().trim();
	        jclStream += ")'/";  //$NON-NLS-1$
	        jclStream +=  getPassword().trim();
	        jclStream += ") -"; //$NON-NLS-1$			
	    } else {
		    jclStream += "LIBRARY('";  //$NON-NLS-1$
		    jclStream += getOutputDataSet().toUpperCase().trim();
		    jclStream += "(";  //$NON-NLS-1$
		    jclStream += getOutputMember().toUpperCase().trim();
		    jclStream += ")') -"; //$NON-NLS-1$
	    }
	    jclStream += "\r\n";  //$NON-NLS-1$
	    jclStream += "LANGUAGE(";  //$NON-NLS-1$
	    jclStream += getLanguage().toUpperCase().trim();
	    jclStream += ") -"; //$NON-NLS-1$
	    jclStream += "\r\n";  //$NON-NLS-1$
	    jclStream += "STRUCTURE(";  //$NON-NLS-1$
	    jclStream += getDataStructureOpt().trim();
	    jclStream += ") -"; //$NON-NLS-1$
	    jclStream += "\r\n";  //$NON-NLS-1$
	    // NAMES is written only for a prefix with non-blank text. Unlike the other options, it can
	    // be left out entirely.
	    if (getPrefixOpt() != null && getPrefixOpt().trim().length() > 0){
		    jclStream += "NAMES(";  //$NON-NLS-1$
		    jclStream += getPrefixOpt().trim();
		    jclStream += ") -"; //$NON-NLS-1$	
		    jclStream += "\r\n";  //$NON-NLS-1$
	    }
	    jclStream += "ACTION(";  //$NON-NLS-1$
	    jclStream += getActionOpt();
	    jclStream += ") -"; //$NON-NLS-1$
	    jclStream += "\r\n";  //$NON-NLS-1$
	    // The string delimiter option is written as given, with no keyword or parentheses around
	    // it, so its value must already be a complete operand.
	    jclStream +=  getStringDelimOpt();
	    jclStream += " -"; //$NON-NLS-1$
	    jclStream += "\r\n";    
	    jclStream += "LABEL(";  //$NON-NLS-1$
	    jclStream += getLabelOpt();
	    jclStream += ") -"; //$NON-NLS-1$
	    jclStream += "\r\n";    
	    jclStream += "DBCSSYMBOL(";  //$NON-NLS-1$
	    jclStream += getDBCSSymbolOpt();
	    jclStream += ") -"; //$NON-NLS-1$
	    jclStream += "\r\n";    
	    jclStream += "DBCSDELIM(";      //$NON-NLS-1$
	    jclStream += getDBCSDelimOpt();
	    jclStream += ") -"; //$NON-NLS-1$
	    jclStream += "\r\n";   
	    jclStream += "COLSUFFIX(";   //$NON-NLS-1$
	    jclStream += getColSuffixOpt();
	    jclStream += ") -"; //$NON-NLS-1$
	    jclStream += "\r\n";   
	    // INDVAR is the last operand, so it has no continuation " -". Any operand added after it
	    // needs the dash moved.
	    jclStream += "INDVAR(";   //$NON-NLS-1$
	    jclStream += getIndvarOpt();
	    jclStream += ")";     //$NON-NLS-1$
	    jclStream += "\r\n"; //$NON-NLS-1$
	    jclStream += "//"; //$NON-NLS-1$
	    
	    // Keep the data set password out of the trace
	    String traceStream = jclStream;
	    if (getPassword() != null && getPassword().trim().length() > 0){
	        // Masks the password only in the exact form written above, ")'/" + trimmed password +
	        // ") -". If the LIBRARY line format changes, change this pattern with it, or the clear
	        // password reaches the trace.
	        traceStream = jclStream.replace(")'/" + getPassword().trim() + ") -", ")'/********) -"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	    }
	    Trace.trace(null, "com.ibm.ftt.properties", Trace.FINEST, "DCLGEN jclStream: " + traceStream); //$NON-NLS-1$ //$NON-NLS-2$
	    
		return jclStream;
	}
	
	/**
	 * saveCurrentValues - Save the current persistent values in the preference store
	 */
	protected void saveCurrentValuesInPreferenceStore(){
		IPreferenceStore store = getStore();
		String key;
		
	    key = "com.ibm.ftt.database.server.actions.DCLGENSYSTEM";  //$NON-NLS-1$
	    store.setValue(key, getSystemName());
	    key = "com.ibm.ftt.database.server.actions.DCLGENSUBSYSTEM";  //$NON-NLS-1$
	    store.setValue(key, getDb2SubSystemName());
	    key = "com.ibm.ftt.database.server.actions.DCLGENJCLPROCEDURE";  //$NON-NLS-1$
	    store.setValue(key, getJclProcedureName());
	    key = "com.ibm.ftt.database.server.actions.DCLGENJCLSTEP";  //$NON-NLS-1$
	    store.setValue(key, getJclStepName());
	    key = "com.ibm.ftt.database.server.actions.DCLGENJCLJOBCARD";  //$NON-NLS-1$
	    store.setValue(key, getJclJOBCard());
	    key = "com.ibm.ftt.database.server.actions.DCLGENLANGUAGE";  //$NON-NLS-1$
	    store.setValue(key, getLanguage());
	    key = "com.ibm.ftt.database.server.actions.DCLGENOUTPUTDATASET";  //$NON-NLS-1$
	    store.setValue(key, getOutputDataSet());
	    // The password is not added to the preference store
	    key = "com.ibm.ftt.database.server.actions.DCLGENPREFIX";  //$NON-NLS-1$
	    store.setValue(key, getPrefixOpt());
	    key = "com.ibm.ftt.database.server.actions.DCLGENACTION";  //$NON-NLS-1$
	    store.setValue(key, getActionOpt());
	    key = "com.ibm.ftt.database.server.actions.DCLGENSTRINGDELIMITER";  //$NON-NLS-1$
	    store.setValue(key, getStringDelimOpt());
	    key = "com.ibm.ftt.database.server.actions.DCLGENLABEL";  //$NON-NLS-1$
	    store.setValue(key, getLabelOpt());
	    key = "com.ibm.ftt.database.server.actions.DCLGENDBCSSYMBOL";  //$NON-NLS-1$
	    store.setValue(key, getDBCSSymbolOpt());
	    key = "com.ibm.ftt.database.server.actions.DCLGENDBCSDELIM";  //$NON-NLS-1$
	    store.setValue(key, getDBCSDelimOpt());
	    key = "com.ibm.ftt.database.server.actions.DCLGENCOLSUFFIX";  //$NON-NLS-1$
	    store.setValue(key, getColSuffixOpt());
	    key = "com.ibm.ftt.database.server.actions.DCLGENINDVAR";  //$NON-NLS-1$
	    store.setValue(key, getIndvarOpt());		
	}
	 
	public boolean canFinish()
	{
		return super.canFinish();
	}
	
	public DCLGENSystemInformationWizardPage getMainPage() {
		return mainPage;
	}
	
	/**
	 * Returns the workbench selection when the wizard was started.
	 */
	public IStructuredSelection getSelection()
	{
		return selection;
	}
	
	/**
	 * Sets the workbench selection when the wizard was started.
	 */
	public void setSelection(IStructuredSelection sel)
	{
		selection = sel;
	}

	/**
	 * Returns the DCLGEN Output Wizard Page
	 */
	public DCLGENOutputWizardPage getFDCLGENOutputWizardPage() {
		return fDCLGENOutputWizardPage;
	}
	
	/**
	 * Sets the DCLGEN Output Wizard Page
	 *
	 * @param outputWizardPage
	 */
	public void setFDCLGENOutputWizardPage(
			DCLGENOutputWizardPage outputWizardPage) {
		fDCLGENOutputWizardPage = outputWizardPage;
	}

	/**
	 * Returns the DCLGEN Options Wizard Page
	 */
	public DCLGENOptionsWizardPage getFDCLGENOptionsWizardPage() {
		return fDCLGENOptionsWizardPage;
	}

	/**
	 * Sets the DCLGEN Options Wizard Page
	 *
	 * @param optionsWizardPage
	 */
	public void setFDCLGENOptionsWizardPage(
			DCLGENOptionsWizardPage optionsWizardPage) {
		fDCLGENOptionsWizardPage = optionsWizardPage;
	}
	
	/**
	 * Returns the z/OS DB2 Schema
	 */
	public String getSchemaName() {
		return schemaName;
	}
	
	/**
	 * Sets the z/OS DB2 Schema
	 */
	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}
	
	/**
	 * Returns the z/OS DB2 Table
	 */
	public String getTableName() {
		return tableName;
	}
	
	/**
	 * Sets the  z/OS DB2 Table
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	
	/**
	 * Returns the z/OS DB2 Connection
	 */
	public String getConnectionName() {
		return connectionName;
	}
	
	/**
	 * Sets the z/OS DB2 Connection
	 */
	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}
	
	/**
	 * Returns the corresponding ZSeriesCatalogTable object for the active table
	 */
	public ZSeriesCatalogTable getZSeriesTbl() {
		return zSeriesTbl;
	}
	
	/**
	 * Sets the corresponding ZSeriesCatalogTable object for the active table
	 */
	public void setZSeriesTbl(ZSeriesCatalogTable seriesTbl) {
		zSeriesTbl = seriesTbl;
	}
	
	public void setMainPage(DCLGENSystemInformationWizardPage mainPage) {
		this.mainPage = mainPage;
	}
	
	public String getSystemName() {
		return systemName;
	}
	
	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}
	
	public String getDb2SubSystemName() {
		return db2SubSystemName;
	}
	
	public void setDb2SubSystemName(String db2SubSystemName) {
		this.db2SubSystemName = db2SubSystemName;
	}
	
	public String getJclProcedureName() {
		return jclProcedureName;
	}
	
	public void setJclProcedureName(String jclProcedureName) {
		this.jclProcedureName = jclProcedureName;
	}
	
	public String getJclStepName() {
		return jclStepName;
	}
	
	public void setJclStepName(String jclStepName) {
		this.jclStepName = jclStepName;
	}
	
	public String getJclJOBCard() {
		return jclJOBCard;
	}
	
	public void setJclJOBCard(String jclJOBCard) {
		this.jclJOBCard = jclJOBCard;
	}
	
	public String getLanguage() {
		return language;
	}
	
	public void setLanguage(String language) {
		this.language = language;
	}
	
	public String getOutputDataSet() {
		return outputDataSet;
	}
	
	public void setOutputDataSet(String dataSet) {
		this.outputDataSet = dataSet;
	}
		
	public String getOutputMember() {
		return outputMember;
	}

	public void setOutputMember(String member) {
		this.outputMember = member;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
		
	public String getJclJOBStream() {
		return jclJOBStream;
	}
	
	public void setJclJOBStream(String jclJOBStream) {
		this.jclJOBStream = jclJOBStream;
	}

	public String getDataStructureOpt() {
		return dataStructureOpt;
	}

	public void setDataStructureOpt(String dataStructureOpt) {
		this.dataStructureOpt = dataStructureOpt;
	}

	public String getPrefixOpt() {
		return prefixOpt;
	}

	public void setPrefixOpt(String prefixOpt) {
		this.prefixOpt = prefixOpt;
	}

	public String getActionOpt() {
		return actionOpt;
	}

	public void setActionOpt(String actionOpt) {
		this.actionOpt = actionOpt;

	}

	public String getStringDelimOpt() {
		return stringDelimOpt;
	}

	public void setStringDelimOpt(String stringDelimOpt) {
		this.stringDelimOpt = stringDelimOpt;
	}

	public String getLabelOpt() {
		return labelOpt;
	}

	public void setLabelOpt(String labelOpt) {
		this.labelOpt = labelOpt;
	}

	public String getDBCSSymbolOpt() {
		return DBCSSymbolOpt;
	}

	public void setDBCSSymbolOpt(String symbolOpt) {
		DBCSSymbolOpt = symbolOpt;
	}

	public String getDBCSDelimOpt() {
		return DBCSDelimOpt;
	}

	public void setDBCSDelimOpt(String delimOpt) {
		DBCSDelimOpt = delimOpt;
	}

	public String getColSuffixOpt() {
		return colSuffixOpt;
	}

	public void setColSuffixOpt(String colSuffixOpt) {
		this.colSuffixOpt = colSuffixOpt;
	}

	public String getIndvarOpt() {
		return indvarOpt;
	}

	public void setIndvarOpt(String indvarOpt) {
		this.indvarOpt = indvarOpt;
	}

	public Properties getProperties() {
		return properties;
	}
	
	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	/**
	 * Get the preference store
	 * 
	 * @return IPreferenceStore
	 */
	public IPreferenceStore getStore() {
		return store;
	}

	/**
	 * Get the value of boolean isValuesFromPreferences
	 * 
	 * @return true if most recently used values are from product preferences.  Otherwise, false.
	 */
	public boolean getIsValuesFromPreferences(){
		return isValuesFromPreferences;
	}

	/**
	 * Set the value of boolean isValuesFromPreferences
	 * True - if most recently used values are retrieved from product preferences.
	 * False - if values are NOT retrieved from product preferences.
	 */
	public void setIsValuesFromPreferences(){
		IPreferenceStore store = getStore();
		String key;
		String subSystem;

		// Purpose:  To determine if most recently used sub system name value exists in Product Preferences
		key = "com.ibm.ftt.database.server.actions.DCLGENSUBSYSTEM";  //$NON-NLS-1$
		subSystem = DCLGENPersistenceUtil.getDCLGENPreferenceValue(store, key);
		if (subSystem != null && !subSystem.trim().equalsIgnoreCase("")) { //$NON-NLS-1$
			Trace.trace(null, "com.ibm.ftt.properties", Trace.FINEST, "Values are retrieved from preferences.  isValuesFromPreferences == true");  //$NON-NLS-1$ //$NON-NLS-2$
			this.isValuesFromPreferences = true;
		} else {
			Trace.trace(null, "com.ibm.ftt.properties", Trace.FINEST, "Values are NOT retrieved from preferences.  isValuesFromPreferences == false");  //$NON-NLS-1$ //$NON-NLS-2$
			this.isValuesFromPreferences = false;
		}
	}	
	
	/**
	 * Get the userID
	 */
	public String getUserID() {
		return userID;
	}
}
