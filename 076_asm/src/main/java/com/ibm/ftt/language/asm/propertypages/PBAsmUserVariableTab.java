/*
 * Edits two lists for assembler builds, user variables and global variables, in a tab with two
 * tables, and moves them between those tables and several property stores. Loading goes through
 * setProps or the initialize methods: each reads one stored string per list and hands it to
 * populateTable or populateGlobalVarTable. Saving reads the two vectors behind the tables and
 * joins each into a string in which every entry ends with ';'. The same joining is repeated for
 * four targets: a Properties object, a resource's IResourceProperties, a category instance and the
 * system properties. Whichever wizard page or property page is stored at initialization is told it
 * is complete or valid when handleEvent runs.
 */
package com.ibm.ftt.language.asm.propertypages;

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
 * This class is the base page for user variable creation
 * 
 */

public class PBAsmUserVariableTab extends PBBaseTab {

	public static final String COPY_RIGHT = ""; //$NON-NLS-1$
	/**
	 * Category instance remembered by the instance-based initializePropertyTabValues;
	 * updateInstance writes back to it and does nothing while it is null.
	 */
	private ICategoryInstance instance;

	public Properties fillPageProperties(Properties pageProps){
        /* User Variables */
        int count1 = fUserVariableObjectVector.size();
        String varAndValue = ""; //$NON-NLS-1$
        String userVarProperty = ""; //$NON-NLS-1$
        // Each JclUserVariableObject adds its variable-value pair followed by ';', so pairs p1 and
        // p2 give "p1;p2;" and an empty vector gives the empty string; elements of any other type
        // are skipped without error.
        for(int i = 0; i < count1; i++){
            if(fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject){
                JclUserVariableObject userVarObject = (JclUserVariableObject)fUserVariableObjectVector.elementAt(i);
                varAndValue = userVarObject.getVariableValuePair();
                userVarProperty += varAndValue + ";";
            }
        }
        // The key is set even when the value is the empty string, so an emptied table overwrites
        // an earlier value instead of leaving it in place.
        pageProps.setProperty("ASM.USERVAR.PROPERTY",userVarProperty); //$NON-NLS-1$
        /* Global variables */
        int count2 = fGlobalVariableObjectVector.size();
        String globalVar = ""; //$NON-NLS-1$
        String globalVarProperty = ""; //$NON-NLS-1$
        for(int i = 0; i < count2; i++){
            // Each global-variable element is cast to String, so the vector must hold only strings
            // or this throws ClassCastException; names X and Y give "X;Y;".
            globalVar = (String)fGlobalVariableObjectVector.elementAt(i);
            globalVarProperty += globalVar + ";";
        }
        pageProps.setProperty("ASM.GLOBALVAR.PROPERTY",globalVarProperty); //$NON-NLS-1$
        /* return the input param */
        return pageProps;
    }

	/**
	 * Shares its loading with the wizard path through setProps; dirName is accepted but setProps
	 * does not read it.
	 */
	public void initializePage(Properties fProperties, String dirName){
		setProps(fProperties, dirName);
	}
	
	public void setProps(Properties props, String dirName){
		// A null Properties leaves both tables untouched; a missing key is passed on as null to
		// the populate methods.
		if (props != null){
			// User Variables
			String userVars = props.getProperty("ASM.USERVAR.PROPERTY"); //$NON-NLS-1$
			populateTable(userVars);
		    // Global variables
			String globalVars = props.getProperty("ASM.GLOBALVAR.PROPERTY"); //$NON-NLS-1$
			populateGlobalVarTable(globalVars);
		}		
	}
	
	/**
	 * Writes the same two strings as fillPageProperties into the per-resource store found through
	 * ResourcePropertiesManager, replacing any values already there.
	 */
	public void setPropertyValues(IAdaptable resource){
        IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
        /* User Variables */
        int count1 = fUserVariableObjectVector.size();
        String varAndValue = ""; //$NON-NLS-1$
        String userVarProperty = ""; //$NON-NLS-1$
        for(int i = 0; i < count1; i++){
            if(fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject){
                JclUserVariableObject userVarObject = (JclUserVariableObject)fUserVariableObjectVector.elementAt(i);
                varAndValue = userVarObject.getVariableValuePair();
                userVarProperty += varAndValue + ";";
            }
        }
        properties.setProperty("ASM.USERVAR.PROPERTY",userVarProperty); //$NON-NLS-1$
        /* Global variables */
        int count2 = fGlobalVariableObjectVector.size();
        String globalVar = ""; //$NON-NLS-1$
        String globalVarProperty = ""; //$NON-NLS-1$
        for(int i = 0; i < count2; i++){
            globalVar = (String)fGlobalVariableObjectVector.elementAt(i);
            globalVarProperty += globalVar + ";";
        }
        properties.setProperty("ASM.GLOBALVAR.PROPERTY",globalVarProperty); //$NON-NLS-1$
	}
	
	/**
	 * Unlike setProps, each key is checked here and an absent key leaves that table as it is;
	 * storing page1 lets handleEvent mark that property page valid.
	 */
	public void initializePropertyTabValues(IAdaptable resource, PBASMSettingsPropertyPage page1){
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		this.page1 = page1;
		
		// User Variables
		String userVars = properties.getProperty("ASM.USERVAR.PROPERTY"); //$NON-NLS-1$
		if (userVars != null)
			populateTable(userVars);
	    // Global variables
		String globalVars = properties.getProperty("ASM.GLOBALVAR.PROPERTY"); //$NON-NLS-1$
		if (globalVars != null)
			populateGlobalVarTable(globalVars);
	}

	/**
	 * Reads from a category instance under the HOST_USER_VARIABLES and HOST_GLOBAL_VARIABLES names
	 * instead of the ASM keys, and keeps the instance; this must run first, or updateInstance
	 * returns without writing.
	 */
	public void initializePropertyTabValues(ICategoryInstance instance, PBASMSettingsPropertyPage page1){
		this.instance = instance;
		this.page1 = page1;
		
		// User Variables
		String userVars = getInstanceValue(instance, "HOST_USER_VARIABLES"); //$NON-NLS-1$
		if (userVars != null)
			populateTable(userVars);
	    // Global variables
		String globalVars = getInstanceValue(instance, "HOST_GLOBAL_VARIABLES"); //$NON-NLS-1$
		if (globalVars != null)
			populateGlobalVarTable(globalVars);
	}

	/**
	 * Joins both lists in the same ';'-terminated form and stores them on the remembered instance
	 * under the same HOST_ names they were read from.
	 */
	public void updateInstance() {
		if (instance == null)
			return;
       /* User Variables */
        int count1 = fUserVariableObjectVector.size();
        String varAndValue = ""; //$NON-NLS-1$
        String userVarProperty = ""; //$NON-NLS-1$
        for(int i = 0; i < count1; i++){
            if(fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject){
                JclUserVariableObject userVarObject = (JclUserVariableObject)fUserVariableObjectVector.elementAt(i);
                varAndValue = userVarObject.getVariableValuePair();
                userVarProperty += varAndValue + ";";
            }
        }
        setValue(instance, "HOST_USER_VARIABLES", userVarProperty); //$NON-NLS-1$
        /* Global variables */
        int count2 = fGlobalVariableObjectVector.size();
        String globalVar = ""; //$NON-NLS-1$
        String globalVarProperty = ""; //$NON-NLS-1$
        for(int i = 0; i < count2; i++){
            globalVar = (String)fGlobalVariableObjectVector.elementAt(i);
            globalVarProperty += globalVar + ";";
        }
        setValue(instance, "HOST_GLOBAL_VARIABLES", globalVarProperty); //$NON-NLS-1$
 		
	}
	/**
	 * Wizard-side setup; storing the page lets handleEvent mark it complete.
	 */
	public void initializeWizardPage(Properties fProperties, String dirName, PBGenericAsmSettingsPage page){
		this.page = page;
		setProps(fProperties, dirName);
	}
	
	/**
	 * Any event counts as a valid edit: each owner that is set is told so, with no check of the
	 * table contents.
	 */
	public void handleEvent( Event ev ){
		if ( page != null ){
			page.setPageComplete(true);
		}
		if (page1 != null){
			page1.setValid(true);
		}
	}
	
	/**
	 * Does nothing, so restoring defaults leaves both tables as they are.
	 */
	public void restoreDefaults(){
	}
	
	/**
	 * Lays both tables and their buttons out in innerParent, a two-column grid that fills the
	 * outer composite; the labels and the spacer span both columns, so each table starts on a new
	 * row.
	 */
	public Control getControl(Composite ancestor) {

		Composite parent = new Composite(ancestor, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		parent.setLayout(layout);

		Composite innerParent = new Composite(parent, SWT.NULL);
		GridLayout innerLayout = new GridLayout();
		innerLayout.numColumns = 2;
		innerLayout.marginHeight = 0;
		innerLayout.marginWidth = 0;
		innerParent.setLayout(innerLayout);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 2;
		innerParent.setLayoutData(gd);
		GridData data = new GridData(GridData.FILL_BOTH);

		Label label = new Label(innerParent,SWT.NONE);
		label.setText(PropertyPagesResources.PBCobolUserVariableTab_userVariableTitle);
 		GridData ldata = new GridData();
		ldata.horizontalSpan = 2;
		label.setLayoutData(ldata);

		// MULTI allows several rows to be selected at once, and FULL_SELECTION highlights whole
		// rows.
		fTable = new Table(innerParent, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
		fTable.setHeaderVisible(true);
		fTable.setLinesVisible(true);
		fTable.setLayoutData(data);

		TableLayout tableLayout = new TableLayout();
		fTable.setLayout(tableLayout);

		PlatformUI.getWorkbench().getHelpSystem().setHelp(fTable, "com.ibm.etools.zoside.infopop.cblp0002"); //$NON-NLS-1$
		TableColumn column1 = new TableColumn(fTable, SWT.NULL);
		column1.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader1);
		// Starting widths of 150 and 350 pixels for the name and value columns.
		column1.setWidth(150);
		TableColumn column2 = new TableColumn(fTable, SWT.NULL);
		column2.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader2);
		column2.setWidth(350);


		fTableViewer = new TableViewer( fTable );

		// Double-clicking a user-variable row opens it for editing.
		fTableViewer.addDoubleClickListener(new IDoubleClickListener(){
			public void doubleClick(DoubleClickEvent e){
				edit();
			}
		});

		fTableViewer.addSelectionChangedListener( new ISelectionChangedListener(){
			public void selectionChanged(SelectionChangedEvent e){
				selectionChanged1();
			}
		});


		createButtons(innerParent);
		// Sets the buttons' initial enabled state before any row is selected.
		updateButtons();

		// Hidden label that only leaves an empty row between the two sections.
		Label ll = new Label(innerParent,SWT.NONE);
		GridData sdata = new GridData();
		ll.setVisible(false);
		sdata.horizontalSpan = 2;
		ll.setLayoutData(sdata);

		Label label1 = new Label(innerParent,SWT.NONE);
		label1.setText(PropertyPagesResources.PBCobolUserVariableTab_globalVariableTitle);
 		GridData gdata = new GridData();
		gdata.horizontalSpan = 2;
		label1.setLayoutData(gdata);

		Composite innerParent1 = new Composite(parent, SWT.NULL);
		GridLayout innerLayout1 = new GridLayout();
		innerLayout1.numColumns = 2;
		innerLayout1.marginHeight = 0;
		innerLayout1.marginWidth = 0;
		innerParent.setLayout(innerLayout1);
		GridData gd1 = new GridData(GridData.FILL_BOTH);
		gd1.horizontalSpan = 2;
		innerParent1.setLayoutData(gd1);
		GridData data1 = new GridData(GridData.FILL_BOTH);
		// Width hint of 360 pixels for the global-variable table.
		data1.widthHint=360 ;


		fTable1 = new Table(innerParent, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
		fTable1.setHeaderVisible(true);
		fTable1.setLinesVisible(true);
		fTable1.setLayoutData(data1);

		TableLayout tableLayout1 = new TableLayout();
		fTable1.setLayout(tableLayout1);

		TableColumn column3 = new TableColumn(fTable1, SWT.NULL);
		column3.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader1);
		column3.setWidth(150);
		TableColumn column4 = new TableColumn(fTable1, SWT.NULL);
		column4.setText(PropertyPagesResources.PBCobolUserVariableTab_columnHeader3);
		column4.setWidth(350);


		fTableViewer1 = new TableViewer( fTable1 );

		// Double-clicking in the global table calls insert() rather than edit().
		fTableViewer1.addDoubleClickListener(new IDoubleClickListener(){
			public void doubleClick(DoubleClickEvent e){
				insert();
			}
		});

		fTableViewer1.addSelectionChangedListener( new ISelectionChangedListener(){
			public void selectionChanged(SelectionChangedEvent e){
				globalVarTableselectionChanged();
			}
		});

		
		createButtons1(innerParent);
		// Runs the selection handler once, before anything is selected, so the global table's
		// buttons start in a matching state.
		globalVarTableselectionChanged();
		return parent;
	}

	/**
	 * Builds the same two strings as fillPageProperties, but writes a key only when it is absent
	 * or differs from the current system value, and returns the same object.
	 */
	protected Properties setProperties(Properties systemProperties) {		
        String key = "ASM.USERVAR.PROPERTY"; //$NON-NLS-1$
        String globalKey = "ASM.GLOBALVAR.PROPERTY"; //$NON-NLS-1$
        String systemValue = null;
        /* User Variables */
        int count1 = fUserVariableObjectVector.size();
        String varAndValue = ""; //$NON-NLS-1$
        String userVarProperty = ""; //$NON-NLS-1$
        for(int i = 0; i < count1; i++){
            if(fUserVariableObjectVector.elementAt(i) instanceof JclUserVariableObject){
                JclUserVariableObject userVarObject = (JclUserVariableObject)fUserVariableObjectVector.elementAt(i);
                varAndValue = userVarObject.getVariableValuePair();
                userVarProperty += varAndValue + ";";
            }
        }
        /* Global variables */
        int count2 = fGlobalVariableObjectVector.size();
        String globalVar = ""; //$NON-NLS-1$
        String globalVarProperty = ""; //$NON-NLS-1$
        for(int i = 0; i < count2; i++){
        	globalVar = (String)fGlobalVariableObjectVector.elementAt(i);
        	globalVarProperty += globalVar + ";";
        }
        systemValue = systemProperties.getProperty(key);
        // If the stored value is "p1;" and the table still yields "p1;", nothing is written for
        // that key.
        if ((systemValue == null) || (!systemValue.equals(userVarProperty))) {
            if (userVarProperty != null){
                systemProperties.setProperty(key, userVarProperty);
            }
        }
        systemValue = systemProperties.getProperty(globalKey);
        if ((systemValue == null) || (!systemValue.equals(globalVarProperty))) {
            if (globalVarProperty != null){
                systemProperties.setProperty(globalKey, globalVarProperty);
            }
        }
		return systemProperties;
	}
}
