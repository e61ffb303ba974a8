package com.ibm.ftt.resources.core.events;

/**
 * The physical resource subscription events.
 */
public interface IPhysicalResourceSubscriptionEvent extends
		IResourceSubscriptionEvent {

  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved. "
    + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
    + "Schedule Contract with IBM Corp.";

	/**
	 * A physical resource "code page change" event. This event is published for
	 * notification that the code page associated with the physical resource has
	 * changed.
	 * <p>
	 * Publisher: {@link com.ibm.ftt.resources.core.IPhysicalResource}.<br>
	 * <pre>
	 * oldValue == <code>null</code>
	 * newValue == <code>null</code>
	 * </pre>
	 */
	int CODE_PAGE_CHANGE = 70;
}
