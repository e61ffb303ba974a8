package com.ibm.ftt.common.language.manager.contentassist;

import com.ibm.ftt.common.language.manager.CommonLanguageManagerPlugin;
import com.ibm.ftt.common.language.manager.CommonLanguageManagerResources;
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

/**
 * A content-assist proposal that replaces the word being typed with proposedString plus follow and
 * a trailing space.
 */
public class PossibleProposal implements Comparable, ICompletionProposal {
  
  public static final String COPY_RIGHT = 
	"  Licensed Materials - Property of IBM," +
	" 5724-T07, " +
	"Copyright IBM Corp. 2001, 2002" +
	" All rights reserved." +
	"  US Government Users Restricted Rights -" +
	" Use, duplication or disclosure restricted by" +
	" GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * Constant using during completion.
	 */
	public static final int SYMBOL					= 1;
	public static final int SQL_TYPE_UNSPECIFIED	= 5;
	public static final int SQL_TYPE_SYNTAX			= 6;
	public static final int SQL_TYPE_SCHEMA			= 7;
	public static final int SQL_TYPE_TABLE			= 8;
	public static final int SQL_TYPE_COLUMN			= 9;
	public static final int RECORD_NAME				= 10;
	public static final int DATA_NAME				= 11;
	public static final int CONDITION_NAME			= 12;
	public static final int FILE_NAME				= 21;
	public static final int LABEL_NAME				= 30;
	public static final int NUMERIC_LITERAL			= 40;
	public static final int STRING_LITERAL			= 41;
	public static final int KEYWORD					= 50;
	public static final int SYNTAX_GROUP			= 100;
	public static final int SYNTAX_LANGUAGE_ELEMENT	= 101;
	public static final int UNKNOWN					= 999;

	/**
	 * Constant indecating the type of this proposal.
	 */
	private int type;

	/**
	 * String to be inserded instead of current word 
	 */
	protected String proposedString;

	/**
	 * String appended to the proposed string; it is shown in the proposal
	 * list and inserted together with the proposed string.
	 */
	protected String follow;

	/**
	 * Store the current word that the user was typing, when this possible proposal is created.
	 * When the user choses one of proposals, the current word is removed from a document,
	 * and the proposed string is inserted at that point.
	 */
	protected String currentWord;
	
	/**
	 * Copies follow and the current word from another proposal; that proposal must not be null.
	 */
	public PossibleProposal(int type, String proposedString, PossibleProposal proposal) {
		this.type = type;
		this.proposedString = proposedString;
		this.follow = proposal.follow;
		this.currentWord = proposal.currentWord;
	}

	public PossibleProposal(int type, String proposedString, String word) {
		this.type = type;
		this.proposedString = proposedString;
		this.follow = null;
		this.currentWord = word;
	}
	
	public PossibleProposal(SyntaxElement element, String follow, String currentWord) {
		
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
	 * Empty: insertion works only through the LpexTextViewer overload.
	 */
	public void apply(IDocument document) {
	}
	
	/**
	 * Deletes the partly typed word before the cursor, inserts the proposal, and indents every
	 * continuation line to the column where the word began.
	 */
	public void apply(LpexTextViewer viewer) {		
		LpexView lpexView = viewer.getLpexView();
		LpexDocumentLocation location = lpexView.documentLocation();
		if ((null != currentWord) && (0 != currentWord.length())) {
			location = new LpexDocumentLocation(location.element, location.position - currentWord.length());			
			lpexView.doCommand(location, "deleteText " + currentWord.length());
		}
		
		// handle inserting spaces on line after current line
		StringBuffer headerBuf = new StringBuffer();
		// One space fewer than the position, since positions here start at 1: position 8 gives 7
		// spaces.
		for (int count = 0; count < location.position - 1; count++) {
			headerBuf.append(' ');
		}
		String header = headerBuf.toString();
		
		String string = getDecoratedProposedString();
		int position = string.indexOf('\n');
		if (0 <= position) {
			// Probably a structure; indent each new line with the header spaces.
			StringBuffer buf = new StringBuffer(string);
			for(int i = 0; i < buf.length(); i++) {
				if(buf.charAt(i) == '\n') {
					buf.insert(i + 1, header);
					// Skips the inserted spaces so the loop resumes after them rather than
					// rescanning them.
					i += header.length();
				}
			}
			string = buf.toString();
		}
		lpexView.doCommand("insertText " + string);
		
		// handle moving the cursor to the right location in the structure
		// If a proposal string contains \n, set cursor at end of the first line.
		if (0 <= position) {
			// Puts the cursor where the first newline was, at the end of the first inserted line.
			lpexView.jump(location.element, location.position + position);
		}
		
		lpexView.doCommand("screenShow");
	}
	
	/**
	 * Appends follow when set and a trailing space, except when the text ends with END-EXEC,
	 * compared without case.
	 */
	public String getDecoratedProposedString() {
		String string;
		if(this.follow == null) {
			string = this.proposedString;
		} else {	
			string = this.proposedString + this.follow;
		}
		if ((string.length() < "END-EXEC".length()) || !string.substring(string.length() - "END-EXEC".length()).equalsIgnoreCase("END-EXEC")) {
			// no trailing space is added when the proposal string ends with "END-EXEC".
			string = string + " ";
		}
		return string;
	}
	
	public String getProposedString() {
		return proposedString;
	}

	/**
	 * Returns the type.
	 * @return int
	 */
	public int getType() {
		return type;
	}

	/**
	 * Returns the currentWord.
	 * @return String
	 */
	public String getCurrentWord() {
		return currentWord;
	}

	/**
	 * Replace each '\n' in the decorated proposed string with "- " and return the new string,
	 * for display in the proposal list.
	 */
	public String getDisplayString()
	{
		String string = getDecoratedProposedString();

		if(string.indexOf('\n') < 0)
			return string; // '\n' does not appear in Proposal string.
		else {	
			StringBuffer buf = new StringBuffer(string);
			// Each newline becomes two characters; the next step checks the inserted space, which
			// is not a newline.
			for(int i = 0; i < buf.length(); i++) {
				if(buf.charAt(i) == '\n') {
					buf.replace(i, i + 1, "- ");
				}
			}
			return buf.toString();
		}
	}
	
	
	/**
	 * Static variable of map of icons.
	 */
	private static Map images = null;

	/**
	 * Get image of this proposal.
	 */
	public Image getImage() {
		// Images are built once and shared by all proposals; types with no entry get a null image.
		if (images == null) {
			initializeImages();
		}
		return (Image) images.get(new Integer(type));
	}
	
	/**
	 * Init all icons for displaying the proposal table.
	 */
	private void initializeImages() {
		// Created images are held in this static map for as long as it lives.
		images = new TreeMap();

		
		ImageDescriptor descriptor = 
    CommonLanguageManagerPlugin.getImageDescriptor(CommonLanguageManagerResources.IMG_OBJ_DATAITEM);
		Image image = descriptor.createImage();
		images.put(new Integer(DATA_NAME), image);

		descriptor = CommonLanguageManagerPlugin.getImageDescriptor(CommonLanguageManagerResources.IMG_OBJ_RECORD);
		image = descriptor.createImage();
		images.put(new Integer(RECORD_NAME), image);

		descriptor = CommonLanguageManagerPlugin.getImageDescriptor(CommonLanguageManagerResources.IMG_OBJ_CONDITION);
		image = descriptor.createImage();
		images.put(new Integer(CONDITION_NAME), image);

		descriptor = CommonLanguageManagerPlugin.getImageDescriptor(CommonLanguageManagerResources.IMG_OBJ_FILE);
		image = descriptor.createImage();
		images.put(new Integer(FILE_NAME), image);

		descriptor =
    CommonLanguageManagerPlugin.getImageDescriptor(CommonLanguageManagerResources.IMG_OBJ_PROCEDURE);
		image = descriptor.createImage();
		images.put(new Integer(LABEL_NAME), image);

		descriptor =
    CommonLanguageManagerPlugin.getImageDescriptor(CommonLanguageManagerResources.IMG_OBJ_KEYWORD);
		image = descriptor.createImage();
		images.put(new Integer(KEYWORD), image);

		descriptor =
    CommonLanguageManagerPlugin.getImageDescriptor(CommonLanguageManagerResources.IMG_OBJ_SYMBOL);
		image = descriptor.createImage();
		images.put(new Integer(SYMBOL), image);
	}

	/**
	 * Method getAdditionalProposalInfo.
	 * 
	 * @return String
	 */
	public String getAdditionalProposalInfo() {
		return "";
	}

	/**
	 * 
	 * @see ICompletionProposal#getContextInformation()
	 */
	public IContextInformation getContextInformation() {
		return null;
	}

	
	/**
	 * compare method for sorting proposals table;
	 * sort by type, then alphebetically by proposed string
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object obj) {

		if(!(obj instanceof PossibleProposal)) {
			return -1;		
		}
	
		if(this.type < ((PossibleProposal)obj).type) {
			return -1;
		}
		else if(this.type > ((PossibleProposal)obj).type) {
			return +1;
		}
		else {
			return this.getDecoratedProposedString().compareToIgnoreCase(((PossibleProposal)obj).getDecoratedProposedString());
		}
	}
	
	/**
	 * A prefix test that ignores case; a longer prefix never matches.
	 */
	public boolean startsWith(String string)
	{
		if(this.proposedString.length() < string.length()) {
			return false;
		}
		else {
			String temp = this.proposedString.substring(0, string.length());
			return temp.equalsIgnoreCase(string);
		}
	}
	
  public String toString() {
	  String typeString;
	  switch (this.type) {
	    case SYMBOL:
		typeString = "Symbol";
		break;
	    case DATA_NAME:
		typeString = "DataName";
		break;
	    case RECORD_NAME:
		typeString = "RecordName";
		break;
	    case FILE_NAME:
		typeString = "FileName";
		break;
	    case LABEL_NAME:
		typeString = "LabelName";
		break;
	    case CONDITION_NAME:
		typeString = "ConditionName";
		break;
	    case KEYWORD:
		typeString = "Keyword";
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
	    default:
		typeString = "Unknown";
	  }
	  
	  return getDisplayString() + " (" + typeString + ")";
	}
	
	public static void printSet(Set list) {

    if ( list == null ) {
      SyntaxDebugUtility.println("  > proposals is null.");
    } else if ( list.size() != 0 ){
      SyntaxDebugUtility.println("  > proposals");
      Iterator i = list.iterator();
      while ( i.hasNext() ) {
        SyntaxDebugUtility.println(
          "       " + i.next().toString());
      }
    } else {
      SyntaxDebugUtility.println("  > proposals is empty.");
    }
  }
}
