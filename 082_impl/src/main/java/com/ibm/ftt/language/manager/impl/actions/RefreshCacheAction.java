/*
 * Refreshes the locally cached copy of a member named by an include statement in the open editor,
 * so the member is fetched again the next time it is used. run resolves the editor input to a
 * workspace file and finds its language and include language. It gets the include text from
 * setIncludeText, the view's block, or the editor selection widened to the surrounding non-blank
 * text, and parses a member and library from it. It searches the libraries for that member, clears
 * the resource's downloaded flag and deletes its local file. When the copybook cache points
 * elsewhere, it also re-records the path and forces a full reparse.
 */
package com.ibm.ftt.language.manager.impl.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.core.language.manager.LanguageManagerResources;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.language.manager.impl.Language;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl;
import com.ibm.ftt.resources.zos.util.PBEditorManager;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.lpex.alef.LpexAbstractTextEditor;
import com.ibm.lpex.core.LpexView;
import com.ibm.systemz.common.editor.cache.CopybookCache;
import com.ibm.systemz.common.editor.parse.SectionedParseController;
import com.ibm.systemz.common.jface.editor.parse.Reconciler;
import com.ibm.systemz.common.jface.editor.parse.ReconcilingStrategy;

import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.reconciler.IReconciler;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.TextEditorAction;

/**
 * Refresh Cache action for use with an editable member. This action will refresh the members cached with Open Copy
 * Member action.
 */
@SuppressWarnings("restriction")
public class RefreshCacheAction extends TextEditorAction {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 " + //$NON-NLS-1$
			"All rights reserved.  US Government Users Restricted Rights - Use, duplication or " + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Workspace file behind the current editor input, set at the start of run; when it is null
	 * after resolution, run does nothing.
	 */
	protected IFile sourceFile1 = null;
    /**
     * View given at construction; when non-null and no include text is set, run reads the include
     * statement from its block.
     */
    protected LpexView fLpexView;
    /**
     * Text set through setIncludeText; when non-null it takes precedence over the block and the
     * selection, and it stays in effect for later runs until setIncludeText is called with a null
     * alias.
     */
    protected String includeText;

    public static final String PLUGIN_ID = "com.ibm.ftt.lpex.systemz"; //$NON-NLS-1$
    
	public RefreshCacheAction(ResourceBundle resourceBundle, String definedIn, 
							     ITextEditor textEditor, LpexView passedView) {
		super(resourceBundle, definedIn, textEditor);
		this.fLpexView = passedView;
		// The action id is PLUGIN_ID followed by ".RefreshCacheAction".
		setId(PLUGIN_ID + ".RefreshCacheAction"); //$NON-NLS-1$
	}	
	
	/**
	 * @see IAction#run()
	 */	 
	public void run() {
		IEditorInput editorInput1 = getTextEditor().getEditorInput();
		Object editObject = null;
		
		if (editorInput1 instanceof IFileEditorInput)
		{
			sourceFile1 = ((IFileEditorInput) editorInput1).getFile();
		}
		else if (editorInput1 instanceof IStorageEditorInput)
		{
			IStorageEditorInput sei = (IStorageEditorInput)editorInput1;
			try
			{
				IStorage s = sei.getStorage();
				if (s != null && s.getFullPath() != null)
				{
					// Storage inputs are mapped to a workspace file by full path and dropped if
					// that file does not exist, so input outside the workspace ends the action.
					sourceFile1 = ResourcesPlugin.getWorkspace().getRoot().getFile(s.getFullPath());
					if (sourceFile1 != null && !sourceFile1.exists())
					{
						sourceFile1 = null;
					}
				}
			}
			catch (CoreException e) 
			{
				// A storage lookup failure is only traced; the null check below decides whether
				// run goes on.
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, e.getLocalizedMessage(), e); //$NON-NLS-1$
			}
		}
		
		if (sourceFile1 == null) // nothing to do
		{
			return;
		}
		
        // Always true, so the first search below runs with remote false and the second repeats it
        // with remote true only when the first finds nothing.
        boolean remote = true;
        
		IPhysicalResourceFinder physicalResourceFinder = ResourcesCorePlugin.getPhysicalResourceFinder("eclipse"); //$NON-NLS-1$
		IPhysicalFile phFile = (IPhysicalFile) physicalResourceFinder.findPhysicalResource(sourceFile1);
		Trace.trace(this,"com.ibm.ftt.resources.core",Trace.FINE,"RefreshCacheAction#run() #1:" + phFile); //$NON-NLS-1$ //$NON-NLS-2$
		
		ILanguageManager languageManager = LanguageManagerFactory.getSingleton();
		ILanguage lang = languageManager.getLanguage(phFile);
		
		
		// An edit context is fetched only when the edited file itself has an include language,
		// i.e. the editor holds an included member.
		ILanguage includeLang = languageManager.getIncludeLanguage(phFile);
		if (includeLang != null) {
			editObject = PBEditorManager.getEditContext(sourceFile1);
		}
		
		// A file with no primary language falls back to its include language; with neither, there
		// is nothing to resolve.
		if (lang == null) {
			lang = languageManager.getIncludeLanguage(phFile);
			
			if (lang == null)
				return;
		}
		
		ILanguage includeLanguage = lang.getIncludeLanguage();
		
		// Parsing the statement and searching libraries both need the include language, so without
		// one the action stops.
		if (includeLanguage == null)
			return;
		String memberText = null;
		
		if (includeText != null)
		{
			memberText = includeText;
		}
		else if (fLpexView != null) {
			memberText = fLpexView.query(LanguageManagerResources.OpenCopyIncludeMemberAction_blockText);
			
			if (memberText == null) {
				
				String eTitle = ((Language)includeLanguage).getProblemTitle(
						LanguageManagerResources.CobolOrPLI_RefreshCachedCopy);
				
				String eMsg = LanguageManagerResources.OpenCopyMemberAction_textNotHilighted;
				//has not hilighted the line: we will not reopen the copy member

				MessageDialog.openInformation(fLpexView.window().getShell(), eTitle, eMsg);
				
				return;
			}
			// Block text is trimmed, so leading or trailing blanks never reach the statement
			// parser.
			memberText = memberText.trim();
		}	
		else {
			// expand the editor selection to the surrounding non-blank text
			ITextEditor te = getTextEditor();
			ITextSelection ts = (ITextSelection)te.getSelectionProvider().getSelection();
			IDocument doc =  te.getDocumentProvider().getDocument(te.getEditorInput());

			// Starts from the selected text and grows it character by character in both directions
			// until whitespace or the document edge. Example: in "  COPY MEMBERA." a selection of
			// "MBER" at offset 9 gains "ME" before it and "A." after it, giving "MEMBERA.".
			memberText = ts.getText();
			
			try{
				//back search first
				int i = ts.getOffset();
				while (--i > 0 && !Character.isWhitespace(doc.getChar(i)))
				{
					memberText = doc.getChar(i) + memberText;
				}
				
				//front search next
				i = ts.getOffset() + ts.getLength();
				while (i < doc.getLength() && !Character.isWhitespace(doc.getChar(i))) {
					memberText = memberText + doc.getChar(i++);
				}
			}
			catch (BadLocationException e) {
				// If a position is out of range, the text built so far is used as it stands.
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, //$NON-NLS-1$
						"Unable to expand text selection", e); //$NON-NLS-1$
			}
			
		}
		
		String member = ((Language)includeLanguage).parseIncludeStatement(memberText);
		// The library is read from the include language right after parsing the statement.
		String library = ((Language)includeLanguage).getLibrary();

		if (!lang.hasInclude()) {	// not an include statement
			return;
		}
		String includePath = lang.getIncludeExtensions();
		
		// Without an edit context from the editor, the remote edit object recorded in the source
		// file's properties is used for the search.
		if (editObject == null) {
			PBSystemIFileProperties properties = new PBSystemIFileProperties(sourceFile1);
			editObject = properties.getRemoteEditObject();
		}
		
		IPhysicalFile fFile = null;
		
		if (remote)
		{
			fFile = includeLanguage.searchLibraries(phFile, includePath, false, library, member, editObject);
		}
		
		if (fFile == null)
		{
			fFile = includeLanguage.searchLibraries(phFile, includePath, remote, library, member, editObject);
		}

		// If the member is found in neither search, an error dialog is shown and nothing is
		// deleted.
		if (fFile == null) {
			
			String eTitle = ((Language)includeLanguage).getProblemTitle(
					LanguageManagerResources.CobolOrPLI_RefreshCachedCopy);
			
			String eMsg = ((Language)includeLanguage).
				getNotFoundMessage(LanguageManagerResources.OpenCopyMemberAction_fileNotFoundMsg);
				
			MessageDialog.openError(getTextEditor().getSite().getShell(), 
					eTitle, eMsg );
			return;
		}
		
		IFile cacheFile = null;
		 
		// to refresh member is to delete the downloaded cache
		CopybookCache.CopybookData copybookData = CopybookCache.getCopybookData( sourceFile1 ,member, library);
		if(copybookData != null){
			IWorkspaceRoot root= ResourcesPlugin.getWorkspace().getRoot();
			cacheFile = root.getFile(new Path( copybookData.getPath() ));
			if(cacheFile == null || !cacheFile.exists() || !PBResourceUtils.isRemoteMVS(cacheFile)){
				cacheFile=null;
			}
		} 

		
		IFile memberFile = null;
		// Only z/OS resources that have an MVS resource are refreshed; any other result ends the
		// action without a message.
		if (fFile instanceof ZOSResourceImpl) {
			IMVSResource mvsResource = ((ZOSResourceImpl)fFile).getMvsResource();
			if (mvsResource != null) {
				memberFile = mvsResource.getLocalResource();
				// make sure that the cache for the member is deleted.

				if (cacheFile != null && cacheFile.equals(memberFile)) {
					PBSystemIFileProperties properties = new PBSystemIFileProperties(cacheFile);

					editObject = properties.getRemoteEditObject();
					Object object = null;
					if(editObject != null){
						object = Platform.getAdapterManager().getAdapter(editObject, IPhysicalResource.class);
					}
					if (object != null && object instanceof IZOSDataSetMember) {
						editObject =  object;
					}
					// get the ZOSResource and delete the local resource
					if (editObject instanceof ZOSResourceImpl) {
						mvsResource = ((ZOSResourceImpl)editObject).getMvsResource();
						((MVSResourceImpl)mvsResource).setDownloaded(false);
						try {
							mvsResource.getLocalResource().delete(true, new NullProgressMonitor());
						} catch (CoreException e) {
							LogUtil.log(IStatus.ERROR, "Delete failed for member: " +  cacheFile.getName() + " in refresh action.", //$NON-NLS-1$ //$NON-NLS-2$
									"com.ibm.ftt.resources.core", e); //$NON-NLS-1$
						}
					}
				} else {
					if (mvsResource instanceof MVSResourceImpl) {
						((MVSResourceImpl)mvsResource).setDownloaded(false);
						IPath memberPath = memberFile.getFullPath();
						String copybookCachePath = null;
						if (copybookData != null) {
							copybookCachePath = copybookData.getPath();
						}
						// Flush when the member has a path and either no cache entry exists or the
						// entry records a different path. Example: an entry at "/A/X.cpy" with the
						// member now at "/B/X.cpy" triggers a flush; matching paths do not.
						boolean flushCache = ((memberPath != null) 
								&& (copybookCachePath == null 
								|| !copybookCachePath.equals(memberPath.toString())));

						if (flushCache) {
							// Maps the source file and statement text to the member's path and
							// clears the stored characters for that path, so stale content is not
							// reused.
							CopybookCache.storePath(phFile.getFullPath(), memberText, memberPath);
							CopybookCache.storeChars(memberPath, null);

							// Flush copy cache we created by forcing the editor to do a full
							// parse and rebuild the cache. We try both of these
							// methods:

							// 1. Get reconciler from the editor and refresh full parse explicitly.
							ITextEditor editor = getTextEditor();
							// First choice: the default partition's parse controller is told to
							// run a full parse on its next reconcile.
							Object reconciler = editor.getAdapter(IReconciler.class);
							if (reconciler != null && (reconciler instanceof IReconciler)) {
								Reconciler rec = (Reconciler) reconciler  ;
								if (rec != null) {
									ReconcilingStrategy strategy = (ReconcilingStrategy)rec.getReconcilingStrategy("__dftl_partition_content_type"); //$NON-NLS-1$
									SectionedParseController controller = strategy.getParseController();
									controller.setRefreshFullParse(true);
								}
							}
							// 2. If that fails (no reconciler for this editor) then do it the old
							// way.
							else if (editor instanceof LpexAbstractTextEditor) {
								LpexAbstractTextEditor lpexEditor = (LpexAbstractTextEditor)editor;
								IDocumentProvider documentProvider = lpexEditor.getDocumentProvider();
								LpexView view = lpexEditor.getActiveLpexView();
								if (documentProvider != null && view != null) {
									view.doCommand("parse"); //$NON-NLS-1$
									// set the new document into the editor
									IEditorInput input = lpexEditor.getEditorInput();
									String savedContent = view.text();
									if (input != null && savedContent != null) {
										IDocument newDocument = documentProvider.getDocument(input);
										newDocument.set(savedContent);
										// the document needs to be reset
										view.doCommand("undo resetChanges"); //$NON-NLS-1$
										view.doCommand("screenShow"); //$NON-NLS-1$
									}
								}
							}
						}
					}
					try {
						// The member's local file is deleted in this branch whether or not the
						// cache was flushed; a failure is logged and the action simply ends.
						memberFile.delete(true, new NullProgressMonitor());
					} catch (CoreException e) {
						LogUtil.log(IStatus.ERROR, "Delete failed for member: " +  fFile.getName() + " in refresh action.", //$NON-NLS-1$ //$NON-NLS-2$
								"com.ibm.ftt.resources.core", e); //$NON-NLS-1$
					}
				}
			}
		}
	}
	
    /**
     * Set optional text to expand in place of selected text or block text.
     * @param alias - alias of included member
     * @param library - library name (if necessary to fully qualify the include)
     * @param cobolSyntax - whether or not to use cobol syntax for qualification
     */
    public void setIncludeText(String alias, String library, boolean cobolSyntax)
    {
    	// Examples: alias "ABC" with library "LIB" gives "ABC IN LIB" in COBOL syntax and
    	// "LIB(ABC)" otherwise; a null library gives "ABC"; a null alias clears the text so run
    	// falls back to the block or selection.
    	if (alias == null)
    	{
    		includeText = null;
    	}
    	else if (library == null)
    	{
    		includeText = alias;
    	}
    	else if (cobolSyntax)
    	{
    		includeText = alias + " IN " + library; //$NON-NLS-1$
    	}
    	else
    	{
    		includeText = library + "(" + alias + ")"; //$NON-NLS-1$ //$NON-NLS-2$
    	}
    }
}
