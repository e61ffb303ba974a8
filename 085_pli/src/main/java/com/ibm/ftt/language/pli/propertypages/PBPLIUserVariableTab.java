/*
 * A property tab that edits two tables, user variables and global variables, and moves their
 * contents between the widgets and three kinds of store: a plain Properties object, the resource
 * properties returned by ResourcePropertiesManager, and an ICategoryInstance. Each table is
 * flattened into one string. Every JclUserVariableObject in fUserVariableObjectVector contributes
 * its variable/value pair, and every String in fGlobalVariableObjectVector contributes itself,
 * each followed by ";". Strings are read back through populateTable and populateGlobalVarTable
 * under the keys PLI.USERVAR.PROPERTY and PLI.GLOBALVAR.PROPERTY, or HOST_USER_VARIABLES and
 * HOST_GLOBAL_VARIABLES for an instance. getControl builds the widgets, and handleEvent marks the
 * owning page valid.
 */
package com.ibm.ftt.language.pli.propertypages;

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

public class PBPLIUserVariableTab extends PBBaseTab {
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2003, 2005 All rights reserved. " +
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";	
	
	/**
	 * Set only by the ICategoryInstance overload of initializePropertyTabValues; until then
	 * updateInstance returns without writing anything.
	 */
	protected ICategoryInstance instance;
		
	/**
	 * Joins the table contents and writes them into the given object, which is also returned. For
	 * example, two user entries whose pairs are p1 and p2 give "p1;p2;". An empty table gives "".
	 * Elements that are not JclUserVariableObject are skipped, while each global element is cast
	 * to String, so any other type throws ClassCastException.
	 */
	public Properties fillPageProperties(Properties pageProps) {
		String userVarProperty = "";
		String globalVarProperty = "";
		
		for (int i = 0; i < fUserVariableObjectVector.size() ; i++){
			if (fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject){
				JclUserVariableObject userVarObject = (JclUserVariableObject) fUserVariableObjectVector.elementAt(i);
				String varAndValue = userVarObject.getVariableValuePair();
				 userVarProperty = userVarProperty + varAndValue + ";";			
			}
			
		}
		// Written even when the string is empty, so an emptied table clears any earlier value
		// under this key.
		pageProps.setProperty("PLI.USERVAR.PROPERTY",userVarProperty);
		
		for (int i = 0; i < fGlobalVariableObjectVector.size() ; i++){
			String globalVar =  (String)fGlobalVariableObjectVector.elementAt(i);		
			globalVarProperty = globalVarProperty + globalVar + ";";			
			
		}
		
		pageProps.setProperty("PLI.GLOBALVAR.PROPERTY",globalVarProperty);
		return pageProps;
	}
	
	public void initializePage (Properties fProperties, String dirName) {
		setProps(fProperties, dirName);
		
	}
	
	/**
	 * With null props both tables are left as they were; otherwise each table is filled from its
	 * key's current value.
	 */
	public void setProps(Properties props, String dirName) {
		// populate the user and global variable tables from the given properties
		if (props!= null){
				
			String userVars = props.getProperty("PLI.USERVAR.PROPERTY");
			populateTable(userVars);
			
			String globalVars = props.getProperty("PLI.GLOBALVAR.PROPERTY");
			populateGlobalVarTable(globalVars);
		}
	}
	/**
	 * Produces the same "pair;" and "name;" strings as fillPageProperties, but stores them in the
	 * resource's properties so they persist with that resource.
	 */
	public void setPropertyValues(IAdaptable resource) {
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		
		String userVarProperty = "";
		String globalVarProperty = "";
		
		for (int i = 0; i < fUserVariableObjectVector.size() ; i++){
			if (fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject){
				JclUserVariableObject userVarObject = (JclUserVariableObject) fUserVariableObjectVector.elementAt(i);
				String varAndValue = userVarObject.getVariableValuePair();
				 userVarProperty = userVarProperty + varAndValue + ";";			
			}
			
		}
		properties.setProperty("PLI.USERVAR.PROPERTY",userVarProperty);
		
		for (int i = 0; i < fGlobalVariableObjectVector.size() ; i++){
			String globalVar =  (String)fGlobalVariableObjectVector.elementAt(i);		
			globalVarProperty = globalVarProperty + globalVar + ";";			
			
		}	
		properties.setProperty("PLI.GLOBALVAR.PROPERTY",globalVarProperty);
	}
	
	/**
	 * Initialize property tab values...
	 */
	public void initializePropertyTabValues(IAdaptable resource, PBPLISettingsPropertyPage page1)
	{
		// page1 is kept so that handleEvent can mark the settings page valid after any change in
		// this tab.
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		this.page1 = page1;

		String userVars = properties.getProperty("PLI.USERVAR.PROPERTY");
		// A key that was never stored leaves the table unchanged instead of clearing it.
		if(userVars!=null)
			populateTable(userVars);
		
		String globalVars = properties.getProperty("PLI.GLOBALVAR.PROPERTY");
		if(globalVars!=null)
			populateGlobalVarTable(globalVars);
		
	}
	
	/**
	 * Mirrors setPropertyValues for the category instance, using the HOST_ keys rather than the
	 * PLI. keys; both values are written on each call.
	 */
	public void updateInstance()
	{	
		if(instance==null) return;
		String userVarProperty = ""; 	String globalVarProperty = "";
		for (int i = 0; i < fUserVariableObjectVector.size() ; i++){
		  if (fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject){
			JclUserVariableObject userVarObject = (JclUserVariableObject) fUserVariableObjectVector.elementAt(i);
			String varAndValue = userVarObject.getVariableValuePair();
			 userVarProperty = userVarProperty + varAndValue + ";";			
		  } // end if			
		} // end for
		setValue(instance,"HOST_USER_VARIABLES",userVarProperty);		
		for (int i = 0; i < fGlobalVariableObjectVector.size() ; i++){
		  String globalVar =  (String)fGlobalVariableObjectVector.elementAt(i);		
		  globalVarProperty = globalVarProperty + globalVar + ";";			
		} // end for	
		setValue(instance,"HOST_GLOBAL_VARIABLES",globalVarProperty);
	} // end updateInstance
	
	
	public void initializePropertyTabValues(ICategoryInstance instance, PBPLISettingsPropertyPage page1)
	{
		// Stored so that a later updateInstance knows where to write the edited tables.
		this.instance = instance;
		this.page1 = page1;

		// A null value from getInstanceValue skips the table, so it keeps whatever rows it already
		// had.
		String userVars = getInstanceValue(instance,"HOST_USER_VARIABLES");
		if(userVars!=null)
			populateTable(userVars);
		
		String globalVars = getInstanceValue(instance,"HOST_GLOBAL_VARIABLES");
		if(globalVars!=null)
			populateGlobalVarTable(globalVars);
		
	}
	
	public void initializeWizardPage(Properties fProperties, String dirName, PBGenericPLISettingsPage page) {
		// Kept so handleEvent can call setPageComplete on the wizard page.
		this.page = page;
		setProps(fProperties, dirName);
	}
	

	/**
	 * No content check is made: any event marks whichever of page and page1 is non-null as
	 * complete or valid, and if both are set, both are updated.
	 */
	public void handleEvent(Event ev) {
		if( page!= null) page.setPageComplete(true);
		if(page1!=null){
			page1.setValid(true);
		}
		
		
	}
	
	
	 
	public void restoreDefaults() {
		
	}
	
	
	/**
	 * Builds a two-column grid. innerParent spans both columns and holds the user-variable label,
	 * table and buttons, an invisible spacer, then the global-variable label, table and buttons.
	 * The composite returned is the outer parent.
	 */
	public Control getControl (Composite ancestor){
		Composite parent = new Composite(ancestor, SWT.NONE);
		
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		parent.setLayout(layout);
		Composite innerParent = new Composite(parent, SWT.NONE);
		GridLayout innerLayout = new GridLayout();
	    innerLayout.numColumns = 2;
	    innerLayout.marginHeight = 0;
	    innerLayout.marginWidth = 0;
	    innerParent.setLayout(innerLayout);
	    GridData gd = new GridData(GridData.FILL_BOTH);
	    gd.horizontalSpan = 2;     
	    innerParent.setLayoutData(gd);	    
						
		// FILL_BOTH lets the user table grow with the dialog in both directions; it has no width
		// hint, unlike data1 below.
		GridData data = new GridData(GridData.FILL_BOTH);
		
		Label label = new Label(innerParent, SWT.NULL);
		label.setText(PropertyPagesResources.PBCobolUserVariableTab_userVariableTitle);
		GridData ldata = new GridData();
		ldata.horizontalSpan = 2;
		label.setLayoutData(ldata);		
		       // MULTI allows several rows to be selected at once, and FULL_SELECTION highlights
		       // the whole row rather than only the first cell.
		       fTable = new Table(innerParent, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
		       fTable.setHeaderVisible(true);
			   fTable.setLinesVisible(true);
		       fTable.setLayoutData(data);	
		       
		
				TableLayout tableLayout = new TableLayout();
				fTable.setLayout(tableLayout);
				
				//for cdz's help
		        PlatformUI.getWorkbench().getHelpSystem().setHelp(fTable, "com.ibm.etools.zoside.infopop.cblp0002"); //$NON-NLS-1$
		        
		        
				TableColumn column1 = new TableColumn(fTable, SWT.NONE);
				column1.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader1);								
				// Column widths are fixed in pixels: 150 for the name column and 350 for the value
				// column.
				column1.setWidth(150);
				
				TableColumn column2 = new TableColumn(fTable, SWT.NONE);
				column2.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader2);
								
				column2.setWidth(350);
				
				
				
				// The viewer wraps the table created above, and its listeners route a double-click
				// to edit() and selection changes to selectionChanged1().
				fTableViewer = new TableViewer(fTable);
			
				fTableViewer.addDoubleClickListener(new IDoubleClickListener()
				{
				public void doubleClick(DoubleClickEvent e)
				{
					edit();
				}
				});
				
				
				fTableViewer.addSelectionChangedListener(new ISelectionChangedListener()
				{
					public void selectionChanged(SelectionChangedEvent e)
					{
						selectionChanged1();
					}
				});
			
		       
			   createButtons(innerParent);
				// Called only after createButtons, because the buttons must exist before their
				// enabled state can be set from the current selection.
				updateButtons(); 	
				
				// An invisible label spanning both columns, used only to add vertical space
				// between the two sections.
				Label separatorLabel = new Label(innerParent, SWT.NULL);
				separatorLabel.setVisible(false);
				GridData sdata = new GridData();
				sdata.horizontalSpan = 2;
				separatorLabel.setLayoutData(sdata);
				
				Label globalLabel = new Label(innerParent, SWT.NULL);
				globalLabel.setText(PropertyPagesResources.PBCobolUserVariableTab_globalVariableTitle);
				GridData gdata = new GridData();
				gdata.horizontalSpan = 2;
				globalLabel.setLayoutData(gdata);
				
				
			    Composite innerParent1 = new Composite(parent, SWT.NONE);
				GridLayout innerLayout1 = new GridLayout();
			    innerLayout1.numColumns = 2;
			    innerLayout1.marginHeight = 0;
			    innerLayout1.marginWidth = 0;
			    innerParent.setLayout(innerLayout1);
			    GridData gd1 = new GridData(GridData.FILL_BOTH);
			    gd1.horizontalSpan = 2;     
			    innerParent1.setLayoutData(gd1);	    
								
				GridData data1 = new GridData(GridData.FILL_BOTH);
				// Asks the layout for a preferred width of 360 pixels for the global table, while
				// FILL_BOTH still lets it grow.
				data1.widthHint = 360;
				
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
			
				// A double-click on the global table calls insert(), not edit() as the user table
				// does.
				fTableViewer1.addDoubleClickListener(new IDoubleClickListener()
					{
						public void doubleClick(DoubleClickEvent e)
						{
							insert();
						}
				});
				
				fTableViewer1.addSelectionChangedListener(new ISelectionChangedListener()
				{
					public void selectionChanged(SelectionChangedEvent e)
					{
						globalVarTableselectionChanged();
					}
				});
				
				createButtons1(innerParent);
				// Runs the global table's selection handler once after its buttons exist, as
				// updateButtons does for the first table.
				globalVarTableselectionChanged();	
				return parent;
		
	}

	/**
	 * Builds the same two strings as fillPageProperties, then writes each into systemProperties
	 * only when the stored value is missing or different. For example, a stored "p1;" and a table
	 * holding only p1 leave that key untouched. The same object is returned.
	 */
	protected Properties setProperties(Properties systemProperties) {
		
		
		String userVarProperty = "";
		String globalVarProperty = "";
		
		for (int i = 0; i < fUserVariableObjectVector.size() ; i++){
			if (fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject){
				JclUserVariableObject userVarObject = (JclUserVariableObject) fUserVariableObjectVector.elementAt(i);
				String varAndValue = userVarObject.getVariableValuePair();
				 userVarProperty = userVarProperty + varAndValue + ";";			
			}
			
		}
		for (int i = 0; i < fGlobalVariableObjectVector.size() ; i++){
			String globalVar =  (String)fGlobalVariableObjectVector.elementAt(i);		
			globalVarProperty = globalVarProperty + globalVar + ";";			
			
		}
		// These are the same keys that setProps reads, so values saved here are loaded back into
		// the tables on the next initialization.
		String key = "PLI.USERVAR.PROPERTY"; //$NON-NLS-1$
		String globalKey = "PLI.GLOBALVAR.PROPERTY"; //$NON-NLS-1$
		String systemValue = null;
		
		
		systemValue = systemProperties.getProperty(key);
		if ((systemValue == null || !systemValue.equals(userVarProperty)) && userVarProperty != null) {
		    // the stored value is missing or differs from the table contents
			systemProperties.setProperty(key, userVarProperty);
		}
		
		systemValue = systemProperties.getProperty(globalKey);
		if ((systemValue == null || !systemValue.equals(globalVarProperty)) && globalVarProperty != null) {
		    // the stored value is missing or differs from the table contents
			systemProperties.setProperty(globalKey, globalVarProperty);
		}
		
		return systemProperties;
		
		
	
	}

}
