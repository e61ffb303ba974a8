package com.ibm.ftt.ui.properties.wizards;

import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.PreferenceContentProvider;
import org.eclipse.jface.preference.PreferenceLabelProvider;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * The controls of a page that edits categories: the tree of category nodes of a preference
 * manager on the left, the page of the selected node on the right.
 */
public class PropertiesEditControls {

	private Shell shell;

	private PreferenceManager manager;

	private TreeViewer treeViewer;

	private Composite pageContainer;

	private StackLayout pageLayout;

	public PropertiesEditControls(Shell shell, PreferenceManager manager) {
		this.shell = shell;
		this.manager = manager;
	}

	/**
	 * Creates the tree and the page area in the parent.
	 */
	public void specializedSetup(Composite parent) {
		SashForm sash = new SashForm(parent, SWT.HORIZONTAL);
		sash.setLayoutData(new GridData(GridData.FILL_BOTH));

		treeViewer = new TreeViewer(sash, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		treeViewer.setContentProvider(new PreferenceContentProvider());
		treeViewer.setLabelProvider(new PreferenceLabelProvider() {
			public String getText(Object element) {
				if (element instanceof OverridePreferenceNode)
					return ((OverridePreferenceNode) element).getDisplayText();
				return super.getText(element);
			}
		});
		// The input is set after the providers, so the first content request already uses them.
		treeViewer.setInput(manager);
		// With single selection the first element is the only one; an empty selection gives null,
		// which showPage ignores.
		treeViewer.addSelectionChangedListener(event -> showPage(
				(IPreferenceNode) ((IStructuredSelection) event.getSelection()).getFirstElement()));

		pageContainer = new Composite(sash, SWT.NONE);
		pageLayout = new StackLayout();
		pageContainer.setLayout(pageLayout);
		// The tree takes a quarter of the width and the page area three quarters (weights 1 and
		// 3).
		sash.setWeights(new int[] { 1, 3 });
	}

	/**
	 * Shows the page of a node, creating its controls the first time.
	 */
	private void showPage(IPreferenceNode node) {
		if (node == null)
			return;
		// Pages are created lazily and kept on the node, so their controls are built once and
		// reused when the node is selected again.
		if (node.getPage() == null)
			node.createPage();
		IPreferencePage page = node.getPage();
		// A node may have no page; the page shown before then stays shown.
		if (page == null)
			return;
		if (page.getControl() == null)
			page.createControl(pageContainer);
		// StackLayout shows only topControl, and layout(true, true) is needed for the switch to
		// appear, nested children included.
		pageLayout.topControl = page.getControl();
		pageContainer.layout(true, true);
	}

	public TreeViewer getTreeViewer() {
		return treeViewer;
	}

	public Shell getShell() {
		return shell;
	}
}
