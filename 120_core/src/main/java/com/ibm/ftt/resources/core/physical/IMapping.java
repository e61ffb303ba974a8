package com.ibm.ftt.resources.core.physical;

import java.util.List;

/**
 * A list of transfer options for currently how the old IMapping
 * will be searialized through the network and external file. The
 * detail for the options are:
 * 
 * <ul>
 * <li>name:<br>
 *         the name of the mapping</li>
 * <li>ext:<br>
 *          the file extenstion associated with the list of transfer
 *          options provided in the mapping</li>
 * <li>transfer:<br>
 *          a list of transfer options</li>
 * <li>binary:<br>
 *             indicates if binary is transfered</li>
 * <li>hostCp:<br>
 *            the host code page</li>
 * <li>localCp:<br>
 *             the local code page</li>
 * <li>notSymbol:<br>
 *               the exclamation mark on host</li>
 * <li>rules:<br>
 *           a list of IMVSFileMapping items</li>
 * <li>bctFileName:<br>
 *                  the syntax checking file name</li>
 * <li>BiDi Options:<br></li>
 * <li>Transfer Mode:<br></li>
 * </ul>
 * 
 * @deprecated This class is being deprecated. 
 * @see IMapping, IMVSFileMapping
 */
@Deprecated
public interface IMapping
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

    /**
     * Legacy serialized form of a mapping; getMapping exposes its rules as IMVSFileMapping
     * entries.
     */
    public String getName();

    public void setName(String name);

    public String getExt();

    public void setExt(String ext);

    public String getTransfer();

    public void setTransfer(String transfer);

    /**
     * There is no matching getter here; the binary flag can only be set through this interface.
     */
    public void setBinary(boolean binary);

    public String getHostCp();

    public void setHostCp(String hostCp);

    public String getLocalCp();

    public void setLocalCp(String localCp);

    public String getNotSymbol();

    public void setNotSymbol(String notSymbol);

    public List<IMVSFileMapping> getMapping();

    public String getBCTFileName();

    public void setBCTFileName(String bctFileName);

    public boolean isComplete();

    /**
     * Does a non-destructive merge of 2 name field groups, so that the
     * API user can have a matching rule for every need, override where
     * necessary and not have any unwanted bleed through.
     */
    public void merge(IMapping mapping);
}
