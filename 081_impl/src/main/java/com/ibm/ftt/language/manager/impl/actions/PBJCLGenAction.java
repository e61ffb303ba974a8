/*
 * Generates a JCL job stream for the selected z/OS data sets or members and then offers to submit
 * or open it. run() first stops with an error dialog if any selected item lacks a property group.
 * It then uses inspectSelections to turn the selection into physical or logical resources, and the
 * logicalSelection flag picks doLogicalGeneration or doPhysicalGeneration. Both paths expand
 * partitioned data sets into their members and let the first entry supply the job card and
 * properties. They write the job card and compile step, and then, by fAction, the UOPT, link, DB2
 * bind and go steps. After the stream is closed, a dialog offers Submit, Open or OK.
 */
package com.ibm.ftt.language.manager.impl.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.generation.utils.dialogs.LoadModuleMemberNameInputDialog;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.language.manager.impl.dialogs.SubmitGeneratedJCLMessageDialog;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.projects.zos.zosbuilder.ZOSLogicalGenerationUtil;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSet;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.ui.actions.jcl.internal.utils.ZOSGenerationUtil;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogWithLink;
import com.ibm.ftt.ui.propertypages.dialogs.PBGenJCLFileNameInputDialog;

import java.io.BufferedWriter;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;

public class PBJCLGenAction extends SelectionListenerAction implements ILanguageActionCorrellatorConstants {
	
		public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
		
		
		protected IEditorDescriptor editorDescriptor;
		protected TreeViewer fViewer;
		/**
		 * Selects how far generation goes: above 1 adds the load module prompt and the UOPT, link
		 * and DB2 bind steps, and above 2 also adds the go step. For example, 1 gives job card
		 * plus compile, 2 adds UOPT, link and bind, and 3 adds the go step.
		 */
		protected int fAction;
		
		Vector xTempResourceVector;
		Vector xResourceVector;
		
		Vector xStepNumVector;
    	Vector xDSNMemberNameVector;
    	BufferedWriter bw;
	    String folderLocation;
	    IFolder listingFolder;
		IFile listingFolder2;
		IPhysicalResource tresource1;
		
		protected IFile genFile = null;
		protected String jclFile = null;
	
		protected boolean inMVSProj = false;
		boolean wroteUOPT = false;
		protected String fVerb;
		
		/**
		 * Captured once at construction from the active workbench window and reused for every
		 * dialog and for the wait cursor during generation.
		 */
		protected Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		
		protected String hostName = null;
		
		protected Properties fProperties = null;

		protected String UserID = null;
	    protected String jclDatasetProp = null;
	
		protected String fMember;

		protected ILanguageManager fLanguageManager;
		
		protected IStructuredSelection selection;
		/**
		 * Becomes true as soon as inspectSelections meets any logical resource, and from then on
		 * the logical generation path is taken.
		 */
		protected boolean logicalSelection = false;
		
	    /**
	     * The verb is both the action's label and fVerb, and the selection is kept as given rather
	     * than taken from later selection events.
	     */
	    public PBJCLGenAction(int action, String verb, String toolTip, IStructuredSelection selection) {
	    	super(verb);
			setToolTipText(toolTip);
			fAction = action;
			fVerb = verb;
			fLanguageManager = LanguageManagerFactory.getSingleton();
			this.selection = selection;
		}

	    
	    /**
	     * Returns the selection handed to the constructor, which is what run() iterates over.
	     */
	    private IStructuredSelection getSelection()
	    {
	    	return selection;
	    }

	    public void doProcessFile(IPhysicalResource resource) {
	    	loadResourceVector(resource);
	    }
	    
	    public void doProcessFolder(IPhysicalResource resource) {
	    	getMembers(resource);
	    }
	    
	    /**
	     * For a container it reads the members and returns; a file is passed to doProcessFile and
	     * so appended to xTempResourceVector. It returns true on every path, even after a caught
	     * exception, so the result cannot signal failure.
	     */
	    public boolean getMembers(IPhysicalResource resource) {
			try {
	    		IAdaptable[] allMembers;
				int childct = 0;
	    		if (!(resource instanceof IPhysicalFile)) {
		    		allMembers = ((IContainer)resource).members();
					childct = allMembers.length;
					for (int i = 0; i < childct; i++) {
		    	    	boolean isFile = allMembers[i] instanceof IPhysicalFile;
		    	    	boolean isContainer = allMembers[i] instanceof IPhysicalContainer;
		    	    }
					return true;
	    		} else {
	    			doProcessFile(resource);
	    		}
			} catch (Exception e) {
				System.out.println("Threw exception trying to load up resource vector");
				e.printStackTrace();
			}
			
	    	return true;
	    }

	    /**
	     * Appends without checking for duplicates; xTempResourceVector must already be created
	     * when this runs.
	     */
	    public void loadResourceVector(IPhysicalResource resource) {
			xTempResourceVector.addElement(resource);
	    }
	    
		/**
		 * Converts each selected item into something the generation code can cast. A remote
		 * MVSFileResource becomes its underlying z/OS physical resource, a logical LZOSResource is
		 * kept as is, and items of any other type are dropped.
		 */
		protected Vector inspectSelections(Iterator iterator) 
		{
			Vector results = new Vector();
			
	    	MVSFileResource mvsResource = null;
	       	LZOSResource logicalResource = null;
	    	while(iterator.hasNext())
	    	{
	    		Object obj = iterator.next(); 
	    		
	    		if (obj instanceof MVSFileResource)
	    		{
	        		mvsResource = (MVSFileResource) obj;
	        		IPhysicalResource pr = null;
	        		pr = mvsResource.getZOSResource();
	        		
	        		results.add(pr);
	    		}
	    		else if (obj instanceof LZOSResource)
	    		{
					// A single logical item is enough to send the whole result down
					// doLogicalGeneration.
					logicalSelection =  true;
	    			logicalResource = (LZOSResource) obj;

	    			results.add(logicalResource);
	    		}
	    	}
	    	return results;
	    			
		}
		
		/**
		 * Runs in two passes over the same selection, so two iterators are taken: xt is consumed
		 * by the property group check and it is left fresh for inspectSelections. Any exception
		 * from either pass or from generation is logged and printed, not rethrown.
		 */
		public void run() {
	    	
			try 
			{
				// check to see if any of the selections contain property groups
		    	Iterator it = getSelection().iterator();
		    	Iterator xt = getSelection().iterator();
		    	//First pass to check for Property Groups.  If there is a resource missing a property group,
		    	// fail immediately and issue the proper message.
		    	Object obj = null;
		    	MVSFileResource mvsResource = null;
		       	LZOSResource logicalResource = null;
		       	boolean hasPropertyGroup = true;
		       	String systemName = "";
		       	String resourceName = "";
			    // The loop ends right after the first item without a property group, so obj,
			    // resourceName and systemName then describe that item. The error dialog links to
			    // its property group setup.
			    while(xt.hasNext() && hasPropertyGroup ){
			    	obj = xt.next();
			    	if (obj instanceof MVSFileResource) {
			    		mvsResource = (MVSFileResource) obj;
			    		if (!PropertyGroupUtilities.hasPropertyGroup(mvsResource))
			    		{
			    			hasPropertyGroup = false;
			    		}
			    		resourceName = mvsResource.getName();
						// A remote resource gives its connection's alias name, while a logical
						// resource below gives the name of the physical resource's system; either
						// becomes the system named in the error dialog.
						systemName = mvsResource.getSystemConnection().getAliasName();
			    	}
			    	else if (obj instanceof LZOSResource) {
			    		logicalResource = (LZOSResource) obj;
			    		if (!PropertyGroupUtilities.hasPropertyGroup(logicalResource))
			    		{
			    			hasPropertyGroup = false;
			    		}
			    		resourceName = logicalResource.getName();
						systemName = logicalResource.getPhysicalResource().getSystem().getName();
			    	}
			    }
			    
			    if(!hasPropertyGroup)
			    {
					final String[] labels = new String[1];			
					labels[0] = IDialogConstants.OK_LABEL;
					
					// Final copies are needed because the anonymous Runnable can only capture
					// final locals.
					final String sysName = systemName;
					final Object objCopy = obj;
					final Object[] messageArgs = new Object[] { resourceName };
		
					// syncExec shows the error dialog on the display thread and blocks until it is
					// closed, so the return below happens only after the user dismisses it.
					Display.getDefault().syncExec(new Runnable()
					{
		
						  public void run(){
						  PropertyGroupMessageDialogWithLink messageDialog = new PropertyGroupMessageDialogWithLink( Display.getDefault().getActiveShell(), 
									PropertyUIResources.MissingPropertyGroupTitle, null, NLS.bind(PropertyUIResources.NoPropertyGroupAssociated_Message, messageArgs), MessageDialog.ERROR, 
									labels, 2, sysName, objCopy);
						  messageDialog.open();
						  }
					});

					return;
			    }
			    
			    
		    	Vector v = this.inspectSelections(it);
		    	
		    	if (logicalSelection)
		    	{
		    		this.doLogicalGeneration(v);
		    		return;
		    	}
		    	
		    	this.doPhysicalGeneration(v);
		    		
			}
			catch (Exception e)
			{
				LogUtil.log(IStatus.ERROR, "problem occured in run() method", "com.ibm.ftt.language.manager.impl", e);
				e.printStackTrace();
			}	    	
		
		}
		

		/**
		 * Expects every entry to be an LZOSResource. Members and sequential data sets are taken
		 * directly, and a partitioned data set contributes all of its members. The first entry of
		 * the expanded list then supplies the name, properties, job card and host code page.
		 */
		private void doLogicalGeneration(Vector resources)
		{
			// set up utility for ongoing work
			ZOSLogicalGenerationUtil genUtil = new ZOSLogicalGenerationUtil();
	    	
	    	// build up vector by searching each containing PDS
	    	// and adding all sequential members to the list
	    	Vector resourceVector = new Vector();
	    	
	    	int selections = 0;
	    	if (resources != null)
	    	{
	    		selections = resources.size();
	    	}
	    	
	    	
	    	// resourceVector must end up non-empty, because its first element is read right after
	    	// this loop.
	    	for(int i=0; i<resources.size(); i++)
			{
	    		LZOSResource res = (LZOSResource) resources.elementAt(i);
	    		
	    		if ( (res instanceof LZOSDataSetMember) || (res instanceof LZOSSequentialDataSet))
	    		{
	    			resourceVector.add(res);
	    		}
	    		else if (res instanceof LZOSPartitionedDataSet)
	    		{
	    			LZOSPartitionedDataSet parent = (LZOSPartitionedDataSet) res;

	    			IAdaptable [] members = parent.members();
					for (int j = 0; j < members.length; j++) 
					{
						resourceVector.add(members[j]);
					}
	    		}
			}
 			
			//remember what the first resource in the list is
			ILogicalResource actualResource = (ILogicalResource)resourceVector.elementAt(0);
			
			boolean result = true;
			
			String jclDataSetName = "";
			String jobName = "";

			//Build JCL *.JCL default name and open file
			
			String jclFileName = actualResource.getName();
			// Only the part before the first dot is kept; for example "PROG1.cbl" gives the
			// default JCL name "PROG1".
			int index = jclFileName.indexOf(".");
			//strip extension from file name, we'll add our own
			if (index > -1)
			{
				jclFileName =jclFileName.substring(0, index);
			}
			
			// GENERATEDJCL supplies the default target data set for the name dialog, and JOBCARD
			// supplies the text scanned for a job name.
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(actualResource);			
			String dsProperty = propertiesInput.getProperty("GENERATEDJCL");
			
			String jobCard = propertiesInput.getProperty("JOBCARD");
			
			// The job name is what follows the last slash of the first token starting with "//".
			// For example, "//MYJOB JOB (ACCT)" yields the token "//MYJOB", lastIndexOf gives 1,
			// and jobName becomes "MYJOB".
			StringTokenizer st = new StringTokenizer(jobCard);
			// the job name follows the last slash of the first token starting with //
			while (st.hasMoreTokens())
			{
				String token = st.nextToken();
				// get token that starts with a //
				if (token.startsWith("//") == false)
				{
					continue;
				}
				int slashIndex = token.lastIndexOf("/");
				// if after end of token has a slash
				if (slashIndex > -1)
				{
					jobName = token.substring(slashIndex+1);
					break;
				}
			}
			
			// launch load module dialog here.
			// if user cancels here, we don't want to launch other dialogs
			boolean loadModuleOk = true;
			// The load module prompt comes before the JCL name dialog, so cancelling it ends the
			// action without any further dialogs.
			if (fAction > 1)
			{
				 loadModuleOk = invokeLoadModuleDialog(actualResource, shell);
				if (loadModuleOk == false)
				{
					return;
				}
			}
			
			
			PBGenJCLFileNameInputDialog dialog = new PBGenJCLFileNameInputDialog(shell, dsProperty, actualResource.getPhysicalResource() , jclFileName, jobName);
			// The cast to ZOSResourceImpl reaches the MVS resource whose host code page the dialog
			// uses for the names it checks.
			MVSResource mRes = ((ZOSResourceImpl)actualResource.getPhysicalResource()).getMvsResource();
			
			
			String hostCp = mRes.getHostCp();
			dialog.setHostCodePage(hostCp);
			
			
			dialog.open();
			
			// Both a cancel and a close without OK end the action before any file is opened.
			if (dialog.isCanceled())
			{
				return;
			}
			else
			{
				if (!dialog.isOkayPressedInDialog())
				{
					return;
				}
			}			
			
			// All three values are trimmed and upper-cased, so " mypds.jcl " becomes "MYPDS.JCL"
			// before it reaches openJCLFileForGen.
			jclFileName = dialog.getFileName().trim().toUpperCase();
			jclDataSetName = dialog.getPDSName().trim().toUpperCase();
        	jobName = dialog.getJobName().trim().toUpperCase();
        	
        	result = genUtil.openJCLFileForGen(actualResource, shell, jclDataSetName, jclFileName, jobName);
        	if (result)
        	{
        		try
        		{
	        		 //Set Cursor to Wait
	        		shell.setCursor(new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT));
	        		
	        		// Each write step runs only while every earlier step succeeded, which keeps
	        		// the job card, compile, UOPT, link, bind and go order without gaps.
	        		if (result)
	        		{
	        			result = genUtil.writeJobCard(actualResource);
	        		}
	        		
	        		if (result)
	        		{
	        			// The 3 is passed through unchanged to the utility's compile step writer.
	        			result = genUtil.writeCompileStep(resourceVector, 3);
	        		}
	        		
	        		if (result && fAction > 1)
	        		{
	        			result = genUtil.writeUOPTStep(actualResource);
	        		}
	        		
	        		if (result && fAction > 1)
	        		{
	        			result = genUtil.writeLinkStep(resourceVector, actualResource);
	        		}
	        		
	        		if (result && fAction > 1)
	        		{
	        			result = genUtil.writeDB2BindStep(actualResource);
	        		}
	        		
	        		if (result && fAction > 2)
	        		{
	        			result = genUtil.writeGoStep(actualResource, "JCLGEN");        			
	        		}
	        		
	        		// The stream is closed whatever result the write steps gave; only a successful
	        		// close and create leads to the submit dialog.
	        		boolean validCloseAndCreate = false;
	        		validCloseAndCreate = genUtil.closeJCLStreamForGen(actualResource, shell);
	        		
	           		//generated file needs to go into the submit from dialog
	        		if (validCloseAndCreate)
	        		{
	        			ILogicalResource lResource = genUtil.getGeneratedJCL();
	        			SubmitGeneratedJCLMessageDialog jclMessageDialog = new SubmitGeneratedJCLMessageDialog( shell,
	        					ZOSProjectsResources.JCLGENMessage_JCLGeneratedTitle,
	        					null,
	        					NLS.bind(ZOSProjectsResources.JCLGENMessage_JCLIsInGeneratedFolderSubmitFromThatFolder, new Object[] { jclFileName, jclDataSetName }),
	        					MessageDialog.QUESTION, 
	        					new String[] { ZOSProjectsResources.SubmitGeneratedJCLMessageDialog_Submit, ZOSProjectsResources.SubmitGeneratedJCLMessageDialog_Open, IDialogConstants.OK_LABEL }, 
	        					0); 
	        			
	        			int returnCode = jclMessageDialog.open();
	        			
	        			// The return code is the index of the pressed button in the labels array:
	        			// 0 Submit, 1 Open, 2 OK. A value of -1 means the dialog was closed
	        			// without a button, and other codes are only traced.
	        			switch(returnCode)
	        			{
	        			case 0:
	        				jclMessageDialog.submitPressed(lResource);
	        				break;
	        			case 1:
	        				jclMessageDialog.openPressed(lResource);
	        				break;
	        			case 2:
	        				jclMessageDialog.okPressed();
	        				break;
	        			case -1:
	        				jclMessageDialog.cancelPressed();
	        				break;
	        			default:
	        				Trace.trace(this, "com.ibm.ftt.resources.core", 3, "PBJCLGenAction#doLogicalGeneration - Received unknown return code " + returnCode);
	        			}
	        		}
        		}
        		finally
        		{
        			// JCL generation completed, set cursor back to original
        			shell.setCursor(null);
        		}
        	}
		}
		/**
		 * Works like doLogicalGeneration but on physical z/OS resources, each entry being cast to
		 * ZOSResource. The utility picks the JCL location itself, so there is no name dialog, and
		 * the message text is built from the generated member afterwards.
		 */
		private void doPhysicalGeneration(Vector resources)
		{
			// set up utility for ongoing work
	    	ZOSGenerationUtil genUtil = new ZOSGenerationUtil();
	    	
	    	// build up vector by searching each containing PDS
	    	// and adding all sequential members to the list
	    	Vector resourceVector = new Vector();
	    	
	    	int selections = 0;
	    	if (resources != null)
	    	{
	    		selections = resources.size();
	    	}
	    	
	    	
	    	// Members and sequential data sets are taken directly, and a partitioned data set adds
	    	// all of its members. The list must not end up empty, since its first element drives
	    	// the generation.
	    	for(int i=0; i<resources.size(); i++)
			{
	    		ZOSResource res = (ZOSResource) resources.elementAt(i);
	    		
	    		if ( (res instanceof ZOSDataSetMember) || (res instanceof ZOSSequentialDataSet))
	    		{
	    			resourceVector.add(res);
	    		}
	    		else if (res instanceof ZOSPartitionedDataSet)
	    		{
	    			ZOSPartitionedDataSet parent = (ZOSPartitionedDataSet) res;
	    			
	    			IAdaptable [] members = parent.members();
					for (int j = 0; j < members.length; j++) 
					{
						resourceVector.add(members[j]);
					}
	    		}
			}
 			
			//remember what the first resource in the list is
			IPhysicalResource actualResource = (IPhysicalResource)resourceVector.elementAt(0);
			
			// launch load module dialog here.
			// if user cancels here, we don't want to launch other dialogs
			boolean loadModuleOk = true;
			// Cancelling the load module prompt returns here before any JCL file is opened.
			if (fAction > 1)
			{
				 loadModuleOk = invokeLoadModuleDialog(actualResource, shell);
				if (loadModuleOk == false)
				{
					return;
				}
			}
			
			
			boolean result = true;
	    	
	    	// Only when the JCL file opens does the method go on; otherwise it returns without the
	    	// wait cursor or any close call.
	    	result = genUtil.openJCLFile(actualResource, shell);
	    	if (result)
	    	{
	    		try
	    		{
		    		 //Set Cursor to Wait
		    		shell.setCursor(new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT));
		    		
		    		if (result)
		    		{
		    			result = genUtil.writeJobCard(actualResource);
		    		}
		    		
		    		
		    		if (result)
		    		{
		    			result = genUtil.writeCompileStep(resourceVector, 3);
		    		}
		    		
		    		if (result && fAction > 1)
		    		{
		    			result = genUtil.writeUOPTStep(actualResource);
		    		}
		    		
		    		if (result && fAction > 1)
		    		{
		    			result = genUtil.writeLinkStep(resourceVector, actualResource);
		    		}
		    		
		    		if (result && fAction > 1)
		    		{
		    			result = genUtil.writeDB2BindStep(actualResource);
		    		}
		    		
		    		if (result && fAction > 2)
		    		{
		    			result = genUtil.writeGoStep(actualResource, "JCLGEN");
		    		}
		    		
		    		boolean validCloseAndCreate = false;
		    		// Called whether or not the write steps succeeded, so an opened file is always
		    		// closed.
		    		validCloseAndCreate = genUtil.closeJCLFile(shell);
		    		
		    		//generated file needs to go into the submit from dialog
		    		if (validCloseAndCreate)
		    		{
		    			IPhysicalResource pResource = genUtil.getGeneratedJCL();

		    			// extract usable parm data
		    			String memberName = pResource.getName();
		    			// Builds the message arguments from the generated file: the name up to its
		    			// first dot, so "JOB1.jcl" gives "JOB1", and the name of its parent data
		    			// set.
		    			int index = memberName.indexOf(".");
		    			if (index > -1)
		    			{
		    				memberName = memberName.substring(0, index);
		    			}
		    			String dataSetName = ((IPhysicalResource)pResource.getParent()).getName();

		    			SubmitGeneratedJCLMessageDialog jclMessageDialog = new SubmitGeneratedJCLMessageDialog(
		    					shell,
		    					ZOSProjectsResources.JCLGENMessage_JCLGeneratedTitle,
		    					null,
		    					NLS.bind(ZOSProjectsResources.JCLGENMessage_JCLIsInGeneratedFolderSubmitFromThatFolder, new Object[] { memberName, dataSetName }),
		    					MessageDialog.QUESTION, 
		    					new String[] { ZOSProjectsResources.SubmitGeneratedJCLMessageDialog_Submit, ZOSProjectsResources.SubmitGeneratedJCLMessageDialog_Open, IDialogConstants.OK_LABEL }, 
		    					0); 
		    			
		    			int returnCode = jclMessageDialog.open();
		    			
		    			switch(returnCode)
		    			{
		    			case 0:
		    				jclMessageDialog.submitPressed(pResource);
		    				break;
		    			case 1:
		    				jclMessageDialog.openPressed(pResource);
		    				break;
		    			case 2:
		    				jclMessageDialog.okPressed();
		    				break;
		    			case -1:
		    				jclMessageDialog.cancelPressed();
		    				break;
		    			default:
		    				Trace.trace(this, "com.ibm.ftt.resources.core", 3, "PBJCLGenAction#doPhysicalGeneration - Received unknown return code " + returnCode);
		    			}
		    		}
	    		}
	    		finally
	    		{
	    			// JCL generation completed, set cursor back to original
	    			shell.setCursor(null);
	    		}
	    	}
			
			
		}

		
		/**
		 * Reads the stored load module member name for a logical or physical resource and may
		 * prompt the user to confirm or change it. It returns false only when the prompt is
		 * cancelled; if no prompt is shown it returns true. The resource must be one of the two
		 * types, because the properties are read without a null check, and its physical side must
		 * be a ZOSResourceImpl for the host code page cast.
		 */
		public boolean invokeLoadModuleDialog(Object resourceParm, Shell shell)
		{
			IPhysicalResource resource = null;
			
			ILogicalResource lresource = null;
			IPhysicalResource presource = null;
			
			IResourceProperties properties = null;
			
			// For a logical resource the properties come from the logical resource, but the prompt
			// and the code page use its physical resource.
			if (resourceParm instanceof ILogicalResource)
			{
				lresource = (ILogicalResource) resourceParm;
				IResourcePropertiesInput propertiesInput =  ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(lresource);
				properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(lresource);
				resource = lresource.getPhysicalResource();
			}
			
			if (resourceParm instanceof IPhysicalResource)
			{
				presource = (IPhysicalResource) resourceParm;
				IResourcePropertiesInput propertiesInput =  ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(presource);
				properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(presource);
				resource = presource;
			}
			
			boolean dlgOKPressed = true;
			
			String memName = "";
			
			// If no load module member name is stored, or it is blank, the default is the source
			// member's name without extension, upper-cased. Resources that are not data set
			// members, such as sequential data sets, get an empty default.
			if ( (properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME") == null) ||
				 (properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME").trim().equalsIgnoreCase("") ) )
			{
				if (resource instanceof ZOSDataSetMember)
				{
					memName = ((ZOSDataSetMember)resource).getNameWithoutExtension().toUpperCase();
				}
			}
			else
			{
				memName = properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME");
			}
	   		// The dialog is shown only when this stored boolean is true, and choosing not to show
	   		// it again writes false back.
	   		IPreferenceStore prefStore = CorePlugin.getDefault().getPreferenceStore();
			Boolean showDlgPref = prefStore.getBoolean("com.ibm.ftt.core.DoNotPromptForLoadModuleName");
			
				
			if (showDlgPref)
			{
				LoadModuleMemberNameInputDialog loadModDialog
				   = new LoadModuleMemberNameInputDialog(shell, resource, memName);
				MVSResource mRes = ((ZOSResourceImpl)resource).getMvsResource();
				
				String hostCp = mRes.getHostCp();				
				loadModDialog.setHostCodePage(hostCp);
				loadModDialog.open();
				
				if (loadModDialog.isCanceled())
				{
					dlgOKPressed = false;
				}
				else
				{
					dlgOKPressed = true;
					// The preference is updated before the name is saved, so later runs skip the
					// prompt and reuse the stored name.
					boolean dlgDontShowAgain = loadModDialog.getDontShowAgain();
					
					if (dlgDontShowAgain)
					{
						showDlgPref = false;
			    		prefStore.setValue("com.ibm.ftt.core.DoNotPromptForLoadModuleName", showDlgPref);		
					}
					
					// The entered name is written back to the resource's properties, so the next
					// run offers it as the default instead of the member name.
					String loadModMemberName = loadModDialog.getFileName();			
					// store new value away in property group
			    	
					properties.setProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME", loadModMemberName);

				}
					
			}
			
			return dlgOKPressed;			
		}
		
		
		
		

}
