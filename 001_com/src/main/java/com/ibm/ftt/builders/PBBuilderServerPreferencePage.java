/*
 * Builds a preference page where the user enters host and port values for two build servers (the
 * first and third of three server slots, since index 1 is skipped) and can test each one. The
 * constructor creates option objects in a fixed order: host, port and test button per active
 * server. createContents builds the controls in that same order, and testButton relies on it to
 * map a button to its fields. Values are loaded from the plug-in preference store when the
 * controls are built and again when the page is shown after being hidden. They are written back on
 * OK and cleared on defaults. Each test runs the external client command and appends its output to
 * a read-only text area.
 */
package com.ibm.ftt.builders;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class PBBuilderServerPreferencePage extends PreferencePage implements
		IWorkbenchPreferencePage, IBuilderConstants
{
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, (C) Copyright Example Vendor Corp. All rights reserved."
			+ "  Use, duplication or disclosure restricted by contract with Example Vendor Corp.";

	public final static String KEY_DESC = "%PBBuilderServersPreferencePage.desc"; //$NON-NLS-1$
	public final static String KEY_MASTER = "%PBBuilderServersPreferencePage.generateXml "; //$NON-NLS-1$

	public final static String[] KEY_BUILD_SERVERS = {
			"%PBBuilderServersPreferencePage.MVS.Server",
			"%PBBuilderServersPreferencePage.USS.Server",
			"%PBBuilderServersPreferencePage.WKS.Server" };
	String user = ""; //id, pw not required
	String password = "";
	/**
	 * Command prefix for every test run; parms is appended to it, so the trailing space here and
	 * the leading space in parms give two spaces, which Runtime.exec's whitespace tokenizing
	 * ignores.
	 */
	String client = "ccubldc ";
	String parms = " -version";

	/**
	 * Output of the most recent execute call, kept between the version query and the server test
	 * in testButton.
	 */
	String results = null;
	/**
	 * Process started by the latest execute call; execute passes it to the timeout thread and
	 * destroys it after reading.
	 */
	Process process = null;

	public final static String KEY_SERVER_URL = "%PBBuilderServersPreferencePage.serverUrl"; //$NON-NLS-1$
	public final static String KEY_SERVER_PORT = "%PBBuilderServersPreferencePage.serverPort"; //$NON-NLS-1$
	public final static String KEY_SERVER_BUILD_LOCATION = "%PBBuilderServersPreferencePage.buildLocation"; //$NON-NLS-1$
	public final static String KEY_SERVER_BUILD_PROCLIB = "%PBBuilderServersPreferencePage.MvsProcLib"; //$NON-NLS-1$
	public final static String KEY_SERVER_TEST = "%PBBuilderServersPreferencePage.serverTest"; //$NON-NLS-1$

	protected PBCheckOption master;
	protected IPreferenceStore options;

	/**
	 * Set while the page is hidden so setVisible reloads stored values only on a hidden-to-shown
	 * change.
	 */
	protected boolean wasHidden = false;

	protected static final String PLUGIN_ID = "com.ibm.ftt.builders.PBBuilderServerPreferencePage";

	protected Vector fCheckOptions = new Vector();
	/**
	 * Holds two PBTextOption entries per active server, host then port, so button i's fields sit
	 * at indices 2i and 2i+1.
	 */
	protected Vector fTextOptions = new Vector();
	/**
	 * One PBButton per active server, in the same order as the server groups.
	 */
	protected Vector fTestButtons = new Vector();
	/** Array specifying names of MVS, USS, Windows Servers */
	protected String[] fServers = { PBPlugin
			.getResource("%PBBuilderServersPreferencePage.Servers1"), PBPlugin
			.getResource("%PBBuilderServersPreferencePage.Servers2"), PBPlugin
			.getResource("%PBBuilderServersPreferencePage.Servers3") };
	protected Text fResultText;

	public PBBuilderServerPreferencePage()
	{

		super();
		setDescription(PBPlugin.getResource("%PBBuilderServersPreferencePage.desc")); //$NON-NLS-1$
		// Only j = 0 and j = 2 run, giving four text options and two buttons.
		for (int j = 0; j < 3; j++)
		{
			if (j != 1) // skip USS server
				initializeOptions(j);
		}
	}

	private Composite createComposite(Composite parent, int numColumns)
	{
		Composite composite = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		composite.setLayout(layout);
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(data);
		return composite;
	}

	protected Control createContents(Composite parent)
	{
		Composite container = new Composite(parent, SWT.NONE);
		WorkbenchHelp.setHelp(container,"com.ibm.ftt.ui.views.navigator.prpf0001"); 
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		int indexTextOption = 0;
		int indexTestButton = 0;
		// Must visit servers in the constructor's order, because the controls are taken from the
		// vectors by running indices rather than by key.
		for (int j = 0; j < 3; j++)
		if (j != 1) // skip USS server
		{
			Group group = new Group(container, SWT.SHADOW_ETCHED_IN);
			layout = new GridLayout();
			layout.numColumns = 2;
			group.setLayout(layout);
			GridData gd = new GridData(GridData.GRAB_HORIZONTAL
					| GridData.VERTICAL_ALIGN_BEGINNING
					| GridData.HORIZONTAL_ALIGN_FILL);
			group.setLayoutData(gd);
			group.setText(PBPlugin.getResource(KEY_BUILD_SERVERS[j]));
			// Two text options per group, host then port, matching initializeOptions.
			for (int i = 0; i < 2; i++)
			{
				PBTextOption textOption = (PBTextOption) fTextOptions
						.elementAt(indexTextOption++);
				textOption.createControl(group);
			}
			PBButton testButton = (PBButton) fTestButtons
					.elementAt(indexTestButton++);
			testButton.createControl(group);
			initializeButtonListener(testButton);
		}

		//separate results out
		Group outputGroup = new Group(parent, SWT.NONE);
		// The output group is added to parent, not container, so it sits beside the server groups'
		// container.
		outputGroup.setText(PBPlugin
				.getResource("%PBBuilderServersPreferencePage.testOutput"));
		outputGroup.setLayout(new GridLayout());
		fResultText = new Text(outputGroup, SWT.MULTI | SWT.BORDER
				| SWT.READ_ONLY | SWT.H_SCROLL | SWT.V_SCROLL);
		GridData dataRT = new GridData();
		dataRT.horizontalAlignment = GridData.FILL;
		dataRT.grabExcessHorizontalSpace = true;
		dataRT.verticalAlignment = GridData.FILL;
		dataRT.grabExcessVerticalSpace = true;
		dataRT.heightHint = 100;
		dataRT.widthHint = 500;
		fResultText.setLayoutData(dataRT);

		// Values are loaded only after createControl has run for every text option, so each option
		// has a control to receive its value.
		initializeValues(options);

		return container;

	}

	protected IPreferenceStore doGetPreferenceStore()
	{
		// Caches the plug-in store in options, which performOk and updateValues use later.
		options = ((AbstractUIPlugin) PBPlugin.getDefault())
				.getPreferenceStore();
		return options;
	}

	public String execute(String command, String user, String password)
	{
		// Stays -1 on every path that returns output; only the no-output path sets it to -2.
		int rc = -1;
		InputStream inputStream = null;
		password = ""; // the password is never passed on
		try
		{
			PBPlugin.writeMsg(7,
					"*** Attempt: " + command + "*******");
			// run command
			process = Runtime.getRuntime().exec(command + " " + password);
			// Get the input stream
			inputStream = process.getInputStream();
		}
		catch (IOException ioe)
		{
			PBPlugin.writeMsg(4,
					"*** run execution, IOException ", ioe);
			// The exception text is returned as if it were command output, so testButton shows it
			// in the result area.
			return ioe.getMessage();
		}

		int limit = 2000; // up to limit bytes of output
		byte[] bytes = new byte[limit];
		int len = -1;
		try
		{
			//start timer killing process if it doesn't terminate
			new PBServerTimeOut(process).start();
			// Reads continue until 2000 bytes are held or the stream ends. Output after that is
			// dropped when the process is destroyed.
			len = inputStream.read(bytes, 0, limit);
			while (len > -1 && len < limit)
			{
				int n = inputStream.read(bytes, len, limit - len);
				if (n < 0)
					break;
				len += n;
			}
			// The process is destroyed right after reading, whether or not it has finished.
			process.destroy();
			PBPlugin.writeMsg(7, "*** " + command + " done, rc: "
					+ rc + ", len: " + len);
			// len is -1 only when the first read hit end of stream at once, and then control falls
			// through to the return-code message.
			if (len > -1)
			{
				PBPlugin.writeMsg(7, "*** run output: "
						+ new String(bytes, 0, len));
				return new String(bytes, 0, len);
			}
		}
		catch (IOException ioe)
		{
			PBPlugin.writeMsg(4,
					"*** Build exec received IOException transferring output.",
					ioe);
			return ioe.getMessage();
		}
		rc = -2; // no output was read
		return "exec return code: " + rc;
	}

	public void init(IWorkbench workbench)
	{
		// PreferencePage.getPreferenceStore falls back to doGetPreferenceStore when no store was
		// set, so options ends up holding the plug-in store.
		options = getPreferenceStore();
	}

	/**
	 * Initialize the buttons for the server tab.
	 * 
	 * @param key The key of the server
	 * @param label The label to show on the button.
	 */
	private void initializeButton(String key, String label)
	{
		PBButton button = new PBButton(key, label);
		fTestButtons.add(button);
	}
	/**
	 * Listener for when someone clicks a button
	 * 
	 * @param button The button control to add a listener to
	 */
	public void initializeButtonListener(PBButton button)
	{
		Button realButton = button.getButton();
		realButton.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent event)
			{
				// Every selection is handled by testButton, which finds the pressed button by
				// comparing event sources.
				testButton(event);
			}
			public void widgetDefaultSelected(SelectionEvent event)
			{
				// don't care
			}
		});
	}

	private void initializeCheck(String key, String label)
	{
		fCheckOptions.add(new PBCheckOption(key, label));
	}

	/** Create the host and port fields and the test button of server j */
	private void initializeOptions(int j)
	{
		String prefix = PBPlugin.PB_ID;
		// Keys join the plug-in id with the server name, for example id + name + "Host", and name
		// the stored preferences.
		prefix = prefix + fServers[j];
		initializeText(prefix + "Host", PBPlugin
				.getResource("%PBBuilderServersPreferencePage.serverUrl")); //$NON-NLS-1$
		initializeText(prefix + "Port", PBPlugin
				.getResource("%PBBuilderServersPreferencePage.serverPort")); //$NON-NLS-1$
		initializeButton(prefix, PBPlugin
				.getResource("%PBBuilderServersPreferencePage.serverTest"));
	}

	protected void initializeText(String key, String label)
	{
		fTextOptions.add(new PBTextOption(key, label));
	}

	/** Set the values of the fields */
	private void initializeValues(IPreferenceStore store)
	{
		for (int i = 0; i < fTextOptions.size(); i++)
		{
			PBBuilderOption option = (PBBuilderOption) fTextOptions
					.elementAt(i);
			// Only text options are loaded; check options are written in storeValues but never
			// read back here.
			option.load(store);

		}
	}

	protected void performDefaults()
	{
		super.performDefaults();
		// Runs after the superclass default handling and empties every host and port field,
		// without writing to the store until OK.
		resetValues();

	}

	public boolean performOk()
	{
		// Always returns true, so the page never blocks closing.
		storeValues(options);
		return true;
	}

	private void resetValue(PBBuilderOption option, Hashtable template)
	{
		// The field is cleared to an empty string regardless of the template argument.
		option.setValue(""); //$NON-NLS-1$

	}

	private void resetValues()
	{
		Hashtable template = null;

		for (int i = 0; i < fTextOptions.size(); i++)
		{
			PBBuilderOption option = (PBBuilderOption) fTextOptions
					.elementAt(i);
			resetValue(option, template);

		}
	}

	public void setVisible(boolean visible)
	{
		if (visible)
		{
			// Reloads the fields from the store so they show what is stored after the page was
			// away.
			if (wasHidden)
			{
				updateValues();
			}
			wasHidden = false;
		}
		else
		{
			wasHidden = true;
		}
		super.setVisible(visible);
	}

	private void storeValues(IPreferenceStore store)
	{
		// Check options are stored before text options.
		syncUpMasters(store);
		for (int i = 0; i < fCheckOptions.size(); i++)
		{
			PBBuilderOption option = (PBBuilderOption) fCheckOptions
					.elementAt(i);
			option.store(store);
		}

		for (int i = 0; i < fTextOptions.size(); i++)
		{
			PBBuilderOption option = (PBBuilderOption) fTextOptions
					.elementAt(i);
			option.store(store);
		}
	}

	private void syncUpMasters(IPreferenceStore store)
	{
	}

	public void testButton(SelectionEvent selection)
	{

		PBPlugin.writeMsg(7, "^^^pressed Test Button: "
				+ selection);
		int i = -1;
		PBButton button = null;
		// If no button matches, the loop ends with i equal to the vector size, which selects the
		// not-found branch below.
		for (i = 0; i < fTestButtons.size(); i++)
		{
			button = (PBButton) fTestButtons.elementAt(i);
			if (button.getButton() == selection.getSource())
			{
				break;
			}
		}

		if (i < fTestButtons.size())
		{
			PBPlugin.writeMsg(7, "^^^found Builder: "
					+ button.getKey() + ", server index: " + i);
			fResultText.setText(""); //clear

			// retrieve host & port number
			String host = ((PBTextOption) fTextOptions.elementAt(0 + i * 2))
					.getValue();
			// For the second button, i = 1, so the host is element 2 and the port is element 3.
			String port = ((PBTextOption) fTextOptions.elementAt(1 + i * 2))
					.getValue();

			// Both fields must be non-empty before any command runs. Otherwise only a prompt is
			// shown.
			if (host.equals("") || port.equals(""))
			{
				fResultText.setText("Enter the Required Parms");
			}
			else
			{
				//first query for version and baseline information
				parms = " -version";
				// Runs the client with -version first; its output, or an error message, is
				// appended before the server test.
				results = execute(client + parms, user, password);
				PBPlugin.writeMsg(2,
						"client builder verison: \n" + results);
				fResultText.append(results);
				fResultText.append("\n");
				
				// run build server check using host & port above
				parms = " -h " + host + "@" + port + " -testServer";
				results = execute(client + parms, user, password);
				PBPlugin.writeMsg(2, "test builder server(" + host
						+ "@" + port + "): \n" + results);
				fResultText.append(results);
				fResultText.append("\n");
			}
		}
		else
		{
			PBPlugin.writeMsg(7, "^^^Builder not found*****");

		}
	}

	/** Reload the field values from the preference store */
	private void updateValues()
	{
		// Unsaved edits are replaced by the stored values.
		initializeValues(options);
	}
}
