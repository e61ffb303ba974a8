/*
 * Resolves the include or copy statement at the cursor of a text editor to the member it names,
 * then opens that member in open, view or browse mode. run() finds the workspace file behind the
 * editor and asks the language manager for the source and include languages. It takes the
 * statement text from a preset string, from the LPEX block (with addLibraryName), or from the text
 * selection widened to a whole token. It then searches libraries, the project and the file system
 * in turn, copies a found member to a local file when needed, and passes it to
 * openMemberInEditSession. setIncludeText must be called before run() for its text to be used;
 * that text is also stored with the copybook path.
 */
package com.ibm.ftt.language.manager.impl.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.core.language.manager.LanguageManagerResources;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.language.manager.impl.Language;
import com.ibm.ftt.properties.local.include.IncludeLibraryUtils;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IAbstractResourceFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSFile;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.util.PBEditorManager;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogForCopyInclude;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogWithLink;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.ftt.ui.resources.core.editor.EditorOpenerException;
import com.ibm.lpex.core.LpexView;
import com.ibm.systemz.common.editor.cache.CopybookCache;
import com.ibm.systemz.common.editor.util.CommonEditorUtils;
import com.ibm.systemz.common.jface.editor.includedfile.IncludedFileEditException;
import com.ibm.systemz.common.jface.editor.includedfile.IncludedFileEditManager;

import java.io.File;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.TextEditorAction;
import org.osgi.framework.Bundle;
import org.osgi.framework.Version;

/**
 * Editor action whose Mode, fixed at construction, decides both its action id and which
 * EditorOpener call opens the found member; a non-null LPEX view supplies block text in place of
 * the JFace text selection.
 */
public class OpenIncludeMemberAction extends TextEditorAction {
	public enum Mode{Open,View,Browse}
	
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2023 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$


	
	protected Mode fMode;
	protected static final QualifiedName EDITOR_KEY =
        new QualifiedName("org.eclipse.ui.internal.registry.ResourceEditorRegistry", "EditorProperty"); //$NON-NLS-1$//$NON-NLS-2$
	
	/**
	 * LPEX view passed to the constructor; when it is non-null and no preset text exists, run()
	 * reads the marked block from it and scans its lines for an IN library qualifier.
	 */
	protected LpexView fLpexView;
	protected IFile fFile;
	
	/**
	 * Preset statement text built by setIncludeText; when non-null it takes priority over any
	 * editor selection in run(), and openMemberInEditSession stores it in the copybook cache with
	 * the member path.
	 */
	protected String includeText;
		
	String fLibrary;
	String fMember;
	public static final String PLUGIN_ID = "com.ibm.ftt.lpex.systemz"; //$NON-NLS-1$

	
	/**
	 * Create the action for the editor
	 * 
	 * @param bundle
	 * @param prefix
	 * @param editor
	 */
	public OpenIncludeMemberAction(ResourceBundle bundle, String prefix, ITextEditor editor, Mode mode, LpexView passedView) 
	{
		// The id depends only on mode; a null mode would make the switch throw a
		// NullPointerException.
		super(bundle, prefix, editor);		
		fLpexView = passedView;		
		fMode = mode;		
		switch(fMode)
		{
		case Open: setId("com.ibm.ftt.lpex.systemz.OpenCopyInclude"); break; //$NON-NLS-1$
		case View:  setId("com.ibm.ftt.lpex.systemz.ViewCopyInclude"); break; //$NON-NLS-1$
		case Browse: setId("com.ibm.ftt.lpex.systemz.BrowseCopyInclude"); break; //$NON-NLS-1$
		
		}		
	}

	/**
	 * @see IAction#run()
	 */
	public void run()
	{	
		ITextEditor editor = getTextEditor();
		IEditorInput input = editor.getEditorInput();			
		Object editObject = null;
		
		// Only file and storage inputs yield a workspace file; for storage input, a path with no
		// existing workspace file leaves editorFile null, and then run() does nothing at all.
		IFile editorFile = null;
		if (input instanceof IFileEditorInput){
			editorFile = ((IFileEditorInput) input).getFile();
		}else if (input instanceof IStorageEditorInput) {
			try {
				IStorage storage = ((IStorageEditorInput)input).getStorage();
				if (storage != null) {
					if (storage.getFullPath() != null) {
						editorFile = ResourcesPlugin.getWorkspace().getRoot().getFile(storage.getFullPath());
						if (editorFile != null) {
							if (!editorFile.exists()) {
								editorFile = null;
							}
						}
					}
				}
			} catch (CoreException e) {
				// A storage failure is only traced, so the action ends quietly with no workspace
				// file.
				Trace.trace(this,"com.ibm.ftt.resources.core",Trace.FINE,e.getLocalizedMessage(),e);
			}
		}
        
		if (editorFile!=null) {
		    
			// remote is computed once and steers the connection checks, the edit object choice,
			// the extension list and the search order below.
			boolean remote = !PBResourceUtils.isLocal(editorFile);
			IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("eclipse");
		
	        // The eclipse finder maps the workspace file to its physical counterpart; the cast
	        // expects that result to be a file.
	        IPhysicalFile sourceFile = (IPhysicalFile) finder.findPhysicalResource(editorFile);
	        		    
		    Trace.trace(this,"com.ibm.ftt.resources.core",Trace.FINE,"OpenIncludeMemberAction#run() #1:"+sourceFile);
	        
		    ILanguageManager manager = LanguageManagerFactory.getSingleton();
		    ILanguage source = manager.getLanguage(sourceFile);
			ILanguage incSource = manager.getIncludeLanguage(sourceFile);
			// Only when the file reports an include language is editObject taken from the editor
			// manager's edit context; otherwise it is filled in further down from properties or
			// the file itself.
			if (incSource !=null) {
			editObject = PBEditorManager.getEditContext(editorFile);
			} 
			
			// With neither a language nor an include language, or with no include language derived
			// from the result, run() returns without any message.
			if (source == null) {
				source = manager.getIncludeLanguage(sourceFile); // will return a language if marked as copybook
				if (source == null)
						return;
			}				
			
			ILanguage include = source.getIncludeLanguage();
			if (include == null)
				return;
			
			String hilightedText = null;
			
			// Statement text comes from three sources in priority order: the preset includeText,
			// the LPEX block selection, then the text editor selection.
			if (includeText!=null){			
				hilightedText = includeText;						
			} else if (fLpexView!=null) {
				// A null query result means no block is marked, and an information dialog is shown
				// instead of a search.
				hilightedText = fLpexView.query(LanguageManagerResources.OpenCopyIncludeMemberAction_blockText);
				
				if (hilightedText == null) {
					String title = ((Language) include).getProblemTitle(LanguageManagerResources.OpenCopyMemberAction_problemTitle);
					String notHighLighted = LanguageManagerResources.OpenCopyMemberAction_textNotHilighted;				
					MessageDialog.openInformation(fLpexView.window().getShell(), title, notHighLighted);
					return;
				}				
				
				// The IN qualifier is appended before trimming, so a library written after the
				// block on the same or a later line joins the statement text.
				hilightedText = addLibraryName(hilightedText,fLpexView);
				hilightedText = hilightedText.trim();
				
				
			} else {			
				// Without LPEX, the selection is widened to the whole token around it, stopping at
				// white space or a comma.
				ITextEditor te = getTextEditor();
				ITextSelection ts = (ITextSelection)te.getSelectionProvider().getSelection();
				IDocument doc = te.getDocumentProvider().getDocument(te.getEditorInput());								
				
				hilightedText = ts.getText();	
				try {
					// Extend backward up to white space or a delimiter
					int i = ts.getOffset();
					// Example: with text COPY ABC,X and an empty selection at B, the backward loop
					// prepends A and stops at the space, and the forward loop appends B and C and
					// stops at the comma, giving ABC.
					if (!Character.isWhitespace(doc.getChar(i))) {
						while (--i > 0 && !Character.isWhitespace(doc.getChar(i)) && doc.getChar(i) != ',') {
							hilightedText = doc.getChar(i) + hilightedText;
						}
					}
					// Extend forward up to white space or a delimiter
					i = ts.getOffset() + ts.getLength();
					while (i < doc.getLength() && !Character.isWhitespace(doc.getChar(i)) && doc.getChar(i) != ',') {
							hilightedText = hilightedText + doc.getChar(i++);
					}
				} catch (BadLocationException e) {
					// Leave selection alone
					Trace.trace(this,"com.ibm.ftt.resources.core",Trace.FINE,"Unable to expand text selection", e);
				}
			}
			
			
			/* perform the search */			
			String memberName = ((Language)include).parseIncludeStatement(hilightedText);			
			// The library is read right after parseIncludeStatement and feeds the remote-libraries
			// check and every search call below.
			String library = ((Language)include).getLibrary();
			
			IOSImage system = PBResourceUtils.findSystem(sourceFile);		

			// A remote source needs its own system connected before any search; the error dialog
			// ends the action.
			if (remote) {
					if (!PBResourceUtils.isConnected(system)) {
						// cannot perform search if not connected
						String title = ((Language)include).getProblemTitle(LanguageManagerResources.OpenCopyMemberAction_problemTitle);
						String notConnectedMsg = ((Language)include).getNotConnectedMessage(LanguageManagerResources.OpenCopyMemberAction_notConnectedMsg);
						MessageDialog.openError(getTextEditor().getSite().getShell(),
												title, notConnectedMsg);
						return;
					}
			}

			int systemType = 2;
			// A local source can still have include libraries on a remote system; if that system
			// exists but is not connected, the search is refused with its name in the message.
			// Remote sources skip this test because their own connection was checked above.
			if (IncludeLibraryUtils.isRemoteLibrariesDefined(library, editorFile, include.getName(), systemType)) {
				IOSImage remoteIncludeLibrariesSystem = IncludeLibraryUtils.getRemoteLibrariesSystem( editorFile, include.getName(), systemType);
				if (!remote) {					
					if (remoteIncludeLibrariesSystem!=null) {
						if (!remoteIncludeLibrariesSystem.isConnected()) {
							String title = ((Language)include).getProblemTitle(LanguageManagerResources.OpenCopyMemberAction_problemTitle);
							String notConnectedMsg = NLS.bind(LanguageManagerResources.OpenCopyMemberAction_remoteSystemNotConnected, remoteIncludeLibrariesSystem.getName());
							MessageDialog.openError(getTextEditor().getSite().getShell(),
													title, notConnectedMsg);
							return;
						}
					}
				}
			}			
			
			// hasInclude is tested only after the connection checks, so those dialogs can appear
			// before this silent return.
			if (!source.hasInclude())
				return;
			
			String extensions = source.getIncludeExtensions();	
			
			// Edit object fallback: remote files use the edit object stored in their properties,
			// local files use the workspace file itself.
			if (editObject == null) {
				if (remote) {
					PBSystemIFileProperties properties = new PBSystemIFileProperties(editorFile); 	
					editObject = properties.getRemoteEditObject();
				} else { //Local project
					editObject = editorFile;
				}
			}
			
			// Local searches also accept the cpy extension, appended to the language's
			// space-separated extension list.
			if(!remote){
				extensions = extensions + " cpy"; //$NON-NLS-1$
			}
			// Remote sources are searched first with the remote flag false and then with true;
			// local sources get a single search with false.
			IPhysicalFile member = null;
			if (remote) {
				member = include.searchLibraries(sourceFile, extensions, false, library, memberName, editObject);		
			}					
			if(member == null){
				member = include.searchLibraries(sourceFile, extensions, remote, library, memberName, editObject);
			}					
			
			// The project scan runs whenever the library searches return null, for remote and
			// local sources alike; the IFile it finds is converted back to a physical file.
			if (member == null) {				
					Trace.trace(this,"com.ibm.ftt.resources.core",Trace.FINEST,"Project is local, zIDE lookup methods failed, scanning project");					
					IFile includeFile = CommonEditorUtils.findCopybookInProject(editorFile, memberName, editorFile.getProject(), extensions);
					member = (IPhysicalFile) PBResourceUtils.convert(includeFile);										
			}
				
			// For a local source, a member that exists only in the file system and not in the
			// workspace is reported as an error instead of being opened.
			if (member == null && !remote) {
				File fileSystemMember = include.searchLibrariesInFileSystem(sourceFile, extensions, remote, library, memberName);
				if (fileSystemMember!=null && fileSystemMember.isFile()) {
					String title = ((Language)include).getProblemTitle(LanguageManagerResources.OpenCopyMemberAction_problemTitle);
					String fileFoundInFileSystemMsg = ((Language)include).getFileFoundInFileSystemMessage(LanguageManagerResources.OpenCopyMemberAction_fileFoundInFileSystemMsg);
					MessageDialog.openError(getTextEditor().getSite().getShell(),
											title, fileFoundInFileSystemMsg);
					return;
				}
			}
			
			// Not found: where property groups apply to the file, a dialog naming the edit
			// object's system is shown; otherwise a plain error dialog appears. Both paths end the
			// action.
			if (member == null) {			
				if (PropertyGroupUtilities.arePropertyGroupsSupported(editorFile)){
					PropertyGroupMessageDialogWithLink.Language enumLang = null;
					// Any include language whose name is not COBOL is given the PLI dialog
					// variant.
					if (((Language)include).getName().equals("COBOL")){
						enumLang = PropertyGroupMessageDialogWithLink.Language.COBOL;
					}
					else{
						enumLang = PropertyGroupMessageDialogWithLink.Language.PLI;
					}
					// Final copies let the anonymous Runnable read these values.
					final PropertyGroupMessageDialogWithLink.Language fEnumLang = enumLang;							
					final boolean fRemote = remote;
					final Language fLanguage = (Language)include;
					final String[] labels = new String[1];
					labels[0] = IDialogConstants.OK_LABEL;
					// The system name comes from a data set member's system, from an adapter when
					// the edit object adapts to a data set member, or is the local-system label
					// for anything else; if the adapter yields no system it stays as initialised.
					String sysName = ""; //$NON-NLS-1$
					final Object object = editObject;
					if (editObject instanceof IZOSDataSetMember){
						sysName = ((IZOSDataSetMember)object).getSystem().getName();	
					}						
					else{
						Object zObj = Platform.getAdapterManager().getAdapter(editObject, IPhysicalResource.class);
						if ((zObj!=null) && (zObj instanceof IZOSDataSetMember)){
							Object sysObj = Platform.getAdapterManager().getAdapter(editObject, IOSImage.class);	
							if (sysObj!=null && sysObj instanceof IOSImage){
								system = (IOSImage)sysObj;
								sysName = system.getName();		
							}
						}
						else{
							sysName = PropertyUIResources.PropertySetManager_Local_System;
								}
						}
					
					final String systemName = sysName;
				
					// syncExec runs the dialog on the display thread and blocks until the runnable
					// finishes.
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							PropertyGroupMessageDialogForCopyInclude messageDialog = new PropertyGroupMessageDialogForCopyInclude(Display.getDefault().getActiveShell(),
									fLanguage.getProblemTitle(LanguageManagerResources.OpenCopyMemberAction_problemTitle),
									null,
									fLanguage.getNotFoundMessage(LanguageManagerResources.OpenCopyMemberAction_fileNotFoundMsg),
									MessageDialog.ERROR, labels,2, systemName, object, fRemote, fEnumLang);
							messageDialog.open();
							
						}
					});
				
					
					
					return;
					
				}
				else{
					String title = ((Language)include).getProblemTitle(LanguageManagerResources.OpenCopyMemberAction_problemTitle);
					String notFound = ((Language)include).getNotFoundMessage(LanguageManagerResources.OpenCopyMemberAction_fileNotFoundMsg);
					MessageDialog.openError(getTextEditor().getSite().getShell(),
											title, notFound);
					return;					
				}
			}
			
			IProgressMonitor monitor = null;
			IFile memberFile = null;
			
			// HFS members may already adapt to a workspace file; other members, or HFS members
			// without one, are copied to a local file, and a ZFile's referent is used when copying
			// fails.
			if (member instanceof IHFSResource) {
				memberFile = member.getAdapter(IFile.class);					
			}
			
			if (memberFile == null) {
				memberFile = PBResourceUtils.copyFileToLocal(member, monitor);
				if (memberFile == null) {
					// if cannot copy to local file system fall back to the referenced file
					if (member instanceof  ZFile) {
						memberFile = (IFile) ((ZFile)member).getReferent();						
					}								
				}					
			}					
			
			// The source file is treated the same way, so openMemberInEditSession receives
			// workspace files for both member and source where they can be obtained.
			IFile srcFile = PBResourceUtils.copyFileToLocal(sourceFile, monitor);
			if (srcFile == null)
			{
				//if local project or non persisting remote project
				if (sourceFile instanceof ZFile) {
					srcFile = (IFile) ((ZFile)sourceFile).getReferent();						
				}				
			}
			
			// The member is opened first; the logical-model steps below then set properties on the
			// same local member file.
			openMemberInEditSession(memberFile, srcFile, source, editObject, member);	
	
			// Try to do the same with the logical member
			boolean isLogical = false;
			// Only a remote source with a logical edit object gets the member linked into its
			// subproject's logical model.
			if (editObject instanceof IAbstractResource) {
				isLogical = ((IAbstractResource) editObject).isLogical();
			}
			if (remote && isLogical) {
				// Go ahead and try to hook up the content type/subsystem
				// This won't work for HFS files
				if (!(member instanceof HFSFile)) {
					IContainer container = PBResourceMvsUtils.getSubprojectForLogical(editObject);						
					IPhysicalResource pResource = null;

					pResource = PBResourceUtils.convert(member);									
					
					// A ZFile is replaced by the physical resource of its referent when one
					// exists, so the containment test below sees the physical resource.
					if (pResource instanceof ZFile) {
						//get handle to physical z resource
						IPhysicalResource physical = PBResourceMvsUtils.getPhysicalResourceFor((IFile) ((ZFile)pResource).getReferent());
						if(physical != null)
							pResource = physical;
					}
					
					
					// A subproject lacking a z/OS member may, when the preference is on and the
					// user agrees, get it added; the new logical resource becomes the member
					// file's remote edit object. A null container, a contained member or a
					// non-z/OS resource takes the else branch, which looks up an existing logical
					// member instead.
					if (container != null && !PBResourceMvsUtils.isMemberInContainer(container, pResource) && pResource instanceof IZOSResource) {
						// The container (subproject) does not contain the Include
						Object lResource = null;
						// system is reused for the subproject's system; without one, nothing is
						// added and no question is asked.
						system = Platform.getAdapterManager().getAdapter(container, IOSImage.class);
						if (system != null) {
							boolean prompt = CorePlugin.getDefault().getPreferenceStore().getBoolean("com.ibm.ftt.core.AddDepToProjEnabled"); //$NON-NLS-1$
							if (prompt) {
								boolean ans = MessageDialog.openQuestion(getTextEditor().getSite().getShell(), 
										LanguageManagerResources.OpenCopyIncludeMemberAction_SparseTitle, 
										LanguageManagerResources.OpenCopyIncludeMemberAction_SparseQuestion);
								if (ans) {
									IAbstractResourceFactory lResourceFactory = ResourcesCorePlugin.getLogicalResourceFactory("zos");
			
									try {
										lResource = lResourceFactory.getResource(container, pResource);
									}
									catch (OperationFailedException e) {
										// A failed add is logged and shown with its status, and
										// run() ends before the closing trace.
										LogUtil.log(IStatus.ERROR, NLS.bind("OpenIncludeMemberAction#run: Failed to add {0} to subproject {1}", pResource.getName(), container.getName()), "com.ibm.ftt.language.manager.impl", e ); //$NON-NLS-1$
										ErrorDialog.openError(getTextEditor().getSite().getShell(), LanguageManagerResources.OpenCopyMemberAction_problemTitle, null, e.getStatus());
										return;
									}
									PBSystemIFileProperties properties = new PBSystemIFileProperties(memberFile);
									if (lResource != null) {
										properties.setRemoteEditObject(lResource);
									}
								}
							}
						}
					}
					
					else { 
						//add include to logical model of subproj
						Object lResource = PBResourceMvsUtils.getMemberInContainer(container,pResource);
						if (lResource != null) {
							PBSystemIFileProperties properties = new PBSystemIFileProperties(memberFile);
							properties.setRemoteEditObject(lResource);
						}
					}
					
				}
			}
			
			Trace.trace(this,"com.ibm.ftt.resources.core",Trace.FINE,"OpenIncludeMemberAction#run() #2:"+member);

		
		
		}
	
		
		
	}
	
	/**
	 * Open the member file
	 * 
	 * @param memberFile
	 * @param sourceFile
	 * @param sourceLang
	 * @param editObject
	 * @param copyMember
	 */
	public void openMemberInEditSession(IFile memberFile, IFile sourceFile, ILanguage sourceLang, Object editObject, Object copyMember)
	{					
		// Pushes the source language and edit object for the member file before any editor opens,
		// then, depending on installed product bundles, records the member as a fragment of its
		// program and opens it per mode. Exceptions inside the try block are traced or logged and
		// do not reach the caller.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();		
		PBEditorManager.pushLanguageContext(memberFile, sourceFile, sourceLang);				
		PBEditorManager.pushEditContext(memberFile, sourceFile, editObject);
		
		
		try
        {
			// Fragment mapping is skipped when either bundle reports major at most 14 and minor at
			// most 1; the parts are compared separately, so 14.1 and 9.0 skip it while 9.5 and
			// 15.0 keep it. With neither bundle installed, check stays true.
			Bundle rdz = Platform.getBundle("com.ibm.rational.developer.systemz.product");
			Bundle oem = Platform.getBundle("com.ibm.rational.developer.systemz.oem.product");
			boolean check = true;
			if(rdz != null)
			{
				Version version = rdz.getVersion();
				int major = version.getMajor();
				int minor = version.getMinor();
				boolean checkVersion = major<=14 && minor <=1;
				if(checkVersion)
					check = false;
			}
			if(oem != null)
			{
				Version version = oem.getVersion();
				int major = version.getMajor();
				int minor = version.getMinor();
				boolean checkVersion = major<=14 && minor <=1;
				if(checkVersion)
					check = false;
			}
			if(check)
			{			
				IPath path = sourceFile.getFullPath();		
				IPath incPath = memberFile.getFullPath();
				// when the source is itself an include, map to the complete program instead
				String extPath = path.getFileExtension();
				if (extPath != null && (extPath.equalsIgnoreCase("inc") || extPath.equalsIgnoreCase("cpy"))) {
					IFile source = IncludedFileEditManager.getInstance().getCompleteProgramFile(path);
					if(source != null){
						path = source.getFullPath();
					}					
				}
				// Only paths the manager supports as fragments get a mapping and cache entry; the
				// cache receives the preset includeText, which is null when the text came from a
				// selection.
				boolean isSupported = IncludedFileEditManager.getInstance().isSupportedProgramFragmentPath(incPath);
				try { 
					if (isSupported) {
						IncludedFileEditManager.getInstance().addFragmentMapping(incPath, path);
						CopybookCache.storePath(path, this.includeText, incPath);
						//Add copybook name to the map
						CopybookCache.setCopyBookName(incPath.toString());
			         } 				
				} catch (IncludedFileEditException e) {
					// A mapping failure is printed and the editor is still opened.
					e.printStackTrace();
				}
			}
			
			// Browse and View pass the member object; Open uses the local workspace file for HFS
			// members and the member object otherwise.
			if (fMode == Mode.Browse) {
				EditorOpener.getInstance().browse(copyMember);
			} else if (fMode == Mode.View){ 
				EditorOpener.getInstance().view(copyMember);
			} else if (fMode == Mode.Open){
				if (copyMember instanceof IHFSResource) {
					EditorOpener.getInstance().open(memberFile);
				} else {
					EditorOpener.getInstance().open(copyMember);
				}
			}
        } catch (EditorOpenerException e) {
        	Trace.trace(this,"com.ibm.ftt.resources.core",Trace.FINEST,"Could not open the editor", e); //$NON-NLS-1$
    	} catch (Exception e){
    		LogUtil.log(IStatus.ERROR,"Could not open the editor","com.ibm.ftt.language.manager.impl",e); //$NON-NLS-1$
    	}

	}
	
	/**
	 * Set the text to be used in the include statement.
	 * 
	 * @param memberName
	 * @param libraryName
	 * @param useCobolSyntax
	 */
	public void setIncludeText(String memberName, String libraryName, boolean useCobolSyntax) {
		// Example: member ABC with library LIB gives ABC IN LIB with COBOL syntax and LIB(ABC)
		// otherwise. A null library yields the bare member, and a null member clears the text so
		// run() falls back to the selection.
		if (memberName == null) {
			includeText = null;
		}
		else if (libraryName == null) {
			includeText = memberName;					
		} else {
			if (useCobolSyntax) {
				includeText = memberName + " IN " + libraryName; //$NON-NLS-1$
			} else {
				includeText = libraryName + "(" + memberName + ")";	 //$NON-NLS-1$ //$NON-NLS-2$
			}
		}		
	}
	
	/**
	 * Scan a line for cobol code for a possible library name 
	 * 
	 * @param hilightedText
	 * @param lpexView
	 */
	private String addLibraryName(String hilightedText, LpexView lpexView) {
		// get the current element
		int currElem = lpexView.currentElement();
		// get the text from the current element
		String currText = lpexView.elementText(currElem);		
		// Example: a line COPY ABC IN MYLIB. with ABC highlighted leaves the remainder IN MYLIB.,
		// whose split pairs MYLIB. with the preceding IN and returns ABC IN MYLIB. including the
		// period.
		String[] elements = new String[0]; // assume zero length 
		String prev = "";  //$NON-NLS-1$
		if (currText!=null) {
			// indexOf finds the first occurrence, so the remainder starts after the earliest match
			// on the line.
			int index = currText.indexOf(hilightedText);
			currText = currText.substring(index+hilightedText.length());
			currText = currText.trim(); //remove blanks, if any
			// Skips blank lines after the highlighted text so that an " IN library" qualifier
			// written on a later line is still found. The loop stops at the end of the
			// document.
			while (currText.isEmpty() && currElem < lpexView.elements()) { //empty line check
				// go to the next element
				currElem++;
				// get the text from the current element
				currText = lpexView.elementText(currElem);
				// elementText returning null ends the scan with the highlighted text unchanged.
				if (currText == null) {
					return hilightedText;
				}
				currText = currText.trim(); //remove blanks, if any
			}	
			// only look at the rest of the element
	    	elements = currText.split(" "); //$NON-NLS-1$       			
	        // Each token is compared with the one before it, and the first token following an IN
	        // is appended and returned at once.
	        for (int i = 0; i < elements.length; i++) {
	    	    String curr = elements[i];
	    	    curr = curr.trim(); //remove blanks, if any
	    	    if (prev!=null) {
	    	    	if (prev.equalsIgnoreCase("IN")) { //$NON-NLS-1$
	    	    		if (curr!=null) {
	    	    			hilightedText = hilightedText+" IN "+curr;  //$NON-NLS-1$
	    	    			return hilightedText;
	    	    		}
	    	    	}
	    	    } 
	    	    prev = curr;
	        	
	        }
	        // An IN ending the scanned text means the library is on a later line. For example,
	        // COPY ABC IN followed by a line MYLIB gives ABC IN MYLIB: blank elements are skipped
	        // and only the first word of the next non-blank one is appended.
	        if (prev!=null) {
	        	if (prev.equalsIgnoreCase("IN")) { //$NON-NLS-1$
	        		currText = ""; //$NON-NLS-1$				
					
					while (currText.isEmpty()) {
						// go to the next element
						currElem++;
						// get the text from the current element
						currText = lpexView.elementText(currElem);
						// An element with no text ends the search with the highlighted text
						// unchanged.
						if (currText == null) {
							return hilightedText;
						}
						currText = currText.trim(); //remove blanks, if any
					}
					elements = currText.split(" "); //$NON-NLS-1$
					if (elements.length>0) {
						String curr = elements[0]; // only check the first part, leading blanks have been trimmed
		        	    curr = curr.trim(); //remove blanks, if any
		        	    hilightedText = hilightedText+" IN "+curr;  //$NON-NLS-1$
					}
					return hilightedText;
	        	}    		
	        }        
		}
		// Without an IN qualifier, or when the current element has no text, the highlighted text
		// is returned as it came.
		return hilightedText;		
	}
}
