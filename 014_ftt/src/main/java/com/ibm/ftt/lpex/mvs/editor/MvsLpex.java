/*
 * Adds z/OS-specific editing behavior to a SystemzLpex editor, which hands itself over through
 * initializeEditor before the other callbacks run. The editor calls doPreSetInput, doPostSetInput,
 * createPartControl, initializeLpexView, updateProfile and widgetContentsSet as a file opens.
 * Those calls set the source encoding and CCSID, choose which menu handlers to build, apply
 * record-length, sequence-number and character-substitution settings, and put files with bad hex
 * or a held lock into browse (read-only) mode. The browse state lives both in fReadonly and in a
 * file session property, and the readonly and set command wrappers route every change through the
 * file lock. A resource listener is registered while a file is open, removed during a save, added
 * again after it and removed in dispose.
 */
package com.ibm.ftt.lpex.mvs.editor;

import com.ibm.ftt.common.language.manager.contentassist.CompletionProcessor;
import com.ibm.ftt.common.language.manager.outline.MarkElement;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamRepositoryResolver;
import com.ibm.ftt.common.team.integration.TeamIntegrationPlugin;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.lpex.document.SystemzLpexDocument;
import com.ibm.ftt.lpex.mvs.Activator;
import com.ibm.ftt.lpex.mvs.MvsLpexResources;
import com.ibm.ftt.lpex.mvs.commands.CommandsAndActions;
import com.ibm.ftt.lpex.mvs.commands.NumberModeSettings;
import com.ibm.ftt.lpex.mvs.jclnavigation.NavigateToDatasetHandler;
import com.ibm.ftt.lpex.mvs.jclnavigation.OpenJCLProcedureHandler;
import com.ibm.ftt.lpex.mvs.menumanager.MvsLpexSelectionProvider;
import com.ibm.ftt.lpex.mvs.openinclude.OpenBrowseCopyIncludeHandler;
import com.ibm.ftt.lpex.mvs.outline.MvsLpexContentOutlinePage;
import com.ibm.ftt.lpex.mvs.syntaxcheck.SyntaxCheckMenuHandler;
import com.ibm.ftt.lpex.mvs.utils.JCLNavigationUtils;
import com.ibm.ftt.lpex.mvs.utils.LanguageInfo;
import com.ibm.ftt.lpex.mvs.utils.MenuUtils;
import com.ibm.ftt.lpex.mvs.utils.TextMarks;
import com.ibm.ftt.lpex.mvs.utils.UserKeyDefinitions;
import com.ibm.ftt.lpex.mvs.utils.ViewUtils;
import com.ibm.ftt.lpex.systemz.ISystemzLpexContributor;
import com.ibm.ftt.lpex.systemz.ISystemzLpexContributorExtension;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.ftt.lpex.systemz.SystemzLpexPlugin;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IAbstractResourceFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.exceptionhandlers.OperationFailedExceptionHandler;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.util.ILockingConstants;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.util.MVSCharacterSubstitution;
import com.ibm.ftt.resources.zos.zosphysical.IDataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl;
import com.ibm.ftt.ui.actions.dialogs.LockOwnerWarningDialog;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.RemoteLocalSyntaxCheckAction;
import com.ibm.ftt.ui.resources.core.exceptionhandlers.ExceptionHandlingOperation;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.lpex.alef.LpexPlugin;
import com.ibm.lpex.alef.LpexSourceViewer;
import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexNls;
import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.core.LpexViewAdapter;
import com.ibm.tpf.util.TPFUtilPlugin;
import com.ibm.tpf.util.ui.IMenuCreatorExtension;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeListener;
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
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

/**
 * Contributor plugged into the SystemzLpex editor, and also the selection listener of the outline
 * page it creates. The same instance hands out the outline page through getAdapter and jumps the
 * view to each element picked there.
 */
public class MvsLpex implements ILockingConstants,
					   ILanguageActionCorrellatorConstants,
					   ISystemzLpexContributor,
	                           ISystemzLpexContributorExtension,
					   ISelectionChangedListener
{
  public static final String COPY_RIGHT                = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  
  /**
   * Filled lazily by getResourceBundle on its first call.
   */
  private ResourceBundle fResourceBundle;
  protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
  /**
   * Read by updateProfile for the column indicator line, sequence number detection and visual
   * record boundary preferences.
   */
  protected IPreferenceStore store = Activator.getDefault().getPreferenceStore();

  /**
   * True until the first updateProfile call ends. A finally block clears it, so one-time steps
   * (number mode detection, undo clear, the commands script, command class setup) run once per
   * editor even if that first call fails.
   */
  private boolean fFirstUpdateProfile = true;

  /**
   * Filled by initializeRecordLengthParameters with mod level, variable-length flag, column offset
   * and LRECL. It is passed to ViewUtils.seqNumsPresent and exposed through getNumberModeSettings.
   */
  protected NumberModeSettings fNumberModeSettings     = new NumberModeSettings();
  /**
   * Holds what defineCommand returned when updateProfile installed the help wrapper.
   * performHelpCommand falls back to it for topics it has no page for.
   */
  protected LpexCommand        fOldHelpCommand = null;
  /**
   * Mirrors the browse state set by setBrowseMode. The readonly command wrappers compare against
   * it, so a request for the current state changes nothing.
   */
  protected boolean            fReadonly               = false;
  /**
   * Action id of setQuickMark, looked up in updateProfile and triggered by selectionChanged. It
   * has to be set before outline selections arrive.
   */
  protected int                fSetQuickMarkId;

  // The editor object
  private SystemzLpex fEditor;

// Handlers
  private SyntaxCheckMenuHandler           fSyntaxCheckMenuHandler	             = null;
  /**
   * Each handler stays null until createPartControl decides the file qualifies.
   * editorContextMenuAboutToShow skips the null ones, so their menu items appear only for matching
   * files.
   */
  private OpenBrowseCopyIncludeHandler     fOpenBrowseCopyIncludeHandler       = null;
  private OpenJCLProcedureHandler          fOpenJCLProcedureHandler            = null;
  private NavigateToDatasetHandler         fNavigateToDatasetHandler           = null;
  
  /**
   * Created together with _menuListener on the first context menu, and only when a menu creator
   * extension exists.
   */
  protected ISelectionProvider provider;
  /*
   * @noreference This field is not intended to be referenced by clients.
   */
  protected IMenuCreatorExtension _menuCreatorExtension;

  private MvsLpexContentOutlinePage fOutlinePage = null;
  /**
   * Set once an outline page has been attempted, so getAdapter tries construction only once. It is
   * reset by doPreSetInput and when the page's control is found disposed.
   */
  private boolean                   fGotOutlineAdaptor = false;
  /**
   * Built in createPartControl from the editor. Its fLanguage drives the JCL, COBOL and PL/I
   * checks in the menu, save and handler code.
   */
  public LanguageInfo               fLanguageInfo = null;

  /**
   * Shared by doPostSetInput, the pre- and post-save hooks and dispose. Null means no listener is
   * registered, which each of them checks so the listener is never added twice.
   */
  private IResourceChangeListener fResourceListener = null;

  /**
   * Set up once with this contributor on the first updateProfile, then asked to register its
   * commands on every view that updateProfile handles.
   */
  private CommandsAndActions fCommandsAndActions = new CommandsAndActions();

  /**
   * Only created in widgetContentsSet when bad hex is found. createPartControl shows its marks
   * when it is non-null.
   */
  private TextMarks fTextMarks = null;

  /**
   * Built lazily from the menu creator extension and reused for every later context menu.
   */
  private IMenuListener _menuListener;

  /* ***********************************************************************/
  /**
   * Replacement for the readonly command: switching readonly on releases the
   * file lock, switching it off first has to obtain the lock.
   */
  /*************************************************************************/
  protected class MvsReadOnlyCommand implements LpexCommand
  {
    /**
     * The command that was registered before this wrapper. Null makes the wrapper fall back to the
     * view's default command.
     */
    protected LpexCommand fOldCommand = null;

    private MvsReadOnlyCommand()
    {
    }

    /**
     * updateProfile passes whatever lpexView.command returned, which may be null.
     */
    public MvsReadOnlyCommand(LpexCommand oldCommand)
    {
      fOldCommand = oldCommand;
    }

    /**
     * Forwards to the previous command only when handleReadOnly reports success. For example,
     * "readonly off" when the lock cannot be obtained returns false and the view stays read-only.
     * "readonly on" while already read-only also returns false, because handleReadOnly sees no
     * change.
     */
    @Override
    public boolean doCommand(LpexView lpexView, String parameters)
    {
      boolean lockSucceeded = handleReadOnly(parameters);
      if (lockSucceeded) {
        if (fOldCommand == null) {
          // The name is put back in front of the parameters because doDefaultCommand takes a full
          // command line.
          return lpexView.doDefaultCommand("readonly " + parameters); //NON-NLS-1
        }
        return fOldCommand.doCommand(lpexView, parameters);
      }
      return false;
    }

    /**
     * Returns true only for an actual state change that succeeded. Empty parameters, values other
     * than on/off, a request matching fReadonly, or a failed lock all give false.
     */
    protected boolean handleReadOnly(String parameters)
    {
      boolean result = false;
      StringTokenizer parms = new StringTokenizer(parameters);
      if (parms.hasMoreTokens()) {
        String value = parms.nextToken();
        // Only the first token counts, compared without case, so "ON extra" acts like "on".
        if (value.equalsIgnoreCase("on") || value.equalsIgnoreCase("off")) { //NON-NLS-1
          boolean readonly = value.equalsIgnoreCase("on"); //NON-NLS-1
          if (readonly != MvsLpex.this.fReadonly) {
            if (readonly) {
              // Switching on never fails: the lock is released first and browse mode is set
              // afterwards. setBrowseMode already issues "set readonly on" to every view before
              // the wrapped command runs.
              MvsLpex.this.unlock();
              MvsLpex.this.setBrowseMode(true);
              result = true;
            } else if (MvsLpex.this.lock()) {
              MvsLpex.this.setBrowseMode(false);
              result = true;
            }
          }
        }
      }
      return result;
    }
  }

  /* ***********************************************************************/
  /**
   * Replacement for the set command, so that "set readonly" is handled
   * the same way as the readonly command.
   */
  /*************************************************************************/
  protected class MvsSetCommand extends MvsReadOnlyCommand
  {
    public MvsSetCommand(LpexCommand oldCommand)
    {
      super(oldCommand);
    }

    /**
     * Only "set readonly <value>" is checked against the lock. Any other set command, or "set
     * readonly" with no value, keeps lockSucceeded true and is passed straight through.
     */
    @Override
    public boolean doCommand(LpexView lpexView, String parameters)
    {
      // Starts true so that set commands unrelated to readonly are never blocked.
      boolean lockSucceeded = true;
      StringTokenizer parms = new StringTokenizer(parameters);
      // The keyword check is case-sensitive here, unlike the on/off check in handleReadOnly, so
      // "set READONLY on" bypasses the lock handling.
      if (parms.hasMoreTokens() && parms.nextToken().equals("readonly") && parms.hasMoreTokens()) { //NON-NLS-1
        String value = parms.nextToken();
        // Only the value token is passed, and handleReadOnly tokenizes it again. For example, "set
        // readonly off" reaches it as "off".
        lockSucceeded = handleReadOnly(value);
      }
      if (lockSucceeded) {
        if (fOldCommand == null) {
          // The parameters still include the "readonly ..." part, so "set " is put back in front
          // to rebuild the full command.
          return lpexView.doDefaultCommand("set " + parameters); //NON-NLS-1
        }
        return fOldCommand.doCommand(lpexView, parameters);
      }
      return false;
    }
  }

  /* ***********************************************************************/
  /**
   * MvsLpex
   */
  /*************************************************************************/
  public MvsLpex()
  {
  	  // The extension may be missing. In that case _menuListener stays null and the context menu
  	  // gets no extension items.
  	  _menuCreatorExtension = TPFUtilPlugin.getMenuCreatorExtension();
  }

  /* ***********************************************************************/
  /**
   * createPartControl
   *
   * @see com.ibm.ftt.lpex.systemz.ISystemzLpexContributor#createPartControl(Composite)
   */
  /*************************************************************************/
  public void createPartControl(Composite parent)
  {
    // Reads fEditor, so initializeEditor must already have run. fLanguageInfo has to be set here
    // before the JCL check below and before menu building.
    fLanguageInfo = new LanguageInfo(fEditor);
    
    IEditorInput input0 = fEditor.getEditorInput();
    IFile fileEdited = null;

    // Only workspace file inputs get handlers. Other inputs skip straight to the text marks and
    // parse preparation.
    if (input0 instanceof IFileEditorInput) {
    	fileEdited = ((IFileEditorInput)input0).getFile();
    	// This is a hack to differentiate if this is showing in an edit
   	    // session or just a file in the workbench that can be updated
   	    // and saved just like any other file

    	PBSystemIFileProperties props = new PBSystemIFileProperties(fileEdited);

   		// A non-null edit object marks a remote edit session. Otherwise the file is handled as a
   		// local or offline workspace file.
   		Object editObject = props.getRemoteEditObject();
   		if (editObject != null) {
   			
   			// It is a remote edit object
   			
   			if (fOpenBrowseCopyIncludeHandler == null) {
   				fOpenBrowseCopyIncludeHandler = new OpenBrowseCopyIncludeHandler(this);
   			}
   			fOpenBrowseCopyIncludeHandler.createActions();

   			boolean isSequentialDataSet = false;
   			if (editObject instanceof IZOSSequentialDataSet) {
   				isSequentialDataSet = true;
   			} else {
   				// Edit objects that are not themselves sequential data sets are adapted to
   				// IPhysicalResource, and that result is checked as well.
   				Object zObj = Platform.getAdapterManager().getAdapter(editObject, IPhysicalResource.class);
   				if (zObj != null && zObj instanceof IZOSSequentialDataSet) {
   					isSequentialDataSet = true;
   				}
   			}

   			// Remote sequential data sets get no syntax check handler. Only other remote objects,
   			// such as members, get one.
   			if (!isSequentialDataSet) {   			
   				if (fSyntaxCheckMenuHandler == null) {
   					fSyntaxCheckMenuHandler = new SyntaxCheckMenuHandler(this);
   				}
   				fSyntaxCheckMenuHandler.createActions();
   			}

   		} else {
   			// It is a local file object
   			
   			boolean offline = false;
   			// Logical filesystem (offline) resources and files with the proper nature both qualify
   			// for syntax check.
   			if (PBResourceMvsUtils.isLogicalFSResource(fileEdited)) {
   				offline = true;
   			}

   			boolean properNature = PBResourceMvsUtils.hasProperNature(fileEdited);

   			if (offline || properNature) {
   				if (fSyntaxCheckMenuHandler == null) {
   					fSyntaxCheckMenuHandler = new SyntaxCheckMenuHandler (this);
   				}
   				fSyntaxCheckMenuHandler.createActions();
   			}
   			
   			ITeamRepositoryResolver teamResolver = TeamIntegrationPlugin.getTeamRepositoryResolver();
   			
   			// The copy/include browse handler is created for files with the proper nature, when
   			// the syntax check action is enabled for the GET_DEPENDENCIES team operation, or for a
   			// shared enhanced edit reported by the team resolver.
   			if (properNature ||
   				RemoteLocalSyntaxCheckAction.isSyntaxCheckActionEnabled(new StructuredSelection(fileEdited),ITeamProxy.OPERATION_NAME_ENUMERATION.GET_DEPENDENCIES)
   			    || (teamResolver != null && teamResolver.isSharedCarmaEnhancedEdit(fileEdited))) {

   				if (fOpenBrowseCopyIncludeHandler == null) {
   					fOpenBrowseCopyIncludeHandler = new OpenBrowseCopyIncludeHandler (this);
   				}
     			fOpenBrowseCopyIncludeHandler.createActions();
   		    }
   		}

   		// Check for JCL language and create additional handlers for JCL language
   		if (editObject != null && 
   			LanguageManagerFactory.getSingleton().matches(fLanguageInfo.fLanguage, JclLanguageGroup)) {
   			
   			// JCL navigation handlers need a remote edit object, a JCL language match and a
   			// connection. Both flags are checked so a file that is online but also flagged offline
   			// is excluded.
   			boolean connected = JCLNavigationUtils.isOnline(fileEdited);
   			boolean offline   = JCLNavigationUtils.isOffline(fileEdited);

   			if (connected && ! offline) {

		   		if (fOpenJCLProcedureHandler == null) {
		   			fOpenJCLProcedureHandler = new OpenJCLProcedureHandler(this);
		   		}
		   		fOpenJCLProcedureHandler.createActions();
		   	
		   		if (fNavigateToDatasetHandler == null) {	   			
		   			fNavigateToDatasetHandler = new NavigateToDatasetHandler(this);
		   		}
		   		fNavigateToDatasetHandler.createActions();
   			}	   		
   		}
    }

    // fTextMarks is only created when widgetContentsSet finds bad hex and switches to browse mode.
    if (fTextMarks != null) {
    	// The file was opened as readonly due to bad hex.
    	// Optionally show the marks indicating where errors are located.
    	fTextMarks.showMarks(fEditor.getLpexView());
    }

    // Parsing - Prepare for a parse by attempting to extract dependencies/Included files now
    // so the syntax color finds included files immediately
    if (!isBrowseMode()) {
        // Dependency preload runs only in edit mode and only when the language manager knows the
        // input's language.
        ILanguageManager manager = LanguageManagerFactory.getSingleton();
        ILanguage source = manager.getLanguage(fEditor.getEditorInputResource());
        if (source != null) {
        	// Have to run when information about the source language is known. 
        	IExtensionRegistry registry = Platform.getExtensionRegistry();
        	// The preload is tied to the presence of completionProcessor extensions: each element
        	// whose class instantiates as a CompletionProcessor starts its own background thread.
        	IExtensionPoint ep = registry.getExtensionPoint("com.ibm.ftt.lpex.systemz", "completionProcessor");
        	IExtension[] extensions = ep.getExtensions();
        	boolean found = false;
        	for (int i = 0; i < extensions.length && !found; i++) {
        		IExtension extension = extensions[i];
        		IConfigurationElement[] configElements = extension.getConfigurationElements();
        		for (int j = 0; j < configElements.length; j++) {
        			IConfigurationElement element = configElements[j];
        			Object completionProcessor = null;
        			try {
        				// Instantiating the extension class may throw. Any failure here is logged
        				// and partial parse results are cleared.
        				completionProcessor = element.createExecutableExtension("class");
        				if (completionProcessor instanceof CompletionProcessor) {
        					try
        					{
        						// The extraction runs on a separate thread so opening the editor
        						// does not wait for it. Its exceptions are logged inside run and
        						// never reach the catch blocks below.
        						new Thread( new Runnable(){
          					      public void run() {

          					     ITeamRepositoryResolver teamResolver = TeamIntegrationPlugin.getTeamRepositoryResolver();
          					     
          					     if (teamResolver != null) {
          					    	 try
          					    	 {
          					    		 // getFileResource supplies the remote edit object or the
          					    		 // logical resource when one exists, and otherwise the
          					    		 // IFile.
          					    		 teamResolver.extractDependencies(getFileResource(getFile()));
          					    	 }
          					    	 catch (Exception ex){
          					    		 LogUtil.log(IStatus.ERROR, "MvsLpex:createPartControl Exception caught during dependency preload.", "com.ibm.ftt.lpex.systemz", ex);
          					    	 }
          					     }

            				    }}).start(); // Start thread running this
        					}
        					catch (Exception e) {
        						// Make sure we don't leave partial results around if we
        						// planned to parse but couldn't.
        						LogUtil.log(IStatus.ERROR, "MvsLpex:updateProfile Exception caught preparing for pre-parse.", "com.ibm.ftt.lpex.systemz");
        						// Resets the file's included files, structure, line bounds,
        						// parsing flag and CICS level so later parsing starts from a blank
        						// state.
        						clearParseResults();					
        					}
        				} 
        			} catch (Exception e) {
        				// Make sure we don't leave partial results around if we
        				// planned to parse but couldn't.
        				LogUtil.log(IStatus.ERROR, "MvsLpex:updateProfile Exception caught preparing for pre-parse.", "com.ibm.ftt.lpex.systemz");                                
        				// Same cleanup as above, reached when the extension class cannot be
        				// created.
        				clearParseResults();					
        			}
        		}
        	}
        } 
    }

  }

  /* ***********************************************************************/
  /**
   * createViewPreferenceNodes
   *
   * @see com.ibm.ftt.lpex.systemz.ISystemzLpexContributor#createViewPreferenceNodes(LpexSourceViewer)
   */
  /*************************************************************************/
  public void createViewPreferenceNodes(LpexSourceViewer lpexSourceViewer)
  {
  }

  /* ***********************************************************************/
  /**
   * createViewPreferencePage
   *
   * @see com.ibm.ftt.lpex.systemz.ISystemzLpexContributor#createViewPreferencePage(
   *                                                          LpexView,
   *                                                          int)
   */
  /*************************************************************************/
  public IPreferencePage createViewPreferencePage(LpexView lpexView,
                                                  int      nodeType)
  {
    // Adds no preference page for any node type.
    return null;
  }

  /* ***********************************************************************/
  /**
   * doPostSetInput
   *
   * @see com.ibm.ftt.lpex.systemz.ISystemzLpexContributor#doPostSetInput(IEditorInput)
   */
  /*************************************************************************/
  public void doPostSetInput(IEditorInput editorInput) throws CoreException
  {
 	// only set up resource listener if we're working with a file and don't have one yet
 	if (getFile() != null)
  	{
   		// The null check keeps this from adding a second listener when input is set again on the
   		// same editor.
   		if (fResourceListener == null)
       	{
	        fResourceListener = new MvsLpexResourceChangeListener(fEditor);
	        ResourcesPlugin.getWorkspace().addResourceChangeListener(fResourceListener);
	    }

		// Make sure that the outline view has an update now, 
		// prior to the source being visible
   		if (fOutlinePage != null && !isOutlinePageDisposed()) {
			// Refreshes the outline at the line holding the cursor element, before the text is
			// visible.
			LpexView view = fEditor.getActiveLpexView();
			if (view != null) {
				fOutlinePage.update(view.lineOfElement(view.documentLocation().element));
			}
   		}

	    IDocument doc = fEditor.getDocument();
	    // Pseudo SO/SI handling applies only to SystemzLpexDocument instances. Other document
	    // types skip it.
	    if (doc instanceof SystemzLpexDocument) {
	      initPseudoSOSI((SystemzLpexDocument)doc);
	    }
  	}
  }

  /**
   * Also clears fOutlinePage and fGotOutlineAdaptor when the control is disposed, so the next
   * getAdapter call builds a new page. Returns false when no page exists or its control is still
   * missing.
   */
  private boolean isOutlinePageDisposed() {
	  boolean pageDisposed = false;
	  if (fOutlinePage != null) {
		  if (fOutlinePage.getControl() != null) {
			  if (fOutlinePage.getControl().isDisposed()){
				  pageDisposed = true;
			  }
		  }
	  }
	  // The reset happens only on a confirmed disposal. A page whose control is null is kept as it
	  // is.
	  if (pageDisposed){
		  fOutlinePage = null;
		  fGotOutlineAdaptor = false;
	  }
	  return pageDisposed;
  }
  
  /**
   * Decides whether pseudo SO/SI are treated as removed. Only valid SO/SI encodings are handled,
   * and the result is passed to setSosiRemoved.
   */
  protected void initPseudoSOSI(SystemzLpexDocument document){
	  
	  if (document == null){
		  return;
	  }
	  
	  String sourceEncoding = document.getSourceEncoding();
	  
	  // An invalid or non-SO/SI encoding leaves the document's setting untouched.
	  if (LpexNls.isValidEncoding(sourceEncoding)){
	  	  if (LpexNls.isSosiEncoding(sourceEncoding)) {
              
		      IFile file = fEditor.getFile();
		      
		      PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
			  // A non-null MVS resource means a remote file. Null falls back to the local-file
			  // preference.
			  IMVSResource res = (IMVSResource) properties.getMVSResource();
		      boolean addPseudoSOSI = false;
			  if (res != null) {
				  // Remote resources whose miner is at least 8.0.3 get false. Older miners get
				  // true.
				  if (res.isMinerSince("8.0.3")) {
					  addPseudoSOSI = false;
				  } else {
					  addPseudoSOSI = true;
				  }
			  } else {
		          // must be a type of local file
				  String pseudoSOSIInLocal = Activator.getDefault().getPreferenceStore().getString("com.ibm.ftt.lpex.mvs.pref_pseudo_SOSI_in_local_file"); //NON-NLS-1
				  // For local files, only the exact preference value "savePseudoSOSI" gives true.
				  // A missing or different value gives false.
				  if (pseudoSOSIInLocal != null && pseudoSOSIInLocal.equals("savePseudoSOSI")) { //NON-NLS-1
					  addPseudoSOSI = true;
				  } else {
					  addPseudoSOSI = false;
				  }
			  }
      		  document.setSosiRemoved(addPseudoSOSI);            
	  	  }	  
	  }
  }

  /* ***********************************************************************/
  /**
   * doPreSetInput
   *
   * @see com.ibm.ftt.lpex.systemz.ISystemzLpexContributor#doPreSetInput(IEditorInput)
   */
  /*************************************************************************/
  public void doPreSetInput(IEditorInput editorInput) throws CoreException
  {
  	// Reset the outline adaptor state, otherwise it may not be reset
	// when a file is closed and reopened
  	fGotOutlineAdaptor = false;
  	// Runs before the input is set. Clearing fGotOutlineAdaptor lets a reopened file create a
  	// fresh outline page in getAdapter.
  	IFile file = null;

  	if (editorInput instanceof IFileEditorInput) {
  		file = ((IFileEditorInput)editorInput).getFile();
		
  		// Only inputs with a remote source encoding get an encoding and CCSID. A null result
  		// leaves the editor defaults in place.
  		String cp = PBResourceMvsUtils.findRemoteSourceEncoding(file);
  		if (cp != null) {
  			fEditor.setSourceEncoding(cp);
  			if (file != null) {
  				PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
  				int sourceCcsid = properties.getRemoteCCSID();
  				// A non-positive remote CCSID is looked up in MvsCcsidTable. For example,
  				// "IBM-424" gives 424, and an unlisted encoding gives 0, which is still passed to
  				// the editor.
  				if (sourceCcsid <= 0) {
  					sourceCcsid = MvsCcsidTable.getsourceCcsid(cp);
  				}
				fEditor.setSourceCcsid(sourceCcsid);
  			}
  		}
  	}
  }

  /*
   * Adds dynamic actions for a menu
   */
  public void editorContextMenuAboutToShow(IMenuManager menu)
  {
	  // Extension items come first, between two separators. Handler items, language manager items
	  // and the content assist action follow in that order.
	  if (_menuCreatorExtension != null) {
		  if (_menuListener == null) {
			  provider = new MvsLpexSelectionProvider(fEditor);
			  _menuListener = _menuCreatorExtension.createEditorMenuCreator(fEditor, provider);
		  }
	  }
	  // Separators are added only when an extension listener exists, so without one no empty
	  // separator pair appears.
	  if (_menuListener != null) {
		  menu.add(new Separator());
		  _menuListener.menuAboutToShow(menu);
		  menu.add(new Separator());
	  }
    
    if (fSyntaxCheckMenuHandler != null) {
    	fSyntaxCheckMenuHandler.editorContextMenuAboutToShow(menu);
    }
    
    if (fOpenBrowseCopyIncludeHandler != null) {
    	fOpenBrowseCopyIncludeHandler.editorContextMenuAboutToShow(menu);    	
    }
    
    // Open procedure is added only for JCL files.
    if(LanguageManagerFactory.getSingleton().matches(fLanguageInfo.fLanguage, JclLanguageGroup)) {

    	if (fOpenJCLProcedureHandler != null) {
    		fOpenJCLProcedureHandler.editorContextMenuAboutToShow(menu);    	
    	}
    	// Browse to dataset is added only for JCL files.
    	if (fNavigateToDatasetHandler != null) {
    		fNavigateToDatasetHandler.editorContextMenuAboutToShow(menu);		
    	}
    }
    
    // The language manager gets the IFile as the selection when one exists, and the raw editor
    // input otherwise.
    IFile file = fEditor.getFile();
    
    if (file != null) { 
    	IStructuredSelection selection = new StructuredSelection(file);
        Object editor = fEditor;
        LanguageManagerFactory.getSingleton().populateMenu(menu, selection, editor);
    } else {
        IStructuredSelection selection = new StructuredSelection(fEditor.getEditorInput());
        LanguageManagerFactory.getSingleton().populateMenu(menu, selection, fEditor);
    }   
	// The content assist proposal action is added only for COBOL and PL/I language groups, matched
	// through constants inherited from the implemented interfaces.
	if(LanguageManagerFactory.getSingleton().matches(fLanguageInfo.fLanguage, CobolLanguageGroup)
			|| LanguageManagerFactory.getSingleton().matches(fLanguageInfo.fLanguage, PliLanguageGroup)){
		MenuUtils.addAction(fEditor, menu, MvsLpexResources.Os390SolutionsEditor_ContentAssistProposal);
		menu.add(new Separator());
	}    
  }

  /* ***********************************************************************/
  /**
   * getAdapter
   *
   * @see com.ibm.ftt.lpex.systemz.ISystemzLpexContributor#getAdapter(Class)
   */
  /*************************************************************************/
  public Object getAdapter(Class adapterClass)
  {
  	// Only IContentOutlinePage is served. Every other adapter class gets null.
  	Object adapter = null;

	// The disposed check runs first, so a page whose control was disposed is dropped and rebuilt
	// here.
	if (IContentOutlinePage.class.equals(adapterClass) && !isOutlinePageDisposed()) {
        // The flag is set before construction, so a failed construction is not retried. Later
        // calls return null until doPreSetInput or a disposal check clears the flag.
        if (!fGotOutlineAdaptor) {
            fGotOutlineAdaptor = true;

  			try {
  				fOutlinePage = new MvsLpexContentOutlinePage(fEditor);
  				fOutlinePage.addSelectionChangedListener(this);
  		  	} catch (Exception e) {
  		  		// Construction fails when no parser exists for the language. The failure is only
  		  		// traced at FINE level and the outline stays empty.
  		  		Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINE, "Unable to create MvsLpexContentOutlinePage; parser not available for this language. "+e.getMessage());
  		  	}
      	}
  		// The same page instance is returned on each call until it is disposed.
  		adapter = fOutlinePage;
	}	

  	return adapter;
  }

  /* ***********************************************************************/
  /**
   * getFileResource
   */
  /*************************************************************************/
  public IAdaptable getFileResource(IFile file)
  {
    // Precedence: a physical edit object, then a logical edit object, then the remote file object,
    // then a logical resource found for an offline file, and finally the IFile itself.
    IAdaptable adaptable = null;

    // Is the input from a remote file?
    if (file != null) {
   		PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
   		Object resource = properties.getRemoteFileObject();
  		Object editObject = properties.getRemoteEditObject();
   		// An edit object that is neither physical nor logical falls through to the final fallback
   		// and yields the IFile.
   		if (editObject != null) {
   			if (editObject instanceof IPhysicalResource) {
   				return (IPhysicalResource)editObject;
   			} else if ((editObject instanceof IAbstractResource) && ((IAbstractResource)editObject).isLogical()) {
   				return (IAdaptable)editObject;
   			}
   		} else {
   			// With no remote file object, a logical filesystem file is looked up through the "zos"
   			// logical resource factory, which may itself return nothing.
   			if (resource == null) {
   				// could be a logical resource
   				if(PBResourceMvsUtils.isLogicalFSResource(file)) {
   					IAbstractResourceFactory lfactory = ResourcesCorePlugin.getLogicalResourceFactory("zos"); //NON-NLS-1
   					if (lfactory != null) {
   						resource = lfactory.getLocalResource(file);
   					}
   				}
   			}

   			// A resource that is not IAdaptable is only traced. adaptable then stays null and the
   			// fallback below returns the IFile.
   			if (resource == null) { 
   				adaptable = file;
   			} else if(resource instanceof IAdaptable) {
   				adaptable = (IAdaptable)resource;
   			} else {
   				Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.NONE, "*** com.ibm.ftt.lpex.mvs.MvsLpex#getFileResource(): no edit path is set for"+ //$NON-NLS-1$
   						" file "+file.getFullPath()+ //$NON-NLS-1$
   						" and RemoteFileObject "+resource+" is not an IAdapatable");     //$NON-NLS-1$ //$NON-NLS-2$
   			}
   		}
   	} else {
   		Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.NONE, "*** com.ibm.ftt.lpex.mvs.MvsLpex#getFileResource(): could not retrieve IFile."); //NON-NLS-1
   	}

  	// we always want to return at least the local resource
  	if (adaptable == null) {
  		// Returns the IFile when no resource was resolved. For a null file the result is null.
  		adaptable = file;
  	}

  	return adaptable;
  }

 
  /* ***********************************************************************/
  /**
   * Initialize the MvsLpex with the editor instance
   * 
   * @param editor
   */
  /*************************************************************************/
  public void initializeEditor(SystemzLpex editor)
  {
  	// Save the editor instance
  	fEditor = editor;
  }

  /* ***********************************************************************/
  /**
   * initializeLpexView
   *
   * @see com.ibm.ftt.lpex.systemz.ISystemzLpexContributor#initializeLpexView(LpexView)
   */
  /*************************************************************************/
  public void initializeLpexView(LpexView lpexView)
  {
    // Multiple views are enabled before listeners are attached, since setBrowseMode and
    // updateProfile work across every view of the document.
    lpexView.doDefaultCommand("set multipleViews on");
     
      if (getFile() != null) {
   		// File ending EOL is turned off for all files except remote USS files that are not also
   		// remote MVS.
   		if (!PBResourceUtils.isRemoteUSS(getFile()) || PBResourceUtils.isRemoteMVS(getFile())) {
   			lpexView.doDefaultCommand("set fileEndingEol off");
   		}
      }

    // The adapter only reacts to shown events, refreshing the outline through handleShown.
    LpexViewAdapter l0 = new LpexViewAdapter()
                                 {
                                   public void shown(LpexView updatedView)
                                   {
                                     handleShown(updatedView);
                                   }
                                 };
    lpexView.addLpexViewListener(l0);

  	// register the interest to display the text as being selected in the outline
  	if (fOutlinePage != null && !isOutlinePageDisposed())
  	{
		// The outline page follows cursor movement and focus of this view, so it can highlight the
		// element being edited. This only happens when a live page already exists.
		lpexView.addLpexCursorListener(fOutlinePage);
		lpexView.window().addFocusListener(fOutlinePage);
  	}
  }

  /* ***********************************************************************/
  /**
   * Handle the pre-save processing that is needed.
   * For example, uppercasing the file if requested
   */
  /*************************************************************************/
  public void performPreSaveProcessing()
  {
   	// remove resource listener until the save is completed
  	if (fResourceListener != null)
  	{
  		// The listener is removed and set to null so the save does not trigger it.
  		// performPostSaveProcessing registers a new one.
  		ResourcesPlugin.getWorkspace().removeResourceChangeListener(fResourceListener);
  		fResourceListener = null;
  	}
     
    // Uppercasing is decided per language. For example, the COBOL preference has no effect on a
    // JCL file, and the JCL preference has no effect on COBOL.
    boolean uppercaseCOBOLSource =
    	Activator.getDefault().getPreferenceStore().getBoolean("com.ibm.ftt.lpex.mvs.pref_uppercase_cobol_source"); //NON-NLS-1
    
    boolean uppercaseJCLSource =
        	Activator.getDefault().getPreferenceStore().getBoolean("com.ibm.ftt.lpex.mvs.pref_uppercase_jcl_source"); //NON-NLS-1
    
    // only do this if the preference is set for this language
    if (((uppercaseCOBOLSource &&
    LanguageManagerFactory.getSingleton().matches(fLanguageInfo.fLanguage, CobolLanguageGroup))) ||  
    		((uppercaseJCLSource &&
    		LanguageManagerFactory.getSingleton().matches(fLanguageInfo.fLanguage, JclLanguageGroup)))) {
     	
    	LpexView view = fEditor.getActiveLpexView();
      
    	// The action id is looked up by name on the active view, and only that view is uppercased.
    	int uppercaseActionID = view.actionId("uppercaseAll"); //NON-NLS-1
      
    	// this doAction is equivalent to command  "uppercaseAll"
    	view.doAction(uppercaseActionID);
    }
  }

  /* ***********************************************************************/
  /**
   * performPostSaveProcessing
   *
   * @see com.ibm.ftt.lpex.systemz.ISystemzLpexContributor#performPostSaveProcessing()
   */
  /*************************************************************************/
  public void performPostSaveProcessing()
  {
   	// reset the resource listener if not already set
   	if (getFile() != null)
   	{
  		// Registers a new listener to replace the one dropped before the save. A file-less editor
  		// gets none.
  		if (fResourceListener == null)
  		{
  			fResourceListener = new MvsLpexResourceChangeListener(fEditor);

  			ResourcesPlugin.getWorkspace().addResourceChangeListener(fResourceListener);
  		}
   	}

    // only update outline view if it exists and is not disposed
  	if (fOutlinePage != null && !isOutlinePageDisposed())
  	{
  		// Outline update failures are logged and printed but do not break the save.
  		try
  		{
  		    LpexView view = fEditor.getActiveLpexView();
  		    if (view != null) fOutlinePage.update(view.lineOfElement(view.documentLocation().element));
  		}
  		catch (Exception e)
  		{
  			LogUtil.log(IStatus.ERROR, "Caught exception in outline update: " + e, "com.ibm.ftt.lpex.systemz");  //$NON-NLS-1$			
  			e.printStackTrace();
  		}
  	}
  }

  /**
   * Called once per view profile update. Wrappers are installed only when missing, so repeated
   * calls do not stack MvsSetCommand or MvsReadOnlyCommand over themselves.
   */
  public void updateProfile(LpexView lpexView) {

	// Insert local overrides to commands here
	LpexCommand oldCommand = lpexView.command("set"); //NON-NLS-1
	// The previous command, possibly null, becomes the wrapper's fallback.
	if (!(oldCommand instanceof MvsSetCommand)) {
		lpexView.defineCommand("set", new MvsSetCommand(oldCommand)); //NON-NLS-1
	}
	
	oldCommand = lpexView.command("readonly"); //NON-NLS-1
	if (!(oldCommand instanceof MvsReadOnlyCommand)) {
		lpexView.defineCommand("readonly", new MvsReadOnlyCommand(oldCommand)); //NON-NLS-1
	}
	
	try {
		// Cached for selectionChanged, which triggers the quick mark before jumping to an outline
		// element.
		fSetQuickMarkId = lpexView.actionId("setQuickMark");

		// Applies the browse session property to all views, so a new view matches the file's
		// current browse state.
		setBrowseMode(isBrowseMode());
		
		// A read-only editor input forces browse mode only on the first call. Later toggles by the
		// user are not overridden.
		if (fFirstUpdateProfile && fEditor.isEditorInputReadOnly()) {
			this.setBrowseMode(true);
		}

		if (fFirstUpdateProfile) {
			// Command classes are set up once. Their commands are registered on every view.
			fCommandsAndActions.initializeClasses(this);
		}

		fCommandsAndActions.registerCommands(lpexView);
		
		// Replaced on every call. The returned command is kept so performHelpCommand can fall back
		// to it.
		fOldHelpCommand =
			lpexView.defineCommand("help", new LpexCommand() //NON-NLS-1
					{
						@Override
						public boolean doCommand(LpexView view, String parameters) {
							return MvsLpex.this.performHelpCommand(view, parameters);
						}
					});

		// When the file extension has a parser association in the view's profile, that parser
		// replaces the current one.
		String ext = getExtensionPart(lpexView);
		if (ext != null) {
			// get parser info
			String parser = lpexView.query("current.updateProfile.parserAssociation." + ext); //NON-NLS-1
			if (parser != null) {
				// replace the parser
				lpexView.doCommand("set updateProfile.parser " + parser); //NON-NLS-1
			}
		}

		// see if End|Home are user-defined keys
		UserKeyDefinitions keyDefs = new UserKeyDefinitions();
		// End and Home are remapped to the context actions only when the user has not defined
		// those keys.
		keyDefs.initialize(lpexView);

		if (!keyDefs.isUserKeyDefined("end")) {
			// set the default Eclipse End key behavior
			lpexView.doDefaultCommand("set keyAction.end contextEnd");
		}

		if (!keyDefs.isUserKeyDefined("home")) {
			// set the default Eclipse Home key behavior
			lpexView.doDefaultCommand("set keyAction.home contextHome");
		}

		// The column indicator line is set from the preference on every call, not only the first.
		boolean enableColIndicatorLine = store.getBoolean("com.ibm.ftt.lpex.mvs.ColIndicatorLnEnabled"); //NON-NLS-1

		if (enableColIndicatorLine) {
			Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINEST,
					"MvsLpex#updateProfile() - Based on preference, enabling column indicator line."); //NON-NLS-1
			lpexView.doCommand("columnIndicatorLine on"); //NON-NLS-1
		} else {
			Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINEST,
					"MvsLpex#updateProfile() - Based on preference, disabling column indicator line."); //NON-NLS-1
			lpexView.doCommand("columnIndicatorLine off"); //NON-NLS-1
		}

		// Record length runs before substitutes and number detection, and fills
		// fNumberModeSettings that seqnumsPresent then passes on.
		initializeRecordLengthParameters(lpexView);
		initializeSourceHexSubstitutesParameter(lpexView);

		// Number mode detection happens once. seqnumsPresent returns 1 for standard numbers, 2 for
		// COBOL numbers and 0 when none are found, which issues no command.
		if (fFirstUpdateProfile) {
			boolean detectSeqnums = store.getBoolean("com.ibm.ftt.lpex.mvs.SeqNumEnabled"); //NON-NLS-1
			if (detectSeqnums) {
				int seqnumType = seqnumsPresent(lpexView);
				if (seqnumType == 1) {
					lpexView.doCommand("number std"); //NON-NLS-1
				} else if (seqnumType == 2) {
					lpexView.doCommand("number cob"); //NON-NLS-1
				}
			}
		}

		boolean enableVisualRecordBoundary = store.getBoolean("com.ibm.ftt.lpex.mvs.VisRecBoundEnabled"); //NON-NLS-1

		if (enableVisualRecordBoundary) {
			Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINEST,
					"MvsLpex#updateProfile() - Based on preference, enabling visual record boundary."); //NON-NLS-1
			lpexView.doCommand("visualRecordBoundary on"); //NON-NLS-1
		} else {
			Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINEST,
					"MvsLpex#updateProfile() - Based on preference, disabling visual record boundary."); //NON-NLS-1
			lpexView.doCommand("visualRecordBoundary off"); //NON-NLS-1
		}

		if (fFirstUpdateProfile) {
			// Clears the undo history so setup commands above cannot be undone by the user.
			lpexView.doDefaultCommand("undo clear");
			
			// retrieve the commands script file
			URL url = Activator.getDefault().getBundle().getEntry("/"); //NON-NLS-1
			ILanguageManager manager = LanguageManagerFactory.getSingleton();
			ILanguage source = manager.getLanguage(fEditor.getEditorInputResource());
			
			try {
				url = FileLocator.resolve(url);

				String path = url.getPath();
				// The script is looked up at the root of the resolved bundle location.
				File scriptFile = new File(path + File.separator + "commands.script"); //NON-NLS-1

				String language = "";
				if (source != null) {
					language = source.getName();
				} else {
					Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINE,
							"*** com.ibm.ftt.lpex.mvs.MvsLpex#updateProfile(): source language is NULL");
				}

				if (scriptFile.exists()) {
					// The script is run only for files whose language name is COBOL, compared
					// without case. Each line is run as one view command.
					if (language.equalsIgnoreCase("COBOL")) {
						// file exists and the language is COBOL
						try (BufferedReader reader = new BufferedReader(new FileReader(scriptFile))) {
							String line = reader.readLine();
							while (line != null) {
								lpexView.doCommand(line);
								line = reader.readLine();
							}
						}
						// This return only skips the trace below. The finally block still clears
						// fFirstUpdateProfile.
						return;
					}
				}

				Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINEST,
						"commands.script not found or the file is not a COBOL file");
			} catch (IOException e) {
				Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINE, "IOException - Commands file not available.", e);
			}
			
		}

	} finally {

		// Cleared in finally so the first-call steps cannot repeat, whether the block returns
		// early or throws.
		fFirstUpdateProfile = false;

	}
}

  /* ***********************************************************************/
  /**
   * selectionChanged - jump to the element selected in the outline
   */
  /*************************************************************************/
  public void selectionChanged(SelectionChangedEvent event)
  {
	  	// Without an active view the selection is ignored.
	  	LpexView lpexView = fEditor.getActiveLpexView();
	  	
	  	if(lpexView == null) return;

	  	// The outline selection is assumed to be structured and to hold MarkElement items. An
	  	// empty selection returns early.
	  	IStructuredSelection iSel = (IStructuredSelection)event.getSelection();
	  	MarkElement element = (MarkElement)iSel.getFirstElement();
	  	
	  	if(element == null) return;
	  	
	  	int offset = element.getStart();
	  	
	  	// A quick mark is set at the current position when none exists or the cursor is not
	  	// already on the element's start line. This lets the user return to where they were before
	  	// the jump.
	  	String quickMark = lpexView.query("mark.@QUICK");
	  	if (quickMark == null || lpexView.queryInt("line") != offset)
	  		lpexView.triggerAction(fSetQuickMarkId);
	  	
	  	LpexDocumentLocation docLoc = lpexView.documentLocation();
	  	// Only the element is changed. The position inside the line is kept from the current
	  	// location.
	  	docLoc.element = lpexView.elementOfLine(element.getStart());
	  	lpexView.jump(docLoc);
	  	
	  	// After the jump the view is scrolled so the target line is centered.
	  	int targetActionId = lpexView.actionId("scrollCenter");
	  	lpexView.triggerAction(targetActionId);
  }
  
  /*************************************************************************/
  /**
   * getZOSResource
   */
  /*************************************************************************/
  public IZOSResource getZOSResource()
  {
  	// Returns null for editors without a file. Otherwise the "zos" physical resource finder maps
  	// the file to its remote resource, cast to IZOSResource.
  	if (fEditor.getFile() == null) {
    		return null;
  	}

  	IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //NON-NLS-1

  	// The finder's result is cast directly, so it must be a z/OS resource or null.
  	return (IZOSResource)finder.findPhysicalResource(fEditor.getFile());
  }
  
  /*************************************************************************/
  /**
   * getZOSDataSet
   */
  /*************************************************************************/
  private IZOSDataSet getZOSDataSet()
  {
  	// Members resolve to their parent data set. Any other resource, including null, is cast as it
  	// stands.
  	IZOSResource zRes = getZOSResource();
  	IZOSDataSet zResDataSet = null;
  	if(zRes instanceof IZOSDataSetMember){
  		zResDataSet = (IZOSDataSet)zRes.getParent();
  	}else{
  		zResDataSet = (IZOSDataSet)zRes;
  	}
  	return zResDataSet;
  }

  /* ***********************************************************************/
  /**
   * getResourceBundle
   *
   * @see com.ibm.ftt.lpex.systemz.ISystemzLpexContributor#getResourceBundle()
   */
  /*************************************************************************/
  public ResourceBundle getResourceBundle()
  {
    // The bundle is fetched once and reused.
    if (fResourceBundle == null) {
      fResourceBundle = LpexPlugin.getResourceBundle();
    }

  	return fResourceBundle;
  }
  
  /********************************************************************************/
  /**
   * getEditor the SystemzLpex instance
   */
  /*******************************************************************************/
  public SystemzLpex getEditor() {
	  return fEditor;
  }
  
  /* ***********************************************************************/
  /**
   * handleShown - refresh the outline when the view is shown
   */
  /*************************************************************************/
  protected void handleShown(LpexView updatedView)
  {
    // Only a live page is refreshed. A disposed one is cleared by isOutlinePageDisposed.
    if (fOutlinePage != null && !isOutlinePageDisposed())fOutlinePage.refresh();
  }

  /* ***********************************************************************/
  /**
   * lock
   *
   * @return boolean true if lock was obtained
   */
  /*************************************************************************/
  protected boolean lock()
  {
  	// A one-element array carries the result out of the anonymous operation, whose body cannot
  	// assign a local variable.
  	final boolean[] retVal = new boolean[1];
	
	ExceptionHandlingOperation op = new ExceptionHandlingOperation() {
		@Override
		public void doRun(IProgressMonitor monitor) throws Throwable {
			retVal[0] = lockImpl();
		}
	};
		
	try {
		// A null monitor is passed. Failures reported through InvocationTargetException or
		// InterruptedException are traced and count as no lock.
		op.run(null);
	} catch (InvocationTargetException e) {
		retVal[0] = false;
		Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.NONE, "*** com.ibm.ftt.lpex.mvs.MvsLpex#lock(): failed to acquire lock", e);
	} catch (InterruptedException e) {
		retVal[0] = false;
		Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.NONE, "*** com.ibm.ftt.lpex.mvs.MvsLpex#lock(): lock acquisition interrupted", e);
	}
		
  	return retVal[0];
  }

  /**
   * Editors without a file count as locked. Otherwise the LockManager decides, and some failures
   * switch the editor to browse mode and warn the user.
   */
  private boolean lockImpl() {
  	boolean success = true;

  	if (getFile() != null) {
  		Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINER, "MvsLpex - requesting file lock"); //NON-NLS-1

  		IFile file = getFile();
	    		
		try
		{
	 		// Return code 1 counts as success. Code 5 sets browse mode and shows a warning. Any
	 		// other code only returns false.
	 		int rc = LockManager.INSTANCE.lock(getEditor(), file, true);
	 		success = (rc==1);
	 		
		 	if (!success) {
		 		// The warning names the lock owner when the lock manager reports one, and only the
		 		// file name otherwise.
		 		if (rc == 5){
	 			
		 			Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.NONE, "MvsLpex - failed to obtain lock, rc ="+rc); //NON-NLS-1

		 			// Browse mode is set before the dialog, so the view is already read-only while
		 			// the warning is shown.
		 			setBrowseMode(true);
		 			success = false;
		 			String lockOwnerProperty =
		 				LockManager.INSTANCE.getLockOwner(file);
		 			String message = "";   
		 			if (lockOwnerProperty != null) {
		 				message = NLS.bind(NavigatorResources.PBResourceNavigator_editSessionInReadOnlyMode_lockOwnerMsg, file.getName(), lockOwnerProperty);
		 			} else {
		 				message = NLS.bind(NavigatorResources.PBResourceNavigator_editSessionInReadOnlyMode, file.getName());
		 			}
		 			LockOwnerWarningDialog dialog = new LockOwnerWarningDialog(fEditor.getActiveLpexView().window().getShell(), NavigatorResources.PBResourceNavigator_editFileIsLockedTitle, null, message, MessageDialog.WARNING, new String[] {IDialogConstants.OK_LABEL}, 0);
		 			dialog.open();

		 		}
		 	}
		}
		catch (LockException e){
			
			// The owner is read from the exception before handling, for the message built if the
			// handler fails.
			String lockOwnerProperty = e.getLockOwner();
	 		
	 		Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.NONE, "MvsLpex - exception obtaining lock",e); //NON-NLS-1

			setBrowseMode(true);
			success = false;
			
			try
			{
				// The warning dialog below appears only if the shared handler throws
				// OperationFailedException. If the handler completes, no dialog is shown here.
				OperationFailedExceptionHandler.getInstance().run(LockExceptionHandlerOperationType.getInstance(), e);
			}
			catch (OperationFailedException e1)
			{
				// Same message choice as the return-code path: the owner-specific text when an
				// owner is known.
				String message ="";   
         		if (lockOwnerProperty != null) {
         			message = NLS.bind(NavigatorResources.PBResourceNavigator_editSessionInReadOnlyMode_lockOwnerMsg, file.getName(),
							lockOwnerProperty);
				} else {
				    message =
							NLS.bind(NavigatorResources.PBResourceNavigator_editSessionInReadOnlyMode,
									file.getName());
				}
				LockOwnerWarningDialog dialog = new LockOwnerWarningDialog(fEditor.getActiveLpexView().window().getShell(), NavigatorResources.PBResourceNavigator_editFileIsLockedTitle, null, message, MessageDialog.WARNING, new String[] {IDialogConstants.OK_LABEL}, 0);
				dialog.open();
			}
		}
  	}
  	
  	return success;
  }

  /********************************************************************************/
  /**
   * unlock
   */
  /*******************************************************************************/
  protected void unlock()
  {

	// The unlock return code is only traced, and nothing changes based on it.
	if (getFile() != null){

	  	int success = LockManager.INSTANCE.unlock(getEditor(), getFile());
	
   		Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINEST, "MvsLpex#unlock() success:"+success); //NON-NLS-1
	}
  	
  }
  /* ***********************************************************************/
  /**
   * isOnline
   *
   * @return boolean true if the underlying resource is online
   */
  /*************************************************************************/
  public boolean isOnline(IResource resource)
  {
  	// Null or local resources give false. Remote ones are online only when their system connection
  	// is up.
  	boolean retVal = false;

  	if (resource == null) return retVal;

	// a local resource is never online
  	if (!(PBResourceUtils.isLocal(resource))) {
  		
  		// The physical resource is resolved from the editor's file, not from the resource
  		// argument.
  		IPhysicalFile pRes =
  			(IPhysicalFile)PBResourceUtils.getRemotePhysicalResource(getFile());
  		if (pRes != null) {
  			IOSImage system = PBResourceUtils.findSystem(pRes);
  			retVal = PBResourceUtils.isConnected(system);
  		}
  	}
  	
  	return retVal;
  }

  /* ***********************************************************************/
  /**
   * getFile
   *
   * @return IFile
   */
  /*************************************************************************/
  private IFile getFile()
  {
    // There can be valid situations when fEditor is not successfully
    // initialized yet, so guard against it.
    return (fEditor!=null)? fEditor.getFile() : null;
  }

    /* ***********************************************************************/
  /**
   * isBrowseMode
   *
   * @return boolean
   */
  /*************************************************************************/
  boolean isBrowseMode()
  {
    // Browse mode is stored as a session property on the file. Any non-null value means browse,
    // and editors without a file are never in browse mode.
    if (getFile() == null) {
    	return false;	
    }
    
    // setBrowseMode writes this property and dispose clears it.
    if (PBResourceUtils.getSessionProperty(
                          getFile(),
                          "com.ibm.ftt.lpex.systemz.BrowseRequest") != null) { //NON-NLS-1
      return true;
    }

    return false;
  }

  /* ***********************************************************************/
  /**
   * setBrowseMode
   */
  /*************************************************************************/
  void setBrowseMode(boolean on)
  {
    // The state is applied to every view of the document, so split views stay consistent.
    LpexView[] views = fEditor.getLpexView().getLpexViews();

    if (on) {
    	fReadonly = true;
    	if (getFile() != null) {
    		// The "ON" property is what isBrowseMode reads back. Writing it keeps the state across
    		// views and later updateProfile calls.
    		PBResourceUtils.setSessionProperty(
    				getFile(),
    				"com.ibm.ftt.lpex.systemz.BrowseRequest", //NON-NLS-1
    				"ON"); //NON-NLS-1
    	}
    	for (int i = 0; i < views.length; i++) {
    		views[i].doDefaultCommand("set readonly on"); //NON-NLS-1
    	}
    	return;
    }

    fReadonly = false;
    if (getFile() != null) {
    	// Clearing the property with null makes isBrowseMode return false.
    	PBResourceUtils.setSessionProperty(getFile(),"com.ibm.ftt.lpex.systemz.BrowseRequest", null); //NON-NLS-1
    }
    
    for (int i = 0; i < views.length; i++) {
    	views[i].doDefaultCommand("set readonly off"); //NON-NLS-1
    }
  }

  /* ***********************************************************************/
  /**
   * performHelpCommand
   *
   * @return boolean
   */
  /*************************************************************************/
  private boolean performHelpCommand(LpexView lpexView, String parameters)
  {
    // Topics with a page open that page in the workbench help system. Other topics fall back to
    // the saved help command, then to the default LPEX help.
    String helpPage = getZLpexCommandsHelpPage(parameters);

    if (helpPage != null) {
      String helpPanel = "/com.ibm.etools.zide.cmn.doc/" + helpPage; //$NON-NLS-1$
      PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(helpPanel);
    }
    else
    {
      // When a previous help command exists, its result is returned directly.
      if (fOldHelpCommand != null)
        return fOldHelpCommand.doCommand(lpexView, parameters);

      // else display help for lpex
      lpexView.doDefaultCommand("help " + parameters); //$NON-NLS-1$
    }

    // True is returned for both the help page path and the default help path.
    return true;
  }

  /*************************************************************************/
  /**
   * getZLpexCommandsHelpPage
   */
  /*************************************************************************/
  protected String getZLpexCommandsHelpPage(String parameters)
  {
    // The whole parameter string is matched without case, so "help sub" works but "help sub extra"
    // does not and falls back. Short and long forms of each command share a page.
    if (parameters.equalsIgnoreCase("submit")) { //NON-NLS-1
      return "topics/rzdcmn101.html"; //NON-NLS-1
    }
    else if (parameters.equalsIgnoreCase("sub")) { //NON-NLS-1
      return "topics/rzdcmn101.html"; //NON-NLS-1
    }
    else if (parameters.equalsIgnoreCase("number")) { //NON-NLS-1
      return "topics/rzdcmn102.html"; //NON-NLS-1
    }
    else if (parameters.equalsIgnoreCase("num")) { //NON-NLS-1
      return "topics/rzdcmn102.html"; //NON-NLS-1
    }
    else if (parameters.equalsIgnoreCase("nonumber")) { //NON-NLS-1
      return "topics/rzdcmn103.html"; //NON-NLS-1
    }
    else if (parameters.equalsIgnoreCase("unnumber")) { //NON-NLS-1
      return "topics/rzdcmn104.html"; //NON-NLS-1
    }
    else if (parameters.equalsIgnoreCase("unnum")) { //NON-NLS-1
      return "topics/rzdcmn104.html"; //NON-NLS-1
    }

    return null;
  }

  /* ***********************************************************************/
  /**
   * getExtensionPart
   */
  /*************************************************************************/
  public String getExtensionPart(LpexView lpexView)
  {
    // Null for editors without a file. The extension comes from the workspace model.
    String ext = null;
    if (getFile() != null) {
      ext = fPBWorkspace.getExtension(getFile());
    }
    
    return ext;
  }

  /* ***********************************************************************/
  /**
   * clearParseResults
   */
  /*************************************************************************/
  private void clearParseResults(){
  	// Empties the parse-related file properties. It is called on preload failures and on dispose,
  	// and does nothing without a file.
  	if (getFile() != null) {
  		PBSystemIFileProperties properties = new PBSystemIFileProperties(getFile());
   		properties.setIncludedFiles(null);
   		properties.setStructure(null);
   		properties.setMinimumLine(0);
   		properties.setMaximumLine(0);
   		properties.setParsing(false);
   		properties.setCICSLevel(null);
  	}
  }

  /* ***********************************************************************/
  /**
   * seqnumsPresent
   */
  /*************************************************************************/
  private int seqnumsPresent(LpexView lpexView)
  {
	// Returns 1 for standard sequence numbers, 2 for COBOL numbers and 0 for none, as interpreted
	// by updateProfile.
	Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINE, "MvsLpex#seqnumsPresent entered.");

    int seqNumsType = 0;

    // Remote MVS fixed-length files without a mod level first trust the data set's sequence number
    // flag. Any other MVS case skips ViewUtils.seqNumsPresent entirely.
    if ( (isEditorMvs()) && (!isVariableLengthDataSet()) && (getModLevel().length() == 0) )
    {
      if ( getZOSResource() instanceof ZOSDataSetMemberImpl )
      {
          if ( ((ZOSDataSetMemberImpl)getZOSResource()).getFileCharacteristics().hasSeqNos() )
          {
        	Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINE, "MvsLpex#seqnumsPresent exiting.");
            return 1;
          }
      }
      else if ( getZOSResource() instanceof ZOSSequentialDataSetImpl )
      {
          if ( ((ZOSSequentialDataSetImpl)getZOSResource()).getFileCharacteristics().hasSeqNos() )
          {
        	  Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINE, "MvsLpex#seqnumsPresent exiting.");
        	  return 1;
          }
      }

      // When the characteristics show no sequence numbers, only a COBOL number check is made on
      // the text.
      int result = ViewUtils.cobSeqNumsPresent(lpexView);
      
      Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINE, "MvsLpex#seqnumsPresent exiting.");
      return result;
    }

    String cp = fEditor.getSourceEncoding();
    
    // Files other than that MVS case are scanned using the source encoding and the settings filled
    // by initializeRecordLengthParameters. COBOL detection is tried only when this finds nothing.
    seqNumsType = ViewUtils.seqNumsPresent(lpexView, cp, fNumberModeSettings);

    if ( seqNumsType == 0 )
    {
      seqNumsType = ViewUtils.cobSeqNumsPresent(lpexView);
    }
    
    Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINE, "MvsLpex#seqnumsPresent exiting.");
    return seqNumsType;
  }

  /* ***********************************************************************/
  /**
   * isEditorMvs
   */
  /*************************************************************************/
  public boolean isEditorMvs()
  {
  	// Only files whose editor file is remote MVS count. Files without an editor file count as
  	// non-MVS.
  	if (getFile() != null) {
  		return PBResourceUtils.isRemoteMVS(getFile());
  	} else {
  		return false;
  	}
  }

  /* ***********************************************************************/
  /**
   * hasBadHex
   */
  /*************************************************************************/
  public boolean hasBadHex()
  {
	  // Only data set members and sequential data sets report bad hex. Other resources and non-MVS
	  // files give false.
	  boolean badHex = false;
	  if(isEditorMvs()) {
		  if ( getZOSResource() instanceof ZOSDataSetMemberImpl ){
			  badHex = ((ZOSDataSetMemberImpl)getZOSResource()).getFileCharacteristics().hasBadHex();
		  } else if (getZOSResource() instanceof ZOSSequentialDataSetImpl ){
			  badHex = ((ZOSSequentialDataSetImpl)getZOSResource()).getFileCharacteristics().hasBadHex();
		  }
	  }  	
	  return badHex;
  }  
  
  /* ***********************************************************************/
  /**
   * getBadHexChars
   */
  /*************************************************************************/
  public String getBadHexChars()
  {
	  // The same two resource kinds supply the string. Others give the empty string, which
	  // widgetContentsSet tokenizes to no marks.
	  String badHexChars = "";
	  if(isEditorMvs()) {
		  if ( getZOSResource() instanceof ZOSDataSetMemberImpl ){
			  badHexChars = ((ZOSDataSetMemberImpl)getZOSResource()).getFileCharacteristics().getBadHexChars();
		  } else if (getZOSResource() instanceof ZOSSequentialDataSetImpl ){
			  badHexChars = ((ZOSSequentialDataSetImpl)getZOSResource()).getFileCharacteristics().getBadHexChars();
		  }
	  }  	
	  return badHexChars;
  }  
  
  /* ***********************************************************************/
  /**
   * isVariableLengthDataSet
   */
  /*************************************************************************/
  public boolean isVariableLengthDataSet()
  {
	  // Any failure, such as a missing data set or record format, is swallowed and the result is
	  // false.
	  boolean isVariableLength = false;
	  try{
	  if(isEditorMvs()) {
		  // Formats whose name starts with "F" are fixed. For example, "FB" gives false and "VB"
		  // gives true, and any other non-F format is also treated as variable.
		  isVariableLength = !getZOSDataSet().getCharacteristics().getRecordFormat().getName().startsWith("F"); //NON-NLS-1
	  }
	  }catch(Exception e){
		  // return false; default
	  }
	  return isVariableLength;
  }
  
  /* ***********************************************************************/
  /**
   * getModLevel
   */
  /*************************************************************************/
  public String getModLevel(){
  	// Non-MVS files and other resource kinds give "". The characteristics may still return null,
  	// which callers guard against.
  	String level = "";
  	if(isEditorMvs()) {
	  	if ( getZOSResource() instanceof ZOSDataSetMemberImpl ){
		  	level =	((ZOSDataSetMemberImpl)getZOSResource()).getFileCharacteristics().getModLevel();
	  	}else if(getZOSResource() instanceof ZOSSequentialDataSetImpl){
	  		level =	((ZOSSequentialDataSetImpl)getZOSResource()).getFileCharacteristics().getModLevel();
	  	}
	}
  	return level;
  }

  /* ***********************************************************************/
  /**
   * widgetContentSet
   */
  /*************************************************************************/
  public void widgetContentsSet(LpexView lpexView) {

    // Runs after the content is loaded. Bad hex found in edit mode shows an information dialog,
    // switches to browse mode and marks each bad character.
    Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINE, "MvsLpex#widgetContentsSet entered."); //NON-NLS-1
      
    // Files already in browse mode are not checked, so no dialog or marks appear for them.
    if (!isBrowseMode()) {
    	if (hasBadHex()) {
			Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINER,
					"MvsLpex#initializeLpexView() - file has BadHex. Open readonly."); //NON-NLS-1
			String message = MvsLpexResources.Dialog_RoundTripErrorMsg4;
			
			// A parser association for the extension changes the dialog text to the
			// parser-specific message.
			String ext = getExtensionPart(lpexView);
			if (ext != null && ext != "") {
				// text file includes a parser association
				// get parser info
				String parser = lpexView.query("current.updateProfile.parserAssociation." //$NON-NLS-1$
						+ ext);
				if (parser != null) {
					// change the default message if a parser is in use
					message = MvsLpexResources.Dialog_RoundTripErrorMsg3;
				}
			}
			
			MessageDialog.openInformation(lpexView.window().getShell(),
					MvsLpexResources.Dialog_RoundTripErrorTitle, NLS.bind(
							message, getFile().getName()));
			// Browse mode is set before marking, so the marks are added to a read-only view.
			setBrowseMode(true);

			// Mark the bad hex locations
			if (fTextMarks == null){
				fTextMarks = new TextMarks(this);
			}
		    
		    // pairs of offset and codepoint
		    String badHexChars = getBadHexChars();
		    // The string holds pairs: a numeric offset followed by a codepoint. For example, "12
		    // 3F" adds one mark at offset 12 labelled with that codepoint.
		    StringTokenizer tokens = new StringTokenizer(badHexChars);
		    while (tokens.hasMoreTokens()){
		    	try {
			    	int offset = Integer.parseInt(tokens.nextToken());
			    	String codepoint = tokens.nextToken();
			    	// A bad offset token is logged and the loop continues with the next token.
			    	LpexDocumentLocation loc = lpexView.documentLocation(offset, 2);
			    	fTextMarks.addMark(loc, 1, codepoint);
		    	} catch (NumberFormatException e){
		    		LogUtil.log(IStatus.ERROR, "MvsLpex: error in format of badHexChars characteristic: "+badHexChars, "com.ibm.ftt.lpex.systemz");
		    		e.printStackTrace();
		    	}
		    }
		}
    }
  }  
  
  /**
   * Maps encoding names to CCSIDs for doPreSetInput when the remote CCSID is not positive. The
   * table is built on first use.
   */
  protected static class MvsCcsidTable {
	  private static Hashtable<String, Integer> fCcsidTable = null;
	  /**
	   * The four entries map the "Cp" and "IBM-" spellings of each name to the same number.
	   */
	  private static Hashtable<String, Integer> getTable(){
		  if (fCcsidTable == null) {
			  fCcsidTable = new Hashtable<String, Integer>();
			  fCcsidTable.put("Cp420", Integer.valueOf(420));
			  fCcsidTable.put("IBM-420", Integer.valueOf(420));
			  fCcsidTable.put("Cp424", Integer.valueOf(424));
			  fCcsidTable.put("IBM-424", Integer.valueOf(424));			
		  }
		  return fCcsidTable;	  
	  }
	  /**
	   * Lookup is exact and case-sensitive. Unknown names give 0.
	   */
	  public static int getsourceCcsid(String sourceCp){
		  Integer cp = getTable().get(sourceCp);
		  if (cp != null){
			  return cp.intValue();
		  } else {
			  return 0;
		  }
	  }
  }
  
  /* ***********************************************************************/
  /**
   * dispose
   *
   * @see com.ibm.ftt.lpex.systemz.ISystemzLpexContributor#dispose()
   */
  /*************************************************************************/
  public void dispose()
  {
    // Clear the BrowseRequest and ViewRequest session properties.
    IFile file = getFile();
    // only do this if have a file
    if (file != null && file.exists()) {
      // Both browse and view request properties are cleared, but only for files that still exist,
      // so the next open starts in edit mode.
      PBResourceUtils.setSessionProperty(file, "com.ibm.ftt.lpex.systemz.BrowseRequest", null); //$NON-NLS-1$
      PBResourceUtils.setSessionProperty(file, "com.ibm.ftt.lpex.systemz.ViewRequest", null); //$NON-NLS-1$
    }

    // Parse results and the resource listener are released even when the file is gone.
    clearParseResults();
    if (fResourceListener != null) {
    	ResourcesPlugin.getWorkspace().removeResourceChangeListener(fResourceListener);
    	fResourceListener = null;
    }
  }

	/**
	 * Builds the view's sourceHexSubstitutes setting. Substitutions come from the MVS resource
	 * when available, and otherwise from the folder's character substitution property.
	 */
	private void initializeSourceHexSubstitutesParameter(LpexView lpexView) {
		List<MVSCharacterSubstitution> mvsSubs = null;
		MVSResource resource = null;
		// The z/OS resource is cast to ZOSResourceImpl to reach its MVS resource and the list of
		// substitutions.
		if (isEditorMvs()) {
			ZOSResourceImpl resImpl = (ZOSResourceImpl)getZOSResource();
			if (resImpl != null){
				resource = resImpl.getMvsResource();
			}
			if (resource != null){
				mvsSubs = ((IMVSResource)resource).getCharacterSubstitutionList();
			}
		}
		// A non-null list from the MVS resource, even an empty one, means the folder property is
		// not consulted.
		if (mvsSubs == null){
			if (getFile() != null) {
				String charSubs = PBResourceMvsUtils.getFolderCharSubs(getFile());
				if (charSubs != null){
					mvsSubs = new ArrayList<MVSCharacterSubstitution>();
					// pairs of source codepoint and substitute character
					String[] tokens = charSubs.split(" ");
					for (int i = 0; i < tokens.length; i++){
						// Tokens are read in pairs, so the loop index moves twice per pass. An odd
						// token count makes the last tokens[i] access throw
						// ArrayIndexOutOfBoundsException. A codepoint above 0x7f is kept as its
						// low byte.
						byte cpoint = (byte)Integer.decode(tokens[i++]).intValue();
						// Decoded with Integer.decode, so values such as "0x20AC" are accepted.
						// The cast to char keeps the low 16 bits.
						int subchar = Integer.decode(tokens[i]);
						MVSCharacterSubstitution sub = new MVSCharacterSubstitution(cpoint, (char)subchar);
						mvsSubs.add(sub);
					}
				}
			}
		}
		
		// With no substitutions from either source, the view setting is left untouched.
		if (mvsSubs != null){

			StringBuffer sb = new StringBuffer();
			Iterator<MVSCharacterSubstitution> iterator = mvsSubs.iterator();
			while(iterator.hasNext()) {
				MVSCharacterSubstitution sub = iterator.next();
				String unicode = Integer.toHexString(sub.getSubstitute());
				// Pads the source byte to two hex digits. For example, 0x05 becomes "ffffff05",
				// and substring(6) gives "05". The substitute is not padded: 0x20ac gives "20ac".
				String source = Integer.toHexString((sub.getCodePoint() & 0x00ff) | 0xffffff00).substring(6);
				sb.append(source);
				sb.append(" ");
				sb.append(unicode);
				sb.append(" ");
			}

			// If the mvsResource is a japanese unicode one, use this trick making
			// CodePoints 5b and 5c to be substitutes to make sure 16-bit 'Fullwidth Yen' is preserved
			if (resource != null && ((IMVSResource)resource).getLocalCp().equalsIgnoreCase("Cp943") && ((IMVSResource)resource).getHostCp().equalsIgnoreCase("IBM-930")){
				// Added after every other pair only for the Cp943 local and IBM-930 host pairing.
				sb.append("5b 005c");
			}
			
			// The value ends with a trailing space unless the final pair above was added.
			lpexView.doDefaultCommand("set sourceHexSubstitutes "+sb.toString());
			
		} 		
	}


	/**
	 * Derives save.textLimit and the number mode settings. LRECL comes from the data set, the
	 * folder properties or the profile's save limit, and the limit is that value minus the column
	 * offset.
	 */
	private void initializeRecordLengthParameters(LpexView lpexView) {
		int lrecl = 0;
		String textLimit = "0";
		// The offset is subtracted from the record length when computing the text limit below.
		int columnOffset = ViewUtils.getColumnOffset(lpexView);
		String modLevel = "";
		boolean isVariableLength = false;
		String lreclProperty = null;
		String recfmProperty = null;

		// Lookup the LRECL and RECFM set on the containing folder
		IFile currentFile = getFile();
		// Folder LRECL and RECFM are used only for files that are not remote MVS, and both must be
		// present.
		if (currentFile != null){
			lreclProperty = PBResourceMvsUtils.getFolderLRECL(currentFile);
			recfmProperty = PBResourceMvsUtils.getFolderRECFM(currentFile);
		}

		// A remote MVS data set's own record length always takes precedence over folder
		// properties.
		if (isEditorMvs()){

			// figure out from the dataset
			IZOSDataSet zds = getZOSDataSet();
			if (zds != null){
				IDataSetCharacteristics dsc = (IDataSetCharacteristics)zds.getCharacteristics();
				if (dsc != null){
					lrecl = dsc.getRecordLength();
				}
			}
			// Variable records lose 4 bytes. For example, a VB data set with LRECL 255 gets 251. A
			// result of 0 or less becomes 80.
			if (isVariableLengthDataSet()) lrecl = lrecl - 4;

			if (lrecl <= 0){
				lrecl = 80;
			}

		} else if (lreclProperty != null && recfmProperty != null){
			// Folder LRECL is parsed as it stands, and a non-numeric value throws here. For
			// example, RECFM "VB" with LRECL 84 gives 80.
			lrecl = Integer.parseInt(lreclProperty);
			// LRECL is 4 less if variable
			if (recfmProperty.startsWith("F") == false) lrecl -=4;
			if (lrecl <= 0){
				lrecl = 80;
			}
		} else { 
			// See if a default save limit is set
			String limitValue = lpexView.query("default.save.textLimit");
			// The value "install" defers to the install-level save limit. An unparsable value
			// gives 0.
			if (limitValue != null && limitValue.equalsIgnoreCase("install")) {
				limitValue = lpexView.query("install.save.textLimit");
			}
			if (limitValue != null) {
				try {
					lrecl = Integer.parseInt(limitValue);
				} catch (NumberFormatException e) {
					lrecl = 0;
				}
			} else {
				lrecl = 0;
			}
		}

		// An LRECL of 0 or less gives a text limit of "0". Otherwise, for example, LRECL 80 with
		// column offset 8 gives "72".
		if (lrecl <= 0){
			textLimit = "0";
		} else {
			textLimit = Integer.toString(lrecl - columnOffset);
		}

		// The variable-length flag is looked up again here because only the MVS branch above
		// computed it.
		modLevel = getModLevel();
		isVariableLength = isVariableLengthDataSet();

		lpexView.doDefaultCommand("set save.textLimit " + textLimit);				  

		// A numeric mod level is incremented for the next save. For example, " 03" is trimmed,
		// read as 3 and stored as "4", so leading zeros are dropped. A non-numeric level is kept
		// as it was.
		if(modLevel == null) modLevel = "";
		if(modLevel.length() > 0) {
			// the level is incremented
			modLevel = modLevel.trim();
			try {
				int increasedModLevel = Integer.valueOf(modLevel).intValue();
				increasedModLevel++;
				modLevel = String.valueOf(increasedModLevel);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		// These settings feed seqnumsPresent and the number commands, so this method must run
		// before number detection in updateProfile.
		fNumberModeSettings.setModLevel(modLevel);
		fNumberModeSettings.setVariableLength(isVariableLength);
		fNumberModeSettings.setColumnOffset(columnOffset);
		fNumberModeSettings.setLrecl(lrecl);
	}
	
	/**
	 * Returns the live settings object, not a copy.
	 */
	public NumberModeSettings getNumberModeSettings() {
		return fNumberModeSettings;
	}

}
