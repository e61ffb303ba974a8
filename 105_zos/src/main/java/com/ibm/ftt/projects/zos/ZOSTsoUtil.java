package com.ibm.ftt.projects.zos;

import com.ibm.etools.zos.subsystem.jes.model.JESJob;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;

import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.subsystems.shells.core.subsystems.servicesubsystem.ShellServiceSubSystem;

/**
 * Utility methods for resources in TSO
 */
public class ZOSTsoUtil {
	
	/**
	 * Adds a TSO gateway prefix to the z/OS command string if required.
	 * 
	 * @param resource an input property
	 * @param originalCmdString
	 * @return a z/OS command properly formed for the target environment
	 */
	
	public static String adjustCommandForGateway(Object resource, String originalCmdString) 
	{
		// A null resource or null command is returned unchanged, so null in gives null out.
		String adjustedCmdString = originalCmdString;
				
		if (resource != null && originalCmdString != null) 
		{
			boolean prefixRequired = tsoPrefixRequired(resource);
			// The check ignores case, so "tso x" and "TSO x" both count as already prefixed. A
			// bare "tso" with no trailing space does not count.
			boolean startsWithTSO = originalCmdString.toLowerCase().startsWith("tso "); //$NON-NLS-1$
			
			if (prefixRequired && !startsWithTSO) 
			{
				// The prefix is added only when the host's shell subsystem has CGI_CEATSO=true.
				adjustedCmdString = "TSO " + originalCmdString; //$NON-NLS-1$
			}
			else
			{
				adjustedCmdString = originalCmdString;
			}
		}
		
		return adjustedCmdString;
	}
	
	/**
	 * @return true when the target environment requires TSO gateway calls
	 */
	public static boolean tsoPrefixRequired(Object resource)
	{	
	    // This returns false when there is no host, no subsystems, or no matching environment
	    // entry.
	    boolean found = false;
	    
	    ISubSystem [] subSystems = null;
	    IHost systemHost = getRemoteHost(resource);
	    
	    if(systemHost != null)
	    { 
	        subSystems = systemHost.getSubSystems();
	                
	        if (subSystems != null) 
	        {               
	        	for(ISubSystem subSystem : subSystems) 
	        	{
	        		if (subSystem == null) {
	        			continue;
	    		    }

	        		/*
	        		 * Note: This code is for the general case only.  Its looking for an
	        		 * environment variable (coded into the subsystem) that states whether
	        		 * or not a TSO command should be issued for single commands and REXX
	        		 * programs.
	        		 */
	        		if ("ibm.uss.cmds".equals(subSystem.getConfigurationId())) { //$NON-NLS-1$
	        			if (subSystem instanceof ShellServiceSubSystem) {
	    		            ShellServiceSubSystem shellService = (ShellServiceSubSystem) subSystem;
	    		            String[] env = shellService.getHostEnvironment();
	    		            if (env != null) {
	    		            	for (String envEntry : env ) {
	    		            		if (envEntry.startsWith("CGI_CEATSO")) { //$NON-NLS-1$
	    		            		    // Splitting on "=" keeps only the text before a second "="
	    		            		    // as the value, so "CGI_CEATSO=true=x" still reads as
	    		            		    // true.
	    		            		    String [] parmAndValue = envEntry.split("="); //$NON-NLS-1$
	    		            		    if (parmAndValue.length > 1) {
	    		            		    	String parmName = parmAndValue[0].trim();
	    		            		    	if (parmName.equalsIgnoreCase("CGI_CEATSO")) { //$NON-NLS-1$
	    		            		    	   String parmValue = parmAndValue[1].trim();
	    		            		    	   if (parmValue.equalsIgnoreCase("true")) { //$NON-NLS-1$
	    		            		    		   found = true;
	    		            		    	   }
	    		            		    	}
	    		            		    }
	    		            		    // Only the first entry starting with CGI_CEATSO is
	    		            		    // examined, whether it matches or not.
	    		            		    break;
	    		            		}
	    		            	}
	    		            }
	        			}
	        		}
                    // Once any subsystem reports true, the remaining subsystems are skipped.
                    if (found) {
                       break;	
                    }
	            }
	        }
	    }
	    return found;
	}
	
	/**
	 * Resolves the RSE host for a physical resource or a JES job. Any other type returns null.
	 */
	public static IHost getRemoteHost(Object resource) {
		IHost systemHost = null;
		
		if (resource instanceof IPhysicalResource) { 
			// This assumes the adapter lookup returns non-null for an IPhysicalResource, otherwise
			// getSystem throws.
			IPhysicalResource physResource = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);    
			
			IOSImage systemImage = physResource.getSystem();
            if (systemImage != null) {
            	// The cast requires the system image to be a ZOSSystemImageImpl, otherwise it throws
            	// ClassCastException.
            	ZOSSystemImageImpl zSystemImage = (ZOSSystemImageImpl)systemImage;
                systemHost = zSystemImage.getMVSFileSystemImpl().getISystem();
            }	    
		}
		else if (resource instanceof JESJob){
			JESJob job = (JESJob) resource;
			ISubSystem subSystem = job.getSubSystem();
			systemHost = subSystem.getHost();
		}
		
		return systemHost;
	
	}
	
}
