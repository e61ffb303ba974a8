/*
 * Eclipse text editor built on LPEX that hands most of its lifecycle to a list of pluggable editor
 * contributors, loaded once from the editorContributor extension point and stored in
 * _editorContributors. Each lifecycle override (construction, input setting, part creation,
 * profile update, menus, save, revert, dispose) runs the base editor step and loops over the
 * contributors, logging and skipping any that throw. Saving adds checks for lines over the save
 * length limit, waits for remote uploads, and drives autosave backups. Profile updates also push
 * the source encoding, CCSID, shift-out/shift-in display, BIDI marks, command contributions and
 * command-line content assist into each LpexView. The expected order is doSetInput, which records
 * the encoding and CCSID, then updateProfile, which applies them through setNlsParameters.
 */
package com.ibm.ftt.lpex.systemz;

import com.ibm.etools.rdz.license.RDzLicenseRequest;
import com.ibm.ftt.bidi.extensions.Activator;
import com.ibm.ftt.bidi.extensions.IBIDIHandler;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.extensionpoints.IAutoSaveController;
import com.ibm.ftt.core.extensionpoints.ISystemTextEditorContentPropertyContributor;
import com.ibm.ftt.lpex.document.SeqnumDocumentListener;
import com.ibm.ftt.lpex.document.SystemzLpexDocument;
import com.ibm.ftt.lpex.document.SystemzLpexDocumentProvider;
import com.ibm.ftt.lpex.document.UnsupportedEditorInputException;
import com.ibm.ftt.lpex.systemz.actions.LpexCustomOpenWithMenu;
import com.ibm.ftt.lpex.systemz.api.ISystemzLpex;
import com.ibm.ftt.lpex.systemz.commandassist.CommandLineAssistProvider;
import com.ibm.ftt.lpex.systemz.commands.ISystemzLpexCommandContributor;
import com.ibm.ftt.lpex.systemz.utils.SystemzLpexUtils;
import com.ibm.lpex.alef.LpexAnnotationRulerColumn;
import com.ibm.lpex.alef.LpexPlugin;
import com.ibm.lpex.alef.LpexSourceViewer;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.alef.LpexTextSelectionNavigationLocation;
import com.ibm.lpex.alef.contentassist.ContentAssistant;
import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexNls;
import com.ibm.lpex.core.LpexParser;
import com.ibm.lpex.core.LpexView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.core.runtime.content.IContentTypeManager;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.CompositeRuler;
import org.eclipse.jface.text.source.IVerticalRulerColumn;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.SystemResourceManager;
import org.eclipse.rse.core.events.ISystemResourceChangeEvent;
import org.eclipse.rse.core.events.ISystemResourceChangeListener;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.files.ui.resources.ISystemTextEditor;
import org.eclipse.rse.files.ui.resources.SystemEditableRemoteFile;
import org.eclipse.rse.internal.core.model.SystemRegistry;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.INavigationLocation;
import org.eclipse.ui.INavigationLocationProvider;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.ContentAssistAction;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditorActionDefinitionIds;
import org.eclipse.ui.texteditor.TextSelectionNavigationLocation;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

/**
 * LPEX-based text editor. Delegates host-specific processing to editor
 * contributors.
 */

public class SystemzLpex extends LpexTextEditor implements ISystemTextEditor, ISystemzLpex, INavigationLocationProvider {

  public static final String	COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /* Editor preference pages that are relevant to System z. */
  public static final String[]	EDITOR_PREF_PAGES = new String[] {
         "com.ibm.ftt.lpex.systemz.SystemzLpexPreferencePage",
         "com.ibm.ftt.lpex.systemz.AutosavePreferencePage",
         "com.ibm.ftt.language.cobol.preferences.CobolParserPreferencePage",
         "com.ibm.ftt.lpex.mvs.preferences.ControlsPreferencePage",
         "com.ibm.ftt.lpex.mvs.preferences.FindTextPreferencePage",
         "com.ibm.ftt.language.jcl.preferences.JclParserPreferencePage",
         "com.ibm.ftt.language.pli.preferences.PliParserPreferencePage",
         "com.ibm.ftt.lpex.mvs.preferences.SeqNumPreferencePage",
         "com.ibm.systemz.cobol.editor.lpex.ftt.preprocessor.preferencepage",
         "com.ibm.systemz.pli.editor.lpex.preprocessor.preferencepage",
         "com.ibm.ftt.lpex.mvs.preferences.SavePreferencePage"               
  };

  /**
   * Read during createPartControl to decide whether the editor registers with the autosave
   * controller.
   */
  protected IPreferenceStore   _prefStore = 
    SystemzLpexPlugin.getDefault().getPreferenceStore();

  /**
   * Filled lazily by getEditorContributors and then reused by every lifecycle method, so all of
   * them see the same instances in the same order.
   */
  protected Vector<Object>        _editorContributors = null;
  /**
   * Cached by getDebugMenuContributor from createActions; stays null when no contributor matches
   * the view's language, and the menu hooks then add no debug entries.
   */
  protected ISystemzLpexDebugMenuContributor	_debugMenuContributor = null;
  
  /**
   * Held only for callers of the getter and setter; no method in this class reads it.
   */
  protected ContentAssistant	_contentAssistant = null;

  
  /**
   * The string and char forms of each symbol name the same code point: the strings are passed to
   * LPEX set commands, and the chars are used to ask LPEX how many source bytes the symbol takes.
   */
  private static class SOSI_SYMBOLS {
	  // Characters used to display the shift-in and shift-out positions in the source.
	  static final String sSI = "0x00ab";
	  static final char cSI = 0xab;
	  static final String sSO = "0x00bb";
	  static final char cSO = 0xbb;
  }
  
  /**
   * Set by doSetInput before the document is created and read by setNlsParameters during
   * updateProfile.
   */
  private String					_sourceEncoding = "";
  /**
   * Zero means the source encoding has no entry in LocalCcsidTable; setNlsParameters then resets
   * sourceCcsid instead of setting a value.
   */
  private int							_sourceCcsid = 0;
  /**
   * Created at most once, in updateProfile, when columns were removed from the document, and
   * detached from the first view in dispose.
   */
  private SeqnumDocumentListener	fSeqnumDocumentListener = null;
  
  /**
   * Null until getBIDIHandler or the BIDI job in setNlsParameters fills it; doSave and doSaveAs
   * read the field directly, so they skip the BIDI step while it is still null.
   */
  private IBIDIHandler  _bidiHandler = null;

  private SystemzLpexPlugin _logger = null;
  /**
   * Static but assigned in every constructor, so it holds the same simple class name for all
   * instances.
   */
  private static String _className;
  
  /**
   * One command-line assist provider per LpexView, created lazily in updateProfile so that split
   * views each get their own provider.
   */
  protected HashMap<LpexView, CommandLineAssistProvider> fCommandLineAssistProviders = null;
  /**
   * Runs as a field initializer, so the properties file is read before the constructor body runs
   * and before any contributor is initialized.
   */
  protected String[] fAdditionalCommands = getAdditionalCommandLineCommands();
  
  private SystemzOutlinePage _outlinePage;
  
  /**
   * Blocks on the subsystem's monitor so doSave can tell when that object has been notified,
   * meaning the upload it waits for has ended.
   */
  private class WaitThread extends Thread {
	  /**
	   * Set inside the synchronized block just before wait, so once the caller sees it true, the
	   * thread either holds the monitor or is already waiting on it.
	   */
	  private boolean       ready = false;
	  private boolean       done = false;
	  private ISubSystem subSystem;
	  public WaitThread(ISubSystem subSystem) {
		  this.subSystem = subSystem;
	  }
	  public void run() {
		  // wait needs the monitor; it releases it while waiting and takes it back before done is
		  // set.
		  synchronized(subSystem) {
			  ready = true;
			  try {
				  // Returns only after notify or notifyAll on the subsystem object (for example
				  // the notifyAll in doSave on cancel) or an interrupt; either path then sets
				  // done.
				  subSystem.wait();
			  } catch (InterruptedException e) {
				  // ignore
			  }
			  done = true;
		  }
	  }
	  public boolean isReady() {
		  return ready;
	  }
	  public boolean isDone() {
		  return done;
	  }
  }

  /**
   * Constructor.
   * <p>
   * Activate the SystemZ licensing checking.
   */
  public SystemzLpex() {
  	// The base editor is constructed first, so the license check, logging and contributors below
  	// all run against an existing editor.
  	super();

	// Activate validation
    try {
      // A failed license request is rethrown as an unchecked exception carrying only the status
      // message, so the editor part cannot be created without a license.
      RDzLicenseRequest.getRDzLicense(SystemzLpexPlugin.getDefault(), "com.ibm.ftt.lpex.systemz", "7.3.0", false);
    } catch (CoreException e) 		{
		throw new RuntimeException(e.getStatus().getMessage());
    }

    _className = SystemzLpex.class.getSimpleName();
    _logger = SystemzLpexPlugin.getDefault();
  	Trace.trace(this, SystemzLpexPlugin.TRACE_ID, 0, "[INFO] **SystemzLpex editor invoked **"); //$NON-NLS-1$
	// The log enter/exit pairs in this class use _className, so it must be assigned before the
	// first logging call.
	_logger.logEnter(_className, "SystemzLpex");
	
	// Add the contributor to the SystemzLpex context menu
	setEditorContextMenuId("com.ibm.ftt.lpex.systemz.SystemzLpex.EditorContext");

    // Initialize the LPEX Editor contributors
	Vector<Object> contributors = getEditorContributors();
	// The first call to getEditorContributors loads and orders the contributors; each then gets
	// initializeEditor before any input or widgets exist.
	for(int i = 0; i < contributors.size(); i++) 
	{
		try 
		{
			((ISystemzLpexContributor)contributors.elementAt(i)).initializeEditor(this);
		} 
		catch (Exception e) 
		{
			// A failing contributor is logged and skipped so that the others and the editor itself
			// still initialize.
			LogUtil.log(IStatus.ERROR,"An ISystemzLpexContributor exception was caught: "+e,"com.ibm.ftt.lpex.systemz");
			e.printStackTrace();
		}
	}
	_logger.logExit(_className, "SystemzLpex");
  }
  
  /**
   * Lazy lookup; it can still return null when the BIDI bundle has not yet provided a handler,
   * which is why the job in setNlsParameters polls it.
   */
  private IBIDIHandler getBIDIHandler() {
	  if (_bidiHandler == null) {
		  _bidiHandler = Activator.getBIDIHandler();
	  }
	  return _bidiHandler;
  }

  /**
   * Initialize the editor.
   * @see org.eclipse.ui.IEditorPart#init(org.eclipse.ui.IEditorSite, org.eclipse.ui.IEditorInput)
   */
  public void init(IEditorSite site, IEditorInput input) throws PartInitException {
    super.init(site, input);
  }

  /*
   * ISystemTextEditor interface.
   */

  public IAdaptable getFileResource() {
    // Inputs without an IFile (see getFile) give null, so callers must handle a missing resource.
    IFile file = getFile();
    if(file == null)
    	return null;
    return getFileResource(file);
  }
  
  /*
   * Ask the contributors for a remote resource behind the file; the file
   * itself is returned if none provides one.
   */
  private IAdaptable getFileResource(IFile file) {
    // Contributors are asked in list order, and the first one that returns a resource other than
    // an IFile wins. A contributor returning the IFile itself does not stop the search, and if
    // none answers, the local file is returned.
    _logger.logEnter(_className, "getFileResource");
    if (file != null) 	{
	    IAdaptable rfile = null;
	    
	    Vector<?> contributors = getEditorContributors();
	    for(int i = 0; i < contributors.size(); i++) {
	    	try {
	    		rfile = ((ISystemzLpexContributor)contributors.elementAt(i)).getFileResource(file);
	    		if ((rfile != null) && (!(rfile instanceof IFile))) {
	    			// This early exit writes its log exit line through the plugin singleton; that
	    			// is the same object as _logger.
	    			SystemzLpexPlugin.getDefault().logExit(_className, "getFileResource");
	    			return rfile;
	    		}
	    		
	    	} catch (Exception e) {
	    		LogUtil.log(IStatus.ERROR,"An ISystemzLpexContributor exception was caught: "+e,"com.ibm.ftt.lpex.systemz");
	    		e.printStackTrace();
	    	}
	    }
    }
    _logger.logExit(_className, "getFileResource");
    return file;
  }

  /**
   * Create the editor actions, including the debug menu and content assist
   * actions.
   */
  protected void createActions() {
    // Super must create the standard actions first; the debug and content assist actions below are
    // added to that set.
    super.createActions();
    
    // Create actions for the debug menu
    LpexParser parser = getActiveLpexView().parser();
    if (parser instanceof LpexCommonParser) 	{
      String language = ((LpexCommonParser)parser).getLanguage();
      ISystemzLpexDebugMenuContributor debugContributor = 
        getDebugMenuContributor(language);
      if(debugContributor != null) 	{
        debugContributor.createDebugMenuActions(this);
      }
    }
    
    /*
     * ContentAssist
     */
    ContentAssistAction action= new ContentAssistAction(LpexPlugin.getResourceBundle(), SystemzLpexResources.CONTENT_ASSIST_PREFIX, this); 
	// The action is built from LPEX's resource bundle with this plugin's prefix, then given the
	// standard content assist command id so the workbench key binding triggers it.
	action.setText(SystemzLpexResources.CONTENT_ASSIST_TEXT);
	action.setActionDefinitionId(ITextEditorActionDefinitionIds.CONTENT_ASSIST_PROPOSALS);
	setAction(SystemzLpexResources.CONTENT_ASSIST_ACTIONID, action);
    
  }

  /**
   * Save the contents of the editor.
   * @param monitor The progress monitor to use for the save
   */
  public void doSave(IProgressMonitor monitor) {
	// A view-only file is never saved in place; the request is turned into Save As.
	IFile file = getFile();
    if (SystemzLpexUtils.isViewOnly(file)) {
    	doSaveAs();
    	return;
    }   
    
    _logger.logEnter(_className, "doSave");
    // A storage-only input has no workspace file to write to, so it also goes through Save As.
    if (getFile() == null && getEditorInput() instanceof IStorageEditorInput) {
    	doSaveAs();
    	return;
    }

    LpexView lpexView = getActiveLpexView();
    
    // Warn about lines that would be truncated by the save
    Vector<?> overFlowList = getOverflowLines(lpexView);

    int overFlowListCount = overFlowList.size();
    if( overFlowListCount > 0){
	
		String msg = ""; //$NON-NLS-1$
		if (overFlowListCount == 1)
		{
			msg = NLS.bind(SystemzLpexResources.Dialog_FileTruncationMsg1,
					new Object[] {Integer.valueOf(overFlowListCount)});
		}
		else if (overFlowListCount > 1)
		{
			msg = NLS.bind(SystemzLpexResources.Dialog_FileTruncationMsg2,
					new Object[] {Integer.valueOf(overFlowListCount)});
		}
		// Buttons are Yes (index 0) and No (index 1), and No is the default. open returns the
		// button index, and MessageDialog.OK is 0, so only Yes continues the save.
		MessageDialog dialog = new MessageDialog
		(getActiveLpexView().window().getShell(),
				SystemzLpexResources.Dialog_FileTruncationTitle,
				null,
				msg,
				MessageDialog.QUESTION,
				new String[]{IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL},
				1);
		
		if (dialog.open() != MessageDialog.OK)
		{
			// On No or on closing the dialog, the first overflowing element is shown at column 1
			// and the monitor is cancelled so the caller knows nothing was saved.
			int element = ((Integer)overFlowList.elementAt(0)).intValue();
			lpexView.jump(element,1);
			lpexView.doCommand("screenShow view"); //$NON-NLS-1$
			monitor.setCanceled(true);
			return;
		}
    }
    
    /************************************************************************************
     * Invoke any ISystemzLpexContributors' performPreSaveProcessing() method.
     */
    Vector<?> contributors = getEditorContributors();
    // Pre-save processing runs only after the truncation prompt has passed; any exception is
    // logged and the save still goes on.
    for(int i = 0; i < contributors.size(); i++) {
      _logger.logContributorEnter(_className, "doSave", contributors.elementAt(i), "performPreSaveProcessing");
      try {
        ((ISystemzLpexContributor)contributors.elementAt(i)).performPreSaveProcessing();
      } catch (Exception e) {
        LogUtil.log(IStatus.ERROR,"Caught exception in performPreSaveProcessing, save operation continues: "+e,"com.ibm.ftt.lpex.systemz");
        e.printStackTrace();
      }
      _logger.logContributorExit(_className, "doSave", contributors.elementAt(i), "performPreSaveProcessing");
    }
     
    // Inputs without an IFile take the plain base save, with no upload wait or dirty-property
    // handling.
    if (file == null) {
    	super.doSave(monitor);
    } else {
    	// The remote properties stored on the local file name the subsystem it came from; without
    	// that name, ss stays null and the plain save path is taken.
    	SystemIFileProperties properties = new SystemIFileProperties(file);
    	String subsysName = properties.getRemoteFileSubSystem();
    	ISubSystem ss = null;
    	if(subsysName != null) {
    		ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
    		ss = registry.getSubSystem(subsysName);
    	}
    	// For MVS files in the temp files project, wait until the upload has finished
    	if ((ss != null) && ss.getSubSystemConfiguration().getId().equals("ibm.mvs.files") 
    			&& (file.getProject().getName().equals(SystemResourceManager.getRemoteSystemsTempFilesProject().getName()))) {
    		// The waiter is started before the save so that it is already waiting on the subsystem
    		// object when the upload begins and cannot miss the wake-up.
    		WaitThread waitThread = new WaitThread(ss);
    		waitThread.start();
    		// Need to pause to make sure the WaitThread actually grabs the lock on ss
    		while (!waitThread.isReady()) {
    			try {
    				Thread.sleep(100);
    			} catch (InterruptedException e) {
    				// ignore
    			}
    		}
    		super.doSave(monitor);
    		// need to be able to break out of the loop in case the user cancels the
    		// upload
    		if (monitor != null && monitor.isCanceled()) {
    			// notifyAll needs the subsystem's monitor; it releases the waiter so the loop
    			// below can end after a cancel.
    			synchronized(ss) {
    				ss.notifyAll();
    			}
    		}
    		Display display = Display.getCurrent();
    		// The UI thread keeps dispatching events every 100 ms while waiting, so the workbench
    		// stays responsive. The loop ends when the waiter is done, the subsystem disconnects,
    		// or it reports a connection error.
    		while (ss.isConnected() && ! ss.isConnectionError() && ! waitThread.isDone()) {
    			try {
    				while (display != null && display.readAndDispatch()) {}
    				try {
    					Thread.sleep(100);
    				} catch (InterruptedException e) {
    					// ignore
    				}
    			} catch (SWTException e) {
    				LogUtil.log(IStatus.WARNING,"UI exception during upload. Operation continues.","com.ibm.ftt.lpex.systemz",e);
    				// ignore exception and continue
    			}
    		}
    	} else {
    		super.doSave(monitor);
    	}

    	// The BIDI step runs only when the view keeps BIDI marks and a handler has already been
    	// fetched, so the file's smart-logical marking follows the saved content.
    	if (getActiveLpexView()!= null && getActiveLpexView().queryOn("maintainBidiMarks") && (_bidiHandler != null)){ //$NON-NLS-1$
    		_bidiHandler.setSmartLogical(file);
    	}
    	// Still dirty after the save: the upload did not complete
    	if (properties.getDirty()) {
    		// The unsaved content goes to an autosave backup, and the view is marked dirty again
    		// so the editor still shows unsaved changes.
    		IAutoSaveController autoSaveController = CorePlugin.getAutoSaveController();
    		if (autoSaveController != null) {
    			autoSaveController.autosave(this);
    		}
    		
    		lpexView.doDefaultCommand("set dirty on");
    		// Warn the user if the subsystem gets disconnected
    		final ISubSystem subSystem = ss;
    		// The listener waits for an event of type 140 from this same subsystem. On the first
    		// such event it removes itself, and it warns only if the subsystem is no longer
    		// connected.
    		ISystemResourceChangeListener listener = new ISystemResourceChangeListener() {
				public void systemResourceChanged(ISystemResourceChangeEvent event) {
					switch (event.getType()) {
						case 140:
							if (event.getSource() instanceof ISubSystem && event.getSource() == subSystem) {
								boolean connected = ((ISubSystem)event.getSource()).isConnected();
								RSECorePlugin.getTheSystemRegistry().removeSystemResourceChangeListener(this);
								if (!connected) {
									MessageDialog.openWarning(Display.getDefault().getActiveShell(), SystemzLpexResources.SAVE_FAILED_LABEL, SystemzLpexResources.MSG_SAVE_FAILED);
								}
							}
							break;
						default:
							break;
					}
				}
    		};
    		RSECorePlugin.getTheSystemRegistry().addSystemResourceChangeListener(listener);
    	} else if (CorePlugin.getAutoSaveController() != null) {
    		// The backup is deleted after every save that leaves the file clean.
    		CorePlugin.getAutoSaveController().deleteBackup(this);
    	}
	}
	   
    /************************************************************************************
     * Invoke any ISystemzLpexContributors' performPostSaveProcessing() method.
     */
    
    for(int i = 0; i < contributors.size(); i++) {
      _logger.logContributorEnter(_className, "doSave", contributors.elementAt(i), "performPostSaveProcessing");
      try {
    	  if (contributors.elementAt(i) instanceof ISystemzLpexContributorExtension) {
    		  ((ISystemzLpexContributorExtension)contributors.elementAt(i)).performPostSaveProcessing();
    	  }
      } catch (Exception e) {
        LogUtil.log(IStatus.ERROR,"Caught exception in performPostSaveProcessing: "+e,"com.ibm.ftt.lpex.systemz");
        e.printStackTrace();
      }
      _logger.logContributorExit(_className, "doSave", contributors.elementAt(i), "performPostSaveProcessing");
    }
    _logger.logExit(_className, "doSave");
  }
  
  /**
   * Save the contents of the editor under a name the user chooses.
   */
  public void doSaveAs() {
	  _logger.logEnter(_className, "doSaveAs");

	  // Falls back to the first view when no view is active, because the truncation check and BIDI
	  // step below need a view.
	  LpexView lpexView = getActiveLpexView();
	  if (lpexView == null)
		  lpexView = getLpexView();
	  
	  Vector<?> contributors = getEditorContributors();
	  for(int i = 0; i < contributors.size(); i++){
		  _logger.logContributorEnter(_className, "doSaveAs", contributors.elementAt(i), "performPreSaveProcessing");
		  // Unlike doSave, only runtime exceptions are caught here, and they are printed to
		  // standard output rather than as a stack trace.
		  try {
			  ((ISystemzLpexContributor)contributors.elementAt(i)).performPreSaveProcessing();
		  } catch (RuntimeException e) {
			  LogUtil.log(IStatus.ERROR,"Caught exception in performPreSaveProcessing, save operation continues: "+e,"com.ibm.ftt.lpex.systemz");
			  System.out.println(e);
		  }
	      _logger.logContributorExit(_className, "doSaveAs", contributors.elementAt(i), "performPreSaveProcessing");
	  }
	  IFile file = getFile();
	  if (file != null) {
		  if (lpexView != null) {
			  // Same truncation prompt as in doSave; answering No returns before the Save As and
			  // before post-save processing, but after pre-save processing has run.
			  Vector<Integer> overFlowList = getOverflowLines(lpexView);
			  int overFlowListCount = overFlowList.size();
			  if( overFlowListCount > 0){
				  String msg = ""; //$NON-NLS-1$
				  if (overFlowListCount == 1) {
					  msg = NLS.bind(SystemzLpexResources.Dialog_FileTruncationMsg1,
							  new Object[] {Integer.valueOf(overFlowListCount)});
				  }
				  else if (overFlowListCount > 1) {
					  msg = NLS.bind(SystemzLpexResources.Dialog_FileTruncationMsg2,
							  new Object[] {Integer.valueOf(overFlowListCount)});
				  }
				  MessageDialog dialog = new MessageDialog
				  (lpexView.window().getShell(),
						  SystemzLpexResources.Dialog_FileTruncationTitle,
						  null,
						  msg,
						  MessageDialog.QUESTION,
						  new String[]{IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL},
						  1);

				  if (dialog.open() != MessageDialog.OK) {
					  int element = ((Integer)overFlowList.elementAt(0)).intValue();
					  lpexView.jump(element,1);
					  lpexView.doCommand("screenShow view"); //$NON-NLS-1$
					  return;
				  }
			  }
		  }

		  // The handler is chosen by the file's subsystem configuration id; without a matching
		  // handler, the base Save As dialog is used.
		  ISystemzLpexSaveAsHandler saveAsHandler = getSaveAsHandler(getSubSystemConfigurationId(file));
		  if (saveAsHandler != null) {
			  saveAsHandler.performSaveAs(new NullProgressMonitor(), this);
		  } else {
			  super.doSaveAs();
		  }
		  if (lpexView.queryOn("maintainBidiMarks") && (_bidiHandler != null)){
			  _bidiHandler.setSmartLogical(file);
		  }
	  } else {
		  super.doSaveAs();
	  }
	
	  for(int i = 0; i < contributors.size(); i++) {
	      _logger.logContributorEnter(_className, "doSaveAs", contributors.elementAt(i), "performPostSaveProcessing");
	      try {
	          if (contributors.elementAt(i) instanceof ISystemzLpexContributorExtension)
	              ((ISystemzLpexContributorExtension)contributors.elementAt(i)).performPostSaveProcessing();
	      } catch (Exception e) {
	          LogUtil.log(IStatus.ERROR,"Caught exception in performPostSaveProcessing: "+e,"com.ibm.ftt.lpex.systemz");
	          e.printStackTrace();
	      }
	      _logger.logContributorExit(_className, "doSaveAs", contributors.elementAt(i), "performPostSaveProcessing");
	  }	  
	  _logger.logExit(_className, "doSaveAs");
  }
  
    /*
     * get the proper handler, could be different for each subsystem
     */
    private ISystemzLpexSaveAsHandler getSaveAsHandler(String subsystemConfigurationID) {
		// A null id means no lookup at all. Each matching element is instantiated before its
		// subsystemConfigurationId attribute is compared, so every call can create new handler
		// objects, and the first handler whose id equals the argument is returned.
		if (subsystemConfigurationID != null) {
			IExtensionRegistry extensionRegistry=Platform.getExtensionRegistry();
			IExtensionPoint extensionPoint=extensionRegistry.getExtensionPoint("com.ibm.ftt.lpex.systemz","saveAsHandler");
			IExtension[] extensions=extensionPoint.getExtensions();
			for(int i=0;i<extensions.length;i++) {
				IExtension extension=extensions[i];
				IConfigurationElement[] configElements=extension.getConfigurationElements();
				for(int j=0;j<configElements.length;j++) {
					IConfigurationElement element=configElements[j];
					if (element.getName().equalsIgnoreCase("saveAsHandler")) { //$NON-NLS-1$
						try {
						  Object obj = element.createExecutableExtension("class"); //$NON-NLS-1$
						  String subsystemConfigId = element.getAttribute("subsystemConfigurationId"); //$NON-NLS-1$
						  if (obj instanceof ISystemzLpexSaveAsHandler) {
							  if (subsystemConfigId.equals(subsystemConfigurationID)) {
								  return (ISystemzLpexSaveAsHandler) obj;								  
							  }
						  }
						} catch (CoreException e) {
							Trace.trace(this, SystemzLpexPlugin.TRACE_ID, 0, "SystemzLpex#getSaveAsHandler() core exception creating executable extension for class.", e); //$NON-NLS-1$
						}
					}
				}
			}
		}
		return null;
    }
    
    /*
     * get subsystem configuration ID based on IfileProperties
     */
    private String getSubSystemConfigurationId(IFile file) {
    	// The fallback id is returned for a null file, a missing registry, a file with no remote
    	// subsystem property, or an unknown subsystem name; a save-as handler could be registered
    	// for that id as well.
    	String id = "nosubsystem"; //$NON-NLS-1$
    	if (file == null) {
    		return id;
    	}
    	SystemRegistry registry = SystemRegistry.getInstance();
    	if (registry == null) {
    		return id;
    	}
    	SystemIFileProperties properties = new SystemIFileProperties(file);
    	String strSubSystem = properties.getRemoteFileSubSystem();
    	if (strSubSystem == null) {
    		return id;
    	}
    	Object o = registry.getSubSystem(strSubSystem);
    	if (o == null) {
    		return id;
    	}
    	id = registry.getSubSystem(strSubSystem).getConfigurationId();
    	return id;
    }

  /**
   * Perform system specific actions in the context menu before it is 
   * displayed.
   */
  protected void editorContextMenuAboutToShow(IMenuManager menu) {
    _logger.logEnter(_className, "editorContextMenuAboutToShow");
    super.editorContextMenuAboutToShow(menu);

    IFile file = getFile();
	// Debug entries and their separator are added only for file inputs and only after
	// createActions has found a debug contributor.
	if (file != null && _debugMenuContributor != null) {
	  _debugMenuContributor.addDebugEditorMenuActionsToContextMenu(menu);
	  menu.add(new Separator());
	}
    
    Vector<?> contributors = getEditorContributors();
    for(int i = 0; i < contributors.size(); i++) {
      try {
        _logger.logContributorEnter(_className, "editorContextMenuAboutToShow", contributors.elementAt(i), "editorContextMenuAboutToShow");
        ((ISystemzLpexContributor)contributors.elementAt(i)).editorContextMenuAboutToShow(menu);
      _logger.logContributorExit(_className, "editorContextMenuAboutToShow", contributors.elementAt(i), "editorContextMenuAboutToShow");
      } catch (Exception e) {
        LogUtil.log(IStatus.ERROR,"An ISystemzLpexContributor exception was caught: "+e,"com.ibm.ftt.lpex.systemz");
        e.printStackTrace();
      }
    }
    
    // The file is read again after the contributors have run, and the Open With submenu goes
    // before the print group.
    file = getFile();
    if (file != null) {
    	MenuManager openWithSubMenu = new MenuManager(SystemzLpexResources.OPEN_WITH);
    	openWithSubMenu.add(new LpexCustomOpenWithMenu(getEditorSite().getPage(), getFile(), this));
    	menu.insertBefore("group.print", openWithSubMenu); //$NON-NLS-1$
    }
    _logger.logExit(_className, "editorContextMenuAboutToShow");
  }

  protected void rulerContextMenuAboutToShow(IMenuManager menu) {
    super.rulerContextMenuAboutToShow(menu);
  
  	// A negative line means the last mouse activity was not on a ruler line, so debug ruler
  	// actions such as breakpoints are added only after a click on a line.
  	if(getVerticalRuler().getLineOfLastMouseButtonActivity() >= 0 && _debugMenuContributor != null) {
      _debugMenuContributor.addDebugEditorRulerActions(menu);
    }
  }
   
  /**
   * Returns the adapter for the requested class. Tries to find an
   * ISystemzLpexContributor. If not found, invokes default behavior.
   * @see LpexEditor#getAdapter(Class)
   */
  public Object getAdapter(Class adapterClass) {
    _logger.logEnter(_className, "getAdapter");
	  
	// System z editors also serve up a Content Outline page.
	// Don't invoke the contributors for this case.
	if (IContentOutlinePage.class.equals(adapterClass)) {
		// One outline page is created per editor and reused for later requests; doSetInput clears
		// and resets it when the input changes.
		if (_outlinePage == null) {
			_outlinePage = new SystemzOutlinePage(this, getEditorContributors());
		}

		return _outlinePage;
	}

	Object result = null;
    Vector<?> contributors = getEditorContributors();
    // The loop stops at the first contributor that returns a non-null adapter, so contributor
    // order decides who wins; the base editor is asked only when none answers.
    for(int i = 0; i < contributors.size() && result == null; i++) {
      try {
        _logger.logContributorEnter(_className, "getAdapter", contributors.elementAt(i), "getAdapter");
        result = ((ISystemzLpexContributor)contributors.elementAt(i)).getAdapter(adapterClass);
	  _logger.logContributorExit(_className, "getAdapter", contributors.elementAt(i), "getAdapter");
      } catch (Exception e) {
		LogUtil.log(IStatus.ERROR,"An ISystemzLpexContributor exception was caught: "+e,"com.ibm.ftt.lpex.systemz");
        e.printStackTrace();
      }
    }
    if(result == null)
    {
    	result = super.getAdapter(adapterClass);
    }
    _logger.logExit(_className, "getAdapter");
    return result;
  }

  /**
   * Initialize the LPEX view.
   * @see com.ibm.lpex.alef.LpexTextEditor#initializeLpexView(LpexView)
   */
  public void initializeLpexView(LpexView lpexView) {
    _logger.logEnter(_className, "initializeLpexView");
    Trace.trace(this, SystemzLpexPlugin.TRACE_ID, 1, "SystemzLpex#initializeLpexView() entered for view:"+lpexView); //$NON-NLS-1$
    super.initializeLpexView(lpexView);

    // Turned on before the contributors run, so each view they set up can take part in split views
    // of the same document.
    lpexView.doDefaultCommand("set multipleViews on"); //$NON-NLS-1$

    Vector<?> contributors = getEditorContributors();
    for(int i = 0; i < contributors.size(); i++) {
      try {
    	  _logger.logContributorEnter(_className, "initializeLpexView", contributors.elementAt(i), "initializeLpexView");
    	  ((ISystemzLpexContributor)contributors.elementAt(i)).initializeLpexView(lpexView);
    	  _logger.logContributorExit(_className, "initializeLpexView", contributors.elementAt(i), "initializeLpexView");
      } 
      catch (Exception e) {
        LogUtil.log(IStatus.ERROR,"An ISystemzLpexContributor exception was caught: "+e,"com.ibm.ftt.lpex.systemz");
        e.printStackTrace();
      }
    }
    Trace.trace(this, SystemzLpexPlugin.TRACE_ID, 1, "SystemzLpex#initializeLpexView() exiting for view: "+lpexView); //$NON-NLS-1$
    _logger.logExit(_className, "initializeLpexView");
  }

  /**
   * Custom processing for the "updateProfile" command. The default lpex
   * command updateProfile is wrapped in order to invoke ISystemzLpexContributor
   * methods.
   */
  public void updateProfile(LpexView lpexView) {
    _logger.logEnter(_className, "updateProfile");
    
    // Encoding, CCSID, shift-out/shift-in and BIDI settings go into the view first, so the
    // contributors and command contributions below see the final source settings.
    setNlsParameters(lpexView);
    
    LshSupport lshSupport = new LshSupport(this);
    setLanguageHelp(lshSupport); 
    
    // Pass the number of columns removed from the document on to the view and the parser
    IDocument doc = this.getDocument();
    // Stays 0 unless the document is a SystemzLpexDocument. For example, 6 removed columns produce
    // the command "set userParameter.document.IbmSystemzLpexColumnsRemoved 6", and the common
    // parser gets the property value "6".
    int columnOffset = 0;
    if (doc instanceof SystemzLpexDocument) {
    	columnOffset = ((SystemzLpexDocument)doc).getNumberOfColumnsRemoved();
    } 
    StringBuffer command = new StringBuffer("set "); //$NON-NLS-1$
    command.append("userParameter.document.IbmSystemzLpexColumnsRemoved");
    command.append(" ").append(columnOffset); //$NON-NLS-1$
    lpexView.doCommand(command.toString());
    LpexParser parser = lpexView.parser();
    if (parser instanceof LpexCommonParser) {
    	LpexCommonParser lpexParser =  (LpexCommonParser) parser;
        lpexParser.setProperty("document.IbmSystemzLpexColumnsRemoved", String.valueOf(columnOffset));
    }
 
    // A positive offset can only come from a SystemzLpexDocument, so the cast is sound; the null
    // check keeps a second updateProfile from adding a second listener.
    if (fSeqnumDocumentListener == null && columnOffset > 0) {
    	fSeqnumDocumentListener = new SeqnumDocumentListener((SystemzLpexDocument)doc);
        lpexView.addLpexDocumentListener(fSeqnumDocumentListener);
    }
    
    Vector<?> contributors = getEditorContributors();
    for(int i = 0; i < contributors.size(); i++) {
    	try {
    		_logger.logContributorEnter(_className, "updateProfile", contributors.elementAt(i), "updateProfile");
    		((ISystemzLpexContributor)contributors.elementAt(i)).updateProfile(lpexView);
    		_logger.logContributorExit(_className, "updateProfile", contributors.elementAt(i), "updateProfile");
    	} catch (Exception e) {
    		LogUtil.log(IStatus.ERROR,"An ISystemzLpexContributor exception was caught: "+e,"com.ibm.ftt.lpex.systemz");
    		e.printStackTrace();
    	}
    }
 
    // Command contributors are defined and executed after the editor contributors have updated the
    // profile, and this repeats on every profile update.
    processCommandContributions(lpexView);

    // Set the name contributed for this file, if any
    String name = getLpexName();
    if (name != null) {
        lpexView.doDefaultCommand("set name "+name);
    }

    // set up content assist for the command line, one provider per view
    if (fCommandLineAssistProviders == null) {
    	fCommandLineAssistProviders = new HashMap<LpexView, CommandLineAssistProvider>();
    }
    // A view whose command line has no matching combo gets a null provider; map.get then returns
    // null again, so each later profile update tries to create one.
    CommandLineAssistProvider commandLineAssistProvider = fCommandLineAssistProviders.get(lpexView); 
    if (commandLineAssistProvider == null) {
    	commandLineAssistProvider = enableCommandLineContentAssist(lpexView);
    	fCommandLineAssistProviders.put(lpexView, commandLineAssistProvider);
    }
    if (commandLineAssistProvider != null) {
    	setCommandLineContentAssistProposals(lpexView, commandLineAssistProvider);
    }
    
    _logger.logExit(_className, "updateProfile");
  }

  /**
   * The widget content have been set. Invoke widgetContentsSet on the
   * ISystemzLpexContributors and then clear undo so that initial input cannot
   * be undone.
   */
  protected void widgetContentsSet(LpexView lpexView) {
    _logger.logEnter(_className, "widgetContentsSet");

    Vector<?> contributors = getEditorContributors();
    for (int i = 0; i < contributors.size(); i++) {
      try {
	_logger.logContributorEnter(_className, "widgetContentsSet", contributors.elementAt(i), "widgetContentsSet");
        ((ISystemzLpexContributor) contributors.elementAt(i)).widgetContentsSet(lpexView);
	_logger.logContributorExit(_className, "widgetContentsSet", contributors.elementAt(i), "widgetContentsSet");
      } catch (Exception e) {
        LogUtil.log(IStatus.ERROR,"An ISystemzLpexContributor exception was caught: "+e,"com.ibm.ftt.lpex.systemz");
        e.printStackTrace();
      }
    }
    // Runs after the contributors, so neither the loaded text nor any changes the contributors
    // made to it can be undone.
    lpexView.doDefaultCommand("undo clear");
    _logger.logExit(_className, "widgetContentsSet");
  }
  
  /**
   * Initialize LPEX NLS support methods.
   */
  protected void setNlsParameters(LpexView lpexView) 
  {
    String sourceCp = getSourceEncoding();
    if (sourceCp != null) {
    	Trace.trace(this, SystemzLpexPlugin.TRACE_ID, 2, "SystemzLpex - set sourceEncoding: "+sourceCp); //$NON-NLS-1$
       // A rejected encoding is only logged; the CCSID, source-column and shift-out/shift-in steps
       // still run.
       boolean result  = lpexView.doDefaultCommand("set sourceEncoding "+sourceCp);
       if (!result) {
    	   LogUtil.log(IStatus.ERROR,"SystemzLpex - set sourceEncoding failed: "+sourceCp,"com.ibm.ftt.lpex.systemz");
       }
       
       // A CCSID of 0 (the encoding is not in LocalCcsidTable) sends "set sourceCcsid" with no
       // value, which clears any earlier CCSID in the view.
       if (getSourceCcsid() > 0) {
         lpexView.doDefaultCommand("set sourceCcsid "+getSourceCcsid());
       } else {
    	 lpexView.doDefaultCommand("set sourceCcsid");
       }
       
       lpexView.doDefaultCommand("set useSourceColumns on");
      
      /* The BIDI handler is looked up in a background job while the LPEX window
       * is disabled; the BIDI settings are applied on the UI thread once it is found.
       * On Mac, or when the handler is already known, they are applied right away.
       */
      String osname = System.getProperty("os.name"); //$NON-NLS-1$
      boolean isMac = osname.startsWith("Mac");
      // The handler is applied right away when already known or on Mac. Otherwise the active
      // window is disabled so the user cannot edit before BIDI marks are set up.
      if (_bidiHandler != null || isMac) {
    	  setBidi(lpexView);
      } else {
    	  final LpexView lv = lpexView;
    	  getActiveLpexWindow().setEnabled(false);
	      Job bidiJob = new Job("Setting BIDI properties for System z LPEX Editor") {
				protected IStatus run(IProgressMonitor monitor) {
					try {
						_bidiHandler = getBIDIHandler();
						// Polls every 100 ms until the BIDI handler exists; an interrupt ends the
						// wait, and the failure is logged only if the handler is still missing.
						while (_bidiHandler == null) {
							try {
								Thread.sleep(100);
								_bidiHandler = getBIDIHandler();
							} catch (InterruptedException e) {
								if (_bidiHandler == null) {
									LogUtil.log(IStatus.ERROR,"SystemzLpex - unexpected condition: BIDI plugin not loaded","com.ibm.ftt.lpex.systemz",e);
								}
								break;
							}
						}
						Display display = Display.getDefault();
						if (display != null) {
							// syncExec runs setBidi on the UI thread, because LPEX view commands
							// must not run on the job's thread.
							display.syncExec(new Runnable() {
								public void run() {
									setBidi(lv);
								}
							});
						}
					} catch (Throwable t) {
						LogUtil.log(IStatus.ERROR,"SystemzLpex - unexpected error:" + t,"com.ibm.ftt.lpex.systemz", t);
					}
					// This runs outside the try, so the window is re-enabled, focused and fully
					// reparsed even when the BIDI lookup threw.
					Display display = Display.getDefault();
					if (display != null) {
						display.syncExec(new Runnable() {
							public void run() {
								// re-enable the LPEX window and reparse
								getActiveLpexWindow().setEnabled(true);
								getActiveLpexWindow().setFocus();
								lv.doDefaultCommand("parse all");							
							}
						});
					}
					return Status.OK_STATUS;
				}
	      };
	      // A system job does not show up in the user's progress views.
	      bidiJob.setSystem(true); 
	      bidiJob.schedule();
      }
      
      LpexNls nls = lpexView.nls();
      // Custom shift-out/shift-in display symbols are set only when each one takes exactly one
      // byte in the source encoding; otherwise the view keeps its default symbols but still shows
      // SOSI positions.
      if (nls.isSourceSosi()) {
    	  if (nls.sourceLength(SOSI_SYMBOLS.cSO) == 1 && 
    			  nls.sourceLength(SOSI_SYMBOLS.cSI) == 1) {
		      lpexView.doDefaultCommand("set shiftOutCharacter "+SOSI_SYMBOLS.sSO);
		      lpexView.doDefaultCommand("set shiftInCharacter "+SOSI_SYMBOLS.sSI);
    	  }
    	  lpexView.doDefaultCommand("set showSosi on");
      } else {
    	  // no sosi on source; reset the sosi settings
    	  lpexView.doDefaultCommand("set showSosi");
    	  lpexView.doDefaultCommand("set shiftOutCharacter");
    	  lpexView.doDefaultCommand("set shiftInCharacter");
      }
    } else {
    	LogUtil.log(IStatus.ERROR,"SystemzLpex - unexpected condition: sourceEncoding not set","com.ibm.ftt.lpex.systemz");
    }
  }

  private void setBidi(LpexView lpexView) {
	  try {
		  IFile file = getFile();
	      // Marks are set only for files the handler reports as smart logical. The parser property
	      // must be set before maintainBidiMarks so that the parser sees it when marks are
	      // switched on.
	      if ((file != null) && (_bidiHandler != null) && _bidiHandler.isSmartLogical(file)){
	    	// Set the parser property before setting maintainBidiMarks
	    	lpexView.doDefaultCommand("set parserProperty.document.maintainBidiMarks on");
			Trace.trace(this, SystemzLpexPlugin.TRACE_ID, 2, "SystemzLpex - set parserProperty.document.maintainBidiMarks on"); 
	    	
	        lpexView.doDefaultCommand("set maintainBidiMarks on");
	      }
		  
	  } catch (Exception e) {
		  LogUtil.log(IStatus.ERROR,"SystemzLpex - Unexpected exception: " + e,"com.ibm.ftt.lpex.systemz");
		  e.printStackTrace();
	  }
	 
  }

  /**
   * The editor input has changed. Files backed by a remote resource get a
   * non-persistable input, and the source encoding is determined before the
   * document is set.
   */
  protected void doSetInput(IEditorInput editorInput) throws CoreException {
    _logger.logEnter(_className, "doSetInput");
    IFile file = null;
    if (editorInput instanceof IFileEditorInput) {
		file = ((IFileEditorInput)editorInput).getFile();
		Trace.trace(this, SystemzLpexPlugin.TRACE_ID, 0, "[INFO] **SystemzLpex IFile: "+file.toString()); //$NON-NLS-1$
		// When a contributor finds a remote resource behind the file, the input is wrapped so the
		// workbench does not persist it between sessions.
		IAdaptable rfile = getFileResource(file);
		if (rfile != null && !(rfile instanceof IFile)) {
			Trace.trace(this, SystemzLpexPlugin.TRACE_ID, 0, "[INFO] **SystemzLpex remote resource: "+rfile.toString());//$NON-NLS-1$
			editorInput = new NonpersistableFileEditorInput(file);
		}
    } else {
		Trace.trace(this, SystemzLpexPlugin.TRACE_ID, 0, "[INFO] **SystemzLpex edit input not IFileEditorInput"); //$NON-NLS-1$
	}

	SourceViewerConfiguration temp = getSourceViewerConfiguration();
	_logger.logContributorEnter(_className, "doSetInput", temp, "setInput");
	// An existing configuration only gets the new input, so state already attached to it is kept;
	// a new one is created only the first time.
	if(temp instanceof SystemzLpexSourceViewerConfiguration) {
		// do not replace an existing configuration
		((SystemzLpexSourceViewerConfiguration)temp).setInput(editorInput);
	} else {
		setSourceViewerConfiguration(new SystemzLpexSourceViewerConfiguration(this, editorInput));
	}
	_logger.logContributorExit(_className, "doSetInput", temp, "setInput");
	
	// set the encoding before setting the document since it creates the document using the encoding
	String encoding = null;
	if (editorInput instanceof IFileEditorInput) {
	    file = ((IFileEditorInput)editorInput).getFile();
	    // A charset starting with "UTF" is replaced by the JVM file.encoding. An encoding in the
	    // remote file properties then overrides both: for example, charset UTF-8 with no remote
	    // encoding gives the platform default.
	    encoding = file.getCharset();
	    if (encoding.startsWith("UTF")) { //$NON-NLS-1$
	      encoding = System.getProperty("file.encoding"); //$NON-NLS-1$
	    } 
		SystemIFileProperties properties = new SystemIFileProperties(file);
		if (properties.getEncoding() != null) {
			encoding = properties.getEncoding();
		} 
	} else {
		// Non-file inputs ask a content property contributor for the remote encoding, and fall
		// back to the workspace encoding when there is none.
		ISystemTextEditorContentPropertyContributor cpc = CorePlugin.getContentPropertyContributor(editorInput);
		if (cpc != null) {
			encoding = cpc.getRemoteEncoding(editorInput);
		} else {
			encoding = ResourcesPlugin.getEncoding();
		}
	}

	setSourceEncoding(encoding);
	// The CCSID is derived from the chosen encoding name; names outside the table give 0.
	int ccsid = LocalCcsidTable.getsourceCcsid(encoding);
	setSourceCcsid(ccsid);

    Vector<?> contributors = getEditorContributors();
    for(int i = 0; i < contributors.size(); i++) {
      try {
        _logger.logContributorEnter(_className, "doSetInput", contributors.elementAt(i), "doPreSetInput");
        ((ISystemzLpexContributor)contributors.elementAt(i)).doPreSetInput(editorInput);
        _logger.logContributorExit(_className, "doSetInput", contributors.elementAt(i), "doPreSetInput");
      } catch (Exception e) {
        LogUtil.log(IStatus.ERROR,"An ISystemzLpexContributor exception was caught: "+e,"com.ibm.ftt.lpex.systemz");
        e.printStackTrace();
      }
    }

    // Compared before super.doSetInput replaces the input; re-setting the same input keeps the
    // outline as it is.
    boolean sameEditorInput = editorInput.equals(getEditorInput());
    if ((_outlinePage != null) && (!sameEditorInput)) {
    	// the input is changing, so clear the outline
    	_outlinePage.cleanup();
    }
    // The base editor builds the document here with the encoding recorded above, which is why the
    // encoding must be set first.
    super.doSetInput(editorInput);

	if ((_outlinePage != null) && (!sameEditorInput)) {
		// reset the outline for the new input
		_outlinePage.reset(getActiveLpexView());
	}
    
    for(int i = 0; i < contributors.size(); i++) {
      try {
        _logger.logContributorEnter(_className, "doSetInput", contributors.elementAt(i), "doPostSetInput");
        ((ISystemzLpexContributor)contributors.elementAt(i)).doPostSetInput(editorInput);
        _logger.logContributorExit(_className, "doSetInput", contributors.elementAt(i), "doPostSetInput");
      } catch (Exception e) {
        LogUtil.log(IStatus.ERROR,"An ISystemzLpexContributor exception was caught: "+e,"com.ibm.ftt.lpex.systemz");
        e.printStackTrace();
      }
    }
    _logger.logExit(_className, "doSetInput");
  }

  /**
   * A part control is being created. Invoke createPartControl on
   * the ISystemzLpexContributors.
   * @see org.eclipse.ui.part.EditorPart#createPartControl(Composite)
   */
  public void createPartControl(Composite composite) {
    _logger.logEnter(_className, "createPartControl");
	  
	  // Associate COBOL and COBOL copybook extensions with the z/OS COBOL parsers
	  IFile file = getFile();
	  String ext = null;
	  // Only storage inputs are checked. An extension belonging to the COBOL or, failing that, the
	  // COBOL copybook content type gets its LPEX parser association rewritten before the views
	  // are created.
	  if (getEditorInput() instanceof IStorageEditorInput) {  
		 try{
		  IStorage s = ((IStorageEditorInput)getEditorInput()).getStorage();
		  if ((s != null) && (s.getFullPath() != null) && (s.getFullPath().getFileExtension() != null)) {
			  ext = s.getFullPath().getFileExtension();
			  IContentTypeManager contentTypeManager = Platform.getContentTypeManager();
			  IContentType type = contentTypeManager.getContentType("com.ibm.ftt.language.cobol.core.CobolLanguage");  //$NON-NLS-1$
			  boolean found = false;
			  if (type != null) {
				  String[] extensions = type.getFileSpecs(IContentType.FILE_EXTENSION_SPEC);
				  for (String s1: extensions) {
					  if (ext.equalsIgnoreCase(s1)) {
						  found=true;
						  checkExtension(ext, "cobolZosSqlCics");
					  }
				  }
				  if (!found) {
					  type = contentTypeManager.getContentType("com.ibm.ftt.language.cobol.core.CobolCopybookLanguage");  //$NON-NLS-1$
					  if (type != null) {
						  extensions = type.getFileSpecs(IContentType.FILE_EXTENSION_SPEC);
						  for (String s1: extensions) {
							  if (ext.equalsIgnoreCase(s1)) {
								  found=true;
								  checkExtension(ext, "cobolZosCopy");
							  }
						  }					  
					  }
				  }
			  }
		  }
		 } catch (CoreException ce) {
			 LogUtil.log(IStatus.WARNING,"Error validating file extension's parser association: "+ce.getLocalizedMessage(),"com.ibm.ftt.lpex.systemz", ce);
		 }
	  }


    if (file == null) {
    	super.createPartControl(composite);
    } else { 

    	// Determine if we need to replace contents with autosave backup
    	SystemIFileProperties properties = new SystemIFileProperties(file);
    	// The dirty property is cleared before the backup check, so it is set again only when a
    	// restored backup lands in a read-only view.
    	properties.setDirty(false);
    	// Runs before super.createPartControl, so the restored text is already in the document
    	// when the views are built.
    	boolean isDirty = checkForAutosaveBackup(composite.getShell());

    	super.createPartControl(composite);

    	boolean bClearDirty = false;
    	if (isDirty) {
    		LpexView lpexView = getActiveLpexView();
    		if (lpexView != null) {
    			// A writable view shows the restored text as unsaved. A read-only view cannot be
    			// marked dirty, so the file property carries the flag instead.
    			if (!lpexView.queryOn("readonly")) {
    				lpexView.doCommand("set dirty on");
    			} else { // read-only view: keep the file flagged as dirty instead
    				bClearDirty = true;
    			}
    		}

    	}

    	if (bClearDirty) {
    		properties.setDirty(true);
    	}

    	// If the auto save is on add the file/editor to the map
    	boolean isAutosave = _prefStore.getBoolean("com.ibm.ftt.lpex.systemz.pref_autosave");
    	if (isAutosave) {
    		IAutoSaveController cntrl = CorePlugin.getAutoSaveController();
    		if (cntrl != null) 	{
    			cntrl.addEditor(this);
    		}
    	}
    }
    
    // Invoke the contributors after the LPEX editor is created
    Vector<?> contributors = getEditorContributors();
    for(int i = 0; i < contributors.size(); i++) {
      try {
      	_logger.logContributorEnter(_className, "createPartControl", contributors.elementAt(i), "createPartControl");
        ((ISystemzLpexContributor)contributors.elementAt(i)).createPartControl(composite);
        _logger.logContributorExit(_className, "createPartControl", contributors.elementAt(i), "createPartControl");
      } catch (Exception e) {
        LogUtil.log(IStatus.ERROR,"An ISystemzLpexContributor exception was caught: "+e,"com.ibm.ftt.lpex.systemz");
        e.printStackTrace();
      }
    }
    _logger.logExit(_className, "createPartControl");
  }

  private boolean checkForAutosaveBackup(Shell shell) {
	  // check to see if there is a backup
      IAutoSaveController cntrl = CorePlugin.getAutoSaveController();
      if (cntrl != null)  {
        IEditorInput input = getEditorInput();
        // Only FileEditorInput inputs are checked. The prompt shows the backup's time in the
        // default short format, and declining deletes the backup.
        if (input instanceof FileEditorInput) {
        	IFile file = ((FileEditorInput)input).getFile();
        	File backupFile = cntrl.getBackupFile(file);
        	if (backupFile.exists()) {
        		// Ask the user whether to restore the contents from the backup file
        		String shortDateTimeMsg = new SimpleDateFormat().format(new Date(backupFile.lastModified()));
        		String message = NLS.bind(SystemzLpexResources.MSG_AUTOSAVE_EXISTS, shortDateTimeMsg);
        		try {
        			if (MessageDialog.openQuestion(shell, SystemzLpexResources.AUTOSAVE_LABEL, message)) {
        				// A stale backup only adds a warning; the restore still goes ahead after
        				// the user confirms.
        				if (cntrl.isAutosaveStale(file)) {
        		            message = SystemzLpexResources.MSG_AUTOSAVE_CONFLICT + "\n\n" + SystemzLpexResources.MSG_AUTOSAVE_CONFLICT_DETAIL; //$NON-NLS-1$
        		            MessageDialog.openWarning(shell, SystemzLpexResources.AUTOSAVE_LABEL, message);
        				}
        				// The backup is read as UTF-8 in 1000-character chunks and replaces the
        				// whole document; returning true tells createPartControl to mark the
        				// editor dirty. Read errors are traced and give false.
        				StringBuffer stringbuffer = new StringBuffer((int)backupFile.length());
        				InputStreamReader inputstreamreader = new InputStreamReader(new BufferedInputStream(new FileInputStream(backupFile)),"UTF-8"); // Must be UTF-8
        				char[] buffer = new char[1000];
        				int l;
        				while ((l = inputstreamreader.read(buffer)) != -1) {
            				stringbuffer.append(buffer, 0, l);
        				}
        				inputstreamreader.close();
        				getDocumentProvider().getDocument(getEditorInput()).set(stringbuffer.toString());
        				return true;
        			} else {
        				cntrl.deleteBackup(file);
        			}
        		} catch (Exception e){
					Trace.trace(this, SystemzLpexPlugin.TRACE_ID, 3,"SystemzLpex:  Error updating editor from autosave backup", e);  //$NON-NLS-1$
        		}
        	}
        }
      }
      return false;
  }

  /**
   * Builds a new contributor list on each call: every editorContributor element is instantiated in
   * registry order, and positions of the two specially handled classes are recorded by the end of
   * their class names.
   */
  public static Vector<Object> getSystemzEditorContributors() {
	  int tpfPos = 0;
	  int ispfePos = 0;
      IExtensionRegistry extensionRegistry=Platform.getExtensionRegistry();
      IExtensionPoint extensionPoint=extensionRegistry.getExtensionPoint("com.ibm.ftt.lpex.systemz", "editorContributor");
      IExtension[] extensions=extensionPoint.getExtensions();
      Vector<Object> editorContributors = new Vector<Object>();
      for(int i=0;i<extensions.length;i++) {
        IExtension extension=extensions[i];
        IConfigurationElement[] configElements=extension.getConfigurationElements();
        for(int j=0;j<configElements.length;j++) {
          IConfigurationElement element=configElements[j];
          if (element.getName().equalsIgnoreCase("editorContributor")) {
          	try {
              Object editorContributor = element.createExecutableExtension("class");
              if (editorContributor != null) {
                  editorContributors.add(editorContributor);
                  // remember the position of the TPF contributor
                  if (editorContributor.getClass().toString().endsWith("com.ibm.tpf.lpex.editor.TPFEditor")) {
                	  tpfPos = editorContributors.size()-1;
                  }
                  // remember the position of the ISPF contributor
				  else if (editorContributor.getClass().toString().endsWith("com.ibm.ftt.lpex.systemz.ispf.extensions.ISPFCommandsContributor")) {
					  ispfePos = editorContributors.size()-1;
				  }
              }
            }
          	catch (CoreException e)
            {
              e.printStackTrace();
            }
          }
        }
      }
      // Reorder: the TPF contributor goes first and the ISPF contributor last
      Vector<Object> editorContributorsA = new Vector<Object>();
      if (editorContributors.size() > 0) {
	      // The TPF contributor is placed first and the ISPF contributor last, and every other
	      // contributor keeps its registration order in between. Both positions start at 0, so if
	      // neither class is registered, element 0 is treated as both. In that case it is added
	      // only once, at the front.
	      editorContributorsA.add(editorContributors.elementAt(tpfPos));  
	      for (int i = 0; i < editorContributors.size(); i++) {
	    	  if (i != tpfPos) {
	    		  if (i != ispfePos) {
	    			  editorContributorsA.add(editorContributors.elementAt(i));
	    		  }
	    	  }
	      }
	      // This is skipped when ispfePos equals tpfPos, since that contributor is already first.
	      if (ispfePos != tpfPos) {
	    	  editorContributorsA.add(editorContributors.elementAt(ispfePos));
	      }
      }
      return editorContributorsA;
  }
  
  /**
   * The instance cache is filled on first use; every method in this class that walks the
   * contributors goes through here.
   */
  private Vector<Object> getEditorContributors() {
    if(_editorContributors == null) {
    	_editorContributors = getSystemzEditorContributors();
    }
    return _editorContributors;
  }

  /**
   * Find the debugMenuContributor for the specified language. The specified
   * editor contributor must implement ISystemzLpexDebugMenuContributor.
   * Returns null if not found.
   * @param language
   * @return ISystemzLpexDebugMenuContributor
   */
  private ISystemzLpexDebugMenuContributor getDebugMenuContributor(String language) {
    // The lookup runs only while nothing is cached. The first debugMenuContributor element whose
    // language attribute equals the parser language exactly is kept; once cached, later calls
    // return it whatever language is passed.
    if(_debugMenuContributor == null) {
      IExtensionRegistry extensionRegistry=Platform.getExtensionRegistry();
      IExtensionPoint extensionPoint=extensionRegistry.getExtensionPoint("com.ibm.ftt.lpex.systemz", "debugMenuContributor");
      IExtension[] extensions=extensionPoint.getExtensions();
      for(int i=0;i<extensions.length;i++) {
        IExtension extension=extensions[i];
        IConfigurationElement[] configElements=extension.getConfigurationElements();
        for(int j=0;j<configElements.length;j++) {
          IConfigurationElement element=configElements[j];
          if (element.getName().equalsIgnoreCase("debugMenuContributor")) {
          	try {
          	  // The class is instantiated before the language is compared, so elements for other
          	  // languages are also created and then dropped.
          	  Object debugContributor = element.createExecutableExtension("class");
              String targetLanguage = element.getAttribute("language");
              if(targetLanguage != null && targetLanguage.equals(language)) {
                _debugMenuContributor = (ISystemzLpexDebugMenuContributor)debugContributor;
                return _debugMenuContributor;
              }
            }
          	catch (CoreException e)
            {
              e.printStackTrace();
            }
          }
        }
      }
    }
    return _debugMenuContributor;
  }

  /**
   * Invoke the createViewPreferencePage method of the ISystemzLpexContributors.
   * If none returns a page, default processing is invoked by calling the super
   * method.
   * @see com.ibm.lpex.alef.LpexTextEditor#createViewPreferencePage(LpexView, int)
   */
  public IPreferencePage createViewPreferencePage(LpexView lpexView, int parserType) 
  {
    _logger.logEnter(_className, "createViewPreferencePage");
    IPreferencePage page = null;
    Vector<?> contributors = getEditorContributors();
    // The first contributor that returns a page wins; the base editor builds the page only when no
    // contributor does.
    for(int i = 0; page == null && i < contributors.size(); i++) {
    	try {
    		_logger.logContributorEnter(_className, "createViewPreferencePage", contributors.elementAt(i), "createViewPreferencePage");
    		page = ((ISystemzLpexContributor)contributors.elementAt(i)).createViewPreferencePage(lpexView, parserType);
    		_logger.logContributorExit(_className, "createViewPreferencePage", contributors.elementAt(i), "createViewPreferencePage");
    	} catch (Exception e) {
    		LogUtil.log(IStatus.ERROR,"An ISystemzLpexContributor exception was caught: "+e,"com.ibm.ftt.lpex.systemz");
    		e.printStackTrace();
    	}
    }
    if(page == null) {
    	page = super.createViewPreferencePage(lpexView, parserType);
    }
    _logger.logExit(_className, "createViewPreferencePage");
    return page;
  }

  /**
   * Invoke the createViewPreferenceNodes method of the ISystemzLpexContributors.
   * @see com.ibm.lpex.alef.LpexTextEditor#createViewPreferenceNodes(LpexSourceViewer)
   */
  public void createViewPreferenceNodes(LpexSourceViewer lpexSourceViewer) 
  {
    _logger.logEnter(_className, "createViewPreferenceNodes");
    Vector<?> contributors = getEditorContributors();
    for(int i = 0; i < contributors.size(); i++) {
      try {
      	_logger.logContributorEnter(_className, "createViewPreferenceNodes", contributors.elementAt(i), "createViewPreferenceNodes");
        ((ISystemzLpexContributor)contributors.elementAt(i)).createViewPreferenceNodes(lpexSourceViewer);
        _logger.logContributorExit(_className, "createViewPreferenceNodes", contributors.elementAt(i), "createViewPreferenceNodes");
      } 
      catch (Exception e) {
        LogUtil.log(IStatus.ERROR,"An ISystemzLpexContributor exception was caught: "+e,"com.ibm.ftt.lpex.systemz");
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Sets the SystemzLpexDocumentProvider as document provider. If the input
   * is not supported by it, the default provider is used.
   */
  protected void setDocumentProvider(IEditorInput input) {
	_logger.logEnter(_className, "setDocumentProvider");
	try {
		// A provider is installed only once; a later input keeps the existing document provider.
		if (getDocumentProvider() instanceof SystemzLpexDocumentProvider) {
			return;
		}
		
		SystemzLpexDocumentProvider systemzLpexDocumentProvider = new SystemzLpexDocumentProvider(this);
		setDocumentProvider(systemzLpexDocumentProvider);
	} catch (UnsupportedEditorInputException e) {
		// The provider constructor rejects some inputs; the base editor then picks its default
		// provider for this input.
		Trace.trace(this, SystemzLpexPlugin.TRACE_ID, 1,"Could not create SystemzLpexDocumentProvider; using default provider.");  //$NON-NLS-1$
		super.setDocumentProvider(input);
	}
  }
  
  /**
  * Go to the line number.
  * @param line the line number to go to
  */
  public void gotoLine(int line)
  {
    _logger.logEnter(_className, "gotoLine");
    LpexView lpexView = getActiveLpexView();
    if(lpexView != null) {
      // The line is located with emphasis, the cursor moves to column 1, 100 characters are
      // highlighted, and the line is scrolled to the middle of the window.
      lpexView.doCommand("locate emphasis line "+line);
      lpexView.doCommand("set position 1");
      lpexView.doCommand("set emphasisLength 100");
      lpexView.triggerAction(lpexView.actionId("scrollCenter"));
    }
    _logger.logExit(_className, "gotoLine");
  }
  
  public void gotoMarker(IMarker marker) {
    IEditorPart editor = getActiveEditor();
    if(editor != null)  {
    	// The editor that is active before the jump is recorded first, then this editor after it,
    	// so Back in navigation history returns to the old position.
    	getSite().getPage().getNavigationHistory().markLocation(editor);
    }
    super.gotoMarker(marker);
    getSite().getPage().getNavigationHistory().markLocation(this);
  }  

  public void selectAndReveal(int position, int length) {
    IEditorPart editor = getActiveEditor();
    if(editor != null) {
    	getSite().getPage().getNavigationHistory().markLocation(editor);
    }
    super.selectAndReveal(position, length);
    getSite().getPage().getNavigationHistory().markLocation(this);
  }
  
  private IEditorPart getActiveEditor() {
    IEditorPart retval = null;
    IWorkbench workbench = PlatformUI.getWorkbench();
    if(workbench != null)
    {
        IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
        if(window != null)
        {
            IWorkbenchPage page = window.getActivePage();
            if(page != null)
                retval = page.getActiveEditor();
        }
    }
    return retval;
  }

  /**
   * Refreshes the editor: reparses the view and resets the document to the
   * view's text.
   */
  public void refresh()
  {
    _logger.logEnter(_className, "refresh");
    IDocumentProvider documentProvider = getDocumentProvider();
    LpexView lpexView = getActiveLpexView();
    // The view is reparsed, its text is copied into the document, and LPEX's change tracking is
    // reset so the copied text does not count as new changes.
    lpexView.doCommand("parse");
    documentProvider.getDocument(getEditorInput()).set(lpexView.text());
    lpexView.doCommand("undo resetChanges");
    lpexView.doCommand("screenShow");
    _logger.logExit(_className, "refresh");
  }

  /**
   * Select the text between the specified character positions.
   */
  public void selectText(int startPosition, int endPosition){
    _logger.logEnter(_className, "selectText");
    LpexView lpexView = getActiveLpexView();
    // Requires start > 0 and end > start. For example, 10 and 15 set the display position to 10
    // and highlight 5 characters; any other range changes nothing.
    if(lpexView != null && startPosition > 0 && endPosition > startPosition){
      lpexView.doCommand("set displayPosition "+startPosition);
      lpexView.doCommand("set emphasisLength "+(endPosition - startPosition));
      lpexView.doDefaultCommand("screenShow");
    }
    _logger.logExit(_className, "selectText");
  }

  /**
   * Sets the editor to read only.
   */
  public void setReadOnly(boolean readOnly)
  {
    _logger.logEnter(_className, "setReadOnly");
    LpexView lpexView = getActiveLpexView();
    if(lpexView != null) {
      lpexView.doCommand("set readonly "+(readOnly ? "on" : "off"));
    }    
    _logger.logExit(_className, "setReadOnly");
  }

  /**
   * @return this editor
   */
  public ISystemTextEditor getSystemTextEditor() {
    return this;
  }
  
   /**
   * Set the editor input.
   */
  public void setEditorInput(IEditorInput input) {
    setInput(input);
  }

  /**
   * Updates the dirty flag of the view from the file's properties.
   * Runs on the UI thread.
   */
  public void updateDirtyIndicator() { 
	  // syncExec lets callers on any thread update the indicator; the Runnable runs on the UI
	  // thread and the caller waits for it.
	  Display.getDefault().syncExec(
			  new Runnable() {
				  public void run() {	
				        LpexView lpexView = getActiveLpexView();
				        IFile file = getFile();
				        // With a view and a file, LPEX's dirty flag is copied from the file's
				        // remote property. Otherwise only the workbench is told to query the dirty
				        // state again.
				        if (lpexView != null && file != null) {
				        	SystemIFileProperties properties = new SystemIFileProperties(file);
				        	String dirty = properties.getDirty() ? "on" : "off";
				            lpexView.doDefaultCommand("set dirty "+dirty);
				            lpexView.doDefaultCommand("screenShow view");
				        } else {
				        	firePropertyChange(IEditorPart.PROP_DIRTY);
				        }

				  }
			  });	    	
  }  
  

  /**
   * @return the file of the editor input, or null
   */
  public IFile getFile()
  {
    IFile file = null;
    IEditorInput input = getEditorInput(); 
    if(input != null)
    {
      // A file editor input gives its file directly; other inputs are adapted to IFile, and null
      // means the input is not backed by a workspace file.
      if (input instanceof IFileEditorInput) {
        file = ((IFileEditorInput)input).getFile();
      } 
      else {
     	 if(input.getAdapter(IFile.class) != null) { 
     		file = (IFile)input.getAdapter(IFile.class); 
     	 }
      }
    }
    return file;
  }

  public void setContentAssistant(ContentAssistant ca)
  {
    _contentAssistant=ca;
  }
  
  public ContentAssistant getContentAssistant()
  {
    return _contentAssistant;
  }
  

  /**
   * Interface method, invoked by ISystemzLpexContributor.
   */	
  public IResource getEditorInputResource() {
    return getInputResource();
  }
  
  /**
   * Returns if the editor is Save As allowed.  Default is true.
   */	
  public boolean isSaveAsAllowed() {
	  // Before RSE has finished starting, Save As is offered without checking further. Afterwards
	  // a save-as handler extension decides; if there is none, Save As is allowed only when the
	  // first view exists and is not read-only.
	  if (RSECorePlugin.isInitComplete(0)) {
		  ISystemzLpexSaveAsHandler saveAsHandler = getSaveAsHandler(getSubSystemConfigurationId(getFile()));
		  if (saveAsHandler instanceof ISystemzLpexSaveAsHandlerExtension) {
			  return ((ISystemzLpexSaveAsHandlerExtension)saveAsHandler).isSaveAsAllowed();
		  }
		  else if ((getFirstLpexView() != null) && (!getFirstLpexView().queryOn("readonly"))) {
			  return true;
		  }
	  } else {
		  return true;  // RSE initialization not complete
	  }
	  return false;
  }
  
  /* (non-Javadoc)
   * @see org.eclipse.ui.texteditor.AbstractTextEditor#dispose()
   */
  public void dispose() {
    _logger.logEnter(_className, "dispose");
    // Contributors are disposed before the base editor, so they still find the views and document
    // in place.
    Vector<?> contributors = getEditorContributors();
    for (int i = 0; i < contributors.size(); i++) {
      try {
        _logger.logContributorEnter(_className, "dispose", contributors.elementAt(i), "dispose");
        ((ISystemzLpexContributor) contributors.elementAt(i)).dispose();
	_logger.logContributorExit(_className, "dispose", contributors.elementAt(i), "dispose");
      } catch (Exception e) {
        LogUtil.log(IStatus.ERROR,"An ISystemzLpexContributor exception was caught: "+e,"com.ibm.ftt.lpex.systemz");
        e.printStackTrace();
      }
    }
    
    // Remove the sequence number document listener
    if (fSeqnumDocumentListener != null && getFirstLpexView() != null) {
    	getFirstLpexView().removeLpexDocumentListener(fSeqnumDocumentListener);
    }
    fSeqnumDocumentListener = null;
    _logger.logExit(_className, "dispose");
    // The base dispose runs last, after all contributor and listener cleanup.
    super.dispose();
  }
  


	public String getSourceEncoding() {
		return _sourceEncoding;
	}

	public void setSourceEncoding(String encoding) {
		_sourceEncoding = encoding;
	}

	public int getSourceCcsid() {
		return _sourceCcsid;
	}

	public void setSourceCcsid(int ccsid) {
		_sourceCcsid = ccsid;
	}
	
	
	/**
	* Local table mapping Hebrew and Arabic code pages to their source CCSID.
	*/
	protected static class LocalCcsidTable {
	
	  /**
	   * Built lazily on the first lookup and kept for the life of the class: ten encoding names,
	   * five mapped to 424 and five to 420.
	   */
	  private static Hashtable<String, Integer> fCcsidTable = null;
	  private static Hashtable<String, Integer> getTable() {
		if (fCcsidTable == null) {
			fCcsidTable = new Hashtable<String, Integer>();
			fCcsidTable.put("Cp1255",Integer.valueOf(424));
			fCcsidTable.put("IBM-1255",Integer.valueOf(424));
			fCcsidTable.put("ISO8859-8",Integer.valueOf(424));
			fCcsidTable.put("424",Integer.valueOf(424));	 
			fCcsidTable.put("IBM-424",Integer.valueOf(424));
			
			fCcsidTable.put("Cp1256",Integer.valueOf(420));
			fCcsidTable.put("IBM-1256",Integer.valueOf(420));
			fCcsidTable.put("ISO8859-6",Integer.valueOf(420));
			fCcsidTable.put("420",Integer.valueOf(420));
			fCcsidTable.put("IBM-420",Integer.valueOf(420));
		}
		return fCcsidTable;
	  }
	  
	  /**
	   * Get the CCSID from the java codepage
	   * 
	   * @param sourceCp java codepage 
	   * @return ccsid for passed in encoding, or 0 if none
	   */
	  public static int getsourceCcsid(String sourceCp) {
		// Lookup is by exact name. For example, "Cp1256" gives 420, while "UTF-8" is not in the
		// table and gives 0.
		Integer cp = (Integer)getTable().get(sourceCp);
		if (cp != null)
		  return cp.intValue();
		else return
		  0;
	  }
	}

	public Vector<Integer> getOverflowLines(LpexView lpexView)
	{
		Vector<Integer> problemLines = new Vector<Integer>();
		// A save.textLimit of 0 means no limit, and the empty list is returned without scanning.
		int saveLength = lpexView.queryInt("current.save.textLimit");
		boolean fixuptrim = lpexView.queryOn("current.save.trim");
		if (saveLength != 0)
		{
			int count = lpexView.elements();
			// LPEX elements are numbered from 1 to the element count. Show elements are skipped
			// because they are not saved with the document.
			for (int element = 1;element <= count;element++)
			{
				if (!lpexView.show(element))
				{
					int sourceLength = getLineLength(lpexView, element, fixuptrim);
					// An element is listed when its source length is strictly greater than the
					// limit: with a limit of 80, a length of 81 is listed and a length of 80 is
					// not.
					if (sourceLength > saveLength)
					{
						Trace.trace(this, SystemzLpexPlugin.TRACE_ID, 1,
						"SystemzLpex#getOverflowLines - "+
							"Line "+lpexView.lineOfElement(element)+
							" exceeds save.textLimit ("+saveLength+").");
						problemLines.add(Integer.valueOf(element));
					}
				}
			}
			Trace.trace(this, SystemzLpexPlugin.TRACE_ID, 1,
			"SystemzLpex#getOverflowLines - "+
				"No lines exceed save.textLimit ("+saveLength+").");
		}
		else
		{
			Trace.trace(this, SystemzLpexPlugin.TRACE_ID, 1,
			"SystemzLpex#getOverflowLines - "+
				"No save.textLimit in effect.");
		}
		
		return problemLines;
    }
   	
	public int getLineLength(LpexView lpexView, int element, boolean fixuptrim)
	{
		// LPEX answers sourceLength for a given document location, so the location points at
		// column 1 of the element.
		LpexDocumentLocation loc = new LpexDocumentLocation(element, 1);
		
		int saveLength=lpexView.queryInt("sourceLength",loc);
		
		return saveLength;	
	}
	
	public IDocument getDocument() {
		IDocumentProvider dp = getDocumentProvider();
		// Null while no document provider is set, for example before the input has been given.
		return (dp == null ? null : dp.getDocument(getEditorInput()));
	}

	public void setPartName(String partName) {
		super.setPartName(partName);
	}

	protected boolean isPrefQuickDiffAlwaysOn() {
		IDocument idoc = getDocumentProvider().getDocument(getEditorInput());
		
		
		if (idoc instanceof SystemzLpexDocument) {
			SystemzLpexDocument doc = (SystemzLpexDocument)idoc;
			// Removed sequence numbers or removed SOSI characters mean the document differs from
			// the stored file.
			final boolean contentsModified = doc.isCobSeqnumsFound() || doc.isStdSeqnumsFound() || doc.isSosiRemoved();
			if (contentsModified) {
				return false; // quick diff is not supported when the loaded contents were modified
			}
		}
		return super.isPrefQuickDiffAlwaysOn();
	}

	/**
	 * @see org.eclipse.ui.INavigationLocationProvider#createEmptyNavigationLocation()
	 */
	public INavigationLocation createEmptyNavigationLocation() {
		// The false argument asks for a location that is not initialized from the current
		// selection.
		return new TextSelectionNavigationLocation(this, false);
	}

	public INavigationLocation createNavigationLocation() {
		LpexView lpexView = getFirstLpexView();
		// The kind of LPEX block currently selected (such as character, element or rectangle) is
		// stored with the location so the selection can be restored.
		String selectionType = lpexView.query("block.type");
		return new LpexTextSelectionNavigationLocation(this, selectionType, true);
	}
	
	public void doRevertToSaved() {
        Vector<?> contributors = getEditorContributors();
        boolean proceed = true;
        // Pre-revert hooks run in list order, and the first one that returns false stops the loop
        // and cancels the revert. An exception leaves proceed unchanged, so the revert still
        // happens.
        for(int i = 0; proceed && i < contributors.size(); i++) {
        	if (contributors.elementAt(i) instanceof ISystemzLpexRevertContributor) {
               	try {
                    _logger.logContributorEnter(_className, "doRevertToSaved", contributors.elementAt(i), "doRevertToSaved");
                    proceed = ((ISystemzLpexRevertContributor)contributors.elementAt(i)).preRevert();
                    _logger.logContributorExit(_className, "doRevertToSaved", contributors.elementAt(i), "doRevertToSaved");
               	} catch (Exception e) {
               		LogUtil.log(IStatus.ERROR,"An ISystemzLpexContributor exception was caught: "+e,"com.ibm.ftt.lpex.systemz");
               		e.printStackTrace();
        				}
        	}
        }
        if (proceed) {
        	super.doRevertToSaved(); // standard revert logic
        }
        // Post-revert hooks run only when every called pre-revert hook agreed, and then the base
        // revert has already run.
        for(int i = 0; proceed && i < contributors.size(); i++) {
        	if (contributors.elementAt(i) instanceof ISystemzLpexRevertContributor) {
               	try {
                    _logger.logContributorEnter(_className, "doRevertToSaved", contributors.elementAt(i), "doRevertToSaved");
                    ((ISystemzLpexRevertContributor)contributors.elementAt(i)).postRevert();
                    _logger.logContributorExit(_className, "doRevertToSaved", contributors.elementAt(i), "doRevertToSaved");
               	} catch (Exception e) {
               		LogUtil.log(IStatus.ERROR,"An ISystemzLpexContributor exception was caught: "+e,"com.ibm.ftt.lpex.systemz");
               		e.printStackTrace();
        				}
        	}
        }
	}
	
	protected void processCommandContributions(LpexView lpexView) {
		LpexParser lpexParser = lpexView.parser();
		if (lpexParser instanceof LpexCommonParser) {
			LpexCommonParser commonParser = (LpexCommonParser)lpexParser;
			String language = commonParser.getLanguage();
		    IExtensionRegistry extensionRegistry=Platform.getExtensionRegistry();
		    IExtensionPoint extensionPoint=extensionRegistry.getExtensionPoint("com.ibm.ftt.lpex.systemz", "commandContributor");
		    IExtension[] extensions;
		    IExtension currentExtension;
		    IConfigurationElement[] configElements;
		    IConfigurationElement configElement = null;
		    ISystemzLpexCommandContributor contributor = null;
		    
		    // Nothing is contributed without the extension point or a parser language. For each
		    // contributor element whose language matches, case-insensitively, a new instance is
		    // created, and define runs before execute on this view.
		    if (extensionPoint != null && language != null) 	{
			    extensions=extensionPoint.getExtensions();
			    for(int i=0;i<extensions.length;i++) {
			    	currentExtension=extensions[i];
			        configElements=currentExtension.getConfigurationElements();

					for(int j=0;j<configElements.length;j++) {
			    	    if (configElements[j].getName().equals("contributor")) {
			    		    String lang = configElements[j].getAttribute("language");
			    		    if (language.equalsIgnoreCase(lang)){
			    		    	configElement = configElements[j];
			    		    	if (configElement != null) {
			    		    		try {
			    		    			contributor = (ISystemzLpexCommandContributor)configElement.createExecutableExtension("class");
			    		    			contributor.define(lpexView);
			    		    			contributor.execute(lpexView);
			    		    		} catch (CoreException e) {
			    		    			LogUtil.log(IStatus.ERROR,"Caught exception in processing command contributors: "+e,"com.ibm.ftt.lpex.systemz");
			    		    			e.printStackTrace();
			    		    		}
			    		    	}
			    		    }
			    	    }
			    	}
				    	
			    }
		    }
		}
	}
	
	/**
	* Override to process contributed title tooltip
	*/
	public String getTitleToolTip() {
		_logger.logEnter(_className, "getTitleTooltip");
		IEditorInput editorInput = getEditorInput();
		if (editorInput instanceof IFileEditorInput) {
			IFile file = ((IFileEditorInput)editorInput).getFile();
			if (file != null) {
				Vector<Object> contributors = getEditorContributors();
				// The first title contributor that handles the file and returns a non-null tooltip
				// supplies it; the base tooltip is the fallback.
				for (int i = 0; i < contributors.size(); i++) {
					if (contributors.elementAt(i) instanceof ISystemzLpexTitleContributor) {
						try {
							_logger.logContributorEnter(_className, "getTitleTooltip", contributors.elementAt(i), "getTitleTooltip");
							ISystemzLpexTitleContributor contributor = (ISystemzLpexTitleContributor)contributors.elementAt(i);
							String tooltip = null;
							if (contributor.isFileHandled(file)) {
								tooltip = contributor.getTitleToolTip(file);
							}
							_logger.logContributorExit(_className, "getTitleTooltip", contributors.elementAt(i), "getTitleTooltip");
							if (tooltip != null) {
								return tooltip;
							}
						} catch (Exception e) {
							LogUtil.log(IStatus.ERROR,"An ISystemzLpexContributor exception was caught: "+e,"com.ibm.ftt.lpex.systemz");
							e.printStackTrace();
						}
					}
				}
			}
		}
		String tooltip = super.getTitleToolTip();
		return tooltip;
	}

	/**
	* Returns the LPEX name contributed for the file, or null.
	*/
	private String getLpexName() {
		_logger.logEnter(_className, "getLpexName");
		IEditorInput editorInput = getEditorInput();
		if (editorInput instanceof IFileEditorInput) {
			IFile file = ((IFileEditorInput)editorInput).getFile();
			if (file != null) {
				Vector<Object> contributors = getEditorContributors();
				// Same lookup as the tooltip, but the name is applied to the view by updateProfile
				// through "set name".
				for (int i = 0; i < contributors.size(); i++) {
					if (contributors.elementAt(i) instanceof ISystemzLpexTitleContributor) {
						try {
							_logger.logContributorEnter(_className, "getLpexName", contributors.elementAt(i), "getLpexName");
							ISystemzLpexTitleContributor contributor = (ISystemzLpexTitleContributor)contributors.elementAt(i);
							String name = null;
							if (contributor.isFileHandled(file)) {
								name = contributor.getLpexName(file);
							}
							_logger.logContributorExit(_className, "getLpexName", contributors.elementAt(i), "getLpexName");
							if (name != null) {
								return name;
							}
						} catch (Exception e) {
							LogUtil.log(IStatus.ERROR,"An ISystemzLpexContributor exception was caught: "+e,"com.ibm.ftt.lpex.systemz");
							e.printStackTrace();
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Downloads the file at the given local path and returns the local IFile
	 * for it, or null.
	 */
	public static IFile getLocalIFile(URI uri) {
		// A path starting with "//" returns null at once. Otherwise each remote-file subsystem of
		// the local host is tried in order, and the first one that resolves and downloads the path
		// supplies the local copy; failures are logged and the next subsystem is tried.
		if (!uri.getPath().startsWith("//")) {
			IHost lh = RSECorePlugin.getTheSystemRegistry().getLocalHost();
			if (lh != null) {
				ISubSystem[] ss = lh.getSubSystems();
				for (int i=0; (i<ss.length); i++) {
					if (ss[i] instanceof IRemoteFileSubSystem) {
						try {
							IRemoteFile ibmzremfile = ((IRemoteFileSubSystem)ss[i]).getRemoteFileObject(uri.getPath(), new NullProgressMonitor());
							SystemEditableRemoteFile openFile = new SystemEditableRemoteFile(ibmzremfile);
							openFile.download(new NullProgressMonitor());
							return openFile.getLocalResource();
						} catch (Exception e) {
							SystemBasePlugin.logError("Unexpected error opening file " + uri.toString(),e);
						}
					}
				}
			}
		}
			
		return null;
	}

	// create a content assist provider for the command entry line of the view
	private CommandLineAssistProvider enableCommandLineContentAssist(final LpexView fLpexView) {
		CommandLineAssistProvider	provider = null;
		
		Composite commandLine = fLpexView.window().commandLine();
		// The command line's size is computed before its children are read. The combo tagged with
		// the data key "ID" and the value "commandLine" (compared ignoring case) is the entry
		// field, and null is returned when no such combo is found.
		commandLine.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		Control[] controls = commandLine.getChildren();
		Combo commandEntryLine = null;

		for (int i = 0; i < controls.length; i++) {
			if (controls[i] instanceof Combo) {
				if (controls[i].getData("ID").toString().equalsIgnoreCase("commandLine")) {
					commandEntryLine = (Combo) controls[i];
					break;
				}
			}
		}
		
		if (commandEntryLine != null) {
			provider = new CommandLineAssistProvider(commandEntryLine);
		}
		
		return provider;
	}
	
	private void setCommandLineContentAssistProposals(LpexView fLpexView, CommandLineAssistProvider	provider) {
		// The view's command list is split on whitespace, merged with the commands from the
		// properties file, and sorted with the default locale's collator.
		String cmdOutput = fLpexView.query("commands");
		StringTokenizer st = new StringTokenizer(cmdOutput);
		int cmdsCounter = st.countTokens();
		String[] commands = new String[cmdsCounter]; 
		int i = 0;
		
		while(st.hasMoreTokens()) {
			commands[i++] = st.nextToken();
		}
		
		String[] proposals = new String[commands.length+fAdditionalCommands.length];
		System.arraycopy(commands, 0, proposals, 0, commands.length);
		System.arraycopy(fAdditionalCommands, 0, proposals, commands.length, fAdditionalCommands.length);
		Arrays.sort(proposals, Collator.getInstance()); // locale-sensitive String comparison
		
		// remove duplicates
		if (proposals.length > 1){
			// Duplicates end up next to each other after sorting, so this compacts in place. For
			// example, find, find, locate gives k = 2 and the proposals find, locate.
			int k = 1;
			for (i = 1; i < proposals.length; i++)
				if (!proposals[i].equals(proposals[i-1]))
					proposals[k++] = proposals[i];
			String[] uniqueProposals = new String[k];
			System.arraycopy(proposals,0,uniqueProposals,0,k);
			provider.setProposals(uniqueProposals);
		} else {
			provider.setProposals(proposals);
		}
	}

	private String[] getAdditionalCommandLineCommands() {
		List<String> additionalCommands = new ArrayList<String>();
		String[] resultList = null;
		final String[] EMPTYPROPOSALS = new String[0];	

	    Properties properties = new Properties();

	    Plugin plugin = SystemzLpexPlugin.getDefault();
		if (plugin == null) {
			return EMPTYPROPOSALS;
		}

	    URL url = null;
		// The folder is resolved to a file URL before the properties file is appended, so relative
		// resolution works on the file system. Any failure gives an empty array instead of an
		// exception.
		url = plugin.getBundle().getEntry("/commandlineassist/");
		try {
			url = FileLocator.toFileURL(url);
		} catch (IOException e) {
		    return EMPTYPROPOSALS;			
		}

		try {
			url = new URL(url, "commands_v1.properties");
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
			return EMPTYPROPOSALS;
		}
		
		InputStream inputStream; 
	    try {
	    	inputStream = url.openStream();
		} catch (IOException ex) {
			ex.printStackTrace();
			return EMPTYPROPOSALS;
		}
	    try {
			properties.load(inputStream);
		} catch (IOException ex) {
			ex.printStackTrace();
			return EMPTYPROPOSALS;
		}

	    // Only the property keys are used as command names; the values are ignored, and the key
	    // order from the set does not matter because the proposals are sorted later.
	    for (Iterator<String> i = properties.stringPropertyNames().iterator(); i.hasNext();) {
	      String name = i.next();
	      additionalCommands.add(name);
	    }

		int counter = additionalCommands.size();
		resultList = new String[counter];
		System.arraycopy(additionalCommands.toArray(), 0, resultList, 0, counter);
		  
		return resultList;
	}

	public void doResetInput() {

		_logger.logEnter(_className, "doResetInput");
		
		// A dirty editor asks first, with No as the default. Only Yes (button 0, equal to
		// MessageDialog.OK) reloads, and that reload discards the unsaved changes.
		if (isDirty()) {
			String msg = SystemzLpexResources.FileChanged_Message;

			MessageDialog dialog = new MessageDialog
			(getActiveLpexView().window().getShell(),
					SystemzLpexResources.FileChanged_Title,
					null,
					msg,
					MessageDialog.QUESTION,
					new String[]{IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL},
					1);

			if (dialog.open() == MessageDialog.OK)
			{
				setInputWithNotify(getEditorInput());
			}
		} else {			
			setInputWithNotify(getEditorInput());
		}
		_logger.logExit(_className, "doResetInput");
	}
	
  protected IVerticalRulerColumn createAnnotationRulerColumn(CompositeRuler ruler) {
    // The annotation column is 16 pixels wide and uses the editor's annotation access.
    return new LpexAnnotationRulerColumn(16, getAnnotationAccess());
  }
  
  public void setFocus() {
	  // The base editor focuses its own widget first, and then each contributor implementing the
	  // focus extension sets its own focus in list order.
	  super.setFocus();
	  // let contributors that implement ISystemzAlternateFocusExtension set their focus too
	  
	  Vector<Object> contributors = getEditorContributors();
	  for(int i=0; i<contributors.size(); i++)
	  {
		  if(contributors.get(i) instanceof ISystemzAlternateFocusExtension)
		  {
			  ((ISystemzAlternateFocusExtension)contributors.get(i)).setFocus();
		  }
	  }
  }
  
  // Replace a general COBOL parser association of the extension by the given parser
  private void checkExtension(String ext, String parser) {	  
	  String nameA = null;
	  
	  // The parser association is looked up under the lowercase and then the uppercase extension;
	  // for example, "cbl" checks "cbl" and "CBL".
	  for (int i=0; i<2; i++) {
		  if (i == 0) {
			  nameA = ext.toLowerCase();
		  } else {
			  nameA = ext.toUpperCase();
		  }
			  String existingParser = LpexView.globalQuery("current.updateProfile.parserAssociation."+nameA);
			  if (existingParser != null) {
				  // Only these six general COBOL parser names are replaced. Any other association,
				  // such as one the user chose, is left alone, and updateProfile then applies the
				  // change to the open views.
				  if (existingParser.equals("ILEcobol") || existingParser.equals("ILEcobolSqlCics") || 
						  existingParser.equals("cobol") || existingParser.equals("cobol400") || 
						  existingParser.equals("cobol400SqlCics") || existingParser.equals("cobolUnix")) {
					  LpexView.doGlobalCommand("set default.updateProfile.parserAssociation."+nameA+" "+parser);
					  LpexView.doGlobalCommand("updateProfile");
				  }
			  }		
	  }
		
  }
}
