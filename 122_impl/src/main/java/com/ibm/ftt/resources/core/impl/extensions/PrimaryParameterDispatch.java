package com.ibm.ftt.resources.core.impl.extensions;

import com.ibm.ftt.resources.core.extensions.IDispatchParameter;
import com.ibm.ftt.resources.core.CoreResourcesPlugin;

import java.util.logging.Level;

/**
 * The specification for the parameter(s) to the dispatch strategy.
 * 
 * The collection of types tells the dispatch strategy what to 
 * to dispatch if isAssignableFrom(theseTypes, otherTypes)
 * returns true for the other types.
 */
public class PrimaryParameterDispatch extends SingleParameterDispatch{
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2006 " +
        "All rights reserved.  US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    private Object[] parameters = null;

    /**
     * Constructor
     * @param parameters class name of the primary parameter (required),
     *        followed by further parameters to match (optional)
     */
    public PrimaryParameterDispatch(Object [] parameters) {
		// The first element must be the primary parameter's class name as a String; an empty array
		// or a non-String first element throws here.
		super((String)parameters[0]);
		this.parameters = parameters;
	}
    
    /* (non-Javadoc)
     * @see com.ibm.ftt.resources.core.extensions.SingleParameterDispatch#isAssignableFrom(java.lang.Object[])
     */
    public boolean isAssignableFrom(Object [] otherParameters) {
    	boolean retVal = false;
    	// The primary type is checked first, and the extra parameters are compared only if it
    	// matches.
    	retVal = super.isAssignableFrom(otherParameters);
    	
    	if(retVal){
    		retVal = checkRequiredParameters(otherParameters);
    	}
    	return(retVal);
    }
    
    /**
     * Position 0 is the primary type and is skipped. Each later non-null entry here must equal the
     * entry at the same index in otherParameters, while a null entry here matches anything. For
     * example, {"T", null, "x"} matches {obj, a, "x"} but not {obj, a, "y"}.
     */
    protected boolean checkRequiredParameters(Object [] otherParameters) {
    	boolean retVal = true;
    	// if there are more parms specified, match the rest of them.
        int theseParamsLen = getParameterArrayLength(this.parameters);
    	int tgtParamsLen = getParameterArrayLength(otherParameters);
    	
    	if(theseParamsLen > 1){
        	// Trailing nulls are not counted in either length, so a target that is too short to
        	// hold every constrained position fails without indexing past its end.
        	if(theseParamsLen > tgtParamsLen){
        		retVal = false;
        		return(retVal);
        	}
        	// have to match them
        	for(int i=1; i<theseParamsLen; i++){
        		if( (null != parameters[i]) && 
        				( ((null == otherParameters[i]) ||    //is null
        						//OR not equal
        						!(parameters[i].equals(otherParameters[i]))) ) ){
        			retVal = false;
        			break;
        		}
        	}    		
    	}        	
    	return(retVal);
    }

    /**
     * Returns the length of the array up to and including its last non-null element.
     */
    protected int getParameterArrayLength(Object [] params){
    	// Example: {"A", "b", null, null} gives 2 and {null} gives 0. A null array throws
    	// NullPointerException.
    	for(int i=params.length-1; i>=0; i--){
    		if(null != params[i]){
    			return(i+1);
    		}
    	}
    	return(0);
    }
    
       /* (non-Javadoc)
     * @see com.ibm.ftt.resources.core.extensions.SingleParameterDispatch#isAssignableFrom(com.ibm.ftt.resources.core.extensions.IDispatchParameter)
     */
    public boolean isAssignableFrom(IDispatchParameter obj) {
    	boolean retVal = false;
        
        if (obj instanceof PrimaryParameterDispatch) {
        	PrimaryParameterDispatch comparee = (PrimaryParameterDispatch) obj;
            Class objParameterClass = comparee.parameterClass;
	    	if (this.parameterClass == null) {
	    		CoreResourcesPlugin.getDefault().writeMsg(Level.WARNING, 
	    				"com.ibm.ftt.core.extensions.PrimaryParameterDispatch#isAssignableFrom(IDispatchParameter): " +
	    				"parameterClass " + this.parameterClassName + " not yet loaded.");
	    	} else if (objParameterClass == null) {
	    		CoreResourcesPlugin.getDefault().writeMsg(Level.WARNING, 
	    				"com.ibm.ftt.core.extensions.PrimaryParameterDispatch#isAssignableFrom(IDispatchParameter): " +
	    				"comparee's parameterClass " + comparee.parameterClassName + " not yet loaded.");
	    	} else {
	    		// Loaded classes are compared only after both sides have been used in a runtime
	    		// match. An unloaded side logs a warning and yields false, which makes
	    		// getDelegateInstance fall back to priority.
	    		retVal = this.parameterClass.isAssignableFrom(objParameterClass);
	    	}
        	
        	if(retVal){
   				// After the types match, the comparee counts as at least as specific when it has
   				// at least as many non-null parameters as this one. For example, 2 here against 3
   				// there gives +1. Only the counts are compared, not the values.
   				int compareeCount = 0;
        		
       			for(int i=0; i<this.parameters.length; i++){
       				if(null != parameters[i])
       					compareeCount--;
       			}
       			for(int i=0; i<comparee.parameters.length; i++){
       				if(null != comparee.parameters[i])
       					compareeCount++;
       				
       			}
       			retVal = (compareeCount >= 0);
        	}
        }       
        
        return(retVal);
    }
    
    /* (non-Javadoc)
     * @see com.ibm.ftt.resources.core.extensions.SingleParameterDispatch#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
    	boolean retVal = false;
        
        if (obj instanceof PrimaryParameterDispatch) {
        	PrimaryParameterDispatch comparee = (PrimaryParameterDispatch) obj;
        	// Equal means the same primary class name and the same array length with identical
        	// null positions and equal values. For example, {"A", null} and {"A"} are not equal.
        	if(this.parameterClassName.equals(comparee.parameterClassName)){
        		// if there are more parms specified, match the rest of them.
        		// or if there are no parameters..
        		if(((null == comparee.parameters) && (null == this.parameters)) ||
        				(comparee.parameters.length == this.parameters.length) ){
        			
        			retVal = true;
        			if(null != this.parameters){
	        			for(int i=0; i<this.parameters.length; i++){
	        				if( (null != parameters[i] && null == comparee.parameters[i]) ||
	        						(null == parameters[i] && null != comparee.parameters[i]) || 
	        						(null != parameters[i] && !parameters[i].equals(comparee.parameters[i])) ){
	        					retVal = false;
	        					break;
	        				}
	        			}
        			}
        		}
        	} 
        }       
        
        return(retVal);
    }
    
    /* (non-Javadoc)
     * @see com.ibm.ftt.resources.core.extensions.SingleParameterDispatch#toString()
     */
    public String toString() {
    	String strRep = "types (" + parameterClassName;
        // Null entries are skipped, but the primary class name also appears again as element 0, so
        // it is printed twice.
        for(int i=0; i<parameters.length; i++){
        	if(null != parameters[i]){
        		strRep = strRep + ", " + parameters[i].toString();
        	}
        }
    	strRep += ")";
    	
    	return(strRep);
    }
}
