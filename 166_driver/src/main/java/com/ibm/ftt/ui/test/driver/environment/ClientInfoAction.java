/*
 * Gathers diagnostic text into one string and shows it in an information dialog: the product
 * version read from a resource bundle, the workspace root location, and the client IP address for
 * each connected z/OS system. init stores the window's shell, which run then uses as the dialog
 * parent, so init has to come before run. selectionChanged and dispose do nothing.
 */
package com.ibm.ftt.ui.test.driver.environment;

import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.ui.test.driver.DriverResources;
import com.ibm.ftt.ui.utils.TroubleShootingDetailsDialog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ResourceBundle;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class ClientInfoAction implements IWorkbenchWindowActionDelegate {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$

	private Shell shell;

	public ClientInfoAction() {
		super();
	}

	/*
	 * @see IWorkbenchWindowActionDelegate#run
	 */
	public void run(IAction action) {

		// Every line is printed through the PrintWriter into this StringWriter, and the whole
		// buffer becomes the dialog's details text.
		StringWriter buf = new StringWriter();
		PrintWriter writer = new PrintWriter(buf);
		
		// show version
		ResourceBundle version = ResourceBundle.getBundle("com.ibm.ftt.ui.test.driver.Version");
		// getBundle and getString throw MissingResourceException when the bundle or key is absent,
		// which ends run before any dialog opens.
		writer.println(NLS.bind(DriverResources.ClientInfo_WSEDVersion, version.getString("WSED.version")));

		// show workspace
		writer.println(NLS.bind(DriverResources.ClientInfo_WSEDWorkspace, new Object[]{ResourcesPlugin.getWorkspace().getRoot().getLocation().toOSString()}));
		
		// show the IP address of each connected z/OS system
		Object[] osImages = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
		ZOSSystemImage systemImage = null;
		boolean connected = false;
		// Counts connected z/OS systems so the fallback message can be printed when the count
		// stays zero.
		int numSystemsConnected = 0;
		for ( int i = 0; i < osImages.length; i++ )
		{
			// Entries of any other type are skipped without being counted.
			if ( osImages[i] instanceof ZOSSystemImage )
			{
				systemImage = (ZOSSystemImage)osImages[i];
				connected = systemImage.isConnected();
				if ( connected )
				{
					numSystemsConnected++;
					String localMachineIPAddress = PBResourceUtils.getClientIPAddress(systemImage);
					// A null or empty address falls through to the noIPAddress message, which
					// names only the system.
					if ( localMachineIPAddress != null && !"".equals(localMachineIPAddress))
					{
						writer.println(NLS.bind( DriverResources.ClientInfo_IPAddress, new Object[]{systemImage.getName(), localMachineIPAddress} ));
					}
					else
					{
						writer.println(NLS.bind( DriverResources.ClientInfo_noIPAddress, new Object[]{systemImage.getName()} ));						
					}
				}
			}
		}
		// This covers an empty system list, a list with no z/OS images, and z/OS images that are
		// all disconnected.
		if ( numSystemsConnected == 0 )
		{
			writer.println(DriverResources.ClientInfo_noIPAddressNotConnected);
		}
		// The parent shell is the one stored by init.
		TroubleShootingDetailsDialog.openInformation(shell, DriverResources.ClientInfo_dialogTitle, DriverResources.ClientInfo_versionHeading, buf.toString());

	}

	/**
	 * @see IWorkbenchWindowActionDelegate#selectionChanged
	 */
	public void selectionChanged(IAction action, ISelection selection) {
	}

	/**
	 * @see IWorkbenchWindowActionDelegate#dispose
	 */
	public void dispose() {
	}

	/**
	 * @see IWorkbenchWindowActionDelegate#init
	 */
	public void init(IWorkbenchWindow window) {
		shell = window.getShell();
	}


}
