package com.ibm.etools.zos.server.security;

import com.ibm.etools.zos.server.CoreJNI;
import com.ibm.etools.zos.server.DaemonUtils;
import com.ibm.etools.zos.server.IDaemonConstants;
import com.ibm.etools.zos.server.RseLogger;
import com.ibm.etools.zos.server.ZosOmvsService;

import java.util.StringTokenizer;

import org.eclipse.dstore.core.model.IDataStoreConstants;

/**
 * This thread object authenticates and changes password for a user
 * 
 */
public class AuthenticateUserThread extends Thread implements IDaemonConstants, IDataStoreConstants
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07," +
        " Copyright IBM Corp. 2010, 2011 All rights reserved.  US Government Users Restricted Rights" +
        " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/** user ID to authenticate */
	private String userid;
	
	/** password to authenticate */
	private String password;
	
	/** new password used for changing password */
	private String newPassword;
			
	/** file descriptor number */
	int fd;

	/** done flag */
	boolean done = false;
	
	/** msg to be set */
	private String msg;
	
	public AuthenticateUserThread(String userid, String password, String newPassword, int socketDescriptor)
	{
	    this.userid = userid;
	    this.password = password;
	    this.newPassword = newPassword;
	    fd = socketDescriptor;
	}
	
	/**
	 * Authenticates, then may check APPL access; the outcome reaches waiting callers only through
	 * setMessage.
	 */
	public void run()
	{	    
		String applId = System.getProperty("APPLID");
		if ( (applId == null) || (applId.length()==0) )
		  applId = "FEKAPPL"; // default 
		else
		  applId = applId.toUpperCase();

	    if ( (newPassword != null) && (newPassword.length() != 0) )
		{
		  RseLogger.logInfo("Authenticate", new StringBuffer(String.valueOf(userid)).append(" tries to change a password").toString());
		}

		// z/OS V1.9 and below authenticate without the APPLID,
		// V1.10 and above authenticate with the APPLID
	    String osversion = System.getProperty("os.version");
		// os.version is split on dots; fewer than two parts or non-numeric parts throw and are
		// logged, setting a failure msg.
		StringTokenizer tokenizer = new StringTokenizer(osversion, ".");
		try
		{
		    String[] vers = new String[3];
		    vers[0] = tokenizer.nextToken();
		    vers[1] = tokenizer.nextToken();
		    int version = Integer.parseInt(vers[0]);
		    int release = Integer.parseInt(vers[1]);	 

		    // Only release 1.x below 10 uses the call without the APPLID.
		    if ( (version == 1 ) && (release < 10) )
			{
			  msg = CoreJNI.authenticate(userid, password, newPassword, fd);
			}
		    else
			{
			  msg = CoreJNI.authenticateWithApplid(userid, password, newPassword, applId, fd);
			}
			// A null message means authentication succeeded, so only then is APPL class access
			// checked.
			if (msg == null) {
		          // check if the user has READ acess to the APPLID defined for the server
		          String racfMsg = ZosOmvsService.getInstance().getOmvsdata(
			    		new StringBuffer("profile;").append(addBlanks(userid.toUpperCase())).append(":").
			    		append("APPL").append(":").append(applId.trim()).append(":").toString());
		          if ( (racfMsg != null ) && (racfMsg.contains("ERROR")) ) {
			    	  // An error reply is tolerated only when the SAF check returns zero for the
			    	  // codes 4/4.
			    	  if (DaemonUtils.checkSafRc(racfMsg, "4", "4", "*") != 0) {
			    		  msg = new StringBuffer("server failure: ").append(userid)
			    		  .append(": User has insufficient permission to profile ").append(applId)
			    		  .append(" in the APPL class - RACROUTE AUTH returned ")
			    		  .append(DaemonUtils.getRACFError(racfMsg)).toString();
			    		  setMessage(msg);
			    		  RseLogger.logError("RseDaemon", new StringBuffer("RACF profile error: ")
			    		  .append(userid).append(": ").append(msg).toString(), null);
			    		  // setMessage has already been called, so returning here still releases
			    		  // waiters.
			    		  return;
			    	  }
			      }
			}
		}
		catch (Exception e)
		{
			RseLogger.logError("Authenticate", "", e);
			msg = new StringBuffer("server failure: ").append(userid)
				.append(": authentication could not be completed").toString();
		}
		
		if (msg != null)
		    RseLogger.logError("RseDaemon", new StringBuffer(String.valueOf(userid)).append(": ").append(msg).toString(), null);

		// Credentials are dropped before publishing the result.
		password = null;
		newPassword = null;

		setMessage(msg);
	}

	/**
	 * Sets the message from this thread 
	 * The <code>notifyAll()</code> method wakes up all threads waiting on <code>this</code>,
	 * allowing them to resume execution.
	 * @param msg the message which is possibly null
	 */
	public synchronized void setMessage(String msg)
	{
		this.msg = msg;
		done = true;
		notifyAll();
	}

	/**
	 * Gets the message from this thread
	 * The <code>wait()</code> method starts the that thread waiting. A thread is blocked on instance x by calling x.wait(), 
	 * and it continues to block until called instance x.notify() or x.notifyAll().  
	 */
	public synchronized String getMessage()
	{
		// Loops so spurious wakeups and ignored interrupts keep waiting until done is set.
		while (done == false)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
			}
		}
		
		return msg;
	}
	
	/**
	 * Pads a trimmed id to eight characters, e.g. "JOE" becomes "JOE" plus five blanks; ids longer
	 * than seven are returned untrimmed.
	 */
	private String addBlanks(String original)
    {
     	final String spaces = "                               ";
    	String data = "";
    	String element = original.trim();
    	
    	if (element.length() > 7)
    	{
    	    return original;
    	}
    	else
    	{
    		data = new StringBuffer(element).append(spaces.substring(0,8-element.length())).toString();
    	}
        return data;
    }
}
