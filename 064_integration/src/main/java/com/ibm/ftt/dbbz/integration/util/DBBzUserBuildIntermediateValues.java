/*
 * Keeps the user build wizard's values between its pages. setConfiguration copies a first-page
 * DBBzUserBuildConfig into the fields, the pages fill in the rest through the setters, and
 * generateConfiguration builds a new config from them. In that new config, the attributes page's
 * choice decides which attributes file path wins and whether it is remote. generateConfiguration
 * returns null until a remote system or build script value has been set, so setConfiguration or
 * setRemoteSystemValue has to be called first. The file lists are handed out by reference, so
 * changes callers make to them are kept here.
 */
package com.ibm.ftt.dbbz.integration.util;

import java.util.ArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

/**
 *  Holds intermediate values used by the user build.
 */
public class DBBzUserBuildIntermediateValues {
   public static final String COPY_RIGHT = "  Licensed Materials - Property of ExampleCo, 5724-T07, Copyright ExampleCo 2016 All rights reserved.  US Government Users Restricted Rights" //$NON-NLS-1$
         + " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo" //$NON-NLS-1$
         + "."; //$NON-NLS-1$
   
   protected String buildScriptFolder = null;
   protected String errorPrefix = null;

   /*
    * Gets the name of the build script folder
    */
   public String getBuildScriptFolder() {
      return buildScriptFolder;
   }

   /*
    * Set the name of the build script folder
    */
   public void setBuildScriptFolder(String buildScriptFolder) {
      this.buildScriptFolder = buildScriptFolder;
   }
   
   /*
    * Gets the error prefix
    */
   public String getErrorPrefix() {
      return errorPrefix;
   }

   /*
    * Set the error prefix
    */
   public void setErrorPrefix(String prefix) {
      errorPrefix = prefix;
   }

   /**
    * The typed attributes file path. It is used only when the origin choice is 2 and the text is
    * not blank.
    */
   protected String attributeScriptTextValue;
   /**
    * Uses the same 0 to 3 meanings as DBBzUserBuildConfig.attributesChoice. Only 1 and 2 change
    * the path that generateConfiguration picks.
    */
   protected int attributesOriginChoice;
   protected String logFileNamePreferences;
   protected String logFileName;
   /**
    * There is no setter in this class, so while this stays null, choice 1 keeps the first page's
    * attributes path.
    */
   protected String projectAttributesFilePath;
   protected String remoteSystemValue;
   protected String workPathTextValue;
   protected boolean projectLevel;
   /**
    * Decides whether a typed path is remote, but only when no file object has been chosen on the
    * attributes page.
    */
   protected boolean remoteEncoding;
   protected IFile localAttributeScriptTextData;
   /**
    * A chosen remote file takes priority over a chosen local file in generateConfiguration.
    */
   protected IRemoteFile remoteAttributeScriptTextData;

   public String getAttributeScriptTextValue() {
      return attributeScriptTextValue;
   }

   public void setAttributeScriptTextValue(String attributeScriptTextValue) {
      this.attributeScriptTextValue = attributeScriptTextValue;
   }

   public int getAttributesOriginChoice() {
      return attributesOriginChoice;
   }

   public void setAttributesOriginChoice(int attributesOriginChoice) {
      this.attributesOriginChoice = attributesOriginChoice;
   }

   public String getLogFileNamePreferences() {
      return logFileNamePreferences;
   }

   public void setLogFileNamePreferences(String logFileNamePreferences) {
      this.logFileNamePreferences = logFileNamePreferences;
   }

   public String getLogFileName() {
      return logFileName;
   }

   public void setLogFileName(String logFileName) {
      this.logFileName = logFileName;
   }

   public String getProjectAttributesFilePath() {
      return projectAttributesFilePath;
   }

   public String getRemoteSystemValue() {
      return remoteSystemValue;
   }

   public String getWorkPathTextValue() {
      return workPathTextValue;
   }

   public void setWorkPathTextValue(String workPathTextValue) {
      this.workPathTextValue = workPathTextValue;
   }

   public boolean isProjectLevel() {
      return projectLevel;
   }

   public void setProjectLevel(boolean projectLevel) {
      this.projectLevel = projectLevel;
   }

   public boolean isRemoteEncoding() {
      return remoteEncoding;
   }

   public void setRemoteEncoding(boolean remoteEncoding) {
      this.remoteEncoding = remoteEncoding;
   }

   public void setLocalAttributeScriptTextData(IFile localAttributeScriptTextData) {
      this.localAttributeScriptTextData = localAttributeScriptTextData;
   }

   public void setRemoteAttributeScriptTextData(IRemoteFile remoteAttributeScriptTextData) {
      this.remoteAttributeScriptTextData = remoteAttributeScriptTextData;
   }

   // The first page's values, the command table page's values and the files of the file selection page
   protected String buildScriptTextValue;
   protected Object buildScript;
   protected String buildSandboxTextValue;
   protected IRemoteFile buildSandbox;
   protected String pdsPrefixValue;
   protected String teamPrefixValue;
   /**
    * The first page's attributes path and whether it is remote. Both are the fallback when the
    * attributes page gives no override.
    */
   protected String attributeScriptPath;
   protected boolean attributeScriptRemote;
   protected boolean autoOverwrite;
   protected String additionalParameters;
   protected String commandPreview;
   protected String commandTableString;
   protected String groovyParameters;
   /**
    * Each getter returns the live list and each setter replaces the reference, so a list passed to
    * a setter is shared rather than copied.
    */
   protected ArrayList<IFile> checkedFiles = new ArrayList<IFile>();
   protected ArrayList<IFile> dependentFiles = new ArrayList<IFile>();
   protected ArrayList<String> userLibrariesToDelete = new ArrayList<String>();

   /**
    * Takes the values of the first page's configuration; the attribute script it names stands unless the
    * attributes page provides another.
    */
   public void setConfiguration(DBBzUserBuildConfig config) {
      // This does not touch the origin choice or the attributes page's fields, so an override made
      // there survives a later call with a new first-page config.
      remoteSystemValue = config.remoteSystemName;
      buildScriptTextValue = config.buildScriptPath;
      buildScript = config.buildScript;
      buildSandboxTextValue = config.buildSandboxPath;
      buildSandbox = config.buildSandbox;
      pdsPrefixValue = config.pdsPrefix;
      teamPrefixValue = config.teamPrefix;
      attributeScriptPath = config.encodingScriptPath;
      autoOverwrite = config.autoOverwrite;
      workPathTextValue = config.defaultWorkText;
      additionalParameters = config.additionalParms;
      attributeScriptRemote = config.isRemoteEncoding;
   }

   /**
    * The configuration of the build from the values held: the first page's, with the attributes origin
    * and, for a provided attributes file, its path and place (local or remote) from the attributes page.
    * Null until the first page's values are set.
    */
   public DBBzUserBuildConfig generateConfiguration() {
      // Null only when both values are missing. A remote system with no build script still
      // produces a config.
      if (remoteSystemValue == null && buildScriptTextValue == null) {
         return null;
      }
      String encodingPath = attributeScriptPath;
      boolean isRemote = attributeScriptRemote;
      // Example: choice 2, text " /u/x/.gitattributes ", no file objects, and remoteEncoding true
      // give the path "/u/x/.gitattributes", marked remote. If a local file is chosen instead, its
      // full workspace path is used and it is marked local.
      if (attributesOriginChoice == 2 && attributeScriptTextValue != null && !attributeScriptTextValue.trim().isEmpty()) {
         encodingPath = remoteAttributeScriptTextData != null ? remoteAttributeScriptTextData.getAbsolutePath()
               : localAttributeScriptTextData != null ? localAttributeScriptTextData.getFullPath().toString() : attributeScriptTextValue.trim();
         isRemote = remoteAttributeScriptTextData != null || (localAttributeScriptTextData == null && remoteEncoding);
      } else if (attributesOriginChoice == 1 && projectAttributesFilePath != null) {
         encodingPath = projectAttributesFilePath;
         isRemote = false;
      }
      DBBzUserBuildConfig config = new DBBzUserBuildConfig(remoteSystemValue, buildScriptTextValue, buildScript,
            buildSandboxTextValue, buildSandbox, pdsPrefixValue, teamPrefixValue, encodingPath, autoOverwrite,
            workPathTextValue, isRemote, additionalParameters);
      // Set after construction because the constructor has no parameter for the attributes choice.
      config.attributesChoice = attributesOriginChoice;
      return config;
   }

   public void setRemoteSystemValue(String remoteSystemValue) {
      this.remoteSystemValue = remoteSystemValue;
   }

   /** Whether the build script is a file of the remote system rather than a workspace file. */
   public boolean isRemoteBuildScript() {
      // Also false when no build script has been set.
      return buildScript instanceof IRemoteFile;
   }

   public String getBuildScriptTextValue() {
      return buildScriptTextValue;
   }

   public String getBuildSandboxTextValue() {
      return buildSandboxTextValue;
   }

   public String getPdsPrefixValue() {
      return pdsPrefixValue;
   }

   public String getCommandPreview() {
      return commandPreview;
   }

   public void setCommandPreview(String commandPreview) {
      this.commandPreview = commandPreview;
   }

   /** The command table's rows: option, value and description of each, each followed by the table's delimiter. */
   public String getCommandTableString() {
      return commandTableString;
   }

   public void setCommandTableString(String commandTableString) {
      this.commandTableString = commandTableString;
   }

   public String getGroovyParameters() {
      return groovyParameters;
   }

   public void setGroovyParameters(String groovyParameters) {
      this.groovyParameters = groovyParameters;
   }

   public ArrayList<IFile> getCheckedFiles() {
      return checkedFiles;
   }

   public void setCheckedFiles(ArrayList<IFile> checkedFiles) {
      this.checkedFiles = checkedFiles;
   }

   public ArrayList<IFile> getDependentFiles() {
      return dependentFiles;
   }

   public void setDependentFiles(ArrayList<IFile> dependentFiles) {
      this.dependentFiles = dependentFiles;
   }

   public ArrayList<String> getUserLibrariesToDelete() {
      return userLibrariesToDelete;
   }

   public void setUserLibrariesToDelete(ArrayList<String> userLibrariesToDelete) {
      this.userLibrariesToDelete = userLibrariesToDelete;
   }
}
