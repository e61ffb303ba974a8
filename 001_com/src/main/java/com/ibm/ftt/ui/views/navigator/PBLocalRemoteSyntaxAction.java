package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.help.WorkbenchHelp;

public class PBLocalRemoteSyntaxAction extends CoreWrapperAction {
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, " //$NON-NLS-1$
			+ "(C) Copyright Example Vendor 2001, 2002 All rights reserved.  US Government " //$NON-NLS-1$
			+ "Users Restricted Rights - Use, duplication or disclosure restricted by " //$NON-NLS-1$
			+ "GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	public static final String PLUGIN_ID = "com.ibm.ftt.ui.views.navigator"; //$NON-NLS-1$
	/**
	 * The fields set in invokeOperation keep the last call's arguments for later use by this
	 * object.
	 */
	private int buildType = 10;
	
	protected Window fWindow;
	protected String fCommand;
	protected IResource fResource;
	protected String fRoot;
	protected IProgressMonitor fMonitor;
	protected PBWorkspace fPBWorkspace;
	protected PBResourceNavigator fNavigator;
	protected String fPostParms;

	/**
	 * Creates a new local/remote syntax check action.
	 */
	public PBLocalRemoteSyntaxAction(
		PBResourceNavigator navigator,
		String title,
		String command) {
		super(navigator.getShell(), title);
		setToolTipText(PBPlugin.getResource("%PB-Tip_Incremental_Build")); //$NON-NLS-1$
		fNavigator = navigator;
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		fCommand = command;
		WorkbenchHelp.setHelp(this, PLUGIN_ID+".prvm0014"); //$NON-NLS-1$
	}
	public PBLocalRemoteSyntaxAction(
		PBResourceNavigator navigator,
		String title,
		String command,
		String postParms) {
		super(navigator.getShell(), title);
		setToolTipText(PBPlugin.getResource("%PB-Tip_Incremental_Build")); //$NON-NLS-1$
		fNavigator = navigator;
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		fCommand = command;
		fPostParms = postParms;
		WorkbenchHelp.setHelp(this, PLUGIN_ID+".prvm0014"); //$NON-NLS-1$
	}
	/**
	 * Returns the string to display in the monitor dialog when
	 * this action is being run.
	 */
	protected String getOperationMessage() {
		return PBPlugin.getResource("%PB-Progress_Building");//$NON-NLS-1$
	}
	/**
	 * Returns the string to display in an error dialog with the
	 * details of any errors.
	 */
	protected String getProblemsMessage() {
		return PBPlugin.getResource("%PB-Msg_Build_Problems"); //$NON-NLS-1$
	}
	/**
	 * Returns the string to display as the title of an error
	 * dialog with the details of any errors.
	 */
	protected String getProblemsTitle() {
		return PBPlugin.getResource("%PB-Title_Build_Problems"); //$NON-NLS-1$
	}
	/**
	 * @see CoreWrapperAction#invokeOperation
	 */

	protected void invokeOperation(IResource resource, IProgressMonitor monitor)
		throws CoreException {
		// Root is the Java home directory with a backslash appended, e.g. C:\jre becomes C:\jre\.
		String root =
			(System.getProperty("java.home")) //$NON-NLS-1$
				+ "\\"; //$NON-NLS-1$
		fResource = resource;
		fMonitor = monitor;
		fRoot = root;
		// Resource and monitor may be null when invoked through PBEmptyAction's execute; they are
		// passed on unchanged.
		fPBWorkspace.invokeOperationforLocalRemoteSyntaxCheck(resource, monitor);
	}
	public void run() {
		// run delegates to actionPerformed so the workbench runs the check inside the progress
		// dialog with error collection.
		super.actionPerformed();
	}
}
