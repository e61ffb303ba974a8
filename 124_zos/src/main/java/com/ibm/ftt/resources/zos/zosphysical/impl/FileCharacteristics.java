/*
 * Stores a text file's flags and strings: whether it has bad hex and which characters those are,
 * whether it has sequence numbers, and a mod level. The getters and setters store and return each
 * value unchanged, with no checks.
 */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.zos.zosphysical.IFileCharacteristics;

public class FileCharacteristics implements IFileCharacteristics, com.ibm.ftt.resources.zos.zosphysical.FileCharacteristics {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Ltd., 5724-T07, Copyright Acme Ltd. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$
	
	/**
	 * Both flags start false and both strings start empty. A getter called before its setter
	 * returns false or an empty string, though a setter can still store null.
	 */
	boolean _hasBadHex = false;
	String _badHexChars = ""; //$NON-NLS-1$
	boolean _seqNos = false;
	String _modLevel = ""; //$NON-NLS-1$

	@Override
	public boolean hasBadHex(){ return _hasBadHex; }
	@Override
	public void setHasBadHex(boolean badHex){ _hasBadHex = badHex; }
	@Override
	public boolean hasSeqNos(){ return _seqNos; }
	@Override
	public void setHasSeqNos(boolean seqNos){ _seqNos = seqNos; }
	@Override
	public String getModLevel(){ return _modLevel; }
	@Override
	public void setModLevel(String modLevel){ _modLevel = modLevel; }
	@Override
	public String getBadHexChars(){ return _badHexChars; }
	@Override
	public void setBadHexChars(String badHexChars){ _badHexChars = badHexChars; }

	
}
