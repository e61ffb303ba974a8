/*
 * Watches a remote connection by sending a "C_HEART_BEAT" command through RSEClient from its own
 * thread. run waits one interval and then loops, sending a heartbeat about once a minute. Each
 * failure adds to failCount and each success resets it; after three failures in a row the loop
 * ends. Unless the thread was cancelled, it then shows an error dialog on the UI thread naming the
 * host and disconnects the subsystem. cancel stops the loop, and hold inserts a one-time pause.
 */
package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.clientserver.messages.CommonMessages;
import org.eclipse.rse.services.clientserver.messages.SimpleSystemMessage;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.ui.messages.SystemMessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class HeartBeat extends Thread implements IMVSConstants {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government " +
    		"Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
        
    /**
     * Target spacing between heartbeats, in milliseconds.
     */
    private static final int INTERVAL = 60000; //60 second interval

    
    private MVSFileSystem _mvsFileSystem;
    private IHost _system;
    private ISubSystem _subsystem;
    private boolean _isCancelled = false;
    /**
     * Consecutive failures, reset to zero by any successful heartbeat.
     */
    int failCount = 0;
    /**
     * Pause in milliseconds before the next heartbeat; it is set by hold and cleared after one
     * use.
     */
    int hold = 0;
    private static final int FAIL_THRESHOLD = 3;
    
    public HeartBeat(MVSFileSystem mvsFileSystem){
    	_mvsFileSystem = mvsFileSystem;
    	_subsystem = mvsFileSystem.getSubSystem();
    }
    
    public void cancel(){
    	_isCancelled = true;
    }
    
    /**
     * For example, hold(5) stores 5000 and interrupts the current sleep; the interruption is
     * caught, the loop repeats, and it sleeps 5000 ms before the next heartbeat.
     */
    public void hold(int second){
    	hold = second*1000;
    	interrupt();
    }
    
    public void run(){

//    	wait one interval before the 1st heart beat
    	try{
		// An interruption here just starts the heartbeat loop early.
		Thread.sleep(INTERVAL);
    	} catch (InterruptedException e1) {}

    	// The loop ends on cancel or once FAIL_THRESHOLD (3) failures have occurred in a row.
    	while(!_isCancelled && failCount < FAIL_THRESHOLD ){
        	try{
        		if(hold >0){
        			Thread.sleep(hold);
        			hold = 0;
        			
        		}
        	long time = System.currentTimeMillis();
        	issueHeartBeat();
        	// The thread sleeps only after a success; after a failure it retries at once, so three
        	// failures can come back to back. The sleep is the interval minus the heartbeat's own
        	// duration: a 2000 ms heartbeat leaves 58000 ms, keeping beats about 60 s apart, and a
        	// heartbeat of 60000 ms or more means no sleep.
        	if(!_isCancelled && failCount == 0){
        		time = System.currentTimeMillis()-time;
        		time = HeartBeat.INTERVAL - time;
        		if (time >0){
        			Thread.sleep(time);
        		}
        	}
        	} catch (InterruptedException e1) {}
        }
        
    	// Reaching this point uncancelled means the failure threshold was hit.
    	if (!_isCancelled){
    	try {
    		// syncExec runs the dialog code on the display thread, and this thread waits until it
    		// finishes.
    		Display.getDefault().syncExec(new Runnable(){
    			public void run(){
    				try{
    				Shell shell = Display.getDefault().getActiveShell();
    				String msgTxt = NLS.bind(CommonMessages.MSG_CONNECT_UNKNOWNHOST, _subsystem.getHostAliasName());
    				SystemMessage msg = new SimpleSystemMessage("com.ibm.ftt.resources.zos", "RSEG1057", IStatus.ERROR, msgTxt); //$NON-NLS-1$ //$NON-NLS-2$
    				msg.makeSubstitution(_subsystem.getHostAliasName());
    				SystemMessageException exc = new SystemMessageException(msg);
    				SystemMessageDialog msgDlg = new SystemMessageDialog(shell, msg);
    				msgDlg.setException(exc);
    				msgDlg.open();
    				// The disconnect follows the dialog; any exception in this block is logged
    				// instead of escaping to the UI thread.
    				_subsystem.disconnect();
    				}catch (Exception e){
    					  ZosPlugin.logError(e.toString(),e);	
    					}
    			}
    		});
    	}catch (Exception e1){
    	  ZosPlugin.logError(e1.toString(),e1);	
    	}
    }
    }
    
    private void issueHeartBeat() throws InterruptedException{
    	
    	try{
    		// Any exception from the command counts as one failure, and a normal return resets the
    		// count.
    		RSEClient.command(_mvsFileSystem, "C_HEART_BEAT", 60, null); //$NON-NLS-1$
    		failCount = 0;
    	} catch(Exception e){
    	  ZosPlugin.logError(e.getMessage(),e);	
    	  failCount++;
    	}
    	
    }

    
}
