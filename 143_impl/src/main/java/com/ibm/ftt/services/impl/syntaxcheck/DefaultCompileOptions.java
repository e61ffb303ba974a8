package com.ibm.ftt.services.impl.syntaxcheck;

import com.ibm.ftt.services.syntaxcheck.ICompileOptions;

/**
 * Plain holder for compile settings; string fields start empty, so they are never null until a
 * setter stores null.
 */
public class DefaultCompileOptions implements ICompileOptions {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Contoso, 5724-T07, Copyright Contoso Ltd. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Contoso Ltd."; //$NON-NLS-1$
	
	private String _fCICSTranslatorOptions = ""; //$NON-NLS-1$
	private String _fDB2CoProcessorOptions = ""; //$NON-NLS-1$
	private String _fCompileOptionsString = ""; //$NON-NLS-1$
	/**
	 * The invoke flags are kept apart from the options strings, so options may be set while their
	 * processor stays off.
	 */
	private boolean _fInvokeCICS = false;
	private boolean _fInvokeDb2 = false;
	private String _fDBRMLIBString = ""; //$NON-NLS-1$


	/**
	 * Gets the cICSTranslatorOptions.
	 * @return Returns a String
	 */
	@Override
	public String getCICSTranslatorOptions() {
		return this._fCICSTranslatorOptions;
	}
	/**
	 * Gets the compileOptionsString.
	 * @return Returns a String
	 */
	@Override
	public String getCompileOptions() {
		return this._fCompileOptionsString;
	}
	/**
	 * Gets the db2CoProcessorOptions.
	 * @return Returns a String
	 */
	@Override
	public String getDB2ProcessorOptions() {
		return this._fDB2CoProcessorOptions;
	}
	/**
	 * @return Returns the invokeCICSTranslator.
	 */
	@Override
	public boolean invokeCICSTranslator() {
		return this._fInvokeCICS;
	}
	/**
	 * @return Returns the invokeDB2Processor.
	 */
	@Override
	public boolean invokeDB2Processor() {
		return this._fInvokeDb2;
	}
	/**
	 * Sets the cICSTranslatorOptions.
	 * @param cicsOptions The cICSTranslatorOptions to set
	 */
	public void setCICSTranslatorOptions(String cicsOptions) {
		this._fCICSTranslatorOptions = cicsOptions;
	}
	/**
	 * Sets the compileOptionsString.
	 * @param compileOptions The compileOptionsString to set
	 */
	public void setCompileOptions(String compileOptions) {
		this._fCompileOptionsString = compileOptions;
	}
	/**
	 * Sets the db2CoProcessorOptions.
	 * @param db2Options The db2CoProcessorOptions to set
	 */
	public void setDB2ProcessorOptions(String db2Options) {
			this._fDB2CoProcessorOptions = db2Options;
	}
	/**
	 * Sets the invokeCICSTranslator.
	 * @param invokeCICSTranslator The invokeCICSTranslator to set
	 */
	public void setInvokeCICSTranslator(boolean invokeCICSTranslator) {
		this._fInvokeCICS = invokeCICSTranslator;
	}
	/**
	 * Sets the invokeDB2Processor.
	 * @param invokeDB2Processor The invokeDB2Processor to set
	 */
	public void setInvokeDB2Processor(boolean invokeDB2Processor) {
		this._fInvokeDb2 = invokeDB2Processor;
	}
	
	/**
	 * The DBRMLIB location defaults to empty and is returned as stored.
	 */
	@Override
	public String getDB2DBRMLIB() {
		return this._fDBRMLIBString;
	}
	
	public void setDB2DBRMLIB(String dbrmLibLoc) {
		this._fDBRMLIBString = dbrmLibLoc;
	}
}
