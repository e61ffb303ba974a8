package com.ibm.ftt.ui.propertypages.link;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.core.JclUserVariableObject;

import java.util.Properties;

import org.eclipse.core.runtime.IAdaptable;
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

/**
 * The User Variables tab of the link settings: the JCL substitution variables (user variables with
 * their values, and global variables) of the link step, kept as LINK.USERVAR.PROPERTY and
 * LINK.GLOBALVAR.PROPERTY of a resource or HOST_USER_VARIABLES and HOST_GLOBAL_VARIABLES of a
 * property group.
 */
public class PBLinkUserVariableTab extends PBBaseTab {

	/**
	 * Key for the user variables of a resource; a property group keeps them as HOST_USER_VARIABLES
	 * instead.
	 */
	private static final String USER_VARIABLES = "LINK.USERVAR.PROPERTY"; //$NON-NLS-1$

	private static final String GLOBAL_VARIABLES = "LINK.GLOBALVAR.PROPERTY"; //$NON-NLS-1$

	protected ICategoryInstance instance;

	/**
	 * Joins the variable/value pair of each JclUserVariableObject, each followed by ';'; other
	 * elements are skipped. Two pairs p and q give "p;q;", and an empty list gives "".
	 */
	private String userVariables() {
		StringBuilder value = new StringBuilder();
		for (Object element : fUserVariableObjectVector)
			if (element instanceof JclUserVariableObject)
				value.append(((JclUserVariableObject) element).getVariableValuePair()).append(';');
		return value.toString();
	}

	/**
	 * Every element's string form followed by ';', with no type check. An empty list gives "".
	 */
	private String globalVariables() {
		StringBuilder value = new StringBuilder();
		for (Object element : fGlobalVariableObjectVector)
			value.append(element).append(';');
		return value.toString();
	}

	/**
	 * Two label/table/button groups stacked in a two-column grid. Each table's viewer needs the
	 * table first, and the button state can only be set once the buttons exist. A double click
	 * edits in the user table but inserts in the global table.
	 */
	public Control getControl(Composite ancestor) {
		Composite parent = new Composite(ancestor, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		parent.setLayout(layout);

		label(parent, PropertyPagesResources.PBCobolUserVariableTab_userVariableTitle);
		fTable = table(parent, PropertyPagesResources.PBCobolUserVariableTab_columnHeader2);
		fTableViewer = new TableViewer(fTable);
		fTableViewer.addDoubleClickListener(e -> edit());
		fTableViewer.addSelectionChangedListener(e -> selectionChanged1());
		createButtons(parent);
		updateButtons();

		label(parent, PropertyPagesResources.PBCobolUserVariableTab_globalVariableTitle);
		fTable1 = table(parent, PropertyPagesResources.PBCobolUserVariableTab_columnHeader3);
		fTableViewer1 = new TableViewer(fTable1);
		fTableViewer1.addDoubleClickListener(e -> insert());
		fTableViewer1.addSelectionChangedListener(e -> globalVarTableselectionChanged());
		createButtons1(parent);
		globalVarTableselectionChanged();
		return parent;
	}

	/**
	 * Spans both grid columns so the title sits on its own row above its table.
	 */
	private static void label(Composite parent, String text) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(text);
		GridData data = new GridData();
		data.horizontalSpan = 2;
		label.setLayoutData(data);
	}

	/**
	 * Column widths are 150 and 350 pixels; only the second header differs between the two tables.
	 */
	private static Table table(Composite parent, String valueHeader) {
		Table table = new Table(parent, SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		table.setLayout(new TableLayout());
		TableColumn column = new TableColumn(table, SWT.NONE);
		column.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader1);
		column.setWidth(150);
		column = new TableColumn(table, SWT.NONE);
		column.setText(valueHeader);
		column.setWidth(350);
		return table;
	}

	/**
	 * Same keys and values as setPropertyValues and setProperties.
	 */
	public Properties fillPageProperties(Properties pageProps) {
		pageProps.setProperty(USER_VARIABLES, userVariables());
		pageProps.setProperty(GLOBAL_VARIABLES, globalVariables());
		return pageProps;
	}

	/**
	 * Null properties leave both tables as they are.
	 */
	public void setProps(Properties props, String dirName) {
		if (props != null) {
			populateTable(props.getProperty(USER_VARIABLES));
			populateGlobalVarTable(props.getProperty(GLOBAL_VARIABLES));
		}
	}

	public void initializeWizardPage(Properties properties, String dirName, PBGenericLinkSettingsPage page) {
		this.page = page;
		setProps(properties, dirName);
	}

	/**
	 * A key the resource does not have leaves its table as it is.
	 */
	public void initializePropertyTabValues(IAdaptable resource, PBLinkSettingsPropertyPage page1) {
		this.page1 = page1;
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		String userVars = properties.getProperty(USER_VARIABLES);
		if (userVars != null)
			populateTable(userVars);
		String globalVars = properties.getProperty(GLOBAL_VARIABLES);
		if (globalVars != null)
			populateGlobalVarTable(globalVars);
	}

	/**
	 * Same as for a resource, under the property group's names.
	 */
	public void initializePropertyTabValues(ICategoryInstance instance, PBLinkSettingsPropertyPage page1) {
		this.instance = instance;
		this.page1 = page1;
		String userVars = getInstanceValue(instance, "HOST_USER_VARIABLES"); //$NON-NLS-1$
		if (userVars != null)
			populateTable(userVars);
		String globalVars = getInstanceValue(instance, "HOST_GLOBAL_VARIABLES"); //$NON-NLS-1$
		if (globalVars != null)
			populateGlobalVarTable(globalVars);
	}

	public void setPropertyValues(IAdaptable resource) {
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		properties.setProperty(USER_VARIABLES, userVariables());
		properties.setProperty(GLOBAL_VARIABLES, globalVariables());
	}

	/**
	 * Without a category instance (resource or wizard use) nothing is written.
	 */
	public void updateInstance() {
		if (instance == null)
			return;
		setValue(instance, "HOST_USER_VARIABLES", userVariables()); //$NON-NLS-1$
		setValue(instance, "HOST_GLOBAL_VARIABLES", globalVariables()); //$NON-NLS-1$
	}

	public void restoreDefaults() {
	}

	protected Properties setProperties(Properties systemProperties) {
		systemProperties.setProperty(USER_VARIABLES, userVariables());
		systemProperties.setProperty(GLOBAL_VARIABLES, globalVariables());
		return systemProperties;
	}

	/**
	 * Any event counts as a valid change; either page may be unset.
	 */
	public void handleEvent(Event ev) {
		if (page != null)
			page.setPageComplete(true);
		if (page1 != null)
			page1.setValid(true);
	}
}
