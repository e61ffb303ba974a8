package com.ibm.ftt.resources.eclipse.eclipsephysical;

import com.ibm.ftt.resources.core.physical.IPhysicalContainer;

/*
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Project</b></em>'.
 * 
 * <!-- end-user-doc -->
 *
 * The following features are supported:
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.eclipse.eclipsephysical.Project#getReferent <em>Referent</em>}</li>
 * </ul>
 *
 * @see com.ibm.ftt.resources.eclipse.eclipsephysical.EclipsephysicalPackage#getProject()
 * @model 
 * @generated
 */
public interface Project extends IPhysicalContainer, Resource {

    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved." +
        "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
        " GSA ADP Schedule Contract with IBM Corp.";

}
