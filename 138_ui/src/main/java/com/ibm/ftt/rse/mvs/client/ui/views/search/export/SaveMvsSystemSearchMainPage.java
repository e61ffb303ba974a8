/*
 * Builds and validates the main page of a wizard that saves search results to a delimited file.
 * The user picks an output location through a BrowseAreaManager, which results to include, whether
 * to export files only or individual entries, a row layout, and the encoding, delimiter and text
 * qualifier. createControl builds the widgets, applies defaults, then overlays any saved dialog
 * settings before the first validation. Every widget event, delimiter keystroke and browse-area
 * change ends in validatePage, which sets the page message and completion and then copies the
 * widget state into the wizard's shared SaveMvsSystemSearchInformation. saveSettings writes part
 * of the state back under the same section name the constructor reads.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search.export;

import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.tpf.connectionmgr.browse.BrowseAreaChangeEvent;
import com.ibm.tpf.connectionmgr.browse.BrowseAreaManager;
import com.ibm.tpf.connectionmgr.browse.BrowseValidator;
import com.ibm.tpf.connectionmgr.browse.ILocationChangeHandler;
import com.ibm.tpf.connectionmgr.browse.IMessageChangeHandler;
import com.ibm.tpf.util.AbstractTPFPlugin;
import com.ibm.tpf.util.CommonControls;
import com.ibm.tpf.util.SystemMessagePackage;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class SaveMvsSystemSearchMainPage extends WizardPage implements Listener, IMessageChangeHandler, ILocationChangeHandler 
{
	private static final String S_MAIN_PAGE_TITLE = MVSClientUIResources.SaveMVSSystemSearchMainPage_title; //$NON-NLS-1$
	private static final String S_MAIN_PAGE_MESSAGE = MVSClientUIResources.SaveMVSSystemSearchMainPage_generalMessage;
	private static final String S_FILE_LOCATION_BROWSER_TITLE = MVSClientUIResources.SaveMVSSystemSearchMainPage_connectionBrowserTitle; //$NON-NLS-1$
	private static final String S_FILE_LOCATION_BROWSER_LABEL = MVSClientUIResources.SaveMVSSystemSearchMainPage_connectionBrowserLabelTitle; //$NON-NLS-1$
	private static final String S_FILE_LOCATION_BROWSER_BUTTON = MVSClientUIResources.SaveMVSSystemSearchMainPage_connectionBrowserButtonTitle; //$NON-NLS-1$

	private static final String S_CSV_FORMAT_TITLE = MVSClientUIResources.SaveMVSSystemSearchMainPage_csvTitle; //$NON-NLS-1$
	private static final String S_CSV_FORMAT_ENCODING_LABEL = MVSClientUIResources.SaveMVSSystemSearchMainPage_csvFileEncodingLabelTitle; //$NON-NLS-1$
	private static final String S_CSV_FORMAT_ENCODING_OPTION_UTF8 = MVSClientUIResources.SaveMVSSystemSearchMainPage_csvFileEncodingOption1; //$NON-NLS-1$
	private static final String S_CSV_FORMAT_ENCODING_OPTION_UTF16 = MVSClientUIResources.SaveMVSSystemSearchMainPage_csvFileEncodingOption2; //$NON-NLS-1$
	private static final String S_CSV_FORMAT_DELIMITER_LABEL = MVSClientUIResources.SaveMVSSystemSearchMainPage_csvDelimiterLabelTitle; //$NON-NLS-1$
	private static final String S_CSV_FORMAT_DELIMITER_OPTION_CARAT = MVSClientUIResources.SaveMVSSystemSearchMainPage_csvDelimiterOption1; //$NON-NLS-1$
	private static final String S_CSV_FORMAT_DELIMITER_OPTION_COLON = MVSClientUIResources.SaveMVSSystemSearchMainPage_csvDelimiterOption2; //$NON-NLS-1$
	private static final String S_CSV_FORMAT_DELIMITER_OPTION_COMMA = MVSClientUIResources.SaveMVSSystemSearchMainPage_csvDelimiterOption3; //$NON-NLS-1$
	private static final String S_CSV_FORMAT_DELIMITER_OPTION_SEMICOLON = MVSClientUIResources.SaveMVSSystemSearchMainPage_csvDelimiterOption4; //$NON-NLS-1$
	private static final String S_CSV_FORMAT_DELIMITER_OPTION_SPACE = MVSClientUIResources.SaveMVSSystemSearchMainPage_csvDelimiterOption5; //$NON-NLS-1$
	private static final String S_CSV_FORMAT_DELIMITER_OPTION_TAB = MVSClientUIResources.SaveMVSSystemSearchMainPage_csvDelimiterOption6; //$NON-NLS-1$
	private static final String S_CSV_FORMAT_TEXT_QUALIFIER_TITLE = MVSClientUIResources.SaveMVSSystemSearchMainPage_textQualifierButtonTitle; //$NON-NLS-1$

	private static final String S_RESULTS_SELECTOR_TITLE = MVSClientUIResources.SaveMVSSystemSearchMainPage_resultsSelectorTitle; //$NON-NLS-1$
	private static final String S_RESULTS_SELECTOR_ALL_RESULTS_LABEL = MVSClientUIResources.SaveMVSSystemSearchMainPage_resultsSelectorAllResultsButtonTitle; //$NON-NLS-1$
	private static final String S_RESULTS_SELECTOR_SELECTED_RESULTS_LABEL = MVSClientUIResources.SaveMVSSystemSearchMainPage_resultsSelectorSelectedResultsButtonTitle; //$NON-NLS-1$
	private static final String S_RESULTS_SELECTOR_ONE_MEMBER_SELECTED_RESULTS_LABEL = MVSClientUIResources.SaveMVSSystemSearchMainPage_resultsSelectorOneMemberSelectedResultsButtonTitle; //$NON-NLS-1$

	private static final String S_DATA_TO_EXPORT_TITLE = MVSClientUIResources.SaveMVSSystemSearchMainPage_dataToExportTitle; //$NON-NLS-1$
	private static final String S_DATA_TO_EXPORT_FILE_ONLY = MVSClientUIResources.SaveMVSSystemSearchMainPage_dataToExportFileOnlyButtonTitle; //$NON-NLS-1$
	private static final String S_DATA_TO_EXPORT_INDIVIDUAL_LABEL = MVSClientUIResources.SaveMVSSystemSearchMainPage_dataToExportIndividualButtonTitle; //$NON-NLS-1$

	private static final String S_DATA_FORMAT_TITLE = MVSClientUIResources.SaveMVSSystemSearchMainPage_dataFormatTitle; //$NON-NLS-1$
	private static final String S_DATA_FORMAT_KEY_AND_VALUE_LABEL = MVSClientUIResources.SaveMVSSystemSearchMainPage_dataFormatKeyAndValueButtonTitle; //$NON-NLS-1$
	private static final String S_DATA_FORMAT_KEY_AND_VALUE_DELIMITER_LABEL = MVSClientUIResources.SaveMVSSystemSearchMainPage_dataFormatKeyAndValueDelimiterLabel; //$NON-NLS-1$
	private static final String S_DATA_FORMAT_HEADER_AND_DATA_LABEL = MVSClientUIResources.SaveMVSSystemSearchMainPage_dataFormatHeaderAndDataButtonTitle; //$NON-NLS-1$
	private static final String S_DATA_FORMAT_DATA_ONLY = MVSClientUIResources.SaveMVSSystemSearchMainPage_dataFormatDataOnlyButtonTitle; //$NON-NLS-1$

	private static final String SAVE_MVS_SYSTEM_SEARCH_errorTitle = MVSClientUIResources.SaveMVSSystemSearchMainPage_errorTitle; //$NON-NLS-1$
	private static final String SAVE_MVS_SYSTEM_SEARCH_noDelimiterError_11 = MVSClientUIResources.SaveMVSSystemSearchMainPage_noDelimiterError11;
	private static final String SAVE_MVS_SYSTEM_SEARCH_noDelimiterError_12 = MVSClientUIResources.SaveMVSSystemSearchMainPage_noDelimiterError12;
	private static final String SAVE_MVS_SYSTEM_SEARCH_illegalFilepathError11 = MVSClientUIResources.SaveMVSSystemSearchMainPage_illegalFilepathError11;
	private static final String SAVE_MVS_SYSTEM_SEARCH_illegalFilepathError12 = MVSClientUIResources.SaveMVSSystemSearchMainPage_illegalFilepathError12;

	/**
	 * Both messages carry severity 'E' and are shown in the title area by validatePage: the first
	 * when the visible key/value delimiter field is empty, the second when a Windows file name
	 * holds a reserved character.
	 */
	private final SystemMessage SM_NO_DELIMITER_ENTERED = new SystemMessage(SAVE_MVS_SYSTEM_SEARCH_errorTitle, "", "", 'E', SAVE_MVS_SYSTEM_SEARCH_noDelimiterError_11, SAVE_MVS_SYSTEM_SEARCH_noDelimiterError_12);
	private final SystemMessage SM_ILLEGAL_FILEPATH = new SystemMessage(SAVE_MVS_SYSTEM_SEARCH_errorTitle, "", "", 'E', SAVE_MVS_SYSTEM_SEARCH_illegalFilepathError11, SAVE_MVS_SYSTEM_SEARCH_illegalFilepathError12);

	private Composite main;
	private Text fileOutputLocFieldEntry;
	private Button browserFileNameButton;
	private BrowseAreaManager browserManager;

	private Combo encodingSelector;
	/**
	 * Order matters here and in delimiterOptions: restoreToDefault selects by index, and
	 * saveSettings and loadSettings store indices, so reordering the arrays changes what saved
	 * values mean.
	 */
	private String[] encodingOptions;
	private Combo delimiterSelector;
	private Button textQualifier;
	private String[] delimiterOptions;

	private Button allResultsRadioButton;
	private Button selectedResultsRadioButton;

	private Button fileOnlyRadioButton;
	private Button individualRadioButton;

	private Button keyAndValueRadioButton;
	private Label keyAndValueDelimiterLabel;
	private Text keyAndValueDelimiterFieldEntry;
	private Button headerAndDataRadioButton;
	private Button dataOnlyRadioButton;

	/**
	 * Null until a section has been saved; the constructor looks it up and saveSettings replaces
	 * it with a newly added section.
	 */
	private IDialogSettings settings;
	
	/**
	 * A count of 0 disables the selected-results button and a count of 1 switches it to the
	 * singular label; this in turn steers which results button restoreToDefault selects.
	 */
	private int numberOfResultsSelected;
	
	/**
	 * When true, the individual-entries button is disabled, so restoreToDefault falls back to the
	 * file-only choice.
	 */
	private boolean filesOnly;
	private static ImageDescriptor ExportImage = AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.ftt.rse.mvs.client.ui", "icons/report_wiz_ban.gif");
	
	/**
	 * The section key is getClass().toString(), the same key saveSettings writes, so a page opened
	 * after a save finds its earlier choices.
	 */
	public SaveMvsSystemSearchMainPage(int number, boolean fileOrDataSet)	{
		super(S_MAIN_PAGE_TITLE, S_MAIN_PAGE_TITLE, ExportImage);
		numberOfResultsSelected = number;
		filesOnly = fileOrDataSet;
		IDialogSettings dset = AbstractTPFPlugin.getBaseDefault().getDialogSettings();
		settings = dset.getSection(getClass().toString());
	}

	public void createControl(Composite parent) {

		createMainComposite(parent);

		// Must follow createMainComposite because the browse manager wraps the text field and
		// button created there.
		hookBrowseButton();

		PlatformUI.getWorkbench().getHelpSystem().setHelp(main, "com.ibm.etools.zoside.infopop.exsr0001");

		// Defaults go in first so loadSettings only overwrites what was stored; the results and
		// export-scope groups are never stored and always keep these defaults.
		restoreToDefault();
		
		if (settings != null) {
			loadSettings();
		}
		
		setControl(main);
		// The final validation runs after loadSettings so page completeness and the shared
		// information reflect the restored values, not just the defaults.
		validatePage();
	}


	public Point createMainComposite(Composite parent) {
		main = CommonControls.createComposite(parent);
		
		Composite outputFileLocationArea = CommonControls.createGroup(main, S_FILE_LOCATION_BROWSER_TITLE, 3);
		CommonControls.createLabel(outputFileLocationArea, S_FILE_LOCATION_BROWSER_LABEL);
		fileOutputLocFieldEntry = CommonControls.createTextField(outputFileLocationArea, 1);
		browserFileNameButton = CommonControls.createPushButton(outputFileLocationArea, S_FILE_LOCATION_BROWSER_BUTTON);
		
		fileOutputLocFieldEntry.addListener(SWT.Selection, this) ;
		browserFileNameButton.addListener(SWT.Selection, this);
		
		Composite resultsSelectorArea = CommonControls.createGroup(main, S_RESULTS_SELECTOR_TITLE);
		allResultsRadioButton = CommonControls.createRadioButton(resultsSelectorArea, S_RESULTS_SELECTOR_ALL_RESULTS_LABEL);
		// NLS.bind puts the count into the label; for example, 3 selected results yields a label
		// naming 3, while the branches below handle 1 and 0.
		selectedResultsRadioButton = CommonControls.createRadioButton(resultsSelectorArea, NLS.bind(S_RESULTS_SELECTOR_SELECTED_RESULTS_LABEL, numberOfResultsSelected));
		if (numberOfResultsSelected == 1)	{
			selectedResultsRadioButton.setText(S_RESULTS_SELECTOR_ONE_MEMBER_SELECTED_RESULTS_LABEL);
		} else if (numberOfResultsSelected == 0)	{
			selectedResultsRadioButton.setEnabled(false);
		}
		allResultsRadioButton.addListener(SWT.Selection, this);
		selectedResultsRadioButton.addListener(SWT.Selection, this);
		
		Composite dataToExportArea = CommonControls.createGroup(main, S_DATA_TO_EXPORT_TITLE);
		fileOnlyRadioButton = CommonControls.createRadioButton(dataToExportArea, S_DATA_TO_EXPORT_FILE_ONLY);
		individualRadioButton = CommonControls.createRadioButton(dataToExportArea, S_DATA_TO_EXPORT_INDIVIDUAL_LABEL);
		if(filesOnly)	{
			individualRadioButton.setEnabled(false);
		}
		fileOnlyRadioButton.addListener(SWT.Selection, this);
		individualRadioButton.addListener(SWT.Selection, this);

		Composite dataFormatArea = CommonControls.createGroup(main, S_DATA_FORMAT_TITLE, 4);
		keyAndValueRadioButton = CommonControls.createRadioButton(dataFormatArea, S_DATA_FORMAT_KEY_AND_VALUE_LABEL, 1);
		// This label is made invisible but still occupies the second of the four grid columns; its
		// text only gives that column a width.
		Label spaceFillerLabel = CommonControls.createLabel(dataFormatArea, "Really long string asd;flaksjfd", 1);	//$NON-NLS-1$
		spaceFillerLabel.setVisible(false);
		keyAndValueDelimiterLabel = CommonControls.createLabel(dataFormatArea, S_DATA_FORMAT_KEY_AND_VALUE_DELIMITER_LABEL, 1);
		keyAndValueDelimiterFieldEntry = CommonControls.createTextField(dataFormatArea, 1);
		// Both remaining format buttons span all 4 columns, so each sits on its own row beneath
		// the key/value row.
		headerAndDataRadioButton = CommonControls.createRadioButton(dataFormatArea, S_DATA_FORMAT_HEADER_AND_DATA_LABEL, 4);
		dataOnlyRadioButton = CommonControls.createRadioButton(dataFormatArea, S_DATA_FORMAT_DATA_ONLY, 4);
		
		keyAndValueRadioButton.addListener(SWT.Selection, this);
		// KeyUp rather than Selection makes validatePage rerun on every keystroke, so emptying the
		// delimiter is reported at once.
		keyAndValueDelimiterFieldEntry.addListener(SWT.KeyUp, this);
		headerAndDataRadioButton.addListener(SWT.Selection, this);
		dataOnlyRadioButton.addListener(SWT.Selection, this);

		Composite csvFileFormatArea = CommonControls.createGroup(main, S_CSV_FORMAT_TITLE, 3);
		CommonControls.createLabel(csvFileFormatArea, S_CSV_FORMAT_ENCODING_LABEL);
		// Each combo spans the two columns that follow its label in the three-column group.
		encodingSelector = CommonControls.createCombo(csvFileFormatArea, true, 2);
		encodingOptions = new String[] { S_CSV_FORMAT_ENCODING_OPTION_UTF8,
				S_CSV_FORMAT_ENCODING_OPTION_UTF16 };
		encodingSelector.setItems(encodingOptions);

		CommonControls.createLabel(csvFileFormatArea, S_CSV_FORMAT_DELIMITER_LABEL);
		delimiterSelector = CommonControls.createCombo(csvFileFormatArea, true, 2);
		delimiterOptions = new String[] { S_CSV_FORMAT_DELIMITER_OPTION_CARAT,
				S_CSV_FORMAT_DELIMITER_OPTION_COLON,
				S_CSV_FORMAT_DELIMITER_OPTION_COMMA,
				S_CSV_FORMAT_DELIMITER_OPTION_SEMICOLON,
				S_CSV_FORMAT_DELIMITER_OPTION_SPACE,
				S_CSV_FORMAT_DELIMITER_OPTION_TAB };
		delimiterSelector.setItems(delimiterOptions);

		textQualifier = CommonControls.createCheckbox(csvFileFormatArea, S_CSV_FORMAT_TEXT_QUALIFIER_TITLE);
		
		encodingSelector.addListener(SWT.Selection, this);
		delimiterSelector.addListener(SWT.Selection, this);
		textQualifier.addListener(SWT.Selection, this);

		// The preferred size is returned to callers; createControl does not use it.
		return main.computeSize(SWT.DEFAULT, SWT.DEFAULT);
	}

	private void hookBrowseButton() {
		// The validator and its permission requirement are both set to 2. This page is passed in
		// as the message handler and also registered as the location handler, so both kinds of
		// browse-area change reach validatePage.
		BrowseValidator validator = new BrowseValidator(2);
		validator.setPermissionRequriements(2); 
		this.browserManager = new BrowseAreaManager(fileOutputLocFieldEntry, browserFileNameButton, validator, this);
		this.browserManager.setLocationChangeHandler(this);
	}

	public void restoreToDefault() {
		// Index 1 is the second encoding entry (the UTF16 option), and index 5 below is the sixth
		// delimiter entry (the tab option).
		encodingSelector.select(1);
		delimiterSelector.select(5);
		textQualifier.setSelection(true);
		textQualifier.setEnabled(true);
		// The narrower choice is preferred when it is enabled: selected results whenever the count
		// is not 0, and individual entries whenever filesOnly is false.
		if (selectedResultsRadioButton.isEnabled())	{
			allResultsRadioButton.setSelection(false);
			selectedResultsRadioButton.setSelection(true);
		}
		else {
			allResultsRadioButton.setSelection(true);
			selectedResultsRadioButton.setSelection(false);
		}
		if (individualRadioButton.isEnabled())	{
			fileOnlyRadioButton.setSelection(false);
			individualRadioButton.setSelection(true);
		}
		else {
			fileOnlyRadioButton.setSelection(true);
			individualRadioButton.setSelection(false);
		}
		keyAndValueRadioButton.setSelection(false);
		keyAndValueDelimiterLabel.setVisible(false);
		keyAndValueDelimiterFieldEntry.setVisible(false);
		// The delimiter is reset to ":" while hidden, so switching to key-and-value later shows a
		// non-empty field that passes validation.
		keyAndValueDelimiterFieldEntry.setText(":");
		headerAndDataRadioButton.setSelection(true);
		dataOnlyRadioButton.setSelection(false);
		
		validatePage();
	}
	
	/**
	 * Checks run in priority order and the first failure decides the outcome. An empty combo or a
	 * radio group with nothing chosen makes the page incomplete without any error message, so the
	 * general message stays shown.
	 */
	private void validatePage() {
		SystemMessagePackage errorMsg = null;
		boolean status = true;
		// The Windows filename check runs first when a connection path is selected; if it passes,
		// the browse error, encoding, delimiter and radio checks below still run.
		if (browserManager != null && browserManager.getSelectedConnectionPath() != null) {
			// Only on Windows is the unqualified name checked for the characters : * ? " < > |;
			// for example, a name such as out:1.csv makes the page incomplete and shows the
			// illegal file path error.
			if((System.getProperty("os.name")).startsWith("Windows"))	{			
				String fileName = browserManager.getSelectedConnectionPath().getUnqualifiedName(false);
				if(fileName.contains(":") 
						|| fileName.contains("*") 
						|| fileName.contains("?") 
						|| fileName.contains("\"") 
						|| fileName.contains("<") 
						|| fileName.contains(">")
						|| fileName.contains("|"))	{				
					errorMsg = new SystemMessagePackage(SM_ILLEGAL_FILEPATH, null); 
					errorMsg.setUserResponsibilityStatus(2);
					status = false;
				}
			}
		}
		// An earlier file name failure leaves its own message in place, so a browse error cannot
		// replace it.
		if (!status) {
			// keep the file name message set above
		} else if (browserManager != null && browserManager.getCurrentError() != null) {
			errorMsg = browserManager.getCurrentError(); 
			status = false;
		} else if (encodingSelector.getText().equals("") || delimiterSelector.getText().equals("")) {
			status = false;
		} else if (allResultsRadioButton.getSelection() ||  selectedResultsRadioButton.getSelection())	{
			if (fileOnlyRadioButton.getSelection() || individualRadioButton.getSelection())	{
				if(keyAndValueRadioButton.getSelection() || headerAndDataRadioButton.getSelection() || dataOnlyRadioButton.getSelection()){
					// Field visibility stands in for key-and-value mode, because handleEvent,
					// loadSettings and restoreToDefault always show or hide the field together
					// with that choice.
					if (keyAndValueDelimiterFieldEntry.isVisible() && keyAndValueDelimiterFieldEntry.getText().isEmpty())	{
						errorMsg = new SystemMessagePackage(SM_NO_DELIMITER_ENTERED,  null);
						errorMsg.setUserResponsibilityStatus(2);
						status = false;
					}
				} else {
					status = false;
				}
			} else {
				status = false;
			}
		} else	{
			status = false;
		}
		// Resetting to the general message when there is no error clears any earlier error from
		// the title area.
		if (errorMsg != null) {
			errorMsg.displayInTitleAreaDialog(this);
		} else {
			setMessage(S_MAIN_PAGE_MESSAGE);
		}
		setPageComplete(status);
		// keep the wizard's shared information in sync with this page
		updateInformation(getInformation());
	}

	
	/**
	 * Only the location, the combo indices, the qualifier and the format choice are stored; the
	 * results and export-scope buttons are not.
	 */
	public void saveSettings() {
		IDialogSettings dset = AbstractTPFPlugin.getBaseDefault().getDialogSettings();
		settings = dset.addNewSection(getClass().toString());
		settings.put("Location", fileOutputLocFieldEntry.getText());
		settings.put("EncodingValue", encodingSelector.getSelectionIndex());
		settings.put("DelimiterValue", delimiterSelector.getSelectionIndex());
		settings.put("TextQualifier", textQualifier.getSelection());
		// Format codes 0, 1 and 2 must match the cases in loadSettings; the key/value delimiter is
		// stored only for code 0.
		if(keyAndValueRadioButton.getSelection())	{
			settings.put("DataSelector", 0);
			settings.put("KeyAndValueDelimiter", keyAndValueDelimiterFieldEntry.getText());
		} else if (headerAndDataRadioButton.getSelection())	{
			settings.put("DataSelector", 1);
		} else	{
			settings.put("DataSelector", 2);
		}
	}

	private void loadSettings() {
		fileOutputLocFieldEntry.setText(settings.get("Location"));
		// SWT Combo.select ignores indices that are out of range, so a stored -1 (nothing was
		// selected at save time) leaves the default chosen by restoreToDefault.
		encodingSelector.select(settings.getInt("EncodingValue"));
		delimiterSelector.select(settings.getInt("DelimiterValue"));
		textQualifier.setSelection(settings.getBoolean("TextQualifier"));
		
		// An unknown code falls to default, leaving the format choice made by restoreToDefault.
		switch (settings.getInt("DataSelector"))	{
		case 0:	keyAndValueRadioButton.setSelection(true);
		keyAndValueDelimiterLabel.setVisible(true);
		keyAndValueDelimiterFieldEntry.setVisible(true);
		// A missing entry yields null, and SWT Text.setText rejects null with an exception, so the
		// field then falls back to ":".
		try	{
			keyAndValueDelimiterFieldEntry.setText(settings.get("KeyAndValueDelimiter"));
		} catch(Exception e)	{
			keyAndValueDelimiterFieldEntry.setText(":");
		}
		headerAndDataRadioButton.setSelection(false);
		dataOnlyRadioButton.setSelection(false);
		// Key-and-value mode always clears and disables the text qualifier, overriding the
		// TextQualifier value restored above; handleEvent does the same.
		textQualifier.setSelection(false);
		textQualifier.setEnabled(false);
		break;

		case 1:	keyAndValueRadioButton.setSelection(false);
		keyAndValueDelimiterLabel.setVisible(false);
		keyAndValueDelimiterFieldEntry.setVisible(false);
		headerAndDataRadioButton.setSelection(true);
		dataOnlyRadioButton.setSelection(false);
		// Re-enabling leaves the check state as restored from TextQualifier.
		textQualifier.setEnabled(true);
		break;

		case 2:	keyAndValueRadioButton.setSelection(false);
		keyAndValueDelimiterLabel.setVisible(false);
		keyAndValueDelimiterFieldEntry.setVisible(false);
		headerAndDataRadioButton.setSelection(false);
		dataOnlyRadioButton.setSelection(true);
		textQualifier.setEnabled(true);
		break;
		default: break;
		}
	}

	/**
	 * Copies every widget choice into the shared information object; validatePage calls it after
	 * each check, so the wizard always sees the current state.
	 */
	public void updateInformation(SaveMvsSystemSearchInformation information) {
		// If browserManager has not been created yet, the resulting NullPointerException is caught
		// and the output file is cleared.
		try {
			information.setOutputFile(browserManager.getSelectedConnectionPath());
		} catch(NullPointerException e) {
			information.setOutputFile(null);
		}
		information.setFileEncoding(encodingSelector.getText());
		information.setDelimiter(delimiterSelector.getText());
		information.setTextQualifier(textQualifier.getSelection());
		// Any state other than all results is reported as selected results, even if neither button
		// is checked.
		if (allResultsRadioButton.getSelection())	{
			information.setAllResults(true);
			information.setSelectedResults(false);
		} else	{
			information.setAllResults(false);
			information.setSelectedResults(true);
		}
		if (fileOnlyRadioButton.getSelection())	{
			information.setFilesOnly(true);
		} else	{
			information.setFilesOnly(false);
		}
		// The key/value delimiter is only written in key-and-value mode; the other branches leave
		// the stored delimiter as it was.
		if (keyAndValueRadioButton.getSelection())	{
			information.setKeyAndValue(true);
			information.setKeyAndValueDelimiter(keyAndValueDelimiterFieldEntry.getText());
			information.setHeaderAndData(false);
			information.setDataOnly(false);
		} else if (headerAndDataRadioButton.getSelection())	{
			information.setKeyAndValue(false);
			information.setHeaderAndData(true);
			information.setDataOnly(false);
		} else	{
			information.setKeyAndValue(false);
			information.setHeaderAndData(false);
			information.setDataOnly(true);
		}
	}

	/**
	 * Precondition: the page must already belong to a SaveMvsSystemSearchWizard, since
	 * validatePage reaches this cast during createControl; a null wizard or any other wizard type
	 * throws.
	 */
	private SaveMvsSystemSearchInformation getInformation() {
		return ((SaveMvsSystemSearchWizard)getWizard()).getInformation();
	}
	
	@Override
	public void performHelp() {
		// The help context is attached to the page's shell before delegating, so the help system
		// resolves this page's topic.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(main.getShell(), "com.ibm.etools.zoside.infopop.exsr0001");
		super.performHelp();
	}
	


	/**
	 * Location and message changes are handled alike: both revalidate the page.
	 */
	public void handleLocationChange(BrowseAreaChangeEvent event) {
		handleMessageChange(event);
	}

	public void handleMessageChange(BrowseAreaChangeEvent event) {
		validatePage();
	}
	

	/**
	 * For each radio button, the code acts only when the event's button reports itself unselected;
	 * it then forces that button on and the others in its group off. The combos, checkbox,
	 * location field and delimiter field fall through to validation only.
	 */
	@Override
	public void handleEvent(Event event) {
		if (event.widget != null)	{
			Widget widget = event.widget;
			if (widget.equals(allResultsRadioButton))	{
				if(!allResultsRadioButton.getSelection())	{
					allResultsRadioButton.setSelection(true);
					selectedResultsRadioButton.setSelection(false);
				}
			}
			else if (widget.equals(selectedResultsRadioButton))	{
				if(!selectedResultsRadioButton.getSelection())	{
					allResultsRadioButton.setSelection(false);
					selectedResultsRadioButton.setSelection(true);
				}
			}
			else if (widget.equals(fileOnlyRadioButton))	{
				if(!fileOnlyRadioButton.getSelection())	{
					fileOnlyRadioButton.setSelection(true);
					individualRadioButton.setSelection(false);
				}
			}
			else if (widget.equals(individualRadioButton))	{
				if(!individualRadioButton.getSelection())	{
					fileOnlyRadioButton.setSelection(false);
					individualRadioButton.setSelection(true);
				}
			}
			else if (widget.equals(keyAndValueRadioButton))	{
				// Selecting key-and-value shows the delimiter field and unchecks and disables the
				// text qualifier, which validatePage's visibility test then relies on.
				if(!keyAndValueRadioButton.getSelection())	{
					keyAndValueRadioButton.setSelection(true);
					keyAndValueDelimiterLabel.setVisible(true);
					keyAndValueDelimiterFieldEntry.setVisible(true);
					headerAndDataRadioButton.setSelection(false);
					dataOnlyRadioButton.setSelection(false);
					textQualifier.setSelection(false);
					textQualifier.setEnabled(false);
				}
			}
			else if (widget.equals(headerAndDataRadioButton))	{
				if(!headerAndDataRadioButton.getSelection())	{
					keyAndValueRadioButton.setSelection(false);
					keyAndValueDelimiterLabel.setVisible(false);
					keyAndValueDelimiterFieldEntry.setVisible(false);
					headerAndDataRadioButton.setSelection(true);
					dataOnlyRadioButton.setSelection(false);
					// The qualifier is re-enabled but not re-checked, so after key-and-value mode
					// it stays unchecked until the user checks it.
					textQualifier.setEnabled(true);
				}
			}
			else if (widget.equals(dataOnlyRadioButton))	{
				if(!dataOnlyRadioButton.getSelection())	{
					keyAndValueRadioButton.setSelection(false);
					keyAndValueDelimiterLabel.setVisible(false);
					keyAndValueDelimiterFieldEntry.setVisible(false);
					headerAndDataRadioButton.setSelection(false);
					dataOnlyRadioButton.setSelection(true);
					textQualifier.setEnabled(true);
				}
			}
		}
		// Runs for every event, including key presses and combo changes, so completeness and the
		// shared information track each edit.
		validatePage();
	}

}
