/*
 * Builds a wizard page where, for COBOL or PL/I procedures, the user picks four code fragment
 * files (header, variables, exceptions, pre-return) and sees the generated source in a read-only
 * text area. Fragment paths live in the wizard assist's detail map under keys such as "sHdrFgmt";
 * they are loaded from RoutinePreferences when the control is created and written back when the
 * page is hidden. Every typed edit, focus loss or file-dialog choice updates the assist and calls
 * codegeneration, which rebuilds the procedure's parameters and runs the assist's done step. The
 * inner classes depend on the page's control, adapter and file dialog, so createControl must run
 * first.
 */
package com.ibm.ftt.subuilder.ui.wizard.pages;

import com.ibm.datatools.common.ui.controls.support.SmartAccessibleAdapter;
import com.ibm.datatools.routines.RoutinesMessages;
import com.ibm.datatools.routines.RoutinesPlugin;
import com.ibm.datatools.routines.core.util.FragmentsGenerator;
import com.ibm.datatools.routines.core.util.Utility;
import com.ibm.datatools.routines.preferences.RoutinePreferences;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Source;
import com.ibm.ftt.subuilder.ui.wizard.LangSpCreateWizard;
import com.ibm.ftt.subuilder.ui.wizard.LangSpCreateWizardAssist;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

/*******************************************************************************
 * Wizard page to specify code fragments.  The main purpose of this page is to specify
 * the header, variables, exceptions, and pre-return code fragment files.
 * This page also displays the generated code.
 ******************************************************************************/
public class LangSpCreatePageFragments extends LangSpCreatePage {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007" + //$NON-NLS-1$
		" All rights reserved.  US Government Users Restricted Rights - Use," + //$NON-NLS-1$
		" duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Root composite for the page; CodeFragmentUIGroup rows and the generated-code area are added
	 * to it, and getControl returns it.
	 */
	protected Composite control;	

	/**
	 * Code fragment generation section
	 */
	Text txtStmts;
	/**
	 * Used as the starting directory of the file dialog.
	 */
	String fragmentsDir = RoutinesPlugin.getFragmentsDir();
	/**
	 * Created lazily by getFileDialog and then reused for every browse button.
	 */
	private FileDialog fileDialog;

	/**
	 * Set in createControl; its shell owns the file dialog, so getFileDialog fails with a
	 * NullPointerException before createControl has run.
	 */
	private Composite fileDialogParent;
	protected MySelectionAdapter mySelectionAdapter;
	
	/**
	 * Always four slots once createControl runs; they hold preference tags for COBOL or PL/I and
	 * stay null for other languages.
	 */
	private String[] fragmentKeys;
	/**
	 * Language qualifier for preference lookups; stays empty unless the procedure is COBOL or
	 * PL/I, which both use "SQL".
	 */
	private String language = "";

	/**
	 * SP wizard page fragments
	 */
	private CodeFragmentUIGroup cfgJHeaderFgmt;
	private CodeFragmentUIGroup cfgImportFgmt;
	private CodeFragmentUIGroup cfgMbrDataFgmt;
	private CodeFragmentUIGroup cfgMethodsFgmt;
	private CodeFragmentUIGroup cfgHeaderFgmt;
	private CodeFragmentUIGroup cfgJVarFgmt;
	private CodeFragmentUIGroup cfgExcFgmt;
	private CodeFragmentUIGroup cfgPreReturn;	
	
	
	
/**
 * Constructor
 * 
 * @param name - page name	
 * @param wizard - the parent wizard
 */
public LangSpCreatePageFragments(String name, LangSpCreateWizard wizard) {
	super(name);
	// createFragments sets the plugin flag, so the default fragment files are written only while
	// that flag is still false.
	if (!RoutinesPlugin.isCreateFrags()) {
		createFragments();
	}
    // The fragment groups are still null during construction, so this call stores nothing here.
    initFragmentsSettings(wizard);
}

/**
 * Defines the content of this page.
 */
public void createControl(Composite parent) {
	control= new Composite(parent, SWT.NONE);

	// Needs the wizard to be set and to be a LangSpCreateWizard, otherwise the cast or the
	// getAssist call fails.
	LangSpCreateWizard wizard = (LangSpCreateWizard) getWizard();
	LangSpCreateWizardAssist guide = wizard.getAssist();

	fragmentKeys = new String[4];
	if (guide.isCOBOL() || guide.isPLI())  {
		fragmentKeys[0] = "TAG_HEADER_FRAGMENT";
		fragmentKeys[1] = "TAG_VARIABLES_FRAGMENT";
		fragmentKeys[2] = "TAG_EXCEPTIONS_FRAGMENT";
		fragmentKeys[3] = "TAG_PRE_RETURN_FRAGMENT";
		language = "SQL";
	}

	setTitle(RoutinesMessages.FRAGMENTSPAGE_TITLE);
	setDescription(RoutinesMessages.FRAGMENTSPAGE_DESC);
	fileDialogParent = parent;

	GridLayout gridLayout = new GridLayout();
	// Two columns: each fragment row is a label plus a subpanel holding the text field and browse
	// button, and the generated-code area spans both.
	gridLayout.numColumns = 2;
	control.setLayout(gridLayout);
	control.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	
	// Must exist before the groups are built, because createUI registers it on each browse button.
	mySelectionAdapter = new MySelectionAdapter(control);
	
	// Loads saved paths into the assist before the rows exist; the text fields are filled later by
	// setVisible.
	initCodeFragments();
	
	if (guide.isCOBOL()  || guide.isPLI()) {

		cfgHeaderFgmt = new CodeFragmentUIGroup();
		cfgHeaderFgmt.createUI(RoutinesMessages.FRAGMENTSPAGE_HEADERFGMT,
				"sHdrFgmt",
				"com.ibm.datatools.routines.infopop.spcreatewiz_codefrag", //$NON-NLS-1$
				RoutinesMessages.TT_SP_FRAGMENTSPAGE_BTNHEADERFGMT);
		
		cfgJVarFgmt = new CodeFragmentUIGroup();
		cfgJVarFgmt.createUI(RoutinesMessages.FRAGMENTSPAGE_VARIABLEFGMT,
				"sVarFgmt",
				"com.ibm.datatools.routines.infopop.spcreatewiz_codefrag", //$NON-NLS-1$
				RoutinesMessages.TT_SP_FRAGMENTSPAGE_BTNVARFGMT);
	
	
		cfgExcFgmt = new CodeFragmentUIGroup();
		cfgExcFgmt.createUI(RoutinesMessages.FRAGMENTSPAGE_EXCEPTIONFGMT,
				"sExcFgmt",
				"com.ibm.datatools.routines.infopop.spcreatewiz_codefrag", //$NON-NLS-1$
				RoutinesMessages.TT_SP_FRAGMENTSPAGE_BTNEXCEPTIONFGMT);
	
	
		cfgPreReturn  = new CodeFragmentUIGroup();
		cfgPreReturn.createUI(RoutinesMessages.FRAGMENTSPAGE_PRERETFGMT,
			"sPreRetFgmt",
			"com.ibm.datatools.routines.infopop.spcreatewiz_codefrag", //$NON-NLS-1$
			RoutinesMessages.TT_SP_FRAGMENTSPAGE_BTNPRERETFGMT);
	}

	GridData gdTextfield = new GridData();
	gdTextfield.horizontalAlignment = gdTextfield.FILL;
	gdTextfield.verticalAlignment = gdTextfield.FILL;
	gdTextfield.grabExcessHorizontalSpace = true;
	gdTextfield.grabExcessVerticalSpace = true;
	gdTextfield.horizontalSpan = 2;
	// Read-only, multi-line and wrapped; it shows codegeneration output and is refreshed after
	// each fragment change.
	txtStmts = new Text(control, SWT.BORDER | SWT.MULTI  |   SWT.V_SCROLL | SWT.WRAP | SWT.READ_ONLY);
	txtStmts.setLayoutData(gdTextfield);

	setControl(control);		
	
}

/**
 * Refreshes the generated code and fragment fields when shown; saves the
 * fragment settings when hidden.
 * 
 * @param x -
 *            is this page currently visible
 */
public void setVisible(boolean x) {
	if (x) {
		// Regenerates first, then copies the assist paths into the fields; each setText fires the
		// modify listener, which stores and regenerates again.
		txtStmts.setText(codegeneration());

		LangSpCreateWizard wizard = (LangSpCreateWizard) getWizard();
		LangSpCreateWizardAssist guide = wizard.getAssist();
		// The fragment groups exist only for COBOL or PL/I, so this guard keeps the calls off null
		// fields.
		if (guide.isCOBOL() || guide.isPLI()) {
			cfgHeaderFgmt.setFileNameText();
			cfgJVarFgmt.setFileNameText();
			cfgExcFgmt.setFileNameText();
			cfgPreReturn.setFileNameText();
		}
	}else {
		// Hiding the page persists the assist's fragment paths to the preferences.
		saveCodeFragmentSettings();
	}
	super.setVisible(x);
}

public Control getControl() {

	return control;
}

public boolean validatePage() {
	return true;
}

public boolean isCurrent() {
	return isCurrentPage();
}

/**
 * Maps a preference tag to the assist detail key, for example "TAG_EXCEPTIONS_FRAGMENT" gives
 * "sExcFgmt"; null or any unknown tag gives the empty string.
 */
private String retrieveWizardKey(String key)  {

	if (key == null )
		return "";
	if (key.equals("TAG_HEADER_FRAGMENT"))
		return "sHdrFgmt";
	if (key.equals("TAG_VARIABLES_FRAGMENT"))
		return "sVarFgmt";
	if (key.equals("TAG_EXCEPTIONS_FRAGMENT"))
		return "sExcFgmt";
	if (key.equals("TAG_PRE_RETURN_FRAGMENT"))
		return "sPreRetFgmt";
	if (key.equals("TAG_IMPORT_FRAGMENT"))
		return "sImportFgmt";
	if (key.equals("TAG_MEMBER_DATA_FRAGMENT"))
		return "sMbrDataFgmt";
	if (key.equals("TAG_METHODS_FRAGMENT"))
		return "sMethodFgmt";
	
	return "";
}
	
private void initCodeFragments() {
		
	LangSpCreateWizard wizard = (LangSpCreateWizard) getWizard();
	LangSpCreateWizardAssist guide = wizard.getAssist();
	
	// Reads each fragment path saved for stored procedures in the current language and puts it in
	// the assist; null tags all map to the empty assist key.
	for (int i = 0; i < fragmentKeys.length; i++) {
		String fragmentfile = RoutinePreferences.getCodeFragment(fragmentKeys[i], "STORED_PROCEDURE", "", language);
		guide.putDetail(retrieveWizardKey(fragmentKeys[i]), fragmentfile);
	}
}

public void saveCodeFragmentSettings() {
	LangSpCreateWizard wizard = (LangSpCreateWizard) getWizard();
	LangSpCreateWizardAssist guide = wizard.getAssist();
	
	for (int i = 0; i < fragmentKeys.length; i++) {
			String fragment = (String)guide.getDetail(retrieveWizardKey(fragmentKeys[i]));
			// Only non-null values are written, so a fragment never put into the assist leaves its
			// preference unchanged, while an empty path is saved as empty.
			if (fragment != null) 
				RoutinePreferences.setCodeFragment(fragmentKeys[i], "STORED_PROCEDURE", "", language, fragment);
	}
}

private void updateCodeFragmentsTxt() {
	txtStmts.setText(codegeneration());
}

public String codegeneration() {

	// Requires the assist to hold a Boolean under "bBuild", since that value is unboxed with no
	// null check.
	LangSpCreateWizard wizard = (LangSpCreateWizard) getWizard();
	LangSpCreateWizardAssist guide = wizard.getAssist();

	/**
	 * Recreate the procedure parameters and retrieve the generated source;
	 * the bBuild detail is restored afterwards.
	 */
	boolean bBuildStatus = ((Boolean)guide.getDetail("bBuild")).booleanValue();
	DB2Procedure theSP = guide.getNewSP();
	// Clearing first keeps repeated calls from adding the wizard's parameters to the procedure
	// more than once.
	if (theSP.getParameters() != null)
		theSP.getParameters().clear();
	getSpCreateWizard().getParams().createParameters(theSP);
	StringBuffer sb = new StringBuffer();
	
	try {
		// Any exception from done or from reading the source replaces the output with an error
		// message, and the bBuild value is still restored below.
		guide.done();
		DB2Source rlS = (DB2Source) theSP.getSource();
		// A procedure with no source yields empty text.
		if (rlS != null)
			sb.append(rlS.getBody());
	} catch (Exception e) {
		sb.append(RoutinesMessages.FRAGMENTSPAGE_CREATE_ERROR);
	}
	guide.putDetail("bBuild", new Boolean(bBuildStatus));
	return sb.toString();
}

public FileDialog getFileDialog() {
	// Opens in fragmentsDir with the select-file title on the first call; later calls return the
	// same dialog.
	if (fileDialog == null) {
		fileDialog = new FileDialog(fileDialogParent.getShell(), SWT.OPEN);
		fileDialog.setText(RoutinesMessages.SELECT_FILE_TITLE);
		fileDialog.setFilterPath(fragmentsDir);
	}
	return fileDialog;
}

/**
 * Handles a check of the text of the path name.
 * 
 * @param filename -
 *            the pat name to check
 * @return boolean - false if the file does not exist, true otherwise
 */
private boolean checkFileName(String filename, String fragmentName) {
	// An empty name is accepted as no fragment; otherwise the trimmed path must name an existing
	// regular file, so a directory or missing file sets an error and returns false.
	if (filename.equals("") || new File(filename.trim()).isFile()) {
		setErrorMessage(null);
		return true;
	}

	// The message starts with the row label minus its mnemonic marker.
	setErrorMessage(Utility.stripMnemonic(fragmentName) + RoutinesMessages.FRAGMENTSPAGE_FILE_DOESNT_EXIST);
	return false;
}

/**
 * One fragment row: a label, a text field and a browse button, all tied to one assist detail key
 * held in assistID.
 */
class CodeFragmentUIGroup {
	Text txt;
	Button btn;
	String assistID;

	public CodeFragmentUIGroup() {
	}

	public void setFileNameText() {
		LangSpCreateWizard wizard = (LangSpCreateWizard) getWizard();
		LangSpCreateWizardAssist guide = wizard.getAssist();
		String s = (String) guide.getDetail(assistID);
		// A null detail leaves the field's current text unchanged.
		if (s != null) txt.setText(s);
	}

	public void createUI(String sLabel, String assistID, String txtInfopopID, String tooltip) {

		this.assistID = assistID;
		Label lbl = new Label(control, SWT.NONE);
		lbl.setText(sLabel);
		GridData gdLbl = new GridData();
		lbl.setLayoutData(gdLbl);

		Composite subpanel = new Composite(control, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		subpanel.setLayout(gridLayout);
		subpanel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		txt = new Text(subpanel, SWT.BORDER);
		txt.getAccessible().addAccessibleListener(SmartAccessibleAdapter.getDefault());
		GridData gdtxt = new GridData();
		gdtxt.horizontalAlignment = gdtxt.FILL;
		gdtxt.grabExcessHorizontalSpace = true;
		txt.setLayoutData(gdtxt);
		// These data values let the listeners and MySelectionAdapter find which assist entry a
		// widget belongs to.
		txt.setData("assistID", assistID);
		txt.setData("isCodeFragment", Boolean.TRUE);
		txt.setData("fragmentname", sLabel);

		WorkbenchHelp.setHelp(txt, txtInfopopID);

		// On focus loss the path is stored only if it passes checkFileName, but the generated code
		// is refreshed either way.
		txt.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				Text txt = (Text) e.getSource();
				if (checkFileName(txt.getText(), (String) txt.getData("fragmentname"))) {
					storeFragment();
				}
				
				updateCodeFragmentsTxt();

			}

			public void focusGained(FocusEvent e) {
			}
		});
		
		// Runs on every change, including programmatic setText; it stores the text even when
		// checkFileName fails, leaving the error message shown.
		txt.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				Text txt = (Text) e.getSource();
				checkFileName(txt.getText(), (String) txt.getData("fragmentname"));				
				storeFragment();
				updateCodeFragmentsTxt();

			}
		});

		btn = new Button(subpanel, SWT.NONE);
		btn.setData("AccessibleName", tooltip);
		btn.getAccessible().addAccessibleListener(SmartAccessibleAdapter.getDefault());
		btn.setText(RoutinesMessages.DIALOGTEXTFIELD_BUTTON_LABEL);
		GridData gdButton = new GridData();
		gdButton.horizontalAlignment = GridData.BEGINNING;
		btn.setLayoutData(gdButton);
		btn.setData("assistID", assistID);
		btn.setData("isCodeFragment", Boolean.TRUE);
		// All browse buttons share one adapter, which tells them apart by their "assistID" data.
		btn.addSelectionListener(mySelectionAdapter);
		btn.setToolTipText(tooltip);
	}
	
	private void storeFragment() {
		LangSpCreateWizard wizard = (LangSpCreateWizard) getWizard();
		LangSpCreateWizardAssist guide = wizard.getAssist();
		// Stores the raw field text, untrimmed, under the group's assist key.
		guide.putDetail((String)txt.getData("assistID"), txt.getText());

	}
}

/**
 * Handles browse buttons: opens the file dialog preset to the current path and, on a choice,
 * updates both the assist and the matching text field.
 */
class MySelectionAdapter implements SelectionListener {
	private Composite parent;

	public MySelectionAdapter(Composite parent) {
		this.parent = parent;
	}

	public void widgetSelected(SelectionEvent e) {

		if (e.getSource() instanceof Button) {
			Button btn = (Button) e.getSource();
			Object identifier = btn.getData("isCodeFragment");
			LangSpCreateWizard wizard = (LangSpCreateWizard) getWizard();
			LangSpCreateWizardAssist guide = wizard.getAssist();
			// Only buttons tagged as code fragments react.
			if (identifier != null && ((Boolean)identifier).booleanValue()) {
				String descr = (String)btn.getData("assistID");
				String fname = (String)guide.getDetail(descr);
				getFileDialog().setFileName(fname);
				// open returns null when the dialog is cancelled, which leaves the assist and the
				// field unchanged.
				fname = getFileDialog().open();
				if (fname != null) {
					guide.putDetail(descr, fname);
					// Searches the button's own subpanel for the fragment text field with the same
					// assist key; setting its text fires the modify listener, which stores and
					// regenerates.
					Control[] controls = btn.getParent().getChildren();
					for (int i = 0; i < controls.length; i++) {
						if (controls[i] instanceof Text) {
							Text txt = (Text) controls[i];
							Object id = txt.getData("isCodeFragment");
							if (id != null && ((Boolean)id).booleanValue()) {
								String assId = (String)txt.getData("assistID");
								if (assId.equals(descr)) {
									txt.setText(fname);
									// Setting the index to the length ends the loop after the
									// first match.
									i = controls.length;
								}
							}
						}
					}
					return;
				}
			}
		}
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}
}

/*******************************************************************************
 * Stores the fragment file names currently entered in the fragment fields into
 * the wizard assist, if those fields have been created.
 * 
 * @param wizard -
 *            the parent wizard
 ******************************************************************************/
public void initFragmentsSettings(LangSpCreateWizard wizard) {

	LangSpCreateWizardAssist guide = wizard.getAssist();

	// Does nothing without an assist, for languages other than COBOL or PL/I, or before the groups
	// exist.
	if (guide != null) {
		if (guide.isCOBOL() || guide.isPLI()) {
			if (cfgHeaderFgmt != null) {
				cfgHeaderFgmt.storeFragment();
				cfgJVarFgmt.storeFragment();
				cfgExcFgmt.storeFragment();
				cfgPreReturn.storeFragment();
			}
		}
	}
}

private void createFragments() {
	// Writes the default fragment files into the work directory taken from the preference store,
	// then marks them as created for the plugin.
	String path = RoutinePreferences.getPreferenceStore().getString("PROCESS_WORK_DIRECTORY");
	FragmentsGenerator.createDefaultCodeFragmentFiles(path);
	RoutinesPlugin.setCreateFrags(true);
}

}
