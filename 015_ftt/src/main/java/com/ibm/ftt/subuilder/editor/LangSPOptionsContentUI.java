/*
 * Builds an SWT options panel for a stored-procedure routine inside a tab of the routine editor,
 * and keeps the panel and the routine model in step. The constructor reads the routine's
 * connection to get an os value and an isUNOV8 flag, creates only the widgets that fit those
 * values and the editor's language, fills them from the routine, snapshots their values, and then
 * registers itself as the modify and selection listener. copyOptionsDataToPanel moves routine
 * attributes into the widgets, and copyOptionsPanelDataTo writes widget state back to the routine
 * and its extended options, then clears the dirty flag. Edits made after the initial fill set
 * bPanelDirty and ask the editor to update its dirty status. Many widgets may be null, so most
 * accessors check for null, while the os == 1 fields rely on being created under the same
 * condition they are read.
 */
package com.ibm.ftt.subuilder.editor;

import com.ibm.db2.tools.dev.dc.cm.util.SQLAttribute;
import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.etools.rlogic.RLExtOpt390;
import com.ibm.etools.rlogic.RLExtendedOptions;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLSource;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rsc.core.ui.util.GridUtil;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.editor.RLRoutineEditWidgetFactory;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;

import java.util.EventObject;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.help.WorkbenchHelp;

public class LangSPOptionsContentUI implements ModifyListener,
SelectionListener{

	/**
	 * The options tab that hosts the panel; its editor, cast to LangRLEditor, answers the
	 * language, read-only and connection questions asked throughout.
	 */
	private LangRLRoutineOptionsTab tab;
	/**
	 * One-column top-level composite on the tab; setVisible shows or hides only this.
	 */
	private Composite container;
	/**
	 * Set by widgetSelected and modifyText once bInitialDataSet is true, and cleared at the end of
	 * copyOptionsPanelDataTo.
	 */
	private boolean bPanelDirty = false;
	/**
	 * False while the constructor fills the widgets and true afterwards, so the listener callbacks
	 * treat only later changes as user edits.
	 */
	protected boolean bInitialDataSet = false;
	
	/**
	 * Set only by setTabPage(LangRLRoutineGeneralTab); handleEvent reads it.
	 */
	private LangRLRoutineGeneralTab fPage;  
	/**
	 * The routine shown in the panel; it comes from the tab in the constructor, and
	 * setTabPage(LangRLRoutineGeneralTab) can replace it.
	 */
	private RLRoutine 			 routine = null;       

	protected Label tabDesc;	
	/**
	 * Check boxes; each stays null unless its create method has run, which depends on os, isUNOV8
	 * and the editor's language.
	 */
	protected Button fenced;
	protected Button stayResident;
	protected Button commitOnReturn;
	protected Button deterministic;
	protected Button federated;
	protected Button threadsafe;
	
	/**
	 * Radio buttons for the SQL data access level, created by createStoredProcedureGroup in the
	 * constructor for every routine and all placed in SPGrp.
	 */
	protected Button noSQL;
	protected Button containsSQL;
	protected Button readsSQL;
	protected Button modifiesSQL;

	/**
	 * Created only under conditions in the constructor; the setters skip them when they are null.
	 */
	protected Text resultSets;
	protected Text runtimeOpts;

	/**
	 * Text fields; specificName is skipped when os is 1, installJarName exists only for Java,
	 * db2Package only for SQL when os is 3, and extName for every language except SQL.
	 */
	protected Text installJarName;
	protected Text specificName;
	protected Text language;
	protected Text parameterStyle;
	protected Text extName;
	protected Text db2Package;

	/**
	 * Created only when os is 1; setPreviousValues and copyOptionsPanelDataTo read them without
	 * null checks under that same condition.
	 */
	protected Text wlmEnvironment;
	protected Text asuTimeLimit;
	protected Text collectionID;

	/**
	 * External-security radio buttons, created only when os is 1; getExternalSecuritySelection
	 * maps them to 0, 1 and 2.
	 */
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
	 * Stays -1 until the constructor sets it from the routine's connection; the values 1, 2 and 3
	 * pick which widgets are built, filled and saved.
	 */
	int os = -1;
	/**
	 * Snapshot fields written by setPreviousValues; spValue is 1 for contains, 3 for reads, 2 for
	 * modifies and 4 for no SQL, and keeps its old value when no radio is selected.
	 */
	boolean fencedValue;
	boolean stayResidentValue;
	boolean commitOnReturnValue;
	boolean deterministicValue;
	int spValue;
	int externalsecValue;
	/**
	 * Trimmed text snapshots; copyOptionsPanelDataTo compares prevSpecificName and
	 * prevInstallJarName with the current text to decide whether to write the names back.
	 */
	String prevSpecificName;
	String prevInstallJarName;
	String prevWLM;
	String prevASUTime;
	String prevCollid;
	boolean codeDirty = false;
	/**
	 * Set by setViewOnly; widgetSelected checks it so that it never re-enables threadsafe on a
	 * view-only panel.
	 */
	boolean viewOnly = false;

	/**
	 * Taken from the utility for the routine's connection; together with a Java routine it decides
	 * whether the threadsafe check box exists.
	 */
	boolean isUNOV8 = false;

	/**
	 * The plugin's widget factory; every widget comes from it, and paintBordersFor is called after
	 * each composite is filled.
	 */
	RLRoutineEditWidgetFactory factory;

	/**
	 * Set lazily in copyOptionsPanelDataTo by casting targetOptions when os is 1, then reused by
	 * later calls.
	 */
	protected RLExtOpt390 targetOptions390 = null;
	/**
	 * Cached on the first copyOptionsPanelDataTo call from the first element of the target
	 * routine's extended options; later calls reuse it even if they pass another routine.
	 */
	protected RLExtendedOptions targetOptions = null;  

	/**
	 * Builds the widgets, fills them from the tab's routine, snapshots the values and then adds
	 * the listeners; the listeners are added last, so filling the fields triggers no dirty
	 * marking.
	 */
	public LangSPOptionsContentUI(LangRLRoutineOptionsTab tab)
	{     
		this.tab = tab;

		factory = SUBuilderPlugin.getWidgetFactory();

		container = factory.createComposite(tab.getComposite(), SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1; 
		container.setLayout(layout);
		container.setLayoutData(GridUtil.createFill());

		// the target OS and DB2 level decide which options are shown
		routine = tab.getRoutine();
		SUBuilderUtilityImpl.setDCFolder(routine);

		SUBuilderUtilityImpl utility = (SUBuilderUtilityImpl) SUBuilderUtilityImpl.getInstance();

		// Both os and isUNOV8 come from the connection of the routine's schema's database; they
		// must be set before any create method runs.
		os = utility.getOs(routine.getSchema().getDatabase().getRlCon());

		isUNOV8 = utility.isUNOV8(routine.getSchema().getDatabase().getRlCon());

		// Two-column grid: each label and field pair fills one row, and full-width items use a
		// span of 2, so changing the order of the create calls below moves rows on screen.
		Composite composite = factory.createComposite(container, SWT.NULL);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.verticalSpacing = 12;
		composite.setLayout(gridLayout);

		// A check box with span 1 fills a single cell, so the next widget flows into the same row;
		// for example, fenced and threadsafe can share a row.
		createDescLabel(composite);
		// Now we will setup the rest of the panel.
		if (os != 1)
			createSpecificName(composite);

		createResultsSets(composite);

		if (((LangRLEditor)tab.getEditor()).isJava())
			createInstallJarName(composite);

		createLanguage(composite);
		createParameterStyle(composite);

		if (os == 3)
		{
			if (((LangRLEditor)tab.getEditor()).isSQL())
				createDb2Package(composite);
		}

		if (!((LangRLEditor)tab.getEditor()).isSQL())
			createExtName(composite);

		if (os == 3)
		{
			if (((LangRLEditor)tab.getEditor()).isJava())
				createFenced(composite);
		}

		if (isUNOV8)
		{
			if (((LangRLEditor)tab.getEditor()).isJava())
				createThreadsafe(composite);
		}
		
		// Every widget that getExternalSecuritySelection and the os == 1 branches read without
		// null checks is created here; runtimeOpts is added only for languages other than SQL and
		// Java.
		if (os == 1)
		{
			createCollectionID(composite);
			createWlmEnvironment(composite);
			createAsuTimeLimit(composite);
			createStayResident(composite);
			createCommitOnReturn(composite);
			if (!((LangRLEditor)tab.getEditor()).isSQL() &&
					!((LangRLEditor)tab.getEditor()).isJava())
				createRuntimeOpts(composite);
			createDeterministic(composite);
			createExternalSecurityGroup(composite);
		}

		// Created last, so the data-access group sits at the bottom and spans both columns.
		createStoredProcedureGroup(composite);

		factory.paintBordersFor(composite);

		// The flag stays false during the fill and becomes true afterwards; setPreviousValues then
		// snapshots the filled values for later comparisons.
		bInitialDataSet = false;

		copyOptionsDataToPanel((RLStoredProcedure) routine);

		bInitialDataSet = true;
		setPreviousValues();

		// A read-only editor, or any routine that is not Java, gets a panel with every field
		// disabled, so only Java routines can be changed here.
		if (((LangRLEditor)tab.getEditor()).getReadOnly() || 
				!((LangRLEditor)tab.getEditor()).isJava())
			this.setViewOnly();

		addListeners();
	}

	/**
	 * Shows or hides only the container; the widget state and the listeners stay unchanged.
	 */
	public void setVisible(boolean visible) {

		container.setVisible(visible);
	}

	/**
	 * Asks the editor to clear its reload flag and then validate its edit state; the result is
	 * true only if the status is not ERROR and the validation did not set the reload flag again.
	 */
	private boolean validate() 
	{
		((LangRLEditor)tab.getEditor()).setReloadFlag(false);
		IStatus status = ((LangRLEditor)tab.getEditor()).getValidateEditListener().validateState();
		if (status.getSeverity() != IStatus.ERROR &&
				!((LangRLEditor)tab.getEditor()).getReloadFlag())
			return true;
		else return false;	
	}

	/**
	 * Replaces only the tab used for editor lookups; the widgets stay in the composite the
	 * constructor used.
	 */
	public void setTabPage(LangRLRoutineOptionsTab aNew) {

		tab = aNew;

	}

	public Composite getContainter() {
		return container;
	}

	/**
	 * Depends on fPage having been set through setTabPage(LangRLRoutineGeneralTab), since it
	 * reaches the validate listener through fPage's editor.
	 */
	public void handleEvent(Event e)
	{
		IStatus status = fPage.getEditor().getValidateEditListener().validateState();
		Widget source = e.widget;
	}

	/**
	 * Also replaces the routine with the page's routine, so later refreshSection and getRlSP calls
	 * use that one.
	 */
	public void setTabPage(LangRLRoutineGeneralTab aNew)
	{
		fPage = aNew;
		routine = fPage.routine;    
	}

	/**
	 * SWT fires modify events on programmatic setText, so the listeners are removed while
	 * refilling to keep the panel from turning dirty; the refill also resets the snapshot through
	 * setPreviousValues.
	 */
	public void refreshSection() {
		removeListeners();	  
		copyOptionsDataToPanel((RLStoredProcedure)routine);
		addListeners();
	}

	/**
	 * Picks description resource 644 for Java, SQL or language "C" (compared case-insensitively)
	 * and 645 for anything else; the label spans both columns.
	 */
	protected void createDescLabel(Composite parent)
	{
		String desc;
		if (((LangRLEditor)tab.getEditor()).isJava() ||
				((LangRLEditor)tab.getEditor()).isSQL() ||
				((LangRLEditor)tab.getEditor()).getLanguage().equalsIgnoreCase("C"))
			desc = CMResources.getString(644);
		else desc = CMResources.getString(645);

		tabDesc = factory.createLabel(parent, desc, SWT.LEFT);

		GridData gridData = new GridData();
		gridData.horizontalSpan = 2;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;

		tabDesc.setLayoutData(gridData);		
	}	

	protected void createResultsSets(Composite parent) {
		// The text is read-only; copyOptionsDataToPanel fills it from attribute 34, shown through
		// Integer.toString.
		resultSetsLbl = factory.createLabel(parent, CMResources.getString(646), SWT.LEFT);

		resultSets = factory.createText(parent, "", SWT.NULL); //$NON-NLS-1$
		resultSets.setEditable(false);

		WorkbenchHelp.setHelp(resultSets,"com.ibm.etools.subuilder.sp_optionspanel_resultssets"); //$NON-NLS-1$

		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		resultSets.setLayoutData(data);
		resultSets.setEditable(false);
	}

	protected void createLanguage(Composite parent) {

		// Read-only display of the routine's language attribute; copyOptionsPanelDataTo never
		// reads it back.
		languageLbl = factory.createLabel(parent, CMResources.getString(648), SWT.LEFT);

		language = factory.createText(parent, "", SWT.NULL);   //$NON-NLS-1$
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		language.setLayoutData(data);
		language.setEditable(false);
		WorkbenchHelp.setHelp(language,"com.ibm.etools.subuilder.sp_optionspanel_language"); //$NON-NLS-1$

	}
	protected void createParameterStyle(Composite parent) {

		parameterStyleLbl = factory.createLabel(parent, CMResources.getString(649), SWT.LEFT);

		// Made read-only twice over, through the SWT.READ_ONLY style and setEditable(false).
		parameterStyle = factory.createText(parent, "", SWT.READ_ONLY); //$NON-NLS-1$

		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		parameterStyle.setLayoutData(data);
		parameterStyle.setEditable(false);
		WorkbenchHelp.setHelp(parameterStyle,"com.ibm.etools.subuilder.sp_optionspanel_parameterstyle"); //$NON-NLS-1$
	}
	protected void createFenced(Composite parent)
	{
		// Takes a single grid cell; its selection drives the enabled state of threadsafe in
		// widgetSelected.
		fenced = factory.createButton(parent, CMResources.getString(652), SWT.CHECK);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 1; //only use 1 column
		fenced.setLayoutData(data);
		WorkbenchHelp.setHelp(fenced,"com.ibm.etools.subuilder.sp_optionspanel_fenced"); //$NON-NLS-1$

	}
	protected void createThreadsafe(Composite parent)
	{
		
		// Starts unselected; copyOptionsDataToPanel then selects it only when attribute 18 equals
		// "THREADSAFE" and os is not 2.
		threadsafe = factory.createButton(parent, SUBuilderPlugin.createMnemonic(663), SWT.CHECK);
		WorkbenchHelp.setHelp(threadsafe,"com.ibm.etools.subuilder.sp_optionspanel_threadsafe");  //$NON-NLS-1$
		GridData gridData = new GridData();
		gridData.horizontalSpan = 1;
		threadsafe.setLayoutData(gridData);
		threadsafe.setSelection(false);
	}
	protected void createFederated(Composite parent)
	{
		
		// Spans both columns and starts unselected; the setters and getters for it are no-ops
		// while it is null.
		federated = factory.createButton(parent, SUBuilderPlugin.createMnemonic(662), SWT.CHECK);
		WorkbenchHelp.setHelp(federated,"com.ibm.etools.subuilder.sp_optionspanel_federated");  //$NON-NLS-1$
		GridData gridData = new GridData();
		gridData.horizontalSpan = 2;
		federated.setLayoutData(gridData);
		federated.setSelection(false);
	}
	protected void createInstallJarName(Composite parent) {
		// Editable text; copyOptionsPanelDataTo splits its content into a jar schema and a jar
		// name.
		installJarNameLbl = factory.createLabel(parent, SUBuilderPlugin.createMnemonic(647), SWT.LEFT);

		installJarName = factory.createText(parent, "", SWT.NULL);   //$NON-NLS-1$

		WorkbenchHelp.setHelp(installJarName,"com.ibm.etools.subuilder.sp_optionspanel_installjarname"); //$NON-NLS-1$

		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		installJarName.setLayoutData(gridData);
	}

	protected void createDb2Package(Composite parent) {
		// The label sits in the left column, and the text lives in a nested composite in the right
		// column, so paintBordersFor is also called on that nested composite.
		factory.createLabel(parent, CMResources.getString(653), SWT.LEFT);

		Composite packageGroup = factory.createComposite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		packageGroup.setLayout(layout);
		packageGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		db2Package = factory.createText(packageGroup, "", SWT.NULL);   //$NON-NLS-1$
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		db2Package.setLayoutData(data);
		db2Package.setEditable(false);
		WorkbenchHelp.setHelp(db2Package,"com.ibm.etools.subuilder.sp_optionspanel_package"); //$NON-NLS-1$

		factory.paintBordersFor(packageGroup);

	}

	protected void createSpecificName(Composite parent) {
		// Editable; the trimmed text is written to the routine only when it differs from the
		// snapshot.
		specNameLbl = factory.createLabel(parent, CMResources.getString(435), SWT.LEFT);

		specificName = factory.createText(parent, "", SWT.NULL);   //$NON-NLS-1$

		WorkbenchHelp.setHelp(specificName,"com.ibm.etools.subuilder.sp_optionspanel_specificname"); //$NON-NLS-1$
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		specificName.setLayoutData(gridData);
	}

	protected void createExtName(Composite parent) {

		// The label uses resource 650 for Java and 651 for any other language; the text itself is
		// never editable.
		if (((LangRLEditor)tab.getEditor()).isJava())
			extNameLbl = factory.createLabel(parent, SUBuilderPlugin.createMnemonic(650), SWT.LEFT);
		else extNameLbl = factory.createLabel(parent, SUBuilderPlugin.createMnemonic(651), SWT.LEFT);

		extName = factory.createText(parent, "", SWT.NULL);   //$NON-NLS-1$
		extName.setEditable(false);
		WorkbenchHelp.setHelp(extName,"com.ibm.etools.subuilder.sp_optionspanel_extname"); //$NON-NLS-1$
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		extName.setLayoutData(gridData);
	}

	// create the 4 radio buttons for the SQL data access level
	protected void createStoredProcedureGroup(Composite parent) {
		// The group spans both parent columns and lays its radios in two columns, so the four
		// radios form two rows; since they share SPGrp, SWT lets a user select only one of them at
		// a time.
		GridLayout gridLayout =  new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.horizontalSpacing = 75;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 2;

		SPGrp = factory.createGroup(parent, CMResources.getString(654), SWT.NULL);
		SPGrp.setLayoutData(gridData);
		SPGrp.setLayout(gridLayout);

		containsSQL = factory.createButton(SPGrp, CMResources.getString(655), SWT.RADIO);
		WorkbenchHelp.setHelp(containsSQL,"com.ibm.etools.subuilder.sp_optionspanel_containssql"); //$NON-NLS-1$

		readsSQL = factory.createButton(SPGrp, CMResources.getString(656), SWT.RADIO);
		WorkbenchHelp.setHelp(readsSQL,"com.ibm.etools.subuilder.sp_optionspanel_readssql"); //$NON-NLS-1$

		modifiesSQL = factory.createButton(SPGrp, CMResources.getString(657), SWT.RADIO);
		WorkbenchHelp.setHelp(modifiesSQL,"com.ibm.etools.subuilder.sp_optionspanel_modifiessql"); //$NON-NLS-1$

		noSQL = factory.createButton(SPGrp, CMResources.getString(658), SWT.RADIO);
		WorkbenchHelp.setHelp(noSQL,"com.ibm.etools.subuilder.sp_optionspanel_nosql"); //$NON-NLS-1$ 

		factory.paintBordersFor(SPGrp);

	}

	protected void createStayResident(Composite parent)
	{

		// Created only when os is 1; copyOptionsPanelDataTo writes its selection to the 390
		// options.
		stayResident = factory.createButton(parent, SUBuilderPlugin.createMnemonic(490), SWT.CHECK);
		GridData data = new GridData();
		stayResident.setLayoutData(data);
		WorkbenchHelp.setHelp(stayResident,"com.ibm.etools.subuilder.sp_optionspanel_stayresident"); //$NON-NLS-1$
	}

	protected void createCommitOnReturn(Composite parent)
	{

		commitOnReturn = factory.createButton(parent, SUBuilderPlugin.createMnemonic(659), SWT.CHECK);
		GridData data = new GridData();
		commitOnReturn.setLayoutData(data);
		WorkbenchHelp.setHelp(commitOnReturn,"com.ibm.etools.subuilder.sp_optionspanel_commitonreturn"); //$NON-NLS-1$
	}

	protected void createCollectionID(Composite parent) {
		// Its text goes to setColid untrimmed, and copyOptionsDataToPanel keeps the old text when
		// the attribute is null.
		collectionIDLbl = factory.createLabel(parent, SUBuilderPlugin.createMnemonic(444), SWT.LEFT);

		collectionID = factory.createText(parent, "", SWT.NULL);   //$NON-NLS-1$
		WorkbenchHelp.setHelp(collectionID,"com.ibm.etools.subuilder.sp_optionspanel_collectionid"); //$NON-NLS-1$
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		collectionID.setLayoutData(gridData);
	}

	protected void createWlmEnvironment(Composite parent) {

		// copyOptionsDataToPanel clears it to "" when the attribute is null, unlike the collection
		// ID.
		wlmEnvironmentLbl = factory.createLabel(parent, SUBuilderPlugin.createMnemonic(499), SWT.LEFT);

		wlmEnvironment = factory.createText(parent, "", SWT.NULL);   //$NON-NLS-1$

		WorkbenchHelp.setHelp(wlmEnvironment,"com.ibm.etools.subuilder.sp_optionspanel_wlmenvironment"); //$NON-NLS-1$
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		wlmEnvironment.setLayoutData(gridData);
	}

	protected void createAsuTimeLimit(Composite parent)
	{

		asuTimeLimitLbl = factory.createLabel(parent, SUBuilderPlugin.createMnemonic(660), SWT.LEFT);

		// Free text that copyOptionsPanelDataTo parses as an Integer after trimming.
		asuTimeLimit = factory.createText(parent, "", SWT.NULL);   //$NON-NLS-1$
		WorkbenchHelp.setHelp(asuTimeLimit,"com.ibm.etools.subuilder.sp_optionspanel_asutimelimit"); //$NON-NLS-1$
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		asuTimeLimit.setLayoutData(gridData);
	}

	protected void createRuntimeOpts(Composite parent)
	{

		// Created only when os is 1 and the routine is neither SQL nor Java.
		runtimeOptsLbl = factory.createLabel(parent, SUBuilderPlugin.createMnemonic(501), SWT.LEFT);

		runtimeOpts = factory.createText(parent, "", SWT.NULL);   //$NON-NLS-1$
		WorkbenchHelp.setHelp(runtimeOpts,"com.ibm.etools.subuilder.sp_optionspanel_runtimeopts"); //$NON-NLS-1$
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		runtimeOpts.setLayoutData(gridData);
	}

	protected void createDeterministic(Composite parent)
	{

		// Spans both columns and fills the row, unlike the single-cell check boxes.
		deterministic = factory.createButton(parent, SUBuilderPlugin.createMnemonic(661), SWT.CHECK);
		WorkbenchHelp.setHelp(deterministic,"com.ibm.etools.subuilder.sp_optionspanel_deterministic"); //$NON-NLS-1$
		GridData gridData = new GridData();
		gridData.horizontalSpan = 2;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		deterministic.setLayoutData(gridData);
	}
	// create the 3 available buttons for selecting external security.
	protected void createExternalSecurityGroup(Composite parent) {
		// Fills horizontally but has no span, so it takes one cell of the parent grid; with two
		// inner columns, db2 and user share a row and definer sits below them.
		GridLayout gridLayout =  new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.horizontalSpacing = 75;
		GridData gridData = new GridData();		
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;

		externalSecGrp = factory.createGroup(parent, CMResources.getString(489), SWT.NULL);
		externalSecGrp.setLayoutData(gridData);
		externalSecGrp.setLayout(gridLayout);

		db2 = factory.createButton(externalSecGrp, SUBuilderPlugin.createMnemonic(505), SWT.RADIO);
		WorkbenchHelp.setHelp(db2,"com.ibm.etools.subuilder.sp_optionspanel_db2"); //$NON-NLS-1$

		user = factory.createButton(externalSecGrp, SUBuilderPlugin.createMnemonic(506), SWT.RADIO);
		WorkbenchHelp.setHelp(user,"com.ibm.etools.subuilder.sp_optionspanel_user"); //$NON-NLS-1$

		definer = factory.createButton(externalSecGrp, SUBuilderPlugin.createMnemonic(507), SWT.RADIO);
		WorkbenchHelp.setHelp(definer,"com.ibm.etools.subuilder.sp_optionspanel_definer"); //$NON-NLS-1$

		factory.paintBordersFor(externalSecGrp);
	}
	/**
	 * Text fields get a modify listener and buttons a selection listener, only for the widgets
	 * that exist; removeListeners mirrors this list and must be kept in step with it.
	 */
	public void addListeners()
	{
		if (resultSets != null)
			resultSets.addModifyListener(this);
		if (language != null)
			language.addModifyListener(this);
		if (parameterStyle != null)
			parameterStyle.addModifyListener(this);
		if (fenced != null)
			fenced.addSelectionListener(this);
		if (threadsafe != null)
			threadsafe.addSelectionListener(this);
		if (installJarName != null)
			installJarName.addModifyListener(this);
		if (db2Package != null)
			db2Package.addModifyListener(this);
		if (specificName != null)	
			specificName.addModifyListener(this);
		if (extName != null)
			extName.addSelectionListener(this);
		if (containsSQL != null)
			containsSQL.addSelectionListener(this);
		if (readsSQL != null)
			readsSQL.addSelectionListener(this);
		if (modifiesSQL != null)
			modifiesSQL.addSelectionListener(this);
		if (noSQL != null)
			noSQL.addSelectionListener(this);
		if (stayResident != null)
			stayResident.addSelectionListener(this);
		if (commitOnReturn != null)
			commitOnReturn.addSelectionListener(this);
		if (collectionID != null)
			collectionID.addModifyListener(this);
		if (wlmEnvironment != null)
			wlmEnvironment.addModifyListener(this);
		if (asuTimeLimit != null)
			asuTimeLimit.addModifyListener(this);
		if (runtimeOpts != null)
			runtimeOpts.addModifyListener(this);
		if (deterministic != null)
			deterministic.addSelectionListener(this);
		if (db2 != null)
			db2.addSelectionListener(this);
		if (user != null)
			user.addSelectionListener(this);
		if (definer != null)
			definer.addSelectionListener(this);
	}

	/**
	 * Mirrors addListeners so refreshSection can refill the widgets without triggering dirty
	 * marking.
	 */
	public void removeListeners()
	{
		if (resultSets != null)
			resultSets.removeModifyListener(this);
		if (language != null)
			language.removeModifyListener(this);
		if (parameterStyle != null)
			parameterStyle.removeModifyListener(this);
		if (fenced != null)
			fenced.removeSelectionListener(this);
		if (threadsafe != null)
			threadsafe.removeSelectionListener(this);
		if (installJarName != null)
			installJarName.removeModifyListener(this);
		if (db2Package != null)
			db2Package.removeModifyListener(this);
		if (specificName != null)
			specificName.removeModifyListener(this);		
		if (extName != null)
			extName.removeSelectionListener(this);
		if (containsSQL != null)
			containsSQL.removeSelectionListener(this);
		if (readsSQL != null)
			readsSQL.removeSelectionListener(this);
		if (modifiesSQL != null)
			modifiesSQL.removeSelectionListener(this);
		if (noSQL != null)
			noSQL.removeSelectionListener(this);
		if (stayResident != null)
			stayResident.removeSelectionListener(this);
		if (commitOnReturn != null)
			commitOnReturn.removeSelectionListener(this);
		if (collectionID != null)
			collectionID.removeModifyListener(this);
		if (wlmEnvironment != null)
			wlmEnvironment.removeModifyListener(this);
		if (asuTimeLimit != null)
			asuTimeLimit.removeModifyListener(this);
		if (runtimeOpts != null)
			runtimeOpts.removeModifyListener(this);
		if (deterministic != null)
			deterministic.removeSelectionListener(this);
		if (db2 != null)
			db2.removeSelectionListener(this);
		if (user != null)
			user.removeSelectionListener(this);
		if (definer != null)
			definer.removeSelectionListener(this);
	}

	/**
	 * Records the current widget values as the baseline; installJarName is read without a null
	 * check because the constructor creates it for every Java routine. For example, with readsSQL
	 * selected, spValue becomes 3.
	 */
	public void setPreviousValues()
	{
		if (((LangRLEditor)tab.getEditor()).isJava())
			prevInstallJarName = installJarName.getText().trim();
		if (specificName != null)
			prevSpecificName = specificName.getText().trim();
		if (fenced != null)
			fencedValue = fenced.getSelection();
		if (containsSQL != null && containsSQL.getSelection())
			spValue = 1;
		else if (readsSQL != null && readsSQL.getSelection())
			spValue = 3;
		else if (modifiesSQL != null && modifiesSQL.getSelection())
			spValue = 2;
		else if (noSQL != null && noSQL.getSelection())
			spValue = 4;
		if (os == 1)
		{
			prevWLM = wlmEnvironment.getText().trim();
			prevASUTime = asuTimeLimit.getText().trim();
			prevCollid = collectionID.getText().trim();
			stayResidentValue = stayResident.getSelection();
			commitOnReturnValue = commitOnReturn.getSelection();
			externalsecValue = getExternalSecuritySelection();
			deterministicValue = deterministic.getSelection();
		}
	}
	// external security selection: 0 = DB2, 1 = user, 2 = definer
	public int getExternalSecuritySelection()
	{
		// Returns 0 when none of the three is selected; it needs os to be 1, because the buttons
		// are null otherwise.
		int esecValue = 0;
		if (db2.getSelection())
			esecValue = 0;
		else if (user.getSelection())
			esecValue = 1;
		else if (definer.getSelection())
			esecValue = 2;
		return esecValue;
	}

	public String getFenced()
	{
		// Returns "" when there is no fenced check box, otherwise "FENCED" or "NOT FENCED" from
		// its selection.
		String fencedS = "";
		if (fenced == null)
			return fencedS;
		if (fenced.getSelection())
			fencedS = "FENCED";
		else fencedS = "NOT FENCED";
		return fencedS;
	}

	public boolean isViewOnly()
	{
		return viewOnly;
	}

	public void setViewOnly()
	{
		// Hides the description label, then disables or locks every widget that exists; the null
		// checks are needed because each widget depends on os, isUNOV8 and the language.
		viewOnly = true;
		if (viewOnly)
			tabDesc.setVisible(false);

		if (specificName != null)
			specificName.setEditable(false);
		if (installJarName != null)
			installJarName.setEditable(false);
		if (fenced != null)
			fenced.setEnabled(false);
		if (federated != null)
			federated.setEnabled(false);
		if (threadsafe != null)
			threadsafe.setEnabled(false);
		if (containsSQL != null)
			containsSQL.setEnabled(false);
		if (readsSQL != null)
			readsSQL.setEnabled(false);
		if (modifiesSQL != null)
			modifiesSQL.setEnabled(false);
		if (noSQL != null)
			noSQL.setEnabled(false);
		if (collectionID != null)
			collectionID.setEditable(false);
		if (wlmEnvironment != null)
			wlmEnvironment.setEditable(false);
		if (asuTimeLimit != null)
			asuTimeLimit.setEditable(false);
		if (runtimeOpts != null)
			runtimeOpts.setEditable(false);
		if (stayResident != null)
			stayResident.setEnabled(false);
		if (commitOnReturn != null)
			commitOnReturn.setEnabled(false);
		if (deterministic != null)
			deterministic.setEnabled(false);
		if (db2 != null)
			db2.setEnabled(false);
		if (user != null)
			user.setEnabled(false);
		if (definer != null)
			definer.setEnabled(false);
	}

	public RLStoredProcedure getRlSP() {
		return (RLStoredProcedure)routine;
	}

	/**
	 * The data-access radios always exist, but commitOnReturn, deterministic and stayResident
	 * exist only when os is 1, so their getters need that condition.
	 */
	public boolean isContainsSQLSelected() {
		return containsSQL.getSelection();
	}

	public boolean isCommitOnReturnSelected() {
		return commitOnReturn.getSelection();
	}

	public boolean isDeterministicSelected() {
		return deterministic.getSelection();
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
	 * Returns false when the check box was never created, so copyOptionsPanelDataTo then writes
	 * "NOT FENCED".
	 */
	public boolean isFencedSelected() {
		if (fenced != null)
			return fenced.getSelection();
		else return false;
	}

	public boolean isFencedThreadsafeSelected() {
		if (threadsafe != null)
			return threadsafe.getSelection();
		else return false;
	}
	
	public boolean isFederatedSelected() {
		if (federated != null)
			return federated.getSelection();
		else return false;
	}
	
	public boolean isStayResidentSelected() {
		return stayResident.getSelection();
	}

	/**
	 * These return untrimmed text and exist only when os is 1.
	 */
	public String getCollectionIDText() {
		return collectionID.getText();
	}

	public String getWlmEnvironmentText() {
		return wlmEnvironment.getText();
	}

	public String getAsuTimeLimitText() {
		return asuTimeLimit.getText();
	}

	/**
	 * Returns null when os is 1, since no field was created; prevSpecificName is then null too, so
	 * copyOptionsPanelDataTo skips the write.
	 */
	public String getSpecificNameText() {
		if (specificName != null)
			return specificName.getText().trim();
		else return null;
	}

	/**
	 * Only valid for Java routines, where the field exists.
	 */
	public String getInstallJarNameText() {
		return installJarName.getText().trim();
	}

	public String getPrevInstallJarName() {
		return prevInstallJarName;
	}

	public String getPrevSpecificName() {
		return prevSpecificName;
	}
	public void setSpecificNameText(String text) {
		if (specificName != null)
			specificName.setText(text);
	}

	public void setLanguageText(String text) {
		// Each text setter ignores a missing widget or a null text, so a null attribute leaves the
		// field's current content in place.
		if (language != null && text != null)
			language.setText(text);
	}

	public void setResultSetsText(String text) {
		if (resultSets != null && text != null)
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
	public void setFencedSelected(boolean bool) {
		// Each selection setter is a no-op when its widget was not created.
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

	public boolean isPanelDirty()
	{
		return bPanelDirty;
	}

	/**
	 * Wraps the procedure in an SQLAttribute and reads attributes by number; each non-null value
	 * goes through a null-safe setter. Attributes 34 and 22 arrive as Integer, attributes 23, 27
	 * and 5 as Boolean, and attribute 25 as an Integer code.
	 */
	public void copyOptionsDataToPanel(RLStoredProcedure initSP)
	{	    
		SQLAttribute initSPAttribute = new SQLAttribute(initSP);

		Object attributeValue = null;

		// Initialize the Attributes
		attributeValue = initSPAttribute.getAttributeValue(1);
		if (attributeValue != null) setSpecificNameText((String) attributeValue);

		attributeValue = initSPAttribute.getAttributeValue(3);
		if (attributeValue != null) setLanguageText((String) attributeValue);

		attributeValue = initSPAttribute.getAttributeValue(34);
		if (attributeValue != null) setResultSetsText(((Integer) attributeValue).toString());

		attributeValue = initSPAttribute.getAttributeValue(4);
		if (attributeValue != null) setParameterStyleText((String) attributeValue);

		// Skipped for SQL because extName is not created then.
		if (!((LangRLEditor)tab.getEditor()).isSQL())
		{
			attributeValue = initSPAttribute.getAttributeValue(2);
			if (attributeValue != null) setExtNameText((String) attributeValue);
		}

		// Initialize the Attributes specific to this Stored Procedure
		if (((LangRLEditor)tab.getEditor()).isJava())
		{
			// Installed Jar File
			String jarName = ((RLRoutine)initSP).getJarName();
			// For schema "S" and name "J", the field shows "S.J"; with an empty or null schema it
			// shows only the name, and a null name leaves the field unchanged.
			String jarSchema = ((RLRoutine)initSP).getJarSchema();

			if (jarSchema != null && jarSchema.length() != 0)
			{
				setInstallJarNameText(jarSchema + "." + jarName);
			}
			else
			{
				setInstallJarNameText(jarName);
			}

			attributeValue = initSPAttribute.getAttributeValue(6);
			// Any value other than "FENCED", including null, clears the check box.
			if (attributeValue != null && attributeValue.equals("FENCED"))
				setFencedSelected(true);
			else setFencedSelected(false);
		}

		if (os == 3){
			if (((LangRLEditor)tab.getEditor()).isSQL())
			{   RLSource theSource = null;
			// Only the first element of the routine's source list is read; an empty list leaves
			// the package field as it was.
			if (!((List) ((RLRoutine)initSP).getSource()).isEmpty())
			{   theSource = (RLSource)( ((List) ((RLRoutine)initSP).getSource()).iterator().next());}
			if (theSource!=null)
			{
				String db2Package = theSource.getDb2PackageName();
				if (db2Package != null)
					setDb2PackageText(db2Package);
			}
			}
		}
		// SQL data access level
		attributeValue = initSPAttribute.getAttributeValue(8);
		// setSelection on an SWT radio does not clear its siblings, so each branch sets the other
		// three false; an unrecognised value changes none of them.
		if (attributeValue != null)
		{
			if (((String) attributeValue).equals("CONTAINS SQL"))
			{
				setContainsSQLSelected(true);
				setModifiesSQLSelected(false);
				setReadsSQLSelected(false);
				setNoSQLSelected(false);
			}
			else if (attributeValue.equals("MODIFIES SQL DATA"))
			{
				setModifiesSQLSelected(true);
				setContainsSQLSelected(false);
				setReadsSQLSelected(false);
				setNoSQLSelected(false);
			}
			else if (attributeValue.equals("READS SQL DATA"))
			{
				setReadsSQLSelected(true);
				setContainsSQLSelected(false);
				setModifiesSQLSelected(false);
				setNoSQLSelected(false);
			}
			else if (attributeValue.equals("NO SQL"))
			{
				setNoSQLSelected(true);
				setContainsSQLSelected(false);
				setModifiesSQLSelected(false);
				setReadsSQLSelected(false);
			}
		}

		if (os == 1)
		{
			attributeValue = initSPAttribute.getAttributeValue(20);
			if (attributeValue != null) setCollectionIDText((String) attributeValue);

			attributeValue = initSPAttribute.getAttributeValue(21);
			if (attributeValue != null)
				setWlmEnvironmentText((String) attributeValue);
			else setWlmEnvironmentText("");

			attributeValue = initSPAttribute.getAttributeValue(22);
			if (attributeValue != null)
				setAsuTimeLimitText(((Integer) attributeValue).toString());

			attributeValue = initSPAttribute.getAttributeValue(23);
			if (attributeValue != null) setStayResidentSelected((Boolean) attributeValue);

			attributeValue = initSPAttribute.getAttributeValue(27);
			if (attributeValue != null) setCommitOnReturnSelected((Boolean) attributeValue);

			attributeValue = initSPAttribute.getAttributeValue(5);
			if (attributeValue != null) setDeterministicSelected((Boolean) attributeValue);

			attributeValue = initSPAttribute.getAttributeValue(25);
			// A null attribute counts as 0 and selects db2; only the matching radio is set, and
			// codes outside 0 to 2 select nothing.
			int extSec = 0;
			if (attributeValue != null)
				extSec = (Integer)attributeValue;
			switch (extSec)
			{
			case 0:
				setDb2Selected(true);
				break;
			case 1:
				setUserSelected(true);
				break;
			case 2:
				setDefinerSelected(true);
				break;
			}
		}

		if (os != 2){
			if (((LangRLEditor)tab.getEditor()).isJava())
			{
				attributeValue = initSPAttribute.getAttributeValue(6);
				if (attributeValue != null && attributeValue.equals("FENCED"))
					setFencedSelected(true);
				else setFencedSelected(false);
			}

			// The setter does nothing when threadsafe was not created, so this is safe to run
			// without checking isUNOV8.
			attributeValue = initSPAttribute.getAttributeValue(18);
			if (attributeValue != null && attributeValue.equals("THREADSAFE")) 
				setFencedThreadsafeSelected(true);
			else setFencedThreadsafeSelected(false);
		}
		// The snapshot is taken from the values just loaded, so the next save compares against
		// them.
		setPreviousValues();
	}

	/**
	 * Writes the panel state to the routine and to its extended options. The jar name and the
	 * specific name are written only when they differ from their snapshots, while fenced,
	 * threadsafe and the os == 1 options are written on every call.
	 */
	public void copyOptionsPanelDataTo(RLStoredProcedure targetSP) {

		String specificName = null;
		// Installed Jar File
		String jarName =  null;
		String jarSchema =  null;
		boolean jarNameChanged = false;

		String jarID  = null;

		if (targetOptions == null) {
			targetOptions = (RLExtendedOptions)((List)((RLRoutine)targetSP).getExtOptions()).iterator().next();
		}

		// The cast assumes the first extended option is an RLExtOpt390 whenever os is 1.
		if (targetOptions390 == null && os == 1)
			if (targetOptions != null) 
			{targetOptions390 = (RLExtOpt390)targetOptions;} 


		if (((LangRLEditor)tab.getEditor()).isJava())
		{
			// Installed Jar File
			jarID = getInstallJarNameText();
			// The snapshot is the trimmed field text, never null for Java routines; unchanged text
			// leaves the routine's jar schema and name alone.
			if (!getPrevInstallJarName().equals(jarID))
			{
				jarNameChanged = true;
				int i = Utility.getDot(jarID);

				// i is used as the split point: -1 or 0 means no schema part, and 0 also drops the
				// first character, so the schema comes from the connection.
				if (i == -1 || i == 0)
				{
					if ( i==0 )
						jarName = jarID.substring(1);
					else
						jarName =jarID;
					// The schema defaults to the connection's userid, or to the user.name system
					// property when the userid is null or empty, passed through
					// Utility.toUpperCase and Utility.fileEquivalent with the connection name.
					String dbms = ((LangRLEditor)tab.getEditor()).getRLDBConnection().getName();
					String userid = ((LangRLEditor)tab.getEditor()).getRLDBConnection().getUserid();
					if (userid==null || userid.length()==0)
						userid = System.getProperties().getProperty("user.name");
					StringBuffer jschema = new StringBuffer();
					jschema.append(Utility.fileEquivalent(Utility.toUpperCase(userid), dbms));

					jarSchema = jschema.toString();

					// a quote means the id is delimited, don't uppercase it.
					if (jarName.indexOf("\"") < 0)
						jarName = Utility.toUpperCase(jarName);
				}
				else
				{

					// For example, if i is 1 for "S.j", the schema is "S" and the name "j" goes
					// through Utility.toUpperCase.
					jarSchema = jarID.substring(0,i);
					jarName = jarID.substring(i+1);

					// a quote means the id is delimited, don't uppercase it.
					if (jarName.indexOf("\"") < 0)
						jarName = Utility.toUpperCase(jarName);

				}
			}


			String classpathJar = "";
			// The classpath jars from the files tab are written on every save of a Java routine,
			// whether or not the jar name changed.
			classpathJar = tab.getEditor().getFilesTabPage().getContentUI().getJarClasspath();
			targetOptions.setClasspathCompileJars(classpathJar);
		}

		// Document the specified options in the panel in the object
		specificName = getSpecificNameText();

		if (((LangRLEditor)tab.getEditor()).isJava() && jarNameChanged)
		{
			((RLRoutine)targetSP).setJarSchema(jarSchema);
			((RLRoutine)targetSP).setJarName(jarName);
		}

		// Checked in the order contains, reads, modifies, no; if none is selected, the routine's
		// data access stays as it was.
		if (isContainsSQLSelected())
			((RLRoutine)targetSP).setSqlDataAccess("CONTAINS SQL");
		else if (isReadsSQLSelected())
			((RLRoutine)targetSP).setSqlDataAccess("READS SQL DATA");
		else if (isModifiesSQLSelected())
			((RLRoutine)targetSP).setSqlDataAccess("MODIFIES SQL DATA");
		else if (isNoSQLSelected())
			((RLRoutine)targetSP).setSqlDataAccess("NO SQL");

		// A null snapshot, which happens when there is no specific-name field, skips the write.
		if (getPrevSpecificName() != null && !getPrevSpecificName().equals(specificName))
			((RLRoutine)targetSP).setSpecificName(specificName);

		// Always written, so a routine without the check box is set to "NOT FENCED"; threadsafe
		// below follows the same rule.
		if (isFencedSelected()) 
			((RLRoutine)targetSP).setFenced("FENCED");
		else ((RLRoutine)targetSP).setFenced("NOT FENCED");
		
		if (isFencedThreadsafeSelected()) 
			((RLRoutine)targetSP).setThreadsafe("THREADSAFE");
		else ((RLRoutine)targetSP).setThreadsafe("NOT THREADSAFE");

		// These fields exist only when os is 1, because they are created in the constructor under
		// the same condition. The ASU time limit text is parsed as an Integer: empty text gives 0
		// (no limit), and non-numeric text leaves the routine's ASU time limit as it was.
		if (os == 1)
		{
			targetOptions390.setColid(getCollectionIDText());
			targetOptions390.setWlm(getWlmEnvironmentText());
			try {
				// For example, "  " trims to empty and is stored as 0, and " 15 " is stored as 15.
				targetOptions390.setAsuTimeLimit(new Integer (getAsuTimeLimitText().trim().length() == 0 ? "0" : getAsuTimeLimitText().trim()));
			} catch (NumberFormatException e) {
			}
			targetOptions390.setStayResident(isStayResidentSelected());
			targetOptions390.setCommitOnReturn(isCommitOnReturnSelected());
			((RLRoutine)targetSP).setDeterministic(isDeterministicSelected());
			targetOptions390.setExternalSecurity(getExternalSecuritySelection());
		}
		// Cleared after the write; the editor's dirty status is not refreshed here.
		bPanelDirty = false;
	}

	public void widgetSelected(SelectionEvent e)
	{
		// Events before the initial data is set are ignored; afterwards any selection marks the
		// panel dirty and tells the editor.
		if (bInitialDataSet)
		{
			bPanelDirty = true;
			((LangRLEditor)tab.getEditor()).updateDirtyStatus();
			// threadsafe is only enabled while fenced is selected
			Object object = e.getSource(); 
			// Threadsafe is enabled only while fenced is checked, and never on a view-only panel,
			// which keeps it disabled.
			if (object == fenced &&
					!viewOnly &&
					threadsafe != null)
			{
				if (fenced.getSelection())
					threadsafe.setEnabled(true);
				else threadsafe.setEnabled(false);
			}

		}
		
	}

	/**
	 * Default selection, such as pressing Enter, does not mark the panel dirty.
	 */
	public void widgetDefaultSelected(SelectionEvent e)
	{}

	public void modifyText(ModifyEvent e) 
	{
		// Any text change after the initial fill marks the panel dirty, whichever field it came
		// from.
		if (bInitialDataSet)
		{
			Object o = e.getSource();

			bPanelDirty = true;
			((LangRLEditor)tab.getEditor()).updateDirtyStatus();

		}
	}	
}
