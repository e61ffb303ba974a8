/*
 * Builds the form content that sets the program lookup path and chooses how source is
 * preprocessed: locally, through a preprocessor contributed by an extension, or by a remote
 * script. createContent lays out the parent, fillComposite builds every section and widget, and
 * initializeValues then loads the stored properties and picks a radio state. Each radio handler
 * writes its boolean property, clears the other two buttons through their own handlers, and calls
 * updatePreprocessorSection to show the matching panel and revalidate its fields. Text fields are
 * bound to property keys through textFieldHelper, while the extension combo maps item index
 * strings to extension ids through widget data. createSection stores each new Section in
 * currentSection, so callers must read that field right after each call.
 */
package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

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
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Preprocessor configuration content for the COBOL and PL/I property pages
 */
public class PreprocessorConfiguration extends FormPageContent {

	/**
	 * This is the copyright statement.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Ltd, 5724-T07, Copyright Acme Ltd 2011. All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";//$NON-NLS-1$

	 /**
	  * Extension point that fillCombo queries for contributed preprocessor behaviors.
	  */
	 private static final String EXTENSION_POINT_ID = "com.ibm.systemz.editor.preprocessorBehavior";
	    /**
	     * The next values are element and attribute names, and language type values, matched
	     * exactly against extension configuration elements in fillCombo.
	     */
	    private static final String EXTENSION_LANGUAGE_COBOL = "COBOL";
	    private static final String EXTENSION_LANGUAGE_PL1 = "PLI";
	    private static final String EXTENSION_LANGUAGE_TYPE = "type";
	    private static final String EXTENSION_LANGUAGE = "language";
	    private static final String EXTENSION_BEHAVIOR = "preprocessorBehavior";
	    private Button useLocal;
	    private Button useRemote;
	    private Button useExtension;
	    private Text rexx;
	    private Text output;
	    private Text hlq;
	    private Text parameters;
	    private Link localPreprocessorsLink;
	    /**
	     * Holds the Section built by the latest createSection call, and is overwritten by each
	     * later call.
	     */
	    private Section currentSection;
	    private Section extraSection;
	    private Composite parent;
	    private Section remotePreprocessorSection;
	    private Section extensionPreprocessorSection;
	    private Section preprocessorOverallSection;
	    private Text programLookupPath;
	    private Combo extensions;
	    /**
	     * Becomes true when fillCombo adds at least one item, or when a stored extension setting
	     * is found. It decides whether the extension radio button and its section are shown at
	     * all.
	     */
	    private boolean showExtensions = false;  
	    private Hyperlink proceduresAndStepsHyperLink;
	    private FormToolkit toolkit;

	@Override
	public void createContent(Composite parent) {

		// The parent gets a one-column grid that fills all space, so the single child composite
		// can stretch.
		GridData data = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(data);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		parent.setLayout(layout);
		
		// create composite
		Composite composite = new Composite(parent, SWT.NULL);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, 
		  "com.ibm.etools.zoside.infopop.ecfg0001"); //$NON-NLS-1$
		
		layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		data = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(data);

		// The toolkit must be set before fillComposite, because the procedures and steps hyperlink
		// is created with it.
		toolkit = managedForm.getToolkit();
		fillComposite(composite);
		// Runs after fillComposite because it reads and selects the widgets built there.
		initializeValues();
	}
	/**
	 * Fill the composite
	 */
	private void fillComposite(Composite composite)
	  {
		  // create section with Program/Lookup Path settings
		  Composite lookupSection = createSection(composite, PropertyPagesResources.Editor_Config_Files_Lookup_Paths_Section);

		  // Program/Lookup Path field
		  Label label = toolkitHelper.createLabel(lookupSection, PropertyPagesResources.Editor_Config_Files_Lookup_Paths);
		  GridData data = new GridData();
		  data.horizontalSpan = 2;
		  label.setLayoutData(data);

		  // The lookup path is forced to upper case and stored under the PROGRAM_LOOKUP_PATH key
		  // by the text field helper.
		  programLookupPath = toolkitHelper.createDataSetsText(lookupSection);
		  addDatasetField(programLookupPath);
		  textFieldHelper.forceUpperCase(programLookupPath);
		  textFieldHelper.register(programLookupPath, "PROGRAM_LOOKUP_PATH"); //$NON-NLS-1$
		  // A Modify listener runs on any change to the text, so the data set check in
		  // pathLibrariesUpdated follows every edit.
		  programLookupPath.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event e)
 {
		      pathLibrariesUpdated();
		    }

		  });
		 
		  toolkitHelper.createLabel(composite, "", GridData.HORIZONTAL_ALIGN_FILL); //$NON-NLS-1$
			
			proceduresAndStepsHyperLink = toolkit.createHyperlink(lookupSection, PropertyUIResources.PropertySetSearchLibraries_proceduresAndStepsHyperLink, SWT.WRAP);
			proceduresAndStepsHyperLink.addHyperlinkListener(new HyperlinkAdapter() {
				
			  public void linkActivated(HyperlinkEvent e)
                { 
					revealProceduresAndStepsPage();
                }

			});
		  
		  
		  // create section to choose what kind of preprocessor
		  Composite configSection = createSection(composite, PropertyPagesResources.Preprocessor_Config_Preprocessor_Configuration_Section);
		  // Captured at once, because the createSection calls for the remote and extension panels
		  // overwrite currentSection.
		  preprocessorOverallSection = currentSection;
		
		  // choose preprocessors
		  toolkitHelper.createLabel(configSection, PropertyPagesResources.Preprocessor_Config_Choose_Config, GridData.HORIZONTAL_ALIGN_FILL);
		  toolkitHelper.createLabel(configSection, "", GridData.HORIZONTAL_ALIGN_FILL); //$NON-NLS-1$
		  
		  // Each radio handler reads getSelection, so it runs both for the button being selected
		  // and for the one being deselected.
		  useLocal = toolkitHelper.createButton(configSection, PropertyPagesResources.Preprocessor_Config_Use_Local, SWT.RADIO);
		  useLocal.addListener (SWT.Selection, new Listener () {
			public void handleEvent(Event e)
 {
		      useLocalUpdated();
		    }

		  });
		  
		  useExtension = toolkitHelper.createButton(configSection, PropertyPagesResources.Preprocessor_Config_Use_Extension, SWT.RADIO);
		  useExtension.addListener(SWT.Selection, new Listener () {
			public void handleEvent(Event e)
 {
  				useExtensionUpdated();
			   }
			  });
  		  
		  useRemote = toolkitHelper.createButton(configSection, PropertyPagesResources.Preprocessor_Config_Use_Remote, SWT.RADIO);
		  useRemote.addListener (SWT.Selection, new Listener () {
			public void handleEvent(Event e)
 {
		      useRemoteUpdated();
		    }
		  });
		  
		  toolkitHelper.createLabel(configSection, "", GridData.HORIZONTAL_ALIGN_FILL); //$NON-NLS-1$
		  
		  // The link jumps to the editor page where local preprocessors are set. It starts hidden,
		  // and updatePreprocessorSection shows it only for panel 0.
		  localPreprocessorsLink = new Link(configSection, SWT.NULL);
		  localPreprocessorsLink.setText(PropertyPagesResources.Preprocessor_Config_Local_Preprocessor_Link);
		  localPreprocessorsLink.setLayoutData(new GridData());
		  localPreprocessorsLink.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent se)
 {
		      widgetSelected(se);
		    }

			public void widgetSelected(SelectionEvent se)
 {
			// Acts only when the active editor is a PropertyGroupFormEditor. The active page
			// title, compared without case, picks the page to reveal, and titles other than COBOL
			// or PL/I do nothing.
			IEditorPart editorPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
			if (editorPart instanceof PropertyGroupFormEditor) {
				FormEditor editor = (FormEditor) editorPart;
					if (editor.getActivePageInstance().getTitle()
							.equalsIgnoreCase("COBOL")) { //$NON-NLS-1$
						editor.selectReveal("S&R CLP");//$NON-NLS-1$
					} else if (editor.getActivePageInstance().getTitle()
							.equalsIgnoreCase("PL/I")) { //$NON-NLS-1$
						editor.selectReveal("S&R PLP");//$NON-NLS-1$
		      }
			}
			
		    }
		  });
		  localPreprocessorsLink.setVisible(false);
		  
		  // create section that is used if "Remote" is selected
		  Composite remoteComposite = createSection(configSection, PropertyPagesResources.Preprocessor_Config_Remote_Preprocessor_Configuration);
		  // Remote panel starts hidden, and updatePreprocessorSection shows it only for panel 2.
		  remotePreprocessorSection = currentSection;
		  remotePreprocessorSection.setVisible(false);
		  
		  // REXX invoking script
		  toolkitHelper.createLabel(remoteComposite, PropertyPagesResources.Preprocessor_Config_REXX_Invoking_Preprocessor, GridData.HORIZONTAL_ALIGN_FILL);
		  rexx = toolkitHelper.createText(remoteComposite);
		  textFieldHelper.forceUpperCase(rexx);
		  textFieldHelper.register(rexx, "SCRIPT_INVOKING_PREPROCESSOR"); //$NON-NLS-1$
		  // Validation runs on key release instead of on Modify. updatePreprocessorSection(2) also
		  // calls rexxUpdated, so the check runs when the remote panel is shown.
		  rexx.addListener(SWT.KeyUp, new Listener () {
				public void handleEvent(Event e)
	 {
			      rexxUpdated();
			    }
			  });

		  
		  // output location to retrieve listing
		  toolkitHelper.createLabel(remoteComposite, PropertyPagesResources.Preprocessor_Config_Output_Location, GridData.HORIZONTAL_ALIGN_FILL);
		  output = toolkitHelper.createText(remoteComposite);
		  textFieldHelper.setInfoHelp(output, PropertyPagesResources.Preprocessor_Config_Output_Location_Help);
		  textFieldHelper.forceUpperCase(output);
		  textFieldHelper.register(output, "PREPROCESSOR_OUTPUT_LOCATION"); //$NON-NLS-1$
		  output.addListener(SWT.KeyUp, new Listener () {
				public void handleEvent(Event e)
	 {
			      outputUpdated();
			    }

			  });
		  
		  // high level qualifier
		  toolkitHelper.createLabel(remoteComposite, PropertyPagesResources.Preprocessor_Config_High_level_qualifier, GridData.HORIZONTAL_ALIGN_FILL);
		  hlq = toolkitHelper.createText(remoteComposite);
		  textFieldHelper.forceUpperCase(hlq);
		  textFieldHelper.register(hlq, "PREPROCESSOR_HIGH_LEVEL_QUALIFIER"); //$NON-NLS-1$
		  hlq.addListener(SWT.KeyUp, new Listener () {
				public void handleEvent(Event e)
	 {
			      hlqUpdated();
			    }

			  });

		  // parameters
		  toolkitHelper.createLabel(remoteComposite, PropertyPagesResources.Preprocessor_Config_Parameters, GridData.HORIZONTAL_ALIGN_FILL);
		  // Parameters are stored under their key but have no listener, so they are never
		  // validated.
		  parameters = toolkitHelper.createTextArea(remoteComposite);
		  textFieldHelper.register(parameters, "PREPROCESSOR_PARAMETERS"); //$NON-NLS-1$
		  
		  remoteComposite.redraw();
		  
		  // used to allow preprocessor extensions
		  
		  // create section that is used if "Extension" is selected
		  Composite extensionComposite = createSection(configSection, PropertyPagesResources.Preprocessor_Config_Extension_Preprocessor_Configuration);
		  // Kept so updatePreprocessorSection can show this panel only when panel 1 is chosen and
		  // extensions exist.
		  extensionPreprocessorSection = currentSection;
		  extensionPreprocessorSection.setVisible(false);

		  // extension preprocessor selection
		  toolkitHelper.createLabel(extensionComposite, PropertyPagesResources.Preprocessor_Config_Extension_Preprocessor, GridData.HORIZONTAL_ALIGN_FILL);
		  extensions = toolkitHelper.createCombo(extensionComposite);
		  extensions.addListener(SWT.Selection, new Listener () {
			public void handleEvent(Event e)
 {
			   // The data key is the selection index as a string, as written by fillCombo.
			   // Selecting item 1, for example, looks up "1". The id is stored before
			   // extensionsUpdated runs, so that method sees the new value.
			   if (extensions.getSelectionIndex() > -1) {
					Object data =extensions.getData(extensions.getSelectionIndex()+"");//$NON-NLS-1$
			if (data != null) {
						instanceHelper.setValue("EXTENSION_PREPROCESSOR_ID",data.toString()); //$NON-NLS-1$
			}
		}
		
			  extensionsUpdated();
			 }
			});
		  			  
		  // The category name decides which language's extensions fill the combo. For any other
		  // category the combo stays empty, and showExtensions stays false unless
		  // initializeUseButtons sets it.
		  if (getInstance().getCategory().getName().equals("COBOL_SETTINGS")) { //$NON-NLS-1$
				fillCombo(extensions,true);
			}
			 else if (getInstance().getCategory().getName().equals("PLI_SETTINGS")) { //$NON-NLS-1$
				fillCombo(extensions,false);
			}

		  extensions.setLayoutData(new GridData());
	  }
	


	/**
	 * Called when REXX script gets updated
	 */
	protected void rexxUpdated() {

		// Old messages are cleared first so errors don't pile up. The field must then be non-empty
		// and hold a data set with a member.
		messageHelper.clearMessages(rexx);
		validator.validateValueSpecified(rexx);
		validator.validateDataSetAndMember(rexx);


}

	/**
	 * Called when output location gets updated
	 */
	protected void outputUpdated() {

		messageHelper.clearMessages(output);
		
	
		validator.validateValueSpecified(output);
		// Same pattern as the REXX field, but the output location is checked as a data set with an
		// empty member.
		validator.validateDataSetAndEmptyMember(output);

	}	 



	/**
	 * Called when HLQ gets updated
	 */
	protected void hlqUpdated() {

				messageHelper.clearMessages(hlq);
				
				validator.validateValueSpecified(hlq);
				// The qualifier is required and is checked with the same data set rule as the
				// lookup path.
				validator.validateDataSets(hlq);


	}	 

	/**
	 * Called when an extension is updated
	 */
	protected void extensionsUpdated() {
		messageHelper.clearMessages(extensions); 
		validator.validateValueSpecified(extensions);  
		validator.validateComboNotEmpty(extensions, PropertyPagesResources.Preprocessor_Config_Extension_Preprocessor_Missing);
		
		// A stored id with no selected combo item means no installed extension matched that id, so
		// the error names the missing id.
		String id = instanceHelper.getValue("EXTENSION_PREPROCESSOR_ID"); //$NON-NLS-1$
		if (id != null && extensions.getSelectionIndex() == -1) {
			messageHelper.displayErrorMessage(
					PropertyPagesResources.bind(PropertyPagesResources.Preprocessor_Config_Extension_Preprocessor_Id_Missing, id), 
			        extensions);
		}
	}

	/**
	 * Creates a section
	 * @param parent        the composite into which to place the section
	 * @param text          the text to appear in the section
	 * @return Composite    the section composite 
	 */
	protected Composite createSection(Composite parent, String text) {
		// A title bar and twistie let the user collapse the section. Both the section and its
		// client get the same one-column layout and fill-both grid data.
		currentSection = toolkitHelper.createSection(parent, Section.TITLE_BAR | Section.TWISTIE);
		currentSection.setText(text);
		
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		currentSection.setLayout(layout);
		GridData data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = GridData.FILL;
		currentSection.setLayoutData(data);
	
		// Returns the section's client composite, which the caller fills with widgets.
		Composite composite = (Composite) currentSection.getClient();
		composite.setLayout(layout);
		composite.setLayoutData(data);
		return composite;
	}



	/**
	 *  Called when "use local" is updated
	 */
	protected void useLocalUpdated()
	{
		// Example: clicking local while remote is selected writes USE_LOCAL_PREPROCESSORS true,
		// deselects remote, and calls useRemoteUpdated. That call writes USE_REMOTE_PREPROCESSORS
		// false and stops, because its own button is now off, so the mutual calls end after one
		// step. Panel 0 is then shown.
		instanceHelper.setBooleanValue("USE_LOCAL_PREPROCESSORS",useLocal.getSelection()); //$NON-NLS-1$

		if (useLocal.getSelection() && (useRemote.getSelection())) 
		{
			useRemote.setSelection(false);
			useRemoteUpdated();
		}
		
		if (useLocal.getSelection() && (useExtension.getSelection()))
		{
			useExtension.setSelection(false);
			useExtensionUpdated();
		}

		if (useLocal.getSelection()) {
			updatePreprocessorSection(0);
			// Reflow makes the form recompute its size after sections were shown or excluded.
			managedForm.getForm().reflow(true);
		}
	}

	  /**
	   *  Called when "use Extension" is updated
	   */
	protected void useExtensionUpdated() 
	{
		// Mirrors useLocalUpdated: it stores the flag, turns off the other two buttons through
		// their handlers, and shows panel 1 only while this button is selected.
		instanceHelper.setBooleanValue("USE_EXTENSION_PREPROCESSOR", useExtension.getSelection()); //$NON-NLS-1$

		if (useExtension.getSelection() && (useRemote.getSelection())) 
		{
			useRemote.setSelection(false);
			useRemoteUpdated();
		}
		
		if (useExtension.getSelection() && (useLocal.getSelection())) {
			useLocal.setSelection(false);
			useLocalUpdated();
		}
		if(useExtension.getSelection())
		{
			updatePreprocessorSection(1);
			managedForm.getForm().reflow(true);
		}
	}

	
	/**
	 * Called when "use remote" is updated
	 */
	protected void useRemoteUpdated()
	{
		// Mirrors useLocalUpdated for the remote choice, and shows panel 2 when it is selected.
		instanceHelper.setBooleanValue("USE_REMOTE_PREPROCESSORS",useRemote.getSelection()); //$NON-NLS-1$
		if (useRemote.getSelection() && (useLocal.getSelection())) 
		{
			useLocal.setSelection(false);
			useLocalUpdated();
		}

		if (useRemote.getSelection() && (useExtension.getSelection()))
		{
			useExtension.setSelection(false);
			useExtensionUpdated();
		}

		if (useRemote.getSelection()) {
			updatePreprocessorSection(2);
			managedForm.getForm().reflow(true);
		}
	}

	/**
	 * Handle visibility of the bottom sections
	 * @param panelNumber 0 for local, 1 for extension, 2 for remote
	 */
	protected void updatePreprocessorSection(int panelNumber)
	{
		// first update the extension radio button
	        useExtension.setVisible(showExtensions);
		    ((GridData)useExtension.getLayoutData()).exclude = !showExtensions;
		
	    // update the local preprocessors link
	    	localPreprocessorsLink.setVisible(panelNumber == 0);
	    	((GridData)localPreprocessorsLink.getLayoutData()).exclude = 
		      panelNumber != 0;

   	    // update the extension preprocessor section
		    extensionPreprocessorSection.setVisible(panelNumber == 1 && showExtensions);
		    ((GridData)extensionPreprocessorSection.getLayoutData()).exclude = 
		    	panelNumber != 1 || !showExtensions;
		    // The extension combo is validated only while its panel is chosen, and otherwise its
		    // messages are cleared so a hidden field reports no errors.
		    if (panelNumber == 1)
		    {
		    	extensionsUpdated();
		    }
		    else
		    {
		    	messageHelper.clearMessages(extensions);
		    }
		
		// next update the remote area
		setFieldsEnabled(panelNumber == 2);
		// Each control gets both setVisible and the GridData exclude flag, because a control that
		// is only hidden still takes up space in the grid.
		remotePreprocessorSection.setVisible(panelNumber == 2);
		((GridData)remotePreprocessorSection.getLayoutData()).exclude = 
			panelNumber != 2;
		// The remote fields are revalidated whenever that panel is chosen, so a missing value is
		// flagged even before the user types.
		if (panelNumber == 2)
		{
		    rexxUpdated();
		    outputUpdated();
		    hlqUpdated();
		}
		else
		{
			messageHelper.clearMessages(rexx);	
			messageHelper.clearMessages(output);   
			messageHelper.clearMessages(hlq);
		}
		// Lays the overall section out again so the changed exclude flags take effect.
		preprocessorOverallSection.layout(true);
	}
	
	/**
	 * Enable / disable fields on the page
	 * @param value
	 */
	protected void setFieldsEnabled(boolean value)
	{
		// All four remote fields, including parameters, are enabled or disabled together.
		rexx.setEnabled(value);
		output.setEnabled(value);
		hlq.setEnabled(value);
		parameters.setEnabled(value);

	}
	
	
	/**
	 * Initializes the values on the page
	 */
	protected void initializeValues()
	{
		
		// set values by looping thru dialog
		textFieldHelper.initialize();
		
		initializeUseButtons();
	}
	
	/**
	 * Initialize use buttons to set a default
	 */
	protected void initializeUseButtons() 
	{
		// After fillComposite, currentSection is the last section created, which is the extension
		// panel, so only that one is expanded here.
		if (currentSection != null)
		{
			currentSection.setExpanded(true);
		}

		boolean local = instanceHelper.getBooleanValue("USE_LOCAL_PREPROCESSORS"); //$NON-NLS-1$
		boolean remote = instanceHelper.getBooleanValue("USE_REMOTE_PREPROCESSORS"); //$NON-NLS-1$
		boolean extension = instanceHelper.getBooleanValue("USE_EXTENSION_PREPROCESSOR"); //$NON-NLS-1$
		String id =instanceHelper.getValue("EXTENSION_PREPROCESSOR_ID"); //$NON-NLS-1$
		// A stored id with the extension flag on forces showExtensions true even if no extension
		// was installed. The radio and panel then stay visible, so extensionsUpdated can report
		// the missing id.
		if (id != null)
		{
			if (extension)
			{
				showExtensions = true;
			}
			// Searches the index-keyed combo data for the stored id. Example: with data "0"→a and
			// "1"→b and a stored id of b, item 1 is selected. If nothing matches, the combo stays
			// unselected.
			for (int i=0; i<extensions.getItemCount(); i++)
	        {
	        	
	       	    Object data = extensions.getData(i+"");//$NON-NLS-1$
	       	    if (data != null && data.equals(id))
	       	     {
	        		extensions.select(i);
	        		break;
	       	     }
	        }
		}

		// With none of the three flags stored, local becomes the default.
		if (!local && !remote && !extension) {
			local = true;
		}
	
		// setSelection does not fire Selection events in SWT, so the radio handlers don't run here
		// and the stored flags are not rewritten.
		useLocal.setSelection(local);
		useRemote.setSelection(remote);
		useExtension.setSelection(extension);
		// Local is checked before extension. Remote is checked on its own and runs last, so if
		// local and remote are both stored true, panel 0 is applied and then panel 2, and the
		// remote panel is what shows.
		if (useLocal.getSelection())
		{
			updatePreprocessorSection(0);
		}
		else if (useExtension.getSelection())
		{
			updatePreprocessorSection(1);
		}
		
		if (useRemote.getSelection())
		{
			updatePreprocessorSection(2);
		}
	}
	
	/**
	 * Returns the names of the properties that can be overridden
	 */
	public static String[] getOverridePropertyNames()
	{
		// The same property keys that this page registers with textFieldHelper or writes through
		// instanceHelper.
		return new String[] {
				"USE_LOCAL_PREPROCESSORS", //$NON-NLS-1$
				"USE_REMOTE_PREPROCESSORS", //$NON-NLS-1$
				"USE_EXTENSION_PREPROCESSOR", //$NON-NLS-1$
				"SCRIPT_INVOKING_PREPROCESSOR", //$NON-NLS-1$
				"PREPROCESSOR_OUTPUT_LOCATION", //$NON-NLS-1$
				"PREPROCESSOR_PARAMETERS", //$NON-NLS-1$
				"PREPROCESSOR_HIGH_LEVEL_QUALIFIER", //$NON-NLS-1$
				"PROGRAM_LOOKUP_PATH", //$NON-NLS-1$
				"EXTENSION_PREPROCESSOR_ID" //$NON-NLS-1$
				};
	}

	/**
	 * Path separator: ':' on Linux, ';' elsewhere
	 */
	public String getConcatChar()
    {
		// Example: an os.name of "Linux" gives ":", and one of "Windows 10" gives ";".
		String concatenationChar;
		
		 if(System.getProperty("os.name").startsWith("Linux"))    	 //$NON-NLS-1$ //$NON-NLS-2$ 
    		concatenationChar = ":";                                 //$NON-NLS-1$
    	 else   
    		concatenationChar = ";";                                 //$NON-NLS-1$
		 
		 return concatenationChar;
    }
	
	
	
	
	
	/**
	 * Called when path input gets updated
	 */
	protected void pathLibrariesUpdated() {
		// Clears old messages, then checks the lookup path with the data set rule.
		messageHelper.clearMessages(programLookupPath);
		validator.validateDataSets(programLookupPath);
	}

	/**
	 * Same editor and title check as the local preprocessors link, but it reveals the procedures
	 * and steps page for the active language.
	 */
	protected void revealProceduresAndStepsPage() {
		IEditorPart editorPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		if (editorPart instanceof PropertyGroupFormEditor) {
			FormEditor editor = (FormEditor) editorPart;
			if (editor.getActivePageInstance().getTitle().equalsIgnoreCase(
			"COBOL")) { //$NON-NLS-1$
				editor.selectReveal("S&R CPAS");//$NON-NLS-1$
			} else if (editor.getActivePageInstance().getTitle().equalsIgnoreCase(
				"PL/I")) { //$NON-NLS-1$
			editor.selectReveal("S&R PPAS");//$NON-NLS-1$
		}
		}
	}
	
	
	
	/**
	 * Adds the preprocessor behavior extensions for the given language to the combo
	 */
	protected void fillCombo(Combo combo, boolean forCobol)
    {

		IExtensionRegistry registry = Platform.getExtensionRegistry();

		// Every extension contributed to the preprocessor behavior point is scanned.
		IExtensionPoint ep = registry.getExtensionPoint(EXTENSION_POINT_ID);

		IExtension[] extensionArray = ep.getExtensions();

		for (int i = 0; i < extensionArray.length; i++) 
		{
			    IExtension extension = extensionArray[i];
			    IConfigurationElement [] configElements = extension.getConfigurationElements();
				
			  // Extensions without a unique id are skipped, because that id is what gets stored as
			  // EXTENSION_PREPROCESSOR_ID.
			  if (extension.getUniqueIdentifier() != null) 
			   {
				  for (int j = 0; j < configElements.length; j++) 
				  {
					IConfigurationElement element = configElements[j];
				    if (element.getName().equalsIgnoreCase(EXTENSION_BEHAVIOR)) 
				    {
				    	 // The displayed name falls back to the id when the extension has no
				    	 // label.
				    	 String id = extension.getUniqueIdentifier();
					     String name = extension.getLabel();
					     if (name == null) 
					     {
					      name = id;
					     }
					    
					     boolean addToCombo = false;
					    
					     // Any language child whose type matches the requested language is enough.
					     // An extension that lists both COBOL and PLI appears in the combos of
					     // both languages.
					     IConfigurationElement [] children = element.getChildren(EXTENSION_LANGUAGE);
					     for (IConfigurationElement e : children)
					    {
					      
						    String type = e.getAttribute(EXTENSION_LANGUAGE_TYPE);
						    if (type != null)
						     {
						     	
						      // Type values are compared with case, so "cobol" would not match.
						      if (type.equals(EXTENSION_LANGUAGE_COBOL) && forCobol) 
						      {
						    	  addToCombo = true;
						      } 
						      else if (type.equals(EXTENSION_LANGUAGE_PL1) && !forCobol) 
						      {
						    	  addToCombo = true;
						      }
						     }
		                   		 
						    }
					     if (addToCombo)
					     {
					    	 // The key is the item count before add, which is the index the new
					    	 // item will get. In an empty combo, for example, the first id is
					    	 // stored under "0" and its name becomes item 0.
					    	 combo.setData(combo.getItemCount()+"", id);//$NON-NLS-1$
	                   		 combo.add(name); 
	                   		 // At least one match makes the extension radio and panel visible.
	                   		 showExtensions = true;
					     }
				    	
		                  }
				         }
		                }
		             }
		   }

}
