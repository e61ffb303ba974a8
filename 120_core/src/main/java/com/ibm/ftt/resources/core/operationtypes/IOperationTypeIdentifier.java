/*
 * Common type for the operation identifiers; it declares no methods, only a constant, so it serves
 * purely as a shared type.
 */
package com.ibm.ftt.resources.core.operationtypes;

public interface IOperationTypeIdentifier {
  public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

}
