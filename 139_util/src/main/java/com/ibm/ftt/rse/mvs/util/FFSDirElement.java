package com.ibm.ftt.rse.mvs.util;

import java.util.Calendar;

public class FFSDirElement implements Cloneable, IMVSConstants {

	public static final String  COPY_RIGHT 	  = "  Licensed Materials - Property of Example Company. All rights reserved."; //$NON-NLS-1$
	
	private int 	type = 0;
	private String 	name = null;
	
	private Calendar creationDate  = null;
	private Calendar referenceDate = null;
	private Calendar modifiedDate  = null;
	private String 	 recfm 			= null;
	private boolean  seqNo 			= false;
	private String 	 revision 		= null;
	private boolean  badHex 		= false;
	private int 	 lrecl 			= 0;
	private int 	 fileSize 	    = 0;
	private int 	 slot 			= 0;
	private int 	 timeStamp 		= 0;
	private String   volser			= null;
	private String   reference      = null;
	private char     vsamType       = '\u0000';
	private String   userId         = null;
	private String   lockOwnerProperty = null;
	private int      recordCount    = 0;
	private String   badHexChars    = null;
	private int      resumeToken    = 0;
	private int      resumeOffset   = 0;
	
	
	public Object clone() {
		FFSDirElement other = null;
		try {
			other = (FFSDirElement) super.clone();
			if (creationDate != null)
				other.creationDate = (Calendar) creationDate.clone();
			if (referenceDate != null)
				other.referenceDate= (Calendar) referenceDate.clone();
			if (modifiedDate != null)
				other.modifiedDate = (Calendar) modifiedDate.clone();
		} catch(CloneNotSupportedException e) {}
		return other;
	}
	
	
	public Calendar getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Calendar creationDate) {
		this.creationDate = creationDate;
	}
	
	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public int getLrecl() {
		return lrecl;
	}

	public void setLrecl(int lrecl) {
		this.lrecl = lrecl;
	}

	public Calendar getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(Calendar modifiedDate) {
		this.modifiedDate = modifiedDate;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	

	public Calendar getReferenceDate() {
		return referenceDate;
	}

	public void setReferenceDate(Calendar referenceDate) {
		this.referenceDate = referenceDate;
	}

	public String getRecfm() {
		return recfm;
	}

	public void setRecfm(String recfm) {
		this.recfm = recfm;
	}
	
	public boolean isBadHex() {
		return badHex;
	}
	
	public void setBadHex(boolean badHex) {
		this.badHex = badHex;
	}
	
	public int getFileSize() {
		return fileSize;
	}
	
	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public String getRevision() {
		return revision;
	}
	
	public void setRevision(String revision) {
		this.revision = revision;
	}
	
	public boolean isSeqNo() {
		return seqNo;
	}
	
	public void setSeqNo(boolean seqNo) {
		this.seqNo = seqNo;
	}
	
	public int getSlot() {
		return slot;
	}
	
	public void setSlot(int slot) {
		this.slot = slot;
	}
	
	public int getTimeStamp() {
		return timeStamp;
	}
	
	public void setTimeStamp(int timeStamp) {
		this.timeStamp = timeStamp;
	}
	
	public String getVolser() {
		return volser;
	}
	
	public void setVolser(String volser) {
		this.volser = volser;
	}

	public String getReference() {
		return reference;
	}
	
	public void setReference(String reference) {
		this.reference = reference;
	}

	public char getVsamType() {
		return vsamType;
	}
	
	public void setVsamType(char vsamType) {
		this.vsamType = vsamType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLockOwnerProperty() {
		return lockOwnerProperty;
	}

	public void setLockOwnerProperty(String lockOwnerProperty) {
		this.lockOwnerProperty = lockOwnerProperty;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	public String getBadHexChars() {
		return badHexChars;
	}

	public void setBadHexChars(String badHexChars) {
		this.badHexChars = badHexChars;
	}

	public int getResumeToken() {
		return resumeToken;
	}

	public void setResumeToken(int resumeToken) {
		this.resumeToken = resumeToken;
	}

	public int getResumeOffset() {
		return resumeOffset;
	}

	public void setResumeOffset(int resumeOffset) {
		this.resumeOffset = resumeOffset;
	}
}
