package com.ibm.ftt.s390;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

/**
 * Base64 coder/decoder.
 * 
 */
class Base64 {
    private final static String COPY_RIGHT = 
        "  Licensed Materials - Property of Acme Systems, "             //$NON-NLS-1$
        + "5724-B67, (C) Copyright Acme Systems 2001, 2002" //$NON-NLS-1$
        + " All rights reserved."                       //$NON-NLS-1$
        + "  US Government Users Restricted Rights -"   //$NON-NLS-1$
        + " Use, duplication or disclosure restricted" //$NON-NLS-1$
        + " by GSA ADP Schedule Contract with Acme Systems."; //$NON-NLS-1$

	/*
	 * DO NOT EDIT THIS STATIC STRING!!
	 */
	static String encodeTable = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"; //$NON-NLS-1$
    /*
	 * Given a Base64 encoded String, return the decoded base64 string,
	 * which is a string of ascii chars.
	 */
	static StringBuffer basicDecoding (String msg) {
		StringBuffer message = new StringBuffer ();
		
		int strLen = msg.length ();
		PBPlugin.writeMsg(7, "msg.length() = " + msg.length() ); //$NON-NLS-1$
		int numGroups = (strLen / 4 );
		PBPlugin.writeMsg(7, "numGroups = " + numGroups ); //$NON-NLS-1$
		int pos = 0;
		int i1 = 0, i2 = 0, i3 = 0, i4 = 0;
		for (int group = 0; group < numGroups; group++) {
			i1 = encodeTable.indexOf (msg.charAt (pos  ));
			PBPlugin.writeMsg(7, "i1 = " + i1 ); //$NON-NLS-1$
			i2 = encodeTable.indexOf (msg.charAt (pos+1));
			PBPlugin.writeMsg(7, "i2 = " + i2 ); //$NON-NLS-1$
			i3 = encodeTable.indexOf (msg.charAt (pos+2));
			PBPlugin.writeMsg(7, "i3 = " + i3 ); //$NON-NLS-1$
			i4 = encodeTable.indexOf (msg.charAt (pos+3));
			PBPlugin.writeMsg(7, "i4 = " + i4 ); //$NON-NLS-1$
			pos +=4;
			char c1 = (char) (((i1 & 0x3F) << 2) | ((i2 & 0x30) >>> 4)  ); 
			PBPlugin.writeMsg(7, "c1 = " + c1 ); //$NON-NLS-1$
			message.append ( c1 );
			if (i3 < 0) {
				break;  //  something wrong with the base64 string
			}
			char c2 = (char) (((i2 & 0x0f) << 4) | ((i3 & 0x3c) >>> 2)  );
			PBPlugin.writeMsg(7, "c2 = " + c2 ); //$NON-NLS-1$
			message.append ( c2 );
			if (i4 < 0) {
				break;  //  something wrong with the base64 string
			}
			char c3 = (char) (((i3 & 0x03) << 6) | (i4 & 0x3F) );
			PBPlugin.writeMsg(7, "c3 = " + c3 ); //$NON-NLS-1$
			message.append ( c3 );
		}
		return message;
	}
	/*
	 * Given a String of ascii chars, return its Base64 encoding.
	 */
	static StringBuffer basicEncoding (String msg) {
		char c1=0, c2=0, c3=0;
		int i1, i2, i3, i4;
				
		int strLen = msg.length ();
		PBPlugin.writeMsg(7, "msg.length() = " + msg.length() ); //$NON-NLS-1$
		int numGroups = (strLen / 3 );
		PBPlugin.writeMsg(7, "numGroups = " + numGroups ); //$NON-NLS-1$
		
		int leftOver = strLen % 3;
		PBPlugin.writeMsg(7, "leftOver = " + leftOver ); //$NON-NLS-1$
		
		StringBuffer base64 = new StringBuffer ();
		int pos = 0;
		
		for (int group = 0; group < numGroups; group++) {
			c1 = msg.charAt (pos  );
			PBPlugin.writeMsg(7, "c1 = " + c1 ); //$NON-NLS-1$
			c2 = msg.charAt (pos+1);
			PBPlugin.writeMsg(7, "c2 = " + c2 ); //$NON-NLS-1$
			c3 = msg.charAt (pos+2);
			PBPlugin.writeMsg(7, "c3 = " + c3 ); //$NON-NLS-1$
			pos += 3;
			i1 = (c1 & 0xfc) >>> 2;
			PBPlugin.writeMsg(7, "i1 = " + i1 ); //$NON-NLS-1$
			i2 = ((c1 & 0x03) << 4) | ((c2 & 0xf0) >>> 4);
			PBPlugin.writeMsg(7, "i2 = " + i2 ); //$NON-NLS-1$
			i3 = ((c2 & 0x0f) << 2) | ((c3 & 0xc0) >>> 6);
			PBPlugin.writeMsg(7, "i3 = " + i3 ); //$NON-NLS-1$
			i4 =  (c3 & 0x3f );
			PBPlugin.writeMsg(7, "i4 = " + i4 ); //$NON-NLS-1$
			base64.append (encodeTable.charAt (i1));
			base64.append (encodeTable.charAt (i2));
			base64.append (encodeTable.charAt (i3));
			base64.append (encodeTable.charAt (i4));
			PBPlugin.writeMsg(7, "base64 = " + base64 ); //$NON-NLS-1$
			
		}
		switch (leftOver) {
		case 0:
				//  do nothing
				break;
		case 1: {
				c1 = msg.charAt (pos );
				c2 = 0;
				i1 = (c1&0xfc) >>> 2;
				i2 = ((c1&0x03)<< 4)|((c2&0xf0)>>4);
				//  we have only one character, so we pad it with 2 "=="
				base64.append (encodeTable.charAt (i1));
				base64.append (encodeTable.charAt (i2));
				base64.append ( "=="); //$NON-NLS-1$
				break;
			}
		case 2: {
				c1 = msg.charAt (pos );
				c2 = msg.charAt (pos+1 );
				c3  = 0;
				i1 = (c1 & 0xfc)>>2;
				i2 = (( c1 & 0x03)<<4)|((c2&0xf0)>>4);
				i3 = ((c2&0x0f)<<2)|((c3&0xc0)>>6);
				//  we have two characters, so we pad it wit one "="
				base64.append (encodeTable.charAt (i1));
				base64.append (encodeTable.charAt (i2));
				base64.append (encodeTable.charAt (i3));
				base64.append ( "="); //$NON-NLS-1$
				break;
			}
		  default:
		         break;
		}
		return base64;
	}
}
