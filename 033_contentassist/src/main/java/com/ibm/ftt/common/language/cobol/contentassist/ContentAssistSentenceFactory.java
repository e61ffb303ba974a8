package com.ibm.ftt.common.language.cobol.contentassist;

import java.util.ArrayList;
import java.util.List;

import lpg.runtime.IToken;

/**
 * Turns a token range into a single sentence object, or null when the range is not recognised. The
 * lazy singleton has no synchronization.
 */
public class ContentAssistSentenceFactory {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07," +
			" Copyright Example Corporation 2010, 2023. All rights reserved." +
			"  US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private static ContentAssistSentenceFactory instance;
	
	private ContentAssistSentenceFactory(){
		
	}
	
	public static ContentAssistSentenceFactory getFactory(){
		if(instance == null)
			instance = new ContentAssistSentenceFactory();
		return instance;
	}
	
	/**
	 * The area is chosen from the column of the first token only; a first token to the left of the
	 * code area yields null.
	 */
	public ContentAssistParseTree.Sentence createSentence(List<IToken> tokens, int begin, int end,CobolLanguageConstant constants){
		IToken first = tokens.get(begin);
		if(isInAreaA(first,constants)){
			return processAreaA(tokens, begin, end);
		} else if(isInAreaB(first,constants)){
			return processAreaB(tokens, begin, end);
		} else {
			return null;
		}
	}
	
	/**
	 * Process a sentence starting in Area A: a structure label, a file
	 * description, a section or paragraph name, or a data definition.
	 */
	private static ContentAssistParseTree.Sentence processAreaA(List<IToken> tokens, int begin, int end){
		IToken first = tokens.get(begin);
		IToken second = null;	
		// second must lie before the token at end, so it stays null for a one- or two-token sentence.
		if(begin+1 < end)
			second = tokens.get(begin+1);
		//Check the first token(must be a new label), or program header, find the type of the label
		int structureLabel = getStructureLabel(first,second);
		// Type 0 is a valid label, so only -2 means no label.
		if(structureLabel > -2)	{//A label was found, the first token is the label
			// The label name is read from the token after end, so a label sentence must never end
			// at the last token.
			return new ContentAssistParseTree.Label(begin, end, structureLabel, tokens.get(end+1).toString(),first.getIPrsStream().getFileName());
		} else if(first.getKind() == 410 || first.getKind() == 424){
			return createFile(first,second,begin,end);
		} else if(first.getKind() == 2){ //If the first token is not a label, and the token is not a user defined word, the current token is invalid
			return createSectionOrParagraph(first,second, begin, end);
		} else if(first.getKind() == 103){ //If the first token is a number...
			// Checks run in order: index clause kind 285 first, then type definition kind 310,
			// then the type keyword 222 whose next token names the type.
			int typeKWIndex = contiansClause(tokens, begin, end,222);
			if(contiansClause(tokens,begin,end,285) != -1) //Table definition
				return createTableItem(tokens,begin,end);
			else if(contiansClause(tokens,begin,end,310) != -1 && second != null)	//Try to handle type definition
					return createTypeDef(first,second,begin,end);
			else if(typeKWIndex != -1)	{//The token after the type keyword is the type name
				return createDataItem(first, second, begin, end,tokens.get(typeKWIndex+1).toString());
			} else
				return createDataItem(first, second, begin, end,"" );
		} else {
			return null;
		}		
	}

	/*
	 * Find the first token of the given kind between begin (inclusive) and end (exclusive)
	 * @param tokens
	 * @param begin
	 * @param end
	 * @param clause
	 * @return index of the token, or -1 if not found
	 */
	private static int contiansClause(List<IToken> tokens, int begin, int end,
			int clause) {
		// The end index is excluded, so a clause keyword at the sentence's last token is not
		// found.
		for(int i=begin; i<end; i++){
			if(tokens.get(i).getKind() == clause)
				return i;
		}
		return -1;
	}

	/**
	 * This function is used to process data definitions in Area B
	 * @param tokens
	 * @param begin
	 * @param end
	 */
	private static ContentAssistParseTree.Sentence processAreaB(List<IToken> tokens, int begin, int end) {
		IToken first = tokens.get(begin);
		IToken second = null;
		// As in Area A, this uses a strict bound, so second stays null when the sentence is only
		// two tokens long.
		if(begin+1 < end)
			second = tokens.get(begin+1);
		if(first.getKind() == 103){
			return createDataItem(first, second, begin, end,"");
		} else {
			return null;
		}
	}
	
	/**
	 * Find out the type of a structure token
	 * @param first first token of the sentence
	 * @param second second token of the sentence
	 * @return the label type, or -2 if the token is not a label
	 */
	private static int getStructureLabel(IToken first, IToken second) {
		int labelType = -2; 
		switch(first.getKind()){
			case 1:
			case 142:
				labelType = 0; 
				break;
			case 208:
				labelType = 5; 
				break;
			case 215:
				labelType = 21; 
				break;
			case 222:
				labelType = 25; 
				break;
			case 231:
				// Kind 231 followed by 407 gives label 33; without a following 407, including when
				// second is null, it gives 34, which closes a program structure.
				if(second != null && second.getKind() == 407)
					labelType = 33;
				else
					labelType = 34;
				break;
			case 317:
			case 318:
				// Kinds 317 and 318 count as a label only when followed by kind 460; otherwise the
				// result stays -2.
				if(second != null && second.getKind() == 460) 
					labelType = 1; 
				break;
			case 328:
				labelType = 3; 
				break;
			case 332:
				labelType = 20; 
				break;
			case 333:
				labelType = 30; 
				break;
			case 350:
				labelType = 16; 
				break;
			case 366:
				labelType = 13; 
				break;
			case 369:
				labelType = 15; 
				break;
			case 370:
				labelType = 12; 
				break;
			case 371:
				labelType = 14; 
				break;
			case 389:
			case 390:
			case 391:
			case 394:
			case 402:
				labelType = 6;
				break;
			case 407:
				labelType = 31;
				break;
			case 411:
				labelType = 37;
				break;
			case 413:
				labelType = 18;
				break;
			case 421:
				labelType = 2;
				break;
			case 429:
				labelType = 11;
				break;
			case 431:
				labelType = 17;
				break;
			case 435:
				labelType = 24;
				break;
			case 436:
				labelType = 23;
				break;
			case 445:
				labelType = 22;
				break;
			case 446:
				labelType = 10;
				break;

			default: labelType = -2; break;
		}
		return labelType;
	}
	

	/*
	 * Check if the token is in Area A.
	 * @param token input token
	 * @param constants
	 * @return true if in Area A, otherwise false
	 */
	private static boolean isInAreaA(IToken token,CobolLanguageConstant constants){
		int column = token.getColumn();
		if(column >= constants.CODE_AREA_BEGIN_POSITION && column < constants.AREA_B_BEGIN_POSITION){
			return true;
		} else {			
			return false;
		}
	}
	
	/*
	 * Check if the token is in Area B.
	 * @param token input token
	 * @param constants
	 * @return true if in Area B, otherwise false
	 */
	private static boolean isInAreaB(IToken token,CobolLanguageConstant constants){
		int column = token.getColumn();
		if(column >= constants.AREA_B_BEGIN_POSITION){
			return true;
		} else {			
			return false;
		}
	}
	
	private static ContentAssistParseTree.File createFile(IToken first, IToken second, int begin, int end){
		int type;
		if(first.getKind() == 410)
			type = 1;
		else
			type = 2;
		// A file description without a following name is dropped.
		if(second == null)
			return null;
		else
			return new ContentAssistParseTree.File(begin, end, type, second.toString());
	}
	
	/**
	 * In case it is section or paragraph name
	 * @param first
	 * @param second
	 * @param begin
	 * @param end
	 */
	private static ContentAssistParseTree.Sentence createSectionOrParagraph(IToken first, IToken second, int begin, int end){
		// A user word followed by kind 352 is a section, and a lone user word is a paragraph. Any
		// other second token makes the sentence invalid.
		if(second != null && second.getKind() == 352)
			return new ContentAssistParseTree.Section(begin, end, first.toString());
		else if(second == null)
			return new ContentAssistParseTree.Paragraph(begin, end, first.toString());
		else
			return null;
	}
	
	/**
	 * Create table items
	 * @param tokens
	 * @param begin
	 * @param end
	 */
	private static ContentAssistParseTree.DataItem createTableItem(List<IToken> tokens, int begin, int end){
		if(begin+1 <= end){
			IToken first = tokens.get(begin);
			IToken second = tokens.get(begin+1);
			// Integer.parseInt throws NumberFormatException when the kind 103 token text is not a
			// plain integer.
			int level = Integer.parseInt(first.toString());
			if(isLegalLevel(level) && isDataItemToken(second) && second.getKind() == 2){
				List<String> indexes = getIndexes(tokens,begin,end);
				return new ContentAssistParseTree.TableItem(begin, end, second.toString(), level,indexes);
			}else
				return null;
		} else
			return null;
	}

	/**
	 * Collect the user words that follow the index clause keyword
	 * @param tokens
	 * @param begin
	 * @param end
	 */
	private static List<String> getIndexes(List<IToken> tokens, int begin, int end) {
		List<String> indexes = new ArrayList<String>();
		boolean addToIndexes = false;
		// Every user word after the first kind 414 is collected as an index, and an optional kind
		// 304 right after 414 is skipped.
		for(int i=begin; i<end; i++){
			IToken current = tokens.get(i);
			if(addToIndexes){
				if(current.getKind() == 2)
					indexes.add(current.toString());
			} else if(current.getKind() == 414){
				addToIndexes = true;
				IToken next = null;
				if(i+1 <=  end)
					next = tokens.get(i+1);
				if(next != null && next.getKind() == 304) //skip the keyword that follows
					i++; 
			}
		}
			
		return indexes;
	}
	
	/**
	 * Create structures defines user defined type
	 * @param first
	 * @param second
	 * @param begin
	 * @param end
	 */
	private static ContentAssistParseTree.UserDefinedType createTypeDef(IToken first, IToken second,int begin, int end){
		int level = Integer.parseInt(first.toString());
		// Only levels 1 and 77 can define a type; the name stays null when the second token is not
		// a user word.
		if(level != 1 && level != 77)
			return null;
		String name = null;
		if(second.getKind() == 2)
			name = second.toString();
		return new ContentAssistParseTree.UserDefinedType(begin, end, name, level);
	}
	
	/**
	 * Create COBOL data items
	 * @param first
	 * @param second
	 * @param begin
	 * @param end
	 */
	private static ContentAssistParseTree.DataItem createDataItem(IToken first, IToken second, int begin, int end,String typeName){
		int level = Integer.parseInt(first.toString());
		// isDataItemToken rejects a null second token; the name is null unless that token is a
		// user word (kind 2).
		if(isLegalLevel(level) && isDataItemToken(second)){
			String name = null;
			if(second.getKind() == 2)
				name = second.toString();
			return new ContentAssistParseTree.DataItem(begin, end, name, level,typeName);
		} else
			return null;
	}
	
	/**
	 * Legal levels are 1-49, 66, 77 and 88
	 * @param level
	 */
	private static boolean isLegalLevel(int level){
		if((level >= 1 && level <= 49) || level == 66 || level == 77 || level == 88)
			return true;
		else
			return false;
	}
	
	private static boolean isDataItemToken(IToken token){
		if(token == null)
			return false;
		int kind = token.getKind();
		if(kind == 2 || kind == 432 || kind == 107)
			return true;
		else
			return false;
	}

}
