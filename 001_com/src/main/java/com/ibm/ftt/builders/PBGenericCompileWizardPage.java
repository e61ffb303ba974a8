/*
 * Builds a wizard page of compile settings: a one-column stack of labelled single-line text fields
 * and two checkboxes, created in createControl and then filled by initializePage from values that
 * PBBuilderUtil returns under keys made of langPrefix plus a fixed suffix. The XML location field
 * is created and filled only when langPrefix equals the PLI extension resource, compared without
 * case. The getters read the widgets' current contents, and each setter writes into the widgets of
 * the page passed to it. Every widget field is null until createControl has run, so getters,
 * setters and initializePage depend on that call. The page also serves as a label provider that
 * shows a String element as itself, and it offers a content provider with two runtime choices.
 */
package com.ibm.ftt.builders;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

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
 * The page registers itself as the listener on every checkbox (Selection) and text field (Modify),
 * so those events reach handleEvent, whose body is empty.
 */
public class PBGenericCompileWizardPage extends WizardPage implements Listener,ILabelProvider{ 

	private static final String COPY_RIGHT =
		"  Licensed Materials - Property of Sample Vendor, 5724-B67, (C) Copyright Sample Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	protected PBWorkspace fPBWorkspace;
	// // Fields mapping to model attributes//
		
	public Text compileOptionsTextField = null;
	/**
	 * Each text field stays null until createControl builds it.
	 */
	public Text compileListingLocationTextField = null;
	public Text compileObjectDeckLocationTextField = null;
	public Text compileCopyLibrariesLocationTextField = null;
	/**
	 * Created only when langPrefix matches the PLI extension, so this field stays null for any
	 * other prefix.
	 */
	public Text compileXMLLocationTextField = null;
	public Text compileSteplibLocationTextField = null;
	public Button saveCompileObjectDeckCheckbox;
	public Button saveCompileListingCheckbox;

	// // Constants
	protected static final String COMPILE_CHOICES_TITLE = PBPlugin.getResource("%NewPBProjectCBLCompileWizardPage.title");
	protected static final int COMPILE_CHOICES_LIST_MULTIPLIER = 15;
	
	/**
	 * Key prefix for every stored value read in initializePage; the one-argument constructor
	 * uses the COBOL extension, the language this page's title and labels name.
	 */
	String langPrefix=null ;
	/**
	 * Constructor for PBGenericCompileWizardPage
	 */
	public PBGenericCompileWizardPage(String pageName) {
		super(pageName);
		langPrefix=PBPlugin.getResource("%PBResourceNavigator.FileExtCBL");
	}
	
	/**
	 * Constructor for PBGenericCompileWizardPage
	 */
	public PBGenericCompileWizardPage(String pageName,String ext) {
		super(pageName);
		// The extension is stored as given and is used both as the key prefix in initializePage
		// and in the PLI test that decides whether the XML field exists.
		langPrefix=ext;
		
	}

	
	public void addListener(ILabelProviderListener listener) {}
	
	private Button createCheckbox(Composite parent, String text) { //$JL-I18N$
		Button checkbox = new Button(parent, SWT.CHECK);
		checkbox.setText(text);
		// Checkbox selections are delivered to this page's handleEvent.
		checkbox.addListener(SWT.Selection, this);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		checkbox.setLayoutData(data);
		return checkbox;
	}
	
	public void createControl(Composite parent) {
		// initializeValues has an empty body here and runs before any widget exists.
		initializeValues();
		Composite topLevel = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		// With one column each label, field and filler sits on its own row, so every entry is a
		// label row followed by a field row.
		layout.numColumns = 1;
		topLevel.setLayout(layout);
		topLevel.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));
	
		// Add help to page
		WorkbenchHelp.setHelp(topLevel, "com.ibm.ftt.ui.views.navigator.prwp0002");
	          
		// Command compile options
		createLabel(topLevel, PBPlugin.getResource("%PBGenericCompilePreferencePage.compileOptions")); 
		compileOptionsTextField = createTextField(topLevel);
		// The empty filler label adds a blank row between groups.
		createHorizontalFiller(topLevel, 1);
		
		// Save listings checkbox
		saveCompileListingCheckbox = createCheckbox(topLevel, PBPlugin.getResource("%BldCBLCompPreferencePage.SaveCompileListings1"));
		createLabel(topLevel, PBPlugin.getResource("%BldCBLCompPreferencePage.ListingOutputDataset")); 
		compileListingLocationTextField = createTextField(topLevel);
		createHorizontalFiller(topLevel, 1);
		
		// Save objects checkbox
		saveCompileObjectDeckCheckbox = createCheckbox(topLevel, PBPlugin.getResource("%BldCBLCompPreferencePage.SaveObjectDecks"));
		createLabel(topLevel, PBPlugin.getResource("%BldCBLCompPreferencePage.ObjectDeckDataset")); 
		compileObjectDeckLocationTextField = createTextField(topLevel);
		createHorizontalFiller(topLevel, 1);
		
		// Copy libraries
		createLabel(topLevel, PBPlugin.getResource("%BldCBLCompPreferencePage.CopyLibraries")); 
		compileCopyLibrariesLocationTextField = createTextField(topLevel);
		createHorizontalFiller(topLevel, 1);
		
		
		// This test must match the one in initializePage, because only a field created here can be
		// filled there.
		if(langPrefix.equalsIgnoreCase(PBPlugin.getResource("%PBWorkspace.FileExtPLI"))){
			// XML location
			createLabel(topLevel, PBPlugin.getResource("%BldPLICompPreferencePage.XMLLocation")); 
			compileXMLLocationTextField = createTextField(topLevel);
			createHorizontalFiller(topLevel, 1);
		}
		// Compile Steplib
		createLabel(topLevel, PBPlugin.getResource("%BldCBLCompPreferencePage.CompileSteplib")); 
		compileSteplibLocationTextField = createTextField(topLevel);
		
		// setControl comes before initializePage, and initializePage runs last because it writes
		// into every widget created above.
		setControl(topLevel);
		this.initializePage();
	}
	/**
	 * Creates an empty label that fills the given number of columns.
	 */
	private Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label horizontalFiller = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		horizontalFiller.setLayoutData(data);
		
		return horizontalFiller;
	}
	
	/**
	 * Creates a label at the left of the element
	 */
	private Label createLabel(Composite parent, String label) {
		Label newLabel = new Label(parent, SWT.LEFT);
		newLabel.setText(label);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		newLabel.setLayoutData(data);
		return newLabel;
	}
	
	/**
	 * Creates a one line text field
	 */
	private Text createTextField(Composite parent) {
		Text textField = new Text(parent, SWT.BORDER | SWT.SINGLE);
		// Typing in any field sends a Modify event to this page.
		textField.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		textField.setLayoutData(data);
		return textField;
	}	
	/**
	 * Whatever element is asked for, the same two runtime strings come back, copied into an Object
	 * array.
	 */
	protected IStructuredContentProvider getContentProvider() {
		return new WorkbenchContentProvider() {
			public Object[] getChildren(Object element) {
				String[] runtimes = new String[] 
					                 {PBPlugin.getResource("%NewPBProjectCBLCompileWizardPage.runtimeFIRST"),
									  PBPlugin.getResource("%NewPBProjectCBLCompileWizardPage.runtimeSECOND")};
				Object[] result = new Object[runtimes.length];
				System.arraycopy(runtimes, 0, result, 0, runtimes.length);
				return result;
			}
		};
	}
	/**
	 * Multiplies the first font's height by the line count, falling back to 10 when the font has
	 * no data; for example a 9-point font with lines = 15 gives 135.
	 */
	private static int getDefaultFontHeight(Control control,int lines) {
		int viewHeight =10;
		FontData[] viewerFontData = control.getFont().getFontData();
		if (viewerFontData.length > 0)
			viewHeight = viewerFontData[0].getHeight();
		return viewHeight * lines;
	}
	/**
	 * No label has an image.
	 */
	public Image getImage(Object element) {return null;};
	
	/**
	 * Each getter reads the live widget value and works only after createControl has run.
	 */
	public String getPBBldCBLCompileCopyLibrariesLocationTextField() {
		return compileCopyLibrariesLocationTextField.getText();
	}
	
	/**
	 * Works only when the page was built with the PLI prefix, since otherwise the field is null.
	 */
	public String getPBBldCBLCompileXMLLocationTextField() {
		return compileXMLLocationTextField.getText();
	}
	
	public String getPBBldCBLCompileListingLocationTextField() {
		return compileListingLocationTextField.getText();
	}
	
	public String getPBBldCBLCompileObjectDeckLocationTextField() {
		return compileObjectDeckLocationTextField.getText();
	}
	
	public String getPBBldCBLCompileOptionsTextField() {
		return compileOptionsTextField.getText();
	}

	public String getPBBldCBLCompileSteplibLocationTextField() {
		return compileSteplibLocationTextField.getText();
	}

	public boolean getPBBldSaveCBLCompileListingCheckbox() {
		return saveCompileListingCheckbox.getSelection();
	}

	public boolean getPBBldSaveCBLCompileObjectDeckCheckbox() {
		return saveCompileObjectDeckCheckbox.getSelection();
	}

	/**
	 * A non-String element gets an empty label.
	 */
	public String getText(Object element) {
		if (element instanceof String)
			return (String) element;
		else
			return "";
	}
	
	/** (non-Javadoc)
	 * Method declared on Listener.
	 */
	public void handleEvent(Event ev) {
               
	}
	/**
	 * Reads every stored value through a new PBBuilderUtil; with a prefix P the keys are
	 * P+"CompileOpts", P+"Listing", P+"Object", P+"Copy", P+"XML", P+"Steplib", P+"Savelist" and
	 * P+"Saveobj".
	 */
	public void initializePage() {

	   
	   	PBBuilderUtil fUtil= new PBBuilderUtil();
	    String compileOptions=fUtil.get(langPrefix+"CompileOpts");
	    String listingOutputDataset=fUtil.get(langPrefix+"Listing");
	    String objectDeckDataset=fUtil.get(langPrefix+"Object");
	    String copyLibraries=fUtil.get(langPrefix+"Copy");
	    String compileXMLDatasetLocation=fUtil.get(langPrefix+"XML");
	    String compileSteplib=fUtil.get(langPrefix+"Steplib");
	    String saveCompileListingboolean=fUtil.get(langPrefix+"Savelist");
	    String saveObjectDeckboolean=fUtil.get(langPrefix+"Saveobj");
	    boolean saveCompileListing=false;
	    // A checkbox is set only when the stored text equals "TRUE" ignoring case, so "true"
	    // checks it and "yes" or "1" leaves it unchecked.
	    if(saveCompileListingboolean.equalsIgnoreCase("TRUE"))saveCompileListing=true;
	    boolean saveObjectDeck=false;
	   
	    if(saveObjectDeckboolean.equalsIgnoreCase("TRUE"))saveObjectDeck=true;
		
		
	   
		compileOptionsTextField.setText(compileOptions);
		compileListingLocationTextField .setText(listingOutputDataset);
		compileObjectDeckLocationTextField.setText(objectDeckDataset);
		compileCopyLibrariesLocationTextField.setText(copyLibraries);
		if(langPrefix.equalsIgnoreCase(PBPlugin.getResource("%PBWorkspace.FileExtPLI"))){
			// The XML value is read for every prefix but written only when the XML field was
			// created.
			compileXMLLocationTextField.setText(compileXMLDatasetLocation);
		}
		compileSteplibLocationTextField.setText(compileSteplib);
		saveCompileObjectDeckCheckbox.setSelection(saveObjectDeck);
		saveCompileListingCheckbox.setSelection(saveCompileListing);
		 
	}
	
	protected void initializeValues() {}
	/**
	 * Returning true marks every property as affecting the label.
	 */
	public boolean isLabelProperty(Object element, String property) {return true;}
	/**
	 * Listeners are neither added nor removed, so none are kept.
	 */
	public void removeListener(ILabelProviderListener listener) {}
	
	/**
	 * Every setter writes into the widgets of the inst argument, not this page, and inst must
	 * already have run createControl.
	 */
	public void setPBBldCBLCompileCopyLibrariesLocationTextField(PBGenericCompileWizardPage inst, String val) {
		inst.compileCopyLibrariesLocationTextField.setText(val);
	}
	public void setPBBldCBLCompileXMLLocationTextField(PBGenericCompileWizardPage inst, String val) {
		inst.compileXMLLocationTextField.setText(val);
	}
	
	public void setPBBldCBLCompileListingLocationTextField(PBGenericCompileWizardPage inst, String val) {
		inst.compileListingLocationTextField.setText(val);
	}
	public void setPBBldCBLCompileObjectDeckLocationTextField(PBGenericCompileWizardPage inst, String val) {
		inst.compileObjectDeckLocationTextField.setText(val);
	}
	public void setPBBldCBLCompileOptionsTextField(PBGenericCompileWizardPage inst, String val) {
		inst.compileOptionsTextField.setText(val);
	}
	public void setPBBldCBLCompileSteplibLocationTextField(PBGenericCompileWizardPage inst, String val) {
		inst.compileSteplibLocationTextField.setText(val);
	}
	public void setPBBldSaveCBLCompileListingCheckbox(PBGenericCompileWizardPage inst, boolean val) {
		inst.saveCompileListingCheckbox.setSelection(val);
	}
	public void setPBBldSaveCBLCompileObjectDeckCheckbox(PBGenericCompileWizardPage inst, boolean val) {
		inst.saveCompileObjectDeckCheckbox.setSelection(val);
	}
}
