package com.ibm.ftt.common.language.jcl.outline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

public class JclOutlineParserDelegate implements IJCLElementType {

    JclParseNode currentJOB = null;
    JclParseNode currentEXEC = null;
    JclParseNode currentDD = null;

    JclParseNode lastJOB = null;
    JclParseNode lastEXEC = null;
    JclParseNode lastDD = null;

    private String[] fileContentLines = null;
    private String jclCommentPrefix = "//*"; //$NON-NLS-1$
    
    public JclParseNode[] parse(String fileString) {
        List<JclParseNode> topLevel = new ArrayList<JclParseNode>();
        
        fileContentLines = fileString.split("\r\n|\r|\n"); //$NON-NLS-1$

        int totalNumberOfLines = fileContentLines.length;

        // resetting some variables

        int lineNo = 0; // lines start as 0

        // last non-blank token, used to recognize //* comments and DD * in-stream data
        String lastToken = ""; //$NON-NLS-1$

        // indicate if one of the language key words from JCL was detected
        int keywordDetected = 0;
        StringBuilder line = new StringBuilder();

        // characters that separate JCL tokens
        String delimiters = " \n/*=,()\r"; //$NON-NLS-1$
        boolean sysin = false;
        boolean comment = false;
        // gets the delimiters as tokens (that is desired to parse the text)
        boolean returnDelimiters = true;
        // initially, there were not new tokens after the start of a new line
        boolean tokensAfterNewLine = false;

        StringTokenizer tokenizer = new StringTokenizer(fileString, delimiters, returnDelimiters);
    
        // parse the file and determine its scope
        while (tokenizer.hasMoreTokens()) {

            String token = tokenizer.nextToken();

            tokensAfterNewLine = true;

            // Single-character tokens are either delimiters returned by the tokenizer or
            // one-letter words; only delimiters drive the state below.
            if (token.length() == 1) {
                // will check here if the token is a delimiter
                if (delimiters.indexOf(token.charAt(0)) > -1) {
                    switch (token.charAt(0)) {
                    // A newline closes the statement text collected so far; its node is recorded
                    // with lineNo already advanced, so the node line is the 1-based line of the
                    // statement, or the 0-based index of the line after it.
                    case '\n':
                        tokensAfterNewLine = false;
                        lineNo++;
                        if (keywordDetected != 0) {
                            // Label is columns 3 to 72 of the collected line, with trailing
                            // whitespace dropped; for "//STEP1 EXEC PGM=X" it starts at "STEP1".
                            String labelText = trim(line, 2, 72);                                   
                            if (keywordDetected == TYPE_JOB) {
                                handleCurrentJOB(topLevel, labelText, keywordDetected, lineNo, totalNumberOfLines);
                            } else if (keywordDetected == TYPE_EXEC) {
                                handleCurrentEXEC(topLevel, labelText, keywordDetected, lineNo, totalNumberOfLines);
                            } else if (keywordDetected == TYPE_DD) {
                                handleCurrentDD(topLevel, labelText, keywordDetected, lineNo, totalNumberOfLines);
                            }
                        }
                        // Per-line state resets here, but sysin survives so in-stream data spans
                        // lines until a "//" line ends it.
                        line = new StringBuilder();
                        comment = false;
                        keywordDetected = 0;
                        break;
                    case '\r':
                        break;
                    case '*':
                        if (lastToken.equalsIgnoreCase("DD") && !comment && !sysin) { //$NON-NLS-1$
                            sysin = true;
                        } else if (lastToken.equals("/")) { //$NON-NLS-1$
                            comment = true;
                            sysin = false;
                        }
                        line.append(token);
                        break;
                    case '/':
                        // Two consecutive "/" tokens while inside in-stream data mean a new JCL
                        // statement begins.
                        if (sysin && !comment && lastToken.equals("/")) { //$NON-NLS-1$
                            sysin = false;
                        }
                        line.append(token);
                        break;
                    default:
                        line.append(token);
                        break;
                    }
                } else {
                    line.append(token);
                }
            } else {
                // Keywords count only outside comments and in-stream data; when several appear on
                // one line the last one wins.
                if (!comment && !sysin) {
                    if (token.equalsIgnoreCase("JOB")) { //$NON-NLS-1$
                        // a JOB keyword was detected
                        keywordDetected = TYPE_JOB;
                    } else if (token.equalsIgnoreCase("EXEC")) { //$NON-NLS-1$
                        // an EXEC keyword was detected
                        keywordDetected = TYPE_EXEC;
                    } else if (token.equalsIgnoreCase("DD")) { //$NON-NLS-1$
                        // a DD keyword was detected
                        keywordDetected = TYPE_DD;
                    } else if (token.equalsIgnoreCase("PROC") && !lastToken.equalsIgnoreCase("EXEC")) { //$NON-NLS-1$ //$NON-NLS-2$
                        // PROC is treated like a JOB unless it follows EXEC, where it is a
                        // parameter name such as EXEC PROC=X.
                        keywordDetected = TYPE_JOB;
                    } else if (token.equalsIgnoreCase("PEND")) { //$NON-NLS-1$
                        // PEND is recorded as a DD-type node.
                        keywordDetected = TYPE_DD;
                    } 
                }
                line.append(token);
            }

            // Blank tokens are not remembered, so "DD *" is still recognised with spaces between
            // the words.
            if (token.charAt(0) != ' ') {
                lastToken = token;
            }
        }

        // if one of the keywords was detected
        // but a new line was not detected (it means the end of a file is reached)
        lastLineNotFollowedByNewLine(topLevel, tokensAfterNewLine, keywordDetected, lineNo, line, 72, totalNumberOfLines);

        lineNo++;
        
        return topLevel.toArray(new JclParseNode[0]);
    }

    
    /**
     * A JOB is always top level and closes any open EXEC and DD, trimming their trailing comment
     * and blank lines.
     */
    public void handleCurrentJOB(List<JclParseNode> topLevel, String labelText, int keywordDetected, int lineNo, int totalNumberOfLines) {
        
        currentJOB = new JclParseNode(labelText, keywordDetected, lineNo);
            
        if (lastJOB != null) {
            // statement line ends right before the line in which current statement is declared
            lastJOB.setEndLine(lineNo - 1);
            if (lastEXEC != null) {
                int numTrailingComments = getNumTrailingComments(lastEXEC.getLine(), lineNo - 1);
                lastEXEC.setEndLine(lineNo - numTrailingComments - 1);              
            }
            if (lastDD != null) {
                int numTrailingComments = getNumTrailingComments(lastDD.getLine(), lineNo - 1);
                lastDD.setEndLine(lineNo - numTrailingComments - 1);
            }
            lastEXEC = null;
            lastDD = null;
        } else if (lastEXEC != null) {
            // previous JOB no longer exists but if previous EXEC exists then set EXEC as previous JOB statement (but not set as parent)
            currentJOB.setPrevious(lastEXEC);
            int numTrailingComments = getNumTrailingComments(lastEXEC.getLine(), lineNo - 1);
            lastEXEC.setEndLine(lineNo - numTrailingComments - 1);
        } else if (lastDD != null) {
            // previous JOB and previous EXEC no longer exists but if previous DD exists then set DD as previous JOB statement (but not set as parent)
            currentJOB.setPrevious(lastDD);
            int numTrailingComments = getNumTrailingComments(lastDD.getLine(), lineNo - 1);
            lastDD.setEndLine(lineNo - numTrailingComments - 1);
        }
        // The JOB is assumed to run to end of file until a later JOB trims it.
        currentJOB.setEndLine(totalNumberOfLines);
        topLevel.add(currentJOB);
        currentEXEC = null;
        currentDD = null;
        lastJOB = currentJOB;
    }
    
    /**
     * An EXEC becomes the child of the current JOB if one exists; otherwise it is top level.
     */
    public void handleCurrentEXEC(List<JclParseNode> topLevel, String labelText, int keywordDetected, int lineNo, int totalNumberOfLines) {

        // Assume parent is the most recent enclosing job statement
        if (currentJOB != null) {
            currentEXEC = new JclParseNode(labelText, currentJOB, keywordDetected, lineNo);
        } else {
            currentEXEC = new JclParseNode(labelText, keywordDetected, lineNo);
        }
        
        // set previous statement (indicates that next = currentEXEC)
        if (currentJOB == null) {
            if ((lastDD == null) && (lastEXEC == null)) {
                topLevel.add(currentEXEC);
            } else {
                if (lastEXEC == null) {
                    // set previous node to be the latest DD node
                    currentEXEC.setPrevious(lastDD);
                    int numTrailingComments = getNumTrailingComments(lastDD.getLine(), lineNo - 1);
                    lastDD.setEndLine(lineNo - numTrailingComments - 1);
                } else {
                    // set previous node to be the latest DD node if there is one, otherwise the latest EXEC node
                    if (lastDD != null) {
                        // both the latest DD and the latest EXEC end before this statement
                        int numTrailingComments = getNumTrailingComments(lastDD.getLine(), lineNo - 1);
                        // Both ends use the DD count, since the DD is the last statement of the
                        // previous step.
                        lastDD.setEndLine(lineNo - numTrailingComments - 1);
                        currentEXEC.setPrevious(lastDD);
                        lastEXEC.setEndLine(lineNo - numTrailingComments - 1);
                    } else {
                        currentEXEC.setPrevious(lastEXEC);
                        int numTrailingComments = getNumTrailingComments(lastEXEC.getLine(), lineNo - 1);
                        lastEXEC.setEndLine(lineNo - numTrailingComments - 1);
                    }
                }
            }
        } else { // enclosed in a JOB
            if (lastEXEC == null) {
                currentEXEC.setPrevious(currentJOB);
            } else if (lastDD == null) {
                currentEXEC.setPrevious(lastEXEC);
                int numTrailingComments = getNumTrailingComments(lastEXEC.getLine(), lineNo - 1);
                lastEXEC.setEndLine(lineNo - numTrailingComments - 1);
            } else {
                // both the latest DD and the latest EXEC end before this statement
                currentEXEC.setPrevious(lastDD);
                int numTrailingComments = getNumTrailingComments(lastDD.getLine(), lineNo - 1);
                lastDD.setEndLine(lineNo - numTrailingComments - 1);
                lastEXEC.setEndLine(lineNo - numTrailingComments - 1);
            }
        }
        
        // Set the end line to EOF, excluding trailing comments, until a following statement is found
        int numTrailingComments = getNumTrailingComments(currentEXEC.getLine(), totalNumberOfLines);
        currentEXEC.setEndLine(totalNumberOfLines - numTrailingComments);
        
        currentDD = null;
        // Clearing lastDD means DDs after this EXEC chain from the EXEC, not from the previous
        // step's DDs.
        lastDD = null;
        lastEXEC = currentEXEC;
    }
    
    /**
     * A DD hangs under the current EXEC, else the current JOB; a DD with neither is top level and
     * is not tracked as lastDD.
     */
    public void handleCurrentDD(List<JclParseNode> topLevel, String labelText, int keywordDetected, int lineNo, int totalNumberOfLines) {

        // Assume parent is the most recent enclosing exec statement; otherwise, parent is the most recent enclosing job statement; otherwise, null
        JclParseNode parent = ((currentEXEC == null) ? currentJOB : currentEXEC);
        currentDD = new JclParseNode(labelText, parent, keywordDetected, lineNo);

        if (parent == null) {
            topLevel.add(currentDD);
        } else {
            if (lastDD == null) {
                currentDD.setPrevious(parent);
            } else {
                currentDD.setPrevious(lastDD);
                int numTrailingComments = getNumTrailingComments(lastDD.getLine(), lineNo - 1);
                lastDD.setEndLine(lineNo - numTrailingComments - 1);
            }
            
            // Set the end line to EOF, excluding trailing comments, until a following statement is found
            int numTrailingComments = getNumTrailingComments(currentDD.getLine(), totalNumberOfLines);
            currentDD.setEndLine(totalNumberOfLines - numTrailingComments);
            lastDD = currentDD;
        }
    }
    
    /**
     * Unlike the newline path, the node line here is lineNo + 1, because lineNo was not advanced
     * for the unterminated last line.
     */
    public void lastLineNotFollowedByNewLine(List<JclParseNode> topLevel, boolean tokensAfterNewLine,
                                              int keywordDetected, int lineNo, StringBuilder line,
                                              int rightMargin, int totalNumberOfLines) {
        
        if (tokensAfterNewLine && keywordDetected != 0) {
            String labelText = trim(line, 2, rightMargin);                                                  
            if (keywordDetected == TYPE_JOB) {
                if (currentJOB != null) {
                    currentJOB.setNumberOfLines(lineNo - currentJOB.getLine() + 1);
                    // End line is lineNo plus the line count just set, minus one; with line 2 and
                    // lineNo 5 the count is 4 and the end 8.
                    currentJOB.setEndLine(lineNo + currentJOB.getNumberOfLines() - 1);
                }
                if (currentEXEC != null) {
                    currentEXEC.setNumberOfLines(lineNo - currentEXEC.getLine() + 1);
                    int EXECLastLine = lineNo + currentEXEC.getNumberOfLines() - 1;
                    int numTrailingComments = getNumTrailingComments(currentEXEC.getLine(), EXECLastLine);
                    currentEXEC.setEndLine(EXECLastLine - numTrailingComments);
                }
                if (currentDD != null) {
                    currentDD.setNumberOfLines(lineNo - currentDD.getLine() + 1);
                    int DDLastLine = lineNo + currentDD.getNumberOfLines() - 1;
                    int numTrailingComments = getNumTrailingComments(currentDD.getLine(), DDLastLine);
                    currentDD.setEndLine(DDLastLine - numTrailingComments);
                }
                currentJOB = new JclParseNode(labelText, currentJOB, keywordDetected, lineNo + 1);
                currentJOB.setEndLine(totalNumberOfLines);
                topLevel.add(currentJOB);
                currentEXEC = null;
                currentDD = null;
            } else if (keywordDetected == TYPE_EXEC) {
                if (currentEXEC != null) {
                    currentEXEC.setNumberOfLines(lineNo - currentEXEC.getLine() + 1);
                    int EXECLastLine = lineNo + currentEXEC.getNumberOfLines() - 1;
                    int numTrailingComments = getNumTrailingComments(currentEXEC.getLine(), EXECLastLine);
                    currentEXEC.setEndLine(EXECLastLine - numTrailingComments);
                }
                if (currentDD != null) {
                    currentDD.setNumberOfLines(lineNo - currentDD.getLine() + 1);
                    int DDLastLine = lineNo + currentDD.getNumberOfLines() - 1;
                    int numTrailingComments = getNumTrailingComments(currentDD.getLine(), DDLastLine);
                    currentDD.setEndLine(DDLastLine - numTrailingComments);
                }
                currentEXEC = new JclParseNode(labelText, currentJOB, keywordDetected, lineNo + 1);
                int numTrailingComments = getNumTrailingComments(currentEXEC.getLine(), totalNumberOfLines);
                currentEXEC.setEndLine(totalNumberOfLines - numTrailingComments );
                currentDD = null;
                if (currentJOB == null) {
                    topLevel.add(currentEXEC);
                }
            } else if (keywordDetected == TYPE_DD) {
                if (currentDD != null) {
                    currentDD.setNumberOfLines(lineNo - currentDD.getLine() + 1);
                    int DDLastLine = lineNo + currentDD.getNumberOfLines() - 1;
                    int numTrailingComments = getNumTrailingComments(currentDD.getLine(), DDLastLine);
                    currentDD.setEndLine(DDLastLine - numTrailingComments);
                } 
                JclParseNode parent = null;
                if (currentEXEC != null) {
                    parent = currentEXEC;
                } else if (currentJOB != null) {
                    parent = currentJOB;
                }
                currentDD = new JclParseNode(labelText, parent, TYPE_DD, lineNo + 1);
                int numTrailingComments = getNumTrailingComments(currentDD.getLine(), totalNumberOfLines);
                currentDD.setEndLine(totalNumberOfLines - numTrailingComments );
                if (parent != null) {
                    parent.setNext(currentDD);
                }
                // parent is never the new node, so this add never runs and a parentless DD here is
                // not added to topLevel.
                if (parent == currentDD) {
                    topLevel.add(currentDD);
                }
            }
        }
    }
    
    /**
     * Returns columns start to end of the builder with trailing whitespace removed; end is capped
     * at the length.
     */
    private String trim(StringBuilder builder, int start, int end) {
        if (end > builder.length()) {
            end = builder.length();
        }
        while ((end > start) && (Character.isWhitespace(builder.charAt(end - 1)))) {
            end--;
        }
        // Throws if the builder is shorter than start, for example a line of only "J".
        return builder.substring(start, end);
    }

    // rangeStart and rangeEnd are 0 based index 
    // rangeStart is the start line (inclusive)
    // rangeEnd is the end line (not inclusive)    
    // counts the comment or blank lines at the end of the range,
    // stopping at the last line that is neither

    private int getNumTrailingComments(int rangeStart, int rangeEnd) {

    	// An empty range gives 0, so a statement directly followed by the next statement keeps its
    	// full span.
    	if (rangeStart == rangeEnd || (fileContentLines == null) || (fileContentLines.length == 0)) {
    		// there are not trailing comments if the new statement is
    		// immediately below the previous statement
    		return 0;
    	} else {
	        int numTrailingComments = 0;

    		// lines past the end of the file are copied as null and skipped
    		String[] nodeLines = Arrays.copyOfRange(fileContentLines, rangeStart, rangeEnd);

    		for (int i = nodeLines.length; i > 0 ; i--) {
    			String line = nodeLines[i - 1];
    			if (line == null) {
    				continue;
    			}
	            if ((line.trim().length() == 0) || (line.startsWith(jclCommentPrefix))) {
	                numTrailingComments++;
	            } else {
	                break;
	            }       	
    		}
		
	        return numTrailingComments;
    	}
    }
}
