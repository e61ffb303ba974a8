/*
 * Working copy of a property group, edited by a BaseFormEditor without touching the saved group
 * until the user saves. For an existing group it copies each category instance of the original.
 * For a new group it builds one instance per category registered with the editor's form pages,
 * filled with default values for the container's system. Setters and category add/delete notify
 * the editor so it re-reads isDirty, which compares the copy with the original field by field.
 * updateOriginal writes everything back, creating the group in its container first if needed.
 */
package com.ibm.ftt.ui.properties.editor;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.DuplicateInstanceException;
import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.UnregisteredCategoryException;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.properties.impl.AbstractPropertyGroupContainer;
import com.ibm.ftt.properties.impl.CategoryInstance;
import com.ibm.ftt.properties.impl.PropertyGroup;
import com.ibm.ftt.properties.zos.ZOSDefaultPropertyValues;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupContainer;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.ui.properties.PropertyUIResources;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;

public class EditorPropertyGroup extends PropertyGroup {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    /**
     * Null for a new group until updateOriginal creates it in the container.
     */
    protected IPropertyGroup original;
    private BaseFormEditor editor;
    private ZOSDefaultPropertyValues defaultValues;
    /**
     * Set only by the new-group constructors; stays null when an existing group is being edited.
     */
    private IPropertyGroupContainer container;
    /**
     * Set by category add or delete and cleared by updateOriginal, so isDirty reports a change
     * even when every remaining instance equals its original.
     */
    private boolean instancesChanged;

    /**
     * Every persistence method here does nothing, so the working copy is never loaded or saved
     * through its container; setToDirty is the only method with an effect.
     */
    private class EditorPropertyGroupContainer extends AbstractPropertyGroupContainer {
        public EditorPropertyGroupContainer() {
            super(ZOSPropertyGroupManager.getZOSPropertyGroupManager());
        }

        public void exportPropertyGroups(List<IPropertyGroup> propertyGroups, OutputStream output) throws IOException {
        }

        public void importPropertyGroups(InputStream input) throws DuplicatePropertyGroupException, IOException, UnregisteredCategoryException, UnregisteredPropertyException, DuplicateInstanceException {
        }

        public void delete() {
        }

        public void load() {
        }

        public void rename(String newName) {
        }

        public void rename(IPropertyGroup group, String oldName) {
        }

        public void save() throws IOException {
        }

        @Override
        public void setToDirty() {
            // The container's own state is updated first, then the editor re-queries dirty state
            // and sees it.
            super.setToDirty();
            editor.editorDirtyStateChanged();
        }
    }

    public EditorPropertyGroup(BaseFormEditor editor, IPropertyGroup original) {
        // The original's last-edited timestamp is turned into a string here, so it must not be
        // null.
        super(original.getName(), original.getDescription(), original.getApplicationLanguage(), original.getLastEdited().toString(), null);
        setPropertyGroupContainer(new EditorPropertyGroupContainer());
        this.editor = editor;
        this.original = original;
        // editor and original must be assigned before this call, since initializeGroup iterates
        // the original's instances.
        initializeGroup();
    }

    public EditorPropertyGroup(BaseFormEditor editor, IPropertyGroupContainer container, String name) {
        super(name, "", null); //$NON-NLS-1$
        setPropertyGroupContainer(new EditorPropertyGroupContainer());
        this.editor = editor;
        this.container = container;
        // editor and container must be set first: initializeNewGroup reads the editor's registered
        // pages, and createInstance reads container through getSystem.
        initializeNewGroup();
    }

    public EditorPropertyGroup(BaseFormEditor editor, IPropertyGroupContainer container, String name, String description, String applicationLanguage) {
        // Delegates with a null last-edited value.
        this(editor, container, name, description, applicationLanguage, null);
    }

    public EditorPropertyGroup(BaseFormEditor editor, IPropertyGroupContainer container, String name, String description, String applicationLanguage, String lastEdited) {
        super(name, description, applicationLanguage, lastEdited, null);
        setPropertyGroupContainer(new EditorPropertyGroupContainer());
        this.editor = editor;
        this.container = container;
        initializeNewGroup();
    }

    protected void initializeGroup() {
        // Each instance is copied so that page edits change only the working copy.
        Iterator<ICategoryInstance> iterator = original.getCategoryInstances().iterator();
        while (iterator.hasNext()) {
            ICategoryInstance instance = iterator.next();
            // Only CategoryInstance offers copy; any other instance type is logged and left out of
            // the working copy.
            if (instance instanceof CategoryInstance) {
                try {
                    addCategoryInstance(copyInstance((CategoryInstance) instance));
                } catch (DuplicateInstanceException e) {
                	LogUtil.log(IStatus.ERROR, "EditorPropertyGroup#initializeGroup Duplicate category instance for category: " + instance.getCategory().getName() //$NON-NLS-1$
                            + " in property group: " + getName(), "com.ibm.ftt.ui.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
                }
            } else {
                LogUtil.log(IStatus.ERROR, "EditorPropertyGroup#initializeGroup Unexpected subclass of category instance: " + instance.getClass().getName() //$NON-NLS-1$
                        + " in property group: " + getName(), "com.ibm.ftt.ui.properties"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    }

    protected void initializeNewGroup() {
        ZOSPropertyGroupManager manager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
        // Categories come from the editor's registered pages; names the z/OS manager does not know
        // are skipped.
        List<String> categories = editor.getRegisteredFormPages().getCategories();
        Iterator<String> iterator = categories.iterator();
        while (iterator.hasNext()) {
            String name = iterator.next();
            try {
                ICategory category = manager.getCategory(name);
                if (category != null) {
                    addCategoryInstance(createInstance(category));
                }
            } catch (DuplicateInstanceException e) {
                
                	LogUtil.log(IStatus.ERROR, "EditorPropertyGroup#initializeNewGroup Duplicate category instance for category: " + name, //$NON-NLS-1$
                        "com.ibm.ftt.ui.properties", e); //$NON-NLS-1$
            }
        }
    }

    
    protected ICategoryInstance copyInstance(CategoryInstance instance) {
        return instance.copy();
    }

    public BaseFormEditor getEditor() {
        return editor;
    }

    /**
     * The checks run in order: name, description, application language, the instancesChanged flag,
     * then instance contents; the first difference returns true.
     */
    public boolean isDirty() {
        // On a new group no fields have been filled in yet and the
        // property group has not been created, so it is always dirty
        if (original == null) {
            return isNewGroupDirty();
        }

        // Compare the name
        if (original.getName() == null && getName() != null) {
            return true;
        } else if (original.getName() != null && !original.getName().equals(getName())) {
            return true;
        }

        // Compare the description
        if (original.getDescription() == null && getDescription() != null) {
            return true;
        } else if (original.getDescription() != null && !original.getDescription().equals(getDescription())) {
            return true;
        }

        // Compare the application language
        if (!(editor instanceof LocalPropertyGroupFormEditor) && original.getApplicationLanguage() == null) {
            original.setApplicationLanguage(PropertyUIResources.PropertyGroupEditor_InfoPage_ApplicationLanguage_Any);
        }
        if (original.getApplicationLanguage() == null && getApplicationLanguage() != null) {
            return true;
        } else if (original.getApplicationLanguage() != null && !original.getApplicationLanguage().equals(getApplicationLanguage())) {
            return true;
        }

        // Based on add/delete category of page
        if (instancesChanged) {
            return true;
        }

        // Based on page contents
        Iterator<ICategoryInstance> iterator = original.getCategoryInstances().iterator();
        while (iterator.hasNext()) {
            ICategoryInstance instance = iterator.next();
            ICategoryInstance editedInstance = getInstance(instance.getCategory());
            if (instance instanceof CategoryInstance && editedInstance instanceof CategoryInstance) {
                boolean equals = ((CategoryInstance) instance).equals(editedInstance);
                if (!equals)
                    return true;
            }
        }
        return false;
    }

    /**
     * A new group has nothing to compare against, so it always reports dirty and can be saved.
     */
    private boolean isNewGroupDirty() {
        return true;
    }

    @Override
    public void setName(String value) throws DuplicatePropertyGroupException {
        // Assigns the field directly without a duplicate check; a duplicate name surfaces later,
        // when updateOriginal sets it on the original.
        name = value;
        // Keeps the editor tab title in step with the typed name.
        editor.setPartName(value);
        editor.editorDirtyStateChanged();
    }

    @Override
    public void setDescription(String value) {
        super.setDescription(value);

        editor.editorDirtyStateChanged();
    }

    @Override
    public void setLastEdited(Timestamp value) {
        super.setLastEdited(value);

        editor.editorDirtyStateChanged();
    }

    @Override
    public void setApplicationLanguage(String value) {
        super.setApplicationLanguage(value);

        editor.editorDirtyStateChanged();
    }

    /**
     * Steps: create the group if new, copy the name (stopping on a duplicate), copy the other
     * fields and a fresh timestamp, then replace the instances.
     */
    public void updateOriginal() {
        // Create the property group if it has not been created yet
        if (original == null) {
            original = createPropertyGroup();
        }

        // If the property group could not be created, bail
        if (original == null) {
            // Creation failed and its dialog has already been shown; nothing is written and
            // instancesChanged stays set, so the editor remains dirty.
            return;
        }

        // Update the settings first
        try {
            original.setName(getName());
        } catch (DuplicatePropertyGroupException e) {
            // Returns before description, language or instances are copied, so the original keeps
            // its other old values.
            MessageDialog.openError(Display.getDefault().getActiveShell(), PropertyUIResources.DuplicatePropertyNameMessage_Title, NLS.bind(PropertyUIResources.DuplicatePropertyNameMessage, getName()));
            return;
        }
        original.setDescription(getDescription());
        original.setApplicationLanguage(getApplicationLanguage());
        // The timestamp records the save time, not an edit time.
        original.setLastEdited(new Timestamp(System.currentTimeMillis()));

        // Copy the instances
        updatePropertyGroup(original);

        // Reset the instances flag now that the changes have been saved
        instancesChanged = false;
    }

    protected IPropertyGroup createPropertyGroup() {
        try {
            return container.createPropertyGroup(getName(), getDescription(), getApplicationLanguage());
        } catch (DuplicatePropertyGroupException e) {
            MessageDialog.openError(Display.getDefault().getActiveShell(), PropertyUIResources.DuplicatePropertyNameMessage_Title, NLS.bind(PropertyUIResources.DuplicatePropertyNameMessage, getName()));
        }
        return null;
    }

    protected void updatePropertyGroup(IPropertyGroup group) {
        // Clear all the current instances
        while (!group.getCategoryInstances().isEmpty()) {
            ICategoryInstance instance = group.getCategoryInstances().get(0);
            group.deleteCategoryInstance(instance);
        }

        // Now copy over the instances
        Iterator<ICategoryInstance> iterator = getCategoryInstances().iterator();
        while (iterator.hasNext()) {
            ICategoryInstance instance = iterator.next();
            if (instance instanceof CategoryInstance) {
                // Copies are stored so the saved group and the working copy never share instance
                // objects.
                ICategoryInstance copy = ((CategoryInstance) instance).copy();
                try {
                    group.addCategoryInstance(copy);
                } catch (DuplicateInstanceException e) {
                    LogUtil.log(IStatus.ERROR, "EditorPropertyGroup#updatePropertyGroup Duplicate category instance for category: " + instance.getCategory().getName() //$NON-NLS-1$
                            + " in property group: " + getName(), "com.ibm.ftt.ui.properties", e); //$NON-NLS-1$ //$NON-NLS-2$
                }
            } else {
                LogUtil.log(IStatus.ERROR, "EditorPropertyGroup#initializeGroup Unexpected subclass of category instance: " + instance.getClass().getName() //$NON-NLS-1$
                        + " in property group: " + getName(), "com.ibm.ftt.ui.properties"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    }

    public IPropertyGroup getOriginal() {
        return original;
    }

    /**
     * With an original, the names reflect the saved categories, not pending adds or deletes; a new
     * group uses the working copy.
     */
    public List<String> getCategories() {
        List<ICategoryInstance> instances;
        if (original != null) {
            instances = original.getCategoryInstances();
        } else {
            instances = getCategoryInstances();
        }
        List<String> categories = new ArrayList<String>();
        Iterator<ICategoryInstance> iterator = instances.iterator();
        while (iterator.hasNext()) {
            ICategoryInstance instance = iterator.next();
            categories.add(instance.getCategory().getName());
        }
        return categories;
    }

    /**
     * The order matters: the instance is added, the flag is set, the editor is told it is dirty,
     * and only then is its page created. A duplicate is logged and gets no page.
     */
    public void addCategoryInstance(String category) {
        ICategoryInstance instance = createInstance(category);
        try {
            addCategoryInstance(instance);
            instancesChanged = true;
            editor.editorDirtyStateChanged();

            editor.addPage(instance);
        } catch (DuplicateInstanceException e) {
            LogUtil.log(IStatus.ERROR, "EditorPropertyGroup#addCategoryInstance Duplicate instance added for category: " + instance.getCategory().getName() + ".", //$NON-NLS-1$ //$NON-NLS-2$
                    "com.ibm.ftt.ui.properties"); //$NON-NLS-1$
        }
    }

    public void deleteCategoryInstance(String category) {
        ICategoryInstance instance = getInstance(category);
        deleteCategoryInstance(instance);
        instancesChanged = true;
        editor.editorDirtyStateChanged();

        // The editor finds the page by comparing its header title with the registered label for
        // this category.
        editor.deletePage(category);
    }

    private ICategoryInstance createInstance(String categoryName) {
        ZOSPropertyGroupManager manager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
        ICategory category = manager.getCategory(categoryName);
        
        if (category != null) {
            return createInstance(category);
        }
        return null;
    }

    private ICategoryInstance createInstance(ICategory category) {
        // makeInstance may return null. The default-values helper is created once, on first use,
        // and reused for every later instance.
        ICategoryInstance instance = category.makeInstance();
        
        if(instance != null){
	        if (defaultValues == null) {
	            defaultValues = new ZOSDefaultPropertyValues();
	        }
	            defaultValues.setDefaultValues(instance, getSystem());            return instance;
        } else {
	          return null;
        }
    }

    /**
     * Linear, case-sensitive search by category name; returns the first match, or null.
     */
    public ICategoryInstance getInstance(String category) {
        Iterator<ICategoryInstance> iterator = getCategoryInstances().iterator();
        while (iterator.hasNext()) {
            ICategoryInstance instance = iterator.next();
            if (instance.getCategory().getName().equals(category)) {
                return instance;
            }
        }
        return null;
    }

    private String getSystem() {
        IPropertyGroupContainer c = container;
        if (c == null) {
            // A new group uses its target container; an existing group uses the original's
            // container. A container that is not z/OS yields a null system.
            c = original.getPropertyGroupContainer();
        }
        if (c instanceof ZOSPropertyGroupContainer) {
            return ((ZOSPropertyGroupContainer) c).getSystem();
        }
        return null;
    }

    protected ICategoryInstance getInstance(ICategory category) {
        Iterator<ICategoryInstance> iterator = getCategoryInstances().iterator();
        while (iterator.hasNext()) {
            ICategoryInstance instance = iterator.next();
            // Compares by category name rather than object identity, so an instance matches a
            // category object taken from another group.
            if (instance.getCategory().getName().equals(category.getName())) {
                return instance;
            }
        }
        return null;
    }

    public IPropertyGroupContainer getNewPropertyGroupContainer() {
        // Returns null when an existing group is being edited.
        return container;
    }
    
    
}
