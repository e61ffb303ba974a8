/*
 * Shared base for the update-template wizard pages. The constructor keeps the wizard's shared data
 * and looks through the selection for a template member to preselect. setControl attaches the
 * wizard's context help to each page's control before handing it to WizardPage. Subclasses supply
 * validatePage.
 */
package com.ibm.ftt.dataeditor.ui.wizards.template;

import com.ibm.ftt.dataeditor.ui.UIConstants;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.PlatformUI;

public abstract class UpdateTemplatePage extends WizardPage implements UIConstants
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 0000-X00, Copyright Example Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    /**
     * Template (if preselected)
     */
    protected IZOSResource preselectedTemplate;

    /**
     * All of the data from this wizard
     */
    protected UpdateTemplateData updateTemplateData;

    protected UpdateTemplatePage(IStructuredSelection selection, UpdateTemplateData updateTemplateData, String pageName)
    {
        super(pageName);

        this.updateTemplateData = updateTemplateData;

        // Keep the first template member found in the selection
        for (Object o : selection.toArray())
        {
            // Determine if the resources are Logical (in projects) or
            // Workspace (MVS resources)
            IZOSResource res = null;
            // MVS file resources give their z/OS resource directly, while logical project
            // resources are resolved through their physical resource; any other object leaves res
            // null and is skipped.
            if (o instanceof MVSFileResource)
                res = ((MVSFileResource) o).getZOSResource();
            else if (o instanceof ILogicalResource)
                res = (IZOSResource) ((ILogicalResource) o).getPhysicalResource();

            if (res != null && res instanceof IZOSDataSetMember)
            {
                String extension = PBResourceUtils.getExtension(res);
                // The extension is lowercased before comparing, so a member with extension "TMPL"
                // also counts as a template.
                if (extension != null && extension.toLowerCase().equals("tmpl")) //$NON-NLS-1$
                {
                    preselectedTemplate = res;
                    return;
                }
            }
        }
    }

    /**
     * Each page checks its own fields here; the options page has nothing to check and leaves this
     * empty.
     */
    protected abstract void validatePage();

    protected void setControl(Control newControl)
    {
        // Registering help here means every page that calls setControl gets the same help context.
        PlatformUI.getWorkbench().getHelpSystem().setHelp(newControl, "com.ibm.fmi.cshelp.update_template_wizard"); //$NON-NLS-1$

        super.setControl(newControl);
    }
}
