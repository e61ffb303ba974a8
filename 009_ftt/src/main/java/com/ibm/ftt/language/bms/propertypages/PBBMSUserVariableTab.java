package com.ibm.ftt.language.bms.propertypages;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.core.JclUserVariableObject;

import java.util.Properties;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.PlatformUI;

/**
 *	The user variable tab 
 */
public class PBBMSUserVariableTab extends PBBaseTab {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. " + 
	"All rights reserved.";

	//holds the values of HOST_USER_VARIABLES and HOST_GLOBAL_VARIABLES
	protected ICategoryInstance instance;

	/**
	 * Stores the user variables table and the global variables table
	 * in the given properties.
	 * @param pageProps properties to be changed with the new settings.
	 * @return the given properties, including the table properties.
	 */
	public Properties fillPageProperties(Properties pageProps) {
		String userVarProperty = "";
		String globalVarProperty = "";
		for (int i = 0; i < fUserVariableObjectVector.size(); i++) {
			// Only JclUserVariableObject entries are saved; any other object in the vector is
			// skipped. Each pair is followed by ';', so two entries give "pair1;pair2;" and an
			// empty table gives "".
			if (fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject) {
				// user variable
				JclUserVariableObject userVarObject = (JclUserVariableObject) fUserVariableObjectVector.elementAt(i);
				String varAndValue = userVarObject.getVariableValuePair();
				userVarProperty = userVarProperty + varAndValue + ";";
			}
		}
		// This key must match the one read in setProps, so values stored here are loaded back into
		// the tables.
		pageProps.setProperty("BMS.USERVAR.PROPERTY", userVarProperty);

		// Global entries are cast to String, so a non-String element would throw
		// ClassCastException. Each entry gets a trailing ';', for example "A;B;".
		for (int i = 0; i < fGlobalVariableObjectVector.size(); i++) {
			// global variable
			String globalVar = (String) fGlobalVariableObjectVector.elementAt(i);
			globalVarProperty = globalVarProperty + globalVar + ";";
		}
		pageProps.setProperty("BMS.GLOBALVAR.PROPERTY", globalVarProperty);

		return pageProps;
	}

	/**
	 *	Load the panel values from the project settings  
	 * @param fProperties properties
	 * @param dirName directory
	 */
	public void initializePage(Properties fProperties, String dirName) {
		setProps(fProperties, dirName);
	}
	
	/**
	 * Initializes the property tab values in the page. 
	 * 
	 * @param instance - an instance of ICategoryInstance
	 */
	public void initializePropertyTabValues(ICategoryInstance instance, PBBMSSettingsPropertyPage page) {
		// The instance is kept so that updateInstance can later write the table contents back to
		// it; until this runs, updateInstance does nothing.
		this.instance = instance;
		this.page1 = page;
		//initializes the user variables table
		String str = getInstanceValue(instance, "HOST_USER_VARIABLES");
		// A missing HOST_USER_VARIABLES value leaves the user table unchanged instead of clearing
		// it.
		if (str != null){
			populateTable(str);
		}
		
		//initializes the global variables table
		String globalVars = getInstanceValue(instance, "HOST_GLOBAL_VARIABLES");
		if (globalVars != null){
			populateGlobalVarTable(globalVars);
		}
	}

	/**
	 * This method loads the data from the settings into the GUI.
	 * @param props system properties or system values from the project.
	 * @param dirName the name of the directory is not used in this implementation.
	 */
	public void setProps(Properties props, String dirName) {
		// A null properties object leaves both tables as they are rather than clearing them.
		if (props == null)
			return ;

		// getProperty returns null when the key is absent, and unlike the instance and resource
		// loaders this path passes that null on to populateTable and populateGlobalVarTable
		// without a check.
		populateTable(props.getProperty("BMS.USERVAR.PROPERTY"));
		
		//initializes the global variables table
		String globalVars = props.getProperty("BMS.GLOBALVAR.PROPERTY");
		populateGlobalVarTable(globalVars);
	}
	
	/**
	 * This writes both tables to the resource's team properties under the same keys that
	 * initializePropertyTabValues(IAdaptable, ...) reads back.
	 */
	public void setPropertyValues(IAdaptable resource) { 
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		
		String userVarProperty = "";
		String globalVarProperty = "";
		for (int i = 0; i < fUserVariableObjectVector.size(); i++) {
			if (fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject) {
				// user variable
				JclUserVariableObject userVarObject = (JclUserVariableObject) fUserVariableObjectVector.elementAt(i);
				String varAndValue = userVarObject.getVariableValuePair();
				userVarProperty = userVarProperty + varAndValue + ";";
			}
		}
		properties.setProperty("BMS.USERVAR.PROPERTY", userVarProperty);

		for (int i = 0; i < fGlobalVariableObjectVector.size(); i++) {
			// global variable
			String globalVar = (String) fGlobalVariableObjectVector.elementAt(i);
			globalVarProperty = globalVarProperty + globalVar + ";";
		}
		properties.setProperty("BMS.GLOBALVAR.PROPERTY", globalVarProperty);
	}
	
	/**
	 * This loads the tables from the resource's team properties. A missing key leaves the matching
	 * table as it is.
	 */
	public void initializePropertyTabValues(IAdaptable resource, PBBMSSettingsPropertyPage page) {
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		
		this.page1 = page;
		//initializes the user variables table
		String str = properties.getProperty("BMS.USERVAR.PROPERTY");
		if (str != null){
			populateTable(str); 
		}
		
		//initializes the global variables table
		String globalVars = properties.getProperty("BMS.GLOBALVAR.PROPERTY");
		if (globalVars != null){
			populateGlobalVarTable(globalVars);
		}
	}

	/**
	 * Loads the settings into the panel 
	 * @param fProperties properties
	 * @param dirName directory
	 * @param page wizard page
	 */
	public void initializeWizardPage(Properties fProperties, String dirName, PBGenericBmsSettingsPage page) {
		// Setting the wizard page lets handleEvent mark it complete; the property-page path sets
		// page1 instead.
		this.page = page;
		setProps(fProperties, dirName);
	}

	/**
	 * Marks the wizard page as complete and the property page as valid.
	 */
	public void handleEvent(Event ev) {

		// Either page may be null, depending on whether the tab was set up by the wizard or by the
		// property page, so each is checked on its own.
		if (page != null)
			page.setPageComplete(true);
		
		if (page1 != null)
			page1.setValid(true);
	}

	/**
	 * Used to restore the setting to the default values when the restore
	 * defaults button is selected.
	 */
	public void restoreDefaults() {
	}

	/**
	 * Set up the user variable panel 
	 * @param ancestor parent panel
	 * @returns Control for the panel to be added to the tab and displayed
	 */
	public Control getControl(Composite ancestor) {
		Composite parent = new Composite(ancestor, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		parent.setLayout(layout);
		
		// ----------------------------------------------------------------------
		// User Variables
		Composite innerParent = new Composite(parent, SWT.NONE);
		GridLayout innerLayout = new GridLayout();
		innerLayout.numColumns = 2;
		innerLayout.marginHeight = 0;
		innerLayout.marginWidth = 0;
		innerParent.setLayout(innerLayout);

		GridData gd = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.FILL_BOTH);
		gd.horizontalSpan = 2;
		innerParent.setLayoutData(gd);

		GridData data = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.FILL_BOTH);
		Label label = new Label(innerParent, SWT.NONE);
		label.setText(PropertyPagesResources.PBCobolUserVariableTab_userVariableTitle);
		GridData ldata = new GridData();
		ldata.horizontalSpan = 2;
		label.setLayoutData(ldata);
		// SWT.MULTI allows several rows to be selected at once, and FULL_SELECTION highlights the
		// whole row.
		fTable = new Table(innerParent, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
		fTable.setHeaderVisible(true);
		fTable.setLinesVisible(true);
		fTable.setLayoutData(data);

		TableLayout tableLayout = new TableLayout();
		fTable.setLayout(tableLayout);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(fTable, "com.ibm.etools.zoside.infopop.cblp0002"); 
		TableColumn column1 = new TableColumn(fTable, SWT.NONE);
		column1.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader1);
		column1.setWidth(150);
		TableColumn column2 = new TableColumn(fTable, SWT.NONE);
		column2.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader2);
		column2.setWidth(350);

		// The viewer must be created after its columns are added to fTable, because the listeners
		// below depend on it.
		fTableViewer = new TableViewer(fTable);

		fTableViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent e) {
				edit();
			}
		});
		fTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent e) {
				selectionChanged1();
			}
		});

		// The buttons are created before updateButtons so their enabled state can be set from the
		// selection, which is empty at first.
		createButtons(innerParent);
		updateButtons();
				
		// ----------------------------------------------------------------------
		// Global variables
		Label separatorLabel = new Label(innerParent, SWT.NONE);
		// This label is never shown; it only takes up a full row so the global section starts
		// below the user-variable buttons.
		separatorLabel.setVisible(false);
		GridData sdata = new GridData();
		sdata.horizontalSpan = 2;
		separatorLabel.setLayoutData(sdata);

		Label globalLabel = new Label(innerParent, SWT.NONE);
		globalLabel.setText(PropertyPagesResources.PBCobolUserVariableTab_globalVariableTitle);
		GridData gdata = new GridData();
		gdata.horizontalSpan = 2;
		globalLabel.setLayoutData(gdata);

		Composite innerParent1 = new Composite(parent, SWT.NONE);
		GridLayout innerLayout1 = new GridLayout();
		innerLayout1.numColumns = 2;
		innerLayout1.marginHeight = 0;
		innerLayout1.marginWidth = 0;
		// This sets innerParent's layout a second time, replacing innerLayout; innerParent1 keeps
		// its default layout and gets no children, so the global table, its label and its buttons
		// all sit in innerParent under the user-variable table.
		innerParent.setLayout(innerLayout1);

		GridData gd1 = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.FILL_BOTH);
		gd1.horizontalSpan = 2;
		innerParent1.setLayoutData(gd1);

		GridData data1 = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.FILL_BOTH);
		data1.widthHint = 360;
		// The global table is placed in innerParent, not innerParent1, so it shares the two-column
		// grid with the user table; the 360 width hint only keeps a preferred width and the table
		// still grows with FILL_BOTH.
		fTable1 = new Table(innerParent, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
		fTable1.setHeaderVisible(true);
		fTable1.setLinesVisible(true);
		fTable1.setLayoutData(data1);

		TableLayout tableLayout1 = new TableLayout();
		fTable1.setLayout(tableLayout1);

		TableColumn column3 = new TableColumn(fTable1, SWT.NONE);
		column3.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader1);
		column3.setWidth(150);
		TableColumn column4 = new TableColumn(fTable1, SWT.NONE);
		column4.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader3);
		column4.setWidth(350);

		fTableViewer1 = new TableViewer(fTable1);

		fTableViewer1.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent e) {
				// A double-click on a global row calls insert(), whereas a double-click on a user
				// row calls edit().
				insert();
			}
		});
		fTableViewer1.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent e) {
				globalVarTableselectionChanged();
			}
		});

		createButtons1(innerParent);
		// This is called once with no selection so the global-table buttons start in a state that
		// matches it.
		globalVarTableselectionChanged();
		return parent;
	}
	
	/**
	 * set the project properties from the UI table.
	 * @param systemProperties project properties
	 * @return properties with system settings updated.
	 */
	protected Properties setProperties (Properties systemProperties)
	{
		// Builds the property strings, each entry followed by ';'
		String userVarProperty = "";
		String globalVarProperty = "";
		for (int i = 0; i < fUserVariableObjectVector.size(); i++) {
			if (fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject) {
				// user variable
				JclUserVariableObject userVarObject = (JclUserVariableObject) fUserVariableObjectVector.elementAt(i);
				String varAndValue = userVarObject.getVariableValuePair();
				userVarProperty = userVarProperty + varAndValue + ";";
			}
		}

		for (int i = 0; i < fGlobalVariableObjectVector.size(); i++) {
			// global variable
			String globalVar = (String) fGlobalVariableObjectVector.elementAt(i);
			globalVarProperty = globalVarProperty + globalVar + ";";
		}
		
		String key = "BMS.USERVAR.PROPERTY";
		String globalKey = "BMS.GLOBALVAR.PROPERTY";
		String systemValue = null;
		
		//check userVarProperty
		systemValue = systemProperties.getProperty(key);
		// A write happens only when the stored value is missing or differs, so an unchanged table
		// leaves the properties untouched; an empty table still writes an empty string when no
		// value was stored.
		if (systemValue == null || systemValue.equals(userVarProperty) == false ){
			// the value changes
			if (userVarProperty != null){
				systemProperties.setProperty(key, userVarProperty);
			}
		}
		
		//check global variables
		systemValue = systemProperties.getProperty(globalKey);
		if (systemValue == null || systemValue.equals(globalVarProperty) == false){
			// the value changes
			if (globalVarProperty != null){
				systemProperties.setProperty(globalKey, globalVarProperty);
			}
		}
		
		return systemProperties;
	}
	
	/*
	 * enumerate the values in the tables, update the value in the instance.
	 */
	public void updateInstance(){
		// With no instance, as on the properties-file and resource paths, there is nothing to
		// write and the tables are left unsaved here.
		if (instance == null) return ;

		String userVarProperty = "";
		String globalVarProperty = "";
		for (int i = 0; i < fUserVariableObjectVector.size(); i++) {
			if (fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject) {
				// user variable
				JclUserVariableObject userVarObject = (JclUserVariableObject) fUserVariableObjectVector.elementAt(i);
				String varAndValue = userVarObject.getVariableValuePair();
				userVarProperty = userVarProperty + varAndValue + ";";
			}
		}
		// This uses the same ';'-terminated format that initializePropertyTabValues reads from
		// HOST_USER_VARIABLES.
		setValue(instance, "HOST_USER_VARIABLES", userVarProperty);
		
		//update the global variables table
		for (int i = 0; i < fGlobalVariableObjectVector.size(); i++) {
			// global variable
			String globalVar = (String) fGlobalVariableObjectVector.elementAt(i);
			globalVarProperty = globalVarProperty + globalVar + ";";
		}
		setValue(instance, "HOST_GLOBAL_VARIABLES", globalVarProperty);
	}
}
