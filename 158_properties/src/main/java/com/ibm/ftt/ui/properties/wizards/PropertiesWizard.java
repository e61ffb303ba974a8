/*
 * Drives a three-page wizard that creates or edits a property group in a container. An info page
 * supplies the name and description, a category page picks category labels, and an edit page shows
 * one preference node per chosen label, each backed by a property page loaded from the
 * propertyPages extension point. Labels shown to the user and category names used by the model are
 * translated through two maps, filled lazily from the same extension elements. The edit page
 * builds its tree by calling getCategories and then createPreferenceNode for each label, and
 * addCategory and deleteCategory keep that tree and the categories set in step. On finish the
 * group is created or renamed, instances of dropped categories are deleted, missing ones are
 * added, and each valid page writes its values into its instance.
 */
package com.ibm.ftt.ui.properties.wizards;

import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.ICategoryOverrideListener;
import com.ibm.ftt.properties.IPropertiesPropertyPage;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.IPropertyGroupManager;
import com.ibm.ftt.properties.zos.ZOSDefaultPropertyValues;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupContainer;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.ui.properties.Activator;
import com.ibm.ftt.ui.properties.PropertyUIResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;

public abstract class PropertiesWizard extends Wizard implements
		IPropertiesWizard, ICategoryOverrideListener {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " //$NON-NLS-1$
			+ "5724-T07, " + "Copyright IBM Corp. 2008 All rights reserved.  " + "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$ //$NON-NLS-2$
			+ "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Shared icon given to every node made by createPreferenceNode.
	 */
	private final static ImageDescriptor image = Activator
			.imageDescriptorFromPlugin("com.ibm.ftt.ui.properties", //$NON-NLS-1$
					"icons/overridebuildproperties1.gif"); //$NON-NLS-1$

	/**
	 * When null, performFinish creates the group from name and description; createPreferenceNode
	 * and getCategories also branch on it.
	 */
	protected IPropertyGroup set; // may be null

	protected IPropertyGroupContainer container;

	/**
	 * Set through setName and setDescription and read only in performFinish, where null leaves the
	 * group's current value unchanged.
	 */
	protected String name, description;

	/**
	 * Holds user-facing labels, not category names; updatePropertySet converts each one through
	 * labelsToCategories.
	 */
	protected Set<String> categories; // category labels

	/**
	 * Filled together with labelsToCategories by computeCategoriesAndLabels; each getter fills
	 * both on first use while they are still null.
	 */
	protected Map<String, String> categoriesToLabels;

	protected Map<String, String> labelsToCategories;

	protected PropertyCategoryEditPage edit;

	/**
	 * Every instance made by createDefaultInstance, so getDefaultInstance can return the same
	 * object a page was given as its defaults.
	 */
	protected List<ICategoryInstance> defaultInstances;

	/**
	 * Created on first need and reused to fill each default instance.
	 */
	protected ZOSDefaultPropertyValues defaultValues;

	protected ICategoryInstance cobolInstance;

	protected ICategoryInstance pliInstance;

	protected ICategoryInstance assemblerInstance;

	protected ICategoryInstance cppInstance;

	/**
	 * Null unless the container is a ZOSPropertyGroupContainer; passed to setDefaultValues so
	 * defaults are filled for that system.
	 */
	private String system;

	/**
	 * creates this wizard
	 */
	public PropertiesWizard(IPropertyGroupContainer container,
			IPropertyGroup set) {
		this.container = container;
		if (container instanceof ZOSPropertyGroupContainer)
			system = ((ZOSPropertyGroupContainer) container).getSystem();
		this.set = set;
		// Starts empty and is filled by getCategories and addCategory.
		categories = new HashSet<String>();
	}

	/**
	 * Called by the Eclipse wizard framework during construction.
	 */
	public void addPages() {
		super.addPages();
		PropertiesInfoPage info = new PropertiesInfoPage(getInfoPageName(),
				getInfoPageDescription(), container, set);

		// Asking for the label map here fills both maps before any page needs them.
		PropertyCategoryPage category = new PropertyCategoryPage(
				getCategoryPageName(), getCategoryPageDescription(), container,
				set, getCategoriesAndLabels());

		// The edit page creates its preference manager only in createControl, so until then
		// edit.getPreferenceManager returns null, which is why the add, delete and update methods
		// check for it.
		edit = new PropertyCategoryEditPage(
				PropertyUIResources.PropertySetCategoryEditPage_Page_Name,
				PropertyUIResources.PropertySetCategoryEditPage_Page_Description);

		// Lets the info page pass name changes on to the category page.
		info.registerNameListener(category);
		// The order of the addPage calls sets the order the pages appear in.
		addPage(info);
		addPage(category);
		addPage(edit);
	}

	/**
	 * Obtain the name descriptor for this wizard.
	 */
	public abstract String getInfoPageName();

	/**
	 * Obtain the description descriptor for this wizard.
	 */
	public abstract String getInfoPageDescription();

	/**
	 * Obtain the name descriptor for this wizard.
	 */
	public abstract String getCategoryPageName();

	/**
	 * Obtain the description descriptor for this wizard.
	 */
	public abstract String getCategoryPageDescription();

	/**
	 * Called by the wizard infrastructure to finish this wizard.
	 */
	public boolean performFinish() {
		IWizardPage pages[] = getPages();
		// Any page that reports an error stops finish with false before the group is touched.
		for (IWizardPage page : pages) {
			if (page.getErrorMessage() != null)
				return false;
		}

		// A new group is created only when a name was given; a failed creation returns false and
		// the wizard stays open.
		if (set == null) {
			if (name != null)
				try {
					set = container.createPropertyGroup(name, description);
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
		} else {
			// Renames only when the name changed; a failed rename is printed but finish goes on.
			if (name != null && !set.getName().equals(name))
				try {
					set.setName(name);
				} catch (Exception e) {
					e.printStackTrace();
				}
			// Calling equals on the new description lets a null current description still compare
			// as different.
			if (description != null && !description.equals(set.getDescription()))
				set.setDescription(description);
		}
		updatePropertySet();
		return true;
	}

	/**
	 * @see com.ibm.ftt.ui.properties.wizards.IPropertiesWizard#addCategory(java.lang.String)
	 */
	public void addCategory(String category) {
		categories.add(category);
		// The set and the tree are updated together.
		addToPreferenceManager(category);
	}

	/**
	 * Add a new category.
	 */
	private void addToPreferenceManager(String category) {
		PreferenceManager manager = edit.getPreferenceManager();
		// Before the edit page is shown only the set changes; the node appears later when that
		// page builds its tree from getCategories.
		if (manager == null)
			return; // not yet created
		OverridePreferenceNode node = createPreferenceNode(category);
		// No node is made when no property page is registered for the label.
		if (node == null)
			return;
		manager.addToRoot(node);
		TreeViewer viewer = edit.getTreeViewer();
		// Refresh so the new node is in the tree, select it so its page shows, then refresh again
		// to repaint.
		viewer.refresh();
		viewer.setSelection(new StructuredSelection(node));
		viewer.refresh();
	}

	/**
	 * Create a preference node in the tree view for the given category.
	 */
	public OverridePreferenceNode createPreferenceNode(
			String category) {
		if (category == null)
			return null;
		OverridePreferenceNode node = new OverridePreferenceNode(
				category, image);
		
		// A null page means the label has no registered page, and no node is returned.
		IPreferencePage page = createPreferencePage(category);
		if (page == null)
			return null;
		if (page != null) {
			page.setTitle(category);
			node.setPage(page);
		}
		
		// Each properties page gets fresh defaults, in new and in edited groups alike.
		if (page instanceof IPropertiesPropertyPage) {
			ICategoryInstance defaults = createDefaultInstance(category);
			((IPropertiesPropertyPage) page).setDefaultCategoryInstance(defaults);
		}
		
		// When editing, the existing instance is loaded into the page so it shows current values;
		// a label with no instance leaves the page on defaults.
		if (set != null && page instanceof IPropertiesPropertyPage) {
			String categoryName = getCategoryName(category);
			ICategoryInstance instance = getInstance(categoryName);
			if (instance != null)
				((IPropertiesPropertyPage) page).setCategoryInstance(instance);
		}
		return node;
	}

	/**
	 * Create a default category instance for the given category label.
	 */
	protected ICategoryInstance createDefaultInstance(String categoryLabel) {

		// An unknown label or category gives null, and nothing is recorded.
		ZOSPropertyGroupManager manager = ZOSPropertyGroupManager
				.getZOSPropertyGroupManager();
		String categoryName = getCategoryName(categoryLabel);
		ICategory category = manager.getCategory(categoryName);
		if (category != null) {
			ICategoryInstance instance = category.makeInstance();
			if (instance != null) {
				if (defaultInstances == null)
					defaultInstances = new ArrayList<ICategoryInstance>();
				// Kept so later calls to getDefaultInstance return this same object.
				defaultInstances.add(instance);
				if (defaultValues == null)
					defaultValues = new ZOSDefaultPropertyValues();
				defaultValues.setDefaultValues(instance, system);
				return instance;
			}
		}
		return null;
	}
	
	/**
	 * Retrieve default values for a given category instance given category id
	 */
	protected ICategoryInstance getDefaultInstance(String categoryId){
		if(defaultInstances != null){
			ICategoryInstance defaults = null;
			// Every instance is checked, so the last one with a matching name wins.
			for (ICategoryInstance instance : defaultInstances) {
				if (instance.getCategory().getName().equals(categoryId)){
					defaults = instance;
				}
			}
			if (defaults != null){
				return defaults;
			}
		}
		// create the default instance if no category page has created it
		ZOSPropertyGroupManager manager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
		ICategory category = manager.getCategory(categoryId);
		// This fresh instance is not added to defaultInstances, so each call that reaches here
		// builds a new one.
		ICategoryInstance instance = category.makeInstance();
		if (defaultValues == null)
			defaultValues = new ZOSDefaultPropertyValues();
		defaultValues.setDefaultValues(instance, system);
		return instance;
	}
	
	/**
	 * Retrieve current property values for a given category instance and property name
	 */
	protected IProperty getProperty(ICategoryInstance instance, String propertyName){
		List<IProperty> properties = instance.getProperties();
		IProperty found = null;
		// Every property is checked, so the last match wins; null when none matches.
		for (IProperty property : properties) {
			if (property.getName().equals(propertyName)){
				found = property;
			}
		}
		return found;
	}

	/**
	 * Obtain an IPreferencePage given the preference node label.
	 */
	protected IPreferencePage createPreferencePage(String categoryLabel) {
		// first map 
		if (labelsToCategories == null)
			computeCategoriesAndLabels();
		// A label missing from the map gives a null category, passed on as is.
		return createPropertyPage(labelsToCategories.get(categoryLabel));
	}

	/**
	 * Given a category id, create a property page for that category.
	 */
	private IPreferencePage createPropertyPage(String category) {
		// Scans every element named page, in any case, that handlePage accepts, and instantiates
		// the class of the one whose category matches.
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint ep = registry.getExtensionPoint(
				"com.ibm.ftt.properties.api", "propertyPages");
		IExtension[] extensions = ep.getExtensions();
		Object page = null;
		for (int i = 0; i < extensions.length; i++) {
			IExtension extension = extensions[i];
			IConfigurationElement[] configElements = extension
					.getConfigurationElements();
			for (int j = 0; j < configElements.length; j++) {
				IConfigurationElement element = configElements[j];
				if (element.getName().equalsIgnoreCase("page") //$NON-NLS-1$
						&& handlePage(element)) {
					String thisCategory = element.getAttribute("category"); //$NON-NLS-1$
					if (thisCategory.equals(category)) {
						try {
							// The break leaves only this extension's elements, so the scan goes on
							// through later extensions and a later match replaces this page.
							page = element.createExecutableExtension("class"); //$NON-NLS-1$
							break;
						} catch (CoreException e) {
							// A failed instantiation is printed and the scan continues.
							e.printStackTrace();
						}
					}
				}
			}
		}
		return (IPreferencePage) page;
	}

	/**
	 * Determine if this page should be considered.
	 * Local pages are added explicitly.
	 */
	protected boolean handlePage(IConfigurationElement element) {
		String local = element.getAttribute("local"); //$NON-NLS-1$
		// Any value other than the exact string true, including a missing attribute, counts the
		// page in; subclasses can override this.
		return !"true".equals(local); //$NON-NLS-1$
	}

	/**
	 * @see com.ibm.ftt.ui.properties.wizards.IPropertiesWizard#deleteCategory(java.lang.String)
	 */
	public void deleteCategory(String category) {
		categories.remove(category);
		deleteFromPreferenceManager(category);
	}

	/**
	 * Delete a category.
	 */
	private void deleteFromPreferenceManager(String category) {
		PreferenceManager manager = edit.getPreferenceManager();
		if (manager == null)
			return; // not yet created
		IPreferenceNode[] rootnodes = manager.getRootSubNodes();
		for (IPreferenceNode node : rootnodes) {
			// Only the first node with that label is removed.
			if (node.getLabelText().equals(category)) {
				manager.remove(node);
				break;
			}
		}
		TreeViewer viewer = edit.getTreeViewer();
		rootnodes = manager.getRootSubNodes();
		// Selecting the first remaining node keeps a page on show; an empty tree gets no new
		// selection.
		if (rootnodes != null && rootnodes.length > 0)
			viewer.setSelection(new StructuredSelection(rootnodes[0]));
		viewer.refresh();
	}

	/**
	 * @see com.ibm.ftt.ui.properties.wizards.IPropertiesWizard#setDescription(java.lang.String)
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @see com.ibm.ftt.ui.properties.wizards.IPropertiesWizard#setName(java.lang.String)
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Update the property set.
	 * Add new category instances and delete current ones.  For the
	 * remaining ones set the instances based on the category page values.
	 */
	protected void updatePropertySet() {

		// Instances to drop are gathered first and removed in a second loop, so the group's list
		// is not changed while it is being walked.
		List<ICategoryInstance> instancesToDelete = new ArrayList<ICategoryInstance>();
		for (ICategoryInstance instance : set.getCategoryInstances()) {
			// An instance whose category label is no longer chosen is deleted.
			if (!categories.contains(getCategoryLabel(instance.getCategory().getName())))
				instancesToDelete.add(instance);
		}
		for (ICategoryInstance instance : instancesToDelete) {
			set.deleteCategoryInstance(instance);
		}
		for (String categoryLabel : categories) {
			// convert to category name 
			String categoryName = getCategoryName(categoryLabel);
			ICategoryInstance instance = getInstance(getCategoryName(categoryLabel));
			// A chosen label with no instance gets a new one from the container manager's
			// category; a failed add is ignored and the instance is still updated.
			if (instance == null) {
				ICategory category = getCategory(categoryName);
				instance = category.makeInstance();
				try {
					set.addCategoryInstance(instance);
				} catch (Exception e) {
				}
			}
			// Copies the matching page's values into the instance.
			updateInstance(instance, categoryLabel);
			
		}
	}

	/**
	 * Update a given instance with page values.
	 */
	protected void updateInstance(ICategoryInstance instance, String label) {
		PreferenceManager manager = edit.getPreferenceManager();
		// When the edit page was never shown, instances keep the values makeInstance gave them.
		if (manager == null)
			return;
		IPreferenceNode[] rootnodes = manager.getRootSubNodes();
		for (IPreferenceNode node : rootnodes) {
			if (node.getLabelText().equals(label)) {
				IPreferencePage page = node.getPage();
				// Invalid pages are skipped; performOk writes the page's values into the instance
				// just handed to it.
				if (page instanceof IPropertiesPropertyPage
						&& page.isValid()) {
					((IPropertiesPropertyPage) page).setCategoryInstance(instance);
					page.performOk();
				}
			}
		}
	}

	/**
	 * Obtain the category from the property set, given a category name.
	 */
	private ICategory getCategory(String name) {
		// Looks in the container's own manager, not the z/OS manager used for defaults.
		IPropertyGroupManager manager = container.getPropertyGroupManager();
		for (Iterator iterator = manager.getCategories().iterator(); iterator
				.hasNext();) {
			ICategory category = (ICategory) iterator.next();
			if (category.getName().equals(name))
				return category;
		}
		return null;
	}

	/**
	 * Obtain the category instance, given a category name.
	 */
	protected ICategoryInstance getInstance(String category) {
		// Returns the first instance whose category name matches, or null.
		for (Iterator iterator = set.getCategoryInstances().iterator(); iterator
				.hasNext();) {
			ICategoryInstance instance = (ICategoryInstance) iterator.next();
			if (instance.getCategory().getName().equals(category))
				return instance;
		}
		return null;
	}

	/**
	 * Obtain a category name, given a category label.
	 */
	protected String getCategoryName(String categoryLabel) {
		if (labelsToCategories == null)
			computeCategoriesAndLabels();
		return labelsToCategories.get(categoryLabel);
	}

	/**
	 * Obtain a category label, given a category name.
	 */
	protected String getCategoryLabel(String category) {
		if (categoriesToLabels == null)
			computeCategoriesAndLabels();
		return categoriesToLabels.get(category);
	}

	/**
	 * Compute categories to labels, and vice versa.
	 */
	private Map<String, String> getCategoriesAndLabels() {
		if (categoriesToLabels == null)
			computeCategoriesAndLabels();
		return categoriesToLabels;
	}

	/**
	 * Compute categories to labels, and vice versa.
	 */
	private void computeCategoriesAndLabels() {
		// Both maps are rebuilt from scratch. For example, an element with name L and category C
		// puts L to C and C to L; if two elements share a label, the later one wins in
		// labelsToCategories, while both category names stay in categoriesToLabels.
		labelsToCategories = new HashMap<String, String>();
		categoriesToLabels = new HashMap<String, String>();
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint ep = registry.getExtensionPoint(
				"com.ibm.ftt.properties.api", "propertyPages");

		IExtension[] extensions = ep.getExtensions();

		for (int i = 0; i < extensions.length; i++) {
			IExtension extension = extensions[i];
			IConfigurationElement[] configElements = extension
					.getConfigurationElements();
			for (int j = 0; j < configElements.length; j++) {
				IConfigurationElement element = configElements[j];
				if (element.getName().equalsIgnoreCase("page") //$NON-NLS-1$
						&& handlePage(element)) {
					String category = element.getAttribute("category"); //$NON-NLS-1$
					String label = element.getAttribute("name"); //$NON-NLS-1$
					labelsToCategories.put(label, category);
					categoriesToLabels.put(category, label);
				}
			}
		}
	}

	/**
	 * Obtain the category labels this wizard has available.
	 */
	public Set<String> getCategories() {

		// A new group offers every registered label; an existing one offers the label of each
		// instance it holds.
		if (set == null) {
			Set<Map.Entry<String, String>> entries = categoriesToLabels.entrySet();
			for (Map.Entry<String, String> entry : entries) {
				categories.add(entry.getValue());
			}
		} else {
			for (ICategoryInstance instance : set.getCategoryInstances())
				categories.add(getCategoryLabel(instance.getCategory()
						.getName()));
		}
		// Returns the field itself, so labels added by the caller or by addCategory show up in the
		// wizard's own set.
		return categories;
	}

	/**
	 * Obtain a node with the given label.
	 */
	public OverridePreferenceNode getNode(String label) {
		PreferenceManager manager = edit.getPreferenceManager();
		if (manager == null)
			return null;
		IPreferenceNode[] rootnodes = manager.getRootSubNodes();
		for (IPreferenceNode node : rootnodes) {
			if (node.getLabelText().equals(label))
				return (OverridePreferenceNode) node;
		}
		return null;
	}

	/**
	 * The override changed for the given category.
	 */
	public void categoryOverrideChange(ICategory category,
			boolean isOverridden) {
		String label = getCategoryLabel(category.getName());
		OverridePreferenceNode node = getNode(label);
		// Acts only when the flag really changes, which avoids needless tree refreshes.
		if (node != null && node.isOverridden() != isOverridden) {
			node.setOverridden(isOverridden);
			TreeViewer viewer = edit.getTreeViewer();
			viewer.refresh();
		}
	}

}
