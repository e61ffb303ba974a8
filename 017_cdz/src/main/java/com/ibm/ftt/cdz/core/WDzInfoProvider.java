/*
 * Connects files backed by MVS data sets to the remote C/C++ editor. When a file opens, the code
 * resolves its logical, physical or offline-project resource and attaches an editor context, plus
 * a further context for each matching project member. Unless browse or view was requested it locks
 * the file, and it sets the column limit from the record length. Each WDzContext holds its own
 * include, help, action and resource handlers, which build scanner info from compile properties,
 * show F1 help, and run save-as and file selection. fileOpened creates the syntax-check action
 * that editorContextMenuAboutToShow later adds, and fileClosed releases the lock that fileOpened
 * took.
 */
package com.ibm.ftt.cdz.core;

import com.ibm.cdz.common.TraceUtil;
import com.ibm.cdz.common.util.RemoteEditableUtil;
import com.ibm.cdz.remote.core.ExtensionPointManager;
import com.ibm.cdz.remote.core.editor.NullEditorContext;
import com.ibm.cdz.remote.core.editor.multipage.IContextUpdateListener;
import com.ibm.cdz.remote.core.editor.rdt.RemoteCEditorInfoProvider;
import com.ibm.cdz.remote.core.extensionpoints.api.IActionHandler;
import com.ibm.cdz.remote.core.extensionpoints.api.ICustomScannerInfo;
import com.ibm.cdz.remote.core.extensionpoints.api.IEditorContext;
import com.ibm.cdz.remote.core.extensionpoints.api.IHelpResolver;
import com.ibm.cdz.remote.core.extensionpoints.api.IIncludeHandler;
import com.ibm.cdz.remote.core.extensionpoints.api.IInfoProvider;
import com.ibm.cdz.remote.core.extensionpoints.api.IRemoteEditor;
import com.ibm.cdz.remote.core.extensionpoints.api.IResourceResolver;
import com.ibm.cdz.remote.core.extensionpoints.api.ISystemMacroDefinition;
import com.ibm.cdz.remote.core.extensionpoints.api.ISystemMacroRetriever;
import com.ibm.cdz.remote.core.extensionpoints.api.IVariableResolver;
import com.ibm.ftt.cdz.core.editor.actions.MVSRemoteSyntaxCheck;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.impl.utils.CodepageValidator;
import com.ibm.ftt.core.impl.utils.LocalResourcePropertyUtils;
import com.ibm.ftt.lpex.mvs.MvsLpexResources;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.ILockingConstants;
import com.ibm.ftt.resources.zos.util.LZOSSystemEditableRemoteFile;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.util.MVSSystemEditableRemoteFile;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.RecordFormat;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSet;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.rse.utils.RSESaveAsSelectionObject;
import com.ibm.ftt.ui.rse.utils.RSEUtil;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.tpf.connectionmgr.core.ConnectionManager;
import com.ibm.tpf.connectionmgr.core.ConnectionPath;
import com.ibm.tpf.connectionmgr.core.ISupportedBaseItem;
import com.ibm.tpf.connectionmgr.core.LocateBaseFileOrFolderResult;
import com.ibm.tpf.connectionmgr.core.RSETempProjectManager;
import com.ibm.tpf.core.TPFCorePlugin;
import com.ibm.tpf.lpex.common.F1HelpUtil;
import com.ibm.tpf.lpex.editor.TPFEditor;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.parser.IScannerInfo;
import org.eclipse.cdt.core.parser.ScannerInfo;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.core.RSEInitJob;
import org.eclipse.rse.internal.core.model.SystemRegistry;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.messages.SystemMessageDialog;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * This provider configures c/c++ editor behavior for files that come from 
 * MVS resources.
 */
public class WDzInfoProvider implements IInfoProvider {
		
	/**
	 * Holds the syntax-check action from the most recent fileOpened call; every editor served by
	 * this provider shares it, so the context menu shows whichever action was created last.
	 */
	private MVSRemoteSyntaxCheck action;
	
	/**
	 * WdzContext Holds and vends different objects configured to work on a remote 
	 * MVS file as part of an editor context
	 */
	private class WDzContext implements IEditorContext {
		
		//The resource being edited
		private Object res;
		
		// The action handler
		private WDzActionHandler actionHandler;
		
		// The include handler
		private WDzIncludeHandler includeHandler;
		
		// The resouce resolver
		private MVSResourceResolver resourceResolver;
		
		//Help resolver
		private WDzHelpResolver helpResolver;
		
		// The primary source file of this context
		private IFile _primarySource;

		/**
		 * Each context gets fresh handler instances, so two contexts never share include-handler
		 * state such as its default context; file becomes the primary source and res the resource
		 * the context describes.
		 */
		public WDzContext(IFile file, Object res) {

			this.res=res;
			actionHandler = new WDzActionHandler();
			includeHandler = new WDzIncludeHandler();
			resourceResolver = new MVSResourceResolver();
			helpResolver = new WDzHelpResolver();
			_primarySource = file;
		}

		public IActionHandler getActionHandler() {
			return actionHandler;
		}
		
		public IHelpResolver getHelpResolver() {
			return helpResolver;
		}

		public IIncludeHandler getIncludeHandler() {
			return includeHandler;
		}

		/**
		 * The message is chosen by resource kind; for a physical resource the argument is the
		 * system name, a slash and the full path, so system HOSTA with path X gives "HOSTA/X"
		 * inside the message.
		 */
		public String getName() {
			if(res instanceof ILogicalResource){
				ILogicalResource resource = (ILogicalResource)res;
				String path = resource.getFullPath().toString();
				return Messages.getReplacedMessage(Messages.WDzInfoProvider_1, new Object[]{path} );
			}else if(res instanceof IPhysicalResource){
				IPhysicalResource resource = (IPhysicalResource)res;
				StringBuffer buffer = new StringBuffer();
				buffer.append(resource.getSystem().getName() + "/");
				buffer.append(resource.getFullPath().toString());
				return Messages.getReplacedMessage(Messages.WDzInfoProvider_2, new Object[]{buffer.toString()} );
			}else if(res instanceof IResource){
				return Messages.WDzInfoProvider_3;
			}else{
				return Messages.WDzInfoProvider_4;
			}
		}
		
		public IVariableResolver getVariableResolver() {
			// No variable resolver is provided for MVS contexts, so callers must handle a null
			// result.
			return null;
		}
		
		/* (non-Javadoc)
		 * @see Object#equals()
		 */
		public boolean equals(Object obj){
			// Two contexts are equal when both the primary source and the context resource are
			// equal; any other kind of object falls back to identity comparison.
			if (obj instanceof WDzContext ){
				WDzContext other = (WDzContext) obj;
				if( (_primarySource.equals(other.getPrimarySource())) && (res.equals(other.getContextResource()))){
					return true;
				}else{
					return false;
				}
			}else{
				return super.equals(obj);
			}
		}

		public String getContextType() {
			return "mvs"; //$NON-NLS-1$
		}

		public IResourceResolver getResourceResolver() {
			return resourceResolver;
		}

		public IFile getPrimarySource() {
			return _primarySource;
		}

		public void setPrimarySource(IFile primary) {
			_primarySource=primary;
		}

		public Object getContextResource() {
			return res;
		}

		public int compareTo(IEditorContext other) {
			// A null or NullEditorContext argument always makes this context sort first; otherwise
			// contexts order by display name ignoring case, so "b" and "B" compare as equal.
			if (( other == null) || (other instanceof NullEditorContext))
				return -1;
			return getName().compareToIgnoreCase(other.getName());
		}



	}

	
	public void fileOpened(IFile file, IRemoteEditor editor) {
		
		// The resolved object may be a logical, physical or workspace resource, or null; only the
		// first three get an editor context below.
		Object res = ResourceUtil.getResource(file);
		// check to see if this file is supposed to be browsed only
		String browseS = (String) PBResourceUtils.getSessionProperty(file,"com.ibm.ftt.lpex.systemz.BrowseRequest");
		// The flag is true only when the session property exists and equals "ON" in any case; a
		// missing property means a normal edit session.
		boolean browse = (browseS!=null && browseS.equalsIgnoreCase("ON")); //$NON-NLS-1$

		// check to see if it is only being viewed
		String viewS = (String) PBResourceUtils.getSessionProperty(file,"com.ibm.ftt.lpex.systemz.ViewRequest");
		boolean view = (viewS!=null && viewS.equalsIgnoreCase("ON")); //$NON-NLS-1$

		//Hook up action for remote syntax check
		action = new MVSRemoteSyntaxCheck(file, editor);
		action.setActionDefinitionId("com.ibm.ftt.remote.syntax.action"); //$NON-NLS-1$
		
		// Look for the underlying editor to make sure it is the support we expect
		Object o = null;
		// The text editor comes from the C editor wrapper or, for the LPEX-based editor, from its
		// embedded LPEX editor.
		if (editor instanceof RemoteCEditorInfoProvider) {
			o = ((RemoteCEditorInfoProvider)editor).getCEditor();
		}  else if (editor instanceof TPFEditor) {
			o = ((TPFEditor)editor).getLpexEditor();
		}
		
		((ITextEditor)o).setAction(action.getActionDefinitionId(), action);
		
		// A plain workspace resource qualifies only when its project has the offline subproject
		// nature; everything else ends with initComplete(false) and gets no context, lock or
		// column limit.
		if( res != null &&  ( res instanceof ILogicalResource || res instanceof IPhysicalResource || isWDzIResource((IResource)res)) ) {
			
			editor.setEditorContext(new WDzContext(file,res));
			// The default context is set first, so the project-member contexts found next are
			// added alongside it rather than replacing it.
			findAndAddContexts( editor, file);
			
			IZOSDataSet ds = getDataSet(res);
			// View mode neither locks nor sets read-only; browse also skips the lock but forces
			// read-only; a normal open locks, and lock itself switches to read-only if locking
			// fails.
			if(!browse && !view)
				lock(file, editor);
			if(browse)
				editor.setReadOnly(true);
			
			if(ds!=null) {
				RecordFormat format = ds.getCharacteristics().getRecordFormat();
				int lrecl = ds.getCharacteristics().getRecordLength();
				// Record formats whose name does not start with F lose four columns: a VB data set
				// with record length 255 gets a limit of 251, while FB with 80 keeps 80.
				if (!format.getName().startsWith("F")) {  //$NON-NLS-1$
					lrecl = lrecl - 4;
				}
				editor.setColumnLimit(lrecl);
			}
			// Reporting true tells the editor that MVS configuration finished for this file.
			editor.initComplete(true);
		} else {
			editor.initComplete(false);
		}
		
	}
	
	
	/**
	 * Performs only the context part of fileOpened, with the same resource test but no locking,
	 * read-only or column-limit handling.
	 */
	public void addDefaultContext(IFile file, IRemoteEditor editor) {

		Object res = ResourceUtil.getResource(file);
	
		if( res != null &&  ( res instanceof ILogicalResource || res instanceof IPhysicalResource || isWDzIResource((IResource)res)) ) {	
			editor.setEditorContext(new WDzContext(file,res));
		}
	}
	
	// Find project contexts for MVS data set members.
	public void findAndAddContexts( IRemoteEditor editor, IFile file) {

		
		// Walks every registered subproject; for each z/OS subproject the editable remote object
		// and its host are resolved again before that subproject's cached children are scanned.
		Object[] subprojects = LogicalProjectRegistryFactory.getSingleton().getSubProjects();
		for(Object subProject : subprojects) {			
			if( subProject instanceof ILZOSSubProject) {

				List resourceList = (List) ((ILZOSSubProject)subProject).getCachedChildren();
				MVSResourceResolver resolver = new MVSResourceResolver();
				// A null remote object or subsystem skips the whole subproject, because no host
				// name would be available for matching.
				ISystemEditableRemoteObject remoteObj = resolver.getRemoteEditable(file, true);
				IHost host = null;
				if( remoteObj != null && remoteObj.getSubSystem()!= null ) {
					host = remoteObj.getSubSystem().getHost();

					if(resourceList != null) {						
						for(int resourceIndex = 0; (resourceIndex < resourceList.size()); resourceIndex++) {
							
							if( ( resourceList.get(resourceIndex) instanceof ILZOSPartitionedDataSet)) {
								ILZOSPartitionedDataSet dataSet = (ILZOSPartitionedDataSet)resourceList.get(resourceIndex);	
								List members = dataSet.getCachedChildren();
								if ( members != null ) {
									for ( int memberIndex = 0; memberIndex < members.size(); memberIndex++ ) {
										if ( members.get(memberIndex) instanceof LZOSDataSetMember ) {
											LZOSDataSetMember memberDataSet = (LZOSDataSetMember) members.get(memberIndex);
											String hostName = memberDataSet.getSystem().getName();
											// A member matches when it is on the same system as
											// the open file and the file's workspace path ends
											// with the member's remote absolute path.
											if ( hostName.equals(host.getName()) && file.getFullPath().toString().endsWith(memberDataSet.getRemoteFile().getAbsolutePath())){
												editor.addEditorContext(new WDzContext(file,memberDataSet));
											}
										}
									}
								}
							} 	
							// Members that sit directly under the subproject, rather than inside a
							// partitioned data set, are matched with the same host and path rule.
							if( resourceList.get(resourceIndex) instanceof LZOSDataSetMember){
								LZOSDataSetMember dataSet = ( LZOSDataSetMember ) resourceList.get(resourceIndex);
									String hostName = dataSet.getSystem().getName();
									if(	host != null && hostName != null && hostName.equals(host.getName()) && file.getFullPath().toString().endsWith(dataSet.getRemoteFile().getAbsolutePath())){
										editor.addEditorContext(new WDzContext(file,dataSet));
									}		
							}
						}
						// Sorting runs once per subproject with a non-null child list, after all
						// of that subproject's matches have been added.
						editor.sortEditorContexts();
					}
				}
			}
		}
	}
	
	/**
	 * Returns true only for projects carrying the offline subproject nature; a CoreException from
	 * the nature check is treated as false.
	 */
	private boolean isWDzIResource(IResource resource) {		
		IProject proj = resource.getProject();
		try {
			if(proj.hasNature("com.ibm.ftt.projects.core.offlinesubproject"))
				return true;
		} catch (CoreException e) {
			return false;
		}
		return false;
	}

	/**
	 * The code page comes from the SOSI encoding override when DBCS.USESOSI is on, otherwise from
	 * the host code page of a non-binary remote MVS resource. Either value is then passed through
	 * CodepageValidator's mapping, and the result is null for a null file or when neither source
	 * applies.
	 */
	public String getSourceCp(IFile file) {
		
			String cp=null;

			if( file != null ) {
		
				String useSOSI = (String) LocalResourcePropertyUtils.getPropertyOrOverride("DBCS.USESOSI", file); //$NON-NLS-1$
		
				// The comparison is case-sensitive, so "true" in lower case does not enable the
				// SOSI encoding.
				if ( useSOSI != null && useSOSI.equals("TRUE") ) { //$NON-NLS-1$

					String sosiEncoding = LocalResourcePropertyUtils.getPropertyOrOverride("DBCS.SOSIENCODING", file); //$NON-NLS-1$
					if ( sosiEncoding != null ) {
						cp = sosiEncoding;
					}
				}

				// Otherwise use the host code page of non-binary remote MVS resources
				if(cp==null) {
					if (PBResourceUtils.isRemoteMVS(file)) {	
						IProject project = file.getProject();
						if(project!=null) {
							// Binary resources leave cp null, so no host code page is reported for
							// them.
							boolean isBinary = ((ZOSResource)((PBResourceUtils.getRemotePhysicalResource(file)))).getMvsResource().isBinary();
							if(!isBinary){
								cp = ((ZOSResource)((PBResourceUtils.getRemotePhysicalResource(file)))).getMvsResource().getHostCp();
							}
						}
					}
				}
				
				if( cp != null ) {
					// A value with no mapping is kept as read; only a non-null mapping replaces
					// it.
					String mappedCp = CodepageValidator.getCodepage(cp);
					if ( mappedCp != null ) {
						cp = mappedCp;
					}
				}
			}
			return cp;

}


	/**
	 * Reports bad hex only for data set members and sequential data sets; any other physical
	 * resource, or none, gives false.
	 */
	public boolean hasBadHex(IFile file) {

		boolean badHex = false;
		ZOSPhysicalResourceFinder finder = (ZOSPhysicalResourceFinder) ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
		ZOSResource ds = (ZOSResource)finder.findPhysicalResource(file);
		if(ds instanceof ZOSDataSetMember)
			badHex = ((ZOSDataSetMember)ds).getFileCharacteristics().hasBadHex();
		else if(ds instanceof ZOSSequentialDataSet)
			badHex = ((ZOSSequentialDataSet)ds).getFileCharacteristics().hasBadHex();
		return badHex;
	}
	/**
	 * Locks the given file.
	 * @param file - file to be locked.
	 * @return locked - true if the lock was successful, else false.
	 */
	private boolean lock(IFile file, IRemoteEditor editor){
		// A null file counts as success without any lock attempt, so the editor stays writable.
		boolean success = true;
		
		if(file == null)
			return success;
		
		try{
			int rc = LockManager.INSTANCE.lock(editor, file);
				// Only lock return codes 1 and 2 count as success; any other code falls through to
				// the read-only handling below.
				success = rc == 1 || rc == 2;
		}catch(LockException e){
			TraceUtil.getInstance().write(getClass().getName(), "lock refused:" + e.getMessage()); //$NON-NLS-1$

			// When the lock is refused with an exception, the user sees the read-only notice here
			// and then also the lock-error dialog below, because success is now false.
			success = false;
			MessageDialog.openInformation(editor.getSite().getShell(), NavigatorResources.PBResourceNavigator_editFileIsLockedTitle, NavigatorResources.PBResourceNavigator_editSessionInReadOnlyMode);
		}
		
		if(!success){
			editor.setReadOnly(true);

			TraceUtil.getInstance().write(getClass().getName(), "failed to acquire lock"); //$NON-NLS-1$
			
			MessageDialog.openInformation(editor.getSite().getShell(), NavigatorResources.PBResourceNavigator_editFileIsLockedTitle, NavigatorResources.PBResourceNavigator_fileLockError);
		}

		return success;
	}
	
	/**
	 * Only data set members yield their containing data set; sequential data sets and other
	 * resources give null, so fileOpened sets no column limit for them.
	 */
	private IZOSDataSet getDataSet(Object res){
		IPhysicalResource physicalRes = null;
		
		if(res instanceof ILogicalResource)
			physicalRes = ((ILogicalResource)res).getPhysicalResource();
		else if(res instanceof IPhysicalResource)
			physicalRes = (IPhysicalResource)res;
		
		if(physicalRes instanceof ZOSDataSetMember)
			return ((ZOSDataSetMember)physicalRes).getDataset();
		else
			return null;
	}

	public void fileClosed(IFile file, IRemoteEditor editor) {
		
		// Files opened for browse or view were never locked, so there is nothing to unlock.
		String browseS = (String) PBResourceUtils.getSessionProperty(file, "com.ibm.ftt.lpex.systemz.BrowseRequest");  //$NON-NLS-1$
		boolean browse = (browseS!=null && browseS.equalsIgnoreCase("ON")); //$NON-NLS-1$
		String viewS = (String) PBResourceUtils.getSessionProperty(file, "com.ibm.ftt.lpex.systemz.ViewRequest");  //$NON-NLS-1$
		boolean view = (viewS!=null && viewS.equalsIgnoreCase("ON")); //$NON-NLS-1$
		
		if(!browse && !view) {
			Object res = ResourceUtil.getResource(file);
			// This repeats the resource test from fileOpened, so unlock runs only for files that
			// fileOpened would have tried to lock.
			if( res != null &&  ( res instanceof ILogicalResource || res instanceof IPhysicalResource || isWDzIResource((IResource)res)) ) {
				unlock(file, editor);
			}
		}
	}
	/**
	 * Unlocks the given file.
	 * @param file - file to be unlocked.
	 */
	private void unlock(IFile file, IRemoteEditor editor){
		
		// Read-only mode is cleared before unlocking and even when file is null.
		editor.unsetReadOnly();
		
		if(file != null) {
			LockManager.INSTANCE.unlock(editor, file);
				TraceUtil.getInstance().write(this.getClass().getName(), "unlocked file:" + file.getFullPath().toOSString()); //$NON-NLS-1$
		}
	}
	
	public void editorContextMenuAboutToShow(IMenuManager menu, IFile file, IRemoteEditor editor) {
		// The separator is always added; the syntax-check entry appears only while the shared
		// action reports itself enabled.
		menu.add(new Separator());
		// Only offer the remote syntax check when it can run
		if (action.isEnabled()) {
			menu.add(action);
		}
	}
	
	/**
	 * Include handler that vends scanner information built from the properties
	 * of the remote MVS resource.
	 */
	private class WDzIncludeHandler implements IIncludeHandler{
				
		/**
		 * Used when callers pass no context; it stays null until setDefaultContext is called.
		 */
		private IEditorContext defaultContext;
		
		public IScannerInfo getIncludeInformation(IFile file,
				IEditorContext context) {
			return getIncludeInformation(file, context, null);
		}
		public IScannerInfo getMacrosOnly(IFile file, IEditorContext context){
			return getMacrosOnly(file, context, null);
		}
		public IScannerInfo getIncludeInformation(IFile file,
				IEditorContext context, IContextUpdateListener listener) {
			
			// An explicit context wins, then the default context; when both are absent the
			// resource is looked up from the file itself.
			IEditorContext currentContext = context==null?defaultContext:context;
			Object res = currentContext==null ? ResourceUtil.getResource(file) : currentContext.getContextResource();
			// Offline workspace resources and unresolved files get an empty ScannerInfo, because
			// compile properties are read only for logical or physical resources.
			if( res!=null && (res instanceof ILogicalResource || res instanceof IPhysicalResource) ) {
				return scannerInfo(res, file, context, listener);
			} else {
				return new ScannerInfo();
			}
		}
		public IScannerInfo getMacrosOnly(IFile file,
				IEditorContext context, IContextUpdateListener listener) {

			// Swapping in the default context here gives the same result as passing null, since
			// getIncludeInformation already falls back to defaultContext; macros are delivered
			// through the full scanner info.
			if(context==null)
				return getIncludeInformation(file, defaultContext, listener);
			else
				return getIncludeInformation(file, context, listener);
		}
		public void setDefaultContext(IEditorContext context){
			this.defaultContext = context;
		}

		// Return a scanner info that knows how to configure the editor assist nodes accordingly by
		// returning lists of paths and macro definitions.
		private ICustomScannerInfo scannerInfo(final Object  resource ,final IFile file, final IEditorContext context,final IContextUpdateListener listener) {

			// The macro and userlib values of the remote resource
            final IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);

            // Properties are fetched once when the scanner info is built, but the anonymous object
            // below reads individual keys only when each getter is called.
            String useC = properties.getProperty("CPP.COMPILE.USEC");   //$NON-NLS-1$

            //Capture whether the console is configured to use a c or c++ compiler
            final boolean isUsingC = isUsingC(useC);

			// Every getter picks between the C++ and C property keys using isUsingC, which was
			// fixed when this object was created.
			return new ICustomScannerInfo(){

                // No forced macro or include files are supplied; only paths and symbols are
                // configured.
                public String[] getMacroFiles() {
                    return null;
                }

                public String[] getIncludeFiles() {
                    return null;
                }


                // USERLIB or CUSERLIB is split on single spaces and prefixed with the host, so
                // "A.H B.H" on host HOSTA becomes \\HOSTA\A.H and \\HOSTA\B.H.
                public String[] getLocalIncludePath() {
                	String incString;

                    if (!isUsingC) {
                    	incString=properties.getProperty("CPP.COMPILE.USERLIB");  //$NON-NLS-1$
                    } else {
                    	incString=properties.getProperty("CPP.COMPILE.CUSERLIB"); //$NON-NLS-1$
                    }
                    
                    if( incString != null ) {
                    	String[] incPaths=incString.split(" "); //$NON-NLS-1$
                    	incPaths = prependWithHost(incPaths);
                    	return incPaths;                	
                    } else {
                    	return new String[0];
                    }
                }

                // Each space-separated token becomes a map entry: "DEBUG=1 TRACE" gives DEBUG to 1
                // and TRACE to an empty string. "A=B=C" splits into three parts and so stores A
                // with an empty value, while tokens with an empty key, such as "=X" or blanks from
                // double spaces, are skipped.
                public Map getUserSymbols() {
                	
                	String symString;
                	
                    if (!isUsingC) {
                    	symString=properties.getProperty("CPP.COMPILE.MACROS");  //$NON-NLS-1$       
                    } else {
                    	symString=properties.getProperty("CPP.COMPILE.CMACROS");     //$NON-NLS-1$ 
                    }
                    
					// Fall back to default macros when none are configured
					if(symString == null || symString.length() == 0){
						// The commas are replaced so that the split below yields two definitions,
						// errno and __TARGET_LIB__, each with the value written after its equals
						// sign.
						symString = "errno=(*__errno()),__TARGET_LIB__=0x20000000".replace(',', ' '); //$NON-NLS-1$
					}

                	HashMap <Object,Object> map = new HashMap<Object,Object>();

                    if(symString!=null) {
	                    String[] symbols =symString.split(" "); //$NON-NLS-1$
	                    if (symbols!=null) {
		                    for (int i=0; i<symbols.length; i++) {
		                        String symbol= symbols[i];
	
		                        String[] keyval = symbol.split("="); //$NON-NLS-1$
		                        if (keyval!=null && keyval[0].length()>0) {
		                            map.put(keyval[0], keyval.length==2?keyval[1]:""); //$NON-NLS-1$
		                        }
	                        }
	                    
	                    }
                     }	
                    return map;
                }

                // User symbols go in first and system symbols are added afterwards, so for a name
                // present in both maps the system value wins.
                public Map getDefinedSymbols() {
                    Map <Object,Object> allSymbols = new HashMap<Object,Object>();
                	Map map = getUserSymbols();
                	Map map2 = getSystemSymbols();
                	
                	if( map != null )
                		allSymbols.putAll(map);
                	
                	if( map2 != null )
                		allSymbols.putAll(map2);
                	
                    return allSymbols;
                }

                // Combines the contents of the SEARCH( ) compile option with the system library
                // list. Options "SO SEARCH(A.H,B.H)" plus syslib "CEE.H" give "A.H B.H CEE.H",
                // which is then split and prefixed with the host.
                public String[] getIncludePaths() {
                	
                   	String options;
                   	
                    if (!isUsingC) {
                    	options=properties.getProperty("CPP.COMPILE.OPTIONS");  //$NON-NLS-1$
                    } else {
                    	options=properties.getProperty("CPP.COMPILE.COPTIONS");           //$NON-NLS-1$
                    }

                	StringBuffer incString = extractSearchString(options); 
 
                    String syslib;
                    if (!isUsingC) {
                    	syslib=properties.getProperty("CPP.COMPILE.SYSLIB");  //$NON-NLS-1$
                    } else {
                    	syslib=properties.getProperty("CPP.COMPILE.CSYSLIB");           //$NON-NLS-1$
                    }                    
                   
                    if (syslib!=null) { 
                    	  // When no SEARCH option exists this leaves a leading space, and the
                    	  // empty first token it produces is dropped by prependWithHost.
                    	  incString.append(" " + syslib); //$NON-NLS-1$
                      }
                    
                    if( incString != null ) {
                    	String[] incPaths=incString.toString().split(" "); //$NON-NLS-1$
                    	incPaths = prependWithHost(incPaths);
                    	return incPaths;                	
                    } else {
                    	return new String[0];
                    }


                }
                
                // Only the last "SEARCH(" occurrence counts, matched case-sensitively, and its
                // text runs to the first closing parenthesis. A missing parenthesis or any
                // exception yields an empty buffer, so a malformed option simply contributes no
                // paths.
                private StringBuffer extractSearchString(String options)
                {
                	StringBuffer result = new StringBuffer();
                	
                	if (options == null)
                	{
                		return result;
                	}
                	
                	 try
                	 {
                		int index = options.lastIndexOf("SEARCH("); //$NON-NLS-1$
                		if (index != -1)
                		{
                			String substring = options.substring(index + "SEARCH(".length()); //$NON-NLS-1$
                			
                			
                			int endIndex = substring.indexOf(")"); //$NON-NLS-1$
                			if (endIndex != -1)
                			{
                				String optionsList = substring.substring(0, endIndex);
                				result.append(optionsList.replaceAll(",", " ")); //$NON-NLS-1$ //$NON-NLS-2$
                				
                			}
                		}
                	 }
                	 catch (Exception e)
                	 {
                		 
                	 }
                	 return result;
                }
                
                // The host name comes from the physical resource behind the logical, physical or
                // workspace resource. Blank entries are removed, so the result can be shorter than
                // the input, and the kept entries are prefixed without being trimmed.
                private String[] prependWithHost(String[] incPaths) {
                	if (incPaths != null) {
                		IPhysicalResource res = null;
                		if( resource instanceof IPhysicalResource )
                			res = (IPhysicalResource)resource;
                		else if( resource instanceof ILogicalResource )
                			res = ((ILogicalResource)resource).getPhysicalResource();
                		else if( resource instanceof IResource ) {
                			res = PBResourceUtils.getRemotePhysicalResource((IResource)resource);
                		}
                		
                    	List<String> list = new ArrayList<String>();
                      	for(int i=0; i < incPaths.length; i++) {
                      		if (incPaths[i].trim().length() > 0) {
                     		    list.add("\\\\" + res.getSystem().getName() + "\\" + incPaths[i]);  //$NON-NLS-1$ //$NON-NLS-2$

                      		}
                    	}
                      	incPaths = list.toArray(new String[list.size()]);
                    	return incPaths;                	
                	} else {
                		return incPaths;
                	}
                }     

				public Map<?, ?> getSystemSymbols() {
					// If expand macro is interrupted during processing, there will be no Macro available
					
					Map<?, ?> sysSymMap = null;
					// Definitions are requested without forcing an update; a missing retriever,
					// missing definitions or dirty definitions all give null, which
					// getDefinedSymbols tolerates.
					ISystemMacroDefinition smd = WDzIncludeHandler.this.getSystemMacroDefinitions(file, context, listener, false);
					if(smd != null && !smd.isDirty())
						sysSymMap = smd.getMacros();
					return sysSymMap;
				}
            };
		}

		/**
		 * Delegates to the system macro retriever registered through the extension point manager
		 * and returns null when none is registered.
		 */
		public ISystemMacroDefinition getSystemMacroDefinitions(IFile file, IEditorContext context, IContextUpdateListener listener, boolean forceUpdate) {
			
			ISystemMacroDefinition smd = null;
			
			ISystemMacroRetriever smr = ExtensionPointManager.getInstance().getSystemMacroRetriever();
			if(smr != null)
				smd = smr.getSystemMacroDefinitions(file, context, listener, forceUpdate);
			
			return smd;
		}
        
		/**
		 * Only "TRUE", ignoring case, selects the C property keys; null or any other value selects
		 * the C++ keys.
		 */
		private boolean isUsingC(String useC)
		{
			boolean bool = false;
			
			if (useC != null)
			{
				bool = useC.equalsIgnoreCase("TRUE"); //$NON-NLS-1$
			}
			
			return bool;
		}
	}

	private class WDzHelpResolver implements IHelpResolver {

		/**
		 * Looks up the token as given, then with "_help" appended; a null token looks up
		 * "default_help". The result is true only when a help page was displayed.
		 */
		public boolean getHelp(IFile file, String token) {

			boolean success = false;
			
			if( token != null) {
				
				success = getInternalHelp(file, token);
				
				if(!success)
					success = getInternalHelp(file, token+"_help"); //$NON-NLS-1$
				
			} else {
				success = getInternalHelp(file, "default_help"); //$NON-NLS-1$
			}
			
			return success;

			}

		/**
		 * The general help properties are searched before the library properties, and the first
		 * value found is shown as a workbench help resource.
		 */
		private boolean getInternalHelp(IFile file, String token) {
			
			IWorkbenchHelpSystem system = PlatformUI.getWorkbench().getHelpSystem();
			String value = null;
			Properties prop = F1HelpUtil.getProperties();
			
			if (prop != null) {
				value = (String)prop.get(token);
				if (value != null) {
					system.displayHelpResource(value);
					return true;
				}
			}

			prop = F1HelpUtil.getLibProperties();
			if (prop != null ) {
				value = (String)prop.get(token);
				if (value != null) {
					system.displayHelpResource(value);
					return true;
				}
			}
			
			return false;
		}

		public SystemMessage getError() {
			return null;
		}
	}
	
	private class WDzActionHandler implements IActionHandler, ILockingConstants {

		public boolean saveAs(final IRemoteEditor editor, IProgressMonitor progressMonitor) {
			IFile file = null;
			IEditorInput input = editor.getEditorInput();
			if (input instanceof IFileEditorInput) {
				file = ((IFileEditorInput) input).getFile();
			}

			return performSaveAs(progressMonitor, file, editor);
		}

		/**
		 * Always returns true, even when the user cancels the dialog or an error occurs; whether
		 * the save really happened is reported only through setCanceled on the progress monitor at
		 * the end.
		 */
		private boolean performSaveAs(IProgressMonitor progressMonitor, IFile original, final IRemoteEditor editor) {

			Shell shell = editor.getSite().getShell();
			Object remoteObject = null;
	
			// A null selection means the dialog was cancelled, so nothing is saved and the monitor
			// is left unchanged.
			RSESaveAsSelectionObject object = RSEUtil.saveAsLocalAndRemote(true, true, true, false, shell);
			if (object == null)
				return true;
			
			// strip off any accidental white spaces at the end of the file name
			object.setTargetFileName(object.getTargetFileName().trim());
			
			IFile file = null;
			final IEditorInput newInput;
			
			// target is local?
			if(object.getLocalOrRemoteObject() instanceof IContainer) {
				// For a local target only a file handle is made here; the file itself is created
				// when the document is saved below.
				IContainer container = (IContainer)object.getLocalOrRemoteObject();
				file = container.getFile(new Path(object.getTargetFileName()));
			// target is remote
			}else if(object.getLocalOrRemoteObject() instanceof IPhysicalResource){
				IPhysicalResource pRes = (IPhysicalResource)object.getLocalOrRemoteObject();
				// The target member name is upper-cased before locking, and it is locked before
				// anything is created, so a failed lock stops the save-as without creating a
				// remote file.
				String targetName = object.getTargetFileName().toUpperCase();
				int lockResult = 0;
				try{
					
					//first lock the new file name
					lockResult = LockManager.INSTANCE.lock(editor, pRes, targetName);
					
						if(lockResult != 1 && lockResult != 2){
							String message = NLS.bind(MvsLpexResources.Err_SaveAs_NewLockFailed, targetName);
							String title = MvsLpexResources.Err_SaveAs_Title;
							MessageDialog.openWarning(shell, title, message);
							return true;
						}
								
							//create and transfer an empty file
							remoteObject = RSEUtil.createRemoteObject(object.getLocalOrRemoteObject(), object.getTargetFileName(), new ByteArrayInputStream(new byte[0]), null);
	
							//get local file
							file = ((ZOSDataSetMember)remoteObject).getMvsResource().getFile(progressMonitor);
							
							//update PBSystemIFileProperties so paths will go to the correct subsystem
							if(!(object.getLogicalResource() instanceof ILZOSPartitionedDataSet)){
								// Takes the container path after its first colon, then adds a
								// slash and the upper-cased target name; "SYS:USER.SRC" with
								// target "new" gives "USER.SRC/NEW", and a path without a colon is
								// used whole.
								MVSFileSubSystem ss = (MVSFileSubSystem)RemoteEditableUtil.getRemoteSubSystem(original);
								
								String containerPath = object.getContainerPath();
								int colonIndex = containerPath.indexOf(':');
								containerPath = containerPath.substring(colonIndex + 1);
								String folderOrFileName = containerPath + "/" + object.getTargetFileName().toUpperCase(); //$NON-NLS-1$
								MVSFileResource fileResource = null;
								try{
									fileResource = (MVSFileResource) ss.getRemoteFileObject(folderOrFileName);
									MVSSystemEditableRemoteFile editableFile = new MVSSystemEditableRemoteFile(fileResource);
									if (editableFile != null)
									{
										PBSystemIFileProperties p = new PBSystemIFileProperties(file);
										p.setRemoteEditObject(remoteObject);
										editableFile.setLocalResourceProperties();
									}
								}catch(Exception e){
									SystemBasePlugin.logError("Unexpected error saving as", e); //$NON-NLS-1$
								}
							}else{
								try{
									// For a partitioned data set target, the new member is found
									// through the logical data set and recorded both as the remote
									// edit object and as the editable file on the local copy.
									ILZOSPartitionedDataSet logical = (ILZOSPartitionedDataSet)object.getLogicalResource();
									Object member = logical.findMember(object.getTargetFileName());
									if (member instanceof ILZOSResource)
									{
										LZOSSystemEditableRemoteFile editableFile = new LZOSSystemEditableRemoteFile((ILZOSResource) member);
										PBSystemIFileProperties p = new PBSystemIFileProperties(file);
										p.setRemoteEditObject(member);
										p.setRemoteFileObject(editableFile);
										editableFile.setLocalResourceProperties();
									}
								}catch(Exception e){
									SystemBasePlugin.logError("Unexpected error saving as", e); //$NON-NLS-1$
								}
							}
							
				}catch(Exception e){
					// The new target's lock is released only when the lock call returned 1; the
					// save-as then stops and the editor keeps its old input.
					e.printStackTrace();
					if(lockResult == 1)
						lockResult = LockManager.INSTANCE.unlock(editor, pRes, targetName);
					return true;
				}
				
			}
			
			newInput = new FileEditorInput(file);
		
			// got an input, now save it
			WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
				// Writes the current document contents to the new input, overwriting whatever the
				// new file already holds.
				public void execute(IProgressMonitor monitor) throws CoreException {
					editor.getDocumentProvider().saveDocument(monitor, newInput, editor.getDocumentProvider().getDocument(editor.getEditorInput()), true);
				}
			};

			boolean success = false;
			try {				
				// aboutToChange here is paired with changed in the finally block; the operation
				// runs in the UI thread and can be cancelled from the dialog.
				editor.getDocumentProvider().aboutToChange(newInput);				
				new ProgressMonitorDialog(shell).run(false, true, op);
				success = true;
			} catch (InterruptedException x) {
			} catch (InvocationTargetException x) {
				// Only CoreException causes produce a dialog, chosen by status severity: INFO
				// shows information, WARNING shows a warning, and anything else an error. Other
				// failures and interruptions leave success false with no message.
				Throwable targetException = x.getTargetException();
				String title = TextEditorMessages.getString("Editor.error.save.title");  //$NON-NLS-1$
				String msg = MessageFormat.format(TextEditorMessages.getString("Editor.error.save.message"), new Object[] { targetException.getMessage()}); //$NON-NLS-1$
				// run method above may throw a core exception.
				if (targetException instanceof CoreException) {
					CoreException coreException = (CoreException) targetException;
					IStatus status = coreException.getStatus();
					if (status != null) {
						switch (status.getSeverity()) {
							case IStatus.INFO :
								MessageDialog.openInformation(shell, title, msg);
								break;
							case IStatus.WARNING :
								MessageDialog.openWarning(shell, title, msg);
								break;
							default :
								MessageDialog.openError(shell, title, msg);
							}
					} else {
						MessageDialog.openError(shell, title, msg);
					}
				}
			} finally {
				editor.getDocumentProvider().changed(newInput);
				if (success) {
	
					// The old file has to be read before setInput switches the editor, or getIFile
					// would return the new file and the wrong lock would be released.
					IFile oldFile = getIFile(editor);
					
					editor.setInput(newInput);
					RemoteCEditorInfoProvider ceditor = null;
					if(editor instanceof RemoteCEditorInfoProvider) {
						ceditor = (RemoteCEditorInfoProvider)editor;
					}
					if(ceditor != null) {
						// The C editor's contexts are rebuilt for the new input, and the primary
						// source is pointed at the new file.
						ceditor.removeEditorContexts();
						try {
							ceditor.setInput(newInput);
						} catch (Exception e) {
							SystemBasePlugin.logError("Unexpected error setting input for save as operation", e); //$NON-NLS-1$
						}
						ceditor.getEditorContext().setPrimarySource(file);
					}
					
					LockManager.INSTANCE.unlock(editor, oldFile);
					
					
				}
	
			}
	
			if (progressMonitor != null) {
				// This is the only place that reports the outcome: an unsuccessful save marks the
				// monitor as cancelled.
				progressMonitor.setCanceled(!success);
			}
		
			return true;
		}
	
		private IFile getIFile(IRemoteEditor editor) {
			IFile file = null;
	
			IEditorInput input = editor.getEditorInput();
			if (input instanceof IFileEditorInput) {
				file = ((IFileEditorInput) input).getFile();
			}
			return file;
		}
	
		/**
		 * Returns the local path of the workspace file, logical member or MVS file resource the
		 * user picks, downloading remote content to a local copy first. The result is null on
		 * cancel and after a remote-file error or an interruption.
		 */
		public String getFileActionInput(IRemoteEditor editor) {
			
			Shell shell = RSEUIPlugin.getActiveWorkbenchShell();
			Object selectedObject = RSEUtil.browseLocalAndRemoteFiles(true, true, true, false, shell);
			if (selectedObject == null) {
				return null;
			}
			
			IFile file = null;
				
			try {
				
				if (selectedObject instanceof IFile)  {
					file = (IFile)selectedObject;
				} else if (selectedObject instanceof ILZOSResource) {
					ILZOSResource selectedMember = (ILZOSResource)selectedObject;
					file = ((ZOSResource)selectedMember.getPhysicalResource()).getMvsResource().getFile(new NullProgressMonitor());
				} else if(selectedObject instanceof MVSFileResource ) {
					MVSFileResource selectedMVSResource = (MVSFileResource)selectedObject;
					file = ((ZOSResource)selectedMVSResource.getZOSResource()).getMvsResource().getFile(new NullProgressMonitor());
				}
				return file.getLocation().toOSString();
		
			} catch (RemoteFileException e) {
				SystemMessageDialog dialog = new SystemMessageDialog(shell, e.getSystemMessage());
				dialog.open();
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}
	}
	
	/**
	 * Loads the workbench text editor message bundle on first use and keeps it for later calls.
	 */
	private static final class TextEditorMessages
	{
		private static ResourceBundle _bundle;

		/**
		 * Returns the resource string with the given key in the editor's resource
		 * bundle. If there isn't any value under the given key, the key is
		 * returned, surrounded by '!'.
		 * 
		 * @param key
		 *            the key for which to get the corresponding resource string
		 * @return the resource string matching the given key
		 */
		public static String getString(String key)
		{
			try
			{
				if (getResourceBundle() != null)
				{
					return _bundle.getString(key);
				}
			}
			catch (MissingResourceException e)
			{
			}
			// Missing keys come back wrapped in exclamation marks, for example
			// "!Editor.error.save.title!".
			return "!" + key + "!"; //$NON-NLS-1$ //$NON-NLS-2$
		}

		/**
		 * Returns the resource bundle for the editor.
		 * 
		 * @return the editor's resource bundle
		 */
		public static ResourceBundle getResourceBundle()
		{
			if (_bundle == null)
			{
				_bundle = ResourceBundle.getBundle("org.eclipse.ui.editors.text.TextEditorMessages"); //$NON-NLS-1$
			}
			return _bundle;
		}
	}
	
	public String getLanguageIdForFile(IFile file) {
		
		// The file counts as C++ only when its registered content type is the CDT C++ header or
		// source type; no content type means C.
		String fileType = CoreModel.getRegistedContentTypeId(file.getProject(),file.getName());
		boolean isCPP = false;
		if (fileType != null) {
			isCPP = fileType.equals("org.eclipse.cdt.core.cxxHeader") || fileType.equals("org.eclipse.cdt.core.cxxSource");  //$NON-NLS-1$ //$NON-NLS-2$
		} 

		// Use the z/OS compiler support when the file comes from a z/OS host,
		// otherwise fall back to GCC support.
		boolean ok = false;
		try{
			ConnectionPath fileLocation = RSETempProjectManager.getConnectionPathRepresentation(file);
			if (fileLocation != null) {
				LocateBaseFileOrFolderResult result = ConnectionManager.getBaseItemFromConnectionPath(fileLocation, false, true);
				if (result != null) {
					ISupportedBaseItem item = result.getResult();
					if(item != null){
						Object actual = item.getActualItem();
						if(actual instanceof IRemoteFile) {
							IRemoteFile remote = (IRemoteFile)actual;
							String hostId = remote.getHost().getSystemType().getId();
				            // Files from a z/OS host get the z/OS compiler language ids; a remote
				            // file on any other host type falls through to the GCC ids below.
				            if ( hostId.equals("com.ibm.etools.zos.system") ) { //$NON-NLS-1$
				                if (isCPP) {
				                	return ("com.ibm.cdz.remote.core.zXlcCPP");  //$NON-NLS-1$
				                } else {
				                	return ("com.ibm.cdz.remote.core.zXlcC");  //$NON-NLS-1$
				                }
				            }
						}
					}else{
						// handle case for MVSPhysicalResource
						MVSResourceResolver resolver = new MVSResourceResolver();
						// When no base item is found, the remote editable object is used instead
						// to read the host type.
						ISystemEditableRemoteObject remote = resolver.getRemoteEditable(file, false);
						if(remote != null && remote.getSubSystem() != null && remote.getSubSystem().getHost() != null){
							String hostId = remote.getSubSystem().getHost().getSystemType().getId();
				            if ( hostId.equals("com.ibm.etools.zos.system") ) { //$NON-NLS-1$
				                if (!isCPP) {
				                	return ("com.ibm.cdz.remote.core.zXlcC");  //$NON-NLS-1$
				                } else {
				                	return ("com.ibm.cdz.remote.core.zXlcCPP");  //$NON-NLS-1$
				                }
				            }
						}
					}
				}
			}
		}catch(Exception e){
			// An exception while RSE is still initialising sets ok, which makes the method return
			// null without logging; once RSE is ready the error is logged and the GCC fallback is
			// used.
			ok = !RSEInitJob.getInstance().isComplete(0);
			if(!ok)
				TPFCorePlugin.logError("Unexected error configuring language", e); //$NON-NLS-1$
		}
		
		if(!ok) {
			if (isCPP)
				return ("org.eclipse.cdt.core.g++");  //$NON-NLS-1$
			else
				return ("org.eclipse.cdt.core.gcc");  //$NON-NLS-1$
		} else
			 return null;
	}
	/**
	 * A resource counts as applicable only when it is physical or logical; with no resolved
	 * resource, the file's stored remote properties decide, and only a subsystem on a z/OS host
	 * type qualifies.
	 */
	public boolean isApplicable(IFileEditorInput input, IRemoteEditor editor) {
		Object res = ResourceUtil.getResource(input.getFile());
		if( res != null )
		{
			if( (res instanceof IPhysicalResource) || (res instanceof ILogicalResource)){
				return true;
				
			}
			return false;
		}else{
			//There may be times when the physical resource has disappeared from ResoucesCorePlugin, but we still want to edit
			//so determine if the file came from a z/OS system
			
			SystemIFileProperties properties = new SystemIFileProperties(input.getFile());
			//Check to see if we touched the file
			String strRemoteFilePath = properties.getRemoteFilePath();
			// A recorded remote path shows that RSE stored properties on this file; without it, or
			// without a known subsystem, the result is false.
			if( strRemoteFilePath != null ) {
			    SystemRegistry registry = (SystemRegistry)SystemRegistry.getInstance();
			    if( registry != null )
			    {
			        String strSubSystem = properties.getRemoteFileSubSystem();
			        if( strSubSystem != null)
                    {
			            ISubSystem subSystem = registry.getSubSystem(strSubSystem);
			            if( subSystem != null )
			            {
			                IHost host = subSystem.getHost();
			                return host.getSystemType().getId().equals("com.ibm.etools.zos.system"); //$NON-NLS-1$
			            }
                    }
			    }
			}				
		    
		    return false;
		}
	}
}
