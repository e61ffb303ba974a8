/*
 * Answers BMS-specific questions for the language manager. Several getters read one named
 * property. If the argument is a Properties object, they read it from that object; for any other
 * object, they read it from the resource properties input that the ResourcePropertiesManager
 * singleton returns. The remaining getters return null or false without consulting any properties.
 * getGlobalSubstitutionVariables follows the same lookup and then splits the property value on
 * semicolons into a vector.
 */
package com.ibm.ftt.language.bms;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.language.manager.impl.Language;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class BMSLanguage extends Language {

	public String getAdditionalJCL(Object object) {
		return null;
	}

	public String getUserSubstitutionVariables(Object object) {
		// This should be the properties for a file
		if (object instanceof Properties) {
			// A Properties argument is treated as the file's own property set and read directly,
			// with no lookup through the manager.
			return ((Properties)object).getProperty("BMS.USERVAR.PROPERTY"); //$NON-NLS-1$
		}
		// Any other object, null included, is handed to the shared manager to obtain its resource
		// properties.
		IResourcePropertiesInput resourcePropertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(object);
		return resourcePropertiesInput.getProperty("BMS.USERVAR.PROPERTY"); //$NON-NLS-1$
	}

	public String getCompileOptions(Object object) {
		return null;
	}

	public Vector getLibraries(boolean isRemoteSystem, IPhysicalFile langLibrariesFile, Object editObject, String action) {
		return null;
	}

	public boolean doesSupportErrorFeedback(Object object) {
		return false;
	}

	public String getCompileProcedureName(Object object) {
		// This should be the properties for a file
		if (object instanceof Properties) {
			// Same two-way lookup as the other property getters; only the key differs.
			return ((Properties)object).getProperty("BMS.ASSEMBLE.MAINMODULE"); //$NON-NLS-1$
		}
		IResourcePropertiesInput resourcePropertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(object);
		return resourcePropertiesInput.getProperty("BMS.ASSEMBLE.MAINMODULE"); //$NON-NLS-1$
	}

	public String getCompileStepName(Object object) {
		// This should be the properties for a file
		if (object instanceof Properties) {
			return ((Properties)object).getProperty("BMS.MAP.ASSEMBLE.STEP"); //$NON-NLS-1$
		}
		IResourcePropertiesInput resourcePropertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(object);
		return resourcePropertiesInput.getProperty("BMS.MAP.ASSEMBLE.STEP"); //$NON-NLS-1$
	}

	public String getErrorFeedbackQualifier(Object object) {
		return null;
	}

	public String getListingDataSetName(Object object) {
		return null;
	}

	public String getObjectDeckDataSetName(Object object) {
		// This should be the properties for a file
		if (object instanceof Properties) {
			return ((Properties)object).getProperty("BMS.MAP.OBJECT"); //$NON-NLS-1$
		}
		IResourcePropertiesInput resourcePropertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(object);
		return resourcePropertiesInput.getProperty("BMS.MAP.OBJECT"); //$NON-NLS-1$
	}

	public String getSyslibDataSetName(Object object) {
		return null;
	}

	/**
	 * Returns the semicolon-separated global substitution variables as a vector,
	 * or null if none are set.
	 */
	public Vector getGlobalSubstitutionVariables(Object object) {
		// Stays null when the key is unset, and that null flows through to the final return.
		String globalVariables = null;
		if (object instanceof Properties) {
			globalVariables= ((Properties)object).getProperty("BMS.GLOBALVAR.PROPERTY"); //$NON-NLS-1$
		} else {
			IResourcePropertiesInput resourcePropertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(object);
			globalVariables= resourcePropertiesInput.getProperty("BMS.GLOBALVAR.PROPERTY"); //$NON-NLS-1$
		}
		
		Vector<String> globalSubsVector = null;
		if (globalVariables != null) {
			globalSubsVector = new Vector();
			// StringTokenizer skips empty tokens, so "A;;B;" yields just A and B, and an empty
			// string yields an empty vector rather than null.
			StringTokenizer st = new StringTokenizer (globalVariables, ";"); //$NON-NLS-1$
			while (st.hasMoreTokens()) {
				globalSubsVector.add(st.nextToken());
			}	
			return globalSubsVector;
		}
		// Reached only when the property was absent, so this returns null, not an empty vector.
		return globalSubsVector;
	}

}
