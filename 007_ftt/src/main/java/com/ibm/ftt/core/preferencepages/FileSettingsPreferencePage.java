/*
 * Preference page with no settings of its own: it shows one link text from the plugin resources,
 * and selecting a link in it opens the workbench preference dialog on the page that link names. It
 * reads and stores no preference values, and init does nothing.
 */
package com.ibm.ftt.core.preferencepages;

import com.ibm.ftt.core.CorePluginResources;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;

public class FileSettingsPreferencePage 
	extends PreferencePage
	implements IWorkbenchPreferencePage {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved." + //$NON-NLS-1$
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " + //$NON-NLS-1$
    "GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
    
    protected Control createContents(Composite parent) {
    	
    	Composite composite = new Composite(parent, SWT.NONE);
		// Attaches a context help id to the page control so help requests on this page show that
		// topic.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(
			getControl(), "com.ibm.ftt.lpex.systemz.cshelp.jlpf0001"); //$NON-NLS-1$
    	
    	GridLayout layout = new GridLayout();
		composite.setLayout(layout);
		GridData gdata = new GridData(GridData.FILL_HORIZONTAL);
		composite.setLayoutData(gdata);
		
		Link selectPreferenceLink = new Link(composite, SWT.NONE);
        selectPreferenceLink.setText(CorePluginResources.preferencePage_FileSettingsExplain);
        selectPreferenceLink.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// For an SWT Link, e.text is the href of the clicked anchor, or its text when
				// there is no href, so the resource string must carry a preference page id there;
				// the null page list leaves the dialog showing all pages.
				PreferencesUtil.createPreferenceDialogOn(parent.getShell(), e.text, null, null);
			}
		});
        
    	
    	return composite;
    }

	/**
	 * Constructor for FileSettingsPreferencePage
	 */
	public FileSettingsPreferencePage() {
	}

	
	public void init(IWorkbench aDesktop) {
	}

}
