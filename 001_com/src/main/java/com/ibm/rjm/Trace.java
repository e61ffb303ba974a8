package com.ibm.rjm;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

/**
 * Trace class that forwards entry, exit and trace calls to PBPlugin's message log.
 */
public class Trace{
    
    public static boolean isOn = true;
    
    public static void entry(Object obj, String info){
        entry(4, obj, info);
    }
    
    public static void entry(int responsibility, Object obj, String info){
        // The responsibility level and object are not used; only the info text goes to the log.
        PBPlugin.writeMsg(7, info + " entry");
    }

    public static void exit(Object obj, String info){
        exit(4, obj, info);
    }
    
    public static void exit(int responsibility, Object obj, String info){
        PBPlugin.writeMsg(7, info + " exit");
    }
    
    public static void trace(Object obj, String info){
        trace(4, obj, info);
    }
    
    /**
     * Levels below 3 map to severity 4, level 3 to 5 and higher levels to 7; entry and exit always
     * write at 7.
     */
    public static void trace(int responsibility, Object obj, String info){
        // map the trace level onto a message severity
        int severity;
        if(responsibility < 3){
            severity = 4;
        }else if(responsibility == 3){
            severity = 5;
        }else{
            severity = 7;
        }
        
        PBPlugin.writeMsg(severity, info);
    }
    
}
