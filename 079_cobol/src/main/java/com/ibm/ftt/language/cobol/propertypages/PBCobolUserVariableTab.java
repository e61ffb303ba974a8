/*
 * Saves and restores two lists of COBOL variables that are shown in two tables on a settings tab:
 * user variable/value pairs and plain global variable strings. Each save path turns the inherited
 * fUserVariableObjectVector and fGlobalVariableObjectVector into ";"-terminated strings. It then
 * writes them to a Properties object, to the resource's property store through
 * ResourcePropertiesManager, or to a category instance. Load paths read the same keys back and
 * pass the strings to populateTable and populateGlobalVarTable. Which initializer runs decides the
 * tab's owner: the wizard initializer sets page, and the property-page initializers set page1,
 * which handleEvent later notifies.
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

/**
 * COBOL user variable and global variable tab for the COBOL settings pages
 */
public class PBCobolUserVariableTab extends PBBaseTab {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of Samplesoft, " +
                                          "5724-T07, Copyright Samplesoft Ltd. 2003, 2005 All rights reserved. " +
                                          " US Government Users Restricted Rights - Use, duplication or " +
                                          "disclosure restricted by GSA ADP Schedule Contract with Samplesoft Ltd."; //$NON-NLS-1$

  /**
   * Category instance that updateInstance writes to. Only the ICategoryInstance overload of
   * initializePropertyTabValues sets it, so it stays null after the resource or wizard
   * initializers.
   */
  protected ICategoryInstance instance;


  /**
   * Updates the input properties object
   * @param pageProps the properties object
   * @return properties object
   */
  public Properties fillPageProperties(Properties pageProps)
  {
    // collect the user and global variables into ";"-separated property strings
	String userVarProperty = "";
	// If getVariableValuePair returns p1 and p2 for two entries, the loop below yields "p1;p2;".
	// Every entry, the last one included, gets a trailing separator, and an empty vector leaves
	// the empty string.
	String globalVarProperty = "";
    for (int i = 0; i < fUserVariableObjectVector.size(); i++)
    {
      // Entries of any other type are skipped and never reach the stored string.
      if (fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject)
      {
        JclUserVariableObject userVarObject = (JclUserVariableObject) fUserVariableObjectVector.elementAt(i);
        String varAndValue = userVarObject.getVariableValuePair();
        userVarProperty = userVarProperty + varAndValue + ";"; //$NON-NLS-1$
      }
    }
    // The key is written even when the string is empty, so an emptied table replaces any earlier
    // value.
    pageProps.setProperty("COBOL.USERVAR.PROPERTY",userVarProperty); //$NON-NLS-1$
    
    for (int i = 0; i < fGlobalVariableObjectVector.size(); i++)
    {
      // The cast requires every global entry to be a String; any other element type throws
      // ClassCastException here.
      String globalVar = (String)fGlobalVariableObjectVector.elementAt(i);
      globalVarProperty = globalVarProperty + globalVar + ";"; //$NON-NLS-1$
    }
    pageProps.setProperty("COBOL.GLOBALVAR.PROPERTY",globalVarProperty); //$NON-NLS-1$

    // Returns the same object it was given, changed in place.
    return pageProps;
  }

  /**
  * Initialize the page with the values from the wizard
   */
  public void initializePage(Properties fProperties, String dirName)
  {
    // Delegates to setProps, which receives dirName but does not read it.
    setProps(fProperties, dirName);
  }

/**
* Initialize the page with the values from the wizard
 */
public void setProps(Properties props, String dirName)
 {
  
  // A null props leaves both tables untouched. A missing key gives null, which is passed straight
  // to the populate methods without the null check that initializePropertyTabValues makes.
  if (props != null) {
    String userVars = props.getProperty("COBOL.USERVAR.PROPERTY"); //$NON-NLS-1$
    //Populate the user variable table
    populateTable(userVars);

   
    String globalVars = props.getProperty("COBOL.GLOBALVAR.PROPERTY"); //$NON-NLS-1$
    //Populate the global variable table
    populateGlobalVarTable(globalVars);
	  
  }
  
}

	public void setPropertyValues(IAdaptable resource)
	  {
	    // collect the user and global variables into ";"-separated property strings
		String userVarProperty = "";
		String globalVarProperty = "";
	    for (int i = 0; i < fUserVariableObjectVector.size(); i++)
	    {
	      if (fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject)
	      {
	        JclUserVariableObject userVarObject = (JclUserVariableObject) fUserVariableObjectVector.elementAt(i);
	        String varAndValue = userVarObject.getVariableValuePair();
	        userVarProperty = userVarProperty + varAndValue + ";"; //$NON-NLS-1$
	      }
	    }
	    // The strings go to the resource's property store under the same keys that the resource
	    // overload of initializePropertyTabValues reads back.
	    IResourceProperties properties =
	      ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);

	    properties.setProperty("COBOL.USERVAR.PROPERTY",userVarProperty); //$NON-NLS-1$
	    
	    for (int i = 0; i < fGlobalVariableObjectVector.size(); i++)
	    {
	      String globalVar = (String)fGlobalVariableObjectVector.elementAt(i);
	      globalVarProperty = globalVarProperty + globalVar + ";"; //$NON-NLS-1$
	    }
	    properties.setProperty("COBOL.GLOBALVAR.PROPERTY",globalVarProperty); //$NON-NLS-1$

	  }
	  
  	 public void updateInstance()
	  {
	    // Without a stored instance nothing is written; the instance is only stored by the
	    // category-instance initializer.
	    if (instance == null)
	      return;
	    
	    // collect the user and global variables into ";"-separated property strings
	    String userVarProperty = "";
		String globalVarProperty = "";
	    for (int i = 0; i < fUserVariableObjectVector.size(); i++)
	    {
	      if (fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject)
	      {
	        JclUserVariableObject userVarObject = (JclUserVariableObject) fUserVariableObjectVector.elementAt(i);
	        String varAndValue = userVarObject.getVariableValuePair();
	        userVarProperty = userVarProperty + varAndValue + ";"; //$NON-NLS-1$
	      }
	    }
	    // Category instances use the HOST_USER_VARIABLES and HOST_GLOBAL_VARIABLES keys instead of
	    // the COBOL.*.PROPERTY keys, but the value format is the same.
	    setValue(instance,"HOST_USER_VARIABLES",userVarProperty); //$NON-NLS-1$
	    
	    for (int i = 0; i < fGlobalVariableObjectVector.size(); i++)
	    {
	      String globalVar = (String)fGlobalVariableObjectVector.elementAt(i);
	      globalVarProperty = globalVarProperty + globalVar + ";"; //$NON-NLS-1$
	    }
	    setValue(instance,"HOST_GLOBAL_VARIABLES",globalVarProperty); //$NON-NLS-1$
	  }

  public void initializePropertyTabValues(IAdaptable resource, PBCOBOLSettingsPropertyPage page1)
	  {
	    IResourceProperties properties =
		      ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);

	    // Keeping page1 lets handleEvent mark this property page valid later.
	    this.page1 = page1;
	    
	    // Get the properties for the resource
	    String userVars = properties.getProperty("COBOL.USERVAR.PROPERTY"); //$NON-NLS-1$
	    // An absent key leaves the matching table as it was.
	    if (userVars != null)
            populateTable(userVars);
	    
	    String globalVars = properties.getProperty("COBOL.GLOBALVAR.PROPERTY"); //$NON-NLS-1$
	    if (globalVars != null)
            populateGlobalVarTable(globalVars);
	  }
  
  public void initializePropertyTabValues(ICategoryInstance instance,
	      PBCOBOLSettingsPropertyPage page1)
  {		 
	  // Storing the instance here is what lets updateInstance write changes back.
	  this.instance = instance;
	  this.page1 = page1;
	  
	  // Get the properties from the category instance
	  String userVars = getInstanceValue(instance,"HOST_USER_VARIABLES"); //$NON-NLS-1$
	  if (userVars != null)
          populateTable(userVars);
	    
	  String globalVars = getInstanceValue(instance,"HOST_GLOBAL_VARIABLES"); //$NON-NLS-1$
	  if (globalVars != null)
          populateGlobalVarTable(globalVars);
  }

  /**
  * Initialize the wizard page with values from the wizard
   */
  public void initializeWizardPage(Properties fProperties, String dirName, PBGenericCobolSettingsPage page)
 {  	
	  // page must be set before events arrive, so that handleEvent can mark the wizard page
	  // complete.
	  this.page = page;
	  setProps(fProperties, dirName);
 }
  
  @Override
  public void handleEvent(Event ev) {
	    // Any event marks the owning page complete or valid without checking the table contents.
	    // If both owners are set, both are updated.
	    if (page != null) {
	      page.setPageComplete(true);
	    }
	    if (page1 != null)
	      page1.setValid(true);
	  	
  }
  
 public void restoreDefaults()
 {

 }
  
 /**
 * Method that 
 * creates widgets in the control area
 */
public Control getControl(Composite ancestor)
{
	// Builds a two-column outer grid holding, in order: a title, the user-variable table and its
	// buttons, a hidden spacer, the global-variable title, then the second table and its buttons.
	Composite parent = new Composite(ancestor, SWT.NONE);
	GridLayout layout = new GridLayout();
	layout.numColumns = 2;
  layout.marginHeight = 0;
  layout.marginWidth = 0;

  parent.setLayout(layout);

  //Inner Composite
  Composite innerParent = new Composite(parent, SWT.NONE);
  GridLayout innerLayout = new GridLayout();
  innerLayout.numColumns = 2;
  innerLayout.marginHeight = 0;
  innerLayout.marginWidth = 0;

  innerParent.setLayout(innerLayout);

  GridData innerGridData = new GridData(GridData.FILL_BOTH);
  innerGridData.horizontalSpan = 2;

  innerParent.setLayoutData(innerGridData);

  GridData tableGridData = new GridData(GridData.FILL_BOTH);

	Label label = new Label(innerParent, SWT.NONE);
	label.setText(PropertyPagesResources.PBCobolUserVariableTab_userVariableTitle); 
	GridData titleGridData = new GridData();
	titleGridData.horizontalSpan = 2;
	label.setLayoutData(titleGridData);
	
	//Create basic table structure 
	fTable = new Table( innerParent, SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI);
	fTable.setHeaderVisible( true );
	fTable.setLinesVisible( true );
	fTable.setLayoutData(tableGridData);
	TableLayout tableLayout = new TableLayout();
	fTable.setLayout(tableLayout);
    // Attaches context help to the user-variable table.
    PlatformUI.getWorkbench().getHelpSystem().setHelp(fTable, "com.ibm.etools.zoside.infopop.cblp0002"); //$NON-NLS-1$

    // Create Column #1
	TableColumn column = new TableColumn( fTable, SWT.NONE );
	column.setText( PropertyPagesResources.PBCobolUserVariableTab_columnHeader1 ); 
	// The first and second columns start at fixed widths of 150 and 350 pixels.
	column.setWidth(150);
  
	// Create Column #2
	column = new TableColumn( fTable, SWT.NONE );
	column.setText( PropertyPagesResources.PBCobolUserVariableTab_columnHeader2); 
	column.setWidth(350);

	// Create the Table viewer
	fTableViewer = new TableViewer( fTable );
	// Double-clicking a user-variable row calls edit. Selection changes go to selectionChanged1,
	// which is a separate handler from the global table's.
	fTableViewer.addDoubleClickListener(new IDoubleClickListener(){
		public void doubleClick(DoubleClickEvent e){ 
			edit();
		}
	});
	fTableViewer.addSelectionChangedListener(new ISelectionChangedListener(){
		public void selectionChanged(SelectionChangedEvent e){
			selectionChanged1();
		}
	});
  
	//Create buttons in the inner composite and add click listeners
	createButtons(innerParent);
	// Runs after createButtons, so the buttons it acts on already exist.
	updateButtons();
  
	//Blank label
	Label blank = new Label(innerParent, SWT.NONE);
	// An invisible label spanning both columns serves only as vertical spacing between the two
	// groups.
	blank.setVisible(false);
	GridData gridData2 = new GridData();
	gridData2.horizontalSpan = 2;
	blank.setLayoutData(gridData2);
  
	//Label for 2nd Group
	Label label1 = new Label(innerParent, SWT.NONE);
	label1.setText(PropertyPagesResources.PBCobolUserVariableTab_globalVariableTitle); 
	GridData title2GridData = new GridData();
	title2GridData.horizontalSpan = 2;
	label1.setLayoutData(title2GridData);
	//end of label2
  
	//Inner Composite2
	Composite innerParent1 = new Composite(parent, SWT.NONE);
	GridLayout innerLayout1 = new GridLayout();
	innerLayout1.numColumns = 2;
	innerLayout1.marginHeight = 0;
	innerLayout1.marginWidth = 0;

	innerParent.setLayout(innerLayout1);

	GridData innerGridData1 = new GridData(GridData.FILL_BOTH);
	innerGridData1.horizontalSpan = 2;

	innerParent1.setLayoutData(innerGridData1);

	//Creating Second Table
	GridData tableGridData1 = new GridData(GridData.FILL_BOTH);
	// The 360-pixel width hint applies only to the global table; the user-variable table has none.
	tableGridData1.widthHint = 360;
  
	//Create basic table structure 
	fTable1 = new Table(innerParent, SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI);
	fTable1.setHeaderVisible( true );
	fTable1.setLinesVisible( true );
	fTable1.setLayoutData(tableGridData1);
	TableLayout tableLayout1 = new TableLayout();
	fTable1.setLayout(tableLayout1);

	// Create Column #1
	TableColumn column1 = new TableColumn( fTable1, SWT.NONE );
	column1.setText( PropertyPagesResources.PBCobolUserVariableTab_columnHeader1); 
	column1.setWidth(150);
  
	// Create Column #2
	column1 = new TableColumn( fTable1, SWT.NONE );
	column1.setText( PropertyPagesResources.PBCobolUserVariableTab_columnHeader3); 
	column1.setWidth(350);
	
	 // Create the Table viewer
	fTableViewer1 = new TableViewer( fTable1 );
	// Double-clicking a global row calls insert, not edit.
	fTableViewer1.addDoubleClickListener(new IDoubleClickListener(){
		public void doubleClick(DoubleClickEvent e){ 
			insert();
		}
	});
	fTableViewer1.addSelectionChangedListener(new ISelectionChangedListener(){
		public void selectionChanged(SelectionChangedEvent e){
			globalVarTableselectionChanged();
		}
	});
  
	createButtons1(innerParent);
	// The global-table selection handler is invoked once directly, before any user selection
	// happens.
	globalVarTableselectionChanged();
  
	return parent;
  }
  
/**
 * Builds the same two strings as fillPageProperties, but writes a key only when its stored value
 * is absent or differs. For example, a stored "A;" and a built "A;" cause no write, while a built
 * "" over a stored "A;" replaces it with "".
 */
protected Properties setProperties(Properties systemProperties)
{
	// collect the user and global variables into ";"-separated property strings
	String userVarProperty = "";
	String globalVarProperty = "";
    for (int i = 0; i < fUserVariableObjectVector.size(); i++)
    {
      if (fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject)
      {
        JclUserVariableObject userVarObject = (JclUserVariableObject) fUserVariableObjectVector.elementAt(i);
        String varAndValue = userVarObject.getVariableValuePair();
        userVarProperty = userVarProperty + varAndValue + ";"; //$NON-NLS-1$
      }
    }
    for (int i = 0; i < fGlobalVariableObjectVector.size(); i++)
    {
      String globalVar = (String)fGlobalVariableObjectVector.elementAt(i);
      globalVarProperty = globalVarProperty + globalVar + ";"; //$NON-NLS-1$
    }
    
    	String key = "COBOL.USERVAR.PROPERTY"; //$NON-NLS-1$
  	String gkey = "COBOL.GLOBALVAR.PROPERTY"; //$NON-NLS-1$
  	
  	String systemValue = null;
  	systemValue = systemProperties.getProperty(key);
  	if ((systemValue == null || !systemValue.equals(userVarProperty)) && userVarProperty != null)
  	{
  		systemProperties.setProperty(key, userVarProperty);
  	}
  	systemValue = systemProperties.getProperty(gkey);
  	if ((systemValue == null || !systemValue.equals(globalVarProperty)) && globalVarProperty != null)
  	{
  		systemProperties.setProperty(gkey, globalVarProperty);
  	}
  	
    return systemProperties;
}
}
