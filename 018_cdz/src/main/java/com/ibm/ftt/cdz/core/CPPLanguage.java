package com.ibm.ftt.cdz.core;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.language.manager.impl.Language;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * C/C++ language support. Compile settings are read from the resource properties,
 * using the C variants of the properties when CPP.COMPILE.USEC is TRUE.
 */

public class CPPLanguage extends Language {

    /**
     * Not used for CPP; always returns null.
     */
    public Vector <?>getLibraries(boolean isRemote, IPhysicalFile pFile, Object resource, String ipAddress) {
        return null;
    }

    /**
     * Error feedback is always supported for CPP.
     */
    public boolean doesSupportErrorFeedback(Object resourceObj) {
        return true;
    }

    /**
     * Ask propertiesInput for the name of the compile procedure.
     */
    public String getCompileProcedureName(Object resourceObj) {
        // Each getter reads the properties input once more inside isUsingC; every property lookup
        // goes through the resource passed in.
        IResourcePropertiesInput input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resourceObj);
        if (!isUsingC(resourceObj)) {
            return input.getProperty("CPP.COMPILE.MAINMODULE"); 
        } else {
            return input.getProperty("CPP.COMPILE.CMAINMODULE");
        }            
    }
    
    /**
     * Ask propertiesInput for the name of the compile step.
     */
    public String getCompileStepName(Object resourceObj)
    {
        IResourcePropertiesInput input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resourceObj);
        if (!isUsingC(resourceObj)) {
            return input.getProperty("CPP.COMPILE.DATASETNAME"); 
        } else {
            return input.getProperty("CPP.COMPILE.CDATASETNAME");
        } 
    }

    /**
     * Ask propertiesInput for the name of the system error feedback qualifier.
     */
    public String getErrorFeedbackQualifier(Object resourceObj)
    {
        IResourcePropertiesInput input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resourceObj);
        if (!isUsingC(resourceObj)) {
            return input.getProperty("CPP.COMPILE.SYSEVENT");
        } else {
            return input.getProperty("CPP.COMPILE.CSYSEVENT");
        }
    }
    
    /**
     * Ask propertiesInput for the listing dataset name.
     */
    public String getListingDataSetName(Object resourceObj)
    {
        IResourcePropertiesInput input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resourceObj);
        if (!isUsingC(resourceObj)) {
            return input.getProperty("CPP.COMPILE.LISTINGOUTPUT");
        } else {
            return input.getProperty("CPP.COMPILE.CLISTINGOUTPUT");
        }
    }

    /**
     * Ask propertiesInput for the object deck dataset name.
     */
    public String getObjectDeckDataSetName(Object resourceObj)
    {
        IResourcePropertiesInput input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resourceObj);
        if (!isUsingC(resourceObj)) {
            return input.getProperty("CPP.COMPILE.OBJECTDECK");
        } else {
            return input.getProperty("CPP.COMPILE.COBJECTDECK");
        } 
    }

    /**
     * Ask propertiesInput for the syslib dataset name.
     */
    public String getSyslibDataSetName(Object resourceObj)
    {
    	IResourcePropertiesInput input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resourceObj);
        if (!isUsingC(resourceObj)) {
            return input.getProperty("CPP.COMPILE.SYSLIB");
        } else {
            return input.getProperty("CPP.COMPILE.CSYSLIB");
        }
    }

    /**
     * Not used; always returns null.
     */
    public String getCompileOptions(Object resourceObj) {
    	return null;
    }

	/**
	 * Creates the LSEARCH option from the space separated user library property, e.g.
	 *
	 * A.B.C D.E.F gives LSEARCH('A.B.C','D.E.F') with a line break after each comma.
	 *
	 * @param resourceObj The resource used for retrieving the user library property.
	 * @param usingC Whether the C property is read instead of the CPP one.
	 *
	 * @return The LSEARCH option string. Returns null if there are no user libraries.
	 */
	private String getUserLibraries(Object resourceObj, boolean usingC) {
		IResourcePropertiesInput input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resourceObj);
		
		String usrlibs;
		if (!usingC) {
			usrlibs = input.getProperty("CPP.COMPILE.USERLIB");
		} else {
   			usrlibs = input.getProperty("CPP.COMPILE.CUSERLIB");
   		}

   		// no user library property was set
   		if (usrlibs == null || usrlibs.length() <= 0) {
   			return null;
   		}
		// String.split keeps no trailing empty strings but does keep empty tokens between doubled
		// spaces, so "A.B  C.D" gives LSEARCH('A.B','','C.D'). The split result is never null, so
		// the null check below never returns.
		String[] libraries = usrlibs.split(" ");
		
		if (libraries == null) {
			return null;
		} else {
			StringBuffer buffer = new StringBuffer(" LSEARCH(");
			for (int i = 0; i < libraries.length; i++) {
				buffer.append("'" + libraries[i] + "'");
				// Don't add a ',' at the end of the string
				if (i != libraries.length - 1) {
					buffer.append(",\n");
				}
			}
			buffer.append(")");
			
			return buffer.toString();
		}
	}
	
	/**
	 * Creates the DEFINE option from the space separated macro property, e.g.
	 *
     * CPP.COMPILE.MACROS=A B C(value) gives DEFINE(A,B,C(value)) with a line break after each comma.
	 *
	 * @param resourceObj The resource used for retrieving the macro property.
	 * @param usingC Whether the C property is read instead of the CPP one.
	 *
	 * @return The Macro definition string for the output. Returns null if there are no macro entries.
	 */
	private String getMacros(Object resourceObj, boolean usingC) {
		IResourcePropertiesInput input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resourceObj);
		  		
		String macros;
		if (!usingC) {
			macros = input.getProperty("CPP.COMPILE.MACROS");
		} else {
			macros = input.getProperty("CPP.COMPILE.CMACROS");
  		}
		
		// no macros property was set
		if (macros == null || macros.length() <= 0) {
			return null;
		}
		// Same splitting as for user libraries: "A  B" gives DEFINE(A,,B), since the empty token
		// between the two spaces is kept and appended.
		String[] libraries = macros.split(" ");
		
		if (libraries == null) {
			return null;
		} else {
			StringBuffer buffer = new StringBuffer(" DEFINE(");
			for (int i = 0; i < libraries.length; i++) {
				buffer.append(libraries[i]);
				// Don't add a ',' at the end of the string
				if (i != libraries.length - 1) {
					buffer.append(",\n");
				}
			}
			buffer.append(")");
			
			return buffer.toString();
		}
	}

    /**
     * Returns the OPTION DD statement followed by any additional JCL from propertiesInput.
     */
    public String getAdditionalJCL(Object resourceObj) {
		// The OPTION DD block always comes first, even when no options, libraries or macros are
		// set; in that case it holds only the header and delimiter lines.
		String options = getOptions(resourceObj);
		
    	IResourcePropertiesInput input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resourceObj);
        if (!isUsingC(resourceObj)) {
        	String add = input.getProperty("CPP.COMPILE.ADDITIONALJCL");
        	add = (add != null) ? add : "";
        	return options + add;
        } else {
        	String add = input.getProperty("CPP.COMPILE.CADDITIONALJCL");
        	add = (add != null) ? add : "";
        	return options + add;
        }
    }
    
    /**
     * Constructs the //OPTION DD statement out of the compile options, user libraries
     * and macros given in the properties, one white space separated token per line.
     */
    private String getOptions(Object resourceObj) {
		StringBuffer buffer = new StringBuffer();
		// The DLM='@@' delimiter pairs with the "@@" line appended last, so no option token may
		// itself be the line "@@".
		buffer.append("//OPTION DD DATA,DLM='@@'\n");

        boolean useC = isUsingC(resourceObj);
        String options = "";
        IResourcePropertiesInput input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resourceObj);
        if (!useC) {
        	options = input.getProperty("CPP.COMPILE.OPTIONS");
        }
        else {
        	options = input.getProperty("CPP.COMPILE.COPTIONS");
        }

        String userLibraries = getUserLibraries(resourceObj, useC);
        String macros = getMacros(resourceObj, useC);
        
        // Concatenate Results
        options = (options != null) ? options : "";
        // The LSEARCH and DEFINE strings begin with a space, which keeps them from running into
        // the last option token when concatenated.
        userLibraries = (userLibraries != null) ? userLibraries : "";
        macros = (macros != null) ? macros : "";
        options = options + userLibraries + macros;
        
		// Every token must be separated into separate lines for JCL syntax.
   		StringTokenizer st = new StringTokenizer(options);
		while (st.hasMoreTokens()) {
			buffer.append(st.nextToken());
	    	buffer.append("\n");
	   	}
		buffer.append("@@\n");

		return buffer.toString();
	}
    
    /**
     * Ask propertiesInput for the user substitution variables.
     */
    public String getUserSubstitutionVariables(Object resourceObj)
    {
    	IResourcePropertiesInput input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resourceObj);
    	String userVariables = input.getProperty("CPP.USERVAR.PROPERTY");
    	
    	return userVariables;
    }
    
    /**
     * Ask propertiesInput if should use C or CPP
     */
    private boolean isUsingC(Object resourceObj)
    {
        IResourcePropertiesInput input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resourceObj);
        String useC = input.getProperty("CPP.COMPILE.USEC");
        
        if (useC != null)
        {
        	// Only a case-insensitive "TRUE" selects the C properties; any other value, or an
        	// unset property, selects the CPP ones.
        	return useC.equalsIgnoreCase("TRUE");
        }
        else
        {
        	return false;
        }
    }
    
    // Splits the ';' separated global substitution variables; null if the property is not set.
    public Vector <String>getGlobalSubstitutionVariables(Object resourceObj) {
    	Vector <String>globalVarVector = null;
    	IResourcePropertiesInput input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resourceObj);
    	String globalVars = input.getProperty("CPP.GLOBALVAR.PROPERTY");
    	
    	if (globalVars != null) {
    		globalVarVector = new Vector <String>();
    		// Empty entries are dropped by StringTokenizer, so "A;;B" gives [A, B]; a set but
    		// empty property gives an empty vector rather than null.
    		StringTokenizer st = new StringTokenizer(globalVars, ";");
    		while (st.hasMoreTokens()) { 
    			globalVarVector.add(st.nextToken());
    		}
    	}
    	return globalVarVector;
    }

    /**
     * Not used for CPP; always returns null.
     */
    public Vector <?>getProgramPaths(boolean isRemote, IPhysicalFile pFile, Object resource, String ipAddress) {
        return null;
    }
}
