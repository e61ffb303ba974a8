/*
 * Converts text to and from Base64 using the standard 64-character alphabet, treating each char as
 * one byte. basicEncoding turns every three chars into four table characters and pads a short
 * final group with '='. basicDecoding maps four characters back to up to three chars, and main
 * writes both results through PBPlugin.writeMsg.
 */
package com.ibm.rjm;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

public class Base64 {
    private static final String COPY_RIGHT =
      "  Licensed Materials - Property of Acme, 5724-B67, (C) Copyright Acme Ltd." +
      " 1998-2001, 2002" +
         " All rights reserved.  US Government Users Restricted Rights" +
         " - Use, duplication or disclosure restricted by GSA ADP Schedule" +
         " Contract with Acme Ltd.";


  /**
   * A character's position here is its 6-bit value, so encoding looks it up with charAt and
   * decoding with indexOf, which gives -1 for '=' or any character outside the table.
   */
  static String encodeTable = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
  
  /**
   * Only the low eight bits of each char are used, so chars above 0xFF lose their high bits.
   */
  static StringBuffer basicEncoding(String msg) {
    int strLen = msg.length();
    int numGroups = strLen/3;
    int leftOver = strLen % 3;
    
    StringBuffer base64 = new StringBuffer();
    
    char c1, c2, c3;
    int i1, i2, i3, i4;
    int p = 0;
    
    for (int j=0; j < numGroups; j++) {
      c1 = msg.charAt(p);
      c2 = msg.charAt(p+1);
      c3 = msg.charAt(p+2);
      
      // Splits the 24 bits of three chars into four 6-bit indices; for "abc" (0x61, 0x62, 0x63)
      // they are 24, 22, 9 and 35, giving "YWJj".
      i1 = (c1 & 0xfc) >>> 2;
      i2 = ((c1 & 0x03) << 4) | ((c2 & 0xf0) >>> 4);
      i3 = ((c2 & 0x0f) << 2) | ((c3 & 0xc0) >>> 6);
      i4 = (c3 & 0x3f);
      
      base64.append(encodeTable.charAt(i1));
      base64.append(encodeTable.charAt(i2));
      base64.append(encodeTable.charAt(i3));
      base64.append(encodeTable.charAt(i4));
      
      p += 3;
    }
    
    // One leftover char gives two characters plus "==", so "a" becomes "YQ=="; two leftover chars
    // give three characters plus "=", so "ab" becomes "YWI=".
    switch (leftOver) {
      case 1:
        c1 = msg.charAt(p);
        c2 = 0;
        i1 = (c1 & 0xfc) >>> 2;
        i2 = ((c1 & 0x03) << 4) | ((c2 & 0xf0) >> 4);
        base64.append(encodeTable.charAt(i1));
        base64.append(encodeTable.charAt(i2));
        base64.append("==");
        break;
      case 2:
        c1 = msg.charAt(p);
        c2 = msg.charAt(p+1);
        c3 = 0;
        
        i1 = (c1 & 0xfc) >> 2;
        i2 = ((c1 & 0x03) << 4) | ((c2 & 0xf0) >> 4);
        i3 = ((c2 & 0x0f) << 2) | ((c3 & 0xc0) >> 6);
        base64.append(encodeTable.charAt(i1));
        base64.append(encodeTable.charAt(i2));
        base64.append(encodeTable.charAt(i3));
        base64.append("=");
        break;
    }
    
    return base64;
  }
  
  /**
   * Reads whole groups of four and ignores any characters beyond the last multiple of four; for
   * "YQ==" the first char is (24 << 2) | 1 = 97, which is "a".
   */
  static StringBuffer basicDecoding(String msg) {
    StringBuffer message = new StringBuffer();

    int strLen = msg.length();
    
    int numGroups = strLen/4;
    int p = 0;
    
    char c1, c2, c3;
    int i1, i2, i3, i4;
    
    for (int j=0; j<numGroups; j++) {
      i1 = encodeTable.indexOf(msg.charAt(p));
      i2 = encodeTable.indexOf(msg.charAt(p+1));
      i3 = encodeTable.indexOf(msg.charAt(p+2));
      i4 = encodeTable.indexOf(msg.charAt(p+3));
      
      
      c1 = (char)(((i1 & 0x3f) << 2) | ((i2 & 0x30) >>> 4));
      message.append(c1);
      
      // A padding character ends the whole loop, not just this group, so nothing after a padded
      // group is decoded.
      if (i3 < 0) {
        break;
      }
      
      c2 = (char)(((i2 & 0x0f) << 4) | ((i3 & 0x3c) >>> 2));
      message.append(c2);
      
      if (i4 < 0) {
        break;
      }
      
      c3 = (char)(((i3 & 0x03) << 6) | (i4 & 0x3f));
      message.append(c3);
      
      p += 4;
    }
    
    return message;
  }
  
  public static void main (String [] args) {
    PBPlugin.writeMsg(7,"Decoding: " + basicEncoding(args[0]));
    PBPlugin.writeMsg(7,"===> " + basicDecoding(args[0]));
    
    PBPlugin.writeMsg(7,"Encoding: " +  args[0]);
    PBPlugin.writeMsg(7,"===> " +  basicEncoding(args[0]));
    
    PBPlugin.writeMsg(7,"Decoding: " + basicEncoding(args[0]));
    
    PBPlugin.writeMsg(7,"===> " + basicDecoding(new String(basicEncoding(args[0]))));
  }
}
