/*
 * Splits a token list into COBOL sentences for content assist. parse walks the tokens once and
 * closes a sentence in one of two ways: at a terminator token, which is kept in the sentence, or
 * just before a token that starts a new sentence. Each index range goes to the shared
 * ContentAssistSentenceFactory, which returns a typed Sentence or null, and nulls are dropped.
 * Every Sentence subclass stores inclusive begin/end indexes into the list that was passed to
 * parse, plus a name, type or level.
 */
package com.ibm.ftt.common.language.cobol.contentassist;

import java.util.ArrayList;
import java.util.List;

import lpg.runtime.IToken;

public class ContentAssistParseTree {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2010. All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Holds an inclusive token-index range. print walks begin through end of the list it is given,
	 * so it must be the list that was parsed.
	 */
	public static class Sentence {
		protected int begin;
		protected int end;
		
		public Sentence(int begin, int end) {
			this.begin = begin;
			this.end = end;
		}
		public int getBegin() {
			return begin;
		}
		public int getEnd() {
			return end;
		}
		public void print(List<IToken> tokens) {
			for (int i = begin; i <= end; i++) {
				System.out.print(tokens.get(i) + " ");
			}
			System.out.println();
		}
	}	
	
	/**
	 * The type is whatever label number the factory chose from the leading token kind.
	 */
	public static class Label extends Sentence {
		private int type;
		
		public Label(int begin, int end, int type) {
			super(begin, end);
			this.type = type;
		}
		public int getType() {
			return type;
		}
	}
	
	public static class File extends Sentence {
		private int type;
		private String name;
		
		public File(int begin, int end, int type, String name) {
			super(begin, end);
			this.type = type;
			this.name = name;
		}
		public int getType() {
			return type;
		}
		public String getName() {
			return name;
		}		
	}
	
	public static class Section extends Sentence {
		private String name;
		
		public Section(int begin, int end, String name) {
			super(begin, end);
			this.name = name;
		}
		public String getName() {
			return name;
		}		
	}
	
	public static class Paragraph extends Sentence {
		private String name;
		
		public Paragraph(int begin, int end, String name) {
			super(begin, end);
			this.name = name;
		}
		public String getName() {
			return name;
		}
	}
		
	public static class DataItem extends Sentence {
		private String name;
		private int level;
		
		public DataItem(int begin, int end, String name, int level) {
			super(begin, end);
			this.name = name;
			this.level = level;
		}
		public int getLevel() {
			return level;
		}
		public String getName() {
			return name;
		}
		/**
		 * A level of -1 prints only the name. Otherwise the level comes first, so level 5 and name
		 * X give "5 X".
		 */
		@Override
		public String toString() {
			if (level == -1)
				return name;
			return level + " " + name;
		}
	}
		
	/**
	 * beginIndex is -1 while no sentence is open. The first token after a break reopens one at the
	 * current index.
	 */
	public Sentence[] parse(List<IToken> tokens, CobolLanguageConstant constants) {
		List<Sentence> sentences = new ArrayList<Sentence>();
		
		int count = 0;
		int beginIndex = -1;
		boolean tokenInAreaB = false;
		
		for (IToken t : tokens) {	
			if (beginIndex == -1)
				beginIndex = count;
			
			// token kinds that terminate a sentence, including the terminating token
			if (t.getKind() == 71 || t.getKind() == 403) {
				Sentence s = createSentence(tokens, beginIndex, count, constants);
				if (s != null)
					sentences.add(s);
				beginIndex = -1;
			}
			
			// a new sentence starts before this token
			if (t.getKind() == 278 || (isInAreaA(t, constants) && tokenInAreaB)) {
				// Splits only when at least one earlier token is pending. If this token just
				// opened the sentence (beginIndex == count), nothing is emitted. Example: tokens
				// at columns 8, 12 and 8 with beginIndex 0 reach count 2, emit 0..1 and restart at
				// 2.
				if (beginIndex != count && beginIndex != -1 && beginIndex <= count-1) {
					Sentence s = createSentence(tokens, beginIndex, count-1, constants);
					if (s != null)
						sentences.add(s);
					beginIndex = count;
				}
			}
			
			count++;
			// This runs after the checks, so on the next pass tokenInAreaB describes the previous
			// token.
			tokenInAreaB = t.getColumn() >= constants.AREA_B_BEGIN_POSITION;
		}
		// Tokens after the last terminator that never hit a split are not turned into a sentence.
		return sentences.toArray(new Sentence[sentences.size()]);
	}
	
	/**
	 * Area A is the half-open column range from CODE_AREA_BEGIN_POSITION up to, but not including,
	 * AREA_B_BEGIN_POSITION.
	 */
	private boolean isInAreaA(IToken token, CobolLanguageConstant constants) {
		int column = token.getColumn();
		
		if (column >= constants.CODE_AREA_BEGIN_POSITION && column < constants.AREA_B_BEGIN_POSITION) {
			return true;
		}
		
		return false;
	}
	
	private Sentence createSentence(List<IToken> tokens, int begin, int end, CobolLanguageConstant constants) {
		ContentAssistSentenceFactory factory = ContentAssistSentenceFactory.getFactory();
		return factory.createSentence(tokens, begin, end, constants);
	}
}
