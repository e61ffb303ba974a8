/*
 * Shows a resizable dialog that lists the workspace dependencies held in a DependencyStats object
 * for a selected resource. The constructor stores the stats and the resource name. When JFace
 * builds the dialog area, it creates the list, initialize copies each dependency string into it,
 * and setDepTitle sets the shell text and title message. Only an OK button is created, and only
 * button id 0 is passed on to the base class.
 */
package com.ibm.ftt.ui.projects.actions.syntaxcheck.wizards;

import com.ibm.ftt.services.build.DependencyStats;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;

import java.util.Vector;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Dialog listing the dependent files of a resource.
 */

public class ShowDependenciesDialogFromSystemsView extends TitleAreaDialog implements SelectionListener, ModifyListener {
	
	  public static final String COPY_RIGHT = 
		  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved." 
		 + "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected boolean restricted;

	Button btnApply;
	Button btnOK;
	Button btnCancel;

	Composite composite;
	DependencyStats dependencyStats;
	String resourceSelected;
	List listbox;
								

	public ShowDependenciesDialogFromSystemsView(Shell parentShell, DependencyStats dependencyStatsParm, String resourceSelectedParm) {
		super(parentShell);

		// Together with the getShellStyle override, this adds SWT.RESIZE so the dialog can be
		// resized.
		setShellStyle(getShellStyle() | SWT.RESIZE);

		dependencyStats = dependencyStatsParm;
	    resourceSelected = resourceSelectedParm;
    
	}

	protected int getShellStyle() {
		return super.getShellStyle() | SWT.RESIZE;
	}
	

	protected Control createDialogArea(Composite parent) {
		Composite da = (Composite)super.createDialogArea(parent);
		
	    PlatformUI.getWorkbench().getHelpSystem().setHelp(da, "com.ibm.etools.zoside.infopop.showdep0001");

		GridLayout gl1 = new GridLayout();
		gl1.marginHeight = 0; gl1.marginWidth = 0;
		// Zero margins let the list sit flush with the edges of the dialog area.
		da.setLayout(gl1);

		listbox = new List(da,SWT.BORDER|SWT.V_SCROLL|SWT.H_SCROLL);
		// The list grabs spare space in both directions and fills horizontally, but it is only
		// centred vertically.
		GridData data = new GridData(GridData.GRAB_VERTICAL | GridData.GRAB_HORIZONTAL
				| GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_CENTER);
		listbox.setLayoutData(data);
	
		// initialize must run after listbox exists because it adds items to it, and setDepTitle
		// needs the shell that now holds the area.
		initialize();
		setDepTitle(da.getShell());

		return da;

	}
	
	
	protected void createButtonsForButtonBar(Composite parent) {

		btnOK = createButton(parent,IDialogConstants.OK_ID,IDialogConstants.OK_LABEL,false);

	}	

	/**
	 * IDialogConstants.OK_ID is 0, so only OK reaches the base handler, which sets the return code
	 * and closes the dialog; other ids are ignored.
	 */
	protected void buttonPressed(int x) {

		// Only the OK button (0) is handled

		if (x == 0) {
			super.buttonPressed(x);
		}

	}
	
	public Composite getControl() {
		return composite;
	}
	
	protected void setDepTitle(Shell sh) {

		sh.setText(ProjectsActionsResources.ShowDependenciesFromSystemsView_Title);

		// NLS.bind inserts resourceSelected as the first argument, so the title names the selected
		// resource.
		String description = NLS.bind(ProjectsActionsResources.ShowDependenciesFromSystemsView_Description, new Object[] {resourceSelected});

		setTitle(description);

	}
	
	protected void initialize() {

		if (dependencyStats != null) {
			
			// Each element is added in vector order with no duplicate filtering, and the cast
			// means a non-String element would throw ClassCastException. Null stats leave the list
			// empty.
			Vector v = dependencyStats.getDependenciesInWorkspaceAsString();
			for (int i = 0; i < v.size(); i++) {
				listbox.add((String)v.elementAt(i));
			}
		}

	}
	
	public void widgetSelected(SelectionEvent e) {};

	public void widgetDefaultSelected(SelectionEvent e) {};

	public void modifyText(ModifyEvent e) {};


}
