/*
 * Runs a text search over MVS data sets as a background workspace job, running one batch job of
 * the SuperC program ISRSUPC per data set. The targets come either from a typed DSN list
 * (parseDSNs) or from resolving RSE filter strings (resolveFilterStrings). runInWorkspace walks
 * the targets and calls runSearchFor for each; that method generates JCL, submits it through
 * JesJobUtil, polls until the job ends, works out the return code and parses the OUTDD listing.
 * readStream groups the listing into per-member hit lists and passes them to a callback, which
 * calls createSearchResults to attach results to the search configuration. The jobUtil field is
 * created at the start of runInWorkspace, so every helper that uses it depends on that call having
 * run first.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search.ispf;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.jes.util.core.JesJobUtil;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.core.impl.events.SystemResourceUIEventWrapper;
import com.ibm.ftt.resources.core.impl.events.SystemUIEventBroker;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.client.ui.search.MVSSearchQueryData;
import com.ibm.ftt.rse.mvs.client.ui.search.MvsSearchResultConfigurationImpl;
import com.ibm.ftt.rse.mvs.client.ui.search.MvsSystemSearchResultSet;
import com.ibm.ftt.rse.mvs.client.ui.views.search.ispf.util.ISPFSearchForResult;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.clientserver.SystemSearchString;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.services.search.IHostSearchResultConfiguration;
import org.eclipse.rse.services.search.IHostSearchResultSet;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteSearchResultsContentsType;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.widgets.Display;

/**
 * Runs an ISPF (SuperC) search by submitting a JCL job and reading its SYSOUT.
 * A job return code of 1 is still treated as success.
 */
public class ISPFSearchForJob extends WorkspaceJob  {
	
	public static final String	COPY_RIGHT			= "  Licensed Materials - Property of Acme Vendor, 5724-T07, Copyright Acme Vendor 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Vendor."; //$NON-NLS-1$
	
	/**
	 * Command name passed to writeAuditLog twice for each data set: first with the DSN and the
	 * search text, then again after the job ends with the return code appended.
	 */
	public static final String AUDIT_COMMAND_NAME = "SEARCH_FILE";
		
	/**
	 * One matched listing line: the text after the number columns and its line number, which
	 * setLineNum trims so a padded value such as "    12" is stored as "12".
	 */
	private class ResultContainer {
		private String line;
		private String lineNum;
		public String getLine() {
			return line;
		}
		public void setLine(String line) {
			this.line = line;
		}
		public String getLineNum() {
			return lineNum;
		}
		public void setLineNum(String lineNum) {
			this.lineNum = lineNum.trim();
		}
	}

	/**
	 * One data set to search and the members named for it; an empty member list makes generateJCL
	 * emit no SELECT statement, so ALLMEMS covers the whole data set. addMember drops exact
	 * duplicates only, so "abc" and "ABC" both stay when member case is kept.
	 */
	private class ResourceContainer {
		private List<String> members = new ArrayList<String>();
		private String dsn;
		public ResourceContainer() {
		}
		public void addMember(String name) {
			if (!members.contains(name)) {
				members.add(name);
			}
		}
		public List<String> getMembers() {
			return members;
		}
		public void setDsn(String dsn) {
			this.dsn = dsn;
		}
		public String getDsn() {
			return dsn;
		}
	}
	
	/**
	 * Callback used by readStream: run receives a finished hit list for one member or data set,
	 * and finish is called once from readStream's finally block to flush anything still buffered.
	 */
	private interface IRunnableWithArgument {
		public void run(String name, Object result);
		public void finish();
	}

	/**
	 * Outcome of one submitted job. rc stays at JOB_NOT_RUN (-1) when the job is canceled while
	 * polling, when the connection drops or when submit throws; hasError is true only above
	 * JOB_SUCCESS, so -1, 0 and 1 count as no error while 4 and 8 count as errors.
	 */
	private class JobResult {
		public static final int JOB_NOT_RUN = -1;
		public static final int JOB_SUCCESS = 1;
		public static final int JOB_MEMBER_ERROR = 4;
		public static final int JOB_ERROR = 8;
		private String jobID;
		private int rc = JOB_NOT_RUN;
		public String getJobID() {
			return jobID;
		}
		public void setJobID(String jobID) {
			this.jobID = jobID;
		}
		public int getReturnCode() {
			return rc;
		}
		public void setReturnCode(int rc) {
			this.rc = rc;
		}
		public boolean hasError() {
			if (rc > JOB_SUCCESS) {
				return true;
			}
			return false;
		}
	}
	
	/**
	 * Matches the column-heading line that follows a page header; group 1 is set only when the
	 * listing has a MEMBER column, and group 2 is the data set name after "SRCH DSN: ".
	 */
	private static final Pattern SECTION_DSN_PATTERN = Pattern.compile("^\\s*?(MEMBER)?\\s+LINE-#\\s+.+SRCH DSN: (.+)");
	/**
	 * Matches a member banner such as "ABC   --- STRING(S) FOUND ---"; group 1 takes the name
	 * lazily, up to the blanks in front of the dashes.
	 */
	private static final Pattern SECTION_MEMBER_PATTERN = Pattern.compile("^(.+?)\\s+-+ STRING\\(S\\) FOUND -+");

	/**
	 * A trimmed line starting with this text makes the next line be tested against
	 * SECTION_DSN_PATTERN.
	 */
	private static final String PAGE_HEADER_PREFIX = "ISRSUPC   -   MVS/PDF FILE/LINE/WORD/BYTE/SFOR COMPARE UTILITY";
	/**
	 * A trimmed line starting with this text ends the hits; readStream stops at the line after it.
	 */
	private static final String RESULT_SECTION_HEADER = "LINES-FOUND  LINES-PROC ";
	private static final String JES_MESSAGE_LOG_NAME = "JES2.JESMSGLG";
	/**
	 * In the JES message log, the four characters after this text are parsed as a step completion
	 * code.
	 */
	private static final String KEYWORD_FOR_RETURN_CODE = "- ENDED BY CC ";
	private static final String KEYWORD_FOR_JCL_ERROR = "JOB FAILED - JCL ERROR ";
	/**
	 * Used when neither the property group nor the system properties give a JOBCARD; generateJCL
	 * replaces <JOBNAME> in it.
	 */
	private static final String JOBCARD_DEFAULT = "//<JOBNAME> JOB ,\r\n// MSGCLASS=H,MSGLEVEL=(1,1),TIME=(,4),REGION=144M,COND=(16,LT)";
	private static final String JOBCARD_REPLACING_JOBNAME = "<JOBNAME>";
	
	/**
	 * When the completion code is 0 but the return info equals this text (case ignored), the job
	 * is scored as JCL_RETURN_CODE_JCL_ERROR.
	 */
	private static final String JCL_RETURN_INFO_ERROR = "JCLERROR";
	/**
	 * Spool file read for the results; it pairs the step name SUPERC with the DD name OUTDD
	 * written by generateJCL.
	 */
	private static final String SUPERC_OUT_DD_NAME = "SUPERC.OUTDD";
	
	/**
	 * Also the starting rc in runSearchFor, so a failed return code lookup counts as an error (8
	 * is above 4) and no listing is read.
	 */
	private static final int JCL_RETURN_CODE_JCL_ERROR = 8;
	
	private IHostSearchResultSet resultSet = null;
	private SystemSearchString searchStr = null;
	private MVSSearchQueryData queryData = null;

	private String filterStrings = null;
	/**
	 * True unless the dialog setting searchTargetType is exactly "searchFilterStrings"; a missing
	 * setting also selects the DSN list.
	 */
	private boolean isSearchDSN = true; 
	
	private String detailedQuery = null;
	private String searchDSNs = null;
	
	private boolean caseSensitive = false;
	/**
	 * Created anew on each runInWorkspace call and shared by the submit, poll, read and purge
	 * helpers.
	 */
	private JesJobUtil jobUtil = null;
	
	private IOSImage systemImg = null;
	private String jobName = null;

	/**
	 * Copies the dialog settings once, so later edits to queryData's settings do not change the
	 * target list; the job name is reused as the progress task label. queryData and searchStr must
	 * not be null, since their getters are called here.
	 */
	public ISPFSearchForJob(String name, IHostSearchResultSet resultSet, SystemSearchString searchStr, MVSSearchQueryData queryData, IOSImage systemImg) {
		super(name);
		this.resultSet = resultSet;
		this.searchStr = searchStr;
		this.queryData = queryData;
		this.filterStrings = queryData.getSearchDialogSetting().get("filterStrings");
		this.detailedQuery = queryData.getSearchDialogSetting().get("ISPFDetailedQuery");
		this.searchDSNs = queryData.getSearchDialogSetting().get("ISPFSearchDSNText");
		this.caseSensitive = searchStr.isCaseSensitive();
		this.systemImg = systemImg;
		this.jobName = name;
		
		String value = queryData.getSearchDialogSetting().get("searchTargetType");
		if (value != null && value.equals("searchFilterStrings")) {
			isSearchDSN = false;
		} else {
			isSearchDSN = true;
		}
	}
	
	/**
	 * Runs one search job per non-empty DSN, one after another, each with its own result
	 * configuration. When no target is found, one configuration is still added, set to status 1
	 * and announced with event 150 before OK is returned, and nothing is submitted.
	 */
	public IStatus runInWorkspace(final IProgressMonitor monitor) throws CoreException {
		jobUtil = new JesJobUtil(systemImg);
			
		List<ResourceContainer> resources = null;
		if (isSearchDSN) {
			resources = parseDSNs(searchDSNs);
		} else {
			resources = resolveFilterStrings(filterStrings, systemImg);
		}
		
		if ((resources == null) || resources.isEmpty()) {
			List<Object> targets = new ArrayList<Object>();
			targets.add(systemImg.getSystemImplementation());
			
			final MvsSearchResultConfigurationImpl config = new MvsSearchResultConfigurationImpl(resultSet, targets, systemImg.getSystemImplementation(), searchStr);
			config.setSearchQueryData(queryData);
			config.setStatus(1);
			resultSet.addSearchConfiguration(config);
			
			SystemResourceChangeEvent event = new SystemResourceChangeEvent(config, 150, null);
			SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
			
			IStatus status = null;
			status = new Status(IStatus.OK, "org.eclipse.core.runtime", 0, "done", null); //$NON-NLS-1$
			Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, "ISPFSearchForJob.runInWorkspace() search job - search resource is empty");
			
			return status;
		}
		
		// optimize the DSNs
		StringBuilder compatibleDSN = new StringBuilder();
		
		// Flattens the targets into "DSN;" or "DSN/MEM;" entries and stores them under
		// optimizedFileNames; for example A.B with members X and Y gives "A.B/X;A.B/Y;", while C.D
		// with no members gives "C.D;".
		for (ResourceContainer container : resources) {
			String dsn = container.getDsn();
			if (dsn.isEmpty()) {
				continue;
			}
			
			if (container.getMembers().isEmpty()) {
				compatibleDSN.append(dsn);
				compatibleDSN.append(";");
			} else {
				for (String mem : container.getMembers()) {
					compatibleDSN.append(dsn);
					compatibleDSN.append("/");
					compatibleDSN.append(mem);
					compatibleDSN.append(";");
				}
			}
		}
		queryData.getSearchDialogSetting().put("optimizedFileNames", compatibleDSN.toString());
		// optimization done
		
		List<JobResult> results = new ArrayList<JobResult>();
		boolean hasError = false;
		
		boolean isCanceled = false;
		// Cancellation is checked here only between data sets; the poll loop inside runSearchFor
		// checks it while a job runs.
		for (ResourceContainer container : resources) {
			if (monitor.isCanceled()) {
				isCanceled = true;
				break;
			}
			
			if (container.getDsn().isEmpty()) {
				continue;
			}
			
			// beginTask is called again for each data set, with an unknown amount of work.
			monitor.beginTask(jobName, IProgressMonitor.UNKNOWN);

			List<Object> targets = new ArrayList<Object>();
			targets.add(systemImg.getSystemImplementation());
			
			MvsSearchResultConfigurationImpl config = new MvsSearchResultConfigurationImpl(resultSet, targets, systemImg.getSystemImplementation(), searchStr);
			config.setSearchQueryData(queryData);
			
			resultSet.addSearchConfiguration(config);
			
			if (resultSet instanceof MvsSystemSearchResultSet) {
				((MvsSystemSearchResultSet)resultSet).setUIRefreshRequested(false);
			}
			
			JobResult result = runSearchFor(container, detailedQuery, searchDSNs, systemImg, config, monitor);
			results.add(result);
			if (result.hasError()) {
				hasError = true;
			}			

			// If a cancel or disconnect left the configuration at status 0, it is marked complete
			// and event 150 is fired for it.
			if ((monitor.isCanceled() || !systemImg.isConnected()) && config.getStatus() == 0) {
				config.setStatus(1);
				
				SystemResourceChangeEvent event = new SystemResourceChangeEvent(config, 150, null);
				SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
			}
			
			// update the UI
			if (resultSet instanceof MvsSystemSearchResultSet) {
				((MvsSystemSearchResultSet)resultSet).setNeedUpdateLater(true);
			}
			
			// Event 82 is fired after every data set, once setNeedUpdateLater(true) has been set
			// on an MvsSystemSearchResultSet.
			SystemResourceChangeEvent event = new SystemResourceChangeEvent(config, 82, null);
			SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
		}
		
		// Lists the job ID of each job whose return code is above 1, each tab-indented on its own
		// line, and switches to the multi-error text once a second failure is counted; two
		// failures give the multi text followed by two such lines.
		if (hasError) {
			boolean hasMultiError = false;
			int count = 0;
			StringBuilder sb = new StringBuilder();
			for (JobResult result : results) {
				if (result.hasError()) {
					sb.append("\t");
					sb.append(result.getJobID());
					sb.append("\r\n");
					
					if (++count > 1) {
						hasMultiError = true;
					}
				}
			}
			final String message = (hasMultiError ? MVSClientUIResources.ISPFSearchForJob_multi_errors_message_desc : MVSClientUIResources.ISPFSearchForJob_single_error_message_desc) + sb.toString();
			
			// Event Log anyway
			Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, message);
			
			// syncExec blocks this job until the warning is opened on the UI thread and closed by
			// the user.
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					MessageDialog.openWarning(Display.getCurrent().getActiveShell(),
							MVSClientUIResources.ISPFSearchForJob_warning_dialog_title, 
							message);
				}
			});
		}
		
		IStatus status = null;
		// The CANCEL status is returned only when the cancel is seen at the top of the loop; a
		// cancel noticed inside runSearchFor on the last data set still ends with OK.
		if (isCanceled) {
			status = new Status(IStatus.CANCEL, "org.eclipse.core.runtime", 0, "canceled", null); //$NON-NLS-1$
			Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, "ISPFSearchForJob.runInWorkspace() search job - canceled");
		} else {
			status = new Status(IStatus.OK, "org.eclipse.core.runtime", 0, "done", null); //$NON-NLS-1$
			Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, "ISPFSearchForJob.runInWorkspace() search job - finished");
		}

		return status;
	}
	
	/**
	 * Upper-cases ASCII a to z only and copies every other character as it is, for example
	 * "user.src" gives "USER.SRC"; non-ASCII letters are never changed.
	 */
	private String toUpperDSNCase(String dsn) {
		StringBuilder sb = new StringBuilder();
		for (char ch : dsn.toCharArray()) {
			if (ch >= 'a' && ch <= 'z') {
				sb.append(Character.toUpperCase(ch));
			} else {
				sb.append(ch);
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * Scans the text one character at a time: ';' ends a plain DSN, '(' names the DSN before it
	 * and opens its member list, and ',' or ')' ends a member. "a.b(x,y);c.d" gives A.B with X and
	 * Y, plus C.D with no members. A DSN named twice merges into one container, and the HashMap
	 * means the output order is not the input order. dsns must not be null.
	 */
	private List<ResourceContainer> parseDSNs(String dsns) {
		Map<String, ResourceContainer> resultMap = new HashMap<String, ResourceContainer>();
		StringBuilder sb = new StringBuilder();
		boolean inPDS = false;
		String currentDSN = "";
		
		// When this preference is on, member names keep their typed case; DSNs are upper-cased in
		// every case.
		boolean showNonStandardMember = PBResourceMvsUtils.getPreferenceStore().getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.show.nonstandard");
		
		for (char ch : dsns.toCharArray()) {
			// Inside parentheses a ';' is dropped without ending anything, so "a.b(x;y)" yields
			// the single member "XY".
			if (ch == ';') {
				if (!inPDS) {
					String dsn = sb.toString().trim();
					dsn = toUpperDSNCase(dsn);
					if (!dsn.isEmpty()) {
						if (!resultMap.containsKey(dsn)) {
							ResourceContainer container = new ResourceContainer();
							container.setDsn(dsn);
							resultMap.put(dsn, container);
						}
						sb = new StringBuilder();
						currentDSN = "";
					}
				}
			} else if (ch == '(') {
				String dsn = sb.toString().trim();
				dsn = toUpperDSNCase(dsn);
				
				if (!dsn.isEmpty()) {
					if (!resultMap.containsKey(dsn)) {
						ResourceContainer container = new ResourceContainer();
						container.setDsn(dsn);
						resultMap.put(dsn, container);
					}
				}
				sb = new StringBuilder();
				inPDS = true;
				currentDSN = dsn;
			} else if (ch == ')') {
				String mem = sb.toString().trim();
				
				if (!showNonStandardMember) {
					mem = toUpperDSNCase(mem);
				}
				
				if (!mem.isEmpty() && resultMap.containsKey(currentDSN)) {
					ResourceContainer container = resultMap.get(currentDSN);
					container.addMember(mem);
				}
				sb = new StringBuilder();
				currentDSN = "";
				inPDS = false;
			} else if (ch == ',') {
				String mem = sb.toString().trim();
				
				if (!showNonStandardMember) {
					mem = toUpperDSNCase(mem);
				}
				
				if (!mem.isEmpty() && resultMap.containsKey(currentDSN)) {
					ResourceContainer container = resultMap.get(currentDSN);
					container.addMember(mem);
				}
				sb = new StringBuilder();
			} else {
				sb.append(ch);
			}
		}

		// Text after the last separator becomes a DSN; a whitespace-only tail gives an empty DSN,
		// which runInWorkspace skips.
		if (sb.length() > 0) {
			String dsn = sb.toString().trim();
			dsn = toUpperDSNCase(dsn);
			
			if (!resultMap.containsKey(dsn)) {
				ResourceContainer container = new ResourceContainer();
				container.setDsn(dsn);
				resultMap.put(dsn, container);
			}
		}

		return new ArrayList<ResourceContainer>(resultMap.values());
	}

	/**
	 * Resolves the filter strings only when the root is a ZOSCatalog and the implementation is an
	 * ISubSystem; otherwise the list is empty. Each resolved MVSFileResource adds its upper-cased
	 * name with no members. An exception is logged, and the names gathered before it are still
	 * returned. filterStrings must not be null on a catalog root.
	 */
	private List<ResourceContainer> resolveFilterStrings(String filterStrings, IOSImage img) {
		Map<String, ResourceContainer> resultMap = new HashMap<String, ResourceContainer>();
		
		IResourceRoot root = img.getRoot();
		if (root instanceof ZOSCatalog) {
			String[] filters = filterStrings.split(";");
			Object systemObj = img.getSystemImplementation();
			if (systemObj instanceof ISubSystem) {
				try {
					for (Object res : ((ISubSystem) systemObj).resolveFilterStrings(filters, new NullProgressMonitor())) {
						if (res instanceof MVSFileResource) {
							String dsn = toUpperDSNCase(((MVSFileResource)res).getName());
							if (!resultMap.containsKey(dsn)) {
								ResourceContainer container = new ResourceContainer();
								container.setDsn(dsn);
								resultMap.put(dsn, container);
							}
						}
					}
				} catch (Exception e) {
					SystemBasePlugin.getBaseDefault().getLog().log(new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui", e.getMessage(), e));
				}
			}
		}
		
		return new ArrayList<ResourceContainer>(resultMap.values());
	}

	/**
	 * Order: JCL, audit entry, submit, poll, return code, second audit entry, then the listing is
	 * read only when the job was not canceled and rc is at most 4. Any exception is logged, and
	 * the finally block always sets status 1 and fires event 150, even after an early return.
	 */
	private JobResult runSearchFor(ResourceContainer container, String searchQuery, String dsNameForResultTitle, IOSImage system, MvsSearchResultConfigurationImpl config, IProgressMonitor monitor) {
		JobResult result = new JobResult();
		try {
			// generate the JCL
			String userID = system.getUserId().toUpperCase();
			
			// get job card
			String jobCard = getJobCard((MVSFileSubSystem) system.getSystemImplementation());
			// An empty destination makes generateJCL route OUTDD to SYSOUT, which readSysout later
			// reads from the spool.
			String dest = ""; // no destination data set, the output goes to SYSOUT
			String content = generateJCL(jobCard, userID, container.getDsn(), container.getMembers(), searchQuery, caseSensitive, dest);
			Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, NLS.bind("ISPFSearchForJob.runSearchFor() JCL: \r\n{0}", content));

			List<String> logArgs = new ArrayList<String>();
			logArgs.add(container.getDsn());
			logArgs.add(config.getSearchString().getTextString());
			try {
				((MVSFileSubSystem)system.getSystemImplementation()).writeAuditLog(AUDIT_COMMAND_NAME, logArgs);
			} catch (RemoteFileException e) {
				SystemBasePlugin.getBaseDefault().getLog().log(new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui", e.getMessage(), e));
			}
			
			// submit the JCL
			String jobID = jobUtil.submit(content);
			result.setJobID(jobID);
			
			Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, NLS.bind("ISPFSearchForJob.runSearchFor() job ID: {0}", jobID));
			
			// checks the job status
			for (; true;) {
				if (jobUtil.hasJobFinishedExecuting(jobID) || !system.isConnected()) {
					break;
				}

				if (monitor.isCanceled()) {
					return result;
				}
				
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
				}
			}

			// A dropped connection returns rc -1, so hasError is false and the job is left out of
			// the warning dialog.
			if (!system.isConnected()) {
				return result;
			}
			
			int rc = JCL_RETURN_CODE_JCL_ERROR;
			
			try {
				rc = getJobReturnCode(system, jobID);
			} catch (OperationFailedException e1) {
				SystemBasePlugin.getBaseDefault().getLog().log(new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui", e1.getMessage(), e1));
			}
			
			// The audit entry records 0 for any rc up to 1, so a code of 1 is logged as success.
			try {
				if (rc <= JobResult.JOB_SUCCESS) {
					logArgs.add(Integer.toString(0));
				} else {
					logArgs.add(Integer.toString(rc));
				}
				((MVSFileSubSystem)system.getSystemImplementation()).writeAuditLog(AUDIT_COMMAND_NAME, logArgs);
			} catch (RemoteFileException e) {
				SystemBasePlugin.getBaseDefault().getLog().log(new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui", e.getMessage(), e));
			}
			
			// Set before the listing is read, so an IO error in readStream can still raise it to
			// JOB_ERROR.
			result.setReturnCode(rc);

			// has been canceled
			if (monitor.isCanceled()) {
				if (rc <= JobResult.JOB_SUCCESS ) {
					// purge the job
					purgeSearchJob(jobID);
				} else {
					Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, NLS.bind("the return code of the job {0} : {1}", jobID, rc));
				}
				return result;
			}
			
			// Above 4 no listing is read; at 4 the listing is still read, so partial hits are
			// shown.
			if (rc > JobResult.JOB_MEMBER_ERROR) {
				Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, NLS.bind("the return code of job {0} : {1}", jobID, rc));
				return result;
			}

			Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, NLS.bind("the return code of job {0} : {1}", jobID, rc));
			
			// read result from outdd
			ZOSResourceIdentifier id = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
			id.setDataSetName(container.getDsn());
			id.setSystem(system.getName());
			
			final ZOSResource zRes = (ZOSResource) ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(id);
			if (zRes != null) {
				final IHostSearchResultConfiguration fConfig = config;
				// With bufSize UNLIMITED, run only stores each list, and finish creates all
				// results in one pass; a positive bufSize would flush every bufSize names. Empty
				// lists and values that are not ResultContainer lists are ignored, and a name seen
				// twice replaces its earlier list.
				IRunnableWithArgument runner = new IRunnableWithArgument() {
					
					private final int UNLIMITED = -1;
					private int bufSize = UNLIMITED;  // unlimited
					private int counter = 0;
					
					private Map<String, List<ResultContainer>> resultMap = new HashMap<String, List<ResultContainer>>();
					
					public void run(String name, Object value) {
						if (value instanceof List && !((List<?>)value).isEmpty() && 
							((List<?>)value).get(0) instanceof ResultContainer) {
							resultMap.put(name, (List<ResultContainer>) value);
						
							// if buffer is full, do create search result
							if (bufSize != UNLIMITED) {
								if ((++counter) >= bufSize) {
									doCreateResults();
									resultMap.clear();
									counter = 0;
								}
							}
						}
					}
					
					public void finish() {
						if (!resultMap.isEmpty()) {
							doCreateResults();
						}
					}
					
					private void doCreateResults() {
						createSearchResults(zRes, resultMap, fConfig, monitor);
						
						// update the UI
						SystemResourceChangeEvent event = new SystemResourceChangeEvent(fConfig, 82, null);
						SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
					}
				};
				
				readSysout(system, result, runner);
			}
			
			// remove the job slot
			if (rc <= JobResult.JOB_SUCCESS) {
				purgeSearchJob(jobID);
			}
		} catch (Exception e) {
			SystemBasePlugin.getBaseDefault().getLog().log(new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui", e.getMessage(), e));
		} finally {
			config.setStatus(1);
			SystemResourceChangeEvent event = new SystemResourceChangeEvent(config, 150, null);
			SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
		}
		
		return result;
	}
	
	/**
	 * Decodes the OUTDD spool file as UTF-8 and hands it to readStream; Java requires every
	 * platform to support UTF-8.
	 */
	private Map<String, List<ResultContainer>> readSysout(IOSImage system, JobResult jobResult, IRunnableWithArgument callback) throws OperationFailedException {
		Map<String, List<ResultContainer>> result = null;
		try {
			result = readStream(new InputStreamReader(jobUtil.getContents(jobResult.getJobID(), SUPERC_OUT_DD_NAME), "utf-8"), jobResult, callback);
		} catch (UnsupportedEncodingException e) {
		} 
		return result;
	}
	
	/**
	 * Reads the listing as a line state machine and files each hit under its member name, or under
	 * the DSN when the listing has no member. Each time the member changes, the previous member's
	 * list goes to the callback, and the last group is sent after the loop. An IO error is logged
	 * and sets the job's rc to JOB_ERROR.
	 */
	private Map<String, List<ResultContainer>> readStream(InputStreamReader isr, JobResult jobResult, IRunnableWithArgument callback) throws OperationFailedException {
		Map<String, List<ResultContainer>> resultsMap = new HashMap<String, List<ResultContainer>>();

		BufferedReader reader = null;
		
		try {
			reader = new BufferedReader(isr);
			String line = null;
			
			String dsn = null;
			String mem = null;
			
			// variables for debug purpose
			String resultHeader = "";
			
			// headerLine, formatLine and sectionLine each make the following line be consumed
			// once; resultLine ends the loop at the next line; emptyLine makes the next non-empty
			// line be tested as a member banner.
			boolean hasMemberPrefix = false;
			boolean headerLine = false;
			boolean formatLine = false;
			boolean sectionLine = false;
			boolean resultLine = false;
			boolean emptyLine = false;
			
			while ((line = reader.readLine()) != null) {
				if (headerLine) {
					Matcher m = SECTION_DSN_PATTERN.matcher(line);
					if (m.matches()) {
						dsn = m.group(2).trim();
						String memArea = m.group(1);
						if (memArea != null) {
							hasMemberPrefix = true;
						}
						formatLine = true;
					}
					
					headerLine = false;
					continue;
				}
				
				if (formatLine) {
					formatLine = false;
					continue;
				}
				
				if (sectionLine) {
					sectionLine = false;
					continue;
				}
				
				if (!resultLine) {
					String trimedLine = line.trim();
					
					if (trimedLine.isEmpty()) {
						emptyLine = true;
						continue;
					}
					
					if (trimedLine.startsWith(PAGE_HEADER_PREFIX)) {
						headerLine = true;
						continue;
					}
					
					if (trimedLine.startsWith(RESULT_SECTION_HEADER)) {
						resultHeader = line; 
						resultLine = true;
						continue;
					}
					
					// The first non-empty line after a blank line is never a hit: it is either a
					// member banner, and then the line after it is skipped, or it is dropped.
					if (emptyLine) {
						Matcher memMatcher = SECTION_MEMBER_PATTERN.matcher(trimedLine);

						if (memMatcher.matches()) {
							String oldName = mem; 
							
							mem = memMatcher.group(1);
							
							// When the banner names a different member (case ignored), the
							// previous member's hits go to the callback before the new section is
							// read.
							if (callback != null && (oldName != null) && (!oldName.equalsIgnoreCase(mem))) {
								List<ResultContainer> results = resultsMap.get(oldName);
								if (results != null && !results.isEmpty()) {
									callback.run(oldName, results);
								}
							}
							
							sectionLine = true;
						}
						
						emptyLine = false;
						continue;
					}
					
					try {
						if (hasMemberPrefix) {
							String oldName = mem; 
							
							// Fixed columns: name in 0 to 8, number in 10 to 15, text from 18. For
							// "ABC" padded to ten characters, then "    12", two blanks and "CALL
							// X", this gives member "ABC", number "12" and text "CALL X".
							mem = line.substring(0, 9).trim();
							
							if (callback != null && (oldName != null) && (!oldName.equalsIgnoreCase(mem))) {
								List<ResultContainer> results = resultsMap.get(oldName);
								if (results != null && !results.isEmpty()) {
									callback.run(oldName, results);
								}
							}
							
							String lineNum = line.substring(10, 16);
							String res = line.substring(18);
							
							List<ResultContainer> results = null;
							if (resultsMap.containsKey(mem)) {
								results = resultsMap.get(mem);
							} else {
								results = new ArrayList<ResultContainer>();
								resultsMap.put(mem, results);
							}
							
							ResultContainer container = new ResultContainer();
							container.setLine(res);
							container.setLineNum(lineNum);
							results.add(container);
						} else {
							// Number in columns 0 to 6, text from column 9; a shorter line makes
							// substring throw, and the catch below logs it and skips the line.
							String lineNum = line.substring(0, 7);
							String res = line.substring(9);
							
							List<ResultContainer> results = null;
							// With no member banner, hits are keyed by the DSN from the heading;
							// for a data set that is not partitioned, createSearchResults maps any
							// key to the data set itself.
							String key = mem != null ? mem : dsn;
							if (resultsMap.containsKey(key)) {
								results = resultsMap.get(key);
							} else {
								results = new ArrayList<ResultContainer>();
								resultsMap.put(key, results);
							}

							ResultContainer container = new ResultContainer();
							container.setLine(res);
							container.setLineNum(lineNum);
							results.add(container);
						}
					} catch (Exception e) {
						SystemBasePlugin.getBaseDefault().getLog().log(new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui", e.getMessage(), e));
					}
				} else {
					// the result summary ends the matched lines; the rest is not needed
					Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, NLS.bind("ISPFSearchForJob.readStream() result:\r\n{0}\r\n{1} ", resultHeader, line)); 

					break;
				}
			}
			
			if (callback != null) {
				String key = mem != null ? mem : dsn;
				List<ResultContainer> results = resultsMap.get(key);
				if (results != null && !results.isEmpty()) {
					callback.run(key, results);
				}
			}
		} catch (IOException e) {
			// Setting JOB_ERROR makes hasError true, so this job is listed in the warning dialog.
			SystemBasePlugin.getBaseDefault().getLog().log(new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui", e.getMessage(), e));
			if (jobResult != null) {
				jobResult.setReturnCode(JobResult.JOB_ERROR);
			}
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {				
				}
			}
			
			// finish runs even after an IO error, so hits already buffered are still turned into
			// results.
			if (callback != null) {
				callback.finish();
			}
		}
		
		return resultsMap;
	}

	/**
	 * For a partitioned data set, each key is looked up as a member, and the data set is the
	 * search parent; otherwise every key maps to zRes, and zRes's parent is the search parent.
	 * Each resource found becomes an MVSFileResource that holds its hits as search-result contents
	 * and is added to config. Null or empty keys are skipped.
	 */
	private List<ISPFSearchForResult> createSearchResults(ZOSResource zRes, 
			Map<String, List<ResultContainer>> resultsMap, IHostSearchResultConfiguration config, IProgressMonitor monitor) {
		List<ISPFSearchForResult> remoteResults = new ArrayList<ISPFSearchForResult>();
		
		Object searchParent = null;
		boolean isPDS = false;
		if (zRes instanceof ZOSPartitionedDataSet) {
			isPDS = true;
			searchParent = zRes; //the data set is searched
		} else {
			searchParent = zRes.getParent(); // the mem's parent is searched
		}
		
		ISubSystem system = (ISubSystem) zRes.getSystem().getSystemImplementation();
		
		for (String resultName : resultsMap.keySet()) {
			if (resultName == null || resultName.isEmpty()) {
				continue;
			}
			
			List<ResultContainer> results = resultsMap.get(resultName);

			ZOSResource res = null;
			if (isPDS) {
				// Events 82 and 95 are suppressed while findMember runs; the finally block
				// restores them even if the lookup throws.
				SystemUIEventBroker eventBroker = (SystemUIEventBroker) SystemUIEventBroker.getInstance();
				// suppress these events while the member is looked up
				eventBroker.setForceCancel(true);
				eventBroker.addCancelEvent(82);
				eventBroker.addCancelEvent(95);

				// add the member of the PDS
				IAdaptable mem = null;
				
				try {
					mem = ((ZOSPartitionedDataSet)zRes).findMember(resultName);

					if (mem instanceof ZOSDataSetMember) {
						res = (ZOSDataSetMember) mem;
					}
				} finally {
					eventBroker.removeCancelEvent(82);
					eventBroker.removeCancelEvent(95);
					
					eventBroker.setForceCancel(false);
				}
				
				if (res == null) {
					Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, NLS.bind("member \"{0}\" is not found", resultName));
				}
			} else {
				res = zRes;
			}
			
			if (res != null) {
				MVSFileResource remoteFile = new MVSFileResource(system);
				remoteFile.setZOSResource(res, true);
				remoteFile.setName(res.getName());
				remoteFile.setSearchParent(searchParent);
				
				List<ISPFSearchForResult> searchResults = new ArrayList<ISPFSearchForResult>();
				
				for (ResultContainer container : results) {
					ISPFSearchForResult result = new ISPFSearchForResult(config, remoteFile, null, container.getLine(), container.getLineNum());
					remoteResults.add(result);
					searchResults.add(result);
				}
				
				// The hits are stored as the file's contents, keyed by the search text, and the
				// file is then added to the configuration.
				remoteFile.setContents(RemoteSearchResultsContentsType.getInstance(), config.getSearchString().getTextString(), searchResults.toArray());
				
				config.addResult(remoteFile);
			}
		}

		return remoteResults;
	}
	
	/**
	 * Returns the first non-empty JOBCARD value in a JCL_OPTIONS category (case ignored) of the
	 * system's property group; a category that throws is logged and skipped. Otherwise it returns
	 * the system property JOBCARD, which may be null, and generateJCL then falls back to the
	 * default.
	 */
	private String getJobCard(MVSFileSubSystem system) {
		IPropertyGroup pg = PropertyGroupUtilities.getPropertyGroup(system);
		if (pg != null) {
			for (ICategoryInstance ci : pg.getCategoryInstances()) {
				try {
					ICategory cg = ci.getCategory();
					if (cg != null && cg.getName() != null && cg.getName().equalsIgnoreCase("JCL_OPTIONS")) {
						String jobcard = ci.getValue("JOBCARD");
						if (jobcard != null && !jobcard.isEmpty()) {
							return jobcard;
						}
					}
				} catch (Exception e) {
					SystemBasePlugin.getBaseDefault().getLog().log(new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui", e.getMessage(), e));
				}
			}
		}

		Properties props = system.getSystemProperties();
		return props.getProperty("JOBCARD");
	}
	
	private String generateJCL(String jobCard, String userID, String dsName, List<String> members, String searchQuery, boolean caseSensitive, String destDS) {
		if (jobCard == null || jobCard.isEmpty()) {
			jobCard = JOBCARD_DEFAULT;
		}
		
		// Every <JOBNAME> is replaced by the user ID plus "1", so USER01 becomes USER011.
		jobCard = jobCard.replace(JOBCARD_REPLACING_JOBNAME, userID + "1");
		
		StringBuilder sb = new StringBuilder();
		sb.append(jobCard);
		sb.append("\r\n");
		sb.append("//SUPERC   EXEC PGM=ISRSUPC,");
		sb.append("\r\n");
		
		// build the parameter
		String searchParam = "SRCHCMP,NOSEQ,ALLMEMS";
		if (!caseSensitive) {
			searchParam += ",ANYC";
		}
		
		sb.append("//             PARM=(\'");
		sb.append(searchParam);
		sb.append("\')");
		sb.append("\r\n");
		
		if (destDS != null && !destDS.isEmpty()) {
			sb.append("//OUTDD    DD DISP=OLD,DSN=");
			sb.append(destDS);
			sb.append("");
		} else {
			sb.append("//OUTDD   DD SYSOUT=*");
		}
		
		sb.append("\r\n");
		
		sb.append("//NEWDD    DD DISP=SHR,DSN=");
		sb.append(dsName);
		sb.append("\r\n");
		sb.append("//SYSIN    DD *");
		sb.append("\r\n");
		sb.append(searchQuery);
		sb.append("\r\n");
		// After the buffer first passes 50 characters a line break is added; since the length
		// counts the whole buffer, each later member then starts its own "SELECT name" line.
		if (members != null && !members.isEmpty()) {
			StringBuilder memSb = new StringBuilder();
			String filler = "SELECT ";
			for (String mem : members) {
				memSb.append(filler);
				memSb.append(mem);
				
				filler = ",";
				
				if (memSb.length() > 50) {
					memSb.append("\r\n");
					filler = "SELECT ";
				}
			}
			sb.append(memSb.toString());
			sb.append("\r\n");
		}
		sb.append("/*");
		sb.append("\r\n");
		sb.append("//");
		sb.append("\r\n");
		
		return sb.toString();
	}
	
	/**
	 * Takes the number after the last blank of the job's code, so "CC 0004" gives 4, and returns
	 * it when positive. For 0, a JCLERROR return info gives 8; otherwise the JES message log is
	 * scanned, keeping the highest "ENDED BY CC" value and counting any JCL error line as 16. A
	 * log line "- ENDED BY CC 0012" gives 12.
	 */
	private int getJobReturnCode(IOSImage system, String jobId) throws OperationFailedException {
		String code = jobUtil.getJobReturnCode(jobId);
		// the code is "CC nnnn": the number follows the blank
		int returnCode = Integer.parseInt(code.substring(code.lastIndexOf(' ') + 1));
		if (returnCode > 0) {
			return returnCode;
		}

		String info = jobUtil.getJobReturnInfo(jobId);
		if (info != null && info.equalsIgnoreCase(JCL_RETURN_INFO_ERROR)) {
			return JCL_RETURN_CODE_JCL_ERROR;
		}
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(jobUtil.getContents(jobId, JES_MESSAGE_LOG_NAME)));
		try {
			String line = null;
			while ((line = reader.readLine()) != null) {
				int pos = line.indexOf(KEYWORD_FOR_RETURN_CODE);
				if (pos > -1) {
					pos += KEYWORD_FOR_RETURN_CODE.length();
					
					code = line.substring(pos, pos + 4);
					
					int workReturnCode = Integer.parseInt(code);
					
					if (workReturnCode > returnCode) {
						returnCode = workReturnCode;
					}
				} else {
					pos = line.indexOf(KEYWORD_FOR_JCL_ERROR);
					if (pos > -1) {
						int workReturnCode = 16;
						if (workReturnCode > returnCode) {
							returnCode = workReturnCode;
						}
					}
				}
			}
		} catch (IOException e) {
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
			}
		}
		
		return returnCode;
	}
	
	/**
	 * Removes the job's output from the spool; any failure is logged and traced, and no exception
	 * leaves this method.
	 */
	private void purgeSearchJob(String jobID) {
		try {
			String result = jobUtil.purge(jobID);
			if (result != null) {
				result = result.trim();
			}
			Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, result.trim());
		} catch (Exception e) {
			SystemBasePlugin.getBaseDefault().getLog().log(new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui", e.getMessage(), e));
			Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.NONE, NLS.bind("failed to purge the job {0}", jobID), e);
		}
	}
	
}
