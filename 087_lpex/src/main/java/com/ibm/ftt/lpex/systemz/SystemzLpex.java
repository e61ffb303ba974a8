/*
 * Runs an Lpex-based text editor whose lifecycle hooks (construction, input setting, profile
 * update, menus, adapters, preference pages, save and dispose) each call the superclass and then
 * every editor contributor loaded from the "editorContributor" extension point, in registry order.
 * When the input is set, the file's encoding and a CCSID looked up from it are stored;
 * updateProfile later turns them into Lpex NLS settings, a removed-columns parameter and, when
 * columns were removed, a seqnum listener. Before saving, lines longer than the view's save text
 * limit are counted and the user may cancel and jump to the first one. Autosave backups are
 * offered for restore when the part is built and are cleared after a save. Save As goes to a
 * handler registered for the file's subsystem, or to the default dialog when none matches.
 */
package com.ibm.ftt.lpex.systemz;

import com.ibm.etools.systems.core.SystemIFileProperties;
import com.ibm.etools.systems.core.SystemPlugin;
import com.ibm.etools.systems.core.resources.ISystemTextEditor;
import com.ibm.etools.systems.model.SystemRegistry;
import com.ibm.etools.systems.subsystems.SubSystem;
import com.ibm.etools.wdz.common.bidi.CommonBidiTools;
import com.ibm.ftt.lpex.document.SeqnumDocumentListener;
import com.ibm.ftt.lpex.document.SystemzLpexDocument;
import com.ibm.ftt.lpex.document.SystemzLpexDocumentProvider;
import com.ibm.ftt.lpex.document.UnsupportedEditorInputException;
import com.ibm.ftt.lpex.systemz.api.ISystemzLpex;
import com.ibm.lpex.alef.LpexPlugin;
import com.ibm.lpex.alef.LpexSourceViewer;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.alef.contentassist.ContentAssistant;
import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexNls;
import com.ibm.lpex.core.LpexParser;
import com.ibm.lpex.core.LpexView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.INavigationLocation;
import org.eclipse.ui.INavigationLocationProvider;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.ContentAssistAction;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.TextSelectionNavigationLocation;

/**
 * Implementation of the SystemzLpex editor. This editor substitutes its
 * own Lpex document provider.
 **/
public class SystemzLpex extends LpexTextEditor 
                        implements ISystemTextEditor, ISystemzLpex,INavigationLocationProvider {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Symbols for SOSI mixed text processing
	 */	
	private static class SOSI_SYMBOLS
	{
		/**
		 * The string and char fields hold the same shift-in symbol in two forms: the char is
		 * measured with LpexNls.sourceLength and the string is passed to the "set
		 * shiftInCharacter" command; the shift-out pair below is used the same way.
		 */
		static final String sSI = "0x00ab"; // shift in char for eddata
		static final char   cSI = '\u00ab';
		static final String sSO = "0x00bb"; // shift out for eddata
		static final char   cSO = '\u00bb';
	}

	/**
	 * Filled in by doSetInput from the input file's charset or the workspace encoding, and read
	 * back by setNlsParameters when the profile is updated.
	 */
	private String _sourceEncoding = "";//$NON-NLS-1$
	/**
	 * Filled from LocalCcsidTable in doSetInput; 0 means the encoding has no entry, and
	 * setNlsParameters then issues "set sourceCcsid" with no value.
	 */
	private int    _sourceCcsid    = 0;
	
	// Document listener to highlight lines with seqnums
	private SeqnumDocumentListener fSeqnumDocumentListener = null;
	
	/**
	 * Preference store associated with the tool
	 */
	protected IPreferenceStore _prefStore = SystemzLpexPlugin.getDefault().getPreferenceStore();
	
	/**
	 * List of contributors
	 */
	protected Vector<Object> _editorContributors = null;
	/**
	 * Debug menu contributor
	 */
	protected ISystemzLpexDebugMenuContributor _debugMenuContributor = null;
	/**
	 * Content assistant for this editor
	 */
	protected ContentAssistant _contentAssistant = null;
	
	/**
	 * Logging mechanism
	 */
	private SystemzLpexPlugin _logger = null;
	/**
	 * Name of this class for logging
	 */
	private static String  _className;
	
	/**
	 * Constructor for SystemzLpex
	 * Sets the editor context menu id and lets the contributors initialize
	 * the editor.
	 */
	public SystemzLpex() {
		
		super();
		// The static name is reassigned by every new editor and is used only as the tag in the
		// enter/exit log calls.
		_className = SystemzLpex.class.getSimpleName();

		_logger = SystemzLpexPlugin.getDefault();
		_logger.writeMsg(Level.SEVERE, "[INFO] **SystemzLpex editor invoked **");//$NON-NLS-1$
		
		_logger.logEnter(_className,"SystemzLpex");
		
		// Context menu id under which other plug-ins can contribute to this editor's text menu.
		setEditorContextMenuId("com.ibm.ftt.lpex.systemz.SystemzLpex.EditorContext"); //$NON-NLS-1$

		
		// The first call loads and caches the contributors, so each one gets initializeEditor
		// while the editor is still being constructed, before the workbench calls init with a site
		// and input.
		Vector contributors = getEditorContributors();
		for (int i = 0; i < contributors.size(); i++) {
			((ISystemzLpexContributor)contributors.elementAt(i)).initializeEditor(this);
		}
		_logger.logExit(_className,"SystemzLpex");
	}
	
	public void init(IEditorSite site, IEditorInput input) throws PartInitException{
		super.init(site, input);
		
	}
	
	/**
	 * @return The IFileResource that is associated with this document
	 */
	public IAdaptable getFileResource()  {
	    // Returns null for editors without a file; otherwise the contributors are asked to map the
	    // local file to a resource of their own.
	    IFile file = getFile();
	    if (file == null) {
	        return null;
	    }
	    else {
	        return getFileResource(file);
	    }
	}   
	
	/**
	 * Asks each contributor in turn and returns the first non-null result that is not an IFile, so
	 * a contributor that echoes back a workspace file does not end the search.
	 */
	private IAdaptable getFileResource(IFile file ){
	    _logger.logEnter(_className,"getFileResource");
	    
	    if (file != null) {
	        IAdaptable fileResource = null;

    	    Vector contributors = getEditorContributors();
    	    int i=0;
    	    while(i<contributors.size()) {
                fileResource = ((ISystemzLpexContributor)contributors.elementAt(i)).getFileResource(file);
                if (fileResource != null && !(fileResource instanceof IFile) ) {
                    SystemzLpexPlugin.getDefault().logExit(_className,"getFileResource");
                    return fileResource;
                }
                ++i;
    	    }
	    }
        SystemzLpexPlugin.getDefault().logExit(_className,"getFileResource");
	    // Reached when no contributor supplies a non-IFile resource, so the caller gets the
	    // workspace file itself; doSetInput relies on this to tell local files from cached remote
	    // ones.
	    return file;	    	    
	}

	/**
	 * Hook for contributions to add actions to the menu bar and toolbar
	 */
    protected void createActions() {
    	super.createActions();
    	// Assumes an active view exists when actions are created, because the parser is taken from
    	// it directly.
    	LpexParser parser = getActiveLpexView().parser();
    	// Debug actions are language specific, and the language is only available from an
    	// LpexCommonParser, so other parsers get no debug actions.
    	if ((parser instanceof LpexCommonParser) == true)
    	{
    		String language = ((LpexCommonParser) parser).getLanguage();
    		// create the actions for the debug menu
    		ISystemzLpexDebugMenuContributor debugContributor = getDebugMenuContributor(language);
	    	if (debugContributor != null) {
	    		debugContributor.createDebugMenuActions(this);
	    	}
    	}
    	// Create and add content assist action
    	ContentAssistAction action = new ContentAssistAction(LpexPlugin.getResourceBundle(), 
    														 SystemzLpexResources.CONTENT_ASSIST_PREFIX, 
    														 this);
    	action.setText(SystemzLpexResources.CONTENT_ASSIST_TEXT);
        // Binding to the standard content assist command id lets the workbench key binding for
        // proposals trigger this action.
        action.setActionDefinitionId("org.eclipse.ui.edit.text.contentAssist.proposals"); //$NON-NLS-1$
        // Registers the action under the id the rest of the plug-in uses to look it up.
        setAction(SystemzLpexResources.CONTENT_ASSIST_ACTIONID, action);
    }



	/**
	 * Saves the editor contents, first warning the user about lines that
	 * exceed the save text limit.
	 * @param monitor		monitor
	 */	
    public void doSave(IProgressMonitor monitor) {
    	_logger.logEnter(_className,"doSave");
    	    	
        // Warn the user when lines exceed host limits
    	LpexView lpexView = getActiveLpexView();
        // The vector holds Lpex element numbers (not displayed line numbers), so its first entry
        // can be passed straight to jump below.
        Vector    overflowLines = getOverflowLines(lpexView);
        int overflowLineCount = overflowLines.size();

        if (overflowLineCount > 0){
        	String msg = "";
    		// Picks the singular or plural message text; both receive the count as their only
    		// argument.
    		if (overflowLineCount == 1){
    			msg = NLS.bind(SystemzLpexResources.Dialog_FileTruncationMsg1, new Object[] {Integer.valueOf(overflowLineCount)});
    		} else if (overflowLineCount > 1) {
    			msg = NLS.bind(SystemzLpexResources.Dialog_FileTruncationMsg2, new Object[] {Integer.valueOf(overflowLineCount)});
    		}

    		// The last argument makes button index 1 ("No") the default, so pressing Enter cancels
    		// the save.
    		MessageDialog dialog = new MessageDialog(getActiveLpexView().frame(),
    												SystemzLpexResources.Dialog_FileTruncationTitle,
    												null,
    												msg, MessageDialog.QUESTION, new String[] {IDialogConstants.YES_LABEL,
    													IDialogConstants.NO_LABEL}, 1);
    		// Any result other than index 0 ("Yes") cancels: the cursor moves to column 1 of the
    		// first overflowing element and the view is scrolled to show it.
    		if (dialog.open() != 0) {
    			// get the first line of the vector
    			int elem =((Integer) overflowLines.elementAt(0)).intValue();

    			lpexView.jump(elem, 1);
    			// show big
    			lpexView.doCommand("screenShow view");
    			// Marking the monitor canceled tells the caller the save did not happen, since
    			// super.doSave is never reached.
    			monitor.setCanceled(true);
    			return;
    		}
    	}
        
	
        Vector contributors = getEditorContributors();
        for (int i = 0; i < contributors.size(); i++) {
			// Each contributor's pre-save hook runs inside its own try, so one failing contributor
			// is logged and the rest, and the save itself, still run.
			_logger.logContributorEnter(_className,"doSave",contributors.elementAt(i), "performPreSaveProcessing");
            // Make sure that contributions do not interfere with doSave()
            try {
            	((ISystemzLpexContributor)contributors.elementAt(i)).performPreSaveProcessing();
            }catch (Exception e){
            	SystemzLpexPlugin.getDefault().writeMsg(Level.SEVERE, "Caught exception in performPreSaveProcessing, save operation continues: " + e);
            	e.printStackTrace();
            }
			_logger.logContributorExit(_className,"doSave",contributors.elementAt(i), "performPreSaveProcessing");
        }

        // The superclass performs the actual write through the document provider.
        super.doSave(monitor);
        
        // When the view maintains bidi marks, the saved file is flagged as smart-logical again so
        // setNlsParameters turns the marks back on next time it is opened.
        if (getActiveLpexView().queryOn("maintainBidiMarks")) { //$NON-NLS-1$
			CommonBidiTools.setSmartLogical(getFile()); 
		}  
        
        // The dirty flag is read from the file's properties after the save; if it is still set an
        // autosave runs, and the autosave backup is deleted in either case.
        SystemIFileProperties properties = new SystemIFileProperties(this.getFile());
		boolean isDirty = properties.getDirty();
		if (isDirty) {
			AutosaveController.getInstance().autosave(this);
		}
		AutosaveController.getInstance().deleteBackup(this);
 	        
        _logger.logExit(_className,"doSave");
    }

    public void doSaveAs(){
    	_logger.logEnter(_className,"doSaveAs");
        // With no underlying file Save As does nothing apart from logging.
        if (getFile() != null) {
        
        	// Warn the user when lines exceed host limits
        	LpexView lpexView = getActiveLpexView();
            Vector    overflowLines = getOverflowLines(lpexView);
            int overflowLineCount = overflowLines.size();

            // Same overflow check as doSave, except that cancelling simply returns because there
            // is no monitor to mark.
            if (overflowLineCount > 0){
            	String msg = "";
        		if (overflowLineCount == 1){
        			msg = NLS.bind(SystemzLpexResources.Dialog_FileTruncationMsg1, new Object[] {Integer.valueOf(overflowLineCount)});
        		} else if (overflowLineCount > 1) {
        			msg = NLS.bind(SystemzLpexResources.Dialog_FileTruncationMsg2, new Object[] {Integer.valueOf(overflowLineCount)});
        		}

        		MessageDialog dialog = new MessageDialog(getActiveLpexView().frame(),
        												SystemzLpexResources.Dialog_FileTruncationTitle,
        												null,
        												msg, MessageDialog.QUESTION, new String[] {IDialogConstants.YES_LABEL,
        													IDialogConstants.NO_LABEL}, 1);
        		if (dialog.open() != 0) {
        			// get the first line of the vector
        			int elem =((Integer) overflowLines.elementAt(0)).intValue();

        			lpexView.jump(elem, 1);
        			// show big
        			lpexView.doCommand("screenShow view");
        			return;
        		}
        	}
        	
            Vector contributors = 	getEditorContributors();
        	for (int i = 0; i < contributors.size(); i++) {
				_logger.logContributorEnter(_className,"doSaveAs",contributors.elementAt(i), "performPreSaveProcessing");
                // Make sure that contributions do not interfere with doSaveAs()
                try {
                	((ISystemzLpexContributor)contributors.elementAt(i)).performPreSaveProcessing();
                }catch(RuntimeException e) {
            		SystemzLpexPlugin.getDefault().writeMsg(Level.SEVERE, "Caught exception in performPreSaveProcessing, save operation continues: " + e);
            		System.out.println(e);
                }
				_logger.logContributorExit(_className,"doSaveAs",contributors.elementAt(i), "performPreSaveProcessing");
    		}
        	
        	// A handler registered for the file's subsystem takes over Save As completely; without
        	// one the superclass dialog is used.
        	ISystemzLpexSaveAsHandler saveAsHandler = getSaveAsHandler(getSubSystem(getFile()));
        	if (saveAsHandler != null) {
        		// The handler runs with a NullProgressMonitor, so it reports no progress and
        		// cannot be canceled from here.
        		saveAsHandler.performSaveAs(new NullProgressMonitor(), this);
        	} else {
        		super.doSaveAs();
        	}        	
            if (this.getActiveLpexView().queryOn("maintainBidiMarks")) { //$NON-NLS-1$
    			CommonBidiTools.setSmartLogical(getFile());    			
    		}          
    	   }    
    	_logger.logExit(_className,"doSaveAs");
    } 
    
	/**
	 * Return a save as handler for the given subsystem
	 * @param subsystem The subsystem of the file to be saved as
	 * 
	 * @return SystemzLpexSaveAsHandler, the save as handler for the given subsystem
	 */
	private ISystemzLpexSaveAsHandler getSaveAsHandler(SubSystem subsystem) {

		// Scans the "saveAsHandler" extension point on every call and instantiates each
		// candidate's class before comparing its subsystem; the first match is returned and null
		// means no match or no subsystem.
		if (subsystem != null) {
			IExtensionRegistry registry = Platform.getExtensionRegistry();
	    	IExtensionPoint ep = registry.getExtensionPoint("com.ibm.ftt.lpex.systemz", "saveAsHandler");
	 	   	IExtension[] extensions = ep.getExtensions();
			for(int i = 0; i < extensions.length; i++){
		         IExtension extension = extensions[i];
		         IConfigurationElement[] configElements = extension.getConfigurationElements();
		         for(int j = 0; j < configElements.length; j++){
		             IConfigurationElement element = configElements[j];
					 if(element.getName().equalsIgnoreCase("saveAsHandler")){ //$NON-NLS-1$
				           try {
				        	     Object saveAsHandler = element.createExecutableExtension("class");
				        	     String subsytemName = element.getAttribute("subsystemClass");
				        	     if (saveAsHandler instanceof ISystemzLpexSaveAsHandler
				        	    		 && subsytemName.equals(subsystem.getClass().toString().substring(6))) {
				        	    	return 	(ISystemzLpexSaveAsHandler) saveAsHandler;
				        	     }
				           } catch (CoreException e) {
				        	     // An element whose class cannot be created is printed and
				        	     // skipped, and the scan continues with the next one.
				        	     e.printStackTrace();
				           }
		               }
		         }
			}
		}
		return null;
	}

	/**
	 * Return the subsystem for the given file resource
	 * @param file The file resource to get subsystem
	 * 
	 * @return SubSystem, subsystem for the given file resource 
	 */
	private SubSystem getSubSystem(IFile file) {
		// Each missing piece (file, registry, stored subsystem name) yields null, which
		// getSaveAsHandler treats as "use the default Save As".
		if (file == null) {
			return null;
		}
		SystemRegistry registry = SystemPlugin.getTheSystemRegistry(); 
		if (registry == null) {
			return null;
		}
		
		SystemIFileProperties properties = new SystemIFileProperties(file);
		// The subsystem is found by the name kept in the file's system properties, not from the
		// file's path.
		String strSubSystem = properties.getRemoteFileSubSystem();

		if (strSubSystem == null) {
			return null;
		}	
		
		return registry.getSubSystem(strSubSystem);
	}

	/**
     * @see com.ibm.lpex.alef.LpexAbstractTextEditor#editorContextMenuAboutToShow
     */
    protected void editorContextMenuAboutToShow(IMenuManager menu) {
    	
    	_logger.logEnter(_className,"editorContextMenuAboutToShow");
    	
    	// Superclass entries come first, then debug actions, then each contributor's entries in
    	// registry order.
    	super.editorContextMenuAboutToShow(menu);
    	
    	// Debug actions appear only for file-backed editors, and only if createActions found a
    	// debug contributor for the parser's language.
    	if (getFile() != null)
    	{   
    	   	// Add debug menu actions	    	
			if (_debugMenuContributor != null) {
				_debugMenuContributor.addDebugEditorMenuActionsToContextMenu(menu);
				// The separator is added only together with debug actions, so it divides them from
				// the contributor entries that follow.
				menu.add(new Separator());
			}
    	}
    	
        Vector contributors = getEditorContributors();
        for (int i = 0; i < contributors.size(); i++) {
			_logger.logContributorEnter(_className,"editorContextMenuAboutToShow",contributors.elementAt(i), "editorContextMenuAboutToShow");
			((ISystemzLpexContributor)contributors.elementAt(i)).editorContextMenuAboutToShow(menu);
			_logger.logContributorExit(_className,"editorContextMenuAboutToShow",contributors.elementAt(i), "editorContextMenuAboutToShow");
		}

		_logger.logExit(_className,"editorContextMenuAboutToShow");
    }

    /**
     * @see org.eclipse.ui.texteditor.AbstractTextEditor#rulerContextMenuAboutToShow
     */
    protected void rulerContextMenuAboutToShow(IMenuManager menu) {
    	
    	super.rulerContextMenuAboutToShow(menu);
    	
    	// A negative line means the menu was not opened over a ruler line, so no debug ruler
    	// actions are added.
    	if (getVerticalRuler().getLineOfLastMouseButtonActivity() >= 0)
    	{	// Add debug menu actions
			if (_debugMenuContributor != null) {
				_debugMenuContributor.addDebugEditorRulerActions(menu);
			}
    	}
	}
    
    public Object getAdapter(Class adapterClass) {
    	
		_logger.logEnter(_className,"getAdapter");
    	
		Object adapter = null;
    	
    	Vector contributors = getEditorContributors();
        // The loop stops at the first contributor returning a non-null adapter; later contributors
        // and the superclass are not asked.
        for (int i = 0; adapter == null && i<contributors.size(); i++) {
			_logger.logContributorEnter(_className,"getAdapter",contributors.elementAt(i), "getAdapter");
			adapter = ((ISystemzLpexContributor)contributors.elementAt(i)).getAdapter(adapterClass);
			_logger.logContributorExit(_className,"getAdapter",contributors.elementAt(i), "getAdapter");
		}

        if (adapter == null) {
            // The superclass is consulted only when no contributor supplied an adapter.
            adapter = super.getAdapter(adapterClass);
        }
        
		_logger.logExit(_className,"getAdapter");

        return adapter;
    }

/**
     * Initialize the LpexView.
     */
    public void initializeLpexView(LpexView lpexView) {
    	
    	_logger.logEnter(_className,"initializeLpexView");
    	SystemzLpexPlugin.getDefault().writeMsg(Level.FINE, "SystemzLpex#initializeLpexView() entered for view:" + lpexView);

		super.initializeLpexView(lpexView);
		// Issued as a default command, so it applies to the document's views generally and not
		// only the one being initialized.
		lpexView.doDefaultCommand("set multipleViews on"); 

        Vector contributors = getEditorContributors();
        // Contributors initialize the view after the superclass and after multiple views are
        // enabled, so they see those settings in place.
        for (int i = 0; i < contributors.size(); i++) {
			_logger.logContributorEnter(_className,"initializeLpexView",contributors.elementAt(i), "initializeLpexView");
			((ISystemzLpexContributor)contributors.elementAt(i)).initializeLpexView(lpexView);
			_logger.logContributorExit(_className,"initializeLpexView",contributors.elementAt(i), "initializeLpexView");
		}
        
        SystemzLpexPlugin.getDefault().writeMsg(Level.FINE, "SystemzLpex#initializeLpexView() exiting for view: " + lpexView);
        
        _logger.logExit(_className,"initializeLpexView");
    }
    
	/**
	 * Update the profile for this LpexView.
	 */

	public void updateProfile(LpexView lpexView) {
		
		_logger.logEnter(_className,"updateProfile");
		/*
		 * Set the NLS parameters first because some methods (such as setting sosi
		 * markers) might depend on these values.
		 */
		setNlsParameters(lpexView);

		/*
		 * Dynamically set keyword helps
		 */
		LshSupport lshSupport = new LshSupport(this);
        // Keyword help is recomputed each time the profile is updated, using a new LshSupport
        // bound to this editor.
        setLanguageHelp(lshSupport);
         
        // Keeps track of the number of columns removed from the document
        IDocument doc = getDocument();
        // Stays 0 unless the document is a SystemzLpexDocument, which reports how many columns it
        // removed when loading.
        int columnOffset = 0;
        if(doc instanceof SystemzLpexDocument) {
        	columnOffset = ((SystemzLpexDocument)doc).getNumberOfColumnsRemoved();
        }
        
        // Set the user parameter
        StringBuffer command = new StringBuffer("set "); //$NON-NLS-1$
        command.append("userParameter.document.IbmSystemzLpexColumnsRemoved"); //$NON-NLS-1$
        command.append(" "); //$NON-NLS-1$
        command.append(columnOffset);
        lpexView.doCommand(command.toString());
        
        // set the parser property
        if (lpexView.parser() instanceof LpexCommonParser ){
        	LpexCommonParser commonParser = (LpexCommonParser)lpexView.parser();
        	// The same count is also given to a common parser as a property, and "parse all"
        	// reparses the whole document so the parser applies it at once.
        	commonParser.setProperty("document.IbmSystemzLpexColumnsRemoved",String.valueOf(columnOffset)); //$NON-NLS-1$
        	
			lpexView.doCommand("parse all");
        }
        
        // Add the document listener for highlighting lines with seqnums
        if(fSeqnumDocumentListener == null && columnOffset > 0) {
        	fSeqnumDocumentListener = new SeqnumDocumentListener((SystemzLpexDocument)doc);
        	lpexView.addLpexDocumentListener(fSeqnumDocumentListener);
        }
        
        Vector contributors = getEditorContributors();
        for (int i = 0; i < contributors.size(); i++) {
			_logger.logContributorEnter(_className,"updateProfile",contributors.elementAt(i), "updateProfile");
			((ISystemzLpexContributor)contributors.elementAt(i)).updateProfile(lpexView);
			_logger.logContributorExit(_className,"updateProfile",contributors.elementAt(i), "updateProfile");
		}

		_logger.logExit(_className,"updateProfile");
	}
	
	/**
	 * Lets the contributors react to the contents being set, then clears the undo stack.
	 */
	protected void widgetContentsSet(LpexView lpexView) {
		
		_logger.logEnter(_className,"widgetContentsSet");
		
		Vector contributors = getEditorContributors();
        for (int i = 0; i < contributors.size(); i++) {
			_logger.logContributorEnter(_className,"widgetContentsSet",contributors.elementAt(i), "widgetContentsSet");
			((ISystemzLpexContributor)contributors.elementAt(i)).widgetContentsSet(lpexView);
			_logger.logContributorExit(_className,"widgetContentsSet",contributors.elementAt(i), "widgetContentsSet");
		}
		
        // Clearing undo after the contributors have run means neither the loaded text nor their
        // changes to it can be undone.
        lpexView.doDefaultCommand("undo clear");
    	
        _logger.logExit(_className,"widgetContentsSet");
	}
	
    /**
     * Sets Local Edit NLS info in LPEX Doc
     */
    protected void setNlsParameters(LpexView lpexView) {

        // Reads the encoding stored by doSetInput; a null value skips all NLS settings and is only
        // logged.
        String sourceCp = getSourceEncoding();
        String rc;
        boolean bResult;

        // Set the source encoding and ccsid for the doc.
        // Also set showSosi 
        if (sourceCp != null) {
        	
        	SystemzLpexPlugin.getDefault().writeMsg(Level.FINER, "SystemzLpex - set sourceEncoding: " + sourceCp);
        	
            rc = "sourceEncoding " + sourceCp; //$NON-NLS-1$
            // A failed "set sourceEncoding" is only logged, and the remaining settings are still
            // applied.
            bResult = lpexView.doDefaultCommand("set " + rc); //$NON-NLS-1$
            
            if (!bResult) {
            	// something is wrong -> for instance this encoding is unknown in LPEX
            	
            	SystemzLpexPlugin.getDefault().writeMsg(Level.SEVERE, "SystemzLpex - set sourceEncoding failed: " + sourceCp);
            	
            }
            
            int sourceCpCcsid = getSourceCcsid();
            
            // For example "Cp1255" maps to 424 and issues "set sourceCcsid 424"; an encoding not
            // in the table gives 0 and issues "set sourceCcsid" with no value.
            if (sourceCpCcsid > 0)
                rc = "sourceCcsid " + getSourceCcsid(); //$NON-NLS-1$
            else
                rc = "sourceCcsid"; //$NON-NLS-1$
            bResult = lpexView.doDefaultCommand("set " + rc); //$NON-NLS-1$
            
            rc = "useSourceColumns on"; //$NON-NLS-1$
            // Turns on useSourceColumns for every document that has a source encoding.
            lpexView.doDefaultCommand("set " + rc); //$NON-NLS-1$
            
            // Bidi marks are kept, both as a parser property and as a view setting, only for files
            // flagged smart-logical; doSave checks this view setting after saving.
            if (getFile() != null && CommonBidiTools.isSmartLogical(getFile()))
            {
     	        bResult = lpexView.doDefaultCommand("set parserProperty.document.maintainBidiMarks on"); //$NON-NLS-1$
     	        SystemzLpexPlugin.getDefault().writeMsg(Level.FINER, "SystemzLpex - set parserProperty.document.maintainBidiMarks on");
     	        
     	        bResult = lpexView.doDefaultCommand("set maintainBidiMarks on"); //$NON-NLS-1$
            }
           
            // Check if SOSI is supported and enabled
            LpexNls nls = lpexView.nls();
            
            if (nls.isSourceSosi())
            {
                // The custom shift characters are set only when each takes exactly one unit in the
                // source encoding; otherwise Lpex's own shift characters stay and showSosi is
                // still turned on.
                if ((nls.sourceLength(SOSI_SYMBOLS.cSO) == 1) &&
                    (nls.sourceLength(SOSI_SYMBOLS.cSI) == 1))
                {
                    lpexView.doDefaultCommand("set shiftOutCharacter " +
                                               SOSI_SYMBOLS.sSO);
                    lpexView.doDefaultCommand("set shiftInCharacter " +
                                               SOSI_SYMBOLS.sSI);
                }
                lpexView.doDefaultCommand("set showSosi on");
            } else
            {
                // Without source SOSI support, showSosi and both shift characters are issued with
                // no value.
                lpexView.doDefaultCommand("set showSosi");
                lpexView.doDefaultCommand("set shiftOutCharacter");
                lpexView.doDefaultCommand("set shiftInCharacter");
            }      
        } else {
        	SystemzLpexPlugin.getDefault().writeMsg(Level.SEVERE, "SystemzLpex - unexpected condition: sourceEncoding not set");
        	
        }
    }
	
    protected void doSetInput(IEditorInput input) throws CoreException {
    	
    	_logger.logEnter(_className,"doSetInput");
    	
        Vector contributors;
        IEditorInput adaptedInput = input;
    	
        // Only workspace-file inputs are checked for a remote resource; any other input is passed
        // on unchanged.
        if (adaptedInput instanceof IFileEditorInput) {
            IFile file = ((IFileEditorInput)adaptedInput).getFile();
            SystemzLpexPlugin.getDefault().writeMsg(Level.SEVERE, "[INFO] **SystemzLpex IFile: " + file.toString());//$NON-NLS-1$
            
            /*
		     * Check if the local file is a client side cache of a remote file
		     */
            IAdaptable remoteFile = getFileResource(file);
            // A non-IFile resource from the contributors marks the local file as a cached copy of
            // a remote file, and the input is wrapped in NonpersistableFileEditorInput.
            if (remoteFile != null && !(remoteFile instanceof IFile) ) {
        	    SystemzLpexPlugin.getDefault().writeMsg(Level.SEVERE, "[INFO] **SystemzLpex remote resource: " + remoteFile.toString());//$NON-NLS-1$
        	    adaptedInput = new NonpersistableFileEditorInput(file);
        	
            }
        } else {
        	SystemzLpexPlugin.getDefault().writeMsg(Level.SEVERE, "[INFO] **SystemzLpex edit input not IFileEditorInput");
        }
        
	    // An existing SystemzLpex configuration is re-pointed at the new input; any other
	    // configuration is replaced by a new one for this input.
	    SourceViewerConfiguration config = getSourceViewerConfiguration();
		_logger.logContributorEnter(_className,"doSetInput", config, "setInput");

		if (config instanceof SystemzLpexSourceViewerConfiguration) {
            ((SystemzLpexSourceViewerConfiguration)config).setInput(adaptedInput);
        } else {
            setSourceViewerConfiguration(new SystemzLpexSourceViewerConfiguration(this , adaptedInput));
        }

        _logger.logContributorExit(_className, "doSetInput", config, "setInput");

	    /*
         * The character set and ccsid are computed as soon as the input is known.
         * They are used by the local NLS parameters.
         */
        IFile file = null;
        String encoding = null;
        // The encoding comes from the file's charset only when the adapted input is a
        // FileEditorInput; every other input uses the workspace default encoding.
        if(adaptedInput instanceof FileEditorInput) {
        	file = ((FileEditorInput)adaptedInput).getFile();
        	encoding = file.getCharset();
        	// Any charset whose name starts with "UTF" is replaced by the JVM's file.encoding
        	// property.
        	if(encoding.startsWith("UTF"))
        		encoding = System.getProperty("file.encoding");
        } else {
            encoding = ResourcesPlugin.getEncoding();
        }
        setSourceEncoding(encoding);
        // The CCSID is derived from the final encoding, e.g. "ISO8859-6" gives 420 and an unlisted
        // name gives 0.
        int sourceCcsid = LocalCcsidTable.getsourceCcsid(encoding);
        setSourceCcsid(sourceCcsid);
        
        // Encoding and CCSID are stored before super.doSetInput, and contributors see the adapted
        // input both before and after the superclass loads it.
        contributors = getEditorContributors();
        for (int i = 0; i < contributors.size(); i++) {
			_logger.logContributorEnter(_className,"doSetInput",contributors.elementAt(i), "doPreSetInput");
            ((ISystemzLpexContributor)contributors.elementAt(i)).doPreSetInput(adaptedInput);
			_logger.logContributorExit(_className,"doSetInput",contributors.elementAt(i), "doPreSetInput");
        }
        
        super.doSetInput(adaptedInput);
        
        contributors = getEditorContributors();
        for (int i = 0; i < contributors.size(); i++) {
			_logger.logContributorEnter(_className,"doSetInput",contributors.elementAt(i), "doPostSetInput");
            ((ISystemzLpexContributor)contributors.elementAt(i)).doPostSetInput(adaptedInput);
			_logger.logContributorExit(_className,"doSetInput",contributors.elementAt(i), "doPostSetInput");
        }
        
        _logger.logExit(_className,"doSetInput");
    }
    
    // Handles autosave backups and lets the contributors create their controls
    public void createPartControl(Composite parent)
    {
		_logger.logEnter(_className,"createPartControl");
		
		// No autosave handling when there is no underlying file
		if (getFile() == null) 
		{
			// Without an underlying file there is no dirty-property reset and no autosave
			// handling; only the superclass and the contributors build controls.
			super.createPartControl(parent);
		} else {
			SystemIFileProperties properties = new SystemIFileProperties(this.getFile());
			// The dirty property is cleared before the backup check, so it is set only by the
			// branch below when a restored backup meets a read-only view.
			properties.setDirty(false);
			
			// Runs before super.createPartControl, so restored backup text is already in the
			// document when the view is built over it.
			boolean flagFileDirty = checkForAutosaveBackup(parent.getShell());
			super.createPartControl(parent);
	
			boolean resetDirtyFlag = false;
			if (flagFileDirty) {
				LpexView view =  getActiveLpexView();
				if (view != null) {
					// A read-only view cannot be marked dirty, so the restored state is kept in
					// the file's dirty property instead; an editable view is marked dirty
					// directly.
					if (this.getActiveLpexView().queryOn("readonly")) {
						resetDirtyFlag = true;
					} else {
						view.doCommand("set dirty on");
					}
				}
			}			
			if (resetDirtyFlag) {
				properties.setDirty(true);
			}
			
			// Set up autosave for this element, if it's set in the preferences.
			boolean autosaveSetting = this._prefStore.getBoolean("com.ibm.ftt.lpex.systemz.pref_autosave"); //$NON-NLS-1$
			if (autosaveSetting) 
			{
				// Registration with the autosave controller happens only when the autosave
				// preference is on at the time the part is created.
				AutosaveController.getInstance().addEditor(this);
			}
		}
			
        Vector contributors = getEditorContributors();
        for (int i = 0; i < contributors.size(); i++) {
			_logger.logContributorEnter(_className,"createPartControl",contributors.elementAt(i), "createPartControl");
            ((ISystemzLpexContributor)contributors.elementAt(i)).createPartControl(parent);
			_logger.logContributorExit(_className,"createPartControl",contributors.elementAt(i), "createPartControl");
        }
        
        _logger.logExit(_className,"createPartControl");
    }
    
    /**
     * Returns true only when a backup existed, the user chose to restore it and its text was
     * loaded into the document; any other outcome returns false.
     */
    private boolean checkForAutosaveBackup(Shell shell) {
    	boolean result = false;
    	AutosaveController controller = AutosaveController.getInstance();
    	//Check to see if this editor has a saved backup file
    	IFile file = null;
    	IEditorInput input = getEditorInput();
    	if (input instanceof FileEditorInput) {
    		file = ((FileEditorInput) input).getFile(); 
	    	// Only FileEditorInput inputs are checked; the controller maps the workspace file to
	    	// its backup file on disk.
	    	File backupFile = controller.getBackupFile(file);
	    	if (backupFile.exists()) {
	    		// The prompt includes the backup's last-modified time in the default
	    		// SimpleDateFormat pattern.
	    		String text = NLS.bind(SystemzLpexResources.MSG_AUTOSAVE_EXISTS, 
	    				(new SimpleDateFormat()).format(new Date(backupFile.lastModified())));
	    		
	    		try {
	    			if (MessageDialog.openQuestion(shell, SystemzLpexResources.AUTOSAVE_LABEL, text)) {
	    				//Check for staleness
	    				if (controller.isAutosaveStale(file)) {
	    					// A stale backup is only warned about; the restore still goes ahead
	    					// after the warning.
	    					text = SystemzLpexResources.MSG_AUTOSAVE_CONFLICT + "\n\n" + SystemzLpexResources.MSG_AUTOSAVE_CONFLICT_DETAIL; //$NON-NLS-1$
	    					MessageDialog.openWarning(shell, SystemzLpexResources.AUTOSAVE_LABEL, text);
	    				}
	    				
	    			    //Load the backup file
	    	    		StringBuffer sb = new StringBuffer((int) backupFile.length());
		    		    // Backups are read as UTF-8 regardless of the file's own encoding, in
		    		    // chunks of up to 1000 characters until read returns -1.
		    		    InputStreamReader reader = new InputStreamReader(new BufferedInputStream(new FileInputStream (backupFile)), "UTF-8"); //$NON-NLS-1$
		    			char[] temp = new char[1000];
		    			int read = reader.read(temp);
		    			while (read != -1) {
		    				sb.append(temp, 0, read);
		   	    			read = reader.read(temp);
		    			}
		    			reader.close();
		    			
		    			// Replacing the whole document text makes the restored contents what the
		    			// editor shows.
		    			IDocument document = getDocumentProvider().getDocument(getEditorInput());
	    			    document.set(sb.toString());
	    			    result = true;
	    			}
	    			else {
	    				//Delete backup file
	    				controller.deleteBackup(file);
	    			}
	    		} catch (Exception e) {
	    			// Any failure while asking, reading or loading is logged at FINEST and leaves
	    			// result false.
	    			SystemzLpexPlugin.getDefault().writeMsg(Level.FINEST, "SystemzLpex:  Error updating editor from autosave backup", e); //$NON-NLS-1$
	    		}
	    	}
    	}
    	return result;
    }
    
	/**
	 * List of SystemzLpex contributors to this editor
	 */
    private Vector getEditorContributors()
    {        
        // Loaded once per editor and cached; later registry changes are not seen by an editor that
        // already loaded its contributors.
        if (_editorContributors==null)
        {
	    	IExtensionRegistry registry = Platform.getExtensionRegistry();
	    	IExtensionPoint ep = registry.getExtensionPoint("com.ibm.ftt.lpex.systemz", "editorContributor"); //$NON-NLS-1$
	 	   	IExtension[] extensions = ep.getExtensions();
	           
	        _editorContributors = new Vector<Object>();
	        
			// Contributors are kept in registry order, which is the order every hook in this class
			// calls them.
			for(int i = 0; i < extensions.length; i++){
	             IExtension extension = extensions[i];
	             IConfigurationElement[] configElements = extension.getConfigurationElements();
	
	             for(int j = 0; j < configElements.length; j++){
	                 IConfigurationElement element = configElements[j];
	                 if(element.getName().equalsIgnoreCase("editorContributor")){ //$NON-NLS-1$
		                  try {
		                      Object editorContributor = element.createExecutableExtension("class");
		                      // Each created object is added without a type check; the hooks cast
		                      // it to ISystemzLpexContributor when they call it.
		                      if (editorContributor != null)
		                    	  _editorContributors.add(editorContributor);
		                  } catch (CoreException e) {
		                      // An element whose class cannot be created is printed and skipped,
		                      // so the others still load.
		                      e.printStackTrace();
		                  }
	                }
	            	}
	       	}
        }    
        return _editorContributors;
    }
	
	/**
	 * Get the debug menu contributor associated to this editor's language. That is
	 * contributors can only be registered for a specific language.
	 * @param language The language 
	 */
	private ISystemzLpexDebugMenuContributor getDebugMenuContributor(String language)
	{        
        // Once a contributor is found it is cached and returned for any later language; while none
        // is found the registry is scanned again on each call.
        if (_debugMenuContributor==null)
        {
	    	IExtensionRegistry registry = Platform.getExtensionRegistry();
	    	IExtensionPoint ep = registry.getExtensionPoint("com.ibm.ftt.lpex.systemz", "debugMenuContributor"); //$NON-NLS-1$
	 	   	IExtension[] extensions = ep.getExtensions();

			for(int i = 0; i < extensions.length; i++){
	             IExtension extension = extensions[i];
	             IConfigurationElement[] configElements = extension.getConfigurationElements();

	             for(int j = 0; j < configElements.length; j++){
	                 IConfigurationElement element = configElements[j];
	                 if(element.getName().equalsIgnoreCase("debugMenuContributor")){ //$NON-NLS-1$
		                  try {	                      
		                      // The contributor class is instantiated before its language
		                      // attribute is checked.
		                      Object debugContributor = element.createExecutableExtension("class");	                      		                      
		                      // The contributor must match the language of the editor to be used
		                      String contributorLanguage = element.getAttribute("language");
		                      // Elements without a language attribute are skipped, and the match
		                      // is exact and case-sensitive.
		                      if ((contributorLanguage!=null) && (contributorLanguage.equals(language)))
		                      {		                    	  		                  		
		                    	  _debugMenuContributor = (ISystemzLpexDebugMenuContributor)debugContributor;
		                    	  return _debugMenuContributor;
		                      }
		                  } catch (CoreException e) {		               
		                      e.printStackTrace();
		                  }
	                }
	            	}
	       	}
        }    
        return _debugMenuContributor;
    }
	
	
	/**
	 * @see LpexTextEditor#createViewPreferencePage(LpexView, int)
	 */
	public IPreferencePage createViewPreferencePage(LpexView lpexView, int viewIdentifier) {

		_logger.logEnter(_className,"createViewPreferencePage");
		
		IPreferencePage preferencePage = null;

    	Vector contributors = getEditorContributors();
        // The first contributor returning a page wins; the superclass page is created only if none
        // does.
        for (int i = 0; preferencePage == null && i<contributors.size(); i++) {
			_logger.logContributorEnter(_className,"createViewPreferencePage",contributors.elementAt(i), "createViewPreferencePage");
			preferencePage = ((ISystemzLpexContributor)contributors.elementAt(i)).createViewPreferencePage(lpexView, viewIdentifier);
			_logger.logContributorExit(_className,"createViewPreferencePage",contributors.elementAt(i), "createViewPreferencePage");
		}
        
		if (preferencePage == null){
	    	preferencePage = super.createViewPreferencePage(lpexView, viewIdentifier);    		
		}    

		_logger.logExit(_className,"createViewPreferencePage");
		
		return preferencePage;
	}
	
	public void createViewPreferenceNodes(LpexSourceViewer lpexSourceViewer) {
		
		_logger.logEnter(_className,"createViewPreferenceNodes");
		
    	Vector contributors = getEditorContributors();
        // Unlike the preference page, every contributor may add nodes.
        for (int i = 0; i<contributors.size(); i++) {
			_logger.logContributorEnter(_className,"createViewPreferenceNodes",contributors.elementAt(i), "createViewPreferenceNodes");
			((ISystemzLpexContributor)contributors.elementAt(i)).createViewPreferenceNodes(lpexSourceViewer);
			_logger.logContributorExit(_className,"createViewPreferenceNodes",contributors.elementAt(i), "createViewPreferenceNodes");
		}
    }
	
    protected void setDocumentProvider(IEditorInput input) {	   
		_logger.logEnter(_className,"setDocumentProvider");
    	try {
            // The input argument is used only on the fallback path; normally the SystemzLpex
            // provider is installed for whatever the input is.
            setDocumentProvider(new SystemzLpexDocumentProvider(this));
        } catch (UnsupportedEditorInputException e) {
        	// An UnsupportedEditorInputException is logged and the superclass chooses its default
        	// provider for the input.
        	SystemzLpexPlugin.getDefault().writeMsg(Level.SEVERE, "Could not create SystemzLpexDocumentProvider; using default provider.");
        	super.setDocumentProvider(input);
        }
    }

    /**
     * Implementation of ISystemTextEditor.gotoLine. 
     * This implementation based on Lpex text editor.
     * @param lineNo		The selected line number
     *
     *
     */
	public void gotoLine(int lineNo) {
		
		_logger.logEnter(_className,"gotoLine");
		
		LpexView currentLpexView = getActiveLpexView();
		if (currentLpexView!=null)
		{
			// Moves to the given line, then to column 1, and highlights up to 100 characters from
			// there.
			currentLpexView.doCommand("locate emphasis line " + lineNo); //$NON-NLS-1$
			currentLpexView.doCommand("set position 1"); //$NON-NLS-1$
			// The emphasis is added after the position is set, so the highlight starts at column 1
			// of the line.
			currentLpexView.doCommand("set emphasisLength 100"); //$NON-NLS-1$
			
			// Center the cursor line on the screen
			currentLpexView.triggerAction(currentLpexView.actionId("scrollCenter")); //$NON-NLS-1$
		}

		_logger.logExit(_className,"gotoLine");
	}
	
	/**
     * Implementation of ISystemTextEditor.refresh. 
     * Parse the changes and refresh the document provider
     * @see ISystemTextEditor#refresh
     */
    public void refresh() {

    	_logger.logEnter(_className,"refresh");
    	
    	IDocumentProvider docProvider = getDocumentProvider();
    	LpexView lpexView = getActiveLpexView();
    	
    	// Expects an active view; the document is reparsed and the view text copied into the
    	// provider's document, and then Lpex's change tracking is reset.
    	lpexView.doCommand("parse");
    	    	
    	IEditorInput input = getEditorInput();
    	docProvider.getDocument(input).set(lpexView.text());
    	
    	//Reset LPEX editor style and Undo buffer
    	lpexView.doCommand("undo resetChanges");    	
    	// Bring the element into view, refresh screen
    	lpexView.doCommand("screenShow");
    		
		_logger.logExit(_className,"refresh");
    }
    
    
	/**
	 * Select a range of text and scroll into view.
	 * @param charStart
	 * @param charEnd
	 */
	public void selectText(int charStart, int charEnd)
	{
		
		_logger.logEnter(_className,"selectText");
		
		LpexView view = getActiveLpexView();
		// Both bounds must be valid (start above 0, end after start), otherwise nothing happens;
		// e.g. 10 and 25 highlight 15 characters starting at display position 10.
		if (view != null && charStart > 0 && charEnd > charStart){
			view.doCommand("set displayPosition " + charStart);		//$NON-NLS-1$
			view.doCommand("set emphasisLength " + (charEnd-charStart));		//$NON-NLS-1$
			view.doDefaultCommand("screenShow");	//$NON-NLS-1$
		}

		_logger.logExit(_className,"selectText");
	}
    
	/**
	 * Set the editor in read only mode
	 * @param readOnly	if true, it sets the editor in readonly mode
	 */
	public void setReadOnly(boolean readOnly)
	{
		
		_logger.logEnter(_className,"setReadOnly");

		LpexView view = getActiveLpexView();
		if (view!=null)
		{
			// Only the active view is switched; with no active view the call does nothing.
			view.doCommand("set readonly " + (readOnly?"on":"off")); //$NON-NLS-2$ //$NON-NLS-1$
		}
		
		_logger.logExit(_className,"setReadOnly");
	}

	/**
     * Implementation of ISystemTextEditor.getSystemTextEditor. 
     * This implementation based on Lpex text editor.
	 * @see ISystemTextEditor#getSystemTextEditor()
	 */
	public ISystemTextEditor getSystemTextEditor() {
		return this;
	}
	
	public void setEditorInput(IEditorInput input) {
		setInput(input);
	}
	
	public void updateDirtyIndicator() {
		// syncExec runs on the UI thread and blocks the calling thread until the dirty property
		// change has been fired.
		Display.getDefault().syncExec(new Runnable(){
			public void run() {
				firePropertyChange(PROP_DIRTY);
			}
		});
	}
    
	/**
	 * This method should return the IFile that was used to load this editor, or null if none was used. 
	 * @return IFile of the opened file
	 */
	public IFile getFile(){	
	    IFile file = null;
	    
	    IEditorInput input = getEditorInput();
		// Workspace-file inputs give their file directly; any other input is asked for an IFile
		// adapter, and the result is null when it has none.
		if (input instanceof IFileEditorInput){
	        file = ((IFileEditorInput)input).getFile();
		} else {
			if ( input.getAdapter(IFile.class) != null )
				file = (IFile)input.getAdapter(IFile.class);				
		}
	    
	    return file;
	}
	
	public void setContentAssistant(ContentAssistant ca){	
	    _contentAssistant = ca;
	}

	public ContentAssistant getContentAssistant(){
	    return _contentAssistant;
	}
	
	public IResource getEditorInputResource() {
	   	return getInputResource();
	}
	
	/**
	 * @return	returns true if Saved As operation is allowed for this editor.
	 */
	public boolean isSaveAsAllowed()
	{
		// Read-only state is taken from the first view, so Save As is refused whenever that view
		// is read-only.
		return !this.getFirstLpexView().queryOn("readonly");
	}
	
	/**
	 * Disposes the contributors and removes the seqnum document listener.
	 */
	public void dispose() 
	{        		
		_logger.logEnter(_className,"dispose");
		
        // Dispose of contributor(s)
		Vector contributors = getEditorContributors();
        // Contributors are disposed first, while the view still exists, then the seqnum listener
        // is removed, then the superclass disposes the editor.
        for (int i = 0; i < contributors.size(); i++) {
			_logger.logContributorEnter(_className,"dispose",contributors.elementAt(i), "dispose");
			((ISystemzLpexContributor)contributors.elementAt(i)).dispose();  
			_logger.logContributorExit(_className,"dispose",contributors.elementAt(i), "dispose");
   		}
        
        // Remove document listener
		if(fSeqnumDocumentListener != null && getFirstLpexView() != null) {
			// The listener is removed from the first view, which needs that view to still exist at
			// this point.
			getFirstLpexView().removeLpexDocumentListener(fSeqnumDocumentListener);
		}
		fSeqnumDocumentListener = null;
		
		_logger.logExit(_className,"dispose");
		
		super.dispose();
	} 
		
	/**
	 * Returns source encoding
	 * 
	 * @return Source encoding
	 */
	public String getSourceEncoding() {
	    return _sourceEncoding;
	}
	
	/**
	 * Sets source encoding  
	 * @param encoding Source encoding
	 */
	public void setSourceEncoding(String encoding) {
	    _sourceEncoding = encoding;
	}
	
	/**
	 * Gets source ccsid
	 * @return Ccsid
	 */
	public int getSourceCcsid() {
	    return _sourceCcsid;
	}
	
	/**
	 * Sets source ccsid
	 * @param ccsid Ccsid
	 */
	public void setSourceCcsid(int ccsid) {
	    _sourceCcsid = ccsid;
	}
	
	/**
	 * Maps a source encoding name to a CCSID for setNlsParameters; names outside the table map to
	 * 0.
	 */
	protected static class LocalCcsidTable {
		private static Hashtable fCcsidTable = null;
		
		private static Hashtable getTable() {
			// Built lazily on first lookup and shared by all editors; the six entries map to one
			// of two values.
			if (fCcsidTable == null) {
				fCcsidTable = new Hashtable();
				fCcsidTable.put("Cp1255" , new Integer(424) ); // for cp 12xx we must use 424 or 420
				fCcsidTable.put("IBM-1255" , new Integer(424)); 
				fCcsidTable.put("ISO8859-8" , new Integer(424));
				fCcsidTable.put("Cp1256" , new Integer(420)); 
				fCcsidTable.put("IBM-1256" , new Integer(420)); 
				fCcsidTable.put("ISO8859-6" , new Integer(420));
			} 
			return fCcsidTable;
		}

		/**
		 * Lookup is by exact name, e.g. "IBM-1256" gives 420 while a name with different case
		 * gives 0.
		 */
		public static int getsourceCcsid(String sourceCp) {
			Integer cp = (Integer) getTable().get(sourceCp);
			if (cp != null) {
				return cp.intValue();
			} else {
				return 0;
			}
		}
			
	} // end of inner class
	    
    /**
     * Determine which lines overflow the host limits
     * Return a vector containing the offending lines.
     */
	  public Vector getOverflowLines(LpexView view) {
		    Vector overflowLines = new Vector();
		    // Determine the file's character limit
		    int textLimit = view.queryInt("current.save.textLimit");
		    boolean trim = view.queryOn("current.save.trim");
		    if (textLimit != 0) {
		    
		      // Lpex elements are numbered from 1, so the loop covers 1 through elements
		      // inclusive.
		      int elements = view.elements();
		      
		        for (int element = 1; element <= elements; element++) {
		          // Skip show lines
		          if (view.show(element) != true) {
		            // Show lines are skipped; for the others the length is measured as it would be
		            // saved, trimmed if the save trims trailing blanks.
		            int saveLength = getLineLength(view, element, trim);
		            if (saveLength > textLimit){
		            	SystemzLpexPlugin.getDefault().writeMsg(Level.FINE, "SystemzLpex#getOverflowLines - Line " + view.lineOfElement(element) + " exceeds save.textLimit (" + textLimit + ").");
		            	// The element number is stored, not the line number shown in the log
		            	// message, because doSave and doSaveAs pass it to jump.
		            	overflowLines.add(Integer.valueOf(element));
		            }
		          }
		        }
		        SystemzLpexPlugin.getDefault().writeMsg(Level.FINE, "SystemzLpex#getOverflowLines - No lines exceed save.textLimit (" + textLimit + ").");
		    }else
		    {
		    	SystemzLpexPlugin.getDefault().writeMsg(Level.FINE, "SystemzLpex#getOverflowLines - No save.textLimit in effect.");
		    }
		    return overflowLines;
		  }
		  
	
		
		/**
		 * With trim on, trailing blanks do not count, e.g. "ABC" followed by 5 spaces measures 3
		 * instead of 8; only the space character is trimmed, not tabs.
		 */
		public int getLineLength(LpexView view, int element, boolean trim) {
			String currentElementText = view.elementFullText(element);
			int saveLength = currentElementText.length();
			// The loop walks back from the last character and stops at the first non-space, so a
			// line of only spaces measures 0.
			if (trim & saveLength > 0) {
				String text = currentElementText;
				for(int i=saveLength-1; i >= 0; --i) {
					if (text.charAt(i) == ' ') --saveLength;
					else break;
				}
			}
			return saveLength;
		}
		
		public IDocument getDocument(){
			// Goes through the document provider for the current input, so the result depends on
			// which provider setDocumentProvider installed.
			return getDocumentProvider().getDocument(getEditorInput());
		}
	 
		
		@Override
		protected boolean isPrefQuickDiffAlwaysOn() {
			IDocument idoc = getDocumentProvider().getDocument(getEditorInput());
			if (idoc instanceof SystemzLpexDocument) {
				SystemzLpexDocument doc = (SystemzLpexDocument) idoc;
				// When loading changed the contents (COBOL or standard sequence numbers found, or
				// SOSI removed), quick diff is not forced on; otherwise the superclass preference
				// decides.
				boolean contentsModified = doc.isCobSeqnumsFound() || doc.isStdSeqnumsFound() || doc.isSosiRemoved(); 
				if (contentsModified) {
					// Quick diff is not always on when the document contents were modified
					return false;
				}
			}
			return super.isPrefQuickDiffAlwaysOn();
		}

		/**
		 * Create an "empty" navigation location.
		 * 
		 * @return the navigation location
		 */
		public INavigationLocation createEmptyNavigationLocation()
		{
			// Passing false creates a location that records no selection, for the navigation
			// history's empty entry.
			return new TextSelectionNavigationLocation(this, false);
		}
		
		/**
		 * Create an navigation location.
		 * 
		 * @return the navigation location
		 */
		public INavigationLocation createNavigationLocation()
		{
			// Passing true records the current text selection as the navigation location.
			return new TextSelectionNavigationLocation(this, true);
		}
}
