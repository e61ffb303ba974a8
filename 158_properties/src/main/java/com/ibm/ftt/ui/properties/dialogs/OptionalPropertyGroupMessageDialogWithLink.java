/*
 * Shows a property-group warning dialog with action links and a "do not show again" checkbox, and
 * records which way the user left it. When the custom area is built, two or four links are
 * created, depending on whether the resource already has property groups. Each link closes the
 * dialog. The create links make a new group, attach it to the resource or to its parent, and open
 * it in the property group editor. The associate links open a chooser dialog. After the dialog
 * closes, callers read isDontShowAgain and isCancelOpenPressed.
 */
package com.ibm.ftt.ui.properties.dialogs;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.properties.DuplicateInstanceException;
import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupContainer;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.editor.PropertyGroupEditorInput;

import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * 
 * This class overrides PropertyGroupMessageDialogWithLink
 * and contains a checkbox which can be used to determine if 
 * the User didn't want to be shown this dialog again.
 */
public class OptionalPropertyGroupMessageDialogWithLink extends PropertyGroupMessageDialogWithLink {
	
	public static final String COPY_RIGHT =
			   		"Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2012 All rights reserved. " +
					" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Checkbox built in createCustomArea; its listener copies the checked state into
	 * dontShowAgain.
	 */
	protected Button dontShowAgainCheckBox;
	protected boolean dontShowAgain;
	/**
	 * Set true when a create link is clicked, or when the association chooser is left with
	 * anything other than OK; it is never reset to false here.
	 */
	protected boolean cancelOpenPressed;

	/**
	 * Picks the language name that new groups get; COBOL and PLI map to a name, and any other
	 * value (or null) gives none.
	 */
	private Language language;
  
    /**
     * Create the dialog.
     * 
     * @plugin.internal
     *       
     * @param parentShell
     * @param dialogTitle
     * @param dialogTitleImage
     * @param dialogMessage
     * @param dialogImageType
     * @param dialogButtonLabels
     * @param defaultIndex
     * @param systemName
     * @param resource
     * @param language
     */
	public OptionalPropertyGroupMessageDialogWithLink(Shell parentShell, String dialogTitle, Image dialogTitleImage,
			String dialogMessage, int dialogImageType, String[] dialogButtonLabels, int defaultIndex, String systemName,
			Object resource, Language language) {
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage,dialogImageType, dialogButtonLabels, defaultIndex, systemName, resource);
		
        this.language = language;
	}

    protected Control createCustomArea(Composite parent) {

		// With a non-null but empty group list, only the two create links appear. A null list
		// falls to the else branch and gets all four links.
		if (fPropertyGroups != null && fPropertyGroups.isEmpty()){
            fLink1 = createCreateAndAssocaiteNewPropertyGroupLink(parent);
            fLink3 = createCreateAndAssocaiteNewPropertyGroupToParentLink(parent);
		} else {
			fLink1 = createCreateAndAssocaiteNewPropertyGroupLink(parent);
			fLink3 = createCreateAndAssocaiteNewPropertyGroupToParentLink(parent);
            fLink2 = createAssociatePropertyGroupLink(parent);
            fLink4 = createAssociatePropertyGroupToParentLink(parent);
		}
        
		// Empty label that acts as a spacer row between the links and the checkbox.
		Label label2 = new Label(parent, SWT.NONE);
		label2.setText("");
		
		// Reset on every build of the custom area, so an answer from an earlier showing is not
		// carried over.
		dontShowAgain = false; // one time only
		dontShowAgainCheckBox = new Button(parent, SWT.CHECK);
		
		GridData data = new GridData();
		data.horizontalIndent=45;
		dontShowAgainCheckBox.setLayoutData(data);
		dontShowAgainCheckBox.setText(ZOSResourcesResources.OptionalWarningDialog_DoNotShow);
		dontShowAgainCheckBox.setSelection(dontShowAgain);
		dontShowAgainCheckBox.addSelectionListener(new SelectionListener(){

			public void widgetSelected(SelectionEvent e) {
				// Keeps the field in step with the checkbox, so isDontShowAgain still answers
				// correctly after the widgets are disposed.
				dontShowAgain = dontShowAgainCheckBox.getSelection();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
			
		});
		// The checkbox is returned as the custom area control, while the links and spacer are
		// added directly to the parent.
		return dontShowAgainCheckBox;
	}   
    
    public boolean isDontShowAgain(){
    	// Meaningful after the dialog closes; true only if the box was checked when it closed.
    	return dontShowAgain; 
    }
    
    public boolean isCancelOpenPressed(){
    	return cancelOpenPressed; 
    }
    
    protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// Runs after the superclass has created the buttons, and forces the OK button to be shown.
		getButton(IDialogConstants.OK_ID).setVisible(true);
	}
    
    /**
     * Create the Create and Associate new Property Group link object. The new Property Group
     * created is associated to the resource.
     * 
     * @param parent
     * @return Link
     */
    public Link createCreateAndAssocaiteNewPropertyGroupLink(Composite parent) {
		
    	String fLinkText1 = PropertyUIResources.CreatePropertyGroupLinkMessage; //"<A>Create Property Group...</A>";
        Link myLink  = null;
        
        // The loop below builds this many spaces as a prefix that indents the link text; the same
        // count is used in every link factory here.
        int space = 14;
        
        myLink = new Link(parent, SWT.NONE);
        String spaces = "";
		for (int i = 0; i < space; i++) {
			spaces += " ";
		}
		
	    myLink.setText(spaces + fLinkText1);

        // Copied into final locals because the anonymous listener can read only final or
        // effectively final values.
        final IPropertyGroupContainer container = fContainer;
        final Language fLanguage = language;
        
        if ((myLink != null) && !myLink.isDisposed()) {   	
        	myLink.setVisible(true);
        	myLink.setEnabled(true);
        	
        	//listener using an inner class
        	myLink.addListener(SWT.Selection, new Listener() {
        		public void handleEvent(Event event) {
       	        	// Flag is set and the dialog closed before the group is made. If fSystemName
       	        	// is null, the click only closes the dialog and nothing is created.
       	        	cancelOpenPressed = true;
        	        close();        	    
	        		if (fSystemName != null) {
        				// default the new Property Group to be member of default category
						String name = createDefaultName(container);
						String applicationLanguage = null; // Can be null as Default category will be set and not the language category
						if(fLanguage != null){
							// Example: Language.PLI gives "PL/I", and a null or other language
							// leaves applicationLanguage null, which limits the groups to default
							// categories.
							if(fLanguage == Language.COBOL){
								applicationLanguage = "COBOL";
							}else if (fLanguage == Language.PLI){
								applicationLanguage = "PL/I";
							}
						}
				        IPropertyGroup propertyGroup = createNewPropertyGroup(container, name, "", applicationLanguage); //$NON-NLS-1$
						// Attaches to the resource only (true, false), unlike the parent variant,
						// which passes (false, true).
						setPropertyGroup(propertyGroup,true, false);
				
    	        		try {
        		        	// Opens the new group in the property group form editor in the active
        		        	// workbench page. A PartInitException is only logged with the system
        		        	// name, because this listener method cannot throw it.
        		        	IDE.openEditor(
        		        			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), 
        		        			new PropertyGroupEditorInput(propertyGroup), 
        		        			"com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor", //$NON-NLS-1$  
        		        			true);   
        		        } catch (PartInitException e) { //cannot throw exception because this method is overridden
							LogUtil.log(IStatus.ERROR, "Cannot open property group editor to create new property group for system: "+fSystemName, "com.ibm.ftt.properties",e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        		        }
    	        	}
    	        }
    		});  
        }
		return myLink;
	}
    
    public Link createAssociatePropertyGroupLink(Composite parent) {
		
    	String fLinkText2 = PropertyUIResources.AssociatePropertyGroupLinkMessage; // "<A>Associate Property Group...</A>";
        Link myLink = null;
        
        int space = 14;
        
        myLink = new Link(parent, SWT.NONE);
        String spaces = "";
		for (int i = 0; i < space; i++) {
			spaces += " ";
		}
	    myLink.setText(spaces + fLinkText2);
	    
        if ((myLink != null) && !myLink.isDisposed()) {   	
        	myLink.setVisible(true);
        	myLink.setEnabled(true);
        	
        	//inner class
        	myLink.addListener(SWT.Selection, new Listener() {
    	        public void handleEvent(Event event) {
    	        	// With a null resource no chooser opens and the click just closes this dialog,
    	        	// leaving cancelOpenPressed unchanged.
    	        	if (fResource != null) {
    		        	SubAssociatePropertyGroupDialog dialog = new SubAssociatePropertyGroupDialog(fShell, fResource);
    		    	    int result = dialog.open();
    			    	// Cancelling the chooser marks this dialog as cancelled; on OK the
    			    	// chooser's own handling applies and this listener sets nothing.
    			    	if(result != Window.OK){
    			        	cancelOpenPressed = true;
    			    	}
    	        	}
    	        	close();
    	        }
    		});   
        }
		return myLink;
	}
    
    
	/**
	 * Returns null when the container throws DuplicatePropertyGroupException; otherwise the new
	 * group gets one instance per category that is valid as a default for applicationLanguage.
	 */
	protected IPropertyGroup createNewPropertyGroup(IPropertyGroupContainer container, String name, String description, String applicationLanguage)
    {
    	IPropertyGroup group = null;
    	try {
    		// The name is trimmed, so trailing spaces in a generated or entered name do not
    		// produce a distinct group.
    		group = container.createPropertyGroup(name.trim(), description, applicationLanguage);
	    } catch (DuplicatePropertyGroupException e1) {
	    }
    	if (group == null)
			return null;
    	
    	List<ICategory> categories = ZOSPropertyGroupManager.getZOSPropertyGroupManager().getCategories();
    	
        // A DuplicateInstanceException skips that one category only, and the loop goes on with the
        // rest.
        for (ICategory category : categories) {
        	try {
        		if(ZOSPropertyGroupContainer.isValidDefaultCategory(category.getName(), applicationLanguage)){
        			group.addCategoryInstance(createInstance(category));
        		}
			} catch (DuplicateInstanceException e1) {
			}
        }
        return group;
    }

	/**
	 * A null group is ignored. The two flags are independent, so one call can set both the
	 * resource and its parent.
	 */
	protected void setPropertyGroup(IPropertyGroup propertyGroup, boolean setOnResource, boolean setOnresourceParent){
		if(propertyGroup != null){
    		// MVSFileResource is tested first, and the group is set on its underlying z/OS
    		// physical resource rather than on the wrapper.
    		if (fResource instanceof MVSFileResource) {
    			IPhysicalResource resource = ((MVSFileResource) fResource).getZOSResource();
    			if(setOnResource){
    				resource.setCurrentPropertyGroup(propertyGroup);
    			}
    			if(setOnresourceParent){
    				// For a physical resource the parent comes from getParent, cast to
    				// IPhysicalResource.
    				IPhysicalResource resourceParent = (IPhysicalResource) resource.getParent();
    				resourceParent.setCurrentPropertyGroup(propertyGroup);
    			}
    		} else if (fResource instanceof ILogicalResource) {
    			ILogicalResource resource = (ILogicalResource) fResource;
    			if(setOnResource){
    				resource.setCurrentPropertyGroup(propertyGroup);
    			}
    			if(setOnresourceParent){
    				// For a logical resource the parent is its subproject, not a folder.
    				ILogicalSubProject resourceParent = resource.getSubProject();
    				resourceParent.setCurrentPropertyGroup(propertyGroup);
    			}
    		} else if (fResource instanceof IPhysicalResource) {
    			IPhysicalResource resource = (IPhysicalResource) fResource;
    			if(setOnResource){
    				resource.setCurrentPropertyGroup(propertyGroup);
    			}
    			if(setOnresourceParent){
    				IPhysicalResource resourceParent = (IPhysicalResource) resource.getParent();
    				resourceParent.setCurrentPropertyGroup(propertyGroup);
    			}
    		}
		}
    }

	/**
	 * Create the Create and Associate new Property Group Link object. This is created for the 
	 * resource parent. The new Property Group is created and associated to the resource parent. 
	 * 
	 * @param parentComposite
	 * @return
	 */
    public Link createCreateAndAssocaiteNewPropertyGroupToParentLink(Composite parentComposite) {
    	String associateToParentMessage = PropertyUIResources.CreatePropertyGroupLinkMessage2;// "<A>Create and Associate to Parent</A>";
		// Logical resources get the subproject wording; all other resources, including null, keep
		// the parent wording.
		if(fResource != null && fResource instanceof ILogicalResource){
			associateToParentMessage = PropertyUIResources.CreatePropertyGroupLinkMessage3;// "<A>Create and Associate to Subproject</A>";
		}
    	
		String fLinkText1 = associateToParentMessage;
        Link myLink  = null;
        
        int space = 14;
        
        myLink = new Link(parentComposite, SWT.NONE);
        String spaces = "";
		for (int i = 0; i < space; i++) {
			spaces += " ";
		}
		
	    myLink.setText(spaces + fLinkText1);

        final IPropertyGroupContainer container = fContainer;
        final Language fLanguage = language;
        
        if ((myLink != null) && !myLink.isDisposed()) {   	
        	myLink.setVisible(true);
        	myLink.setEnabled(true);
        	
        	//listener using an inner class
        	myLink.addListener(SWT.Selection, new Listener() {
        		public void handleEvent(Event event) {
       	        	cancelOpenPressed = true;
        	        close();        	    
	        		// Same flow as the resource link: mark cancelled, close, and then create a
	        		// group only when a system name is known.
	        		if (fSystemName != null) {
        				// default the new Property Group to be member of default category
						String name = createDefaultName(container);
						String applicationLanguage = null; // Can be null as Default category will be set and not the language category
						if(fLanguage != null){
							if(fLanguage == Language.COBOL){
								applicationLanguage = "COBOL";
							}else if (fLanguage == Language.PLI){
								applicationLanguage = "PL/I";
							}
						}
				        IPropertyGroup propertyGroup = createNewPropertyGroup(container, name, "", applicationLanguage); //$NON-NLS-1$
				        // Attaches the new group to the parent (physical parent or logical
				        // subproject) and not to the resource itself.
				        setPropertyGroup(propertyGroup,false, true);
				        
    	        		try {
        		        	IDE.openEditor(
        		        			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), 
        		        			new PropertyGroupEditorInput(propertyGroup), 
        		        			"com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor", //$NON-NLS-1$  
        		        			true);   
        		        } catch (PartInitException eee) { //cannot throw exception because this method is overridden
							LogUtil.log(IStatus.ERROR, "Cannot open property group editor to create new property group for system: "+fSystemName, "com.ibm.ftt.properties",eee); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        		        }
    	        	}
    	        }
    		});  
        }
		return myLink;
	}
    
    /**
     * Create the Associate Property Group to Resource Parent link
     * 
     * @param parentComposite
     * @return
     */
    public Link createAssociatePropertyGroupToParentLink(Composite parentComposite) {
		// Text choice follows the same rule as the create-to-parent link: subproject wording for
		// logical resources, parent wording otherwise.
		String associateToParentMessage = PropertyUIResources.AssociatePropertyGroupLinkMessage2;// "<A>Associate to Parent...</A>";
		if(fResource != null && fResource instanceof ILogicalResource){
			associateToParentMessage = PropertyUIResources.AssociatePropertyGroupLinkMessage3;// "<A>Associate to Subproject...</A>";
		}
		String fLinkText2 = associateToParentMessage;
        Link myLink = null;
        
        int space = 14;
        
        myLink = new Link(parentComposite, SWT.NONE);
        String spaces = "";
		for (int i = 0; i < space; i++) {
			spaces += " ";
		}
	    myLink.setText(spaces + fLinkText2);
	    
        if ((myLink != null) && !myLink.isDisposed()) {   	
        	myLink.setVisible(true);
        	myLink.setEnabled(true);
        	
        	//inner class
        	myLink.addListener(SWT.Selection, new Listener() {
    	        public void handleEvent(Event event) {
    	        	if (fResource != null) {   	        		
        	        	SubAssociatePropertyGroupDialog dialog = new SubAssociatePropertyGroupDialog(fShell, fResource);
    	        		int result = dialog.open();
    			    	if(result != Window.OK){
    			        	cancelOpenPressed = true;
    			    	}    
    	        		if (result == Window.OK) { // Got a choice
	        	        	// The local flag is always true, so a choice made in the chooser is
	        	        	// always applied to the parent.
	        	        	boolean setOnresourceParent = true;
	        	        	if(setOnresourceParent){
	        	        		IPropertyGroup propertyGroup = dialog.getSelectedPropertyGroup();
        	        			setPropertyGroup(propertyGroup, false, setOnresourceParent);
	        	        	}
	        	        	// Once the parent has the chosen group, the resource itself is passed
	        	        	// with null to the utility.
	        	        	PropertyGroupUtilities.setPropertyGroup(fResource, null);
	            		}
    	        	}    	        	
    	        	// Closes in every case, including a null resource, where no chooser was shown.
    	        	close();
    	        }
    		});   
        }
		return myLink;
	}
    
    
}
