package com.ibm.ftt.dbbz.integration.util;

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
}
