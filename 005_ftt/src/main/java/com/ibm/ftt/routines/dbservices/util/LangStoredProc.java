/*
 * Holds one stored procedure's definition as package-private fields, along with two console
 * printing helpers. The int constants encode the data access, security and special register
 * settings kept in sqlData, securityType and specialRegisters. The Diff constants index a boolean
 * array of numDiff entries, in which each slot marks one changed property. printSP dumps every
 * field, and printDiffs reports the set slots of such an array.
 */
package com.ibm.ftt.routines.dbservices.util;

/** 
 * This class implements the Stored Procedure definition
 *
 */

public class LangStoredProc
{
    public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, " + //$NON-NLS-1$
		"Copyright IBM Corp. 2004 "+ //$NON-NLS-1$
		"All rights reserved.  " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by "+ //$NON-NLS-1$
		"GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

//  SQL data access, security and special register types
    public static final int MODIFIES_SQL_DATA = 0;
    public static final int CONTAINS_SQL = 1;
    public static final int READS_SQL_DATA = 2;

    /**
     * Values for securityType; the default below is SECURITY_DB2.
     */
    public static final int SECURITY_DB2 = 0;
    public static final int SECURITY_USER = 1;
    public static final int SECURITY_DEFINER = 2;

    /**
     * Values for specialRegisters, whose default below is INHERIT_SPECIAL_REGISTERS.
     */
    public static final int INHERIT_SPECIAL_REGISTERS = 0;
    public static final int DEFAULT_SPECIAL_REGISTERS = 1;

    /**
     * Text properties start as empty strings rather than null, so printSP shows <> for one that
     * was never set.
     */
    String    name = "";
    String 	parms = "";
    String 	body = "";
    /**
     * The result set count is kept as text and starts at "0" rather than empty.
     */
    String 	resultSets = "0";
    boolean deterministic = false;
    /**
     * Defaults to MODIFIES_SQL_DATA, which is value 0 of the data access constants.
     */
    int		sqlData = LangStoredProc.MODIFIES_SQL_DATA ;
    String 	collectionID = "";
    String 	asuTime = "";
    boolean	stayResident = false; 
    int 		securityType = LangStoredProc.SECURITY_DB2;
    boolean	commitOnReturn = false;
    String 	wlmEnvironment = "";
    String 	runOptions = "";
    int       	specialRegisters = LangStoredProc.INHERIT_SPECIAL_REGISTERS;
 	String		externalName = "";
 	String		programType = "";
  
    // indexes into the diffs array of printDiffs
    public static final int spDiff                  = 0;
    /**
     * Slots 1 through 16 each stand for one procedure property; printDiffs reads them only when
     * slot 0, spDiff, is true.
     */
    public static final int parmsDiff               = 1;
    public static final int bodyDiff                = 2;
    public static final int optionsDiff             = 3;
    public static final int resultSetsDiff          = 4;
    public static final int deterministicDiff       = 5;
    public static final int sqlDataDiff             = 6;
    public static final int collectionIDDiff        = 7;
    public static final int asuTimeDiff             = 8;
    public static final int stayResidentDiff        = 9;
    public static final int securityTypeDiff        = 10;
    public static final int commitOnReturnDiff      = 11;
    public static final int wlmEnvironmentDiff      = 12;
    public static final int runOptionsDiff          = 13;
    public static final int specialRegistersDiff    = 14;
    public static final int externalNameDiff     	= 15;
    public static final int programTypeDiff     	= 16;
   
    
	/**
	 * An array of numDiff entries covers indexes 0 to 16; printDiffs reads index 16 whenever
	 * spDiff is true, so a shorter array then throws ArrayIndexOutOfBoundsException.
	 */
	public static final int numDiff	                = 17;


    /**
     * Prints each field on its own line with its value in angle brackets, for example
     * sp.resultSets = <0> for a new object; a null sp throws NullPointerException on the first
     * line.
     */
    public static void printSP(LangStoredProc sp) {
		System.out.println("sp.name = <"+sp.name+">");
		System.out.println("sp.parms = <"+sp.parms+">"); 
		System.out.println("sp.body = <"+sp.body+">"); 
		System.out.println("sp.resultSets = <"+sp.resultSets+">");
		System.out.println("sp.deterministic = <"+sp.deterministic+">");
		System.out.println("sp.sqlData = <"+sp.sqlData+">");
		System.out.println("sp.collectionID = <"+sp.collectionID+">");
		System.out.println("sp.asuTime = <"+sp.asuTime+">");
		System.out.println("sp.stayResident = <"+sp.stayResident+">");
		System.out.println("sp.securityType = <"+sp.securityType+">");
		System.out.println("sp.commitOnReturn = <"+sp.commitOnReturn+">");
		System.out.println("sp.wlmEnvironment = <"+sp.wlmEnvironment+">");
		System.out.println("sp.runOptions = <"+sp.runOptions+">");
		System.out.println("sp.specialRegisters = <"+sp.specialRegisters+">");	    
		System.out.println("sp.externalName = <"+sp.externalName+">");	    
		System.out.println("sp.programType = <"+sp.programType+">");	    
	}

	/**
	 * Slot spDiff acts as a master flag: when it is false, only "no spDiff" is printed and the
	 * rest of the array is ignored.
	 */
	public static void printDiffs(boolean[] diffs) {

		// Example: with slots 0 and 2 true, the output is spDiff = <true> followed by bodyDiff =
		// <true>.
		if (diffs[LangStoredProc.spDiff])  {
				System.out.println("spDiff = <"+diffs[LangStoredProc.spDiff]+">");
		} else  {
			System.out.println("no spDiff");
			return;
		}

		// Only true slots print, so every printed value shows as <true> and false properties
		// produce no line.
		if (diffs[LangStoredProc.parmsDiff])  {
				System.out.println("parmsDiff = <"+diffs[LangStoredProc.parmsDiff]+">");
		} 
		if (diffs[LangStoredProc.bodyDiff])  {
				System.out.println("bodyDiff = <"+diffs[LangStoredProc.bodyDiff]+">");
		} 
		if (diffs[LangStoredProc.optionsDiff])  {
				System.out.println("optionsDiff = <"+diffs[LangStoredProc.optionsDiff]+">");
		} 
        if (diffs[LangStoredProc.resultSetsDiff])  {
              System.out.println("resultSetsDiff = <"+diffs[LangStoredProc.resultSetsDiff]+">");
        } 
        if (diffs[LangStoredProc.deterministicDiff])  {
              System.out.println("deterministicDiff = <"+diffs[LangStoredProc.deterministicDiff]+">");
        } 
        if (diffs[LangStoredProc.sqlDataDiff])  {
              System.out.println("sqlDataDiff = <"+diffs[LangStoredProc.sqlDataDiff]+">");
        } 
        if (diffs[LangStoredProc.collectionIDDiff])  {
              System.out.println("collectionIDDiff = <"+diffs[LangStoredProc.collectionIDDiff]+">");
        } 
        if (diffs[LangStoredProc.asuTimeDiff])  {
              System.out.println("asuTimeDiff = <"+diffs[LangStoredProc.asuTimeDiff]+">");
        } 
        if (diffs[LangStoredProc.stayResidentDiff])  {
              System.out.println("stayResidentDiff = <"+diffs[LangStoredProc.stayResidentDiff]+">");
        } 
        if (diffs[LangStoredProc.securityTypeDiff])  {
              System.out.println("securityTypeDiff = <"+diffs[LangStoredProc.securityTypeDiff]+">");
        } 
        if (diffs[LangStoredProc.commitOnReturnDiff])  {
              System.out.println("commitOnReturnDiff = <"+diffs[LangStoredProc.commitOnReturnDiff]+">");
        } 
        if (diffs[LangStoredProc.wlmEnvironmentDiff])  {
              System.out.println("wlmEnvironmentDiff = <"+diffs[LangStoredProc.wlmEnvironmentDiff]+">");
        } 
        if (diffs[LangStoredProc.runOptionsDiff])  {
              System.out.println("runOptionsDiff = <"+diffs[LangStoredProc.runOptionsDiff]+">");
        } 
        if (diffs[LangStoredProc.specialRegistersDiff])  {
              System.out.println("specialRegistersDiff = <"+diffs[LangStoredProc.specialRegistersDiff]+">");
        } 
        if (diffs[LangStoredProc.externalNameDiff])  {
              System.out.println("extrnalNameDiff = <"+diffs[LangStoredProc.externalNameDiff]+">");
        } 
        if (diffs[LangStoredProc.programTypeDiff])  {
              System.out.println("programTypeDiff = <"+diffs[LangStoredProc.programTypeDiff]+">");
        } 
	}


}
