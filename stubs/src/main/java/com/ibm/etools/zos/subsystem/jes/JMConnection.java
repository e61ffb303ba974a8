// Stand-in for the JES job monitor connection of a JES subsystem, outside code: only what this build's callers use.
// The job monitor it reaches is the host stand-in's (standin.zos.JESMinerStandIn, over the host folder's spool/), for
// the user the subsystem's connection signed on; while that connection is not connected every request is refused.
// Replies: submit "Job <job id> accepted."; getStatus the job monitor's status listing, lines "155-Job.Name=..." up to
// entry 13 "155-Return.Code=00<status digit><kind digit><system code, 3 hex><user code, 3 hex>" (the digits as the spool
// keeps them, see JESMinerStandIn; no such line while the job runs) and "155 End of status listing for job <id>", or
// "123-..." when the job is not on the spool;
// didJobEnd* tell from those digits whether the job ended normally, with an abend or with a JCL error.
package com.ibm.etools.zos.subsystem.jes;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.rse.core.subsystems.IConnectorService;

import com.ibm.etools.zos.jes.utils.JmonProtocol;
import com.ibm.etools.zos.subsystem.jes.model.JESJob;
import com.ibm.etools.zos.subsystem.jes.model.JESJobDataset;

import standin.zos.JESMinerStandIn;

/**
 * The connection to the job monitor of one host.
 */
public class JMConnection {

	/** The protocol level of the job monitor stand-in. */
	private static final JmonProtocol PROTOCOL = new JmonProtocol(3);

	private final IConnectorService connectorService;

	public JMConnection(IConnectorService connectorService) {
		this.connectorService = connectorService;
	}

	/** @return the job monitor for the signed on user */
	private JESMinerStandIn monitor() throws JMException {
		if (!connectorService.isConnected())
			throw new JMException("The job monitor of " + connectorService.getHostName() + " is not connected"); //$NON-NLS-1$ //$NON-NLS-2$
		return new JESMinerStandIn(connectorService.getUserId());
	}

	public JmonProtocol getProtocolLevel() {
		return PROTOCOL;
	}

	/** Submits JCL text. */
	public String submit(String jcl) throws JMException {
		try {
			return "Job " + monitor().submit(jcl) + " accepted."; //$NON-NLS-1$ //$NON-NLS-2$
		} catch (IOException e) {
			throw new JMException(e.getMessage(), e);
		}
	}

	/** Submits the JCL of a workspace file, read in its charset. */
	public String submit(IFile file) throws JMException {
		try (InputStream in = file.getContents()) {
			return submit(new String(in.readAllBytes(), file.getCharset()));
		} catch (IOException | CoreException e) {
			throw new JMException(e.getMessage(), e);
		}
	}

	/** Submits the JCL of a local file, read in this machine's charset. */
	public String submit(File file) throws JMException {
		try {
			return submit(new String(Files.readAllBytes(file.toPath()), Charset.defaultCharset()));
		} catch (IOException e) {
			throw new JMException(e.getMessage(), e);
		}
	}

	/** Submits the JCL the reader gives. */
	public String submit(InputStreamReader reader) throws JMException {
		try (Reader in = reader) {
			StringWriter jcl = new StringWriter();
			in.transferTo(jcl);
			return submit(jcl.toString());
		} catch (IOException e) {
			throw new JMException(e.getMessage(), e);
		}
	}

	/** Submits the JCL of a host data set or member: "DSN" or "DSN(MEMBER)". */
	public String submitDs(String dataSetName) throws JMException {
		try {
			return "Job " + monitor().submitDataSet(dataSetName) + " accepted."; //$NON-NLS-1$ //$NON-NLS-2$
		} catch (IOException e) {
			throw new JMException(e.getMessage(), e);
		}
	}

	/** @return whether the job is on the spool and has ended; false when it cannot be told */
	public boolean isJobCompleted(String jobId) {
		try {
			Properties job = monitor().getJob(jobId);
			return job != null && job.containsKey("retcode"); //$NON-NLS-1$
		} catch (JMException | IOException e) {
			return false;
		}
	}

	/** @return whether the job ended with a JCL error (no step ran); false when it has not ended or cannot be told */
	public boolean didJobEndWithJCLError(String jobId) {
		return endKind(jobId) == '3';
	}

	/** @return whether a step of the job abended */
	public boolean didJobEndWithAbend(String jobId) {
		return endKind(jobId) == '5';
	}

	/** @return whether the job's steps all ran and it ended with a completion code */
	public boolean didJobEndNormally(String jobId) {
		return endKind(jobId) == '2';
	}

	/** @return the kind digit of how the job ended, as the spool keeps it (see JESMinerStandIn), or 0 */
	private char endKind(String jobId) {
		try {
			Properties job = monitor().getJob(jobId);
			String digits = job == null ? null : job.getProperty("retinfo"); //$NON-NLS-1$
			return digits != null && digits.length() == 2 ? digits.charAt(1) : 0;
		} catch (JMException | IOException e) {
			return 0;
		}
	}

	public ArrayList<String> getStatus(String jobId) throws JMException {
		ArrayList<String> status = new ArrayList<String>();
		try {
			Properties job = monitor().getJob(jobId);
			if (job == null)
				status.add("123-Job " + jobId + " is not found"); //$NON-NLS-1$ //$NON-NLS-2$
			else {
				String[] fields = { "Job.Name=" + job.getProperty("name"), "Job.ID=" + jobId, "Job.Class=" + job.getProperty("class"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
						"SYSOUT.Class=" + job.getProperty("msgclass"), "Exec.Node=" + connectorService.getHostName(), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						"Job.Owner=" + job.getProperty("owner"), "System.Name=" + connectorService.getHostName(), "Member.Name=", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						"Device.Name=", "Job.Phase=" + job.getProperty("status"), "Hold.Status=1", "Job.Type=3", "Priority=" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				for (String field : fields)
					status.add("155-" + field); //$NON-NLS-1$
				if (job.containsKey("retcode")) //$NON-NLS-1$
					status.add("155-Return.Code=00" + job.getProperty("retinfo") + completionCodes(job.getProperty("retcode"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				status.add("155 End of status listing for job " + jobId); //$NON-NLS-1$
			}
		} catch (IOException e) {
			throw new JMException(e.getMessage(), e);
		}
		return status;
	}

	/** @return the system and user completion codes, three hex digits each, of how the spool says the job ended */
	private static String completionCodes(String retcode) {
		if (retcode.startsWith("CC ")) //$NON-NLS-1$
			return String.format("000%03X", Integer.parseInt(retcode.substring(3).trim())); //$NON-NLS-1$
		if (retcode.startsWith("ABEND S")) //$NON-NLS-1$
			return retcode.substring(7) + "000"; //$NON-NLS-1$
		if (retcode.startsWith("ABEND U")) //$NON-NLS-1$
			return String.format("000%03X", Integer.parseInt(retcode.substring(7))); //$NON-NLS-1$
		return "000000"; //$NON-NLS-1$
	}

	/**
	 * @param filter owner;job name;job class;status;message class;job id, each a pattern (* any characters)
	 */
	public JESJob[] getJobs(String filter) throws JMException {
		try {
			JESMinerStandIn monitor = monitor();
			List<JESJob> jobs = new ArrayList<JESJob>();
			for (Properties record : monitor.getJobs(filter)) {
				String id = record.getProperty("id"); //$NON-NLS-1$
				List<JESJobDataset> datasets = new ArrayList<JESJobDataset>();
				for (String[] dataset : monitor.getDatasets(id))
					datasets.add(new JESJobDataset(dataset[0], dataset[1], dataset[2], Integer.parseInt(dataset[3])));
				jobs.add(new JESJob(id, record.getProperty("name"), record.getProperty("retcode"), //$NON-NLS-1$ //$NON-NLS-2$
						returnInfo(record.getProperty("retinfo")), datasets.toArray(new JESJobDataset[datasets.size()]))); //$NON-NLS-1$
			}
			return jobs.toArray(new JESJob[jobs.size()]);
		} catch (IOException e) {
			throw new JMException(e.getMessage(), e);
		}
	}

	/** The kind of end named by the second digit the spool keeps. */
	private static String returnInfo(String digits) {
		if (digits == null)
			return null;
		switch (digits.charAt(1)) {
		case '2':
			return "CC"; //$NON-NLS-1$
		case '3':
			return "JCLERROR"; //$NON-NLS-1$
		case '5':
			return "ABENDed"; //$NON-NLS-1$
		default:
			return "NORMAL"; //$NON-NLS-1$
		}
	}

	/**
	 * @param dsName a spool data set name of the job, or ALL
	 * @param limit the most lines to give
	 */
	public InputStream getOutputSDS(String jobId, String dsName, int limit) throws JMException {
		try {
			return monitor().getOutput(jobId, dsName, limit);
		} catch (IOException e) {
			throw new JMException(e.getMessage(), e);
		}
	}

	/**
	 * Stores spool output of the job in a data set of the host, the lines from start (1 the first) on, at most limit.
	 * @param dsName a spool data set name of the job, or ALL
	 * @param member the member of the partitioned data set to write, null or empty for a sequential data set
	 * @param cpHost the host code page to store the text in
	 * @return null when stored, else the job monitor's error message
	 */
	public String storeOutputSDS(String jobId, String dsName, int limit, int start, String dataSet, String member,
			String cpHost) {
		try {
			monitor().storeOutput(jobId, dsName, limit, start, dataSet, member, cpHost);
			return null;
		} catch (JMException | IOException e) {
			return e.getMessage();
		}
	}

	public String purge(String jobId) throws JMException {
		try {
			monitor().purge(jobId);
			return "Job " + jobId + " purged"; //$NON-NLS-1$ //$NON-NLS-2$
		} catch (IOException e) {
			throw new JMException(e.getMessage(), e);
		}
	}

	@Override
	public String toString() {
		return "JMConnection[" + connectorService.getHostName() + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
