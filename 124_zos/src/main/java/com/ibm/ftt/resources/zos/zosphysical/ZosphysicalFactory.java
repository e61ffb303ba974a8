package com.ibm.ftt.resources.zos.zosphysical;

/**
 * <p>
 * The <b>Factory </b> for the model. It provides a create method for each non-abstract class of the model.
 * </p>
 */
public interface ZosphysicalFactory {

	/**
	 * Marked NON-NLS so string externalization tools leave this notice untranslated.
	 */
	final static public String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The singleton instance of the factory.
	 */
	ZosphysicalFactory eINSTANCE = new com.ibm.ftt.resources.zos.zosphysical.impl.ZosphysicalFactoryImpl();


	/**
	 * There is one create method per concrete model type. Each returns the interface type, not the
	 * implementation type.
	 */
	public ZOSDataSetMember createZOSDataSetMember();
	
	public ZOSSequentialDataSet createZOSSequentialDataSet();

	public ZOSPartitionedDataSet createZOSPartitionedDataSet();

	public ZOSVsamDataSet createZOSVsamDataSet();

	public ZOSCatalog createZOSCatalog();

	public ZOSVolume createZOSVolume();

	public ZOSSystemImage createZOSSystemImage();

	public ZOSResource createZOSResource();

	public ZOSDataSet createZOSDataSet();

	public ZOSGenerationDataGroup createZOSGenerationDataGroup();
	
	public DataSetCharacteristics createDataSetCharacteristics();

	public FileCharacteristics createFileCharacteristics();

	public ZOSCatalogIdentifier createZOSCatalogIdentifier();


}
