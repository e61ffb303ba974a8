package com.ibm.ftt.dataeditor.ui.wizards.template;

import com.ibm.ftt.dataeditor.client.properties.PropertyGroupConstants;
import com.ibm.ftt.dataeditor.model.template.Asmtype;
import com.ibm.ftt.dataeditor.model.template.Coboltype;
import com.ibm.ftt.dataeditor.model.template.CopybooksType;
import com.ibm.ftt.dataeditor.model.template.Plitype;
import com.ibm.ftt.dataeditor.model.template.ReplaceType;
import com.ibm.ftt.dataeditor.model.template.TemplateType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.composites.template.COBOLCompileOptionsComposite;
import com.ibm.ftt.dataeditor.ui.composites.template.HLASMCompileOptionsComposite;
import com.ibm.ftt.dataeditor.ui.composites.template.PLICompileOptionsComposite;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.impl.InstanceHelper;
import com.ibm.ftt.properties.zos.ZOSDefaultPropertyValues;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.resources.core.impl.PhysicalResourceWrapper;
import com.ibm.ftt.ui.properties.formpages.core.FormToolkitHelper;

import java.util.Iterator;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Wizard page that lets the user choose between the compile options stored in the loaded template
 * and the options from the resource's property group. It listens to the shared wizard data so it
 * can rebuild its option composites whenever a different template model is loaded.
 */
public class UpdateTemplateOptionsPage extends UpdateTemplatePage implements PropertyGroupConstants, IUpdateTemplateDataChangedListener, SelectionListener
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 0000-X00, Copyright Example Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    /**
     * The template model that is currently loaded
     */
    private TemplateType loadedTemplate;

    /**
     * Radio button for stored options
     */
    private Button stored;

    /**
     * Radio button for override options
     */
    private Button override;

    /**
     * Composite to hold all of the mode-specific compile options
     */
    private Composite stackedLanguageOptions;

    /**
     * Layout for compile composites
     */
    private StackLayout stackLayout;

    /**
     * Compile options from template model
     */
    private Composite storedCompilationOptions;

    /**
     * Compile options from Property Group
     */
    private Composite overrideCompilationOptions;

    public UpdateTemplateOptionsPage(IStructuredSelection selection, UpdateTemplateData updateTemplateData)
    {
        super(selection, updateTemplateData, "UpdateTemplateOptionsPage"); //$NON-NLS-1$

        // Registering here, before any controls exist, means template changes made on earlier
        // pages reach this page even if its controls are not yet built.
        updateTemplateData.addUpdateTemplateDataChangedListener(this);
    }

    protected void validatePage()
    {
        // Nothing to validate on this page
    }

    public void createControl(Composite parent)
    {
        // Set the wizard page title and description
        this.setTitle(UiPlugin.getString("UpdateTemplateOptionsPage.title")); //$NON-NLS-1$
        this.setMessage(UiPlugin.getString("UpdateTemplateOptionsPage.message")); //$NON-NLS-1$

        // Create a composite to host all of the page's controls
        Composite container = new Composite(parent, SWT.NONE);

        GridLayout containerLayout = new GridLayout();
        container.setLayout(containerLayout);
        container.setLayoutData(new GridData(GridData.FILL_BOTH));

        // Create a radio button for the "stored options" choice
        stored = new Button(container, SWT.RADIO);
        stored.setText(UiPlugin.getString("UpdateTemplateOptionsPage.stored")); //$NON-NLS-1$
        stored.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // The two radio buttons start out as exact opposites of the same flag, so exactly one is
        // selected when the page opens.
        stored.setSelection(!updateTemplateData.isOverrideStoredOptions());

        // Create a radio button for the "override options" choice
        override = new Button(container, SWT.RADIO);
        override.setText(UiPlugin.getString("UpdateTemplateOptionsPage.override")); //$NON-NLS-1$
        override.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        override.setSelection(updateTemplateData.isOverrideStoredOptions());

        // Create a stack of compilation options, if a template is already loaded
        createStackedCompilationOptions(container);

        // Add the listeners and complete the set-up
        stored.addSelectionListener(this);
        // Listeners are added after the initial selection is set, so building the page never
        // writes back to the wizard data.
        override.addSelectionListener(this);

        setControl(container);
        validatePage();
    }

    private void createStackedCompilationOptions(Composite parent)
    {
        // Until a template model is loaded there is nothing to show, so no stack is created. It
        // is created by updateTemplateDataChanged once a template is loaded.
        if (loadedTemplate != null)
        {
            stackedLanguageOptions = new Composite(parent, SWT.NONE);
            stackedLanguageOptions.setLayoutData(new GridData(GridData.FILL_BOTH));

            stackLayout = new StackLayout();
            stackedLanguageOptions.setLayout(stackLayout);

            // The form colours take the widget background so the embedded form composites match
            // the rest of the wizard page.
            FormColors formColors = new FormColors(getShell().getDisplay());
            formColors.setBackground(new Color(getShell().getDisplay(), formColors.getSystemColor(SWT.COLOR_WIDGET_BACKGROUND)));
            // create a shared toolkit
            FormToolkit toolkit = new FormToolkit(formColors);

            // Both helper pairs share one toolkit, but each pair is bound to its own options
            // instance. The stored view and the override view therefore edit separate category
            // instances.
            InstanceHelper storedInstanceHelper = new InstanceHelper(updateTemplateData.getStoredCompilationOptions());
            FormToolkitHelper storedToolkitHelper = new FormToolkitHelper(toolkit, updateTemplateData.getStoredCompilationOptions());

            InstanceHelper propertyGroupInstanceHelper = new InstanceHelper(updateTemplateData.getPropertyGroupCompilationOptions());
            FormToolkitHelper propertyGroupToolkitHelper = new FormToolkitHelper(toolkit, updateTemplateData.getPropertyGroupCompilationOptions());

            // With no language set, the stack stays empty and no composite is chosen as the top
            // control.
            if (loadedTemplate.getLang() != null) // The code below only works if a language is specified
            {
                // Determine the language and use this to create the correct UI composites
                String lang = loadedTemplate.getLang().toUpperCase();
                if (lang.equals("COBOL")) //$NON-NLS-1$
                {
                    storedCompilationOptions = new COBOLCompileOptionsComposite(stackedLanguageOptions, storedInstanceHelper, storedToolkitHelper, true);
                    overrideCompilationOptions = new COBOLCompileOptionsComposite(stackedLanguageOptions, propertyGroupInstanceHelper, propertyGroupToolkitHelper, true);
                }
                else if (lang.startsWith("PL")) //$NON-NLS-1$
                {
                    storedCompilationOptions = new PLICompileOptionsComposite(stackedLanguageOptions, storedInstanceHelper, storedToolkitHelper, true);
                    overrideCompilationOptions = new PLICompileOptionsComposite(stackedLanguageOptions, propertyGroupInstanceHelper, propertyGroupToolkitHelper, true);
                }
                else if (lang.equals("ASM")) //$NON-NLS-1$
                {
                    storedCompilationOptions = new HLASMCompileOptionsComposite(stackedLanguageOptions, storedInstanceHelper, storedToolkitHelper, true);
                    overrideCompilationOptions = new HLASMCompileOptionsComposite(stackedLanguageOptions, propertyGroupInstanceHelper, propertyGroupToolkitHelper, true);
                }
                else
                {
                    // Another language has no compile options composites: as with no language, the
                    // stack stays empty (and none left over from an earlier template is kept)
                    storedCompilationOptions = null;
                    overrideCompilationOptions = null;
                    return;
                }

                storedCompilationOptions.setLayoutData(new GridData(GridData.FILL_BOTH));
                overrideCompilationOptions.setLayoutData(new GridData(GridData.FILL_BOTH));

                // The visible composite must follow the current override flag, so a rebuild keeps
                // whichever choice the user last made.
                stackLayout.topControl = updateTemplateData.isOverrideStoredOptions() ? overrideCompilationOptions : storedCompilationOptions;
                stackedLanguageOptions.layout();
            }
        }
    }

    /**
     * Returns the FILEMANAGER_SETTINGS category instance from the template's current property
     * group, taking the first match found. If there is no group, or the group has no such
     * instance, it builds a new instance filled with the system defaults for the template's host.
     * The result is never null as long as the category exists.
     */
    private ICategoryInstance getPropertyGroupOptions()
    {
        ICategoryInstance options = null;

        ZOSPropertyGroupManager manager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
        IPropertyGroup group = manager.getCurrentPropertyGroup(new PhysicalResourceWrapper(updateTemplateData.getTemplate()), true);
        if (group != null)
        {
            for (Iterator iterator = group.getCategoryInstances().iterator(); iterator.hasNext();)
            {
                ICategoryInstance categoryInstance = (ICategoryInstance) iterator.next();
                if ("FILEMANAGER_SETTINGS".equals(categoryInstance.getCategory().getName())) //$NON-NLS-1$
                {
                    options = categoryInstance;
                    break;
                }
            }
        }

        // If we couldn't find an instance of the FILEMANAGER_SETTINGS category
        // create a new instance and populate it with the default values
        if (options == null)
        {
            ICategory fmiCategory = manager.getCategory("FILEMANAGER_SETTINGS"); //$NON-NLS-1$
            options = fmiCategory.makeInstance();

            ZOSDefaultPropertyValues defaults = new ZOSDefaultPropertyValues();
            // Defaults depend on the system that the template lives on, so the template must
            // already be set at this point.
            defaults.setDefaultValues(options, updateTemplateData.getTemplate().getSystem().getName());
        }

        return options;
    }

    /**
     * Builds a fresh FILEMANAGER_SETTINGS instance and copies the template model's copybook
     * options into it. If the model has no copybooks section, the instance is returned without any
     * values set from the template.
     */
    private ICategoryInstance getStoredOptions()
    {
        ICategoryInstance options = null;

        // Make a new instance of the FILEMANAGER_SETTINGS category to hold
        // the options stored in the template model
        ZOSPropertyGroupManager manager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
        ICategory fmiCategory = manager.getCategory("FILEMANAGER_SETTINGS"); //$NON-NLS-1$
        options = fmiCategory.makeInstance();

        InstanceHelper instanceHelper = new InstanceHelper(options);

        // Populate the instance from the template model
        TemplateType templateModel = updateTemplateData.getTemplateModel();
        CopybooksType copybooks = templateModel.getCopybooks();

        if (copybooks != null)
        {
            // Determine the language and use this to fill in the matching
            // options
            String lang = templateModel.getLang().toUpperCase();
            if (lang.equals("COBOL")) //$NON-NLS-1$
            {
                // The number of SYSLIB entries needs to be 10 long
                EList<String> syslibs = copybooks.getSyslib();
                // The category has exactly ten SYSLIB slots. Slots past the end of the list are
                // set to null, so values from a longer list are cleared rather than kept. For
                // example, with 3 entries, SYSLIB01 to 03 are filled and 04 to 10 become null.
                // Entries beyond the tenth are dropped.
                instanceHelper.setValue("COBOL_COMPILE_SYSLIB01", syslibs.size() > 0 ? syslibs.get(0) : null); //$NON-NLS-1$
                instanceHelper.setValue("COBOL_COMPILE_SYSLIB02", syslibs.size() > 1 ? syslibs.get(1) : null); //$NON-NLS-1$
                instanceHelper.setValue("COBOL_COMPILE_SYSLIB03", syslibs.size() > 2 ? syslibs.get(2) : null); //$NON-NLS-1$
                instanceHelper.setValue("COBOL_COMPILE_SYSLIB04", syslibs.size() > 3 ? syslibs.get(3) : null); //$NON-NLS-1$
                instanceHelper.setValue("COBOL_COMPILE_SYSLIB05", syslibs.size() > 4 ? syslibs.get(4) : null); //$NON-NLS-1$
                instanceHelper.setValue("COBOL_COMPILE_SYSLIB06", syslibs.size() > 5 ? syslibs.get(5) : null); //$NON-NLS-1$
                instanceHelper.setValue("COBOL_COMPILE_SYSLIB07", syslibs.size() > 6 ? syslibs.get(6) : null); //$NON-NLS-1$
                instanceHelper.setValue("COBOL_COMPILE_SYSLIB08", syslibs.size() > 7 ? syslibs.get(7) : null); //$NON-NLS-1$
                instanceHelper.setValue("COBOL_COMPILE_SYSLIB09", syslibs.size() > 8 ? syslibs.get(8) : null); //$NON-NLS-1$
                instanceHelper.setValue("COBOL_COMPILE_SYSLIB10", syslibs.size() > 9 ? syslibs.get(9) : null); //$NON-NLS-1$

                Coboltype cobolOptions = copybooks.getCobol();

                // The number of REPLACE entries needs to be 5 long
                EList<ReplaceType> replacements = cobolOptions.getReplace();
                // The REPLACE pairs fill five FROM/TO slots. Index i feeds both FROMnn and TOnn,
                // so each pair stays aligned, and slots past the list's size are nulled.
                instanceHelper.setValue("COBOL_COMPILE_REPLACE_FROM01", replacements.size() > 0 ? replacements.get(0).getRepfrom() : null); //$NON-NLS-1$
                instanceHelper.setValue("COBOL_COMPILE_REPLACE_FROM02", replacements.size() > 1 ? replacements.get(1).getRepfrom() : null); //$NON-NLS-1$
                instanceHelper.setValue("COBOL_COMPILE_REPLACE_FROM03", replacements.size() > 2 ? replacements.get(2).getRepfrom() : null); //$NON-NLS-1$
                instanceHelper.setValue("COBOL_COMPILE_REPLACE_FROM04", replacements.size() > 3 ? replacements.get(3).getRepfrom() : null); //$NON-NLS-1$
                instanceHelper.setValue("COBOL_COMPILE_REPLACE_FROM05", replacements.size() > 4 ? replacements.get(4).getRepfrom() : null); //$NON-NLS-1$
                instanceHelper.setValue("COBOL_COMPILE_REPLACE_TO01", replacements.size() > 0 ? replacements.get(0).getRepto() : null); //$NON-NLS-1$
                instanceHelper.setValue("COBOL_COMPILE_REPLACE_TO02", replacements.size() > 1 ? replacements.get(1).getRepto() : null); //$NON-NLS-1$
                instanceHelper.setValue("COBOL_COMPILE_REPLACE_TO03", replacements.size() > 2 ? replacements.get(2).getRepto() : null); //$NON-NLS-1$
                instanceHelper.setValue("COBOL_COMPILE_REPLACE_TO04", replacements.size() > 3 ? replacements.get(3).getRepto() : null); //$NON-NLS-1$
                instanceHelper.setValue("COBOL_COMPILE_REPLACE_TO05", replacements.size() > 4 ? replacements.get(4).getRepto() : null); //$NON-NLS-1$

                instanceHelper.setBooleanValue("COBOL_COMPILE_ARITH_EXTEND", cobolOptions.isArith()); //$NON-NLS-1$
                instanceHelper.setBooleanValue("COBOL_COMPILE_DBCS", cobolOptions.isDbcs()); //$NON-NLS-1$
                instanceHelper.setBooleanValue("COBOL_COMPILE_DECIMALPOINT_IS_COMMA", cobolOptions.isDpc()); //$NON-NLS-1$
                instanceHelper.setBooleanValue("COBOL_COMPILE_MIXED_CASE_FIELD_NAMES", cobolOptions.isMixedcase()); //$NON-NLS-1$

                // The maximum return code is stored as a string property, so the integer from the
                // model is converted to text.
                instanceHelper.setValue("COBOL_COMPILE_MAX_RETURN_CODE", Integer.toString(cobolOptions.getMaxrc())); //$NON-NLS-1$
            }
            else if (lang.startsWith("PL")) //$NON-NLS-1$
            {
                // The number of SYSLIB entries needs to be 10 long
                EList<String> syslibs = copybooks.getSyslib();
                instanceHelper.setValue("PLI_COMPILE_SYSLIB01", syslibs.size() > 0 ? syslibs.get(0) : null); //$NON-NLS-1$
                instanceHelper.setValue("PLI_COMPILE_SYSLIB02", syslibs.size() > 1 ? syslibs.get(1) : null); //$NON-NLS-1$
                instanceHelper.setValue("PLI_COMPILE_SYSLIB03", syslibs.size() > 2 ? syslibs.get(2) : null); //$NON-NLS-1$
                instanceHelper.setValue("PLI_COMPILE_SYSLIB04", syslibs.size() > 3 ? syslibs.get(3) : null); //$NON-NLS-1$
                instanceHelper.setValue("PLI_COMPILE_SYSLIB05", syslibs.size() > 4 ? syslibs.get(4) : null); //$NON-NLS-1$
                instanceHelper.setValue("PLI_COMPILE_SYSLIB06", syslibs.size() > 5 ? syslibs.get(5) : null); //$NON-NLS-1$
                instanceHelper.setValue("PLI_COMPILE_SYSLIB07", syslibs.size() > 6 ? syslibs.get(6) : null); //$NON-NLS-1$
                instanceHelper.setValue("PLI_COMPILE_SYSLIB08", syslibs.size() > 7 ? syslibs.get(7) : null); //$NON-NLS-1$
                instanceHelper.setValue("PLI_COMPILE_SYSLIB09", syslibs.size() > 8 ? syslibs.get(8) : null); //$NON-NLS-1$
                instanceHelper.setValue("PLI_COMPILE_SYSLIB10", syslibs.size() > 9 ? syslibs.get(9) : null); //$NON-NLS-1$

                Plitype pliOptions = copybooks.getPli();

                instanceHelper.setBooleanValue("PLI_COMPILE_31DIGIT_DECIMAL", pliOptions.isFixdec()); //$NON-NLS-1$
                instanceHelper.setBooleanValue("PLI_COMPILE_63BIT_BINARY", pliOptions.isBin63()); //$NON-NLS-1$
                instanceHelper.setBooleanValue("PLI_COMPILE_GRAPHIC", pliOptions.isGraph()); //$NON-NLS-1$
                instanceHelper.setBooleanValue("PLI_COMPILE_UNALIGNED", pliOptions.isUnalign()); //$NON-NLS-1$

                instanceHelper.setValue("PLI_COMPILE_MAX_RETURN_CODE", Integer.toString(pliOptions.getMaxrc())); //$NON-NLS-1$
            }
            else if (lang.equals("ASM")) //$NON-NLS-1$
            {
                // The number of SYSLIB entries needs to be 10 long
                EList<String> syslibs = copybooks.getSyslib();
                instanceHelper.setValue("HLASM_COMPILE_SYSLIB01", syslibs.size() > 0 ? syslibs.get(0) : null); //$NON-NLS-1$
                instanceHelper.setValue("HLASM_COMPILE_SYSLIB02", syslibs.size() > 1 ? syslibs.get(1) : null); //$NON-NLS-1$
                instanceHelper.setValue("HLASM_COMPILE_SYSLIB03", syslibs.size() > 2 ? syslibs.get(2) : null); //$NON-NLS-1$
                instanceHelper.setValue("HLASM_COMPILE_SYSLIB04", syslibs.size() > 3 ? syslibs.get(3) : null); //$NON-NLS-1$
                instanceHelper.setValue("HLASM_COMPILE_SYSLIB05", syslibs.size() > 4 ? syslibs.get(4) : null); //$NON-NLS-1$
                instanceHelper.setValue("HLASM_COMPILE_SYSLIB06", syslibs.size() > 5 ? syslibs.get(5) : null); //$NON-NLS-1$
                instanceHelper.setValue("HLASM_COMPILE_SYSLIB07", syslibs.size() > 6 ? syslibs.get(6) : null); //$NON-NLS-1$
                instanceHelper.setValue("HLASM_COMPILE_SYSLIB08", syslibs.size() > 7 ? syslibs.get(7) : null); //$NON-NLS-1$
                instanceHelper.setValue("HLASM_COMPILE_SYSLIB09", syslibs.size() > 8 ? syslibs.get(8) : null); //$NON-NLS-1$
                instanceHelper.setValue("HLASM_COMPILE_SYSLIB10", syslibs.size() > 9 ? syslibs.get(9) : null); //$NON-NLS-1$

                Asmtype asmOptions = copybooks.getAsm();

                // For HLASM, DBCS is copied as a plain value rather than as a boolean, unlike the
                // COBOL DBCS option.
                instanceHelper.setValue("HLASM_COMPILE_DBCS", asmOptions.getDbcs()); //$NON-NLS-1$
                instanceHelper.setBooleanValue("HLASM_COMPILE_NOALIGN", asmOptions.isNoalign()); //$NON-NLS-1$

                instanceHelper.setValue("HLASM_COMPILE_MAX_RETURN_CODE", Integer.toString(asmOptions.getMaxrc())); //$NON-NLS-1$
            }
        }

        return options;
    }

    /**
     * Compares by reference, so only a different model object triggers a reload. Notifying again
     * with the same model does nothing.
     */
    public void updateTemplateDataChanged(UpdateTemplateData updateTemplateData)
    {
        if (updateTemplateData.getTemplateModel() != loadedTemplate && updateTemplateData.getTemplateModel() != null)
        {
            // The template model has changed (another template has been loaded)
            loadedTemplate = updateTemplateData.getTemplateModel();

            // Both option sets are recomputed before the composites are rebuilt, because
            // createStackedCompilationOptions reads them from the wizard data.
            updateTemplateData.setPropertyGroupCompilationOptions(getPropertyGroupOptions());
            updateTemplateData.setStoredCompilationOptions(getStoredOptions());
            
            // Once the page's controls exist, dispose any earlier composites, create them for the
            // new template's options, then lay out the page again
            if (getControl() != null && !getControl().isDisposed())
            {
                if (stackedLanguageOptions != null)
                {
                    stackedLanguageOptions.dispose();
                }
                stackedLanguageOptions = null;

                // The page's control is the container from createControl. The new stack is
                // appended as its last child, below the radio buttons.
                createStackedCompilationOptions((Composite)getControl());

                ((Composite)getControl()).layout();
            }
        }
    }

    public void widgetDefaultSelected(SelectionEvent event)
    {
        // Pressing a radio button as the default is handled the same way as selecting it.
        widgetSelected(event);
    }

    public void widgetSelected(SelectionEvent event)
    {
        // Only one of the buttons can be selected, this is enforced by hand
        if (stored.getSelection())
        {
            override.setSelection(false);
        }
        else if (override.getSelection())
        {
            stored.setSelection(false);
        }

        // The wizard data keeps only the override flag. The stored button is its inverse.
        updateTemplateData.setOverrideStoredOptions(override.getSelection());

        // Switch the displayed composite as appropriate
        if (stackedLanguageOptions != null && !stackedLanguageOptions.isDisposed())
        {
            // Only the top control changes here. Both composites stay alive, so edits in the
            // hidden one are kept.
            stackLayout.topControl = updateTemplateData.isOverrideStoredOptions() ? overrideCompilationOptions : storedCompilationOptions;
            stackedLanguageOptions.layout();
        }
    }
}
