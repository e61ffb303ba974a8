/*
 * Represents one generation of a partitioned data set member as a resource that wraps the member,
 * its data set and a generation descriptor. When the inherited name or system is null, it is built
 * from or taken over from the wrapped generation and member. setMember builds the underlying
 * MemberGeneration resource from the member's own MVS resource and attaches this object to the
 * member's data set. Call it before setGeneration, which pushes the descriptor into that same
 * underlying resource.
 */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IZContentType;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.filesystem.IMember;
import com.ibm.ftt.resources.zos.filesystem.impl.MemberGeneration;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMemberGeneration;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.rse.mvs.util.MemberGenerationUtility;

import java.io.InputStream;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;

public class ZOSDataSetMemberGeneration extends ZOSResource implements IZOSDataSetMemberGeneration, com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMemberGeneration, IZOSDataSetMember, com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005,2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 
	
	/**
	 * Owning data set. setDataset keeps the owner's resource list in step with this field.
	 */
	private IZOSPartitionedDataSet dataset;	
	private IZOSDataSetMember member;
	/**
	 * Generation descriptor whose absolute number forms this resource's name. It is set through
	 * setGeneration.
	 */
	private MemberGenerationUtility generation;

	
	/**
	 * Returns the name of this resource.
	 * <br>
	 * If the name is <i>null</i> then return the absolute generation number concatenated to the member name.
	 */
	@Override
	public String getName()
	{
		String name = super.getName();
		// The inherited name wins. Only when it is null and both generation and member are known
		// is a name built: absolute number 3 and member PROG give "3/PROG".
		if(name == null && generation != null && member != null)
		{
			name = generation.getAbsNumber() + "/" + member.getName(); //$NON-NLS-1$
		}

		return name;
	}
	
	/**
	 * Returns the operating system image that this resource is part of.
	 */
	@Override
	public IOSImage getSystem()
	{
		IOSImage img = super.getSystem();
		// With no system set on this resource, the member's system is used, so the generation
		// reports the same image as its member.
		if(img == null && member != null)
		{
			img = member.getSystem();
		}

		return img;
	}
	
	@Override
	public com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember getMember()
	{
		return (com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember)member;
	}
	
	@Override
	public void setMember(IZOSDataSetMember member)
	{
		this.member = member;
		// Only a ZOSDataSetMember supplies an MVS resource. For any other member, or null, just
		// the field changes, and neither the underlying resource nor the data set is touched.
		if(member != null && member instanceof ZOSDataSetMember)
		{
			IMember mvsMember = (IMember)((ZOSDataSetMember)member).getMvsResource();
			// Replaces the underlying resource with a fresh MemberGeneration over the member's MVS
			// member, so a generation set earlier on the old resource is not carried over. Call
			// setGeneration after this.
			setMvsResource(new MemberGeneration(mvsMember));
			// Joins the member's data set, which registers this generation there through
			// setDataset.
			setDataset(member.getDataset());
		}
	}
	
	
	@Override
	public MemberGenerationUtility getGeneration()
	{
		return generation;
	}
	
	@Override
	public void setGeneration(MemberGenerationUtility generation)
	{
		this.generation = generation;
		// The underlying resource must already be a MemberGeneration, which setMember creates. The
		// descriptor is kept both here and in that resource so both report the same generation.
		MemberGeneration memgen = (MemberGeneration)getMvsResource();
		memgen.setGeneration(generation);
	}
	
	
	public long getSize()
	{
		throw new RuntimeException("not implemented");
	}
	
	
	public void setSize(long value)
	{
		throw new RuntimeException("not implemented");
	}
	
	
	public void appendContent(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException
	{
		throw new RuntimeException("not implemented");
	}
	
	
	public void appendContent(InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException
	{
		throw new RuntimeException("not implemented");
	}
	
	
	@Override
	public InputStream getContents() throws OperationFailedException
	{
		throw new RuntimeException("not implemented");
	}
	
	
	public InputStream getContents(boolean force) throws OperationFailedException
	{
		throw new RuntimeException("not implemented");
	}
	

	public void setContents(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException
	{
		throw new RuntimeException("not implemented");
	}
	
	
	public void setContents(InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException
	{
		throw new RuntimeException("not implemented");
	}
		

	public void setContents(String hostCodepage, InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException
	{
		throw new RuntimeException("not implemented");
	}
	

	@Override
	public void create(InputStream source, boolean force, IProgressMonitor monitor)  throws OperationFailedException 
	{
		throw new RuntimeException("not implemented");
	}
	
	
	public void create(InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException 
	{
		throw new RuntimeException("not implemented");
	}
	
	
	public IZContentType getContentType()
	{
		throw new RuntimeException("not implemented");
	}

	
	@Override
	public String getFileExtension()
	{
		// A missing member or a member without an extension yields an empty string, so this method
		// never returns null.
		String ext = member == null ? "" : member.getFileExtension(); //$NON-NLS-1$
		return ext == null ? "" : ext; //$NON-NLS-1$
	}
	
	
	public void setFileExtension(String value)
	{
		throw new RuntimeException("not implemented");
	}
	

	@Override
	public String getNameWithoutExtension()
	{
		// Returns the absolute generation number alone, e.g. "3", matching the part of getName
		// before the slash. setGeneration must have run first.
		return "" + generation.getAbsNumber(); //$NON-NLS-1$
	}
	
	public void setNameWithoutExtension(String value)
	{
		throw new RuntimeException("not implemented");
	}
	
	@Override
	public com.ibm.ftt.resources.zos.zosphysical.FileCharacteristics getFileCharacteristics()
	{
		throw new RuntimeException("not implemented");
		
	}
	
	@Override
	public com.ibm.ftt.resources.zos.zosphysical.FileCharacteristics getFileCharacteristics(boolean force)
	{
		throw new RuntimeException("not implemented");
	}
	
	
	@Override
	public com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet getDataset() {
		return (com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet)dataset;
	}
	
	/**
	 * Sets the data set of this generation, moving it from the previous data set if there was one.
	 */
	@Override
	public void setDataset(IZOSPartitionedDataSet dataset) {
		// The old owner is remembered before the field changes so it can be told to drop this
		// resource.
		IZOSPartitionedDataSet oldDataset = this.dataset;
		this.dataset = dataset;
		try
		{
			
			if(oldDataset != null)
			{
				// Removal happens before addition. A failure in either is printed rather than
				// thrown, and the field keeps the new data set even if registration did not
				// finish.
				oldDataset.removeResource(this);
			}
			
			// Passing null only detaches this resource from the previous owner.
			if(this.dataset != null)
			{
				this.dataset.addResource(this);
			}
		}
		catch(OperationFailedException e)
		{
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void validateName()
	{
		throw new RuntimeException("not implemented");
	}

	
	@Override
	public IAdaptable findGeneration(int genNumber)
	{
		throw new RuntimeException("not implemented");
	}
	
	
	@Override
	public Object getAdapter(Class adapter)
	{
		// Adaptation is delegated to the platform adapter manager, which consults the adapter
		// factories registered for this object's type.
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}
	
	
	@Override
	public String getResourceType()
	{
		// Type key that tells a member generation apart from other physical resource kinds.
		return "PHYSICAL_DATASET_MEMBER_GENERATION"; //$NON-NLS-1$
	}
}
