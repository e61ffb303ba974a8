package com.ibm.ftt.dataeditor.client;

/**
 * Objects of this class contain both static specification
 * information of a remote file or dataset, and also dynamic information
 * about a current editor session on the file. 
 *
 */
public class EditSessionProperties {
    public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-T07,"
                 + " Copyright IBM Corp. 2007, 2010 All rights reserved."
             + "  US Government Users Restricted Rights - Use, duplication"
             + " or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * All fields start at their Java defaults (false, 0, null) until a setter is called. Nothing
	 * checks them against each other, for example min against max record length or key offset
	 * against length.
	 */
	private boolean isKSDS;
	
	private int keyLen;
	
	private int keyOffset;
	
	private boolean allRecdsLoaded;

	private int maxRECL;
        
    private int minRECL;
	
	private int numRecords;
	
	private boolean noAppend;
	
	private boolean fixedLen;
	
	private boolean noMove;
	
	private boolean noRecLenChange;
	
	private boolean noUpdate;
	
	private boolean noInsertDelete;
		
	private boolean isQSAM;
	
	private boolean isRRDS;
	
	private boolean singleWindow;
	
	/**
	 * Meant to be read together with the flags below that say whether the position is a record
	 * number, a key or an RBA. Nothing stops more than one of them from being true.
	 */
	private int startRecordPosition;
	
	private boolean startPosRecNum;
	
	private boolean startPosKey;
	
	private boolean startPosRBA;
		
	/**
	 * Used for keyed starting positions. It stays null unless set.
	 */
	private String startKey;
	
	public EditSessionProperties() {
    }
	
	public boolean isFixedLen() {
		return fixedLen;
	}

	public void setFixedLen(boolean fixedLen) {
		this.fixedLen = fixedLen;
	}

	public void setAllRecdsLoaded(boolean setting) {
		this.allRecdsLoaded = setting;
	}


	public boolean isAllRecdsLoaded() {
		return allRecdsLoaded;
	}


    /**
     * @return Returns the noInsertDelete.
     */
    public boolean noInsertDelete() {
        return noInsertDelete;
    }


    /**
     * @param insertDelete The noInsertDelete to set.
     */
    public void setNoInsertDelete(boolean insertDelete) {
        this.noInsertDelete = insertDelete;
    }


    /**
     * @return Returns the isKSDS.
     */
    public boolean isKSDS() {
        return isKSDS;
    }


    /**
     * @param isKSDS The isKSDS to set.
     */
    public void setKSDS(boolean isKSDS) {
        this.isKSDS = isKSDS;
    }


    /**
     * @return Returns the isQSAM.
     */
    public boolean isQSAM() {
        return isQSAM;
    }


    /**
     * @param isQSAM The isQSAM to set.
     */
    public void setQSAM(boolean isQSAM) {
        this.isQSAM = isQSAM;
    }


    /**
     * @return Returns the isRRDS.
     */
    public boolean isRRDS() {
        return isRRDS;
    }


    /**
     * @param isRRDS The isRRDS to set.
     */
    public void setRRDS(boolean isRRDS) {
        this.isRRDS = isRRDS;
    }


    /**
     * @return Returns the keyLen.
     */
    public int getKeyLen() {
        return keyLen;
    }


    /**
     * @return Returns the keyOffset.
     */
    public int getKeyOffset() {
        return keyOffset;
    }


    /**
     * @return Returns the maxRECL.
     */
    public int getMaxRECL() {
        return maxRECL;
    }


    /**
     * @param maxRECL The maxRECL to set.
     */
    public void setMaxRECL(int maxRECL) {
        this.maxRECL = maxRECL;
    }


    /**
     * @return Returns the minRECL.
     */
    public int getMinRECL() {
        return minRECL;
    }


    /**
     * @param minRECL The minRECL to set.
     */
    public void setMinRECL(int minRECL) {
        this.minRECL = minRECL;
    }


    /**
     * @return Returns the noAppend.
     */
    public boolean isNoAppend() {
        return noAppend;
    }


    /**
     * @param noAppend The noAppend to set.
     */
    public void setNoAppend(boolean noAppend) {
        this.noAppend = noAppend;
    }


    /**
     * @return Returns the noMove.
     */
    public boolean noMove() {
        return noMove;
    }


    /**
     * @param noMove The noMove to set.
     */
    public void setNoMove(boolean noMove) {
        this.noMove = noMove;
    }


    /**
     * @return Returns the noRecLenChange.
     */
    public boolean noRecLenChange() {
        return noRecLenChange;
    }


    /**
     * @param noRecLenChange The noRecLenChange to set.
     */
    public void setNoRecLenChange(boolean noRecLenChange) {
        this.noRecLenChange = noRecLenChange;
    }


    /**
     * @return Returns the noUpdate.
     */
    public boolean noUpdate() {
        return noUpdate;
    }


    /**
     * @param noUpdate The noUpdate to set.
     */
    public void setNoUpdate(boolean noUpdate) {
        this.noUpdate = noUpdate;
    }


    /**
     * @return Returns the numRecords.
     */
    public int getNumRecords() {
        return numRecords;
    }


    /**
     * @param numRecords The numRecords to set.
     */
    public void setNumRecords(int numRecords) {
        this.numRecords = numRecords;
    }


    /**
     * @param keyLen The keyLen to set.
     */
    public void setKeyLen(int keyLen) {
        this.keyLen = keyLen;
    }


    /**
     * @param keyOffset The keyOffset to set.
     */
    public void setKeyOffset(int keyOffset) {
        this.keyOffset = keyOffset;
    }

    /**
     * True when the session must be edited in a single window. It defaults to false.
     */
    public boolean requiresSingleWindow() {
        return singleWindow;
    }
    
    public void setSingleWindow(boolean single) {
        singleWindow = single;
    }
    
    public void setStartPosition(int pos)
    {
        startRecordPosition = pos;
    }
    
    public void setStartRecKey(boolean isKey)
    {
        startPosKey = isKey;
    }
    
    public void setStartPosRBA(boolean isRBA)
    {
        startPosRBA = isRBA;
    }
    
    public boolean isStartPosRecNum()
    {
        return startPosRecNum;
    }
    
    public int getStartPosition()
    {
        return startRecordPosition;
    }
    
    public boolean isStartRecKey()
    {
        return startPosKey;
    }
    
    public boolean isStartPosRBA()
    {
        return startPosRBA;
    }

    public void setStartPosRecNum(boolean isRecNum)
    {
        startPosRecNum = isRecNum;
    }

    public String getStartKey()
    {
        return startKey;
    }
    
    public void setStartKey(String key)
    {
        startKey = key;
    }
}
