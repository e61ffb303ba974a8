/*
 * Holds the name of a class that the first dispatch argument must match, and resolves that name to
 * a Class only on the first call to isAssignableFrom(Object[]). Matching against arguments checks
 * only the first argument's runtime type. Comparing two dispatch parameters returns false unless
 * both classes have already been loaded by such a call. Equality depends on the class name alone.
 */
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
public class SingleParameterDispatch implements IDispatchParameter {
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2006 " +
        "All rights reserved.  US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * Name of the class the first runtime argument must be assignable to; equals and toString read
     * it directly.
     */
    protected String parameterClassName;
    /**
     * Null until isAssignableFrom(Object[]) loads it, and still null if loading fails, so the next
     * call tries again.
     */
    protected Class parameterClass;

    /**
     * Constructor
     * @param parameterClassName (required)
     */
    public SingleParameterDispatch(String parameterClassName) {
        this.parameterClassName = parameterClassName;
        this.parameterClass = null;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.ftt.resources.core.extensions.IDispatchParameter#isAssignableFrom(java.lang.Object[])
     */
    public boolean isAssignableFrom(Object [] parameters) {
        boolean retVal = false;
        // Only the type of the first argument is checked; the parameter
        // class is loaded lazily through that argument's class loader.
        Class arg = parameters[0].getClass();
        if (parameterClass == null) {
            try {
				// The name is resolved through the first argument's own class loader. Once set,
				// the class is cached and reused for later arguments whatever their loader.
				parameterClass = arg.getClassLoader().loadClass(parameterClassName);
			} catch (ClassNotFoundException e) {
                // A missing class is logged only at FINE and gives false, so a definition whose
                // class is not visible from the argument simply does not match.
                CoreResourcesPlugin.getDefault().writeMsg(Level.FINE, 
                    "com.ibm.ftt.core.extensions.SingleParameterDispatch#isAssignableFrom(Object[]): " +
                    "could not load class " + parameterClassName + " using ClassLoader for " + 
                    arg.getName(), e);
			} catch (NoClassDefFoundError e) {
                CoreResourcesPlugin.getDefault().writeMsg(Level.SEVERE, 
                    "com.ibm.ftt.core.extensions.SingleParameterDispatch#isAssignableFrom(Object[]): " +
                    "could not load class " + parameterClassName + " using ClassLoader for " + 
                    arg.getName(), e);
			}
        }
        if (parameterClass != null) {
            // Example: with parameterClass Object and a String argument, this returns true; with
            // parameterClass String and an Object argument, it returns false.
            retVal = parameterClass.isAssignableFrom(arg);
        }
        
        return(retVal);
    }
    
    /* (non-Javadoc)
     * @see com.ibm.ftt.resources.core.extensions.IDispatchParameter#isAssignableFrom(com.ibm.ftt.resources.core.extensions.IDispatchParameter)
     */
    public boolean isAssignableFrom(IDispatchParameter obj) {
    	boolean retVal = false;
        
        if (obj instanceof SingleParameterDispatch) {
        	SingleParameterDispatch comparee = (SingleParameterDispatch) obj;
            Class objParameterClass = comparee.parameterClass;
	    	// A false result here also means "not more specific", so a definition never matched
	    	// against arguments cannot win on specificity.
	    	if (this.parameterClass == null) {
	    		CoreResourcesPlugin.getDefault().writeMsg(Level.WARNING, 
	    				"com.ibm.ftt.core.extensions.SingleParameterDispatch#isAssignableFrom(IDispatchParameter): " +
	    				"parameterClass " + this.parameterClassName + " not yet loaded.");
	    	} else if (objParameterClass == null) {
	    		CoreResourcesPlugin.getDefault().writeMsg(Level.WARNING, 
	    				"com.ibm.ftt.core.extensions.SingleParameterDispatch#isAssignableFrom(IDispatchParameter): " +
	    				"comparee's parameterClass " + comparee.parameterClassName + " not yet loaded.");
	    	} else {
	    		// Example: this is Number and the comparee is Integer, giving true, so the
	    		// comparee is the more specific of the two.
	    		retVal = this.parameterClass.isAssignableFrom(objParameterClass);
	    	}
        }       
        
        return(retVal);
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
    	boolean retVal = false;
        
        if (obj instanceof SingleParameterDispatch) {
        	SingleParameterDispatch comparee = (SingleParameterDispatch) obj;
        	// Two instances with the same name are equal even if their loaded classes differ or
        	// are still null.
        	if(this.parameterClassName.equals(comparee.parameterClassName)){
        		retVal = true;
        	}
        }       
        
        return(retVal);
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
    	String strRep = "types (" + parameterClassName + ")";
    	
    	return(strRep);
    }
}
