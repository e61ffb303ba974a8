/*
 * Edits the HLASM compile settings held by an InstanceHelper. Every value is read once when the
 * panel is built, and each user change is written back right away. A SyslibDataSetComposite holds
 * up to ten SYSLIB data set names under the keys HLASM_COMPILE_SYSLIB01 to 10. Two check boxes and
 * a return-code spinner map to one key each. Data set edits arrive through syslibDataSetChanged
 * and the other controls report through widgetSelected.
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

public class HLASMCompileOptionsComposite extends AbstractCompileOptionsComposite implements ISyslibDataSetChangedListener,PropertyGroupConstants, SelectionListener {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$
	
	/**
	 * Child list of SYSLIB data sets; change events are matched against this reference to tell
	 * them apart from other sources.
	 */
	private SyslibDataSetComposite syslibDataSetComposite;
	private Composite hlasmCompilerOptions;
	private Button dbcs;
	private Button noalign;
	private Spinner maxRC;
	
	/**
	 * createCompilerOptions must run before initializeValues, because initializeValues
	 * dereferences dbcs, noalign and maxRC.
	 */
	public HLASMCompileOptionsComposite(Composite parent, InstanceHelper instanceHelper, FormToolkitHelper toolkitHelper, boolean useGroups) {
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
		
		hlasmCompilerOptions = createSection(this, UiPlugin.getString("HLASMCompileOptionsComposite.hlasmCompilerOptions")); //$NON-NLS-1$
		hlasmCompilerOptions.setLayout(new GridLayout(2, false));
		hlasmCompilerOptions.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		dbcs = toolkitHelper.createButton(hlasmCompilerOptions, UiPlugin.getString("HLASMCompileOptionsComposite.dbcs"), SWT.CHECK); //$NON-NLS-1$
		GridData gd = new GridData();
		// Spanning both grid columns gives each check box its own row, so the maxRC label and
		// spinner become the two cells of the last row.
		gd.horizontalSpan = 2;
		dbcs.setLayoutData(gd);
		dbcs.addSelectionListener(this);
		
		noalign = toolkitHelper.createButton(hlasmCompilerOptions, UiPlugin.getString("HLASMCompileOptionsComposite.noalign"), SWT.CHECK); //$NON-NLS-1$
		gd = new GridData();
		gd.horizontalSpan = 2;
		noalign.setLayoutData(gd);
		noalign.addSelectionListener(this);
		
		toolkitHelper.createLabel(hlasmCompilerOptions, UiPlugin.getString("HLASMCompileOptionsComposite.maxRC")); //$NON-NLS-1$
		
		maxRC = new Spinner(hlasmCompilerOptions, SWT.BORDER | SWT.READ_ONLY);
		// Selection 4, minimum 0, maximum 99, no decimal digits, step 1 and page step 4, so the
		// spinner shows 4 until a stored value replaces it.
		maxRC.setValues(4, 0, 99, 0, 1, 4);
		maxRC.addSelectionListener(this);
	}
	
	protected void initializeValues() {
		String syslibs[] = new String[10];
		syslibs[0] = instanceHelper.getValue("HLASM_COMPILE_SYSLIB01"); //$NON-NLS-1$
		syslibs[1] = instanceHelper.getValue("HLASM_COMPILE_SYSLIB02"); //$NON-NLS-1$
		syslibs[2] = instanceHelper.getValue("HLASM_COMPILE_SYSLIB03"); //$NON-NLS-1$
		syslibs[3] = instanceHelper.getValue("HLASM_COMPILE_SYSLIB04"); //$NON-NLS-1$
		syslibs[4] = instanceHelper.getValue("HLASM_COMPILE_SYSLIB05"); //$NON-NLS-1$
		syslibs[5] = instanceHelper.getValue("HLASM_COMPILE_SYSLIB06"); //$NON-NLS-1$
		syslibs[6] = instanceHelper.getValue("HLASM_COMPILE_SYSLIB07"); //$NON-NLS-1$
		syslibs[7] = instanceHelper.getValue("HLASM_COMPILE_SYSLIB08"); //$NON-NLS-1$
		syslibs[8] = instanceHelper.getValue("HLASM_COMPILE_SYSLIB09"); //$NON-NLS-1$
		syslibs[9] = instanceHelper.getValue("HLASM_COMPILE_SYSLIB10"); //$NON-NLS-1$
		int countNoBlanks = 0;
		// Counts only the leading run of filled slots. With SYSLIB01 and 02 set, 03 empty and 04
		// set, the loop stops at index 2 and only the first two names reach the list.
		for (int i=0 ; i<syslibs.length && syslibs[i]!=null && syslibs[i].length()!=0 ; i++) {
			++countNoBlanks;
		}
		String syslibsNoBlanks[] = new String[countNoBlanks];
		System.arraycopy(syslibs, 0, syslibsNoBlanks, 0, countNoBlanks);
		syslibDataSetComposite.setSyslibDataSets(syslibsNoBlanks);
		
		dbcs.setSelection(instanceHelper.getBooleanValue("HLASM_COMPILE_DBCS")); //$NON-NLS-1$
		noalign.setSelection(instanceHelper.getBooleanValue("HLASM_COMPILE_NOALIGN")); //$NON-NLS-1$
		
		String maxRCString = instanceHelper.getValue("HLASM_COMPILE_MAX_RETURN_CODE"); //$NON-NLS-1$
		// A missing key keeps the default of 4. Text that is not an integer is swallowed by the
		// catch, and the spinner stays as it was.
		if (maxRCString != null) {
			try {
				int maxRCInt = Integer.valueOf(maxRCString);
				maxRC.setSelection(maxRCInt);
			} catch (NumberFormatException nfe) {}
		}
		
	}
	
	/**
	 * Events from any other source are ignored. The current list is copied into ten slots, and the
	 * slots past its length stay null, so writing all ten keys also clears names the user removed.
	 * More than ten entries would make arraycopy throw.
	 */
	public void syslibDataSetChanged(Object source) {
		if (source == syslibDataSetComposite) {
			String syslibs[] = new String[10];
			System.arraycopy(syslibDataSetComposite.getSyslibDataSets(), 0, syslibs, 0, syslibDataSetComposite.getSyslibDataSets().length);
			instanceHelper.setValue("HLASM_COMPILE_SYSLIB01", syslibs[0]); //$NON-NLS-1$
			instanceHelper.setValue("HLASM_COMPILE_SYSLIB02", syslibs[1]); //$NON-NLS-1$
			instanceHelper.setValue("HLASM_COMPILE_SYSLIB03", syslibs[2]); //$NON-NLS-1$
			instanceHelper.setValue("HLASM_COMPILE_SYSLIB04", syslibs[3]); //$NON-NLS-1$
			instanceHelper.setValue("HLASM_COMPILE_SYSLIB05", syslibs[4]); //$NON-NLS-1$
			instanceHelper.setValue("HLASM_COMPILE_SYSLIB06", syslibs[5]); //$NON-NLS-1$
			instanceHelper.setValue("HLASM_COMPILE_SYSLIB07", syslibs[6]); //$NON-NLS-1$
			instanceHelper.setValue("HLASM_COMPILE_SYSLIB08", syslibs[7]); //$NON-NLS-1$
			instanceHelper.setValue("HLASM_COMPILE_SYSLIB09", syslibs[8]); //$NON-NLS-1$
			instanceHelper.setValue("HLASM_COMPILE_SYSLIB10", syslibs[9]); //$NON-NLS-1$
		}
	}

	/**
	 * Default selection, such as pressing Enter, is handled exactly like a normal selection.
	 */
	public void widgetDefaultSelected(SelectionEvent event) {
		widgetSelected(event);
	}

	/**
	 * Matches the event's widget by identity and stores its new state under the matching key.
	 */
	public void widgetSelected(SelectionEvent event) {
		if (event.widget == dbcs) {
			instanceHelper.setBooleanValue("HLASM_COMPILE_DBCS", dbcs.getSelection()); //$NON-NLS-1$
		} else if (event.widget == noalign) {
			instanceHelper.setBooleanValue("HLASM_COMPILE_NOALIGN", noalign.getSelection()); //$NON-NLS-1$
		} else if (event.widget == maxRC) {
			// Stored as the spinner's text, which with zero digits is the plain integer, e.g. "7",
			// the same form initializeValues parses back.
			instanceHelper.setValue("HLASM_COMPILE_MAX_RETURN_CODE", maxRC.getText()); //$NON-NLS-1$
		}
	}

}
