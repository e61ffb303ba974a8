/*
 * Serves as the abstract base for the stored procedure creation wizard pages, adding two
 * constructors that pass straight to WizardPage, typed access to the owning wizard, and an empty
 * event hook.
 */
package com.ibm.ftt.subuilder.ui.wizard.pages;

import com.ibm.ftt.subuilder.ui.wizard.LangSpCreateWizard;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Event;

public abstract class LangSpCreatePage extends WizardPage
 {

  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005" + //$NON-NLS-1$
    " All rights reserved.  US Government Users Restricted Rights - Use," + //$NON-NLS-1$
    " duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * Constructor
     * @param pageName
     */
    public LangSpCreatePage(String pageName) {
        super(pageName);
    }

    /**
     * Constructor
     * @param pageName
     * @param title
     * @param titleImage
     */
    public LangSpCreatePage(String pageName, String title,
            ImageDescriptor titleImage) {
        super(pageName, title, titleImage);
    }

    /*****************************************************************************
     * Returns the owning wizard.
     * 
     * @return the owning wizard
     ****************************************************************************/
    public LangSpCreateWizard getSpCreateWizard() {
        // The cast throws ClassCastException if the page was added to any other wizard type;
        // before a wizard is set, getWizard returns null and so does this.
        return (LangSpCreateWizard) getWizard();
    }

    /**
     * Has an empty body, so events are ignored unless a subclass overrides it.
     */
    public void handleEvent(Event e) {}

}
