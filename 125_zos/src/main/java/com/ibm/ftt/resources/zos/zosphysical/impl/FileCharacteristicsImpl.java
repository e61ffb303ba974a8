/*
 * Holds four plain values with getters and setters: a bad-hex flag with its characters, a
 * sequence-number flag and a mod level, with no logic beyond storing and returning them.
 */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.zos.zosphysical.FileCharacteristics;

/**
 * An implementation of the model object '<em><b>ZOS USS File Characteristics</b></em>'.
 */
public class FileCharacteristicsImpl implements FileCharacteristics{


    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of Examplesoft, 5724-T07, " + //$NON-NLS-1$
        "Copyright Examplesoft Corp. 2005 All rights reserved.  " + //$NON-NLS-1$
        "US Government Users Restricted Rights - Use, duplication or " + //$NON-NLS-1$
        "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp."; //$NON-NLS-1$


	/**
	 * Starts false and is set apart from _badHexChars; no code keeps this flag in step with
	 * whether that string is empty.
	 */
	boolean _hasBadHex = false;
	/**
	 * Starts as an empty string, not null, so getBadHexChars returns non-null until a caller
	 * passes null to the setter.
	 */
	String _badHexChars = ""; //$NON-NLS-1$
	boolean _seqNos = false;
	/**
	 * Has the same empty-string default as _badHexChars; setModLevel stores whatever it is given,
	 * null included.
	 */
	String _modLevel = ""; //$NON-NLS-1$


	public boolean hasBadHex(){
		return _hasBadHex;
	}

	public void setHasBadHex(boolean badHex){
		_hasBadHex = badHex;
	}

	public boolean hasSeqNos(){
		return _seqNos;
	}

	public void setHasSeqNos(boolean seqNos){
		_seqNos = seqNos;
	}

	public String getModLevel(){
		return _modLevel;
	}

	public void setModLevel(String modLevel){
		_modLevel = modLevel;
	}

	public String getBadHexChars(){
		return _badHexChars;
	}

	public void setBadHexChars(String badHexChars){
		_badHexChars = badHexChars;
	}

}
