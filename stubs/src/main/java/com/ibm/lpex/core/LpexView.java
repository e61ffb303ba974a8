// Stand-in for the LPEX editor's document view; not the LPEX product code. It holds the text as
// elements (lines, numbered from 1; no show elements, so element and line numbers agree) with a
// cursor (element, position from 1), runs the editing commands its callers issue (insertText,
// deleteText, replaceText, set, screenShow...) and the cursor actions (home, end, newLine,
// openLine, tab stops, prefix area), runs the commands and actions defined in it by name (a defined
// command is run by doCommand, the built-in one by doDefaultCommand), keeps the "set" parameters
// for query/queryOn/queryInt, and tells its document listeners about each change.
package com.ibm.lpex.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class LpexView {

	private final List<String> elements = new ArrayList<String>();
	private final Map<Integer, String> styles = new HashMap<Integer, String>();
	private final List<LpexDocumentListener> documentListeners = new ArrayList<LpexDocumentListener>();
	private final List<LpexViewListener> viewListeners = new ArrayList<LpexViewListener>();
	private final List<LpexCursorListener> cursorListeners = new ArrayList<LpexCursorListener>();
	private LpexCommonParser parser;
	private int currentElement = 1;
	private int currentPosition = 1;
	private final Map<String, String> settings = new HashMap<String, String>();
	private final Map<String, LpexCommand> commands = new LinkedHashMap<String, LpexCommand>();
	private final Map<String, LpexAction> actions = new LinkedHashMap<String, LpexAction>();
	private final List<String> actionNames = new ArrayList<String>();
	private LpexWindow window;
	private static final Map<String, String> globalSettings = new HashMap<String, String>();
	private static final List<LpexView> views = new ArrayList<LpexView>();
	private static final String[] BUILT_IN_COMMANDS = {"action", "deleteText", "findText", "insertText", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			"locate", "parse", "replaceText", "resequence", "screenShow", "set", "trim", "undo", "updateProfile"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
	private static final String[] BUILT_IN_ACTIONS = {"home", "end", "newLine", "openLine", "nextTabStop", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			"prevTabStop", "prefixHome", "processPrefix", "scrollCenter"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	/** An empty view; "set name" and "load" fill it from a file. */
	public LpexView() {
		this(null);
	}

	public LpexView(String text) {
		if (text != null && text.length() > 0) {
			for (String line : text.split("\r\n|\r|\n", -1)) { //$NON-NLS-1$
				elements.add(line);
			}
		}
		synchronized (views) {
			views.add(this);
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

	public void jump(LpexDocumentLocation location) {
		jump(location.element, location.position);
	}

	/** Replaces the text of an element. */
	public void setElementText(int element, String text) {
		line(element);
		elements.set(element - 1, text);
		fire(LpexDocumentListener.ELEMENT_REPLACED, element, 1);
	}

	public void jump(int element, int position) {
		boolean moved = element != currentElement;
		currentElement = element;
		currentPosition = position;
		if (moved)
			for (LpexCursorListener l : new ArrayList<LpexCursorListener>(cursorListeners))
				l.elementChanged(this);
	}

	public void addLpexCursorListener(LpexCursorListener listener) {
		if (!cursorListeners.contains(listener))
			cursorListeners.add(listener);
	}

	public void removeLpexCursorListener(LpexCursorListener listener) {
		cursorListeners.remove(listener);
	}

	/** The views of this view's document: one view a document here. */
	public LpexView[] getLpexViews() {
		return new LpexView[] {this};
	}

	/** The view that holds the block (selection): no block is kept here. */
	public static LpexView getBlockView() {
		return null;
	}

	/** The location of a character offset in the text, each line ending counting eolLength characters. */
	public LpexDocumentLocation documentLocation(int offset, int eolLength) {
		int element = 1;
		while (element <= elements.size() && offset >= elements.get(element - 1).length() + eolLength) {
			offset -= elements.get(element - 1).length() + eolLength;
			element++;
		}
		return new LpexDocumentLocation(element, offset + 1);
	}

	/** The character offset of a location in the text, each line ending counting eolLength characters. */
	public int charOffset(LpexDocumentLocation location, int eolLength) {
		int offset = 0;
		for (int element = 1; element < location.element && element <= elements.size(); element++)
			offset += elements.get(element - 1).length() + eolLength;
		return offset + location.position - 1;
	}

	/** The shell of the view's window, or null when it is shown in none. */
	public org.eclipse.swt.widgets.Shell frame() {
		return window == null || window.isDisposed() ? null : window.getShell();
	}

	/** The style characters of an element (set by its parser), blanks where it has none. */
	public String elementStyle(int element) {
		String text = elementText(element);
		String style = styles.get(element);
		if (text == null)
			return null;
		StringBuilder b = new StringBuilder(style == null ? "" : style); //$NON-NLS-1$
		while (b.length() < text.length())
			b.append(' ');
		return b.substring(0, text.length());
	}

	/** Gives an element its style characters (a parser does). */
	public void setElementStyle(int element, String style) {
		styles.put(element, style);
	}

	/** Runs the action of the id (actionId). */
	public void doAction(int id) {
		triggerAction(id);
	}

	public LpexCommonParser parser() {
		return parser;
	}

	void setParser(LpexCommonParser parser) {
		this.parser = parser;
	}

	/**
	 * A parameter's value: "current.X" is X as set in this view, else as set globally; "lines",
	 * "element", "position", "text" (of the current element), "commands" (the names of the commands, defined and built in) are
	 * worked out; null when the parameter has no value.
	 */
	public String query(String parameter) {
		if ("lines".equals(parameter)) //$NON-NLS-1$
			return String.valueOf(elements.size());
		if ("element".equals(parameter)) //$NON-NLS-1$
			return String.valueOf(currentElement);
		if ("position".equals(parameter)) //$NON-NLS-1$
			return String.valueOf(currentPosition);
		if ("text".equals(parameter)) //$NON-NLS-1$
			return elementText(currentElement);
		if ("commands".equals(parameter)) { //$NON-NLS-1$
			StringBuilder b = new StringBuilder();
			for (String name : BUILT_IN_COMMANDS)
				b.append(b.length() > 0 ? " " : "").append(name); //$NON-NLS-1$ //$NON-NLS-2$
			for (String name : commands.keySet())
				b.append(' ').append(name);
			return b.toString();
		}
		String name = parameter.startsWith("current.") ? parameter.substring(8) : parameter; //$NON-NLS-1$
		String value = settings.get(name);
		if (value == null && "sequenceNumbers".equals(name)) // no sequence number field //$NON-NLS-1$
			value = "1 0 1 0"; //$NON-NLS-1$
		if (value == null && "baseProfile".equals(name)) // the editor's key and command profile as installed //$NON-NLS-1$
			value = "seu"; //$NON-NLS-1$
		if (value == null && "save.trim".equals(name)) // trailing blanks kept on save unless set on //$NON-NLS-1$
			value = "off"; //$NON-NLS-1$
		return value != null || !parameter.startsWith("current.") ? value : globalQuery(name); //$NON-NLS-1$
	}

	/** "sourceLength" at a location: the bytes of that element in the source encoding. */
	public String query(String parameter, LpexDocumentLocation location) {
		if ("sourceLength".equals(parameter)) { //$NON-NLS-1$
			String text = elementText(location.element);
			return text == null ? null : String.valueOf(nls().sourceLength(text));
		}
		return query(parameter);
	}

	public boolean queryOn(String parameter) {
		return "on".equals(query(parameter)); //$NON-NLS-1$
	}

	/** The parameter's value as a number; 0 when it has none. */
	public int queryInt(String parameter) {
		return toInt(query(parameter));
	}

	public int queryInt(String parameter, LpexDocumentLocation location) {
		return toInt(query(parameter, location));
	}

	private static int toInt(String value) {
		try {
			return value == null ? 0 : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A parameter's global value: "current.X" and "default.X" are X of the install profile. */
	public static String globalQuery(String parameter) {
		synchronized (globalSettings) {
			String value = globalSettings.get(parameter);
			if (value == null && (parameter.startsWith("current.") || parameter.startsWith("default."))) //$NON-NLS-1$ //$NON-NLS-2$
				value = globalSettings.get(parameter.substring(8));
			return value;
		}
	}

	/**
	 * Adds the properties to the install profile, which global queries answer: "default.X" (or X) is the default
	 * value of parameter X, such as updateProfile.parserAssociation.&lt;extension&gt; (a parser name) and
	 * updateProfile.parserClass.&lt;parser&gt; (its class, constructed on the view).
	 */
	public static void extendInstallProfile(java.util.Properties properties) {
		synchronized (globalSettings) {
			for (String key : properties.stringPropertyNames())
				globalSettings.put(key.startsWith("default.") ? key.substring(8) : key, properties.getProperty(key).trim()); //$NON-NLS-1$
		}
	}

	/**
	 * On a profile update: the parser named by updateProfile.parser, else the one associated with the extension of
	 * the document's name, is made on this view (once per class).
	 */
	private void updateParser() {
		String parserName = query("updateProfile.parser"); //$NON-NLS-1$
		String name = query("name"); //$NON-NLS-1$
		if (parserName == null && name != null && name.lastIndexOf('.') > Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')))
			parserName = query("current.updateProfile.parserAssociation." + name.substring(name.lastIndexOf('.') + 1)); //$NON-NLS-1$
		String className = parserName == null ? null : query("current.updateProfile.parserClass." + parserName); //$NON-NLS-1$
		if (className == null || parser != null && parser.getClass().getName().equals(className))
			return;
		try {
			Class.forName(className).getConstructor(LpexView.class).newInstance(this);
		} catch (ReflectiveOperationException | LinkageError e) {
			settings.put("messageText", "Parser " + className + " cannot be made: " + e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}

	/** Runs a command in every view ("updateProfile" asks each view's listeners to update). */
	public static boolean doGlobalCommand(String command) {
		List<LpexView> all;
		synchronized (views) {
			all = new ArrayList<LpexView>(views);
		}
		boolean ok = true;
		for (LpexView view : all)
			ok &= view.doCommand(command);
		return ok;
	}

	public LpexNls nls() {
		return new LpexNls(this);
	}

	public LpexWindow window() {
		return window;
	}

	/** Shows this view in the window (the text editor does, once it has made its widgets). */
	public void setWindow(LpexWindow window) {
		this.window = window;
		if (window != null)
			window.view = this;
	}

	/** Whether the element is a show element (not document text): none are kept here. */
	public boolean show(int element) {
		return false;
	}

	public int elementOfLine(int line) {
		return line;
	}

	public int lineOfElement(int element) {
		return element;
	}

	/** The element shown in a screen row: none without a window. */
	public int elementOfRow(int row) {
		return 0;
	}

	public String text() {
		return String.join("\n", elements); //$NON-NLS-1$
	}

	/** Defines (or with null, removes) a command; answers the one it replaces. */
	public LpexCommand defineCommand(String name, LpexCommand command) {
		if (command == null)
			return commands.remove(name);
		return commands.put(name, command);
	}

	/** The command defined in this view under the name, null when there is none. */
	public LpexCommand command(String name) {
		return commands.get(name);
	}

	/** Whether an action is set for the key ("set keyAction.key action"). */
	public boolean keyAssigned(String key) {
		return settings.get("keyAction." + key) != null; //$NON-NLS-1$
	}

	/** Takes the trailing blanks off every element. */
	public void trimDocument() {
		for (int i = 1; i <= elements.size(); i++) {
			String text = elements.get(i - 1);
			int end = text.length();
			while (end > 0 && text.charAt(end - 1) == ' ')
				end--;
			if (end < text.length()) {
				elements.set(i - 1, text.substring(0, end));
				fire(LpexDocumentListener.TEXT_REMOVED, i, text.length() - end);
			}
		}
	}

	/**
	 * Runs the first command at the location, then, while it succeeds, the runnable at the cursor
	 * and the second command; answers how many times the runnable ran.
	 */
	public int doIterateSubcommand(LpexDocumentLocation location, String firstCommand, String command,
			LpexDocumentLocationRunnable runnable) {
		jump(location);
		int count = 0;
		for (boolean ok = doCommand(firstCommand); ok; ok = doCommand(command)) {
			runnable.setDocumentLocation(documentLocation());
			runnable.run();
			count++;
		}
		return count;
	}

	public void defineAction(String name, LpexAction action) {
		actions.put(name, action);
		if (!actionNames.contains(name))
			actionNames.add(name);
	}

	public LpexAction action(String name) {
		return actions.get(name);
	}

	/** The id of a named action (defined or built in), 0 when there is none. */
	public int actionId(String name) {
		if (!actionNames.contains(name)) {
			if (!actions.containsKey(name) && !isBuiltInAction(name))
				return 0;
			actionNames.add(name);
		}
		return actionNames.indexOf(name) + 1;
	}

	/** Whether the built-in action of the id can run here (one of the cursor actions this view keeps). */
	public boolean defaultActionAvailable(int id) {
		return id >= 1 && id <= actionNames.size() && isBuiltInAction(actionNames.get(id - 1));
	}

	/** Runs the built-in action of the id, whatever this view defines under its name. */
	public void doDefaultAction(int id) {
		if (id >= 1 && id <= actionNames.size())
			doAction(actionNames.get(id - 1), true);
	}

	public void triggerAction(int id) {
		if (id >= 1 && id <= actionNames.size())
			doAction(actionNames.get(id - 1), false);
	}

	public void addLpexDocumentListener(LpexDocumentListener listener) {
		if (!documentListeners.contains(listener))
			documentListeners.add(listener);
	}

	public void removeLpexDocumentListener(LpexDocumentListener listener) {
		documentListeners.remove(listener);
	}

	public void addLpexViewListener(LpexViewListener listener) {
		if (!viewListeners.contains(listener))
			viewListeners.add(listener);
	}

	public void removeLpexViewListener(LpexViewListener listener) {
		viewListeners.remove(listener);
	}

	/** Tells the view listeners that the view is gone. */
	public void dispose() {
		for (LpexViewListener l : new ArrayList<LpexViewListener>(viewListeners))
			l.disposed(this);
		synchronized (views) {
			views.remove(this);
		}
	}

	public boolean doCommand(LpexDocumentLocation location, String command) {
		jump(location.element, location.position);
		return doCommand(command);
	}

	/** Runs a command: one defined in this view under its name, else the built-in one. */
	public boolean doCommand(String command) {
		int blank = command.indexOf(' ');
		String name = blank < 0 ? command : command.substring(0, blank);
		LpexCommand defined = commands.get(name);
		if (defined != null)
			return defined.doCommand(this, blank < 0 ? "" : command.substring(blank + 1)); //$NON-NLS-1$
		return doDefaultCommand(command);
	}

	public boolean doDefaultCommand(LpexDocumentLocation location, String command) {
		jump(location.element, location.position);
		return doDefaultCommand(command);
	}

	/** Runs a built-in command, whatever this view defines under its name. */
	public boolean doDefaultCommand(String command) {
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
		if ("replaceText".equals(name)) { //$NON-NLS-1$
			String line = line(currentElement);
			int start = Math.min(currentPosition - 1, line.length());
			int end = Math.min(start + argument.length(), line.length());
			elements.set(currentElement - 1, line.substring(0, start) + argument + line.substring(end));
			fire(LpexDocumentListener.TEXT_REPLACED, currentElement, argument.length());
			return true;
		}
		if ("load".equals(name)) //$NON-NLS-1$
			return load(argument);
		if ("set".equals(name)) { //$NON-NLS-1$
			int at = argument.indexOf(' ');
			String parameter = at < 0 ? argument.trim() : argument.substring(0, at);
			String value = at < 0 ? null : argument.substring(at + 1);
			if (parameter.length() == 0)
				return false;
			if ("position".equals(parameter)) //$NON-NLS-1$
				currentPosition = Math.max(1, toInt(value));
			else if (value == null)
				settings.remove(parameter);
			else
				settings.put(parameter, value);
			if (parameter.startsWith("parserProperty.") && parser != null) { // the parser reads its properties anew //$NON-NLS-1$
				parser.initialize();
				parser.parseAll();
			}
			return true;
		}
		if ("action".equals(name)) //$NON-NLS-1$
			return doAction(argument.trim(), true);
		if ("findText".equals(name)) //$NON-NLS-1$
			return findText(argument);
		if ("resequence".equals(name)) //$NON-NLS-1$
			return resequence(argument);
		if ("parse".equals(name) && parser != null) { //$NON-NLS-1$
			parser.initialize();
			parser.parseAll();
			return true;
		}
		if ("trim".equals(name)) { //$NON-NLS-1$
			trimDocument();
			return true;
		}
		if ("updateProfile".equals(name)) { //$NON-NLS-1$
			com.ibm.lpex.alef.LpexPlugin.runPreloads();
			updateParser();
			for (LpexViewListener l : new ArrayList<LpexViewListener>(viewListeners))
				l.updateProfile(this);
			updateParser();
			if (parser != null) {
				parser.initialize();
				parser.parseAll();
			}
			return true;
		}
		// screenShow, parse (with no parser), locate, undo: no screen, emphasis or undo history is kept here
		for (String builtIn : BUILT_IN_COMMANDS)
			if (builtIn.equals(name))
				return true;
		return false;
	}

	private static boolean isBuiltInAction(String name) {
		return java.util.Arrays.asList(BUILT_IN_ACTIONS).contains(name);
	}

	/** Runs an action: a defined one unless only the built-in one is asked for. */
	private boolean doAction(String name, boolean builtInOnly) {
		LpexAction defined = builtInOnly ? null : actions.get(name);
		if (defined != null) {
			defined.doAction(this);
			return true;
		}
		int length = line(currentElement).length();
		switch (name) {
		case "home": //$NON-NLS-1$
		case "prefixHome": //$NON-NLS-1$
			currentPosition = 1;
			return true;
		case "end": //$NON-NLS-1$
			currentPosition = length + 1;
			return true;
		case "newLine": //$NON-NLS-1$
			if (currentElement == elements.size())
				openLine();
			else
				currentElement++;
			currentPosition = 1;
			return true;
		case "openLine": //$NON-NLS-1$
			openLine();
			return true;
		case "nextTabStop": //$NON-NLS-1$
			currentPosition = nextTabStop(currentPosition);
			return true;
		case "prevTabStop": //$NON-NLS-1$
			currentPosition = previousTabStop(currentPosition);
			return true;
		case "processPrefix": //$NON-NLS-1$
			settings.remove("inPrefix"); //$NON-NLS-1$
			return true;
		case "scrollCenter": // no screen to scroll //$NON-NLS-1$
			return true;
		default:
			return false;
		}
	}

	/**
	 * "resequence [start [increment]]": writes each element's number, from start by increment, into
	 * the field of "set sequenceNumbers column width", zero-padded, blanks padding a short line.
	 */
	private boolean resequence(String argument) {
		StringTokenizer st = new StringTokenizer(argument);
		long start = st.hasMoreTokens() ? Long.parseLong(st.nextToken()) : 100;
		long increment = st.hasMoreTokens() ? Long.parseLong(st.nextToken()) : start;
		String field = settings.get("sequenceNumbers"); //$NON-NLS-1$
		StringTokenizer fields = new StringTokenizer(field == null ? "" : field); //$NON-NLS-1$
		int column = fields.hasMoreTokens() ? toInt(fields.nextToken()) : 0;
		int width = fields.hasMoreTokens() ? toInt(fields.nextToken()) : 0;
		if (column < 1 || width < 1)
			return false;
		for (int i = 1; i <= elements.size(); i++) {
			String number = String.valueOf(start + (i - 1) * increment);
			while (number.length() < width)
				number = "0" + number; //$NON-NLS-1$
			String text = pad(elements.get(i - 1), column - 1 + width);
			elements.set(i - 1, text.substring(0, column - 1) + number.substring(number.length() - width)
					+ text.substring(column - 1 + width));
			fire(LpexDocumentListener.TEXT_REPLACED, i, width);
		}
		return true;
	}

	/**
	 * "findText [options] text": options all, up, asis, regularExpression, columns start end,
	 * replaceWith text, checkStart (a match at the cursor counts) and the quiet ones. It moves the
	 * cursor to the next match (for "all" with "replaceWith", replaces every match) and sets
	 * "emphasisLength"; false when nothing matched.
	 */
	private boolean findText(String argument) {
		List<String> words = new ArrayList<String>();
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(argument); //$NON-NLS-1$
		while (m.find())
			words.add(m.group(1) != null ? m.group(1) : m.group(2));
		boolean all = false, regex = false, asis = false, checkStart = false;
		int startColumn = 1, endColumn = Integer.MAX_VALUE;
		String replace = null, text = null;
		for (int i = 0; i < words.size(); i++) {
			String w = words.get(i);
			if ("all".equals(w)) //$NON-NLS-1$
				all = true;
			else if ("regularExpression".equals(w)) //$NON-NLS-1$
				regex = true;
			else if ("asis".equals(w)) //$NON-NLS-1$
				asis = true;
			else if ("checkStart".equals(w)) //$NON-NLS-1$
				checkStart = true;
			else if ("columns".equals(w) && i + 2 < words.size()) { //$NON-NLS-1$
				startColumn = toInt(words.get(++i));
				endColumn = toInt(words.get(++i));
			} else if ("replaceWith".equals(w) && i + 1 < words.size()) //$NON-NLS-1$
				replace = words.get(++i);
			else if (!java.util.Arrays.asList("quiet", "noBeep", "noWrap", "noEmphasis", "subcommand", "wholeWord", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
					"block", "up", "down", "mark", "wrap", "emphasis").contains(w)) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				text = w;
		}
		if (text == null || text.length() == 0)
			return false;
		java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(regex ? text : java.util.regex.Pattern.quote(text),
				asis ? 0 : java.util.regex.Pattern.CASE_INSENSITIVE);
		boolean found = false;
		for (int e = all ? 1 : currentElement; e <= elements.size(); e++) {
			String line = elements.get(e - 1);
			int from = Math.max(startColumn, 1) - 1;
			if (!all && e == currentElement)
				from = Math.max(from, checkStart ? currentPosition - 1 : currentPosition);
			int to = Math.min(endColumn, line.length());
			if (from > to)
				continue;
			java.util.regex.Matcher match = pattern.matcher(line).region(from, to);
			if (all && replace != null) {
				StringBuffer b = new StringBuffer();
				boolean any = false;
				while (match.find()) {
					match.appendReplacement(b, java.util.regex.Matcher.quoteReplacement(replace));
					any = true;
				}
				if (any) {
					match.appendTail(b);
					elements.set(e - 1, b.toString());
					fire(LpexDocumentListener.TEXT_REPLACED, e, replace.length());
					found = true;
				}
			} else if (match.find()) {
				jump(e, match.start() + 1);
				settings.put("emphasisLength", String.valueOf(match.end() - match.start())); //$NON-NLS-1$
				return true;
			}
		}
		return found;
	}

	private void openLine() {
		elements.add(currentElement, ""); //$NON-NLS-1$
		currentElement++;
		currentPosition = 1;
		fire(LpexDocumentListener.ELEMENT_INSERTED, currentElement, 1);
	}

	/** The tab stops of "set tabs" (columns, the last one repeating its interval), else every 8. */
	private int[] tabStops() {
		String tabs = settings.get("tabs"); //$NON-NLS-1$
		List<Integer> stops = new ArrayList<Integer>();
		if (tabs != null)
			for (StringTokenizer st = new StringTokenizer(tabs); st.hasMoreTokens();) {
				int stop = toInt(st.nextToken());
				if (stop > 0)
					stops.add(stop);
			}
		if (stops.isEmpty())
			return new int[] {1, 9};
		int[] result = new int[stops.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = stops.get(i);
		return result;
	}

	private int nextTabStop(int position) {
		int[] stops = tabStops();
		for (int stop : stops)
			if (stop > position)
				return stop;
		int last = stops[stops.length - 1];
		int interval = stops.length > 1 ? last - stops[stops.length - 2] : 8;
		return last + ((position - last) / interval + 1) * interval;
	}

	private int previousTabStop(int position) {
		int previous = 1;
		for (int stop = 1; stop < position; stop = nextTabStop(stop))
			previous = stop;
		return previous;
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
		if (parts.length == 1) {
			elements.set(currentElement - 1, before + text + after);
			fire(LpexDocumentListener.TEXT_INSERTED, currentElement, text.length());
			currentPosition += text.length();
		} else {
			// a line split: the rest of the line goes, then each new line comes as an element
			if (after.length() > 0) {
				elements.set(currentElement - 1, before);
				fire(LpexDocumentListener.TEXT_REMOVED, currentElement, after.length());
			}
			elements.set(currentElement - 1, before + parts[0]);
			if (parts[0].length() > 0)
				fire(LpexDocumentListener.TEXT_INSERTED, currentElement, parts[0].length());
			for (int i = 1; i < parts.length; i++) {
				String value = parts[i] + (i == parts.length - 1 ? after : ""); //$NON-NLS-1$
				elements.add(currentElement, value);
				currentElement++;
				fire(LpexDocumentListener.ELEMENT_INSERTED, currentElement, 1);
			}
			currentPosition = parts[parts.length - 1].length() + 1;
		}
	}

	private void deleteText(int count) {
		String line = line(currentElement);
		int start = Math.min(currentPosition - 1, line.length());
		int end = Math.min(start + count, line.length());
		elements.set(currentElement - 1, line.substring(0, start) + line.substring(end));
		fire(LpexDocumentListener.TEXT_REMOVED, currentElement, end - start);
	}

	private void fire(int type, int element, int len) {
		int position = type >= LpexDocumentListener.ELEMENT_REMOVED ? 0 : currentPosition;
		for (LpexDocumentListener l : new ArrayList<LpexDocumentListener>(documentListeners))
			l.documentChanged(this, type, element, position, len);
	}

	/** "load [encoding X]": the lines of the file the "name" setting names. */
	private boolean load(String argument) {
		String file = settings.get("name"); //$NON-NLS-1$
		if (file == null)
			return false;
		String encoding = argument.trim().startsWith("encoding ") ? argument.trim().substring(9).trim() : "UTF-8"; //$NON-NLS-1$ //$NON-NLS-2$
		try {
			List<String> lines = java.nio.file.Files.readAllLines(java.nio.file.Paths.get(file), java.nio.charset.Charset.forName(encoding));
			elements.clear();
			elements.addAll(lines);
			return true;
		} catch (java.io.IOException | RuntimeException e) {
			return false;
		}
	}

	private static final List<String> elementClassNames = new ArrayList<String>();
	private final Map<Integer, Long> elementClasses = new HashMap<Integer, Long>();

	/** The bit of an element class a parser registers (as classMask). */
	public long registerClass(String className) {
		return classMask(className);
	}

	/** Gives an element the classes its parser found (elementClasses then answers them). */
	public void setElementClasses(int element, long classes) {
		elementClasses.put(element, classes);
	}


	/** The bit of an element class (the JCL parser's classes: jcl, job, dd, comment, cond, lib, bwdLink). */
	public long classMask(String className) {
		synchronized (elementClassNames) {
			int i = elementClassNames.indexOf(className);
			if (i < 0) {
				elementClassNames.add(className);
				i = elementClassNames.size() - 1;
			}
			return 1L << i;
		}
	}

	/**
	 * The classes the JCL parser gives an element: every "//" or "/*" line is jcl; "//*" a comment; a
	 * statement's continuation lines a backward link; a JOB, DD, IF/ELSE/ENDIF or JCLLIB/INCLUDE statement
	 * job, dd, cond or lib.
	 */
	public long elementClasses(int element) {
		if (elementClasses.containsKey(element))
			return elementClasses.get(element);
		String line = line(element);
		if (!line.startsWith("//") && !line.startsWith("/*")) //$NON-NLS-1$ //$NON-NLS-2$
			return 0;
		long classes = classMask("jcl"); //$NON-NLS-1$
		if (line.startsWith("//*") || line.startsWith("/*")) //$NON-NLS-1$ //$NON-NLS-2$
			return classes | classMask("comment"); //$NON-NLS-1$
		if (element > 1 && continues(line(element - 1)))
			return classes | classMask("bwdLink"); //$NON-NLS-1$
		String[] fields = line.substring(2).trim().split("\\s+"); //$NON-NLS-1$
		String operation = line.length() > 2 && line.charAt(2) == ' ' ? fields[0] : (fields.length > 1 ? fields[1] : ""); //$NON-NLS-1$
		switch (operation) {
		case "JOB": return classes | classMask("job"); //$NON-NLS-1$ //$NON-NLS-2$
		case "DD": return classes | classMask("dd"); //$NON-NLS-1$ //$NON-NLS-2$
		case "IF": case "ELSE": case "ENDIF": return classes | classMask("cond"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		case "JCLLIB": case "INCLUDE": return classes | classMask("lib"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		default: return classes;
		}
	}

	/** A JCL statement line whose operands end in a comma goes on in the next line. */
	private static boolean continues(String line) {
		if (!line.startsWith("//") || line.startsWith("//*")) //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		String text = line.length() > 71 ? line.substring(0, 71) : line;
		String[] fields = text.substring(2).trim().split("\\s+"); //$NON-NLS-1$
		String operands = fields[fields.length - 1];
		return fields.length >= 2 && operands.endsWith(","); //$NON-NLS-1$
	}

	/** The kinds of reparse pending on an element: none here, as this view parses whole documents (parse). */
	public int parsePending(int element) {
		return 0;
	}

	/** Tells the view an element was parsed: nothing is pending here. */
	public void elementParsed(int element) {
	}
}
