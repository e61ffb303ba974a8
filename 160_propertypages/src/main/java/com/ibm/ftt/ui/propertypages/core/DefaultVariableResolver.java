/*
 * Resolves substitution variable names to text drawn from a z/OS resource passed in as a plain
 * Object: member name, high-level qualifier, user ID, client TCP/IP address, owning PDS name, or a
 * slice of the member name. getVariableValue matches the name and dispatches to one private
 * helper, and each helper tests the resource against logical and physical types before reading
 * from it. The helpers keep no state between calls. A resource of an unhandled type gives null
 * from most helpers, or an empty string for the member substring.
 */
package com.ibm.ftt.ui.propertypages.core;

import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.services.substitutionvariables.ISubstitutionVariableResolver;
import com.ibm.ftt.services.substitutionvariables.VariableValueNotFoundException;

/**
 * 
 * This is the default variable resolver for zos propert pages. It will caclulate
 * values for User ID, HLQ, Member Name, TCP IP Address, Data Set Name (PDS or Member)
 * Member Name substring, etc.
 * 
 */
public class DefaultVariableResolver implements ISubstitutionVariableResolver {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  " +  //$NON-NLS-1$ 
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
    /**
     * MEM, HLQ, USERID, TCPIPADD and PDS are compared ignoring case, but MSUBSTR is matched as a
     * case-sensitive prefix, so "msubstr(1,3)" matches no branch.
     */
    private final String MEMBER_VARIABLE = "MEM";
    private final String HLQ_VARIABLE = "HLQ";
    private final String USERID_VARIABLE = "USERID";
    private final String TCPIPADD_VARIABLE = "TCPIPADD";
    private final String PDS_VARIABLE = "PDS";
    private final String MEM_SUBSTR_VARIABLE ="MSUBSTR";
    
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.services.substitutionvariables.ISubstitutionVariableResolver#getVariableValue(java.lang.Object, java.lang.String)
	 */
	public String getVariableValue(Object resource, String variableName) throws VariableValueNotFoundException {
        // A name that matches none of the branches returns null.
        String variableValue = null;
	    if (variableName.equalsIgnoreCase(MEMBER_VARIABLE)){
            variableValue = getMemberName(resource);
	    }
        else if (variableName.equalsIgnoreCase(HLQ_VARIABLE)){
            variableValue = getHLQ(resource);
	    }
        else if ( variableName.equalsIgnoreCase(USERID_VARIABLE)){
            variableValue = getUserId(resource);
	    }
        else if (variableName.equalsIgnoreCase(TCPIPADD_VARIABLE)){
            variableValue = getTcpIpAddress(resource);
	    }
        else if (variableName.equalsIgnoreCase(PDS_VARIABLE)){
            variableValue = getPDSName(resource);
	    }
        //MSUBSTR(n,m): n=startingindex, m=endingindex
        else if (variableName.startsWith(MEM_SUBSTR_VARIABLE)){
            variableValue = getMemberSubString(resource, variableName);
	    }
        
        return variableValue;
	}
    
    /**
     * Only files are handled here; a logical file is first mapped to its physical resource so both
     * paths read the address from the same IOSImage.
     */
    private String getTcpIpAddress(Object resource)
    {        
        String tcpIpAddress = null;
        IOSImage system = null;
        if (resource instanceof ILogicalFile) {
            system = ((ILogicalFile) resource).getPhysicalResource().getSystem();  
            tcpIpAddress = PBResourceUtils.getClientIPAddress(system);
            
        } else if (resource instanceof IPhysicalFile) {
            system = ((IPhysicalFile)resource).getSystem();
            tcpIpAddress = PBResourceUtils.getClientIPAddress(system);           
        }  
        return tcpIpAddress;
    }
   
    private String getUserId(Object resource)
    {             
        String userID = null;
        IOSImage system = null;
        // Unlike the address lookup, this accepts any logical or physical resource, not just
        // files.
        if (resource instanceof ILogicalResource) {
            system = ((ILogicalResource) resource).getPhysicalResource().getSystem();   
            userID = system.getUserId();
        } else if (resource instanceof IPhysicalResource) {
            system = ((IPhysicalResource)resource).getSystem();   
            userID = system.getUserId();
        }
        return userID;
    }
    
    private String getHLQ(Object resource)
    {                
        String hlq = null;
        String dataSetName = null;
        int index = -1;
        // The HLQ comes from the parent PDS name, not from the file itself, so a file whose parent
        // is not a ZOSPartitionedDataSet yields null.
        if (resource instanceof ILogicalFile) {
            IPhysicalResource physicalFile = ((ILogicalFile) resource).getPhysicalResource();
            Object parent = physicalFile.getParent();
            if(parent instanceof ZOSPartitionedDataSet)
            {
                dataSetName = ((ZOSPartitionedDataSet)parent).getName();
                // HLQ is the text before the first period, e.g. "USER1.COBOL.SRC" gives "USER1"; a
                // parent name with no period yields null.
                index = dataSetName.indexOf(".");
                if (index > -1)
                {
                   hlq = dataSetName.substring(0, index);
                } 
            }  
        } else if (resource instanceof IPhysicalFile) {
            IPhysicalResource physicalFile = (IPhysicalResource)resource;
            Object parent = physicalFile.getParent();
            if(parent instanceof ZOSPartitionedDataSet)
            {
                dataSetName = ((ZOSPartitionedDataSet)parent).getName();
                index = dataSetName.indexOf(".");
                if (index > -1)
                {
                   hlq = dataSetName.substring(0, index);
                } 
            }
        }        
        return hlq;
    }
    
    private String getMemberName(Object resource)
    {        
        String memberName = null;
                
        // The extension is dropped, so a member shown as "PROG1.cbl" gives "PROG1".
        if (resource instanceof ILogicalFile) {
                memberName = ((ILogicalFile)resource).getNameWithoutExtension();
        }else if (resource instanceof IPhysicalFile) {
                memberName = ((IPhysicalFile)resource).getNameWithoutExtension();
        }

        return memberName;
    }
    
    private String getPDSName(Object resource)
    {                
        String pdsName = null;
        IPhysicalResource pres = null;
        // A PDS resolves to its own name and a member resolves to the name of its containing data
        // set; a logical member whose physical side is not a ZOSDataSetMember yields null.
        if (resource instanceof LZOSPartitionedDataSet)
        {
            pdsName = ((LZOSPartitionedDataSet)resource).getName();
        }    
        else if (resource instanceof LZOSDataSetMember)
        {
           pres = ((LZOSDataSetMember)resource).getPhysicalResource();
           if (pres instanceof ZOSDataSetMember)
           {
              pdsName = ((ZOSDataSetMember)pres).getDataset().getName();
           }   
        }
        else if (resource instanceof ZOSPartitionedDataSet)
        {
            pdsName = ((ZOSPartitionedDataSet)resource).getName();
        }
        else if (resource instanceof ZOSDataSetMember)
        {
            pdsName = ((ZOSDataSetMember)resource).getDataset().getName();
        }
        
        return pdsName;
    }
    
    private String getMemberSubString(Object resource, String variableName)
    {
        String memberName = getMemberName(resource);
        // Expects the form MSUBSTR(n,m), with 1-based inclusive indexes. Without both "(" and ","
        // or without ")", the indexes stay 0 and an empty string is returned.
        int paranthIndex = variableName.indexOf("(");
        int commaIndex = variableName.indexOf(",");
        int startingIndex = 0;
        int endingIndex = 0;
        String memberNameSubstring = "";
        if (paranthIndex > -1 && commaIndex > -1)
        {
            int parenthIndex = variableName.indexOf(")");
            if (parenthIndex > -1)
            {
                String startInd = variableName.substring(paranthIndex + 1, commaIndex);
                String endInd = variableName.substring(commaIndex + 1, parenthIndex);
                // A non-numeric or blank index makes new Integer throw NumberFormatException,
                // which propagates out of getVariableValue.
                Integer startingIndexInt = new Integer(startInd);
                Integer endingIndexInt = new Integer(endInd);
                startingIndex = startingIndexInt.intValue();
                endingIndex = endingIndexInt.intValue();
            }
        }
        
        //Validate and calculate substring
        if (memberName != null && startingIndex > memberName.length())
        {
            return memberName;
        } 
        // A null member name, a start of 0 or below, or a start after the end all leave the result
        // as the empty string.
        if (memberName != null && startingIndex > 0 && startingIndex <= endingIndex)
        {
            int periodIndex = memberName.indexOf(".");
            if (periodIndex > -1)
            {
                memberName = memberName.substring(0, periodIndex);
             
            }
            // Trace for "PROGRAM1" with MSUBSTR(2,4): the span is 3, the length 8 is greater, so
            // substring(1, 4) gives "ROG". A name no longer than the span, such as "AB" with
            // MSUBSTR(1,5), is returned whole.
            if (memberName.length() > ((endingIndex - startingIndex) + 1))
            {
                // the ending index may run past the end of the member name
                memberNameSubstring = memberName.substring((startingIndex - 1), Math.min(endingIndex, memberName.length()));
            }
            else
            {
                memberNameSubstring = memberName;
            }
        }
        
        return memberNameSubstring;
    }
}
