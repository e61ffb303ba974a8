/*
 * Splits a "DATASET(MEMBER)" string into data set and member names, which are stored through the
 * inherited identifier setters. It also records flags: whether a '(' was present, whether the
 * string ended in ')', and whether any text followed '('. All parsing happens in setIdentifer, and
 * the getters report the state left by its last call.
 */
package com.ibm.ftt.ui.projects.core.util;

import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifier;

/**
 * Used to determine the member name and data set name based on a single String
 *
 *
 */
public class ZOSStringParser extends ZOSResourceIdentifier {
    public static final String COPYRIGHT = "(C) Copyright Examplesoft 2006 All Rights Reserved";
    
    private boolean memberStart;
    private boolean memberEnd;
    private boolean complete;
    
    private String identifier;
    
    public ZOSStringParser()
    {
    	
    }
    
    public ZOSStringParser(String identifier)
    {
    	setIdentifer(identifier);
    }
    
    public String getIdentifier() {
    	return identifier;
    }
    
    public void setIdentifer(String identifier) {
    	this.identifier = identifier;
    	
    	// For a null identifier the field is set to null, but the previous names and flags are
    	// left unchanged.
    	if (identifier == null)
    	{
    		return;
    	}
    	memberEnd = false;
    	memberStart = false;
    	complete = true;
    	
    	int loc = identifier.indexOf('(');
    	if (loc > -1)
    	{
    		memberStart = true;
    		setDataSetName(identifier.substring(0,loc));
    		// A trailing '(' as in "A.B(" gives data set "A.B", a null member, memberStart true
    		// and complete false.
    		if (loc == identifier.length()-1)
    		{
    			complete = false;
    			setMemberName(null);
    		}
    		else
    		{
        		int last;
        		// "A.B(MEM)" gives member "MEM" with memberEnd true, and "A.B(MEM" still gives
        		// "MEM" with memberEnd false. "A.B()" gives an empty member string rather than
        		// null, so isSetMemberName reports true.
        		if (identifier.endsWith(")"))
        		{
        			last = identifier.length()-1;
        			memberEnd = true;
        		}
        		else
        		{
        			last = identifier.length();
        		}
        		setMemberName(identifier.substring(loc+1, last));
    		}
    	}
    	else
    	{
    		setDataSetName(identifier);
    		setMemberName(null);
    	}
    }
    
    public boolean isComplete() {
    	return complete;
    }
    
    public boolean isMemberEnd() {
    	return memberEnd;
    }
    
    public boolean isMemberStart() {
    	return memberStart;
    }
    
    
    public boolean isSetMemberName(){
    	if(getMemberName() !=null)
    		return true;
    	else 
    	    return false;
    }
    
    public boolean isSetDataSetName(){
    	if(getDataSetName() !=null)
    		return true;
    	else 
    	    return false;
    }
  
}
