/*
 * Declares a physical file: a resource with a size, readable and writable content streams, a
 * charset, a content type from IZContentType, and a name split into a base name and an extension.
 * The content operations take InputStreams and report failure through OperationFailedException,
 * while the size and name accessors declare no checked exception.
 */
package com.ibm.ftt.resources.core.physical;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.io.InputStream;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IPhysicalFile extends IPhysicalResource
{
    static String COPY_RIGHT = 
    "  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Ltd. 2005 All rights reserved."+
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";   

    public long getSize();

    public void setSize(long size);
    
	public void appendContent(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException;
	
	/**
	 * Each content operation has an overload that names a charset; the form without one leaves the
	 * encoding to the implementation.
	 */
	public void appendContent(InputStream source, boolean force, String charset, IProgressMonitor monitor) throws OperationFailedException;

	public String getCharset() throws OperationFailedException;
	
	public InputStream getContents() throws OperationFailedException;

	public InputStream getContents(boolean force) throws OperationFailedException;

	public void setContents(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException;
	
	public void setContents(InputStream source, boolean force, String charset, IProgressMonitor monitor) throws OperationFailedException;

	/**
	 * This is the only overload that also takes a MIME type, passed first.
	 */
	public void setContents(String mimeType, InputStream source, boolean force, String charset, IProgressMonitor monitor) throws OperationFailedException;

    public void create(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException;
    /**
     * Unlike the other create, this one names its encoding as a code page ID rather than a
     * charset.
     */
    public void create(InputStream source, boolean force, String codePageID, IProgressMonitor monitor) throws OperationFailedException;
    
	public IZContentType getContentType();
	
	/**
	 * The extension and the name without it are separate settable values, alongside getName from
	 * IPhysicalResource.
	 */
	public String getFileExtension();

	public void setFileExtension(String value);

	public String getNameWithoutExtension();
	   
	public void setNameWithoutExtension(String value);
}
