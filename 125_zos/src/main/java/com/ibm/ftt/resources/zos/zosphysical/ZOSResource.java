package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Model object that represents a z/OS specific file system resource  
 *
 */
public interface ZOSResource extends IPhysicalResource, IZOSResource {
	static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Copies this resource to the target; the two boolean options control deletion of the source
	 * and of the resource.
	 */
	public void copy(IPhysicalResource target, String submitPort, boolean sourceDeleteOption, boolean resourceDeleteOption, IProgressMonitor monitor) throws OperationFailedException;

	/**
	 * Returns the volume that this resource resides
	 * @return ZOSVolume
	 */
	public ZOSVolume getZOSVolume();

	/**
	 * Sets the volume that this resource resides
	 * @param value the parent volume
	 */
	public void setVolume(ZOSVolume value);

	/**
	 * Returns the name for this resource
	 * @return the name
	 */
	@Override
	public String getName();

	/**
	 * Returns the MVS file system's resource behind this one
	 * @return the MVS resource
	 */
	public com.ibm.ftt.resources.zos.filesystem.MVSResource getMvsResource();

	/**
	 * Sets the name for this resource
	 * @param value the name
	 */
	public void setName(String value);
	
	public ZOSResourceIdentifier getResourceIdentifier();

	/**
	 * Returns only the mapping set as an override, while getMVSFileMapping returns the mapping in
	 * effect.
	 */
	public MVSFileMapping getMVSFileMappingOverride();
	
	public MVSFileMapping getMVSFileMapping();

	public void setMVSFileMappingOverride(MVSFileMapping mapping);
	
	public boolean hasBadName();
	
	/**
	 * Reading the charset can fail, so it throws OperationFailedException instead of returning a
	 * default.
	 */
	public String getCharset() throws OperationFailedException;
	
	public boolean hasLock();

} // ZOSResource
