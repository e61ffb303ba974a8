package com.ibm.ftt.ui.properties.editor;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.ui.properties.PropertyGroupImageRegistry;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.IFormPage;

/**
 * A Form Editor that has specialized PropertyGroup that indicates
 * when there are properties with overrides.
 */
public class OverrideFormEditor extends BaseFormEditor {
	public static final String COPY_RIGHT = 
			"  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corporation 2009. " +
			"All rights reserved.  US Government Users Restricted Rights - Use, duplication or " +
			"disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    public static final String EDITOR_ID = "com.ibm.ftt.ui.properties.editor.OverrideFormEditor";
	private boolean isLocal;

	/*
	 * Create the Pages
	 */
	protected void addPages() {
		try {
			addPagesForCategoryInstances();
		} catch (PartInitException partInitException) {
			LogUtil.log(IStatus.ERROR, "OverrideFormEditor#addPages A page could not be initialized.", 
					"com.ibm.ftt.ui.properties", partInitException);
			return;
		}
	}		
	
	/**
	 * Adds the CategoryInstance as a page, if it shouldn't be excluded.
	 *
	 * @param instance ICategoryInstance The Instance to add as a Page
	 * @return IFormPage The page that was added, null if not added
	 */
	public IFormPage addPage(ICategoryInstance instance){
		//skip the link options category for local resources
		if(isLocal && instance.getCategory().getName().equals("LINK_OPTIONS"))
			return null;
		IFormPage page = super.addPage(instance);
		if(page == null){
			return null;
		}
		int pageIndex = page.getIndex();
		boolean hasOverrides = 
			((OverrideCategoryInstance)instance).hasOverrides();
		if(hasOverrides)
			setOverrideImage(pageIndex);
		// Knows the page's starting state so it only changes the icon when the state flips.
		OverridePageTabListener listener = new OverridePageTabListener(this, hasOverrides, pageIndex);
		((OverrideCategoryInstance)instance).addListener(listener);
		return page;
	}

	
	/**
	 * Sets the override icon on the page indicator for the given page number
	 */
	public void setOverrideImage(int pageNum){
		setPageImage(pageNum, PropertyGroupImageRegistry.getImage("OVERRIDE_ICON"));
	}

	/**
	 * Clears the override icon on the page indicator for the given page number
	 */
	public void clearOverrideImage(int pageNum){
		setPageImage(pageNum, null);
	}

	
	/**
	 * The OverrideFormEditor needs an OverrideEditorInput to init
	 */
	public void init(IEditorSite site, IEditorInput input)throws PartInitException {
		
		if(!(input instanceof OverrideEditorInput)){
			// Rejects other inputs before anything is registered, so dispose has no registration
			// to undo.
			throw new PartInitException("InvalidInput");
		}
		super.init(site, input);
		//Hook up to watch the property group container
		IPropertyGroup original = ((OverrideEditorInput)input).getGroup();
		// Registers with the container's manager; dispose deregisters it.
		original.getPropertyGroupContainer().getPropertyGroupManager().register(this);
		Object resource = ((OverrideEditorInput)input).getResource();
		//workspace resources are local
		if(resource instanceof IResource){
			// Must be set before the group is built, so addPage filters out link options for
			// workspace resources.
			registeredPages.setIsLocal(true);
			isLocal = true;
		}
		group = new OverrideEditorPropertyGroup(this, original, resource);
		this.setPartName(((OverrideEditorInput)input).getName());
		this.setTitleImage(PropertyGroupImageRegistry.getImage("PROPERTY_GROUP_OVERRIDE_ICON"));
		registeredPages.setImage(PropertyGroupImageRegistry.getImage("PROPERTY_GROUP_OVERRIDE_ICON"));

	}
	
	public void dispose(){
		
		// Deregisters after super.dispose, reading the original from the group made in init.
		super.dispose();
		IPropertyGroup original = group.getOriginal();
		original.getPropertyGroupContainer().getPropertyGroupManager().deregister(this);
	}
}
