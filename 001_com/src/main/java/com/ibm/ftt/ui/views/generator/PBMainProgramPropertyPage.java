/*
 * Shows and stores, for the selected resource, which main-program language (COBOL, PL/I or
 * assembler) is chosen and the entry-point name for each, kept as the six MAINPROGRAMS.* keys.
 * createContents builds the radio buttons and text fields and then calls initializeValues, which
 * fills them through getPropertyOrOverride on the selected resource. performDefaults finds the
 * owning system from the project, or from the project of a folder or file. For a project it shows
 * that system's properties; for a folder or file it resets the resource's overrides and shows the
 * values that result. performOk writes every widget value back as an override and decorates the
 * resource's image.
 */
package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.ftt.ui.views.navigator.PBProjectViewLabelProvider;

import java.util.Properties;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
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
import org.eclipse.ui.internal.WorkbenchImages;

public class PBMainProgramPropertyPage extends PropertyPage implements Listener{

	private Button pbCOBOLRadioButton;
	private Button pbOtherRadioButton;

	/**
	 * A class which gets the instance of the system level data.
	 * <p>
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	/* System representing the selected project	*/
	protected PBSystem system;

	/* Properties for the selected project	*/
	protected Properties fProperties;

	/**
	 * Directory part found by performDefaults: either the text after the first dot of a local
	 * project name, or the name of the project returned by findIdProject.
	 */
	protected String dirName;
	
	/**
	 * Widgets for each language, assigned in createContents; initializeValues, performDefaults and
	 * performOk all dereference them, so they only work after createContents has run.
	 */
	private Button cobolLangChoiceButton;
	private Button pliLangChoiceButton;
	private Button asmLangChoiceButton;
	private Button otherLangChoiceButton;
	private Text cobolEntryTextField;
	private Text pliEntryTextField;		
	private Text asmEntryTextField;		

	
	/**
	 * This method creates a widget of type composite, add labels and input fields to it.
	 * 
	 * @param parent Composite
	 * @return Control
	 */
	protected Control createContents(Composite parent) {

		 Composite composite = new Composite(parent, SWT.NONE);
		 GridLayout layout1 = new GridLayout();
		 composite.setLayout(layout1);

		 GridData gd = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL);
		 composite.setLayoutData(gd);
		 // Attaches the context help id to the whole page, so F1 anywhere on it opens the same
		 // topic.
		 WorkbenchHelp.setHelp(composite,"com.ibm.ftt.ui.views.navigator.prwp0006");
		 
		 //populate the main program details
		 Composite containerGroup = new Composite(composite, SWT.NONE);
		 GridLayout layout = new GridLayout();
		 // With one column, each radio button, label, text field, separator and filler takes a row
		 // of its own.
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
		 // A fixed width hint of 500 pixels keeps the separator visible, because a separator with
		 // default GridData has almost no width.
		 labelline.setLayoutData(gdline);
		 // An empty label takes up a row and adds vertical space between the language groups.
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
		 
		 // Runs only after all six widget fields are assigned, because initializeValues sets their
		 // selection and text.
		 this.initializeValues();
		 return composite;
	}
	
	/**
	 * All three radio buttons share containerGroup, so SWT lets the user select only one of them;
	 * setSelection called from code does not clear the others.
	 */
	private Button createRadioButton(Composite parent,String label) {
		
		Button button = new Button(parent,SWT.RADIO);
		button.setText(label);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		button.setLayoutData(data);		
		return button;
	}
	
	/**
	 * Each flag is selected only when the value is exactly "TRUE", so "true" leaves the button
	 * unselected, while performDefaults ignores case. A non-null string is expected for every key.
	 */
	private void initializeValues(){
		boolean cobol = false;
		// The page expects to be registered on resources, because getElement is cast to IResource
		// without a check.
		IResource rs = (IResource) getElement();
		String languageChoice = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.COBOL",rs);
		if (languageChoice.equals("TRUE"))
			cobol =true;
		 this.cobolLangChoiceButton.setSelection(cobol);
		 
		 boolean pli =false;
		 this.cobolEntryTextField.setText(this.fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.COBOL.NAME",rs));
		 languageChoice = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.PLI",rs);
		 if (languageChoice.equals("TRUE"))
			 pli = true;
		 this.pliLangChoiceButton.setSelection(pli);
		 this.pliEntryTextField.setText(this.fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.PLI.NAME",rs));
		 
		 boolean asm = false;
		 languageChoice = fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.ASM",rs);
		 if (languageChoice.equals("TRUE"))
			 asm = true;
		 this.asmLangChoiceButton.setSelection(asm);
		 this.asmEntryTextField.setText(this.fPBWorkspace.getPropertyOrOverride("MAINPROGRAMS.ASM.NAME",rs));		 
	}
	/**
	 * This method handles restoring defaults values in the properties page
	 * <p>
	 * @see IPreferencePage
	 */

	public void performDefaults() {
		IResource rs = (IResource) getElement();
		// Is It a project received
		if (rs instanceof IProject && ((Resource)rs).isRemoteProject()) {
			// Is It a remote
			if (((Resource)rs).isRemoteRemote(0)) {
				// Is It a System in the remote project
				system = fPBWorkspace.findSystemContainingMVSProject((IProject)rs);
				// When no system contains the project, both system and dirName keep whatever an
				// earlier call left in them.
				if (system != null) {
					dirName = fPBWorkspace.findIdProject((IProject)rs).getName();
				}
			}
			else {
				//Its I a remote project on a local system
				String projectName = ((IProject)rs).getName();
				// The project name is expected as "<system>.<dir>", e.g. "SYS1.PROJ" gives system
				// "SYS1" and dir "PROJ". If there is no dot, the whole name is the system and
				// dir is empty.
				int j = projectName.indexOf('.');
				// Only the first dot splits the name, so "A.B.C" gives system "A" and dir "B.C".
				String sysName = j < 0 ? projectName : projectName.substring(0,j);
				dirName =  j < 0 ? "" : projectName.substring(j+1);	
				system = fPBWorkspace.findSystem(sysName);
			}
		}	
		
		// Is It a member/data set received
		if (rs instanceof IFolder || rs instanceof IFile) {
			// A folder or file is resolved through its project, with the same remote and local
			// branches as the project case.
			IProject pr = rs.getProject();
			if (((Resource)pr).isRemoteProject()) {
					// Is It a remote
					if (((Resource)pr).isRemoteRemote(0)) {
						// Is It a System in the remote project
						system = fPBWorkspace.findSystemContainingMVSProject(pr);
						if (system != null) {
							dirName  = fPBWorkspace.findIdProject(pr).getName();
						}
					}
					else {
						//Its I a remote project on a local system
						String projectName = pr.getName();
						// Same split as the project case: "SYS1.PROJ" gives system "SYS1" and dir
						// "PROJ".
						int j = projectName.indexOf('.');
						String sysName = j < 0 ? projectName : projectName.substring(0,j);
						dirName =  j < 0 ? "" : projectName.substring(j+1);	
						system = fPBWorkspace.findSystem(sysName);
					}				
			}
		}
		
		// system and fProperties are fields, so if nothing was found on this call they still hold
		// the values from an earlier call.
		if(system!=null)
		{
			this.fProperties = system.getProperties();
		}
		
						  
		// A project shows the system-level values directly and touches no overrides. All six keys
		// must be present, because getProperty returns null for a missing key.
		if (rs instanceof IProject) {
		 if (fProperties != null) {  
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
		else {
			// Without system properties only the radio buttons are cleared; the text fields keep
			// their current text.
			this.cobolLangChoiceButton.setSelection(false);
			this.pliLangChoiceButton.setSelection(false);
			this.asmLangChoiceButton.setSelection(false);
		}
	   }
		
		// For a folder or file every one of the six keys, names included, goes through
		// resetAndOverrideProperty, and the string it returns is what the widget shows.
		if (rs instanceof IFolder || rs instanceof IFile) {		
		 // reset the overrides of the resource and read back the resulting values
		  String langCobol = fPBWorkspace.resetAndOverrideProperty("MAINPROGRAMS.COBOL",rs);
		  String langPli = fPBWorkspace.resetAndOverrideProperty("MAINPROGRAMS.PLI",rs);
		  String langAsm = fPBWorkspace.resetAndOverrideProperty("MAINPROGRAMS.ASM",rs);

		  if(langCobol.equalsIgnoreCase("TRUE"))
			this.cobolLangChoiceButton.setSelection(true);
		  else this.cobolLangChoiceButton.setSelection(false);
			// The name key is reset here, in between the flag updates, so all three flags are
			// reset before any name.
			this.cobolEntryTextField.setText(fPBWorkspace.resetAndOverrideProperty("MAINPROGRAMS.COBOL.NAME",rs));
				
			if(langPli.equalsIgnoreCase("TRUE"))
				this.pliLangChoiceButton.setSelection(true);
			else this.pliLangChoiceButton.setSelection(false);
		 	this.pliEntryTextField.setText(fPBWorkspace.resetAndOverrideProperty("MAINPROGRAMS.PLI.NAME",rs));
			
			if(langAsm.equalsIgnoreCase("TRUE"))
				this.asmLangChoiceButton.setSelection(true);
			else this.asmLangChoiceButton.setSelection(false);
			this.asmEntryTextField.setText(fPBWorkspace.resetAndOverrideProperty("MAINPROGRAMS.ASM.NAME",rs));
		}
	}

	/**
	 * Stores the entered values as overrides on the selected resource and decorates its image.
	 * 
	 * @return  This method always returns <code>true</code>.
	 */
	public boolean performOk() {	 	
		IResource rs = (IResource) getElement();
		// Each flag starts as "FALSE" and is always written, so every key ends up with an explicit
		// override even when its language is not selected.
		String cobol="FALSE";
		String pli = "FALSE";
		String asm = "FALSE";
		
		if(this.cobolLangChoiceButton.getSelection())
			cobol = "TRUE";
		this.fPBWorkspace.setOverride(rs,"MAINPROGRAMS.COBOL", cobol);
		// The entry-point text is stored whether or not its language is selected.
		this.fPBWorkspace.setOverride(rs, "MAINPROGRAMS.COBOL.NAME", this.cobolEntryTextField.getText());
		
		if(this.pliLangChoiceButton.getSelection())
			pli = "TRUE";
		this.fPBWorkspace.setOverride(rs, "MAINPROGRAMS.PLI", pli);
		this.fPBWorkspace.setOverride(rs, "MAINPROGRAMS.PLI.NAME", this.pliEntryTextField.getText());
		
		if(this.asmLangChoiceButton.getSelection())
			asm = "TRUE";
		this.fPBWorkspace.setOverride(rs,"MAINPROGRAMS.ASM",asm);
		this.fPBWorkspace.setOverride(rs,"MAINPROGRAMS.ASM.NAME",this.asmEntryTextField.getText());
		
		// A new label provider is created for each OK press and used only to decorate the
		// resource's image with the descriptor looked up by plugin id.
		PBProjectViewLabelProvider itemLabelProvider = new PBProjectViewLabelProvider();
		ImageDescriptor desc = null;
		desc = WorkbenchImages.getImageDescriptorFromPluginID("com.ibm.ftt.ui.views.navigator",PBPlugin.getResource("%IMG_JLPEX_EDITOR"));
		itemLabelProvider.decorateImage(desc,rs);

		// Returning true lets the dialog accept the values and close.
		return true;	
	}

	private Text createTextField(Composite parent) {
	
		// The field is READ_ONLY, so the user cannot type an entry point here; its text comes only
		// from initializeValues or performDefaults. Modify events go to handleEvent.
		Text text = new Text(parent,SWT.SINGLE|SWT.BORDER|SWT.READ_ONLY);
		text.addListener(SWT.Modify, this);
			
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
	return text;
}
	/**
	 * Returns a blank label that takes horizontalSpan columns and is used only as spacing.
	 */
	private Label createHorizontalFiller(Composite parent,int horizontalSpan) {
		Label filler = new Label(parent,SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		filler.setLayoutData(data);		
		return filler;
	}
	
	private Label createLabel(Composite parent,String label) {
		// SWT.WRAP lets a long translated label break onto several lines instead of widening the
		// column.
		Label l = new Label(parent,SWT.LEFT | SWT.WRAP);
		l.setText(label);
		GridData gd2 = new GridData(GridData.HORIZONTAL_ALIGN_FILL );
		l.setLayoutData(gd2);	
		return l;
	}
	/**
	 * Receives the Modify events of the three text fields and ignores them, so editing does not
	 * change page validity or messages.
	 */
	public void handleEvent(Event arg0) {
	}
}
