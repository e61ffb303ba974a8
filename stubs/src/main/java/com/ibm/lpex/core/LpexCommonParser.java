// Stand-in for the LPEX editor's document parser base; not the LPEX product code. A parser is
// attached to the view it is made for, and the view answers it from parser(). Parser properties are
// kept by name.
package com.ibm.lpex.core;

import java.util.HashMap;
import java.util.Map;

public abstract class LpexCommonParser implements LpexParser {

	protected final LpexView view;
	private final Map<String, String> properties = new HashMap<String, String>();

	protected LpexCommonParser(LpexView view) {
		this.view = view;
		view.setParser(this);
	}

	public LpexView lpexView() {
		return view;
	}

	/** The language of the documents this parser parses; a language parser answers its own. */
	public String getLanguage() {
		return null;
	}

	/** The language at a location: one language per document here. */
	public String getLanguage(LpexDocumentLocation location) {
		return getLanguage();
	}

	/** Parses the whole document (the "parse" command runs it); a language parser does its work here. */
	public void parseAll() {
	}

	public void setProperty(String key, String value) {
		properties.put(key, value);
	}

	/**
	 * The token at the view's cursor that language-sensitive help looks up: the run of letters,
	 * digits and - _ # @ $ around the cursor; null when the cursor is on none.
	 */
	public String getLshToken() {
		String text = view.elementText(view.currentElement());
		int at = view.currentPosition() - 1;
		if (text == null || at < 0 || at >= text.length() || !isTokenChar(text.charAt(at)))
			return null;
		int start = at, end = at;
		while (start > 0 && isTokenChar(text.charAt(start - 1)))
			start--;
		while (end < text.length() && isTokenChar(text.charAt(end)))
			end++;
		return text.substring(start, end);
	}

	private static boolean isTokenChar(char c) {
		return Character.isLetterOrDigit(c) || "-_#@$".indexOf(c) >= 0; //$NON-NLS-1$
	}

	/** The token (as for help) at a location, or null when the location is on none. */
	public String getToken(LpexDocumentLocation location) {
		int[] span = tokenSpan(location);
		return span == null ? null : view.elementText(location.element).substring(span[0], span[1]);
	}

	/** Where the token at a location starts (the location itself when it is on none). */
	public LpexDocumentLocation getTokenLocation(LpexDocumentLocation location) {
		int[] span = tokenSpan(location);
		return span == null ? location : new LpexDocumentLocation(location.element, span[0] + 1);
	}

	private int[] tokenSpan(LpexDocumentLocation location) {
		String text = location == null ? null : view.elementText(location.element);
		int at = location == null ? -1 : location.position - 1;
		if (text == null || at < 0 || at >= text.length() || !isTokenChar(text.charAt(at)))
			return null;
		int start = at, end = at;
		while (start > 0 && isTokenChar(text.charAt(start - 1)))
			start--;
		while (end < text.length() && isTokenChar(text.charAt(end)))
			end++;
		return new int[] { start, end };
	}

	/** The palette attributes of default text: black on white. */
	protected static final String ATTRIBUTES_DEFAULT = "0 0 0 255 255 255"; //$NON-NLS-1$

	private boolean initialized;

	/** Sets the parser up (properties, classes, actions); the view runs it once, before the first parse. */
	protected void initParser() {
	}

	/** Runs initParser unless it ran (a parser that sets itself up in its constructor calls this there). */
	protected void initialize() {
		if (!initialized) {
			initialized = true;
			initParser();
		}
	}

	/** A parser property: as set on the parser, else the view's "parserProperty." setting; null when unset. */
	public String getProperty(String key) {
		String value = properties.get(key);
		return value != null ? value : view.query("parserProperty." + key); //$NON-NLS-1$
	}

	/** Gives each of the style characters the palette attributes ("set styleAttributes.c ..."). */
	protected void setStyle(String styleCharacters, String attributes) {
		for (int i = 0; i < styleCharacters.length(); i++)
			view.doCommand("set styleAttributes." + styleCharacters.charAt(i) + " " + attributes); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** Defines an action that filters the view to the elements of the classes (blank-separated). */
	protected void defineFilterAction(String name, String includedClasses) {
		defineFilterAction(name, includedClasses, null);
	}

	/** Defines an action that filters the view to the elements of the included and none of the excluded classes. */
	protected void defineFilterAction(String name, final String includedClasses, final String excludedClasses) {
		view.defineAction(name, new LpexAction() {
			public void doAction(LpexView v) {
				v.doCommand("set includedClasses " + (includedClasses == null ? "" : includedClasses)); //$NON-NLS-1$ //$NON-NLS-2$
				v.doCommand("set excludedClasses " + (excludedClasses == null ? "" : excludedClasses)); //$NON-NLS-1$ //$NON-NLS-2$
			}

			public boolean available(LpexView v) {
				return true;
			}
		});
	}

	/** Whether this parser is the one of its view (not a parser embedded in another). */
	protected boolean isPrimaryParser() {
		return view.parser() == this;
	}

	/** Adds a parse message for the element: this view keeps no message lines, so it shows in the message line. */
	protected void addMessage(int element, String message) {
		view.doCommand("set messageText " + message); //$NON-NLS-1$
	}

	/** Takes the parse messages of the elements away: none are kept as lines here. */
	protected void removeMessages(int startElement, int endElement) {
	}
}
