/*
 * Expands command templates for remote JES jobs and job output datasets chosen in the UI. parse
 * walks the selection, and for each element parseResource finds each $name or ${name} token and
 * asks getValue for its value, joining the results one line per element. The input and list
 * variables come back with their "$" prefix, so later steps can still see them. The joined text
 * then goes to parseForInteractiveInput on the UI thread, which cuts out each
 * $input(prompt,default[,{items}]) clause, has generateInteractiveParmList split it, shows one
 * QueryInputDialog for all prompts and splices the answers back in. The final string returns to
 * parse through the fParsedCmd field, which the UI-thread runnable sets and parse reads
 * afterwards.
 */
package com.ibm.ftt.ui.menumanager;

import com.ibm.etools.zos.subsystem.jes.model.JESJob;
import com.ibm.etools.zos.subsystem.jes.model.JESJobDataset;
import com.ibm.etools.zos.system.zOSSystem;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;
import com.ibm.tpf.connectionmgr.actions.TPFActionEnvInfo;
import com.ibm.tpf.connectionmgr.core.IBaseAction;
import com.ibm.tpf.connectionmgr.core.IMenuManagerResource;
import com.ibm.tpf.connectionmgr.core.ISubstitutionEngine;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.widgets.Display;

/**
 * Parser for substitution on a remote job or job dataset
 */
public class JESSubstitutionEngine implements ISubstitutionEngine {
	
	public static final String COPY_RIGHT	 = 
		"  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2014 " + //$NON-NLS-1$
		"All rights reserved.  " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$	
	
	/**
	 * Maps a variable name to its localized description; built on the first getDescriptionMap call
	 * and reused afterwards, and callers receive this same map object.
	 */
	protected HashMap<String,String>  jesVariableDescription = null;
	/**
	 * Maps a variable name to its type code; built lazily by getTypeMap in the same way as the
	 * description map.
	 */
	protected HashMap<String,Integer>  jesVariableType = null;
	
	protected final String VARIABLE_SYSTEMHOSTNAME = "systemhostname";
	protected final String VARIABLE_USERID = "userid";
	

	/**
	 * getValue hands these two names back with their "$" prefix instead of resolving them, so the
	 * tokens outlast parseResource.
	 */
	protected final String VARIABLE_INPUT = "input";
	protected final String VARIABLE_LIST = "list";
	// variables/values for JESJobDataset
	protected final String VARIABLE_JOB_ID = "jobid";
	protected final String VARIABLE_JOB_OWNER = "jobowner";
	protected final String VARIABLE_JOB_NAME = "jobname";
	protected final String VARIABLE_STEP_NAME = "stepname";
	protected final String VARIABLE_DD_NAME = "ddname";
	protected final String VARIABLE_DS_NAME = "dsname";
	protected final String VARIABLE_PROC_STEP_NAME = "procstepname";
	
	/**
	 * Returned for names getValue does not recognize and for elements that are neither a job nor a
	 * job dataset, so such tokens drop out of the command.
	 */
	protected final String DEFAULT_VALUE = "";

	/**
	 * Hand-off slot between the runnable passed to Display.syncExec and parse, because the
	 * runnable cannot return a value; parse reads it right after syncExec returns.
	 */
	protected String fParsedCmd;
	
	public JESSubstitutionEngine() {
		super();
	}
	
	/**
	 * Returns the same fixed settings on every call; neither the host name nor the user id
	 * argument is read.
	 */
	public TPFActionEnvInfo getActionEnvInfo(String tpfHostName, String tpfUserId) {
		TPFActionEnvInfo retVal = new TPFActionEnvInfo();
		
		retVal.displayOutputInConsole = true;  
		retVal.rexecPort = 3512;        
		retVal.singleSocket = true;     
		retVal.tempDir = "c:\\temp";
		
		return retVal;
	}
	
	/**
	 * Fills jesVariableDescription with the eleven variable names this engine knows, each paired
	 * with a localized string from MenumanagerResources; later calls skip the build and return the
	 * cached map.
	 */
	public HashMap<String,String> getDescriptionMap(){
		
		if (jesVariableDescription == null) {

			jesVariableDescription = new HashMap<String,String>();

			// jes variables
			jesVariableDescription.put(VARIABLE_JOB_ID, MenumanagerResources.Variable_jobidDescription);
			jesVariableDescription.put(VARIABLE_JOB_OWNER, MenumanagerResources.Variable_jobownerDescription);
			jesVariableDescription.put(VARIABLE_JOB_NAME, MenumanagerResources.Variable_jobnameDescription);
			jesVariableDescription.put(VARIABLE_STEP_NAME, MenumanagerResources.Variable_stepnameDescription);
			jesVariableDescription.put(VARIABLE_DD_NAME, MenumanagerResources.Variable_ddnameDescription);
			jesVariableDescription.put(VARIABLE_DS_NAME, MenumanagerResources.Variable_dsnameDescription);
			jesVariableDescription.put(VARIABLE_PROC_STEP_NAME, MenumanagerResources.Variable_procstepnameDescription);
			// shared with jes objects
			jesVariableDescription.put(VARIABLE_SYSTEMHOSTNAME, MenumanagerResources.Variable_systemhostnameDescription);
			jesVariableDescription.put(VARIABLE_USERID, MenumanagerResources.Variable_useridDescription);

			jesVariableDescription.put(VARIABLE_INPUT, MenumanagerResources.Variable_inputDescription);
			jesVariableDescription.put(VARIABLE_LIST, MenumanagerResources.Variable_listDescription);
			
		}
		
		return jesVariableDescription;  
	}
	
	/**
	 * Holds the same eleven keys as getDescriptionMap; built once and cached in jesVariableType,
	 * so every later call returns that same map.
	 */
	public HashMap<String,Integer> getTypeMap(){
		
		if (jesVariableType == null) {

			jesVariableType = new HashMap<String,Integer>();
			
			// every variable has the same type
			jesVariableType.put(VARIABLE_JOB_ID, new Integer(6));
			jesVariableType.put(VARIABLE_JOB_OWNER, new Integer(6));
			jesVariableType.put(VARIABLE_JOB_NAME, new Integer(6));
			jesVariableType.put(VARIABLE_STEP_NAME, new Integer(6));
			jesVariableType.put(VARIABLE_DD_NAME, new Integer(6));
			jesVariableType.put(VARIABLE_DS_NAME, new Integer(6));
			jesVariableType.put(VARIABLE_PROC_STEP_NAME, new Integer(6));
			// shared with jes objects
			jesVariableType.put(VARIABLE_SYSTEMHOSTNAME, new Integer(6));
			jesVariableType.put(VARIABLE_USERID, new Integer(6));

			jesVariableType.put(VARIABLE_INPUT, new Integer(6));		
			jesVariableType.put(VARIABLE_LIST, new Integer(6));		
			
		}
		
		return jesVariableType;
	}
	
	/**
	 * Matches the leading "$" that the pattern in parseResource requires before a variable name.
	 */
	public String getVarDelimiter(){
		return "$";
	}
			
	/**
	 * Always returns null; substitution goes through parse instead.
	 */
	public String getCommandString(String inCmd, IMenuManagerResource inResource, IBaseAction action) {
		return null;
	}
	
	/**
	 * For a two-element selection the text holds the first expansion, a line separator and then
	 * the second, before interactive input runs. Returns null if the user cancels the input
	 * dialog, because parseForInteractiveInput returns null and that null is stored in fParsedCmd.
	 */
	public String parse(final String inCmd, final StructuredSelection resources, IBaseAction action) {
		
		Trace.trace(this, MenumanagerPlugin.TRACE_ID, Trace.FINEST,
				" com.ibm.ftt.ui.menumanager.JESSubstitutionEngine#parse(string, resource, action): specified command = " + inCmd); //$NON-NLS-1$
		
		// parse is called on each selected resource, one output line per resource
		Iterator<?> iterator = resources.iterator();
		
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		
		boolean firstLine = true;
		while (iterator.hasNext()) {
			// Writes a separator before every element except the first, so the text never ends
			// with a line break.
			if (firstLine) firstLine = false;
			else printWriter.println();

			Object element = iterator.next();
			
			String parsedResource = parseResource(inCmd, element, action);
			
			printWriter.print(parsedResource);
			
		}
		
		// this is what was passed in but modified doesn't include any interactive input yet
		String retVal = writer.toString();
		
		printWriter.close();

		final String parseString = retVal;

		Trace.trace(this, MenumanagerPlugin.TRACE_ID, Trace.FINEST,
						" com.ibm.ftt.ui.menumanager.JESSubstitutionEngine#parse(string, resource, action): parsed command = " + parseString); //$NON-NLS-1$

		// handle launching the QueryDialog on the UI thread for interactive input
		Display.getDefault().syncExec(new Runnable() {
			// syncExec blocks until this runs on the UI thread, where the dialog has to be
			// created, so fParsedCmd is already set when parse reads it.
			public void run(){
				
				String parsedCmd = parseForInteractiveInput(parseString);
				
				Trace.trace(this, MenumanagerPlugin.TRACE_ID, Trace.FINEST,
						" com.ibm.ftt.ui.menumanager.JESSubstitutionEngine#parse(string, resource, action): parsed command after interactive input processing = " + parsedCmd); //$NON-NLS-1$
					
				setParsedCmd(parsedCmd);
			}
		});
		
		// Value left by the runnable; null when the dialog was cancelled or gave no results.
		return getParsedCmd();
	}

	/**
	 * Only the form with an opening parenthesis counts as an interactive clause; a bare "$input"
	 * stays in the command as typed.
	 */
	protected String INPUT_VARIABLE = "$" + "input(";
	/**
	 * Splits cmd into the literal pieces around each complete clause, collects the parsed prompts,
	 * then interleaves the answers. Example: "run $input(Name,abc) now" gives the pieces "run "
	 * and " now" and one prompt Name with default abc; if the user enters X the result is "run X
	 * now". With no clauses the command comes back unchanged and no dialog opens.
	 */
	protected String parseForInteractiveInput(String cmd) {

		ArrayList<String> elements = new ArrayList<String>();

		ArrayList<InteractiveParmList> parmListList = new ArrayList<InteractiveParmList>();
		
		// input(prompt, default, {item1, item2, ...})
		
		int indx1 = cmd.indexOf(INPUT_VARIABLE);
		// start stays 0 because cmd is cut down to the text after each handled clause, so the next
		// piece always begins at index 0.
		int start = 0;
		while (indx1 > -1){
			
			StringBuffer parseBuffer = new StringBuffer();
			
			// extract the $input(...) text
			String truncatedCmd = cmd.substring(indx1);
			// The clause ends at the first ")" after "$input(", so a ")" inside the prompt or
			// default ends it early.
			int closeParenIndx = truncatedCmd.indexOf(")");
			if (closeParenIndx < 0) {
				// unterminated input variable is left as plain text
				break;
			}

			// add element before this parse
			elements.add(cmd.substring(start, indx1));
			
			parseBuffer.append(cmd.substring(indx1, indx1 + closeParenIndx + 1));
			
			InteractiveParmList parmList = generateInteractiveParmList(parseBuffer.toString());
			if (parmList == null) {
				// a variable without a default is left as plain text
				elements.remove(elements.size() - 1);
				// The piece just added has been dropped and cmd is not cut, so the rejected clause
				// stays inside the text the next piece or the tail takes from index 0; searching
				// past it stops the loop from finding it again.
				indx1 = cmd.indexOf(INPUT_VARIABLE, indx1 + closeParenIndx + 1);
				continue;
			}
			parmListList.add(parmList);
			
			// remove parse command
			cmd = cmd.substring(indx1 + closeParenIndx + 1);
				
			// check for more occurrences
			indx1 = cmd.indexOf(INPUT_VARIABLE);
		}
		
		// Whatever follows the last handled clause, or the whole command when none was handled,
		// becomes the last piece.
		elements.add(cmd);
		
		// some input may have not been necessary
		Vector<String> v = new Vector<String>();
		
		if (parmListList.size() > 0){
			InteractiveParmList[] prompts = parmListList.toArray(new InteractiveParmList[parmListList.size()]);

			QueryInputDialog queryDialog = new QueryInputDialog(
					SystemBasePlugin.getActiveWorkbenchShell(),	 
					prompts
			);
			
			queryDialog.open();

			// Cancelling or closing the dialog gives null, which parse passes on as its result.
			if (queryDialog.getReturnCode() != Dialog.OK) {
				return null;
			}

			v = queryDialog.getResults();
			if (v == null){
				return null;
			}
		}
			
		// if v is empty it is a no-op here
		
		StringBuffer buffer = new StringBuffer();

		Iterator<String> vit = v.iterator();
		Iterator<String> it = elements.iterator();
		
		// Each piece is followed by the next answer while answers remain; with one answer per
		// prompt the final tail gets none.
		while(it.hasNext()) {
			buffer.append(it.next());
			if (vit.hasNext()){
				buffer.append(vit.next());
			}
		}
		
		return buffer.toString();
	}
	
	/**
	 * Parses "$input(prompt,default)" or "$input(prompt,default,{a,b})". The prompt ends at the
	 * first comma. The list form requires both braces. Returns null when there is no "(" or no
	 * comma.
	 */
	protected InteractiveParmList generateInteractiveParmList(String text){
		// Stays empty unless a third argument is present.
		String[] list = new String[0];
		// input(a,b,{c,d})
		int indx1 = text.indexOf("(");
		if (indx1 > -1){
			String temp = text.substring(indx1 + 1);
			int indx2 = temp.indexOf(",");
			if (indx2 < 0) {
				return null;
			}
			String promptStr = temp.substring(0, indx2);
			temp = temp.substring(indx2 + 1);
			indx2 = temp.indexOf(",");
			String defaultStr;
			if (indx2 > -1){
				defaultStr = temp.substring(0, indx2);
				temp = temp.substring(indx2 + 1);
				indx2 = temp.indexOf("{");
				int indx3 = temp.indexOf("}");
				// For "$input(Pick,a,{a,b})" the prompt is Pick, the default is a, and the text
				// between the braces, "a,b", splits into the items a and b.
				String listString = temp.substring(indx2 + 1, indx3);
				list = listString.split(",");
			}
			else {
				indx2 = temp.indexOf(")");
				// Without a second comma the default runs up to the closing parenthesis:
				// "$input(Name,abc)" gives abc and "$input(Name,)" gives an empty default.
				defaultStr = temp.substring(0, indx2);
			}
			return new InteractiveParmList(promptStr, defaultStr, list);
		}
		return null;
	}
	
	public String parseForLocalWithoutInsertEscapeChar(String inCmd, StructuredSelection selection, IBaseAction baseAction){
		// Gives the same result as parse; no separate local or escape handling happens here.
		return parse(inCmd, selection, baseAction);
	}

	protected String parseResource(String command, Object element, IBaseAction action){

		// Group 2 captures a bare name and group 4 a braced one; names are letters and digits
		// only, so "$job_id" matches just "$job" and leaves "_id" as text.
		Pattern pattern = Pattern.compile("\\$(([a-zA-Z0-9]+)|(\\{([a-zA-Z0-9]+)\\}))");

		// parse command and substitute appropriate values
		Matcher substitutionMatcher = pattern.matcher(command);

		// A command containing no variable is returned as given.
		if (substitutionMatcher.find()) {

			StringBuffer buffer = new StringBuffer();

			int lastLocation = 0;

			do {
				// Group 2 or Group 4 contains the necessary information for the
				// variable replacement (dependent on the format of the
				// command).
				// Group 4 contains information for variables of format "${}".
				// Group 2 contains information for variables of format "$".
				String variable = substitutionMatcher.group(2);

				if (variable == null) {
					variable = substitutionMatcher.group(4);
				}

				// Copies the literal text between the previous token and this one.
				buffer.append(command.substring(lastLocation, substitutionMatcher
						.start()));

				String value = getValue(variable, element, action);

				buffer.append(value);
				// find(lastLocation) searches the original command, not the buffer, so substituted
				// values are never scanned again; "submit ${jobname} $x" on a job named MYJOB
				// becomes "submit MYJOB " because x is unknown.
				lastLocation = substitutionMatcher.end();
			} while (substitutionMatcher.find(lastLocation));

			buffer.append(command.substring(lastLocation));

			command = buffer.toString();

		}
		return command;
	}
	
	/**
	 * Find the correct value
	 */
	protected String getValue(String variable, Object element, IBaseAction action){
		
		// A job answers jobid, jobowner, jobname, systemhostname, userid, input and list;
		// dataset-only names such as ddname fall to the empty default.
		if (element instanceof JESJob){
			JESJob job = (JESJob)element;
			if (VARIABLE_JOB_ID.equals(variable)) {
				return job.getJobID();
			} else if (VARIABLE_JOB_OWNER.equals(variable)) {
				return job.getJobOwner();
			} else if (VARIABLE_JOB_NAME.equals(variable)) {
				return job.getJobName();
			} else if (VARIABLE_SYSTEMHOSTNAME.equals(variable)) {
				return job.getHostName();
			} else if (VARIABLE_USERID.equals(variable)) {
				// The user id comes from the connection of the system whose name the job carries;
				// if that name is null or findSystem does not give a ZOSSystemImageImpl, the chain
				// ends and the method returns DEFAULT_VALUE at its end.
				String systemName = job.getSystemName();
				if (systemName != null){
					IZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(systemName);
					if (systemImage instanceof ZOSSystemImageImpl){
						ZOSSystemImageImpl zSystemImage = (ZOSSystemImageImpl)systemImage;
						zOSSystem zSystem = (zOSSystem)zSystemImage.getMVSFileSystemImpl().getSubSystem().getHost();
						return zSystem.getUserInformation().getUserId();
					}
				}
			}  else if (VARIABLE_INPUT.equals(variable)|(VARIABLE_LIST.equals(variable))) {
				// Hands the token back unchanged so it survives substitution, leaving any
				// following "(...)" in place for parseForInteractiveInput.
				return "$" + variable;
			} else {
				return DEFAULT_VALUE;  // invalid variable
			}
		}
		else if (element instanceof JESJobDataset){ 
			JESJobDataset jobDataset = (JESJobDataset)element;
			// Job-level values for a dataset come from the job that owns it.
			JESJob job = jobDataset.getJob();
			// job values
			if (VARIABLE_JOB_ID.equals(variable)) {
				return job.getJobID();
			} else if (VARIABLE_JOB_OWNER.equals(variable)) {
				return job.getJobOwner();
			} else if (VARIABLE_JOB_NAME.equals(variable)) {
				return job.getJobName();
			}
			// dataset values
			else if (VARIABLE_STEP_NAME.equals(variable)) {
				return jobDataset.getStepName();
			} else if (VARIABLE_DD_NAME.equals(variable)) {
				return jobDataset.getDDName();
			} else if (VARIABLE_DS_NAME.equals(variable)) {
				return jobDataset.getdsName();
			} else if (VARIABLE_PROC_STEP_NAME.equals(variable)) {
				return jobDataset.getProcStepName();
			} 
			// shared
			else if (VARIABLE_SYSTEMHOSTNAME.equals(variable)) {
				return job.getHostName();
			} else if (VARIABLE_USERID.equals(variable)) {
				// Same user id lookup as in the job branch, with the same empty fallback when the
				// system cannot be found.
				String systemName = job.getSystemName();
				if (systemName != null){
					IZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(systemName);
					if (systemImage instanceof ZOSSystemImageImpl){
						ZOSSystemImageImpl zSystemImage = (ZOSSystemImageImpl)systemImage;
						zOSSystem zSystem = (zOSSystem)zSystemImage.getMVSFileSystemImpl().getSubSystem().getHost();
						return zSystem.getUserInformation().getUserId();
					}
				}
			} else if ( VARIABLE_INPUT.equals(variable)| (VARIABLE_LIST.equals(variable))) {
				return "$" + variable;
			} else {
				return DEFAULT_VALUE;	// invalid variable
			}
			
		}
		// Reached for any other element type and when a userid lookup fails, so for other elements
		// every variable, input included, becomes empty.
		return DEFAULT_VALUE;
	}


	protected String getParsedCmd() {
		return fParsedCmd;
	}


	protected void setParsedCmd(String parsedCmd) {
		fParsedCmd = parsedCmd;
	}
}
