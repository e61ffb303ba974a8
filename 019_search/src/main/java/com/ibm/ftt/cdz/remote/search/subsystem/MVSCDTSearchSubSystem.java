/*
 * Runs a hidden z/OS subsystem that sends C/C++ parsing, indexing, index search, content assist
 * and declaration lookup requests to a remote parser through the connection's DataStore. Every
 * request follows one pattern: build a folder or member element, look up a named command on its
 * descriptor, attach argument elements, send the command, and for queries block on a StatusMonitor
 * before reading the status element's nested data. Most requests carry a search configuration
 * string of include paths and macro symbols, taken from an open C editor or from stored file
 * properties. Results become search nodes, content assist proposals or location nodes. The
 * connection's file subsystem supplies the index directory and the server launcher.
 */
package com.ibm.ftt.cdz.remote.search.subsystem;

import com.ibm.cdz.common.util.PropertyUtil;
import com.ibm.cdz.common.util.RemoteEditableUtil;
import com.ibm.cdz.remote.core.editor.multipage.MultiPageRemoteCEditor;
import com.ibm.cdz.remote.core.extensionpoints.api.IIncludeHandler;
import com.ibm.cdz.remote.core.extensionpoints.api.IRemoteEditor;
import com.ibm.cdz.remote.search.contentassist.RemoteContentAssistProposal;
import com.ibm.cdz.remote.search.model.CDTLocationSearchNode;
import com.ibm.cdz.remote.search.model.DeclarationSearchNode;
import com.ibm.cdz.remote.search.subsystem.ICDZSubSystem;
import com.ibm.cdz.remote.search.util.RemoteWorkingCopySynchronizer;
import com.ibm.etools.mvs.remote.search.model.MVSFileSearchNode;
import com.ibm.etools.remote.search.model.AbstractSearchNode;
import com.ibm.etools.remote.search.model.LineSearchNode;
import com.ibm.etools.remote.search.subsystem.ISearchSubSystem;
import com.ibm.etools.systems.core.SystemPlugin;
import com.ibm.etools.systems.core.resources.ISystemEditableRemoteObject;
import com.ibm.etools.systems.core.resources.SystemEditableRemoteFile;
import com.ibm.etools.systems.dftsubsystem.impl.DefaultSubSystemImpl;
import com.ibm.etools.systems.dstore.core.model.DataElement;
import com.ibm.etools.systems.dstore.core.model.DataStore;
import com.ibm.etools.systems.dstore.core.model.DataStoreSchema;
import com.ibm.etools.systems.model.SystemConnection;
import com.ibm.etools.systems.model.SystemRegistry;
import com.ibm.etools.systems.subsystems.IRemoteFile;
import com.ibm.etools.systems.subsystems.RemoteFileSubSystem;
import com.ibm.etools.systems.subsystems.ServerLauncher;
import com.ibm.etools.systems.subsystems.SubSystem;
import com.ibm.etools.systems.subsystems.SubSystemFactory;
import com.ibm.etools.systems.subsystems.impl.AbstractSystemManager;
import com.ibm.etools.systems.universal.IUniversalSubSystem;
import com.ibm.etools.systems.universal.UniversalSystem;
import com.ibm.etools.systems.universal.util.StatusMonitor;
import com.ibm.etools.systems.universal.util.StatusMonitorFactory;
import com.ibm.etools.zos.system.zOSSystemManager;
import com.ibm.ftt.resources.zos.util.MVSSystemEditableRemoteFile;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.parser.IExtendedScannerInfo;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class MVSCDTSearchSubSystem extends DefaultSubSystemImpl implements
		IUniversalSubSystem, ISearchSubSystem, ICDZSubSystem {

	/**
	 * File subsystem cache used for the index directory lookup and the server launcher; it is
	 * filled lazily by getFileSubSystem.
	 */
	protected RemoteFileSubSystem _fileSubSystem;

	public MVSCDTSearchSubSystem() {
		super();
		// The subsystem is hidden, and each new instance registers itself with the working copy
		// synchronizer singleton so that editor changes can reach it.
		setHidden(true);
		RemoteWorkingCopySynchronizer.getInstance().registerCDZSubSystem(this);
	}

	public AbstractSystemManager getSystemManager() {
		return zOSSystemManager.getThezOSSystemManager();
	}

	protected DataStore getDataStore() {
		// Assumes the underlying system is a UniversalSystem; any other system type throws
		// ClassCastException here.
		UniversalSystem uSystem = (UniversalSystem) getSystem();
		DataStore dataStore = uSystem.getDataStore();
		return dataStore;		
	}
	
	/**
	 * Scans every subsystem on the editable file's connection and returns the first instance of
	 * this class, or null when the connection has none.
	 */
	public static MVSCDTSearchSubSystem getSearchSubSystem(
			ISystemEditableRemoteObject file) {
		SystemConnection connection = file.getSubSystem()
				.getSystemConnection();

		SystemRegistry sr = SystemPlugin.getTheSystemRegistry();
		SubSystem[] sses = sr.getSubSystems(connection);
		for (int i = 0; i < sses.length; i++) {
			if (sses[i] instanceof MVSCDTSearchSubSystem)
				return (MVSCDTSearchSubSystem) sses[i];
		}
		return null;
	}

	public RemoteFileSubSystem getFileSubSystem() {
		// The lookup first asks the ibm.uss.files factory for subsystems already on this
		// connection and returns the first one directly. Only when there is none does it fall back
		// to the registry's default file subsystem and store that in the field.
		if (_fileSubSystem == null) {
			SystemRegistry registry = SystemPlugin.getTheSystemRegistry();
			SubSystemFactory factory = registry
					.getSubSystemFactory("ibm.uss.files");
			SubSystem[] subsystems = factory
					.getSubSystems(getSystemConnection(), false);
			if (subsystems != null && subsystems.length > 0) {
				return (RemoteFileSubSystem) subsystems[0];
			}
			_fileSubSystem = registry.getFileSubSystem(getSystemConnection());
		}
		return _fileSubSystem;
	}

	/**
	 * Delegates to the file subsystem's launcher and returns null when no file subsystem is found.
	 */
	public ServerLauncher getRemoteServerLauncher() {
		RemoteFileSubSystem ufs = getFileSubSystem();
		if (ufs != null) {
			return ufs.getRemoteServerLauncher();
		}
		return null;
	}

	protected Object[] internalResolveFilterString(IProgressMonitor monitor,
			String filterString) throws InvocationTargetException,
			InterruptedException {
		Object[] results = null;
		DataStore dataStore = getDataStore();
		return results;
	}

	/**
	 * Finds the miner information element registered under the parser miner's class name in this
	 * DataStore.
	 */
	private DataElement getCDTParserMinerNode()
	{
		return getDataStore().findMinerInformation(
				"com.ibm.cdz.remote.search.miners.CDTParserMiner");
	}

	/**
	 * Asks the host whether an index of the given type exists for a folder and blocks until the
	 * answer arrives. The arguments are a type.index element named by indexType and, when one is
	 * configured, the index directory element. The answer is read from status attribute 4, and
	 * only the exact text "yes" gives true. The method also returns false when there is no
	 * DataStore or the command is not known for folders.
	 */
	public boolean hasIndex(String folderToSearch, String indexType) 
	{
		boolean hasIndex = false;

		DataStore dataStore = getDataStore();
		if (dataStore != null) {
			DataElement folderElement = getContainerElement(folderToSearch);
			DataElement queryCmd = dataStore.localDescriptorQuery(
					folderElement.getDescriptor(), "C_MVS_HAS_CDT_INDEX");
			if (queryCmd != null) {
				DataElement filter = dataStore.createObject(null, "type.index",
						indexType);
				ArrayList args = new ArrayList();
				args.add(filter);
				IRemoteFile indexDir = getIndexDirectory();
				if (indexDir != null)
				{
					DataElement indexElement = (DataElement) indexDir.getFile();
					args.add(indexElement);
				}
				DataElement status = dataStore.command(queryCmd, args,
						folderElement);
				StatusMonitor smonitor = StatusMonitorFactory.getInstance()
						.getStatusMonitorFor(getSystem(), dataStore);
				// Wait failures are swallowed, so the status attribute is read whatever the wait
				// outcome.
				try {
					smonitor.waitForUpdate(status);
				} catch (Exception e) {
				}
				String result = status.getAttribute(4);
				if (result.equals("yes"))
				{
					hasIndex = true;
				}
				else
					hasIndex = false;
			}
		}
		return hasIndex;
	}

	/**
	 * Chooses the node class from the element type. Type.MVS.Member becomes a file node whose
	 * nested data is converted with that node as parent. "line" becomes a leaf LineSearchNode
	 * under the given parent. Any other type becomes a DeclarationSearchNode, and its children are
	 * converted only when it has nested elements. The array returned by the nested conversion is
	 * not kept here.
	 */
	protected Object convertDataElement(AbstractSearchNode parent,
			DataElement element) {
		AbstractSearchNode node = null;

		String type = element.getType();
		if (type.equals("Type.MVS.Member")) {
			Object searchNode = new MVSFileSearchNode(element, this);
			convertDataElements((MVSFileSearchNode) searchNode, element
					.getNestedData());
			return searchNode;
		}
		if (type.equals("line")) {
			LineSearchNode lSearchNode = new LineSearchNode(parent, element,
					this);
			return lSearchNode;
		}

		Object searchNode = new DeclarationSearchNode(parent, element,
				this);
		if (element.getNestedSize() > 0) {
			convertDataElements((DeclarationSearchNode) searchNode, element
					.getNestedData());
		}
		return searchNode;
	}

	/**
	 * Converts each element in order into a same-sized array. A null list gives null, not an empty
	 * array, so callers such as parse can return null.
	 */
	protected Object[] convertDataElements(AbstractSearchNode parent,
			List results) {
		if (results != null) {
			Object[] converted = new Object[results.size()];
			for (int i = 0; i < results.size(); i++) {
				DataElement result = (DataElement) results.get(i);
				converted[i] = convertDataElement(parent, result);
			}
			return converted;
		}
		return null;
	}

	protected Object[] internalResolveFilterString(IProgressMonitor monitor,
			Object parent, String filterString)
			throws InvocationTargetException, InterruptedException {
		Object[] results = null;
		DataStore dataStore = getDataStore();
		return results;
	}

	/**
	 * Wildcard pattern sent as the environment or filter name in parse, includeHierarchy and
	 * internalIndex.
	 */
	protected String getSupportedFileNames() {
		return "*.*";
	}

	/**
	 * Reads the "index.directory" vendor attribute under "com.ibm.cdz" from the file subsystem. It
	 * returns the remote file only when that path exists on the host; an unset or empty attribute,
	 * a missing file or any exception during lookup gives null.
	 */
	protected IRemoteFile getIndexDirectory() 
	{
		String indexDir = getFileSubSystem().getVendorAttribute("com.ibm.cdz","index.directory");
		if (indexDir != null && indexDir.length() > 0)
		{
			try {
				IRemoteFile result = getFileSubSystem().getRemoteFileObject(indexDir);
				if (result.exists())
					return result;
				else
					return null;
			}
			catch (Exception e){return null;}
		}
		return null;
	}
	
	/**
	 * Resolves a host path to an editable remote object on this subsystem's host, passing false as
	 * the third argument to the utility.
	 */
	protected ISystemEditableRemoteObject getEditableRemoteObject(String hostPath) 
	{
		String hostname = getHostName();
		return RemoteEditableUtil.getRemoteEditable(hostname, hostPath, false);
	}
	
	protected String getSearchConfigurationString(String hostPath) 
	{
		return getSearchConfigurationString(getEditableRemoteObject(hostPath));
	}
	
	/**
	 * Builds three sections separated by "<<>>": system include paths, then user include paths
	 * followed by the file's parent folder, then name=value symbol definitions. Each path and each
	 * symbol ends with a comma.
	 */
	protected String getSearchConfigurationString(ISystemEditableRemoteObject primaryFile) 
    {
    	long startTime = System.currentTimeMillis();
    	
    	StringBuffer buffer = new StringBuffer();
    	//Check to see if there is an editor openened for the file
    	try 
    	{
    		// Throws when no editor is open or the editor is not a multi-page remote C editor; the
    		// catch block then uses stored properties instead.
    		MultiPageRemoteCEditor multiPageEditor = (MultiPageRemoteCEditor) primaryFile.getEditorPart();
    		IRemoteEditor remoteCEditor = multiPageEditor.getRemoteCEditor();
    		if (remoteCEditor == null)
    		{
    			// If the multi-page editor has no C editor page yet, the file's editor is opened
    			// and its part is used directly as the remote editor.
    			try {primaryFile.openEditor();} catch (Exception e){}
    			remoteCEditor = (IRemoteEditor) primaryFile.getEditorPart();
    		}
    		if (remoteCEditor != null)
    		{
    			IIncludeHandler includeHandler = remoteCEditor.getEditorContext().getIncludeHandler();
    			IExtendedScannerInfo info = (IExtendedScannerInfo) includeHandler.getIncludeInformation(primaryFile.getLocalResource());
    			if (info != null)
    			{
    				Map symbols = info.getDefinedSymbols();
    				String[] sysIncludePaths = info.getIncludePaths();
    				String[] usrIncludePaths = info.getLocalIncludePath();
    				//translate each entry in sysIncludePaths to an MVS/USS path
    				for (int i = 0; i < sysIncludePaths.length; i++)
    				{
    					// Each include is translated to a host path and skipped when empty. Paths
    					// that isMVSPath accepts get a "//" prefix, and USS paths without a
    					// leading slash get "/". For example, a USS result of u/inc is written as
    					// "/u/inc,".
    					String inc = RemoteEditableUtil.getHostPath(sysIncludePaths[i]);
    					if (inc != null && inc.length() > 0)
    					{
    						boolean isUSS = !RemoteEditableUtil.isMVSPath(inc);
    						if (!isUSS)
    							buffer.append("//");
    						else if (!inc.startsWith("/"))
    							buffer.append("/");
    						buffer.append(inc);
    						buffer.append(',');
    					}
    				}
    				// Marks the end of the system include section, even when it is empty.
    				buffer.append("<<>>");

    				for (int i = 0; i < usrIncludePaths.length; i++)
    				{
    					String inc = RemoteEditableUtil.getHostPath(usrIncludePaths[i]);
    					if (inc != null && inc.length() > 0)
    					{
    						boolean isUSS = !RemoteEditableUtil.isMVSPath(inc);
    						if (!isUSS)
    							buffer.append("//");
    						else if (!inc.startsWith("/"))
    							buffer.append("/");
    						buffer.append(inc);
    						buffer.append(',');
    					}
    				}

    				String parentPath = null;
    				// The folder that holds the file is always added as a user include. For a path
    				// /a/b/c.h, lastSlash is 4 and "/a/b," is appended. A path whose only slash is
    				// at index 0 adds nothing.
    				String path = primaryFile.getAbsolutePath();
    				int lastSlash = path.lastIndexOf('/');
    				if (lastSlash > 0)
    				{
    					parentPath = path.substring(0, lastSlash);						
    					if (parentPath.length() > 0)
    					{
    						boolean isUSS = !RemoteEditableUtil.isMVSPath(parentPath);
    						if (!isUSS)
    							buffer.append("//");
    						else if (!parentPath.startsWith("/"))
    							buffer.append("/");
    						buffer.append(parentPath);
    						buffer.append(',');
    					}
    				}
    				// Closes the user include section; the symbol section follows.
    				buffer.append("<<>>");

    				boolean addedSymbols = false;
    				// Symbols with a null or empty name are skipped. Each remaining entry is
    				// written as name=value followed by a comma, so a map with A to 1 gives
    				// "A=1,".
    				if (symbols != null)
    				{
    					Iterator iter = symbols.keySet().iterator();
    					while (iter.hasNext())
    					{
    						String name = (String) iter.next();
    						if (name != null && name.length() > 0)
    						{
    							String value = (String) symbols.get(name);
    							buffer.append(name);
    							buffer.append('=');
    							buffer.append(value);
    							buffer.append(',');
    							addedSymbols = true;
    						}
    					}
    				}
    				// When the editor supplies no usable symbols, a fixed default definition list
    				// is appended instead.
    				if (!addedSymbols)
    				{
    					buffer.append("errno=(*__errno()),__TARGET_LIB__=0x20000000");
    				}
    			}    			
    		}
    	}
    	catch (Exception e) {
    		// fall back to logic if not able to get all of the
    		// search configuration settings from a C editor that is open
    		if (primaryFile instanceof SystemEditableRemoteFile) {
    			String sysInc = PropertyUtil.getSystemIncludes(primaryFile);
    			String userInc = PropertyUtil.getUserIncludes(primaryFile);
    			String symbols = PropertyUtil.getDefinedSymbols(primaryFile);

    			if (sysInc == null) {
    				sysInc = "";
    			}
    			if (userInc == null) {
    				userInc = "";
    			}
    			if (symbols == null) {
    				symbols = "";
    			}

    			buffer.append(sysInc);
    			buffer.append("<<>>");
    			buffer.append(userInc);
    			buffer.append("<<>>");
    			buffer.append(symbols);

    		}

    	}
    	long endTime = System.currentTimeMillis();
    	
    	String result = buffer.toString();
    	return result;
    }

	/**
	 * Sends the DataStore cancel command against the given command element. Callers pass the
	 * parent of the status element they were waiting on. Nothing is sent if the cancel descriptor
	 * is unknown.
	 */
	protected void cancelOperation(IProgressMonitor monitor, DataElement cmd)
			throws InvocationTargetException, InterruptedException {
		DataStore dataStore = cmd.getDataStore();
		DataElement commandDescriptor = dataStore
				.findCommandDescriptor(DataStoreSchema.C_CANCEL);
		if (commandDescriptor != null) {
			dataStore.command(commandDescriptor, cmd, false, true);
		}
	}
	
	/**
	 * Sends an edit delta for a member without waiting for a reply. The delta element is named by
	 * the file's path, with the delta list in attribute 3 and the current search configuration
	 * string in attribute 4.
	 */
	public void deltaUpdateWorkingCopy(ISystemEditableRemoteObject file, String deltaList)
	{
		DataStore dataStore = getDataStore();
		if (dataStore != null)
		{
			DataElement fileElement = getFileElement(file);
			if (fileElement != null)
			{
				DataElement queryCmd = dataStore.localDescriptorQuery(fileElement.getDescriptor(), "C_MVS_DELTA_UPDATE_WORKING_COPY");
				if (queryCmd != null)
				{
					ArrayList args = new ArrayList();
					DataElement deltaElement = dataStore.createObject(null, "type.deltaList", file.getAbsolutePath());
					deltaElement.setAttribute(3, deltaList);
					deltaElement.setAttribute(4, getSearchConfigurationString(file));
					args.add(deltaElement);
					dataStore.command(queryCmd, args, fileElement, true);
				}
			}
		}
	}
	/**
	 * Asks the host for its line separator on the descriptor root and blocks until it replies. The
	 * separator is the name of the first nested element. It returns null with no DataStore, an
	 * unknown command or an empty reply.
	 */
	public String getHostLineSeparator() 
	{
		DataStore dataStore = getDataStore();
		if (dataStore != null)
		{
			DataElement queryCmd = dataStore.localDescriptorQuery(dataStore.getDescriptorRoot(), "C_MVS_GET_LINE_SEPARATOR");
			if (queryCmd != null)
			{
				DataElement status = dataStore.command(queryCmd, dataStore.getDescriptorRoot(), true);
				StatusMonitor smonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getSystem(), dataStore);
				try {
					smonitor.waitForUpdate(status);
				} catch (Exception e) {
				}
				ArrayList list = status.getNestedData();
				if (list!=null && list.size() > 0)
				{
					DataElement type = (DataElement)list.get(0);
					return type.getName();
				}
			}			
		}
		return null;
	}

	/**
	 * Sends the whole editor buffer in attribute 3 of a type.buffer element named by the file's
	 * path. It does not wait for a reply and, unlike the delta update, sends no search
	 * configuration.
	 */
	public void updateWorkingCopy(ISystemEditableRemoteObject file, String buffer)
	{
		DataStore dataStore = getDataStore();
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
					bufferElement.setAttribute(3, buffer);
					args.add(bufferElement);
					dataStore.command(queryCmd, args, fileElement, true);
				}
			}
		}
	}

	/**
	 * Sends only the file path in a type.buffer element so the host drops its working copy; no
	 * reply is awaited.
	 */
	public void removeWorkingCopyFromHost(ISystemEditableRemoteObject file)
	{
		DataStore dataStore = getDataStore();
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
	
	/**
	 * Builds a free-standing Type.Folder element named by the path; the command descriptor is
	 * looked up from this element's type.
	 */
	private DataElement getContainerElement(String containerPath) 
	{
		return getDataStore().createObject(null, "Type.Folder", containerPath);
	}

	/**
	 * Splits the path at the last '/' into member name and data set part. "X.Y/MEM" gives a
	 * Type.MVS.Member named MEM whose attribute 3 is "//X.Y". A path with no '/' makes
	 * substring(0, -1) throw. The return value is never null.
	 */
	private DataElement getFileElement(ISystemEditableRemoteObject file) 
	{
		file.getRemoteObject();
		String path = file.getAbsolutePath();
		int lastSep = path.lastIndexOf('/');
		String name = path.substring(lastSep+1);
		String value = path.substring(0, lastSep);
		DataElement result = getDataStore().createObject(null, "Type.MVS.Member", name);
		result.setAttribute(3, "//"+value);
		return result;
	}

	/**
	 * Sends the file environment and a type.location element named by the prefix, with the offset
	 * as text in attribute 3, then waits under the caller's progress monitor. Each nested reply
	 * element becomes a RemoteContentAssistProposal. The result is never null; any failure or
	 * missing command gives an empty array.
	 */
	public Object[] getCompletionProposals(ISystemEditableRemoteObject file, int offset, String prefix, IProgressMonitor monitor)
	{
		Object[] results = (Object[]) null;
		DataStore dataStore = getDataStore();
		if (dataStore != null)
		{
			DataElement fileElement = getFileElement(file);
			if (fileElement != null)
			{
				DataElement queryCmd = dataStore.localDescriptorQuery(fileElement.getDescriptor(), "C_MVS_CONTENT_ASSIST");
				if (queryCmd != null)
				{
					DataElement env = dataStore.createObject(null, "type.environment", file.getAbsolutePath());
					env.setAttribute(4, getSearchConfigurationString(file));
					DataElement loc = dataStore.createObject(null, "type.location", prefix);
					loc.setAttribute(3, offset + "");
					ArrayList args = new ArrayList();
					args.add(env);
					args.add(loc);
					DataElement status = dataStore.command(queryCmd, args, fileElement, true);
					StatusMonitor smonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getSystem(), dataStore);					
					// Read-and-dispatch is switched off on the status monitor before waiting; the
					// other blocking requests leave this setting unchanged.
					smonitor.setEnableReadAndDispatch(false);
					try { 
						smonitor.waitForUpdate(status, monitor);
						// On user cancel the host command is cancelled, and any partial nested
						// results are still converted below.
						if (monitor.isCanceled())
						{
							cancelOperation(monitor, status.getParent());
						}
					} catch (Exception e){}
					ArrayList children = status.getNestedData();
					if (children != null)
					{
						results = new Object[children.size()];
						for (int i = 0; i < children.size(); i++)
						{
							results[i] = new RemoteContentAssistProposal((DataElement)children.get(i), this);
						}
					}
				}
			}
		}
		if (results == null) results = new Object[0];
		return results;
	}
	
    /**
     * Declaration and definition lookups share one implementation and differ only in the command
     * name.
     */
    public CDTLocationSearchNode findDeclaration(ISystemEditableRemoteObject file, IProgressMonitor monitor, String name, int startOffset, int length)
    {
    	return findDeclOrDef(file, monitor, name, startOffset, length, "C_MVS_OPEN_DECLARATION");
    }
    public CDTLocationSearchNode findDefinition(ISystemEditableRemoteObject file, IProgressMonitor monitor, String name, int startOffset, int length)
    {
    	return findDeclOrDef(file, monitor, name, startOffset, length, "C_MVS_OPEN_DEFINITION");
    }

    /**
     * The location element is named by the symbol, and attribute 4 holds offset and length joined
     * by "<<>>": offset 120 with length 7 gives "120<<>>7". Only the first reply element is used.
     * A missing reply, any exception or an unknown command gives null.
     */
    private CDTLocationSearchNode findDeclOrDef(ISystemEditableRemoteObject file, IProgressMonitor monitor, String name, int startOffset, int length, String command)
    {
    	CDTLocationSearchNode node = null;

   		DataStore dataStore = getDataStore();
		if (dataStore != null)
		{
			DataElement fileElement = getFileElement(file);
			if (fileElement != null)
			{
				
				DataElement queryCmd = dataStore.localDescriptorQuery(fileElement.getDescriptor(), command);
				if (queryCmd != null)
				{
					DataElement env = dataStore.createObject(null, "type.environment", file.getAbsolutePath());
					env.setAttribute(4, getSearchConfigurationString(file));
					DataElement locProperties = dataStore.createObject(null, "type.location", name);
					locProperties.setAttribute(4, startOffset + "<<>>" + length);
					ArrayList args = new ArrayList();
					args.add(env);
					args.add(locProperties);
					DataElement status = dataStore.command(queryCmd, args, fileElement);
					StatusMonitor smonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getSystem(), dataStore);
					try { 
						smonitor.waitForUpdate(status, monitor); 
						if (monitor.isCanceled())
						{
							cancelOperation(monitor, status.getParent());
						}
					} catch (Exception e){}
					try
					{
					    DataElement result = status.get(0);
					    if (result != null) node = new CDTLocationSearchNode(result, this);
					} catch (Exception e){}
				}
			}					
		}
		return node;
    }
    
	/**
	 * Asks the host to parse the primary folder and any extra folders. The environment is named by
	 * the file pattern and carries a search configuration taken from the primary folder path. The
	 * arguments are the environment followed by one folder element per extra folder, in order.
	 * Results are converted with no parent; the result is null when the command is unknown or the
	 * reply has no nested data.
	 */
	public Object[] parse(IProgressMonitor monitor, String primaryFolder, String[] additionalFolders) 
	{
		Object[] results = (Object[]) null;
		DataStore dataStore = getDataStore();
		if (dataStore != null)
		{
			DataElement folderElement = getContainerElement(primaryFolder);
			DataElement queryCmd = dataStore.localDescriptorQuery(folderElement.getDescriptor(), "C_MVS_PARSE_FOLDERS");
			if (queryCmd != null)
			{
				String supportedFileNames = getSupportedFileNames();
				DataElement env = dataStore.createObject(null, "type.environment",supportedFileNames);
				env.setAttribute(4, getSearchConfigurationString(primaryFolder));
				ArrayList args = new ArrayList();
				args.add(env);
				if (additionalFolders != null)
				{
					for (int i = 0; i < additionalFolders.length; i++)
					{
						DataElement de = getContainerElement(additionalFolders[i]);
						args.add(de);					
					}
				}
				DataElement status = dataStore.command(queryCmd, args, folderElement);
				StatusMonitor smonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getSystem(), dataStore);
				try { 
					smonitor.waitForUpdate(status, monitor);
					if (monitor.isCanceled())
					{
						cancelOperation(monitor, status.getParent());
					}
				} catch (Exception e){}
				ArrayList children = status.getNestedData();
				results =  convertDataElements(null, children);
			}
		}
		return results;
	}

	/**
	 * Same request shape and result handling as parse, but uses the include hierarchy command.
	 */
	public Object[] includeHierarchy(IProgressMonitor monitor, String primaryFolder, String[] additionalFolders) 
	{
		Object[] results = (Object[]) null;
		DataStore dataStore = getDataStore();
		if (dataStore != null)
		{
			DataElement folderElement = getContainerElement(primaryFolder);
			DataElement queryCmd = dataStore.localDescriptorQuery(folderElement.getDescriptor(), "C_MVS_INCLUDE_HIERARCHY");
			if (queryCmd != null)
			{
				String supportedFileNames = getSupportedFileNames();
				DataElement env = dataStore.createObject(null, "type.environment",supportedFileNames);
				env.setAttribute(4, getSearchConfigurationString(primaryFolder));
				ArrayList args = new ArrayList();
				args.add(env);
				if (additionalFolders != null)
				{
					for (int i = 0; i < additionalFolders.length; i++)
					{
						DataElement de = getContainerElement(additionalFolders[i]);
						args.add(de);					
					}
				}
				DataElement status = dataStore.command(queryCmd, args, folderElement);
				StatusMonitor smonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getSystem(), dataStore);
				try { 
					smonitor.waitForUpdate(status, monitor);
					if (monitor.isCanceled())
					{
						cancelOperation(monitor, status.getParent());
					}
				} catch (Exception e){}
				ArrayList children = status.getNestedData();
				results =  convertDataElements(null, children);
			}
		}
		return results;
	}
	
	
	/**
	 * Indexes a folder using the Lucene-based CDT index command.
	 */
	public IStatus index(String folderToIndex, IProgressMonitor monitor) 
	{
		return internalIndex(folderToIndex, monitor, "C_MVS_LUCENE_CDT_INDEX");
	}

	/**
	 * The command name is chosen by the caller. The filter element is named by the file pattern
	 * and carries the folder's search configuration in attribute 4, followed by the index
	 * directory when one is configured. The wait is given 5000 as an extra argument. The result is
	 * Status.OK_STATUS in every case, including a missing DataStore, an unknown command, a cancel
	 * or a wait failure.
	 */
	public IStatus internalIndex(String folderToIndex, IProgressMonitor monitor, String indexType) 
	{
		DataStore dataStore = getDataStore();
		if (dataStore != null)
		{
			DataElement folderElement = getContainerElement(folderToIndex);
			DataElement queryCmd = dataStore.localDescriptorQuery(folderElement.getDescriptor(), indexType);
			if (queryCmd != null)
			{
				String supportedFileNames = getSupportedFileNames();
				DataElement filter = dataStore.createObject(null, "type.index.filter", supportedFileNames);
				filter.setAttribute(4, getSearchConfigurationString(folderToIndex));
				ArrayList args = new ArrayList();
				args.add(filter);
				IRemoteFile indexDir = getIndexDirectory();
				if (indexDir != null)
				{
					DataElement indexElement = (DataElement) indexDir.getFile();
					args.add(indexElement);
				}
				DataElement status = dataStore.command(queryCmd, args, folderElement);
				StatusMonitor smonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getSystem(), dataStore);				
				try {
					smonitor.waitForUpdate(status, monitor, 5000); 
					if (monitor.isCanceled())
					{
						cancelOperation(monitor, status.getParent());
					}
				} catch (Exception e){}
			}
		}				
		return Status.OK_STATUS;
	}

	/**
	 * Searches the Lucene CDT index over folders using the shared search routine.
	 */
	public Object[] searchIndex(IProgressMonitor monitor, String primaryFolder, String[] additionalFolders, String filterString, String[] filePatterns)
	{
		return internalSearchIndex(monitor, primaryFolder, additionalFolders, filterString, filePatterns, "C_MVS_LUCENE_CDT_FOLDERS_SEARCH");
	}

	/**
	 * Arguments are sent in this order: search filter, file patterns, optional index directory,
	 * then the extra folders. Because the index directory may be absent, the position of the first
	 * extra folder varies between one call and another. Results are converted with no parent and
	 * can be null.
	 */
	public Object[] internalSearchIndex(IProgressMonitor monitor, String primaryFolder, String[] additionalFolders, String filterString, String[] filePatterns, String searchType) 
	{
		Object[] results = (Object[]) null;
		DataStore dataStore = getDataStore();
		if (dataStore != null)
		{
			DataElement folderElement = getContainerElement(primaryFolder);
			DataElement queryCmd = dataStore.localDescriptorQuery(folderElement.getDescriptor(), searchType);
			if (queryCmd != null)
			{
				DataElement filter = dataStore.createObject(null, "type.search.filter", filterString);
				DataElement patterns = dataStore.createObject(null, "type.filePatterns", getFilePatternString(filePatterns));
				ArrayList args = new ArrayList();
				args.add(filter);
				args.add(patterns);
				IRemoteFile indexDir = getIndexDirectory();
				if (indexDir != null)
				{
					DataElement indexElement = (DataElement) indexDir.getFile();
					args.add(indexElement);
				}
				if (additionalFolders != null)
				{
					for (int i = 0; i < additionalFolders.length; i++)
					{
						DataElement de = getContainerElement(additionalFolders[i]);
						args.add(de);					
					}
				}
				DataElement status = dataStore.command(queryCmd, args, folderElement);
				StatusMonitor smonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getSystem(), dataStore);
				try { 
					smonitor.waitForUpdate(status, monitor); 
					if (monitor.isCanceled())
					{
						cancelOperation(monitor, status.getParent());
					}
				} catch (Exception e){}
				ArrayList children = status.getNestedData();
				results =  convertDataElements(null, children);
			}
		}
		return results;
	}

	/**
	 * Joins patterns with ";;<>;;", so {"*.c", "*.h"} gives "*.c;;<>;;*.h". A null or empty array
	 * gives "".
	 */
	private String getFilePatternString(String[] filePatterns) 
	{
		if (filePatterns != null && filePatterns.length > 0)
		{
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < filePatterns.length; i++)
			{
			    buffer.append(filePatterns[i]);
			    if (i!=filePatterns.length-1)
			    {
			    	buffer.append(";;<>;;");
			    }
			}
			return buffer.toString();
		}
		return "";
	}

	/**
	 * The port comes from the primary subsystem.
	 */
	public Integer getPort() {
		return getPrimarySubSystem().getPort();
	}

	/**
	 * Applies only to MVS editable files whose subsystem's system is the same object as this
	 * subsystem's system.
	 */
	public boolean isApplicable(ISystemEditableRemoteObject file) {
		if (file instanceof MVSSystemEditableRemoteFile) {
			if (file.getSubSystem().getSystem() == getSystem()) {
				return true;
			}
			;
		}
		return false;
	}

}
