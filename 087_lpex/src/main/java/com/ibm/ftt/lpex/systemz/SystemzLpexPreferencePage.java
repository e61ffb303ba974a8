package com.ibm.ftt.lpex.systemz;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

/**
 * Preference Page for the System z LPEX editor plugin.
 */
public class SystemzLpexPreferencePage 
  extends PreferencePage 
  implements IWorkbenchPreferencePage {

static public final String COPY_RIGHT =
  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved." +
  "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
  " GSA ADP Schedule Contract with IBM Corp.";

public SystemzLpexPreferencePage()
{
	super();

}

/**
 *  Initialize preference store.
 *  @param workbench is the current workbench.
 */
public void init(IWorkbench workbench)
{
	// Uses the plugin's shared store, although this page shows only an explanatory label.
	setPreferenceStore(SystemzLpexPlugin.getDefault().getPreferenceStore());
}

/**
 * Hook for default preference values; none are set here.
 * @param store is the preference store
 */
public static void initDefaults(IPreferenceStore store) 
{
}

/** 
 * Creates all of the widgets in this preference page.
 * Returns the control that encompasses all of these widgets.
 * @param parent is the page's parent in the dialog container.
 * @return the Control encompassing all of the widgets.
 */
protected Control createContents(Composite parent)
{
  //**********
  //* Create composite to house the widgets in this preference page.
  //**********
  Composite widgetParent = 
    new Composite(parent,SWT.NONE);

  // Attaches context help to getControl(), the page control, rather than to the new composite.
  PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(),
      "com.ibm.ftt.lpex.systemz.cshelp.jlpf0001"); //$NON-NLS-1$

  //**********
  //* Set one column layout
  //**********
  GridLayout layout = 
    new GridLayout();
  // A default GridLayout has one column, so the label fills the page width.
  widgetParent.setLayout(layout);

  // Create the parent composite container
  GridData gridData;
  gridData = new GridData(GridData.FILL_HORIZONTAL);
  widgetParent.setLayoutData(gridData);

  //**********
  //* Create label describing change in behavior
  //**********
  Label label = new Label(widgetParent, SWT.LEFT);
  // The text comes from the externalized bundle loaded by SystemzLpexResources.
  label.setText(SystemzLpexResources.preferencePage_FileSettingsExplain);
  gridData= new GridData(GridData.FILL_HORIZONTAL);
  label.setLayoutData(gridData);

  //**********
  //* Return the composite housing the widgets in this preference page.
  //**********
  return widgetParent;
}

}
