package com.ibm.etools.zos.server;

import com.ibm.etools.zos.server.miners.FolderQueryThread;
import com.ibm.etools.zos.server.miners.LDAPServerAccess;
import com.ibm.etools.zos.server.miners.MinerVersion;
import com.ibm.etools.zos.server.miners.UnixByteStreamHandler;
import com.ibm.etools.zos.server.security.AuthenticateUserThread;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.io.File;
import java.util.StringTokenizer;

import org.eclipse.dstore.core.miners.Miner;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.server.SecuredThread;
import org.eclipse.dstore.core.server.SystemServiceManager;

/**
 * This is the main z/OS system miner
 */
public class ZosSystemMiner
	extends Miner implements IDaemonConstants, IMVSConstants
{
	  /**
	   * Legal notice constant; it is not read by any code in this class.
	   */
	  public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2010, 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	  public static final String UNIVERSAL_FILESYSTEM_MINER_ID="org.eclipse.rse.dstore.universal.miners.UniversalFileSystemMiner";//$NON-NLS-1$

	  public static final String configStoreObjectDescrptorName = "ConfigurationStore"; //$NON-NLS-1$
      public static final String delim = "|";
	  private String _ticket;
	  private String _safcheckClass = System.getenv("_RSE_FEK_SAF_CLASS");//$NON-NLS-1$
	  private MinerVersion clientVersion;	  
	  private static Object serializedBlock = new Object();
	  
	  public ZosSystemMiner()
	  {
		  super();
		  // An unset or empty _RSE_FEK_SAF_CLASS falls back to the FACILITY class for the profile
		  // checks in handleCheckResourceAccess.
		  if (_safcheckClass == null || _safcheckClass.length() == 0)
			_safcheckClass = "FACILITY";
	  }

	  /**
	   * Called when the miner is called to extend the schema.
	   * This allows the miner to register new data objects and attributes
	   * @param schemaRoot the schema root
	   */
	  public void extendSchema(DataElement schemaRoot)
	  {

		  try
		  {
			  // Any failure while building the schema is traced and swallowed, so the miner still
			  // loads.
			  _dataStore.find(schemaRoot, DE.A_NAME, "root", 1); //$NON-NLS-1$  
			  _dataStore.createObjectDescriptor(schemaRoot,configStoreObjectDescrptorName);
			  
			  _dataStore.createObjectDescriptor(schemaRoot,"uss.temp");
			  DataElement deUFScommand  = _dataStore.createObjectDescriptor(schemaRoot,"uss.CommandService"); //$NON-NLS-1$
			  _dataStore.refresh(schemaRoot);

			  _dataStore.createCommandDescriptor(deUFScommand, "C_SET_FILE_PERMISSION", "C_SET_FILE_PERMISSION");//$NON-NLS-1$ //$NON-NLS-2$
			  _dataStore.createCommandDescriptor(deUFScommand, "C_GET_AUTHORIZED_FOLDERS", "C_GET_AUTHORIZED_FOLDERS");//$NON-NLS-1$ //$NON-NLS-2$
			  _dataStore.createCommandDescriptor(deUFScommand, "C_CHECK_RESOURCE_ACCESS", "C_CHECK_RESOURCE_ACCESS");//$NON-NLS-1$ //$NON-NLS-2$
			  _dataStore.createCommandDescriptor(deUFScommand, "C_CHANGE_PASSWORD", "C_CHANGE_PASSWORD");//$NON-NLS-1$ //$NON-NLS-2$
			  _dataStore.createCommandDescriptor(deUFScommand, "C_GET_PASSWORD_EXPIRATION", "C_GET_PASSWORD_EXPIRATION");//$NON-NLS-1$ //$NON-NLS-2$
			  _dataStore.createCommandDescriptor(deUFScommand, "C_PUSHTOCLIENT_STATUS", "C_PUSHTOCLIENT_STATUS");//$NON-NLS-1$ //$NON-NLS-2$				 
			  _dataStore.createCommandDescriptor(deUFScommand, "C_SYNCH_TIMESTAMP", "C_SYNCH_TIMESTAMP");//$NON-NLS-1$ //$NON-NLS-2$				 
			  // The ticket name is kept so that finish() can report it to the monitor on
			  // disconnect.
			  DataElement serverTicket = _dataStore.getTicket();
			  _ticket = serverTicket.getName();
			  
		  }
		  catch(Throwable e)
		  {
			  ServerThread.sendTrace(getClass()+":"+ThreadPoolProcess.getProcessId()+":"+e.toString()); //$NON-NLS-1$ //$NON-NLS-2$
		  }
	  }
	  
	  /**
	   * Called when this miner is first run.
	   *
	   */
	  public void load()
	  {
	  	  DataElement deUFSnode     = _dataStore.createObject(_minerData, "ConfigurationStore", "universal.node"); //$NON-NLS-1$  //$NON-NLS-2$ 
    	  _dataStore.createObject(deUFSnode,"ConfigurationStore", "universal.temp"); //$NON-NLS-1$//$NON-NLS-2$
    	  _dataStore.createObject(deUFSnode,"ConfigurationStore", "universal.filters"); //$NON-NLS-1$ //$NON-NLS-2$
    	  DataElement deUFSuploadlog  = _dataStore.createObject(deUFSnode,"ConfigurationStore", "universal.uploadlog"); //$NON-NLS-1$ //$NON-NLS-2$
    	  // The upload log element is handed to the byte stream handler, which is why it is
    	  // created before the handler is registered.
    	  UnixByteStreamHandler universalHandler = new UnixByteStreamHandler(_dataStore, deUFSuploadlog);
    	  _dataStore.registerByteStreamHandler(universalHandler);
    	  
    	  _dataStore.refresh(_minerData);
    	  _dataStore.refresh(deUFSuploadlog);
     
    	  DataElement commandDescriptor = _dataStore.findCommandDescriptor("C_SEND_INPUT");//$NON-NLS-1$
    	  // Attribute 4 of the C_SEND_INPUT descriptor is pointed at the CommandMiner, so
    	  // send-input requests are routed there.
    	  commandDescriptor.setAttribute(DE.A_SOURCE,"org.eclipse.rse.dstore.universal.miners.CommandMiner");//$NON-NLS-1$
    	  _dataStore.refresh(commandDescriptor, true);

	  }

	  
	  /**
	   * Called when miner needs to handle a command
	   * Process the passed data element command and return a reply if necessary
	   * @param command the command data element to process
	   * @return the status object and any object data
	   */

	  public DataElement handleCommand(DataElement command)
	  {

	    String commandName = null;
	    DataElement status = null;
	    DataElement lastStatus = null;
	    try {
	    	
	    	commandName = getCommandName(command);
	      	
	    	// Without a system service, every command is marked done at once with no handler run.
	    	if (SystemServiceManager.getInstance().getSystemService() == null) {
	    		status = getCommandStatus(command);
	    		return statusDone(status, true);
	    	}
	    	
	    	if ("C_CHECK_RESOURCE_ACCESS".equals(commandName)) { //$NON-NLS-1$
	    		lastStatus = handleCheckResourceAccess(command);
	    	}
	    	else if ("C_SET_FILE_PERMISSION".equals(commandName)) { //$NON-NLS-1$
	        	lastStatus = handleSetFilePermission(command);	                   	
	    	}
	        else if ("C_GET_AUTHORIZED_FOLDERS".equals(commandName)) { //$NON-NLS-1$
	        	lastStatus = handleGetAuthorizedFolders(command);
	        	
	        }
	        else if ("C_CHANGE_PASSWORD".equals(commandName)) { //$NON-NLS-1$
	        	lastStatus = handleChangePassword(command);
	         
	        }
	        else if ("C_GET_PASSWORD_EXPIRATION".equals(commandName)) { //$NON-NLS-1$
	        	lastStatus = handleGetPasswordExpirationDate(command);
	         
	        }
	        else if ("C_PUSHTOCLIENT_STATUS".equals(commandName)) { //$NON-NLS-1$
	        	lastStatus = handleQueryPushtoclientStatus(command);
	         
	        }
	        else if ("C_SYNCH_TIMESTAMP".equals(commandName)) { //$NON-NLS-1$
	        	lastStatus = handleSynchronizeTimestamp(command);
	         
	        }
	        else {
	          ThreadPoolProcess.sendDebug(new StringBuffer(String.valueOf(ThreadPoolProcess.getProcessId())).append(" invalid command: ").append(commandName).toString());//$NON-NLS-1$
	          // An unknown command still completes, with status OKAY, so the client does not wait
	          // on it.
	          status = getCommandStatus(command);
	          status.setAttribute(DE.A_SOURCE,"OKAY"); //$NON-NLS-1$
	          return statusDone(status, true);
	        }
	        // Argument elements are disconnected only after a handler returns normally.
	        doSpiritForArguments(command);
	    }
	    catch (Throwable e){
	        ThreadPoolProcess.sendStackTrace("ZosSystemMiner: command: ", e);//$NON-NLS-1$
	        // In the dispatch paths status is still null here, so a thrown error makes this method
	        // return null.
	        lastStatus = status;
	    }
	    
	    return lastStatus;
	    }
	  
	  /**
	   * Return the liaison client version
	   * 
	   * @return liaison client version
	   */
	  public MinerVersion getClientVersion(){
		  return clientVersion;
	  }
	
	  /*
	   * Return the version of this miner as a String
	   */
	  public String getVersion(){
		  return "8.5.1";
	  }
	  
	  /**
	   * Set the unix file permission(s) for a specified file.
	   * @param command the chmod command arguments
	   * @return command status
	   */
      private DataElement handleSetFilePermission(DataElement command){
    	  DataElement status = null;
    	  
		  DataElement commandArg = getCommandArgument(command, 1);
		  String filePermission  = commandArg.getType();
		  String path = commandArg.getValue();
		  // The source attribute holds ';'-separated child names. For path "/u/a" and source
		  // "x;y", the targets are "/u/a/x" and "/u/a/y". A path ending in '/' gets no extra
		  // slash.
		  StringTokenizer tokenizer = new StringTokenizer(commandArg.getSource(),";");//$NON-NLS-1$
		  while (tokenizer.hasMoreTokens()){
			  String fullPath = null;
			  if (path.endsWith("/"))//$NON-NLS-1$
				  fullPath = path + tokenizer.nextToken();
			  else
				  fullPath =path +"/"+tokenizer.nextToken();//$NON-NLS-1$
			  CoreJNI.chmod(fullPath, filePermission);
		  }
		  
		  // The folder itself is changed last, after its listed children.
		  CoreJNI.chmod(path, filePermission);
		  status = getCommandStatus(command);
		  setStatus(status,0,0,0,0," ");//$NON-NLS-1$
		  return statusDone(status, true);
    	
      }
  
	  /**
	   * Check whether the current user in this connection has access to the specified resources.
	   * @param command resource access check command
	   * @return command status
	   */
      private DataElement handleCheckResourceAccess(DataElement command){
    	  // serializedBlock is static, so these checks are serialized across every miner instance,
    	  // not only this one.
    	  synchronized (serializedBlock) {
			DataElement status = null;
			LDAPServerAccess ldapServer = null;
			String result = null;
			String msg = "";//$NON-NLS-1$
			String finalResult = "done";//$NON-NLS-1$
			try {
				// Argument 0 is the login user and is not used. The loop then stops one short of
				// the nested size, so the last nested element is never treated as a resource.
				getCommandArgument(command, 0); // login user
				for (int i = 1; i < command.getNestedSize() - 1; i++) {
					DataElement commandArg = getCommandArgument(command, i);
					String resourceName = commandArg.getName();
					String type = commandArg.getSource();
					// The source is "AUTHTYPE" or "AUTHTYPE|false". Only a second token of "false"
					// (any case) stops the system name from being appended.
					StringTokenizer tokenType = new StringTokenizer(type,delim);
					String authorityType = tokenType.nextToken();
					boolean systemNameAppended = true;
					if (tokenType.hasMoreTokens()) {
						String flag = tokenType.nextToken();
						if (flag.equalsIgnoreCase("false")) {//$NON-NLS-1$
							systemNameAppended = false;
						}
					}
					// The client version is taken from each argument in turn; the last one read
					// decides the reply format below.
					clientVersion = new MinerVersion(commandArg.getValue());
					if (systemNameAppended)
						resourceName = resourceName +"."+ZosSystemService.getSystemName();//$NON-NLS-1$
					ThreadPoolProcess.sendDebug("handleCheckResourceAccess: In: "+clientVersion+" " +
										authorityType+" "+resourceName);//$NON-NLS-1$
					if (authorityType.toUpperCase().equals("LDAP")) {//$NON-NLS-1$
						if (ldapServer == null) {
							ldapServer = new LDAPServerAccess(_dataStore.getClient().getUserid());
						}
						result = "OK";
						if (!ldapServer.isGroupDefined(resourceName))
							result = "ERROR";
					}
					else {
						// The userid is upper-cased and left-aligned in 8 columns, e.g. "ABC"
						// becomes "ABC     ".
						String userid = addBlanks(_dataStore.getClient().getUserid().toUpperCase(), 8,"L");//$NON-NLS-1$
						// ';' and ':' separate the fields of the OMVS request string. A resource
						// name holding either is answered with ERROR and never sent.
						if (resourceName.indexOf(';') >= 0 || resourceName.indexOf(':') >= 0)//$NON-NLS-1$ //$NON-NLS-2$
							result = "ERROR";//$NON-NLS-1$
						else
							result = ZosOmvsService.getInstance().getOmvsdata("profile;"+userid+ ":"+_safcheckClass+":"+ resourceName);//$NON-NLS-1$
						if (result != null && result.contains("ERROR"))//$NON-NLS-1$
							ThreadPoolProcess.sendDebug("handleCheckResourceAccess: CHKAUTHA: RACF RC="+result);
					}

					// Clients at 8.5 or later get entries as '\0' name '\1' result. Older clients
					// get "<>" name "()" result. Both forms start with "done".
					if (getClientVersion().isSince("8.5")) {//$NON-NLS-1$
						finalResult = finalResult + '\0' + resourceName + '\1'
								+ result;
					} else {
						finalResult = finalResult + "<>" + resourceName + "()" + result;//$NON-NLS-1$				
					}
					msg = msg + " (" + authorityType
							+ "," + resourceName + "," + result + ") ";//$NON-NLS-1$
				}
				ThreadPoolProcess.sendDebug("handleCheckResourceAccess: "+msg);
				status = getCommandStatus(command);
				if (getClientVersion().isSince("8.5")) {//$NON-NLS-1$
					// Clients at 8.5 or later receive the bare result. Older clients receive it
					// behind the "0|0|0|0|" prefix.
					setStatus(status, finalResult);
				} else {
					setStatus(status, 0,0,0,0,finalResult);
				}
			} catch (Throwable e) {
				ThreadPoolProcess.sendError("handleCheckResourceAccess: "+e.toString()); //$NON-NLS-1$
			}
			return statusDone(status, true);
    	  }
      } 
 
	  /**
	   * Query the file systems on this host that the current user has authorization to access.
	   * @param command get authorized folders command
	   * @return command status with information for TocVisitor to synchronize.
	   */
      private DataElement handleGetAuthorizedFolders(DataElement command){
    	  synchronized (serializedBlock) {
			DataElement status = null;
			DataElement subject = getCommandArgument(command, 0);
			DataElement commandArg = getCommandArgument(command, 1);
			String encryptedTocEntry = commandArg.getType();
			String systemName = commandArg.getName();
			String authorizationByUser = commandArg.getSource();
			// The system name is suffixed with the local system name and a trailing dot, e.g. "X"
			// becomes "X.SYS1.".
			systemName = systemName + "." + ZosSystemService.getSystemName()
					+ ".";// $NON-NLS-1$
			clientVersion = new MinerVersion(commandArg.getValue());
			ThreadPoolProcess.sendDebug("Server Version=" + getVersion() + "  ("
					+ command.getDataStore().getClient().getUserid()
					+ ") Client Version="
					+ commandArg.getValue());
			status = getCommandStatus(command);
			FolderQueryThread folderQuery = new FolderQueryThread(this,
					subject, encryptedTocEntry, systemName, status,
					authorizationByUser);
			// The query runs on its own secured thread. The status returned here is taken right
			// after start, not after the thread finishes.
			Thread folderQueryThread= new SecuredThread(folderQuery, subject.getDataStore());
			folderQueryThread.start();
			status = folderQuery.getStatus();
	    	return status;
    	  }
      }
      
	  /**
	   * Change password for the current logged on user
	   * @param command change password command
	   * @return command status with the error message if any
	   */
      private DataElement handleChangePassword(DataElement command){
    	  DataElement status = null;
		  DataElement subject = getCommandArgument(command, 0);
		  DataElement commandArg = getCommandArgument(command, 1);
		  String userid = _dataStore.getClient().getUserid().toUpperCase();
		  String currentPassword = commandArg.getType();
		  String newPassword = commandArg.getName();
		  // 0 is passed as the update-server-password-only flag.
		  int updateServerPasswordOnly = 0; 
		  AuthenticateUserThread thread = new AuthenticateUserThread(userid, currentPassword, newPassword, updateServerPasswordOnly); 
		  thread.start();
		  // A null message means the change succeeded. Any text is returned to the client with
		  // return code -1.
		  String result = thread.getMessage(); 
		  _dataStore.refresh(subject);
		  status = getCommandStatus(command);
		  if (result == null)
			  setStatus(status, 0, 0, 0, 0, "OK");
		  else
			  setStatus(status, 0,0,-1,0, result);
		  return statusDone(status, true);
      }
      
      
  
	  /**
	   * Query the password expiration date information for the current user. 
	   * @param command query password expiry date command
	   * @return command status the password expiration date information
	   */
      private DataElement handleGetPasswordExpirationDate(DataElement command){
    	  synchronized (serializedBlock) {
			DataElement status = null;
			DataElement subject = getCommandArgument(command, 0);
			String userid = _dataStore.getClient().getUserid();
			String result = ZosOmvsService.getInstance().getOmvsdata("user;" + userid.toUpperCase().trim());
			// An OMVS reply that starts with ERROR is turned into a formatted RACF message, also
			// prefixed "ERROR: ".
			if (result.startsWith("ERROR")) {
				String formattedMsg = DaemonUtils.getRACFError(result);
				result = "ERROR: " + formattedMsg;
				ServerThread.sendTrace("handleGetPasswordExpirationDate for "
						+ userid + ": Get OMVS user data: " + formattedMsg);
			}
			status = getCommandStatus(command);
			setStatus(status, 0, 0, 0, 0, result);
			_dataStore.refresh(subject);
			return statusDone(status, true);
    	  }
     }
      
	  /**
	   * Query whether the pushtoclient feature is enabled or disabled. 
	   * @param command query pushtoclient status command
	   * @return command status with the pushtoclient status
	   */
      private DataElement handleQueryPushtoclientStatus(DataElement command){
    	  DataElement status = null;
		  DataElement subject = getCommandArgument(command, 0);	  
		  status = getCommandStatus(command);
		  String result;
		  // An unset PTC system property reports DISABLED.
		  result = System.getProperty("PTC");//$NON-NLS-1$
		  if (result == null)
			  result = "DISABLED";
		  setStatus(status, 0, 0, 0, 0, result);
		  _dataStore.refresh(subject);
		  ServerThread.sendTrace("handleQueryPushtoclientStatus: result="+result);//$NON-NLS-1$
		  return statusDone(status, true);
     }
      
	  /**
	   * Synchronize timestamp of a file with the timestamp of its corresponding file on the client local workstation.
	   * @param command synchronize timestamp command
	   * @return command status with OK or ERROR
	   */
      private DataElement handleSynchronizeTimestamp(DataElement command){
    	  DataElement status = null;
		  DataElement subject = getCommandArgument(command, 0);
		  DataElement commandArg = getCommandArgument(command, 1);
		  String timeStamp  = commandArg.getType();
		  String filePath = commandArg.getSource();
		  String relativePath = commandArg.getName();
		  File file = new File(filePath,relativePath);
		  // The timestamp is milliseconds since the epoch. A non-numeric value throws
		  // NumberFormatException, which handleCommand catches and logs.
		  boolean rc = file.setLastModified(Long.parseLong(timeStamp.trim()));
		  status = getCommandStatus(command);
		  setStatus(status, 0, 0, 0, 0, rc? "OK":"ERROR");
		  _dataStore.refresh(subject);
	      
		  return statusDone(status, true);
    	  
      }
      
 	  /**
	   * initializing status element
	    * @param status status element
	    * @param result result attached to status element
	    */
	  public void setStatus(DataElement status, String result) {
			status.setAttribute(DE.A_SOURCE, result);
		}
	
	  
	  /**
	   * initializing status element
	   * @param status status element
	   * @param msgNo cmd message no
	   * @param opcode opcode
	   * @param returncode return code
	   * @param reason reason code
	   * @param result result attached to status element
	   */
	  public void setStatus(DataElement status, int msgNo, int opcode,
			int returncode, int reason, String result) {
		// Attribute 4 takes the form "msgNo|opcode|returncode|reason|result", e.g.
		// "0|0|-1|0|text".
		status.setAttribute(DE.A_SOURCE, 
				new StringBuffer().append(msgNo).append("|").append(opcode).append(
				"|").append(returncode).append("|").append(reason).append("|")
				.append(result).toString());
	
		}
	  
		  /**
		   * Sets the status. Refresh the client's command status
		   * @param status the status element
		   * @param immediate whether to refresh immediately
		   */
	  public DataElement statusDone(DataElement status, boolean immediate)
  	  {
	    	 try
	    	 { 
	    		 // Attribute 2 set to "done" is the completion marker for the command status.
	    		 status.setAttribute(DE.A_NAME,"done"); //$NON-NLS-1$
		    	 _dataStore.refresh(status, immediate);
		    }
		    catch(Throwable e)
		    {
		        ServerThread.sendTrace(getClass()+":"+ThreadPoolProcess.getProcessId()+":"+e.toString()); //$NON-NLS-1$ //$NON-NLS-2$
		    }
		    return status;
  	        
  	  }
	  
	  /**
	   * Disconnects all command's arguments.
	   */
	  public void doSpiritForArguments(DataElement command)
	  {
        // This starts below the last nested element and disconnects downward to index 0. The last
        // element, read as the status, stays connected.
        int index = command.getNestedSize() - 1;
        while (index>0)
            _dataStore.disconnectObject(command.get(--index));
	  }
	  
	  /**
	   * Prepare to delete and unload the miner
	   */
	  public void finish()
	  {
	    try
	    {
	      if ( _dataStore != null){
	    	// The miner's own cleanup and the disconnect notice run only while a data store is
	    	// still attached.
	    	super.finish();
	        if ( _dataStore.getClient().getLogger () instanceof ZosServerLogger  ) {
				// The pid is right-aligned in 8 columns, e.g. "PID:   12345 THREAD:...".
				StringBuffer id = new StringBuffer().append("PID:").append(addBlanks(String.valueOf(CoreJNI.getPid()),8,"R")).append(" THREAD:").append(CoreJNI.getThreadId()).append(" TCB:").append(CoreJNI.getTCBid()).append(" ");//$NON-NLS-0$
				String message = "DISCONNECTED;"+id+";"+_ticket;
				ThreadPoolProcess.sendToMonitor(message);
			}
	      }
	      // Every field is cleared even when _dataStore was already null, so finish() can run more
	      // than once.
	      setExternalLoader(null);
	      _dataStore = null;
	      _minerElement = null;
	      _minerData = null;
	      _minerTransient = null;
	      _name = null;
	      _value = null;
	      _dependencies = null;
	      _resourceBundle = null;
	    }
	    catch (Throwable e)
	    {
	    	//do nothing here if client disconnects
	    }
	  }
	  
	 
	  /**
	   * Expand a string as specified length
	   * 
	   * @param original original resource
	   * @param expand how many spaces needed
	   * @param alignment left or right
	   *  	 
	   * @return String
	   */
	  private static String addBlanks(String original, int expand, String alignment)
	  {
		   // This literal holds 31 spaces, which covers gaps of up to 30.
		   String spaces = "                               ";//$NON-NLS-1$
		   String data = "";//$NON-NLS-1$
		   String element = original.trim();
		   // Padding is applied only to the trimmed text, and only when the gap is 1 to 30.
		   // Otherwise the original, untrimmed string is returned.
		   if (expand-element.length()>0 && expand-element.length()<=30){
				if (alignment.equals("L"))//$NON-NLS-1$
					data = element + spaces.substring(0,(expand-element.length()));
				else
					data = spaces.substring(0,(expand-element.length())) + element;
		        return data;
		   }
	       
	    return(original);
	  }
}
