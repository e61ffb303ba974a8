/*
 * Fills the physical system registry from the active system profiles. load walks every host of
 * each profile and every subsystem of each host, and keeps the subsystems whose configuration id
 * matches the bit mask. It skips any host alias already registered, builds an image through
 * createSystem and adds it to the registry. The mask bits are positions in the ids array, and
 * match and getMask translate between ids and bits. MVS file subsystems also pass their user id
 * and file system to the image, and the registry is marked loaded for the mask once the walk ends.
 */
package com.ibm.ftt.system.registry.populator;

import com.ibm.etools.zos.system.zOSSystem;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.impl.physical.PhysicalSystemRegistryImpl;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.ISystemRegistryPopulator;
import com.ibm.ftt.resources.core.physical.PhysicalSystemRegistry;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.eclipse.eclipsephysical.EclipsephysicalFactory;
import com.ibm.ftt.resources.eclipse.eclipsephysical.WorkspaceRoot;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemProfile;
import org.eclipse.rse.core.model.SystemSignonInformation;
import org.eclipse.rse.core.model.SystemStartHere;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * This class implements the ISystemRegistryPopulator
 */
public class Populator implements ISystemRegistryPopulator
{
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2004, 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  /**
   * Populates the physical system registry with systems for the matching
   * subsystems of the active system profiles.
   * @param systems system type mask.
   * @param checkStatus boolean, only add connected subsystems.
   */
  public void load(int systems, boolean checkStatus)
  {
    ISubSystem ss = null;
    // The singleton is later cast to PhysicalSystemRegistryImpl for find and setLoaded, so load
    // requires the registry to be that implementation.
    PhysicalSystemRegistry sysReg = PhysicalSystemRegistryFactory.getSingleton();
    
    ISystemProfile[] systemProfiles = SystemStartHere.getActiveSystemProfiles(); 
    
    Trace.trace(this,"com.ibm.ftt.resources.core",Trace.FINEST,"Populator1: Length of the SystemProfile Array: " + systemProfiles.length); //$NON-NLS-1$ //$NON-NLS-2$
    
    int i=0, j = 0;
    IHost[] connections = (IHost[])null;
    
    for (i=0; i < systemProfiles.length; i++)
    {
    	Trace.trace(this,"com.ibm.ftt.resources.core",Trace.FINEST,"Populator2: Running through SystemProfiles"); //$NON-NLS-1$ //$NON-NLS-2$
    	
    	connections = systemProfiles[i].getHosts();
    	
      	Trace.trace(this,"com.ibm.ftt.resources.core",Trace.FINEST,"Populator3: Length of the Connections Array for profile : "+i+" "+ connections.length); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    	
    	for (j=0; j < connections.length; j++)
    	{
    		Trace.trace(this,"com.ibm.ftt.resources.core",Trace.FINEST,"Populator4: Running through Connections"); //$NON-NLS-1$ //$NON-NLS-2$
    		
    		ISubSystem[] subSystems = RSECorePlugin.getTheSystemRegistry().getSubSystems(connections[j]);
    		
    		Trace.trace(this,"com.ibm.ftt.resources.core",Trace.FINEST,"Populator5: Length of the Subsystems Array for connection : "+j+" "+ subSystems.length); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    		
    		// Null entries are skipped, and match keeps only subsystems whose configuration id has
    		// its bit set in the mask.
    		for (int k=0; k < subSystems.length; k++)
    			if ((ss = subSystems[k]) != null)
    				if (match(ss.getConfigurationId(), systems))
		            { 
			            // With checkStatus false every matching subsystem qualifies; with it true,
			            // only those currently connected do.
			            if (!checkStatus || (checkStatus && ss.isConnected())) // check if a subsystem is connected 
			            {
			            	// The lookup by host alias and mask prevents a second image for a host
			            	// already present, including one added earlier in this same walk.
			            	if ((((PhysicalSystemRegistryImpl)sysReg).find(ss.getHostAliasName(), systems, false)== null)) //check if the subsystem is already in the registry
			            	{
					              Trace.trace(this,"com.ibm.ftt.resources.core",Trace.FINEST,"Populator6: About to call Create system"); //$NON-NLS-1$ //$NON-NLS-2$
					              IOSImage systemImage = createSystem(ss, systems);
					              // Linking the subsystem here is what lets match(IOSImage, int)
					              // read it back later.
					              systemImage.setSystemImplementation(ss);
	
					              // Both checks must hold, so an MVS subsystem whose image is not
					              // a ZOSSystemImageImpl gets neither the user id nor the file
					              // system.
					              if (ss instanceof MVSFileSubSystem && systemImage instanceof ZOSSystemImageImpl)
					              {
					            	  MVSFileSubSystem mvsSS = (MVSFileSubSystem)ss;
	  
					                  //pass the user id to systemImage
					                  storeUserID(ss, systemImage);
	
					                  ZOSSystemImageImpl zImageImpl = (ZOSSystemImageImpl)systemImage;
					                  MVSFileSystem fs = mvsSS.getFileSystem();
					                  zImageImpl.setFileSystemImplementation(fs);
					              }         
					              sysReg.add(systemImage);
			            	}
	            		}
		            }
    	}
    }
    ((PhysicalSystemRegistryImpl)sysReg).setLoaded(systems);
  }
  
  /**
   * This method saves the userid for the subsystem too.
   * @param ss
   * @param systemImage
   */
  private void storeUserID(ISubSystem ss, IOSImage systemImage)
  {
    // Both guards only trace and return, leaving the image unchanged.
    if (ss == null)  
    {
      Trace.trace(this,"com.ibm.ftt.resources.core",Trace.FINEST,"In Populator:storeUserID: SubSystem is NULL"); //$NON-NLS-1$ //$NON-NLS-2$
      return;
    }

    if (systemImage == null)
    {
      Trace.trace(this,"com.ibm.ftt.resources.core",Trace.FINEST,"In Populator:storeUserID: SystemImage is NULL");       //$NON-NLS-1$ //$NON-NLS-2$
      return;
    } 

  if (ss instanceof MVSFileSubSystem && systemImage instanceof ZOSSystemImageImpl)
  {
    MVSFileSubSystem mvsSS = (MVSFileSubSystem)ss;
    
    // The cast requires the MVS subsystem's host to be a zOSSystem.
    SystemSignonInformation ssi = ((zOSSystem)(mvsSS.getHost())).getUserInformation();
    String userId = "";   //$NON-NLS-1$

    // Without signon information the image's user id is not touched.
    if (ssi != null)
    { 
      userId = ssi.getUserId(); 
      systemImage.setUserId(userId); 
    }
  }
    
  } 
  
  /**
   * Helper method to create a System
   * @param ss ISubSystem
   * @return IOSImage
   */
  public IOSImage createSystem(ISubSystem ss, int systems)
  {
    Trace.trace(this,"com.ibm.ftt.resources.core",Trace.FINEST,"Populator7: In Create System"); //$NON-NLS-1$ //$NON-NLS-2$
    
    IOSImage system = null;
    String systemName = ss.getHostAliasName();
    
    Trace.trace(this,"com.ibm.ftt.resources.core",Trace.FINEST,"Populator8: Connection name = " + systemName); //$NON-NLS-1$ //$NON-NLS-2$

    // Bits are tested in order 4, 2, 1, so a mask holding several picks the highest of them, for
    // example mask 6 yields a USS image and mask 3 an MVS image.
    if ((systems & 4) > 0) 
    {
      Trace.trace(this,"com.ibm.ftt.resources.core",Trace.FINEST,"Populator9: About to call PBResourceUssUtils"); //$NON-NLS-1$ //$NON-NLS-2$
      system = PBResourceUssUtils.createSystem(systemName);
    } 
    else
      if ((systems & 2) > 0)
      {
        Trace.trace(this,"com.ibm.ftt.resources.core",Trace.FINEST,"Populator10: About to call PBResourceMvsUtils"); //$NON-NLS-1$ //$NON-NLS-2$
        system = PBResourceMvsUtils.createSystem(systemName);
        // MVS images get their root created separately, after the image itself.
        PBResourceMvsUtils.createRoot((ZOSSystemImage)system);
      } 
      else
        if ((systems & 1) > 0)
        {
          // The local branch builds the image and its workspace root directly, naming the image
          // and linking root and system in both directions.
          system = EclipsephysicalFactory.eINSTANCE.createLocalSystem();
          WorkspaceRoot root = EclipsephysicalFactory.eINSTANCE.createWorkspaceRoot();
          system.setName(systemName);
          system.setRoot(root);
          root.setSystem(system);
        }

    // The mask must contain bit 1, 2 or 4, otherwise no branch assigns system before it is used
    // here.
    system.setIpAddress(ss.getHost().getHostName());
    // The whole mask is stored, not just the bit that chose the branch.
    system.setMask(systems);
    return system;
  }

  /**
   * Entry i corresponds to bit 1 << i: local 1, MVS 2, USS 4, AIX 8, the repeated "ibm.files" 16
   * and 32, and powerlinux 64.
   */
  protected String[] ids = { "ibm.filesLocal", //$NON-NLS-1$
		  "ibm.mvs.files", //$NON-NLS-1$ 
		  "ibm.uss.files", //$NON-NLS-1$ 
		  "ibm.files.aix", //$NON-NLS-1$
		  "ibm.files", //$NON-NLS-1$
		  "ibm.files", //$NON-NLS-1$
		  "ibm.files.powerlinux" };  //$NON-NLS-1$
  
  /**
   * Shifts x alongside the index and succeeds on the first entry whose bit is in the filter and
   * whose id is equal; for example "ibm.uss.files" with filter 6 matches at i = 2, x = 4.
   */
  public boolean match(String id, int filter)
  {
    int x = 1;  
    for (int i = 0; i < ids.length; i++, x = x << 1)
      if (((filter & x) > 0) && id.equals(ids[i]))
        return true;
    return false;
  }
  
  /**
   * Method to get the filter value for a config id
   * @param id
   * @return the filter value for a config id
   */
  public int getMask(String id)
  {
    // Returns the single bit of the first equal entry, so "ibm.mvs.files" gives 2 and "ibm.files"
    // gives 16 rather than 32; an unknown id gives -1.
    int x = 1; 
    for (int i = 0; i < ids.length; i++, x = x << 1)
      if (id.equals(ids[i]))
        return x;
    return -1;
  }
  
  /**
   * Expects the image's implementation to be the ISubSystem set by load, and refreshes the image's
   * user id as a side effect before testing the id.
   */
  public boolean match(IOSImage system, int filter)
  {
    ISubSystem ss = (ISubSystem)system.getSystemImplementation();
    storeUserID(ss, system);
    String id = ss.getConfigurationId();
    return match(id, filter);
  }
}
