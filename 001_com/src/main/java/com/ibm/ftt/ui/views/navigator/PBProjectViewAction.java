/*
 * Menu action that switches the navigator between views of a resource. run hands control to the
 * inherited actionPerformed, while invokeOperation does the switch. invokeOperation compares the
 * action's label, case-insensitively, with four localized view names and calls the navigator's
 * setView with a view code of 0, 2, 3 or 4. All three constructors link the action to the
 * navigator's viewer, the shared workspace model and a new SCLM content provider. Only the
 * three-argument constructor stores the label that invokeOperation compares, so view switching is
 * driven by how that constructor is called.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/*
 * Action that switches the navigator between project views.
 */
class PBProjectViewAction extends PBEmptyAction {
	
	private static final String COPY_RIGHT = 
      "  Licensed Materials - Property of IBM, 5724-B67, "
	+ "(C) Copyright IBM Corp. 2001, 2002 "
	+ "All rights reserved.  "
	+ "US Government Users Restricted Rights - "
	+ "Use, duplication or disclosure restricted "
	+ "by GSA ADP Schedule Contract with IBM Corp.";


	protected org.eclipse.jface.viewers.TreeViewer fViewer;
	protected IResource fResource;
	protected String fRoot;
	protected IProgressMonitor fMonitor;
	protected PBWorkspace fPBWorkspace;
	protected PBResourceNavigator fNavigator;
	protected Shell shell;
	/**
	 * Label given to the three-argument constructor; invokeOperation matches it against the view
	 * names.
	 */
	protected String fAction;
	/**
	 * Set to true whenever invokeOperation matches a view name; nothing here sets it back to
	 * false.
	 */
	protected boolean fCheck;
	protected PBResourceSclmContentProvider fSclmContentProvider;
	
	/**
	 * Constructor
	 */
	
	public PBProjectViewAction(PBResourceNavigator navigator) {
		// Labelled with the localized SCLM view text; no view label is stored.
		super(navigator.getShell(),PBPlugin.getResource("%PBProjectViewAction.Menu.sclmView"));	
		setToolTipText(PBPlugin.getResource("%PB-Tip_Incremental_Build")); //$NON-NLS-1$
		fNavigator = navigator;
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		fViewer = fNavigator.getResourceViewer();
		fSclmContentProvider = new PBResourceSclmContentProvider(fNavigator);
	}

	public PBProjectViewAction(PBResourceNavigator navigator, int buildType) {
		
		// The label is the localized build text followed by the build type, e.g. buildType 3
		// appends "3".
		super(navigator.getShell(),PBPlugin.getResource("%PB-Text_Build") + buildType);//$NON-NLS-1$
		setToolTipText(PBPlugin.getResource("%PB-Tip_Incremental_Build")); //$NON-NLS-1$
		fNavigator = navigator;
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		fViewer = fNavigator.getResourceViewer();	
		fSclmContentProvider = new PBResourceSclmContentProvider(fNavigator);
		//To set the context sensitive help id
		org.eclipse.ui.help.WorkbenchHelp.setHelp(this,"com.ibm.ftt.ui.views.navigator.prvm0010");
	}

	public PBProjectViewAction(PBResourceNavigator navigator, String action,boolean check) {
		super(navigator.getShell(),action);	
		fAction = action;	
		// The caller sets the starting checked state of the menu item.
		setChecked(check);
		setToolTipText(PBPlugin.getResource("%PBProjectViewAction.toolTipSCLM"));
		fNavigator = navigator;
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		fViewer = fNavigator.getResourceViewer();
		fSclmContentProvider = new PBResourceSclmContentProvider(fNavigator);
		//To set the context sensitive help id
		org.eclipse.ui.help.WorkbenchHelp.setHelp(this,"com.ibm.ftt.ui.views.navigator.prvm0010");
	}

	protected String getOperationMessage() {
		return PBPlugin.getResource("%PBProjectViewAction.buildingMsg");
	}

	protected String getProblemsMessage() {
		return PBPlugin.getResource("%PB-Msg_Build_Problems");
	}

	protected String getProblemsTitle() {
		return PBPlugin.getResource("%PB-Title_Build_Problems");
	}

	protected void invokeOperation(IResource resource, IProgressMonitor monitor) throws CoreException {
		
		StringBuffer buff;
		String root;
		// Builds the Java home path with a trailing backslash, e.g. "C:\jre" becomes "C:\jre\",
		// and stores it with the resource and monitor in fields.
		buff = new StringBuffer();
		buff.append(System.getProperty("java.home"));
		buff.append("\\");
		root = buff.toString();
		fResource = resource;
		fMonitor = monitor;
		fRoot = root;

		// Checked in order: normal view gives code 0, mixed 2, build 3, build all 4; code 1 is not
		// used, and a label matching none of them leaves the view unchanged.
		if(fAction.equalsIgnoreCase(PBPlugin.getResource("%PBProjectViewAction.Menu.normalView")))
			{fCheck = true;
		     fNavigator.setView(resource,0);
			} 
		else if(fAction.equalsIgnoreCase(PBPlugin.getResource("%PBProjectViewAction.Menu.mixedView")))
			{fCheck = true;	
		     fNavigator.setView(resource,2);
		    }
		else if(fAction.equalsIgnoreCase(PBPlugin.getResource("%PBProjectViewAction.Menu.buildView")))
			{fCheck = true;
		     fNavigator.setView(resource,3);
			     }
		else if(fAction.equalsIgnoreCase(PBPlugin.getResource("%PBProjectViewAction.Menu.buildAllView")))
			{fCheck = true;
		     fNavigator.setView(resource,4);
		     }
		
      }
		
	/**
	 * Runs the inherited actionPerformed of the parent action class.
	 */
	public void run() {
		super.actionPerformed();
	}
	
}
