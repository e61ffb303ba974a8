package com.ibm.ftt.cdz.core.editor;

import com.ibm.ftt.cdz.core.ResourceUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.lpex.core.LpexParser;
import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.hlasm.macroFiles.MacroFilesMaps;
import com.ibm.tpf.autocomment.AutoCommentMessages;
import com.ibm.tpf.connectionmgr.core.ConnectionManager;
import com.ibm.tpf.connectionmgr.core.ConnectionPath;
import com.ibm.tpf.connectionmgr.core.ISupportedBaseItem;
import com.ibm.tpf.connectionmgr.core.RSETempProjectManager;
import com.ibm.tpf.core.TPFCorePlugin;
import com.ibm.tpf.core.model.AbstractTPFRootResource;
import com.ibm.tpf.core.model.HFSFilterString;
import com.ibm.tpf.core.model.TPFProject;
import com.ibm.tpf.core.model.TPFProjectFilter;
import com.ibm.tpf.core.model.TPFProjectRoot;
import com.ibm.tpf.core.ui.FileProjectAssicationManager;
import com.ibm.tpf.core.util.FilterStringNotAddedException;
import com.ibm.tpf.core.util.FilterStringUtil;
import com.ibm.tpf.core.util.TPFModelUtil;
import com.ibm.tpf.lpex.common.IEditorEventListener;
import com.ibm.tpf.lpex.common.IEditorEventListenerExtension;
import com.ibm.tpf.lpex.common.IEditorEventStaticListener;
import com.ibm.tpf.lpex.editor.TPFEditor;
import com.ibm.tpf.lpex.editor.TPFEditorPlugin;
import com.ibm.tpf.lpex.editor.TPFLpexEditorResources;
import com.ibm.tpf.lpex.tpfcpp.TPFCPPParser;
import com.ibm.tpf.lpex.tpfhlasm.TPFHLAsmParserExtended;
import com.ibm.tpf.util.IJobConstants;
import com.ibm.tpf.util.TPFJobManager;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.internal.dialogs.PropertyDialog;

public class RDzEditorEventListener implements IEditorEventListener, IEditorEventListenerExtension, IEditorEventStaticListener
											   
{

	
	/**
	 * Finishes opening a file that had no project at first. It restores write access when the file
	 * was not read-only, then applies the parser settings.
	 */
	private void internalEditorOpenedJobMethod(IFile fileOpening, LpexView lpexFile, boolean readonly)
	{
		
    	TPFEditorPlugin.logInfo(TPFLpexEditorResources.getMessage("job.editor2") + " starting");		//$NON-NLS-1$ //$NON-NLS-2$
		  	
		// This editor was in read-only mode, but we call the internal file
		// opened so our TPF menus will be setup.
		if (!readonly)
		{
			lpexFile.doCommand("set readonly off");		//$NON-NLS-1$
		}
		
		// clear status line
		lpexFile.doDefaultCommand("set messageText "); //$NON-NLS-1$
		lpexFile.doDefaultCommand("screenShow view");		//$NON-NLS-1$
		internalFileOpened(fileOpening, lpexFile);		
		lpexFile.doDefaultCommand("screenShow view");		//$NON-NLS-1$
	
    	
    	TPFEditorPlugin.logInfo(TPFLpexEditorResources.getMessage("job.editor2") + " complete");		//$NON-NLS-1$ //$NON-NLS-2$
    		
	}
	
	
    /**
     * Shows a status message while the file is being set up. A file with no associated project
     * waits for the root sync, because the project guess may depend on it.
     */
    public void fileOpened(final IFile fileOpening, final LpexView lpexFile)
	{
		lpexFile.doDefaultCommand("set messageText " + TPFLpexEditorResources.getMessage("job.message"));		//$NON-NLS-1$ //$NON-NLS-2$
		TPFProject project = getProjectForFile(fileOpening);
		
		if (project == null) {

			// remember if this file is read-only.
	    	final boolean readonly = lpexFile.queryOn("readonly");		//$NON-NLS-1$
			lpexFile.doDefaultCommand("screenShow view");		//$NON-NLS-1$
			
			// Keeps the view read-only until the project root is synchronized.
			// internalEditorOpenedJobMethod turns it back off only if the file was not read-only
			// before.
			lpexFile.doCommand("set readonly on"); //$NON-NLS-1$
			TPFModelUtil.getTPFProjectRoot();

			
			// If the root sync job is still running, a background job waits for it and then runs
			// setup on the UI thread. Otherwise setup runs at once on the calling thread.
			if (!TPFJobManager.getInstance().isJobFinished(IJobConstants.SYNCH_ROOT_JOB))
			{
				
				Job editorOpenedJob = new Job(TPFLpexEditorResources.getMessage("job.editor2")) {		//$NON-NLS-1$
			        public IStatus run(IProgressMonitor monitor) {
			        	// Blocks this job thread until the root sync finishes, so the project
			        	// lookup repeated in internalFileOpened sees the synchronized model.
			        	TPFJobManager.getInstance().waitForJobToFinish(IJobConstants.SYNCH_ROOT_JOB);
			        	Display.getDefault().syncExec(new Runnable() {
			        		public void run() {
			        			internalEditorOpenedJobMethod(fileOpening, lpexFile, readonly);
			        		}
			        	});
			            return Status.OK_STATUS;
			        }
			        
			    };
			    editorOpenedJob.schedule();
			    
			    
			}
			else
			{
				internalEditorOpenedJobMethod(fileOpening, lpexFile, readonly);
			}
			
		}
		else {
			// clear status line
			lpexFile.doDefaultCommand("set messageText "); //$NON-NLS-1$
			lpexFile.doDefaultCommand("screenShow view");		//$NON-NLS-1$
			internalFileOpened(fileOpening, lpexFile);		
			lpexFile.doDefaultCommand("screenShow view");		//$NON-NLS-1$
		}

    }
    
    private void internalFileOpened(IFile fileOpening, LpexView lpexFile)
    {
    	TPFProject project = getProjectForFile(fileOpening);
		
	    // allow the parser a chance to setup.
		LpexParser parser = lpexFile.parser();
		if (parser instanceof TPFHLAsmParserExtended) {
			
			// for a new default rdz project, we have a basic RDzProject object.  in this case, we want to go see if
			// we have a different file setup for this type of MVS file
			if (project != null && !(project.getClass().equals(TPFProject.class))) {
				// this is not a basic TPFProject, so don't use it...
				project = null;
			} 
			
			boolean MVS = false;
			if (project == null)
			{
				Object resource = ResourceUtil.getResource(fileOpening);
				// Logical and physical remote resources take their macro files from resource
				// properties. Any other resource falls back to the project settings, which may be
				// null.
				if (resource instanceof ILogicalResource || resource instanceof IPhysicalResource){
					IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
					setHLAsmProperties(lpexFile, properties, resource);
					MVS = true;
				}
			}
			
			if (!MVS) {
				setHLAsmProperties(lpexFile, project);
			}
			// add this file to the list (1 = HLAsm editor)
			AllProjectFileList.addOpenFile(project, lpexFile, 1);
		}
		else if (parser instanceof TPFCPPParser) {
			setCPPProperties(lpexFile, project);
			// add this file to the list (2 = C/C++ editor)
			AllProjectFileList.addOpenFile(project, lpexFile, 2);
		}
    }

	private void setHLAsmProperties(LpexView lpexFile, IResourceProperties properties, Object resource) {
		if (lpexFile != null) {
			// allow the parser a chance to setup.
			LpexParser parser = lpexFile.parser();
			if (parser instanceof TPFHLAsmParserExtended && properties != null) {
				String msg = null;
				TPFHLAsmParserExtended hlasmParser = (TPFHLAsmParserExtended)parser;
				// Parsing is deferred while the locator and macro files change, so the file is
				// parsed once afterwards rather than once per setting.
				hlasmParser.deferParseAll(true);
				MVSFileLocator locator = new MVSFileLocator();
				// determine logical system from the resource we have
				if (resource instanceof IZOSResource) {
					// The locator gets a host name only for z/OS resources; any other resource
					// leaves it unset.
					locator.setHostName(((IZOSResource)resource).getSystem().getName());
				}
				
				hlasmParser.setCustomFileLocator(locator);
				
				
				
				// GET USER MACRO FILE FROM PROPERTIES OR DEFAULT IF NOT SET
				String userMacroFile = properties.getProperty("HLASM.USER.MACROFILE"); //$NON-NLS-1$
				if (userMacroFile == null)
				{
					// default to user
					userMacroFile = MacroFilesMaps.getDefaultUserMacroFileName();
				}
				
				// GET SYSTEM MACRO FILE FROM PROPERTIES
				String baseMacroFile = properties.getProperty("HLASM.SYSTEM.MACROFILE"); //$NON-NLS-1$
				if (baseMacroFile == null)
				{
					// Fallback system macro file used when the resource has no
					// HLASM.SYSTEM.MACROFILE property.
					baseMacroFile = "%TPFSHARE%\\tpfhlasm.dat"; //$NON-NLS-1$
				}
				hlasmParser.setMacrosFiles(baseMacroFile, userMacroFile);
				
				// FOR DEBUG
				msg = lpexFile.query("messageText");		//$NON-NLS-1$
				if(msg != null && msg.length() > 0) {
					TPFCorePlugin.logInfo("TPFEEL: Message setting Macros File: " + msg); // add to error log //$NON-NLS-1$
				}
					
				hlasmParser.deferParseAll(false);
			}
		}
	}   

	/**
	 * After a new file is created, it is added as a child of every filter in every project whose
	 * inclusive filter string matches it, so the Project Navigator shows it.
	 */
	public void refreshTPFProjectNavigatorForNewFile(ConnectionPath file) 
	{
        if (file != null) {
        	// need to refresh Project Navigator views
			ISupportedBaseItem baseItemFile = ConnectionManager.getBaseItemFromConnectionPath(file, false, true).getResult();
        	
			if (baseItemFile != null) {
				Vector<?> allProjects = TPFProjectRoot.getInstance().getProjects();
				for (int i=0; i<allProjects.size(); i++) {
					TPFProject nextProject = (TPFProject)allProjects.elementAt(i);
					AbstractTPFRootResource[] filterChildren = nextProject.getTPFChildren();
					for (int j=0; j<filterChildren.length; j++) {
						if (filterChildren[j] instanceof TPFProjectFilter) {
							TPFProjectFilter nextFilter = (TPFProjectFilter)filterChildren[j];
							HFSFilterString filterString = new HFSFilterString(file);
							HFSFilterString includedFilter = FilterStringUtil.findFirstInclusiveFilter(nextFilter.getFilterStrings(),
									                                                                         filterString,
									                                                                         false);
							if (includedFilter != null) {
								// update the Project Navigator view
								try {
									// A failure to add the child is only traced. Other filters and
									// projects are still updated.
									nextFilter.addNewChild(filterString, baseItemFile, null);
								} catch (FilterStringNotAddedException e) {
	        						TPFCorePlugin.writeTrace(RDzEditorEventListener.class.getName(),
						   							 "Problem refreshing after save as: "+e.getMessage(),
						   							 30,
						   							 Thread.currentThread());	
								}
							}
						}
					}
				}
			}
			else {
				TPFCorePlugin.writeTrace(RDzEditorEventListener.class.getName(),
		                                     NLS.bind("After the saveAs, can't update the view because file {0} does not exist.", file),
		                                     30,
		                                     Thread.currentThread());
        	}
		}
	}

	public void fileCreated(ConnectionPath file) {
		refreshTPFProjectNavigatorForNewFile(file);
	}
	
	// get the model object for this file
	private TPFProject getProjectForFile(IFile associatedFile) {
		
		TPFProject parentProject = null;
		
		// get the associated project
		if (associatedFile != null) {
			
			// Prefers the persisted file-to-project association and guesses a project only when
			// none is stored. Returns null for a null file.
			ConnectionPath fileLocation = RSETempProjectManager.getConnectionPathRepresentation(associatedFile);
			
			parentProject = FileProjectAssicationManager.getPersistedAssociation(fileLocation);
			
			if (parentProject == null) {
				parentProject = FileProjectAssicationManager.guessProjectForFile(fileLocation);
			}
		}
		
		return parentProject;
		
	}
    
	private static void setHLAsmProperties(LpexView lpexFile, TPFProject project) 
	{
		if (lpexFile != null) 
		{
			// allow the parser a chance to setup.
			LpexParser parser = lpexFile.parser();
			if (parser instanceof TPFHLAsmParserExtended && project != null)
			{
				String msg = null;
				TPFHLAsmParserExtended hlasmParser = (TPFHLAsmParserExtended)parser;
				// Parsing stays deferred until every setting below is applied. The matching
				// deferParseAll(false) comes last, so no early return may be added in between.
				hlasmParser.deferParseAll(true);
				hlasmParser.setTPFUserMacrosF1HelpFile(project.getUserMacroF1HelpFilesforHLAsm());
				
				// FOR DEBUG
				msg = lpexFile.query("messageText");		//$NON-NLS-1$
				if(msg != null && msg.length() > 0)
				{
					TPFCorePlugin.logInfo("TPFEEL: Message setting ASM F1 Help File: " + msg); // add to error log //$NON-NLS-1$
					}
				
				hlasmParser.setMacrosFiles( project.getCurrentTPFMacrosFile(), project.getCurrentUserMacrosFile());
				
				// FOR DEBUG
				msg = lpexFile.query("messageText");		//$NON-NLS-1$
				if(msg != null && msg.length() > 0)
				{
					TPFCorePlugin.logInfo("TPFEEL: Message setting Macros File: " + msg); // add to error log //$NON-NLS-1$
					}
				
				hlasmParser.setCustomColorFile(project.getCurrentCustomColorFile());
				// FOR DEBUG
				msg = lpexFile.query("messageText");		//$NON-NLS-1$
				if(msg != null && msg.length() > 0)
				{
					TPFCorePlugin.logInfo("TPFEEL: Message setting Custom Color File: " + msg); // add to error log //$NON-NLS-1$
					}
				String autoComment = project.getAutoCommentBaseCommentForHLAsm();
				 
				String acMsg = null;
				
				// Auto-comment is set only on the primary view, so a secondary view of the same
				// document does not issue the command again.
				if (TPFEditor.isPrimaryView(lpexFile))
				{      
					if (autoComment != null && autoComment.length() > 0)
					{
						lpexFile.doCommand("autoComment on DEFAULT " 		//$NON-NLS-1$
								+ prepareAutoCommentBase(autoComment));
					}
					else
					{
						lpexFile.doCommand("autoComment off");		//$NON-NLS-1$
					}
					
					acMsg = lpexFile.query("messageText");		//$NON-NLS-1$
				}
				
				//Initialize the Settings 
				issueHLAsmCommands(project, lpexFile);
				
				if(acMsg != null)
				{
					// Only the profile-inconsistent auto-comment message is shown on the status
					// line and logged as an error. Any other message is just logged as info.
					if(acMsg.startsWith(AutoCommentMessages.getMessage("SS_ProfileInconsitant", ""))) //$NON-NLS-1$ //$NON-NLS-2$
					{
    					// only display the first one
    					lpexFile.doCommand("set messageText " + acMsg); // set editor status line... //$NON-NLS-1$
    					
    					// log error so user can see it in the error log
    					TPFCorePlugin.writeTrace(RDzEditorEventListener.class.getName(),
		                          		NLS.bind("Error setting autocomment:  {0}.", acMsg),
		                          		10,
		                          		Thread.currentThread());
    					TPFCorePlugin.logError("TPFEEL: " + acMsg, null);		//$NON-NLS-1$
    				}
					else
					{
						TPFCorePlugin.logInfo("TPFEEL: Message setting autocomment: " + acMsg); // add to error log //$NON-NLS-1$
					}
				}
				
				hlasmParser.deferParseAll(false);
			}
		}
	}
	
	
	private static void setCPPProperties(LpexView lpexFile, TPFProject project) 
	{
		if (lpexFile != null) 
		{
			// allow the parser a chance to setup.
			LpexParser parser = lpexFile.parser();
			if (parser instanceof TPFCPPParser && project != null)
			{
				//allow us to talk to the parser
				TPFCPPParser cppParser = (TPFCPPParser)parser;
				cppParser.setTPFUserMacrosF1HelpFile(project.getUserMacroF1HelpFilesforCPP());
				
				String autoComment = project.getAutoCommentBaseCommentForCPP();
				
				if (TPFEditor.isPrimaryView(lpexFile))
				{      
					if (autoComment != null && autoComment.length() > 0)
					{
						lpexFile.doCommand("autoComment on DEFAULT " + prepareAutoCommentBase(autoComment)); //$NON-NLS-1$
					}
					else
					{
						lpexFile.doCommand("autoComment off");		//$NON-NLS-1$
					}
				}
				
				//Initialize the Settings 
				issueTPFCPPCommands(project, lpexFile);
			}
		}
	}
	
	
	public void refreshHLAsmPropertiesForProject(Object p) 
	{
		if (p instanceof TPFProject) 
		{
			TPFProject project = (TPFProject)p;
			// Reapplies the HLAsm settings to every open view of the project, then redraws each
			// view so the change shows at once.
			Vector<?> openFiles = AllProjectFileList.getFilesOpenInProject(project,1);
			for (int i=0; i<openFiles.size(); i++) 
			{
				LpexView nextView = (LpexView)openFiles.elementAt(i);
				setHLAsmProperties(nextView, project);
				nextView.doCommand("screenShow"); //$NON-NLS-1$
			}
		}
	}
	
	public void refreshTPFCPPPropertiesForProject(Object p) 
	{
		if (p instanceof TPFProject) 
		{
			TPFProject project = (TPFProject)p;
			// Same as the HLAsm refresh, but for the C/C++ views (kind 2).
			Vector<?> openFiles = AllProjectFileList.getFilesOpenInProject(project,2);
			for (int i=0; i<openFiles.size(); i++) 
			{
				LpexView nextView = (LpexView)openFiles.elementAt(i);
				setCPPProperties(nextView, project);
				nextView.doCommand("screenShow"); //$NON-NLS-1$
			}
		}
	}
	
	private static void issueHLAsmCommands(TPFProject project, LpexView view)
	{
	  if(project != null)
	  { 
		// Takes a baseline message, so only a message that differs from the one already shown is
		// logged after each command.
		String oldMsg = view.query("messageText");		//$NON-NLS-1$
		String msg = null;
		
		Vector<?> initialCommands = project.getInitialTPFHLAsmLPEXCommands();
		if (initialCommands != null && !initialCommands.isEmpty())
		{
			Iterator<?> iter = initialCommands.iterator();
			while(iter.hasNext())
			{
				String command = (String)iter.next();
				// Null entries in the command list are skipped.
				if (command != null)
				{
					view.doCommand(command);
					msg = view.query("messageText");		//$NON-NLS-1$
					if(msg != null && msg.length() > 0 && !msg.equals(oldMsg))
					{
						TPFCorePlugin.logInfo("Message running command:\n " + command + "\n" + msg); // add to error log //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
		}
	  }
		
	}
	
	private static void issueTPFCPPCommands(TPFProject project, LpexView view)
	{
	  if(project != null)
	  { 
		String oldMsg = view.query("messageText");		//$NON-NLS-1$
		String msg = null;
		
		Vector<?> initialCommands = project.getInitialTPFCPPLPEXCommands();
		if (initialCommands != null && !initialCommands.isEmpty())
		{
			Iterator<?> iter = initialCommands.iterator();
			while(iter.hasNext())
			{
				String command = (String)iter.next();
				if (command != null)
				{
					view.doCommand(command);
					msg = view.query("messageText");		//$NON-NLS-1$
					if(msg != null && msg.length() > 0 && !msg.equals(oldMsg))
					{
						TPFCorePlugin.logInfo("Message running command:\n " + command + "\n" + msg); // add to error log //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
		}
	  }
		
	}
	
	
	// This method is used to put quotes on the auto comment if need be and 
	// also escape any of the special characters in the auto comment base
	private static String prepareAutoCommentBase(String base)
	{
		// Builds the autoComment argument for the editor command: each quote or apostrophe is
		// backslash-escaped and the whole value is wrapped in double quotes.
		String preparedBase = ""; //$NON-NLS-1$
		if(base != null)
		{
			boolean previousWasEscape = false;  // this is so chars aren't escaped TWICE when used with other escape chatracters
			for(int i = 0; i < base.length(); i++)
			{
				// escape all the apostrophes and quotes
				if(( ((base.charAt(i) == '"') || (base.charAt(i) == '\'') ) && !previousWasEscape)) 
					preparedBase = preparedBase + "\\";  //$NON-NLS-1$
				
				preparedBase = preparedBase + base.charAt(i);
				// Only a single preceding backslash counts here, so the input a\\"b leaves its
				// quote unescaped.
				previousWasEscape = (base.charAt(i) == '\\');
			}
			// Wraps the result in double quotes, so the input x becomes "x". A null base returns
			// an empty string with no quotes.
			preparedBase = "\"" + preparedBase + "\""; //$NON-NLS-1$ //$NON-NLS-2$
		}
		return preparedBase;
	}

	public Object getProject(LpexView view) {
		// allow the parser a chance to setup.
		LpexParser parser = view.parser();
		if (parser instanceof TPFHLAsmParserExtended) {
			IFile file = ((TPFHLAsmParserExtended)parser).getIFile();
			TPFProject project = getProjectForFile(file);
			// Like internalFileOpened, only an exact TPFProject is returned. Subclasses and C/C++
			// views give null.
			if (project != null && (project.getClass().equals(TPFProject.class))) {
				return project;				
			} 
		}
		
		return null;
	}

	public boolean handlesProject(Object project) {
		// Matches only the exact TPFProject class, not subclasses. A null project throws here.
		return project.getClass().equals(TPFProject.class);
	}

	public void openProjectSettings(Object project, Shell shell) {
		// The workbench adapter is enabled only while the property dialog is open, and turned off
		// again after open() returns.
		if (project instanceof TPFProject) {
			((TPFProject)project).setEnableWorkbenchAdapter(true);
		}
		PropertyDialog d = PropertyDialog.createDialogOn(shell, 
				 "com.ibm.tpf.core.targetsystems.properties.TargetSystemProjectPropertiesPage",		//$NON-NLS-1$
                 project);
		d.open();
		if (project instanceof TPFProject) {
			((TPFProject)project).setEnableWorkbenchAdapter(false);
		}
	}
}
