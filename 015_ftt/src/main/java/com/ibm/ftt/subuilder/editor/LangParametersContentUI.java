/*
 * Builds the Parameters tab of a routine editor in its constructor: a description label, a
 * read-only method-name field for Java routines, and a parameter table with buttons from
 * LangParameterGUIFactory. The table and this class share one RoutineParameterUtil.
 * copyParametersDataToPanel clears that util, wraps each RLParameter of the routine in a
 * LangRoutineParameter and refreshes the table. The panel becomes view-only when the routine has
 * no parameters, when the editor is read-only or when the routine is not Java. Only button index 1
 * is listened to; its selection marks the panel dirty and asks the editor to update its dirty
 * status.
 */
package com.ibm.ftt.subuilder.editor;

import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.etools.rlogic.RLParameter;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rsc.core.ui.util.GridUtil;
import com.ibm.etools.rsc.ui.util.TypeRenderer;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.editor.RLRoutineEditWidgetFactory;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;
import com.ibm.etools.subuilder.view.RoutineParameterUtil;
import com.ibm.etools.subuilder.view.parameter.AParameterGUI;
import com.ibm.ftt.subuilder.view.LangRoutineParameter;
import com.ibm.ftt.subuilder.view.parameter.LangParameterGUIFactory;

import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.help.WorkbenchHelp;

public class LangParametersContentUI  implements Listener, SelectionListener  {
	
    private LangRLRoutineParametersTab tab;
	private Composite container; 
	/**
	 * Null until setTabPage(LangRLRoutineGeneralTab) is called, and handleEvent needs it set.
	 */
	private LangRLRoutineGeneralTab fPage;

	Group SPGrp, externalSecGrp;
	
	RLRoutine routine;

	RLRoutineEditWidgetFactory factory;
	
	int paramStyle = -1;
	/**
	 * Read from the routine's database connection in the constructor; together with a Java routine
	 * it decides allowLOB.
	 */
	protected int os = -1;	// server OS platform
	boolean isUNOV8 = false;
	
	// set for view-only mode
	boolean bViewOnly = false;
	
	boolean bPanelDirty = false;

	protected boolean disablePanel = false;
	protected boolean dirty = false;
	/**
	 * Set once in the constructor: false only for Java routines when os is 3, otherwise true.
	 */
	protected boolean allowLOB;
	protected boolean clearDisabled;
	
	protected Text 	method;
	protected Label tabDesc;
	protected Label methodsLbl;
	protected AParameterGUI	paramGUI = null;

	/**
	 * Shared with the parameter GUI, so adding to it and refreshing the table shows new rows.
	 */
	protected RoutineParameterUtil rpu;	// parameter utility for ui display

	private Label types_lbl;
	private CCombo types_cmb;

	private Label name_lbl;
	private Text name_txt;

	private TypeRenderer typerenderer_cmp;
	
	/**
	 * Create the contents of the Parameters tab
	 */
	public LangParametersContentUI(LangRLRoutineParametersTab tab) {
		
		this.tab = tab;
		factory = SUBuilderPlugin.getWidgetFactory();
		container = factory.createComposite(tab.getComposite(), SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		container.setLayout(layout);
		container.setLayoutData(GridUtil.createFill());
		
		// determine server OS if known
		routine = (RLRoutine)tab.getRoutine();
		SUBuilderUtilityImpl.setDCFolder(routine);

		// for access to extra methods
		SUBuilderUtilityImpl subuilderUtil = (SUBuilderUtilityImpl)SUBuilderUtilityImpl.getInstance();
		// Both values come from the routine's database connection, so the routine must already
		// have a schema and database.
		os = subuilderUtil.getOs(routine.getSchema().getDatabase().getRlCon());
		isUNOV8 = subuilderUtil.isUNOV8(routine.getSchema().getDatabase().getRlCon());

		// LOBs are allowed, except for Java routines on platform 3
		allowLOB = true;
		clearDisabled = true;
		if (os==3&&tab.getEditor().isJava()) {
			allowLOB = false;
		}

		// parameter information
		Composite composite = factory.createComposite(container,SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 12;
		composite.setLayout(gridLayout);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		// description label
		createDescLabel(composite);

		// method
		if (tab.getEditor().isJava()) {
			// For routines that are not Java the method field stays null, and
			// copyParametersDataToPanel checks isJava before using it.
			createMethod(composite);
		}
	
		// add labels and tables to panel
		createParameterGUI(composite);

		//finalize group layout
		factory.paintBordersFor(composite);
		
		// copy from routine/parameters object
		copyParametersDataToPanel();		
		
		// Read-only editors and routines that are not Java get both the table's view-only mode and
		// the hidden description.
		if (tab.getEditor().getReadOnly()||!tab.getEditor().isJava()) {
			paramGUI.viewOnly();
			setViewOnly();
		}
		
		// Attached after the data copy, so loading does not mark the panel dirty.
		addListeners();
	}


	protected void copyParametersDataToPanel() {
		
		// enabled method entry for java
		if (tab.getEditor().isJava()) {
			method.setText(routine.getMethodName());
		}

		// clear the current entries
		rpu.clear();
				
		// no-parameters - turn viewonly
		EList parms = routine.getParms();
		// With no parameters only the description is hidden; the table's controls are not switched
		// to view-only here.
		if (parms.size()==0) {
			setViewOnly();
		}
		
		Iterator iter = parms.iterator();
		while(iter.hasNext()) {
			RLParameter aParam = (RLParameter)iter.next();
			LangRoutineParameter rp = new LangRoutineParameter(aParam);
		    rpu.add(rp);
		}
		
		paramGUI.getTable().refresh();
		// The panel is clean after each reload.
		bPanelDirty = false;
		
	}
	
	/**
	 * Appends each type name from the renderer to the combo in order, without clearing earlier
	 * entries.
	 */
	public void populateTypes()
	{
		String[] p_types = typerenderer_cmp.getTypes();
		for(int i = 0; i < p_types.length; i++)
		{
			types_cmb.add(p_types[i]);
		}
	}
	
	
	public void setVisible(boolean visible)
	{
		this.container.setVisible(visible);
	}
	
	private boolean validate()
	{
		// reset reload flag before validation
		tab.getEditor().setReloadFlag(false);
		
		IStatus status = tab.getEditor().getValidateEditListener().validateState();
		// Returns false on an ERROR status or a requested reload, and true otherwise.
		if(status.getSeverity() == IStatus.ERROR || tab.getEditor().getReloadFlag())
		{
			return false;
		}
		else
			return true;
	}
	
	Text getNameText()
	{
		return this.name_txt;
	}

	public void setTabPage(LangRLRoutineParametersTab page) {
		tab = page;
	}

	public Composite getContainter(){
		return container;
	}
	
	public void handleEvent(Event e) {
		IStatus status = fPage.getEditor().getValidateEditListener().validateState();
		
		Widget source = e.widget;
	}

	/**
	 * This overload sets the general page and takes its routine; the other overload only swaps the
	 * parameters tab.
	 */
	public void setTabPage(LangRLRoutineGeneralTab page) {
		fPage = page;
		routine = fPage.routine;		
	}

	public void refreshSection() {
		// Listeners are detached during the reload so that it does not mark the panel dirty.
		removeListeners();
		copyParametersDataToPanel();
		addListeners();
	}
	
	protected void createDescLabel(Composite parent)
	{
		String desc;
		// Picks one of four resource strings: one pair for Java, SQL or C, another for all other
		// languages, and within each pair the choice depends on whether the routine is a stored
		// procedure.
		if(tab.getEditor().isJava()||tab.getEditor().isSQL() || tab.getEditor().getLanguage().equalsIgnoreCase("C")) {
			if(routine instanceof RLStoredProcedure) {	
				desc = CMResources.getString(621);
			} else {
				desc = CMResources.getString(716);
			}
		} else {
			if(routine instanceof RLStoredProcedure) {	
				desc = CMResources.getString(622);
			} else {
				desc = CMResources.getString(717);
			}
		}
		tabDesc = factory.createLabel(parent, desc, SWT.NONE);
		GridData gridData = new GridData();
		gridData.horizontalSpan = 2;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		
		tabDesc.setLayoutData(gridData);
	}
	
	protected void createMethod(Composite parent)
	{
		methodsLbl = factory.createLabel(parent,CMResources.getString(623), 
				SWT.LEFT);   

		Composite methodGroup = factory.createComposite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		methodGroup.setLayout(layout);
		methodGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		method = factory.createText(methodGroup, ""			
				, SWT.NULL);
		// Shows the method name only; it is set from the routine or through methodSetText.
		method.setEditable(false);
		WorkbenchHelp.setHelp(method,
				"com.ibm.etools.subuilder.sp_parameterspanel_method"); //$NON-NLS-1$		
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		method.setLayoutData(data);

		factory.paintBordersFor(methodGroup);
	}
	
	
	protected void createParameterGUI(Composite parent) {
		Composite paramGUIGroup = factory.createComposite(parent, SWT.NONE);		
		GridLayout layout = new GridLayout();
		paramGUIGroup.setLayout(layout);
		paramGUIGroup.setLayoutData(GridUtil.createFill());

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.widthHint = 200;
		gridData.heightHint = 200;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		
		rpu = new RoutineParameterUtil();
		// The GUI gets the routine, server OS, language and the shared rpu, so it edits the same
		// model this class fills.
		paramGUI = LangParameterGUIFactory.getInstance().createParameterGUI(paramGUIGroup,SWT.NONE,
				routine,os,tab.getEditor().getLanguage(),1,rpu);
		paramGUI.createGUI();
		
		// set help pops
		setInfoPop();
		// set tool tips
		setToolTip();

		// set layout for table portion
		Composite cmpParamGUI = paramGUI.getParamGUI();
		cmpParamGUI.setLayoutData(gridData);
		Table tbl = ((Table)paramGUI.getTable().getTable());
		
		factory.paintBordersFor(paramGUIGroup);
		factory.paintBordersFor(cmpParamGUI);
		factory.paintBordersFor(paramGUI.getCmpButtons());
		factory.paintBordersFor(cmpParamGUI.getParent());
		
	    // reset column widths when the table is resized
	    tbl.addListener(SWT.Resize,
				new Listener() {
					public void handleEvent(Event e) {
						// Recomputes the column widths on every resize of the table.
						paramGUI.resetColumnWidths();
					}
				}
			);

	}

	public void addListeners() {
		// Only button index 1 is listened to; it receives the change help id and tooltip.
		if (paramGUI.getButton(1)!=null) {
			paramGUI.getButton(1).addSelectionListener(this);
		}
	}

	public void removeListeners() {
		if (paramGUI.getButton(1)!=null) {
			paramGUI.getButton(1).removeSelectionListener(this);
		}
	}
	
	public void widgetSelected(SelectionEvent e) {
		// Does not check whether the initial data is loaded; any selection of button 1 marks the
		// panel dirty.
		bPanelDirty = true;
    	// add to editor routine changes
    	tab.getEditor().updateDirtyStatus();
	}

	public void setViewOnly() {
		bViewOnly = true;
		
		if (bViewOnly) {
			// Only hides the description; locking the table is done separately through
			// paramGUI.viewOnly.
			tabDesc.setVisible(false);
		}
	}
	
	public void widgetDefaultSelected(SelectionEvent e) {
		// default selection does nothing
	}
	
	/**
	 * Add a row of data to the table
	 * 
	 */
	public void setTableData(RLParameter param)	{
		// Adds the row to the shared model and refreshes the table; the routine's own parameter
		// list is not changed here.
		LangRoutineParameter rp = new LangRoutineParameter(param);
		rpu.add(rp);
		((StructuredViewer) paramGUI.getTable()).refresh();
	}
	
	public RoutineParameterUtil getParams()	{
		return rpu;
	}	
	
	public boolean isPanelDirty() {
		return bPanelDirty;
	}

	public void setPanelDirty(boolean dirty) {
		this.bPanelDirty = dirty;
	}

	public void methodSetText(String text) {
		// A null text leaves the field unchanged.
		if (null!=text) method.setText(text);
	}
	
	public RLStoredProcedure getRlSP() {
		// Callers must only use this when the routine is an RLStoredProcedure, otherwise the cast
		// throws ClassCastException.
		return (RLStoredProcedure)routine;
	}

	public boolean isContentDirty() {
		// Always returns false; changes are tracked through bPanelDirty instead.
		return false;
	}	
	
	public TableViewer getTableViewer() {
		return paramGUI.getTable();
	}
	
	protected void setInfoPop() {
		
		WorkbenchHelp.setHelp(paramGUI.getCommentControl(),
				"com.ibm.etools.subuilder.spudf_parameters_comment"); //$NON-NLS-1$
		
		// help for the table depends on the routine type
		if (routine instanceof RLStoredProcedure) {
			// The table's help id depends on whether the routine is a stored procedure or not.
			WorkbenchHelp.setHelp(paramGUI.getTable().getControl(),
					"com.ibm.etools.subuilder.sp_editprops_parameters");
		} else {
			WorkbenchHelp.setHelp(paramGUI.getTable().getControl(),
					"com.ibm.etools.subuilder.udf_editprops_parameters");
		}
		
		// use generic pops for button names
		paramGUI.setInfoPop(0,
				"com.ibm.etools.subuilder.sp_parampage_add");

		paramGUI.setInfoPop(1,
				"com.ibm.etools.subuilder.sp_parampage_change");

		paramGUI.setInfoPop(2, 
				"com.ibm.etools.subuilder.sp_parampage_remove");	
		
		paramGUI.setInfoPop(3,
				"com.ibm.etools.subuilder.sp_parampage_moveup");	

		paramGUI.setInfoPop(4,
				"com.ibm.etools.subuilder.sp_parampage_movedown");			
	}

	protected void setToolTip() {
		// Tooltip indices match the help ids set in setInfoPop.
		paramGUI.setToolTip(0,SUBuilderPlugin.getString("TT_SP_PARAMPAGE_BTNADD")); //$NON-NLS-1$
		paramGUI.setToolTip(1,SUBuilderPlugin.getString("TT_SP_PARAMPAGE_BTNCHANGE")); //$NON-NLS-1$
		paramGUI.setToolTip(2,SUBuilderPlugin.getString("TT_SP_PARAMPAGE_BTNREMOVE")); //$NON-NLS-1$
		paramGUI.setToolTip(3,SUBuilderPlugin.getString("TT_SP_PARAMPAGE_BTNMOVEUP")); //$NON-NLS-1$
		paramGUI.setToolTip(4,SUBuilderPlugin.getString("TT_SP_PARAMPAGE_BTNMOVEDOWN")); //$NON-NLS-1$
	}
}
