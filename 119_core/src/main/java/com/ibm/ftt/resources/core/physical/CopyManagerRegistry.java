package com.ibm.ftt.resources.core.physical;

/**
 * Registry of <em>{@link com.ibm.ftt.resources.core.physical.ICopyManager Copy Managers}</em>.
 * <p>
 * A CopyManagerRegistry is an object which provides methods for the registration
 * of and access to {@link com.ibm.ftt.resources.core.physical.ICopyManager copy managers}. The {@link CopyManager copy manger}
 * calls {@link #getManager(Class, Class) getManager} to obtain the appropriate manager
 * for the source and destination resource types.
 * </p>
 * <p>
 * Clients that have defined new
 * resource types shall provide a new {@link com.ibm.ftt.resources.core.physical.ICopyManager copy manager} extension
 * for each pair of resource types. The new copy manager shall be register with
 * the registry using one of the {@link #register(Class, Class, ICopyManager) register} methods
 * provided. Such a registration must occur before any copy operations are
 * performed on resources of the new type(s).
 * </p>
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 *
 *
 * @see com.ibm.ftt.resources.core.physical.PhysicalPackage#getCopyManagerRegistry()
 * @model kind="interface"
 * @generated
 */
public interface CopyManagerRegistry extends ICopyManagerRegistry {

		public final static String COPY_RIGHT =
			"  Licensed Materials - Property of Example Vendor, 5724-L44, (C) Copyright Example Vendor 2005 All rights reserved."//$NON-NLS-1$
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
} // CopyManagerRegistry
