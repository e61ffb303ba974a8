package com.ibm.ftt.database.connections.util.wizard;

import com.ibm.datatools.common.util.ConnectionProfileUtility;
import com.ibm.datatools.common.util.CoreProjectHelper;
import com.ibm.datatools.common.util.CoreProjectHelperConstants;
import com.ibm.ftt.database.connections.util.Activator;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.ProfileManager;
import org.eclipse.emf.ecore.resource.impl.PlatformResourceURIHandlerImpl;

/**
 * Utility methods for storing and reading connection related project properties.
 */
public class ConnectionUtilProjectHelper implements CoreProjectHelperConstants{

  
  public final static String CURRENT_SCHEMA = "currentSchema"; //$NON-NLS-1$
  public final static String CURRENT_PATH = "currentPath"; //$NON-NLS-1$

   /**
   * Set the connection to the project
   * 
   * @param aProj
   * @param aConName
   *            The IConnectionProfile name
   */
  public static void setConnectionKey(IProject aProj, String aConName) {
    // The profile name is stored under "ConnectionName" before the snapshot is written;
    // getConnectionKey reads that same key back, so the two strings must stay identical.
    setProjProperty(aProj, "ConnectionName", aConName); //$NON-NLS-1$
    saveConnectionInfo(aProj, aConName);
  }

  /**
   * set project property with a string name value pair
   * 
   * @param aProj
   * @param aKey
   *            The name of property
   * @param aValue
   *            The value of property
   */
  public static void setProjProperty(IProject aProj, String aKey, String aValue) {
    (CoreProjectHelper.getInstance()).setProjProperty(aProj, aKey, aValue);
  }

  /**
   * persist connection info
   * 
   * @param aProj
   *            The project of this connection
   * 
   * @param aConName
   *            the connection name
   * 
   * 
   */
  private static void saveConnectionInfo(IProject aProj, String aConName) {
    // Null input leaves only the project property set and writes no .conInfo file.
    if (aProj == null || aConName == null) {
      return;
    }
    IConnectionProfile profile = ProfileManager.getInstance().getProfileByName(aConName);
    // An unknown profile name also skips the .conInfo file, so the project can point to a profile
    // with no saved snapshot.
    if (profile == null){
    	return;
    }
    // get new connection info's properties
    String[] uidPwd = ConnectionProfileUtility.getUidPwd(profile);
    // put into props
    String url = ConnectionProfileUtility.getURL(profile);
    String dbName = ConnectionProfileUtility.getDatabaseName(profile);
    String[] vv = ConnectionProfileUtility.getVendorVersion(profile);
    String driverPath = ConnectionProfileUtility.getDriverPath(profile);
    String driverClass = ConnectionProfileUtility.getDriverClass(profile);
    String driverID = ConnectionProfileUtility.getDriverDefinitionID(profile);
    String providerID = ConnectionProfileUtility.getProviderID(profile);

    // setPropertyValue skips null values, so a profile missing, say, its URL produces a file with
    // no "url" line rather than an empty one.
    Properties p = new Properties();
    setPropertyValue(p, "conName", profile.getName()); //$NON-NLS-1$
    setPropertyValue(p, "userid", uidPwd[0]); //set 0, the userid; 1, the password //$NON-NLS-1$
    setPropertyValue(p, "url", url); //$NON-NLS-1$
    setPropertyValue(p, "databaseName", dbName); //$NON-NLS-1$
    setPropertyValue(p, "product", vv[0]); //set 0, the product; 1, the version //$NON-NLS-1$
    setPropertyValue(p, "version", vv[1]); //$NON-NLS-1$
    setPropertyValue(p, "jarList", driverPath); //$NON-NLS-1$
    setPropertyValue(p, "driverName", driverClass); //$NON-NLS-1$
    setPropertyValue(p, "driverDefinitionID", driverID); //$NON-NLS-1$
    setPropertyValue(p, "profileProviderID", providerID); //$NON-NLS-1$

    saveConnectionProperties(aProj, p);
    
    // put password into session properties
	try {
		// The password goes to a session property keyed by the project name, not into .conInfo, so
		// it is held in memory only and not written to disk here.
		QualifiedName qualifiedName = new QualifiedName(aProj.getName(), "password"); //$NON-NLS-1$
		(aProj).setSessionProperty(qualifiedName, uidPwd[1]);
	} catch (CoreException e) {
		// ignored
	}    
  }
  
  /**
   * put value with key into its property object
   * 
   * @param aProperty
   *            the property object
   * @param aKey
   *            target key
   * @param aValue
   *            target value
   * @return
   *         true - the old value is equal to new value
   *         false - the old value is not equal to new value 
   */
  private static boolean setPropertyValue(Properties aProperty, String aKey,
      String aValue) {
    if (aProperty == null || aKey == null || aValue == null)
      return false;
    // setProperty returns the previous value, so the result is true only when the key already held
    // an equal string.
    String preValue = (String) aProperty.setProperty(aKey, aValue);
    return aValue.equals(preValue);

  }

  /**
   * persist connection info into the project's ".conInfo" file
   * 
   * @param aProj
   *            The project of this connection
   * 
   * @param p
   *            the properties to be persisted
   */
  private static void saveConnectionProperties(IProject aProj, Properties p) {

   OutputStream output = null;
    try {
     // The file is addressed by a workspace-relative path built from the project name, for example
     // "MyProj" plus File.separator plus ".conInfo".
     output = PlatformResourceURIHandlerImpl.WorkbenchHelper.createPlatformResourceOutputStream(getConInfoFileName(aProj), null);
     p.store(output, null);
    } catch (IOException e) {
      e.printStackTrace();
      
        // A write failure is logged and otherwise swallowed; callers get no signal that the file
        // was not saved.
        Activator.getDefault().writeLog(Status.ERROR, 0, e.getMessage(), e);
    }
    finally {
      if (output != null) {
        try {
          output.close();
          // The properties are cleared only after the stream closes without error.
          p.clear();
        }
        catch (IOException e) {
        }
      }
    }
  }

  /**
   * get path of ".conInfo" file in project ("projectName/.conInfo")
   * 
   * @param aProj
   * @return the file path
   */
  private static String getConInfoFileName(IProject aProj) {
    return new StringBuilder(aProj.getName()).append(File.separator).append(".conInfo").toString(); //$NON-NLS-1$
  }

  /**
   * get IConnectionProfile associated with project
   * 
   * @param aProj
   *            the project
   * @param errorIfNoConn
   *            log error if no connection
   * @return connection
   */

  public static IConnectionProfile getConnectionProfile(IProject aProj, boolean errorIfNoConn) {
    IConnectionProfile conProfile = getConnectionProfile(aProj);

    // A missing connection is logged only when the caller asks for it; null is returned either
    // way.
    if (conProfile == null && errorIfNoConn)
      Activator.getDefault().writeLog(Status.ERROR, 0, "###Error..com.ibm.datatools.javatool.utils.ProjectHelper:" //$NON-NLS-1$
          + "Project=" + aProj + " has no connection", null); //$NON-NLS-1$ //$NON-NLS-2$   
    return conProfile;
  }

  /**
   * Get IConnectionProfile associated with project
   * 
   * @param aProj
   * @return connection
   */
  public static IConnectionProfile getConnectionProfile(IProject aProj) {
    // Resolves the stored name on every call, so a renamed or deleted profile yields null.
    String conName = getConnectionKey(aProj);
    if (conName != null) {      
      IConnectionProfile profile = ProfileManager.getInstance().getProfileByName(conName);
      return profile; 
    }
    return null;
  }

  /**
   * Get the name the connection associated with project;
   * 
   * @param aProj
   * @return connectionName
   */
  public static String getConnectionKey(IProject aProj) {
    return (getPropertyValue(aProj, "ConnectionName")); //$NON-NLS-1$
  }

  /**
   * get project property value with a key name
   * 
   * @param aProj
   * @param aKey
   *            the property name
   * @return value
   */
  public static String getPropertyValue(IProject aProj, String aKey) {
    if (aProj == null || aKey == null)
      return null;
    return (getPropertyValue(getProjProperty(aProj), aKey));
  }

  /**
   * 
   * @param aProj
   *            project
   * @return project properties
   */
  private static Properties getProjProperty(IProject aProj) {
    return (CoreProjectHelper.getInstance()).getProjProperty(aProj);
  }

  /**
   * get project property value with a key name
   * 
   * @param aProperty
   *            properties
   * @param aKey
   *            key name
   * @return value
   */
  private static String getPropertyValue(Properties aProperty, String aKey) {
    if (aProperty == null || aKey == null)
      return null;
    return (String) aProperty.get(aKey);
  }

  /**
   * Get the default schema name using either project or connection
   * 
   * @param aProj
   *            the project to fetch the schema if it has it
   * 
   * @param profile
   *            the profile to fetch the schema if the project doesn't have it
   * 
   * @return the schema name or null if not found
   */
  public static String getDefaultSchemaUsingProjAndProfile(IProject aProj,
      IConnectionProfile profile) {
    // Lookup order: the project's currentSchema property, then the profile's default schema, then
    // the user name matching the connection; blank or whitespace-only values at each step fall
    // through to the next.
    String defaultSchema = null;
    
    // If the project has the current schema property set, use it
    if (aProj != null &&
        CoreProjectHelper.getInstance().getProjProperty(aProj).getProperty(CURRENT_SCHEMA)!=null &&
        !CoreProjectHelper.getInstance().getProjProperty(aProj).getProperty(CURRENT_SCHEMA).trim().equalsIgnoreCase("")) //$NON-NLS-1$ //$NON-NLS-2$
    {
      // The stored value is returned as is; trimming is used only to test for blankness.
      defaultSchema = CoreProjectHelper.getInstance().getProjProperty(aProj).getProperty(CURRENT_SCHEMA);
      return defaultSchema;
    }
    
    // Else just get the currentSchema property or the getOwner property
    if (profile != null) {
        defaultSchema = ConnectionUtilities.getDefaultSchema(profile);
        if(defaultSchema!=null && !defaultSchema.trim().equalsIgnoreCase("")) //$NON-NLS-1$
          return defaultSchema;
        
        // if current schema and owner not set, default to the user name for the connection, but only if there is one
        defaultSchema = ConnectionUtilities.getUserNameMatchingConnection(profile.getName());
        if ((defaultSchema != null) && (!defaultSchema.trim().equalsIgnoreCase(""))) { //$NON-NLS-1$
            return defaultSchema;
          }
    }
    
    return null;
  }
  
  /**
   * Removal stores an empty string rather than deleting the key;
   * getDefaultSchemaUsingProjAndProfile treats the empty value as unset.
   */
  public static void removeDefaultSchemaProjectProperty(IProject aProj)
  {
    setDefaultSchemaProjectPropertyUsingInput(aProj,""); //$NON-NLS-1$
  }
  
  public static void removeCurrentPathProjectProperty(IProject aProj)
  {
    setCurrentPathProjectPropertyUsingInput(aProj,""); //$NON-NLS-1$
  }
  
  public static void setDefaultSchemaProjectPropertyUsingInput(IProject aProj, String defaultSchema) {
    setProjProperty(aProj, CURRENT_SCHEMA, defaultSchema);
  }
  
  public static void setCurrentPathProjectPropertyUsingInput(IProject aProj, String currentPath) {
    setProjProperty(aProj, CURRENT_PATH, currentPath);
  }
  
  public static void setDefaultSchemaProjectPropertyUsingProfile(IProject aProj,String profileName)
  {
    setDefaultSchemaProjectProperty(aProj,profileName);
  }

  public static void setCurrentPathProjectPropertyUsingProfile(IProject aProj,String profileName)
  {
    setCurrentPathProjectProperty(aProj,profileName);
  }

  /**
   * Stores the profile's default schema, or the matching user name when that is blank; the stored
   * value may still be null or empty if neither is available.
   */
  public static void setDefaultSchemaProjectProperty(IProject aProj,String profileName)
  {
    IConnectionProfile profile = ConnectionUtilities.getConnectionProfileFromName(profileName);
    String defaultSchema = ConnectionUtilities.getDefaultSchema(profile);
    if(defaultSchema == null || defaultSchema.trim().equalsIgnoreCase("")) //$NON-NLS-1$
    	defaultSchema = ConnectionUtilities.getUserNameMatchingConnection(profileName);
    setProjProperty(aProj, CURRENT_SCHEMA, defaultSchema);
  }
  
  /**
   * Same fallback as the schema setter: a blank current path is replaced by the user name matching
   * the connection.
   */
  public static void setCurrentPathProjectProperty(IProject aProj,String profileName)
  {
    IConnectionProfile profile = ConnectionUtilities.getConnectionProfileFromName(profileName);
    String currentPath = ConnectionUtilities.getCurrentPath(profile);
    if(currentPath == null || currentPath.trim().equalsIgnoreCase("")) //$NON-NLS-1$
    	currentPath = ConnectionUtilities.getUserNameMatchingConnection(profileName);
    setProjProperty(aProj, CURRENT_PATH, currentPath);
  }

  }
