/*
 * Provides an LPEX-based source editor for z/OS data sets and members as well as local workspace
 * files. Each view is set up for the file's codepage, record length, sequence numbers, ISPF key
 * behaviour and language-specific actions such as opening include members, following JCL
 * references and syntax checks. Editing rights are tracked through the LockManager and a per-file
 * browse-request session property: completeUpdateProfile locks the input, a failed lock or a
 * read-only view switches every view to browse mode, and dispose clears the property.
 * Extension-point contributors are loaded once per editor and called at each lifecycle step:
 * construction, set input, part creation, view initialization, profile update, context menus,
 * saves and adapter lookups. Save as goes either to a subsystem-specific handler or to a
 * user-chosen local or remote target, after which the input is switched and the lock moves with
 * it.
 */
package com.ibm.ftt.ui.os390editors;

import com.ibm.debug.pdt.DebugEditorActionContributor;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.files.ui.resources.ISystemTextEditor;
import org.eclipse.rse.ui.actions.DisplaySystemMessageAction;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.services.files.RemoteFileIOException;
import org.eclipse.rse.core.subsystems.ISubSystem;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.core.language.manager.LanguageManagerResources;
import com.ibm.ftt.core.utils.CodepageValidator;
import com.ibm.ftt.core.utils.LocalResourcePropertyUtils;
import com.ibm.ftt.jclgen.actions.JclSymbolResolver;
import com.ibm.ftt.jclgen.actions.OpenJCLMemberAction;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.language.manager.bidi.IBidiProcessor;
import com.ibm.ftt.language.manager.impl.Language;
import com.ibm.ftt.language.manager.impl.actions.OpenIncludeMemberAction;
import com.ibm.ftt.common.language.manager.contentassist.CompletionProcessor;
import com.ibm.ftt.common.language.manager.outline.MarkElement;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.eclipse.eclipselogical.LProject;
import com.ibm.ftt.projects.uss.usslogical.LHFSProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProject;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.exceptionhandlers.OperationFailedExceptionHandler;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsephysical.EclipsephysicalFactory;
import com.ibm.ftt.resources.eclipse.eclipsephysical.File;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.util.BidiProcessorManager;
import com.ibm.ftt.resources.zos.util.ILockingConstants;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.util.PBEditorManager;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl;
import com.ibm.ftt.ui.menumanager.EditorMenuCreator;
import com.ibm.ftt.ui.model.IProfileChangeListener;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.model.ProfileChangeEvent;
import com.ibm.ftt.ui.os390editors.api.IOS390Editor;
import com.ibm.ftt.ui.os390editors.commands.EndOfNonBlankAction;
import com.ibm.ftt.ui.os390editors.commands.InsertSosiCommand;
import com.ibm.ftt.ui.os390editors.commands.IspfEnterAction;
import com.ibm.ftt.ui.os390editors.commands.IspfNewLineAction;
import com.ibm.ftt.ui.os390editors.commands.IspfShiftTabAction;
import com.ibm.ftt.ui.os390editors.commands.IspfTabAction;
import com.ibm.ftt.ui.os390editors.commands.NumberCommand;
import com.ibm.ftt.lpex.mvs.commands.NumberModeSettings;
import com.ibm.ftt.ui.os390editors.commands.RemoteGetFileAction;
import com.ibm.ftt.ui.os390editors.commands.RemoveSosiCommand;
import com.ibm.ftt.ui.os390editors.commands.SubmitCommand;
import com.ibm.ftt.lpex.mvs.commands.UnnumberCommand;
import com.ibm.ftt.ui.os390editors.menumanager.Os390EditorSelectionProvider;
import com.ibm.ftt.ui.os390editors.outline.Os390SolutionsContentOutlinePage;
import com.ibm.ftt.ui.os390editors.utils.Rsrc;
import com.ibm.ftt.ui.os390editors.utils.Trace;
import com.ibm.ftt.lpex.mvs.utils.UserKeyDefinitions;
import com.ibm.ftt.lpex.mvs.utils.ViewUtils;
import com.ibm.ftt.lpex.systemz.AutosaveController;
import com.ibm.ftt.ui.resources.core.exceptionhandlers.ExceptionHandlingOperation;
import com.ibm.ftt.ui.rse.utils.RSESaveAsSelectionObject;
import com.ibm.ftt.ui.rse.utils.RSEUtil;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.lpex.alef.LpexPlugin;
import com.ibm.lpex.alef.LpexSourceViewer;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexNls;
import com.ibm.lpex.core.LpexParser;
import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.core.LpexViewAdapter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.ContentAssistAction;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

/**
 * Implements the profile-change and selection-change listener interfaces so that profile commands
 * and outline selections reach the active LPEX view. The language group constants
 * (CobolLanguageGroup, PliLanguageGroup, HlasmLanguageGroup, JclLanguageGroup) used unqualified
 * below come through the implemented constants interfaces.
 */
public class Os390SolutionsEditor extends LpexTextEditor implements ISystemTextEditor, IProfileChangeListener,
        ISelectionChangedListener, ILockingConstants, ILanguageActionCorrellatorConstants, IOS390Editor {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., (C) Copyright Example Corp. 2001, 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
    * Outline view.
    */
    protected Os390SolutionsContentOutlinePage outlinePage = null;

    /**
    * Track whether or not we have tried to get an outline page adaptor
    */
    protected boolean gotOutlineAdaptor = false;

    /**
    * The resource bundle for messages
    */
    private ResourceBundle fResourceBundle;

    /**
    * Reference to the PBWorkspace
    */
    protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

    /**
    * Reference to the preference store
    */
    protected IPreferenceStore store = PBPlugin.getDefault().getPreferenceStore();

    /**
    * Will be true the first time updateProfile is called
    */
    private boolean fFirstUpdateProfile;

    /**
    * Debug contributor for this editor
    */
    protected DebugEditorActionContributor dbgEdContributor;

    /**
    * Support for language specific help files within the editor
    */
    private LshSupport _lshSupport;

    /**
    * The NumberModeSettings for this editor.
    */
    protected NumberModeSettings fNumberModeSettings = new NumberModeSettings();

    /**
    * Save the Lpex LPEX_HELP command.
    */
    protected LpexCommand fOldHelpCommand = null;

    /**
    * The last readonly state.
    */
    protected boolean fReadonly = false;

    /**
    * The language manager to use.
    */
    protected ILanguageManager fLanguageManager;

    /**
    * The language of the input file.
    */
    protected String fLanguage;

    /**
    * True if the language is top level.
    */
    protected boolean fLanguageIsTopLevel;

    /**
    * True if the language has an include statement.
    */
    protected boolean fLanguageHasInclude;

    /**
    * Local syntax check action
    */
    protected PBLocalSyntaxCheckFromEditorAction fPBLocalSyntaxCheckFromEditorAction;

    /**
    * Local and Remote syntax check action
    */
    protected PBLocalRemoteSyntaxCheckFromEditorAction fPBLocalRemoteSyntaxCheckFromEditorAction;

    /**
    * Remote and Remote syntax check action
    */
    protected PBRemoteRemoteSyntaxCheckFromEditorAction fPBRemoteRemoteSyntaxCheckFromEditorAction;

    /**
    * LPEX action id to set a quick mark at the current position.
    */
    protected int fSetQuickMarkId;

    /**
     * Selection provider handed to the EditorMenuCreator. It is created together with that creator
     * the first time a context menu is shown for an editor that has a file, and is kept for the
     * life of the editor.
     */
    protected ISelectionProvider provider;

    /**
     * Built lazily in editorContextMenuAboutToShow and reused for every later menu, so the
     * provider above is never replaced once set.
     */
    protected EditorMenuCreator editormenucreator;

    /**
     * Hex text form of the shift-in character; it is passed verbatim to the LPEX "set
     * shiftInCharacter" command in widgetContentsSet.
     */
    private static final String sSI = "0x00ab"; //$NON-NLS-1$
    /**
     * Integer.decode accepts the "0x" prefix, so this yields the same code point as the text
     * above, as a char that nls.sourceLength can measure in the source encoding.
     */
    private static final char cSI = (char) Integer.decode(sSI).intValue();
    /**
     * Hex text form of the shift-out character, used verbatim in the LPEX "set shiftOutCharacter"
     * command.
     */
    private static final String sSO = "0x00bb"; //$NON-NLS-1$
    /**
     * Char form of the shift-out value; widgetContentsSet sets the SO/SI characters only when both
     * this and cSI encode to exactly one byte.
     */
    private static final char cSO = (char) Integer.decode(sSO).intValue();

    /**
     * Per-instance cache of the objects created from the "editorContributor" extension point; null
     * until the first getEditorContributors call, then never rebuilt, so plug-ins added afterwards
     * are not seen by an open editor.
     */
    protected Vector editorContributors = null;
    /**
     * Set by the first "debugMenuContributor" extension whose language attribute matches. Once
     * non-null it is returned for any later language, and the menu code prefers it over
     * dbgEdContributor.
     */
    protected Ios390SolutionsEditorDebugMenuContributor debugMenuContributor = null;

    /**
    * Creates an new Os390SolutionsEditor. Adopt configuration
    * preference and create command after super class has been
    * instantiated.
    */
    public Os390SolutionsEditor() {
        // Logs unconditionally at SEVERE on every construction, unlike the level-guarded FINE
        // messages elsewhere in the class.
        Os390editorsPlugin.getDefault().writeMsg(Level.SEVERE,
                "*************Os390SolutionsEditor constructor entered (after LPEX ctor)*******************");
        // Context menu id under which other plug-ins contribute entries to this editor's text-area
        // menu.
        setEditorContextMenuId("com.ibm.ftt.ui.os390editors.Os390SolutionsEditor.EditorContext"); //$NON-NLS-1$
        // The debug contributor must exist before createActions runs, because that method
        // immediately asks it for ruler and menu actions.
        dbgEdContributor = new DebugEditorActionContributor();
        // Marks that the one-time steps in completeUpdateProfile (initial browse mode from a
        // read-only input, undo clear, commands.script) have not run yet.
        fFirstUpdateProfile = true;
        // The shared language manager is used throughout to classify the input (COBOL, PL/I,
        // HLASM, JCL) and to populate menus.
        fLanguageManager = LanguageManagerFactory.getSingleton();

        // The first call loads and caches every contributor. Each one gets this editor before the
        // workbench has called init, so no site or input is available to it yet.
        Vector contributors = getEditorContributors();
        for (int i = 0; i < contributors.size(); i++) {
            ((Ios390SolutionsEditorContributor) contributors.elementAt(i)).initializeEditor(this);
        }

        // Logging guard used throughout: the configured level's int value is compared to FINE's,
        // so FINE entries are written only when the plug-in logs at FINE or a finer level (FINER,
        // FINEST, ALL).
        if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue()) {
            Os390editorsPlugin.getDefault().writeMsg(Level.FINE, "Os390SolutionsEditor constructor exiting."); //$NON-NLS-1$
        }

    }

    /**
    * Gets the element that is being edited.
    * @return IFile file
    */
    public IFile getFile() {
        // Stays null for inputs that are neither IFileEditorInput nor adaptable to IFile; callers
        // such as getZOSResource and isEditorMvs treat null as "no file".
        IFile file = null;
        IEditorInput input = getEditorInput();

        // Direct file inputs are checked first; other inputs, such as RSE remote inputs, are asked
        // for an IFile adapter, which is fetched a second time when it is not null.
        if (input instanceof IFileEditorInput) {
            file = ((IFileEditorInput) input).getFile();
        } else if (input.getAdapter(IFile.class) != null) {
            file = input.getAdapter(IFile.class);
        }
        return file;
    }

    /**
    * Get the IFileResource acossiated with the file being
    * edited.  
    * 
    * It attempts the following:
    * <ol>
    * <li>Get the remoteFileObject and remoteEditObject from IFile's properties</li>
    *
    * <li>If remoteEditObject is not empty validate that it is an IResource 
    *     (physical or logical).  If it is return it</li>
    *
    * <li>If remoteFileObject is not empty validate that it is an IAdaptable.
    *     Return remoteFileObject.</li>
    * 
    * <li>If remoteEditObject is empty and remoteFileObject is empty then 
    *     the file is a local resoure.  Retrun the IFile.</li>
    *
    * <li>Return the IFile (possibly null) if none of the above.</li>
    * </ol>
    *
    * @return IAdaptable resource
    */
    public IAdaptable getFileResource() {
        IFile file = getFile();

        if (file != null) {
            // The PB properties persisted on the local copy record which remote object the file
            // was downloaded from and which resource it is being edited as.
            PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
            Object resource = properties.getRemoteFileObject();
            Object editObject = properties.getRemoteEditObject();
            // An edit object takes precedence over the remote file object. If it is neither
            // logical nor physical, control falls through to the final return and yields the plain
            // IFile.
            if (editObject != null) {
                // Logical resources are tested before physical ones, so an object implementing
                // both interfaces is returned through the logical branch.
                if (editObject instanceof ILogicalResource) {
                    return (ILogicalResource) editObject;
                } else if (editObject instanceof IPhysicalResource) {
                    return (IPhysicalResource) editObject;
                }
            } else {
                // With no edit object and no remote object the file is treated as a local
                // workspace resource. The SEVERE log is written even though this is an ordinary
                // local-file case.
                if (resource == null) {
                    Os390editorsPlugin.getDefault().writeMsg(
                            Level.SEVERE,
                            "*** com.ibm.ftt.ui.os390editors.Os390SolutionsEditor#getFileResource(): no RemoteFileObject associated with "
                                    + file.getFullPath()); //$NON-NLS-1$
                    return file;
                } else if (resource instanceof IAdaptable) {
                    // Any adaptable remote object is accepted as is, without checking whether it
                    // is logical or physical.
                    return (IAdaptable) resource;
                } else {
                    // A remote object that is not adaptable is only logged, and the method still
                    // returns the local IFile.
                    Os390editorsPlugin.getDefault().writeMsg(
                            Level.SEVERE,
                            "*** com.ibm.ftt.ui.os390editors.Os390SolutionsEditor#getFileResource(): no edit path is set for file " + file.getFullPath() + //$NON-NLS-1$
                                    " and RemoteFileObject " + resource + " is not an IAdapatable"); //$NON-NLS-1$//$NON-NLS-2$
                }
            }
        } else {
            // With no file the result below is null.
            Os390editorsPlugin.getDefault().writeMsg(Level.SEVERE,
                    "*** com.ibm.ftt.ui.os390editors.Os390SolutionsEditor#getFileResource(): could not retrieve IFile."); //$NON-NLS-1$
        }
        // Reached for an unrecognised edit object, a non-adaptable remote object or a missing
        // file; callers get the IFile, which may be null.
        return file;
    }

    /**
    * Gets the ZOSResource that is being edited.
    * @return ZOSResource the resource, or null if there is no file
    */
    public ZOSResource getZOSResource() {
        // Without an IFile there is nothing to map, so null is returned and callers such as
        // seqnumsPresent and hasBadHex fall into their non-member branches.
        if (getFile() == null) {
            return null;
        }
        // The finder maps the local workspace copy back to its z/OS physical resource, and the
        // result is cast straight to ZOSResource.
        return (ZOSResource) ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(getFile());
    }

    /**
    * Gets the data set that is being edited, or the data set owning the edited member.
    * @return ZOSDataSet zOSresDataSet
    */
    public ZOSDataSet getZOSDataSet() {
        // Both members and sequential data sets pass through here, since getZOSResource returns
        // either form.
        ZOSResource zRes = getZOSResource();
        ZOSDataSet zResDataSet = null;
        // For a member the owning PDS is returned, so record format and LRECL always come from the
        // data set level; for example, member MEM of A.B.SRC yields data set A.B.SRC.
        if (zRes instanceof ZOSDataSetMember) {
            zResDataSet = (ZOSDataSet) zRes.getParent();
        } else {
            // Anything that is not a member is cast directly to ZOSDataSet.
            zResDataSet = (ZOSDataSet) zRes;
        }
        return zResDataSet;
    }

    /**
    * Creates the actions used in the menus and toolbar.
    */
    protected void createActions() {

        // The LPEX actions must exist first: the debug contributors add to them, and the
        // RulerDoubleClick mapping below looks one of them up by id.
        super.createActions(); // now create lpex actions

        // The active view is captured once and handed to the include and JCL actions, which read
        // the selected text from it when run.
        LpexView lpexView = getActiveLpexView();

        // Ruler actions are created before the double-click mapping below, which reads
        // "BreakpointRulerAction" from the editor's action registry.
        dbgEdContributor.createDebugRulerActions(this, getVerticalRuler()); // add Debug ruler menu actions

        // set the debug menu actions
        dbgEdContributor.createDebugMenuActions(this);

        // set the debug menu actions for the correct language
        LpexParser parser = getActiveLpexView().parser();
        // Only an LpexCommonParser exposes a language name. With any other parser no
        // language-specific debug contributor is looked up, and the generic dbgEdContributor stays
        // the only source of debug actions.
        if (parser instanceof LpexCommonParser) {
            // The lookup caches its first match in debugMenuContributor, which the context and
            // ruler menus then prefer over the generic contributor.
            Ios390SolutionsEditorDebugMenuContributor debugContributor = getDebugMenuContributor(((LpexCommonParser) parser).getLanguage());
            if (debugContributor != null) {
                debugContributor.createDebugMenuActions(this);
            }
        }

        // attach the dubugRuler double click to the editor
        setAction("RulerDoubleClick", getAction("BreakpointRulerAction")); //$NON-NLS-1$ //$NON-NLS-2$

        // The content assist action uses the LPEX resource bundle and is registered under the
        // ContentAssistProposal key, which editorContextMenuAboutToShow adds for COBOL and PL/I
        // files.
        ContentAssistAction action = new ContentAssistAction(getResourceBundle(), Os390EditorsResources.Os390SolutionsEditor_ContentAssistProposal1, this);
        action.setText(Os390EditorsResources.Os390SolutionsEditor_CodeAssist);
        // Binding to the standard content assist command id lets the workbench key binding trigger
        // this action.
        action.setActionDefinitionId("org.eclipse.ui.edit.text.contentAssist.proposals");
        setAction(Os390EditorsResources.Os390SolutionsEditor_ContentAssistProposal, action);

        // All language-dependent actions need the input file's language, so editors without an
        // IFile get only the generic actions above.
        if (getFile() != null) {
            // The top-level lookup comes first. Only when it fails is the file wrapped as an
            // Eclipse physical File and tried as an include (copybook) language.
            ILanguage source = fLanguageManager.getLanguage(getFile()); // Try getting the top level language first.
            // Set before the include fallback. If both lookups fail the method returns with this
            // still true while fLanguage and fLanguageHasInclude keep their previous values.
            fLanguageIsTopLevel = true;
            if (source == null) {
                File physicalResource = EclipsephysicalFactory.eINSTANCE.createFile();
                physicalResource.setReferent(getFile());
                source = fLanguageManager.getIncludeLanguage(physicalResource); // If that is not true then it could be an include file
                if (source == null) {
                    // With no language at all, no include, JCL or syntax-check actions are
                    // registered. The menu code then finds no action under those ids.
                    return;
                }
                // Include-only languages never get syntax-check actions, since those branches all
                // require fLanguageIsTopLevel.
                fLanguageIsTopLevel = false;
            }

            fLanguage = source.getName();
            // Whether the language defines an include statement controls both the open/browse
            // include actions here and their presence in the context menu.
            fLanguageHasInclude = source.hasInclude();

            // COBOL, PL/I and HLASM branches all register under the single id
            // "openCopyIncludeFile", so at most one open-include action exists. Only the label
            // differs.
            if (fLanguageManager.matches(fLanguage, CobolLanguageGroup) && fLanguageHasInclude) {

                IAction action1 = new OpenIncludeMemberAction(getResourceBundle(), "openCopyIncludeFile", this, OpenIncludeMemberAction.Mode.Open, lpexView); //$NON-NLS-1$
                action1.setText(LanguageManagerResources.CobolLanguage_OpenCopyMember);
                setAction("openCopyIncludeFile", action1); //$NON-NLS-1$
            } else if (fLanguageManager.matches(fLanguage, PliLanguageGroup) && fLanguageHasInclude) {

                IAction action1 = new OpenIncludeMemberAction(getResourceBundle(), "openCopyIncludeFile", this, OpenIncludeMemberAction.Mode.Open, lpexView); //$NON-NLS-1$
                action1.setText(LanguageManagerResources.PliLanguage_OpenIncludeMember);
                setAction("openCopyIncludeFile", action1); //$NON-NLS-1$

            } else if (fLanguageManager.matches(fLanguage, HlasmLanguageGroup) && fLanguageHasInclude) {

                // HLASM reuses the PL/I "open include member" label text.
                IAction action1 = new OpenIncludeMemberAction(getResourceBundle(), "openCopyIncludeFile", this, OpenIncludeMemberAction.Mode.Open, lpexView); //$NON-NLS-1$
                action1.setText(LanguageManagerResources.PliLanguage_OpenIncludeMember);
                setAction("openCopyIncludeFile", action1); //$NON-NLS-1$

            }

            // JCL gets an action that opens the member referenced by the selected text. Its symbol
            // resolver reads symbol definitions from the same view so that symbolic names can be
            // resolved first.
            if (fLanguageManager.matches(fLanguage, JclLanguageGroup)) {
                OpenJCLMemberAction action1 = new OpenJCLMemberAction(this, false, lpexView); //$NON-NLS-1$
                action1.setSymbolResolver(new JclSymbolResolver(lpexView));
                action1.setText(LanguageManagerResources.Os390SolutionsEditor_OpenSourceMemberFromJCL);
                setAction("openJclFile", action1); //$NON-NLS-1$
            }

            // Mirrors the open-include branches above with Browse mode, under the id
            // "browseCopyIncludeFile".
            if (fLanguageManager.matches(fLanguage, CobolLanguageGroup) && fLanguageHasInclude) {

                IAction action1 = new OpenIncludeMemberAction(getResourceBundle(), "browseCopyIncludeFile", this, OpenIncludeMemberAction.Mode.Browse, lpexView); //$NON-NLS-1$
                action1.setText(LanguageManagerResources.CobolLanguage_BrowseCopyMember);
                setAction("browseCopyIncludeFile", action1); //$NON-NLS-1$
            } else if (fLanguageManager.matches(fLanguage, PliLanguageGroup) && fLanguageHasInclude) {

                IAction action1 = new OpenIncludeMemberAction(getResourceBundle(), "browseCopyIncludeFile", this, OpenIncludeMemberAction.Mode.Browse, lpexView); //$NON-NLS-1$
                action1.setText(LanguageManagerResources.PliLanguage_BrowseIncludeMember);
                setAction("browseCopyIncludeFile", action1); //$NON-NLS-1$

            } else if (fLanguageManager.matches(fLanguage, HlasmLanguageGroup) && fLanguageHasInclude) {

                // HLASM again reuses the PL/I browse label.
                IAction action1 = new OpenIncludeMemberAction(getResourceBundle(), "browseCopyIncludeFile", this, OpenIncludeMemberAction.Mode.Browse, lpexView); //$NON-NLS-1$
                action1.setText(LanguageManagerResources.PliLanguage_BrowseIncludeMember);
                setAction("browseCopyIncludeFile", action1); //$NON-NLS-1$

            }
            // Local Syntax Check
            if (fLanguageIsTopLevel &&
                    (fLanguageManager.matches(fLanguage, CobolLanguageGroup) || fLanguageManager.matches(fLanguage, PliLanguageGroup))) {
                // The local-only syntax check is registered for every top-level COBOL or PL/I
                // file, whatever its location. fillSyntaxCheckMenu shows it only when the file is
                // local or disconnected.
                setAction(Os390EditorsResources.Os390SolutionsEditor_LocalSyntaxCheck, new PBLocalSyntaxCheckFromEditorAction(getResourceBundle(),
                        Os390EditorsResources.Os390SolutionsEditor_ContentAssistProposal1, this));
            }
            // Local and Remote Syntax Check
            if (fLanguageIsTopLevel &&
                    (fLanguageManager.matches(fLanguage, CobolLanguageGroup) || fLanguageManager.matches(fLanguage, PliLanguageGroup))) {
                // The local-and-remote check is registered under the same condition and is shown
                // in the submenu for connected remote files.
                setAction(Os390EditorsResources.Os390SolutionsEditor_LocalSyntaxCheck2, new PBLocalRemoteSyntaxCheckFromEditorAction(getResourceBundle(),
                        Os390EditorsResources.Os390SolutionsEditor_ContentAssistProposal1, this));
            }
            // Remote and Remote Syntax Check
            boolean remote = isOnline(getFile());

            // Top-level COBOL always gets the remote/remote action, but PL/I gets it only if
            // isOnline is true at this moment. fillSyntaxCheckMenu creates it later if a
            // connection appears.
            if (fLanguageIsTopLevel &&
                    (fLanguageManager.matches(fLanguage, CobolLanguageGroup) || (fLanguageManager.matches(fLanguage, PliLanguageGroup) && remote))) {
                setAction(Os390EditorsResources.Os390SolutionsEditor_LocalSyntaxCheck3, new PBRemoteRemoteSyntaxCheckFromEditorAction(getResourceBundle(),
                        Os390EditorsResources.Os390SolutionsEditor_ContentAssistProposal1, this));
            }

        }
    }

    /**
     * Saves through the LPEX superclass, wrapped with contributor pre-save hooks, an outline
     * refresh and removal of the autosave backup.
     */
    public void doSave(IProgressMonitor monitor) {
        if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue()) {
            Os390editorsPlugin.getDefault().writeMsg(Level.FINE, "Os390SolutionsEditor#doSave entered."); //$NON-NLS-1$
        }

        // Contributors run before the superclass save, so any text they change is part of what
        // gets written.
        Vector contributors = getEditorContributors();
        for (int i = 0; i < contributors.size(); i++) {
            ((Ios390SolutionsEditorContributor) contributors.elementAt(i)).performPreSaveProcessing();
        }

        super.doSave(monitor);
        // The outline is rebuilt from the active view only if it has already been created through
        // getAdapter.
        if (outlinePage != null) {
            outlinePage.update(getActiveLpexView());
        }

        // Runs after the superclass save returns, so an autosave backup is discarded only once the
        // save call has completed.
        AutosaveController.getInstance().deleteBackup(this);

        if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue()) {
            Os390editorsPlugin.getDefault().writeMsg(Level.FINE, "Os390SolutionsEditor#doSave exiting."); //$NON-NLS-1$
        }
    }

    /**
    * Standard save as processing.
    */
    public void doSaveAs() {
        if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue()) {
            Os390editorsPlugin.getDefault().writeMsg(Level.FINE, "Os390SolutionsEditor#doSaveAs entered."); //$NON-NLS-1$
        }
        // Notify the editor contributors of the saveAs
        Vector contributors = getEditorContributors();
        // Contributors receive the same pre-save hook for save as as for a plain save.
        for (int i = 0; i < contributors.size(); i++) {
            ((Ios390SolutionsEditorContributor) contributors.elementAt(i)).performPreSaveProcessing();
        }
        // The target is chosen and written in superDoSaveAs; the outline refresh below sees the
        // view after any input switch.
        superDoSaveAs();
        if (outlinePage != null) {
            outlinePage.update(getActiveLpexView());
        }

        if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue()) {
            Os390editorsPlugin.getDefault().writeMsg(Level.FINE, "Os390SolutionsEditor#doSaveAs exiting."); //$NON-NLS-1$
        }
    }

    /**
    * Performs the save as with a null progress monitor.
    */
    public void superDoSaveAs() {
        // A NullProgressMonitor suffices here because the real work runs later inside a
        // ProgressMonitorDialog, which supplies its own monitor.
        performSaveAs(new NullProgressMonitor());
    }

    /**
    * Performs the save as for the file being edited.
    *
    * @param monitor progress monitor
    */
    protected void performSaveAs(IProgressMonitor monitor) {
        // do the IFile save as
        performSaveAs(monitor, getFile());
    }
    /**
     * Performs the save as for the given file. A save as handler registered
     * for the file's subsystem is tried first; otherwise the user selects a
     * local or remote target.
     *
     * @param progressMonitor progress monitor
     * @param original the IFile to save
     */
    protected void performSaveAs(IProgressMonitor progressMonitor, final IFile original) {
        // The shell parents the target dialog, the progress dialog and every error message.
        Shell shell = getSite().getShell();

        // A null file or unknown subsystem yields no handler, so purely local files always use the
        // default dialog path.
        Ios390SolutionsEditorSaveAsHandler saveAsHandler = getSaveAsHandler(getSubSystem(original));
        if (saveAsHandler != null) {
            // A handler that returns false has declined, and the default local/remote dialog
            // follows as if no handler existed.
            boolean saveAsHandled = saveAsHandler.performSaveAs(progressMonitor, this);
            if (saveAsHandled) {
                return;
            }
        }

        // Let the user select the local or remote target
        final RSESaveAsSelectionObject object = RSEUtil.saveAsLocalAndRemote(true, true, true, false, shell);
        // A null selection means the dialog was cancelled; nothing is saved and no message is
        // shown.
        if (object == null) { //Cancelled
            return;
        }

        // Captured as a final copy so the anonymous operation below can pass it to the
        // three-argument overload.
        final IFile file = original;
        // Wrapping the save in a WorkspaceModifyOperation batches the resource changes it makes
        // into one workspace operation.
        WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
            public void execute(IProgressMonitor monitor) throws CoreException {
                try {
                    // The total work is unknown, so the dialog shows an indeterminate progress
                    // bar.
                    monitor.beginTask(null, IProgressMonitor.UNKNOWN);
                    performSaveAs(monitor, file, object);
                } catch (CoreException e) {
                    // CoreExceptions are rethrown unchanged; WorkspaceModifyOperation wraps them
                    // in the InvocationTargetException handled below.
                    throw e;
                } finally {
                    // done() is called in finally so the monitor is closed even when the save
                    // fails.
                    monitor.done();
                }
            }
        };

        try {
            ProgressMonitorDialog pmdialog = new ProgressMonitorDialog(shell);
            // fork=false runs the operation in the UI thread, which the LPEX view commands in the
            // save require; cancelable=true shows a cancel button.
            pmdialog.run(false, true, op);
        } catch (InterruptedException x) {
        } catch (InvocationTargetException x) {
            // The wrapped exception carries the real cause, for example the CoreException built
            // when locking or creating the remote member fails.
            Throwable targetException = x.getTargetException();

            final String title = Os390EditorsResources.Err_SaveAs_Title;
            // The cause's message is inserted into the localized save-as error text.
            final String msg = NLS.bind(Os390EditorsResources.Err_SaveAs, new Object[] { targetException.getMessage() });

            // Only CoreExceptions produce a dialog. Any other wrapped exception ends the save
            // without a message, as does an InterruptedException.
            if (targetException instanceof CoreException) {
                CoreException coreException = (CoreException) targetException;
                IStatus status = coreException.getStatus();
                if (status != null) {
                    // The dialog kind follows the status severity: INFO opens an information box,
                    // WARNING a warning, and ERROR or any other severity an error box.
                    switch (status.getSeverity()) {
                    case IStatus.INFO:
                        MessageDialog.openInformation(shell, title, msg);
                        break;
                    case IStatus.WARNING:
                        MessageDialog.openWarning(shell, title, msg);
                        break;
                    case IStatus.ERROR:
                    default:
                        MessageDialog.openError(shell, title, msg);
                    }
                } else {
                    // A CoreException without a status is reported as an error.
                    MessageDialog.openError(shell, title, msg);
                }
            }
        }
    }

    /**
     * Saves the editor contents to the target selected by the user and
     * switches the editor input to the new file.
     * @param progressMonitor
     * @param original
     * @param saveAsObject the selected target
     * @throws CoreException
     */
    protected void performSaveAs(IProgressMonitor progressMonitor, IFile original, RSESaveAsSelectionObject saveAsObject) throws CoreException {
        // The same shell serves the lock-failure warning.
        Shell shell = getSite().getShell();

        IFile file = null;
        Object remoteObject = null;

        // Retrieve information user selected
        if (saveAsObject.getLocalOrRemoteObject() instanceof IContainer) {
            // A workspace container target gives a file handle named after the typed file name;
            // the document provider writes to it below.
            IContainer c = (IContainer) saveAsObject.getLocalOrRemoteObject();
            file = c.getFile(new Path(saveAsObject.getTargetFileName())); // Get file
        }

        else if (saveAsObject.getLocalOrRemoteObject() instanceof IPhysicalResource) {
            // A z/OS physical resource target means a new member is to be created in that data
            // set.
            IPhysicalResource pRes = (IPhysicalResource) saveAsObject.getLocalOrRemoteObject();
            int lockResult = 0;
            // The target name is upper-cased before locking, so "mem1" and "MEM1" request the same
            // lock.
            String targetName = saveAsObject.getTargetFileName().toUpperCase();
            try {
                // Lock IPhysicalResource to ensure no other processes will forseeably attempt to edit
                // the same file we are saving as.
                lockResult = LockManager.INSTANCE.lock(this, pRes, targetName);
                // Lock codes 1 and 2 both count as acquired. Any other code shows a warning and
                // returns without saving, so no exception reaches the caller's dialog.
                if (lockResult != 1 && lockResult != 2) {
                    final String message = NLS.bind(Os390EditorsResources.Err_SaveAs_NewLockFailed, targetName);
                    final String title = Os390EditorsResources.Err_SaveAs_Title;
                    MessageDialog.openWarning(shell, title, message);
                    Trace.err("performSaveAs", "Lock failed saving from " + getFile() + " to " + pRes.getName() + "(" + targetName + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    return;
                }
                // Create the remote member with empty content to get its IFile
                remoteObject = RSEUtil.createRemoteObject(saveAsObject.getLocalOrRemoteObject(), // The IContainer to create object under
                        saveAsObject.getTargetFileName(), // The selected file name
                        new ByteArrayInputStream(new byte[0]), // Empty content
                        null);
                // Pull the IFile from the created remoteObject
                file = ((ZOSDataSetMemberImpl) remoteObject).getMvsResource().getFile(progressMonitor);
            } catch (Exception e) {
                // Any failure while locking, creating the member or fetching its local file is
                // printed and wrapped below.
                e.printStackTrace();
                // Only a lock that returned code 1 is released here; code 2 leaves the lock in
                // place.
                if (lockResult == 1) {
                    // Do cleanup
                    lockResult = LockManager.INSTANCE.unlock(this, pRes, targetName);
                }
                // The wrapped CoreException propagates out of the workspace operation and is shown
                // by the caller's severity-based dialog.
                throw new CoreException(new Status(IStatus.ERROR, "com.ibm.ftt.ui.os390editors", 1, e.getMessage(), e)); //$NON-NLS-1$
            }
        }

        // The new input wraps the target file, which is either the container-relative file or the
        // local copy of the newly created member.
        IEditorInput newInput = new FileEditorInput(file);
        boolean success = false;
        try {
            // aboutToChange must be paired with changed; the finally block below guarantees the
            // pairing even if the save throws.
            getDocumentProvider().aboutToChange(newInput);

            LpexView lpexView = getActiveLpexView();
            // Commits pending LPEX edits as an undo checkpoint, reparses, then resets the change
            // history so the view no longer counts as modified once saved under the new name.
            lpexView.doDefaultCommand("undo check"); //$NON-NLS-1$
            lpexView.doCommand("parse"); //$NON-NLS-1$
            lpexView.doDefaultCommand("undo resetChanges"); //$NON-NLS-1$
            // The global screenShow refreshes every LPEX window after the reset.
            LpexView.doGlobalCommand("screenShow"); //$NON-NLS-1$
            progressMonitor.setTaskName(newInput.getName());

            // The content comes from the document of the current input and is written to the new
            // input; the final true allows overwriting an existing target.
            getDocumentProvider().saveDocument(progressMonitor, newInput, getDocumentProvider().getDocument(getEditorInput()), true);
            success = true;

        } catch (CoreException cx) {
            throw cx;
        } finally {
            // Always signals the end of the change so the document provider does not stay in its
            // about-to-change state.
            getDocumentProvider().changed(newInput);
            if (success) {
                // The old file is captured before setInput replaces it, so the lock released below
                // is the one held on the previous file.
                IFile oldFile = getFile();
                // Only after a successful save does the editor switch to the new file and give up
                // the lock on the old one; on failure it stays on the original.
                setInput(newInput);
                LockManager.INSTANCE.unlock(this, oldFile);
            }
        }

        if (getEditorInput() instanceof FileEditorInput) {
            // When the editor now points at a different file, the original file's autosave backup
            // is removed; saving over the same file keeps it.
            if (original != null && !original.equals(((FileEditorInput) getEditorInput()).getFile())) {
                AutosaveController.getInstance().deleteBackup(original);
            }
        }

        // This line is reached only after a successful save, because a failure rethrows above.
        if (progressMonitor != null) {
            progressMonitor.setCanceled(!success);
        }

    }

    /**
     * Returns the first registered save-as handler whose declared subsystem class name equals the
     * runtime class of the given subsystem, or null.
     */
    private Ios390SolutionsEditorSaveAsHandler getSaveAsHandler(ISubSystem subsystem) {
        if (subsystem != null) {
            IExtensionRegistry registry = Platform.getExtensionRegistry();
            // Handlers come from the "saveAsHandler" extension point of this plug-in.
            IExtensionPoint ep = registry.getExtensionPoint("com.ibm.ftt.ui.os390editors", "saveAsHandler"); //$NON-NLS-1$ //$NON-NLS-2$
            IExtension[] extensions = ep.getExtensions();
            for (int i = 0; i < extensions.length; i++) {
                IExtension extension = extensions[i];
                IConfigurationElement[] configElements = extension.getConfigurationElements();
                for (int j = 0; j < configElements.length; j++) {
                    IConfigurationElement element = configElements[j];
                    // Elements with other names in the same extension are skipped; the name test
                    // ignores case.
                    if (element.getName().equalsIgnoreCase("saveAsHandler")) { //$NON-NLS-1$
                        try {
                            // Each matching element is instantiated before the subsystem check, so
                            // a handler object is created even for entries that do not match.
                            Object saveAsHandler = element.createExecutableExtension("class"); //$NON-NLS-1$
                            String subsytemName = element.getAttribute("subsystemClass"); //$NON-NLS-1$
                            if (saveAsHandler instanceof Ios390SolutionsEditorSaveAsHandler) {
                                // Check if the subsystem matches
                                if (subsytemName.equals(subsystem.getClass().toString().substring(6))) {
                                    // Registry order decides which handler wins when several
                                    // match.
                                    return (Ios390SolutionsEditorSaveAsHandler) saveAsHandler;
                                }
                            }
                        } catch (CoreException e) {
                            // A handler that cannot be created is printed and skipped, and the
                            // search continues.
                            e.printStackTrace();
                        }
                    }

                }
            }
            return null;
        } else {
            return null;
        }
    }
    /**
     * Finds the subsystem associated with the file passed, using the
     * subsystem id stored in the file's properties.
     * @return the associated subsystem, or null if none is found
     */
    private ISubSystem getSubSystem(IFile file) {
        // A null file short-circuits to no subsystem, and getSaveAsHandler then returns null.
        if (file == null) {
            return null;
        }

        // RSE stores the id of the owning subsystem in the local file's properties when it
        // downloads a remote file.
        SystemIFileProperties properties = new SystemIFileProperties(file);
        ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
        // Without a system registry no subsystem can be resolved.
        if (registry == null) {
            return null;
        }
        String strSubSystem = properties.getRemoteFileSubSystem();
        // Local files have no stored subsystem id and end here with null.
        if (strSubSystem == null) {
            return null;
        }
        // The registry resolves the stored id string to the live subsystem object.
        return registry.getSubSystem(strSubSystem);
    }

    /**
     * Fills the menu with items relevant to syntax check of COBOL/PL1 files. If
     * the file is remote and connected, a submenu with the local/remote and
     * remote/remote syntax check actions is added; otherwise the local syntax
     * check action is added. The menu texts depend on the current file state
     * and whether the editor content is dirty.
     * @param menu A reference to the menu manager.
     */
    public void fillSyntaxCheckMenu(IMenuManager menu) {

        // The view is read twice below to choose labels and the submenu title from the current
        // dirty state.
        LpexView lpexView = getActiveLpexView();

        // Same condition as in createActions, so the three syntax-check actions it registers are
        // expected to exist here.
        if (fLanguageIsTopLevel &&
                (fLanguageManager.matches(fLanguage, CobolLanguageGroup) || fLanguageManager.matches(fLanguage, PliLanguageGroup))) {
            // Remote means not a local workspace file; connected additionally requires the host of
            // the remote resource to be connected.
            boolean remote = !PBResourceUtils.isLocal(getFile());
            boolean connected = isOnline(getFile());
            // Creates the remote/remote action on demand. This covers a PL/I file opened while
            // offline, whose action was skipped in createActions.
            if (remote && connected && getAction(Os390EditorsResources.Os390SolutionsEditor_LocalSyntaxCheck3) == null) {
                setAction(Os390EditorsResources.Os390SolutionsEditor_LocalSyntaxCheck3, new PBRemoteRemoteSyntaxCheckFromEditorAction(getResourceBundle(),
                        Os390EditorsResources.Os390SolutionsEditor_ContentAssistProposal1, this));
            }
            //change the contents of the menu based on current state of the file/resource
            if (ViewUtils.isViewDirty(lpexView)) {
                // For connected remote files both submenu actions receive the same labels whether
                // the view is dirty or not; only the submenu title below changes.
                if (remote && connected) {
                    ((PBLocalRemoteSyntaxCheckFromEditorAction) getAction(Os390EditorsResources.Os390SolutionsEditor_LocalSyntaxCheck2)).setText(Os390EditorsResources.Os390SolutionsEditor_LocalRemoteSyntaxCheckMenuText2);
                    ((PBRemoteRemoteSyntaxCheckFromEditorAction) getAction(Os390EditorsResources.Os390SolutionsEditor_LocalSyntaxCheck3)).setText(Os390EditorsResources.Os390SolutionsEditor_RemoteRemoteSyntaxCheckMenuText3);
                } else {
                    ((PBLocalSyntaxCheckFromEditorAction) getAction(Os390EditorsResources.Os390SolutionsEditor_LocalSyntaxCheck)).setText(Os390EditorsResources.Os390SolutionsEditor_fillLocalSaveAndSyntaxCheckMenuName);
                }
            } else {
                // For a clean view only the local action's label differs from the dirty case,
                // which uses the "save and syntax check" text.
                if (remote && connected) {
                    ((PBLocalRemoteSyntaxCheckFromEditorAction) getAction(Os390EditorsResources.Os390SolutionsEditor_LocalSyntaxCheck2)).setText(Os390EditorsResources.Os390SolutionsEditor_LocalRemoteSyntaxCheckMenuText2);
                    ((PBRemoteRemoteSyntaxCheckFromEditorAction) getAction(Os390EditorsResources.Os390SolutionsEditor_LocalSyntaxCheck3)).setText(Os390EditorsResources.Os390SolutionsEditor_RemoteRemoteSyntaxCheckMenuText3);
                } else {
                    ((PBLocalSyntaxCheckFromEditorAction) getAction(Os390EditorsResources.Os390SolutionsEditor_LocalSyntaxCheck)).setText(Os390EditorsResources.Os390SolutionsEditor_fillSyntaxCheckMenuName);
                }
            }
    
            // Connected remote files get a submenu holding the local/remote and remote/remote
            // checks; any other file gets the single local check, each block framed by separators.
            if (remote && connected) {
                menu.add(new Separator());
                MenuManager submenuview;
                if (ViewUtils.isViewDirty(lpexView)) {
                    // A dirty view gets the "save and syntax check" submenu title, since checking
                    // requires saving first.
                    submenuview = new MenuManager(Os390EditorsResources.Os390SolutionsEditor_fillRemoteSaveAndSyntaxCheckMenuName);
                } else {
                    submenuview = new MenuManager(Os390EditorsResources.Os390SolutionsEditor_fillSyntaxCheckMenuName);
                }
                menu.add(submenuview);
                addAction(submenuview, Os390EditorsResources.Os390SolutionsEditor_LocalSyntaxCheck2);
                addAction(submenuview, Os390EditorsResources.Os390SolutionsEditor_LocalSyntaxCheck3);
                menu.add(new Separator());
            } else {
                menu.add(new Separator());
                addAction(menu, Os390EditorsResources.Os390SolutionsEditor_LocalSyntaxCheck);   //Syntax Check Local Content
                menu.add(new Separator());
            }
        }
    }

    /**
    * @see com.ibm.lpex.alef.LpexAbstractTextEditor#editorContextMenuAboutToShow(org.eclipse.jface.action.IMenuManager)
    */
    public void editorContextMenuAboutToShow(IMenuManager menu) {
        // The superclass fills the LPEX menu first, so everything below is added after the LPEX
        // entries.
        super.editorContextMenuAboutToShow(menu); // update the Lpex menu
        // attempt to get the file for this editor
        if (getFile() != null) {
            // add any debug editor actions to the menu
            if (debugMenuContributor != null) {
                // The language-specific debug contributor, when one was found in createActions,
                // replaces the generic debug menu actions.
                debugMenuContributor.addDebugEditorMenuActionsToContextMenu(menu);
            } else {
                // The generic contributor is called with the fixed value 31 as its second
                // argument.
                dbgEdContributor.addDebugEditorMenuActions(menu, 31);
            }

            menu.add(new Separator());

            // Include actions are offered only for languages that define an include statement, and
            // only if createActions registered them.
            if (fLanguageHasInclude) {
                addAction(menu, "browseCopyIncludeFile"); //$NON-NLS-1$
                addAction(menu, "openCopyIncludeFile"); //$NON-NLS-1$

                // Enablement is recalculated on each menu show from the current selection, so both
                // actions follow the text highlighted at right-click time.
                if (getAction("browseCopyIncludeFile") != null) { //$NON-NLS-1$
                    // Based on the valid copy/include statement selection, the menu will be enabled/disabled accordingly.
                    if (!isValidCopyIncludeSelection()) {
                        ((OpenIncludeMemberAction) getAction("browseCopyIncludeFile")).setEnabled(false); //$NON-NLS-1$
                        ((OpenIncludeMemberAction) getAction("openCopyIncludeFile")).setEnabled(false); //$NON-NLS-1$
                    } else {
                        ((OpenIncludeMemberAction) getAction("browseCopyIncludeFile")).setEnabled(true); //$NON-NLS-1$
                        ((OpenIncludeMemberAction) getAction("openCopyIncludeFile")).setEnabled(true); //$NON-NLS-1$
                    }
                    menu.add(new Separator());
                }
            }

            // JCL files get the open-member action, enabled only for a selection that looks like a
            // parenthesised member reference.
            if (fLanguageManager.matches(fLanguage, JclLanguageGroup)) {
                addAction(menu, "openJclFile"); //$NON-NLS-1$

                if (!isValidJCLMemberNameSelection()) {
                    ((OpenJCLMemberAction) getAction("openJclFile")).setEnabled(false); //$NON-NLS-1$
                } else {
                    ((OpenJCLMemberAction) getAction("openJclFile")).setEnabled(true); //$NON-NLS-1$
                }

            }

            // The syntax-check entries repeat the condition used in createActions and
            // fillSyntaxCheckMenu.
            if (fLanguageIsTopLevel &&
                    (fLanguageManager.matches(fLanguage, CobolLanguageGroup) || fLanguageManager.matches(fLanguage, PliLanguageGroup))) {
                fillSyntaxCheckMenu(menu);
            }

            // The language manager receives the edited file as the selection so that
            // language-contributed menu items act on it.
            IStructuredSelection selection = new StructuredSelection(getFile());
            Object editor = this;
            fLanguageManager.populateMenu(menu, selection, editor);

            // Add a menu item to start a content assist
            if (fLanguageManager.matches(fLanguage, CobolLanguageGroup) || fLanguageManager.matches(fLanguage, PliLanguageGroup)) {
                // Content assist appears in the menu only for COBOL and PL/I files.
                addAction(menu, Os390EditorsResources.Os390SolutionsEditor_ContentAssistProposal);
                menu.add(new Separator());
            }

            // Both the provider and the menu creator are built once, on the first menu shown for
            // an editor with a file, and reused afterwards.
            if (editormenucreator == null) {
                provider = new Os390EditorSelectionProvider(this);
                editormenucreator = new EditorMenuCreator(this, provider);
            }

            editormenucreator.menuAboutToShow(menu);

        }

        // Contributors are called for every menu, including editors without an IFile, after all
        // other entries have been added.
        Vector contributors = getEditorContributors();
        for (int i = 0; i < contributors.size(); i++) {
            ((Ios390SolutionsEditorContributor) contributors.elementAt(i)).editorContextMenuAboutToShow(menu);
        }

    }

    /**
     * Method to check if the user has made a valid selection for the JCL
     * member name prompting.
     * @return true if the selection contains parentheses and no ",", "=", " " or "&"
     */
    private boolean isValidJCLMemberNameSelection() {
        // The selected block text is read from the active view through the LPEX query key stored
        // in the resource strings.
        LpexView lpexView = getActiveLpexView();
        int index1, index2, index3, index4, index5, index6;
        String hilightedText = lpexView.query(Os390EditorsResources.OpenCopyIncludeMemberAction_blockText);
        // No selection, or an empty one, can never name a member.
        if (hilightedText == null || hilightedText.equals("")) // This has to be a valid string
        {
            return false;
        }

        hilightedText = hilightedText.trim();
        index1 = hilightedText.indexOf("("); //$NON-NLS-1$
        index2 = hilightedText.indexOf(")"); //$NON-NLS-1$
        index3 = hilightedText.indexOf(","); //$NON-NLS-1$
        index4 = hilightedText.indexOf("="); //$NON-NLS-1$
        // Since the text was trimmed above, any space found here is an inner space, which
        // disqualifies the selection.
        index5 = hilightedText.trim().indexOf(" "); //$NON-NLS-1$
        index6 = hilightedText.indexOf("&"); //$NON-NLS-1$
        // Any comma, equals sign, inner space or ampersand rejects the selection; for example
        // "DSN=A.B(C)" fails because of the "=".
        if (index3 > -1 || index4 > -1 || index5 > -1 || index6 > -1) // If a "," or "=" or a " " or "&" appears in the selected text then return
        {
            return false;
        } else {
            // Both parentheses must be present, but their order is not checked: "LIB(MEM)" passes,
            // and so does "A)B(".
            if (index1 != -1 && index2 != -1) {
                return true;
            } else {
                return false;
            }
        }
    }
    /**
     * Method to check if the user has made a valid selection for the Copy Include
     * member name prompting.
     * @return true if the selection parses to a member name
     */
    private boolean isValidCopyIncludeSelection() {

        // Stays false unless an include statement is recognised, including the case where the
        // language has no include owner.
        boolean validSelection = false;
        LpexView lpexView = getActiveLpexView();
        String hilightedText = lpexView.query(Os390EditorsResources.OpenCopyIncludeMemberAction_blockText);

        // A null selection leaves the result false. An empty one is still passed to the parser
        // after trimming.
        if (hilightedText != null) {
            hilightedText = hilightedText.trim();
            // The language is looked up again by the name stored in createActions.
            ILanguage source = fLanguageManager.getLanguage(fLanguage);
            // The include owner supplies the statement parser; without one nothing can be parsed
            // and the result stays false.
            ILanguage include = source.getIncludeLanguageOwner();
            if (include != null) {
                // A selection is valid when the owner's parser extracts a non-empty member name
                // from it, e.g. a full COPY or INCLUDE statement.
                String member = ((Language) include).parseIncludeStatement(hilightedText);
                if (member == null || member.length() == 0) {
                    validSelection = false;
                } else {
                    // Only valid include/Copy statements are accepted.
                    validSelection = true;
                }
            }
        }
        return validSelection;
    }

    /**
    * Calback for Ruler right click
    */
    public void rulerContextMenuAboutToShow(IMenuManager menu) {
        // LPEX ruler entries come first; debug actions are appended only when the right-click was
        // on a line, since a negative line means no line was hit.
        super.rulerContextMenuAboutToShow(menu);
        // add any debug editor ruler actions to the menu if the ruler was right clicked
        // on a breakable line
        if (getVerticalRuler().getLineOfLastMouseButtonActivity() >= 0) {
            // The language-specific contributor, when present, replaces the generic ruler actions.
            if (debugMenuContributor != null) {
                debugMenuContributor.addDebugEditorRulerActions(menu);
            } else {
                // The generic contributor is called with the fixed value 7 as its second argument.
                dbgEdContributor.addDebugEditorRulerActions(menu, 7);
            }
        }
    }

    /**
     * Asks the editor contributors first, then provides the outline page,
     * otherwise defers to the superclass.
     */
    public Object getAdapter(Class key) {

        Object adapter = null;

        Vector contributors = getEditorContributors();
        // The first contributor that returns a non-null adapter wins, and the later ones are not
        // asked.
        for (int i = 0; adapter == null && i < contributors.size(); i++) {
            adapter = ((Ios390SolutionsEditorContributor) contributors.elementAt(i)).getAdapter(key);
        }
        if (adapter == null) {

            if (IContentOutlinePage.class.equals(key)) {
                // The outline is attempted only once per editor. Later requests return the cached
                // page, which stays null if the input was not a file input or if creation failed.
                if (gotOutlineAdaptor) {
                    return outlinePage;
                }

                // Set before the attempt, so a failure is not retried on the next request.
                gotOutlineAdaptor = true;
                IEditorInput input = getEditorInput();
                // Only file inputs get an outline page; other inputs fall through to the
                // superclass.
                if (input instanceof IFileEditorInput) {
                    try {
                        outlinePage = new Os390SolutionsContentOutlinePage(this);
                    } catch (Exception e) {
                        Os390editorsPlugin.getDefault().writeMsg(Level.SEVERE, "Unable to create Os390SolutionsContentOutlinePage: " + e.getMessage()); //$NON-NLS-1$
                        // On failure the superclass adapter is returned this time, but later
                        // requests return the null page because the flag is already set.
                        return super.getAdapter(key);
                    }
                    // Selecting an outline element calls selectionChanged below, which moves the
                    // LPEX cursor to that element.
                    outlinePage.addSelectionChangedListener(this);
                    return outlinePage;
                }
            }
            return super.getAdapter(key);
        }
        return adapter;
    }

    /**
    * Gets the resource bundle for messages
    */
    protected ResourceBundle getResourceBundle() {
        // Loaded on first use from the LPEX plug-in and reused; every action created in
        // createActions shares this bundle.
        if (fResourceBundle == null) {
            fResourceBundle = LpexPlugin.getResourceBundle();
        }
        return fResourceBundle;
    }

    /**
    * @see com.ibm.lpex.alef.LpexAbstractTextEditor#initializeLpexView(com.ibm.lpex.core.LpexView)
    * 
    * Extend the LPEX commands and initialize the Lpex view.
    */
    public void initializeLpexView(LpexView lpexView) {
        if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue()) {
            Os390editorsPlugin.getDefault().writeMsg(Level.FINE, "Os390SolutionsEditor#initializeLpexView() entered for view:" + lpexView); //$NON-NLS-1$
        }

        // The superclass sets up the view before the settings below override or add to them.
        super.initializeLpexView(lpexView);

        // Registers the PL/I parser class with the LPEX profile.
        lpexView.doDefaultCommand("set updateProfile.parserClass.pli com.ibm.ftt.language.pli.contentassist.PliPBParser ");
        // Allows several LPEX views of the same document, which setBrowseMode relies on when it
        // walks all views.
        lpexView.doDefaultCommand("set multipleViews on");
        // Turns off the line-end marker after the last line when the file is written.
        lpexView.doDefaultCommand("set fileEndingEol off");
        // Every time this view is shown, handleShown reconciles browse mode and the lock with the
        // view's read-only state.
        lpexView.addLpexViewListener(new LpexViewAdapter() {
            public void shown(LpexView view) {
                handleShown(view);
            }
        });

        // Views initialized before the outline page exists are not attached to it here; only later
        // views get its cursor and focus listeners.
        if (outlinePage != null) {
            lpexView.addLpexCursorListener(outlinePage);
            lpexView.window().addFocusListener(outlinePage);
        }

        // Contributors are called once per view, so a split editor calls them again for each new
        // view.
        Vector contributors = getEditorContributors();
        for (int i = 0; i < contributors.size(); i++) {
            ((Ios390SolutionsEditorContributor) contributors.elementAt(i)).initializeLpexView(lpexView);
        }

        if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue()) {
            Os390editorsPlugin.getDefault().writeMsg(Level.FINE, "Os390SolutionsEditor#initializeLpexView() exiting for view: " + lpexView); //$NON-NLS-1$
        }
    }

    /**
    * Implements selectionChanged
    * @see ISelectionChangedListener.selectionChanged
    */
    public void selectionChanged(SelectionChangedEvent event) {
        LpexView lpexView = getActiveLpexView();

        // Outline selections can arrive after the views are gone; without an active view there is
        // nothing to move.
        if (lpexView == null) {
            return;
        }

        // reveal the selected range in the editor
        IStructuredSelection iSel = (IStructuredSelection) event.getSelection();
        // Outline selections hold MarkElement objects; an empty selection gives null and is
        // ignored.
        MarkElement element = (MarkElement) iSel.getFirstElement();
        if (element == null) {
            return;
        }
        // The element's start is used as a line number both for the quick-mark comparison and for
        // the jump.
        int offset = element.getStart();

        // update the QuickMark
        String quickMark = lpexView.query("mark.@QUICK");
        // A quick mark is set when none exists or when the cursor is not already on the target
        // line. The action runs before the jump, so it marks the line being left.
        if (quickMark == null || lpexView.queryInt("line") != offset) {
            lpexView.triggerAction(fSetQuickMarkId);
        }

        LpexDocumentLocation docLoc = lpexView.documentLocation();
        // The line number is converted to an LPEX element, which may differ from the line when the
        // view shows or hides elements.
        docLoc.element = lpexView.elementOfLine(element.getStart());
        lpexView.jump(docLoc);
        // The target element is scrolled to the middle of the window.
        lpexView.triggerAction(lpexView.actionId("scrollCenter")); //$NON-NLS-1$
    }

    /**
     * Called with each view's profile update. The shared setup runs first, then COBOL and PL/I
     * editors that are not in browse mode start a background pre-parse for content assist, and
     * contributors run last.
     */
    public void updateProfile(LpexView lpexView) {

        if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue()) {
            Os390editorsPlugin.getDefault().writeMsg(Level.FINE, "Os390SolutionsEditor#udateProfile entered."); //$NON-NLS-1$
        }

        // A null view ends the call before any setup, pre-parse or contributor hook runs.
        if (lpexView == null) {
            return;
        }

        // Commands, key actions, locking and sequence-number detection are applied before the
        // pre-parse is considered.
        completeUpdateProfile(lpexView);
        // Browse mode skips the content assist pre-parse entirely.
        if (!isBrowseMode()) {
            ILanguageManager manager = LanguageManagerFactory.getSingleton();
            ILanguage source = manager.getLanguage(getInputResource());

            // Only the exact language names "COBOL" and "PLI" start a pre-parse.
            if (source != null && (source.getName().equals("COBOL") || source.getName().equals("PLI"))) //$NON-NLS-1$ //$NON-NLS-2$
            {
                try {
                    // Final copies let the anonymous Job capture the language name and this
                    // editor.
                    final String srcLang = source.getName();
                    final Os390SolutionsEditor thisInstance = this;

                    // Pre-parse for code assist in the background
                    Job job = new Job(Os390EditorsResources.Os390SolutionsEditor_CodeAssistPreParse) {
                        protected IStatus run(IProgressMonitor monitor) {
                            IExtensionRegistry registry = Platform.getExtensionRegistry();
                            // Completion processors are contributed through the
                            // "completionProcessor" extension point.
                            IExtensionPoint ep = registry.getExtensionPoint("com.ibm.ftt.ui.os390editors", "completionProcessor"); //$NON-NLS-1$
                            IExtension[] extensions = ep.getExtensions();
                            boolean found = false;
                            // The outer loop stops once a processor for the language was found,
                            // but the inner loop still walks the remaining elements of that
                            // extension.
                            for (int i = 0; i < extensions.length && !found; i++) {
                                IExtension extension = extensions[i];
                                IConfigurationElement[] configElements = extension.getConfigurationElements();
                                for (int j = 0; j < configElements.length; j++) {
                                    IConfigurationElement element = configElements[j];
                                    Object completionProcessor = null;
                                    try {
                                        // Every element is instantiated before its language is
                                        // compared, so non-matching processors are created too.
                                        completionProcessor = element.createExecutableExtension("class"); //$NON-NLS-1$
                                        // The parserLanguage attribute is compared to the language
                                        // name ignoring case, so "cobol" matches "COBOL".
                                        String parserLang = element.getAttribute("parserLanguage"); //$NON-NLS-1$
                                        if (parserLang.equalsIgnoreCase(srcLang)) {
                                            found = true;
                                            if (completionProcessor instanceof CompletionProcessor) {
                                                CompletionProcessor processor = (CompletionProcessor) completionProcessor;
                                                try {
                                                    Class prClass = processor.getClass();
                                                    Class[] argumentTypes = {};
                                                    // A second instance is created through the public
                                                    // no-argument constructor of the contributed class,
                                                    // and that new instance is the one bound to this
                                                    // editor.
                                                    Constructor helperConstructor = prClass.getConstructor(argumentTypes);
                                                    Object caInstance = helperConstructor.newInstance();
                                                    if (caInstance instanceof CompletionProcessor) {
                                                        CompletionProcessor compProc = (CompletionProcessor) caInstance;
                                                        compProc.setEditor(thisInstance);
                                                        int offset = -14;
                                                        // Proposals are computed with a null viewer and this
                                                        // fixed offset, which runs the processor's parse in
                                                        // the background job.
                                                        compProc.computeCompletionProposals(null, offset);
                                                    }
                                                } catch (IllegalAccessException ce) {
                                                    Os390editorsPlugin.getDefault().writeMsg(Level.SEVERE,
                                                            "Os390SolutionsEditor:updateProfile newInstance caused IllegalAccessException."); //$NON-NLS-1$
                                                } catch (InstantiationException ce) {
                                                    Os390editorsPlugin.getDefault().writeMsg(Level.SEVERE,
                                                            "Os390SolutionsEditor:updateProfile newInstance caused InstantiationException."); //$NON-NLS-1$
                                                } catch (NoSuchMethodException ce) {
                                                    Os390editorsPlugin.getDefault().writeMsg(Level.SEVERE,
                                                            "Os390SolutionsEditor:updateProfile newInstance caused getConstructorException."); //$NON-NLS-1$
                                                    // Missing constructors and constructor failures are
                                                    // rethrown as Error from the job's run method, while
                                                    // access and instantiation failures are only logged.
                                                    throw new Error(ce.getMessage());
                                                } catch (InvocationTargetException ce) {
                                                    Os390editorsPlugin.getDefault().writeMsg(Level.SEVERE,
                                                            "Os390SolutionsEditor:updateProfile newInstance caused InvocationTargetException."); //$NON-NLS-1$
                                                    throw new Error(ce.getMessage());
                                                }
                                            }
                                        }
                                    } catch (CoreException e) {
                                        // A processor that cannot be created is logged and the
                                        // scan continues.
                                        Os390editorsPlugin.getDefault().writeMsg(Level.SEVERE,
                                                "Os390SolutionsEditor:updateProfile coreException invoking completion processor."); //$NON-NLS-1$
                                        e.printStackTrace();
                                    }

                                }
                            }
                            // The job reports OK whether or not a processor was found.
                            return Status.OK_STATUS;
                        }
                    };
                    // LONG priority schedules the pre-parse behind shorter jobs so it does not
                    // hold up interactive work.
                    job.setPriority(Job.LONG);
                    job.schedule();
                } catch (NullPointerException e) {
                    PBSystemIFileProperties properties = new PBSystemIFileProperties(getFile());
                    properties.setIncludedFiles(null);
                    properties.setStructure(null);
                    properties.setParsing(false);
                }
            }

        }

        // Contributors update the profile after the editor's own setup and after the pre-parse has
        // been scheduled.
        Vector contributors = getEditorContributors();
        for (int i = 0; i < contributors.size(); i++) {
            ((Ios390SolutionsEditorContributor) contributors.elementAt(i)).updateProfile(lpexView);
        }

        if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue()) {
            Os390editorsPlugin.getDefault().writeMsg(Level.FINE, "Os390SolutionsEditor#updateProfile exiting."); //$NON-NLS-1$
        }
    }

    /**
    * Returns the type of sequence numbers present in the file.
    *  
    * @return 0 if none, 1 for standard, 2 for COBOL sequence numbers.
    */
    private int seqnumsPresent(LpexView lpexView) {

        if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue()) {
            Os390editorsPlugin.getDefault().writeMsg(Level.FINE, "Os390SolutionsEditor#seqnumsPresent entered."); //$NON-NLS-1$
        }
        // 0 means no sequence numbers, 1 standard numbers and 2 COBOL numbers, matching the
        // "number std" and "number cob" choices in completeUpdateProfile.
        int seqNumsType = 0;
        // Fixed-length MVS data sets trust the host's file characteristics for standard numbers
        // and then check only for COBOL numbers; the text scan below is skipped for them.
        if (isEditorMvs() && !isVariableLengthDataSet()) {

            if (getZOSResource() instanceof ZOSDataSetMemberImpl) {

                if ((((ZOSDataSetMemberImpl) getZOSResource()).getFileCharacteristics()).hasSeqNos()) {

                    // Host characteristics reporting sequence numbers give type 1 without
                    // inspecting the text.
                    return 1;
                }
            } else if (getZOSResource() instanceof ZOSSequentialDataSetImpl) {

                if ((((ZOSSequentialDataSetImpl) getZOSResource()).getFileCharacteristics()).hasSeqNos()) {

                    return 1;
                }
            }

            // Returns 0 or 2 from the COBOL check alone, and the exit log below is not written on
            // this path.
            return ViewUtils.cobSeqNumsPresent(lpexView);
        }

        // Local, HFS and variable-length MVS files are scanned as text, using the source codepage
        // and the current number-mode settings.
        String cp = getSourceCp();
        seqNumsType = ViewUtils.seqNumsPresent(lpexView, cp, fNumberModeSettings);
        // When no standard numbers are found, COBOL numbers are checked next; standard numbers
        // take precedence.
        if (seqNumsType == 0) {
            seqNumsType = ViewUtils.cobSeqNumsPresent(lpexView);
        }

        if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue()) {
            Os390editorsPlugin.getDefault().writeMsg(Level.FINE, "Os390SolutionsEditor#seqnumsPresent exiting."); //$NON-NLS-1$
        }
        return seqNumsType;
    }

    /**
    * Called when a profile changes. Passes the event's command
    * to the active view.
    */
    public void profileChange(ProfileChangeEvent event) {
        if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue()) {
            Os390editorsPlugin.getDefault().writeMsg(Level.FINE, "Os390SolutionsEditor#profileChange entered."); //$NON-NLS-1$
        }

        // The event carries a ready-made LPEX command string.
        String command = event.getCommand();
        LpexView lpexView = getActiveLpexView();

        // Only the active view gets the command; any other views of the same document keep their
        // settings.
        if (lpexView != null) {

            if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINER.intValue()) {
                Os390editorsPlugin.getDefault().writeMsg(Level.FINER, "Os390SolutionsEditor#profileChange lpex command:" + command); //$NON-NLS-1$
            }
            lpexView.doCommand(command);

        }

        if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue()) {
            Os390editorsPlugin.getDefault().writeMsg(Level.FINE, "Os390SolutionsEditor#profileChange exiting."); //$NON-NLS-1$
        }
    }

    /**
    *
    * @see IEditorPart
    * @overrides LpexAbstractTextEditor#init(IEditorSite, IEditorInput)
    */
    public void init(IEditorSite site, IEditorInput input) throws PartInitException {

        if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue()) {
            Os390editorsPlugin.getDefault().writeMsg(Level.FINE, "Os390SolutionsEditor#init entered."); //$NON-NLS-1$
        }

        IFile file;
        IEditorInput existingInput = null;

        // See if we are already editing the file
        if (null != input.getAdapter(IFile.class)) {

            // An input that can supply an IFile is checked against files already open in other
            // editors.
            file = input.getAdapter(IFile.class);
            // Returns the input of an editor already editing this file, or null when the file is
            // not open elsewhere.
            existingInput = PBEditorManager.isFileBeingEdited(file);

            IPath newPath = file.getFullPath();
            // The existing editor's file replaces the local variable, so the paths compared below
            // are the new one and the one already open.
            if (existingInput instanceof IFileEditorInput) {
                IPath existingPath = ((IFileEditorInput) existingInput).getFile().getFullPath();
                file = ((IFileEditorInput) existingInput).getFile();

                // The same file open under a different path is refused. Matching paths fall
                // through and reuse the existing input.
                if (!newPath.equals(existingPath)) {
                    // A stored-procedure path selects a dedicated "already open as stored
                    // procedure" message.
                    boolean extension = existingPath.toString().endsWith(NavigatorResources.OpenPBFileAction_StoredProcedureExtension);
                    IWorkbenchPage page = site.getPage();
                    IEditorPart editor = page.findEditor(existingInput);
                    if (editor != null) {
                        // The editor already showing the file is brought to front before the
                        // exception aborts this one.
                        page.bringToTop(editor);
                    }
                    if (extension) {
                        // Removing the first segment drops the project name, so the message shows
                        // the path within the project.
                        newPath = newPath.removeFirstSegments(1);
                        throw new PartInitException(NLS.bind(NavigatorResources.OpenPBFileAction_FileAlreadyOpenAsSPMsg, new Object[] { newPath }));
                    } else {
                        existingPath = existingPath.removeFirstSegments(1);
                        newPath = newPath.removeFirstSegments(1);
                        // Both paths are shown without their project segment, for example
                        // "/P1/src/A.cbl" as "src/A.cbl".
                        throw new PartInitException(NLS.bind(Os390EditorsResources.OpenPBFileAction_FileAlreadyOpenMsg, new Object[] { existingPath, newPath }));
                    }
                }
            }
        }

        // ensure the set our input before doing anything
        if (existingInput != null) {
            // An editor for an identical path reuses the input object already in use, so both work
            // on the same input.
            super.init(site, existingInput);
        } else if (input instanceof IFileEditorInput) {
            file = ((IFileEditorInput) input).getFile();
            if (file != null) {
                // File inputs are rewrapped in Os390SolutionsFileEditorInput before the superclass
                // sees them.
                super.init(site, new Os390SolutionsFileEditorInput(file));
            } else {
                // A file input without a file is passed through unchanged.
                super.init(site, input);
            }
        } else {
            super.init(site, input);
        }
        // rest is handled in completeUpdateProfile()

        if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue()) {
            Os390editorsPlugin.getDefault().writeMsg(Level.FINE, "Os390SolutionsEditor#init exiting."); //$NON-NLS-1$
        }
    }

    /**
    * Called as the last step in the contruction of the Lpex
    * view. Sets the source encoding, text limit and number mode settings.
    * @param lpexView the LpexView that was just initialized.
    */
    protected void widgetContentsSet(LpexView lpexView) {
        if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue()) {
            Os390editorsPlugin.getDefault().writeMsg(Level.FINE, "Os390SolutionsEditor#widgetContentsSet entered."); //$NON-NLS-1$
        }
        // A null codepage selects the reset branch below; otherwise the encoding, CCSID, SO/SI and
        // bidi settings are applied.
        String sourceCp = getSourceCp();
        if (sourceCp != null) {
            LpexNls nls = lpexView.nls();

            Os390editorsPlugin.getDefault().writeMsg(Level.FINER, "Os390SolutionsEditor#widgetContentsSet - set sourceEncoding: " + sourceCp); //$NON-NLS-1$
            // A rejected encoding is only logged; the view keeps its previous encoding and setup
            // continues.
            boolean result = lpexView.doDefaultCommand("set sourceEncoding " + sourceCp); //$NON-NLS-1$
            if (!result) {
                Os390editorsPlugin.getDefault().writeMsg(Level.SEVERE, "Os390SolutionsEditor#widgetContentsSet - set sourceEncoding failed: " + sourceCp); //$NON-NLS-1$
            }
            // Columns are then measured in source bytes rather than characters, which matters for
            // multibyte encodings and record lengths.
            lpexView.doDefaultCommand("set useSourceColumns on"); //$NON-NLS-1$

            // Now enable maintainBidiMarks
            if (isBidiMarksAllowed()) {
                // Without this the parser drops bidi marks from the text.
                lpexView.doDefaultCommand("set parserProperty.maintainBidiMarks on"); // prevent bidi marks from getting stripped out
            }
            // Only the four codepage names in CcsidTable have a CCSID; for example "IBM-424" gives
            // "424" while "IBM-037" gives null and no CCSID is set.
            String sourceCcsid = CcsidTable.getsourceCcsid(sourceCp);
            if (sourceCcsid != null) {
                result = lpexView.doDefaultCommand("set sourceCcsid " + sourceCcsid);
                if (!result) {
                    Os390editorsPlugin.getDefault().writeMsg(Level.SEVERE, "Os390SolutionsEditor#widgetContentsSet - set sourceCcsid failed: " + sourceCcsid); //$NON-NLS-1$
                }
            }

            // Shift characters are configured only when the source encoding uses SO/SI for
            // double-byte text.
            if (nls.isSourceSosi()) {
                // The SO/SI characters are changed only if each encodes to exactly one byte in the
                // source encoding; otherwise LPEX keeps its own, but showSosi is still turned on.
                if (nls.sourceLength(cSO) == 1 && nls.sourceLength(cSI) == 1) {
                    lpexView.doDefaultCommand("set shiftOutCharacter " + sSO); // single-byte
                    lpexView.doDefaultCommand("set shiftInCharacter " + sSI); // single-byte
                }
                lpexView.doDefaultCommand("set showSosi on");
            }
        } else { // No CP Set needed, reset values
            // Covers every setting the codepage branch can change, so a view that previously had a
            // codepage keeps none of those settings.
            lpexView.doDefaultCommand("set sourceEncoding");
            lpexView.doDefaultCommand("set sourceCcsid");
            lpexView.doDefaultCommand("set shiftOutCharacter");
            lpexView.doDefaultCommand("set shiftInCharacter");
            lpexView.doDefaultCommand("set showSosi");
            lpexView.doDefaultCommand("set useSourceColumns");
            lpexView.doDefaultCommand("set parserProperty.maintainBidiMarks");
        }

        String textLimit;
        int lrecl;
        // For MVS data sets the save text limit follows the record length so that no line is saved
        // longer than a record.
        if (isEditorMvs()) {
            // Set text limit to LRECL (minus 4 for variable length data sets)
            lrecl = getZOSDataSet().getCharacteristics().getRecordLength();
            // Variable records include a 4-byte record descriptor word: LRECL 84 with format VB
            // gives a text limit of 80.
            if (isVariableLengthDataSet()) {
                lrecl -= 4; // subtract RDW (record descriptor word) size
            }
            // A new data set with LRECL 0, or a VB data set with LRECL 4 or less, falls back to
            // 80.
            if (lrecl <= 0) {
                lrecl = 80; // Starting LRECL for new dataset.
            }

            textLimit = Integer.toString(lrecl);

        } else {
            // Default text limit
            lrecl = lpexView.queryInt("current.save.textLimit"); //$NON-NLS-1$
            // For other files the current limit is read back and reapplied unchanged, and its
            // value is recorded for number mode.
            textLimit = Integer.toString(lrecl);
        }
        // Sets the limit LPEX applies to each line when the document is saved.
        lpexView.doDefaultCommand("set save.textLimit " + textLimit); //$NON-NLS-1$

        // Set mod level, record format and text limit in NumberModeSettings.
        fNumberModeSettings.setModLevel(getModLevel());
        // Number mode needs record format and length to know where sequence numbers sit: at the
        // start of variable records and at the end of fixed ones.
        fNumberModeSettings.setVariableLength(isVariableLengthDataSet());
        fNumberModeSettings.setLrecl(lrecl);

        // Check if the file is bad hex mode and display a message about file content/download restrictions
        if (!isBrowseMode() && hasBadHex()) {
            // A file with bad hex content opened for editing is switched to browse mode with an
            // explanation instead.
            Os390editorsPlugin.getDefault().writeMsg(Level.WARNING, "Os390SolutionsEditor#initializeLpexView() - file has BadHex. Open readonly."); //$NON-NLS-1$

            MessageDialog.openInformation(lpexView.frame(), NavigatorResources.PBResourceNavigator_editFileIsBadhexTitle, NavigatorResources.PBResourceNavigator_editFileIsBadhexMsg);

            // The lock is released before entering browse mode, so other users can edit the file.
            LockManager.INSTANCE.unlock(this, getFile());
            setBrowseMode(true);
        }

        // Clears the undo history so the setup commands above cannot be undone by the user.
        lpexView.doDefaultCommand("undo clear");
        if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue()) {
            Os390editorsPlugin.getDefault().writeMsg(Level.FINE, "Os390SolutionsEditor#widgetContentsSet exiting."); //$NON-NLS-1$
        }
    }

    /**
    * Adds a skeleton to the view. The skeleton is based on the file extension.
    * @return boolean True if successful insertion; otherwise false.
    */
    protected boolean addSkeleton(LpexView lpexView) {
        // Both keys are resolved through Rsrc; the file tag includes a leading and a trailing
        // delimiter, which the empty-name branch strips.
        final String TEMPLATE = Rsrc.nt("Skel.templateName");
        final String FILE_TAG = Rsrc.nt("Skel.fileTag");
        // Without an extension no template can be chosen, so nothing is inserted.
        String ext = getExtensionPart(lpexView);
        if (ext == null) {
            return false;
        }
        String filePart = getFilePart(lpexView).toUpperCase();
        int filePartLen = filePart.length();
        // Names longer than 30 characters are cut to their first 30.
        if (filePartLen > 30) {
            filePart = filePart.substring(0, 30);
            filePartLen = 30;
        }
        if (filePartLen == 0) {
            filePart = FILE_TAG.substring(1, FILE_TAG.length() - 1); // Dont include leading / trailing delimiter
        }
        // Underscores and spaces become hyphens: "my_prog 1" becomes "MY_PROG 1" after
        // upper-casing, then "MY-PROG-1".
        filePart = filePart.replace('_', '-');
        filePart = filePart.replace(' ', '-');
        try {
            // A template in the plug-in's state location overrides the one shipped in the bundle;
            // both are named template name plus "." plus extension.
            String fname = Os390editorsPlugin.getDefault().getStateLocation().append(TEMPLATE + '.' + ext).toString();
            Trace.log("addSkeleton", "Looking for template file " + fname); //$NON-NLS-1$ //$NON-NLS-2$
            java.io.File f = new java.io.File(fname);
            BufferedReader in;
            if (!f.exists()) {
                // The bundle root is used to build the URL of the shipped template when no
                // override exists.
                URL base = Os390editorsPlugin.getDefault().getBundle().getEntry("/"); //$NON-NLS-1$
                base = new URL(base, TEMPLATE + '.' + ext);
                Trace.log("addSkeleton", "Looking for template file " + base); //$NON-NLS-1$ //$NON-NLS-2$
                in = new BufferedReader(new InputStreamReader(base.openStream()));
            } else {
                in = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
            }
            // Each line of the template is inserted as one line of the document.
            String lineIn = in.readLine();
            while (lineIn != null) {
                if (filePartLen > 0) {
                    // Replace FILE_TAG with filePart
                    int tag = lineIn.indexOf(FILE_TAG);
                    // Only the first occurrence of the tag on each line is replaced with the file
                    // name.
                    if (tag >= 0) {
                        Trace.log("addSkeleton", "Replacing " + FILE_TAG + "with " + filePart);
                        StringBuffer lineBuf = new StringBuffer(lineIn);
                        lineBuf.replace(tag, tag + FILE_TAG.length(), filePart);
                        lineIn = lineBuf.toString();
                    }
                }

                // Each template line is inserted through the LPEX insert command.
                lpexView.doDefaultCommand("insert " + lineIn);
                lineIn = in.readLine();
            }
            in.close();
        } catch (MalformedURLException e) {
            Trace.err("addSkeleton", e.toString()); //$NON-NLS-1$
            return false;
        } catch (FileNotFoundException e) {
            // A missing template is normal. This catch precedes the IOException one because
            // FileNotFoundException is a subclass and would otherwise be handled as an error.
            Trace.log("addSkeleton", "Template file not found (this is not an error condition)."); //$NON-NLS-1$ //$NON-NLS-2$
            Trace.log("addSkeleton", e.toString()); //$NON-NLS-1$
            return false;
        } catch (IOException e) {
            Trace.err("addSkeleton", e.toString()); //$NON-NLS-1$
            return false;
        }
        // Returns to the top and deletes the first line, which the template lines were inserted
        // after.
        lpexView.jump(1, 1);
        lpexView.doDefaultCommand("delete");
        return true;
    }

    /**
    * @return boolean True if the editor object is a remote MVS data set.
    */
    public boolean isEditorMvs() {
        if (getFile() != null) {
            // Decided from the local file alone: true only when it is the local copy of a remote
            // MVS data set or member.
            return PBResourceUtils.isRemoteMVS(getFile());
        }
        return false;
    }

    /**
       * Checks the file's bad hex mode.
         * @return boolean
         */
    public boolean hasBadHex() {
        boolean badHex = false;
        // Only MVS members and sequential data sets carry a bad hex flag; other files always
        // return false.
        if (isEditorMvs()) {
            if (getZOSResource() instanceof ZOSDataSetMemberImpl) {
                badHex = (((ZOSDataSetMemberImpl) getZOSResource()).getFileCharacteristics()).hasBadHex();
            } else if (getZOSResource() instanceof ZOSSequentialDataSetImpl) {
                badHex = (((ZOSSequentialDataSetImpl) getZOSResource()).getFileCharacteristics()).hasBadHex();
            }
        }
        return badHex;
    }

    /**
    * @return boolean True if the MVS data set is not fixed block.
    */
    public boolean isVariableLengthDataSet() {
        if (isEditorMvs()) {
            // Any record format not starting with "F" counts as variable: "FB" is fixed, while
            // "VB" and "U" are both treated as variable.
            return !(getZOSDataSet().getCharacteristics().getRecordFormat().getName().startsWith("F")); //$NON-NLS-1$
        }

        return false;
    }

    /**
    * @return String the modlevel of the MVS file, "00" by default.
    */
    public String getModLevel() {
        // "00" is returned for non-MVS files and for MVS resources that are neither members nor
        // sequential data sets.
        String level = "00";
        if (isEditorMvs()) {
            if (getZOSResource() instanceof ZOSDataSetMemberImpl) {
                level = (((ZOSDataSetMemberImpl) getZOSResource()).getFileCharacteristics()).getModLevel();
            } else if (getZOSResource() instanceof ZOSSequentialDataSetImpl) {
                level = (((ZOSSequentialDataSetImpl) getZOSResource()).getFileCharacteristics()).getModLevel();
            }
        }

        return level;
    }

    /**
    * Get this editor's underlying codepage.
    * 
    * @returns String cp -  
    *               1.  If DBCS.USESOSI is "TRUE", the DBCS.SOSIENCODING property,
    *                   defaulting to "IBM-930".
    *               2.  For remote MVS files, the host codepage, unless the file is
    *                   transferred as binary.
    *               3.  Otherwise the encoding from the file properties.
    *               The result is mapped through the codepage validator.
    */

    public String getSourceCp() {
        if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue()) {
            Os390editorsPlugin.getDefault().writeMsg(Level.FINE, "Os390SolutionsEditor#getSourceCp entered."); //$NON-NLS-1$
        }

        // The codepage is chosen in order: an SO/SI override, then the host codepage for remote
        // MVS files, then the encoding in the file properties; the first non-null value wins.
        String cp = null;
        IFile file = getFile();

        if (file != null) {

            // The value may come from the file's own property or an override.
            String useSOSI = LocalResourcePropertyUtils.getPropertyOrOverride("DBCS.USESOSI", file); //$NON-NLS-1$
            // Only the exact upper-case string "TRUE" enables the SO/SI encoding.
            if (useSOSI != null && useSOSI.equals("TRUE")) { //$NON-NLS-1$
                String sosiEncoding = LocalResourcePropertyUtils.getPropertyOrOverride("DBCS.SOSIENCODING", file); //$NON-NLS-1$
                if (sosiEncoding == null) {
                    // Without an explicit SO/SI encoding the default "IBM-930" is used.
                    cp = "IBM-930";
                } else {
                    cp = sosiEncoding;
                }
            }

            // Step 1: for remote MVS files use the host codepage.
            if (cp == null && PBResourceUtils.isRemoteMVS(file)) {
                IProject project = file.getProject();
                // Remote files outside any project get no host codepage and fall through to the
                // property encoding.
                if (project != null) {
                    ZOSResourceImpl zRes = (ZOSResourceImpl) PBResourceUtils.getRemotePhysicalResource(file);
                    // If the physical resource cannot be found, the encoding saved in the file's
                    // properties is used unless the file was transferred in binary.
                    if (zRes == null) {
                        PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
                        if (!properties.getUsedBinaryTransfer()) {
                            cp = properties.getEncoding();
                        }
                    } else if (!zRes.getMvsResource().isBinary()) {
                        // With a found resource, its host codepage is used unless the resource is
                        // marked binary.
                        cp = zRes.getMvsResource().getHostCp();
                    }
                }
            }

            // Step 2: get the codepage set in the file properties.
            if (cp == null) {
                // Reached for local files and for binary remote files, which both take whatever
                // encoding is stored in the file properties.
                PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
                cp = properties.getEncoding();
            }

            // Validate the codepage and map it, if necessary
            if (cp != null) {
                // The validator maps codepage aliases to the name used by the editor. An unknown
                // codepage is logged, but the unmapped value is still returned.
                String mappedCp = CodepageValidator.getCodepage(cp);
                if (mappedCp == null) {
                    Os390editorsPlugin.getDefault().writeMsg(Level.SEVERE, "Os390SolutionsEditor#getSourceCp: invalid codepage: " + cp); //$NON-NLS-1$
                } else {
                    cp = mappedCp;
                    Os390editorsPlugin.getDefault().writeMsg(Level.FINER, "Os390SolutionsEditor#getSourceCp: Codepage mapped to: " + cp); //$NON-NLS-1$
                }
            }

        }
        if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue()) {
            Os390editorsPlugin.getDefault().writeMsg(Level.FINE, "Os390SolutionsEditor#getSourceCp returning:" + cp); //$NON-NLS-1$
        }
        return cp;
    }

    /**
    * @return String The file extension of the file being edited.
    */
    public String getExtensionPart(LpexView lpexView) {
        String ext = null;
        if (getFile() != null) {
            // The workspace helper decides what counts as the extension of the file.
            ext = fPBWorkspace.getExtension(getFile());
        }
        return ext;
    }

    /**
    * Returns the filename part of the filename.
    *
    * @return the file name part, or null if there is no file
    */
    protected String getFilePart(LpexView lpexView) {
        String f = null;
        if (getFile() != null) {
            // The workspace helper extracts the name part, which addSkeleton upper-cases for the
            // template.
            f = fPBWorkspace.getFileName(getFile());
        }
        return f;
    }

    /**
    * Save as is allowed unless the editor is in browse mode.
    */
    public boolean isSaveAsAllowed() {
        // Browse mode is recorded as a session property, so save as is refused whenever that
        // property is set on the file.
        return !isBrowseMode();
    }

    /**
     * Shared per-view setup run from updateProfile: browse mode, new commands and actions, parser
     * association, locking, language help, key bindings, sequence-number detection and, the first
     * time only, undo clear and the COBOL command script.
     */
    public void completeUpdateProfile(LpexView lpexView) {

        // Cached for selectionChanged, which sets a quick mark before jumping to an outline
        // element.
        fSetQuickMarkId = lpexView.actionId("setQuickMark"); //$NON-NLS-1$

        // set in browse mode if readonly option is set in the prompt dialog box
        setBrowseMode(isBrowseMode());

        // if we could not lock (or external lock) then set to browse mode only the first time
        if (fFirstUpdateProfile && isEditorInputReadOnly()) {
            // Only the first profile update applies a read-only input, so a browse state cleared
            // later through handleShown is not forced back on.
            setBrowseMode(true);
        }

        // Define new commands
        lpexView.defineCommand("insertSosi", new InsertSosiCommand()); //$NON-NLS-1$
        // The SO/SI insert and remove commands become available in this view.
        lpexView.defineCommand("removeSosi", new RemoveSosiCommand()); //$NON-NLS-1$

        // All number and unnumber names share instances bound to fNumberModeSettings, which
        // widgetContentsSet fills with mod level, record format and LRECL.
        NumberCommand numCmd = new NumberCommand(fNumberModeSettings, this);
        lpexView.defineCommand("number", numCmd); //$NON-NLS-1$
        lpexView.defineCommand("num", numCmd); //$NON-NLS-1$
        lpexView.defineCommand("NUMBER", numCmd); //$NON-NLS-1$
        lpexView.defineCommand("NUM", numCmd); //$NON-NLS-1$
        UnnumberCommand unnumCmd = new UnnumberCommand(fNumberModeSettings, this);
        lpexView.defineCommand("unnumber", unnumCmd); //$NON-NLS-1$
        lpexView.defineCommand("unnum", unnumCmd); //$NON-NLS-1$
        lpexView.defineCommand("UNNUMBER", unnumCmd); //$NON-NLS-1$
        lpexView.defineCommand("UNNUM", unnumCmd); //$NON-NLS-1$

        // The submit command is bound to the input resource at the time of this profile update,
        // and is rebuilt on each later update.
        SubmitCommand subCmd = new SubmitCommand(getInputResource(), this);
        lpexView.defineCommand("submit", subCmd); //$NON-NLS-1$
        lpexView.defineCommand("sub", subCmd); //$NON-NLS-1$
        lpexView.defineCommand("SUBMIT", subCmd); //$NON-NLS-1$
        lpexView.defineCommand("SUB", subCmd); //$NON-NLS-1$

        // Define the new keyboard action
        lpexView.defineAction("ispfTab", new IspfTabAction()); //$NON-NLS-1$
        // ISPF-style keyboard actions are defined here and bound to keys further down, unless the
        // user has a binding of their own.
        lpexView.defineAction("ispfShiftTab", new IspfShiftTabAction()); //$NON-NLS-1$
        lpexView.defineAction("ispfEnter", new IspfEnterAction()); //$NON-NLS-1$
        lpexView.defineAction("ispfNewLine", new IspfNewLineAction()); //$NON-NLS-1$
        lpexView.defineAction("endOfNonBlank", new EndOfNonBlankAction()); //$NON-NLS-1$

        // Get Command for LPEX Editor
        RemoteGetFileAction getAction = new RemoteGetFileAction(this);
        // The "get" action copies another file into the view.
        lpexView.defineAction("get", getAction); //$NON-NLS-1$

        // Set open in point help to display help documentation for the Z IDE commands
        fOldHelpCommand = lpexView.defineCommand("help", new LpexCommand() { //$NON-NLS-1$
                    // Replaces the LPEX help command. The previous command returned by
                    // defineCommand is kept in fOldHelpCommand as the fallback for topics this
                    // editor does not document.
                    public boolean doCommand(LpexView view, String parameters) {
                        return performHelpCommand(view, parameters);
                    }
                }

        );

        // Additional steps for creating a new file
        String ext = getExtensionPart(lpexView);
        // For a file with an extension, the parser associated with that extension in the profile
        // is selected explicitly.
        if (ext != null) {
            String parser = lpexView.query("current.updateProfile.parserAssociation." + ext); //$NON-NLS-1$
            if (parser != null) {
                lpexView.doCommand("set updateProfile.parser " + parser); //$NON-NLS-1$
            }
        }

        // Lock the editor input resource
        if (!isBrowseMode()) {
            // Edit mode requires a lock; if it fails, lockImpl switches the editor to browse mode.
            lock();
        }

        // Setup the LanguageSpecificHelp
        // Setting up the FileType - MVS/local
        String fileType;
        // Language-specific help distinguishes remote MVS files from all others, including HFS
        // files, which count as "local".
        if (PBResourceUtils.isRemoteMVS(getFile())) {
            fileType = "MVS"; //$NON-NLS-1$
        } else {
            fileType = "local"; //$NON-NLS-1$
        }
        _lshSupport = new LshSupport(lpexView, fileType);
        setLanguageHelp(_lshSupport);

        // Set the default for the end key
        UserKeyDefinitions keyDefs = new UserKeyDefinitions();
        // Reads the user's own key definitions, so the defaults below do not overwrite them.
        keyDefs.initialize(lpexView);

        if (!keyDefs.isUserKeyDefined("end")) {
            // By default the End key moves to the last non-blank character.
            lpexView.doDefaultCommand("set keyAction.end endOfNonBlank");
        }

        // The ISPF base profile gets ISPF tab and Enter behaviour.
        if (lpexView.query("baseProfile").compareTo("ispf") == 0) {

            // check if any user defined tabs exists in user's preferences, if there is, dont change the tabs stops.
            String tabsDefaultPrefs = lpexView.query("default.tabs");
            boolean tabsDefaultChanged = false;

            // if default tab stops are not changed from their install settings, then the tabstops is not changed from it's
            // default value.
            if (!tabsDefaultPrefs.equalsIgnoreCase("install")) {
                // A user setting other than "install" for default tabs is reapplied, so
                // user-chosen tab stops are kept.
                tabsDefaultChanged = true;
                lpexView.doDefaultCommand("set tabs default");
            }

            // if the tabstop was not changed by prefs (from default, then set tab stops to 1
            if (!tabsDefaultChanged) {
                // With install defaults the tab stops are set to 1.
                lpexView.doDefaultCommand("set tabs 1");
            }

            // Defining ISPF key actions
            if (!keyDefs.isUserKeyDefined("tab.t")) {
                // Each key is bound only when the user has not defined it; the same check repeats
                // for every key below.
                lpexView.doDefaultCommand("set keyAction.tab.t ispfTab");
            }
            if (!keyDefs.isUserKeyDefined("tab.p")) {
                lpexView.doDefaultCommand("set keyAction.tab.p ispfTab");
            }
            if (!keyDefs.isUserKeyDefined("s-tab.t")) {
                lpexView.doDefaultCommand("set keyAction.s-tab.t ispfShiftTab");
            }
            if (!keyDefs.isUserKeyDefined("s-tab.p")) {
                lpexView.doDefaultCommand("set keyAction.s-tab.p ispfShiftTab");
            }
            if (!keyDefs.isUserKeyDefined("c-tab.t")) {
                lpexView.doDefaultCommand("set keyAction.c-tab.t insertToTab");
            }
            if (!keyDefs.isUserKeyDefined("c-tab.p")) {
                lpexView.doDefaultCommand("set keyAction.c-tab.p home");
            }
            if (!keyDefs.isUserKeyDefined("enter.t")) {
                lpexView.doDefaultCommand("set keyAction.enter.t ispfEnter");
            }
            if (!keyDefs.isUserKeyDefined("enter.p")) {
                lpexView.doDefaultCommand("set keyAction.enter.p ispfEnter");
            }
            if (!keyDefs.isUserKeyDefined("s-enter.t")) {
                lpexView.doDefaultCommand("set keyAction.s-enter.t ispfNewLine");
            }
            if (!keyDefs.isUserKeyDefined("s-enter.p")) {
                lpexView.doDefaultCommand("set keyAction.s-enter.p ispfNewLine");
            }
            if (!keyDefs.isUserKeyDefined("c-enter.t")) {
                lpexView.doDefaultCommand("set keyAction.c-enter.t splitAndShift");
            }
        }

        // Sequence-number detection runs only when the preference is enabled.
        boolean detectSeqnums = store.getBoolean("com.ibm.ftt.ui.os390editors.SeqNumEnabled");
        if (detectSeqnums) {
            int seqnumType = seqnumsPresent(lpexView);

            if (seqnumType == 1) {
                // The number mode is switched on and the view reparsed, so the parser sees the
                // numbered layout.
                lpexView.doCommand("number std");
                lpexView.doCommand("parse");
            } else if (seqnumType == 2) {
                lpexView.doCommand("number cob");
                lpexView.doCommand("parse");
            }
        }

        // The one-time steps run on the first profile update only; the flag is cleared at once so
        // later updates skip them.
        if (fFirstUpdateProfile) {
            fFirstUpdateProfile = false;
            // Clears the undo history of the initial setup.
            lpexView.doDefaultCommand("undo clear");

            // Read the file to find the list of commands to be executed for COBOL files.
            URL url = Os390editorsPlugin.getDefault().getBundle().getEntry("/"); //$NON-NLS-1$
            // The script applies only to COBOL, so the input's language is needed.
            ILanguageManager manager = LanguageManagerFactory.getSingleton();
            ILanguage source = manager.getLanguage(getInputResource());

            try {
                // The bundle root URL is resolved to a local URL so that the script can be read as
                // a file path.
                url = FileLocator.resolve(url);
                String path = url.getPath();
                java.io.File scriptFile = new java.io.File(path + "/commands.script"); //$NON-NLS-1$
                String language = ""; //$NON-NLS-1$
                if (source != null) {
                    language = source.getName();
                } else {
                    Os390editorsPlugin.getDefault().writeMsg(Level.SEVERE,
                            "*** com.ibm.ftt.ui.os390editors.Os390SolutionsEditor#completeUpdateProfile(): source language is NULL"); //$NON-NLS-1$
                }

                // Every line of commands.script is run as an LPEX command, but only for COBOL
                // inputs and only when the script exists.
                if (scriptFile.exists() && language.equalsIgnoreCase("COBOL")) //$NON-NLS-1$
                {
                    BufferedReader reader = new BufferedReader(new FileReader(scriptFile));
                    String line = reader.readLine();
                    while (line != null) {
                        lpexView.doCommand(line);
                        line = reader.readLine();
                    }
                    reader.close();
                } else {
                    Os390editorsPlugin.getDefault().writeMsg(Level.FINEST,
                            "*** com.ibm.ftt.ui.os390editors.Os390SolutionsEditor#completeUpdateProfile(): commands.script not found or the file is not a COBOL file"); //$NON-NLS-1$
                }
            } catch (java.io.IOException e) {
                // A read failure is logged; the editor remains usable without the script's
                // commands.
                Os390editorsPlugin.getDefault().writeMsg(Level.SEVERE,
                        "*** com.ibm.ftt.ui.os390editors.Os390SolutionsEditor#completeUpdateProfile(): IOException trying to read the commands file", e); //$NON-NLS-1$
            }
        }
    }

    /**
    * @return true is browse mode is requested.
    */
    boolean isBrowseMode() {

        // Without a file there is no session property, so the editor is never in browse mode.
        if (getFile() == null) {
            return false;
        }
        // Browse mode is the mere presence of the session property; its value is not checked.
        if (PBResourceUtils.getSessionProperty(getFile(), "com.ibm.ftt.ui.os390editors.BrowseRequest") != null) {
            return true;
        }

        return false;
    }

    /**
    * Sets the editor in browse mode.
    *
    * @param on The editor is put into browse mode.
    */
    void setBrowseMode(boolean on) {

        // All views of the document are collected first, so every split view is switched together.
        LpexView[] views = getLpexView().getLpexViews();

        // Without a file neither the session property nor the views are changed.
        if (getFile() == null) {
            return;
        }
        if (on) {
            // fReadonly records the last applied state; handleShown compares it with the view's
            // read-only flag.
            fReadonly = true;
            // The session property lives on the IFile, so isBrowseMode and isSaveAsAllowed see it
            // until it is cleared here or in dispose.
            PBResourceUtils.setSessionProperty(getFile(), "com.ibm.ftt.ui.os390editors.BrowseRequest", "ON"); // store in session property

            for (int i = 0; i < views.length; i++) {
                views[i].doDefaultCommand("set readonly on");
            }
        } else {
            fReadonly = false;
            // Setting null removes the property, which ends browse mode for isBrowseMode.
            PBResourceUtils.setSessionProperty(getFile(), "com.ibm.ftt.ui.os390editors.BrowseRequest", null); // store in session property

            for (int i = 0; i < views.length; i++) {
                views[i].doDefaultCommand("set readonly off");
            }
        }

    }

    /**
    * Perform the help command
    */

    private boolean performHelpCommand(LpexView lpexView, String parameters) {
        String helpPage = getZLpexCommandsHelpPage(parameters);
        if (helpPage != null) {
            // The page is opened from the documentation plug-in in the workbench help system.
            String helpPanel = "/com.ibm.etools.zide.cmn.doc/" + helpPage; //$NON-NLS-1$
            PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(helpPanel);
        } else {
            // Unknown topics go to the previous help command if there was one, otherwise to LPEX's
            // default help.
            if (fOldHelpCommand != null) {
                return fOldHelpCommand.doCommand(lpexView, parameters);
            } else {
                lpexView.doDefaultCommand("help " + parameters);
            }
        }
        // Returns true after opening a page; only the fallback command's result is passed through.
        return true;
    }

    /**
    * Returns the help page for a Lpex command.
    */
    protected String getZLpexCommandsHelpPage(String parameters) {
        // Names are compared ignoring case, and short and long forms share a page: "SUB" and
        // "submit" both give the same topic.
        if (parameters.equalsIgnoreCase("submit")) {
            return "topics/rzdcmn101.html";
        } else if (parameters.equalsIgnoreCase("sub")) {
            return "topics/rzdcmn101.html";
        } else if (parameters.equalsIgnoreCase("number")) {
            return "topics/rzdcmn102.html";
        } else if (parameters.equalsIgnoreCase("num")) {
            return "topics/rzdcmn102.html";
        } else if (parameters.equalsIgnoreCase("nonumber")) {
            return "topics/rzdcmn103.html";
        } else if (parameters.equalsIgnoreCase("unnumber")) {
            return "topics/rzdcmn104.html";
        } else if (parameters.equalsIgnoreCase("unnum")) {
            return "topics/rzdcmn104.html";
        }
        // null means the topic is not one of these commands and the LPEX help should handle it.
        return null;
    }

    /**
    * Syncs the browse mode and lock with the readonly state of the shown view.
    */
    protected void handleShown(LpexView view) {
        // The view's read-only flag is compared with the last state this editor applied.
        boolean readonly = view.queryOn("readonly"); //$NON-NLS-1$
        if (readonly != fReadonly) {
            if (readonly) {
                // A view that became read-only gives up the lock before entering browse mode, so
                // others can edit.
                unlock();
                setBrowseMode(true);
            } else if (lock()) {
                setBrowseMode(false);
            }
        }
        // The outline is refreshed every time a view is shown, whether or not the mode changed.
        if (outlinePage != null) {
            outlinePage.refresh();
        }
    }

    /**
    * Lock this editor's input resource.
    * @return true if locked
    */
    protected boolean lock() {

        // A one-element array lets the anonymous operation hand its result back to this method.
        final boolean retVal[] = new boolean[1];

        ExceptionHandlingOperation op = new ExceptionHandlingOperation() {

            @Override
            public void doRun(IProgressMonitor monitor) throws Throwable {
                retVal[0] = lockImpl();
            }
        };

        try {
            // Any InvocationTargetException or interruption from running the operation counts as a
            // failed lock.
            op.run(null);
        } catch (InvocationTargetException e) {
            retVal[0] = false;
            Os390editorsPlugin.getDefault().writeMsg(Level.SEVERE, "*** com.ibm.ftt.ui.os390editors.Os390SolutionsEditor#lock(): failed to acquire lock", e); //$NON-NLS-1$
        } catch (InterruptedException e) {
            retVal[0] = false;
            Os390editorsPlugin.getDefault().writeMsg(Level.SEVERE, "*** com.ibm.ftt.ui.os390editors.Os390SolutionsEditor#lock(): lock acquisition interrupted", e); //$NON-NLS-1$
        }

        return retVal[0];

    }

    /**
    * Lock this editor's input resource.
    * @return whether the lock was succesful
    */
    private boolean lockImpl() {
        // A missing file counts as success, so editors without an IFile never drop into browse
        // mode here.
        boolean success = true;
        if (getFile() != null) {
            Os390editorsPlugin.getDefault().writeMsg(Level.FINER, "Os390SolutionsEditor#initializeLpexView() - need to lock the file"); //$NON-NLS-1$
            try {
                int rc = LockManager.INSTANCE.lock(this, getFile());
                // Codes 1 and 2 both count as holding the lock; any other code leaves the editor
                // in browse mode with a message.
                success = (rc == 1) || (rc == 2);
                if (!success) {
                    setBrowseMode(true);
                    Os390editorsPlugin.getDefault().writeMsg(Level.SEVERE, "Os390SolutionsEditor#initializeLpexView() - failed to acquire lock"); //$NON-NLS-1$
                    MessageDialog.openInformation(getActiveLpexView().frame(), NavigatorResources.PBResourceNavigator_editFileIsLockedTitle, NavigatorResources.PBResourceNavigator_fileLockError);
                }
            } catch (LockException e) {
                // A lock exception also forces browse mode; the shared handler reports it, and an
                // error dialog appears only if that handler fails.
                setBrowseMode(true);
                success = false;
                try {
                    OperationFailedExceptionHandler.getInstance().run(LockExceptionHandlerOperationType.getInstance(), e);
                } catch (OperationFailedException e1) {
                    IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.os390editors", 1, e.getMessage(), e); //$NON-NLS-1$
                    ErrorDialog.openError(getActiveLpexView().frame(), NavigatorResources.PBResourceNavigator_editFileIsLockedTitle, NavigatorResources.PBResourceNavigator_editSessionInReadOnlyMode, status);
                }
            }
        }

        return success;
    }

    /**
    * Unlocks this editor's input resource.
    *
    */
    protected void unlock() {
        if (getFile() != null) {
            // The unlock result is only logged; callers proceed regardless.
            int success = LockManager.INSTANCE.unlock(this, getFile());
            Os390editorsPlugin.getDefault().writeMsg(Level.FINEST, "Os390SolutionsEditor#unlock() success:" + success); //$NON-NLS-1$
        }
    }

    /**
    * Get whether the resource is online or not (mainframe file)
    * @param resource The resource, typically an IFile.
    * @return true if the resource is online.
    */
    public boolean isOnline(IResource resource) {
        boolean retVal = false;
        // A null resource is never online.
        if (resource == null) {
            return retVal;
        }
        // Local workspace resources never count as online.
        if (PBResourceUtils.isLocal(resource)) {
            retVal = false; // we are not working with a mainframe resource
        } else {
            // check if host is connected
            IPhysicalFile pRes = (IPhysicalFile) PBResourceUtils.getRemotePhysicalResource(getFile());

            // A remote resource is online when the system it belongs to is connected; if it cannot
            // be resolved the result stays false.
            if (pRes != null) {
                IOSImage system = PBResourceUtils.findSystem(pRes);
                retVal = PBResourceUtils.isConnected(system);
            }
        }

        return retVal;
    }

    // Return the file type and project type of the file path

    public int[] type(IPath path) {
        // Returns {fileType, projectType}; both stay -1 unless a branch below sets them.
        int fileType = -1;
        int projectType = -1;
        int types[] = new int[2];
        // An empty path gives {-1, -1}.
        if (path.segmentCount() <= 0) {

            types[0] = -1;
            types[1] = -1;
            return types;
        }

        String projectName = path.segment(0);
        Object[] projects = LogicalProjectRegistry.projectRegistryInstance.getProjectNamesInUse();
        int i = 0;
        // Linear search over the registered names; when no name matches, i ends equal to
        // projects.length.
        for (i = 0; i < projects.length; i++) {
            String project = (String) projects[i];
            if (project.equals(projectName)) {
                break;
            }
        }

        // Names found before the last three registry slots are classified by project class. A z/OS
        // project gives {2, 0} for a 3-segment path and {1, 0} otherwise.
        if (i < projects.length - 3) {
            Object project = LogicalProjectRegistry.projectRegistryInstance.find(projectName);
            if (project instanceof LZOSProject) {
                // zos
                projectType = 0;

                int count = path.segmentCount();
                if (count == 3) {
                    fileType = 2;
                } else {
                    fileType = 1;
                }
            } else if (project instanceof LHFSProject) {
                // hfs
                projectType = 1;
                fileType = 1;
            } else if (project instanceof LProject) {
                // local
                projectType = 2;
                fileType = 1;
            }
        }

        // An unregistered project is treated as z/OS: "/Z/x" gives {2, 0} and "/Z/x/y" gives {1,
        // 0}.
        if (i >= projects.length) {
            projectType = 0;
            int count = path.segmentCount();
            if (count == 2) {
                fileType = 2;

            } else {
                fileType = 1;
            }
        } else if (i == projects.length - 3) {
            // With names [A,B,C,D,E], "/C/x/y/z/w" (five segments) gives {1, 0}, any other depth
            // under C gives {0, 0}, and "/D/..." gives {2, 1}.
            projectType = 0;
            int count = path.segmentCount();
            if (count == 5) {
                fileType = 1;
            } else {
                fileType = 0;
            }
        } else if (i == projects.length - 2) {
            projectType = 1;
            fileType = 2;
        }
        // A project found in the last registry slot matches no branch and returns {-1, -1}.
        types[0] = fileType;
        types[1] = projectType;
        return types;
    }

    /**
     * Same as its parent, except this sets in a Source functionality.  This is invoked from setInput as well as setViewerInput.
     * 
     * @param input
     *            the new editor input (must not be
     * <code>null</code>)
     * @exception CoreException
     *                if the input can not be accepted
     * 
     * Override Lpex
     */
    protected void doSetInput(IEditorInput editorInput) throws CoreException {

        // An existing Os390 configuration is given the new input instead of being replaced; any
        // other configuration is swapped for a new one.
        SourceViewerConfiguration configuration = getSourceViewerConfiguration();
        if (configuration instanceof Os390SourceViewerConfiguration) {
            ((Os390SourceViewerConfiguration) configuration).setInput(editorInput);
        } else {
            setSourceViewerConfiguration(new Os390SourceViewerConfiguration(this, editorInput));
        }

        Vector contributors = getEditorContributors();
        // Contributors see the new input both before and after the superclass loads it.
        for (int i = 0; i < contributors.size(); i++) {
            ((Ios390SolutionsEditorContributor) contributors.elementAt(i)).doPreSetInput(editorInput);
        }

        super.doSetInput(editorInput);

        for (int i = 0; i < contributors.size(); i++) {
            ((Ios390SolutionsEditorContributor) contributors.elementAt(i)).doPostSetInput(editorInput);
        }

    }

    /**
     * Creates the widgets, first offering to restore an autosave backup, then registers the editor
     * for autosave and runs the contributors.
     */
    public void createPartControl(Composite parent) {

        // The backup check runs before the widgets exist, so restored text is already in the
        // document when the view is built.
        boolean flagAsDirty = checkForAutosaveBackup(parent.getShell());

        super.createPartControl(parent);

        // The dirty flag can only be set after the superclass has created the view.
        if (flagAsDirty) {
            // flag the document as dirty
            LpexView view = getActiveLpexView();
            if (view != null) {
                view.doCommand("set dirty on");
            }
        }

        // Add this editor to the autosave controller
        boolean autosave = store.getBoolean("com.ibm.ftt.ui.os390editors.pref_autosave");
        // Only editors opened while the autosave preference is on are tracked; changing the
        // preference later does not add open editors.
        if (autosave) {
            AutosaveController.getInstance().addEditor(this);
        }

        Vector contributors = getEditorContributors();
        for (int i = 0; i < contributors.size(); i++) {
            ((Ios390SolutionsEditorContributor) contributors.elementAt(i)).createPartControl(parent);
        }
    }

    /**
     * if a backup file exists in the workspace for this editor then prompt
     * the user if they want to update the content of the editor from the backup file
     * 
     * @param the parent shell
     * @return true if the editor is flaged as dirty
     */
    private boolean checkForAutosaveBackup(Shell shell) {

        // Only FileEditorInput inputs are checked; any other input skips recovery and returns
        // false.
        AutosaveController controller = AutosaveController.getInstance();

        IEditorInput editorInput = getEditorInput();
        if (editorInput instanceof FileEditorInput) {

            IFile file = ((FileEditorInput) editorInput).getFile();

            java.io.File backup = controller.getBackupFile(file);
            // Nothing is asked when no backup file exists.
            if (backup.exists()) {

                // update the prompt msg with the date/time of the local backup file
                String msg = NLS.bind(Os390EditorsResources.MSG_AUTOSAVE_EXISTS, new SimpleDateFormat().format(new Date(backup.lastModified())));
                try {
                    // Yes restores the backup into the document; no deletes it so the same prompt
                    // does not come back.
                    if (MessageDialog.openQuestion(shell, Os390EditorsResources.AUTOSAVE_LABEL, msg)) {

                        // check if the remote was updated since the backup file was created
                        if (controller.isAutosaveStale(file)) {
                            // warn that the backup conflicts with the current file content
                            msg = Os390EditorsResources.MSG_AUTOSAVE_CONFLICT + "\n\n" + Os390EditorsResources.MSG_AUTOSAVE_CONFLICT_DETAIL;
                            // A backup older than the remote content is only warned about; the
                            // restore still proceeds.
                            MessageDialog.openWarning(shell, Os390EditorsResources.AUTOSAVE_LABEL, msg);
                        }

                        // The backup file could be any length, so read it in chunks.
                        StringBuffer contents = new StringBuffer((int) backup.length());
                        // Backups are read as UTF-8.
                        InputStreamReader in = new InputStreamReader(new BufferedInputStream(new FileInputStream(backup)), "UTF-8");
                        // Reads 1000 characters at a time until read returns -1, so a backup of
                        // any size is read in full.
                        char[] input = new char[1000];
                        int count = in.read(input);
                        while (count != -1) {
                            contents.append(input, 0, count);
                            count = in.read(input); // read the next batch
                        }
                        in.close();
                        // The whole document is replaced with the backup text.
                        getDocumentProvider().getDocument(getEditorInput()).set(contents.toString());

                        // true makes createPartControl mark the view dirty, so the restored text
                        // must be saved explicitly.
                        return true;

                    } else {
                        // delete the backup file so subsequent edits will not encounter the same conflict
                        controller.deleteBackup(file);
                    }
                } catch (Exception e) {
                    // if we couldnt load the autosave backup
                    // then just don't
                    Os390editorsPlugin.getDefault().writeMsg(Level.FINEST, "Os390SolutionsEditor:  Error updating editor from autosave backup", e);
                }
            }
        }

        return false;
    }

    /**
     * Loads every "editorContributor" extension once per editor and keeps them in registry order;
     * all contributor loops in this class call them in that order.
     */
    private Vector getEditorContributors() {
        if (editorContributors == null) {
            IExtensionRegistry registry = Platform.getExtensionRegistry();
            IExtensionPoint ep = registry.getExtensionPoint("com.ibm.ftt.ui.os390editors", "editorContributor"); //$NON-NLS-1$
            IExtension[] extensions = ep.getExtensions();
            editorContributors = new Vector();
            for (int i = 0; i < extensions.length; i++) {
                IExtension extension = extensions[i];
                IConfigurationElement[] configElements = extension.getConfigurationElements();
                for (int j = 0; j < configElements.length; j++) {
                    IConfigurationElement element = configElements[j];
                    if (element.getName().equalsIgnoreCase("editorContributor")) //$NON-NLS-1$
                    {
                        try {
                            // A contributor that cannot be created is printed and left out, and
                            // the others still load.
                            Object editorContributor = element.createExecutableExtension("class"); //$NON-NLS-1$
                            if (editorContributor != null) {
                                editorContributors.add(editorContributor);
                            }
                        } catch (CoreException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }
        return editorContributors;
    }

    /**
     * Scans the "debugMenuContributor" extensions only while no contributor is cached; a cached
     * one is returned for any language.
     */
    private Ios390SolutionsEditorDebugMenuContributor getDebugMenuContributor(String language) {
        if (debugMenuContributor == null) {
            IExtensionRegistry registry = Platform.getExtensionRegistry();
            IExtensionPoint ep = registry.getExtensionPoint("com.ibm.ftt.ui.os390editors", "debugMenuContributor"); //$NON-NLS-1$
            IExtension[] extensions = ep.getExtensions();
            for (int i = 0; i < extensions.length; i++) {
                IExtension extension = extensions[i];
                IConfigurationElement[] configElements = extension.getConfigurationElements();
                for (int j = 0; j < configElements.length; j++) {
                    IConfigurationElement element = configElements[j];
                    if (element.getName().equalsIgnoreCase("debugMenuContributor")) //$NON-NLS-1$
                    {
                        try {
                            // Each element is instantiated before its language attribute is
                            // compared.
                            Object debugContributor = element.createExecutableExtension("class"); //$NON-NLS-1$
                            String contributorLanguage = element.getAttribute("language"); //$NON-NLS-1$
                            // The language must match exactly, including case.
                            if (contributorLanguage != null && contributorLanguage.equals(language)) {
                                debugMenuContributor = (Ios390SolutionsEditorDebugMenuContributor) debugContributor;
                                return debugMenuContributor;
                            }

                        } catch (CoreException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }
        // null when nothing matched, in which case the next call scans the registry again.
        return debugMenuContributor;
    }

    /**
     * The first contributor that returns a page wins; the LPEX superclass is asked only when none
     * does.
     */
    public IPreferencePage createViewPreferencePage(LpexView lpexView, int nodeType) {
        IPreferencePage page = null;

        // Call the editor contributors first to see if there is
        // a proper preference page.
        Vector contributors = getEditorContributors();
        for (int i = 0; page == null && i < contributors.size(); i++) {
            page = ((Ios390SolutionsEditorContributor) contributors.elementAt(i)).createViewPreferencePage(lpexView, nodeType);
        }
        if (page != null) {
            return page;
        }

        // if we didn't find anything then
        // call createViewPreferencePage on the superclass
        return super.createViewPreferencePage(lpexView, nodeType);
    }

    /**
     * Every contributor may add preference nodes.
     */
    public void createViewPreferenceNodes(LpexSourceViewer lpexSourceViewer) {
        Vector contributors = getEditorContributors();
        for (int i = 0; i < contributors.size(); i++) {
            ((Ios390SolutionsEditorContributor) contributors.elementAt(i)).createViewPreferenceNodes(lpexSourceViewer);
        }
    }

    /*
     * ISystemTextEditor Methods	
     */

    /**
     * Goto a line
     * 
     * @param line
     */
    public void gotoLine(int line) {
        LpexView lpexView = getActiveLpexView();
        if (lpexView != null) {
            // Locates the line and emphasises it, then places the cursor at column 1.
            lpexView.doCommand("locate emphasis line " + line); //$NON-NLS-1$
            lpexView.doCommand("set position 1"); //$NON-NLS-1$
            // The emphasis length of 100 characters covers the whole line for typical record
            // lengths.
            lpexView.doCommand("set emphasisLength 100");
            // The located line is centred in the window.
            lpexView.triggerAction(lpexView.actionId("scrollCenter")); //$NON-NLS-1$
        }
    }

    /**
     * Refresh
     */
    public void refresh() {
        IDocumentProvider documentProvider = getDocumentProvider();
        LpexView lpexView = getActiveLpexView();
        // Reparses the view and copies its text into the document, so the document matches what
        // LPEX shows.
        lpexView.doCommand("parse"); //$NON-NLS-1$
        documentProvider.getDocument(getEditorInput()).set(lpexView.text());
        // The change history is then reset so the refresh itself does not count as an edit.
        lpexView.doCommand("undo resetChanges"); //$NON-NLS-1$
        lpexView.doCommand("screenShow"); //$NON-NLS-1$
    }

    /**
     * Select and reveal text.
     * 
     * @param charStart
     * @param charEnd
     */

    public void selectText(int charStart, int charEnd) {
        LpexView lpexView = getActiveLpexView();
        // Calls with charStart 0 or less, or with charEnd not past charStart, are ignored. (10,
        // 25) emphasises 15 characters from position 10.
        if (lpexView != null && charStart > 0 && charEnd > charStart) {
            lpexView.doCommand("set displayPosition " + charStart); //$NON-NLS-1$
            lpexView.doCommand("set emphasisLength " + (charEnd - charStart)); //$NON-NLS-1$
            lpexView.doDefaultCommand("screenShow"); //$NON-NLS-1$
        }
    }

    /**
     * Set read only mode
     */

    public void setReadOnly(boolean readOnly) {
        LpexView lpexView = getActiveLpexView();
        if (lpexView != null) {
            // Only the active view changes; fReadonly and the browse session property stay as they
            // are until handleShown runs.
            lpexView.doCommand("set readonly " + (readOnly ? "on" : "off")); //$NON-NLS-1$
        }
    }

    /**
     * Update the dirty state indicator for the editor (asterisk on editor title bar)
     */
    public void updateDirtyIndicator() {
        // syncExec lets callers on other threads update the title, and blocks them until the UI
        // thread has fired the event.
        Display.getDefault().syncExec(new Runnable() {
            public void run() {
                firePropertyChange(IEditorPart.PROP_DIRTY);
            }
        });
    }

    /**
     * Returns true if the file's bidi setting allows adding bidi marks to the 
     * file when running within the editor.
     */
    public boolean isBidiMarksAllowed() {
        boolean allowed = false;
        IFile file = getFile();

        // A missing file never allows bidi marks.
        if (file == null) {
            return false;
        }
        PBSystemIFileProperties properties = new PBSystemIFileProperties(file);

        // A remote MVS file needs a language for its extension and a bidi processor for that
        // language before its bidi property is checked.
        if (PBResourceUtils.isRemoteMVS(file)) {
            String language = LanguageManagerFactory.getSingleton().getExtensionLanguage(file);
            if (language == null) {
                return false;
            }
            IBidiProcessor bidiProcessor = BidiProcessorManager.getInstance().getBidiProcessor(language);
            if (bidiProcessor == null) {
                return false;
            }
            allowed = properties.isBidi();
        } else { // non MVS files
            // Other files follow their BIDI logical property.
            allowed = properties.getBIDILogical();
        }

        return allowed;
    }

    /**
     * Use custom Os390DocumentProvider instead of the default Lpex document provider.
     * Falls back to the default provider if it cannot be created.
     */
    @Override
    protected void setDocumentProvider(IEditorInput input) {
        try {
            // The custom provider is tried first; only an UnsupportedEditorInputException falls
            // back to the LPEX default.
            Os390DocumentProvider os390DocumentProvider = new Os390DocumentProvider(this);
            setDocumentProvider(os390DocumentProvider);
        } catch (UnsupportedEditorInputException e) {
            Os390editorsPlugin.getDefault().writeMsg(Level.FINE, "Could not create Os390DocumentProvider; using default provider.");
            super.setDocumentProvider(input); // call if we cannot use Os390DocumentProvider
        }
    }

    /**
     * Table to correlate the codepage to the ccsid.
     */
    protected static class CcsidTable {
        /**
         * Filled on first use and shared by every editor instance.
         */
        private static Hashtable<String, String> fCcsidTable = null;

        /**
         * Return the table that maps codepages to ccsid's.
         */
        private static Hashtable<String, String> getTable() {
            if (fCcsidTable == null) {
                fCcsidTable = new Hashtable<String, String>();
                // Both spellings of each codepage map to the same CCSID, so "Cp420" and "IBM-420"
                // both give "420".
                fCcsidTable.put("Cp420", "420"); //$NON-NLS-1$ //$NON-NLS-2$
                fCcsidTable.put("IBM-420", "420"); //$NON-NLS-1$ //$NON-NLS-2$
                fCcsidTable.put("Cp424", "424"); //$NON-NLS-1$ //$NON-NLS-2$
                fCcsidTable.put("IBM-424", "424"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            return fCcsidTable;
        }

        /**
         * Get the ccsid corresponding to a CP.
         */
        public static String getsourceCcsid(String sourceCp) {
            // Returns null for any codepage not in the table, and widgetContentsSet then sets no
            // CCSID.
            return getTable().get(sourceCp);
        }
    }

    /**
     * Get the underlying text editor
     */
    public ISystemTextEditor getSystemTextEditor() {
        // The editor itself serves as the ISystemTextEditor.
        return this;
    }

    /**
     * Set the editor input
     */
    public void setEditorInput(IEditorInput input) {
        // Delegates to setInput, which runs doSetInput and so reaches the contributors' pre- and
        // post-input hooks.
        setInput(input);
    }
    
    /**
     * Downloads the remote content of the given file's data set or member
     * into its local copy.
     * 
     * @param- The IFile to be synchronized.
     * @return- returns a boolean true if a successful synch was achived
     */

    private boolean synchronizeTempWithRemote(IFile file, IProgressMonitor monitor) {
        IFile synchronizedFile = null;
        PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
        ISubSystem ss = null;
        // The subsystem id stored with the local copy identifies the remote system.
        String subsystemId = properties.getRemoteFileSubSystem();
        if (subsystemId != null) {
            ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
            ss = registry.getSubSystem(subsystemId);
        }

        if (ss != null) {
            // The host alias name is used as the system name in the z/OS resource identifier.
            String systemName = ss.getHost().getAliasName();
            String dsName = properties.getFullPath();

            String memberName = null;
            // A name such as "A.B.C(MEM)" splits into data set "A.B.C" and member "MEM"; the last
            // character is dropped as the closing parenthesis.
            int pos = dsName.indexOf('(');
            if (pos >= 0) {
                // have a member name
                memberName = dsName.substring(pos + 1, dsName.length() - 1);
                dsName = dsName.substring(0, pos);
            }

            final ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
            identifier.setSystem(systemName);
            identifier.setDataSetName(dsName);
            identifier.setMemberName(memberName);

            final ZOSPhysicalResourceFinder finder = ZOSPhysicalResourceFinder.eINSTANCE;
            // The finder resolves the identifier to the physical data set or member on that
            // system.
            IPhysicalResource zosResource = finder.findPhysicalResource(identifier);

            if (zosResource instanceof ZOSResource) {
                MVSResource rsc = ((ZOSResourceImpl) zosResource).getMvsResource();
                if (rsc != null) {
                    // The MVS resource is stored in the file's properties before its own
                    // properties are refreshed.
                    properties.setMVSResource(rsc);
                    try {
                        rsc.setResourceProperties(true, monitor);

                        // Fetching the file downloads the remote content into the local copy; a
                        // non-null file counts as a successful synchronisation.
                        synchronizedFile = rsc.getFile(monitor, zosResource);
                    } catch (Exception e) {
                        // On failure the error is logged, shown to the user on the UI thread, and
                        // the stored remote time stamp is reset to 0.
                        ZosPlugin.logError(e.toString(), e);
                        RemoteFileIOException exc = new RemoteFileIOException(e);
                        DisplaySystemMessageAction msgAction = new DisplaySystemMessageAction(exc.getSystemMessage());
                        Display.getDefault().syncExec(msgAction);
                        properties.setRemoteFileTimeStamp(0);
                    }
                }
            }
        }

        // true only when a local file was obtained; no subsystem, no resource or a failed download
        // all give false.
        if (synchronizedFile != null) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Clears per-file state before the superclass disposes the editor.
     */
    @Override
    public void dispose() {
        // Removing the browse request means the next editor opened on this file starts in edit
        // mode.
        if (getFile() != null)
            PBResourceUtils.setSessionProperty(getFile(), "com.ibm.ftt.ui.os390editors.BrowseRequest", null);

        PBSystemIFileProperties properties = new PBSystemIFileProperties(getFile());
        // The included-file list, structure and parsing flag kept in the file's properties are
        // cleared when the editor closes.
        properties.setIncludedFiles(null);
        properties.setStructure(null);
        properties.setParsing(false);

        // The superclass is disposed last, after the file properties are cleared.
        super.dispose();
    }
    
}
