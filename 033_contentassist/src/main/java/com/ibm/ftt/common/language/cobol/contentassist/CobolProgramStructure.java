/*
 * Keeps, for one program scope in a tree of nested program scopes, the division and section labels
 * and the user-defined words the parser records, each in the order added, and lets content assist
 * query them. Labels and words are stored per program, but functions are stored only on the
 * outermost program that getRoot reaches by walking parents, so every nested program shares one
 * function list. The lists start as null and are created on the first add.
 * removeInformationAfterElement cuts them back so that only entries before a given point remain.
 * The filter getters select words by numeric type code, and searchStructure finds the innermost
 * program that holds a line.
 */
package com.ibm.ftt.common.language.cobol.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.LanguageIdentifier;
import com.ibm.ftt.common.language.manager.contentassist.LanguageScopeStructure;
import com.ibm.ftt.common.language.manager.contentassist.Position;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxDebugUtility;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.stream.Collectors;

/**
 * scope structure of a program.
 * it can contain CobolStructureLabel
 */
public class CobolProgramStructure extends LanguageScopeStructure {
	/**
	 * Labels in the order added, null until the first add and reset to null when a cut leaves
	 * none; searchDivision stops at the first label whose end token index passes the searched one,
	 * so it relies on this order.
	 */
	private List<CobolStructureLabel> structureLabels;
	/**
	 * Words in the order added; removeInformationAfterElement stops scanning at the first word
	 * whose line passes the cut, so it relies on ascending lines.
	 */
	private List<CobolIdentifier> userDefinedWords;
	protected String inputFileName;
	
	/**
	 * Only the root program's list is ever read or written through the add, clear and get methods;
	 * on nested programs it stays null.
	 */
	private List<CobolFunction> userDefinedFunctions;
	
	/**
	 * The file name is later compared, ignoring case, in searchStructure to decide whether a
	 * nested program's scope is returned.
	 */
	public CobolProgramStructure(int line, CobolProgramStructure p, String fileName) {
		super(line, p);
		inputFileName = fileName;
	}
	
	public void addStructureLabel(CobolStructureLabel structure) {
		if (structureLabels == null) {
			structureLabels = new LinkedList<CobolStructureLabel>();
		}
		structureLabels.add(structure);
	}
	
	public void addUserDefinedWord(CobolIdentifier identifier) {
		if (userDefinedWords == null) {
			userDefinedWords = new LinkedList<CobolIdentifier>();
		}
		userDefinedWords.add(identifier);
	}
	
	/**
	 * The function goes to the root program, so any nested program sees it through
	 * getUserDefinedFunctions.
	 */
	public void addUserDefinedFunction(CobolFunction fucntion) {
		CobolProgramStructure root = getRoot();
		if (root.userDefinedFunctions == null) {
			root.userDefinedFunctions = new LinkedList<CobolFunction>();
		}
		root.userDefinedFunctions.add(fucntion);
	}
	
	/**
	 * get root program.
	 * lookup parents (programs) to get root program.
	 * @return root program.
	 */
	public CobolProgramStructure getRoot() {
		CobolProgramStructure root = this;
		LanguageScopeStructure parent = root.getParent();
		// The walk stops at the first ancestor that is not a program scope, so a program without a
		// program parent is its own root.
		while (parent instanceof CobolProgramStructure) {
			root = (CobolProgramStructure)parent;
			parent = root.getParent();
		}
		return root;
	}
	
	/**
	 * The list is emptied but not set to null, so getUserDefinedFunctions afterwards returns an
	 * empty list rather than null.
	 */
	public void clearUserDefinedFunctions() {
		CobolProgramStructure root = getRoot();
		if (root.userDefinedFunctions != null) {
			root.userDefinedFunctions.clear();
		}
	}
	
	/**
	 * Drops labels and words at or after element and returns the point from which parsing should
	 * restart, or element itself when neither step finds one.
	 */
	public int removeInformationAfterElement(int element, CobolLanguageParser parser) {
		
		// Child scopes are trimmed through the base class before this program's own lists are cut.
		removeStructuresAfterThis(element);
		
		int result = 0;
		// The position pairs element with the area B start column from the parser constants;
		// searchDivision then maps it to a token index.
		Position location = new Position(element, parser.getConstants().AREA_B_BEGIN_POSITION);
		CobolStructureLabel label = searchDivision(location, parser);
		// No label ends at or before that point, so every label is dropped.
		if (label == null) {
			structureLabels = null;
		} else {
			// A label starting exactly at element is dropped along with everything after it, and
			// its start becomes the restart point; otherwise the found label is kept as the last
			// one.
			if (label.getTokenIndex() == element) {
				// The kept part of the list is copied rather than kept as a subList view.
				structureLabels = new LinkedList<CobolStructureLabel>(structureLabels.subList(0, structureLabels.indexOf(label)));
				if (structureLabels.isEmpty()) {
					structureLabels = null;
				}
				result = label.getTokenIndex();
			} else {
				structureLabels = new LinkedList<CobolStructureLabel>(structureLabels.subList(0, structureLabels.indexOf(label) + 1));
			}
		}
		
		// Without words, the result from the label step is ignored and element itself is returned.
		if (userDefinedWords == null) {
			return element;
		}
		CobolIdentifier lastIdentifier = null;
		ListIterator<CobolIdentifier> iterator = userDefinedWords.listIterator();
		while (iterator.hasNext()) {
			CobolIdentifier word = iterator.next();
			// A word on exactly the element line ends the scan and sets result to element, so the
			// cut below removes that word too.
			if (word.getLine() == element) {
				lastIdentifier = word;
				result = element;
				break;
			} else if (word.getLine() > element) {
				break;
			}
			lastIdentifier = word;
		}
		if (lastIdentifier != null) {
			if (result <= lastIdentifier.getLine()) {
				userDefinedWords = new LinkedList<CobolIdentifier>(userDefinedWords.subList(0, userDefinedWords.indexOf(lastIdentifier)));
				result = lastIdentifier.getLine();
			} else {
				userDefinedWords = new LinkedList<CobolIdentifier>(userDefinedWords.subList(0, userDefinedWords.indexOf(lastIdentifier) + 1));
			}
		}
		
		// Zero means neither step set a restart point.
		if (result == 0) {
			return element;
		} else {
			return result;
		}
	}

	public CobolIdentifier getLastIdentifier() {
		if (userDefinedWords == null || userDefinedWords.isEmpty()) {
			return null;
		}
		return userDefinedWords.get(userDefinedWords.size() - 1);
	}

	/**
	 * The list is created on demand, so the filter getters below never see null; the returned list
	 * is the stored one, so adding to it adds to this program.
	 */
	public List<CobolIdentifier> getUserDefinedWords() {
		if (userDefinedWords == null) {
			userDefinedWords = new LinkedList<CobolIdentifier>();
		}
		return userDefinedWords;
	}
	
	/**
	 * Returns null until a function has been added anywhere in the tree.
	 */
	public List<CobolFunction> getUserDefinedFunctions() {
		return getRoot().userDefinedFunctions;
	}
	
	/**
	 * get procedure names and section names from internal DB
	 * @return list of procedure names and section names
	 */
	public List<LanguageIdentifier> getProcedureNames() {
		// Each of these getters builds a new list from the stored words by their type code and
		// leaves the stored list unchanged.
		return getUserDefinedWords().stream().filter(t -> {
			return t.getType() == 10 || t.getType() == 11;
		}).collect(Collectors.toList());
	}
	
	/**
	 * get data item names and record names from internal DB
	 * @return list of data item names and record names
	 */
	public List<LanguageIdentifier> getDataItemNames() {
		return getUserDefinedWords().stream().filter(t -> {
			return t.getType() == 4 || t.getType() == 3;
		}).collect(Collectors.toList());
	}
	
	/**
	 * get record names from internal DB
	 * @return list of record names
	 */
	public List<LanguageIdentifier> getRecordNames() {
		return getUserDefinedWords().stream().filter(t -> {
			return t.getType() == 3;
		}).collect(Collectors.toList());
	}
	
	/**
	 * get condition names from internal DB
	 * @return list of condition names
	 */
	public List<LanguageIdentifier> getConditionNames() {
		return getUserDefinedWords().stream().filter(t -> {
			return t.getType() == 5;
		}).collect(Collectors.toList());
	}

	/**
	 * get fd file names from internal DB
	 * @return list of fd file names
	 */
	public List<LanguageIdentifier> getFdFileNames() {
		return getUserDefinedWords().stream().filter(t -> {
			return t.getType() == 1;
		}).collect(Collectors.toList());
	}

	/**
	 * get sd file names from internal DB
	 * @return list of sd file names
	 */
	public List<LanguageIdentifier> getSdFileNames() {
		return getUserDefinedWords().stream().filter(t -> {
			return t.getType() == 2;
		}).collect(Collectors.toList());
	}

	public List<CobolIdentifier> getUserDefinedTypes() {
		return getUserDefinedWords().stream().filter(t -> {
			return t.getType() == 12;
		}).collect(Collectors.toList());
	}
	
	/**
	 * Returns the last label before the first one whose end token index exceeds the token index of
	 * location, or null when there are no labels or the first one already does. Example: labels
	 * ending at 5, 20 and 40 with token index 25 pass 5 and 20, and the label ending at 20 is
	 * returned on reaching 40.
	 */
	public CobolStructureLabel searchDivision(Position location, CobolLanguageParser parser) {
		if (location == null) {
			return null;
		}
		CobolStructureLabel lastDivision = null;
		int tokenIndex = parser.getTokenIndex(location);
		if (structureLabels != null) {
			ListIterator<CobolStructureLabel> iterator = structureLabels.listIterator();
			while (iterator.hasNext()) {
				CobolStructureLabel division = iterator.next();
				if (tokenIndex < division.getEndTokenIndex()) {
					return lastDivision;
				}
				lastDivision = division;
			}
		}

		return lastDivision;
	}

	/**
	 * get last element of structure label list
	 * @return last element of structure
	 */
	public CobolStructureLabel getLastStructureLabel() {
		if (structureLabels == null || structureLabels.isEmpty()) {
			return null;
		}
		return structureLabels.get(structureLabels.size() - 1);
	}
	
	/**
	 * This program's own function list is printed, which shows as null on nested programs; the
	 * base print then runs with a deeper prefix.
	 */
	public void print(String incomingPrefix) {
		SyntaxDebugUtility.println(incomingPrefix + "Cobol Program Structure");
		String prefix = incomingPrefix + "  ";
		if (structureLabels != null) {
			ListIterator<CobolStructureLabel> iterator = structureLabels.listIterator();
			while (iterator.hasNext()) {
				CobolStructureLabel structureLabel = iterator.next();
				SyntaxDebugUtility.println(prefix + "Structure: " + structureLabel);
			}
		} else {
			SyntaxDebugUtility.println(prefix + "Structure: null");
		}
		
		if (userDefinedWords != null) {
			ListIterator<CobolIdentifier> iterator = userDefinedWords.listIterator();
			while (iterator.hasNext()) {
				CobolIdentifier identifier = iterator.next();
				SyntaxDebugUtility.println(prefix + "userDefinedWords: " + identifier);
			}
		} else {
			SyntaxDebugUtility.println(prefix + "UserDefinedWords: null");
		}

		if (userDefinedFunctions != null) {
			Iterator<CobolFunction> iterator = userDefinedFunctions.iterator();
			while (iterator.hasNext()) {
				CobolFunction fun = iterator.next();
				SyntaxDebugUtility.println(prefix + "userDefinedFunctions: " + fun);
			}
		} else {
			SyntaxDebugUtility.println(prefix + "UserDefinedFunctions: null");
		}

		super.print(prefix);
	}
	
	/**
	 * Returns null when line is outside this program; otherwise it returns the first child result
	 * that is a program scope from the same input file, and falls back to this program.
	 */
	public LanguageScopeStructure searchStructure(int line) {
		
		if (line >= this.getStartLine() && this.getEndLine() >= line) {
			//it's possible for there to be sub-programs
			List children = this.getChildren();
			if(children != null) {
				ListIterator iterator = children.listIterator();
				while (iterator.hasNext()) {
					LanguageScopeStructure child = (LanguageScopeStructure)(iterator.next());
					LanguageScopeStructure result = child.searchStructure(line);
					if(result != null && result instanceof CobolProgramStructure) {
						String childProgramFileName = ((CobolProgramStructure)result).getInputFileName();
						String mainInputFileName = getInputFileName();
						// A child program whose file name is null or differs from this one's,
						// ignoring case, is passed over.
						if(childProgramFileName != null && childProgramFileName.equalsIgnoreCase(mainInputFileName)) {
							return result; 
						} 	
					}
				}
			}
			return this;
		} else {
			return null;
		}
	}
	
	public String getInputFileName() {
		return inputFileName;
	}
}
