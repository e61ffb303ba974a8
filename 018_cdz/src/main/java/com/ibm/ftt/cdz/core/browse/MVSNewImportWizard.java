package com.ibm.ftt.cdz.core.browse;

import com.ibm.tpf.menumanager.core.ImageRepository;
import com.ibm.tpf.menumanager.wizards.general.GeneralWizardResources;
import com.ibm.tpf.menumanager.wizards.general.ImportPage;
import com.ibm.tpf.menumanager.wizards.general.NewFilePage;
import com.ibm.tpf.menumanager.wizards.general.NewImportWizard;

/**
 * Wizard for creating a new MVS file or importing data into MVS.
 * 
 */
public class MVSNewImportWizard extends NewImportWizard
{
	private String _hostName;
	
	/**
	 * isNew is handed to the superclass; hostName is kept so that both pages this wizard builds
	 * use the same connection.
	 */
	public MVSNewImportWizard(boolean isNew, String hostName)
	{
		super(isNew);
		_hostName=hostName;
	}
	
	/**
	 * Creates the main page of the wizard
	 */
    protected NewFilePage getNewPage()
	{
		// Both pages share one banner image and differ only in their title strings.
		return new MVSNewFilePage( GeneralWizardResources.getString("NewFilePage.PAGE_TITLE"),  //$NON-NLS-1$
									GeneralWizardResources.getString("NewImportWizard.NEWTITLE"), //$NON-NLS-1$ 
									ImageRepository.getInstance().getImageDescriptor("wizban/mimfl_wiz.gif"), _hostName );  //$NON-NLS-1$
		
	}
	
    protected ImportPage getImportPage()
	{
		return new MVSImportPage(GeneralWizardResources.getString("ImportPage.PAGE_TITLE"),  //$NON-NLS-1$
								 GeneralWizardResources.getString("NewImportWizard.IMPORTTITLE"), //$NON-NLS-1$
								 ImageRepository.getInstance().getImageDescriptor("wizban/mimfl_wiz.gif"), _hostName );  //$NON-NLS-1$
	}	
}
