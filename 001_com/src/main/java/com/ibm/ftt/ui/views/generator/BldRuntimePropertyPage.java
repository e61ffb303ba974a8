/*
 * An Eclipse property page that shows sixteen build runtime settings for the selected resource as
 * checkboxes and text fields and writes them back as persistent resource properties.
 * createContents builds the controls and calls initializeValues. That method fills each control
 * through getPreference, which takes the first non-empty value found on the resource or its
 * ancestors and otherwise falls back to the workspace preference store. performOk calls
 * getMembers, which writes every value through setProps onto the resource and, recursively, onto
 * all its descendants. processCheckboxes enables or disables dependent fields after loading, after
 * restoring defaults and after some selection events.
 */
package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Every control field is assigned in createContents, so setProps, initializeValues,
 * performDefaults and processCheckboxes must not run before the page contents exist.
 */
public class BldRuntimePropertyPage extends PropertyPage {
    
	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";	

	/**
	 * Reassigned from PBWorkspaceFactory on every getPreference and getDefaultPreference call and
	 * used only to reach the preference store.
	 */
	protected PBWorkspace fPBWorkspace;

	//Checkboxes and text fields
    private Button ProjbldSaveRuntimeIMSCheckbox;
    /**
     * Selecting this checkbox or the coprocessor checkbox below does not enable or disable
     * anything, because their handlers are empty and processCheckboxes never reads them.
     */
    private Button runtimeCICSTranslatorCheckbox;
    private Button runtimeDB2CoprocessorCheckbox;
    
    
	/**
	 * Checkbox that gates the region checkbox and the region ID field in processCheckboxes.
	 */
	private Button ProjbldSaveRuntimeCICSCheckbox;
	private Button PBBldRuntimeUpdateCICSRegionCheckbox;
	/**
	 * Enabled only while both the checkbox above and the region checkbox are selected.
	 */
	private Text PBBldRuntimeCICSRegionIDTextField = null;
	private Button PBBldRuntimeDB2Checkbox;
	private Text PBBldRuntimeDB2DBRMTextField = null;
	private Text PBBldRuntimeSYSTSINTextField = null;
	private Text PBBldRuntimeIMSRESLIBTextField = null;
	private Text PBBldRuntimeCoProcessorOptionsTextField;
    private Text PBBldRuntimeCoProcessorSteplibTextField;
    private Text PBBldRuntimeCoProcessorSyslibTextField;
    private Text PBBldRuntimeTranslatorOptionsTextField;
    private Text PBBldRuntimeTranslatorSteplibTextField;
    private Text PBBldRuntimeTranslatorSyslibTextField;
	
	/**
	 * Passed as the setEnabled arguments in processCheckboxes.
	 */
	boolean selectFalse = false;
	boolean selectTrue = true;
	
	
	
	/**
	 * The checkbox fills and grabs the row's horizontal space, so its caption can use the full
	 * page width.
	 */
	private Button createCheckbox(Composite c, String caption) {
		Button result = new Button(c, SWT.CHECK);
		result.setText(caption);
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		result.setLayoutData(gd);
		return result;
	}
	
	/**
	 * Builds a grid composite with the given column count that fills its cell both ways.
	 */
	protected Composite createComposite(Composite parent, int columns) {
		Composite c = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = columns;
		c.setLayout(layout);
		GridData gd = new GridData();
		gd.verticalAlignment = GridData.FILL;
		gd.horizontalAlignment = GridData.FILL;
		c.setLayoutData(gd);
		return c;
	}
	
	/**
	 * Creation order sets the on-screen order, because the top composite has one column and each
	 * control takes its own row. initializeValues must come last, since it writes into every field
	 * created here.
	 */
	public Control createContents(Composite parent) {
		
		// Each label, text field and filler below is a child of this single-column composite, so
		// every one of them sits on its own row.
		Composite top = new Composite(parent, SWT.NULL);
		//creates the layout for the composite object 
		GridLayout layout = new GridLayout();
		//sets the number of columns to 1 for the layout
		layout.numColumns = 1;
		//sets the layout for this component (Composite object)
		top.setLayout(layout);
		// The help context is attached to the top composite, so it covers the whole page.
		top.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));
		
		//sets the context help id for the page
		WorkbenchHelp.setHelp(
			top,
			"com.ibm.ftt.ui.views.navigator.prwp0009");

		// Each caption is a resource key that PBPlugin.getResource resolves into display text.
		ProjbldSaveRuntimeCICSCheckbox = createCheckbox(top,
				PBPlugin.getResource("%BldRuntimePreferencePage.runtime1"));
		// The listener objects receive this page so their selection events can call back into its
		// handle methods.
		ProjbldSaveRuntimeCICSCheckbox.addSelectionListener(new BldRuntimePropertyPageClosure(this));
		
		runtimeCICSTranslatorCheckbox = createCheckbox(top,
				PBPlugin.getResource("%BldRuntimePreferencePage.cicsTranslator"));
		//add the listener for the checkbox
		runtimeCICSTranslatorCheckbox.addSelectionListener(new BldRuntimePropertyPageClosure2(this));
		
        //Label, text box and horizontal filler
        //-----------------------------------------
        createLabel(top, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorOptions"));
        // A text field with no enabling checkbox logic, so it stays editable whatever the
        // checkboxes show.
        PBBldRuntimeTranslatorOptionsTextField = createTextField(top);
        // With one column, the filler is an empty label on its own row and adds vertical spacing
        // after the field.
        createHorizontalFiller(top, 1);
        
        //Label, text box and horizontal filler
        //-----------------------------------------
        createLabel(top, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSteplib"));
        PBBldRuntimeTranslatorSteplibTextField = createTextField(top);
        createHorizontalFiller(top, 1);
        
        //Label, text box and horizontal filler
        //-----------------------------------------
        createLabel(top, PBPlugin.getResource("%BldRuntimePreferencePage.TranslatorSyslib"));
        PBBldRuntimeTranslatorSyslibTextField = createTextField(top);
        createHorizontalFiller(top, 1);

        
        
        
		PBBldRuntimeUpdateCICSRegionCheckbox = createCheckbox(top,
				PBPlugin.getResource("%BldRuntimePreferencePage.UpdateCICSRegion"));
		PBBldRuntimeUpdateCICSRegionCheckbox.addSelectionListener(new BldRuntimePropertyPageClosure3(this));

		//Label 
		//-----------------------------------------
		createLabel(top, PBPlugin.getResource("%BldRuntimePreferencePage.CICSRegionID"));
		
		//TextBox
		//-----------------------------------------------------------
		PBBldRuntimeCICSRegionIDTextField = createTextField(top);
        //Horizontal filler
        //-----------------------------------------
        createHorizontalFiller(top, 1);



		// The DB2 checkbox controls whether the DBRM and SYSTSIN fields below are enabled; the
		// coprocessor fields are not affected by it.
		PBBldRuntimeDB2Checkbox = createCheckbox(top, PBPlugin.getResource("%BldRuntimePreferencePage.runtime3"));
		PBBldRuntimeDB2Checkbox.addSelectionListener(new BldRuntimePropertyPageClosure4(this));

        runtimeDB2CoprocessorCheckbox = createCheckbox(top,
                PBPlugin.getResource("%BldRuntimePreferencePage.db2coprocess"));
        //add the listener for the checkbox
        runtimeDB2CoprocessorCheckbox.addSelectionListener(new BldRuntimePropertyPageClosure5(this));
       
        //Label, text box and horizontal filler
        //-----------------------------------------
        createLabel(top, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorOptions"));
        PBBldRuntimeCoProcessorOptionsTextField= createTextField(top);
        createHorizontalFiller(top, 1);
        
        //Label, text box and horizontal filler
        //-----------------------------------------
        createLabel(top, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSteplib"));
        PBBldRuntimeCoProcessorSteplibTextField = createTextField(top);
        createHorizontalFiller(top, 1);
        
        //Label, text box and horizontal filler
        //-----------------------------------------
        createLabel(top, PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSyslib"));
        PBBldRuntimeCoProcessorSyslibTextField = createTextField(top);
        createHorizontalFiller(top, 1);
        
        
        //Label 
		//-----------------------------------------
		createLabel(top, PBPlugin.getResource("%BldRuntimePreferencePage.DB2DBRM"));
		
		//TextBox
		//-----------------------------------------------------------
		PBBldRuntimeDB2DBRMTextField = createTextField(top);
        //Horizontal filler
        //-----------------------------------------
        createHorizontalFiller(top, 1);

		// Label for the multi-line field below, which gets a scrolling text area in place of a
		// single line.
		createLabel(top, PBPlugin.getResource("%BldRuntimePreferencePage.SYSTSIN"));
		
		//TextBox
		//-----------------------------------------------------------
		PBBldRuntimeSYSTSINTextField = createTextEditField(top);
        //Horizontal filler
        //-----------------------------------------
        createHorizontalFiller(top, 1);
		
		

		
		// This checkbox gates only the library field created at the end of the page.
		ProjbldSaveRuntimeIMSCheckbox = createCheckbox(top,
			PBPlugin.getResource("%BldRuntimePreferencePage.runtime2"));
		ProjbldSaveRuntimeIMSCheckbox.addSelectionListener(new BldRuntimePropertyPageClosure6(this));

        //Horizontal filler
        //-----------------------------------------
        createHorizontalFiller(top, 1);

		//Label 
		//-----------------------------------------
		createLabel(top, PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.resourceLib"));
		
		//TextBox
		//-----------------------------------------------------------
		PBBldRuntimeIMSRESLIBTextField = createTextField(top);

		
		// Loads stored values and then sets enablement, so the page opens in a consistent state.
		initializeValues();
		return top;
	}

	
	
	/**
	 * creates an empty label used as a horizontal filler on the property page
	 * @param parent	the frame the filler will be displayed on.
	 * @param noOfCols	the number of columns the filler spans.
	 * @return	Label object created on the property page.
	 */
	private Label createHorizontalFiller(Composite parent, int noOfCols) {
		// An empty label: it shows nothing and only takes up a grid cell.
		Label label = new Label(parent, SWT.LEFT);
	
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		// The span is capped by the layout's one column, so the value 1 passed everywhere fills
		// the row.
		gd.horizontalSpan = noOfCols;
		label.setLayoutData(gd);
		return label;
	}	

	/**
	 * creates a label for the property page.
	 * @param parent	the frame the label will be displayed on.
	 * @param text		the text the label will say.
	 * @return Label object created on the property page.
	 */
	protected Label createLabel(Composite parent, String text) {
		Label result = new Label(parent, SWT.LEFT );
		result.setText(text);
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		result.setLayoutData(gd);
		return result;
	}

	
	/**
	 * creates a text box for the property page
	 * @param parent	the frame the textbox will be displayed on.
	 * @return	Text object created on the property page.
	 */
	private Text createTextField(Composite parent) {
		// The 400-pixel width hint sets the preferred width that the page is laid out around.
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		//set the width hint
		gd.widthHint = 400;
		text.setLayoutData(gd);
		return text;
	}
	
	/**
	 * Builds the multi-line, two-way scrolling field used for the SYSTSIN value, sized by hints of
	 * 100 by 100.
	 */
	private Text createTextEditField(Composite parent) {
		// Multi-line text keeps its line breaks, and they are stored unchanged as one property
		// string by setProps.
		Text text = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(gd);
		//set the size hints
		gd.widthHint = 100;
		// Setting hints after setLayoutData still works, because the control holds this same
		// GridData object rather than a copy.
		gd.heightHint = 100;
		return text;
	}
	

    /**
     * process the properties for a file
     * @param file     the IResource to handle
     */
    public void doProcessFileProps(IResource file) {
        // A file has no members, so only its own properties are written.
        setProps(file);
    }


    /**
     * process the properties for a folder
     * @param folder     the IResource to handle
     */
    public void doProcessFolderProps(IResource folder) {
        // Folders go through getMembers, which writes the folder itself and then recurses into its
        // children.
        getMembers(folder);
    }
    
    
    /**
     * process the properties for a project
     * @param file     the IResource to handle
     */
    public void doProcessProjectProps(IResource file) {
        getMembers(file);
    }


	/**
	 * Reads only the workspace preference store; the resource argument is not consulted, so
	 * per-resource properties play no part in defaults.
	 */
	public String getDefaultPreference(String sQName, IResource file) {
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		IPreferenceStore preferenceStore = fPBWorkspace.getPreferenceStore();
		// Default value is the empty string
		String sDefVal = "";
		// Return the value associated with the qualified name.
		sDefVal = preferenceStore.getString(sQName);
		// Maps a null from the store to the empty string, so callers can call equalsIgnoreCase
		// without a null check.
		if (sDefVal == null) {
			sDefVal = "";
		}
		return sDefVal;
	}


    /**
     * sets the page's properties on the resource and, for a folder or
     * project, recursively on its children (files, folders or projects).
     */
    public boolean getMembers(IResource container) {
        // Each recursive call has its own catch, so an exception inside one child folder's subtree
        // ends only that subtree and the loop here goes on with the next sibling.
        try {
	        IResource[] resources;
        	int childct= 0;
        	
        	// The container's own properties are written before its children, so a folder gets the
        	// values even when listing its members fails.
        	setProps(container);
        	if (container.getType() == IResource.FILE) {
        		
            } else {
	            // members(true) also lists phantom resources, and each listed member is processed
	            // by type below.
	            resources = ((IContainer) container).members(true);
	           
	            childct= resources.length;
	            // The three type tests are independent; a member of any other type is skipped
	            // without being written.
	            for (int i = 0; i < childct; i++) {
                
	            	// Projects appear only as members of the workspace root. When they do, each
	            	// project is handled like a folder: written and then recursed into.
	            	if (resources[i].getType() == IResource.PROJECT) {
	            		doProcessProjectProps(resources[i]);
	            	}
	            	if (resources[i].getType() == IResource.FOLDER) {
	            		doProcessFolderProps(resources[i]);
	            	}
	            	if (resources[i].getType() == IResource.FILE) {
	               		doProcessFileProps(resources[i]);
	            	}
	            }
            }
        
        }
        catch (Exception ex) {
            // The exception is only printed. The method still returns true, so performOk cannot
            // tell that part of the tree was not written.
            System.out.println("Threw exception trying to set properties");
        }
        // Always true, whether or not the traversal succeeded.
        return true;
    }



	// getPreference
	// reads the property from the resource or its parents, else the
	// preference, or the empty string if not set
	public String getPreference(String sQName, IResource file) {
		// The store is fetched here but used only after the parent walk finds nothing.
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		IPreferenceStore preferenceStore = fPBWorkspace.getPreferenceStore();		
		// Resource properties use PBPlugin.PB_ID as the qualifier with the key as local name,
		// while the preference store uses the key alone. setProperty builds the same qualified
		// name, so reads and writes match.
		QualifiedName qualifiedName = new QualifiedName(PBPlugin.PB_ID, sQName);
		// Default value is the empty string
		String sVal = "";
        IResource currentLevelResource = file;
		// The walk runs from the resource through its folders and project up to the root, whose
		// getParent returns null and ends the loop.
		while (currentLevelResource != null) {
		   try {
		     // For example, with an unset file inside a folder that stores "TRUE", the first pass
		     // reads null, the second reads "TRUE" and returns it.
		     sVal = currentLevelResource.getPersistentProperty(qualifiedName);
             // Empty strings are skipped as well as null. A text field saved empty by setProps
             // therefore falls through to the parent or the preference store, whereas a saved
             // "FALSE" stops the walk at that resource.
             if ((sVal != null) && (!sVal.equals(""))) return sVal;
		   } catch (CoreException ce) {      		      	  
		      // A read failure is logged and the walk goes on to the parent, not returning early.
		      PBPlugin.writeMsg(IStatus.ERROR,"*** CoreException getting Property:" + sQName,ce);		         
		   }
		   // move up one level
		   Object parentResourceObj = currentLevelResource.getParent();
		   // Moves up only when the parent is a resource, and ends the walk otherwise.
		   if ((parentResourceObj != null) && (parentResourceObj instanceof IResource))  {
			  currentLevelResource = (IResource)parentResourceObj;
		   } else {
			  currentLevelResource = null;
		   }
		}
		// Return the value associated with the qualified name.
		sVal = preferenceStore.getString(sQName);
		// Ensures the caller never gets null, so the result can be handed straight to setText or
		// equalsIgnoreCase.
		if (sVal == null) { 
			sVal = "";
		}
		return sVal;
	}
	
    
    //	Set the Grabbable properties of the control
	private void grabExcessSpace(Control ctrl) {
		// The layout data must be a GridData or null; null is left alone, with no GridData
		// created.
		GridData gd = (GridData) ctrl.getLayoutData();
		if (gd != null)
			gd.grabExcessHorizontalSpace = true;
	}
	
    /**
     * Initialize the values from the workspace
     */
	protected void initializeValues() {
	    								  					  

		//	This that sets the Text box contents with whatever the project property 
	    //  is set at or what the defaults is when the project hasn't
	    //  had the property set.
		IResource file = (IResource)getElement();
		// Each key here matches the key setProps writes, so what is saved is what this page reads
		// back.
		String RuntimeCICSboolean = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICS", file);
		String RuntimeUpdateCICSRegionboolean = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEUPDATECICSREGION", file);
		String RuntimeIMSboolean = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMS", file);
		String RuntimeCICSRegion = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICSREGIONID", file);
		String RuntimeDB2boolean = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2", file);
		String RuntimeDB2DBRM = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2DBRM", file);
		String RuntimeSYSTSIN = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMESYSTSIN", file);
		String RuntimeIMSRESLIB = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMSRESLIB", file);

		String RuntimeCoProcessorOptions = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSOROPTIONS", file);
        String RuntimeCoProcessorSteplib = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSTEPLIB", file);
        String RuntimeCoProcessorSyslib = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSYSLIB", file);
        String RuntimeTranslatorOptions = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATOROPTIONS", file);
        String RuntimeTranslatorSteplib = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSTEPLIB", file);
        String RuntimeTranslatorSyslib = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSYSLIB", file);
		String runtimeCICSTranslator = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDCICSTRANSLATOR", file);
        String runtimeDB2Coprocess = getPreference("com.ibm.ftt.ui.views.navigator.PBBLDDB2COPROCESS", file);
		
		// Every boolean below is true only for a stored value equal to TRUE ignoring case. For
		// example, "True" gives true, while "FALSE", "" or "yes" give false.
		boolean  dCicsTranslator, dDb2Coprocess,  RuntimeDB2, RuntimeCICS,RuntimeUpdateCICSRegion, RuntimeIMS; 
		
		// Safe to call on the result, because getPreference never returns null.
		if (runtimeCICSTranslator.equalsIgnoreCase("TRUE")){
		    dCicsTranslator = true;
			 }
				 else {
						 dCicsTranslator = false;
				 }

        if (runtimeDB2Coprocess.equalsIgnoreCase("TRUE")){
           dDb2Coprocess = true;
        }
        else {
            dDb2Coprocess = false;
        }

		if (RuntimeDB2boolean.equalsIgnoreCase("TRUE")){
		RuntimeDB2 = true;
		 }
			 else {
					 RuntimeDB2 = false;
			 }
			 
			 
		if (RuntimeCICSboolean.equalsIgnoreCase("TRUE")){
		  RuntimeCICS = true;
		 }
		 else {
				 RuntimeCICS = false;
		 }

		if (RuntimeUpdateCICSRegionboolean.equalsIgnoreCase("TRUE")){
		   RuntimeUpdateCICSRegion = true;
		}
		else {
				RuntimeUpdateCICSRegion = false;
		}
			 
			 
		if (RuntimeIMSboolean.equalsIgnoreCase("TRUE")){
		   RuntimeIMS = true;
		 }
		 else {
				 RuntimeIMS = false;
		 }

		// Controls are filled in an order that does not matter, because enablement is set
		// afterwards in one pass.
		PBBldRuntimeDB2Checkbox.setSelection(RuntimeDB2);
	    PBBldRuntimeDB2DBRMTextField.setText(RuntimeDB2DBRM);
	    PBBldRuntimeSYSTSINTextField.setText(RuntimeSYSTSIN);
	    ProjbldSaveRuntimeCICSCheckbox.setSelection(RuntimeCICS); 
	    PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(RuntimeUpdateCICSRegion); 
		ProjbldSaveRuntimeIMSCheckbox.setSelection(RuntimeIMS);
		PBBldRuntimeIMSRESLIBTextField.setText(RuntimeIMSRESLIB);
		PBBldRuntimeCICSRegionIDTextField.setText(RuntimeCICSRegion);
		
        // These two checkboxes are restored even though they gate no other controls.
        runtimeCICSTranslatorCheckbox.setSelection(dCicsTranslator);
        runtimeDB2CoprocessorCheckbox.setSelection(dDb2Coprocess); 	   
         
        PBBldRuntimeCoProcessorOptionsTextField.setText(RuntimeCoProcessorOptions);
        PBBldRuntimeCoProcessorSteplibTextField.setText(RuntimeCoProcessorSteplib); 	   
        PBBldRuntimeCoProcessorSyslibTextField.setText(RuntimeCoProcessorSyslib); 	   		
        PBBldRuntimeTranslatorOptionsTextField.setText(RuntimeTranslatorOptions); 	   
        PBBldRuntimeTranslatorSteplibTextField.setText(RuntimeTranslatorSteplib); 	   
        PBBldRuntimeTranslatorSyslibTextField.setText(RuntimeTranslatorSyslib); 	   

			 
		
		// Must follow the setSelection calls, because enablement depends on the checkbox states
		// just loaded.
		processCheckboxes();
    }
    
    
    
    /**
     * Restores the page's controls to the workspace preference values.
     */
    protected void performDefaults() {
    	

		// Mirrors initializeValues, but every value comes from the workspace preference store,
		// ignoring properties on the resource or its ancestors.
		boolean  RuntimeDB2, RuntimeCICS,RuntimeUpdateCICSRegion, RuntimeIMS; 

		boolean dCicsTranslator;
		boolean dDb2Coprocess;
		    	

		// The resource is passed along but not used by getDefaultPreference.
		IResource file = (IResource)getElement();
		// Only the controls change here; nothing is written to any resource until performOk runs
		// setProps.
		String RuntimeCICSboolean = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICS", file);
		String RuntimeUpdateCICSRegionboolean = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEUPDATECICSREGION", file);
		String RuntimeIMSboolean = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMS", file);
		String RuntimeIMSRESLIB = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMSRESLIB", file);
		String RuntimeCICSRegion = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICSREGIONID", file);
		String RuntimeDB2boolean = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2", file);
		String RuntimeDB2DBRM = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2DBRM", file);
		String RuntimeSYSTSIN = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMESYSTSIN", file);
		String runtimeCICSTranslator = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDCICSTRANSLATOR", file);
        String runtimeDB2Coprocess = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDDB2COPROCESS", file);

		String RuntimeCoProcessorOptions = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSOROPTIONS", file);
        String RuntimeCoProcessorSteplib = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSTEPLIB", file);
        String RuntimeCoProcessorSyslib = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSYSLIB", file);
        String RuntimeTranslatorOptions = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATOROPTIONS", file);
        String RuntimeTranslatorSteplib = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSTEPLIB", file);
        String RuntimeTranslatorSyslib = getDefaultPreference("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSYSLIB", file);
		if (RuntimeDB2boolean.equalsIgnoreCase("TRUE")){
		RuntimeDB2 = true;
		 }
			 else {
					 RuntimeDB2 = false;
			 }
			 
			 
		if (RuntimeCICSboolean.equalsIgnoreCase("TRUE")){
		  RuntimeCICS = true;
		 }
		 else {
				 RuntimeCICS = false;
		 }

		if (RuntimeUpdateCICSRegionboolean.equalsIgnoreCase("TRUE")){
		   RuntimeUpdateCICSRegion = true;
		}
		else {
				RuntimeUpdateCICSRegion = false;
		}
			 
			 
		if (RuntimeIMSboolean.equalsIgnoreCase("TRUE")){
		   RuntimeIMS = true;
		 }
		 else {
				 RuntimeIMS = false;
		 }

		if (runtimeCICSTranslator.equalsIgnoreCase("TRUE")){
		    dCicsTranslator = true;
			 }
				 else {
						 dCicsTranslator = false;
				 }

        if (runtimeDB2Coprocess.equalsIgnoreCase("TRUE")){
           dDb2Coprocess = true;
        }
        else {
            dDb2Coprocess = false;
        }

		// Same assignments as in initializeValues, so both paths leave the controls in the same
		// shape.
		PBBldRuntimeDB2Checkbox.setSelection(RuntimeDB2);
	    PBBldRuntimeDB2DBRMTextField.setText(RuntimeDB2DBRM);
	    PBBldRuntimeSYSTSINTextField.setText(RuntimeSYSTSIN);
	    ProjbldSaveRuntimeCICSCheckbox.setSelection(RuntimeCICS); 
	    PBBldRuntimeUpdateCICSRegionCheckbox.setSelection(RuntimeUpdateCICSRegion); 
		ProjbldSaveRuntimeIMSCheckbox.setSelection(RuntimeIMS);
		PBBldRuntimeIMSRESLIBTextField.setText(RuntimeIMSRESLIB);
		PBBldRuntimeCICSRegionIDTextField.setText(RuntimeCICSRegion);
        runtimeCICSTranslatorCheckbox.setSelection(dCicsTranslator);
        runtimeDB2CoprocessorCheckbox.setSelection(dDb2Coprocess); 	   
        PBBldRuntimeCoProcessorOptionsTextField.setText(RuntimeCoProcessorOptions);
        PBBldRuntimeCoProcessorSteplibTextField.setText(RuntimeCoProcessorSteplib); 	   
        PBBldRuntimeCoProcessorSyslibTextField.setText(RuntimeCoProcessorSyslib); 	   		
        PBBldRuntimeTranslatorOptionsTextField.setText(RuntimeTranslatorOptions); 	   
        PBBldRuntimeTranslatorSteplibTextField.setText(RuntimeTranslatorSteplib); 	   
        PBBldRuntimeTranslatorSyslibTextField.setText(RuntimeTranslatorSyslib); 	   

		
		
        // Enablement is recomputed, because restored checkbox states may differ from what the user
        // had set.
        processCheckboxes();
   		
        // Lets the base page run its own default handling after this page's controls are reset.
        super.performDefaults();
    }
    

    /**
     * Writes the page's values onto the selected resource and,
     * recursively, onto its members.
     */
    public boolean performOk() {

		// getElement is cast to IResource, so the page expects to be opened on resources.
		IResource file = (IResource)getElement();
		// Writes the current control values onto the selected resource and every descendant,
		// replacing properties set on them earlier.
		getMembers(file);
		return true;
    }



	/**
	 * Sets a property value of a resource. This just sets a property on a
	 * resource, ignoring whether the value changed or not.
	 *
	 * @param element IResource the property target 
	 * @param sQName the qualified name 
	 * @param sVal the String value
	 */
	public void setProperty(IResource element, String sQName, String sVal) {
		// The qualified name matches the one getPreference reads, so a value written here is found
		// by the parent walk.
		QualifiedName qualifiedName = new QualifiedName(PBPlugin.PB_ID, sQName);
		try {
			// A failure is logged and not rethrown, so setProps goes on to the remaining keys.
			element.setPersistentProperty(qualifiedName, sVal);
		} catch (CoreException ce) {      		      	  
         PBPlugin.writeMsg(IStatus.ERROR,"*** CoreException setting Property:" + sQName,ce);		         
	    }
	}




    /**
     * Writes all sixteen settings onto one resource. Every value is written whether or not its
     * control is enabled, so disabled fields still save their text.
     */
    public void setProps(IResource file) {
	    // Booleans are stored as the strings TRUE or FALSE, which the case-insensitive parsing in
	    // initializeValues reads back.
	    if (runtimeCICSTranslatorCheckbox.getSelection()) {
            setProperty(file, "com.ibm.ftt.ui.views.navigator.PBBLDCICSTRANSLATOR", "TRUE");
	    }else {
            setProperty(file, "com.ibm.ftt.ui.views.navigator.PBBLDCICSTRANSLATOR", "FALSE");
	    }

        if (runtimeDB2CoprocessorCheckbox.getSelection()) {
            setProperty(file, "com.ibm.ftt.ui.views.navigator.PBBLDDB2COPROCESS", "TRUE");
        }else {
            setProperty(file, "com.ibm.ftt.ui.views.navigator.PBBLDDB2COPROCESS", "FALSE");
        }
	    
	    if (PBBldRuntimeDB2Checkbox.getSelection()) {
	        setProperty(file, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2", "TRUE");
	    }else {
	        setProperty(file, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2", "FALSE");
	    }
	    
        // Text is stored as typed, including the empty string, which getPreference later treats as
        // unset and skips.
        setProperty(file, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2DBRM", PBBldRuntimeDB2DBRMTextField.getText());
        setProperty(file, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMESYSTSIN", PBBldRuntimeSYSTSINTextField.getText());
        setProperty(file, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICSREGIONID", PBBldRuntimeCICSRegionIDTextField.getText());	    
        
	    if (ProjbldSaveRuntimeCICSCheckbox.getSelection()) {
	        setProperty(file, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICS", "TRUE");
	    }else {
	        setProperty(file, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICS", "FALSE");
	    }
	    
	    if (PBBldRuntimeUpdateCICSRegionCheckbox.getSelection()) {
	     setProperty(file, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEUPDATECICSREGION", "TRUE");
	    }else {
	     setProperty(file, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEUPDATECICSREGION", "FALSE");
	    }
	    
	    if (ProjbldSaveRuntimeIMSCheckbox.getSelection()) {
	     setProperty(file, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMS", "TRUE");
	    }else {
	     setProperty(file, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMS", "FALSE");
	    }
	    
	    // Saved even when the IMS checkbox is cleared and this field is disabled.
	    setProperty(file, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMSRESLIB", PBBldRuntimeIMSRESLIBTextField.getText());
                    
	    setProperty(file, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSOROPTIONS", PBBldRuntimeCoProcessorOptionsTextField.getText());	    
	    setProperty(file, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSTEPLIB", PBBldRuntimeCoProcessorSteplibTextField.getText());	    
	    setProperty(file, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSYSLIB", PBBldRuntimeCoProcessorSyslibTextField.getText());	    
	    setProperty(file, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATOROPTIONS", PBBldRuntimeTranslatorOptionsTextField.getText());	    
	    setProperty(file, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSTEPLIB", PBBldRuntimeTranslatorSteplibTextField.getText());	    
	    setProperty(file, "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSYSLIB", PBBldRuntimeTranslatorSyslibTextField.getText());	    
	    
    }


    /**
     * Returns the members of a container, including phantoms, and an empty array for a file; it
     * writes nothing, unlike getMembers.
     */
    public IResource[] xgetMembers(IResource container) throws CoreException {
        IResource[] files;
    	
    	// A file yields an empty array rather than null, so callers can loop over the result
    	// directly.
    	if (container.getType() == IResource.FILE) {
    		return new IResource[0];
    	}
        files = ((IContainer) container).members(true);
        
        return files;
    }
    
    
	
  /**
   * These three handlers each re-run processCheckboxes, so dependent fields follow the new
   * checkbox state.
   */
  public void handleCICSChecked(SelectionEvent e) {
    processCheckboxes();
  }

  public void handleDB2Checked(SelectionEvent e) {
    processCheckboxes();
  }

  public void handleIMSChecked(SelectionEvent e) {
    processCheckboxes();
  }
  
  /**
   * Empty bodies: these selection events change no enablement.
   */
  public void handleCICSTranslatorChecked(SelectionEvent e) {}
  
  public void handleDB2CoprocessChecked(SelectionEvent e) {}

    /**
     * enables or disables the dependent controls according to the checkboxes
     */
    public void processCheckboxes() {
       	// The region ID field ends up enabled only when both checkboxes are selected. Clearing the
       	// outer one disables the region checkbox and the field, but keeps the region checkbox's
       	// selection.
       	if (ProjbldSaveRuntimeCICSCheckbox.getSelection() ) {
			PBBldRuntimeUpdateCICSRegionCheckbox.setEnabled(selectTrue);
			// Reached only when the outer checkbox is selected, so the region checkbox's own state
			// matters only then.
			if (PBBldRuntimeUpdateCICSRegionCheckbox.getSelection() ) {
				PBBldRuntimeCICSRegionIDTextField.setEnabled(selectTrue);
			}
			else {
				PBBldRuntimeCICSRegionIDTextField.setEnabled(selectFalse);
			}
		}
		else {
			PBBldRuntimeCICSRegionIDTextField.setEnabled(selectFalse);
			PBBldRuntimeUpdateCICSRegionCheckbox.setEnabled(selectFalse);
		}

		// One checkbox drives both the DBRM field and the multi-line field together.
		if (PBBldRuntimeDB2Checkbox.getSelection() ) {
			PBBldRuntimeDB2DBRMTextField.setEnabled(selectTrue);
			PBBldRuntimeSYSTSINTextField.setEnabled(selectTrue);
		}
		else {
			PBBldRuntimeDB2DBRMTextField.setEnabled(selectFalse);
			PBBldRuntimeSYSTSINTextField.setEnabled(selectFalse);
		}


		// Disabling the field keeps its text, which setProps still writes on OK.
		if (ProjbldSaveRuntimeIMSCheckbox.getSelection() ) {
			PBBldRuntimeIMSRESLIBTextField.setEnabled(selectTrue);
		}
		else {
			PBBldRuntimeIMSRESLIBTextField.setEnabled(selectFalse);
		}

	}

}
