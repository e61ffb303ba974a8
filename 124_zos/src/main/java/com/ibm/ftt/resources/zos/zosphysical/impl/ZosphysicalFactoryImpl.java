/*
 * Supplies instances of the z/OS physical-resource model types through the ZosphysicalFactory
 * interface. Each of the thirteen create methods forwards to the static method of the same name on
 * ZOSPhysicalResourceUtility and returns its result unchanged, so the construction logic lives
 * there and not here. The class keeps no fields, so its instances are interchangeable and its
 * methods can be called in any order.
 */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.FileCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalogIdentifier;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.ZOSVolume;
import com.ibm.ftt.resources.zos.zosphysical.ZOSVsamDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalFactory;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 */
public class ZosphysicalFactoryImpl implements ZosphysicalFactory {

	/**
	 * This method adds no logic of its own, so any change to how a member object is built belongs
	 * in ZOSPhysicalResourceUtility.createZOSDataSetMember rather than in this body.
	 */
	@Override
	public ZOSDataSetMember createZOSDataSetMember()
	{
		return ZOSPhysicalResourceUtility.createZOSDataSetMember();
	}

	@Override
	public ZOSSequentialDataSet createZOSSequentialDataSet()
	{
		return ZOSPhysicalResourceUtility.createZOSSequentialDataSet();

	}

	@Override
	public ZOSPartitionedDataSet createZOSPartitionedDataSet()
	{
		return ZOSPhysicalResourceUtility.createZOSPartitionedDataSet();
	}

	@Override
	public ZOSVsamDataSet createZOSVsamDataSet()
	{
		return ZOSPhysicalResourceUtility.createZOSVsamDataSet();
	}

	@Override
	public ZOSCatalog createZOSCatalog()
	{
		return ZOSPhysicalResourceUtility.createZOSCatalog();
	}

	@Override
	public ZOSVolume createZOSVolume()
	{
		return ZOSPhysicalResourceUtility.createZOSVolume();
	}

	@Override
	public ZOSSystemImage createZOSSystemImage()
	{
		return ZOSPhysicalResourceUtility.createZOSSystemImage();
	}

	@Override
	public ZOSResource createZOSResource()
	{
		return ZOSPhysicalResourceUtility.createZOSResource();
	}

	@Override
	public ZOSDataSet createZOSDataSet()
	{
		return ZOSPhysicalResourceUtility.createZOSDataSet();
	}

	@Override
	public ZOSGenerationDataGroup createZOSGenerationDataGroup()
	{
		return ZOSPhysicalResourceUtility.createZOSGenerationDataGroup();
	}

	/**
	 * Characteristics objects come from the same utility as the resource objects. The factory's
	 * results match the utility's only while each method here keeps forwarding without extra
	 * setup.
	 */
	@Override
	public DataSetCharacteristics createDataSetCharacteristics()
	{
		return ZOSPhysicalResourceUtility.createDataSetCharacteristics();
	}

	@Override
	public FileCharacteristics createFileCharacteristics()
	{
		return ZOSPhysicalResourceUtility.createFileCharacteristics();
	
	}

	/**
	 * As with every method here, the result is exactly what the utility method returns, including
	 * a null if it returns one; no check is added here.
	 */
	@Override
	public ZOSCatalogIdentifier createZOSCatalogIdentifier()
	{
		return ZOSPhysicalResourceUtility.createZOSCatalogIdentifier();
	
	}
}
