package com.ibm.ftt.ui.propertypages.run;

import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;

/**
 * Generic wizard page for the run settings of a project, hosted through a PBRunTabCreator.
 */
public class PBGenericRunSettingsPage extends WizardPage {

	/**
	 * false: not a system's view.
	 */
	private final PBRunTabCreator fTabCreator = new PBRunTabCreator(false);

	protected String sysShortName;

	protected Properties fProperties;

	public PBGenericRunSettingsPage(String pageName) {
		super(pageName);
	}

	public void createControl(Composite parent) {
		setControl(fTabCreator.createControl(parent));
	}

	/**
	 * Returns the run settings in the order the wizards read them: RUNTIME.INBATCH, RUNTIME.DEBUG,
	 * RUNTIME.PROCNAME, RUNTIME.PROCSTEPNAME, RUNTIME.OPTIONS, RUNTIME.ADDITIONALJCL.
	 */
	public Vector getPageProperties() {
		// Reads the shown fields, so createControl must have run. RUNTIME.PROGRAMPARMS is set too
		// but is not in the list.
		Properties settings = fTabCreator.setSystemProperties(new Properties());
		Vector pageProps = new Vector();
		for (String key : new String[] { "RUNTIME.INBATCH", "RUNTIME.DEBUG", "RUNTIME.PROCNAME", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"RUNTIME.PROCSTEPNAME", "RUNTIME.OPTIONS", "RUNTIME.ADDITIONALJCL" }) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			pageProps.addElement(settings.getProperty(key));
		return pageProps;
	}

	/** Shows the run settings of the system with the given short name. */
	public void setSysInfo(String name, String dirName) {
		sysShortName = name;
		// A null or empty name loads nothing and keeps fProperties.
		if (sysShortName != null && !sysShortName.equalsIgnoreCase("")) { //$NON-NLS-1$
			IOSImage system = PBResourceUtils.findSystem(sysShortName, 2);
			MVSFileSubSystem ss = (MVSFileSubSystem) PBResourceUtils.getFileSubSystem(system);
			fProperties = ss.getSystemProperties();
			updateValues(fProperties);
		}
	}

	/**
	 * Before the control exists the values are not shown; setSysInfo still keeps them in
	 * fProperties.
	 */
	public void updateValues(Properties props) {
		if (getControl() != null)
			fTabCreator.initializeSystemPropertyPage(props);
	}
}
