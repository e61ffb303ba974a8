/*
 * Produces content-assist proposals for a cursor position. computeCompletionItems stores the
 * request in fields, makes sure a syntax library and a parser exist, parses to find the current
 * statement, and asks the subclass for candidate syntax elements. Those elements become sorted
 * CompletionItems, the subclass replaces some with declared names, and only items starting with
 * the word at the cursor are kept. Multi-line structures are expanded by joining the alternatives
 * of consecutive graph headers. A missing input raises an Error whose message is one of the
 * COMPLETIONERROR keys.
 */
package com.ibm.ftt.common.language.manager.contentassist;

import com.ibm.ftt.common.tracing.Trace;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Computes content assist completion items for a position in a document.
 */
public abstract class CompletionEngine {

	public final static String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, " //$NON-NLS-1$ 
			+ "Copyright IBM Corp. 2001, 2002 All rights reserved. " //$NON-NLS-1$ 
			+ " US Government Users Restricted Rights - Use, duplication or" //$NON-NLS-1$ 
			+ " disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$ 

	/**
	 * These keys become the message of the Error thrown by computeCompletionItems when the
	 * library, parser, current statement or element list is null; they are passed as they are, not
	 * looked up in a bundle.
	 */
	public static final String COMPLETIONERROR_SYNTAXLIBRARYNULL = "COMPLETIONERROR_SYNTAXLIBRARYNULL"; //$NON-NLS-1$ 
	public static final String COMPLETIONERROR_LANGUAGEPARSERNULL = "COMPLETIONERROR_LANGUAGEPARSERNULL"; //$NON-NLS-1$ 
	public static final String COMPLETIONERROR_CURRENTSTMTNULL = "COMPLETIONERROR_CURRENTSTMTNULL"; //$NON-NLS-1$ 
	public static final String COMPLETIONERROR_SYNTAXELEMSNULL = "COMPLETIONERROR_SYNTAXELEMSNULL"; //$NON-NLS-1$ 

	// Current uri, position and contents to calculate proposals
	protected String uri;
	/**
	 * Set at the start of each computeCompletionItems call so subclass hooks called during that
	 * call can read the request; two calls running at once on one instance would overwrite each
	 * other's values.
	 */
	protected Position position;
	protected String contents;

	// Loads a SyntaxLibrary from the given definition file
	public abstract SyntaxLibrary loadSyntaxLibrary(String defaultSyntaxFile);

	// Default language file
	public abstract String getSyntaxDefinitionFile();

	// SyntaxLibrary used to compute proposals
	public abstract SyntaxLibrary getSyntaxLibrary();

	// Creates the language parser
	public abstract LanguageParser makeLanguageParser();

	// Language parser to call the main parse routine
	public abstract LanguageParser getParser();

	// Completion proposals
	public abstract List<SyntaxElement> computeSyntaxCompletionProposals(CurrentStatement statement);

	// Name table
	public abstract Set<CompletionItem> replaceProposalsByDeclaredNames(Set<CompletionItem> proposedStrings, CurrentStatement stmnt);


	/**
	 * Called by computeCompletionItems only when getParser returns null; if init does not create a
	 * parser, the call fails with COMPLETIONERROR_LANGUAGEPARSERNULL.
	 */
	public abstract void init();

	protected String cicsLevel = null;

	/**
	 * Return completion items at the current position in the document.
	 * 
	 * @param pos position in document
	 * @return an array of completion items
	 */
	public CompletionItem[] computeCompletionItems(String uri, Position pos, String doc) {
		this.uri = uri;
		this.position = pos;
		this.contents = doc;

		Trace.trace(this, "com.ibm.ftt.common.language.manager", Trace.FINER, "\n===== CompletionEngine.computeCompletionItems =====\n" + "URI:      " + uri + "\n" + "Position:  (" + pos.line + "," + pos.column + ")");

		if (getSyntaxLibrary() == null) {
			Trace.trace(this, "com.ibm.ftt.common.language.manager", Trace.FINER, "\nSyntax Library is null. => No proposals."); //$NON-NLS-1$ 
			throw new Error(COMPLETIONERROR_SYNTAXLIBRARYNULL);
		}

		if (getParser() == null)
			init();

		if (getParser() == null) {
			Trace.trace(this, "com.ibm.ftt.common.language.manager", Trace.FINER, "\nSyntax Library is null. => No proposals."); //$NON-NLS-1$ 
			throw new Error(COMPLETIONERROR_LANGUAGEPARSERNULL);
		}

		// Get the current statement
		getParser().init(uri, pos, doc);
		getParser().parse();
		CurrentStatement stmnt = getParser().getCurrentStatement();

		if (stmnt == null) {
			Trace.trace(this, "com.ibm.ftt.common.language.manager", Trace.FINER, "\nCurrent Statement is null. => No proposals."); //$NON-NLS-1$ 
			throw new Error(COMPLETIONERROR_CURRENTSTMTNULL);
		}

		Trace.trace(this, "com.ibm.ftt.common.language.manager", Trace.FINER, ".. current statement = " + stmnt.getCurrentWord());

		// Syntax element proposals
		List<SyntaxElement> proposedElements = computeSyntaxCompletionProposals(stmnt);

		if (proposedElements == null) {
			Trace.trace(this, "com.ibm.ftt.common.language.manager", Trace.FINER, "\nSyntax Elements is null. => No proposals."); //$NON-NLS-1$ 
			throw new Error(COMPLETIONERROR_SYNTAXELEMSNULL);
		}

		Set<CompletionItem> completionItems = new TreeSet<CompletionItem>();
		// The TreeSet orders items by CompletionItem.compareTo (type first, then decorated text
		// ignoring case), so elements that give the same type and the same text in any case
		// collapse into one item.
		completionItems = convertSyntaxElementsToCompletionItems(proposedElements, stmnt);

		// Replace id, file, label, etc. by name proposals
		completionItems = replaceProposalsByDeclaredNames(completionItems, stmnt);

		// Filter the proposal 
		completionItems = filterProposals(completionItems, stmnt.getCurrentWord(), pos);

		return completionItems.toArray(new CompletionItem[0]);
	}


	// Map a completion proposal to a CompletionItem
	protected CompletionItem makeCompletionItem(SyntaxElement element, CurrentStatement stmnt) {
		String follows = getUniqueFollowString(element);

		int type;

		if (element instanceof SyntaxElementKeyword)
			type = CompletionItem.KEYWORD;
		else if (element instanceof SyntaxElementSymbol)
			type = CompletionItem.SYMBOL;
		else if (element instanceof SyntaxElementLanguageElement)
			type = CompletionItem.SYNTAX_LANGUAGE_ELEMENT;
		else if (element instanceof SyntaxElementGroup)
			type = CompletionItem.SYNTAX_GROUP;
		else
			type = CompletionItem.UNKNOWN;

		CompletionItem item = new CompletionItem(type, element.getStringValue(), follows, stmnt.getCurrentWord());
		return item;
	}


	// Map syntax elements to completion items
	public Set<CompletionItem> convertSyntaxElementsToCompletionItems(List<SyntaxElement> elements, CurrentStatement stmnt) {
		SortedSet<CompletionItem> set = new TreeSet<CompletionItem>();
		if (elements == null)
			return set;

		ListIterator<SyntaxElement> iterator = elements.listIterator();
		while (iterator.hasNext()) {
			SyntaxElement element = iterator.next();

			if (!element.isSuppressProposal()) {

				// An element listed directly among its own header's nexts starts a graph; if that
				// header belongs to a multi-line structure, the whole structure is offered as
				// joined proposals instead of the single element.
				if (element.getHeader().getNexts().contains(element)) {
					if (element.getHeader().isSingleLineStructure())
						set.add(makeCompletionItem(element, stmnt));
					else
						set.addAll(makeStructureCompletionItems(element.getHeader().getStructure(), stmnt));
				} else {
					set.add(makeCompletionItem(element, stmnt));
				}
			}
		}
		return set;
	}

	protected List<CompletionItem> makeStructureCompletionItems(SyntaxStructure structure, CurrentStatement stmnt) {
		List<CompletionItem> items = new LinkedList<CompletionItem>();

		if (structure == null)
			return items;
		List hdrs = structure.getHeaders();
		if (hdrs == null)
			return items;
		// Only SyntaxGraphHeader entries are copied into a new list, because
		// makeProposalsForHeaders removes entries as it recurses and would otherwise empty the
		// structure's own list.
		List<SyntaxGraphHeader> headers = new LinkedList<SyntaxGraphHeader>();
		Iterator h = hdrs.iterator();
		while (h.hasNext()) {
			Object o = h.next();
			if (o instanceof SyntaxGraphHeader)
				headers.add((SyntaxGraphHeader) o);
		}

		List<StringBuffer> proposedStrings = makeProposalsForHeaders(headers);
		if (proposedStrings == null || proposedStrings.isEmpty())
			return items;

		Iterator<StringBuffer> i = proposedStrings.iterator();
		while (i.hasNext()) {
			StringBuffer sb = i.next();
			// The text already contains each element's follow string and line breaks, so follow is
			// null; every structure proposal is typed KEYWORD.
			items.add(new CompletionItem(CompletionItem.KEYWORD, sb.toString(), null, stmnt.getCurrentWord()));
		}

		return items;
	}


	/**
	 * Consumes headers from the front. Proposals for the remaining headers are built first, then
	 * each non-suppressed element of the first header is prefixed to each of them. Returns null
	 * when the list is empty, and also when the first header has no nexts, which drops the later
	 * headers' proposals too.
	 */
	protected List<StringBuffer> makeProposalsForHeaders(List<SyntaxGraphHeader> headers) {
		if (headers == null || headers.isEmpty())
			return null;

		SyntaxGraphHeader header = headers.get(0);
		headers.remove(0);
		List<StringBuffer> followingStrings = makeProposalsForHeaders(headers);

		List<StringBuffer> proposals = new LinkedList<StringBuffer>();
		List elements = header.getNexts();

		if (elements == null || elements.isEmpty())
			return null;

		Iterator i = elements.iterator();
		while (i.hasNext()) {
			SyntaxElement element = (SyntaxElement) i.next();
			if (!element.isSuppressProposal()) {
				// Generate string value for structure proposal.
				String string = element.getStringValue();
				StringBuffer stringBuf = new StringBuffer(string);
				String follow = getUniqueFollowString(element);

				if (follow != null) {
					stringBuf.append(follow);
				}
				// Mark strings from inside ('M') or tail ('T') of a structure
				if (header.isInsideStructure()) {
					stringBuf.insert(0, 'M');
				} else if (header.isTailOfStructure()) {
					stringBuf.insert(0, 'T');
				}

				if (followingStrings == null || followingStrings.isEmpty()) {
					proposals.add(stringBuf);
				} else {
					Iterator<StringBuffer> j = followingStrings.iterator();
					while (j.hasNext()) {
						StringBuffer nextString = new StringBuffer(j.next().toString());
						// With an optional header, the following proposal is also offered on its
						// own, keeping its marker, as if this header were skipped.
						if (header.isOptional()) {
							StringBuffer copyString = new StringBuffer(nextString.toString());
							proposals.add(copyString);
						}
						// The join is skipped only when this header heads a structure that
						// requires one and the following text is not from inside it. Example: a
						// head 'DO' with no such requirement and following 'TEND' give 'DO', then
						// a space and the line separator, then 'END'.
						if ((!header.isHeadOfStructure() || !header.isRequiresStructure()) || nextString.charAt(0) == 'M') {
							nextString.deleteCharAt(0);
							String sep = System.getProperty("line.separator"); //$NON-NLS-1$ 
							nextString.insert(0, ' ' + sep);
							nextString.insert(0, stringBuf);
							proposals.add(nextString);
						}
					}
				}
			}
		}
		return proposals;
	}
	// String to add for unique following keyword
	protected String getUniqueFollowString(SyntaxElement element) {
		// The chain goes on while each step has exactly one next that is a keyword or symbol.
		// Example: keyword GO whose only next is TO, whose only next is '.', gives ' TO.' when '.'
		// has no single next; no space is added before '.' or '('.
		if (!(element instanceof SyntaxElementKeyword) && !(element instanceof SyntaxElementSymbol)) {
			return null;
		}
		List nexts = element.getNexts();
		if (nexts != null && nexts.size() == 1) {
			SyntaxElement next = (SyntaxElement) nexts.iterator().next();
			if ((next instanceof SyntaxElementKeyword) || (next instanceof SyntaxElementSymbol)) {
				String string = next.getStringValue();
				if (shouldAddSpace(string)) {
					string = ' ' + string;
				}
				String follow = getUniqueFollowString(next);
				if (follow != null) {
					string += follow;
				}
				return string;
			}
		}
		return null;
	}


	protected boolean shouldAddSpace(String string) {
		if (string.equalsIgnoreCase(".") || string.equalsIgnoreCase("(")) //$NON-NLS-1$ //$NON-NLS-2$ 
			return false;

		return true;
	}


	protected Set<CompletionItem> filterProposals(Set<CompletionItem> proposedStrings, String currentWord, Position pos) {
		// With no current word, the same set instance is returned. Otherwise an item is kept when
		// its proposed string, without the follow text, starts with the word ignoring case.
		if (currentWord == null || currentWord.length() == 0)
			return proposedStrings;

		Set<CompletionItem> newProposals = new TreeSet<CompletionItem>();

		Iterator<CompletionItem> iterator = proposedStrings.iterator();
		while (iterator.hasNext()) {
			CompletionItem item = iterator.next();
			if (item.startsWith(currentWord))
				newProposals.add(item);
		}
		return newProposals;
	}


	/**
	 * Sets the cICSLevel.
	 * 
	 * @param cicsLevel The cICSLevel to set
	 */
	public void setCICSLevel(String cicsLevel) {
		this.cicsLevel = cicsLevel;
	}

	public String getCICSLevel() {
		return cicsLevel;
	}
}
