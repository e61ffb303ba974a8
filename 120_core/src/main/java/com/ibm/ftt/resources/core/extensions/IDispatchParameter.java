/*
 * Describes a parameter signature for dispatch. Implementations decide whether an argument array,
 * or another parameter description, is assignable to them, and they redeclare equals and toString
 * as part of the contract.
 */
package com.ibm.ftt.resources.core.extensions;

public interface IDispatchParameter {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    public boolean isAssignableFrom(Object[] parms);

    public boolean isAssignableFrom(IDispatchParameter dispatchParameter);

    public boolean equals(Object otherObject);

    public String toString();

}
