/*
 * Shows a resizable dialog that lists the file names of a resource's dependencies gathered from
 * local projects. The constructor stores the name packages and the selected resource name. When
 * JFace builds the dialog area, it creates a label and a list, then initialize fills the list with
 * each distinct file name and setDepTitle sets the shell text and title message. Only an OK button
 * is created, and only button id 0 is passed on to the base class.
 */
package com.ibm.ftt.ui.projects.actions.syntaxcheck.wizards;

import com.ibm.ftt.resources.core.physical.util.LocalResourceFileNamePackage;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Dialog listing the dependent files of a resource.
 */
public class ShowDependenciesDialogFromLocalProjectsView extends TitleAreaDialog implements SelectionListener,  ModifyListener {

	  public static final String COPY_RIGHT = 
		  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved." 
		 + "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected boolean restricted;

	Button btnApply;
	Button btnOK;
	Button btnCancel;

	Composite composite;
	String resourceSelected;
	Vector<LocalResourceFileNamePackage> vfnpkg;
	List listbox;
	Label listboxLabel;

	
	public ShowDependenciesDialogFromLocalProjectsView(Shell parentShell, Vector<LocalResourceFileNamePackage> accumResourceFileNamePackages, String resourceSelectedParm) {
		super(parentShell);

		// Together with the getShellStyle override, this adds SWT.RESIZE so the user can resize
		// the dialog.
		setShellStyle(getShellStyle() | SWT.RESIZE);

	    vfnpkg = accumResourceFileNamePackages;
	    resourceSelected = resourceSelectedParm;

	}

	protected int getShellStyle() {
		return super.getShellStyle() | SWT.RESIZE;
	}

	protected Control createDialogArea(Composite parent) {
		Composite da = (Composite)super.createDialogArea(parent);
		
	    // Links the dialog area to a context help id so the workbench help system can show the
	    // matching help page.
	    PlatformUI.getWorkbench().getHelpSystem().setHelp(da, "com.ibm.etools.zoside.infopop.showdep0001");
	      
		GridLayout gl1 = new GridLayout();
		// Zero margins let the label and the list sit flush with the edges of the dialog area.
		gl1.marginHeight = 0; gl1.marginWidth = 0;
		da.setLayout(gl1);
		
		listboxLabel = new Label(da,SWT.LEFT);
		
		// NLS.bind inserts resourceSelected as the first argument of the message, so the label
		// names the selected resource.
		String description = NLS.bind(ProjectsActionsResources.ShowDependenciesFromLocalProjectsView_ListBoxLabel, new Object[] {resourceSelected});
		listboxLabel.setText(description);
		
		listbox = new List(da,SWT.BORDER|SWT.V_SCROLL|SWT.H_SCROLL);
		// The list grabs spare space in both directions and fills horizontally, but it is only
		// centred vertically rather than stretched.
		GridData data = new GridData(GridData.GRAB_VERTICAL | GridData.GRAB_HORIZONTAL
				| GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_CENTER);
		listbox.setLayoutData(data);
		
		// initialize must run after listbox is created because it adds items to it, and
		// setDepTitle needs the shell that now holds the area.
		initialize();
		setDepTitle(da.getShell());

		return da;

	}

	protected void createButtonsForButtonBar(Composite parent) {

		btnOK = createButton(parent,IDialogConstants.OK_ID,IDialogConstants.OK_LABEL,false);

	}

	/**
	 * IDialogConstants.OK_ID is 0, so only OK reaches the base handler, which sets the return code
	 * and closes the dialog; any other id is ignored.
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

		// Uses the same title and description strings as the systems-view dialog.
		sh.setText(ProjectsActionsResources.ShowDependenciesFromSystemsView_Title);

		String description = NLS.bind(ProjectsActionsResources.ShowDependenciesFromSystemsView_Description, new Object[] {resourceSelected});

		setTitle(description);

	}

	/**
	 * Fills the list with file names from vfnpkg, dropping any name that matches, ignoring case,
	 * one already kept; the first occurrence wins and input order is kept. For the names A.cbl,
	 * a.CBL and b.cpy, the list shows A.cbl and b.cpy. A null vector leaves the list empty.
	 */
	protected void initialize() {

		LocalResourceFileNamePackage fnpkg = null;
		LocalResourceFileNamePackage fnpkg2 = null;
		boolean foundDup = false;
		Vector<LocalResourceFileNamePackage> vfnpkgFiltered = new Vector();
		String s = null;
		int i,j;
		
		if (vfnpkg != null) {
			for (i = 0; i < vfnpkg.size(); i++) {
				fnpkg = vfnpkg.elementAt(i);
				s = fnpkg.getResourceFileName();
				
				foundDup = false;
				// A linear scan of the kept entries, so the whole pass is quadratic in the number
				// of packages.
				for (j=0;j<vfnpkgFiltered.size();j++) {
					fnpkg2 = vfnpkgFiltered.elementAt(j);
					if (fnpkg2.getResourceFileName().equalsIgnoreCase(s)) {
						foundDup = true;
						break;
					}
				}

				if (!foundDup) 
					vfnpkgFiltered.add(fnpkg);

			}
			for (i = 0; i < vfnpkgFiltered.size(); i++) {
				fnpkg2 = vfnpkgFiltered.elementAt(i);
				s = fnpkg2.getResourceFileName();
				listbox.add(s);
			}
		}

	}
	
	// Allows duplicate file names to be displayed.
	protected void initializeAllowDuplicates() {

		LocalResourceFileNamePackage fnpkg = null;
		String s = null;
		int i;
		
		// Unlike initialize, this adds every name in vfnpkg in order, repeats included; a null
		// vector adds nothing.
		if (vfnpkg != null) {
			for (i = 0; i < vfnpkg.size(); i++) {
				fnpkg = vfnpkg.elementAt(i);
				s = fnpkg.getResourceFileName();
				listbox.add(s);
			}
		}

	}
	
	public void widgetSelected(SelectionEvent e) {};

	public void widgetDefaultSelected(SelectionEvent e) {};

	public void modifyText(ModifyEvent e) {};


}
