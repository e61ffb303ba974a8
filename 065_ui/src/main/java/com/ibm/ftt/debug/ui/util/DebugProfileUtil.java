package com.ibm.ftt.debug.ui.util;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.debug.launcher.ApplicationLaunchConstants;
import com.ibm.ftt.debug.ui.DebugLaunchUtils;
import com.ibm.ftt.debug.ui.DebugMessages;
import com.ibm.ftt.debug.ui.composites.IJCLLaunchConstants;
import com.ibm.ftt.debug.ui.composites.RemoteProfileComposite.ACTION;
import com.ibm.ftt.debug.ui.composites.dlydbg.DelayDebugComposite;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.osgi.util.NLS;

public class DebugProfileUtil implements ApplicationLaunchConstants,
	IJCLLaunchConstants {
	
	public static Vector<String> getConfigurationContents(
			ILaunchConfiguration configuration, String keyOverrideValue,
			String jobCardValue, boolean forCC) throws OperationFailedException {
		return getConfigurationContents(configuration, keyOverrideValue,
				jobCardValue, null, forCC);
	}

	/**
	 * Builds the profile lines in order: delayed-debug lines, <IID>, <ITR>, <JBN>, <STN>, <TST>,
	 * <RTO>, <EQO>. Lines over 72 chars are split into several lines with the same tag.
	 */
	public static Vector<String> getConfigurationContents(
			ILaunchConfiguration configuration, String keyOverrideValue,
			String jobCardValue, ACTION forceAction, boolean forCC) throws OperationFailedException {
		Vector<String> configurationContents = new Vector<String>();
		String tst = null;
		String lvl = null;
        String prompt = null;
		String rto = null;
		String cmd = ""; //$NON-NLS-1$
		String eqo = ""; //$NON-NLS-1$
		String pref = ""; //$NON-NLS-1$
		String iid = null;
		String itr = null;
		String tstStr = null;
		
		try {			
			DelayDebugComposite.setConfigurationContents(configuration, configurationContents);		
			
			//	Setting IMS parms here
			if (configuration.getAttribute("com.ibm.ftt.debug.ims.subsystemid","") != null) { //$NON-NLS-1$ //$NON-NLS-2$
				iid = configuration.getAttribute("com.ibm.ftt.debug.ims.subsystemid",""); //$NON-NLS-1$ //$NON-NLS-2$
				if (!iid.trim().equalsIgnoreCase("")) { //$NON-NLS-1$
					iid = "<IID>" + iid; //$NON-NLS-1$
					configurationContents.add(iid);
				}			
			} 
			if (configuration.getAttribute("com.ibm.ftt.debug.ims.tranname","") != null) { //$NON-NLS-1$ //$NON-NLS-2$
				itr = configuration.getAttribute("com.ibm.ftt.debug.ims.tranname",""); //$NON-NLS-1$ //$NON-NLS-2$
				if (!itr.trim().equalsIgnoreCase("")) { //$NON-NLS-1$
					itr = "<ITR>" + itr; //$NON-NLS-1$
					configurationContents.add(itr);
				}			
			}
			// Job name
			if (jobCardValue != null && !jobCardValue.trim().isEmpty()) {
				configurationContents.add("<JBN>" + jobCardValue.trim()); //$NON-NLS-1$
			}
			
			//	Step name, skipped when the step selection is 2
			int jobstep = configuration.getAttribute("com.ibm.ftt.debug.eqauopts.step", 0); //$NON-NLS-1$
			// Step selection 0 takes the STEP attribute, 1 takes the stored step name, and 2 skips
			// the <STN> line. The line is still added only when the STEP attribute exists.
			if (configuration.hasAttribute("STEP") && jobstep != 2 ){ //$NON-NLS-1$
				String stepVal = configuration.getAttribute(jobstep == 0 ? "STEP" : "com.ibm.ftt.debug.eqauopts.step.name", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				if (!stepVal.trim().isEmpty()) {
					configurationContents.add("<STN>" + stepVal.trim()); //$NON-NLS-1$
				}
			}

			// Setting up TEST parms
			tst = configuration.getAttribute("com.ibm.ftt.debug.testoption","TEST"); //$NON-NLS-1$ //$NON-NLS-2$
			lvl = configuration.getAttribute("com.ibm.ftt.debug.testlevel",""); //$NON-NLS-1$ //$NON-NLS-2$
            prompt = configuration.getAttribute("com.ibm.ftt.debug.promptlevel",""); //$NON-NLS-1$ //$NON-NLS-2$
			rto = configuration.getAttribute("com.ibm.ftt.debug.langenvoptions",""); //$NON-NLS-1$ //$NON-NLS-2$
			// check for DT vs. DBM
			boolean useDT = configuration.getAttribute("com.ibm.ftt.debug.debuggerchoice.ibmdebugtool", false) //$NON-NLS-1$
				|| configuration.getAttribute("com.ibm.ftt.debug.dtCompatibility", true); //$NON-NLS-1$
						
			if (useDT) { // DT only parms
				if (configuration.getAttribute("com.ibm.ftt.debug.commandsfile","") != null) { //$NON-NLS-1$ //$NON-NLS-2$
					cmd = configuration.getAttribute("com.ibm.ftt.debug.commandsfile",""); //$NON-NLS-1$ //$NON-NLS-2$
				} 
				if (configuration.getAttribute("com.ibm.ftt.debug.eqaoptsfile","") != null) { //$NON-NLS-1$ //$NON-NLS-2$
					eqo = configuration.getAttribute("com.ibm.ftt.debug.eqaoptsfile",""); //$NON-NLS-1$ //$NON-NLS-2$
				}
				if (configuration.getAttribute("com.ibm.ftt.debug.preferencefile","") != null) { //$NON-NLS-1$ //$NON-NLS-2$
					pref = configuration.getAttribute("com.ibm.ftt.debug.preferencefile",""); //$NON-NLS-1$ //$NON-NLS-2$
				}
			} // end of DT only parms
			
			boolean enableRemote = configuration.getAttribute("com.ibm.ftt.current_remote_action",ACTION.ENABLE.toString()).equals(ACTION.ENABLE.toString()); //$NON-NLS-1$
			// A forced action overrides the stored one. Remote stays enabled only when the action
			// is not DISABLE and the test option is TEST.
			if (forceAction != null) {
				enableRemote = !forceAction.equals(ACTION.DISABLE) && tst.equals("TEST");				 //$NON-NLS-1$
			}
			//-----------------------------------------------------------------------------------
			// For both DT and DBM, build the TST() parameters.
			// All parms are filled for both DT and DBM, but getTestParm filters
			// them based on DT (useDT==true) vs. DBM (useDT == false).
			// Before calling getTestParm, determine if the DBM is up and running.
			//-----------------------------------------------------------------------------------
			String remconname = configuration.getAttribute("com.ibm.ftt.debug.remotemvsconnectionname",""); //$NON-NLS-1$ //$NON-NLS-2$
			String debugConnection = configuration.getAttribute("com.ibm.ftt.debug.connection",""); //$NON-NLS-1$ //$NON-NLS-2$
			
			boolean isDBMActive = DebugJCLGenerationUtils.isDebugManagerReady(remconname);
			IZOSSystemImage sysImage = DebugLaunchUtils.getConnection(remconname);

			// When remote is not enabled, NOTEST is passed in place of the configured test option.
			tstStr = DebugJCLGenerationUtils.getTestParm(isDBMActive, sysImage, !useDT, false, 
					!useDT, !useDT, cmd, lvl, prompt, debugConnection, pref, enableRemote ? tst : "NOTEST"); //$NON-NLS-1$

			String v4Listing = configuration.getAttribute("com.ibm.ftt.debug.langenvoptions",""); //$NON-NLS-1$ //$NON-NLS-2$
			String ccParm = configuration.getAttribute("com.ibm.ftt.debug.codecoveragekey",""); //$NON-NLS-1$ //$NON-NLS-2$
			String traceDsn = configuration.getAttribute("com.ibm.ftt.debug.tracedsn",""); //$NON-NLS-1$ //$NON-NLS-2$
			
			ArrayList<String> parms = new ArrayList<String>();
			if(isValidParameter(v4Listing)) {	
				// Splits on double quotes and keeps only the inner tokens that are not ",". For
				// example "A=1","B=2" keeps A=1 and B=2.
				StringTokenizer tk = new StringTokenizer(v4Listing,"\""); //$NON-NLS-1$
				// skip the first token
				int i = 0;
				while(tk.hasMoreTokens()){
					String token = tk.nextToken();
					// only append ENVAR params if this is not the first or last token
					// also skip the "," token
					if(i > 0 && tk.countTokens() > 0 && !token.equalsIgnoreCase(",")){ //$NON-NLS-1$
						parms.add(token);
					}
					i += 1;
				}
			}		
			// When a code coverage key is set it is added only for code coverage, and the override
			// key is then ignored.
			if(isValidParameter(ccParm)){
				if(forCC)
					parms.add(ccParm);
			} else if(keyOverrideValue != null){
				String ccPrefix = ""; //$NON-NLS-1$
				if(forCC && useDT)
					ccPrefix = "CC,"; //$NON-NLS-1$
				parms.add("EQA_STARTUP_KEY=" + ccPrefix + keyOverrideValue); //$NON-NLS-1$
			}
			if(isValidParameter(traceDsn)){
				parms.add("EQA_DBG_TRACE='" + traceDsn + "'"); //$NON-NLS-1$ //$NON-NLS-2$
			} 
			
			// Wraps each parm in quotes inside ENVAR(...). For example [A=1, B=2] gives
			// ENVAR("A=1","B=2"). With no parms this gives an empty string, so no <RTO> line is
			// written.
			StringBuilder envar = new StringBuilder();
			String envarHeader = "ENVAR("; //$NON-NLS-1$
			if (parms.size() != 0) {
				envar.append(envarHeader);
				int i = 0;
				for (String parm : parms) {
					i += 1;
					envar.append('"');
					envar.append(parm);
					envar.append('"');
					if (i < parms.size())
						envar.append(',');
					else
						envar.append(')');
				}
			}	
			// The langenvoptions value read earlier is replaced by the ENVAR string.
			rto = envar.toString();
			 
		} catch (CoreException ce) {			 			
			LogUtil.log(IStatus.ERROR, ce.getMessage(), "com.ibm.ftt.debug", ce); //$NON-NLS-1$
		}
		
		// If a CoreException stopped the build early, tstStr stays null and no <TST> line is
		// written.
		Vector<String> vTST = new Vector<String>();
        String header =  "<TST>"; //$NON-NLS-1$
        if(tstStr != null) {
			if (tstStr.length() > 72) {
	            vTST = separateOptionsLine(tstStr, header);
			} else {
				vTST.add(header + tstStr );
			}
	        for (int i = 0; i < vTST.size(); i++) {
	            configurationContents.add(vTST.elementAt(i));
	        }
		}

        Vector<String> vRTO = new Vector<String>();
		header =  "<RTO>"; //$NON-NLS-1$
        if(rto != null) {	
			if (rto.length() > 72) {
	            vRTO = separateOptionsLine(rto, header);	            
			} else if (!rto.trim().equalsIgnoreCase("")) { //$NON-NLS-1$
				vRTO.add(header + rto);
			}
	        for (int i = 0; i < vRTO.size(); i++) {
	            configurationContents.add(vRTO.elementAt(i));
	        }
        }

        Vector<String> vEQO = new Vector<String>();
		header =  "<EQO>"; //$NON-NLS-1$
		if (eqo.length() > 72) {
            vEQO = separateOptionsLine(eqo, header);	            
		} else if (!eqo.trim().equalsIgnoreCase("")) { //$NON-NLS-1$
			vEQO.add(header + eqo);
		}
        for (int i = 0; i < vEQO.size(); i++) {
            configurationContents.add(vEQO.elementAt(i));
        }

        return configurationContents;
	}

	public static void resetAction(ILaunchConfiguration configuration) {
		try {
			ILaunchConfigurationWorkingCopy copy = null;
			if (configuration instanceof ILaunchConfigurationWorkingCopy) {
				copy = (ILaunchConfigurationWorkingCopy)configuration;
			} else {
				copy = configuration.getWorkingCopy();
			}
			copy.setAttribute("com.ibm.ftt.current_remote_action",ACTION.NONE.toString()); //$NON-NLS-1$
			//Save it if it's a not a working copy.
			if (copy != configuration) {
				copy.doSave();
			}
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.debug", e); //$NON-NLS-1$
		}
	}
	
	/**
	 * True for any non-null string that is not empty, including one of blanks only.
	 */
	private static boolean isValidParameter(String parm) {
		if (parm != null && parm.length() > 0){
			return true;
		} else {
			return false;
		}
	}
	
	// Format multi-line options
	private static Vector<String> separateOptionsLine(String tstStr, String header) throws OperationFailedException {

		Vector<String> vTST = new Vector<String>();		
		StringTokenizer st = new StringTokenizer(tstStr, ",", true); //$NON-NLS-1$
		
		String curTok = ""; //$NON-NLS-1$
		String accum = ""; //$NON-NLS-1$
		accum = header;
		while (st.hasMoreTokens()) {
			curTok = st.nextToken();
			//----------------------------------------------------------------
			// accum = the new line with header
			// curTok = the token to add - parm or ,
			// If accum + curTok exceeds 75, start a new line; otherwise
			// add curTok to the line.
			//----------------------------------------------------------------
			if ((accum.length() + curTok.length()) > 75) {
				if (curTok.length() > 72) {
					throw new OperationFailedException(NLS
							.bind(
									DebugMessages.CRRDG8014,
									new Object[] { tstStr }),
							"com.ibm.ftt.debug", -1); //$NON-NLS-1$
				} 
				// the token fits on a line of its own, so start a new line
				if (accum.endsWith(",")) { //$NON-NLS-1$
					vTST.add(accum);
					accum = header;
					accum += curTok;
				} else {
					//--------------------------------------------------
					// The current token is a ',': append it to the line
					// while accum is shorter than 79 chars and end the line.
					//--------------------------------------------------									
					if (accum.length() < 79 && curTok.equalsIgnoreCase(",")) { //$NON-NLS-1$
						accum += curTok;
						vTST.add(accum);
						accum = header;
					}
				}
			} else {
				accum += curTok;
			}
		}
		
		// get the last line
		if (!accum.equalsIgnoreCase(header)) {
			vTST.add(accum);
		}
		
		return vTST;
		
	}
}
