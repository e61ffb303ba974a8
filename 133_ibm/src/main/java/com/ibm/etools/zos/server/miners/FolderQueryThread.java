package com.ibm.etools.zos.server.miners;

import com.ibm.etools.zos.server.DaemonUtils;
import com.ibm.etools.zos.server.IDaemonConstants;
import com.ibm.etools.zos.server.ThreadPoolProcess;
import com.ibm.etools.zos.server.ZosOmvsService;
import com.ibm.etools.zos.server.ZosSystemMiner;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.io.File;

import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;

public class FolderQueryThread implements Runnable,IDaemonConstants, IMVSConstants
{
   public static final String COPY_RIGHT =
      "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010, 2011" +
      " All rights reserved.  US Government Users Restricted Rights - Use,"+
      " duplication or disclosure restricted by GSA ADP Schedule Contract"+
      " with IBM Corp.";
    private static final String delim = "|";
    private ZosSystemMiner  systemMiner;
    private DataStore _dataStore;
    private DataElement _subject;
    private DataElement _status;
    private String _userid;
    private String _parentFolder;
    private String _resourceNamePrefix;
    private String _safcheckClass;
    private String _accessType;
    boolean done = false;
    private String msg;

  /**
   * Constructor
   * @param ZosSystemMiner Operation miner (QUERYFOLDER)
   * @param DataElement subject
   * @param String parent Folder
   * @param String Resource name prefix
   * @param DataElement status
   * @param String access type {SAF,LDAP}
   */
  public FolderQueryThread(ZosSystemMiner miner, DataElement subject, String parentFolder, String resourceNamePrefix, DataElement status, String accessType)
  {
	  systemMiner = miner;
	  _subject = subject;
	  _status = status;
	  _dataStore = subject.getDataStore();
	  _userid = addBlanks(_dataStore.getClient().getUserid().toUpperCase());
      _parentFolder = parentFolder;
      _resourceNamePrefix = resourceNamePrefix;
      _safcheckClass = System.getenv("_RSE_FEK_SAF_CLASS");
      if(_safcheckClass == null || _safcheckClass.length() == 0){
    	_safcheckClass = "FACILITY";
      }
      _accessType = accessType.toUpperCase();
  }

   
   /**
   * Run this thread to actually procedure the data
   */
   public void run()
   {
    	String out = "done";
        String trace = "";
  		LDAPServerAccess ldapServer = null;
        try
        {	
        	File parentFolderObj = new File(_parentFolder);
      		File[] listFiles = parentFolderObj.listFiles(); 
      		
      		if (listFiles == null)
      		{
      			// parent folder does not exist or is invalid
      			setStatus(_status, 0, 0, -1, 0, " ");
      			statusDone(_status, true);
      			msg = new StringBuffer("No subfolder in ").append(_parentFolder).append(" or Invalid folder specified").toString();
      			setMessage(msg);
      			sendTrace(new StringBuffer("FolderQueryThread: ").append(msg).toString());
      			return;
      		}
      		
      		if(_accessType.equals("LDAP")){
      			ldapServer = new LDAPServerAccess(_dataStore.getClient().getUserid());
      		}
      		
      		for (int i =0; i < listFiles.length; i++)
      		{
      			if (listFiles[i].isDirectory())
      			{
      				String description = "";
      				String folderName = listFiles[i].getName();
      				if(_accessType.equals("LDAP")){
      					if (ldapServer.isGroupDefined(new StringBuffer(String.valueOf(_resourceNamePrefix)).append(folderName.toUpperCase()).toString())){
      						description = ldapServer.getGroupDescription(new StringBuffer(String.valueOf(_resourceNamePrefix)).append(folderName.toUpperCase()).toString());
      					}
      					else
      					{
      						continue;
      					}
      				}
      				else
      				{
      				/* check maximum profile resource length */		
      					String resourceName = new StringBuffer(String.valueOf(_resourceNamePrefix)).append(folderName).toString();
      					if(resourceName.length() > 255)
      					{
      						ThreadPoolProcess.sendDebug(new StringBuffer(String.valueOf(
      								ThreadPoolProcess.getProcessId())).append(": ")
      								.append("The resource name length exceeds 255 bytes ")
      								.append(" : ").append("+").append(_safcheckClass).append("+")
      								.append(resourceName.toUpperCase().trim()).toString());
      						continue;			
      					}
      				
      					String racfRC = ZosOmvsService.getInstance().getOmvsdata(new StringBuffer("profile") .append(";")
    							.append(_userid).append(":")
    							.append(_safcheckClass).append(":")
    							.append(resourceName.toUpperCase()).toString());
      					if (racfRC != null && racfRC.contains("ERROR"))
      		    	    {
      		    		  if ( racfRC.contains("Resource") ){ //The resource name got truncated.
      		    			  int pos = racfRC.indexOf(".");
      		    			  sendTrace(new StringBuffer("CHKAUTHA: The group name got truncated. ").append(racfRC.substring(pos+1)).toString());
      		    			  continue;
      		    		  }
      		    	      else if (DaemonUtils.getSAFReturnCode(racfRC) == 2)
      		    	      {
      		    	    	ThreadPoolProcess.sendError("The FEKFOMVS module is not marked as APF-authorized");
      		    	        continue;
      		    	      }
      		    	      else if (DaemonUtils.getSAFReturnCode(racfRC) == 256)
      		    	      {
      		    	    	int pos = racfRC.indexOf("+");
      		    	        ThreadPoolProcess.sendError(new StringBuffer("CHKAUTHA ESTAE: RACF abended. ")
      		    	        									.append(DaemonUtils.getRACFAbendCode(racfRC))
      		    	        									.append(" for ")
      		    	        									.append(racfRC.substring(pos)).toString());
      		    	        continue;  
      		    	      }
      		    	      else {
      		    	    	ThreadPoolProcess.sendDebug(new StringBuffer("CHKAUTHA RACROUTE AUTH: RACF RC=").append(racfRC).toString());
      		    	    	  continue;
      		    	      }
      		    	    }
      					ThreadPoolProcess.sendDebug(new StringBuffer(String.valueOf(_userid)).append(" Access ").append(racfRC).toString());
      				}
      				if (systemMiner.getClientVersion().isSince("8.5")){
      					out = new StringBuffer(out).append('\0').append(folderName).append('\u0001').append(description).toString();
      					trace = new StringBuffer(trace).append(" (").append(folderName).append(",").append(description).append(") ").toString();
      				}
      				else{
      					out = new StringBuffer(out).append("<>").append(folderName).append("()").append(description).toString();
      					trace = new StringBuffer(trace).append(" (").append(folderName).append(",").append(description).append(") ").toString();
      				}
      			}
      			
      		}
            
            if (systemMiner.getClientVersion().isSince("8.5")){
	            setStatus(_status, out);
			}
			else{
	            setStatus(_status, 0,0,0,0, out);
			}
            ThreadPoolProcess.sendDebug(new StringBuffer("FolderQueryThread: ").append(trace).toString());
        }
        catch (Throwable e)
        {
          ThreadPoolProcess.sendError(new StringBuffer("FolderQueryThread:").append(e.toString()).toString());      
        }
        statusDone(_status, false);
        msg = "OK";
          setMessage(msg);
   }



 /**
  * Set the end status.  This is used to set the file information.
  * @param DataElement status data element
  * @param String information
  */
  public void setStatus(DataElement status, String result)
  {
    status.setAttribute(DE.A_SOURCE, result);
  }
  
  /**
   * Set the end status. This is used to report errors.
   * @param DataElement status data element
   * @param int message number
   * @param int operation code
   * @param int return code
   * @param int reason code
   * @param String information
   */
  public void  setStatus(DataElement status, int msgNo, int opcode, int returncode, int reason, String result)
  {
     status.setAttribute(DE.A_SOURCE, new StringBuffer(String.valueOf(msgNo)).append('|').append(opcode)
     							.append('|').append(returncode).append('|').append(reason).append('|')
     							.append(result).toString());
  }


  /**
   * Set the status of the top level operation status as done.
   * @param DataElement status data element
   * @param boolean true if immediate
   */
  public DataElement statusDone(DataElement status, boolean immediate)
  {
   try
    {
     status.setAttribute(DE.A_NAME, "done");
     _dataStore.refresh(status, immediate);
    }
   catch (Throwable e)
   {
   sendTrace(new StringBuffer("FolderQueryThread:").append(e.toString()).toString());
   }

   return status;
  }
  
  /**
   * Set a message string to communicate between parent and child.
   * currently, used for "done"
   * @param String message
   */
  public synchronized void setMessage(String msg)
  {
    this.msg = msg;
    done = true;
    notifyAll();
  }

  /**
   * Return the status
   * @return DataElement status dataElement
   */
  public synchronized DataElement getStatus()
  {
    while (!done)
    {
      try
      {
        wait();
      }
      catch (InterruptedException e)
      {
      }
    }
    return _status;
  }
  
  /*
   * Add blanks to userid
   * @param String original userid
   * @return String userid with blanks
   */
  private String addBlanks(String original)
  {
    String spaces = "                               ";
    String data = "";
    String element = original.trim();
    if (element.length() > 7)
      return original;
    data = new StringBuffer(element).append(spaces.substring(0,8-element.length())).toString();
    return data; 
  }

 
  
 /**
  * Direct the trace messages to log and monitor
  * @param String trace data
  */
 public static void sendTrace(String data)
 {
	 ThreadPoolProcess.sendTrace(data,"D"); //$NON-NLS-1$
 }

}
