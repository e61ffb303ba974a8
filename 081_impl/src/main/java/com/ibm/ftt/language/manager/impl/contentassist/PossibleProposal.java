/*
 * Represents one content-assist candidate: the text to insert, a type code that picks its icon and
 * sort order, optional follow text, and the partial word the user has already typed. It is built
 * either from a syntax element, whose class decides the type, or directly from a string. apply
 * replaces the partial word in the editor view with the decorated text and indents any extra lines
 * to the insert column. Instances sort by type and then by text, and all instances share one icon
 * table that is filled on first use.
 */
package com.ibm.ftt.language.manager.impl.contentassist;

import com.ibm.ftt.core.language.manager.LanguageManagerPlugin;
import com.ibm.ftt.core.language.manager.LanguageManagerResources;
import com.ibm.lpex.alef.LpexTextViewer;
import com.ibm.lpex.alef.contentassist.ICompletionProposal;
import com.ibm.lpex.alef.contentassist.IContextInformation;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.graphics.Image;

public class PossibleProposal implements Comparable, ICompletionProposal {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	/**
	 * Type codes. compareTo orders by their numeric value, so proposals with lower codes sort
	 * first.
	 */
	public static final int SYMBOL 		= 1;
	
	public static final int RECORD_NAME  = 10;
	public static final int DATA_NAME    = 11;
	public static final int CONDITION_NAME  = 12;
	
	public static final int FILE_NAME    = 21;

	public static final int LABEL_NAME   = 30;

	public static final int NUMERIC_LITERAL = 40;
	public static final int STRING_LITERAL = 41;
	
	public static final int KEYWORD = 50;

	public static final int SYNTAX_GROUP = 100;
	public static final int SYNTAX_LANGUAGE_ELEMENT = 101;
	
	public static final int UNKNOWN = 999;

	private int type;
	private String proposedString;
	/**
	 * Text appended after proposedString when decorating. Null means nothing is appended.
	 */
	private String follow;
	/**
	 * The partially typed word that apply deletes before inserting. Null or empty means nothing is
	 * deleted.
	 */
	private String currentWord;
	
	/**
	 * Map from type code to Image, shared by every instance and filled lazily by getImage.
	 */
	private static Map images = null;

/**
 * Copies follow and currentWord from an existing proposal, so wordProposal must not be null.
 */
public PossibleProposal(int type, String proposedString, PossibleProposal wordProposal) {
	this.type = type;
	this.proposedString = proposedString;
	this.follow = wordProposal.follow;
	this.currentWord = wordProposal.currentWord;
}

public PossibleProposal(int type, String proposedString, String word) {
	this.type = type;
	this.proposedString = proposedString;
	this.follow = null;
	this.currentWord = word;
}

public PossibleProposal(SyntaxElement element, String follow, String currentWord) {
	// The type comes from the element's class, checked in this order. An element that fits none of
	// the checks gets UNKNOWN.
	if(element instanceof SyntaxElementKeyword)
		this.type = KEYWORD;
	else if(element instanceof SyntaxElementSymbol)
		this.type = SYMBOL;
	else if(element instanceof SyntaxElementLanguageElement)
		this.type = SYNTAX_LANGUAGE_ELEMENT;
	else if(element instanceof SyntaxElementGroup)
		this.type = SYNTAX_GROUP;
	else 
		this.type = UNKNOWN;
	this.proposedString = element.getStringValue();
	this.follow = follow;
	this.currentWord = currentWord;
}
/**
 * @see com.ibm.lpex.alef.contentassist.ICompletionProposal#apply(IDocument)
 */
public void apply(IDocument document) {
}
/**
 * @see com.ibm.lpex.alef.contentassist.ICompletionProposal#apply(LpexTextViewer)
 */
public void apply(LpexTextViewer viewer) {
	LpexView lpexView = viewer.getLpexView();

	LpexDocumentLocation location = lpexView.documentLocation();
	
	if(currentWord != null && currentWord.length() != 0)
	{// uncompleted proposal
		// Moves the location back by the length of the typed word and deletes it, so the insert
		// replaces it. Example: with the cursor at 10 and currentWord "MO", 2 characters are
		// deleted starting at position 8.
		location = new LpexDocumentLocation(location.element, location.position - currentWord.length());
		lpexView.doCommand(location, "deleteText "+currentWord.length());
	}
	
	// indentation for continuation lines of a multi-line proposal
	StringBuffer headerBuf = new StringBuffer();
	// Example: a location position of 8 gives 7 blanks, so each continuation line's text starts at
	// position 8, directly under the first character of the proposal.
	for(int count = 0; count < location.position - 1; count++)
		headerBuf.append(' ');
	String header = headerBuf.toString();
	
	String decorated = this.getDecoratedProposedString();
	int position = decorated.indexOf('\n');
	if(position>=0)
	{
		StringBuffer buf = new StringBuffer(decorated);
		// Inserts the header after each newline, then skips past it so the scan does not revisit
		// the inserted blanks.
		for(int i = 0 ; i < buf.length(); i++)
		{
			if(buf.charAt(i) == '\n')
			{
				buf.insert(i+1, header);
				i+=header.length();
			}
		}
		decorated = buf.toString();
	}
	
	lpexView.doCommand("insertText "+decorated);
	// For a multi-line insert, position is the index of the first newline in the text before
	// indenting. The jump therefore puts the cursor at the end of the first inserted line instead
	// of after the last line.
	if(position>=0)
	{
		lpexView.jump(location.element, location.position + position);
	}
	
	lpexView.doCommand("screenShow");
}

/**
 * Returns the proposed string with its follow text, plus a trailing blank unless it ends with END-EXEC.
 */
public String getDecoratedProposedString() {
	String decorated;
	if(follow == null)
	{
		decorated = proposedString;
	}
	else
	{
		decorated = proposedString+follow;
	}
	
	// Example: a string ending in "end-exec" is returned unchanged, while "MOVE" becomes "MOVE ".
	// The check ignores case, and any string shorter than eight characters always gets the blank.
	if(decorated.length() < "END-EXEC".length() ||
	   !decorated.substring(decorated.length()-"END-EXEC".length()).equalsIgnoreCase("END-EXEC")
   	)
		decorated += " ";
	
	return decorated;
}

public String getProposedString() {
	return proposedString;
}

public int getType() {
	return type;
}

public String getCurrentWord() {
	return currentWord;
}

/**
 * A single-line proposal displays as its decorated text. In a multi-line proposal each newline is
 * replaced by "- " so the whole proposal fits on one display line.
 */
public String getDisplayString() {
	String decorated = getDecoratedProposedString();
	if(decorated.indexOf('\n') < 0)
		return decorated;
	
	StringBuffer buf = new StringBuffer(decorated);
	for(int i = 0 ; i < buf.length(); i++)
	{
		if(buf.charAt(i) == '\n')
		{
			// Replacing one character with two shifts the rest of the buffer right. The loop then
			// continues at the inserted blank, which is not a newline, so nothing is replaced
			// twice.
			buf.replace(i, i+1, "- ");
		}
	}
	
	return buf.toString();
}

/**
 * Returns null for types with no entry in the map, such as literals, syntax groups, language
 * elements and UNKNOWN.
 */
public Image getImage() {
	if(images == null)
		initializeImages();
	
	return (Image) images.get(new Integer(type));
}

/**
 * Creates one Image for each of seven type codes and keeps it in the static map. Every other code
 * has no image.
 */
private void initializeImages() {
	images = new TreeMap();
	
	ImageDescriptor descriptor;
	Image image;
	descriptor = LanguageManagerPlugin.getImageDescriptor(LanguageManagerResources.IMG_OBJ_DATAITEM);
	image = descriptor.createImage();
	images.put(new Integer(DATA_NAME), image);
	descriptor = LanguageManagerPlugin.getImageDescriptor(LanguageManagerResources.IMG_OBJ_RECORD);
	image = descriptor.createImage();
	images.put(new Integer(RECORD_NAME), image);
	descriptor = LanguageManagerPlugin.getImageDescriptor(LanguageManagerResources.IMG_OBJ_CONDITION);
	image = descriptor.createImage();
	images.put(new Integer(CONDITION_NAME), image);
	descriptor = LanguageManagerPlugin.getImageDescriptor(LanguageManagerResources.IMG_OBJ_FILE);
	image = descriptor.createImage();
	images.put(new Integer(FILE_NAME), image);
	descriptor = LanguageManagerPlugin.getImageDescriptor(LanguageManagerResources.IMG_OBJ_PROCEDURE);
	image = descriptor.createImage();
	images.put(new Integer(LABEL_NAME), image);
	descriptor = LanguageManagerPlugin.getImageDescriptor(LanguageManagerResources.IMG_OBJ_KEYWORD);
	image = descriptor.createImage();
	images.put(new Integer(KEYWORD), image);
	descriptor = LanguageManagerPlugin.getImageDescriptor(LanguageManagerResources.IMG_OBJ_SYMBOL);
	image = descriptor.createImage();
	images.put(new Integer(SYMBOL), image);
}
/**
 * @see com.ibm.lpex.alef.contentassist.ICompletionProposal#getAdditionalProposalInfo()
 */
public java.lang.String getAdditionalProposalInfo() {
	return "";
}
/**
 * @see com.ibm.lpex.alef.contentassist.ICompletionProposal#getContextInformation()
 */
public IContextInformation getContextInformation() {
	return null;
}

/**
 * Orders proposals by type, then by decorated string ignoring case.
 */
public int compareTo(Object obj) {
	
	// Any object that is not a PossibleProposal compares as greater, so this proposal sorts before
	// it. Equal types fall back to a case-insensitive comparison, so two proposals differing only
	// in case compare as 0 and a sorted set keeps just one of them.
	if(!(obj instanceof PossibleProposal)){
		return -1;
	}else if(this.type < ((PossibleProposal) obj).type) {
		return -1;
	}else if(this.type > ((PossibleProposal) obj).type) {
		return 1;
	}else {
		return this.getDecoratedProposedString().compareToIgnoreCase(
			((PossibleProposal) obj).getDecoratedProposedString());
	}
}

/**
 * Case-insensitive prefix test on the bare proposed string, without the follow text. Example:
 * "MOVE" starts with "mo" but not with "MOVES".
 */
public boolean startsWith(String string) {
	if(proposedString.length() < string.length())
		return false;
	
	return proposedString.substring(0,string.length()).equalsIgnoreCase(string);
}

public String toString() {
	String typeString = null;
	switch(type)
	{
		case SYMBOL:
			typeString = "Symbol";
			break;	
		case RECORD_NAME:
			typeString = "RecordName";
			break;
		case DATA_NAME:
			typeString = "DataName";
			break;
		case CONDITION_NAME:
			typeString = "ConditionName";
			break;
		case FILE_NAME:
			typeString = "FileName";
			break;
		case LABEL_NAME:
			typeString = "LabelName";
			break;
		case NUMERIC_LITERAL:
			typeString = "NumericLiteral";
			break;
		case STRING_LITERAL:
			typeString = "StringLiteral";
			break;
		case SYNTAX_GROUP:
			typeString = "SyntaxGroup";
			break;
		case SYNTAX_LANGUAGE_ELEMENT:
			typeString = "SyntaxLanguageElement";
			break;
		case KEYWORD:
			typeString = "Keyword";
			break;
		default:
			typeString = "Unknown";
			break;
	}
	
	return getDisplayString()+" ("+typeString+")";
}

/**
 * Writes each proposal's toString to the debug trace, with a separate message for a null set and
 * for an empty set.
 */
public static void printSet(Set list) {
	
	if(list == null)
	{
		SyntaxDebugUtility.println("  > proposals is null.");
	}
	else if(list.size() == 0)
	{
		SyntaxDebugUtility.println("  > proposals is empty.");
	}
	else
	{
		SyntaxDebugUtility.println("  > proposals");
		
		Iterator i = list.iterator();
		while(i.hasNext())
		{
			SyntaxDebugUtility.println("       "+i.next().toString());
		}
	}
}
}
