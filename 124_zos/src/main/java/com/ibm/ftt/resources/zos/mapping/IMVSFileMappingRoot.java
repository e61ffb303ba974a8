package com.ibm.ftt.resources.zos.mapping;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;

import org.eclipse.core.runtime.IPath;

/**
 * Root container of MVS file mappings.
 */
public interface IMVSFileMappingRoot extends IMVSFileMappingContainer
{
    /**
     * Copyright notice.
     */
    public final static String COPY_RIGHT =
        "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Default host code page.
     */
    String getDefaultHostCodePage();

    /**
     * Set default host code page.
     */
    void setDefaultHostCodePage(String hostCodePage);

    /**
     * Default local code page.
     */
    String getDefaultLocalCodePage();

    /**
     * Set default local code page.
     */
    void setDefaultLocalCodePage(String localCodePage);

    /**
     * Get high-level-qualifier.
     */
    String getHlq();

    /**
     * Set high-level-qualifier.
     */
    void setHlq(String hlq);

    /**
     * Default symbol to use as a logical-not symbol in a PL/I compile.
     */
    String getDefaultPLILogicalNotSymbol();

    /**
     * Set default symbol to use as a logical-not symbol in a PL/I compile.
     */
    void setDefaultPLILogicalNotSymbol(String pliLogicalNotSymbol);

    /**
     * Get mapping that will be used if none of the others match.
     */
    IMVSFileMapping getDefaultMapping();

    /**
     * Set mapping that will be used if none of the others match.
     */
    void setDefaultMapping(IMVSFileMapping mapping);

    /**
     * Get default BCT file.
     */
    IPath getDefaultBCTFilePath();

    /**
     * Set default BCT file.
     */
    void setDefaultBCTFilePath(IPath bctFilePath) throws OperationFailedException;
    
    /**
     * Get default bidi options spec.
     */
    String getDefaultBidiOptionsSpec();

    /**
     * Set default bidi options spec.
     */
    void setDefaultBidiOptionsSpec(String bidiOptionsSpec);

    /**
     * Scan for an MVS file mapping that is appropriate for the given MVS
     * resource name and resource type.
     */
    IMVSFileMapping scanMapping(String resourceName, String resourceType);

    /**
     * Scan for an MVS file mapping that is appropriate for the given MVS
     * resource name, resource type and record format.
     */
    IMVSFileMapping scanMapping(
        String resourceName, String resourceType, String recordFormat);

    /**
     * Locate an MVS file mapping that matches the given MVS
     * resource name and resource type.
     */
    IMVSFileMapping locate(String resourceName, String resourceType);

    /**
     * Add MVS file mappings for default high level qualifiers.
     */
    void addDefaultMappings(String defaultHighLevelQualifiers);

    /**
     * Add MVS file mappings for default high level qualifiers.
     */
    void addDefaultMappings(String defaultHighLevelQualifiers, boolean isSource);

    /**
     * Set the MVS file system in order to resolve default values
     */
    void setMVSFileSystem(IMVSFileSystem fileSystem);
}
