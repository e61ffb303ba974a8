package com.ibm.ftt.resources.zos.mapping;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.runtime.IPath;

/**
 * This interface represents a the entry point for MVS File Mappings. There is one such object
 * per remote system, and it contains all the properties which are <em>not</em> specific to a given
 * extension.
 * It's also a container for the {@link MVSFileMapping} properties which represent local&mdash;host
 * file mappings for specific local file extensions. 
 * It provides various methods to configure all the properties of such an mapping object.
 * </p>
 * <p>
 * <b>Important:</b> <i>Do not use this interface directly - use the
 * {@link com.ibm.ftt.resources.zos.mapping.Mapping} interface instead, and use
 * {@link com.ibm.ftt.resources.zos.mapping.Mapping#asMappingFor(Class)} to get
 * to the methods of this interface.</i>
 * </p>
 * 
 */
public interface MVSFileMappingRoot extends MVSFileMappingContainer, IMVSFileMappingRoot {
	
	/**
	 * Legal notice constant. It is inherited by implementing classes along with the other
	 * interface members.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Gets the default host code page (used by the text file editor, or a transfer operation,
	 * when a mapping object corresponding to the local file extension that causes the editor to
	 * be opened or the transfer operation to be performed does not have a specific host code page
	 * setting).
	 * @return the default Host Code Page.
	 */
	public String getDefaultHostCodePage();
	
	/**
	 * Sets the default host code page (used by the text file editor, or a transfer operation,
	 * when a mapping object corresponding to the local file extension that causes the editor to
	 * be opened or the transfer operation to be performed does not have a specific host code page
	 * setting).
	 * @param hostCodePage the default host code page.
	 */
	public void setDefaultHostCodePage(String hostCodePage);

	/**
	 * Gets the default local code page (used by the text file editor, or a transfer operation,
	 * when a mapping object corresponding to the local file extension that causes the editor to
	 * be opened or the transfer operation to be performed does not have a specific local code page
	 * setting).
	 * @return the default local code page.
	 */
	public String getDefaultLocalCodePage();

	/**
	 * Sets the default local code page (used by the text file editor, or a transfer operation,
	 * when a mapping object corresponding to the local file extension that causes the editor to
	 * be opened or the transfer operation to be performed does not have a specific local code page
	 * setting).
	 * @param localCodePage the default local code page.
	 */
	public void setDefaultLocalCodePage(String localCodePage);

	/**
	 * Gets the default HLQ (A prefix for data sets on the remote system)
	 * @return the default HLQ.
	 */
	public String getHlq();
	
	/**
	 * Sets the default HLQ (A prefix for data sets on the remote system)
	 * @param hlq the value to set as the default HLQ.
	 */
	public void setHlq(String hlq);

	/**
	 * Returns the default value of the pliLogicalNotSymbol value : see the 
	 * {@link MVSFileMapping#getPLILogicalNotSymbol()} method's Javadoc for more details.
	 * @return the default value of the pliLogicalNotSymbol value
	 */
	public String getDefaultPLILogicalNotSymbol();

	/**
	 * Sets the default value of the pliLogicalNotSymbol value : see the 
	 * {@link MVSFileMapping#getPLILogicalNotSymbol()} method's Javadoc for more details.
	 * @param defaultPLILogicalNotSymbol the default value of the pliLogicalNotSymbol to be used.
	 */
	public void setDefaultPLILogicalNotSymbol(String defaultPLILogicalNotSymbol);

	/**
	 * Returns the MVSFileMapping which is to be used as defaults values for newly created mappings.
	 * @return the MVSFileMapping which is to be used as defaults values for newly created mappings.
	 */
	public MVSFileMapping getDefaultMapping();

	/**
	 * Sets the MVSFileMapping which is to be used as defaults values for newly created mappings.
	 * @param defaultMapping the MVSFileMapping which is to be used as defaults values for newly created mappings.
	 */
	public void setDefaultMapping(com.ibm.ftt.resources.core.physical.IMVSFileMapping defaultMapping);

	/**
	 * Returns the default local path to the BCTTABLE to use when generating BCTTABLE macros for use with the
	 * DFSORT PGM=ICETOOL utility
	 * @return the default local path to the BCTTABLE to use when generating BCTTABLE macros for use with the
	 * DFSORT PGM=ICETOOL utility
	 */
	public IPath getDefaultBCTFilePath();

	/**
	 * Sets the default local path to the BCTTABLE to use when generating BCTTABLE macros for use with the
	 * DFSORT PGM=ICETOOL utility
	 * @param defaultBCTFilePath the default local path to the BCTTABLE to use when generating BCTTABLE macros for use with the
	 * DFSORT PGM=ICETOOL utility
	 */
	public void setDefaultBCTFilePath(IPath defaultBCTFilePath) throws OperationFailedException;

	/**
	 * Returns the default bidi options usable by the text file editor: see the {@link org.eclipse.ui.internal.editors.text.TextEditorPlugin}'s
	 *  generated JavaDoc for more details.
	 * @return the default bidi options usable by the text file editor.
	 */
	public String getDefaultBidiOptionsSpec();
	
	/**
	 * Sets the default bidi options usable by the text file editor: see the {@link org.eclipse.ui.internal.editors.text.TextEditorPlugin}'s
	 *  generated JavaDoc for more details.
	 * @param defaultBidiOptionsSpec the default bidi options usable by the text file editor.
	 */
	public void setDefaultBidiOptionsSpec(String defaultBidiOptionsSpec);

	/**
	 * Scans the container of {@link MVSFileMapping}s to try to find one whose local file extension attribute matches
	 * exactly the provided pattern.
	 * <p/>
	 * NOTE: No fuzzy name matching happens here, not even among the pattern separators that is done by {@link #locate(String, String)}:
	 * if the provided fileName extension is not an exact match to the one stored in one of the mappings from the collection,
	 * then no mapping will be returned here.
	 * 
	 * @param fileName the local file name to locate the mapping for.
	 * @param language the language of the local file name to scan mappings for
	 * @return the first mapping found whose file extension is a match for the provided fileName
	 */
	public MVSFileMapping scanMapping(String fileName, String language);
	
	/**
	 * Scans the container of {@link MVSFileMapping}s to try to find one whose local file extension attribute matches
	 * exactly the provided pattern.
	 * <p/>
	 * NOTE: No fuzzy name matching happens here, not even among the pattern separators that is done by {@link #locate(String, String)}:
	 * if the provided fileName extension is not an exact match to the one stored in one of the mappings from the collection,
	 * then the single MVSFileMapping which matches the file name and language settings will be returned, ignoring the remote system values.
	 * @param fileName the local file name to locate the mapping for.
	 * @param language the language to scan mappings for
	 * @return the first mapping found whose file extension is a match for the provided fileName
	 */
	public MVSFileMapping scanMapping(String fileName, String remoteSystem, String language);
	

	
	/**
	 * Scans the container of {@link MVSFileMapping}s to try to find one whose local file extension attribute matches
	 * the given pattern.
	 * 
	 * @param localFileName the local file name to locate the mapping for.
	 * @return the first mapping found whose file extension is a match for the provided fileName.
	 */
	public MVSFileMapping locate(final String localFileName, final String language);
	
	/**
	 * Adds, into the container of {@link MVSFileMapping}s, instances of the default mappings whose all
	 * mapping properties are already set except the host code page. This is suitable for initial setup when a remote
	 * system is inserted into the RSE workspace.
	 * 
	 * @param hostCodePage the host code page to configure the mappings with.
	 */
	public void addDefaultMappings(final String hostCodePage);
	
	/**
	 * Adds, into the container of {@link MVSFileMapping}s, instances of the default mappings whose all
	 * mapping properties are already set except the host code page. This is suitable for initial setup when a remote
	 * system is inserted into the RSE workspace.
	 * 
	 * @param hostCodePage the host code page to configure the mappings with.
	 * @param generic whether or not to add the host independent (generic) mappings.
	 */
	public void addDefaultMappings(final String hostCodePage, final boolean generic);

	/**
	 * Sets the file system whose encoding listeners are told of host code page changes.
	 */
	public void setMVSFileSystem(com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem mvsFileSystem);
}
