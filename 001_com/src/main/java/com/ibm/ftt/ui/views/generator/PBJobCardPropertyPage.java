package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Properties;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Property page for the job card and generated JCL settings of a resource
 */
public class PBJobCardPropertyPage extends PropertyPage implements Listener, SelectionListener {

	/**
	 *	property page widgets
	 */
	private Text PBBldJobCardTextField;

	/**
	 * Singleton PBWorkspace
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	/**
	 * System under consideration 
	 * */
	protected PBSystem system;

	/**
	 * Select System's properties 
	 * */
	protected Properties fProperties;

	/**
	 * Directory name
	 * */
	protected String dirName;

	private Text PBGenJCLTextField = null;

	protected PBResourceUtils resUtil = PBResourceUtils.getResourceUtils();

	/**
	 * Constructor
	 */
	public PBJobCardPropertyPage() {
		super();
	}

	/**
	 * Creates content of this property page. 
	 * @see org.eclipse.jface.preference.IPreferencePage#createContents(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createContents(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);

		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);

		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(data);

		createLabel(composite, PBPlugin.getResource("%PBJCLJobCardWizardPage.jobCardTitle"));

		PBBldJobCardTextField = createTextEditField(composite);

		createHorizontalFiller(composite, 1);
		createHorizontalFiller(composite, 1);
		createHorizontalFiller(composite, 1);
		createLabel(composite, PBPlugin.getResource("%PBJCLJobCardWizardPage.generatedJCL"));
		PBGenJCLTextField = createTextField(composite);

		createLabel(composite, PBPlugin.getResource("%PBJCLJobCardWizardPage.generatedJCLTip"));

		initializeValues();

		return composite;
	}

	/**
	 * Creates a label of 2 column span
	 * @param parent Container
	 * @param text Text to appear
	 * @return Label
	 */
	private Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);

		GridData data = new GridData();
		data.horizontalSpan = 2;
		data.horizontalAlignment = GridData.FILL;
		label.setLayoutData(data);
		return label;
	}

	/**
	 * Creates a text area, with scroll bars.
	 * @param parent Container
	 * @return Text area
	 */
	private Text createTextEditField(Composite parent) {
		Text text = new Text(parent, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
		text.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		data.widthHint = 150;
		data.heightHint = 100;
		return text;
	}

	/**
	 * Creates a text field with specified container
	 * @param parent Container
	 * @return Text field created
	 */
	private Text createTextField(Composite parent) {
		Text text = new Text(parent, SWT.BORDER | SWT.SINGLE);
		text.addListener(SWT.Modify, this);

		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.verticalAlignment = GridData.CENTER;
		data.grabExcessVerticalSpace = false;
		text.setLayoutData(data);

		return text;
	}

	/**
	 * Insert a horizontal filler label
	 * @param parent Label will appear in the specified container
	 * @param horizontalSpan Span of the filler being created
	 * @return Label providing horizontal padding
	 */
	private Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label label = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);
		return label;
	}

	/**
	 * Initialize private field values for the widgets on this page
	 */
	private void initializeValues() {
		IResource resource = (IResource) getElement();

		PBBldJobCardTextField.setText(fPBWorkspace.getPropertyOrOverride("JOBCARD", resource));

		String jclDS = fPBWorkspace.getPropertyOrOverride("GENERATEDJCL", resource);
		// A null GENERATEDJCL means nothing is stored, so the default location is shown, with its
		// HLQ placeholder replaced by dirName.
		if (jclDS == null) {
			String jclDSLocation = PBPlugin.getResource("%PBJCLJobCardWizardPage.generatedJCLDefault");
			if (jclDSLocation.startsWith("<")) {
				// dirName is set only by performDefaults, so on first display it may still be null
				// when it is passed here.
				jclDSLocation = fPBWorkspace.replaceTempHLQ(jclDSLocation, dirName);
			}
			PBGenJCLTextField.setText(jclDSLocation);
		} else
			PBGenJCLTextField.setText(jclDS);
	}

	/**
	 * Perform OK action
	 * @see org.eclipse.jface.preference.IPreferencePage#performOk()
	 */
	public boolean performOk() {
		IResource res = (IResource) getElement();

		// Both override prompts are shown before either value is written, so the user sees them
		// together ahead of any change.
		resUtil.askForOverride(res, "JOBCARD", PBPlugin.getResource("%PBJCLJobCardWizardPage.jobCardTitle"));
		resUtil.askForOverride(res, "GENERATEDJCL", PBPlugin.getResource("%PBJCLJobCardWizardPage.generatedJCL"));

		fPBWorkspace.setOverride(res, "JOBCARD", PBBldJobCardTextField.getText());

		fPBWorkspace.setOverride(res, "GENERATEDJCL", PBGenJCLTextField.getText());

		return true;
	}

	/**
	 * Restores default values 
	 */
	protected void performDefaults() {

		IResource res = (IResource) getElement();

		if (res instanceof IProject) {

			IProject project = (IProject) res;

			// remote project: look up its system
			if (((Resource)project).isRemoteProject()) {
				// isRemoteRemote(0) marks projects whose system is found through their MVS
				// project; the others encode the system in the name.
				if (((Resource)project).isRemoteRemote(0)) {
					system = fPBWorkspace.findSystemContainingMVSProject((IProject)res);
				}
				else {
					String projName = project.getName();
					// The project name is read as "system.directory". For example "SYS1.USER.WORK"
					// gives system "SYS1" and dirName "USER.WORK"; a name with no dot gives the
					// whole name as system and an empty dirName.
					int dot = projName.indexOf('.');
					String sysName = dot < 0 ? projName : projName.substring(0, dot);
					dirName = dot < 0 ? "" : projName.substring(dot + 1);					
					system = fPBWorkspace.findSystem(sysName);
				}
			}
		}

		if (res instanceof IFolder || res instanceof IFile) {
			IProject resProject = res.getProject();
			
			// remote project: look up its system
			if (((Resource)resProject).isRemoteProject()) {
				if (((Resource)resProject).isRemoteRemote(0)) {
					system = fPBWorkspace.findSystemContainingMVSProject(resProject);
				}
				else {
					String projName = resProject.getName();
					int dot = projName.indexOf('.');
					String sysName = dot < 0 ? projName : projName.substring(0, dot);
					dirName = dot < 0 ? "" : projName.substring(dot + 1);					
					system = fPBWorkspace.findSystem(sysName);
				}
			}
		}

		// system and fProperties persist on the page, so a lookup from an earlier call is reused
		// when this one finds nothing.
		if (system != null)
			fProperties = system.getProperties();

		if (res instanceof IProject) {
			if (fProperties != null) {
				PBBldJobCardTextField.setText(fProperties.getProperty("JOBCARD"));
				// For projects the generated JCL default is shown as is, with its HLQ placeholder
				// left unreplaced, unlike initializeValues.
				PBGenJCLTextField.setText(PBPlugin.getResource("%PBJCLJobCardWizardPage.generatedJCLDefault"));
			} else
				PBBldJobCardTextField.setText("");
		}

		// Folders and files drop their own override and show the inherited value instead of the
		// system defaults.
		if (res instanceof IFolder || res instanceof IFile) {
			PBBldJobCardTextField.setText(fPBWorkspace.resetAndOverrideProperty("JOBCARD", res));

			PBGenJCLTextField.setText(fPBWorkspace.resetAndOverrideProperty("GENERATEDJCL", res));
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
	 */
	public void handleEvent(Event event) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
	}

	/**
	 * Validates page contents
	 * @return true if page validates
	 */
	public boolean validatePage() {

		IResource res = (IResource) getElement();
		boolean isValid = true;

		// Only projects need a job card; folders and files are always valid so they can inherit
		// the value.
		if (res instanceof IProject) {
			String curTextStr = PBBldJobCardTextField.getText();

			isValid = (curTextStr != null && curTextStr.length() > 0);

			if (!isValid) {
				setErrorMessage(PBPlugin.getResource("%WizardPage.emptyField"));
			}
		}
		return isValid;
	}

}
