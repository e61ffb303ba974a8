/*
 * Holds the per-program parse results used by JCL content assist: user-defined identifiers and
 * structure labels, each kept in line order as the parser appends them. The typed getters filter
 * the identifier list by the numeric type each JclIdentifier reports. getStructureLabel finds the
 * label in effect before a position. When parsing restarts from a line,
 * removeInformationAfterElement trims the stored data and tells the caller which line to resume
 * from. Both lists start null and are created on the first add, and the class resets an emptied
 * identifier list to null.
 */
package com.ibm.ftt.language.jcl.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.LanguageIdentifier;
import com.ibm.ftt.common.language.manager.contentassist.LanguageScopeStructure;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxDebugUtility;
import com.ibm.ftt.common.language.manager.contentassist.Position;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class JclProgramStructure extends LanguageScopeStructure {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
		
	private List structureLabels;		// list of StructureLabel objects, in line order
	private List userDefinedWords; // the JclIdentifier list. in line order
	
	public JclProgramStructure(int parsedInt, JclProgramStructure setLevelNumHash){
		super(parsedInt,setLevelNumHash);
	}

	/**
	 * Identifiers must be added in line order, because removeInformationAfterElement stops
	 * scanning at the first identifier past startLine.
	 */
	public void addUserDefinedWord(LanguageIdentifier word){
		if(userDefinedWords == null){
			userDefinedWords = new LinkedList();
		}
		userDefinedWords.add(word);
	}

	public int removeInformationAfterElement(int startLine, JclLanguageParser p){
		removeStructuresAfterThis(startLine);
		int usedLine = 0;
		if(userDefinedWords == null) return startLine;
		JclIdentifier lastElem = null;
		JclIdentifier temp;
		ListIterator itr = userDefinedWords.listIterator();
		// The scan stops at the first identifier on startLine or past it, so lastElem ends up as
		// the same-line identifier or as the latest one before startLine.
		while(itr.hasNext()){
			temp = (JclIdentifier)itr.next();
			if(temp.getLine() == startLine) {
				usedLine = startLine;
				lastElem = temp;
				break;
			}
			if(temp.getLine() > startLine){
				break;
			} else {
				lastElem = temp;
			}
		}
		if(lastElem!= null){
			if(usedLine <= lastElem.getLine() ){
				usedLine = lastElem.getLine();
				// The identifier found at or before startLine is itself dropped, so it is parsed
				// again; the kept part is copied, not kept as a subList view.
				userDefinedWords = new LinkedList(userDefinedWords.subList( 0, userDefinedWords.indexOf(lastElem) ));
			} else {
				userDefinedWords = new LinkedList(userDefinedWords.subList( 0, userDefinedWords.indexOf(lastElem)+1));
			}
			// An emptied list goes back to null, which lets getLastIdentifier rely on its null
			// check before indexing size()-1.
			if(userDefinedWords.size() == 0){
				userDefinedWords = null;
			}
		}
		// usedLine stays 0 when no identifier at or before startLine was found.
		if(usedLine == 0){
			return startLine;
		}
		return usedLine;
	}
	
	public JclIdentifier getLastIdentifier(){
		if(userDefinedWords == null) return null;
		// The last entry is the one with the highest line, given in-order adds.
		return (JclIdentifier)userDefinedWords.get(userDefinedWords.size()-1);
	}
	public List getUserDefinedWords(){
		// Returns the stored list itself, not a copy, so a caller that changes it changes this
		// structure. Returns null when there are no identifiers.
		return userDefinedWords;
	}
	/**
	 * Keeps identifiers whose getType() is 3, in list order, in a newly built list that callers
	 * may change freely. Returns null when there are no identifiers at all, but an empty list when
	 * identifiers exist and none match. The typed getters below follow the same pattern, each with
	 * its own type code.
	 */
	public List getCommandNames() {
		List names = getUserDefinedWords();
		if (names == null || names.isEmpty())
			return null;
		List cmdNames = new LinkedList();
		Iterator itr = names.iterator();
		JclIdentifier temp;
		while(itr.hasNext()){
			temp = (JclIdentifier)itr.next();
			if(temp.getType() == 3){
				cmdNames.add(temp);
			}
		}
		return cmdNames;
	}
	public List getDSNames() {
		List names = getUserDefinedWords();
		if (names == null || names.isEmpty())
			return null;
		List cmdNames = new LinkedList();
		Iterator itr = names.iterator();
		JclIdentifier temp;
		while(itr.hasNext()){
			temp = (JclIdentifier)itr.next();
			if(temp.getType() == 2){
				cmdNames.add(temp);
			}
		}
		return cmdNames;
	}
	
	public List getProcNames() {
		List names = getUserDefinedWords();
		if (names == null || names.isEmpty())
			return null;
		List cmdNames = new LinkedList();
		Iterator itr = names.iterator();
		JclIdentifier temp;
		while(itr.hasNext()){
			temp = (JclIdentifier)itr.next();
			if(temp.getType() == 5){
				cmdNames.add(temp);
			}
		}
		return cmdNames;
	}
	public List getPgmNames() {
		List names = getUserDefinedWords();
		if (names == null || names.isEmpty())
			return null;
		List cmdNames = new LinkedList();
		Iterator itr = names.iterator();
		JclIdentifier temp;
		while(itr.hasNext()){
			temp = (JclIdentifier)itr.next();
			if(temp.getType() == 6){
				cmdNames.add(temp);
			}
		}
		return cmdNames;
	}

	
	public List getDDNames() {
		List names = getUserDefinedWords();
		if (names == null || names.isEmpty())
			return null;
		List cmdNames = new LinkedList();
		Iterator itr = names.iterator();
		JclIdentifier temp;
		while(itr.hasNext()){
			temp = (JclIdentifier)itr.next();
			if(temp.getType() == 1){
				cmdNames.add(temp);
			}
		}
		return cmdNames;		
	}
	
	/**
	 * The step names are the names of the EXEC statements.
	 */
	public List getStepNames() {
		List names = getUserDefinedWords();
		if (names == null || names.isEmpty())
			return null;
		List cmdNames = new LinkedList();
		Iterator itr = names.iterator();
		JclIdentifier temp;
		while(itr.hasNext()){
			temp = (JclIdentifier)itr.next();
			if(temp.getType() == 7){
				cmdNames.add(temp);
			}
		}
		return cmdNames;
	}
	public List getSymbolicNames() {
		List names = getUserDefinedWords();
		if (names == null || names.isEmpty())
			return null;
		List cmdNames = new LinkedList();
		Iterator itr = names.iterator();
		JclIdentifier temp;
		while(itr.hasNext()){
			temp = (JclIdentifier)itr.next();
			if(temp.getType() == 11){
				cmdNames.add(temp);
			}
		}
		return cmdNames;
	}
	public List getCntlNames() {
		List names = getUserDefinedWords();
		if (names == null || names.isEmpty())
			return null;
		List cmdNames = new LinkedList();
		Iterator itr = names.iterator();
		JclIdentifier temp;
		while(itr.hasNext()){
			temp = (JclIdentifier)itr.next();
			if(temp.getType() == 10){
				cmdNames.add(temp);
			}
		}
		return cmdNames;
	}
	
	public List getJobNames() {
		List names = getUserDefinedWords();
		if (names == null || names.isEmpty())
			return null;
		List cmdNames = new LinkedList();
		Iterator itr = names.iterator();
		JclIdentifier temp;
		while(itr.hasNext()){
			temp = (JclIdentifier)itr.next();
			if(temp.getType() == 4){
				cmdNames.add(temp);
			}
		}
		return cmdNames;
		
	}
	
	
	@Override
	public void print(String indent){
		SyntaxDebugUtility.println(indent+"Jcl Program Structure");
		indent+="  ";
		if(structureLabels!= null){
			ListIterator itr=  structureLabels.listIterator();
			while(itr.hasNext()){
				SyntaxDebugUtility.println(indent+"Structure: "+itr.next());
			}
		}else{
			SyntaxDebugUtility.println(indent+"Structure: null");
		}
		
		if(userDefinedWords!= null){
			ListIterator itr=  userDefinedWords.listIterator();
			while(itr.hasNext()){
				SyntaxDebugUtility.println(indent+"userDefinedWords: "+itr.next());
			}
		}else{
			SyntaxDebugUtility.println(indent+"UserDefinedWords: null");
		}
		super.print(indent);
	}
	
	public List getIdentifiers() {
		return null;
	}
	
	/**
	 * Labels must be added in line order, since getStructureLabel returns at the first label that
	 * is not before the position.
	 */
	public void addStructureLabel(JclStructureLabel l){
		if(structureLabels == null){
			structureLabels= new LinkedList();
		}
		structureLabels.add(l);
	}
	
	public JclStructureLabel getStructureLabel(Position location) {
		JclStructureLabel lastStruct = null;
		JclStructureLabel struct = null;
		if(structureLabels!= null){
			ListIterator itr=  structureLabels.listIterator();
			while(itr.hasNext()){
				struct = (JclStructureLabel)itr.next();
				if(location.line < struct.getLine()){
					return lastStruct;
				} else if(location.line == struct.getLine()){
					return lastStruct;
				} else {
					lastStruct = struct;
				}
			}
		}
		return lastStruct;
	}
	
}
