package com.ibm.ftt.ui.properties.dialogs;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.properties.DuplicateInstanceException;
import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.local.IllegalResourceException;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.properties.zos.ZOSDefaultPropertyValues;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.editor.PropertyGroupEditorInput;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.ide.IDE;

/**
 * This class provides a MessageDialog that has three hyperlinks (anchors) for:
 *   1. creating a new property group, 
 *   2. associating an existing property group currently in the workspace
 *   3. doing nothing
 * 
 */
public class PropertyGroupMessageDialogWithLink extends MessageDialog {
	/**
	 * Base dialog whose links create or associate a property group, or just close; subclasses
	 * replace the custom area with other links.
	 */
	public static final String COPY_RIGHT = ("Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2011 " + "All rights reserved.  US Government Users Restricted Rights " + "- Use, duplication or disclosure restricted by GSA ADP Schedule " + "Contract with Example Corp.");
	
	protected static final String NAME_PREFIX = "Property-Group-";
	protected ZOSDefaultPropertyValues defaultValues;
	
	public static enum Language {
		COBOL,
		PLI,
		JCL,
		EXE
	}
	
	/**
	 * Must not be null: the constructor calls equalsIgnoreCase on it right away.
	 */
	protected String fSystemName = "";
	protected Object fResource = null;
	// Parent shell for the associate dialog opened from the links
	protected Shell fShell = null;

	protected Link fLink1 = null;
	protected Link fLink2 = null;
	protected Link fLink3 = null;
	protected Link fLink4 = null;
	
	/** Property groups of the container for the system in {@link #fSystemName} */
	protected List<IPropertyGroup> fPropertyGroups = null;
	
	// Container holding the property groups of the system
	protected IPropertyGroupContainer fContainer = null;
	
	/**
	 * May be null; every use of it is guarded.
	 */
	protected LocalPropertyGroupManager localManager;

	/**
	 * Optional hook run before each link closes the dialog, so callers learn which link was
	 * chosen.
	 */
	protected Listener fLinkListener = null;

	/**
	 * Instantiates a new property group message dialog with link.
	 *
	 * @param parentShell the parent shell
	 * @param dialogTitle the dialog title
	 * @param dialogTitleImage the dialog title image
	 * @param dialogMessage the dialog message
	 * @param dialogImageType the dialog image type
	 * @param dialogButtonLabels the dialog button labels
	 * @param defaultIndex the default index
	 * @param systemName the system name
	 * @param resource the resource
	 */
	public PropertyGroupMessageDialogWithLink(Shell parentShell, String dialogTitle, Image dialogTitleImage, String dialogMessage, int dialogImageType, String[] dialogButtonLabels, int defaultIndex, String systemName, Object resource) {
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, dialogButtonLabels, defaultIndex);
		
		fSystemName = systemName;
		fResource = resource;
		fShell = parentShell;
		localManager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
		// The local system always uses the first local container, so getPropertyGroupContainers
		// must return at least one container or get(0) throws.
		if(fSystemName.equalsIgnoreCase(PropertyUIResources.PropertySetManager_Local_System)
			&& localManager != null)	{
			List<IPropertyGroupContainer> containers = localManager.getPropertyGroupContainers();
			fContainer = containers.get(0);
		} else {
			ZOSPropertyGroupManager manager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
			fContainer = manager.getPropertyGroupContainer(fSystemName);
		}
		// When no container is found fPropertyGroups stays null, which createCustomArea treats
		// like a non-empty list.
		if (fContainer != null) {
			fPropertyGroups = fContainer.getPropertyGroups(); 
		} else {
			LogUtil.log(IStatus.ERROR, "The Property Group container is null for the resource on which the action was performed", "com.ibm.ftt.properties");
		}
	}
	
	/**
	 * Instantiates a new property group message dialog with link.
	 *
	 * @param parentShell the parent shell
	 * @param dialogTitle the dialog title
	 * @param dialogTitleImage the dialog title image
	 * @param dialogMessage the dialog message
	 * @param dialogImageType the dialog image type
	 * @param dialogButtonLabels the dialog button labels
	 * @param defaultIndex the default index
	 * @param systemName the system name
	 * @param resource the resource
	 * @param linkListener the listener notified when a link is selected
	 */
	public PropertyGroupMessageDialogWithLink(Shell parentShell, String dialogTitle, Image dialogTitleImage, String dialogMessage, int dialogImageType, String[] dialogButtonLabels, int defaultIndex, String systemName, Object resource, Listener linkListener) {
		this(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, dialogButtonLabels, defaultIndex, systemName, resource);
		fLinkListener = linkListener;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.MessageDialog#createCustomArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createCustomArea(Composite parent) {
		
		// With an empty list there is nothing to associate, so that link is left out; a null list
		// still shows it.
		if ((fPropertyGroups != null) && (fPropertyGroups.isEmpty())) {
			fLink1 = createCreatePropertyGroupLink(parent, false, null);
			fLink3 = createDoNothingLink(parent);
		} else {
			fLink1 = createCreatePropertyGroupLink(parent, false, null);
			fLink2 = createAssociatePropertyGroupLink(parent);
			fLink3 = createDoNothingLink(parent);
		}
		
		return fLink3;
	}

	/**
	 * Helper method for creating a link to create a property
	 * group.
	 * @param parent the parent composite
	 * @param populateLocalGroupWithCategories whether a new local group gets all categories
	 * @param language the language whose page is revealed in the editor, or null
	 * @return Link the hyperlink
	 */
	public Link createCreatePropertyGroupLink(Composite parent, boolean populateLocalGroupWithCategories, Language language) {
		String fLinkText1 = PropertyUIResources.CreatePropertyGroupLinkMessage;
		final Link myLink = new Link(parent , SWT.NONE);
		myLink.setText("              " + fLinkText1);
		final IPropertyGroupContainer	container = fContainer;
		// Fetched again here rather than using the field, and captured as final so the listener
		// can use it.
		final LocalPropertyGroupManager localManager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
		final boolean fPopulateLocalGroupWithCategories = populateLocalGroupWithCategories;
		final Language fLanguage = language;
		if ((myLink != null) && (!myLink.isDisposed())) {
			myLink.setVisible(true);
			myLink.setEnabled(true);
			myLink.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event event) {
					// The caller's listener runs first, while the dialog is still open.
					if (fLinkListener != null)
						fLinkListener.handleEvent(event);
					
					close();
					if (fSystemName != null) {
						
						// The name is computed from the container captured when the link was
						// built.
						String name = createDefaultName(container);
						IPropertyGroup propertyGroup = null;
						boolean remote;
						if (fSystemName.equalsIgnoreCase(PropertyUIResources.PropertySetManager_Local_System)) {
							propertyGroup = createNewLocalPropertyGroup(container, name, fPopulateLocalGroupWithCategories);
							remote = false;
						} else {
							propertyGroup = createNewPropertyGroup(container, name);
							remote = true;
						}
						// A failed creation leaves the resource unchanged, but the editor below is
						// still opened with a null group.
						if(propertyGroup != null) {
							// MVSFileResource comes before IPhysicalResource so the group lands on
							// its z/OS resource.
							if (fResource instanceof MVSFileResource) {
								IPhysicalResource resource = ((MVSFileResource)fResource).getZOSResource();
								resource.setCurrentPropertyGroup(propertyGroup);
							} else if (fResource instanceof ILogicalResource) {
							((ILogicalResource)fResource).setCurrentPropertyGroup(propertyGroup);
							} else if (fResource instanceof IPhysicalResource) {
							((IPhysicalResource)fResource).setCurrentPropertyGroup(propertyGroup);
							} else if (fResource instanceof IResource) {
								IResource resource = (IResource)fResource;
								if(localManager != null) {
									try {
										localManager.setCurrentPropertyGroup(resource, propertyGroup);
									} catch (IllegalResourceException e) {
										LogUtil.log(IStatus.ERROR,"Exception occured while setting the property group to the local resource " + resource.getName(), "com.ibm.ftt.properties", e);
									}
								}

							}
						}
						
						IEditorPart editorPart = null;
						try {
							if (fSystemName.equalsIgnoreCase(PropertyUIResources.PropertySetManager_Local_System)) {
								editorPart = 
									IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), 
									new PropertyGroupEditorInput(propertyGroup), "com.ibm.ftt.ui.properties.editor.LocalPropertyGroupFormEditor", true);
							} else {
								editorPart = 
									IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), 
									new PropertyGroupEditorInput(propertyGroup), "com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor", true);
							}
							if (editorPart instanceof FormEditor) {
								IFormPage page = null;
								// A page is revealed only for a matching language and location;
								// local JCL and EXE, or a null language, keep the default page.
								if (fLanguage == Language.COBOL &&  remote) {
									page = ((FormEditor)editorPart).selectReveal("S&R CPAS");
								}
								else if (fLanguage == Language.COBOL &&  !remote) {
									page = ((FormEditor)editorPart).selectReveal("S&R CLCO");
								} else if (fLanguage == Language.PLI && remote) {
									page = ((FormEditor)editorPart).selectReveal("S&R PPAS");
								} else if (fLanguage == Language.PLI && !remote) {
									page = ((FormEditor)editorPart).selectReveal("S&R PLCO");
								} else if (fLanguage == Language.JCL && remote){
									page = ((FormEditor)editorPart).selectReveal("S&R JJP");
								}
								if (page != null) {
									((FormEditor)editorPart).setActivePage(page.getId());
								}
							}
						} catch (PartInitException e) {
							LogUtil.log(IStatus.ERROR, "Cannot open property group editor to create new property group for system: " + fSystemName, "com.ibm.ftt.properties", e);
						}
						
					}
				}
			});
		}
		return myLink;
	}
	
	/**
	 * Helper method for creating a link to associate a property group.
	 * @param parent the parent composite
	 * @return Link the hyperlink
	 */
	public Link createAssociatePropertyGroupLink(Composite parent) {
		String fLinkText2 = PropertyUIResources.AssociatePropertyGroupLinkMessage;
		//print anchor
		final Link myLink = new Link(parent , SWT.NONE);
		myLink.setText("              " + fLinkText2);
		if ((myLink != null) && (!myLink.isDisposed())) {
			myLink.setVisible(true);
			myLink.setEnabled(true);
			myLink.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event event) {
					if (fLinkListener != null)
						fLinkListener.handleEvent(event);
					
					close();
					// Association needs a target resource; without one the link only closes the
					// dialog.
					if (fResource != null) {
							SubAssociatePropertyGroupDialog ad = new SubAssociatePropertyGroupDialog(fShell, fResource);
							ad.open();
					}
				}
			});
		}
		return myLink;
	}
	
	/**
	 * Helper method for creating a link to do nothing and simply close dialog.
	 * @param parent the parent composite
	 * @return Link the hyperlink
	 */
	public Link createDoNothingLink(Composite parent) {
		String fLinkText3 = PropertyUIResources.DoNothingMessaage;
		final Link myLink = new Link(parent , SWT.NONE);
		myLink.setText("              " + fLinkText3);
		if ((myLink != null) && (!myLink.isDisposed())) {
			myLink.setVisible(true);
			myLink.setEnabled(true);
			myLink.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event event) {
					if (fLinkListener != null)
						fLinkListener.handleEvent(event);
					
					close();
				}
			});
		}
		return myLink;
	}

	@Override
	protected boolean customShouldTakeFocus() {
		return false;
	}

	/**
	 * Helper method for creating a new property group.
	 * @param container
	 * @param name
	 * @return
	 */
	private IPropertyGroup createNewLocalPropertyGroup(IPropertyGroupContainer container,
			String name, boolean populateWithCategories) {
		IPropertyGroup group = null;
		try{
			 // A duplicate name is swallowed and yields null, so callers get null rather than an
			 // exception.
			 group = container.createPropertyGroup(name.trim(), "");
		} catch (DuplicatePropertyGroupException e){}
		
		if (group == null) return null;

		ICategoryInstance instance;
		// Local groups start empty unless asked to be populated; remote groups always get every
		// category.
		if(populateWithCategories) {
			List<ICategory> categories = LocalPropertyGroupManager.getLocalPropertyGroupManager().getCategories();
			for(ICategory category : categories) {
				try {
					instance = createInstance(category);
					group.addCategoryInstance(instance);
				} catch (DuplicateInstanceException e) {}
			}
		}
		
		return group;
	}
	
	/**
	 * Makes a default group name by using the prefix plus any numbers
	 * necessary to avoid conflicting with any already existing groups.
	 * @param container
	 * @return
	 */
	protected String createDefaultName(IPropertyGroupContainer container) {
		// Returns an empty name when there is no container.
		String name = "";
		if(container != null){
			List<IPropertyGroup> groups = container.getPropertyGroups();
			int index = 1;
			Set<String> names = new HashSet<String>();
			for(IPropertyGroup group:groups){
				names.add(group.getName());
			}
			// Tries Property-Group-1, then -2 and so on; with groups -1 and -2 present the result
			// is Property-Group-3. Names are compared exactly, including case.
			name = NAME_PREFIX + index++;
			while(names.contains(name)){
				name = NAME_PREFIX + index++;
			}
		}
		return name;
	}

	/**
	 * Helper method for creating a new property group.
	 * @param container
	 * @param name
	 * @return
	 */
	private IPropertyGroup createNewPropertyGroup(IPropertyGroupContainer container,
			String name) {
		IPropertyGroup group = null;
		if (container == null) return null;
		try{
			 group = container.createPropertyGroup(name.trim(), "");
		} catch (DuplicatePropertyGroupException e){}
		
		if (group == null) return null;

		ICategoryInstance instance;
		List<ICategory> categories = ZOSPropertyGroupManager.getZOSPropertyGroupManager().getCategories();
		for(ICategory category : categories) {
			try {
				instance = createInstance(category);
				group.addCategoryInstance(instance);
			} catch (DuplicateInstanceException e) {}
		}
		
		return group;
	}
	
	/**
	 * Helper method for creating a new category instance.
	 * @param category
	 * @return
	 */
	protected ICategoryInstance createInstance(ICategory category){
		// makeInstance may return null, and then null is returned without setting default values.
		ICategoryInstance instance = category.makeInstance();
		if (instance != null){
			// Created once and reused for every category of the dialog.
			if(defaultValues == null){
				defaultValues = new ZOSDefaultPropertyValues();
			}
			defaultValues.setDefaultValues(instance, fSystemName);
			return instance;
		}
		return null;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.MessageDialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		//hide default close button
		Button buttonBarButton = getButton(0);
		buttonBarButton.setVisible(false);
	}

	
}
