package com.ibm.ftt.resources.zos.util.extension;

/**
 * Implementations map a file, given by its relative path and file name, to a classification
 * string.
 */
public interface IMVSFileClassifier
{	
	/**
	 * Classifies the file with the given relative path and file name.
	 */
	public String classifyFile(String relativePath, String fileName);
}
