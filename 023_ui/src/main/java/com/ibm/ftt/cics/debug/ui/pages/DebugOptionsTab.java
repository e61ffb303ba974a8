/*
 * Builds an Eclipse launch-configuration tab that edits debug start-up options and copies them to
 * and from launch-configuration attributes under com.ibm.ftt.cics.debug keys. The options are a
 * test option and level, a prompt level, language environment options, a code-coverage flag and
 * three data set names. The launch dialog calls setDefaults on new configurations, initializeFrom
 * to fill the widgets, and performApply to write them back. Every text edit runs modifyText, which
 * validates the three data set fields and re-derives the code-coverage box from the language
 * environment text. Checking or unchecking the box rewrites that text in widgetSelected, so the
 * two widgets stay linked in both directions.
 */
package com.ibm.ftt.cics.debug.ui.pages;

import com.ibm.ftt.cics.debug.Activator;
import com.ibm.ftt.cics.debug.CICSDebugTrace;
import com.ibm.ftt.cics.debug.launcher.CICSApplicationLaunchConstants;
import com.ibm.ftt.cics.debug.ui.Messages;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.measured.improvement.ui.preferences.WidgetUtil;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.resource.utils.validators.DataSetMemberNamePatternValidator;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
*
* Debug EZD Configuration Launch General Properties Page.
*
*/
public class DebugOptionsTab extends AbstractLaunchConfigurationTab implements CICSApplicationLaunchConstants, ModifyListener, SelectionListener {

   public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Corp. 2010 All rights reserved. " + //$NON-NLS-1$
   		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp."; //$NON-NLS-1$
   
	private Combo testOptions;
	private Combo testLevels;
	private Text commandsFile;
	private Text promptLevel;
	private Text preferenceFile;
	private Text langEnvOptions;
	private Text eqaoptsFile;
	/**
	 * Held apart from eqaoptsFile so initializeFrom can hide and show the label and the field
	 * together.
	 */
	private Label eqaoptsFileLabel;
	/**
	 * Mirrors whether langEnvOptions contains ccOption, yet performApply stores it as its own
	 * boolean attribute.
	 */
	private Button codeCoverage;
	/**
	 * Substring searched for in the upper-cased language environment text, so the match ignores
	 * the case the user typed.
	 */
	private final String ccOption = "EQA_STARTUP_KEY=CC"; //$NON-NLS-1$ 
  /**
   * Whole text written into langEnvOptions when the box is checked, and the only text that
   * unchecking clears; it contains ccOption, so writing it keeps the box checked through
   * modifyText.
   */
  private final String codeCoverageParam = "ENVAR(\"EQA_STARTUP_KEY=CC\")"; //$NON-NLS-1$ 


	public DebugOptionsTab() {
		super();
	}

	/**
	 * Create the tab control.
	 *
	 */
	public void createControl(Composite parent) {
		// One-column outer container holding a titled group whose inner composite lays out the
		// option widgets in two columns.
		Composite container = WidgetUtil.createComposite (parent, 1, false);
		Group debugOptionsGroup = WidgetUtil.createGroup (container, 1, Messages.DebugOptionsTab_0);
		Composite debugOptionsComposite = WidgetUtil.createComposite (debugOptionsGroup, 2, false);

		// The combos register only selection listeners, so their values reach the dialog through
		// widgetSelected, never modifyText, and are not validated.
		testOptions = WidgetUtil.createCombo (debugOptionsComposite, Messages.DebugOptionsTab_1);
		testOptions.setToolTipText(Messages.DebugOptionsTab_1_tooltip); //$NON-NLS-1$
		testOptions.add ("TEST"); //$NON-NLS-1$
		testOptions.add ("NOTEST"); //$NON-NLS-1$
		testOptions.addSelectionListener (this);

		testLevels = WidgetUtil.createCombo (debugOptionsComposite, Messages.DebugOptionsTab_2);
		testLevels.setToolTipText(Messages.DebugOptionsTab_2_tooltip); //$NON-NLS-1$
		testLevels.add ("ALL"); //$NON-NLS-1$
		testLevels.add ("ERROR"); //$NON-NLS-1$
		testLevels.add ("NONE"); //$NON-NLS-1$
		testLevels.addSelectionListener (this);

		promptLevel = WidgetUtil.createText (debugOptionsComposite, Messages.DebugOptionsTab_4);
		promptLevel.setToolTipText(Messages.DebugOptionsTab_4_tooltip); //$NON-NLS-1$
		promptLevel.addModifyListener(this);
	
		langEnvOptions = WidgetUtil.createText (debugOptionsComposite, Messages.DebugOptionsTab_6);
		langEnvOptions.setToolTipText(Messages.DebugOptionsTab_6_tooltip); //$NON-NLS-1$
		langEnvOptions.addModifyListener(this);
		
    WidgetUtil.createHorizontalFiller(debugOptionsComposite);
    codeCoverage = WidgetUtil.createCheckBox(debugOptionsComposite,Messages.DebugOptionsTab_9); 
    codeCoverage.setToolTipText(Messages.DebugOptionsTab_9_tooltip); //$NON-NLS-1$
    codeCoverage.addSelectionListener(this);
		
		commandsFile = WidgetUtil.createText (debugOptionsComposite, Messages.DebugOptionsTab_3);
		commandsFile.setToolTipText(Messages.DebugOptionsTab_3_tooltip); //$NON-NLS-1$
		commandsFile.addModifyListener(this);

		preferenceFile = WidgetUtil.createText (debugOptionsComposite, Messages.DebugOptionsTab_5);
		preferenceFile.setToolTipText(Messages.DebugOptionsTab_5_tooltip); //$NON-NLS-1$
		preferenceFile.addModifyListener(this);

		// The label is created directly instead of through the createText overload that takes a
		// message, so it can be kept in eqaoptsFileLabel and hidden with the field.
		eqaoptsFileLabel = new Label(debugOptionsComposite, SWT.NONE);
        eqaoptsFileLabel.setText(Messages.DebugOptionsTab_8);
		eqaoptsFile = WidgetUtil.createText (debugOptionsComposite);
		eqaoptsFile.setToolTipText(Messages.DebugOptionsTab_8_tooltip); //$NON-NLS-1$
		eqaoptsFile.addModifyListener(this);
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(
			    container, "com.ibm.etools.zoside.infopop.cdbg0003");

		setControl (container);
	}

	/**
	 * Name of this tab.
	 *
	 */
	public String getName () {
		return Messages.DebugOptionsTab_7;   
	}

	/**
	 * Initialize this tab from an existing launch configuration.
	 *
	 */
	public void initializeFrom (ILaunchConfiguration configuration) {
		try {
			// Each getAttribute returns its second argument when the key is absent; the test level
			// falls back to ALL here while setDefaults writes ERROR, so only configurations
			// lacking the attribute show ALL.
			testOptions.setText(configuration.getAttribute("com.ibm.ftt.cics.debug.testoption", "TEST")); //$NON-NLS-1$ //$NON-NLS-2$
			testLevels.setText(configuration.getAttribute("com.ibm.ftt.cics.debug.testlevel", "ALL")); //$NON-NLS-1$ //$NON-NLS-2$
			// setText on a Text fires modifyText, so each of these lines also runs doValidation
			// and resets codeCoverage from the language environment text as it stands at that
			// moment.
			commandsFile.setText(configuration.getAttribute("com.ibm.ftt.cics.debug.commandsfile", "")); //$NON-NLS-1$ //$NON-NLS-2$
			promptLevel.setText(configuration.getAttribute("com.ibm.ftt.cics.debug.promptlevel", "PROMPT")); //$NON-NLS-1$ //$NON-NLS-2$
			preferenceFile.setText(configuration.getAttribute("com.ibm.ftt.cics.debug.preferencefile", "")); //$NON-NLS-1$ //$NON-NLS-2$
			langEnvOptions.setText(configuration.getAttribute("com.ibm.ftt.cics.debug.langenvoptions", "")); //$NON-NLS-1$ //$NON-NLS-2$
			eqaoptsFile.setText(configuration.getAttribute("com.ibm.ftt.cics.debug.eqaoptsfile", "")); //$NON-NLS-1$ //$NON-NLS-2$
			// Set after all Text fields so the stored flag is the final value, overriding what the
			// modify events above derived; a programmatic setSelection sends no selection event,
			// so langEnvOptions is not rewritten.
			codeCoverage.setSelection(configuration.getAttribute("com.ibm.ftt.cics.debug.codecoverage", false)); //$NON-NLS-1$
			IPreferenceStore store = Activator.getDefault().getPreferenceStore();
			// The version comes from the preference page's combo; 9.1 or 10.1, in any case, hides
			// the eqaopts label and field, while any other value, including empty and the 11.1 to
			// 13.1 choices that page offers, shows them.
			if (store.getString("com.ibm.ftt.cics.debug.IBM_DEBUG_TOOL_VERSION").equalsIgnoreCase("9.1") || //$NON-NLS-1$ //$NON-NLS-2$
				store.getString("com.ibm.ftt.cics.debug.IBM_DEBUG_TOOL_VERSION").equalsIgnoreCase("10.1")) { //$NON-NLS-1$ //$NON-NLS-2$
				eqaoptsFile.setVisible(false);
				eqaoptsFileLabel.setVisible(false);
		    } else {
		    	eqaoptsFile.setVisible(true);
		    	eqaoptsFileLabel.setVisible(true);
		    }

		} catch (CoreException e) {
			// A CoreException from any getAttribute stops the sequence, leaving later widgets with
			// their earlier values; it is only traced.
			CICSDebugTrace.trace(this, Trace.NONE, e.getMessage(), e);
		}
	}

	/**
	 * Perform changes from this tab to launch configuration
	 *
	 */
	public void performApply (ILaunchConfigurationWorkingCopy configuration) {
		// Writes every widget's state unconditionally, so empty texts are stored as empty strings
		// and invalid or hidden data set names are saved as typed.
		configuration.setAttribute("com.ibm.ftt.cics.debug.testoption", testOptions.getText()); //$NON-NLS-1$
		configuration.setAttribute("com.ibm.ftt.cics.debug.testlevel", testLevels.getText()); //$NON-NLS-1$
		configuration.setAttribute("com.ibm.ftt.cics.debug.commandsfile", commandsFile.getText()); //$NON-NLS-1$
		configuration.setAttribute("com.ibm.ftt.cics.debug.promptlevel", promptLevel.getText()); //$NON-NLS-1$
		configuration.setAttribute("com.ibm.ftt.cics.debug.preferencefile", preferenceFile.getText()); //$NON-NLS-1$
		configuration.setAttribute("com.ibm.ftt.cics.debug.langenvoptions", langEnvOptions.getText()); //$NON-NLS-1$
		configuration.setAttribute("com.ibm.ftt.cics.debug.eqaoptsfile", eqaoptsFile.getText()); //$NON-NLS-1$
		configuration.setAttribute("com.ibm.ftt.cics.debug.codecoverage", codeCoverage.getSelection()); //$NON-NLS-1$
	}

	/**
	 * Initialize default values to launch configuration
	 *
	 */
	public void setDefaults (ILaunchConfigurationWorkingCopy configuration) {
		// Only three attributes get defaults; the rest stay absent until performApply runs, and
		// initializeFrom shows its own fallbacks for them, empty strings and false.
		configuration.setAttribute("com.ibm.ftt.cics.debug.testoption", "TEST"); //$NON-NLS-1$ //$NON-NLS-2$
		configuration.setAttribute("com.ibm.ftt.cics.debug.testlevel", "ERROR"); //$NON-NLS-1$ //$NON-NLS-2$
		configuration.setAttribute("com.ibm.ftt.cics.debug.promptlevel", "PROMPT"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Validity check of this tab.
	 * 
	 * @return always false
	 *  
	 */ 
	public boolean isValid (ILaunchConfiguration config) {
		return false;
	}

	/**
	 * Product-specific fields modify action.
	 */
	public void modifyText (ModifyEvent e) {
		// Validation runs first so the error message is current when
		// updateLaunchConfigurationDialog refreshes the dialog.
		doValidation();
    // Edits in any of the five text fields re-derive the box: typing envar("eqa_startup_key=cc")
    // upper-cases to a match and checks it, and deleting that text unchecks it.
    codeCoverage.setSelection(langEnvOptions.getText().toUpperCase().contains(ccOption)); //$NON-NLS-1$
		updateLaunchConfigurationDialog();
	}

	public void widgetDefaultSelected (SelectionEvent event) {
		// Default selection, such as pressing Enter in a combo, is handled exactly like a normal
		// selection.
		widgetSelected (event);
	}

	/**
	 * Product-specific Widget Selected action.
	 */
	public void widgetSelected (SelectionEvent event) {
		// Only the code-coverage box needs extra handling; combo selections just refresh the
		// dialog.
		if (event.getSource() == codeCoverage ) {
			if ( codeCoverage.getSelection() ) {
	         		// Checking replaces the whole text instead of appending: TRAP(ON) becomes
	         		// codeCoverageParam, and that setText fires modifyText, which keeps the box
	         		// checked because the new text contains ccOption.
	         		if ( !langEnvOptions.getText().toUpperCase().contains(ccOption) ) //$NON-NLS-1$ 
	         			langEnvOptions.setText(codeCoverageParam); //$NON-NLS-1$
			} else {
				// Unchecking clears the text only when, trimmed, it equals codeCoverageParam
				// ignoring case; longer text such as that parameter plus TRAP(ON) is kept, and the
				// box stays unchecked until the next edit re-derives it.
				if ( langEnvOptions.getText().trim().equalsIgnoreCase(codeCoverageParam))  //$NON-NLS-1$
					langEnvOptions.setText("");
			}
		}
		updateLaunchConfigurationDialog();

	}
	/**
	 * validate the fields and post error messages.
	 */
	private void doValidation(){
	
		// Stays null when every non-blank field passes, so the final setErrorMessage clears any
		// earlier message.
		String errorMsg = null;
	
		// Blank fields are skipped; fields are checked in the order commands, preference, eqaopts,
		// and the first failure is shown with that field's label in front and ends the checks.
		if (!commandsFile.getText().trim().equals("")) { //$NON-NLS-1$
			errorMsg = validateDatasetOrMemberName(commandsFile.getText().trim());
			if (errorMsg != null) errorMsg = Messages.DebugOptionsTab_3 + " " + errorMsg; //$NON-NLS-1$
			setErrorMessage(errorMsg);
			if (errorMsg != null) return;
		}
	
		if (!preferenceFile.getText().trim().equals("")) { //$NON-NLS-1$
			errorMsg = validateDatasetOrMemberName(preferenceFile.getText().trim());
			if (errorMsg != null) errorMsg = Messages.DebugOptionsTab_5 + " " + errorMsg; //$NON-NLS-1$
			setErrorMessage(errorMsg);
			if (errorMsg != null) return;
		}
		
		// Checked even while initializeFrom has hidden this field, so a bad hidden value still
		// produces an error.
		if (!eqaoptsFile.getText().trim().equals("")) { //$NON-NLS-1$
			errorMsg = validateDatasetOrMemberName(eqaoptsFile.getText().trim());
			if (errorMsg != null) errorMsg = Messages.DebugOptionsTab_8 + " " + errorMsg; //$NON-NLS-1$
			setErrorMessage(errorMsg);
			if (errorMsg != null) return;
		}
	
		// Clear information message
		setErrorMessage(errorMsg);

	}
	
	/**
	 * Validate the data set name, or the data set and member name when it contains a member part.
	 * @param dsn the data set name
	 * @return error message, or null if the name is valid
	 */
	private String validateDatasetOrMemberName(String dsn) {
		String ebcdicCodePage = "IBM-037"; //$NON-NLS-1$
		// A parenthesis sends names such as A.B(C) to the member-pattern validator, whose isValid
		// returns a message or null; names such as A.B go to the data-set validator, both using
		// the code page above.
		if (dsn.contains("(")) {
			DataSetMemberNamePatternValidator validator = new DataSetMemberNamePatternValidator(ebcdicCodePage);
			return validator.isValid(dsn);
		}
		// The singleton returns 0 for a valid name; any other code is turned into its text by
		// getErrorMessage.
		int returnCode = IMVSNameValidator.singleton.validateDataSetName(dsn, ebcdicCodePage);
		if (returnCode != 0) return IMVSNameValidator.singleton.getErrorMessage(returnCode);
		return null;

	}
	
}
