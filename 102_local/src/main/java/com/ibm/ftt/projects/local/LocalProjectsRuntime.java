package com.ibm.ftt.projects.local;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

import org.eclipse.core.runtime.IPath;

/**
 * This is a lazily created singleton; getInstance() is not synchronized, so two threads calling it
 * at the same moment can each create an instance.
 */
public class LocalProjectsRuntime
{
  public static final String COPY_RIGHT = "Copyright Example Corp. All rights reserved."; //$NON-NLS-1$
  private static LocalProjectsRuntime instance;

  private LocalProjectsRuntimeEnvironment env = new LocalProjectsRuntimeEnvironment();

  /**
   * Returns the shared instance of the receiver.
   */
  public static LocalProjectsRuntime getInstance()
  {
    if (instance == null)
    {
      instance = new LocalProjectsRuntime();
    }
    return instance;
  }

  protected LocalProjectsRuntime()
  {
  }

  /**
   * Executes an application on the user's platform. The following tasks are completed.
   * <ul>
   * <li>Copy the current system environment.</li>
   * <li>For every required environment variable (PATH, LIB, LANG, NLSPATH, LOCPATH), update the
   * environment variable definition by:<br>
   * 1. reading the current value of the environment variable, and <br>
   * 2. extending it with the install directory and subdirectories.</li>
   * <li>Start the file with "cmd /C start" using the updated environment variables.</li>
   * </ul>
   */
  public void execute(IPath localAppRunCmdFile)
  {
    try
    {
      // System.getenv() returns an unmodifiable map, so it is copied into a HashMap that can be
      // edited.
      Map<String, String> envVarsSystem = System.getenv();
      Map<String, String> envVars = new HashMap<String, String>();
      Iterator<String> iterator = envVarsSystem.keySet().iterator();
      while (iterator.hasNext())
      {
        String key = iterator.next();
        envVars.put(key, envVarsSystem.get(key));
      }

      //-- Get the list of Environment Variables whose values we want to extend ...
      String[] varsAffected = env.getAffectedEnvVarNames();
      // Each affected variable is looked up without regard to case, because on Windows "Path" and
      // "PATH" name the same variable.
      for (int i = 0; i < varsAffected.length; i++)
      {
        //-- retrieve the current value of the current Environment Variable ...
        String value = getIgnoresCase(envVars, varsAffected[i]);

        //-- append content to the current value of the environment variable ...
        value = env.getEnvVarValue(varsAffected[i], value);

        //-- Reset (or update) the environment variable with its updated value
        String name = getEnvVarName(envVars, varsAffected[i]);
        // Reusing the existing key's spelling replaces the entry rather than adding a second one
        // that differs only in case.
        if (name == null)
        {
          //-- not yet defined: add it under its own name
          name = varsAffected[i];
        }
        // If the variable was undefined, getEnvVarValue receives null and prepends to an empty
        // string; for example, PATH becomes "<install>\bin;..." with nothing after it.
        envVars.put(name, value);
      }

      //-- Convert the hashmap of name-value pairs into an array of name-value strings as follows:
      //-- <name>=<value>
      //-- Get an iterator for the names in the map and convert each
      //-- map element into a string in the form <name>=<value>
      //-- which can then be passed into the execution environment
      iterator = envVars.keySet().iterator();
      ArrayList<String> list = new ArrayList<String>();
      while (iterator.hasNext())
      {
        String key = iterator.next();
        list.add(key + "=" + envVars.get(key)); //$NON-NLS-1$
      }

      // The quoted last segment is the window title for "start"; without it, start would take the
      // quoted path as the title and not run the file.
      String[] cmdArray = {"cmd", "/C", "start", "\"" + localAppRunCmdFile.lastSegment() + "\"", localAppRunCmdFile.toOSString()}; //$NON-NLS-1$ //$NON-NLS-2$
      // Passing an explicit environment array replaces the child's whole environment, which is why
      // every system variable was copied first.
      Runtime.getRuntime().exec(cmdArray, list.toArray(new String[list.size()]));
    }
    catch (IOException ioe)
    {
      // Only an IOException is caught here, so a SecurityException from exec reaches the caller.
      LocalProjectsPlugin.getDefault().writeMsg(Level.SEVERE,
          "*** com.ibm.ftt.projects.local.LocalProjectsRuntime#execute(IPath): could not execute " + localAppRunCmdFile.toOSString(), //$NON-NLS-1$
          ioe);
    }
  }

  /**
   * This returns the value of the first key that matches case-insensitively, or null when no key
   * matches.
   */
  private String getIgnoresCase(Map<String, String> map, String key)
  {
    String retval = null;

    Iterator<String> iterator = map.keySet().iterator();

    while (iterator.hasNext())
    {
      String currentKey = iterator.next();
      if (currentKey != null && currentKey.equalsIgnoreCase(key))
      {
        return map.get(currentKey);
      }
    }

    return retval;
  }

  /**
   * This returns the stored spelling of the key that matches, so the caller can overwrite that
   * same entry.
   */
  private String getEnvVarName(Map<String, String> map, String key)
  {
    String retval = null;

    Iterator<String> iterator = map.keySet().iterator();

    while (iterator.hasNext())
    {
      String currentKey = iterator.next();
      if (currentKey != null && currentKey.equalsIgnoreCase(key))
      {
        return currentKey;
      }
    }

    return retval;
  }
}
