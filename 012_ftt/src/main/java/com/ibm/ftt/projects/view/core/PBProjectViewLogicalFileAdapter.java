/*
 * Adapts logical project resources (z/OS projects, subprojects, data sets and members, and USS
 * files and folders) to the Remote System Explorer view framework, so the project tree can label,
 * decorate, expand, edit and act on them. addActions builds each context menu from action objects
 * that are created lazily, kept in fields and reused on later menu builds. Drag and drop turns a
 * source into a proposed name, asks CheckForCollision on the UI thread for the final name, and
 * holds a LockManager lock on that name around the copy, releasing it in a finally block. Delete,
 * rename and attribute tests branch on each element's online, migration and placeholder state.
 */
package com.ibm.ftt.projects.view.core;

import com.ibm.etools.zos.system.ISubSystemEncodingProvider;
import com.ibm.ftt.bidi.extensions.Activator;
import com.ibm.ftt.bidi.extensions.IBIDIHandler;
import com.ibm.ftt.bidi.extensions.IBidiOptions;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.configurations.actions.RemotelyManagedActionSetManager;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalResource;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalSubProject;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteResource;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteProjectOfflineState;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logical.IRemoteSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteSubProjectState;
import com.ibm.ftt.projects.core.logical.IRemoteWorker;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.eclipse.eclipselogical.LProject;
import com.ibm.ftt.projects.uss.usslogical.AbstractLHFSResource;
import com.ibm.ftt.projects.uss.usslogical.ILHFSContainer;
import com.ibm.ftt.projects.uss.usslogical.impl.LHFSProject;
import com.ibm.ftt.projects.uss.usslogical.impl.LHFSSubProject;
import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.ui.actions.AddToAnotherSubProjectAction;
import com.ibm.ftt.projects.view.ui.actions.LogicalFilesCompareAction;
import com.ibm.ftt.projects.view.ui.actions.LogicalFilesGenerateAction;
import com.ibm.ftt.projects.view.ui.actions.LogicalFilesReplaceWithEditionAction;
import com.ibm.ftt.projects.view.ui.actions.MoveToAnotherSubProjectAction;
import com.ibm.ftt.projects.view.ui.actions.ProjectCompressDataSetAction;
import com.ibm.ftt.projects.view.ui.actions.ProjectCompressDataSetWithBackupAction;
import com.ibm.ftt.projects.view.ui.actions.ProjectExportzOSProjectAction;
import com.ibm.ftt.projects.view.ui.actions.ProjectHDeleteDataSetAction;
import com.ibm.ftt.projects.view.ui.actions.ProjectHDeleteDataSetJobAction;
import com.ibm.ftt.projects.view.ui.actions.ProjectHRecallDataSetAction;
import com.ibm.ftt.projects.view.ui.actions.ProjectHRecallDataSetJobAction;
import com.ibm.ftt.projects.view.ui.actions.ProjectMigrateDataSetAction;
import com.ibm.ftt.projects.view.ui.actions.ProjectMigrateDataSetJobAction;
import com.ibm.ftt.projects.view.ui.create.actions.PBSystemCopyToClipboardAction;
import com.ibm.ftt.projects.view.ui.create.actions.PBSystemNewLogicalFileAction;
import com.ibm.ftt.projects.view.ui.create.actions.PBSystemNewLogicalFolderAction;
import com.ibm.ftt.projects.view.ui.create.actions.RemoteCopyToClipboardAction;
import com.ibm.ftt.projects.view.ui.delete.actions.IPBSystemViewElementAdapter1;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSet;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.ftt.projects.zos.zosnature.RuntimeNature;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resource.utils.PBTextFieldValidationUtil;
import com.ibm.ftt.resource.utils.proposers.IMvsNameProposer;
import com.ibm.ftt.resource.utils.proposers.ProposerDataSetName;
import com.ibm.ftt.resource.utils.proposers.ProposerPdsMemberName;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resource.utils.validators.ValidatorMvsPdsMemberName;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.impl.events.SystemResourceUIEventWrapper;
import com.ibm.ftt.resources.core.impl.events.SystemUIEventBroker;
import com.ibm.ftt.resources.core.impl.exceptionhandlers.OperationFailedExceptionHandler;
import com.ibm.ftt.resources.core.operationtypes.ExceptionHandlerOperationType;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFinder;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.resources.uss.ussphysical.impl.USSSystem;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.IPartitionedDataSet;
import com.ibm.ftt.resources.zos.filesystem.impl.Member;
import com.ibm.ftt.resources.zos.filesystem.impl.MigratedDataSet;
import com.ibm.ftt.resources.zos.filesystem.impl.PartitionedDataSet;
import com.ibm.ftt.resources.zos.model.ISearchResultsFile;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.LZOSSystemEditableRemoteFile;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.util.MVSPropertiesChangeListener;
import com.ibm.ftt.resources.zos.zosphysical.DataSetType;
import com.ibm.ftt.resources.zos.zosphysical.IDataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.client.ui.UiPlugin;
import com.ibm.ftt.rse.mvs.client.ui.actions.PBSystemPasteFromClipboardAction;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSEditFilesAction;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSFileOpenWithMenu;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSPDSE2GenerationAction;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSViewFilesAction;
import com.ibm.ftt.rse.mvs.client.ui.views.MVSElementImageManager;
import com.ibm.ftt.rse.mvs.client.ui.views.MVSFileResourceAdapter;
import com.ibm.ftt.rse.mvs.client.ui.views.MVSUIUtils;
import com.ibm.ftt.rse.mvs.client.ui.views.search.MvsSystemSearchAction;
import com.ibm.ftt.rse.mvs.client.ui.views.search.MvsSystemSearchTableView;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;
import com.ibm.ftt.rse.mvs.util.ModuleGroup;
import com.ibm.ftt.team.core.TeamRepositoryUtils;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.PBRemoteShowDependenciesAction;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.ftt.ui.resources.core.editor.EditorOpenerException;
import com.ibm.ftt.ui.resources.core.editor.EditorUtils;
import com.ibm.ftt.ui.utils.OptionalMessageDialog;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.wizards.rename.PBSystemRenameSingleDialog;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.core.runtime.content.IContentTypeManager;
import org.eclipse.dstore.core.util.StringCompare;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.filters.SystemFilterReference;
import org.eclipse.rse.core.model.SystemMessageObject;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.ISubSystemConfiguration;
import org.eclipse.rse.files.ui.resources.SystemEditableRemoteFile;
import org.eclipse.rse.files.ui.resources.UniversalFileTransferUtility;
import org.eclipse.rse.internal.files.ui.FileResources;
import org.eclipse.rse.internal.files.ui.ISystemFileConstants;
import org.eclipse.rse.internal.files.ui.resources.SystemRemoteEditManager;
import org.eclipse.rse.internal.ui.SystemResources;
import org.eclipse.rse.internal.ui.actions.SystemShowInTableAction;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.search.IHostSearchResultConfiguration;
import org.eclipse.rse.shells.ui.RemoteCommandHelpers;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteSearchResultsContentsType;
import org.eclipse.rse.ui.ISystemMessages;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.SystemMenuManager;
import org.eclipse.rse.ui.messages.SystemMessageDialog;
import org.eclipse.rse.ui.model.ISystemRegistryUI;
import org.eclipse.rse.ui.validators.ISystemValidator;
import org.eclipse.rse.ui.view.AbstractSystemViewAdapter;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.rse.ui.view.ISystemPropertyConstants;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.rse.ui.view.SystemAdapterHelpers;
import org.eclipse.rse.ui.view.SystemTableView;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * One instance serves elements of several kinds, so nearly every method dispatches on instanceof.
 * The cached action fields and the editor registry belong to the instance. The property methods
 * read propertySourceInput and rely on the inherited property-source setup having set it to the
 * element shown in the property sheet.
 */
public class PBProjectViewLogicalFileAdapter extends AbstractSystemViewAdapter implements IPBSystemViewElementAdapter1, ISystemRemoteElementAdapter, ISystemMessages, MVSPropertiesChangeListener, ISystemPropertyConstants, ISystemFileConstants, IMVSConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005, 2018 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Shared zero-length result for search-result files that have nothing to show, so callers
	 * never receive a null child array from that branch.
	 */
	private static final Object[] EMPTY_LIST = new Object[0];

	/**
	 * Background job for recalling a migrated data set. handleDoubleClick sets the data set before
	 * handing the job to a ProgressMonitorDialog. run reads it without a null check, so the setter
	 * must be called first.
	 */
	private class DataSetRecallOperation implements IRunnableWithProgress {
		protected MigratedDataSet migratedDataSet;

		public MigratedDataSet getMigratedDataSet() {
			return migratedDataSet;
		}

		public void setMigratedDataSet(MigratedDataSet migratedDataSet) {
			this.migratedDataSet = migratedDataSet;
		}

		/**
		 * Work is reported as unknown because the recall gives no progress units. Cancellation is
		 * checked only before the recall starts; after that the monitor is only passed to hrecall.
		 */
		public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
			int totalWork = IProgressMonitor.UNKNOWN;
			monitor.beginTask(MVSClientUIResources.HRecallJob_desc, totalWork);
			if (monitor.isCanceled()) {
				return;
			}

			MigratedDataSet dataSet = getMigratedDataSet();

			try {
				monitor.subTask(dataSet.getName());

				dataSet.hrecall(monitor);
			} catch (Exception e) {
				// Failures are traced and shown here rather than rethrown, so the surrounding
				// ProgressMonitorDialog.run returns normally even when the recall failed.
				Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, e.getMessage(), e); //$NON-NLS-1$
				ShowError showError = new ShowError(MVSClientUIResources.Recall_Data_Set_Failed, e.getMessage());
				// run executes on the dialog's forked worker thread, so the error dialog is posted
				// to the display thread with syncExec, which waits until the runnable has
				// finished.
				PlatformUI.getWorkbench().getDisplay().syncExec(showError);
			}
			// done is reached whether or not hrecall threw, so the monitor's task is closed in
			// both cases.
			monitor.done();
		}
	}

	/**
	 * Unicode left-to-right mark placed before the system name in subproject labels, so the
	 * bracketed name keeps left-to-right order inside right-to-left text.
	 */
	private static final char LRM = (char) 0x200E;

	/**
	 * Set only by the two-argument constructor and false otherwise. filesOnly keeps New Folder off
	 * container menus, and foldersOnly keeps New File off them.
	 */
	private boolean filesOnly, foldersOnly;
	private PBSystemNewLogicalFileAction addNewFile;
	private PBSystemNewLogicalFolderAction addNewFolder;
	/**
	 * Points at whichever of the two copy actions below suits the online state of the current
	 * menu's first element. addActions reassigns it on every call before adding it.
	 */
	private IAction copyClipboardAction;
	private RemoteCopyToClipboardAction copyClipboardActionForOnline;
	private PBSystemCopyToClipboardAction copyClipboardActionForOffline;
	private PBSystemPasteFromClipboardAction pasteClipboardAction;
	private LogicalFilesCompareAction compareFilesAction;
	private LogicalFilesReplaceWithEditionAction replaceEditionAction;

	private SystemShowInTableAction showInTableAction;
	private ProjectExportzOSProjectAction fPropExportzOSProjectAction;
	private PBRemoteShowDependenciesAction fShowDependenciesAction;

	/**
	 * Workbench editor registry used to find file icons by name. It stays null when no workbench
	 * exists at construction.
	 */
	private IEditorRegistry registry;

	/**
	 * The data-set actions below are created lazily in addActions with the shell of the first menu
	 * build and reused on later builds. Whether each one is shown is decided for every selection.
	 */
	protected ProjectCompressDataSetAction compressDataSetAction;

	protected ProjectCompressDataSetWithBackupAction compressDataSetWithBackupAction;

	protected ProjectMigrateDataSetAction migrateDataSetAction;

	protected ProjectHRecallDataSetAction hrecallDataSetAction;

	protected ProjectHDeleteDataSetAction hdeleteDataSetAction;

	protected ProjectMigrateDataSetJobAction migrateDataSetJobAction;

	protected ProjectHRecallDataSetJobAction hrecallDataSetJobAction;

	protected ProjectHDeleteDataSetJobAction hdeleteDataSetJobAction;

	protected AddToAnotherSubProjectAction addToAnotherSubProjectAction;

	protected MoveToAnotherSubProjectAction moveToAnotherSubProjectAction;

	protected LogicalFilesGenerateAction logicalFilesGenerateAction;

	/**
	 * Guards the console traces in getText and getName.
	 */
	private boolean debug = false;

	/**
	 * Open With menu contents, created once and pointed at the current selection with
	 * updateSelection on every menu build.
	 */
	protected SystemMVSFileOpenWithMenu openWithMenu;

	/**
	 * PDSE version 2 generations action. addActions binds it to one member with setPhysicalMember
	 * before adding it.
	 */
	protected SystemMVSPDSE2GenerationAction pdse2GenAction;

	/**
	 * Constructor when acting as adapter for file and folder objects, showing all.
	 */
	public PBProjectViewLogicalFileAdapter() {
		super();

		// getWorkbench may return null, so the editor registry is fetched only when a workbench
		// exists.
		IWorkbench workbench = SystemBasePlugin.getBaseDefault().getWorkbench();
		if (workbench != null){
			registry = workbench.getEditorRegistry();
		}
	}

	/** 
	 * Constructor when acting as adapter for ONLY folder objects AND/OR ONLY file objects.
	 */
	public PBProjectViewLogicalFileAdapter(boolean foldersOnly, boolean filesOnly) {
		// Delegates first, so the editor registry is set up before the filter flags are stored.
		this();
		this.foldersOnly = foldersOnly;
		this.filesOnly = filesOnly;
	}

	/**
	 * Fills the context menu for the selection. Most flags are read from the first element only,
	 * and every element is rechecked only for compress, migrate and recall. Any element other than
	 * a project or subproject that lacks a physical resource gets no actions at all. Entries go
	 * either into named groups such as group.new, group.open and group.search, or into the
	 * menuGroup the caller supplies.
	 */
	public void addActions(SystemMenuManager menu, IStructuredSelection selection, Shell shell, String menuGroup) {
		int elementType = 0; //0 = file, 1 = folder
		boolean isArchive = false;
		boolean canEdit = true;
		boolean isProject = false;
		boolean isSubProject = false;
		boolean hasCarmaNature = false;

		// Project and subproject status comes from the first element only, so a mixed selection is
		// judged by whatever was selected first.
		Object firstSelection = selection.getFirstElement();
		if (firstSelection instanceof ILogicalProject) {
			isProject = true;
		}
		if (firstSelection instanceof ILogicalSubProject) {
			isSubProject = true;
		}

		ILogicalResource firstFile = null;
		if (firstSelection instanceof ILogicalResource) {
			firstFile = (ILogicalResource) firstSelection;

			// Only projects and subprojects may lack a physical resource here; any other element
			// without one leaves the method before anything is added.
			if (!isProject && !isSubProject && firstFile.getPhysicalResource() == null)
				return;

			// Any logical container, projects and subprojects included, counts as a folder for the
			// rest of this method.
			elementType = (firstFile instanceof ILogicalContainer) ? 1 : 0;
			isArchive = false;

			// The nature test looks at the owning subproject. When it reports the nature checked
			// here, compare and replace are later offered on containers as well as files. A
			// failure to read natures is logged and treated as the nature being absent.
			ILogicalSubProject subProj = getSubProject(firstFile);
			if (subProj != null) {
				try {
					if (subProj.hasNature("com.ibm.carma.ui.ftt.carmaNature")) { //$NON-NLS-1$
						hasCarmaNature = true;
					}
				} catch (CoreException e) {
					LogUtil.log(IStatus.ERROR, "PBProjectViewLogicalFileAdapter#addActions(): Caught an exception testing for CARMA subproject nature: ", //$NON-NLS-1$
							"com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$
				}
			}

			// True when any selected element belongs to a host-based z/OS project. It suppresses
			// New Folder, compress, migrate, recall, HSM delete and the subproject add and move
			// actions for the whole selection.
			boolean selectionContainsHostConfiguredResource = selectionContainsHostConfiguredResource(selection);
			// True only when every selected element is a data set member whose parent is not a
			// subproject. It lets copy through even when the selection is host based.
			boolean selectionContainsOnlyMembers = selectionContainsOnlyMembers(selection);
			TeamRepositoryUtils.selectionContainsSharedResource(selection);
			boolean isLzosSubProject = firstFile instanceof LZOSSubProject;

			boolean isZos = isLzosSubProject || firstFile instanceof LZOSResource || firstFile instanceof LZOSProject;

			// New File and New Folder are added only for USS elements; isZos only records the
			// first element's kind.
			boolean isUss = firstFile instanceof LHFSSubProject || firstFile instanceof AbstractLHFSResource || firstFile instanceof LHFSProject;

			// online is read only for z/OS resources, subprojects and projects. Every other
			// element, USS ones included, keeps it false and so gets the offline copy action and
			// no View, export or HSM entries.
			boolean online = false;

			if (firstFile instanceof LZOSResource) {
				LZOSResource fileRes = (LZOSResource) firstFile;
				if (((IRemoteResource) fileRes).getState().isOnline()) {
					online = true;
				}
			} else if (firstFile instanceof LZOSSubProject) {
				LZOSSubProject lzosSubProject = (LZOSSubProject) firstFile;
				if (((IRemoteSubProject) lzosSubProject).getState().isOnline())
					online = true;
			} else if (firstFile instanceof LZOSProject) {
				LZOSProject proj = (LZOSProject) firstFile;
				if (((IRemoteProject) proj).getState().isOnline())
					online = true;
			}

			// A placeholder (offline and not downloaded) turns off editing, which removes the
			// open, new, search, copy and paste entries below.
			boolean placeHolder = isPlaceHolder(firstFile);
			if (placeHolder)
				canEdit = false;

			// add actions specific to each remote object type...
			boolean isMigrated = false;
			boolean isOnOfflineVolume = false;

			boolean archived = isArchive;
			if (isArchive) {
				Iterator elements = selection.iterator();
				boolean archiveItem;
				while (elements.hasNext()) {
					archiveItem = false;
					if (archiveItem != archived) {
						break;
					}
				}
			}

			// Containers receive creation actions; other elements receive open actions.
			if ((elementType == 1) || isArchive) // archive folder or normal folder	
			{		
				if (!filesOnly && !selectionContainsHostConfiguredResource && canEdit) {
					if (addNewFolder == null)
						addNewFolder = new PBSystemNewLogicalFolderAction(shell);
					// The separator is appended even for z/OS containers, which get neither
					// creation action.
					menu.appendToGroup("group.new", new Separator()); //$NON-NLS-1$
					if(isUss){
						menu.add("group.new", addNewFolder); //$NON-NLS-1$
					}
				}
				if (!foldersOnly && canEdit) {
					if (addNewFile == null)
						addNewFile = new PBSystemNewLogicalFileAction(shell);
					if(isUss){	
						menu.add("group.new", addNewFile); //$NON-NLS-1$
					}
				}
			} else {
				// The non-container branch reads the migration state of z/OS resources; other
				// non-container logical files count as neither migrated nor offline.
				if (canEdit) {
					isMigrated = firstFile instanceof LZOSResource && ((LZOSResource) firstFile).isMigrated();
					isOnOfflineVolume = firstFile instanceof LZOSResource && ((LZOSResource) firstFile).isOfflineVolume();
					// Migrated data sets and data sets on offline volumes get no Open, View or
					// Open With entries.
					if (!isMigrated && !isOnOfflineVolume) {
						String label = SystemResources.ACTION_CASCADING_OPEN_LABEL;
						String tooltip = SystemResources.ACTION_CASCADING_OPEN_TOOLTIP;
						SystemMVSEditFilesAction action = new SystemMVSEditFilesAction(label, tooltip, shell);
						menu.add("group.open", action); //$NON-NLS-1$
						// View is offered only when the first element is online.
						if (online) {
							String vlabel = SystemResources.ACTION_CASCADING_VIEW_LABEL;
							String vtooltip = SystemResources.ACTION_CASCADING_VIEW_TOOLTIP;
							SystemMVSViewFilesAction vAction = new SystemMVSViewFilesAction(vlabel, vtooltip, shell);
							menu.add("group.open", vAction); //$NON-NLS-1$
						}
						// The Open With submenu wraps one cached menu object; updateSelection
						// points it at this selection before the submenu is appended.
						MenuManager submenu = new MenuManager(FileResources.ResourceNavigator_openWith, "group.openwith"); //$NON-NLS-1$
						if (openWithMenu == null) {
							openWithMenu = new SystemMVSFileOpenWithMenu();
						}
						openWithMenu.updateSelection(selection);
						submenu.add(openWithMenu);
						menu.getMenuManager().appendToGroup("group.openwith", submenu); //$NON-NLS-1$
					}
				}
			}
			if (elementType == 1) {
				// Export is limited to a single selected z/OS project that is online.
				if (selection.size() == 1) {
					Object projObj = selection.getFirstElement();
					if (projObj instanceof LZOSSubProject) {
					}
					if (projObj instanceof LZOSProject && online) {
						if (fPropExportzOSProjectAction == null) {
							fPropExportzOSProjectAction = new ProjectExportzOSProjectAction(ProjectViewResources.PBProjectViewLogicalFileAdapter_exportProjectAction, ProjectViewResources.PBProjectViewLogicalFileAdapter_exportProjectActionToolTip, shell);
						}
						menu.add("group.importexport", fPropExportzOSProjectAction); //$NON-NLS-1$
					}
				}
			}

			//actions for the clip tray and drag and drop
			ISystemRegistryUI registry = RSEUIPlugin.getTheSystemRegistryUI();
			Clipboard clipboard = registry.getSystemClipboard();

			// The paste action keeps the clipboard it was given when it was first created.
			if (pasteClipboardAction == null)
				pasteClipboardAction = new PBSystemPasteFromClipboardAction(shell, clipboard);

			// Online elements copy through the remote clipboard action and offline ones through
			// the project copy action. Each is created once and cached in its own field.
			if(online){
				if (copyClipboardActionForOnline == null){

					copyClipboardActionForOnline = new RemoteCopyToClipboardAction(shell,clipboard);
				}
				copyClipboardAction = copyClipboardActionForOnline;
			} else {
				if (copyClipboardActionForOffline == null){
					copyClipboardActionForOffline = new PBSystemCopyToClipboardAction(shell,clipboard);
				}
				copyClipboardAction = copyClipboardActionForOffline;

			}
			if (showInTableAction == null){
				showInTableAction = new SystemShowInTableAction(shell);
			}
			// All compress and HSM actions are created up front, whether or not this selection
			// shows them, so the later branches can use the fields freely.
			if (compressDataSetAction == null){
				compressDataSetAction = new ProjectCompressDataSetAction(shell);
			}
			if (compressDataSetWithBackupAction == null){
				compressDataSetWithBackupAction = new ProjectCompressDataSetWithBackupAction(shell);
			}

			if (migrateDataSetAction == null){
				migrateDataSetAction = new ProjectMigrateDataSetAction(shell);				
			}
			if (hrecallDataSetAction == null){
				hrecallDataSetAction = new ProjectHRecallDataSetAction(shell);
			}

			if (hdeleteDataSetAction == null){
				hdeleteDataSetAction = new ProjectHDeleteDataSetAction(shell);
			}
			if  (migrateDataSetJobAction == null){
				migrateDataSetJobAction = new ProjectMigrateDataSetJobAction(shell);
			}
			if (hrecallDataSetJobAction == null){
				hrecallDataSetJobAction = new ProjectHRecallDataSetJobAction(shell);
			}
			if (hdeleteDataSetJobAction == null){
				hdeleteDataSetJobAction = new ProjectHDeleteDataSetJobAction(shell);
			}

			if (addToAnotherSubProjectAction == null) {
				addToAnotherSubProjectAction = new AddToAnotherSubProjectAction(shell);
			}
			if (moveToAnotherSubProjectAction == null) {
	            moveToAnotherSubProjectAction = new MoveToAnotherSubProjectAction(shell);
			}

            if (compareFilesAction == null) {
				compareFilesAction = new LogicalFilesCompareAction(shell);
			}
			if (replaceEditionAction == null) {
				replaceEditionAction = new LogicalFilesReplaceWithEditionAction(shell);
			}
			if (pdse2GenAction == null) {
				pdse2GenAction = new SystemMVSPDSE2GenerationAction(shell);
			}
			// let the language manager contribute its actions
			ILanguageManager manager = LanguageManagerFactory.getSingleton();
			IMenuManager menuManager = menu.getMenuManager();
			Object editor = null;
			manager.populateMenu(menuManager,selection,editor);
			// PDS
			if (firstFile instanceof LZOSPartitionedDataSet) {
				if (!selectionContainsHostConfiguredResource) {
					isMigrated = ((LZOSResource) firstFile).isMigrated();
					isOnOfflineVolume = ((LZOSResource) firstFile).isOfflineVolume();
					IDataSetCharacteristics chars = null;
					// Add Compress action only if the data set(s)  is 1) a PDS; 
					// 2) not migrated and 3) not migrated to an offline volume
					if (!isMigrated && !isOnOfflineVolume && online) {
						boolean isCompressApplicable = true;

						Iterator it = selection.iterator();
						while (it.hasNext()) {
							Object o = it.next();
							if (!(o instanceof LZOSResource)){
								isCompressApplicable = false;
								break;
							}
							isMigrated = ((LZOSResource) o).isMigrated();
							isOnOfflineVolume = ((LZOSResource) o).isOfflineVolume();
							if (!(o instanceof LZOSPartitionedDataSet )||
									isMigrated ||
									isOnOfflineVolume){
								isCompressApplicable = false;
								break;
							}
							ZOSResource zRes = (ZOSResource) ((LZOSResource) o).getPhysicalResource();
							if (zRes != null &&  zRes instanceof ZOSDataSet ) {
								chars = ((ZOSDataSet) zRes).getCharacteristics();
								if (chars == null){  // characteristics may not yet have been obtained
									continue;
								}else {
									DataSetType dataSetType = chars.getDSNType();
									String dsnType = null;
									if (dataSetType != null)
										dsnType = chars.getDSNType().toString();

									// The comparison ignores case on the type's string form. Any
									// other type, or a null DSN type, rules compress out.
									if (dsnType != null && dsnType.equalsIgnoreCase("PDS")) { //$NON-NLS-1$
										continue;
									} else {
										isCompressApplicable = false;
										break;
									}
								}

							}
						}					
						if (isCompressApplicable) {
							menu.add(menuGroup, compressDataSetAction);
							menu.add(menuGroup, compressDataSetWithBackupAction);
						} 				
					}	
				}											
			}	
			// PDS or sequential dataset
			if ((firstFile instanceof LZOSPartitionedDataSet) || (firstFile instanceof LZOSSequentialDataSet)) {
				if (!selectionContainsHostConfiguredResource && online) {
					// These locals hide the action fields of the same names. They hold the
					// job-based actions when the server reports miner level 7.0 or later, and the
					// direct actions otherwise.
					Object migrateDataSetJobAction = null;
					Object hrecallDataSetJobAction = null;
					Object hdeleteDataSetJobAction = null;
					// The physical resource is non-null here, because elements without one
					// returned at the top of the method.
					ZOSResource zosRsc =  (ZOSResource) (((LZOSResource) firstFile).getPhysicalResource());
					IMVSResource mvsRsc = zosRsc.getMvsResource();

					if (mvsRsc.isMinerSince("7.0")) {	 //$NON-NLS-1$
						migrateDataSetJobAction = this.migrateDataSetJobAction;
						hrecallDataSetJobAction = this.hrecallDataSetJobAction;
						hdeleteDataSetJobAction = this.hdeleteDataSetJobAction;
					} else {
						migrateDataSetJobAction = migrateDataSetAction;
						hrecallDataSetJobAction = hrecallDataSetAction;
						hdeleteDataSetJobAction = hdeleteDataSetAction;
					}
					isMigrated = ((LZOSResource) firstFile).isMigrated();
					isOnOfflineVolume = ((LZOSResource) firstFile).isOfflineVolume();
					// Add the migrate action iff the data set is not already migrated or on an offline volume
					if (!isMigrated && !isOnOfflineVolume) {	

						// Do not show Migrate action if any selected resource is not a PDS or sequential set, or is migrated
						boolean isAllApplicable = true;
						// The first element was already checked through firstFile, so the loop
						// consumes it and tests only the rest.
						if (selection.size() != 1) {		//multiple selections
							Iterator it = selection.iterator();
							Object next = it.next(); 
							while (it.hasNext()) {
								next = it.next(); //advance
								if (!(next instanceof LZOSResource)) {
									isAllApplicable = false;
									break;
								}
								isMigrated = ((LZOSResource) next).isMigrated();
								isOnOfflineVolume = ((LZOSResource) next).isOfflineVolume();

								// Each further element must also be a partitioned or sequential
								// data set that is neither migrated nor on an offline volume.
								if (!(next instanceof LZOSPartitionedDataSet || next instanceof LZOSSequentialDataSet) || isMigrated|| isOnOfflineVolume) {
									isAllApplicable = false;
									break;
								}								
							}
						}
						if (isAllApplicable){
							menu.add(menuGroup, (IAction) migrateDataSetJobAction);
						}
					} else { 
						// Add hrecall/hdelete iff every selected resource is migrated
						if (isMigrated) {

							boolean isAllApplicable = true;
							if (selection.size() != 1) {  //multiple selections							
								Iterator it = selection.iterator();
								Object next = it.next(); 
								// As above, the first element is skipped. Recall and delete need
								// every other element to be migrated too; offline-volume state is
								// not checked.
								while (it.hasNext()) {
									next = it.next(); //advance	
									if (!(next instanceof LZOSResource)) {
										isAllApplicable = false;
										break;
									}
									isMigrated = ((LZOSResource) next).isMigrated();		
									if (!isMigrated) {
										isAllApplicable = false;
										break;
									}		
								} 
							}
							if (isAllApplicable){
								menu.add(menuGroup, (IAction) hrecallDataSetJobAction);
								menu.add(menuGroup, (IAction) hdeleteDataSetJobAction);
							}   
						}		
					}
				}
			}

			if (canEdit) {
				// The search action is created only for editable selections and is then withheld
				// from projects.
				if (searchAction == null)
					searchAction = new MvsSystemSearchAction(shell);
				if (!isProject) {
					menu.add("group.search", searchAction); //$NON-NLS-1$
				}
			}

			boolean isRemote = false;  
			// Copy needs an editable element that is neither a project nor a subproject, from a
			// selection that either has nothing host based or consists only of members outside
			// subprojects.
			if (!isRemote && canEdit && !isProject && !isSubProject  && (!selectionContainsHostConfiguredResource || selectionContainsOnlyMembers)) {
				menu.add(menuGroup,copyClipboardAction);
				if (online) {

					// Adding or moving to another subproject needs an online element outside
					// host-based projects.
					if (!selectionContainsHostConfiguredResource) {
						menu.add(menuGroup, addToAnotherSubProjectAction);
						menu.add(menuGroup, moveToAnotherSubProjectAction);
					}
					// Compare and replace are offered for files, and for containers inside a
					// subproject that carries the nature tested at the top.
					if (elementType == 0 || hasCarmaNature){
						menu.add("group.comparewith", compareFilesAction); //$NON-NLS-1$
						menu.add("group.replacewith", replaceEditionAction); //$NON-NLS-1$
					} 
				}

			} 

			if (elementType == 1 || isArchive) {
				if (canEdit && !isProject) {
					// A new MVSFileResource is used only to find the MVS adapter, whose
					// isPasteValid decides whether the clipboard holds something pasteable. If no
					// such adapter is registered, paste is added unconditionally.
					MVSFileResource mRes = new MVSFileResource(); 
					ISystemViewElementAdapter adapter = (ISystemViewElementAdapter) SystemAdapterHelpers.getRemoteAdapter(mRes);
					if (adapter != null && adapter instanceof MVSFileResourceAdapter) {
						// A host-based selection may paste only when the first element is a
						// partitioned data set.
						if (((MVSFileResourceAdapter) adapter).isPasteValid(clipboard) && (!selectionContainsHostConfiguredResource || firstFile instanceof LZOSPartitionedDataSet))
							menu.add(menuGroup, pasteClipboardAction);
					} else {
						menu.add(menuGroup, pasteClipboardAction);
					}
				}
				if (!isProject) {
					// Show in Table is offered for every non-project container, placeholders
					// included.
					menu.add("group.open", showInTableAction); //$NON-NLS-1$
				}  	   
			}

			if(logicalFilesGenerateAction==null) logicalFilesGenerateAction = new LogicalFilesGenerateAction(shell);
			// updateSelection both retargets the generate action and reports whether it applies,
			// so the submenu appears only when it returns true.
			if (logicalFilesGenerateAction.updateSelection(selection))
			{
				MenuManager submenu = new MenuManager(ProjectViewResources.GenerateSubmenu_title,"group.generate"); //$NON-NLS-1$
	   	
				submenu.add(logicalFilesGenerateAction);			
				menu.appendToGroup("group.generate", submenu); //$NON-NLS-1$
			}	  

			// PDSE version 2 member generations
			if (selection.size() == 1) {

				// The generations action is bound to this member's physical resource and shown
				// only when the member has generations.
				if (firstFile instanceof LZOSDataSetMember) {
					LZOSDataSetMember lMember = (LZOSDataSetMember) firstFile;
					IPhysicalResource phRes = lMember.getPhysicalResource();

					if (phRes instanceof ZOSResource) {
						IMVSResource mvsRes = ((ZOSResource)phRes).getMvsResource();
						if (mvsRes instanceof Member) {
							Member member = (Member)mvsRes;
							if (member.hasGenerations()){
								pdse2GenAction.setPhysicalMember((ZOSResource)phRes);
								menu.add("group.open", pdse2GenAction); //$NON-NLS-1$
							}
						}
					}
				}

			}
            return;
		}
	}

	/**
	 * Connect requests on the element's z/OS system are set to be ignored while the image is
	 * computed. The finally block sets the flag back to false, not to its earlier value, even when
	 * computing the image fails.
	 */
	public ImageDescriptor getImageDescriptor(Object element) {
		ImageDescriptor descriptor = null;

		// Ignore connect requests of the system while the image is computed.
		ZOSSystemImage system = getRemoteZOSSystem(element);
		try {
			if (system != null)
				system.setIgnoreConnectRequests(true);
			descriptor = internalGetImageDescriptor(element);
		} finally {
			if (system != null)
				system.setIgnoreConnectRequests(false);
		}

		return descriptor;
	}

	/**
	 * Only z/OS subprojects and resources have a z/OS system here; every other element returns
	 * null, and no connect flag is touched for it.
	 */
	private ZOSSystemImage getRemoteZOSSystem(Object element) {
		if (element instanceof LZOSSubProject)
			return (ZOSSystemImage) ((LZOSSubProject) element).getSystem();
		if (element instanceof LZOSResource)
			return (ZOSSystemImage) ((LZOSResource) element).getSystem();
		return null;
	}

	/**
	 * Checks run in a fixed order and the first match wins: placeholder, project, subproject,
	 * migrated, offline volume, then a base image with overlays. USS files and folders find no
	 * base image and yield null.
	 */
	private ImageDescriptor internalGetImageDescriptor(Object element) {
		if ((element instanceof ILogicalResource) && isPlaceHolder((ILogicalResource)element)) {
			if (element instanceof ILogicalContainer) {
				return setAsPlaceHolderFolderImage;
			} else {
				return setAsPlaceHolderFileImage;
			}
		}

		boolean isOpen = false;
		ImageDescriptor desc = null;
		ILogicalResource rsc = (ILogicalResource) element;
		ImageDescriptor baseImage = null;
		boolean isMigrated = false;
		boolean isOnOfflineVolume = false;
		boolean isAlias = false;
		boolean isEntry = false;
		boolean isPDSEv2 = false;

		// Migration, offline-volume and alias state exist only for z/OS resources; every other
		// element keeps them false.
		if (rsc instanceof LZOSResource) {
			isMigrated = ((LZOSResource) rsc).isMigrated();
			isOnOfflineVolume = ((LZOSResource) rsc).isOfflineVolume();
			isAlias = ((LZOSResource) rsc).isAlias();
		}
		// Projects and subprojects return plain icons, without alias or other overlays.
		if (rsc instanceof LZOSProject) {
			baseImage = ProjectViewPlugin.getImageDescriptor("icons/zOS/zOSProject.gif");//$NON-NLS-1$
			return baseImage;
		}

		if (rsc instanceof ILogicalSubProject) {
			baseImage = ProjectViewPlugin.getImageDescriptor("icons/zOS/MVSSubProject.gif"); //$NON-NLS-1$
			return baseImage;
		}

		// Migration is checked before offline volume, so a data set that is both shows the
		// migrated icon. Only the alias overlay is added to either icon.
		if (isMigrated) {
			desc = ZosPlugin.getDefault().getImageDescriptor("com.ibm.ftt.zospds_migratedIcon"); //$NON-NLS-1$
			if (isAlias) {
				desc = MVSElementImageManager.getDescriptor(desc, "com.ibm.ftt.zosalias_overlayIcon"); //$NON-NLS-1$
			}
			return desc;
		} else if (isOnOfflineVolume) {	
			desc = ZosPlugin.getDefault().getImageDescriptor("com.ibm.ftt.zospds_offlineIcon"); //$NON-NLS-1$ 
			if (isAlias) {
				desc = MVSElementImageManager.getDescriptor(desc, "com.ibm.ftt.zosalias_overlayIcon"); //$NON-NLS-1$
			}
			return desc;
		}

		if (rsc instanceof LZOSPartitionedDataSet) {
			// without a physical resource, return a placeholder image instead of computing the decorations
			if (rsc.getPhysicalResource() == null) {
				return setAsPlaceHolderFolderImage;
			}
			// An expanded partitioned data set shows the open-folder image and a collapsed one the
			// RSE folder image. Viewers that are not trees always get the closed image.
			if (getViewer() instanceof AbstractTreeViewer) {
				AbstractTreeViewer atv = (AbstractTreeViewer) getViewer();
				isOpen = atv.getExpandedState(element);
			}
			if (isOpen) {
				baseImage = PlatformUI.getWorkbench().getSharedImages().getImageDescriptor("IMG_OBJ_FOLDER"); //$NON-NLS-1$
			} else {
				baseImage = RSEUIPlugin.getDefault().getImageDescriptor("org.eclipse.rse.ui.systemfolderIcon"); //$NON-NLS-1$
			}
		}

		if (rsc instanceof ILogicalFile) { // a file with no physical resource is a placeholder
			IPhysicalResource pResource = rsc.getPhysicalResource();
			if (pResource == null) {
				return setAsPlaceHolderFileImage;
			}

			if (rsc instanceof LZOSDataSetMember) {

				//Check for association to this file's extension.
				IEditorDescriptor editorDesc = EditorUtils.getInstance().getDefaultEditor(rsc);
				if (editorDesc != null) {
					baseImage = editorDesc.getImageDescriptor();
				}

				if (baseImage == null) {				
					String name = rsc.getName() + "." + ((ILogicalFile) rsc).getFileExtension(); //$NON-NLS-1$
					baseImage = (ImageDescriptor) registry.getImageDescriptor(name);				
				}

				String entryPoint = null;
				LZOSResource resource = (LZOSResource) rsc;
				LZOSDataSetMember lMember = (LZOSDataSetMember) rsc;
				IPhysicalResource phRes = lMember.getPhysicalResource();
				// A member with generations receives the PDSE version 2 overlay at the end.
				if (phRes instanceof ZOSResource) {
					IMVSResource mvsRes = ((ZOSResource)phRes).getMvsResource();
					if (mvsRes instanceof Member) {
						Member member = (Member)mvsRes;
						if (member.hasGenerations()){
							isPDSEv2 = true;
						}
					}
				}

				// A member marked MAINPROGRAM=TRUE gets the entry-point overlay only if one
				// language's flag is TRUE and that language's name property equals the member name
				// without extension. Otherwise the property is reset to FALSE, so drawing the icon
				// can change stored properties. For example, MAINPROGRAMS.COBOL=TRUE with
				// MAINPROGRAMS.COBOL.NAME=PAYROLL marks the member PAYROLL.cbl.
				IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
				entryPoint = properties.getProperty("MAINPROGRAM"); //$NON-NLS-1$
				String prop1 = null;
				String prop2 = null;
				String prop3 = null;
				String prop4 = null;
				String prop5 = null;
				String prop6 = null;
				String prop7 = null;
				String prop8 = null;
				String fileName = ((LZOSDataSetMember) resource).getNameWithoutExtension();
				prop1= properties.getProperty("MAINPROGRAMS.COBOL"); //$NON-NLS-1$
				prop2 = properties.getProperty("MAINPROGRAMS.COBOL.NAME"); //$NON-NLS-1$
				prop3 = properties.getProperty("MAINPROGRAMS.PLI"); //$NON-NLS-1$
				prop4 = properties.getProperty("MAINPROGRAMS.PLI.NAME"); //$NON-NLS-1$
				prop5 = properties.getProperty("MAINPROGRAMS.ASM"); //$NON-NLS-1$
				prop6 = properties.getProperty("MAINPROGRAMS.ASM.NAME"); //$NON-NLS-1$
				prop7 = properties.getProperty("MAINPROGRAMS.CPP"); //$NON-NLS-1$
				prop8 = properties.getProperty("MAINPROGRAMS.CPP.NAME"); //$NON-NLS-1$

				if (entryPoint != null && entryPoint.equalsIgnoreCase("TRUE")) {
					// && binds tighter than ||, so each language contributes one flag-and-name
					// pair. The name comparison ignores case.
					if (("TRUE").equalsIgnoreCase(prop1) && prop2.equalsIgnoreCase(fileName) ||
							("TRUE").equalsIgnoreCase(prop3) && prop4.equalsIgnoreCase(fileName) ||
							("TRUE").equalsIgnoreCase(prop5) && prop6.equalsIgnoreCase(fileName) ||
							("TRUE").equalsIgnoreCase(prop7) && prop8.equalsIgnoreCase(fileName))			
						isEntry = true;
					else
						properties.setProperty("MAINPROGRAM", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
				} 
			} else if (rsc instanceof LZOSSequentialDataSet) {
				// Online sequential data sets use the editor image, or the registry entry for the
				// physical resource's type name. Offline ones use their name plus file extension.
				if (((IRemoteResource) rsc).getState().isOnline()) {
					//Check for association to this file's extension.
					IEditorDescriptor editorDesc = EditorUtils.getInstance().getDefaultEditor(rsc);
					if (editorDesc != null) {
						baseImage = editorDesc.getImageDescriptor();
					}
					if (baseImage == null && pResource != null) {
						String name = ((ZOSResource) pResource).getNameForType();
						baseImage = (ImageDescriptor) registry.getImageDescriptor(name);
					}
				} else {
					String name = rsc.getName() + "." + ((LZOSSequentialDataSet) rsc).getFileExtension(); //$NON-NLS-1$
					baseImage = (ImageDescriptor) registry.getImageDescriptor(name);
				}
			}
		}

		// The overlays wrap one another in order: the MVS overlay always, then alias, then entry
		// point at offset (9, 0), then PDSE version 2.
		if (baseImage != null) {
			desc = MVSElementImageManager.getDescriptor(baseImage, "com.ibm.ftt.zosmvs_overlayIcon"); //$NON-NLS-1$ 
			if (isAlias) {
				desc = MVSElementImageManager.getDescriptor(desc, "com.ibm.ftt.zosalias_overlayIcon"); //$NON-NLS-1$
			}
			if (isEntry) {
				desc = MVSElementImageManager.getDescriptor(desc, "com.ibm.ftt.zosrun_coIcon", 9, 0); //$NON-NLS-1$
			}
			if (isPDSEv2) {
				desc = MVSElementImageManager.getDescriptor(desc, "com.ibm.ftt.zospdse2_overlayIcon"); //$NON-NLS-1$	 
			}
		}

		return desc;
	}

	/**
	 * Property ids for remote subprojects. internalGetRemoteProjectPropertyDescriptors declares
	 * them and getPropertyValue answers them.
	 */
	public static final String PROPERTY_CONNECTION_NAME = "id_system_name"; //$NON-NLS-1$
	public static final String PROPERTY_HOST_NAME = "id_host_name"; //$NON-NLS-1$
	public static final String PROPERTY_HLQ = "id_hlq"; //$NON-NLS-1$
	public static final String PROPERTY_RUNTIME = "id_runtime"; //$NON-NLS-1$
	public static final String PROPERTY_ALWAYS_SUPPORT_ERROR_FEEDBACK = "id_always_support_error_feedback"; //$NON-NLS-1$

	/**
	 * Fallback descriptor arrays, returned for elements outside the z/OS and remote-project
	 * branches of the descriptor methods.
	 */
	private static PropertyDescriptor propertyDescriptorArray[] = null;
	private static PropertyDescriptor uniquePropertyDescriptorArray[] = null;

	protected static IPropertyDescriptor propertyDescriptors[] = null;

	/**
	 * Placeholder icons are loaded once for the class and shared by every adapter instance.
	 */
	private static final ImageDescriptor setAsPlaceHolderFileImage = ProjectViewPlugin.imageDescriptorFromPlugin(
			"com.ibm.ftt.ui.views.project.navigator", "icons/zOS/PlaceHolderFile.gif"); //$NON-NLS-1$ //$NON-NLS-2$
	private static final ImageDescriptor setAsPlaceHolderFolderImage = ProjectViewPlugin.imageDescriptorFromPlugin(
			"com.ibm.ftt.ui.views.project.navigator", "icons/zOS/PlaceHolderFolder.gif"); //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Created lazily in addActions and added to group.search for elements that are not projects.
	 */
	protected MvsSystemSearchAction searchAction;

	/**
	 * Get text label string
	 */
	public String getText(Object element) {
		// Member labels are built from the physical path name kept in the member's state, not from
		// the logical name. The member part is split into name and extension, and the data set
		// name is put in front only when the member sits directly in a subproject. For example, a
		// path ending in segments USER.TEST.C and AAAA.C gives USER.TEST.C(AAAA).C under a
		// subproject and AAAA.C under its data set with extensions shown, and USER.TEST.C(AAAA) or
		// AAAA with extensions hidden.
		if (element instanceof LZOSDataSetMember) {
			LZOSDataSetMember mem = (LZOSDataSetMember) element;
			ILogicalContainer container = mem.getLogicalParent();
			IPreferenceStore prefStore = PBResourceMvsUtils.getPreferenceStore();
			boolean showFileExtensions = prefStore.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.show.file.extensions"); //$NON-NLS-1$
			int segmentCount = 0;
			
			// An empty physical path name gives an empty label.
			IPath physicalPath = new Path(mem.getState().getPhysicalResourcePathName());			
			if(!physicalPath.isEmpty()){
				segmentCount = physicalPath.segmentCount();
				IPath datasetPath = null;
				IPath memberPath = null;
				
				// Online, the last segment is the member and everything before it the data set.
				// Offline, only the last two segments are kept and then split the same way.
				if(mem.getState().isOnline()){
					datasetPath = physicalPath.removeLastSegments(1);
					memberPath = physicalPath.removeFirstSegments(segmentCount-1);	
				} else {
					//offline: PDSMember: USER.TEST.C(AAAB.C) --> USER.TEST.C + (AAAB) + .C
					physicalPath = physicalPath.removeFirstSegments(segmentCount-2);	
					datasetPath = physicalPath.removeLastSegments(1);
					memberPath = physicalPath.removeFirstSegments(1);
				}
				
				// getFileExtension returns null when the member has no dot; nothing is appended in
				// that case.
				String ext = memberPath.getFileExtension();
				if (ext!=null && ext.length()>0) {
					ext = new StringBuilder(String.valueOf('.')).append(ext).toString();
				} else {
					ext="";
				}
				memberPath = memberPath.removeFileExtension();
				if (showFileExtensions) {
					if( container instanceof ILogicalSubProject) {
						//online: USER.TEST.C + (AAAA) + .C
						return new StringBuilder(String.valueOf(datasetPath.toString())).append("(").append(memberPath.toString()).append(")").append(ext).toString(); //$NON-NLS-1$ //$NON-NLS-2$
					}
					//online: AAAC + .C
					return new StringBuilder(String.valueOf(memberPath.toString())).append(ext).toString(); 
				}
				if( container instanceof ILogicalSubProject) { 
					//AAAB.C --> USER.TEST.C(AAAB)
					return new StringBuilder(String.valueOf(datasetPath.toString())).append("(").append(memberPath.toString()).append(")").toString();   //$NON-NLS-1$ //$NON-NLS-2$
				}
				return memberPath.toString(); //AAAD
			}
			return ""; //$NON-NLS-1$
		} else if (element instanceof IRemoteSubProject) {			
			// A subproject label adds its first system's name in brackets, after the LRM mark,
			// only when the DisplaySystemName preference is on and a system is known.
			IPreferenceStore prefStore = CorePlugin.getDefault().getPreferenceStore();
			boolean display = prefStore.getBoolean("com.ibm.ftt.core.DisplaySystemName"); //$NON-NLS-1$
			IRemoteSubProject subProject = (IRemoteSubProject) element;
			
			IOSImage[] systems = subProject.getSystems();
			IOSImage system = null;
			if(systems!=null){
				system = systems[0];
			} else {
				LogUtil.log(IStatus.ERROR,"PBProjectViewLogicalFileAdapter#getText() -- system is null.","com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		    if (system != null && display) {
		    	String name = subProject.getName();
				return new StringBuilder(String.valueOf(name)).append("  [").append(LRM).append(system.getName()).append("]").toString(); //$NON-NLS-1$ //$NON-NLS-2$
			}
		    return ((ILogicalResource) element).getName();
								
		}else if(element instanceof IRemoteProject){
			IRemoteProject project = (IRemoteProject) element;
			// Offline projects get the offline decorator after a space; online projects fall
			// through to the plain name.
			if(project.getState() instanceof IRemoteProjectOfflineState){
				String name = project.getName();
				return new StringBuilder(String.valueOf(name)).append(" ").append(ProjectViewResources.offline_decorator_label).toString(); //$NON-NLS-1$
			}
		}
		if(debug){
			System.out.println("Inside getText for: "+((ILogicalResource) element).getName()+element); //$NON-NLS-1$
		}
		return ((ILogicalResource) element).getName();
	}

	public String getName(Object element) {
		// Members are named without their extension, and every other logical resource by getName.
		// Non-logical objects fall back to getText.
		if (element instanceof ILogicalResource) {
			if (element instanceof LZOSDataSetMember) {
				return ((LZOSDataSetMember) element).getNameWithoutExtension();
			} else {
				return ((ILogicalResource) element).getName();
			}
		} else if (element instanceof ILogicalProject) {
			return ((ILogicalProject) element).getName();
		} else if (element instanceof ILogicalSubProject) {		
			return ((ILogicalSubProject) element).getName();
		}
		if(debug){
			System.out.println("Inside getName for: " + element); //$NON-NLS-1$
		}
		return getText(element);

	}

	/**
	 * Get type string
	 */
	public String getType(Object element) {
		// Alias is tested before the data set kinds, so an alias partitioned data set is typed as
		// an alias. Kinds not listed return the final empty string.
		ILogicalResource file = (ILogicalResource) element;
		if ((file instanceof LZOSDataSet) && ((LZOSResource) file).isAlias())
			return MVSClientUIResources.RESID_TYPE_ALIAS;
		else if (file instanceof LZOSPartitionedDataSet)
			return MVSClientUIResources.MVSFileResourceAdapter_14;
		else if (file instanceof LZOSSequentialDataSet)
			return MVSClientUIResources.MVSFileResourceAdapter_15;
		else if (file instanceof LZOSDataSetMember)
			return MVSClientUIResources.MVSFileResourceAdapter_16;	
		else if (file instanceof ILogicalProject) // type used for element details view
			return PropertyPagesResources.PBModelFilePropertySource_Description_project;
		else if (file instanceof ILogicalSubProject) // type used for element details view
			return PropertyPagesResources.PBModelFilePropertySource_Description_subproject;

		return ""; //$NON-NLS-1$ 
	}

	/**
	 * Return label for status line when given element is selected
	 */
	public String getStatusLineText(Object element) {
		return getType(element) + ": " + getText(element); //$NON-NLS-1$ 
	}

	/**
	 * In the table view, elements directly under a z/OS project report no parent; elsewhere the
	 * logical parent is returned unchanged.
	 */
	public Object getParent(Object element) {		
		ILogicalResource file = (ILogicalResource) element;
		ILogicalContainer logicalParent  = file.getLogicalParent(); 

 		if (logicalParent instanceof LZOSProject) {
			{
				Viewer viewer = getViewer();
				if (viewer instanceof SystemTableView)   							
					return null;
			}
		}

		return logicalParent;
	}

	public Object[] getChildren(IAdaptable element, IProgressMonitor monitor) {
		// The result is also stored in the inherited _lastResults field before it is returned.
		_lastResults = internalGetChildren(element);
		return _lastResults;
	}

	/**
	 * Synchronized, so concurrent child requests on this adapter run one at a time. Containers
	 * return their members, connecting first when an online subproject's system is disconnected.
	 * Search-result files return their matches. Anything else, such as the view's root input,
	 * returns every registered logical project.
	 */
	private synchronized Object[] internalGetChildren(Object element) {

		if (element instanceof ILogicalContainer) {
			Object[] children = null;

			// Only online remote subprojects start a connection; offline ones and other containers
			// go straight to members().
			if(element instanceof IRemoteSubProject && ((IRemoteSubProject)element).getState().isOnline()){
				IOSImage[] systems = ((IRemoteSubProject)element).getSystems();
				IOSImage system = null;
				if(systems!=null){
					system = systems[0];
				} else {
					LogUtil.log(IStatus.ERROR,"PBProjectViewLogicalFileAdapter#internalGetChildren() -- system is null.","com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				if (system != null && !system.isConnected()) {
					// If the sub project is online and not connected we may need to connect
					if (system instanceof ZOSSystemImage && ((ZOSSystemImage)system).isIgnoreConnectRequests())
					{
						// Connect requests are currently ignored, so return the cached children.
						return (((IRemoteSubProject)element).getCachedChildren()).toArray();
					}
					
					// Try to start the connection process.
					try {
						// connect may return without a connection, and that case yields a single
						// message object in place of children. Interrupted, cancelled or otherwise
						// failing connects return null children; a SystemMessageException is also
						// shown in a dialog on the inherited shell.
						system.connect();
						
						if (!system.isConnected())
						{	   
							children = new SystemMessageObject[1];
							children[0] = new SystemMessageObject(RSEUIPlugin.getPluginMessage("RSEG1098"), 0, (Object)element); //$NON-NLS-1$
							return children;
						}		            
					} catch (InterruptedException e) {
						return children;
					} catch (OperationCanceledException e) {
						return children;
					} catch (SystemMessageException exc) {
						SystemMessageDialog dlg = new SystemMessageDialog(shell, exc.getSystemMessage());
						dlg.open();                
						return children;
					} catch (Exception e) {
						return children;
					}
				}
			}
			
			// The container's members() supplies the children once any needed connection exists.
			children = ((IContainer) element).members();			
			return children;

		} else if (element instanceof ISearchResultsFile) {
			Viewer v = getViewer();

			// Search-result files have children only inside the search table view. Only the first
			// search configuration's search string is used to select their contents.
			if ((v != null) && (v instanceof MvsSystemSearchTableView)) {
				MvsSystemSearchTableView view = (MvsSystemSearchTableView) v;
				Iterator iter = view.getResultSet().getSearchConfigurations();
				IHostSearchResultConfiguration config = (IHostSearchResultConfiguration) iter.next();
				String searchString = config.getSearchString().getTextString();
				ISearchResultsFile srFile = (ISearchResultsFile) element;
				boolean rc = srFile.hasContents(RemoteSearchResultsContentsType.getInstance(), searchString);
				if (rc) {
					Object[] children = srFile.getContents(RemoteSearchResultsContentsType.getInstance(), searchString);
					if (children != null) {
						int length = children.length;
					}
					return children;
				}
			}
			return EMPTY_LIST;
		}

		return LogicalProjectRegistryFactory.getSingleton().getProjects();
	}

	public boolean hasChildren(IAdaptable element) {

		// An online remote resource whose system is disconnected reports no children, so no fetch
		// is attempted for it. Every other container reports true without fetching anything, even
		// when it turns out to be empty.
		if (isOnlineAndNotConnected(element))
			return false;

		if (element instanceof ILogicalContainer) { //project or ILogicalContainer (not files)		
			return true;
		} else if (element instanceof ISearchResultsFile) {
			Viewer v = getViewer();
			boolean rc = false;
			if ((v != null) && (v instanceof MvsSystemSearchTableView)) {
				MvsSystemSearchTableView view = (MvsSystemSearchTableView) v;
				Iterator iter = view.getResultSet().getSearchConfigurations();
				IHostSearchResultConfiguration config = (IHostSearchResultConfiguration) iter.next();
				String searchString = config.getSearchString().getTextString();
				ISearchResultsFile srFile = (ISearchResultsFile) element;
				rc = srFile.hasContents(RemoteSearchResultsContentsType.getInstance(), searchString);
			}
			return rc;
		}
		return false;
	}

	/**
	 * Return true if this object is online but not connected
	 */
	private boolean isOnlineAndNotConnected(IAdaptable element) {
		// Only remote resources can be online. Everything else, and any offline remote resource,
		// counts as connected for this test.
		IOSImage system = null;
		if (element instanceof IRemoteResource) {

			if (((IRemoteResource) element).getState().isOnline()) {
				system = ((IRemoteResource) element).getSystem();
			} else {			
				return false;
			}
		} else {
			return false;
		}

		return !(system.isConnected());
	}

	public IPropertyDescriptor[] getUniquePropertyDescriptors() {
		// Descriptors follow propertySourceInput: remote projects get the subproject list, z/OS
		// resources the shared MVS list, and anything else the static fallback.
		ILogicalResource file = null;
		if (propertySourceInput instanceof ILogicalResource)
			file = (ILogicalResource) propertySourceInput;
		if (file instanceof IRemoteProject) {
			return (IPropertyDescriptor[]) internalGetRemoteProjectPropertyDescriptors();
		} else if (file instanceof LZOSResource) {
			return (IPropertyDescriptor[]) internalGetZOSPropertyDescriptors();
		} else {
			return (IPropertyDescriptor[]) uniquePropertyDescriptorArray;
		}
	}

	protected IPropertyDescriptor[] internalGetPropertyDescriptors() {
		// Unlike getUniquePropertyDescriptors, this checks z/OS resources first and matches remote
		// subprojects rather than remote projects.
		ILogicalResource file = null;
		if (propertySourceInput instanceof ILogicalResource)
			file = (ILogicalResource) propertySourceInput;

		if (file instanceof LZOSResource) {
			return (IPropertyDescriptor[]) internalGetZOSPropertyDescriptors();
		} else if (file instanceof IRemoteSubProject) {
			return (IPropertyDescriptor[]) internalGetRemoteProjectPropertyDescriptors();
		} else {
			return (IPropertyDescriptor[]) propertyDescriptorArray;
		}
	}

	/**
	 *  A slightly abstracted mechanism to create a PropertyDescriptor
	 */
	protected static PropertyDescriptor createSimplePropertyDescriptor(String keyAndLabel) {
		PropertyDescriptor pd = new PropertyDescriptor(keyAndLabel, keyAndLabel);
		return pd;
	}

	protected Object internalGetPropertyValue(Object key) {
		// Base-class lookups go through the formatted variant of getPropertyValue.
		return getPropertyValue(key, true);
	}

	/**
	 * Return the property value associated with the property id provided
	 */
	public Object getPropertyValue(Object property) {

		//Get the input 
		ILogicalResource fileRsc = (ILogicalResource) propertySourceInput;
		// Only two properties are answered here: the type of a z/OS subproject and the child count
		// of a partitioned data set. Everything else, including the types of other subprojects,
		// goes to the base class.
		if (fileRsc instanceof IRemoteSubProject && property.equals("org.eclipse.rse.ui.type")) { //$NON-NLS-1$
			IRemoteSubProject subProject = (IRemoteSubProject) fileRsc;
			if (subProject instanceof LZOSSubProject) {
				return ProjectViewResources.PBProjectViewLogicalFileAdapter_mvs_subproject_type;
			}

		} else if (fileRsc instanceof LZOSPartitionedDataSet) {
			String key = (String) property;
			if (key != null && key.equals("org.eclipse.rse.ui.nbrChildren")) { //$NON-NLS-1$
				
				// number of members of the partitioned data set
				ZOSResource zRsc = (ZOSResource) ((LZOSResource)fileRsc).getPhysicalResource();
				if (zRsc instanceof ZOSPartitionedDataSet) {
					IMVSResource mRsc = ((ZOSPartitionedDataSet)zRsc).getMvsResource();
					if (mRsc instanceof PartitionedDataSet) {
						// The member count is reported only for servers at miner level 8.0.3 or
						// later. getCount is used first, and a negative value falls back to
						// getMemberCount.
						if (mRsc.isMinerSince("8.0.3")) { //$NON-NLS-1$
							PartitionedDataSet pds =  (PartitionedDataSet)mRsc;
							int count = pds.getCount();
							if(count<0){
								count = ((PartitionedDataSet)mRsc).getMemberCount();							
							}
							return count;
						}
					}
				}	
			}
		}
		return super.getPropertyValue(property);
	}

	public Object getPropertyValue(Object property, boolean formatted) {
		ILogicalResource fileRsc = (ILogicalResource) propertySourceInput;

		// The property group name and override flag apply to every logical resource. With no group
		// set, the group id falls through to the checks below.
		if (property.equals("id_propertyGroup")) { //$NON-NLS-1$
			IPropertyGroup propertySet = fileRsc.getCurrentPropertyGroup();
			if (propertySet != null)
				return propertySet.getName();
		}

		if (property.equals("id_overrideSet") && fileRsc.getCurrentPropertyGroup() != null) { //$NON-NLS-1$

			if (fileRsc.getOverriddenProperties().isEmpty())
				return PropertyUIResources.PropertyGroup_PropertyPage_No;

			return PropertyUIResources.PropertyGroup_PropertyPage_Yes;
		}

		IMVSResource mRes = null;
		ZOSResource zRes = null;
		if (fileRsc instanceof LZOSResource) {

			// Offline z/OS resources answer only the local code page, and only for members and
			// sequential data sets, taken from the charset of the local EFS file. An error reading
			// it is logged and yields null.
			if (!((LZOSResource) fileRsc).getState().isOnline()) {
				if (property.equals("id_localcp") && (fileRsc instanceof LZOSDataSetMember || fileRsc instanceof LZOSSequentialDataSet)) { //$NON-NLS-1$
					IFile file = (IFile) ((AbstractLogicalResource) fileRsc).getEFSResource();
						try {
							if (file != null && file.getCharset() != null) {
								return file.getCharset();
							} else {
								return null;
							}
						} catch (CoreException ce) {
							LogUtil.log(IStatus.ERROR,"PBProjectViewLogicalFileAdapter#getPropertyValue() -- getting charset for EFS resource.","com.ibm.ftt.ui.views.project.navigator", ce); //$NON-NLS-1$ //$NON-NLS-2$
							return null;
						}
				} else {
					return null;
				}
			} else {
				zRes = (ZOSResource) fileRsc.getPhysicalResource();
				if (zRes != null) {
					mRes = zRes.getMvsResource();
				}
				// Online, values come from the MVS resource behind the physical resource. A
				// missing or deleted MVS resource yields null for every property.
				if (mRes != null && !mRes.isDeleted()) { 				
					if (property.equals("id_ext") && mRes.getExtension() != null) { //$NON-NLS-1$
						return mRes.getExtension();
					} else if (property.equals("id_transfer") && mRes.getTransfer() != null) { //$NON-NLS-1$
						return mRes.getTransfer();
					} else if (property.equals("id_hostcp") && mRes.getHostCp() != null) { //$NON-NLS-1$
						return mRes.getHostCp();
					} else if (property.equals("id_localcp") && mRes.getLocalCp() != null) { //$NON-NLS-1$
						return mRes.getLocalCp();
					} else if (property.equals("id_lformat")) { //$NON-NLS-1$
						// Under the bidi handler's smart-logical condition, the layout names the
						// language derived from the extension, or text when there is none;
						// otherwise it is the default format string. Without a handler, the MVS
						// resource answers instead.
						IBidiOptions bidiOptions = mRes.getBidiOptions();
						IBIDIHandler bidiHandler =  Activator.getBIDIHandler();
						if (bidiHandler != null) {
							if ((bidiOptions != null) && bidiHandler.isSmartLogicalCondition(bidiOptions, mRes.getTransfer())) {
								return bidiHandler.getFormattedString("local.format.sl",  //$NON-NLS-1$
										new Object[]{mRes.getExtension() !=null ? bidiHandler.getLanguageFromExtension(mRes.getExtension()) : "text" }); //$NON-NLS-1$
							} else {
								return bidiHandler.getString("local.format.default"); //$NON-NLS-1$
							}
						}
					}
					// Any property not answered above is passed to the MVS resource, together with
					// this adapter and the logical resource.
					return mRes.getPropertyValue(property, this, fileRsc, formatted);
				}
			}
		} else {
			// USS resources get no property values from this method.
			if (fileRsc instanceof AbstractLHFSResource) {
				return null;
			} else if (fileRsc instanceof IRemoteSubProject) {
				IRemoteSubProject subProject = (IRemoteSubProject) fileRsc;

				IOSImage[] systems = subProject.getSystems();
				IOSImage system = null;
				if(systems!=null){
					system = systems[0];
				} else {
					LogUtil.log(IStatus.ERROR,"PBProjectViewLogicalFileAdapter#getPropertyValue() -- system is null.","com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				// Connection, host, HLQ and error-feedback values need the subproject's first
				// system; the runtime name does not. A missing HLQ property is reported as an
				// empty string.
				if (system != null) {
					if (property.equals(PROPERTY_CONNECTION_NAME)) {
						return system.getName();
					} else if (property.equals(PROPERTY_HOST_NAME)) {
						return system.getIpAddress();
					} else if (property.equals(PROPERTY_HLQ)) {					
						IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(subProject);
						String hlq = ""; //$NON-NLS-1$
						String hlqProp = properties.getProperty("HLQ"); //$NON-NLS-1$
						if(hlqProp!=null){
							hlq = hlqProp;
						}
						return hlq;
					}else if (property.equals(PROPERTY_ALWAYS_SUPPORT_ERROR_FEEDBACK)) {					
						IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(subProject);
						String errorFeedback = properties.getProperty("ALWAYS.SUPPORT.ERROR.FEEDBACK"); //$NON-NLS-1$
						return errorFeedback;
					}
				}
				if (property.equals(PROPERTY_RUNTIME)) {
					return RuntimeNature.getCurrentRuntimeName(subProject);
				}
			}
		}
		return null;
	}

	/**
	 * Can the user initiate a drag?
	 */
	public boolean canDrag(Object element) {
		// Projects and subprojects cannot be dragged. Offline z/OS members and data sets can.
		// Online ones cannot when migrated or on an offline volume, or when the remotely managed
		// action set disables the drag. Other logical resources, USS ones included, can be
		// dragged.
		if (element instanceof ILogicalResource) {
			
			if (element instanceof ILogicalProject || element instanceof ILogicalSubProject ) {
				return false;
			}
			LZOSResource fileRes = null;
			if (element instanceof LZOSResource) {
				fileRes = (LZOSResource) element;
				if (!((IRemoteResource) fileRes).getState().isOnline()) {
					if ((fileRes instanceof LZOSDataSetMember) || (fileRes instanceof LZOSSequentialDataSet)|| (fileRes instanceof LZOSPartitionedDataSet)) {
						return true;
					} else {
						return false;
					}
				} else {
					if (fileRes.isMigrated() || fileRes.isOfflineVolume()) {
						return false;
					}		
					RemotelyManagedActionSetManager manager = RemotelyManagedActionSetManager.getActionSetManager();
					if (!manager.isActionEnabled(this, new Object[] {fileRes})) {
						Trace.trace(this, "com.ibm.ftt.rse.mvs.client", 1, //$NON-NLS-1$
								"PBProjectViewLogicalFileAdapter#canDrag() - Drag of " //$NON-NLS-1$
								+ fileRes.getName() + " disabled by action set manager"); //$NON-NLS-1$
						return false;
					}
				}
			}
			return true;
		}
		return false;
	}

	public boolean canDrop(Object element) {
		if (element instanceof IRemoteSubProject) {
			// Drops are accepted by online remote subprojects, z/OS partitioned data sets and
			// members, and logical containers that are not files. Remote projects, other z/OS
			// resources and non-logical objects refuse them.
			return ((IRemoteSubProject)element).getState().isOnline();
		} else if (element instanceof IRemoteProject) {
			return false;
		} else if (element instanceof LZOSResource) {
			if ((element instanceof LZOSPartitionedDataSet) || (element instanceof LZOSDataSetMember))
				return true;			
			return false;
		} else if (element instanceof ILogicalResource) {
			ILogicalResource file = (ILogicalResource) element;
			return !(file instanceof ILogicalFile);
		}
		return false;
	}

	/**
	 * Targets must be logical resources. Subprojects accept only MVS resources from the same
	 * system. z/OS containers accept anything except an MVS partitioned data set or a workbench
	 * folder. Other containers accept logical, workbench and MVS resources and existing local file
	 * paths, but not filter references. Members and sequential data sets accept drops as paste
	 * targets.
	 */
	public boolean validateDrop(Object src, Object target, boolean sameSystem) {
		if (target instanceof ILogicalResource) {			
			ILogicalResource targetFile = (ILogicalResource) target;						
			// files are not drop containers
			if (!(targetFile instanceof ILogicalFile)) {		
				if(target instanceof ILogicalSubProject){					
					if(sameSystem && src instanceof MVSFileResource){
						return true;
					}
					return false;
				} else if (target instanceof LZOSResource) {									
					if (src instanceof MVSFileResource) {
						IZOSResource zRes = ((MVSFileResource)src).getZOSResource();
						if (zRes instanceof ZOSPartitionedDataSet) {
							//Only allow PDS drops onto pds
							return false;
						}
						return true;								
					} else if (src instanceof org.eclipse.core.resources.IContainer) {  
						//do not allow from workbench folder onto data sets
						return false;
					} 
					return true;				
				} else {
					if (src instanceof ILogicalResource) {						
						return true;						
					} else if (src instanceof IResource) {
						return true;
					} else if (src instanceof java.lang.String) {
						// A String source is a local file path and is accepted only when that file
						// exists.
						File localFile = new File((String) src);
						if (localFile.exists()) {
							return true;
						} 
						return false;
					} else if (src instanceof SystemFilterReference) {
						return false;
					} else if (src instanceof MVSFileResource) {
						return true;
					}
				}
			} else { // paste is enabled on members & sequential data sets
				if (targetFile instanceof ILogicalFile) {
					if (targetFile instanceof LZOSDataSetMember || targetFile instanceof LZOSSequentialDataSet) {
						return true;
					}
				}				
			}
			return false;

		} else {
			return false;
		}
	}

	/**
	 * Drag/Drop support - dragging.
	 * @param element
	 * @param sameSystem - "true" for pasting same system to same system.
	 * @param monitor
	 * @return
	 */
	public Object doDrag(Object element, boolean sameSystem, IProgressMonitor monitor) {
		// Only MVS members and sequential data sets become local workbench files, through
		// copyToLocal. Other MVS resources and logical resources yield null, and workbench
		// resources pass through unchanged.
		if (element instanceof MVSFileResource) {
			
			IFile file = null;	
			IPhysicalResource srcPhysicalResource = ((MVSFileResource)element).getZOSResource();

			if (srcPhysicalResource instanceof ZOSDataSetMember) {
				file = PBResourceMvsUtils.copyToLocal((ZOSDataSetMember) srcPhysicalResource, monitor);
			} else if (srcPhysicalResource instanceof ZOSSequentialDataSet) {
				file = PBResourceMvsUtils.copyToLocal((ZOSSequentialDataSet) srcPhysicalResource, monitor);
			}
			return file;
		} else if(element instanceof ILogicalResource){
			return null;
		} else if (element instanceof IResource) { //workbench resource
			return element;
		}
		return null;
	}

	/**
	 * Handles drops of logical resources, MVS file resources and workbench resources.
	 * @param src - logical resource, MVSFileResource or workbench resource
	 * @param target - the drop target
	 * @param sameSystemType
	 * @param sameSystem
	 * @param sourceType
	 * @param monitor
	 * @return the dropped object, or null on failure
	 */
	public Object doDrop(Object src, Object target, boolean sameSystemType, boolean sameSystem, 
			int sourceType, IProgressMonitor monitor) {

		// Handles three source kinds. Logical resources are copied through the logical layer; MVS
		// resources are referenced into subprojects or copied physically; workbench resources are
		// copied through their physical counterpart. Each path proposes a name, lets
		// CheckForCollision settle collisions on the UI thread, and holds a LockManager lock on
		// the target name while copying. A null result means the drop was cancelled or failed, and
		// any error has already been shown.
		Object result = null;		
		// Copies never overwrite. An overwrite is done by CheckForCollision, which deletes the
		// existing target before the copy.
		boolean force = false;

		// A source from another system of the same type is first replaced by doDrag's result, so
		// an MVS member or sequential data set becomes a local file handled by the
		// workbench-resource branch.
		if(sameSystemType && !sameSystem){
			src = doDrag(src, sameSystem, monitor);
		}
		
		try {
			ILogicalResource targetFolder = null;
			
			if(!(target instanceof ILogicalResource)){
				return result;
			}
			targetFolder = (ILogicalResource) target;

			if (src instanceof ILogicalResource) {
				ILogicalResource sourceFile = (ILogicalResource) src;
				IPhysicalResource srcPhysicalResource = sourceFile.getPhysicalResource();
				
				Object o = null;
				// The physical container depends on the target: the root of a z/OS subproject's
				// first system, a USS subproject's folder, or otherwise the target's own physical
				// resource.
				if (targetFolder instanceof LZOSSubProject) {
					IOSImage[] systems = ((LZOSSubProject) targetFolder).getSystems();
					IOSImage system = null;
					if(systems!=null){
						system = systems[0];
					} else {
						LogUtil.log(IStatus.ERROR,"PBProjectViewLogicalFileAdapter#doDrop() -- system is null.","com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$ //$NON-NLS-2$
					}					
					if(system!=null){
						o = system.getRoot();
					}				
				} else if(targetFolder instanceof LHFSSubProject){
					o = ((LHFSSubProject)targetFolder).getFolder();	
				}else {
					o = targetFolder.getPhysicalResource();
				}

				// The proposer is chosen by container type, and fixName then adds the subproject's
				// HLQ to names that start with a dot.
				IMvsNameProposer proposer = getNameProposer(srcPhysicalResource, o);
				String name = proposer.proposeName(src, o);
				name = fixName(name, targetFolder);
							
				// Collision handling opens dialogs, so it runs synchronously on the display
				// thread. Its result is the name to use, or null when the user cancelled or an
				// overwrite delete failed.
				PBProjectViewLogicalFileAdapter.CheckForCollision checkForCollision = new PBProjectViewLogicalFileAdapter.CheckForCollision(
						srcPhysicalResource,
						(IPhysicalResource) o,
						name,
						sameSystem);
				PlatformUI.getWorkbench().getDisplay().syncExec(checkForCollision);

				name = checkForCollision.getNewName();

				if (name == null) { return null; }

				// Any lock result other than 1 means the name is held elsewhere. The user is told
				// which remote name is locked, and nothing is copied.
				int lockResult = LockManager.INSTANCE.lock(this,(IPhysicalResource) o, name);
				if (lockResult != 1) {
					String remoteName = LockManager.INSTANCE.getRemoteName((IPhysicalResource)o, name);					
					ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle,
							LockManager.getLockedResourceErrorMessage(remoteName));										
					PlatformUI.getWorkbench().getDisplay().syncExec(showError);					
					return null;
				} 

				try {					
					sourceFile.copy(targetFolder, force, monitor);

					result = sourceFile;
				} catch(OperationFailedException oe) {	
					String srcName = sourceFile==null ? "(null)" : sourceFile.getName(); //$NON-NLS-1$
					String tgtName = targetFolder==null ? "(null)" : targetFolder.getName(); //$NON-NLS-1$
					LogUtil.log(IStatus.ERROR, NLS.bind(
							"PBProjectViewLogicalFileAdapter#doDrop: OperationFailedException when copying {0} to {1}",  //$NON-NLS-1$
							new String[] { srcName, tgtName}),  "com.ibm.ftt.ui.views.project.navigator", oe); //$NON-NLS-1$
					ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle,
							oe.getMessage());					
					PlatformUI.getWorkbench().getDisplay().syncExec(showError);					
					result = null;
				} finally {
					// The lock is released even when the copy fails.
					LockManager.INSTANCE.unlock(this, (IPhysicalResource)o, name);
				}

				if (target instanceof LZOSSubProject) {			
					// After a copy into a subproject, the new physical resource is looked up under
					// the root by name and wrapped in a logical resource so that the subproject
					// lists it.
					IPhysicalResource pRes = (IPhysicalResource) ((IPhysicalContainer)o).findMember(name);
					ILogicalResourceFactory factory = (ILogicalResourceFactory) ResourcesCorePlugin.getLogicalResourceFactory(pRes.getSystemResourceType()); 

					try {
						factory.getLogicalResource((ILogicalContainer)target, pRes);
					} catch(OperationFailedException oe) {	
						String pResName = pRes==null ? "(null)" : pRes.getName(); //$NON-NLS-1$
						LogUtil.log(IStatus.ERROR, NLS.bind(
								"PBProjectViewLogicalFileAdapter#doDrop: OperationFailedException creating logical resource for {0}. Target is {1}",  //$NON-NLS-1$
								new String[] { pResName, ((LZOSSubProject)target).getName()}), "com.ibm.ftt.ui.views.project.navigator", oe); //$NON-NLS-1$
						ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle,
								oe.getMessage());					
						PlatformUI.getWorkbench().getDisplay().syncExec(showError);					
						result = null;
					}
				}
			} else if(src instanceof MVSFileResource){
				IPhysicalResource srcPhysicalResource = ((MVSFileResource)src).getZOSResource();

				if (target instanceof LZOSDataSetMember || target instanceof LZOSSequentialDataSet) {
					// when dropping to an individual member, retarget to the parent
					target = ((ILogicalResource)target).getLogicalParent();
					targetFolder = (ILogicalResource) target;
				}
				// Dropping an MVS resource on a z/OS subproject copies nothing; it only creates a
				// logical resource that refers to the existing physical one.
				if (target instanceof LZOSSubProject) {
					if(srcPhysicalResource==null){
						return null;							
					}
					// With the warning preference on, a partitioned data set whose member count is
					// above the threshold preference asks for confirmation first. For example,
					// with a threshold of 500, a data set with 1200 members shows the warning with
					// its name and 1200, and answering No cancels the drop.
					if(showWarning()){
						String dsName = null;
						int count = 0;    
						IZOSResource zRes = ((MVSFileResource)src).getZOSResource();						
						if (zRes instanceof ZOSPartitionedDataSet) {
							IMVSResource mRes = ((ZOSResource)zRes).getMvsResource();
							count = ((PartitionedDataSet)mRes).getMemberCount();
							int maxSize = getMaxSize();
							if(count>maxSize){
								dsName = zRes.getName();
							}
						}
						if(dsName!=null){
							Object[] args = new Object[] { dsName, new Integer(count)};
							ShowWarning showWarning = new ShowWarning(args);
							PlatformUI.getWorkbench().getDisplay().syncExec(showWarning);		
							if(!showWarning.isOKPressed()){
								return null;
							}
						}
					}

					ILogicalResourceFactory factory = (ILogicalResourceFactory) ResourcesCorePlugin.getLogicalResourceFactory(srcPhysicalResource.getSystemResourceType()); 
					try {					
						factory.getLogicalResource((ILogicalContainer)target, srcPhysicalResource);
					} catch(OperationFailedException oe) {	
						String pResName = srcPhysicalResource==null ? "(null)" : srcPhysicalResource.getName(); //$NON-NLS-1$
						LogUtil.log(IStatus.ERROR, NLS.bind(
								"PBProjectViewLogicalFileAdapter#doDrop: OperationFailedException creating logical resource for {0}. Target is {1}",  //$NON-NLS-1$
								new String[] { pResName, ((LZOSSubProject)target).getName()}), "com.ibm.ftt.ui.views.project.navigator", oe); //$NON-NLS-1$
						ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle,
								oe.getMessage());					
						PlatformUI.getWorkbench().getDisplay().syncExec(showError);					
						return null;
					}
					
					result = srcPhysicalResource;
					return result;
				}
				// Other targets receive a physical copy of the MVS resource under the
				// collision-checked name.
				IPhysicalResource targetPhysicalResource = targetFolder.getPhysicalResource();

				IMvsNameProposer proposer = getNameProposer(srcPhysicalResource, targetPhysicalResource);
				String name = proposer.proposeName(src, targetPhysicalResource);
				name = fixName(name, targetFolder);

				PBProjectViewLogicalFileAdapter.CheckForCollision checkForCollision = new PBProjectViewLogicalFileAdapter.CheckForCollision(
						srcPhysicalResource,
						targetPhysicalResource,
						name,
						sameSystem);
				PlatformUI.getWorkbench().getDisplay().syncExec(checkForCollision);

				name = checkForCollision.getNewName();

				if (name == null) { return null; }											

				int lockResult = LockManager.INSTANCE.lock(this,(IPhysicalResource) targetPhysicalResource, name);
				if (lockResult != 1) {
					String remoteName = LockManager.INSTANCE.getRemoteName((IPhysicalResource)targetPhysicalResource, name);					
					ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle,
							LockManager.getLockedResourceErrorMessage(remoteName));										
					PlatformUI.getWorkbench().getDisplay().syncExec(showError);					
					return null;
				} 
				try {
					srcPhysicalResource.copy(targetPhysicalResource, name, force, monitor);
					
				} catch(OperationFailedException oe) {	
					String tgtName = targetPhysicalResource==null ? "(null)" : targetPhysicalResource.getName(); //$NON-NLS-1$
					LogUtil.log(IStatus.ERROR, NLS.bind(
							"PBProjectViewLogicalFileAdapter#doDrop: OperationFailedException when copying {0} to {1}",  //$NON-NLS-1$
							new String[] { name, tgtName }),  "com.ibm.ftt.ui.views.project.navigator", oe); //$NON-NLS-1$
					ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle,
							oe.getMessage());					
					PlatformUI.getWorkbench().getDisplay().syncExec(showError);					
					return null;
				} finally {
					LockManager.INSTANCE.unlock(this, targetPhysicalResource, name);
				}
				// The result is the source physical resource, not the new copy.
				result = srcPhysicalResource;	
			} else if (src instanceof IResource) {

				ILogicalResourceFactory factory = null;
				Object o = null;
				if (targetFolder instanceof LZOSSubProject) {
					IOSImage[] systems = ((LZOSSubProject) targetFolder).getSystems();
					IOSImage system = null;
					if(systems!=null){
						system = systems[0];
					} else {
						LogUtil.log(IStatus.ERROR,"PBProjectViewLogicalFileAdapter#doDrop() -- system is null.","com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$ //$NON-NLS-2$
					}					
					if(system!=null){
						o = system.getRoot();
					}
				} else if(targetFolder instanceof LHFSSubProject){
					o = ((LHFSSubProject)targetFolder).getFolder();
				}else {
					o = targetFolder.getPhysicalResource();
				}
									
				IMvsNameProposer proposer = getNameProposer(src, o);
				String name = proposer.proposeName(src, o);
				name = fixName(name, targetFolder);
				
                PBProjectViewLogicalFileAdapter.CheckForCollision checkForCollision = new PBProjectViewLogicalFileAdapter.CheckForCollision(
						src,								
						(IPhysicalResource) o,
						name, 
						sameSystem);
				PlatformUI.getWorkbench().getDisplay().syncExec(checkForCollision);
				
				name = checkForCollision.getNewName();

				if (name == null) { return null; }
				
				// The name is upper-cased only after the collision check, so the dialog sees the
				// proposed case.
				name = name.toUpperCase();
				EclipsePhysicalResourceFinder finder = (EclipsePhysicalResourceFinder) ResourcesCorePlugin.getPhysicalResourceFinder("eclipse"); //$NON-NLS-1$
				
				// The finder maps the workbench resource to a physical resource; when it finds
				// none, no copy is made.
				IPhysicalResource srcPhysicalRes = finder.findPhysicalResource((IResource) src);
				int lockResult = LockManager.INSTANCE.lock(this,(IPhysicalResource) o, name);
				if (lockResult != 1) {
					String remoteName = LockManager.INSTANCE.getRemoteName((IPhysicalResource)o, name); 					
					ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle,
							LockManager.getLockedResourceErrorMessage(remoteName));										
					PlatformUI.getWorkbench().getDisplay().syncExec(showError);					
					return null;
				} 				
				
				try {
					if (srcPhysicalRes != null) {
						srcPhysicalRes.copy((IPhysicalResource) o, name, force, monitor);
					}
				} catch(OperationFailedException oe) {	
					String tgtName = o==null ? "(null)" :((IPhysicalResource)o).getName(); //$NON-NLS-1$
					LogUtil.log(IStatus.ERROR, NLS.bind(
							"PBProjectViewLogicalFileAdapter#doDrop: OperationFailedException when copying {0} to {1}",  //$NON-NLS-1$
							new String[] { name, tgtName}),  "com.ibm.ftt.ui.views.project.navigator", oe); //$NON-NLS-1$
					ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle,
							oe.getMessage());					
					PlatformUI.getWorkbench().getDisplay().syncExec(showError);					
					return null;
				} catch (UnsupportedOperationException e) {	
					ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle,
							NavigatorResources.DataSetCopy_NotSupported);					
					PlatformUI.getWorkbench().getDisplay().syncExec(showError);
					return null;
				} finally {					
					LockManager.INSTANCE.unlock(this,(IPhysicalResource) o, name);
				}

				if (target instanceof LZOSSubProject) {					
					IPhysicalResource pRes = (IPhysicalResource) ((IPhysicalContainer)o).findMember(name);

					factory = (ILogicalResourceFactory) ResourcesCorePlugin.getLogicalResourceFactory(pRes.getSystemResourceType()); 
					
					try {					
						factory.getLogicalResource((ILogicalContainer)target, pRes);
					} catch(OperationFailedException oe) {	
						String pResName = pRes==null ? "(null)" : pRes.getName(); //$NON-NLS-1$
						LogUtil.log(IStatus.ERROR, NLS.bind(
								"PBProjectViewLogicalFileAdapter#doDrop: OperationFailedException creating logical resource for {0}. Target is {1}",  //$NON-NLS-1$
								new String[] { pResName, ((LZOSSubProject)target).getName()}), "com.ibm.ftt.ui.views.project.navigator", oe); //$NON-NLS-1$
						ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle,
								oe.getMessage());					
						PlatformUI.getWorkbench().getDisplay().syncExec(showError);					
						return null;
					}
				}
				result = srcPhysicalRes;
			}
			
		} catch (LockException e) {			
			// A LockException from any of the lock calls ends the drop with an error dialog and a
			// null result.
			ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle,
					e.getMessage());					
			PlatformUI.getWorkbench().getDisplay().syncExec(showError);	
			return null;
		}
		return result;	
	}	

	private boolean showWarning() {
		// Whether to warn before a large partitioned data set is added to a subproject.
		IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
		return store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.show.subproject.warning"); //$NON-NLS-1$
	}	
	
	private int getMaxSize() {
		// Member count above which that warning appears.
		IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
		return store.getInt("com.ibm.ftt.rse.mvs.preferences.mvs.subproject.threshold"); //$NON-NLS-1$
	}
	
	/**
	 * Runnable wrapper, so error dialogs can be opened on the display thread through syncExec from
	 * worker code.
	 */
	private static class ShowError implements Runnable {
		private String title;
		private String message;
		
		public ShowError(String title, String message) {
			this.title = title;
			this.message = message;
		}

		public void run() {			
			MessageDialog.openError(PBResourceUtils.getShell(), title, message);
			
		}		
	}
	
	/**
	 * Asks whether to add a large data set to a subproject. The dialog's default button is index 1
	 * (No), and ok becomes true only when Yes is chosen.
	 */
	private static class ShowWarning implements Runnable {
		private Object[] args;
		private boolean ok = false;
		
		public ShowWarning(Object[] args) {
			this.args = args;
		}

		public void run() {
			OptionalMessageDialog dialog = new OptionalMessageDialog(PBResourceUtils.getShell(),
					MVSClientUIResources.ADD_TO_SUBPROJECT_WARNING_TITLE, null, NLS.bind(MVSClientUIResources.ADD_TO_SUBPROJECT_WARNING_MESSAGE, args),
					MessageDialog.WARNING, new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 1);
			// The dialog returns the index of the pressed button. Yes is index 0, which equals
			// Window.OK; No, or closing the dialog, leaves ok false and the preference unchanged.
			if (dialog.open() != Window.OK) return;
			if (dialog.isDontShowAgain()){
				IPreferenceStore store = UiPlugin.getDefault().getPreferenceStore();
				store.setValue("com.ibm.ftt.rse.mvs.preferences.mvs.show.subproject.warning", false); //$NON-NLS-1$
			}
			this.ok = true;
		}
		
		public boolean isOKPressed() {
			return ok;
		}
	}
	
	
	/**
	 * Can this object be deleted?
	 */
	public boolean canDelete(Object element) {
		// Placeholders can never be deleted. Offline z/OS elements allow only members. Online ones
		// refuse non-alias data sets that are migrated or on offline volumes, and resources whose
		// MVS subsystem disables delete in the projects view. Offline z/OS subprojects and
		// projects are refused; every other element may be deleted.
		if (element instanceof ILogicalResource && isPlaceHolder((ILogicalResource)element)) {
			return false;
		}
		
		LZOSResource fileRes = null;
		if (element instanceof LZOSResource) {
			fileRes = (LZOSResource) element;
			boolean isDeleteDisabled = false;
			if (!((IRemoteResource) fileRes).getState().isOnline()) {
				if (fileRes instanceof LZOSDataSetMember) {
					return true;
				} else {
					return false;
				}
			} else {
				boolean isAlias = fileRes.isAlias();
				boolean isMigrated = fileRes.isMigrated();
				boolean isOnOfflineVolume = fileRes.isOfflineVolume();
				// Aliases stay deletable even when their data set is migrated or on an offline
				// volume.
				if (!isAlias && (isMigrated || isOnOfflineVolume))
					return false;
				IOSImage system = fileRes.getSystem();
				ISubSystem subSystem = (ISubSystem) system.getSystemImplementation();
				if(subSystem instanceof MVSFileSubSystem){
					isDeleteDisabled = ((MVSFileSubSystem) subSystem).getFileSystem().getDisableDeleteInProjectsView();
				}	
				if (isDeleteDisabled)
					return false;
			}
		} else if(element instanceof LZOSSubProject){
			LZOSSubProject subProj = (LZOSSubProject) element;

			if(!((IRemoteSubProject)subProj).getState().isOnline()){
				return false;
			}
		} else if(element instanceof LZOSProject){
			LZOSProject proj = (LZOSProject) element;

			if(!((IRemoteProject)proj).getState().isOnline()){
				return false;
			}
		} 
		return true;

	}

	/**
	 * Does the deletion of the object.
	 */
	public boolean doDelete(Shell shell, Object element, IProgressMonitor monitor)
	throws Exception {
		// deleteContents false means projects, subprojects and remote resources are only detached
		// from the model, with no host data deleted.
		return doDelete(shell, element, false, monitor);
	}

	/**
	 * Does the deletion of the object inside a workspace operation.
	 */
	public boolean doDelete(final Shell shell, final Object element, final boolean deleteContents, IProgressMonitor monitor)
	throws Exception {
		// The deletion runs as one workspace operation, so the resource changes it causes are
		// batched. Any failure inside, whether an exception or a false result, becomes a
		// CoreException, and this method then returns false.
		boolean ok = true;

		try {
			ResourcesPlugin.getWorkspace().run(
					new IWorkspaceRunnable() {
						public void run(IProgressMonitor monitor) throws CoreException {
							boolean ok = true;

							try {
								ok = internalDoDelete(shell, element, deleteContents, monitor);
							} catch (Exception e) {
								e.printStackTrace();
								ok = false;
							}
							// The CoreException carries no status; it only signals failure to the
							// outer catch.
							if (!ok) { throw new CoreException(null); }
						}								
					}
					,
					null
			);
		} catch (CoreException e) {
			ok = false;
		}
		return ok;
	}

	protected boolean internalDoDelete(Shell shell, Object element, boolean deleteContents, IProgressMonitor monitor)
	throws Exception
	{	
		// Without deleteContents, projects, subprojects and remote resources are only detached.
		// Other elements, and every element when deleteContents is set, are deleted for real,
		// after an alias warning where one applies.
		boolean force = false;
		boolean ok = true;
		ILogicalResource res = (ILogicalResource) element;
		if (!deleteContents) {
			if (res instanceof ILogicalProject) {
				((ILogicalProject)res).remove();
				return true;
			} else if (res instanceof ILogicalSubProject) {
				try {
					// Subproject members are removed one by one before the subproject leaves its
					// project: live members when the first system is connected, cached children
					// otherwise. A subproject with no systems skips member removal.
					IOSImage[] systems = ((ILogicalSubProject)res).getSystems();
					if(systems!=null && systems.length>0){
						IAdaptable[] members = null;
						if(systems[0].isConnected()){
							members = ((ILogicalSubProject)res).members();
						} else {
							members = (IAdaptable[]) ((ILogicalSubProject)res).getCachedChildren().toArray(new IAdaptable[0]);
						}
						if (members != null) {
							for (IAdaptable member : members) {
								((AbstractLogicalResource)member).internalRemove();
							}
						}
					}
					((ILogicalSubProject)res).getProject().removeMember(res);
				} catch (OperationFailedException e) {
					LogUtil.log(IStatus.ERROR, 
							NLS.bind("PBProjectViewLogicalFileAdapter.doDeleteImpl - failed to remove subproject {0} from project. Message: {1}",  //$NON-NLS-1$
							     new Object[] { res.getName(), e.getMessage()}),
							     "com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$
					return false;
				} 
				return true;
			} else if (res instanceof IRemoteResource) {
				((IRemoteResource)res).getLogicalParent().removeMember(res);
				return true;
			}
		}

		// Deleting an alias first asks for confirmation unless the user has turned the alias
		// warning off. The dialog defaults to Yes, and choosing No cancels the deletion.
		IPreferenceStore store = UiPlugin.getDefault().getPreferenceStore();
		boolean aliasWarning = store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.alias.warning"); //$NON-NLS-1$
		if (res instanceof LZOSResource && ((LZOSResource)res).isAlias() && aliasWarning)
		{
			Object[] args = new Object[1];
			args[0] = res.getName();
			OptionalMessageDialog dialog = new OptionalMessageDialog(getShell(),
					MVSClientUIResources.DeleteAlias_title, null, NLS.bind(
							MVSClientUIResources.DeleteAlias_msg, args),
							MessageDialog.WARNING, new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 0);
			if (dialog.open() != Window.OK) return false;
			if (dialog.isDontShowAgain()){
				store.setValue("com.ibm.ftt.rse.mvs.preferences.mvs.alias.warning", false); //$NON-NLS-1$
			}
		}
		
		// A wait cursor is shown during the delete and cleared in the finally block.
		shell.setCursor(new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT));
		try {
			res.delete(force, monitor);
			return ok;
		} 
		catch (OperationFailedException e) {
        	try {
       		 // The shared handler gets the first chance at the failure. If it finishes without
       		 // throwing, this method returns false with no message of its own.
       		 OperationFailedExceptionHandler.getInstance().run(ExceptionHandlerOperationType.getInstance(), e);
        	}
        	catch (OperationFailedException deleteException) {
        		// Two particular status codes are reported as a locked resource, one naming the
        		// resource and the other quoting the exception message; both return false.
        		if (e.getStatus().getCode() == 268435463) {
        			MessageDialog.openError(PBResourceUtils.getShell(),
        					NavigatorResources.PB_Title_Delete_Problems, 
        					NLS.bind(NavigatorResources.DeletePBResourceAction_lockedResource, res.getName()));   
        			return false;
        		}
        		      
        		if (e.getStatus().getCode() == 268435481) {
        			MessageDialog.openError(PBResourceUtils.getShell(),
        					NavigatorResources.PB_Title_Delete_Problems, 
        					NLS.bind(NavigatorResources.DeletePBResourceAction_lockedResource, (e.getMessage())));   
        			return false;
        		}
        		      
        		// Any other failure is shown, logged and rethrown to the caller with a new status
        		// code.
        		MessageDialog.openError(PBResourceUtils.getShell(),
        				NavigatorResources.PB_Title_Delete_Problems,
        				e.getMessage());
        		LogUtil.log(IStatus.ERROR,"PBProjectViewLogicalFileAdapter.doDelete(): " + e.getMessage(),"com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$ //$NON-NLS-2$
        		throw new OperationFailedException(e.getMessage(),"com.ibm.ftt.resources.zos",268435457); //$NON-NLS-1$
        	}
		}
		finally {
			shell.setCursor(null);
		}
		return false;
	}

	/**
	 * Test if the action should be enabled or not.
	 */
	public boolean canRename(Object element) {

		// Online z/OS resources can be renamed unless they are migrated, on an offline volume, an
		// alias data set, deleted on the host, binary, or a partitioned data set for which
		// ZOSResourceShadowMap reports shared entries. z/OS subprojects and projects follow their
		// online state. Placeholders are refused, and anything else can be renamed.
		LZOSResource fileRes = null;
		if (element instanceof LZOSResource) {
			fileRes = (LZOSResource) element;
			if (((IRemoteResource) fileRes).getState().isOnline()) {
				boolean isMigrated = fileRes.isMigrated();
				boolean isOnOfflineVolume = fileRes.isOfflineVolume();
				boolean isAlias = fileRes.isAlias();
				if (isMigrated || isOnOfflineVolume || (fileRes instanceof LZOSDataSet && isAlias))
					return false;

				IPhysicalResource physicalResource = fileRes.getPhysicalResource();
				if (physicalResource instanceof ZOSResource) {
					ZOSResource  zosResource = (ZOSResource)physicalResource; 
					if (zosResource instanceof ZOSDataSet) {
						IMVSResource mRes =	((ZOSDataSet)zosResource).getMvsResource() ;            	
						if (mRes.isDeleted() || mRes.isBinary())
							return false;

						if (zosResource instanceof ZOSPartitionedDataSet) {
							if (ZOSResourceShadowMap.INSTANCE.hasShared((ZOSPartitionedDataSet)zosResource))
								return false;
						}                                    
					}
				}
			} else {
				// Offline, only members can be renamed, and only when their subproject stores a
				// host code page under SYSTEM.HOSTCP, the same property getNameValidator reads.
				if (!(fileRes instanceof LZOSDataSetMember)){
					return false;
				} else{
					LZOSDataSetMember dataSetMember = (LZOSDataSetMember)fileRes;
					IProject subProject = dataSetMember.getSubProject().getPersistentProject();
					IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(subProject);
					String hostCp = properties.getProperty("SYSTEM.HOSTCP"); //$NON-NLS-1$
					if(hostCp == null)
						return false;
				}
			}
		} else if(element instanceof LZOSSubProject){
			LZOSSubProject subProj = (LZOSSubProject) element;

			if(!((IRemoteSubProject)subProj).getState().isOnline()){
				return false;
			} else {
				return true;
			}
		} else if(element instanceof LZOSProject){
			LZOSProject proj = (LZOSProject) element;

			if(!((IRemoteProject)proj).getState().isOnline()){
				return false;
			} else {
				return true;
			}
		} 
		
		// Don't allow renaming placeholders
		if (element instanceof ILogicalResource && isPlaceHolder((ILogicalResource)element)) {
			return false;
		}

		return true;
	}

	/**
	 * The local cached copy follows the rename: its stored remote path is updated first and the
	 * file is then moved. Any failure is swallowed, so the cache never makes the rename fail.
	 */
	private void moveTempResource(IResource localResource, IPath newLocalPath, RemoteFileSubSystem ss, String newRemotePath)
	{
		if (localResource != null)
		{
			try
			{
				moveTempFileProperties(localResource, ss, newRemotePath);
				localResource.move(newLocalPath, true, null);
			}
			catch (Exception exc)
			{
			}
		}
	}

	/**
	 * Folders are walked recursively, extending the remote path with / and each member's name; for
	 * example, /a/b plus c.txt gives /a/b/c.txt. For a file, the stored remote path is replaced,
	 * and any recorded editable object is pointed at the renamed remote file.
	 */
	private void moveTempFileProperties(IResource localResource, RemoteFileSubSystem ss, String remotePath)
	{
		if (localResource instanceof org.eclipse.core.resources.IContainer)
		{
			org.eclipse.core.resources.IContainer localContainer = (org.eclipse.core.resources.IContainer) localResource;
			try
			{
				IResource[] members = localContainer.members();
				for (int i = 0; i < members.length; i++)
				{
					IResource member = members[i];
					moveTempFileProperties(member, ss, remotePath + "/" + member.getName()); //$NON-NLS-1$
				}
			}
			catch (Exception exc)
			{
			}
		}
		else if (localResource instanceof IFile)
		{
			IFile localFile = (IFile) localResource;
			try
			{
				SystemIFileProperties properties = new SystemIFileProperties(localFile);
				System.out.println("new remote path=" + remotePath); //$NON-NLS-1$
				properties.setRemoteFilePath(remotePath);
				Object editableObj = properties.getRemoteFileObject();
				if (editableObj != null)
				{
					SystemEditableRemoteFile editable = (SystemEditableRemoteFile) editableObj;
					IRemoteFile newRemoteFile = ss.getRemoteFileObject(remotePath, new NullProgressMonitor());
					editable.setRemoteFile(newRemoteFile);
				}
			}
			catch (Exception exc)
			{
			}
		}
	}

	/**
	 * Prefixes a name starting with '.' with the HLQ of the target sub-project.
	 * @param name new name for project artifact (e.g. new filename, subproject name, etc.)
	 * @param lRes the target logical resource
	 * @return new name for project artifact
	 */
	protected String fixName(String name, ILogicalResource lRes) {
		// Only subproject targets are affected. With HLQ property PROJ, the name .SRC.COBOL
		// becomes PROJ.SRC.COBOL; without an HLQ, the name is returned unchanged.
		String name2 = ""; //$NON-NLS-1$
		// Change the name iff targetFolder is a subproject and it is starting with '.'
		if (lRes instanceof ILogicalSubProject && name.startsWith(".")) { //$NON-NLS-1$
			
			IResourceProperties  properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(lRes);				
			String hlq = properties.getProperty("HLQ"); //$NON-NLS-1$
			if (hlq == null) {
				name2 = name;
			} else {
				name2 = new StringBuilder(String.valueOf(hlq)).append(name).toString();
			}

		} else {
			name2 = name;           		
		}
		return name2;
	}

	
	
	
	/**
	 * USS renames also move the locally cached temp copy, online z/OS renames convert the new name
	 * first, and projects and subprojects rename directly. The result is always true; failures
	 * surface as exceptions.
	 */
	public boolean doRename(Shell shell, Object element, String newName, IProgressMonitor monitor) throws Exception {

		boolean ok = true;
		if (element instanceof AbstractLHFSResource) {
			AbstractLHFSResource lRes = (AbstractLHFSResource)element;

			String newRemotePath = lRes.getParent() + "/" + newName; //$NON-NLS-1$
			IResource localResource = null;
			USSSystem system = null;
			// The temp copy is looked up before the rename, while the physical path still names
			// the old file, and only when the remote edit project exists.
			if (SystemRemoteEditManager.getInstance().doesRemoteEditProjectExist())
			{
				IPhysicalResource pRes = lRes.getPhysicalResource();
				system = (USSSystem)PBResourceUssUtils.getSystem((IHFSResource)pRes);
				IRemoteFile file = PBResourceUssUtils.getResource(system, pRes.getFullPath());
				localResource = UniversalFileTransferUtility.getTempFileFor(file);
			}
			lRes.rename(newName);
			if (localResource != null && localResource.exists())
			{
				RemoteFileSubSystem ss = (RemoteFileSubSystem) system.getSystemImplementation();
				IPath newLocalPath = localResource.getParent().getFullPath().append(newName);
				moveTempResource(localResource, newLocalPath, ss, newRemotePath);
			}
		} else if (element instanceof LZOSResource) {
			LZOSResource lzosRes = (LZOSResource)element;
			if (lzosRes.getState().isOnline()) {
				// Online z/OS names pass through the text-field conversion for the physical
				// resource; offline names are used as typed.
				newName = PBTextFieldValidationUtil.getInstance().convert(lzosRes.getPhysicalResource(), newName);
			}
			lzosRes.rename(newName);
		} else if (element instanceof ILogicalProject) {
			ILogicalProject project = (ILogicalProject) element;
			project.rename(newName);
		} else if (element instanceof ILogicalSubProject) {			
			ILogicalSubProject subProject = (ILogicalSubProject) element;
			subProject.rename(newName);
		}  

		return ok;
	}

	/**
	 * Return the validator to use for validating if names are valid, when renaming
	 */
	public ISystemValidator getNameValidator(Object element) {
		// Returns the validator for a rename. USS resources use the file or folder validator of
		// their subsystem configuration, online z/OS resources the MVS adapter's validator, and
		// offline members a member-name validator over their siblings. Projects and subprojects
		// get validators that reject names already in use; any other case returns null.
		if (element instanceof ILogicalResource) {
			ILogicalResource file = (ILogicalResource) element;
			if (element instanceof IRemoteResource) {
				IPhysicalResource physicalResource = file.getPhysicalResource();
				if (element instanceof AbstractLHFSResource) {
					AbstractLHFSResource lres = (AbstractLHFSResource)element;        	
					USSSystem system = (USSSystem)lres.getProject().getSystem();
					RemoteFile remote = (RemoteFile)PBResourceUssUtils.findResource(system, physicalResource.getFullPath());
					if (remote == null)
						return null;
					if (remote.isDirectory())
					{
						return remote.getParentRemoteFileSubSystem().getParentRemoteFileSubSystemConfiguration().getFolderNameValidator();						
					}
					else
					{
						return remote.getParentRemoteFileSubSystem().getParentRemoteFileSubSystemConfiguration().getFileNameValidator();
					}
				} else if (element instanceof LZOSResource) {
					if(!((LZOSResource)element).getState().isOnline()){						
						if(element instanceof LZOSDataSetMember){

							ILogicalContainer parent = ((LZOSDataSetMember) element).getLogicalParent();
							if(parent != null){
								// Sibling names are cut at their first dot, so A.cbl and B give A
								// and B. The member being renamed is in the list too.
								List<String> nameList = new ArrayList<String>();
								for(IAdaptable child : parent.getChildren()){
									String name = ((ILogicalResource)child).getName();
									// strip the extension from the member name
									int i = name.indexOf('.');
									if(i!=-1){
										name = name.substring(0, i);
									}
									nameList.add(name);
								}
								IProject subProject = ((LZOSSubProject)((LZOSResource)element).getSubProject()).getPersistentProject();
								IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(subProject);
								String hostCp = properties.getProperty("SYSTEM.HOSTCP"); //$NON-NLS-1$
								return new ValidatorMvsPdsMemberName("", hostCp, nameList, null); //$NON-NLS-1$
							}
						}						
						return null;
					}
					Object remoteObject = null;
					ZOSResource zosRes = (ZOSResource) physicalResource;
					// A new MVSFileResource wraps the physical resource under its upper-cased
					// name, and the MVS adapter is asked for its validator.
					MVSFileResource mfRes = new MVSFileResource();
					mfRes.setZOSResource(zosRes, false); 
					mfRes.setName(zosRes.getName().toUpperCase());    		
					remoteObject = mfRes;
					if (remoteObject != null) {
						ISystemViewElementAdapter adapter = (ISystemViewElementAdapter) SystemAdapterHelpers.getRemoteAdapter(remoteObject);
						if (adapter != null) {
							return adapter.getNameValidator(remoteObject);
						}
					}
				}
			} else {         

				if (file instanceof ILogicalProject)
				{
					Object[] projects = LogicalProjectRegistryFactory.getSingleton().getProjects();
					// Four extra slots hold reserved names, so a project cannot be renamed to an
					// existing project's name or to any of those.
					String[] names = new String[projects.length + 4];
					for (int i = 0; i < projects.length; i++)
					{
						names[i] = ((ILogicalProject) projects[i]).getName();
					}
					names[projects.length] = CacheManager.PROJECT_NAME;
					names[projects.length + 1] = "RemoteSystemsTempFiles"; //$NON-NLS-1$
					names[projects.length + 2] = "RemoteSystemsConnections"; //$NON-NLS-1$
					names[projects.length + 3] = "HostConnectProjectFiles"; //$NON-NLS-1$
					PBProjectNameValidator validator = new PBProjectNameValidator(names);
					return validator;
				}
				else if (file instanceof ILogicalSubProject)  
				{	    		
					Object[] subprojects = ((ILogicalSubProject) file).getLogicalParent().getMembers().toArray();
					String[] names = new String[subprojects.length];
					for (int i = 0; i < subprojects.length; i++)
					{
						names[i] = ((ILogicalSubProject) subprojects[i]).getName();
					}
					PBSubProjectNameValidator validator = new PBSubProjectNameValidator(names);
					return validator;
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Returns the canonical name for a "newName" of this object, suitable for comparing 
	 *    against peer node names to see if the new name is valid or already exists.
	 * This helps normalize renaming for use on case-insensitive filesystems.
	 */
	public String getCanonicalNewName(Object element, String newName) 
	{
		// USS names keep their case on Unix-style subsystems and are upper-cased otherwise; z/OS
		// names are always upper-cased. Other remote resources return null, and non-remote logical
		// resources and non-logical objects keep the name as given.
		if (element instanceof ILogicalResource) {
			if(element instanceof IRemoteResource){

				if (element instanceof AbstractLHFSResource) {
					AbstractLHFSResource lres = (AbstractLHFSResource)element;        	
					IOSImage osImage = lres.getProject().getSystem();
					if(osImage instanceof USSSystem){
						USSSystem system = (USSSystem)osImage;
						RemoteFileSubSystem ss = (RemoteFileSubSystem)PBResourceUssUtils.getFileSubSystem(system);
						if (ss.getParentRemoteFileSubSystemConfiguration().isUnixStyle())
						{
							return newName;
						}else{
							return newName.toUpperCase();
						}
					}else{
						return newName.toUpperCase();
					}
				} else if (element instanceof LZOSResource) {	
					return newName.toUpperCase();
				}
				return null;
			} else {
				return newName;
			}
		}	    
		return newName;
	}

	/**
	 * Returns true if the old name of the given object and the given "new" name are the same name. 
	 * This method is used before a rename operation, to see if there would really be any change.
	 */
	public boolean namesAreEqual(Object element, String newName) 
	{
		// USS names are compared through getName, with or without case depending on the subsystem
		// style. Online z/OS resources use the MVS adapter's comparison and offline ones the base
		// class. A z/OS resource whose subproject has no systems compares unequal.
		if (element instanceof ILogicalResource) {
			if(element instanceof IRemoteResource){
				IPhysicalResource physicalResource = ((ILogicalResource) element).getPhysicalResource();

				if (element instanceof AbstractLHFSResource) {
					AbstractLHFSResource lres = (AbstractLHFSResource)element;        	
					IOSImage osImage = lres.getProject().getSystem();
					if(osImage instanceof USSSystem){
						USSSystem system = (USSSystem)osImage;
						RemoteFileSubSystem ss = (RemoteFileSubSystem)PBResourceUssUtils.getFileSubSystem(system);
						if (ss.getParentRemoteFileSubSystemConfiguration().isUnixStyle())
						{
							return getName(element).equals(newName);
						}else{
							return getName(element).equalsIgnoreCase(newName);
						}
					}else{
						return getName(element).equalsIgnoreCase(newName);
					}
				} else if (element instanceof LZOSResource) {

					LZOSResource lres = (LZOSResource)element;
					ZOSSystemImage system = null;
					IOSImage[] systems = ((LZOSSubProject) lres.getSubProject()).getSystems();
					system = null;
					if(systems!=null){
						system = (ZOSSystemImage)systems[0];
					} else {
						LogUtil.log(IStatus.ERROR,"PBProjectViewLogicalFileAdapter#namesAreEqual() -- system is null.","com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$ //$NON-NLS-2$
					}					
					
					if(system!=null){
						if(!lres.getState().isOnline()){
							return super.namesAreEqual(element,newName);
						} else {				
							ZOSResource remote = (ZOSResource) lres.getPhysicalResource();
							MVSFileResource mRes = new MVSFileResource();
							mRes.setZOSResource(remote, false);
							mRes.setName(remote.getName());
							ISystemViewElementAdapter adapter = (ISystemViewElementAdapter) SystemAdapterHelpers.getRemoteAdapter(mRes);
							if (adapter != null) {
								return adapter.namesAreEqual(mRes, newName);
							}
						}
					}
				}
				return false;
			} else {
				return super.namesAreEqual(element,newName);
			}
		}
		return super.namesAreEqual(element,newName);
	} 

	public String getMementoHandleKey(Object element) {
		// Every element shares one memento key.
		return "Remote"; //$NON-NLS-1$
	}

	/**
	 * Return absolute name. This is full path name in canonical form.
	 * @param element remote file resource object 
	 */
	public String getAbsoluteName(Object element) {
		// Full logical path with L; in front, so /P/S/X becomes L;/P/S/X. Non-logical objects give
		// null.
		String name = null;		
		if(element instanceof ILogicalResource){
			name = ((ILogicalResource)element).getFullPath().toString();
			name = new StringBuilder("L;").append(name).toString(); //$NON-NLS-1$
		}
		return name;
	}

	/**
	 * Return absolute path name - all segments of the path, excluding the filename itself.
	 * @param element remote file resource object 
	 */
	public String getAbsoluteParentName(Object element) 
	{
		// USS resources report their parent container's path, and z/OS resources their own path
		// minus the last segment; others give null.
		ILogicalResource file = (ILogicalResource) element;

		if (file instanceof AbstractLHFSResource) {
			AbstractLHFSResource lres = (AbstractLHFSResource)file;
			return lres.getLogicalParent().getFullPath().toString();
		}
		else if (file instanceof LZOSResource) {
			LZOSResource lres = (LZOSResource)file;
			return lres.getFullPath().removeLastSegments(1).toString();
		}
		return null;
	}

	/**
	 * @see org.eclipse.rse.ui.view.ISystemRemoteElementAdapter#getSubSystem(Object)
	 */
	public ISubSystem getSubSystem(Object element) {
		// USS resources map to the file subsystem of their USS system. z/OS resources and
		// subprojects map to the implementation of their subproject's first system, z/OS projects
		// to the local file subsystem, and USS projects to none. Non-logical objects are printed
		// to the console and get null.
		if (element instanceof ILogicalResource) {
			if (element instanceof AbstractLHFSResource) {
				AbstractLHFSResource lres = (AbstractLHFSResource)element;        	
				IOSImage osImage = lres.getProject().getSystem();
				if(osImage instanceof USSSystem){
					USSSystem system = (USSSystem)osImage;
					RemoteFileSubSystem ss = (RemoteFileSubSystem)PBResourceUssUtils.getFileSubSystem(system);
					return ss;
				}
				return null;
			} else if (element instanceof LZOSResource) {
				LZOSResource lres = (LZOSResource)element;
				IOSImage system = null;
				IOSImage[] systems = ((LZOSSubProject) lres.getSubProject()).getSystems();
				system = null;
				if(systems!=null){
					system = systems[0];
				} else {
					LogUtil.log(IStatus.ERROR,"PBProjectViewLogicalFileAdapter#getSubSystem() -- system is null.","com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$ //$NON-NLS-2$
				}				
				if(system!=null){
					return (ISubSystem)system.getSystemImplementation();
				}
				return null;
			}else if (element instanceof ILogicalSubProject){
				IOSImage[] systems = ((ILogicalSubProject)element).getSystems();
				IOSImage system = null;
				if(systems!=null){
					system = systems[0];
				} else {
					LogUtil.log(IStatus.ERROR,"PBProjectViewLogicalFileAdapter#getSubSystem() -- system is null.","com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$ //$NON-NLS-2$
				}				
				if(system!=null){
					return (ISubSystem)system.getSystemImplementation();
				}
			} else if (element instanceof LZOSProject) {
				return PBResourceUtils.getLocalFileSubSystem();
			} else if (element instanceof LHFSProject) {
				return null;
			} 
		} else {
			IResource res = null;
			if (element instanceof LProject) {
				res = ((LProject)element).getReferent().getReferent();
			}
			System.out.println("PBProjectViewLogicalFileAdapter::getSubSystem - unrecognized element type: " + element.toString() + ", " + res); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return null;
	}

	/**
	 * @see org.eclipse.rse.ui.view.ISystemRemoteElementAdapter#getSubSystemConfigurationId(Object)
	 */
	public String getSubSystemConfigurationId(Object element) {
		// Null when there is no subsystem or it has no configuration.
		ISubSystem subSystem = getSubSystem(element);
		if (subSystem == null)
			return null;
		
		ISubSystemConfiguration subSystemFactory = subSystem.getSubSystemConfiguration();
		if (subSystemFactory == null)
			return null;
		return subSystemFactory.getId();	
	}

	/**
	 * @see org.eclipse.rse.ui.view.ISystemRemoteElementAdapter#getRemoteTypeCategory(Object)
	 */
	public String getRemoteTypeCategory(Object element) {
		return ProjectViewResources.ProjectView_logicalfiles;
	}

	/**
	 * @see org.eclipse.rse.ui.view.ISystemRemoteElementAdapter#getRemoteType(Object)
	 */
	public String getRemoteType(Object element) {
		// State types take precedence: migrated, offline volume, and, for offline remote workers,
		// placeholder or offlinestate depending on whether they were downloaded. Otherwise the
		// element's kind decides. Action filters match these strings through the remotetype
		// attribute of testAttribute.
		if(element instanceof LZOSResource){
			LZOSResource rsc = (LZOSResource)element;
			if (rsc.isMigrated()) {
				return "migrated"; //$NON-NLS-1$
			} else if (rsc.isOfflineVolume()) {
				return "offline"; //$NON-NLS-1$
			} else if(!((IRemoteResource) rsc).getState().isOnline()){
				if(rsc instanceof IRemoteWorker){
					if(!((IRemoteWorker) rsc).isDownload()) {
						return "placeholder"; //$NON-NLS-1$					
					} else {
						return "offlinestate"; //$NON-NLS-1$					
					}
				}
			}
		}
		// Sequential data sets are tested before ILogicalFile, so they get seqfile rather than
		// file.
		if (element instanceof LZOSSequentialDataSet) {
			return "seqfile"; //$NON-NLS-1$
		} else if (element instanceof ILogicalFile) {
			return "file"; //$NON-NLS-1$ 
		} else if (element instanceof ILogicalProject) {		
			return "project"; //$NON-NLS-1$ 
		} else if (element instanceof ILogicalSubProject) {		
			return "subproject"; //$NON-NLS-1$ 
		} else {
			return "folder"; //$NON-NLS-1$	
		}
	}

	/**
	 * @see org.eclipse.rse.ui.view.ISystemRemoteElementAdapter#getRemoteSubType(Object)
	 */
	public String getRemoteSubType(Object element) 
	{

		// Files report the extension of their physical path; projects report root, and every other
		// element subfolder.
		ILogicalResource file = (ILogicalResource) element;
		if (file instanceof ILogicalFile) {     	
			IPhysicalResource phys = file.getPhysicalResource();
			return phys.getFullPath().getFileExtension();
		} else if (file instanceof ILogicalProject) {		
			return "root"; //$NON-NLS-1$ 
		} else {		
			return "subfolder"; //$NON-NLS-1$	
		}	
	}

	/**
	 * @see org.eclipse.rse.ui.view.ISystemRemoteElementAdapter#getRemoteSubSubType(Object)
	 */
	public String getRemoteSubSubType(Object element) {

		return null;

	}

	/**
	 * @see org.eclipse.rse.ui.view.ISystemRemoteElementAdapter#getRemoteSourceType(Object)
	 */
	public String getRemoteSourceType(Object element) {
		// Non-files get null. A file with no extension gets blank, and an empty extension becomes
		// null.
		ILogicalResource file = (ILogicalResource) element;
		String srcType = null;
		if (file instanceof ILogicalFile) {     	
			IPhysicalResource phys = file.getPhysicalResource();
			srcType = phys.getFullPath().getFileExtension();
			if (srcType == null)
				srcType = "blank"; //$NON-NLS-1$
			else if (srcType.length() == 0)
				srcType = "null"; //$NON-NLS-1$
		}	
		return srcType;
	}

	public boolean refreshRemoteObject(Object oldElement, Object newElement) {
		// Only RemoteFile instances are refreshed: the old element takes the new element's name,
		// and the result tells whether it is a container.
		if (oldElement instanceof org.eclipse.rse.subsystems.files.core.subsystems.RemoteFile) {
			ILogicalResource oldFile = (ILogicalResource) oldElement;
			ILogicalResource newFile = (ILogicalResource) newElement;
			oldFile.setName(newFile.getName());

			return (oldFile instanceof ILogicalContainer);	
		} else {
			return false;
		}
	}	

	/**
	 * @see org.eclipse.rse.ui.view.ISystemRemoteElementAdapter#getRemoteParent(Object, IProgressMonitor)
	 */
	public Object getRemoteParent(Object element, IProgressMonitor monitor) throws Exception {
		// Only USS resources report a remote parent here; z/OS resources and everything else
		// return null.
		if (element instanceof AbstractLHFSResource) {
			AbstractLHFSResource lres = (AbstractLHFSResource)element;
			return lres.getLogicalParent();
		} else if (element instanceof LZOSResource) {
			return null;
		}
		return null;
	}

	/**
	 * @see org.eclipse.rse.ui.view.ISystemRemoteElementAdapter#getRemoteParentNamesInUse(Object, IProgressMonitor)
	 */
	public String[] getRemoteParentNamesInUse(Object element, IProgressMonitor monitor) throws Exception {
		// Projects use the registry's names in use, and USS resources list their siblings' names,
		// their own included. z/OS resources, and parents without a name or children, give the
		// empty list.
		String[] names = EMPTY_STRING_LIST;
		if (element instanceof ILogicalProject) {
			return LogicalProjectRegistryFactory.getSingleton().getProjectNamesInUse();
		} else {
			ILogicalResource file = (ILogicalResource) element;
			ILHFSContainer parent = null;
			if (file instanceof AbstractLHFSResource) {
				AbstractLHFSResource lres = (AbstractLHFSResource)file;
				parent = (ILHFSContainer) lres.getLogicalParent();
			} else if (file instanceof LZOSResource) {
				parent = null; 
			}
			if (parent == null)
				return names;
			String parentName = parent.getName();
			if (parentName == null)
				return names;
			Object[] children = parent.getChildren().toArray();
			if ((children == null) || (children.length == 0))
				return names;
			names = new String[children.length];
			for (int idx = 0; idx < names.length; idx++) {
				names[idx] = ((ILogicalResource) children[idx]).getName();
			}
			return names;
		} 
	}

	/**
	 * @see org.eclipse.rse.ui.view.ISystemRemoteElementAdapter#handleDoubleClick(Object)
	 */
	public boolean handleDoubleClick(Object element) 
	{
		// A double-click opens files in an editor, offers a recall for migrated data sets, runs
		// executable USS files, and does nothing for placeholders, projects, subprojects and
		// partitioned data sets. true means the double-click was handled.
		ILogicalResource remoteFile = (ILogicalResource) element;
		
		if (LogicalFSUtils.isPlaceHolder(remoteFile)) {
			return false;
		}
		
		// First check whether we should open this object or not
		if ((element instanceof ILogicalProject) || (element instanceof ILogicalSubProject)) {
			return false;
		}
		if (element instanceof LZOSDataSet) { 
			
			// Check if the dataset is migrated
			IPhysicalResource physicalResource = remoteFile.getPhysicalResource();
			// A migrated data set is offered a recall instead of being opened. After a recall run
			// the method returns true without opening anything; refusing the recall continues with
			// the checks below.
			if (physicalResource instanceof ZOSDataSet) {			
				boolean migrated = ((ZOSDataSet) physicalResource).isMigrated();
				if (migrated) {
					Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(); 
					boolean answer = MessageDialog.openQuestion(shell, MVSClientUIResources.ConfirmHRecall_Title,
							NLS.bind(MVSClientUIResources.ConfirmHRecall_Message, ((ZOSDataSet) physicalResource).getName()));
					
					if (answer) {
						MigratedDataSet migratedDataSet = (MigratedDataSet) ((ZOSResource) physicalResource).getMvsResource();
						DataSetRecallOperation recallOperation = new DataSetRecallOperation();
						recallOperation.setMigratedDataSet(migratedDataSet);
						try {
							// fork and cancelable are both true, so the recall runs off the UI
							// thread with a Cancel button.
							new ProgressMonitorDialog(shell).run(true, true, recallOperation);
							return true;
						} catch (InterruptedException ie) {
							Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, ie.getMessage(), ie); //$NON-NLS-1$
							ShowError showError = new ShowError(MVSClientUIResources.Recall_Data_Set_Failed, ie.getMessage());
							PlatformUI.getWorkbench().getDisplay().syncExec(showError);
							return false;
						} catch (InvocationTargetException ite){
							Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, ite.getMessage(), ite); //$NON-NLS-1$
							ShowError showError = new ShowError(MVSClientUIResources.Recall_Data_Set_Failed, ite.getMessage());
							PlatformUI.getWorkbench().getDisplay().syncExec(showError);
							return false;
						} 

					}
				}
			}
			
			// of the data sets only sequential ones are opened
			if (!(element instanceof LZOSSequentialDataSet)) {
				return false;
			}	
		}
		// USS files classified as executable or script skip the editor and run as commands below;
		// every other file goes to the editor.
		IPhysicalResource physicalResource = null;
		physicalResource = remoteFile.getPhysicalResource();

		// non-executable files are opened in an editor
		if (!testAttribute(remoteFile, "classification", "*executable(binary)*")//$NON-NLS-2$ //$NON-NLS-1$ 
				&& !testAttribute(remoteFile, "classification", "*executable(script)*")//$NON-NLS-2$ //$NON-NLS-1$ 
				&& !testAttribute(remoteFile, "classification", "script") //$NON-NLS-1$ //$NON-NLS-2$ 
				&& !testAttribute(remoteFile, "classification", "symbolic link(script)*")//$NON-NLS-2$ //$NON-NLS-1$ 
		) { 	
			// keep the cached state while opening from the search results view
			Viewer v = this.getViewer();
			// In the search table view, the owning data set and catalog are forced not stale
			// before opening. The previous flags are restored only when opening fails, because a
			// successful open returns first.
			boolean[] stales = null;
			if ((physicalResource instanceof ZOSDataSetMember || physicalResource instanceof ZOSSequentialDataSet)  && v != null && v instanceof MvsSystemSearchTableView) {
				stales = this.forceNotStale(physicalResource);
			}
			try {
				EditorOpener.getInstance().open(element);
				return true;
			} catch (EditorOpenerException e) {
				LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.projects.view.core.PBProjectViewLogicalFileAdapter#handleDoubleClick(Object): ", "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$ //$NON-NLS-2$
				ErrorDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(), 
						null, 
						NLS.bind(ProjectViewResources.PBProjectViewLogicalFileAdapter_error_out_of_memory, element), 
						e.getStatus());
			} catch (Exception e) {
				LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.projects.view.core.PBProjectViewLogicalFileAdapter#handleDoubleClick(Object): ", "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
			if ((physicalResource instanceof ZOSDataSetMember || physicalResource instanceof ZOSSequentialDataSet)  && v != null && v instanceof MvsSystemSearchTableView) {
				this.restoreStale(physicalResource, stales);
			}
			return false;
		} 		
		// executable USS files are run as commands
		if (element instanceof AbstractLHFSResource) {
			AbstractLHFSResource lres = (AbstractLHFSResource)element;
			IOSImage osImage = lres.getProject().getSystem();
			if (osImage instanceof USSSystem) {
				USSSystem system = (USSSystem)osImage;
				RemoteFileSubSystem ss = (RemoteFileSubSystem)PBResourceUssUtils.getFileSubSystem(system);
				RemoteFile remote = (RemoteFile)PBResourceUssUtils.findResource(system, physicalResource.getFullPath());
				if (remote == null) {
					return false;
				}
				// An executable USS file runs as a command named after the file, in its parent's
				// directory on the host.
				return RemoteCommandHelpers.runUniversalCommand(getShell(), remoteFile.getName(),
						remote.getParentRemoteFile().getAbsolutePath(),
						RemoteCommandHelpers.getCmdSubSystem(ss.getHost()));
			}
			return false;
		}
		return false;
	}
	
	/**
	 * Reads the flags in the order forceNotStale stored them. For a member, index 0 is its
	 * partitioned data set and index 1 the catalog; for a sequential data set, index 0 is the
	 * catalog.
	 */
	protected void restoreStale(IPhysicalResource zRes, boolean[] stale) {
		int count = 0;
		if (zRes instanceof ZOSDataSetMember) {
			ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ((ZOSDataSetMember)zRes).getDataset();
			pds.setStale(stale[count++]);
			zRes = pds;
		}
		if (zRes instanceof ZOSDataSet) {
			IZOSCatalog catalog = ((ZOSDataSet) zRes).getCatalog();
			catalog.setStale(stale[count++]);
		}		
	}
	
	/**
	 * Returns the previous stale flags so that restoreStale can put them back. The array always
	 * has two slots, and a sequential data set fills only the first.
	 */
	protected boolean[] forceNotStale(IPhysicalResource zRes) {
		boolean[] stale = new boolean[2];
		int count = 0;
		if (zRes instanceof ZOSDataSetMember) {
			ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ((ZOSDataSetMember)zRes).getDataset();
			stale[count++] = pds.isStale();
			pds.setStale(false);
			zRes = pds;
		}
		if (zRes instanceof ZOSDataSet) {
			IZOSCatalog catalog = ((ZOSDataSet) zRes).getCatalog();
			stale[count++] = catalog.isStale();
			catalog.setStale(false);
		}
		return stale;
	}
	
	public boolean canEdit(Object element) 
	{
		// Only logical files that are not placeholders can be edited.
		ILogicalResource remoteFile = (ILogicalResource) element;
		
		if (remoteFile instanceof ILogicalFile) {
			if (isPlaceHolder(remoteFile)) {
				return false;
			}
			return true;
		}

		return false;
	}

	/**
	 * @see org.eclipse.rse.ui.view.ISystemRemoteElementAdapter#getEditableRemoteObject(Object)
	 */
	public ISystemEditableRemoteObject getEditableRemoteObject(Object element) {
		// Reuses the editable object recorded in the cached local file's properties when there is
		// one, and creates a new one otherwise. For z/OS, the local file is the MVS resource's
		// local copy when online and the wrapped workspace file when offline. Any exception is
		// logged and gives null.
		ILogicalResource remoteFile = (ILogicalResource) element;

		if (remoteFile instanceof ILogicalFile) {
			try {
				IPhysicalResource phys = remoteFile.getPhysicalResource();
				IFile file = null;
				IRemoteFile remote = null;
				if (element instanceof AbstractLHFSResource) {
					AbstractLHFSResource lres = (AbstractLHFSResource)element;        	
					IOSImage osImage = lres.getProject().getSystem();
					if(osImage instanceof USSSystem){
						USSSystem system = (USSSystem)osImage;
						remote = (RemoteFile)PBResourceUssUtils.findResource(system, phys.getFullPath());
						if (remote == null)
							return null;
						file = getCachedCopy(remote);
					} else {
						file = null;
						remote = null;
					}
					if (file != null) {			
						SystemIFileProperties properties = new SystemIFileProperties(file);
						Object obj = properties.getRemoteFileObject();
						if (obj != null && obj instanceof ISystemEditableRemoteObject) {
							ISystemEditableRemoteObject rmtObj = (ISystemEditableRemoteObject) obj;
							IAdaptable rmtFile = rmtObj.getRemoteObject(); 
							boolean isLogicalResource = rmtFile instanceof ILogicalResource;
							return rmtObj;
						}
					}
					return new SystemEditableRemoteFile(remote);
				} else if (element instanceof LZOSResource) {
					LZOSResource lres = (LZOSResource)element;
					IMVSResource mRes = null;
					if (lres.getState().isOnline()) {
						ZOSResource remoteResource = (ZOSResource) lres.getPhysicalResource();
						mRes =remoteResource.getMvsResource();
						file = mRes.getLocalResource();
					} else {
						Object wrapped = PBProjectUtils.exposeWrappedResource(lres);
						if (wrapped instanceof IFile) {
							file = (IFile)wrapped;
						}
					}
					if(file!=null){
						SystemIFileProperties properties = new SystemIFileProperties(file);
						Object obj = properties.getRemoteFileObject();
						if (obj != null && obj instanceof LZOSSystemEditableRemoteFile) {
							LZOSSystemEditableRemoteFile rmtObj = (LZOSSystemEditableRemoteFile) obj;

							IAdaptable rmtFile = rmtObj.getRemoteObject(); 
							boolean isLogicalResource = rmtFile instanceof ILogicalResource;
							// The recorded object is reused only when it already refers to a z/OS
							// logical resource; it is then pointed at this one. Otherwise a new
							// editable file is created.
							if (rmtFile instanceof LZOSResource) {
								rmtObj.setRemoteObject((LZOSResource)lres);    			        
								return rmtObj;
							}
						}	
					}

					return new LZOSSystemEditableRemoteFile(lres);
				}
			} catch (Exception e) {				
				LogUtil.log(IStatus.ERROR,"[PBProjectViewLogicalFileAdapter#getEditableRemoteObject]Caught exception.","com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$ //$NON-NLS-2$
			} 
		}

		return null;
	}

	/**
	 * Return cached version of given IRemoteFile, or null if none found.
	 */
	public IFile getCachedCopy(IRemoteFile remoteFile) throws SystemMessageException {
		// Returns the temp-file replica only when the remote edit project exists and the replica
		// is present.
		if (SystemRemoteEditManager.getInstance().doesRemoteEditProjectExist()) {
			IResource replica = UniversalFileTransferUtility.getTempFileFor(remoteFile);
			if ((replica != null) && replica.exists())
				return (IFile) replica;
		}
		return null;
	}

	/**
	 * Return the token to use as the high-level separator character.
	 * @param remote remote file resource object 
	 * @return the token which separates the root object from the child objects (files or folders) in its tree.
	 */
	public String getSeparator(Object remote)
	{
		// Remote files supply their own separator; everything else uses the local platform
		// separator.
		if (remote instanceof IRemoteFile) {
			return ((IRemoteFile)remote).getSeparator();
		} else {
			return File.separator;
		}
	}

	/**
	 * Allows users to test custom attributes for conditional enablement of
	 * actions contributed to popup menu extensions you define.
	 * @see org.eclipse.ui.IActionFilter#testAttribute(java.lang.Object, java.lang.String, java.lang.String)
	 */
	public boolean testAttribute(Object target, String name, String value) {
		// Attributes are tried in order: physicalResourceAvailable, contenttypeid,
		// zIDEMVSFileExtension, zIDEMVSFolderExtension, remotetype, then remote-resource and
		// subproject tests. Names not handled go to the base class. The first four fall through to
		// the later tests when they do not match.
		if (name.equals("physicalResourceAvailable")) { //$NON-NLS-1$
			if ((target instanceof LZOSResource)) {
				boolean isPhysicalResourceAvailable = ((LZOSResource)target).getPhysicalResource() != null;
				// Any value other than true inverts the test.
				return value.equals("true") ? isPhysicalResourceAvailable : !isPhysicalResourceAvailable; //$NON-NLS-1$
			}
		}
		if (name.equalsIgnoreCase("contenttypeid")) { //$NON-NLS-1$
			// value names a content type, and the file's extension must equal one of that type's
			// registered file extensions, ignoring case.
			if ((target instanceof LZOSDataSetMember) || (target instanceof LZOSSequentialDataSet)) {
				//Check for association to this file's extension.
				ILogicalFile resource = (ILogicalFile)target;
				String extension = resource.getFileExtension();
				if ((extension != null) && (extension.length() > 0)) {
					IContentTypeManager contentTypeManager = Platform.getContentTypeManager();
					IContentType ct = contentTypeManager.getContentType(value);
					String[] validExtensions = ct.getFileSpecs(IContentType.FILE_EXTENSION_SPEC);
					//iterate through the list, looking for a match.
					for (int i=0; i<validExtensions.length;i++){
						if (extension.equalsIgnoreCase(validExtensions[i]))
							return true;
					}
				}
			}
		}
		if (name.equalsIgnoreCase("zIDEMVSFileExtension")) { //$NON-NLS-1$
			if ((target instanceof LZOSDataSetMember) || (target instanceof LZOSSequentialDataSet)) {
				//Check for association to this file's extension.
				ILogicalFile resource = (ILogicalFile)target;
				String extension = resource.getFileExtension();
				if ((extension != null) && (extension.length() > 0)) {
					// value may list extensions separated by commas or spaces; for example, cbl,
					// cob matches either cbl or cob. Empty pieces from the split match nothing,
					// because the extension here is never empty.
					if(value != null && (value.contains(",") || value.contains(" "))){ //$NON-NLS-1$ //$NON-NLS-2$
						String[] values = value.split("[, ]"); //$NON-NLS-1$
						for (String oneValue: values){
							if (extension.equalsIgnoreCase(oneValue))
								return true;
						}
					} 
					if(extension.equalsIgnoreCase(value)){
						return true;
					}
				}
			}
		}
		if (name.equalsIgnoreCase("zIDEMVSFolderExtension")) { //$NON-NLS-1$
			if (target instanceof LZOSPartitionedDataSet) {
				LZOSPartitionedDataSet resource = (LZOSPartitionedDataSet) target;
				// Folders are matched by the local file extension of their MVS file mapping, when
				// one exists.
				IMVSFileMapping mapping = resource.getMVSFileMapping();
				if (mapping != null) {
					String extension = mapping.getLocalFileExtension();
					if ((extension != null) && (extension.length() > 0)) {
						if (extension.equalsIgnoreCase(value))
							return true;
					}
				}
			}
		}
		if (name.equalsIgnoreCase("remotetype")) { //$NON-NLS-1$
			// remotetype is always answered here, match or not, by comparing value with
			// getRemoteType and ignoring case.
			return StringCompare.compare(value, getRemoteType(target), true);
		}
		if (target instanceof IRemoteResource) {
			IPhysicalResource phys = ((ILogicalResource) target).getPhysicalResource();
			boolean caseSensitive = false;

			String classification = ""; //$NON-NLS-1$

			// USS resources are tested through their RSE RemoteFile, using the subsystem's case
			// sensitivity. A resource not found on the host fails every attribute.
			if (target instanceof AbstractLHFSResource) {
				RemoteFile tgt = null;
				AbstractLHFSResource lres = (AbstractLHFSResource)target;        	
				IOSImage osImage = lres.getProject().getSystem();
				USSSystem system = null;
				if(osImage instanceof USSSystem){
					system = (USSSystem)osImage;
				}
				tgt = (RemoteFile)PBResourceUssUtils.findResource(system, phys.getFullPath());           
				if (tgt == null)
					return false;
				caseSensitive = tgt.getParentRemoteFileSubSystem().isCaseSensitive();
				classification = tgt.getClassification();
				return classify(tgt, classification, name, value, caseSensitive);
			} else if (target instanceof LZOSResource) {
				LZOSResource tgt = (LZOSResource) target;					
				// z/OS resources answer online here and projectNature through classify; any other
				// name returns false.
				classification = getClassification(tgt);
				if(name.equals("online")) { //$NON-NLS-1$
					IRemoteResourceState state = tgt.getState(); 
					boolean isOnline = state.isOnline();
					return value.equals("true") ? isOnline : !isOnline; //$NON-NLS-1$
				}                      
				return classify(tgt, classification, name, value, caseSensitive);
			}
		}
		if(target instanceof ILogicalSubProject){
			// Subprojects answer projectNature, projectBuilder and online. A nature lookup error
			// prints a trace and falls through to the other tests.
			if (name.equalsIgnoreCase("projectNature")) {//$NON-NLS-1$
				ILogicalSubProject project = (ILogicalSubProject)target;
				try {
					return project.hasNature(value);
				} catch (CoreException e) {	
					e.printStackTrace();
				}
			}
			if (name.equalsIgnoreCase("projectBuilder")) {//$NON-NLS-1$
				AbstractLogicalSubProject project = (AbstractLogicalSubProject) target;
				return project.hasBuilder(value);
			}
			if (name.equals("online") && target instanceof IRemoteSubProject) { //$NON-NLS-1$
				IRemoteSubProject project = (IRemoteSubProject)target;
				IRemoteSubProjectState state = project.getState();
				boolean isOnline = state.isOnline(); 
				return value.equals("true") ? isOnline : !isOnline; //$NON-NLS-1$
			}
		}
		return super.testAttribute(target, name, value);
	}

	/**
	 * Handles custom filter attributes for z/OS logical resources.
	 */
	protected boolean classify(LZOSResource tgt, String classification, String name, String value, boolean caseSensitive) {
		// Only projectNature is supported, tested on the owning subproject. An error reading
		// natures prints a trace and gives false.
		if (name.equalsIgnoreCase("projectNature") && tgt != null) { //$NON-NLS-1$
			try {
				return (tgt.getSubProject()).hasNature(value);
			} catch (CoreException e) {					
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * Handles custom filter attributes for remote files.
	 */
	protected boolean classify(IRemoteFile tgt, String classification, String name, String value, boolean caseSensitive) 
	{
		// name, absolutePath and extension are compared as strings, lower-cased on both sides
		// unless case-sensitive, with a trailing * meaning a prefix match; for example, PROG*
		// matches prog1.c when case is ignored. Boolean attributes match only when value is
		// exactly true or false and agrees with the file.
		String inName = name.toLowerCase(); // ensure case
		if (inName.equals("classification")) { //$NON-NLS-1$
			if (classification != null)
				return StringCompare.compare(value, classification, true);
		} else if (inName.equals("name")) { //$NON-NLS-1$
			String tgtName = this.getName(tgt);
			String val = value; // use a local copy
			if (!caseSensitive) // if not case sensitive, compare lower case only
			{
				tgtName = tgtName.toLowerCase();
				val = val.toLowerCase();
			}
			if (val.endsWith("*")) { // if wildcarded, then only compare substring //$NON-NLS-1$
				return tgtName.startsWith(val.substring(0, val.length() - 1));
			} else {
				return val.equals(tgtName);
			}
		} else if (inName.equals("absolutePath".toLowerCase())) { //$NON-NLS-1$
			String tgtPath = this.getAbsoluteName(tgt);
			String val = value; // use a local copy
			if (!caseSensitive) // if not case sensitive, compare lower case only
			{
				tgtPath = tgtPath.toLowerCase();
				val = val.toLowerCase();
			}
			if (val.endsWith("*")) // if wildcarded, then only compare substring //$NON-NLS-1$
			{
				return tgtPath.startsWith(val.substring(0, val.length() - 1));
			} else {
				return val.equals(tgtPath);
			}
		} else if (inName.equals("extension")) { //$NON-NLS-1$
			String tgtExtension = tgt.getExtension();
			if (tgtExtension == null)
				return false;
			String val = value; // use a local copy
			if (!caseSensitive) // if not case sensitive, compare lower case only
			{
				tgtExtension = tgtExtension.toLowerCase();
				val = val.toLowerCase();
			}
			if (val.endsWith("*")) // if wildcarded, then only compare substring //$NON-NLS-1$
			{
				return tgtExtension.startsWith(val.substring(0, val.length() - 1));
			} else {
				return val.equals(tgtExtension);
			}
		} else if (inName.equals("isRoot".toLowerCase())) { //$NON-NLS-1$
			if (tgt.isRoot() && value.equals("true") || (!tgt.isRoot() && value.equals("false")))  //$NON-NLS-1$ //$NON-NLS-2$
				return true;
			return false;
		} else if (inName.equals("isFile".toLowerCase())) { //$NON-NLS-1$
			if (tgt.isFile() && value.equals("true") || (!tgt.isFile() && value.equals("false"))) //$NON-NLS-1$ //$NON-NLS-2$
				return true;
			return false;
		} else if (inName.equals("isDirectory".toLowerCase())) { //$NON-NLS-1$
			if (tgt.isDirectory() && value.equals("true") || (!tgt.isDirectory() && value.equals("false"))) //$NON-NLS-1$ //$NON-NLS-2$
				return true;
			return false;
		} else if (inName.equals("isHidden".toLowerCase())) { //$NON-NLS-1$
			if (tgt.isHidden() && value.equals("true") || (!tgt.isHidden() && value.equals("false"))) //$NON-NLS-1$ //$NON-NLS-2$
				return true;
			return false;
		} else if (inName.equals("canRead".toLowerCase())) { //$NON-NLS-1$
			if (tgt.canRead() && value.equals("true") || (!tgt.canRead() && value.equals("false"))) //$NON-NLS-1$ //$NON-NLS-2$
				return true;
			return false;
		} else if (inName.equals("canWrite".toLowerCase())) { //$NON-NLS-1$
			if (tgt.canWrite() && value.equals("true") || (!tgt.canWrite() && value.equals("false"))) //$NON-NLS-1$ //$NON-NLS-2$
				return true;
			return false;
		} else if (inName.equals("isBinary".toLowerCase())) { //$NON-NLS-1$
			if (tgt.isBinary() && value.equals("true") || (!tgt.isBinary() && value.equals("false"))) //$NON-NLS-1$ //$NON-NLS-2$
				return true;			
			return false;
		} else if (inName.equals("isText".toLowerCase())) { //$NON-NLS-1$
			if (tgt.isText() && value.equals("true") || (!tgt.isText() && value.equals("false"))) //$NON-NLS-1$ //$NON-NLS-2$
				return true;
			return false;
		} else if (inName.equals("isArchive".toLowerCase())) { //$NON-NLS-1$
			if (tgt.isArchive() && value.equals("true") || (!tgt.isArchive() && value.equals("false"))) //$NON-NLS-1$ //$NON-NLS-2$
				return true;
			return false;
		} else if (inName.equals("isExecutable".toLowerCase())) { //$NON-NLS-1$
			if (tgt.isExecutable() && value.equals("true") || (!tgt.isExecutable() && value.equals("false"))) //$NON-NLS-1$ //$NON-NLS-2$
				return true;
			return false;
		} else if (inName.equals("isLink".toLowerCase())) { //$NON-NLS-1$
			if (tgt.isLink() && value.equals("true") || (!tgt.isLink() && value.equals("false"))) //$NON-NLS-1$ //$NON-NLS-2$
				return true;
			return false;
		}
		return false;
	}

	/**
	 * Remote files use their own classification. Physical resources map PDS to directory, catalog
	 * to root and everything else to file, and logical resources map by kind. Other objects give
	 * null.
	 */
	public String getClassification(Object remote) {
		String classification = null;
		if (remote instanceof IRemoteFile)
			classification = ((IRemoteFile) remote).getClassification();
		else if (classification == null && remote instanceof IPhysicalResource) {
			if (remote instanceof ZOSPartitionedDataSet)				
				classification = "directory"; //$NON-NLS-1$
			else if (remote instanceof ZOSCatalog)
				classification = "root"; //$NON-NLS-1$
			else
				classification = "file"; //$NON-NLS-1$
			return classification;
		} else if (classification == null && remote instanceof ILogicalResource) {
			if (remote instanceof ILogicalProject)
				classification = "project"; //$NON-NLS-1$
			else if (remote instanceof ILogicalSubProject)
				classification = "subproject"; //$NON-NLS-1$
			else if (remote instanceof ILogicalContainer)
				classification = "directory"; //$NON-NLS-1$
			else if (remote instanceof ILogicalFile)
				classification = "file"; //$NON-NLS-1$
			else
				classification = "root"; //$NON-NLS-1$
			return classification;
		}

		return classification;
	}

	public boolean supportsUserDefinedActions(Object object) {
		// User-defined actions are switched off for every element.
		return false;
	}

	
	/**
	 * Partitioned data sets get a member-name proposer and catalogs a data-set-name proposer; any
	 * other destination returns null.
	 */
	public IMvsNameProposer getNameProposer (Object src, Object dest){
		Object o = null;
		if (dest instanceof ZOSResource) {
			ZOSResource zRes = (ZOSResource) dest;
			if (zRes instanceof ZOSPartitionedDataSet) {
				o = new ProposerPdsMemberName();
			} else if (zRes instanceof ZOSSequentialDataSet) {
				// no proposer for sequential data sets
			}
		} else if (dest instanceof ZOSCatalog) {
			o = new ProposerDataSetName();			
		}
		
		return (IMvsNameProposer) o;
	}
	

	/**
	 * Checks whether the target already contains a resource with the proposed name
	 * and lets the user choose a new name.
	 */
	public static class CheckForCollision implements Runnable {

		/**
		 * Inputs are captured on the calling thread. run reads them on the display thread and
		 * leaves its result in newName.
		 */
		private Object source;
		private IPhysicalResource targetFolder;
		private String oldName;
		private String newName;
		private boolean sameSystem;

		public CheckForCollision(Object source, IPhysicalResource targetFolder, String oldName,boolean sameSystem) {
			this.source = source;
			this.targetFolder = targetFolder;
			this.oldName = oldName;
			this.sameSystem = sameSystem;
		}

		public void run() {
			// Starts from the proposed name and opens the rename dialog only when that name
			// already exists in the target or a dialog is forced. Keeping the same name confirms
			// an overwrite, which deletes the existing target first. newName ends as the old name,
			// a new name, or null after a cancel or failure.
			newName = oldName;
			Set<String> oldNames = new HashSet<String>();
			List<IPhysicalResource> existMembers = new ArrayList<IPhysicalResource>();
			IPhysicalResource existMember = null;
			boolean force = false;
			boolean pdsType = false;
			boolean copyWithAlias = false;
			
			if (targetFolder instanceof ZOSPartitionedDataSet) {
				
				// The proposed name is checked against the host's data set name rules; a failing
				// name forces the dialog so the user can type another.
				if (!isNameValid(newName, targetFolder)) {  
					pdsType = false;
					force = true; // let the user enter a valid name
				} else {
					ZOSPartitionedDataSet ds = (ZOSPartitionedDataSet) targetFolder;
					// Module copies (see isModuleCopy) are handled as module groups, so a member,
					// its aliases and its primary are treated together.
					if (isModuleCopy()) {
						Member mSrc = (Member) ((ZOSResource)source).getMvsResource();
						ModuleGroup group ;
						try {
							// A failure to read the module group ends the check with an error
							// dialog and a null name.
							group = mSrc.getModuleGroup(new NullProgressMonitor());
						} catch (Exception e) {
							Trace.trace(this, "com.ibm.ftt.rse.mvs.client", 1, "PBProjectViewLogicalFileAdapter#checkForCollision: Failed to get module group", e); //$NON-NLS-1$ //$NON-NLS-2$
							MessageDialog.openError(null,NavigatorResources.ResourceOperationDelegate_copyErrorTitle, e.getMessage());
							newName = null;
							return;
						}
						IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();						
						// A member is copied alone when it is not an alias and either alias
						// copying is off or it has no aliases. An alias copied alone is refused
						// when alias copying is off. With alias copying on, the whole group is
						// checked.
						if((store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.copy.alias") && !group.isAlias() && group.getAliasList() == null) || (!store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.copy.alias") && !group.isAlias())) {//if copy alias not set alias is ignored. //$NON-NLS-1$ //$NON-NLS-2$
							IPath path = new Path(oldName);
							existMember = (IPhysicalResource) ds.findMember(path);
							pdsType = false;
						} else if(!store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.copy.alias")){ //$NON-NLS-1$
							MessageDialog.openError(null,NavigatorResources.ResourceOperationDelegate_copyErrorTitle,NLS.bind(MVSClientUIResources.ALIAS_COPY_ALONE, newName, group.getPrimary()));
							newName = null;
							return;
						}else if (store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.copy.alias")) { //$NON-NLS-1$
							// Alias data set names are resolved to their referenced names, so
							// copying a group into the data set it came from is refused even
							// through an alias.
							String targetName = ds.getName();
							if(ds.isAlias()) {
								targetName = ds.getReference();
							}
							IPartitionedDataSet mPds = mSrc.getPartitionedDataSet();
							String srcName = mPds.getName();
							if(mPds.isAlias()) {
								srcName = mPds.getReference();
							}
							if (srcName.equals(targetName)){
								MessageDialog.openError(null,NavigatorResources.ResourceOperationDelegate_copyErrorTitle, NLS.bind(MVSClientUIResources.ALIAS_COPY_SELF, newName));
								newName = null;
								return;
							}
						   if (group.isAlias() || group.getAliasList()!= null) {							
						        // A group whose primary member is missing cannot be copied.
						        if (!group.primaryExists()) {
						        	MessageDialog.openError(null,NavigatorResources.ResourceOperationDelegate_copyErrorTitle, NLS.bind(MVSClientUIResources.ALIAS_COPY_NO_PRIMARY, newName, group.getPrimary()));
									newName = null;
									return;
							   }
							   // The primary is added to the alias list, and every name from it
							   // that already exists in the target is collected, so the dialog can
							   // show them and an overwrite can delete them all.
							   List<String> members = group.getAliasList();
							   members.add(group.getPrimary());
							   for (String member : members) { 							   
								   IPath path = new Path(member);
								   existMember = (IPhysicalResource) ds.findMember(path);
								   if (existMember != null) {
									   existMembers.add(existMember);
								   }
							   }
							   if (existMembers.size()>0) {
								  oldNames = new HashSet<String>(members);								   
							   }
							   // Both group paths leave pdsType false, so the dialog treats the
							   // copy as files.
							   copyWithAlias = true;
							   pdsType = false;//copy files
						    }
						}
					} else {
						// Non-module copies look up the proposed name directly; pdsType stays
						// false either way.
						IPath path = new Path(oldName);
						existMember = (IPhysicalResource) ds.findMember(path);
						if (existMember != null) {
							pdsType = false;
						} else {
							pdsType = false;
						}
					}
				}
			} else if (targetFolder instanceof ZOSCatalog) {
				// Copying into a catalog always shows the dialog, in directory mode when the
				// source is a partitioned data set.
				IZOSCatalog catalog = (ZOSCatalog) targetFolder;						
				IPath path = new Path(oldName);
				existMember = (IPhysicalResource) catalog.findMember(path);
				
				force = true;
				if (source instanceof ZOSPartitionedDataSet) {
					pdsType = true;
				} else {
					pdsType = false;
				}
			}

			boolean copyCollisionMode = (existMember != null);
			if (copyCollisionMode || force) {

				// The dialog gets an MVSFileResource for the target container, marked as file or
				// directory from pdsType, so it can show the target and check names against its
				// children.
				IOSImage system = PBResourceMvsUtils.getSystem(targetFolder);
				MVSFileResource fRes = new MVSFileResource();
				fRes.setFile(! pdsType);
				fRes.setDirectory(pdsType);
				fRes.setSubSystem(PBResourceMvsUtils.getFileSubSystem(system));
				fRes.setName(targetFolder.getName());
				fRes.setZOSResource(targetFolder, false);
				ISystemValidator validator = getNameValidatorForChildren(fRes);

				PBSystemRenameSingleDialog dlg = new PBSystemRenameSingleDialog(null, copyCollisionMode, fRes, oldName, validator);
				
				dlg.setSourceObject(source);
				if(source instanceof IPhysicalResource){
					IContainer sourceContainer = ((IPhysicalResource)source).getParent();
					// Copying into the source's own container disables overwrite, since the target
					// would be the source itself.
					if(targetFolder.equals(sourceContainer)){							
						dlg.disableOverwrite();
					}
					// For alias copies, the dialog is given every name in the group.
					if(copyWithAlias) {
						dlg.setNames(oldNames);
					}
				}
				dlg.open();

				if (!dlg.wasCancelled()) {
					newName = dlg.getNewName();
					// Keeping the name, ignoring case, in collision mode means overwrite. The
					// existing member, or every existing group member, is first told of the
					// pending replace and then deleted. A failed delete shows an error and sets
					// the name to null.
					if (copyCollisionMode && newName.equalsIgnoreCase(oldName)) {
						try {
							if (copyWithAlias) {
								for(IPhysicalResource member: existMembers) {
									// the user chose to replace the existing members
									if (member instanceof ZOSResource) {
										((ZOSResource) member).notifyPendingReplaceOfMVSResource();
									}
									member.delete(true, new NullProgressMonitor());
								}
							} else {
								if (existMember instanceof ZOSResource) {
									((ZOSResource) existMember).notifyPendingReplaceOfMVSResource();
								}
								existMember.delete(true, null);							
							}
						} catch (OperationFailedException e) {
							Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, //$NON-NLS-1$
									NLS.bind("PBProjectViewLogicalFileAdapter#checkForCollision: Failed to delete overwriting copy target ", newName), e); //$NON-NLS-1$
							MessageDialog.openError(null,NavigatorResources.ResourceOperationDelegate_copyErrorTitle, e.getMessage());	
							newName = null;
						}
					}

				} else {
					// Cancelling the dialog cancels the drop.
					newName = null;
				}
			}

		}
		
		private boolean isModuleCopy() {
			// A module copy needs the same system, a partitioned target, a data set member as the
			// source, and a record format value of 12 on both data sets. It also needs the
			// target's MVS resource to be on a server at miner level 8.0 or later and binary, and
			// the source's MVS resource to be binary.
			if (!sameSystem) {
				return false;
			}
			if (!(targetFolder instanceof ZOSPartitionedDataSet)) {
				return false;
			}
			
			ZOSPartitionedDataSet ds = (ZOSPartitionedDataSet) targetFolder;
			if (ds.getCharacteristics().getRecordFormat().getValue()!=12) {
				return false;
			}
			
			if (!(source instanceof ZOSDataSetMember)) {
				return false;
			}
			
			ZOSDataSetMember mem = (ZOSDataSetMember)source;
			if (mem.getDataset().getCharacteristics().getRecordFormat().getValue()!=12) {	
				return false;
			}			
			IMVSResource mSrc = ((ZOSResource) ds).getMvsResource();
			if (!mSrc.isMinerSince("8.0") || !mSrc.isBinary()) { //$NON-NLS-1$
				return false;
			}
			
			IMVSResource mTrg = ((ZOSResource) mem).getMvsResource();
			if (!mTrg.isBinary()) { 
				return false;
			}
			
			return true;			
		}
		
		private boolean isNameValid(String newName, IPhysicalResource pds) {
			// The host's default encoding is replaced by the subsystem's MVS file encoding when
			// the subsystem provides one.
			MVSFileSubSystem mvsSubSystem = (MVSFileSubSystem) ((ZOSResource) pds).getMvsResource().getMVSFileSystem().getSubSystem();
			String hostCp = mvsSubSystem.getHost().getDefaultEncoding(true);
			
	        if (mvsSubSystem != null && mvsSubSystem instanceof ISubSystemEncodingProvider) {
				hostCp = ((ISubSystemEncodingProvider) mvsSubSystem).getSubSystemEncoding("ibm.mvs.files"); //$NON-NLS-1$
			}
			return IMVSNameValidator.singleton.isValidDataSetName(newName, hostCp);
		}
		
		protected ISystemValidator getNameValidatorForChildren(Object parent)
		{
			// Builds a member-name validator only for partitioned targets, seeded with the
			// existing member names without extensions and the host code page of the target's
			// system. Anything else gives null.
			ValidatorMvsPdsMemberName name = null;
			if (parent instanceof MVSFileResource) {
				MVSFileResource file = (MVSFileResource) parent;
				IZOSResource zRes = (IZOSResource) file.getZOSResource();
				IAdaptable[] members = null;
				if (zRes instanceof ZOSPartitionedDataSet) {
					String hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(
							((zRes)).getSystem().getName());
					String codeVariants = PBMVSNameValidator.getSingleton().getCodeVariants(hostCp);
					ZOSPartitionedDataSet ds = (ZOSPartitionedDataSet) zRes;										
					members =  ds.members(); 
					name =   new ValidatorMvsPdsMemberName(codeVariants, hostCp, getZosResourceNames(members, true), ds);								
				} 
			}
			return name; 
		}
		
		protected List<String> getZosResourceNames(IAdaptable[] members, boolean remove)
		{
			// With remove set, members are cut at their first dot and other resources at their
			// last, so member ABC.cbl gives ABC and data set A.B.C gives A.B.
			List<String> names = new ArrayList<String>(); 
			for (int i = 0; i < members.length; i++) { 
				String name = ((ZOSResource) members[i]).getName();  
				if (remove) {
					int j = (members[i] instanceof ZOSDataSetMember) ? name.indexOf('.') : name.lastIndexOf('.');  
					if (j > -1) 
					   name = name.substring(0, j);  
				}
				names.add(name);
			}
			return names;
		}

		public String getNewName() { 
			// Null after a cancel or failure; read it only after run has finished.
			return newName;
		}
	}

	protected IPropertyDescriptor[] internalGetRemoteProjectPropertyDescriptors() {
		// Seven descriptors in three categories (information, property group and build), whose ids
		// match those answered by getPropertyValue.
		String CATEGORY_INFO = MVSClientUIResources.MVSFileResourceAdapter_23;
		String PROPERTY_GROUP_CATEGORY_INFO = PropertyUIResources.PropertySetInfoPage_Property_Set_Group;
		PropertyDescriptor[] ourProjects = new PropertyDescriptor[7];
		ourProjects[0] = new PropertyDescriptor(PROPERTY_CONNECTION_NAME, MVSClientUIResources.MVSFileResourceAdapter_systemName);
		ourProjects[0].setDescription(MVSClientUIResources.MVSFileResourceAdapter_systemName);
		ourProjects[0].setCategory(CATEGORY_INFO);
		ourProjects[1] = new PropertyDescriptor("id_propertyGroup", PropertyUIResources.PropertySetManager_Name); //$NON-NLS-1$
		ourProjects[1].setDescription(PropertyUIResources.PropertySetManager_Name);
		ourProjects[1].setCategory(PROPERTY_GROUP_CATEGORY_INFO);
		ourProjects[2] = new PropertyDescriptor("id_overrideSet", PropertyUIResources.OverrideTitle_Message); //$NON-NLS-1$
		ourProjects[2].setDescription(PropertyUIResources.OverrideTitle_Message);
		ourProjects[2].setCategory(PROPERTY_GROUP_CATEGORY_INFO);
		ourProjects[3] = new PropertyDescriptor(PROPERTY_HOST_NAME, MVSClientUIResources.MVSFileResourceAdapter_hostName);
		ourProjects[3].setDescription(MVSClientUIResources.MVSFileResourceAdapter_hostName);
		ourProjects[3].setCategory(CATEGORY_INFO);
		ourProjects[4] = new PropertyDescriptor(PROPERTY_HLQ, MVSClientUIResources.MVSFileResourceAdapter_hlq);
		ourProjects[4].setDescription(MVSClientUIResources.MVSFileResourceAdapter_hlq);
		ourProjects[4].setCategory(CATEGORY_INFO);
		ourProjects[5] = new PropertyDescriptor(PROPERTY_RUNTIME, MVSClientUIResources.MVSFileResourceAdapter_runtime);
		ourProjects[5].setDescription(MVSClientUIResources.MVSFileResourceAdapter_runtime);
		ourProjects[5].setCategory(CATEGORY_INFO);
		String CATEGORY_BUILD = ProjectViewResources.MVSFileResourceAdapter_111;
		ourProjects[6] = new PropertyDescriptor(PROPERTY_ALWAYS_SUPPORT_ERROR_FEEDBACK,
				ProjectViewResources.LZOSSubProjectBuildPropertyPage_Always_Support_Error_Feedback);
		ourProjects[6].setDescription(ProjectViewResources.LZOSSubProjectBuildPropertyPage_Always_Support_Error_Feedback);
		ourProjects[6].setCategory(CATEGORY_BUILD);
		return ourProjects;
	}

	protected IPropertyDescriptor[] internalGetZOSPropertyDescriptors() {
		// z/OS resources use the shared MVS property descriptor list.
		return MVSUIUtils.getPropertyDescriptors();
	}

	public void propertiesChanged(Object source) {
		// When MVS properties change and the changed element is the only selection, the selection
		// is cleared and restored asynchronously so the property sheet reloads. A resource change
		// event of a fixed type is then fired for the source.
		final Object fSource = source;
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				// reselect the changed element so that its properties are shown again
				ISelection selection = PBProjectViewLogicalFileAdapter.this.getViewer().getSelection();
				if (selection instanceof IStructuredSelection && ((IStructuredSelection) selection).size() == 1
						&& ((IStructuredSelection) selection).getFirstElement() == fSource) {
					PBProjectViewLogicalFileAdapter.this.getViewer().setSelection(new StructuredSelection());
					PBProjectViewLogicalFileAdapter.this.getViewer().setSelection(selection);
				}
			}
		});
		SystemResourceChangeEvent event = new SystemResourceChangeEvent(source, 87, null);
		SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
	}
	
	public boolean showOpenViewActions(Object element)
	{
		// Open-view actions are offered only for containers.
		return element instanceof ILogicalContainer; 			
	}

	
    /**
     * Returns true if any selected element belongs to a host based z/OS project.
     * @param selection
     * @return
     */
    private boolean selectionContainsHostConfiguredResource(IStructuredSelection selection)
    {
    	// Stops at the first element whose z/OS project is host based; elements outside z/OS are
    	// ignored.
    	Iterator elements = selection.iterator();
    	    	
    	boolean found = false;
    	while (elements.hasNext())
    	{
    		Object element = elements.next();
    		LZOSProject proj = null;
    		if (element instanceof LZOSResource)
    		{
    			proj = (LZOSProject) ((LZOSResource) element).getProject();
    		}
    		else if (element instanceof LZOSProject)
    		{
    			proj = (LZOSProject)element;
    		}
    		else if (element instanceof LZOSSubProject)
    		{
    			proj = (LZOSProject)((LZOSSubProject)element).getProject();
    		}
    		
    		if (proj != null && proj.isHostBased())
    		{
    			found = true;
    			break;
    		}
    	}
    	return found;
    }

    /**
     * 
     * @param selection
     * @return true if all elements are members that have a parent that is not a subproject 
     */
    private boolean selectionContainsOnlyMembers(IStructuredSelection selection)
    {
    	// An empty selection counts as only members, because the loop never clears the flag.
    	Iterator elements = selection.iterator();
    	boolean onlyMembers = true;
    	while (elements.hasNext())
    	{
    		Object element = elements.next();
    		if (!(element instanceof LZOSDataSetMember)) {
    			onlyMembers = false;
    			break;
    		} else if (((LZOSDataSetMember) element).getLogicalParent() instanceof LZOSSubProject) {
    			onlyMembers = false;
    			break;
    		} 
    	}
    	return onlyMembers;
    }

	/**
	 * Returns the sub project of the given resource, or the resource itself if it is a sub project
	 */
	public ILogicalSubProject getSubProject(ILogicalResource resource)
	{

		// Walks up the logical parents until a subproject is found. The result is null when the
		// chain ends without one or the input is null.
		if (resource == null) return null;

		if (resource instanceof ILogicalSubProject) return (ILogicalSubProject) resource;

		ILogicalContainer parent = null;

		parent = resource.getLogicalParent();	
		while (parent != null)
		{					
			if (parent instanceof ILogicalSubProject) return (ILogicalSubProject) parent;  
			parent = parent.getLogicalParent();			
		}				
		return null;	
	}

	/*
	 * An offline remote resource that has not been downloaded is a placeholder
	 */
	private boolean isPlaceHolder(ILogicalResource res){

		// Only offline remote workers can be placeholders; online resources and remote resources
		// that are not workers never are.
		boolean placeHolder = false;
		if (res instanceof IRemoteResource) {
			if(!((AbstractRemoteResource) res).getState().isOnline()){
				if(res instanceof IRemoteWorker){
					placeHolder = !((IRemoteWorker) res).isDownload();
				}
			}
		} 
		return placeHolder;
	}	
}
