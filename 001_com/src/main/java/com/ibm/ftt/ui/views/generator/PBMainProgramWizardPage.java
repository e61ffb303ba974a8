package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs1.WizardNewProjectCreationPage;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Main program selection dialog
 */
public class PBMainProgramWizardPage extends WizardPage implements Listener , ILabelProvider {
	
	/**
	 * Not referenced in code; it exists only to embed the text in the class.
	 */
	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();;
	
	/**
	 * Not used by any code in this class.
	 */
	private static final int SIZING_TEXT_FIELD_WIDTH = 25;
	
	/**
	 * Boolean flags for setting other media on and the default media button on
	 */
	boolean selectFalse = false;
	/**
	 * initializePage uses this flag to preselect COBOL when the page is first created.
	 */
	boolean selectTrue = true;
	
	protected Text systemNameField;
	protected Text userIDField;
	
	/* User ID  */
	protected String fUserID;
	
	/**
	 * This vector is rebuilt on every getPageProperties call, so callers get a fresh vector each
	 * time.
	 */
	protected java.util.Vector pageProps;
	
	/* Main page:  new projecrt creation  */
	protected WizardNewProjectCreationPage mainPage;
	
	/* Properties for the selected project	*/
	protected Properties fProperties;
	
	/* Short name of system representing the selected project	*/
	protected String sysShortName;
		
	/**
	 * otherLangChoiceButton is never created and stays null.
	 */
	private Button cobolLangChoiceButton;
	private Button pliLangChoiceButton;
	private Button asmLangChoiceButton;
	private Button otherLangChoiceButton;
	private Text cobolEntryTextField;
	private Text pliEntryTextField;		
	private Text asmEntryTextField;		
	
	/**
	 * Constructor
	 * @param pageName java.lang.String
	 */
	public PBMainProgramWizardPage(String pageName) {
		super(pageName);
	}
	
	/**
	 * Constructor
	 * @param pageName java.lang.String
	 * @param title java.lang.String
	 * @param titleImage ImageDescriptor
	 */
	public PBMainProgramWizardPage(
		String pageName,
		String title,
		ImageDescriptor titleImage) {
			super(pageName, title, titleImage);
	}
	
	/**
	 * @param pageName String
	 * @param mainPage WizardNewProjectCreationPage
	 */
	public PBMainProgramWizardPage(String pageName, WizardNewProjectCreationPage mainPage) {
		// Delegates to the single-name constructor, then keeps the project creation page for later
		// use.
		this(pageName);	
		this.mainPage = mainPage;
	}
	
	
	/**
	 * @param parent Composite
	 */
	public void createControl(Composite parent) {
		  Composite composite = new Composite(parent, SWT.NONE);
		  GridLayout layout1 = new GridLayout();
		  composite.setLayout(layout1);

		  GridData gd = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL);
		  composite.setLayoutData(gd);
		  // This uses the same help context id as the property page, so both screens share one
		  // help topic.
		  WorkbenchHelp.setHelp(composite,"com.ibm.ftt.ui.views.navigator.prwp0006");
		  
		  //populate the main program details
		 Composite containerGroup = new Composite(composite, SWT.NONE);
		 GridLayout layout = new GridLayout();
		 layout.numColumns = 1;
		 containerGroup.setLayout(layout);
		 GridData gd2 = new GridData(GridData.FILL_HORIZONTAL);
		 containerGroup.setLayoutData(gd2);
		 
		 //Create a button for COBOL main program
		 this.cobolLangChoiceButton = this.createRadioButton(containerGroup,PBPlugin.getResource("%NewSystemMainProgramWizardPage.cobolChoice"));
		 
		 this.createLabel(containerGroup,PBPlugin.getResource("%NewSystemMainProgramWizardPage.entryPointLabel"));
		 this.cobolEntryTextField = this.createTextField(containerGroup);
		 
		 Label labelline = new Label(containerGroup,SWT.SEPARATOR|SWT.HORIZONTAL);
		 GridData gdline = new GridData();
		 gdline.widthHint=500;
		 labelline.setLayoutData(gdline);
		 
		 this.createHorizontalFiller(containerGroup,1);
		 
		 //Create the button for PLI main program
		 this.pliLangChoiceButton = this.createRadioButton(containerGroup,PBPlugin.getResource("%NewSystemMainProgramWizardPage.pliChoice"));
		 this.createLabel(containerGroup,PBPlugin.getResource("%NewSystemMainProgramWizardPage.entryPointLabel"));
		 this.pliEntryTextField = this.createTextField(containerGroup);
		 
		 
		 labelline = new Label(containerGroup,SWT.SEPARATOR|SWT.HORIZONTAL);
		 gdline = new GridData();
		 gdline.widthHint=500;
		 labelline.setLayoutData(gdline);
		 
		 this.createHorizontalFiller(containerGroup,1);
		 
		 //Create the button for ASM main program
		 this.asmLangChoiceButton = this.createRadioButton(containerGroup,PBPlugin.getResource("%NewSystemMainProgramWizardPage.asmChoice"));
		 this.createLabel(containerGroup,PBPlugin.getResource("%NewSystemMainProgramWizardPage.entryPointLabel"));
		 this.asmEntryTextField = this.createTextField(containerGroup);
		 
		 
		 this.createHorizontalFiller(containerGroup,1);
		 
		 		 
		  // initializePage must run after the radio buttons exist, and setControl must come last
		  // so the wizard receives the finished composite.
		  initializePage();
		  setControl(composite);
		 }
		
	
	private Text createTextField(Composite parent) {
		
		// Unlike the property page, these fields are editable because the entry names are typed in
		// here.
		Text text = new Text(parent,SWT.SINGLE|SWT.BORDER);
		text.addListener(SWT.Modify, this);
			
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		return text;
	}
	
	
	
	/**
	 * Receives selection and modify events from the page widgets but does nothing, so page
	 * completion is never updated from them.
	 */
	public void handleEvent(Event e) 
	{
	}

	/**
	 * Returns the image for the label of the given element. The image is owned by the label provider and must not be disposed directly.
	 * To allow null to be passed in as element, the element must be of type object
	 * @param java.lang.Object element
	 * @return org.eclipse.swt.graphics.Image
	 */
	public org.eclipse.swt.graphics.Image getImage(java.lang.Object element) {
		// The ILabelProvider methods are empty stubs: they return no image, no text, and report no
		// label properties.
		return null;
	}
	/**
	 * Returns the text for the label of the given element. To allow null to be passed in as element, the element must be of type object
	 * @param java.lang.Object element
	 * @return java.lang.String
	 */
	public java.lang.String getText(java.lang.Object element) {
		return null;
	}
	/**
	 * Adds a listener to this label provider. Has no effect if an identical listener is already registered.
	 * Label provider listeners are informed about state changes that affect the rendering of the viewer that uses it.
	 * To allow null to be passed in as listener, the listener must be of type ILabelProviderListener
	 * @param org.eclipse.jface.viewers.ILabelProviderListener listener
	 */
	public void addListener(org.eclipse.jface.viewers.ILabelProviderListener listener) {
	}
	/**
	 * Returns whether changes to the given property of the given element would affect the label for that element.
	 * To allow null to be passed in as element, the element must be of type object
	 * @param java.lang.Object element
	 * @param java.lang.String property
	 * @return boolean
	 */
	public boolean isLabelProperty(java.lang.Object element, java.lang.String property) {
		return false;
	}
	/**
	 * Removes a listener to this label provider. Has no affect if an identical listener is not registered.
	 * To allow null to be passed in as listener, the listener must be of type ILabelProviderListener
	 * @param org.eclipse.jface.viewers.ILabelProviderListener listener
	 */
	public void removeListener(org.eclipse.jface.viewers.ILabelProviderListener listener) {
	}
	private Button createRadioButton(Composite parent,String label) {
			
			Button button = new Button(parent,SWT.RADIO);
			button.setText(label);
			// Radio buttons that share one parent already exclude each other in SWT. This listener
			// only forwards the event to the empty handleEvent.
			button.addListener(SWT.Selection,this);
			GridData data = new GridData();
			data.horizontalAlignment = GridData.FILL;
			data.grabExcessHorizontalSpace = true;
			button.setLayoutData(data);		
			return button;
		}

	private Label createHorizontalFiller(Composite parent,int horizontalSpan) {
		Label filler = new Label(parent,SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		filler.setLayoutData(data);		
		return filler;
	}
	
	private Label createLabel(Composite parent,String label) {
		Label l = new Label(parent,SWT.LEFT | SWT.WRAP);
		l.setText(label);
		GridData gd2 = new GridData(GridData.HORIZONTAL_ALIGN_FILL );
		l.setLayoutData(gd2);	
		return l;
	}
	
	/**
	 * Initialize this page for additional entries (main etc...)
	 */
	protected void initializePage() {
		 // COBOL starts out selected. setSysName or updateValues may replace this later.
		 this.cobolLangChoiceButton.setSelection(selectTrue);
	}

	
	/**
	 * This method adds the entered properties to the local Property Vector
	 * <p>
	 * @return  Vector pageProps
	 */
	public Vector getPageProperties() {
		// The order is fixed: COBOL flag, COBOL name, PLI flag, PLI name, ASM flag, ASM name.
		// Callers read the values by position, so changing this order breaks them. The flags are
		// always the upper-case "TRUE" or "FALSE".
		pageProps = new Vector();
		 String cobol="FALSE";
		 String pli = "FALSE";
		 String asm = "FALSE";
		 if(this.cobolLangChoiceButton.getSelection())
			cobol = "TRUE";
		 // This check has an empty body and has no effect.
		 if(this.cobolEntryTextField.getText()!=null){
			
		 }
		  pageProps.addElement(cobol);
		  pageProps.addElement(this.cobolEntryTextField.getText());
		 
		 
		  if(this.pliLangChoiceButton.getSelection())
			pli = "TRUE";
		  pageProps.addElement(pli);
		  pageProps.addElement(this.pliEntryTextField.getText());
		
		  
		  if(this.asmLangChoiceButton.getSelection())
			asm = "TRUE";
		  pageProps.addElement(asm);
		  pageProps.addElement(this.asmEntryTextField.getText());
		  
		return pageProps;
	}
	
	public void setSysName(String sname){
		
		this.sysShortName = sname;
		// A null or empty name leaves the current widget values unchanged. findSystem returning
		// null, or a missing key, would throw a NullPointerException below.
		if(this.sysShortName!=null&&!this.sysShortName.equals("")){
		PBSystem system = this.fPBWorkspace.findSystem(this.sysShortName);
		fProperties = system.getProperties();
		if(fProperties.getProperty("MAINPROGRAMS.COBOL").equalsIgnoreCase("TRUE"))
			this.cobolLangChoiceButton.setSelection(true);
		else this.cobolLangChoiceButton.setSelection(false);
		this.cobolEntryTextField.setText(fProperties.getProperty("MAINPROGRAMS.COBOL.NAME"));
			
		if(fProperties.getProperty("MAINPROGRAMS.PLI").equalsIgnoreCase("TRUE"))
			this.pliLangChoiceButton.setSelection(true);
		else this.pliLangChoiceButton.setSelection(false);
	 	this.pliEntryTextField.setText(fProperties.getProperty("MAINPROGRAMS.PLI.NAME"));
		
		if(fProperties.getProperty("MAINPROGRAMS.ASM").equalsIgnoreCase("TRUE"))
			this.asmLangChoiceButton.setSelection(true);
		else this.asmLangChoiceButton.setSelection(false);
		this.asmEntryTextField.setText(fProperties.getProperty("MAINPROGRAMS.ASM.NAME"));
		}
		
	}
	/**
	 * This does the same as setSysName but takes the properties directly. Every one of the six
	 * keys must be present in prop, or equalsIgnoreCase or setText receives null.
	 */
	public void updateValues(Properties prop){
		if(prop.getProperty("MAINPROGRAMS.COBOL").equalsIgnoreCase("TRUE"))
			this.cobolLangChoiceButton.setSelection(true);
		else this.cobolLangChoiceButton.setSelection(false);
		this.cobolEntryTextField.setText(prop.getProperty("MAINPROGRAMS.COBOL.NAME"));
		
		if(prop.getProperty("MAINPROGRAMS.PLI").equalsIgnoreCase("TRUE"))
			this.pliLangChoiceButton.setSelection(true);
		else this.pliLangChoiceButton.setSelection(false);
	 	this.pliEntryTextField.setText(prop.getProperty("MAINPROGRAMS.PLI.NAME"));
	
		if(prop.getProperty("MAINPROGRAMS.ASM").equalsIgnoreCase("TRUE"))
			this.asmLangChoiceButton.setSelection(true);
		else this.asmLangChoiceButton.setSelection(false);
		this.asmEntryTextField.setText(prop.getProperty("MAINPROGRAMS.ASM.NAME"));
	}
}
