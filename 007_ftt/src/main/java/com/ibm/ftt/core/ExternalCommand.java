package com.ibm.ftt.core;

import com.ibm.ftt.resources.core.CoreResourcesPlugin;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.logging.Level;

/**
 * The instance of a cmd-line command to be executed
 */
public class ExternalCommand { 
		
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-L44, (C) Copyright Example Corp. 2001, 2004 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
	/**
	 * The default encoding mode that uses the system's default
	 * encoding mode.
	 */
	public static final int USE_DEFAULT_ENCODING = 0;
	
	/**
	 * The Windows encoding mode that uses the OEMCP code
	 * page as the encoding type.
	 */
	public static final int USE_WINDOWS_OEMCP    = 1;
	
	//the rc after running the external cmd
	private int returnCode; 
	
	 /**
	  * Gets an instance of an external command to be executed.
	  * @param 	encoding the encoding mode
				uses one of the enumeration values defined in the
				ExternalCommand class, such as ExternalCommand.USE_DEFAULT_ENCODING
				or ExternalCommand.USE_WINDOWS_OEMCP.
	  * @return an ExternalCommand type object with the defined encoding
	  */
	public static ExternalCommand getCommand(int encoding){
			// Mode values other than the two constants are accepted. Any value other than
			// USE_WINDOWS_OEMCP behaves like USE_DEFAULT_ENCODING in getEncoding.
			return new ExternalCommand( encoding ); 
	}
	
	
	//the default encoding: automatic detection
	private int encodingMode = USE_DEFAULT_ENCODING;
	
	
	/**
	 * subclasses should always use getCommand static method of this class
	 * to instantiate an object
	 * @param mode the encoding mode
	 */
	protected ExternalCommand(int mode){
		super();
		encodingMode = mode;
	}
	
	/**
	 * Returns the value of a Window registry entry under HKEY_LOCAL_MACHINE
	 * @param registryNode the node where we find the registry value
	 * @param key the key name to the registry value
	 * @return an instance of String representing the value of found registry entry.
	 * 			null if no entry is found or an error occurs.
	 */
	protected String getWindowsRegistryEntryAsString(String registryNode, String key){
		String results = null;
		
		StringWriter outputBuffer = new StringWriter();
		StringWriter errorBuffer= new StringWriter();
		
		try{
			String command = new StringBuilder("reg query HKEY_LOCAL_MACHINE\\").append(registryNode).append(" /v ").append(key).toString();
			// Runs with null encoding, so the reg output is decoded with the platform default and
			// also passes through the 2000-byte first read in internalRun.
			internalRun(command, null, outputBuffer, errorBuffer,null,null );
			String outputString = outputBuffer.getBuffer().toString();
			
			//parse out the first entry
			if(outputString != null)
				if(outputString.indexOf("REG_SZ")>= 0){
					// The value is whatever follows the first "REG_SZ" in the reg output, trimmed.
					// For example, a line ending "OEMCP    REG_SZ    437" gives "437". Output
					// without "REG_SZ" leaves null.
					results = outputString.substring(outputString.indexOf("REG_SZ")+"REG_SZ".length()).trim();
				}
				
		} catch(IOException e){
			CorePlugin.getDefault().writeMsg(Level.SEVERE, 
							new StringBuilder("*** com.ibm.ftt.util.general.ExternalCommand#getWindowsRegistryEntryAsString: Exception when reading registry entry at node ").
							append(registryNode).
							append(" key ").
							append(key).toString(), e);
		}
		
		// An empty value is logged here but still returned as "", not null. getEncoding treats ""
		// the same as null.
		if(results == null || results.length() == 0){
			CorePlugin.getDefault().writeMsg(Level.FINE, new StringBuilder("*** com.ibm.ftt.util.general.ExternalCommand#getWindowsRegistryEntryAsString: Could not read registry entry at node ").
					append(registryNode).append(" key ").append(key).toString());
		}
		
		return results;
	}
	
	
	/**
	 * retrieve the encoding needed to interpret the text read from
	 * the command output
	 * @return the needed encoding. If the method returns null, then
	 * the default encoding can be used.
	 */
	protected String getEncoding(){
		String oemcp = null;
		
		
		/*
		 * special handling of windows file
		 */
		if(encodingMode == USE_WINDOWS_OEMCP ){
			//retrieve encoding from Window registry on Windows platform
			oemcp = getWindowsRegistryEntryAsString("SYSTEM\\CurrentControlSet\\Control\\Nls\\CodePage","OEMCP");
			
			if(CoreResourcesPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINEST.intValue()  && oemcp == null)
				CorePlugin.getDefault().writeMsg(Level.FINEST, "*** com.ibm.ftt.util.general.ExternalCommand#getEncoding(): could not retrieve OEMCP from registry.");
			
			String acp = getWindowsRegistryEntryAsString("SYSTEM\\CurrentControlSet\\Control\\Nls\\CodePage","ACP");
			if(CoreResourcesPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINEST.intValue()  && acp == null)
				CorePlugin.getDefault().writeMsg(Level.FINEST, "*** com.ibm.ftt.util.general.ExternalCommand#getEncoding(): could not retrieve ACP from registry.");
			
			// When ACP and OEMCP match, no special encoding is needed, so null is returned and the
			// default encoding is used.
			if(acp != null && acp.equals(oemcp)){
				oemcp = null;
				CorePlugin.getDefault().writeMsg(Level.FINEST, new StringBuilder("*** com.ibm.ftt.util.general.ExternalCommand#getEncoding(): ACP and OEMCP are the same: ").append(acp).toString());
			}
			
		}
				
		     
		            // In USE_DEFAULT_ENCODING mode oemcp is still null here, so that mode always
		            // returns null.
		            if(oemcp != null && (oemcp.trim().length() != 0)){
				     
				            //check for content that is all digit.
				            // such as 437
				            //which would indicate that java encoding name is just Cp437.
				            boolean alldigits = true;
				            for(int i = 0; i < oemcp.length(); i++){
					if(!Character.isDigit(oemcp.charAt( i))){
						alldigits = false;
						break;
					}
				}	            
				// A purely numeric code page is turned into a Java encoding name, e.g. "437"
				// becomes "Cp437". A value with any non-digit is kept exactly as read.
				if(alldigits)  oemcp = new StringBuilder("Cp").append(oemcp).toString();
				
				//check that the encoding is supported by Java 
				if(! isSupportedEncoding(oemcp)) oemcp = null;
			
			} else {
		        //use default encoding 
			CorePlugin.getDefault().writeMsg(Level.FINEST, "*** com.ibm.ftt.util.general.ExternalCommand#getEncoding(): Use default encoding.");
		        return null;
			}  
		
		
		return oemcp;
		
	}
	
	
	/**
	 * check if the specified encoding is supported by Java
	 * @param encoding to check
	 * @return true if the encoding is supported. Otherwise, return false
	 */
	protected boolean isSupportedEncoding(String encoding){
		boolean retVal = true;
		
		//check that the encoding is supported by Java
		ByteArrayInputStream dummy = null;
		try{
			dummy = new ByteArrayInputStream(new byte[]{});
			// The InputStreamReader constructor throws UnsupportedEncodingException for unknown
			// names. The stream is empty, so nothing is actually decoded.
			new InputStreamReader(dummy, encoding);
			
		}catch(UnsupportedEncodingException e){
			retVal = false;
			CorePlugin.getDefault().writeMsg(Level.SEVERE, new StringBuilder("*** com.ibm.ftt.util.general.ExternalCommand#isSupportedEncoding(String): encoding ").append(encoding).append(" is not supported.").toString(), e);
		}
		finally{
			try{dummy.close();
		} catch(IOException e){}
		}// try finallly
		
		return retVal;
	}
	
	/**
	 * Runs a command line command 
	 * using the encoding of the current encoding mode.
	 * This method runs a command and waits
	 * until the specified command is completed. It redirects the stdout and stderr of the
	 * command. The stdout and stderr of the command can be retrieved using getStdout()
	 * and getStderr() method.
	 * If the stdout or stderr does not get fully read, there is the potential for
	 * the process or thread to hang.
	 * Thus stdout and stderr are redirected on separate threads
	 * @param command an instance of String, a command line command
	 * @param env the environment under which the command will be run
	 *        if env is null, the environment is inherited from the parent process.
	 * @param workingDir The working directory of the subprocess, 
	 *        or null if the subprocess should inherit the working 
	 *        directory of the current process. 
	 */
	public void run(String command, String[] env, File workingDir) throws IOException {
		
		CorePlugin.getDefault().writeMsg(Level.FINEST, "*** com.ibm.ftt.util.general.ExternalCommand.run(String) begins ...");
		
		try {
			//get encoding
			String encoding = getEncoding();
			// The level check avoids building the message string when FINEST logging is off.
			if(CoreResourcesPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINEST.intValue()) CorePlugin.getDefault().writeMsg(Level.FINEST, new StringBuilder("*** com.ibm.ftt.util.general.ExternalCommand.run(String): encoding to use is ").append(encoding).toString());
			
			// The stdout and stderr buffers are fields that are never reset, so each run on the
			// same instance appends to the text of earlier runs.
			internalRun(command, encoding, getStdoutBuffer(), getStderrBuffer(), env,workingDir);
		
		} catch(RuntimeException re){ 
			//catch any runtime exception
			CorePlugin.getDefault().writeMsg(Level.SEVERE, new StringBuilder("*** com.ibm.ftt.util.general.ExternalCommand.run(String): runtime exception when executing ").append(command).toString(), re);
			// Runtime exceptions are logged with the command text and then rethrown unchanged.
			throw re;
		}
	}
	
	
	/**
	 * Internal method that run a command, redirecting the output and error streams
	 * to specified writers
	 * @param command
	 * @param encoding, the encoding to be used to interpret stdout and stderr
	 * @param outputBuffer Writer where ouputs goes
	 * @param errorBuffer Writer where errors goes
	 */
	private void internalRun(String command, String encoding, Writer outputBuffer, Writer errorBuffer, String[] env, File workingDir) throws IOException{
		Runtime runtime = Runtime.getRuntime();
		
		Process process = runtime.exec(command, env, workingDir);
		
		//1. Read the error output, on its own redirector from the start, so that the stdout read
		// below cannot wait on a child that is stalled on a full stderr pipe
		Reader stderrReader = null;
		if(encoding == null )
			stderrReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
		else
			stderrReader = new BufferedReader(new InputStreamReader(process.getErrorStream(), encoding));
		StreamRedirector stderrRedirector = new StreamRedirector(stderrReader, errorBuffer);
		stderrRedirector.start();
		
		//2. read the stdout
		Reader stdoutReader = null;
		if (encoding == null ){ //use default encoding	
			stdoutReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			
			int limit = 2000;
	        byte[] bytes = new byte[limit];       
	        // With no encoding, up to 2000 bytes are read straight from stdout before the
	        // redirector starts. This read blocks until the process writes something or closes
	        // stdout. The bytes are decoded with the platform default and written to outputBuffer
	        // first. The redirector then continues from the point where this read stopped.
	        int len = process.getInputStream().read(bytes,0,limit)  ;
	  
			if(len > -1){
				String info = new String(bytes ,0,len );
				System.out.println (new StringBuilder("Input stream is: ").append( info ).toString() );
				// keep the bytes read here in the captured output
				outputBuffer.write(info);
			}

			
		}
		else
			stdoutReader = new BufferedReader(new InputStreamReader(process.getInputStream(), encoding));
		

		
		//3. Start the stdout redirector
		StreamRedirector stdoutRedirector = new StreamRedirector(stdoutReader, outputBuffer);
		
		// Both redirectors start before waitFor so that neither pipe fills up while the process
		// runs. A full pipe would stall the child and this thread.
		stdoutRedirector.start();
		
		//4. Wait for the process to complete
		boolean done = false;
		// An interrupt does not end the wait. It is swallowed and waitFor is retried, so this call
		// returns only when the process has exited.
		while(!done)
			try{
				process.waitFor();
				done = true;
			} catch(InterruptedException e){
				done = false;
			}
			
		//wait for the stdout to be fully read
		try{
			if(CoreResourcesPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINEST.intValue()) CorePlugin.getDefault().writeMsg(Level.FINEST, new StringBuilder("*** com.ibm.ftt.util.general.ExternalCommand.run(String): waiting for standard output from command ").append(command).toString());
			stdoutRedirector.join();
		} catch(InterruptedException e){
			CorePlugin.getDefault().writeMsg(Level.SEVERE, new StringBuilder("*** com.ibm.ftt.util.general.ExternalCommand.run(String): reading of standard output was interrupted after executing ").append(command).toString(), e);
		}
		
		//wait for stderr to be fully read
		try{
			if(CoreResourcesPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINEST.intValue()) CorePlugin.getDefault().writeMsg(Level.FINEST, new StringBuilder("*** com.ibm.ftt.util.general.ExternalCommand.run(String): waiting for standard error from command ").append(command).toString());
			stderrRedirector.join();
		} catch(InterruptedException e)	{
			CorePlugin.getDefault().writeMsg(Level.SEVERE, new StringBuilder("*** com.ibm.ftt.util.general.ExternalCommand.run(String): reading of standard error was interrupted after executing ").append(command).toString(), e);
		}
		
		// A stdout failure is thrown in preference to a stderr failure. When either is thrown,
		// returnCode keeps its previous value.
		if(!stdoutRedirector.isSucceeded()){
			throw stdoutRedirector.getException();
			
		} 
		if(!stderrRedirector.isSucceeded()){ 
			throw stderrRedirector.getException();
		}
		
		//5. Get the returned value
		returnCode = process.exitValue();
		
		CorePlugin.getDefault().writeMsg(Level.FINEST, "*** com.ibm.ftt.util.general.ExternalCommand.run(String) ends.");
		
	}
	
	
	/**
	 * Gets the encoding mode
	 * @return an instance of int. The used encoding mode.
	 * 	Uses one of the enumeration values defined in the
		ExternalCommand class, such as ExternalCommand.USE_DEFAULT_ENCODING
		or ExternalCommand.USE_WINDOWS_OEMCP.
	 */
	public int getEncodingMode(){
		return encodingMode;
	}
		
	/**
	 * Sets the encoding mode
	 * @param mode an instance of int. The encoding mode.
	 * 	Uses one of the enumeration values defined in the
		ExternalCommand class, such as ExternalCommand.USE_DEFAULT_ENCODING
		or ExternalCommand.USE_WINDOWS_OEMCP. 
	 */
	public void setEncodingMode(int  mode){
		encodingMode = mode;
		
	}
	
	
	/**
	 * gets the stderr
	 * @return an instance of StringWriter. The stderr.
	 */
	protected StringWriter getStderrBuffer() {
		return stderrBuffer;
	}
	public String getStderr(){
		return getStderrBuffer().toString();
	}

	
	/**
	 * gets the stdout
	 * @return an instance of StringWriter. The stdout.
	 */
	protected StringWriter getStdoutBuffer() {
		return stdoutBuffer;
	}
	public String getStdout(){
		return getStdoutBuffer().toString();
	}
	
	
	/**
	 * gets the return code
	 * @return the return code as an int
	 */
	public int getReturnCode(){
		return returnCode;
	}
	
	//holds the command output text
	private StringWriter stdoutBuffer = new StringWriter();
	//holds the command error text
	private StringWriter stderrBuffer = new StringWriter();
	
	
	/**
	 * Copies a Reader into a Writer on its own thread until end of stream. Any IOException is
	 * recorded for the caller to check after join.
	 */
	class StreamRedirector extends Thread{
		
		public StreamRedirector(Reader source, Writer target){
			this.source = source;
			this.target = target;
			this.exception = null;
			
		}
		
		public boolean isSucceeded(){
			if(exception == null) return true;
			else return false;
		}
		
		public IOException getException(){
			return exception;
		}
		
		/* (non-Javadoc)
		 * @see java.lang.Runnable#run()
		 */
		@Override
		public void run() {
			CorePlugin.getDefault().writeMsg(Level.FINEST, "*** com.ibm.ftt.util.general.ExternalCommand StreamRedirector#run(): starts ...");
			try{
				//copy from reader to writer until end of stream
				int ch;
				// Copies one character at a time. The Reader passed in by internalRun is buffered,
				// so this does not mean one stream read per character.
				while ((ch = source.read()) != -1) {
					target.write(ch);
				}
		
			}catch(IOException e){
				CorePlugin.getDefault().writeMsg(Level.SEVERE, "*** com.ibm.ftt.util.general.ExternalCommand StreamRedirector#run(): failed to redirect content.", e);
				exception = e;
			}
			finally{
				//close the streams
				try{
					source.close();
					// If closing fails, that exception replaces any exception recorded while
					// copying. If source.close fails, target is not closed.
					target.close();
				} catch(IOException e){
					CorePlugin.getDefault().writeMsg(Level.SEVERE, "*** com.ibm.ftt.util.general.ExternalCommand StreamRedirector#run(): failed to close streams.", e);
					exception = e;
				}
			}
			
			CorePlugin.getDefault().writeMsg(Level.FINEST, "*** com.ibm.ftt.util.general.ExternalCommand StreamRedirector#run(): ends.");
			
		}
		
		private Reader source = null;
		private Writer target = null;
		//holds exception if error occurs
		private IOException exception = null;
	}
}
