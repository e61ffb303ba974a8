package com.ibm.ftt.resources.uss.ussfactory.impl;

import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.uss.ussphysical.IHFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.IHFSFile;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSFile;
import com.ibm.ftt.resources.uss.ussphysical.impl.USSPhysicalResourceUtility;

import java.util.List;

import org.eclipse.core.resources.IResource;

/**
 * <p>
 * Physical Resource Factory for the HFS subsystem.
 * </p><p>
 * See the direct implementers of IPhysicalResource for a list of supported resources.
 * </p>
 */
public class HFSPhysicalResourceFactory implements IPhysicalResourceFactory
{ 



	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";      
	/**
	 * Constructor for the physical resource factory for the HFS subsystem.
	 */
	public HFSPhysicalResourceFactory(){
		
	}
	/**
	 * This method retrieves the correct IPhysicalResource object
	 * @param parent
	 * @param type - the IAbstractResource interface/implementation
	 * @param name
	 * @return IPhysicalResource
	 */
	public IPhysicalResource getPhysicalResource(IContainer parent, Class type, String name){
    	IPhysicalResource resource = null;
		// A file request is served only when the parent is an HFS directory; any other parent or
		// type yields null.
		if (  (type.equals(HFSFile.class) || type.equals(IHFSFile.class)) && parent instanceof IHFSDirectory){
			List<IAbstractResource> list = ((IHFSDirectory)parent).getChildren();
			for (int j = 0; j < list.size(); j++) {
				IHFSResource mem = (IHFSResource)list.get(j);
				// Names match case-sensitively, so "A.txt" does not find an existing "a.txt", and a
				// directory of the same name is not taken as a match.
				if (mem.getName().equals(name) && mem instanceof IHFSFile) {
					resource = (IHFSFile)mem;
					break;
				}
			}
			// On a miss a new file is created, linked to the parent and appended to its children,
			// so a second call with the same name returns this object.
			if (resource == null) {
				resource = USSPhysicalResourceUtility.createHFSFile();
				((IHFSFile)resource).setName(name);
				((IHFSFile)resource).setDirectory((IHFSDirectory)parent);
				((IHFSDirectory)parent).getChildren().add(resource);
			}
		}
		// The directory search runs even after a file match, but a non-null resource from the file
		// branch skips the create step and is returned as is.
		if (( type.equals(HFSDirectory.class) || type.equals(IHFSDirectory.class)) && parent instanceof IHFSDirectory){
			List<IAbstractResource> list = ((IHFSDirectory)parent).getChildren();
			for (int j = 0; j < list.size(); j++) {
				IHFSResource mem = (IHFSResource)list.get(j);
				// Only a directory counts as a match here; a file of the same name is passed over.
				if (mem.getName().equals(name) && mem instanceof IHFSDirectory) {
					resource = (IHFSDirectory)mem;
					break;
				}
			}
			// Creates and attaches the directory when none was found, so repeated lookups share
			// one object.
			if (resource == null) {
				resource = USSPhysicalResourceUtility.createHFSDirectory();
				((IHFSDirectory)resource).setName(name);
				((IHFSDirectory)resource).setDirectory((IHFSDirectory)parent);
				((IHFSDirectory)parent).getChildren().add(resource);
			}
			return resource;
		}
		return resource;
	}
	/**
	 * @see com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory#getResource(com.ibm.ftt.resources.core.physical.IContainer,com.ibm.ftt.resources.core.physical.IPhysicalResource)
	 */
	public IAbstractResource getResource(IContainer parentLogical, IPhysicalResource childPhysical) throws OperationFailedException {
		// Resolving a logical resource from a physical child is not supported by this factory.
		throw new UnsupportedOperationException(); 
		}
	/**
	 * @see com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory#getResource(org.eclipse.core.resources.IResource)
	 */
	public IAbstractResource getResource(IResource resource) {
		throw new UnsupportedOperationException();
		}
	/**
	 * @see com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory#getResource(com.ibm.ftt.resources.core.physical.IContainer,Class,String)
	 */
	public IAbstractResource getResource(IContainer parent, Class type, String name) {
		// Goes straight to the physical lookup, which may add a new child to the parent as a side
		// effect.
		return getPhysicalResource(parent, type, name);
	}
	/**
	 * @see com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory#getLocalResource(org.eclipse.core.resources.IResource)
	 */
	public IResource getLocalResource(IResource resource) {
		throw new UnsupportedOperationException();
	}

}
