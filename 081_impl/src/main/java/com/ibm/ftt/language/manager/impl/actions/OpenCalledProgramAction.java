/*
 * Opens the program named in the inherited includeText of the current editor, in open, view or
 * browse mode. The constructor fixes the mode and derives the action id from it. run resolves the
 * workspace file behind the editor input and gets its source and include languages from the
 * language manager. It checks the connection for remote sources, then searches the include
 * language's search-path libraries and, for local sources only, the file system. When no member is
 * found it shows a not-found dialog on the UI thread instead of opening anything.
 */
package com.ibm.ftt.language.manager.impl.actions;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.core.language.manager.LanguageManagerResources;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.language.manager.impl.Language;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFinder;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsefactoryFactory;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.util.PBEditorManager;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogForOpenFiles;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.lpex.core.LpexView;

import java.io.File;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.texteditor.ITextEditor;

public class OpenCalledProgramAction extends OpenIncludeMemberAction {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2001, 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Prefix for the ids set in the constructor; Open mode, for example, gives
	 * com.ibm.ftt.lpex.systemz.OpenCalledProgram.
	 */
	public static final String PLUGIN_ID = "com.ibm.ftt.lpex.systemz"; 

	/**
	 * mode picks the action id; a mode outside Open, View and Browse leaves the id unset.
	 */
	public OpenCalledProgramAction(ResourceBundle bundle, String prefix, ITextEditor editor, Mode mode, LpexView passedView) {
		super(bundle, prefix, editor, mode, passedView);
   	    // Stored after super so the id switch below and run work from the view and mode passed
   	    // here.
   	    this.fLpexView = passedView;
   	    fMode = mode;

		switch (this.fMode) {
		case Open:
	   	    setId(PLUGIN_ID + ".OpenCalledProgram");
			break;
		case View:
	   	    setId(PLUGIN_ID + ".ViewCalledProgram");
			break;
		case Browse:
	   	    setId(PLUGIN_ID + ".BrowseCalledProgram");
			break;
		}
	}

	@Override
	public void run() {
		
		IEditorInput input = getTextEditor().getEditorInput();
		Object editObject = null;
		IFile sourceFileResource = null;
		// Find the workspace file behind the editor input
		if (input instanceof IFileEditorInput) {
			sourceFileResource = ((IFileEditorInput)input).getFile();
		}
		else if (input instanceof IStorageEditorInput) {
			try {
				IStorage storage = ((IStorageEditorInput)input).getStorage();
				// Storage-backed inputs count only when their path maps to a file that exists in
				// the workspace; otherwise sourceFileResource stays null and run does nothing.
				if (storage != null && storage.getFullPath() != null) {
					sourceFileResource = ResourcesPlugin.getWorkspace().getRoot().getFile(storage.getFullPath());
					if (sourceFileResource != null && !sourceFileResource.exists()) {
						sourceFileResource = null;
					}
				}
			} catch (CoreException lPROBLEM) {
				// A failure to get the storage is traced and then handled like a missing file.
				Trace.trace(this, "com.ibm.ftt.resources.core", 1, lPROBLEM.getLocalizedMessage(), lPROBLEM);
			}
		}
		
		if (sourceFileResource != null)
		{
			// remote decides both whether the connection is checked and where the edit object
			// comes from later.
			boolean remote = !PBResourceUtils.isLocal(sourceFileResource);	
			EclipsePhysicalResourceFinder finder = EclipsefactoryFactory.eINSTANCE.createEclipsePhysicalResourceFinder();
			IPhysicalFile sourceFile = (IPhysicalFile) finder.findPhysicalResource(sourceFileResource);	
			Trace.trace(this, "com.ibm.ftt.resources.core", 1, "OpenCalledProgramAction#run() #1:" + sourceFile);
			ILanguageManager manager = LanguageManagerFactory.getSingleton();
		
			ILanguage source = manager.getLanguage(sourceFile);
			ILanguage incSource = manager.getIncludeLanguage(sourceFile);
			// For files with an include language, the editor's edit context becomes the edit
			// object, and the fallbacks chosen further down are skipped.
			if( incSource != null){
				editObject = PBEditorManager.getEditContext(sourceFileResource);
			}
		    if (source == null)
		    {
		    	// A file with no primary language may still be an include file; its include
		    	// language then serves as the source, and with neither the action stops.
		    	source = manager.getIncludeLanguage(sourceFile);
		    	if (source == null)
		    	{
		    	  return;
		    	}
		    }
		    ILanguage include = source.getIncludeLanguage();	
		    if (include == null)
		    {
			  return;
		    }
		    
			String hilightedText = null; 
			
			// When includeText is null, the include statement parser receives null.
			if (includeText != null) {
				hilightedText = includeText; 
			}
		    
		    // The include language, not the source language, parses the text and supplies the
		    // library passed to both searches.
		    String memberName = ((Language)include).parseIncludeStatement(hilightedText);
		    String library = ((Language)include).getLibrary();
		    
		    // if it is remote file, verify connection
		    IOSImage system = PBResourceUtils.findSystem(sourceFile);
		    // Checked before any library search, so a disconnected remote source ends with an
		    // error dialog and no search.
		    if (remote && 
				!PBResourceUtils.isConnected(system)){
				String title = LanguageManagerResources.OpenProgramAction_problemTitle;	
				String msg = LanguageManagerResources.OpenProgramAction_notConnectedMsg;
				MessageDialog.openError(getTextEditor().getSite().getShell(), title, msg);
				return;
			}
		    
			// A language reporting no include support ends the action silently, after the
			// connection check has already run.
			if (!source.hasInclude())
			{
			  return;
			}
			String extensions = source.getExtensions();
    		// Without an edit context, remote sources use the remote edit object from their file
    		// properties and local sources use the workspace file itself.
    		if(editObject == null){
    			if (remote){
    				PBSystemIFileProperties properties = new PBSystemIFileProperties(sourceFileResource);
    				editObject =  properties.getRemoteEditObject();		
    			}
    			else{
    				editObject = sourceFileResource;
    			}
    		}
    		
			// Look for the member in the search path libraries
			IPhysicalFile member =	include.searchPathLibraries(
										sourceFile,
										extensions,
										remote,
										library,
										memberName,
										editObject);
		    if (member == null && !remote)
		    {
		    	// Check whether the member exists in the local file system
		    	File memberAsFile = include.searchLibrariesInFileSystem(
											sourceFile,
											extensions,
											remote,
											library,
											memberName);
                // A member found on disk but not through the search path gets a language-specific
                // error instead of the not-found dialog; a directory at that path does not count.
                if (memberAsFile != null && memberAsFile.isFile())
                {
                	String title = ((Language)include).getProblemTitle(LanguageManagerResources.OpenProgramAction_problemTitle);	
                	String msg = ((Language)include).getFileFoundInFileSystemMessage(LanguageManagerResources.OpenProgramAction_fileFoundInFileSystemMsg);
                	MessageDialog.openError(getTextEditor().getSite().getShell(), title, msg);
                	return;
                }
		    }
		    if (member == null)
		    {
            		PropertyGroupMessageDialogForOpenFiles.Language enumLang = null;
            		// Any include language whose name is not exactly COBOL is reported to the
            		// dialog as PL/I.
            		if(((Language)(include)).getName().equals("COBOL")){
            			enumLang = PropertyGroupMessageDialogForOpenFiles.Language.COBOL;
            		}else{ // default is to call it pli
            			enumLang = PropertyGroupMessageDialogForOpenFiles.Language.PLI;
            		}
            		
            		final PropertyGroupMessageDialogForOpenFiles.Language fEnumLang = enumLang;
            		final boolean fRemote = remote;
            		final  Language project = ((Language)include);
            		
           		    final String[] labels = {IDialogConstants.OK_LABEL};
           		    
            		final String msg = LanguageManagerResources.OpenProgramAction_fileNotFoundMsg; 
            		String sysName = "";
            		final Object object = editObject;
            		// The system name shown comes from the edit object's type: either data set
            		// member type gives its system's name, anything else the local system label.
            		if(editObject instanceof ZOSDataSetMember){
            			sysName = ((ZOSDataSetMember)object).getSystem().getName();
            		}else if(editObject instanceof LZOSDataSetMember){
             			sysName = ((LZOSDataSetMember)object).getSystem().getName();
            		}else{
            			sysName = PropertyUIResources.PropertySetManager_Local_System;
            		}
            		final String systemName = sysName;
            		
            		// syncExec runs the dialog on the UI thread and blocks until the runnable
            		// finishes.
            		Display.getDefault().syncExec(new Runnable()  {
            			public void run(){
            				final PropertyGroupMessageDialogForOpenFiles messageDialog = new PropertyGroupMessageDialogForOpenFiles(Display.getDefault().getActiveShell(), LanguageManagerResources.OpenProgramAction_problemTitle, null, msg , 1, labels, 2, systemName, object, fRemote, fEnumLang);                   
            				messageDialog.open();
            			}
            			
            		});
            		return;
		    }
			IProgressMonitor monitor = null;
			IFile memberFile = PBResourceUtils.copyFileToLocal(member, monitor);
			// When copyFileToLocal returns null for a workspace-backed physical file, its
			// underlying IFile is used instead.
			if (memberFile == null && member instanceof com.ibm.ftt.resources.eclipse.eclipsephysical.File)
			{
				memberFile = (IFile)((com.ibm.ftt.resources.eclipse.eclipsephysical.File)member).getReferent();
			}
			IFile srcFile = PBResourceUtils.copyFileToLocal(sourceFile, monitor);
			if (srcFile == null && sourceFile instanceof com.ibm.ftt.resources.eclipse.eclipsephysical.File)
			{
				srcFile = (IFile)((com.ibm.ftt.resources.eclipse.eclipsephysical.File)sourceFile).getReferent();
			}
			
			try{
			   // View and Browse use the matching EditorOpener calls; Open and any other mode open
			   // the member for editing.
			   switch (this.fMode) {
			   case View:
	    			EditorOpener.getInstance().view(member);
	    			break;
			   case Browse:
		    			EditorOpener.getInstance().browse(member);
		    			break;
			   default:
				   	EditorOpener.getInstance().open(member);
	    			break;
			   }
			}catch(Exception ex){
				// Opening failures are printed, not shown to the user, and run returns normally.
				ex.printStackTrace();
			}
		}
	}
}
