package com.ibm.cdz.remote.search.miners.hlasm;

/**
 * An object in a program model
 * 
 * 
 */
public interface IHLAsmItem {

	/**
	 * Name used for sorting and lookup.
	 */
	public String getName();

	public String getPath();

	public int getLine();

}
