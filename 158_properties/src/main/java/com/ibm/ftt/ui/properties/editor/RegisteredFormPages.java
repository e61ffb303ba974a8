package com.ibm.ftt.ui.properties.editor;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.impl.CoreImplPlugin;
import com.ibm.ftt.properties.ICategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.forms.editor.IFormPage;

/**
 * Retrieves form page categories from the extension point.
 * These categories group the properties of a property group.
 */
public class RegisteredFormPages {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved." + //$NON-NLS-1$
			"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static final String INFO = "com.ibm.ftt.ui.properties.Info"; //$NON-NLS-1$
	private static final String CATEGORIES = "com.ibm.ftt.ui.properties.Categories"; //$NON-NLS-1$

	private Map<String, String> categoriesToLabels; // Keys are categories and values are labels.
	/**
	 * Built from the same entries as categoriesToLabels; a duplicate label or category lets the
	 * last contribution win in the affected map.
	 */
	private Map<String, String> labelsToCategories; // Keys are labels and values are categories.
	private Map<String, String> categoriesToTabs; // Keys are categories and values are pages' labels on tabs.
	
	private boolean isLocal;
	private Image image;
	
	public RegisteredFormPages(boolean isLocal) {
		this.isLocal = isLocal;
	}
	
	/**
	 * Gets the category corresponding to a label.
	 * 
	 * @param label the label
	 * 
	 * @return the category corresponding to a label, or <code>null</code> if there is no such category
	 */
	public String getCategory(String label) {
		// All three maps are built together on first use, so checking any one of them is enough.
		if (labelsToCategories == null)
			createMaps();
		
		return labelsToCategories.get(label);
	}
	
	/**
	 * Gets the label corresponding to the category.
	 * 
	 * @param category the category
	 * 
	 * @return the label corresponding to the <code>category</code>,
	 * 		   or <code>null</code> if there is no such label
	 */
	public String getLabel(String category) {
		if (categoriesToLabels == null)
			createMaps();
		
		return categoriesToLabels.get(category);
	}
	
	/**
	 * Gets the label that will appear on the tab corresponding to the <code>category</code>.
	 * 
	 * @param category the category
	 * 
	 * @return the label that will appear on the tab corresponding to the <code>category</code>.
	 */
	public String getTab(String category) {
		if (categoriesToTabs == null)
			createMaps();
		
		return categoriesToTabs.get(category);
	}
	
	/**
	 * Creates the maps between categories, labels and tabs
	 */
	private void createMaps() {
		labelsToCategories = new HashMap<String, String>();
		categoriesToLabels = new HashMap<String, String>();
		categoriesToTabs = new HashMap<String, String>();
		
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		
		// Iterate through the contributions to the extension point.
		IExtensionPoint ep = registry.getExtensionPoint("com.ibm.ftt.ui.properties", "PropertyGroupFormPage");
		IExtension[] extensions = ep.getExtensions();
		
		for (int i = 0; i < extensions.length; i++) {
			IExtension extension = extensions[i];
			IConfigurationElement[] configElements = extension.getConfigurationElements();
			
			for (int j = 0; j < configElements.length; j++) {
				IConfigurationElement element = configElements[j];
				// Element names are matched case-insensitively; any other element in the
				// contribution is ignored.
				if (element.getName().equalsIgnoreCase("propertyGroupFormPage")) {
					if (includePage(element)) {						
						String category = element.getAttribute("category");
						String label = element.getAttribute("name");
						String tab = element.getAttribute("tab");
						
						labelsToCategories.put(label, category);
						categoriesToLabels.put(category, label);
					    categoriesToTabs.put(category, tab);
					}
				}
			}
		}
	}
	
	/**
	 * Determines whether the form pages for an extension point are valid.
	 * An extension point does not belong in the list if it is not marked 
	 * for the system related to this page.
	 * 
	 * @param element the extension point
	 * 
	 * @return <code>true</code> if the page is valid; <code>false</code> otherwise
	 */
	protected boolean includePage(IConfigurationElement element) {
		String local = element.getAttribute("local"); //$NON-NLS-1$
		
		// Local editors take only pages marked local="true"; remote editors take pages whose local
		// attribute is absent or "false". Any other value excludes the page from both.
		if (isLocal && "true".equals(local)) { //$NON-NLS-1$
			String category = element.getAttribute("category"); //$NON-NLS-1$
			
			// Add the link options tab if the platform is supported and the compilers have been installed.
			if (category != null && category.equalsIgnoreCase("LINK_OPTIONS")){ //$NON-NLS-1$
				// The link options page appears only when the platform supports builds and the
				// compilers are installed.
				if (CoreImplPlugin.isSupportedPlatformForBuild() && CoreImplPlugin.compilersInstalled())
					return true;
				else
					return false;
			}
			
			return true;
		} else if (!isLocal && (local == null || "false".equals(local))) //$NON-NLS-1$
			return true;
		else
			return false;	
	}	


	/**
	 * Creates a form page with category <code>category</code>, as 
	 * specified in the extension point <code>PropertyGroupFormPage</code>.
	 * 
	 * @param category the category
	 */
	private IFormPage instantiateFormPage(String category) {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		
		// Iterate through the contributions to the extension point.
		IExtensionPoint ep = registry.getExtensionPoint("com.ibm.ftt.ui.properties", "PropertyGroupFormPage");
		IExtension[] extensions = ep.getExtensions();

		Object page = null;

		for (int i = 0; i < extensions.length; i++) {
			IExtension extension = extensions[i];
			IConfigurationElement[] configElements = extension.getConfigurationElements();
			
			for (int j = 0; j < configElements.length; j++) {
				IConfigurationElement element = configElements[j];
				
				// Find the matching category and instantiate it.
				if (element.getName().equalsIgnoreCase("propertyGroupFormPage")) {
					if (includePage(element)) {
						String thisCategory = element.getAttribute("category");						
						
						// A contribution without a category attribute makes this equals call
						// throw.
						if (thisCategory.equals(category)) {
							try {
								page = element.createExecutableExtension("class");
								// The break leaves only the inner loop, so a later extension with
								// the same category can replace this page; on failure the search
								// goes on.
								break;
							} catch (CoreException e) {
								StringBuilder message = new StringBuilder();
								message.append("RegisteredFormPages#instantiateFormPage Exception when creating class for the form page for category: "); //$NON-NLS-1$
								message.append(category);
								LogUtil.log(
									IStatus.ERROR,
									message.toString(), 
									"com.ibm.ftt.ui.properties", 
									e);
							}
						}
					}
				}
			}
		}
		
		return (IFormPage)page;		
	}
	
	/**
	 * Creates the specific form page for the category.
	 * The page's header title and tab name are taken from the
	 * label and tab registered for the category.
	 * 
	 * @param category the category
	 */
	public IFormPage createFormPage(ICategory category) {
		String categoryName = category.getName();

		IFormPage page = instantiateFormPage(categoryName);
		
    	// A page that failed to load is null and fails this check, so null is returned with no
    	// header, image or tab set.
    	if (page instanceof IPropertyGroupFormPage) {
    		IPropertyGroupFormPage editorPage = (IPropertyGroupFormPage)page;
    		editorPage.setHeaderTitle(getLabel(categoryName));
    		editorPage.setImage(image);
    		editorPage.setTabName(getTab(categoryName));
    	}
    	
		return page;		
	}
	
	/**
	 * Creates the form page with the <code>fixedCategoryName</code>,
	 * as specified in the extension point <code>PropertyGroupFormPage</code>.
	 * 
	 * @param fixedCategoryName the category name
	 * 
	 * @return the page corresponding to the category name 
	 */
	private IFormPage createFixedFormPage(String fixedCategoryName) {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		
		// Iterate through the contributions to the extension point.
		IExtensionPoint ep = registry.getExtensionPoint("com.ibm.ftt.ui.properties", "PropertyGroupFormPage");
		IExtension[] extensions = ep.getExtensions();

		Object page = null;
		String title = null;
		String tab = null;

		for (int i = 0; i < extensions.length; i++) {
			IExtension extension = extensions[i];
			IConfigurationElement[] configElements = extension.getConfigurationElements();
			
			for (int j = 0; j < configElements.length; j++) {
				IConfigurationElement element = configElements[j];
				
				// Find the matching category and instantiate it.
				if (element.getName().equalsIgnoreCase("propertyGroupFormPage")) {
					String thisCategory = element.getAttribute("category");
					
					// Fixed pages skip includePage, so the info and categories pages load for both
					// local and remote editors.
					if (thisCategory.equals(fixedCategoryName)) {
						title = element.getAttribute("name");
						tab = element.getAttribute("tab");
						try {
							page = element.createExecutableExtension("class");
							break;
						} catch (CoreException e) {
							LogUtil.log(
								IStatus.ERROR,
								"RegisteredFormPages#createInfoFormPage Exception when creating class for the info page: ", 
								"com.ibm.ftt.ui.properties", 
								e);			
						}
					}
				}
			}
		}

		// If no contribution matches or creation fails, page is null and this cast succeeds but
		// the next call throws a NullPointerException.
		IPropertyGroupFormPage editorPage = (IPropertyGroupFormPage)page;
		editorPage.setHeaderTitle(title);
		editorPage.setImage(image);
		editorPage.setTabName(tab);
		
		return (IFormPage)page;		
	}
	
	/**
	 * Creates an editor page which represents basic information about the property set.
	 * 
	 * @return a page that represents the elements of the property set other than the category
	 */
	public IFormPage createInfoFormPage() {
		return createFixedFormPage(INFO);
	}
	
	/**
	 * Creates an editor page which represents the categories
	 * of the property set.
	 * 
	 * @return a page that represents the categories of the property set
	 */
	public IFormPage createCategoryFormPage() {
		return createFixedFormPage(CATEGORIES);
	}
	
	public void setImage(Image image) {
		this.image = image;
	}
	
	public void setIsLocal(boolean value) {
		this.isLocal = value;
	}

	/**
	 * Returns the categories associated with this registry.
	 * 
	 * @return the categories associated with this registry
	 */
	public List<String> getCategories() {
		if (categoriesToLabels == null)
			createMaps();
		
		List<String> categories = new ArrayList<String>();
		
		for (String category : categoriesToLabels.keySet()) {
			categories.add(category);
		}
		
		return categories;
	}
	
	/**
	 * Returns whether the label is associated with this registry.
	 * @param label the label to check
	 * @return whether the label is associated with this registry.
	 */
	public boolean hasLabel(String label) {
	
		if (categoriesToLabels == null)
		   createMaps();
		
		// Looks up labels among the map values, so the cost grows with the number of categories.
		return categoriesToLabels.containsValue(label);
    }

}
