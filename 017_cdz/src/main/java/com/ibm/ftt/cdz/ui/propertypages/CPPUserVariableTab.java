/*
 * Shows a C/C++ user-variable table (name/value pairs) and a global-variable table, and stores
 * each as one string of entries, each ending in ";". The strings go under CPP.USERVAR.PROPERTY and
 * CPP.GLOBALVAR.PROPERTY in Properties or a resource property store, or under
 * CPP_HOST_USER_VARIABLES and CPP_HOST_GLOBAL_VARIABLES in a category instance. setProps,
 * initializePage, initializeWizardPage, getDefaultValues and both initializePropertyTabValues
 * overloads load the inherited vectors and tables. fillPageProperties, setPropertyValues,
 * updateInstance and setProperties rebuild the same strings from the vectors and write them back.
 * getControl must run before any loading, because loading works on the tables it creates.
 */
package com.ibm.ftt.cdz.ui.propertypages;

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

public class CPPUserVariableTab extends PBBaseTab {

	/**
	 * Set only by the category-instance overload of initializePropertyTabValues. updateInstance
	 * does nothing while this is null.
	 */
	protected ICategoryInstance instance;

	public CPPUserVariableTab() {
		super();
	}

	/**
	 * Skips vector entries that are not JclUserVariableObject. Pairs p1 and p2 give "p1;p2;". An
	 * empty vector gives "", which is still written, so an emptied table replaces whatever the
	 * Properties held before.
	 */
	public Properties fillPageProperties(Properties pageProps) {
		JclUserVariableObject userVarObject;
		String userVarProperty = ""; //$NON-NLS-1$
		String globalVarProperty = ""; //$NON-NLS-1$
		for (int i = 0; i < fUserVariableObjectVector.size(); i++) {
			if (fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject) {
				userVarObject = (JclUserVariableObject) fUserVariableObjectVector.elementAt(i);
				String varAndValue = userVarObject.getVariableValuePair();
				userVarProperty += varAndValue + ";"; //$NON-NLS-1$
			}
		}
		pageProps.setProperty("CPP.USERVAR.PROPERTY", userVarProperty); //$NON-NLS-1$
		for (int i = 0; i < fGlobalVariableObjectVector.size(); i++) {
			// Assumes the global vector holds only Strings; any other entry would throw
			// ClassCastException.
			String globalVar = (String) fGlobalVariableObjectVector.elementAt(i);
			globalVarProperty += globalVar + ";"; //$NON-NLS-1$
		}
		pageProps.setProperty("CPP.GLOBALVAR.PROPERTY", globalVarProperty); //$NON-NLS-1$
		return pageProps;
	}

	public void initializePage(Properties fProperties, String dirName) {
		setProps(fProperties, dirName);
	}

	/**
	 * Clears both tables and both vectors before reading, so reloading replaces the old rows
	 * instead of adding to them. A null props leaves both tables empty.
	 */
	public void setProps(Properties props, String dirName) {
		fTable.clearAll();
		fUserVariableObjectVector.clear();
		fTable1.clearAll();
		fGlobalVariableObjectVector.clear();
		if (props != null) {
			String userVarValue = props.getProperty("CPP.USERVAR.PROPERTY"); //$NON-NLS-1$
			populateTable(userVarValue);
			String globalVars = props.getProperty("CPP.GLOBALVAR.PROPERTY"); //$NON-NLS-1$
			populateGlobalVarTable(globalVars);
		}
	}

	/**
	 * Reads each key's default from the resource's property store and reloads through setProps, so
	 * the tables show only the defaults. Properties rejects null values, so a missing default
	 * would throw NullPointerException here.
	 */
	public void getDefaultValues(IAdaptable resource) {
		Properties newProps = new Properties();
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		newProps.setProperty("CPP.USERVAR.PROPERTY", properties.getDefaultValue("CPP.USERVAR.PROPERTY")); //$NON-NLS-1$ //$NON-NLS-2$
		newProps.setProperty("CPP.GLOBALVAR.PROPERTY", properties.getDefaultValue("CPP.GLOBALVAR.PROPERTY")); //$NON-NLS-1$ //$NON-NLS-2$
		setProps(newProps, ""); //$NON-NLS-1$
	}

	/**
	 * Set any changes from UI tab (GUI)to this property store.
	 */
	public void setPropertyValues(IAdaptable resource) {
		// Builds the same two strings as fillPageProperties, but writes them to the resource's
		// shared property store rather than to a Properties object.
		JclUserVariableObject userVarObject;
		String userVarProperty = ""; //$NON-NLS-1$
		String globalVarProperty = ""; //$NON-NLS-1$
		for (int i = 0; i < fUserVariableObjectVector.size(); i++) {
			if (fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject) {
				userVarObject = (JclUserVariableObject) fUserVariableObjectVector.elementAt(i);
				String varAndValue = userVarObject.getVariableValuePair();
				userVarProperty += varAndValue + ";"; //$NON-NLS-1$
			}
		}

		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		properties.setProperty("CPP.USERVAR.PROPERTY", userVarProperty); //$NON-NLS-1$
		for (int i = 0; i < fGlobalVariableObjectVector.size(); i++) {
			String globalVar = (String) fGlobalVariableObjectVector.elementAt(i);
			globalVarProperty += globalVar + ";"; //$NON-NLS-1$
		}
		properties.setProperty("CPP.GLOBALVAR.PROPERTY", globalVarProperty); //$NON-NLS-1$
	}

	/**
	 * Set values from resource to user interface
	 */
	public void initializePropertyTabValues(IAdaptable resource, CPPSettingsPropertyPage page1) {

		// Keeps the property page so handleEvent can mark it valid. Unlike setProps, this does not
		// clear the tables first, so it expects a freshly built tab. A key that is absent leaves
		// its table untouched.
		this.page1 = page1;
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		String userVarValue = properties.getProperty("CPP.USERVAR.PROPERTY"); //$NON-NLS-1$
		if (userVarValue != null) {
			populateTable(userVarValue);
		}
		String globalVars = properties.getProperty("CPP.GLOBALVAR.PROPERTY"); //$NON-NLS-1$
		if (globalVars != null) {
			populateGlobalVarTable(globalVars);

		}
	}

	public void initializePropertyTabValues(ICategoryInstance instance, CPPSettingsPropertyPage page1) {

		// Keeps the instance so a later updateInstance writes to the same category instance that
		// was read here.
		this.instance = instance;
		this.page1 = page1;

		String userVarValue = getInstanceValue(instance, "CPP_HOST_USER_VARIABLES"); //$NON-NLS-1$
		if (userVarValue != null) {
			populateTable(userVarValue);
		}
		String globalVars = getInstanceValue(instance, "CPP_HOST_GLOBAL_VARIABLES"); //$NON-NLS-1$
		if (globalVars != null) {
			populateGlobalVarTable(globalVars);
		}

	}

	/**
	 * Writes the two rebuilt strings back to the stored instance. The strings have the same
	 * ";"-terminated form that populateTable and populateGlobalVarTable read in.
	 */
	public void updateInstance() {
		if (instance == null) {
			return;
		}
		JclUserVariableObject userVarObject;
		String userVarProperty = ""; //$NON-NLS-1$
		String globalVarProperty = ""; //$NON-NLS-1$
		for (int i = 0; i < fUserVariableObjectVector.size(); i++) {
			if (fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject) {
				userVarObject = (JclUserVariableObject) fUserVariableObjectVector.elementAt(i);
				String varAndValue = userVarObject.getVariableValuePair();
				userVarProperty += varAndValue + ";"; //$NON-NLS-1$
			}
		}

		setValue(instance, "CPP_HOST_USER_VARIABLES", userVarProperty); //$NON-NLS-1$
		for (int i = 0; i < fGlobalVariableObjectVector.size(); i++) {
			String globalVar = (String) fGlobalVariableObjectVector.elementAt(i);
			globalVarProperty += globalVar + ";"; //$NON-NLS-1$
		}
		setValue(instance, "CPP_HOST_GLOBAL_VARIABLES", globalVarProperty); //$NON-NLS-1$

	}

	public void initializeWizardPage(Properties fProperties, String dirName, GenericCPPSettingsPage page) {
		// Keeps the wizard page so handleEvent can mark it complete.
		this.page = page;
		setProps(fProperties, dirName);
	}

	/**
	 * Any event marks the wizard page complete and the property page valid, whichever of the two
	 * is set. No entry is checked.
	 */
	public void handleEvent(Event ev) {

		if (page != null) {
			page.setPageComplete(true);
		}
		if (page1 != null) {
			page1.setValid(true);
		}
	}

	public void restoreDefaults() {

	}

	/**
	 * Lays out a two-column grid on innerParent. The user table sits beside its buttons, then an
	 * invisible spacer and the global title each span both columns, then the global table sits
	 * beside its own buttons. The composite returned is what the caller places on the page.
	 */
	public Control getControl(Composite parent) {
		// top level group
		Composite innerParent = new Composite(parent, SWT.NONE);
		GridLayout innerLayout = new GridLayout();
		innerLayout.numColumns = 2;
		innerLayout.marginHeight = 0;
		innerLayout.marginWidth = 0;
		innerParent.setLayout(innerLayout);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 2;
		innerParent.setLayoutData(gd);

		// Assigns the inherited field that setProps and the populate methods later clear and fill.
		fTable = new Table(
			innerParent,
			SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
		GridData data = new GridData(GridData.FILL_BOTH);

		fTable.setLayoutData(data);

		fTable.setHeaderVisible(true);
		fTable.setLinesVisible(true);

		TableLayout tableLayout = new TableLayout();
		fTable.setLayout(tableLayout);
		TableColumn column1 = new TableColumn(fTable, SWT.NONE);
		column1.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader1);
		column1.setWidth(150);
		TableColumn column2 = new TableColumn(fTable, SWT.NONE);
		column2.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader2);
		column2.setWidth(300);

		fTableViewer = new TableViewer(fTable);

		// Double-clicking a user variable opens it for editing.
		fTableViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent e) {
				edit() ;
			}
		});

		fTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent e) {
				selectionChanged1() ;
			}
		});

		createButtons(innerParent);
		// Called once the buttons exist, so their enabled state matches the still-empty selection.
		updateButtons();

		// The label is hidden but still takes a row, so it works as vertical space between the two
		// sections.
		Label separatorLabel = new Label(innerParent, SWT.NONE);
		separatorLabel.setVisible(false) ;
		GridData sdata = new GridData();
		sdata.horizontalSpan = 2;
		separatorLabel.setLayoutData(sdata);

		Label globalLabel = new Label(innerParent, SWT.NONE);
		globalLabel.setText(PropertyPagesResources.PBCobolUserVariableTab_globalVariableTitle);
		GridData gdata = new GridData();
		gdata.horizontalSpan = 2;
		globalLabel.setLayoutData(gdata);

		// global variables group
		Composite globalParent = new Composite(parent, SWT.NONE);
		GridLayout globalLayout = new GridLayout();
		globalLayout.numColumns = 2;
		globalLayout.marginHeight = 0;
		globalLayout.marginWidth = 0;
		innerParent.setLayout(globalLayout);
		GridData globalGd = new GridData(GridData.FILL_BOTH);
		globalGd.horizontalSpan = 2;
		globalParent.setLayoutData(globalGd);

		GridData globalData = new GridData(GridData.FILL_BOTH);
		globalData.widthHint = 360;

		// Created in innerParent so it shares the two-column grid with the buttons from
		// createButtons1.
		fTable1 =
			new Table(
				innerParent,
				SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
		fTable1.setHeaderVisible(true);
		fTable1.setLinesVisible(true);
		fTable1.setLayoutData(globalData);

		TableLayout globalTableLayout = new TableLayout();
		fTable1.setLayout(globalTableLayout);
		TableColumn globalColumn1 = new TableColumn(fTable1, SWT.NONE);
		globalColumn1.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader1);
		globalColumn1.setWidth(150);
		TableColumn globalColumn2 = new TableColumn(fTable1, SWT.NONE);
		globalColumn2.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader3);
		globalColumn2.setWidth(350);

		fTableViewer1 = new TableViewer(fTable1);

		// Double-clicking a global variable runs insert rather than edit, unlike the user table.
		fTableViewer1.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent e) {
				insert();
			}
		});
		createButtons1(innerParent);

		// Ties the whole tab to the given help context id.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(innerParent, "com.ibm.ftt.cdz.core.jclsubtab");//$NON-NLS-1$
		return innerParent;

	}

	/**
	 * Rebuilds both strings and writes a key only when the stored value is missing or differs. For
	 * example, stored "p1;" with table result "p1;" is left as is, while a table result of ""
	 * replaces it.
	 */
	protected Properties setProperties(Properties properties) {

		JclUserVariableObject userVarObject;
		String userVarProperty = ""; //$NON-NLS-1$
		String globalVarProperty = ""; //$NON-NLS-1$
		for (int i = 0; i < fUserVariableObjectVector.size(); i++) {
			if (fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject) {
				userVarObject = (JclUserVariableObject) fUserVariableObjectVector.elementAt(i);
				String varAndValue = userVarObject.getVariableValuePair();
				userVarProperty += varAndValue + ";"; //$NON-NLS-1$
			}
		}

		for (int i = 0; i < fGlobalVariableObjectVector.size(); i++) {
			String globalVar = (String) fGlobalVariableObjectVector.elementAt(i);
			globalVarProperty += globalVar + ";"; //$NON-NLS-1$
		}

		// Store the values only where they differ from the stored ones
		String key = "CPP.USERVAR.PROPERTY"; //$NON-NLS-1$
		String globalKey = "CPP.GLOBALVAR.PROPERTY"; //$NON-NLS-1$
		String systemValue = null;

		systemValue = properties.getProperty(key);
		if (((systemValue == null) || (!systemValue.equals(userVarProperty))) && (userVarProperty != null)) {
			properties.setProperty(key, userVarProperty);
		}
		systemValue = properties.getProperty(globalKey);
		if (((systemValue == null) || (!systemValue.equals(globalVarProperty))) && (globalVarProperty != null)) {
			properties.setProperty(globalKey, globalVarProperty);
		}

		return properties;

	}

}
