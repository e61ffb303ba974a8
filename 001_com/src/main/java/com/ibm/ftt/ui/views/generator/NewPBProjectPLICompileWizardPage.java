/*
 * Builds a one-column wizard form for PL/I compile settings and fills it from the workspace
 * preference store. The settings are compile options, listing and object-deck output datasets
 * (each with a save checkbox), include libraries, an XML location and a steplib. createControl
 * first creates every widget, then calls initializePage, which reads the preferences and writes
 * the PL/I values into those widgets. The public getters read back whatever the widgets hold at
 * that moment. The page registers itself for Modify and Selection events on every field and
 * checkbox, and also serves as a label provider that shows strings as themselves. A nested content
 * provider supplies two localized runtime choices.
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

/**
 * The ILabelProvider methods keep no state, so one page instance can serve as a label provider for
 * any number of viewers.
 */
public class NewPBProjectPLICompileWizardPage extends WizardPage implements Listener, ILabelProvider {
	private static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    /**
     * Reassigned from PBWorkspaceFactory on each initializePage call.
     */
    protected PBWorkspace fPBWorkspace;
    
    /**
     * All six text fields stay null until createControl runs, so calling a getter earlier throws
     * NullPointerException.
     */
    private Text PBBldPLICompileOptionsTextField = null;
    private Text PBBldPLICompileListingLocationTextField = null;
    private Text PBBldPLICompileObjectDeckLocationTextField = null;
    private Text PBBldPLICompileCopyLibrariesLocationTextField = null;
    private Text PBBldPLICompileXMLLocationTextField = null;
    private Text PBBldPLICompileSteplibLocationTextField = null;    
    private Button PBBldSavePLICompileObjectDeckCheckbox;
    private Button PBBldSavePLICompileListingCheckbox;
    /**
     * Looked up once, when the class loads, through PBPlugin.getResource with a percent-prefixed
     * key.
     */
    protected static final String COMPILE_CHOICES_TITLE = PBPlugin.getResource("%NewPBProjectPLICompileWizardPage.title"); //$NON-NLS-1$
    protected static final int COMPILE_CHOICES_LIST_MULTIPLIER = 15;
	public NewPBProjectPLICompileWizardPage(String pageName) {
		super(pageName);
	}
	public void addListener(ILabelProviderListener listener) {
	}
	/**
	 * The checkbox stretches across its row and sends its Selection events to this page's
	 * handleEvent.
	 */
	private Button createCheckbox(Composite parent, String text) {
		Button button = new Button(parent, SWT.CHECK);
		button.setText(text);
		button.addListener(SWT.Selection, this);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		button.setLayoutData(data);
		return button;
	}
	/**
	 * The widgets must all exist before initializePage runs, because it calls setText and
	 * setSelection on each of them. Moving that call earlier would throw NullPointerException.
	 */
	public void createControl(Composite parent) {
		// Empty in this class; because it is protected, a subclass can override it to prepare
		// values before any widget exists.
		initializeValues();
		Composite composite = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		// With a single column, every label, field, checkbox and filler stacks vertically in the
		// order it is created.
		layout.numColumns = 1;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));
        // Ties the page's help context ID to the composite so context help resolves for the whole
        // page.
        WorkbenchHelp.setHelp(composite, "com.ibm.ftt.ui.views.navigator.prwp0008");
        createLabel(composite, PBPlugin.getResource("%BldPLICompPreferencePage.CompileOptions"));
        PBBldPLICompileOptionsTextField = createTextField(composite);
        // An empty label takes up one grid row, which leaves a visual gap between setting groups.
        createHorizontalFiller(composite, 1);        
        PBBldSavePLICompileListingCheckbox = createCheckbox(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.SaveCompileListings1"));
        createLabel(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.ListingOutputDataset"));
        PBBldPLICompileListingLocationTextField = createTextField(composite);
        createHorizontalFiller(composite, 1);
        PBBldSavePLICompileObjectDeckCheckbox = createCheckbox(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.SaveObjectDecks"));
        createLabel(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.ObjectDeckDataset"));
        PBBldPLICompileObjectDeckLocationTextField = createTextField(composite);
        createHorizontalFiller(composite, 1);        
        createLabel(composite, PBPlugin.getResource("%BldPLICompPreferencePage.IncludeLibraries"));
        PBBldPLICompileCopyLibrariesLocationTextField = createTextField(composite);
        createHorizontalFiller(composite, 1);
        createLabel(composite, PBPlugin.getResource("%PBGenericCompilePreferencePage.XMLLocation"));
        PBBldPLICompileXMLLocationTextField = createTextField(composite);
        createHorizontalFiller(composite, 1);
        createLabel(composite, PBPlugin.getResource("%BldCBLCompPreferencePage.CompileSteplib"));
        // The steplib field is the last row, so no filler follows it.
        PBBldPLICompileSteplibLocationTextField = createTextField(composite);
        setControl(composite);
        initializePage();	   
	}
	/**
	 * The horizontal span is set only for generality; in this page's one-column grid a span of 1
	 * already covers the row.
	 */
	private Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label filler = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		filler.setLayoutData(data);
		return filler;
	}	
	private Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		label.setLayoutData(data);
		return label;
	}
	/**
	 * A bordered single-line field that fills the row width; each edit fires a Modify event to
	 * handleEvent.
	 */
	private Text createTextField(Composite parent) {
		Text text = new Text(parent, SWT.BORDER | SWT.SINGLE);
		text.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		return text;
	}
	/**
	 * Returns a new provider on every call; nothing is cached.
	 */
	protected IStructuredContentProvider getContentProvider() {
		return new com.ibm.ftt.ui.views.generator.NewPBProjectPLICompileWizardPage.CompilationChoicesContentProvider();
	}
	/**
	 * Multiplies the line count by the height of the first FontData, or by 10 when the font
	 * reports none. For example, 15 lines in a 9-point font give 135. The result is in font
	 * points, not pixels.
	 */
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
	/**
	 * Each getter returns the widget's current text, so it reflects user edits. It works only
	 * while the widget exists.
	 */
	public String getPBBldPLICompileCopyLibrariesLocationTextField() {
		return PBBldPLICompileCopyLibrariesLocationTextField.getText();
	}
	public String getPBBldPLICompileXMLLocationTextField() {
		return PBBldPLICompileXMLLocationTextField.getText();
	}	
	public String getPBBldPLICompileListingLocationTextField() {
		return PBBldPLICompileListingLocationTextField.getText();
	}
	public String getPBBldPLICompileObjectDeckLocationTextField() {
		return PBBldPLICompileObjectDeckLocationTextField.getText();
	}
	public String getPBBldPLICompileOptionsTextField() {
		return PBBldPLICompileOptionsTextField.getText();
	}
	public String getPBBldPLICompileSteplibLocationTextField() {
		return PBBldPLICompileSteplibLocationTextField.getText();
	}    
	/**
	 * Returns the live checked state rather than the preference value loaded at start.
	 */
	public boolean getPBBldSavePLICompileListingCheckbox() {
		return PBBldSavePLICompileListingCheckbox.getSelection();
	}
	public boolean getPBBldSavePLICompileObjectDeckCheckbox() {
		return PBBldSavePLICompileObjectDeckCheckbox.getSelection();
	}
	/**
	 * Strings are shown unchanged; any other element, including null, gets an empty label.
	 */
	public String getText(Object element) {
		if (element instanceof String)
			return (String) element;
		return "";
	}
	/**
	 * Every field and checkbox sends events here, but none of them changes page state.
	 */
	public void handleEvent(Event ev) {
	}
	/**
	 * Reads the settings with the IPreferenceStore getters, which return the store default when a
	 * key is absent. That default is an empty string, false or 0 unless one is registered. Only
	 * the pli-prefixed strings and the two pli save flags reach the widgets.
	 */
	public void initializePage() {
		boolean bBldRunBatchSelection;
		boolean bBldDebuggerSelection;
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		IPreferenceStore thePrefs = fPBWorkspace.getPreferenceStore();
		boolean runCICSBatch = thePrefs.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICS");
		boolean runIMSBatch = thePrefs.getBoolean("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMS");	
		// These keys join the prefix and the suffix with no dot, unlike the PBBLD keys. A lookup
		// finds a value only when it is stored under exactly this string.
		String cblCompileOpts = thePrefs.getString("com.ibm.ftt.ui.views.navigatorcblCompileOpts");
		String cblListOutput = thePrefs.getString("com.ibm.ftt.ui.views.navigatorcblListing");
		String cblObjectOutput = thePrefs.getString("com.ibm.ftt.ui.views.navigatorcblObject");
		String cblCopybook = thePrefs.getString("com.ibm.ftt.ui.views.navigatorcblCopy");
		String cblSteplib = thePrefs.getString("com.ibm.ftt.ui.views.navigatorcblSteplib");
		boolean cblSaveListing = thePrefs.getBoolean("com.ibm.ftt.ui.views.navigatorcblSavelist");
		boolean cblSaveObject = thePrefs.getBoolean("com.ibm.ftt.ui.views.navigatorcblSaveobj");	
		String PLICompileOptions = thePrefs.getString("com.ibm.ftt.ui.views.navigatorpliCompileOpts");
		String PLIListingOutputDataset = thePrefs.getString("com.ibm.ftt.ui.views.navigatorpliListing");
		String PLIObjectDeckDataset = thePrefs.getString("com.ibm.ftt.ui.views.navigatorpliObject");
		String PLICopyLibraries = thePrefs.getString("com.ibm.ftt.ui.views.navigatorpliCopy");	
		String PLIXML = thePrefs.getString("com.ibm.ftt.ui.views.navigatorpliXML"); 
		String PLICompileSteplib = thePrefs.getString("com.ibm.ftt.ui.views.navigatorpliSteplib");
		boolean PLISaveCompileListing = thePrefs.getBoolean("com.ibm.ftt.ui.views.navigatorpliSavelist");
		boolean PLISaveObjectDeck = thePrefs.getBoolean("com.ibm.ftt.ui.views.navigatorpliSaveobj");
		String cblLinkOptions = thePrefs.getString("com.ibm.ftt.ui.views.navigator.PBBLDLINKOPTS");
		String cblLinkEntryName = thePrefs.getString("com.ibm.ftt.ui.views.navigator.PBBLDLINKENTRYNAME");
		String cblLinkEntryType = thePrefs.getString("com.ibm.ftt.ui.views.navigator.PBBLDLINKENTRYTYPE");			
		String cblLinkMemberLoc = thePrefs.getString("com.ibm.ftt.ui.views.navigator.PBBLDLINKLOADMODLOC"); 		
		String cblLinkLibrariesLoc = thePrefs.getString("com.ibm.ftt.ui.views.navigator.PBBLDLINKLIBRARIESLOC");					
		String cblGoJCL = thePrefs.getString("com.ibm.ftt.ui.views.navigator.PBBLDGOADDITIONALJCL");		
		// getInt returns 0 when the key is unset, which falls into case 0.
		int runModeChoice = thePrefs.getInt("com.ibm.ftt.ui.views.navigator.PBRUNMODECHOICE");
		// Cases 0 and 1 and every unlisted value select batch. Only 2 selects the debugger, so a
		// stored 5 reaches the default branch and gives batch true, debugger false.
		switch (runModeChoice) {
			case 0: bBldRunBatchSelection = true;
					bBldDebuggerSelection = false;
					break;
			case 1: bBldRunBatchSelection = true;
					bBldDebuggerSelection = false;
				    break;
			case 2: bBldRunBatchSelection = false;
					bBldDebuggerSelection = true;
				    break;
			default: bBldRunBatchSelection = true;
					 bBldDebuggerSelection = false;
		}		
		// Text.setText does not accept null; the preference getters supply an empty string for a
		// missing key, so the call stays valid.
		PBBldPLICompileOptionsTextField.setText(PLICompileOptions);
		PBBldPLICompileListingLocationTextField.setText(PLIListingOutputDataset);		
		PBBldPLICompileObjectDeckLocationTextField.setText(PLIObjectDeckDataset);		
		PBBldPLICompileCopyLibrariesLocationTextField.setText(PLICopyLibraries);		
		PBBldPLICompileXMLLocationTextField.setText(PLIXML);
		PBBldPLICompileSteplibLocationTextField.setText(PLICompileSteplib);		
		// The checkboxes are set after the text fields; both are only set here, and nothing ties a
		// field's enablement to its checkbox.
		PBBldSavePLICompileObjectDeckCheckbox.setSelection(PLISaveObjectDeck);
		PBBldSavePLICompileListingCheckbox.setSelection(PLISaveCompileListing);	
	    
	}
	protected void initializeValues() {
	}
	/**
	 * Returning true tells viewers that a change to any property may change the label, so they
	 * refresh it.
	 */
	public boolean isLabelProperty(Object element, String property) {
		return true;
	}
	/**
	 * Listeners are never stored, so removing one, like adding one, has no effect.
	 */
	public void removeListener(ILabelProviderListener listener) {
	}
	// Supplies the two runtime choices as the children of any element.
	class CompilationChoicesContentProvider extends WorkbenchContentProvider {
		/**
		 * The element argument is ignored; the same two choices are returned for any parent.
		 */
		public Object[] getChildren(Object element) {			
			// The resources are looked up again on each call, so the array is built fresh every
			// time.
			String[] runtimes = { PBPlugin.getResource("%NewPBProjectPLICompileWizardPage.runtimeFIRST"), 
			                      PBPlugin.getResource("%NewPBProjectPLICompileWizardPage.runtimeSECOND")}; 
			Object[] objects = new Object[runtimes.length];			
			// Copying into a true Object[] rather than returning the String[] lets callers store
			// non-String objects in the result without an ArrayStoreException.
			System.arraycopy(runtimes, 0, objects, 0, runtimes.length);
			return objects;
		}
	}
}
