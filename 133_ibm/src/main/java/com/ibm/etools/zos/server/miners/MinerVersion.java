/*
 * Turns a dotted version string into an int array so isSince can compare it with another version
 * part by part, left to right.
 */
package com.ibm.etools.zos.server.miners;

import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class MinerVersion implements IMVSConstants
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07," +
        " Copyright IBM Corp. 2010, 2011 All rights reserved.  US Government Users Restricted Rights" +
        " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 
    
    private String version = null;
    private int[] versionList;


    public MinerVersion(String version)
    {
    	this.version = version;
    	// Any version starting with FEK is not parsed and counts as 8.0.3, since the middle
    	// element keeps its default 0.
    	if (version.startsWith("FEK"))
    	{
    		versionList = new int[3];
       		versionList[0] = 8;
       		versionList[2] = 3;
    	}
    	else
    	{
    		versionList = tokenizeVersion(version);
    	}
    }

    public boolean isSince(String base)
    {
    	int[] baseList = tokenizeVersion(base);
    	
    	// The first differing part decides: 8.0.3 against 8.1 stops at index 1 with 0 < 1 and
    	// returns false.
    	for (int i = 0; i < versionList.length; i++)
    	{
    		// All base parts matched and this version has more, so 7.5.1 is since 7.5.
    		if (i >= baseList.length)
    			return true;
    		
    		if (versionList[i] > baseList[i])
    			return true;

    		if (versionList[i] < baseList[i])
    			return false;
    		
    		// else continue ...
    	}
    	
    	// A shorter list with equal parts is older (7.5 is not since 7.5.1); equal lists count as
    	// since.
    	if (versionList.length < baseList.length)
    		return false;
    	
    	// else they are equal
    	return true;
    }
   
    private static int[] tokenizeVersion(String version)
    {
    	List list = new LinkedList();
    	// Empty parts are skipped, so 8..1 gives {8,1}; a non-numeric part makes parseInt throw
    	// NumberFormatException to the caller.
    	StringTokenizer st = new StringTokenizer(version, ".");
    	while (st.hasMoreTokens())
    	{
    		String token = st.nextToken();
    		list.add(token);
    	}
    	
    	int[] versionList = new int[list.size()];
    	for (int i = 0; i < list.size(); i++)
    	{
    		String token = (String)list.get(i);
    		versionList[i] = Integer.parseInt(token);
    	}
    	return versionList;
    }

    public String toString()
    {
    	return version;
    }
	
}
