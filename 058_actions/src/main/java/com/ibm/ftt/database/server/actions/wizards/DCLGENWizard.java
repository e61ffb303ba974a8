/*
 * Gathers the settings for a DCLGEN run against a table, view or alias picked in the database
 * catalog and turns them into a JCL job stream. init reads the selection and its connection, then
 * loads starting values. addPages builds three pages and, on a connected z/OS system, checks the
 * output data set, reporting the result to the output page. On finish each page's finish runs,
 * createJCLStream builds the job from the wizard's fields and stores it in jclJOBStream, and most
 * of those fields are written to the plugin preference store. addPages reads the selection that
 * init stores.
 */
package com.ibm.ftt.database.server.actions.wizards;

import com.ibm.datatools.db2.zseries.catalog.ZSeriesCatalogAlias;
import com.ibm.datatools.db2.zseries.catalog.ZSeriesCatalogDatabase;
import com.ibm.datatools.db2.zseries.catalog.ZSeriesCatalogSchema;
import com.ibm.datatools.db2.zseries.catalog.ZSeriesCatalogTable;
import com.ibm.datatools.db2.zseries.catalog.ZSeriesCatalogView;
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

public class DCLGENWizard extends Wizard {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2022 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp." ;

	/**
	 * Created in addPages and passed this wizard's selection and shell; performFinish calls finish
	 * on all three.
	 */
	protected DCLGENSystemInformationWizardPage mainPage;
	protected DCLGENOutputWizardPage fDCLGENOutputWizardPage;
	protected DCLGENOptionsWizardPage fDCLGENOptionsWizardPage;
	protected IStructuredSelection selection;
	protected Shell shell;
	
	/**
	 * Set by init from the first selected catalog object and upper-cased into the DCLGEN TABLE
	 * clause.
	 */
	protected String schemaName;
	protected String tableName;
	/**
	 * Taken in init from the connection behind the selected object's schema; the user ID has no
	 * setter.
	 */
	protected String connectionName;
	protected String userID;
	
	// Query persistence properties and values
	protected String language;
	/**
	 * Upper-cased and trimmed both when it is checked in performInitialValidation and when it is
	 * written into the LIBRARY clause.
	 */
	protected String outputDataSet;
	protected String outputMember;
	/**
	 * When non-blank, appended after the quoted library name as "/password", trimmed but not
	 * upper-cased, and masked in the trace output.
	 */
	protected String password;
	protected String systemName;
	protected String db2SubSystemName;	
	/**
	 * The procedure goes on the fixed EXEC statement, the step qualifies the SYSTSIN DD, and the
	 * job card is the stream's first text.
	 */
	protected String jclProcedureName;
	protected String jclStepName;
	protected String jclJOBCard;
	/**
	 * Null until performFinish stores the result of createJCLStream here.
	 */
	protected String jclJOBStream;
	protected PBJobSubmit fJobSubmit = null;
	
	// DCLGENOptions Wizard Page Values
	protected String dataStructureOpt;
	protected String prefixOpt;
	protected String actionOpt;
	protected String stringDelimOpt;
	protected String labelOpt;
	protected String DBCSSymbolOpt;
	protected String DBCSDelimOpt;
	protected String colSuffixOpt;
	protected String indvarOpt;
	
	/**
	 * Set in init from the DCLGEN default properties before any other initial value is loaded.
	 */
	protected Properties properties;
	/**
	 * Recomputed by setIsValuesFromPreferences; true only when a non-blank subsystem preference is
	 * stored.
	 */
	protected boolean isValuesFromPreferences;
	
	/**
	 * The plugin's preference store, read by setIsValuesFromPreferences and written by
	 * saveCurrentValuesInPreferenceStore under the same key prefix.
	 */
	protected final IPreferenceStore store = 
		ZIDEDatabaseServerActionsPlugin.getDefault().getPreferenceStore();

	/**
	 * The shell is kept so getShell can return it and so each page gets it in addPages.
	 */
	public DCLGENWizard(Shell shell) {
		
		super();
		this.shell = shell;
	
	}

	/**
	 * Pages appear in the order added: system information, output, then options.
	 */
	public void addPages() {

		// Call super to handle anything needed.
		super.addPages();

		// Create the Main Page and add to the wizard
		mainPage = new DCLGENSystemInformationWizardPage(
				this.getSelection(),
				ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGENWizSystemPageTitle, 
				this.shell);
		
		addPage(mainPage);

		// Create the OutputWizardPage and add to the wizard
		fDCLGENOutputWizardPage = new DCLGENOutputWizardPage(
				this.getSelection(),
				ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGENWizOutputPageTitle, 
				this.shell);
		
		addPage(fDCLGENOutputWizardPage);

		// Creates and adds the options wizard page
		fDCLGENOptionsWizardPage = new DCLGENOptionsWizardPage(
				this.getSelection(),
				ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGENWizOptionsPageTitle, 
				this.shell);
		
		addPage(fDCLGENOptionsWizardPage);
		
		// Runs last because performDatasetValidation writes its results to the output page, which
		// must already exist.
		performInitialValidation();
	}

	/**
	 * The selection is stored before anything else, and the starting values are loaded only after
	 * the selection-derived fields are set.
	 */
	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		this.selection = currentSelection;

		// These must be set first.
		this.setProperties(DCLGENPersistenceUtil.getDCLGENDefaultProperties());
		setIsValuesFromPreferences();
		
		ZSeriesCatalogSchema zSchema = null;
		// Only the first selected element is used; tables, views and aliases are handled the same
		// way, each giving a name and the schema that owns it.
		if (currentSelection.getFirstElement() instanceof ZSeriesCatalogTable) {
			ZSeriesCatalogTable currentzSeriesTbl = (ZSeriesCatalogTable) this.selection.getFirstElement();
			this.tableName = currentzSeriesTbl.getName();
			this.schemaName = currentzSeriesTbl.getSchema().getName();
			zSchema = (ZSeriesCatalogSchema) currentzSeriesTbl.getSchema();
		} 
		else if (currentSelection.getFirstElement() instanceof ZSeriesCatalogView) {
			ZSeriesCatalogView currentzSeriesView = (ZSeriesCatalogView) this.selection.getFirstElement();
			this.tableName = currentzSeriesView.getName();
			this.schemaName = currentzSeriesView.getSchema().getName();
			zSchema = (ZSeriesCatalogSchema) currentzSeriesView.getSchema();
		} 
		else if (currentSelection.getFirstElement() instanceof ZSeriesCatalogAlias) {
			ZSeriesCatalogAlias currentzSeriesAlias = (ZSeriesCatalogAlias) this.selection.getFirstElement();
			this.tableName = currentzSeriesAlias.getName();
			this.schemaName = currentzSeriesAlias.getSchema().getName();
			zSchema = (ZSeriesCatalogSchema) currentzSeriesAlias.getSchema();
		} 
		
		// The connection is reached through the schema's catalog database; its profile's base
		// properties supply the user name under the standard data tools username key.
		ZSeriesCatalogDatabase zDB = (ZSeriesCatalogDatabase) zSchema.getCatalogDatabase();
		ConnectionAdapter zCon = (ConnectionAdapter)zDB.getConnection();
		this.connectionName = zCon.getConnectionInfo().getName();
		this.userID = zCon.getConnectionInfo().getConnectionProfile().getBaseProperties().getProperty("org.eclipse.datatools.connectivity.db.username");
		
		// Runs last in the set-up steps, once the properties, the preference flag and the table,
		// schema and connection fields are in place.
		DCLGENPersistenceUtil.loadInitialValues(this);		
		setWindowTitle(ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGENWizTitle);
	}

	/**
	 * Uses the plugin image registered under "dclgen" as the banner for every page.
	 */
	protected void initializeDefaultPageImageDescriptor() {

		ImageDescriptor descriptor = ZIDEDatabaseServerActionsPlugin.getDefault().getImageDescriptor("dclgen");
		setDefaultPageImageDescriptor(descriptor);
	}

	/**
	 * Returns the shell given to the constructor rather than one looked up from the wizard
	 * container.
	 */
	public Shell getShell() {
		return shell;
	}

	/**
	 * Always returns true, so the wizard closes once the job stream is built and saved. The pages
	 * finish first, before the stream is built and the values are saved.
	 */
	public boolean performFinish() {

		// Call finish in main wizard page
		this.mainPage.finish();
		
		// Call finish in dclgen options wizard page
		this.fDCLGENOptionsWizardPage.finish();
		
		// Call finish in dclgen output wizard page
		this.fDCLGENOutputWizardPage.finish();

		// Construct the DCLGEN job stream from the user inputs
		String dclgenJCLStream = this.createJCLStream();
		
		// Set the JCL Job Stream
		setJclJOBStream(dclgenJCLStream);
		
		// Save values in preferenceStore
		this.saveCurrentValuesInPreferenceStore();

		return true;
	}
	
	/**
	 * Takes the first z/OS system from the registry. For example, with systemName null or blank
	 * and systems A and B registered, A is checked. With no z/OS system, or one that is not found
	 * or not connected, the output page flags are left as they were.
	 */
	protected void performInitialValidation() {
		
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
		String firstSystemNameInCombo = "";
		for (int i=0; i<systems.length; i++) {
			if (systems[i] instanceof IZOSSystemImage) {
				IZOSSystemImage system = (IZOSSystemImage)systems[i];
				firstSystemNameInCombo = system.getName();
				break;
			}
		}
		
		String validationSystemName;
		
		// if there is no z/OS system do nothing
		// if a system name has been set use it, otherwise use the first z/OS system
		if (!firstSystemNameInCombo.trim().equalsIgnoreCase("")) {
			if( (getSystemName() != null) && !getSystemName().trim().equalsIgnoreCase("")) {
				validationSystemName = getSystemName();
			} else {
				validationSystemName = firstSystemNameInCombo;
			}
			
			IOSImage system = null;
			system = ConnectionUtilities.findSystem(validationSystemName);
			if( (system != null) && (system.isConnected())) {
				performDatasetValidation(getOutputDataSet().toUpperCase().trim());
			}
		}

	}
	
	/**
	 * The checks stop at the first negative result, so later flags keep their earlier values. For
	 * example, a data set that exists but is migrated sets exists true and migrated true, and
	 * leaves the PDS flag unchanged.
	 */
	public void performDatasetValidation(String outputDatasetName) {
		
		DCLGENOutputWizardPage outputPage = this.getFDCLGENOutputWizardPage();
		IPhysicalResource outputResource = null;
		outputResource = findOutputDataset(outputDatasetName);
		if( outputResource == null ) {
			outputPage.setDatasetExists(false);
			return;
		}
		
		outputPage.setDatasetExists(true);
		
		if( outputDatasetMigrated( outputResource ) ) {
			outputPage.setDatasetMigrated(true);
			return;
		}
		
		outputPage.setDatasetMigrated(false);
		
		if( !outputDatasetIsPDS( outputResource) ) {
			outputPage.setDatasetIsPDS(false);
			return;
		}
		
		outputPage.setDatasetIsPDS(true);
	}

	/**
	 * Builds an identifier from the given data set name and the wizard's current system name and
	 * asks the "zos" physical resource finder for it; performDatasetValidation treats a null
	 * result as no such data set.
	 */
	public IPhysicalResource findOutputDataset(String outputDataSetName) {
		IPhysicalResource resource = null;
		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		((ZOSResourceIdentifier)identifier).setDataSetName(outputDataSetName);
		((ZOSResourceIdentifier)identifier).setSystem(getSystemName());
		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos");
		resource = finder.findPhysicalResource(identifier);
		return resource;
	}
	
	/**
	 * True only for an IZOSDataSet that reports itself migrated; null and any other resource type
	 * give false.
	 */
	public boolean outputDatasetMigrated(IPhysicalResource resource) {
		boolean retval = false;
		
		if( resource == null ) {
			retval = false;
		}
		
		if( resource instanceof IZOSDataSet ) {
			IZOSDataSet ds = (IZOSDataSet)resource;
			if( ds.isMigrated() ) {
				return true;
			}			
		}		
		
		return retval;
	}
	
	/**
	 * True only when the resource is an IZOSPartitionedDataSet; null, sequential data sets and
	 * other types give false.
	 */
	public boolean outputDatasetIsPDS(IPhysicalResource resource) {
		boolean retval = false;
		
		if( resource == null ) {
			retval = false;
		}
		
		if( resource instanceof IZOSDataSet ) {
			IZOSDataSet ds = (IZOSDataSet)resource;
			if( ds instanceof IZOSPartitionedDataSet ) {
				retval = true;
			}			
		}		
		
		return retval;
	}
	
	
	

	/**
	 * Builds the job as one string with the platform line separator. With procedure MYPROC, step
	 * RUN, subsystem dsn1, table sales.orders, data set user.cobol and member ord, it gives
	 * "//STP0000 EXEC PROC=MYPROC", "//RUN.SYSTSIN DD *", "DSN SYSTEM(DSN1)", "DCLGEN
	 * TABLE(SALES.ORDERS) -" and "LIBRARY('USER.COBOL(ORD)') -", followed by the option lines and
	 * a closing "//".
	 */
	protected String createJCLStream() {
		
		// platform independent line separator String.
		String eol = System.getProperty("line.separator");
		
		String jclStream = "";
		
		// Create the JCL Stream using the values
		jclStream += this.getJclJOBCard().trim();
		jclStream += eol;
		
		// The step name STP0000 is fixed here; the stored jclStepName, when given, qualifies the
		// SYSTSIN override so it reaches that procedure step.
		jclStream += "//STP0000 EXEC PROC=";
		jclStream += this.getJclProcedureName().trim();
		jclStream += eol;
		
		// A blank or null step name gives an unqualified "//SYSTSIN DD *"; otherwise the step
		// name, upper-cased and trimmed, qualifies the DD as "//RUN.SYSTSIN DD *".
		if( (this.getJclStepName() != null) && (this.getJclStepName().trim().length() > 0) ) {
			jclStream += "//" + this.getJclStepName().toUpperCase().trim() + ".SYSTSIN DD *";
		} else {
			jclStream += "//SYSTSIN DD *";
		}
		jclStream += eol;
		
		jclStream += "DSN SYSTEM(";
		jclStream += this.getDb2SubSystemName().toUpperCase().trim();
		jclStream += ")";
		jclStream += eol;
		
		// Every DCLGEN line except the final INDVAR ends with " -" so TSO reads them as one
		// continued command.
		jclStream += "DCLGEN TABLE(";
		jclStream += this.getSchemaName().toUpperCase().trim() + "." + this.getTableName().toUpperCase().trim();
		jclStream += ") -";
		jclStream += eol;
		
		// With password pw the clause becomes "LIBRARY('USER.COBOL(ORD)'/pw) -"; the password sits
		// outside the quotes.
		if( (this.getPassword() != null) && (this.getPassword().trim().length() > 0) ) {
			jclStream += "LIBRARY('";
			jclStream += this.getOutputDataSet().toUpperCase().trim();
			jclStream += "(";
			jclStream += this.getOutputMember().toUpperCase().trim();
			jclStream += ")'/";
			jclStream += this.getPassword().trim();
			jclStream += ") -";
		} else {
			jclStream += "LIBRARY('";
			jclStream += this.getOutputDataSet().toUpperCase().trim();
			jclStream += "(";
			jclStream += this.getOutputMember().toUpperCase().trim();
			jclStream += ")') -";
		}
		jclStream += eol;
		
		jclStream += "LANGUAGE(";
		jclStream += this.getLanguage().toUpperCase().trim();
		jclStream += ") -";
		jclStream += eol;

		// The structure value is trimmed but kept in its stored case.
		jclStream += "STRUCTURE(";
		jclStream += this.getDataStructureOpt().trim();
		jclStream += ") -";
		jclStream += eol;
		
		// NAMES is written only when the prefix is non-blank; every other option line is always
		// written.
		if( (this.getPrefixOpt() != null) && (this.getPrefixOpt().trim().length() > 0) ) {
			jclStream += "NAMES(";
			jclStream += this.getPrefixOpt().trim();
			jclStream += ") -";
			jclStream += eol;
		}
		
		// The remaining option values go in exactly as stored, with no trimming or upper-casing;
		// the string delimiter is a whole keyword and is not wrapped in a clause.
		jclStream += "ACTION(";
		jclStream += this.getActionOpt();
		jclStream += ") -";
		jclStream += eol;

		jclStream += this.getStringDelimOpt();
		jclStream += " -";
		jclStream += eol;
		
		jclStream += "LABEL(";
		jclStream += this.getLabelOpt();
		jclStream += ") -";
		jclStream += eol;

		jclStream += "DBCSSYMBOL(";
		jclStream += this.getDBCSSymbolOpt();
		jclStream += ") -";
		jclStream += eol;
		
		jclStream += "DBCSDELIM(";
		jclStream += this.getDBCSDelimOpt();
		jclStream += ") -";
		jclStream += eol;
		
		jclStream += "COLSUFFIX(";
		jclStream += this.getColSuffixOpt();
		jclStream += ") -";
		jclStream += eol;

		jclStream += "INDVAR(";
		jclStream += this.getIndvarOpt();
		jclStream += ")";
		jclStream += eol;
		
		jclStream += "//";
		
		// Mask the data set password before tracing the job stream
		String tracedStream = jclStream;
		// Replaces the exact ")'/pw)" text with asterisks in a copy used only for tracing; the
		// returned stream still holds the password.
		if( (this.getPassword() != null) && (this.getPassword().trim().length() > 0) ) {
			tracedStream = jclStream.replace(")'/" + this.getPassword().trim() + ")", ")'/********)");
		}
		Trace.trace(null, "com.ibm.ftt.properties", 3, "DCLGEN jclStream: " + tracedStream );
		
		return jclStream;
	}	

	
	/**
	 * Writes fifteen keys; the output member, password and data structure values are not saved.
	 * Storing a non-blank subsystem here is what makes setIsValuesFromPreferences report true on
	 * the next init.
	 */
	protected void saveCurrentValuesInPreferenceStore() {
		
		IPreferenceStore store = this.getStore();
		String key;
		
		key = "com.ibm.ftt.database.server.actions.DCLGENSYSTEM";
		store.setValue(key, this.getSystemName());
		
		key = "com.ibm.ftt.database.server.actions.DCLGENSUBSYSTEM";
		store.setValue(key, this.getDb2SubSystemName());
		
		key = "com.ibm.ftt.database.server.actions.DCLGENJCLPROCEDURE";
		store.setValue(key, this.getJclProcedureName());
		
		key = "com.ibm.ftt.database.server.actions.DCLGENJCLSTEP";
		store.setValue(key, this.getJclStepName());
		
		key = "com.ibm.ftt.database.server.actions.DCLGENJCLJOBCARD";
		store.setValue(key, this.getJclJOBCard());
		
		key = "com.ibm.ftt.database.server.actions.DCLGENLANGUAGE";
		store.setValue(key, this.getLanguage());
		
		key = "com.ibm.ftt.database.server.actions.DCLGENOUTPUTDATASET";
		store.setValue(key, this.getOutputDataSet());
		
		key = "com.ibm.ftt.database.server.actions.DCLGENPREFIX";
		store.setValue(key, this.getPrefixOpt());
		
		key = "com.ibm.ftt.database.server.actions.DCLGENACTION";
		store.setValue(key, this.getActionOpt());
		
		key = "com.ibm.ftt.database.server.actions.DCLGENSTRINGDELIMITER";
		store.setValue(key, this.getStringDelimOpt());
		
		key = "com.ibm.ftt.database.server.actions.DCLGENLABEL";
		store.setValue(key, this.getLabelOpt());
		
		key = "com.ibm.ftt.database.server.actions.DCLGENDBCSSYMBOL";
		store.setValue(key, this.getDBCSSymbolOpt());
		
		key = "com.ibm.ftt.database.server.actions.DCLGENDBCSDELIM";
		store.setValue(key, this.getDBCSDelimOpt());
		
		key = "com.ibm.ftt.database.server.actions.DCLGENCOLSUFFIX";
		store.setValue(key, this.getColSuffixOpt());
		
		key = "com.ibm.ftt.database.server.actions.DCLGENINDVAR";
		store.setValue(key, this.getIndvarOpt());
	}
	
	/**
	 * Defers to the default wizard rule, so finishing depends only on the pages' completion state.
	 */
	public boolean canFinish() {
		return super.canFinish();
	}

	public DCLGENSystemInformationWizardPage getMainPage() {
		return mainPage;
	}

	public IStructuredSelection getSelection() {
		return selection;
	}

	public void setSelection(IStructuredSelection selection) {
		this.selection = selection;
	}

	public DCLGENOutputWizardPage getFDCLGENOutputWizardPage() {
		return fDCLGENOutputWizardPage;
	}

	public void setFDCLGENOutputWizardPage(DCLGENOutputWizardPage outputWizardPage) {
		fDCLGENOutputWizardPage = outputWizardPage;
	}

	public DCLGENOptionsWizardPage getFDCLGENOptionsWizardPage() {
		return fDCLGENOptionsWizardPage;
	}

	public void setFDCLGENOptionsWizardPage(DCLGENOptionsWizardPage optionsWizardPage) {
		fDCLGENOptionsWizardPage = optionsWizardPage;
	}

	public String getSchemaName() {
		return schemaName;
	}

	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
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

	public void setOutputDataSet(String outputDataSet) {
		this.outputDataSet = outputDataSet;
	}

	public String getOutputMember() {
		return outputMember;
	}

	public void setOutputMember(String outputMember) {
		this.outputMember = outputMember;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Holds the stream from the last performFinish; it is not rebuilt when fields change
	 * afterwards.
	 */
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

	public IPreferenceStore getStore() {
		return store;
	}

	/**
	 * Meaningful only after init, which calls setIsValuesFromPreferences.
	 */
	public boolean getIsValuesFromPreferences() {
		return isValuesFromPreferences;
	}

	/**
	 * Checks only the subsystem key: a stored blank or missing subsystem gives false even when
	 * other DCLGEN preferences exist. The choice is traced either way.
	 */
	public void setIsValuesFromPreferences() {
		
		IPreferenceStore store = this.getStore();
		String key = "com.ibm.ftt.database.server.actions.DCLGENSUBSYSTEM";
		String subSystem = DCLGENPersistenceUtil.getDCLGENPreferenceValue(store, key);
		if( (subSystem != null) && !(subSystem.trim().equalsIgnoreCase("")) ) {
			Trace.trace(null, "com.ibm.ftt.properties", 3, "Values are retrieved from preferences.  isValuesFromPreferences == true");
			isValuesFromPreferences = true;
		} else {
			Trace.trace(null, "com.ibm.ftt.properties", 3, "Values are NOT retrieved from preferences.  isValuesFromPreferences == false");
			isValuesFromPreferences = false;
		}
		
		
	}

	public String getUserID() {
		return this.userID;
	}
}
