/*
 * Shows and saves the run settings of a selected resource: batch or debugger run mode, runtime
 * libraries, runtime options and additional JCL. createContents builds the controls and then fills
 * them through initializeValues, which reads each RUNTIME.* key from the shared workspace object
 * with getPropertyOrOverride. performDefaults finds the host system for the resource's project and
 * reloads the fields from it. performOk writes the fields back as overrides. Every text edit calls
 * handleEvent, which revalidates the page. Apart from that path, getMembers, setProps and
 * setProperty write the field values as persistent properties down a resource tree.
 */
package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Properties;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.help.WorkbenchHelp;

/**
* Preference pane for jcl generation for 'Go' button
*
* @see PreferencePage
*/
public class BldGoPropertyPage extends PropertyPage
									 implements Listener, SelectionListener {
	                                  	
    private static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-B67, (C) Copyright Sample Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$	
    
    /**
     * Shared workspace that supplies properties, overrides, validation and the preference store;
     * getPreference and getDefaultPreference assign it again on each call.
     */
    protected com.ibm.ftt.ui.model.PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
    
    /**
     * These text fields stay null until createContents runs, so initializeValues, performDefaults,
     * performOk and setProps must not run before it.
     */
    private Text PBBldGoAdditionalJCLTextField = null;
	private Text PBBldGoAdditionalSteplibTextField = null;
	private Text PBBldGoAdditionalRunoptsTextField = null;
	private Text PBBldGoRuntimeOutputTextField = null;

    /**
     * Both radio buttons share one parent composite, so SWT groups them and selecting one clears
     * the other.
     */
    private Button PBBldRunModeBatchRadioButton;
	private Button PBBldRunModeDebugRadioButton;

	/**
	 * Set only by performDefaults, and only for remote projects; otherwise it keeps whatever value
	 * an earlier call left.
	 */
	protected PBSystem system;

	/**
	 * Loaded from the system's properties in performDefaults; it keeps its previous value when no
	 * system is found.
	 */
	protected Properties fProperties;

	/**
	 * Part of the project name after its first '.', or empty when the name has no dot.
	 */
	protected String dirName;

    /**
     * Asks about overriding a key before performOk writes its new value.
     */
    protected com.ibm.ftt.ui.utils.resource.PBResourceUtils resUtil = com.ibm.ftt.ui.utils.resource.PBResourceUtils.getResourceUtils();

	
	/**
	* Checkbox
	* 
	* @return Button - the checkbox button.
	* @param parent Composite - the parent SWT container.
	* @param text String - the text.
	*/
	private Button createCheckbox(Composite parent, String text) {
		// A check box that fills its cell and takes any spare horizontal space.
		Button button = new Button(parent, SWT.CHECK);
		button.setText(text);
		GridData data= new GridData();
		data.horizontalAlignment= GridData.FILL;
		data.grabExcessHorizontalSpace= true;
		button.setLayoutData(data);
		return button;
	}
	
	/**
	* Create a composite widget and configure its layout
	*
	* @return Composite
	* @param parent The container for the widget.
	* @param numColumns The number of columns to display.
	*/
	protected Composite createComposite(Composite parent, int numColumns) {
		// SWT.NULL is style 0, so the composite gets no style bits.
		Composite composite= new Composite(parent, SWT.NULL);
		
		GridLayout layout= new GridLayout();
		layout.numColumns= numColumns;
		composite.setLayout(layout);
		
		GridData data =
			new GridData(
					GridData.VERTICAL_ALIGN_FILL
						| GridData.HORIZONTAL_ALIGN_FILL);
		composite.setLayoutData(data);
		return composite;
	}
	
	/**
     * @see PreferencePage#createContents(Composite)
     */
    public Control createContents(Composite parent) {
        // One column puts each control on its own row; the filler labels add blank rows between
        // the groups.
        Composite composite= new Composite(parent, SWT.NULL);
        GridLayout layout= new GridLayout();
        layout.numColumns= 1;
        composite.setLayout(layout);        
        
        GridData data =	new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL);
        composite.setLayoutData(data);

		WorkbenchHelp.setHelp(composite,
			"com.ibm.ftt.ui.views.navigator.prwp0006"); //$NON-NLS-1$
        // Labels come from the plugin's resources through keys that start with '%'.
        PBBldRunModeBatchRadioButton    = createRadioButton(composite, PBPlugin.getResource ( "%BldGoPreferencePage.RunInBatch")); //$NON-NLS-1$
		PBBldRunModeDebugRadioButton    = createRadioButton(composite, PBPlugin.getResource("%BldGoPreferencePage.RunInTheDebugger")); //$NON-NLS-1$
		createHorizontalFiller(composite, 1);
       createLabel(composite, PBPlugin.getResource("%BldGoPreferencePage.RuntimeLibraries")); //$NON-NLS-1$
		PBBldGoAdditionalSteplibTextField = createTextField(composite);

		createHorizontalFiller(composite, 1);
		createLabel(composite, PBPlugin.getResource("%BldGoPreferencePage.RuntimeOptions")); //$NON-NLS-1$
		PBBldGoAdditionalRunoptsTextField = createTextField(composite);

		createHorizontalFiller(composite, 1);
		createLabel(composite, PBPlugin.getResource("%BldGoPreferencePage.AdditionalJCL")); //$NON-NLS-1$
		// The additional JCL field is multi-line; the other two fields take one line each.
		PBBldGoAdditionalJCLTextField = createTextEditField(composite);
		/**
		 * Initialize the values in the fields.
		 */
		initializeValues();
    	return composite;
    }
    /**
     * Add an empty label spanning the given number of columns.
     */
    
    private Label createHorizontalFiller(Composite parent, int horizontalSpan) {

		// An empty label; with a span of 1 in this one-column layout it acts as a blank row.
		Label filler= new Label(parent, SWT.LEFT);
		GridData data= new GridData();
		data.horizontalAlignment= GridData.FILL;
		data.horizontalSpan= horizontalSpan;
		filler.setLayoutData(data); 
		return filler;
	}
	/**
	* Label
	* @param parent The parent SWT container.
	* @param text The label text.
	*/
	protected Label createLabel(Composite parent, String text) {
		Label label= new Label(parent, SWT.LEFT);
		label.setText(text);
		GridData data= new GridData();
		data.horizontalAlignment= GridData.FILL;
		label.setLayoutData(data);
		return label;
	}	
	private Button createRadioButton(Composite parent, String text) {
	
		Button button= new Button(parent, SWT.RADIO);
		button.setText(text);
		GridData data= new GridData();
		data.horizontalAlignment= GridData.FILL;
		data.grabExcessHorizontalSpace= true;
		button.setLayoutData(data);
		return button;
	}
	/**
	* Add a text field that scrolls
	* 
	* @param composite The parent and SWT container.
	*/
	private Text createTextEditField(Composite composite) {
		// The field scrolls both ways for long JCL.
		Text text = new Text(composite, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		// The page is the Modify listener, so each change runs handleEvent and then isValid.
		text.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		// The hints are set after setLayoutData, but on the same GridData object, so they still
		// apply when the layout runs: 100 wide and 200 high.
		data.widthHint = 100;
		data.heightHint = 200;
		return text;
	}
	/**
	* Add a text field.
	* 
	* @param composite The parent and SWT container.
	*/
	private Text createTextField(Composite composite) {
	
		Text text = new Text(composite, SWT.BORDER | SWT.SINGLE);
		// Same Modify hookup as the JCL field, so typing here also revalidates.
		text.addListener(SWT.Modify, this);
		GridData data= new GridData(GridData.FILL_HORIZONTAL);
		// A width hint of 400 asks for wider single-line fields than the JCL field's 100.
		data.widthHint= 400;
		text.setLayoutData(data);
		return text;
	}

	/**
	 * Files only take the properties; folders and projects recurse through getMembers.
	 */
	public void doProcessFileProps(IResource resource) {
		setProps(resource);
	}
	public void doProcessFolderProps(IResource resource) {
		getMembers(resource);
	}
	public void doProcessProjectProps(IResource resource) {
		getMembers(resource);
	}
	/**
	 * The resource is ignored; the value comes straight from the workspace preference store, with
	 * null turned into "".
	 */
	public String getDefaultPreference(String propertyName, IResource resource) {
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		IPreferenceStore fPreferenceStore = fPBWorkspace.getPreferenceStore();
		String val="";
		val = fPreferenceStore.getString(propertyName);
		if (val == null) val = "";
		return val;
	}
	/**
	 * Writes the field values to the resource and then to each direct child, recursing into
	 * folders and projects. For a project holding folder F with file A, the order is
	 * setProps(project), setProps(F), setProps(A). Any exception stops the walk, prints a line,
	 * and true is still returned.
	 */
	public boolean getMembers(IResource resource)  {
		int i;
		IResource[] children;
		try {
			int childct=0;
			setProps(resource);
				// Files have no members, so the walk ends here for them.
				if (resource.getType() == IResource.FILE)
					return true;
			// members(true) also lists phantom members.
			children = this.xgetMembers(resource);    
			childct = children.length; 			
			for (i=0; i<childct; i++) {

				if (children[i].getType() == IResource.FILE)
				 doProcessFileProps(children[i]);
				if (children[i].getType() == IResource.FOLDER)
				 doProcessFolderProps(children[i]);
				if (children[i].getType() == IResource.PROJECT)
				 doProcessProjectProps(children[i]);
			}
		} catch (Exception e) {
		System.out.println("Threw exception trying to set properties");
		}
		return true;
	}
	/**
	 * Walks from the resource up its parent chain, and the first non-empty persistent property
	 * under the PB_ID qualifier wins. For example, if a file has no value and its folder has "X",
	 * "X" is returned. If no resource in the chain has a value, the workspace preference store is
	 * used.
	 */
	public String getPreference(String propertyName, IResource resource) {
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		IPreferenceStore fPreferenceStore = fPBWorkspace.getPreferenceStore();
		IResource parent;
		String val="";
		QualifiedName qName = new QualifiedName(PBPlugin.PB_ID, propertyName);
		while (resource != null) {
			try {
				val = resource.getPersistentProperty(qName);
				if ( (val != null) && (!val.equals("")) ) return val;
			} catch (CoreException ce) {
				// A failed read is logged and the walk goes on to the parent.
				PBPlugin.writeMsg(4, "*** CoreException getting Property:" + propertyName, ce); //$NON-NLS-1$
			}
			parent = resource.getParent();
			// The walk stops at the top of the tree, where getParent returns null.
			if ( (parent == null ) || (!(parent instanceof IResource))) 
				break;
			resource = parent;
		}
		val = fPreferenceStore.getString(propertyName);
		if (val == null) val = "";
		return val;
	}
	private void grabExcessSpace(Control control) {
		// The cast throws ClassCastException if the control's layout data is not a GridData.
		GridData gd= (GridData) control.getLayoutData();
		if (gd != null)
			gd.grabExcessHorizontalSpace= true;
	}
	/**
	 * Initialize the values into the field.
	 */
	protected void initializeValues() 
	{
		// The page's element is taken to be an IResource.
		IResource resource = (IResource) getElement();
		String inBatch = fPBWorkspace.getPropertyOrOverride("RUNTIME.INBATCH",resource); //$NON-NLS-1$
		// Only a case-insensitive "TRUE" selects the button; any other value clears it.
		if (inBatch.equalsIgnoreCase("TRUE"))	//$NON-NLS-1$
			PBBldRunModeBatchRadioButton.setSelection(true);
		else
			PBBldRunModeBatchRadioButton.setSelection(false);
		String inDebug = fPBWorkspace.getPropertyOrOverride("RUNTIME.DEBUG",resource); //$NON-NLS-1$
		if (inDebug.equalsIgnoreCase("TRUE"))	//$NON-NLS-1$
			PBBldRunModeDebugRadioButton.setSelection(true);
		else
			PBBldRunModeDebugRadioButton.setSelection(false);
		// Text values are shown as returned, with no trimming.
		PBBldGoAdditionalSteplibTextField.setText(fPBWorkspace.getPropertyOrOverride("RUNTIME.DATASETS",resource)); //$NON-NLS-1$
		PBBldGoAdditionalRunoptsTextField.setText(fPBWorkspace.getPropertyOrOverride("RUNTIME.OPTIONS", resource)); //$NON-NLS-1$
		PBBldGoAdditionalJCLTextField.setText(fPBWorkspace.getPropertyOrOverride("RUNTIME.ADDITIONALJCL",resource)); //$NON-NLS-1$
	}
	/**
	 * @see PreferencePage#performDefaults()
	 */
	protected void performDefaults() {
		
		IResource resource = (IResource) getElement();
		
		// For a remote project, its system is found either from the MVS project or from the system
		// name at the start of the project name.
		if (resource instanceof IProject){
			if (((Resource)resource).isRemoteProject()) {
				if (((Resource)resource).isRemoteRemote(0)) {
					// isRemoteRemote(0) chooses lookup by MVS project over lookup by name.
					system = fPBWorkspace.findSystemContainingMVSProject((IProject)resource);
				} else {
					String projectName = ((IProject)resource).getName();
					// A project name without a '.' is taken whole as the system name.
					int dotIndex = projectName.indexOf('.');
					// "SYS1.APPS" gives system "SYS1" and dirName "APPS"; "SYS1" gives system
					// "SYS1" and dirName "".
					String sysName = dotIndex < 0 ? projectName : projectName.substring(0,dotIndex);
					dirName = dotIndex < 0 ? "" : projectName.substring(dotIndex+1);
					system = fPBWorkspace.findSystem(sysName);
				}
			}
		}else	if ((resource instanceof IFolder) || (resource instanceof   IFile)  ){
			// Folders and files use their owning project to find the system.
			IProject project = resource.getProject();
			if (((Resource)project).isRemoteProject()) {
				if (((Resource)project).isRemoteRemote(0)) {
					system = fPBWorkspace.findSystemContainingMVSProject(project);
				} else {
					String projectName = ((IProject)project).getName();
					int dotIndex = projectName.indexOf('.');
					String sysName = dotIndex < 0 ? projectName : projectName.substring(0,dotIndex);
					dirName = dotIndex < 0 ? "" : projectName.substring(dotIndex+1);
					system = fPBWorkspace.findSystem(sysName);
				}
			}
		}
		
			// With no system found, fProperties keeps its earlier value, which may be null.
			if ( system != null ){
				fProperties = system.getProperties();
			}

			// Projects take their defaults straight from the system properties.
			if (resource instanceof IProject) {
				if ( fProperties != null ){
					String batchValue = fProperties.getProperty("RUNTIME.INBATCH"); //$NON-NLS-1$
					if (batchValue.equalsIgnoreCase("TRUE")){ //$NON-NLS-1$
						PBBldRunModeBatchRadioButton.setSelection(true);
					}
					else
						PBBldRunModeBatchRadioButton.setSelection(false);
					String debugValue = fProperties.getProperty("RUNTIME.DEBUG"); //$NON-NLS-1$
					if (debugValue.equalsIgnoreCase("TRUE"))	//$NON-NLS-1$
						PBBldRunModeDebugRadioButton.setSelection(true);
					else
						PBBldRunModeDebugRadioButton.setSelection(false);
					PBBldGoAdditionalSteplibTextField.setText(fProperties.getProperty("RUNTIME.DATASETS")); //$NON-NLS-1$
					PBBldGoAdditionalRunoptsTextField.setText(fProperties.getProperty("RUNTIME.OPTIONS")); //$NON-NLS-1$
					PBBldGoAdditionalJCLTextField.setText(fProperties.getProperty("RUNTIME.ADDITIONALJCL")); //$NON-NLS-1$
				}
				else{
					// With no system properties, project defaults are cleared: neither mode is
					// selected and all three fields are empty.
					PBBldRunModeBatchRadioButton.setSelection(false);
					PBBldRunModeDebugRadioButton.setSelection(false);
					PBBldGoAdditionalSteplibTextField.setText("");	//$NON-NLS-1$
					PBBldGoAdditionalRunoptsTextField.setText("");	//$NON-NLS-1$
					PBBldGoAdditionalJCLTextField.setText("");	//$NON-NLS-1$
				}
			}
		      // Folders and files reset each key through the workspace and show the value it
		      // returns.
		      if ((resource instanceof IFolder) ||
		      	 (resource instanceof IFile) ) 
		    	  {

		    	  String inBatch = fPBWorkspace.resetAndOverrideProperty("RUNTIME.INBATCH",resource); //$NON-NLS-1$
				  if (inBatch.equalsIgnoreCase("TRUE"))	//$NON-NLS-1$
				  	PBBldRunModeBatchRadioButton.setSelection(true);
				  else
				  	PBBldRunModeBatchRadioButton.setSelection(false);

				  String inDebug = fPBWorkspace.resetAndOverrideProperty("RUNTIME.DEBUG",resource); //$NON-NLS-1$
				  if (inDebug.equalsIgnoreCase("TRUE"))	//$NON-NLS-1$
					PBBldRunModeDebugRadioButton.setSelection(true);
				  else
					PBBldRunModeDebugRadioButton.setSelection(false);
		    	  PBBldGoAdditionalSteplibTextField.setText(fPBWorkspace.resetAndOverrideProperty("RUNTIME.DATASETS",resource)); //$NON-NLS-1$
		    	  PBBldGoAdditionalRunoptsTextField.setText(fPBWorkspace.resetAndOverrideProperty("RUNTIME.OPTIONS",resource)); //$NON-NLS-1$
		    	  PBBldGoAdditionalJCLTextField.setText(fPBWorkspace.resetAndOverrideProperty("RUNTIME.ADDITIONALJCL",resource)); //$NON-NLS-1$
		      }  
		// The superclass is called only after the fields are set.
		super.performDefaults();
		
	}
	
	/*
	 * @see PreferencePage#performOk()
	*/

	public boolean performOk() {
		IResource resource = (IResource) getElement();
		// Run modes are stored as the strings "TRUE" or "FALSE", matching the case-insensitive
		// checks in initializeValues.
		String runInBatch = "FALSE";
		String runInDebug = "FALSE";
		if (PBBldRunModeBatchRadioButton.getSelection()){ 
			runInBatch = "TRUE";
		}
		fPBWorkspace.setOverride(resource, "RUNTIME.INBATCH",runInBatch); //$NON-NLS-1$
		if (PBBldRunModeDebugRadioButton.getSelection())
			runInDebug = "TRUE";
		fPBWorkspace.setOverride(resource, "RUNTIME.DEBUG",runInDebug); //$NON-NLS-1$
		
		// For each text key, askForOverride runs before setOverride writes the field's text.
		resUtil.askForOverride(resource, "RUNTIME.DATASETS", PBPlugin.getResource ( "%BldGoPreferencePage.RuntimeLibraries")); //$NON-NLS-1$ //$NON-NLS-2$
		fPBWorkspace.setOverride(resource, "RUNTIME.DATASETS",PBBldGoAdditionalSteplibTextField.getText()); //$NON-NLS-1$
		
		resUtil.askForOverride(resource, "RUNTIME.OPTIONS", PBPlugin.getResource("%BldGoPreferencePage.RuntimeOptions")); //$NON-NLS-1$ //$NON-NLS-2$
		fPBWorkspace.setOverride(resource, "RUNTIME.OPTIONS",PBBldGoAdditionalRunoptsTextField.getText()); //$NON-NLS-1$
		
		resUtil.askForOverride(resource, "RUNTIME.ADDITIONALJCL", PBPlugin.getResource("%BldGoPreferencePage.AdditionalJCL")); //$NON-NLS-1$ //$NON-NLS-2$
		fPBWorkspace.setOverride(resource, "RUNTIME.ADDITIONALJCL",PBBldGoAdditionalJCLTextField.getText()); //$NON-NLS-1$
			
		// True is returned whatever the values, so the page always accepts OK.
		return true;
	}
	
	public void setProperty(IResource resource, String id, String value) {
		// Keys are qualified by the plugin id, the same qualifier getPreference reads.
		QualifiedName qName = new QualifiedName(PBPlugin.PB_ID,id);
		try {
		 resource.setPersistentProperty(qName,value);
		} catch (CoreException ce) {
			// Write failures are logged at level 4 and not passed on to the caller.
			PBPlugin.writeMsg(4, "*** CoreException setting Property:" + id, ce); //$NON-NLS-1$
		}
	}
	/**
	 * The keys used here differ from the RUNTIME.* keys used elsewhere on the page. The run mode
	 * is stored as "1" for batch or "2" for debugger, and nothing is written for it when neither
	 * button is selected.
	 */
	public void setProps(IResource resource) {
	
		setProperty( resource, "com.ibm.ftt.ui.views.navigator.PBBLDGOADDITIONALRUNOPTS",PBBldGoAdditionalRunoptsTextField.getText()); //$NON-NLS-1$
		setProperty( resource, "com.ibm.ftt.ui.views.navigator.PBBLDGOADDITIONALSTEPLIB",PBBldGoAdditionalSteplibTextField.getText()); //$NON-NLS-1$
		setProperty( resource, "com.ibm.ftt.ui.views.navigator.PBBLDGOADDITIONALJCL",PBBldGoAdditionalJCLTextField.getText()); //$NON-NLS-1$
		if (PBBldRunModeBatchRadioButton.getSelection())
			setProperty( resource, "com.ibm.ftt.ui.views.navigator.PBRUNMODECHOICE","1"); //$NON-NLS-1$
		if (PBBldRunModeDebugRadioButton.getSelection())
			setProperty( resource, "com.ibm.ftt.ui.views.navigator.PBRUNMODECHOICE","2"); //$NON-NLS-1$
	}
	/**
	 * Files give an empty array; any other resource type is cast to IContainer.
	 */
	public IResource[] xgetMembers(IResource resource) throws CoreException {
		if (resource.getType() == IResource.FILE)
			return new IResource[0];
		IResource[] children= ((IContainer) resource).members(true);
		return children;
	}	

	/**
	 * Leaving the page is allowed only while isValid returns true.
	 */
	public boolean okToLeave() {
		return isValid();
	}
	/**
	 * The page is valid when the runtime libraries field passes
	 * the workspace entry field validation.
	 */
	public boolean isValid() {
		// Only the runtime libraries field is checked. The error message is cleared first so that
		// an earlier message does not stay on screen.
		boolean result = true;
		setErrorMessage(null);
		
		result &= validateTextFieldifSpecified(PBBldGoAdditionalSteplibTextField, "", true, true, true, false); //$NON-NLS-1$
		
		if (!result) {
			setValid(false);
		}
		else {
			setErrorMessage(null);
			setValid(true);
		}
		return result;
	}
	
	/**
	 * Validate the text of the field with the workspace and show the
	 * error message for a non-zero return code.
	 */
	protected boolean validateTextFieldifSpecified(
		Text textField,
		String valid,
		boolean alpha,
		boolean numeric,
		boolean whiteSpace,
		boolean mvsFileName) {
		
		boolean result1 = true;
		boolean result2 = true;
		boolean result3 = true;
			
			boolean systemWizard = false;
			// A return code of 0 means valid; any other code is turned into the message shown on
			// the page.
			int rc = fPBWorkspace.validateEntryField(textField.getText(), systemWizard);
			if (rc != 0 ) {
				setErrorMessage(fPBWorkspace.getPdsValidationErrorMessage(rc));
				return false;
			}
		return true;
	}

/**
 * Runs on every text change registered in createTextField and createTextEditField.
 */
public void handleEvent(Event ev) {
		// revalidate whenever a text field is modified
		okToLeave();
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}
	/**
	 * A selection revalidates the page in the same way a text change does.
	 */
	public void widgetSelected(SelectionEvent e) {
		okToLeave();
	}
}
