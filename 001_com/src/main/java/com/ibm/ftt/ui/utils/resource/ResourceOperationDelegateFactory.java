/*
 * Returns a new ResourceOperationDelegate for a resource kind code, pairing it with a validator
 * and the given shell. Local file and local codes get a LocalResourceValidator, remote file and
 * remote codes get an MVSResourceValidator, and folder or project codes throw
 * UnsupportedOperationException.
 */
package com.ibm.ftt.ui.utils.resource;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.swt.widgets.Shell;

public class ResourceOperationDelegateFactory {
    
    private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  "+ //$NON-NLS-1$
    	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    
    /**
     * Kind codes for getResourceDelegate; each local code is 4 below its remote counterpart.
     */
    public static final int LOCAL_FILE = 0;
    public static final int LOCAL_FOLDER = 1;
    public static final int LOCAL_PROJECT = 2;
    public static final int LOCAL = 3;

    public static final int REMOTE_FILE = 4;
    public static final int REMOTE_FOLDER = 5;
    public static final int REMOTE_PROJECT = 6;
    public static final int REMOTE = 7;
    
    private static ResourceOperationDelegate localResourceCopy;

    /**
     * A new delegate is built on every call, so callers share no validator state.
     */
    public static ResourceOperationDelegate getResourceDelegate(int type, boolean autoRename, Shell shell) {
        PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.utils.resource.ResourceOperationDelegateFactory.getResourceValidator(int, boolean) begins ..."); //$NON-NLS-1$

        ResourceOperationDelegate retVal = null;

        switch (type) {
        case LOCAL_FILE:
        case LOCAL:
            retVal = getLocalResourceDelegate(autoRename, shell);
            break;
        case LOCAL_FOLDER:
        case LOCAL_PROJECT:
        case REMOTE_FOLDER:
        case REMOTE_PROJECT:
             throw new UnsupportedOperationException();
        case REMOTE_FILE:
        case REMOTE:
                retVal = getZOSResourceDelegate(autoRename, shell);
                break;
        // Codes outside 0 to 7 reach here and the method returns null, so callers must check for
        // it.
        default:
        }
        PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.utils.resource.ResourceOperationDelegateFactory.getResourceValidator(int, boolean) ends."); //$NON-NLS-1$

        return retVal;
    }

    private static ResourceOperationDelegate getZOSResourceDelegate (boolean autoRename, Shell shell) {
        PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.utils.resource.ResourceOperationDelegateFactory.getZOSResourceDelegate(boolean) begins ..."); //$NON-NLS-1$

        // autoRename is passed through, and the second validator argument is always true.
        ResourceOperationDelegate retVal = new ResourceOperationDelegate(new MVSResourceValidator(autoRename, true), shell);

        PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.utils.resource.ResourceOperationDelegateFactory.getZOSResourceDelegate(boolean) ends."); //$NON-NLS-1$

        return retVal;
    }
    
    private static ResourceOperationDelegate getLocalResourceDelegate (boolean autoRename, Shell shell) {
        PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.utils.resource.ResourceOperationDelegateFactory.getLocalResourceDelegate(boolean) begins ..."); //$NON-NLS-1$

        // The local validator takes only autoRename.
        ResourceOperationDelegate retVal = new ResourceOperationDelegate(new LocalResourceValidator(autoRename), shell);

        PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.utils.resource.ResourceOperationDelegateFactory.getLocalResourceDelegate(boolean) ends."); //$NON-NLS-1$

        return retVal;
    }
}
