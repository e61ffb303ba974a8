package com.ibm.ftt.ui.menumanager;

/**
 * A substitution variable found in a command string, or a bracketed string: its name (null for a bracketed
 * string), its parameter string (the text between the brackets), and where it starts and ends (exclusive) in the
 * command string; -1 when nothing was found.
 */
public class SubstitutionVariableInfo {

	public String variableName;
	public String parameterString;
	public int startIndex;
	public int endIndex;

	/**
	 * The end index is exclusive, so endIndex - startIndex is the length of the text found. Text
	 * of length 6 found at 4 has endIndex 10.
	 */
	public SubstitutionVariableInfo(String variableName, String parameterString, int startIndex, int endIndex) {
		this.variableName = variableName;
		this.parameterString = parameterString;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}

	public String getVariableName() {
		return variableName;
	}

	public String getParameterString() {
		return parameterString;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getEndIndex() {
		return endIndex;
	}
}
