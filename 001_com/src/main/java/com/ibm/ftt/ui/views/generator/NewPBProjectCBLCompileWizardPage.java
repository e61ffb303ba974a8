/*
 * Presents a wizard page of COBOL compile settings: a one-column form with five labelled
 * single-line text fields and two checkboxes. createControl builds the widgets, then calls
 * initializePage, which reads seven values from the workspace preference store and writes them
 * into those widgets. After that, callers read the current entries through the getters or the
 * public fields, and can overwrite them through the setters. The class also serves as a label
 * provider for String elements and offers a content provider that returns two fixed resource
 * strings.
 */
package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.model.WorkbenchContentProvider;

public class NewPBProjectCBLCompileWizardPage extends WizardPage implements
		Listener, ILabelProvider {

	private final static String COPY_RIGHT = "  Licensed Materials - Property of ExampleCo, " //$NON-NLS-1$
			+ "5724-B67, (C) Copyright ExampleCo Corp. 2001, 2002 All rights reserved.  " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or " //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp."; //$NON-NLS-1$

	/**
	 * Set by initializePage rather than at construction; it is used only to reach the preference
	 * store.
	 */
	protected PBWorkspace fPBWorkspace;

	/**
	 * The widget fields are public and stay null until createControl runs, so any getter or setter
	 * called before that throws NullPointerException.
	 */
	public Text PBBldCBLCompileOptionsTextField = null;

	public Text PBBldCBLCompileListingLocationTextField = null;

	public Text PBBldCBLCompileObjectDeckLocationTextField = null;

	public Text PBBldCBLCompileCopyLibrariesLocationTextField = null;

	public Text PBBldCBLCompileSteplibLocationTextField = null;

	public Button PBBldSaveCBLCompileObjectDeckCheckbox;

	public Button PBBldSaveCBLCompileListingCheckbox;

	/**
	 * Resolved once, when the class loads, through PBPlugin.getResource.
	 */
	protected static final String COMPILE_CHOICES_TITLE = PBPlugin
			.getResource("%NewPBProjectCBLCompileWizardPage.title"); //$NON-NLS-1$

	protected static final int COMPILE_CHOICES_LIST_MULTIPLIER = 15;

	public NewPBProjectCBLCompileWizardPage(String pageName) {
		super(pageName);
	}

	/**
	 * The label-provider listener methods keep nothing, so registered listeners are never
	 * notified.
	 */
	public void addListener(ILabelProviderListener _listener) {
	}

	/**
	 * The checkbox stretches across the single column, and its Selection events go to this page's
	 * handleEvent.
	 */
	private Button createCheckbox(Composite parent, String text) {
		Button result = new Button(parent, SWT.CHECK);
		result.setText(text);
		result.addListener(SWT.Selection, this);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		result.setLayoutData(data);
		return result;
	}

	/**
	 * The order of steps matters: the initializeValues hook runs first, then the widgets are
	 * created top to bottom, then setControl, and initializePage runs last because it writes into
	 * every field created here.
	 */
	public void createControl(Composite parent) {
		initializeValues();

		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL
				| GridData.HORIZONTAL_ALIGN_FILL));
		// Attaches the workbench help context to the whole form, so help requested anywhere on the
		// page resolves to this one ID.
		WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0005"); //$NON-NLS-1$
		createLabel(composite,
				PBPlugin
						.getResource("%BldCBLCompPreferencePage.CompileOptions")); //$NON-NLS-1$

		PBBldCBLCompileOptionsTextField = createTextField(composite);
		// An empty label takes one grid cell and acts as vertical spacing between groups in the
		// one-column layout.
		createHorizontalFiller(composite,1);

		PBBldSaveCBLCompileListingCheckbox = createCheckbox(
			composite,
			PBPlugin
					.getResource("%BldCBLCompPreferencePage.SaveCompileListings1")); //$NON-NLS-1$

		createLabel(composite,
				PBPlugin
						.getResource("%BldCBLCompPreferencePage.ListingOutputDataset")); //$NON-NLS-1$

		PBBldCBLCompileListingLocationTextField = createTextField(composite);
		
		createHorizontalFiller(composite,1);

		PBBldSaveCBLCompileObjectDeckCheckbox = createCheckbox(
			composite,
			PBPlugin
					.getResource("%BldCBLCompPreferencePage.SaveObjectDecks")); //$NON-NLS-1$

		createLabel(composite,
				PBPlugin
						.getResource("%BldCBLCompPreferencePage.ObjectDeckDataset")); //$NON-NLS-1$
		PBBldCBLCompileObjectDeckLocationTextField = createTextField(composite);

		 createHorizontalFiller(composite,1);

		createLabel(composite,
				PBPlugin.getResource("%BldCBLCompPreferencePage.CopyLibraries")); //$NON-NLS-1$

		PBBldCBLCompileCopyLibrariesLocationTextField = createTextField(composite);
		
		createHorizontalFiller(composite,1);

		createLabel(composite,
				PBPlugin.getResource("%BldCBLCompPreferencePage.CompileSteplib")); //$NON-NLS-1$
		PBBldCBLCompileSteplibLocationTextField = createTextField(composite);
		// Registers the finished composite as the page's control before initializePage fills the
		// fields.
		setControl(composite);

		initializePage();
	}

	private Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label result = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		result.setLayoutData(data);
		return result;
	}

	private Label createLabel(Composite parent, String text) {
		Label result = new Label(parent, SWT.LEFT);
		result.setText(text);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		result.setLayoutData(data);
		return result;
	}

	/**
	 * A bordered single-line field that fills the column width; its Modify events go to
	 * handleEvent, which does nothing here, so typing does not change page completion.
	 */
	private Text createTextField(Composite parent) {
		Text result = new Text(parent, SWT.SINGLE | SWT.BORDER);
		result.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		result.setLayoutData(data);
		return result;
	}

	/**
	 * getChildren ignores its argument and returns a new two-element Object array of resource
	 * strings on every call, so any element shows the same two children.
	 */
	protected IStructuredContentProvider getContentProvider() {
		return new WorkbenchContentProvider() {
			public Object[] getChildren(Object element) {
				String[] runtime = {
						PBPlugin
								.getResource("%NewPBProjectCBLCompileWizardPage.runtimeFIRST"), PBPlugin //$NON-NLS-1$
								.getResource("%NewPBProjectCBLCompileWizardPage.runtimeSECOND") }; //$NON-NLS-1$
				Object[] returnObjects = new Object[runtime.length];
				System.arraycopy(runtime, 0, returnObjects, 0, runtime.length);
				return returnObjects;
			}
		};
	}

	private static int getDefaultFontHeight(Control control, int lines) {
		FontData[] viewerFontData = control.getFont().getFontData();
		int fontHeight = 10;
		if (viewerFontData.length > 0) {
			fontHeight = viewerFontData[0].getHeight();
		}
		return lines * fontHeight;
	}

	public Image getImage(Object element) {
		return null;
	}

	public String getPBBldCBLCompileCopyLibrariesLocationTextField() {
		return PBBldCBLCompileCopyLibrariesLocationTextField.getText();
	}

	public String getPBBldCBLCompileListingLocationTextField() {
		return PBBldCBLCompileListingLocationTextField.getText();
	}

	public String getPBBldCBLCompileObjectDeckLocationTextField() {
		return PBBldCBLCompileObjectDeckLocationTextField.getText();
	}

	public String getPBBldCBLCompileOptionsTextField() {
		return PBBldCBLCompileOptionsTextField.getText();
	}

	public String getPBBldCBLCompileSteplibLocationTextField() {
		return PBBldCBLCompileSteplibLocationTextField.getText();
	}

	public boolean getPBBldSaveCBLCompileListingCheckbox() {
		return PBBldSaveCBLCompileListingCheckbox.getSelection();
	}

	public boolean getPBBldSaveCBLCompileObjectDeckCheckbox() {
		return PBBldSaveCBLCompileObjectDeckCheckbox.getSelection();
	}

	/**
	 * Strings are shown as themselves, and any other element, including null, gets an empty label.
	 */
	public String getText(Object element) {
		if (element instanceof String) {
			return (String) element;
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * Modify and Selection events from every widget arrive here and are ignored.
	 */
	public void handleEvent(Event event) {
	}

	/**
	 * Fetches the workspace, then copies the stored compile settings into the widgets, so it must
	 * run after createControl. It can be called again later to reset the form to the stored
	 * preferences.
	 */
	public void initializePage() {
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		
		IPreferenceStore preferenceStore = fPBWorkspace.getPreferenceStore();
		
		// For a key with no stored or registered default, the store returns the empty string, or
		// false for the boolean keys, so the fields then start blank and the checkboxes unchecked.
		String CBLCompileOptions = preferenceStore
				.getString("com.ibm.ftt.ui.views.navigatorcblCompileOpts"); //$NON-NLS-1$

		String CBLListingOutputDataset = preferenceStore
				.getString("com.ibm.ftt.ui.views.navigatorcblListing"); //$NON-NLS-1$

		String CBLObjectDeckDataset = preferenceStore
				.getString("com.ibm.ftt.ui.views.navigatorcblObject"); //$NON-NLS-1$

		String CBLCopyLibraries = preferenceStore
				.getString("com.ibm.ftt.ui.views.navigatorcblCopy"); //$NON-NLS-1$


		String CBLCompileSteplib= preferenceStore
				.getString("com.ibm.ftt.ui.views.navigatorcblSteplib"); //$NON-NLS-1$

		boolean CBLSaveCompileListing = preferenceStore
				.getBoolean("com.ibm.ftt.ui.views.navigatorcblSavelist"); //$NON-NLS-1$

		boolean CBLSaveObjectDeck = preferenceStore
				.getBoolean("com.ibm.ftt.ui.views.navigatorcblSaveobj"); //$NON-NLS-1$
		
		PBBldCBLCompileOptionsTextField.setText(CBLCompileOptions);
		PBBldCBLCompileListingLocationTextField.setText(CBLListingOutputDataset);
		PBBldCBLCompileObjectDeckLocationTextField.setText(CBLObjectDeckDataset);
		PBBldCBLCompileCopyLibrariesLocationTextField.setText(CBLCopyLibraries);
		PBBldCBLCompileSteplibLocationTextField.setText(CBLCompileSteplib);
		PBBldSaveCBLCompileObjectDeckCheckbox.setSelection(CBLSaveObjectDeck);
		PBBldSaveCBLCompileListingCheckbox.setSelection(CBLSaveCompileListing);
	
	}

	protected void initializeValues() {
	}

	/**
	 * Returning true tells viewers that a change to any property may change an element's label.
	 */
	public boolean isLabelProperty(Object _element, String _property) {
		return true;
	}

	public void removeListener(ILabelProviderListener _listener) {
	}

	/**
	 * Each setter writes to the widget of the page passed as inst, not to this page, so inst must
	 * already have run createControl.
	 */
	public void setPBBldCBLCompileCopyLibrariesLocationTextField(
			NewPBProjectCBLCompileWizardPage inst, String val) {
		inst.PBBldCBLCompileCopyLibrariesLocationTextField.setText(val);
	}

	public void setPBBldCBLCompileListingLocationTextField(NewPBProjectCBLCompileWizardPage inst, String val) {
		inst.PBBldCBLCompileListingLocationTextField.setText(val);
	}

	public void setPBBldCBLCompileObjectDeckLocationTextField(
			NewPBProjectCBLCompileWizardPage inst, String val) {
		inst.PBBldCBLCompileObjectDeckLocationTextField.setText(val);
	}

	public void setPBBldCBLCompileOptionsTextField(
			NewPBProjectCBLCompileWizardPage inst, String val) {
		inst.PBBldCBLCompileOptionsTextField.setText(val);
	}

	public void setPBBldCBLCompileSteplibLocationTextField(
			NewPBProjectCBLCompileWizardPage inst, String val) {
		inst.PBBldCBLCompileSteplibLocationTextField.setText(val);
	}

	public void setPBBldSaveCBLCompileListingCheckbox(
			NewPBProjectCBLCompileWizardPage inst, boolean val) {
		inst.PBBldSaveCBLCompileListingCheckbox.setSelection(val);
	}

	public void setPBBldSaveCBLCompileObjectDeckCheckbox(
			NewPBProjectCBLCompileWizardPage inst, boolean val) {
		inst.PBBldSaveCBLCompileObjectDeckCheckbox.setSelection(val);
	}

}
