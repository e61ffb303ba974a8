/*
 * Wraps a LogicalEvent so that queued events can be coalesced by equality. Two wrappers are equal
 * when their events share a change type and either have equal sources (add, remove, rename,
 * property and icon changes) or equal non-null parents (container refresh). toString prints the
 * change type by name, plus the source.
 */
package com.ibm.ftt.projects.core.impl.events;

import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.resources.core.events.UIEventWrapper;

public class LogicalUIEventWrapper extends UIEventWrapper {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved."+"  US Government Users Restricted Rights - Use, duplication or disclosure restricted" //$NON-NLS-1$ //$NON-NLS-2$
		+" by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public LogicalUIEventWrapper(LogicalEvent event) {
		super(event);
	}
	
	/**
	 * Differing change types, or any type outside the listed cases, give false, so those events
	 * are never merged; two ADD events on one source are equal even when their parents differ.
	 */
	public boolean equals(Object obj) {
		if( ! (obj instanceof LogicalUIEventWrapper ) ) return false;
		boolean b = false;
		LogicalEvent ev1 = (LogicalEvent)(this.getEvent());
		LogicalEvent ev2 = (LogicalEvent)(((LogicalUIEventWrapper)obj).getEvent());
		if( ev1.getChangeType()==ev2.getChangeType()) {
			switch(ev1.getChangeType()) {
			case LogicalEvent.ADD:
			case LogicalEvent.REMOVE:
			case LogicalEvent.RENAME:
			case LogicalEvent.PROPERTY_CHANGE:
			case LogicalEvent.ICON_CHANGE:
				if( ev1.getSource().equals(ev2.getSource()) ) {
					b = true;
				}
				break;
			case LogicalEvent.CONTAINER_REFRESH:
				// CONTAINER_REFRESH ignores the source, and two refreshes whose parents are both
				// null are never equal.
				if( ev1.getParent()!=null && ev2.getParent()!=null && ev1.getParent().equals(ev2.getParent())) {
					b = true;
				}
				break;
			}
		}		
		return b;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append( "LogicalUIEventWrapper[" ); //$NON-NLS-1$
		// The event is read straight from the inherited field, so a wrapper holding null still
		// prints instead of failing.
		if( fEvent == null ) {
			sb.append( "event=null" ); //$NON-NLS-1$
		} else {
			LogicalEvent event = (LogicalEvent)fEvent;
			sb.append( "changeType="+eventTypeToString(event.getChangeType()) ); //$NON-NLS-1$
			sb.append( ", source="+ event.getSource() ); //$NON-NLS-1$
		}
		sb.append( "]" ); //$NON-NLS-1$
		return sb.toString();
	}
	
	/**
	 * Values outside the six handled cases yield "(unknown)" instead of failing.
	 */
	private String eventTypeToString( int type ) {
		String s;
		
		switch (type) {
		case(1):	{ s = "ADD";				break;	}
		case(2):	{ s = "REMOVE";				break;	}
		case(3):	{ s = "RENAME";				break;	}
		case(4):	{ s = "PROPERTY_CHANGE";	break;	}
		case(5):	{ s = "ICON_CHANGE";		break;	}
		case(6):	{ s = "CONTAINER_REFRESH";	break;	}
		default:	{ s = "(unknown)";			break;	}
		}
		
		return s;
	}
}
