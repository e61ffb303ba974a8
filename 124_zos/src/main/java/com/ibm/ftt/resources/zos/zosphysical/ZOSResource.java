/*
 * Base contract for the z/OS physical model objects, exposing each one's identifier, MVS resource,
 * resource publisher, volume and MVS file mapping, with a separate override mapping that can be
 * set and read alongside the regular one.
 */
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;

/**
 * <p>
 * The model object ZOSResource
 * </p>
 */
public interface ZOSResource extends IPhysicalResource , IZOSResource {

	/**
	 * Subinterfaces that redeclare COPY_RIGHT hide this constant rather than replace it, since
	 * interface fields are static.
	 */
	final static public String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	public MVSFileMapping getMVSFileMapping();

	public MVSFileMapping getMVSFileMappingOverride();

	public void setMVSFileMappingOverride(MVSFileMapping mv);

	public ZOSVolume basicGetVolume();

	public MVSResource getMvsResource();

	public ZOSResourceIdentifier getResourceIdentifier();

	public ResourcePublisher getResourcePublisher();

	public ZOSVolume getZOSVolume();

}
