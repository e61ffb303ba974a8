package com.ibm.ftt.language.bms.propertypages;

import java.util.Properties;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;

import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * Wizard page of the BMS map settings: the procedures-and-steps and JCL substitution tabs, seeded
 * with the properties of the system whose short name it is given.
 */
public class PBGenericBmsSettingsPage extends WizardPage {

	private PBBMSTabCreator fTabCreator = new PBBMSTabCreator(false);

	public PBGenericBmsSettingsPage(String pageName) {
		super(pageName);
	}

	public void createControl(Composite parent) {
		// The tab creator builds the page's whole control.
		setControl(fTabCreator.createControl(parent));
	}

	/** Seeds the tabs with the MVS properties of the named z/OS system. */
	public void setSysInfo(String systemShortName, String dirName) {
		// With no system name the tabs keep their current values.
		if (systemShortName == null || systemShortName.length() == 0)
			return;
		IOSImage system = PBResourceUtils.findSystem(systemShortName, 2);
		// The system's file subsystem must be an MVS one for this cast to hold.
		MVSFileSubSystem subSystem = (MVSFileSubSystem) PBResourceUtils.getFileSubSystem(system);
		fTabCreator.setBaseProps(subSystem.getSystemProperties(), dirName, this);
	}

	/** The BMS properties the tabs hold. */
	public Properties getProperties() {
		return fTabCreator.getRunProperties();
	}
}
