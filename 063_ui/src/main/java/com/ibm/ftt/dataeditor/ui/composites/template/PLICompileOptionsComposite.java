/*
 * Shows and edits the PL/I compile settings of a property instance, keeping an InstanceHelper in
 * step with the widgets. Construction lays out a SyslibDataSetComposite for up to ten SYSLIB
 * names, followed by a section of four check boxes and a maximum-return-code spinner. It then
 * loads the stored values into them. Afterwards the code never reads the helper again. Each edit
 * is pushed to it at once, data set changes through syslibDataSetChanged and the other controls
 * through widgetSelected, each keyed by a PLI_COMPILE_ property name.
 */
package com.ibm.ftt.dataeditor.ui.composites.template;

import com.ibm.ftt.dataeditor.client.properties.PropertyGroupConstants;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.events.template.ISyslibDataSetChangedListener;
import com.ibm.ftt.properties.impl.InstanceHelper;
import com.ibm.ftt.ui.properties.formpages.core.FormToolkitHelper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Spinner;

public class PLICompileOptionsComposite extends AbstractCompileOptionsComposite implements ISyslibDataSetChangedListener,PropertyGroupConstants, SelectionListener {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$
	
	/**
	 * List of SYSLIB data sets; this composite registers as its listener and compares event
	 * sources with this field.
	 */
	private SyslibDataSetComposite syslibDataSetComposite;
	private Composite pliCompilerOptions;
	private Button graphic;
	private Button binary63bit;
	private Button unaligned;
	private Button decimal31digit;
	/**
	 * Read-only spinner bounded to 0 to 99; its text, not its integer selection, is what gets
	 * stored.
	 */
	private Spinner maxRC;
	
	/**
	 * The widgets are built before initializeValues runs, since that method sets the selection of
	 * every check box and the spinner directly.
	 */
	public PLICompileOptionsComposite(Composite parent, InstanceHelper instanceHelper, FormToolkitHelper toolkitHelper, boolean useGroups) {
		super(parent, instanceHelper, toolkitHelper, useGroups);
		
		setLayout(new GridLayout(1, false));
		
		syslibDataSetComposite = new SyslibDataSetComposite(this);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		syslibDataSetComposite.setLayoutData(gd);
		syslibDataSetComposite.addSyslibDataSetChangedListener(this);
		
		createCompilerOptions();
		
		initializeValues();
	}
	
	protected void createCompilerOptions() {
		
		pliCompilerOptions = createSection(this, UiPlugin.getString("PLICompileOptionsComposite.pliCompilerOptions")); //$NON-NLS-1$
		pliCompilerOptions.setLayout(new GridLayout(2, false));
		pliCompilerOptions.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		graphic = toolkitHelper.createButton(pliCompilerOptions, UiPlugin.getString("PLICompileOptionsComposite.graphic"), SWT.CHECK); //$NON-NLS-1$
		GridData gd = new GridData();
		// A span of two makes each check box fill a whole row of the two-column grid, leaving the
		// label and spinner to share the final row.
		gd.horizontalSpan = 2;
		graphic.setLayoutData(gd);
		graphic.addSelectionListener(this);
		
		binary63bit = toolkitHelper.createButton(pliCompilerOptions, UiPlugin.getString("PLICompileOptionsComposite.binary63bit"), SWT.CHECK); //$NON-NLS-1$
		gd = new GridData();
		gd.horizontalSpan = 2;
		binary63bit.setLayoutData(gd);
		binary63bit.addSelectionListener(this);
		
		unaligned = toolkitHelper.createButton(pliCompilerOptions, UiPlugin.getString("PLICompileOptionsComposite.unaligned"), SWT.CHECK); //$NON-NLS-1$
		gd = new GridData();
		gd.horizontalSpan = 2;
		unaligned.setLayoutData(gd);
		unaligned.addSelectionListener(this);
		
		decimal31digit = toolkitHelper.createButton(pliCompilerOptions, UiPlugin.getString("PLICompileOptionsComposite.decimal31digit"), SWT.CHECK); //$NON-NLS-1$
		gd = new GridData();
		gd.horizontalSpan = 2;
		decimal31digit.setLayoutData(gd);
		decimal31digit.addSelectionListener(this);
		
		toolkitHelper.createLabel(pliCompilerOptions, UiPlugin.getString("PLICompileOptionsComposite.maxRC")); //$NON-NLS-1$
		
		maxRC = new Spinner(pliCompilerOptions, SWT.BORDER | SWT.READ_ONLY);
		// Arguments are selection, minimum, maximum, digits, increment and page increment: start
		// at 4, range 0 to 99, whole numbers, arrows step by 1 and page keys by 4.
		maxRC.setValues(4, 0, 99, 0, 1, 4);
		maxRC.addSelectionListener(this);
	}
	
	protected void initializeValues() {
		String syslibs[] = new String[10];
		syslibs[0] = instanceHelper.getValue("PLI_COMPILE_SYSLIB01"); //$NON-NLS-1$
		syslibs[1] = instanceHelper.getValue("PLI_COMPILE_SYSLIB02"); //$NON-NLS-1$
		syslibs[2] = instanceHelper.getValue("PLI_COMPILE_SYSLIB03"); //$NON-NLS-1$
		syslibs[3] = instanceHelper.getValue("PLI_COMPILE_SYSLIB04"); //$NON-NLS-1$
		syslibs[4] = instanceHelper.getValue("PLI_COMPILE_SYSLIB05"); //$NON-NLS-1$
		syslibs[5] = instanceHelper.getValue("PLI_COMPILE_SYSLIB06"); //$NON-NLS-1$
		syslibs[6] = instanceHelper.getValue("PLI_COMPILE_SYSLIB07"); //$NON-NLS-1$
		syslibs[7] = instanceHelper.getValue("PLI_COMPILE_SYSLIB08"); //$NON-NLS-1$
		syslibs[8] = instanceHelper.getValue("PLI_COMPILE_SYSLIB09"); //$NON-NLS-1$
		syslibs[9] = instanceHelper.getValue("PLI_COMPILE_SYSLIB10"); //$NON-NLS-1$
		int countNoBlanks = 0;
		// Stops at the first null or empty slot, so only names stored contiguously from
		// PLI_COMPILE_SYSLIB01 are shown. For example, with 01 to 03 filled and 04 empty,
		// countNoBlanks is 3 and anything in 05 to 10 is not loaded.
		for (int i=0 ; i<syslibs.length && syslibs[i]!=null && syslibs[i].length()!=0 ; i++) {
			++countNoBlanks;
		}
		String syslibsNoBlanks[] = new String[countNoBlanks];
		System.arraycopy(syslibs, 0, syslibsNoBlanks, 0, countNoBlanks);
		syslibDataSetComposite.setSyslibDataSets(syslibsNoBlanks);
		
		graphic.setSelection(instanceHelper.getBooleanValue("PLI_COMPILE_GRAPHIC")); //$NON-NLS-1$
		binary63bit.setSelection(instanceHelper.getBooleanValue("PLI_COMPILE_63BIT_BINARY")); //$NON-NLS-1$
		unaligned.setSelection(instanceHelper.getBooleanValue("PLI_COMPILE_UNALIGNED")); //$NON-NLS-1$
		decimal31digit.setSelection(instanceHelper.getBooleanValue("PLI_COMPILE_31DIGIT_DECIMAL")); //$NON-NLS-1$
		
		String maxRCString = instanceHelper.getValue("PLI_COMPILE_MAX_RETURN_CODE"); //$NON-NLS-1$
		// A null value leaves the spinner at 4. Non-numeric text such as "abc" throws
		// NumberFormatException, which is caught so the default stays.
		if (maxRCString != null) {
			try {
				int maxRCInt = Integer.valueOf(maxRCString);
				maxRC.setSelection(maxRCInt);
			} catch (NumberFormatException nfe) {}
		}
		
	}
	
	/**
	 * Acts only on events from its own data set list. Padding the copy to ten entries leaves
	 * trailing slots null, and setting all ten keys erases entries deleted from the list. A list
	 * of eleven or more would overflow the arraycopy.
	 */
	public void syslibDataSetChanged(Object source) {
		if (source == syslibDataSetComposite) {
			String syslibs[] = new String[10];
			System.arraycopy(syslibDataSetComposite.getSyslibDataSets(), 0, syslibs, 0, syslibDataSetComposite.getSyslibDataSets().length);
			instanceHelper.setValue("PLI_COMPILE_SYSLIB01", syslibs[0]); //$NON-NLS-1$
			instanceHelper.setValue("PLI_COMPILE_SYSLIB02", syslibs[1]); //$NON-NLS-1$
			instanceHelper.setValue("PLI_COMPILE_SYSLIB03", syslibs[2]); //$NON-NLS-1$
			instanceHelper.setValue("PLI_COMPILE_SYSLIB04", syslibs[3]); //$NON-NLS-1$
			instanceHelper.setValue("PLI_COMPILE_SYSLIB05", syslibs[4]); //$NON-NLS-1$
			instanceHelper.setValue("PLI_COMPILE_SYSLIB06", syslibs[5]); //$NON-NLS-1$
			instanceHelper.setValue("PLI_COMPILE_SYSLIB07", syslibs[6]); //$NON-NLS-1$
			instanceHelper.setValue("PLI_COMPILE_SYSLIB08", syslibs[7]); //$NON-NLS-1$
			instanceHelper.setValue("PLI_COMPILE_SYSLIB09", syslibs[8]); //$NON-NLS-1$
			instanceHelper.setValue("PLI_COMPILE_SYSLIB10", syslibs[9]); //$NON-NLS-1$
		}
	}

	/**
	 * Routes default selection to widgetSelected so both kinds of event persist the same way.
	 */
	public void widgetDefaultSelected(SelectionEvent event) {
		widgetSelected(event);
	}

	/**
	 * The widget identity selects which of the five properties is written, and the value comes
	 * from that widget's current state.
	 */
	public void widgetSelected(SelectionEvent event) {
		if (event.widget == graphic) {
			instanceHelper.setBooleanValue("PLI_COMPILE_GRAPHIC", graphic.getSelection()); //$NON-NLS-1$
		} else if (event.widget == binary63bit) {
			instanceHelper.setBooleanValue("PLI_COMPILE_63BIT_BINARY", binary63bit.getSelection()); //$NON-NLS-1$
		} else if (event.widget == unaligned) {
			instanceHelper.setBooleanValue("PLI_COMPILE_UNALIGNED", unaligned.getSelection()); //$NON-NLS-1$
		} else if (event.widget == decimal31digit) {
			instanceHelper.setBooleanValue("PLI_COMPILE_31DIGIT_DECIMAL", decimal31digit.getSelection()); //$NON-NLS-1$
		} else if (event.widget == maxRC) {
			// Spinner text with zero digits is a bare integer such as "12", which Integer.valueOf
			// in initializeValues reads back.
			instanceHelper.setValue("PLI_COMPILE_MAX_RETURN_CODE", maxRC.getText()); //$NON-NLS-1$
		}
	}

}
