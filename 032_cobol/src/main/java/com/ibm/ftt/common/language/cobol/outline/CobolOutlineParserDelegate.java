package com.ibm.ftt.common.language.cobol.outline;

import com.ibm.ftt.common.language.cobol.contentassist.CobolLanguageConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Builds the outline tree of a fixed format COBOL source: programs, divisions, sections,
 * paragraphs, declaratives, file descriptions, data items, copy statements and user defined
 * functions. Lines are numbered from 1; comment lines (indicator column) are skipped and only the
 * code area is read.
 */
public class CobolOutlineParserDelegate implements ICobolElementType {

	private final CobolLanguageConstant columns = new CobolLanguageConstant(0);

	/** Nodes in source order */
	private List<CobolParseNode> nodes;
	/** The program or function being read, null at top level */
	private CobolParseNode program;
	/** Top level programs and functions */
	private List<CobolParseNode> roots;
	private CobolParseNode division;
	private CobolParseNode section;
	private CobolParseNode paragraphParent;
	/** Open data items by level, innermost last */
	private List<CobolParseNode> dataItems;
	private boolean inProcedure;
	private boolean inData;

	/**
	 * Parse the given source.
	 *
	 * @param fileContent the COBOL source
	 * @return the top level programs, or null when there is no content
	 */
	public CobolParseNode[] parse(String fileContent) {
		if (fileContent == null) {
			return null;
		}
		nodes = new ArrayList<CobolParseNode>();
		roots = new ArrayList<CobolParseNode>();
		dataItems = new ArrayList<CobolParseNode>();
		program = null;
		division = section = paragraphParent = null;
		inProcedure = inData = false;

		// The limit -1 keeps trailing empty lines, so lines.length is the document's line count:
		// "A\n" gives 2 lines.
		String[] lines = fileContent.split("\r\n|\r|\n", -1); //$NON-NLS-1$
		for (int i = 0; i < lines.length; i++) {
			String text = codeArea(lines[i]);
			// Comment and blank lines are skipped but still counted, since the line number comes
			// from the array index.
			if (text != null && text.trim().length() > 0) {
				parseLine(text, i + 1);
			}
		}
		// A node ends on the line before the next node, in source order, that is not below it.
		// Example: a section at 10 with paragraphs at 12 and 15 and the next section at 20 ends at
		// 19.
		int lastLine = lines.length;
		for (int i = 0; i < nodes.size(); i++) {
			CobolParseNode node = nodes.get(i);
			int end = lastLine;
			for (int j = i + 1; j < nodes.size(); j++) {
				if (!isAncestor(node, nodes.get(j))) {
					end = nodes.get(j).getLine() - 1;
					break;
				}
			}
			// The end is never before the node's own line, as when the next unrelated node sits on
			// the same line.
			node.setEndline(Math.max(end, node.getLine()));
			if (i > 0) {
				// The previous/next chain follows the order in which nodes were added, which is
				// source order.
				node.setPrevious(nodes.get(i - 1));
			}
		}
		return roots.toArray(new CobolParseNode[roots.size()]);
	}

	private static boolean isAncestor(CobolParseNode ancestor, CobolParseNode node) {
		for (CobolParseNode p = node.getParent(); p != null; p = p.getParent()) {
			if (p == ancestor) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The code area of a line, or null for a comment line.
	 */
	private String codeArea(String line) {
		// The column constants count from 1, charAt from 0.
		int indicator = columns.INDICATOR_POSITION - 1;
		// A line too short to reach the indicator column is read as code.
		if (line.length() > indicator && CobolLanguageConstant.COMMENT_INDICATORS.indexOf(line.charAt(indicator)) >= 0) {
			return null;
		}
		int begin = columns.CODE_AREA_BEGIN_POSITION - 1;
		if (line.length() <= begin) {
			return ""; //$NON-NLS-1$
		}
		// The end position counted from 1 and inclusive is the exclusive end counted from 0;
		// anything past it is dropped.
		return line.substring(begin, Math.min(line.length(), columns.CODE_AREA_END_POSITION));
	}

	private void parseLine(String text, int lineNo) {
		String statement = text.trim();
		// Upper-casing with an English locale keeps keyword comparisons independent of the default
		// locale.
		String label = statement.endsWith(".") ? statement.substring(0, statement.length() - 1).trim() : statement; //$NON-NLS-1$
		String[] words = label.toUpperCase(Locale.ENGLISH).split("[\\s.]+"); //$NON-NLS-1$
		String first = words[0];
		String second = words.length > 1 ? words[1] : ""; //$NON-NLS-1$
		// A paragraph name must begin in area A, so the code area's first column must not be
		// blank.
		boolean areaA = text.length() > 0 && text.charAt(0) != ' ' && first.length() > 0 && text.indexOf(first.charAt(0)) < columns.AREA_B_BEGIN_POSITION - columns.CODE_AREA_BEGIN_POSITION;

		// An identification division always starts a program, nested under the open one if any;
		// other divisions start one only when none is open.
		if (second.equals(CobolLanguageConstant.STR_DIVISION)) {
			if (first.equals(CobolLanguageConstant.STR_IDENTIFICATION) || first.equals(CobolLanguageConstant.STR_ID)) {
				startProgram(lineNo);
				division = add(label, TYPE_ID_DIVISION, lineNo, program);
			} else {
				if (program == null) {
					startProgram(lineNo);
				}
				// The procedure division keeps its whole statement, period included, as its label.
				division = add(first.equals(CobolLanguageConstant.STR_PROCEDURE) ? statement : label, TYPE_DIVISION, lineNo, program);
				division.setModelName(first);
			}
			// A new division closes the open section, the paragraph parent and the open data
			// items.
			section = null;
			paragraphParent = division;
			dataItems.clear();
			inProcedure = first.equals(CobolLanguageConstant.STR_PROCEDURE);
			inData = first.equals(CobolLanguageConstant.STR_DATA);
		} else if (first.equals(CobolLanguageConstant.STR_PROGRAM_ID) || first.equals("FUNCTION-ID")) { //$NON-NLS-1$
			// The name keeps its case as written.
			String name = words.length > 1 ? wordAfter(label, 1) : ""; //$NON-NLS-1$
			if (program == null) {
				startProgram(lineNo);
			}
			// A PROGRAM-ID before any division starts the program; otherwise it names the program
			// its division started.
			program.setLabel(name);
			program.setModelName(name);
			if (first.equals("FUNCTION-ID")) { //$NON-NLS-1$
				program.setStatementType(TYPE_FUNCTION);
			}
		} else if (first.equals(CobolLanguageConstant.STR_END) && second.equals("PROGRAM") //$NON-NLS-1$
				|| first.equals(CobolLanguageConstant.STR_END) && second.equals("FUNCTION")) { //$NON-NLS-1$
			// Returns to the enclosing program; at top level that is null, so the next division
			// starts a new root.
			program = program == null ? null : program.getParent();
			division = section = paragraphParent = null;
			dataItems.clear();
			inProcedure = inData = false;
		} else if (first.equals(CobolLanguageConstant.STR_DECLARATIVES)) {
			paragraphParent = section = add(label, TYPE_DECLARATIVES, lineNo, division);
		} else if (first.equals(CobolLanguageConstant.STR_END) && second.equals(CobolLanguageConstant.STR_DECLARATIVES)) {
			add(label, TYPE_END, lineNo, division);
			paragraphParent = division;
			section = null;
		} else if (second.equals(CobolLanguageConstant.STR_SECTION) && division != null) {
			// Inside declaratives, a section goes under the declaratives node, whether the open
			// section is that node or a section under it; otherwise under the division.
			CobolParseNode parent = section == null ? division
					: section.getStatementType() == TYPE_DECLARATIVES ? section
					: section.getParent() != null && section.getParent().getStatementType() == TYPE_DECLARATIVES ? section.getParent()
					: division;
			section = add(label, TYPE_SECTION, lineNo, parent);
			section.setModelName(first);
			paragraphParent = section;
			dataItems.clear();
		} else if (first.equals(CobolLanguageConstant.STR_COPY)) {
			// A COPY goes under the innermost open data item, else the section, division or
			// program; with none of these it becomes a root.
			add(label, TYPE_COPY, lineNo, current());
		} else if (inData && (first.equals(CobolLanguageConstant.STR_FD) || first.equals(CobolLanguageConstant.STR_SD)) && words.length > 1) {
			// An FD or SD needs a name and becomes the bottom of the open data items, so the level
			// numbers after it nest under it.
			CobolParseNode fd = add(label, TYPE_LEVEL_INDICATOR, lineNo, section != null ? section : division);
			fd.setModelName(wordAfter(label, 1));
			dataItems.clear();
			dataItems.add(fd);
		} else if (inData && first.matches("\\d{1,2}") && words.length > 1) { //$NON-NLS-1$
			addDataItem(label, Integer.parseInt(first), lineNo);
		} else if (inProcedure && areaA && words.length == 1 && statement.endsWith(".") && paragraphParent != null) { //$NON-NLS-1$
			add(label, TYPE_PARAGRAPH, lineNo, paragraphParent);
		}
	}

	private void addDataItem(String label, int level, int lineNo) {
		CobolParseNode parent = null;
		// Items at LEVEL88 or LEVEL66 hang from the most recent open item and never become parents
		// themselves.
		if (level == CobolLanguageConstant.LEVEL88 || level == CobolLanguageConstant.LEVEL66) {
			parent = dataItems.isEmpty() ? null : dataItems.get(dataItems.size() - 1);
		} else {
			// Closes open items until one has a lower level or is an FD/SD. Example: after 01 A,
			// 05 B and 10 C, a 05 D closes C and B and goes under A. A LEVEL77 item closes
			// everything but an FD/SD.
			while (!dataItems.isEmpty()) {
				CobolParseNode last = dataItems.get(dataItems.size() - 1);
				if (last.getStatementType() == TYPE_LEVEL_INDICATOR || (last.getLevelValue() < level && level != CobolLanguageConstant.LEVEL77)) {
					parent = last;
					break;
				}
				dataItems.remove(dataItems.size() - 1);
			}
		}
		// With no open parent, the item goes under the section, or else the division.
		if (parent == null) {
			parent = section != null ? section : division;
		}
		CobolParseNode item = add(label, TYPE_LEVEL_NUMBER, lineNo, parent);
		item.setLevelValue(level);
		item.setModelName(wordAfter(label, 1));
		if (level != CobolLanguageConstant.LEVEL88 && level != CobolLanguageConstant.LEVEL66) {
			dataItems.add(item);
		}
	}

	/**
	 * The program's label stays empty until a PROGRAM-ID or FUNCTION-ID names it.
	 */
	private void startProgram(int lineNo) {
		CobolParseNode nested = new CobolParseNode("", TYPE_PROGRAM, lineNo); //$NON-NLS-1$
		nodes.add(nested);
		if (program != null) {
			nested.setParent(program);
		} else {
			roots.add(nested);
		}
		program = nested;
	}

	private CobolParseNode current() {
		if (!dataItems.isEmpty()) {
			return dataItems.get(dataItems.size() - 1);
		}
		if (section != null) {
			return section;
		}
		return division != null ? division : program;
	}

	/**
	 * A node with no parent becomes a top level node.
	 */
	private CobolParseNode add(String label, int type, int lineNo, CobolParseNode parent) {
		CobolParseNode node = new CobolParseNode(label, type, lineNo);
		nodes.add(node);
		if (parent != null) {
			node.setParent(parent);
		} else {
			roots.add(node);
		}
		return node;
	}

	/**
	 * The index-th word of a statement, as written.
	 */
	private static String wordAfter(String label, int index) {
		String[] words = label.trim().split("[\\s.]+"); //$NON-NLS-1$
		return words.length > index ? words[index] : ""; //$NON-NLS-1$
	}
}
