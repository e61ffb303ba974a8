// Stand-in for Data Tools' new connection profile wizard (outside code): one page of the profile's name, database,
// JDBC URL, driver class and jars, user, password, vendor and version; Finish creates the profile and connects it.
package org.eclipse.datatools.connectivity.ui.wizards;

import java.io.File;
import java.util.Properties;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.datatools.connectivity.ConnectionProfileException;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.ProfileManager;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class NewConnectionProfileWizard extends Wizard {

	public static final String PROVIDER = "org.eclipse.datatools.connectivity.db.generic.connectionProfile"; //$NON-NLS-1$
	private static final String DB = "org.eclipse.datatools.connectivity.db."; //$NON-NLS-1$

	/** Field labels and the profile property each one sets ("" for the profile's name). */
	private static final String[][] FIELDS = { { "Connection name:", "" }, { "Database:", DB + "databaseName" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			{ "URL:", DB + "URL" }, { "Driver class:", DB + "driverClass" }, { "Driver jars:", "jarList" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			{ "User name:", DB + "username" }, { "Password:", DB + "password" }, { "Vendor:", DB + "vendor" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			{ "Version:", DB + "version" } }; //$NON-NLS-1$ //$NON-NLS-2$

	protected final WizardPage page;
	private final Text[] texts = new Text[FIELDS.length];
	private Button savePassword;
	private IConnectionProfile profile;

	public NewConnectionProfileWizard() {
		setWindowTitle("New Connection Profile"); //$NON-NLS-1$
		page = new WizardPage("connectionProperties") { //$NON-NLS-1$
			public void createControl(Composite parent) {
				Composite composite = new Composite(parent, SWT.NONE);
				composite.setLayout(new GridLayout(2, false));
				for (int i = 0; i < FIELDS.length; i++) {
					new Label(composite, SWT.NONE).setText(FIELDS[i][0]);
					texts[i] = new Text(composite, SWT.BORDER | (FIELDS[i][1].endsWith("password") ? SWT.PASSWORD : 0)); //$NON-NLS-1$
					texts[i].setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
					texts[i].addModifyListener(e -> setPageComplete(texts[0].getText().trim().length() > 0));
				}
				texts[3].setText("org.postgresql.Driver"); //$NON-NLS-1$
				texts[7].setText("DB2 UDB zSeries"); //$NON-NLS-1$
				texts[8].setText("V9 (New-Function Mode)"); //$NON-NLS-1$
				savePassword = new Button(composite, SWT.CHECK);
				savePassword.setText("Save password"); //$NON-NLS-1$
				setControl(composite);
				setPageComplete(false);
			}
		};
		page.setTitle("Connection Parameters"); //$NON-NLS-1$
		page.setDescription("Name the database connection and how to reach it through JDBC."); //$NON-NLS-1$
	}

	public void addPages() {
		addPage(page);
	}

	/** The profile the wizard made, once it finished. */
	public IConnectionProfile getProfile() {
		return profile;
	}

	public boolean performFinish() {
		Properties props = new Properties();
		for (int i = 1; i < FIELDS.length; i++)
			props.setProperty(FIELDS[i][1], texts[i].getText().trim());
		props.setProperty(DB + "savePWD", String.valueOf(savePassword.getSelection())); //$NON-NLS-1$
		props.setProperty(DB + "connectionProperties", ""); //$NON-NLS-1$ //$NON-NLS-2$
		String jars = props.getProperty("jarList"); //$NON-NLS-1$
		props.setProperty("jarList", jars.replace(',', File.pathSeparatorChar)); //$NON-NLS-1$
		try {
			IConnectionProfile created = ProfileManager.getInstance().createProfile(texts[0].getText().trim(), "", PROVIDER, props); //$NON-NLS-1$
			IStatus status = created.connectWithoutJob();
			if (!status.isOK()) {
				ProfileManager.getInstance().deleteProfile(created);
				page.setErrorMessage(status.getMessage());
				return false;
			}
			profile = created;
			return true;
		} catch (ConnectionProfileException e) {
			page.setErrorMessage(e.getMessage());
			return false;
		}
	}
}
