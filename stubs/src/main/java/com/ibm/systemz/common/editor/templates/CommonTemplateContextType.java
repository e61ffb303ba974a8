// Stand-in for the System z editors' template context type (outside code): JFace's context type with the global
// variables (cursor, date, time, year, user, selections), laying out a template's lines at the insertion's indent.
package com.ibm.systemz.common.editor.templates;

import java.util.Vector;

import org.eclipse.jface.text.templates.GlobalTemplateVariables;
import org.eclipse.jface.text.templates.TemplateContextType;

public class CommonTemplateContextType extends TemplateContextType {

	public CommonTemplateContextType() {
		addResolver(new GlobalTemplateVariables.Cursor());
		addResolver(new GlobalTemplateVariables.WordSelection());
		addResolver(new GlobalTemplateVariables.LineSelection());
		addResolver(new GlobalTemplateVariables.Dollar());
		addResolver(new GlobalTemplateVariables.Date());
		addResolver(new GlobalTemplateVariables.Year());
		addResolver(new GlobalTemplateVariables.Time());
		addResolver(new GlobalTemplateVariables.User());
	}

	/** Each line after the first starts at the indent. */
	protected void generateReplacementBuffer(String original, StringBuffer replacement, StringBuffer indent,
			Vector<String> delimiters, Vector<Integer> lineOffsets, boolean isSelectionVariable, int trimmedPrefix) {
		for (int i = 0; i < lineOffsets.size(); i++) {
			int end = i + 1 < lineOffsets.size() ? lineOffsets.get(i + 1) - delimiters.get(i).length() : original.length();
			if (i > 0)
				replacement.append(indent);
			replacement.append(original, lineOffsets.get(i), end);
			if (i < delimiters.size())
				replacement.append(delimiters.get(i));
		}
	}

	/** The column where code starts: the indent is at least this wide. */
	protected int getLeftCodeMargin() {
		return 0;
	}

	/** The evaluated template text laid out by generateReplacementBuffer for an insertion at the given indent. */
	String layOut(String text, String lineIndent, boolean isSelectionVariable) {
		StringBuffer indent = new StringBuffer(lineIndent);
		while (indent.length() < getLeftCodeMargin())
			indent.append(' ');
		Vector<String> delimiters = new Vector<String>();
		Vector<Integer> lineOffsets = new Vector<Integer>();
		lineOffsets.add(0);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\r' || c == '\n') {
				String delimiter = c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n' ? "\r\n" : String.valueOf(c); //$NON-NLS-1$
				delimiters.add(delimiter);
				i += delimiter.length() - 1;
				lineOffsets.add(i + 1);
			}
		}
		StringBuffer replacement = new StringBuffer();
		generateReplacementBuffer(text, replacement, indent, delimiters, lineOffsets, isSelectionVariable, 0);
		return replacement.toString();
	}
}
