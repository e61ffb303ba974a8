/*
 * Presents MVS catalogs, data sets, generation data groups and partitioned data set members in the
 * remote system view through their MVSFileResource wrappers. It supplies each wrapper's label,
 * icon, type, properties, children and context menu, and handles delete, rename, drag and drop,
 * and double-click open. Most calls go from the MVSFileResource to its ZOSResource physical model,
 * and through ZOSResourceImpl.getMvsResource to the MVSResource model that runs the remote
 * queries. canDrag and canDrop fill the static fFileResourceMap, which doDrag and doDrop read
 * through fixMvsFileResource, and doDrop clears that map at its end. getChildren works together
 * with the wrapper's cache, page size and PlaceHolder entries to show large member lists one page
 * at a time.
 */
package com.ibm.ftt.rse.mvs.client.ui.views;

import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.etools.wdz.common.bidi.CommonBidiTools;
import com.ibm.etools.zos.system.ISubSystemEncodingProvider;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.configurations.actions.RemotelyManagedActionSetManager;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resource.utils.PBTextFieldValidationUtil;
import com.ibm.ftt.resource.utils.proposers.IMvsNameProposer;
import com.ibm.ftt.resource.utils.proposers.ProposerDataSetName;
import com.ibm.ftt.resource.utils.proposers.ProposerPdsMemberName;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resource.utils.validators.ValidatorMvsDataSetName;
import com.ibm.ftt.resource.utils.validators.ValidatorMvsPdsMemberName;
import com.ibm.ftt.resources.core.impl.events.SystemResourceUIEventWrapper;
import com.ibm.ftt.resources.core.impl.events.SystemUIEventBroker;
import com.ibm.ftt.resources.core.exceptionhandlers.OperationFailedExceptionHandler;
import com.ibm.ftt.resources.core.operationtypes.ExceptionHandlerOperationType;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFinder;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsefactoryFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.GenerationDataGroup;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.Member;
import com.ibm.ftt.resources.zos.filesystem.MigratedDataSet;
import com.ibm.ftt.resources.zos.filesystem.OfflineDataSet;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.filesystem.SequentialDataSet;
import com.ibm.ftt.resources.zos.filesystem.VsamDataSet;
import com.ibm.ftt.resources.zos.filesystem.impl.DataSetImpl;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.model.IScrollable;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.model.PlaceHolder;
import com.ibm.ftt.resources.zos.model.ScrollableFilterReference;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.util.MVSPropertiesChangeListener;
import com.ibm.ftt.resources.zos.util.MVSSystemEditableRemoteFile;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.RecordFormat;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.ZOSVsamDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalogImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSGenerationDataGroupImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.client.ui.actions.MVSFilesCompareAction;
import com.ibm.ftt.rse.mvs.client.ui.actions.MVSFilesReplaceWithEditionAction;
import com.ibm.ftt.rse.mvs.client.ui.actions.PBSystemPasteFromClipboardAction;
import com.ibm.ftt.rse.mvs.client.ui.actions.RemoteCopyToClipboardAction;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemCompressDataSetAction;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemCompressDataSetWithBackupAction;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemHDeleteDataSetAction;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemHDeleteDataSetJobAction;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemHRecallDataSetAction;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemHRecallDataSetJobAction;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSEditFilesAction;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSFileOpenWithMenu;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSViewFilesAction;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemMigrateDataSetAction;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemMigrateDataSetJobAction;
import com.ibm.ftt.rse.mvs.client.ui.views.search.MvsSystemSearchAction;
import com.ibm.ftt.rse.mvs.client.ui.views.search.MvsSystemSearchTableView;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;
import com.ibm.ftt.rse.mvs.util.ModuleGroup;
import com.ibm.ftt.rse.mvs.util.PDSExplorerUtils;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.ftt.ui.resources.core.editor.EditorOpenerException;
import com.ibm.ftt.ui.resources.core.editor.EditorUtils;
import com.ibm.ftt.ui.resources.core.editor.impl.EditorPartListenerManager;
import com.ibm.ftt.ui.utils.OptionalMessageDialog;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.wizards.rename.PBSystemRenameSingleDialog;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.text.Collator;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.core.runtime.content.IContentTypeManager;
import org.eclipse.dstore.core.util.StringCompare;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.filters.SystemFilterReference;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.model.ISystemResourceSet;
import org.eclipse.rse.core.model.SystemMessageObject;
import org.eclipse.rse.core.model.SystemRemoteResourceSet;
import org.eclipse.rse.core.model.SystemWorkspaceResourceSet;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.ISystemDragDropAdapter;
import org.eclipse.rse.internal.files.ui.FileResources;
import org.eclipse.rse.internal.files.ui.actions.SystemCompareWithEditionAction;
import org.eclipse.rse.internal.files.ui.resources.SystemRemoteEditManager;
import org.eclipse.rse.internal.subsystems.files.dstore.DStoreFile;
import org.eclipse.rse.internal.subsystems.files.local.model.LocalFile;
import org.eclipse.rse.internal.ui.SystemResources;
import org.eclipse.rse.internal.ui.view.SystemView;
import org.eclipse.rse.services.clientserver.messages.CommonMessages;
import org.eclipse.rse.services.clientserver.messages.SimpleSystemMessage;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.services.search.IHostSearchResultConfiguration;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.subsystems.files.core.model.RemoteFileUtility;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteSearchResultsContentsType;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.SystemMenuManager;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.rse.ui.model.ISystemRegistryUI;
import org.eclipse.rse.ui.validators.ISystemValidator;
import org.eclipse.rse.ui.view.AbstractSystemViewAdapter;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;
import org.eclipse.rse.ui.view.ISystemSelectRemoteObjectAPIProvider;
import org.eclipse.rse.ui.view.ISystemViewDropDestination;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.rse.ui.view.SystemAdapterHelpers;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.views.navigator.ResourceNavigatorMessages;
import org.eclipse.ui.part.PluginTransfer;
import org.eclipse.ui.part.PluginTransferData;
import org.eclipse.ui.part.ResourceTransfer;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

/** 
 * Adapter for mvs files. This behavior passes through to the mvs subsystem for
 * all the work. All this does should be figuring out the shape of the
 * mvs subsystem
 */
public class MVSFileResourceAdapter extends AbstractSystemViewAdapter implements ISystemRemoteElementAdapter, ISystemViewDropDestination, MVSPropertiesChangeListener, IMVSConstants {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005, 2015 All rights reserved." + //$NON-NLS-1$
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static final String EXPIRATION_DATE_FORMAT = "yyyy/MM/dd";  //$NON-NLS-1$

	/**
	 * Menu actions are created lazily the first time addActions runs with an MVSFileResource
	 * selection and are reused for every later menu, so each keeps the parent shell it was given
	 * on that first call.
	 */
	protected RemoteCopyToClipboardAction copyClipboardAction;
	protected PBSystemPasteFromClipboardAction pasteClipboardAction;
	protected SystemCompareWithEditionAction compareEditionAction;
	protected MvsSystemSearchAction searchAction;
	protected MVSFilesReplaceWithEditionAction replaceEditionAction;
	protected SystemMVSFileOpenWithMenu openWithMenu;
	protected SystemCompressDataSetAction compressDataSetAction;
	protected SystemCompressDataSetWithBackupAction compressDataSetWithBackupAction;
	protected SystemMigrateDataSetAction migrateDataSetAction;
	protected SystemHRecallDataSetAction hRecallDataSetAction;
	protected SystemHDeleteDataSetAction hDeleteDataSetAction;
	/**
	 * The job-based variants replace the plain migrate, recall and delete actions when the first
	 * selected resource's MVS model answers true to isMinerSince("7.0"); addActions makes that
	 * choice per menu.
	 */
	protected SystemMigrateDataSetJobAction migrateDataSetJobAction;
	protected SystemHRecallDataSetJobAction hRecallDataSetJobAction;
	protected SystemHDeleteDataSetJobAction hDeleteDataSetJobAction;
	private MVSFilesCompareAction compareFilesAction;

	/*
	 * Recalls a migrated data set under a progress monitor.
	 */
	private class DataSetRecallOperation implements IRunnableWithProgress {

		/**
		 * Must be set through setMigratedDataSet before run is called; handleDoubleClick sets it
		 * right after it constructs the operation.
		 */
		protected MigratedDataSet migratedDataSet;

		public MigratedDataSet getMigratedDataSet() {
			return this.migratedDataSet;
		}

		public void setMigratedDataSet(MigratedDataSet migratedDataSet) {
			this.migratedDataSet = migratedDataSet;
		}

		/**
		 * Begins an indeterminate task and returns at once if the monitor is already cancelled.
		 * Otherwise it passes the same monitor to hrecall so the recall can report progress. A
		 * recall failure is traced and shown as an error dialog but is not rethrown, so the
		 * progress dialog that runs this operation sees a normal return.
		 */
		public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
			// -1 equals IProgressMonitor.UNKNOWN, which gives an indeterminate progress bar
			// because the recall has no known amount of work.
			int totalWork = -1;
			monitor.beginTask(MVSClientUIResources.HRecallJob_desc, totalWork);
			if (monitor.isCanceled()) {
				return;
			}
			MigratedDataSet dataSet = this.getMigratedDataSet();
			try {
				monitor.subTask(dataSet.getName());
				dataSet.hrecall(monitor);
			} catch (Exception e) {
				Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, e.getMessage(), e); //$NON-NLS-1$
				ShowError showError = new ShowError(MVSClientUIResources.Recall_Data_Set_Failed, e.getMessage());
				// handleDoubleClick runs this operation with fork set to true, so run executes off
				// the UI thread, and the error dialog has to be opened through the display with
				// syncExec.
				PlatformUI.getWorkbench().getDisplay().syncExec(showError);
			}
			monitor.done();
		}
	}

	/**
	 * A static cache keyed by getAbsoluteName (name, '&', identity hash code). saveMvsFileResource
	 * fills it from canDrag and canDrop, fixMvsFileResource searches it, and doDrop clears it.
	 * Because it is static, every adapter instance shares the same entries.
	 */
	protected static Hashtable fFileResourceMap = new Hashtable();
	protected static IPropertyDescriptor[] propertyDescriptors = null;
	/**
	 * The workbench editor registry, left null when no workbench exists at construction.
	 * getImageDescriptor uses it as the last fallback for a file icon.
	 */
	private IEditorRegistry registry;
	/**
	 * A collator for the default locale, used by MVSFileResourceComparator so that names sort by
	 * locale rules rather than by raw character codes.
	 */
	private Collator coll = Collator.getInstance(Locale.getDefault());

	// compares member names ignoring the extension
	private class MVSFileResourceComparator implements Comparator {
		/**
		 * Accepts an MVSFileResource or a String on either side, so the same comparator both sorts
		 * children and compares a child with a start name inside PDSExplorerUtils.locate. A
		 * resource name loses everything from its first dot, while a string is compared whole, and
		 * any other type counts as the empty string. Example: member "PAYROLL.cbl" compares as
		 * "PAYROLL" against the string "PAYROLL", giving 0.
		 */
		public int compare(Object object1, Object object2) {
			String name1 = ""; //$NON-NLS-1$
			if (object1 instanceof MVSFileResource) {
				name1 = ((MVSFileResource) object1).getName();
				name1 = removeExtension(name1);
			} else if (object1 instanceof String) {
				name1 = (String) object1;
			}
			String name2 = ""; //$NON-NLS-1$
			if (object2 instanceof MVSFileResource) {
				name2 = ((MVSFileResource) object2).getName();
				name2 = removeExtension(name2);
			} else if (object2 instanceof String) {
				name2 = (String) object2;
			}
			return coll.compare(name1, name2);
		}

		/**
		 * The name is cut only when its first dot is past position 0. So "A.B.C" gives "A", while
		 * ".PROFILE" is kept whole.
		 */
		private String removeExtension(String name) {
			int pos = name.indexOf('.');
			if (pos > 0) {
				return name.substring(0, pos);
			} else {
				return name;
			}
		}

	}

	/**
	 * Constructor
	 */
	public MVSFileResourceAdapter() {
		// The shell comes from a shared utility rather than from a caller. Editor part listeners
		// are registered on the singleton once for each adapter constructed.
		super();
		IWorkbench workbench = RSEUIPlugin.getDefault().getWorkbench();
		setShell(PBResourceUtils.getShell());
		if (workbench != null) {
			this.registry = workbench.getEditorRegistry();
		}
		EditorPartListenerManager.getSingleton().registerListeners();
	}

	/**
	 * @see org.eclipse.rse.ui.view.ISystemViewElementAdapter#addActions(SystemMenuManager, IStructuredSelection, Shell, String)
	 */
	public void addActions(SystemMenuManager menu, IStructuredSelection selection, Shell parent, String menuGroup) {

		// Only the first selected element decides which menu groups are filled. The
		// multi-selection loops below then walk the whole selection to confirm that every element
		// qualifies before compress, migrate or recall actions are added.
		Object firstSelection = selection.getFirstElement();
		ZOSResource firstFile = null;
		MVSFileResource fileRsc = null;
		MVSResource mvsRsc = null;
		if (firstSelection != null) {
			if (firstSelection instanceof MVSFileResource) {
				fileRsc = (MVSFileResource) firstSelection;
				firstFile = fileRsc.getZOSResource();
				// The cast assumes the wrapper's ZOSResource is a ZOSResourceImpl. mvsRsc supplies
				// the miner version check that picks between job and plain actions further down.
				mvsRsc = ((ZOSResourceImpl) firstFile).getMvsResource();
				// canEdit is false for migrated, offline, VSAM and GDG resources. That hides open,
				// view, search, copy, compare, replace and paste below.
				boolean canEdit = canEdit(fileRsc);

				getSubSystem(fileRsc);
				// deal with clipboard
				ISystemRegistryUI registry = RSEUIPlugin.getTheSystemRegistryUI();
				// The system clipboard is shared by the copy and paste actions and is examined by
				// isPasteValid at the end of this method.
				Clipboard clipboard = registry.getSystemClipboard();
				// Each action is built once, with the shell from the first menu request, and later
				// menus only add the existing instances again.
				if (pasteClipboardAction == null) {
					pasteClipboardAction = new PBSystemPasteFromClipboardAction(parent, clipboard);
				}
				if (copyClipboardAction == null) {
					copyClipboardAction = new RemoteCopyToClipboardAction(parent, clipboard);
				}

				if (searchAction == null) {
					searchAction = new MvsSystemSearchAction(parent);
				}

				if (compareFilesAction == null) {
					compareFilesAction = new MVSFilesCompareAction(parent);
				}

				if (compareEditionAction == null) {
					compareEditionAction = new SystemCompareWithEditionAction(parent);
				}

				if (replaceEditionAction == null) {
					replaceEditionAction = new MVSFilesReplaceWithEditionAction(parent);
				}

				if (compressDataSetAction == null) {
					compressDataSetAction = new SystemCompressDataSetAction(parent);
				}

				if (compressDataSetWithBackupAction == null) {
					compressDataSetWithBackupAction = new SystemCompressDataSetWithBackupAction(parent);
				}

				if (migrateDataSetAction == null) {
					migrateDataSetAction = new SystemMigrateDataSetAction(parent);
				}

				if (hRecallDataSetAction == null) {
					hRecallDataSetAction = new SystemHRecallDataSetAction(parent);
				}

				if (hDeleteDataSetAction == null) {
					hDeleteDataSetAction = new SystemHDeleteDataSetAction(parent);
				}

				if (this.migrateDataSetJobAction == null) {
					this.migrateDataSetJobAction = new SystemMigrateDataSetJobAction(parent);
				}

				if (this.hRecallDataSetJobAction == null) {
					this.hRecallDataSetJobAction = new SystemHRecallDataSetJobAction(parent);
				}

				if (this.hDeleteDataSetJobAction == null) {
					this.hDeleteDataSetJobAction = new SystemHDeleteDataSetJobAction(parent);
				}

				// add contributed actions
				ILanguageManager manager = LanguageManagerFactory.getSingleton();
				IMenuManager menuManager = menu.getMenuManager();
				Object editor = null;
				// Language manager contributions are added for every MVSFileResource selection,
				// with null passed as the editor.
				manager.populateMenu(menuManager, selection, editor);
				// Open, view and open-with entries are offered only for editable file resources;
				// directories never get them.
				if (fileRsc.isFile() && canEdit) {
					String label = SystemResources.ACTION_CASCADING_OPEN_LABEL;
					String tooltip = SystemResources.ACTION_CASCADING_OPEN_TOOLTIP;
					SystemMVSEditFilesAction action = new SystemMVSEditFilesAction(label, tooltip, parent);
					menu.add("group.open", action); //$NON-NLS-1$
					String vlabel = SystemResources.ACTION_CASCADING_VIEW_LABEL;
					String vtooltip = SystemResources.ACTION_CASCADING_VIEW_TOOLTIP;
					SystemMVSViewFilesAction vAction = new SystemMVSViewFilesAction(vlabel, vtooltip, parent);
					menu.add("group.open", vAction); //$NON-NLS-1$
					MenuManager submenu = new MenuManager(ResourceNavigatorMessages.ResourceNavigator_openWith, "group.openwith"); //$NON-NLS-1$
					if (openWithMenu == null) {
						openWithMenu = new SystemMVSFileOpenWithMenu();
					}
					// The single shared open-with menu is retargeted to the current selection on
					// each call before it is placed in a fresh submenu.
					openWithMenu.updateSelection(selection);
					submenu.add(openWithMenu);
					menu.getMenuManager().appendToGroup("group.openwith", submenu); //$NON-NLS-1$
				}

				// compress data sets
				if (fileRsc.isDirectory() && !fileRsc.isOffline() && !fileRsc.isMigrated() && !fileRsc.isGdg()) {
					boolean isAllApplicable = true;
					for (Iterator it = selection.iterator(); it.hasNext();) {
						Object o = it.next();
						if (!(o instanceof MVSFileResource)) {
							isAllApplicable = false;
							break;
						} else {
							MVSFileResource res = (MVSFileResource) o;
							if (!(getMVSResource(res) instanceof DataSet) || !res.isDirectory() || res.isOffline() || res.isMigrated()) {
								isAllApplicable = false;
								break;
							} else {
								MVSResource mRsc = getMVSResource(res);
								// The cast relies on a directory DataSet being a
								// PartitionedDataSet, which the isDirectory test just before it
								// filters for.
								String pdsType = ((PartitionedDataSet) mRsc).getPdsType();
								if (pdsType == null || !pdsType.equalsIgnoreCase("PDS")) //$NON-NLS-1$
								{
									isAllApplicable = false;
									break;
								}
							}
						}
					}

					if (isAllApplicable) {
						menu.add(menuGroup, this.compressDataSetAction);
						menu.add(menuGroup, this.compressDataSetWithBackupAction);
					}
				}

				// migrate data set
				SystemBaseAction migrateDataSetJobAction;
				SystemBaseAction hRecallDataSetJobAction;
				SystemBaseAction hDeleteDataSetJobAction;
				if (mvsRsc.isMinerSince("7.0")) { //$NON-NLS-1$
					migrateDataSetJobAction = this.migrateDataSetJobAction;
					hRecallDataSetJobAction = this.hRecallDataSetJobAction;
					hDeleteDataSetJobAction = this.hDeleteDataSetJobAction;
				} else {
					migrateDataSetJobAction = this.migrateDataSetAction;
					hRecallDataSetJobAction = this.hRecallDataSetAction;
					hDeleteDataSetJobAction = this.hDeleteDataSetAction;
				}

				// Migrate is offered when the first element is an online, non-migrated, non-VSAM,
				// non-GDG DataSet. A single selection skips the loop, while a multiple selection
				// requires every element to pass the same tests.
				if (this.getMVSResource(fileRsc) instanceof DataSet && !fileRsc.isOffline() && !fileRsc.isMigrated() && !fileRsc.isVsam() && !fileRsc.isGdg()) {

					boolean isAllApplicable = true;
					if (selection.size() != 1) {
						for (Iterator it = selection.iterator(); it.hasNext();) {
							Object o = it.next();
							if (!(o instanceof MVSFileResource)) {
								isAllApplicable = false;
								break;
							} else {
								MVSFileResource res = (MVSFileResource) o;
								if (!(getMVSResource(res) instanceof DataSet) || res.isOffline() || res.isMigrated() || res.isVsam() || res.isGdg()) {
									isAllApplicable = false;
									break;
								}
							}
						}
					}
					if (isAllApplicable) {
						menu.add(menuGroup, migrateDataSetJobAction);
					}
				}

				// hrecall and hdelete
				else if (fileRsc.isMigrated()) {

					boolean isAllApplicable = true;
					if (selection.size() != 1) {
						for (Iterator it = selection.iterator(); it.hasNext();) {
							Object o = it.next();
							if (!(o instanceof MVSFileResource)) {
								isAllApplicable = false;
								break;
							} else {
								MVSFileResource res = (MVSFileResource) o;
								if (!res.isMigrated()) {
									isAllApplicable = false;
									break;
								}
							}
						}
					}

					if (isAllApplicable) {
						menu.add(menuGroup, hRecallDataSetJobAction);
						menu.add(menuGroup, hDeleteDataSetJobAction);
					}
				}

				// search - used to search for existing resources, so ignore if offline
				if (canEdit) {
					menu.add("group.search", searchAction); //$NON-NLS-1$
				}

				// clipboard
				if (canEdit) {
					// Copy is added for files and directories alike, while compare-with and
					// replace-with go into their own named groups and only for files.
					menu.add(menuGroup, this.copyClipboardAction);
					if (fileRsc.isFile()) {
						menu.add("group.comparewith", this.compareFilesAction); //$NON-NLS-1$
						menu.add("group.replacewith", this.replaceEditionAction); //$NON-NLS-1$
					}
				}

				// paste
				// if the clipboard is for a folder and the user's selection is for a folder
				boolean isPasteValid = false;
				// Paste is considered only for an editable directory target, and it appears only
				// when isPasteValid accepts the clipboard, so folders cannot be pasted into a data
				// set.
				if (fileRsc.isDirectory() && canEdit) 
				{
					isPasteValid = isPasteValid(clipboard);
					if (isPasteValid)
					{
						menu.add(menuGroup, this.pasteClipboardAction);
					}
				}
			}
		}
	}

	/*
	 * Determines if a paste should be added to the context menu. This
	 * method prevents a paste of a folder into another folder.
	 */
	public boolean isPasteValid(Clipboard clipboard) {
		// 0 = plugin transfer, 1 = resource transfer, 2 = file transfer, 3 = text transfer
		int srcType = 0;

		// Determine the source type
		try {
			// The first transfer type that returns non-null, tried in the order plugin, resource,
			// file, text, sets srcType, and later types are read only when earlier ones are null.
			// srcType starts at 0, so an empty clipboard, or an exception here, leads to the
			// plugin-transfer branch below.
			Object object = clipboard.getContents(PluginTransfer.getInstance());
			if (object != null) {
				if (object instanceof PluginTransferData) {
					PluginTransferData data = (PluginTransferData) object;
					byte[] result = data.getData();

					if (result != null) {
						srcType = 0;
					}
				}
			} else {
				ResourceTransfer resTransfer = ResourceTransfer.getInstance();
				object = clipboard.getContents(resTransfer);

				if (object != null) {
					IResource[] resourceData = (IResource[]) object;
					if (resourceData.length > 0) {
						srcType = 1;
					}
				} else {
					FileTransfer fileTransfer = FileTransfer.getInstance();
					object = clipboard.getContents(fileTransfer);

					if (object != null) {
						String[] fileData = (String[]) object;
						if (fileData.length > 0) {
							srcType = 2;
						}
					} else {
						TextTransfer textTransfer = TextTransfer.getInstance();
						object = clipboard.getContents(textTransfer);
						if (object != null) {
							String s = (String) object;
							srcType = 3;
						}
					}
				}
			}

		} catch (Exception exc) {
		}

		// The clipboard is read a second time for the chosen type. If the contents changed between
		// the two reads and the expected type is gone, the matching branch is skipped and the
		// method ends at the final false.
		Object object = null;

		// Examine the content in the clipboard
		if (srcType == 0) {

			// Check if the resource being pasted is a folder
			object = clipboard.getContents(PluginTransfer.getInstance());
			if (object instanceof PluginTransferData) {
				PluginTransferData data = (PluginTransferData) object;
				byte[] result = data.getData();

				// Construct the source object
				String val = new String(result);
				// The bytes are decoded with the platform default charset, and the text is split
				// at '|' into one subsystem-qualified absolute name per dragged object. Example:
				// "c:s:/u/a|c:s:/u/b" gives two tokens.
				String[] tokens = val.split("\\|"); //$NON-NLS-1$

				for (int i = 0; i < tokens.length; i++) {
					String srcStr = tokens[i];
					// A token that cannot be resolved comes back as a SystemMessage. That is
					// neither a DStoreFile nor a LocalFile, so it does not block the paste on its
					// own.
					Object srcObject = getObjectFor(srcStr);
					if (srcObject instanceof DStoreFile) {
						DStoreFile remoteFile = (DStoreFile) srcObject;
						if (remoteFile.isDirectory()) {
							return false;
						}
					} else if (srcObject instanceof LocalFile) {
						if (((LocalFile) srcObject).isDirectory()) {
							return false;
						}
					}
				}
				// Reached when no token names a remote or local folder.
				return true;
			}

		} else if (srcType == 1) {

			// Check if the resource being pasted is a container
			ResourceTransfer resTransfer = ResourceTransfer.getInstance();
			// Any IContainer in the resource transfer, such as a project or folder, rejects the
			// paste, while an array of only files allows it. An empty array never gets here,
			// because srcType stays 0 for it.
			object = clipboard.getContents(resTransfer);

			if (object != null) {
				IResource[] resourceData = (IResource[]) object;

				// Examine the source content
				for (int i = 0; i < resourceData.length; i++) {
					if (resourceData[i] instanceof IContainer) {
						return false;
					}
				}
				return true;
			}
		} else if (srcType == 2) {

			// Check if the local files being pasted are all files
			FileTransfer fileTransfer = FileTransfer.getInstance();
			object = clipboard.getContents(fileTransfer);

			if (object != null) {
				String[] fileData = (String[]) object;
				if (fileData != null) {

					// Examine the source content
					for (int i = 0; i < fileData.length; i++) {
						// Each local path is resolved through the local connection's file
						// subsystem. A path that is not a plain file, or that cannot be resolved,
						// rejects the whole paste.
						IRemoteFileSubSystem localFS = getLocalFileSubSystem();
						try {
							IRemoteFile file = localFS.getRemoteFileObject(fileData[i], new NullProgressMonitor());
							if (file.isFile()) {
								continue;
							} else {
								return false;
							}
						} catch (SystemMessageException e) {
							// not a valid file
							return false;
						}
					}
					return true;
				}
			}
		}
		// Text transfers (srcType 3) and branches whose contents vanished end here, so text on the
		// clipboard never enables paste.
		return false;
	}

	/**
	 * @see org.eclipse.rse.ui.view.ISystemViewElementAdapter#getImageDescriptor(java.lang.Object)
	 */
	public ImageDescriptor getImageDescriptor(Object element) {

		ImageDescriptor desc = null;

		// The cast requires every element handed to this adapter to be an MVSFileResource.
		MVSFileResource rsc = (MVSFileResource) element;
		ImageDescriptor baseImage = null;

		// determine base image
		if (rsc.isMigrated()) {
			desc = ZosPlugin.getDefault().getImageDescriptor("com.ibm.ftt.zospds_migratedIcon"); //$NON-NLS-1$
		}

		// determine base image
		else if (rsc.isOffline()) {
			desc = ZosPlugin.getDefault().getImageDescriptor("com.ibm.ftt.zospds_offlineIcon"); //$NON-NLS-1$
		}

		else if (rsc.isGdg()) {
			desc = ZosPlugin.getDefault().getImageDescriptor("com.ibm.ftt.zosgdg_baseIcon"); //$NON-NLS-1$
		}

		else if (rsc.isDirectory()) {

			// A directory shows the workbench open-folder image when it is expanded in a tree
			// viewer and the remote system folder image otherwise. Viewers that are not tree
			// viewers always get the closed form.
			boolean isOpen = false;
			if (getViewer() instanceof AbstractTreeViewer) {
				AbstractTreeViewer atv = (AbstractTreeViewer) getViewer();
				isOpen = atv.getExpandedState(element);
			}
			if (isOpen) {
				baseImage = PlatformUI.getWorkbench().getSharedImages().getImageDescriptor("IMG_OBJ_FOLDER"); //$NON-NLS-1$
			} else {
				baseImage = RSEUIPlugin.getDefault().getImageDescriptor("org.eclipse.rse.ui.systemfolderIcon"); //$NON-NLS-1$
			}
		} else if (rsc.isOffline()) {
			desc = ZosPlugin.getDefault().getImageDescriptor("com.ibm.ftt.zospds_offlineIcon"); //$NON-NLS-1$
		} else {
			// Files take the icon of their default editor. When no editor is found, or the editor
			// has no image, they fall back to the registry icon for the name returned by
			// getNameForType.
			IEditorDescriptor editorDesc = EditorUtils.getInstance().getDefaultEditor(rsc);

			// get from editor desc if not one of the above
			if (editorDesc != null) {
				baseImage = editorDesc.getImageDescriptor();

			}
			if (baseImage == null) {
				baseImage = registry.getImageDescriptor(rsc.getNameForType());
			}
		}

		// create MVS Overlay
		if (baseImage != null) {
			desc = MVSElementImageManager.getDescriptor(baseImage, "com.ibm.ftt.zosmvs_overlayIcon"); //$NON-NLS-1$
		}
		if (rsc.isAlias()) {
			desc = MVSElementImageManager.getDescriptor(desc, "com.ibm.ftt.zosalias_overlayIcon"); //$NON-NLS-1$		
		}
		if (rsc.isVsam()) {
			desc = MVSElementImageManager.getDescriptor(desc, "com.ibm.ftt.zosvsam_overlayIcon"); //$NON-NLS-1$		
		}
		
		// entry point decorator
		ZOSResource zr = rsc.getZOSResource();
		// Members carry resource properties. The run decorator is added only when MAINPROGRAM is
		// TRUE and one language flag is TRUE with a matching NAME. Example: MAINPROGRAM=TRUE,
		// MAINPROGRAMS.COBOL=TRUE, MAINPROGRAMS.COBOL.NAME=PAYROLL and member PAYROLL.cbl, whose
		// name without extension is PAYROLL, get the decorator.
		if (zr instanceof ZOSDataSetMember) {
			String entryPoint = null;
			ZOSDataSetMember resource = (ZOSDataSetMember) rsc.getZOSResource();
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
			String fileName = resource.getNameWithoutExtension();
			
			prop1 = properties.getProperty("MAINPROGRAMS.COBOL"); //$NON-NLS-1$
			prop2 = properties.getProperty("MAINPROGRAMS.COBOL.NAME"); //$NON-NLS-1$
			prop3 = properties.getProperty("MAINPROGRAMS.PLI"); //$NON-NLS-1$
			prop4 = properties.getProperty("MAINPROGRAMS.PLI.NAME"); //$NON-NLS-1$
			prop5 = properties.getProperty("MAINPROGRAMS.ASM"); //$NON-NLS-1$
			prop6 = properties.getProperty("MAINPROGRAMS.ASM.NAME"); //$NON-NLS-1$
			prop7 = properties.getProperty("MAINPROGRAMS.CPP"); //$NON-NLS-1$
			prop8 = properties.getProperty("MAINPROGRAMS.CPP.NAME"); //$NON-NLS-1$
			
			if (entryPoint != null && entryPoint.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
				// Because of short-circuit &&, each NAME property is read only when its language
				// flag is TRUE. The flag test is written as "TRUE".equalsIgnoreCase(...) so that a
				// missing flag yields false, and names are compared ignoring case.
				if ((("TRUE".equalsIgnoreCase(prop1) && prop2.equalsIgnoreCase(fileName)) || //$NON-NLS-1$
					      ("TRUE".equalsIgnoreCase(prop3) && prop4.equalsIgnoreCase(fileName)) || //$NON-NLS-1$
					      ("TRUE".equalsIgnoreCase(prop5) && prop6.equalsIgnoreCase(fileName)) || //$NON-NLS-1$
					      ("TRUE".equalsIgnoreCase(prop7) && prop8.equalsIgnoreCase(fileName)) )) { //$NON-NLS-1$
					desc = MVSElementImageManager.getDescriptor(desc, "com.ibm.ftt.zosrun_coIcon", 9, 0); //$NON-NLS-1$
				} else {
					// When MAINPROGRAM is TRUE but no language entry matches this member, the
					// stored flag is reset to FALSE. Computing the icon therefore has a side
					// effect, and later lookups skip the check.
					properties.setProperty("MAINPROGRAM", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
	
		return desc;

	}

	/**
	 * @see org.eclipse.rse.ui.view.ISystemViewElementAdapter#getText(java.lang.Object)
	 */
	public String getText(Object element) {
		// In the search table view the plain name is always shown. Elsewhere, generation data sets
		// are labelled with their absolute generation name when the label preference is
		// "absolute", and with the relative form for any other value.
		MVSFileResource fileRsc = (MVSFileResource) element;
		String text = fileRsc.getName();
		Viewer v = getViewer();
		if (v == null || !(v instanceof MvsSystemSearchTableView)) {
			if (fileRsc.isGds())
			{
				IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
				String gdsLabel = store.getString("com.ibm.ftt.rse.mvs.preferences.mvs.gds.label");//$NON-NLS-1$
				if (gdsLabel.equals("absolute")) //$NON-NLS-1$
					text = fileRsc.getGDSAbsolute();
				else
					text = fileRsc.getGDSRelative();
			}
		}
		return text;
	}

	/**
	 * @see org.eclipse.rse.ui.view.ISystemViewElementAdapter#getAbsoluteName(java.lang.Object)
	 */
	public String getAbsoluteName(Object object) {
		// Members are named PDS(member), and every other resource by its own name. The '&' and
		// identity hashCode suffix gives each wrapper object its own key, so two wrappers for one
		// data set differ. Example: member PROG in USER.SRC with hashCode 12345 gives
		// "USER.SRC(PROG)&12345". A member whose PDS is null gives "null&12345".
		MVSFileResource fileRsc = (MVSFileResource) object;
		MVSResource rsc = getMVSResource(fileRsc);
		String absoluteName = null;
		if (rsc instanceof Member) {
			PartitionedDataSet pds = ((Member) rsc).getPartitionedDataSet();
			if (pds != null) {
				absoluteName = new StringBuilder(String.valueOf(pds.getName())).append("(").append(fileRsc.getName()).append(")").toString(); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} else {
			absoluteName = fileRsc.getName();
		}
		absoluteName = new StringBuilder(String.valueOf(absoluteName)).append("&").append(Integer.toString(fileRsc.hashCode())).toString(); //$NON-NLS-1$

		return absoluteName;
	}

	/**
	 * @see org.eclipse.rse.ui.view.ISystemViewElementAdapter#getType(java.lang.Object)
	 */
	public String getType(Object element) {
		// The states alias, migrated, offline and VSAM are tested before the structural type, so
		// an alias PDS reports the alias type. Kinds not listed give an empty string.
		MVSFileResource fileRsc = (MVSFileResource) element;
		ZOSResource rsc = fileRsc.getZOSResource();
		if (fileRsc.isAlias()) {
			return MVSClientUIResources.RESID_TYPE_ALIAS;
		} else if (fileRsc.isMigrated()) {
			return MVSClientUIResources.RESID_TYPE_MIGRATED;
		} else if (fileRsc.isOffline()) {
			return MVSClientUIResources.RESID_TYPE_OFFLINE;
		} else if (fileRsc.isVsam()) {
			String vsamType = getVsamTypeText(element);
			// NLS Format string with VSAM type code
			return NLS.bind(MVSClientUIResources.RESID_TYPE_VSAM, vsamType);
		} else if (rsc instanceof ZOSGenerationDataGroup) {
			return MVSClientUIResources.RESID_TYPE_GDG;
		} else if (rsc instanceof ZOSPartitionedDataSet) {
			return MVSClientUIResources.MVSFileResourceAdapter_14;
		} else if (rsc instanceof ZOSSequentialDataSet) {
			return MVSClientUIResources.MVSFileResourceAdapter_15;
		} else if (rsc instanceof ZOSDataSetMember) {
			return MVSClientUIResources.MVSFileResourceAdapter_16;
		} else {
			return ""; //$NON-NLS-1$
		}
	}

	/**
	 * Get the text associated with the vsam type of the supplied element
	 * 
	 * @param element
	 * @return
	 */
	protected String getVsamTypeText(Object element) {
		// Maps the one-letter VSAM type code to its name: K to KSDS, R to RRDS, L to LDS, V to
		// VRRDS and E to ESDS. Any other code, or a non-VSAM element, gives an empty string.
		MVSFileResource fileRsc = (MVSFileResource) element;
		if (!fileRsc.isVsam()) {
			return ""; //$NON-NLS-1$
		}
		// The cast relies on isVsam being true only for a wrapper around a ZOSVsamDataSet.
		ZOSVsamDataSet vsam = (ZOSVsamDataSet) fileRsc.getZOSResource();
		char vsamType = vsam.getVsamType();
		if (vsamType == 'K') {
			return "KSDS"; //$NON-NLS-1$
		} else if (vsamType == 'R') {
			return "RRDS"; //$NON-NLS-1$
		} else if (vsamType == 'L') {
			return "LDS"; //$NON-NLS-1$
		} else if (vsamType == 'V') {
			return "VRRDS"; //$NON-NLS-1$
		} else if (vsamType == 'E') {
			return "ESDS"; //$NON-NLS-1$
		} else
			return ""; //$NON-NLS-1$
	}

	// ------------------------
	// remote adapter methods
	// ------------------------
	/**
	 * @see org.eclipse.rse.ui.view.AbstractSystemViewAdapter#getParent(Object)
	 */
	public Object getParent(Object element) {
		// Parent wrappers are built on demand. A catalog's parent is its file subsystem. A
		// member's parent is its page owner if one is set, or else a new wrapper around its PDS. A
		// data set's parent is a new wrapper around its catalog. A member without a PDS, a data
		// set without a catalog, or any other element gives null.
		if (element instanceof MVSFileResource) {

			// for MVSFileResource for Catalog, its parent should be the
			// subsystem, find the corresponding subsystem and return it

			if (((MVSFileResource) element).isCatalog()) {

				// For ZOSCatalog, get the ZOSSystemImage, then the subsystem
				// and return it

				ZOSCatalog catalog = ((MVSFileResource) element).getCatalog();
				IOSImage system = catalog.getSystem();

				ISubSystem ss = PBResourceMvsUtils.getFileSubSystem(system);

				return ss;
			} else {

				ZOSResource zRes = ((MVSFileResource) element).getZOSResource();

				if (zRes instanceof ZOSDataSetMember) {
					ZOSPartitionedDataSet pds = ((ZOSDataSetMember) zRes).getDataset();
					if (pds == null) {
						return null;
					}
					// getChildren sets the scrollable when paging is on, so a paged member returns
					// the very PDS wrapper that the viewer already shows instead of a new one.
					MVSFileResource mParent = (MVSFileResource) ((MVSFileResource) element).getScrollable();
					if (mParent != null) {
						return mParent;
					} else {
						// for a member, create an MVSFileResource for the PDS
						IOSImage system = PBResourceMvsUtils.getSystem(pds);
						ISubSystem ss = PBResourceMvsUtils.getFileSubSystem(system);
						mParent = new MVSFileResource(ss);
						mParent.setZOSResource(pds, true);
						mParent.setName(pds.getName());

						return mParent;
					}
				} else if (zRes instanceof ZOSDataSet) {
					ZOSDataSet ds = (ZOSDataSet) zRes;

					ZOSCatalog catalog = ds.getCatalog();

					if (catalog == null) {
						return null;
					}
					// for a ZOSDataset, create an MVSFileResource for its
					// catalog

					IOSImage system = PBResourceMvsUtils.getSystem(zRes);
					ISubSystem ss = PBResourceMvsUtils.getFileSubSystem(system);

					MVSFileResource mParent = new MVSFileResource(ss);
					mParent.setZOSResource(catalog, false);
					// Catalog wrappers are labelled with the system's name rather than the
					// catalog's.
					mParent.setName(system.getName());

					return mParent;
				}
			}
		}
		return null;
	}

	/**
	 * @see org.eclipse.rse.ui.view.AbstractSystemViewAdapter#hasChildren(IAdaptable)
	 */
	public boolean hasChildren(IAdaptable element) {
		// Migrated resources never expand. PDS and GDG resources always report children without a
		// remote query, so an empty PDS still shows an expand arrow. Any other resource has
		// children only in the search table view, where the first search configuration's string is
		// checked against its contents.
		if (((MVSFileResource) element).isMigrated()) {
			return false;
		} else {
			ZOSResource rsc = ((MVSFileResource) element).getZOSResource();
			if (rsc instanceof ZOSPartitionedDataSet) {
				return true;
			} else if (rsc instanceof ZOSGenerationDataGroup) {
				return true;
			}

		}

		boolean rc = false;
		Viewer v = getViewer();
		if (v != null) {
			if (v instanceof MvsSystemSearchTableView) {
				// in the search view a file has children if it has search results
				MvsSystemSearchTableView view = (MvsSystemSearchTableView) v;
				Iterator iter = view.getResultSet().getSearchConfigurations();
				IHostSearchResultConfiguration config = (IHostSearchResultConfiguration) iter.next();
				String searchString = config.getSearchString().getTextString();

				MVSFileResource mRes = (MVSFileResource) element;
				rc = mRes.hasContents(RemoteSearchResultsContentsType.getInstance(), searchString);
			}
		}
		return rc;
	}

	/**
	 * @see org.eclipse.rse.ui.view.AbstractSystemViewAdapter#getChildren(IAdaptable, IProgressMonitor)
	 */
	public Object[] getChildren(IAdaptable element, IProgressMonitor monitor) {
		MVSFileResource mfRes = (MVSFileResource) element;

		// A call made while a fetch for the same wrapper is running returns an empty array instead
		// of querying again. startGetChildren and the finally block's endGetChildren bracket all
		// the work, including the early returns.
		if (mfRes.isGettingChildren()) {
			return new Object[0];
		}

		mfRes.startGetChildren();
		try
		{
			List objList = new ArrayList();
			ISubSystem ss = getSubSystem(element);
			// queryMembers fills these two values for the entries before (index 0) and after
			// (index 1) the shown page, and a positive value adds a PlaceHolder at that end. Both
			// stay 0 for catalogs, GDGs and search results, which turns off page truncation and
			// place holders.
			int[] placeHolders = new int[2];
			
			int numShown = 0;

			String startShownName = null;
			int startShownType = 2;
  
			// These paging values are read from the wrapper inside the PDS query block and reused
			// for truncation, smart select and place holders. Catalogs, GDGs and search results
			// keep these defaults.
			boolean locate = false;
			boolean backward = false;
			boolean useCache = false;
			boolean resize = false;
	
			// Child arrays are cached per viewer, so one wrapper can hold different arrays for
			// different views.
			Viewer viewer = getViewer();
			boolean isPageModel = false;
			if (mfRes.isCatalog()) {

				// if the selected item is a catalog, create an MVSFileResource for each of its data sets

				ZOSCatalog catalog = ((MVSFileResource) element).getCatalog();
				// Catalog children are rebuilt as new wrappers on every call; earlier wrappers are
				// not reused here.
				IAdaptable[] members = catalog.members();
				for (int i = 0; i < members.length; i++) {
					ZOSDataSet ds = (ZOSDataSet) members[i];
					MVSFileResource fileRsc = new MVSFileResource(ss);
					fileRsc.setZOSResource(ds, true);
					fileRsc.setName(ds.getName());
					objList.add(fileRsc);
				}
			} else if (mfRes.isDirectory()) {
				MVSResource mRes = this.getMVSResource((MVSFileResource) element);

				// migrated and offline data sets have no children
				if (mRes instanceof MigratedDataSet) {
					return new Object[0];
				}

				if (mRes instanceof OfflineDataSet) {
					return new Object[0];
				}

				// A GDG is refreshed with a name.* query before its members are read. On failure
				// the error is shown and logged, and a single message object is returned in place
				// of children. Example: GDG USER.BACKUP queries "USER.BACKUP.*".
				if (mRes instanceof GenerationDataGroup) {
					GenerationDataGroup gdg = (GenerationDataGroup) mRes;
					try {
						gdg.queryDataSets(new StringBuilder(String.valueOf(gdg.getName())).append(".*").toString(), new NullProgressMonitor()); //$NON-NLS-1$
					} catch (Exception e) {
						((MVSFileSubSystem) ss).showOperationMessage(e, this.getShell());
						Object[] children = new SystemMessageObject[1];
						children[0] = new SystemMessageObject(RSEUIPlugin.getPluginMessage("RSEG1098"), 0, element); //$NON-NLS-1$
						ZosPlugin.logError(e.toString(), e);
						return children;
					}
					ZOSGenerationDataGroup zGdg = null;

					if (element instanceof ZOSGenerationDataGroup) {
						zGdg = (ZOSGenerationDataGroup) element;
					} else {
						zGdg = (ZOSGenerationDataGroup) ((MVSFileResource) element).getZOSResource();
					}

					// add the child ZOSResources
					List dsList = gdg.getDataSets();
					((ZOSGenerationDataGroupImpl) zGdg).syncUpZOSModel(dsList);
					IAdaptable[] dataSets = zGdg.members();

					for (int i = 0; i < dataSets.length; i++) {
						ZOSDataSet zDs = (ZOSDataSet) dataSets[i];

						// see if we have already created an fileResource
						MVSFileResource fileRsc = mfRes.removeChild(zDs);
						if (fileRsc == null) {
							fileRsc = new MVSFileResource(ss);
							fileRsc.setZOSResource(zDs, true);
							fileRsc.setName(zDs.getName());
						}
						objList.add(fileRsc);
					}
				} else {
					PartitionedDataSet pds = (PartitionedDataSet) this.getMVSResource((MVSFileResource) element);
	
					IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
					// The threshold and the warning flag control the large-member confirmation
					// dialog below.
					int threshold = store.getInt("com.ibm.ftt.rse.mvs.preferences.mvs.memmber.threshold");//$NON-NLS-1$
					boolean showWarning = store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.show.warning");//$NON-NLS-1$
					// Paging applies only when the PDS miner is at least 7.6.1, the viewer is the
					// main SystemView, and the input is not a remote-object selection provider. In
					// that case numShown becomes the page size.
					isPageModel = pds.isMinerSince("7.6.1") &&  //$NON-NLS-1$
						         	   viewer instanceof SystemView && 
							           !(getInput() instanceof ISystemSelectRemoteObjectAPIProvider);
					if (isPageModel) {	
					  numShown = getPageSize(mfRes);					
					} else if( mfRes.isNavigate() ){
					  mfRes.markStale(false);
					}
					
					// When paging is off and the wrapper is not stale, the array cached for this
					// viewer is returned without a remote call. Paging always queries again.
					if( !isPageModel && !mfRes.isStale() ){
					  Object[] children = mfRes.getCachedChildren(viewer);
					  if( children != null ){
					  	return children;
					  }
				    }
				    				    
					mfRes.markStale(false);
					// The warning is shown when it is enabled and either paging is off or the page
					// size exceeds the threshold. Example: with threshold 1000, a page size of 500
					// skips the warning, while a 1500-member PDS without paging prompts.
					if (showWarning && (!isPageModel || numShown > threshold)) {
						pds.getMember();						
					     int count = pds.getMemberCount();
						
						if (count > threshold) {
							Object[] args = new Object[1];
							args[0] = new Integer(count);
							OptionalMessageDialog dialog = new OptionalMessageDialog(getShell(), MVSClientUIResources.MVSFileResourceAdapter_3, null,
									NLS.bind(MVSClientUIResources.MVSFileResourceAdapter_4, args), 
									MessageDialog.WARNING, new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 1);
							// Any answer other than Yes (index 0) stops the fetch, and No is the
							// default button. In page mode the previous cached page comes back and
							// the previous page size is restored. Otherwise a single message
							// object is cached and returned.
							if( dialog.open() != 0 )
							{	
								if( isPageModel )
								{
									Object[] children = mfRes.getCachedChildren(viewer);
									mfRes.restorePrevPageSize();
									return children;
								}
								Object[] children = new SystemMessageObject[1];
							    children[0] = new SystemMessageObject(RSEUIPlugin.getPluginMessage("RSEG1067"), 1, element); //$NON-NLS-1$
							    mfRes.setCachedChildren(viewer, children);	
							    return children;
							}
							
							// The don't-show-again choice is stored only on the Yes path, so
							// declining never turns the warning off.
							if (dialog.isDontShowAgain()) {
								store.setValue("com.ibm.ftt.rse.mvs.preferences.mvs.show.warning", false);//$NON-NLS-1$
							}

						}
					}
										
					Object[] members = null;
					try {
						// Without the use-cache flag, the start name, direction and locate state
						// are reset before they are read, so the query is not positioned by an
						// older scroll.
						useCache = mfRes.useCache();

						if (!useCache) {
							// clear cache property if it does not use cache
							mfRes.setStartShownName(""); //$NON-NLS-1$
							mfRes.setBackward(false);
							mfRes.setLocate(false);
						}
						startShownName = mfRes.getStartShownName();
						backward = mfRes.isBackward();
						locate = mfRes.isLocate();
						resize = mfRes.isResize();
						boolean navigate = mfRes.isNavigate();
						 
						// The query gets the pattern "*", the start name, the page size and the
						// direction and locate flags. The use-cache and resize flags are one-shot
						// and are cleared only after a query that did not throw.
						placeHolders = pds.queryMembers("*",startShownName, numShown, useCache, backward, locate, navigate, new NullProgressMonitor()); //$NON-NLS-1$
						mfRes.setUseCache(false);
						mfRes.setResize(false);
						
					} catch (Exception e) {
						((MVSFileSubSystem) ss).showOperationMessage(e, this.getShell());
						Object[] children = new SystemMessageObject[1];
						children[0] = new SystemMessageObject(RSEUIPlugin.getPluginMessage("RSEG1098"), 0, element); //$NON-NLS-1$
						ZosPlugin.logError(e.toString(), e);
						mfRes.setCachedChildren(viewer, children);
						return children;
					}
					// add the child ZOSResources
					ZOSPartitionedDataSet zPds = null;

					if (element instanceof ZOSPartitionedDataSet) {
						zPds = (ZOSPartitionedDataSet) element;
					} else {
						zPds = (ZOSPartitionedDataSet) ((MVSFileResource) element).getZOSResource();
					}
					members = zPds.members(false);
					synchronized(members)
					{
						for (int i = 0; i < members.length; i++) {
							ZOSDataSetMember zMem = (ZOSDataSetMember) members[i];
	
							// see if we have already created an fileResource
							MVSFileResource fileRsc = mfRes.removeChild(zMem);
							if (fileRsc == null) {
								fileRsc = new MVSFileResource(ss);
								// In page mode each new member wrapper records this PDS wrapper as
								// its scrollable. getParent and the old-children cleanup rely on
								// that link.
								if (isPageModel) {
									fileRsc.setScrollable(mfRes);
								}								
								fileRsc.setZOSResource(zMem, true);
								fileRsc.setName(zMem.getName());
							}
							objList.add(fileRsc);
						}
					}
				}
			} else if (mfRes.isFile()) {
				Viewer v = getViewer();
				if (v != null) {
					if (v instanceof MvsSystemSearchTableView) {
						// in the search view the children of a file are its search results
						MvsSystemSearchTableView view = (MvsSystemSearchTableView) v;
						Iterator iter = view.getResultSet().getSearchConfigurations();
						IHostSearchResultConfiguration config = (IHostSearchResultConfiguration) iter.next();
						String searchString = config.getSearchString().getTextString();

						MVSFileResource mRes = (MVSFileResource) element;

						// Search results are cached for the viewer and returned before the sort
						// and paging steps, so they keep the order that getContents gave.
						boolean rc = mRes.hasContents(RemoteSearchResultsContentsType.getInstance(), searchString);
						if (rc) {
							Object[] children = mRes.getContents(RemoteSearchResultsContentsType.getInstance(), searchString);
							if (children != null) {
								int length = children.length;
							}
							mfRes.setCachedChildren(viewer, children);
							return children;
						}
					}
				}
			}
	
			// Sort
			Object[] children = objList.toArray();
	
			// Children are sorted by name without extension using the locale collator, so the
			// display order comes from this sort, not from the host's order.
			if (children != null && children.length > 1) {
				Arrays.sort(children, new MVSFileResourceComparator());
			}
	
			// truncate to the shown page
			if (placeHolders[0] > 0 || placeHolders[1] > 0) {
				int start = PDSExplorerUtils.INSTANCE.locate(children, startShownName, numShown, backward, locate, new MVSFileResourceComparator());
				if (start + numShown > children.length) {
					numShown = children.length - start;
				}
				// The page array is typed MVSFileResource[], so only member wrappers can be copied
				// into it.
				Object[] subArray = new MVSFileResource[numShown];
				System.arraycopy(children, start, subArray, 0, numShown);
				children = subArray;
			}
	
			// Smart select
			if (children.length > 0 && mfRes.isSelect()) {
				Object source = children[0];
				if (resize && !backward || !resize && startShownName.length() == 0 && backward) {
					source = children[children.length - 1];
				}
				if (locate && placeHolders[0] == 0 && placeHolders[1] == 0) {
					int start = PDSExplorerUtils.INSTANCE.locate(children, startShownName, numShown, backward, locate, new MVSFileResourceComparator());
					source = children[start];
				}
				mfRes.fireSelect(source);
				mfRes.setSelect(false);
			}
			
			//cleanup old children
			Collection oldChildren = mfRes.getOldChildren();
			if( oldChildren != null ){
			    for( Object child : oldChildren ){
			       if( 
			          (child  instanceof MVSFileResource) && 
			          ((isPageModel && ((MVSFileResource)child).getScrollable() != null)
			          ||
			          (!isPageModel && ((MVSFileResource)child).getScrollable() == null)) ){
			         //remove from the old resource map
			         ((MVSFileResource)child).getZOSResource().getResourcePublisher().unsubscribe(child);
			         	}
			       }
			     }
			    
			// lazy children
			mfRes.setChildren(children);
	
			// In page mode the previous place holders are dropped first. Then a PlaceHolder is put
			// before and/or after the page when the query reported more entries on that side; it
			// links to the neighbouring child, or to the start name when the page is empty.
			// Example: placeHolders {30, 0} with 50 children gives 51 entries, with the holder at
			// index 0 and the children at 1 to 50.
			if( isPageModel ){
			  mfRes.setPlaceHolder(0, null);
			  mfRes.setPlaceHolder(1, null);
			  
			  if( placeHolders[0] > 0 || placeHolders[1] > 0 ){  //one value must be > 0
			     int length = children.length;
			     PlaceHolder placeHolder;
			     int start = 0;
			    
			     if( placeHolders[0] > 0  ){
			        length++;
			    	start++;
			     }
				 if( placeHolders[1] > 0 ){
				    length++;
				 }
				
				 Object[] newChildren = new Object[length];
				
				 System.arraycopy(children, 0, newChildren, start, children.length);
				
				 if( placeHolders[0] > 0 ){
				    if( children.length > 0 ){
				       placeHolder = new PlaceHolder(placeHolders[0], false, mfRes, (MVSFileResource)children[0]);
				    }
				    else{
				       placeHolder = new PlaceHolder(placeHolders[0], false, mfRes, startShownName, startShownType);
				    }
				    newChildren[0] = placeHolder;
				    mfRes.setPlaceHolder(0, placeHolder);			    
				 }
				
				 if( placeHolders[1] > 0 ){				   
				    if( children.length > 0 ){
				       placeHolder = new PlaceHolder(placeHolders[1], true, mfRes, (MVSFileResource)children[children.length - 1]);
				    }
				    else{
				       placeHolder = new PlaceHolder(placeHolders[1], true, mfRes, startShownName, startShownType);
				    }
				    newChildren[newChildren.length - 1] = placeHolder;
				    mfRes.setPlaceHolder(1, placeHolder);
				 }
				
				 children = newChildren;
			  }
			}
	  
			// A PDS wrapper registers for preference changes after each successful fetch.
			if (mfRes.isDirectory()) {
				MVSResource mRes = this.getMVSResource((MVSFileResource) element);
				if (mRes instanceof PartitionedDataSet) {
					mfRes.listenPreferenceChange(PBResourceMvsUtils.getPreferenceStore());
				}
			}
			// The final array, place holders included, is cached per viewer for the not-stale
			// shortcut used above.
			mfRes.setCachedChildren(viewer, children);
			return children;
		}
		finally
		{
			mfRes.endGetChildren();
		}
	}

	/**
	 * While the use-cache flag is set, a page size the wrapper already holds is reused. Otherwise
	 * the size is reset to 0 and read from the id_pagesize resource property, or from the page
	 * size preference when that property is absent. Example: property "200" gives 200, and no
	 * property with a preference of 500 gives 500. A non-numeric property makes Integer.parseInt
	 * throw NumberFormatException.
	 */
	private int getPageSize(MVSFileResource fileResource) {

		if (!fileResource.useCache()) {
			fileResource.setCurrentPageSize(0);
		}
		
		int pageSize = fileResource.getCurrentPageSize();
		if (pageSize == 0) {

			// check the property group setting first, if not set, check the user
			// preference

			ZOSResource rsc = fileResource.getZOSResource();
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(rsc);
			String pageSizeStr = properties.getProperty("id_pagesize"); //$NON-NLS-1$

			if (pageSizeStr == null) {
				IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
				pageSize = store.getInt("com.ibm.ftt.rse.mvs.preferences.mvs.page.size");//$NON-NLS-1$
			} else {
				pageSize = Integer.parseInt(pageSizeStr);
			}
		}

		return pageSize;
	}

	/**
	 * GDGs get their own descriptor set. VSAM data sets on a miner of at least 8.0.3 get another,
	 * once their properties have been pulled; each set is chosen by the numeric code passed to
	 * MVSUIUtils. A VSAM wrapper without a physical or MVS model returns null. Everything else,
	 * including a failed VSAM pull, gets the default set.
	 */
	protected IPropertyDescriptor[] internalGetPropertyDescriptors() {
		if (this.propertySourceInput instanceof MVSFileResource) {
			MVSFileResource rsc = (MVSFileResource) this.propertySourceInput;

			if (rsc.isGdg()) {
				return MVSUIUtils.getPropertyDescriptors(67108864);
			} else if (rsc.isVsam()) {
				ZOSResource zRsc = rsc.getZOSResource();
				if (zRsc == null) {
					return null;
				}

				MVSResource mRsc = getMVSResource(zRsc);
				if (mRsc == null) {
					return null;
				}

				if (mRsc instanceof VsamDataSet && mRsc.isMinerSince("8.0.3")) { //$NON-NLS-1$
					try {
						((VsamDataSet) mRsc).pullVSAMProperties();
						return MVSUIUtils.getPropertyDescriptors(134217728);
					} catch (Exception e) {
						Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE,  //$NON-NLS-1$
							"MVSFileResourceAdapter#internalGetProperties: Failed to get VSAM properties", e); //$NON-NLS-1$
					}
				}
			}
		}

		return MVSUIUtils.getPropertyDescriptors();
	}

	public Object getPropertyValue(Object key) {
		// The child-count property is answered here only for a PDS whose miner is at least 8.0.3.
		// Every other key, and every other resource kind, goes to the superclass.
		if (key != null && key.equals("org.eclipse.rse.ui.nbrChildren")) { //$NON-NLS-1$

			MVSFileResource fileRsc = (MVSFileResource) this.propertySourceInput;
			if (fileRsc != null) {
				ZOSResource zRsc = fileRsc.getZOSResource();
				if (zRsc instanceof ZOSPartitionedDataSet) {
					MVSResource mRsc = getMVSResource(zRsc);
					if (mRsc instanceof PartitionedDataSet && mRsc.isMinerSince("8.0.3")) { //$NON-NLS-1$
						PartitionedDataSet pds = ((PartitionedDataSet) mRsc);
						// Get the number of reported members
						int count = pds.getCount();

						// If we have not yet retrieve the member list, then ask 
						// for the memberCount().  If we have retrieved the list, 
						// returned the number of members in the list.
						if (count < 0) {
							count = ((PartitionedDataSet) mRsc).getMemberCount();
						}

						// Return the member count
						return count;
					}
				}
			}
		}

		return super.getPropertyValue(key);
	}

	/**
	 * Property view lookups always ask for formatted values.
	 */
	protected Object internalGetPropertyValue(Object key) {
		return getPropertyValue(key, true);
	}

	/**
	 * Returns null for a null key, or when any link in the chain MVSFileResource, ZOSResource,
	 * MVSResource is missing. The mapping keys return the MVS model's value only when it is
	 * non-null, and otherwise fall through to the MVS resource's own lookup. The bidi and property
	 * group keys are computed here.
	 */
	public Object getPropertyValue(Object key, boolean formatted) {
		if (key == null) {
			return null;
		}
		MVSFileResource fileRsc = (MVSFileResource) this.propertySourceInput;
		if (fileRsc == null) {
			return null;
		}

		ZOSResource zRsc = fileRsc.getZOSResource();
		if (zRsc == null) {
			return null;
		}

		MVSResource mRsc = getMVSResource(zRsc);
		if (mRsc == null) {
			return null;
		}
		if (key.equals("id_ext") && mRsc.getExtension() != null) { //$NON-NLS-1$
			return mRsc.getExtension();
		} else if (key.equals("id_transfer") && mRsc.getTransfer() != null) { //$NON-NLS-1$
			return mRsc.getTransfer();
		} else if (key.equals("id_hostcp") && mRsc.getHostCp() != null) { //$NON-NLS-1$
			return mRsc.getHostCp();
		} else if (key.equals("id_localcp") && mRsc.getLocalCp() != null) { //$NON-NLS-1$
			return mRsc.getLocalCp();
		} else if (key.equals("id_lformat")) { //$NON-NLS-1$
			// When smart-logical conditions hold for the bidi options and transfer setting, the
			// format text names the language derived from the extension, or the default language
			// if there is no extension. Otherwise the default format text is returned.
			BidiOptions bO = mRsc.getBidiOptions();
			if (bO != null && CommonBidiTools.isSmartLogicalCondition(bO, mRsc.getTransfer()))
				return CommonBidiTools.getFormattedString("local.format.sl", new Object[] { //$NON-NLS-1$
								((mRsc.getExtension() != null) ? CommonBidiTools.getLanguageFromExtension(mRsc.getExtension()) : CommonBidiTools.DEFAULT_LANGUAGE)
				});
			else
				return CommonBidiTools.getString("local.format.default"); //$NON-NLS-1$
			
		} else if (key.equals("id_propertyGroup")) { //$NON-NLS-1$

			IPropertyGroup propertySet = PropertyGroupUtilities.getPropertyGroup(fileRsc);
			if (propertySet != null) {
				return propertySet.getName();
			} else {
				return null;
			}
		}
		else if (key.equals("id_overrideSet")) { //$NON-NLS-1$

			IPropertyGroup propertySet = PropertyGroupUtilities.getPropertyGroup(fileRsc);
			boolean hasOverrides = PropertyGroupUtilities.hasOverrides(fileRsc);
			if (propertySet != null) {
				if (hasOverrides) {
					return PropertyUIResources.PropertyGroup_PropertyPage_Yes;
				} else {
					return PropertyUIResources.PropertyGroup_PropertyPage_No;
				}
			}
		}
		

		return mRsc.getPropertyValue(key, this,fileRsc,formatted);
	}

	/**
	 * @see org.eclipse.rse.ui.view.AbstractSystemViewAdapter#getAbsoluteParentName(Object)
	 */
	public String getAbsoluteParentName(Object element) {
		// Every element reports the same fixed parent name.
		return "root"; //$NON-NLS-1$
	}

	/**
	 * @see org.eclipse.rse.ui.view.ISystemRemoteElementAdapter#getSubSystemConfigurationId(Object)
	 */
	public String getSubSystemConfigurationId(Object element) {
		// The same subsystem identifier is what CheckForCollision.isNameValid passes when it asks
		// for the subsystem encoding.
		return "ibm.mvs.files"; //$NON-NLS-1$
	}

	/**
	 * @see org.eclipse.rse.ui.view.ISystemRemoteElementAdapter#getRemoteTypeCategory(Object)
	 */
	public String getRemoteTypeCategory(Object element) {
		return "mvsfiles"; //$NON-NLS-1$
	}

	/**
	 * @see org.eclipse.rse.ui.view.ISystemRemoteElementAdapter#getRemoteType(Object)
	 */
	public String getRemoteType(Object element) {

		// testAttribute matches these strings for the remotetype attribute. Migrated is tested
		// first, a sequential data set reports seqfile before the directory, VSAM and offline
		// tests, and directories are told apart as gdg or folder.
		MVSFileResource rsc = ((MVSFileResource) element);

		ZOSResource zRes = rsc.getZOSResource();

		if (rsc.isMigrated()) {
			return "migrated"; //$NON-NLS-1$
		} else {
			if (zRes instanceof ZOSSequentialDataSet) {
				return "seqfile"; //$NON-NLS-1$
			} else if (rsc.isDirectory()) {
				if (rsc.isGdg()) {
					return "gdg"; //$NON-NLS-1$
				} else {
					return "folder"; //$NON-NLS-1$
				}
			} else if (rsc.isVsam()) {
				return "vsam"; //$NON-NLS-1$
			} else if (rsc.isOffline()) {
				return "offline"; //$NON-NLS-1$
			} else {
				return "file"; //$NON-NLS-1$
			}
		}

	}

	/**
	 * @see org.eclipse.rse.ui.view.ISystemRemoteElementAdapter#getRemoteSubType(Object)
	 */
	public String getRemoteSubType(Object element) {
		return null;
	}

	/**
	 * refresh remote parent object
	 * 
	 * @see org.eclipse.rse.ui.view.ISystemRemoteElementAdapter#refreshRemoteObject(Object, Object)
	 */
	public boolean refreshRemoteObject(Object oldElement, Object newElement) {

		// for an old MVSFileResource, overwrite its name and resource and
		// return whether it is a directory
		if (oldElement instanceof MVSFileResource) {
			// Copies the name and physical resource from the new wrapper into the old one, so the
			// viewer keeps its existing element object. The cast assumes newElement is also an
			// MVSFileResource. The result tells the caller whether the refreshed element is a
			// container.
			MVSFileResource oldFile = (MVSFileResource) oldElement;
			MVSFileResource newFile = (MVSFileResource) newElement;
			oldFile.setName(newFile.getName());
			oldFile.setZOSResource(newFile.getZOSResource(), true);

			return oldFile.isDirectory();
		}
		return false;
	}

	/**
	 * Not supported; always returns null. getParent should be used instead.
	 * 
	 * @see org.eclipse.rse.ui.view.ISystemRemoteElementAdapter#getRemoteParent(Object, IProgressMonitor)
	 */
	public Object getRemoteParent(Object element, IProgressMonitor monitor) throws Exception {
		return null;
	}

	/**
	 * Lists the names already in use under a PDS or a catalog. Member names lose everything from
	 * their first dot, while catalog data set names are kept whole. Example: members PROG.cbl and
	 * COPY.cpy give PROG and COPY.
	 */
	public String[] getRemoteParentNamesInUse(Object element, IProgressMonitor monitor) throws Exception {
		if (element instanceof MVSFileResource) {
			ZOSResource zRes = ((MVSFileResource) element).getZOSResource();
			List list = null;
			List names = null;
			if (zRes instanceof ZOSPartitionedDataSet) {
				list = ((ZOSPartitionedDataSet) zRes).getMembers();
				// Copying the list while holding its lock gives a stable snapshot to iterate, even
				// if the member list changes afterwards.
				synchronized (list) {
					list = new ArrayList(list);
				}
				names = getZosResourceNames(list, true);
			} else if (zRes instanceof ZOSCatalog) {
				IAdaptable[] members = ((ZOSCatalog) zRes).members();
				names = getZosResourceNames(members, false);
			}

			String[] namesArray = (String[]) names.toArray(new String[names.size()]);
			return namesArray;
		} else {
			return new String[0];
		}
	}

	/**
	 * @see org.eclipse.rse.ui.view.ISystemViewElementAdapter#canDelete(Object)
	 */
	public boolean canDelete(Object element) {
		MVSFileResource fileRes = null;
		if (element instanceof MVSFileResource) {
			fileRes = (MVSFileResource) element;
			// Migrated and offline resources cannot be deleted unless they are aliases. Elements
			// that are not MVS wrappers are left deletable as far as this adapter is concerned.
			if (!fileRes.isAlias() && (fileRes.isMigrated() || fileRes.isOffline())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @see org.eclipse.rse.ui.view.ISystemRemoteElementAdapter#doDelete(Shell, Object, IProgressMonitor)
	 */
	public boolean doDelete(Shell shell, Object element, IProgressMonitor monitor) throws Exception {
		// Three gates come before the delete. An alias warning, when its preference is on, can
		// cancel by marking the monitor cancelled and throwing a cancel message. A confirmation is
		// asked when the data set's expiration date is after today. Then the physical delete runs
		// without force.
		boolean force = false;
		boolean result = true;
		MVSFileResource rsc = (MVSFileResource) element;

		IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
		boolean aliasWarning = store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.alias.warning");//$NON-NLS-1$
		if (rsc.isAlias() && aliasWarning) {
			// Prompt user to continue
			Object[] args = new Object[1];
			args[0] = rsc.getName();
			ShowAliasDialog showAliasDialog = new ShowAliasDialog(args);
			// syncExec runs the dialog on the UI thread and blocks until the user answers, so
			// isCancelled can be read right afterwards.
			Display.getDefault().syncExec(showAliasDialog);
			if (showAliasDialog.isCancelled())
			{
				monitor.setCanceled(true);
				throw new SystemMessageException(
						new SimpleSystemMessage("com.ibm.ftt.rse.mvs.client.ui", "RSEG1067", IStatus.CANCEL, CommonMessages.MSG_OPERATION_CANCELLED)); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		ZOSResource zosResource = rsc.getZOSResource();
		if (zosResource instanceof ZOSDataSet) {
			DataSetCharacteristics characters = ((ZOSDataSet) zosResource).getCharacteristics();
			if (characters != null) {
				Date epDate = characters.getExpirationDate();
				if (epDate != null) {
					if (afterToday(epDate)) {
						DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
						final String date = new String(df.format(epDate));
						// A one-element array lets the anonymous Runnable hand the answer back,
						// since it can only capture final locals.
						final boolean[] rc = new boolean[1];
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								rc[0] = MessageDialog.openQuestion(getShell(), MVSClientUIResources.DeleteConfirm_title, NLS.bind(
										MVSClientUIResources.DeleteConfirm_msg, date));
							}
						});
						if (!rc[0]) {
							return false;
						}
					}
				}
			}
		}
		try {
			((IPhysicalResource) zosResource).delete(force, monitor);
		} catch (OperationFailedException e) {
			// The registered exception handler gets the first chance. If it handles the failure,
			// delete returns false without another dialog. Only when it rethrows is a
			// SystemMessageException built. One status code gives the locked-resource text with
			// the resource name. Two others give the locked-resource text with the exception
			// message and reveal the data set. Any other code is logged and uses the message.
			try {
				OperationFailedExceptionHandler.getInstance().run(ExceptionHandlerOperationType.getInstance(), e);
				return false;
			} catch (OperationFailedException e1) {
				String msgTxt = NLS.bind(FileResources.FILEMSG_DELETE_FILE_FAILED, zosResource.getName());
				String msgDetail = null;
				if (e.getStatus().getCode() == 268435463) {
					msgDetail = NLS.bind(NavigatorResources.DeletePBResourceAction_lockedResource, (new Object[] { zosResource.getName() }));
				} else if (e.getStatus().getCode() != 268435481 && e.getStatus().getCode() != 268435489) {
					LogUtil.log(IStatus.ERROR, "MVSFileResourceAdapter.doDelete(): " + e.getMessage(), "com.ibm.ftt.rse.mvs.client.ui", e); //$NON-NLS-1$ //$NON-NLS-2$
					msgDetail = e.getMessage();
				} else {
					msgDetail = NLS.bind(NavigatorResources.DeletePBResourceAction_lockedResource, (new Object[] { e.getMessage() }));
					PBResourceMvsUtils.dataSetSelectandReveal(zosResource);
				}
				throw new SystemMessageException(new SimpleSystemMessage("RSEF1300", IStatus.ERROR, msgTxt, msgDetail)); //$NON-NLS-1$
			}
		}
		return result;
	}

	/**
	 * A Runnable for Display.syncExec that asks whether to delete an alias, with Yes as the
	 * default button. Any result other than 0 records a cancel. A Yes with don't-show-again
	 * checked turns the alias warning preference off.
	 */
	public static class ShowAliasDialog implements Runnable {
		Object[] args;

		boolean cancelled = false;

		public ShowAliasDialog(Object[] args) {
			super();
			this.args = args;
		}

		public void run() {

			OptionalMessageDialog dialog = new OptionalMessageDialog(null, MVSClientUIResources.DeleteAlias_title, null, NLS.bind(MVSClientUIResources.DeleteAlias_msg, args),
					MessageDialog.WARNING, new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 0);
			if (dialog.open() != 0) {
				this.cancelled = true;
			} else {
				if (dialog.isDontShowAgain()) {
					IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
					store.setValue("com.ibm.ftt.rse.mvs.preferences.mvs.alias.warning", false);//$NON-NLS-1$
				}
			}
		}

		public boolean isCancelled() {
			return this.cancelled;
		}
	}

	/**
	 * @see org.eclipse.rse.ui.view.ISystemViewElementAdapter#canRename(Object)
	 */
	public boolean canRename(Object element) {
		MVSFileResource fileRes = null;
		if (element instanceof MVSFileResource) {
			fileRes = (MVSFileResource) element;
			// Migrated, offline, alias, GDG and shared resources cannot be renamed. Elements that
			// are not MVS wrappers pass.
			if (fileRes.isMigrated() || fileRes.isOffline() || fileRes.isAlias() || fileRes.isGdg() || fileRes.hasShared()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @see org.eclipse.rse.ui.view.ISystemRemoteElementAdapter#doRename(Shell, Object, String, IProgressMonitor)
	 */
	public boolean doRename(Shell shell, Object element, String name, IProgressMonitor monitor) throws Exception {
		ZOSResource zosResource = ((MVSFileResource) element).getZOSResource();
		// The typed name is first converted by the text field validation utility for this
		// resource, and every later step uses the converted text.
		name = PBTextFieldValidationUtil.getInstance().convert(zosResource, name);

		// parent is the container the resource is in now: its GDG or catalog, or a member's PDS.
		// separator is where the renamed resource is looked up afterwards. The two differ when a
		// data set moves into or out of a GDG, and then the renamed object is found again in its
		// new container.
		Object parent;
		Object separator;
		if (zosResource instanceof ZOSDataSet) {
			parent = ((ZOSDataSet) zosResource).getGenerationDataGroup();
			if (parent == null) {
				parent = ((ZOSDataSet) zosResource).getCatalog();
			}
			// container in which the renamed resource is looked up
			ZOSCatalog catalog = ((ZOSDataSet) zosResource).getCatalog();
			separator = catalog;
			// For a name that isGds accepts, the part before the last dot is looked up in the
			// catalog and used only if it is a GDG. Example: "A.B.C" looks up "A.B".
			if (DataSetImpl.isGds(name)) {
				int pos = name.lastIndexOf('.');
				if (pos > 0) {
					String gdgName = name.substring(0, pos);
					IAdaptable adaptable = catalog.findMember(gdgName);
					if (adaptable instanceof ZOSGenerationDataGroup) {
						separator = (IPhysicalContainer) adaptable;
					}
				}
			}
		} else {

			ZOSPartitionedDataSet dataset = ((ZOSDataSetMember) zosResource).getDataset();
			separator = dataset;
			parent = dataset;
		}
		boolean folder = zosResource instanceof ZOSPartitionedDataSet;
		// The new remote path joins the old parent's text with the new name, and it is used only
		// to update the local copy's properties.
		String newRemotePath = zosResource.getParent() + "/" + name; //$NON-NLS-1$
		IResource localResource = null;
		// The local copy in the remote edit project is captured before the rename so that it can
		// be moved afterwards. That copy is the local folder for a PDS and the local file
		// otherwise.
		if (SystemRemoteEditManager.getInstance().doesRemoteEditProjectExist()) {
			MVSResource rsc = ((ZOSResourceImpl) zosResource).getMvsResource();
			if (folder) {
				localResource = ((PartitionedDataSet) rsc).getLocalFolder();
			} else {
				localResource = rsc.getLocalResource();
			}

		}

		// uppercase first
		StringBuilder sb = new StringBuilder();
		// Only the ASCII letters a to z are uppercased, and every other character is left
		// unchanged. Example: "my$prog" becomes "MY$PROG".
		for (char ch : name.toCharArray()) {
			if ('a' <= ch && ch <= 'z') {
				sb.append(Character.toUpperCase(ch));
			} else {
				sb.append(ch);
			}
		}
		String name1 = sb.toString();

		// For members, anything after the first dot is dropped and the member's current extension
		// is put back, so a rename keeps the local extension. Example: "newname.txt" on PROG.cbl
		// gives "NEWNAME.cbl".
		if (zosResource instanceof ZOSDataSetMember) {
			int i = name1.indexOf("."); //$NON-NLS-1$
			if (i > -1) {
				name1 = name1.substring(0, i);
			}

			String ext = ((ZOSDataSetMember) zosResource).getFileExtension();
			if (ext != null && ext.length() > 0) {
				ext = new StringBuilder(String.valueOf('.')).append(ext).toString();
			} else {
				ext = ""; //$NON-NLS-1$
			}
			name1 = new StringBuilder(String.valueOf(name1)).append(ext).toString();
		}
		try {
			name1 = name1.trim();
			((ZOSResourceImpl) zosResource).rename(name1);
			// The containers are compared by identity. When they differ, the renamed resource is
			// looked up by its new name in the new container, so the later steps use the current
			// object.
			if (parent != separator) {
				zosResource = (ZOSResource) ((IPhysicalContainer) separator).findMember(name1);
			}
			name1 = zosResource.getName();
			String newName = name1;
			// Sequential data sets get their mapped extension appended for the local path. Members
			// already carry one in their name.
			if (zosResource instanceof ZOSSequentialDataSet) {
				MVSResource mRes = ((ZOSDataSetImpl) zosResource).getMvsResource();
				String ext = mRes.getExtension();
				if (ext != null && ext.length() > 0) {
					ext = new StringBuilder(String.valueOf('.')).append(ext).toString();
				} else {
					ext = ""; //$NON-NLS-1$
				}
				newName = new StringBuilder(String.valueOf(name1)).append(ext).toString();
			}

			// Only a local copy that exists is moved, and its properties are pointed at the new
			// remote path and full name first.
			if (localResource != null && localResource.exists()) {
				ZOSSystemImage system = PBResourceMvsUtils.getSystem(zosResource);
				ISubSystem ss = (ISubSystem) system.getSystemImplementation();

				IPath newLocalPath = localResource.getParent().getFullPath().append(newName);
				MVSResource mvsResource = ((ZOSResourceImpl) zosResource).getMvsResource();
				String newFullName = mvsResource.getFullName();
				moveTempResource(localResource, newLocalPath, ss, newRemotePath, newFullName);
			}
		} catch (OperationFailedException e) {
			LogUtil.log(IStatus.ERROR, "MVSFileResourceAdapter.doRename(): " + e.getMessage(), "com.ibm.ftt.rse.mvs.client.ui", e); //$NON-NLS-1$ //$NON-NLS-2$
			try {
				OperationFailedExceptionHandler.getInstance().run(ExceptionHandlerOperationType.getInstance(), e);
			} catch (OperationFailedException e1) {
				if (e.getStatus().getCode() == 268435486 || e.getStatus().getCode() == 268435463) {
					ShowError showError = new ShowError(NavigatorResources.PBResourceNavigatorRenameAction_renameDialogTitle, LockManager
							.getLockedResourceErrorMessage(element.toString()));
					Display.getDefault().syncExec(showError);
				} else {
					ShowError showError = new ShowError(NavigatorResources.PBResourceNavigatorRenameAction_renameDialogTitle, e.getMessage());
					Display.getDefault().syncExec(showError);
				}
			}
			return false;
		}

		return true;
	}

	/**
	 * @see org.eclipse.rse.ui.view.ISystemRemoteElementAdapter#canEdit(Object)
	 */
	public boolean canEdit(Object object) {
		// addActions uses this test to gate open, view, search, copy, compare, replace and paste.
		// Migrated, offline, VSAM and GDG resources are not editable.
		MVSFileResource mRsc = (MVSFileResource) object;
		if (!mRsc.isMigrated() && !mRsc.isOffline() && !mRsc.isVsam() && !mRsc.isGdg()) {
			return true;
		} else {
			return false;
		}
	}

	// private methods
	private MVSResource getMVSResource(MVSFileResource fileResource) {
		// Catalog wrappers resolve through their catalog, and other wrappers through their
		// physical resource. A wrapper without a physical resource gives null. Both casts assume
		// the implementation classes.
		MVSResource mvsResource = null;
		if (fileResource.isCatalog()) {
			ZOSCatalog resource = fileResource.getCatalog();
			mvsResource = ((ZOSCatalogImpl) resource).getMvsResource();
		} else {
			ZOSResource resource = fileResource.getZOSResource();
			if (resource != null) {
				mvsResource = ((ZOSResourceImpl) resource).getMvsResource();
			}
		}

		return mvsResource;
	}

	/**
	 * The same lookup starting from a physical resource, giving null for null input.
	 */
	private MVSResource getMVSResource(ZOSResource fileResource) {
		if (fileResource != null) {
			return ((ZOSResourceImpl) fileResource).getMvsResource();
		} else {
			return null;
		}
	}

	/**
	 * A Runnable that opens an error dialog on the shell from PBResourceUtils. Callers pass it to
	 * syncExec so that it runs on the UI thread and blocks until the dialog is dismissed.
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

	// end private methods

	/**
	 * Copies the dropped source into the target data set or catalog. Returns the
	 * copied resource, or null if the copy was not done.
	 */
	public Object doDrop(Object src, Object target, boolean sameSystemType, boolean sameSystem, int srcType, IProgressMonitor monitor) {
		Object result = null;
		// Every copy below is forced.
		boolean force = true;
		
		// Retrieve the local file object for a dropped file path
		if( (srcType == 2) && (src instanceof String) ){
			
			// Get the local subsystem
			
			IRemoteFileSubSystem localFS = getLocalFileSubSystem();
			try {
				IRemoteFile file = localFS.getRemoteFileObject((String) src, new NullProgressMonitor());
				
				// Return the file if it is not a directory
				if( !file.isFile() ){
					return null;
				}
				else{
					src = file;
				}
			} catch (SystemMessageException e) {
				return null; // invalid file
			}
		}
			
		// Across systems, a source that is a RECFM U partitioned data set, or a member of one, is
		// refused first. Any other source is then turned into a workspace resource by doDrag, so
		// the IResource branch below does the copy.
		if (!sameSystem) {
			// RECFM-U partitioned data sets can't be copied to another system
			if (src instanceof MVSFileResource) {
				Object ressource = ((MVSFileResource) src).getZOSResource();
				ZOSPartitionedDataSet srcPDS = null;
				if (ressource instanceof ZOSPartitionedDataSet) {
					srcPDS = (ZOSPartitionedDataSet) ressource;
				} else if (ressource instanceof ZOSDataSetMember) {
					srcPDS = ((ZOSDataSetMember) ressource).getDataset();
				}
				if (srcPDS != null && srcPDS.getCharacteristics().getRecordFormat().equals(RecordFormat.U_LITERAL)) {
					ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle, MVSClientUIResources.MVSFileResourceAdapter_error_copy_RECFM_U_resource_across_systems);
					PlatformUI.getWorkbench().getDisplay().syncExec(showError);
					return null;
				}
			}
			src = doDrag(src, sameSystem, monitor);
		}

		// convert MVSFileResource to ZOSResource
		if (src instanceof MVSFileResource) {
			src = ((MVSFileResource) src).getZOSResource();
		}

		// A catalog wrapper becomes its catalog. A member target is replaced by its PDS, so
		// dropping on a member copies into that member's library.
		if (target instanceof MVSFileResource) {
			if (((MVSFileResource) target).isCatalog()) {
				target = ((MVSFileResource) target).getCatalog();
			} else {
				target = ((MVSFileResource) target).getZOSResource();
				if (target instanceof ZOSDataSetMember) {
					target = ((ZOSDataSetMember) target).getDataset();
				}
			}
		}

		if (target instanceof IPhysicalResource) {
			IPhysicalResource targetFolder = (IPhysicalResource) target;
			if (targetFolder instanceof ZOSPartitionedDataSet) {
				ZOSPartitionedDataSet targetPDS = (ZOSPartitionedDataSet) targetFolder;
				ZOSPartitionedDataSet srcPDS = null;
				if (src instanceof ZOSPartitionedDataSet) {
					srcPDS = (ZOSPartitionedDataSet) src;
				} else if (src instanceof ZOSDataSetMember) {
					srcPDS = ((ZOSDataSetMember) src).getDataset();
				}
				if (srcPDS != null) {
					// data sets with record format U can only be copied
					// to data sets with record format U on the same system
					// source format value U, target format value U, OK
					// source format value U, target format value not U, FAIL
					// source format value not U, target format value U, FAIL
					// source format value not U, target format value not U, OK
					boolean targetFormatU = targetPDS.getCharacteristics().getRecordFormat().equals(RecordFormat.U_LITERAL);
					boolean srcFormatU = srcPDS.getCharacteristics().getRecordFormat().equals(RecordFormat.U_LITERAL);
					if (targetFormatU && srcFormatU) {
						// source and target record format value is U, only can
						// be copied on same system
						if (!sameSystem) {
							ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle, MVSClientUIResources.MVSFileResourceAdapter_error_copy_RECFM_U_resource_across_systems);
							PlatformUI.getWorkbench().getDisplay().syncExec(showError);
							return null;
						}
					} else if (targetFormatU) {
						ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle, MVSClientUIResources.MVSFileResourceAdapter_error_copy_RECFM_U_resource);
						PlatformUI.getWorkbench().getDisplay().syncExec(showError);
						return null;
					} else if (srcFormatU) {
						ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle, MVSClientUIResources.MVSFileResourceAdapter_error_copy_RECFM_U_resource);
						PlatformUI.getWorkbench().getDisplay().syncExec(showError);
						return null;
					}
				}
			}
			// fixMvsFileResource swaps a target that has no MVS model for the matching resource
			// cached from canDrop.
			if (targetFolder instanceof ZOSResource) {
				targetFolder = fixMvsFileResource((ZOSResource) targetFolder);
			}
			// Copying a whole PDS into a catalog or into another PDS is refused. The test uses
			// target rather than the swapped targetFolder.
			if (src instanceof ZOSPartitionedDataSet && (target instanceof ZOSCatalog || target instanceof ZOSPartitionedDataSet)) {
				ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle, NavigatorResources.DataSetCopy_NotSupported);
				PlatformUI.getWorkbench().getDisplay().syncExec(showError);
				return null;
			}
			// PDS targets get a member name proposer and catalog targets a data set name proposer.
			// A null proposed name means the user cancelled.
			IMvsNameProposer proposer = getNameProposer(src, target);
			String name = proposer.proposeName(src, target);

			// the name is null, then copy was cancelled, just return
			if (name == null) {
				return null;
			}
			// Collision handling runs on the UI thread and may prompt for a new name or an
			// overwrite. A null result means cancel or failure, and the drop ends.
			CheckForCollision checkForCollision = new CheckForCollision(src, targetFolder, name, sameSystem);
			Display.getDefault().syncExec(checkForCollision);
			String newName = checkForCollision.getNewName();

			if (newName == null) {
				return null;
			}

			// A name changed in the dialog is uppercased, while an unchanged one keeps the
			// proposer's case.
			if (!newName.equals(name)) {
				name = newName.toUpperCase();
			}

			if (src instanceof ZOSResource) {
				ZOSResource srcPhysical = (ZOSResource) src;

				srcPhysical = fixMvsFileResource(srcPhysical);

				IPhysicalResource zosResource = srcPhysical;
				try {
					// The target name is locked for this adapter before the copy. A result other
					// than 1, or a LockException that the handler rethrows, shows the
					// locked-resource message and abandons the copy. The finally block unlocks
					// after every copy attempt, whatever its outcome.
					int lockResult = LockManager.INSTANCE.lock(this, targetFolder, name);
					if (lockResult != 1) {
						String name2 = LockManager.INSTANCE.getRemoteName(targetFolder, name);
						ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle, LockManager.getLockedResourceErrorMessage(name2));
						Display.getDefault().syncExec(showError);
						return null;
					}
				} catch (LockException e1) {
					try {
						OperationFailedExceptionHandler.getInstance().run(ExceptionHandlerOperationType.getInstance(), e1);
					} catch (OperationFailedException e) {
						String name2 = LockManager.INSTANCE.getRemoteName(targetFolder, name);
						ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle, LockManager.getLockedResourceErrorMessage(name2));
						Display.getDefault().syncExec(showError);
						return null;
					}
				}
				try {
					zosResource.copy(targetFolder, name, force, monitor);
				} catch (OperationFailedException e) {
					try {
						OperationFailedExceptionHandler.getInstance().run(ExceptionHandlerOperationType.getInstance(), e);
					} catch (OperationFailedException e1) {
						Throwable wrapped = e1.getWrappedThrowable();
						// A cancelled monitor whose wrapped cause is an InterruptedException
						// returns that throwable instead of null, without an error dialog, so the
						// caller can tell cancellation from failure.
						if (monitor != null && monitor.isCanceled() && wrapped != null && wrapped instanceof InterruptedException) {
							// monitor was canceled
							return wrapped;
						}
						ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle, e1.getLocalizedMessage());
						Display.getDefault().syncExec(showError);
						return null;
					}
				} finally {
					LockManager.INSTANCE.unlock(this, targetFolder, name);
				}
				result = zosResource;
			} else if (src instanceof IResource) {
				// Workspace resources are mapped to physical resources by the workspace-side
				// finder. If none is found, nothing is copied and the result is null.
				EclipsePhysicalResourceFinder finder = EclipsefactoryFactory.eINSTANCE.createEclipsePhysicalResourceFinder();
				IPhysicalResource zosResource = finder.findPhysicalResource((IResource) src);
				if (zosResource != null) {
					try {
						int lockResult = LockManager.INSTANCE.lock(this, targetFolder, name);
						if (lockResult != 1) {
							String name2 = LockManager.INSTANCE.getRemoteName(targetFolder, name);
							ShowError showError = new ShowError(NavigatorResources.PB_Title_Delete_Problems, NLS.bind(NavigatorResources.DeletePBResourceAction_lockedResource, (new Object[] { name2 })));
							Display.getDefault().syncExec(showError);
							return null;
						}
					} catch (LockException e1) {
						try {
							OperationFailedExceptionHandler.getInstance().run(ExceptionHandlerOperationType.getInstance(), e1);
						} catch (OperationFailedException e) {
							String name2 = LockManager.INSTANCE.getRemoteName(targetFolder, name);
							ShowError showError = new ShowError(NavigatorResources.PB_Title_Delete_Problems, NLS.bind(NavigatorResources.DeletePBResourceAction_lockedResource, (new Object[] { name2 })));
							Display.getDefault().syncExec(showError);
							return null;
						}
					}
					try {
						zosResource.copy(targetFolder, name, force, monitor);
					} catch (OperationFailedException e) {
						// Here the cancel check also runs before the exception handler, so a
						// cancelled copy of a workspace resource never reaches the handler.
						Throwable wrappedThrowable = e.getWrappedThrowable();
						if (wrappedThrowable instanceof InterruptedException && (monitor != null && monitor.isCanceled())) {
							// the monitor was canceled; return without
							// showing an error
							return wrappedThrowable;
						}
						try {
							OperationFailedExceptionHandler.getInstance().run(ExceptionHandlerOperationType.getInstance(), e);
						} catch (OperationFailedException e1) {
							Throwable wrapped = e1.getWrappedThrowable();
							if (monitor != null && monitor.isCanceled() && wrapped != null && wrapped instanceof InterruptedException) {
								// monitor was canceled
								return wrapped;
							}
							ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle, e1.getLocalizedMessage());
							Display.getDefault().syncExec(showError);
							return null;
						}
					} catch (UnsupportedOperationException e) {
						ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle, NavigatorResources.DataSetCopy_NotSupported);
						PlatformUI.getWorkbench().getDisplay().syncExec(showError);
						return null;
					}
					finally {
						LockManager.INSTANCE.unlock(this, targetFolder, name);
					}
				}
				result = zosResource;
			} else {
				result = null;
			}
		} else {
			result = null;
		}

		// The drag and drop cache is cleared after every drop that gets this far, so entries saved
		// by canDrag and canDrop last for one drop. The early returns above leave the cache
		// filled.
		resetMvsFileResource();

		return result;
	}

	/**
	 * Returns the file subsystem of the first host whose system type is local, or null when no
	 * local host exists.
	 */
	private IRemoteFileSubSystem getLocalFileSubSystem()
	{		
		ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
		IHost[] connections = registry.getHosts();
		for (int i = 0; i < connections.length; i++) {
			IHost connection = connections[i];
			if (connection.getSystemType().isLocal()) {
				return RemoteFileUtility.getFileSubSystem(connection);
			}
		}
		return null;
	}

	/**
	 * Each resource is dragged as the same system type. The first SystemMessage stops the loop and
	 * is stored on the result set, which keeps the resources already converted.
	 */
	public ISystemResourceSet doDrag(SystemRemoteResourceSet set, IProgressMonitor monitor) {
		SystemWorkspaceResourceSet results = new SystemWorkspaceResourceSet();
		List resources = set.getResourceSet();
		for (int i = 0; i < resources.size(); i++) {
			Object obj = doDrag(resources.get(i), true, monitor);
			if (obj instanceof SystemMessage) {
				results.setMessage((SystemMessage) obj);
				// stop drag operation when an error happens
				break;
			} else {
				results.addResource(obj);
			}
		}
		return results;
	}

	/**
	 * Converts a drag source to a workspace resource. A member or sequential data set becomes its
	 * local file through getFile. A PDS has its members queried and each member's file fetched,
	 * and returns the parent folder of the first one, or null when the PDS is empty. A failure
	 * returns a SystemMessage instead of throwing.
	 */
	public Object doDrag(Object element, boolean sameSystemType, IProgressMonitor monitor) {
		if (element instanceof MVSFileResource) {
			element = ((MVSFileResource) element).getZOSResource();

			ZOSResource zRes = (ZOSResource) element;
			zRes = fixMvsFileResource(zRes);
			element = zRes;
		}
		if (element instanceof ZOSResource) {
			ZOSResource srcFileOrFolder = (ZOSResource) element;

			MVSResource mRes = ((ZOSResourceImpl) srcFileOrFolder).getMvsResource();
			if (mRes instanceof Member || mRes instanceof SequentialDataSet) {
				IFile file = null;
				try {
					file = mRes.getFile(monitor);
					return file;
				} catch (RemoteFileException e) {
					// Only this catch shows an error dialog in addition to returning the message.
					ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle, e.getMessage());
					PlatformUI.getWorkbench().getDisplay().syncExec(showError);
					SystemMessage msg = RSEUIPlugin.getPluginMessage("RSEG1003"); //$NON-NLS-1$
					msg.makeSubstitution(e.getMessage());
					return msg;
				} catch (Exception e) {
					ZosPlugin.logError(e.toString(), e);
					SystemMessage msg = RSEUIPlugin.getPluginMessage("RSEG1003"); //$NON-NLS-1$
					msg.makeSubstitution(e.toString());
					return msg;
				}
			} else if (mRes instanceof PartitionedDataSet) {
				PartitionedDataSet pds = (PartitionedDataSet) mRes;
				IContainer container = null;
				try {
					pds.queryMembers("*", monitor); //$NON-NLS-1$
					List members = pds.getMember();
					// The member list's lock is held while every member file is fetched, so the
					// list cannot change during the loop.
					synchronized (members) {
						for (Iterator it = members.iterator(); it.hasNext();) {
							Member mem = (Member) it.next();
							IFile file = mem.getFile(monitor);
							if (container == null) {
								container = file.getParent();
							}
						}
						return container;
					}
				} catch (RemoteFileException e) {
					SystemMessage msg = RSEUIPlugin.getPluginMessage("RSEG1003"); //$NON-NLS-1$
					msg.makeSubstitution(e.getMessage());
					return msg;
				} catch (Exception e) {
					ZosPlugin.logError(e.toString(), e);
					SystemMessage msg = RSEUIPlugin.getPluginMessage("RSEG1003"); //$NON-NLS-1$
					msg.makeSubstitution(e.toString());
					return msg;
				}
			}
		} else {
			if (element instanceof IResource) {
				// A workspace resource is returned unchanged. A String is read as a file system
				// location, and IWorkspaceRoot.getFileForLocation returns null for a location
				// outside the workspace. A remote file is handed to its own drag adapter.
				return element;
			} else if (element instanceof String) {
				return ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(
						(String) element));
			} else if (element instanceof IRemoteFile) {
				ISystemDragDropAdapter srcAdapter = ((IAdaptable) element).getAdapter(ISystemDragDropAdapter.class);
				if (srcAdapter != null) {
					return srcAdapter.doDrag(element, sameSystemType, monitor);
				}
			}
		}
		return null;
	}

	/**
	 * The target wrapper is cached for fixMvsFileResource. A member target is judged by its parent
	 * wrapper, which is first repointed to the member's PDS. Other physical resources accept a
	 * drop only as non-GDG directories. Non-MVS elements are accepted when they are physical
	 * containers.
	 */
	public boolean canDrop(Object element) {
		MVSFileResource fileRes = null;
		if (element instanceof MVSFileResource) {
			fileRes = (MVSFileResource) element;

			// cache the target MVSFileResource
			saveMvsFileResource(fileRes);
			element = ((MVSFileResource) element).getZOSResource();
		}

		if (element instanceof ZOSDataSetMember) {
			MVSFileResource parentRes = fileRes.getParentRemoteFile();
			ZOSPartitionedDataSet dataset = ((ZOSDataSetMember) element).getDataset();
			if (parentRes != null && dataset != null) {
				parentRes.setZOSResource(dataset, false);
				if (parentRes.isDirectory() && !parentRes.isGdg()) {
					return true;
				}
				return false;
			}
		}

		if (element instanceof ZOSResource) {
			if (fileRes.isDirectory() && !fileRes.isGdg()) {
				return true;
			} else {
				return false;
			}
		}

		// dnd enabled for dropping into physical containers
		return (element instanceof com.ibm.ftt.resources.core.physical.IContainer);
	}

	/**
	 * GDGs, data sets whose block size is "0", and resources that the remotely managed action set
	 * manager disables cannot be dragged. The source wrapper is cached before these tests,
	 * whatever their outcome.
	 */
	public boolean canDrag(Object element) {
		if (element instanceof MVSFileResource) {
			// cache source MVSFileResource
			saveMvsFileResource((MVSFileResource) element);
			if (((MVSFileResource) element).isGdg()) {
				return false;
			}
			ZOSResource zRsc = ((MVSFileResource) element).getZOSResource();
			if (zRsc != null) {
				MVSResource mRsc = ((ZOSResourceImpl) zRsc).getMvsResource();
				// data sets with block size 0 can't be dragged
				if (mRsc instanceof DataSet && "0".equalsIgnoreCase(((DataSet) mRsc).getBlksize())) //$NON-NLS-1$
				{
					return false;
				}

				// the action set manager may disable the drag
				RemotelyManagedActionSetManager manager = RemotelyManagedActionSetManager.getActionSetManager();
				if (!manager.isActionEnabled(this, new Object[] { zRsc })) {
					Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, "MVSFileResourceAdapter#canDrag() - Drag of " +  //$NON-NLS-1$ //$NON-NLS-2$
						             zRsc.getName() + " disabled by action set manager"); //$NON-NLS-1$
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Workspace resources are accepted at once. An MVS wrapper whose name does not end in ')' and
	 * that has no physical resource is looked up by the part after its last '/' on its own
	 * connection, so "/SYS/USER.DATA" is looked up as "USER.DATA". A source that is not found, or
	 * that is a PDS, is refused. Any other source's view adapter then decides whether it supports
	 * the target.
	 */
	public boolean validateDrop(Object src, Object target, boolean sameSystem) {
		if (src instanceof IResource) {
			return true;
		}
		if (src instanceof MVSFileResource) {

			// an MVSFileResource without a physical resource is looked up
			// by its data set name
			String dsName = ((MVSFileResource) src).getName();
			if (!dsName.endsWith(")")) { //$NON-NLS-1$
				IPhysicalResource zRes = ((MVSFileResource) src).getZOSResource();
				if (zRes == null) {
					int index = dsName.lastIndexOf('/');
					if (index > -1)
						dsName = dsName.substring(index + 1);
					ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
					identifier.setDataSetName(dsName);

					String systemName = ((MVSFileResource) src).getSystemConnection().getAliasName();
					identifier.setSystem(systemName);
					zRes = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);
				}
				if (zRes == null) {
					return false;
				} else if (zRes instanceof ZOSPartitionedDataSet) {
					return false;
				}
			}
		}

		ISystemViewElementAdapter adapter = SystemAdapterHelpers.getViewAdapter(src, getViewer());
		if (adapter != null && adapter instanceof ISystemViewDropDestination) {
			return ((ISystemViewDropDestination) adapter).supportDropDestination(target);
		} else {
			return false;
		}
	}

	// replaces a physical resource without an MVS resource by the cached one of the same name
	protected ZOSResource fixMvsFileResource(ZOSResource phys) {
		// Only a physical resource with no MVS model is replaced, by a cached one of the same plain
		// name and system that has an MVS model.
		MVSResource mRes = ((ZOSResourceImpl) phys).getMvsResource();
		// Only a resource without an MVS model is replaced. The cached resource must have the same
		// name, be on the same system object (compared by identity) and have an MVS model. The
		// first match wins, and Hashtable iteration order is unspecified.
		if (mRes == null) {
			String name = phys.getName();
			for (Iterator it = fFileResourceMap.values().iterator(); it.hasNext();) {
				MVSFileResource fileRes = (MVSFileResource) it.next();
				ZOSResource cached = fileRes.getZOSResource();
				if (cached != null && name.equals(cached.getName()) && cached.getSystem() == phys.getSystem()
						&& ((ZOSResourceImpl) cached).getMvsResource() != null) {
					phys = cached;
					break;
				}
			}
		}
		return phys;
	}

	/**
	 * An existing entry that already has an MVS model is kept, and one that lacks it is replaced.
	 * Because the key includes the identity hash, each wrapper object normally has its own entry.
	 */
	protected void saveMvsFileResource(MVSFileResource fileRsc) {
		String absoluteName = getAbsoluteName(fileRsc);
		MVSFileResource fileRsc2 = (MVSFileResource) fFileResourceMap.get(absoluteName);
		if (fileRsc2 == null || fileRsc2.getZOSResource() == null || ((ZOSResourceImpl) fileRsc2.getZOSResource()).getMvsResource() == null) {
			fFileResourceMap.put(absoluteName, fileRsc);
		}
	}

	/**
	 * Clears the static map, which every adapter instance shares.
	 */
	protected void resetMvsFileResource() {
		fFileResourceMap.clear();
	}

	public boolean supportsUserDefinedActions(Object object) {
		// No user defined actions on z/OS files
		return false;
	}

	public boolean handleDoubleClick(Object element) {
		
		MVSFileResource mRes = (MVSFileResource) element;
		Viewer v = getViewer();
		boolean[] stales = null;
		// In the search table view, the file's MVS model is probed, and the stale flags of its PDS
		// and catalog are forced to false for the open. The flags are restored only on the paths
		// that fall through to false, since a successful open returns early.
		if (v != null) {
			if (v instanceof MvsSystemSearchTableView) {
				checkAndFix(mRes);
				stales = forceNotStale(mRes);

			}
		}
		
		ZOSResource zRes = mRes.getZOSResource();
		if (zRes instanceof ZOSDataSet) {

			// A migrated data set asks for a recall. Yes runs DataSetRecallOperation in a forking,
			// cancellable progress dialog and returns true, because the operation reports its own
			// recall errors. No continues to the type check below.
			if (((ZOSDataSet) zRes).isMigrated()) {
				// Start the recall operation
				Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
				boolean answer = MessageDialog.openQuestion(shell, MVSClientUIResources.ConfirmHRecall_Title, NLS.bind(MVSClientUIResources.ConfirmHRecall_Message,
						zRes.getName()));
				if (answer) {
					MigratedDataSet migratedDataSet = (MigratedDataSet) ((ZOSResourceImpl) zRes).getMvsResource();
					DataSetRecallOperation recallOperation = new DataSetRecallOperation();
					recallOperation.setMigratedDataSet(migratedDataSet);
					try {
						new ProgressMonitorDialog(shell).run(true, true, recallOperation);
						// Started the recall ok
						return true;
					} catch (InterruptedException ie) {
						Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, ie.getMessage(), ie); //$NON-NLS-1$
						ShowError showError = new ShowError(MVSClientUIResources.Recall_Data_Set_Failed, ie.getMessage());
						PlatformUI.getWorkbench().getDisplay().syncExec(showError);
						// Failed to start recall
						return false;
					} catch (InvocationTargetException ite) {
						Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, ite.getMessage(), ite); //$NON-NLS-1$
						ShowError showError = new ShowError(MVSClientUIResources.Recall_Data_Set_Failed, ite.getMessage());
						PlatformUI.getWorkbench().getDisplay().syncExec(showError);
						// Failed to start recall
						return false;
					} 
				}
			}

			// only sequential and VSAM data sets are opened
			if (!(zRes instanceof ZOSSequentialDataSet) && !(zRes instanceof ZOSVsamDataSet)) {
				return false;
			}
		}

		try {
			// The open mode preference picks view or browse, ignoring case. Any other value,
			// including an empty one, opens the editor.
			IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
			String defaultAction = store.getString("com.ibm.ftt.rse.mvs.preferences.mvs.default.mode.open.mvs.files");//$NON-NLS-1$
			if( defaultAction.equalsIgnoreCase("VIEW") ) //$NON-NLS-1$
			{
				EditorOpener.getInstance().view(element);
				return true;
			}
			else if( defaultAction.equalsIgnoreCase("BROWSE") ) //$NON-NLS-1$
			{
				EditorOpener.getInstance().browse(element);
				return true;
			}
			else
			{
				EditorOpener.getInstance().open(element);
			}
			return true;

		} catch (EditorOpenerException e) {
			LogUtil.log(IStatus.ERROR,
					"*** com.ibm.ftt.rse.mvs.client.ui.view.MVSFileResourceAdapter#handleDoubleClick(Object): could not open file element " //$NON-NLS-1$
							+ element, "com.ibm.ftt.rse.mvs.client.ui", e); //$NON-NLS-1$
			
			ErrorDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(), MVSClientUIResources.MVSFileResourceAdapter_CouldNotOpenEditor_Title,
					NLS.bind(MVSClientUIResources.MVSFileResourceAdapter_CouldNotOpenEditor, mRes), e.getStatus());
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR,
					"*** com.ibm.ftt.rse.mvs.client.ui.view.MVSFileResourceAdapter#handleDoubleClick(Object): could not open file element " //$NON-NLS-1$
							+ element, "com.ibm.ftt.rse.mvs.client.ui", e); //$NON-NLS-1$
		}
		if (v != null) {
			if (v instanceof MvsSystemSearchTableView) {
				restoreStale(mRes, stales);
				checkAndFix(mRes);
			}
		}
			
		return false;
	}

	
	/* 
	 * SystemBasePropertyPage#setInput calls this method. 
	 */
	public ISystemEditableRemoteObject getEditableRemoteObject(Object element) {

		// For files, the editable object already recorded in the local copy's properties is reused
		// when it wraps an MVS wrapper, and it is repointed to this wrapper. Otherwise a new one
		// is created. Directories, and any exception, give null.
		MVSFileResource remoteFile = (MVSFileResource) element;
		if (remoteFile.isFile()) {
			try {
				ZOSResource zRes = remoteFile.getZOSResource();
				MVSResource mRes = ((ZOSResourceImpl) zRes).getMvsResource();
				IFile file = mRes.getLocalResource();
				if (file != null) {
					SystemIFileProperties properties = new SystemIFileProperties(file);
					Object obj = properties.getRemoteFileObject();

					if (obj != null && obj instanceof MVSSystemEditableRemoteFile) {
						MVSSystemEditableRemoteFile rmtObj = (MVSSystemEditableRemoteFile) obj;
						IAdaptable rmtFile = rmtObj.getRemoteObject();
						if (rmtFile instanceof MVSFileResource) {
							rmtObj.setRemoteObject(remoteFile);
							return rmtObj;
						}
					}
				}
				return new MVSSystemEditableRemoteFile(remoteFile);
			} catch (Exception e) {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Calls getMVSFileSystem on the MVS model of a sequential data set or member. The returned
	 * value is discarded, and if a NullPointerException is thrown the name is printed to standard
	 * output.
	 */
	protected void checkAndFix(MVSFileResource file) {
		ZOSResource zRes = file.getZOSResource();
		if (zRes instanceof ZOSSequentialDataSet) {
			SequentialDataSet sf = (SequentialDataSet) ((ZOSResourceImpl) zRes).getMvsResource();
			try {
				sf.getMVSFileSystem();
			} catch (NullPointerException e) {
				System.out.println("checkAndFix(): " + zRes.getName()); //$NON-NLS-1$
			}
		} else if (zRes instanceof ZOSDataSetMember) {
			Member mem = (Member) ((ZOSResourceImpl) zRes).getMvsResource();
			try {
				mem.getMVSFileSystem();
			} catch (NullPointerException e) {
				System.out.println("checkAndFix(): " + zRes.getName()); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Records and clears the stale flag first for a member's PDS and then for the data set's
	 * catalog. restoreStale reads the array in the same order. Example: for a member, stale[0]
	 * holds the PDS flag and stale[1] the catalog flag; for a sequential data set only stale[0],
	 * the catalog flag, is used.
	 */
	protected boolean[] forceNotStale(MVSFileResource file) {
		boolean[] stale = new boolean[2];
		ZOSResource zRes = file.getZOSResource();
		int count = 0;
		if (zRes instanceof ZOSDataSetMember) {
			// first part
			ZOSPartitionedDataSet pds = ((ZOSDataSetMember) zRes).getDataset();
			stale[count++] = pds.isStale();
			pds.setStale(false);
			zRes = pds;
		}
		if (zRes instanceof ZOSDataSet) {
			// second part
			ZOSCatalog catalog = ((ZOSDataSet) zRes).getCatalog();
			stale[count++] = catalog.isStale();
			catalog.setStale(false);
		}

		return stale;
	}

	/**
	 * Must be given the array that forceNotStale returned for the same file, because the indexes
	 * follow the same member-then-data-set walk.
	 */
	protected void restoreStale(MVSFileResource file, boolean[] stale) {
		ZOSResource zRes = file.getZOSResource();
		int count = 0;
		if (zRes instanceof ZOSDataSetMember) {
			ZOSPartitionedDataSet pds = ((ZOSDataSetMember) zRes).getDataset();
			pds.isStale();
			pds.setStale(stale[count++]);
			zRes = pds;
		}
		if (zRes instanceof ZOSDataSet) {
			ZOSCatalog catalog = ((ZOSDataSet) zRes).getCatalog();
			catalog.isStale();
			catalog.setStale(stale[count++]);
		}
	}

	/**
	 * Called when a selection is changed.
	 * 
	 * @param element
	 *            The selected target
	 */
	public void selectionChanged(Object element) {
		// Each selection calls setMappingProperties(false) on the selected element's MVS model.
		// Elements without a physical resource or MVS model are skipped.
		if (element != null) {
			MVSFileResource res = (MVSFileResource) element;
			ZOSResource zosResource = res.getZOSResource();
			if (zosResource != null) {
				MVSResource rsc = ((ZOSResourceImpl) zosResource).getMvsResource();
				if (rsc != null) {
					rsc.setMappingProperties(false);
				}
			}
		}
	}

	/**
	 * Remote files, MVS wrappers and workspace resources are accepted as drop targets;
	 * validateDrop asks the source's adapter this question.
	 */
	public boolean supportDropDestination(Object target) {
		if (target instanceof IRemoteFile || target instanceof MVSFileResource || target instanceof IResource) {
			return true;
		} else {
			return false;
		}
	}

	public String getFilterStringFor(Object object) {

		if (object instanceof MVSFileResource) {

			MVSFileResource remoteFile = (MVSFileResource) object;

			ZOSResource zRes = remoteFile.getZOSResource();
			if (zRes instanceof ZOSPartitionedDataSet) {
				return zRes.getFullPath().append("*").toString(); //$NON-NLS-1$
			} else {
				return zRes.getFullPath().toString();
			}
		} else {
			return null;
		}
	}

	/**
	 * Copy collision detection and confirmation
	 */
	public static class CheckForCollision implements Runnable {
		private Object source;

		private IPhysicalResource targetFolder;

		private String oldName;

		/**
		 * Read by doDrop through getNewName after syncExec returns. null means the copy must not
		 * go on.
		 */
		private String newName;

		private boolean sameSystem;

		/**
		 * Passed to isNameValid, and assigned in getNameValidatorForChildren when the non-standard
		 * member preference is on.
		 */
		private String specialMemberNameChars = null;

		public CheckForCollision(Object source, IPhysicalResource targetFolder, String oldName, boolean sameSystem) {
			this.source = source;
			this.targetFolder = targetFolder;
			this.oldName = oldName;
			this.sameSystem = sameSystem;
		}

		public void run() {
			boolean force;
			boolean capitalize;
			boolean pdsType;
			boolean copyCollisionMode;
			IPhysicalResource existMember;
			boolean copyWithAlias;

			// Starts as the proposed name. Only the dialog below can change it, and null means
			// stop.
			newName = oldName;
			capitalize = false;
			copyWithAlias = false;
			// names of all copy targets when copying with pds alias
			Set<String> oldNames = new HashSet<String>();
			List<IPhysicalResource> existMembers = new ArrayList();
			existMember = null;
			force = false;
			pdsType = false;
			// For a PDS target, an invalid proposed name forces the rename dialog. A valid name is
			// checked against existing members. For a load module copy, the check covers existing
			// members under any of the module group's names.
			if (targetFolder instanceof ZOSPartitionedDataSet) {
				if (!isNameValid(newName, targetFolder)) {
					force = true;
				} else {
					ZOSPartitionedDataSet ds = (ZOSPartitionedDataSet) targetFolder;

					// handling of copy with/without alias
					if (isModuleCopy()) {

						// Reading the module group may contact the host. A failure shows an error
						// and cancels by setting a null name.
						Member mSrc = (Member) ((ZOSResourceImpl) source).getMvsResource();
						// get alias list from source module
						// this could be a network hit here
						ModuleGroup group;
						try {
							group = mSrc.getModuleGroup(new NullProgressMonitor());
						} catch (Exception e) {
							Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, "MVSFileResourceAdapter#checkForCollision: Failed to get module group", e); //$NON-NLS-1$ //$NON-NLS-2$
							MessageDialog.openError(null, NavigatorResources.ResourceOperationDelegate_copyErrorTitle, e.getMessage());
							newName = null;
							return;
						}

						IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();

						// A plain member copy is done for a non-alias module when alias copying is
						// off, or when the module has no alias list. Otherwise alias handling
						// follows, which refuses an alias on its own when the preference is off.
						if ((store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.copy.alias") && !group.isAlias() && group.getAliasList() == null) || //$NON-NLS-1$
								(!store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.copy.alias") && !group.isAlias())) { //$NON-NLS-1$
							// normal copy process for non-aliases
							IPath path = new Path(oldName);
							existMember = (IPhysicalResource) ds.findMember(path);
							pdsType = false; // file
						} else {
							// copy with alias

							if (!store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.copy.alias")) { //$NON-NLS-1$
								// an alias can't be copied alone
								MessageDialog.openError(null, NavigatorResources.ResourceOperationDelegate_copyErrorTitle, NLS.bind(
										MVSClientUIResources.ALIAS_COPY_ALONE, newName, group.getPrimary()));
								newName = null;
								return;
							}
							// Both names are resolved through aliases to the real data set names
							// before being compared. Copying into the same library is refused.
							String targetName = ds.getName();
							if (ds.isAlias()) {
								targetName = ds.getReference();
							}
							PartitionedDataSet mPds = mSrc.getPartitionedDataSet();
							String srcName = mPds.getName();
							if (mPds.isAlias()) {
								srcName = mPds.getReference();
							}
							if (srcName.equals(targetName)) {
								// copy to the same pds with alias is not allowed
								MessageDialog.openError(null, NavigatorResources.ResourceOperationDelegate_copyErrorTitle, NLS.bind(
										MVSClientUIResources.ALIAS_COPY_SELF, newName));
								newName = null;
								return;
							}

							if (group.isAlias() || group.getAliasList() != null) {
								// test if primary exists
								if (!group.primaryExists()) {
									MessageDialog.openError(null, NavigatorResources.ResourceOperationDelegate_copyErrorTitle, NLS.bind(
											MVSClientUIResources.ALIAS_COPY_NO_PRIMARY, newName, group.getPrimary()));
									newName = null;
									return;
								}
								// get list of all possible existing members
								List<String> members = group.getAliasList();
								// The primary is added to the alias list the group returned, and
								// each name is looked up in the target. Every hit is kept for
								// overwrite, and when there is at least one hit all the names
								// become the dialog's name set.
								members.add(group.getPrimary());
								// find collisions
								for (String member : members) {
									IPath path = new Path(member);
									existMember = (IPhysicalResource) ds.findMember(path);
									if (existMember != null) {
										existMembers.add(existMember);
									}
								}
								if (existMembers.size() > 0) {
									oldNames = new HashSet<String>(members);
								}
								copyWithAlias = true;
								pdsType = false; // file
							}

						}

					} else {
						// normal copy process
						IPath path = new Path(oldName);
						existMember = (IPhysicalResource) ds.findMember(path);
						pdsType = false; // file
					}

				}

				// A data set source always forces the dialog for a PDS target.
				if (source instanceof ZOSDataSet) {
					force = true;
				}
			} else if (targetFolder instanceof ZOSCatalog)
			{
				// Catalog targets always show the dialog and uppercase its result. The dialog's
				// wrapper counts as a directory only when the source is a PDS.
				ZOSCatalog catalog = (ZOSCatalog) targetFolder;
				IPath path = new Path(oldName);
				existMember = (IPhysicalResource) catalog.findMember(path);
				force = true;
				pdsType = source instanceof ZOSPartitionedDataSet;
				capitalize = true;
			}

			// regular copy or rename collisionMode flag
			copyCollisionMode = oldNames.size() > 0 || existMember != null;

			// has either copy collision mode or name is invalid
			if (copyCollisionMode || force) {
				// A temporary wrapper around the target gives the dialog a name validator built
				// from the target's existing children.
				IOSImage system = PBResourceMvsUtils.getSystem(targetFolder);
				MVSFileResource fRes = new MVSFileResource();
				fRes.setFile(!pdsType);
				fRes.setDirectory(pdsType);
				fRes.setSubSystem(PBResourceMvsUtils.getFileSubSystem(system));
				fRes.setName(targetFolder.getName());
				fRes.setZOSResource(targetFolder, false);

				ISystemValidator validator = getNameValidatorForChildren(fRes);

				PBSystemRenameSingleDialog dlg = new PBSystemRenameSingleDialog(null, copyCollisionMode, fRes, oldName, validator);

				// disable 'overwrite' if we're trying to copy it to its
				// own directory
				if (source instanceof IPhysicalResource) {
					// Overwrite is disabled when the source already lives in the target. A
					// generation data set is treated as living in its GDG's parent for this test.
					com.ibm.ftt.resources.core.physical.IContainer sourceContainer = ((IPhysicalResource) source).getParent();
					if (sourceContainer instanceof ZOSGenerationDataGroup) {
						sourceContainer = ((ZOSGenerationDataGroup) sourceContainer).getParent();
					}
					if (targetFolder.equals(sourceContainer)) {
						dlg.disableOverwrite();
					}

					if (copyWithAlias) {
						dlg.setNames(oldNames);
					}

				}

				dlg.open();

				if (!dlg.wasCancelled()) {
					newName = dlg.getNewName();
					if (capitalize) {
						newName = newName.toUpperCase();
					}

					// overwrite file or member
					if (copyCollisionMode && newName.equalsIgnoreCase(oldName))
					{
						try {
							if (copyWithAlias) {
								for (IPhysicalResource member : existMembers) {
									if (member instanceof ZOSResource) {
										((ZOSResourceImpl) member).notifyPendingReplaceOfMVSResource();
									}
									member.delete(true, new NullProgressMonitor());
								}
							} else {
								if (existMember instanceof ZOSResource) {
									((ZOSResourceImpl) existMember).notifyPendingReplaceOfMVSResource();
								}
								existMember.delete(true, null);
							}
						} catch (OperationFailedException e) {
							Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, NLS.bind( //$NON-NLS-1$
									"MVSFileResourceAdapter#checkForCollision: Failed to delete overwriting copy target ", newName), e); //$NON-NLS-1$
							MessageDialog.openError(null, NavigatorResources.ResourceOperationDelegate_copyErrorTitle, e.getMessage());
							newName = null;
						}
					}
				} else {
					newName = null;
				}
			}
		}

		/*
		 * Returns whether this is a copy of a load module member to a load
		 * library on the same system, which requires alias handling
		 */
		private boolean isModuleCopy() {
			if (!sameSystem)
				// copy over systems
				return false;

			if (!(targetFolder instanceof ZOSPartitionedDataSet))
				// not pds target
				return false;

			ZOSPartitionedDataSet ds = (ZOSPartitionedDataSet) targetFolder;

			if (ds.getCharacteristics().getRecordFormat().getValue() != 12)
				// target pds is not in undefined format
				return false;

			if (!(source instanceof ZOSDataSetMember))
				// source is not a member
				return false;

			ZOSDataSetMember mem = (ZOSDataSetMember) source;

			if (mem.getDataset().getCharacteristics().getRecordFormat().getValue() != 12)
				// source pds is not in undefined format
				return false;

			// the target must be on a miner of at least 8.0 and binary
			MVSResource mSrc = ((ZOSResourceImpl) ds).getMvsResource();
			if (!mSrc.isMinerSince("8.0") || !mSrc.isBinary()) //$NON-NLS-1$
				return false;

			// and last, check if the source member is in binary mode
			MVSResource mTrg = ((ZOSResourceImpl) mem).getMvsResource();
			if (!mTrg.isBinary())
				return false;

			return true;
		}

		/**
		 * Validates against the host code page. That is the host's default encoding, replaced by
		 * the subsystem encoding for the MVS files subsystem id when the subsystem provides one.
		 */
		private boolean isNameValid(String newName, IPhysicalResource pds) {
			MVSResource mvsResource = ((ZOSResourceImpl) pds).getMvsResource();
			MVSFileSubSystem mvsSubSystem = (MVSFileSubSystem) mvsResource.getMVSFileSystem().getSubSystem();
			String hostCp = mvsSubSystem.getHost().getDefaultEncoding(true);
			if (mvsSubSystem != null && mvsSubSystem instanceof ISubSystemEncodingProvider) {
				hostCp = ((ISubSystemEncodingProvider) mvsSubSystem).getSubSystemEncoding("ibm.mvs.files"); //$NON-NLS-1$
			}
			return IMVSNameValidator.singleton.isValidDataSetName(newName, this.specialMemberNameChars, hostCp);
		}

		/**
		 * PDS targets get a member name validator seeded with the existing member names without
		 * extensions. Catalogs get a data set name validator. Sequential data sets and any other
		 * kind get null.
		 */
		protected ISystemValidator getNameValidatorForChildren(Object parent) {
			ISystemValidator tmpVal = null;
			if (parent instanceof MVSFileResource) {
				MVSFileResource file = (MVSFileResource) parent;
				ZOSResource zRes = file.getZOSResource();
				IAdaptable[] members = null;
				String hostCp;
				String codeVariants;
				if (zRes instanceof ZOSPartitionedDataSet) {
					hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(zRes.getSystem().getName());
					codeVariants = PBMVSNameValidator.getSingleton().getCodeVariants(hostCp);
					ZOSPartitionedDataSet ds = (ZOSPartitionedDataSet) zRes;
					members = ds.members(false);
					tmpVal = new ValidatorMvsPdsMemberName(codeVariants, hostCp, getZosResourceNames(members, true), ds);
					// is show non standard members enabled
					IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
					boolean showNonStandardMember = store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.show.nonstandard");//$NON-NLS-1$
					if (showNonStandardMember) {
						specialMemberNameChars = IMVSNameValidator.singleton.getConvertedSpecialCharacters(new byte[] { (byte) 0xc0 }, hostCp);
					}
				} else if (zRes instanceof ZOSSequentialDataSet) {
					tmpVal = null;
				} else if (file.isCatalog()) {
					ZOSCatalog zCat = file.getCatalog();
					hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(zCat.getSystem().getName());

					tmpVal = new ValidatorMvsDataSetName(hostCp);
				}
			}
			return tmpVal;
		}

		/**
		 * When remove is true, every name is cut at its first dot, so "PROG.cbl" gives "PROG". The
		 * outer class's version instead cuts non-member names at their last dot.
		 */
		protected List<String> getZosResourceNames(IAdaptable[] members, boolean remove) {
			List<String> names = new ArrayList<String>();

			for (int i = 0; i < members.length; i++) {
				String name = ((ZOSResource) members[i]).getName();
				if (remove) {
					int j = name.indexOf('.');
					if (j > -1) {
						name = name.substring(0, j);
					}
				}
				names.add(name);
			}

			return names;
		}

		public String getNewName() {
			return newName;
		}
	}

	public MVSFileResource getRemoteFileObject(MVSFileResource parent, String folderOrFileName) throws SystemMessageException {
		MVSFileResource file = null;

		char pathSeparatorChar = File.pathSeparatorChar;

		// initialize the path
		IPath path = parent.getZOSResource().getFullPath().append(folderOrFileName);

		String pathWithDots = path.toString();
		return file;
	}

	/**
	 * The comparison ignores case. For members, both names lose everything from their first dot,
	 * so member PROG and the typed "prog.txt" compare as equal.
	 */
	public boolean namesAreEqual(Object element, String newName) {
		String elementName = getName(element);

		if (element instanceof MVSFileResource) {
			element = ((MVSFileResource) element).getZOSResource();
		}

		// For members, compare the names without their extension
		if (element instanceof ZOSDataSetMember) {
			int i = elementName.indexOf("."); //$NON-NLS-1$
			if (i > -1) {
				elementName = elementName.substring(0, i);
			}

			int j = newName.indexOf("."); //$NON-NLS-1$
			if (j > -1) {
				newName = newName.substring(0, j);
			}
		}

		return elementName.equalsIgnoreCase(newName);
	}

	/**
	 * Members get a member name validator listing the sibling names without extensions. Data sets
	 * get a data set name validator listing the catalog entries under the same high-level
	 * qualifier; for example, USER.SRC lists "USER.*". Other kinds get null.
	 */
	public ISystemValidator getNameValidator(Object element) {
		ISystemValidator tmpVal = null;
		if (element instanceof MVSFileResource) {
			MVSFileResource file = (MVSFileResource) element;
			ZOSResource zRes = file.getZOSResource();
			IAdaptable[] members = null;
			String hostCp;
			String codeVariants;
			if (zRes instanceof ZOSDataSetMember) {
				hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(zRes.getSystem().getName());
				codeVariants = PBMVSNameValidator.getSingleton().getCodeVariants(hostCp);
				ZOSPartitionedDataSet ds = ((ZOSDataSetMember) zRes).getDataset();
				members = ds.members(false);
				tmpVal = new ValidatorMvsPdsMemberName(codeVariants, hostCp, getZosResourceNames(members, true), ds);
			} else if (zRes instanceof ZOSDataSet) {
				hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(zRes.getSystem().getName());
				codeVariants = PBMVSNameValidator.getSingleton().getCodeVariants(hostCp);
				ZOSCatalog catalog = ((ZOSDataSet) zRes).getCatalog();
				String name = ((ZOSDataSet) zRes).getName();
				String hlqName = null;
				int index = name.indexOf("."); //$NON-NLS-1$
				if (index > -1) {
					hlqName = name.substring(0, index);
				}
				if (hlqName != null) {
					members = ((ZOSCatalogImpl) catalog).members(new StringBuilder(String.valueOf(hlqName)).append(".*").toString()); //$NON-NLS-1$
				}
				tmpVal = new ValidatorMvsDataSetName(codeVariants, hostCp, getZosResourceNames(members, false));
			}
		}

		return tmpVal;
	}

	/**
	 * PDS targets get a member name proposer and catalogs a data set name proposer. Every other
	 * destination gives null.
	 */
	public IMvsNameProposer getNameProposer(Object src, Object dest) {
		IMvsNameProposer tmpVal = null;
		if (dest instanceof ZOSResource) {
			ZOSResource zRes = (ZOSResource) dest;
			if (zRes instanceof ZOSPartitionedDataSet) {
				ZOSPartitionedDataSet set = (ZOSPartitionedDataSet) zRes;
				tmpVal = new ProposerPdsMemberName();
			} else if (zRes instanceof ZOSSequentialDataSet) {
			}
		} else if (dest instanceof ZOSCatalog) {
			ZOSCatalog catalog = (ZOSCatalog) dest;
			tmpVal = new ProposerDataSetName();
		}

		return tmpVal;
	}

	/**
	 * When remove is true, members lose everything from their first dot and other resources only
	 * their last qualifier. Example: member "PROG.cbl" gives "PROG", and data set "USER.SRC.COBOL"
	 * gives "USER.SRC".
	 */
	protected List<String> getZosResourceNames(IAdaptable[] members, boolean remove) {
		List<String> names = new ArrayList<String>();

		for (int i = 0; i < members.length; i++) {
			String name = ((ZOSResource) members[i]).getName();
			if (remove) {
				int j = members[i] instanceof ZOSDataSetMember ? name.indexOf('.') : name.lastIndexOf('.');
				if (j > -1) {
					name = name.substring(0, j);
				}
			}
			names.add(name);
		}

		return names;
	}

	/**
	 * The List variant uses the same trimming rules, returns a Vector, and is used for the PDS
	 * member snapshot in getRemoteParentNamesInUse.
	 */
	protected Vector getZosResourceNames(List list, boolean remove) {
		Iterator it = list.iterator();
		Vector names = new Vector();

		while (it.hasNext()) {
			ZOSResource zosRes = (ZOSResource) it.next();
			String name = zosRes.getName();
			if (remove) {
				int j = zosRes instanceof ZOSDataSetMember ? name.indexOf('.') : name.lastIndexOf('.');
				if (j > -1) {
					name = name.substring(0, j);
				}
			}
			names.add(name);
		}

		return names;
	}

	/**
	 * The local copy's properties are updated before it is moved, with force, to the new local
	 * path. Any failure is caught and ignored, so the host rename stands either way.
	 */
	private void moveTempResource(IResource localResource, IPath newLocalPath, ISubSystem ss, String newRemotePath, String newFullName) {
		if (localResource != null) {

			try {
				moveTempFileProperties(localResource, ss, newRemotePath, newFullName);
				localResource.move(newLocalPath, true, null);
			} catch (Exception e) {
			}
		}
	}

	/*
	 * Updates properties of temp file when remote path has changed
	 */
	private void moveTempFileProperties(IResource localResource, ISubSystem ss, String remotePath, String remoteName) {
		// Recurses into folders. Each child's remote path gets "/" and its full local name, while
		// its full name gets "(name)" with the local extension removed; for example, child
		// PROG.cbl under USER.SRC gives USER.SRC(PROG). For files, both properties are written and
		// the remote file object is then read.
		if (localResource instanceof IContainer) {
			IContainer localContainer = (IContainer) localResource;

			try {
				IResource[] members = localContainer.members();
				if (members != null) {
					for (int i = 0; i < members.length; i++) {
						IResource member = members[i];
						String name = member.getName();
						int pos = name.lastIndexOf('.');
						if (pos > 0) {
							name = name.substring(0, pos);
						}
						moveTempFileProperties(member, ss, new StringBuilder(String.valueOf(remotePath)).append("/").append(member.getName()).toString(), new StringBuilder( //$NON-NLS-1$
								String.valueOf(remoteName)).append("(").append(name).append(")").toString()); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			} catch (Exception e) {
			}
		} else if (localResource instanceof IFile) {
			IFile localFile = (IFile) localResource;

			try {
				PBSystemIFileProperties properties = new PBSystemIFileProperties(localFile);

				System.out.println("new remote path=" + remotePath); //$NON-NLS-1$
				properties.setRemoteFilePath(remotePath);
				properties.setFullPath(remoteName);

				properties.getRemoteFileObject();
			} catch (Exception e) {
			}
		}
	}

	private Object getObjectFor(String str) {
		// the string is the subsystem id up to the second colon followed by
		// the absolute name of the resource, which may itself contain colons
		int connectionDelim = str.indexOf(":"); //$NON-NLS-1$
		// Example: "c:s:/u/a:b" gives subsystem id "c:s" and key "/u/a:b".
		int subsystemDelim = str.indexOf(":", connectionDelim + 1); //$NON-NLS-1$
		String subSystemId = str.substring(0, subsystemDelim);
		String srcKey = str.substring(subsystemDelim + 1, str.length());

		ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
		ISubSystem subSystem = registry.getSubSystem(subSystemId);
		if (subSystem != null) {
			// get the object inside it
			Object result = null;
			try {
				// A lookup error returns its system message. Other exceptions leave result null
				// and give the not-found message naming the key and host alias.
				result = subSystem.getObjectWithAbsoluteName(srcKey);
			} catch (SystemMessageException e) {
				return e.getSystemMessage();
			} catch (Exception e) {
			}
			
			if (result != null) {
				return result;
			} else {
				SystemMessage msg = RSEUIPlugin.getPluginMessage("RSEG1106"); //$NON-NLS-1$
				msg.makeSubstitution(srcKey, subSystem.getHostAliasName());
				return msg;
			}
		} else {
			SystemMessage msg = RSEUIPlugin.getPluginMessage("RSEG1103"); //$NON-NLS-1$
			msg.makeSubstitution(subSystemId);
			return msg;
		}
	}
	
	// ------------------------
	// MVSPropertyChangeListener methods
	// ------------------------
	/**
	 * Method implemented from the MVSPropertiesChangeListener interface. This is used to listen to property change and fire event so the container view is refreshed.
	 */
	public void propertiesChanged (Object source)
	{
		SystemResourceChangeEvent event = new SystemResourceChangeEvent(source, 87, null);
		SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
		
	}

	/**
	 * Handles remotetype, contenttypeid, the file and folder extension attributes and filterType.
	 * A failed match, or any other attribute, falls back to the superclass.
	 */
	public boolean testAttribute(Object target, String name, String value) {
		if (name.equalsIgnoreCase("remotetype")) //$NON-NLS-1$
		{
			return StringCompare.compare(value, getRemoteType(target), true);
		} else if (name.equalsIgnoreCase("contenttypeid")) //$NON-NLS-1$
		{
			ZOSResource zResource = ((MVSFileResource) target).getZOSResource();
			// True when the file's extension is one of the extensions registered for the content
			// type with the given id, ignoring case. Example: a content type listing "cbl" matches
			// member PROG.cbl.
			if (zResource instanceof ZOSDataSetMember || zResource instanceof ZOSSequentialDataSet) {
				IPhysicalFile pFile = (IPhysicalFile) zResource;
				String extension = pFile.getFileExtension();
				if (extension != null && extension.length() > 0) {
					IContentTypeManager contentTypeManager = Platform.getContentTypeManager();
					IContentType ct = contentTypeManager.getContentType(value);

					String[] validExtensions = ct.getFileSpecs(IContentType.FILE_EXTENSION_SPEC);
					for (int i = 0; i < validExtensions.length; i++) {
						if (extension.equalsIgnoreCase(validExtensions[i])) {
							return true;
						}
					}
				}
			}
		} else if (name.equalsIgnoreCase("zIDEMVSFileExtension")) { //$NON-NLS-1$
			ZOSResource zResource = ((MVSFileResource) target).getZOSResource();
			if (zResource instanceof ZOSDataSetMember || zResource instanceof ZOSSequentialDataSet) {
				IPhysicalFile pFile = (IPhysicalFile) zResource;
				String extension = pFile.getFileExtension();
				if (extension != null && extension.length() > 0) {
					if (extension.equalsIgnoreCase(value)) {
						return true;
					}
				}
			}
		} else if (name.equalsIgnoreCase("zIDEMVSFolderExtension")) { //$NON-NLS-1$
			ZOSResource zResource = ((MVSFileResource) target).getZOSResource();
			// Folder extension tests compare against the local file extension in the PDS's
			// mapping, ignoring case.
			if (zResource instanceof ZOSPartitionedDataSetImpl) {
				ZOSPartitionedDataSetImpl pFolder = (ZOSPartitionedDataSetImpl) zResource;
				MVSFileMapping mapping = pFolder.getMVSFileMapping();
				if (mapping != null) {
					String extension = mapping.getLocalFileExtension();
					if (extension != null && extension.length() > 0) {
						if (extension.equalsIgnoreCase(value)) {
							return true;
						}
					}
				}
			}
		} else if (name.equalsIgnoreCase("filterType") &&  //$NON-NLS-1$
				      target instanceof MVSFileResource)  {
			// For data sets reached through a filter reference, the referenced filter's type is
			// compared with the value, ignoring case.
			MVSFileResource mvsFileResource = ((MVSFileResource)target);
			ZOSResource zosRes = mvsFileResource.getZOSResource();
			if( zosRes instanceof ZOSDataSet ){
			   IScrollable scrollable = mvsFileResource.getScrollable();
			   if( scrollable instanceof ScrollableFilterReference ){
			      //what type of filter created the source (dataset filter or member filter)
			      ScrollableFilterReference sfr = (ScrollableFilterReference)scrollable;
			      SystemFilterReference sourceParent = sfr.getSystemFilterReference();
			      String type = sourceParent.getReferencedFilter().getType();
			      if( value.equalsIgnoreCase(type)){
			         return true;
			      }
			   }
			}
		}
		return super.testAttribute(target, name, value);
	}
	/**
	 * Members are named without their extension, which keeps namesAreEqual and the rename checks
	 * consistent.
	 */
	public String getName(Object element) {
		MVSFileResource fileRsc = (MVSFileResource) element;
		if (fileRsc.getZOSResource() instanceof ZOSDataSetMemberImpl) {
			return ((ZOSDataSetMemberImpl) fileRsc.getZOSResource()).getNameWithoutExtension();
		}
		return fileRsc.getName();
	}
	private boolean afterToday(Date date)
	{
		// Both calendars have hour, minute, second and millisecond set to 0 before they are
		// compared. The result is true only when the normalized expiration calendar is after the
		// normalized current one, and a null date gives false.
		if (date != null)
		{
			java.util.Calendar cal = java.util.Calendar.getInstance();
			cal.clear();
			cal.setTime(date);
			cal.set(java.util.Calendar.HOUR, 0);
			cal.set(java.util.Calendar.MINUTE, 0);
			cal.set(java.util.Calendar.SECOND, 0);
			cal.set(java.util.Calendar.MILLISECOND, 0);
			// Get todays date
			java.util.Calendar today = java.util.Calendar.getInstance();
			today.clear();
			today.setTime(new java.util.Date());
			today.set(java.util.Calendar.HOUR, 0);
			today.set(java.util.Calendar.MINUTE, 0);
			today.set(java.util.Calendar.SECOND, 0);
			today.set(java.util.Calendar.MILLISECOND, 0);
			if (cal.after(today)) {
				return true;
			}
		}
		return false;
	}
}
