/*
 * Shows two tables, one of user variables and one of global variables, and turns each list into a
 * single string in which every entry is followed by a semicolon. Those strings go under
 * COBOL.USERVAR.PROPERTY and COBOL.GLOBALVAR.PROPERTY into a Properties object or into the
 * resource properties from ResourcePropertiesManager, or under HOST_USER_VARIABLES and
 * HOST_GLOBAL_VARIABLES into a category instance. setProps reads the two Properties keys back and
 * hands them to the inherited populate methods. The backing lists, tables and viewers are
 * inherited from the base tab. No validation is done: any event marks the page complete and valid.
 */
package com.ibm.ftt.language.cobol.propertypages;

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

public class PBCobolUserVariableTab extends PBBaseTab {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2003, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected ICategoryInstance instance;

	public PBCobolUserVariableTab() {
		super();
	}

	/**
	 * Only JclUserVariableObject entries contribute, each adding its variable-value pair plus ";".
	 * Pairs p1 and p2 give "p1;p2;", and an empty list gives an empty string.
	 */
	public Properties fillPageProperties(Properties pageProps) {

		String userVarProperty = "";
		String globalVarProperty = "";

		for (int i = 0; i < fUserVariableObjectVector.size(); i++) {
			if (fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject) {
				JclUserVariableObject userVarObject = (JclUserVariableObject) fUserVariableObjectVector.elementAt(i);
				String varAndValue = userVarObject.getVariableValuePair();
				userVarProperty += varAndValue + ";";
			}
		}

		pageProps.setProperty("COBOL.USERVAR.PROPERTY", userVarProperty);

		for (int i = 0; i < fGlobalVariableObjectVector.size(); i++) {
			// Every element of the global list is cast to String, so any element of another type
			// throws ClassCastException.
			String globalVar = (String) fGlobalVariableObjectVector.elementAt(i);
			globalVarProperty += globalVar + ";";
		}

		pageProps.setProperty("COBOL.GLOBALVAR.PROPERTY", globalVarProperty);

		return pageProps;
	}

	public void initializePage(Properties fProperties, String dirName) {
		setProps(fProperties,dirName);
	}

	public void setProps(Properties props,String dirName) {

		if (props != null) {
			// Either key may be absent, in which case null is what gets passed to the populate
			// method.
			String userVars = props.getProperty("COBOL.USERVAR.PROPERTY");

			populateTable(userVars);

			String globalVars = props.getProperty("COBOL.GLOBALVAR.PROPERTY");

			populateGlobalVarTable(globalVars);

		}
	}

	public void setPropertyValues(IAdaptable resource) {
		String userVarProperty = "";
		String globalVarProperty = "";

		// The serialisation matches fillPageProperties, but the result is stored in the resource's
		// properties instead of a Properties object.
		for (int i = 0; i < fUserVariableObjectVector.size(); i++) {
			if (fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject) {
				JclUserVariableObject userVarObject = (JclUserVariableObject) fUserVariableObjectVector.elementAt(i);
				String varAndValue = userVarObject.getVariableValuePair();
				userVarProperty += varAndValue + ";";
			}
		}
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		properties.setProperty("COBOL.USERVAR.PROPERTY", userVarProperty);
		for (int i = 0; i < fGlobalVariableObjectVector.size(); i++) {
			String globalVar = (String) fGlobalVariableObjectVector.elementAt(i);
			globalVarProperty += globalVar + ";";
		}
		properties.setProperty("COBOL.GLOBALVAR.PROPERTY", globalVarProperty);
	}

	public void updateInstance()
	{
		// Without a category instance neither list is serialised or written.
		if (instance == null)
			return;

		String userVarProperty = "";
		String globalVarProperty = "";
		for (int i = 0; i < fUserVariableObjectVector.size(); i++) {
			if (fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject) {
				JclUserVariableObject userVarObject = (JclUserVariableObject) fUserVariableObjectVector.elementAt(i);
				String varAndValue = userVarObject.getVariableValuePair();
				userVarProperty += varAndValue + ";";
			}
		}
		setValue(instance,"HOST_USER_VARIABLES",userVarProperty);
		for (int i = 0; i < fGlobalVariableObjectVector.size(); i++) {
			String globalVar = (String) fGlobalVariableObjectVector.elementAt(i);
			globalVarProperty += globalVar + ";";
		}
		setValue(instance,"HOST_GLOBAL_VARIABLES",globalVarProperty);
	}

	@Override
	public void handleEvent(Event ev) {
		// Any event makes the wizard page complete and the property page valid, because this tab
		// performs no checks of its own.
		if (page != null)
			page.setPageComplete(true);
		if (page1 != null)
			page1.setValid(true);
	}

	/**
	 * Leaves both tables and their backing lists as they are.
	 */
	public void restoreDefaults() {

	}

	public Control getControl(Composite ancestor) {
		// The outer composite has two columns and no margins. innerParent spans both columns and
		// holds the labels, both tables and both button sets built below.
		Composite parent = new Composite(ancestor,SWT.NONE);
		
		GridLayout layout = new GridLayout();
		layout.numColumns= 2;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		parent.setLayout(layout);

		Composite innerParent = new Composite(parent,SWT.NONE);
		{
			layout = new GridLayout();
			layout.numColumns= 2;
			layout.marginHeight = 0;
			layout.marginWidth = 0;
			innerParent.setLayout(layout);
					
			GridData gd = new GridData(GridData.FILL_BOTH);
			gd.horizontalSpan = 2;
			innerParent.setLayoutData(gd);
			
			GridData data= new GridData(GridData.FILL_BOTH);
			
			Label label = new Label(innerParent,SWT.NONE);
			label.setText(PropertyPagesResources.PBCobolUserVariableTab_userVariableTitle);
			GridData ldata = new GridData();
			ldata.horizontalSpan = 2;
			label.setLayoutData(ldata);
			
			// The user-variable table allows several rows to be selected at once and highlights
			// whole rows.
			fTable= new Table(innerParent, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
			fTable.setHeaderVisible(true);
			fTable.setLinesVisible(true);
			fTable.setLayoutData(data);
			
			TableLayout tableLayout = new TableLayout();
			fTable.setLayout(tableLayout);
			PlatformUI.getWorkbench().getHelpSystem().setHelp(fTable, "com.ibm.etools.zoside.infopop.cblp0002");
			
			// The two columns are created 150 and 350 pixels wide.
			TableColumn column1 = new TableColumn(fTable, SWT.NONE);
			column1.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader1);
			column1.setWidth(150);
			
			TableColumn column2 = new TableColumn(fTable, SWT.NONE);
			column2.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader2);
			column2.setWidth(350);
			
			fTableViewer= new TableViewer(fTable);

			// A double-click on a row calls the inherited edit(), and selection changes are
			// forwarded to selectionChanged1().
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
	
			// The buttons are created once the viewer and its listeners exist, and updateButtons
			// runs once so the buttons start in the state that matches the current selection.
			createButtons(innerParent);
			updateButtons();
			
			// An invisible label spanning both columns adds vertical space between the user and
			// global sections.
			Label separatorLabel= new Label(innerParent,SWT.NONE);
			separatorLabel.setVisible(false);
			GridData sdata = new GridData();
			sdata.horizontalSpan = 2;
			separatorLabel.setLayoutData(sdata);
			
			Label globalLabel = new Label(innerParent,SWT.NONE);
			globalLabel.setText(PropertyPagesResources.PBCobolUserVariableTab_globalVariableTitle);
			GridData gdata = new GridData();
			gdata.horizontalSpan = 2;
			globalLabel.setLayoutData(gdata);
		}
		
		{
			Composite globalParent = new Composite(parent,SWT.NONE);
			
			layout = new GridLayout();
			layout.numColumns= 2;
			layout.marginHeight = 0;
			layout.marginWidth = 0;
			innerParent.setLayout(layout);
					
			GridData gd = new GridData(GridData.FILL_BOTH);
			gd.horizontalSpan = 2;
			globalParent.setLayoutData(gd);
			
			GridData data= new GridData(GridData.FILL_BOTH);
			// The global table asks for a width of 360 pixels and fills the space it is given.
			// Like the user table it is added to innerParent, so it follows the global label in
			// the same grid.
			data.widthHint = 360;
			fTable1 = new Table(innerParent, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
			fTable1.setHeaderVisible(true);
			fTable1.setLinesVisible(true);
			fTable1.setLayoutData(data);
			
			TableLayout tableLayout = new TableLayout();
			fTable1.setLayout(tableLayout);
			
			TableColumn column1 = new TableColumn(fTable1, SWT.NONE);
			column1.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader1);
			column1.setWidth(150);
			
			TableColumn column2 = new TableColumn(fTable1, SWT.NONE);
			column2.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader3);
			column2.setWidth(350);
			
			fTableViewer1= new TableViewer(fTable1);
			
			// In the global table a double-click calls insert() rather than edit().
			fTableViewer1.addDoubleClickListener(new IDoubleClickListener() {
				public void doubleClick(DoubleClickEvent e) {
					insert();
				}
			});
			
			fTableViewer1.addSelectionChangedListener(new ISelectionChangedListener() {
				public void selectionChanged(SelectionChangedEvent e) {
					globalVarTableselectionChanged();
				}
			});
			
			createButtons1(innerParent);
			// Called once directly, after createButtons1 has made the global buttons, so the
			// global-table handler runs before any selection event arrives.
			globalVarTableselectionChanged();
		}
		
		return parent;
	}

	protected Properties setProperties(Properties systemProperties) {

		String userVarProperty = "";
		String globalVarProperty = "";

		for (int i = 0; i < fUserVariableObjectVector.size(); i++) {
			if (fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject) {
				JclUserVariableObject userVarObject = (JclUserVariableObject) fUserVariableObjectVector.elementAt(i);
				String varAndValue = userVarObject.getVariableValuePair();
				userVarProperty += varAndValue + ";";
			}
		}

		for (int i = 0; i < fGlobalVariableObjectVector.size(); i++) {
			String globalVar = (String) fGlobalVariableObjectVector.elementAt(i);
			globalVarProperty += globalVar + ";";
		}

		String key = "COBOL.USERVAR.PROPERTY";
		String globalKey = "COBOL.GLOBALVAR.PROPERTY";
		String systemValue = null;
		// Each key is written only when it is missing or its stored value differs. A stored "A;"
		// with current "A;" leaves the entry untouched, while a stored "A;" with current ""
		// overwrites it.
		systemValue = systemProperties.getProperty(key);
		if ((systemValue == null || !systemValue.equals(userVarProperty)) && (userVarProperty != null))
			systemProperties.setProperty(key, userVarProperty);

		systemValue = systemProperties.getProperty(globalKey);
		if ((systemValue == null || !systemValue.equals(globalVarProperty)) && (globalVarProperty != null))
			systemProperties.setProperty(globalKey, globalVarProperty);

		return systemProperties;
	}
}
