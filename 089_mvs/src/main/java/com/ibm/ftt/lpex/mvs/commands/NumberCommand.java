package com.ibm.ftt.lpex.mvs.commands;

import com.ibm.ftt.lpex.mvs.Activator;
import com.ibm.ftt.lpex.mvs.MvsLpexResources;
import com.ibm.ftt.lpex.mvs.utils.ViewUtils;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexView;

import java.util.StringTokenizer;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Shell;

/*******************************************************************************
 * NumberCommand - turns sequence number mode on (std or cobol) or off
 *******************************************************************************/
public class NumberCommand implements LpexCommand {
	public final static String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, " + //$NON-NLS-1$
		"5724-T07, " + //$NON-NLS-1$
		"Copyright IBM Corp. 2001, 2002 " + //$NON-NLS-1$
		"All rights reserved. " + //$NON-NLS-1$
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	protected NumberModeSettings fSettings = null;
	
	protected String prefixAreaSave = null;
	protected String prefixAreaTextSave = null;

	protected SystemzLpex fPassedEditor;
	protected LpexView fLpexView;
	private int fSeqNumsPresent;

	/**
	 * Settings are shared with the caller, and this command writes number mode and COBOL state
	 * back into them.
	 */
	public NumberCommand(NumberModeSettings settings, SystemzLpex passedEditor) {
		super();		
		fSettings = settings;
		
		fPassedEditor = passedEditor;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.lpex.core.LpexCommand#doCommand(com.ibm.lpex.core.LpexView, java.lang.String)
	 */
	public boolean doCommand(LpexView lpexView, String arg1) {
		// The view is kept in a field so the BusyIndicator runnables below can use it.
		fLpexView = lpexView;
		
		StringTokenizer st = new StringTokenizer(arg1);
		String nextToken = null;
		boolean badArgs = false;
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		boolean seqnumCobol = false;
		boolean seqnumStd = false;
		boolean seqnumOff = false;
		boolean returnValue = true;
		String seqnumArg = null;
				
		int args = 0;
		while (st.hasMoreTokens()) {
			args++;
			nextToken = st.nextToken().toLowerCase();
			if ( isSeqnumArg(nextToken) ) {
				// A second mode word marks the arguments bad, but the arg-count check below
				// reports it first.
				if (seqnumArg != null) {
					// error
					badArgs = true;
				}
				seqnumArg = nextToken;
			}
			else {
				// error
				badArgs = true;
			}
		}
		
		// No arguments select standard numbering; unknown words leave all mode flags false so
		// badArgs rejects them.
		if (seqnumArg == null) { 
			if (!badArgs) {
				seqnumStd = true;	// default behavior
			}
		}
		else if (seqnumArg.equals("cobol")) { //$NON-NLS-1$
			seqnumCobol = true;
		}
		else if (seqnumArg.equals("cob")){ //$NON-NLS-1$
			seqnumCobol = true;
		}
		else if (seqnumArg.equals("std")){ //$NON-NLS-1$
			seqnumStd = true;
		}
		else if (seqnumArg.equals("on")){ //$NON-NLS-1$
			seqnumStd = true;
		}
		else if (seqnumArg.equals("off")){ //$NON-NLS-1$
			seqnumOff = true;
		}

		// Some args are bad
		if (args > 1) {
			
			returnValue = false;
			fLpexView.doDefaultCommand("set messageText " + MvsLpexResources.Err_ArgWrongNumber);		 //$NON-NLS-1$
			
			return returnValue;				
		}
		else if (badArgs) {
			
			returnValue = false;
			fLpexView.doDefaultCommand("set messageText " + MvsLpexResources.Err_ArgBad);				 //$NON-NLS-1$
			
			return returnValue;				
		}
		
		// Check the number of removed trailing spaces and see if the user want to add Cobol seq numbers		
		int columnsRemoved = lpexView.queryInt("userParameter.document.IbmSystemzLpexColumnsRemoved"); //$NON-NLS-1$
		
		// COBOL numbering is refused when trailing columns were removed from the document.
		if ((seqnumCobol) && (columnsRemoved > 0)) {
			
				returnValue = false;
				fLpexView.doDefaultCommand("set messageText " + MvsLpexResources.Err_NumCob);						 //$NON-NLS-1$
				
				return returnValue;			
		
		} else {   // Otherwise, start the number mode 
			
			if (seqnumStd) {
				
				// see if we need to add seq. numbers (1 = already present)
				fSeqNumsPresent = ViewUtils.seqNumsPresent(fLpexView, fPassedEditor.getSourceEncoding(), fSettings);
				
				// if not seq numbers present, then we need to place them down, therefore
				// user cannot be in read only mode.
				if (fSeqNumsPresent != 1) {
					// check if in read-only
					if (fLpexView.queryOn("readonly")) { //$NON-NLS-1$
						// this will be an illegal command.
						returnValue = false;
						fLpexView.doDefaultCommand("set messageText " + MvsLpexResources.Err_IllegalCommand_Readonly);			 //$NON-NLS-1$
						
						return returnValue;	
					}
				}
							
				// The prefix area settings are captured only the first time, so repeated "number
				// on" keeps the values from before numbering began, which "off" restores.
				if (prefixAreaSave == null){
					prefixAreaSave = fLpexView.query("prefixArea"); //$NON-NLS-1$
				}
				
				if (prefixAreaTextSave == null) {
					prefixAreaTextSave = fLpexView.query("prefixAreaText"); //$NON-NLS-1$
				}
					
				Shell shell = fPassedEditor.getSite().getShell();
				BusyIndicator.showWhile(shell.getDisplay(), new Runnable() {
				      public void run() {

				    	  fLpexView.doDefaultCommand("set sequenceDefaultText " + fSettings.getModLevel());		 //$NON-NLS-1$
				    	  
						// pick the resequence start and increment according to the size of the document
						if (fSeqNumsPresent != 1) {

							String increment;
							String start;	
							// Spacing tightens as size grows: 9,999 lines end at 999900 with step
							// 100, and 99,999 lines end at 999990 with step 10.
							if(fLpexView.elements()<10000){
							  increment = "100";  //$NON-NLS-1$
							  start = "100"; //$NON-NLS-1$
							} else if(fLpexView.elements()<100000){
							  increment = "10";  //$NON-NLS-1$
							  start = "10"; //$NON-NLS-1$
							} else {
							  increment = "1";  //$NON-NLS-1$
							  start = "1"; //$NON-NLS-1$
							}
							
							// with a mod level, the start carries it and the increment skips its digits
							if (fSettings.getModLevel().length() > 0) {
								start += fSettings.getModLevel();
								increment += "00";    		 //$NON-NLS-1$
							}
							
							// Recording is off so that writing the numbers is not kept as undoable
							// changes.
							fLpexView.doCommand("set recording off");						//$NON-NLS-1$
							
							// Numbering first covers the whole total length so resequence writes
							// into the full field, then it is narrowed below.
							fLpexView.doDefaultCommand("set sequenceNumbers " + fSettings.getSeqStart() + " " + fSettings.getTotalLength());		 //$NON-NLS-1$ //$NON-NLS-2$
							
							fLpexView.doDefaultCommand("resequence " + start +  " " + increment);		 //$NON-NLS-1$ //$NON-NLS-2$
							fLpexView.doCommand("set recording on");					 //$NON-NLS-1$
							
							fLpexView.doDefaultCommand("set dirty on");					 //$NON-NLS-1$
						}
						
						// done with modifications to the file
						StringBuffer cmd = new StringBuffer("set sequenceNumbers "); //$NON-NLS-1$
						cmd.append(fSettings.getSeqStart());
						cmd.append(" "); //$NON-NLS-1$
						cmd.append(fSettings.getSeqLength());
						
						// The mod level field is set only when a mod level exists, which matches
						// the 999999XX format used below.
						if (fSettings.getModLevel().length() > 0) {
							cmd.append(" "); //$NON-NLS-1$
							cmd.append(fSettings.getModStart());
							cmd.append(" "); //$NON-NLS-1$
							cmd.append(fSettings.getModLength());
						}

						fLpexView.doCommand("set recording off");						//$NON-NLS-1$
						fLpexView.doDefaultCommand(cmd.toString());
						fLpexView.doDefaultCommand("set maintainSequenceNumbers on");		 //$NON-NLS-1$

						fLpexView.doDefaultCommand("set prefixAreaText sequenceNumbers");	 //$NON-NLS-1$
					
						if (fSettings.getModLevel().length() > 0) {						
							fLpexView.doDefaultCommand("set sequenceNumbersFormat 999999XX");   	 //$NON-NLS-1$
						} else {
							fLpexView.doDefaultCommand("set sequenceNumbersFormat 99999999");   	 //$NON-NLS-1$
						}

						// make the sequence number column visible
						if (store.getBoolean("com.ibm.ftt.lpex.mvs.SeqnumAutoPrefixAreaEnabled")) { //$NON-NLS-1$
							fLpexView.doDefaultCommand("set prefixArea on");		 //$NON-NLS-1$
						}
					
						// trim records if turned on
						if (fLpexView.query("current.save.trim").compareTo("on") == 0)  //$NON-NLS-1$ //$NON-NLS-2$
							fLpexView.doDefaultCommand("trim"); //$NON-NLS-1$
						
						fLpexView.doDefaultCommand("set messageText " + MvsLpexResources.Msg_SeqNumOn);		 //$NON-NLS-1$
							
						fSettings.setNumberModeOn(true);	
					
						fLpexView.doCommand("set recording on");						//$NON-NLS-1$
				      }});
					
				returnValue = true;	
			
			} else if (seqnumOff) {
				
				String sequenceNumbersSetting = fLpexView.query("current.sequenceNumbers"); //$NON-NLS-1$
				
				boolean seqnumsPresent = false;
				String seqnumStart;
				
				// "1 0 1 0" means no sequence-number field; any other value is reported with its
				// start column.
				if (sequenceNumbersSetting.compareTo("1 0 1 0") != 0) { //$NON-NLS-1$
					seqnumsPresent = true;					
				}

	   		    StringTokenizer tokens = new StringTokenizer(sequenceNumbersSetting);			
				// The first token is the start column used in the off message.
				seqnumStart = tokens.nextToken();
				
				BusyIndicator.showWhile(fPassedEditor.getSite().getShell().getDisplay(), new Runnable() {
				      public void run() {						

				    	fLpexView.doDefaultCommand("set sequenceNumbers 1 0 1 0"); 	 //$NON-NLS-1$
						fLpexView.doDefaultCommand("set maintainSequenceNumbers off");  //$NON-NLS-1$
					
						fLpexView.doDefaultCommand("set prefixAreaText default");  //$NON-NLS-1$
						fLpexView.doDefaultCommand("set sequenceNumbersFormat default");               //$NON-NLS-1$
						}});
										
				// Saved prefix settings are cleared after restoring, so the next "number on" takes
				// a fresh snapshot.
				if (prefixAreaSave != null) {	
					fLpexView.doDefaultCommand("set prefixArea " + prefixAreaSave); //$NON-NLS-1$
					prefixAreaSave = null;
				}
					
				if (prefixAreaTextSave != null) {
					fLpexView.doDefaultCommand("set prefixAreaText " + prefixAreaTextSave); //$NON-NLS-1$
					prefixAreaTextSave = null;
				}
					
				if (seqnumsPresent) {
					fLpexView.doDefaultCommand("set messageText " + NLS.bind(MvsLpexResources.Msg_SeqNumOffPresent1, seqnumStart)); 	//$NON-NLS-1$				
				} 
				else {
					fLpexView.doDefaultCommand("set messageText " + MvsLpexResources.Msg_SeqNumOffNoPresent);			//$NON-NLS-1$			
				}		
					fSettings.setNumberModeOn(false);
					
					returnValue = true;					
			} 
			else if (seqnumCobol) {  // "cobol" or "cob"
		
				fSeqNumsPresent = ViewUtils.cobSeqNumsPresent(fLpexView);
				// if COBOL seq. numbers are not present (2 = present) they must be
				// added, so the view cannot be read-only
				if (fSeqNumsPresent != 2) {
					// check if in read-only
					if (fLpexView.queryOn("readonly")) { //$NON-NLS-1$
						// this will be an illegal command.
						returnValue = false;
						
						fLpexView.doDefaultCommand("set messageText " + MvsLpexResources.Err_IllegalCommand_Readonly);			 //$NON-NLS-1$
						
						return returnValue;	
					}					
				
				}	
				
					
				if (prefixAreaSave == null){
					prefixAreaSave = fLpexView.query("prefixArea"); //$NON-NLS-1$
				}
				
				if (prefixAreaTextSave == null) {
					prefixAreaTextSave = fLpexView.query("prefixAreaText"); //$NON-NLS-1$
				}
					
				BusyIndicator.showWhile(fPassedEditor.getSite().getShell().getDisplay(), new Runnable() {
				      public void run() {						

				    	fLpexView.doDefaultCommand("set sequenceDefaultText ");	//$NON-NLS-1$
						
						// COBOL numbers are columns 1 to 6 with no mod-level field.
						fLpexView.doDefaultCommand("set sequenceNumbers 1 6");					 //$NON-NLS-1$
						fLpexView.doDefaultCommand("set maintainSequenceNumbers on");		 //$NON-NLS-1$
						fLpexView.doDefaultCommand("set prefixAreaText sequenceNumbers");	 //$NON-NLS-1$

						fLpexView.doDefaultCommand("set sequenceNumbersFormat 999999");  	 //$NON-NLS-1$
						
						// make the sequence number column visible
				    	if (store.getBoolean("com.ibm.ftt.lpex.mvs.SeqnumAutoPrefixAreaEnabled")) { //$NON-NLS-1$
							fLpexView.doDefaultCommand("set prefixArea on");		 //$NON-NLS-1$
				    	}
							
						fLpexView.doDefaultCommand("set messageText " + MvsLpexResources.Msg_SeqNumOn);	 	//$NON-NLS-1$           
						fSettings.setNumberModeOn(true);
						fSettings.setCobSeqnums(true);

						fLpexView.doDefaultCommand("set dirty on");						//$NON-NLS-1$
						}});
									
				returnValue = true;
			}
		}

		// Since something changed in # mode, columns may have as well -- force refresh
		lpexView.doCommand("updateProfile");									//$NON-NLS-1$
		boolean realColumns = lpexView.queryOn("realcolumnnumbers");			//$NON-NLS-1$
		lpexView.doCommand("set realcolumnnumbers " + (realColumns ? "off" : "on"));		//$NON-NLS-1$	//$NON-NLS-2$ //$NON-NLS-3$
		lpexView.doCommand("set realcolumnnumbers " + (realColumns ? "on" : "off"));	//$NON-NLS-1$	//$NON-NLS-2$ //$NON-NLS-3$

		
		return returnValue;
			}
	
	private boolean isSeqnumArg(String arg)
	{
		if (arg == null) return false;
		if (arg.equals("cobol")) return true; //$NON-NLS-1$
		if (arg.equals("cob")) return true; //$NON-NLS-1$
		if (arg.equals("std")) return true; //$NON-NLS-1$
		if (arg.equals("on")) return true; //$NON-NLS-1$
		if (arg.equals("off")) return true; //$NON-NLS-1$
		return false;
	}
	
}
