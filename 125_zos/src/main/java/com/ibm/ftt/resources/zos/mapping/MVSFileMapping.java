package com.ibm.ftt.resources.zos.mapping;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.io.Serializable;

import org.eclipse.core.runtime.IPath;

/**
 * This interface represents a local-to-host mapping on a system for a given local extension. 
 * It provides various methods to configure all the properties of such a mapping object.
 * </p>
 * <p>
 * <b>Important:</b> <i>Do not use this interface directly - use the
 * {@link com.ibm.ftt.resources.zos.mapping.Mapping} interface instead, and use
 * {@link com.ibm.ftt.resources.zos.mapping.Mapping#asMappingFor(Class)} to get
 * to the methods of this interface.</i>
 * </p>
 */
public interface MVSFileMapping extends Mapping, Serializable, com.ibm.ftt.resources.core.physical.IMVSFileMapping {

	/**
	 * The string forms "text" and "binary" are what fromString accepts. Matching is exact and
	 * case-sensitive, and any other value, including null, throws IllegalArgumentException. Keep
	 * toString and fromString in step if a mode is added.
	 */
	public enum TransferMode {TEXT,BINARY; public String toString() { switch (this) { case TEXT: return "text"; case BINARY: return "binary"; default: return super.toString(); } } public static TransferMode fromString(String value) { for (TransferMode m : TransferMode.values()) if (m.toString().equals(value)) return m; throw new IllegalArgumentException(); } }
	
	/**
	 * Legal notice constant, carried as a field so it is present in the compiled interface.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	
	/**
	 * The file extension of the local file to which this mapping object is bound.
	 * @return the file extension of the local file to which this mapping object is bound.
	 */
	public String getLocalFileExtension();

	/**
	 * Sets the file extension of the local file to which this mapping object is bound.
	 * @param localFileExtension file extension of the local file to which this mapping object is bound.
	 */
	public void setLocalFileExtension(String localFileExtension);

	/**
	 * Returns the transfer mode to use when transferring a file from the host to the local system
	 * or from the local system to the host
	 * @return the transfer mode to use when transferring a file from the host to the local system
	 * or from the local system to the host
	 */
	public TransferMode getTransferMode();
	
	/**
	 * Sets the transfer mode to use when transferring a file from the host to the local system
	 * or from the local system to the host
	 * @param transferMode The transfer mode to use when transferring a file from the host to the local system
	 * or from the local system to the host
	 */
	public void setTransferMode(TransferMode transferMode);

	/**
	 * Gets the name of the host code page to use when opening a host file using the text file editor,
	 * or transferring a file between the host and the local system
	 * @return the name of the host code page to use when opening a host file using the text file editor,
	 * or transferring a file between the host and the local system
	 */
	public String getHostCodePage();

	/**
	 * Sets the name of the host code page to use when opening a host file using the text file editor,
	 * or transferring a file between the host and the local system
	 * @param hostCodePage The name of the host code page to use when opening a host file using the text file editor,
	 * or transferring a file between the host and the local system.
	 */
	public void setHostCodePage(String hostCodePage);

	/**
	 * Gets the name of the local code page to use when opening a local file using the text file editor,
	 * or transferring a file between the host and the local system
	 * @return the name of the local code page to use when opening a local file using the text file editor,
	 * or transferring a file between the host and the local system
	 */
	public String getLocalCodePage();
	
	/**
	 * Sets the name of the local code page to use when opening a local file using the text file editor,
	 * or transferring a file between the host and the local system
	 * @param localCodePage the name of the local code page to use when opening a local file using the text file editor,
	 * or transferring a file between the host and the local system
	 */
	public void setLocalCodePage(String localCodePage);

	/**
	 * Gets the PL/I logical NOT symbol of this mapping.
	 * @return the PL/I logical NOT symbol
	 */
	public String getPLILogicalNotSymbol();

	/**
	 * Sets the PL/I logical NOT symbol for this mapping. Implementations may reject a value they
	 * do not accept by throwing IllegalArgumentException, so callers that take user input should
	 * be ready to handle it.
	 */
	public void setPLILogicalNotSymbol(String pliLogicalNotSymbol) throws IllegalArgumentException;

	/**
	 * Returns the local path to the BCTTABLE to use when generating BCTTABLE macros for use with the
	 * DFSORT PGM=ICETOOL utility
	 * @return the local path to the BCTTABLE to use when generating BCTTABLE macros for use with the
	 * DFSORT PGM=ICETOOL utility
	 */
	public IPath getBCTFilePath();

	/**
	 * Sets the local path to the BCTTABLE to use when generating BCTTABLE macros for use with the
	 * DFSORT PGM=ICETOOL utility
	 * @param bctFilePath the local path to the BCTTABLE to use when generating BCTTABLE macros for use with the
	 * DFSORT PGM=ICETOOL utility
	 */
	public void setBCTFilePath(IPath bctFilePath) throws OperationFailedException;

	/**
	 * Returns the bidi options usable by the text file editor: see the {@link org.eclipse.ui.internal.editors.text.TextEditorPlugin}'s
	 *  generated JavaDoc for more details.
	 * @return the bidi options usable by the text file editor.
	 */
	public String getBidiOptionsSpec();

	/**
	 * Sets the bidi options usable by the text file editor: see the {@link org.eclipse.ui.internal.editors.text.TextEditorPlugin}'s
	 *  generated JavaDoc for more details.
	 * @param bidiOptionsSpec the bidi options usable by the text file editor.
	 */
	public void setBidiOptionsSpec(String bidiOptionsSpec);

	/**
	 * Returns the language associated with this mapping's local file extension. Language is also
	 * one of the search keys when mappings are scanned or located on the root.
	 */
	public String getLanguageForExtension();

	/**
	 * Sets the language for this mapping's extension. Lookups that pass a language use this value,
	 * so changing it can change which mapping a file name resolves to.
	 */
	public void setLanguageForExtension(String languageForExtension);

	/**
	 * Tests whether the transfer options of the given mapping (transfer mode, code pages, PL/I
	 * logical NOT symbol and BCT file, but not the extension) are the same as this mapping's.
	 */
	public boolean hasSameTransferOptions(Object mapping);
}
