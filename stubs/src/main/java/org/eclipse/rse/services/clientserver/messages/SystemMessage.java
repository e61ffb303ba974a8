// Stand-in for RSE's SystemMessage (a message of a remote system service), outside code: only what this build's
// callers use.
package org.eclipse.rse.services.clientserver.messages;

public class SystemMessage {

	private String text;
	private String id = ""; //$NON-NLS-1$

	public SystemMessage(String text) {
		this.text = text;
	}

	/** A message of a component with its id and severity (indicator); the stand-in keeps its first-level text. */
	public SystemMessage(String component, String subComponent, String number, char indicator, String level1, String level2) {
		this(level1);
		id = component + subComponent + number + indicator;
	}

	/** The message's id: component, subcomponent, number and indicator (e.g. ICEER0101E); empty for a plain text. */
	public String getFullMessageID() {
		return id;
	}

	/** The first-level (short) text of the message. */
	public String getLevelOneText() {
		return text;
	}

	/** Puts the values in place of the substitution variables &1, &2... of the text, in their order. */
	public SystemMessage makeSubstitution(Object... substitutions) {
		for (int i = 0; i < substitutions.length; i++)
			text = text.replace("&" + (i + 1), String.valueOf(substitutions[i])); //$NON-NLS-1$
		return this;
	}

	@Override
	public String toString() {
		return text;
	}
}
