/*
 * Launch configuration tab for optional input data: a COMMAREA offset and data, a container name,
 * offset and data, and a NO/YES choice for URM debugging. createControl lays out these sections
 * under an explanation label. initializeFrom fills them from the configuration, with offsets
 * defaulting to "0" and the choice to "NO", and performApply writes every field back as plain
 * text. Every control reports to the tab itself, and each change only asks the dialog to refresh;
 * the tab never sets an error message of its own.
 */
package com.ibm.ftt.cics.debug.ui.pages;

import com.ibm.ftt.cics.debug.CICSDebugTrace;
import com.ibm.ftt.cics.debug.launcher.CICSApplicationLaunchConstants;
import com.ibm.ftt.cics.debug.ui.Messages;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.measured.improvement.ui.preferences.WidgetUtil;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Implements its own modify and selection listeners so the text fields and the combo share one
 * pair of handlers.
 */
public class AdvancedTab extends AbstractLaunchConfigurationTab implements CICSApplicationLaunchConstants, ModifyListener, SelectionListener {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010 All rights reserved.  US Government Users Restricted Rights -" +
	" Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 

	private Text commareaOffset;
	private Text commareaData;
	private Text containerName;
	private Text containerOffset;
	private Text containerData;
	private Combo urmDebugging;
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.debug.ui.ILaunchConfigurationTab#createControl(org.eclipse.
	 * swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {
		
		final Composite composite = WidgetUtil.createComposite(parent, Integer
				.valueOf(1), Boolean.valueOf(false));		
		
		/*
		 * Advanced Tab done as 4 parts
		 * 
		 * 01) Explanation 
		 * 02) COMMAREA 
		 * 03) Containers 
		 * 04) URM debugging
		 */

		/*
		 * ***********************************************************************************
		 * Explanation
		 */
		WidgetUtil.createLabel(composite, Messages.AdvancedTab_0);
		
		/* 
		 * ***********************************************************************************
		 * COMMAREA UI components
		 */
		Group commareaGroup = WidgetUtil.createGroup(composite, 2, Messages.AdvancedTab_1);
		
		// The COMMAREA and container offset fields share the same label; only their tooltips tell
		// them apart.
		commareaOffset = WidgetUtil.createText(commareaGroup, Messages.AdvancedTab_2);	
		commareaOffset.setToolTipText(Messages.AdvancedTab_2_Commarea_tooltip);
		commareaOffset.addModifyListener(this);
		
		commareaData = WidgetUtil.createText(commareaGroup, Messages.AdvancedTab_3);
		commareaData.setToolTipText(Messages.AdvancedTab_3_Commarea_tooltip);
		commareaData.addModifyListener(this);
		
		/*
		 * ***********************************************************************************
		 * Container UI components
		 */
		Group containerGroup = WidgetUtil.createGroup(composite, 2, Messages.AdvancedTab_4);		
		
		// row 1
		containerName = WidgetUtil.createText(containerGroup, Messages.AdvancedTab_5);
		containerName.setToolTipText(Messages.AdvancedTab_5_tooltip); 
		containerName.addModifyListener(this);
		
		// row 2
		containerOffset = WidgetUtil.createText(containerGroup, Messages.AdvancedTab_2);
		containerOffset.setToolTipText(Messages.AdvancedTab_2_Container_tooltip);
		containerOffset.addModifyListener(this);
		
		// row 3
		containerData = WidgetUtil.createText(containerGroup, Messages.AdvancedTab_3);
		containerData.setToolTipText(Messages.AdvancedTab_3_Container_tooltip);
		containerData.addModifyListener(this);

		/*
		 * ***********************************************************************************
		 * URM debugging UI components
		 */
		Composite urmComposite = WidgetUtil.createComposite(composite, Integer.valueOf(2), Boolean.valueOf(false));
		
		urmDebugging = WidgetUtil.createCombo(urmComposite, Messages.AdvancedTab_8);
		urmDebugging.setToolTipText(Messages.AdvancedTab_8_tooltip);
		// Items are added as NO then YES; what gets stored is the item text, not its index.
		urmDebugging.add("NO");
		urmDebugging.add("YES");
		urmDebugging.addSelectionListener(this);

		/*
		 * ***********************************************************************************
		 * Help
		 */
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.cdbg0005"); //$NON-NLS-1$
		
		setControl(composite);
	
	}
	
	/**
	 * Returns the name of this tab.
	 */
	public String getName() {
		return Messages.AdvancedTab_9;
	}

	/**
	 * Initialize the text fields on the page with the current configuration
	 * information.
	 */
	public void initializeFrom(ILaunchConfiguration configuration) {

		try {

			/*
			 * COMMAREA
			 */
			commareaOffset.setText(configuration.getAttribute("com.ibm.ftt.cics.debug.commareaoffset", "0"));
		    commareaData.setText(configuration.getAttribute("com.ibm.ftt.cics.debug.commareadata", ""));
			
			/*
			 * Container
			 */
		    containerName.setText(configuration.getAttribute("com.ibm.ftt.cics.debug.containername", ""));
		    containerOffset.setText(configuration.getAttribute("com.ibm.ftt.cics.debug.containeroffset", "0"));
		    containerData.setText(configuration.getAttribute("com.ibm.ftt.cics.debug.containerdata", ""));
		    
		    /*
		     * URM Debugging
		     */
		    urmDebugging.setText(configuration.getAttribute("com.ibm.ftt.cics.debug.urmdebugging", "NO"));

		} catch (CoreException e) {
			// On a failed read, fields not yet reached keep their earlier contents.
			CICSDebugTrace.trace(this,  Trace.NONE, e.getMessage(), e);
		}

	}

	public void performApply(ILaunchConfigurationWorkingCopy configuration) {
		
	    // Each field is written exactly as entered, with no check that the offsets are numeric.
	    configuration.setAttribute("com.ibm.ftt.cics.debug.commareadata", commareaData.getText());
	    configuration.setAttribute("com.ibm.ftt.cics.debug.commareaoffset", commareaOffset.getText());
	    
	    configuration.setAttribute("com.ibm.ftt.cics.debug.containername", containerName.getText());
	    configuration.setAttribute("com.ibm.ftt.cics.debug.containerdata", containerData.getText());
	    configuration.setAttribute("com.ibm.ftt.cics.debug.containeroffset", containerOffset.getText());
	    
	    configuration.setAttribute("com.ibm.ftt.cics.debug.urmdebugging", urmDebugging.getText());
	}
		
	/**
	 * Only the two offsets and the URM choice get defaults; the name and data fields read back as
	 * empty.
	 */
	public void setDefaults(ILaunchConfigurationWorkingCopy configuration) {
	    configuration.setAttribute("com.ibm.ftt.cics.debug.commareaoffset", "0");
	    configuration.setAttribute("com.ibm.ftt.cics.debug.containeroffset", "0");
	    configuration.setAttribute("com.ibm.ftt.cics.debug.urmdebugging", "NO");
	}

	public boolean isValid(ILaunchConfiguration launchConfig) {
		return false;
	}

	
	/**
	 * The text fields have changed
	 */
	public void modifyText(ModifyEvent e) {		
		// Only refreshes the dialog; this tab runs no field validation on change.
		updateLaunchConfigurationDialog();	
	}
	
	/**
	 * One of the controls has been default-selected
	 */
	public void widgetDefaultSelected(SelectionEvent event) {
		// Default selection, such as pressing Enter, is routed to widgetSelected.
		widgetSelected(event);		
	}

	public void widgetSelected(SelectionEvent event) {
		updateLaunchConfigurationDialog();		
	}

	

	
}
