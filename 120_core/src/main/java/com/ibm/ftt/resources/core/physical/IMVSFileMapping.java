package com.ibm.ftt.resources.core.physical;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.io.Serializable;
import java.util.List;

import org.eclipse.core.runtime.IPath;

/**
 * The definition of the transfer options. The transfer options can be any
 * number of options which represents the options that control the transfer
 * of files.
 */
public interface IMVSFileMapping extends Serializable, IMapping, Mapping 
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

    /**
     * Transfer settings for files that match this mapping, covering extension, transfer mode, code
     * pages, PL/I not symbol, BCT file and bidi options.
     */
    public String getLocalFileExtension();
    public void setLocalFileExtension(String localFileExtension);
    public TransferMode getTransferMode2();
    public void setTransferMode(TransferMode transferMode);
    public String getHostCodePage();
    public void setHostCodePage(String hostCodePage);
    public String getLocalCodePage();
    public void setLocalCodePage(String localCodePage);
    public String getPLILogicalNotSymbol();
    public void setPLILogicalNotSymbol(String pliLogicalNotSymbol) throws IllegalArgumentException;
    public IPath getBCTFilePath();
    public void setBCTFilePath(IPath bctFilePath) throws OperationFailedException;

    public String getBidiOptionsSpec();
    public void setBidiOptionsSpec(String bidioptionsspec);

    public String getLanguageForExtension();
    public void setLanguageForExtension(String languageId);
    
    
    /**
     * Test to see if the transfer option settings are the same
     * 
     * @param mapping the other Mapping data to compare
     * @return if the transfer options (but NOT extension) match
     */
    public boolean hasSameTransferOptions(Object mapping);
    
    /**
     * Returns the criterion.
     * @return the criterion
     */
    public String getCriterion();
    
    /**
     * Sets the criterion.
     * @param criterion the criterion to set
     */
    public void setCriterion(String criterion);
    
    /**
     * Sets the parent
     * @param parent the parent to set
     */
    public void setParent(Object parent);
    
    /**
     * Clone this object
     * @return a copy of this object 
     */
    public Object clone();

    /**
     * Mappings nested under this one; setParent links a child back to its parent.
     */
    public List<IMVSFileMapping> getChildren();

    public Object getBidiOptions();

    public Object getParent();

	/**
	 * This class encapsulates the two possible transfer modes for IMVSFileMappings - text
	 * or binary.
	 */
	public static enum TransferMode {
		/**
		 * The data stream should be transferred as ASCII data.
		 */
		TEXT,
		/**
		 * The data stream should be transferred byte by byte.
		 */
		BINARY;
		
		@Override
		public String toString() {
			
			// The lowercase string form is the key that fromString accepts, so these texts must
			// stay unique and stable.
			switch (this) {
			case TEXT:
				return "text"; //$NON-NLS-1$
			case BINARY:
				return "binary"; //$NON-NLS-1$
			default:
				return super.toString();
			}
		}
		
		/**
		 * Case-sensitive lookup by toString text, for example "binary" gives BINARY. Any other
		 * key, including null or "BINARY", throws IllegalArgumentException.
		 */
		public static TransferMode fromString(String key) {
			for (TransferMode m : TransferMode.values()) {
				if (m.toString().equals(key)) {
					return m;
				}
			}
			throw new IllegalArgumentException();
		}
	}
}
