/*
 * Single-page JFace wizard that lets the user pick a connection profile from a
 * ConnectionsWizardPage. addPages must run before any getter, because each getter reads
 * connectionPage, which only addPages creates. wizcancelled starts true and only performFinish
 * clears it, so cancelled() stays true when the wizard is closed any way other than Finish.
 */
package com.ibm.ftt.database.connections.util.wizard;

import com.ibm.ftt.database.connections.util.ZIDEDatabaseConnectionPluginResources;

import org.eclipse.core.resources.IProject;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.IWizardContainer2;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;

/**
 * Wizard with a single page for selecting a connection profile.
 */
public class ConnectionsProfileSelectionWizard extends Wizard {

 	public static final String AddDataWizardPage1 = "AddDataWizardPage1";
	public static final String AddProjectConnectionWizardPage = "AddProjectConnectionWizardPage";
	protected Shell shell;
	protected ConnectionsWizardPage connectionPage;
	protected IConnectionProfile myConProfile;
	protected IProject project = null;
	public IStructuredSelection selection;
	protected boolean wizcancelled = true;
	
	public ConnectionsProfileSelectionWizard(Shell shell)
	{
		super();
		this.shell = shell;
	}
	
	/**
	 * Records the selection and sets the window title. The constructor does not call this, so the
	 * title stays unset unless init runs.
	 */
	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
//		 get the current selection in the Selection View.
		 selection = currentSelection;

//		 initialize our Wizard title.
		 setWindowTitle(ZIDEDatabaseConnectionPluginResources.zIDEConnectionWizardTitle);

	}
	
	public void addPages() {
		connectionPage = new ConnectionsWizardPage(AddProjectConnectionWizardPage);
		addPage(connectionPage);
		
		// getContainer() may be null before the wizard is placed in a dialog. The instanceof check
		// then fails, and no resize is attempted.
		final IWizardContainer container = getContainer();
		if(container instanceof IWizardContainer2){
			((IWizardContainer2)container).updateSize();
		}
			
	}
	
	public IWizardPage getNextPage(IWizardPage page)
	{
		return super.getNextPage(page);
	}
	/**
	 * Finish always succeeds. The chosen profile stays in the page and is read afterwards through
	 * the getters.
	 */
	public boolean performFinish()
	{
		boolean rtnCode=true;
		wizcancelled=false;
		return rtnCode;
	}
	
	
	public boolean cancelled()
	{
		return wizcancelled;
	}
	
	public IConnectionProfile getConnectionProfile()
	{
		return connectionPage.getSelectedConnectionProfile();
	}
	
	public String getCurrentPath(){
		return connectionPage.getCurrentPath();
	}
	
	public String getDefaultSchema(){
		return connectionPage.getCurrentSchema();
	}
	
	/**
	 * Returns null when the page has no selected profile.
	 */
	public String getConnectionProfileName()
	{
		if(getConnectionProfile()!=null)
			return getConnectionProfile().getName();
		else return null;
	}
	
	public IProject getProject()
	{
		return project;
	}
}
