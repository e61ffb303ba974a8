package com.ibm.ftt.zdt.integration.widgets;

import com.ibm.ftt.zdt.integration.Messages;
import com.ibm.ftt.zdt.integration.model.TargetSystem;

import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Shows CP, RAM and deploy directory of one selected target system and writes slider changes
 * straight back into that system.
 */
public class TargetPropertiesForm {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor" + //$NON-NLS-1$
			", 5724-T07" + //$NON-NLS-1$
			", Copyright Sample Vendor 2018" + //$NON-NLS-1$
			" All rights reserved." + //$NON-NLS-1$
			"  US Government Users Restricted Rights" + //$NON-NLS-1$
			" - Use, duplication or disclosure restricted by" + //$NON-NLS-1$
			" GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	private Scale _cpScale;
	private Label _cpScaleLabel;
	private Text _cpScaleText;
	private Scale _ramScale;
	private Label _ramScaleLabel;
	private Text _ramScaleText;
	private Text _deployDirTextField;
	private Label _deployDirTextFieldLabel;
	private Button _browseButton;
	private Button _iplAterDeployCB;
	private Group _group;
	private TargetSystem _currentTarget;
	private boolean _currentEnabled = false;

	/**
	 * Construct target systems form
	 * 
	 * @param parent
	 *            parent composite control
	 * @param style
	 *            the Composite style
	 * @param numColumns
	 *            number of columns in this notebook page
	 * @param modifyListener
	 *            ModifyListener to add to each field
	 */
	public TargetPropertiesForm(Composite parent, int style, int numColumns, Listener modifyListener) {
		_group = new Group(parent, SWT.NONE);

		GridLayout layout = new GridLayout(numColumns, false);
		_group.setLayout(layout);
		_group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Create controls
		_cpScaleLabel = SystemWidgetHelpers.createLabel(_group, Messages.noMnemonic(Messages.LABEL_TEXT_TARGET_CP));

		_cpScale = new Scale(_group, SWT.NONE);

		// The maximum of 8 is only an initial bound; populateDefaults replaces it with the
		// target's CPU maximum.
		_cpScale.setMaximum(8);
		_cpScale.setMinimum(1);
		_cpScale.setIncrement(1);
		_cpScale.setPageIncrement(1);
		_cpScale.setSelection(1);

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		_cpScale.setLayoutData(data);
		_cpScale.pack();

		_cpScaleText = SystemWidgetHelpers.createReadonlyTextField(_group);
		_cpScaleText.setTextLimit(3);
		data = new GridData(GridData.HORIZONTAL_ALIGN_END);
		data.widthHint = 140;
		_cpScaleText.setLayoutData(data);

		_cpScale.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				int sel = _cpScale.getSelection();
				// Assumes a current target: the slider is only enabled once setEnabled(true) has
				// loaded one.
				_currentTarget.setCPU(sel);
				_cpScaleText.setText("" + sel);

			}

		});

		_ramScaleLabel = SystemWidgetHelpers.createLabel(_group, Messages.noMnemonic(Messages.LABEL_TEXT_TARGET_RAM));

		_ramScale = new Scale(_group, SWT.NONE);

		// Like the CP slider, the 32 bound is replaced by the rounded-up RAM maximum of the
		// target.
		_ramScale.setMaximum(32);
		_ramScale.setMinimum(1);
		_ramScale.setIncrement(1);
		_ramScale.setPageIncrement(1);
		_ramScale.setSelection(1);

		_ramScale.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_ramScale.pack();

		_ramScaleText = SystemWidgetHelpers.createReadonlyTextField(_group);
		_ramScaleText.setTextLimit(3);
		data = new GridData(GridData.HORIZONTAL_ALIGN_END);
		data.widthHint = 140;
		_ramScaleText.setLayoutData(data);

		_ramScale.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				int sel = _ramScale.getSelection();
				_ramScaleText.setText("" + sel);
				_currentTarget.setRAM(sel);
			}
		});

		_deployDirTextFieldLabel = SystemWidgetHelpers.createLabel(_group, Messages.noMnemonic(Messages.LABEL_TEXT_TARGET_DIR));
		_deployDirTextField = SystemWidgetHelpers.createTextField(_group, modifyListener);
		_deployDirTextField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_deployDirTextField.setData("directory");
		_deployDirTextField.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				// Guards against writing back while clearAllFields empties the field on disable,
				// which would otherwise store "" in the target.
				if (_currentTarget != null && _currentEnabled) {
					_currentTarget.setDeployDir(_deployDirTextField.getText());
				}
			}
		});

		_browseButton = SystemWidgetHelpers.createBrowseButton(_group,modifyListener);
		_browseButton.setData("browse");
		GridData gd2 = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gd2.widthHint = 160;
		_browseButton.setLayoutData(gd2);

		_iplAterDeployCB = SystemWidgetHelpers.createCheckBox(_group, 2, Messages.LABEL_TEXT_IPL_AFTER_DEPLOY, null);
		_iplAterDeployCB.setSelection(true);

		// Initial setup
		setEnabled(false);
		// Starts disabled and empty with the "no target selected" title until a target is chosen.
		setInput(null);

		// Register context help
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.idz.zdt.cshelp.provzdttestenv");
	}

	/**
	 * Get the CP of the form
	 * @return CP of the form
	 */
	public int getCP() {
		return _cpScale.getSelection();
	}

	/**
	 * Get the RAM of the form
	 * @return RAM of the form
	 */
	public String getRAM() {
		return String.valueOf(_ramScale.getSelection());
	}

	/**
	 * Get the deployment directory of the form
	 * @return deployment directory of the form
	 */
	public String getDeployDir() {
		return _deployDirTextField.getText();
	}

	/**
	 * Set the the CP of the form
	 * @param CP
	 */
	public void setCP(int CP) {
		_cpScale.setSelection(CP);
	}

	/**
	 * Set the RAM of the form
	 * @param RAM
	 */
	public void setRAM(double RAM) {
		// Fractional RAM is rounded up to the whole step of the slider, e.g. 2.5 becomes 3.
		_ramScale.setSelection((int) Math.ceil(RAM));
	}

	/**
	 * Set the deployment directory of the form
	 * @param deployDir
	 */
	public void setDeployDir(String deployDir) {
		_deployDirTextField.setText(deployDir);
	}

	/**
	 * Enables or disables the fields depending on the argument passed in.
	 * 
	 * @param flag
	 *            true if the fields state should be set to enabled
	 */
	public void setEnabled(boolean flag) {
		// Set before populating or clearing, so the directory listener sees the new state while
		// the text changes.
		_currentEnabled = flag;
		_cpScale.setEnabled(flag);
		_ramScale.setEnabled(flag);
		_deployDirTextField.setEnabled(flag);
		_iplAterDeployCB.setEnabled(flag);
		_cpScaleLabel.setEnabled(flag);
		_cpScaleText.setEnabled(flag);
		_ramScaleLabel.setEnabled(flag);
		_ramScaleText.setEnabled(flag);
		_deployDirTextFieldLabel.setEnabled(flag);

		// Populate default values when enabled, otherwise clear the fields

		if (flag) {
			// Requires _currentTarget to be set; setInput assigns it before calling this.
			populateDefaults();
		} else {
			clearAllFields();
		}
	}

	/**
	 * Populate default values for certain textfields of this form
	 */
	private void populateDefaults() {
		int cpu = _currentTarget.getCPU();
		_cpScale.setSelection(cpu);
		// The selection is set before the maximum; a value above the old maximum may be clamped by
		// the slider, while the text still shows the unclamped number.
		_cpScale.setMaximum(_currentTarget.getCPUMAX());
		_cpScaleText.setText("" + cpu);

		// RAM is rounded up the same way as in setRAM, e.g. 1.2 gives 2.
		int ram = (int) Math.ceil(_currentTarget.getRAM());

		_ramScale.setMaximum((int) Math.ceil(_currentTarget.getRAMMAX()));

		_ramScale.setSelection(ram);
		_ramScaleText.setText("" + ram);

		_deployDirTextField.setText(_currentTarget.getDeployDir());
	}

	/**
	 * Clear the values of all the textfields in the form
	 */
	private void clearAllFields() {
		// Sliders go back to their minimum of 1 while their text fields are emptied.
		_cpScale.setSelection(1);
		_cpScaleText.setText("");
		_ramScale.setSelection(1);
		_ramScaleText.setText("");
		_deployDirTextField.setText("");
	}

	/**
	 * Set other groups input
	 * 
	 * @param ts
	 *            target system to load
	 */
	public void setInput(TargetSystem ts) {
		if (ts != null) {

			// Don't refresh if values haven't changed

			if (_currentTarget != ts || _currentEnabled != ts.getEnabled()) {
				_currentTarget = ts;
				String msg = NLS.bind(Messages.GROUP_TARGET_PROPERTIES, ts.getHostName());
				if (!_group.isDisposed()) {
					_group.setText(msg);

					// Enable the fields if this target is enabled

					boolean enabled = ts.getEnabled() && ts.getPopulatedProperties();
					setEnabled(enabled);
				}
			}

		} else {
			// A null input clears the form and drops write-back; _currentTarget keeps the previous
			// system.
			clearAllFields();
			setEnabled(false);
			_group.setText(Messages.GROUP_NO_TARGET_SYSTEM_SELECTED);
		}
	}
}
