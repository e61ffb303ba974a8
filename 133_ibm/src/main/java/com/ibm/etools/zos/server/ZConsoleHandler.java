/*
 * Reads operator console commands through CoreJNI in a loop and forwards each one to the
 * descriptor given as sConFd. A STOP command is forwarded too, then announced with message
 * FEK003I, and it ends the loop. issueWTO builds a console message from the daemon's message
 * bundle, fills in arguments when given, writes it to the console and can also log it. Both
 * console-writing methods act only when RseDaemon._zOS is set.
 */
package com.ibm.etools.zos.server;

import com.ibm.jzos.MvsConsole;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;

/**
 * Handles operator console commands and issues console messages.
 */

public class ZConsoleHandler implements Runnable, IDaemonConstants 
{
	protected boolean _keepRunning;
    private int _sConFd;
    private int _rConFd;
         
    String _Msg;

    public ZConsoleHandler(int sConFd, int rConFd) {
        _sConFd = sConFd;
        _rConFd = rConFd;
    }

    public void run() 
    {
        _keepRunning = true;
        String command = null;
        
        while(_keepRunning)
        {
        	try 
        	{
         		command = CoreJNI.zConsoleHandle();
        	} 
        	catch(Throwable t) 
        	{
        		String msg = "Console Thread Error";
        		System.err.println(msg);
        		continue;
        	}

        	// Only a command that zConsoleHandle returned on this pass is handled here.
        	if(!command.equals("STOP")) 
        	{
        		CoreJNI.send(_sConFd, command);
        	} 
        	else 
        	{
        		try 
        		{
        			// A failure to forward STOP is only logged; shutdown still continues with the
        			// console message and the loop exit.
        			CoreJNI.send(_sConFd, "STOP");
        		} 
        		catch(Throwable t) 
        		{
        			RseLogger.logError("ZConsoleHandler:", t.toString(), t);
        		}
                
        		issueWTO("FEK003I", null, false);
        		_keepRunning = false;
        	}
        }
    }

    protected static void issueWTO(String messageid, Object[] args, boolean tobeLogged) 
    {
    	String message = null;

    	if (RseDaemon._zOS) 
    	{
    		try 
    		{
    			// A missing id or any other failure in this block falls back to the bare message
    			// id as the whole text. Example: id FEK003I with bundle text T gives FEK003I T.
    			message = RseDaemon._messages.getString(messageid).trim();
    			message = new StringBuffer(messageid).append(" ").append(message).toString();
    			if (args != null)
    			{
    				try
    				{
    					// With arguments, the text is re-encoded to IBM-1047 bytes and decoded
    					// with the current locale's charset before MessageFormat fills the
    					// placeholders. An unsupported encoding is logged and the text is kept as
    					// it was.
    					message = new String(message.getBytes("IBM-1047"), DaemonUtils.geCurrentLocale());
    				}
    				catch(UnsupportedEncodingException e)
    				{
    					RseLogger.logError("issueWTO", 
    							new StringBuffer("Encoding Error: current.locale=").append(DaemonUtils.geCurrentLocale()).toString(), e);
    				}
    				message = MessageFormat.format(message, args);
    			}
    		}
    		catch(Throwable t)
    		{
    			message = messageid;
    		}

    		CoreJNI.issueWTO(0, message.length(), message);
    		if (tobeLogged)
    		{
    			RseLogger.logInfo("Console Message", message);
    		}
    	}
    }

    /**
     * Outputs a message that may span multiple lines.
     */
    public static void issueMultipleWTO(String message) 
    {
    	if (RseDaemon._zOS) 
    	{
    		MvsConsole.wto(message, 32, 16);
    	}
    }
}
