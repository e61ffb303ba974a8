package com.ibm.ftt.dbbz.integration.util;

import org.eclipse.core.resources.IFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

/**
 *  Holds intermediate values used by the user build.
 */
public class DBBzUserBuildIntermediateValues {
   public static final String COPY_RIGHT = "  Licensed Materials - Property of ExampleCo, 5724-T07, Copyright ExampleCo 2016 All rights reserved.  US Government Users Restricted Rights" //$NON-NLS-1$
         + " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo" //$NON-NLS-1$
         + "."; //$NON-NLS-1$
   
   /**
    * Both values are null until set; callers must handle that.
    */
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

   protected String attributeScriptTextValue;
   protected int attributesOriginChoice;
   protected String logFileNamePreferences;
   protected String logFileName;
   protected String projectAttributesFilePath;
   protected String remoteSystemValue;
   protected String workPathTextValue;
   protected boolean projectLevel;
   protected boolean remoteEncoding;
   protected IFile localAttributeScriptTextData;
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
}
