/*
 * Checks the COBOL programs gathered by an analyzer for call problems and reports each one as a
 * file marker plus a message string. report first clears earlier markers on every analyzed file.
 * checkForProblems then flags duplicate program names and reports the first parser failure when no
 * program was found. For each call it reports either a missing-callee warning or, through
 * isCompatible, parameter count and size mismatches. Messages collect in _messages: if none were
 * added, a single "no incompatibilities" dialog is shown; otherwise the error list view is brought
 * forward. localToRemotePath turns each local copy back into its remote path, and that path also
 * decides which marker resolver is used.
 */
package com.ibm.ftt.rse.cobol.scan.analyzer;

import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.rse.cobol.scan.CobolScanResources;
import com.ibm.ftt.rse.cobol.scan.markers.COBOLCompatibilityMarkerUtility;
import com.ibm.ftt.rse.cobol.scan.model.COBOLCallee;
import com.ibm.ftt.rse.cobol.scan.model.COBOLEntry;
import com.ibm.ftt.rse.cobol.scan.model.COBOLProgramCall;
import com.ibm.ftt.rse.cobol.scan.model.COBOLProgramInfo;
import com.ibm.ftt.rse.cobol.scan.model.DummyArgument;
import com.ibm.ftt.rse.cobol.scan.model.IArgument;
import com.ibm.ftt.rse.cobol.scan.model.ParserProblem;
import com.ibm.ftt.rse.cobol.scan.model.Variable;
import com.ibm.tpf.connectionmgr.errorlist.zOSErrorListView;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.services.clientserver.messages.CommonMessages;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class COBOLCallProblemReporter {

	/**
	 * Every reported message in report order; whether it is empty decides between the dialog and
	 * the error list view.
	 */
	private List<String> _messages; 
	/**
	 * Taken from the analyzer at construction; used to tell "not parsed" from "not found" and
	 * printed at the end of report.
	 */
	private List<ParserProblem> _parserProblems;
	private COBOLCompatibilityMarkerUtility _markerUtil;
	private COBOLCallAnalyzer _analyzer;
	private IHost _host;
	private String _userId;
	/**
	 * True only when the host is the registry's local host (identity comparison); markers then use
	 * OS paths and the plain IMarker.PROBLEM resolver.
	 */
	private boolean _isLocal = false;

	/**
	 * Expects a non-null host with at least one connector service, because the marker user id is
	 * read from index 0.
	 */
	public COBOLCallProblemReporter(IHost host, COBOLCallAnalyzer analyzer) {
		_messages = new ArrayList<String>();
		_parserProblems = analyzer.getParserProblems();
		_markerUtil = COBOLCompatibilityMarkerUtility.getInstance();
		_host = host;
		if (_host == RSECorePlugin.getTheSystemRegistry().getLocalHost())
			_isLocal = true;
		_userId = _host.getConnectorServices()[0].getUserId();
		_analyzer = analyzer;
	}
	
	private void clearMarkers() {
		List<IFile> files = _analyzer.getFiles();
		for (IFile file : files) {
			if (file != null) {
				try {
					// DEPTH_ONE also removes markers from the file's direct children; a
					// CoreException is printed and the loop moves on to the next file.
					file.deleteMarkers("com.ibm.tpf.connectionmgr.zOSProblemMarker", true, IResource.DEPTH_ONE);
					
					if (!_isLocal) {
						// we still need to clean out the markers from the legacy file
						// this gets complicated because we may be dealing with a standard path, or an MVS file
						String remotePath = localToRemotePath(file);
						// Remote markers are also stored against the host name and remote path, so
						// they are removed separately here.
						_markerUtil.removeOldMarkers(_host.getHostName(), remotePath, "com.ibm.tpf.connectionmgr.zOSProblemMarker");
					}
					
				} catch (CoreException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Clearing runs before checking, so markers from an earlier scan do not pile up alongside the
	 * new ones.
	 */
	public void report(IProgressMonitor monitor) {
		//clean out markers that are already there
		clearMarkers();

		// check for incompatible things
		checkForProblems(monitor);
		
		//display any messages we got during the checking heuristics phase
		if (_messages.isEmpty()) {
			// Added to _messages so that displayMessages shows it as the dialog's only line.
			_messages.add(CobolScanResources.NoIncompatibilitiesDetected);
			displayMessages();
		}
		else {
			//display markers in error list page, RSE style
			activateRemoteErrorListView();
		}
		// Parser problems go to standard output after the UI step, whichever branch was taken
		// above.
		if (_parserProblems.size() > 0) {
			System.out.println("PARSER PROBLEMS:");
			for (ParserProblem problem : _parserProblems) {
				System.out.println(problem.toString());
			}
			return;
		}
		
	}

	/**
	 * Duplicates are checked across all programs first. Only COBOLProgramInfo entries are treated
	 * as callers. Each call's target name is looked up with the caller as context: a null result
	 * gives a not-found warning, and otherwise isCompatible checks the call.
	 */
	private void checkForProblems(IProgressMonitor monitor) {
		COBOLCallee[] programs = _analyzer.getPrograms();
		checkForDuplicates(programs);
		// With no programs at all, only the first parser problem is reported, as a failure marker
		// on its file.
		if (programs.length == 0 && !_analyzer.getParserProblems().isEmpty()) {
			generateFailure(_analyzer.getParserProblems().get(0));
		}
		for (int i = 0; i < programs.length; i++) {
			COBOLCallee pcallee = programs[i];
			if (pcallee instanceof COBOLProgramInfo) {
				COBOLProgramInfo info = (COBOLProgramInfo) pcallee;
				IFile file = info.getFile();
				List<COBOLProgramCall> calls = info.getCalls();
				if (calls != null && calls.size() > 0) {
					for (int c = 0; c < calls.size(); c++) {
						COBOLProgramCall call = calls.get(c);
						String program = call.getProgram();
						COBOLCallee[] callees = _analyzer.getPrograms(program, info);
						if (callees != null) {
							isCompatible(file, call, callees);
						}
						else {
							generateWarning(info, call);
						}
					}
				}
			}			
		}
	}

	
	protected void generateFailure(ParserProblem problem) {
		String hostName = (_host != null) ? _host.getAliasName() : "";
		String name = problem.getFile().getName();
		problem.getFile().getFileExtension();
		String resolverId = "com.ibm.ftt.rse.cobol.scan.markers.CobolCompatibilityMarkerResolver";
		if (_isLocal) {
			name = problem.getFile().getLocation().toOSString();
			resolverId = IMarker.PROBLEM;
		}
		else {
			name = localToRemotePath(problem.getFile());
			// A remote path not starting with "/" is treated as an MVS name and gets the MVS
			// marker resolver; the others keep the scan resolver.
			if (!name.startsWith("/")) {	//handle MVS marker case
				resolverId = "com.ibm.ftt.resources.zos.markers.zosremotemarkerresolver";
			}
		}
		
		String msg = CobolScanResources.ProgramNotParsed;
		String msgid = "CRRZI0793W"; //$NON-NLS-1$

		msg = NLS.bind(msg, new Object[] {name});
		_messages.add(msg);

		_markerUtil.createMarker(problem.getFile(), msgid, _userId, hostName, 1, 1, 1, msg, IMarker.SEVERITY_WARNING, name, "", resolverId);
	}
	

	/**
	 * Puts the warning on the calling program's file at the call's line and offsets. The path
	 * passed as both file names is the caller's own path, not a callee's.
	 */
	private void generateWarning(COBOLProgramInfo info, COBOLProgramCall call) {
		String resolverId = "com.ibm.ftt.rse.cobol.scan.markers.CobolCompatibilityMarkerResolver";
		String calleeFileName = null;
		if (_isLocal) {
			calleeFileName = info.getFile().getLocation().toOSString();
			resolverId = IMarker.PROBLEM;
		}
		else {
			// TODO: change this to create the legacy file path differently if we really want to go around
			//       using pdsResource objects to create markers (needed for MVS situation)
			calleeFileName = localToRemotePath(info.getFile());
			if (!calleeFileName.startsWith("/")) {	//handle MVS marker case
				resolverId = "com.ibm.ftt.resources.zos.markers.zosremotemarkerresolver";
			}
		}

		String msg = CobolScanResources.ProgramNotFound;
		String msgid = "CRRZI0792W"; //$NON-NLS-1$

		// The default ProgramNotFound becomes ProgramNotParsed when a parser problem's file
		// matches the called name. For example, a call to "PAYROLL" matches a problem file
		// "PAYROLL.cbl" whose extension is "cbl". When the extension is null, the bare name is
		// compared.
		if (_parserProblems.size() > 0) {
			for (ParserProblem problem : _parserProblems) {
				String name = problem.getFile().getName();
				String ext = problem.getFile().getFileExtension();
				if (name.equals(ext == null ? call.getProgram() : call.getProgram().concat(".").concat(ext))) {
					msg = CobolScanResources.ProgramNotParsed;
					msgid = "CRRZI0793W";
				}
			}
		}
		msg = NLS.bind(msg, new Object[] {call.getProgram()});
		_messages.add(msg);

		int line = call.getLine();
		int start = call.getStartOffset();
		int end = call.getEndOffset();

		_markerUtil.createMarker(info.getFile(), msgid, _userId, _host.getAliasName(), line, start, end, msg, IMarker.SEVERITY_WARNING, calleeFileName, calleeFileName, resolverId);
	}

	
	/**
	 * Each program name is handled once (comboList). All programs with that name are fetched
	 * without caller context. When more than one exists, every copy gets its own CRRZI0787W marker
	 * at its own location and its own message. For example, three files defining "UTIL" give three
	 * markers and three messages.
	 */
	private void checkForDuplicates(COBOLCallee[] programs) {
		String connectionName = this._host.getAliasName();
		String resolverId = "com.ibm.ftt.rse.cobol.scan.markers.CobolCompatibilityMarkerResolver";

		List<String> comboList = new ArrayList<String>();

		for (int i = 0; i < programs.length; i++) {
			COBOLCallee program = programs[i];
			if (program instanceof COBOLProgramInfo) {

				String name = program.getName();
				if (!comboList.contains(name)) {
					COBOLCallee[] dups = _analyzer.getPrograms(name, null);

					if (dups.length > 1) {
						for (int d = 0; d < dups.length; d++) {
							COBOLCallee dup = dups[d];

							String calleeFileName = null;
							if (_isLocal) {
								calleeFileName = dup.getFile().getLocation().toOSString();
								resolverId = IMarker.PROBLEM;
							}
							else {
								// TODO: change this to create the legacy file path differently if we really want to go around
								//       using pdsResource objects to create markers (needed for MVS situation)
								calleeFileName = localToRemotePath(dup.getFile());
								if (!calleeFileName.startsWith("/")) {	//handle MVS marker case
									resolverId = "com.ibm.ftt.resources.zos.markers.zosremotemarkerresolver";
								}
							}

							String msg = CobolScanResources.DuplicatePrograms;
							msg = NLS.bind(msg, new Object[] {name});
							_messages.add(msg);

							int line = dup.getLine();
							int start = dup.getStartOffset();
							int end = dup.getEndOffset();

							_markerUtil.createMarker(dup.getFile(), "CRRZI0787W", _userId, connectionName, line, start, end, msg, IMarker.SEVERITY_WARNING, calleeFileName, calleeFileName, resolverId);
						}
					}

					comboList.add(name);
				}
			}
		}

	}
	
	/**
	 * Local files map to their OS path. Remote files use the stored remote path. If there is none,
	 * the path is rebuilt from the full path by turning "(" into "/" and ")" into a space, then
	 * trimming. For example, "HLQ.COBOL(PAYROLL)" becomes "HLQ.COBOL/PAYROLL", and "PAYROLL.cbl"
	 * if it does not already end with the file's extension.
	 */
	private String localToRemotePath(IFile file)
	{
		if (_isLocal) {
			return file.getLocation().toOSString();
		}
		// convert the path depending on the type of file we are creating the marker for
		PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
		String path = properties.getRemoteFilePath();
		if (path == null) {
			// if this is null, then the file must have been downloaded using the SrcPDS framework
			// and it will have a '(' instead of a '/' in the path
			path = properties.getFullPath().replace('(', '/').replace(')', ' ').trim();
			if (!path.endsWith(file.getFileExtension())) {
				path = path + "." + file.getFileExtension();
			}
		}
		return path;
	}

	/**
	 * Picks one callee, then checks the argument count against the callee's USING list. When the
	 * counts agree, it checks each argument's size. Every mismatch adds a message, a marker on the
	 * caller's file and an error on the call. Returns false if any mismatch was found.
	 */
	private boolean isCompatible(IFile file, COBOLProgramCall call, COBOLCallee[] callees) {
		boolean isCompatible = true;
		String resolverId = "com.ibm.ftt.rse.cobol.scan.markers.CobolCompatibilityMarkerResolver";
		
		String connectionName = _host.getAliasName();
		String callerFileName = localToRemotePath(file);
		List<IArgument> callParms = call.getArguments();
		if (callParms == null) {
			callParms = new ArrayList<IArgument>();
		}

		//choose the best match
		COBOLCallee callee = null;
		// Among several candidates, the first one in the caller's own file wins. Failing that, the
		// first whose usage count equals the argument count wins. For example, with 2 arguments
		// and candidates A (3 usages) and B (2 usages), B is picked unless A is in the caller's
		// file.
		if (callees.length > 1) {
			for (int i = 0; i < callees.length && (callee == null); i++) {
				COBOLCallee candidate = callees[i];
				if (candidate.getFile().equals(file)) {
					callee = candidate;
				}
				else {
					List<String> usage = candidate.getUsage();
					if (usage.size() == callParms.size()) {
						callee = candidate;
					}
				}
			}

			if (callee == null)
				callee = callees[0];	//try the first one, nothing matched anyway!
		}
		else {
			callee = callees[0];
		}

		//we have a single callee
		String calleeFileName = null;
		if (_isLocal) {
			calleeFileName = callee.getFile().getLocation().toOSString();
			resolverId = IMarker.PROBLEM;
		}
		else {
			// TODO: change this to create the legacy file path differently if we really want to go around
			//       using pdsResource objects to create markers (needed for MVS situation)
			calleeFileName = localToRemotePath(callee.getFile());  
			// The resolver follows the caller's path here, because the caller's file is the one
			// that gets the marker.
			if (!callerFileName.startsWith("/")) {	//need to create an MVS remote marker
				resolverId = "com.ibm.ftt.resources.zos.markers.zosremotemarkerresolver";
			}
		}
		String f1 = callerFileName; 
		String f2 = calleeFileName; 

		List<String> usage = callee.getUsage();
		// A null argument list is treated as empty above, so the count check covers it too.
		if (callParms != null && callParms.size() != usage.size()) {
			//incompatible
			String msg = CobolScanResources.WrongNumberParameters;
			String id = "CRRZI0788E"; //$NON-NLS-1$

			// The one-argument case is tested first. Passing 1 where 3 are expected gives
			// CRRZI0789E; passing 2 where 1 is expected gives CRRZI0790E; passing 2 where 3 are
			// expected gives the general CRRZI0788E.
			if (callParms.size() == 1) {
				msg = CobolScanResources.WrongNumberParameters2;
				id = "CRRZI0789E"; //$NON-NLS-1$
			}
			else if (usage.size() == 1) {
				msg = CobolScanResources.WrongNumberParameters3;
				id = "CRRZI0790E"; //$NON-NLS-1$
			}
			// The bound values are the caller, the argument count, the callee name and the
			// expected count, in that order.
			msg = NLS.bind(msg, new Object[] {call.getCaller(), callParms.size(), callee.getName(), usage.size()});
			_messages.add(msg);

			int line = call.getLine();
			int start = call.getStartOffset();
			int end = call.getEndOffset();

			_markerUtil.createMarker(file, id, _userId, connectionName, line, start, end, msg, IMarker.SEVERITY_ERROR, f1, f2, resolverId);

			isCompatible = false;

			call.setError(msg);
		}
		else {
			//now check if the size of the actual parms is sufficient to support the call
			COBOLProgramInfo calleeProgram = null;
			List<Variable> variables = new ArrayList<Variable>();
			// For an entry point, the USING names are looked up in working storage first and then
			// in the linkage section. Names found in neither are left out, so this list can be
			// shorter than usage. A plain program supplies its parameter list directly.
			if (callee instanceof COBOLEntry) {
				calleeProgram = ((COBOLEntry) callee).getProgram();
				
				for (int u = 0; u < usage.size(); u++) {
					Variable usageVar = calleeProgram.getVariable(usage.get(u), COBOLProgramInfo.VAR_TYPE_WORKING_STORAGE);
					if (usageVar == null) {
						usageVar = calleeProgram.getVariable(usage.get(u), COBOLProgramInfo.VAR_TYPE_LINKAGE);
					}
					if (usageVar != null) {
						variables.add(usageVar);
					}
				}
			}
			else {
				calleeProgram = (COBOLProgramInfo) callee;
				variables = calleeProgram.getParameters();
			}
			// Each callee variable is paired with the call argument at the same position; the
			// count check above made the argument list as long as usage.
			for (int v = 0; v < variables.size(); v++) {
				Variable var = variables.get(v);
				int calleeParmSize = var.getSize();
				IArgument parm = callParms.get(v);
				// A DummyArgument is reported with the common element-not-found message, naming
				// the called program and the argument's own name.
				if (parm instanceof DummyArgument) {
					String missing = ((DummyArgument) parm).getName();
					int line = call.getLine();
					int start = parm.getStartOffset();
					int end = parm.getEndOffset();
					String msg = NLS.bind(CommonMessages.MSG_ELEMENT_NOT_FOUND, call.getProgram(), missing);
					_messages.add(msg);
					isCompatible = false;
					call.setError(msg);
					_markerUtil.createMarker(file, "CRRZI0791E", _userId, connectionName, line, start, end, msg, IMarker.SEVERITY_ERROR, f1, f2, resolverId);  //$NON-NLS-1$
				}
				else {
					int callerParmSize = parm.getSize();
					// Sizes must match exactly; for example, an argument of size 10 passed to a
					// parameter of size 20 is flagged.
					boolean compatible = (callerParmSize ==  calleeParmSize);
					if (!compatible) {
						String msg = CobolScanResources.WrongSizeOfParameters;
						// The position is shown 1-based (v + 1). An identical message is stored
						// once, but a marker is still made for every occurrence.
						msg = NLS.bind(msg, new Object[] {call.getCaller(), callee.getName(), (v + 1), callerParmSize, callee.getName(), calleeParmSize});
						if (!_messages.contains(msg)) {
							_messages.add(msg);
						}
						int line = call.getLine();
						int start = parm.getStartOffset();
						int end = parm.getEndOffset();
						_markerUtil.createMarker(file, "CRRZI0791E", _userId, connectionName, line, start, end, msg, IMarker.SEVERITY_ERROR, f1, f2, resolverId); //$NON-NLS-1$
						isCompatible = false;
						call.setError(msg);
					}
				}
			}
		}

		return isCompatible;
	}


	/**
	 * Joins the messages with newlines (none after the last) into one information dialog with a
	 * single OK button. asyncExec runs it on the UI thread, so report may be called from another
	 * thread.
	 */
	private void displayMessages() {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				StringBuffer bigMsg = new StringBuffer();
				for (int i = 0; i < _messages.size(); i++) {
					String message = _messages.get(i);
					bigMsg.append(message);
					if (i + 1 < _messages.size()) {
						bigMsg.append("\n");
					}
				}

				MessageDialog dlg = new MessageDialog(Display.getDefault().getActiveShell(), CobolScanResources.COBOLCompatibility, null, 
						bigMsg.toString(),  
						MessageDialog.INFORMATION, new String[] { "OK" }, 0);
				dlg.open();
			}
		});
	}

	/**
	 * Opens the zOS error list view on the UI thread; a PartInitException is only printed.
	 */
	private void activateRemoteErrorListView() {

		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				try {
					IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
					zOSErrorListView view = (zOSErrorListView) page.showView("com.ibm.tpf.connectionmgr.errorlist.zOSErrorListView");
					
					//need to bring the view to the forefront in case another view is already visible
					page.bringToTop(view); 
					
				} catch (PartInitException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
