package com.ibm.ftt.configurations.store;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.core.ConfigurationsCoreResources;
import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;
import com.ibm.ftt.rse.mvs.util.MVSVersion;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.osgi.util.NLS;

public class USSResponse implements IConfigurationConstants, IMVSConstants {
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010, 2011 "          + //$NON-NLS-1$
		"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
		"restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	private final static boolean isWin32 = System.getProperty("os.name").startsWith("Windows");  //$NON-NLS-1$ //$NON-NLS-2$
	private final static boolean SUCCESS = true;
	private final static boolean FAIL = !SUCCESS;
	private boolean _isSuccess;
	private boolean _isWarned;
	private String 	_command;
	private String 	_message;
	private String 	_messageText;
	private List<ConfigurationHostFile> _hostFile;
	/**
	 * 
	 * Create	this class to describe a USS response
	 * 
	 * @param commandName
	 * @param isSuccess
	 */
	public USSResponse(String commandName, boolean isSuccess) {
		_command 	= commandName;
		_isSuccess  = isSuccess;
		if (_isSuccess) {
			_message = "success"; //$NON-NLS-1$
		}
		_hostFile = new ArrayList<ConfigurationHostFile>();
	}
	
	/**
	 * Create this object from the DataElement parameter completely
	 * @param status
	 * @param subject
	 * @param command
	 * @return USSResponse
	 */
	public static USSResponse createUSSResponse(DataElement status,
			DataElement subject, DataElement command) {
		USSResponse ussResponse 	= null;
		
		// differentiate responses for different
		// commands coming from the server
		if (command.getValue().equals("C_QUERY_GET_REMOTE_OBJECT")) { //$NON-NLS-1$
			if (status.getSource().equalsIgnoreCase("success")) { //$NON-NLS-1$   
			  ussResponse 	= new USSResponse("C_QUERY_GET_REMOTE_OBJECT", SUCCESS); //$NON-NLS-1$
			  // get the byte size for this successfully returned object
			  ConfigurationHostFile hostFile = deserialize(subject);
			  // A zero byte size turns an otherwise successful query into a failure with an
			  // explanatory message, and the parsed host file is discarded.
			  if (hostFile.getSize() == 0) {
		          ussResponse 	= new USSResponse("C_QUERY_GET_REMOTE_OBJECT", FAIL); //$NON-NLS-1$
			      ussResponse.setMessage("The host file exists but its size is zero."); //$NON-NLS-1$
			      Trace.trace(ussResponse, "com.ibm.ftt.configurations.core", Trace.NONE,  //$NON-NLS-1$
			    		  System.getProperty("line.separator") + ConfigurationUtils.blanks(40) +  //$NON-NLS-1$ 
			    		  "The host file (" + subject.getName() + ") exists but its size is zero."); //$NON-NLS-1$ //$NON-NLS-2$ 
			  } else {
				  ussResponse.setHostFile(hostFile);
			  }
			}
			else {
			  ussResponse 	= new USSResponse("C_QUERY_GET_REMOTE_OBJECT", FAIL); //$NON-NLS-1$
			  ussResponse.setMessage(status.getSource());
			}
		}
		else if (command.getValue().equals("C_QUERY_VIEW_FILES")) { //$NON-NLS-1$
		   if (status.getSource().length() == 0) {
			  ussResponse 	= new USSResponse("C_QUERY_VIEW_FILES", SUCCESS);   //$NON-NLS-1$
			  // get all child DataElements from the subject
			  List resultList	= subject.getNestedData();
			  if (resultList == null) {
				  return new USSResponse("C_QUERY_VIEW_FILES", FAIL);   //$NON-NLS-1$
			  }
			  DataElement resultChild = null; 
			  ConfigurationHostFile hostFile;
			  for (int i=0; i<resultList.size(); i++) {
			     resultChild = (DataElement)resultList.get(i);
				 hostFile = deserialize(resultChild);
				 // Children with a zero size are left out of the result. This includes children
				 // whose source failed to parse, because their size was never set.
				 if (hostFile.getSize() != 0) {
				   ussResponse.setHostFile(hostFile);
				 }
			  }
		   }
		   else {
		      ussResponse 	= new USSResponse("C_QUERY_VIEW_FILES", FAIL); //$NON-NLS-1$
			  ussResponse.setMessage(status.getSource());		   	
		   }
		   // The nested results are removed for both success and failure. Any list fetched from
		   // them must be consumed before this call.
		   subject.removeNestedData();
		   // refresh the children
		   subject.getDataStore().refresh(subject);
		}
		else if (command.getValue().equals("C_QUERY_VIEW_FOLDERS")) { //$NON-NLS-1$
			if (status.getSource().length() == 0) {
			  ussResponse 	= new USSResponse("C_QUERY_VIEW_FOLDERS", SUCCESS);   //$NON-NLS-1$
			  // get all child DataElements from the subject
			  List resultList	= subject.getNestedData();
			  if (resultList == null) {
				  return new USSResponse("C_QUERY_VIEW_FOLDERS", FAIL);   //$NON-NLS-1$
			  }
			  DataElement resultChild = null;
			  ConfigurationHostFile hostFile;
			  for (int i=0; i<resultList.size(); i++) {
			     resultChild = (DataElement)resultList.get(i);
				 hostFile = deserialize(resultChild);			 
				 // Entries ending in .jar, .zip or .tar are skipped. Every other child is marked
				 // as a folder, overriding any file type parsed from its source.
				 if (hostFile.getName().endsWith(".jar") || //$NON-NLS-1$
			    	 hostFile.getName().endsWith(".zip") || //$NON-NLS-1$
			    	 hostFile.getName().endsWith(".tar")) {  //$NON-NLS-1$
			    	 continue; // archive files are not listed as folders
			     }
			     else {
				   ussResponse.setHostFile(hostFile);
				   hostFile.setIsFile(false);
				 }
			  }
			}
			else {
			  ussResponse 	= new USSResponse("C_QUERY_VIEW_FOLDERS", FAIL); //$NON-NLS-1$
			  ussResponse.setMessage(status.getSource());		  	
			}

			subject.removeNestedData();
			// refresh the children
			subject.getDataStore().refresh(subject, true);
		}
		else if (command.getValue().equals("C_DOWNLOAD_FILE")) { //$NON-NLS-1$
			   // Download success is recognised only by a "sent" prefix. On failure, the type of
			   // the first nested child is used as the message, if there is one.
			   if (status.getSource().startsWith("sent")) { //$NON-NLS-1$
				  // succeeded
				  ussResponse 	= new USSResponse("C_DOWNLOAD_FILE", SUCCESS);         //$NON-NLS-1$
			   }
			   else {
			      ussResponse 	= new USSResponse("C_DOWNLOAD_FILE", FAIL);   //$NON-NLS-1$
				  // set the returned exception into the message field
				  List resultList = subject.getNestedData();
				  DataElement resultChild = null;
				  if (resultList != null && resultList.size() != 0) {
					  resultChild = (DataElement)resultList.get(0);
					  ussResponse.setMessage(resultChild.getType());
				  }
			   }
		}
		else if (command.getValue().equals("C_GET_AUTHORIZED_FOLDERS")) { //$NON-NLS-1$
			String result = status.getSource();
			Trace.trace(USSResponse.class, "com.ibm.ftt.configurations.core", Trace.FINE,  //$NON-NLS-1$
		    		System.getProperty("line.separator") + ConfigurationUtils.blanks(40) + //$NON-NLS-1$
		    		"C_GET_AUTHORIZED_FOLDERS: " + result); //$NON-NLS-1$
			int delimiterLenght = 1;
			int s = 0;
			int e = 0;
			// Derived server doesn't uses standard USS command message format
			String serverVersion = getMinerVersion(command.getDataStore());
			// Servers older than 8.5 wrap the reply in the '|' separated message format, so the
			// text is unwrapped before parsing. Newer servers send "done" followed by
			// NUL-separated records.
			if(!isMinerSince(serverVersion, "8.5")) { //$NON-NLS-1$
				result = deserializeMessage(result);
			}
			
			if (result != null && result.startsWith("done")) { //$NON-NLS-1$
				// Results shorter than seven characters carry no record after the "done" prefix
				// and its delimiter, so they are reported as a failure rather than parsed.
				if (result.length() < 7) {
					Trace.trace("USSPesponse", "com.ibm.ftt.configurations.core", Trace.NONE, //$NON-NLS-1$ //$NON-NLS-2$
							"The result in getting the authorized folders: " + result); //$NON-NLS-1$
					ussResponse = new USSResponse("C_GET_AUTHORIZED_FOLDERS", FAIL); //$NON-NLS-1$
					return ussResponse;
				}
				
				ussResponse = new USSResponse("C_GET_AUTHORIZED_FOLDERS", SUCCESS); //$NON-NLS-1$
				if(!isMinerSince(serverVersion, "8.5")) { //$NON-NLS-1$
					delimiterLenght = "<>".length(); //$NON-NLS-1$
				} 
				// Skips "done" plus one delimiter. For example, with a pre-8.5 server,
				// "done<>A()x" leaves "A()x"; the length check above guarantees this index is
				// within the string.
				String target = result.substring("done".length() + delimiterLenght); //$NON-NLS-1$
				while(s < target.length()) {
					if(isMinerSince(serverVersion, "8.5")) { //$NON-NLS-1$
						// Derived server uses the NUL character as the
						// delimiter between records
						e = target.indexOf(0, s);
					} else {
						e = target.indexOf("<>", s); //$NON-NLS-1$
					}
					// No further delimiter means the rest of target is the last record; it is
					// added if valid and the loop ends.
					if(e == -1) {
						String groupId = getGroupId(target.substring(s, target.length()), serverVersion);						
						if(validateGroupId(groupId, ussResponse)){
							ConfigurationHostFile hostFile = new ConfigurationHostFile("dummy", groupId); //$NON-NLS-1$
							hostFile.setDescription(getGroupDescription(target.substring(s, target.length()), serverVersion));
							ussResponse.setHostFile(hostFile);
						}
						break;
					}
					String groupId = getGroupId(target.substring(s, e), serverVersion);
					if(validateGroupId(groupId, ussResponse)) {
						ConfigurationHostFile hostFile = new ConfigurationHostFile("dummy", groupId); //$NON-NLS-1$
						hostFile.setDescription(getGroupDescription(target.substring(s, e), serverVersion));
						ussResponse.setHostFile(hostFile);
					} else {
						// Next record
						s = e + delimiterLenght;
						continue;
					}
					s = e + delimiterLenght;
				}
			}
			else {
			  ussResponse 	= new USSResponse("C_GET_AUTHORIZED_FOLDERS", FAIL); //$NON-NLS-1$
			}
		}
		// Deal with C_CHECK_RESOURCE_ACCESS cmd
		if(command.getValue().equals("C_CHECK_RESOURCE_ACCESS")){ //$NON-NLS-1$
			String result = status.getSource();
			// Derived server doesn't uses standard USS command message format
			String serverVersion = getMinerVersion(command.getDataStore());
			Trace.trace(USSResponse.class, "com.ibm.ftt.configurations.core", Trace.FINE,  //$NON-NLS-1$
		    		System.getProperty("line.separator") + ConfigurationUtils.blanks(40) + //$NON-NLS-1$
		    		"C_CHECK_RESOURCE_ACCESS: server version("+serverVersion+") " + result); //$NON-NLS-1$ //$NON-NLS-2$
			// The message is unwrapped only for servers older than 8.5, as in
			// C_GET_AUTHORIZED_FOLDERS. If unwrapping yields null, the else branch reports a
			// failure.
			if(!isMinerSince(serverVersion, "8.5")) { //$NON-NLS-1$
				result = deserializeMessage(result);
			}
			if(result!= null && result.startsWith("done")) { //$NON-NLS-1$
				ussResponse = new USSResponse("C_CHECK_RESOURCE_ACCESS", SUCCESS); //$NON-NLS-1$
				int delimiterLenght = 1;
				int s = 0;
				int e = 0;
				if(!isMinerSince(serverVersion, "8.5")) { //$NON-NLS-1$
					delimiterLenght = "<>".length(); //$NON-NLS-1$
				} 
				String target = result.length() >= "done".length() + delimiterLenght ? result.substring("done".length() + delimiterLenght) : ""; //$NON-NLS-1$ //$NON-NLS-2$
				while(s < target.length()) {
					if(isMinerSince(serverVersion, "8.5")) { //$NON-NLS-1$
						// Derived server uses the NUL character as the delimiter between records
						e = target.indexOf(0, s);
					} else {
						e = target.indexOf("<>", s); //$NON-NLS-1$
					}
					// Treating a missing delimiter as the end of the string lets the last record
					// go through the same path as the others. s then moves past target.length()
					// and the loop ends.
					if(e == -1) {
						e = target.length();
					}
					ConfigurationHostFile hostFile = new ConfigurationHostFile("dummy", getGroupId(target.substring(s, e), serverVersion)); //$NON-NLS-1$
					// A record counts as readable unless its description contains "ERROR". A
					// record with no group delimiter has a null description and counts as
					// readable.
					String description = getGroupDescription(target.substring(s, e), serverVersion);
					if(description == null || !description.contains("ERROR")){ //$NON-NLS-1$
					    hostFile.setCanRead(true);
					}
					ussResponse.setHostFile(hostFile);
					s = e + delimiterLenght;
				}
			} else {
				ussResponse 	= new USSResponse("C_CHECK_RESOURCE_ACCESS", FAIL); //$NON-NLS-1$
			}
		}
		
		// Deal with C_CHANGE_PASSWORD cmd
		if (command.getValue().equals("C_CHANGE_PASSWORD")) { //$NON-NLS-1$
			// deserializeMessage returns null when there are fewer than five tokens; such a
			// reply is reported as a failure.
			String message = deserializeMessage(status.getSource());
			if("OK".equals(message)) { //$NON-NLS-1$
				ussResponse = new USSResponse("C_CHANGE_PASSWORD", SUCCESS); //$NON-NLS-1$
			}
			else {
				ussResponse = new USSResponse("C_CHANGE_PASSWORD", FAIL); //$NON-NLS-1$
			}
			ussResponse.setMessage(message);
		}
		
		// Deal with C_GET_PASSWORD_EXPIRATION cmd
		if (command.getValue().equals("C_GET_PASSWORD_EXPIRATION")) { //$NON-NLS-1$
			String message = deserializeMessage(status.getSource());
			ussResponse = new USSResponse("C_GET_PASSWORD_EXPIRATION", SUCCESS); //$NON-NLS-1$
			ussResponse.setMessage(message);
		}
		
		// Get system name
		if (command.getValue().equals("C_GET_SYSTEM_NAME")) { //$NON-NLS-1$
			String result = status.getSource();
			ussResponse = new USSResponse("C_GET_SYSTEM_NAME", SUCCESS); //$NON-NLS-1$
			ussResponse.setMessage(result);
		}
		return ussResponse;
	}
	
	
	/**
	 * Parses a '|' separated source. Token 2 is the modified date and token 3 is the size. Tokens
	 * 4 to 6 are the hidden, write and read flags, tokens 7 to 11 are skipped, and an optional
	 * token 12 is the file type. A short or malformed source is logged, and the fields parsed so
	 * far are kept.
	 */
	public static ConfigurationHostFile deserialize(DataElement subject) {
		ConfigurationHostFile hostFile = new ConfigurationHostFile(subject.getValue(), subject.getName());
		String result = subject.getSource();
		// StringTokenizer collapses adjacent separators, so an empty field would shift every later
		// token down by one position.
		StringTokenizer st = new StringTokenizer(result, "|"); //$NON-NLS-1$
		try {
		  st.nextToken(); // first token not needed
		  hostFile.setModifiedDate(Long.valueOf(st.nextToken()));
		  // get the byte size for this successful command
		  int size = Integer.parseInt(st.nextToken());
		  hostFile.setSize(size);
		  
		  hostFile.setIsHidden(st.nextToken().equals("true")); //$NON-NLS-1$
		  hostFile.setCanWrite(st.nextToken().equals("true")); //$NON-NLS-1$
		  hostFile.setCanRead(st.nextToken().equals("true")); //$NON-NLS-1$
		  // skip the next five tokens, they are not needed
		  st.nextToken();
		  st.nextToken();
		  st.nextToken();
		  st.nextToken();
		  st.nextToken();
		  // an optional trailing token represents the file type
		  if(st.hasMoreTokens()) {
			  hostFile.setIsFile(st.nextToken().equals("file")); //$NON-NLS-1$
		  }
		}
		catch (Exception e) {
	      LogUtil.log(IStatus.ERROR, "Exception when getting tokens from the command result, " + result, "com.ibm.ftt.configurations.core", e); //$NON-NLS-1$ //$NON-NLS-2$
	    }
		return hostFile;
	}
	
	/**
	 * Get the error message from the server
	 * @param message
	 * @return the message text if there is one.
	 */
	public static String deserializeMessage(String message){
		  String messageText = null;
		  StringTokenizer st = new StringTokenizer(message, "|"); //$NON-NLS-1$
		  // Skip the four leading tokens, then get the message text
		  if(st.hasMoreTokens()){
			  st.nextToken();
			  if(st.hasMoreTokens()){
			      st.nextToken();
				  if(st.hasMoreTokens()){
					  st.nextToken();
					  if(st.hasMoreTokens()){
						  st.nextToken();
						  if(st.hasMoreTokens()){
							  messageText = st.nextToken();
						  }
					  } else {
						  return null;
					  }
				  } else {
					  return null;
				  }
			  } else {
				  return null;
			  }
		  } else {
			return null;
		  }
		  return messageText;
		}
	
	public boolean isSuccess() {
		return _isSuccess;
	}
	
	public boolean isWarned() {
		return _isWarned;
	}
	
	/**
	 * Returns null instead of an empty array when no host file has been added.
	 */
	public ConfigurationHostFile[] getHostFile() {
		if(_hostFile.size() != 0) {
			ConfigurationHostFile[] hostFiles = new ConfigurationHostFile[_hostFile.size()]; 
			for(int i=0; i<_hostFile.size(); i++) {
				hostFiles[i] = _hostFile.get(i);
			}
			return hostFiles;
		}
		return null;
	}
	
	public List<ConfigurationHostFile> getHostFileList() {
		return _hostFile;
	}
	
	/**
	 * @return, the command plus the message
	 */
	public String getMessage() {
		return _command + " " + _message; //$NON-NLS-1$
	}
	
	public String getMessageText(){
		return _message;
	}

   /**
	* Add a host file to this response object
	* @param hostFile
	*/
	public void setHostFile(ConfigurationHostFile hostFile) {
		_hostFile.add(hostFile);
	}

	
	/**
	 * Set the message for this response object
	 * @param message
	 */
	public void setMessage(String message) {
		_message = message;
	}
	
	/**
	 * Derived server uses the character 1 as the delimiter between the
	 * group id and the group description.
	 * The target message format:
	 *     Regular server: GroupId()GroupDescription
	 * @param target
	 * @param serverVersion
	 * @return The group id of this record
	 */
	private static String getGroupId(String target, String serverVersion){
		int lastIdx = 0;
		String out = null;
		try{
			if(isMinerSince(serverVersion, "8.5")) {  //$NON-NLS-1$
				// This finds the character with code 1, the 8.5 separator between the group id and
				// the description.
				lastIdx = target.indexOf(1, 0);
			} else {
				lastIdx = target.indexOf("()", 0); //$NON-NLS-1$
			}
			if(lastIdx<0 ) {
				return target;
			}
			out = target.substring(0, lastIdx);
		}catch(Throwable e){                        
			LogUtil.log(IStatus.ERROR, "Creating USS response", "com.ibm.ftt.configurations.core", e);  //$NON-NLS-1$ //$NON-NLS-2$
		}
		return out;
	}
	/**
	 * Return the group description
	 * @param target
	 * @param serverVersion
	 * @return the group description, or null if the record has none
	 */
	private static String getGroupDescription(String target, String serverVersion){
		int startIdx = 0;
		int delimiterLength = 0;
		String out = null;
		try{
			if(isMinerSince(serverVersion, "8.5")) {  //$NON-NLS-1$
				startIdx = target.indexOf(1, 0);
				delimiterLength = 1;
			} else {
				startIdx = target.indexOf("()", 0); //$NON-NLS-1$
				delimiterLength = "()".length(); //$NON-NLS-1$
			}
			if(startIdx < 0 ){
				return null;
			}
			out = target.substring(startIdx+delimiterLength, target.length());
		}catch(Throwable e){
			LogUtil.log(IStatus.ERROR, "Creating USS response", "com.ibm.ftt.configurations.core", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return out;
	}
	
	/**
	 * Returns null when the ZosSystemMiner information is not found. That null value is then
	 * passed to MVSVersion.
	 */
	private static String getMinerVersion(DataStore dataStore){
		String minerVersion = null;
		DataElement minerInfo = dataStore.findMinerInformation("com.ibm.etools.zos.server.ZosSystemMiner"); //$NON-NLS-1$
		if(minerInfo!=null){
			DataElement minerElement = minerInfo.getParent();	
			minerVersion = minerElement.getSource(); 
		}
		return minerVersion;
	}
	
	/**
	 * Return true if current miner version is same or later than version
	 * @param current - miner version
	 * @param since - target version
	 * @return boolean
	 */
	public static boolean isMinerSince(String current, String since) {
		MVSVersion minerVersion = new MVSVersion(current);
		return minerVersion.isSince(since);
	}
	
	/**
	 * Check if groupId is valid
	 * @param groupId
	 * @param ussResponse
	 * @return true, if groupId is valid
	 */
	private static boolean validateGroupId(String groupId, USSResponse ussResponse){
		String invalid = null;
		if(!isWin32) { // only checked on Windows
			return true;
		}
		// Check if groupId is valid
		if(groupId.contains("/")) { //$NON-NLS-1$
			invalid = "/"; //$NON-NLS-1$
		} else if(groupId.contains(" :")) { //$NON-NLS-1$
			invalid = " :"; //$NON-NLS-1$
		} else if(groupId.contains("*")) { //$NON-NLS-1$
			invalid =  "*"; //$NON-NLS-1$
		} else if(groupId.contains("\\")) { //$NON-NLS-1$
			invalid = "\\"; //$NON-NLS-1$
		} else if(groupId.contains("\"")) { //$NON-NLS-1$
			invalid = "\""; //$NON-NLS-1$
		} else if(groupId.contains("?")) { //$NON-NLS-1$
			invalid = "?"; //$NON-NLS-1$
		} else if(groupId.contains("<")) { //$NON-NLS-1$
			invalid = "<"; //$NON-NLS-1$
		} else if(groupId.contains(">")) { //$NON-NLS-1$
			invalid = ">"; //$NON-NLS-1$
		} else if(groupId.contains("|")) { //$NON-NLS-1$
			invalid = "|"; //$NON-NLS-1$
		}
		if(invalid != null) {
			// Print error message if group name is invalid
			String message = NLS.bind(ConfigurationsCoreResources.Message_InvalidGroupName, groupId, invalid);
			Trace.trace("validateGroupId", "com.ibm.ftt.configurations.core", Trace.FINE, //$NON-NLS-1$ //$NON-NLS-2$
					System.getProperty("line.separator") + ConfigurationUtils.blanks(40) + //$NON-NLS-1$
					message);
			ussResponse.setMessage(message);
			ussResponse._isWarned = true;
			return false;
		}
		return true;
	}
}
