package com.ibm.ftt.lpex.systemz.api;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.IEditorPart;

/**
 * Defines the protocol (via interface) which must be supported 
 * by an ISystemz lpex editor. 
 */
public interface ISystemzLpex extends IEditorPart {

    
    /**
     * The leading two spaces and the column ruler in the trailing comment are not part of the
     * notice text; the constant is never read by this interface's methods.
     */
    public static final String COPY_RIGHT = 
      "  "+ // 12345678911234567892123456789312345678941234567895123456789612345678971234567890 
       "Licensed Materials - Property of Sample Vendor Inc., 5724-T07, Copyright Sample Vendor Inc. 2005"+
       " All rights reserved.  US Government Users Restricted Rights -" +
       " Use, duplication or disclosure restricted by GSA ADP Schedule" +
       " Contract with Sample Vendor Inc."; 

    /**
     * Return the file resource IAdaptable object.
     * 
     * @return Adaptable Object
     */
    public IAdaptable getFileResource();

    /**
     * Set the partName of this ISystemzLpex editor.
     * 
     * @param partName
     */
    public void setPartName(String partName);
}
