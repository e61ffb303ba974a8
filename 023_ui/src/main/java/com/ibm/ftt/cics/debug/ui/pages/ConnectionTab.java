/*
 * Builds a launch-configuration tab that edits a workstation IP address and a port and stores both
 * as string attributes of the launch configuration. initializeFrom copies the two attributes into
 * the text fields, performApply writes them back, and setDefaults seeds port 8001 and the address
 * Activator reports. Each edit to either field re-runs the empty-field checks and refreshes the
 * dialog, and the Get IP button refills the address field. A data binding also attaches an IP
 * validator to the address field, with a warning decoration beside it.
 */
package com.ibm.ftt.cics.debug.ui.pages;

import com.ibm.ftt.cics.debug.Activator;
import com.ibm.ftt.cics.debug.CICSDebugTrace;
import com.ibm.ftt.cics.debug.launcher.CICSApplicationLaunchConstants;
import com.ibm.ftt.cics.debug.ui.Messages;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.debug.ui.util.IPAddressValidator;
import com.ibm.ftt.measured.improvement.ui.preferences.WidgetUtil;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Tab for the connection information for the CICS debugger
 * 
 */
public class ConnectionTab extends AbstractLaunchConfigurationTab implements
		CICSApplicationLaunchConstants, ModifyListener,
		SelectionListener {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor. All rights reserved."; //$NON-NLS-1$

	/**
	 * These widgets are null until createControl runs, so initializeFrom, performApply and the
	 * listeners depend on it having run first.
	 */
	private Text workstationIP;
	private Text port;
	private Button getIP;

	public void createControl(Composite parent) {
		Composite composite = WidgetUtil.createComposite(parent, 1, false);

		// Connection Information group
		Group group = WidgetUtil.createGroup(composite, 1,
				Messages.ConnectionTab_0);

		// The IP field, the Get IP button and the port field are laid out in one three-column
		// grid.
		Composite c1 = WidgetUtil.createComposite(group, 3, false);

		// Workstation IP field
		workstationIP = WidgetUtil.createText(c1, Messages.ConnectionTab_1);
		workstationIP.setToolTipText(Messages.ConnectionTab_1_tooltip);
		// Because SWT raises a modify event on setText too, loading values in initializeFrom or
		// from the button also triggers validation through modifyText.
		workstationIP.addModifyListener(this);

		// Get IP button
		getIP = WidgetUtil.createPushButton(c1, Messages.ConnectionTab_4);
		getIP.addSelectionListener(this);

		// Port field
		port = WidgetUtil.createText(c1, Messages.ConnectionTab_2);
		port.setToolTipText(Messages.ConnectionTab_2_tooltip);
		port.addModifyListener(this);

		// Infopop
		PlatformUI.getWorkbench().getHelpSystem()
				.setHelp(composite, "com.ibm.etools.zoside.infopop.cdbg0004"); //$NON-NLS-1$

		setControl(composite);

		// Runs last because the binding and its decoration attach to workstationIP, which must
		// already exist.
		bindValues();

	}

	public String getName() {
		return Messages.ConnectionTab_3;
	}

	public void initializeFrom(ILaunchConfiguration configuration) {

		try {
			// A missing attribute gives an empty string, which doValidation then reports as an
			// error.
			workstationIP.setText(configuration.getAttribute(
					"com.ibm.ftt.cics.debug.workstationip", "")); //$NON-NLS-1$ //$NON-NLS-2$
			port.setText(configuration.getAttribute("com.ibm.ftt.cics.debug.port", "")); //$NON-NLS-1$ //$NON-NLS-2$

		} catch (CoreException e) {
			CICSDebugTrace.trace(this, Trace.NONE, e.getMessage(), e);
		}

	}

	public void performApply(ILaunchConfigurationWorkingCopy configuration) {
		configuration
				.setAttribute("com.ibm.ftt.cics.debug.workstationip", workstationIP //$NON-NLS-1$
						.getText());
		configuration.setAttribute("com.ibm.ftt.cics.debug.port", port.getText()); //$NON-NLS-1$

		// Validation is skipped while the configuration has an empty name.
		if (!configuration.getName().equalsIgnoreCase(""))
			doValidation();
	}

	/**
	 * Checks run in order and the first failure wins: with both fields blank only the IP error
	 * shows. Whitespace-only text counts as empty, and the error is cleared only when both fields
	 * pass. Address format is not checked here; the bound validator handles that.
	 */
	private void doValidation() {
		// workstation IP not empty
		if (workstationIP.getText().trim().equals("")) //$NON-NLS-1$
		{
			this.setErrorMessage(Messages.ConnectionTab_Error_1);
			return;
		}
		// port not empty
		if (port.getText().trim().equals("")) //$NON-NLS-1$
		{
			this.setErrorMessage(Messages.ConnectionTab_Error_2);
			return;
		}
		this.setErrorMessage(null);
	}

	public void setDefaults(ILaunchConfigurationWorkingCopy configuration) {
		// The port is stored as the string "8001", matching the string read in initializeFrom and
		// the string written in performApply.
		configuration.setAttribute("com.ibm.ftt.cics.debug.port", "8001"); //$NON-NLS-1$ //$NON-NLS-2$
		configuration.setAttribute("com.ibm.ftt.cics.debug.workstationip", //$NON-NLS-1$
				Activator.getWorkstationIPAddress());
	}

	public boolean isValid(ILaunchConfiguration launchConfig) {
		return false;
	}

	public void modifyText(ModifyEvent e) {
		doValidation();
		updateLaunchConfigurationDialog();
	}

	/**
	 * Pressing Enter on the button is handled the same way as a click.
	 */
	public void widgetDefaultSelected(SelectionEvent event) {
		widgetSelected(event);
	}

	public void widgetSelected(SelectionEvent event) {
		Object source = event.getSource();
		// Only the Get IP button is handled. The setText call also fires modifyText, so the dialog
		// is refreshed as well as validated.
		if (source == getIP) {
			workstationIP.setText(Activator.getWorkstationIPAddress());
			doValidation();
		}
	}

	/**
	 * Bind values onto GUI
	 */
	private void bindValues() {

		// create the databinding context
		DataBindingContext bindingContext = new DataBindingContext();

		// DECORATORS
		// workstationIP field warning decorator
		ControlDecoration ipAddressDecorator = createDecorator(workstationIP,
				NLS.bind(Messages.ConnectionTab_Warning_1, Activator
						.getWorkstationIPAddress()));

		// DATABINDING

		// workstationIP TARGET TO MODEL
		UpdateValueStrategy update = new UpdateValueStrategy();
		// The validator receives the decorator built above; its warning text names the address
		// Activator returned when the tab was created. The model side is the constant string
		// "dummy", so this binding exists only to run the validator on each target-to-model
		// update, while the null model-to-target strategy leaves the default in place.
		update.setAfterConvertValidator(new IPAddressValidator(
				ipAddressDecorator));

		// observe target (text)
		IObservableValue uiIPAddressObservable = WidgetProperties.text(
				SWT.Modify).observe(workstationIP);

		// observe model (dummy class)
		// the value of the model will always be "dummy"
		IObservableValue ipAddressModelObservable = PojoProperties.value(
				"dummy").observe("dummy"); //$NON-NLS-1$ //$NON-NLS-2$

		// bind!
		bindingContext.bindValue(uiIPAddressObservable,
				ipAddressModelObservable, update, null);
	}

	private ControlDecoration createDecorator(Text text, String message) {
		// The decoration is anchored at the top-left of the text field.
		ControlDecoration controlDecoration = new ControlDecoration(text,
				SWT.TOP | SWT.LEFT);
		controlDecoration.setDescriptionText(message);

		// get the default warning decorator image
		FieldDecoration fieldDecoration = FieldDecorationRegistry.getDefault()
				.getFieldDecoration(FieldDecorationRegistry.DEC_WARNING);

		// The registry's standard warning image is used so the marker matches other warning
		// decorations in the workbench.
		controlDecoration.setImage(fieldDecoration.getImage());
		return controlDecoration;
	}

}
