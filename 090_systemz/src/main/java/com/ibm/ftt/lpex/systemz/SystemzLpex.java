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
import com.ibm.idz.system.utils2.ProjectFileUtils;
import com.ibm.idz.system.utils2.SystemFileUtils;
import com.ibm.idz.system.utils2.TeamFileUtils;
import com.ibm.lpex.alef.LpexAnnotationRulerColumn;
import com.ibm.lpex.alef.LpexPlugin;
import com.ibm.lpex.alef.LpexSourceViewer;
import com.ibm.lpex.alef.LpexTextEditor;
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
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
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
import org.eclipse.core.runtime.preferences.InstanceScope;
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
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.INavigationLocationProvider;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.eclipse.ui.texteditor.ContentAssistAction;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditorActionDefinitionIds;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

/**
 * A Lpex editor for a systemz-specific file.
 */
public class SystemzLpex extends LpexTextEditor implements ISystemTextEditor, ISystemzLpex, INavigationLocationProvider {

  public static final String COPY_RIGHT =
      "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2023 " //$NON-NLS-1$
          + "All rights reserved.  US Government Users Restricted Rights - Use, duplication or " //$NON-NLS-1$
          + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  /**
   * The two ids name the property-group form editors that fileIsSplit skips when it counts editors
   * open on the same file.
   */
  private static final String localPropertyGroupId =
      "com.ibm.ftt.ui.properties.editor.LocalPropertyGroupFormEditor"; //$NON-NLS-1$
  private static final String remotePropertyGroupId =
      "com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor"; //$NON-NLS-1$

  /**
   * Editor preference pages
   */
  public static final String[] EDITOR_PREF_PAGES =
      new String[] {"com.ibm.ftt.lpex.systemz.SystemzLpexPreferencePage", //$NON-NLS-1$
          "com.ibm.ftt.lpex.systemz.AutosavePreferencePage", //$NON-NLS-1$
          "com.ibm.ftt.language.cobol.preferences.CobolParserPreferencePage", //$NON-NLS-1$
          "com.ibm.ftt.lpex.mvs.preferences.ControlsPreferencePage", //$NON-NLS-1$
          "com.ibm.ftt.lpex.mvs.preferences.FindTextPreferencePage", //$NON-NLS-1$
          "com.ibm.ftt.language.jcl.preferences.JclParserPreferencePage", //$NON-NLS-1$
          "com.ibm.ftt.language.pli.preferences.PliParserPreferencePage", //$NON-NLS-1$
          "com.ibm.ftt.lpex.mvs.preferences.SeqNumPreferencePage", //$NON-NLS-1$
          "com.ibm.systemz.cobol.editor.lpex.ftt.preprocessor.preferencepage", //$NON-NLS-1$
          "com.ibm.systemz.pli.editor.lpex.preprocessor.preferencepage", //$NON-NLS-1$
          "com.ibm.ftt.lpex.mvs.preferences.SavePreferencePage" }; //$NON-NLS-1$

  /**
   * Debugging option to trace IFile information
   */
  public static final String ENABLE_FILEDEBUGGING =
      "com.ibm.ftt.lpex.systemz.SystemzLpex.enableFileDebugging"; //$NON-NLS-1$
  /**
   * Read once, when the class loads, with Boolean.getBoolean, so it is true only when the JVM
   * system property of that name is set to "true" (in any case). doSetInput then dumps the IFile
   * details to the trace.
   */
  private static boolean fileDebugging = Boolean.getBoolean(ENABLE_FILEDEBUGGING);

  /**
   * Preference store
   */
  protected IPreferenceStore _prefStore = SystemzLpexPlugin.getDefault().getPreferenceStore();

  /**
   * List of editor contributors
   */
  protected Vector<Object> _editorContributors = null;

  /**
   * The debug menu contributor
   */
  protected ISystemzLpexDebugMenuContributor _debugMenuContributor = null;

  // for SOSI support
  private static class SOSI_SYMBOLS {
    /**
     * The string forms are passed as values to the "set shiftOutCharacter" and "set
     * shiftInCharacter" commands. The char forms hold the same code points and are only used to
     * test how wide each character is in the source encoding.
     */
    final static String sSI = "0x00ab";
    final static char cSI = (char) 0x00ab;
    final static String sSO = "0x00bb";
    final static char cSO = (char) 0x00bb;
  }

  /**
   * Content assistant
   */
  protected ContentAssistant _contentAssistant = null;
  /**
   * Starts as an empty string rather than null; doSetInput replaces it with whatever
   * getDoSetInputEncoding returns, which may be null, and setNlsParameters then logs an error and
   * skips every NLS setting.
   */
  private String _sourceEncoding = ""; //$NON-NLS-1$
  /**
   * Zero means no CCSID is known. setNlsParameters then sends "set sourceCcsid" with no value
   * instead of a number.
   */
  private int _sourceCcsid = 0;

  // Listener to maintain the removed sequence number columns
  private SeqnumDocumentListener fSeqnumDocumentListener = null;

  /**
   * The BIDI handler. Retrieve with private method getBIDIHandler().
   */
  private IBIDIHandler _bidiHandler = null;

  /**
   * The plug-in instance doubles as the logger for the logEnter, logExit and logContributor calls;
   * it is assigned in the constructor, so those calls need the constructor to have run.
   */
  private SystemzLpexPlugin _logger = null;
  /**
   * Static, so every instance writes the same simple class name into it again; it only tags log
   * entries.
   */
  private static String _className;

  /**
   * One command-line assist provider per LPEX view, created lazily in updateProfile. A view whose
   * command line has no matching Combo maps to null, so the lookup is tried again on its next
   * profile update.
   */
  protected HashMap<LpexView, CommandLineAssistProvider> fCommandLineAssistProviders =
      null;

  /**
   * Runs as a field initializer, before the constructor body, and reads the command names from the
   * bundle's properties file; on any failure it holds an empty array, so the proposal merge still
   * works.
   */
  protected String[] fAdditionalCommands = getAdditionalCommandLineCommands();

  /**
   * Created on the first IContentOutlinePage adapter request and then reused; doSetInput cleans it
   * up before a different input is set and resets it on the new active view afterwards.
   */
  private SystemzOutlinePage _outlinePage;

  /**
   * Activated on the part's context service in createPartControl, so key bindings scoped to this
   * context apply only while this editor is active.
   */
  public static final String SYSTEMZ_LPEX_EDITOR_CONTEXT = "com.ibm.ftt.lpex.systemz.context"; //$NON-NLS-1$

  /**
   * Lets doSave learn when an upload has finished: the thread blocks in wait() on the subsystem's
   * monitor until some code calls notify or notifyAll on that same subsystem.
   */
  private class WaitThread extends Thread {
    private boolean ready = false;
    private boolean done = false;
    private ISubSystem subSystem;

    public WaitThread(ISubSystem subSystem) {
      super();
      this.subSystem = subSystem;
    }

    public void run() {
      synchronized (subSystem) {
        // ready is set while the monitor is held. A notifier must take the same monitor, which is
        // released only inside wait(), so once doSave sees ready, no later notification can be
        // missed.
        ready = true;
        try {
          // An interrupt is swallowed and treated like a notification: the thread still falls
          // through and reports done.
          subSystem.wait();
        } catch (InterruptedException e) {
        }
        // Still inside the synchronized block, so done becomes true only after the thread has
        // reacquired the monitor after waking.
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
   * Standard constructor.
   */
  public SystemzLpex() {
    //
    // Initialize the Rational developer for zSystems license
    //
    try {
      // The license is requested before anything else. A CoreException is turned into a
      // RuntimeException carrying the status message, so the editor cannot be constructed without
      // it.
      RDzLicenseRequest.getRDzLicense(SystemzLpexPlugin.getDefault(), "com.ibm.ftt.lpex.systemz", //$NON-NLS-1$
          "7.3.0", false); //$NON-NLS-1$
    } catch (CoreException ce) {
      throw new RuntimeException(ce.getStatus().getMessage());
    }

    _className = SystemzLpex.class.getSimpleName();
    _logger = SystemzLpexPlugin.getDefault();
    Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.NONE, "[INFO] **SystemzLpex editor invoked **");
    _logger.logEnter(_className, "SystemzLpex");
    // This id selects the context menu that editorContextMenuAboutToShow later fills.
    setEditorContextMenuId("com.ibm.ftt.lpex.systemz.SystemzLpex.EditorContext"); //$NON-NLS-1$

    // collect the editor contributors
    Vector<Object> contributors = getEditorContributors();

    // allow the contributors a chance to initialize
    for (int i = 0; i < contributors.size(); i++) {
      // Contributors get initializeEditor in the order set by getSystemzEditorContributors, with
      // the TPFEditor class first and the ISPFCommandsContributor class last. Any exception is
      // logged and the loop goes on with the next contributor.
      try {
        ISystemzLpexContributor islc = (ISystemzLpexContributor) contributors.elementAt(i);
        islc.initializeEditor(this);
      } catch (Exception e) {
        LogUtil.log(IStatus.ERROR, "An ISystemzLpexContributor exception was caught: " + e, //$NON-NLS-1$
            "com.ibm.ftt.lpex.systemz"); //$NON-NLS-1$
        e.printStackTrace();
      }
    }

    _logger.logExit(_className, "SystemzLpex");
  }

  private IBIDIHandler getBIDIHandler() {
    // Caches the handler once Activator returns one; while it returns null the field stays null
    // and the next call asks again. doSave, doSaveAs, setBidi and hasInvalidEBCDIC read the field
    // directly, so they see null until this method or the BIDI job has filled it.
    if (_bidiHandler == null) {
      _bidiHandler = Activator.getBIDIHandler();
    }

    return _bidiHandler;
  }

  public void init(IEditorSite site, IEditorInput input) throws PartInitException {
    // Adds nothing to the superclass behaviour; the input work happens in doSetInput, which the
    // superclass calls.
    super.init(site, input);
  }

  /*
   * Get the resource that a contributor associates with the edited file, or the file itself.
   */
  public IAdaptable getFileResource() {
    // Without an IFile behind the input there is nothing to map, so this returns null instead of
    // asking contributors.
    IFile file = getFile();
    if (file == null)
      return null;

    return getFileResource(file);
  }

  /*
   * Get the resource that a contributor associates with the given file, or the file itself.
   */
  private IAdaptable getFileResource(IFile file) {
    _logger.logEnter(_className, "getFileResource");
    if (file != null) {
      IAdaptable fileResource = null;
      Vector<?> contributors = getEditorContributors();

      // the first contributor returning a non-IFile resource wins
      for (int i = 0; i < contributors.size(); i++) {
        // The first contributor that returns a non-null resource which is not an IFile decides the
        // result. For example, if contributor A returns the same IFile and B returns a remote
        // resource, B's resource is returned and later contributors are not asked.
        try {
          fileResource = ((ISystemzLpexContributor) contributors.elementAt(i))
              .getFileResource(file);
          if (fileResource != null && (!(fileResource instanceof IFile))) {
            SystemzLpexPlugin.getDefault().logExit(_className, "getFileResource");
            return fileResource;
          }
        } catch (Exception e) {
          LogUtil.log(IStatus.ERROR, "An ISystemzLpexContributor exception was caught: " + e, //$NON-NLS-1$
              "com.ibm.ftt.lpex.systemz"); //$NON-NLS-1$
          e.printStackTrace();
        }
      }
    }
    // Reached when no contributor offered a non-IFile resource, including when every contributor
    // threw. The file itself is then the resource, so doSetInput treats the input as a plain local
    // file.
    SystemzLpexPlugin.getDefault().logExit(_className, "getFileResource");
    return file;
  }

  /**
   * Create the actions for this object.
   */
  protected void createActions() {
    super.createActions();
    // The parser's language picks the debug menu contributor. getDebugMenuContributor keeps the
    // first match in _debugMenuContributor, which the context-menu and ruler methods use later.
    LpexParser parser = getActiveLpexView().parser();
    if (parser instanceof LpexCommonParser) {
      ISystemzLpexDebugMenuContributor debugContributor =
          getDebugMenuContributor(((LpexCommonParser) parser).getLanguage());
      if (debugContributor != null) {
        debugContributor.createDebugMenuActions(this);
      }
    }

    // create the content assist action
    ContentAssistAction action = new ContentAssistAction(LpexPlugin.getResourceBundle(),
        SystemzLpexResources.CONTENT_ASSIST_PREFIX, this);
    // The action is registered under the editor's action id, and its definition id ties it to the
    // standard content-assist key binding.
    action.setText(SystemzLpexResources.CONTENT_ASSIST_TEXT);
    action.setActionDefinitionId(
        ITextEditorActionDefinitionIds.CONTENT_ASSIST_PROPOSALS);
    setAction(SystemzLpexResources.CONTENT_ASSIST_ACTIONID, action);
  }

  /**
   * @see org.eclipse.ui.texteditor.AbstractTextEditor#doSave(org.eclipse.core.runtime.IProgressMonitor)
   */
  public void doSave(IProgressMonitor monitor) {
    // Fetched before the view-only check because SystemzLpexUtils.isViewOnly needs it. A null file
    // is passed on as it is.
    IFile file = getFile();

    // Returns before logEnter, so a save that becomes a save-as leaves no enter or exit trace for
    // doSave.
    if (SystemzLpexUtils.isViewOnly(file)) {

      // when a file can only be viewed (or edited as read-only),
      // automatically replace with a save as request.
      doSaveAs();
      return;
    }

    _logger.logEnter(_className, "doSave");

    // A storage input that has no IFile has nowhere to write back, so the request becomes a
    // save-as.
    if (getFile() == null && getEditorInput() instanceof IStorageEditorInput) {
      // a storage input without a file can only be saved as
      doSaveAs();
      return;
    }

    // check the overflow lines
    LpexView lpexView = this.getActiveLpexView();
    // Holds the element numbers whose source length is above the save text limit in force for the
    // session, with the topmost one first.
    Vector<?> overflowLines = getOverflowLines(lpexView);
    int overflowLineCount = overflowLines.size();

    if (overflowLineCount > 0) {
      String msg = ""; // $NON-NLS-1$
      // Picks the singular or plural message. For example, three long lines bind 3 into
      // Dialog_FileTruncationMsg2.
      if (overflowLineCount == 1) {
        msg = NLS.bind(SystemzLpexResources.Dialog_FileTruncationMsg1, overflowLineCount);
      } else if (overflowLineCount > 1) {
        msg = NLS.bind(SystemzLpexResources.Dialog_FileTruncationMsg2, overflowLineCount);
      }

      // ask for truncation
      MessageDialog dialog = new MessageDialog(getActiveLpexView().window().getShell(),
          SystemzLpexResources.Dialog_FileTruncationTitle, null, msg, MessageDialog.QUESTION,
          new String[] {IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL}, 1);
      // No (index 1) is the default button. Any answer other than Yes, including closing the
      // dialog, scrolls the view to the first long element, marks the monitor as canceled and
      // skips the save and all contributor post-save calls.
      if (dialog.open() != 0) {
        int element = (Integer) overflowLines.elementAt(0);
        lpexView.jump(element, 1);
        lpexView.doCommand("screenShow view");
        monitor.setCanceled(true);
        return;
      }
    }
    Vector<?> contributors = getEditorContributors();

    // allow each contributor a chance to perform some last pre-save processing
    for (int i = 0; i < contributors.size(); i++) {
      _logger.logContributorEnter(_className, "doSave", contributors.elementAt(i),
          "performPreSaveProcessing");
      // A contributor that throws is only logged, so one failing contributor never stops the save.
      try {
        ((ISystemzLpexContributor) contributors.elementAt(i)).performPreSaveProcessing();
      } catch (Exception e) {
        LogUtil.log(IStatus.ERROR, "Caught exception in performPreSaveProcessing, " //$NON-NLS-1$
            + "save operation continues: " + e, "com.ibm.ftt.lpex.systemz"); //$NON-NLS-1$
        e.printStackTrace();
      }
      _logger.logContributorExit(_className, "doSave", contributors.elementAt(i),
          "performPreSaveProcessing");
    }

    if (file != null) {
      // The check-encoding flag is read from another plug-in's instance-scope preferences, not
      // from _prefStore, so it follows that plug-in's preference page.
      IPreferenceStore prefs =
          new ScopedPreferenceStore(InstanceScope.INSTANCE, "com.ibm.ftt.lpex.mvs");
      boolean needtoCheck = prefs.getBoolean("com.ibm.ftt.lpex.mvs.pref_check_encoding");
      if (needtoCheck) {
        // Looks for text that does not translate cleanly into the file's team encoding or source
        // encoding; see hasInvalidEBCDIC.
        boolean invalid = hasInvalidEBCDIC();
        if (invalid) {
          Shell shell = this.getSite().getShell();
          MessageDialog dialog =
              new MessageDialog(shell, SystemzLpexResources.Dialog_EBCDIC_TITLE, null,
                  SystemzLpexResources.Dialog_EBDIC_WARNING_MESSAGE, MessageDialog.WARNING,
                  new String[] {SystemzLpexResources.Dialog_EBCDIC_SAVE_ANYWAY,
                      IDialogConstants.CANCEL_LABEL},
                  1);
          // Save anyway is button 0 and Cancel is the default. Cancel or closing the dialog marks
          // the monitor as canceled and ends doSave before anything is written.
          if (dialog.open() != 0) {
            monitor.setCanceled(true);
            return;
          }
        }
      }

      // The file's properties store the remote subsystem id. A local file has none, so ss stays
      // null and the plain save branch is taken.
      SystemIFileProperties properties = new SystemIFileProperties(file);
      String subsystemId = properties.getRemoteFileSubSystem();
      ISubSystem ss = null;
      if (subsystemId != null) {
        ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
        ss = registry.getSubSystem(subsystemId);
      }

      // The wait path applies only when the subsystem configuration is the mvs files one and the
      // file sits in the RSE temporary-files project, compared by project name. Other remote and
      // local files save in a single call.
      if ((ss != null) && (ss.getSubSystemConfiguration().getId().equals("ibm.mvs.files")) //$NON-NLS-1$
          && (file.getProject().getName()
              .equals(SystemResourceManager.getRemoteSystemsTempFilesProject().getName()))) {
        // The upload of an MVS temp file is only complete once the subsystem
        // is notified, so wait on the subsystem in a separate thread and
        // process UI events until the upload finishes or the connection breaks.
        //
        WaitThread waitThread = new WaitThread(ss);
        // The thread must already be blocked in wait() before the upload can send its
        // notification, so doSave polls the ready flag every 100 ms before saving.
        waitThread.start();
        // Wait for the thread to be ready
        while (!waitThread.isReady()) {
          try {
            Thread.sleep(100);
          } catch (InterruptedException e) {
          }
        }

        // save the file
        super.doSave(monitor);
        if (monitor != null) {
          // A canceled save never starts an upload, so nothing would wake the WaitThread.
          // notifyAll on the subsystem releases it, which ends the loop below.
          if (monitor.isCanceled() == true) {
            // Ensure thread does not get hung
            synchronized (ss) {
              ss.notifyAll();
            }
          }
        }

        // process UI events until the file has been uploaded
        // or the connection is broken.
        //
        Display display = Display.getCurrent();
        // The loop ends on the first of three conditions: the subsystem disconnects, it reports a
        // connection error, or the WaitThread has been woken.
        while (ss.isConnected() && (!ss.isConnectionError()) && (!waitThread.isDone())) {
          try {
            // Drains the UI event queue before each 100 ms sleep so the workbench stays responsive
            // while the upload runs. If this is not the UI thread, Display.getCurrent() is null
            // and the loop only sleeps.
            while ((display != null) && display.readAndDispatch()) {
            }
            try {
              Thread.sleep(100);
            } catch (InterruptedException e) {
            }
          } catch (SWTException ex) {
            // An SWT exception raised while events are being dispatched is logged as a warning,
            // and the loop keeps waiting for the upload.
            LogUtil.log(IStatus.WARNING,
                "UI exception " //$NON-NLS-1$
                    + "during upload. Operation continues.", //$NON-NLS-1$
                "com.ibm.ftt.lpex.systemz", ex); //$NON-NLS-1$
          }
        }

      } else {
        super.doSave(monitor);
      }

      // Saves the file's smartLogical property only when the active view maintains BIDI marks and
      // the handler has already been loaded.
      if (getActiveLpexView() != null && getActiveLpexView().queryOn("maintainBidiMarks")
          && _bidiHandler != null) {
        _bidiHandler.setSmartLogical(file);
      }

      // The file property still being dirty after the save means the save did not finish writing.
      // The editor then triggers an autosave backup, marks the view dirty again and listens for
      // the outcome.
      if (properties.getDirty()) {

        IAutoSaveController autoSaveController = CorePlugin.getAutoSaveController();
        if (autoSaveController != null)
          autoSaveController.autosave(this);

        // Sets the LPEX view's dirty flag back on because the file property shows the content was
        // not written, so the editor keeps showing unsaved changes.
        lpexView.doDefaultCommand("set dirty on");
        // listener must be removed once we know the file was saved
        // or saving the file failed.
        ISubSystem subSystem = ss; // make effectively final
        // A one-shot listener: on the first event of type 140 whose source is this same subsystem
        // it removes itself, and if that subsystem is no longer connected it shows the save-failed
        // warning. Events from any other source are ignored.
        ISystemResourceChangeListener listener = new ISystemResourceChangeListener() {
          public void systemResourceChanged(ISystemResourceChangeEvent event) {
            switch (event.getType()) {
              case 140:
                if (!(event.getSource() instanceof ISubSystem)) {
                  break;
                }

                // the save failed if the subsystem is no longer connected
                if ((((ISubSystem) event.getSource()) == subSystem)) {
                  boolean connected = ((ISubSystem) event.getSource()).isConnected();
                  RSECorePlugin.getTheSystemRegistry()
                      .removeSystemResourceChangeListener(this);
                  if (!connected) {
                    MessageDialog.openWarning(Display.getDefault().getActiveShell(),
                        SystemzLpexResources.SAVE_FAILED_LABEL,
                        SystemzLpexResources.MSG_SAVE_FAILED);
                  }
                }
                break;
              default:
                break;
            }
          }
        };
        RSECorePlugin.getTheSystemRegistry().addSystemResourceChangeListener(listener);
      } else {
        // The backup is deleted only after a save that left the file clean.
        IAutoSaveController autoSaveController = CorePlugin.getAutoSaveController();
        if (autoSaveController != null)
          autoSaveController.deleteBackup(this);
      }
    } else {
      // No IFile means no file properties, subsystem or autosave to handle, so only the superclass
      // save runs.
      super.doSave(monitor);
    }

    // allow each contributor a chance to perform some last post-save processing
    for (int i = 0; i < contributors.size(); i++) {
      // Post-save processing goes only to contributors that also implement the extension
      // interface. It is skipped whenever an earlier return canceled the save.
      _logger.logContributorEnter(_className, "doSave", contributors.elementAt(i),
          "performPostSaveProcessing");
      try {
        if (contributors.elementAt(i) instanceof ISystemzLpexContributorExtension) {
          ((ISystemzLpexContributorExtension) contributors.elementAt(i)).performPostSaveProcessing();
        }
      } catch (Exception e) {
        LogUtil.log(IStatus.ERROR, "Caught exception in performPostSaveProcessing: " + e, //$NON-NLS-1$
            "com.ibm.ftt.lpex.systemz"); //$NON-NLS-1$
        e.printStackTrace();
      }
      _logger.logContributorExit(_className, "doSave", contributors.elementAt(i),
          "performPostSaveProcessing");
    }
    _logger.logExit(_className, "doSave");
  }

  /**
   * @see org.eclipse.ui.texteditor.AbstractTextEditor#doSaveAs()
   */
  public void doSaveAs() {
    // Reached either directly or from doSave, so both the view-only path and the storage-input
    // path of a save pass through here.
    _logger.logEnter(_className, "doSaveAs");
    // Falls back to the first view when there is no active view; lpexView can still be null, in
    // which case the overflow check below is skipped.
    LpexView lpexView = this.getActiveLpexView();
    if (lpexView == null) {
      lpexView = this.getLpexView();
    }
    Vector<?> contributors = getEditorContributors();

    // allow each contributor a chance to perform some last pre-save processing
    for (int i = 0; i < contributors.size(); i++) {
      _logger.logContributorEnter(_className, "doSaveAs", contributors.elementAt(i),
          "performPreSaveProcessing");
      // Unlike doSave, only RuntimeExceptions are caught here and the exception is printed to
      // standard output.
      try {
        ((ISystemzLpexContributor) contributors.elementAt(i)).performPreSaveProcessing();
      } catch (RuntimeException e) {
        LogUtil.log(IStatus.ERROR,
            "Caught exception in performPreSaveProcessing, " + "save operation continues: " + e,
            "com.ibm.ftt.lpex.systemz");
        System.out.println(e);
      }
      _logger.logContributorExit(_className, "doSaveAs", contributors.elementAt(i),
          "performPreSaveProcessing");
    }

    IFile file = getFile();
    if (file != null) {
      // check the overflow lines
      if (lpexView != null) {
        // Uses the same check as doSave, but a No answer only returns: there is no monitor to
        // cancel, and post-save processing is skipped.
        Vector<Integer> overflowLines = getOverflowLines(lpexView);
        int overflowLineCount = overflowLines.size();

        if (overflowLineCount > 0) {
          String msg = ""; //$NON-NLS-1$
          if (overflowLineCount == 1) {
            msg = NLS.bind(SystemzLpexResources.Dialog_FileTruncationMsg1, overflowLineCount);
          } else if (overflowLineCount > 1) {
            msg = NLS.bind(SystemzLpexResources.Dialog_FileTruncationMsg2, overflowLineCount);
          }

          // ask for truncation
          MessageDialog dialog = new MessageDialog(lpexView.window().getShell(),
              SystemzLpexResources.Dialog_FileTruncationTitle, null, msg, MessageDialog.QUESTION,
              new String[] {IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL}, 1);
          if (dialog.open() != 0) {
            int element = overflowLines.elementAt(0);
            lpexView.jump(element, 1);
            lpexView.doCommand("screenShow view");
            return;
          }
        }
      }

      // see if there is anyone that is registered to perform a SaveAs for this
      // subsystem type, and if so, run it, else just run the default SaveAs
      // implementation which will perform a SaveAs for locally mapped files

      ISystemzLpexSaveAsHandler saveAsHandler =
          getSaveAsHandler(getSubSystemConfigurationId(file));
      // The handler is looked up by the subsystem configuration id. A file with no subsystem gets
      // the id "nosubsystem", so only a handler registered under exactly that id would be chosen
      // for it.
      if (saveAsHandler != null) {
        // The handler receives a NullProgressMonitor, so it has no way to report progress or see a
        // cancellation from this call.
        saveAsHandler.performSaveAs(new NullProgressMonitor(), this);
      } else {
        super.doSaveAs();
      }
      // Save the 'smartLogical' file property after the save as.
      if (lpexView.queryOn("maintainBidiMarks") && _bidiHandler != null) {
        _bidiHandler.setSmartLogical(file);
      }
    } else {
      super.doSaveAs();
    }

    // allow each contributor a chance to perform some last post-save processing
    for (int i = 0; i < contributors.size(); i++) {
      _logger.logContributorEnter(_className, "doSaveAs", contributors.elementAt(i),
          "performPostSaveProcessing");
      try {
        if (contributors.elementAt(i) instanceof ISystemzLpexContributorExtension) {
          ((ISystemzLpexContributorExtension) contributors.elementAt(i)).performPostSaveProcessing();
        }
      } catch (Exception e) {
        LogUtil.log(IStatus.ERROR, "Caught exception in performPostSaveProcessing: " + e, //$NON-NLS-1$
            "com.ibm.ftt.lpex.systemz"); //$NON-NLS-1$
        e.printStackTrace();
      }
      _logger.logContributorExit(_className, "doSaveAs", contributors.elementAt(i),
          "performPostSaveProcessing");
    }
    _logger.logExit(_className, "doSaveAs");
  }

  /**
   * Returns the save as handler for the subsystem type that is passed in, or null if no handler is
   * found.
   */
  private ISystemzLpexSaveAsHandler getSaveAsHandler(String subsystemConfigurationId) {

    // Every call scans the extension registry again and does not cache the result; a null id skips
    // the scan and returns null.
    if (subsystemConfigurationId != null) {
      IExtensionRegistry registry = Platform.getExtensionRegistry();
      IExtensionPoint ep =
          registry.getExtensionPoint("com.ibm.ftt.lpex.systemz", "saveAsHandler"); //$NON-NLS-1$
      IExtension[] extensions = ep.getExtensions();
      for (int i = 0; i < extensions.length; i++) {
        IExtension extension = extensions[i];
        IConfigurationElement[] configElements = extension.getConfigurationElements();
        for (int j = 0; j < configElements.length; j++) {
          IConfigurationElement element = configElements[j];
          if (element.getName().equalsIgnoreCase("saveAsHandler")) { //$NON-NLS-1$
            try {
              // The class is instantiated before its subsystemConfigurationId is compared, so
              // every saveAsHandler element met during the scan creates an object. A class that
              // does not implement the interface is skipped.
              Object saveAsHandler = element.createExecutableExtension("class"); //$NON-NLS-1$
              String subsystemId = element.getAttribute("subsystemConfigurationId"); //$NON-NLS-1$
              if (!(saveAsHandler instanceof ISystemzLpexSaveAsHandler))
                continue;
              // The first element whose id matches exactly (case-sensitively) wins. A
              // CoreException raised while creating a class is traced, and the scan goes on.
              if (subsystemId.equals(subsystemConfigurationId)) {
                return (ISystemzLpexSaveAsHandler) saveAsHandler;
              } else
                continue;
            } catch (CoreException e) {
              Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.NONE,
                  "SystemzLpex#getSaveAsHandler() core exception creating executable extension" //$NON-NLS-1$
                      + " for class.", e); //$NON-NLS-1$
            }
          }
        }
      }
    }
    return null;
  }

  /**
   * Get the subsystem configuration id for the file
   */
  @SuppressWarnings("deprecation")
  private String getSubSystemConfigurationId(IFile file) {

    // The "nosubsystem" sentinel is returned for each missing piece: no file, no registry, no
    // subsystem property, or an id the registry does not know.
    String id = "nosubsystem";

    if (file == null)
      return id;

    SystemRegistry registry = SystemRegistry.getInstance();
    if (registry == null)
      return id;

    SystemIFileProperties properties = new SystemIFileProperties(file);

    String strSubSystem = properties.getRemoteFileSubSystem();

    if (strSubSystem == null)
      return id;

    ISubSystem subSystem = registry.getSubSystem(strSubSystem);
    if (subSystem == null)
      return id;

    // The subsystem is looked up a second time; the value returned is its configuration id, not
    // the subsystem id stored in the file properties.
    id = registry.getSubSystem(strSubSystem).getConfigurationId();
    return id;

  }


  /**
   * Populate the LPEX editor context menu
   * 
   * @see org.eclipse.ui.texteditor.AbstractTextEditor#editorContextMenuAboutToShow(org.eclipse.jface
   *      .action.IMenuManager)
   */
  protected void editorContextMenuAboutToShow(IMenuManager menu) {

    _logger.logEnter(_className, "editorContextMenuAboutToShow");
    // Items are added in this order: the superclass entries, the debug actions with a separator,
    // each contributor's additions, and then the Open With submenu before the print group.
    super.editorContextMenuAboutToShow(menu);

    // Add the debug menu contributions to the editor context menu
    // when the open file is a local file
    if ((getFile() != null) && (_debugMenuContributor != null)) {
      _debugMenuContributor.addDebugEditorMenuActionsToContextMenu(menu);
      menu.add(new Separator());
    }

    ISystemzLpexContributor is = null;
    Vector<?> contributors = getEditorContributors();
    for (int i = 0; i < contributors.size(); i++) {
      try {
        _logger.logContributorEnter(_className, "editorContextMenuAboutToShow",
            contributors.elementAt(i), "editorContextMenuAboutToShow");
        Object contributor = contributors.elementAt(i);
        // Elements that are not ISystemzLpexContributor are skipped here, whereas most other loops
        // cast directly and let the catch block log the failure.
        if (contributor instanceof ISystemzLpexContributor) {
          is = (ISystemzLpexContributor) contributor;
          is.editorContextMenuAboutToShow(menu); // Let contributor customize context menu object
        }
        _logger.logContributorExit(_className, "editorContextMenuAboutToShow",
            contributors.elementAt(i), "editorContextMenuAboutToShow");
      } catch (Exception e) {
        LogUtil.log(IStatus.ERROR, "An ISystemzLpexContributor exception was caught: " + e, //$NON-NLS-1$
            "com.ibm.ftt.lpex.systemz");
        e.printStackTrace();
      }
    }

    if (getFile() != null) {
      // Add the "Open With" menu
      MenuManager openWithSubMenu = new MenuManager(SystemzLpexResources.OPEN_WITH);
      // The Open With submenu is built from the page, the file and this editor, and is offered
      // only when an IFile backs the input.
      openWithSubMenu.add(new LpexCustomOpenWithMenu(getEditorSite().getPage(), getFile(), this));
      menu.insertBefore("group.print", openWithSubMenu); //$NON-NLS-1$
    }
    _logger.logExit(_className, "editorContextMenuAboutToShow");
  }

  /*
   * @see org.eclipse.ui.texteditor.AbstractDecoratedTextEditor#rulerContextMenuAboutToShow(org.eclipse.jface .action.IMenuManager)
   */
  protected void rulerContextMenuAboutToShow(IMenuManager menu) {
    super.rulerContextMenuAboutToShow(menu);

    // A negative line means the last mouse activity was not on a document line, so no debug ruler
    // actions are added.
    if (getVerticalRuler().getLineOfLastMouseButtonActivity() >= 0) {
      // Check we have a valid line

      if (_debugMenuContributor != null) {
        _debugMenuContributor.addDebugEditorRulerActions(menu);
      }
    }
  }

  /**
   * @see org.eclipse.ui.part.WorkbenchPart#getAdapter(java.lang.Class)
   */
  @SuppressWarnings("unchecked")
  public Object getAdapter(Class adapterClass) {
    _logger.logEnter(_className, "getAdapter");
    // Outline requests are answered by this class alone and never reach the contributors. The same
    // SystemzOutlinePage is returned until the input changes.
    if (IContentOutlinePage.class.equals(adapterClass)) {
      if (_outlinePage == null)
        _outlinePage = new SystemzOutlinePage(this, getEditorContributors());
      return _outlinePage;
    }

    Object adapter = null;
    Vector<?> contributors = getEditorContributors();

    // allow the contributors a chance to determine the requested adapter.
    for (int i = 0; (adapter == null) && (i < contributors.size()); i++) {
      try {
        _logger.logContributorEnter(_className, "getAdapter", contributors.elementAt(i),
            "getAdapter");
        adapter = ((ISystemzLpexContributor) contributors.elementAt(i)).getAdapter(adapterClass);
        _logger.logContributorExit(_className, "getAdapter", contributors.elementAt(i),
            "getAdapter");
      } catch (Exception e) {
        LogUtil.log(IStatus.ERROR, "An ISystemzLpexContributor exception was caught: " + e, //$NON-NLS-1$
            "com.ibm.ftt.lpex.systemz"); //$NON-NLS-1$
        e.printStackTrace();
      }
    }

    if (adapter == null) {
      // The superclass is asked only when no contributor supplied an adapter.
      adapter = super.getAdapter(adapterClass);
    }

    _logger.logExit(_className, "getAdapter");
    return adapter;
  }

  /**
   * @see com.ibm.lpex.alef.LpexTextEditor#initializeLpexView(com.ibm.lpex.core.LpexView)
   */
  public void initializeLpexView(LpexView lpexView) {

    _logger.logEnter(_className, "initializeLpexView");
    Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINE,
        "SystemzLpex#initializeLpexView() entered for view:" + lpexView);
    // The superclass sets up the view first. "multipleViews on" is then set before the
    // contributors run, so they see the view already configured for several views.
    super.initializeLpexView(lpexView);

    lpexView.doDefaultCommand("set multipleViews on"); // allow multiple LPEX views

    Vector<?> contributors = getEditorContributors();
    for (int i = 0; i < contributors.size(); i++) {
      try {
        _logger.logContributorEnter(_className, "initializeLpexView", contributors.elementAt(i),
            "initializeLpexView");
        ((ISystemzLpexContributor) contributors.elementAt(i)).initializeLpexView(lpexView);
        _logger.logContributorExit(_className, "initializeLpexView", contributors.elementAt(i),
            "initializeLpexView");
      } catch (Exception e) {
        LogUtil.log(IStatus.ERROR, "An ISystemzLpexContributor exception was caught: " + e, //$NON-NLS-1$
            "com.ibm.ftt.lpex.systemz"); //$NON-NLS-1$
        e.printStackTrace();
      }
    }

    Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINE,
        "SystemzLpex#initializeLpexView() exiting for view: " + lpexView);
    _logger.logExit(_className, "initializeLpexView");
  }

  /**
   * Update the Lpex profile.
   */
  public void updateProfile(LpexView lpexView) {

    _logger.logEnter(_className, "updateProfile");

    // set up the global nls parameters

    setNlsParameters(lpexView);

    LshSupport lshSupport = new LshSupport(this);
    setLanguageHelp(lshSupport);

    // internal: pass some info to the parser through the profile
    IDocument doc = getDocument();
    int columnOffset = 0;
    // Only a SystemzLpexDocument reports removed columns; any other document keeps the offset at
    // 0.
    if (doc instanceof SystemzLpexDocument) {
      columnOffset = ((SystemzLpexDocument) doc).getNumberOfColumnsRemoved();
    }

    // Builds a command such as "set userParameter.document.IbmSystemzLpexColumnsRemoved 8" when 8
    // columns were removed, passing the count to the parser through the profile.
    StringBuffer command = new StringBuffer("set "); //$NON-NLS-1$
    command.append("userParameter.document.IbmSystemzLpexColumnsRemoved"); //$NON-NLS-1$
    command.append(" "); //$NON-NLS-1$
    command.append(columnOffset);
    lpexView.doCommand(command.toString());

    // also pass the number of removed columns to the parser directly
    //
    if (lpexView.parser() instanceof LpexCommonParser) {
      // Sets the same count directly as a parser property, so the parser has it without reading
      // the user parameter.
      LpexCommonParser p = lpexView.parser();
      p.setProperty("document.IbmSystemzLpexColumnsRemoved", //$NON-NLS-1$
          String.valueOf(columnOffset));
    }

    // add the sequence number maintainer if it is needed and not yet present
    if (fSeqnumDocumentListener == null && columnOffset > 0) {
      // The listener is added only once per editor and only when columns were removed.
      // columnOffset can only be positive for a SystemzLpexDocument, so the cast holds. It is
      // attached to the view that gets here first, and dispose removes it from the first view.
      fSeqnumDocumentListener = new SeqnumDocumentListener((SystemzLpexDocument) doc);
      lpexView.addLpexDocumentListener(fSeqnumDocumentListener);
    }

    // notify each contributor that the profile is being updated.
    Vector<?> contributors = getEditorContributors();
    // Contributors update the profile after the NLS settings and the column count are in place;
    // one failing contributor is logged and does not stop the others.
    for (int i = 0; i < contributors.size(); i++) {
      try {
        _logger.logContributorEnter(_className, "updateProfile", contributors.elementAt(i),
            "updateProfile");
        ((ISystemzLpexContributor) contributors.elementAt(i)).updateProfile(lpexView);
        _logger.logContributorExit(_className, "updateProfile", contributors.elementAt(i),
            "updateProfile");
      } catch (Exception e) {
        LogUtil.log(IStatus.ERROR, "An ISystemzLpexContributor exception was caught: " + e, //$NON-NLS-1$
            "com.ibm.ftt.lpex.systemz"); //$NON-NLS-1$
        e.printStackTrace();
      }
    }

    // Apply any command contributors to the Lpex editor
    processCommandContributions(lpexView);
    // A null name leaves the LPEX document name unchanged; otherwise the first title contributor
    // that handles the file supplies it.
    String name = getLpexName();
    if (name != null) {
      lpexView.doDefaultCommand("set name " + name);
    }

    // enable Command Line Content Assist
    if (fCommandLineAssistProviders == null)
      fCommandLineAssistProviders = new HashMap<LpexView, CommandLineAssistProvider>();

    // Profile updates can repeat for the same view. The map keeps one provider per view, while the
    // proposals below are refreshed every time because the available commands can change.
    CommandLineAssistProvider commandLineAssistProvider =
        fCommandLineAssistProviders.get(lpexView);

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
   * This method is called whenever an Lpex view issues a contentSet event.
   *
   * @param lpexView - the view that raised the event.
   */
  protected void widgetContentsSet(LpexView lpexView) {

    _logger.logEnter(_className, "widgetContentsSet");
    Vector<?> contributors = getEditorContributors();

    // allow each contributor notification that the editor has been set
    for (int i = 0; i < contributors.size(); i++) {
      try {
        _logger.logContributorEnter(_className, "widgetContentsSet", contributors.elementAt(i),
            "widgetContentsSet");
        ((ISystemzLpexContributor) contributors.elementAt(i)).widgetContentsSet(lpexView);
        _logger.logContributorExit(_className, "widgetContentsSet", contributors.elementAt(i),
            "widgetContentsSet");
      } catch (Exception e) {
        LogUtil.log(IStatus.ERROR, "An ISystemzLpexContributor exception was caught: " + e, //$NON-NLS-1$
            "com.ibm.ftt.lpex.systemz"); //$NON-NLS-1$
        e.printStackTrace();
      }
    }
    // Clears undo after the contributors have run, so neither the loaded content nor their changes
    // during loading can be undone.
    lpexView.doDefaultCommand("undo clear"); // prevent initial content
                                             // from being backed out
    _logger.logExit(_className, "widgetContentsSet");
  }

  /**
   * A LPEX view texteditor has been created for this part. Set up the global NLS parameters needed
   * for this editor.
   */
  protected void setNlsParameters(LpexView lpexView) {

    // Always set these custom encoding parameters - they affect every
    // view of this object.
    String sourceCp = this.getSourceEncoding();
    // Every setting below depends on a known encoding. A null encoding skips them all, and only
    // the error in the final else branch is logged.
    if (sourceCp != null) { // set default encoding
      Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINER,
          "SystemzLpex - set sourceEncoding: " + sourceCp);
      // doDefaultCommand returns false when LPEX rejects the encoding name; that failure is logged
      // and the remaining settings still go ahead.
      if (!lpexView.doDefaultCommand("set sourceEncoding " + sourceCp)) {
        LogUtil.log(IStatus.ERROR, "SystemzLpex - set sourceEncoding failed: " + sourceCp, //$NON-NLS-1$
            "com.ibm.ftt.lpex.systemz");
      }

      int sourceCcsid = getSourceCcsid();
      // For example, "Cp1255" gives 424 from LocalCcsidTable and sends "set sourceCcsid 424",
      // while an encoding missing from the table gives 0 and sends "set sourceCcsid" with no
      // value.
      if (sourceCcsid > 0) {
        lpexView.doDefaultCommand("set sourceCcsid " + getSourceCcsid());
      } else {
        lpexView.doDefaultCommand("set sourceCcsid");
      }

      lpexView.doDefaultCommand("set useSourceColumns on");

      boolean isMac = SystemFileUtils.isMac();
      // When the BIDI handler is not loaded yet, and not on a Mac, the window is disabled and a
      // background job waits for the handler. Otherwise setBidi runs at once, and it does nothing
      // while the handler is still null.
      if (_bidiHandler == null && !isMac) {
        getActiveLpexWindow().setEnabled(false);
        // Create a job to set the BIDI settings
        Job bidiJob = new Job("Setting BIDI properties for System z LPEX Editor") { //$NON-NLS-1$
          protected IStatus run(IProgressMonitor monitor) {
            try {
              _bidiHandler = getBIDIHandler();

              // wait for the BIDI handler, at most 5 seconds: with none contributed the editor
              // goes on without one
              int waits = 0;
              // Polls every 100 ms, at most 50 times, so the job waits about 5 seconds for the
              // handler before carrying on without one.
              while (_bidiHandler == null && waits++ < 50) {
                try {
                  Thread.sleep(100);
                  _bidiHandler = getBIDIHandler();
                  continue;
                } catch (InterruptedException e) {
                  if (_bidiHandler == null)
                    LogUtil.log(IStatus.ERROR,
                        "SystemzLpex - unexpected condition: BIDI plugin not loaded", //$NON-NLS-1$
                        "com.ibm.ftt.lpex.systemz", e);
                }
                // Reached only after an InterruptedException, which ends the polling early; a
                // successful sleep takes the continue and goes back to the loop test.
                break;
              }

              // Set the bidi parser property, which applies to all lpex views
              Display display = Display.getDefault();
              if (display != null) {
                // setBidi runs on the UI thread, and syncExec blocks the job until it has
                // finished, so the editor is enabled again only after the BIDI settings are
                // applied.
                display.syncExec(new Runnable() {
                  public void run() {
                    setBidi(lpexView);
                  }
                });
              }
            } catch (Throwable t) {
              // Even a Throwable is caught so that the code after it, which enables the window
              // again, always runs.
              LogUtil.log(IStatus.ERROR,
                  "SystemzLpex - unexpected error:" + t, "com.ibm.ftt.lpex.systemz", t);
            }

            // Enable the editor again
            Display display = Display.getDefault();
            if (display != null) {
              // After the window is enabled and focused, "parse all" reparses the document so the
              // parser applies any BIDI property that setBidi has just turned on.
              display.asyncExec(new Runnable() {
                public void run() {
                  getActiveLpexWindow().setEnabled(true);
                  getActiveLpexWindow().setFocus();

                  // Reparse the document
                  lpexView.doDefaultCommand("parse all");
                }
              });
            }

            // The job always reports OK, whether or not a handler was found; failures are only
            // logged.
            return Status.OK_STATUS;
          }
        };

        // Set the style of the job
        bidiJob.setSystem(true);

        // Start the job
        bidiJob.schedule();

      } else {
        setBidi(lpexView);
      }

      // When the source encoding uses shift-out and shift-in, the shift characters are replaced
      // only if both are single-width in that encoding, and SOSI display is turned on.
      LpexNls nls = lpexView.nls();
      if (nls.isSourceSosi()) {
        if ((nls.sourceLength(SOSI_SYMBOLS.cSO) == 1) // test for single-width
            && (nls.sourceLength(SOSI_SYMBOLS.cSI) == 1)) { // test for single-width
          lpexView.doDefaultCommand("set shiftOutCharacter " + SOSI_SYMBOLS.sSO);
          lpexView.doDefaultCommand("set shiftInCharacter " + SOSI_SYMBOLS.sSI);
        }
        lpexView.doDefaultCommand("set showSosi on");
      } else {
        // Without SOSI, all three settings are reset by giving the commands no value.
        lpexView.doDefaultCommand("set showSosi");
        lpexView.doDefaultCommand("set shiftOutCharacter");
        lpexView.doDefaultCommand("set shiftInCharacter");
      }
    } else {
      LogUtil.log(IStatus.ERROR, "SystemzLpex - unexpected condition: sourceEncoding not set", //$NON-NLS-1$
          "com.ibm.ftt.lpex.systemz");
    }
  }

  private void setBidi(LpexView lpexView) {
    // Set the parser property that maintains BIDI markers (applies to the entire document, not just
    // one view)
    try {
      IFile file = getFile();

      // Both markers are set only for an IFile input whose file the handler reports as
      // smartLogical; otherwise nothing is changed.
      if (file != null && _bidiHandler != null) {
        if (_bidiHandler.isSmartLogical(file)) {
          // The parser property is document-wide and is set before the view's own
          // maintainBidiMarks setting.
          lpexView.doDefaultCommand("set parserProperty.document.maintainBidiMarks on");
          Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINER,
              "SystemzLpex - set parserProperty.document.maintainBidiMarks on");
          lpexView.doDefaultCommand("set maintainBidiMarks on");
        }
      }
    } catch (Exception e) {
      LogUtil.log(IStatus.ERROR,
          "SystemzLpex - Unexpected exception: " + e, "com.ibm.ftt.lpex.systemz"); //$NON-NLS-1$
      e.printStackTrace();
    }
  }

  /**
   * Set the given editor input as the new input of this editor part.
   *
   * @param editorInput the editor input
   */
  protected void doSetInput(IEditorInput editorInput) throws CoreException {

    _logger.logEnter(_className, "doSetInput");

    // Only IFile inputs are checked against the contributors; every other input is traced and
    // passed on unchanged.
    if (editorInput instanceof IFileEditorInput) {
      IFile file = ((IFileEditorInput) editorInput).getFile();
      Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.NONE,
          "[INFO] **SystemzLpex IFile: " + file.toString());
      IAdaptable fileResource = getFileResource(file);

      // An IFile that a contributor maps to a non-file resource is wrapped in a
      // NonpersistableFileEditorInput, and the wrapper is what the configuration, the contributors
      // and the superclass receive.
      if (fileResource != null && (!(fileResource instanceof IFile))) {
        Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.NONE,
            "[INFO] **SystemzLpex remote resource: " + fileResource.toString());
        // turn this input into a non persistable input
        editorInput = new NonpersistableFileEditorInput(file);
      }
    } else
      Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.NONE, "[INFO] **SystemzLpex edit input not IFileEditorInput");

    // allow configuration to fix the input.
    SourceViewerConfiguration configuration = getSourceViewerConfiguration();
    _logger.logContributorEnter(_className, "doSetInput", configuration, "setInput");
    // The existing configuration is reused and given the new input; a fresh
    // SystemzLpexSourceViewerConfiguration is created only when another kind of configuration is
    // in place.
    if (configuration instanceof SystemzLpexSourceViewerConfiguration) {
      ((SystemzLpexSourceViewerConfiguration) configuration).setInput(editorInput);
    } else {
      setSourceViewerConfiguration(
          new SystemzLpexSourceViewerConfiguration(this, editorInput));
    }
    _logger.logContributorExit(_className, "doSetInput", configuration, "setInput");

    // The encoding and CCSID are stored before the contributors' doPreSetInput and before the
    // superclass loads the input, so the document load and the later updateProfile both use them.
    String encoding = getDoSetInputEncoding(editorInput);

    // Set up the source encoding and its CCSID
    setSourceEncoding(encoding);
    // For example, "ISO8859-6" maps to 420 and "UTF-8" maps to 0; a null encoding also gives 0.
    int sourceCcsid = LocalCcsidTable.getsourceCcsid(encoding);
    setSourceCcsid(sourceCcsid);

    // prior to changing the input ... allow our contributors a chance to prepare
    Vector<?> contributors = getEditorContributors();
    for (int i = 0; i < contributors.size(); i++) {
      try {
        _logger.logContributorEnter(_className, "doSetInput", contributors.elementAt(i),
            "doPreSetInput");
        ((ISystemzLpexContributor) contributors.elementAt(i)).doPreSetInput(editorInput);
        _logger.logContributorExit(_className, "doSetInput", contributors.elementAt(i),
            "doPreSetInput");
      } catch (Exception e) {
        LogUtil.log(IStatus.ERROR, "An ISystemzLpexContributor exception was caught: " + e, //$NON-NLS-1$
            "com.ibm.ftt.lpex.systemz");
        e.printStackTrace();
      }
    }
    // Compared before the superclass replaces the input. The outline is cleared only for a
    // different input and, once the load is done, reset on the view that is then active.
    boolean sameFile = editorInput.equals(getEditorInput());
    if (_outlinePage != null && !sameFile) {
      _outlinePage.cleanup();
    }
    super.doSetInput(editorInput);


    if (_outlinePage != null && !sameFile) {
      _outlinePage.reset(getActiveLpexView());
    }

    // After to changing the input allow our contributors a chance to complete it
    for (int i = 0; i < contributors.size(); i++) {
      // doPostSetInput runs after the superclass has loaded the new input, so contributors can act
      // on the loaded document.
      try {
        _logger.logContributorEnter(_className, "doSetInput", contributors.elementAt(i),
            "doPostSetInput");
        ((ISystemzLpexContributor) contributors.elementAt(i)).doPostSetInput(editorInput);
        _logger.logContributorExit(_className, "doSetInput", contributors.elementAt(i),
            "doPostSetInput");
      } catch (Exception e) {
        LogUtil.log(IStatus.ERROR, "An ISystemzLpexContributor exception was caught: " + e, //$NON-NLS-1$
            "com.ibm.ftt.lpex.systemz"); //$NON-NLS-1$
        e.printStackTrace();
      }
    }

    // The IFile dump appears only when the file-debugging system property was set when the class
    // loaded.
    if (fileDebugging) {
      // dump
      Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINE, ProjectFileUtils.collectIFileInformation(getFile()));
    }

    _logger.logExit(_className, "doSetInput");
  }

  /**
   * Creates the controls of this editor part.
   *
   * @param parent the parent control
   */

  public void createPartControl(Composite parent) {
    _logger.logEnter(_className, "createPartControl");

    IFile file = getFile();

    // set the context.
    IContextService contextService = getSite().getService(IContextService.class);
    // The context is activated before the controls are created, so bindings for this editor are in
    // effect from the start.
    contextService.activateContext(SYSTEMZ_LPEX_EDITOR_CONTEXT);

    String fileExtension = null;

    // Storage inputs are matched against the file extensions declared by the COBOL content types,
    // and a matching extension gets its global LPEX parser association changed.
    if (getEditorInput() instanceof IStorageEditorInput) {
      try {
        IStorage storage = ((IStorageEditorInput) getEditorInput()).getStorage();
        if (storage != null) {
          if (storage.getFullPath() != null) {
            if (storage.getFullPath().getFileExtension() != null) {
              fileExtension = storage.getFullPath().getFileExtension();

              IContentTypeManager contentTypeManager = Platform.getContentTypeManager();
              IContentType fileContentType;

              fileContentType = contentTypeManager.getContentType(
                  "com.ibm.ftt.language.cobol.core.CobolLanguage"); //$NON-NLS-1$
              if (fileContentType != null) {
                // find the matching file extension
                boolean found = false;
                // The file specs asked for are the content type's file extensions. A COBOL-language
                // extension is remapped to "cobolZosSqlCics". The copybook type is checked only
                // when no COBOL-language extension matched.
                String[] completeExtensions = fileContentType.getFileSpecs(IContentType.FILE_EXTENSION_SPEC);
                // Every declared extension that matches, ignoring case, calls checkExtension with
                // "cobolZosSqlCics"; found then stops the copybook check below.
                for (String completeExtension : completeExtensions) {
                  if (fileExtension.equalsIgnoreCase(completeExtension)) {
                    found = true;

                    checkExtension(fileExtension, "cobolZosSqlCics"); //$NON-NLS-1$
                  }
                }

                // Only an extension that none of the COBOL-language extensions matched is tried
                // against the copybook content type and mapped to "cobolZosCopy".
                if (!found) {
                  fileContentType = contentTypeManager.getContentType(
                      "com.ibm.ftt.language.cobol.core.CobolCopybookLanguage"); //$NON-NLS-1$
                  if (fileContentType != null) {
                    // find the matching file extension
                    String[] copybookExtensions = fileContentType.getFileSpecs(IContentType.FILE_EXTENSION_SPEC);
                    for (String copybookExtension : copybookExtensions) {
                      if (fileExtension.equalsIgnoreCase(copybookExtension)) {
                        checkExtension(fileExtension, "cobolZosCopy"); //$NON-NLS-1$
                      }
                    }
                  }
                }
              }
            }
          }
        }
      } catch (CoreException ce) {
        // A CoreException from getStorage only logs a warning; the part is still created with the
        // associations it had.
        LogUtil.log(IStatus.WARNING,
            "Error validating file extension's parser association: " + ce.getLocalizedMessage(),
            "com.ibm.ftt.lpex.systemz", ce);
      }
    }
    // Without an IFile there is no autosave backup or file property to handle, so only the
    // superclass creates the part.
    if (file == null) {
      super.createPartControl(parent);
    } else {
      SystemIFileProperties properties = new SystemIFileProperties(file);
      // when initializing the editor, we start with the premise that the file is not dirty.
      properties.setDirty(false);
      boolean flagAsDirty = false;
      // The backup prompt is skipped when fileIsSplit finds the file open in at least two editors,
      // which avoids loading the backup again into an editor open on the same file.
      if (!fileIsSplit(file))
        flagAsDirty = checkForAutosaveBackup(parent.getShell());
      // The superclass creates the LPEX view after any backup text has been put into the document,
      // so the view starts with the restored content.
      super.createPartControl(parent);
      boolean keepBackup = false;
      if (flagAsDirty) {
        LpexView view = getActiveLpexView();
        if (view != null) {
          // A read-only view cannot be marked dirty, so the file property is set dirty instead;
          // that marks the restored backup as unsaved work rather than letting it be dropped.
          if (view.queryOn("readonly")) {
            keepBackup = true;
          } else {
            view.doCommand("set dirty on");
          }
        }
      }
      if (keepBackup) {
        properties.setDirty(true);
      }
      // Only with the autosave preference on does the controller register this editor for periodic
      // backups.
      boolean autosave = _prefStore.getBoolean("com.ibm.ftt.lpex.systemz.pref_autosave");

      if (autosave) {
        IAutoSaveController autoSaveController = CorePlugin.getAutoSaveController();
        if (autoSaveController != null)
          autoSaveController.addEditor(this);
      }
    }
    // allow our contributors a chance to customize the part
    Vector<?> contributors = getEditorContributors();
    // Contributors customize the part after the superclass has created the controls and any backup
    // has been restored.
    for (int i = 0; i < contributors.size(); i++) {
      try {
        _logger.logContributorEnter(_className, "createPartControl", contributors.elementAt(i),
            "createPartControl");
        ((ISystemzLpexContributor) contributors.elementAt(i)).createPartControl(parent);
        _logger.logContributorExit(_className, "createPartControl", contributors.elementAt(i),
            "createPartControl");
      } catch (Exception e) {
        LogUtil.log(IStatus.ERROR, "An ISystemzLpexContributor exception was caught: " + e, //$NON-NLS-1$
            "com.ibm.ftt.lpex.systemz"); //$NON-NLS-1$
        e.printStackTrace();
      }
    }
    _logger.logExit(_className, "createPartControl");
  }
  private boolean fileIsSplit(IFile inFile) {
    // Returns true when at least two editor references in the active page, not counting the
    // property-group form editors, have an IFileEditorInput holding the very same IFile object
    // (compared with ==). A null file always gives false.
    if (inFile != null) {
      int count = 0;
      for (IEditorReference editorReference : PlatformUI.getWorkbench()
          .getActiveWorkbenchWindow().getActivePage().getEditorReferences()) {
        try {
          if (editorReference.getId().contentEquals(localPropertyGroupId)
              || editorReference.getId().contentEquals(remotePropertyGroupId))
            continue;
          IEditorInput editorInput = editorReference.getEditorInput();
          if (editorInput instanceof IFileEditorInput) {
            IFile file = ((IFileEditorInput) editorInput).getFile();
            if (file == inFile) {
              count++;
            }
          }
        } catch (PartInitException e) {
          // A reference whose input cannot be restored is printed and skipped, so it does not
          // count.
          e.printStackTrace();
        }
      }
      if (count >= 2) {
        return true;
      }
    }
    return false;
  }

  private boolean checkForAutosaveBackup(final Shell shell) {
    // Only a FileEditorInput with an existing backup file leads to a prompt; in every other case
    // the method returns false and the document is left as loaded.
    IAutoSaveController controller = CorePlugin.getAutoSaveController();
    if (controller != null) {
      IEditorInput editorInput = getEditorInput();
      if (editorInput instanceof FileEditorInput) {
        IFile file = ((FileEditorInput) editorInput).getFile();
        File backup = controller.getBackupFile(file);
        if (backup.exists()) {
          // The backup's last-modified time is formatted with the default SimpleDateFormat pattern
          // and shown in the question.
          String msg = NLS.bind(SystemzLpexResources.MSG_AUTOSAVE_EXISTS,
              new SimpleDateFormat().format(new Date(backup.lastModified())));
          try {
            if (MessageDialog.openQuestion(shell, SystemzLpexResources.AUTOSAVE_LABEL, msg)) {
              // A stale backup only brings up a warning; the backup is still restored once the
              // warning is dismissed.
              if (controller.isAutosaveStale(file)) {
                msg =
                    SystemzLpexResources.MSG_AUTOSAVE_CONFLICT + "\n\n" //$NON-NLS-1$
                        + SystemzLpexResources.MSG_AUTOSAVE_CONFLICT_DETAIL;
                MessageDialog.openWarning(shell, SystemzLpexResources.AUTOSAVE_LABEL, msg);
              }
              // The backup is read as UTF-8 in chunks of up to 1000 characters and then replaces
              // the whole document. Returning true tells createPartControl to mark the editor
              // dirty.
              StringBuffer contents = new StringBuffer((int) backup.length());
              InputStreamReader in = new InputStreamReader(
                  new BufferedInputStream(new FileInputStream(backup)), "UTF-8"); //$NON-NLS-1$
              char[] input = new char[1000];
              int count = in.read(input);
              while (count != -1) {
                contents.append(input, 0, count);
                count = in.read(input);
              }
              in.close();
              IDocumentProvider provider = getDocumentProvider();
              IDocument document = provider.getDocument(getEditorInput());
              document.set(contents.toString());
              return true; // mark as dirty
            } else {
              // Declining the restore deletes the backup, so the question is not asked again the
              // next time the file is opened.
              controller.deleteBackup(file);
              return false;
            }
          } catch (Exception e) {
            // An error while reading or applying the backup is only traced; the method then falls
            // through and returns false, so the editor is not marked dirty.
            Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINEST,
                "SystemzLpex:  Error updating editor from autosave backup", e); //$NON-NLS-1$
          }
        }
      }
    }
    return false;
  }

  /**
   * Get the list of registered editor contributors for the SystemZ LPEX editor. The TPF
   * contributor is placed first and the ISPF commands contributor last.
   */
  public static Vector<Object> getSystemzEditorContributors() {
    // Each call creates new instances of every registered contributor class, so each editor has
    // its own contributor objects once getEditorContributors has cached them.
    int tpfPos = -1;
    int ispfePos = -1;
    IExtensionRegistry registry = Platform.getExtensionRegistry();
    IExtensionPoint ep =
        registry.getExtensionPoint("com.ibm.ftt.lpex.systemz", "editorContributor"); //$NON-NLS-1$
    IExtension[] extensions = ep.getExtensions();
    Vector<Object> editorContributors = new Vector<Object>();
    for (int i = 0; i < extensions.length; i++) {
      IExtension extension = extensions[i];
      IConfigurationElement[] configElements = extension.getConfigurationElements();
      for (int j = 0; j < configElements.length; j++) {
        IConfigurationElement element = configElements[j];
        if (element.getName().equalsIgnoreCase("editorContributor")) { //$NON-NLS-1$
          try {
            Object editorContributor = element.createExecutableExtension("class"); //$NON-NLS-1$
            if (editorContributor != null) {
              editorContributors.add(editorContributor);
              // Class.toString() returns "class " followed by the full name, so endsWith compares
              // the fully qualified name. When a class is registered more than once, only its last
              // position is recorded.
              if (editorContributor.getClass().toString()
                  .endsWith("com.ibm.tpf.lpex.editor.TPFEditor")) {
                tpfPos = editorContributors.size() - 1;
              } else if (editorContributor.getClass().toString().endsWith(
                  "com.ibm.ftt.lpex.systemz.ispf.extensions.ISPFCommandsContributor")) {
                ispfePos = editorContributors.size() - 1;
              }
            }
          } catch (CoreException e) {
            e.printStackTrace();
          }
        }
      }
    }
    // The list is rebuilt with the TPFEditor instance first, the ISPFCommandsContributor instance
    // last and the rest in registry order. For example, [A, ISPF, TPF, B] becomes [TPF, A, B,
    // ISPF].
    Vector<Object> editorContributorsA = new Vector<Object>();
    if (editorContributors.size() > 0) {
      if (tpfPos >= 0) {
        editorContributorsA.add(editorContributors.elementAt(tpfPos));
      }
      for (int i = 0; i < editorContributors.size(); i++) {
        if (i != tpfPos && i != ispfePos) {
          editorContributorsA.add(editorContributors.elementAt(i));
        }
      }
      if (ispfePos >= 0) {
        editorContributorsA.add(editorContributors.elementAt(ispfePos));
      }
      return editorContributorsA;
    }
    return editorContributorsA;
  }

  /*
   * Get the cached list of registered editor contributors for the SystemZ LPEX editor.
   */
  private Vector<Object> getEditorContributors() {
    // Built on the first use and kept for the editor's lifetime, so every lifecycle call reaches
    // the same contributor instances in the same order.
    if (_editorContributors == null) {
      _editorContributors = getSystemzEditorContributors();
    }
    return _editorContributors;
  }

  private ISystemzLpexDebugMenuContributor getDebugMenuContributor(String language) {
    // Once a contributor has been found it is returned for every later call, whatever language is
    // asked for.
    if (_debugMenuContributor == null) {
      IExtensionRegistry registry = Platform.getExtensionRegistry();
      IExtensionPoint ep =
          registry.getExtensionPoint("com.ibm.ftt.lpex.systemz", "debugMenuContributor"); //$NON-NLS-1$
      IExtension[] extensions = ep.getExtensions();
      for (int i = 0; i < extensions.length; i++) {
        IExtension extension = extensions[i];
        IConfigurationElement[] configElements = extension.getConfigurationElements();
        for (int j = 0; j < configElements.length; j++) {
          IConfigurationElement element = configElements[j];
          if (element.getName().equalsIgnoreCase("debugMenuContributor")) { //$NON-NLS-1$
            try {
              // The class is created before its language attribute is read. Elements with no
              // language are skipped, and the first exact, case-sensitive match is cached and
              // returned.
              Object debugContributor = element.createExecutableExtension("class"); //$NON-NLS-1$
              String contributorLanguage = element.getAttribute("language"); //$NON-NLS-1$
              if (contributorLanguage == null)
                continue;
              if (contributorLanguage.equals(language)) {
                _debugMenuContributor = (ISystemzLpexDebugMenuContributor) debugContributor;
                return _debugMenuContributor;
              } else
                continue;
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
   * Returns a preference page that can be used to set view preferences that apply to this view.
   *
   * @param nodeType the type of view preference page required.
   * @return IPreferencePage - a preference page that can be used to set view preferences that apply
   *         to this view.
   */
  public IPreferencePage createViewPreferencePage(LpexView lpexView, int nodeType) {

    _logger.logEnter(_className, "createViewPreferencePage");
    IPreferencePage page = null;
    Vector<?> contributors = getEditorContributors();
    // The first contributor that returns a page wins; the superclass page is used only when none
    // does.
    for (int i = 0; (page == null) && (i < contributors.size()); i++) {
      try {
        _logger.logContributorEnter(_className, "createViewPreferencePage",
            contributors.elementAt(i), "createViewPreferencePage");
        page = ((ISystemzLpexContributor) contributors.elementAt(i)).createViewPreferencePage(lpexView, nodeType);
        _logger.logContributorExit(_className, "createViewPreferencePage",
            contributors.elementAt(i), "createViewPreferencePage");
      } catch (Exception e) {
        LogUtil.log(IStatus.ERROR, "An ISystemzLpexContributor exception was caught: " + e, //$NON-NLS-1$
            "com.ibm.ftt.lpex.systemz");
        e.printStackTrace();
      }
    }
    if (page == null) { // nobody trumps super
      page = super.createViewPreferencePage(lpexView, nodeType);
    }

    _logger.logExit(_className, "createViewPreferencePage");
    return page;
  }

  /**
   * Allow the contributors to create their view preference nodes.
   */
  public void createViewPreferenceNodes(LpexSourceViewer lpexSourceViewer) {
    _logger.logEnter(_className, "createViewPreferenceNodes");
    Vector<?> contributors = getEditorContributors();
    // Unlike the page lookup, every contributor gets to add its preference nodes.
    for (int i = 0; i < contributors.size(); i++) {
      try {
        _logger.logContributorEnter(_className, "createViewPreferenceNodes",
            contributors.elementAt(i), "createViewPreferenceNodes");
        ((ISystemzLpexContributor) contributors.elementAt(i)).createViewPreferenceNodes(lpexSourceViewer);
        _logger.logContributorExit(_className, "createViewPreferenceNodes",
            contributors.elementAt(i), "createViewPreferenceNodes");
      } catch (Exception e) {
        LogUtil.log(IStatus.ERROR, "An ISystemzLpexContributor exception was caught: " + e, //$NON-NLS-1$
            "com.ibm.ftt.lpex.systemz"); //$NON-NLS-1$
        e.printStackTrace();
      }
    }
  }

  protected void setDocumentProvider(IEditorInput input) {
    _logger.logEnter(_className, "setDocumentProvider");
    // Installs a SystemzLpexDocumentProvider unless one is already set. If its constructor throws
    // UnsupportedEditorInputException, the superclass picks the default provider for the input.
    try {
      if (!(getDocumentProvider() instanceof SystemzLpexDocumentProvider)) {
        SystemzLpexDocumentProvider systemzLpexDocumentProvider =
            new SystemzLpexDocumentProvider(this);
        setDocumentProvider(systemzLpexDocumentProvider);
      }
    } catch (UnsupportedEditorInputException exc) {
      Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINE, "Could not create SystemzLpexDocumentProvider; using default provider.");
      super.setDocumentProvider(input);
    }
  }

  /**
   * Highlight the specified line in this editor. Selects the line and establishes the emphasis for
   * the range.
   */
  public void gotoLine(int line) {
    _logger.logEnter(_className, "gotoLine");
    LpexView lpexView = getActiveLpexView();
    if (lpexView != null) {
      // The line is located with emphasis, the cursor goes to column 1, 100 characters are
      // emphasized, and the view is scrolled so the line is centered.
      lpexView.doCommand("locate emphasis line " + line);
      lpexView.doCommand("set position 1");
      lpexView.doCommand("set emphasisLength 100");
      lpexView.triggerAction(lpexView.actionId("scrollCenter"));
    }
    _logger.logExit(_className, "gotoLine");
  }

  /**
   * Refresh the Lpex text editor. Re parse the document and clear the undo/redo queue.
   */
  public void refresh() {
    _logger.logEnter(_className, "refresh");
    IDocumentProvider documentProvider = getDocumentProvider();
    LpexView lpexView = getActiveLpexView();
    // Reparses the view, copies the view's text back into the document, then clears the undo
    // history so the refresh cannot be undone, and redraws the screen. An active view is assumed.
    lpexView.doCommand("parse");
    IDocument document = documentProvider.getDocument(getEditorInput());
    document.set(lpexView.text());
    lpexView.doCommand("undo resetChanges");
    lpexView.doCommand("screenShow");
    _logger.logExit(_className, "refresh");
  }

  /**
   * Select the specified text in the editor.
   */
  public void selectText(int charStart, int charEnd) {
    _logger.logEnter(_className, "selectText");
    LpexView lpexView = getActiveLpexView();
    // The start must be positive and the end past it; for example, 10 and 25 set display position
    // 10 with an emphasis length of 15. Any other pair is ignored.
    if ((lpexView != null) && (charStart > 0) && (charEnd > charStart)) {
      lpexView.doCommand("set displayPosition " + charStart);
      lpexView.doCommand("set emphasisLength " + (charEnd - charStart));
      lpexView.doDefaultCommand("screenShow");
    }
    _logger.logExit(_className, "selectText");
  }

  /**
   * Modify the editor to be readonly or not.
   */
  public void setReadOnly(boolean readOnly) {
    _logger.logEnter(_className, "setReadOnly");
    LpexView lpexView = getActiveLpexView();
    if (lpexView != null) {
      // Only the active view is changed; other views of the same document keep their read-only
      // setting.
      lpexView.doCommand("set readonly " + (readOnly ? "on" : "off"));
    }
    _logger.logExit(_className, "setReadOnly");
  }

  public ISystemTextEditor getSystemTextEditor() {
    return this;
  }

  /**
   * Set the editor input.
   */
  public void setEditorInput(IEditorInput input) {
    // setInput goes through the normal input path, including doSetInput and its contributor calls.
    setInput(input);
  }

  /**
   * Update the dirty indicator from the dirty property of the file.
   */
  public void updateDirtyIndicator() {
    // Runs synchronously on the UI thread, so the method can be called from any thread and returns
    // only after the indicator has been updated.
    Display.getDefault().syncExec(new Runnable() {
      public void run() {
        LpexView view = getActiveLpexView();
        IFile file = getFile();
        if ((view == null) || (file == null)) {
          // With no view or no file there is no file property to read, so listeners are only told
          // that the dirty state may have changed.
          firePropertyChange(IEditorPart.PROP_DIRTY);
        } else {
          SystemIFileProperties properties = new SystemIFileProperties(file);
          // The view's dirty flag is made to match the file's dirty property, and "screenShow
          // view" redraws the indicator.
          boolean dirty = properties.getDirty();
          String decoration = dirty ? "on" : "off"; //$NON-NLS-1$ //$NON-NLS-2$
          String command = "set" + " " + "dirty"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          view.doDefaultCommand(command + " " + decoration); // force update of change indicator //$NON-NLS-1$
          view.doDefaultCommand("screenShow view"); // refresh indicator	//$NON-NLS-1$
        }
      }
    });
  }

  /**
   * Return the IFile being edited, or null if there is none
   */
  public IFile getFile() {
    IFile file = null;
    IEditorInput input = getEditorInput();
    if (input != null) {
      // Inputs that are not IFileEditorInput are asked for an IFile adapter; null means the input
      // has no workspace file behind it.
      if (input instanceof IFileEditorInput) {
        file = ((IFileEditorInput) input).getFile();
      } else if (input.getAdapter(IFile.class) != null) {
        file = input.getAdapter(IFile.class);
      }
    }
    return file;
  }

  /**
   * Save a reference to the editor's content assistant.
   */
  public void setContentAssistant(ContentAssistant ca) {
    _contentAssistant = ca;
  }

  /**
   * Return the editor's content assistant.
   */
  public ContentAssistant getContentAssistant() {
    return _contentAssistant;
  }

  /**
   * Return the resource of the editor input
   */
  public IResource getEditorInputResource() {
    return getInputResource();
  }

  /**
   * Return whether the "save as" function is valid
   */
  public boolean isSaveAsAllowed() {
    // Until RSE initialization has completed, save-as is always reported as allowed, without
    // looking at handlers or views.
    if (RSECorePlugin.isInitComplete(0)) {
      // if a contributor has registered a handler for this subsystem type, ask it
      ISystemzLpexSaveAsHandler saveAsHandler =
          getSaveAsHandler(getSubSystemConfigurationId(getFile()));
      // Only a handler that implements the extension interface gets a say; a plain handler falls
      // through to the read-only test on the first view.
      if (saveAsHandler instanceof ISystemzLpexSaveAsHandlerExtension) {
        boolean isSaveAsAllowed =
            ((ISystemzLpexSaveAsHandlerExtension) saveAsHandler).isSaveAsAllowed();
        return isSaveAsAllowed;
      } else {
        // otherwise, just answer based on whether the lpex view is read-only or not
        if (getFirstLpexView() != null) {
          if (getFirstLpexView().queryOn("readonly")) {
            return false;
          } else {
            return true;
          }
        } else {
          // With no LPEX view created yet, save-as is reported as not allowed.
          return false;
        }
      }
    } else {
      return true;
    }
  }

  /*
   * Clean up for whatever needs to be done
   *
   * @see org.eclipse.ui.texteditor.AbstractTextEditor#dispose()
   */
  public void dispose() {
    _logger.logEnter(_className, "dispose");
    Vector<?> contributors = getEditorContributors();
    // Contributors are disposed first, while the views still exist; super.dispose() runs last.
    for (int i = 0; i < contributors.size(); i++) {
      try {
        _logger.logContributorEnter(_className, "dispose", contributors.elementAt(i), "dispose");
        ((ISystemzLpexContributor) contributors.elementAt(i)).dispose();
        _logger.logContributorExit(_className, "dispose", contributors.elementAt(i), "dispose");
      } catch (Exception e) {
        LogUtil.log(IStatus.ERROR, "An ISystemzLpexContributor exception was caught: " + e, //$NON-NLS-1$
            "com.ibm.ftt.lpex.systemz");
        e.printStackTrace();
      }
    }

    // remove the sequence number maintainer if it is around
    if (fSeqnumDocumentListener != null && getFirstLpexView() != null) {
      // The listener was added to the view that updateProfile saw first, and is removed from the
      // first view here.
      getFirstLpexView().removeLpexDocumentListener(fSeqnumDocumentListener);
    }

    fSeqnumDocumentListener = null;
    _logger.logExit(_className, "dispose");
    super.dispose();
  }

  /**
   * Get the default input encoding for the file
   */
  public String getSourceEncoding() {
    return _sourceEncoding;
  }

  /**
   * Set the default input encoding for the file
   */
  public void setSourceEncoding(String encoding) {
    _sourceEncoding = encoding;
  }

  /**
   * Get the CCSID for the file
   */
  public int getSourceCcsid() {
    return _sourceCcsid;
  }

  /**
   * Set the CCSID for the file
   */
  public void setSourceCcsid(int ccsid) {
    _sourceCcsid = ccsid;
  }

  /*
   * Table for determining the ccsid that corresponds with particular codeset.
   */
  protected static class LocalCcsidTable {
    /**
     * Built lazily on the first lookup and kept for the JVM's life. Several code set names, and
     * the CCSID written as text, map to the same two CCSIDs.
     */
    private static Hashtable<String, Integer> fCcsidTable = null;

    private static Hashtable<String, Integer> getTable() {

      if (fCcsidTable == null) {
        fCcsidTable = new Hashtable<String, Integer>();

        // CCSID 424 - Hebrew
        // use equivalent Java codesets
        fCcsidTable.put("Cp1255", 424); //$NON-NLS-1$
        fCcsidTable.put("IBM-1255", 424); //$NON-NLS-1$
        fCcsidTable.put("ISO8859-8", 424); //$NON-NLS-1$
        // or use CCSID as codeset
        fCcsidTable.put("424", 424); //$NON-NLS-1$
        fCcsidTable.put("IBM-424", 424); //$NON-NLS-1$

        // CCSID 420 - Arabic
        // use equivalent Java codesets
        fCcsidTable.put("Cp1256", 420); //$NON-NLS-1$
        fCcsidTable.put("IBM-1256", 420); //$NON-NLS-1$
        fCcsidTable.put("ISO8859-6", 420); //$NON-NLS-1$
        // or use CCSID as codeset
        fCcsidTable.put("420", 420); //$NON-NLS-1$
        fCcsidTable.put("IBM-420", 420); //$NON-NLS-1$
      }
      return fCcsidTable;
    }

    // find CCSID that corresponds with codeset
    public static int getsourceCcsid(String sourceCp) {
      // The lookup is exact and case-sensitive: "IBM-420" gives 420 but "ibm-420" gives 0, and
      // null or any name not in the table also gives 0.
      if (sourceCp == null) {
        return 0;
      }
      int ccsid = getTable().getOrDefault(sourceCp, 0);
      return ccsid;
    }
  }

  /**
   * Get a Vector of the elements whose source length exceeds the save.textLimit in effect.
   */
  public Vector<Integer> getOverflowLines(LpexView view) {

    // Returns element numbers, not line numbers, in document order, so element 0 of the result is
    // the topmost long element that the save dialogs jump to.
    Vector<Integer> overflowLines = new Vector<Integer>();

    // get the save.textLimit in effect for this session
    int textLimit = view.queryInt("current.save.textLimit");
    boolean trim = view.queryOn("current.save.trim");
    // A text limit of 0 means no limit, so an empty Vector comes back and no truncation prompt is
    // shown.
    if (textLimit != 0) {

      int elements = view.elements();
      for (int element = 1; element <= elements; element++) {
        // Show elements are not part of the saved document, so they are skipped. For example, with
        // a limit of 80, a document element whose source length is 85 is collected.
        if (!view.show(element)) { // only count document (non-show) elements
          int sourceLength = getLineLength(view, element, trim);
          if (sourceLength > textLimit) {
            Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINE,
                "SystemzLpex#getOverflowLines - Line " + view.lineOfElement(element) + " exceeds save.textLimit" //$NON-NLS-1$
                    + " (" + textLimit + ").");
            overflowLines.add(element);
          }
        }
      }
      Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINE,
          "SystemzLpex#getOverflowLines - No lines exceed save.textLimit" + " (" + textLimit + ")."); //$NON-NLS-1$
      return overflowLines;
    } else {
      Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINE,
          "SystemzLpex#getOverflowLines - No save.textLimit in effect."); //$NON-NLS-1$
      return overflowLines;
    }
  }

  /**
   * Return the source length of a single element.
   */
  public int getLineLength(LpexView view, int element, boolean trim) {
    LpexDocumentLocation loc = new LpexDocumentLocation(element, 1);
    // The length is the view's sourceLength query for the element, at column 1.
    int saveLength = view.queryInt("sourceLength", loc);
    return saveLength;
  }

  public IDocument getDocument() {
    IDocumentProvider dp = getDocumentProvider();
    // Returns null when no document provider has been set yet.
    return dp == null ? null : dp.getDocument(getEditorInput());
  }

  @Override
  public void setPartName(String partName) {
    // Overrides only to make the method public; the behaviour is the superclass's.
    super.setPartName(partName);
  }

  /**
   * Turn off the quickdiff annotation and ruler when the document contents were modified on load.
   */
  protected boolean isPrefQuickDiffAlwaysOn() {
    // Quick diff is forced off when loading removed sequence numbers (COBOL or standard) or SOSI
    // characters, since the document then differs from the stored file from the start.
    IDocument idoc = getDocumentProvider().getDocument(getEditorInput());
    if (idoc instanceof SystemzLpexDocument) {
      SystemzLpexDocument doc = (SystemzLpexDocument) idoc;
      boolean contentsModified = doc.isCobSeqnumsFound() || doc.isStdSeqnumsFound() || doc.isSosiRemoved();
      if (contentsModified) {
        return false;
      }
    }
    return super.isPrefQuickDiffAlwaysOn();
  }

  @Override
  public void doRevertToSaved() {

    // allow the revert contributors to veto the revert
    Vector<?> contributors = getEditorContributors();
    // A revert contributor answering false stops the loop, the revert itself and every postRevert.
    // A contributor that throws leaves proceed as it was, so the revert can still go ahead.
    boolean proceed = true;
    for (int i = 0; proceed && i < contributors.size(); i++) {
      if (contributors.elementAt(i) instanceof ISystemzLpexRevertContributor) {
        try {
          _logger.logContributorEnter(_className, "doRevertToSaved", contributors.elementAt(i),
              "doRevertToSaved");
          proceed = ((ISystemzLpexRevertContributor) contributors.elementAt(i)).preRevert();
          _logger.logContributorExit(_className, "doRevertToSaved", contributors.elementAt(i),
              "doRevertToSaved");
        } catch (Exception e) {
          LogUtil.log(IStatus.ERROR, "An ISystemzLpexContributor exception was caught: " + e, //$NON-NLS-1$
              "com.ibm.ftt.lpex.systemz");
          e.printStackTrace();
        }
      }

    }

    if (proceed) {
      super.doRevertToSaved();
    }

    // postRevert runs only when every revert contributor allowed the revert, in the same order as
    // the preRevert calls.
    for (int i = 0; proceed && i < contributors.size(); i++) {
      if (contributors.elementAt(i) instanceof ISystemzLpexRevertContributor) {
        try {
          _logger.logContributorEnter(_className, "doRevertToSaved", contributors.elementAt(i),
              "doRevertToSaved");
          ((ISystemzLpexRevertContributor) contributors.elementAt(i)).postRevert();
          _logger.logContributorExit(_className, "doRevertToSaved", contributors.elementAt(i),
              "doRevertToSaved");
        } catch (Exception e) {
          LogUtil.log(IStatus.ERROR, "An ISystemzLpexContributor exception was caught: " + e, //$NON-NLS-1$
              "com.ibm.ftt.lpex.systemz");
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Apply any command contributions to the Lpex editor
   */
  protected void processCommandContributions(LpexView lpexView) {
    LpexParser parser = lpexView.parser();

    // Command contributions depend on the language of the view's parser; a parser of any other
    // kind gets none.
    if (parser instanceof LpexCommonParser) {
      String language = ((LpexCommonParser) parser).getLanguage();
      // get all the commands contributed to this language.
      IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
      IExtensionPoint point =
          extensionRegistry.getExtensionPoint("com.ibm.ftt.lpex.systemz", "commandContributor");
      IConfigurationElement configElement = null;
      ISystemzLpexCommandContributor contributor = null;

      if ((point != null) && (language != null)) {
        IExtension[] extensions = point.getExtensions();
        for (int i = 0; i < extensions.length; i++) { // search all command contributor extensions
          IExtension currentExtension = extensions[i];

          IConfigurationElement[] configElements = currentExtension.getConfigurationElements();
          for (int j = 0; j < configElements.length; ++j) {
            if (configElements[j].getName().equals("contributor")) {  //$NON-NLS-1$
              // select the configuration element whose language matches the given language
              String extensionLanguage = configElements[j].getAttribute("language"); //$NON-NLS-1$
              // Every contributor element whose language matches, ignoring case, gets a new
              // instance; define is called before execute, and a CoreException skips just that
              // element. updateProfile calls this each time, so new instances are made on every
              // profile update.
              if (language.equalsIgnoreCase(extensionLanguage)) {
                configElement = configElements[j];
                if (configElement != null) {
                  try {
                    contributor = (ISystemzLpexCommandContributor) configElement.createExecutableExtension("class"); //$NON-NLS-1$
                    contributor.define(lpexView);
                    contributor.execute(lpexView);

                  } catch (CoreException e) {
                    LogUtil.log(IStatus.ERROR, "Caught exception in processing command contributors: " //$NON-NLS-1$
                        + e, "com.ibm.ftt.lpex.systemz"); //$NON-NLS-1$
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
   * @see IWorkbenchPart#getTitleToolTip()
   */
  public String getTitleToolTip() {
    _logger.logEnter(_className, "getTitleTooltip");
    IEditorInput input = getEditorInput();
    // Only IFile inputs are offered to the title contributors; every other input gets the
    // superclass tooltip.
    if (input instanceof IFileEditorInput) {
      IFile file = ((IFileEditorInput) input).getFile();
      if (file != null) {
        String result = null;
        Vector<Object> contributors = getEditorContributors();
        for (int i = 0; i < contributors.size(); i++) {
          if (contributors.elementAt(i) instanceof ISystemzLpexTitleContributor) {
            try {
              _logger.logContributorEnter(_className, "getTitleTooltip", contributors.elementAt(i),
                  "getTitleTooltip");
              ISystemzLpexTitleContributor titleContributor =
                  (ISystemzLpexTitleContributor) contributors.elementAt(i);
              // result is cleared for each contributor, so a contributor that does not handle the
              // file cannot pass on an earlier value. The first non-null tooltip is returned.
              result = null;
              if (titleContributor.isFileHandled(file))
                result = titleContributor.getTitleToolTip(file);
              _logger.logContributorExit(_className, "getTitleTooltip", contributors.elementAt(i),
                  "getTitleTooltip");
              if (result != null)
                return result;
            } catch (Exception e) {
              LogUtil.log(IStatus.ERROR, "An ISystemzLpexContributor exception was caught: " + e, //$NON-NLS-1$
                  "com.ibm.ftt.lpex.systemz"); //$NON-NLS-1$
              e.printStackTrace();
            }
          }
        }
      }
    }
    return super.getTitleToolTip();
  }

  /**
   * Allow the title contributors to provide a different Lpex document name.
   */
  private String getLpexName() {
    _logger.logEnter(_className, "getLpexName");
    IEditorInput input = getEditorInput();
    if (input instanceof IFileEditorInput) {
      IFile file = ((IFileEditorInput) input).getFile();
      if (file != null) {
        String result = null;
        Vector<Object> contributors = getEditorContributors();
        for (int i = 0; i < contributors.size(); i++) {
          if (contributors.elementAt(i) instanceof ISystemzLpexTitleContributor) {
            try {
              _logger.logContributorEnter(_className, "getLpexName", contributors.elementAt(i),
                  "getLpexName");
              ISystemzLpexTitleContributor titleContributor =
                  (ISystemzLpexTitleContributor) contributors.elementAt(i);
              // Same search as for the tooltip: the first title contributor that handles the file
              // and returns a name supplies the LPEX name, and null means no override.
              result = null;
              if (titleContributor.isFileHandled(file))
                result = titleContributor.getLpexName(file);
              _logger.logContributorExit(_className, "getLpexName", contributors.elementAt(i),
                  "getLpexName");
              if (result != null)
                return result;
            } catch (Exception e) {
              LogUtil.log(IStatus.ERROR, "An ISystemzLpexContributor exception was caught: " + e, //$NON-NLS-1$
                  "com.ibm.ftt.lpex.systemz"); //$NON-NLS-1$
              e.printStackTrace();
            }
          }
        }
      }
    }
    return null;
  }

  /**
   * Returns a local IFile from the supplied URI. The file is downloaded through the local host's
   * file subsystem.
   *
   * @return IFile
   */
  public static IFile getLocalIFile(URI uri) {
    // A path starting with "//" returns null at once; otherwise the path is looked up on each file
    // subsystem of the local host.
    if (uri.getPath().startsWith("//")) //$NON-NLS-1$
      return null;
    IHost local = RSECorePlugin.getTheSystemRegistry().getLocalHost();
    if (local == null)
      return null;
    ISubSystem ss[] = local.getSubSystems();
    for (int i = 0; i < ss.length; i++) {
      if (ss[i] instanceof IRemoteFileSubSystem) {
        // The first subsystem that resolves and downloads the file supplies the local IFile. A
        // failure is logged and the next subsystem is tried, and null is returned if none
        // succeeds.
        try {
          IRemoteFile item = ((IRemoteFileSubSystem) ss[i]).getRemoteFileObject(uri.getPath(),
              new NullProgressMonitor());
          SystemEditableRemoteFile remoteFile = new SystemEditableRemoteFile(item);
          remoteFile.download(new NullProgressMonitor());
          return remoteFile.getLocalResource();
        } catch (Exception e) {
          SystemBasePlugin.logError("Unexpected error opening file " + uri.toString(), e);
        }
      }
    }
    return null;
  }

  /**
   * Enable the Command Line Content Assist
   */
  private CommandLineAssistProvider enableCommandLineContentAssist(LpexView lpexView) {

    Composite commandLine = lpexView.window().commandLine();
    commandLine.computeSize(SWT.DEFAULT, SWT.DEFAULT);
    Control[] controls = commandLine.getChildren();
    Combo commandEntryLine = null;
    for (int i = 0; i < controls.length; i++) {
      if (controls[i] instanceof Combo) {
        // Among the Combo children of the command-line composite, only the one whose "ID" data
        // equals "commandLine", ignoring case, is used for content assist.
        if (!(controls[i].getData("ID").toString()).equalsIgnoreCase("commandLine")) { //$NON-NLS-1$ //$NON-NLS-2$
          continue;
        } else {
          commandEntryLine = (Combo) controls[i];
          break;
        }
      }
    }

    if (commandEntryLine != null)
      return new CommandLineAssistProvider(commandEntryLine);

    // null means the view has no matching command line; updateProfile stores that and skips
    // setting proposals.
    return null;
  }

  /**
   * Set the Command Line Content Assist proposals
   */
  private void setCommandLineContentAssistProposals(LpexView lpexView,
      CommandLineAssistProvider commandLineAssistProvider) {
    String cmdOutput = lpexView.query("commands");
    // The output of the "commands" query is split on whitespace into one name per token.
    StringTokenizer st = new StringTokenizer(cmdOutput);
    int cmdsCounter = st.countTokens();
    String[] commands = new String[cmdsCounter];
    for (int i = 0; i < cmdsCounter; i++) {
      commands[i] = st.nextToken();
    }

    // Concatenate lpex commands and additional commands, sort them and drop duplicates
    String[] proposals = new String[commands.length + fAdditionalCommands.length];
    System.arraycopy(commands, 0, proposals, 0, commands.length);
    System.arraycopy(fAdditionalCommands, 0, proposals, commands.length, fAdditionalCommands.length);
    // Sorting uses the default locale's Collator, but duplicates are dropped only where neighbours
    // are exactly equal. For example, [find, add, find] plus [zz] sorts to [add, find, find, zz]
    // and k ends at 3.
    Arrays.sort(proposals, Collator.getInstance());
    int k = 1;
    for (int i = 1; i < proposals.length; i++) {
      if (!proposals[i].equals(proposals[i - 1])) {
        // Not a duplicate element. Move it into the array slot.
        proposals[k++] = proposals[i];
      }
    }
    String[] uniqueProposals = new String[k];
    System.arraycopy(proposals, 0, uniqueProposals, 0, k);
    commandLineAssistProvider.setProposals(uniqueProposals);
  }

  /**
   * Get the additional lpex commands externalized to a properties file
   */
  private String[] getAdditionalCommandLineCommands() {
    // Only the property keys of commands_v1.properties are used as command names; the values are
    // ignored. Any failure to resolve, open or load the file gives an empty array.
    List<String> additionalCommands = new ArrayList<String>();
    String[] resultList = null;
    String[] EMPTYPROPOSALS = new String[0];

    Properties properties = new Properties();

    // load command properties file

    Plugin plugin = SystemzLpexPlugin.getDefault();
    if (plugin == null) {
      return EMPTYPROPOSALS;
    }

    URL url = null;
    url = plugin.getBundle().getEntry("/commandlineassist/"); //$NON-NLS-1$
    try {
      // FileLocator.toFileURL turns the bundle entry into a file URL, so the properties file is
      // then resolved relative to that directory.
      url = FileLocator.toFileURL(url);
    } catch (IOException e) {
      return EMPTYPROPOSALS;
    }

    try {
      url = new URL(url, "commands_v1.properties"); //$NON-NLS-1$
    } catch (MalformedURLException e) {
      e.printStackTrace();
      return EMPTYPROPOSALS;
    }

    InputStream inputStream;

    try {
      inputStream = url.openStream();
    } catch (IOException e) {
      e.printStackTrace();
      return EMPTYPROPOSALS;
    }

    try {
      properties.load(inputStream);
    } catch (IOException e) {
      e.printStackTrace();
      return EMPTYPROPOSALS;
    }

    // loop through the loaded properties adding them to the additional commands list
    Iterator<String> i = properties.stringPropertyNames().iterator();
    // stringPropertyNames has no set order; setCommandLineContentAssistProposals sorts the names
    // later, so the order here does not matter.
    while (i.hasNext()) {
      String name = i.next();
      additionalCommands.add(name);
    }

    // create the results array for returning
    int counter = additionalCommands.size();
    resultList = new String[counter];
    System.arraycopy(additionalCommands.toArray(), 0, resultList, 0, counter);

    return resultList;
  }

  /**
   * If the file has unsaved changes, this method prompts the user to ensure that he wishes to lose
   * them. If they have no changes, or the user indicates that he wants to discard the ones he has,
   * then the editor input is set again to reload the data source.
   */
  public void doResetInput() {
    _logger.logEnter(_className, "doResetInput");
    // A dirty editor asks first, and only Yes (button 0) reloads; a clean editor reloads straight
    // away. Both reloads go through setInputWithNotify with the current input.
    if (isDirty()) {
      // need to notify the user that the resync will discard any changes made
      String msg = SystemzLpexResources.FileChanged_Message;

      MessageDialog dialog = new MessageDialog(getActiveLpexView().window().getShell(),
          SystemzLpexResources.FileChanged_Title, null, msg, MessageDialog.QUESTION,
          new String[] {IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL}, 1);
      if (dialog.open() == 0) {
        setInputWithNotify(getEditorInput());
      }
    } else {
      setInputWithNotify(getEditorInput());
    }
    _logger.logExit(_className, "doResetInput");
  }

  /**
   * This method creates the default vertical column used to display annotations. Overridden to
   * provide the annotation column used in SystemzLpex editor.
   *
   * @return a vertical column displaying the annotations from the model.
   */
  protected IVerticalRulerColumn createAnnotationRulerColumn(CompositeRuler ruler) {
    // The column's hover comes from the source viewer configuration, so annotation tooltips match
    // the viewer's own hover.
    LpexAnnotationRulerColumn annotationColumn =
        new LpexAnnotationRulerColumn(16, getAnnotationAccess());

    // set the hover to the annotation hover.
    annotationColumn.setHover(getSourceViewerConfiguration().getAnnotationHover(getSourceViewer()));
    return annotationColumn;
  }

  public void setFocus() {
    // The editor takes focus first; each contributor that implements the alternate-focus interface
    // is then called in list order.
    super.setFocus();
    Vector<Object> contributors = getEditorContributors();
    for (int i = 0; i < contributors.size(); i++) {
      if (contributors.get(i) instanceof ISystemzAlternateFocusExtension) {
        ((ISystemzAlternateFocusExtension) contributors.get(i)).setFocus();
      }
    }
  }



  /**
   * Reassociate the extension with the given parser if it is associated with a COBOL parser.
   */
  private void checkExtension(String fileExtension, String parserName) {
    // the association is looked up for both the lower and upper case extension
    String parser = null;
    String caseExtension = null;

    // The association is checked separately for the lower-case and the upper-case extension; for
    // "Cob" both "cob" and "COB" are looked up.
    for (int x = 0; x < 2; x++) {
      if (x == 0) {
        caseExtension = fileExtension.toLowerCase();
      } else {
        caseExtension = fileExtension.toUpperCase();
      }

      parser = LpexView.globalQuery("current.updateProfile.parserAssociation." + caseExtension); //$NON-NLS-1$

      // Only an association that currently names one of the six listed COBOL parsers is replaced.
      // The default association is then set to parserName and a global updateProfile applies it to
      // open views.
      if (parser != null && (parser.equals("ILEcobol") // $NON-NLS-1$
          || parser.equals("ILEcobolSqlCics") // $NON-NLS-1$
          || parser.equals("cobol") // $NON-NLS-1$
          || parser.equals("cobol400") // $NON-NLS-1$
          || parser.equals("cobol400SqlCics") // $NON-NLS-1$
          || parser.equals("cobolUnix"))) { // $NON-NLS-1$
        LpexView.doGlobalCommand(
            "set default.updateProfile.parserAssociation." + caseExtension + " " + parserName); // $NON-NLS-1$

        LpexView.doGlobalCommand("updateProfile"); // $NON-NLS-1$
      }
    }
  }

  // Returns true if the document text has a translation issue in the file's encoding
  private boolean hasInvalidEBCDIC() {
    // Uses the team encoding when one is set, otherwise the source encoding; with no encoding at
    // all there is nothing to check and the answer is false.
    String inputEncoding = getHierarchicalEncoding();
    if (inputEncoding != null) {
      String text = getDocument().get();
      // BIDI markers are stripped first, but only if the handler is loaded, so they are not
      // reported as characters that fail to translate.
      if (_bidiHandler != null)
        text = _bidiHandler.removeMarkers(text);
      return ProjectFileUtils.issueWithEncodingTranslation(text, inputEncoding);
    }
    return false;
  }

  /*
   * Retrieve the encoding to use for the supplied IEditorInput, for both IFile and IStorage
   * inputs.
   */
  private String getDoSetInputEncoding(IEditorInput editorInput) {
    String encoding = null;
    IFile file = null;
    // For an IFile, the encoding in the file's RSE properties comes before the file's explicit
    // charset; with neither, the encoding stays null before the BIDI override.
    if (editorInput instanceof IFileEditorInput) {
      file = ((IFileEditorInput) editorInput).getFile();
      String filePropertiesEncoding = getExplicitFilePropertiesEncoding(file);
      if (filePropertiesEncoding != null) {
        encoding = filePropertiesEncoding;
      } else {
        String fileEncoding = ProjectFileUtils.getFileExplicitCharsetEncoding(file);
        if (fileEncoding != null) {
          encoding = fileEncoding;
        }
      }
    } else {
      // Other inputs try a content property contributor first, then the storage encoding of a
      // storage input, and otherwise the resources plug-in's default encoding.
      ISystemTextEditorContentPropertyContributor contentPropertyContributor =
          CorePlugin.getContentPropertyContributor(editorInput);
      if (contentPropertyContributor != null) {
        encoding = contentPropertyContributor.getRemoteEncoding(editorInput);
      } else if (editorInput instanceof IStorageEditorInput) {
        String storageEncoding = null;
        try {
          IStorage storage = ((IStorageEditorInput) editorInput).getStorage();

          storageEncoding = ProjectFileUtils.getStorageEncoding(storage);

        } catch (CoreException e) {
          storageEncoding = null;
        }
        if (storageEncoding != null) {
          encoding = storageEncoding;
        }
      } else {
        encoding = ProjectFileUtils.getResourcePluginEncoding();
      }
    }
    // Applied to every result, so a UTF encoding can still be replaced by the system encoding.
    encoding = getBIDISpecificEncodingOverride(encoding);
    return encoding;
  }

  public static final String getExplicitFilePropertiesEncoding(IFile inputFile) {
    // Returns null for a null file or when the file's properties hold no encoding.
    if (inputFile == null)
      return null;
    String encoding = null;
    SystemIFileProperties properties = new SystemIFileProperties(inputFile);
    if (properties.getEncoding() != null)
      encoding = properties.getEncoding();
    return encoding;
  }

  private String getBIDISpecificEncodingOverride(String encoding) {
    // for UTF encodings, use the system encoding if it has a BIDI CCSID
    if (encoding == null)
      return null;
    // Only encoding names beginning with "UTF" are replaced. For example, "UTF-8" becomes the
    // system encoding when that is "Cp1256" (CCSID 420), but stays "UTF-8" when the system
    // encoding is not in LocalCcsidTable.
    if (encoding.startsWith("UTF")) { // $NON-NLS-1$
      String systemEncoding = ProjectFileUtils.getSystemPropertyEncoding();
      int systemSourceCcsid = LocalCcsidTable.getsourceCcsid(systemEncoding);
      if (systemSourceCcsid != 0) {
        return systemEncoding;
      }
    }
    return encoding;
  }

  /*
   * Options for hierarchical encoding settings: team encoding of the file, then the source encoding
   */
  protected String getHierarchicalEncoding() {
    // The input resource is cast to IFile; when it is null, getFile() and then the
    // IFileEditorInput itself are tried in turn.
    IFile localFile = (IFile) getEditorInputResource();
    if (localFile == null) {
      localFile = getFile();
      if (localFile == null) {
        IEditorInput input = getEditorInput();
        if (input != null && (input instanceof IFileEditorInput)) {
          IFileEditorInput inputFileInput = (IFileEditorInput) input;
          localFile = inputFileInput.getFile();
        }
      }
    }
    if (localFile != null) {
      // A team encoding set for the file takes priority; otherwise the editor's stored source
      // encoding, which may be null, is returned.
      String teamSourceEncoding = TeamFileUtils.getTeamEncoding(localFile);
      if (teamSourceEncoding != null)
        return teamSourceEncoding;
    }

    String sourceEncoding = getSourceEncoding();
    return sourceEncoding;
  }

}
