// Stand-in for the Common Base Event factory of the logging framework, outside code.
package org.eclipse.hyades.logging.events.cbe;

/**
 * Creates Common Base Events for one source component.
 */
public class EventFactory {

	private final String sourceComponent;

	public EventFactory(String sourceComponent) {
		this.sourceComponent = sourceComponent;
	}

	public CommonBaseEvent createCommonBaseEvent() {
		return new CommonBaseEvent(sourceComponent);
	}
}
