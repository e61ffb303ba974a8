package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Properties;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Property page that shows the build server name and lets the user pick or type a build port for a
 * project, folder or file. The name field is read-only; only the port is edited here and written
 * back as an override.
 */
public class PBBuildServerPropertyPage extends PropertyPage implements Listener, SelectionListener {
	private Text pbBldServerNameTextField;
	private final static int SIZING_TEXT_FIELD_WIDTH = 250;
	protected Combo pbBuildPortsCombo;
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	protected PBSystem system;
	protected Properties fProperties;
	protected String dirName;

	protected PBResourceUtils resUtil = PBResourceUtils.getResourceUtils();

	protected Control createContents(Composite parent) {

		// Seed item so the combo holds exactly one entry before system ports are added; the
		// getItemCount() == 1 checks below rely on this.
		String[] pbBuildPorts = new String[]{""};
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(); // Create the layout
		layout.numColumns = 1;
		composite.setLayout(layout); // Attach the layout to the composite
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING));

		createLabel(composite, PBPlugin.getResource("%PBBuildServerWizardPage.buildServerName"));
		pbBldServerNameTextField = createTextField(composite);
		createHorizontalFiller(composite, 1);

		createLabel(composite, PBPlugin.getResource("%PBBuildServerWizardPage.buildServerPorts"));
		pbBuildPortsCombo = createCombo(composite, pbBuildPorts);

		createHorizontalFiller(composite, 1);

		// Must run after both widgets exist, since it writes into the text field and the combo.
		initializeValues();
		return composite;
	}

	public Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label label = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);
		return label;
	}

	public Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);

		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		label.setLayoutData(data);
		return label;
	}

	public Combo createCombo(Composite parent, String[] list) {
		Combo combo = new Combo(parent, SWT.BORDER);
		combo.addListener(SWT.Modify, this);

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		combo.setLayoutData(data);
		for (int i = 0; i < list.length; i++) {
			combo.add(list[i]);
		}
		return combo;
	}

	public Text createTextField(Composite parent) {
		Text text = new Text(parent, SWT.SINGLE | SWT.READ_ONLY);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		return text;

	}
	/**
	 * Resolves the owning system, fills the port list once, then shows the current value or
	 * override for this resource. If no system is found, fProperties stays null and only the
	 * override values are shown.
	 */
	private void initializeValues() {
		IResource resource = (IResource) getElement();
		IProject projForDir = null;

		// A project resolves its system directly; a folder or file goes through its project below.
		// Non-remote projects leave system null.
		if (resource instanceof org.eclipse.core.resources.IProject) {
			if (((Resource) resource).isRemoteProject()) {
				// get the zRemote parent based on if we are zRemote/Remote
				if (((Resource) resource).isRemoteRemote(0)) {
					// zRemote parent is system and get system properties
					system = fPBWorkspace.findSystemContainingMVSProject((IProject) resource);
				} else {

					// The project name is expected as "<system>.<rest>", e.g. "SYS1.APP" gives
					// system "SYS1". A name with no dot is taken whole as the system name.
					String projName = ((IProject) resource).getName();
					int dot = projName.indexOf('.');
					String sysName = dot < 0 ? projName : projName.substring(0, dot);
					system = fPBWorkspace.findSystem(sysName);
				}
			}
		}
		//	If the selection is on a folder or file, get the folder or file properties
		//   using their zRemote project properties.
		if ((resource instanceof org.eclipse.core.resources.IFolder) ||
			(resource instanceof org.eclipse.core.resources.IFile)) {
			projForDir = ((org.eclipse.core.resources.IResource) resource).getProject();

			// get the zRemote parent based on if we are zRemote/Remote
			if (((Resource) projForDir).isRemoteProject()) {
				if (((Resource) projForDir).isRemoteRemote(0)) {
					// zRemote parent is system and we get system properties
					system = fPBWorkspace.findSystemContainingMVSProject(projForDir);
				} else {
					String projName = ((IProject) projForDir).getName();
					int dot = projName.indexOf('.');
					String sysName = dot < 0 ? projName : projName.substring(0, dot);
					system = fPBWorkspace.findSystem(sysName);
				}
			}
		}
		// now we have to load properties from the system file
		if (system != null) {
			fProperties = system.getProperties();
		}
		if ((fProperties != null) ) {
			// Only add the three ports when the combo still holds just the seed entry, so
			// reopening does not append them again. A missing port key adds an empty item.
			if (pbBuildPortsCombo.getItemCount() == 1) {
				pbBuildPortsCombo.add(fProperties.getProperty("BUILD1.PORT", ""));
				pbBuildPortsCombo.add(fProperties.getProperty("BUILD2.PORT", ""));
				pbBuildPortsCombo.add(fProperties.getProperty("BUILD3.PORT", ""));
			}
		}

		// Shown values come from the resource's override when one exists, so they can differ from
		// the system defaults loaded above.
		pbBldServerNameTextField.setText(fPBWorkspace.getPropertyOrOverride("BUILD.SERVER", resource));
		pbBuildPortsCombo.setText(fPBWorkspace.getPropertyOrOverride("BUILD.PORT", resource));

	}

	/**
	 * Asks about overriding the port first, then stores both fields as overrides on this resource.
	 * Always returns true, so the page never blocks closing.
	 */
	public boolean performOk() {
		IResource resource = (IResource) getElement();
		resUtil.askForOverride(resource, "BUILD.PORT", PBPlugin.getResource("%PBBuildServerWizardPage.buildServerPorts"));
		
		fPBWorkspace.setOverride(resource,"BUILD.SERVER", pbBldServerNameTextField.getText());
		fPBWorkspace.setOverride(resource, "BUILD.PORT", pbBuildPortsCombo.getText());

		return true;
	}

	/**
	 * Restore Defaults: a project takes its values from the system file, and a folder or file
	 * resets to its inherited value. Also records the part of the project name after the first dot
	 * in dirName.
	 */
	protected void performDefaults() {
		IProject projForDir = null;
		IResource resource = (IResource) getElement();
		if (resource instanceof org.eclipse.core.resources.IProject) {
			if (((Resource) resource).isRemoteProject()) {
				// get the zRemote parent based on if we are zRemote/Remote
				if (((Resource) resource).isRemoteRemote(0)) {
					// zRemote parent is system and get system properties
					system = fPBWorkspace.findSystemContainingMVSProject((IProject) resource);
				} else {
					String projName = ((IProject) resource).getName();
					int dot = projName.indexOf('.');
					String sysName = dot < 0 ? projName : projName.substring(0, dot);
					// For "SYS1.APP", dirName becomes "APP".
					dirName = dot < 0 ? "" : projName.substring(dot + 1);
					system = fPBWorkspace.findSystem(sysName);
				}
			}
		}
		//	If the selection is on a folder or file, get the folder or file properties
		//   using their zRemote project properties.
		if ((resource instanceof org.eclipse.core.resources.IFolder) ||
			(resource instanceof org.eclipse.core.resources.IFile)) {
			projForDir = resource.getProject();

			// get the zRemote parent based on if we are zRemote/Remote
			if (((Resource) projForDir).isRemoteProject()) {
				if (((Resource) projForDir).isRemoteRemote(0)) {
					// zRemote parent is system and we get system properties
					system = fPBWorkspace.findSystemContainingMVSProject(projForDir);
				} else {
					String projName = ((IProject) projForDir).getName();
					int dot = projName.indexOf('.');
					String sysName = dot < 0 ? projName : projName.substring(0, dot);
					dirName = dot < 0 ? "" : projName.substring(dot + 1);
					system = fPBWorkspace.findSystem(sysName);
				}
			}
		}
		// now we have to load properties from the system file
		if (system != null) {
			fProperties = system.getProperties();
		}

		if (resource instanceof org.eclipse.core.resources.IProject) {
			if (fProperties != null) {
				// The null check guards the case where the controls have not been created yet.
				if(pbBldServerNameTextField != null){
					pbBldServerNameTextField.setText(fProperties.getProperty("SYSTEM.HOSTNAME"));
				}
				if (pbBuildPortsCombo.getItemCount() == 1) {
					pbBuildPortsCombo.add(fProperties.getProperty("BUILD1.PORT", ""));
					pbBuildPortsCombo.add(fProperties.getProperty("BUILD2.PORT", ""));
					pbBuildPortsCombo.add(fProperties.getProperty("BUILD3.PORT", ""));
				}

				// The checked flags are tested in order 1, 2, 3, so if several are TRUE the last
				// one wins. A missing CHECKED key counts as not checked.
				if ("TRUE".equalsIgnoreCase(fProperties.getProperty("BUILD1.CHECKED"))) {
					pbBuildPortsCombo.setText(fProperties.getProperty("BUILD1.PORT"));
				}
				if ("TRUE".equalsIgnoreCase(fProperties.getProperty("BUILD2.CHECKED"))) {
					pbBuildPortsCombo.setText(fProperties.getProperty("BUILD2.PORT"));
				}
				if ("TRUE".equalsIgnoreCase(fProperties.getProperty("BUILD3.CHECKED"))) {
					pbBuildPortsCombo.setText(fProperties.getProperty("BUILD3.PORT"));
				}
			} else {
				// With no system properties, a project falls back to the local build server label
				// and an empty port, which then fails validation because the field is empty.
				pbBldServerNameTextField.setText(PBPlugin.getResource("%LocalBuildServer"));
				pbBuildPortsCombo.setText("");
			}
		}
		// now we have to load properties for folder from the folder file
		// and properties for file from the file file
		if ((resource instanceof org.eclipse.core.resources.IFolder) ||
			(resource instanceof org.eclipse.core.resources.IFile)) {
			// resetAndOverrideProperty is given the resource, so the value comes from that
			// resource's own property rather than the system defaults.
			pbBldServerNameTextField.setText(fPBWorkspace.resetAndOverrideProperty("BUILD.SERVER", resource));
			pbBuildPortsCombo.setText(fPBWorkspace.resetAndOverrideProperty("BUILD.PORT", resource));
		}
	}

	/**
	 * Every Modify on the port combo revalidates, which toggles page validity and the error
	 * message.
	 */
	public void handleEvent(Event event) {
		this.okToLeave();
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}

	public void widgetSelected(SelectionEvent e) {
		this.okToLeave();
	}

	public boolean okToLeave() {
		return (this.isValid());
	}

	/**
	 * The port must be non-empty and numeric only: no letters, no whitespace, no extra allowed
	 * characters.
	 */
	public boolean isValid() {
		boolean result = true;
		// Clear first so a message from an earlier check does not stay after the input is fixed.
		setErrorMessage(null);
		result &= validateComboFields(pbBuildPortsCombo, "", false, true, false, false);
		if (result) {
			// all is OK so clear old error message
			this.setErrorMessage(null);
			setValid(true);
		} else {
			setValid(false);
		}

		return result;
	}

	/**
	 * Empty text reports the empty-field message; otherwise the text is checked by character
	 * class. A null combo counts as valid.
	 */
	protected boolean validateComboFields(Combo comboField, String valid, boolean alpha, boolean numeric, boolean whiteSpace, boolean mvsFileName){
		boolean isNonEmpty = true;
		boolean isValidText = true;

		if (comboField != null) {
			String curTextStr = comboField.getText();
			isNonEmpty = (curTextStr != null && curTextStr.length() > 0);
			if (!isNonEmpty) {
				setErrorMessage(PBPlugin.getResource("%WizardPage.emptyField"));

			} else {
				isValidText = fPBWorkspace.isAlphaOrNumeric(curTextStr, valid, alpha, numeric, whiteSpace, mvsFileName);
				if (!isValidText) {
					setErrorMessage(PBPlugin.getResource("%WizardPage.invalidField"));
				}
			}
		}

		return isNonEmpty && isValidText;

	}
}
