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
	private final List<LpexDocumentListener> documentListeners = new ArrayList<LpexDocumentListener>();
	private final List<LpexViewListener> viewListeners = new ArrayList<LpexViewListener>();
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
	private static final String[] BUILT_IN_COMMANDS = {"action", "deleteText", "insertText", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"locate", "parse", "replaceText", "screenShow", "set", "undo", "updateProfile"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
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
		currentElement = element;
		currentPosition = position;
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

	public static String globalQuery(String parameter) {
		synchronized (globalSettings) {
			return globalSettings.get(parameter);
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

	public void defineCommand(String name, LpexCommand command) {
		if (command == null)
			commands.remove(name);
		else
			commands.put(name, command);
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
			return true;
		}
		if ("action".equals(name)) //$NON-NLS-1$
			return doAction(argument.trim(), true);
		if ("updateProfile".equals(name)) { //$NON-NLS-1$
			for (LpexViewListener l : new ArrayList<LpexViewListener>(viewListeners))
				l.updateProfile(this);
			return true;
		}
		// screenShow, parse, locate, undo: no screen, parser run, emphasis or undo history is kept here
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
}
