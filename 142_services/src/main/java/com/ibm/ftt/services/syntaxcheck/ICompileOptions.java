package com.ibm.ftt.services.syntaxcheck;

/** 
 * The options used for a compile or assemble sequence in either a
 * build or an independent syntax check operation on zOS.<BR>
 */
public interface ICompileOptions 
{
	/**
	 * Notice text only. Implementations get it as an inherited field, and it is not an option
	 * value.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/** 
	 * Retrieves the Compile Option for use on Syntax Check or Build.
	 * @return String
	 */
	public abstract String getCompileOptions();

	/**
	 * Sets the Compile Option for use on Syntax Check or Build.
	 * @param compileOptions String value of the compile options
	 */
	public abstract void setCompileOptions(String compileOptions);

	/**
	 * Retrieves the CICS Translator Option for use on Syntax Check or Build.
	 * @return String
	 */
	public abstract String getCICSTranslatorOptions();

	/**
	 * Sets the CICS Translator Option for use on Syntax Check or Build.
	 * @param compileOptions String value of the CICS Translator options
	 */
	public abstract void setCICSTranslatorOptions(String compileOptions);

	/**
	 * Retrieves the DB2 Processor Option for use on Syntax Check or Build.
	 * @return String
	 */
	public abstract String getDB2ProcessorOptions();

	/**
	 * Sets the DB2 Processor Option for use on Syntax Check or Build.
	 * @param compileOptions String value of the DB2 Processor options
	 */
	public abstract void setDB2ProcessorOptions(String compileOptions);

	/**
	 * Retrieve the indication of the invocation of CICS Translator.
	 * @return boolean
	 */
	public abstract boolean invokeCICSTranslator();

	/**
	 * Set the indication of the invocation of CICS Translator.
	 * @param invoke boolean value of the invocation status of the CICS Translator
	 */
	public abstract void setInvokeCICSTranslator(boolean invoke);

	/**
	 * Retrieve the indication of the invocation of DB2 Processor.
	 * @return boolean
	 */
	public abstract boolean invokeDB2Processor();

	/**
	 * Set the indication of the invocation of DB2 Processor.
	 * @param invoke boolean value of the invocation status of the DB2 Processor
	 */
	public abstract void setInvokeDB2Processor(boolean invoke);

	/**
	 * Get the DB2 DBRMLIB
	 * @return String Dataset name of the DB2 DBRMLIB
	 */
	public abstract String getDB2DBRMLIB();
	
	/**
	 * Set the DB2 DBRMLIB
	 * @param dbrmlib Dataset name of the DB2 DBRMLIB
	 */
	public abstract void setDB2DBRMLIB(String dbrmlib);
}
