package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.pb.mcm.DirectoryElement;
import com.ibm.pb.mcm.SystemElement;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

	/**
	 * Fills the directory list for the chosen system and records the chosen directory
	 */
	class PBSwitchWizardPageClosure6 extends SelectionAdapter { //SelectionAdapter
	
		private final PBSwitchWizardPage wizardPage;
		
		PBSwitchWizardPageClosure6(PBSwitchWizardPage wizardPage) {
			this.wizardPage = wizardPage;
		}

		public void widgetSelected(SelectionEvent e) {
		
			// The system is looked up on every event; an empty or unknown system name leaves
			// nothing to fill or record.
			PBWorkspaceFactory.getWorkspace().getSystemList();
			PBSystem system = wizardPage.fPBWorkspace.findSystem(wizardPage.systemCombo.getText());
			if (system == null) {
				return;
			}
			SystemElement se = system.getSystemElement();
		
			if(e.widget == wizardPage.systemCombo) {
		
				if (!wizardPage.systemCombo.getText().equals(""))
				{
					// The list is cleared first so switching systems never leaves directories of
					// the previous one.
					wizardPage.directoryCombo.removeAll();
						
					wizardPage.systemShortName = system.getName();
		
					Vector directories = se.getDirectories();
		
					for(int i = 0; i < directories.size(); i++){
		
						String s1 = ((DirectoryElement)directories.elementAt(i)).getQualifier();
		
						wizardPage.directoryCombo.add(s1);
		
					}
				}
			}
			else if (e.widget == wizardPage.directoryCombo)
			{
				if ( ! wizardPage.directoryCombo.getText().equals(""))
				{
					Vector directories = se.getDirectories();
						
					// The selection index is used directly into the system's directory vector, so
					// the combo order must match the order filled above.
					String s1 =((DirectoryElement)directories.elementAt(wizardPage.directoryCombo.getSelectionIndex())
								).getQualifier();
					wizardPage.directoryName = s1;
				}
			}
		}
	}
