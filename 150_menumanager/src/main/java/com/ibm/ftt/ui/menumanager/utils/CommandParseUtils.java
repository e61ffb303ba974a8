package com.ibm.ftt.ui.menumanager.utils;

import com.ibm.ftt.ui.menumanager.SubstitutionVariableInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers that locate $name and ${name} variables in a command string, split parameter
 * strings and rebuild the command with values.
 */
public class CommandParseUtils {
	
	/**
	 * Given a Matcher of a string, a start offset to search in the string, and an array of group numbers,
	 * will return the first matching group [numbers] in the array within the area checked by the matcher.
	 * 
	 * @param patternMatcher - The Matcher corresponding to the pattern and checked string
	 * @param offset - The offset to start the search from
	 * @param groupNums - The list of group numbers to search for matches
	 * @return matchingString - The text of the first non-null matched group, or null
	 */
	static public String getMatchingString(Matcher patternMatcher, int offset, int[] groupNums) {
		// The result of find is ignored; if nothing matches from offset, group() throws
		// IllegalStateException and the method returns null.
		patternMatcher.find(offset);
		String matchedString = null;
		try {
			for (int currentGroup : groupNums) {
				// Only the first non-null group in array order is kept; later groups are still
				// read but never replace it. For "${abc}" group 2 is null and group 4 gives "abc".
				matchedString = (matchedString == null ? patternMatcher.group(currentGroup) : matchedString);
			}
		} catch (IllegalStateException e) {
			// no matches for the pattern
			return matchedString; // null
		}
		return matchedString;
		
	}
	
	/**
	 * Insert the specified variable values into their corresponding position in the input command.
	 * The variables and values are paired in lists according to their order.
	 * 
	 * @param originalCommand - The original command string, which will be modified by the substitution
	 * @param variables - The list of variable information objects for the command
	 * @param values - The list of specified variable values
	 * @return finalCommand - The command string with substitutions
	 */
	static public String substituteVariables(String originalCommand, List<SubstitutionVariableInfo> variables, List<String> values) {
		StringBuffer buffer = new StringBuffer();
		Iterator<SubstitutionVariableInfo> variableIterator = variables.iterator();
		Iterator<String> valueIterator = values.iterator();		
		int prevVarEndIndex = 0;
		// replace the variable names with the corresponding values by pairing the two lists in order
		while (variableIterator.hasNext() && valueIterator.hasNext()) {
			SubstitutionVariableInfo currentVariable = variableIterator.next();
			String currentValue = valueIterator.next();
			// Offsets index into originalCommand, so the variables must be in ascending,
			// non-overlapping order; a start before the previous end makes substring throw.
			int currentVarStartIndex = currentVariable.startIndex;
			int currentVarEndIndex = currentVariable.endIndex;
			String precedingString = originalCommand.substring(prevVarEndIndex, currentVarStartIndex);
			buffer.append(precedingString);
			buffer.append(currentValue);
			prevVarEndIndex = currentVarEndIndex;
		}
		// Appends whatever follows the last substituted variable, or the whole command when no
		// pair was consumed.
		if (prevVarEndIndex < originalCommand.length()) {
			buffer.append(originalCommand.substring(prevVarEndIndex));
		}
		String finalCommand = buffer.toString();
		return finalCommand;
		
	}

	static public List<SubstitutionVariableInfo> getSubstitutionVars(String cmdString) {
		List<SubstitutionVariableInfo> variables = getSubstitutionVars(cmdString, null);
		return variables;
	}

	/**
	 * Parses the given command string for variable names in the form of $test or ${test} and returns a list of all the variables found.
	 * 
	 * @param cmdString - The command string
	 * @param parameterizedVariables - The names of variables that may be followed by a parameter string, or null
	 * @return variableNames - The list of variables with the start and end offsets
	 */
		static public List<SubstitutionVariableInfo> getSubstitutionVars(String cmdString, Collection<String> parameterizedVariables) {
			
			// Group 2 is the bare name, group 4 the name inside braces. "$a1" gives a1 at group 2;
			// "${a1}" gives a1 at group 4.
			Pattern pattern = Pattern.compile("\\$(([a-zA-Z0-9]+)|(\\{([a-zA-Z0-9]+)\\}))"); //$NON-NLS-0$
			Matcher variableNameMatcher = pattern.matcher(cmdString);
			int[] varNameMatchGroups = {2, 4};
			List<SubstitutionVariableInfo> variables = new ArrayList<SubstitutionVariableInfo>();
			if (variableNameMatcher.find()) { // there are variables
					int varEndIndex;
					do {
						int varStartIndex = variableNameMatcher.start();
						varEndIndex = variableNameMatcher.end();
						String varName = getMatchingString(variableNameMatcher, varStartIndex, varNameMatchGroups);
						String parameterString = null;
						boolean parameterStringExpected = variableHasParameterString(cmdString, varName, varEndIndex, parameterizedVariables);
						if (parameterStringExpected) {
							String varString = cmdString.substring(varEndIndex);
							OffsetPair paramStringOffsets = getVarParameterString(varString);
							int endParamOffset = paramStringOffsets.endOffset;
							if (endParamOffset > -1) {
								// endParamOffset is relative to the text after the name, so the
								// end becomes absolute past the closing character. For "$L(x)" at
								// 0 the name ends at 2, the close is at 2 in "(x)", and the end
								// becomes 5.
								varEndIndex += endParamOffset + 1;
								int startParamOffset = paramStringOffsets.startOffset;
								// Excludes both enclosing characters, so "(x,y)" gives "x,y".
								parameterString = varString.substring(startParamOffset + 1, endParamOffset);
							}
						}
						SubstitutionVariableInfo varInfo = new SubstitutionVariableInfo(varName, parameterString, varStartIndex, varEndIndex);
						variables.add(varInfo);
					} while (variableNameMatcher.find(varEndIndex));
			}
			return variables;
			
		}
		
		/**
		 * True only when the name is listed in parameterizedVariables and the very next character
		 * is '(' or '{'; a null collection always gives false.
		 */
		public static boolean variableHasParameterString(String cmdString, String varName, int followingCharIndex, Collection<String> parameterizedVariables) {
			boolean hasParameters = false;
			if (followingCharIndex < cmdString.length()) {
				char followingChar = cmdString.charAt(followingCharIndex);		
				if (parameterizedVariables != null && parameterizedVariables.contains(varName)) {
					if (followingChar == '(' || followingChar == '{') {
						hasParameters = true;
					}
				}
			}
			return hasParameters;
		}
		
		/**
		 * Offsets are relative to cmdString. The first balanced pair of either kind wins, even
		 * when it does not start at index 0, and (-1,-1) means none was found.
		 */
		static public OffsetPair getVarParameterString(String cmdString) {
			List <OffsetPair> parenEnclosedStrs = getEnclosedStrings(cmdString, '(', ')');
			List <OffsetPair> braceEnclosedStrs = getEnclosedStrings(cmdString, '{', '}');
			// no parentheses or braces found, so no parameter string exists in the given input string
			if (parenEnclosedStrs.size() == 0 && braceEnclosedStrs.size() == 0) {
				return new OffsetPair(-1,-1);
			} else if (parenEnclosedStrs.size() == 0) { // brace enclosed strings found
				return braceEnclosedStrs.get(0);
			} else if (braceEnclosedStrs.size() == 0) { // parenthesis enclosed strings found
				return parenEnclosedStrs.get(0);
			}
			// else both parenthesis and brace enclosed strings found, so return the first
			OffsetPair firstParenEnclosed = parenEnclosedStrs.get(0);
			OffsetPair firstBraceEnclosed = braceEnclosedStrs.get(0);
			// The two kinds never share a start index, so ties cannot happen.
			if (firstParenEnclosed.startOffset < firstBraceEnclosed.startOffset) {
				return firstParenEnclosed;
			} else {
				return firstBraceEnclosed;
			}
		}
		
		/**
		 * Returns the outermost balanced pairs as inclusive offsets of the opening and closing
		 * characters. For "a(b(c))(d)" the result is (1,6) and (7,9).
		 */
		static public List<OffsetPair> getEnclosedStrings(String commandString, char openingChar, char closingChar) {
			List<OffsetPair> allEnclosed = new ArrayList<OffsetPair>();
			int openingCharIndex = commandString.indexOf(openingChar);
			int currentIndex = openingCharIndex;
			int unmatchedOpens = 0;
			char currentCharacter;
			// search until no more instances of openingChar are found
			while (currentIndex != -1 && currentIndex < commandString.length()) {
				currentCharacter = commandString.charAt(currentIndex);
				if (currentCharacter == openingChar) {
					unmatchedOpens += 1;
					currentIndex++;
					continue;
				}
				if (currentCharacter == closingChar) {
					unmatchedOpens += -1;
					// A stray closing character discards the current nesting count and restarts
					// the search at the next opening character after it.
					if (unmatchedOpens < 0) { // tried to close unmatched open parenthesis/brace
						openingCharIndex = commandString.indexOf(openingChar, currentIndex + 1);
						currentIndex = openingCharIndex;
						unmatchedOpens = 0;
						continue;
					}
					// Only a return to depth zero records a pair, so nested pairs are never listed
					// on their own; an opening character that is never closed yields nothing.
					if (unmatchedOpens == 0) { // matched open and close parentheses/braces, found enclosed string
						OffsetPair indexPair = new OffsetPair(openingCharIndex, currentIndex);
						allEnclosed.add(indexPair);
						openingCharIndex = commandString.indexOf(openingChar, currentIndex + 1);
						currentIndex = openingCharIndex;
						unmatchedOpens = 0;
						continue;
					}
					// closed a nested open, keep searching for the outer closing character
					currentIndex++;
					continue;
				}
				currentIndex++;
			}
			return allEnclosed;
		}

		/**
		 * Parentheses and braces are scanned independently, so a brace inside parentheses also
		 * appears as its own range.
		 */
		protected static List<OffsetPair> getEnclosedInputStrings(String inputParameterString) {
			// The input parameters are delimited by commas. Parameter delimiters that are enclosed in parentheses or braces should be ignored. 
			List<OffsetPair> enclosedStrings = new ArrayList<OffsetPair>();
			List<OffsetPair> enclosedInParens = getEnclosedStrings(inputParameterString, '(', ')');
			List<OffsetPair> enclosedInBraces = getEnclosedStrings(inputParameterString, '{', '}');
			enclosedStrings.addAll(enclosedInParens);
			enclosedStrings.addAll(enclosedInBraces);
			return enclosedStrings;
		}

		static public List<Integer> getDelimiterIndices(String parameterString, char delimiterChar) {
			List<OffsetPair> enclosedStrings = getEnclosedInputStrings(parameterString);
			List<Integer> delimiter_indices = new ArrayList<Integer>();
			char currentChar;
			boolean delimiter_is_enclosed;
			for (int i = 0; i < parameterString.length(); i++) {
				currentChar = parameterString.charAt(i);
				if (currentChar == delimiterChar) {
					delimiter_is_enclosed = charIsEnclosed(i, enclosedStrings);
					if (!delimiter_is_enclosed) {
						delimiter_indices.add(i);
					}
				}
			}
			return delimiter_indices;
		}
		
		static public boolean charIsEnclosed(int charIndex, List<OffsetPair> startAndEndOffsets) {
			int startIndex, endIndex;
			boolean isEnclosed = false;
			for (OffsetPair indexPair : startAndEndOffsets) {
				startIndex = indexPair.startOffset;
				endIndex = indexPair.endOffset;
				// Ranges are inclusive, so a delimiter exactly on a bracket counts as enclosed.
				if (charIndex >= startIndex && charIndex <= endIndex) {
					isEnclosed = true;
					break;
				}
			}
			return isEnclosed;
		}

		static public String[] parseInputParameters(String parameterString, char delimiter) {
			List<Integer> parameterDelimiters = getDelimiterIndices(parameterString, delimiter);
			int numParameters = parameterDelimiters.size();
			// n unenclosed delimiters give n+1 parameters, so an empty string yields one empty
			// parameter. "a,(b,c)" yields "a" and "(b,c)".
			String[] parameters = new String[numParameters + 1];
			int i, currentDelimiterIndex, prevDelimiterIndex;
			prevDelimiterIndex = -1;
			String parameter;
			for (i = 0; i < numParameters; i++) {
				currentDelimiterIndex = parameterDelimiters.get(i);
				parameter = parameterString.substring(prevDelimiterIndex+1, currentDelimiterIndex);
				parameters[i] = parameter;
				prevDelimiterIndex = currentDelimiterIndex;
			}
			parameters[i] = parameterString.substring(prevDelimiterIndex+1);
			
			return parameters;
		}

		public static String[] parseListParameters(String listVariableString, String listVariableName) {
			// An empty array is returned when the variable is missing or has no parameter string.
			String[] listParameters = new String[0];
			// we are only interested in list variables, so we create the save variables list for the call to match list variables as well
			List<String> parameterizedVars = new ArrayList<String>();
			parameterizedVars.add(listVariableName);
			List<SubstitutionVariableInfo> allVars = CommandParseUtils.getSubstitutionVars(listVariableString, parameterizedVars);
			Iterator<SubstitutionVariableInfo> variableInfoIterator = allVars.iterator();
			SubstitutionVariableInfo firstListVariables = null;
			while (variableInfoIterator.hasNext()) {
				SubstitutionVariableInfo currentVariable = variableInfoIterator.next();
				String currentVariableName = currentVariable.getVariableName();
				if (currentVariableName.equals(listVariableName)) {
					firstListVariables = currentVariable;
					break;
				}
			}
			if (firstListVariables != null) {
				String listParameterString = firstListVariables.getParameterString();
				if (listParameterString != null) {
					// This split ignores nesting, unlike parseInputParameters, and String.split
					// drops trailing empty strings.
					listParameters = listParameterString.split(",");
				}
			}
			return listParameters;
		}
		
}
