// Stand-in for the JES subsystem of a z/OS connection, outside code: the subsystem through which the host's job
// monitor is reached (over its connection's connector service, shared with the connection's other subsystems); only
// what this build's callers use.
package com.ibm.etools.zos.subsystem.jes;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.SubSystem;

import com.ibm.etools.zos.subsystem.jes.model.JESJob;

public class JESSubSystem extends SubSystem {

	private JMConnection connection;

	public JESSubSystem(IHost host, IConnectorService connectorService) {
		super(host, connectorService);
	}

	/** The job monitor connection of this subsystem, made once for its connection's host. */
	public synchronized JMConnection getJMConnection() {
		if (connection == null) {
			connection = new JMMinerConnection(getConnectorService());
		}
		return connection;
	}

	/**
	 * @param filterString owner;job name;job class;status;message class;job id, each a pattern (* any characters)
	 * @return the jobs on the host's spool that match
	 * @throws InvocationTargetException when the job monitor refuses the request
	 */
	public JESJob[] getJobs(String filterString) throws InvocationTargetException, InterruptedException {
		try {
			JESJob[] jobs = getJMConnection().getJobs(filterString);
			for (JESJob job : jobs)
				job.setSubSystem(this);
			return jobs;
		} catch (JMException e) {
			throw new InvocationTargetException(e);
		}
	}

	/**
	 * @param subSystemConfigurationId the subsystem whose host encoding is asked for (ibm.mvs.files ...)
	 * @return the host's encoding: the stand-in keeps one encoding per connection for all of its subsystems
	 */
	public String getHostEncoding(String subSystemConfigurationId) {
		return getHost().getDefaultEncoding(true);
	}

	/** A filter string of the subsystem's filters selects the jobs getJobs gives for it. */
	protected Object[] internalResolveFilterString(String filterString, IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException {
		return getJobs(filterString);
	}

	/** Whether the job monitor notifies the client when a job ends: the stand-in's job monitor does not. */
	public boolean supportsJobNotify() {
		return false;
	}
}
