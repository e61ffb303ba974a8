package com.ibm.ftt.debug.ui.composites;

import com.ibm.debug.pdt.codecoverage.core.results.ICCConstants;
import com.ibm.debug.pdt.codecoverage.internal.core.utilities.CCStartupKeyGenerator;
import com.ibm.debug.pdt.codecoverage.ui.internal.launch.CodeCoverageComposite;
import com.ibm.debug.pdt.codecoverage.ui.internal.launch.CodeCoverageCompositeListener;
import com.ibm.ftt.debug.launcher.ApplicationLaunchConstants;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.swt.widgets.Composite;

/**
 * Extends a code coverage options composite so its inherited widgets can be saved to and restored
 * from an Eclipse launch configuration, and turned into a code coverage startup key.
 * applyToConfiguration writes each widget's state under the attribute names declared here, and
 * initialize reads the same names back with fixed defaults, so the two must stay in step.
 * generateCCKey passes the current widget selections to a CCStartupKeyGenerator and returns its
 * key. enableCodeCoverage switches all the widgets on or off together, and canSave reports whether
 * the superclass holds no error message.
 */
public class CodeCoverageCompositeForDebugProfile extends CodeCoverageComposite implements ApplicationLaunchConstants {
	
	/**
	 * The values are attribute keys inside saved launch configurations, and some differ from their
	 * constant names (USE_SPECIFIC_RESULT is stored as "UseLastPreviousResult"). Changing a value
	 * means existing configurations fall back to defaults when read.
	 */
	public static final String USE_PREVIOUS_RESULT = "UsePreviousResult";
	public static final String USE_SPECIFIC_RESULT = "UseLastPreviousResult";
	public static final String RUN_FULL_COVERAGE = "RunFullCoverage";
	public static final String RESULT_FILE_NAME_ATTR = "ResultFileName";
	public static final String PARAM_IGNORE_ERRORS = "ignoreerrors";	
	public static final String GENERATE_HTML = "ccGenerateHtml";	
	public static final String GENERATE_PDF = "ccGeneratePDF";	
	public static final String PARAM_TEST_CASE = "testid";
	public static final String MODULE_LIST_ENABLED = "ccModuleList";
	public static final String MODULE_LIST_PATH = "ccModuleListPath";
	public static final String FILTER_LIST_ENABLED = "ccFilterList";
	public static final String FILTER_LIST_PATH = "ccFilterListPath";
	public static final String PARAM_TAG = "tag";
	/**
	 * The level attribute holds the toString form of the coverage level enum, and the three LEVEL
	 * constants name possible level values as strings.
	 */
	public static final String CODE_COVERAGE_LEVEL_ATTR = "CODE_COVERAGE_LEVEL";
	public static final String CODE_COVERAGE_LEVEL_MODULE = "CODE_COVERAGE_LEVEL_MODULE";
	public static final String CODE_COVERAGE_LEVEL_FUNCTION = "CODE_COVERAGE_LEVEL_FUNCTION";
	public static final String CODE_COVERAGE_LEVEL_LINE = "CODE_COVERAGE_LEVEL_LINE";


	/**
	 * Passes everything to the superclass, which builds the widgets this class reads and writes.
	 */
	public CodeCoverageCompositeForDebugProfile(Composite parent, int style,
			CodeCoverageCompositeListener listener) {
		super(parent, style, listener);
	}

	/**
	 * Same as the other constructor, but forwards overrideHiddenOptions unchanged to the
	 * superclass.
	 */
	public CodeCoverageCompositeForDebugProfile(Composite parent, int style,
			CodeCoverageCompositeListener listener, boolean overrideHiddenOptions) {
		super(parent, style, listener, overrideHiddenOptions);
	}	
	
	/**
	 * A null configuration is ignored. Otherwise fourteen attributes are written, one per widget
	 * or setting. Test case and tag text are trimmed, but the result file, module list and filter
	 * list paths are stored exactly as typed.
	 */
	public void applyToConfiguration(ILaunchConfigurationWorkingCopy configuration) {
		if(configuration != null){			
			configuration.setAttribute(USE_PREVIOUS_RESULT, fUsePreviousResultButton.getSelection());
			configuration.setAttribute(USE_SPECIFIC_RESULT, fUseSpecificResultButton.getSelection());
			configuration.setAttribute(RUN_FULL_COVERAGE, fRunFullButton.getSelection());
			configuration.setAttribute(RESULT_FILE_NAME_ATTR, fResultFileNameField.getText());
			configuration.setAttribute(PARAM_IGNORE_ERRORS, fIgnoreErrors.getSelection());
			configuration.setAttribute(GENERATE_HTML, fGenHTML.getSelection());
			configuration.setAttribute(GENERATE_PDF, fGenPDF.getSelection());
			configuration.setAttribute(PARAM_TEST_CASE, fTestCaseText.getText().trim());
			configuration.setAttribute(PARAM_TAG, fTagText.getText().trim());
			// Stored as a string so initialize can pass it back to inializeLevel, which falls back
			// to LINE's string form when the attribute is missing.
			configuration.setAttribute(CODE_COVERAGE_LEVEL_ATTR, getCodeCoverageLevel().toString());
			configuration.setAttribute(MODULE_LIST_PATH,fModuleListField.getText());		
			configuration.setAttribute(MODULE_LIST_ENABLED, fModuleListCheckBox.getSelection());
			configuration.setAttribute(FILTER_LIST_PATH,fFilterListField.getText());	
			configuration.setAttribute(FILTER_LIST_ENABLED, fFilterListCheckBox.getSelection());	
			
		}
	}
	
	/**
	 * Mirrors applyToConfiguration key by key. There is no null check, so configuration must not
	 * be null. Missing attributes give these defaults: run full coverage on, the other booleans
	 * off, empty text, and line level.
	 */
	public void initialize(ILaunchConfiguration configuration)throws CoreException {
		fUsePreviousResultButton.setSelection(configuration.getAttribute(USE_PREVIOUS_RESULT, false));
		fUseSpecificResultButton.setSelection(configuration.getAttribute(USE_SPECIFIC_RESULT, false));
		fRunFullButton.setSelection(configuration.getAttribute(RUN_FULL_COVERAGE, true));
		fResultFileNameField.setText(configuration.getAttribute(RESULT_FILE_NAME_ATTR, ""));
		fIgnoreErrors.setSelection(configuration.getAttribute(PARAM_IGNORE_ERRORS, false));
		fGenHTML.setSelection(configuration.getAttribute(GENERATE_HTML, false));
		fGenPDF.setSelection(configuration.getAttribute(GENERATE_PDF, false));
		fTestCaseText.setText(configuration.getAttribute(PARAM_TEST_CASE, ""));
		fTagText.setText(configuration.getAttribute(PARAM_TAG, ""));
		// The level is initialized from the module-list checkbox and path as stored in the
		// configuration. The next two lines then load them into the widgets.
		inializeLevel(configuration.getAttribute(CODE_COVERAGE_LEVEL_ATTR, ICCConstants.COVERAGE_LEVEL.LINE.toString()), configuration.getAttribute(MODULE_LIST_ENABLED, false), configuration.getAttribute(MODULE_LIST_PATH, ""));
		fModuleListField.setText(configuration.getAttribute(MODULE_LIST_PATH, ""));
		fModuleListCheckBox.setSelection(configuration.getAttribute(MODULE_LIST_ENABLED, false));
		// Filter list settings are loaded on their own; unlike the module list values, they are
		// not passed into the level initialization.
		fFilterListField.setText(configuration.getAttribute(FILTER_LIST_PATH, ""));
		fFilterListCheckBox.setSelection(configuration.getAttribute(FILTER_LIST_ENABLED, false));		
	}
	
	/**
	 * Returns a startup key defining the code coverage options to use.
	 * 
	 * @return the startup key
	 */
	public String generateCCKey() {

		// We use the tokens from pdt core to generate 
		// the code coverage startup key

		CCStartupKeyGenerator keyGen = new CCStartupKeyGenerator();

		// Level precedence is module, then function, then line. If neither the module nor the
		// function button is selected, the key uses LINE even when the line button is not
		// selected. For example, module and function both unselected gives LINE.
		if (fModuleFilterButton.getSelection()) {
			keyGen.setCCLevel(ICCConstants.COVERAGE_LEVEL.MODULE);
		}
		else if (fFunctionFilterButton.getSelection()){
			keyGen.setCCLevel(ICCConstants.COVERAGE_LEVEL.FUNCTION);
		}
		else{
			keyGen.setCCLevel(ICCConstants.COVERAGE_LEVEL.LINE);
		}

		// Append to previous results   
		if (fUsePreviousResultButton.getSelection()) {
			// The two append options are checked independently, so if both buttons are selected
			// both generator setters are called, previous-results first.
			keyGen.setAppendToPreviousResults();
		}
		// The specific result file name is passed as typed, with no trimming or check for empty
		// text.
		if (fUseSpecificResultButton.getSelection()) {
			keyGen.setAppendToSpecificResult(fResultFileNameField.getText());
		}

		// HTML and PDF flags are always passed, including false, unlike the append options, which
		// are only set when selected.
		keyGen.setGenHtml(fGenHTML.getSelection());
		keyGen.setGenPDF(fGenPDF.getSelection());
		
		// Whether to ignore errors in filters
		keyGen.setIgnoreError(fIgnoreErrors.getSelection());

		// Only the filter list path is put into the key, and only when its checkbox is selected.
		// The module-list path and checkbox are not used here.
		if (fFilterListCheckBox.getSelection()) {
			// The path text is passed without trimming, exactly as typed.
			keyGen.setFilter(fFilterListField.getText());
		}
		// Specify the test id
			keyGen.setTestId(fTestCaseText.getText());

		// Specify the test identification tags
			keyGen.setTestTags(fTagText.getText());

			// The test id and tags above are passed as typed, not trimmed as in
			// applyToConfiguration, so the key and the saved configuration can differ by
			// surrounding spaces.
			return keyGen.generateStartupKey();
		}
	
	/**
	 * Sets one enabled state on all the coverage widgets, including labels and all three level
	 * buttons, overriding any finer per-widget state.
	 */
	public void enableCodeCoverage(boolean enable) {
		fUsePreviousResultButton.setEnabled(enable);
		fUseSpecificResultButton.setEnabled(enable);
		fRunFullButton.setEnabled(enable);
		fResultFileNameField.setEnabled(enable);
		fIgnoreErrors.setEnabled(enable);
		fGenHTML.setEnabled(enable);
		fGenPDF.setEnabled(enable);
		fTestCaseText.setEnabled(enable);
		fTestLabel.setEnabled(enable);
		fTagText.setEnabled(enable);
		fTagLabel.setEnabled(enable);
		fModuleFilterButton.setEnabled(enable);
		fFunctionFilterButton.setEnabled(enable);
		fLineFilterButton.setEnabled(enable);
		fModuleListField.setEnabled(enable);
		fModuleListCheckBox.setEnabled(enable);
		fFilterListField.setEnabled(enable);
		fFilterListCheckBox.setEnabled(enable);
		// Only when enabling, enableFields and then validateFields run, so dependent widgets
		// return to the state their selections call for and the error message is refreshed. When
		// disabling, the error message is left as it was.
		if(enable){
			enableFields();
			validateFields();
		}

	}
	
	/**
	 * Returns true exactly when the superclass error message is null, so its result depends on the
	 * validation that last set that message.
	 */
	public boolean canSave(){
		if(getErrorMessage() == null)
			return true;
		return false;
	}
}
