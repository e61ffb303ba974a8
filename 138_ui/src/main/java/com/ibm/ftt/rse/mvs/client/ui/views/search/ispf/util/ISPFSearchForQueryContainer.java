/*
 * Holds one ISPF search query: the text shown to the user, the search word or hex literal, and the
 * command, word-matching and position settings with their column bounds. It is a plain data holder
 * with no validation; each setter stores its value as given, and no field is derived from another.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search.ispf.util;

public class ISPFSearchForQueryContainer {
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07," + //$NON-NLS-1$
            " Copyright IBM Corp. 2014 All rights reserved." + //$NON-NLS-1$
            "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" + //$NON-NLS-1$
            " Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	private String displayedText;
	/**
	 * A new query defaults to a plain SRCHFOR with no word matching and no position constraint.
	 */
	private IISPFSearchForConstants.SearchForType searchType = IISPFSearchForConstants.SearchForType.SRCHFOR;
	private IISPFSearchForConstants.SearchForWordType wordType = IISPFSearchForConstants.SearchForWordType.none;
	private IISPFSearchForConstants.SearchForPosition searchPosition = IISPFSearchForConstants.SearchForPosition.none;
	/**
	 * -1 marks a bound as unset for both the range pair and the relative pair, the same value as
	 * SEARCH_FOR_COLUMN_NOT_SPECIFIED.
	 */
	private int rangeStart = -1;
	private int rangeEnd = -1;
	private int relativeStart = -1;
	private int relativeEnd = -1;
	private String searchWord;
    private String hexLiteral;
    /**
     * The flag and hexLiteral are set through separate setters and are not tied to each other
     * here.
     */
    private boolean isHex;
	
	public ISPFSearchForQueryContainer(){
		
	}
	
	public String getDisplayedText(){
		return displayedText;
	}
	
	public void setDisplayedText(String text){
		this.displayedText = text;
	}
	
	public String getSearchWord(){
		return searchWord;
	}
	
	public void setSearchWord(String word){
		searchWord = word;
	}

    public String getHexLiteral(){
        return hexLiteral;
    }
    
    public void setHexLiteral(String word){
        hexLiteral = word;
    }

    public boolean isHex(){
        return isHex;
    }
    
    public void setHex(boolean hex){
        isHex = hex;
    }

	public IISPFSearchForConstants.SearchForType getSearchType(){
		return searchType;
	}
	
	public void setSearchType(IISPFSearchForConstants.SearchForType type){
		searchType = type;
	}
	
	public IISPFSearchForConstants.SearchForWordType getWordType(){
		return wordType;
	}
	
	public void setWordType(IISPFSearchForConstants.SearchForWordType type){
		wordType = type;
	}
	
	public IISPFSearchForConstants.SearchForPosition getSearchPosition(){
		return searchPosition;
	}
	
	public void setSearchPosition(IISPFSearchForConstants.SearchForPosition position){
		searchPosition = position;
	}
	
	public int getRangeStart(){
		return rangeStart;
	}
	
	public void setRangeStart(int start){
		rangeStart = start;
	}
	
	public int getRangeEnd(){
		return rangeEnd;
	}
	
	public void setRangeEnd(int end){
		rangeEnd = end;
	}
	
	public int getRelativeStart(){
		return relativeStart;
	}
	
	public void setRelativeStart(int start){
		relativeStart = start;
	}
	
	public int getRelativeEnd(){
		return relativeEnd;
	}
	
	public void setRelativeEnd(int end){
		relativeEnd = end;
	} 	

}
