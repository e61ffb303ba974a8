/*
 * Shared helpers for editor commands. They show error or status text in the view's message line
 * and convert between the words "on"/"off" and booleans.
 */
package com.ibm.ftt.lpex.systemz.commands;

import com.ibm.ftt.lpex.systemz.SystemzLpexResources;
import com.ibm.lpex.core.LpexView;

import org.eclipse.core.runtime.Assert;
import org.eclipse.osgi.util.NLS;

/**
 * Utility methods for commands
 */
public class CommandUtils {
    
    /**
     * Always returns false so a caller can report and fail in one statement; the token is inserted
     * into the localized bad-argument text.
     */
    public static boolean messageBadArgument(LpexView lpexView, String token) {
        CommandUtils.message(lpexView,NLS.bind(SystemzLpexResources.Err_ArgBad, new String[]{token}));
        return false;
    }
    
    public static void messageBadArgumentCount(LpexView lpexView) {
        CommandUtils.message(lpexView,SystemzLpexResources.Err_ArgWrongNumber);
    }
    
    public static void message(LpexView lpexView, String message) {
        // Every message goes through the editor's own "set messageText" command, so the text
        // appears wherever LPEX shows messages.
        lpexView.doDefaultCommand("set messageText " + message); //$NON-NLS-1$
    }
        
    /**
     * Matches "on" or "off" ignoring case and surrounding spaces, for example " ON " gives true.
     * Any other value fails Assert.isLegal, which throws IllegalArgumentException.
     */
    public static boolean convertOnOffToBoolean(String value) {
        
        if(value.trim().equalsIgnoreCase("on")) { //$NON-NLS-1$
            return true;
        }
        
        else if(value.trim().equalsIgnoreCase("off")) { //$NON-NLS-1$
            return false;
        }
        
        Assert.isLegal(false, "CommandUtils#convertOnOffToBoolean: Please contact Acme support to report this problem."); //$NON-NLS-1$
        return false;
    }
    
    public static String convertBooleanToOnOff(boolean value) {
        return value ? "on" : "off"; //$NON-NLS-1$ //$NON-NLS-2$
    }

}
