package com.ibm.ftt.services.build;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is used for transporting preprocessor information needed to keep
 * an audit trail map between an Input file, and the associated Output files.
 * It utilizes a String containing a preprocessor statement table.
 */
public class PreprocessPackage {
	
	public final static String COPY_RIGHT =
			"  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	/**
	 * Keeps the raw table text. The map below holds the parsed entries.
	 */
	String preprocessStatementTable = null;
	
	String deReferencedFileName = null;

	/**
	 * A map that is used to access preprocessor statement table entries. 
	 */
	protected Map<String,String> ppStatementTableMap = new HashMap<String,String>();

	/** Input and output files, and their file numbers */
	protected Vector<String> ifrtFiles = new Vector<String>();
	protected Vector<String> ofrtFiles = new Vector<String>();
	protected Vector<String> ifrtFileNumbers = new Vector<String>();
	protected Vector<String> ofrtFileNumbers = new Vector<String>();
	protected int inputFileCount;
	protected int outputFileCount;
	

	protected Vector oldStatementTable = null;
	
	/**
	 * Returns the preprocessor statement table expressed as a Vector (older format).
	 */
	public Vector getPreprocessStatementTableOLD() {
		return this.oldStatementTable;
	}
	
	/**
	 * Persists a preprocessor statement table expressed as a Vector (older format).
	 * @param v
	 */
	public void setPreprocessStatementTableOld(Vector v) {
		this.oldStatementTable = v;
	}
	

	/**
	 * Returns the preprocessor statement table expressed as map.
	 */
	public Map<String,String> getPreprocessStatementTable() {
		return this.ppStatementTableMap;
	}
	
	/**
	 * Persists the preprocessor statement table expressed as a String, and
	 * loads it into the statement table map.
	 * @param tablestring
	 */
	public void setPreprocessStatementTable(String tablestring) {
		// The string is stored before parsing. If parsing throws, the raw string is already set
		// but the map may be only partly filled. Entries are added to the existing map and never
		// cleared, so calling this twice merges both tables.
		this.preprocessStatementTable = tablestring;
		this.loadPPStatementTable(tablestring);
	}
	
	/**
	 * Returns the name of the de-referenced file name.
	 */
	public String getDeReferencedFileName() {
		return this.deReferencedFileName;
	}
	
	/**
	 * Sets the name of the de-referenced file name.
	 * @param name
	 */
	public void setDeReferencedFileName(String name) {
		this.deReferencedFileName = name;
	}
	
	
	/**
	 * Loads a String expressing a statement table into the ppStatementTableMap map member.
	 * @param s
	 */
	public void loadPPStatementTable(String s) {
		
		// Entries are separated by whitespace or semicolons, so a single entry may not contain
		// spaces. A null argument throws.
		StringTokenizer str = new StringTokenizer(s," \t\n\r\f;",false);

		String nextToken = "";
		String stmtEntry = "";
		String ofn = "";
		String oln = "";
		String ppmapkey = "";
		
		while ( str.hasMoreTokens() ) {
			
			nextToken = str.nextToken();

			stmtEntry = nextToken;
			
			// Each entry must have at least four fields separated by parentheses, commas or
			// whitespace. Fewer fields throw NoSuchElementException.
			StringTokenizer entrytok = new StringTokenizer(stmtEntry," \t\n\r\f(),",false);
		
			oln = entrytok.nextToken();
			ofn = entrytok.nextToken();
			
			// the remaining two fields of the entry are not part of the key
			entrytok.nextToken();
			entrytok.nextToken();
			
			// The key is the first field, a comma, and the second field. For example, "(12,3,7,9)"
			// is stored under the key "12,3". A later entry with the same key replaces an earlier
			// one.
			ppmapkey = oln + "," + ofn;
			
			ppStatementTableMap.put(ppmapkey, stmtEntry);
			
		}

	}
	
	/**
	 * Returns a statement table entry.
	 * 
	 * @param s
	 */
	public String getStatementTableEntry(String s) {
		String retval = "";
		// Returns null when the key is absent, because the initial empty string is always
		// overwritten.
		retval = ppStatementTableMap.get(s);
		return retval;
	}
	
	public Vector<String> getIfrtFiles() {
		return ifrtFiles;
	}
	
	/**
	 * To be set when obtaining preprocessor results.
	 * 
	 * @param ifrtFiles
	 */
	public void setIfrtFiles(Vector<String> ifrtFiles) {
		// The vector is stored by reference, so later changes by the caller are visible here. The
		// same holds for the other vector setters.
		this.ifrtFiles = ifrtFiles;
	}

	public Vector<String> getOfrtFiles() {
		return ofrtFiles;
	}
	
	/**
	 * To be set when obtaining preprocessor results.
	 * 
	 * @param ofrtFiles
	 */
	public void setOfrtFiles(Vector<String> ofrtFiles) {
		this.ofrtFiles = ofrtFiles;
	}


	/**
	 * These counts are set independently and are not derived from the sizes of the file vectors.
	 */
	public int getInputFileCount() {
		return inputFileCount;
	}

	public void setInputFileCount(int inputFileCount) {
		this.inputFileCount = inputFileCount;
	}

	public int getOutputFileCount() {
		return outputFileCount;
	}

	public void setOutputFileCount(int outputFileCount) {
		this.outputFileCount = outputFileCount;
	}

	public Vector<String> getIfrtFileNumbers() {
		return ifrtFileNumbers;
	}

	public void setIfrtFileNumbers(Vector<String> ifrtFileNumbers) {
		this.ifrtFileNumbers = ifrtFileNumbers;
	}

	public Vector<String> getOfrtFileNumbers() {
		return ofrtFileNumbers;
	}

	public void setOfrtFileNumbers(Vector<String> ofrtFileNumbers) {
		this.ofrtFileNumbers = ofrtFileNumbers;
	}


}
