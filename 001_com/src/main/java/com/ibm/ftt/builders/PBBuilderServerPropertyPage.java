/*
 * Shows a property page for one selected resource where the user edits a build server's host and
 * port and can test them. The constructor fills fTextOptions and fTestButtons with option objects;
 * createContents then builds their controls in one group, adds a read-only output area and loads
 * the values. Values come from persistent properties on the resource or its parents, falling back
 * to the workspace preference store. OK writes them back onto the selected resource, and Defaults
 * reloads them from the preference store alone. The Test button launches the client command twice
 * as external processes and appends each one's captured output to the output area.
 */
package com.ibm.ftt.builders;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.preference.IPreferenceStore;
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
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * This class is for property page and not for preferences pages
 *
 */
public class PBBuilderServerPropertyPage extends PropertyPage {
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	public static final String KEY_DESC = "%PBBuilderServersPreferencePage.desc"; //$NON-NLS-1$
	public static final String KEY_MASTER = "%PBBuilderServersPreferencePage.generateXml "; //$NON-NLS-1$
	/**
	 * Resource keys for group titles; only index 0 is read, because createContents builds a single
	 * group.
	 */
	public static final String[] KEY_BUILD_SERVERS =
		{ "%PBBuilderServersPreferencePage.MVS.Server", //$NON-NLS-1$
			 "%PBBuilderServersPreferencePage.USS.Server", //$NON-NLS-1$
			 "%PBBuilderServersPreferencePage.WKS.Server" //$NON-NLS-1$
	};
	
	public static final String KEY_SERVER_URL =  "%PBBuilderServersPreferencePage.serverUrl"; //$NON-NLS-1$
	public static final String KEY_SERVER_PORT =  "%PBBuilderServersPreferencePage.serverPort"; //$NON-NLS-1$
	public static final String KEY_SERVER_BUILD_LOCATION =  "%PBBuilderServersPreferencePage.buildLocation"; //$NON-NLS-1$
	public static final String KEY_SERVER_BUILD_PROCLIB =  "%PBBuilderServersPreferencePage.MvsProcLib"; //$NON-NLS-1$
	public static final String KEY_SERVER_TEST =  "%PBBuilderServersPreferencePage.serverTest"; //$NON-NLS-1$

	protected IPreferenceStore options;
	protected boolean wasHidden = false;

	protected static final String PLUGIN_ID = "com.ibm.ftt.builders.PBBuilderServerPreferencePage"; //$NON-NLS-1$
	
	/**
	 * Holds two entries per server, host then port, so server i's host sits at 2*i and its port at
	 * 2*i+1; testButton and the load/store methods depend on this order.
	 */
	protected Vector fCheckOptions = new Vector();
	protected Vector fTextOptions = new Vector();
	/**
	 * One button per server, in the same server order as the text option pairs, so a button's
	 * position doubles as its server index.
	 */
	protected Vector fTestButtons = new Vector();
	/**
	 * Resolved strings that become part of the option keys built in initializeOptions.
	 */
	protected String[] fServers =
			{ PBPlugin.getResource("%PBBuilderServersPreferencePage.Servers1"), //$NON-NLS-1$
	  	       PBPlugin.getResource("%PBBuilderServersPreferencePage.Servers2"), //$NON-NLS-1$
		       PBPlugin.getResource("%PBBuilderServersPreferencePage.Servers3") //$NON-NLS-1$
	};
	/**
	 * Created in createContents; testButton writes into it, so tests can only run once the page
	 * contents exist.
	 */
	protected Text fResultText;
	protected int buildServers = 2;
	
	protected PBWorkspace fPBWorkspace;

	String user = ""; //$NON-NLS-1$
	String password = ""; //$NON-NLS-1$
	 /**
	  * The trailing space keeps client + parms as separate tokens, e.g. "ccubldc  -version" splits
	  * into {"ccubldc", "-version"}.
	  */
	 String client = "ccubldc "; //$NON-NLS-1$
	 String parms = " -version"; //$NON-NLS-1$
	 String results = null;
	 /**
	  * Replaced by each call to execute(String[]), so it refers to the most recently launched
	  * process.
	  */
	 Process process = null;

	public PBBuilderServerPropertyPage() {
		options= ((AbstractUIPlugin)PBPlugin.getDefault()).getPreferenceStore();
		// Runs before createContents, so the vectors hold exactly two text options and one button
		// when the controls are built.
		initializeOptions(0); // hard coded for first server only
	}

	protected Control createContents(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);

		// These indexes carry across groups so each group takes the next two text options and the
		// next button.
		int indexTextOption = 0;
		int indexTestButton = 0;

		// only the first server has options
		for (int groupIndex = 0; groupIndex < 1; groupIndex++) {
			Group group = new Group(container, SWT.SHADOW_ETCHED_IN);
			layout = new GridLayout();
			layout.numColumns = 2;
			group.setLayout(layout);
			GridData gd = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
			group.setLayoutData(gd);
			group.setText(PBPlugin.getResource(KEY_BUILD_SERVERS[groupIndex]));
			// Two per group matches the host and port pair added for each server by
			// initializeOptions.
			for (int i = 0; i < 2; i++) {
				PBTextOption textOption = (PBTextOption) fTextOptions.elementAt(indexTextOption++);
				textOption.createControl(group);
			}
			PBButton testButton = (PBButton)fTestButtons.elementAt(indexTestButton++); 
				testButton.createControl(group);

				initializeButtonListener(testButton);
		}

		// create Group for ouput msgs
		Group   outputGroup = new Group(parent, SWT.NONE);
		outputGroup.setText(PBPlugin.getResource("%PBBuilderServersPreferencePage.testOutput")); //$NON-NLS-1$
		outputGroup.setLayout (new GridLayout ());
		fResultText = new Text(outputGroup, SWT.READ_ONLY | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.MULTI);
		GridData dataRT = new GridData ();
		dataRT.horizontalAlignment = GridData.FILL;
		dataRT.grabExcessHorizontalSpace = true;
		dataRT.verticalAlignment = GridData.FILL;
		dataRT.grabExcessVerticalSpace = true;
		dataRT.heightHint = 100;
		dataRT.widthHint = 500;
		fResultText.setLayoutData (dataRT);
		
		// Values are loaded only after every option has created its control.
		initializeValues(options); 
		return container;
	}



/**
 * Initializes states of the controls from the resource properties,
 * falling back to the preference store.
 */
private void initializeValues(IPreferenceStore store) {
	// The element the page was opened on; the cast assumes it is always a resource.
	IResource resource = (IResource)getElement();


	String prefix = PBPlugin.PB_ID;
	prefix += "Mvs"; //$NON-NLS-1$

	// The key is PB_ID followed by "MvsHost", the same key storeValues writes.
	String hostValue = getPreference(prefix + "Host", resource); //$NON-NLS-1$
	String portValue = getPreference(prefix + "Port", resource); //$NON-NLS-1$

	PBBuilderOption option0 = (PBBuilderOption)fTextOptions.elementAt(0);
	option0.setValue(hostValue);

	PBBuilderOption option1 = (PBBuilderOption)fTextOptions.elementAt(1);
	option1.setValue(portValue);
}

public void initializeButtonListener(final PBButton button)	{
	
	Button realButton = button.getButton();
	// The listener only forwards to testButton, which finds the pressed button by comparing the
	// event source.
	realButton.addSelectionListener(new SelectionListener(){
		
		public void widgetSelected(SelectionEvent e) {
			testButton(e);
		}
		
		public void widgetDefaultSelected(SelectionEvent e) {
		}
	});	
}

	/**
	 * Initializes builder servers.
	 */
	private void initializeOptions(int index) {

		String prefix = PBPlugin.PB_ID;
		// The key prefix is PB_ID plus the server string, and "Host" and "Port" are appended in
		// that order to keep the host, port pairing.
		prefix += fServers[index];

		initializeText(prefix + "Host", PBPlugin.getResource(KEY_SERVER_URL)); //$NON-NLS-1$
		initializeText(prefix + "Port", PBPlugin.getResource(KEY_SERVER_PORT)); //$NON-NLS-1$
		initializeButton(prefix, PBPlugin.getResource(KEY_SERVER_TEST));
	}

	protected void initializeText(String key, String descText) {
		fTextOptions.add(new PBTextOption(key, descText));
	}
	
	private void initializeButton(String key, String text) {
		PBButton button = new PBButton(key, text);
		fTestButtons.add(button);
	}

	/**
	 * Reads only the preference store, so values stored on the resource or its parents are not
	 * shown until the page is reopened without applying.
	 */
	protected void performDefaults() {
		IResource resource = (IResource)getElement();
		String prefix = PBPlugin.PB_ID;
		prefix += "Mvs"; //$NON-NLS-1$
	
		String hostValue = getDefaultsFromPreference(prefix + "Host", resource); //$NON-NLS-1$
		String portValue = getDefaultsFromPreference(prefix + "Port", resource); //$NON-NLS-1$
	
		PBBuilderOption option0 = (PBBuilderOption)fTextOptions.elementAt(0);
		option0.setValue(hostValue);
	
		PBBuilderOption option1 = (PBBuilderOption)fTextOptions.elementAt(1);
		option1.setValue(portValue);
		
		super.performDefaults();
	}
	/**
	 * Always returns true, so the page closes even when setProperty fails, since its exceptions
	 * are swallowed.
	 */
	public boolean performOk() {
		storeValues(options);
		return true;
	}
	/**
	 * Writes onto the selected resource itself, so these values win over any inherited from
	 * parents the next time getPreference runs for it.
	 */
	private void storeValues(IPreferenceStore store) {
		// store the options as persistent properties of the resource
		IResource resource = (IResource)getElement();
		String prefix = PBPlugin.PB_ID;
		prefix += "Mvs"; //$NON-NLS-1$

		PBBuilderOption option0 = (PBBuilderOption) fTextOptions.elementAt(0);
		PBBuilderOption option1 = (PBBuilderOption) fTextOptions.elementAt(1);
		
		setProperty(resource, prefix + "Host", option0.getValue()); //$NON-NLS-1$
		setProperty(resource, prefix + "Port", option1.getValue()); //$NON-NLS-1$
	}
		
		
	protected IPreferenceStore doGetPreferenceStore() {
		// Reassigns options to the plugin store, the same one the constructor set.
		options = ((AbstractUIPlugin)PBPlugin.getDefault()).getPreferenceStore();

		return options;
	}
	

	// looks up the property on the resource and its parents, then in the preference store
	public String getPreference(String key, IResource resource) {
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();

		IPreferenceStore fPreferenceStore = fPBWorkspace.getPreferenceStore();

		String value = "";
			QualifiedName qname;
			qname = new QualifiedName(PBPlugin.PB_ID, key);
			// An empty string counts as unset, so the search moves on to the parent; e.g. a file
			// with no property under a project holding "host1" yields "host1".
			while (resource != null) {
				try {
					value = (resource.getPersistentProperty(qname));
					if (value != null)
						if (!value.equals("")) return value; //$NON-NLS-1$
				} catch (CoreException e) {
				}
				Object parent = resource.getParent();
				// The walk ends at the top of the tree or at a parent that is not a resource, and
				// the preference store is consulted next.
				if (parent == null) break;
				if (!(parent instanceof IResource)) break;
				resource = (IResource) parent;
			}
		
		
		// A null from the store becomes "", so callers always receive a non-null string.
		value = fPreferenceStore.getString(key);
		if (value == null) {
			value = "";
		}
		
		return value;
	}

	
	
	
	public void setProperty(IResource resource, String key, String newValue) {
		QualifiedName qname = new QualifiedName(PBPlugin.PB_ID, key);
			try {
				// Failures to persist are dropped silently, so the caller cannot tell the value
				// was not saved.
				resource.setPersistentProperty(qname, newValue);
			} catch (CoreException e1) {
			}
	}

	public void testButton(SelectionEvent event){
		PBPlugin.writeMsg(7,"^^^pressed Test Button: " + event); //$NON-NLS-1$
		int  index = -1;
		PBButton pbButton = null;
		// If no button matches, index ends equal to size and the else branch logs instead.
		for (index = 0; index < fTestButtons.size(); index++)  {
			pbButton = (PBButton) fTestButtons.elementAt(index);
			if ( pbButton.getButton() == event.getSource()) break;
		}
		if (index <fTestButtons.size()) {
			PBPlugin.writeMsg(7,"^^^found Builder: " + pbButton.getKey() + ", server index: " + index); //$NON-NLS-1$ //$NON-NLS-2$
			fResultText.setText(""); //$NON-NLS-1$
			// Uses the pairing rule of fTextOptions: button 0 reads elements 0 and 1.
			String host = ((PBTextOption) fTextOptions.elementAt(index * 2 + 0)).getValue();
			String port = ((PBTextOption) fTextOptions.elementAt(index * 2 + 1)).getValue();
			// A missing host or port stops here, before any process is launched.
			if (host.equals("") || port.equals("")) { //$NON-NLS-1$ //$NON-NLS-2$
				fResultText.setText("Enter the Required Parms");
				return;}

			results = execute(client + parms,user,password);
			PBPlugin.writeMsg(2, "client builder verison: \n" + results); //$NON-NLS-1$
			fResultText.append(results);
			fResultText.append("\n"); //$NON-NLS-1$
			
			// Passed as an array so host@port stays one argument and is not split on whitespace.
			String[] testCmd = { client.trim(), "-h", host + "@" + port, "-testServer" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			results = execute(testCmd);
			PBPlugin.writeMsg(2, "test builder server(" + host + "@" + port + "): \n" + results); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			fResultText.append(results);
			fResultText.append("\n"); //$NON-NLS-1$
		}
		else {
			PBPlugin.writeMsg(7,"^^^Builder not found*****"); //$NON-NLS-1$
		}

	}	// testButton
	
	/**
	 * pPwd is blanked before joining, so only the tokens of pCmd reach the command array; tokens
	 * split on whitespace, so arguments containing spaces cannot be passed this way.
	 */
	public String execute(String pCmd, String pUser, String pPwd) {
		pPwd = "";
		StringTokenizer st = new StringTokenizer(pCmd + " " + pPwd); //$NON-NLS-1$
		String[] cmdArray = new String[st.countTokens()];
		for (int i = 0; st.hasMoreTokens(); i++) {
			cmdArray[i] = st.nextToken();
		}
		return execute(cmdArray);
	}

	private String execute(String[] cmdArray) {
		// The joined text serves only for logging; the process receives cmdArray as is.
		StringBuffer cmdText = new StringBuffer();
		for (int i = 0; i < cmdArray.length; i++) {
			if (i > 0) cmdText.append(' ');
			cmdText.append(cmdArray[i]);
		}
		String pCmd = cmdText.toString();
		int rc = -1;
		InputStream input = null;
		try {
			PBPlugin.writeMsg(7, "*** Attempt: " + pCmd + "*******"); //$NON-NLS-1$ //$NON-NLS-2$
			process = Runtime.getRuntime().exec(cmdArray);
			input = process.getInputStream();
		} catch (IOException e) {
			PBPlugin.writeMsg(4, "*** run execution, IOException ", e); //$NON-NLS-1$
			// On launch failure the exception message is returned as the output text shown to the
			// user.
			return e.getMessage();
		}

		// Output is capped at 2000 bytes; anything beyond is never read.
		int limit = 2000;
		byte[] o = new byte[limit];
		
		int len = -1;
		try {
			// guards the blocking read below against a hanging process
			new PBServerTimeOut(process).start();
			// Reads continue until 2000 bytes are held or the stream ends. Any further output is
			// discarded when the process is destroyed on the next line.
			len = input.read(o, 0, limit);	// get some data to continue processing..
			// Keeps reading into the rest of the buffer: a first read of 500 bytes asks for up to
			// 1500 more at offset 500, until len reaches 2000 or the stream ends.
			while (len > -1 && len < limit) {
				int n = input.read(o, len, limit - len);
				if (n < 0)
					break;
				len += n;
			}
			// Destroyed only after reading stops, whether the buffer filled or the stream ended.
			process.destroy();
			PBPlugin.writeMsg(7, "*** " + pCmd + " done, rc: " + rc + ", len: " + len); //$NON-NLS-1$ //$NON-NLS-2$
			// len stays -1 only when the stream ended before any byte arrived; that case falls
			// through to the return-code message.
			if (len > -1) {
				PBPlugin.writeMsg(7, "*** run output: " + new String(o, 0, len)); //$NON-NLS-1$
				return new String(o, 0, len);
			}
		} catch (IOException e) {
			// A read failure returns its message in place of the output.
			PBPlugin.writeMsg(4, "*** Build exec received IOException transferring output.", e); //$NON-NLS-1$
			return e.getMessage();
		}
		// rc is never taken from the process; -2 simply marks the no-output case.
		rc = -2;
		return "exec return code: " + rc; //$NON-NLS-1$
	} 

	// reads the value from the preference store only, ignoring resource properties
	public String getDefaultsFromPreference(String key, IResource resource) {
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();

		IPreferenceStore fPreferenceStore = fPBWorkspace.getPreferenceStore();

		String value = "";
		
		value = fPreferenceStore.getString(key);
		// A null from the store becomes "", matching getPreference's contract.
		if (value == null) {
			value = "";
		}
		
		return value;
	}

}
