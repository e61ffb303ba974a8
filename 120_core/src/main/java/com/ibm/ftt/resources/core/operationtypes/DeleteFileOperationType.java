package com.ibm.ftt.resources.core.operationtypes;

public class DeleteFileOperationType extends FileOperationType {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

    /**
     * Created lazily without synchronization, so concurrent first calls may each construct an
     * instance.
     */
    private static DeleteFileOperationType instance = null;
    
    /**
     * Returns the singleton instance of this class.
     * 
     * @return the single instance of the DeleteFileOperationType class
     */
    public static DeleteFileOperationType getInstance() {
        if (instance == null) {
            instance = new DeleteFileOperationType();
        }

        return instance;
    }
    
    /**
     * Create an instance of this class. Clients should not call this
     * constructor. Instead only one instance of this class should be 
     * obtained using the getInstance() method.
     * In order to prevent instantiation by clients, the constructor has 
     * protected visibility.
     */
    protected DeleteFileOperationType()
    {	
    }

}
