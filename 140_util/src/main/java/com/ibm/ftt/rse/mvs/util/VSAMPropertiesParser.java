package com.ibm.ftt.rse.mvs.util;

public class VSAMPropertiesParser 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
	
	public static String[] parseAttributes(String attributes)
	{
		// Every slot starts as "", so attributes missing from the input read as empty rather than
		// null.
		String[] attrList = new String[VSAMPropertiesConstants.ATTR_LIST_SIZE];
		for (int i = 0; i <attrList.length;i++){
			attrList[i] = "";
		};
		
		// Input is comma-separated "position=value" items. For example, "1=ABC,8=VOL1,21=" sets
		// slot 1 to "ABC", slot 8 to "VOL1" and slot 21 to "". All other slots stay "".
		String[] attrItems = attributes.split(",");
		for (int i = 0; i < attrItems.length;i++){
			//for each attribute, split at '=' sign
			String[] keyVal = attrItems[i].split("=",-1);
			//now look for position of attribute
			//and add the value to that position.
			int valPos = Integer.parseInt(keyVal[0]);
			// Positions at or above ATTR_LIST_SIZE are dropped without error. The split limit of
			// -1 keeps an empty value after '=' as "".
			if (valPos < VSAMPropertiesConstants.ATTR_LIST_SIZE)attrList[valPos] = keyVal[1];
		};
		
		return(attrList);
	}
}
