/*
 * Computes export-state facts over a KeyMappingElement tree. One helper checks whether every
 * direct child is export-enabled. A recursive counter walks the children: FILE children are
 * counted by their own flag, and other children are judged by that helper and then descended into.
 * The counter calls the helper on each non-file child before recursing into it, so each folder's
 * decision depends only on its direct children.
 */
package com.ibm.ftt.configurations.export.wizards;

import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingElement;

import java.util.ArrayList;
import java.util.Iterator;

public class ExportWizardUtils {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor Inc., 5724-T07, Copyright Sample Vendor Inc. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";
	
	/**
	 * Returns true when the parent has no children. A single child with the flag off makes the
	 * result false, and the loop keeps scanning without changing it.
	 */
	public static boolean isChildsExportEnabled(KeyMappingElement parent){
		ArrayList<KeyMappingElement> list = parent.getChild();
		Iterator<KeyMappingElement> pools=list.iterator();
		boolean flag=true;
	    while(pools.hasNext()){
	    	KeyMappingElement child = pools.next();
	    	if (!child.isExortEnabled()){
	    		flag = false;
	    	}
	    }
		return flag;
	}
	
	/**
	 * Example for ExportEnabled: a folder whose two FILE children are both enabled, plus one
	 * enabled top-level file, gives 2+1 for the folder and 1 for the file, so the total is 4. For
	 * any other exportType, the counts are taken for disabled files and for folders that fail the
	 * helper check.
	 */
	public static int countSize(KeyMappingElement parent, IConfigurationConstants.ExportType exportType){
		int count = 0;
		ArrayList<KeyMappingElement> childs=parent.getChild();
		Iterator<KeyMappingElement> pools=childs.iterator();
	    while(pools.hasNext()){
	    	KeyMappingElement child = pools.next();
	    	if (child.getKeyElementType() == IConfigurationConstants.KeyElementType.FILE){
	    		if (exportType == IConfigurationConstants.ExportType.ExportEnabled){
		    		if (child.isExortEnabled()){
		    			count++;
		    		}
	    		} else {
		    		if (!child.isExortEnabled()){
		    			count++;
		    		}	    			
	    		}
	    	} else {
	    		if (exportType == IConfigurationConstants.ExportType.ExportEnabled){
		    		if (isChildsExportEnabled(child)){
		    			// The +1 counts the folder itself on top of its counted descendants, and
		    			// the recursion uses the same exportType all the way down.
		    			count = count+countSize(child, exportType)+1;
		    		}	    			
				} else {
		    		if (!isChildsExportEnabled(child)){
		    			count = count+countSize(child, exportType)+1;
		    		}
		    	}
	    	}
	    }
		return count;
	}

}
