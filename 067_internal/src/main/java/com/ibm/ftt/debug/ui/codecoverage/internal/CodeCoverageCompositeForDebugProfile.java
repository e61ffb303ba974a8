package com.ibm.ftt.debug.ui.codecoverage.internal;

import com.ibm.debug.pdt.codecoverage.core.results.ICCConstants;
import com.ibm.debug.pdt.codecoverage.internal.core.CCParams;
import com.ibm.debug.pdt.codecoverage.internal.core.ICCCoreConstants;
import com.ibm.debug.pdt.codecoverage.internal.core.Messages;
import com.ibm.debug.pdt.codecoverage.internal.core.utilities.CCCoreUtilities;
import com.ibm.debug.pdt.codecoverage.internal.core.utilities.CCStartupKeyGenerator;
import com.ibm.debug.pdt.codecoverage.ui.internal.launch.CodeCoverageComposite;
import com.ibm.debug.pdt.codecoverage.ui.internal.launch.CodeCoverageCompositeListener;
import com.ibm.ftt.debug.launcher.ApplicationLaunchConstants;
import com.ibm.ftt.debug.ui.Labels;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;

/**
    The CodeCoverageComposite is used as the composite in the launch configuration 
    dialog Code Coverage tab.  It presents the user with options for the code coverage
    engine.
    This class sets a help context ID on the composite.

    <p>This class is not intended to be subclassed by clients.</p>
    
    @noextend This class is not intended to be subclassed by clients.
    @noinstantiate This class is not intended to be instantiated by clients.
*/

public class CodeCoverageCompositeForDebugProfile extends CodeCoverageComposite implements ApplicationLaunchConstants {

	public static final String USE_PREVIOUS_RESULT = "UsePreviousResult";
	public static final String USE_SPECIFIC_RESULT = "UseLastPreviousResult";
	public static final String RUN_FULL_COVERAGE = "RunFullCoverage";


	/**
	 * Launch configuration attribute keys; renaming one makes saved configurations lose their
	 * stored values.
	 */
	public static final String RESULT_FILE_NAME_ATTR = "ResultFileName";
	
	
	// The following constants are used to manage the launch configurations for CC
	// parameters found in CCStartupParams
	public static final String PARAM_IGNORE_ERRORS = "ignoreerrors";
	public static final String GENERATE_HTML = "ccGenerateHtml";
	public static final String GENERATE_PDF = "ccGeneratePDF";
	public static final String PARAM_TEST_CASE = "testid";
	public static final String MODULE_LIST_ENABLED = "ccModuleList";
	public static final String MODULE_LIST_PATH = "ccModuleListPath";
	public static final String FILTER_LIST_ENABLED = "ccFilterList";
	public static final String FILTER_LIST_PATH = "ccFilterListPath";
	/**
	 * Current filter list key; applyToConfiguration writes only this one and removes
	 * FILTER_LIST_PATH.
	 */
	public static final String FILTER_LIST_PATH_V2 = "ccFilterListPathV2";
	public static final String PARAM_TAG = "tag";
	public static final String PARAM_FORCE_SOURCE = "forcesource";
	public static final String CODE_COVERAGE_LEVEL_ATTR = "CODE_COVERAGE_LEVEL";
	public static final String CODE_COVERAGE_LEVEL_MODULE = "CODE_COVERAGE_LEVEL_MODULE";
	public static final String CODE_COVERAGE_LEVEL_FUNCTION = "CODE_COVERAGE_LEVEL_FUNCTION";
	public static final String CODE_COVERAGE_LEVEL_LINE = "CODE_COVERAGE_LEVEL_LINE";

	// UI fields
	private Button fUseSource;

	// Keep track of what the user wants out of the source view
	private ICCCoreConstants.DESIRED_COVERAGE_VIEW fSourceView = ICCCoreConstants.DESIRED_COVERAGE_VIEW.SOURCE_ONLY;

	// Used to keep track of whether or not module list is the option we're using. If this is false, then we either
	// have the option unspecified or we're using filter list.
	private boolean fIsModuleList = false;
	
	
	/**
	 * Constructs a new CodeCoverageComposite composite class
	 * 
	 * @param parent
	 *            The parent composite of the control
	 * @param style
	 *            The style of the control
	 */
	public CodeCoverageCompositeForDebugProfile(Composite parent, int style, CodeCoverageCompositeListener listener) {
		// The base composite builds the widgets, so the help ID can be set only after super
		// returns.
		super(parent, style,listener);
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(this, "com.ibm.ftt.debug.ui.codeCoverage"); //$NON-NLS-1$
	}

	/**
	 * Constructs a new CodeCoverageComposite composite class
	 * 
	 * @param parent
	 *            The parent composite of the control
	 * @param style
	 *            The style of the control
	 */
	public CodeCoverageCompositeForDebugProfile(Composite parent, int style, CodeCoverageCompositeListener listener, boolean overrideHiddenOptions) {
		
		super(parent, style,listener, overrideHiddenOptions);

		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(this, "com.ibm.ftt.debug.ui.codeCoverage"); //$NON-NLS-1$
	}
	
	/**
	 * Constructs a new CodeCoverageComposite composite class
	 * 
	 * @param parent
	 *            The parent composite of the control
	 * @param style
	 *            The style of the control
	 */
	public CodeCoverageCompositeForDebugProfile(Composite parent, int style, CodeCoverageCompositeListener listener, boolean editFilter, boolean isNewPropertyGroup) {
		
		super(parent, style,listener, editFilter, isNewPropertyGroup);

		
		// Property group composites use their own help context, separate from the launch tab.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(this, "com.ibm.ftt.debug.ui.codeCoverage_property_group");
	}

	
	/**
	 * A null working copy is ignored and nothing is written.
	 */
	public void applyToConfiguration(ILaunchConfigurationWorkingCopy configuration) {
    	if (configuration != null) {
    	
			configuration.setAttribute(PARAM_IGNORE_ERRORS, fIgnoreErrors.getSelection());
			configuration.setAttribute(GENERATE_PDF, fGenPDF.getSelection());
			configuration.setAttribute(PARAM_TEST_CASE, fTestCaseText.getText().trim());
			configuration.setAttribute(PARAM_TAG, fTagText.getText().trim());
			// The root field can be absent, so an empty string is stored in its place.
			configuration.setAttribute("root", (fRootText == null) ? "" : fRootText.getText().trim()); //$NON-NLS-1$
			configuration.setAttribute(CODE_COVERAGE_LEVEL_ATTR, getCodeCoverageLevel().toString());
			// clean up some old attributes before saving the new one
			configuration.removeAttribute(FILTER_LIST_PATH);
			// The old key is removed just before this write, so after a save only the V2 attribute
			// holds the path.
			configuration.setAttribute(FILTER_LIST_PATH_V2, fFilterListField.getText());
			configuration.setAttribute(FILTER_LIST_ENABLED, fFilterListCheckBox.getSelection());
			configuration.setAttribute(PARAM_FORCE_SOURCE, fUseSource.getSelection());
			
    	}
		
	}

	/**
	 * Fills the widgets from the configuration; a missing attribute leaves a default of false,
	 * empty text or line level.
	 */
	public void initialize(ILaunchConfiguration config) throws CoreException {
		fIgnoreErrors.setSelection(config.getAttribute(PARAM_IGNORE_ERRORS, false));
		fGenPDF.setSelection(config.getAttribute(GENERATE_PDF, false));
		fTestCaseText.setText(config.getAttribute(PARAM_TEST_CASE, "")); //$NON-NLS-1$
		fTagText.setText(config.getAttribute(PARAM_TAG, "")); //$NON-NLS-1$

		initializeLevel(config.getAttribute(CODE_COVERAGE_LEVEL_ATTR, ICCConstants.COVERAGE_LEVEL.LINE.toString()));
		// retrieve the filter list from configuration.
		fFilterListField.setText(retrieveFilterListPath(config));
		fFilterListCheckBox.setSelection(config.getAttribute(FILTER_LIST_ENABLED,false));
		fUseSource.setSelection(config.getAttribute(PARAM_FORCE_SOURCE, false));
		
		// check to see if we're using module exclude list.
		if (config.hasAttribute("com.ibm.ftt.debug.codecoveragekey")) {
			// A stored key that asks for a module exclude list switches on module list mode and
			// shows a warning.
			String encoded = config.getAttribute("com.ibm.ftt.debug.codecoveragekey", "");
			if (encoded.contains("moduleexcludelist")) {
				setWarningMessage(Messages.CRRDG7152);				
				setModuleList(true);
	
			}
		}
		
		
		// Root is restored last and only when the widget exists.
		if (fRootText != null) {
			fRootText.setText(config.getAttribute("root", "")); //$NON-NLS-1$
		}
	}

	/**
	 * Returns the filter list path stored in the configuration, preferring the
	 * older FILTER_LIST_PATH attribute when it holds a value.
	 */
	public static String retrieveFilterListPath(ILaunchConfiguration config) throws CoreException {
		// Stays empty when neither attribute is set.
		String filterListPath = "";
		
		// If there's something in FILTER_LIST_PATH ignore the value in FILTER_LIST_PATH_V2
		if (config.hasAttribute(CodeCoverageCompositeForDebugProfile.FILTER_LIST_PATH) && !config.getAttribute(CodeCoverageCompositeForDebugProfile.FILTER_LIST_PATH, "").isEmpty()) {
			filterListPath = config.getAttribute(CodeCoverageCompositeForDebugProfile.FILTER_LIST_PATH, "");
		}
		else {
			// fall back to use the v2 method of getting the filter list.
			if (config.hasAttribute(CodeCoverageCompositeForDebugProfile.FILTER_LIST_PATH_V2)) {
			filterListPath = config.getAttribute(CodeCoverageCompositeForDebugProfile.FILTER_LIST_PATH_V2, "");
			}	
		}
		
		return filterListPath;
	}
	
	public void setModuleList(boolean use) {
		fIsModuleList = use;
	}
	
	/**
	 * The key is built from the current widget state, not from the saved configuration.
	 */
	public String generateCCKey(ICCCoreConstants.DESIRED_COVERAGE_VIEW sourceviewOption) {
		CCStartupKeyGenerator generator = new CCStartupKeyGenerator(fIsModuleList);
		
		// Only function or line level reaches the key; any other choice ends up as line level.
		if (fFunctionFilterButton.getSelection()) {
			generator.setCCLevel(ICCConstants.COVERAGE_LEVEL.FUNCTION);
		} else {
			generator.setCCLevel(ICCConstants.COVERAGE_LEVEL.LINE);
		}
		generator.setGenPDF(fGenPDF.getSelection());
		if (fRootText != null)
			generator.setRoot(fRootText.getText());
		generator.setIgnoreError(fIgnoreErrors.getSelection());
		// With the filter box unchecked, a null filter is passed even when the path field holds
		// text.
		generator.setFilter(fFilterListCheckBox.getSelection() ? fFilterListField.getText() : null);
		generator.setTestId(fTestCaseText.getText());
		generator.setTestTags(fTagText.getText());
		// Left unchecked, no view preference is set on the generator.
		if (fUseSource.getSelection()) {
			generator.setViewPreference(sourceviewOption);
		}

		return generator.generateStartupKey();
	}
	
	/**
	 * Validation runs only on enable, so disabled fields keep their old messages.
	 */
	public void enableCodeCoverage(boolean enableIt) {
		fIgnoreErrors.setEnabled(enableIt);
		fGenPDF.setEnabled(enableIt);
		fTestCaseText.setEnabled(enableIt);
		fTestLabel.setEnabled(enableIt);
		fTagText.setEnabled(enableIt);
	    fTagLabel.setEnabled(enableIt);
	    fFunctionFilterButton.setEnabled(enableIt);
	    fLineFilterButton.setEnabled(enableIt);
		fFilterListField.setEnabled(enableIt);
		fFilterListCheckBox.setEnabled(enableIt);
		fUseSource.setEnabled(enableIt);
		
		if (enableIt) {
			enableFields();
			validateFields();
		}
	}
	
	
	/**
	 * Only the error message matters; warnings do not stop a save.
	 */
	public boolean canSave() {
		if (this.getErrorMessage() == null) {
			return true;
		}
		return false;
	}
	
	@Override
	protected void createAdditionalOptions(Composite codeCoverageLaunchPageComposite) {
		super.createAdditionalOptions(codeCoverageLaunchPageComposite);
		// so that the layout is defined before we start adding things to it
		
		fUseSource = new Button(fAdditionalGroup, SWT.CHECK);
		fUseSource.setText(Labels.USE_SOURCE_COBOL);
		fUseSource.setToolTipText(Labels.USE_SOURCE_COBOL_TOOLTIP);
		// place it above the ignore errors option
		fUseSource.moveAbove(fIgnoreErrors);
		fUseSource.addSelectionListener(this);
		// Spans 3 columns, so the checkbox takes a full row of the group's grid.
		GridDataFactory.fillDefaults().span(3, 1).applyTo(fUseSource);
		
	}
	

	@Override
	protected void updateGenerator(Widget w) {
		// For debug profiles only
		if (w == fUseSource) {
			if (fUseSource.getSelection()) {
				fGenerator.setViewPreference(fSourceView);
			} else {
				fGenerator.setViewPreference(ICCCoreConstants.DESIRED_COVERAGE_VIEW.DEFAULT);
			}
		} else {
			super.updateGenerator(w);
		}
	}

	/**
	 * Set the integrated debug option. This should be updated from the
	 * DebugProfile fDebugOptions tab's integrated debugger selection.
	 * 
	 * @param sourceView the source view to use when the source option is selected
	 */
	public void setSourceViewOption(ICCCoreConstants.DESIRED_COVERAGE_VIEW sourceView) {
		fSourceView = sourceView;
	}

	/**
	 * The checkbox is ticked only when the view in the key equals dView.
	 */
	public void initializeFromStartupKey(String key, ICCCoreConstants.DESIRED_COVERAGE_VIEW dView) {
		super.initializeFromStartupKey(key);
		
		// The prefix is stripped before parsing, because the base class works on the key it was
		// given.
		key = CCStartupKeyGenerator.stripStartupKeyPrefix(key);
		CCParams params = new CCParams();
		CCCoreUtilities.processStartupkey(key, params);

		ICCCoreConstants.DESIRED_COVERAGE_VIEW desiredView = params.getDesiredView();
		fUseSource.setSelection(desiredView == dView);
	}

}
