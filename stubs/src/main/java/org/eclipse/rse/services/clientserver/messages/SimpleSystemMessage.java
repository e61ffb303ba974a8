// Stand-in for RSE's SimpleSystemMessage (a message made from its text rather than read from a message file),
// outside code: only what this build's callers use.
package org.eclipse.rse.services.clientserver.messages;

public class SimpleSystemMessage extends SystemMessage {

	private final String pluginId;
	private final String messageId;
	private final int severity;
	private final String details;

	/**
	 * A message without a message id.
	 * @param severity an IStatus severity
	 */
	public SimpleSystemMessage(String pluginId, int severity, String msg) {
		this(pluginId, null, severity, msg, null);
	}

	/**
	 * @param severity an IStatus severity
	 */
	public SimpleSystemMessage(String pluginId, String messageId, int severity, String msg) {
		this(pluginId, messageId, severity, msg, null);
	}

	/**
	 * @param msgDetails the second-level (help) text, or null
	 */
	public SimpleSystemMessage(String pluginId, String messageId, int severity, String msg, String msgDetails) {
		super(msg);
		this.pluginId = pluginId;
		this.messageId = messageId;
		this.severity = severity;
		this.details = msgDetails;
	}

	@Override
	public String toString() {
		return pluginId + ":" + messageId + "(" + severity + ") " + super.toString() //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ (details == null ? "" : " - " + details); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * A message without a message id, with its second-level text.
	 * @param severity an IStatus severity
	 */
	public SimpleSystemMessage(String pluginId, int severity, String msg, String msgDetails) {
		this(pluginId, null, severity, msg, msgDetails);
	}

	/** The IStatus severity of the message. */
	public int getSeverity() {
		return severity;
	}
}
