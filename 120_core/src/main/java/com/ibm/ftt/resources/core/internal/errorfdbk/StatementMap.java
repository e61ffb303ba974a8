/*
 * Records the source statement that each derived statement came from and resolves chains of such
 * links. addMapping stores one link and replaces any earlier link for the same derived statement.
 * getOriginalStatement then follows the links until no further one is found.
 */
package com.ibm.ftt.resources.core.internal.errorfdbk;

import java.util.HashMap;
import java.util.Map;

public class StatementMap 
{
	  public static final String COPY_RIGHT="  Licensed Materials - Property of IBM, 5724-T07, "+ //$NON-NLS-1$
      "Copyright IBM Corp. 2008, 2009 All rights reserved.  " + //$NON-NLS-1$
      "US Government Users Restricted Rights - Use, duplication" + //$NON-NLS-1$
      " or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	private Map<Statement , Statement> map = new HashMap<Statement, Statement>();
    
    public void addMapping(Statement derivedStatement, Statement sourceStatement) {
    	map.put(derivedStatement, sourceStatement);
    }
    
    // follows the derived-to-source chain back to the first statement
    public Statement getOriginalStatement(Statement derivedStatement) {
    	Statement retVal = null;
    	
    	// Example: with A mapped to B and B mapped to C, A resolves to C. An unmapped statement is
    	// returned unchanged, and null gives null.
    	while (true) {
    		if (derivedStatement == null)
    			break;
    		retVal = derivedStatement;
    		derivedStatement = map.get(retVal);
    	}
    	return retVal;
    }
}
