package com.ibm.ftt.team.integration.ui.propertypage;

import com.ibm.ftt.team.integration.ui.composite.TeamRemoteLreclFileMatchComposite;
import com.ibm.idz.system.utils2.teamremote.LreclMappingUtils;

import java.util.Collections;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbenchPropertyPage;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Project property page for editing the record length (lrecl) mapping. It keeps a read-only
 * snapshot of the saved map so that Cancel can restore it.
 */
public class TeamRemoteProjectPropertyPage
       extends PropertyPage 
    implements IWorkbenchPropertyPage 
{

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    
    private TeamRemoteLreclFileMatchComposite        lreclComposite;

	private Map<String, Integer>                     startingLreclMap;
    

	
    /**
     * Default Constructor
     */
    public TeamRemoteProjectPropertyPage() {
		super();
    }

	
	/**
	 * Adds a horizontal separator that fills the width of the one-column grid.
	 */
	private static void addSeparator(Composite parent) {
		Label separator = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		separator.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
	}
	
    
    // GET THE PROJECT
	private IProject getProject() {

		// ONLY DO THE FOLLOWING IF IT IS A RESOURCE
		IAdaptable pageOwner = getElement();
		// Returns null when the element does not adapt to IProject. Every helper checks for this
		// before it touches lreclComposite, which is created only for a project.
		IProject ownerAsProject = pageOwner.getAdapter(IProject.class);
		
		return ownerAsProject;
	}    
    
	
	
    /**
     * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
     */
    protected Control createContents(Composite parent) {
        
		Composite composite = new Composite(parent, SWT.NONE);
		
		GridLayout layout = new GridLayout(1,false); 
		composite.setLayout(layout);
        
        // SET START VALUES ON MAP TO MONITOR EDITS
        setStartValues();
        
    	// get the project and then create the contents using those setting if appropriate
    	IProject ownerAsProject = getProject();
    	if (ownerAsProject!=null) {

			// Create the section for the record length file matching information
			addSeparator(composite);
			
			// get the persistent property map
    		Map<String, Integer> lreclMap = LreclMappingUtils.getProjectLreclMappingPersistentProperty(ownerAsProject);

    		// create the lrecl mapping composite and set the current lrecl mapping preferences
    		lreclComposite = new TeamRemoteLreclFileMatchComposite(composite);
			// The composite starts from the saved mapping. The same read was done in
			// setStartValues just before, to take the snapshot.
			lreclComposite.setLreclMappingPreferences(lreclMap);
		}
		
        return composite;
    }

   
    
    // HELPER TO GET THE CURRENT MAP OF LRECL MAPPINGS
    private void setStartValues() {
    	IProject ownerAsProject = getProject();
    	if (ownerAsProject!=null) {
    		// The snapshot is read-only so that the composite cannot change the baseline later
    		// used by Cancel. It is only taken when a project is present.
    		startingLreclMap = Collections.unmodifiableMap(LreclMappingUtils.getProjectLreclMappingPersistentProperty(ownerAsProject));
    	}
    }

    
    
    // HELPER TO DO THE CHANGES MADE DURING THE PAGE
    private void doPersistChanges() {
		IProject ownerAsProject = getProject();
    	if (ownerAsProject==null) {
    		// When there is no project, lreclComposite was never created, so returning here avoids
    		// a null dereference.
    		return;
    	}
    	
    	// conclude the editing of the tables
    	lreclComposite.concludeEditing();

    	// get the current values from the page
		Map<String, Integer> currentLreclMap = lreclComposite.getLreclMappingPreferences();
		
    	// commit those changes
		LreclMappingUtils.setProjectLreclMappingPersistentProperty(ownerAsProject, currentLreclMap);
    }
    
    
    
    // HELPER TO REVERT THE CHANGES MADE DURING THE PAGE
    private void doRevertChanges() {
		IProject ownerAsProject = getProject();
    	if (ownerAsProject==null) {
    		// Same guard as the other helpers. startingLreclMap is also null without a project.
    		return;
    	}

    	// conclude the editing of the tables
    	lreclComposite.concludeEditing();

        // restore to the start values
        lreclComposite.setLreclMappingPreferences(startingLreclMap);
    }
    
    
    
    // HELPER TO SET THE PAGE TO THE DEFAULT VALUES
    private void doSetToDefault() {
		IProject ownerAsProject = getProject();
    	if (ownerAsProject==null) {
    		// Same guard as the other helpers. Editing is concluded first so that a pending cell
    		// edit does not override the defaults.
    		return;
    	}

    	// conclude the editing of the tables
    	lreclComposite.concludeEditing();

        // get the default map for the record length mapping
		Map<String, Integer> defaultLreclMap = LreclMappingUtils.getDefaultLreclMapping();
		
		// and set it for the composite
		lreclComposite.setLreclMappingPreferences(defaultLreclMap);
    }
    
    
    
    /**
     * Saves the edits, then takes a new snapshot so the baseline matches what was saved.
     */
    @Override
    public boolean performOk() {
    	// APPLY ALL OF THE EDITS AND SAVE IT
    	doPersistChanges();
    	// now get the start values reset
    	setStartValues();
    	return super.performOk();
    }

    
    
    /**
     * Same as OK, but the page stays open. The new snapshot means a later Cancel only reverts
     * edits made after this Apply.
     */
    @Override
    protected void performApply() {
    	// APPLY ONLY THE EDITS, LETTING OTHERS CONTINUE
    	doPersistChanges();
    	// now get the start values reset
    	setStartValues();
    }

    
    
    /**
     * Puts the snapshot back into the table. Nothing is written to the project, because Apply
     * already saved its changes.
     */
    @Override
    public boolean performCancel() {
    	// RESET THE TABLE BACK TO WHAT IT WAS WHEN PUT UP
    	doRevertChanges();
    	return super.performCancel();
    }

    
    
    /**
     * This only fills the table with the default mapping. Nothing is saved until Apply or OK.
     */
    @Override
    protected void performDefaults() {
    	// CLEARS THE TABLE TO THE DEFAULT
    	doSetToDefault();
    	super.performDefaults();
    }
    
}
