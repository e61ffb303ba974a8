package com.ibm.ftt.team.integration.ui.propertypage;

import com.ibm.ftt.team.integration.ui.composite.AbstractTeamRemotePropertiesComposite;
import com.ibm.ftt.team.integration.ui.composite.MinimalFileInformationComposite;
import com.ibm.ftt.team.integration.ui.composite.TeamRemotePropertiesBasicComposite;
import com.ibm.ftt.team.integration.ui.composite.TeamRemotePropertiesComposite;
import com.ibm.idz.system.utils2.teamremote.TeamPreferenceFileUtils;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbenchPropertyPage;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Property page for a single file. It shows basic file information and, when the element adapts to
 * an IFile, one of two override composites chosen by the file-override preference.
 */
public class TeamRemoteFilePropertyPage
       extends PropertyPage 
    implements IWorkbenchPropertyPage 
{

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    
    // THE COMPOSITE USED FOR THE PROPERTIES, WHICH MAY BE ONE OR THE OTHER BASED ON THE PREFERENCES
    private AbstractTeamRemotePropertiesComposite remotePropertiesOverrides;
    
    /**
     * Default Constructor
     */
    public TeamRemoteFilePropertyPage() {
      super();
    }

    
    
    /**
     * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
     */
    protected Control createContents(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);

		GridLayout layout = new GridLayout(1, false); 
		composite.setLayout(layout);

		// AS LONG AS IT IS A FILE DIALOG
		IAdaptable pageOwner = getElement();
		// The page element may be anything adaptable. When it does not adapt to IFile, the page is
		// left empty and remotePropertiesOverrides stays null, so every perform method must check
		// for null.
		IFile ownerAsFile = pageOwner.getAdapter(IFile.class);
		if (ownerAsFile != null) {
			
			// Create the section for the minimal file information
			new MinimalFileInformationComposite(composite, ownerAsFile);
			
			
			// we need to make the decision on whether we add in:
			//     TeamRemotePropertiesBasicComposite
			//   or
			//     TeamRemotePropertiesComposite
			// this being based on the file overrides preferences
			
			// check the file overrides preferences
			boolean allowFileOverride = TeamPreferenceFileUtils.shouldAllowOverridesForFiles();
			
			// for files allowing overrides; use the TeamRemotePropertiesComposite
			if (allowFileOverride) {
				// get the new composite and save it
				this.remotePropertiesOverrides = new TeamRemotePropertiesComposite(composite, ownerAsFile);
			} else {
				// otherwise use the TeamRemotePropertiesBasicComposite
				this.remotePropertiesOverrides = new TeamRemotePropertiesBasicComposite(composite, ownerAsFile);
			}
		}
		
		
        return composite;
    }

    
    
    /**
     * @see org.eclipse.jface.preference.PreferencePage#performDefaults()
     */
    @Override
    protected void performDefaults() {
    	// CLEARS THEM ALL
    	if (remotePropertiesOverrides!=null) {
    		// The composite is told to reset its values before the superclass handles the Restore
    		// Defaults button.
    		remotePropertiesOverrides.defaults();	
    	}
    	super.performDefaults();
    }
    

    
    @Override
    public boolean performCancel() {
    	// RESET THEM ALL
    	if (remotePropertiesOverrides!=null) {
    		// Cancel discards the edits made in the composite and restores the values it had when
    		// the page was opened.
    		remotePropertiesOverrides.reset();	
    	}
    	return super.performCancel();
    }

    
    
    /**
     * Apply is not passed to the composite, so only OK saves the override values.
     */
    @Override
    protected void performApply() {
    	super.performApply();
    }

    
    
    @Override
    public boolean performOk() {
    	// APPLY THEM ALL
    	if (remotePropertiesOverrides!=null) {
    		// The composite saves its values before the superclass closes the page. It is skipped
    		// when no file was adapted.
    		remotePropertiesOverrides.apply();	
    	}
    	return super.performOk();
    }

}
