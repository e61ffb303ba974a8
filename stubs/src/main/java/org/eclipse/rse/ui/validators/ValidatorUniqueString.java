// Stand-in for RSE's ValidatorUniqueString (a validator of a name that must not be empty, must pass the syntax
// check of subclasses and must not be one of a list of existing names), outside code: only what this build's
// callers use.
package org.eclipse.rse.ui.validators;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.eclipse.rse.services.clientserver.messages.SystemMessage;

public class ValidatorUniqueString implements ISystemValidator {

	protected SystemMessage msg_Empty;
	protected SystemMessage msg_NonUnique;
	private SystemMessage lastMessage;
	private final boolean caseSensitive;
	private final List<String> existingList = new ArrayList<String>();

	public ValidatorUniqueString(String[] existingList, boolean caseSensitive) {
		this(Arrays.asList(existingList), caseSensitive);
	}

	public ValidatorUniqueString(Collection<?> existingList, boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
		for (Object name : existingList)
			this.existingList.add(String.valueOf(name));
	}

	/** Sets the messages for an empty and for an existing name. */
	public void setErrorMessages(SystemMessage msg_Empty, SystemMessage msg_NonUnique) {
		this.msg_Empty = msg_Empty;
		this.msg_NonUnique = msg_NonUnique;
	}

	/** The syntax check of subclasses: null when the text is well formed. */
	public SystemMessage isSyntaxOk(String text) {
		return null;
	}

	public SystemMessage validate(String text) {
		SystemMessage msg = null;
		if (text == null || text.trim().length() == 0)
			msg = msg_Empty;
		else
			msg = isSyntaxOk(text);
		if (msg == null) {
			for (String name : existingList) {
				if (caseSensitive ? name.equals(text) : name.equalsIgnoreCase(text)) {
					msg = msg_NonUnique;
					break;
				}
			}
		}
		lastMessage = msg;
		return msg;
	}

	public String isValid(String text) {
		SystemMessage msg = validate(text);
		return msg == null ? null : msg.getLevelOneText();
	}

	public String isValid(Object value) {
		return isValid(value instanceof String ? (String) value : null);
	}

	public int getMaximumNameLength() {
		return -1;
	}

	public SystemMessage getSystemMessage() {
		return lastMessage;
	}
}
