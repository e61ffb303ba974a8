/*
 * Hosts a CodeCoverageCompositeForDebugProfile on a form page and keeps it in step with the stored
 * "CODE_COVERAGE_OPTIONS" startup key. createContent builds the composite and then calls
 * initializeValues, which reads the key and the integrated-debugger flag into the composite. After
 * that, every selection or text change reaches handleFieldsUpdated through CCCompositeListener.
 * handleFieldsUpdated writes the composite's regenerated key back and refreshes its warning. The
 * fInitializing flag stops that write-back while the stored values are still being loaded.
 */
package com.ibm.ftt.debug.ui.codecoverage.internal;

import com.ibm.debug.pdt.codecoverage.internal.core.ICCCoreConstants;
import com.ibm.debug.pdt.codecoverage.ui.internal.launch.CodeCoverageComposite;
import com.ibm.debug.pdt.codecoverage.ui.internal.launch.CodeCoverageCompositeListener;
import com.ibm.ftt.debug.ui.DebugLaunchUtils;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * The CodeCoveragePage is a subclass of FormPageContent that edits the
 * code coverage options.
 */

public class CodeCoveragePage extends FormPageContent {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corporation 2015."+
	" All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	// The code coverage directly deals with the composite defined here
	private CodeCoverageComposite fCCComposite;	
	/**
	 * True only while initializeValues runs, so that events fired while the widgets are being
	 * filled do not overwrite the stored key with a partial one.
	 */
	private boolean fInitializing;

	/**
	 * Forwards changes made in the composite to the page.
	 */
	class CCCompositeListener implements CodeCoverageCompositeListener {

		public void widgetDefaultSelected(SelectionEvent e) {
			handleFieldsUpdated();
		}
		public void widgetSelected(SelectionEvent e) {
			handleFieldsUpdated();
		}
		public void modifyText(ModifyEvent e) {
			handleFieldsUpdated();
		}
	}
	
	
	// Keep track of what the user wants out of the source view
	private ICCCoreConstants.DESIRED_COVERAGE_VIEW fSourceView = ICCCoreConstants.DESIRED_COVERAGE_VIEW.SOURCE_ONLY;
	@Override
	public void createContent(Composite parent) {
		GridLayoutFactory.fillDefaults().applyTo(parent);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(parent);
		
		

		// create the set of global options first
		fCCComposite = new CodeCoverageCompositeForDebugProfile(parent, SWT.NONE, new CCCompositeListener(), false, hasModuleListOption());
		GridDataFactory.fillDefaults().grab(true, true).applyTo(fCCComposite);
		
		// initialize values
		initializeValues();
	}
	
	/**
	 * A plain substring test on the stored key: null or no "moduleexcludelist" gives false. The
	 * result becomes the composite's last constructor argument.
	 */
	private boolean hasModuleListOption() {
		String coverageOptions = instanceHelper.getValue("CODE_COVERAGE_OPTIONS");
		if (coverageOptions != null) {
			if (coverageOptions.contains("moduleexcludelist"))
				return true;
		}
		return false;
	}

	/**
	 * Must run after createContent, because it casts and uses fCCComposite.
	 */
	protected void initializeValues() {	
		fInitializing = true;
		
		String coverageOptions = instanceHelper.getValue("CODE_COVERAGE_OPTIONS");
		
		boolean useIntegrated = instanceHelper.getBooleanValue("DEBUG_USE_INTEGRATED_DEBUGGER");
		// The integrated debugger maps to SOURCE_LISTING and anything else to SOURCE_ONLY. The
		// composite then ticks its source checkbox only when the key's desired view equals this
		// value.
		fSourceView = (useIntegrated) ? ICCCoreConstants.DESIRED_COVERAGE_VIEW.SOURCE_LISTING : ICCCoreConstants.DESIRED_COVERAGE_VIEW.SOURCE_ONLY;
		((CodeCoverageCompositeForDebugProfile)fCCComposite).setSourceViewOption(fSourceView);

		
		// With no stored key, the composite keeps its constructed defaults.
		if (coverageOptions != null) {
			((CodeCoverageCompositeForDebugProfile)fCCComposite).initializeFromStartupKey(coverageOptions, fSourceView);
		}

		
		if (!DebugLaunchUtils.isStandaloneDebug()) {
			DebugLaunchUtils.isCodeCoverageLicense(false);
		}

		
		fInitializing = false;
	}
	
	/**
	 * Outside initialization, each change replaces the stored key with the composite's current
	 * one. Warnings are always cleared before being redisplayed, so a resolved warning disappears.
	 */
	protected void handleFieldsUpdated() {
		if (!fInitializing) {
			instanceHelper.setValue("CODE_COVERAGE_OPTIONS", fCCComposite.getStartupKey());
		}
		messageHelper.clearMessages(fCCComposite.getWarningControl());
		if (fCCComposite.getWarningMessage() != null) {
			messageHelper.displayWarningMessage(fCCComposite.getWarningMessage(), fCCComposite.getWarningControl());
		}

	}
	
}
