/*
 * Builds the SWT options page for a stored-procedure editor tab and moves option values between a
 * DB2Procedure and its widgets. The constructor chooses which widgets to build from the routine's
 * connection, adding extra fields on z/OS. It then runs copyOptionsDataToPanel to fill them from
 * the procedure's SQLAttribute values, snapshots them with setPreviousValues, attaches this object
 * as listener, and writes them back with copyOptionsPanelDataTo. Later widget events mark the
 * panel dirty and notify the editor. refreshSection reloads the widgets with listeners detached.
 * Many widgets exist only on some paths, so most methods null-check them first.
 */
package com.ibm.ftt.subuilder.editor;

import com.ibm.datatools.project.dev.util.DatabaseResolver;
import com.ibm.datatools.routines.RoutinesMessages;
import com.ibm.datatools.routines.RoutinesPlugin;
import com.ibm.datatools.routines.core.util.SQLAttribute;
import com.ibm.datatools.routines.core.util.Utility;
import com.ibm.datatools.routines.editors.util.GridUtil;
import com.ibm.datatools.routines.editors.util.RoutineEditWidgetFactory;
import com.ibm.db.models.db2.DB2ExtendedOptions;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Routine;
import com.ibm.db.models.db2.DB2Source;
import com.ibm.db.models.db2.zSeries.ZSeriesRoutineExtOptions;
import com.ibm.debug.daemon.CoreDaemon;
import com.ibm.ftt.subuilder.util.LangSUBuilderUtilityImpl;
import com.ibm.ftt.ui.os390subuilder.Os390SUBuilderResources;

import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.routines.DataAccess;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Serves as both the modify listener for the text fields and the selection listener for the check
 * boxes and radio buttons, so one pair of handlers covers every widget that addListeners
 * registers.
 */
public class LangSPOptionsContentUI implements ModifyListener, SelectionListener {

	public final static String COPY_RIGHT =
		"  Licensed Materials - Property of Contoso, 5724-T07, Copyright Contoso 2005 All rights reserved.  US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Contoso.";
							
	/**
	 * Owning tab; the constructor, the create methods and refreshSection read the routine and the
	 * editor through it.
	 */
	private LangRLRoutineOptionsTab tab;
	private Composite container;
	/**
	 * Set by either listener once initial data is loaded and cleared only by
	 * copyOptionsPanelDataTo; isPanelDirty reports it.
	 */
	private boolean bPanelDirty = false;

	/**
	 * Gate for both listeners: while false, widget events neither mark the panel dirty nor build
	 * run options. The constructor holds it false while it first fills the widgets.
	 */
	protected boolean bInitialDataSet = false;
	/**
	 * Set only by setTabPage; the other methods reach the page through tab, not this field.
	 */
	private LangRLRoutineOptionsTab fPage;
	/**
	 * Routine shown in the panel; refreshSection and setTabPage replace it, and widgetSelected
	 * reads its source file name.
	 */
	private DB2Routine routine = null;
	protected Label tabDesc;
	protected Button fenced;
	protected Button stayResident;
	protected Button commitOnReturn;
	protected Button deterministic;
	protected Button buildForDebug;
	protected Button federated;
	protected Button threadsafe;
	protected Button noSQL;
	protected Button containsSQL;
	protected Button readsSQL;
	protected Button modifiesSQL;
	protected Text resultSets;
	protected Text runtimeOpts;
	protected Text installJarName;
	protected Text specificName;
	protected Text language;
	protected Text parameterStyle;
	protected Text extName;
	protected Text db2Package;
	protected Text wlmEnvironment;
	protected Text asuTimeLimit;
	protected Text collectionID;
	protected Button db2;
	protected Button user;
	protected Button definer;
	protected Label specNameLbl;
	protected Label resultSetsLbl;
	protected Label installJarNameLbl;
	protected Label runtimeOptsLbl;
	protected Label SPLbl;
	protected Label db2PackageLbl;
	protected Label languageLbl;
	protected Label parameterStyleLbl;
	protected Label extNameLbl;
	protected Label externalSecLbl;
	protected Label asuTimeLimitLbl;
	protected Label collectionIDLbl;
	protected Label wlmEnvironmentLbl;
	
	Group SPGrp;
	Group externalSecGrp;
									
	String lang;
	
	int paramStyle = -1;
	/**
	 * Set to 1 in the constructor for a z/OS connection. setPreviousValues reads the z/OS widgets
	 * only when it is 1, and copyOptionsDataToPanel skips its fenced and threadsafe block only
	 * when it is 2.
	 */
	int os = -1;

	/**
	 * Check-box states captured by setPreviousValues at the last snapshot.
	 */
	boolean fencedValue;
	boolean stayResidentValue;
	boolean commitOnReturnValue;
	boolean deterministicValue;
	boolean buildForDebugValue;
	
	/**
	 * SQL-access radio chosen at the last snapshot, coded 1 contains, 2 modifies, 3 reads, 4 no
	 * SQL. It keeps its old value when no radio is selected.
	 */
	int spValue;
	/**
	 * External-security radio at the last snapshot, using the same 0/1/2 codes as
	 * getExternalSecuritySelection.
	 */
	int externalsecValue;
	
	/**
	 * Trimmed specific-name text at the last snapshot; copyOptionsPanelDataTo renames the
	 * procedure only when the current text differs from it.
	 */
	String prevSpecificName;
	String prevInstallJarName;
	String prevWLM;
	String prevASUTime;
	String prevCollid;
	boolean codeDirty = false;
	
	/**
	 * Set by setViewOnly. It also stops a click on the fenced box from enabling threadsafe in
	 * widgetSelected.
	 */
	boolean  viewOnly = false;
	boolean isUNOV8   = false;
	boolean isUNOV8AndAbove = false;
	boolean isUNO     = false;
	boolean isDBZOS   = false;
	boolean isDB400   = false;
	boolean isCloudscape  = false;	
	
	RoutineEditWidgetFactory factory;

	/**
	 * Filled by copyOptionsPanelDataTo. targetOptions holds the procedure's first extended-options
	 * entry, and targetOptions390 holds that same object cast, on z/OS only.
	 */
	protected ZSeriesRoutineExtOptions targetOptions390 = null;
	protected DB2ExtendedOptions targetOptions = null;

	public LangSPOptionsContentUI(LangRLRoutineOptionsTab page) 
	{
		// tab must be stored first, because every create method below reads the editor from it.
		tab = page;
		factory = RoutinesPlugin.getWidgetFactory();

		// Top Level container
		container = factory.createComposite(tab.getComposite(), SWT.NONE) ;
		GridLayout layout= new GridLayout();
		layout.numColumns= 1;
		container.setLayout(layout);
		container.setLayoutData(GridUtil.createFill());

		routine = tab.getRoutine();
		// The connection decides which widgets are built. These flags are set only here, so the
		// widget set stays fixed for the life of the panel.
		ConnectionInfo conInfo = DatabaseResolver.determineConnectionInfo(routine);

		isUNO   = Utility.isUNO(conInfo);
		isUNOV8AndAbove = Utility.isUNOV8AndAbove(conInfo);
		isDBZOS = Utility.isDBZOS(conInfo) ;
		isDB400 = Utility.isDB400(conInfo) ;
		isCloudscape = Utility.isIBMCloudscape(conInfo) ;

		// os is set only when the connection is known and is z/OS. setPreviousValues relies on it
		// before reading the z/OS widgets without null checks.
		if ((conInfo != null) && Utility.isDBZOS(conInfo)) {
			os = 1;
		}

		// Create SP according to operating system, db, and language .....
		
		//Composite and layout that contain components for Stored Procedure tab of
		//properties view when running off connection
		Composite composite= factory.createComposite(container, SWT.NONE);
		// Two columns, so each create method's label and field form one row; wide items such as
		// the description and the groups span both columns.
		GridLayout gridLayout= new GridLayout();
		gridLayout.numColumns= 2;
		gridLayout.verticalSpacing= 12;
		composite.setLayout(gridLayout);

		// Description
		createDescLabel(composite);

		// Result sets, language and parameter style are built for every connection, and all three
		// are read-only.
		createResultsSets(composite);
		createLanguage(composite);
		createParameterStyle(composite);

		// Widgets built only on z/OS. Their creation order sets their grid positions. The fill,
		// snapshot and write-back methods touch them only under isDBZOS or os == 1.
		if (isDBZOS) {
			createCollectionID(composite);
			createWlmEnvironment(composite);
			createAsuTimeLimit(composite);
			createStayResident(composite);
			createCommitOnReturn(composite);		
			createBuildForDebug(composite);		
			// Run options get a field only for routines that are neither SQL nor Java. For SQL or
			// Java routines runtimeOpts stays null.
			if(!tab.getEditor().isSQL()&& !tab.getEditor().isJava()){
			    createRuntimeOpts(composite);
			}
		    createDeterministic(composite);	
			createExternalSecurityGroup(composite);
		}
		
		// The SQL-access group is created last, so it spans both columns below everything else.
		createStoredProcedureGroup(composite);

		factory.paintBordersFor(composite);
		
		// Fills the widgets with listeners not yet attached and the gate closed, then opens the
		// gate before addListeners so that only later user edits count.
		bInitialDataSet = false;
		copyOptionsDataToPanel((DB2Procedure)routine);
		bInitialDataSet = true;
		// Snapshots again after the fill. copyOptionsDataToPanel has already done this at its end,
		// so the values are the same.
		setPreviousValues();
		
		if (!tab.getEditor().getReadOnly())
		{
			tab.getEditor().isJava();
		}
		
		// Listeners are attached only after filling, so the initial setText calls cannot mark the
		// panel dirty.
		addListeners();
		// Writes the just-loaded values back into the routine. prevSpecificName equals the current
		// text at this point, so the specific name is not changed, and the call ends with the
		// panel marked clean.
		copyOptionsPanelDataTo((DB2Procedure)routine);

	}
	
	/**
	 * Upper-cases the WLM environment, collection ID and run options in place. The getters read
	 * their widgets without null checks, so this needs the z/OS fields and the run-options field,
	 * which the constructor builds only on z/OS for non-SQL, non-Java routines. Listeners stay
	 * attached, so these setText calls can fire modifyText and mark the panel dirty.
	 */
	public void upperCaseTextFields()
	{
		setWlmEnvironmentText(getWlmEnvironmentText().toUpperCase());
		setCollectionIDText(getCollectionIDText().toUpperCase());
		setRunOptsText(getRunOptsText().toUpperCase());
	}
	
	public void setVisible(boolean visible) 
	{
	    
		container.setVisible(visible);
	}

	/**
	 * Clears the editor's reload flag and returns true in every case.
	 */
	private boolean validate() 
	{
	    tab.getEditor().setReloadFlag(false);
		return true;
	}

	public Composite getContainter() 
	{
		return container;
	}
	public void handleEvent(Event e) 
	{
		Widget widget = e.widget;
	}

	/**
	 * Replaces fPage and takes the routine from that page's routine field; the widgets are not
	 * reloaded here.
	 */
	public void setTabPage( LangRLRoutineOptionsTab aNew) 
	{
		fPage = aNew;
		routine = fPage.routine;
	}

	/**
	 * Reloads the widgets from the tab's current routine. Listeners are removed first because SWT
	 * fires a ModifyEvent on Text.setText, which would mark the panel dirty during a plain reload.
	 * They are re-added afterwards. The copy also retakes the previous-value snapshot.
	 */
	public void refreshSection() 
	{
	    routine = tab.getRoutine();
		removeListeners();
		copyOptionsDataToPanel((DB2Procedure)routine);
		addListeners();
	
	}

	/**
	 * Chooses the description by routine kind. An editor that is neither Java nor SQL, with a
	 * language other than C, gets DESC1. Java, SQL and C routines get the default text; a language
	 * of "c" also counts as C, since the test ignores case.
	 */
	protected void createDescLabel(Composite parent) 
	{
		String desc;

		if (!(tab.getEditor().isJava()) && !(tab.getEditor().isSQL()) 
		    && (!tab.getEditor().getLanguage().equalsIgnoreCase("C")))
		{
			desc = RoutinesMessages.SP_PROP_OPTIONS_DESC1;
		}
		else
		{	
			desc = RoutinesMessages.SP_PROP_OPTIONS_DESC;
		}
	
		// The description spans both grid columns so it sits alone on the first row.
		tabDesc = factory.createLabel(parent, desc, SWT.LEFT);
		GridData gridData = new GridData();
		gridData.horizontalSpan = 2;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		tabDesc.setLayoutData(gridData);
	}
	/**
	 * Read-only result-set count; copyOptionsDataToPanel fills it from an Integer attribute.
	 */
	protected void createResultsSets(Composite parent) 
	{
		resultSetsLbl = factory.createLabel(parent, RoutinesMessages.RESULT_SETS, SWT.LEFT);
		resultSets = factory.createText(parent, "", SWT.NONE); 
		resultSets.setEditable(false);
		WorkbenchHelp.setHelp(resultSets, "com.ibm.etools.subuilder.sp_optionspanel_resultssets"); 
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		resultSets.setLayoutData(data); 	
		resultSets.setEditable(false);	
	}
	/**
	 * Read-only language field, filled by copyOptionsDataToPanel when the attribute is present.
	 */
	protected void createLanguage(Composite parent) 
	{
		languageLbl = factory.createLabel(parent, RoutinesMessages.SP_PROP_OPTIONS_LANGUAGE, SWT.LEFT);
		language = factory.createText(parent, "", SWT.NONE); 
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		language.setLayoutData(data); 	
		language.setEditable(false);
		WorkbenchHelp.setHelp(language, "com.ibm.etools.subuilder.sp_optionspanel_language"); 
	}
	/**
	 * Made read-only twice, by the SWT.READ_ONLY style and by setEditable(false).
	 * copyOptionsDataToPanel shows "GENERAL" when the attribute is absent.
	 */
	protected void createParameterStyle(Composite parent) 
	{
		parameterStyleLbl = factory.createLabel(parent, RoutinesMessages.SP_PROP_OPTIONS_PARMSTYPE, SWT.LEFT ); 
		parameterStyle = factory.createText(parent, "", SWT.READ_ONLY); 
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		parameterStyle.setLayoutData(data); 	
		parameterStyle.setEditable(false);
		WorkbenchHelp.setHelp(parameterStyle, "com.ibm.etools.subuilder.sp_optionspanel_parameterstyle"); 
	}

	/**
	 * The constructor does not call this method, and fenced then stays null. In that case
	 * getFenced returns "", isFencedSelected returns false and copyOptionsPanelDataTo writes NOT
	 * FENCED.
	 */
	protected void createFenced(Composite parent) 
	{
		fenced = factory.createButton(parent, RoutinesMessages.SP_PROP_OPTIONS_FENCED, SWT.CHECK);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 1;
		fenced.setLayoutData(data);
		WorkbenchHelp.setHelp(fenced, "com.ibm.etools.subuilder.sp_optionspanel_fenced");
	}

	/**
	 * Starts unselected, and widgetSelected enables it only while fenced is checked. The
	 * constructor does not call this method; with threadsafe null, copyOptionsPanelDataTo writes
	 * NOT THREADSAFE.
	 */
	protected void createThreadsafe(Composite parent)
	{
   
		threadsafe = factory.createButton(parent, RoutinesMessages.SP_PROP_OPTIONS_THREADSAFE, SWT.CHECK);
		WorkbenchHelp.setHelp(threadsafe, "com.ibm.etools.subuilder.sp_optionspanel_threadsafe"); 

		GridData gridData = new GridData();
		gridData.horizontalSpan = 1;
		threadsafe.setLayoutData(gridData);
		threadsafe.setSelection(false);
	}	

	/**
	 * Spans both columns. Neither copy method reads or writes it; only setViewOnly and the
	 * federated accessors touch it.
	 */
	protected void createFederated(Composite parent) 
	{  
		federated = factory.createButton(parent, RoutinesMessages.SP_PROP_OPTIONS_FEDERATED, SWT.CHECK);
		WorkbenchHelp.setHelp(federated, "com.ibm.etools.subuilder.sp_optionspanel_federated");
		GridData gridData = new GridData();
		gridData.horizontalSpan = 2;
		federated.setLayoutData(gridData);
		federated.setSelection(false);
	}

	/**
	 * Editable jar-name field. Its previous value is captured only for Java editors.
	 */
	protected void createInstallJarName(Composite parent) {
		installJarNameLbl = factory.createLabel(parent, RoutinesMessages.SP_PROP_OPTIONS_JARID, SWT.LEFT);
		installJarName = factory.createText(parent, "", SWT.NONE); 
		WorkbenchHelp.setHelp(installJarName, "com.ibm.etools.subuilder.sp_optionspanel_installjarname"); 
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		installJarName.setLayoutData(gridData); 
	}
	/**
	 * The package field sits in its own nested composite filling the right-hand cell; it is
	 * read-only.
	 */
	protected void createDb2Package(Composite parent) 
	{
		factory.createLabel(parent, RoutinesMessages.SP_PROP_OPTIONS_PACKAGE, SWT.LEFT);
   
		Composite packageGroup= factory.createComposite(parent, SWT.NONE) ;
		GridLayout layout= new GridLayout();
		packageGroup.setLayout(layout);
		packageGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		db2Package = factory.createText(packageGroup, "", SWT.NONE);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		db2Package.setLayoutData(data); 	
		db2Package.setEditable(false);
		WorkbenchHelp.setHelp(db2Package, "com.ibm.etools.subuilder.sp_optionspanel_package"); 
		factory.paintBordersFor(packageGroup);
	}

	/**
	 * Editable specific-name field. Its trimmed text, compared with prevSpecificName, decides
	 * whether copyOptionsPanelDataTo renames the procedure.
	 */
	protected void createSpecificName(Composite parent) 
	{
		specNameLbl = factory.createLabel(parent, RoutinesMessages.SP_CREATE_OPTIONS_SPECIFIC, SWT.LEFT); 
		specificName = factory.createText(parent, "", SWT.NONE); 
		WorkbenchHelp.setHelp(specificName, "com.ibm.etools.subuilder.sp_optionspanel_specificname"); 
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		specificName.setLayoutData(gridData); 
	}
	/**
	 * The label reads as a class name for Java routines and an external name otherwise. The field
	 * is read-only, and copyOptionsDataToPanel fills it only for non-SQL routines.
	 */
	protected void createExtName(Composite parent) 
	{
		if (tab.getEditor().isJava())
			extNameLbl = factory.createLabel(parent, RoutinesMessages.SP_PROP_OPTIONS_CLASSNAME, SWT.LEFT ); 
		else
			extNameLbl = factory.createLabel(parent, RoutinesMessages.SP_PROP_OPTIONS_EXTERNALNAME, SWT.LEFT ); 
		extName = factory.createText(parent, "", SWT.NONE); 
		extName.setEditable(false);
		WorkbenchHelp.setHelp(extName, "com.ibm.etools.subuilder.sp_optionspanel_extname");
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		extName.setLayoutData(gridData); 
	}

	/**
	 * Four SQL-access radios in a two-column group form a 2x2 grid. SWT makes radios that share a
	 * parent exclusive on user clicks, but programmatic setSelection does not clear siblings. That
	 * is why copyOptionsDataToPanel sets all four explicitly.
	 */
	protected void createStoredProcedureGroup(Composite parent) 
	{
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.horizontalSpacing = 75;
    
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 2;
    
		//Composite and layout that contain components for Stored Procedure tab of
		//properties view when running off connection
		SPGrp = factory.createGroup(parent, RoutinesMessages.STORED_PROCEDURE, SWT.NONE); 

		SPGrp.setLayoutData(gridData);
		SPGrp.setLayout(gridLayout);
   
		containsSQL = factory.createButton(SPGrp, RoutinesMessages.SP_PROP_OPTIONS_CONTAINSQL, SWT.RADIO); 
		WorkbenchHelp.setHelp(containsSQL, "com.ibm.etools.subuilder.sp_optionspanel_containssql"); 

		readsSQL = factory.createButton(SPGrp, RoutinesMessages.SP_PROP_OPTIONS_READSQL, SWT.RADIO); 
		WorkbenchHelp.setHelp(readsSQL, "com.ibm.etools.subuilder.sp_optionspanel_readssql"); 

		modifiesSQL = factory.createButton(SPGrp, RoutinesMessages.SP_PROP_OPTIONS_MODIFYSQL, SWT.RADIO); 
		WorkbenchHelp.setHelp(modifiesSQL, "com.ibm.etools.subuilder.sp_optionspanel_modifiessql"); 
		noSQL = factory.createButton(SPGrp, RoutinesMessages.SP_PROP_OPTIONS_NOSQL, SWT.RADIO); 
		WorkbenchHelp.setHelp(noSQL, "com.ibm.etools.subuilder.sp_optionspanel_nosql"); 
		factory.paintBordersFor(SPGrp);
	}

	/**
	 * Stay-resident check box, built on z/OS only.
	 */
	protected void createStayResident(Composite parent) 
	{
		stayResident = factory.createButton(parent, RoutinesMessages.SP_CREATE_OPTIONS_STAY_RESIDENT, SWT.CHECK); 
		GridData data = new GridData();
		stayResident.setLayoutData(data);
		WorkbenchHelp.setHelp(stayResident, "com.ibm.etools.subuilder.sp_optionspanel_stayresident"); 

	}
	/**
	 * Commit-on-return check box, built on z/OS only.
	 */
	protected void createCommitOnReturn(Composite parent) 
	{
		commitOnReturn = factory.createButton(parent, RoutinesMessages.SP_PROP_OPTIONS_COMMITONRETURN, SWT.CHECK); 
		GridData data = new GridData();
		commitOnReturn.setLayoutData(data);	
		WorkbenchHelp.setHelp(commitOnReturn, "com.ibm.etools.subuilder.sp_optionspanel_commitonreturn"); 
	}

	/**
	 * Collection ID field, built on z/OS only. upperCaseTextFields upper-cases it, and
	 * copyOptionsPanelDataTo writes it untrimmed.
	 */
	protected void createCollectionID(Composite parent) 
	{  
		collectionIDLbl = factory.createLabel(parent, RoutinesMessages.SP_OPTIONS_COLLECTIONID_MN, SWT.LEFT ); 
		collectionID = factory.createText(parent, "", SWT.NONE); 
		WorkbenchHelp.setHelp(collectionID, "com.ibm.etools.subuilder.sp_optionspanel_collectionid"); 
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		collectionID.setLayoutData(gridData); 
	}
	/**
	 * WLM environment field, built on z/OS only; it is written back untrimmed.
	 */
	protected void createWlmEnvironment(Composite parent) 
	{
		wlmEnvironmentLbl = factory.createLabel(parent, RoutinesMessages.SP_CREATE_OPTIONS_WLMENVIRONMENT, SWT.LEFT ); 
		wlmEnvironment = factory.createText(parent, "", SWT.NONE); 
		WorkbenchHelp.setHelp(wlmEnvironment, "com.ibm.etools.subuilder.sp_optionspanel_wlmenvironment"); 
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		wlmEnvironment.setLayoutData(gridData); 
	}

	/**
	 * Free-text ASU time limit; it is parsed as an integer only at write-back.
	 */
	protected void createAsuTimeLimit(Composite parent) 
	{
		asuTimeLimitLbl = factory.createLabel(parent, RoutinesMessages.SP_PROP_OPTIONS_ASUTIME_LIMIT, SWT.LEFT ); 
		asuTimeLimit = factory.createText(parent, "", SWT.NONE); 
		WorkbenchHelp.setHelp(asuTimeLimit, "com.ibm.etools.subuilder.sp_optionspanel_asutimelimit"); 
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		asuTimeLimit.setLayoutData(gridData); 
	}
	
	/**
	 * Run-options field. widgetSelected fills it with a TEST string when build-for-debug is
	 * checked and clears it when unchecked.
	 */
	protected void createRuntimeOpts(Composite parent) 
	{
		runtimeOptsLbl = factory.createLabel(parent, RoutinesMessages.SP_CREATE_OPTIONS_RUNTIME_MN, SWT.LEFT ); 
		runtimeOpts = factory.createText(parent, "", SWT.NONE); 
		WorkbenchHelp.setHelp(runtimeOpts, "com.ibm.etools.subuilder.sp_optionspanel_runtimeopts"); 
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		runtimeOpts.setLayoutData(gridData);   
	}

	/**
	 * Spans both columns. Its state is not stored on its own; copyOptionsDataToPanel derives it
	 * from the run-options text.
	 */
	protected void createBuildForDebug(Composite parent) 
	{	
		buildForDebug = factory.createButton(parent, Os390SUBuilderResources.BUILD_SP_FOR_DEBUG, SWT.CHECK);
		GridData gridData = new GridData(); 	
		gridData.horizontalSpan = 2;
		gridData.horizontalAlignment = GridData.FILL;		
		gridData.grabExcessHorizontalSpace = true;		
		buildForDebug.setLayoutData(gridData);
	}
	
	/**
	 * The deterministic check box fills its cell so it lines up with the stay-resident and commit
	 * boxes above.
	 */
	protected void createDeterministic(Composite parent) 
	{
         
        deterministic = factory.createButton(parent, RoutinesMessages.SP_PROP_OPTIONS_DETERMINISTIC, SWT.CHECK);
		WorkbenchHelp.setHelp(deterministic, "com.ibm.etools.subuilder.sp_optionspanel_deterministic"); 

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		deterministic.setLayoutData(gridData);
	}

	/**
	 * Three columns put the three external-security radios on one row. Their order db2, user,
	 * definer matches the codes 0, 1, 2.
	 */
	protected void createExternalSecurityGroup(Composite parent) 
	{
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		gridLayout.horizontalSpacing = 75;
    
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 2;
    
		externalSecGrp = factory.createGroup(parent, RoutinesMessages.SP_CREATE_OPTIONS_EXTERNAL_SECURITY, SWT.NONE);

		externalSecGrp.setLayoutData(gridData);
		externalSecGrp.setLayout(gridLayout);
    
		db2 = factory.createButton(externalSecGrp, RoutinesMessages.SP_CREATE_OPTIONS_RDB2, SWT.RADIO); 
		WorkbenchHelp.setHelp(db2, "com.ibm.etools.subuilder.sp_optionspanel_db2"); 
		
		user = factory.createButton(externalSecGrp, RoutinesMessages.SP_CREATE_OPTIONS_RUSER, SWT.RADIO); 
		WorkbenchHelp.setHelp(user, "com.ibm.etools.subuilder.sp_optionspanel_user"); 

		definer = factory.createButton(externalSecGrp, RoutinesMessages.SP_CREATE_OPTIONS_RDEFINER, SWT.RADIO); 
		WorkbenchHelp.setHelp(definer, "com.ibm.etools.subuilder.sp_optionspanel_definer"); 
		factory.paintBordersFor(externalSecGrp);
	}

	/**
	 * Attaches this object to each widget that exists: modify listeners for text fields, selection
	 * listeners for buttons. Each widget is null-checked because only some are built for a given
	 * connection and routine kind. removeListeners must stay its mirror.
	 */
	public void addListeners() {

	    if (resultSets !=null)  			 resultSets.addModifyListener(this);
	    if (language !=null)                                         language.addModifyListener(this);
		if (parameterStyle !=null) 		 parameterStyle.addModifyListener(this);
		if (fenced !=null)                      fenced.addSelectionListener(this);
		if (threadsafe !=null)		 threadsafe.addSelectionListener(this);
		if (installJarName !=null) 		 installJarName.addModifyListener(this);
		if (db2Package !=null)                     db2Package.addModifyListener(this);
	    if (specificName !=null)		 specificName.addModifyListener(this);
		if (extName !=null)  				 extName.addSelectionListener(this);
		if (containsSQL !=null)  			 containsSQL.addSelectionListener(this);
		if (readsSQL !=null)                           readsSQL.addSelectionListener(this);
		if (modifiesSQL !=null)                     modifiesSQL.addSelectionListener(this);		
		if (noSQL !=null) noSQL.addSelectionListener(this);
		if (stayResident !=null)   	 stayResident.addSelectionListener(this);
	    if (commitOnReturn !=null) commitOnReturn.addSelectionListener(this);   
        if (collectionID !=null)	 collectionID.addModifyListener(this);
        if (wlmEnvironment !=null)                wlmEnvironment.addModifyListener(this);
	    if (asuTimeLimit !=null)		 asuTimeLimit.addModifyListener(this);	
	    if (runtimeOpts !=null)  			  runtimeOpts.addModifyListener(this);
        if (buildForDebug !=null)    		buildForDebug.addSelectionListener(this);
		if (deterministic !=null)                        deterministic.addSelectionListener(this);
        if (db2 != null)                                                    db2.addSelectionListener(this);
		if (user !=null)                                               user.addSelectionListener(this);
		if (definer !=null)                                         definer.addSelectionListener(this);
			  
	}		

	/**
	 * Mirror of addListeners, widget for widget. refreshSection uses the pair to load values
	 * without dirtying the panel.
	 */
	public void removeListeners() {

	    if (resultSets !=null)  		resultSets.removeModifyListener(this);
	    if (language !=null) 	      language.removeModifyListener(this);   
		if (parameterStyle !=null)	parameterStyle.removeModifyListener(this);
		if (fenced !=null)               fenced.removeSelectionListener(this);
		if (threadsafe !=null)	      threadsafe.removeSelectionListener(this);
		if (installJarName !=null) 	installJarName.removeModifyListener(this);
		if (db2Package !=null)                db2Package.removeModifyListener(this);		  
		if (specificName !=null)  	specificName.removeModifyListener(this);
		if (extName !=null)  			extName.removeSelectionListener(this);
		if (containsSQL !=null)  	containsSQL.removeSelectionListener(this);
		if (readsSQL !=null)            readsSQL.removeSelectionListener(this);
		if (modifiesSQL !=null)      modifiesSQL.removeSelectionListener(this);		
		if (noSQL !=null) noSQL.removeSelectionListener(this);
		if (stayResident !=null)         stayResident.removeSelectionListener(this);
		if (commitOnReturn !=null) commitOnReturn.removeSelectionListener(this);
		if (collectionID !=null)	  collectionID.removeModifyListener(this); 
		if (wlmEnvironment !=null)          wlmEnvironment.removeModifyListener(this);
		if (asuTimeLimit !=null)           asuTimeLimit.removeModifyListener(this);	
		if (runtimeOpts !=null)              runtimeOpts.removeModifyListener(this);				
        if (buildForDebug !=null)      	  buildForDebug.removeSelectionListener(this);	
		if (deterministic !=null)            deterministic.removeSelectionListener(this);	
		if (db2 != null)                             db2.removeSelectionListener(this);
		if (user !=null)                           user.removeSelectionListener(this);
		if (definer !=null)                     definer.removeSelectionListener(this);

	}


	/**
	 * Captures the current widget values as the baseline. It must run after the widgets are
	 * filled, which is why copyOptionsDataToPanel calls it at its end. The SQL radios are tested
	 * in order contains, reads, modifies, no SQL.
	 */
	public void setPreviousValues() {

		// This panel never calls createInstallJarName, so installJarName is read only when set.
		if (tab.getEditor().isJava() && installJarName != null)
			prevInstallJarName = installJarName.getText().trim();

		if (specificName !=null)
			prevSpecificName = specificName.getText().trim();

		if (fenced !=null)
			fencedValue = fenced.getSelection();

        if (containsSQL !=null && containsSQL.getSelection())
			spValue = 1;								
		else if (readsSQL !=null && readsSQL.getSelection())
			spValue = 3; 								
		else if (modifiesSQL !=null &&  modifiesSQL.getSelection())
			spValue = 2; 
		else if (noSQL !=null && noSQL.getSelection())
			spValue = 4; 
		

        // os == 1 only on z/OS, where the constructor built these widgets, so they are read
        // without null checks.
        if (os == 1){
			prevASUTime = asuTimeLimit.getText().trim();
			prevCollid = collectionID.getText().trim() ;
			stayResidentValue = stayResident.getSelection();
			commitOnReturnValue = commitOnReturn.getSelection();
			externalsecValue = getExternalSecuritySelection();
			deterministicValue = deterministic.getSelection(); 
		}

	}

	/**
	 * Maps the external-security radios to 0 (db2), 1 (user) or 2 (definer). With none selected it
	 * returns 0, the same as db2. It reads the radios without null checks, so it needs a z/OS
	 * panel.
	 */
	public int getExternalSecuritySelection(){

		int esecValue = 0; 
        if (db2.getSelection())
				esecValue = 0;
			else if (user.getSelection())
				esecValue = 1; 
			else if (definer.getSelection())
				esecValue = 2; 
		return esecValue; 
	}

	/**
	 * Returns the keyword FENCED or NOT FENCED for the check box, or "" when the box was not
	 * built.
	 */
	public String getFenced() {

		String fencedS = "";

		if (fenced == null)
		return fencedS;

		if (fenced.getSelection())
			fencedS = "FENCED";
		else
			fencedS =  "NOT FENCED";
		
		return fencedS;
	}
	public boolean isViewOnly() 
	{
		return viewOnly; 
	}

	/**
	 * Turns the panel to display only. It hides the description, makes text fields non-editable
	 * and disables buttons, skipping widgets that were not built. Nothing in this class sets
	 * viewOnly back to false.
	 */
	public void setViewOnly(){
	
		viewOnly = true;
		if (viewOnly)
		{
			tabDesc.setVisible(false);
		}

		if (specificName != null)
		{	
			specificName.setEditable(false);
		}
		if (installJarName != null)
		{
			installJarName.setEditable(false);
		}
		if (fenced != null)
		{
			fenced.setEnabled(false);
		}
		if (federated != null)
		{
			federated.setEnabled(false);
		}
		if (threadsafe!= null)
		{
			threadsafe.setEnabled(false);
		}
		if (containsSQL != null)
		{
			containsSQL.setEnabled(false);
		}
		if (readsSQL != null)
		{
			readsSQL.setEnabled(false);
		}
		if (modifiesSQL != null)
		{
			modifiesSQL.setEnabled(false);
		}
		if (noSQL != null)
		{
			noSQL.setEnabled(false);
		}
		if (collectionID != null)
		{
			collectionID.setEditable(false);
		}
		if (wlmEnvironment != null)
		{
			wlmEnvironment.setEditable(false);
		}
		if (asuTimeLimit != null)
		{
			asuTimeLimit.setEditable(false);
		}
		if (runtimeOpts != null) 
		{
			runtimeOpts.setEditable(false);
		}
		if (stayResident != null)
		{
			stayResident.setEnabled(false);
		}
		if (commitOnReturn != null)
		{
			commitOnReturn.setEnabled(false);
		}
		if (deterministic != null)
		{
			deterministic.setEnabled(false);
		}
		if (buildForDebug != null)
		{
			buildForDebug.setEnabled(false);
		}
		if (db2 != null)
		{
			db2.setEnabled(false);
		}
		if (user != null)
		{
			user.setEnabled(false);
		}
		if (definer != null)
		{
			definer.setEnabled(false);
		}
	}
   
	public  DB2Procedure getRlSP()
	{	
		return (DB2Procedure)routine;
	}

    //Accessors to all the stored procedure component values.
       
    public boolean isContainsSQLSelected() {
	    // These SQL-access, commit, deterministic, debug and stay-resident getters read their
	    // widgets without null checks. The SQL radios are always built; the other boxes exist only
	    // on z/OS.
	    return containsSQL.getSelection();
	}
  
	public boolean isCommitOnReturnSelected() {
	    return commitOnReturn.getSelection();
	}
 
    public boolean isDeterministicSelected() {
	    return deterministic.getSelection();
	}

	public boolean isBuildForDebugSelected() {
	    return buildForDebug.getSelection();
	}
	
    public boolean isModifiesSQLSelected() {
	   return modifiesSQL.getSelection();
	}
  
	public boolean isReadsSQLSelected() {
	    return readsSQL.getSelection();
	}

	public boolean isNoSQLSelected() {
	    return noSQL.getSelection();
	}
	 
	/**
	 * The fenced, threadsafe and federated getters return false when the box was not built. The
	 * write-back then stores NOT FENCED or NOT THREADSAFE.
	 */
	public boolean isFencedSelected() {
		if (fenced != null)
	        return fenced.getSelection();
		else
			return false;
    }

	public boolean isFencedThreadsafeSelected() {
		if (threadsafe != null)
	        return threadsafe.getSelection();
		else
			return false;

    }

	public boolean isFederatedSelected() {
		if (federated != null)
	        return federated.getSelection();
		else
			return false;
    }

	public boolean isStayResidentSelected() {
	    return stayResident.getSelection();
	}
  
	/**
	 * The z/OS text getters return the raw, untrimmed text.
	 */
	public String getCollectionIDText(){
	    return collectionID.getText();
	}

	public String getWlmEnvironmentText(){
	    return wlmEnvironment.getText();
	}

	public String getRunOptsText() {
	    return runtimeOpts.getText();
	}
	
	public String getAsuTimeLimitText(){
	    return asuTimeLimit.getText();
	}
	
	public String getSpecificNameText() 
	{
		// Returns null when the field was not built. In that case prevSpecificName is never set
		// either, so copyOptionsPanelDataTo leaves the procedure's specific name alone.
		if (specificName != null)   //specific name field may not have been created
	        return specificName.getText().trim();
		else
			return null;
	}

	public String getInstallJarNameText() {
	    return installJarName.getText().trim();
	}

	public String getPrevInstallJarName() {
	    return  prevInstallJarName;
	}
  
	public String getPrevSpecificName() {
	    return  prevSpecificName;
	}
	
	/**
	 * These setters skip widgets that were not built, and most also ignore null text. While
	 * listeners are attached, a text change fires modifyText.
	 */
	public void setSpecificNameText(String text) {
		if (specificName != null)
	        specificName.setText(text);
	}
	
	public void setRunOptsText(String text) {
	    if (runtimeOpts != null)
	        runtimeOpts.setText(text);
	}

	public void setLanguageText(String text) {
	    if (language != null && text != null)
	           language.setText(text);
	}
	
	public void setResultSetsText(String text) {	  
	    if (resultSets !=null && text != null)
	        resultSets.setText(text);
	}

	public void setInstallJarNameText(String text) {
	    if (installJarName != null && text != null)
	        installJarName.setText(text);
	}
	
	public void setParameterStyleText(String text) {
	    if (parameterStyle != null && text != null)
	        parameterStyle.setText(text);
	}

	public void setExtNameText(String text) {
	    if (extName != null && text != null)
	        extName.setText(text);
	}
	
	public void setDb2PackageText(String text) {
	    if (db2Package != null && text != null)
	      db2Package.setText(text);
	}
    
	public void setAsuTimeLimitText(String text) {
	    if (asuTimeLimit != null && text != null)
	        asuTimeLimit.setText(text);
	}
	
	public void setCollectionIDText(String text) {
	    if (collectionID != null && text != null)
	        collectionID.setText(text);
	}
	
	public void setWlmEnvironmentText(String text) {
	    if (wlmEnvironment != null && text != null)
	       wlmEnvironment.setText(text);
	}

	/**
	 * Button setters fire no selection event in SWT, so they never mark the panel dirty on their
	 * own.
	 */
	public void setFencedSelected(boolean bool) {
		if (fenced != null)
	        fenced.setSelection(bool);
	}
   
	public void setFencedThreadsafeSelected(boolean bool) {
		if (threadsafe != null)
	        threadsafe.setSelection(bool);
	}
  
    public void setFederatedSelected(boolean bool) {
		if (federated != null)
	        federated.setSelection(bool);
	}
     
	public void setStayResidentSelected(boolean bool) {
		if (stayResident != null)
	        stayResident.setSelection(bool);
	}
   
	public void setCommitOnReturnSelected(boolean bool) {
		if (commitOnReturn != null)
	        commitOnReturn.setSelection(bool);
	}
 
	public void setDeterministicSelected(boolean bool) {
		if (deterministic != null)
	        deterministic.setSelection(bool);
	}

	public void setBuildForDebugSelected(boolean bool) {
		if (buildForDebug != null)
	        buildForDebug.setSelection(bool);
	}

  public void setDb2Selected(boolean bool) {
	 if (db2 != null)
        db2.setSelection(bool);
  	}
 
  public void setDefinerSelected(boolean bool) {
	  if (definer != null)
        definer.setSelection(bool);
  	}
 
  public void setUserSelected(boolean bool) {
	  if (user != null)
        user.setSelection(bool);
  	}
 
  public void setContainsSQLSelected(boolean bool) {
	  if (containsSQL != null)
        containsSQL.setSelection(bool); 
	  }
  
public void setModifiesSQLSelected(boolean bool) {
	  if (modifiesSQL != null)
        modifiesSQL.setSelection(bool); 
	  }
     
public void setReadsSQLSelected(boolean bool) {
	  if (readsSQL != null)
        readsSQL.setSelection(bool);
  	}
 
public void setNoSQLSelected(boolean bool) {
	  if (noSQL != null)
        noSQL.setSelection(bool);
  	}

//End of accessor methods for stored procedure components

//---------------------------------------------------------------

   public boolean isPanelDirty() {
	   // True after any gated widget event since the last write-back.
	   return bPanelDirty;
   }


	/*
	 * Get the options data of the procedure and display it in the panel
	 */
	 public void copyOptionsDataToPanel(DB2Procedure initSP) {
		 
		// SQLAttribute reads option values by numeric index for this connection. Each read returns
		// null when absent, and in most cases the field then keeps its current contents.
		ConnectionInfo conInfo = LangSUBuilderUtilityImpl.getConnectionInfoFromRoutineInProject(initSP);		 
		SQLAttribute initSPAttribute = new SQLAttribute(initSP,conInfo);
		Object attributeValue = null;
		
		//Specific name
		attributeValue = initSPAttribute.getAttributeValue(1);

		if (attributeValue !=null) {
		    setSpecificNameText((String)attributeValue);
	    }	
		//Language
		attributeValue = initSPAttribute.getAttributeValue(3);
		if (attributeValue !=null) 
		    setLanguageText((String)attributeValue);		
		
		//Result sets
		attributeValue = initSPAttribute.getAttributeValue(34);
		// Result sets arrive as an Integer and are shown as decimal text; for example, 2 becomes
		// "2".
		if (attributeValue !=null) 
		    setResultSetsText((((Integer)attributeValue).toString()));		
		
		//Parameter Style
		attributeValue = initSPAttribute.getAttributeValue(4);
		// An absent parameter style displays "GENERAL" rather than keeping the old text.
		if (attributeValue !=null){
		    setParameterStyleText((String)attributeValue);			
		}
		else {
		    setParameterStyleText("GENERAL");  //assume general
		}

	    // The external name is skipped for SQL routines. setExtNameText also skips it when the
	    // field was not built.
	    if (!tab.getEditor().isSQL()){ 
		    //External Name - not shown for SQL routines
		    attributeValue = initSPAttribute.getAttributeValue(2);
		    if (attributeValue !=null)
			    setExtNameText((String)attributeValue);			
		}

	    //CONTAINS SQL, MODIFIES SQL, READS SQL, NO SQL
		attributeValue = initSPAttribute.getAttributeValue(8);
		// The match is exact and case-sensitive. Each matching branch sets all four radios so
		// exactly one ends checked. A blank or whitespace-only value selects MODIFIES. Any other
		// string, or null, leaves the radios as they were.
		if (attributeValue !=null){
				if (((String)attributeValue).equals("CONTAINS SQL")) {			
					setContainsSQLSelected(true);
					setModifiesSQLSelected(false);
					setReadsSQLSelected(false);
					setNoSQLSelected(false);
				}
                else if (attributeValue.equals("MODIFIES SQL DATA")) {
					setModifiesSQLSelected(true);
					setContainsSQLSelected(false);
					setReadsSQLSelected(false);
					setNoSQLSelected(false);
			    }
				else if (attributeValue.equals("READS SQL DATA")) {
					setReadsSQLSelected(true);
					setContainsSQLSelected(false);
					setModifiesSQLSelected(false);
					setNoSQLSelected(false);
				}
				else if (attributeValue.equals("NO SQL")) {
					setNoSQLSelected(true);
					setContainsSQLSelected(false);
					setModifiesSQLSelected(false);
					setReadsSQLSelected(false);
				}			
				else if(attributeValue.toString().trim().equals(""))
				{
					setModifiesSQLSelected(true);
					setContainsSQLSelected(false);
					setReadsSQLSelected(false);
					setNoSQLSelected(false);
				}
		}

		// Every widget touched in this block is built under the same isDBZOS flag.
		if (isDBZOS) {		
			//Collection ID
		    attributeValue = initSPAttribute.getAttributeValue(20);
		    if (attributeValue !=null){
			    setCollectionIDText((String)attributeValue);			
			}
	    
			//WLMENV
			attributeValue = initSPAttribute.getAttributeValue(21);
			// A null WLM value writes a blank, clearing text left from an earlier load. A null
			// collection ID instead keeps the old text.
			if (attributeValue !=null){
			    setWlmEnvironmentText((String)attributeValue);			
			}
			else{
				setWlmEnvironmentText("");  //default is a blank string..
			}

			//ASUTIME_LIMIT
			attributeValue = initSPAttribute.getAttributeValue(22);
			// The ASU time limit arrives as an Integer and is shown as text; for example, 0
			// becomes "0".
			if (attributeValue !=null){
			    setAsuTimeLimitText((((Integer)attributeValue).toString()));
			}

			//STAY_RESIDENT
			attributeValue = initSPAttribute.getAttributeValue(23);
			if (attributeValue !=null){
			    setStayResidentSelected(((Boolean)attributeValue).booleanValue());
			}

			//COMMIT_ON_RETURN
		    attributeValue = initSPAttribute.getAttributeValue(27);
			if (attributeValue !=null){
			    setCommitOnReturnSelected(((Boolean)attributeValue).booleanValue());
			}
			//DETERMINISTIC
			attributeValue = initSPAttribute.getAttributeValue(5);
			if (attributeValue !=null){
			    setDeterministicSelected(((Boolean)attributeValue).booleanValue());
			}

			//BUILD FOR DEBUG
			attributeValue = initSPAttribute.getAttributeValue(26);
			// Index 26 is read here and again below for the run-options text. The debug box is
			// checked when the upper-cased text contains TEST but not NOTEST. For example,
			// "test(,,,tcpip&addr%8001:*)" gives checked, while "NOTEST" contains TEST as well, so
			// it gives unchecked.
			if (attributeValue !=null){
	                     String s = (String) attributeValue;	                 
	                    
	                     if(s.toUpperCase().indexOf("TEST")> -1 && s.toUpperCase().indexOf("NOTEST") == -1){
		                   setBuildForDebugSelected(true);
        	             }
	                     else
	                     {
		                  setBuildForDebugSelected(false);	              
	                     }	 
			}
			
			//RUN OPTIONS
			attributeValue = initSPAttribute.getAttributeValue(26);
			// The same index-26 value fills the run-options field. The setter skips it when that
			// field was not built.
			if (attributeValue !=null){
			    setRunOptsText((String)attributeValue);
			}
			
			//EXTERNAL SECURITY USER, DB2, DEFINER
			attributeValue = initSPAttribute.getAttributeValue(25);
			
			// The code arrives as an Integer, and null counts as 0, which selects db2. Codes
			// outside 0 to 2 select nothing. Only the matching radio is set true; the other two
			// are not cleared here.
			int extSec = 0;
			if (attributeValue !=null) extSec = ((Integer)attributeValue).intValue();
			
			switch (extSec) {
			    case 0: setDb2Selected(true); break;
			    case 1: setUserSelected(true); break;
			    case 2: setDefinerSelected(true); break;
			    default: break;
			}
		}// if (isDBZOS)
		
		// The fenced attribute is read only for Java editors and the threadsafe attribute for any
		// editor. Each must equal "FENCED" or "THREADSAFE" exactly; any other value or null
		// unchecks the box.
		if (os != 2)
		{
			if (tab.getEditor().isJava())	
			{
				//FENCED
				attributeValue = initSPAttribute.getAttributeValue(6);
				if (attributeValue          !=null && 
					attributeValue.equals( "FENCED" )){
					setFencedSelected(true);
				}
				else{
					setFencedSelected(false);
				}
			}
			//Threadsafe
			attributeValue = initSPAttribute.getAttributeValue(18);  
			if (attributeValue          !=null && 
				attributeValue.equals( "THREADSAFE" )){
				setFencedThreadsafeSelected(true); 
			}
			else{
				setFencedThreadsafeSelected(false);
			}
		}
		 // Retaking the snapshot makes the loaded values the new baseline. This is how
		 // refreshSection resets the specific-name comparison used by copyOptionsPanelDataTo.
		 setPreviousValues();
	 }	 


	 /* Write the options data shown in the panel into the target procedure. 
	 */

	 public void copyOptionsPanelDataTo(DB2Procedure targetSP){ 
	  
		    String specificName = null;
		    // Assumes the procedure has at least one extended-options entry and takes the first
		    // one. It is cast to the z/OS subtype only on z/OS, the only case that uses it.
		    targetOptions = (DB2ExtendedOptions)targetSP.getExtendedOptions().iterator().next();
		    if (isDBZOS)
		    	targetOptions390 = (ZSeriesRoutineExtOptions)targetOptions;

			// Current trimmed specific name, or null when the field was not built.
			specificName = getSpecificNameText();
			   
			// The first selected radio wins, in the order contains, reads, modifies, no SQL. With
			// none selected, the procedure's data-access setting stays as it was.
			if (isContainsSQLSelected()){	
			    targetSP.setSqlDataAccess(DataAccess.CONTAINS_SQL_LITERAL);
	        }
			else if (isReadsSQLSelected()){
				targetSP.setSqlDataAccess(DataAccess.READS_SQL_DATA_LITERAL);
			}
			else if (isModifiesSQLSelected()) {			
				targetSP.setSqlDataAccess(DataAccess.MODIFIES_SQL_DATA_LITERAL); 	
			}	
			else if (isNoSQLSelected()) {			
				targetSP.setSqlDataAccess(DataAccess.NO_SQL_LITERAL); 
			}
		
			//specific name      
			if ((getPrevSpecificName() != null)&&
				(!getPrevSpecificName().equals(specificName))) {
				// Renames only when the name changed since the last snapshot. For example, prev
				// "PROC1" and field "PROC2" call setSpecificName("PROC2"). A null prev never
				// renames.
				targetSP.setSpecificName(specificName);
			}
		
			//FENCE
			if (isFencedSelected() == true){
			    targetSP.setFenced("FENCED");
			}
			else {
			    targetSP.setFenced("NOT FENCED");
			}
			
			//THREADSAFE
			if (isFencedThreadsafeSelected() ==true) {
			    targetSP.setThreadsafe("THREADSAFE");
			}
			else{
			    targetSP.setThreadsafe("NOT THREADSAFE");
			} 
			
			// All z/OS options go to the z/OS extended options except deterministic, which is set
			// on the procedure itself. Colid, WLM and run options are written untrimmed, and
			// external security is written as its 0/1/2 code.
			if(isDBZOS)
			{                                                                                
				 targetOptions390.setColid(getCollectionIDText());
				 targetOptions390.setWlm(getWlmEnvironmentText());
				 // Parses the ASUTIME text as an integer. Empty text gives 0 (no limit), and
				 // non-numeric text leaves the routine's ASU time limit as it was.
				 try {
				     targetOptions390.setAsuTimeLimit(new Integer(getAsuTimeLimitText().trim().length() == 0 ? "0" : getAsuTimeLimitText().trim()));
				 } catch (NumberFormatException e) {
				 }
				 targetOptions390.setStayResident(isStayResidentSelected());
				 targetOptions390.setCommitOnReturn(isCommitOnReturnSelected());
				 targetSP.setDeterministic(isDeterministicSelected());
				 targetOptions390.setExternalSecurity(getExternalSecuritySelection());
                 targetOptions390.setRunTimeOpts(getRunOptsText());
			}
		
            // Writing back clears the dirty flag; the editor is not notified here.
            bPanelDirty = false;
	 }

	 /*****************************/
	 /* Listeners                 */
	 /*****************************/
	 public void widgetSelected(SelectionEvent e) {
	     // Events are ignored until the initial fill is done. After that, any selection event
	     // marks the panel dirty and tells the editor to refresh its dirty state.
	     if (bInitialDataSet == true){
		 
		     bPanelDirty = true;
		     tab.getEditor().updateDirtyStatus();
			 Object object = e.getSource();

			 // threadsafe follows fenced: enabled only while fenced is checked. In view-only mode
			 // both stay disabled.
			 if ((object == fenced) && !viewOnly){
				   if(threadsafe !=null){
					if (fenced.getSelection())  
						threadsafe.setEnabled(true);
			        else{
				         threadsafe.setEnabled(false);  
			        }
				   }
			    }
		     /*****run options******/
		     if (object == buildForDebug) {
		         // Checking build-for-debug writes a debug TEST run option. Unchecking clears the
		         // run-options text entirely, including anything else typed there.
		         if (buildForDebug.getSelection()) {
		             // The machine address is looked up from the location of the routine's source
		             // file.
		             String sourceFileName = ((DB2Source)routine.getSource()).getFileName();
		             String myMachineAddress = LangSUBuilderUtilityImpl.getIPAddressFromTSOusingSourceLoc(sourceFileName);
				     String hostCodePageEntry ="";
							
					// A negative port means the debug daemon is not listening, so it is started
					// and the port is read again.
					int daemonPort = CoreDaemon.getCurrentPort();
					if (daemonPort < 0) {
						CoreDaemon.startListening();
						daemonPort = CoreDaemon.getCurrentPort();
					}
							
					// With an empty code-page entry, address addr and port 8001, this gives
					// "TEST(,,,TCPIP&addr%8001:*)". copyOptionsDataToPanel later reads that as
					// debug on because it contains TEST and not NOTEST. The setText below also
					// fires modifyText.
					String testString = "TEST(,"+hostCodePageEntry+",,TCPIP&" + myMachineAddress + "%" + daemonPort + ":*)";
					System.out.println("" + testString);
					runtimeOpts.setText(testString);
						 
				  }
				  else{
					runtimeOpts.setText(""); 
				  }
			 }  //if (object == buildForDebug)...    
	     }//if (bInitialDataSet == true)
	 }

	 /**
	  * Default selection, such as pressing Enter, has no effect on this panel.
	  */
	 public void widgetDefaultSelected(SelectionEvent e) {
	 }

	 /*****************************/
	 /* Text Listener             */
	 /*****************************/
	 public void modifyText(ModifyEvent e) {
	     // Any text change after the initial fill marks the panel dirty and asks the editor to
	     // update its dirty state. The text itself is not examined here; values are read only at
	     // write-back.
	     if (bInitialDataSet == true){
		     Object object = e.getSource();
		     bPanelDirty = true;
		     tab.getEditor().updateDirtyStatus();
	     }
             
    }
}
