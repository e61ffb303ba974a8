package com.ibm.ftt.database.server.actions.util;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.database.server.actions.ZIDEDatabaseServerActionsPlugin;
import com.ibm.ftt.database.server.actions.wizards.DCLGENWizard;
import com.ibm.ftt.properties.impl.DefaultValuePersistence;
import com.ibm.ftt.properties.model.propertyset.CategoryInstance;
import com.ibm.ftt.properties.model.propertyset.DefaultValues;
import com.ibm.ftt.properties.model.propertyset.Property;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.preference.IPreferenceStore;

public class DCLGENPersistenceUtil {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 " + //$NON-NLS-1$
                          "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted " + //$NON-NLS-1$
                          "by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    public DCLGENPersistenceUtil() {
    }

    /**
     * Builds the file system path of DCLGENDefaults.xml at the bundle root, or returns null if the
     * bundle URL cannot be resolved.
     */
    public static IPath getDefaultXMLFilePath(){
    	IPath path = null;
    	String xmlFileLocStr = ""; //$NON-NLS-1$

		// Get the URL for the root of this plugin's bundle
		URL installURL = ZIDEDatabaseServerActionsPlugin.getDefault().getBundle().getEntry("/"); //$NON-NLS-1$
		
		// The first character of the resolved URL's file part is dropped, so "/C:/x/" becomes
		// "C:/x/".
		try {
			// Resolve the File Location for the DCLGEN Defaults xml file.
			xmlFileLocStr = FileLocator.resolve(installURL).getFile()
					.substring(1);
			path = new Path(xmlFileLocStr);
			path = path.append("DCLGENDefaults.xml"); //$NON-NLS-1$
		} catch (IOException e) {
		     LogUtil.log(IStatus.ERROR,"IOException in DCLGENPersistenceUtility.getDefaultXMLFilePath() - Error resolving DCLGENDefaults.xml File Location:  " + installURL.toString() + //$NON-NLS-1$  
		    		                    " " + e.getMessage(), "com.ibm.ftt.database.server.actions.ZIDEDatabaseServerActionsPlugin"); //$NON-NLS-1$ //$NON-NLS-2$
		}//end catch
		
		return path;
    }//end method getDefaultXMLFilePath
    
    /**
     * Retrieve a Java Properties object containing the default parameters specified
     * for the first category instance in the DCLGENDefaults.xml file.
     * 
     * A Properties object is returned that has String keys and values with the category prepended. Ex. :
     * 
     * DCLGEN_SETTINGS:DCLGENSYSTEM
     * 
     * @return Properties  a java properties object with String keys and values .
     */ 
    public static Properties getDCLGENDefaultProperties(){
    	Properties props = new Properties();
    	String defaultsFile = "/DCLGENDefaults.xml"; //$NON-NLS-1$
    	DefaultValues values = null;
    	
    	// The defaults file is read as a classpath resource, not through getDefaultXMLFilePath().
    	InputStream defaultsStream = DCLGENPersistenceUtil.class.getResourceAsStream(defaultsFile);
    	
    	// If loading throws, values stays null and the get(0) below throws a NullPointerException
    	// instead of returning empty properties.
    	try{
    	  values = DefaultValuePersistence.loadDefaults(defaultsStream);
    	}
    	catch (FileNotFoundException fnfe){
    	   LogUtil.log(IStatus.ERROR,"FileNotFoundException in DCLGENPersistenceUtility.getDCLGENDefaultProperties() - Error resolving DCLGENDefaults.xml File Location.  " + //$NON-NLS-1$  
		                    fnfe.getMessage(), "com.ibm.ftt.database.server.actions.ZIDEDatabaseServerActionsPlugin"); //$NON-NLS-1$	
    	   fnfe.printStackTrace();
    	}
    	catch (Exception e){
    	   LogUtil.log(IStatus.ERROR,"Exception in DCLGENPersistenceUtility.getDCLGENDefaultProperties().  " + //$NON-NLS-1$  
		                    e.getMessage(), "com.ibm.ftt.database.server.actions.ZIDEDatabaseServerActionsPlugin"); //$NON-NLS-1$	
    	   e.printStackTrace();
    	}
    	
    	// Only the first category instance is read.
		 CategoryInstance instance = values.getCategoryInstances().get(0);
		 String category = instance.getCategory();
		 for (Property property : instance.getProperties()) {
			// Properties with null values are left out because Properties rejects null values, so
			// lookups for them return null.
			if (property.getValue()!= null){
			  // Keys take the form "category:name", for example "DCLGEN_SETTINGS:DCLGENSYSTEM".
			  StringBuffer key = new StringBuffer(category).append(":").append(property.getName()); //$NON-NLS-1$
			  props.setProperty(key.toString(), property.getValue());
			}//end if
		 }//end for loop
    	
    	
		return props;
    }//end method getDCLGENDefaultProperties
    
    /**
     * Retrieves a String value from a DCLGEN Properties object.  Null is returned if the specified
     * property is not specified.
     * 
     * @param key String The key used for the property.  The "DCLGEN_SETTINGS" category is prepended to the key for the lookup.
     * @return value String The String value of the property.  Null if the specified property is not set.
     */
    public static String getDCLGENPropertyValue(Properties props, String key){
    	String retval = null;
    	
    	// The "DCLGEN_SETTINGS" category is assumed, so properties stored under any other category
    	// are never found here.
    	retval = props.getProperty("DCLGEN_SETTINGS" + ":" + key); //$NON-NLS-1$ //$NON-NLS-2$
    	
    	return retval;
    }
    
    /**
     * Retrieves a String value from a DCLGEN PreferenceStore object.
     * 
     * @param key String The preference key, used as given for the lookup.
     * @return value String The String value of the preference.
     */
	public static String getDCLGENPreferenceValue(IPreferenceStore store, String key){
		String retval = null;    		
		// IPreferenceStore.getString returns the default, usually an empty string, rather than
		// null for a key that is not set.
		retval = store.getString(key);
		return retval;
    }
    
    /**
     * Fills every DCLGEN field of the wizard from one source only: all from the preference store,
     * or all from the XML defaults, never a mix.
     */
    public static void loadInitialValues(DCLGENWizard wiz){
    	String key = ""; //$NON-NLS-1$
    	
    	IPreferenceStore store = wiz.getStore();
    	Properties props = wiz.getProperties();
    	String initialSystemName;
    	String initialDB2SubsystemName;
    	String initialProcedureName;
    	String initialJCLStepName;
    	String initialJOBCard;
    	String initialLanguage;
    	String initialOutputDatasetName;
    	String initialPrefix;
    	String action;
    	String stringDelim;
    	String label;
    	String dbcsSymbol;
    	String dbcsDelim;
    	String colSuffix;
    	String indVar;
    	
    	
    	// The preference store is used only when its subsystem preference holds a value that is
    	// not blank.
    	if(IsValuesFromPreferences(store)) {
    		// Load Preferences for Action values
    		key = DCLGENPreferenceConstants.DCLGEN_System;
    		initialSystemName = getDCLGENPreferenceValue(store,key);
    		
    		key = DCLGENPreferenceConstants.DCLGEN_SubSystem;
    		initialDB2SubsystemName = getDCLGENPreferenceValue(store,key);
    		
    		key = DCLGENPreferenceConstants.DCLGEN_JCLProcedure;
    		initialProcedureName = getDCLGENPreferenceValue(store,key);
    		
    		key = DCLGENPreferenceConstants.DCLGEN_JCLStep;
    		initialJCLStepName = getDCLGENPreferenceValue(store,key);
    		
    		key = DCLGENPreferenceConstants.DCLGEN_JCLJobCard;
    		initialJOBCard = getDCLGENPreferenceValue(store,key);
    		
    		key = DCLGENPreferenceConstants.DCLGEN_Language;
    		initialLanguage = getDCLGENPreferenceValue(store,key);

    		key = DCLGENPreferenceConstants.DCLGEN_OutputDataSet;
    		initialOutputDatasetName = getDCLGENPreferenceValue(store,key);

    		key = DCLGENPreferenceConstants.DCLGEN_Prefix;
    		initialPrefix = getDCLGENPreferenceValue(store,key);
    		
    		key = DCLGENPreferenceConstants.DCLGEN_Action;
    		action = getDCLGENPreferenceValue(store,key);

    		key = DCLGENPreferenceConstants.DCLGEN_StringDelimiter;
    		stringDelim = getDCLGENPreferenceValue(store,key);

    		key = DCLGENPreferenceConstants.DCLGEN_Label;
    		label = getDCLGENPreferenceValue(store,key);

    		key = DCLGENPreferenceConstants.DCLGEN_DBCSSymbol;
    		dbcsSymbol = getDCLGENPreferenceValue(store,key);

    		key = DCLGENPreferenceConstants.DCLGEN_DBCSDelim;
    		dbcsDelim = getDCLGENPreferenceValue(store,key);
    		
    		key = DCLGENPreferenceConstants.DCLGEN_COLSuffix;
    		colSuffix = getDCLGENPreferenceValue(store,key);

    		key = DCLGENPreferenceConstants.DCLGEN_IndVar;
    		indVar = getDCLGENPreferenceValue(store,key);
    		
    		
    	}
    	else {
    		key = DCLGENPropertyConstants.DCLGEN_System;
    		initialSystemName = getDCLGENPropertyValue(props,key);
    		
    		key = DCLGENPropertyConstants.DCLGEN_SubSystem;
    		initialDB2SubsystemName = getDCLGENPropertyValue(props,key);
    		
    		key = DCLGENPropertyConstants.DCLGEN_JCLProcedure;
    		initialProcedureName = getDCLGENPropertyValue(props,key);
    		
    		key = DCLGENPropertyConstants.DCLGEN_JCLStep;
    		initialJCLStepName = getDCLGENPropertyValue(props,key);
    		
    		key = DCLGENPropertyConstants.DCLGEN_JCLJobCard;
    		initialJOBCard = getDCLGENPropertyValue(props,key);
    		
    		key = DCLGENPropertyConstants.DCLGEN_Language;
    		initialLanguage = getDCLGENPropertyValue(props,key);
    		
    		key = DCLGENPropertyConstants.DCLGEN_OutputDataSet;
    		initialOutputDatasetName = getDCLGENPropertyValue(props,key);
    		
    		// The default output data set name is qualified with the user id.
    		initialOutputDatasetName = wiz.getUserID() + '.' + initialOutputDatasetName;

    		key = DCLGENPropertyConstants.DCLGEN_Prefix;
    		initialPrefix = getDCLGENPropertyValue(props,key);
    		
    		key = DCLGENPropertyConstants.DCLGEN_Action;
    		action = getDCLGENPropertyValue(props,key);

    		key = DCLGENPropertyConstants.DCLGEN_StringDelimiter;
    		stringDelim = getDCLGENPropertyValue(props,key);

    		key = DCLGENPropertyConstants.DCLGEN_Label;
    		label = getDCLGENPropertyValue(props,key);

    		key = DCLGENPropertyConstants.DCLGEN_DBCSSymbol;
    		dbcsSymbol = getDCLGENPropertyValue(props,key);

    		key = DCLGENPropertyConstants.DCLGEN_DBCSDelim;
    		dbcsDelim = getDCLGENPropertyValue(props,key);
    		
    		key = DCLGENPropertyConstants.DCLGEN_COLSuffix;
    		colSuffix = getDCLGENPropertyValue(props,key);

    		key = DCLGENPropertyConstants.DCLGEN_IndVar;
    		indVar = getDCLGENPropertyValue(props,key);
    	} 
    	
		
		wiz.setSystemName(initialSystemName);
		wiz.setDb2SubSystemName(initialDB2SubsystemName);
		wiz.setJclProcedureName(initialProcedureName);
		wiz.setJclStepName(initialJCLStepName);
		wiz.setJclJOBCard(initialJOBCard);
		wiz.setLanguage(initialLanguage);
		wiz.setOutputDataSet(initialOutputDatasetName);
		wiz.setPrefixOpt(initialPrefix);
		wiz.setActionOpt(action);
		wiz.setStringDelimOpt(stringDelim);
		wiz.setLabelOpt(label);
		wiz.setDBCSSymbolOpt(dbcsSymbol);
		wiz.setDBCSDelimOpt(dbcsDelim);
		wiz.setColSuffixOpt(colSuffix);
		wiz.setIndvarOpt(indVar);
    }// end loadInitialValues
    
    /**
     * The key must match DCLGENPreferenceConstants.DCLGEN_SubSystem, which builds the same string.
     */
    public static boolean IsValuesFromPreferences(IPreferenceStore store){
    	String key = ""; //$NON-NLS-1$
    	String subSystem;
    	boolean isValuesFromPreferences = false;
    	
    	key = "com.ibm.ftt.database.server.actions.DCLGENSUBSYSTEM"; //$NON-NLS-1$
    	subSystem = getDCLGENPreferenceValue(store,key);

    	// Check whether default values are to be retrieved from XML file or from preference store
    	if ((subSystem ==null) || (subSystem.trim().equalsIgnoreCase(""))){ //$NON-NLS-1$
    		isValuesFromPreferences = false;
    		Trace.trace(null, "com.ibm.ftt.properties", Trace.FINEST,
    		"Values are NOT retrieved from preferences.  isValuesFromPreferences == false"); //$NON-NLS-1$
    	} else {
    		isValuesFromPreferences = true;
    		Trace.trace(null, "com.ibm.ftt.properties", Trace.FINEST,
    		"Values are retrieved from preferences.  isValuesFromPreferences == true"); //$NON-NLS-1$
    	}
    	
    	
    	return isValuesFromPreferences;
    }// end IsValuesFromPreferences
    
} // end class
