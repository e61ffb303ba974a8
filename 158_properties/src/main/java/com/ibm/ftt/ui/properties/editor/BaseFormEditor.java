package com.ibm.ftt.ui.properties.editor;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.IPropertyGroupContainerListener;
import com.ibm.ftt.ui.properties.PropertyUIResources;

import java.util.Iterator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.IFormPage;

/**
 * Base editor over an EditorPropertyGroup working copy; it also listens for container changes so
 * it can close when the group it edits is deleted.
 */
public abstract class BaseFormEditor extends FormEditor implements IPropertyGroupContainerListener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	protected EditorPropertyGroup group;

	protected RegisteredFormPages registeredPages;

	
	protected IFormPage infoPage;
	protected IFormPage cobolPage;
	protected IFormPage pliPage;
	
/**
	 * This method should add the pages to the Form Editor
	 */
	protected abstract void addPages();

	public BaseFormEditor() {
		// The no-argument form registers the non-local set of form pages.
		registeredPages = new RegisteredFormPages(false);
	}

	public BaseFormEditor(boolean local) {
		registeredPages = new RegisteredFormPages(local);
	}

	/**
	 * Saves this part
	 * 
	 * @see org.eclipse.ui.part.EditorPart#doSave(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void doSave(IProgressMonitor monitor) {
		// A property group without a name cannot be saved
		if (group.getName() == null || group.getName().equals("")) { //$NON-NLS-1$
			// Reports the error and returns before anything is written back, so the editor stays
			// dirty.
			MessageDialog.openError(Display.getDefault().getActiveShell(), PropertyUIResources.DuplicatePropertyNameMessage_Title,
					PropertyUIResources.NoPropertyGroupNameMessage);
			return;
		}

		// Dirty state is calculated using the original property group, so
		// save a reference before updating
		IPropertyGroup original = group.getOriginal();

		// Save the changes to the property group back to the original
		group.updateOriginal();

		// If there was no original, the group ended up being created when the
		// property group was updated, so update the group for the PropertyGroupEditorInput
		if (original == null && group.getOriginal() != null) {
			// When the group was first created by this save, the input is switched to the new
			// group and its pending container is cleared, so later saves and restores point at the
			// real group.
			IEditorInput input = getEditorInput();
			if (input instanceof PropertyGroupEditorInput) {
				PropertyGroupEditorInput pgInput = (PropertyGroupEditorInput) input;
				pgInput.setContainerForNewGroup(null);
				pgInput.setGroup(group.getOriginal());
			}
		}

		// Runs after updateOriginal so the dirty check compares against the freshly saved
		// original.
		editorDirtyStateChanged();
	}

	/**
	 * @see org.eclipse.ui.part.EditorPart#doSaveAs()
	 */
	public void doSaveAs() {
	}

	/**
	 * @see org.eclipse.ui.part.EditorPart#isSaveAsAllowed()
	 */
	public boolean isSaveAsAllowed() {
		// Saving to a new name is not allowed
		return false;
	}

	
	@Override
	public void setPartName(String value) {
		super.setPartName(value);
	}

	/**
	 * Adds one page per category instance, in the order the working group holds them.
	 */
	protected void addPagesForCategoryInstances() throws PartInitException{
		// Add a page for each category instance
		Iterator<ICategoryInstance> iterator = group.getCategoryInstances().iterator();
		while (iterator.hasNext()) {
			addPage(iterator.next());
		}
	}

	/**
	 * @param instance
	 */
	public IFormPage addPage(ICategoryInstance instance) {
		// Create the page for the category
		IFormPage page = registeredPages.createFormPage(instance.getCategory());
		// A category with no registered page gets no tab, and null is returned to the caller.
		if (page != null) {
			// Initialize the page
			page.initialize(this);

			if (page instanceof IPropertyGroupFormPage) {
				((IPropertyGroupFormPage) page).setInstance(instance);
			}
			try {	
				// Category names are matched without regard to case, so "cobol_settings" also sets
				// the COBOL page.
				if(instance.getCategory().getName().equalsIgnoreCase("COBOL_SETTINGS")){  //$NON-NLS-1$
					setCOBOLPage(page);
				}
				
				if(instance.getCategory().getName().equalsIgnoreCase("PLI_SETTINGS")){ //$NON-NLS-1$
					setPLIPage(page);
				}
				
				// Pages that fail to initialize are logged and skipped. The page is still
				// returned, and it may already be stored as the COBOL or PL/I page.
				addPage(page);
			} catch (PartInitException e) {
				LogUtil.log(IStatus.ERROR, "BaseFormEditor#addPage The page for category: "+instance.getCategory() //$NON-NLS-1$
						+ " could not be initialized.", "com.ibm.ftt.ui.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
		}
		return page;
	}

	/**
	 * @param category
	 */
	public void deletePage(String category) {
		// Finds the page by comparing its header title with the registered label, and only the
		// first match is removed. If the category has no label, label.equals throws.
		String label = registeredPages.getLabel(category);
		for (int index = 0; index < pages.size(); index++) {
			Object element = pages.get(index);
			if (element instanceof IPropertyGroupFormPage &&
				label.equals(((IPropertyGroupFormPage) element).getHeaderTitle())) {
				removePage(index);
				return;
			}
		}
	}

	public EditorPropertyGroup getEditorPropertyGroup() {
		return group;
	}

	public RegisteredFormPages getRegisteredFormPages() {
		return registeredPages;
	}

	public void addContainer(IPropertyGroupContainer container) {
	}

	public void deleteContainer(IPropertyGroupContainer container) {
	}

	public void renameContainer(IPropertyGroupContainer container, String oldName) {
	}

	public void addPropertyGroup(IPropertyGroup propertyGroup) {
		// Nothing to do
	}

	public void deletePropertyGroup(IPropertyGroup propertyGroup) {
		// Compares by identity, so the editor closes only when the exact group it edits is
		// deleted. It closes without asking to save.
		if (group != null && group.getOriginal() == propertyGroup) {
			this.close(false);
		}
	}

	public void renamePropertyGroup(IPropertyGroup propertyGroup, String oldName) {
		// Nothing to do
	}

	public void descriptionChanged(IPropertyGroup propertyGroup, String oldDescription) {
		// Nothing to do
	}

	public void applicationLanguageChanged(IPropertyGroup propertyGroup, String oldApplicationLanguage) {
		// Nothing to do
	}

	
	public IFormPage getInfoPage() {
		return infoPage;
	}

	public void setInfoPage(IFormPage infoPage) {
		this.infoPage = infoPage;
	}
	
	/* To get the COBOL info page
	 * 
	 **/
	
	public IFormPage getCOBOLPage() {
		return cobolPage;
	}

	public void setCOBOLPage(IFormPage cobolPage) {
		this.cobolPage = cobolPage;
	}
	
	/* To get PLI info page 
	 * 
	 * */
	public IFormPage getPLIPage() {
		return pliPage;
	}
	
	public void setPLIPage(IFormPage pliPage) {
		this.pliPage = pliPage;
		
	}
	

}
