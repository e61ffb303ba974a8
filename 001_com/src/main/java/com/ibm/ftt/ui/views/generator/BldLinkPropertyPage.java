package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.validation.PBTextFieldValidationUtil;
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
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.help.WorkbenchHelp;

public class BldLinkPropertyPage extends PropertyPage implements Listener, SelectionListener {
	private final static String COPY_RIGHT ="  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	 /**
	  * This width hint is shared by the text fields and the combo, and changing it resizes all of
	  * them.
	  */
	 public int PBTFWIDTH = 400;	// width of text fields
	
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	private Text PBBldLinkOptionsTextField = null;
	
	private Button PBBldLinkUseUserLinkInstructionsCheckbox;
	private Text   PBBldLinkUserSpecifiedLinkInstructionsTextField = null;

	private Text   PBBldLinkLoadModuleLocationTextField = null;	
	private Text   PBBldLinkLinkLibrariesLocationTextField = null;	
	protected Combo PBBldLinkEntryTypeCombo;	
	private Text   PBBldLinkOtherTextField = null;
	
	private Button PBBldLinkerHEWLButton;
	private Button PBBldLinkerIEWLButton;
	
	/**
	 * These two flags are passed to setEnabled in processCheckboxes.
	 */
	boolean selectFalse = false;
	boolean selectTrue = true;
	
	protected PBSystem system; 
	protected Properties fProperties;
	protected String dirName;
	protected PBResourceUtils resUtil = PBResourceUtils.getResourceUtils();
	protected PBTextFieldValidationUtil validationUtil = new PBTextFieldValidationUtil();
	/**
	 * createCheckbox
	 * @param parent - Composite
	 * @param text - String
	 * @return Button
	 */
	private Button createCheckbox(Composite parent, String text) {
		
		Button btn = new Button(parent, SWT.CHECK);
		btn.setText(text);
		
		// Fill and grab the horizontal space.
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		btn.setLayoutData(data);

		return btn;
	}

	/**
	 * createCombo
	 * @param parent - Composite
	 * @param list - the entries of the combo box
	 * @return Combo
	 */
	public Combo createCombo(Composite parent, String[] list) {

		// Create the combo box.
		Combo combo = new Combo(parent, SWT.BORDER);

		// Create the layout data for the combo box.
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// The combo gets the same width hint as the single-line text fields.
		data.widthHint = PBTFWIDTH;
		combo.setLayoutData(data);

		// Add the entries to the combo box.
		for (int i = 0; i < list.length; i++) {
			combo.add(list[i]);
		}
		return combo;
	}
	/**
	 * Creates composite control and sets the default layout data.
	 *
	 * @param parent  the parent of the new composite
	 * @param numColumns the number of columns for the new composite
	 * @return the newly-created composite
	 */
	protected Composite createComposite(Composite parent, int numColumns) {
		Composite composite = new Composite(parent, SWT.NULL);

		//GridLayout
		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		composite.setLayout(layout);

		//GridData
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(data);
		return composite;
	}

	/*
	 * @see PreferencePage#createContents(Composite)
	 */
	public Control createContents(Composite parent) {
		// The combo entries are looked up through PBPlugin resource keys rather than written as
		// literal text.
		String[] PBBldLinkEntryTypeComboFill = {PBPlugin.getResource("%BldLinkPreferencePage.LinkEntryCobol"),  //$NON-NLS-1$
												PBPlugin.getResource("%BldLinkPreferencePage.LinkEntryPli")};	 //$NON-NLS-1$
		Composite composite = new Composite(parent, SWT.NULL);
		
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		GridData data = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL);
		composite.setLayoutData(data);
		
		// Context help
		WorkbenchHelp.setHelp(composite,"com.ibm.ftt.ui.views.navigator.prwp0007");  //$NON-NLS-1$
		
		createLabel(composite, PBPlugin.getResource("%BldLinkPreferencePage.LinkageEditor"));	 //$NON-NLS-1$
		PBBldLinkerHEWLButton = createRadioButton(composite, PBPlugin.getResource("%BldLinkPreferencePage.LinkerHEWL"));  //$NON-NLS-1$
		// The closures forward to the handle methods, which all call processCheckboxes.
		PBBldLinkerHEWLButton.addSelectionListener(new BldLinkPropertyPageClosure(this));
		
		PBBldLinkerIEWLButton = createRadioButton(composite, PBPlugin.getResource("%BldLinkPreferencePage.LinkerOther"));  //$NON-NLS-1$
		PBBldLinkerIEWLButton.addSelectionListener(new BldLinkPropertyPageClosure2(this));

				
		PBBldLinkOtherTextField = createTextField(composite);


		
		createLabel(composite, PBPlugin.getResource("%BldLinkPreferencePage.LinkOptions"));  //$NON-NLS-1$
		PBBldLinkOptionsTextField = createTextField(composite);
		
		
		createLabel(composite, PBPlugin.getResource("%BldLinkPreferencePage.LinkLibraries")); //$NON-NLS-1$
		PBBldLinkLinkLibrariesLocationTextField = createTextField(composite);
		// A one-column filler adds vertical space between groups in the single-column layout.
		createHorizontalFiller(composite, 1);

		PBBldLinkUseUserLinkInstructionsCheckbox = createCheckbox(composite, PBPlugin.getResource("%BldLinkPreferencePage.UseUserLinkInstructions")); //$NON-NLS-1$
		// Toggling the checkbox enables or disables the instructions editor at once.
		PBBldLinkUseUserLinkInstructionsCheckbox.addSelectionListener(new BldLinkPropertyPageClosure3(this));
		
		PBBldLinkUserSpecifiedLinkInstructionsTextField = createTextEditField(composite);
		
		createHorizontalFiller(composite, 1);

		createLabel(composite, PBPlugin.getResource("%BldLinkPropertyPage.LoadModuleDataset"));  //$NON-NLS-1$
		PBBldLinkLoadModuleLocationTextField = createTextField(composite);
		
		
		createHorizontalFiller(composite, 1);


		// This must come after every widget above is created, because it writes into all of them
		// and then calls processCheckboxes.
		initializeValues();

		return composite;
	}
	
	
	/**
	 * createHorizontalFiller
	 * 
	 * @param parent -
	 *            Composite
	 * @param horizontalSpan -
	 *            number of columns the filler spans
	 * @return Label
	 */
	private Label createHorizontalFiller(Composite parent, int horizontalSpan) {

		// Create the label
		Label label = new Label(parent, SWT.LEFT);

		// Create the layout data for the label
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);
		return label;
	}
	
	
	/**
	 * createLabel
	 * 
	 * @param parent -
	 *            Composite
	 * @param text -
	 *            String
	 * @return Label
	 */
	protected Label createLabel(Composite parent, String text) {

		// Create the label
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);

		// Create the layout data for the label
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		label.setLayoutData(data);
		return label;
	}
	
	/**
	 * createTextField
	 * 
	 * @param parent -
	 *            Composite
	 * @return Text
	 */
    private Text createTextField(Composite parent) {

		// Create the text
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
		// Every single-line text field reports Modify events to handleEvent, so each keystroke
		// revalidates the page.
		text.addListener(SWT.Modify, this);

		// Create the layout data for the text field
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = PBTFWIDTH;
		text.setLayoutData(data);
		return text;
		}
	
    private Text createTextEditField(Composite parent) {
		// Multi-line with scroll bars, unlike the single-line fields. It gets no Modify listener,
		// so editing it does not trigger revalidation.
		Text text = new Text(parent,  SWT.MULTI|SWT.H_SCROLL|SWT.V_SCROLL|SWT.BORDER);

		// Create the layout data for the text field
		GridData data = new GridData(GridData.FILL_HORIZONTAL);

		text.setLayoutData(data);
		// widthHint and heightHint are set after setLayoutData. This still takes effect because
		// the text holds the same GridData object, which is read at layout time.
		data.widthHint = 100;
		data.heightHint = 100;

		return text;
    }

	
	public void doProcessFileProps(IResource resource) {
		setProps(resource);
	}

	public void doProcessFolderProps(IResource resource){
		getMembers(resource);
	}

	public void doProcessProjectProps(IResource resource) {
		getMembers(resource);
	}

	public String getDefaultsFromPreference(String name, IResource resource) {
		// The resource argument is not used. Only the workspace preference store is read, with
		// null mapped to "".
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		IPreferenceStore fPreferenceStore = fPBWorkspace.getPreferenceStore();
		String value = ""; //$NON-NLS-1$
		value = fPreferenceStore.getString(name);
		if (value == null) {
			value = ""; //$NON-NLS-1$
		}
		return value;
	}

	/**
	 * Sets the properties on the resource and, for containers, on all of
	 * its members recursively.
	 */
	public boolean getMembers(IResource resource) {
		try {
			int childct = 0;
			setProps(resource);
			// Any non-file resource is treated as an IContainer. members(true) includes phantom
			// members.
			if (resource.getType() != IResource.FILE) {
				IResource[] allMembers = ((IContainer) resource).members(true);
				childct = allMembers.length;
				// Files get their properties set directly. Folders and projects recurse through
				// getMembers, so the whole subtree receives the current page values.
				for (int i = 0; i < childct; i++) {
					if (allMembers[i].getType() == IResource.FILE) {
						doProcessFileProps(allMembers[i]);
					}
					if (allMembers[i].getType() == IResource.FOLDER) {
						doProcessFolderProps(allMembers[i]);
					}
					if (allMembers[i].getType() == IResource.PROJECT) {
						doProcessProjectProps(allMembers[i]);
					}
				}
				return true;
			}
			childct = 0;
		} catch (Exception e) {
			System.out.println("Threw exception trying to set properties"); //$NON-NLS-1$
		}
		// Both paths return true, so the result never reports failure.
		return true;
	}

	/**
	 * Returns the persistent property of the resource or of its nearest parent
	 * that has one set, falling back to the preference store.
	 */
	public String getPreference(String name, IResource resource) {
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		IPreferenceStore fPreferenceStore = fPBWorkspace.getPreferenceStore();
		String value = ""; //$NON-NLS-1$
		QualifiedName qName = new QualifiedName(PBPlugin.PB_ID, name);
		// Walks from the resource up through its parents and returns the first non-empty
		// persistent property. An empty string counts as unset, so the search moves on to the
		// parent.
		while (resource != null) {
			try {
				value = resource.getPersistentProperty(qName);
				if (value != null && !value.equals("")) { //$NON-NLS-1$
					return value;
				}
			} catch (CoreException e) {
				PBPlugin.writeMsg(4, "*** CoreException getting Property:"+name, e);  //$NON-NLS-1$
			}
			Object parent = resource.getParent();
			// Stops at the top of the resource tree, where getParent returns null. The preference
			// store is then the last fallback.
			if (parent == null || !(parent instanceof IResource)) {
				break;
			}
			resource = (IResource) parent;
		}
		// The preference store value is used only when no resource in the chain has a non-empty
		// property. A null from the store becomes "".
		value = fPreferenceStore.getString(name);
		if (value == null) {
			value = ""; //$NON-NLS-1$
		}
		return value;
	}

	private void grabExcessSpace(Control control) {
		// Assumes the control's layout data is a GridData. Null layout data is skipped.
		GridData gd = (GridData) control.getLayoutData();
		if (gd != null) {
			gd.grabExcessHorizontalSpace = true;
		}
	}
			
			

	public void handleEvent(Event ev) {
		
		// The mark is tested on the project itself for a project, and on the owning project for a
		// folder or file.
		IResource resource = (IResource) getElement();
		
		if (resource instanceof IProject) {
			if( fPBWorkspace.testMark(resource,'m') ){
				okToLeave();
			}

		}
		else if( fPBWorkspace.testMark(resource.getProject(),'m') ){
			okToLeave();
		}
	}
	
	protected void initializeValues() 
	{
		IResource resource = (IResource)getElement();
		// Each value is looked up through getPropertyOrOverride for this resource. The flags are
		// read case-insensitively as "TRUE".
		String boolVal = fPBWorkspace.getPropertyOrOverride("LINK.LE.HEWL", resource); //$NON-NLS-1$
		if (boolVal.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
		{
			PBBldLinkerHEWLButton.setSelection(true);
		}
		else
		{
			PBBldLinkerHEWLButton.setSelection(false);	
		}
		
		boolVal = fPBWorkspace.getPropertyOrOverride("LINK.LE.OTHER", resource); //$NON-NLS-1$
		if (boolVal.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
		{
			PBBldLinkerIEWLButton.setSelection(true);
		}
		else
		{
			PBBldLinkerIEWLButton.setSelection(false);
		}

		PBBldLinkOtherTextField.setText(fPBWorkspace.getPropertyOrOverride("LINK.LE.FIELD", resource)); //$NON-NLS-1$

		
		PBBldLinkOptionsTextField.setText(fPBWorkspace.getPropertyOrOverride("LINK.OPTIONS", resource)); //$NON-NLS-1$
		
		PBBldLinkLinkLibrariesLocationTextField.setText(fPBWorkspace.getPropertyOrOverride("LINK.LIBRARIES", resource)); //$NON-NLS-1$
		
		boolVal = fPBWorkspace.getPropertyOrOverride("LINK.USER.SPEC.LINK.INST", resource); //$NON-NLS-1$
		if (boolVal.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
		{
			PBBldLinkUseUserLinkInstructionsCheckbox.setSelection(true);
		}
		else
		{
			PBBldLinkUseUserLinkInstructionsCheckbox.setSelection(false);
		}

		PBBldLinkUserSpecifiedLinkInstructionsTextField.setText(fPBWorkspace.getPropertyOrOverride("LINK.INST", resource)); //$NON-NLS-1$

		PBBldLinkLoadModuleLocationTextField.setText(fPBWorkspace.getPropertyOrOverride("LINK.LOAD.MODULE", resource)); //$NON-NLS-1$
		// Runs last so the enabled states match the loaded selections.
		processCheckboxes();
	}
	
	protected void performDefaults() {
		IResource resource = (IResource)getElement();
		
		// Resource is the internal resources class. The cast is valid only for resources from that
		// implementation.
		if ((resource instanceof IProject) && ((Resource)resource).isRemoteProject()) {
			// The isRemoteRemote(0) branch takes the system from the workspace and dirName from
			// the project's "id" property. The other branch derives both from the project name.
			if(((Resource)resource).isRemoteRemote(0)){

				system = fPBWorkspace.findSystemContainingMVSProject((IProject)resource);
				if (system != null) {
					dirName = fPBWorkspace.getProperty((IProject)resource, "id"); //$NON-NLS-1$
				}
			}
			else {
				// get the remote connection id from the project name
				String id = ((IProject)resource).getName();
				// The project name must contain a '.', or substring(0, -1) throws. For example,
				// "SYSA.USER1" gives systemName "SYSA" and dirName "USER1".
				int k = id.indexOf('.');
				String systemName = id.substring(0, k);
				dirName = id.substring(k+1);

				system = fPBWorkspace.findSystem(systemName);
			}
			
		}
			
		if ((resource instanceof IFolder) || (resource instanceof IFile)) {	
			IProject project = resource.getProject();
			if (((Resource)project).isRemoteProject()) {
				if(((Resource)project).isRemoteRemote(0)){

					system = fPBWorkspace.findSystemContainingMVSProject( project );
					if (system != null) {
						dirName = fPBWorkspace.getProperty(resource.getProject(), "id"); //$NON-NLS-1$
					}
				}
				else {
					// get the remote connection id from the project name
					String id = ((IResource)project).getName();
					// The same split as for projects, applied to the owning project's name: the
					// text before the first '.' names the system and the rest becomes dirName.
					int k = id.indexOf('.');
					String systemName = id.substring(0, k);
					dirName = id.substring(k+1);

					system = fPBWorkspace.findSystem(systemName);
				}

			}
		}
			
		// system is a field and is not reset here, so a system found by an earlier call is reused
		// when none of the branches above assign it.
		if (system != null) {
			fProperties = system.getProperties();
		}
			

						
		// A project takes its defaults from the system's properties. A folder or file uses
		// resetAndOverrideProperty instead.
		if (resource instanceof IProject)
		{
			// Without system properties every control is cleared rather than left showing the
			// previous values.
			if (fProperties != null)
			{
				String booltmp;

				// which linker
				booltmp = fProperties.getProperty("LINK.LE.HEWL");  // $NON-NLS-1$
				// getProperty returns null for a missing key. Each of these keys must therefore be
				// present in the system properties.
				if (booltmp.equalsIgnoreCase("TRUE")) { // $NON-NLS-1$
					PBBldLinkerHEWLButton.setSelection(true);
				}
				else {
					PBBldLinkerHEWLButton.setSelection(false);
				}

				booltmp = fProperties.getProperty("LINK.LE.OTHER");  // $NON-NLS-1$
				if (booltmp.equalsIgnoreCase("TRUE")) { // $NON-NLS-1$
					PBBldLinkerIEWLButton.setSelection(true);
				}
				else {
					PBBldLinkerIEWLButton.setSelection(false);
				}

				PBBldLinkOtherTextField.setText(fProperties.getProperty("LINK.LE.FIELD"));	
				PBBldLinkOptionsTextField.setText(fProperties.getProperty("LINK.OPTIONS"));	
				PBBldLinkLinkLibrariesLocationTextField.setText(fProperties.getProperty("LINK.LIBRARIES"));	

				booltmp = fProperties.getProperty("LINK.USER.SPEC.LINK.INST");  // $NON-NLS-1$
				if (booltmp.equalsIgnoreCase("TRUE")) { // $NON-NLS-1$
					PBBldLinkUseUserLinkInstructionsCheckbox.setSelection(true);
				}
				else {
					PBBldLinkUseUserLinkInstructionsCheckbox.setSelection(false);
				}

				PBBldLinkUserSpecifiedLinkInstructionsTextField.setText(fProperties.getProperty("LINK.INST"));
		
				String temp = fProperties.getProperty("LINK.LOAD.MODULE");	
				// A load module value starting with "<" is a placeholder and is filled in from
				// dirName. dirName is only assigned on the remote-project paths above, so
				// otherwise it keeps whatever an earlier call left.
				if (temp.startsWith("<")){ //$NON-NLS-1$
					temp = fPBWorkspace.replaceTempHLQ(temp,dirName);
				}
				PBBldLinkLoadModuleLocationTextField.setText(temp);
			}
			else //clear info
			{
				PBBldLinkerHEWLButton.setSelection(false);
				PBBldLinkerIEWLButton.setSelection(false);
				PBBldLinkOtherTextField.setText(""); //$NON-NLS-1$
				PBBldLinkOptionsTextField.setText(""); //$NON-NLS-1$
				PBBldLinkLinkLibrariesLocationTextField.setText(""); //$NON-NLS-1$
				PBBldLinkUseUserLinkInstructionsCheckbox.setSelection(false);
				PBBldLinkUserSpecifiedLinkInstructionsTextField.setText(""); //$NON-NLS-1$
				PBBldLinkLoadModuleLocationTextField.setText(""); //$NON-NLS-1$
			}
		}
									
		if ((resource instanceof IFolder) || (resource instanceof IFile))			
		{
			// For a folder or file, each key is reset and the resulting value is shown.
			String boolVal = fPBWorkspace.resetAndOverrideProperty("LINK.LE.HEWL", resource); //$NON-NLS-1$
			if (boolVal.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
			{
				PBBldLinkerHEWLButton.setSelection(true);
			}
			else
			{
				PBBldLinkerHEWLButton.setSelection(false);	
			}
			
			boolVal = fPBWorkspace.resetAndOverrideProperty("LINK.LE.OTHER", resource); //$NON-NLS-1$
			if (boolVal.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
			{
				PBBldLinkerIEWLButton.setSelection(true);
			}
			else
			{
				PBBldLinkerIEWLButton.setSelection(false);
			}

			PBBldLinkOtherTextField.setText(fPBWorkspace.resetAndOverrideProperty("LINK.LE.FIELD", resource)); //$NON-NLS-1$

			
			PBBldLinkOptionsTextField.setText(fPBWorkspace.resetAndOverrideProperty("LINK.OPTIONS", resource)); //$NON-NLS-1$
			
			PBBldLinkLinkLibrariesLocationTextField.setText(fPBWorkspace.resetAndOverrideProperty("LINK.LIBRARIES", resource)); //$NON-NLS-1$
			
			boolVal = fPBWorkspace.resetAndOverrideProperty("LINK.USER.SPEC.LINK.INST", resource); //$NON-NLS-1$
			if (boolVal.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
			{
				PBBldLinkUseUserLinkInstructionsCheckbox.setSelection(true);
			}
			else
			{
				PBBldLinkUseUserLinkInstructionsCheckbox.setSelection(false);
			}

			PBBldLinkUserSpecifiedLinkInstructionsTextField.setText(fPBWorkspace.resetAndOverrideProperty("LINK.INST", resource)); //$NON-NLS-1$

			PBBldLinkLoadModuleLocationTextField.setText(fPBWorkspace.resetAndOverrideProperty("LINK.LOAD.MODULE", resource)); //$NON-NLS-1$
		}
		// Called last so the base page's default handling runs after the fields are filled.
		super.performDefaults();
	}


	
	/**
	 * Creates and returns a new radio button with the given label.
	 *
	 * @param parent  the parent component
	 * @param label  the label for the new button
	 */
	private Button createRadioButton(Composite parent, String label) {
		Button button = new Button(parent, SWT.RADIO | SWT.LEFT);
		button.setText(label);
		// Each radio button also gets this page as a selection listener, so widgetSelected
		// revalidates it. The closure added by createContents then updates the enabled states.
		button.addSelectionListener(this);
		GridData data = new GridData();
		button.setLayoutData(data);
		return button;
	}

	/**
	 * Notifies that the OK button of this page's container has been pressed.
	 */
	public boolean performOk() {
		IResource resource = (IResource)getElement();
		String retVal1 = "FALSE"; //$NON-NLS-1$
		String retVal2 = "FALSE"; //$NON-NLS-1$
		String retVal3 = "FALSE"; //$NON-NLS-1$
		
		if (PBBldLinkerHEWLButton.getSelection())
		{
			retVal1 = "TRUE"; //$NON-NLS-1$
		}
		// Boolean settings are stored as the strings "TRUE" or "FALSE". Readers compare them with
		// equalsIgnoreCase, so any other stored value reads as false.
		fPBWorkspace.setOverride(resource, "LINK.LE.HEWL", retVal1); //$NON-NLS-1$
		
		if (PBBldLinkerIEWLButton.getSelection())
		{
			retVal2 = "TRUE"; //$NON-NLS-1$
		}
		fPBWorkspace.setOverride(resource, "LINK.LE.OTHER", retVal2); //$NON-NLS-1$
		
		
		// Each text setting calls askForOverride before setOverride for the same key. The two
		// linker flags are written without asking first.
		resUtil.askForOverride(resource,"LINK.LE.FIELD",PBPlugin.getResource("%BldLinkPreferencePage.LinkerOther"));  //$NON-NLS-1$
		fPBWorkspace.setOverride(resource, "LINK.LE.FIELD",PBBldLinkOtherTextField.getText()); //$NON-NLS-1$

		resUtil.askForOverride(resource,"LINK.OPTIONS",PBPlugin.getResource("%BldLinkPreferencePage.LinkOptions"));  //$NON-NLS-1$
		fPBWorkspace.setOverride(resource, "LINK.OPTIONS",PBBldLinkOptionsTextField.getText()); //$NON-NLS-1$

		resUtil.askForOverride(resource,"LINK.LIBRARIES",PBPlugin.getResource("%BldLinkPreferencePage.LinkLibraries"));  //$NON-NLS-1$
		fPBWorkspace.setOverride(resource,"LINK.LIBRARIES",PBBldLinkLinkLibrariesLocationTextField.getText()); //$NON-NLS-1$

		if (PBBldLinkUseUserLinkInstructionsCheckbox.getSelection()) {
			retVal3 = "TRUE";  //$NON-NLS-1$
		}

		// Both the checkbox flag and the instructions text are prompted with the same checkbox
		// label.
		resUtil.askForOverride(resource,"LINK.USER.SPEC.LINK.INST", PBPlugin.getResource("%BldLinkPreferencePage.UseUserLinkInstructions"));  //$NON-NLS-1$
		fPBWorkspace.setOverride(resource, "LINK.USER.SPEC.LINK.INST",retVal3);  //$NON-NLS-1$

		resUtil.askForOverride(resource,"LINK.INST",PBPlugin.getResource("%BldLinkPreferencePage.UseUserLinkInstructions"));  //$NON-NLS-1$
		fPBWorkspace.setOverride(resource, "LINK.INST",	PBBldLinkUserSpecifiedLinkInstructionsTextField.getText());  //$NON-NLS-1$

		resUtil.askForOverride(resource,"LINK.LOAD.MODULE", PBPlugin.getResource("%BldLinkPropertyPage.LoadModuleDataset"));  //$NON-NLS-1$
		fPBWorkspace.setOverride(resource, "LINK.LOAD.MODULE", PBBldLinkLoadModuleLocationTextField.getText());  //$NON-NLS-1$
				
									
		// Always returns true, so the dialog closes whatever was written.
		return true;
	}
	
	/**
	 * Sets a persistent property on the resource.
	 */
	public void setProperty(IResource resource, String name, String value) {
		
		QualifiedName qName = new QualifiedName(PBPlugin.PB_ID, name);
		try {
			// A CoreException is logged at level 4 and the remaining properties are still set.
			resource.setPersistentProperty(qName, value);
		} catch (CoreException e) {
			PBPlugin.writeMsg(4, "*** CoreException setting Property:"+name, e);  //$NON-NLS-1$
		}
	}

	/**
	 * These keys differ from the "LINK.*" keys used by performOk, and they are written as plain
	 * persistent properties under the plugin id.
	 */
	public void setProps(IResource resource) {

		setProperty(resource,"com.ibm.ftt.ui.views.navigator.PBBLDLINKOPTS",      PBBldLinkOptionsTextField.getText()); //$NON-NLS-1$
		if (PBBldLinkEntryTypeCombo != null) {
			setProperty(resource,"com.ibm.ftt.ui.views.navigator.PBBLDLINKENTRYTYPE", PBBldLinkEntryTypeCombo.getText()); //$NON-NLS-1$
		}
		setProperty(resource,"com.ibm.ftt.ui.views.navigator.PBBLDLINKLOADMODLOC",PBBldLinkLoadModuleLocationTextField.getText()); //$NON-NLS-1$
		setProperty(resource,"com.ibm.ftt.ui.views.navigator.PBBLDLINKLIBRARIESLOC",PBBldLinkLinkLibrariesLocationTextField.getText()); //$NON-NLS-1$

		// The checkbox state is stored as "TRUE" or "FALSE".
		if (PBBldLinkUseUserLinkInstructionsCheckbox.getSelection()) {
			setProperty(resource,"com.ibm.ftt.ui.views.navigator.PBBLDLINKUSEUSERLINKINSTRUCTIONS", "TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else {
			setProperty(resource,"com.ibm.ftt.ui.views.navigator.PBBLDLINKUSEUSERLINKINSTRUCTIONS", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		setProperty(resource,"com.ibm.ftt.ui.views.navigator.PBBLDLINKUSERSPECIFIEDLINKINSTRUCTIONS", PBBldLinkUserSpecifiedLinkInstructionsTextField.getText()); //$NON-NLS-1$
	}
	
	public IResource[] xgetMembers(IResource resource) throws CoreException {
		// A file has no members, so it gets an empty array rather than a cast to IContainer.
		if (resource.getType() == IResource.FILE) {
			return new IResource[0];
		}
		IResource[] allMembers = ((IContainer) resource).members(true);
		return allMembers;
	}
			

	public void handleUseUserLinkInstructionsChecked(SelectionEvent e) {
		processCheckboxes();
	}

	public void handleHEWLChecked(SelectionEvent e) {
		processCheckboxes();
	}
	public void handleIEWLChecked(SelectionEvent e) {
		processCheckboxes();
	}
	
	/**
	 * Enables each dependent field only while its controlling checkbox or radio button is
	 * selected.
	 */
	public void processCheckboxes() {
		if (PBBldLinkUseUserLinkInstructionsCheckbox.getSelection()) {
			PBBldLinkUserSpecifiedLinkInstructionsTextField.setEnabled(selectTrue);
		}
		else {
			PBBldLinkUserSpecifiedLinkInstructionsTextField.setEnabled(selectFalse);
		}

		// Only the second linker button controls the extra text field. Selecting the first one
		// disables it.
		if (PBBldLinkerIEWLButton.getSelection()) {
			PBBldLinkOtherTextField.setEnabled(selectTrue);
		}
		else {
			PBBldLinkOtherTextField.setEnabled(selectFalse);
		}
	}
	
	/*
	 * Non-Javadoc.  Validates the page; returns whether its contents are valid.
	 */
	public boolean okToLeave() {
		// Leaving the page is allowed exactly when isValid passes.
		return isValid();
	}
	
	public boolean isValid() {
		boolean result = true; ;
		setErrorMessage( null );
		
		//This is needed to indicate what object we are dealing with.
		IResource resource = (IResource)getElement();
		// Validation runs only when the resource or its project has the 'm' mark. Otherwise the
		// page's valid state is left unchanged and true is returned.
		if( fPBWorkspace.testMark(resource,'m') || fPBWorkspace.testMark(resource.getProject(),'m') ){	

			// The field next to the second linker radio button is required only while that button
			// is selected. processCheckboxes also disables the field while it is not selected.
			if (PBBldLinkerIEWLButton.getSelection()) {
				// The valid, alpha, numeric, whiteSpace and mvsFileName arguments are accepted but
				// not used by validateTextField. Only emptiness and validateEntryField decide the
				// result.
				result &= validateTextField(PBBldLinkOtherTextField,"", true, true, false, false); //$NON-NLS-1$
			}
			// The options field is checked only for the total length of its parameters, not for
			// its characters.
			result &= validateParmLengths(PBBldLinkOptionsTextField);
			
			// Link libraries may be left empty, because the "ifSpecified" variant skips the empty
			// check. The load module field on the next line must not be empty.
			result &= validateTextFieldifSpecified(PBBldLinkLinkLibrariesLocationTextField, "", true, true, true, false); //$NON-NLS-1$
			result &= validateTextField(PBBldLinkLoadModuleLocationTextField, "",true, true, true, false); //$NON-NLS-1$
			
			
			// setValid(false) greys out OK and Apply until a later modify or selection event makes
			// the fields pass again.
			if ( result == true ) {
				setErrorMessage(null);
				setValid(true);
			}
			else {
				setValid(false);
			}
		}
		return result;
	}
	
	/**
	 * Validate a text field to make sure the field is not empty and that its
	 * contents pass the workspace entry field validation. An error message is
	 * set on the page if validation fails.
	 * @param textField A reference to the input text field.
	 * @param valid If specified, a string containing the set of characters allowed.
	 * @param alpha Allow alphabetic characters.
	 * @param numeric Allow numeric characters.
	 * @param whiteSpace Allow whitespace.
	 * @param mvsFileName Whether the field is an MVS file name.
	 * @return true if the field is valid, false otherwise.
	 */
	
	protected boolean validateTextField(Text textField, String valid,
			boolean alpha, boolean numeric, boolean whiteSpace, boolean mvsFileName) {
			boolean result1 = true;
			boolean result2 = true;
			boolean result3 = true;
			boolean result4 = true;

			String curTextStr;

/* get the string */
			curTextStr = textField.getText();

/* test if curTextStr is empty */
			result1 = curTextStr != null && curTextStr.length() > 0 ? true : false;

			if (!result1) {
				setErrorMessage(PBPlugin.getResource("%WizardPage.emptyField")); //$NON-NLS-1$
				return false;
			}
			boolean systemWizard = false;
			int rc = fPBWorkspace.validateEntryField(textField.getText(), systemWizard)	;			
			
			// A non-zero code from validateEntryField means invalid, and the same code selects the
			// message shown.
			if (rc != 0) {	
				setErrorMessage(fPBWorkspace.getPdsValidationErrorMessage(rc));
				return false;
			}
				
		return true;
			}
	
	protected boolean validateTextFieldifSpecified(Text textField, String valid,
			boolean alpha, boolean numeric, boolean whiteSpace, boolean mvsFileName) {
			boolean result1 = true;
			boolean result2 = true;
			boolean result3 = true;

		
			boolean systemWizard = false;
			// There is no empty check here, so an empty string is passed straight to
			// validateEntryField.
			int rc = fPBWorkspace.validateEntryField(textField.getText(), systemWizard);			
			
			if (rc != 0) {	
				setErrorMessage(fPBWorkspace.getPdsValidationErrorMessage(rc));
				return false;
			}
				
		return true;		
		}

	/*
	 * @see SelectionListener.widgetDefaultSelected(SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}

	/*
	 * @see SelectionListener.widgetSelected(SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
		//This is needed to indicate what object we are dealing with.
		IResource resource = (IResource)getElement();
		
		// Uses the same project-or-owning-project mark test as handleEvent before revalidating.
		if (resource instanceof IProject )
		{
			if( fPBWorkspace.testMark(resource,'m') ){
				okToLeave();
			}
		}
		else if( fPBWorkspace.testMark(resource.getProject(),'m') ){
			okToLeave();
		}
	}
	
	/***********************************************************************************
	 * Function:validateParmLengths
	 *          Performs a length test on the link edit options. It makes use of the 
	 *          countLengthOfParms method in PBTextFieldValidationUtil to determine if the 
	 *          option list is too long.
	 * @param textField - text field with the option list in it.
	 *************************************************************************************/
	public boolean validateParmLengths(Text textField) {
		boolean result = true;
		String parmText;

		parmText = textField.getText();

		//Call the util method and pass the boolean result to the calling method.
		result = validationUtil.countLengthOfParms(parmText);
		
		if (result == false) {
			setErrorMessage(PBPlugin.getResource("%PBBaseTabPage.optionsLengthExceeded"));			
		}

		return result;
	}
	
	
}
