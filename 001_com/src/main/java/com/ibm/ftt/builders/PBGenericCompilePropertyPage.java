/*
 * Provides a workbench property page that edits compile settings for one language per resource:
 * options, listing, object deck, copy library, XML and steplib locations, and two save flags. The
 * language suffix comes from the property page extension whose name matches the page title. Each
 * setting is a persistent resource property whose key is PB_ID, then that suffix, then a fixed
 * tag. On opening, each value is looked up on the resource, then on its ancestors, then in the
 * workspace preference store, while Restore Defaults reads only the store. Applying writes the
 * widget values to the selected resource and recursively to every member beneath it.
 */
package com.ibm.ftt.builders;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.core.internal.plugins.ConfigurationElement;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.model.ConfigurationPropertyModel;
import org.eclipse.core.runtime.model.PluginModelObject;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Properties pop-up for Basic Compile properties
 *
 */
public class PBGenericCompilePropertyPage extends PropertyPage {

	private final static String //$NON-NLS-1$
	  COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Workspace handle, fetched again from PBWorkspaceFactory on each lookup; its preference store
	 * supplies fallback values.
	 */
	protected PBWorkspace fPBWorkspace;
	/**
	 * Input widgets built by createContents and read by initializeValues, performDefaults and
	 * setProps, so those methods need createContents to have run first. The XML field stays null
	 * unless the language is PLI, which is why every use of it checks the same extension.
	 */
	public Text compileOptionsTextField = null;
	public Text compileListingLocationTextField = null;
	public Text compileObjectDeckLocationTextField = null;
	public Text compileCopyLibrariesLocationTextField = null;
	public Text compileXMLLocationTextField = null;
	public Text compileSteplibLocationTextField = null;
	public Button saveCompileObjectDeckCheckbox;
	public Button saveCompileListingCheckbox;
	
	/**
	 * Plugin preference store cached by doGetPreferenceStore; the lookups below read the workspace
	 * store instead.
	 */
	protected IPreferenceStore options;

	/**
	 * Create a checkbox for the property page GUI.
	 */
	private Button createCheckbox(Composite parent, String text) {

		// Check box that fills and takes spare width in the row of its one-column grid.
		Button button = new Button(parent, SWT.CHECK);
		button.setText(text);
		GridData data = new GridData();
		data.horizontalAlignment = data.FILL;
		data.grabExcessHorizontalSpace = true;
		button.setLayoutData(data);
		return button;

	}
	
	/**
	 * Builds a container with a grid of the given column count that fills its cell both ways.
	 */
	protected Composite createComposite(Composite parent, int numColumns) {
		
		Composite composite = new Composite(parent, SWT.NULL);

		//GridLayout
		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		composite.setLayout(layout);

		//GridData
		GridData data = new GridData();
		data.verticalAlignment = data.FILL;
		data.horizontalAlignment = data.FILL;
		composite.setLayoutData(data);
		return composite;
	}

	/**
	 * Lays out a single column of label, field and spacer rows, then loads the current values into
	 * the widgets.
	 */
	public Control createContents(Composite parent) {

		Composite composite = new Composite(parent, SWT.NULL);
	
		// Links the page to its help context so that pressing F1 shows the right topic.
		WorkbenchHelp.setHelp(composite,"com.ibm.ftt.ui.views.navigator.prwp0002"); //$NON-NLS-1$

		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);

		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		composite.setLayoutData(data);
		
		//Compile options 
		createLabel(composite, PBPlugin.getResource("%PBGenericCompilePreferencePage.compileOptions")); 
		compileOptionsTextField = createTextField(composite);
		
		// In a one-column grid an empty label takes a full row, which gives vertical space between
		// groups.
		createHorizontalFiller(composite, 1);
		
		saveCompileListingCheckbox = createCheckbox(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.SaveCompileListings")); 
	
		createLabel(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.ListingOutputDataset")); 
		compileListingLocationTextField = createTextField(composite);
		createHorizontalFiller(composite, 1);

		saveCompileObjectDeckCheckbox = createCheckbox(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.SaveObjectDecks")); 
		createLabel(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.ObjectDeckDataset")); 
		compileObjectDeckLocationTextField = createTextField(composite);
		createHorizontalFiller(composite, 1);

		createLabel(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.CopyLibraries")); 
		compileCopyLibrariesLocationTextField = createTextField(composite);

		createHorizontalFiller(composite, 1);
		// The language is read before the XML row is built, so that row and its field exist only
		// for PLI.
		String fileExt = languageChoice();
		if (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBWorkspace.FileExtPLI"))){
			createLabel(composite, PBPlugin.getResource("%BldPLICompPreferencePage.XMLLocation")); 
			compileXMLLocationTextField = createTextField(composite);
			createHorizontalFiller(composite, 1);
		}
		createLabel(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.CompileSteplib")); 
		compileSteplibLocationTextField = createTextField(composite);

		// Must follow widget creation, because it writes straight into the fields created above.
		initializeValues();
	
		return composite;
		
	}
	
	/**
	 * Empty label spanning the given number of columns, used as a spacer.
	 */
	private Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		
		Label filler = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = data.FILL;
		data.horizontalSpan = horizontalSpan;
		filler.setLayoutData(data);
		return filler;

	}

	/**
	 * Create a label for the property page GUI.
	 */
	protected Label createLabel(Composite parent, String text) {

		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);
		GridData data = new GridData();
		data.horizontalAlignment = data.FILL;
		label.setLayoutData(data);

		return label;
	}
	private Text createTextField(Composite parent) {
		
		Text field = new Text(parent, SWT.SINGLE | SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL
				| GridData.GRAB_HORIZONTAL);
		// Preferred width in pixels; the field still stretches because it grabs spare horizontal
		// space.
		data.widthHint = 400;
		field.setLayoutData(data);
		return field;
	}

	/**
	 * @see org.eclipse.jface.preference.PreferencePage#doGetPreferenceStore()
	 */
	protected IPreferenceStore doGetPreferenceStore() {
		// Caches the plugin store in options as well as returning it.
		PBPlugin pb = PBPlugin.getDefault();
		options = pb.getPreferenceStore();
		return options;
	}

	/**
	 * Files get their properties written directly, while folders and projects go through
	 * getMembers, which recurses into their children.
	 */
	public void doProcessFileProps(IResource file){
		setProps(file);
	}
	
	public void doProcessFolderProps(IResource folder){
		getMembers(folder);
	}
	
	public void doProcessProjectProps(IResource project){
		getMembers(project);
	}
	
	public String getDefaultsFromPreference(String propertyValue, IResource res) {
		
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		IPreferenceStore fPreferenceStore = fPBWorkspace.getPreferenceStore();
		String defaultValue = ""; //$NON-NLS-1$
	
		// IPreferenceStore.getString yields an empty string for an unknown key, and the null check
		// below keeps the result non-null either way.
		defaultValue = fPreferenceStore.getString(propertyValue);
			
		if (defaultValue == null) defaultValue = ""; //$NON-NLS-1$
		
		return defaultValue;
	}
	
	/**
	 * Writes the page values onto element and, for a container, onto every descendant, since
	 * folders and projects re-enter this method through the doProcess methods. Returns true in
	 * every case.
	 */
	public boolean getMembers(IResource element){
		
		IResource[] allMembers = null;
		int childct = 0;	
		
		try {
			setProps(element);
		    
			if (!(element.getType()==IResource.FILE)){
				// members(true) also lists phantom members, so they receive properties as well.
				allMembers = ((IContainer) element).members(true);
				childct = allMembers.length;
			} else {
				return true;
			}
		
			for (int i=0; i<childct; i++){

				if (allMembers[i].getType() == IResource.FILE){ 
					doProcessFileProps(allMembers[i]);
				}
				if (allMembers[i].getType() == IResource.FOLDER){ 
					doProcessFolderProps(allMembers[i]);
				}
				if (allMembers[i].getType() == IResource.PROJECT){
					doProcessProjectProps(allMembers[i]);
				}
				
			}
			
		} catch (Exception e){
			// A failure in a nested call is caught at that level, so the parent loop continues
			// with its remaining siblings.
			System.out.println("Threw exception trying to set properties"); //$NON-NLS-1$
		}
		return true;
	}
	
	/**
	 * Returns the nearest non-empty persistent value on res or any of its ancestors, else the
	 * workspace preference. For example, a file with no value inside a folder set to X yields X.
	 */
	public String getPreference(String propertyValue, IResource res) {
		
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		IPreferenceStore fPreferenceStore = fPBWorkspace.getPreferenceStore();
		String persistedValue = ""; //$NON-NLS-1$
		String defaultValue = ""; //$NON-NLS-1$
	
		// The qualifier and local part together must match the key that setProperty writes, or
		// saved values won't be found.
		QualifiedName qualName = new QualifiedName(PBPlugin.PB_ID, propertyValue);

		IResource nextToCheck = res;

		//keep checking parents until finds properties set
		while (nextToCheck != null){
			try {
				persistedValue = nextToCheck.getPersistentProperty(qualName);
		    	// An empty string counts as unset, so a value cleared on a child falls through to
		    	// its parent.
		    	if (persistedValue != null && !persistedValue.equals("")){ //$NON-NLS-1$
		    		return persistedValue;
				}
			} catch (CoreException e) {
		        // A read error is logged and the walk moves on to the parent instead of stopping.
		        PBPlugin.writeMsg(4,"*** CoreException getting Property:"+propertyValue,e); //$NON-NLS-1$
			}
			
			// The walk ends when getParent gives no resource, which happens above the workspace
			// root.
			Object parent = nextToCheck.getParent();
			
			if (parent instanceof IResource)
				nextToCheck = (IResource) parent; 
			else {
				break;
			}
		}
		
		// Reached only when nothing in the ancestor chain holds a non-empty value.
		defaultValue = fPreferenceStore.getString(propertyValue);
		if (defaultValue == null) defaultValue = ""; //$NON-NLS-1$
		
		return defaultValue;
	}
	/**
	 * Makes a control take spare horizontal space, provided its layout data is already set.
	 */
	private void grabExcessSpace(Control control) {
		GridData gd = (GridData)control.getLayoutData();
		if (gd != null) {
			gd.grabExcessHorizontalSpace = true;
		}
	}
	
	protected void initializeValues() {
		
		String fileExt = languageChoice();
		PBBuilderUtil util = new PBBuilderUtil();
		IResource res = (IResource)getElement();
		PBGenericCompilePreferencePage pbPage = new PBGenericCompilePreferencePage();
		
		String qString = PBPlugin.PB_ID;
		// Key prefix: if the extension id ends in ".CBL", the listing key becomes PB_ID followed
		// by "CBLListing".
		qString +=  fileExt; 

		String compileOptions = getPreference(qString + "CompileOpts",res); 
		String compileListingLocation = getPreference(qString + "Listing",res);
		String compileObjectDeckLocation = getPreference(qString + "Object",res);
		String compileCopyLibrariesLocation = getPreference(qString + "Copy",res);
		String compileXMLLocation = getPreference(qString + "XML",res);
		String compileSteplibLocation = getPreference(qString + "Steplib",res);
		String strSaveCompileListing = getPreference(qString + "Savelist",res);
		String strSaveObjectDeck = getPreference(qString + "Saveobj",res);
		
		boolean binSaveCompileListing = false;
		boolean binSaveObjectDeck = false;
		
		// Flags are stored as the text TRUE or FALSE and compared without case, so any other value
		// reads as unchecked.
		if (strSaveCompileListing.equalsIgnoreCase("TRUE")) binSaveCompileListing = true; 
		if (strSaveObjectDeck.equalsIgnoreCase("TRUE")) binSaveObjectDeck = true; 
		
		compileOptionsTextField.setText(compileOptions);
		compileListingLocationTextField.setText(compileListingLocation);
		compileObjectDeckLocationTextField.setText(compileObjectDeckLocation);
		compileCopyLibrariesLocationTextField.setText(compileCopyLibrariesLocation);
		if (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBWorkspace.FileExtPLI"))){
			compileXMLLocationTextField.setText(compileXMLLocation);
		}
		compileSteplibLocationTextField.setText(compileSteplibLocation);
		
		saveCompileObjectDeckCheckbox.setSelection(binSaveObjectDeck);
		saveCompileListingCheckbox.setSelection(binSaveCompileListing);
		return;
	} 

	/**
	 * Finds this page's language suffix by scanning the plugin's property page extensions for an
	 * element whose translated name equals the page title, then taking that element's id.
	 */
	public String languageChoice() {
		
		String fileExt = null;
		String pageTitle = getTitle();
		PBPlugin pb = PBPlugin.getDefault();
		IPluginDescriptor plugin =  pb.getDescriptor();
		IExtension[] extensions = plugin.getExtensions();
		
		for (int i=0; i<extensions.length; i++){
			PBPlugin.writeMsg(7,".......extension identifier = "+
					extensions[i].getExtensionPointUniqueIdentifier()); //$NON-NLS-1$
			PBPlugin.writeMsg(7,".......extension name = "+extensions[i].getLabel()); //$NON-NLS-1$
			PBPlugin.writeMsg(7,".......simple identifier = "+ //$NON-NLS-1$
					extensions[i].getSimpleIdentifier()); 
			PBPlugin.writeMsg(7,".......unique identifier = "+ //$NON-NLS-1$
					extensions[i].getUniqueIdentifier()); 
			
			// Only property page contributions are searched; the writeMsg calls above only trace
			// each extension.
			if (extensions[i].getExtensionPointUniqueIdentifier().equals("org.eclipse.ui.propertyPages")){ //$NON-NLS-1$
				//This is a valid builder
				PBPlugin.writeMsg(7,".....found a builder -- "+extensions[i].getUniqueIdentifier()); //$NON-NLS-1$
				IConfigurationElement[] builderConfigElements = extensions[i].getConfigurationElements();

				boolean foundIt = false;
				
				// All attributes of an element are read before the match is checked, so the order
				// of name and id within the element doesn't matter.
				for (int j=0; j<builderConfigElements.length; j++){
					ConfigurationPropertyModel[] props = ((ConfigurationElement)builderConfigElements[j]).getProperties();
					for (int k=0;k<props.length;k++){
						if (((PluginModelObject)props[k]).getName().equalsIgnoreCase("name")){   //$NON-NLS-1$
							if (PBPlugin.getResource(props[k].getValue()).equalsIgnoreCase(pageTitle)){ 
								foundIt = true;
							}
						}
						if (((PluginModelObject)props[k]).getName().equalsIgnoreCase("id")){   //$NON-NLS-1$
							fileExt = props[k].getValue();
						}
							
					}
					if (foundIt){
						// Keeps only the text after the last dot, so an id of "a.b.PLI" gives
						// "PLI"; an id without a dot is returned whole.
						int hasqual = fileExt.lastIndexOf(".");
						if (hasqual > -1){
							fileExt = fileExt.substring(hasqual+1);
						}
						return fileExt;
					}
				}				
				
			}
			
		}
		
		// Without a matching element this returns the last id seen, or null if no element supplied
		// one.
		return fileExt;
		
	}
	
	/**
	 * Fills the widgets from the workspace store alone, skipping any resource or ancestor values.
	 * Nothing is saved until the page is applied.
	 */
	protected void performDefaults() {
	
		IResource res = (IResource)getElement();
		PBGenericCompilePreferencePage pbPage = new PBGenericCompilePreferencePage();
		String fileExt = languageChoice();
		
		String qString = PBPlugin.PB_ID;
		qString +=  fileExt; 
		
		String compileOptions = getDefaultsFromPreference(qString + "CompileOpts",res); 
		String compileListingLocation = getDefaultsFromPreference(qString + "Listing",res);
		String compileObjectDeckLocation = getDefaultsFromPreference(qString + "Object",res);
		String compileCopyLibrariesLocation = getDefaultsFromPreference(qString + "Copy",res);
		String compileXMLLocation = getDefaultsFromPreference(qString + "XML",res);
		String compileSteplibLocation = getDefaultsFromPreference(qString + "Steplib",res);
		String strSaveCompileListing = getDefaultsFromPreference(qString + "Savelist",res);
		String strSaveObjectDeck = getDefaultsFromPreference(qString + "Saveobj",res);
		
		boolean binSaveCompileListing = false;
		boolean binSaveObjectDeck = false;
		
		if (strSaveCompileListing.equalsIgnoreCase("TRUE")) binSaveCompileListing = true; 
		if (strSaveObjectDeck.equalsIgnoreCase("TRUE")) binSaveObjectDeck = true; 
		
		compileOptionsTextField.setText(compileOptions);
		compileListingLocationTextField.setText(compileListingLocation);
		compileObjectDeckLocationTextField.setText(compileObjectDeckLocation);
		compileCopyLibrariesLocationTextField.setText(compileCopyLibrariesLocation);
		if (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBWorkspace.FileExtPLI"))){
			compileXMLLocationTextField.setText(compileXMLLocation);
		}
			
		compileSteplibLocationTextField.setText(compileSteplibLocation);
		saveCompileObjectDeckCheckbox.setSelection(binSaveObjectDeck);
		saveCompileListingCheckbox.setSelection(binSaveCompileListing);

		super.performDefaults();	
	} 

	/**
	 * Always reports success.
	 */
	public boolean performOk() {
		
		IResource res = (IResource)getElement();
		IStatus status = null;
		
		// Saving a folder or project overwrites the stored values of every file and folder beneath
		// it.
		getMembers(res);
		return true;
	}

	/**
	 * Stores one value under the PB_ID-qualified key; a CoreException is logged and otherwise
	 * ignored.
	 */
	public void setProperty(IResource res, String propertyValue, String sValuePersisted)
	{
		QualifiedName qualName = new QualifiedName(PBPlugin.PB_ID, propertyValue);
		try {
			res.setPersistentProperty(qualName, sValuePersisted);
		} catch (CoreException e) {
	        PBPlugin.writeMsg(4,"*** CoreException setting Property:"+propertyValue,e); //$NON-NLS-1$
		}
	}

	/**
	 * Writes every widget value onto res. Unchecked boxes are written as FALSE rather than
	 * removed.
	 */
	public void setProps(IResource res){
					
		String fileExt = languageChoice();
					
		String qString = PBPlugin.PB_ID;
		qString +=  fileExt; 

		PBGenericCompilePreferencePage pbPage = new PBGenericCompilePreferencePage();
		
		// Blank fields are written as empty strings, which getPreference treats as unset, so the
		// resource falls back to its ancestors or the preference store.
		setProperty(res, qString + "CompileOpts", compileOptionsTextField.getText());
			
		setProperty(res,qString + "Listing",compileListingLocationTextField.getText()); 
		setProperty(res,qString + "Object",compileObjectDeckLocationTextField.getText()); 
		setProperty(res,qString + "Copy",compileCopyLibrariesLocationTextField.getText()); 
	   	if (fileExt.equalsIgnoreCase(PBPlugin.getResource("%PBWorkspace.FileExtPLI"))){
			setProperty(res,qString + "XML",compileXMLLocationTextField.getText()); 
		}
		
		setProperty(res,qString + "Steplib",compileSteplibLocationTextField.getText()); 

		if (saveCompileObjectDeckCheckbox.getSelection() == true) 
			setProperty(res,qString + "Saveobj","TRUE"); 
		else 
			setProperty(res,qString + "Saveobj","FALSE"); 

		if (saveCompileListingCheckbox.getSelection() == true) 
			setProperty(res,qString + "Savelist","TRUE"); 
		else
			setProperty(res,qString + "Savelist","FALSE"); 
		
		return;
	}

	/**
	 * Lists the direct members of a container, phantoms included, and returns an empty array for a
	 * file.
	 */
	public IResource[] xgetMembers(IResource element) throws CoreException {
		
		IResource[] allMembers = null;
		if (element.getType() == IResource.FILE){ 
			allMembers = new IResource[0];
		}else {
			IContainer container = (IContainer) element;
			allMembers = container.members(true);
		}
		return allMembers;
	}

}
