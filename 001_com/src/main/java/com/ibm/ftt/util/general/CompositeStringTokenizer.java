/*
 * Splits a string on a delimiter that may be several characters long, and can also return each
 * delimiter occurrence as a token of its own. getToken scans forward from a moving index.
 * nextToken drops delimiter tokens unless returnDelims is set. hasMoreTokens looks from the right
 * end so that trailing delimiters do not count as a pending token.
 */
package com.ibm.ftt.util.general;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Can tokenized based on multi-character delimiters unlike
 * java.util.StringTokenizer class.
 */
public class CompositeStringTokenizer implements Enumeration {

  private static final String COPY_RIGHT = 
    "  Licensed Materials - Property of IBM, 5724-B67, "
    + "(C) Copyright IBM Corp. 2001, 2002 All rights reserved.  "
    + "US Government Users Restricted Rights - Use, duplication or "
    + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private String str;
  private String delimiter;
  private boolean returnDelims;
  /**
   * Start of the unread part of str; only getToken advances it.
   */
  private int index;

  public CompositeStringTokenizer(String str, String delimiter) {
    this(str, delimiter, false);
  }

  public CompositeStringTokenizer(String str, String delimiter, boolean returnDelims) {
    this.str = str;
    this.delimiter = delimiter;
    this.returnDelims = returnDelims;
    this.index = 0;
  }

  public boolean hasMoreTokens() {
    int cursor = str.length();
    int previous = cursor;   //	Remember, search the string from right to left
    // Without returned delimiters, this pulls cursor back over each delimiter that ends the
    // string. For "a::b::::" with "::" it stops at 4, so once "b" is read the index is 4 and
    // nothing remains.
    if (returnDelims == false) {
      previous = str.lastIndexOf(delimiter);
      while (previous>=0 && previous==(cursor-this.delimiter.length())) {
        cursor = previous;
        previous = str.lastIndexOf(delimiter, cursor - this.delimiter.length());
      }
    }
    return this.index < cursor;
  }

  public boolean hasMoreElements() {
    return hasMoreTokens();
  }

  private String getToken() {
    String retVal = null;
    // Reading past the end throws, including when nextToken is still skipping trailing delimiters.
    if (this.index >= this.str.length()) {
      throw new NoSuchElementException();
    }
    int cursor = this.str.indexOf(this.delimiter, this.index);
    if (cursor < 0) {
      retVal = this.str.substring(index, this.str.length());
      this.index = this.str.length();
    } else if (cursor == this.index) {
      retVal = this.str.substring(index, index + this.delimiter.length());
      this.index += this.delimiter.length();
    } else {
      retVal = this.str.substring(index, cursor);
      this.index = cursor;
    }
    return retVal;
  }

  public String nextToken() {
    String token = getToken();
    if (this.returnDelims == false) {
      while (true) {
        if (this.delimiter.equals(token)) {
          token = getToken();
        } else {
          break;
        }
      }
    }
    return token;
  }

  public Object nextElement() {
    return nextToken();
  }

}
