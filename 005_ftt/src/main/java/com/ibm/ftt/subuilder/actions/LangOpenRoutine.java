package com.ibm.ftt.subuilder.actions;

import com.ibm.datatools.project.dev.routines.util.RoutinePersistence;
import com.ibm.datatools.project.dev.util.EMFUtilities2;
import com.ibm.datatools.routines.RoutinesPlugin;
import com.ibm.datatools.routines.actions.IOpenRoutine;
import com.ibm.datatools.routines.dbservices.IRoutineServices;
import com.ibm.datatools.routines.dbservices.OpenOptions;
import com.ibm.datatools.routines.editors.RoutineEditor;
import com.ibm.datatools.routines.editors.RoutineInput;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Source;
import com.ibm.ftt.resources.zos.util.PBEditorManager;
import com.ibm.ftt.subuilder.editor.LangAbstractMultiPageRoutineEditor;
import com.ibm.ftt.subuilder.util.LangSUBuilderUtilityImpl;
import com.ibm.ftt.ui.os390subuilder.Os390SUBuilderResources;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.datatools.modelbase.sql.routines.Routine;
import org.eclipse.datatools.sqltools.result.OperationCommand;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Opens a DB2 procedure's COBOL or PL/I source in the multi-page routine editor; if the file is
 * already open, it brings that editor to the front instead.
 */
public class LangOpenRoutine implements IOpenRoutine {
     public final static String COPY_RIGHT =
    	  "  Licensed Materials - Property of IBM, 5724-T07, " +
    	  "Copyright IBM Corp. 2007 All rights reserved.  " +
    	  "US Government Users Restricted Rights - Use, duplication or disclosure " +
    	  "restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	protected Routine routine = null;
	protected IWorkbenchPage wbPage = null;
	protected Display display = null;
	protected RoutineInput routineInput = null;
	protected String editorID = null;
	protected OperationCommand outItem = null;
	protected OpenOptions openOptions = null;
	protected IRoutineServices services = null;
	protected IWorkbenchWindow window;
	protected LangAbstractMultiPageRoutineEditor rlRoutineEditor;
    protected RoutineEditor	routineEditor;

    
    boolean bFileNameChanged = false;

    protected final static String PLATFORM_PROTOCOL = "platform";
	/** The resource segment within a a platform URI */
	protected final static String PLATFORM_RESOURCE = "resource";
	
	protected IFile newFile = null;

 	
	/**
	 * Constructor
	 */
	public LangOpenRoutine() {
		// Must be constructed on the UI thread with a workbench window active; otherwise
		// getActiveWorkbenchWindow() returns null and this throws.
		wbPage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		display = wbPage.getWorkbenchWindow().getShell().getDisplay();
	}
	
	/**
	 * Set the routine provided by the caller.
	 */
	public void setRoutine(Routine rt)
	{
		routine = rt;
		return;
	}
	
	/**
	 * Accepts any DB2Procedure whatever its language; the language check happens later, in open().
	 */
	public static boolean validateObjectType(Object routine) 
	{
	// Only a DB2Procedure is accepted
	if (routine instanceof DB2Procedure) {
		DB2Procedure procedure = (DB2Procedure)routine;
		  return true;
	}
	return false;
	}

	/* (non-Javadoc)
	 * @see com.ibm.datatools.routines.actions.IOpenRoutine#run()
	 */
	public void run()
    {
		try {
			// need to run the source update for the routine object passed
		    // in if the routine passed in is of type DB2Procedure AND the routine
			// object's file name is blanks or nulls
		    LangSUBuilderUtilityImpl.needToGetSource((DB2Procedure) routine);
		    
			// get the data set name contained within the routine's source
			String sourceLocation = LangSUBuilderUtilityImpl.getDSNFromRoutine( (DB2Procedure) routine);
			
			IFile fileToOpen = null;

			// A null or blank data set name leaves fileToOpen null, so nothing opens and no
			// message is shown.
			if ((sourceLocation != null) && !sourceLocation.trim().equalsIgnoreCase(""))
			    fileToOpen = LangSUBuilderUtilityImpl.getIFileForEditFromSourceLocInfox(sourceLocation);

			// fileToOpen only decides whether to go on; open() resolves the file again from the
			// routine's DB2Source file name.
			if (fileToOpen != null)
			{
				setEditorID();
				// Returns as soon as the work is queued, before any editor has opened.
				open();
			}
		}
		catch(Exception e )
		{
			RoutinesPlugin.getDefault().writeLog (IStatus.ERROR, 0, e.getMessage(), e);
		}
		return;
	}
	
    /**
     * Open the routine in its editor asynchronously on the display thread.
     */
	private void open() throws Exception {
		if (display != null) {
			// Runs later on the UI thread, and its exceptions are logged inside the runnable, so
			// run() never sees them.
			display.asyncExec(new Runnable() {
				public void run() {
					try {
						IResource r = null;
						IEditorPart ep = null;
						
						// Any other language falls through and opens nothing; a null language
						// throws and is logged.
						if (routine.getLanguage().equalsIgnoreCase("COBOL")
							   || routine.getLanguage().equalsIgnoreCase("PLI")
						) {
						
							// save the routine model if the file name changed
		            		if (bFileNameChanged
									&& routine != null && routine.eResource() != null) {
				                ISchedulingRule rule = ResourcesPlugin.getWorkspace().getRuleFactory().buildRule();
				                try {
				                	// The save holds the workspace build rule so it does not
				                	// overlap other workspace jobs; the finally releases the rule
				                	// even if the save throws.
				                	Job.getJobManager().beginRule(rule, null);//acquire rule
				                    // Save the data from the original file
				                    IFile file = EMFUtilities2.getIFile(routine.eResource());
				                    RoutinePersistence.save(routine, (file != null ? file.getProject() : null));
				                } finally { // release rule
				                	Job.getJobManager().endRule(rule);
				                }
				                
				            }
						
						
						
							// This is the routine's model resource, not the source file. The
							// editor is opened on this resource further down.
							Resource routineRes= routine.eResource();
		
							// need to get the IFile from DB2Source object
						      String sourceFileName = ((DB2Source) (routine.getSource())).getFileName();
						      // The source may not have been fetched yet, so fetch it once more
						      // and read the file name again.
						      if ((sourceFileName == null) || sourceFileName.trim().equalsIgnoreCase("")) {
						      	  // the routine passed in is of type DB2Procedure AND the routine
						        // object's file name is blanks or nulls
						        LangSUBuilderUtilityImpl.needToGetSource((DB2Procedure) routine);
						        // refresh routine object
						        sourceFileName = ((DB2Source) routine.getSource()).getFileName();
						      }
	
						      newFile = LangSUBuilderUtilityImpl.getIFileForEditFromSourceLocInfox(sourceFileName);
	  						if (newFile != null)
	  						{
	  							IEditorInput existingInput = PBEditorManager.isFileBeingEdited(newFile);
	  							IPath newPath = newFile.getFullPath();
	  	
	  							// instanceof also rejects null, so an open editor whose input is
	  							// not file-based counts as not open.
	  							if (existingInput != null && existingInput instanceof IFileEditorInput)//editor exists
	  							{
	  								IPath existingPath = ((IFileEditorInput)existingInput).getFile().getFullPath();
	  								

								    String msg = 
								    	   NLS.bind(Os390SUBuilderResources.LangSpOpenSPActionFileAlreadyOpenMsg,
								    			 newPath.removeFirstSegments(1).toString());//it contains project name
								    
	  								if(newPath.equals(existingPath))
	  								{//in same location, trying to open same file
									    MessageDialog.openInformation(Display.getCurrent().getActiveShell(),
				                   		Os390SUBuilderResources.LangSpOpenSPActionFileAlreadyOpenTitle,  
						          		msg); 
				                    	
	  								}
	  								else
	  								{
										// The same file opened from a different path only gets the
										// message when the existing editor is not on an .spxmi
										// file.
										if(!existingPath.getFileExtension().equals("spxmi"))
										{
										     MessageDialog.openInformation(Display.getCurrent().getActiveShell(),
			                   		Os390SUBuilderResources.LangSpOpenSPActionFileAlreadyOpenTitle,
					                        msg);
										}
	  								}
								    IWorkbenchPage page = WorkbenchPlugin.getDefault().
								        getWorkbench().getActiveWorkbenchWindow().getActivePage();
								    IEditorPart editor = page.findEditor(existingInput);
								    if (editor != null)
								      page.bringToTop(editor);
								    // An already-open file never reaches openEditor or
								    // setDefaultEditor.
								    return;
							    }
	  						}
							if(routineRes != null)
							{
								URI uri = routineRes.getURI();
								// A platform:/resource URI maps to a workspace path; any other URI
								// is treated as a file-system location.
								if (isPlatformResourceURI(uri))
								{
									r = getPlatformFile(uri);
								}
								else
								{
									r = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(routineRes.getURI().toFileString()));
								}
								// open the file in the pb separation editor
	 			        	    ep = IDE.openEditor(getWorkbenchPage(),
												     new FileEditorInput((IFile)r),
													 getEditorID());
							}
						}
						
				        // associate the pb separation editor with this file for subsequent act-on
						if (ep != null)
						  IDE.setDefaultEditor((IFile)r, getEditorID());

					}//try
					catch(Exception e) {
						RoutinesPlugin.getDefault()
							.writeLog (IStatus.ERROR, 0, e.getMessage(), e);
					}//catch
				}
			});
		}
	}
	
	/**
	 * Set the editor ID used for DB2 procedures.
	 */
	protected void setEditorID()
	{
		// For anything other than a DB2Procedure, editorID stays null.
		if (routine instanceof DB2Procedure) {
			editorID = "com.ibm.ftt.subuilder.editor.LangMultiPageRoutineEditor";
		}	
		
	}
	
	/**
	 * Get the editor ID.
	 */
	public String getEditorID()
	{
		return editorID;
	}
	
	/**
	 * Get the active workbench page.
	 */
	public IWorkbenchPage getWorkbenchPage()
	{
		return wbPage;
	}
	
	/**
	 * Determine whether or not the specified URI is a platform:/resource URI.
	 * @param uri to be tested
	 * @return true if the specified URI is a platform:/resource URI, otherrwise false
	 */
	public static boolean isPlatformResourceURI(URI uri)
	{
	  // Example: platform:/resource/Proj/p.spxmi has scheme "platform" and first segment
	  // "resource".
	  if (PLATFORM_PROTOCOL.equals(uri.scheme())  &&  PLATFORM_RESOURCE.equals(uri.segment(0)))
	    return true;
	    
	  return false;
	}
	
	/**
	 * Get the platform file identified by the specified URI.
	 * @param uri of the file whose resource is to be returned
	 * @return the resource identified by the specified URI, or null if not found
	 */
	public static IFile getPlatformFile(URI uri) 
	{
	    if (isPlatformResourceURI(uri)) {
	      String fileString = uri.path();
	      // Strips "/resource" (8 + 1 = 9 characters); for example, the path
	      // /resource/Proj/p.spxmi becomes /Proj/p.spxmi.
	      fileString = fileString.substring(PLATFORM_RESOURCE.length()+1);
	      return ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(fileString));
	    } else {
	      return null;
	    }
	}

}
