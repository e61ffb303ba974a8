/*
 * Records one division, section or paragraph boundary found by the parser: a kind code from the
 * constants below, the token indexes where the boundary starts and ends, and an optional
 * LanguageInclude. CobolProgramStructure stores these labels in order, searches them by end index
 * and cuts them by start index. isInDataDivision groups the data-division kinds, and toString
 * gives a readable label for debug output.
 */
package com.ibm.ftt.common.language.cobol.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.LanguageInclude;

public class CobolStructureLabel {
	
	/**
	 * Codes are grouped by tens per division: 0 to 6 for identification, 10 to 18 for environment,
	 * 20 to 25 for data and 30 to 36 for procedure, while 37 follows them although toString names
	 * it as an identification paragraph; no code here tests these ranges.
	 */
	public static final int BEFORE_IDENTIFICATION_DIVISION = 0;
	public static final int IDENTIFICATION_DIVISION = 1;
	public static final int PROGRAM_ID_IN_ID = 2;
	public static final int CLASS_ID_IN_ID = 3;
	public static final int METHOD_ID_IN_ID = 4;
	public static final int FACTORY_OBJECT_IN_ID = 5;
	public static final int OTHER_PARAGRAPH_IN_ID = 6;
	
	public static final int ENVIRONMENT_DIVISION = 10;
	public static final int CONFIGURATION_IN_ENV = 11;
	public static final int SOURCE_COMPUTER_IN_ENV = 12;
	public static final int OBJECT_COMPUTER_IN_ENV = 13;
	public static final int SPECIAL_NAMES_IN_ENV = 14;
	public static final int REPOSITORY_IN_ENV = 15;
	public static final int INPUT_OUTPUT_IN_ENV = 16;
	public static final int FILE_CONTROL_IN_ENV = 17;
	public static final int I_O_CONTROL_IN_ENV = 18;
	
	public static final int DATA_DIVISION = 20;
	public static final int FILE_IN_DATA = 21;
	public static final int WORKING_STORAGE_IN_DATA = 22;
	public static final int LOCAL_STORAGE_IN_DATA = 23;
	public static final int LINKAGE_IN_DATA = 24;
	public static final int TYPE_SECTION_IN_DATA = 25;
	
	public static final int PROCEDURE_DIVISION = 30;
	public static final int DECLARATIVES = 31;
	public static final int END_DECLARATIVES = 33;
	public static final int END_PROGRAM = 34;
	public static final int SECTION_IN_PROC = 35;
	public static final int PARAGRAPH_IN_PROC = 36;
	
	public static final int FUNCTION_ID_IN_ID = 37;
	
	/**
	 * No case in toString handles this code, so it prints through the default branch.
	 */
	public static final int UNKNOWN = -1;
	
	
	private int type;
	/**
	 * removeInformationAfterElement compares this start index with the cut point to decide whether
	 * the label is dropped.
	 */
	private int tokenIndex;
	/**
	 * searchDivision compares this end index, not the start index, against the searched token
	 * index.
	 */
	private int endTokenIndex;		 //end token index of structure.
	
	/**
	 * May be null; when set, its text is appended to the toString output.
	 */
	private LanguageInclude copy;
	
	public CobolStructureLabel(int type, int tokenIndex, int endTokenIndex, LanguageInclude copy) {
		this.type = type;
		this.tokenIndex = tokenIndex;
		this.endTokenIndex = endTokenIndex;
		this.copy = copy;
	}
	
	public int getTokenIndex() {
		return tokenIndex;
	}
	
	public int getEndTokenIndex() {
		return endTokenIndex;
	}
	
	public int getType() {
		return type;
	}
	
	/**
	 * Each data-division kind is listed explicitly, so a new data section code counts only once it
	 * is added here.
	 */
	public boolean isInDataDivision() {
		if (type == DATA_DIVISION || type == FILE_IN_DATA || type == WORKING_STORAGE_IN_DATA || type == LOCAL_STORAGE_IN_DATA || type == LINKAGE_IN_DATA || type == TYPE_SECTION_IN_DATA) {
			return true;
		}
		return false;
	}
	
	/**
	 * Codes without a case, including UNKNOWN, render as NO DIVISION; the start and end token
	 * indexes are appended in every case.
	 */
	public String toString() {
		String s;
		switch(getType()) {
			case BEFORE_IDENTIFICATION_DIVISION:
				s = "BEFORE IDENTIFICATION DIVISION";
				break;
			case IDENTIFICATION_DIVISION:
				s = "IDENTIFICATION DIVISION";
				break;
			case PROGRAM_ID_IN_ID:
				s = "PROGRAM-ID paragraph in IDENTIFICATION";
				break;
			case CLASS_ID_IN_ID:
				s = "CLASS-ID paragraph in IDENTIFICATION";
				break;
			case METHOD_ID_IN_ID:
				s = "METHOD-ID paragraph in IDENTIFICATION";
				break;
			case FACTORY_OBJECT_IN_ID:
				s = "FACTORY/OBJECT paragraph in IDENTIFICATION";
				break;
			case OTHER_PARAGRAPH_IN_ID:
				s = "Other paragraph in IDENTIFICATION";
				break;
			case ENVIRONMENT_DIVISION:
				s = "ENVIRONMENT DIVISION";
				break;
			case CONFIGURATION_IN_ENV:
				s = "CONFIGURATION section in ENVIRONMENT";
				break;
			case SOURCE_COMPUTER_IN_ENV:
				s = "SOURCE-COMPUTER paragraph in ENVIRONMENT";
				break;
			case OBJECT_COMPUTER_IN_ENV:
				s = "OBJECT-COMPUTER paragraph in ENVIRONMENT";
				break;
			case SPECIAL_NAMES_IN_ENV:
				s = "SPECIAL-NAMES paragraph in ENVIRONMENT";
				break;
			case REPOSITORY_IN_ENV:
				s = "REPOSITORY paragraph in ENVIRONMENT";
				break;
			case INPUT_OUTPUT_IN_ENV:
				s = "INPUT-OUTPUT section in ENVIRONMENT";
				break;
			case FILE_CONTROL_IN_ENV:
				s = "FILE-CONTROL paragraph in ENVIRONMENT";
				break;
			case I_O_CONTROL_IN_ENV:
				s = "I-O-CONTROL paragraph in ENVIRONMENT";
				break;
			case DATA_DIVISION:
				s = "DATA DIVISION";
				break;
			case FILE_IN_DATA:
				s = "FILE section in DATA";
				break;
			case WORKING_STORAGE_IN_DATA:
				s = "WORKING-STORAGE section in DATA";
				break;
			case LOCAL_STORAGE_IN_DATA:
				s = "LOCAL-STORAGE section in DATA";
				break;
			case LINKAGE_IN_DATA:
				s = "LINKAGE section in DATA";
				break;
			case TYPE_SECTION_IN_DATA:
				s = "TYPE section in DATA";
				break;
			case PROCEDURE_DIVISION:
				s = "PROCEDURE DIVISION";
				break;
			case DECLARATIVES:
				s = "DECRATIVES in PROCEDURE";
				break;
			case END_DECLARATIVES:
				s = "END DECLARATIVES in PROCEDURE";
				break;
			case END_PROGRAM:
				s = "END PROGRAM";
				break;
			case SECTION_IN_PROC:
				s = "SECTION in PROCEDURE";
				break;
			case PARAGRAPH_IN_PROC:
				s = "PARAGRAPH in PROCEDURE";
				break;
			case FUNCTION_ID_IN_ID:
				s = "FUNCTION-ID paragraph in IDENTIFICATION";
				break;
			default:
				s = "NO DIVISION";
				break;
		}
		
		s += " (token index: " + getTokenIndex() + " end token index: " + getEndTokenIndex() + ")";
		
		if (copy != null) {
			s += copy.toString();
		}
		
		return s;
	}
}
