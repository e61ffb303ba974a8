package com.ibm.ftt.ui.properties.wizards;

import java.util.Set;

import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;

/**
 * Wizard page that edits each chosen category through preference pages. Its tree nodes come from
 * the owning PropertiesWizard.
 */
public class PropertyCategoryEditPage extends WizardPage {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " //$NON-NLS-1$
			+ "5724-T07, " + "Copyright IBM Corp. 2008 All rights reserved.  " + "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$ //$NON-NLS-2$
			+ "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$


	private PropertiesEditControls controls;

	private PreferenceManager manager;

	/**
	 * Create an instance of this WizardPage.
	 */
	public PropertyCategoryEditPage(String pageName, String description) {
		super(pageName);
		setTitle(pageName);
		setDescription(description);
	}

	/**
	 * Creates the control that this wizard page represents
	 */
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// Links the page to its context help entry.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.pgm0004"); //$NON-NLS-1$
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(data);
		// The manager has to be filled before the controls are built from it. After this point the
		// wizard's add and delete calls start changing the tree.
		createPreferenceManager();
		
		controls = new PropertiesEditControls(composite.getShell(), manager);
		controls.specializedSetup(composite);
		selectEachPage();
		setControl(composite);
	}

	/**
	 * Cycle through the pages, so that the names are displayed.
	 */
	private void selectEachPage() {
		IPreferenceNode[] nodes = manager.getRootSubNodes();
		TreeViewer viewer = getTreeViewer();
		// Goes backwards so the first node is the one left selected.
		for (int i = nodes.length - 1; i >= 0; --i) {
			viewer.setSelection(new StructuredSelection(nodes[i]));
		}
		viewer.refresh();
	}

	/**
	 * Creates the manager that manages the content of this wizard page
	 * and other pages associated with it
	 */
	private void createPreferenceManager() {
		manager = new PreferenceManager();
		// This cast requires the page to be added to a PropertiesWizard.
		PropertiesWizard wizard = (PropertiesWizard) getWizard();
		Set<String> categoryLabels = wizard.getCategories();
		for (String label : categoryLabels) {
			PreferenceNode node = wizard.createPreferenceNode(label);
			if (node != null)
				manager.addToRoot(node);
		}
	}

	/**
	 * Returns the preference manager
	 */
	public PreferenceManager getPreferenceManager() {
		return manager;
	}

	/**
	 * get the treeviewer for the left pane
	 */
	public TreeViewer getTreeViewer() {
		// Throws until createControl has created the controls. The wizard only calls this after
		// its manager check passes.
		return controls.getTreeViewer();
	}

	/*
	 * Create a simple non-editable label to describe the control
	 */
	private Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);
		return label;
	}
}
