/*
 * Holds one user variable as a mutable name/value pair, both empty strings until set, and renders
 * it as assignment text.
 */
package com.ibm.ftt.ui.propertypages.core;

public class JclUserVariableObject {

    public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  " +  //$NON-NLS-1$ 
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    protected String userVar  = ""; //$NON-NLS-1$
    protected String userVarValue = ""; //$NON-NLS-1$
         
    public JclUserVariableObject() {
    }
    		
    public JclUserVariableObject(String userVar, String userVarValue){
        this.userVar = userVar;
        this.userVarValue = userVarValue;
    }
    	
    public void setUserVariable(String userVar) {
    	this.userVar = userVar;
    }
    
    public String getUserVariable() {
		return userVar;
	} 

    public void setUserVariableValue(String userVarValue) {
    	this.userVarValue = userVarValue;
    }
    
    public String getUserVariableValue() {
        return userVarValue;
    }    

    /**
     * Joins the two with no spaces or escaping, so name "A" and value "B" give "A=B", and an
     * untouched object gives "=".
     */
    public String getVariableValuePair() {
    	return userVar + "=" + userVarValue; //$NON-NLS-1$
    }  
}
