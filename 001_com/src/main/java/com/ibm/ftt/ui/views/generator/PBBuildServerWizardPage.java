/*
 * Wizard page that collects a build server name and a build port, shown as a read-only text field
 * and an editable port combo. createControl builds both widgets, and each later fill method writes
 * into them, so createControl must run first. setSysName fills the page from a named system's
 * properties: the hostname, three port entries and the checked port. updateValues fills it from a
 * given Properties object, and initializePage and initExamplePage set a localized local-server
 * name. Every Modify event on either widget reruns validatePage through handleEvent to set page
 * completion, and getPageProperties reports the two current values in a fixed order.
 */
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs1.WizardNewProjectCreationPage;

/**
 * The ILabelProvider methods are no-ops that return null or false, and Listener is what receives
 * the widgets' Modify events.
 */
public class PBBuildServerWizardPage extends WizardPage implements ILabelProvider, Listener {
	private Text pbBldServerNameTextField;
	private final static int SIZING_TEXT_FIELD_WIDTH = 250;
	protected Combo pbBuildPortsCombo;
	protected Vector pageProps;
	protected WizardNewProjectCreationPage mainPage;
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	protected	Properties fProperties;
	protected String sysShortName;

/**
 * The single empty string makes the combo start with one blank item until a system's ports replace
 * it.
 */
protected String[] pbBuildPorts = new String[]{""};

	public PBBuildServerWizardPage(String pageName) {
		super(pageName);
	}

	/**
	 * Stores the given main page on top of the single-name constructor; nothing on this page reads
	 * it.
	 */
	public PBBuildServerWizardPage(String pageName,
					WizardNewProjectCreationPage mainPage) {
		this(pageName);
		this.mainPage = mainPage;
	}

	public PBBuildServerWizardPage(String pageName, String title,
					ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}

	/**
	 * A one-column grid stacks children in the order they are created: label, server field,
	 * filler, label, port combo, filler. setControl hands the composite to the wizard.
	 */
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(); // Create the layout
		layout.numColumns = 1;
		composite.setLayout(layout); // Attach the layout to the composite
		GridData localLayout = new GridData(GridData.FILL_HORIZONTAL);
		composite.setLayoutData(localLayout);

		createLabel(composite, PBPlugin
						.getResource("%PBBuildServerWizardPage.buildServerName")); //$NON-NLS-1$  //$NON-NLS-2$
		pbBldServerNameTextField = createTextField(composite);

		createHorizontalFiller(composite, 1);

		createLabel(composite, PBPlugin
						.getResource("%PBBuildServerWizardPage.buildServerPorts")); //$NON-NLS-1$  //$NON-NLS-2$
		pbBuildPortsCombo = createCombo(composite, pbBuildPorts);

		createHorizontalFiller(composite, 1);

		setControl(composite);
	}

	public org.eclipse.swt.graphics.Image getImage(Object arg0) {
		return null;
	}

	public String getText(Object arg0) {
		return null;
	}

	/**
	 * Both widgets register this handler for SWT.Modify, and programmatic setText calls in
	 * setSysName, initializePage and updateValues raise it too, so filling the page also
	 * revalidates it.
	 */
	public void handleEvent(Event arg0) {

		// The user has just changed one of the fields.  Do some simple edits to make sure the user
		// hasn't made some simple mistake.

		setPageComplete(this.validatePage());
	}

	public void addListener(org.eclipse.jface.viewers.ILabelProviderListener arg0) {
	}

	public boolean isLabelProperty(Object arg0, String arg1) {
		return false;
	}

	public void removeListener(org.eclipse.jface.viewers.ILabelProviderListener arg0) {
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

	/**
	 * The field is read-only, so its value changes only through code, yet its Modify listener
	 * still drives validation.
	 */
	public Text createTextField(Composite parent) {
		Text text = new Text(parent, SWT.SINGLE | SWT.READ_ONLY);
		text.addListener(SWT.Modify, this);

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		return text;
	}

	/**
	 * Without SWT.READ_ONLY the combo stays editable, so a port that is not in the list can be
	 * typed in. Each array entry becomes one item, in array order.
	 */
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

	/**
	 * A new Vector is built on each call, holding the server name at index 0 and the port text at
	 * index 1, and callers rely on that order.
	 */
	public Vector getPageProperties() {
		this.pageProps = new Vector();
		pageProps.addElement(pbBldServerNameTextField.getText());
		pageProps.addElement(pbBuildPortsCombo.getText());
		return pageProps;
	}

	/**
	 * Needs createControl to have run, since it writes to the server field.
	 */
	public void initializePage(){

		pbBldServerNameTextField.setText(PBPlugin.getResource("%LocalBuildServer"));
	}

	public void initExamplePage(){

		pbBldServerNameTextField.setText(PBPlugin.getResource("%LocalBuildServer"));
	}
	
	/**
	 * Loads the named system's hostname and ports. A null or empty name leaves the page unchanged.
	 * An unknown name makes findSystem's result be dereferenced; a missing port key adds an empty
	 * item and a missing CHECKED key counts as not checked.
	 */
	public void setSysName(String sysName) {
		this.sysShortName = sysName;
		
		if (this.sysShortName != null && this.sysShortName.length() > 0) {
			PBSystem system = fPBWorkspace.findSystem(this.sysShortName);
			fProperties = system.getProperties();
			
			if (pbBldServerNameTextField != null) {
				this.pbBldServerNameTextField.setText(fProperties.getProperty("SYSTEM.HOSTNAME"));
			}
			
			// After removeAll the combo holds exactly the three entries BUILD1.PORT, BUILD2.PORT
			// and BUILD3.PORT in that order. These replace the blank seed item and any ports from
			// a system loaded earlier.
			pbBuildPortsCombo.removeAll();
			if (pbBuildPortsCombo.getItemCount() == 0) {
				pbBuildPortsCombo.add(fProperties.getProperty("BUILD1.PORT", ""));
				pbBuildPortsCombo.add(fProperties.getProperty("BUILD2.PORT", ""));
				pbBuildPortsCombo.add(fProperties.getProperty("BUILD3.PORT", ""));
			}			

			// The flags are tested in order 1, 2, 3, so when several are TRUE the last one sets
			// the combo text. When none is TRUE, no port text is chosen here.
			if ("TRUE".equalsIgnoreCase(fProperties.getProperty("BUILD1.CHECKED")))
				pbBuildPortsCombo.setText(fProperties.getProperty("BUILD1.PORT"));
			
			if ("TRUE".equalsIgnoreCase(fProperties.getProperty("BUILD2.CHECKED")))
				pbBuildPortsCombo.setText(fProperties.getProperty("BUILD2.PORT"));
			
			if ("TRUE".equalsIgnoreCase(fProperties.getProperty("BUILD3.CHECKED")))
				pbBuildPortsCombo.setText(fProperties.getProperty("BUILD3.PORT"));

		}
	}
	/**
	 * The &= operator does not short-circuit, so both fields are always checked. If both fail, the
	 * combo's message is the one shown, because it is set last. The server name is checked with
	 * "." as an extra valid string plus the alpha and numeric flags; the port is checked with the
	 * numeric flag only.
	 */
	protected boolean validatePage() {
		boolean result = true;
		setErrorMessage(null);
		result &= validateTextField(pbBldServerNameTextField,".", true, true, false, false);
		result &= validateComboFields(pbBuildPortsCombo, "", false, true, false, false);
		
		if (result) {
			// all is OK so clear old error message
			this.setErrorMessage(null);
		}

		return result;

	}

	/**
	 * A null field counts as valid. An empty text sets the emptyField message, and otherwise
	 * isAlphaOrNumeric decides, setting the invalidField message on failure.
	 */
	protected boolean validateTextField(Text textField,String valid, boolean alpha, boolean numeric, boolean whiteSpace, boolean mvsFileName){
		boolean isNonEmpty = true;
		boolean isValidText = true;

		if (textField != null) {
			String curTextStr = textField.getText();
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

	/**
	 * Applies the same null, empty and isAlphaOrNumeric rules as validateTextField, but to the
	 * combo's current text.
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

	/**
	 * Reads the override-style keys BUILD.SERVER and BUILD.PORT, not the SYSTEM.HOSTNAME and
	 * BUILDn.PORT keys that setSysName uses.
	 */
	public void updateValues(Properties props){

		this.pbBldServerNameTextField.setText(props.getProperty("BUILD.SERVER"));
		pbBuildPortsCombo.setText(props.getProperty("BUILD.PORT"));
	}
}
