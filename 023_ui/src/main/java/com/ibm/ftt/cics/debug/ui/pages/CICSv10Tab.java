/*
 * Shows the CICS resources to debug as a transaction name plus an editable table of load module
 * and program pairs, on top of the shared fields and behaviour of AbstractCICSTab. initializeFrom
 * splits each "module.program" string in the loadmoduleprogramname list attribute into a table
 * row, and performApply joins the rows back into that form. doValidation accepts the tab when it
 * has a transaction name or at least one row. createResourceToDebug creates the table and text
 * widgets, so it has to run before the other methods use them. The loadmoduleProgramData list is
 * shared: it is passed to the table's constructor and later reloaded into it.
 */
package com.ibm.ftt.cics.debug.ui.pages;

import com.ibm.ftt.cics.debug.CICSDebugTrace;
import com.ibm.ftt.cics.debug.ui.Messages;
import com.ibm.ftt.cics.debug.ui.util.LoadModuleAndProgramsTable;
import com.ibm.ftt.cics.debug.ui.util.LoadModuleProgramData;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.measured.improvement.ui.preferences.WidgetUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class CICSv10Tab extends AbstractCICSTab {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public void initializeFrom(ILaunchConfiguration configuration) {
		super.initializeFrom(configuration);
		
		try {
			// Look for information about load modules and programs
			loadmoduleProgramData.clear();
			// A missing attribute yields the empty default list, so a new configuration leaves the
			// table with no rows.
			List<String> loadModPrograms = configuration.getAttribute(
					"com.ibm.ftt.cics.debug.loadmoduleprogramname", new ArrayList());
			if (!loadModPrograms.isEmpty()) {
				Iterator<String> iter = loadModPrograms.iterator();
				while (iter.hasNext()) {
					String pair = iter.next();
					// The split is at the first dot only: "MODA.PROG1" gives module "MODA" and
					// program "PROG1". A bare "PROG1", as the v9 tab stores it, gives module "*"
					// and program "PROG1".
					int dotIndex = pair.indexOf('.');
					String loadModuleName = null;
					String programName = null;
					if (dotIndex > -1) {
						loadModuleName = pair.substring(0, dotIndex);
						programName = pair.substring(dotIndex + 1);
					} else {
						loadModuleName = "*";
						programName = pair;
					}
					// The list was cleared above, so opening the same configuration again does not
					// duplicate rows.
					loadmoduleProgramData.add(new LoadModuleProgramData(
							loadModuleName, programName));
				}
			}
		
			/*
			 * Initialize the table viewer with the new data. The loadmoduleProgramData 
			 * list will hold entries if this is an existing configuration, will be 
			 * empty if it is a new config.
			 */
			loadModuleAndProgramsTable.loadDataIntoTable(loadmoduleProgramData);
			
		} catch (CoreException ce) {
			// On a read failure the error is only traced, and loadDataIntoTable is skipped, so the
			// table is not reloaded.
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
		// The superclass saves the shared fields first, and this method then sets only the load
		// module and program attribute.
		super.performApply(configuration);		
			
		//  Copy table data as "loadmodule.program" entries
		Iterator<LoadModuleProgramData> iter = loadModuleAndProgramsTable.getTableList()
				.iterator();
		ArrayList<String> list = new ArrayList<String>();
		while (iter.hasNext()) {
			LoadModuleProgramData data = iter.next();
			// Each row is joined as module + '.' + program, so a row read from a bare "PROG1" is
			// saved as "*.PROG1". An empty table saves an empty list.
			String pair = data.getLoadModuleName() + '.'
					+ data.getProgramName();
			list.add(pair);
		}
		configuration.setAttribute("com.ibm.ftt.cics.debug.loadmoduleprogramname", list);
	}
	
	/**
	 * Validates textual values in the tab against the configuration
	 */
	protected void doValidation(ILaunchConfigurationWorkingCopy configuration) {
		super.doValidation(configuration); // need to do the default validation first!
		
		String configname = configuration.getName();
		// An unnamed configuration skips the checks below.
		if (configname.equalsIgnoreCase("")) {//$NON-NLS-1$
			return;
		}
		// Either a non-blank transaction name (after trimming) or one table row is enough. The
		// error is set only when both are missing.
		if (transactionNameText.getText().trim().equals("") && //$NON-NLS-1$
				((loadModuleAndProgramsTable.getTableList().isEmpty() == true))){
			setErrorMessage(Messages.CICSTab_Error_3); 
			return;
		}
						
		return;
	}
	
	/**
	 * The outer two-column composite puts a two-column grid of text fields on the left and the
	 * label and table on the right.
	 */
	protected void createResourceToDebug(Group group) {
		
		Composite c2 = WidgetUtil.createComposite(group, 2, false);
		Composite c2a = WidgetUtil.createComposite(c2, 1, false);
		Composite c2aa = WidgetUtil.createComposite(c2a, 2, false);
		Composite c2b = WidgetUtil.createComposite(c2, 1, false);
		
		WidgetUtil.createHorizontalFiller(c2aa, 2);
		transactionNameText = WidgetUtil
				.createText(c2aa, Messages.CICSTab_4);
		transactionNameText
				.setToolTipText(Messages.CICSTab_4_tooltip);
		transactionNameText
				.addModifyListener(this);
		// Input is limited to four characters, and the verify listener upper-cases any typed or
		// pasted text before it is inserted.
		transactionNameText.setTextLimit(4);
		transactionNameText.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				e.text = e.text.toUpperCase();
			}
		}); 
		
		// The user ID is upper-cased in the same way. The net name and IP fields below are left as
		// typed.
		userIdText = WidgetUtil.createText(c2aa, Messages.CICSTab_7);
		userIdText.setToolTipText(Messages.CICSTab_7_tooltip);
		userIdText.addModifyListener(this);
		userIdText.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				e.text = e.text.toUpperCase();
			}
		});

		netNameText = WidgetUtil.createText(c2aa, Messages.CICSTab_8);
		netNameText.setToolTipText(Messages.CICSTab_8_tooltip);
		netNameText.addModifyListener(this);

		ipText = WidgetUtil.createText(c2aa, Messages.CICSTab_9);
		ipText.setToolTipText(Messages.CICSTab_9_tooltip);
		ipText.addModifyListener(this);
	

		WidgetUtil.createLabel(c2b, Messages.CICSTab_13);
	
		// loadmodule and programs panel
		loadModuleAndProgramsTable = new LoadModuleAndProgramsTable(c2b,loadmoduleProgramData);	
		// This lets the dialog re-evaluate this tab's error message and buttons after rows are
		// added or removed.
		loadModuleAndProgramsTable.tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
					public void selectionChanged(SelectionChangedEvent event) {
						// refresh the dialog when the table selection changes
						updateLaunchConfigurationDialog();
					}
				});
		
	}

}
