/*
 * Lets a reader factory claim paths and build their full file names.
 */
package com.ibm.cdz.remote.search.miners.parser;

public interface INameModifyingReaderFactory
{
	public boolean handles( String path );
	public String getFullPath( String path, String fileName );
}
