// Stand-in for the logging framework's log record that carries a Common Base Event, outside code.
package org.eclipse.hyades.logging.java;

import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;

/**
 * A java.util.logging record made for a Common Base Event; the event's source component is the
 * record's source class.
 */
public class CommonBaseEventLogRecord extends LogRecord {

	private static final long serialVersionUID = 1L;

	public CommonBaseEventLogRecord(CommonBaseEvent commonBaseEvent) {
		super(Level.INFO, null);
		setSourceClassName(String.valueOf(commonBaseEvent));
	}
}
