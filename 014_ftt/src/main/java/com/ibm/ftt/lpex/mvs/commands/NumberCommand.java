/*
 * Turns sequence numbering for an LPEX view on in standard or COBOL form, or turns it off,
 * according to one optional argument. doCommand validates the argument, then sets the sequence
 * columns, format and prefix area from the shared NumberModeSettings, resequencing when numbers
 * are not found, and writes the new mode back into those settings. Prefix area settings saved by
 * the on forms persist in fields until the off form restores them. Each path that changes settings
 * ends by running updateProfile.
 */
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

public class NumberCommand implements LpexCommand 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07," +
										   " Copyright Example Corp. 2001, 2002" +
										   " All rights reserved." +
										   "  US Government Users Restricted Rights - " +
										   "Use, duplication or disclosure restricted by " +
										   "GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Saved only while null, so repeated on or cob calls keep the first value; the off form
	 * restores these and resets them to null.
	 */
	protected String prefixAreaSave = null;
	protected String prefixAreaTextSave = null;
	protected SystemzLpex fPassedEditor;
	protected LpexView fLpexView;
	/**
	 * Kept in a field so that the busy-indicator Runnable can read the presence result.
	 */
	private int fSeqNumsPresent;
	protected NumberModeSettings fSettings;

	public NumberCommand(NumberModeSettings settings, SystemzLpex passedEditor) {
		this.fSettings = settings;
		this.fPassedEditor = passedEditor;
	}
	
	public boolean doCommand(LpexView lpexView, String parms) {
		
		fLpexView = lpexView;
		StringTokenizer st = new StringTokenizer(parms);
		
		boolean badArgs = false;

		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		boolean seqnumCobol = false;
		boolean seqnumStd = false;
		boolean seqnumOff = false;
		boolean returnValue = true;
		String seqnumArg = null;
		int args = 0;		
		
		// Tokens are lowercased, so "COB" matches "cob"; a token outside the five keywords, or a
		// second keyword, sets badArgs.
		while (st.hasMoreTokens()) {
			args++;
			String nextToken = st.nextToken().toLowerCase();
			// a second sequence number argument is an error
			if (isSeqnumArg(nextToken)) {
			    if (seqnumArg != null)
			        badArgs = true;
				seqnumArg = nextToken;
			}
			else {
				// Wrong parameters...
			    badArgs = true;
			}
		} // while

		// No argument selects the standard form; cobol and cob map to COBOL, std and on map to
		// standard, and off maps to off.
		if (seqnumArg == null) {
		    if (!badArgs) {
		        seqnumStd = true;
		    }
		} else if (seqnumArg.equals("cobol")) {
		    seqnumCobol = true;
		} else if (seqnumArg.equals("cob")) {
		    seqnumCobol = true;
		} else if (seqnumArg.equals("std")) {
		    seqnumStd = true;
		} else if (seqnumArg.equals("on")) {
		    seqnumStd = true;
		} else if (seqnumArg.equals("off")) {
		    seqnumOff = true;
		}
		
		// The count test comes before badArgs, so "on off" gets the wrong-number message, while a
		// single unknown word such as "foo" gets the bad-argument message.
		if (args > 1) {
			returnValue = false;
			
            fLpexView.doDefaultCommand("set messageText "
                    + MvsLpexResources.Err_ArgWrongNumber);

			return returnValue;
		} else if (badArgs) {
			returnValue = false;
            fLpexView.doDefaultCommand("set messageText "
					+ MvsLpexResources.Err_ArgBad);
            
            return(returnValue);
		}
		
		// we can never go to COBOL seq nums if there are any extra
		// setting cols!
		int columnsRemoved = lpexView.queryInt("userParameter.document.IbmSystemzLpexColumnsRemoved");
		if (seqnumCobol && columnsRemoved > 0) {
			returnValue = false;
            fLpexView.doDefaultCommand("set messageText "
                    + MvsLpexResources.Err_NumCob);
            
            return(returnValue);
		}

		if (seqnumStd)
        {
			// if the seqnums are not present they are added to the file below,
			// which a read-only view does not allow
			fSeqNumsPresent = ViewUtils.seqNumsPresent(fLpexView, fPassedEditor.getSourceEncoding(), fSettings);
			
			// Only a presence result of 1 lets a read-only view through, because any other value
			// leads to the resequence below.
			if (fSeqNumsPresent != 1 && fLpexView.queryOn("readonly")) {
				returnValue = false;
				fLpexView.doDefaultCommand("set messageText "
						+ MvsLpexResources.Err_IllegalCommand_Readonly);
				return returnValue;
			}

			// save the previous prefixArea setting here, if really needed
			if (prefixAreaSave == null) 
				prefixAreaSave = fLpexView.query("prefixArea");
			if (prefixAreaTextSave == null)
				prefixAreaTextSave = fLpexView.query("prefixAreaText");
			
			// BusyIndicator.showWhile runs the Runnable on the calling thread before returning, so
			// these settings are applied before updateProfile.
			BusyIndicator.showWhile(fPassedEditor.getSite().getShell().getDisplay(), new Runnable() {
				public void run() {
					
					fLpexView.doDefaultCommand("set sequenceDefaultText " + fSettings.getModLevel());
					
					if (fSeqNumsPresent != 1) {
						String increment;
						String start;
						
						// Start and step shrink as the document grows: both are 100 under 10000
						// elements, 10 under 100000, and 1 otherwise.
						if (fLpexView.elements() < 10000) {
							increment = "100";
							start = "100";
						} else if (fLpexView.elements() < 100000) {
							increment = "10";
							start = "10";
						} else {
							increment = "1";
							start = "1";
						}
						
						// The mod level is appended to the start and two zeros to the step,
						// keeping it in the last two digits; for example, level "03" with 5000
						// elements gives start 10003 and step 10000.
						if (0 != fSettings.getModLevel().length()) {
							start = start + fSettings.getModLevel();
							increment = increment + "00";
						}
						
						// let's set the seqnum area in the same way 
						// as we expect to be set below before turning
						// on seqnums
						// recording off..
						fLpexView.doCommand("set recording off");
						// This first setting treats the sequence and mod-level columns as one
						// field of getTotalLength() width, so resequence writes the combined
						// number; the setting built below splits them again.
						fLpexView.doDefaultCommand("set sequenceNumbers "
								+ fSettings.getSeqStart() +
								" " +
								fSettings.getTotalLength());
						fLpexView.doDefaultCommand("resequence " + start + " " + increment);
						// recording on..
						fLpexView.doCommand("set recording on");
						fLpexView.doDefaultCommand("set dirty on");
					}
					
					// A separate mod-level field is added only when a mod level is set.
					StringBuffer cmd = new StringBuffer("set sequenceNumbers ");
					cmd.append(fSettings.getSeqStart());
					cmd.append(" ");
					cmd.append(fSettings.getSeqLength());
					if (false == fSettings.getModLevel().equals("")) {
						cmd.append(" ");
						cmd.append(fSettings.getModStart());
						cmd.append(" ");
						cmd.append(fSettings.getModLength());
					}
					// recording off..
					fLpexView.doCommand("set recording off");
					fLpexView.doDefaultCommand(cmd.toString());
					fLpexView.doDefaultCommand("set maintainSequenceNumbers on");
					fLpexView.doDefaultCommand("set prefixAreaText sequenceNumbers");
					if (false == fSettings.getModLevel().equals("")) {
						fLpexView.doDefaultCommand("set sequenceNumbersFormat 999999XX");
					} else {
						fLpexView.doDefaultCommand("set sequenceNumbersFormat 99999999");
					}
					// If a user preference to display an extra prefix area
					// automatically, do so.
					if (store.getBoolean("com.ibm.ftt.lpex.mvs.SeqnumAutoPrefixAreaEnabled")) {
						fLpexView.doDefaultCommand("set prefixArea on");
					}
					// trim the document when trimming on save is on
					if (fLpexView.query("current.save.trim").compareTo("on") == 0) {
						fLpexView.doDefaultCommand("trim");
					}					
					fLpexView.doDefaultCommand("set messageText "
							+ MvsLpexResources.Msg_SeqNumOn);
					fSettings.setNumberModeOn(true);
					// recording on..
					fLpexView.doCommand("set recording on");
				}
			});
			
			returnValue = true;
		}
		else if (seqnumOff) {
			
			// "1 0 1 0" is what the Runnable below applies, so any other value means numbers were
			// configured; its first token goes into the message.
			String sequenceNumbersSetting = fLpexView
					.query("current.sequenceNumbers");
			
			boolean seqnumsPresent = (sequenceNumbersSetting
					.compareTo("1 0 1 0") != 0);
			StringTokenizer tokens = new StringTokenizer(
					sequenceNumbersSetting);
			
			String seqnumStart = tokens.nextToken();

			BusyIndicator.showWhile(fPassedEditor.getSite().getShell().getDisplay(), new Runnable() {
				public void run() {
					fLpexView.doDefaultCommand("set sequenceNumbers 1 0 1 0");
					fLpexView.doDefaultCommand("set maintainSequenceNumbers off");
					fLpexView.doDefaultCommand("set prefixAreaText default");
					fLpexView.doDefaultCommand("set sequenceNumbersFormat default");
				}
			});

			// If a prefix area was displayed by the 'set on' command,
			// undo that. If not, leave the existing prefix area on.
			if (prefixAreaSave != null) {
				fLpexView.doDefaultCommand("set prefixArea " + prefixAreaSave);
				prefixAreaSave = null;
			}
			if (prefixAreaTextSave != null) {
				fLpexView.doDefaultCommand("set prefixAreaText "
						+ prefixAreaTextSave);
				prefixAreaTextSave = null;
			}
			
			if (seqnumsPresent) {
				fLpexView.doDefaultCommand("set messageText "
                        + NLS.bind(MvsLpexResources.Msg_SeqNumOffPresent1, seqnumStart));
			} else { // sequence numbers are not strictly present
				fLpexView.doDefaultCommand("set messageText "
                        + MvsLpexResources.Msg_SeqNumOffNoPresent);
			}
			// Turning number mode off also clears the COBOL flag in the settings and recomputes
			// their columns.
			fSettings.setNumberModeOn(false);
			
			returnValue = true;
		}
        else if (seqnumCobol) 
		{ // COBOL Sequence Numbers
            
			// a read-only view is refused unless the COBOL seqnums are already there
			fSeqNumsPresent = ViewUtils.cobSeqNumsPresent(fLpexView);
            
			// For the COBOL form, a presence value of 2 is what lets a read-only view through.
			if (fSeqNumsPresent != 2 && (fLpexView.queryOn("readonly")))
            {
				returnValue = false;
                fLpexView.doDefaultCommand("set messageText "
                        + MvsLpexResources.Err_IllegalCommand_Readonly);
                return returnValue;
			}

			// save the previous prefixArea setting here, if really needed
			if (prefixAreaSave == null) 
				prefixAreaSave = fLpexView.query("prefixArea");
			if (prefixAreaTextSave == null)
				prefixAreaTextSave = fLpexView.query("prefixAreaText");
			
			BusyIndicator.showWhile(fPassedEditor.getSite().getShell().getDisplay(), new Runnable() {
				public void run() {
					// COBOL numbers use fixed columns 1 to 6 with no default text and no mod-level
					// field, whatever the lrecl or mod level in the settings.
					fLpexView.doDefaultCommand("set sequenceDefaultText ");
					fLpexView.doDefaultCommand("set sequenceNumbers 1 6");
					fLpexView.doDefaultCommand("set maintainSequenceNumbers on");
					fLpexView.doDefaultCommand("set prefixAreaText sequenceNumbers");
					fLpexView.doDefaultCommand("set sequenceNumbersFormat 999999");
					// If a user preference to display an extra prefix area
					// automatically, do so.
					if (store.getBoolean("com.ibm.ftt.lpex.mvs.SeqnumAutoPrefixAreaEnabled")) {
						fLpexView.doDefaultCommand("set prefixArea on");
					}
					fLpexView.doDefaultCommand("set messageText "
							+ MvsLpexResources.Msg_SeqNumOn);
					fSettings.setNumberModeOn(true);
					// setCobSeqnums recomputes the settings to columns 1 to 6, matching what was
					// just applied to the view.
					fSettings.setCobSeqnums(true);
					fLpexView.doDefaultCommand("set dirty on");
				}
			});
			
			returnValue = true;
		}
		
        // Reached only by the three successful branches; every early error return skips it.
        lpexView.doCommand("updateProfile");
		return returnValue;
	}
	
	/**
	 * Accepts exactly the five keywords that doCommand maps to a mode; null gives false.
	 */
	private boolean isSeqnumArg(String arg) {
		if (arg == null)
			return(false);
		
		if (arg.equals("cobol")) 
			return(true);
		
		if (arg.equals("cob")) 
			return(true);
		
		if (arg.equals("std")) 
			return(true);
		
		if (arg.equals("on")) 
			return(true);
		
		if (arg.equals("off")) 
			return(true);
		
		return(false);
	}
	
}
