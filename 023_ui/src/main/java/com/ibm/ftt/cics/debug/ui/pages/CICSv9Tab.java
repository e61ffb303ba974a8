/*
 * Lets the user name CICS programs in one comma-separated text field instead of a table, while
 * reading and writing the same loadmoduleprogramname list attribute that the v10 tab uses.
 * initializeFrom drops any load module prefix and joins the names with commas. performApply splits
 * the field on commas back into the list. doValidation accepts the tab when it has a transaction
 * name or at least one program name.
 */
package com.ibm.ftt.cics.debug.ui.pages;

import com.ibm.ftt.cics.debug.CICSDebugTrace;
import com.ibm.ftt.cics.debug.ui.Messages;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.measured.improvement.ui.preferences.WidgetUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class CICSv9Tab extends AbstractCICSTab {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Initialize this tab with values from a launch configuration
	 * 
	 * @param configuration
	 *            launch configuration
	 */
	public void initializeFrom(ILaunchConfiguration configuration) {
		super.initializeFrom(configuration);
		try {
			
			// Look for information about load modules and programs
			List<String> loadModPrograms = configuration.getAttribute(
					"com.ibm.ftt.cics.debug.loadmoduleprogramname", new ArrayList());

			// V9 has a list of program names only
			String programList = "";
			// Example: a stored ["MODA.PROG1", "PROG2"] becomes "PROG1,PROG2". The module MODA is
			// not kept, so a later apply writes only the bare names.
			if (!loadModPrograms.isEmpty()) {
				Iterator<String> iter = loadModPrograms.iterator();
				while (iter.hasNext()) {
					String name = iter.next();
					// Drop the load module if present.
					int dotIndex = name.indexOf('.');
					if (dotIndex > -1) {
						name = name.substring(dotIndex + 1);
					}
						
					// The first name goes in without a separator, and each later name is prefixed
					// with a comma.
					if (programList.equals(""))
						programList += name;
					else
						programList += ",".concat(name);
				}
			}
			// An empty list sets the field to "", which clears text left from a previously shown
			// configuration.
			programNameText.setText(programList);
			
		} catch (CoreException ce) {
			// On a read failure the field keeps its previous text and the error is only traced.
			CICSDebugTrace.trace(this, Trace.NONE, ce.getMessage(), ce);
		}
	}

	/**
	 * Save contents of this tab to the launch configuration
	 * 
	 * @param configuration
	 *            the launch configuration
	 */
	public void performApply(ILaunchConfigurationWorkingCopy configuration) {
		// The superclass saves the shared fields before the program list is replaced here.
		super.performApply(configuration);		
			
		// V9 stores the comma separated program names only
		ArrayList<String> list = new ArrayList<String>();
		// Only the whole field is trimmed. StringTokenizer skips empty tokens, so "A,,B" gives [A,
		// B], while "A, B" gives "A" and " B".
		StringTokenizer st = new StringTokenizer(programNameText.getText().trim(), ",");
		while(st.hasMoreTokens())
		{
			String programName = st.nextToken();
			list.add(programName );
			
		}
		
		// Names are stored without a module prefix, and the v10 tab reads them back with module
		// "*".
		configuration.setAttribute("com.ibm.ftt.cics.debug.loadmoduleprogramname",list);
	}
	

	
	/**
	 * Validates textual values in the tab against the configuration
	 */
	protected void doValidation(ILaunchConfigurationWorkingCopy configuration) {
		super.doValidation(configuration); // need to do the default validation first!
		
		String configname = configuration.getName();
		// An unnamed configuration skips the mandatory-field check.
		if (configname.equalsIgnoreCase("")) {//$NON-NLS-1$
			return;
		}
				
		// Verify that all the mandatory fields have been filled out.
		if (transactionNameText.getText().trim().equals("") && //$NON-NLS-1$
				(programNameText.getText().trim().equals(""))){
			// The error is set only when both the transaction and program fields are blank after
			// trimming.
			setErrorMessage(Messages.CICSTab_Error_2); 
			return;
		}
						
		return;
	}
	

	protected void createResourceToDebug(Group group) {
		
		// Everything is laid out on one four-column grid, and filler cells pad each row to the
		// full width.
		Composite c2 = WidgetUtil.createComposite(group, 4, false);
		transactionNameText = WidgetUtil.createText(c2, Messages.CICSTab_4);
		transactionNameText.setToolTipText(Messages.CICSTab_4_tooltip);
		transactionNameText.addModifyListener(this);
		// Input is limited to four characters and upper-cased as it is typed or pasted.
		transactionNameText.setTextLimit(4);
		transactionNameText.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				e.text = e.text.toUpperCase();
			}
		});
		WidgetUtil.createHorizontalFiller(c2, 2);

		programNameText = WidgetUtil.createText(c2, Messages.CICSTab_5);
		programNameText.setToolTipText(Messages.CICSTab_5_tooltip);
		programNameText.addModifyListener(this);
		// The whole inserted text is upper-cased, and commas are unaffected.
		programNameText.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				e.text = e.text.toUpperCase();
			}
		});
		WidgetUtil.createHorizontalFiller(c2, 2);
		
		// A filler cell indents the explanatory label row.
		WidgetUtil.createHorizontalFiller(c2, 1);
		WidgetUtil.createLabel(c2, Messages.CICSTab_6);
		WidgetUtil.createHorizontalFiller(c2, 2);
		
		userIdText = WidgetUtil.createText(c2, Messages.CICSTab_7);
		userIdText.setToolTipText(Messages.CICSTab_7_tooltip);
		userIdText.addModifyListener(this);
		userIdText.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				e.text = e.text.toUpperCase();
			}
		});
		WidgetUtil.createHorizontalFiller(c2, 2);

		netNameText = WidgetUtil.createText(c2, Messages.CICSTab_8);
		netNameText.setToolTipText(Messages.CICSTab_8_tooltip);
		netNameText.addModifyListener(this);
		WidgetUtil.createHorizontalFiller(c2, 2);
		
		// The IP and net name fields have no verify listener, so their text keeps its case.
		ipText = WidgetUtil.createText(c2, Messages.CICSTab_9);
		ipText.setToolTipText(Messages.CICSTab_9_tooltip);
		ipText.addModifyListener(this);
		WidgetUtil.createHorizontalFiller(c2, 2);
	}
}
