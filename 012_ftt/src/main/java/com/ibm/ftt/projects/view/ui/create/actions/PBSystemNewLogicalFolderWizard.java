/*
 * Drives a wizard that creates a new remote folder under a parent taken from the current
 * selection, then adds it to the logical project model. createMainPage gets candidate parents from
 * getParentFolders, which accepts a logical USS resource, a remote file or a filter reference, and
 * hands them to the main page. performFinish reads the parent and name back from that page. It
 * checks that the parent exists and, for filter input, that the folder would be visible. It then
 * creates the folder through the parent's file subsystem, refreshes the viewer and registers the
 * folder with the USS logical factory.
 */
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

public class PBSystemNewLogicalFolderWizard extends AbstractSystemWizard implements ISystemMessages
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2000, 2005 All rights reserved." //$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Set in createMainPage and read again in performFinish for the parent folder, the new name
	 * and messages. It stays null if building the page threw in addPages.
	 */
	private PBSystemNewLogicalFolderWizardMainPage mainPage;
	private static final String CLASSNAME = "SystemNewFolderWizard"; //$NON-NLS-1$
		
	/**
	 * Constructor 
	 */
	public PBSystemNewLogicalFolderWizard()
	{
		// Uses the standard new-folder title and a banner image from the RSE UI plugin.
		super(FileResources.RESID_NEWFOLDER_TITLE, RSEUIPlugin.getDefault().getImageDescriptor("org.eclipse.rse.ui.newfolder_wizBannerIcon")); //$NON-NLS-1$
	}
	/**
	 * Adding the pages of the wizard.
	 */
	public void addPages() 
	{
		// Any exception while building the page is only logged, so the wizard still opens instead
		// of failing.
		try									
		{		      
			mainPage = createMainPage();
			addPage(mainPage);
		}
		catch (Exception exc)
		{
			SystemBasePlugin.logError("New File: Error in createPages: ", exc); //$NON-NLS-1$	
		}					
	}
	
	/**
	 * Creating the main page of the wizard.
	 */
	protected PBSystemNewLogicalFolderWizardMainPage createMainPage()
	{
		IRemoteFile[] parentFolders = null;
		SystemMessage errMsg = null;
		try
		{
			// Resolving parents may contact the remote system. On failure parentFolders stays
			// null, and the page then disables its fields and marks itself incomplete.
			parentFolders = getParentFolders();
		}
		catch ( SystemMessageException exc)
		{
			errMsg = exc.getSystemMessage();		
		}	
		
		mainPage = new PBSystemNewLogicalFolderWizardMainPage(this, parentFolders);			
		
		// The message from the failed lookup is set once the page exists, so the user sees why no
		// parent is offered.
		if (errMsg!=null)
			mainPage.setErrorMessage(errMsg);
		
		return mainPage;		
	}
	
	
	/**
	 * Checks meetsFilterCriteria and then creates the new folder
	 * 
	 * @return boolean whether folder was created successfully
	 */
	public boolean performFinish() 
	{
		
		boolean ok = true;
		// The page's own finish step does no work and always returns true; the folder is created
		// below.
		boolean completed = mainPage.performFinish();		       		       	
			
		if (completed) 
		{			
			SystemMessage msg = null;
			IRemoteFile parentFolder = mainPage.getParentFolder();			
			String name = mainPage.getfolderName();						
			// The shared helper of the new-file wizard joins the parent path and the name typed on
			// the page.
			String absName = PBSystemNewLogicalFileWizard.getNewAbsoluteName(parentFolder, name);
			
			IRemoteFile newFolder = null;			
			IRemoteFileSubSystem rfss = parentFolder.getParentRemoteFileSubSystem();
												
			// does parent folder exist; if not we can't use this page
			if (!parentFolder.exists()) {				
				String msgTxt = NLS.bind(FileResources.FILEMSG_FOLDER_NOTFOUND,parentFolder.getAbsolutePath()); 
				// The missing parent path is bound into the message text. Returning false keeps
				// the wizard open with the message shown.
				msg = new SimpleSystemMessage("com.ibm.ftt.ui.views.project.navigator", "RSEF1006", IStatus.ERROR, msgTxt); //$NON-NLS-1$ //$NON-NLS-2$
				msg.makeSubstitution(parentFolder.getAbsolutePath());
				mainPage.setMessage(msg);
				return false;						
			}					

			// check the input
			if ( isInputAFilter() && !meetsFilterCriteria(getSelectedFilterReference(), parentFolder, absName))
			   return false;
				
			try 
			{
				// The subsystem first returns a handle for the absolute path and then creates the
				// folder it names; neither call reports progress.
				IRemoteFile newFolderPath = rfss.getRemoteFileObject(absName, new NullProgressMonitor());								
				newFolder = rfss.createFolder(newFolderPath, new NullProgressMonitor());										
				
			} 
			catch (RemoteFileIOException exc) 
			{
				SystemBasePlugin.logDebugMessage("SystemNewFolderWizard:", //$NON-NLS-1$
						" Creating remote folder " + absName + " failed with RemoteFileIOException "); //$NON-NLS-1$ , $NON-NLS-2$				
				
	
				String msgTxt = null;
				String msgDetails = null;
		 
				// A remote cause that already carries a system message is shown as is. Any other
				// cause falls back to the generic create-folder-failed message, with absName in
				// its details.
				if( exc.getRemoteException() instanceof SystemMessageException) {
					msg = ((SystemMessageException)exc.getRemoteException()).getSystemMessage();
				}
				else {
					msgTxt = FileResources.FILEMSG_CREATE_FOLDER_FAILED_EXIST;
					msgDetails = NLS.bind(FileResources.FILEMSG_CREATE_FOLDER_FAILED_EXIST_DETAILS,absName);				   
					msg = new SimpleSystemMessage("com.ibm.ftt.ui.views.project.navigator", "RSEF1309", IStatus.ERROR, msgTxt, msgDetails); //$NON-NLS-1$ //$NON-NLS-2$
				}
				mainPage.setMessage(msg);
  			    ok = false;
			}
			catch (RemoteFileSecurityException e) 
			{

				SystemBasePlugin.logDebugMessage("SystemNewFolderWizard:", //$NON-NLS-1$
						" Creating remote folder " + absName + " failed with RemoteFileSecurityException "); //$NON-NLS-1$ , $NON-NLS-2$
	
				// Security failures reuse the text and details of the generic I/O case, but under
				// their own message id.
				String msgTxt = FileResources.FILEMSG_CREATE_FOLDER_FAILED_EXIST;
				String msgDetails = NLS.bind(FileResources.FILEMSG_CREATE_FOLDER_FAILED_EXIST_DETAILS,absName);				   
				msg = new SimpleSystemMessage("com.ibm.ftt.ui.views.project.navigator", "RSEF1304", IStatus.ERROR, msgTxt, msgDetails); //$NON-NLS-1$ //$NON-NLS-2$
				mainPage.setMessage(msg);
	
			    ok = false;
			} 
			catch (SystemMessageException e) 
			{				
			    // Other subsystem errors are logged in full, and their own message is shown on the
			    // page.
			    SystemBasePlugin.logError("SystemNewFolderWizard:", e); //$NON-NLS-1$
			    mainPage.setMessage(e.getSystemMessage());
			    ok = false;
			}			
			
			// The viewer and the logical model are updated only after the remote create succeeded.
			if( ok )
			{
        // The new-file wizard's helper refreshes the viewer for the new folder, given the filter
        // state of the input.
        PBSystemNewLogicalFileWizard.updateGUI(parentFolder, newFolder, getViewer(), isInputAFilter(), getSelectedFilterReference());
				
				// notify the project navigator of the new folder that's been created...
				HFSDirectory directory = (HFSDirectory)PBResourceUssUtils.convertResource(parentFolder);				
				  // The new remote folder is converted to its HFS physical form, which is what the
				  // logical factory is given.
				  IHFSResource res = PBResourceUssUtils.convertResource(newFolder);
				
			      Object input = getInputObject();
			      // The factory registered under the uss key is the one that builds logical USS
			      // resources.
			      ILogicalResourceFactory factory = (ILogicalResourceFactory)ResourcesCorePlugin.getLogicalResourceFactory("uss"); //$NON-NLS-1$
			      
			      try
			      {
			        // The return value is ignored; the call is made for its side effect of
			        // registering the new folder under the input container. The call is made only
			        // when the input is an ILogicalContainer.
			        if (input instanceof ILogicalContainer)
			          factory.getLogicalResource((ILogicalContainer)input,res);
			      }
			      catch(OperationFailedException oe)
			      {
			        // The log names the folder, or uses the text (null) if the conversion gave
			        // nothing.
			        String resName = (res == null) ? "(null)" : res.getName(); //$NON-NLS-1$
			        LogUtil.log(IStatus.ERROR,
			          NLS.bind("PBSystemNewLogicalFolderWizard: Failed to create logical resource for {0}. Parent object is {1}", resName, input), "com.ibm.ftt.ui.views.project.navigator", oe); //$NON-NLS-1$ //$NON-NLS-2$
			        	        
			        // The remote folder already exists at this point. Returning false after the
			        // error dialog keeps the wizard open.
			        ErrorDialog.openError(getShell(), null, null, oe.getStatus());
			        return false;
			      }
			}
		} 
		else 
		{         		  
		  // The page reported it was not complete, so nothing is created.
		  ok = false;
		}						
		return ok;
	}
	
	
	
	/**
	 * Perform validation to check if the new folder will be visible with
	 * the selected filter. If the result could not be displayed,
	 * we ask the user if they still want to create the folder.
	 */
	protected boolean meetsFilterCriteria(SystemFilterReference selectedFilterRef,
									  IRemoteFile parentFolder,
									  String newAbsName) 
	{	
		// Starts false, so a filter with no filter strings always leads to the confirmation
		// prompt.
		boolean meets = false;
		int idx = 0;				
		
		ISystemFilter filter = selectedFilterRef.getReferencedFilter();		
		String[] strings = filter.getFilterStrings();
		String filterString;
		if (strings != null) 
		{
			for (idx = 0; !meets && (idx < strings.length); idx++) 
			{
			    filterString = strings[idx];
			    // Filter strings containing /ns are skipped and never count as a match.
			    if (filterString.indexOf("/ns")==-1) //$NON-NLS-1$
				{ 					
					if ((strings.length == 0) || filterString.startsWith(parentFolder.getAbsolutePath())) 
					    meets = true;				    			    
					else 
					{
						if (filterString.equals("./*")) //$NON-NLS-1$
	    					meets = true; 												 
						else						
							meets = false;
					}						 								
	            }							
			}
		}
		
		// filter was such that user won't see their newly created folder.
		// ask user if they want to do that
		if (!meets) 
		{	
		    // When no string matched, the user is asked whether to create the folder anyway. A yes
		    // makes the result true; a no makes performFinish return false without creating
		    // anything.
		    String msgTxt = FileResources.FILEMSG_CREATE_RESOURCE_NOTVISIBLE;
		    String msgDetails = FileResources.FILEMSG_CREATE_RESOURCE_NOTVISIBLE_DETAILS;
		    SystemMessage msg = new SimpleSystemMessage("com.ibm.ftt.ui.views.project.navigator", "RSEF1310", IStatus.ERROR, msgTxt, msgDetails); //$NON-NLS-1$ //$NON-NLS-2$
		    SystemMessageDialog msgDlg = new SystemMessageDialog(getShell(),msg);
		    if (msgDlg.openQuestionNoException())
				meets = true;										    		    			    
		}
		return meets;
	}
	
	
	protected boolean isInputAFilter()
	{	  
        // Filter input turns on the visibility check in performFinish and is passed on to the
        // viewer refresh.
        return (getInputObject() instanceof SystemFilterReference);	  
	}
	
	protected SystemFilterReference getSelectedFilterReference()
	{
	  // Returns null for any other input, so callers check isInputAFilter first.
	  if( isInputAFilter() )
        return (SystemFilterReference)getInputObject();
      else
        return null;
	}
	
	protected IRemoteFile[] getParentFolders() throws SystemMessageException 
	{				
		Object input = getInputObject();
		
		IProgressMonitor monitor = null;
		
		// A logical USS resource is mapped to its physical resource, then looked up on its USS
		// system, so the checks below see the remote file it resolves to.
		if( input instanceof AbstractLHFSResource)
    {
      IPhysicalResource pRes = ((ILogicalResource)input).getPhysicalResource();
      IOSImage system = PBResourceUtils.getSystem(pRes);
  		
      input = PBResourceUssUtils.findResource((USSSystem)system, pRes.getFullPath(), monitor);
    }    

		// A remote file is the single parent. A filter reference may yield several, which the page
		// offers in a combo. Any other input gives null.
		if (input instanceof IRemoteFile)
	   	return new IRemoteFile[] {(IRemoteFile)input};
		else if (input instanceof SystemFilterReference)
			return PBSystemNewLogicalFileWizard.getParentFolders((SystemFilterReference)input);
		else
  			return null;
	}
	
	
}
