/*
 * Shows the host maps of the system chosen in the navigator in a mapping combo, as a selection
 * page of the modify-mapping wizard. createControl builds a two-column layout, fills the combo
 * through getMappings and gives it focus. getSelectedMapping reads and caches whatever the combo
 * holds; the combo is editable, so this may be a typed name not in the list.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.pb.mcm.ConnectionsElement;
import com.ibm.pb.mcm.IFFSDefaults;
import com.ibm.pb.mcm.MappingElement;
import com.ibm.pb.mcm.SystemElement;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;

/**
 * Mapping selection page of the modify mapping wizard.
 */
public class ModifyMappingWizardPage1 extends WizardPage implements 
	IFFSDefaults {
	
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private IStructuredSelection currentSelection;
	private IContainer currentParent;
	private IWorkbench desktop;
	private IFolder newFolder;
	private Button browseButton;
	protected TreeViewer fViewer;
	protected Vector errors;
	protected String errorMessage;
	private static final int SIZING_TEXT_FIELD_WIDTH = 250;
	protected PBSystemNavigator fMyView;
	protected Combo mappingNameCombo;
	protected IProject newProject;
		
	protected String fSelectedMapping;
	
	protected int fDsorg = 0;
	protected ModifyMappingWizard fModMapWizard;

	/**
	 * Last list returned by getMappings; it keeps its previous value when no system element is
	 * found.
	 */
	protected Vector fMappings = new Vector();

			
	/**
	 * Constructor for ModifyMappingWizardPage1.
	 */
	public ModifyMappingWizardPage1(
		IWorkbench aDesktop,
		IStructuredSelection selection,
		PBSystemNavigator view,
		ModifyMappingWizard modMapWizard) {		
		super("NewMapPage1"); //$NON-NLS-1$
		setTitle(PBSystemPlugin.getResource("%ModifyMappingWizardPage.title")); //$NON-NLS-1$
		setDescription(PBSystemPlugin.getResource("%ModifyMappingWizardPage.description")); //$NON-NLS-1$
		this.desktop = aDesktop;		
		this.currentSelection = selection;
		this.fMyView = view;
		this.fModMapWizard = modMapWizard;
	}
	
	
	/**
	 * Lists each host map exactly as stored, without removeStarStar, and selects none of them, so
	 * the combo text stays empty until the user chooses or types a value.
	 */
	private void addMappingsToCombo() {
				
		String[] mappings = null;		

		Vector mappingElements = getMappings();
				
		mappings = new String[mappingElements.size()];

		for (int i = 0; i < mappingElements.size(); i++) {
			mappings[i] = ((MappingElement)mappingElements.elementAt(i)).getHostmap();
		}
		
		// fill the combo box with the mappings
		for(int j=0; j<mappings.length; j++) {
			String strName = mappings[j];
			this.mappingNameCombo.add(strName);
		}

	}
	
	/**
	* @see IDialogPage#createControl(Composite)
	*/
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NULL);
		composite.setLayout(new GridLayout());
		GridData gd;

		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));

		Composite containerGroup = new Composite(composite, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		

		Label nameLabel = new Label(containerGroup, SWT.NONE);		
		nameLabel.setText(PBSystemPlugin.getResource("%ModifyMappingWizardPage1.mapping")); //$NON-NLS-1$
		
		// Without SWT.READ_ONLY the user can type free text, which getSelectedMapping returns as
		// is.
		this.mappingNameCombo = new Combo(containerGroup, SWT.BORDER);
									
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = SIZING_TEXT_FIELD_WIDTH;
		mappingNameCombo.setLayoutData(gd);
		// The combo must exist before this call because getMappings results are added to it
		// directly.
		addMappingsToCombo();
		this.mappingNameCombo.setFocus();
		setControl(composite);

	}
	 
	/**
	 * Gets file mapping information
	 */
	public Vector getMappings() {
	
		PBWorkspace model = PBWorkspaceFactory.getWorkspace();
		ConnectionsElement connElement = model.getConnectionsModel().getRootElement();
		Vector systemElements = connElement.getSystems();
		ISelection selection = ((StructuredViewer) this.fMyView.getResourceViewer()).getSelection();
		
		this.fMyView.updateSelection((IStructuredSelection) selection);
		PBSystem selectedResource = null;
		Iterator iterator = this.currentSelection.iterator();
		if (iterator.hasNext()) {  /* is it a system?  */
			Object next = iterator.next();
			if (next instanceof PBSystem)
				selectedResource = (PBSystem) next;
		}
		SystemElement se = null;
		se = selectedResource.getSystemElement();
		String systemName = se.getName();
		for (int i = 0; i < systemElements.size(); i++) {
			if (((SystemElement)systemElements.elementAt(i)).getName().equalsIgnoreCase(systemName)) {
			    se = (SystemElement)systemElements.elementAt(i);
			    break;
			}		
		}		
		if (se != null) {
			fMappings = se.getMappings();
		}
				
		return fMappings;
	}
	

	/**
	 * Get the selected mapping
	 */
	public String getSelectedMapping() {
		// Reads the widget on every call, so the value reflects the latest edit and not only list
		// choices.
		this.fSelectedMapping = this.mappingNameCombo.getText();
		return fSelectedMapping;
	}
	
	public void widgetDefaultSelected(SelectionEvent e) {}

	/**
	 * Left empty, so selecting in the combo does not change the page's completion state.
	 */
	public void widgetSelected(SelectionEvent e) {					
	}
}
