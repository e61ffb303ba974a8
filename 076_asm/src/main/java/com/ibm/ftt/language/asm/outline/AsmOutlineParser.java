/*
 * Turns assembler source text into an outline: parse splits the text on blanks and line ends,
 * keeps the first three words of each non-comment line, and classifies the line by its operation
 * word at each line end. CSECT, DSECT and END lines, and TITLE lines seen before any CSECT, become
 * top-level MarkElements. Labelled lines inside a CSECT that look like entry points or
 * instructions become elements built against the current top-level element. The fields topLevel,
 * lineNo, currentME and lastME hold the state of one run and are reset at the start of parse, so
 * calls on one instance must not overlap.
 */
package com.ibm.ftt.language.asm.outline;

import com.ibm.ftt.common.language.manager.outline.IOutlineParser;
import com.ibm.ftt.common.language.manager.outline.MarkElement;

import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFile;

/**
 * Creates ASM outline information from ASM source
 */
public class AsmOutlineParser implements IOutlineParser {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2001, 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
  
  /**
   * Top-level elements in source order; copied into the returned array at the end.
   */
  private Vector topLevel;
  /**
   * Count of line ends seen so far, so during line-end handling it is the 1-based number of the
   * line just ended.
   */
  private long lineNo;
  /**
   * Latest top-level element; elements for labelled lines are built with it in place of the file.
   */
  private MarkElement currentME = null;
  /**
   * Most recently created element of either kind; each new element is built with it as
   * predecessor, and the last one gets its line count after the loop.
   */
  private MarkElement lastME = null;
  
  /**
   * Parses the ASM source in {@code fileContent} and returns the top-level MarkElements used to show the outline
   * 
   * @return It always returns an IMarkElement[] (possibly) empty 
   **/
  public MarkElement[] parse(IFile file, String fileContent) {
    
    String fileString = fileContent;
    // A final line end makes sure the last line is classified, since classification happens only
    // on a newline token.
    if (!fileString.endsWith("\n")){
      fileString = fileString + "\n";
    }
    // reset of the parser state
    topLevel = new Vector();
    lineNo = 0L;
    currentME = null;
    lastME = null;

    // Line management
    String lastToken = "\n";
    StringBuffer line = new StringBuffer();
    // The first three words of the current line; tokens[1] holds the operation whether or not a
    // label is present, because a line starting with a blank stores " " in slot 0.
    String tokens[] = new String[3];
    int i = 0;
    String delimiters = " \n\r";
    boolean comment = false;
    boolean csectDetected = false;
    boolean dsectDetected = false;
    boolean continuation = false;
    boolean returnDelimiters = true;

    // With returnDelimiters true, each blank, CR and LF comes back as its own one-character token,
    // which lets the loop rebuild the line and detect column 1.
    StringTokenizer st = new StringTokenizer(fileString, delimiters, returnDelimiters);
    while (st.hasMoreTokens()){

      String token = st.nextToken();

      if (token.length()==1){
        if (delimiters.indexOf(token.charAt(0))>-1){
          switch (token.charAt(0)){
          case '\n':
            lineNo++;

            // Fewer than two words means there is no operation to classify; a line after one with
            // a non-blank column 72 is a continuation and is skipped.
            if (i >= 2 && !continuation){
              // TITLE opens a top-level entry only until the first CSECT has been seen.
              if(tokens[1].equalsIgnoreCase("dsect") || (tokens[1].equalsIgnoreCase("title") && !csectDetected) || tokens[1].equalsIgnoreCase("csect")){

                // Only columns 1-72 are shown, minus trailing blanks, so anything past column 72
                // is dropped.
                String s = trim(line, 0, 72);
                lastME = new MarkElement(lastME, file, s, (int)lineNo, s.length());
                currentME = lastME;
                topLevel.add(currentME);
              }
              else if(tokens[1].equalsIgnoreCase("end")){
                String s = trim(line, 0, 72);
                lastME = new MarkElement(lastME, file, s, (int)lineNo, s.length());
                currentME = lastME;
                topLevel.add(currentME);
              }
              else if (tokens[0].charAt(0)!=' ' && csectDetected && ((tokens[1].equalsIgnoreCase("save") && (i >= 3) && tokens[2].charAt(0)=='(') || 
                  (tokens[1].equalsIgnoreCase("ds") && (i >= 3) && tokens[2].equalsIgnoreCase("0h")) || tokens[1].equalsIgnoreCase("stm"))){
                // A labelled SAVE with a parenthesised operand, DS 0H or STM inside a CSECT marks
                // an entry; it is built against currentME and not added to topLevel.
                String s = trim(line, 0, 72);
                lastME = new MarkElement(lastME, currentME, s, (int)lineNo, s.length());
              }
              else if (tokens[0].charAt(0)!=' ' && csectDetected && !(tokens[1].equalsIgnoreCase("dc") || tokens[1].equalsIgnoreCase("ds") || tokens[1].equalsIgnoreCase("equ"))&& !dsectDetected && (i >= 3)){
                // Any other labelled instruction with an operand inside a CSECT and outside a
                // DSECT is listed too, except DC, DS and EQU. Example: "LOOP BCT R3,LOOP" is
                // listed, "WORK DS F" is not.
                String s = trim(line, 0, 72);
                lastME = new MarkElement(lastME, currentME, s, (int)lineNo, s.length());
              }
              // Mode flags change after classification, so a CSECT or DSECT line is itself judged
              // with the state before it.
              if (tokens[1].equalsIgnoreCase("csect")){
                csectDetected = true;
                dsectDetected = false;
              }
              if (tokens[1].equalsIgnoreCase("dsect")){
                dsectDetected = true;
              }
              if (tokens[1].equalsIgnoreCase("end")){
                csectDetected = true;
                dsectDetected = false;
              }
            }
            continuation = line.length()>71 && line.charAt(71)!=' ';  // non-blank column 72 marks a continuation
            line = new StringBuffer();
            // Comment flag and word count reset for the next line, and lastToken set to newline
            // lets its first token test for column 1.
            comment = false;
            i = 0;
            lastToken = token;
            break;
          case '\r':
            // CR is neither appended nor counted, so CRLF text gives the same lines and numbers as
            // LF text.
            break;
          case ' ':
            // A blank in column 1 means no label: it takes slot 0 so the operation lands in slot
            // 1, and clearing lastToken stops later blanks from repeating this.
            if (lastToken.equalsIgnoreCase("\n")){
              i=0;
              tokens[i++]=token;
              lastToken = "";
            }
          // The blank case falls through to here so the space is still appended to the line.
          default:
            line.append(token);
          }
        }
        else{
          // Not new line, mark the token if it is at the new line and a star
          if (lastToken.equalsIgnoreCase("\n") && token.equalsIgnoreCase("*")){
            // A "*" in column 1 makes the whole line a comment, so none of its words are recorded.
            comment = true;
          }
          line.append(token);
        }
      }
      else{
        // A longer word starting with "*" in column 1, such as "*TEXT", also marks a comment line.
        if (lastToken.equalsIgnoreCase("\n") && token.charAt(0)=='*'){
          comment = true;
        }
        line.append(token);
      }

      // Blanks never become lastToken, so only a newline before any other token puts the next word
      // in column 1.
      if (token.charAt(0)!=' '){
        lastToken = token;
      }
      // Only the first three words of a non-comment line are kept; later operands are ignored.
      if (token.length()>0 && delimiters.indexOf(token.charAt(0))<=-1 && !comment && i < 3){
        tokens[i++]=token;
      }
    }
    // there must be an ending
    lineNo++;

    if (lastME != null) {
      // lineNo is now one past the line count: for a 50-line text it is 51, and an element whose
      // getStart() is 40 gets 51 - 40 + 1 = 12 lines.
      lastME.setNumberOfLines((int)lineNo - lastME.getStart() + 1);
    }

    MarkElement[] results = new MarkElement[topLevel.size()];
    topLevel.copyInto(results);
    return results;

  }
  
  /**
   * Returns buffer[start, end) with end clamped to the buffer length and trailing whitespace
   * removed; an all-blank range gives an empty string. Example: "MAIN     CSECT   " with end 72
   * gives "MAIN     CSECT".
   */
  private String trim(StringBuffer buffer, int start, int end) {
    if (end>buffer.length()){
      end = buffer.length();
    }
    while(end > start && Character.isWhitespace(buffer.charAt(end-1))){
      end--;
    }

    return new String(buffer.substring(start, end));
  }

}
