package com.ibm.ftt.projects.local;

import com.ibm.debug.pdt.ILocalLaunchConfigEnvDefaultProvider;
import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
import com.ibm.ftt.core.impl.compilers.Environment;

import java.util.Locale;

/**
 * Class LocalProjectsRuntimeEnvironment provides the content for the environment variables required to launch a local application. The content of
 * several environment variables is returned by this class:
 * <ul>
 * <li>Name of each environment variable whose content needs to be extended. The names of each 
 * required environment variable (PATH, LIB, LANG, NLSPATH, LOCPATH) are returned by getAffectedEnvVarNames().</li>
 * <li>Content associated with each environment variable, returned by getEnvVarValue().</li>
 * <li>Category name of the environment variables, returned by getDefaultEnvCategoryName().</li>
 * </ul>
 */
public class LocalProjectsRuntimeEnvironment implements ILocalLaunchConfigEnvDefaultProvider
{
  /**
   * Copyright
   */
  public static final String COPY_RIGHT = "Copyright Example Corp. All rights reserved."; //$NON-NLS-1$

  /**
   * Returns a non-zero number of elements in the array.
   * 
   * @return a nonzero-length array containing the names of the vars
   */
  public String[] getAffectedEnvVarNames()
  {
    // A new array is returned on each call, so a caller can change it without affecting later
    // calls.
    String[] retval = {"PATH", "LIB", "LANG", "NLSPATH", "LOCPATH"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$  
    return retval;
  }

  /** 
   * Identifies the environment category of the environment variables.
   * 
   * @return Returns the environment category name.
   */
  public String getDefaultEnvCategoryName()
  {
    return LocalProjectsPluginResources.config_modification_reason;
  }

  /**
   * Returns the value for the specified environment variable.
   * 
   * @param varName - variable has to be one of the entries returned by getAffectedEnvVarNames.
   * @param currentVarValue - variable that gives the existing value that the variable has
   * @return String that represents the value of the environment variables.
   */
  public String getEnvVarValue(String varName, String currentVarValue)
  {
    // A missing variable is treated as empty, so concatenation never produces the text "null".
    if (currentVarValue == null)
    {
      currentVarValue = ""; //$NON-NLS-1$      
    }

    String retval = currentVarValue;
    CoreCompileUtils utils = new CoreCompileUtils();
    String[] systemEnv = Environment.getInstance().get();

    String installDir = utils.getInstallDir(systemEnv);
    installDir = utils.stripQuotes(installDir);

    if (varName.equalsIgnoreCase("PATH")) //$NON-NLS-1$
    {
      // The install bin directory and the JDK directories go before the existing PATH, so their
      // executables take priority; for example, the install path C:\X gives
      // "C:\X\bin;C:\X\wdz\jdk\bin;..." followed by the old PATH.
      String xEnvVar = installDir + "\\bin;"; //$NON-NLS-1$
      String jrePaths = installDir + "\\wdz\\jdk\\bin;" + installDir + "\\wdz\\jdk\\jre\\bin;" + installDir + "\\wdz\\jdk\\jre\\bin\\classic;"; //$NON-NLS-1$   //$NON-NLS-2$   //$NON-NLS-3$
      retval = xEnvVar + jrePaths + retval;
    }

    if (varName.equalsIgnoreCase("LIB")) //$NON-NLS-1$
    {
      String xEnvVar = installDir + "\\lib;"; //$NON-NLS-1$
      String jreLibs = installDir + "\\wdz\\jdk\\lib;";   //$NON-NLS-1$   
      retval = xEnvVar + jreLibs + retval;
    }
    if (varName.equalsIgnoreCase("LANG")) //$NON-NLS-1$
    {
      Locale locale = Locale.getDefault();
      String language = locale.getLanguage();
      String country = locale.getCountry();
      String xEnvVar = language + "_" + country; //$NON-NLS-1$
      // LANG is set only when it was empty, so a user's existing locale setting is kept; for
      // example, a default Locale of en_US gives "en_US".
      if (currentVarValue.equalsIgnoreCase("")) //$NON-NLS-1$
      {
        retval = xEnvVar;
      }
    }
    if (varName.equalsIgnoreCase("NLSPATH")) //$NON-NLS-1$
    {
      String xEnvVar = installDir + "\\messages\\%L\\%N"; //$NON-NLS-1$
      // A separator is added between the new NLSPATH entry and an existing value.
      retval = retval.length() == 0 ? xEnvVar : xEnvVar + ";" + retval; //$NON-NLS-1$
    }
    if (varName.equalsIgnoreCase("LOCPATH")) //$NON-NLS-1$
    {
      String xEnvVar = installDir + "\\locale"; //$NON-NLS-1$
      // A separator is added between the new LOCPATH entry and an existing value.
      retval = retval.length() == 0 ? xEnvVar : xEnvVar + ";" + retval; //$NON-NLS-1$
    }

    return retval;
  }
}
