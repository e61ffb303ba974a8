package com.ibm.ftt.core.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Arrays;
import java.util.StringTokenizer;
import org.eclipse.core.runtime.IStatus;

/**
 * This class takes in external commands and returns standard output and standard error.
 */
public class ExternalCommand {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, " +
            "Copyright Example Vendor 2001, 2004 All rights reserved.  US Government Users Restricted " +
            "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

    /**
     * This constant indicates that the default encoding supplied by the Java Machine should be used.
     * 
     * <p>Default encoding will be used for all platforms by default.
     */
    public static final int USE_DEFAULT_ENCODING = 0;

    /**
     * This constant indicates that to make the Java Machine use the OEM code page as encoding.
     * 
     * <p>This value only works for Windows.  This value will be ignored for other platforms.
     */
    public static final int USE_WINDOWS_OEMCP = 1;

    /**
     * Create a new <code>ExternalCommand</code>.
     * 
     * 
     * @param mode the encoding mode.  <p>Use {@link #USE_DEFAULT_ENCODING USE_DEFAULT_ENCODING} 
     * to use the Java Machine default encoding.
     *
     * <p>Use {@link #USE_WINDOWS_OEMCP USE_WINDOWS_OEMCP}
     * to tell Java Machine to use the Windows OEM code page as encoding.
     * 
     * @return an external command
     */
    public static ExternalCommand getCommand(int mode) {
        return new ExternalCommand(mode);
    }

    /**
     * Create a new <code>ExternalCommand</code>.
     * 
     * 
     * @param mode the encoding mode.  <p>Use {@link #USE_DEFAULT_ENCODING USE_DEFAULT_ENCODING} 
     * to use the Java Machine default encoding.
     *
     * <p>Use {@link #USE_WINDOWS_OEMCP USE_WINDOWS_OEMCP}
     * to tell Java Machine to use the Windows OEM code page as encoding.
     */
    protected ExternalCommand(int mode) {
        encodingMode = mode;
    }

    /**
     * Get an entry from the Windows' registry as a String.
     * 
     * @param registryNode
     * @param key
     * @return null if the entry could not be retrieved (could be a non-Windows platform).
     */
    protected String getWindowsRegistryEntryAsString(String registryNode, String key) {

        String results = null;

        // Let's use the Windows result as the value.
        // Stdout and Stderr.
        StringWriter outputBuffer = new StringWriter();
        StringWriter errorBuffer = new StringWriter();

        try {
            // Use separate buffers for the registry query command
            // to avoid modifying 'this' object's outputs.
            internalRun("reg query HKEY_LOCAL_MACHINE\\" + registryNode + " /v " + key, null, outputBuffer, errorBuffer, null, null);
            String outputString = outputBuffer.getBuffer().toString();
            // An entry of any type other than REG_SZ yields null, so non-string values are treated
            // as unreadable.
            if ((outputString != null) && (outputString.indexOf("REG_SZ") >= 0))
                results = outputString.substring(outputString.indexOf("REG_SZ") + "REG_SZ".length()).trim(); // Assume the retrieved key is a string
        }
        catch (IOException e) {
            LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.util.general.ExternalCommand#getWindowsRegistryEntryAsString: Exception when reading " + //$NON-NLS-1$
                        "registry entry at node " +                                                                                                //$NON-NLS-1$
                        registryNode + " key " +                                                                                                //$NON-NLS-1$
                        key,
                        CoreImplPlugin.PLUGIN_ID,
                        e);

        }

        // Absence is only traced here, not logged, because it is expected on non-Windows
        // platforms.
        if ((results == null) || (results.length() == 0))
            Trace.trace(this, CoreImplPlugin.TRACE_ID, Trace.FINE, "*** com.ibm.ftt.util.general.ExternalCommand#getWindowsRegistryEntryAsString: Could not read registry entry at node " + //$NON-NLS-1$
                        registryNode + " key " +                                                                                           //$NON-NLS-1$
                        key);

        return results;

    }

    /**
     * Get the encoding to use.  
     * 
     * <p>If the default encoding is used, null will be returned.
     * 
     * @return the encoding to use or null meaning the encoding provided by the Java machine.
     */
    protected String getEncoding() {

        String oemcp = null; // Make default encoding default.

        // Any mode other than USE_WINDOWS_OEMCP, including unknown values, falls through to the
        // default encoding.
        if (encodingMode == USE_WINDOWS_OEMCP) {
            oemcp = getWindowsRegistryEntryAsString("SYSTEM\\CurrentControlSet\\Control\\Nls\\CodePage", "OEMCP"); //$NON-NLS-1$ //$NON-NLS-2$
            if (oemcp == null)
                Trace.trace(this, CoreImplPlugin.TRACE_ID, Trace.FINEST, "*** com.ibm.ftt.util.general.ExternalCommand#getEncoding(): could not retrieve OEMCP from registry.");  //$NON-NLS-1$
            String acp = getWindowsRegistryEntryAsString("SYSTEM\\CurrentControlSet\\Control\\Nls\\CodePage", "ACP");
            if (acp == null)
                Trace.trace(this, CoreImplPlugin.TRACE_ID, Trace.FINEST, "*** com.ibm.ftt.util.general.ExternalCommand#getEncoding(): could not retrieve ACP from registry.");  //$NON-NLS-1$
            // When the ANSI and OEM code pages match, the JVM default already decodes the output,
            // so null is returned instead of naming the page.
            if ((acp != null) && acp.equals(oemcp)) {
                oemcp = null; // Use default encoding.
                Trace.trace(this, CoreImplPlugin.TRACE_ID, Trace.FINEST, "*** com.ibm.ftt.util.general.ExternalCommand#getEncoding(): ACP and OEMCP are the same: " + acp); //$NON-NLS-1$
            }
        }

        // Java expects named OEM code pages in the form of "CpXXX",
        // where XXX is the code page id, deviating from Microsoft's registry entry.
        if ((oemcp == null) || (oemcp.trim().length() == 0)) {
            Trace.trace(this, CoreImplPlugin.TRACE_ID, Trace.FINEST, "*** com.ibm.ftt.util.general.ExternalCommand#getEncoding(): Use default " + //$NON-NLS-1$
                        "encoding."); //$NON-NLS-1$
            return null;
        }

        // A purely numeric registry value gets the "Cp" prefix, for example "850" becomes "Cp850";
        // a value that is already named is passed through unchanged.
        boolean alldigits = true;
        for (int i = 0; i < oemcp.length(); i++) {
            if (Character.isDigit(oemcp.charAt(i)) == false) {
                alldigits = false;
                break;
            }
        }
        if (alldigits)
            oemcp = "Cp" + oemcp;
        // An unsupported name falls back to null (default encoding) rather than failing the later
        // InputStreamReader construction.
        if (!isSupportedEncoding(oemcp))
            oemcp = null;
        return oemcp;

    }

    /**
     * Determine whether a specific encoding is supported by the current Java machine.
     * 
     * @param encoding the name of the encoding
     * @return True if the encoding is supported, false otherwise
     */
    protected boolean isSupportedEncoding(String encoding) {
        boolean retVal = true;
        ByteArrayInputStream dummy = null;
        try {
            dummy = new ByteArrayInputStream(new byte[0]);
            new InputStreamReader(dummy, encoding);
        }
        catch (UnsupportedEncodingException e) {
            retVal = false;
            LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.util.general.ExternalCommand#isSupportedEncoding(String): encoding " + //$NON-NLS-1$
                    encoding + " is not supported.",                                                            //$NON-NLS-1$
                    CoreImplPlugin.PLUGIN_ID,
                    e);
        }
        finally {
            try {
                // Closing the dummy stream is a no-op for ByteArrayInputStream; the empty catch
                // only satisfies the checked exception.
                dummy.close();
            }
            catch (IOException e) {}
        }
        return retVal;
    }

    /**
     * Run the given command with the given arguments, environment, and working directory.
     * 
     * @param command
     * @param env
     * @param file
     * @throws IOException
     */
    public void run(String command, String[] env, File file) throws IOException {

        Trace.trace(this, CoreImplPlugin.TRACE_ID, Trace.FINEST, "*** com.ibm.ftt.util.general.ExternalCommand.run(String) begins ..."); //$NON-NLS-1$

        try {
            String encoding = getEncoding();
            Trace.trace(this, CoreImplPlugin.TRACE_ID, Trace.FINEST, "*** com.ibm.ftt.util.general.ExternalCommand.run(String): encoding to use is " + encoding); //$NON-NLS-1$
            internalRun(command, encoding, getStdoutBuffer(), getStderrBuffer(), env, file);
        }
        catch (RuntimeException re) {
            // Log the error and rethrow.
            LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.util.general.ExternalCommand.run(String): runtime exception when executing " + //$NON-NLS-1$
                        command,
                        CoreImplPlugin.PLUGIN_ID,
                        re);
            throw re;
        }

    }
    
    /**
     * Run the given command using the array {@link java.lang.String String} function with the given arguments, environment, and working directory.
     * 
     * @param cmdArray
     * @param env
     * @param file
     * @throws IOException
     */
    public void run(String[] cmdArray, String[] env, File file) throws IOException {

        Trace.trace(this, CoreImplPlugin.TRACE_ID, Trace.FINEST, "*** com.ibm.ftt.util.general.ExternalCommand.run(String) begins ..."); //$NON-NLS-1$

        try {
            String encoding = getEncoding();
            Trace.trace(this, CoreImplPlugin.TRACE_ID, Trace.FINEST, "*** com.ibm.ftt.util.general.ExternalCommand.run(String): encoding to use is " + encoding); //$NON-NLS-1$
            internalRun(cmdArray, encoding, getStdoutBuffer(), getStderrBuffer(), env, file);
        }
        catch (RuntimeException re) {
            // Log the error and rethrow.
            LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.util.general.ExternalCommand.run(String): runtime exception when executing " + //$NON-NLS-1$
                        Arrays.toString(cmdArray),
                        CoreImplPlugin.PLUGIN_ID,
                        re);
            throw re;
        }

    }

    /**
     * Run the given command with the given arguments, environment, and working directory using 
     * the given encoding.
     * 
     * @param command the command to be executed
     * @param encoding encoding the encoding to use or null meaning default encoding
     * @param outputBuffer the output buffer capturing the output stream
     * @param errorBuffer the error buffer capturing the error stream
     * @param env the environment for the command 
     * @param file the working directory for the command
     * @throws IOException the exception for I/O errors
     */
    private void internalRun(String command, String encoding, Writer outputBuffer, Writer errorBuffer, String[] env, File file) throws IOException {

        Runtime runtime = Runtime.getRuntime();
        
        String command0 = command;
        Process process;
		// A command starting with a quote has its quoted program path passed as one array element,
		// quotes included, and the rest split on single spaces. For "\"C:\\a b\\x.exe\" -v f" the
		// array is ["\"C:\\a b\\x.exe\"", "-v", "f"]. Arguments containing spaces after the
		// program are still split.
		if (command0.startsWith("\"")) {
			command0 = command0.substring(1, command0.length());
			if (command0.contains("\"")) {
	    		int quoteIndex = command0.indexOf("\"");
	    		String commandPrefix = command0.substring(0, quoteIndex);
	    		commandPrefix = "\""+commandPrefix+"\"";
	    		String commandSuffix = command0.substring(quoteIndex + 1,
						command0.length());
	    		StringTokenizer st = new StringTokenizer(commandSuffix," ");
	    		String[] cmdarray = new String[st.countTokens()+1];
	    		cmdarray[0] = commandPrefix;
	    		// The count is captured once because countTokens decreases as nextToken consumes
	    		// tokens.
	    		int ct = st.countTokens();
	    		for (int i=0; i<ct; i++)
	    			cmdarray[i+1] = st.nextToken();
				process = runtime.exec(cmdarray, env, file);
			} else {
	    		process = runtime.exec(command, env, file);
			}
		} else {
    		process = runtime.exec(command, env, file);
		}


        Reader stdoutReader = null;
        if (encoding == null)
            stdoutReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        else
            stdoutReader = new BufferedReader(new InputStreamReader(process.getInputStream(), encoding));
        Reader stderrReader = null;
        if (encoding == null)
            stderrReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
        else
            stderrReader = new BufferedReader(new InputStreamReader(process.getErrorStream(), encoding));
        StreamRedirector stdoutRedirector = new StreamRedirector(stdoutReader, outputBuffer);
        StreamRedirector stderrRedirector = new StreamRedirector(stderrReader, errorBuffer);

        stdoutRedirector.start();
        stderrRedirector.start();

        boolean done = false;
        // Interrupts are swallowed and the wait retried, so this never returns before the process
        // exits and the thread's interrupt status is lost.
        while (!done) {
            try {
                process.waitFor();
                done = true;
            }
            catch (InterruptedException e) {
                done = false;
            }
        }

        try {
            Trace.trace(this, CoreImplPlugin.TRACE_ID, Trace.FINEST, "*** com.ibm.ftt.util.general.ExternalCommand.run(String): waiting for standard output from command " + //$NON-NLS-1$
                        command); //$NON-NLS-1$
            // Joining the readers ensures the buffers hold the complete output before the caller
            // reads them.
            stdoutRedirector.join();
        }
        catch (InterruptedException e1) {
            LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.util.general.ExternalCommand.run(String): reading of standard output was interrupted after executing " + //$NON-NLS-1$
                        command,
                        CoreImplPlugin.PLUGIN_ID,
                        e1);
        }

        try {
            Trace.trace(this, CoreImplPlugin.TRACE_ID, Trace.FINEST, "*** com.ibm.ftt.util.general.ExternalCommand.run(String): waiting for standard error from command " + //$NON-NLS-1$
                        command); //$NON-NLS-1$
            stderrRedirector.join();
        }
        catch (InterruptedException e2) {
            LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.util.general.ExternalCommand.run(String): reading of standard error was interrupted after executing " + //$NON-NLS-1$
                        command,
                        CoreImplPlugin.PLUGIN_ID,
                        e2);
        }

        // A stdout failure is reported ahead of a stderr failure; when both fail only the stdout
        // exception is thrown, and returnCode is then left unchanged.
        if (!stdoutRedirector.isSucceeded())
            throw stdoutRedirector.getException();
        if (!stderrRedirector.isSucceeded())
            throw stderrRedirector.getException();

        // Safe only after waitFor has returned; exitValue would otherwise throw
        // IllegalThreadStateException.
        returnCode = process.exitValue();
        
        Trace.trace(this, CoreImplPlugin.TRACE_ID, Trace.FINEST, "*** com.ibm.ftt.util.general.ExternalCommand.run(String) ends."); //$NON-NLS-1$
        
    }
    
    /**
     * Run the given command with the given arguments, environment, and working directory using 
     * the given encoding.
     * 
     * @param cmdArray the command to be executed as a String[] array
     * @param encoding encoding the encoding to use or null meaning default encoding
     * @param outputBuffer the output buffer capturing the output stream
     * @param errorBuffer the error buffer capturing the error stream
     * @param env the environment for the command 
     * @param file the working directory for the command
     * @throws IOException the exception for I/O errors
     */
    private void internalRun(String[] cmdArray, String encoding, Writer outputBuffer, Writer errorBuffer, String[] env, File file) throws IOException {

        Runtime runtime = Runtime.getRuntime();
        Process process = runtime.exec(cmdArray, env, file);

        // Command text is rebuilt only for trace and log messages and carries a trailing space.
        String command = "";
        for (int i = 0; i < cmdArray.length; i++) {
        	command = command + cmdArray[i] + " ";
        }

        Reader stdoutReader = null;
        if (encoding == null)
            stdoutReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        else
            stdoutReader = new BufferedReader(new InputStreamReader(process.getInputStream(), encoding));
        Reader stderrReader = null;
        if (encoding == null)
            stderrReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
        else
            stderrReader = new BufferedReader(new InputStreamReader(process.getErrorStream(), encoding));
        StreamRedirector stdoutRedirector = new StreamRedirector(stdoutReader, outputBuffer);
        StreamRedirector stderrRedirector = new StreamRedirector(stderrReader, errorBuffer);

        stdoutRedirector.start();
        stderrRedirector.start();

        boolean done = false;
        while (!done) {
            try {
                process.waitFor();
                done = true;
            }
            catch (InterruptedException e) {
                done = false;
            }
        }

        try {
            Trace.trace(this, CoreImplPlugin.TRACE_ID, Trace.FINEST, "*** com.ibm.ftt.util.general.ExternalCommand.run(String): waiting for standard output from command " + //$NON-NLS-1$
                        command); //$NON-NLS-1$
            stdoutRedirector.join();
        }
        catch (InterruptedException e1) {
            LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.util.general.ExternalCommand.run(String): reading of standard output was interrupted after executing " + //$NON-NLS-1$
                        command,
                        CoreImplPlugin.PLUGIN_ID,
                        e1);
        }

        try {
            Trace.trace(this, CoreImplPlugin.TRACE_ID, Trace.FINEST, "*** com.ibm.ftt.util.general.ExternalCommand.run(String): waiting for standard error from command " + //$NON-NLS-1$
                        command); //$NON-NLS-1$
            stderrRedirector.join();
        }
        catch (InterruptedException e2) {
            LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.util.general.ExternalCommand.run(String): reading of standard error was interrupted after executing " + //$NON-NLS-1$
                        command,
                        CoreImplPlugin.PLUGIN_ID,
                        e2);
        }

        if (!stdoutRedirector.isSucceeded())
            throw stdoutRedirector.getException();
        if (!stderrRedirector.isSucceeded())
            throw stderrRedirector.getException();

        returnCode = process.exitValue();
        
        Trace.trace(this, CoreImplPlugin.TRACE_ID, Trace.FINEST, "*** com.ibm.ftt.util.general.ExternalCommand.run(String) ends."); //$NON-NLS-1$
        
    }
    
    /**
     * Get the encoding mode.
     * 
     * @return the encoding mode.  It could be either <code>USE_DEFAULT_ENCODING</code> or <code>USE_WINDOWS_OEMCP</code>.
     */
    public int getEncodingMode() {
        return this.encodingMode;
    }

    /**
     * Set the encoding mode.
     * 
     * @param mode the encoding mode.  It could be either <code>USE_DEFAULT_ENCODING</code> or <code>USE_WINDOWS_OEMCP</code>.
     */
    public void setEncodingMode(int mode) {
        this.encodingMode = mode;
    }

    protected StringWriter getStderrBuffer() {
        return stderrBuffer;
    }

    /**
     * Get standard error as a <code>String</code>.
     * 
     * @return a <code>String</code> for the standard error output.
     */
    public String getStderr() {
        return getStderrBuffer().toString();
    }

    protected StringWriter getStdoutBuffer() {
        return stdoutBuffer;
    }

    /**
     * Get standard output as a <code>String</code>.
     * 
     * @return a <code>String</code> for the standard output.
     */
    public String getStdout() {
        return getStdoutBuffer().toString();
    }

    /**
     * Get the return code of the external command.
     * 
     * @return return code.
     */
    public int getReturnCode() {
        return returnCode;
    }

    /**
     * This class is used to redirect the output of the command.  It can be used to redirect from standard output or from standard error.
     */
    class StreamRedirector extends Thread {

        /**
         * Create a new stream re-director.
         * 
         * @param source the <code>Reader</code> contains data to be re-directed.
         * @param target the <code>Writer</code> to whom data will be re-directed
         * to.
         */
        public StreamRedirector(Reader source, Writer target) {
            super();
            this.source = source;
            this.target = target;
            this.exception = null;
        }

        /**
         * Indicate the re-direction has succeeded or not.
         * 
         * @return <code>true</code> if the re-direction has succeded,
         *         <code>false</code> if there was an error.
         */
        public boolean isSucceeded() {
            // Valid only after the thread has finished, since exception is written on the
            // redirector thread without synchronization.
            if (exception == null)
                return true;
            else
                return false;
        }

        /**
         * Get the exception that has occured during the re-direction.
         * 
         * @return the exception that occured. If there was no exception,
         *         return null.
         */
        public IOException getException() {
            return exception;
        }

        /**
         * Main method.
         * 
         * Read data from source and write to target until the end of <code>Reader</code>.
         * When it comes to the end of <code>Reader</code>, the source and target will be
         * closed.  If there is exception during the loop, the exception is recorded and
         * can be retrieved with {@link #getException()}.
         */
        public void run() {

            Trace.trace(this, CoreImplPlugin.TRACE_ID, Trace.FINEST, "*** com.ibm.ftt.util.general.ExternalCommand StreamRedirector#run(): starts ..."); //$NON-NLS-1$

            int ch;

            try {
                while ((ch = source.read()) != -1)
                    target.write(ch);
            }
            catch (IOException e) {
                LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.util.general.ExternalCommand StreamRedirector#run(): failed to redirect content.", //$NON-NLS-1$
                        CoreImplPlugin.PLUGIN_ID,
                        e);
                // Only the last IOException is kept; a close failure overwrites an earlier read
                // failure.
                exception = e;
            }
            finally {
                try {
                    source.close();
                    // The target is closed too, so the StringWriter passed in must not be expected
                    // to stay open; a failure closing source skips closing the target.
                    target.close();
                }
                catch (IOException e) {
                    LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.util.general.ExternalCommand StreamRedirector#run(): failed to close streams.", //$NON-NLS-1$
                            CoreImplPlugin.PLUGIN_ID,
                            e);
                    exception = e;
                }
            }

            Trace.trace(this, CoreImplPlugin.TRACE_ID, Trace.FINEST, "*** com.ibm.ftt.util.general.ExternalCommand StreamRedirector#run(): ends."); //$NON-NLS-1$

        }

        private Reader source;
        private Writer target;
        private IOException exception;
    }

    private int encodingMode = ExternalCommand.USE_DEFAULT_ENCODING;
    private StringWriter stdoutBuffer = new StringWriter();
    private StringWriter stderrBuffer = new StringWriter();
    /**
     * Defaults to 0 until a run completes, so it cannot distinguish "not run" from a zero exit
     * code.
     */
    private int returnCode;

}
