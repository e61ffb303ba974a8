/*
 * Handles an LPEX command that reads or sets the on/off preference for removing COBOL sequence
 * numbers, stored in the plugin's preference store. With no argument it shows the current setting
 * as "on" or "off" in the message line. With one argument it stores true or false. More than one
 * argument is rejected before anything is read or written.
 */
package com.ibm.ftt.lpex.systemz.commands;

import com.ibm.ftt.lpex.systemz.SystemzLpexPlugin;
import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexStringTokenizer;
import com.ibm.lpex.core.LpexView;

import org.eclipse.jface.preference.IPreferenceStore;

public class CobSeqnumRemoveOptionCommand implements LpexCommand {
    
    /**
     * Registers false as the default, so a store with no explicit value reports "off".
     */
    public static void initDefaults(IPreferenceStore store) {
        
        store.setDefault("com.ibm.ftt.lpex.systemz.pref_cobseqnumremove", false); //$NON-NLS-1$
    }
    
    public boolean doCommand(LpexView lpexView, String parameters) {
        
        IPreferenceStore store = SystemzLpexPlugin.getDefault().getPreferenceStore();
                
        LpexStringTokenizer st = new LpexStringTokenizer(parameters);

        // Get argument count
        int toks = st.countTokens();
        String tok = null;
        
        // allow one argument
        if (toks > 1) {
            CommandUtils.messageBadArgumentCount(lpexView);
            return false;
        }     
        else if(toks == 0) {
            boolean value = store.getBoolean("com.ibm.ftt.lpex.systemz.pref_cobseqnumremove"); //$NON-NLS-1$
            CommandUtils.message(lpexView, CommandUtils.convertBooleanToOnOff(value));     
        }
        
        boolean returnValue = true;
        
        for(int t = 0; t < toks; t++) {
            // Lowercasing before comparing makes "ON" and "Off" accepted as well.
            tok = st.nextToken().toLowerCase().trim();

            if (tok.equals("on")) {   //$NON-NLS-1$
                store.setValue("com.ibm.ftt.lpex.systemz.pref_cobseqnumremove", true); //$NON-NLS-1$
            }
            else if (tok.equals("off")) { //$NON-NLS-1$
                store.setValue("com.ibm.ftt.lpex.systemz.pref_cobseqnumremove", false); //$NON-NLS-1$
            } else {
                // Any other word, such as "yes", is reported and makes the command return false;
                // the stored value is left unchanged.
                CommandUtils.messageBadArgument(lpexView, tok);
                returnValue = false;
            }
        }
        
        return returnValue;
    }
}
