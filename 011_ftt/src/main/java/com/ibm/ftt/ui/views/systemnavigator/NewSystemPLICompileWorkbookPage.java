/*
 * Builds and backs a settings page for PL/I compile options: a column of labelled text fields for
 * the compiler module, step library, options, listing, object deck, include libraries, XML output
 * and additional JCL. getControl must run first, since it creates the fields every other method
 * reads or writes. Values come in from a Properties object through updateValues (wizard) or
 * updatePropertyPageValues (property page), go back out through setProperties or
 * fillPageProperties, and use the same eight PLI.COMPILE keys both ways. Each update method
 * records its owner page, and handleEvent uses whichever owner is set to rerun validatePage or
 * isValid after an edit.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

public class NewSystemPLICompileWorkbookPage extends NewSystemBaseWorkbookPage {
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Systems, 5724-B67, (C) Copyright Northwind Systems 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems."; //$NON-NLS-1$
	protected PBWorkspace fPBWorkspace;

	/**
	 * These fields stay null until getControl creates them, so calling any fill, update or
	 * validate method before it fails with a NullPointerException.
	 */
	private Text PBBldPLICompileOptionsTextField = null;
	private Text PBBldPLICompilerModuleTextField = null;
	private Text PBBldPLICompileListingLocationTextField = null;
	private Text PBBldPLICompileObjectDeckLocationTextField = null;
	private Text PBBldPLICompileCopyLibrariesLocationTextField = null;
	private Text PBBldPLICompileXMLLocationTextField = null;
	private Text PBBldPLICompileSteplibLocationTextField = null;
	protected Text additionalJCLTextField;

	private Button PBBldSavePLICompileObjectDeckCheckbox;
	private Button PBBldSavePLICompileListingCheckbox;

	/**
	 * Lays the fields out in a one-column grid, so each label sits above its field; the order
	 * built here matches the order fillPageProperties uses.
	 */
	public Control getControl(Composite parent) {
		Composite inner = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		inner.setLayout(layout);
		inner.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));

		// Attaches a context help id to the whole composite, so help applies anywhere on the page.
		WorkbenchHelp.setHelp(inner, "com.ibm.ftt.ui.views.navigator.prwp0008"); //$NON-NLS-1$

		createLabel(inner, (PBPlugin.getResource("%BldCBLCompPreferencePage.CompilerModule"))); //$NON-NLS-1$
		PBBldPLICompilerModuleTextField = createTextField(inner);

		createLabel(inner, (PBPlugin.getResource("%BldCBLCompPreferencePage.CompileSteplib"))); //$NON-NLS-1$
		PBBldPLICompileSteplibLocationTextField = createTextField(inner);

		createLabel(inner, (PBPlugin.getResource("%BldPLICompPreferencePage.CompileOptions"))); //$NON-NLS-1$
		PBBldPLICompileOptionsTextField = createTextField(inner);

		createLabel(inner, (PBPlugin.getResource("%BldCBLCompPreferencePage.ListingOutputDataset"))); //$NON-NLS-1$
		PBBldPLICompileListingLocationTextField = createTextField(inner);

		createLabel(inner, (PBPlugin.getResource("%BldCBLCompPreferencePage.ObjectDeckDataset"))); //$NON-NLS-1$
		PBBldPLICompileObjectDeckLocationTextField = createTextField(inner);

		createLabel(inner, (PBPlugin.getResource("%BldPLICompPreferencePage.IncludeLibraries"))); //$NON-NLS-1$
		PBBldPLICompileCopyLibrariesLocationTextField = createTextField(inner);

		createLabel(inner, (PBPlugin.getResource("%PBGenericCompilePreferencePage.XMLLocation"))); //$NON-NLS-1$
		PBBldPLICompileXMLLocationTextField = createTextField(inner);

		createLabel(inner, (PBPlugin.getResource("%BldGoPreferencePage.AdditionalJCL"))); //$NON-NLS-1$

		// Only this last field is built by createTextEditField, which makes it multi-line; the
		// others come from the inherited createTextField.
		additionalJCLTextField = createTextEditField(inner);

		return inner;
	}

	// Multi-line scrollable field; every modification revalidates the page.
	public Text createTextEditField(Composite parent) {
		Text field = new Text(parent, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		// Registering this page as the listener sends every edit to handleEvent.
		field.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		field.setLayoutData(data);
		// The hints are set after setLayoutData, but GridData is the same object, so they still
		// apply; 50 by 50 is a preferred size that horizontal fill can widen.
		data.widthHint = 50;
		data.heightHint = 50;
		return field;
	}

	/**
	 * Appends the eight current values in a fixed order, and position is the only thing that
	 * identifies each value in the vector. Reordering these lines therefore changes what every
	 * later element means to the caller.
	 */
	public Vector fillPageProperties(Vector pageProps) {
		pageProps.addElement(PBBldPLICompilerModuleTextField.getText());
		pageProps.addElement(PBBldPLICompileSteplibLocationTextField.getText());
		pageProps.addElement(PBBldPLICompileOptionsTextField.getText());
		pageProps.addElement(PBBldPLICompileListingLocationTextField.getText());
		pageProps.addElement(PBBldPLICompileObjectDeckLocationTextField.getText());
		pageProps.addElement(PBBldPLICompileCopyLibrariesLocationTextField.getText());
		pageProps.addElement(PBBldPLICompileXMLLocationTextField.getText());
		pageProps.addElement(additionalJCLTextField.getText());
		return pageProps;
	}

	/**
	 * Either owner reference may be null, and then its path is skipped; when both are set, both
	 * are revalidated on the same edit.
	 */
	public void handleEvent(Event ev) {
		if (mainwizardPage != null)
			mainwizardPage.setPageComplete(validatePage());
		if (page1 != null)
			page1.setValid(isValid());

	}

	/**
	 * Each of the eight keys must be present: a missing key gives null from getProperty, and SWT's
	 * Text.setText rejects null.
	 */
	protected void updateValues(Properties properties, NewSystemPLISettingsBlock page) {

		// The owner is stored before any setText, because setText fires Modify events that reach
		// handleEvent. That check sees the wizard page only if this reference is already set.
		mainwizardPage = page;

		PBBldPLICompilerModuleTextField.setText(properties.getProperty("PLI.COMPILE.MAINMODULE")); //$NON-NLS-1$
		PBBldPLICompileSteplibLocationTextField.setText(properties.getProperty("PLI.COMPILE.DATASETNAME")); //$NON-NLS-1$
		PBBldPLICompileOptionsTextField.setText(properties.getProperty("PLI.COMPILE.OPTIONS")); //$NON-NLS-1$
		PBBldPLICompileListingLocationTextField.setText(properties.getProperty("PLI.COMPILE.LISTINGOUTPUT")); //$NON-NLS-1$
		PBBldPLICompileObjectDeckLocationTextField.setText(properties.getProperty("PLI.COMPILE.OBJECTDECK")); //$NON-NLS-1$
		PBBldPLICompileCopyLibrariesLocationTextField.setText(properties.getProperty("PLI.COMPILE.INCLIBRARIES")); //$NON-NLS-1$
		PBBldPLICompileXMLLocationTextField.setText(properties.getProperty("PLI.COMPILE.XMLOUTPUT")); //$NON-NLS-1$
		additionalJCLTextField.setText(properties.getProperty("PLI.COMPILE.ADDITIONALJCL")); //$NON-NLS-1$

	}

	/**
	 * Writes back the same keys updateValues reads, so a read followed by a write returns the
	 * field values unchanged; the passed object is changed in place and also returned.
	 */
	protected Properties setProperties(Properties properties) {

		properties.setProperty("PLI.COMPILE.MAINMODULE", PBBldPLICompilerModuleTextField.getText()); //$NON-NLS-1$
		properties.setProperty("PLI.COMPILE.DATASETNAME", PBBldPLICompileSteplibLocationTextField.getText()); //$NON-NLS-1$
		properties.setProperty("PLI.COMPILE.OPTIONS", PBBldPLICompileOptionsTextField.getText()); //$NON-NLS-1$
		properties.setProperty("PLI.COMPILE.LISTINGOUTPUT", PBBldPLICompileListingLocationTextField.getText()); //$NON-NLS-1$
		properties.setProperty("PLI.COMPILE.OBJECTDECK", PBBldPLICompileObjectDeckLocationTextField.getText()); //$NON-NLS-1$
		properties.setProperty("PLI.COMPILE.INCLIBRARIES", PBBldPLICompileCopyLibrariesLocationTextField.getText()); //$NON-NLS-1$
		properties.setProperty("PLI.COMPILE.XMLOUTPUT", PBBldPLICompileXMLLocationTextField.getText()); //$NON-NLS-1$
		properties.setProperty("PLI.COMPILE.ADDITIONALJCL", additionalJCLTextField.getText()); //$NON-NLS-1$
		
		return properties;
	}

	protected void updatePropertyPageValues(Properties properties, SystemPLISettingsPropertyPage page) {

		// Same loading as updateValues, but the owner goes into page1, so later edits are checked
		// through isValid instead of validatePage.
		page1 = page;

		PBBldPLICompilerModuleTextField.setText(properties.getProperty("PLI.COMPILE.MAINMODULE")); //$NON-NLS-1$
		PBBldPLICompileSteplibLocationTextField.setText(properties.getProperty("PLI.COMPILE.DATASETNAME")); //$NON-NLS-1$
		PBBldPLICompileOptionsTextField.setText(properties.getProperty("PLI.COMPILE.OPTIONS")); //$NON-NLS-1$
		PBBldPLICompileListingLocationTextField.setText(properties.getProperty("PLI.COMPILE.LISTINGOUTPUT")); //$NON-NLS-1$
		PBBldPLICompileObjectDeckLocationTextField.setText(properties.getProperty("PLI.COMPILE.OBJECTDECK")); //$NON-NLS-1$
		PBBldPLICompileCopyLibrariesLocationTextField.setText(properties.getProperty("PLI.COMPILE.INCLIBRARIES")); //$NON-NLS-1$
		PBBldPLICompileXMLLocationTextField.setText(properties.getProperty("PLI.COMPILE.XMLOUTPUT")); //$NON-NLS-1$
		additionalJCLTextField.setText(properties.getProperty("PLI.COMPILE.ADDITIONALJCL")); //$NON-NLS-1$

	}

	/**
	 * With no wizard owner, nothing is checked and true is returned.
	 */
	protected boolean validatePage() {
		boolean valid = true;

		if (mainwizardPage != null) {

			// Clearing first stops a message from an earlier, now-corrected edit from staying on
			// screen.
			mainwizardPage.setErrorMessage(null);

			// The non-short-circuit &= runs every check even after one fails, so each check is
			// still evaluated on every pass.
			valid &= validateTextFields(PBBldPLICompilerModuleTextField);
			valid &= validateParmLengths(PBBldPLICompileOptionsTextField);

			// The five dataset-location fields all use the same check with identical arguments;
			// the module and options fields each use a different check.
			valid &= validateTextFieldifSpecified(PBBldPLICompileSteplibLocationTextField, "", true, true, true, false, true); //$NON-NLS-1$
			valid &= validateTextFieldifSpecified(PBBldPLICompileListingLocationTextField, "", true, true, true, false, true); //$NON-NLS-1$
			valid &= validateTextFieldifSpecified(PBBldPLICompileObjectDeckLocationTextField, "", true, true, true, false, true); //$NON-NLS-1$
			valid &= validateTextFieldifSpecified(PBBldPLICompileCopyLibrariesLocationTextField, "", true, true, true, false, true); //$NON-NLS-1$
			valid &= validateTextFieldifSpecified(PBBldPLICompileXMLLocationTextField, "", true, true, true, false, true); //$NON-NLS-1$
			// Only on full success is the message cleared again; on failure whatever message the
			// checks left stays visible.
			if (valid) {

				mainwizardPage.setErrorMessage(null);
			}

		} // end if page null

		// handleEvent passes this result to setPageComplete, so false keeps the wizard from
		// advancing.
		return valid;
	}

	/**
	 * Property-page counterpart of validatePage using the "1" variants of each check, with the
	 * same field-by-field coverage.
	 */
	public boolean isValid() {
		boolean valid1 = true;

		// With no property-page owner, valid1 stays true and nothing is touched.
		if (page1 != null) {

			valid1 &= validateTextFields1(PBBldPLICompilerModuleTextField);

			valid1 &= validateParmLengths1(PBBldPLICompileOptionsTextField);
			valid1 &= validateTextFieldifSpecified1(PBBldPLICompileSteplibLocationTextField, "", true, true, true, false, true); //$NON-NLS-1$
			valid1 &= validateTextFieldifSpecified1(PBBldPLICompileListingLocationTextField, "", true, true, true, false, true); //$NON-NLS-1$
			valid1 &= validateTextFieldifSpecified1(PBBldPLICompileObjectDeckLocationTextField, "", true, true, true, false, true); //$NON-NLS-1$
			valid1 &= validateTextFieldifSpecified1(PBBldPLICompileCopyLibrariesLocationTextField, "", true, true, true, false, true); //$NON-NLS-1$
			valid1 &= validateTextFieldifSpecified1(PBBldPLICompileXMLLocationTextField, "", true, true, true, false, true); //$NON-NLS-1$
		}

		// Unlike validatePage, the message is not cleared before the checks, only after a full
		// pass; on failure setValid(false) comes from handleEvent using the returned value.
		if (valid1) {
			if (page1 != null) {
				page1.setErrorMessage(null);
				page1.setValid(true);
			}

		}

		return valid1;
		
	}

}
