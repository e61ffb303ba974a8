/*
 * Builds the COBOL compile settings tab as one column of labeled text fields, fills those fields
 * from workspace properties or a given Properties set, writes them back as per-resource overrides,
 * and checks them. getControl must run first, because every other method reads or writes the text
 * fields it creates. The tab can report to either of two owners: a wizard page stored in page by
 * initializeWizardPage, or a property page stored in page1 by initializePropertyTabValues.
 * validatePage reports to page and isValid reports to page1, and handleEvent calls whichever of
 * them has an owner set. All values are kept under keys beginning with COBOL.COMPILE.
 */
package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;

public class PBCobolCompileTab extends PBBaseTabPage {
    private final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, " + //$NON-NLS-1$
            "5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved. " + " US Government Users Restricted Rights - Use, duplication or " + //$NON-NLS-1$ //$NON-NLS-2$
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    /**
     * Workspace that reads and writes the COBOL.COMPILE keys for a resource and rewrites values
     * through replaceTempHLQ.
     */
    protected PBWorkspace fPBWorkspace;

    /**
     * The public fields stay null until getControl assigns them, so reading them from outside
     * before then throws a NullPointerException.
     */
    public Text PBBldCBLCompileOptionsTextField = null;

    public Text PBBldCBLCompileModuleTextField = null;

    public Text PBBldCBLCompileListingLocationTextField = null;

    public Text PBBldCBLCompileObjectDeckLocationTextField = null;

    public Text PBBldCBLCompileCopyLibrariesLocationTextField = null;

    public Text PBBldCBLCompileSteplibLocationTextField = null;

    public Button PBBldSaveCBLCompileObjectDeckCheckbox;

    public Button PBBldSaveCBLCompileListingCheckbox;

    /* Additional JCL text box */
    protected Text additionalJCLTextField;

    /**
     * Used only in setPropertyValues, where askForOverride runs for each key before that key is
     * written.
     */
    protected PBResourceUtils resUtil;

    public PBCobolCompileTab() {

        fPBWorkspace = PBWorkspaceFactory.getWorkspace();
        resUtil = PBResourceUtils.getResourceUtils();
    }

    /**
     * Labels and fields are added top to bottom in the same order that fillPageProperties later
     * emits their values.
     */
    public Control getControl(Composite parent) {

        Composite composite = new Composite(parent, SWT.NONE);

        GridLayout adLayout = new GridLayout();
        adLayout.numColumns = 1;

        composite.setLayout(adLayout);
        // The composite fills the width and sits at the top of its parent rather than stretching
        // down.
        composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING));

        createLabel(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.CompilerModule"));

        PBBldCBLCompileModuleTextField = createTextField(composite);

        createLabel(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.CompileSteplib"));

        PBBldCBLCompileSteplibLocationTextField = createTextField(composite);

        createLabel(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.CompileOptions"));

        PBBldCBLCompileOptionsTextField = createTextField(composite);

        createLabel(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.ListingOutputDataset"));

        PBBldCBLCompileListingLocationTextField = createTextField(composite);

        createLabel(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.ObjectDeckDataset"));
        PBBldCBLCompileObjectDeckLocationTextField = createTextField(composite);

        createLabel(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.CopyLibraries"));
        PBBldCBLCompileCopyLibrariesLocationTextField = createTextField(composite);

        /* Additional JCL text box */
        createLabel(composite, PBPlugin.getResource("%BldGoPreferencePage.AdditionalJCL"));
        // Additional JCL uses createTextEditField rather than createTextField, and its label comes
        // from the BldGoPreferencePage resource group.
        additionalJCLTextField = createTextEditField(composite);

        return composite;
    }

    /**
     * Only loads values through setProps; it sets neither page nor page1 itself.
     */
    public void initializePage(Properties fProperties, String dirName) {
        setProps(fProperties, dirName);
    }

    /**
     * Intentionally empty; listeners passed here are not stored.
     */
    public void addListener(ILabelProviderListener listener) {
    }

    /**
     * Both owners are checked separately, so whichever owner is set is updated on each event.
     */
    public void handleEvent(Event e) {

        if (page != null)
            page.setPageComplete(validatePage());

        if (page1 != null)
            page1.setValid(isValid());
    }

    /**
     * Appends seven strings in layout order: module, steplib, options, listing, object deck, copy
     * libraries, additional JCL. Only its position in the Vector shows which field a value came
     * from.
     */
    public Vector fillPageProperties(Vector pageProps) {

        pageProps.addElement(PBBldCBLCompileModuleTextField.getText());
        pageProps.addElement(PBBldCBLCompileSteplibLocationTextField.getText());
        pageProps.addElement(PBBldCBLCompileOptionsTextField.getText());
        pageProps.addElement(PBBldCBLCompileListingLocationTextField.getText());
        pageProps.addElement(PBBldCBLCompileObjectDeckLocationTextField.getText());
        pageProps.addElement(PBBldCBLCompileCopyLibrariesLocationTextField.getText());
        pageProps.addElement(additionalJCLTextField.getText());

        return pageProps;
    }

    /**
     * Storing the page in page1 is what makes isValid and handleEvent report to it. Each field is
     * then filled by getPropertyOrOverride for its key and this resource.
     */
    public void initializePropertyTabValues(IResource resource, PBCOBOLSettingsPropertyPage page) {

        page1 = page;

        PBBldCBLCompileModuleTextField.setText(fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.MAINMODULE", resource));
        PBBldCBLCompileSteplibLocationTextField.setText(fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.DATASETNAME", resource));
        PBBldCBLCompileOptionsTextField.setText(fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.OPTIONS", resource));
        PBBldCBLCompileListingLocationTextField.setText(fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.LISTINGOUTPUT", resource));
        PBBldCBLCompileObjectDeckLocationTextField.setText(fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.OBJECTDECK", resource));
        PBBldCBLCompileCopyLibrariesLocationTextField.setText(fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.COPYLIBRARIES", resource));
        additionalJCLTextField.setText(fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.ADDITIONALJCL", resource));
    }

    /**
     * Each key is handled as a pair: askForOverride with the field's label first, then setOverride
     * with the field's current text. The prompt for a key therefore always comes before that key's
     * stored value changes, and all seven keys are written in layout order.
     */
    public void setPropertyValues(IResource resource) {
        resUtil.askForOverride(resource, "COBOL.COMPILE.MAINMODULE", PBPlugin.getResource("%BldCBLCompPreferencePage.CompilerModule"));
        fPBWorkspace.setOverride(resource, "COBOL.COMPILE.MAINMODULE", PBBldCBLCompileModuleTextField.getText());
        resUtil.askForOverride(resource, "COBOL.COMPILE.DATASETNAME", PBPlugin.getResource("%BldCBLCompPreferencePage.CompileSteplib"));
        fPBWorkspace.setOverride(resource, "COBOL.COMPILE.DATASETNAME", PBBldCBLCompileSteplibLocationTextField.getText());
        resUtil.askForOverride(resource, "COBOL.COMPILE.OPTIONS", PBPlugin.getResource("%BldCBLCompPreferencePage.CompileOptions"));
        fPBWorkspace.setOverride(resource, "COBOL.COMPILE.OPTIONS", PBBldCBLCompileOptionsTextField.getText());
        resUtil.askForOverride(resource, "COBOL.COMPILE.LISTINGOUTPUT", PBPlugin.getResource("%BldCBLCompPreferencePage.ListingOutputDataset"));
        fPBWorkspace.setOverride(resource, "COBOL.COMPILE.LISTINGOUTPUT", PBBldCBLCompileListingLocationTextField.getText());
        resUtil.askForOverride(resource, "COBOL.COMPILE.OBJECTDECK", PBPlugin.getResource("%BldCBLCompPreferencePage.ObjectDeckDataset"));
        fPBWorkspace.setOverride(resource, "COBOL.COMPILE.OBJECTDECK", PBBldCBLCompileObjectDeckLocationTextField.getText());
        resUtil.askForOverride(resource, "COBOL.COMPILE.COPYLIBRARIES", PBPlugin.getResource("%BldCBLCompPreferencePage.CopyLibraries"));
        fPBWorkspace.setOverride(resource, "COBOL.COMPILE.COPYLIBRARIES", PBBldCBLCompileCopyLibrariesLocationTextField.getText());
        resUtil.askForOverride(resource, "COBOL.COMPILE.ADDITIONALJCL", PBPlugin.getResource("%BldGoPreferencePage.AdditionalJCL"));
        fPBWorkspace.setOverride(resource, "COBOL.COMPILE.ADDITIONALJCL", additionalJCLTextField.getText());
    }

    /**
     * Each key is reset through resetAndOverrideProperty for the resource, and the value it
     * returns is shown in the matching field.
     */
    public void getDefaultValues(IResource resource) {

        PBBldCBLCompileModuleTextField.setText(fPBWorkspace.resetAndOverrideProperty("COBOL.COMPILE.MAINMODULE", resource));
        PBBldCBLCompileSteplibLocationTextField.setText(fPBWorkspace.resetAndOverrideProperty("COBOL.COMPILE.DATASETNAME", resource));
        PBBldCBLCompileOptionsTextField.setText(fPBWorkspace.resetAndOverrideProperty("COBOL.COMPILE.OPTIONS", resource));
        PBBldCBLCompileListingLocationTextField.setText(fPBWorkspace.resetAndOverrideProperty("COBOL.COMPILE.LISTINGOUTPUT", resource));
        PBBldCBLCompileObjectDeckLocationTextField.setText(fPBWorkspace.resetAndOverrideProperty("COBOL.COMPILE.OBJECTDECK", resource));
        PBBldCBLCompileCopyLibrariesLocationTextField.setText(fPBWorkspace.resetAndOverrideProperty("COBOL.COMPILE.COPYLIBRARIES", resource));
        additionalJCLTextField.setText(fPBWorkspace.resetAndOverrideProperty("COBOL.COMPILE.ADDITIONALJCL", resource));
    }

    /**
     * Intentionally empty.
     */
    public void initializeLocalPage() {
    }

    /**
     * Storing the wizard page in page is what makes validatePage and handleEvent report to it;
     * setProps then fills the fields.
     */
    public void initializeWizardPage(Properties fProperties, String dirName, PBGenericCobolSettingsPage page) {
        this.page = page;
        setProps(fProperties, dirName);
    }

    /**
     * Each check is combined with &=, which, unlike &&, still evaluates the right side. Every
     * check therefore runs even after an earlier one fails.
     */
    protected boolean validatePage() {

        boolean result = true;

        if (page != null)
            page.setErrorMessage(null);

        // With no wizard page no check runs, so the result stays true.
        if (page != null) {

            // The module field is checked with validateTextFields, the options with
            // validateParmLengths, and the four dataset fields with validateTextFieldifSpecified.
            // Additional JCL is not checked.
            result &= validateTextFields(PBBldCBLCompileModuleTextField);

            result &= validateParmLengths(PBBldCBLCompileOptionsTextField);

            result &= validateTextFieldifSpecified(PBBldCBLCompileSteplibLocationTextField, "", true, true, true, false);

            result &= validateTextFieldifSpecified(PBBldCBLCompileListingLocationTextField, "", true, true, true, false);

            result &= validateTextFieldifSpecified(PBBldCBLCompileObjectDeckLocationTextField, "", true, true, true, false);

            result &= validateTextFieldifSpecified(PBBldCBLCompileCopyLibrariesLocationTextField, "", true, true, true, false);

        }

        // When every check has passed, any error message set while the checks ran is cleared
        // again.
        if (result)
            if (page != null)
                page.setErrorMessage(null);
        return result;
    }

    /**
     * Mirrors validatePage, but uses the variants ending in 1 and reports to page1. Returns true
     * without checking anything when page1 is null.
     */
    public boolean isValid() {

        boolean result = true;

        if (page1 != null) {

            result &= validateTextFields1(PBBldCBLCompileModuleTextField);

            result &= validateParmLengths1(PBBldCBLCompileOptionsTextField);

            result &= validateTextFieldifSpecified1(PBBldCBLCompileSteplibLocationTextField, "", true, true, true, false);
            result &= validateTextFieldifSpecified1(PBBldCBLCompileListingLocationTextField, "", true, true, true, false);
            result &= validateTextFieldifSpecified1(PBBldCBLCompileObjectDeckLocationTextField, "", true, true, true, false);

            result &= validateTextFieldifSpecified1(PBBldCBLCompileCopyLibrariesLocationTextField, "", true, true, true, false);

        }

        // Only a passing result clears the message and marks the property page valid. A failing
        // result leaves page1's state to the validators.
        if (result && page1 != null) {
            page1.setErrorMessage(null);
            page1.setValid(true);
        }

        return result;
    }

    /**
     * Precondition: when dirName is non-empty, the listing, object deck and copy library keys must
     * be present in props, because startsWith is called on their values.
     */
    public void setProps(java.util.Properties props, String dirName) {

        PBBldCBLCompileModuleTextField.setText(props.getProperty("COBOL.COMPILE.MAINMODULE"));

        String cobolStepLibLocation = props.getProperty("COBOL.COMPILE.DATASETNAME");
        // The steplib value always goes through replaceTempHLQ, even when dirName is null or
        // empty.
        cobolStepLibLocation = fPBWorkspace.replaceTempHLQ(cobolStepLibLocation, dirName);
        PBBldCBLCompileSteplibLocationTextField.setText(cobolStepLibLocation);

        PBBldCBLCompileOptionsTextField.setText(props.getProperty("COBOL.COMPILE.OPTIONS"));

        String listingDataset = props.getProperty("COBOL.COMPILE.LISTINGOUTPUT");
        String objectDeck = props.getProperty("COBOL.COMPILE.OBJECTDECK");
        String copyLibs = props.getProperty("COBOL.COMPILE.COPYLIBRARIES");

        // The other three dataset values are rewritten only if dirName is non-empty and the value
        // starts with "<". With dirName "PROJ1", a listing value starting with "<" goes through
        // replaceTempHLQ, while any other listing value is shown unchanged.
        if (dirName != null && !dirName.equalsIgnoreCase("")) {
            if (listingDataset.startsWith("<"))
                listingDataset = fPBWorkspace.replaceTempHLQ(listingDataset, dirName);

            if (objectDeck.startsWith("<"))
                objectDeck = fPBWorkspace.replaceTempHLQ(objectDeck, dirName);

            if (copyLibs.startsWith("<"))
                copyLibs = fPBWorkspace.replaceTempHLQ(copyLibs, dirName);
        }

        PBBldCBLCompileListingLocationTextField.setText(listingDataset);
        PBBldCBLCompileObjectDeckLocationTextField.setText(objectDeck);
        PBBldCBLCompileCopyLibrariesLocationTextField.setText(copyLibs);

        additionalJCLTextField.setText(props.getProperty("COBOL.COMPILE.ADDITIONALJCL"));
    }

    /**
     * Blanks all seven fields without touching any stored property.
     */
    public void restoreDefaults() {

        PBBldCBLCompileModuleTextField.setText("");
        PBBldCBLCompileSteplibLocationTextField.setText("");
        PBBldCBLCompileOptionsTextField.setText("");
        PBBldCBLCompileListingLocationTextField.setText("");
        PBBldCBLCompileObjectDeckLocationTextField.setText("");
        PBBldCBLCompileCopyLibrariesLocationTextField.setText("");
        additionalJCLTextField.setText("");
    }
}
