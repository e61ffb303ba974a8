/*
 * Extends IRemoteResourceState with a single added string constant and declares no methods of its
 * own.
 */
package com.ibm.ftt.projects.core.logical;

/**
 * Stores the state of a remote resource.
 */
public interface RemoteResourceState extends IRemoteResourceState {

	/**
	 * Interface fields are implicitly public, static and final, so implementers inherit this
	 * constant.
	 */
	String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

}
