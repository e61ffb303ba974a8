// Stand-in for the logging framework's Common Base Event, outside code.
package org.eclipse.hyades.logging.events.cbe;

/**
 * An event of a source component; its text is what the log record carrying it says.
 */
public class CommonBaseEvent {

	private final String sourceComponent;

	public CommonBaseEvent(String sourceComponent) {
		this.sourceComponent = sourceComponent;
	}

	public String toString() {
		return sourceComponent;
	}
}
