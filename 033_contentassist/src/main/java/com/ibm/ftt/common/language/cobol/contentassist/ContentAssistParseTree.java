/*
 * Splits a COBOL token stream into sentences and folds them into nested CobolProgramStructure
 * objects for content assist. parse walks the tokens and cuts a sentence at a token of kind 107 or
 * 474. It also cuts where an Area A token follows an Area B token once kind 318 or 333 has been
 * seen. Each token range goes to ContentAssistSentenceFactory, which picks a Sentence subclass or
 * returns null. Each Sentence's process takes the current structure and returns the structure the
 * next sentence must use, so sentences have to be processed in token order.
 */
package com.ibm.ftt.common.language.cobol.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.LanguageIdentifier;

import java.util.ArrayList;
import java.util.List;

import lpg.runtime.IToken;

public class ContentAssistParseTree {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07," +
			" Copyright Example Corporation 2010, 2023. All rights reserved." +
			"  US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Base class for all sentences defined in a COBOL program
	 */
	public static abstract class Sentence {
		
		/**
		 * Inclusive token indexes into the list given to parse; print reads every token from begin
		 * through end.
		 */
		protected int begin;
		protected int end;
		
		protected Sentence(int begin, int end){
			this.begin = begin;
			this.end = end;
		}
		
		public int getBegin(){
			return begin;
		}
		
		public int getEnd(){
			return end;
		}
		
		public void print(List<IToken> tokens){
			for(int index=begin; index<=end; index++)
				System.out.print(tokens.get(index) + " ");
			System.out.println();
		}
		
		/**
		 * Implementations record this sentence in the given structure and return the structure for
		 * the following sentence; dropping the return value loses the nesting changes a Label
		 * makes.
		 */
		public abstract CobolProgramStructure process(CobolProgramStructure currentStructure);

	}
	
	public static class Label extends Sentence{
		private int type;
		private String fileName;
		private String name;

		public Label(int begin, int end, int type, String name, String fileName){
			super(begin, end);
			this.type = type;
			this.name = name;
			this.fileName = fileName;
		}
		
		public int getType(){
			return type;
		}

		@Override
		public CobolProgramStructure process(CobolProgramStructure currentStructure) {
			CobolProgramStructure newStructure = currentStructure;
			// Type 1 opens a child structure starting at begin with the current one as parent, so
			// this label and everything after it land in the child.
			if(this.type == 1){
				newStructure = new CobolProgramStructure(begin,newStructure,fileName);
			}
			CobolStructureLabel structureLabel = new CobolStructureLabel(type, begin, end, null);
			newStructure.addStructureLabel(structureLabel);
			// Type 34 closes the structure at end and steps back to its parent; the closing label
			// itself was already added to the structure being closed, and at the outermost level
			// the structure stays unchanged.
			if(this.type == 34){
				newStructure.setEndLine(end);
				if (newStructure.getParent() != null)
					newStructure = (CobolProgramStructure) newStructure.getParent();
			}
			
			// The factory passes the token just after end as name, so a type 37 label registers
			// that word as a function at begin.
			if(this.type == 37){
				CobolFunction function = new CobolFunction(name, begin);
				newStructure.addUserDefinedFunction(function);
			}
			return newStructure;
		}
	}
	
	public static class File extends Sentence{
		private int type;
		private String name;

		public File(int begin, int end, int type, String name){
			super(begin, end);
			this.type = type;
			this.name = name;
		}
		
		public int getType(){
			return type;
		}
		
		public String getName(){
			return name;
		}

		@Override
		public CobolProgramStructure process(CobolProgramStructure currentStructure) {
			// type comes from the factory: 1 for a first token of kind 410, 2 for kind 424, and it
			// is reused as the identifier type.
			currentStructure.addStructureLabel(new CobolStructureLabel(CobolStructureLabel.FILE_IN_DATA, begin, end, null));
			CobolIdentifier identifier = new CobolIdentifier(name, begin, null, type, null);
			currentStructure.addUserDefinedWord(identifier);
			return currentStructure;
		}
	}
	
	public static class Section extends Sentence{
		private String name;

		public Section(int begin, int end, String name){
			super(begin, end);
			this.name = name;
		}
		
		public String getName(){
			return name;
		}
		
		@Override
		public CobolProgramStructure process(CobolProgramStructure currentStructure) {
			currentStructure.addStructureLabel(new CobolStructureLabel(CobolStructureLabel.PROCEDURE_DIVISION, begin, end, null));
			// Section names are stored as identifier type 10 and paragraph names as type 11.
			CobolIdentifier identifier = new CobolIdentifier(name, begin, null, 10, null);
			currentStructure.addUserDefinedWord(identifier);
			return currentStructure;
		}
	}
	
	public static class Paragraph extends Sentence{
		private String name;

		public Paragraph(int begin, int end, String name){
			super(begin, end);
			this.name = name;
		}
		
		public String getName(){
			return name;
		}
		
		@Override
		public CobolProgramStructure process(CobolProgramStructure currentStructure) {
			currentStructure.addStructureLabel(new CobolStructureLabel(CobolStructureLabel.PROCEDURE_DIVISION, begin, end, null));
			// The paragraph is linked to the section of the most recently added identifier, or to
			// no section when no identifier exists yet.
			CobolIdentifier section = null;
			if(currentStructure.getLastIdentifier() != null)
				section = currentStructure.getLastIdentifier().getSection();
			CobolIdentifier identifier = new CobolIdentifier(name, begin, section, 11, null);
			currentStructure.addUserDefinedWord(identifier);
			return currentStructure;
		}
	}

	public static class DataItem extends Sentence{
		protected String name;
		protected int level;
		protected String typeName;

		public DataItem(int begin, int end, String name, int level, String typeName){
			super(begin, end);
			this.name = name;
			this.level = level;
			this.typeName = typeName;
		}
		
		public int getLevel(){
			return level;
		}
		
		public String getName(){
			return name;
		}
		
		@Override
		public String toString(){
			if(level == -1)
				return name;
			else
				return level + " " + name;
		}
		
		protected CobolIdentifier getParent(CobolProgramStructure currentStructure){
			if(currentStructure.getLastIdentifier() != null)
				return currentStructure.getLastIdentifier().getParentDataItem(level);
			else
				return null;
		}

		@Override
		public CobolProgramStructure process(CobolProgramStructure currentStructure) {
			if(currentStructure.getLastStructureLabel() == null) //No labels ahead: add a data label just before this item
				currentStructure.addStructureLabel(new CobolStructureLabel(CobolStructureLabel.WORKING_STORAGE_IN_DATA, begin-1, begin-1, null));
			
			// Example: level 88 always gives 5; level 05 after a FILE_IN_DATA label gives 3; level
			// 05 after any other label gives 4.
			int type = 4;
			if(this.level == 88)
				type = 5;
			else if(currentStructure.getLastStructureLabel().getType() == CobolStructureLabel.FILE_IN_DATA)
				type = 3;
			// The parent is looked up from the last identifier by this item's level, so the result
			// depends on which items came before.
			CobolIdentifier dataItem = new CobolIdentifier(level, name, begin, getParent(currentStructure), type, null);
			currentStructure.addUserDefinedWord(dataItem);
			// typeName must not be null here; the factory and both subclasses pass either a token
			// string or an empty string.
			if(!this.typeName.isBlank())
				createTypeStructure(currentStructure,dataItem);
			return currentStructure;
		}
		
		private void createTypeStructure(CobolProgramStructure currentStructure,CobolIdentifier parent) {
			CobolIdentifier typeDef = null;
			// Exact-name linear search; the first matching type wins, and an unknown name adds
			// nothing.
			for(CobolIdentifier identifier:currentStructure.getUserDefinedTypes()) {
				if(identifier.getName().equals(this.typeName)) {
					typeDef = identifier;
					break;
				}
			}
			if(typeDef != null) {
				for(LanguageIdentifier child:typeDef.getChildren()) {
					recursiveCreateStructure(child,currentStructure,parent);
				}
			} else {
				return;
			}
		}
		
		private void recursiveCreateStructure(LanguageIdentifier identifier,CobolProgramStructure currentStructure,LanguageIdentifier parent) { 
			// Children that are not CobolIdentifier are skipped along with their whole subtree.
			if(identifier instanceof CobolIdentifier cobolIdentifier) {
				// Level, name, line and type are copied from the type definition, so the copy's
				// line points at the definition, while its parent is the new item.
				CobolIdentifier dataItem = new CobolIdentifier(cobolIdentifier.getLevel(), cobolIdentifier.getName(), cobolIdentifier.getLine(), parent, cobolIdentifier.getType(), null);
				currentStructure.addUserDefinedWord(dataItem);
				for (LanguageIdentifier child:identifier.getChildren()) {
					recursiveCreateStructure(child,currentStructure, dataItem);
				}
			}
		}
		
	}
	
	public static class TableItem extends DataItem{
		private List<String> indexes;

		public TableItem(int begin, int end, String name, int level, List<String> indexes){
			super(begin, end, name, level, "");
			this.indexes = indexes;
		}
		
		public List<String> getIndexes(){
			return indexes;
		}
		
		@Override
		public CobolProgramStructure process(CobolProgramStructure currentStructure) {
			if(currentStructure.getLastStructureLabel() == null) //No labels ahead: add a data label just before this item
				currentStructure.addStructureLabel(new CobolStructureLabel(CobolStructureLabel.WORKING_STORAGE_IN_DATA, begin-1, begin-1, null));
			
			// Each index name is added as type 4 at begin before the table item itself, which
			// super.process then adds.
			for(String index: indexes){
				CobolIdentifier data = new CobolIdentifier(index, begin, getParent(currentStructure), 4, null);
				currentStructure.addUserDefinedWord(data);
			}
			
			return super.process(currentStructure);
		}
	}

	public static class UserDefinedType extends DataItem{
		public UserDefinedType(int begin, int end, String name, int level){
			super(begin, end, name, level, "");
		}
		@Override
		public CobolProgramStructure process(CobolProgramStructure currentStructure) {
			if(currentStructure.getLastStructureLabel() == null) //No labels ahead: add a data label just before this item
				currentStructure.addStructureLabel(new CobolStructureLabel(CobolStructureLabel.WORKING_STORAGE_IN_DATA, begin-1, begin-1, null));
			
			// Stored as type 12; unlike DataItem, no type expansion happens here.
			CobolIdentifier dataItem = new CobolIdentifier(level, name, begin, getParent(currentStructure), 12, null);
			currentStructure.addUserDefinedWord(dataItem);
			return currentStructure;
		}
	}

	/**
	 * Convert Token Stream into COBOL Sentences
	 * @param tokens
	 * @param constants
	 */
	public Sentence[] parse(List<IToken> tokens, CobolLanguageConstant constants) {
		List<Sentence> sentences = new ArrayList<Sentence>();
		// count is the index of the current token; beginIndex of -1 means no sentence is open.
		int count=0, beginIndex=-1;
		boolean tokenInAreaB = false;
		boolean inIdentification = false, inProcedureDivision = false;
		for(IToken t:tokens){
			int kind = t.getKind();
			// These flags are never cleared except that 333 ends the 318 region, so the procedure
			// region lasts to the end of the stream.
			if(kind == 318){
				inIdentification = true;
			} else if(kind == 333){
				inIdentification = false;
				inProcedureDivision = true;
			}
			// The first token after a cut opens the next sentence.
			if(beginIndex == -1)
				beginIndex = count;
			// The terminating token is included in the sentence, and beginIndex is reset so the
			// next token opens a fresh one.
			if(t.getKind() == 107 || t.getKind() == 474){
				Sentence s = createSentence(tokens,beginIndex,count,constants);
				if(s != null)
					sentences.add(s);
				beginIndex = -1;
			}
			//If beginning of a new sentence in Procedure division or Identification division, create the previous one
			if((kind == 333 || kind == 318) || (isInAreaA(t,constants) && tokenInAreaB && (inProcedureDivision || inIdentification))){
				//Only create when there are tokens between beginIndex and count
				if(beginIndex != count && beginIndex != -1 && beginIndex<=count-1){
					// The sentence ends before the current token, which opens the next one.
					// Example: open since 4, token 10 in Area A after Area B token 9 gives
					// sentence 4..9, and beginIndex becomes 10.
					Sentence s = createSentence(tokens,beginIndex,count-1,constants);
					if(s != null)
						sentences.add(s);
					beginIndex = count;
				}
			}
			count++;
			// Set after the checks, so on the next iteration it describes the previous token's
			// column.
			tokenInAreaB = (t.getColumn() >= constants.AREA_B_BEGIN_POSITION);
		}
		// Null sentences were already dropped, so the array holds only recognised sentences in
		// token order.
		return sentences.toArray(new Sentence[sentences.size()]);
	}
	
	/**
	 * Check if the token is in Area A.
	 * @param token input token
	 * @return true if in Area A, otherwise false
	 */
	private boolean isInAreaA(IToken token,CobolLanguageConstant constants){
		int column = token.getColumn();
		// Area A runs from CODE_AREA_BEGIN_POSITION up to, but not including,
		// AREA_B_BEGIN_POSITION.
		if(column >= constants.CODE_AREA_BEGIN_POSITION && column < constants.AREA_B_BEGIN_POSITION){
			return true;
		} else {			
			return false;
		}
	}
	
	
	private Sentence createSentence(List<IToken> tokens, int begin, int end,CobolLanguageConstant constants) {
		// The factory returns null when the first token lies left of Area A or the sentence
		// matches no known form.
		ContentAssistSentenceFactory factory = ContentAssistSentenceFactory.getFactory();
		return factory.createSentence(tokens, begin, end, constants);
	}

}
