package com.ibm.ftt.resources.eclipse.eclipsephysical;

import com.ibm.ftt.resources.core.physical.IPhysicalFile;

/*
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>File</b></em>'.
 * 
 * <!-- end-user-doc -->
 *
 * The following features are supported:
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.eclipse.eclipsephysical.File#getReferent <em>Referent</em>}</li>
 * </ul>
 *
 * @see com.ibm.ftt.resources.eclipse.eclipsephysical.EclipsephysicalPackage#getFile()
 * @model 
 * @generated
 */
public interface File extends IPhysicalFile, Resource{
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved." +
        "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
        " GSA ADP Schedule Contract with IBM Corp.";

}
