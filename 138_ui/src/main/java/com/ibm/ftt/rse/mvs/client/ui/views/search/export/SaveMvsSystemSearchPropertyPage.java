/*
 * Wizard page with one checkbox and one prefix field per display property of the shared
 * SaveMvsSystemSearchInformation, plus two checkboxes with prefix fields for line numbers and line
 * text. createControl builds the widgets, applies defaults, overlays any saved dialog settings,
 * then validates. Every event handler and public action ends in validatePage. That method requires
 * at least one line checkbox unless only files are exported, marks the page complete or not, and
 * copies the widget state into the information object. propertyNames, propertyButtons and
 * propertyText are parallel lists indexed the same way. saveSettings writes the state to a
 * dialog-settings section that the next page instance reads back.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search.export;

import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.tpf.util.AbstractTPFPlugin;
import com.ibm.tpf.util.CommonControls;
import com.ibm.tpf.util.SystemMessagePackage;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Property editor page for editing the save mvs system search properties
 */
public class SaveMvsSystemSearchPropertyPage extends WizardPage implements
			Listener {

	// *** Constants ***
	
	private static final int I_CASE_BAD_LINEONLY_FIELDS = -2;

	private static final String S_PROPERTY_PAGE_TITLE 				= MVSClientUIResources.SaveMVSSystemSearchPropertyPage_title;
	private static final String S_PROPERTY_PAGE_MESSAGE 			= MVSClientUIResources.SaveMvsSystemSearchPropertyPage_generalMessage;

	private static final String S_PROPERTY_SELECTOR_TITLE 			= MVSClientUIResources.SaveMVSSystemSearchPropertyPage_propetySelectorTitle;
	private static final String S_LINE_RESULT_BUTTON_TITLE 			= MVSClientUIResources.SaveMVSSystemSearchPropertyPage_lineResultButtonTitle;
	private static final String S_TEXT_RESULT_BUTTON_TITLE 			= MVSClientUIResources.SaveMVSSystemSearchPropertyPage_textResultButtonTitle;
	private static final String S_PROPERTY_SELECTOR_FIELD_PREFIX_LABEL = MVSClientUIResources.SaveMVSSystemSearchPropertyPage_propertySelectorPrefixLabelTitle;
	private static final String S_LINE_RESULT_DEFAULT_PREFIX = MVSClientUIResources.SaveMVSSystemSearchPropertyPage_lineResultDefaultPrefix;
	private static final String S_TEXT_RESULT_DEFAULT_PREFIX = MVSClientUIResources.SaveMVSSystemSearchPropertyPage_textResultDefaultPrefix;

	private static final String SAVE_MVS_SYSTEM_SEARCH_errorTitle = MVSClientUIResources.SaveMVSSystemSearchPropertyPage_errorTitle;
	private static final String SAVE_MVS_SYSTEM_SEARCH_noLineSpecificPropertiesSelected_11 = MVSClientUIResources.SaveMVSSystemSearchPropertyPage_noLineSpecificPropertiesSelectedError11;
	private static final String SAVE_MVS_SYSTEM_SEARCH_noLineSpecificPropertiesSelected_12 = MVSClientUIResources.SaveMVSSystemSearchPropertyPage_noLineSpecificPropertiesSelectedError12;
	
	/**
	 * Null when no section has been saved yet; createControl then keeps the defaults.
	 */
	private IDialogSettings settings;
	private ScrolledComposite scrolled;

	/**
	 * Parallel lists: entry i of each belongs to display property i.
	 */
	private ArrayList<String>		propertyNames;
	private ArrayList<Button>		propertyButtons;
	private ArrayList<Text> 		propertyText;
	private	Button 					lineResultButton;
	private Button					textResultButton;
	private Text					lineResultFieldEntry;
	private Text					textResultFieldEntry;

	/**
	 * Error shown by validatePage when neither line checkbox is selected outside files-only mode.
	 */
	SystemMessage SM_NO_LINE_FIELDS_SELECTED = new SystemMessage(
			SAVE_MVS_SYSTEM_SEARCH_errorTitle,
			"",
			"",
			'E',
			SAVE_MVS_SYSTEM_SEARCH_noLineSpecificPropertiesSelected_11,
			SAVE_MVS_SYSTEM_SEARCH_noLineSpecificPropertiesSelected_12
	);

	private static ImageDescriptor ExportImage = null;
    static {
    	// Banner image loaded once for the class and passed to every page instance.
    	ExportImage = AbstractUIPlugin.imageDescriptorFromPlugin(
            "com.ibm.ftt.rse.mvs.client.ui", //$NON-NLS-1$
            "icons/report_wiz_ban.gif"); //$NON-NLS-1$
    }
	
	/**
	 * Constructs the page 
	 */
	public SaveMvsSystemSearchPropertyPage() {
		super (S_PROPERTY_PAGE_TITLE, S_PROPERTY_PAGE_TITLE, ExportImage);

		IDialogSettings dset = AbstractTPFPlugin.getBaseDefault().getDialogSettings();

		// The section key is getClass().toString(), the same key saveSettings writes, so the two
		// must stay in step.
		settings = dset.getSection(this.getClass().toString());
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {
		
		scrolled = new ScrolledComposite (parent, 
				 						  SWT.H_SCROLL | SWT.V_SCROLL);
		
		Group group = new Group(scrolled, SWT.NONE);
		group.setText(S_PROPERTY_SELECTOR_TITLE);
		GridLayout layout = new GridLayout();
		// Three columns match the three controls added per row (checkbox, prefix label, text
		// field); adding or dropping one control per row would shift every following row.
		layout.numColumns = 3;
		group.setLayout(layout);		
		
		// Requires the page to be added to the wizard already, because getInformation goes through
		// getWizard. The list is the information object's own list.
		propertyNames = getInformation().getDisplayProperties();
		
		// Create the buttons and text entry bars
		propertyButtons = new ArrayList<Button>();
		propertyText = new ArrayList<Text>();

		for (String name: propertyNames)
		{
			Button button = new Button(group, SWT.CHECK);
			button.setText(name);		
			button.addListener(SWT.Selection, this);
			button.setEnabled(true);
			button.setSelection(true);
			propertyButtons.add(button);
			Label labelPrefix = new Label(group, SWT.NONE); 		
			labelPrefix.setText(S_PROPERTY_SELECTOR_FIELD_PREFIX_LABEL); 
			
			Text text = CommonControls.createTextField(group, 1);			
			// Each property's default prefix is its display name.
			text.setText(name);
			text.addListener(SWT.KeyUp, this);
			propertyText.add(text);
		}

		lineResultButton = new Button(group, SWT.CHECK);
		lineResultButton.setText(S_LINE_RESULT_BUTTON_TITLE);			
		Label labelPrefix = new Label(group, SWT.NONE); 		
		labelPrefix.setText(S_PROPERTY_SELECTOR_FIELD_PREFIX_LABEL); 
		lineResultFieldEntry = CommonControls.createTextField(group, 1);			
		lineResultFieldEntry.setText(S_LINE_RESULT_DEFAULT_PREFIX);
		lineResultButton.addListener(SWT.Selection, this);
		lineResultFieldEntry.addListener(SWT.Selection, this);

		textResultButton = new Button(group, SWT.CHECK);
		textResultButton.setText(S_TEXT_RESULT_BUTTON_TITLE);
		Label labelPrefix2 = new Label(group, SWT.NONE); 		
		labelPrefix2.setText(S_PROPERTY_SELECTOR_FIELD_PREFIX_LABEL); 
		textResultFieldEntry = CommonControls.createTextField(group, 1);			
		textResultFieldEntry.setText(S_TEXT_RESULT_DEFAULT_PREFIX);
		textResultButton.addListener(SWT.Selection, this);
		textResultFieldEntry.addListener(SWT.Selection, this);

		scrolled.setContent(group);
		scrolled.setExpandHorizontal(true);
		scrolled.setExpandVertical(true);	
		// Computed after all rows exist, so the scrollbars appear once the group is taller or
		// wider than the page.
		scrolled.setMinSize(group.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		scrolled.setShowFocusedControl(true);
	
		PlatformUI.getWorkbench().getHelpSystem().setHelp(scrolled, "com.ibm.etools.zoside.infopop.exsr0002");

		// Defaults go first so that properties absent from the saved settings keep them;
		// loadSettings then overlays only what was stored.
		restoreToDefault ();
	
		if (settings != null) {
			loadSettings();
		}
		
		setControl(scrolled);
		// Runs after setControl, so the title-area message and page completion apply to a page
		// that already has its control.
		validatePage();
	}
	
	/**
	 * Restores the page to default values
	 */
	public void restoreToDefault ()
	{
		for (int i = 0; i < propertyButtons.size(); i++)
		{
			propertyButtons.get(i).setSelection(true);
			// In data-only mode the prefix fields stay disabled, since updateInformation then
			// stores no prefixes.
			propertyText.get(i).setEnabled(!getInformation().isDataOnly());
			propertyText.get(i).setText(propertyNames.get(i));
		}
	
		// Non-null prefixes are passed here so that both line prefix fields are reset to their
		// defaults.
		setLineEntries( getInformation().isFilesOnly(),
						getInformation().isDataOnly(), 
						true,
						true,
						S_LINE_RESULT_DEFAULT_PREFIX,
						S_TEXT_RESULT_DEFAULT_PREFIX);
		
		validatePage();
	}
	
	/**
	 * In files-only mode both line checkboxes and fields are disabled and unchecked, whatever the
	 * selection arguments say. Otherwise the checkboxes are enabled with the given selection, and
	 * the fields are enabled unless dataOnly. The prefix texts are written only when both are
	 * non-null, so passing null keeps the current text.
	 */
	private void setLineEntries(boolean filesOnly, boolean dataOnly, boolean lineSelected, boolean textSelected, String lineDefault, String textDefault)
	{
		if (filesOnly)
		{
			lineResultButton.setEnabled(false);
			lineResultButton.setSelection(false);
			lineResultFieldEntry.setEnabled(false);
			textResultButton.setEnabled(false);
			textResultButton.setSelection(false);
			textResultFieldEntry.setEnabled(false);
		}
		else 
		{
			lineResultButton.setEnabled(true);
			lineResultButton.setSelection(lineSelected);
			
			lineResultFieldEntry.setEnabled(!dataOnly);
		
			textResultButton.setEnabled(true);
			textResultButton.setSelection(textSelected);
			
			textResultFieldEntry.setEnabled(!dataOnly);
		}		
				
		if (lineDefault != null && textDefault != null) 
		{
			lineResultFieldEntry.setText(lineDefault);
			textResultFieldEntry.setText(textDefault);		
		}		
	}
	
	/**
	 * Updates the page
	 */
	public void updatePage ()
	{
		if (getInformation().isDataOnly())
		{
			for (int i = 0; i < propertyText.size(); i++)
			{
				propertyText.get(i).setEnabled(false);
			}
		}
		else
		{
			for (int i = 0; i < propertyText.size(); i++)
			{
				propertyText.get(i).setEnabled(propertyButtons.get(i).getSelection());
			}
		}
		
		// Passes true for both line selections, so this re-checks both line checkboxes outside
		// files-only mode.
		setLineEntries(getInformation().isFilesOnly(), getInformation().isDataOnly(),
					   true, true, null, null);		
		validatePage();
	}
	
	private void validatePage ()
	{		
		SystemMessagePackage errorMsg = null;
		boolean status = true;
		
		// Starts at -2 and adds one per checked line box, so -2 means neither is checked. For
		// example, only line numbers checked gives -1 and no error.
		int lineEntriesSelected = -2;
		if (lineResultButton.getSelection())
		{
			lineEntriesSelected++;
		}
		if (textResultButton.getSelection())
		{
			lineEntriesSelected++;
		}
		
		if (lineEntriesSelected == I_CASE_BAD_LINEONLY_FIELDS)
		{
			// Files-only mode is exempt because setLineEntries unchecks and disables both line
			// boxes there.
			if (!getInformation().isFilesOnly())
			{
				errorMsg = new SystemMessagePackage(SM_NO_LINE_FIELDS_SELECTED, null);
				errorMsg.setUserResponsibilityStatus(2);
				status = false;
			}
		}
				
		if (errorMsg != null) 
		{
			errorMsg.displayInTitleAreaDialog(this);
		} 
		else 
		{
			setMessage(S_PROPERTY_PAGE_MESSAGE);
		}
		// A false status stops the wizard from moving on or finishing while no line column is
		// chosen.
		setPageComplete(status);
		// Pushes the widget state into the shared information on every validation, so it is
		// current after each event.
		updateInformation(getInformation());
	}
	
	/**
	 * Deselects all properties
	 */
	public void cancelAllAction() 
	{
		for (int i = 0; i < propertyButtons.size(); i++)
		{
			propertyButtons.get(i).setSelection(false);
			propertyText.get(i).setEnabled(false);
		}
		
		// Passes true for dataOnly to disable both prefix fields and unchecks both line boxes;
		// outside files-only mode validatePage then reports the no-line-fields error.
		setLineEntries( getInformation().isFilesOnly(),
						true,
						false,
						false,
						null,
						null);
		
		validatePage();
		
	}

	/**
	 * Selects all properties
	 */
	public void selectAllAction() 
	{		
		for (int i = 0; i < propertyButtons.size(); i++)
		{
			propertyButtons.get(i).setSelection(true);
			if (getInformation().isDataOnly())
			{
				propertyText.get(i).setEnabled(false);
			}
			else
			{
				propertyText.get(i).setEnabled(true);
			}
		}

		setLineEntries( getInformation().isFilesOnly(),
						getInformation().isDataOnly(),
						true,
						true,
						null,
						null);		
		validatePage();
	}

	/**
	 * Saves the page selections to the dialog settings
	 */
	public void saveSettings() 
	{
		IDialogSettings dset = AbstractTPFPlugin.getBaseDefault().getDialogSettings();

		// addNewSection replaces any earlier section under this key, and the settings field now
		// points at the new one.
		settings = dset.addNewSection (this.getClass().toString());

		// The names are stored so that loadSettings matches rows by name rather than by position.
		String[] matches = new String[propertyNames.size()];
		for (int i = 0; i < matches.length; i++) 
		{
			matches[i] = propertyNames.get(i);
		}
		settings.put("propertyNames", matches);
		
		// The text and enabled state are stored in both branches; only the checkbox value differs.
		for (int i = 0; i < propertyNames.size(); i++)
		{
			if (propertyButtons.get(i).getSelection())
			{		
				settings.put(propertyNames.get(i), true);
				settings.put(propertyNames.get(i) + "Text", propertyText.get(i).getText());
				settings.put(propertyNames.get(i) + "Enabled", propertyText.get(i).isEnabled());
			}
			else
			{
				settings.put(propertyNames.get(i), false);	
				settings.put(propertyNames.get(i) + "Text", propertyText.get(i).getText());
				settings.put(propertyNames.get(i) + "Enabled", propertyText.get(i).isEnabled());
			}
		}
		
		settings.put("lineSelected", lineResultButton.getSelection());
		settings.put("linePrefix", lineResultFieldEntry.getText());
		settings.put("textSelected", textResultButton.getSelection());
		settings.put("textPrefix", textResultFieldEntry.getText());
	}

	private void loadSettings() 
	{
		for (int i = 0; i < propertyNames.size(); i++)
		{
			// Rows are matched by name, so a saved set with a different order or different
			// properties still loads; unmatched rows keep their defaults.
			for (String match: settings.getArray("propertyNames"))
			{
				if (propertyNames.get(i).equals(match))
				{
					propertyButtons.get(i).setSelection(settings.getBoolean(match));
					propertyText.get(i).setEnabled(settings.getBoolean(match+"Enabled"));
					propertyText.get(i).setText(settings.get(match + "Text"));
					break;
				}
			}
		}
		
		// If the prefix keys are absent, get returns null and setLineEntries then leaves the
		// default prefix texts in place.
		setLineEntries(getInformation().isFilesOnly(), getInformation().isDataOnly(),
					   settings.getBoolean("lineSelected"),
					   settings.getBoolean("textSelected"),
					   settings.get("linePrefix"), 
			           settings.get("textPrefix"));
	}
	
	/**
	 * Updates the export information with property selections
	 * 
	 * @param information package to receive property selection information
	 */
	public void updateInformation(SaveMvsSystemSearchInformation information)
	{
		// The flags list is rebuilt on each call, in the same order as displayProperties.
		ArrayList<Boolean> propertyFlags = new ArrayList<Boolean>();
		
		for (int i = 0; i < propertyButtons.size(); i++)		
		{
			propertyFlags.add(propertyButtons.get(i).getSelection());
		}
		
		information.setPropertyFlags(propertyFlags);
		
		// Prefixes are stored only when a header is written; in data-only mode they are set to
		// null.
		if (!information.isDataOnly())
		{
			ArrayList<String> prefixes = new ArrayList<String>();
			
			for (int i = 0; i < propertyText.size(); i++)		
			{		
				prefixes.add(propertyText.get(i).getText());
			}				
			
			information.setPropertyPrefixes(prefixes);
		}
		else
		{
			information.setPropertyPrefixes(null);
		}
		
		information.setIncludeLineNumbers(lineResultButton.getSelection());
		information.setIncludeLineText(textResultButton.getSelection());	
		
		// Both prefixes are copied even when their checkbox is unchecked.
		information.setLineNumberPrefix(lineResultFieldEntry.getText());
		information.setLineTextPrefix(textResultFieldEntry.getText());		
	}
			
	private SaveMvsSystemSearchInformation getInformation()
	{
		// The cast requires this page to belong to a SaveMvsSystemSearchWizard.
		return ((SaveMvsSystemSearchWizard)getWizard()).getInformation();		
	}

	
	  /* (non-Javadoc)
	   * @see org.eclipse.jface.wizard.WizardPage#performHelp()
	   */
	public void performHelp()
	{		
		// Points help for the whole shell at the same context id that createControl set on the
		// scrolled area, before the default help handling runs.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(scrolled.getShell(), "com.ibm.etools.zoside.infopop.exsr0002");
		super.performHelp();
	}

	/**
	 * Event handler
	 */
	public void handleEvent (Event event)
	{
	    if (event.widget != null)
	    {
	    	Widget widget;
	    	widget = event.widget;

	    	// In data-only mode checkbox clicks leave the prefix fields as they are, disabled.
	    	if (!getInformation().isDataOnly())
	    	{
				for (int i = 0; i < propertyButtons.size(); i++)
				{
			    	// Compares the event source with every property checkbox and enables only the
			    	// matching row's prefix field.
			    	if (widget.equals(propertyButtons.get(i)))
			    	{
			    		propertyText.get(i).setEnabled(propertyButtons.get(i).getSelection());
			    	}
				}
				
				if (widget.equals(lineResultButton))
		    	{
					lineResultFieldEntry.setEnabled(lineResultButton.getSelection());
				}
				
				if (widget.equals(textResultButton))
		    	{
					textResultFieldEntry.setEnabled(textResultButton.getSelection());
				}
	    	}
	    }
		// Runs for every event, including KeyUp in prefix fields, so typed prefixes reach the
		// information object at once.
		validatePage();
	}
	
}
