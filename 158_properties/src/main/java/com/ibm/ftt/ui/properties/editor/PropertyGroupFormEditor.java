package com.ibm.ftt.ui.properties.editor;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.ui.properties.PropertyGroupImageRegistry;

import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.IFormPage;

/** 
 * An editor for <code>PropertyGroups</code>.
 */
public class PropertyGroupFormEditor extends BaseFormEditor
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved."
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public static final String EDITOR_ID = "com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor"; //$NON-NLS-1$

	// Whether init has already been called on this editor.
	protected boolean init = false;

	/**
	 * Creates a new instance.
	 */
	public PropertyGroupFormEditor() {
		
	}
	
	/**
	 * Creates a new instance with local set to <code>local</code>.
	 * 
	 * @param local whether the new instance should be local
	 */
	public PropertyGroupFormEditor(boolean local) {
		super(local);
	}
	
	protected void addPages()
	{
		try
		{
			IFormPage page = registeredPages.createInfoFormPage();
			
			page.initialize(this);
			addPage(page);
			
			setInfoPage(page);
			
			if (group == null)
				return;
			
			page = registeredPages.createCategoryFormPage();
			
			page.initialize(this);
			addPage(page);
			
			addPagesForCategoryInstances();
		} catch (PartInitException e) {
			LogUtil.log(
				IStatus.ERROR,
				"PropertyGroupFormEditor#addPages A page could not be initialized.", 
				"com.ibm.ftt.ui.properties", 
				e);
		}
	}
	
	public void init(IEditorSite site, IEditorInput editorInput) throws PartInitException
	{
		// Only this input type is accepted, because the code below relies on its group, container
		// and name accessors.
		if (!(editorInput instanceof PropertyGroupEditorInput))
            throw new PartInitException("InvalidInput"); //$NON-NLS-1$
        
        super.init(site, editorInput);
        
		IPropertyGroup input = ((PropertyGroupEditorInput)editorInput).getGroup();

		if (input != null)
		{
			// Registers with the manager so changes to the group reach this editor; dispose
			// deregisters it through the original group.
			input.getPropertyGroupContainer().getPropertyGroupManager().register(this);
			group = new EditorPropertyGroup(this, input);
	    	setPartName(group.getName());
	    	setTitleImage(PropertyGroupImageRegistry.getImage("PROPERTY_GROUP_ICON")); //$NON-NLS-1$
	    	registeredPages.setImage(PropertyGroupImageRegistry.getImage("PROPERTY_GROUP_ICON")); //$NON-NLS-1$

	    	// Update the form with the correct input
			if (init) {
				// Remove the existing page before creating the correct page(s)
				removePage(0);
				addPages();
				setActivePage(0);
			}
		}
		else if (((PropertyGroupEditorInput)editorInput).getContainerForNewGroup() != null) {
		    String name = ((PropertyGroupEditorInput)editorInput).getName();
		    group =
				new EditorPropertyGroup(
				    this,
						((PropertyGroupEditorInput)editorInput).getContainerForNewGroup(),
						name, "", "COBOL"); //$NON-NLS-2$
		    ((PropertyGroupEditorInput)editorInput).getContainerForNewGroup().getPropertyGroupManager().register(this);
		    setPartName(name);
		    setTitleImage(PropertyGroupImageRegistry.getImage("PROPERTY_GROUP_ICON")); //$NON-NLS-1$
		    registeredPages.setImage(PropertyGroupImageRegistry.getImage("PROPERTY_GROUP_ICON")); //$NON-NLS-1$
		}
		else {
			// Do not register with the property group manager at this point.  The container
			// may not exist yet; the editor registry initializes this editor once it does.
			setPartName(((PropertyGroupEditorInput)editorInput).getName());
	    	setTitleImage(PropertyGroupImageRegistry.getImage("PROPERTY_GROUP_ICON")); //$NON-NLS-1$
	    	registeredPages.setImage(PropertyGroupImageRegistry.getImage("PROPERTY_GROUP_ICON")); //$NON-NLS-1$
	    	
			PropertyGroupEditorRegistry.getRegistry().register(this);
		}

		// Set last so the rebuild above happens only on a second call, never on the first.
		init = true;
	}
	
	public void dispose() {
		super.dispose();
		
		// Deregisters only when the group has an original; for an unsaved new group,
		// deregistration happens only if getOriginal returns a non-null value.
		if (group != null && group.getOriginal() != null) {
			group.getOriginal().getPropertyGroupContainer().getPropertyGroupManager().deregister(this);
		}
	}

	public void doSave(IProgressMonitor monitor)
	{
		super.doSave(monitor);
		
	    // Only inputs with a resolved group save their container here; inputs for new groups rely
	    // on the superclass save.
	    IPropertyGroup input = ((PropertyGroupEditorInput)getEditorInput()).getGroup();
		if (input != null)
		{
			try
			{
				input.getPropertyGroupContainer().save();
			}
			catch (IOException e)
			{
				LogUtil.log(
					IStatus.ERROR,
					"PropertyGroupFormEditor#doSave Save failed.", //$NON-NLS-1$
					"com.ibm.ftt.ui.properties", //$NON-NLS-1$
					e);
			}
		}
	}
}
