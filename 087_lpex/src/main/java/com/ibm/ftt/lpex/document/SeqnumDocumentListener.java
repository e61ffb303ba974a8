/*
 * Keeps the sequence-number list of a SystemzLpexDocument in step with the lines added to or
 * removed from an LPEX view. documentChanged receives each change event by its numeric type code:
 * element-removed events call removeSeqnum on the document, and element-inserted events call
 * addSeqnum. Text-removed and text-replaced events are stored in _lastChange, so that the next
 * element insertion can be compared with them. Event types 2 to 5 reset that state, and other
 * types leave it alone. Trace output is printed only when _debug is true, and the constructor sets
 * it to false.
 */
package com.ibm.ftt.lpex.document;

import com.ibm.lpex.core.LpexDocumentListener;
import com.ibm.lpex.core.LpexView;

import org.eclipse.core.runtime.Assert;

/**
 * Document Listener to update seqnum arrays in SystemzLpexDocument
 * 
 * Seqnum arrays are modified when a line is added or removed.
 */
public class SeqnumDocumentListener implements LpexDocumentListener {
  public static final String COPY_RIGHT = 
    "  Licensed Materials - Property of Acme Software, 5724-T07, "
    + "Copyright Acme Software 2007 All rights reserved. "
    + " US Government Users Restricted Rights - Use, duplication or disclosure "
    + "restricted by GSA ADP Schedule Contract with Acme Software.";

  /**
   * The document whose seqnum list is edited; the constructor sets it once and each later event
   * works on it.
   */
  SystemzLpexDocument _document;
  boolean _debug;
  /**
   * Last text-removed or text-replaced event, or null; types 2 to 5 reset it, while types 6, 7 and
   * unknown codes leave it as it is.
   */
  Change _lastChange;
  
  /**
   * Snapshot of one change event together with the text its line had when the event was handled.
   */
  class Change {
    int type;
    int line;
    int position;
    int count;
    /**
     * Text of the changed line, read from the view when the event was handled; case 5 compares its
     * length and content with the inserted line.
     */
    String currentLine;
    
    public Change(
       int t
     , int l
     , int p
     , int c
     , String cl
    )
    {
      type = t;
      line = l;
      position = p;
      count = c;
      currentLine = cl;
    }
  }

  public SeqnumDocumentListener(SystemzLpexDocument document) {
    _document = document;
    _lastChange = null;
    _debug = false;
    if (_debug) {
      System.out.println("----------------------------------------------------------");
    }
  }

  /**
   * Dispatches on the event type code, and the codes match the labels in getTypeText; only cases 3
   * and 5 change the document's seqnums.
   */
  public void documentChanged( LpexView lpexView
                             , int type
                             , int line
                             , int position
                             , int count
                             )
  {
    if (_debug) System.out.print(getTypeText(type));
    if (_debug) System.out.print(". Line: " + line);
    if (_debug) System.out.print(". Position: " + position);
    if (_debug) System.out.println(". Count: " + count);
    
    switch(type) {
    case 0:   // text removed
      // The event is only recorded here, because a line split may arrive as a text removal
      // followed by an element insertion.
      _lastChange = new Change(type, line, position, count, lpexView.elementText(lpexView.elementOfLine(line)));
      if (_debug) System.out.println(">" + lpexView.elementText(lpexView.elementOfLine(line)) + "<---");
      if (_debug) System.out.println("Number of seqnums : " + _document.getSeqnumLines());
      if (_debug) System.out.println("Number of lines  : " + lpexView.queryInt("lines"));
      break;
      
    case 1:   // text replaced
      _lastChange = new Change(type, line, position, count, lpexView.elementText(lpexView.elementOfLine(line)));
      if (_debug) System.out.println(">" + lpexView.elementText(lpexView.elementOfLine(line)) + "<---");
      if (_debug) System.out.println("Number of seqnums : " + _document.getSeqnumLines());
      if (_debug) System.out.println("Number of lines  : " + lpexView.queryInt("lines"));
       break;
      
    case 2:   // text inserted
      _lastChange = null;
      if (_debug) System.out.println(">" + lpexView.elementText(lpexView.elementOfLine(line)) + "<---");
      if (_debug) System.out.println("Number of seqnums : " + _document.getSeqnumLines());
      if (_debug) System.out.println("Number of lines  : " + lpexView.queryInt("lines"));
      break;
      
    case 3:   // element removed
      // Only single-line removals are supported; a count other than 1 fails the assertion before
      // any seqnum is touched.
      Assert.isTrue(count == 1,
          "Please contact Acme Software support to report this problem: SeqnumDocumentListener#documentChanged(2)");            

        // When the removed line has the same text as the line above it,
        // the seqnum of the line above is the one removed.
        if (line >= 2 && lpexView.elementText(lpexView.elementOfLine(line)).equals(lpexView.elementText(lpexView.elementOfLine(line-1)))) {
          line--;
          if (_debug) System.out.println("Line number decremented to " + line);
        }
        if (_debug && line > 1) System.out.println(">" + lpexView.elementText(lpexView.elementOfLine(line-1)));
        if (_debug) System.out.println(">" + lpexView.elementText(lpexView.elementOfLine(line)) + "<--- removed");
        if (_debug) System.out.println(">" + lpexView.elementText(lpexView.elementOfLine(line+1)));
        if (_debug) System.out.println("Seqnum removed for line " + line);
        // The document's seqnum list shrinks by one here, so it should track the view's line count
        // one event at a time.
        _document.removeSeqnum(line);
      if (_debug) System.out.println("Number of seqnums : " + _document.getSeqnumLines());
      if (_debug) System.out.println("Number of lines  : " + lpexView.queryInt("lines"));
      _lastChange = null;
      break;
      
    case 4:   // element replaced
      _lastChange = null;
      if (_debug && line>1) System.out.println(">" + lpexView.elementText(lpexView.elementOfLine(line-1)));
      if (_debug) System.out.println(">" + lpexView.elementText(lpexView.elementOfLine(line)) + "<---");
      if (_debug) System.out.println(">" + lpexView.elementText(lpexView.elementOfLine(line+1)));
      if (_debug) System.out.println("Number of seqnums : " + _document.getSeqnumLines());
      if (_debug) System.out.println("Number of lines  : " + lpexView.queryInt("lines"));
      break;
      
    case 5:   // element inserted
      // As with removals, each insert event must cover exactly one line, because exactly one
      // seqnum is added.
      Assert.isTrue(count == 1,
              "Please contact Acme Software support to report this problem: SeqnumDocumentListener#documentChanged(1)");            
      if (_debug && line>1) System.out.println(">" + lpexView.elementText(lpexView.elementOfLine(line-1)));
      if (_debug) System.out.println(">" + lpexView.elementText(lpexView.elementOfLine(line)) + "<--- inserted");
      if (_debug) System.out.println(">" + lpexView.elementText(lpexView.elementOfLine(line+1)));

      // If the previous change removed the whole text of the line above
      // and the new line carries that text, the new seqnum goes to the
      // line above.
      if (_lastChange != null
       && _lastChange.type == 0
       && _lastChange.position == 1
       && _lastChange.line     == line - 1
       && _lastChange.count    == _lastChange.currentLine.length()
       && _lastChange.currentLine.equals(lpexView.elementText(lpexView.elementOfLine(line)))) {
        line--; 
        if (_debug) System.out.println("Line number decremented to " + line);
      }
      if (_debug) System.out.println("Seqnum added for line " + line);
      _document.addSeqnum(line);
      if (_debug) System.out.println("Number of seqnums: " + _document.getSeqnumLines());
      if (_debug) System.out.println("Number of lines  : " + lpexView.queryInt("lines"));
      // Cleared so that a stale removal cannot match a later, unrelated insertion.
      _lastChange = null;
      break;
      
    default:
      break;
    }
    
    if (_debug) System.out.println("-------------");
  }

  /**
   * Maps event codes to labels for trace output only; codes 6 and 7 have labels, but
   * documentChanged takes no action for them.
   */
  private String getTypeText(int type) {
    switch(type) {
    case 0:  return "Text Removed";
    case 1:  return "Text Replaced";
    case 2:  return "Text Inserted";
    case 3:  return "Element Removed";
    case 4:  return "Element Replaced";
    case 5:  return "Element Inserted";
    case 6:  return "Start Changes";
    case 7:  return "End Changes";
    default: return "Unknown Type";
    }
  }
}
