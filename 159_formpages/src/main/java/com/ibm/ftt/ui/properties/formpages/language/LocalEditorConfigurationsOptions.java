package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor;
import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.Section;

public class LocalEditorConfigurationsOptions extends FormPageContent{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights " +
	"reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
	"GSA ADP Schedule Contract with IBM Corp.";
	private static final String EXTENSION_POINT_ID = "com.ibm.systemz.editor.preprocessorBehavior";
	 private static final String EXTENSION_LANGUAGE_COBOL = "COBOL"; //$NON-NLS-1$
	    private static final String EXTENSION_LANGUAGE_PL1 = "PLI"; //$NON-NLS-1$
	    private static final String EXTENSION_LANGUAGE_TYPE = "type"; //$NON-NLS-1$
	    private static final String EXTENSION_LANGUAGE = "language"; //$NON-NLS-1$
	    private static final String EXTENSION_BEHAVIOR = "preprocessorBehavior"; //$NON-NLS-1$
	   


	private Text localPath; 
	private Text remotePath;
	private Section section;
	private Combo systemCombo;
	private Section preprocessorOverallSection;
	private Section extensionPreprocessorSection;
	private Combo extensions;
	private Link localPreprocessorsLink;
	private Button useLocal;
	private Button useExtension;
	private boolean showExtensions = false;
	
	/*
	 * The big composite contains the Files Lookup Paths sections (local and remote) and the
	 * Preprocessor Configuration section, which in turn holds the Extension Preprocessor Configuration section.
	 * The Preprocessor configuration option has the following:
	 * Radio button:  Use local Preprocessor configuration
	 * Composite:  
	 * 		if there are extensions
	 * 		Radio button:  Use Extension Preprocessor Configuration
	 * 		Composite:
	 * 			Extension Preprocessor Configuration section which holds a combo
	 * 
	 * 		if no extensions
	 * 		Hide the Radio button and use local is selected
	 */
	@Override
	public void createContent(Composite parent) {
		//Used to hold all of the sections
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		parent.setLayout(layout);
		parent.setLayoutData(new GridData(GridData.GRAB_VERTICAL));
		
		//Add the title label for the file lookup paths
		Label pLabel = toolkitHelper.createLabel(parent, PropertyPagesResources.Editor_Config_Files_Lookup_Paths);
		GridData ldata = new GridData();
		ldata.horizontalSpan = 2;
		pLabel.setLayoutData(ldata);

		//Add the local section for file look up paths
		Section localSection = toolkitHelper.createSection(parent, Section.TWISTIE | Section.TITLE_BAR);
		localSection.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.FILL_HORIZONTAL));
		localSection.setText(PropertyPagesResources.Editor_Config_Files_Lookup_Paths_Local);
		//Only one client (this section holds all the local widgets)
		Composite localParent = (Composite)localSection.getClient();	
		GridLayout localLayout = new GridLayout();
		localLayout.numColumns = 3;
		localParent.setLayout(localLayout);
		localParent.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.FILL_HORIZONTAL));

		//Add the local files label and input spot
		Label localFilesLabel = toolkitHelper.createLabel(localParent, PropertyPagesResources.Editor_Config_Files_Lookup_Paths_Local_Label);
		ldata = new GridData();
		ldata.horizontalSpan = 1;
		localFilesLabel.setLayoutData(ldata);
		toolkitHelper.createSeparator(localParent);
		localPath = toolkitHelper.createText(localParent);
		textFieldHelper.register(localPath, "PROGRAM_LOOKUP_PATH"); //$NON-NLS-1$
		textFieldHelper.setInfoHelp(localPath,MessageFormat.format(PropertyPagesResources.Editor_Config_Files_Lookup_Paths_Tooltip, getConcatChar()));	
		localPath.setVisible(true);
		localPath.setFocus();

		
		//Add two labels with no text.  Done to keep the formating neat
		pLabel = toolkitHelper.createLabel(parent, ""); //$NON-NLS-1$
		ldata = new GridData();
		ldata.horizontalSpan = 2;
		pLabel.setLayoutData(ldata);
		pLabel = toolkitHelper.createLabel(parent, ""); //$NON-NLS-1$
		ldata = new GridData();
		ldata.horizontalSpan = 2;
		pLabel.setLayoutData(ldata);
		

		//Add a remote section after the local section
		Section remoteSection = toolkitHelper.createSection(parent, Section.TWISTIE | Section.TITLE_BAR);
		remoteSection.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.FILL_HORIZONTAL));
		remoteSection.setText(PropertyPagesResources.Editor_Config_Files_Lookup_Paths_Remote);
		//Only one client (this section holds all the remote widgets)
		Composite remoteParent = (Composite)remoteSection.getClient();	
		GridLayout remoteLayout = new GridLayout();
		remoteLayout.numColumns = 3;
		remoteParent.setLayout(remoteLayout);
		remoteParent.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		//Allow the user to select a connection
		createSystemControls(remoteParent);

		//Create the label and text box for the remote listing
		Label remoteFilesLabel = toolkitHelper.createLabel(remoteParent, PropertyPagesResources.Editor_Config_Files_Lookup_Paths_Remote_Label);
		ldata = new GridData();
		ldata.horizontalSpan = 1;
		remoteFilesLabel.setLayoutData(ldata);
		remotePath = toolkitHelper.createDataSetsText(remoteParent);		
		textFieldHelper.register(remotePath, "REMOTE_PROGRAM_LOOKUP_PATH"); //$NON-NLS-1$
	
		if (remoteSection!=null){
			remoteSection.setExpanded(true);
		}
		
		//Create the overall section component
		//Add the preprocessor configuration section
		Composite preprocessorComposite = createSection(parent, PropertyPagesResources.Preprocessor_Config_Preprocessor_Configuration_Section);
		// createSection stores the section it builds in the shared section field, so it must be
		// copied out here before the next createSection call overwrites it.
		preprocessorOverallSection=section;
		
		//Select one of the following
		
		toolkitHelper.createLabel(preprocessorComposite, PropertyPagesResources.Preprocessor_Config_Choose_Config, GridData.HORIZONTAL_ALIGN_FILL);
		toolkitHelper.createLabel(preprocessorComposite, "",GridData.HORIZONTAL_ALIGN_FILL); //$NON-NLS-1$

		//Use local
		useLocal = toolkitHelper.createButton(preprocessorComposite,PropertyPagesResources.Preprocessor_Config_Use_Local, SWT.RADIO);
		useLocal.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e) {
				useLocalUpdated();										
			}		
		});
		
		//Use extension
		useExtension = toolkitHelper.createButton(preprocessorComposite,PropertyPagesResources.Preprocessor_Config_Use_Extension, SWT.RADIO);
		useExtension.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e) {
				useExtensionUpdated();						
			}		
		});
		
		//Seperator
		toolkitHelper.createLabel(preprocessorComposite, "",GridData.HORIZONTAL_ALIGN_FILL); //$NON-NLS-1$
		
		//Add Local preprocessor configuration link
		localPreprocessorsLink = new Link(preprocessorComposite, SWT.NONE);
		localPreprocessorsLink.setText(PropertyPagesResources.Preprocessor_Config_Local_Preprocessor_Link);
		localPreprocessorsLink.setLayoutData(new GridData());
		localPreprocessorsLink.addSelectionListener(new SelectionListener(){

			public void widgetDefaultSelected(SelectionEvent se) {
				widgetSelected(se);
				
			}

			public void widgetSelected(SelectionEvent se) {
				IEditorPart editorPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();        
               if(editorPart instanceof PropertyGroupFormEditor){         	  
            	 FormEditor editor= ((PropertyGroupFormEditor) editorPart);
            	 // The preprocessor link jumps to the matching section based on the title of the
            	 // active page, COBOL or PL/I; other titles do nothing.
            	 if (editor.getActivePageInstance().getTitle().equalsIgnoreCase("COBOL")){
            	    //get the link for cobol
            		 editor.selectReveal("S&R CLP");
            	 }
            	 else if (editor.getActivePageInstance().getTitle().equalsIgnoreCase("PL/I")){
            		 editor.selectReveal("S&R PLP");
            	 }
               }
				
			}
			
		});
		localPreprocessorsLink.setVisible(false);
		
		
	
		
		//Extension preprocessor configuration
		Composite extensionComposite = createSection(preprocessorComposite, PropertyPagesResources.Preprocessor_Config_Extension_Preprocessor_Configuration);
		//Get the section
		extensionPreprocessorSection = section;
		extensionPreprocessorSection.setVisible(false);

		toolkitHelper.createLabel(extensionComposite, PropertyPagesResources.Preprocessor_Config_Extension_Preprocessor, GridData.HORIZONTAL_ALIGN_FILL);
		extensions = toolkitHelper.createCombo(extensionComposite);		
		 extensions.addListener(SWT.Selection, new Listener()
         { 
               public void handleEvent(Event e)
               {			      
                 //get the selected item
            	   if (extensions.getSelectionIndex() > -1){
		            // Item data is keyed by the index as a string, matching the keys written by
		            // fillCombo.
		            Object data=extensions.getData(extensions.getSelectionIndex()+""); //$NON-NLS-1$
		            if (data!=null){
		            	instanceHelper.setValue("EXTENSION_PREPROCESSOR_ID", data.toString()); //$NON-NLS-1$
		            }
            	   }
		          extensionsUpdated();
               }
         });	
		//	 Add the list of extensions to the combo list
		if (getInstance().getCategory().getName().equals("COBOL_SETTINGS")) { //$NON-NLS-1$
			fillCombo(extensions, true);	
		}
		else if (getInstance().getCategory().getName().equals("PLI_SETTINGS")) { //$NON-NLS-1$
			fillCombo(extensions, false);
		}

		extensions.setLayoutData(new GridData());

		// Must run after the combo is filled and both radio buttons exist, since it selects saved
		// values in them and sets visibility.
		initializeValues();
	}

	protected void useLocalUpdated() {	

		instanceHelper.setBooleanValue("USE_LOCAL_PREPROCESSORS", useLocal.getSelection()); //$NON-NLS-1$

		
		// Radio buttons in one composite normally deselect each other, but this clears the other
		// one explicitly and calls its handler so its stored flag is written as false too. The
		// recursion stops because the other handler then sees this button still selected but
		// itself cleared.
		if (useLocal.getSelection() && useExtension.getSelection()){
			useExtension.setSelection(false);
			useExtensionUpdated();
		}
		
		if (useLocal.getSelection()){
			updatePreprocessorSection(0);
			managedForm.getForm().reflow(true);
		}

	}
	
	protected void useExtensionUpdated() {

		instanceHelper.setBooleanValue("USE_EXTENSION_PREPROCESSOR", useExtension.getSelection()); //$NON-NLS-1$

		
		// Mirrors useLocalUpdated: clears the local button and stores its flag as false before
		// showing the extension section.
		if (useExtension.getSelection() && useLocal.getSelection()){
			useLocal.setSelection(false);
			useLocalUpdated();
		}
		

		if (useExtension.getSelection()){
			updatePreprocessorSection(1);
			managedForm.getForm().reflow(true);
		}

	}
	
	/**
	 * x is 0 for local and 1 for extension. Setting exclude alongside visibility removes hidden
	 * controls from the grid layout so they leave no empty space.
	 */
	protected void updatePreprocessorSection(int x){
		
		//local
		useExtension.setVisible(showExtensions);
		((GridData)useExtension.getLayoutData()).exclude = !showExtensions;
		
		localPreprocessorsLink.setVisible(x==0);
		((GridData)localPreprocessorsLink.getLayoutData()).exclude = (x!=0);
		
		
		//Extension
		//Extension section should only show up if selected and if showExtensions
		extensionPreprocessorSection.setVisible((x==1 && showExtensions));
		((GridData)extensionPreprocessorSection.getLayoutData()).exclude = (x!=1 || !showExtensions) ;

		if (x==1){
			extensionsUpdated();
		}
		else{
			// Leaving the extension option drops any combo validation error so it no longer blocks
			// the page.
			messageHelper.clearMessages(extensions);
		}
		
		// Relayout is needed after changing exclude flags; the callers also reflow the whole form
		// since the section height changes.
		preprocessorOverallSection.layout(true);
	}
	
	protected void extensionsUpdated() {	
		//clear the message
		messageHelper.clearMessages(extensions);
		
		//force validation on the extension
		validator.validateValueSpecified(extensions);	
		validator.validateComboNotEmpty(extensions,PropertyPagesResources.Preprocessor_Config_Extension_Preprocessor_Missing);
		//validate that the id for the extension preprocessor exists
		String id = instanceHelper.getValue("EXTENSION_PREPROCESSOR_ID"); //$NON-NLS-1$
		// A saved id with no matching combo item means the extension is no longer installed or no
		// longer applies to this language, so an error names that id.
		if( id != null && extensions.getSelectionIndex() == -1) {
			messageHelper.displayErrorMessage(PropertyPagesResources.bind(PropertyPagesResources.Preprocessor_Config_Extension_Preprocessor_Id_Missing, id), extensions);
		}
		
		
		
	}

	
	
	private void initializeValues(){
		//expand section
		if (section!=null){
			section.setExpanded(true);
		}
		textFieldHelper.initialize();
		
		// Special case, need to initialize the combobox
		String system = instanceHelper.getValue("REMOTE_PROGRAM_LOOKUP_PATH_SYSTEM"); //$NON-NLS-1$
		// An empty or missing stored system selects index 0, the no-connection entry. A stored
		// name no longer in the list gives indexOf -1, which leaves the combo without a selection.
		if (systemCombo != null){
			if ((system!=null && !system.equals("")) ){ //$NON-NLS-1$
			systemCombo.select(systemCombo.indexOf(system));
			}
			else{
				systemCombo.select(0);
			}
		}
		
		boolean local = instanceHelper.getBooleanValue(
		"USE_LOCAL_PREPROCESSORS"); //$NON-NLS-1$

		boolean extension = instanceHelper.getBooleanValue("USE_EXTENSION_PREPROCESSOR"); //$NON-NLS-1$
		
		String id = instanceHelper.getValue("EXTENSION_PREPROCESSOR_ID"); //$NON-NLS-1$
		// showExtensions is forced on when a stored id exists and the extension option was saved
		// as in use, so the saved choice stays visible even if fillCombo found no matching
		// extension for this language.
		if (id!=null){
			
			if (extension){
				showExtensions=true;
			}
			//Search for the combo box
			for (int i =0; i < extensions.getItemCount(); i++){
				//get the data stored in the combo
				Object data = extensions.getData(i+""); //$NON-NLS-1$
				if (data!=null && data.equals(id) ){
					extensions.select(i);
					break;
				}
			}
		}
		
		// With neither option stored, local is the default so one radio button is always selected.
		if (!local && !extension){
			local=true;
		}
		
		useLocal.setSelection(local);
		useExtension.setSelection(extension);

		// Local wins if both flags were stored as true; the section is only updated for one of the
		// two states.
		if (useLocal.getSelection()){
			updatePreprocessorSection(0);
		}
		else if (useExtension.getSelection()){
			updatePreprocessorSection(1);
		}
		
		
	}
	
	
	protected Composite createSection(Composite parent, String text) {
		section = toolkitHelper.createSection(parent,
				Section.TWISTIE | Section.TITLE_BAR);
		section.setText(text);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		section.setLayout(layout);
		GridData data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = GridData.FILL;
		section.setLayoutData(data);
		Composite composite = (Composite) section.getClient();
		composite.setLayout(layout);
		composite.setLayoutData(data);
		return composite;
	}

	/*
	 * Return a list of property names provided by this group
	 */
	public static String[] getOverridePropertyNames() {
		// Property names this page reads and writes; they must match the keys used with
		// instanceHelper and textFieldHelper above.
		return new String[] {  
				"PROGRAM_LOOKUP_PATH", //$NON-NLS-1$
				"REMOTE_PROGRAM_LOOKUP_PATH", //$NON-NLS-1$
				"REMOTE_PROGRAM_LOOKUP_PATH_SYSTEM", //$NON-NLS-1$
				"USE_LOCAL_PREPROCESSORS", //$NON-NLS-1$
				"USE_EXTENSION_PREPROCESSOR", //$NON-NLS-1$
				"EXTENSION_PREPROCESSOR_ID" //$NON-NLS-1$
				};

	}

	protected void createSystemControls(Composite parent) {

				Label systemLabel = new Label(parent,SWT.NONE);
				systemLabel.setText(PropertyFormPageResources.Connection_name_label);
				systemLabel.setEnabled(true);	
	  			GridData ldata = new GridData();
	  			ldata.horizontalSpan = 1;
	  			systemLabel.setLayoutData(ldata);
	  			
	  			systemCombo = toolkitHelper.createCombo(parent);
	  			GridData comboData =  new GridData(GridData.FILL_HORIZONTAL);
	  			comboData.horizontalSpan = 1;  			
	  			systemCombo.setLayoutData(comboData);
	  			
	  			// Index 0 is reserved for the no-connection entry, so system names start at index
	  			// 1.
	  			ZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems(true);
				systemCombo.add(PropertyFormPageResources.Remote_System_No_Connection);
				for (int i=0; i<systems.length; i++){
					systemCombo.add(systems[i].getName());
				}
				
				systemCombo.addSelectionListener(new SelectionListener() {
					public void widgetDefaultSelected(SelectionEvent event) {}
					
					public void widgetSelected(SelectionEvent event) {
						// The no-connection entry is stored as an empty string, matching how
						// initializeValues treats an empty value as index 0.
						String sysValue = ""; //$NON-NLS-1$
						// Make sure we set the model value to "" instead
						// of the ui string for None
						if (!systemCombo.getText().equals(
								PropertyFormPageResources.Remote_System_No_Connection)) {
							sysValue = systemCombo.getText();
						} else {
							// Clear the remote path since "None" was selected
							remotePath.setText(""); //$NON-NLS-1$
						} 
						
						instanceHelper.setValue("REMOTE_PROGRAM_LOOKUP_PATH_SYSTEM", sysValue); //$NON-NLS-1$
					}
				});
				
	  			//extra label for table layout
				new Label(parent, SWT.NONE);

	}

	public String getConcatChar() {
		String concatenationChar;
		// The separator in the lookup path tooltip is a colon on Linux and a semicolon elsewhere,
		// matching the platform path-list convention.
		if (System.getProperty("os.name").startsWith("Linux")) {   //$NON-NLS-1$   //$NON-NLS-2$
			concatenationChar = ":";
		}else {
			concatenationChar = ";";
		}			
		return concatenationChar;
	}
	
    /**
	 * Fill the given combo with the available IDs for preprocessor extensions
	 * @param combo
	 */
	protected void fillCombo(Combo combo, boolean forCobol) {
		IExtensionRegistry registry = Platform.getExtensionRegistry();

		IExtensionPoint ep = registry.getExtensionPoint(EXTENSION_POINT_ID);
		IExtension[] extensions = ep.getExtensions();
		for (int i = 0; i < extensions.length; i++) {
			IExtension extension = extensions[i];
			IConfigurationElement[] configElements = extension
					.getConfigurationElements();
			// Extensions without a unique identifier are skipped because the id is what gets
			// stored in EXTENSION_PREPROCESSOR_ID.
			if (extension.getUniqueIdentifier() != null) {
				for (int j = 0; j < configElements.length; j++) {
					IConfigurationElement element = configElements[j];
					if (element.getName().equalsIgnoreCase(EXTENSION_BEHAVIOR)) {
						String id = extension.getUniqueIdentifier();
						String name = extension.getLabel();
						// The label is optional; the id is shown instead, so the combo never gets
						// a null item.
						if (name == null) {
							// no need to have a label
							name = id;
						}
						//determine if this behavior extension should be 
						//added to the combo.  The properties for the
						//projects can specify that two different 
						//extensions should be used for cobol and 
						//pli so limit the list
						boolean addToCombo = false;
						//Get all children with the language tag
						for (IConfigurationElement e : element.getChildren(EXTENSION_LANGUAGE)) {
							String type = e.getAttribute(EXTENSION_LANGUAGE_TYPE);
							if (type != null) {
								if (type.equals(EXTENSION_LANGUAGE_COBOL) && forCobol){
									addToCombo = true;
								}
								else if (type.equals(EXTENSION_LANGUAGE_PL1) && !forCobol){
									addToCombo = true;
								}
							}
						}
						if (addToCombo){
							// The combo index, as a string key, maps to the extension id; setData
							// must run before add so getItemCount is the index the new item will
							// get, e.g. with two items the third is keyed "2". The selection
							// listener and initializeValues read the id back with the same
							// index-string key.
							combo.setData(combo.getItemCount() + "", id); //$NON-NLS-1$
							combo.add(name);
							// Any matching extension makes the Use Extension radio button visible;
							// if none match for this language it stays hidden and only the local
							// option is offered.
							this.showExtensions = true;
						}
					}
				}
			}
		}
	}

}
