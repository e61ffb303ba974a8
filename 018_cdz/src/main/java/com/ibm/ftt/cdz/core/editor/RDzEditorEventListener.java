package com.ibm.ftt.cdz.core.editor;

import com.ibm.ftt.cdz.core.ResourceUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.util.LZOSSystemEditableRemoteFile;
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

/**
 * Applies TPF or MVS project settings to HLASM and C/C++ LPEX views when they open, and refreshes
 * them when project settings change.
 */
public class RDzEditorEventListener implements IEditorEventListener, IEditorEventListenerExtension, IEditorEventStaticListener {

	/**
	 * Applies the project settings to an opened file and restores the
	 * view's previous read-only state.
	 */
	private void internalEditorOpenedJobMethod(final IFile fileOpening, final LpexView lpexFile, boolean readonly) {
	    
	    TPFEditorPlugin.logInfo(TPFLpexEditorResources.getMessage("job.editor2") + " starting"); //$NON-NLS-1$
	    
		// Turn editing back on if the view was not read-only before.	
		if (!readonly) {
			// Editing is turned back on only when the view was writable before fileOpened set it
			// read-only, so a view that was already read-only stays that way.
			lpexFile.doCommand("set readonly off"); //$NON-NLS-1$
		}
		
		// reset the message field
		lpexFile.doDefaultCommand("set messageText "); //$NON-NLS-1$
		lpexFile.doDefaultCommand("screenShow view"); //$NON-NLS-1$
	
		// Project settings are applied between the two redraws, so the cleared message shows first
		// and the settled view after.
		internalFileOpened(fileOpening, lpexFile);

		lpexFile.doDefaultCommand("screenShow view"); //$NON-NLS-1$
		
		TPFEditorPlugin.logInfo(TPFLpexEditorResources.getMessage("job.editor2") + " complete");  //$NON-NLS-1$	
	}

	
	/**
	 * Method: fileOpened()
	 *
	 * Called when a LPEX view is opened on a file.
	 */ 
	public void fileOpened(final IFile fileOpening, LpexView lpexFile) {
	    
		// Shows a wait message that stays until the project settings are applied.
		lpexFile.doDefaultCommand("set messageText " + TPFLpexEditorResources.getMessage("job.message")); //$NON-NLS-1$ //$NON-NLS-2$

		
		// Looked up again inside internalFileOpened; this call only decides whether to defer the
		// work.
		TPFProject project = getProjectForFile(fileOpening);
		
		if(project == null) {

			// Records the state before it is forced on, so it can be restored later.
			final boolean readonly = lpexFile.queryOn("readonly");
			
			// Show the message and make the view read-only while the project is resolved.
			lpexFile.doDefaultCommand("screenShow view"); //$NON-NLS-1$
			lpexFile.doCommand("set readonly on"); //$NON-NLS-1$
	        
	        // Called for its effect before the synch-root job is checked; its result is not used.
	        TPFModelUtil.getTPFProjectRoot();
	        
	        if (!TPFJobManager.getInstance().isJobFinished(IJobConstants.SYNCH_ROOT_JOB)) {
	            // While the root synch job is still running, a background job waits for it so the
	            // open call does not block.
	            Job editorOpenedJob = new Job(TPFLpexEditorResources.getMessage("job.editor2")) {  //$NON-NLS-1$
	                
	                public IStatus run(IProgressMonitor editorJobMonitor) {
	                    
	                    // wait for root job to be finished, if opened during startup
	                    TPFJobManager.getInstance().waitForJobToFinish(IJobConstants.SYNCH_ROOT_JOB);
	                    // Runs on the UI thread after the root job finishes, so the view stays
	                    // read-only until then.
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
	        else {
	            internalEditorOpenedJobMethod(fileOpening, lpexFile, readonly);
	        }

		}
		else {
			lpexFile.doDefaultCommand("set messageText "); //$NON-NLS-1$
			lpexFile.doDefaultCommand("screenShow view"); //$NON-NLS-1$

			// With a project already found, settings are applied at once and the view stays
			// writable throughout.
			internalFileOpened(fileOpening, lpexFile);
			
			lpexFile.doDefaultCommand("screenShow view"); //$NON-NLS-1$
			
		}
	}

	
	private void internalFileOpened (final IFile fileOpening, final LpexView lpexFile) {
		
		TPFProject tpfProject = getProjectForFile(fileOpening);
		LpexParser lpexParser = lpexFile.parser();
		
		if(lpexParser instanceof TPFHLAsmParserExtended) {			
			// Only the exact TPFProject class is accepted for HLASM; subclasses are treated as no
			// project.
			if((tpfProject != null) && (!tpfProject.getClass().equals(TPFProject.class))){
				tpfProject = null;
			}
			boolean MVS = false;
			if(tpfProject == null)
			{				
			  Object resource = ResourceUtil.getResource(fileOpening);			
			  // Without a TPF project, z/OS logical or physical resources get their settings from
			  // the resource properties instead.
			  if(resource instanceof ILogicalResource || resource instanceof IPhysicalResource)
			  {
				  IResourceProperties props = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);				  
				  setHLAsmProperties(lpexFile, props, resource);
				  MVS = true;
			  }				  
			}
			// Runs even with a null project, but that call then does nothing because it needs a
			// project.
			if(!MVS)
			  setHLAsmProperties(lpexFile, tpfProject);
			// Registration is skipped inside addOpenFile when the project is null, as it is for
			// MVS files.
			AllProjectFileList.addOpenFile(tpfProject, lpexFile, AllProjectFileList.TYPE_HLASM);
		}
		else if(lpexParser instanceof TPFCPPParser) {
			setCPPProperties(lpexFile, tpfProject);
			AllProjectFileList.addOpenFile(tpfProject, lpexFile, AllProjectFileList.TYPE_CPP);
		}
		
	}
	
	
	private void setHLAsmProperties(LpexView lpexFile, IResourceProperties props, Object resource)
	{
		if(lpexFile != null) {
			LpexParser lpexParser = lpexFile.parser();
			if(lpexParser instanceof TPFHLAsmParserExtended && props != null) {
				String msg = null;
				TPFHLAsmParserExtended parser = (TPFHLAsmParserExtended)lpexParser;	
				// Parsing is deferred while locator and macro files change and is resumed at the
				// end, so the source is not reparsed after each setting.
				parser.deferParseAll(true);				
				
				MVSFileLocator locator = new MVSFileLocator();
				 
				if(resource instanceof IZOSResource)
				{
				   IZOSResource iZosRes = (IZOSResource)resource;
                   locator.setHostName(iZosRes.getSystem().getName());
				}
				// For data set members the host comes from the MVS file system, overriding the
				// system name set above when it is non-empty.
				if(resource instanceof LZOSDataSetMember)
				{
				   try {
					   LZOSDataSetMember mem = (LZOSDataSetMember)resource;
					   LZOSSystemEditableRemoteFile fileTransfer = new LZOSSystemEditableRemoteFile(mem);
					   String hostName = fileTransfer.getMvsResource().getMVSFileSystem().getISystem().getHostName();
					   if(hostName != null && !hostName.isEmpty())
					   {
						   locator.setHostName(hostName);
					   }					   
				   } catch(Exception e) {}				   	
				}
				parser.setCustomFileLocator(locator);
				
				String userMacroFile = props.getProperty("HLASM.USER.MACROFILE");
				// A missing property falls back to the default user macro file.
				if(userMacroFile == null) 
				{
				  userMacroFile = MacroFilesMaps.getDefaultUserMacroFileName();				  
				}
				
				String baseMacroFile = props.getProperty("HLASM.SYSTEM.MACROFILE");
				if(baseMacroFile == null)
				{
				  // The system macro default uses the TPFSHARE variable, which MVSFileLocator
				  // leaves to the base locator because it contains a percent sign.
				  baseMacroFile = "%TPFSHARE%\\tpfhlasm.dat"; //$NON-NLS-1$
				}
				
				parser.setMacrosFiles(baseMacroFile,userMacroFile);
										
				msg =  lpexFile.query("messageText"); //$NON-NLS-1$
				
				if (msg != null && msg.length() > 0){
					TPFCorePlugin.logInfo("TPFEEL: Message setting Macros File: " + msg); //$NON-NLS-1$
				}
								
			    parser.deferParseAll(false);
			}			
		}		
	}
	
	
	/**
	 * The user has created a file (for example with SAVEAS), update the view for the new
	 * filter string.
	 * 
	 * Find all project filters that have an inclusive filter string for the new file
	 * and add the file to each of them.
	 * 
	 */
	public void refreshTPFProjectNavigatorForNewFile(ConnectionPath file) {
		
		if(file != null) {
			// Looks up the file without creating it; a null result means it does not exist.
			ISupportedBaseItem baseItemFile = ConnectionManager.getBaseItemFromConnectionPath(file, false, true).getResult();
			if(baseItemFile != null) {
				Vector<?> allProjects = TPFProjectRoot.getInstance().getProjects();
				for(int i = 0; i < allProjects.size(); i++) {
					TPFProject nextProject = (TPFProject)allProjects.elementAt(i);
					AbstractTPFRootResource[] filters = nextProject.getTPFChildren();				
					for(int j = 0; j < filters.length; j++) {
						if(filters[j] instanceof TPFProjectFilter) {
							
							TPFProjectFilter nextFilter = (TPFProjectFilter)filters[j];
							HFSFilterString filterString = new HFSFilterString(file);
							// The file is added to every project filter that has an inclusive
							// filter string covering it, not just the first.
							HFSFilterString includedFilter = FilterStringUtil.findFirstInclusiveFilter(nextFilter.getFilterStrings(), filterString, false);
							
							if(includedFilter != null) { // add the file to this filter tree node							
								try {
									nextFilter.addNewChild(filterString, baseItemFile, null);
								} catch (FilterStringNotAddedException e) {
									TPFCorePlugin.writeTrace(RDzEditorEventListener.class.getName(),
											"Problem refreshing after save as: " + e.getMessage(), //$NON-NLS-1$
											30, Thread.currentThread());									
								}
							}
						}
					}
				}
			}
			else {
				TPFCorePlugin.writeTrace(RDzEditorEventListener.class.getName(),
											NLS.bind(
												"After the saveAs, can't update the view because file {0} does not exist.", //$NON-NLS-1$
												file),
											30, Thread.currentThread());
			}			
		}
	}
	
	
	/**
	 * fileCreated (ConnectionPath file)
	 * 
	 * This is the callback from the file editor when a file has been created.  
	 * It calls refreshTPFProjectNavigatorForNewFile to add the file to
	 * the matching project filters.
	 * 
	 * @param file the file being created.
	 */
	public void fileCreated(ConnectionPath file) { 
		refreshTPFProjectNavigatorForNewFile(file);
	}

	
	
	// Given a file, return the TPFProject.
	private TPFProject getProjectForFile(IFile associatedFile) {
		TPFProject parentProject = null;
		
		if(associatedFile != null) {
			// 1) Find the connection path
			ConnectionPath fileLocation = RSETempProjectManager.getConnectionPathRepresentation(associatedFile); 
			// 2) Call the FileProjectAssicationManager.getPersistedAssociation(fileLocation)
			parentProject = FileProjectAssicationManager.getPersistedAssociation(fileLocation);
			// 3) If a project is not found, call the FileProjectAssicationManager.guessProjectForFile(fileLocation).
			if(parentProject == null) {
				parentProject = FileProjectAssicationManager.guessProjectForFile(fileLocation);
			}
		}
			
		return parentProject;
	}
	
	
	private static void setHLAsmProperties(LpexView lpexFile, TPFProject project)
	{
	
		if(lpexFile != null) {
			LpexParser lpexParser = lpexFile.parser();
			// Nothing is applied without a project, so callers may pass null.
			if(lpexParser instanceof TPFHLAsmParserExtended && project != null) {
				String msg = null;
				TPFHLAsmParserExtended parser = (TPFHLAsmParserExtended)lpexParser;	
				parser.deferParseAll(true);
				
				
				// do Assembler F1 help
				parser.setTPFUserMacrosF1HelpFile(project.getUserMacroF1HelpFilesforHLAsm());
										
				msg =  lpexFile.query("messageText"); //$NON-NLS-1$
				
				if (msg != null && msg.length() > 0){
					TPFCorePlugin.logInfo("TPFEEL: Message setting ASM F1 Help File: " + msg); //$NON-NLS-1$
				}

			
				parser.setMacrosFiles(project.getCurrentTPFMacrosFile(),project.getCurrentUserMacrosFile());
										
				msg =  lpexFile.query("messageText"); //$NON-NLS-1$
				
				if (msg != null && msg.length() > 0){
					TPFCorePlugin.logInfo("TPFEEL: Message setting Macros File: " + msg); //$NON-NLS-1$
				}
				
				parser.setCustomColorFile(project.getCurrentCustomColorFile());
				
				msg =  lpexFile.query("messageText"); //$NON-NLS-1$
				
				if (msg != null && msg.length() > 0){
					TPFCorePlugin.logInfo("TPFEEL: Message setting Custom Color File: " + msg); //$NON-NLS-1$
				}
				
				String autoComment = project.getAutoCommentBaseCommentForHLAsm();
				
				String acMsg = null;
				
				// Auto-comment is set only on the primary view, not on other views of the same
				// file.
				if (TPFEditor.isPrimaryView(lpexFile)) {
					
					if (autoComment != null && autoComment.length() > 0) {
	    					lpexFile.doCommand("autoComment on DEFAULT "+prepareAutoCommentBase(autoComment)); //$NON-NLS-1$
	    					// The message is read right away so the initial commands run next
	    					// cannot replace it.
	    					acMsg =  lpexFile.query("messageText"); //$NON-NLS-1$
					}
					else {
	                            lpexFile.doCommand("autoComment off"); //$NON-NLS-1$
	                    	acMsg =  lpexFile.query("messageText"); //$NON-NLS-1$
					}
				}
				
				// The project's initial commands run after the standard settings, so they can
				// override them.
				issueHLAsmCommands(project, lpexFile);
				
				if(acMsg != null) {
					// An inconsistent-profile message is shown to the user and logged as an error;
					// any other message is only logged as info.
					if(acMsg.startsWith(AutoCommentMessages.getMessage("SS_ProfileInconsitant", ""))) { //$NON-NLS-1$ //$NON-NLS-2$
						lpexFile.doCommand("set messageText " + acMsg); //$NON-NLS-1$
					    TPFCorePlugin.writeTrace(RDzEditorEventListener.class.getName(),
							NLS.bind(
									"Error setting autocomment:  {0}.",acMsg), //$NON-NLS-1$
							10, Thread.currentThread());
					    TPFCorePlugin.logError("TPFEEL: " + acMsg, null); //$NON-NLS-1$
					}
					else {
						TPFCorePlugin.logInfo("TPFEEL: Message setting autocomment: " + acMsg); //$NON-NLS-1$
					}
				}
									
			    // Resumes parsing deferred above so the new settings take effect in one reparse.
			    parser.deferParseAll(false);
			}			
		}		
	}

	
	
	private static void setCPPProperties(LpexView lpexFile, TPFProject project)
	{
	
	
		if(lpexFile != null) {
			LpexParser lpexParser = lpexFile.parser();
			// Unlike the HLASM path, parsing is not deferred and no message is logged here.
			if(lpexParser instanceof TPFCPPParser && project != null) {
				TPFCPPParser parser = (TPFCPPParser)lpexParser;	
				
				// do C and C++ macros F1 help
				parser.setTPFUserMacrosF1HelpFile(project.getUserMacroF1HelpFilesforCPP());
				
				String autoComment = project.getAutoCommentBaseCommentForCPP();
				if (TPFEditor.isPrimaryView(lpexFile)) {
					if (autoComment != null && autoComment.length() > 0) {
	    					lpexFile.doCommand("autoComment on DEFAULT "+prepareAutoCommentBase(autoComment)); //$NON-NLS-1$
	                }
	                else {
	                    lpexFile.doCommand("autoComment off"); //$NON-NLS-1$
	                }
				}
				
				// Issue the project's initial commands.
				issueTPFCPPCommands(project, lpexFile);
				
									
			}			
		}		
	}
	
	
	/**
	 * Reapplies HLASM settings to every open view of the project, for example after the project's
	 * settings change.
	 */
	public void refreshHLAsmPropertiesForProject(Object project)
	{
		
		if(project instanceof TPFProject) {
			TPFProject tpfProject = (TPFProject)project;
			
			// Get all files for this project matching type 
			Vector<?> openFiles = AllProjectFileList.getFilesOpenInProject(tpfProject, AllProjectFileList.TYPE_HLASM);
			
			for (int i = 0; i < openFiles.size(); i++) {
				LpexView nextView = (LpexView)openFiles.elementAt(i);
				setHLAsmProperties(nextView, tpfProject);
				nextView.doCommand("screenShow"); //$NON-NLS-1$
			}
		}
		
	}
	
	
	/**
	 * Reapplies C/C++ settings to every open view of the project.
	 */
	public void refreshTPFCPPPropertiesForProject(Object project)
	{
		
		if(project instanceof TPFProject) {
			TPFProject tpfProject = (TPFProject)project;
			
			// Get all files for this project matching type 
			Vector<?> openFiles = AllProjectFileList.getFilesOpenInProject(tpfProject, AllProjectFileList.TYPE_CPP);
			
			for (int i = 0; i < openFiles.size(); i++) {
				LpexView nextView = (LpexView)openFiles.elementAt(i);
				setCPPProperties(nextView, tpfProject);
				nextView.doCommand("screenShow"); //$NON-NLS-1$
			}
		}
		
	}
	
	
	/**
	 * issueHLAsmCommands - issue commands a user wants set for initial editing startup.
	 * @param project The TPFProject to retrieve the commands.
	 * @param view The open view to issue the commands onto.
	 */
	private static void issueHLAsmCommands(TPFProject project, LpexView view) {
		if(project != null){
			String oldMsg = view.query("messageText"); //$NON-NLS-1$
			String msg = null;
			
			Vector<?> initialCommands = project.getInitialTPFHLAsmLPEXCommands();
			
			if(initialCommands != null && !initialCommands.isEmpty()) {
				Iterator<?> iter = initialCommands.iterator();
				
				while(iter.hasNext()) {
					String command = (String)iter.next();
									
					// Null entries in the command list are skipped.
					if (command != null) {
						view.doCommand(command);

						msg = view.query("messageText"); //$NON-NLS-1$
						// Only messages that differ from the one present before the commands are
						// logged, so an old message is not logged again for each command.
						if (msg != null && msg.length() > 0 && !msg.equals(oldMsg)){
							TPFCorePlugin.logInfo("Message running command:\n " + command + "\n" + msg); //$NON-NLS-1$ //$NON-NLS-2$
						}
					}
				}
			}
		}		
	}
	
	
	/**
	 * issueTPFCPPCommands - issue commands a user wants set for initial editing startup.
	 * @param project The TPFProject to retrieve the commands.
	 * @param view The open view to issue the commands onto.
	 */
	private static void issueTPFCPPCommands(TPFProject project, LpexView view) {
		if(project != null){
			String oldMsg = view.query("messageText"); //$NON-NLS-1$
			String msg = null;
			
			Vector<?> initialCommands = project.getInitialTPFCPPLPEXCommands();
			
			if(initialCommands != null && !initialCommands.isEmpty()) {
				Iterator<?> iter = initialCommands.iterator();
				
				while(iter.hasNext()) {
					String command = (String)iter.next();
									
					if (command != null) {
						view.doCommand(command);

						msg = view.query("messageText"); //$NON-NLS-1$
						if (msg != null && msg.length() > 0 && !msg.equals(oldMsg)){
							TPFCorePlugin.logInfo("Message running command:\n " + command + "\n" + msg); //$NON-NLS-1$ //$NON-NLS-2$
						}
					}
				}
			}
		}		
	}
	
	/**
	 * Escapes quote characters in the autocomment base with a backslash, unless already
	 * escaped, and surrounds the result with double quotes.
	 * 
	 * @param base String, the autocomment base
	 * @return the same base with quotes escaped, in quotes
	 */
	private static String prepareAutoCommentBase(String base) {
		
		String preparedBase = "";
		
		if(base != null) {
			boolean previousWasEscape = false;
			for(int i = 0; i < base.length(); i++) {
				// A quote that follows a backslash is left alone, because it is already escaped.
				if (((base.charAt(i) == '"') || (base.charAt(i) == '\'')) && !previousWasEscape){
					preparedBase = preparedBase + '\\';
				}
				preparedBase = preparedBase + base.charAt(i);
				// Only the immediately preceding character counts; for example, ab"c becomes
				// "ab\"c", while ab\"c stays ab\"c inside the added quotes.
				previousWasEscape = (base.charAt(i) == '\\');
			}
			
			// surround the string with quotes
			preparedBase = "\"" + preparedBase + "\"";  
			return preparedBase;
		}
		
		// A null base gives an empty string with no quotes added.
		return preparedBase;
	}

	/**
	 * Given an LpexView, return the TPF Project.  If no TPFProject is found, this returns null.
	 * 
	 * @return the TPFProject with the file contained in view, or null if none is found.
	 */
	public Object getProject(LpexView view){
	
		LpexParser parser = view.parser();
		if(parser instanceof TPFHLAsmParserExtended) {
			IFile file = ((TPFHLAsmParserExtended)parser).getIFile();
			TPFProject project = getProjectForFile(file);
			// Subclasses of TPFProject give null here, which matches the check in handlesProject.
			if(project != null && project.getClass().equals(TPFProject.class)){
				return project;
			}
			else {
				return null;
			}
		}
		
		return null;
	}
	
	
	/**
	 * Tells LPEX whether this listener will handle project settings for the project.
	 * 
	 * @return true if the project is a TPFProject.
	 */
	public boolean handlesProject(Object project) {
		// Exact class match; subclasses are not handled, and a null project throws.
		return project.getClass().equals(TPFProject.class);
	}
	
	
	/**
	 * Open project settings for a TPF project.
	 * 
	 * @param project the project to have the properties changed for.
	 * @param shell the SWT Shell to open the properties dialog on.
	 */
	public void openProjectSettings(Object project, Shell shell) {

		if(project instanceof TPFProject){
			TPFProject workProject = (TPFProject)project;
			// The workbench adapter is on only while the dialog is open; open blocks until it
			// closes, so it is then turned off again.
			workProject.setEnableWorkbenchAdapter(true);
		}
		
		PropertyDialog dialog = PropertyDialog.createDialogOn(shell, "com.ibm.tpf.core.targetsystems.properties.TargetSystemProjectPropertiesPage", project); //$NON-NLS-1$
		dialog.open();
		
		if(project instanceof TPFProject){
			TPFProject workProject = (TPFProject)project;
			workProject.setEnableWorkbenchAdapter(false);					
		}
		
	}

}
