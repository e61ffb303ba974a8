/*
 * Builds a wizard page that lets the user tick runtime choices in a checkbox table and then
 * reports which ones were ticked. createControl lays out a label and the check list and sizes the
 * list from its font. It makes the page its own label provider and attaches a content provider
 * whose rows are two fixed resource strings, CICS then IMS. getNatureChoices reads the checked
 * rows, so it only works after createControl has created the viewer.
 */
package com.ibm.ftt.ui.views.navigator;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.model.WorkbenchContentProvider;

public class NewPBProjectNatureWizardPage extends WizardPage implements ILabelProvider {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp." ;;

protected static final String NATURE_CHOICES_TITLE = PBPlugin.getResource("%NewPBProjectNaturesWizard.title");

/**
 * Multiplier to apply to the default font height. The size of the
 * native lists is set by a multiple of the default font height. This
 * is done to support increases in font size set by the user.
 */
protected static final int NATURE_CHOICES_LIST_MULTIPLIER = 15;

/**
 * Stays null until createControl runs, and getNatureChoices dereferences it.
 */
protected CheckboxTableViewer natureChoicesViewer;

public NewPBProjectNatureWizardPage(String pageName) {
	super(pageName);
}

/**
 * Listeners are not kept, because this provider never fires label-change events; removeListener
 * does nothing either.
 */
public void addListener(ILabelProviderListener listener) {
}

/**
 * Creates the list of nature choices.
 */
public void createControl(Composite parent) {

	Composite pageComposite = new Composite(parent, SWT.NULL);
	pageComposite.setLayout(new GridLayout());
	pageComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

	// Attaches a context-help id to the whole page.
	WorkbenchHelp.setHelp(pageComposite, "com.ibm.ftt.ui.views.navigator.prwp0013");

	Label natureChoicesLabel = new Label(pageComposite, SWT.NONE);
	natureChoicesLabel.setText(NATURE_CHOICES_TITLE);
	natureChoicesViewer = CheckboxTableViewer.newCheckList(pageComposite, SWT.BORDER);

	GridData gd = new GridData();
	gd.horizontalAlignment = GridData.FILL;
	gd.grabExcessHorizontalSpace = true;
	// With a font height of 10 the table is given a height hint of 15 * 10 = 150.
	gd.heightHint = getDefaultFontHeight(natureChoicesViewer.getTable(), NATURE_CHOICES_LIST_MULTIPLIER);
	natureChoicesViewer.getTable().setLayoutData(gd);
	// The page itself supplies the labels through getText and getImage.
	natureChoicesViewer.setLabelProvider(this);

	natureChoicesViewer.setContentProvider(getContentProvider());
	// The workspace is only the input object; the rows come from the overridden getChildren, which
	// ignores its argument.
	natureChoicesViewer.setInput(ResourcesPlugin.getWorkspace());
	// Registers the composite as the page's control so the wizard can show it.
	setControl(pageComposite);
}


/**
 * Provides the CICS and IMS runtime choices.
 */
protected IStructuredContentProvider getContentProvider() {
	return new WorkbenchContentProvider() {
		// Returns a new two-element array on every call, whatever element is passed.
		public Object[] getChildren(Object element) {
			Object[] result = {
					PBPlugin.getResource("%NewPBProjectNatureWizardPage.runtimeCICS"),
					PBPlugin.getResource("%NewPBProjectNatureWizardPage.runtimeIMS")
			};
			return result;
		}
	};
}


/**
 * Multiplies the first font-data height by the multiplier, and falls back to a size of 10 when the
 * font reports no data.
 */
private static int getDefaultFontHeight(Control control, int multiplier) {
	FontData[] viewerFontData = control.getFont().getFontData();
	int size = 10;
	if (viewerFontData.length > 0)
		size = viewerFontData[0].getHeight();
	return multiplier * size;
}

public Image getImage(Object element) {
	return null;
}

/**
 * Answer the nature choices selected in the wizard by the user
 */
public String[] getNatureChoices() {
	// The checked elements are the content provider's strings, so copying them into a String array
	// cannot fail; with nothing checked the result is empty.
	Object[] list = natureChoicesViewer.getCheckedElements();
	String[] natures = new String[list.length];
	System.arraycopy(list, 0, natures, 0, list.length);
	return natures;
}

public String getText(Object element) {
	// Elements that are not strings get an empty label.
	if (element instanceof String)
		return (String) element;
	else
		return "";
}

/**
 * Returning true means a change to any property refreshes the label.
 */
public boolean isLabelProperty(Object element, String property) {
	return true;
}

public void removeListener(ILabelProviderListener listener) {
}

}
