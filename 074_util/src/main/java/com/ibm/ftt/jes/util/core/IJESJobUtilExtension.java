/*
 * Adds access to content by id on top of IJESJobUtil, as an InputStream or a String, each
 * optionally narrowed by a second source argument, with failures reported as
 * OperationFailedException.
 */
package com.ibm.ftt.jes.util.core;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.io.InputStream;

/**
 * Extends the IJESJobUtil with access to content by id.
 */
public interface IJESJobUtilExtension extends IJESJobUtil {

	public InputStream getContents(String id) throws OperationFailedException;
	public InputStream getContents(String id,String source) throws OperationFailedException;
	public String getContentString(String id) throws OperationFailedException;
	public String getContentString(String id,String source) throws OperationFailedException;
}
