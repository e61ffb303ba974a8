// Stand-in for the LPEX editor's document view; not the LPEX product code. It holds the text as
// elements (lines, numbered from 1) with a cursor (element, position from 1), runs the editing
// commands its callers issue (insertText, deleteText, screenShow) and tells its document
// listeners about each change.
package com.ibm.lpex.core;

import java.util.ArrayList;
import java.util.List;

public class LpexView {

	private final List<String> elements = new ArrayList<String>();
	private final List<LpexDocumentListener> documentListeners = new ArrayList<LpexDocumentListener>();
	private final List<LpexViewListener> viewListeners = new ArrayList<LpexViewListener>();
	private LpexCommonParser parser;
	private String sequenceNumbers;
	private int currentElement = 1;
	private int currentPosition = 1;

	public LpexView(String text) {
		if (text != null && text.length() > 0) {
			for (String line : text.split("\r\n|\r|\n", -1)) { //$NON-NLS-1$
				elements.add(line);
			}
		}
	}

	public int elements() {
		return elements.size();
	}

	/** The text of the element with sequence numbers taken out (none are kept here). */
	public String elementText(int element) {
		return element >= 1 && element <= elements.size() ? elements.get(element - 1) : null;
	}

	public String elementFullText(int element) {
		return elementText(element);
	}

	public int currentElement() {
		return currentElement;
	}

	public int currentPosition() {
		return currentPosition;
	}

	public LpexDocumentLocation documentLocation() {
		return new LpexDocumentLocation(currentElement, currentPosition);
	}

	public void jump(int element, int position) {
		currentElement = element;
		currentPosition = position;
	}

	public LpexCommonParser parser() {
		return parser;
	}

	void setParser(LpexCommonParser parser) {
		this.parser = parser;
	}

	/** Only "current.sequenceNumbers" is known; null when the document has no sequence numbers. */
	public String query(String parameter) {
		if ("current.sequenceNumbers".equals(parameter)) //$NON-NLS-1$
			return sequenceNumbers;
		return null;
	}

	public void addLpexDocumentListener(LpexDocumentListener listener) {
		if (!documentListeners.contains(listener))
			documentListeners.add(listener);
	}

	public void addLpexViewListener(LpexViewListener listener) {
		if (!viewListeners.contains(listener))
			viewListeners.add(listener);
	}

	public boolean doCommand(LpexDocumentLocation location, String command) {
		jump(location.element, location.position);
		return doCommand(command);
	}

	public boolean doCommand(String command) {
		int blank = command.indexOf(' ');
		String name = blank < 0 ? command : command.substring(0, blank);
		String argument = blank < 0 ? "" : command.substring(blank + 1); //$NON-NLS-1$
		if ("insertText".equals(name)) { //$NON-NLS-1$
			insertText(argument);
			return true;
		}
		if ("deleteText".equals(name)) { //$NON-NLS-1$
			deleteText(Integer.parseInt(argument.trim()));
			return true;
		}
		// screenShow: there is no screen to bring the cursor into view on
		return "screenShow".equals(name); //$NON-NLS-1$
	}

	private String line(int element) {
		while (elements.size() < element)
			elements.add(""); //$NON-NLS-1$
		return elements.get(element - 1);
	}

	private static String pad(String line, int index) {
		StringBuilder b = new StringBuilder(line);
		while (b.length() < index)
			b.append(' ');
		return b.toString();
	}

	private void insertText(String text) {
		String line = pad(line(currentElement), currentPosition - 1);
		String before = line.substring(0, currentPosition - 1);
		String after = line.substring(currentPosition - 1);
		String[] parts = text.split("\n", -1); //$NON-NLS-1$
		int first = currentElement;
		if (parts.length == 1) {
			elements.set(currentElement - 1, before + text + after);
			currentPosition += text.length();
		} else {
			elements.set(currentElement - 1, before + parts[0]);
			for (int i = 1; i < parts.length; i++) {
				String value = parts[i] + (i == parts.length - 1 ? after : ""); //$NON-NLS-1$
				elements.add(currentElement - 1 + i, value);
			}
			currentElement += parts.length - 1;
			currentPosition = parts[parts.length - 1].length() + 1;
		}
		fire(LpexDocumentListener.TEXT_INSERTED, first, text.length());
	}

	private void deleteText(int count) {
		String line = line(currentElement);
		int start = Math.min(currentPosition - 1, line.length());
		int end = Math.min(start + count, line.length());
		elements.set(currentElement - 1, line.substring(0, start) + line.substring(end));
		fire(LpexDocumentListener.TEXT_REMOVED, currentElement, end - start);
	}

	private void fire(int type, int element, int len) {
		for (LpexDocumentListener l : new ArrayList<LpexDocumentListener>(documentListeners))
			l.documentChanged(this, type, element, currentPosition, len);
	}
}
