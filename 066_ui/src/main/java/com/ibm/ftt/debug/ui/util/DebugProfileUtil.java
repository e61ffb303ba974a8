package com.ibm.ftt.debug.ui.util;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.debug.launcher.ApplicationLaunchConstants;
import com.ibm.ftt.debug.ui.Messages;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.osgi.util.NLS;

/**
 * This Util class is used to create the content of debug profiles
 */
public class DebugProfileUtil implements ApplicationLaunchConstants {
	
	private static final String EMPTY = ""; //$NON-NLS-1$
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Corp. 2011 " //$NON-NLS-1$
		+ "All rights reserved.  US Government Users Restricted Rights - Use, duplication " //$NON-NLS-1$
		+ "or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp."; //$NON-NLS-1$

	/**
	 * This method creates the profile content from launch configurations
	 * 
	 * @param configuration - debug launch configuration
	 * @return - a vector of all the tags in the profile
	 * 
	 */
	static public Vector<String> getConfigurationContents(ILaunchConfiguration configuration) throws OperationFailedException {
		// Lines are added in a fixed order: NM2 entries, then IID, ITR, one or more TST lines, RTO
		// lines and EQO lines.
		Vector<String> configurationContents = new Vector<String>();

		String pgm = null;
		String tst = null;
		String lvl = null;
		String prompt = null;
		String rto = null;
		String cmd = EMPTY;
		String eqo = EMPTY;
		String pref = EMPTY;
		String iid = null;
		String itr = null;
		String tstStr = null;
		
		try {
			if (configuration.getAttribute("com.ibm.ftt.debug.loadmoduleprogramname", EMPTY) != null) { //$NON-NLS-1$
				pgm = configuration.getAttribute("com.ibm.ftt.debug.loadmoduleprogramname", EMPTY); //$NON-NLS-1$
				// Programs are comma-separated; an entry with a semicolon keeps its own second
				// part (semicolon becomes comma), otherwise ",*" is appended, so "A,B;C" gives
				// "<NM2>A,*" and "<NM2>B,C".
				String[] programs = pgm.split(","); //$NON-NLS-1$
				for (String p : programs) {
					if(p.indexOf(';') > -1)
						configurationContents.add("<NM2>" + p.replace(';', ',')); //$NON-NLS-1$
					else
						configurationContents.add("<NM2>" + p + ",*"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			if (configuration.getAttribute("com.ibm.ftt.debug.ims.subsystemid", EMPTY) != null) { //$NON-NLS-1$
				iid = configuration.getAttribute("com.ibm.ftt.debug.ims.subsystemid", EMPTY); //$NON-NLS-1$
				// A blank subsystem id adds no IID line; the same rule applies to ITR.
				if (!iid.trim().equalsIgnoreCase(EMPTY)) {
					iid = "<IID>" + iid; //$NON-NLS-1$
					configurationContents.add(iid);
				}
			}
			if (configuration.getAttribute("com.ibm.ftt.debug.ims.tranname", EMPTY) != null) { //$NON-NLS-1$
				itr = configuration.getAttribute("com.ibm.ftt.debug.ims.tranname", EMPTY); //$NON-NLS-1$
				if (!itr.trim().equalsIgnoreCase(EMPTY)) {
					itr = "<ITR>" + itr; //$NON-NLS-1$
					configurationContents.add(itr);
				}
			}
			if (configuration.getAttribute("com.ibm.ftt.debug.testoption", EMPTY) != null) { //$NON-NLS-1$
				tst = configuration.getAttribute("com.ibm.ftt.debug.testoption", EMPTY); //$NON-NLS-1$
			}
			if (configuration.getAttribute("com.ibm.ftt.debug.testlevel", EMPTY) != null) { //$NON-NLS-1$
				lvl = configuration.getAttribute("com.ibm.ftt.debug.testlevel", EMPTY); //$NON-NLS-1$
			}
			if (configuration.getAttribute("com.ibm.ftt.debug.promptlevel", EMPTY) != null) { //$NON-NLS-1$
				prompt = configuration.getAttribute("com.ibm.ftt.debug.promptlevel", EMPTY); //$NON-NLS-1$
			}
			if (configuration.getAttribute("com.ibm.ftt.debug.langenvoptions", EMPTY) != null) { //$NON-NLS-1$
				rto = configuration.getAttribute("com.ibm.ftt.debug.langenvoptions", EMPTY); //$NON-NLS-1$
			}

			// The following options have no use under Integrated debugger
			if (configuration.getAttribute("com.ibm.ftt.debug.debuggerchoice.ibmdebugtool", false) //$NON-NLS-1$
					|| !configuration.getAttribute("com.ibm.ftt.debug.debuggerchoice.integrateddebugger", true)) { //$NON-NLS-1$
				if (configuration.getAttribute("com.ibm.ftt.debug.commandsfile", EMPTY) != null) { //$NON-NLS-1$
					cmd = configuration.getAttribute("com.ibm.ftt.debug.commandsfile", EMPTY); //$NON-NLS-1$
				}
				if (configuration.getAttribute("com.ibm.ftt.debug.eqaoptsfile", EMPTY) != null) { //$NON-NLS-1$
					eqo = configuration.getAttribute("com.ibm.ftt.debug.eqaoptsfile", EMPTY); //$NON-NLS-1$
				}
				if (configuration.getAttribute("com.ibm.ftt.debug.preferencefile", EMPTY) != null) { //$NON-NLS-1$
					pref = configuration.getAttribute("com.ibm.ftt.debug.preferencefile", EMPTY); //$NON-NLS-1$
				}
				// An empty preference file becomes "*", so the test string ends in ":*".
				if (pref.isEmpty()) {
					pref = "*"; //$NON-NLS-1$
				}
			}
			
			tstStr = generateTestString(tst, lvl, cmd, prompt, pref, 
					configuration.getAttribute("com.ibm.ftt.debug.connection", EMPTY)); //$NON-NLS-1$
			
			// Requires reformatting
			String langEnvOptions = configuration.getAttribute("com.ibm.ftt.debug.langenvoptions", EMPTY); //$NON-NLS-1$
			String ccParm = configuration.getAttribute("com.ibm.ftt.debug.codecoveragekey", EMPTY); //$NON-NLS-1$
			String trace = configuration.getAttribute("com.ibm.ftt.debug.tracedsn", EMPTY); //$NON-NLS-1$
			//Creates a list for all Env params
			ArrayList<String> parms = new ArrayList<String>();
			if (isValidParameter(langEnvOptions)) {
				// Splitting on quote and comma drops the first token and the last token, and keeps
				// every token in between.
				StringTokenizer tk = new StringTokenizer(langEnvOptions, "\","); //$NON-NLS-1$
				int i=0;
				while (tk.hasMoreTokens()) {
					if(i>0 && tk.countTokens() > 1) {
						parms.add(tk.nextToken());
					} else {
						tk.nextToken();
					}
					i++;
				}
			}	
			
			if(isValidParameter(ccParm))
				parms.add(ccParm);
		
			// Trace is wrapped as AQE_DBG_TRACE='value' before being quoted again in the ENVAR
			// list.
			if (isValidParameter(trace) && isValidParameter(trace))
				parms.add("AQE_DBG_TRACE='"+trace+"'"); //$NON-NLS-1$ //$NON-NLS-2$
			
			String envar = EMPTY;
			String prefix = "ENVAR("; //$NON-NLS-1$			
			// With two parms a and b this yields ENVAR("a","b"); with none, rto stays empty and no
			// RTO line is written.
			if (parms.size() != 0) {
				envar = envar + prefix;
				int i=0;
				for (String parm : parms) {
					i++;
					envar = envar + "\"" + parm + "\"";//$NON-NLS-1$ //$NON-NLS-2$
					if(i<parms.size()) {
						envar = envar + ",";//$NON-NLS-1$
					} else {
						envar = envar + ")";//$NON-NLS-1$
					}
				}
			}
			// rto is replaced by the ENVAR string, so the earlier language-environment value read
			// above is not used directly.
			rto = envar;
			
		} catch (CoreException e) {
			// On CoreException, tstStr can still be null and the length check below throws
			// NullPointerException.
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.debug", e); //$NON-NLS-1$
		}

		Vector<String> vTST = new Vector<String>();
		// Strings over 72 characters are wrapped into several tagged lines; shorter ones form one
		// line, and a TST line is written even when tstStr is empty.
		if(tstStr.length() > 72) {
			vTST = separateOptionsLine(tstStr, "<TST>"); //$NON-NLS-1$
		} else {
			vTST.add("<TST>" + tstStr); //$NON-NLS-1$
		}
		for (int i=0;i<vTST.size(); i++)
			configurationContents.add(vTST.elementAt(i)); 
		Vector<String> vRTO = new Vector<String>();
		if (rto.length() > 72) {
			vRTO = separateOptionsLine(rto, "<RTO>"); //$NON-NLS-1$
		} else if (!rto.trim().equalsIgnoreCase(EMPTY)) {
			vRTO.add("<RTO>" + rto); //$NON-NLS-1$ 
		}
		for (int i=0;i<vRTO.size(); i++)
			configurationContents.add(vRTO.elementAt(i));
		Vector<String> vEQO = new Vector<String>();

		
		if (eqo.length() > 72) {
			vEQO = separateOptionsLine(eqo, "<EQO>"); //$NON-NLS-1$ 
		} else if (!eqo.trim().equalsIgnoreCase(EMPTY)) {
			vEQO.add("<EQO>" + eqo); //$NON-NLS-1$ 
		}
		for (int i=0;i<vEQO.size(); i++)
			configurationContents.add(vEQO.elementAt(i));
		return configurationContents;
	}

	/**
	 * Builds tst(lvl,cmd,prompt,connection:pref), for example "TEST(ALL,,PROMPT,conn:*)"; it
	 * returns an empty string when tst is null.
	 */
	private static String generateTestString(String tst, String lvl, String cmd, String prompt, String pref, String connectionString) {
		StringBuilder sb = new StringBuilder();

		if (tst != null) {
			sb.append(tst);
			sb.append('(');
			if (lvl != null)
				sb.append(lvl);
			sb.append(',');
			sb.append(cmd);
			sb.append(',');
			if (prompt != null)
				sb.append(prompt);
			sb.append(',');
			sb.append(connectionString);
			if (pref != null && pref.length() > 0) {
				sb.append(':');
				sb.append(pref);
			}
			sb.append(')');
		}

		return sb.toString();
	}
	
	/**
	 * Checks if a parameter is valid or not (Not null and has non-zero length)
	 * @param parm - String to be checked
	 * @return - false if input string is null or has zero length, true otherwise
	 */
	private static boolean isValidParameter(String parm) {
		if (parm != null && parm.length() > 0) return true;
		else return false;
	}

	/**
	 * Separates a long line of options into multiple lines, each starting with the given tag
	 * @param tstStr - options string
	 * @param tag - line tag
	 * @return a vector of all options lines, each line split at a comma
	 * @throws OperationFailedException if a single option is too long to fit on a line
	 */
	private static Vector<String> separateOptionsLine(String tstStr, String tag) throws OperationFailedException{
		Vector<String> vTST = new Vector<String>();

		// Delimiters are returned as tokens, so commas stay in the output and lines can be broken
		// after a comma.
		StringTokenizer st = new StringTokenizer(tstStr, ",", true); //$NON-NLS-1$
		String curTok = "";   //$NON-NLS-1$
		String accum = ""; //$NON-NLS-1$
		accum = tag;
			while(st.hasMoreTokens()) {
				curTok = st.nextToken();
				// A line, tag included, may reach 75 characters before a break is considered.
				if((accum.length() + curTok.length() > 75)) {
					// A single option longer than 72 characters cannot fit on any line and fails
					// the whole profile.
					if (curTok.length() > 72) 
						throw new OperationFailedException(NLS.bind(Messages.ProfileContentErrorTooLong, tstStr), "com.ibm.ftt.debug", -1); //$NON-NLS-1$
					// Breaking only after a trailing comma keeps each option whole on one line.
					if(accum.endsWith(","))  //$NON-NLS-1$
					{
						vTST.add(accum);
						accum = tag;
						accum += curTok;
					} else if(accum.length() < 79 && curTok.equalsIgnoreCase(",")) { //$NON-NLS-1$
						accum += curTok;
						vTST.add(accum);
						accum = tag;
					}
				} else {
					accum += curTok;
				}
			}
		  // The last partial line is kept unless it holds only the tag.
		  if(!accum.equalsIgnoreCase(tag)) vTST.add(accum);
			
		return vTST;
	}

}
