package com.ibm.ftt.jclgen.actions;

import com.ibm.lpex.core.LpexView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Resolves the symbols (&NAME, or &NAME. before text that follows) in names taken from the JCL of
 * an editor's view: their values are those the view's SET statements and the defaults of its PROC
 * statements give, read when the names are resolved (a later statement replaces an earlier value),
 * and the system symbols the action sets, which take precedence. A symbol with no value is left as
 * written; &&NAME is a temporary data set name, not a symbol. Resolution is abandoned (null) when
 * the values refer to one another without end.
 */
public class JclSymbolResolver implements ISymbolResolver {

	/** A symbol: 1 to 8 characters, the first not a digit, with the period that may end it. */
	private static final Pattern SYMBOL = Pattern.compile("(?<!&)&(?!&)([A-Z@#$][A-Z0-9@#$]{0,7})\\.?", Pattern.CASE_INSENSITIVE); //$NON-NLS-1$

	private final LpexView view;

	/**
	 * setSystemSymbols replaces this map whole; its keys are upper-cased when resolving, so any
	 * case matches.
	 */
	private Map<String, String> systemSymbols = new HashMap<String, String>();

	public JclSymbolResolver(LpexView view) {
		this.view = view;
	}

	public void setSystemSymbols(Map<String, String> systemMap) {
		systemSymbols = systemMap;
	}

	public boolean containsSymbols(List<String> sourceLines) {
		for (String line : sourceLines)
			if (line != null && SYMBOL.matcher(line).find())
				return true;
		return false;
	}

	public List<String> resolveSymbols(List<String> sourceLines) {
		// Source values go in first, so a system symbol overwrites a SET or PROC value of the same
		// name.
		Map<String, String> values = sourceSymbols();
		for (Map.Entry<String, String> symbol : systemSymbols.entrySet())
			values.put(symbol.getKey().toUpperCase(), symbol.getValue());
		List<String> resolved = new ArrayList<String>();
		for (String line : sourceLines) {
			// A null line stays null in the result; one line whose values never settle makes the
			// whole result null.
			String value = line == null ? null : resolve(line, values);
			if (line != null && value == null)
				return null;
			resolved.add(value);
		}
		return resolved;
	}

	/** The text with the symbols that have values replaced, as often as values hold symbols; null when that never ends. */
	private static String resolve(String text, Map<String, String> values) {
		// A chain of n values settles in at most n passes plus one that replaces nothing; still
		// replacing after size()+1 passes means a cycle, e.g. A=&B with B=&A.
		for (int pass = 0; pass <= values.size(); pass++) {
			Matcher matcher = SYMBOL.matcher(text);
			StringBuffer result = new StringBuffer();
			boolean replaced = false;
			while (matcher.find()) {
				String value = values.get(matcher.group(1).toUpperCase());
				// A symbol with no value is copied back and does not count as replaced, so it
				// alone ends the loop.
				replaced |= value != null;
				// quoteReplacement keeps '$' and '\' in values literal, and '$' may appear in JCL
				// names.
				matcher.appendReplacement(result, Matcher.quoteReplacement(value != null ? value : matcher.group()));
			}
			if (!replaced)
				return text;
			matcher.appendTail(result);
			text = result.toString();
		}
		return null;
	}

	/** The values of the SET statements and the PROC defaults of the view, in their order. */
	private Map<String, String> sourceSymbols() {
		Map<String, String> values = new HashMap<String, String>();
		boolean continued = false;
		for (int i = 1; i <= view.elements(); i++) {
			String line = view.elementText(i);
			// Non-statement lines and comment lines end any continuation.
			if (line == null || !line.startsWith("//") || line.startsWith("//*")) { //$NON-NLS-1$ //$NON-NLS-2$
				continued = false;
				continue;
			}
			// the statement's fields end at column 71
			String fields = line.substring(2, Math.min(line.length(), 71));
			if (!continued) {
				// the name field, if any, then the operation
				String[] parts = fields.startsWith(" ") ? fields.trim().split("\\s+", 2) : fields.trim().split("\\s+", 3); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				int operation = fields.startsWith(" ") ? 0 : 1; //$NON-NLS-1$
				// A SET or PROC with no operands, and any other operation, is skipped.
				if (parts.length <= operation + 1 || !(parts[operation].equalsIgnoreCase("SET") || parts[operation].equalsIgnoreCase("PROC"))) //$NON-NLS-1$ //$NON-NLS-2$
					continue;
				// A continuation line's whole field is operands, so it skips this split.
				fields = parts[operation + 1];
			}
			// A trailing comma carries the operands on to the next statement line.
			continued = addOperands(fields.trim(), values);
		}
		return values;
	}

	/**
	 * Adds the NAME=value operands of the field (up to the first blank outside apostrophes) to the
	 * values; enclosing apostrophes are not part of a value.
	 * 
	 * @return whether the operands continue on the next statement line (the field ends with a comma)
	 */
	private static boolean addOperands(String field, Map<String, String> values) {
		List<String> operands = new ArrayList<String>();
		StringBuilder operand = new StringBuilder();
		boolean quoted = false;
		int i = 0;
		// Stops at the first blank outside apostrophes; what follows is comment.
		for (; i < field.length() && (quoted || field.charAt(i) != ' '); i++) {
			char c = field.charAt(i);
			// Doubled apostrophes toggle twice, so the quoting state comes out unchanged.
			if (c == '\'')
				quoted = !quoted;
			if (c == ',' && !quoted) {
				operands.add(operand.toString());
				operand.setLength(0);
			} else
				operand.append(c);
		}
		operands.add(operand.toString());
		for (String parameter : operands) {
			int equals = parameter.indexOf('=');
			// equals > 0 skips operands with no name, such as positional ones or "=X".
			if (equals > 0) {
				String value = parameter.substring(equals + 1);
				if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) //$NON-NLS-1$ //$NON-NLS-2$
					value = value.substring(1, value.length() - 1).replace("''", "'"); //$NON-NLS-1$ //$NON-NLS-2$
				values.put(parameter.substring(0, equals).trim().toUpperCase(), value);
			}
		}
		// For example, "A=1,B=2," continues and "A=1" does not; an empty field does not.
		return i > 0 && field.charAt(i - 1) == ',';
	}
}
