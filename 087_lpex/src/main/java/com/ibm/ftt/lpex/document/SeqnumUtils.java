package com.ibm.ftt.lpex.document;

import com.ibm.ftt.lpex.systemz.SystemzLpexPlugin;

import java.util.ArrayList;
import java.util.logging.Level;

import org.eclipse.core.runtime.Assert;

/**
 * Utilities used by more than one of the objects that support Cobol
 * sequence numbers.
 */
public class SeqnumUtils {
  public static final String COPY_RIGHT = 
      "  Licensed Materials - Property of Acme Software, 5724-T07, "
      + "Copyright Acme Software 2007 All rights reserved. "
      + " US Government Users Restricted Rights - Use, duplication or disclosure "
      + "restricted by GSA ADP Schedule Contract with Acme Software.";

  
  /**
   * Restore Cobol sequence numbers to a block of text.
   * 
   * @param s Data without COBOL sequence numbers
   * @param seqnums One sequence number per line; the expected size is
   *                the number of line delimiters plus one.
   * @param delim A line delimiter character.  If it is a 2-character
   *              sequence, the second char is delim[1].
   * @return The same data with sequence numbers inserted.
   * 
   */
  public static String restoreCobSeqNums(String s, ArrayList<String> seqnums, char[] delim) {
    // An empty text, no seqnum list or no delimiter returns the input unchanged; a null delim
    // array throws here.
    if (s == null || s.length() == 0 || seqnums == null || delim.length < 1) {
      return s;
    }
    char lineDelimiter1 = delim[0];
    char lineDelimiter2 = (delim.length>1 ? delim[1] : '\0');
  
    // Calculate an estimated size for the output buffer based on the
    // input size and force the intial size for speed because the
    // StringBuffer will be filled one char at a time.
  
    int seqspace = s.length() / 80 * 6;
    seqspace += 12;  // adjust in case the string is short
    StringBuffer sb = new StringBuffer(s.length() + seqspace);
  
    // Add the seqnum of line 1
    
    int lineCount = 0;
    // The first seqnum is written before any text, so the list must hold at least one entry or
    // this get throws.
    String numStr = seqnums.get(lineCount);
    sb.append(numStr);
    
    for (int i=0; i < s.length(); i++) {
      sb.append(s.charAt(i));
      if (s.charAt(i) == lineDelimiter1) {
        // For a two-char delimiter such as CR LF, the second char is copied with the first so it
        // is not scanned as part of the next line.
        if (lineDelimiter2 != '\0'
            && i+1 < s.length()
            && s.charAt(i+1) == lineDelimiter2) {
          i++;
          sb.append(s.charAt(i));
        }
        
        // Insert the next seqnum after the line delimiter
  
        lineCount++;
        // Lines beyond the end of the list get no number; the mismatch is reported below rather
        // than failing.
        if (seqnums.size() > lineCount) {
          numStr = seqnums.get(lineCount);
          sb.append(numStr);
        }
      }
    }
    // Text with N delimiters needs N + 1 seqnums; any other count is logged but the result is
    // still returned.
    if (lineCount != seqnums.size()-1) {
        String msg = "SeqnumUtils#restoreCobSeqNums: " 
            + "lineCount and size don't match.";
        SystemzLpexPlugin.getDefault().writeMsg(Level.SEVERE, msg);
        System.out.println(msg);
    }
  
    return sb.toString();
  }

  public static void repairSeqnums( ArrayList<String> seqnums
                                  , int width
                                  )
  {
    if (seqnums == null || seqnums.size() == 0) return;
    
    // Callers that share the list must lock on the same list for this to keep them out while runs
    // are renumbered.
    synchronized(seqnums) {
      // Do nothing if every line is numbered.

      int lines = seqnums.size();
      int increment = computeResequenceIncrement(lines);
      for (int i = 0; i < lines; i++) {
        if ("NO_SEQ".equals(seqnums.get(i))) {
          int linesDoneIdx = renumberSegment(seqnums, i, increment, width);
          // A run that cannot be fitted between its neighbours falls back to renumbering the whole
          // list.
          if (linesDoneIdx < i) {
            resequence(seqnums, width);
            return;
          }
          // Jumps past the run just numbered; the loop increment then moves to the next unchecked
          // entry.
          i = linesDoneIdx;  
        }
      }
    
    }
  }
  
  /**
   * Replaces every entry with an evenly spaced number; returns false when there are more than
   * 999999 lines, since numbers then wrap back to 1 and repeat.
   */
  public static boolean resequence(ArrayList<String> seqnums, int width) {
    int lines = seqnums.size();
    int increment = computeResequenceIncrement(lines);
    int current = increment;
    seqnums.clear();
    for (int i = 0; i < lines; i++) {
      seqnums.add(toSeqnumString(current, width));
      current += increment;
      if (current > 999999) current = 1;     
    }
    if (lines > 999999) {
      return false;
    }
    else {
      return true;
    }
  }

  /**
  * Convert an integer to a sequence number string (a string of
  * fixed width where the leftmost digits are zeroes).
  */
  public static String toSeqnumString(int num, int width) {
    Assert.isTrue(width <= 8,
            "SeqnumUtils#toSeqnumString width is invalid. "
            + "Please contact Acme Software support to report this problem.");        
    String numStr = Integer.toString(num);
    Assert.isTrue(numStr.length() <= 8,
            "SeqnumUtils#toSeqnumString number is invalid. "
            + "Please contact Acme Software support to report this problem.");        
    // Pads on the left with zeroes; a number longer than width makes the substring length negative
    // and throws.
    String s = "00000000".substring(0, width - numStr.length()) + numStr;
    return s;
  }

  /**
   * Larger files get smaller steps so numbers stay below 999999: 9999 lines at 100 reach 999900.
   */
  public static int computeResequenceIncrement(int lines) {
    if (lines < 10000) {
      return 100;
    }
    else if (lines < 100000) {
      return 10;
    }
    else {
      return 1;
    }
  }
  

  /**
   * Renumber the run of unnumbered lines that begins at a starting index.
   * 
   * @param nums Array of line numbers.  This needs to be synchronized
   * @param startIdx
   * @param increment The ideal sequence increment to use in numbering
   * @param width
   * 
   * @return int The array index of the last line numbered. A return
   *         value of a number less than the startIdx means that the
   *         task failed and no lines were renumbered.
   */
  public static int renumberSegment( ArrayList<String> nums
                                   , int startIdx
                                   , int increment
                                   , int width
                                   )
  {
    int lastLineNumbered = startIdx - 1;
    int inc;
    int size = nums.size();
    // The entry before the run must be numeric; a run at index 0 counts up from 0.
    int prevNum = (startIdx <= 0 ? 0 : Integer.parseInt(nums.get(startIdx-1)));
    // With no numbered line after the run, 999999 is the upper bound.
    int nextNum = 999999;
    int nextNumIdx;
    
    for (nextNumIdx = startIdx; nextNumIdx < size; nextNumIdx++) {
      if (! nums.get(nextNumIdx).equals("NO_SEQ")) { 
        nextNum = Integer.parseInt(nums.get(nextNumIdx));
        break;
      }
    }
    
    int segmentSize = nextNumIdx - startIdx;

    // Tries steps of increment, increment / 10 and so on down to 1, keeping the first that fits
    // strictly below the next number.
    for (inc = increment; inc > 0; inc = inc / 10) {
      // Rounds up to the next multiple of inc above prevNum: prevNum 250, inc 100 gives 300.
      int newSeqnum = prevNum + inc - (prevNum + inc)%inc;
      // Example: prevNum 200, nextNum 300, three lines: step 100 needs 300..500 and fails; step 10
      // gives 210, 220, 230.
      if ((newSeqnum + inc * (segmentSize-1)) < nextNum) {
        int i;
        for (i = 0; i < segmentSize; i++) {
          nums.set(startIdx+i, toSeqnumString(newSeqnum, width));
          newSeqnum += inc;
        }
        lastLineNumbered = startIdx + i - 1;
        break;
      }
    }
    
    if (lastLineNumbered < startIdx
    &&  (size - startIdx) <= (999999 - prevNum)) {
      // We could not find an increment that fits this segment.
      // We just do a simple renumbering as if we were opening
      // a sequential file.
      inc = 1;
      int newSeqnum = prevNum + inc;
      int i;
      for (i = 0; i < segmentSize; i++) {
        nums.set(startIdx+i, toSeqnumString(newSeqnum, width));
        newSeqnum += inc;
      }
      // Numbered lines after the run that would now be out of order are renumbered by 1 too, until
      // one is already larger or unnumbered.
      while (startIdx + i < size
          && !"NO_SEQ".equals(nums.get(startIdx+i))
          && Integer.parseInt(nums.get(startIdx+i)) < newSeqnum) {
        nums.set(startIdx+i, toSeqnumString(newSeqnum, width));
        newSeqnum += inc;
        i++;
      }
      lastLineNumbered = startIdx + i - 1;
    }
    
    return lastLineNumbered;
  }

}
