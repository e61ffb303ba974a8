/*
 * Supplies the default contents for a configuration file, which is one zossys.xml in the given
 * container. When that file is missing, the default system mapping root from MappingManager is
 * written to its local file-system path. The written file's modification time is then moved back
 * to 2 January 1970. An IOException from writing is logged, not thrown.
 */
package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.configurations.file.ConfigurationFile;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Path;
import org.eclipse.osgi.util.NLS;

// Creates the default zossys.xml when none exists and gives it an old timestamp.
public class GenericMappingConfigurationFile extends ConfigurationFile implements IMVSConstants 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010, 2015 All rights reserved.  US Government " +
			"Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
	protected IFile[][] getDefaultContents(IContainer parent) 
	{
		// This is only a handle; getFile does not create anything on disk.
		IFile file = parent.getFile(new Path("zossys.xml")); //$NON-NLS-1$
		if (!file.exists()) 
		{
			MVSFileMappingRoot mr = null;
			mr = MappingManager.getDefaultSystemMappingRoot();
			
			// MappingWriter takes an operating-system path, so the workspace location is converted
			// here.
			String pathName = file.getLocation().toOSString();
			
			try 
			{
				new MappingWriter(mr).write(pathName);
				
				File deffile = new File(pathName);
				// The timestamp is changed only if the write actually produced a file.
				if(deffile.exists())
				{
					Calendar cal = Calendar.getInstance();
					// This is 2 January 1970; the time of day keeps its
					// current value.
					cal.set(1970, Calendar.JANUARY, 2);
					
					deffile.setLastModified(cal .getTimeInMillis());
				}
			} 
			catch (IOException e) 
			{
				ZosPlugin.logError(NLS.bind(ZOSResourcesResources.StoreMappingFailed,pathName),e);
			}
			
		}
		// The result is a one-by-one array holding the handle, returned even when writing failed.
		return new IFile[][] { {file} };
	} 
}
