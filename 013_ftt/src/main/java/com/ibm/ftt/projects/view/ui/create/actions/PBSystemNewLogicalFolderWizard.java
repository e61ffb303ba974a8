package com.ibm.ftt.projects.view.ui.create.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.uss.usslogical.AbstractLHFSResource;
import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.impl.USSSystem;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.SystemFilterReference;
import org.eclipse.rse.internal.files.ui.FileResources;
import org.eclipse.rse.services.clientserver.messages.SimpleSystemMessage;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.files.RemoteFileIOException;
import org.eclipse.rse.services.files.RemoteFileSecurityException;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.rse.ui.ISystemMessages;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.messages.SystemMessageDialog;
import org.eclipse.rse.ui.wizards.AbstractSystemWizard;

/**
 * <p>
 * This wizard is invoked to create new folders
 */
public class PBSystemNewLogicalFolderWizard extends AbstractSystemWizard implements ISystemMessages {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2000, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private PBSystemNewLogicalFolderWizardMainPage mainPage;

	private static final String CLASSNAME = "SystemNewFolderWizard"; //$NON-NLS-1$
	
	/**
	 * Constructor.  
	 */
	public PBSystemNewLogicalFolderWizard() {
		super(FileResources.RESID_NEWFOLDER_TITLE, RSEUIPlugin.getDefault().getImageDescriptor("org.eclipse.rse.ui.newfolder_wizBannerIcon")); //$NON-NLS-1$
	}

	/**
	 * This is the main method called by the wizard framework to create the wizard pages.
	 * We override this to create and add our wizard page.
	 */
	public void addPages() {

		try {
			//Create the main wizard page
			mainPage = createMainPage();
			addPage(mainPage); 
		}
		catch (Exception exc) {
			// Any failure while building the page is only logged, so the wizard can open with no
			// page.
			SystemBasePlugin.logError("New File: Error in createPages: ",exc); //$NON-NLS-1$
		}
	}

	/**
	 * Create the main page
	 */	
	protected PBSystemNewLogicalFolderWizardMainPage createMainPage() {
		// A failure to list parent folders does not stop the page; it is built with null folders
		// and shows the error message.
		IRemoteFile[] parentFolders = null;
		SystemMessage errMsg = null;
		try {
			parentFolders = getParentFolders();
		} catch (SystemMessageException exc) {
			errMsg = exc.getSystemMessage();
		}
		mainPage = new PBSystemNewLogicalFolderWizardMainPage(this, parentFolders);
		if (errMsg != null)
			mainPage.setErrorMessage(errMsg);
		return mainPage;
	}

	/**
	 * Called when the finish button is pressed. We get the information from
	 * the main page, and perform the creation of the folder.
	 */
	public boolean performFinish() {
		// get user action and file name from mainPage for creating new resource 
		boolean ok = true;
		// The page's own checks run first; when they fail the wizard stays open and nothing is
		// created.
		if (mainPage.performFinish()) {	     
			SystemMessage msg = null;
			IRemoteFile parentFolder = mainPage.getParentFolder();
			String name          = mainPage.getfolderName();				
			String absName = PBSystemNewLogicalFileWizard.getNewAbsoluteName(parentFolder,name);
			IRemoteFileSubSystem rfss = parentFolder.getParentRemoteFileSubSystem();
			// Checks that the parent still exists on the remote system before creating anything,
			// so a folder deleted since the page opened is reported as not found instead of
			// failing during creation.
			if (!parentFolder.exists()) {
				String msgTxt = NLS.bind(FileResources.FILEMSG_FOLDER_NOTFOUND,parentFolder.getAbsolutePath());
				msg = new SimpleSystemMessage("com.ibm.ftt.ui.views.project.navigator", "RSEF1006", IStatus.ERROR, msgTxt); //$NON-NLS-1$ //$NON-NLS-2$
				msg.makeSubstitution(parentFolder.getAbsolutePath());
				mainPage.setMessage(msg);
				return false;
			}
			
			// When the wizard was started from a filter, a folder the filter would not show is
			// only created if the user confirms; declining leaves the wizard open.
			if (isInputAFilter() && 
					!meetsFilterCriteria(getSelectedFilterReference(), parentFolder, absName)) {
				return false;
			}
			
			IRemoteFile newFolder = null;
			try {
				// The remote file object is resolved first and then passed to createFolder; both
				// calls use a NullProgressMonitor, so they cannot be cancelled or report progress.
				IRemoteFile newFolderPath = rfss.getRemoteFileObject(absName, new NullProgressMonitor());
				newFolder = rfss.createFolder(newFolderPath, new NullProgressMonitor());
			} catch (RemoteFileIOException exc) {
				SystemBasePlugin.logDebugMessage("SystemNewFolderWizard:", " Creating remote folder "+absName+" failed with RemoteFileIOException "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				// A wrapped SystemMessageException already carries a message meant for the user,
				// so it is shown as is; any other cause gets a generic create-failed message
				// naming absName.
				if (exc.getRemoteException() instanceof SystemMessageException)
					msg = ((SystemMessageException)exc.getRemoteException()).getSystemMessage();
				else {
					String msgTxt = FileResources.FILEMSG_CREATE_FOLDER_FAILED_EXIST;
					String msgDetails = NLS.bind(FileResources.FILEMSG_CREATE_FOLDER_FAILED_EXIST_DETAILS, absName);
					msg = new SimpleSystemMessage("com.ibm.ftt.ui.views.project.navigator", "RSEF1309", IStatus.ERROR, msgTxt, msgDetails); //$NON-NLS-1$ //$NON-NLS-2$
				}
				mainPage.setMessage(msg);
				ok = false;			  							
			} catch (RemoteFileSecurityException e) {
				SystemBasePlugin.logDebugMessage("SystemNewFolderWizard:", " Creating remote folder "+absName+" failed with RemoteFileSecurityException "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				String msgTxt = FileResources.FILEMSG_CREATE_FOLDER_FAILED_EXIST;
				String msgDetails = NLS.bind(FileResources.FILEMSG_CREATE_FOLDER_FAILED_EXIST_DETAILS, absName);
				msg = new SimpleSystemMessage("com.ibm.ftt.ui.views.project.navigator", "RSEF1304", IStatus.ERROR, msgTxt, msgDetails); //$NON-NLS-1$ //$NON-NLS-2$
				mainPage.setMessage(msg);
				ok = false;                        
			} catch (SystemMessageException e) {
				SystemBasePlugin.logError("SystemNewFolderWizard:", e); //$NON-NLS-1$
				mainPage.setMessage(e.getSystemMessage());
				ok = false;                        
			}
			// The GUI update and the logical resource are handled only after the remote folder was
			// created, so a failed creation leaves no logical entry behind.
			if (ok) {
				PBSystemNewLogicalFileWizard.updateGUI(parentFolder, newFolder, getViewer(), isInputAFilter(), getSelectedFilterReference());
				
				// This result is not used below; the cast still throws ClassCastException if the
				// converted parent is not an HFSDirectory.
				HFSDirectory directory = (HFSDirectory) PBResourceUssUtils.convertResource(parentFolder);
				
				IHFSResource res = PBResourceUssUtils.convertResource(newFolder);
				Object input = getInputObject();
				
				// Registers the new folder as a logical resource under the wizard input, when that
				// input is an ILogicalContainer.
				ILogicalResourceFactory factory = (ILogicalResourceFactory)ResourcesCorePlugin.getLogicalResourceFactory("uss"); //$NON-NLS-1$
				try {
					if (input instanceof ILogicalContainer)
						factory.getLogicalResource((ILogicalContainer)input, res);
				} catch (OperationFailedException oe){
	            	// res may be null when conversion fails, so the log text uses "(null)" rather
	            	// than dereferencing it.
	            	String resName = (res==null)? "(null)":res.getName();  //$NON-NLS-1$
	                LogUtil.log(IStatus.ERROR, NLS.bind("PBSystemNewLogicalFolderWizard: Failed to create logical resource for {0}. Parent object is {1}", resName, input),"com.ibm.ftt.ui.views.project.navigator",oe); //$NON-NLS-1$ //$NON-NLS-2$
					ErrorDialog.openError(getShell(), null, null, oe.getStatus());
					// The remote folder already exists at this point; returning false only keeps
					// the wizard open after the error dialog.
					return false;
				 }					
			}
		} 
		else
			ok = false;                        
		return ok;
	}

	/**
	 * Returns true if the new resource meets the filter creator's filter
	 * criteria.
	 * 
	 *  @param selectedFilterRef the selected filter reference
	 *  @param parentFolder the parent folder of the new resource
	 *  @param newAbsName the absolute name of the new resource
	 *  
	 *  @return true if the new resource meets the filter creator's filter
	 * 	criteria; or false if filter was not matched and user cancelled
	 */
	protected boolean meetsFilterCriteria(SystemFilterReference selectedFilterRef, 
			IRemoteFile parentFolder, String newAbsName) {
		
		boolean meets = false;

		// selectedFilterRef must not be null; callers check isInputAFilter first.
		ISystemFilter filter = selectedFilterRef.getReferencedFilter();
		String[] strings = filter.getFilterStrings();
		if (strings != null) {
					
			// Stops at the first filter string that matches; a later non-matching string cannot
			// undo that match.
			for (int idx=0; !meets && idx<strings.length; idx++) {
				String filterString = strings[idx];
				
				// non-simple filters are not handled
				if (filterString.indexOf("/ns") != -1) //$NON-NLS-1$
					continue;
					
				// simple filters
				if (strings.length > 0 && 
						filterString.startsWith(parentFolder.getAbsolutePath())) {
					meets = true;
				} else if (filterString.equals("./*")) { //$NON-NLS-1$
					meets = true;
				} else {
					meets = false;
				}  				
			}					
		}
		
		// No matching string, including a null or empty list, asks the user; answering yes accepts
		// the folder even though the filter will not show it.
		if (!meets) {
			String msgTxt = FileResources.FILEMSG_CREATE_RESOURCE_NOTVISIBLE;
			String msgDetails = FileResources.FILEMSG_CREATE_RESOURCE_NOTVISIBLE_DETAILS;
			SystemMessage msg = new SimpleSystemMessage("com.ibm.ftt.ui.views.project.navigator", "RSEF1310", IStatus.ERROR, msgTxt, msgDetails); //$NON-NLS-1$ //$NON-NLS-2$
			SystemMessageDialog msgDlg = new SystemMessageDialog(getShell(), msg);
			if (msgDlg.openQuestionNoException())		
				meets = true;
		}
		
		return meets;
	}

	/**
	 * Return true if the object on which this wizard is acting upon is a filter
	 */
	protected boolean isInputAFilter() {
		return getInputObject() instanceof SystemFilterReference;
	}
	
	/**
	 * Return an SystemFilterReference is the input object is a filter
	 */
	protected SystemFilterReference getSelectedFilterReference() {
		if (isInputAFilter()) {
			return (SystemFilterReference)getInputObject();
		}
		return null;
	}
	
	/**
	 * Return an array of the file objects corresponding to the selection.
	 * In nearly all cases, only a single file object should be present.
	 * For filters, obtains the list of file objects, which for filters
	 * may be more than one.
	 */
	protected IRemoteFile[] getParentFolders() throws SystemMessageException {
		// Besides a remote file or filter reference, the input may be a logical USS resource,
		// which is resolved to its remote file first.
		Object input = getInputObject();
		IProgressMonitor monitor = null;
		// a logical USS resource is resolved to its remote file first
		if (input instanceof AbstractLHFSResource) {
			IPhysicalResource pRes = ((ILogicalResource) input).getPhysicalResource();
			IOSImage system = PBResourceUtils.getSystem(pRes);
			// The monitor is null here, so no progress is reported during the lookup.
			input = PBResourceUssUtils.findResource((USSSystem)system, pRes.getFullPath(), monitor);
		}
		// Any other input type returns null, and the main page is built with no parent folders.
		if (input instanceof IRemoteFile)
			return new IRemoteFile[] { (IRemoteFile)input };
		else if (input instanceof SystemFilterReference)
			return PBSystemNewLogicalFileWizard.getParentFolders((SystemFilterReference)input);
		else
			return null;
		
	}

}
