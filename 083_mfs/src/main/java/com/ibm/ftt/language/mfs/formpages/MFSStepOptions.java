/*
 * Builds the editor for the MFS compile step: compile options, a second step name, the object,
 * listing and syslib data sets, and additional JCL. Each widget is registered with a helper under
 * a property key, and the helper loads and stores its value through that key; step name and data
 * set fields are forced to upper case. Listeners clear earlier messages for a field and, except
 * for compile options, rerun the matching validator. getOverridePropertyNames gives the keys
 * MFSFormPage enables for overrides in the procedures section.
 */
package com.ibm.ftt.language.mfs.formpages;

import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexSourceViewer;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class MFSStepOptions extends FormPageContent 
{
	public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2009. All Rights Reserved."
            + "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * The additional JCL editor is an LPEX JCL viewer, so it is registered with jclLpexHelper
	 * instead of textFieldHelper.
	 */
	private JCLLpexSourceViewer additionalJCL;
	private Text compileOptions;
    public Text mfsStep2nameTextField = null;
    public Text mfsOptionsTextField = null;
    public Text mfsAdditionalJCLTextField = null;
    public Text mfsListingOutputTextField = null;
    public Text mfsObjectDeckTextField = null;    
    public Text mfsSyslibTextField = null;
    
    /**
     * The parent and the inner composite each get a one-column grid that fills both directions.
     * Fields are filled before initializeValues because the helpers can only load values into
     * widgets already registered.
     */
    public void createContent(Composite parent)
    {        
            GridData data;
            GridLayout layout;                 
           
            data = new GridData(GridData.FILL_BOTH);
            parent.setLayoutData(data);
            layout = new GridLayout();
            layout.numColumns = 1;
            parent.setLayout(layout);
            
            Composite composite = new Composite(parent, SWT.NONE);
            layout = new GridLayout();
            layout.numColumns = 1;
            composite.setLayout(layout);
            data = new GridData(GridData.FILL_BOTH);
            composite.setLayoutData(data);
            fillComposite(composite);
            
            initializeValues();
    }
    
    public void fillComposite(Composite composite) 
   {                    
        // Attaches the context help topic for this panel.
        PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.mfs_step_options");
        
        toolkitHelper.createLabel(composite, PropertyPagesResources.BldMFSCompPreferencePage_CompileOptions);
	    compileOptions = toolkitHelper.createText(composite);
	    textFieldHelper.register(compileOptions, "HOST_COMPILE_OPTIONS");
	    // KeyUp fires only on typing, so loading a value does not trigger it. The data set fields
	    // use Modify, which SWT also fires on setText, so they are validated when initializeValues
	    // fills them.
	    compileOptions.addListener(SWT.KeyUp, event -> compileOptionsUpdated());
          
        toolkitHelper.createLabel(composite, PropertyPagesResources.BldMFSCompPreferencePage_Step2Name);
	    mfsStep2nameTextField = toolkitHelper.createText(composite);
	    textFieldHelper.register(mfsStep2nameTextField, "COMPILE_STEP2NAME");
	    // Keeps the step name upper case as it is typed.
	    textFieldHelper.forceUpperCase(mfsStep2nameTextField);
	    mfsStep2nameTextField.addListener (SWT.KeyUp, new Listener () {
	    	public void handleEvent (Event e) {
	    		handleStepName2Updated();
	    	}
	    });
   		
	    toolkitHelper.createLabel(composite, PropertyPagesResources.BldMFSCompPreferencePageFormatlibName);
	    mfsObjectDeckTextField = toolkitHelper.createDataSetText(composite);
		addDatasetField(mfsObjectDeckTextField); 
		textFieldHelper.register(mfsObjectDeckTextField, "OBJECT_DATASET");
		textFieldHelper.forceUpperCase(mfsObjectDeckTextField);
		mfsObjectDeckTextField.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event event) {
				handleObjLibUpdated();
			}
		});

		toolkitHelper.createLabel(composite, PropertyPagesResources.BldCBLCompPreferencePage_ListingOutputDataset);
		mfsListingOutputTextField = toolkitHelper.createDataSetText(composite);
		addDatasetField(mfsListingOutputTextField);		
		textFieldHelper.forceUpperCase(mfsListingOutputTextField);
		textFieldHelper.register(mfsListingOutputTextField, "LISTING_DATASET");
		mfsListingOutputTextField.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event event) {
				handleListingOutputUpdated();
				}
		});
		

      toolkitHelper.createLabel(composite, PropertyPagesResources.BldMFSCompPreferencePage_SyslibDataset);
       mfsSyslibTextField = toolkitHelper.createDataSetsText(composite);
	   addDatasetField(mfsSyslibTextField);
	   textFieldHelper.forceUpperCase(mfsSyslibTextField);
	   textFieldHelper.register(mfsSyslibTextField, "COMPILE_SYSLIB");
	   mfsSyslibTextField.addListener(SWT.Modify, new Listener() {
	   public void handleEvent(Event event) {
		   handleSyslibUpdated();
		   }
			});
				
	   toolkitHelper.createLabel(composite, PropertyPagesResources.BldGoPreferencePage_AdditionalJCL, GridData.HORIZONTAL_ALIGN_FILL);
	   additionalJCL = toolkitHelper.createJCLLpexText(composite);
	   jclLpexHelper.register(additionalJCL, "COMPILE_ADDITIONAL_JCL");
   }
    
    /**
     * Compile options are free text, so only old messages are cleared and nothing is validated.
     */
    private void compileOptionsUpdated() {
        messageHelper.clearMessages(compileOptions);
           
    }
    /**
     * Clearing first drops messages from the previous text, so only the outcome of this validation
     * shows.
     */
    protected void handleStepName2Updated() {
        messageHelper.clearMessages(mfsStep2nameTextField);
        validator.validateProcAndStepName(mfsStep2nameTextField);
    }

    protected void handleObjLibUpdated() {
        messageHelper.clearMessages(mfsObjectDeckTextField);
        validator.validateDataSets(mfsObjectDeckTextField);
    }

    protected void handleListingOutputUpdated() {
        messageHelper.clearMessages(mfsListingOutputTextField);
        validator.validateDataSets(mfsListingOutputTextField);
    }
    
    protected void handleSyslibUpdated() {
        messageHelper.clearMessages(mfsSyslibTextField);
        validator.validateDataSets(mfsSyslibTextField);
    }
    
    /**
     * Loads stored or overridden values into every widget registered with each helper.
     */
    protected void initializeValues() {
        textFieldHelper.initialize();
        jclLpexHelper.initialize();
    }
	
	/**
	 * Lists the property names that can be overridden on this page, including the procedure and
	 * step name keys that createProcs uses; the additional JCL entries are "ADDITIONAL_JCL" and
	 * "COMPILE_ADDITIONAL_JCL", the key the editor is registered as.
	 */
	public static String[] getOverridePropertyNames() {
	    // A new array is built on each call, so a caller that changes it does not affect others.
	    // MFSFormPage passes it to enableOverrides for the procedures section.
	    return new String[] {"HOST_COMPILE_OPTIONS", "COMPILE_JCL_PROCEDURE_NAME", "COMPILE_STEPNAMES", "COMPILE_STEP2NAME", "OBJECT_DATASET", "LISTING_DATASET", "COMPILE_SYSLIB", "ADDITIONAL_JCL", "COMPILE_ADDITIONAL_JCL"} ;
	}
}
