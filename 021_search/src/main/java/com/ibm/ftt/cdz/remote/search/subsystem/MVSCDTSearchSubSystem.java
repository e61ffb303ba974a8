/*
 * Runs C/C++ code-understanding requests for MVS members over a remote DataStore connection:
 * content assist, open declaration or definition, folder parsing, include hierarchy, index
 * building and index search, plus upkeep of host-side working copies of open files. Each request
 * follows one pattern: build a throwaway DataElement for the target folder or member, look up a
 * named command on its descriptor, attach argument elements, send the command, wait on a
 * StatusMonitor, then convert the nested result elements into search nodes or proposals. Most
 * requests also attach a configuration string of include paths and macros, taken from the open
 * editor or, failing that, from stored properties. Host files and the index directory are reached
 * through a file subsystem that is looked up lazily.
 */
package com.ibm.ftt.cdz.remote.search.subsystem;

import com.ibm.cdz.common.util.PropertyUtil;
import com.ibm.cdz.common.util.RemoteEditableUtil;
import com.ibm.cdz.remote.core.editor.multipage.MultiPageRemoteCEditor;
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
import com.ibm.etools.systems.subsystems.impl.AbstractSystemManager;
import com.ibm.etools.systems.universal.IUniversalSubSystem;
import com.ibm.etools.systems.universal.UniversalSystem;
import com.ibm.etools.systems.universal.util.StatusMonitor;
import com.ibm.etools.systems.universal.util.StatusMonitorFactory;
import com.ibm.etools.zos.system.zOSSystemManager;
import com.ibm.ftt.resources.zos.util.MVSSystemEditableRemoteFile;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.cdt.core.parser.IExtendedScannerInfo;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * 
 * OS/390 version of the search subsystem
 * 
 */
public class MVSCDTSearchSubSystem extends DefaultSubSystemImpl implements 
		                                             IUniversalSubSystem, 
                                                     ISearchSubSystem,
                                                     ICDZSubSystem {

   /**
    * Cache for the registry's default file subsystem; getFileSubSystem fills it only on its
    * fallback path, so it stays null while a USS file subsystem exists for the connection.
    */
   protected RemoteFileSubSystem _fileSubSystem;

    /**
     * The subsystem is hidden from the UI, and each new instance registers itself with the shared
     * RemoteWorkingCopySynchronizer, so the synchronizer can reach every created instance.
     */
    public MVSCDTSearchSubSystem() {
    	super();
    	setHidden(true);
        RemoteWorkingCopySynchronizer.getInstance().registerCDZSubSystem(this);
    }

    public AbstractSystemManager getSystemManager() {
        return zOSSystemManager.getThezOSSystemManager();

    }
    /**
     * The cast holds only when the subsystem's system is a UniversalSystem; every remote request
     * below reaches the host through this DataStore.
     */
    protected DataStore getDataStore() {
        return ((UniversalSystem)getSystem()).getDataStore();
    }
    // finds the search subsystem belonging to the connection of the given editable
    public static MVSCDTSearchSubSystem getSearchSubSystem(ISystemEditableRemoteObject object) {
		// Scans all subsystems of the editable's connection in registry order and returns the
		// first one of this class; null means the connection has none.
		SystemConnection connection = (SystemConnection) object.getSubSystem().getSystemConnection();
		SubSystem subSystems[] = SystemPlugin.getTheSystemRegistry().getSubSystems(connection);
		for (int i = 0; i < subSystems.length; i++)
			if (subSystems[i] instanceof MVSCDTSearchSubSystem)
				return (MVSCDTSearchSubSystem) subSystems[i];

		return null;

	}
    /**
     * Prefers the first subsystem from the "ibm.uss.files" factory for this connection and returns
     * it without caching, so that lookup repeats on each call. Only when that factory yields none
     * is the registry's default file subsystem fetched and kept in _fileSubSystem.
     */
    public RemoteFileSubSystem getFileSubSystem() {
		if (_fileSubSystem == null) {
		    // only get sub system bound to USS system type; default or custom
			SystemRegistry sr = SystemPlugin.getTheSystemRegistry();
			SubSystem[] subSystems = sr.getSubSystemFactory("ibm.uss.files").getSubSystems(getSystemConnection(), false);
			if (subSystems != null && subSystems.length > 0)
			    return (RemoteFileSubSystem) subSystems[0];
			_fileSubSystem = sr.getFileSubSystem(getSystemConnection());
		}
		return _fileSubSystem;
    }
	
	/**
	 * Delegates to the file subsystem's launcher; returns null when no file subsystem can be
	 * found.
	 */
	public ServerLauncher getRemoteServerLauncher() {
	    RemoteFileSubSystem ss = getFileSubSystem();
	    if (ss != null)
	    	return ss.getRemoteServerLauncher();
        return null;
	}

	/**
	 * Resolves no filter strings here: it only touches the DataStore and returns null.
	 */
	protected Object[] internalResolveFilterString(IProgressMonitor monitor, String filter) throws InvocationTargetException, InterruptedException {
	    getDataStore();
		return null;
    }
    
    
    /**
     * Looks up the miner entry for the CDT parser miner in the DataStore by its fully qualified
     * name.
     */
    private DataElement getCDTParserMinerNode() {
    	return getDataStore().findMinerInformation("com.ibm.cdz.remote.search.miners.CDTParserMiner");  	
    }

	/**
	 * Asks the host whether cdtpPath holds a CDT index for parentPath. The arguments are an index
	 * element named cdtpPath and, when configured and existing, the index directory's element. The
	 * call blocks until the status updates, and the answer is "yes" only when status attribute 4
	 * equals "yes". With no DataStore, or no C_MVS_HAS_CDT_INDEX command on the folder descriptor,
	 * it returns false.
	 */
	public boolean hasIndex(String parentPath, String cdtpPath){
	   boolean hasCDTIndex = false;
		
	   DataStore source = getDataStore();
	   if (source != null)
	   {
	       DataElement folderDE = getContainerElement(parentPath);
		   DataElement folderCommand= source.localDescriptorQuery(folderDE.getDescriptor(), "C_MVS_HAS_CDT_INDEX");
		   if(folderCommand != null )
		   {
				DataElement indexDE = source.createObject(null, "type.index", cdtpPath);
				ArrayList indexList = new ArrayList();
				indexList.add(indexDE);
				
				IRemoteFile indexDirectory = getIndexDirectory();
				if (indexDirectory != null)
					indexList.add((DataElement)indexDirectory.getFile());
					
				DataElement dirCommandStatus = source.command(folderCommand, indexList, folderDE);
				StatusMonitor monitorStatus = StatusMonitorFactory.getInstance().getStatusMonitorFor(getSystem(), source);
				try
				{
				    // Any failure while waiting is swallowed, so the attribute check below still
				    // runs on whatever the status holds at that point.
				    monitorStatus.waitForUpdate(dirCommandStatus);
				}
				catch(Exception e)
				{
				}
				if(dirCommandStatus.getAttribute(4).equals("yes"))
					hasCDTIndex = true;
				else
					hasCDTIndex = false;
			}
		} 
		return hasCDTIndex;

	}
	// create nested lists automatically
	protected Object convertDataElement(AbstractSearchNode parent, DataElement dataElement)
	{
		Object result = null;
		String dataElementType = dataElement.getType();
		if (dataElementType.equals("Type.MVS.Member")) {
		    result = new MVSFileSearchNode(dataElement, this);
		    convertDataElements((MVSFileSearchNode) result, dataElement.getNestedData());
		} else if (dataElementType.equals("line")){ //$NON-NLS-1$
		    result = new LineSearchNode(parent, dataElement, this);
		} else { // this is a hit
		    result = new DeclarationSearchNode(parent, dataElement, this);
		    if (dataElement.getNestedSize() > 0)
		    	convertDataElements((DeclarationSearchNode) result, dataElement.getNestedData());
		}
		return result;
	}
	
	/**
	 * Converts each element in list order into a same-length array, so index i of the result
	 * matches index i of the input. A null list gives null rather than an empty array.
	 */
	protected Object[] convertDataElements(AbstractSearchNode parent, List dataElements)
	{
		if (dataElements != null) {
			Object result[] = new Object[dataElements.size()];
			for (int i = 0; i < dataElements.size(); i++)
				result[i] = convertDataElement(parent, (DataElement) dataElements.get(i));
			return result;
		} else
			return null;
	}

	/**
	 * Like the one-argument variant, it returns null after touching the DataStore.
	 */
	protected Object[] internalResolveFilterString(IProgressMonitor monitor, Object parent, String filter) 
						throws InvocationTargetException, InterruptedException 
	{
		getDataStore();
		return null;
	}

	protected String getSupportedFileNames()
	{
		return "*.*"; // match all members
	}

	/**
	 * Reads the "index.directory" vendor attribute of the "com.ibm.cdz" vendor from the file
	 * subsystem. It returns null when the attribute is null or empty, when the remote file does
	 * not exist, or when the lookup throws. hasIndex, internalIndex and internalSearchIndex attach
	 * the result only when it is non-null.
	 */
	protected IRemoteFile getIndexDirectory()
	{

		IRemoteFile indexDirectory = null;
		String dirFile = getFileSubSystem().getVendorAttribute("com.ibm.cdz", "index.directory");
		
		if(dirFile != null && dirFile.length() > 0)
	    	{	
		    	try
		    	{
		    		indexDirectory = getFileSubSystem().getRemoteFileObject(dirFile);

					if(!indexDirectory.exists())
						indexDirectory = null;
		    	}
		    	catch(Exception e)
		    	{
		    		indexDirectory = null;
		    	}
		    }
		
		return indexDirectory;
	}

	/**
	 * Resolves the editable for absolutePath on this subsystem's host, passing false so the lookup
	 * does not prompt for a filter.
	 */
	protected ISystemEditableRemoteObject getEditableRemoteObject(String absolutePath) {
		boolean promptForFilter = false;
		return RemoteEditableUtil.getRemoteEditable(getHostName(), absolutePath, promptForFilter);
	}

	/**
	 * Lets path-based callers such as parse, includeHierarchy and internalIndex reuse the
	 * editable-based builder below.
	 */
	protected String getSearchConfigurationString(String absolutePath) {
		return getSearchConfigurationString(getEditableRemoteObject(absolutePath));
	}
	
	/**
	 * Get the subsystem configuration string for the given remote file.  If called from a support method, such as getCompletionProposals,
	 * it assumes there is an IEditorPart associated with the editable file, such as the MultiPageRemoteCEditor.
	 * @param sourceFile an input file to get the configuration for
	 *  @return configuration string
	 */
	protected String getSearchConfigurationString(ISystemEditableRemoteObject sourceFile)
	{
		// The result has three sections joined by "<<>>": system include paths, user include
		// paths, then NAME=VALUE macros. Each path or macro is followed by a comma. For example, a
		// system include A.B.H that isMVSPath reports as MVS, user include u/inc, source file
		// /src/x.c and no symbols give "//A.B.H,<<>>/u/inc,/src,<<>>" followed by the default
		// symbols.
		System.currentTimeMillis();
	
		String systemIncludeValue = null;
		String userIncludeValue = null;
		String definedSymbolValue = null;
		StringBuffer configuration = new StringBuffer();
		try
		{
			// The cast assumes the editor part is a MultiPageRemoteCEditor. If it is not, or there
			// is no editor part, the exception is caught at the bottom and the stored-property
			// branch is used instead.
			Object zEditor = ((MultiPageRemoteCEditor)sourceFile.getEditorPart()).getRemoteCEditor();
			if (zEditor == null)
			{
				try
				{
					// A failed open is ignored, and the editor part is read again in case opening
					// produced one.
					sourceFile.openEditor();
				}
				catch (Exception e)
				{
				}
				zEditor = (IRemoteEditor) sourceFile.getEditorPart();
			}
			// From here on a null editor builds nothing, and the method returns whatever
			// configuration already holds.
			IRemoteEditor editor = (IRemoteEditor) zEditor;
            if (editor != null){
				// The include handler's information for the file's local copy is cast to
				// IExtendedScannerInfo, which supplies both the system paths from getIncludePaths
				// and the user paths from getLocalIncludePath.
				IExtendedScannerInfo esi = (IExtendedScannerInfo) editor.getEditorContext().getIncludeHandler().getIncludeInformation(sourceFile.getLocalResource());
	            
				if ( esi != null)
				{
					Map symbols = esi.getDefinedSymbols();
					
				    //systemIncludes
					String[] systemincludePaths = esi.getIncludePaths();
					String remoteIncludePath = null;
					for (int index=0; index<systemincludePaths.length; index++)
					{
						// Maps each local include path back to its host path. Paths with no host
						// counterpart, where the mapping is null or empty, are skipped, not
						// written as empty entries.
						remoteIncludePath = RemoteEditableUtil.getHostPath(systemincludePaths[index]);
						
						if (remoteIncludePath == null || remoteIncludePath.length() == 0)
							continue;
						boolean isMVS = RemoteEditableUtil.isMVSPath(remoteIncludePath);
						// MVS paths get a "//" prefix and other relative paths get "/", so the
						// host receives only absolute names; for a non-MVS "usr/include" the entry
						// becomes "/usr/include,".
						if (isMVS)
						    configuration.append("//");
						else if (!remoteIncludePath.startsWith("/"))
						    configuration.append("/");
						configuration.append(remoteIncludePath);
						configuration.append(',');
					}
					
					configuration.append("<<>>");
					//userIncludes
					String[] userincludePaths = esi.getLocalIncludePath();
					for (int index2=0; index2<userincludePaths.length; index2++)
					{
						remoteIncludePath = RemoteEditableUtil.getHostPath(userincludePaths[index2]);
						if (remoteIncludePath == null || remoteIncludePath.length() == 0)
							continue;
						boolean isMVS = RemoteEditableUtil.isMVSPath(remoteIncludePath);
						if (isMVS)
						    configuration.append("//");
						else if (!remoteIncludePath.startsWith("/"))
						    configuration.append("/");
						configuration.append(remoteIncludePath);
						configuration.append(',');
					} // for
					
					// the folder of the source file is added as a user include as well
					{
						remoteIncludePath = null;
						String absolutePath = sourceFile.getAbsolutePath();
						int pathIndex = absolutePath.lastIndexOf('/');
						if(pathIndex > 0) {
							remoteIncludePath = absolutePath.substring(0, pathIndex);
							if(remoteIncludePath.length() > 0) {
								boolean isMVS = RemoteEditableUtil.isMVSPath(remoteIncludePath);
								if (isMVS)
								    configuration.append("//");
								else if (!remoteIncludePath.startsWith("/"))
								    configuration.append("/");
								configuration.append(remoteIncludePath);
								configuration.append(',');
							}
						}
					}
						
					configuration.append("<<>>");
					//define symbols
					// fall back to default symbols when none are defined
					boolean alreadySet = false;
					if (symbols != null) {
						for (String symbolName : (Set<String>) symbols.keySet()) {
							if (symbolName != null && symbolName.length() > 0)
							{
								String symbolValue = (String)symbols.get(symbolName);
								configuration.append(symbolName);
								configuration.append('=');
								configuration.append(symbolValue);
								configuration.append(',');
								alreadySet = true;
							}
						}
					}
					if (!alreadySet)
						configuration.append("errno=(*__errno()),__TARGET_LIB__=0x20000000");
				} // esi != null
			} // if editor != null
		} //try
		catch (Exception e) // no usable editor: use the stored properties instead
		{
			if (sourceFile instanceof SystemEditableRemoteFile) {
				systemIncludeValue = PropertyUtil.getSystemIncludes(sourceFile);
				userIncludeValue = PropertyUtil.getUserIncludes(sourceFile);
				definedSymbolValue = PropertyUtil.getDefinedSymbols(sourceFile);
				if (systemIncludeValue == null)
				    systemIncludeValue = "";
				if (userIncludeValue == null)
				    userIncludeValue = "";
				if (definedSymbolValue == null)
				    definedSymbolValue = "";
				configuration.append(systemIncludeValue);
				configuration.append("<<>>");
				configuration.append(userIncludeValue);
				configuration.append("<<>>");
				configuration.append(definedSymbolValue);
			}
		}
		
		System.currentTimeMillis();
		return configuration.toString();
	}

	/*
	 * Cancel the running operation
	 */
	protected void cancelOperation(IProgressMonitor monitor, DataElement status) throws InvocationTargetException, InterruptedException
	{
		DataStore source = status.getDataStore();

		DataElement cmdDescriptor = source.findCommandDescriptor(DataStoreSchema.C_CANCEL);
        if (cmdDescriptor != null)
		  source.command(cmdDescriptor, status, false, true);		
	}

	/**
	 * Sends the edit text as attribute 3 and the configuration string as attribute 4 of a
	 * "type.deltaList" element named by the file's path. The command targets the member element,
	 * and the method returns without waiting on a StatusMonitor.
	 */
	public void deltaUpdateWorkingCopy(ISystemEditableRemoteObject file, String text) {

		DataStore source = getDataStore();

		if (source != null)
		{
			DataElement fileElement = getFileElement(file);
			if (fileElement != null)
			{
				DataElement folderCommand = source.localDescriptorQuery(fileElement.getDescriptor(), "C_MVS_DELTA_UPDATE_WORKING_COPY");
				if (folderCommand != null)
				{
					ArrayList tempList = new ArrayList();
					DataElement fileName = source.createObject(null, "type.deltaList", file.getAbsolutePath());
					fileName.setAttribute(3, text);
					fileName.setAttribute(4, getSearchConfigurationString(file));
					tempList.add(fileName);
					source.command(folderCommand, tempList, fileElement, true);
				}
			}
		} 

	}

	
	/**
	 * The command is looked up on the descriptor root rather than on a file or folder descriptor
	 * and is run against the root itself.
	 */
	public String getHostLineSeparator()
	{

		DataStore source = getDataStore();

		if (source != null)
		{
			
			DataElement lineSeparatorCommand = source.localDescriptorQuery(source.getDescriptorRoot(),
					"C_MVS_GET_LINE_SEPARATOR");
			if (lineSeparatorCommand != null)
			{
				// Like the other calls, the result is read from the returned status after waiting
				// through a StatusMonitor; an empty result gives null.
				DataElement statusElement = source.command(lineSeparatorCommand,source.getDescriptorRoot(), true); 
				StatusMonitor statusMonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getSystem(), source);
				try
				{
					statusMonitor.waitForUpdate(statusElement);
				}
				catch(Exception e)
				{
				}
			
			//return text returned from action	
				ArrayList outputList = statusElement.getNestedData();
				if(outputList != null && outputList.size() > 0)
					return ((DataElement)outputList.get(0)).getName();
				
			}
		}
		return null;
	}
	/**
	 * Update working copy of a CDT source file
	 */
	public void updateWorkingCopy(ISystemEditableRemoteObject file, String text)
	{

		DataStore source = getDataStore();

		if (source != null)
		{
			DataElement fileElement = getFileElement(file);
			if (fileElement != null)
			{
				DataElement folderCommand = source.localDescriptorQuery(fileElement.getDescriptor(), "C_MVS_UPDATE_WORKING_COPY");
				if (folderCommand != null)
				{
					ArrayList tempList = new ArrayList();
					DataElement fileName = source.createObject(null, "type.buffer", file.getAbsolutePath());
					fileName.setAttribute(3, text);
					tempList.add(fileName);
					source.command(folderCommand, tempList, fileElement, true);
				}
			}
		} 

	}

	/**
	 * Uses the same "type.buffer" element shape as updateWorkingCopy but without text, sent with
	 * C_MVS_REMOVE_WORKING_COPY. It does not wait for the host to finish.
	 */
	public void removeWorkingCopyFromHost(ISystemEditableRemoteObject file) {

		DataStore source = getDataStore();

		if (source != null)
		{
			DataElement fileElement = getFileElement(file);
			if (fileElement != null)
			{
				DataElement folderCommand = source.localDescriptorQuery(fileElement.getDescriptor(), "C_MVS_REMOVE_WORKING_COPY");
				if (folderCommand != null)
				{
					ArrayList tempList = new ArrayList();
					DataElement fileName = source.createObject(null, "type.buffer", file.getAbsolutePath());
					tempList.add(fileName);
					source.command(folderCommand, tempList, fileElement, true);
				}
			}
		} 

	}

	/**
	 * Builds a detached "Type.Folder" element, with no parent, named by the path. Its descriptor
	 * is what the localDescriptorQuery calls search for folder-level commands.
	 */
	private DataElement getContainerElement(String folderName)
	{
		DataStore dataStore = getDataStore();
		return dataStore.createObject(null, "Type.Folder", folderName);			
	}

	/**
	 * Splits the absolute path at its last '/' into member and container. For example, "A.B.C/MEM"
	 * gives a "Type.MVS.Member" element named "MEM" whose attribute 3 is "//A.B.C". The
	 * getRemoteObject result is not used.
	 */
	private DataElement getFileElement(ISystemEditableRemoteObject file) {
		file.getRemoteObject();
		String remoteAbsoluteName = file.getAbsolutePath();
		// parse out the mvs member and path
		int folderIdx = remoteAbsoluteName.lastIndexOf('/');
		String fileName = remoteAbsoluteName.substring(folderIdx + 1);
		String zPath = remoteAbsoluteName.substring(0, folderIdx);
		DataStore dataStore = getDataStore();
		DataElement dataElement = dataStore.createObject(null, "Type.MVS.Member", fileName);
		dataElement.setAttribute(3, "//" + zPath);
		return dataElement;

	}
	
	/**
	 * Requests completion proposals at offset for prefix. The environment element carries the
	 * configuration as attribute 4, and the location element is named by the prefix and carries
	 * the offset as decimal text in attribute 3. Each nested status element becomes a
	 * RemoteContentAssistProposal. Any failure path returns an empty array, never null.
	 */
	public Object[] getCompletionProposals(ISystemEditableRemoteObject file, int offset, String prefix, IProgressMonitor monitor) {
		
		Object[] proposals = null;

		DataStore source = getDataStore();

		if (source != null)
		{
			DataElement fileElement = getFileElement(file);
			if (fileElement != null)
			{
				DataElement folderCommand = source.localDescriptorQuery(fileElement.getDescriptor(), "C_MVS_CONTENT_ASSIST");
				if (folderCommand != null)
				{
					// attach configuration object
					ArrayList tempList = new ArrayList();
					// flatten property set info into property set element
					DataElement fileName = source.createObject(null, "type.environment", file.getAbsolutePath());
					String configurationStr = getSearchConfigurationString(file);
					fileName.setAttribute(4, configurationStr);
					
					// attach location object
					DataElement location = source.createObject(null, "type.location", prefix);
					location.setAttribute(3, offset+"");
					
					tempList.add(fileName);
					tempList.add(location);

					DataElement status = source.command(folderCommand, tempList, fileElement, true);
					StatusMonitor statusMonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getSystem(), source);
					// Read-and-dispatch is turned off on this monitor before waiting; the other
					// requests leave that setting untouched.
					statusMonitor.setEnableReadAndDispatch(false);
					try
					{
						statusMonitor.waitForUpdate(status, monitor);	
						// After the wait, a cancelled progress monitor also cancels the host
						// command. Any nested results already present are still converted below.
						if (monitor.isCanceled())
						{
							cancelOperation(monitor, status.getParent());
						}
					}
					catch(Exception e)
					{
					}
					ArrayList c = status.getNestedData();
					
					if (c != null)
					{
						proposals = new Object[c.size()];
						for (int i = 0; i < c.size(); i++)
						{
							proposals[i] = new RemoteContentAssistProposal((DataElement)c.get(i), this);
						}	
					}
				}
			}
		} 
		if (proposals == null)
			return new Object[0];
		else
			return proposals;

	}
	/**
	 * Same request as findDefinition except for the command name, C_MVS_OPEN_DECLARATION.
	 */
	public CDTLocationSearchNode findDeclaration(ISystemEditableRemoteObject file, IProgressMonitor monitor, String prefix, int line, int column)
	{
		return findDeclOrDef(file,monitor,prefix,line,column,"C_MVS_OPEN_DECLARATION");
	}
	
	public CDTLocationSearchNode findDefinition(ISystemEditableRemoteObject file, IProgressMonitor monitor, String prefix, int line, int column)
	{
		return findDeclOrDef(file,monitor,prefix,line,column,"C_MVS_OPEN_DEFINITION");
	}

	
	/*
	 * used by find declaration and definition
	 */
	private CDTLocationSearchNode findDeclOrDef(ISystemEditableRemoteObject file, IProgressMonitor monitor, String prefix, int line, int column, String commandName)
	{
		CDTLocationSearchNode toReturn = null;
		DataStore source = getDataStore();

		if (source != null)
		{
			DataElement fileElement = getFileElement(file);
			if (fileElement != null)
			{
				DataElement folderCommand = source.localDescriptorQuery(fileElement.getDescriptor(), commandName);
				if (folderCommand != null)
				{
					// attach configuration object
					ArrayList tempList = new ArrayList();
					DataElement fileName = source.createObject(null, "type.environment", file.getAbsolutePath());
					String configurationStr = getSearchConfigurationString(file);
					fileName.setAttribute(4, configurationStr);
					
					// attach location object
					DataElement location = source.createObject(null, "type.location", prefix);
					StringBuffer locationSrc = new StringBuffer();
					locationSrc.append(line);
					locationSrc.append("<<>>");
					locationSrc.append(column);
					location.setAttribute(4, locationSrc.toString());
					
					tempList.add(fileName);
					tempList.add(location);

					DataElement status = source.command(folderCommand, tempList, fileElement);
					StatusMonitor statusMonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getSystem(), source);
					
					try
					{
						statusMonitor.waitForUpdate(status, monitor);
						if (monitor.isCanceled())
						{
							cancelOperation(monitor, status.getParent());
						}
					}
					catch(Exception e)
					{
					}
					try{
					DataElement c = status.get(0);
				    
					if (c != null)
					{
						toReturn = new CDTLocationSearchNode((DataElement)c, this);
					}
					}catch(Exception e){

					}
				}
			}
		} 
         return toReturn;
	}
	
	
	/**
	 * Asks the host to parse currentPath and the folders named in cdtpURIs. The environment
	 * element is named by the "*.*" pattern and carries the configuration built from currentPath's
	 * editable. It returns the converted nested status elements, or null when the DataStore or the
	 * C_MVS_PARSE_FOLDERS command is unavailable.
	 */
	public Object[] parse(IProgressMonitor monitor, String currentPath, String[] cdtpURIs) 
	{
		Object[] toReturn = null;
		DataStore source = getDataStore();

		if (source != null)
		{
			DataElement folderDE = getContainerElement(currentPath);
			DataElement folderCommand = source.localDescriptorQuery(folderDE.getDescriptor(), "C_MVS_PARSE_FOLDERS");
			if (folderCommand != null)
			{
				// attach configuration object
				DataElement fileName = source.createObject(null, "type.environment", getSupportedFileNames());
				fileName.setAttribute(4, getSearchConfigurationString(currentPath));
				ArrayList tempList = new ArrayList();
				tempList.add(fileName);
				
				if(cdtpURIs != null)
				for(int i = 0; i < cdtpURIs.length; i++)
				{
					tempList.add(getContainerElement(cdtpURIs[i]));
				}

				DataElement status = source.command(folderCommand, tempList, folderDE);
				StatusMonitor statusMonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getSystem(), source);
				try
				{
					statusMonitor.waitForUpdate(status, monitor);
					if (monitor.isCanceled())
					{
						cancelOperation(monitor, status.getParent());
					}
				}
				catch(Exception e)
				{
				}
				
				toReturn = convertDataElements(null,status.getNestedData());
			}
		} 
        return toReturn;
	}
	/**
	 * Built the same way as parse, but sends C_MVS_INCLUDE_HIERARCHY; the results go through the
	 * same node conversion.
	 */
	public Object[] includeHierarchy(IProgressMonitor monitor, String currentPath, String[] cdtpURIs) 
	{
		Object[] toReturn = null;
		DataStore source = getDataStore();

		if (source != null)
		{
			DataElement folderDE = getContainerElement(currentPath);
			DataElement folderCommand = source.localDescriptorQuery(folderDE.getDescriptor(), "C_MVS_INCLUDE_HIERARCHY");
			if (folderCommand != null)
			{
				// attach configuration object 
				DataElement fileName = source.createObject(null, "type.environment", getSupportedFileNames());
				fileName.setAttribute(4, getSearchConfigurationString(currentPath));
				ArrayList tempList = new ArrayList();
				tempList.add(fileName);
				
				if(cdtpURIs != null)
				for(int i = 0; i < cdtpURIs.length; i++)
				{
					tempList.add(getContainerElement(cdtpURIs[i]));
				}

				DataElement status = source.command(folderCommand, tempList, folderDE);
				StatusMonitor statusMonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getSystem(), source);
				try
				{
					statusMonitor.waitForUpdate(status, monitor);
					if (monitor.isCanceled())
					{
						cancelOperation(monitor, status.getParent());
					}
				}
				catch(Exception e)
				{
				}
				
				toReturn = convertDataElements(null,status.getNestedData());
			}
		} 
        return toReturn;
	}

	/**
	 * Builds the index for folderName with the C_MVS_LUCENE_CDT_INDEX command.
	 */
	public IStatus index(String folderName, IProgressMonitor monitor)
	{
		return internalIndex(folderName, monitor, "C_MVS_LUCENE_CDT_INDEX");
	}

	/**
	 * Sends commandName on the folder with a "type.index.filter" element, named by the
	 * supported-file pattern and carrying the folder's configuration, plus the index directory
	 * when one exists. It always returns Status.OK_STATUS once the wait ends or fails; no host
	 * result is read.
	 */
	public IStatus internalIndex(String folderName, IProgressMonitor monitor, String commandName)
	{
		DataStore source = getDataStore();

		if (source != null)
		{
			DataElement folderDE = getContainerElement(folderName);
			DataElement folderCommand = source.localDescriptorQuery(folderDE.getDescriptor(), commandName);
			if (folderCommand != null)
			{
				// attach configuration object
				DataElement fileName = source.createObject(null, "type.index.filter", getSupportedFileNames());
				fileName.setAttribute(4, getSearchConfigurationString(folderName));
				ArrayList tempList = new ArrayList();
				tempList.add(fileName);
				IRemoteFile indexDirectory = getIndexDirectory();
				if (indexDirectory != null)
					tempList.add((DataElement)indexDirectory.getFile());

				DataElement status = source.command(folderCommand, tempList, folderDE);
				StatusMonitor statusMonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getSystem(), source);
				try
				{
					statusMonitor.waitForUpdate(status, monitor, 5000);
					if (monitor.isCanceled())
					{
						cancelOperation(monitor, status.getParent());
					}
				}
				catch(Exception e)
				{
				}
			}
		} 
       return Status.OK_STATUS;
	}
	
	/**
	 * Searches the index with the C_MVS_LUCENE_CDT_FOLDERS_SEARCH command.
	 */
	public Object[] searchIndex(IProgressMonitor monitor, String folderName, String[] subFolderNames, 
			                    String searchString, String[] filterString)
	{
		return internalSearchIndex(monitor,folderName,subFolderNames,searchString,filterString, "C_MVS_LUCENE_CDT_FOLDERS_SEARCH");
	}
	
	/**
	 * The argument list is sent in this order: the search string element, the joined file
	 * patterns, the optional index directory, then one folder element per sub-folder name. Results
	 * are converted like parse results, with null returned when no DataStore or command is found.
	 */
	public Object[] internalSearchIndex(IProgressMonitor monitor, String folderName, String[] subFolderNames, 
			                            String searchString, String[] filterString, String commandName)
	{
		Object[] toReturn = null;
		
		DataStore source = getDataStore();

		if (source != null)
		{
			DataElement folderDE = getContainerElement(folderName);
			DataElement folderCommand = source.localDescriptorQuery(folderDE.getDescriptor(), commandName);
			if (folderCommand != null)
			{
				DataElement searchObj = source.createObject(null, "type.search.filter", searchString);
				DataElement fileObj = source.createObject(null, "type.filePatterns", getFilePatternString(filterString));
				ArrayList tempList = new ArrayList();
				tempList.add(searchObj);
				tempList.add(fileObj);
				IRemoteFile indexDirectory = getIndexDirectory();
				if (indexDirectory != null)
					tempList.add((DataElement)indexDirectory.getFile());

				if(subFolderNames != null) {
					for(int i = 0; i < subFolderNames.length; i++)
					{
						tempList.add(getContainerElement(subFolderNames[i]));
					}
				}
				
				DataElement status = source.command(folderCommand, tempList, folderDE);
				StatusMonitor statusMonitor = StatusMonitorFactory.getInstance().getStatusMonitorFor(getSystem(), source);
				try
				{
					statusMonitor.waitForUpdate(status, monitor);
					if (monitor.isCanceled())
					{
						cancelOperation(monitor, status.getParent());
					}
				}
				catch(Exception e)
				{
				}
				
				toReturn = convertDataElements(null,status.getNestedData());
			}
		} 
       return toReturn;
	}
	
	/**
	 * Joins patterns with ";;<>;;" between entries, so {"*.c","*.h"} becomes "*.c;;<>;;*.h". A
	 * null or empty array gives "".
	 */
	private String getFilePatternString(String[] filterString) {
		String returnString = "";
		if(filterString != null && filterString.length > 0) {
			StringBuffer sb = new StringBuffer();
			for(int i = 0; i < filterString.length; i++) {
				sb.append(filterString[i]);
				if(i != filterString.length - 1) {
					sb.append(";;<>;;");
				}
			}
			returnString = sb.toString();
		}
		return returnString;
	}
		
	/**
	 * Reports the port of the primary subsystem rather than a port of its own.
	 */
	public Integer getPort()
	{  
		return getPrimarySubSystem().getPort();
	}

	/**
	 * Accepts only MVS editable files whose subsystem runs on this very system object; the check
	 * uses reference equality, not equals.
	 */
	public boolean isApplicable(ISystemEditableRemoteObject o)
	{
		if(o instanceof MVSSystemEditableRemoteFile)
		{
			if (o.getSubSystem().getSystem() == getSystem()) {
				return true;
			}
		}
		return false;
	}	
}
