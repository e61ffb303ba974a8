package com.ibm.ftt.projects.core.logical;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.io.InputStream;

/**
 * A logical file: a logical resource with contents, such as a data set member or a UNIX file.
 */
public interface ILogicalFile extends ILogicalResource {

	/**
	 * The name and the extension are set separately, so changing one leaves the other as it was.
	 */
	public String getNameWithoutExtension();

	public void setNameWithoutExtension(String nameWithoutExtension);

	public String getFileExtension();

	public void setFileExtension(String fileExtension);

	/**
	 * The contents of the file, read through its physical resource.
	 */
	public InputStream getContents() throws OperationFailedException;

	/**
	 * The charset of the file's contents.
	 */
	public String getCharset() throws OperationFailedException;

}
