package com.ibm.ftt.cdz.core.editor.make;

import com.ibm.cdz.remote.core.editor.NullEditorContext;
import com.ibm.cdz.remote.core.extensionpoints.api.IEditorContext;
import com.ibm.cdz.remote.core.extensionpoints.api.IRemoteEditor;
import com.ibm.etools.icerse.editor.IEditorSaveAsProcessor;
import com.ibm.etools.icerse.editor.StaticEditorSaveAsProcessorUtilities;
import com.ibm.etools.icerse.editor.dialogs.saveas.SystemSaveAsDialog;

import java.io.File;
import java.net.URI;
import java.util.ResourceBundle;

import org.eclipse.cdt.make.core.makefile.IMakefile;
import org.eclipse.cdt.make.internal.ui.MakeUIPlugin;
import org.eclipse.cdt.make.internal.ui.editor.IMakefileDocumentProvider;
import org.eclipse.cdt.make.internal.ui.editor.MakefileContentOutlinePage;
import org.eclipse.cdt.make.internal.ui.editor.MakefileEditor;
import org.eclipse.cdt.make.internal.ui.editor.WorkingCopyManager;
import org.eclipse.cdt.make.ui.IWorkingCopyManager;
import org.eclipse.cdt.make.ui.IWorkingCopyManagerExtension;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextOperationTarget;
import org.eclipse.rse.files.ui.resources.ISystemTextEditor;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.messages.SystemMessageDialog;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.editors.text.TextFileDocumentProvider;
import org.eclipse.ui.ide.FileStoreEditorInput;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.IEditorStatusLine;
import org.eclipse.ui.texteditor.TextOperationAction;

/**
 * A remote makefile editor.
 */
public class RemoteMakefileEditor extends MakefileEditor implements
		IEditorSaveAsProcessor, 
		ISystemTextEditor, 
		IRemoteEditor {
	
	private static final String ACTION_GROUP = "RemoteMakefileEditor.action.group";  //$NON-NLS-1$
	
	private int columnLimit = -1;
	private int _line;
	private IEditorContext _context = null;
	private IEditorInput _input = null;
	private RemoteMakefileDocumentProvider _provider = null;
	
	@Override
	protected String[] collectContextMenuPreferencePages() {
		// Only the two make-editor page ids are swapped in place; every other id from the parent
		// is returned unchanged, in its original order.
		String[] parentPrefPageIds = super.collectContextMenuPreferencePages();
		/* CUSTOM FOR EDITOR - need to return our preference pages not cdt. */
		for (int nIds = 0; nIds < parentPrefPageIds.length; nIds++) {
			if (parentPrefPageIds[nIds].equals("org.eclipse.cdt.make.ui.preferences.MakeFileEditorPreferencePage")) //$NON-NLS-1$
				parentPrefPageIds[nIds] = "com.ibm.ftt.cdz.core.editor.make.preferences.RemoteMakefileEditorPreferencePage"; //$NON-NLS-1$
			else if (parentPrefPageIds[nIds].equals("org.eclipse.cdt.make.ui.preferences.MakefileSettingPreferencePage")) //$NON-NLS-1$
				parentPrefPageIds[nIds] = "com.ibm.ftt.cdz.core.editor.make.preferences.MakefileSettingPreferencePage";//$NON-NLS-1$
		}
		return parentPrefPageIds;
	}	

	
	/*
	 * @see StatusTextEditor#createActions()
	 */
	@Override
	protected void createActions() {
		super.createActions();

		ResourceBundle bundle= MakeUIPlugin.getDefault().getResourceBundle();
		
		// The "Comment." prefix picks this action's label and tooltip keys from the make UI
		// resource bundle.
		IAction action= new TextOperationAction(bundle, "Comment.", this, ITextOperationTarget.PREFIX); //$NON-NLS-1$
		action.setActionDefinitionId("com.ibm.ftt.cdz.core.editor.makefile.comment"); //$NON-NLS-1$
		setAction("Comment", action); //$NON-NLS-1$
		markAsStateDependentAction("Comment", true); //$NON-NLS-1$

		action= new TextOperationAction(bundle, "Uncomment.", this, ITextOperationTarget.STRIP_PREFIX); //$NON-NLS-1$
		action.setActionDefinitionId("com.ibm.ftt.cdz.core.editor.makefile.uncomment"); //$NON-NLS-1$
		setAction("Uncomment", action); //$NON-NLS-1$
		markAsStateDependentAction("Uncomment", true); //$NON-NLS-1$	
		
		//Open link to included file
		action = new RemoteMakefileOpenIncludeEditorAction(this);
		action.setActionDefinitionId("com.ibm.ftt.cdz.core.editor.makefile.openinclude"); //$NON-NLS-1$
		setAction("OpenIncludeAction", action); //$NON-NLS-1$
		markAsStateDependentAction("OpenIncludeAction", true); //$NON-NLS-1$
		
		//Open declaration
		action = new RemoteMakefileOpenDeclarationAction(this);
		action.setActionDefinitionId("com.ibm.ftt.cdz.core.editor.makefile.opendecl"); //$NON-NLS-1$
		setAction("OpenDeclarationAction", action); //$NON-NLS-1$
		markAsStateDependentAction("OpenDeclarationAction", true); //$NON-NLS-1$
	}

	/**
	 * Call sets readonly/writable on the styled text widget to match that of the file.  If not a file, then does nothing.
	 * @see org.eclipse.ui.texteditor.StatusTextEditor#createPartControl(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		//if an iFile using an IFileEditorInput, set the widget to be editable/uneditable.
		IEditorInput input = this.getEditorInput();
		// Workspace files take their read-only state from the IFile; external files take it from
		// whether the local file can be written.
		if (input instanceof IFileEditorInput){
			IFile ifile = ((IFileEditorInput) input).getFile();
			this.setReadOnly(ifile.isReadOnly());
		}
		else if (input instanceof FileStoreEditorInput){
			File file = new File(((FileStoreEditorInput)input).getURI());
			if (file != null){
				this.setReadOnly(!file.canWrite());
			}
		}
		//register help
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.ftt.cdz.core.editor.make.makeEditor"); //$NON-NLS-1$
	}
	
	/**
	 * Display a message in cases other than the ICEER0101E message.
	 */
	public void displayMessage(SystemMessage message) {
		if (message.getFullMessageID().equals("ICEER0101E")) { //$NON-NLS-1$
			// not shown here
			
		} else {
			SystemMessageDialog dialog = new SystemMessageDialog(Display.getCurrent().getActiveShell(), message);
			dialog.open();
		}
	}
	
	/**
	 * @see org.eclipse.ui.texteditor.StatusTextEditor#dispose()
	 */
	@Override
	public void dispose() {
		// The working copy is removed only for workspace inputs, since doSetInput only replaces
		// working copies for inputs that have a file location.
		super.dispose();
		IWorkingCopyManager manager= MakeUIPlugin.getDefault().getWorkingCopyManager();
		if (manager instanceof IWorkingCopyManagerExtension && getEditorInput() instanceof IFileEditorInput)
			((IWorkingCopyManagerExtension)manager).removeWorkingCopy(getEditorInput());
		
		IDocumentProvider provider = this.getDocumentProvider();
		if (provider instanceof RemoteMakefileDocumentProvider){
			// Read-only state was recorded in the provider per input, so it is cleared here to
			// avoid leaving a stale entry after the editor closes.
			RemoteMakefileDocumentProvider rdp = (RemoteMakefileDocumentProvider)provider;
			rdp.unsetReadOnly(this.getEditorInput());
		}
	}
	
	/**
	 * Does post Save As processing for the editor
	 * 
	 * @param iFile The IFile that has been updated as a result of a save
	 */
	public boolean doPostSaveAsProcessing(IFile iFile) {
		return StaticEditorSaveAsProcessorUtilities.doPostSaveAsProcessing(iFile, this);
	}
	
	/**
	 * Processing needed after uploading
	 */
	public boolean doPostUploadProcessing(IFile iFile) {
		return true;
	}

	/**
	 * Does pre Save As processing for the editor
	 */
	public boolean doPreSaveAsProcessing(IFile iFile) {
		return StaticEditorSaveAsProcessorUtilities.doPreSaveAsProcessing(iFile, this);
	}
	
	protected void doSetInput(IEditorInput input) throws CoreException {
		// Read-only state is set before super.doSetInput, so the provider already knows it when
		// the document for the new input is connected.
		if (input instanceof IFileEditorInput){
			IFile ifile = ((IFileEditorInput) input).getFile();
			this.setReadOnly(ifile.isReadOnly());
		}
		else if (input instanceof FileStoreEditorInput){
			File file = new File(((FileStoreEditorInput)input).getURI());
			if (file != null){
				this.setReadOnly(!file.canWrite());
			}
		}
		super.doSetInput(input);
		// _input is only set after super.doSetInput returns, so getFile and resetContext still see
		// the previous input if that call throws.
		_input = input;
		
		if (_input instanceof IFileEditorInput) {
			_context = new NullEditorContext(((IFileEditorInput)_input).getFile());
			// The include handler is fetched once here, right after the context is created.
			_context.getIncludeHandler();
		}
		
		IWorkingCopyManager manager= MakeUIPlugin.getDefault().getWorkingCopyManager();
		IMakefile element = null;
		element = manager.getWorkingCopy(input);
		URI uri = null;
		if (input instanceof IFileEditorInput) {
			uri = ((IFileEditorInput)input).getFile().getLocationURI();
		}
		// The parsed working copy is wrapped in RemoteMakeFile only for workspace files that have
		// a location URI; any failure is logged and the original working copy is kept.
		if((uri != null) && (element != null) && (manager instanceof IWorkingCopyManagerExtension) ){
			// Code to open a non local makefile
			try {
				((IWorkingCopyManagerExtension)manager).setWorkingCopy(input, new RemoteMakeFile ( element ) );	
			} catch (Exception e) {
				SystemBasePlugin.logError("Unexpected error setting working copy", e); //$NON-NLS-1$
			}
		}
	}
	
	protected void editorContextMenuAboutToShow(IMenuManager menu) {
		// The group is added before the parent's entries so the open-include item, when it is
		// added, appears at the top of the menu.
		menu.add(new Separator(ACTION_GROUP));

		super.editorContextMenuAboutToShow(menu);

		boolean openInclude = false;
		IAction action = getAction("OpenIncludeAction");
		if (action instanceof RemoteMakefileOpenIncludeEditorAction){
			RemoteMakefileOpenIncludeEditorAction roi = (RemoteMakefileOpenIncludeEditorAction)action;
			// Enablement is recomputed each time the menu opens because the caret may have moved
			// since the last check.
			roi.refreshEnabled(); 
			openInclude = roi.isEnabled();
		}		
		if (openInclude){
			menu.appendToGroup(ACTION_GROUP, action);
		}
			
	}
	
	public SystemMessage getLastError() {
		return null;
	}

	public MakefileContentOutlinePage getOutlinePage() {
		// The outline page is created lazily once and reused; it is set to the input current at
		// creation.
		if (page == null) {
			page = new RemoteMakefileContentOutlinePage(this);
			page.addSelectionChangedListener(this);
			page.setInput(getEditorInput());
		}
		return page;

	}

	public void gotoLine(int line) {
		// The stored line is 1-based and is used later by selectText to locate the selection.
		this._line = line;
	}
	
	public void handleSaveAsFailure(SystemMessage message) {
		StaticEditorSaveAsProcessorUtilities.handleSaveAsFailure(message, this);
	}
	
	
	/**
	 * Return the IFile of the editor input
	 * 
	 * @return IFile of the editor input
	 */
	public IFile getFile(){
		IFile file = null;
		if (_input != null && _input instanceof IFileEditorInput){
			file = ((IFileEditorInput) _input).getFile();
		}
		return file;
	}
	
	/**
	 * @see org.eclipse.ui.texteditor.AbstractTextEditor#initializeEditor()
	 */
	@Override
	protected void initializeEditor() {
		super.initializeEditor();
		
		IDocumentProvider provider = getDocumentProvider();
		// The shared RemoteMakefileDocumentProvider is installed as the parent of a text-file
		// provider, and it is also cached in _provider in every case.
		if (provider instanceof TextFileDocumentProvider){
			((TextFileDocumentProvider)provider).setParentDocumentProvider(RemoteMakefileDocumentProvider.getInstance());
		}
		_provider = RemoteMakefileDocumentProvider.getInstance();
	}
	
	/**
     * Sets up the makefile editor's context to accept makefile specific
     * contributions.
     */
    protected void initializeKeyBindingScopes() {
        setKeyBindingScopes(new String[] { "com.ibm.ftt.cdz.core.editor.makefileEditorScope" });  //$NON-NLS-1$
    }    
	
	/**  Perform Save As; workspace files use the system Save As dialog. **/
	@Override
	protected void performSaveAs(IProgressMonitor progressMonitor) {
		IEditorInput input= getEditorInput();
		if (input instanceof IFileEditorInput){

			IFile ifile = ((IFileEditorInput) input).getFile();
			// Workspace files use the system Save As dialog, restricted to registered projects;
			// every other input type falls back to the parent's Save As.
			if (ifile != null){
				SystemSaveAsDialog dialog = new SystemSaveAsDialog(Display.getCurrent().getActiveShell(), ifile, this);
				dialog.setShowOnlyRegisteredProjects(true);
				dialog.open();
			} else {
				// This is an unexpected error, we can't find the iFile
				SystemBasePlugin.logError("Unexpected error performing Save as, no iFile found."); //$NON-NLS-1$
			}
			
			
		} else {
			super.performSaveAs(progressMonitor);
		}

	}



	public void refresh() {
		// nothing to do here
	}
	
	public void selectText(int charStart, int charEnd) {

		IEditorInput input = getEditorInput();
		IDocumentProvider provider = getDocumentProvider();
		IDocument document = provider.getDocument(input);

		try {
			// The base offset is the last character of the previous line (one before the start of
			// _line), so charStart is counted from 1. For example, if _line starts at offset 40,
			// the base is 39 and charStart 3 selects from offset 42. charEnd is
			// inclusive, so the selection length is charEnd - charStart + 1.
			int lineStart = document.getLineOffset(this._line - 1) - 1;
			selectAndReveal(lineStart + charStart, charEnd - charStart + 1);

		} catch (BadLocationException e) {
			SystemBasePlugin.logError("Unexpected error selecting text", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * sets the readonly status of the file on the widget containing the file text.
	 */
	@Override
	public void setReadOnly(boolean readOnly) {
		// The widget may not exist yet, for example when this is called from doSetInput before
		// createPartControl, or it may already be disposed.
		if (getSourceViewer() != null){
			StyledText widget = getSourceViewer().getTextWidget();
			if (widget != null && !widget.isDisposed()){
				widget.setEditable(!readOnly);
			}
		}
		IDocumentProvider provider = this.getDocumentProvider();
		if (provider instanceof RemoteMakefileDocumentProvider){
			RemoteMakefileDocumentProvider rmdp = (RemoteMakefileDocumentProvider)provider;
			rmdp.setReadOnly(this.getEditorInput(), readOnly);
		}
	}
	
	/**
	 * Fires a dirty property change on the UI thread so the dirty indicator is
	 * kept up to date.
	 */
	public void updateDirtyIndicator() {
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				firePropertyChange(IEditorPart.PROP_DIRTY);
			}
		});
	}

	@Override
	public void addEditorContext(IEditorContext iContext) {

	}

	public void displayErrorMessage(String errorMsg) {
		IEditorStatusLine statusLine = getAdapter(IEditorStatusLine.class);
		// The editor's status line adapter is preferred; the status line manager is used only when
		// no adapter is available.
		if (statusLine != null) {
			statusLine.setMessage(true, errorMsg, null);
		} else {
			getStatusLineManager().setErrorMessage(errorMsg);
		}
		
	}

	public int getColumnLimit() {
		return 0;
	}

	@Override
	public IEditorContext getEditorContext() {
		return _context;
	}

	public IEditorContext[] getEditorContexts() {
		return null;
	}

	@Override
	public void initComplete(boolean correctContext) {

	}

	public boolean isInitialized() {
		return false;
	}

	public void removeEditorContexts() {
		
	}

	public void resetContext() {
		if (_input != null && _input instanceof IFileEditorInput){
			_context = new NullEditorContext(((IFileEditorInput)_input).getFile());
		}
	}

	@Override
	public void setColumnLimit(int aColumn) {
		// Any value other than -1 is stored as the limit; -1 clears the limit.
		if (aColumn != -1) {
			this.columnLimit = aColumn;
		} else if (this.columnLimit != -1) {
			this.columnLimit = -1;
		}

	}

	@Override
	public void setEditorContext(IEditorContext context) {
		_context = context;
	}

	@Override
	public void sortEditorContexts() {
	}

	public void startAutoComment(String comment) {
	}

	public void stopAutoComment() {
	}

	@Override
	public void unsetReadOnly() {
	}
	
	public IMakefile getElement() {
		// If no provider is set yet, the shared remote provider is installed first so a working
		// copy can still be looked up.
		if(getDocumentProvider() == null) 
			setDocumentProvider(RemoteMakefileDocumentProvider.getInstance());
		if(getDocumentProvider() instanceof IMakefileDocumentProvider) {
			IMakefileDocumentProvider provider = (IMakefileDocumentProvider) getDocumentProvider();
			// A new WorkingCopyManager is created on each call, wrapping the current provider.
			WorkingCopyManager wcm = new WorkingCopyManager(provider);
			return wcm.getWorkingCopy(_input);
		} else
			return null;
	}
}
