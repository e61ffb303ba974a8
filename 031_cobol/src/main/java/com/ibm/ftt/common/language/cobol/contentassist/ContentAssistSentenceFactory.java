/*
 * Turns one inclusive token range into a typed content-assist sentence. createSentence chooses a
 * path by the column of the range's first token. In area A it tries, in order, a structure label,
 * a file entry, a section or paragraph, and a data item; in area B it tries only a data item. A
 * first token left of the code area, or one that matches nothing, yields null. Each decision rests
 * on the first token and an optional second token. One lazily created instance is shared through
 * getFactory.
 */
package com.ibm.ftt.common.language.cobol.contentassist;

import java.util.List;

import lpg.runtime.IToken;

public class ContentAssistSentenceFactory {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2010. All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static ContentAssistSentenceFactory instance;

	private ContentAssistSentenceFactory() {};

	/**
	 * The instance is created on the first call, and every later call returns that same object.
	 */
	public static ContentAssistSentenceFactory getFactory() {
		if (instance == null) {
			instance = new ContentAssistSentenceFactory();
		}
		return instance;
	}

	/**
	 * begin must be a valid index into tokens. The two area tests do not overlap, so at most one
	 * branch runs.
	 */
	public ContentAssistParseTree.Sentence createSentence(List<IToken> tokens, int begin, int end, CobolLanguageConstant constants) {
		IToken first = tokens.get(begin);
		
		if (isInAreaA(first, constants)) {
			return processAreaA(tokens, begin, end, constants);			
		} else if (isInAreaB(first, constants)) {
			return processAreaB(tokens, begin, end);
		}			
				
		return null;
	}
	
	private ContentAssistParseTree.Sentence processAreaA(List<IToken> tokens, int begin, int end, CobolLanguageConstant constants) {
		IToken first = tokens.get(begin);
		IToken second = null;
		// As in processAreaB, second must lie before the token at end, so a two-token
		// sentence has no second token.
		if (begin+1 < end)
			second = tokens.get(begin+1);
		
		// Any value above the -2 sentinel is a label. A label's range ends at end-1, dropping the
		// range's last token, while the other sentence types keep end.
		int structureLabel = getStructureLabel(first, second);	
		if (structureLabel > -2) {
			return new ContentAssistParseTree.Label(begin, end-1, structureLabel);
		} else if (first.getKind() == 344 || first.getKind() == 357) {
			return createFile(first, second, begin, end);
		} else if (first.getKind() == 2) {
			return createSectionOrParagraph(first, second, begin, end);
		} else if (first.getKind() == 68) {
			return createDataItem(first, second, begin, end);
		}
		
		return null;
		
	}
	
	private ContentAssistParseTree.Sentence processAreaB(List<IToken> tokens, int begin, int end) {
		IToken first = tokens.get(begin);
		IToken second = null;
		if (begin+1 < end)
			second = tokens.get(begin+1);
		
		if (first.getKind() == 68) {
			return createDataItem(first, second, begin, end);
		}
		
		return null;
	}
	
	// Maps the leading token kind (and, for some, the following token) to a label type; -2 means no label
	private int getStructureLabel(IToken first, IToken second) {
		int labelType = -2; 
		int kind = first.getKind();
		
		switch (kind) {
			case 166:
				labelType = 5;
				break;
				
			case 172:
				labelType = 21;
				break;
				
			case 203:
				if (second != null && second.getKind() == 363) {
					labelType = 33;
					break;
				}
				labelType = 34;
				break;
				
			case 268:
			case 269:
				// For kinds 268 and 269 without a following kind 414 the value stays -2. No later
				// branch in processAreaA matches those kinds, so the sentence becomes null.
				if (second != null && second.getKind() == 414)
					labelType = 1;
				break;
				
			case 278:
				labelType = 30;
				break;
				
			case 280:
				labelType = 3;
				break;
				
			case 281:
				labelType = 20;
				break;
				
			case 306:
				labelType = 16;
				break;
				
			case 321:
				labelType = 13;
				break;
				
			case 324:
				labelType = 15;
				break;
				
			case 326:
				labelType = 12;
				break;
				
			case 327:
				labelType = 14;
				break;
				
			case 359:
			case 361:
			case 362:
			case 369:
			case 376:
				labelType = 6;
				break;
				
			case 363:
				labelType = 31;
				break;
				
			case 368:
				labelType = 18;
				break;
				
			case 370:
				labelType = 24;
				break;
				
			case 371:
				labelType = 23;
				break;
				
			case 373:
				labelType = 2;
				break;
				
			case 379:
				labelType = 22;
				break;
				
			case 386:
				labelType = 11;
				break;
				
			case 393:
				labelType = 17;
				break;
				
			case 404:
				labelType = 10;
				break;
		}		
		
		return labelType;
	}
	
	private boolean isInAreaA(IToken token, CobolLanguageConstant constants) {
		int column = token.getColumn();
		
		if (column >= constants.CODE_AREA_BEGIN_POSITION && column < constants.AREA_B_BEGIN_POSITION) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * This test has no upper column bound, so any column at or past AREA_B_BEGIN_POSITION counts
	 * as area B.
	 */
	private boolean isInAreaB(IToken token, CobolLanguageConstant constants) {
		int column = token.getColumn();
		
		if (column >= constants.AREA_B_BEGIN_POSITION) {
			return true;
		}
		
		return false;		
	}	
	
	private ContentAssistParseTree.File createFile(IToken first, IToken second, int begin, int end) {
		int type;
		
		// Kind 344 gives type 1, and the other accepted kind, 357, gives type 2.
		if (first.getKind() == 344) {
			type = 1;
		} else {
			type = 2;
		}
		
		if (second == null)
				return null;
		
		// The second token's text becomes the file name.
		return new ContentAssistParseTree.File(begin, end, type, second.toString());
	}
	
	private ContentAssistParseTree.Sentence createSectionOrParagraph(IToken first, IToken second, int begin, int end) {
		// A section needs a kind-308 second token. A paragraph needs no second token at all, which
		// means a range of at most two tokens. Any other second token gives null.
		if (second != null && second.getKind() == 308) {
			return new ContentAssistParseTree.Section(begin, end, first.toString());
		} else if (second == null) {
			return new ContentAssistParseTree.Paragraph(begin, end, first.toString());
		}
		return null;
	}
	
	private ContentAssistParseTree.DataItem createDataItem(IToken first, IToken second, int begin, int end) {	
		// The level is read from the leading token's text. Integer.parseInt throws
		// NumberFormatException if that text is not a decimal integer.
		int level = Integer.parseInt(first.toString());

		if (!isLegalLevel(level) || !isDataItemToken(second))
			return null;
		
		String name = null;
		
		// Only a kind-2 second token supplies a name. Kinds 366 and 71 pass isDataItemToken but
		// leave the name null.
		if (second.getKind() == 2)
			name = second.toString();
		
		return new ContentAssistParseTree.DataItem(begin, end, name, level);
	}
	
	private boolean isLegalLevel(int level) {
		// Accepts levels 1 to 49, 66, 77 and 88. For example, 50 or 0 makes createDataItem return
		// null.
		if ((level >= 1 && level <= 49) || level == 66 || level == 77 || level == 88)
			return true;
		
		return false;
	}
	
	private boolean isDataItemToken(IToken token) {
		if (token == null)
			return false;
		
		int kind = token.getKind();
		
		if (kind == 2 || kind == 366 || kind == 71)
			return true;
		
		return false;
	}
}
