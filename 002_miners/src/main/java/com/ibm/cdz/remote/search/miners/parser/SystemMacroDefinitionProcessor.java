/*
 * Runs on its own thread to collect the predefined macros of a named C or C++ compiler and attach
 * them, as one "macro" child element each, to a status element. For gcc or g++ it writes a trivial
 * source file and reads the compiler's -dM -E output. For any other compiler it builds a program
 * from the macro names listed in xlcMacros.dat, then compiles, links and runs it, so each defined
 * macro prints as name:value. The source, object and executable all derive from targetDirectory +
 * "macro" and are deleted at the end of either route.
 */
package com.ibm.cdz.remote.search.miners.parser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.server.SecuredThread;
import org.eclipse.rse.dstore.universal.miners.ICancellableHandler;
import org.eclipse.rse.dstore.universal.miners.UniversalServerUtilities;

public class SystemMacroDefinitionProcessor extends SecuredThread implements ICancellableHandler
{

    /**
     * Appended directly to the target directory, so that directory must end with a separator; for
     * example "/tmp/" gives "/tmp/macro".
     */
    private static String FILENAME = "macro";
    /**
     * Resolved against the server's working directory; createMacroSourceFile also tries the same
     * path with one more leading dot, "../lib/xlcMacros.dat".
     */
    private static String MACROFILE = "./lib/xlcMacros.dat";

    /**
     * Set only after at least one macro element has been added to the status, so a failed or empty
     * run leaves it false.
     */
    private boolean _isDone = false;
    private boolean _isCancelled = false;
    private DataElement _status;
    private String _compiler;
    private String _compileOptions;
    private String _targetDirectory;
    private String _targetFile;
    private String _fileExtension;

    public SystemMacroDefinitionProcessor(DataElement status, String compiler, String compileOptions, String targetDirectory)
    {
        _status = status;
        _compiler = compiler;
        _compileOptions = compileOptions;
        _targetDirectory = targetDirectory;
        // Path without an extension: it is the executable name on the compile route, and ".o" or
        // the source extension is appended to it for the other generated files.
        _targetFile = targetDirectory + FILENAME;
        _fileExtension = ".c";
        // Only the exact, case-sensitive names cxx and xlC get the upper-case .C extension; every
        // other compiler, g++ included, gets .c.
        if ((compiler != null) && ((compiler.equals("cxx") || (compiler.equals("xlC")))))
            _fileExtension = ".C";
    }

    public void run()
    {
        // _compiler must be non-null here, although the constructor accepts null; names are
        // matched case-insensitively here, unlike the extension check.
        if (_compiler.equalsIgnoreCase("gcc") || _compiler.equalsIgnoreCase("g++"))
        {
            if (createGCCMacroSourceFile())
            {
                List output = new ArrayList();
                // With compiler gcc, options -O2 and target directory /tmp/, this becomes "gcc -dM
                // -E -O2 /tmp/macro.c"; null options leave two spaces before the file name.
                String command = "" + _compiler + " -dM -E " + (_compileOptions == null ? "" : _compileOptions) + " " + _targetFile + _fileExtension; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                if (getMacroDefinitions(command, output))
                {
                    // Also runs after a non-zero exit, because getMacroDefinitions still returns
                    // true then and leaves the list empty.
                    parseGCCMacros(output);
                }
            }
        }
        else
        {
            if (createMacroSourceFile())
            {
                if (compileMacroFile())
                {
                    List output = new ArrayList();
                    // The built executable itself is the command; its output lines are the
                    // name:value pairs printed by PRINTMACRO.
                    if (getMacroDefinitions(_targetFile, output))
                    {
                        parseMacros(output);
                    }
                }
            }
        }
        // Reached whether or not the earlier steps succeeded, so the generated files are also
        // removed after a failure.
        cleanUpFiles();
    }

    private void parseGCCMacros(List macros)
    {
        List macroList = new ArrayList();
        for (int i = 0; i < macros.size(); i++)
        {
            if (macros.get(i) instanceof String)
            {
                String macro = (String) macros.get(i);
                // Turns "#define FOO 1" into "FOO:1", the same name:value form the compiled
                // program prints; only the first space becomes a colon, so "#define F(x) x" gives
                // "F(x):x", and lines without #define pass through unchanged.
                if (macro.startsWith("#define")) //$NON-NLS-1$
                {
                    macro = macro.replaceFirst("#define ", ""); //$NON-NLS-1$ //$NON-NLS-2$
                    macro = macro.replaceFirst(" ", ":"); //$NON-NLS-1$ //$NON-NLS-2$
                }

                // Elements are created under the status first, then attached together in one
                // addNestedData call.
                DataElement element = _status.getDataStore().createObject(_status, "macro", macro); //$NON-NLS-1$
                macroList.add(element);
            }
        }
        // An empty result is not logged on this route, unlike in parseMacros.
        if (macroList != null && macroList.size() > 0)
        {
            _status.addNestedData(macroList, true);
            _isDone = true;
            _status.getDataStore().refresh(_status);
        }
    }

    private void parseMacros(List macros)
    {
        List macroList = new ArrayList();
        for (int i = 0; i < macros.size(); i++)
        {
            if (macros.get(i) instanceof String)
            {
                String macro = (String) macros.get(i);
                DataElement element = _status.getDataStore().createObject(_status, "macro", macro); //$NON-NLS-1$
                macroList.add(element);
            }
        }
        if (macroList != null && macroList.size() > 0)
        {
            _status.addNestedData(macroList, true);
            _isDone = true;
            _status.getDataStore().refresh(_status);
        }
        else
        {
            UniversalServerUtilities.logInfo(this.getClass().getName(), "Macro retrieval completed succesfully, but returned no results.", _status.getDataStore());
        }
    }

    private void cleanUpFiles()
    {
        // Removes the executable, then the object file, then the source file; files that were
        // never created are skipped, so this is harmless after an early failure.
        File currentFile = new File(_targetFile);
        if (currentFile.exists())
            currentFile.delete();

        currentFile = new File(_targetFile + ".o"); //$NON-NLS-1$
        if (currentFile.exists())
            currentFile.delete();

        currentFile = new File(_targetFile + _fileExtension);
        if (currentFile.exists())
            currentFile.delete();
    }

    /**
     * Runs the command through /bin/sh -c, so the shell splits options and paths into words.
     * Stdout lines are copied into macroList only on exit code 0. A non-zero exit is logged with
     * its output but still returns true; false is returned only when starting or reading the
     * process throws.
     */
    private boolean getMacroDefinitions(String command, List macroList)
    {
        Runtime currentRunTime = Runtime.getRuntime();
        UniversalServerUtilities.logInfo(this.getClass().getName(), "Compile command issued: " + command, _status.getDataStore());
        try
        {
            String[] cmd = { "/bin/sh", "-c", command }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            Process process = currentRunTime.exec(cmd);
            final BufferedReader errReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            final StringBuffer errBuffer = new StringBuffer();
            // Stderr is drained on a separate thread while stdout is read here, so a process that
            // fills one pipe cannot stall while the other is being read.
            Thread errThread = new Thread()
            {
                public void run()
                {
                    try
                    {
                        String line = null;
                        while ((line = errReader.readLine()) != null)
                        {
                            // Lines are appended without separators, so the logged error text runs
                            // together.
                            errBuffer.append(line);
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
            };
            errThread.start();
            List outLines = new ArrayList();
            BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String currentLine = null;
            while ((currentLine = stdInput.readLine()) != null)
            {
                outLines.add(currentLine);
            }
            stdInput.close();
            // Joining before the exit code is read ensures errBuffer holds all of stderr when it
            // is used below.
            errThread.join();
            process.waitFor();
            int returnCode = process.exitValue();
            if (returnCode == 0)
            {
                macroList.addAll(outLines);
            }
            else
            {
                String stdOut = ""; //$NON-NLS-1$
                String stdErr = errBuffer.toString();
                for (int i = 0; i < outLines.size(); i++)
                {
                    stdOut += outLines.get(i);
                }
                String errorMsg = "Output: " + (stdOut.length() > 0 ? stdOut : "none") + "\nError: " + (stdErr.length() > 0 ? stdErr : "none");
                UniversalServerUtilities.logError(this.getClass().getName(), "Error occurred while retrieving macro definitions using the following command: " + command + "\n\n" + errorMsg, null, _status.getDataStore());
            }
            return true;
        }
        catch (Exception e)
        {
            UniversalServerUtilities.logError(this.getClass().getName(), "Exception occurred while retrieving macro definitions: ", e, _status.getDataStore());
            return false;
        }
    }

    /**
     * Compiles the generated source to macro.o, then links it into the executable macro, both with
     * the target directory as the working directory. A step fails only if it exits non-zero and
     * also writes at least one line to stderr. A non-zero exit with empty stderr moves on as if it
     * had succeeded.
     */
    private boolean compileMacroFile()
    {
        // With compiler xlc, options -O and target /tmp/, the commands are "xlc -O -o /tmp/macro.o
        // -c /tmp/macro.c" and "xlc -o /tmp/macro /tmp/macro.o"; the link command omits the
        // options.
        String compileCommand = _compiler + " " + (_compileOptions == null ? "" : _compileOptions) + " -o " + _targetFile + ".o -c " + _targetFile + _fileExtension;//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
        String linkCommand = _compiler + " -o " + _targetFile + " " + _targetFile + ".o";//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

        Runtime currentRunTime = Runtime.getRuntime();
        try
        {
            UniversalServerUtilities.logInfo(this.getClass().getName(), "Compile command issued: " + compileCommand, _status.getDataStore());
            String[] cmd = { "/bin/sh", "-c", compileCommand }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            Process process = currentRunTime.exec(cmd, null, new File(_targetDirectory));
            process.waitFor();
            int returnCode = process.exitValue();
            if (returnCode != 0)
            {
                BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                String error = null;
                if ((error = stdInput.readLine()) != null)
                {
                    String additionalErrorLines = null;
                    while ((additionalErrorLines = stdInput.readLine()) != null)
                    {
                        error = error.concat(additionalErrorLines);
                    }
                    UniversalServerUtilities.logError(this.getClass().getName(), "Error occurred compiling macro retrieval file: " + error, null, _status.getDataStore());
                    return false;
                }
            }
            UniversalServerUtilities.logInfo(this.getClass().getName(), "Link command issued: " + linkCommand, _status.getDataStore());
            String[] linkCmd = { "/bin/sh", "-c", linkCommand }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            process = currentRunTime.exec(linkCmd, null, new File(_targetDirectory));
            process.waitFor();
            returnCode = process.exitValue();
            if (returnCode != 0)
            {
                BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                String error = null;
                if ((error = stdInput.readLine()) != null)
                {
                    String additionalErrorLines = null;
                    while ((additionalErrorLines = stdInput.readLine()) != null)
                    {
                        error = error.concat(additionalErrorLines);
                    }
                    UniversalServerUtilities.logError(this.getClass().getName(), "Error occurred linking macro retrieval file: " + error, null, _status.getDataStore());
                    return false;
                }
            }
            return true;
        }
        catch (Exception e)
        {
            UniversalServerUtilities.logError(this.getClass().getName(), "Exception occurred while compiling/linking macro retrieval file.", e, _status.getDataStore());
            return false;
        }
    }

    /**
     * Any valid translation unit is enough here, since -dM -E lists the compiler's predefined
     * macros whatever the source contains; an existing file at this path is overwritten.
     */
    private boolean createGCCMacroSourceFile()
    {
        try
        {
            File outFile = new File(_targetFile + _fileExtension);
            BufferedWriter writer = new BufferedWriter(new FileWriter(outFile));
            writer.write("int main(void){return 0;}"); //$NON-NLS-1$
            writer.close();
            return true;
        }
        catch (Exception e)
        {
            UniversalServerUtilities.logError(this.getClass().getName(), "Error occurred creating source file for macro retrieval:", e, _status.getDataStore());
            return false;
        }
    }

    /**
     * Writes a C program with one guarded print per name in the data file, reading one macro name
     * per line. EXPAND stringizes the argument after it has been macro-expanded, while #T keeps
     * the name as written, so each print shows name:value.
     */
    private boolean createMacroSourceFile()
    {
        File file = new File(MACROFILE);
        if (!file.exists())
        {
            // Fallback when the file is not found under the working directory.
            file = new File('.' + MACROFILE);
        }
        if (file.exists())
        {
            try
            {
                File outFile = new File(_targetFile + _fileExtension);
                BufferedReader reader = new BufferedReader(new FileReader(file));
                BufferedWriter writer = new BufferedWriter(new FileWriter(outFile));
                writer.write("#include <stdio.h>\n" + //$NON-NLS-1$
                        "#define EXPAND(T) #T\n" + //$NON-NLS-1$
                        "#define PRINTMACRO(T) printf(#T \":\" EXPAND(T) \"\\n\");\n\n" + //$NON-NLS-1$
                        "int main(void) { \n"); //$NON-NLS-1$
                String input;
                // A line FOO produces "#ifdef FOO", "PRINTMACRO(FOO)", "#endif"; if FOO is defined
                // as 1, the program prints "FOO:1", and undefined names print nothing.
                while ((input = reader.readLine()) != null)
                {
                    writer.write("\t#ifdef " + input + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
                    writer.write("\t\tPRINTMACRO(" + input + ")\n"); //$NON-NLS-1$ // $NON-NLS-2$
                    writer.write("\t#endif\n"); //$NON-NLS-1$
                }
                writer.write("}"); //$NON-NLS-1$
                writer.close();
                reader.close();
                return true;
            }
            catch (Exception e)
            {
                UniversalServerUtilities.logError(this.getClass().getName(), "Error occurred creating source file for macro retrieval.", e, _status.getDataStore());
                return false;
            }
        }
        else
        {
            // Returning false makes run skip the compile and go straight to cleanup.
            UniversalServerUtilities.logInfo(this.getClass().getName(), "Could not find xlcMacros.dat.", _status.getDataStore()); //$NON-NLS-1$
            return false;
        }
    }

    /* (non-Javadoc)
     * @see org.eclipse.rse.dstore.universal.miners.ICancellableHandler#cancel()
     */
    public void cancel()
    {
        _isCancelled = true;
    }

    /* (non-Javadoc)
     * @see org.eclipse.rse.dstore.universal.miners.ICancellableHandler#isCancelled()
     */
    public boolean isCancelled()
    {
        return _isCancelled;
    }

    /* (non-Javadoc)
     * @see org.eclipse.rse.dstore.universal.miners.ICancellableHandler#isDone()
     */
    public boolean isDone()
    {
        // True only after run has attached macro elements to the status.
        return _isDone;
    }
}
