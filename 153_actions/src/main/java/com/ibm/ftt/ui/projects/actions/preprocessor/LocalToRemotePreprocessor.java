/*
 * Runs a remote preprocessor for a local COBOL or PL/I source file and returns the text produced
 * by the TSO command. The isPLI flag picks which set of resource property keys is read.
 * generatePreprocessor reads the script, connection, input location, output and HLQ settings. It
 * then connects to a z/OS system, uploads the file's text as a member of a partitioned data set,
 * and writes a tagged options string to a newly allocated sequential data set. Finally it runs the
 * REXX exec against that data set through a TSOCommandJob. The helpers share the fields
 * systemImage, zosConnectionName, memberName and output, so setPLI must come before
 * generatePreprocessor, and downloadOutput only works after generatePreprocessor. Most failed
 * steps are logged or shown through RemotePreprocessorUtil and end the run with null.
 */
package com.ibm.ftt.ui.projects.actions.preprocessor;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.zos.ZOSTsoUtil;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.osgi.util.NLS;

/**
 * This Class is responsible for uploading local file to remote host, execute rexx against the uploaded file in remote host and returns the same.
 * This Class supports both PLI and COBOL resources.
 */
public class LocalToRemotePreprocessor {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp 2011, 2025. All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";//$NON-NLS-1$
	
	/**
	 * Category that every Trace.trace call in this class writes under.
	 */
	private static final String TRACE_ID = "com.ibm.ftt.remotepreprocessor"; //$NON-NLS-1$ 
	protected TSOCmdSubSystem cmdSubSystem = null;

	/**
	 * Every remote step is addressed through this system: the member upload, the script and output
	 * checks, the sequential data set and the TSO job. It is first found by connection name and
	 * may be replaced by setZOSConnection.
	 */
	protected IZOSSystemImage systemImage = null;
	/**
	 * Chooses the PL/I property keys over the COBOL keys in every getter below. It defaults to
	 * false, which means COBOL.
	 */
	protected boolean isPLI;
	/**
	 * Output location, filled in by computeOptions through getOutput with any empty member
	 * parentheses expanded. After the job it is checked for existence, and downloadOutput reads
	 * it.
	 */
	protected String output;
	/**
	 * Member name taken from the uploaded program by computeOptions. getOutput uses it to fill an
	 * empty "()", and it is passed to deleteOutputIfExists.
	 */
	protected String memberName;
	protected Object resource;
	/**
	 * Set to true only when the progress monitor reports cancel while the TSO job is being waited
	 * on.
	 */
	protected boolean wasCanceled;
	protected IProgressMonitor progress;
	protected String zosConnectionName;

	public boolean isPLI() {
		return isPLI;
	}

	public void setPLI(boolean isPLI) {
		this.isPLI = isPLI;
	}

	/**
	 * The method is used to run the REMOTE PREPROCESSOR. The local resource is
	 * uploaded to the configured input location, the REXX script is executed
	 * against it on the remote host through a TSO command.
	 *
	 * @param resource
	 *            Input resource
	 * @param progress
	 *            Passed in delegate progress monitor (can be NULL)
	 * @return the result of the TSO command, or null if an error occurred
	 */

	public String generatePreprocessor(IResource resource, IProgressMonitor progress) {
		String script = getREXX(resource);
		zosConnectionName = getZOSConnectionName(resource);
		String inputPath = getInputPath(resource);
		// The system image is looked up before setZOSConnection runs, because that method renames
		// this same object to the connection it picks, or uses the first system when no name is set.
		systemImage = PBResourceMvsUtils.findSystem(zosConnectionName);

		// The script must name a member in parentheses, as checkResource requires; a failure here
		// stops the run before any connection is made.
		if (!checkResource(script)) {
			LogUtil.log(IStatus.ERROR, "Remote preprocessor script not specified " + script, "com.ibm.ftt.ui.actions"); //$NON-NLS-1$ //$NON-NLS-2$
												
			RemotePreprocessorUtil.displayError(progress, NLS
					.bind(ProjectsActionsResources.RemotePreprocessor_not_specified, new Object[] { script }));
			return null;
		}

		try {
			// Throws when no z/OS subsystem exists, when the configured name matches none of them,
			// or when connecting fails; all three cases are reported here as one connection error.
			setZOSConnection();
		} catch (Exception e1) {
			LogUtil.log(IStatus.ERROR,
					"Error while setting up zos connection : " + zosConnectionName, "com.ibm.ftt.ui.actions", e1); //$NON-NLS-1$ //$NON-NLS-2$						
			RemotePreprocessorUtil.displayError(progress, NLS.bind(
					ProjectsActionsResources.RemotePreprocessor_error_while_setting_zos_connection,
					new Object[] { zosConnectionName }));
			Trace.trace(this, TRACE_ID, Trace.FINEST,
					ProjectsActionsResources.RemotePreprocessor_error_while_setting_zos_connection
							+ zosConnectionName);
			return null;
		}

		IZOSDataSetMember zmem = null;
		
		if (inputPath == null || inputPath.isEmpty()) {
			LogUtil.log(IStatus.ERROR, ProjectsActionsResources.RemotePreprocessor_input_path_empty,
					"com.ibm.ftt.ui.actions"); //$NON-NLS-1$  
			RemotePreprocessorUtil.displayError(progress,
					ProjectsActionsResources.RemotePreprocessor_input_path_empty);
			Trace.trace(this, TRACE_ID, Trace.FINEST, ProjectsActionsResources.RemotePreprocessor_input_path_empty);
			return null;
		} else {
			// The cast requires the resource to be a file, because the upload reads its contents;
			// a null result means the upload helpers have already reported the problem.
			zmem = uploadResourceFromLocalToRemote((IFile) resource, progress, zosConnectionName, inputPath);

			if (zmem == null)
				return null;
		}

		// The raw output setting is only tested for presence here; computeOptions reads it again
		// later and expands an empty member.
		String outputPath = getSavedOutputDetails(resource);
		if (outputPath == null || outputPath.isEmpty()) {
			LogUtil.log(IStatus.ERROR, ProjectsActionsResources.RemotePreprocessor_output_path_empty,
					"com.ibm.ftt.ui.actions"); //$NON-NLS-1$  
			RemotePreprocessorUtil.displayError(progress,
					ProjectsActionsResources.RemotePreprocessor_output_path_empty);
			Trace.trace(this, TRACE_ID, Trace.FINEST, ProjectsActionsResources.RemotePreprocessor_output_path_empty);
			return null;
		}

		// The HLQ is read again when the sequential data set is allocated; this check ensures that
		// second read gets a non-empty value.
		String hlq = getHLQ(resource);
		if (hlq == null || hlq.isEmpty()) {
			LogUtil.log(IStatus.ERROR, ProjectsActionsResources.RemotePreprocessor_hlq_empty,
					"com.ibm.ftt.ui.actions"); //$NON-NLS-1$  
			RemotePreprocessorUtil.displayError(progress, ProjectsActionsResources.RemotePreprocessor_hlq_empty);
			Trace.trace(this, TRACE_ID, Trace.FINEST, ProjectsActionsResources.RemotePreprocessor_hlq_empty);
			return null;
		}

		this.resource = resource;
		this.progress = progress;

		// The script's existence is only checked after the upload, so when the script is missing,
		// the uploaded member remains on the host.
		if (!RemotePreprocessorUtil.resourceExists(script, systemImage)) {
			LogUtil.log(IStatus.ERROR, "Remote preprocessor script not found " + script, "com.ibm.ftt.ui.actions"); //$NON-NLS-1$ //$NON-NLS-2$
																
			RemotePreprocessorUtil.displayError(progress,
					NLS.bind(ProjectsActionsResources.RemotePreprocessor_notfound, new Object[] { script }));
			return null;
		}

		// computeOptions must run before deleteOutputIfExists, because it is what sets the output
		// and memberName fields that the call uses.
		String options = computeOptions(zmem, resource);
		Trace.trace(this, TRACE_ID, Trace.FINEST,
				"LocalToRemotePreprocessor#generatePreprocessor Options to write to sequential data set: " + options);								
		// Newlines are removed after tracing, so the trace shows the options as they were built.
		options = ForegroundUtil.removeNewlines(options);

		// Removing an earlier output first means the existence check after the job can only pass
		// if this run produced the output.
		RemotePreprocessorUtil.deleteOutputIfExists(output, systemImage, memberName);

		String dataset = RemotePreprocessorUtil.allocateSeqDataSet(getHLQ(resource), systemImage, progress);
		if (dataset == null) {
			return null;
		}
		Trace.trace(this, TRACE_ID, Trace.FINEST, "LocalToRemotePreprocessor#generatePreprocessor Sequential data set: " + dataset);								

		IZOSSequentialDataSet seqDataset = RemotePreprocessorUtil.writeToSeqDataSet(dataset, options,
				systemImage, progress);
		if (seqDataset == null) {
			return null;
		}
		
		// For script USER.REXX(PREP) and data set HLQ.X, the command before gateway adjustment is
		// EX 'USER.REXX(PREP)' 'HLQ.X'. The options data set is the exec's argument.
		String command = ZOSTsoUtil.adjustCommandForGateway(zmem, "EX '" + script + "' '" + dataset + "'"); //$NON-NLS-1$ //$NON-NLS-2$
		Trace.trace(this, TRACE_ID, Trace.FINEST, "LocalToRemotePreprocessor#generatePreprocessor Command to execute: " + command);								
		TSOCommandJob job = new TSOCommandJob(command, systemImage, progress);

		job.schedule();

		// Polls until the job reaches the NONE state. If the monitor is canceled, the job is
		// canceled, the flag is set and waiting stops, even though the job may not have ended yet.
		while (job.getState() != Job.NONE) {
			if (progress != null && progress.isCanceled()) {
				job.cancel();
				wasCanceled = true;
				break;
			}
		}

		// The result is read even after a cancel, so it may be partial or null.
		String result = job.getTSOCommandResult();
		Trace.trace(this, TRACE_ID, Trace.FINEST, "LocalToRemotePreprocessor#generatePreprocessor Result of TSO command processor: " + result);								
		
		// An exception from the job takes precedence over the output check and ends the run with
		// null.
		if (job.getTSOCommandException() != null) {
			RemotePreprocessorUtil.displayError(progress, ProjectsActionsResources.RemotePreprocessor_error,
					job.getTSOCommandException());
			return null;
		}

		// When an output is configured but the exec did not create it, the script, options, data
		// set name and command result are shown together so the user can diagnose the run.
		if (output != null) {
			if (!RemotePreprocessorUtil.resourceExists(output, systemImage)) {
				RemotePreprocessorUtil.displayErrorLog(script, options, dataset, result, output, progress);
				return null;
			}
		}

		// The temporary options data set is only deleted on this success path, because the earlier
		// returns skip it. A failed delete is only logged, and the result is still returned.
		if (seqDataset != null) {
			try {
				seqDataset.delete(true, null);
			} catch (OperationFailedException e) {
				LogUtil.log(IStatus.ERROR,
						"Deleting allocated sequential data set " + seqDataset.getName() + " failed.", //$NON-NLS-1$ //$NON-NLS-2$
						"com.ibm.ftt.ui.actions", e); //$NON-NLS-1$
			}
		}

		return result;
	}

	/**
	 * Check if the command run was canceled.
	 * 
	 * @return true if the command was canceled.
	 */
	public boolean wasCanceled() {
		return wasCanceled;
	}

	private boolean checkResource(String member) {
		// Requires a trailing member of uppercase letters only. For example, "USER.REXX(PREP)"
		// passes, while "USER.REXX", "USER.REXX(prep)" and "USER.REXX(PREP1)" fail.
		if (member != null && member.matches(".*\\([A-Z]*\\)$")) {
			return true;
		}
		return false;
	}

	private void setZOSConnection() throws Exception {
		IZOSSystemImage[] remoteSystems = PBResourceMvsUtils.getAllMVSSubSystems(true);
		IZOSSystemImage firstRemoteSystem = null;

		// With no subsystems at all, the error is both shown and thrown, and generatePreprocessor
		// then reports it again.
		if (remoteSystems.length == 0) {
			RemotePreprocessorUtil.displayError(progress, NLS.bind(
					ProjectsActionsResources.RemotePreprocessor_No_Remote_Z_OS_Connection_Found,
					new Object[] { zosConnectionName }));
			throw new RuntimeException(NLS.bind(
					ProjectsActionsResources.RemotePreprocessor_No_Remote_Z_OS_Connection_Found,
					new Object[] { zosConnectionName }));
		}

		String selectedRemoteSystem = zosConnectionName;
		// A null or whitespace-only name falls back to the first subsystem, and both the name and
		// systemImage are replaced by it.
		if ((selectedRemoteSystem == null) || selectedRemoteSystem.strip().isEmpty()) {
			firstRemoteSystem = remoteSystems[0];
			zosConnectionName = firstRemoteSystem.getName();
			systemImage = firstRemoteSystem;
		} else {
			// The match is exact and case-sensitive; the matched system is only used for the
			// connect step below.
			for (IZOSSystemImage remoteSystem : remoteSystems) {
				if (remoteSystem.getName().equals(selectedRemoteSystem)) {
					systemImage.setName(selectedRemoteSystem);
					firstRemoteSystem = remoteSystem;
					break;
				}
			}
		}
		// Reached when a name was given but no subsystem carries it.
		if (firstRemoteSystem == null) {
			throw new RuntimeException(NLS.bind(
					ProjectsActionsResources.RemotePreprocessor_No_Remote_Z_OS_Connection_Found,
					new Object[] { zosConnectionName }));
		}
		try {
			// Connects only when not already connected; a failure is logged and rethrown to
			// generatePreprocessor.
			if (!firstRemoteSystem.isConnected()) {
				firstRemoteSystem.connect();
			}
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR,
					"Error while connecting to zos systems : " + zosConnectionName, "com.ibm.ftt.ui.actions", e); //$NON-NLS-1$ //$NON-NLS-2$
			throw e;
		}
	}

	/**
	 * This method reads the contents of the specified file and uploads it as a
	 * member of the data set given by the input location.
	 *
	 * @param file
	 *            IFile object
	 * @param progress
	 *            IProgressMonitor object
	 * @param zosConnectionName
	 *            name of the z/OS connection
	 * @param inputFileLocation
	 *            remote data set (optionally with member) to upload to
	 * @return the uploaded member, or null if the upload failed
	 */

	protected IZOSDataSetMember uploadResourceFromLocalToRemote(IFile file, IProgressMonitor progress, String zosConnectionName, String inputFileLocation) {
		StringBuffer content = new StringBuffer();
		String memberString = null;
		// A missing file, or a read that fails partway, still leads to an upload with whatever
		// text was read, possibly none. Read errors are only logged.
		if (file.exists()) {
			try (InputStream inputStream = file.getContents();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
				String lineSeparator = System.lineSeparator();
				String line;

				// Lines are decoded as UTF-8, and each one is ended with the host's line
				// separator, whatever ending the file used.
				while ((line = reader.readLine()) != null) {
					content.append(line).append(lineSeparator);
				}

			} catch (CoreException | IOException e) {
				LogUtil.log(IStatus.ERROR,
						"Error while reading file contents : " + file.getName(), "com.ibm.ftt.ui.actions", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		
		// There are three forms of location. "USER.SRC(ABC)" is used as is. "USER.SRC()" becomes
		// "USER.SRC(prog)" for file prog.cbl. "USER.SRC" also becomes "USER.SRC(prog)".
		if(inputFileLocation.matches(".*\\([A-Z]*\\)$")) {
			memberString = inputFileLocation;
		}
		else if (inputFileLocation.matches(".*\\(\\)$")) {
	        StringBuffer newValue = new StringBuffer();
	        newValue.append(inputFileLocation.substring(0, inputFileLocation.length() - 1));
	        newValue.append(fileNameWithoutExtension(file.getName()));
	        newValue.append(")"); //$NON-NLS-1$
	        memberString = newValue.toString();
	    }
		else {
	        StringBuffer newValue = new StringBuffer();
	        newValue.append(inputFileLocation);
	        newValue.append("("); //$NON-NLS-1$
	        newValue.append(fileNameWithoutExtension(file.getName()));
	        newValue.append(")"); //$NON-NLS-1$
	        memberString = newValue.toString();
	    }

		// The whole name is uppercased, so "USER.SRC(prog)" is sent as "USER.SRC(PROG)"; the
		// connection name serves as the system name.
		return createMember(zosConnectionName, memberString.toUpperCase(), content, progress);
	}
	
	/**
	 * Drops everything from the last dot onward. For example, "prog.test.cbl" gives "prog.test",
	 * "prog" stays "prog", and null is returned as null.
	 */
	protected String fileNameWithoutExtension(String nameWithExtension) {
		  if(nameWithExtension != null) {
		        int lastDotIndex = nameWithExtension.lastIndexOf(".");  //$NON-NLS-1$
		        String nameWithoutExtension = lastDotIndex != -1 ? nameWithExtension.substring(0, lastDotIndex) : nameWithExtension;
		                                      	
		        Trace.trace(this, TRACE_ID, Trace.FINEST, "File Name without Extension: " + nameWithoutExtension);
		        
		        return nameWithoutExtension;
		    } else {
		    	return nameWithExtension;
		    }
		}
	
	 
	 /**
		 * Creates the member in the remote partitioned data set, replacing an
		 * existing member of the same name.
		 * 
		 * @param sysName
		 *            name of the z/OS system
		 * @param memberString
		 *            data set name with the member name in parentheses
		 * @param memberContents
		 *            contents to write to the member
		 * @param monitor
		 *            progress monitor
		 * @return the created member, or null if it could not be created
		 */
		private IZOSDataSetMember createMember(String sysName, String memberString, StringBuffer memberContents, IProgressMonitor monitor) {
			// Splits at the first '(' and the next ')'. For example, "USER.SRC(PROG)" gives data
			// set "USER.SRC" and member "PROG". The string must contain both parentheses.
			int braceIndex = memberString.indexOf('(');
	        int endBraceIndex = memberString.indexOf(')', braceIndex + 1);
	        String datasetName = memberString.substring(0, braceIndex);
	        String memberName = memberString.substring(braceIndex + 1, endBraceIndex);
					
			IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
			identifier.setSystem(sysName);
			identifier.setDataSetName(datasetName);
			
			ZOSPhysicalResourceFinder finder = (ZOSPhysicalResourceFinder) ResourcesCorePlugin
					.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
			
			IPhysicalResource ds = finder.findPhysicalResource(identifier);
			// No resource found for the identifier is reported as a missing input location.
			if (ds == null) {
				LogUtil.log(IStatus.ERROR, ProjectsActionsResources.RemotePreprocessor_input_path_not_exist + datasetName, "com.ibm.ftt.ui.actions"); //$NON-NLS-1$ 									
				RemotePreprocessorUtil.displayError(progress, NLS.bind(ProjectsActionsResources.RemotePreprocessor_input_path_not_exist,
						new Object[] { datasetName }));
				Trace.trace(this, TRACE_ID, Trace.FINEST,
						ProjectsActionsResources.RemotePreprocessor_input_path_not_exist
								+ datasetName);
				return null;
			}
			IZOSDataSetMember zMem = null;
			// A data set that is found but does not exist skips creation, and null is returned
			// without a message.
			if (ds != null && ds.exists()) {
				// Only a partitioned data set can hold the member, so any other kind of data set
				// is reported as a missing input location.
				if (!(ds instanceof ZOSPartitionedDataSetImpl)) {
					// display error
					Trace.trace(this, TRACE_ID, Trace.FINEST,
							"PDS: " + datasetName + " does not exist!"); //$NON-NLS-1$ //$NON-NLS-2$
					RemotePreprocessorUtil.displayError(progress, NLS.bind(ProjectsActionsResources.RemotePreprocessor_input_path_not_exist,
							new Object[] { datasetName }));
					return null;
				}

				ZOSPartitionedDataSetImpl pds = (ZOSPartitionedDataSetImpl) ds;
				zMem = (IZOSDataSetMember) pds.findMember(memberName, monitor);
				
				// An existing member is deleted before it is created again; if that delete fails,
				// the upload is abandoned.
				if (zMem == null || !zMem.exists()) {
					Trace.trace(this, TRACE_ID, Trace.FINEST,
							"Member:" + memberName + " does not exists!. Going to create !."); //$NON-NLS-1$ //$NON-NLS-2$
				} else {
					//replace existing mode
						try {
							Trace.trace(this, TRACE_ID, Trace.FINEST,
								"Member:" + memberName + " already exists!. Deleting the same !!."); //$NON-NLS-1$ //$NON-NLS-2$
							zMem.delete(true, monitor);
						} catch (OperationFailedException e) {
							LogUtil.log(IStatus.ERROR,
									"Error while deleting existing file from zos systems : " + memberName, "com.ibm.ftt.ui.actions", e); //$NON-NLS-1$ //$NON-NLS-2$
							RemotePreprocessorUtil.displayError(progress, NLS.bind(ProjectsActionsResources.RemotePreprocessor_error_while_deleting_resource,
									new Object[] { memberName }));
							Trace.trace(this, TRACE_ID, Trace.FINEST,
									ProjectsActionsResources.RemotePreprocessor_error_while_deleting_resource
											+ memberName);
							return null;
						}
					
				}
				
				// The text is encoded as UTF-8 and declared as UTF-8 to createMember. The member
				// is then found again, so the caller gets the member as it exists on the host.
				ByteArrayInputStream inputStream = new ByteArrayInputStream(memberContents.toString().getBytes(StandardCharsets.UTF_8));
				try {
					pds.createMember(memberName, inputStream, "UTF-8", monitor); //$NON-NLS-1$
					Trace.trace(this, TRACE_ID, Trace.FINEST, "Member:" + memberName + " was created"); //$NON-NLS-1$ //$NON-NLS-2$
					zMem = (IZOSDataSetMember) pds.findMember(memberName, monitor);
				} catch (OperationFailedException e) {
					LogUtil.log(IStatus.ERROR,
							"Error while creating and finding file in zos systems : " + memberName, "com.ibm.ftt.ui.actions", e); //$NON-NLS-1$ //$NON-NLS-2$
					RemotePreprocessorUtil.displayError(progress, NLS.bind(ProjectsActionsResources.RemotePreprocessor_error_while_creating_resource,
							new Object[] { memberName }));
					Trace.trace(this, TRACE_ID, Trace.FINEST,
							ProjectsActionsResources.RemotePreprocessor_error_while_creating_resource
									+ memberName);
					return null;
				}
				
			}
			return zMem;
		}

	/**
	 * This method takes all the options that have been set for the input file
	 * and returns those in an options string.
	 *
	 * @param uploadedResource
	 *            IResource uploadedResource from local to respective host
	 * @param resource
	 *            the local resource holding the properties
	 * @return a string containing all the transformed options
	 */
	private String computeOptions(Object uploadedResource, Object resource) {
		// Sections are appended in a fixed order: PROGRAM, SYSLIB, COMPILEOPTIONS, OUTPUT,
		// PARAMETERS. PROGRAM is always present, and null settings are left out. For example, the
		// result may be "<PROGRAM>...</PROGRAM><OUTPUT>USER.OUT(PROG)</OUTPUT>".
		String options = ""; //$NON-NLS-1$
		
		String program = RemotePreprocessorUtil.getProgram(uploadedResource);
		// memberName has to be set here, before getOutput runs, because getOutput uses it to fill
		// an empty output member.
		memberName = RemotePreprocessorUtil.extractMemberName(program);
		options += "<PROGRAM>" + program + "</PROGRAM>"; //$NON-NLS-1$ //$NON-NLS-2$
				
		String syslib = getSyslib(resource);
		
		if (syslib != null) {
			options += "<SYSLIB>" + syslib + "</SYSLIB>"; //$NON-NLS-1$  //$NON-NLS-2$
		}
		
		String compileOptions = getCompileOptions(resource);
		if (compileOptions != null) {
			options += "<COMPILEOPTIONS>" + compileOptions + "</COMPILEOPTIONS>"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		output = getOutput(resource);
		if (output != null) {
			options += "<OUTPUT>" + output + "</OUTPUT>"; //$NON-NLS-1$ //$NON-NLS-2$
		}

		String parameters = getParameters(resource);
		if (parameters != null) {
			options += "<PARAMETERS>" + parameters + "</PARAMETERS>"; //$NON-NLS-1$ //$NON-NLS-2$
		}

		return options;
	}

	/**
	 * This and the getters below read one resource property, choosing the PL/I or COBOL key by
	 * isPLI; whatever ForegroundUtil.getProperty returns is passed through unchanged.
	 */
	private String getZOSConnectionName(Object resource) {
		if (isPLI) {
			return ForegroundUtil.getProperty(resource,
					"com.ibm.ftt.ui.views.navigator.PLI_REMOTEPREPROCESSOR_CONNECTION_NAME"); //$NON-NLS-1$ //$NON-NLS-2$								
		}
		return ForegroundUtil.getProperty(resource,
				"com.ibm.ftt.ui.views.navigator.COBOL_REMOTEPREPROCESSOR_CONNECTION_NAME"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private String getInputPath(Object resource) {
		if (isPLI) {
			return ForegroundUtil.getProperty(resource,
					"com.ibm.ftt.ui.views.navigator.PLI_REMOTEPREPROCESSOR_INPUT_LOCATION"); //$NON-NLS-1$ //$NON-NLS-2$								
		}
		return ForegroundUtil.getProperty(resource,
				"com.ibm.ftt.ui.views.navigator.COBOL_REMOTEPREPROCESSOR_INPUT_LOCATION"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private String getREXX(Object resource) {
		if (isPLI) {
			return ForegroundUtil.getProperty(resource,
					"com.ibm.ftt.ui.views.navigator.PLI_REMOTEPREPROCESSOR_REXX_PATH"); //$NON-NLS-1$ //$NON-NLS-2$								
		}
		return ForegroundUtil.getProperty(resource,
				"com.ibm.ftt.ui.views.navigator.COBOL_REMOTEPREPROCESSOR_REXX_PATH"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private String getHLQ(Object resource) {
		if (isPLI) {
			return ForegroundUtil.getProperty(resource,
					"com.ibm.ftt.ui.views.navigator.PLI_REMOTEPREPROCESSOR_HLQ"); //$NON-NLS-1$ //$NON-NLS-2$								
		}
		return ForegroundUtil.getProperty(resource,
				"com.ibm.ftt.ui.views.navigator.COBOL_REMOTEPREPROCESSOR_HLQ"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Unlike the getters above, the library and compile option keys carry no navigator prefix.
	 */
	private String getSyslib(Object resource) {
		if (isPLI) {
			return ForegroundUtil.getProperty(resource,
					"PLI.COMPILE.INCLIBRARIES"); //$NON-NLS-1$ //$NON-NLS-2$								
		}
		return ForegroundUtil.getProperty(resource,
				"COBOL.COMPILE.COPYLIBRARIES"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private String getCompileOptions(Object resource) {
		if (isPLI) {
			return ForegroundUtil.getProperty(resource,
					"PLI.COMPILE.OPTIONS"); //$NON-NLS-1$							
		}
		return ForegroundUtil.getProperty(resource,
				"COBOL.COMPILE.OPTIONS"); //$NON-NLS-1$
	}

	private String getOutput(Object resource) {
		String value;
		if (isPLI) {
			value = ForegroundUtil.getProperty(resource,
					"com.ibm.ftt.ui.views.navigator.PLI_REMOTEPREPROCESSOR_OUTPUT"); //$NON-NLS-1$ //$NON-NLS-2$								
		} else
			value = ForegroundUtil.getProperty(resource,
					"com.ibm.ftt.ui.views.navigator.COBOL_REMOTEPREPROCESSOR_OUTPUT"); //$NON-NLS-1$ //$NON-NLS-2$

		if (value != null) {
			// With memberName "PROG", "USER.OUT()" becomes "USER.OUT(PROG)". With no memberName it
			// becomes "USER.OUT(OUTPUT)", and "OUTPUT" is stored as memberName. A location without
			// "()" is left unchanged.
			if (value.endsWith("()")) { //$NON-NLS-1$
				if (memberName == null) {
					memberName = "OUTPUT"; //$NON-NLS-1$
				}
				StringBuffer newValue = new StringBuffer();
				newValue.append(value.substring(0, value.length() - 1));
				newValue.append(memberName);
				newValue.append(")"); //$NON-NLS-1$
				value = newValue.toString();
			}
		}

		return value;
	}

	/**
	 * Returns the raw output setting without expanding "()"; generatePreprocessor uses it only to
	 * test that the setting is present.
	 */
	private String getSavedOutputDetails(Object resource) {
		if (isPLI) {
			return ForegroundUtil.getProperty(resource,
					"com.ibm.ftt.ui.views.navigator.PLI_REMOTEPREPROCESSOR_OUTPUT"); //$NON-NLS-1$ //$NON-NLS-2$							
		}
		return ForegroundUtil.getProperty(resource,
				"com.ibm.ftt.ui.views.navigator.COBOL_REMOTEPREPROCESSOR_OUTPUT"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Passes two names to getProperty, unlike the single-key getters above.
	 */
	private String getParameters(Object resource) {
		if (isPLI) {
			return ForegroundUtil.getProperty(resource,
					"PLI_SETTINGS", "PREPROCESSOR_PARAMETERS"); //$NON-NLS-1$ //$NON-NLS-2$								
		}
		return ForegroundUtil.getProperty(resource,
				"COBOL_SETTINGS", "PREPROCESSOR_PARAMETERS"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public IFile downloadOutput(IProgressMonitor progress) {
		// Relies on output and systemImage from an earlier generatePreprocessor call; before any
		// run, both fields are still null.
		return RemotePreprocessorUtil.downloadOutput(output, progress, systemImage, this);
	}
			
}
