package com.ibm.ftt.resources.core.events;

/**
 * The logical resource subscription events.
 */
public interface ILogicalResourceSubscriptionEvent extends
		IResourceSubscriptionEvent {

  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved. "
    + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
    + "Schedule Contract with IBM Corp.";

	/**
	 * A logical resource "going offline" event. This event is published for
	 * notification that a logical resource is about to become inaccessible on
	 * the Application layer.
	 * <p>
	 * Publisher: {@link com.ibm.ftt.resources.core.ILogicalResource}.<br>
	 * <pre>
	 * oldValue == <code>null</code>
	 * newValue == <code>null</code>
	 * </pre>
	 */
	int GO_OFFLINE = 10;

	/**
	 * A logical resource "going online" event. This event is published for
	 * notification that a logical resource is about to become accessible on the
	 * Application layer.
	 * <p>
	 * Publisher: {@link com.ibm.ftt.resources.core.ILogicalResource}.<br>
	 * <pre>
	 * oldValue == <code>null</code>
	 * newValue == <code>null</code>
	 * </pre>
	 */
	int GO_ONLINE = 11;

}
