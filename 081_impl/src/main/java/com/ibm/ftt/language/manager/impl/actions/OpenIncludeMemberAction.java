package com.ibm.ftt.language.manager.impl.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.core.language.manager.LanguageManagerResources;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.language.manager.impl.Language;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactory;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.properties.local.include.IncludeLibraryUtils;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFinder;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsefactoryFactory;
import com.ibm.ftt.resources.zos.MvsSearchFilterHandler;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.util.PBEditorManager;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogForCopyInclude;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogWithLink;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.ftt.ui.resources.core.editor.EditorOpenerException;
import com.ibm.lpex.core.LpexView;
import com.ibm.systemz.common.editor.util.CommonEditorUtils;

import java.io.File;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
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

public class OpenIncludeMemberAction extends TextEditorAction {

	public final static String COPY_RIGHT     = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2016 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 

	protected Mode fMode;
	protected LpexView fLpexView;
	protected IFile fFile;
	protected String includeText;
	String fLibrary;
	String fMember;
	public static final String PLUGIN_ID = "com.ibm.ftt.lpex.systemz";
	
	public static enum Mode{
		Open, View, Browse
	}
	
	public OpenIncludeMemberAction(ResourceBundle bundle, String prefix, ITextEditor editor, Mode mode, LpexView passedView) {
		super(bundle, prefix, editor);
			fLpexView = passedView;
			fMode = mode;
			// Each mode gets its own action id so the three variants can be told apart when
			// registered.
			switch (fMode) {
			case Open : setId("com.ibm.ftt.lpex.systemz.OpenCopyInclude"); break;
			case View : setId("com.ibm.ftt.lpex.systemz.ViewCopyInclude"); break;
			case Browse : setId("com.ibm.ftt.lpex.systemz.BrowseCopyInclude"); break;
			} 

	}
	
	public void run() {
		IEditorInput input = getTextEditor().getEditorInput();
		
		Object editObject = null;
		IFile editorFile = null;
		if (input instanceof IFileEditorInput){
			editorFile = ((IFileEditorInput)input).getFile();
		} else if (input instanceof IStorageEditorInput) {
			try {
				IStorage storage = ((IStorageEditorInput)input).getStorage();
				if (storage != null && storage.getFullPath() != null) {
					editorFile = ResourcesPlugin.getWorkspace().getRoot().getFile(storage.getFullPath());
					if (editorFile != null && !editorFile.exists())
						editorFile = null;
				}
			} catch (CoreException e) {
				Trace.trace(this, "com.ibm.ftt.resources.core", 1, e.getLocalizedMessage(), e);
			}
		}
		if (editorFile!=null){
			boolean remote = !(PBResourceUtils.isLocal(editorFile));
			EclipsePhysicalResourceFinder finder = EclipsefactoryFactory.eINSTANCE.createEclipsePhysicalResourceFinder();
			IPhysicalFile sourceFile = (IPhysicalFile) finder.findPhysicalResource(editorFile);
			Trace.trace(this, "com.ibm.ftt.resources.core", 1, "OpenIncludeMemberAction#run() #1:"+sourceFile);
			ILanguageManager manager = LanguageManagerFactory.getSingleton();
			ILanguage source = manager.getLanguage(sourceFile);
			ILanguage incSource = manager.getIncludeLanguage(sourceFile);
			// An edit context is looked up only when the file's own type is an include language.
			// It is reused later as the search context and is passed on to the opened member.
			if (incSource != null)
			{
			editObject = PBEditorManager.getEditContext(editorFile);
			}
			// When the file is itself an include member with no main language, its include
			// language is used as the source language. With neither, the action does nothing.
			if (source == null) {
				source = manager.getIncludeLanguage(sourceFile);
				if (source == null)
					return;
			}
			
			ILanguage include = source.getIncludeLanguage();		
			if (include == null)  // language does not have include language
				return;
			String hilightedText = null;
			// Text set through setIncludeText takes priority over any editor selection, so no
			// highlight is needed when the action is run from elsewhere.
			if (includeText!=null)
			{
				hilightedText = includeText;
			}
			else
			{
				if (fLpexView!= null){ // invoked from the LPEX editor
				// ask the LPEX editor for the text that is highlighted
				hilightedText = fLpexView.query(LanguageManagerResources.OpenCopyIncludeMemberAction_blockText);
				// LPEX returns null when no block is marked. The user is told and nothing is
				// opened.
				if (hilightedText == null) {
					String title = ((Language)include).getProblemTitle(LanguageManagerResources.OpenCopyMemberAction_problemTitle);
					String notHighLighted = LanguageManagerResources.OpenCopyMemberAction_textNotHilighted;
					MessageDialog.openInformation(fLpexView.window().getShell(), title, notHighLighted); 
					return;
				}
				hilightedText = hilightedText.trim();
				}
				else // invoked from the Text editor 
				{
					//Get the text selection
					ITextEditor te = getTextEditor();
					ITextSelection ts = (ITextSelection)te.getSelectionProvider().getSelection();
					IDocument doc = te.getDocumentProvider().getDocument(te.getEditorInput());
					// Use this document to expand the selection 
					hilightedText = ts.getText();
					// Now expand the selection text 
					try {
						// First check if the offset is inside a token
						int i = ts.getOffset();
						// Now parse from the begin of this token
						if (!Character.isWhitespace(doc.getChar(i))){
							// Walks left from the selection start until whitespace or a comma,
							// prepending each character, so a partial selection grows to the whole
							// token. The loop stops at index 1 and never reads offset 0, so a
							// token at the very start of the document loses its first character.
							while(--i>0 && !Character.isWhitespace(doc.getChar(i)) && doc.getChar(i)!=',')
								hilightedText = doc.getChar(i) + hilightedText;
						}
						// Starts scanning at the first character after the selection. For offset
						// 10 and length 4, scanning begins at 12+2 = 14 and appends characters
						// until whitespace, a comma or the end of the document.
						i = ts.getOffset()+ts.getLength();
					// Now parse to the end of this token
					while (i<doc.getLength() &&
						   !Character.isWhitespace(doc.getChar(i)) 
						   && doc.getChar(i)!=','){
						// The post-increment moves i forward one character each time one is
						// appended, so the loop always ends at a delimiter or at doc.getLength().
						hilightedText=hilightedText+doc.getChar(i++);
					}
					
				} catch (BadLocationException e) {
					Trace.trace(this, "com.ibm.ftt.resources.core", 1, "Unable to expand text selection", e); //$NON-NLS-1$
				}	
				}
			}
			
			String memberName = ((Language)include).parseIncludeStatement(hilightedText);
			String library = ((Language)include).getLibrary();
			IOSImage system = PBResourceUtils.findSystem(sourceFile);
			// A remote source needs a live connection before any library search. Otherwise an
			// error is shown and the action stops.
			if (remote && !PBResourceUtils.isConnected(system)) {
				// the include language determines which title to use
				String title = ((Language)include).getProblemTitle(LanguageManagerResources.OpenCopyMemberAction_problemTitle);
				String notConnectedMsg = ((Language)include).getNotConnectedMessage(LanguageManagerResources.OpenCopyMemberAction_notConnectedMsg);
				MessageDialog.openError(getTextEditor().getSite().getShell(), title, notConnectedMsg);
				return;
			}
			
			// Check whether the remote include library is defined for current include type
			int systemType = 2;
			if (IncludeLibraryUtils.isRemoteLibrariesDefined(library, editorFile, include.getName(), systemType)) {
				IOSImage remoteIncludeLibrariesSystem = IncludeLibraryUtils.getRemoteLibrariesSystem(editorFile, include.getName(), systemType);
				// A local source can still use remote include libraries. Those need their system
				// connected, and the error names that system.
				if (!remote && remoteIncludeLibrariesSystem != null && !remoteIncludeLibrariesSystem.isConnected()) {
					// the include language determines which title to use
					String title = ((Language)include).getProblemTitle(LanguageManagerResources.OpenCopyMemberAction_problemTitle);
					String notConnectedMsg = NLS.bind(LanguageManagerResources.OpenCopyMemberAction_remoteSystemNotConnected, new Object[]{remoteIncludeLibrariesSystem.getName()});
					MessageDialog.openError(getTextEditor().getSite().getShell(), title, notConnectedMsg);
					return;
				}
			}
			// do we need to search for the file,  if language doesn't have include language then not
			if (!source.hasInclude())
				return;
			
			
			String extensions = source.getIncludeExtensions();
			// Without an editor edit context, a remote file uses its stored remote edit object and
			// a local file uses itself.
			if (editObject == null){  // no edit context from the editor
			if (remote) {
				PBSystemIFileProperties properties = new PBSystemIFileProperties(editorFile);
				editObject = properties.getRemoteEditObject();
			} else {
				editObject = editorFile;
			}
			
			}
			// local files may also use the cpy extension
			if (!remote) extensions += " cpy"; //$NON-NLS-1$

			IPhysicalFile member = include.searchLibraries( sourceFile,  extensions,  remote,  library,   memberName, editObject);
			// If the library search finds nothing, the editor file's own project is scanned for
			// the member. A failed scan leaves member null.
			if (member == null) { // If system connected file and search failed. Try one more file search in project
				Trace.trace(this, "com.ibm.ftt.resources.core", 3, "Project is local, zIDE lookup methods failed, scanning project");	
				IFile includeFile = CommonEditorUtils.findCopybookInProject(editorFile, memberName, editorFile.getProject(),extensions);
				member = (IPhysicalFile) PBResourceUtils.convert(includeFile);	
				
			}
			if (member == null) { // For a local source, check whether the file exists in the file system
				if (!remote) {
					File fileSystemMember = include.searchLibrariesInFileSystem(sourceFile, extensions, remote, library, memberName);
					// A file that exists on disk but was not found by the workspace searches
					// cannot be opened here, so a specific message replaces the not-found message.
					if (fileSystemMember != null && fileSystemMember.isFile()) { // if the file is found in the file system then the tool can not read the file, so no property group is expected
						
						// the include language determines which title to use
						String title = ((Language)include).getProblemTitle(LanguageManagerResources.OpenCopyMemberAction_problemTitle);
						String fileFoundInFileSystemMsg = ((Language)include).getFileFoundInFileSystemMessage(LanguageManagerResources.OpenCopyMemberAction_fileFoundInFileSystemMsg);
						MessageDialog.openError(getTextEditor().getSite().getShell(), title, fileFoundInFileSystemMsg);
						return;
					}
				}
			}
			// at this point either 
			// 1. we didn't find the file -> show message and return
			// 2. we found the member and open it
			if (member == null)
			{
				// When property groups are supported, the not-found dialog offers a link for
				// changing the include settings. Any language other than COBOL is shown as PL/I.
				if (PropertyGroupUtilities.arePropertyGroupsSupported(editorFile)){
					PropertyGroupMessageDialogWithLink.Language enumLang = null;
					if (((Language)include).getName().equals("COBOL"))
					{
						enumLang = PropertyGroupMessageDialogWithLink.Language.COBOL;
					}
					else
					{
						enumLang = PropertyGroupMessageDialogWithLink.Language.PLI;	
					}
					final PropertyGroupMessageDialogWithLink.Language fEnumLang = enumLang;
					final boolean fRemote = remote;
					final Language fLanguage = (Language) include;

					final String[] labels = new String[1];
					labels[0] = IDialogConstants.OK_LABEL;
					// The system name defaults to the local-system label unless the edit object is
					// a data set member, physical or logical.
					String sysName = "";  //$NON-NLS-1$
					final Object object = editObject;
					if (editObject instanceof ZOSDataSetMember)
					{
						ZOSDataSetMember dsm = (ZOSDataSetMember)object;
						IOSImage image = dsm.getSystem();
						sysName = image.getName();
					}
					else if(editObject instanceof LZOSDataSetMember)
					{
						LZOSDataSetMember ldsm = (LZOSDataSetMember)object;
						IOSImage image = ldsm.getSystem();
						sysName = image.getName();
					}
					else
					{
						sysName = PropertyUIResources.PropertySetManager_Local_System;
					}
					final String systemName = sysName;
					// The dialog is shown through syncExec on the display thread. The values it
					// uses are copied into final locals first so the anonymous Runnable can reach
					// them.
					Display.getDefault().syncExec(new Runnable() {
				        public void run() {
				        	
				        	// the include language determines which title to use
				        	PropertyGroupMessageDialogForCopyInclude messageDialog = new PropertyGroupMessageDialogForCopyInclude(Display.getDefault()
				    				  .getActiveShell(), fLanguage.getProblemTitle(LanguageManagerResources.OpenCopyMemberAction_problemTitle),
				    				null, fLanguage.getNotFoundMessage(LanguageManagerResources.OpenCopyMemberAction_fileNotFoundMsg),
				    				MessageDialog.ERROR, labels, 2, systemName, object, fRemote,  fEnumLang);
				    				messageDialog.open();
				        }
				        });
				    
					return;
				}
				// the include language determines which title to use
				String title = ((Language)include).getProblemTitle(LanguageManagerResources.OpenCopyMemberAction_problemTitle);
				String notFound = ((Language)include).getNotFoundMessage(LanguageManagerResources.OpenCopyMemberAction_fileNotFoundMsg);
				MessageDialog.openError(getTextEditor().getSite().getShell(), title, notFound);
				return;
			}
			
			// open the member in an LPEX Browser or LPEX Editor
			IProgressMonitor monitor = null;
			// A null monitor is passed. When no local copy is made for an Eclipse physical file,
			// the workspace file it wraps is used instead, for both the member and the source.
			IFile memberFile = PBResourceUtils.copyFileToLocal(member, monitor);
			if (memberFile == null && member instanceof com.ibm.ftt.resources.eclipse.eclipsephysical.File) {
				memberFile = (IFile) ((com.ibm.ftt.resources.eclipse.eclipsephysical.File)member).getReferent();
			}
			
			IFile srcFile = PBResourceUtils.copyFileToLocal(sourceFile, monitor);
			if (srcFile == null && sourceFile instanceof com.ibm.ftt.resources.eclipse.eclipsephysical.File) {
				srcFile = (IFile) ((com.ibm.ftt.resources.eclipse.eclipsephysical.File)sourceFile).getReferent();
			}
			
			// The editor is opened before any project bookkeeping, so the member opens even if
			// adding it to the subproject later fails or is declined.
			openMemberInEditSession(memberFile, srcFile, source, editObject, member);
			if (remote) 
			{
				// Project linking applies only to remote sources whose edit object belongs to the
				// logical z/OS model.
				if (editObject instanceof LZOSResource)
				{
					
					IPhysicalResource pResource = null;
					pResource = PBResourceUtils.convert(member);  
					Object proj = null;
					if (editObject instanceof LZOSResource)
					{
						proj = ((LZOSResource)editObject).getSubProject();
					}
					ILogicalSubProject project = null;
					if (proj != null && proj instanceof ILogicalSubProject)
					{
						 project = (ILogicalSubProject)proj;
					}
					if (!memberInProject(project, pResource))
					{
						// Member is NOT in project
						pResource.getParent();
						String parentName = ((IPhysicalResource)member.getParent()).getName();
							// This assumes project is non-null and takes the first system when the
							// subproject has any.
							IOSImage[] systems = project.getSystems();
						if (systems != null)
						{
							system = (IOSImage)systems[0];
						}
						else
						{
							LogUtil.log(IStatus.ERROR, "OpenIncludeMemberAction#run() -- system is null.", "com.ibm.ftt.language.manager.impl"); //$NON-NLS-1$
							system = null;
						}
						if (system != null)
						{
							String systemName = system.getName();
							// The raw Vector elements are copied into a String array for the
							// filter handler.
							Vector vFilterString = PBResourceMvsUtils.getFilterStringListVectorFromSystem(systemName);
							String[] filterStringArray = new String[vFilterString.size()];
							for (int i = 0; i < vFilterString.size();i++)
							{
								filterStringArray[i] = (String)vFilterString.elementAt(i);
							}
							boolean generic = false;
							MvsSearchFilterHandler searchHandler = new MvsSearchFilterHandler(false, filterStringArray, generic);
							// does the parent match any of the generic filter strings
							searchHandler.doesFilePatternMatch(parentName);
							
							// The user is asked whether to add the member to the subproject only
							// when this preference is set.
							boolean prompt = CorePlugin.getDefault().getPreferenceStore().getBoolean("com.ibm.ftt.core.AddDepToProjEnabled");
							if (prompt) {
								//the logical model does exist but the depend dataset needs to be added
								//here pop up a dialog to ask if you want to add the dependant member automatically
								boolean ans = MessageDialog.openQuestion(getTextEditor().getSite().getShell(),
										LanguageManagerResources.OpenCopyIncludeMemberAction_SparseTitle,
										LanguageManagerResources.OpenCopyIncludeMemberAction_SparseQuestion);
								if (ans) {
									LogicalResourceFactory lResourceFactory = LogicalResourceFactory.eINSTANCE;
									ILogicalResource lResource;
									try {
										// This is the step that creates the logical resource in
										// the subproject. On failure the problem is logged and
										// shown, and the method returns.
										lResource = lResourceFactory.getLogicalResource(project, pResource);
									} catch (OperationFailedException e) {
										LogUtil.log(IStatus.ERROR, NLS.bind("OpenIncludeMemberAction#run: Failed to add {0} to subproject {1}",
												pResource.getName(), project.getName()), "com.ibm.ftt.language.manager.impl", e); //$NON-NLS-1$ 
										ErrorDialog.openError(getTextEditor().getSite().getShell(), LanguageManagerResources.OpenCopyMemberAction_problemTitle, null, e.getStatus());
										return;
									}
									// use the logical resource as the remote edit object of the member file
									PBSystemIFileProperties properties = new PBSystemIFileProperties(memberFile);
									// Recording the logical resource as the member's remote edit
									// object ties the opened local copy to the project entry.
									if (lResource != null)
									{
										properties.setRemoteEditObject(lResource);
									}
									
								}
							}
								
							
						}
					}
					else
					{
						// Member IS in project.
						// Get the member from the project
						ILogicalResource lResource = getMemberInProject(project,pResource);
						if (lResource != null)
						{
							PBSystemIFileProperties properties = new PBSystemIFileProperties(memberFile);
							properties.setRemoteEditObject(lResource);
						}
					}
				}
				
			}
			Trace.trace(this, "com.ibm.ftt.resources.core", 1, "OpenIncludeMemberAction#run() #2:"+member); //$NON-NLS-1$
		}
	
	}
	/**
	 * Returns the first logical member in the subproject whose name, without extension, and data
	 * set match case-insensitively. It checks members inside partitioned data sets and direct member
	 * entries, and returns null when none match.
	 */
	private ILogicalResource getMemberInProject(ILogicalSubProject project, IPhysicalResource resource) {
		IAdaptable[] members = project.members();
		String memberName = "";  //$NON-NLS-1$
		// Data set member names are compared without extension. Other resources are compared by
		// full name, which then has to equal an extension-less name.
		if (resource instanceof ZOSDataSetMember)
		{
			memberName = ((ZOSDataSetMember)resource).getNameWithoutExtension();
		}
		else
		{
			memberName = resource.getName();
		}
		for (int i = 0; i < members.length; i++) {
			if (members[i] instanceof LZOSPartitionedDataSet) {

				List pdsMembers = ((LZOSPartitionedDataSet) members[i]).getMembers();
				for (int j = 0; j < pdsMembers.size(); j++) {
					IPhysicalFile physicalFile = (IPhysicalFile)((LZOSDataSetMember)pdsMembers.get(j)).getState().getPhysicalResource(); 
					String physicalFileName = physicalFile.getNameWithoutExtension();
					if (physicalFileName.equalsIgnoreCase(memberName) && inSameDataSet(physicalFile, resource)) {
						return ((LZOSDataSetMember) pdsMembers.get(j));
					}
				}
			} else if(members[i] instanceof LZOSDataSetMember) {
				IPhysicalFile physicalFile = (IPhysicalFile)((LZOSDataSetMember)members[i]).getState().getPhysicalResource(); 
				String physicalFileName = physicalFile.getNameWithoutExtension();
				if (physicalFileName.equalsIgnoreCase(memberName) && inSameDataSet(physicalFile, resource)) {
					return ((LZOSDataSetMember) members[i]);
				}
			}

		}
		return null;
	}
	
	/**
	 * This uses the same matching rules as getMemberInProject and only reports whether a match
	 * exists. The outer loop condition ends the search once a match is found inside a partitioned
	 * data set.
	 */
	private boolean memberInProject(ILogicalContainer project, IPhysicalResource resource) {
		boolean retval = false;
		IAdaptable[] members = project.members();
		String memberName = "";  //$NON-NLS-1$
		if (resource instanceof ZOSDataSetMember)
		{
			memberName = ((ZOSDataSetMember)resource).getNameWithoutExtension();
		}
		else
		{
			memberName = resource.getName();
		}
		for (int i = 0; !retval && i < members.length; i++) {
			if (members[i] instanceof LZOSPartitionedDataSet) {

				List pdsMembers = ((LZOSPartitionedDataSet) members[i]).getMembers();
				for (int j = 0; j < pdsMembers.size(); j++) {
					IPhysicalFile physicalFile = (IPhysicalFile)((LZOSDataSetMember)pdsMembers.get(j)).getState().getPhysicalResource(); 
					String physicalFileName = physicalFile.getNameWithoutExtension();
					if (physicalFileName.equalsIgnoreCase(memberName) && inSameDataSet(physicalFile, resource)) {
						retval = true;
						break;
					}
				}
			} else if(members[i] instanceof LZOSDataSetMember) {
				IPhysicalFile physicalFile = (IPhysicalFile)((LZOSDataSetMember)members[i]).getState().getPhysicalResource(); 
				String physicalFileName = physicalFile.getNameWithoutExtension();
				if (physicalFileName.equalsIgnoreCase(memberName) && inSameDataSet(physicalFile, resource)) {
					retval = true;
					return retval;
				}
			}

		}
		return retval;
	}

	/** Whether the project member's file lies in the same data set as the resource. */
	private static boolean inSameDataSet(IPhysicalFile physicalFile, IPhysicalResource resource) {
		return physicalFile.getParent() != null && resource.getParent() != null
				&& physicalFile.getParent().getName().equalsIgnoreCase(resource.getParent().getName());
	}
	
	// open the member in an editor
	/**
	 * @param memberFile The local copy of the member
	 * @param sourceFile The local copy of the source file
	 * @param sourceLang The language of the source file
	 * @param editObject Data object from physical resource model
	 * @param copyMember The member to open
	 */

	public void openMemberInEditSession(IFile memberFile,  IFile sourceFile, ILanguage sourceLang, Object editObject, Object copyMember)
	{
		// The result is discarded. The call fails fast with an exception when there is no active
		// workbench window.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();	
		// The language and edit contexts are pushed before the editor opens so the new editor can
		// find them for the member.
		PBEditorManager.pushLanguageContext(memberFile, sourceFile, sourceLang);
		PBEditorManager.pushEditContext(memberFile, sourceFile, editObject);
		try {
			// The action's mode, fixed in the constructor, selects the browse, view or full edit
			// session.
			if (fMode==Mode.Browse) { 
			EditorOpener.getInstance().browse(copyMember);
			} else if (fMode==Mode.View) {
				EditorOpener.getInstance().view(copyMember);
			} else if (fMode==Mode.Open) {
				EditorOpener.getInstance().open(copyMember);
			}
			}catch (EditorOpenerException e){Trace.trace(this, "com.ibm.ftt.resources.core", 3, "Could not open the editor",e);
			}
			catch (Exception e) {
				LogUtil.log(IStatus.ERROR, "Could not open the editor", "com.ibm.ftt.language.manager.impl", e); //$NON-NLS-1$
			}
	}
	/**
	 * This method is used to set the included library name and member name to open from some where else.
	 * 
	 * @param member
	 * @param Library
	 * @param cobol
	 */
	public void setIncludeText(String member, String Library, boolean cobol) {
		// A null member clears any earlier text, so the next run reads the editor selection again.
		if (member == null) {
			includeText = null;
		} else if (Library == null) {
			includeText = member;
		} else if (cobol) {
			includeText = member + " IN " + Library; //$NON-NLS-1$
		} else {
			includeText = Library + "(" + member + ")"; //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
