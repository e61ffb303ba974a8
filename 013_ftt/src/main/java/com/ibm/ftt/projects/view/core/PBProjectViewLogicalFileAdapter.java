/*
 * Adapts the logical resources of the z/OS projects view (projects, subprojects, z/OS data sets
 * and members, and USS files and folders) to the RSE view framework. It supplies their labels,
 * icons, children, property values and pop-up menu actions, and it handles drag and drop, delete,
 * rename, name validation and the attribute tests used to match contributed actions. Drops and
 * copies go through CheckForCollision, which runs on the UI thread and returns the final target
 * name or null for cancel. The drop code then locks that name with LockManager, copies, unlocks,
 * and for subproject targets wraps the result as a logical resource. Action objects are created
 * lazily on the first addActions call and kept in fields for reuse. The property methods read the
 * inherited propertySourceInput, which the framework sets before asking for descriptors or values.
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
import com.ibm.ftt.projects.view.ui.actions.RemoveFromSubProjectAction;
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
import com.ibm.ftt.resources.core.exceptionhandlers.OperationFailedExceptionHandler;
import com.ibm.ftt.resources.core.operationtypes.ExceptionHandlerOperationType;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFinder;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.resources.uss.ussphysical.impl.USSSystem;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.IPartitionedDataSet;
import com.ibm.ftt.resources.zos.filesystem.impl.MemberImpl;
import com.ibm.ftt.resources.zos.filesystem.impl.MigratedDataSetImpl;
import com.ibm.ftt.resources.zos.filesystem.impl.PartitionedDataSetImpl;
import com.ibm.ftt.resources.zos.model.ISearchResultsFile;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.LZOSSystemEditableRemoteFile;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.util.MVSPropertiesChangeListener;
import com.ibm.ftt.resources.zos.zosphysical.DataSetType;
import com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalogImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;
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
 * Most entry points cast the element to ILogicalResource once their instanceof branches are
 * exhausted, so the framework must only route logical resources (or the explicitly tested physical
 * and search-result types) to this adapter.
 */
public class PBProjectViewLogicalFileAdapter extends AbstractSystemViewAdapter implements IPBSystemViewElementAdapter1, ISystemRemoteElementAdapter, ISystemMessages, MVSPropertiesChangeListener, ISystemPropertyConstants, ISystemFileConstants, IMVSConstants {

  public static final String COPY_RIGHT = 
      "  Licensed Materials - Property of Sample Company, 5724-T07, Copyright Sample Company 2005, 2025 All rights reserved." +
      "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Company.";    
	
	/**
	 * Recalls one migrated data set while a ProgressMonitorDialog shows an indeterminate task;
	 * setMigratedDataSet must be called before run, because run reads the field directly.
	 */
	private class DataSetRecallOperation implements IRunnableWithProgress {
		protected MigratedDataSetImpl migratedDataSet;

		public MigratedDataSetImpl getMigratedDataSet() {
			return migratedDataSet;
		}
		public void setMigratedDataSet(MigratedDataSetImpl migratedDataSet) {
			this.migratedDataSet = migratedDataSet;
		}
		
		/**
		 * Failures are traced and shown in an error dialog rather than rethrown, so the caller's
		 * ProgressMonitorDialog.run completes normally even when the recall fails.
		 */
		public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException{
			
			final int totalWork = -1; // indeterminate task
			monitor.beginTask(MVSClientUIResources.HRecallJob_desc, totalWork);
			
			// A cancel before any work returns without calling monitor.done, so the task is never
			// ended explicitly in that case.
			if (monitor.isCanceled()) return;
			MigratedDataSetImpl dataSet = getMigratedDataSet();			
			try {
				// The data set name is shown as the subtask so the dialog tells the user which
				// data set is being recalled.
				monitor.subTask(dataSet.getName());
				// Run the recall job
				dataSet.hrecall(monitor);
			}
			catch (Exception e) {
    		Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE, e.getMessage(), e);
    		ShowError showError = new ShowError(MVSClientUIResources.Recall_Data_Set_Failed, e.getMessage());
    		// The dialog must be opened on the UI thread, because handleDoubleClick runs this
    		// operation forked; syncExec blocks the worker until the user closes the error.
    		PlatformUI.getWorkbench().getDisplay().syncExec(showError);
			}
			monitor.done();
		}
	}
	
	/**
	 * Shared zero-length result for search-result files that have no matching contents or are
	 * shown outside the search table view.
	 */
	private static final Object[] EMPTY_LIST = new Object[0];
	/**
	 * Inserted before the system name in subproject labels, so the bracketed system name keeps
	 * left-to-right order when the label is shown in a right-to-left locale.
	 */
	private static final char LRM = 0x200e; // LEFT-TO-RIGHT MARK

	
	/**
	 * Set only through the two-argument constructor; when true, addActions never offers the New
	 * Folder action.
	 */
	private boolean filesOnly;
	/**
	 * When true, addActions never offers the New File action.
	 */
	private boolean foldersOnly;

  /**
   * Created on first need in addActions and reused afterwards, so each keeps the shell passed on
   * that first call.
   */
  private PBSystemNewLogicalFileAction addNewFile;
  private PBSystemNewLogicalFolderAction addNewFolder;
	
	/**
	 * Points to either the online or the offline copy action, chosen again on each addActions call
	 * from the first selected element's state.
	 */
	private IAction copyClipboardAction;
	private RemoteCopyToClipboardAction copyClipboardActionForOnline;
	private PBSystemCopyToClipboardAction     copyClipboardActionForOffline;
	private PBSystemPasteFromClipboardAction pasteClipboardAction;
	private LogicalFilesCompareAction compareFilesAction;
	private LogicalFilesReplaceWithEditionAction replaceEditionAction;
	private SystemShowInTableAction showInTableAction;
	private ProjectExportzOSProjectAction fPropExportzOSProjectAction;
	private PBRemoteShowDependenciesAction fShowDependenciesAction;
	/**
	 * Editor registry used to look up icons by file name; it stays null when no workbench was
	 * available at construction.
	 */
	private IEditorRegistry registry;
	protected ProjectCompressDataSetAction			  compressDataSetAction;
	protected ProjectCompressDataSetWithBackupAction  compressDataSetWithBackupAction;
	protected ProjectMigrateDataSetAction			  migrateDataSetAction;
	protected ProjectHRecallDataSetAction			  hrecallDataSetAction;
	protected ProjectHDeleteDataSetAction		      hdeleteDataSetAction;
	protected ProjectMigrateDataSetJobAction          migrateDataSetJobAction;
	protected ProjectHRecallDataSetJobAction          hrecallDataSetJobAction;
	protected ProjectHDeleteDataSetJobAction		  hdeleteDataSetJobAction;
	
	protected AddToAnotherSubProjectAction addToAnotherSubProjectAction;
	protected MoveToAnotherSubProjectAction moveToAnotherSubProjectAction;
	protected RemoveFromSubProjectAction removeFromSubProjectAction;
    /**
     * Gates console tracing in getText and getName.
     */
    private boolean debug = false;

	protected SystemMVSFileOpenWithMenu openWithMenu;
	protected SystemMVSPDSE2GenerationAction pdse2GenAction;

	/**
	 * Returned by internalGetPropertyDescriptors for elements that are neither z/OS data sets nor
	 * remote subprojects.
	 */
	private static PropertyDescriptor[] propertyDescriptorArray = null;
	/**
	 * Returned by getUniquePropertyDescriptors for elements that are neither remote projects nor
	 * z/OS resources.
	 */
	private static PropertyDescriptor[] uniquePropertyDescriptorArray = null;
	protected static IPropertyDescriptor[] propertyDescriptors = null;

	/**
	 * Shown for offline resources that were never downloaded, and for data sets and files that
	 * have no physical resource behind them.
	 */
	private static final ImageDescriptor setAsPlaceHolderFileImage = ProjectViewPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.project.navigator", "icons/zOS/PlaceHolderFile.gif"); //$NON-NLS-1$ //$NON-NLS-2$
	private static final ImageDescriptor setAsPlaceHolderFolderImage = ProjectViewPlugin.imageDescriptorFromPlugin("com.ibm.ftt.ui.views.project.navigator", "icons/zOS/PlaceHolderFolder.gif"); //$NON-NLS-1$ //$NON-NLS-2$

	protected MvsSystemSearchAction searchAction;

	/**
	 * Property ids matched in getPropertyValue(Object, boolean); the subproject descriptor list
	 * uses the same literal ids, so both places must change together.
	 */
	public static final String PROPERTY_CONNECTION_NAME = "id_system_name"; //$NON-NLS-1$
	public static final String PROPERTY_HOST_NAME = "id_host_name"; //$NON-NLS-1$
	public static final String PROPERTY_HLQ = "id_hlq"; //$NON-NLS-1$
	public static final String PROPERTY_RUNTIME = "id_runtime"; //$NON-NLS-1$
	public static final String PROPERTY_ALWAYS_SUPPORT_ERROR_FEEDBACK = "id_always_support_error_feedback"; //$NON-NLS-1$
    	
  
  /**
   * Constructor
   */
  public PBProjectViewLogicalFileAdapter() 
  {
    // The workbench can be absent, for example during headless use, in which case registry stays
    // null and icon lookups by file name are not possible.
    IWorkbench workbench = SystemBasePlugin.getBaseDefault().getWorkbench();
    if ( workbench != null)
    {
        registry = workbench.getEditorRegistry();  
    }
  }
 
	/**
	 * Constructor. This optional constructor is passed true if this adapter is to only show folders, not files.
	 * @param foldersOnly - true/false, only folders are to be shown
	 * @param filesOnly - true/false, only files are to be shown
	 */
	public PBProjectViewLogicalFileAdapter(boolean foldersOnly, boolean filesOnly) 
	{
		// Chains to the default constructor first so the editor registry is fetched before the
		// filter flags are stored.
		this();
		this.foldersOnly = foldersOnly;
		this.filesOnly = filesOnly;
	}  
  
  /**
   * Called by the framework to add any actions to the pop-up menu, specific to this object
   * @param menu The menu manager object
   * @param selection the current selection
   * @param parent the shell
   * @param menuGroup the menu group to add actions to
   */
  public void addActions(SystemMenuManager menu, IStructuredSelection selection, Shell parent, String menuGroup)
  {
	  // Element type 1 marks a container (project, subproject, data set with members or folder)
	  // and 0 a file; the value decides between the open actions and the New actions below.
	  int elementType = 0;
	  boolean isArchive = false;
	  boolean canEdit = true;
	  boolean isProject = false;
	  boolean isSubProject = false;
	  boolean hasCarmaNature = false;

	  // Most flags are derived from the first selected element only; the other elements are
	  // examined just by the helper scans and by the compress and migrate loops.
	  Object firstSelection = selection.getFirstElement();
	  if ((firstSelection != null) && (firstSelection instanceof ILogicalProject)) {
		  isProject = true;
	  }
	  if ((firstSelection != null) && (firstSelection instanceof ILogicalSubProject)) {
		  isSubProject = true;
	  }
    ILogicalResource firstFile = null;
    // Every action in this method is added inside this block, so a selection whose first element
    // is not a logical resource gets no actions from this adapter.
    if ((firstSelection != null) && (firstSelection instanceof ILogicalResource))
    {
      firstFile = (ILogicalResource)firstSelection ;
      // if root is not selected and selection does not represent a resource, return
      if (!isProject && !isSubProject && (firstFile.getPhysicalResource() == null)) {
    	  return;
      }
      // containers (folders, root, projects) have element type 1
      elementType = (firstFile instanceof ILogicalContainer) ? 1 : 0;
      isArchive = false;
      canEdit = true;

			// getSubProject walks up the logical parents, so the nature test below also applies to
			// members and data sets inside the subproject.
			ILogicalSubProject subProj = getSubProject(firstFile);
			if (subProj != null) {
				try {
					// A subproject with this nature also gets the compare and replace actions for
					// containers, not just for files; a failing nature lookup is logged and
					// treated as absent.
					if (subProj.hasNature("com.ibm.carma.ui.ftt.carmaNature")) { //$NON-NLS-1$
						hasCarmaNature = true;
					}
				} catch (CoreException e) {
					LogUtil.log(IStatus.ERROR, "PBProjectViewLogicalFileAdapter#addActions(): Caught an exception testing for CARMA subproject nature: ", "com.ibm.ftt.ui.views.project.navigator", e);
				}
			}
	   
			// Host-based projects hide clipboard, sub-project move, compress, migrate and New
			// Folder actions. MemberImpl-only selections re-enable copy further down.
			boolean selectionContainsHostConfiguredResource = selectionContainsHostConfiguredResource(selection);
	   
			// True only when every selected element is a member whose parent is a data set rather
			// than a subproject; it lets members of host-based projects keep the copy action.
			boolean selectionContainsOnlyMembers  = selectionContainsOnlyMembers(selection);
	   
	   TeamRepositoryUtils.selectionContainsSharedResource(selection);
		  
	   // USS resources are the only ones that get the New File and New Folder actions.
	   boolean isUss = firstFile instanceof LHFSSubProject 
		   				|| firstFile instanceof AbstractLHFSResource
		   				|| firstFile instanceof LHFSProject;

      // Only z/OS resources, subprojects and projects can be online; every other first element
      // counts as offline, which selects the offline copy action below.
      boolean online = false;
      if ( firstFile instanceof LZOSResource) {
         LZOSResource fileRes = (LZOSResource)firstFile;
		    if ( fileRes.getState().isOnline()) {
			    online = true;
		    }
      }
      else if ( firstFile instanceof LZOSSubProject) {
         LZOSSubProject zSubProject = (LZOSSubProject)firstFile;
		    if ( zSubProject.getState().isOnline()) {
			    online = true;
		    }
      }
      else if ( firstFile instanceof LZOSProject) {
 	       LZOSProject proj = (LZOSProject)firstFile;
 		    if ( proj.getState().isOnline()) {
 			    online = true;
 		    }     
      }
		// Placeholders are offline entries that were never downloaded; clearing canEdit removes
		// open, New, search, copy and paste for them.
		boolean placeHolder = isPlaceHolder(firstFile);
		if (placeHolder) {
			canEdit = false;
		}

	  
	  boolean isMigrated=false;
	  boolean isOnOfflineVolume=false;
	  if (isArchive) { 
		  Iterator elements = selection.iterator();
		  while (elements.hasNext()) {
        isArchive = false;
        if (isArchive == false)
          break;
		  }
	  }
	  // This branch reads the migration state whenever the first element is not a container and
	  // canEdit is true. Files that are not z/OS resources count as neither migrated nor offline.
	  if ((elementType != 1) && !isArchive) { // archives are not supported in projects
		  // canEdit is false here only for placeholders, so a placeholder file gets neither open
		  // nor Open With.
		  if (canEdit) {
			  // Migrated data sets and data sets on offline volumes cannot be opened until
			  // recalled, so both flags gate the open actions below.
			  isMigrated=(firstFile instanceof LZOSResource) && ((LZOSResource)firstFile).isMigrated();
			  isOnOfflineVolume=(firstFile instanceof LZOSResource) && ((LZOSResource)firstFile).isOfflineVolume();
			  if (!isMigrated && !isOnOfflineVolume) {
          String label = SystemResources.ACTION_CASCADING_OPEN_LABEL;
          String tooltip = SystemResources.ACTION_CASCADING_OPEN_TOOLTIP;
          SystemMVSEditFilesAction action = new SystemMVSEditFilesAction(label, tooltip, parent);
          menu.add("group.open", action); //$NON-NLS-1$
		       // Viewing needs the host connection, so the read-only View cascade is only offered
		       // for online resources, while Open is offered offline as well.
		       if (online) {
				     // Add View cascading action to menu
				     label = SystemResources.ACTION_CASCADING_VIEW_LABEL;
				     tooltip = SystemResources.ACTION_CASCADING_VIEW_TOOLTIP;
				     SystemMVSViewFilesAction vAction = new SystemMVSViewFilesAction(label, tooltip, parent);
				     menu.add("group.open", vAction); //$NON-NLS-1$
		       }
			  }
			  // One Open With menu object is kept and re-pointed at the current selection on every
			  // call, so its entries always match what is selected now.
			  if (isMigrated==false && isOnOfflineVolume==false) {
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
	  else {    		
		  // only show New Folder action on USS resources
		  if (    !filesOnly &&
				  ! selectionContainsHostConfiguredResource &&
				  canEdit) {
			  // The separator is added for any editable container outside a host-based project,
			  // but the New Folder action itself only for USS containers.
			  if (addNewFolder == null) 
				  addNewFolder = new PBSystemNewLogicalFolderAction(parent);  			
			  menu.appendToGroup("group.new", new Separator()); //$NON-NLS-1$
			  if (isUss) {
				  menu.add("group.new", addNewFolder); //$NON-NLS-1$
			  }
    	}
    	// only show New File action on USS resources
    	if (    !foldersOnly && canEdit) {
    		if ( addNewFile == null ) {
    			addNewFile = new PBSystemNewLogicalFileAction(parent);
    		}
			  if (isUss) {
				  menu.add("group.new", addNewFile); //$NON-NLS-1$
			  }
    	}
	  }

      //Only add actions for a single project
	  if ((elementType==1) && (selection.size() == 1)) {
			Object projObj = selection.getFirstElement();
			if (projObj instanceof LZOSSubProject) {
			}
			if ((projObj instanceof LZOSProject) && online) {
				if (fPropExportzOSProjectAction == null) {
					fPropExportzOSProjectAction = new ProjectExportzOSProjectAction(ProjectViewResources.PBProjectViewLogicalFileAdapter_exportProjectAction, ProjectViewResources.PBProjectViewLogicalFileAdapter_exportProjectActionToolTip, parent);
				}
				menu.add("group.importexport", fPropExportzOSProjectAction); //$NON-NLS-1$
			}
		}
	  // Copy and paste share the RSE system clipboard, so a copy from this view can be pasted in
	  // any view that uses the same clipboard.
	  ISystemRegistryUI registry = RSEUIPlugin.getTheSystemRegistryUI();	         
	  Clipboard clipboard = registry.getSystemClipboard();

	  // Every action below is created once regardless of whether the current selection will show
	  // it, so later selections reuse the same instances.
	  if (pasteClipboardAction == null)
		  pasteClipboardAction = new PBSystemPasteFromClipboardAction(parent, clipboard);

      // Online resources are copied as remote objects, while offline ones use the project-view
      // copy action that works on the local workspace copy.
      if (online) {
          if (copyClipboardActionForOnline == null)
             copyClipboardActionForOnline = new RemoteCopyToClipboardAction(parent, clipboard);
          copyClipboardAction = copyClipboardActionForOnline;
      }
      else {
          if (copyClipboardActionForOffline == null)
             copyClipboardActionForOffline = new PBSystemCopyToClipboardAction(parent, clipboard);
          copyClipboardAction = copyClipboardActionForOffline;
     }          
	  if (showInTableAction == null)
		  showInTableAction = new SystemShowInTableAction(parent);
        
	  if (compressDataSetAction == null)
		  compressDataSetAction = new ProjectCompressDataSetAction(parent);

	  if (compressDataSetWithBackupAction == null)
		  compressDataSetWithBackupAction = new ProjectCompressDataSetWithBackupAction(parent);
        
	  // Start of hierarchical storage
		  if (migrateDataSetAction == null)
			  migrateDataSetAction = new ProjectMigrateDataSetAction(parent);
        
		  if (hrecallDataSetAction == null)
			  hrecallDataSetAction = new ProjectHRecallDataSetAction(parent);       
        
		  if (hdeleteDataSetAction == null)
			  hdeleteDataSetAction = new ProjectHDeleteDataSetAction(parent);
	  
	  
		  if (migrateDataSetJobAction == null)
			  this.migrateDataSetJobAction = new ProjectMigrateDataSetJobAction(parent);
        
		  if (hrecallDataSetJobAction == null)
			  this.hrecallDataSetJobAction = new ProjectHRecallDataSetJobAction(parent);       
        
		  if (hdeleteDataSetJobAction == null)
			  this.hdeleteDataSetJobAction = new ProjectHDeleteDataSetJobAction(parent);
	  // End of hierarchical storage

	  if (removeFromSubProjectAction == null)
		  this.removeFromSubProjectAction  = new RemoveFromSubProjectAction(parent);
        
	  if (addToAnotherSubProjectAction == null)
		  this.addToAnotherSubProjectAction  = new AddToAnotherSubProjectAction(parent);
	  
	  if (moveToAnotherSubProjectAction == null)
		  this.moveToAnotherSubProjectAction  = new MoveToAnotherSubProjectAction(parent);
        
	  if (compareFilesAction == null)
		  this.compareFilesAction  = new LogicalFilesCompareAction(parent);
	  
	  if (replaceEditionAction == null)
		  this.replaceEditionAction  = new LogicalFilesReplaceWithEditionAction(parent);

	  if (pdse2GenAction == null) {
		  pdse2GenAction = new SystemMVSPDSE2GenerationAction(parent);
	  }

	  // The language manager adds language-specific entries for the selection; the editor argument
	  // is null because the request comes from the view, not from an open editor.
	  ILanguageManager manager = LanguageManagerFactory.getSingleton();
	  IMenuManager menuManager = menu.getMenuManager();

	  Object editor = null;
	  
	  manager.populateMenu(menuManager, selection, editor);	        
		  
	  // Compress is considered only when the first element is a partitioned data set outside a
	  // host-based project, and only when that data set is online and neither migrated nor on an
	  // offline volume.
	  if (firstFile instanceof LZOSPartitionedDataSet
		  	&& !selectionContainsHostConfiguredResource) {
		  isMigrated=((LZOSResource)firstFile).isMigrated();
		  isOnOfflineVolume=((LZOSResource)firstFile).isOfflineVolume();
          DataSetCharacteristics chars = null;
		  if (!isMigrated && !isOnOfflineVolume && online) {
			  boolean isCompressApplicable = true;
			  // compression is only applicable for PDS 
				  Iterator it = selection.iterator();
				  // Every element must be a z/OS partitioned data set that is neither migrated nor
				  // offline, and when its characteristics are known its DSN type string must equal
				  // PDS ignoring case; one failing element hides both compress actions.
				  while (it.hasNext()) {
					  Object o = it.next();
					  if ((o instanceof LZOSResource) == false) {
						  isCompressApplicable = false;
						  break;
					  } else {
						  isMigrated=((LZOSResource)o).isMigrated();
						  isOnOfflineVolume=((LZOSResource)o).isOfflineVolume();
					    if ((o instanceof LZOSPartitionedDataSet)== false || (isMigrated==true || isOnOfflineVolume==true))
					    	{isCompressApplicable = false;
					    	break;
					    	}
					    ZOSResourceImpl zRes = (ZOSResourceImpl)((LZOSResource)o).getPhysicalResource();
	                    if (zRes != null && (Object)zRes instanceof ZOSDataSetImpl ) {
	                        chars = ((ZOSDataSetImpl)(Object)zRes).getCharacteristics();
	                        // An element whose characteristics are not known skips the DSN type
	                        // test and still counts as compressible.
	                        if (chars == null) continue;
	                        DataSetType dataSetType = chars.getDSNType();
	                        String dsnType = null;
	                         if(dataSetType!= null){
	                        		 dsnType =  chars.getDSNType().toString();
	                         }
	                        if (dsnType == null || !dsnType.equalsIgnoreCase("PDS")) {
	                            isCompressApplicable = false;
	                            break;
	                        }
	                    }
					  }
				  }
				if (isCompressApplicable) { // Compress
				    menu.add(menuGroup, compressDataSetAction);
				    menu.add(menuGroup, compressDataSetWithBackupAction);
				}
		  }
	  }
	  
	  //Start of Hierarchical storage
	  if ((firstFile instanceof LZOSPartitionedDataSet || firstFile instanceof LZOSSequentialDataSet)
			   && !selectionContainsHostConfiguredResource && online) {
		  
		  // Hierarchical storage actions need the first element to be an online partitioned or
		  // sequential data set outside a host-based project; its physical resource is assumed to
		  // be a ZOSResourceImpl with an MVS resource.
		  ZOSResourceImpl zosRsc = (ZOSResourceImpl)((LZOSResource)firstFile).getPhysicalResource();
          IMVSResource mvsRsc = zosRsc.getMvsResource();
          Object migrateDataSetJobAction;
          Object hrecallDataSetJobAction;
          Object hdeleteDataSetJobAction;
          // Servers reporting a miner level since 7.0 get the job-based variants; older ones get
          // the direct actions. The local variables shadow the fields so the add calls below need
          // not know which was picked.
          if (mvsRsc.isMinerSince("7.0")){
        	  migrateDataSetJobAction  = this.migrateDataSetJobAction;
          	  hrecallDataSetJobAction  = this.hrecallDataSetJobAction;
        	  hdeleteDataSetJobAction  = this.hdeleteDataSetJobAction;
          }
          else{
        	  migrateDataSetJobAction  = this.migrateDataSetAction;
          	  hrecallDataSetJobAction  = this.hrecallDataSetAction;
        	  hdeleteDataSetJobAction  = this.hdeleteDataSetAction;
          }
          
		  isMigrated=((LZOSResource)firstFile).isMigrated();
		  isOnOfflineVolume=((LZOSResource)firstFile).isOfflineVolume();
		  
		  // Enable Migrate Data Set (on one or more PDS or PSF)
		  if (!isMigrated && !isOnOfflineVolume) {
			  // Migrate applies when the first element is neither migrated nor offline; for a
			  // multiple selection, each remaining element must also be a partitioned or
			  // sequential data set in the same state.
			  boolean isAllApplicable = true;
			  if (selection.size() != 1){
				  Iterator it = selection.iterator();
				  // The first element was already checked above, so the iterator skips it before
				  // testing the rest.
				  it.next();
				  while (it.hasNext()) {
					  Object o = it.next();
					  if ((o instanceof LZOSResource) == false) {
						  isAllApplicable = false;
						  break;
					  } 
					  else {
						  isMigrated=((LZOSResource)o).isMigrated();
						  isOnOfflineVolume=((LZOSResource)o).isOfflineVolume();
						  if (o instanceof LZOSPartitionedDataSet || o instanceof LZOSSequentialDataSet){
							  if (isMigrated==false && isOnOfflineVolume==false){
								  continue;
							  } else{
								  isAllApplicable = false;
								  break;
							  }
						  } else{
							  isAllApplicable = false;
							  break;
						  }				      
					  }
				  }
			  }
			  if (isAllApplicable){ // Migrate
			  	menu.add(menuGroup, (IAction) migrateDataSetJobAction);
			  }
		  }
		  
		  // Enable Recall and Delete Data Set (on multiple PDS or PSF)
		  else if (isMigrated) {
			  // When the first element is migrated, recall and delete apply only if every other
			  // element is a z/OS resource that is also migrated; a first element that is only on
			  // an offline volume gets none of these actions.
			  boolean isAllApplicable = true;
			  if (selection.size() != 1){
				 Iterator it = selection.iterator();
			  	 it.next();
				 while (it.hasNext()) {
					 Object o = it.next();
					 if ((o instanceof LZOSResource) == false) {
						 isAllApplicable = false;
						 break;
					 } 
					 else {
						 isMigrated=((LZOSResource)o).isMigrated();
						 if (isMigrated==true){ 
							 continue;
						 } else{
							 isAllApplicable = false;
							 break;
						 }				      
					 }
				 }
			  }
			  if (isAllApplicable){ // Recall and delete
				  menu.add(menuGroup, (IAction) hrecallDataSetJobAction);	
				  menu.add(menuGroup, (IAction) hdeleteDataSetJobAction);
			  }
		  }
	  }
	  //End of Hierarchical storage

	  if(canEdit) {
		  // Search is created for every editable selection but shown only when a project is not
		  // selected.
		  if (searchAction == null) {
			  searchAction = new MvsSystemSearchAction(parent);			
		  }
		  if (!isProject)
			  menu.add("group.search", searchAction); //$NON-NLS-1$
	  }

	  boolean isRoot = false;
	  // Copy is offered for editable files and containers below subproject level, and in
	  // host-based projects only when the selection is all data set members.
	  if (!isRoot && canEdit && !isProject && !isSubProject && 
    	  (!selectionContainsHostConfiguredResource || selectionContainsOnlyMembers)) {
		  menu.add(menuGroup, copyClipboardAction);
          // Moving between subprojects and removing from a subproject change project membership,
          // which needs an online element and is not offered for host-based projects.
          if (online) {
	          if(!selectionContainsHostConfiguredResource) {
		          menu.add(menuGroup, removeFromSubProjectAction); 
		          menu.add(menuGroup, addToAnotherSubProjectAction);
		          menu.add(menuGroup, moveToAnotherSubProjectAction);          
              }
              // Compare and Replace With apply to files, and to containers only in a subproject
              // with the nature tested above.
              if ((elementType==0) || (hasCarmaNature)) {
            	menu.add("group.comparewith", this.compareFilesAction); //$NON-NLS-1$
          	  	menu.add("group.replacewith", this.replaceEditionAction); //$NON-NLS-1$
		      }		          
          }
	  	}    
	  if ((elementType == 1) || isArchive)   // folder with paste, library or archive container
	  {
		 if (canEdit && !isProject) {
			 MVSFileResource mRes = new MVSFileResource();
			 // A throwaway MVSFileResource is used just to find the remote MVS adapter, whose
			 // isPasteValid inspects the clipboard; when that adapter is not of the expected type,
			 // paste is offered without the check.
			 ISystemViewElementAdapter adapter = (ISystemViewElementAdapter) SystemAdapterHelpers.getRemoteAdapter(mRes);  
			 if (adapter != null && adapter instanceof MVSFileResourceAdapter) {
				 // In host-based projects paste is allowed only onto partitioned data sets.
				 if (((MVSFileResourceAdapter)adapter).isPasteValid(clipboard) && (!selectionContainsHostConfiguredResource ||  firstFile instanceof LZOSPartitionedDataSet)) {
					 menu.add(menuGroup, pasteClipboardAction);       
				 }
			 } else {
				 menu.add(menuGroup, pasteClipboardAction);
			 }			
		 }
      
       // Show in Table is offered for every container except a project.
       if (!isProject)
           menu.add("group.open", showInTableAction); //$NON-NLS-1$
	  }
    
	  // The generation action is added only for a single member whose MVS resource reports
	  // generations, and it is given that member's physical resource before being shown.
	  if (selection.size() == 1 && (firstFile instanceof LZOSDataSetMember)) {
		  LZOSDataSetMember lMember = (LZOSDataSetMember)firstFile;
    	  IPhysicalResource phRes = lMember.getPhysicalResource();
    	  if (phRes instanceof ZOSResourceImpl) {
   		  	IMVSResource mvsRes = ((ZOSResourceImpl)phRes).getMvsResource();
   		  	if (mvsRes instanceof MemberImpl) {
   		  		MemberImpl member = (MemberImpl)mvsRes;
   		  		if (member.hasGenerations()) {
   		  			pdse2GenAction.setPhysicalMember((ZOSResourceImpl)phRes);
   		  			menu.add("group.open", pdse2GenAction); //$NON-NLS-1$
   		  		}
   		  	}
    	  }
	  }
    }
  }
  
  /**
   * Returns the image to show for the given object, if different than the default.
   * For most objects, will simply return to the caller. 
   * Return null for no graphic.
   */
  public ImageDescriptor getImageDescriptor(Object element)
  {
     // Icon lookup can touch the remote system; connect requests are ignored for the duration so
     // drawing the tree never starts a connection, and the finally block restores the flag even
     // when the lookup throws.
     ImageDescriptor descriptor = null;

  		ZOSSystemImageImpl system = getRemoteZOSSystem(element);
  		try {
  			if (system != null) {
  				system.setIgnoreConnectRequests(true);
  			}
  			descriptor = internalGetImageDescriptor(element);
  		}
  		finally {
  			if (system != null) {
  				system.setIgnoreConnectRequests(false);
  			}
  		}
  		return descriptor;
  }
	/**
	 * Returns the z/OS system image of a z/OS subproject or resource, or null for any other
	 * element; the cast assumes the system is a ZOSSystemImageImpl.
	 */
	private ZOSSystemImageImpl getRemoteZOSSystem(Object element) {
  		ZOSSystemImageImpl system = null;
  		if (element instanceof LZOSSubProject) {
  			system = (ZOSSystemImageImpl)((LZOSSubProject)element).getSystem();
  		}
  		else if (element instanceof LZOSResource) {
  			system = (ZOSSystemImageImpl)((LZOSResource)element).getSystem();
  		}

		return system;
	}


	/**
	 * Checks in this order: placeholder, project, subproject, migrated, offline volume,
	 * partitioned data set, then files; the earlier matches return at once, so later overlays
	 * never apply to them.
	 */
	private ImageDescriptor internalGetImageDescriptor(Object element) {

		if (element instanceof ILogicalResource) {
			if (isPlaceHolder((ILogicalResource) element)) {
				if (element instanceof ILogicalContainer) {
					return setAsPlaceHolderFolderImage;
				}
				else {
					return setAsPlaceHolderFileImage;
				}
			}
		}

		ImageDescriptor desc = null;
  	// Any element that reaches this point is cast to ILogicalResource without a check.
  	ILogicalResource rsc = (ILogicalResource)element;

  	ImageDescriptor baseImage = null;
   
    boolean isMigrated=false;
    boolean isOnOfflineVolume=false;
    boolean isAlias = false;
    boolean isEntry = false;
    boolean isPDSEv2 = false;
    if ( rsc instanceof LZOSResource) {
    	isMigrated=((LZOSResource)rsc).isMigrated();
		isOnOfflineVolume=((LZOSResource)rsc).isOfflineVolume();
		isAlias = ((LZOSResource)rsc).isAlias();
    }

    // Projects and subprojects get their plain icon with no overlays.
    if (rsc instanceof LZOSProject) {
    	baseImage = ProjectViewPlugin.getImageDescriptor("icons/zOS/zOSProject.gif"); //$NON-NLS-1$
    	return baseImage;
    }
    if (rsc instanceof ILogicalSubProject) {
    	baseImage = ProjectViewPlugin.getImageDescriptor("icons/zOS/MVSSubProject.gif"); //$NON-NLS-1$
    	return baseImage;
    }

    // Migrated and offline data sets get a state icon, plus the alias overlay for aliases, and
    // skip the MVS overlay added further down.
    if (isMigrated==true) {
    	desc = ZosPlugin.getDefault().getImageDescriptor("com.ibm.ftt.zospds_migratedIcon");
    	if (isAlias==true) {
      	desc = MVSElementImageManager.getDescriptor(desc, "com.ibm.ftt.zosalias_overlayIcon"); //$NON-NLS-1$
    	}
    	return desc;
    }
    else if (isOnOfflineVolume==true) {
    	desc = ZosPlugin.getDefault().getImageDescriptor("com.ibm.ftt.zospds_offlineIcon");
    	if (isAlias==true) {
      	desc = MVSElementImageManager.getDescriptor(desc, "com.ibm.ftt.zosalias_overlayIcon"); //$NON-NLS-1$
    	}
    	return desc;
    }
    else if (rsc instanceof LZOSPartitionedDataSet) {
	    // A partitioned data set without a physical resource is drawn as a placeholder folder.
	    if ( rsc.getPhysicalResource() == null) { // no physical resource
	    	return setAsPlaceHolderFolderImage;
	    }
	    boolean isOpen = false;
	    // The open folder icon is used when the tree shows this data set expanded; in other
	    // viewers the closed folder icon is used.
	    if ( (Object)getViewer() instanceof AbstractTreeViewer) {
	       AbstractTreeViewer atv = (AbstractTreeViewer)(Object)getViewer(); 
	       isOpen = atv.getExpandedState(element);
	    }
	    if ( isOpen)
	       baseImage = PlatformUI.getWorkbench().getSharedImages().getImageDescriptor("IMG_OBJ_FOLDER"); //$NON-NLS-1$
	    else
	       baseImage = RSEUIPlugin.getDefault().getImageDescriptor("org.eclipse.rse.ui.systemfolderIcon");
    }
    if (rsc instanceof ILogicalFile) {
    	// A file without a physical resource is drawn as a placeholder file before any
    	// type-specific lookup.
    	IPhysicalResource pResource = rsc.getPhysicalResource();
	    if ( pResource == null) {
	    	return setAsPlaceHolderFileImage;
	    }
	    else if (rsc instanceof LZOSDataSetMember) {   
    	// The default editor's icon is preferred; the registry is asked by the name with the
    	// extension appended only when no editor icon exists.
    	IEditorDescriptor editorDesc = EditorUtils.getInstance().getDefaultEditor(rsc);
      	if(editorDesc != null){      		
				baseImage = editorDesc.getImageDescriptor();			
      	}
      	if (baseImage == null) {
      		String name = rsc.getName() + "." + ((ILogicalFile)rsc).getFileExtension();
      		baseImage = registry.getImageDescriptor(name);
      	}
	    
    	// Check if this member is an entry point for a runnable parent sub project
    	String entryPoint = null;
    	LZOSResource resource = (LZOSResource)rsc;

    	LZOSDataSetMember lMember = (LZOSDataSetMember)rsc;
    	IPhysicalResource phRes = lMember.getPhysicalResource();
    	if (phRes instanceof ZOSResourceImpl) {
    		IMVSResource mvsRes = ((ZOSResourceImpl)phRes).getMvsResource();
    		if (mvsRes instanceof MemberImpl) {
    			MemberImpl member = (MemberImpl)mvsRes;
    			if (member.hasGenerations()) {
    				isPDSEv2 = true;
    			}
    		}
    	}
    	// A member is drawn as an entry point when MAINPROGRAM is TRUE and one language pair has
    	// TRUE plus a name equal to the member name without extension. For example,
    	// MAINPROGRAMS.COBOL=TRUE and MAINPROGRAMS.COBOL.NAME=PAYROLL match member PAYROLL.cbl,
    	// whose name without extension is PAYROLL.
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
    	String fileName = ((LZOSDataSetMember)(Object)resource).getNameWithoutExtension();
    	prop1 = properties.getProperty("MAINPROGRAMS.COBOL"); //$NON-NLS-1$
    	prop2 = properties.getProperty("MAINPROGRAMS.COBOL.NAME"); //$NON-NLS-1$
    	prop3 = properties.getProperty("MAINPROGRAMS.PLI"); //$NON-NLS-1$
    	prop4 = properties.getProperty("MAINPROGRAMS.PLI.NAME"); //$NON-NLS-1$
    	prop5 = properties.getProperty("MAINPROGRAMS.ASM"); //$NON-NLS-1$
    	prop6 = properties.getProperty("MAINPROGRAMS.ASM.NAME"); //$NON-NLS-1$
    	prop7 = properties.getProperty("MAINPROGRAMS.CPP"); //$NON-NLS-1$
    	prop8 = properties.getProperty("MAINPROGRAMS.CPP.NAME"); //$NON-NLS-1$
    	
    	// When MAINPROGRAM is TRUE but no language pair names this member, the property is
    	// rewritten to FALSE, so drawing the icon also updates the stored resource properties.
    	if (entryPoint != null && entryPoint.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
    		// check if  name of entry points matches name of this member
    		if (("TRUE".equalsIgnoreCase(prop1) && prop2.equalsIgnoreCase(fileName)) || //$NON-NLS-1$
    			("TRUE".equalsIgnoreCase(prop3) && prop4.equalsIgnoreCase(fileName)) || //$NON-NLS-1$
    			("TRUE".equalsIgnoreCase(prop5) && prop6.equalsIgnoreCase(fileName)) || //$NON-NLS-1$
    			("TRUE".equalsIgnoreCase(prop7) && prop8.equalsIgnoreCase(fileName)))   //$NON-NLS-1$
    			isEntry = true;
    		else
    			properties.setProperty("MAINPROGRAM", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
    	}
	    }
	    else if (rsc instanceof LZOSSequentialDataSet) {
	      // Online sequential data sets use the editor icon or the registry entry for the physical
	      // name for type; offline ones are looked up by logical name plus extension.
	      if (((IRemoteResource)rsc).getState().isOnline()) {
      	 IEditorDescriptor editorDesc = EditorUtils.getInstance().getDefaultEditor(rsc);
      	 if(editorDesc != null){
                  baseImage = editorDesc.getImageDescriptor();         
      	 }
      	 if (baseImage == null && pResource != null) {
      		String name = ((ZOSResourceImpl)pResource).getNameForType();
      		baseImage = registry.getImageDescriptor(name);
      	 }
	   }
	   else {
	      String name = rsc.getName() + "." + ((LZOSSequentialDataSet)rsc).getFileExtension();
	      baseImage = registry.getImageDescriptor(name);
	   }
     }
   }

    // Overlays are added only when a base icon was found; otherwise the method returns null,
    // meaning no graphic. The MVS overlay always comes first, then alias, the entry-point overlay
    // at offset 9,0, and the PDSE version 2 overlay.
    if (baseImage != null) {      // attach alias overlay?
       desc = MVSElementImageManager.getDescriptor(baseImage, "com.ibm.ftt.zosmvs_overlayIcon");
       if (isAlias)
         desc = MVSElementImageManager.getDescriptor(desc, "com.ibm.ftt.zosalias_overlayIcon");
       if (isEntry) // attach 'entry point' overlay?
    	 desc = MVSElementImageManager.getDescriptor(desc, "com.ibm.ftt.zosrun_coIcon", 9, 0);
       if (isPDSEv2) { // attach PDSEv2 overlay
    	 desc = MVSElementImageManager.getDescriptor(desc, "com.ibm.ftt.zospdse2_overlayIcon");
       }
    }

   return desc;
  }

  /**
   * Returns the label to show for the given object. This is called whenever the
   * view needs to render the  object, if this adapter is selected for that object.
   * Return null for no label.
   */
  public String getText(Object element)
  {
    // A member's label is built from its physical path rather than its logical name, so offline
    // members show the data set they came from.
    if ( element instanceof LZOSDataSetMember) {
    	LZOSDataSetMember mem = (LZOSDataSetMember)element;
    	ILogicalContainer container = mem.getLogicalParent();

    	IPreferenceStore prefStore = PBResourceMvsUtils.getPreferenceStore();
    	boolean showFileExtensions = prefStore.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.show.file.extensions"); //$NON-NLS-1$
    	// For offline members only the last two path segments are kept. With segments USER.COBOL
    	// and PAYROLL.cbl, datasetPath is USER.COBOL, memberPath PAYROLL.cbl, ext .cbl and
    	// memberPath then PAYROLL.
    	IPath physicalPath = new Path(mem.getState().getPhysicalResourcePathName());
    	if (!physicalPath.isEmpty()) {
        	int segmentCount = physicalPath.segmentCount();
        	IPath datasetPath = null;
        	IPath memberPath = null;
    		if (mem.getState().isOnline()) {
    			datasetPath = physicalPath.removeLastSegments(1);
    			memberPath = physicalPath.removeFirstSegments(segmentCount-1);
    		}
    		else {
   				physicalPath = physicalPath.removeFirstSegments(segmentCount-2);
   				datasetPath = physicalPath.removeLastSegments(1);
        		memberPath = physicalPath.removeFirstSegments(1);
    		}
    		String ext =  memberPath.getFileExtension();
    		if (ext != null && ext.length() > 0)
    			ext = "." + ext;
    		else
    			ext = "";
    		memberPath = memberPath.removeFileExtension();
    		// Directly under a subproject the label is qualified as USER.COBOL(PAYROLL), plus .cbl
    		// when the file extension preference is on; under a data set it is PAYROLL or
    		// PAYROLL.cbl.
    		if (showFileExtensions) {
        			if (container instanceof ILogicalSubProject)
                       return datasetPath.toString() + "(" + memberPath.toString() + ")" + ext;
        			return memberPath.toString() + ext;
    		}
    		else {
    			if (container instanceof ILogicalSubProject)
    				return datasetPath.toString() + "(" + memberPath.toString() + ")";
    			return memberPath.toString(); // just the member name
    		}
    	}
    	else return "";
    }
    // Only the first system of a subproject is shown; a null system array is logged and the plain
    // name is used instead.
    if (element instanceof IRemoteSubProject) {
		//get preference to determine if to display system name in the label
		IPreferenceStore prefStore =  CorePlugin.getDefault().getPreferenceStore();
		boolean display =  prefStore.getBoolean("com.ibm.ftt.core.DisplaySystemName"); //$NON-NLS-1$
		IRemoteSubProject subProject = (IRemoteSubProject)element;

      IOSImage system;
      IOSImage[] systems = subProject.getSystems();
      if ( systems != null) system = systems[0];
      else {
 	      LogUtil.log(IStatus.ERROR, "PBProjectViewLogicalFileAdapter#getText() -- system is null.", "com.ibm.ftt.ui.views.project.navigator");
 	      system = null;
      }
		if (system != null && display) {	
			String name = subProject.getName();
			// The label takes the form name, two spaces, then the LRM and the system name in
			// brackets.
			return name + "  [" + LRM + system.getName() + "]";
		}
		else {
			return ((ILogicalResource)element).getName();
		}
	}
	if (element instanceof IRemoteProject ) {
	       IRemoteProject project = (IRemoteProject)element;
		    // An offline project gets the offline decorator after its name; an online project
		    // falls through to its plain name.
		    if (project.getState() instanceof IRemoteProjectOfflineState) {
		      	String name = project.getName();
		    		return name + " " + ProjectViewResources.offline_decorator_label; //$NON-NLS-1$
			    }
	 }
        
	    if (debug) System.out.println("Inside getText for: " + ((ILogicalResource)element).getName() + element);
        return (((ILogicalResource)element).getName());
  }

  /**
   * Return the absolute name to show for the given object if different than 'getText'.
   * Be careful not to repeat the root name if that is showing...if showRoot is defaulted
   * to true, this resource is not called.
   */
  public String getName(Object element)
  {
    if (element instanceof ILogicalResource)
    {
      // Members are named without their file extension, matching the labels getText builds when
      // extensions are hidden.
      if (element instanceof LZOSDataSetMember) {
      	return((LZOSDataSetMember)element).getNameWithoutExtension();
      } else
      	return ((ILogicalResource)element).getName();
    }
    else if (element instanceof ILogicalProject) {
      return ((ILogicalProject)element).getName();
    }
    else if (element instanceof ILogicalSubProject) {
        return ((ILogicalSubProject)element).getName();
    }
    if (debug) System.out.println("Inside getName for: " + element);
    // Elements that match no branch fall back to getText, which casts them to ILogicalResource.
    return (getText(element));
  }

    /**
	 * Returns the type of element this is. For example, for text files we return "text." For binary objects, we return their
	 * extension. For containers, maybe we return "E-mail Folder". For a file, EXE, we return "Application". And so on.
	 * <p>
	 * If you simply want to specify the type of each distinct class of object in the system, there is no need to subclass
	 * this adapter. You can use the SystemPropertyResources class and contribute your own translation table, overriding the
	 * existing one.
	 */
	public String getType(Object element) {
		ILogicalResource file = (ILogicalResource) element;
		// The alias test runs first, so an alias data set reports the alias type rather than
		// partitioned or sequential; unknown kinds get an empty string.
		if ((file instanceof LZOSDataSet) && ((LZOSResource)file).isAlias())
               return MVSClientUIResources.RESID_TYPE_ALIAS;
		if (file instanceof LZOSPartitionedDataSet)
			return MVSClientUIResources.MVSFileResourceAdapter_14;
		if (file instanceof LZOSSequentialDataSet)
			return MVSClientUIResources.MVSFileResourceAdapter_15;
		if (file instanceof LZOSDataSetMember)
			return MVSClientUIResources.MVSFileResourceAdapter_16;
		if (file instanceof ILogicalProject)
			return PropertyPagesResources.PBModelFilePropertySource_Description_project;
		if (file instanceof ILogicalSubProject)
			return PropertyPagesResources.PBModelFilePropertySource_Description_subproject;

		return ""; //$NON-NLS-1$
	}

  /**
   * Return the line of text to show in the status line when this node is selected:
   * the type followed by ": " and the text.
   */
  public String getStatusLineText(Object element)
  {
    return getType(element) + ": " + getText(element);
  }
  
  /**
   * Return the parent (container) of the given object
   */
  public Object getParent(Object element)
  {
    // The element is cast to ILogicalResource without a check.
    ILogicalResource file   = (ILogicalResource)element;
    ILogicalContainer logicalParent = file.getLogicalParent();
    // In a table view, the direct children of a z/OS project report no parent, so the table does
    // not navigate up into the project.
    if (logicalParent instanceof LZOSProject) {
    	Viewer viewer = getViewer();
    	if ((Object)viewer instanceof SystemTableView) {
        	return null;
    	}
    }
    return logicalParent;
  }

  /**
   * Return the children of the given object. For LPDS, return members. For LDS and LSF, we return nothing. For LDF, return
   * list of children
   */
  public Object[] getChildren(IAdaptable element, IProgressMonitor monitor) {
  	// The result is also kept in the inherited _lastResults field.
  	_lastResults = this.internalGetChildren(element); 
  	return _lastResults;
  }

  /**
   * Synchronized so that concurrent expansions do not start two connects to the same system at
   * once.
   */
  private synchronized Object[] internalGetChildren(Object element) {

  	if (element instanceof ILogicalContainer) {
  		Object[] children = null;
  		
  		if (element instanceof IRemoteSubProject) { 
    		// Only online subprojects are checked for a connection; offline ones list their
    		// members from the workspace.
    		if (((IRemoteSubProject) element).getState().isOnline()) { // check for connection before returning children
    			IOSImage system;
    			IOSImage[] systems = ((IRemoteSubProject)element).getSystems();
    			if ( systems != null) system = systems[0];
      			else {
    				LogUtil.log(IStatus.ERROR, "PBProjectViewLogicalFileAdapter#internalGetChildren() -- system is null.", "com.ibm.ftt.ui.views.project.navigator");
    				system = null;
    			}

    			if (system != null && !system.isConnected()) {
    				
    				// Check with the system to determine whether it is to ignore connect requests.  If
    				// so, use the cache anyway.
    				if (system instanceof ZOSSystemImageImpl && ((ZOSSystemImageImpl) system).isIgnoreConnectRequests()) {
						return ((IRemoteSubProject) element).getCachedChildren().toArray();
    				}
    				
    				try {
    					system.connect();
    					// A connect that returns without connecting yields a single message node
    					// carrying the RSE message RSEG1098 instead of children.
    					if (!system.isConnected()) {					
    					SystemMessageObject[] messageObjects = new SystemMessageObject[1];
    					messageObjects[0] = new SystemMessageObject(RSEUIPlugin.getPluginMessage("RSEG1098"), 0, element); //$NON-NLS-1$
    					return messageObjects;
    					}
    					
    				} catch (InterruptedException exc)
    				{
    				   // Interrupted, cancelled or otherwise failed connects return null children;
    				   // only a SystemMessageException opens a dialog first, using the inherited
    				   // shell field.
    				   return children;
    				} catch (OperationCanceledException exc)
    				{
    				   return children;
    				}
    				catch (SystemMessageException exc)
    				{
    					SystemMessageDialog dlg = new SystemMessageDialog(shell, exc.getSystemMessage());
    					dlg.open();
    					return children;
    				}
    				catch (Exception e) {
    					return children;
     				}            		
    			}
    		}
  		}
  		
  		// Every logical container is assumed to implement IContainer, whose members() supplies the
  		// children.
  		children = ((IContainer)element).members();
  		return children;  			
  	} else if (element instanceof ISearchResultsFile) {
	        
		  	// Search results have children only inside the search table view, using the search
		  	// string of the first search configuration in the result set.
		  	Viewer v = getViewer();
		  	if (v != null && (Object)v instanceof MvsSystemSearchTableView) {
		  		MvsSystemSearchTableView view = (MvsSystemSearchTableView)(Object)v;
		  		Iterator iter = view.getResultSet().getSearchConfigurations();
		  		IHostSearchResultConfiguration config = (IHostSearchResultConfiguration)iter.next();
		  		String searchString = config.getSearchString().getTextString();
		
		  		ISearchResultsFile srFile = (ISearchResultsFile)element;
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
  	else { // project - return list of projects
  		
  		// Any other element, such as the view's root input, lists every registered logical
  		// project.
  		Object[] systems = LogicalProjectRegistryFactory.getSingleton().getProjects();
  		return systems;  		
  	}  	 	
  }
  
  /**
   * Return if the given node has children or not. No validation is needed here if you don't support filters.
   */
  public boolean hasChildren(IAdaptable element) {
	  
	  // An online element whose system is disconnected reports no children, so the tree shows no
	  // expand arrow and never tries to connect just to draw itself.
	  if (isOnlineAndNotConnected(element)) return false;
	  
	  // Containers always report children, even when empty, so the tree only learns they are empty
	  // on expansion.
	  if (element instanceof ILogicalContainer) return true;

	  boolean rc = false;
	  if (element instanceof ISearchResultsFile) {
	        
	  	Viewer v = getViewer();
	  	if (v != null && (Object)v instanceof MvsSystemSearchTableView) {
	  		MvsSystemSearchTableView view = (MvsSystemSearchTableView)(Object)v;
	  		Iterator iter = view.getResultSet().getSearchConfigurations();
	  		IHostSearchResultConfiguration config = (IHostSearchResultConfiguration)iter.next();
	  		String searchString = config.getSearchString().getTextString();
	
	  		ISearchResultsFile srRile = (ISearchResultsFile)element;
			rc = srRile.hasContents(RemoteSearchResultsContentsType.getInstance(), searchString);		  		
		  }
	  }
	  return rc;
  }
  
  private boolean isOnlineAndNotConnected(IAdaptable element) {
	  IOSImage system = null;
	  
	  if (element instanceof IRemoteResource) { 
		  if (((IRemoteResource) element).getState().isOnline()) {
			  system = ((IRemoteResource) element).getSystem();
			  // The cast assumes an online remote resource always has a system; it is not checked
			  // for null.
			  return !system.isConnected(); 
		  }
		  else {
			  return false;
		  }
	  }
	  else {
		  return false;
	  }
  }
  
  public IPropertyDescriptor[] getUniquePropertyDescriptors() {
	  ILogicalResource file = null;
	  // propertySourceInput is the inherited element last set by the framework for the Properties
	  // view.
	  if ( propertySourceInput instanceof ILogicalResource)
	       file = (ILogicalResource)propertySourceInput;
	    
	  // Remote projects show the subproject descriptor list here, while z/OS data sets and members
	  // show the shared MVS descriptor list.
	  if ( file instanceof IRemoteProject) 
		  return internalGetRemoteProjectPropertyDescriptors();
	  else if (file instanceof LZOSResource)
		  		return internalGetZOSPropertyDescriptors();
	  else
		  return uniquePropertyDescriptorArray;
  }  
  
  protected IPropertyDescriptor[] internalGetPropertyDescriptors() {
	  ILogicalResource file = null;
	  if (propertySourceInput instanceof ILogicalResource)
	       file = (ILogicalResource)propertySourceInput;
	  
	  // Members and sequential data sets pass one flag set to MVSUIUtils and partitioned data sets
	  // another; other z/OS resources fall through to the checks below.
	  if (file instanceof LZOSResource) {
		  if (file instanceof LZOSDataSetMember || file instanceof LZOSSequentialDataSet)
			  return MVSUIUtils.getPropertyDescriptors(33554432);
		  else if (file instanceof LZOSPartitionedDataSet)
		      return MVSUIUtils.getPropertyDescriptors(Integer.MIN_VALUE);
	  }
	  
	  if ( file instanceof IRemoteSubProject) 
		  return internalGetRemoteProjectPropertyDescriptors();
	  else 
		  return propertyDescriptorArray;
  }
  protected static PropertyDescriptor createSimplePropertyDescriptor(String keyAndLabel) {
	    // The same string serves as property id and display name.
	    PropertyDescriptor pd = new PropertyDescriptor(keyAndLabel, keyAndLabel);	    
	    return pd;
  } 

  /**
   * Get a property value by property key. The unique names for each property returned by
   * getPropertyHeading is guaranteed. All values must be returned by this method.  
   */
  protected Object internalGetPropertyValue(Object key) {
	  // Routes the framework's value requests through the two-argument method with formatting
	  // enabled.
	  return getPropertyValue(key,true);
  }
  
  public Object getPropertyValue(Object property)	  {
	    ILogicalResource fileRsc = (ILogicalResource)propertySourceInput;
    
	    // The type column of a z/OS subproject gets its own label; other subprojects fall back to
	    // the superclass.
	    if ( fileRsc instanceof IRemoteSubProject && property.equals("org.eclipse.rse.ui.type")) {
	      	IRemoteSubProject subProject = (IRemoteSubProject)fileRsc;
	      	if ( subProject instanceof LZOSSubProject) 
	      		return ProjectViewResources.PBProjectViewLogicalFileAdapter_mvs_subproject_type;
	    }  
	    else if (fileRsc instanceof LZOSPartitionedDataSet && property != null) {
			String key = (String)property;
			// The member count is computed only for servers since 8.0.3; a negative count from
			// getCount triggers getMemberCount, and the number is returned boxed as an Integer.
			if (key.equals("org.eclipse.rse.ui.nbrChildren")) {
				ZOSResourceImpl zRsc = (ZOSResourceImpl)fileRsc.getPhysicalResource();
				if(zRsc instanceof ZOSPartitionedDataSetImpl) {
					IMVSResource mRsc = ((ZOSPartitionedDataSetImpl)zRsc).getMvsResource();
					if (mRsc instanceof PartitionedDataSetImpl && mRsc.isMinerSince("8.0.3")) {
						PartitionedDataSetImpl pds = (PartitionedDataSetImpl)mRsc; 
						int count = pds.getCount();
						if (count < 0) {
							count = ((PartitionedDataSetImpl)mRsc).getMemberCount();
						}
						return count;
					}
				}
			}
	    }
	    return super.getPropertyValue(property);
   }

  /** 
   * Returns the value of a property, using the key obtained from the IPropertyDescriptor.
   * our object happens to be a ILogicalResource, so the source handles the mapping
   * from unique property to property value within the object
   */
  public Object getPropertyValue(Object property, boolean formatted) {
    ILogicalResource fileRsc = (ILogicalResource)propertySourceInput;

    // The property group name is returned when a group is set; with no group the method falls
    // through and ends up returning null for this id.
    if (property.equals("id_propertyGroup")){		
		IPropertyGroup propertySet = fileRsc.getCurrentPropertyGroup();
		if (propertySet != null){
			return propertySet.getName();
		}
   }
    else if (property.equals("id_overrideSet") && (fileRsc.getCurrentPropertyGroup() != null)){
		// Yes or No tells whether any property of the current group is overridden on this
		// resource; without a current group this branch is skipped.
		if (fileRsc.getOverriddenProperties().isEmpty()){
			return PropertyUIResources.PropertyGroup_PropertyPage_No;
		}
		return PropertyUIResources.PropertyGroup_PropertyPage_Yes;
	}
    
	IMVSResource mRes = null;
    ZOSResourceImpl zRes = null;
    if ( fileRsc instanceof LZOSResource) {
       // Offline z/OS resources only report a local code page, taken from the charset of their
       // workspace file and only for members and sequential data sets; every other property is
       // null.
       if (!((LZOSResource)fileRsc).getState().isOnline()) {
         if (property.equals("id_localcp") && 
        		 (fileRsc instanceof LZOSDataSetMember || fileRsc instanceof LZOSSequentialDataSet)) {
        	 IFile file = (IFile)((AbstractLogicalResource)fileRsc).getEFSResource();
        	 try {
        		 if(file != null && file.getCharset() != null)
        			 return file.getCharset();
        		 else
        			 return null;
        	 }
        	 catch (CoreException ce) {
        		 LogUtil.log(IStatus.ERROR, "PBProjectViewLogicalFileAdapter#getPropertyValue() -- getting charset for EFS resource.", "com.ibm.ftt.ui.views.project.navigator", ce);        		 
        		 return null;
        	 }
         	}
         else
            return null;
       }
       // A missing physical resource, a missing MVS resource or a deleted one leaves every
       // property null.
       zRes = (ZOSResourceImpl)fileRsc.getPhysicalResource();
       if ( zRes != null) mRes = zRes.getMvsResource();
       if (mRes != null && !mRes.isDeleted()) {
          // Each of these four returns only when the MVS value is non-null; otherwise the request
          // falls through to the MVS resource's generic lookup.
          if (property.equals("id_ext") && mRes.getExtension() != null)
             return mRes.getExtension();
          if (property.equals("id_transfer") && mRes.getTransfer() != null)
             return mRes.getTransfer();
          if (property.equals("id_hostcp") && mRes.getHostCp() != null)
             return mRes.getHostCp();
          if (property.equals("id_localcp") && mRes.getLocalCp() != null)
             return mRes.getLocalCp();
          // The local format comes from the bidi handler: smart logical text gets a message with
          // the language derived from the extension, or text when there is none. Without a bidi
          // handler the request goes to the MVS resource.
          if (property.equals("id_lformat")) {
             IBidiOptions bO = mRes.getBidiOptions();
             IBIDIHandler bidiHandler = Activator.getBIDIHandler();
             if (bidiHandler != null) {
                if (bO != null && bidiHandler.isSmartLogicalCondition(bO, mRes.getTransfer())) {
                   return bidiHandler.getFormattedString("local.format.sl",
                         new Object[] {mRes.getExtension() != null
                               ? bidiHandler.getLanguageFromExtension(mRes.getExtension()) : "text"});
                }
                return bidiHandler.getString("local.format.default");
             }
          }
          return mRes.getPropertyValue(property, this, fileRsc, formatted);
       }
	}    
    else if (fileRsc instanceof AbstractLHFSResource) {
       // USS resources report no properties through this method.
       return null;
    }
    else if ( fileRsc instanceof IRemoteSubProject) {
       		IRemoteSubProject subProject = (IRemoteSubProject)fileRsc;
      IOSImage system;
      IOSImage[] systems = subProject.getSystems();
      if ( systems != null) system = systems[0];
      else {
 	     LogUtil.log(IStatus.ERROR, "PBProjectViewLogicalFileAdapter#getPropertyValue() -- system is null.", "com.ibm.ftt.ui.views.project.navigator");
 	     system = null;
      }
       // Connection, host, HLQ and error feedback need the first system; a missing HLQ is shown as
       // an empty string, while a missing error feedback property is returned as null.
       if (system != null) {
             if (property.equals(PROPERTY_CONNECTION_NAME)) {
        	 return system.getName();
             }
             else if (property.equals(PROPERTY_HOST_NAME)) {
               return system.getIpAddress();
             }
             else if (property.equals(PROPERTY_HLQ)) {
                IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(subProject);
               	String hlq = "";
     	      	String hlqProp = properties.getProperty("HLQ"); //$NON-NLS-1$
                if ( hlqProp != null) hlq = hlqProp;
                return hlq;
             }          
             else if (property.equals(PROPERTY_ALWAYS_SUPPORT_ERROR_FEEDBACK)) {
                IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(subProject);
            	String errorFeedback = properties.getProperty("ALWAYS.SUPPORT.ERROR.FEEDBACK"); //$NON-NLS-1$
				return errorFeedback;
             }
       }
       // The runtime is read from the subproject itself, so it is returned even when no system is
       // known.
       if (property.equals(PROPERTY_RUNTIME)) {
         return RuntimeNature.getCurrentRuntimeName(subProject);
       }
     }
    
    return null;            	
  }

	public boolean canDrag(Object element) {
    
	if ( element instanceof ILogicalResource) {		
		// Projects and subprojects can never be dragged.
		if (( element instanceof ILogicalProject) || (element instanceof ILogicalSubProject))
			return false;
		
		LZOSResource fileRes = null;
		if (element instanceof LZOSResource)  {
			fileRes = (LZOSResource)element;
			// Offline z/OS resources can be dragged only as members, sequential data sets or
			// partitioned data sets; their state is not checked further.
			if (!((IRemoteResource) fileRes).getState().isOnline()) {
				if ((Object)fileRes instanceof LZOSDataSetMember || (Object)fileRes instanceof LZOSSequentialDataSet ||
				    (Object)fileRes instanceof LZOSPartitionedDataSet)
					return true;
				else
					return false;
			}

		  // Migrated and offline-volume data sets cannot be dragged, and the remotely managed
		  // action set can veto the drag of any other online z/OS resource.
		  if (fileRes.isMigrated() || fileRes.isOfflineVolume())
		       return false;
		  	
		  RemotelyManagedActionSetManager manager = RemotelyManagedActionSetManager.getActionSetManager();
	  
		  if (!manager.isActionEnabled(this, new Object[] {fileRes})) {
			  // disabled by action set manager
			  Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, "PBProjectViewLogicalFileAdapter#canDrag() - Drag of "
			     + fileRes.getName() + " disabled by action set manager");
				return false;
		  }							
		}
				
		// Logical resources that are not z/OS, such as USS files, are always draggable.
		return true;
 	 } else 
		 return false;
	} 
  
  public boolean canDrop(Object element) {
	  // An offline subproject rejects drops; an online one accepts them.
	  if (element instanceof IRemoteSubProject)
		  return ((IRemoteSubProject) element).getState().isOnline(); // if subproject is offline, drop is not allowed
	  if (element instanceof IRemoteProject) 
		  return false;
	  	  
	  // Among z/OS resources only partitioned data sets and members accept drops, and not while
	  // migrated; a member here stands for its parent data set, see doDrop.
	  if (element instanceof LZOSResource) {
		  
		  // only partitioned data sets and members accept drops
		  if (!(element instanceof LZOSPartitionedDataSet) && 
			  !(element instanceof LZOSDataSetMember))	    
			  return false;
		  
		  if (((LZOSResource)element).isMigrated())
		       return false;	  
		 
		return true;
	  } 
	  else if (element instanceof ILogicalResource) {
		  ILogicalResource file = (ILogicalResource) element;
		  // Other logical resources accept drops only when they are containers.
		  return !(file instanceof ILogicalFile);
	  }
	  else {  // other type
		  return false;
	  }
  }
  
  public boolean validateDrop(Object src, Object target, boolean sameSystem) {
	  if (target instanceof ILogicalResource) {
		  ILogicalResource targetFile = (ILogicalResource)target;
		  // Members and sequential data sets accept any source here, because doDrop moves such
		  // drops to the target's parent.
		  if (targetFile instanceof ILogicalFile) {
			  if (((targetFile instanceof LZOSDataSetMember)) || 
				  ((targetFile instanceof LZOSSequentialDataSet)))
				  return true;
			  else
				  return false;
		  }
	  	  
		  // A subproject accepts only remote data sets from the same system, since these are added
		  // by reference rather than copied.
		  if (target instanceof ILogicalSubProject) { // only remote data sets of the same system can be dropped onto a sub-project
			  if (sameSystem && (src instanceof MVSFileResource))
				  return true;
			  else
				  return false;
		  }
	  	  
		  // A z/OS container accepts remote members and sequential data sets but not whole
		  // partitioned data sets, and any local source that is not a workspace container.
		  if (target instanceof LZOSResource) { // target is a LDS or LPDS
			  if (src instanceof MVSFileResource) { // source is a LDS or LPDS
				  IZOSResource zRes = ((MVSFileResource)src).getZOSResource();			
				  if (zRes instanceof ZOSPartitionedDataSetImpl)
					  return false;
				  else
					  return true;
			  }
			  else // not valid for a container
				  return !(src instanceof org.eclipse.core.resources.IContainer);
		  }
		  
		  // Remaining logical containers accept logical and workspace resources, local paths that
		  // exist on disk and remote MVS files, but not filter references.
		  if (src instanceof ILogicalResource)       
			  return true;
		  else if (src instanceof IResource)   
			  return true;
		  else if (src instanceof String) 
	  		{
			  	File localFile = new File((String)src);
	  			if (localFile.exists())
	  				return true;
	  			else
	  				return false;
	  		}
	  	  else if (src instanceof SystemFilterReference) 
	  	  		return false;
		  else if (src instanceof MVSFileResource) 
			  return true;
	  }
	  return false;
  }

  public Object doDrag(Object element, boolean sameSystem, IProgressMonitor monitor) {
	  	// Remote members and sequential data sets are copied to a local file, which is returned;
	  	// other remote data sets give null.
	  	if (element instanceof MVSFileResource) {	  	
	  		IFile file = null;
	  		IPhysicalResource srcPhysicalResource = ((MVSFileResource)element).getZOSResource();
	  		if (srcPhysicalResource instanceof ZOSDataSetMemberImpl) {
	  			file = PBResourceMvsUtils.copyToLocal((ZOSDataSetMemberImpl) srcPhysicalResource, monitor);
	  		} else if (srcPhysicalResource instanceof ZOSSequentialDataSetImpl) {
	  			file = PBResourceMvsUtils.copyToLocal((ZOSSequentialDataSetImpl) srcPhysicalResource, monitor);   
	  		}
	  		return file;
	  	}	  	
	  	else if (element instanceof ILogicalResource) {
	  		// Logical resources give null, while workspace resources are passed through unchanged.
	  		return null;
	  	}
	  	else if (element instanceof IResource) 
				return element; 	  	  
	  	return null;
  }  
  
  public Object doDrop(Object src, Object target, boolean sameSystemType, boolean sameSystem, int sourceType, IProgressMonitor monitor) {	      	  	
    Object result = null;
    boolean force = false;
    // Between different systems of the same type, the source is first copied to a local file by
    // doDrag, so it then takes the workspace-resource branch below.
    if (sameSystemType && !sameSystem)
    {
      src = doDrag(src, sameSystem, monitor);
    }
    
    try {
    
    if (target instanceof ILogicalResource) { // drop on container

    		ILogicalResource targetFolder = (ILogicalResource)target;  	
    		
    	 // A logical source is copied logically; its physical destination is the system root
    	 // catalog for a z/OS subproject, the folder for a USS subproject, or the target's
    	 // physical resource.
    	 if (src instanceof ILogicalResource) { // logical resource
    		ILogicalResource srcLogical = ((ILogicalResource)src);
    		IPhysicalResource srcPhysicalResource = srcLogical.getPhysicalResource();
    		Object o = null;
    		if (targetFolder instanceof LZOSSubProject) {
    	  		IOSImage system;
    	  		IOSImage[] systems = ((LZOSSubProject)targetFolder).getSystems();
    	  		if ( systems != null) system = systems[0];
    	  		else {
    		 	     LogUtil.log(IStatus.ERROR, "PBProjectViewLogicalFileAdapter#doDrop() -- system is null.", "com.ibm.ftt.ui.views.project.navigator");
    		 	     system = null;
    	  		}
    			if (system != null)
    				o = system.getRoot();
    		}
    		else if (targetFolder instanceof LHFSSubProject) {
    			o = ((LHFSSubProject)targetFolder).getFolder();
    		}
    		else {
    			o = targetFolder.getPhysicalResource();
    		}
    		// The proposer suggests a member or data set name depending on whether the destination
    		// is a partitioned data set or a catalog.
    		IMvsNameProposer proposer = getNameProposer(srcPhysicalResource, o);

    		String name=proposer.proposeName(src, o);
    		// fixName qualifies names that start with a dot with the subproject's HLQ; for
    		// example, HLQ USER and .COBOL give USER.COBOL.
    		name=fixName(name, targetFolder);
    		{CheckForCollision checkForCollision = new CheckForCollision(srcPhysicalResource, (IPhysicalResource)o, name, sameSystem);
    		PlatformUI.getWorkbench()
    		.getDisplay()
    		.syncExec(checkForCollision);
    		name = checkForCollision.getNewName();
    		if (name == null) return null;}
	
	  		// The lock is keyed by destination and name; a result other than 1 means the name is
	  		// already locked, so the error names the locked remote resource and the drop stops.
	  		int rc2 = LockManager.INSTANCE.lock(this, (IPhysicalResource)o, name);
    		if (rc2!=1) {
    			String name2=LockManager.INSTANCE.getRemoteName((IPhysicalResource) o, name);
    			
    			ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle,LockManager.getLockedResourceErrorMessage(name2));
    			PlatformUI.getWorkbench()
    			.getDisplay()
    			.syncExec(showError);
    			return null;
    		}
	  		try {
    			// On success the source logical resource is the result; on failure the error is
    			// logged and shown and the result stays null. The finally block always releases
    			// the lock.
    			srcLogical.copy(targetFolder, force, monitor);
    			result = srcLogical;
	  		}
    		catch (OperationFailedException oe) {
    			String srcName = (srcLogical == null ? "(null)" : srcLogical.getName());
    			String tgtName = (targetFolder == null ? "(null)" : targetFolder.getName());
    			LogUtil.log(IStatus.ERROR, NLS.bind("PBProjectViewLogicalFileAdapter#doDrop: OperationFailedException when copying {0} to {1}", srcName, tgtName), "com.ibm.ftt.ui.views.project.navigator",oe);
    			ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle,	oe.getMessage());
    			PlatformUI.getWorkbench()
    			.getDisplay()
    			.syncExec(showError);
    			result = null;
    		} finally {
	  			LockManager.INSTANCE.unlock(this, (IPhysicalResource) o, name);
    		}

    		// For a subproject target, the copied data set is found in the root catalog by name
    		// and given a logical resource in the subproject through the factory for its resource
    		// type.
    		if (target instanceof LZOSSubProject) {// if target is a sub project 
    			
	      		IPhysicalResource pRes = (IPhysicalResource)(( IPhysicalContainer)o).findMember(name); 
	      		ILogicalResourceFactory factory = (ILogicalResourceFactory)ResourcesCorePlugin.getLogicalResourceFactory(pRes.getSystemResourceType());
	    		try {
		        factory.getLogicalResource((ILogicalContainer)target, pRes);      		    			
	    		}
		      catch (OperationFailedException oe) {
		      		String pResName = (pRes == null ? "(null)" : pRes.getName());
	    			LogUtil.log(IStatus.ERROR, NLS.bind("PBProjectViewLogicalFileAdapter#doDrop: OperationFailedException creating logical resource for {0}. Target is {1}", pResName, ((LZOSSubProject)target).getName()), "com.ibm.ftt.ui.views.project.navigator",oe);
	      		
	    			ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle,	oe.getMessage());
	    			PlatformUI.getWorkbench().getDisplay().syncExec(showError);
	    			result = null;
		        }
		    }      		      		    	  		
	    }    	
	    else if (src instanceof MVSFileResource) { // phys file     	
	    	
      		// Migrated data sets are not copied; the user is told with an information dialog and
      		// the drop returns null.
      		if (((MVSFileResource)src).getZOSResource() instanceof ZOSResourceImpl && 
      		    (((ZOSResourceImpl)((MVSFileResource)src).getZOSResource()).getMvsResource() instanceof MigratedDataSetImpl)) {
        		Display.getDefault().syncExec(new Runnable() {

				public void run() {
					MessageDialog.openInformation(getShell(), ProjectViewResources.PBProjectViewLogicalFileAdapter_DragAndDropTitle, ProjectViewResources.PBProjectViewLogicalFileAdapter_DragAndDropForMigratedDatasetInfo);					
				}
        		});
	    		return null;
    		}      	
    	
    		IPhysicalResource srcPhysicalResource = ((MVSFileResource)src).getZOSResource();
	    
	        // A drop onto a member or sequential data set is redirected to its logical parent, so
	        // the copy lands next to it.
	        if (target instanceof LZOSDataSetMember || target instanceof LZOSSequentialDataSet) {
	      	  	target  = ((ILogicalResource)target).getLogicalParent();
	      	  	targetFolder = (ILogicalResource) target;
	        }
	        // Outside subprojects the physical source is copied into the target's physical
	        // container under the checked name, and that source is returned on success.
	        if (!(target instanceof LZOSSubProject))  {
	    		IPhysicalResource targetPhysicalResource = targetFolder.getPhysicalResource();
	    		IMvsNameProposer proposer = getNameProposer(srcPhysicalResource, targetPhysicalResource);
	
	    		String name=proposer.proposeName(src, targetPhysicalResource);
	    		name=fixName(name, targetFolder);
	    		{CheckForCollision checkForCollision = new CheckForCollision(srcPhysicalResource, targetPhysicalResource, name, sameSystem);
	    		PlatformUI.getWorkbench()
	    		.getDisplay()
	    		.syncExec(checkForCollision);
	    		name = checkForCollision.getNewName();
	    		if (name == null) return null;}
		
		  		int rc2 = LockManager.INSTANCE.lock(this, targetPhysicalResource, name);
	    		if (rc2!=1) {
	    			String name2=LockManager.INSTANCE.getRemoteName(targetPhysicalResource, name);
	    			
	    			ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle,LockManager.getLockedResourceErrorMessage(name2));
	    			PlatformUI.getWorkbench()
	    			.getDisplay()
	    			.syncExec(showError);
	    			return null;
	    		}
    			try {
	    			srcPhysicalResource.copy(targetPhysicalResource, name, force, monitor);
	    		}
		    	catch(OperationFailedException oe){
		    		String tgtName = (targetPhysicalResource == null ? "(null)" : targetPhysicalResource.getName());
		    		LogUtil.log(IStatus.ERROR,NLS.bind("PBProjectViewLogicalFileAdapter#doDrop: OperationFailedException when copying {0} to {1}", name, tgtName), "com.ibm.ftt.ui.views.project.navigator",oe);
		    		ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle, oe.getMessage());
		    		PlatformUI.getWorkbench()
		    		.getDisplay()
		    		.syncExec(showError);
		    		return null;   				
		    	}
	    		finally {
		  			LockManager.INSTANCE.unlock(this, targetPhysicalResource, name);
	    		}
	      return srcPhysicalResource;
	    }
	    else { // dropped on a sub project
	    		
				// Onto a subproject nothing is copied: the existing remote data set is added to
				// the subproject by reference, which needs its physical resource.
				if (srcPhysicalResource == null) return null;
	    		
				// With the warning preference on, a partitioned data set whose member count
				// exceeds the configured threshold asks for confirmation; for example, with a
				// threshold of 500 a data set of 1200 members shows its name and 1200, and No
				// cancels the drop.
				if (showWarning()) {    
		    		String dsName=null; // name of the incoming data set when it is too large
		    		int count=0; // how many members are in the data set
		    		
		    		IZOSResource zRes = ((MVSFileResource)src).getZOSResource();
		    		if (zRes instanceof ZOSPartitionedDataSetImpl) { // the incoming resource is a PDS
		    			IMVSResource mRes= ((ZOSResourceImpl)zRes).getMvsResource();
		    			count=((PartitionedDataSetImpl)mRes).getMemberCount();
		    			int maxSize = getMaxSize();
		    			if (count>maxSize) // above the threshold a warning is shown
		    				dsName=zRes.getName();
		    		}
		    		if (dsName!=null) { // warning must be shown
		    			Object[] args = new Object[2];
		    			args[0] = dsName; // retrieve dsn
		    			args[1] = new Integer(count);
		    			ShowWarning  showWarning = new ShowWarning(args);
		    			PlatformUI.getWorkbench().getDisplay().syncExec(showWarning);
		    			if (!showWarning.isOKPressed()) 
		    				return null;
		    		}
				}
	      // The logical resource factory for the data set's resource type creates the subproject
	      // entry, and the source physical resource is returned on success.
	      ILogicalResourceFactory factory = (ILogicalResourceFactory)ResourcesCorePlugin.getLogicalResourceFactory(srcPhysicalResource.getSystemResourceType());
	      try {
		      factory.getLogicalResource((ILogicalContainer)target, srcPhysicalResource);
		      
		      return srcPhysicalResource;
	      }
	      catch (OperationFailedException oe) {
   				LogUtil.log(IStatus.ERROR, NLS.bind("PBProjectViewLogicalFileAdapter#doDrop: OperationFailedException creating logical resource for {0}. Target is {1}", srcPhysicalResource.getName(), ((LZOSSubProject)target).getName()), "com.ibm.ftt.ui.views.project.navigator",oe);

	      		ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle,	oe.getMessage());
	      		PlatformUI.getWorkbench()
	      		.getDisplay()
	      		.syncExec(showError);
	      		return null;
	      	}
	    	}
    	}
    	else if (src instanceof  IResource) { // local resource 
    		// Workspace resources are copied to the host; the destination is chosen as in the
    		// logical-resource branch above.
    		Object o = null;
    		if (targetFolder instanceof LZOSSubProject) {
    	  		IOSImage system;
    	  		IOSImage[] systems = ((LZOSSubProject)targetFolder).getSystems();
    	  		if ( systems != null) system = systems[0];
    	  		else {
    		 	     LogUtil.log(IStatus.ERROR, "PBProjectViewLogicalFileAdapter#doDrop() -- system is null.", "com.ibm.ftt.ui.views.project.navigator");
    		 	     system = null;
    	  		}
    			if (system != null)
    				o = system.getRoot();
    		}
    		else if (targetFolder instanceof LHFSSubProject) {
    			o = ((LHFSSubProject)targetFolder).getFolder();
    		}
    		else {
    			o = targetFolder.getPhysicalResource();
    		}
    		
    		IMvsNameProposer proposer = getNameProposer(src, o);

    		String name=proposer.proposeName(src, o);
    		name=fixName(name, targetFolder);
    		{CheckForCollision checkForCollision = new CheckForCollision(src, (IPhysicalResource)o, name, sameSystem);
    		PlatformUI.getWorkbench()
    		.getDisplay()
    		.syncExec(checkForCollision);
    		name = checkForCollision.getNewName();
    		if (name == null) return null;}
    		
    		// convert to upper case to match what the MVS copy does
    		name=name.toUpperCase()	;

    		// The workspace resource is mapped to a physical resource through the eclipse resource
    		// finder, which is what performs the copy.
    		EclipsePhysicalResourceFinder finder = (EclipsePhysicalResourceFinder) ResourcesCorePlugin.getPhysicalResourceFinder("eclipse"); //$NON-NLS-1$
    		IPhysicalResource srcPhysical1 = finder.findPhysicalResource( (IResource)src );
    		
			int rc2 = LockManager.INSTANCE.lock(this, (IPhysicalResource)o, name);
    		if (rc2!=1) {
    			String name2=LockManager.INSTANCE.getRemoteName((IPhysicalResource) o, name);
    			
    			ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle,LockManager.getLockedResourceErrorMessage(name2));
    			PlatformUI.getWorkbench()
    			.getDisplay()
    			.syncExec(showError);
    			return null;
    		}
        		
	  		try {
        		// When the finder returns null nothing is copied, but the lock is still released
        		// and a subproject target still looks for the named data set.
        		if (srcPhysical1 != null)
        			srcPhysical1.copy((IPhysicalResource)o, name, force, monitor);
			    } catch(OperationFailedException oe){
   				String tgtName = (o == null ? "(null)" : ((IPhysicalResource)o).getName());
     			LogUtil.log(IStatus.ERROR, NLS.bind("PBProjectViewLogicalFileAdapter#doDrop: OperationFailedException when copying {0} to {1}", name, tgtName), "com.ibm.ftt.ui.views.project.navigator", oe);
		    	ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle, oe.getMessage());
	    		PlatformUI.getWorkbench()
	    		.getDisplay()
	    		.syncExec(showError);
	    		return null;
	    	} catch (UnsupportedOperationException e1) {
	    		ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle, NavigatorResources.DataSetCopy_NotSupported);
	    		PlatformUI.getWorkbench()
	    		.getDisplay()
	    		.syncExec(showError);
	    		return null;
	    	}
    		finally {
	  			LockManager.INSTANCE.unlock(this, (IPhysicalResource) o, name);
    		}

    		// As for logical sources, a copy onto a subproject is wrapped as a logical resource in
    		// that subproject, and any failure there ends the drop with null.
    		if (target instanceof LZOSSubProject) {// if target is a sub project 
    			
	      		IPhysicalResource pRes = (IPhysicalResource)(( IPhysicalContainer)o).findMember(name); 
	      		ILogicalResourceFactory factory = (ILogicalResourceFactory)ResourcesCorePlugin.getLogicalResourceFactory(pRes.getSystemResourceType());
	    		try {
		        factory.getLogicalResource((ILogicalContainer)target, pRes);      		    			
	    		}
		      catch (OperationFailedException oe) {
		      		String pResName = (pRes == null ? "(null)" : pRes.getName());
	    			LogUtil.log(IStatus.ERROR, NLS.bind("PBProjectViewLogicalFileAdapter#doDrop: OperationFailedException creating logical resource for {0}. Target is {1}", pResName, ((LZOSSubProject)target).getName()), "com.ibm.ftt.ui.views.project.navigator", oe);
	      		
	    			ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle,	oe.getMessage());
	    			PlatformUI.getWorkbench().getDisplay().syncExec(showError);
	      			return null;
		        }
		    }      		      		    	  		
	      // The result is the physical form of the dropped workspace resource, or null when the
	      // finder found none.
	      result = srcPhysical1;
	    }

    }
    }
    catch( LockException e1)
    {
    	// Any lock failure in the branches above ends the drop with an error dialog and a null
    	// result.
    	ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle,	e1.getMessage());
    	PlatformUI.getWorkbench().getDisplay().syncExec(showError);
    	return null;
    }
    return result;
  }
  private boolean showWarning() {
	  IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
	  // The warning is shown only while this preference is true; ShowWarning can switch it off.
	  return store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.show.subproject.warning"); //$NON-NLS-1$
  }
  /**
   * MemberImpl count above which a warning is shown before a data set is added to a sub-project.
   * @return the threshold from the preferences
   */
  private int getMaxSize() {
	  IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
	  return store.getInt("com.ibm.ftt.rse.mvs.preferences.mvs.subproject.threshold"); //$NON-NLS-1$
  }
  
  /**
   * Opens an error dialog when run; non-UI code passes it to syncExec so the dialog opens on the
   * UI thread and the caller waits for it to close.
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
   * Asks for confirmation before a large data set is added to a subproject; isOKPressed reports
   * the answer once run has returned.
   */
  private static class ShowWarning implements Runnable {
      private Object[] args;
      private boolean ok;

      public ShowWarning(Object[] args) {
    	  this.ok = false;
          this.args = args;
      }

      public void run() {
    	// Launch the dialog
  		OptionalMessageDialog dialog = 
  			new OptionalMessageDialog(PBResourceUtils.getShell(),
  					MVSClientUIResources.ADD_TO_SUBPROJECT_WARNING_TITLE,
  					null,
					NLS.bind(MVSClientUIResources.ADD_TO_SUBPROJECT_WARNING_MESSAGE, args),
					MessageDialog.WARNING, 
					new String[]{IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL}, 
					1);
  		// Yes is button 0, which equals MessageDialog.OK, and No is the default button; only a Yes
  		// stores the do-not-show-again choice and sets ok.
  		if (dialog.open() != MessageDialog.OK) {
  			return;
   		} else if (dialog.isDontShowAgain()) {
   			// the user does not want to see the warning again
   	 		IPreferenceStore store = UiPlugin.getDefault().getPreferenceStore();
   	 		store.setValue("com.ibm.ftt.rse.mvs.preferences.mvs.show.subproject.warning", false); //$NON-NLS-1$
   	 	}
  		this.ok=true;
      }
      public boolean isOKPressed(){
    	  return this.ok;
      }
  }
  
  /**
   * Returns whether the source object can be deleted. This is invoked prior to the delete. Return false to prevent the
   * delete. No validation is needed here for filters. That check is made prior to calling this, for both "delete" and "rename."
   */
  public boolean canDelete(Object element) {	
	// Placeholders are never deletable.
	if (element instanceof ILogicalResource && isPlaceHolder((ILogicalResource) element)) {
		return false;
	}
   LZOSResource fileRes = null;
   if ( element instanceof LZOSResource) {
       fileRes = (LZOSResource)element;
       boolean isDeleteDisabled = false;
       // Offline, only members can be deleted; other offline z/OS resources cannot.
       if (!((IRemoteResource) fileRes).getState().isOnline()) {
    	   if ((Object)fileRes instanceof LZOSDataSetMember)
    		   return true;
    	   else
    		   return false;
       }
       boolean isAlias=fileRes.isAlias();
	   boolean isMigrated=fileRes.isMigrated();
	   boolean isOnOfflineVolume=fileRes.isOfflineVolume();
       // Migrated or offline-volume data sets cannot be deleted unless they are aliases.
       if ((isAlias==false) && (isMigrated || isOnOfflineVolume))
		    return false;
       
       IOSImage system = fileRes.getSystem();
       // The MVS file subsystem can disable deletion from the projects view, which overrides all
       // the checks above.
       ISubSystem subSystem = (ISubSystem)system.getSystemImplementation(); 

       if (subSystem instanceof MVSFileSubSystem) {
    	   isDeleteDisabled =
    		   ((MVSFileSubSystem)subSystem).getFileSystem().getDisableDeleteInProjectsView();
       }
       if (isDeleteDisabled)
    	   return false;
   }
   else if (element instanceof LZOSSubProject) {
       // Offline subprojects and projects cannot be deleted; online ones and other element kinds
       // can.
       LZOSSubProject subProj = (LZOSSubProject)element;
	   if (!((IRemoteSubProject) subProj).getState().isOnline())
	       	return false;
   }
   else if (element instanceof LZOSProject) {
       LZOSProject proj = (LZOSProject)element;
	   if (!((IRemoteProject) proj).getState().isOnline())
           return false;
    }
    
    return true;
  }

  public boolean doDelete(Shell shell, Object element, IProgressMonitor monitor)
             throws Exception       
  {      
    // A plain delete only removes the element from its project; deleteContents is false.
    return doDelete(shell, element, false, monitor);
  }

  public boolean doDelete(final Shell shell, final Object element, final boolean deleteContents, IProgressMonitor monitor) 
              throws Exception
  { 
	  try{
		  // The delete runs as a workspace runnable so its resource changes are reported together;
		  // any failure, including an exception, becomes a CoreException that ends as a false
		  // return.
		  ResourcesPlugin.getWorkspace().run(new IWorkspaceRunnable() {
	    	  public void run(IProgressMonitor monitor) throws CoreException {
	    		  boolean ok = true;
	    		  try{
	    			  ok = internalDoDelete(shell, element, deleteContents, monitor);
	    		  } catch(Exception e){
	    			  e.printStackTrace();
	    			  ok = false;
	    		  }
	    		  if(!ok){
	    			  // The CoreException carries no status; it only signals the failure to the
	    			  // enclosing catch.
	    			  throw new CoreException(null);
	    		  }
	    	  } 
	      }, null);  
	  }
	  catch(CoreException e1){
		  return false;
	  }
	  return true;
   }

  protected boolean internalDoDelete(Shell shell, Object element, boolean deleteContents, IProgressMonitor monitor) 
		  throws Exception {

	  boolean force = false;
	  boolean ok = true;
  
	  
	  ILogicalResource res = (ILogicalResource)element;
	  
	  // Without deleteContents, projects, subprojects and remote resources are only removed from
	  // the project model and the host data is kept; other elements fall through to a real delete.
	  if (!deleteContents) {
		  if (res instanceof ILogicalProject) {
			  ((ILogicalProject)res).remove();
			  return true;
		  }
		  else if (res instanceof ILogicalSubProject) {
			
			  try {
				  IOSImage[] systems = ((ILogicalSubProject)res).getSystems();
				  if( systems != null && systems.length > 0 ) {
					  IAdaptable[] members;
					  // A connected system lists the subproject members live; otherwise the cached
					  // children are removed, so the subproject can be removed while disconnected.
					  if ( systems[0].isConnected())
						  members = ((ILogicalSubProject)res).members();
					  else 
						  members = ((ILogicalSubProject)res).getCachedChildren().toArray(new IAdaptable[0]);
					  if (members != null) {
						  for (IAdaptable member : members) 
							  ((AbstractLogicalResource)member).internalRemove();
					  }
				  }
				  ((ILogicalSubProject)res).getProject().removeMember(res);
				  return true;
			  } catch (OperationFailedException e) {
				  LogUtil.log(IStatus.ERROR, NLS.bind("PBProjectViewLogicalFileAdapter.doDeleteImpl - failed to remove subproject {0} from project. Message: {1}", res.getName(), e.getMessage()), "com.ibm.ftt.ui.views.project.navigator");
     			  return false;
			  }
		  } else if (res instanceof IRemoteResource) {
			  ((IRemoteResource) res).getLogicalParent().removeMember(res);
			  return true;
		  }
	  }

	  // check if the resource is an Alias and if the user wants to see the warning
	  IPreferenceStore store = UiPlugin.getDefault().getPreferenceStore();
	  boolean aliasWarning = store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.alias.warning"); //$NON-NLS-1$
	 
	  // Deleting an alias asks for confirmation while the alias warning preference is on; Yes is
	  // the default button, and any other choice keeps the alias.
	  if (res instanceof LZOSResource && ((LZOSResource)res).isAlias() && aliasWarning) {
		  	Object[] args = new Object[1];
			args[0] = res.getName();
				OptionalMessageDialog dialog = new OptionalMessageDialog(
					getShell(),
					MVSClientUIResources.DeleteAlias_title,
					null,
					NLS.bind(MVSClientUIResources.DeleteAlias_msg,args),
					MessageDialog.WARNING, 
					new String[]{IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL}, 0);
			if (dialog.open() != 0) {
					return false; // the alias is kept
			    } else if (dialog.isDontShowAgain()) { 
					// the user does not want to see the warning again
					store.setValue("com.ibm.ftt.rse.mvs.preferences.mvs.alias.warning", false); //$NON-NLS-1$
			    }		
	  }
	  
	  // The wait cursor is reset in the finally block, so it is cleared on success, failure or
	  // exception.
	  shell.setCursor(new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT));
	  try {
		  res.delete(force, monitor);
		  return ok;
       } catch(OperationFailedException e){
           // The operation-failed handler gets the first chance; when it rethrows, the status code
           // chooses the message, and the two codes tested here show a locked-resource message
           // with the resource name or the exception text.
           try { 
        	   OperationFailedExceptionHandler.getInstance().run(ExceptionHandlerOperationType.getInstance(), e);
           }
           catch (OperationFailedException e1) {
              if (e.getStatus().getCode() == 268435463) {
    			MessageDialog.openError(PBResourceUtils.getShell(), NavigatorResources.PB_Title_Delete_Problems, NLS.bind(NavigatorResources.DeletePBResourceAction_lockedResource, res.getName()));
    			return false;
              	
              }
              else if (e.getStatus().getCode() == 268435481) {
       			MessageDialog.openError(PBResourceUtils.getShell(), NavigatorResources.PB_Title_Delete_Problems, NLS.bind(NavigatorResources.DeletePBResourceAction_lockedResource, e.getMessage()));
       			return false;

              }
        	   // Any other code is shown and logged, then rethrown as a new
        	   // OperationFailedException with the z/OS resources plugin id and its own code.
        	   MessageDialog.openError(PBResourceUtils.getShell(), NavigatorResources.PB_Title_Delete_Problems, e.getMessage());
        	   LogUtil.log(IStatus.ERROR, "PBProjectViewLogicalFileAdapter.doDelete(): " + e.getMessage(), "com.ibm.ftt.ui.views.project.navigator", e);
        	   throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435457);
           }
       } finally {
    	   shell.setCursor(null);
       }
      // Reached when the handler consumed the failure without rethrowing, so the delete is
      // reported as not done.
      return false;
  } 

  /**
   * Return true if this object can be renamed. For us, we needs its physical resource to work on it.
   */
  public boolean canRename(Object element) {
      LZOSResource fileRes = null;
      if ( element instanceof LZOSResource) {
         fileRes = (LZOSResource)element;
         if ( fileRes.getState().isOnline()) {
            // Online, migrated or offline-volume resources and alias data sets cannot be renamed,
            // nor can deleted or binary data sets, nor partitioned data sets with shared shadows.
            boolean isMigrated = fileRes.isMigrated();
            boolean isOnOfflineVolume = fileRes.isOfflineVolume();
            boolean isAlias = fileRes.isAlias();
       
            if (isMigrated || isOnOfflineVolume || ((Object)fileRes instanceof LZOSDataSet && isAlias))
                return false;

            IPhysicalResource physicalResource = fileRes.getPhysicalResource();
            if (physicalResource instanceof ZOSResourceImpl) {
               ZOSResourceImpl zosResource = (ZOSResourceImpl)physicalResource;
               if ( (Object)zosResource instanceof ZOSDataSetImpl) {
                  IMVSResource mRes = ((ZOSDataSetImpl)(Object)zosResource).getMvsResource();
                  if ( mRes.isDeleted() || mRes.isBinary())
                     return false;
                  if (zosResource instanceof ZOSPartitionedDataSetImpl) {
                	  if (ZOSResourceShadowMap.INSTANCE.hasShared((ZOSPartitionedDataSetImpl)zosResource))
                		  return false;
                  }
               }
            }
         }
         else { // offline member, only renamable if the sub-project has a host code page
        	 // Offline, only members can be renamed, and only when the subproject stores a host
        	 // code page, which is needed to validate the new member name.
        	 if (!((Object)fileRes instanceof LZOSDataSetMember))
        		 return false;
        	 IProject subProject = ((LZOSDataSetMember)(Object)fileRes).getSubProject().getPersistentProject();
             IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(subProject);
             String hostCp = properties.getProperty("SYSTEM.HOSTCP"); //$NON-NLS-1$
             if (hostCp == null)
            	 return false;
         }
      }
      else if (element instanceof LZOSSubProject) {
    	  // Subprojects and projects can be renamed only online, and return here before the
    	  // placeholder check.
    	  if (!((IRemoteSubProject) element).getState().isOnline())
	       	  return false;
    	  return true;
      }
      else if (element instanceof LZOSProject) {
	       if (!((IRemoteProject) element).getState().isOnline())
           return false;
	       return true;
      }

      // Placeholders cannot be renamed; this also covers the z/OS resources that passed the checks
      // above.
      if (element instanceof ILogicalResource && isPlaceHolder((ILogicalResource) element)) {
      	return false;
      }
      
      return true;
  }
  
  /**
   * The properties are moved first so that an open editor's remote file points at the new path,
   * and then the local copy itself is moved; any exception leaves the temp copy as it was.
   */
  private void moveTempResource(IResource localResource, IPath newLocalPath, RemoteFileSubSystem ss, String newRemotePath) {
     if (localResource != null)
     {
    	try {
    	  moveTempFileProperties(localResource, ss, newRemotePath);
    	  localResource.move(newLocalPath, true, null);
    	}
    	catch (Exception e) {}
     }
  }

  /**
   * Walks a local folder recursively, extending the remote path per member; for example, a child
   * x.c of /u/a/dir gets /u/a/dir/x.c. Exceptions are ignored per member.
   */
  private void moveTempFileProperties(IResource localResource, RemoteFileSubSystem ss, String remotePath) {
     if ( localResource instanceof org.eclipse.core.resources.IContainer) {
   	    org.eclipse.core.resources.IContainer localContainer = (org.eclipse.core.resources.IContainer)localResource;
        try {
            IResource[] members = localContainer.members();  
            for (int i = 0; i < members.length; i++)
            {
               IResource member = members[i];
               moveTempFileProperties(member, ss, remotePath+"/"+member.getName());
            }             
        }
        catch (Exception e){}
     }
     else if ( localResource instanceof IFile) {
     		IFile localFile = (IFile)localResource;
     		try {
         			SystemIFileProperties properties = new SystemIFileProperties(localFile);
         			System.out.println("new remote path="+remotePath);

     				properties.setRemoteFilePath(remotePath);
     				Object editableObj = properties.getRemoteFileObject();
         			if (editableObj != null) {
         				SystemEditableRemoteFile editable = (SystemEditableRemoteFile)editableObj;
                  IRemoteFile newRemoteFile = ss.getRemoteFileObject(remotePath, new NullProgressMonitor());
                  editable.setRemoteFile(newRemoteFile);
         			}
     		}     		
     		catch (Exception e) {}    		
     }
  }
  
  /**
   * Only names under a subproject that start with a dot are changed: the HLQ is prepended, or the
   * name is kept when no HLQ is set.
   */
  protected String fixName(String name, ILogicalResource lRes) {
	  
	  String name2 = "";
	  
	  if ((lRes instanceof ILogicalSubProject) && 
		  (name.startsWith("."))) {
		  IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(lRes);
		  String hlq = properties.getProperty("HLQ"); //$NON-NLS-1$
		  if (hlq==null) { // no HLQ set
			  name2 = name;
		  } else {
			  name2 = hlq + name;
		  }
	  } else {
		  name2 = name;
	  }
	  
	  return name2;
  }
  
  /**
   * Called when an object is being renamed, to actually do the rename. This is only called if the preceding 
   * canRename method returned true. The framework takes care of actually renaming the tree node in the view upon
   * return from this method.
   * @param element - destination object to be renamed.
   * @param newName - the new name for that object.
   */
  public boolean doRename(Shell shell, Object element, String newName, IProgressMonitor monitor) throws Exception 
  {
    boolean ok = true;
    // Rename
    if (element instanceof AbstractLHFSResource) // do remote file persistence
    {
       // The new remote path is the parent path plus a slash plus the new name.
       AbstractLHFSResource lRes = (AbstractLHFSResource)element;
       String newRemotePath = lRes.getParent() + "/" + newName;
       // first, must do local rename, etc., if persistence is on
       IResource localResource = null;
       USSSystem system = null;
       // The temp copy must be found before the rename, while the old remote path still resolves.
       if (SystemRemoteEditManager.getInstance().doesRemoteEditProjectExist())
       {
    	  IPhysicalResource pRes = lRes.getPhysicalResource();
     	  system = (USSSystem) PBResourceUssUtils.getSystem((IHFSResource) pRes);
      	  IRemoteFile file = PBResourceUssUtils.getResource(system, pRes.getFullPath());
          localResource = UniversalFileTransferUtility.getTempFileFor(file);          
       }
       lRes.rename(newName);
          		      
       // After the rename, an existing temp copy is moved next to the old one under the new name
       // and re-pointed at the new remote path.
       if ((localResource != null) && localResource.exists())
    	  {
    	   RemoteFileSubSystem ss = (RemoteFileSubSystem)(system.getSystemImplementation()); // get its subsystem
           IPath newLocalPath = localResource.getParent().getFullPath().append(newName);
           moveTempResource(localResource, newLocalPath, ss, newRemotePath);
    	  }
    } 
    else if (element instanceof LZOSResource) {
    	   LZOSResource lzosRes = (LZOSResource)element;
    	   if (lzosRes.getState().isOnline()) {
    		   // Online z/OS names are converted for the physical resource before renaming;
    		   // offline names are passed through unchanged.
    		   newName = PBTextFieldValidationUtil.getInstance().convert(lzosRes.getPhysicalResource(), newName);
    	   }
    	   lzosRes.rename(newName);
       }
    else if (element instanceof ILogicalProject) {
       ILogicalProject project = (ILogicalProject)element;
       project.rename(newName);
    }
    else if (element instanceof ILogicalSubProject) {
       ILogicalSubProject subProject = (ILogicalSubProject)element;
       subProject.rename(newName);
    }
    
    // True is returned whenever no exception is thrown, including for element kinds that match no
    // branch.
    return ok;
  }

  /**
   * Return a validator for verifying a new name is valid.
   * This is invoked when editing the name in-place in the tree.
   */
  
  public ISystemValidator getNameValidator(Object element)
  {
	  if (element instanceof ILogicalResource){
		  ILogicalResource file = (ILogicalResource) element;
		  if (element instanceof IRemoteResource){
			   IPhysicalResource physicalResource = file.getPhysicalResource();
			   if (element instanceof AbstractLHFSResource) {
				   		AbstractLHFSResource lres = (AbstractLHFSResource)element;
				   		USSSystem system = (USSSystem) lres.getProject().getSystem();
				   		// USS validators come from the subsystem configuration, one for folders
				   		// and one for files; null is returned when the remote file cannot be
				   		// found.
				   		RemoteFile remote = (RemoteFile)PBResourceUssUtils.findResource(system, physicalResource.getFullPath());
				   		if (remote == null) return null;
					    if (remote.isDirectory()) {
					      return remote.getParentRemoteFileSubSystem().getParentRemoteFileSubSystemConfiguration().getFolderNameValidator();
					    }
					    else {
					      return remote.getParentRemoteFileSubSystem().getParentRemoteFileSubSystemConfiguration().getFileNameValidator();
					    }
				  }	
			        
				  else if (element instanceof LZOSResource) {
					  
					  // Offline members are validated against their siblings' names, cut at the
					  // first dot; for example, siblings PAY.cbl and CALC.cbl give PAY and CALC.
					  // Other offline z/OS resources get no validator.
					  if (!((LZOSResource)element).getState().isOnline()) {
						  if (element instanceof LZOSDataSetMember) {
							  ILogicalContainer parent = ((LZOSDataSetMember)element).getLogicalParent();
							  if (parent != null) {
								  java.util.List<String> nameList = new ArrayList<String>();
								  for (IAdaptable child : parent.getChildren()) {
									  String name = ((ILogicalResource)child).getName();
									  int i = name.indexOf('.');
									  if (i != -1)
										  name = name.substring(0, i);
									  nameList.add(name);
								  }
						      IProject subProject = ((LZOSSubProject)(((LZOSResource)element).getSubProject())).getPersistentProject();
						      IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(subProject);
						      String hostCp = properties.getProperty("SYSTEM.HOSTCP"); //$NON-NLS-1$
						      // The host code page comes from the subproject's stored properties,
						      // and the code variants argument is empty.
						      return new ValidatorMvsPdsMemberName("", hostCp, nameList, null);
							  }
						  }
						  return null;
					  }
					  Object remoteObject= null;
					  // Online resources borrow the validator of the remote MVS adapter through a
					  // wrapping MVSFileResource with the name in upper case.
					  ZOSResourceImpl zosRes = (ZOSResourceImpl)physicalResource;
					  MVSFileResource mfRes = new MVSFileResource();
					  mfRes.setZOSResource(zosRes, false);
					  mfRes.setName(zosRes.getName().toUpperCase());
					  remoteObject = mfRes;
					  if (remoteObject != null) {
						  ISystemViewElementAdapter adapter = (ISystemViewElementAdapter) SystemAdapterHelpers.getRemoteAdapter(remoteObject);  
						  if (adapter != null)
							  return	adapter.getNameValidator(remoteObject);						
					  }
				    }			  
		  }
		  else if (file instanceof ILogicalProject){
			  // Project names must differ from every existing project and from four reserved
			  // workspace project names, which fill the four extra slots at the end of the array.
			  Object[] projects = LogicalProjectRegistryFactory.getSingleton().getProjects();
			  String[] names = new String[projects.length +4];
			  for (int i=0; i<projects.length; i++) {
				  names[i] = ((ILogicalProject)projects[i]).getName();
			  }
			  names[projects.length]= CacheManager.PROJECT_NAME;
			  names[projects.length +1]= "RemoteSystemsTempFiles";
			  names[projects.length +2]= "RemoteSystemsConnections";
			  names[projects.length +3]= "HostConnectProjectFiles";
			  PBProjectNameValidator validator = new PBProjectNameValidator(names);
			  return validator;	  
		  }
		  else if (file instanceof ILogicalSubProject) {
			  // A subproject name must differ from every subproject of the same project, including
			  // its own current name.
			  Object[] subprojects = ((ILogicalSubProject)file).getLogicalParent().getMembers().toArray();
			  String[] names = new String[subprojects.length];
			  for (int i=0; i<subprojects.length; i++){
				  names[i] = ((ILogicalSubProject)subprojects[i]).getName();
			  }
			  PBSubProjectNameValidator validator = new PBSubProjectNameValidator(names);
	          return validator;
		  }
	  }
	  return null;
  }
  
  /**
   * Return the name of an object in a canonical format to be stored in the system model Trees. 
   */
  public String getCanonicalNewName(Object element, String newName)
  {
	   // USS names keep their case only on Unix-style file systems and are upper-cased otherwise;
	   // z/OS names are always upper-cased; other remote resources give null and non-remote ones
	   // are unchanged.
	   if ( element instanceof ILogicalResource) {
	       if ( element instanceof IRemoteResource) {
	    	   if ( element instanceof AbstractLHFSResource) {
	    		   AbstractLHFSResource lres = (AbstractLHFSResource)element;
	    		   IOSImage system1 = lres.getProject().getSystem();
	    		   if ( system1 instanceof USSSystem) {
	    			   USSSystem system = (USSSystem)system1;
	    			   RemoteFileSubSystem ss = (RemoteFileSubSystem)PBResourceUssUtils.getFileSubSystem(system);
	    			   if (ss.getParentRemoteFileSubSystemConfiguration().isUnixStyle()) { 
	    				   return newName;
	    			   }
	    		   }
	    		   return newName.toUpperCase();
	    	   }
		       else if ( element instanceof LZOSResource) {
		    	   return newName.toUpperCase(); // MVS names are upper case
		        }
	    	   return null;
	  }
	  return newName;
    }
   return newName;
  }

   public boolean namesAreEqual(Object element, String newName) {
	   if ( element instanceof ILogicalResource) {
		   if ( element instanceof IRemoteResource) {
			   ((ILogicalResource)element).getPhysicalResource();
			   // USS names compare case-sensitively only on Unix-style file systems, and ignore
			   // case otherwise.
			   if ( element instanceof AbstractLHFSResource) {
				   AbstractLHFSResource lres = (AbstractLHFSResource)element;
				   IOSImage system1 = lres.getProject().getSystem();
				   if ( system1 instanceof USSSystem) {
					   USSSystem system = (USSSystem)system1;
					   RemoteFileSubSystem ss = (RemoteFileSubSystem)PBResourceUssUtils.getFileSubSystem(system);
					   if (ss.getParentRemoteFileSubSystemConfiguration().isUnixStyle()) { 
						   return getName(element).equals(newName);
					   }
				   }
				   return getName(element).equalsIgnoreCase(newName);
			   }
			   else if ( element instanceof LZOSResource) {
				   LZOSResource lres = (LZOSResource)element;
				   ZOSSystemImageImpl system;
				   IOSImage[] systems = ((LZOSSubProject)lres.getSubProject()).getSystems();
				   if ( systems != null) system = (ZOSSystemImageImpl)systems[0];
				   else {
					   LogUtil.log(IStatus.ERROR, "PBProjectViewLogicalFileAdapter#namesAreEqual() -- system is null.", "com.ibm.ftt.ui.views.project.navigator");
					   system = null;
				   }
				   if (system != null) {
					   // Offline z/OS resources use the superclass comparison, while online ones
					   // delegate to the MVS adapter through a wrapping MVSFileResource.
					   if (!((LZOSResource)element).getState().isOnline()) {
						   return super.namesAreEqual(element, newName);
					   }
					   
					   ZOSResourceImpl remote = (ZOSResourceImpl) ((LZOSResource)element).getPhysicalResource();
					   MVSFileResource mRes = new MVSFileResource();
					   mRes.setZOSResource(remote, false);
					   mRes.setName(remote.getName());
					   ISystemViewElementAdapter adapter = (ISystemViewElementAdapter) SystemAdapterHelpers.getRemoteAdapter(mRes);  
					   if (adapter != null)
						   return adapter.namesAreEqual(mRes, newName); 	 
				   }
			   }
			   // Remote resources that match no branch, or whose system is missing, never compare
			   // equal.
			   return false;
		   }
		   else
			   return super.namesAreEqual(element, newName);   
	   }
	   else
		   	return super.namesAreEqual(element, newName);    	
   }

  /**
   * Return a memento search key for storing searches of restored expanded nodes in the tree
   * We simply return "Remote" here since there are likely few roots in the tree, and it is fine
   * to have to search all roots for every search in the saved-state search.
   */
  public String getMementoHandleKey(Object element)
  {
    return "Remote";
  }
   
  /**
   * Return absolute name.
   * The absolute name is the project name plus the fully qualified logical path name.
   * The prefix L; is added to differentiate between local and remote.
   */
  public String getAbsoluteName(Object element)
  {
     String name = null;
     if (element instanceof ILogicalResource) {
       // For example, a full path /Proj/Sub/X becomes L;/Proj/Sub/X; non-logical elements give
       // null.
       name = ((ILogicalResource)element).getFullPath().toString();
       name = "L;" + name;
     }
     return name;
  }

   /**
    * Return parent absolute name.
    * The parent absolute name is the Logical path of the parent logical container.
    */
  public String getAbsoluteParentName(Object element)
  {
     ILogicalResource file = (ILogicalResource)element;
     if ( file instanceof AbstractLHFSResource) {
        AbstractLHFSResource lres = (AbstractLHFSResource)file;
        // USS parents come from the logical parent, while z/OS parents are the element's own full
        // path minus its last segment.
        return lres.getLogicalParent().getFullPath().toString();
     }
     else if (file instanceof LZOSResource) {
        LZOSResource lres = (LZOSResource)file;
       return lres.getFullPath().removeLastSegments(1).toString();
     }
     else return null;  
  }
	 

  /** 
   * Return the subsystem of the given element, or null if there is none.
   */
  public ISubSystem getSubSystem(Object element) 
  {
     if ( element instanceof ILogicalResource) {
		    // USS resources use the file subsystem of their project's USS system, or null when the
		    // system is of another kind.
		    if ( element instanceof AbstractLHFSResource) {
			      AbstractLHFSResource lres = (AbstractLHFSResource)element;
			      IOSImage system1 = lres.getProject().getSystem();
			      if ( system1 instanceof USSSystem) {
				        USSSystem system = (USSSystem)system1;
				        RemoteFileSubSystem ss = (RemoteFileSubSystem)PBResourceUssUtils.getFileSubSystem(system);
				        return ss;
			      }
			      else return null;
		    }
		    else if (element instanceof LZOSResource) {
			      IOSImage system;
   		      // z/OS resources and subprojects use the first system's implementation as subsystem;
   		      // a null system array is logged and gives null.
   		      IOSImage[] systems = ((LZOSSubProject)((LZOSResource)element).getSubProject()).getSystems();
   		      if ( systems != null) system = systems[0];
   		      else {
   		         LogUtil.log(IStatus.ERROR, "PBProjectViewLogicalFileAdapter#getSubSystem() -- system is null.", "com.ibm.ftt.ui.views.project.navigator");
   		         system = null;
   		      }
   		      if (system != null)
				        return (ISubSystem)(system.getSystemImplementation());
   		      }
	      else if ( element instanceof ILogicalSubProject) {
              IOSImage system;
	          IOSImage[] systems = ((ILogicalSubProject)element).getSystems();
	          if ( systems != null) system = systems[0];
	          else {
	             LogUtil.log(IStatus.ERROR, "PBProjectViewLogicalFileAdapter#getSubSystem() -- system is null.", "com.ibm.ftt.ui.views.project.navigator");
	             system = null;
	          }
              if (system != null)
                 return (ISubSystem)(system.getSystemImplementation());
          }
         else if (element instanceof LZOSProject) {				
				   // z/OS projects map to the local file subsystem, and USS projects to none.
				   return PBResourceUtils.getLocalFileSubSystem();
		   } else if (element instanceof LHFSProject) {
				   return null;
         }				
    }
		else  {
			IResource res = null;
			if (element instanceof LProject) {
					LProject lprj = (LProject) element;
					res = lprj.getReferent().getReferent();	
			}
		  // Non-logical elements are reported on the console, with the referent resource when the
		  // element is an LProject.
		  System.out.println("PBProjectViewLogicalFileAdapter::getSubSystem - unrecognized element type: " + element.toString() + ", " + res);
   		}
   
    return null;
  }
  
   /** Return the SubSystemConfiguration ID on which remote actions run in.
    * Null is returned for no action sets. We return the one from our subsystem.
    */
    public String getSubSystemConfigurationId(Object element) {		    
	
	// Returns null when either the subsystem or its configuration is missing.
	ISubSystem subSystem = getSubSystem(element);
	if (subSystem == null) 
    	return null;
    	
    ISubSystemConfiguration subSystemFactory = subSystem.getSubSystemConfiguration();
    
    if (subSystemFactory == null) 
    	return null;
    
    return subSystemFactory.getId();    
    }


  /**
   * Return the remote type category for this object. This is just a more general classification of the 
   * type, rather than a specific type. Examples might be 'image', 'file', 'jar file'. Each returns
   * just the category ("archive","executable","document", etc). Example: Imagine the type for a Word Document 
   * is 'Microsoft Word Document'. You might return just 'document'
   */
  public String getRemoteTypeCategory(Object element)
  {  
    // All logical resources share one category.
    return ProjectViewResources.ProjectView_logicalfiles; //$NON-NLS-1$
  }
   
  /**
   * Return the remote type for this object. This is used to match remote actions.
   */
  public String getRemoteType(Object element) {
	  if ( element instanceof LZOSResource) {
		  LZOSResource rsc = (LZOSResource) element;
		  // The order matters: migrated and offline-volume states win over everything, then
		  // offline elements split into placeholder and offlinestate depending on whether they
		  // were downloaded; the "remotetype" attribute in testAttribute compares against these
		  // strings.
		  if (rsc.isMigrated())
			return "migrated"; //$NON-NLS-1$
		  if (rsc.isOfflineVolume())
		    return "offline"; //$NON-NLS-1$
		  if (!((IRemoteResource) rsc).getState().isOnline() && rsc instanceof IRemoteWorker) {
			  if (!((IRemoteWorker)rsc).isDownload()) {
				  return "placeholder";
			  } else {
				  return "offlinestate";
			  }
		  }
	  }
	  if (element instanceof LZOSSequentialDataSet)
	     return "seqfile"; //$NON-NLS-1$
	  if (element instanceof ILogicalFile)
		  return "file"; //$NON-NLS-1$
	  if (element instanceof ILogicalProject)
	  	  return "project"; //$NON-NLS-1$
	  if (element instanceof ILogicalSubProject)
		  return "subproject"; //$NON-NLS-1$

	  // Every other logical resource, such as a data set or folder, is typed as a folder.
	  return "folder"; //$NON-NLS-1$
  }
  /**
   * Return the remote "sub type" for this object, if any. This is a further discrimination
   * beyond getRemoteType. Generally used to distinguish subsets of members of a type. Always called
   * and does not have to return a value.
   */
  public String getRemoteSubType(Object element)
  {
    ILogicalResource file = (ILogicalResource)element;
    if ( file instanceof ILogicalFile) {
       // The subtype of a file is its physical path's extension, which may be null.
       IPhysicalResource phys = file.getPhysicalResource();
       return phys.getFullPath().getFileExtension();
    }
    else if ( file instanceof ILogicalProject) // a project file, a root
  	   return "root"; //$NON-NLS-1$
    else
        return "subfolder"; //$NON-NLS-1$
  }

  /**
   * Return the remote "sub-sub type" for this object, if any. This is a further discrimination
   * beyond getRemoteType and getRemoteSubType. Generally used to distinguish subsets of members of a sub-type. Never called
   * and does not have to return a value.
   */
  public String getRemoteSubSubType(Object element)
  {
    return null;    
  }
   /**
   * Return the remote "source type" for this object, if any: the file extension, "blank" if there is
   * no extension and "null" if the extension is empty.
   */
  public String getRemoteSourceType(Object element)
  {
     ILogicalResource file = (ILogicalResource)element;
     String srcType = null;

     // Elements that are not files get a null source type.
     if ( file instanceof ILogicalFile) {
        IPhysicalResource phys = file.getPhysicalResource();
        srcType = phys.getFullPath().getFileExtension();
        if (srcType == null)
        	srcType = "blank"; //$NON-NLS-1$
        else if (srcType.length() == 0) 
        	srcType = "null"; //$NON-NLS-1$
      }
      return srcType;
  }
  
  /**
   * Called when SystemView's refresh/user-reselect-of-previously-selected-object action is performed,
   * to update the old object with the properties of the new one.
   * @return true if the old object is a container.  
   */
  public boolean refreshRemoteObject(Object oldElement, Object newElement)
  {  
     // Only acts when the old element is an RSE RemoteFile that is also a logical resource; it
     // copies the new name across.
     if ( oldElement instanceof RemoteFile) {
         ILogicalResource oldFile = (ILogicalResource)oldElement;
         ILogicalResource newFile = (ILogicalResource)newElement;
         oldFile.setName(newFile.getName());
         return (oldFile instanceof ILogicalContainer);
     }
     else return false;
  }

  /**
   * Return the parent object for a newly created object. You are handed a remote object of the type
   * for this subsystem. You must return the equivelant parent for the UI model. 
   * @param element - remote object
   */
  public Object getRemoteParent(Object element, IProgressMonitor monitor) throws Exception 
  {
    if ( element instanceof AbstractLHFSResource) {
      AbstractLHFSResource lRes = (AbstractLHFSResource) element;
      return lRes.getLogicalParent();
    }
    else if ( element instanceof LZOSResource) {
     // z/OS resources report no remote parent.
     return null;
   }
   else return null;
  }

  public String[] getRemoteParentNamesInUse(Object element, IProgressMonitor monitor) throws Exception {
    String[] names = EMPTY_STRING_LIST;
    
    if (element instanceof ILogicalProject) {
    	// Project names come from the registry, so a new project cannot reuse one that is already
    	// taken.
    	return LogicalProjectRegistryFactory.getSingleton().getProjectNamesInUse();
    }
    
    ILogicalResource file = (ILogicalResource)element;
    ILHFSContainer parent = null;
    // Only USS resources list their siblings' names; z/OS resources and others get the empty list.
    if ( file instanceof AbstractLHFSResource) {
        AbstractLHFSResource lres = (AbstractLHFSResource)file;
        parent = (ILHFSContainer)lres.getLogicalParent();
    }
    else if (file instanceof LZOSResource) {
     parent = null;
    }
    if (parent == null) return names;
    String parentName = parent.getName();
    if (parentName == null) return names;
      	  
    Object[] children = parent.getChildren().toArray();
    // A parent without a name, or without children, also gives the empty list.
    if ((children == null) || (children.length == 0)) return names;
    names = new String[children.length];
    for (int idx=0; idx<names.length; idx++)
    names[idx] = ((ILogicalResource)children[idx]).getName();

    return names;
  }
	  
 
    /**
     * Handle a double-click on this object. Generally, we take this to mean "open in editor", and so do so from 
     *  within our file service.
     */
     public boolean handleDoubleClick(Object element) 
     {
 		ILogicalResource remoteFile = (ILogicalResource) element;
 		// Placeholders, projects and subprojects are never opened by double-click.
 		if (LogicalFSUtils.isPlaceHolder(remoteFile)) return false;
 		
 	    if (element instanceof ILogicalProject || element instanceof ILogicalSubProject)
 	 	   return false;

		// A migrated data set asks whether to recall it; Yes runs the recall forked and cancelable
		// under a progress dialog and returns true, while an interrupt or a failed invocation is
		// traced and shown and returns false.
		if ((element instanceof LZOSDataSet)) {
			IPhysicalResource physicalResource = remoteFile.getPhysicalResource();
			// Pop-up confirmation (and recall request) only if data set is migrated 
			if (physicalResource instanceof ZOSDataSetImpl && ((ZOSDataSetImpl)physicalResource).isMigrated()) {
				Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
				boolean answer = MessageDialog.openQuestion(shell, MVSClientUIResources.ConfirmHRecall_Title, NLS.bind(MVSClientUIResources.ConfirmHRecall_Message, physicalResource.getName()));
				if (answer) {
					MigratedDataSetImpl migratedDataSet = (MigratedDataSetImpl)((ZOSResourceImpl)physicalResource).getMvsResource();
					DataSetRecallOperation recallOperation = new DataSetRecallOperation();
					recallOperation.setMigratedDataSet(migratedDataSet);
		     		try {
		     			new ProgressMonitorDialog(shell).run(true, true, recallOperation);
		     			return true;
					} catch (InterruptedException ie) {
						Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE, ie.getMessage(), ie);
			    	ShowError showError = new ShowError(MVSClientUIResources.Recall_Data_Set_Failed, ie.getMessage());
			    	PlatformUI.getWorkbench().getDisplay().syncExec(showError);
					   return false;
					} catch (InvocationTargetException ite) {
						Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE, ite.getMessage(), ite);
			    	ShowError showError = new ShowError(MVSClientUIResources.Recall_Data_Set_Failed, ite.getMessage());
			    	PlatformUI.getWorkbench().getDisplay().syncExec(showError);					
						return false;
					}
				}
			}
				
		      // Data sets other than sequential ones, such as partitioned data sets, are not
		      // opened.
		      if (!(element instanceof LZOSSequentialDataSet)) {
		          return false;
		          }
		        }
		      
  
    IPhysicalResource physicalResource = remoteFile.getPhysicalResource();
	// Executables and scripts are run instead of opened; on USS the command runs in the file's
	// parent directory, and any other element returns false.
	if ((testAttribute(remoteFile, "classification", "*executable(binary)*")) || //$NON-NLS-1$ //$NON-NLS-2$
		(testAttribute(remoteFile, "classification", "*executable(script)*")) ||	//$NON-NLS-1$ //$NON-NLS-2$
		(testAttribute(remoteFile, "classification", "script")) || //$NON-NLS-1$ //$NON-NLS-2$
		(testAttribute(remoteFile, "classification", "symbolic link(script)*"))) //$NON-NLS-1$ //$NON-NLS-2$
	{
		// executables and scripts on USS are run instead of opened
		if (element instanceof AbstractLHFSResource) {
			AbstractLHFSResource lres = (AbstractLHFSResource)element;
			IOSImage system1 = lres.getProject().getSystem();
			if (system1 instanceof USSSystem) {
				USSSystem system = (USSSystem)system1;
				RemoteFileSubSystem ss = (RemoteFileSubSystem)PBResourceUssUtils.getFileSubSystem(system);
				RemoteFile remote = (RemoteFile)PBResourceUssUtils.findResource(system, physicalResource.getFullPath());
				if (remote == null) return false;
				return RemoteCommandHelpers.runUniversalCommand(getShell(), remoteFile.getName(),
						remote.getParentRemoteFile().getAbsolutePath(),
						RemoteCommandHelpers.getCmdSubSystem(ss.getHost()));
			}
		}
		return false;
	}
     
	    // In the search table view, the stale flags of the data set and catalog are cleared while
	    // the editor opens and restored afterwards, on success inside the try and on failure after
	    // the catch.
	    Viewer v = getViewer();
	    boolean stales[] = null;
        if ((physicalResource instanceof ZOSDataSetMemberImpl || physicalResource instanceof ZOSSequentialDataSetImpl) && v != null && (Object)v instanceof MvsSystemSearchTableView) {
        	stales = forceNotStale(physicalResource);
        }
        try {
        	EditorOpener.getInstance().open(element);
        	if (stales != null) {
        		restoreStale(physicalResource, stales);
        	}
        	return true;
        }
        catch (EditorOpenerException e) {
        	// An editor opener failure shows an error dialog with its status; other exceptions are
        	// only logged. Both end with false.
        	LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.projects.view.core.PBProjectViewLogicalFileAdapter#handleDoubleClick(Object): ", "com.ibm.ftt.ui.views.project.navigator", e);
        	ErrorDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(), null,
        			      NLS.bind(ProjectViewResources.PBProjectViewLogicalFileAdapter_error_out_of_memory, element), e.getStatus());
        }
		catch (Exception e) {
			 LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.projects.view.core.PBProjectViewLogicalFileAdapter#handleDoubleClick(Object): ", "com.ibm.ftt.ui.views.project.navigator", e);
		}
        
	    if ((physicalResource instanceof ZOSDataSetMemberImpl || physicalResource instanceof ZOSSequentialDataSetImpl) && v != null && (Object)v instanceof MvsSystemSearchTableView) {
	    	restoreStale(physicalResource, stales);
	    }
    	return false;
  }
    
    /**
     * Must read the array in the same order forceNotStale wrote it: for a member, index 0 is its
     * data set and index 1 the catalog; for a sequential data set, index 0 is the catalog.
     */
    protected void restoreStale(IPhysicalResource zRes, boolean[] stale) {
    	int count = 0;
    	if (zRes instanceof ZOSDataSetMemberImpl) {
    		ZOSPartitionedDataSetImpl pds = (ZOSPartitionedDataSetImpl)((ZOSDataSetMemberImpl)zRes).getDataset();
    		pds.setStale(stale[count++]);
    		zRes = pds;
    	}
    	if (zRes instanceof ZOSDataSetImpl) {
			IZOSCatalog catalog = ((ZOSDataSetImpl)zRes).getCatalog();
			catalog.setStale(stale[count++]);
    	}
    }
    /**
     * Saves the old stale flags before clearing them; the array has two slots, and the second slot
     * stays unused when the resource is not a member.
     */
    protected boolean[] forceNotStale(IPhysicalResource zRes) {
    	boolean[] stale = new boolean[2];
    	int count = 0;
    	
    	if (zRes instanceof ZOSDataSetMemberImpl) {
    		ZOSPartitionedDataSetImpl pds = (ZOSPartitionedDataSetImpl)(((ZOSDataSetMemberImpl)zRes).getDataset());

    		stale[count++] = pds.isStale();
    		pds.setStale(false);
    		zRes = pds;
    	}
    	if (zRes instanceof ZOSDataSetImpl) {
			IZOSCatalog catalog = ((ZOSDataSetImpl)zRes).getCatalog();
	   		stale[count++] = catalog.isStale();
			catalog.setStale(false);
    	}
    	return stale;
    }
    
    /**
     * Return true if the "open" action can be performed on this object.
     * For us we return true for all logical files that are not placeholders.
     */
    public boolean canEdit(Object element)
    {
    	// Only logical files that are not placeholders can be opened.
    	ILogicalResource remoteFile = (ILogicalResource)element;
    	if (!(remoteFile instanceof ILogicalFile)) return false;
    	if (isPlaceHolder(remoteFile)) return false;
    	
    	return true;
    }
    


	/**
     * Return an editable object that represents this remote object. This call is made by the "open" action
	 * so we can open the object's editor. The editable object must be an object that satisfies 
	 * ISystemEditableRemote.
     */
	public ISystemEditableRemoteObject getEditableRemoteObject(Object element)
	{		
		ILogicalResource remoteFile = (ILogicalResource)element;
        if (remoteFile instanceof ILogicalFile) {
         try {
              IPhysicalResource phys = remoteFile.getPhysicalResource();
              if ( element instanceof AbstractLHFSResource) {
                 AbstractLHFSResource lres = (AbstractLHFSResource)element;
                 IOSImage system1 = lres.getProject().getSystem();
                 RemoteFile remote; 
                 IFile file;
                 if ( system1 instanceof USSSystem) {
                    USSSystem system = (USSSystem)system1;
                    remote = (RemoteFile) PBResourceUssUtils.findResource(system, phys.getFullPath());
                    if (remote == null) return null;
                    // A cached temp copy's editable object is reused when one is registered, so
                    // reopening joins the existing edit session.
                    file = getCachedCopy(remote);
                   }
                 else {
                   file = null;
                   remote = null;
                 }
                 if (file != null) {
                    SystemIFileProperties properties = new SystemIFileProperties(file);
                    Object obj = properties.getRemoteFileObject();
                    if (obj != null && obj instanceof ISystemEditableRemoteObject) {
                        ISystemEditableRemoteObject rmtObj = (ISystemEditableRemoteObject)obj;
                        return rmtObj;
                    }
                  }
               
                // Otherwise a new editable remote file is created, which also happens with a null
                // remote when the USS project's system is of another kind.
                return new SystemEditableRemoteFile(remote); // for remote edit otherwise
              } 
              else if (element instanceof LZOSResource) {
                 LZOSResource lres = (LZOSResource)element;
                 IFile file = null;
                 // Online resources use the local copy kept by the MVS resource; offline ones use
                 // the workspace file they wrap.
                 if ( lres.getState().isOnline()) {
                  ZOSResourceImpl remote = (ZOSResourceImpl) lres.getPhysicalResource();
                  IMVSResource mRes = remote.getMvsResource();
                  file = mRes.getLocalResource();
                 }
	  		     else {
	  		    	 Object wrapped = PBProjectUtils.exposeWrappedResource(lres);
	  		    	 if (wrapped instanceof IFile) {
	  		    		 file = (IFile)wrapped;
	  		    	 }
	  		     }
                 if (file != null) {
          			SystemIFileProperties properties = new SystemIFileProperties(file);
					Object obj = properties.getRemoteFileObject();
					// An existing editable object for a z/OS logical resource is re-bound to this
					// element and reused; otherwise a new one is created.
					if (obj != null && obj instanceof LZOSSystemEditableRemoteFile) {
					    LZOSSystemEditableRemoteFile rmtObj = (LZOSSystemEditableRemoteFile)obj;
                        IAdaptable rmtFile = rmtObj.getRemoteObject();
                        if (rmtFile instanceof LZOSResource) {
                        	rmtObj.setRemoteObject(lres); 
	                        return rmtObj;
                        }
                    }
                    
               	  }
                return new LZOSSystemEditableRemoteFile(lres);
               }
              else return null;
             }
            catch (Exception e) {
            	// Any exception is logged and yields null, so the open action gets nothing to
            	// edit.
            	LogUtil.log(IStatus.ERROR, "[PBProjectViewLogicalFileAdapter#getEditableRemoteObject]Caught exception.", "com.ibm.ftt.ui.views.project.navigator", e);
                return null; 
            }
          }
        else return null;
    }	

    /**
     * Get the cached copy of the given file, if the remote edit project exists and the
     * temporary copy is present. Else return null.
     * 
     * @param remoteFile - the remote file
     * @return the local copy, or null
     */
    public IFile getCachedCopy(IRemoteFile remoteFile) throws SystemMessageException
    {
    	if (SystemRemoteEditManager.getInstance().doesRemoteEditProjectExist()) {
          IResource replica = null;
          replica = UniversalFileTransferUtility.getTempFileFor(remoteFile); 
          return (replica==null || !replica.exists()) ? null : (IFile)replica;
    	}
    	else
    	   return null;
    }

	/**
	 * Get the separator character to use when constructing remote path strings.
	 * <p>
	 * Returns our remote file's separator, or if not 
	 *  a remote file, returns the local system property for file.separator.
	 */
	public String getSeparator(Object remote)
    {
    	if (remote instanceof IRemoteFile)
    		return ((IRemoteFile)remote).getSeparator();
    	else
    		return File.separator;
    }


	public boolean testAttribute(Object target, String name, String value) {
	    
	    // physicalResourceAvailable compares against the string true; any other value tests for a
	    // missing physical resource.
	    if (name.equals("physicalResourceAvailable") && target instanceof LZOSResource) { //$NON-NLS-1$
	          boolean isPhysicalResourceAvailable = (((LZOSResource)target).getPhysicalResource() != null);
	          if (value.equals("true")) //$NON-NLS-1$
	               return isPhysicalResourceAvailable;
	          else
	             return !isPhysicalResourceAvailable;
	    }

	    // The file extension must be one of the file extensions of the content type named by
	    // value, ignoring case; a failed match falls through to the later checks.
	    if (name.equalsIgnoreCase("contenttypeid") && (target instanceof LZOSDataSetMember || target instanceof LZOSSequentialDataSet)) //$NON-NLS-1$
	    {
	      ILogicalFile   resource  = (ILogicalFile)target;
	      String extension = resource.getFileExtension();
	      if (extension != null && extension.length() > 0)
	      {
	         IContentTypeManager contentTypeManager = Platform.getContentTypeManager();
	         IContentType ct =  contentTypeManager.getContentType(value);
	         String[] validExtensions = ct.getFileSpecs(IContentType.FILE_EXTENSION_SPEC);
	         for (int i = 0; i < validExtensions.length; i++) {
	            if ( extension.equalsIgnoreCase(validExtensions[i]))
	             return true;
	         }
	      }
	    }
	    if (name.equalsIgnoreCase("zIDEMVSFileExtension") && (target instanceof LZOSDataSetMember || target instanceof LZOSSequentialDataSet)) //$NON-NLS-1$
	    {
		    ILogicalFile   resource  = (ILogicalFile)target;
		    String extension = resource.getFileExtension();
		    if (extension != null && extension.length() > 0)
		    {
		    	// value may list several extensions separated by commas or spaces; for example,
		    	// cbl, cob splits into cbl, an empty string and cob, so extension cob matches.
		    	if (value != null && (value.contains(",") || value.contains(" "))) { //$NON-NLS-1$ //$NON-NLS-2$
		    		String[] values = value.split("[, ]"); //$NON-NLS-1$
		    		for (String oneValue : values) {
					    if (extension.equalsIgnoreCase(oneValue))
					        return true;
		    		}
		    		
		    	}
			    if (extension.equalsIgnoreCase(value))
			        return true;
		    }
	    }
	    if (name.equalsIgnoreCase("zIDEMVSFolderExtension") && target instanceof LZOSPartitionedDataSet) //$NON-NLS-1$
	    {
			    LZOSPartitionedDataSet   resource  = (LZOSPartitionedDataSet)target;
			    // Partitioned data sets match by the local file extension of their MVS file
			    // mapping.
			    IMVSFileMapping mapping = resource.getMVSFileMapping();
			    if (mapping != null) {
			    	String extension = mapping.getLocalFileExtension();
			    	if (extension != null && extension.length() > 0 && extension.equalsIgnoreCase(value))
			    		return true;
			    }
	    }
	    if (name.equalsIgnoreCase("remotetype")) { //$NON-NLS-1$
	          return StringCompare.compare(value, getRemoteType(target), true);
	    }
	    // Remote resources never reach the superclass: USS files are tested through their remote
	    // file, and z/OS resources only know online plus the tests in classify.
	    if (target instanceof IRemoteResource) {
	         IPhysicalResource phys = ((ILogicalResource)target).getPhysicalResource();
	         boolean caseSensitive = false;
	         String classification = ""; // don't want a null //$NON-NLS-1$
	         // get the physical resource from the model element
      	     if (target instanceof AbstractLHFSResource) {
			    IRemoteFile tgt = null;
				AbstractLHFSResource lres = (AbstractLHFSResource)target;
                IOSImage system1 = lres.getProject().getSystem();
                USSSystem system = null;
                if ( system1 instanceof USSSystem)
                    system = (USSSystem)system1;
                tgt = (RemoteFile) PBResourceUssUtils.findResource(system, phys.getFullPath());
                // An unresolvable USS file fails every attribute test.
                if (tgt == null) return false;
				caseSensitive = tgt.getParentRemoteFileSubSystem().isCaseSensitive();
				classification = tgt.getClassification();
				return classify(tgt, classification, name, value, caseSensitive);
      	     }
		     else if (target instanceof LZOSResource) {
				LZOSResource tgt = (LZOSResource)target;
				classification = getClassification(tgt);
				if (name.equals("online")) { //$NON-NLS-1$
					IRemoteResourceState state = tgt.getState();
					boolean isOnline = state.isOnline();
					if (value.equals("true")) //$NON-NLS-1$
						return isOnline;
					else
						return !isOnline;
				} else
					return classify(tgt, classification, name, value, caseSensitive);
		     }
         }
         
	    
	    // Subprojects support projectNature, projectBuilder and online; a nature lookup failure is
	    // printed and falls through to the later checks.
	    if (target instanceof ILogicalSubProject)
	    {
	          if (name.equalsIgnoreCase("projectNature")) { //$NON-NLS-1$
	               ILogicalSubProject project = (ILogicalSubProject)target;
	               try {
	                    return project.hasNature(value);
	               } catch (CoreException e) {
	                    e.printStackTrace();
	               }
	          }
	          if (name.equalsIgnoreCase("projectBuilder")) { //$NON-NLS-1$
	        	  AbstractLogicalSubProject project = (AbstractLogicalSubProject)target;
	        	  return project.hasBuilder(value);
	          }
	          if (name.equals("online") && target instanceof IRemoteSubProject) { //$NON-NLS-1$
	       		IRemoteSubProject project = (IRemoteSubProject)target;
	         		IRemoteSubProjectState state = project.getState();
	         		boolean isOnline = state.isOnline();
	         		if (value.equals("true")) //$NON-NLS-1$
	         			return isOnline;
	         		else
	         			return !isOnline;
	          }
	    }
	    	    
	    return super.testAttribute(target, name, value);
	}

	/**
	 * z/OS resources only answer projectNature, using their subproject's natures; the
	 * classification is not used.
	 */
	protected boolean classify(LZOSResource tgt, String classification, String name, String value, boolean caseSensitive) {
		if (name.equalsIgnoreCase("projectNature") && tgt != null) { //$NON-NLS-1$
			try {
				return tgt.getSubProject().hasNature(value);
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
		
		return false;
	}
	/**
	 * Attribute names are compared in lower case, while value strings such as true and false must
	 * match exactly; any other value fails the boolean tests.
	 */
	protected boolean classify(IRemoteFile tgt, String classification, String name, String value, boolean caseSensitive) {
		String inName = name.toLowerCase();
	    	
		if (inName.equals("classification")){ //$NON-NLS-1$
	        if (classification != null)
	          return StringCompare.compare(value, classification, true);
		}
		else if (inName.equals("name")) //$NON-NLS-1$
		{
			String tgtName = tgt.getName();
			String val = value;
			if (!caseSensitive)
			{
				tgtName = tgtName.toLowerCase();
				val = val.toLowerCase();
			}
			// A trailing star makes it a prefix test; for example, make* matches makefile, while
			// make matches only make itself.
			if (val.endsWith("*")) //$NON-NLS-1$
				return tgtName.startsWith(val.substring(0,val.length()-1));
			else
				return val.equals(tgtName);
		}
		else if (inName.equals("absolutePath".toLowerCase())) //$NON-NLS-1$
		{
			String tgtPath = tgt.getAbsolutePath();
			String val = value;
			if (!caseSensitive)
			{
				tgtPath = tgtPath.toLowerCase();
				val = val.toLowerCase();
			}
			if (val.endsWith("*")) //$NON-NLS-1$
				return tgtPath.startsWith(val.substring(0,val.length()-1));
			else
				return val.equals(tgtPath);
		}
      else if (inName.equals("extension")) { //$NON-NLS-1$
	          String tgtExtension = tgt.getExtension();
	          
	          if (tgtExtension == null)
		          return false;

	          String val = value;
	          if (!caseSensitive){
	            tgtExtension = tgtExtension.toLowerCase();
	            val = val.toLowerCase();
	          }
	          if (val.endsWith("*")) //$NON-NLS-1$
		         return tgtExtension.startsWith(val.substring(0,val.length()-1));
	          else
		         return val.equals(tgtExtension);    	  
	    }
        else if (inName.equals("isRoot".toLowerCase())){ //$NON-NLS-1$
	          if ((tgt.isRoot() && value.equals("true")) || //$NON-NLS-1$
	        	  (!tgt.isRoot() && value.equals("false"))) //$NON-NLS-1$
		         return true;
	      else
	             return false;
        }
        else if (inName.equals("isFile".toLowerCase())) { //$NON-NLS-1$
		      if ((tgt.isFile() && value.equals("true")) || //$NON-NLS-1$
		    	  (!tgt.isFile() && value.equals("false"))) //$NON-NLS-1$
			      return true;
		      else
		        return false;
        }
        else if (inName.equals("isDirectory".toLowerCase())) //$NON-NLS-1$
		{
          if ((tgt.isDirectory() && value.equals("true")) ||//$NON-NLS-1$
        	  (!tgt.isDirectory() && value.equals("false"))) //$NON-NLS-1$
			 return true;
          else
        	 return false;
        }
        else if (inName.equals("isHidden".toLowerCase())) { //$NON-NLS-1$
           if ((tgt.isHidden() && value.equals("true")) || //$NON-NLS-1$
        	   (!tgt.isHidden() && value.equals("false"))) //$NON-NLS-1$
	             return true;
           else
               return false;
        }
        else if (inName.equals("canRead".toLowerCase())) { //$NON-NLS-1$
           if ((tgt.canRead() && value.equals("true")) || //$NON-NLS-1$
        	   (!tgt.canRead() && value.equals("false"))) //$NON-NLS-1$
	         return true;
           else
	         return false;
        }
        else if (inName.equals("canWrite".toLowerCase())) {//$NON-NLS-1$
	          if ((tgt.canWrite() && value.equals("true")) || //$NON-NLS-1$
	        	  (!tgt.canWrite() && value.equals("false"))) //$NON-NLS-1$
		         return true;
	          else
		         return false;
        }
	    else if (inName.equals("isBinary".toLowerCase())) { //$NON-NLS-1$
		      if ((tgt.isBinary() && value.equals("true")) || //$NON-NLS-1$
		    	  (!tgt.isBinary() && value.equals("false"))) //$NON-NLS-1$
			     return true;
		      else
			     return false;
		}
	    else if (inName.equals("isText".toLowerCase())) { //$NON-NLS-1$
	          if ((tgt.isText() && value.equals("true")) || //$NON-NLS-1$
	        	  (!tgt.isText() && value.equals("false"))) //$NON-NLS-1$
		         return true;
	          else
		         return false;
	    }
	    else if (inName.equals("isArchive".toLowerCase())) { //$NON-NLS-1$
	          if ((tgt.isArchive() && value.equals("true")) || //$NON-NLS-1$
	        	  (!tgt.isArchive() && value.equals("false"))) //$NON-NLS-1$
		         return true;
	          else
		         return false;
	    }
	    else if (inName.equals("isExecutable".toLowerCase())) { //$NON-NLS-1$
	          if ((tgt.isExecutable() && value.equals("true")) || //$NON-NLS-1$
	        	  (!tgt.isExecutable() && value.equals("false"))) //$NON-NLS-1$
		         return true;
	          else
		         return false;
	    }
	    else if (inName.equals("isLink".toLowerCase())) { //$NON-NLS-1$
	          if ((tgt.isLink() && value.equals("true")) || //$NON-NLS-1$
	        	  (!tgt.isLink() && value.equals("false"))) //$NON-NLS-1$
		         return true;
	          else
		         return false;
	    }
	    return false;
    }
    public String getClassification(Object remote) {        
        String classification = null;
        if ( remote instanceof IRemoteFile) 
            return ((IRemoteFile)remote).getClassification();
        // Physical resources are classified as directory for partitioned data sets, root for
        // catalogs and file otherwise.
        if ( classification == null && remote instanceof IPhysicalResource) {
            if ( remote instanceof ZOSPartitionedDataSetImpl)
                return "directory"; //$NON-NLS-1$
            else if (remote instanceof ZOSCatalogImpl)
            	return "root"; //$NON-NLS-1$
            else
                return "file"; //$NON-NLS-1$
        }
	    else if ( classification == null && remote instanceof ILogicalResource) {
             // Logical resources are classified by kind, with root for anything that is neither
             // container nor file.
             if ( remote instanceof ILogicalProject)
                return "project"; //$NON-NLS-1$
             else if (remote instanceof ILogicalSubProject)
                return "subproject"; //$NON-NLS-1$
             else if (remote instanceof ILogicalContainer)
                return "directory"; //$NON-NLS-1$
             else if ( remote instanceof ILogicalFile)
                return "file"; //$NON-NLS-1$
             else 
                return "root"; //$NON-NLS-1$
        }
        return classification;
    }

    public boolean supportsUserDefinedActions(Object object) {
        return false;
    }

	/**
	 * Partitioned data set destinations get member names and catalogs get data set names; any
	 * other destination gives null.
	 */
	public IMvsNameProposer getNameProposer(Object src, Object dest) {
		Object o=null;
		if (dest instanceof ZOSResourceImpl) {
			ZOSResourceImpl zRes=(ZOSResourceImpl)dest;
			if (zRes instanceof ZOSPartitionedDataSetImpl) {
				o=new ProposerPdsMemberName();
			}
		} else if (dest instanceof ZOSCatalogImpl) {
			o=new ProposerDataSetName();
		}
		return (IMvsNameProposer)o;
	}
	/**
	 * Decides the final name for a copy into a data set or catalog; it opens dialogs, so it must
	 * run on the UI thread. getNewName returns null when the user cancels or the check fails.
	 */
	public static class CheckForCollision implements Runnable {
		private Object source;
		private IPhysicalResource targetFolder;
		private String oldName;
		private String newName;
		private boolean sameSystem;

		public CheckForCollision(Object source, IPhysicalResource targetFolder, String oldName, boolean sameSystem) {

			this.source = source;
			this.targetFolder = targetFolder;
			this.oldName = oldName;
			this.sameSystem = sameSystem;

		}
		public void run() {
			newName=oldName;
			Set<String> oldNames = new HashSet<String>();
			List<IPhysicalResource> existMembers = new ArrayList<IPhysicalResource>();
			IPhysicalResource existMember=null; // the old resource, if present
			boolean force=false; // on true, the rename dialog always appears
			boolean pdsType=false; // whether the copied resource is a PDS
			boolean copyWithAlias = false;
			if (targetFolder instanceof ZOSPartitionedDataSetImpl) {
				// An invalid name forces the rename dialog open, so the user must change it before
				// the copy.
				if (!isNameValid(newName, targetFolder)) {
					force=true; // let the user modify the new name
				} else {
					// check if the member already exists
					ZOSPartitionedDataSetImpl ds= ((ZOSPartitionedDataSetImpl)targetFolder);
					// Copies of load modules between load libraries on one system are handled as
					// module groups, so aliases travel with their primary.
					if (isModuleCopy()) {
						MemberImpl mSrc = (MemberImpl)((ZOSResourceImpl)source).getMvsResource();
						ModuleGroup group = null;
						try {
							group = mSrc.getModuleGroup(new NullProgressMonitor());
						} catch (Exception e) {
							Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, "PBProjectViewLogicalFileAdapter#checkForCollision: Failed to get module group", e);
							MessageDialog.openError(null, NavigatorResources.ResourceOperationDelegate_copyErrorTitle, e.getMessage());
							newName = null;
							return;
						}

						IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
						// A member that is not an alias is copied alone when alias copying is off,
						// or when it is on and the member has no aliases.
						if ((store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.copy.alias") && !group.isAlias() && group.getAliasList() == null) //$NON-NLS-1$
								|| (!store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.copy.alias") && !group.isAlias())) { //$NON-NLS-1$
							IPath path = new Path(oldName);
							existMember = (IPhysicalResource)((IPhysicalContainer)ds).findMember(path);
							pdsType = false;
							
						} else {
							// With alias copying off, an alias cannot be copied alone, so the copy
							// stops.
							if (!store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.copy.alias")) { //$NON-NLS-1$
								MessageDialog.openError(null, NavigatorResources.ResourceOperationDelegate_copyErrorTitle, NLS.bind(MVSClientUIResources.ALIAS_COPY_ALONE, newName, group.getPrimary()));
								newName = null;
								return;
							}
							String targetName =  ds.getName();
							if (ds.isAlias())
								targetName = ds.getReference();

							IPartitionedDataSet mPds = mSrc.getPartitionedDataSet();
							String srcName = mPds.getName();
							if (mPds.isAlias())
								srcName = mPds.getReference();
							// Copying a group into the library it came from is refused, comparing
							// the referenced names when either library is an alias.
							if (srcName.equals(targetName)) {
								MessageDialog.openError(null, NavigatorResources.ResourceOperationDelegate_copyErrorTitle, NLS.bind(MVSClientUIResources.ALIAS_COPY_SELF, newName));
								newName = null;
								return;
							}
							if (group.isAlias() || group.getAliasList() != null) {
								// A group can only be copied while its primary exists.
								if (!group.primaryExists()) {
									MessageDialog.openError(null, NavigatorResources.ResourceOperationDelegate_copyErrorTitle, 
											NLS.bind(MVSClientUIResources.ALIAS_COPY_NO_PRIMARY, newName, group.getPrimary()));
									newName = null;
									return;
								} 
								List<String> members = group.getAliasList();
								// The primary is appended to the alias list so the existence check
								// covers the whole group, and the names of the existing ones are
								// passed to the dialog.
								members.add(group.getPrimary());
								
								for (String member : members) {
									IPath path = new Path(member);
									existMember = (IPhysicalResource)((IPhysicalContainer)ds).findMember(path);
									if (existMember != null) {
										existMembers.add(existMember);
									}
								}
								if (existMembers.size() > 0) {
									oldNames = new HashSet<String>(members);
								}
								copyWithAlias = true;
								pdsType = false;
							}
						}
					} else {
						IPath path = new Path(oldName);
						existMember = (IPhysicalResource)((IPhysicalContainer)ds).findMember(path);
						pdsType = false;
					}
				}
			} else if (targetFolder instanceof ZOSCatalogImpl) {
				// A copy into a catalog always shows the dialog, forced, and treats the copy as a
				// folder when the source is a partitioned data set.
				IZOSCatalog catalog = (ZOSCatalogImpl)targetFolder;
				IPath path = new Path(oldName);
				existMember = (IPhysicalResource)catalog.findMember(path);
				force = true; 
				pdsType = source instanceof ZOSPartitionedDataSetImpl;
			}
			// The dialog opens either in collision mode for an existing target or when forced; the
			// MVSFileResource built here gives it the target container and a member name
			// validator.
			boolean copyCollisionMode = (existMember != null); // existing member, rather than copy of nonexisting member
			if (copyCollisionMode || force) {
				IOSImage system=PBResourceMvsUtils.getSystem(targetFolder);
				MVSFileResource fRes = new MVSFileResource();
				fRes.setFile(!pdsType);
				fRes.setDirectory(pdsType);
				fRes.setSubSystem(PBResourceMvsUtils.getFileSubSystem(system));
				fRes.setName(targetFolder.getName());
				fRes.setZOSResource(targetFolder, false);

			    ISystemValidator validator = getNameValidatorForChildren(fRes);
				PBSystemRenameSingleDialog dlg = new PBSystemRenameSingleDialog(null, copyCollisionMode, fRes, oldName, validator);
				dlg.setSourceObject(source);
		    if (source instanceof IPhysicalResource) {	    	
		      IContainer sourceContainer = ((IPhysicalResource)source).getParent();
		      // Within the same data set, overwriting would replace the source itself, so it is
		      // disabled.
		      if ( ((Object)targetFolder).equals(sourceContainer)) // if same PDS
		        dlg.disableOverwrite();                      
		      if (copyWithAlias) {
		    	dlg.setNames(oldNames);
		      }
		    }
				dlg.open();
				if (!dlg.wasCancelled()) {
					newName = dlg.getNewName();
					// Keeping the same name in collision mode means overwrite: existing members,
					// the whole group when copying with aliases, are deleted first, after being
					// told of the pending replace.
					if (copyCollisionMode && newName.equalsIgnoreCase(oldName)) { // copyCollision same name...delete
						try {
							if (copyWithAlias) {
								for (IPhysicalResource member : existMembers) {
									if (member instanceof ZOSResourceImpl) {
										((ZOSResourceImpl)member).notifyPendingReplaceOfMVSResource();
									} 
									member.delete(true, new NullProgressMonitor());
								}
								// After deleting the group, newName keeps the dialog's name and
								// the copy goes ahead.
								return;
							} else {
								if (existMember instanceof ZOSResourceImpl) {
									((ZOSResourceImpl) existMember).notifyPendingReplaceOfMVSResource();
								}
								existMember.delete(true, null);
							}
						} catch (OperationFailedException e) {
							Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE, 
									NLS.bind("PBProjectViewLogicalFileAdapter#checkForCollision: Failed to delete overwriting copy target ", newName), e);
							// A failed delete shows an error and sets newName to null, which stops
							// the copy.
							MessageDialog.openError(null, NavigatorResources.ResourceOperationDelegate_copyErrorTitle, e.getMessage());
							newName = null;
						}
					}
				} else {
					// Cancelling the dialog also stops the copy.
					newName = null;
				}
			}    
		}
		
		private boolean isModuleCopy() {
			// A module copy needs the same system, a partitioned target and a member source, and
			// both data sets must have record format value 12.
			if (!sameSystem) 
				return false;
			if (!(targetFolder instanceof ZOSPartitionedDataSetImpl))	
				return false;
			ZOSPartitionedDataSetImpl ds = (ZOSPartitionedDataSetImpl)targetFolder;
			if (ds.getCharacteristics().getRecordFormat().getValue() != 12) {
				return false;
			}
			
			if (!(source instanceof ZOSDataSetMemberImpl))
			   return false;
			ZOSDataSetMemberImpl mem = (ZOSDataSetMemberImpl)source;
			if (mem.getDataset().getCharacteristics().getRecordFormat().getValue() != 12) {
			   return false;
			}
			IMVSResource mSrc = ((ZOSResourceImpl)ds).getMvsResource();
			// mSrc holds the target's MVS resource here; it must report a miner level since 8.0
			// and binary, and the source member's MVS resource must be binary as well.
			if (mSrc.isMinerSince("8.0") && mSrc.isBinary()) {
				IMVSResource mTrg = ((ZOSResourceImpl)mem).getMvsResource();
				if (!mTrg.isBinary()) {
					return false;
				}
				return true;
			} else {
				return false;
			}
		}
		
		private boolean isNameValid(String newName, IPhysicalResource pds) {
			MVSFileSubSystem mvsSubSystem = (MVSFileSubSystem)((ZOSResourceImpl)pds).getMvsResource().getMVSFileSystem().getSubSystem();
			// The host default encoding is used unless the subsystem provides an encoding of its
			// own for MVS files.
			String hostCp = mvsSubSystem.getHost().getDefaultEncoding(true);
			if (mvsSubSystem!=null && mvsSubSystem instanceof ISubSystemEncodingProvider)
				hostCp = ((ISubSystemEncodingProvider)mvsSubSystem).getSubSystemEncoding("ibm.mvs.files"); //$NON-NLS-1$
			return IMVSNameValidator.singleton.isValidDataSetName(newName, hostCp);			
		}
		/*
		 * Returns a validator for the names of the members of the given PDS, or null
		 * if the parent is not a PDS.
		 */
		protected ISystemValidator getNameValidatorForChildren(Object parent) {
			ValidatorMvsPdsMemberName name = null;
			if (parent instanceof MVSFileResource) {
				MVSFileResource fRes = (MVSFileResource)parent;
				IZOSResource zRes = fRes.getZOSResource();
				String codeVariants = "";
				String hostCp = "";
				IAdaptable[] members = null;

				// Only partitioned data sets get a validator; the code page comes from the system
				// name, and the existing member names, with extensions removed, are passed in as
				// names already taken.
				if (zRes instanceof ZOSPartitionedDataSetImpl) {
					hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(zRes.getSystem().getName()); 
					codeVariants = PBMVSNameValidator.getSingleton().getCodeVariants(hostCp);
					ZOSPartitionedDataSetImpl ds = (ZOSPartitionedDataSetImpl) zRes;
					members = ds.members();
					name  = new ValidatorMvsPdsMemberName(
							codeVariants, hostCp, getZosResourceNames(members, true), ds);
				}
			}
			return name;

		}
		/**
		 * With remove, members lose everything from their first dot and other resources from their
		 * last dot; for example, PAY.cbl becomes PAY and USER.COBOL.SRC becomes USER.COBOL.
		 */
		protected List<String> getZosResourceNames(IAdaptable[] members, boolean remove) {
			  List<String> names = new ArrayList<String>();
			  for (int i=0; i<members.length; i++) {
				  String name = ((ZOSResourceImpl)members[i]).getName(); 
				  if (remove) {
					  int j = -1;
					  if (members[i] instanceof ZOSDataSetMemberImpl) 
						  j = name.indexOf('.');
					  else
						  j = name.lastIndexOf('.');
				      if (j > -1)
					    name = name.substring(0, j);
				  }
				  names.add(name);
			  }
			  return names;
		  }
		public String getNewName() {
			return newName;
		}
	}

	
	/**   
	 * Returns a property descriptor array for the z/OS subproject properties
	 * @return A property descriptor array for z/OS subproject properties
	 */
	 protected IPropertyDescriptor[] internalGetRemoteProjectPropertyDescriptors() {
	   final String CATEGORY_INFO = MVSClientUIResources.MVSFileResourceAdapter_23; 
	   final String PROPERTY_GROUP_CATEGORY_INFO = PropertyUIResources.PropertySetInfoPage_Property_Set_Group; 
		
	   // Seven descriptors: connection, host, HLQ and runtime in the information category, group
	   // name and override flag in the property group category, and error feedback in the build
	   // category.
	   PropertyDescriptor[] ourProjects = new PropertyDescriptor[7];
	   // The ids are the same strings as the PROPERTY_ constants and the group ids that
	   // getPropertyValue(Object, boolean) handles.
	   ourProjects[0] = new PropertyDescriptor ("id_system_name", MVSClientUIResources.MVSFileResourceAdapter_systemName); //$NON-NLS-1$ 
	   ourProjects[0].setDescription(MVSClientUIResources.MVSFileResourceAdapter_systemName); 
	   ourProjects[0].setCategory(CATEGORY_INFO); 

       ourProjects[1] = new PropertyDescriptor ("id_propertyGroup", PropertyUIResources.PropertySetManager_Name); //$NON-NLS-1$ 
       ourProjects[1].setDescription(PropertyUIResources.PropertySetManager_Name); 
       ourProjects[1].setCategory(PROPERTY_GROUP_CATEGORY_INFO); 

       ourProjects[2] = new PropertyDescriptor ("id_overrideSet", PropertyUIResources.OverrideTitle_Message); //$NON-NLS-1$ 
       ourProjects[2].setDescription(PropertyUIResources.OverrideTitle_Message); 
       ourProjects[2].setCategory(PROPERTY_GROUP_CATEGORY_INFO); 

	   ourProjects[3] = new PropertyDescriptor ("id_host_name", MVSClientUIResources.MVSFileResourceAdapter_hostName); //$NON-NLS-1$ 
	   ourProjects[3].setDescription(MVSClientUIResources.MVSFileResourceAdapter_hostName); 
	   ourProjects[3].setCategory(CATEGORY_INFO); 
	   
	   ourProjects[4] = new PropertyDescriptor ("id_hlq", MVSClientUIResources.MVSFileResourceAdapter_hlq); //$NON-NLS-1$ 
	   ourProjects[4].setDescription(MVSClientUIResources.MVSFileResourceAdapter_hlq); 
	   ourProjects[4].setCategory(CATEGORY_INFO); 

	   ourProjects[5] = new PropertyDescriptor ("id_runtime", MVSClientUIResources.MVSFileResourceAdapter_runtime); //$NON-NLS-1$ 
	   ourProjects[5].setDescription(MVSClientUIResources.MVSFileResourceAdapter_runtime); 
	   ourProjects[5].setCategory(CATEGORY_INFO); 
	   
	   final String CATEGORY_BUILD = ProjectViewResources.MVSFileResourceAdapter_111;
	   ourProjects[6] = new PropertyDescriptor ("id_always_support_error_feedback", ProjectViewResources.LZOSSubProjectBuildPropertyPage_Always_Support_Error_Feedback); //$NON-NLS-1$ 
	   ourProjects[6].setDescription(ProjectViewResources.LZOSSubProjectBuildPropertyPage_Always_Support_Error_Feedback); 
	   ourProjects[6].setCategory(CATEGORY_BUILD);

	   return ourProjects;
	}
	 
	/**   
	 * Returns a property descriptor array for z/OS properties
	 * @return A property descriptor array for z/OS properties
	 */
	protected IPropertyDescriptor[] internalGetZOSPropertyDescriptors() {
		// z/OS resources share the MVS descriptor set.
		return MVSUIUtils.getPropertyDescriptors();
	}

	public void propertiesChanged(final Object source) {
		
		final Object fSource = source;		
		// When the changed object is the only selected element, the selection is cleared and
		// restored later on the UI thread, so views that follow the selection, such as Properties,
		// read it again.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				ISelection selection = getViewer().getSelection();
				if(selection instanceof IStructuredSelection && ((IStructuredSelection)selection).size() == 1 && (((IStructuredSelection)selection).getFirstElement() == fSource)) {
					getViewer().setSelection(new StructuredSelection());
					getViewer().setSelection(selection);
				}
			}
		});	   
	    // The change is also broadcast as an RSE resource event of type 87 through the UI event
	    // broker.
	    SystemResourceChangeEvent event = new SystemResourceChangeEvent(source, 87, null);
	    SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
	}


    /**
     * Return whether the object supports pulldown and popup "Open Remote Systems View" and "Open Files/Shells View" actions.
     * Only containers do.
     */
    public boolean showOpenViewActions(Object element)
    {
    	return (element instanceof ILogicalContainer);
    }
    
	/**
	 * True as soon as any element belongs to a host-based z/OS project; the casts assume a z/OS
	 * resource or subproject always belongs to an LZOSProject.
	 */
	private boolean selectionContainsHostConfiguredResource(IStructuredSelection selection) {
		Iterator elements = selection.iterator();
		boolean found = false;
		
		while (elements.hasNext()) {
			Object element = elements.next();
			LZOSProject proj = null;
			if (element instanceof LZOSResource) {
				proj = (LZOSProject)((LZOSResource)element).getProject();
			}
			else if (element instanceof LZOSProject) {
				proj = (LZOSProject)element;
			}
			else if (element instanceof LZOSSubProject) {
				proj = (LZOSProject)((LZOSSubProject)element).getProject();
			}
			if (proj != null && proj.isHostBased()) {
				found = true;
				break;
			}
		}
		return found;
	}
	
	/**
	 * An empty selection also counts as only members.
	 */
	private boolean selectionContainsOnlyMembers(IStructuredSelection selection) {
		Iterator elements = selection.iterator();
		boolean onlyMembers=true;
		
		while (elements.hasNext()) {
			Object element = elements.next();
			if (!(element instanceof LZOSDataSetMember)) {
				onlyMembers=false; 
				break;
			}
			if (((LZOSDataSetMember)element).getLogicalParent() instanceof LZOSSubProject) {
				onlyMembers=false; 
				break;
			}
		}
		return onlyMembers;
	}

	/**
	 * Returns the element itself when it is a subproject, otherwise the nearest subproject among
	 * its logical parents, or null.
	 */
	public ILogicalSubProject getSubProject(ILogicalResource resource) {
		if (resource == null) {
			return null;
		} else if (resource instanceof ILogicalSubProject) {
			return (ILogicalSubProject)resource;
		} else {
			for (ILogicalContainer parent = resource.getLogicalParent(); parent != null; parent = parent.getLogicalParent()) {
				if (parent instanceof ILogicalSubProject) {
					return (ILogicalSubProject)parent;
				}
			}
			return null;
		}
	}

	/**
	 * A placeholder is an offline remote worker that was never downloaded; online resources and
	 * non-remote ones never are.
	 */
	private boolean isPlaceHolder(ILogicalResource res) {
		boolean placeHolder = false;
		if (res instanceof IRemoteResource) {
			if (!((AbstractRemoteResource) res).getState().isOnline()) {
				if (res instanceof IRemoteWorker) {
					placeHolder = !((IRemoteWorker) res).isDownload();
				}
			}
		}
		return placeHolder;
	}
}
