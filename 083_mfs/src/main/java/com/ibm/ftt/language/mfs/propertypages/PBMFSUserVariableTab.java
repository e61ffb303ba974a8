/*
 * Edits two lists of MFS variables in two tables built by getControl: user variables as name/value
 * rows and global variables as plain strings. Each initializer reads the stored lists from one
 * source (a category instance, a Properties map, a logical resource or a physical resource) and
 * passes them to the inherited populateTable and populateGlobalVarTable. Each saving method walks
 * the inherited fUserVariableObjectVector and fGlobalVariableObjectVector and joins the entries
 * into strings with ';' after every entry. It then writes the strings back to the matching store
 * under the keys its initializer reads. The page or page1 kept by an initializer is what
 * handleEvent later marks complete or valid.
 */
package com.ibm.ftt.language.mfs.propertypages;

import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.core.JclUserVariableObject;

import java.util.Properties;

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

/**
 * PBMFSUserVariableTab - tab for the MFS user and global variables
 */

public class PBMFSUserVariableTab extends PBBaseTab {
   public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-L44, (C) Copyright Example Corp. 2003, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   /**
    * Category instance kept by the first initializer; updateInstance writes back to it and returns
    * without effect while it is still null.
    */
   protected ICategoryInstance  instance;
   
   /**
    * Shared logical property manager, used for the user-variable lookup and override on logical
    * resources.
    */
   protected LogicalPropertyManager logicalManager = (LogicalPropertyManager) LogicalPropertyManager.getManager();   
   	
	public PBMFSUserVariableTab() {
		super();		
	}
	
	/**
	 * Reads from a category instance under the HOST_USER_VARIABLES and HOST_GLOBAL_VARIABLES keys
	 * rather than the MFS.* keys, and keeps the instance for updateInstance. A null value leaves
	 * that table as it was.
	 */
	public void initializePropertyTabValues(ICategoryInstance instance,PBMFSSettingsPropertyPage page1) {
	this.instance = instance;
	this.page1 = page1;
	
	// Set up the host user variables
	String userVars = getInstanceValue(instance,"HOST_USER_VARIABLES");
	if (userVars != null) 
		populateTable(userVars);

    // Set up the host global variables
    String globalVars = getInstanceValue(instance,"HOST_GLOBAL_VARIABLES");
    if (globalVars != null)
	    populateGlobalVarTable(globalVars);	
}
	/**
	 * Serializes both lists into pageProps and returns the same object. Only JclUserVariableObject
	 * entries count, and each adds its variable/value pair followed by ';', so pairs p1 and p2
	 * give "p1;p2;" and an empty list gives "". Global entries are cast to String, so any other
	 * element type throws ClassCastException.
	 */
	public Properties fillPageProperties(Properties pageProps) {
		
		String userVarProperty = "";
		String globalVarProperty = "";
		
		// Create the property string for user variables
		for (int i = 0; i < fUserVariableObjectVector.size(); i++) {
			if (fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject) {
				JclUserVariableObject userVarObject = (JclUserVariableObject) fUserVariableObjectVector.elementAt(i);
				String varAndValue = userVarObject.getVariableValuePair();
				userVarProperty = (userVarProperty + varAndValue) + ';';
			}					
		}
		// Add to pageProps
		pageProps.setProperty("MFS.USERVAR.PROPERTY", userVarProperty);

		// Create the property string for global variables
        for (int i = 0; i < fGlobalVariableObjectVector.size(); i++) {
        	String globalVar = (String)fGlobalVariableObjectVector.elementAt(i);
        	globalVarProperty = globalVarProperty + globalVar + ';';
        }
		// Add to pageProps
        pageProps.setProperty("MFS.GLOBALVAR.PROPERTY", globalVarProperty);
        
		return pageProps;
	}
	
	public void initializePage(Properties fProperties, String dirName) {
		setProps(fProperties, dirName);
	}
	/**
	 * A null props map does nothing. Unlike the other initializers, the values are passed on
	 * without a null check, so a missing key reaches populateTable or populateGlobalVarTable as
	 * null.
	 */
	public void setProps(Properties props, String dirName) {
		if (props != null) {
			// Set up the host user variables
			String userVars = props.getProperty("MFS.USERVAR.PROPERTY");
			populateTable(userVars);
					
            // Set up the host global variables
            String globalVars = props.getProperty("MFS.GLOBALVAR.PROPERTY");
            populateGlobalVarTable(globalVars);	
		}
	}
	/**
	 * Builds the same two strings as fillPageProperties and stores both as overrides on the
	 * physical resource through the inherited physicalManager, user variables first.
	 */
	public void setPropertyValues(IPhysicalResource resource) {
	String userVarProperty = "";
	String globalVarProperty = "";
	
	// Create the property string for user variables
	for (int i = 0; i < fUserVariableObjectVector.size(); i++) {
		if (fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject) {
			JclUserVariableObject userVarObject = (JclUserVariableObject) fUserVariableObjectVector.elementAt(i);
			String varAndValue = userVarObject.getVariableValuePair();
			userVarProperty = (userVarProperty + varAndValue) + ';';
		}					
	}
	
	physicalManager.setOverride(resource, "MFS.USERVAR.PROPERTY", userVarProperty);
	
	// Create the property string for global variables
	for (int i = 0; i < fGlobalVariableObjectVector.size(); i++) {
		String globalVar = (String)fGlobalVariableObjectVector.elementAt(i);
		globalVarProperty = globalVarProperty + globalVar + ';';
	}
	
	physicalManager.setOverride(resource, "MFS.GLOBALVAR.PROPERTY", globalVarProperty);
}
	/**
	 * User variables come through the logical manager's property-or-override lookup, while global
	 * variables are read straight from the resource's persistent property. setPropertyValues for
	 * logical resources writes to the same two places, so the two methods must change together.
	 */
	public void initializePropertyTabValues(  ILogicalResource resource ,  PBMFSSettingsPropertyPage page1) {
		this.page1 = page1;
		
		// Set up the host user variables
		String userVars = logicalManager.getPropertyOrOverride(resource, "MFS.USERVAR.PROPERTY");
		if (userVars != null)
			populateTable(userVars);
						
		// Set up the host global variables
		String globalVars = resource.getPersistentProperty("MFS.GLOBALVAR.PROPERTY");
		if (globalVars != null)
			populateGlobalVarTable(globalVars);	
	}
	public void setPropertyValues(ILogicalResource resource) {
		
		String userVarProperty = "";
		String globalVarProperty = "";
		
		// Create the property string for user variables
		for (int i = 0; i < fUserVariableObjectVector.size(); i++) {
			if (fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject) {
				JclUserVariableObject userVarObject = (JclUserVariableObject) fUserVariableObjectVector.elementAt(i);
				String varAndValue = userVarObject.getVariableValuePair();
				userVarProperty = (userVarProperty + varAndValue) + ';';
			}					
		}
	
		logicalManager.setOverride(resource,"MFS.USERVAR.PROPERTY",userVarProperty);
	
		// Create the property string for global variables
		for (int i = 0; i < fGlobalVariableObjectVector.size(); i++) {
			String globalVar = (String)fGlobalVariableObjectVector.elementAt(i);
			globalVarProperty = globalVarProperty + globalVar + ';';
		}
	
		resource.setPersistentProperty("MFS.GLOBALVAR.PROPERTY", globalVarProperty);
	
	}
	/**
	 * Both keys go through physicalManager's property-or-override lookup, which matches where
	 * setPropertyValues for physical resources writes them.
	 */
	public void initializePropertyTabValues(  IPhysicalResource resource ,  PBMFSSettingsPropertyPage page1) {
		this.page1 = page1;
		
		// Set up the host user variables
		String userVars = physicalManager.getPropertyOrOverride(resource, "MFS.USERVAR.PROPERTY");
		if (userVars != null)
			populateTable(userVars);
						
		// Set up the host global variables
		String globalVars = physicalManager.getPropertyOrOverride(resource, "MFS.GLOBALVAR.PROPERTY");
		if (globalVars != null)
			populateGlobalVarTable(globalVars);	
	}
	/**
	 * Keeps the wizard page so that handleEvent can mark it complete, then loads the values from
	 * fProperties.
	 */
	public void initializeWizardPage(Properties fProperties, String dirName, PBGenericMfsSettingsPage page) {
		this.page = page;
		setProps(fProperties, dirName);
	}
	/**
	 * Any event marks whichever page is present as complete or valid; nothing here sets either
	 * back to false.
	 */
	public void handleEvent(Event ev) {
			if (page != null)
				page.setPageComplete(true);
			if (page1 != null){
				page1.setValid(true);
			}
}
    public void restoreDefaults() {
        
    }
	/**
	 * Builds a two-column grid inside innerParent. It holds a title spanning both columns, the
	 * user-variable table and its buttons, an invisible spacer, a second title, then the
	 * global-variable table and its buttons. Both tables allow multiple full-row selection and
	 * show headers and grid lines. The returned parent is the outer composite.
	 */
	public Control getControl(Composite ancestor) {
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
    	// innerParent spans both outer columns and grabs extra space in both directions.
    	GridData gd = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
    	gd.horizontalSpan = 2;
		innerParent.setLayoutData(gd);
    	GridData data = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
		Label label = new Label(innerParent,SWT.NONE);
		label.setText(PropertyPagesResources.PBCobolUserVariableTab_userVariableTitle);
    	GridData ldata = new GridData();
    	ldata.horizontalSpan = 2;
		label.setLayoutData(ldata);
		
		fTable= new Table(innerParent,SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION );
		fTable.setHeaderVisible(true);
		fTable.setLinesVisible(true);
		fTable.setLayoutData(data);
		TableLayout tableLayout = new TableLayout();
		fTable.setLayout(tableLayout);
		TableColumn column1 = new TableColumn(fTable,SWT.NONE);
		column1.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader1);
		// Fixed starting widths: 150 for the name column and 350 for the value column.
		column1.setWidth(150);
		TableColumn column2 = new TableColumn(fTable,SWT.NONE);
		column2.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader2);
		column2.setWidth(350);
		
		fTableViewer= new TableViewer(fTable);
		// Double-clicking a user-variable row calls edit().
		fTableViewer.addDoubleClickListener(new IDoubleClickListener()
		{
		  public void doubleClick(DoubleClickEvent e){
			edit();
		  }
		});

		fTableViewer.addSelectionChangedListener(new ISelectionChangedListener(){
		public void selectionChanged(SelectionChangedEvent e){
			selectionChanged1();
			}
		});
		
		createButtons(innerParent);
		updateButtons();
		// Invisible label used as a spacer between the two tables
		Label label1 = new Label(innerParent,SWT.NONE);
		label1.setVisible(false);
    	GridData ldata1 = new GridData();
    	ldata1.horizontalSpan = 2;
		label1.setLayoutData(ldata1);
		Label label2 = new Label(innerParent,SWT.NONE);
		label2.setText(PropertyPagesResources.PBCobolUserVariableTab_globalVariableTitle);
    	GridData ldata2 = new GridData();
    	ldata2.horizontalSpan = 2;
		label2.setLayoutData(ldata2);		
		
		Composite parent1 = new Composite(parent, SWT.NONE);
		GridLayout layout1 = new GridLayout();		
		layout1.numColumns = 2;
		layout1.marginHeight = 0;
		layout1.marginWidth = 0;
		innerParent.setLayout(layout1);
    	GridData gd1 = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
    	gd1.horizontalSpan = 2;
		parent1.setLayoutData(gd1);
    	GridData data1 = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
		// The global table gets a width hint of 360 but still fills and grabs extra space.
		data1.widthHint = 360;
		
		fTable1= new Table(innerParent,SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION );
		fTable1.setHeaderVisible(true);
		fTable1.setLinesVisible(true);
		fTable1.setLayoutData(data1);
		TableLayout tableLayout1 = new TableLayout();
		fTable1.setLayout(tableLayout1);
		TableColumn column3 = new TableColumn(fTable1,SWT.NONE);
		column3.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader1);
		column3.setWidth(150);
		TableColumn column4 = new TableColumn(fTable1,SWT.NONE);
		column4.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader3);
		column4.setWidth(350);
				
		fTableViewer1= new TableViewer(fTable1);
		// On the global table a double-click calls insert() rather than edit().
		fTableViewer1.addDoubleClickListener(new IDoubleClickListener()
		{
			public void doubleClick(DoubleClickEvent e)
			{
				insert();
			}
		});	
		
		fTableViewer1.addSelectionChangedListener(new ISelectionChangedListener(){
			public void selectionChanged(SelectionChangedEvent e){
				globalVarTableselectionChanged();
			}
		});		
		
		createButtons1(innerParent);
		// Called once after the buttons are created, so the global table's selection handling also
		// runs for the empty starting selection.
		globalVarTableselectionChanged();		

		return parent;
	}
	/**
	 * Writes both serialized strings into systemProperties under the MFS.* keys and returns the
	 * same map. A key is set only when its stored value is missing or differs, so equal values
	 * leave the map untouched. Example: a stored global value of "A;" with current entries A and B
	 * gives "A;B;", which replaces it.
	 */
	protected Properties setProperties(Properties systemProperties) {
		
		String userVarProperty = "";
		String globalVarProperty = "";
		
		// Create the property string for user variables
		for (int i = 0; i < fUserVariableObjectVector.size(); i++) {
			if (fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject) {
				JclUserVariableObject userVarObject = (JclUserVariableObject) fUserVariableObjectVector.elementAt(i);
				String varAndValue = userVarObject.getVariableValuePair();
				userVarProperty = (userVarProperty + varAndValue) + ';';
			}					
		}
		
		// Create the property string for global variables
		for (int i = 0; i < fGlobalVariableObjectVector.size(); i++) {
			String globalVar = (String)fGlobalVariableObjectVector.elementAt(i);
			globalVarProperty = globalVarProperty + globalVar + ';';
		}
		
		String key = "MFS.USERVAR.PROPERTY";
		String globalKey = "MFS.GLOBALVAR.PROPERTY";
		String systemValue = null;
		systemValue = systemProperties.getProperty(key);
		if ( ((systemValue == null) || (!systemValue.equals(userVarProperty)))
		    	 && (userVarProperty != null) ) {
			systemProperties.setProperty(key,userVarProperty);
		}
		systemValue = systemProperties.getProperty(globalKey);
		if ( ((systemValue == null) || (!systemValue.equals(globalVarProperty)))
				  && (globalVarProperty != null) ) {
			systemProperties.setProperty(globalKey,globalVarProperty);
		}
		return systemProperties;
	}
    /**
     * Saves both lists into the instance kept by the category-instance initializer, under the same
     * HOST_* keys that initializer reads.
     */
    public void updateInstance() {
    	
    	if (instance == null)
    		return;
    	
		String userVarProperty = "";
		String globalVarProperty = "";
		
		// Create the property string for user variables
		for (int i = 0; i < fUserVariableObjectVector.size(); i++) {
			if (fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject) {
				JclUserVariableObject userVarObject = (JclUserVariableObject) fUserVariableObjectVector.elementAt(i);
				String varAndValue = userVarObject.getVariableValuePair();
				userVarProperty = (userVarProperty + varAndValue) + ';';
			}					
		}

		setValue(instance,"HOST_USER_VARIABLES",userVarProperty);	

		// Create the property string for global variables
		for (int i = 0; i < fGlobalVariableObjectVector.size(); i++) {
			String globalVar = (String)fGlobalVariableObjectVector.elementAt(i);
			globalVarProperty = globalVarProperty + globalVar + ';';
		}

		setValue(instance,"HOST_GLOBAL_VARIABLES",globalVarProperty);	
}

	
}
