/*
 * Client side of a remote code-intelligence and indexing service for MVS data sets. Each public
 * operation follows the same path: it builds a DataStore element for a folder
 * (getContainerElement) or a member (getFileElement), looks up a named command on that element's
 * descriptor, packs argument elements, sends the command, and usually blocks on a StatusMonitor
 * before reading the status element's attributes or nested children. Requests tied to an open file
 * also carry a search configuration string built from the editor's include paths and macros.
 * initializeSubSystem activates two miners first, and most methods return null or an empty result
 * when a command lookup fails. Raw server results become search node trees or RSE search result
 * sets.
 */
package com.ibm.ftt.cdz.remote.search.subsystem;

import com.ibm.cdz.common.TraceUtil;
import com.ibm.cdz.common.util.PropertyUtil;
import com.ibm.cdz.common.util.RemoteEditableUtil;
import com.ibm.cdz.remote.core.CDZUtility;
import com.ibm.cdz.remote.core.editor.language.IAdditionSymbolProvider;
import com.ibm.cdz.remote.core.extensionpoints.api.IIncludeHandler;
import com.ibm.cdz.remote.core.extensionpoints.api.IRemoteEditor;
import com.ibm.cdz.remote.search.contentassist.RemoteContentAssistProposal;
import com.ibm.cdz.remote.search.model.CDTLocationSearchNode;
import com.ibm.cdz.remote.search.model.DeclarationSearchNode;
import com.ibm.cdz.remote.search.subsystem.ICDZSubSystem;
import com.ibm.cdz.remote.search.util.RemoteWorkingCopySynchronizer;
import com.ibm.etools.mvs.remote.search.model.MVSFileSearchNode;
import com.ibm.etools.mvs.remote.search.model.MVSLineSearchResult;
import com.ibm.etools.mvs.remote.search.model.MVSPositionSearchResult;
import com.ibm.etools.mvs.remote.search.model.MVSRemoteIndexSearchConfiguration;
import com.ibm.etools.mvs.remote.search.model.MVSRemoteIndexSearchResult;
import com.ibm.etools.remote.search.Messages;
import com.ibm.etools.remote.search.model.AbstractSearchNode;
import com.ibm.etools.remote.search.model.LineSearchNode;
import com.ibm.etools.remote.search.model.RemoteIndexSearchSet;
import com.ibm.etools.remote.search.subsystem.ISearchSubSystem;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.util.MVSSystemEditableRemoteFile;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.search.MVSSearchQueryData;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.model.ILanguage;
import org.eclipse.cdt.core.model.LanguageManager;
import org.eclipse.cdt.core.parser.IExtendedScannerInfo;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.internal.ui.editor.CEditor;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.connectorservice.dstore.IUniversalDStoreSubSystem;
import org.eclipse.rse.connectorservice.dstore.util.StatusMonitor;
import org.eclipse.rse.connectorservice.dstore.util.StatusMonitorFactory;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.model.SystemStartHere;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.IServerLauncherProperties;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.SubSystem;
import org.eclipse.rse.files.ui.resources.SystemEditableRemoteFile;
import org.eclipse.rse.internal.services.dstore.files.DStoreHostFile;
import org.eclipse.rse.services.clientserver.SystemSearchString;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.files.IHostFile;
import org.eclipse.rse.services.search.IHostSearchResult;
import org.eclipse.rse.services.search.IHostSearchResultSet;
import org.eclipse.rse.subsystems.files.core.model.RemoteFileUtility;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteSearchResultsContentsType;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

/**
 * MVS specific search support, integrates with the RSE search API.
 */
@SuppressWarnings({"unchecked", "restriction", "rawtypes"})
public class MVSCDTSearchSubSystem extends SubSystem implements IUniversalDStoreSubSystem, ISearchSubSystem, ICDZSubSystem {

	// Shared lazy cache for both getFileSubSystem and getMVSFileSubSystem. Whichever of them first
	// takes its fallback branch stores the result here, and both getters return that same value
	// from then on.
	protected IRemoteFileSubSystem _fileSubSystem;
	
	
	/**
	 * Creates a new search subsystem for MVS.
	 * 
	 * @param host the host the subsystem is associated with
	 * @param connectorService the connector service for the subsystem
	 */
	public MVSCDTSearchSubSystem(IHost host, IConnectorService connectorService)
	{
		super(host, connectorService);
		// The subsystem is hidden, so it does not appear as its own node under the connection. It
		// is still found by type through the registry in getSearchSubSystem.
		setHidden(true);
		
		// Registering in the constructor lets the working-copy synchronizer reach this subsystem
		// as soon as it exists, before initializeSubSystem has run.
		RemoteWorkingCopySynchronizer.getInstance().registerCDZSubSystem(this);
	}
	
	// Initializes the base subsystem and then activates the two server-side miners on the data
	// store. A failure in the base initialization is logged and printed but does not stop the
	// miner activation that follows.
	public void initializeSubSystem(IProgressMonitor monitor) 
	{
		try {
			super.initializeSubSystem(monitor);
		} catch (SystemMessageException e) {
			SystemBasePlugin.logError("Failed to initialize MVS CDT Search Subsystem", e); //$NON-NLS-1$
			e.printStackTrace();
		}

		// getDataStore casts the connector service to DStoreConnectorService. The miners are
		// activated only when that service actually yields a data store.
		if (getDataStore() != null)
		{
			getDataStore().activateMiner("com.ibm.etools.mvs.remote.search.miners.MVSLuceneMiner");
			getDataStore().activateMiner("com.ibm.ftt.cdz.remote.search.miners.CDTMVSParserMiner");
		}
	}
		
	// Every command in this class goes through this data store. The cast assumes the subsystem was
	// created with a DStore connector service; any other connector type causes a
	// ClassCastException here.
	protected DataStore getDataStore()
	{
		DataStore dataStore = ((DStoreConnectorService)getConnectorService()).getDataStore();
		return dataStore;
	}
	
	// Scans all subsystems registered for the file's host and returns the first one of this class.
	// It returns null when the connection has none.
	public static MVSCDTSearchSubSystem getSearchSubSystem(ISystemEditableRemoteObject file) {
		IHost connection = file.getSubSystem().getHost();
		ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
		ISubSystem[] sses = sr.getSubSystems(connection);
		for (int i=0; i<sses.length; i++) {
			if (sses[i] instanceof MVSCDTSearchSubSystem)
				return (MVSCDTSearchSubSystem)sses[i];
		}
		
		return null;
	}


	// When an "ibm.uss.files" subsystem exists for the host, it is returned directly and not
	// stored, so the registry is queried again on every call. Only the RemoteFileUtility fallback
	// is cached in _fileSubSystem. That cache is shared with getMVSFileSubSystem, so once either
	// getter has taken its fallback, both return the cached object.
	public IRemoteFileSubSystem getFileSubSystem() {
		if (_fileSubSystem == null){
			RSECorePlugin.getTheSystemRegistry();
			ISubSystem[] subsystems = SystemStartHere.getSubSystems("ibm.uss.files", getHost());
			if (subsystems != null && subsystems.length > 0) {
				return (RemoteFileSubSystem) subsystems[0];
			} else {
				_fileSubSystem = RemoteFileUtility.getFileSubSystem(getHost());
			}
		
		}
		return _fileSubSystem;
		
	}
	
	// Same lookup as getFileSubSystem but for "ibm.mvs.files". internalCreateSearchResultSet
	// relies on it and uses the result only when it is an MVSFileSubSystem.
	public IRemoteFileSubSystem getMVSFileSubSystem() {
		if (_fileSubSystem == null){
			RSECorePlugin.getTheSystemRegistry();
			ISubSystem[] subsystems = SystemStartHere.getSubSystems("ibm.mvs.files", getHost());
			if (subsystems != null && subsystems.length > 0) {
				return (RemoteFileSubSystem) subsystems[0];
			} else {
				_fileSubSystem = RemoteFileUtility.getFileSubSystem(getHost());
			}
		
		}
		return _fileSubSystem;
		
	}
	// Reads the server launcher properties through the file subsystem's connector service rather
	// than this subsystem's own. It returns null when no file subsystem is found.
	public IServerLauncherProperties getRemoteServerLauncher(){
		IRemoteFileSubSystem ufs = getFileSubSystem();
		if (ufs != null){
			return ufs.getConnectorService().getRemoteServerLauncherProperties();
		}
		return null;
	}
	
	protected Object[] internalResolveFilterString(IProgressMonitor monitor,
			String filterString) throws InvocationTargetException, InterruptedException {
		getDataStore();
		return null;
	}
	
	// Reads the index directory from the "com.ibm.cdz" vendor attributes of the file subsystem and
	// keeps only the text before the first "<>". For example, "/u/idx<>more" yields "/u/idx". A
	// missing attribute yields null, which getIndexDirectory treats as "no index directory".
	private String getDefaultIndexDirectory(){
		String indexDir = getFileSubSystem().getVendorAttribute("com.ibm.cdz", "index.directory"); //$NON-NLS-1$
	
		if (indexDir != null && indexDir.contains("<>"))
			indexDir = indexDir.substring(0,indexDir.indexOf("<>"));
		
		return indexDir;
		
	}
	
	
	private DataElement getCDTParserMinerNode()
	{
		return getDataStore().findMinerInformation("com.ibm.cdz.remote.search.miners.CDTParserMiner");
	}
	
	// Convenience form that uses the configured default index directory.
	public boolean hasIndex(String folderToSearch, String indexType) {
		String indexDirectory = getDefaultIndexDirectory();
		return hasIndex(folderToSearch, indexType, indexDirectory);
	}
	
	
	
	// Asks the server whether an index of the given type exists for the folder. The arguments are
	// the index-type element, followed by the index directory's element when one resolves. A
	// failure while resolving the directory returns false without sending anything. The answer is
	// read from the status element's source attribute after the wait.
	public boolean hasIndex(String folderToSearch, String indexType, String indexDirectory){
		boolean hasIndex = false;
		DataStore dataStore = getDataStore();
		// dataStore should never be null
		if (dataStore != null)
		{
			// The folder element is created locally and only carries the path. Its descriptor is
			// what the command lookup is scoped to.
			DataElement folderElement = getContainerElement(folderToSearch);
			DataElement queryCmd = dataStore.localDescriptorQuery(folderElement.getDescriptor(), "C_MVS_LUCENE_HAS_INDEX");
			if (queryCmd != null)
			{
				// The index type travels as the name of a "type.index" element, which is always
				// the first argument.
				DataElement filter = dataStore.createObject(null, "type.index", indexType);
								
				ArrayList args = new ArrayList();
				args.add(filter);
				
				// The index directory is passed as the DataElement behind its DStoreHostFile. This
				// requires the file subsystem's host files to be DStore-based.
				try{
					IRemoteFile indexDir = getIndexDirectory(indexDirectory);
					if (indexDir != null){
						DataElement indexElement = ((DStoreHostFile)indexDir.getHostFile()).getDataElement();
						args.add(indexElement);
					}
				}
				catch (Exception e){
					TraceUtil.getInstance().write(this.getClass().getName(), "hasIndex call failed:" + e.getMessage());
					return false;
				}
						
				DataElement status = dataStore.command(queryCmd, args, folderElement);
				
				// Any exception from the wait is ignored. The code then reads whatever source
				// attribute the status holds, so an unfinished reply is reported as "no index"
				// unless it already says "yes".
				StatusMonitor smonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getConnectorService(), dataStore);
				try
				{
					smonitor.waitForUpdate(status);
				}
				catch (Exception e)
				{
					
				}
																		
				
				// Only the exact string "yes" counts as an existing index. A null source attribute
				// throws a NullPointerException here.
				if (status.getAttribute(DE.A_SOURCE).equals("yes"))
					hasIndex = true;
				else
					hasIndex = false;
			}
		}
		
		return hasIndex;
	}

	// Maps a result element to a search node by its type. "Type.MVS.Member" becomes a file node,
	// and its children are converted with that node as the new parent. "line" becomes a line node
	// under the given parent. Any other type becomes a declaration node, and its children are
	// converted only when it has some. The file node is built without the parent argument, so it
	// always starts a new tree.
	protected Object convertDataElement(AbstractSearchNode parent, DataElement element)
	{
		AbstractSearchNode node = null;
		String type = element.getType();
		Object o;
		
		if (type.equals("Type.MVS.Member"))
		{			
			o = node = new MVSFileSearchNode(element, this);

			// convert any children into search nodes			
			convertDataElements((MVSFileSearchNode)o, element.getNestedData());
		}
		else if (type.equals("line"))
		{
			o = node = new LineSearchNode(parent, element, this);
		}
		else
		{
			o = node = new DeclarationSearchNode(parent, element, this);
			if (element.getNestedSize() > 0)
				convertDataElements((DeclarationSearchNode)o, element.getNestedData());
		}
		
		
				
		return o;
	}
		
	// Converts each element of the list in order, so the result has the same length and order as
	// the input. A null list gives null rather than an empty array, and parse and includeHierarchy
	// pass that straight to their callers.
	protected Object[] convertDataElements(AbstractSearchNode parent, List results)
	{
		if (results != null)
		{
			Object[] converted = new Object[results.size()];
			for (int i=0; i<results.size(); i++)
			{
				converted[i] = convertDataElement(parent, (DataElement)results.get(i));
			}
			
			return converted;
		}
		
		return null;
	}
	
	protected Object[] internalResolveFilterString(IProgressMonitor monitor,
			Object parent, String filterString) throws InvocationTargetException, InterruptedException {
		getDataStore();
		return null;
	}
		
	// Sent as the environment element's name in parse and includeHierarchy, so those commands
	// receive "*.*" as the file-name filter.
	protected String getSupportedFileNames()
	{
		return "*.*";
	}
	
	protected IRemoteFile getIndexDirectory() throws Exception
	{
		String indexDirectory = getDefaultIndexDirectory();
		return getIndexDirectory(indexDirectory);
	}
	
	// A null or empty path means no index directory. Callers then send their command without the
	// index-directory argument. Lookup errors from the file subsystem propagate to the caller.
	protected IRemoteFile getIndexDirectory(String indexDirectory) throws Exception
	{
		if (indexDirectory != null && indexDirectory.length() > 0)
		{
			return getFileSubSystem().getRemoteFileObject(indexDirectory, null);
		}
		
		return null;
	}

	public Date getIndexCreationDate(String folderToSearch, String indexType) {
		String indexDirectory = getDefaultIndexDirectory();
		return getIndexCreationDate(folderToSearch, indexType, indexDirectory);
	}
	
	// Looks up the editable object for a host path on this subsystem's host.
	// getSearchConfigurationString(String) uses it so that folder-based commands can build a
	// configuration from a path.
	protected ISystemEditableRemoteObject getEditableRemoteObject(String hostPath)
	{
		String hostname = getHostName();
		return RemoteEditableUtil.getRemoteEditable(hostname, hostPath, false);
	}
	
	protected String getSearchConfigurationString(String hostPath)
	{
		return getSearchConfigurationString(getEditableRemoteObject(hostPath));
	}
	
	// Builds the configuration string the server parser receives. It has three sections joined by
	// "<<>>": system include paths, then user include paths plus the source file's own directory,
	// then NAME=VALUE macros. Every path and macro entry ends with a comma. For example, one MVS
	// system include, one USS user include, an MVS source directory and macro A=1 give
	// "//SYS,<<>>/u/inc,//SRC,<<>>A=1,". If any exception escapes, the catch block appends the
	// include and symbol properties stored on the file instead.
	protected String getSearchConfigurationString(ISystemEditableRemoteObject primaryFile)
	{
		StringBuffer buffer = new StringBuffer();
		try {
			IEditorPart editorPart = primaryFile.getEditorPart();			
			IRemoteEditor remoteEditor = null;
			
			// A CDT editor provides the remote editor interface through getAdapter. Other editors
			// are resolved through CDZUtility.
			if (editorPart instanceof CEditor)
				remoteEditor = editorPart.getAdapter(IRemoteEditor.class);
			else
				remoteEditor = (IRemoteEditor)CDZUtility.getRemoteEditor(editorPart);

			// When no remote editor is available, the file is opened in an editor and the editor
			// part is used directly. A failure to open is ignored, and a part that is not an
			// IRemoteEditor raises a ClassCastException, which the outer catch turns into the
			// property-based fallback.
			if (remoteEditor == null)
			{
				try {
					primaryFile.openEditor();
				} catch (Exception e) {}

				remoteEditor = (IRemoteEditor)primaryFile.getEditorPart();					
			}

			
			if (remoteEditor != null)
			{
				// The include handler returns the scanner info for the local copy of the file in
				// the editor's context. Symbols, system include paths and local include paths all
				// come from that info.
				IIncludeHandler includeHandler = remoteEditor.getEditorContext().getIncludeHandler();
				IExtendedScannerInfo info = (IExtendedScannerInfo)includeHandler.getIncludeInformation(primaryFile.getLocalResource(), remoteEditor.getEditorContext());
				
				if (info != null) {
					Map symbols = info.getDefinedSymbols();
					
					//system (+other remote symbols)
					String[] sysIncludePaths = info.getIncludePaths();
					String[] usrIncludePaths = info.getLocalIncludePath(); 		
																		
					// Add additional symbols from the language
					addAdditionalLanguageSymbols(primaryFile, symbols);
					
					String inc;
							
					// systemIncludes
					for (int i=0; i<sysIncludePaths.length; i++) {
						// Each include is converted to a host path. Empty or null results are
						// skipped, so they leave no stray commas.
						inc = RemoteEditableUtil.getHostPath(sysIncludePaths[i]);
						if (inc != null && inc.length() > 0){
							// Paths that isMVSPath classifies as MVS get a "//" prefix. All other
							// paths are treated as USS and get a leading "/" only when they lack
							// one. The same rule is applied to user includes and to the source
							// directory below.
							boolean isUSS = !RemoteEditableUtil.isMVSPath(inc); 
							if (! isUSS) {
								buffer.append("//"); //$NON-NLS-1$
							} else {
								if (!inc.startsWith("/")) //$NON-NLS-1$
									buffer.append("/"); //$NON-NLS-1$
							}
							buffer.append(inc);
							buffer.append(','); //$NON-NLS-1$
						}
					}

					// First section separator. It is written even when there are no system
					// includes, so the string always has the system-include section first.
					buffer.append("<<>>"); //$NON-NLS-1$
					
					// userIncludes
					for (int i=0; i<usrIncludePaths.length; i++) {
						inc = RemoteEditableUtil.getHostPath(usrIncludePaths[i]);
						if (inc != null && inc.length() > 0){
							boolean isUSS = !RemoteEditableUtil.isMVSPath(inc); 
							if (! isUSS) {
								buffer.append("//"); //$NON-NLS-1$
							} else {
								if (!inc.startsWith("/")) //$NON-NLS-1$
									buffer.append("/"); //$NON-NLS-1$
							}
							buffer.append(inc);
							buffer.append(','); //$NON-NLS-1$
						}
					}
					
					
					String parentPath = null;
					String path = primaryFile.getAbsolutePath();
					// The source directory is everything before the last '/' of the file's
					// absolute path. A path with no slash, or one whose only slash is at position
					// 0, adds no directory.
					int lastSlash = path.lastIndexOf('/');									
					// source dir
					
					if (lastSlash > 0)
					{
						// The file's own directory is added at the end of the user-include
						// section, after the explicit user include paths.
						parentPath = path.substring(0, lastSlash);
						if ( parentPath.length() > 0) {
							boolean isUSS = !RemoteEditableUtil.isMVSPath(parentPath); 

							if (! isUSS) {
								buffer.append("//"); //$NON-NLS-1$
							} else {
								if (!parentPath.startsWith("/")) //$NON-NLS-1$
									buffer.append("/"); //$NON-NLS-1$
							}
							buffer.append(parentPath);
							buffer.append(',');

						}
					}
					
					// Second separator. The macro section that follows may be empty or replaced by
					// the fixed defaults.
					buffer.append("<<>>"); //$NON-NLS-1$
								
					/* symbols fine adjust:
					 * if symbol has no value, then assign one to it (since it is possible that when building
					 * on z/OS system such symbols may be referenced)
					 */
					if (symbols.containsValue("")){
						// Valueless macros get the value "1" by writing through each map entry.
						// This changes the scanner info's map in place rather than a copy. For
						// example, DEBUG="" becomes DEBUG=1 in the output.
						Iterator<?> it = symbols.entrySet().iterator();

				        while (it.hasNext()) {
				            Object next = it.next();
				            if (next instanceof Map.Entry){
				                if (((Map.Entry<?, ?>) next).getValue().equals("")){//$NON-NLS-1$
				                	((Map.Entry<Object, Object>) next).setValue("1"); //$NON-NLS-1$
				                }
				            }
				        }
					}
					// Tracks whether at least one named macro was written, so that the fixed
					// defaults are used only when the section would otherwise be empty.
					boolean addedSymbols = false;
					if (symbols != null)
					{
						// Macros are written in the map's iteration order. Entries with a null or
						// empty name are skipped, and a null value is written as "NAME=" with
						// nothing after the equals sign.
						Iterator iter = symbols.keySet().iterator();
						while (iter.hasNext())
						{																											
							String name = (String)iter.next();
							if (name != null && name.length() > 0)
							{
								String value = (String)symbols.get(name);
	
								buffer.append(name);
								buffer.append('=');
								if (value != null)
									buffer.append(value);
								
								buffer.append(',');
								addedSymbols = true;
							}
						}
					}
					
					// With no usable macros, the fixed default macro list is appended instead of
					// leaving the third section empty.
					if (addedSymbols == false)
					{
						/*
						 * if there are no macros and therefore no search configuration string at all, modify it to add the
						 * default macros that are needed in almost all search types/code elements.
						 */
						buffer.append("errno=(*__errno()),__TARGET_LIB__=0x20000000"); //$NON-NLS-1$
					}
					
				}
			}
		}
		catch (Exception e)
		{
			// The fallback applies only to SystemEditableRemoteFile objects. Other kinds of object
			// return whatever was appended before the exception, possibly an empty string. Each
			// missing property becomes an empty section so that the two "<<>>" separators are
			// always present.
			if (primaryFile instanceof SystemEditableRemoteFile)
			{
				String sysInc = PropertyUtil.getSystemIncludes(primaryFile);
				String userInc = PropertyUtil.getUserIncludes(primaryFile);
				String symbols = PropertyUtil.getDefinedSymbols(primaryFile);				
				
				if (sysInc == null) sysInc = ""; //$NON-NLS-1$
				if (userInc == null) userInc = ""; //$NON-NLS-1$
				if (symbols == null) symbols = ""; //$NON-NLS-1$
				
				buffer.append(sysInc);
				buffer.append("<<>>"); //$NON-NLS-1$
				buffer.append(userInc);
				buffer.append("<<>>"); //$NON-NLS-1$
				buffer.append(symbols);
				
				
			}
		}
		
		return buffer.toString();
	}
	
	// Sends C_CANCEL for the given command element through that element's own data store. Callers
	// pass status.getParent(), which is the command element the status hangs from. The cancel is
	// sent without waiting for a reply. Nothing is sent when the descriptor is unknown.
	protected void cancelOperation(IProgressMonitor monitor, DataElement cmd) throws InvocationTargetException, InterruptedException
	{
		DataStore dataStore = cmd.getDataStore();
		
		// send cancel
		DataElement commandDescriptor = dataStore.findCommandDescriptor("C_CANCEL");
		if (commandDescriptor != null)
		{
			dataStore.command(commandDescriptor, cmd, false, true);
		}
	}

	// Sends an incremental edit list for an open member so the server copy stays in step with the
	// editor. The delta element carries the file path as its name, the delta text as its value and
	// a freshly built configuration string as its source. The wait is bounded at 5000, and
	// failures are only logged.
	public void deltaUpdateWorkingCopy(ISystemEditableRemoteObject file,
			String deltaList) {
		DataStore dataStore = getDataStore();
		
		// dataStore should never be null
		if (dataStore != null)
		{
			DataElement fileElement = getFileElement(file);
			
			if (fileElement != null)
			{
				DataElement queryCmd = dataStore.localDescriptorQuery(fileElement.getDescriptor(), "C_MVS_DELTA_UPDATE_WORKING_COPY");
				if (queryCmd != null)
				{
					ArrayList args = new ArrayList();
					// Building the configuration string here can open an editor (see
					// getSearchConfigurationString), so this call may have UI side effects.
					DataElement deltaElement = dataStore.createObject(null, "type.deltaList", file.getAbsolutePath());
					deltaElement.setAttribute(DE.A_VALUE, deltaList);
					deltaElement.setAttribute(DE.A_SOURCE, getSearchConfigurationString(file));
					args.add(deltaElement);
					
					SystemBasePlugin.logInfo("MVSCDTSearchSubSystem.sending delta");					
				
					// The trailing true is passed to DataStore.command. The same argument is used
					// by all the per-member calls in this class that target a fileElement.
					DataElement status = dataStore.command(queryCmd, args, fileElement, true);
					
					StatusMonitor smonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getConnectorService(), dataStore);
					try
					{
						smonitor.waitForUpdate(status, 5000);
					}
					catch (Exception e)
					{
						SystemBasePlugin.logError("Unexpected error updating delta", e);
					}

					SystemBasePlugin.logInfo("MVSCDTSearchSubSystem.end sending delta ");
				}			
			}
		}
		
	}

	// Asks the server for its line separator and returns the name of the first child of the
	// status. It returns null when the reply has no children or the command is unknown, and "\n"
	// when the wait throws.
	public String getHostLineSeparator()
	{
		DataStore dataStore = getDataStore();
		
		// dataStore should not be null really
		if (dataStore != null)
		{
			DataElement queryCmd = dataStore.localDescriptorQuery(dataStore.getDescriptorRoot(), "C_MVS_GET_LINE_SEPARATOR");					
			if (queryCmd != null)
			{
				// The command targets the descriptor root because the question concerns the host,
				// not a specific file or folder.
				DataElement status = dataStore.command(queryCmd, dataStore.getDescriptorRoot(), true);				
				StatusMonitor smon = StatusMonitorFactory.getInstance().getStatusMonitorFor(getConnectorService(), dataStore);
				
				try
				{
					smon.waitForUpdate(status, new NullProgressMonitor());
					
					List list = status.getNestedData();
					if (list != null && list.size() > 0)
					{
						DataElement type = (DataElement)list.get(0);
						return type.getName();
					}
					return null;
				}
				catch (Exception e)
				{
					return "\n";
				}
			}
		}
		
		return null;
	}

	// Replaces the server's working copy of the member with the whole editor buffer. Unlike
	// deltaUpdateWorkingCopy, it does not wait for the server, so the method returns as soon as
	// the command is queued.
	public void updateWorkingCopy(ISystemEditableRemoteObject file,
			String buffer) 
	{
		DataStore dataStore = getDataStore();
		
		// dataStore should never be null
		if (dataStore != null)
		{
			DataElement fileElement = getFileElement(file);
			
			if (fileElement != null)
			{
				DataElement queryCmd = dataStore.localDescriptorQuery(fileElement.getDescriptor(), "C_MVS_UPDATE_WORKING_COPY");
				if (queryCmd != null)
				{
					ArrayList args = new ArrayList();
					
					DataElement bufferElement = dataStore.createObject(null, "type.buffer", file.getAbsolutePath());
					bufferElement.setAttribute(DE.A_VALUE, buffer);
					args.add(bufferElement);
					
					dataStore.command(queryCmd, args, fileElement, true);
				}			
			}
		}		
		
	}
	
	


	// Tells the server to discard its working copy of the member. Only the file path is sent, as
	// the name of a "type.buffer" element, and the method does not wait for a result.
	public void removeWorkingCopyFromHost(ISystemEditableRemoteObject file) {
		DataStore dataStore = getDataStore();
		
		// dataStore should never be null
		if (dataStore != null)
		{
			DataElement fileElement = getFileElement(file);
			
			if (fileElement != null)
			{
				DataElement queryCmd = dataStore.localDescriptorQuery(fileElement.getDescriptor(), "C_MVS_REMOVE_WORKING_COPY");
				if (queryCmd != null)
				{
					ArrayList args = new ArrayList();
					
					DataElement bufferElement = dataStore.createObject(null, "type.buffer", file.getAbsolutePath());
					args.add(bufferElement);
					
					dataStore.command(queryCmd, args, fileElement, true);
				}			
			}
		}	
		
	}



	// Creates a detached "Type.Folder" element whose name is the path. No server lookup happens,
	// so any string is accepted, including member or file names passed by includeHierarchy and
	// deleteIndex.
	private DataElement getContainerElement(String containerPath)
	{
		return getDataStore().createObject(null, "Type.Folder", containerPath); 
	}
	
	// Splits the absolute path at its last '/'. The part after it becomes the element name and the
	// part before it, prefixed with "//", becomes the value. For example, "A.B.C/MEM" gives name
	// "MEM" and value "//A.B.C". A path with no slash gives the whole path both as name and after
	// "//".
	private DataElement getFileElement(ISystemEditableRemoteObject file)
	{
		file.getRemoteObject();
		String n = file.getAbsolutePath();
		int lastSep = n.lastIndexOf('/');
		String name = n.substring(lastSep+1);
		String value = n;
		if (lastSep > -1)			
			value = n.substring(0, lastSep);
				
		
		DataElement result = getDataStore().createObject(null, "Type.MVS.Member", name);	
		result.setAttribute(DE.A_VALUE, "//" + value); //$NON-NLS-1$
		return result;
	}

	// Requests completion proposals at an offset. An environment element (file path plus
	// configuration string) and a location element (prefix as name, offset as decimal text in the
	// value) are sent. Each child of the status is wrapped in a RemoteContentAssistProposal. The
	// method never returns null; every failed path ends in an empty array.
	public Object[] getCompletionProposals(ISystemEditableRemoteObject file, int offset, String prefix, IProgressMonitor monitor) {
		Object[] results = null;
		DataStore dataStore = getDataStore();
		
		// dataStore should never be null
		if (dataStore != null)
		{
			DataElement fileElement = getFileElement(file);
			if (fileElement != null)
			{
				DataElement queryCmd = dataStore.localDescriptorQuery(fileElement.getDescriptor(), "C_MVS_CONTENT_ASSIST");
				if (queryCmd != null)
				{
					DataElement env = dataStore.createObject(null, "type.environment", file.getAbsolutePath());
					env.setAttribute(DE.A_SOURCE, getSearchConfigurationString(file));
					
					DataElement loc = dataStore.createObject(null, "type.location", prefix);
					loc.setAttribute(DE.A_VALUE, offset + "");
										
					ArrayList args = new ArrayList();
					args.add(env);
					args.add(loc);
						
					DataElement status = dataStore.command(queryCmd, args, fileElement, true);
					
					StatusMonitor smonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getConnectorService(), dataStore);
					try
					{
						// Waiting with the caller's monitor lets the user cancel. On cancel, a
						// C_CANCEL is sent for the command element, and whatever children already
						// arrived are still converted below. Exceptions from the wait are
						// swallowed.
						smonitor.waitForUpdate(status, monitor);
						if (monitor.isCanceled())
							this.cancelOperation(monitor, status.getParent());
					}
					catch (Exception e)
					{
					}								
					
					List children = status.getNestedData();
					
					if (children != null)
					{
						results = new Object[children.size()];
						
						for (int i=0; i<children.size(); i++)
						{
							results[i] = new RemoteContentAssistProposal((DataElement)children.get(i), this);
						}
					}
				}
			}
		}
		
		if (results == null)
			results = new Object[0];
		
		return results;
	}
		
	// Declaration lookup goes through findDeclOrDef with the open-declaration command.
	public CDTLocationSearchNode findDeclaration(ISystemEditableRemoteObject file, IProgressMonitor monitor, String name, int startOffset, int length)
	{
		return findDeclOrDef(file, monitor, name, startOffset, length, "C_MVS_OPEN_DECLARATION");
	}

	// Same request as findDeclaration but with the open-definition command.
	public CDTLocationSearchNode findDefinition(ISystemEditableRemoteObject file, IProgressMonitor monitor, String name, int startOffset, int length)
	{
		return findDeclOrDef(file, monitor, name, startOffset, length, "C_MVS_OPEN_DEFINITION");
	}

	
	// Shared implementation for declaration and definition lookup. The selection is sent as a
	// "type.location" element named after the symbol, with source "offset<<>>length". For example,
	// offset 120 and length 8 give "120<<>>8". Only the first child of the status becomes a
	// CDTLocationSearchNode. A reply with no children, or an exception from status.get(0), yields
	// null.
	private CDTLocationSearchNode findDeclOrDef(ISystemEditableRemoteObject file, IProgressMonitor monitor, String name, int startOffset, int length, String command)
	{
		CDTLocationSearchNode node = null;
		DataStore dataStore = getDataStore();
		
		// dataStore should never be null
		if (dataStore != null)
		{			
			DataElement fileElement = getFileElement(file);			
			if (fileElement != null)
			{
				DataElement queryCmd = dataStore.localDescriptorQuery(fileElement.getDescriptor(), command);
				if (queryCmd != null)
				{
					DataElement env = dataStore.createObject(null, "type.environment", file.getAbsolutePath());
					env.setAttribute(DE.A_SOURCE, getSearchConfigurationString(file));					
					
					DataElement locProperties = dataStore.createObject(null, "type.location", name);
					locProperties.setAttribute(DE.A_SOURCE, startOffset + "<<>>" + length); //$NON-NLS-1$
					
					ArrayList args = new ArrayList();
					args.add(env);
					args.add(locProperties);
						
					DataElement status = dataStore.command(queryCmd, args, fileElement);
					
					StatusMonitor smonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getConnectorService(), dataStore);
					try
					{
						smonitor.waitForUpdate(status, monitor);
						if (monitor.isCanceled())
							this.cancelOperation(monitor, status.getParent());
					}
					catch (Exception e)
					{
					}
											
					
					try {
						DataElement result = status.get(0);
						if (result != null)
							node = new CDTLocationSearchNode(result, this);
						
					} catch (Exception e) {
					}
				}	
			}
		}
		
		return node;
	}
	

	// Parses the primary folder on the server, using configuration from the editable at that path,
	// and returns the results as search node trees. Additional folders are sent as extra folder
	// elements after the environment. The result is null when the command is unknown or the reply
	// has no children list.
	public Object[] parse(IProgressMonitor monitor, String primaryFolder, String[] additionalFolders)
	{
		Object[] results = null;
		DataStore dataStore = getDataStore();
		
		// dataStore should never be null
		if (dataStore != null)
		{			
			DataElement folderElement = getContainerElement(primaryFolder);
			DataElement queryCmd = dataStore.localDescriptorQuery(folderElement.getDescriptor(), "C_MVS_PARSE_FOLDERS");
			if (queryCmd != null)
			{		
				String supportedFileNames = getSupportedFileNames();
				
				// The environment element's name carries the supported file-name pattern, and its
				// source carries the configuration string.
				DataElement env = dataStore.createObject(null, "type.environment", supportedFileNames);
				env.setAttribute(DE.A_SOURCE, getSearchConfigurationString(primaryFolder));
				
				ArrayList args = new ArrayList();
				args.add(env);
				
				// add additional folders as references
				if (additionalFolders != null)
				{
					for (int folderIndex=0; folderIndex<additionalFolders.length; folderIndex++)
					{
						DataElement de = getContainerElement(additionalFolders[folderIndex]);
						args.add(de);
					}
				}
					
				DataElement status = dataStore.command(queryCmd, args, folderElement);
				
				StatusMonitor smonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getConnectorService(), dataStore);
				try
				{
					// Cancellation and wait errors are handled as in getCompletionProposals.
					// Partial children are still converted, with no parent node.
					smonitor.waitForUpdate(status, monitor);
					if (monitor.isCanceled())
						this.cancelOperation(monitor, status.getParent());
				}
				catch (Exception e)
				{
				}				
				
				List children = status.getNestedData();
				results = convertDataElements(null, children);
			}
		}
		
		return results;
	}
	
	// Same request shape as parse, but for the include hierarchy of a single file. The file name
	// is wrapped as a folder element, so the command is looked up on the folder descriptor.
	public Object[] includeHierarchy(IProgressMonitor monitor, String fileName, String[] additionalFolders)
	{
		Object[] results = null;
		DataStore dataStore = getDataStore();
		
		// dataStore should never be null
		if (dataStore != null)
		{			
			DataElement folderElement = getContainerElement(fileName);
			DataElement queryCmd = dataStore.localDescriptorQuery(folderElement.getDescriptor(), "C_MVS_INCLUDE_HIERARCHY");
			if (queryCmd != null)
			{		
				String supportedFileNames = getSupportedFileNames();
				
				DataElement env = dataStore.createObject(null, "type.environment", supportedFileNames);
				env.setAttribute(DE.A_SOURCE, getSearchConfigurationString(fileName));
								
				ArrayList args = new ArrayList();
				args.add(env);

				// add additional folders as references
				if (additionalFolders != null)
				{
					for (int folderIndex=0; folderIndex<additionalFolders.length; folderIndex++)
					{
						DataElement de = getContainerElement(additionalFolders[folderIndex]);
						args.add(de);
					}
				}
					
				DataElement status = dataStore.command(queryCmd, args, folderElement);
				
				StatusMonitor smonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getConnectorService(), dataStore);
				try
				{
					smonitor.waitForUpdate(status, monitor);
					if (monitor.isCanceled())
						this.cancelOperation(monitor, status.getParent());
				}
				catch (Exception e)
				{
				}				
				
				List children = status.getNestedData();
				results = convertDataElements(null, children);
			}
		}
		
		return results;
	}
	
	// Indexes with the default index directory and the non-compact index command.
	public IStatus index(String folderToIndex, String filter, IProgressMonitor monitor) {
		String indexDirectory = getDefaultIndexDirectory();	
		return index(folderToIndex, filter, monitor, indexDirectory);
	}
	
	// Explicit-directory form that always uses the non-compact index command.
	public IStatus index(String folderToIndex, String filter, IProgressMonitor monitor, String indexDirectory ){
		return internalIndex(folderToIndex, filter, monitor, indexDirectory, "C_MVS_LUCENE_INDEX");
	}
	
	// Compact mode picks "C_MVS_LUCENE_INDEX_COMPACT" as the command; otherwise
	// "C_MVS_LUCENE_INDEX" is used.
	public IStatus index(String folderToIndex, String filter, IProgressMonitor monitor, String indexDirectory, boolean compact){
		String indexType = compact ? "C_MVS_LUCENE_INDEX_COMPACT" : "C_MVS_LUCENE_INDEX";
		return internalIndex(folderToIndex, filter, monitor, indexDirectory, indexType);
	}
	
	// Builds an index in two server round trips. First it counts the folder's resources to size
	// the progress monitor, then it sends the index command and follows its progress. The
	// supportedFileNames filter is the first argument and the index directory's element the
	// optional second. A failure to resolve the index directory is the only path that returns an
	// error status. Server-side errors and exceptions during progress are reported through the
	// monitor and trace, and the method still returns OK_STATUS.
	public IStatus internalIndex(String folderToIndex, String supportedFileNames, IProgressMonitor monitor, String indexDirectory, String indexType)
	{
		DataStore dataStore = getDataStore();
		
		// dataStore should never be null
		if (dataStore != null)
		{
			DataElement folderElement = getContainerElement(folderToIndex);
			StatusMonitor smonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getConnectorService(), dataStore);
			
			// count number of things to index
			DataElement countStatus;
			int count = 0;
			// When the count command is unknown, count stays 0 and progress is followed through
			// the bounded wait further down instead of the polling loop.
			DataElement countCmd = dataStore.localDescriptorQuery(folderElement.getDescriptor(), "C_MVS_COUNT_FOLDER_RESOURCES");
			if (countCmd != null)
			{
				countStatus = dataStore.command(countCmd, folderElement, true);
				try
				{
					smonitor.waitForUpdate(countStatus, monitor, 5000);
					if (monitor.isCanceled())
						this.cancelOperation(monitor, countStatus.getParent());
				}
				catch (Exception e)
				{
				}
							
				// The count comes back as the status source string. A non-numeric source leaves
				// the count at 0.
				try
				{
					count = Integer.parseInt(countStatus.getSource());
				}
				catch (NumberFormatException e)
				{
					count = 0;
				}
			}
			
			// The task is begun even if counting failed. A count of 0 gives the monitor no total
			// amount of work.
			monitor.beginTask(Messages.LuceneSearchSubSystem_0, count);
			DataElement queryCmd = dataStore.localDescriptorQuery(folderElement.getDescriptor(), indexType);
			if (queryCmd != null)
			{	
				DataElement filter = dataStore.createObject(null, "type.index.filter", supportedFileNames);
				
				ArrayList args = new ArrayList();
				args.add(filter);
				
				try{
					IRemoteFile indexDir = getIndexDirectory(indexDirectory);
					if (indexDir != null){
						DataElement indexElement = ((DStoreHostFile)indexDir.getHostFile()).getDataElement();
						args.add(indexElement);
					}
				}
				catch (Exception e){
					TraceUtil.getInstance().write(this.getClass().getName(), "Index creation failed:" + e.getMessage());
					return new Status(IStatus.ERROR, "com.ibm.etools.remote.search", IStatus.ERROR,
							Messages.getSubstitutedString(Messages.LuceneSearchSubSystem_1, new Object[]{e.getMessage()}), e);
				}
					
				
				DataElement status = dataStore.command(queryCmd, args, folderElement);
				
				// num holds the last progress number seen, so only increases are reported to the
				// monitor as new work.
				int num = 0;
				try
				{
					// Display.getCurrent is non-null only on the SWT UI thread. There the loops
					// pump UI events so the workbench stays responsive while the index is built.
					Display display = Display.getCurrent();
					if (count > 0)
					{
						String statValue;
						// Polls the status element's name until it is "done", contains "Error", or
						// the user cancels. The status value carries progress. "start" and
						// "working" are skipped, and otherwise the value is a running count of
						// processed items.
						for (statValue = status.getName(); 
								!statValue.equals("done") && !statValue.contains("Error") && !monitor.isCanceled();
								statValue = status.getName())
						{
							while (display != null && display.readAndDispatch());
							
							String numStr = status.getValue();
							// For these values the loop continues immediately without sleeping,
							// and the next iteration rereads the status name.
							if (numStr.equals("start") || numStr.equals("working") || numStr.contains("Error"))
								continue;
							
							try
							{
								// The monitor advances by the difference from the last number. For
								// example, readings 12 then 20 give worked(12) and then worked(8).
								// An unchanged or lower value sleeps 100 milliseconds before
								// polling again. A non-numeric value ends up in the catch and is
								// printed.
								int newnum = Integer.parseInt(numStr);
								
								if (newnum > num)
								{								
									int delta = newnum - num;
									
									num = newnum;
									monitor.subTask(Messages.getSubstitutedString(Messages.Indexing_1, new Object[]{status.getAttribute(DE.A_SOURCE)}));
									monitor.worked(delta);
									 
									while (display != null && display.readAndDispatch());
								}
								else
									Thread.sleep(100);
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}																								
						}			
						monitor.done();
						// The two named error states replace the task name with a formatted error
						// message and trace the status source. Any other name that contains
						// "Error" ends the loop without a specific message.
						if (statValue.equals ("OutOfSpaceError")) {
							monitor.setTaskName(MessageFormat.format(Messages.LuceneSearchSubSystem_1, Messages.IndexError_OutOfSpace));
							TraceUtil.getInstance().write(Messages.class.getName(), "Index creation failed, out of space : "+ status.getSource());
						
						} else if (statValue.equals ("GenericError")){
							monitor.setTaskName(MessageFormat.format(Messages.LuceneSearchSubSystem_1, Messages.IndexError_Generic));
							TraceUtil.getInstance().write(Messages.class.getName(), "Index creation failed, error occurred : " + status.getSource());

						}
					}
					else
					{
						// Without a count, the code simply waits (bounded at 5000) for the index
						// command. It then either cancels it or marks the monitor done.
						smonitor.waitForUpdate(status, monitor, 5000);
						if (monitor.isCanceled())
							this.cancelOperation(monitor, status.getParent());
						else
							monitor.done();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					TraceUtil.getInstance().write(Messages.class.getName(), "Index creation failed: " + e.getMessage());

				}
			}		
		}
		
		return Status.OK_STATUS;
	}
	
	
	// Searches the default index directory with the CDT folders search command.
	public Object[] searchIndex(IProgressMonitor monitor, String primaryFolder, String[] additionalFolders, String filterString, String[] filePatterns) throws Exception
	{
		String indexDir = getDefaultIndexDirectory();
		return internalSearchIndex(monitor, primaryFolder, additionalFolders, filterString, filePatterns, indexDir, "C_MVS_LUCENE_CDT_FOLDERS_SEARCH");
	}
	
	// Same search with an explicit index directory.
	public Object[] searchIndex(IProgressMonitor monitor, String primaryFolder, String[] additionalFolders, String filterString, String[] filePatterns, String indexDirectory) throws Exception
	{		
		return internalSearchIndex(monitor, primaryFolder, additionalFolders, filterString, filePatterns, indexDirectory, "C_MVS_LUCENE_CDT_FOLDERS_SEARCH");
	}
	
	// Runs an index search and returns the raw children of the status as DataElements,
	// unconverted. The arguments are sent in this order: search filter, joined file patterns,
	// optional index directory, then the additional folders. Unlike the other lookups, an unknown
	// command throws UnsupportedOperationException, and errors from resolving the index directory
	// or from waiting propagate to the caller. The result is null when no data store exists or the
	// reply has no children list.
	public Object[] internalSearchIndex(IProgressMonitor monitor, String primaryFolder, String[] additionalFolders, String filterString, String[] filePatterns, String indexDirectory, String searchType) throws Exception
	{
		Object[] results = null;
		DataStore dataStore = getDataStore();
		
		// dataStore should never be null
		if (dataStore != null)
		{			
			DataElement folderElement = getContainerElement(primaryFolder);
			DataElement queryCmd = dataStore.localDescriptorQuery(folderElement.getDescriptor(), searchType);
			
			if (queryCmd == null)
				throw new UnsupportedOperationException();

			DataElement filter = dataStore.createObject(null, "type.search.filter", filterString); //$NON-NLS-1$
			DataElement patterns = dataStore.createObject(null, "type.filePatterns", getFilePatternString(filePatterns));
			
			ArrayList args = new ArrayList();
			args.add(filter);
			args.add(patterns);
			
			IRemoteFile indexDir = getIndexDirectory(indexDirectory);

			if (indexDir != null){
				DataElement indexElement = ((DStoreHostFile)indexDir.getHostFile()).getDataElement();
				args.add(indexElement);
			}
			
			// add additional folders as references
			if (additionalFolders != null)
			{
				for (int folderIndex=0; folderIndex<additionalFolders.length; folderIndex++)
				{
					DataElement de = getContainerElement(additionalFolders[folderIndex]);
					args.add(de);
				}
			}
			
			DataElement status = dataStore.command(queryCmd, args, folderElement);							
			StatusMonitor smonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getConnectorService(), dataStore);
			// On cancel, a C_CANCEL is sent, and whatever children have arrived so far are still
			// returned.
			smonitor.waitForUpdate(status, monitor);
			
			if (monitor.isCanceled())
				this.cancelOperation(monitor, status.getParent());
			
			List children = status.getNestedData();
			if (children != null)				
				results = children.toArray();
		}
		
		return results;
	}
	
	// Public entry point that delegates directly to internalCreateSearchResultSet.
	public IHostSearchResultSet createSearchResultSet(IProgressMonitor monitor, Object[] results, String searchPath, String filter, String[] filePatterns) {		
		return internalCreateSearchResultSet(monitor, results, searchPath, filter, filePatterns);		
	}
	
	// Turns the raw elements from internalSearchIndex into an RSE result set. Each element is
	// resolved to an MVSFileResource through the editable registry. Its children become line or
	// position results and are attached to the resource as search-result contents. Results are
	// sorted before being added to a single configuration.
	public IHostSearchResultSet internalCreateSearchResultSet(IProgressMonitor monitor, Object[] results, String searchPath, String filter, String[] filePatterns) {
		// filePatterns[0] becomes the search string's file pattern, so the array must be non-null
		// and non-empty.
		SystemSearchString searchString = new SystemSearchString(filter, false, false, filePatterns[0], false, false, false);
		MVSFileSubSystem fileSubSystem = null;

		List<MVSRemoteIndexSearchResult> resultList = new ArrayList<MVSRemoteIndexSearchResult>();
		
		// When the MVS file subsystem is not an MVSFileSubSystem, fileSubSystem stays null. The
		// later getHostName call then throws for each element, and the per-element catch logs it.
		if (getMVSFileSubSystem() instanceof MVSFileSubSystem){
			fileSubSystem = (MVSFileSubSystem) getMVSFileSubSystem();
		}
		
		RemoteIndexSearchSet set = new RemoteIndexSearchSet(searchPath, filter, filePatterns);
				
		MVSRemoteIndexSearchConfiguration config = new MVSRemoteIndexSearchConfiguration(set, new Object(), fileSubSystem, searchString);
		MVSSearchQueryData queryData = new MVSSearchQueryData(null);
		queryData.setSubSystem(fileSubSystem);
		config.setSearchQueryData(queryData);
		
		if (results != null)
		{		

			if (results.length > 0)
			{				
				for (int i=0; i<results.length; i++)
				{
					DataElement fileNode = (DataElement)results[i];
					
					// Elements of type "error" are skipped, so a server error produces no result
					// entry for that element.
					if (fileNode != null && !fileNode.getType().equals("error")){
					
						try{		
							// The DataElement is wrapped as a DStoreHostFile only to obtain its
							// absolute path for the editable lookup.
							IHostFile hostFile = new DStoreHostFile(fileNode);
							ISystemEditableRemoteObject editable = RemoteEditableUtil.getRemoteEditable(fileSubSystem.getHostName(), hostFile.getAbsolutePath(), true);
							
							MVSFileResource resource = null;

							if (editable != null)
							{
								Object remoteObj = editable.getRemoteObject();
								if (remoteObj instanceof MVSFileResource){
									resource = (MVSFileResource) remoteObj;
								}
							}
														
							// A hit whose resource cannot be resolved (no editable, or one that is
							// not an MVSFileResource) marks the whole set outdated and is dropped.
							if (resource == null)							
							{						
								set.setOutdated(true); // mark the set as outdated	
							}
							else {							
								List contained = fileNode.getNestedData();
								List<IHostSearchResult> searchResults = new ArrayList<IHostSearchResult>();
								if (contained != null){
									for (int c=0; c<contained.size(); c++){
										DataElement element = (DataElement) contained.get(c);
										
										
										// Attribute 5 of a hit holds its location. Text containing
										// "->" makes a position result; a plain integer makes a
										// line result. Anything else, for example "", is skipped
										// by the continue in the catch below.
										String loc = element.getAttribute(5);
										
										if (loc.contains("->")){ //$NON-NLS-1$
											
											
											searchResults.add(new MVSPositionSearchResult(config, resource, element, searchString));
											
										
										} else {
											try{
												Integer.parseInt(loc);
											}
											catch (NumberFormatException e){
												continue;
											}
											searchResults.add(new MVSLineSearchResult(config, resource, element, searchString));
										}
									}
								}
								
								// A resource is added only when at least one hit survived, so
								// files whose hits were all skipped do not appear.
								if (searchResults.size() > 0){
									
									resource.setContents(RemoteSearchResultsContentsType.getInstance(), null, searchResults.toArray(new IHostSearchResult[searchResults.size()]));
								
									resultList.add(new MVSRemoteIndexSearchResult(config, null, searchString, resource));
								}
							}
						}
						catch (Exception e){
							SystemBasePlugin.logError("Error occurred while performing remote index search.", e);
							e.printStackTrace();
						}				
					}						
				}						
				
				// Sorting uses MVSRemoteIndexSearchResult's natural ordering, and each result also
				// sorts its own children before being added to the configuration.
				Collections.sort(resultList);
				
				for (MVSRemoteIndexSearchResult result : resultList){
					result.sortChildren();
					config.addResult(result);
				}
			}		
			// The configuration is attached whenever results is non-null, even if empty. For null
			// results the set is returned with no configuration.
			set.addSearchConfiguration(config);
		}
		
		return set;
	}
	
	// Joins patterns with ";;<>;;", with no separator after the last one. For example,
	// {"*.c","*.h"} gives "*.c;;<>;;*.h". A null or empty array gives "".
	private String getFilePatternString(String[] filePatterns)
	{
		if (filePatterns != null && filePatterns.length > 0)
		{
			StringBuffer buffer = new StringBuffer();
			
			for (int i=0; i<filePatterns.length; i++)
			{
				buffer.append(filePatterns[i]);
				if (i != filePatterns.length-1)
					buffer.append(";;<>;;"); //$NON-NLS-1$
			}
			
			return buffer.toString();
		}
		
		return ""; //$NON-NLS-1$
	}

	// Applies only to MVS editable files.
	public boolean isApplicable(ISystemEditableRemoteObject file) {
		if (file instanceof MVSSystemEditableRemoteFile){
			// The host is compared by identity, so the file must belong to this exact IHost
			// object, not an equal copy.
			if (file.getSubSystem().getHost() == this.getHost()){
				return true;
			} else {
				return false;
			}
		
		}
		return false;
		
	}

	// Asks the server when the index was created. The reply's source attribute is parsed as a long
	// and used as milliseconds since the epoch. A negative value means no date; non-numeric text,
	// an interrupted wait, or a failure to resolve the index directory all return null. The
	// argument layout matches hasIndex.
	public Date getIndexCreationDate(String folderToSearch, String indexType,
			String indexDirectory) {
		Date indexDate = null;
		DataStore dataStore = getDataStore();
		// dataStore should never be null
		if (dataStore != null)
		{
			DataElement folderElement = getContainerElement(folderToSearch);
			DataElement queryCmd = dataStore.localDescriptorQuery(folderElement.getDescriptor(), "C_MVS_INDEX_CREATION_DATE");
			if (queryCmd != null)
			{
				DataElement filter = dataStore.createObject(null, "type.index", indexType);
								
				ArrayList args = new ArrayList();
				args.add(filter);
				
				try{
					IRemoteFile indexDir = getIndexDirectory(indexDirectory);
					if (indexDir != null){
						DataElement indexElement = ((DStoreHostFile)indexDir.getHostFile()).getDataElement();
						args.add(indexElement);
					}
				}
				catch (Exception e){
					TraceUtil.getInstance().write(this.getClass().getName(), "getIndexCreationDate call failed:" + e.getMessage());
					return null;
				}
								
				DataElement status = dataStore.command(queryCmd, args, folderElement);
				
				StatusMonitor smonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getConnectorService(), dataStore);
				try
				{
					smonitor.waitForUpdate(status);
				}
				catch (InterruptedException e)
				{
					TraceUtil.getInstance().write(this.getClass().getName(), "getIndexCreationDate call failed:" + e.getMessage());
					return null;
				}
																		
				
				// A null source attribute also lands in the NumberFormatException branch, because
				// Long.parseLong(null) throws that exception.
				String result = status.getAttribute(DE.A_SOURCE);
				try {
					long longDate = Long.parseLong(result);
					if (longDate >= 0){
						indexDate = new Date(longDate);
					} else {
						indexDate = null;
					}
				} catch (NumberFormatException e) {
					TraceUtil.getInstance().write(this.getClass().getName(), "getIndexCreationdate call failed:" + e.getMessage());
					return null;
				}
				
			}
		}
		
		return indexDate;
	}

	// Asks the server for the predefined macros of a compiler and its options. Each child name of
	// the reply is split at its first ':' into name and value. For example, "LEVEL:2" gives
	// LEVEL→"2", and "A:B:C" gives A→"B:C". Names without a colon are dropped, and a repeated name
	// keeps its last value. The method returns null if the command is unknown or the wait is
	// interrupted.
	public HashMap getSystemMacros(String compiler, String compileOptions) {
		DataStore dataStore = getDataStore();
		// dataStore should never be null
		if (dataStore != null)
		{
			
			DataElement queryCmd = dataStore.localDescriptorQuery(dataStore.getDescriptorRoot(), "C_GET_SYSTEM_MACROS");
			if (queryCmd != null)
			{	
				
				DataElement compilerElement = dataStore.createObject(null, "type.compiler", compiler);
				compilerElement.setAttribute(DE.A_SOURCE, compiler);
				DataElement compileOptionsElement = dataStore.createObject(null, "type.options", compileOptions);
				compileOptionsElement.setAttribute(DE.A_SOURCE, compileOptions);

				ArrayList args = new ArrayList();
				args.add(compilerElement);
				args.add(compileOptionsElement);							
				// Both inputs are sent as element name and source. The command targets the
				// descriptor root because the macros depend on the compiler setup, not on a file.
				DataElement status = dataStore.command(queryCmd, args, dataStore.getDescriptorRoot());				
				StatusMonitor smonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getConnectorService(), dataStore);
				try
				{
					smonitor.waitForUpdate(status);
				}
				catch (InterruptedException e)
				{
					TraceUtil.getInstance().write(this.getClass().getName(), "getSystemMacros call failed:" + e.getMessage());
					return null;
				}
																		
				
				status.getAttribute(DE.A_SOURCE);
				List results = status.getNestedData(); 
				
				List<String> output = new ArrayList<String>();
			

				if (results != null)
				{
					for (int i =0; i<results.size(); i++)
					{
						if (results.get(i) instanceof DataElement)
						{
							DataElement currentElement = (DataElement)results.get(i);
							output.add(currentElement.getName());
						}
					}
				}
				
				HashMap macroMap = new HashMap();
				
				for (String macro: output)
				{
					int offset = macro.indexOf(":"); //$NON-NLS-1$
					if (offset >= 0)
					{
						String name = macro.substring(0, offset);
						String value = macro.substring(offset+1);
						macroMap.put(name, value);
					}
				}
				return macroMap;
			}
		}
		return null;
	}
	
	// Asks the server to build its HLASM model for the member. The model element carries the macro
	// list as its value, the search path as its source and the copy list in attribute 5. The call
	// blocks without a time limit, and an interrupt is only traced.
	public void generateHLAsmModel(ISystemEditableRemoteObject file, String copyList, String macroList, String searchPath) {
		DataStore dataStore = getDataStore();
		
		if (dataStore != null)
		{
			DataElement fileElement = getFileElement(file);
			
			if (fileElement != null)
			{
				DataElement queryCmd = dataStore.localDescriptorQuery(fileElement.getDescriptor(), "HLASM_GENERATE_MODEL");
				if (queryCmd != null)
				{
					DataElement deltaElement = dataStore.createObject(null, "type.hlasmModel", file.getAbsolutePath());
					deltaElement.setAttribute(DE.A_VALUE, macroList);
					deltaElement.setAttribute(DE.A_SOURCE, searchPath);
					deltaElement.setAttribute(5, copyList);
					
					ArrayList args = new ArrayList();
					args.add(deltaElement);
					
					DataElement status = dataStore.command(queryCmd, args, fileElement, true);				
					StatusMonitor smonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getConnectorService(), dataStore);
					try
					{
						smonitor.waitForUpdate(status);
					}
					catch (InterruptedException e)
					{
						TraceUtil.getInstance().write(this.getClass().getName(), "generateHLAsmModel call failed:" + e.getMessage());
					}
				}			
			}
		}
	}

	// Tells the server to drop the HLASM model for the member and waits for the reply. Only the
	// file path is sent.
	public void cleanupHLAsmModel(ISystemEditableRemoteObject file) {
		DataStore dataStore = getDataStore();
		
		if (dataStore != null)
		{
			DataElement fileElement = getFileElement(file);
			
			if (fileElement != null)
			{
				DataElement queryCmd = dataStore.localDescriptorQuery(fileElement.getDescriptor(), "HLASM_CLEAN_MODEL");
				if (queryCmd != null)
				{
					DataElement deltaElement = dataStore.createObject(null, "type.hlasmModel", file.getAbsolutePath());
										
					ArrayList args = new ArrayList();
					args.add(deltaElement);
					
					DataElement status = dataStore.command(queryCmd, args, fileElement, true);				
					StatusMonitor smonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getConnectorService(), dataStore);
					try
					{
						smonitor.waitForUpdate(status);
					}
					catch (InterruptedException e)
					{
						TraceUtil.getInstance().write(this.getClass().getName(), "cleanupHLAsmModel call failed:" + e.getMessage());
					}
				}			
			}
		}
	}
	
	// Looks up an HLASM macro for the member and returns the status element itself, so the caller
	// reads the reply from it. If the wait is interrupted, the possibly incomplete status is still
	// returned. The result is null only when the data store or command is missing.
	public DataElement searchHlasmMacro(ISystemEditableRemoteObject file, String macro){
		DataStore dataStore = getDataStore();
		
		if (dataStore != null)
		{
			DataElement fileElement = getFileElement(file);
			
			if (fileElement != null)
			{
				DataElement queryCmd = dataStore.localDescriptorQuery(fileElement.getDescriptor(), "HLASM_FIND_MACRO");
				if (queryCmd != null)
				{
					DataElement deltaElement = dataStore.createObject(null, "type.hlasmMacroSearch", file.getAbsolutePath());
					deltaElement.setAttribute(DE.A_VALUE, macro);
										
					ArrayList args = new ArrayList();
					args.add(deltaElement);
					
					DataElement status = dataStore.command(queryCmd, args, fileElement, true);				
					StatusMonitor smonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getConnectorService(), dataStore);
					try
					{
						smonitor.waitForUpdate(status);
					}
					catch (InterruptedException e)
					{
						TraceUtil.getInstance().write(this.getClass().getName(), "searchHlasmMacro call failed:" + e.getMessage());
					}
					
					return status;
				}			
			}
		}
		
		return null;
	}

	// Looks up an HLASM copy member and returns the status element's value. The element type is
	// the same one searchHlasmMacro uses; only the command differs.
	public String searchHlasmCopy(ISystemEditableRemoteObject file, String copy){
		DataStore dataStore = getDataStore();
		
		if (dataStore != null)
		{
			DataElement fileElement = getFileElement(file);
			
			if (fileElement != null)
			{
				DataElement queryCmd = dataStore.localDescriptorQuery(fileElement.getDescriptor(), "HLASM_FIND_COPY");
				if (queryCmd != null)
				{
					DataElement deltaElement = dataStore.createObject(null, "type.hlasmMacroSearch", file.getAbsolutePath());
					deltaElement.setAttribute(DE.A_VALUE, copy);
										
					ArrayList args = new ArrayList();
					args.add(deltaElement);
					
					DataElement status = dataStore.command(queryCmd, args, fileElement, true);				
					StatusMonitor smonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getConnectorService(), dataStore);
					try
					{
						smonitor.waitForUpdate(status);
					}
					catch (InterruptedException e)
					{
						TraceUtil.getInstance().write(this.getClass().getName(), "searchHlasmCopy call failed:" + e.getMessage());
					}
					
					return status.getValue();
				}			
			}
		}
		
		return null;
	}
	
	// Same request pattern as searchHlasmMacro, but for USING/DROP information about a parameter.
	// The raw status element is returned for the caller to read.
	public DataElement searchUsingDropParameter(ISystemEditableRemoteObject file, String parameter) {
		DataStore dataStore = getDataStore();
		
		if (dataStore != null)
		{
			DataElement fileElement = getFileElement(file);
			
			if (fileElement != null)
			{
				DataElement queryCmd = dataStore.localDescriptorQuery(fileElement.getDescriptor(), "HLASM_FIND_USING_DROP");
				if (queryCmd != null)
				{
					DataElement deltaElement = dataStore.createObject(null, "type.hlasmUsingDropSearch", file.getAbsolutePath());
					deltaElement.setAttribute(DE.A_VALUE, parameter);
										
					ArrayList args = new ArrayList();
					args.add(deltaElement);
					
					DataElement status = dataStore.command(queryCmd, args, fileElement, true);				
					StatusMonitor smonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getConnectorService(), dataStore);
					try
					{
						smonitor.waitForUpdate(status);
					}
					catch (InterruptedException e)
					{
						TraceUtil.getInstance().write(this.getClass().getName(), "searchUsingDropParameter call failed:" + e.getMessage());
					}
					
					return status;
				}			
			}
		}
		
		return null;
	}
	
	// Parameter lookup that sends the using-domain text in the element's source attribute next to
	// the parameter in its value. The raw status element is returned.
	public DataElement searchParameter(ISystemEditableRemoteObject file, String parameter, String usingDomains) {
		DataStore dataStore = getDataStore();
		
		if (dataStore != null)
		{
			DataElement fileElement = getFileElement(file);
			
			if (fileElement != null)
			{
				DataElement queryCmd = dataStore.localDescriptorQuery(fileElement.getDescriptor(), "HLASM_FIND_PARAMETER");
				if (queryCmd != null)
				{
					DataElement deltaElement = dataStore.createObject(null, "type.hlasmParameterSearch", file.getAbsolutePath());
					deltaElement.setAttribute(DE.A_VALUE, parameter);
					deltaElement.setAttribute(DE.A_SOURCE, usingDomains);
										
					ArrayList args = new ArrayList();
					args.add(deltaElement);
					
					DataElement status = dataStore.command(queryCmd, args, fileElement, true);				
					StatusMonitor smonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getConnectorService(), dataStore);
					try
					{
						smonitor.waitForUpdate(status);
					}
					catch (InterruptedException e)
					{
						TraceUtil.getInstance().write(this.getClass().getName(), "searchParameter call failed:" + e.getMessage());
					}
					
					return status;
				}			
			}
		}
		
		return null;
	}
	// Deletes an index. The index path is used both as the folder the command targets and as the
	// index-directory argument. It returns "deleteSuccess" when the status source parses as
	// boolean true, otherwise the status value attribute as an error code. An interrupted wait
	// returns null, and a missing data store or command returns "deleteErrorGeneric".
	public String deleteIndex(String index) {
		DataStore dataStore = getDataStore();
		
		if (dataStore != null){
			DataElement folderElement = getContainerElement(index);
			DataElement queryCmd = dataStore.localDescriptorQuery(folderElement.getDescriptor(), "C_GENERIC_LUCENE_DELETE_INDEX");
			if (queryCmd != null)
			{
				DataElement filter = dataStore.createObject(null, "type.index", index);
				
				ArrayList args = new ArrayList();
				args.add(filter);
				
				try{
					// Unlike hasIndex, a failure to resolve the directory is only traced, and the
					// command is still sent with the type element alone.
					IRemoteFile indexDir = getIndexDirectory(index);
					if (indexDir != null){
						DataElement indexElement = ((DStoreHostFile)indexDir.getHostFile()).getDataElement();
						args.add(indexElement);
					}
				}
				catch (Exception e){
					TraceUtil.getInstance().write(this.getClass().getName(), "deleteIndex call failed: " + e.getMessage());
				}
						
				DataElement status = dataStore.command(queryCmd, args, folderElement);
				
				StatusMonitor smonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getConnectorService(), dataStore);
				try
				{
					smonitor.waitForUpdate(status);
				}
				catch (InterruptedException e)
				{
					TraceUtil.getInstance().write(this.getClass().getName(), "deleteIndex call failed: " + e.getMessage());
					return null;
				}
					
				String result = status.getAttribute(DE.A_SOURCE); 
				String errorCode;
				// Boolean parsing is case-insensitive "true"; any other text, including null,
				// means failure.
				Boolean success = new Boolean(result);
				if (success){
					return "deleteSuccess";
				} else {
					errorCode = status.getAttribute(DE.A_VALUE);
				}
				return errorCode;
			}
		}
		return "deleteErrorGeneric";		
	}
	
	// Lets the file's CDT language add its own macros to the map built in
	// getSearchConfigurationString. It does this only when default parsing is off and the file has
	// a local resource. The language is chosen using the project's active configuration, which is
	// null when the project has no description. Errors are logged and leave the map unchanged from
	// that point.
	private void addAdditionalLanguageSymbols(ISystemEditableRemoteObject primaryFile, Map symbols) {
		if (!CDZUtility.isDefaultParsing()) {
			IFile file = primaryFile.getLocalResource();
			if (file != null) {
				try {					
					ICProjectDescription description = CoreModel.getDefault().getProjectDescription(
						file.getProject(), true);

					ICConfigurationDescription configuration = null;
					if (description != null) {
						configuration = description.getActiveConfiguration();
					}

					ILanguage lang = LanguageManager.getInstance().getLanguageForFile(file, configuration);
					// The provider changes the caller's symbols map in place. Its additions are
					// therefore included when the macro section is written and when empty values
					// are set to "1".
					if (lang instanceof IAdditionSymbolProvider) {
						((IAdditionSymbolProvider)lang).addAdditionalLanguageSymbols(symbols);
					}
				} catch (Exception e) {
					SystemBasePlugin.logError("Unexpected error calculating additional language symbols");
				}
			}
		}
	}
}
