package com.ibm.ftt.builders;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;

/**
 * Incremental builder whose settings are per-server arrays indexed by the value from
 * fUtil.getServerChoice: 0 is Mvs, 1 is Uss, 2 is Wks, so each array must keep exactly three slots
 * in that order.
 */
public class PBBuilderTask extends IncrementalProjectBuilder implements IResourceChangeListener, IBuilderConstants {
	protected PBWorkspace fPBWorkspace;
	protected PBBuilder fBuilder;

	String sourceFileExtensions;
	String includeExtensions;
	String[] commandStyle = new String[3];
	String[] host = new String[3];
	String[] port = new String[3];
	String[] envVar = new String[3];
	String[] envValue = new String[3];
	String[] buildlocation = new String[3];
	String[] clean = new String[3];
	String planName;
	String resultsFile;
	String[] force = new String[3];
	String id;
	String[] command = new String[3];
	String[] parms = new String[3];
	String depends;
	String[] buildCondition = new String[3];
	String[] buildReturnCode = new String[3];
	String[] prefix = new String[3];
	String[] inType = new String[3];
	String[] outExt = new String[3];
	String[] outType = new String[3];
	String cobolCompilerName;
	String pliCompilerName;
	String asmCompilerName;

	// for properties override
	Hashtable fData;
	
	PBBuilderUtil fUtil;
	
	int commandToExec;


	public PBBuilderTask() {
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	}

	/**
	 * Returns the projects to re-examine on the next build; every early exit returns an empty
	 * array, and only include processing can return dependent projects.
	 */
	protected IProject[] build(int kind, Map args, IProgressMonitor monitor) throws CoreException {

		IProject project = this.getProject();
	

		PBPlugin.writeMsg(7,"\n--> Start PBBuilderTask:build, project = " + project);
	
		// index of the build server: 0 = Mvs, 1 = Uss, 2 = Wks
		int serverNum = fUtil.getServerChoice(project);
		
		// An empty command for the chosen server disables the builder for this project before any
		// workspace state is read.
		if (command[serverNum].length() == 0) {
			return new IProject[0];
		}

		// for the properties override
		fUtil.setXmlArguments(fData);

		// get the mvs project associated with the hierarchy
		IProject buildProject = fPBWorkspace.getCurrentBuildProject();
		String mvsProject = (buildProject == null) ? null : buildProject
				.getName();

		// The 'm' mark travels into both visitors, so the source pass and the include pass see the
		// same import setting.
		boolean isPreferencesImport = fPBWorkspace.testMark(project, 'm');

		// Index order must match the per-server arrays; the "Mvs" tests below depend on slot 0
		// holding that name.
		String[] versions = {"Mvs", "Uss", "Wks"};

		// we may not have to connect to the MVS server, we only need to build the variables 
		// related to the server.
		
		if (versions[serverNum].equalsIgnoreCase("Mvs")) {
			QualifiedName qname = new QualifiedName(PBPlugin.PB_ID,
					PBPlugin.PB_ID + versions[serverNum] + "Host");
			// A project property or override wins; the builder arguments are used only when it is
			// null or empty.
			host[serverNum] = fPBWorkspace.getPropertyOrOverride(
					"BUILD.SERVER", project);
			if (host[serverNum] == null || host[serverNum].equals("")) {
				host[serverNum] = fUtil.get(args, PBPlugin
						.getResource("%PBBuilderTask." + versions[serverNum]
								+ "Host"));
			}
		} 
		
		// test to see is the current project is/is not open.  If it is not
		// open just stop here
		if (mvsProject == null) {
			if (!project.isOpen()) {
				PBPlugin
						.writeMsg(7,"\n--> Stop PBBuilderTask:build, project = "
								+ project + ", not open.");
				
				return new IProject[0];
			}
		} else {         // MVS project exists, check that it is open.
			if  (!buildProject.isOpen()) {
				PBPlugin
						.writeMsg(7,"\n--> Stop PBBuilderTask:build, mvs project = "
								+ buildProject.getName() + ", not open.");
			   return new IProject[0];
			}
		}
		
		// visitor collects the changed files from the current
		// project.  The changed files are added, changed or removed files.
		//  The visitor class contains a method to accept a project and 
		//  another for a delta.
		PBBuilderVisitor visitor = new PBBuilderVisitor(fPBWorkspace,
				sourceFileExtensions, mvsProject, isPreferencesImport);
		
		// A full build only walks the project when the command style holds "full" or "all";
		// otherwise the visitor stays empty and nothing is compiled.
		if (kind == IncrementalProjectBuilder.FULL_BUILD) {
			if (commandStyle[serverNum].indexOf("full") > -1
					|| commandStyle[serverNum].indexOf("all") > -1) {
				PBPlugin.writeMsg(7,"     builder called for FULL_BUILD");
				project.accept(visitor);
				
				// set this variable so we can invoke the build method
				// with the correct argument
				commandToExec = 2;


			}
		} else {
			IResourceDelta delta = getDelta(getProject());
			// Auto builds return before any building, so saving a file never starts a remote
			// compile.
			if (kind == IncrementalProjectBuilder.AUTO_BUILD) {
				PBPlugin.writeMsg(7,"     builder called for AUTO_BUILD");
				// turn off auto build
				return new IProject[0];
			} else if (kind == IncrementalProjectBuilder.INCREMENTAL_BUILD) {
				PBPlugin
						.writeMsg(7,"     builder called for INCREMENTAL_BUILD");			}
			// With no delta the visitor stays empty, so the source pass builds nothing.
			if (delta == null) {
				PBPlugin.writeMsg(7,"       delta = null (full build???)");
				
			} else {                                      
				PBPlugin.writeMsg(7,"       delta exists (delta build)");
				PBPlugin.writeMsg(7,"       resource = "
						+ delta.getResource());

				// Incremental work needs "auto", "incr" or "all" in the style; these are substring
				// checks, so a style such as "full,incr" matches both this branch and the full
				// branch.
				if (commandStyle[serverNum].indexOf("auto") > -1
						|| commandStyle[serverNum].indexOf("incr") > -1
						|| commandStyle[serverNum].indexOf("all") > -1) {
					delta.accept(visitor);
					
					// this variable is passed to the build method below
					commandToExec = 2;
				}
			}
		}
	
		// if at this point we are generating the compile/link information then
        // we instantiate the PBGenerationBuilder class (MVS only).  Otherwise we
		// instantiate the distributed builder.
		
		if (commandStyle[serverNum].indexOf("gen") > -1) {
			// Generation style is honoured only for Mvs (index 0); other servers log and stop with
			// no builder run.
			if(serverNum != 0) {
				PBPlugin.writeMsg(3,"builder generation, support MVS only");
				return new IProject[0];
			}
			// The builder is created even when the visitor found nothing, because the include pass
			// and the return-code check below both use fBuilder.
			fBuilder = new PBGenerationBuilder(kind, args, monitor, fUtil, includeExtensions);			
		} else {
		fBuilder = new PBDistributedBuilder(kind, args, monitor, fUtil, includeExtensions);
		}

		// build only if the visitor found changed, added or removed files
		if (visitor.getChangedFiles().size() > 0
				|| visitor.getAddedFiles().size() > 0
						|| visitor.getRemovedFiles().size() > 0) {
			

			// Host is read again here with the same rule as before.
			if (versions[serverNum].equalsIgnoreCase("Mvs")) {
				QualifiedName qname = new QualifiedName(PBPlugin.PB_ID,
						PBPlugin.PB_ID + versions[serverNum] + "Host");
				host[serverNum] = fPBWorkspace.getPropertyOrOverride(
						"BUILD.SERVER", project);
				if (host[serverNum] == null || host[serverNum].equals("")) {
					host[serverNum] = fUtil.get(args, PBPlugin
							.getResource("%PBBuilderTask." + versions[serverNum]
									+ "Host"));
				}

			} 
						
			if (versions[serverNum].equalsIgnoreCase("Mvs")) {
				QualifiedName qname = new QualifiedName(PBPlugin.PB_ID,
						PBPlugin.PB_ID + versions[serverNum] + "Port");
				port[serverNum] = fPBWorkspace.getPropertyOrOverride(
						"BUILD.PORT", project);
				// Port falls back the same way; an empty result is still concatenated into the
				// test command.
				if (port[serverNum] == null || port[serverNum].equals("")) {
					port[serverNum] = fUtil.get(args, PBPlugin
							.getResource("%PBBuilderTask." + versions[serverNum]
									+ "Port"));
				}
			}
			// if serverNum is for MVS the check the server socket connection 
			// on MVS.
			IStatus technicalProjectStatus = null;
			if (versions[serverNum].equalsIgnoreCase("Mvs")) {
				technicalProjectStatus = new Status(
						Status.ERROR,
						PBPlugin.PB_ID,
						0,
						PBPlugin.getResource("%PBBuilderTask.remoteServerMessage"),
						null);
			}
					

			String cc = "";
			int communicationResult = 0;
			// The connection test runs only when a host is known; with no host the build goes
			// ahead untested.
			if (versions[serverNum].equalsIgnoreCase("Mvs")) {
				if (host[serverNum] != null && !host[serverNum].equals("")) {
	                
					cc = "ccubldc -h " + host[serverNum] + "@" + port[serverNum] + " -testServer";
					
					communicationResult = execute(cc, "", "");
					
					// Only -1 aborts the build, meaning a CCUE- token in the output. Unreadable
					// output (-2) or a zero code lets the build continue.
					if (communicationResult == -1) {
						throw new CoreException(technicalProjectStatus);
						
					}
				} 
			
				}  
			
			// we are going to call one of the build methods for building as a 
			// single command or as multiple commands.
			
			buildlocation[serverNum] = fUtil.get(PBPlugin
					.getResource("%PBBuilderTask." + versions[serverNum]
							+ "BuildLocation"));


			envVar[serverNum] = fUtil.get(fData, versions[serverNum]
					+ "EnvVar");

			envValue[serverNum] = fUtil.getIncludePath(versions[serverNum]	+ "EnvValue", project, includeExtensions,
							"COBOL.COMPILE.COPYLIBRARIES");
			// this choice will determine how it invokes buildlocation[serverNum] executable
			 if (commandStyle[serverNum]
			    		 .equalsIgnoreCase(PBPlugin
			    				 .getResource("%PBBuilderTask.multipleCommandStyle"))) {
					// build the commands individually
					fBuilder.buildAsMultiCommands(project,
												visitor, host[serverNum], port[serverNum],
												envVar[serverNum],
												envValue[serverNum],
												buildlocation[serverNum], clean[serverNum],
												planName, resultsFile,
												force[serverNum], id,
												command[serverNum], parms[serverNum], depends,
												buildCondition[serverNum], 
												buildReturnCode[serverNum], 
												prefix[serverNum],
												inType[serverNum], outExt[serverNum],
												outType[serverNum],commandToExec, cobolCompilerName, pliCompilerName, asmCompilerName);
			    } else {
					// build the commands as a single command
				     fBuilder.buildAsSingleCommand(project,
										visitor, host[serverNum], port[serverNum],
										envVar[serverNum],
										envValue[serverNum],
										buildlocation[serverNum], clean[serverNum],
										planName, resultsFile,
										force[serverNum], id,
										command[serverNum], parms[serverNum], depends,
										buildCondition[serverNum], buildReturnCode[serverNum], 
										prefix[serverNum],
										inType[serverNum], outExt[serverNum],
										outType[serverNum],commandToExec,cobolCompilerName, pliCompilerName, asmCompilerName);
				
			} // end if Multicommand
			
		} // end if
		
			
		// A generation return code of -1 removes the partial results project before the error is
		// raised, so a failed generation leaves no results behind.
		if (fBuilder instanceof PBGenerationBuilder) {
			if (((PBGenerationBuilder) fBuilder).getRC() == -1) {
				// delete the generated build results project
				((PBGenerationBuilder) fBuilder).deleteBuildResultsProject();
				
				IStatus technicalProjectStatus = new Status(
						Status.ERROR,
						PBPlugin.PB_ID,
						0,
						PBPlugin.getResource("%PBGenerationBuilder.propertyNotSet"),
						null);

				throw new CoreException(technicalProjectStatus);
			}
		}

		// A second visitor walks the same resources with the include extensions so changed
		// copybooks can mark dependent projects; this pass is skipped when includeExtensions is
		// empty, which is its default.
		if (includeExtensions.length() > 0) {
			PBPlugin
			.writeMsg(7,"\n--> Start PBBuilderTask:build, project = " + project
					+ ", include processing");	
			
			
			visitor = new PBBuilderVisitor(fPBWorkspace,
							includeExtensions, mvsProject, isPreferencesImport);

			if (kind == IncrementalProjectBuilder.FULL_BUILD) {
					PBPlugin.writeMsg(7,"     builder called for FULL_BUILD");
					project.accept(visitor);

		     } else {
							IResourceDelta delta = getDelta(getProject());
				
							// Unlike the source pass, auto builds are not rejected here, though
							// the source pass has already returned for them.
							if (kind == IncrementalProjectBuilder.AUTO_BUILD) {
								PBPlugin.writeMsg(7,"     builder called for AUTO_BUILD");
								
							} else if (kind == IncrementalProjectBuilder.INCREMENTAL_BUILD) {
								PBPlugin
										.writeMsg(7,"     builder called for INCREMENTAL_BUILD");			}
				            if (delta == null) {
								PBPlugin.writeMsg(7,"       delta = null (full build???)");
							} else {
								PBPlugin.writeMsg(7,"       delta exists (delta build)");
								PBPlugin.writeMsg(7,"       resource = "
										+ delta.getResource());
								delta.accept(visitor);
							}
						}
						
						// See if there are any files that need to be processed
						IProject[] dependentProjects = new IProject[0];
						if (visitor.getChangedFiles().size() > 0
								|| visitor.getAddedFiles().size() > 0
								|| visitor.getRemovedFiles().size() > 0) {
							
							// Dependent projects are computed only when include files changed;
							// otherwise an empty array is returned.
							dependentProjects=fBuilder.computeDeltaProjects(project, visitor,
									includeExtensions);
						}

						PBPlugin.writeMsg(7,"<-- End PBBuilderTask:build");
				
						return dependentProjects;

		 } 

		PBPlugin.writeMsg(7,"\n--> PBBuilderTask:build, project = " + project
				+ ", no include processing.");	
		
		return new IProject[0];	
	}

	public void resourceChanged(IResourceChangeEvent event) {
		PBPlugin.writeMsg(7,"--> PB Builder Cobol - resource changed");	
		 
	
	}

	/**
	 * Called by the platform before any build; it sets fData and fUtil, which build relies on, so
	 * build would fail with a null reference if it ran first.
	 */
	public void setInitializationData(IConfigurationElement cfig,
			String propertyName, Object data) throws CoreException {
		// Set the fData variable with the xml configuration
		// for the override of the properties
		fData = (Hashtable)data;
		
		fUtil = new PBBuilderUtil();
		
		// fUtil gets the XML arguments here and again at the start of every build.
		fUtil.setXmlArguments(fData);
		// remaining values are read from the xml configuration

		super.setInitializationData(cfig, propertyName, data);
		
		
		// Each setting comes from the configuration data and falls back to the given default;
		// sourceFileExtensions defaults to "cbl,cob".
		sourceFileExtensions = PBBuilderUtil.get(data, "sourceFileExtensions",
				"cbl,cob");

		includeExtensions = PBBuilderUtil.get(data, "includeExtensions", "");

		commandStyle[0] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.MvsCommandStyle"), PBPlugin
				.getResource("%PBBuilderTask.multipleCommandStyle"));
		commandStyle[1] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.UssCommandStyle"),PBPlugin
				.getResource("%PBBuilderTask.multipleCommandStyle"));
		commandStyle[2] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.WksCommandStyle"),PBPlugin
				.getResource("%PBBuilderTask.multipleCommandStyle"));

		clean[0] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.MvsClean"), PBPlugin
				.getResource("%PBBuilderLinkageEditor.buildLocationClean"));
		clean[1] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.UssClean"), PBPlugin
				.getResource("%PBBuilderLinkageEditor.buildLocationClean"));
		clean[2] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.WksClean"), PBPlugin
				.getResource("%PBBuilderLinkageEditor.buildLocationClean"));

		planName = PBBuilderUtil.get(data, "planName", PBPlugin
				.getResource("%PBBuilderTask.BuildPlan"));

		resultsFile = PBBuilderUtil.get(data, "results", "BuildResults.xml");

		force[0] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.MvsForce"),
				PBPlugin.getResource("%PBBuilderTask.forceVariableNone"));
		force[1] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.UssForce"),
				PBPlugin.getResource("%PBBuilderTask.forceVariableNone"));
		force[2] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.WksForce"),
				PBPlugin.getResource("%PBBuilderTask.forceVariableNone"));

		id = PBBuilderUtil.get(data, "id", "id");

		command[0] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.MvsCommand"),
				PBPlugin.getResource("%PBBuilderTask.mvsCommandEg"));
		command[1] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.UssCommand"),
				PBPlugin.getResource("%PBBuilderTask.ussCommandEg"));
		command[2] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.WksCommand"),
				PBPlugin.getResource("%PBBuilderTask.wksCommandEg"));

		parms[0] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.MvsParms"), "");
		parms[1] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.UssParms"), "");
		parms[2] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.WksParms"), "");

		depends = PBBuilderUtil.get(data, "depends", "");

		buildCondition[0] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.MvsBuildCondition"), PBPlugin
				.getResource("%PBBuilderTask.buildCondition"));
		buildCondition[1] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.UssBuildCondition"), PBPlugin
				.getResource("%PBBuilderTask.buildCondition"));
		buildCondition[2] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.WksBuildCondition"), PBPlugin
				.getResource("%PBBuilderTask.buildCondition"));

		buildReturnCode[0] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.MvsBuildReturnCode"), PBPlugin
				.getResource("%PBBuilderTask.buildReturnCode"));
		buildReturnCode[1] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.UssBuildReturnCode"), PBPlugin
				.getResource("%PBBuilderTask.buildReturnCode"));
		buildReturnCode[2] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.WksBuildReturnCode"), PBPlugin
				.getResource("%PBBuilderTask.buildReturnCode"));

		prefix[0] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.MvsPrefix"), "");
		prefix[1] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.UssPrefix"), "");
		prefix[2] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.WksPrefix"), "");

		inType[0] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.MvsInType"), PBPlugin
				.getResource("%PBBuilderTask.inTypeNone"));
		inType[1] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.UssInType"), PBPlugin
				.getResource("%PBBuilderTask.inTypeNone"));
		inType[2] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.WksInType"), PBPlugin
				.getResource("%PBBuilderTask.inTypeNone"));

		outExt[0] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.MvsOutExt"), PBPlugin
				.getResource("%PBBuilderTask.outExtEg"));
		outExt[1] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.UssOutExt"), PBPlugin
				.getResource("%PBBuilderTask.outExtEg"));
		outExt[2] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.WksOutExt"), PBPlugin
				.getResource("%PBBuilderTask.outExtEg"));

		outType[0] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.MvsOutType"), PBPlugin
				.getResource("%PBBuilderTask.outTypeNone"));
		outType[1] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.UssOutType"), PBPlugin
				.getResource("%PBBuilderTask.outTypeNone"));
		outType[2] = PBBuilderUtil.get(data, PBPlugin
				.getResource("%PBBuilderTask.WksOutType"), PBPlugin
				.getResource("%PBBuilderTask.outTypeNone"));

		// compiler name depends on the source file extensions
			if (sourceFileExtensions.equalsIgnoreCase("cbl,cob")) {
				cobolCompilerName = fUtil.get(data, PBPlugin	
								.getResource("%PBBuilderTask.cobolCompiler"));
			} 
			if (sourceFileExtensions.equalsIgnoreCase("pli,pliv")) {
				pliCompilerName = fUtil.get(data, PBPlugin
						.getResource("%PBBuilderTask.pliCompiler"));
				
			}
			if (sourceFileExtensions.equalsIgnoreCase("asm")) {
				asmCompilerName = fUtil.get(data, PBPlugin
						.getResource("%PBBuilderTask.asmCompiler"));
			}
	}

	protected void startupOnInitialize() {
		PBPlugin.writeMsg(7,"--> PB Builder Cobol - StartupOnInitialize");	
		
	}

	
	/**
	 * Runs a local command and reads at most 2000 bytes of its output. Returns the parseInfo
	 * code when output arrives, or -2 when the stream is at end of input. Failure to start the
	 * process raises a CoreException.
	 */
	public int execute(String command, String user, String password) throws CoreException {
		Runtime rt = null;
		Process p = null;
		int rc = -1;
		InputStream is = null;
		
		
		// the password is not passed to the command
		password = "";
		try {
			PBPlugin.writeMsg(7,"*** Attempt: " + command + "*******");
			rt = Runtime.getRuntime();
			p = rt.exec(command + " " + password);
			is = p.getInputStream();
		} catch (IOException e) {
			PBPlugin.writeMsg(4,"*** run execution, IOException ", e);
			IStatus technicalProjectStatus = new Status(
					Status.ERROR,
					PBPlugin.PB_ID,
					0,
					PBPlugin.getResource("%PBRemoteSyntax.pathMessage"),
					null);
			throw new CoreException(technicalProjectStatus);
			
		}
		int length = 2000;
		String info;
		byte[] buffer = new byte[length];
		int len = -1;
		try {
			// The timer is started with the process, before the blocking read, and stops the process
			// after five seconds.
			PBServerTimeOut timeOut = new PBServerTimeOut(p);
			timeOut.start();
			// Reads continue until 2000 bytes are held or the stream ends, so output split across
			// several writes is seen whole.
			len = is.read(buffer, 0, length);
			while (len > -1 && len < length) {
				int n = is.read(buffer, len, length - len);
				if (n < 0)
					break;
				len += n;
			}
			// The process is destroyed right after reading without waiting, so rc is never
			// taken from the exit value and is logged as -1.
			p.destroy();
			PBPlugin.writeMsg(7,"*** " + command + " done, rc: " + rc + ", len: " + len);
			if (len > -1) {
				info = new String(buffer, 0, len);
				PBPlugin.writeMsg(7,"*** run output: " + info);
				
				// Expect either a return code or an error message in the server output;
				// an error message gives -1
				int ccuRC = parseInfo(info);
				
				// Returns 0 or -1 from the text alone; a non-empty output without an error token
				// counts as success.
				return ccuRC;
			} else {
				rc = -2;
			}
		}
		catch (IOException e){}
		return rc;
	}
	
	
	// The verification is for the CCUE error
	
	public int parseInfo(String info) {
		int rc = 0;
		String token="";
				
		StringTokenizer tokens = new StringTokenizer(info, " \t\r\n");
		
		while (tokens.hasMoreTokens()) {
			token = tokens.nextToken();
			if (token.startsWith("CCUE-")) {				
				return -1;
			}
		}
		
		return rc;
	}
}
