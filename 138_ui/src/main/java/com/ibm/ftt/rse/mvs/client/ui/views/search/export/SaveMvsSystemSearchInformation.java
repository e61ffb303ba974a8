/*
 * Carries the export choices for saving a system search, shared between the wizard's pages. The
 * constructor fills two parallel lists from the table view's unique descriptors: ids in
 * propertyKeys and display names in displayProperties, at the same index. The property page later
 * adds index-parallel selection flags and prefixes. All other members are plain get/set pairs with
 * no checks. The list getters hand out the stored lists themselves, and the list setters replace
 * the stored references.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search.export;

import com.ibm.ftt.rse.mvs.client.ui.views.search.MvsSystemSearchTableView;
import com.ibm.tpf.connectionmgr.core.ConnectionPath;

import java.util.ArrayList;

/**
 * Container for all the save options for a mvs system search save
 */
public class SaveMvsSystemSearchInformation {

	// Export Properties Page
	private ConnectionPath 	outputFile;
	/**
	 * Separator text between exported values; null until a page sets it.
	 */
	private String 			delimiter;		
	private String 			fileEncoding;		
	/**
	 * Flag for quoting exported text values; false until set.
	 */
	private boolean        	textQualifier;	
	private boolean        	allResults;		
	private boolean          	selectedResults;
	private boolean        	filesOnly;       
	/**
	 * Text placed between a property key and its value; only meaningful together with keyAndValue.
	 */
	private String     		keyAndValueDelimiter; 
	private boolean 		keyAndValue;
	/**
	 * Choice between writing a header row with the data and writing data only; the property page
	 * reads isDataOnly to disable its prefix fields.
	 */
	private boolean        	headerAndData;  
	private boolean        	dataOnly;    
	/**
	 * Outcome flags of the save, both false until the save code sets them.
	 */
	private boolean resultCancelled = false;
	private boolean resultSuccess = false;
	/**
	 * Result count; 0 until set.
	 */
	private int numOfResults;
	
	// Property Selection Page
	private ArrayList<Object>	propertyKeys = new ArrayList<Object>();
	private ArrayList<String>	displayProperties = new ArrayList<String>();	
	/**
	 * One selection flag per display property, rebuilt by the property page each time it
	 * validates.
	 */
	private ArrayList<Boolean>	propertyFlags = new ArrayList<Boolean>();
	/**
	 * One prefix per display property; the property page sets this to null in data-only mode, so
	 * readers must handle null.
	 */
	private ArrayList<String>	propertyPrefixes = new ArrayList<String>();	
	
	/**
	 * Whether to export the matched line number and the line text; each has its own prefix below.
	 */
	private boolean includeLineNumbers;
	private boolean includeLineText;
	
	private String lineNumberPrefix;
	private String lineTextPrefix;
	
	/**
	 * Constructor for saving mvs system searches
	 * @param mvsSystemSearchTableView System search table view to save
	 */
	public SaveMvsSystemSearchInformation(MvsSystemSearchTableView mvsSystemSearchTableView) {
		
		// A null view leaves both descriptor lists empty, so the property page then builds no
		// property rows.
		if (mvsSystemSearchTableView != null)
		{
			// getUniqueDescriptors() is called up to three times per pass. Each pass adds an id
			// and a display name at the same index, which keeps the two lists parallel.
			for(int i = 0; i < mvsSystemSearchTableView.getUniqueDescriptors().length; i++)
			{
				propertyKeys.add(mvsSystemSearchTableView.getUniqueDescriptors()[i].getId());
				displayProperties.add(mvsSystemSearchTableView.getUniqueDescriptors()[i].getDisplayName());
			}
		}
	}
			
	public ConnectionPath getOutputFile() {
		return outputFile;
	}

	public void setOutputFile(ConnectionPath outputFile) {
		this.outputFile = outputFile;
	}	
	
	public String getDelimiter() {
		return delimiter;
	}
	
	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}	
	
	public String getFileEncoding() {
		return fileEncoding;
	}
	
	public void setFileEncoding(String fileEncoding) {
		this.fileEncoding = fileEncoding;
	}	
	
	public boolean isTextQualifier() {
		return textQualifier;
	}
	
	public void setTextQualifier(boolean state) {
		this.textQualifier = state;
	}
	
	public boolean isAllResults() {
		return allResults;
	}
	
	public void setAllResults(boolean allResults) {
		this.allResults = allResults;
	}
	
	public boolean isSelectedResults() {
		return selectedResults;
	}
	
	public void setSelectedResults(boolean selectedResults) {
		this.selectedResults = selectedResults;
	}
	
	public String getKeyAndValueDelimiter() {
		return keyAndValueDelimiter;
	}
	
	public void setKeyAndValueDelimiter(String keyAndValueDelimiter) {
		this.keyAndValueDelimiter = keyAndValueDelimiter;
	}
	
	public boolean isKeyAndValue() {
		return keyAndValue;
	}
	
	public void setKeyAndValue(boolean keyAndValue) {
		this.keyAndValue = keyAndValue;
	}
	
	public boolean isHeaderAndData() {
		return headerAndData;
	}
	
	public void setHeaderAndData(boolean headerAndData) {
		this.headerAndData = headerAndData;
	}
	
	public boolean isDataOnly() {
		return dataOnly;
	}
	
	public void setDataOnly(boolean dataOnly) {
		this.dataOnly = dataOnly;
	}
	
	public boolean isFilesOnly() {
		return filesOnly;
	}
	
	public void setFilesOnly(boolean filesOnly) {
		this.filesOnly = filesOnly;
	}
	
	public boolean isResultCancelled() {
		return resultCancelled;
	}
	
	public void setResultCancelled(boolean resultCancelled) {
		this.resultCancelled = resultCancelled;
	}
	
	public boolean isResultSuccess() {
		return resultSuccess;
	}
	
	public void setResultSuccess(boolean resultSuccess) {
		this.resultSuccess = resultSuccess;
	}
	
	public int getNumOfResults() {
		return numOfResults;
	}
	
	public void setNumOfResults(int numOfResults) {
		this.numOfResults = numOfResults;
	}
	
	/**
	 * Returns the stored list itself, so changes by a caller change this object's state.
	 */
	public ArrayList<Object> getPropertyKeys() {
		return propertyKeys;
	}
	
	/**
	 * Replaces the reference; nothing keeps this list the same length as displayProperties.
	 */
	public void setPropertyKeys(ArrayList<Object> propertyKeys) {
		this.propertyKeys = propertyKeys;
	}
	
	/**
	 * The property page uses this very list as its row names, so adding to or removing from it
	 * changes which rows exist.
	 */
	public ArrayList<String> getDisplayProperties() {
		return displayProperties;
	}
	
	public void setDisplayProperties(ArrayList<String> displayProperties) {
		this.displayProperties = displayProperties;
	}
	
	public ArrayList<Boolean> getPropertyFlags() {
		return propertyFlags;
	}
	
	/**
	 * The page passes a new list each time, built from its checkboxes in display-property order.
	 */
	public void setPropertyFlags(ArrayList<Boolean> propertyFlags) {
		this.propertyFlags = propertyFlags;
	}
	
	public ArrayList<String> getPropertyPrefixes() {
		return propertyPrefixes;
	}
	
	/**
	 * Accepts null; the property page passes null when only data is exported.
	 */
	public void setPropertyPrefixes(ArrayList<String> propertyPrefixes) {
		this.propertyPrefixes = propertyPrefixes;
	}

	public boolean isIncludeLineNumbers() {
		return includeLineNumbers;
	}
	
	/**
	 * Set from the page's line-number checkbox; the prefix below is stored even when this is
	 * false.
	 */
	public void setIncludeLineNumbers(boolean includeLineNumbers) {
		this.includeLineNumbers = includeLineNumbers;
	}
	
	public boolean isIncludeLineText() {
		return includeLineText;
	}
	
	public void setIncludeLineText(boolean includeLineText) {
		this.includeLineText = includeLineText;
	}
	
	/**
	 * Prefix text for the line-number column, taken straight from the page's text field.
	 */
	public String getLineNumberPrefix() {
		return lineNumberPrefix;
	}
	
	public void setLineNumberPrefix(String lineNumberPrefix) {
		this.lineNumberPrefix = lineNumberPrefix;
	}
	
	public String getLineTextPrefix() {
		return lineTextPrefix;
	}
	
	public void setLineTextPrefix(String lineTextPrefix) {
		this.lineTextPrefix = lineTextPrefix;
	}

}
