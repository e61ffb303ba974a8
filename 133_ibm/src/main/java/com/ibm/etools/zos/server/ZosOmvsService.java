/*
 * Talks to a long-running fekfomvs child process over its stdin and stdout using a line protocol:
 * each request is one line and each answer is one or more lines. createProcess starts the child
 * and asks it, with checkapf;, whether the module is APF authorized; requests are sent only after
 * that succeeds. The process and its streams are static and shared. Each request and reply
 * exchange in getOmvsdata and getThreads runs under the static lock, so exchanges cannot
 * interleave. getOmvsdata restarts the child and retries once when a request gets no answer.
 */
package com.ibm.etools.zos.server;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * ZosOmvsService provides OMVS specific data.
 * 
 */
public class ZosOmvsService implements IDaemonConstants 
{
	static String className = "ZosOmvsService";

	/**
	 * Lazily created singleton. The process, streams and lock are static, so they are shared even
	 * with instances made through the public constructor.
	 */
	private static ZosOmvsService service = null;
	private static Process process;
	private static BufferedWriter stdOutput;
	private static BufferedReader bufReader;
	private static Object lock = new Object();
	/**
	 * Set only when the child's checkapf reply does not start with 2. While it is false, get and
	 * getThreads send nothing.
	 */
	private boolean markAPF = false;

	/**
	 * Startup the ZosOmvsService service process.
	 */
	public ZosOmvsService()
	{
		createProcess();
	}

	/**
	 * Get the singleton instance of ZosOmvsService.
	 * 
	 * @return the singleton instance of ZosOmvsService
	 */
	public static ZosOmvsService getInstance() 
	{
		if (service == null)
		{
			service = new ZosOmvsService();
		}
		return service;
	}
	
	/**
	 * Gets the OMVS data
	 * @param requestParms - the requested OMVS parameter
	 * @return string contains the OMVS data
	 */
	public String getOmvsdata(String requestParms)
	{
		synchronized(lock)
		{
			String result = get(requestParms);
			// The retry happens only when the child was APF marked, and String.valueOf turns a
			// failed retry into the text null. Example: a retry answer abc returns abc  ReTry.
			if (result == null && markAPF)
			{
				createProcess();
				result = new StringBuffer(String.valueOf(get(requestParms))).append("  ReTry").toString();
			}
			return result;
		}
	}
	
    /**
     * Startup the fekfomvs process.
     */
    private void createProcess()
    {
    	try
    	{
    		// Any earlier child is destroyed first so only one fekfomvs runs at a time. markAPF is
    		// not reset here, so an earlier true value stays after a failed restart.
    		if (process != null)
    		{
    	    	process.destroy();
    		}
    		
    		String command = "fekfomvs";
    		process = Runtime.getRuntime().exec(command);
    	 
    		OutputStream output = process.getOutputStream();
    		stdOutput = new BufferedWriter(new OutputStreamWriter(output));
    		InputStream input = process.getInputStream();
    		bufReader = new BufferedReader(new InputStreamReader(input));
    		stdOutput.write("checkapf;");
    		stdOutput.newLine();
    		stdOutput.flush();
    		// A null reply throws on startsWith and goes to the catch below, which leaves markAPF
    		// unchanged.
    		String rc = bufReader.readLine();
    		if (rc.startsWith("2"))
    		{
    			RseLogger.logError(className, "fekfomvs module is not marked as APF one.", null);
    			issueConsoleMessage("FEK999E", "fekfomvs module is not marked as APF one.");
    		}
    		else
    		{
    			RseLogger.logInfo(className, "fekfomvs module is marked as APF one.");
    			markAPF = true;
    		}
    	}
    	catch(Throwable t)
    	{
    		RseLogger.logError(className, "createProcess: ", t);
    	}		
    }

	public String [] getThreads(String processId)
	{
		if (!markAPF)
		{
			issueConsoleMessage("FEK999E", "fekfomvs module is not marked as APF one.");
			return null;
		}
		
		String[] threads = null;

		synchronized(lock)
		{
			try
			{
				// Protocol: send thread;<pid>, then read a line that is either an ERROR text or
				// the entry count, then read entries until a line starting with END.
				stdOutput.write(new StringBuffer("thread;").append(processId).toString());
				stdOutput.newLine();
				stdOutput.flush();

				String sizeC = bufReader.readLine();
				if (sizeC.startsWith("ERROR"))
				{
					RseLogger.logError(className, new StringBuffer("getThreads: ").append(sizeC).toString(), null);
					return null;
				}
				
				int size = Integer.parseInt(sizeC.trim());
				threads = new String[size];
				
				String thread = "";				
				int i = 0;
				thread = bufReader.readLine();
				while (!thread.startsWith("END"))
				{
					threads[i] = new StringBuffer(sizeC).append(": ").append(thread).toString();
					thread = bufReader.readLine();
					i++;
				}

			}
			catch(Throwable t)
			{
				// Any failure, including more entries than the count, is logged, and the array
				// built so far (or null) is returned.
				RseLogger.logError(className, t.toString(), t);
			}
			return threads;
		}
	}

	/**
	 * Gets the OMVS data from fekfomvs module 
	 * @param requestParms - the requested parameters for OMVS data
	 * @return the requested OMVS data
	 */
    private String get(String requestParms)
    {
    	if (!markAPF)
    	{
    		return null;
    	}
    	
    	String result = "";
    	
    	try
    	{
    		stdOutput.write(requestParms);
    		stdOutput.newLine();
    		stdOutput.flush();
    		result = bufReader.readLine();
    	} 
	    catch(Throwable t) 
	    {
	    	RseLogger.logError(className, t.toString(), t);
	    	// On an I/O error null is returned, so the caller can restart the process and ask
	    	// once more.
	    	result = null;
	    }
	    
		// An empty reply is logged but returned as is; getOmvsdata retries only on null.
		if ((result == null) || (result.length() == 0)) 
		{
			RseLogger.logError(className, new StringBuffer
					("Severe error in fetching omvs data: ").append(" request parameters=").append(requestParms).toString(), null);
		}
	    return result;
    }
    
    /**
     * List the fekfomvs module
     */
    private void listModule() 
    {
    	try
    	{
    		// Runs ls -lsE fekfomvs in a shell, waits one second, closes the shell's input and
    		// logs only the first output line.
    		Process process = Runtime.getRuntime().exec("/bin/sh");
    		OutputStream output = process.getOutputStream();
    		BufferedWriter stdOutput = new BufferedWriter(new OutputStreamWriter(output));
    		stdOutput.write("ls -lsE fekfomvs");
    		stdOutput.newLine();
    		stdOutput.flush();
    		
    		Thread.sleep(1000);

    		stdOutput.write("exit ");
    		stdOutput.newLine();
    		stdOutput.flush();
    		stdOutput.close();
    		output.close();

    	    InputStream input = process.getInputStream();
    	    BufferedReader bufReader = new BufferedReader(new InputStreamReader(input));
   	 	    RseLogger.logInfo(className, bufReader.readLine());
   	 	    bufReader.close();
   	 	    input.close();
    	}
    	catch(Throwable t)
    	{
    		RseLogger.logError(className, t.toString(), t);
    	}
    }
    
    private static void issueConsoleMessage(String messageid, String argument)
    {
    	// Wraps the single argument for the message's format and also logs the message.
    	ZConsoleHandler.issueWTO(messageid, new Object[] {argument}, true);
    }
}
