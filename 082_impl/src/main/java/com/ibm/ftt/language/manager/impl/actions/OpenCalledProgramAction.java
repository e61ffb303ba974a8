/*
 * Editor action that finds the program named in the highlighted call text of the file being edited
 * and opens it in open, view or browse mode. The constructor picks the action id from the mode,
 * and run() does the rest. run() resolves the editor input to a workspace file and asks the
 * language manager for the file's language and its include language. That include language parses
 * the member name from includeText and searches the path libraries and, for local files, the file
 * system. A miss shows a dialog on the UI thread. A hit is copied to a local file, given an
 * extension if it has none, and handed to EditorOpener.
 */
package com.ibm.ftt.language.manager.impl.actions;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.core.language.manager.LanguageManagerResources;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.language.manager.impl.Language;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.util.PBEditorManager;
import com.ibm.ftt.resources.zos.util.extension.IMVSFileClassifier;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogForOpenFiles;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.lpex.core.LpexView;

import java.io.File;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Editor action used to open the called program
 *
 */
public class OpenCalledProgramAction extends OpenIncludeMemberAction {

	public static final String COPY_RIGHT =  "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2001, 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * Constructor for OpenCalledProgramAction.
	 * 
	 * @param bundle
	 * @param prefix
	 * @param editor
	 * @param mode
	 * @param passedView
	 */
	public OpenCalledProgramAction(ResourceBundle bundle, String prefix, ITextEditor editor, Mode mode, LpexView passedView) {
		super(bundle, prefix, editor, mode, passedView);
 
		// The superclass has already received the view and mode; they are assigned again here, and
		// the switch below reads fMode.
		fLpexView = passedView;
		fMode = mode;

		// Give the menu items a valid key bindings
		switch (fMode) {
		// Each mode gets its own id so that key bindings reach the matching command; a mode
		// outside these three cases keeps whatever id the superclass set.
		case Open:
			setId("com.ibm.ftt.lpex.systemz.OpenCalledProgram"); //$NON-NLS-1$
			break;
		case View:
			setId("com.ibm.ftt.lpex.systemz.ViewCalledProgram"); //$NON-NLS-1$
			break;
		case Browse:
			setId("com.ibm.ftt.lpex.systemz.BrowseCalledProgram"); //$NON-NLS-1$
			break;
		}
	}

	public static final String PLUGIN_ID = "com.ibm.ftt.lpex.systemz"; //$NON-NLS-1$

	/*
	 * @see Action#run()
	 */
	public void run() {

		// input from the editor
		IEditorInput input = getTextEditor().getEditorInput();
		Object editObject = null;
		IFile sourceFile1 = null;
		
		// File input yields the IFile directly; storage input is mapped through its full path to a
		// workspace file, which is kept only if it exists.
		if (input instanceof IFileEditorInput) {
			sourceFile1 = ((IFileEditorInput)input).getFile();
		}
		else if (input instanceof IStorageEditorInput) {
			// the storage may be an iFile
			try {
				IStorage storage = ((IStorageEditorInput)input).getStorage();
				if (storage != null && storage.getFullPath() != null) {
					sourceFile1 = ResourcesPlugin.getWorkspace().getRoot().getFile(storage.getFullPath());
					if (sourceFile1 != null) {
						// The workspace root returns a handle even for a missing resource, so
						// without this check storage outside the workspace would pass as a file.
						if (!sourceFile1.exists()) {
							sourceFile1 = null;
						}
					}
				}
			} catch (CoreException e) {
				// A failure to get the storage is only traced; sourceFile1 stays null and run()
				// does nothing.
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, e.getLocalizedMessage(), e); //$NON-NLS-1$
				
			}
					
		}
		if (sourceFile1 != null) {
			boolean remote = !PBResourceUtils.isLocal(sourceFile1);
			IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("eclipse");
			// The "eclipse" finder turns the workspace file into the physical file that the
			// language manager and searches expect.
			IPhysicalFile sourceFile = (IPhysicalFile) finder.findPhysicalResource(sourceFile1);
		 	Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "OpenCalledProgramAction#run() #1:"+sourceFile); //$NON-NLS-1$ //$NON-NLS-2$

			ILanguageManager manager = LanguageManagerFactory.getSingleton();
			ILanguage source = manager.getLanguage(sourceFile);
			ILanguage incSource = manager.getIncludeLanguage(sourceFile);

			
			
			// Only a file that has an include language takes its edit context from
			// PBEditorManager; other files get an edit object further down.
			if (incSource != null){
				editObject = PBEditorManager.getEditContext(sourceFile1);
			}
		
			// A file with no main language falls back to its include language, and run() stops if
			// neither exists.
			if (source == null) {
				source = manager.getIncludeLanguage(sourceFile);
				if (source == null)
					return;	
			}
			
			
			// The include language does both the parsing and the library search, so without it
			// there is nothing to open.
			ILanguage include = source.getIncludeLanguage();
			if (include == null)
				return;
			
			// hilight some text in the editor e.g. a called program name
			String hilightedText = null;
			if (includeText != null) {
				hilightedText = includeText;
			}
			
			// hilightText format is something like: CALL 'name'   with the quotes , the single quotes ans spaces are optional
			String memberName = ((Language) include).parseIncludeStatement(hilightedText);
			// library is the include language's configured library; it and the parsed member name
			// feed both searches below.
			String library = ((Language) include).getLibrary();
	
			IOSImage system = PBResourceUtils.findSystem(sourceFile);
			// Only remote sources need a live connection. This error is shown before the
			// hasInclude check, so a disconnected remote source reports it even when its language
			// has no include.
			if (remote && !(PBResourceUtils.isConnected(system) )) {
				String title = LanguageManagerResources.OpenProgramAction_problemTitle;
				String notConnectedMsg = LanguageManagerResources.OpenProgramAction_notConnectedMsg;
				MessageDialog.openError(getTextEditor().getSite().getShell(), title, notConnectedMsg);
				return;
			}
				
			if (!source.hasInclude()) {
				return;
			}
			
			// public extension generation
			String extensions = source.getExtensions(); 
			
			// Fallback edit object: a remote source uses its remote edit object from the file
			// properties, and a local source uses the workspace file itself.
			if (editObject == null){
				if (remote){
					PBSystemIFileProperties properties = new PBSystemIFileProperties(sourceFile1);
				    editObject = properties.getRemoteEditObject();
				}
				else{
					editObject = sourceFile1;
				}
			}
			
			IPhysicalFile member = include.searchPathLibraries(sourceFile, extensions, remote, library, memberName, editObject);

			 	
			// For local sources only, a file found on disk but not through the libraries gets its
			// own error and is not opened.
			if (member == null && !remote) {
				File member1 = include.searchLibrariesInFileSystem(sourceFile, extensions, remote, library, memberName);
				if (member1 != null && member1.isFile())
				{
					//File found in local file system
					String title = ((Language) include).getProblemTitle(LanguageManagerResources.OpenProgramAction_problemTitle);
					String fileFoundInFileSystemMsg = ((Language) include).getFileFoundInFileSystemMessage(LanguageManagerResources.OpenProgramAction_fileFoundInFileSystemMsg);
					MessageDialog.openError(getTextEditor().getSite().getShell(), title, fileFoundInFileSystemMsg);
					return;
				}
			}
			
			if (member == null) {//found nothing
		
				final PropertyGroupMessageDialogForOpenFiles.Language enumLang;
				// The dialog's language is COBOL only when the include language name is exactly
				// "COBOL"; every other name maps to PLI.
				if(((Language) include).getName().equals("COBOL"))
					enumLang = PropertyGroupMessageDialogForOpenFiles.Language.COBOL;
				else
					enumLang = PropertyGroupMessageDialogForOpenFiles.Language.PLI;

				// Values used by the anonymous Runnable are copied into final locals so it can
				// capture them.
				final boolean fRemote = remote;

				final Language language = (Language) include;
				
				final String labels[] = new String[1];
				labels[0] = IDialogConstants.OK_LABEL;
				
				String sysName = ""; //$NON-NLS-1$
				
				final Object object = editObject;
				
				// The system name shown in the dialog comes from the member itself. Otherwise,
				// when the edit object adapts to a data set member, it comes from its IOSImage
				// adapter and stays empty if that adapter is missing. Anything else gets the local
				// system label.
				if(editObject instanceof IZOSDataSetMember) {
					sysName = ((IZOSDataSetMember) object).getSystem().getName();
				 }
				else {
					//check if its renamed dataset case
						Object zObj = Platform.getAdapterManager().getAdapter(editObject, IPhysicalResource.class);
						if(null != zObj && zObj instanceof IZOSDataSetMember) {
							Object sysObj = Platform.getAdapterManager().getAdapter(editObject, IOSImage.class);
							if(null != sysObj && sysObj instanceof IOSImage) { //Editor opened in subproject case
								sysName = ((IOSImage)sysObj).getName();
							}
						}
						else {
							sysName = PropertyUIResources.PropertySetManager_Local_System;
						}
				}
				final String systemName = sysName;
				
				// syncExec runs the dialog on the UI thread and blocks until it finishes, so the
				// return below follows the dialog.
				Display.getDefault().syncExec(new Runnable() {

					public void run() {
					 	PropertyGroupMessageDialogForOpenFiles messageDialog = new PropertyGroupMessageDialogForOpenFiles(Display.getDefault().getActiveShell(), 
								LanguageManagerResources.OpenProgramAction_problemTitle, null,
								LanguageManagerResources.OpenProgramAction_fileNotFoundMsg, MessageDialog.ERROR,
								labels, 2, systemName, object, fRemote, enumLang); 
					
						
						
						messageDialog.open();
					}
					
				});
				return;
			}

			// local or remote copies
			IProgressMonitor monitor = null;
			// The monitor is null. When the copy yields nothing for a ZFile, its referent is used
			// as the IFile; the source file gets the same treatment.
			IFile memberFile = PBResourceUtils.copyFileToLocal(member,monitor);
			if (memberFile == null && member instanceof ZFile)
				memberFile = (IFile)((ZFile)member).getReferent();
			
			IFile srcFile = PBResourceUtils.copyFileToLocal(sourceFile,monitor);	
			if (srcFile == null && sourceFile instanceof ZFile)
				srcFile = (IFile)((ZFile)sourceFile).getReferent();

			// sets memberFile's extension
			if (memberFile != null){
				String fileName = memberFile.getName();
				String fileExtension = memberFile.getFileExtension();
				// Only a member without an extension is classified, using its file name and parent
				// directory. For a location "/ws/proj/lib/MEMBER" the container is "/ws/proj/lib",
				// and the returned type is set as the extension on the physical member.
				if (fileExtension == null) {
					IMVSFileClassifier cl = Adapters.adapt(memberFile,IMVSFileClassifier.class, true);
					if (cl != null) {
						String absPath = memberFile.getLocation().toString();
						String container = absPath.substring(0, absPath.lastIndexOf("/")); //$NON-NLS-1$
						String type = cl.classifyFile(fileName, container);
						member.setFileExtension(type);
					}	
				}		
			}
			
			try {
				// The default branch shares the Open case, so any other mode opens the member for
				// editing. Exceptions from the opener are only printed.
				switch (fMode) {
				case Open:
				default:
					EditorOpener.getInstance().open(member);
					break;
				case View:
					EditorOpener.getInstance().view(member);
					break;
				case Browse:
					EditorOpener.getInstance().browse(member);
					break;
				}	
			} catch (Exception ex) {
				ex.printStackTrace();
			} 
		}
	}
}
