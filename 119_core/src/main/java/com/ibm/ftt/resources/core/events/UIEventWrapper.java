package com.ibm.ftt.resources.core.events;

/**
 * Convey an event to a user interface object (view, action item, etc.)
 * 
 * <p>
 * Retrieve pertinent information as appropriate (new value, old value,
 * resources, etc.).
 * 
 */
public abstract class UIEventWrapper
{
  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved. "
    + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
    + "Schedule Contract with IBM Corp.";
  
	protected Object fEvent;

	/**
	 * This constructor is private, so subclasses must go through the constructor that takes an
	 * event.
	 */
	private UIEventWrapper()
	{
		super();
	}

	protected UIEventWrapper(Object event)
	{
		super();
		fEvent = event;
	}

	/**
	 * The wrapped event can be of any type, including null. Subclasses interpret it.
	 */
	public Object getEvent()
	{
		return fEvent;
	}

	/**
	 * Return the containing UIEventWrapper of this object, if this is one of
	 * the events that is composed of some number of subevents.
	 * 
	 * @param event
	 *            The event being tested whether it can combine with this one.
	 * @return The combined UIEventWrapper, if there is one; otherwise, this
	 *         UIEventWrapper should be used.
	 */
	public UIEventWrapper getContainingEvent(UIEventWrapper event)
	{

		// Instances with sub events (for example, contained in collections of
		// events)
		// should override this method.

		return null;
	}

	/**
	 * 
	 * @param event
	 *            The event being tested whether it can combine with this one.
	 * @return <code>true</code> iff this event wrapper can combine with event.
	 */
	public boolean canCombineWith(UIEventWrapper event)
	{

		// Instances should override this method.

		return false;
	}

	/**
	 * @param event
	 *            The event with which this event should be combined.
	 * @return The combined event wrapper, or <code>null</code> if it can't be
	 *         combined.
	 */
	public UIEventWrapper combineWith(UIEventWrapper event)
	{

		// Instances should override this method.

		return null;
	}
}
