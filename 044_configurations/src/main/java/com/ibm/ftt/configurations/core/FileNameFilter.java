/*
 * Accepts plain files whose names match a mask such as *.xml and rejects every directory, for use
 * with File.list or File.listFiles.
 */
package com.ibm.ftt.configurations.core;

import java.io.File;
import java.io.FilenameFilter;

import org.eclipse.rse.services.clientserver.NamePatternMatcher;

/**
 * Class to filter files (not directories) based on mask value
 */
public class FileNameFilter implements FilenameFilter 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

   NamePatternMatcher matcher;
   
   public FileNameFilter(String fileMask)
   {
	   matcher = new NamePatternMatcher(fileMask, true, false);
   }

   public boolean accept (File dir, String name)
   {
	   File path = new File(dir, name);
	   
	   // Directories are rejected before the mask is tried, so a folder named a.xml fails for the
	   // mask *.xml.
	   if (path.isDirectory())
	   {
	      return false;
	   }
		   
      return matcher.matches(name);
   }
}
