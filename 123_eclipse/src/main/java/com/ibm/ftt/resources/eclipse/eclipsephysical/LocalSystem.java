package com.ibm.ftt.resources.eclipse.eclipsephysical;

import com.ibm.ftt.resources.core.physical.IOSImage;

/*
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Local System</b></em>'.
 * <!-- end-user-doc -->
 *
 * The following features are supported:
 * <ul>
 * </ul>
 *
 * @see com.ibm.ftt.resources.eclipse.eclipsephysical.EclipsephysicalPackage#getLocalSystem()
 * @model 
 * @generated
 */
public interface LocalSystem extends IOSImage {

    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved." +
        "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
        " GSA ADP Schedule Contract with IBM Corp.";
} // LocalSystem
