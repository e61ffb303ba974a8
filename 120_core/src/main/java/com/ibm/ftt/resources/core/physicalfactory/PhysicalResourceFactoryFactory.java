package com.ibm.ftt.resources.core.physicalfactory;

import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;

/**
 * Looks up the physical resource factory that matches a resource type.
 */
public class PhysicalResourceFactoryFactory {

	/**
	 * These are matched as substrings of the parent type's canonical name, so they depend on the
	 * package naming of the implementation classes.
	 */
	private static final String ZOS_TYPE_PATTERN = "zos.zosphysical" ;
	private static final String USS_TYPE_PATTERN = "uss.ussphysical";
	private static final String ECLIPSE_TYPE_PATTERN = "eclipse.eclipsephysical";

	
	/* Given a parent type, return the physical resource factory for its resource type
	 * (zos, uss or eclipse); zos is the default.
	 */
	public static IPhysicalResourceFactory getFactory (Class parentType, Class childType )
	{
	   
		// The default is zos, so any unmatched parent type also gets the zos factory rather than
		// an error.
		String resourceType = "zos";	
	
		// getCanonicalName returns null for local and anonymous classes, in which case the
		// contains calls below throw; a null parentType fails here too. childType is not used.
		String parentTypeStr = parentType.getCanonicalName();
		
		if (parentTypeStr.contains(ZOS_TYPE_PATTERN))
			resourceType = "zos";
		else if (parentTypeStr.contains(USS_TYPE_PATTERN))
			resourceType = "uss";
		else if (parentTypeStr.contains(ECLIPSE_TYPE_PATTERN))
			resourceType = "eclipse";
			   
		// The order of the checks matters only if one name contains several patterns, in which
		// case zos wins.
		return ResourcesCorePlugin.getPhysicalResourceFactory(resourceType );
				    	    
	}
}
