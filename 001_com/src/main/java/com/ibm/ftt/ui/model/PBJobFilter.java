/*
 * Models one job filter under a system in the job tree: it copies the filter's name and criteria
 * from a JobFilterElement and holds the PBJob children found with it. updateJobs and
 * updateJobsPlus query the system's job manager connection with the element's criteria and parse
 * the text reply into PBJob objects. Those jobs are collected in newJobs through addJob, which
 * drops repeated names, and that vector is then swapped in as the published job list. getChildren
 * hands a copy of that list to the view. A JMException clears the system's connect flag, so the
 * next update tries to reconnect first.
 */
package com.ibm.ftt.ui.model;

import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.pb.mcm.JobFilterElement;
import com.ibm.rjm.JMConnection;
import com.ibm.rjm.JMException;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.internal.WorkbenchImages;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * PBJobFilter holds a job filter of a system and the jobs found with it.
 */
public class PBJobFilter implements IAdaptable, IWorkbenchAdapter, IPBNameProvider, IPropertySource {

	static private final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 " + //$NON-NLS-1$
			"All rights reserved.  US Government Users Restricted Rights - Use, " + //$NON-NLS-1$
			"duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$   

	protected JobFilterElement fJobFilterElement;
	protected PBSystem fPBSystem;
	protected String fFilterName;
	protected String fPrefix;
	protected String fOwner;
	protected String fStatus;
	protected String fJobClass;
	protected String fOutputClass;
	/**
	 * fJobs is the list shown in the view, and newJobs is the list the current update is building.
	 * Only setJobs moves one into the other, by reference, so after an update both fields name the
	 * same vector until the next update starts a new one.
	 */
	protected Vector fJobs = new Vector();
	protected Vector newJobs = new Vector();
	/**
	 * The workspace of this plugin.
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	/**
	 * The image used for this filter in the view.
	 */
	protected ImageDescriptor fPBJobFilterImage;
	/**
	 * The descriptors of the properties shown in the Properties View; none are defined.
	 */
	protected IPropertyDescriptor[] fPropertyDescriptors = new IPropertyDescriptor[0];

	public PBJobFilter() {
		super();
	}

	/**
	 * Creates a filter of the given system from the given filter element.
	 */
	public PBJobFilter(JobFilterElement jobFilterElement, PBSystem system) {
		super();
		fJobFilterElement = jobFilterElement;
		fPBSystem = system;
		// The name and criteria are copied once, here. The updates read the criteria from the
		// element itself, so a later change to the element alters the search but not what these
		// getters return.
		fFilterName = fJobFilterElement.getName();
		fPrefix = fJobFilterElement.getPrefix();
		fOwner = fJobFilterElement.getOwner();
		fStatus = fJobFilterElement.getStatus();
		fJobClass = fJobFilterElement.getJobClass();
		fOutputClass = fJobFilterElement.getOutputClass();
		setImageDescriptor(WorkbenchImages.getImageDescriptorFromPluginID("com.ibm.ftt.ui.views.navigator", PBPlugin.getResource("%IMG_OBJ_JOBFILTER"))); //$NON-NLS-1$ //$NON-NLS-2$ 	
	}

	public void addJob(PBJob pbJob) {
		PBJob tempJob = null;

		// Compares against newJobs, not fJobs, so duplicates are caught only within the current
		// update. The match ignores case and the first job wins: after JOB1 is added, a job named
		// job1 is dropped. Job names are job ids here, since PBJob.getName returns the id.
		for (int i = 0; i < newJobs.size(); i++) {
			tempJob = (PBJob) newJobs.elementAt(i);

			// updateJobs passes no null pbJob, even if the first status reply is empty.
			if (tempJob.getName().equalsIgnoreCase(pbJob.getName())) {
				return;
			}
		}

		newJobs.addElement(pbJob);
	}

	static Class propertySourceClass;
	static Class workbenchAdapterClass;
	static Class pbSystemClass;

	/**
	 * Required by IAdaptable
	 * 
	 * @see IAdaptable#getAdapter(Class)
	 */
	public Object getAdapter(Class adapter) {
		if (adapter == (propertySourceClass == null ? (propertySourceClass = loadClass("org.eclipse.ui.views.properties.IPropertySource")) : propertySourceClass))
			return this;
		if (adapter == (workbenchAdapterClass == null ? (workbenchAdapterClass = loadClass("org.eclipse.ui.model.IWorkbenchAdapter")) : workbenchAdapterClass))
			return this;
		if (adapter == (pbSystemClass == null ? (pbSystemClass = loadClass("com.ibm.ftt.ui.model.PBSystem")) : pbSystemClass))
			return this;
		return null;
	}

	/*
	 * Method declared in IWorkbenchAdapter.
	 */
	public Object[] getChildren(Object o) {
		// A copy is returned, so the view cannot change fJobs through it, and a later update shows
		// only on the next call.
		Object[] objects = new Object[fJobs.size()];

		fJobs.copyInto(objects);
		return objects;
	}

	/*
	 * Method declared on IPropertySource.
	 */
	public Object getEditableValue() {
		return null;
	}

	public java.lang.String getFilterName() {
		return fFilterName;
	}

	/*
	 * Method declared in IWorkbenchAdapter.
	 */
	public ImageDescriptor getImageDescriptor(Object object) {
		return fPBJobFilterImage;
	}

	public java.lang.String getJobClass() {
		return fJobClass;
	}

	public JobFilterElement getJobFilterElement() {
		return fJobFilterElement;
	}

	/**
	 * Returns the live vector, unlike getChildren.
	 */
	public Vector getJobs() {
		return fJobs;
	}

	/*
	 * Method declared in IWorkbenchAdapter.
	 */
	public java.lang.String getLabel(Object o) {
		return fFilterName;
	}

	/*
	 * Method declared in IPBNameProvider.
	 */
	public String getName() {
		return fFilterName;
	}

	public java.lang.String getOutputClass() {
		return fOutputClass;
	}

	public java.lang.String getOwner() {
		return fOwner;
	}

	/*
	 * Method declared in IWorkbenchAdapter.
	 */
	public Object getParent(Object o) {
		return fPBSystem;
	}

	public java.lang.String getPrefix() {
		return fPrefix;
	}

	/**
	 * @see IPropertySource#getPropertyDescriptors()
	 */
	public IPropertyDescriptor[] getPropertyDescriptors() {
		return fPropertyDescriptors;
	}

	/**
	 * @see IPropertySource#getPropertyValue(Object)
	 */
	public Object getPropertyValue(Object id) {
		return null;
	}

	public java.lang.String getStatus() {
		return fStatus;
	}

	public PBSystem getSystem() {
		return fPBSystem;
	}

	/**
	 * @see IPropertySource#isPropertySet(Object)
	 */
	public boolean isPropertySet(Object id) {
		return false;
	}

	public boolean removeJob(PBJob pbJob) {
		int i = 0;

		// Matches by object identity, not equals, so only that same PBJob instance is found, and
		// only the first match is removed. For fJobs [a, b] and b, the loop stops at i = 1, which
		// is below the size 2, so b is removed and true is returned.
		while ((fJobs.size() > i) && (fJobs.elementAt(i) != pbJob)) {
			++i;
		}

		if (i < fJobs.size()) {
			fJobs.removeElementAt(i);
			return true;
		}

		return false;
	}

	/**
	 * @see IPropertySource#resetPropertyValue(Object)
	 */
	public void resetPropertyValue(Object id) {
	}

	public void setFilterName(java.lang.String name) {
		fFilterName = name;
	}

	public void setImageDescriptor(ImageDescriptor imageDesc) {
		fPBJobFilterImage = imageDesc;
	}

	public void setJobFilterElement(JobFilterElement jobFilterElement) {
		fJobFilterElement = jobFilterElement;
	}

	/**
	 * Replaces the reference without copying, so the caller's vector becomes the live job list.
	 */
	public void setJobs(Vector v) {
		fJobs = v;
	}

	/**
	 * @see IPBNameProvider#setName(String)
	 */
	public void setName(String aName) {
		fFilterName = aName;
	}

	/**
	 * @see IPropertySource#setPropertyValue(Object, Object)
	 */
	public void setPropertyValue(Object id, Object value) {
	}

	public void setSystem(PBSystem system) {
		fPBSystem = system;
	}

	public void updateJobs() {
		PBPlugin.writeMsg(7, " PBJobFilter::updateJobs() Entry "); //$NON-NLS-1$
		
		String tempToken;
		StringTokenizer st;
		// A fresh vector each time, so addJob compares only against this update's jobs, and the
		// previous list stays shown until setJobs runs.
		newJobs = new Vector();

		try {
			JMConnection jmConnection = fPBSystem.getJMConnection();

			// Reconnects when there is no connection or the system's connect flag is off, as it is
			// after a JMException in an earlier update.
			if ((jmConnection == null) || (fPBSystem.getSystemElement().getJMConnect() == false)){
				fPBSystem.setJMConnection();
				jmConnection = fPBSystem.getJMConnection();
			}
			
			boolean jmConnected = fPBSystem.getSystemElement().getJMConnect();

			// The flag is read after the possible reconnect. If it is still off or there is no
			// connection, nothing is searched and fJobs keeps its old contents.
			if ((jmConnected == true) && (jmConnection != null)) {
				// Only the owner is upper-cased; the other criteria are passed exactly as the
				// element stores them.
				String searchResult = jmConnection.search(fJobFilterElement.getPrefix(), 
						fJobFilterElement.getOwner().toUpperCase(), 
						fJobFilterElement.getStatus(), 
						fJobFilterElement.getJobClass(), 
						fJobFilterElement.getOutputClass());

				PBPlugin.writeMsg(7, " The Jobs corresponding for this filter : \n" + searchResult);
 				// The search reply is split on white space, and each token is taken as a job id
 				// whose details take one more getStatus call.
 				st = new StringTokenizer(searchResult);

				String jobName, jobId, execNode, jobOwner, holdStatus, priority, jobClass;
				PBJob pbJob = null;

				try {
					while (st.hasMoreTokens()) {
						tempToken = st.nextToken();
						PBPlugin.writeMsg(7, "Job ID == " + tempToken);
 						String jobID = tempToken;
						String statusResult = jmConnection.getStatus(jobID);
						StringTokenizer st1 = new StringTokenizer(statusResult);

						// The status reply is read by position: tokens 1, 2, 3, 5, 6, 11 and 13
						// give the name, id, class, node, owner, hold status and priority, and the
						// rest are skipped. Each kept token is cut after its first '=', so
						// key=VALUE becomes VALUE. A token without '=' is kept whole, because
						// indexOf gives -1 and substring(0) returns the whole string.
						if (st1.hasMoreTokens()) {
							jobName = st1.nextToken();
							jobName = jobName.substring(jobName.indexOf("=")+1); //$NON-NLS-1$
							jobId = st1.nextToken();
							jobId = jobId.substring(jobId.indexOf("=")+1); //$NON-NLS-1$
							jobClass = st1.nextToken();
							jobClass = jobClass.substring(jobClass.indexOf("=")+1); //$NON-NLS-1$
							tempToken = st1.nextToken();
							execNode = st1.nextToken();
							execNode = execNode.substring(execNode.indexOf("=")+1); //$NON-NLS-1$
							jobOwner = st1.nextToken();
							jobOwner = jobOwner.substring(jobOwner.indexOf("=")+1); //$NON-NLS-1$
							tempToken = st1.nextToken();
							tempToken = st1.nextToken();
							tempToken = st1.nextToken();
							tempToken = st1.nextToken();
							holdStatus = st1.nextToken();
							holdStatus = holdStatus.substring(holdStatus.indexOf("=")+1); //$NON-NLS-1$
							tempToken = st1.nextToken();
							priority = st1.nextToken();
							priority = priority.substring(priority.indexOf("=")+1); //$NON-NLS-1$
							PBPlugin.writeMsg(7, " Job Info ## "
										+ jobName + " ## "
										+ jobId + " ## "
										+ jobClass + " ## "
										+ execNode + " ## "
										+ jobOwner + " ## "
										+ holdStatus + " ## "
										+ priority);
 								// The id stored in the job comes from the status reply, not from
 								// the token in the search reply.
 								pbJob = new PBJob(this, jobId, jobName, jobOwner, 
										jobClass, execNode, holdStatus, priority);
						}

						// With an empty status reply the job from the previous id is added again;
						// addJob drops it as a duplicate by name. Nothing is added before the first job.
						if (pbJob != null) {
							this.addJob(pbJob);
						}
					}
				} catch (NoSuchElementException nsee) {
					// A reply with too few tokens ends the whole loop here, not just that one job,
					// and the jobs gathered so far are still published below.
					PBPlugin.writeMsg(4, " NoSuchElementException Occured in JobFilter::updateJobs " + nsee.getMessage(), nsee);
				}

				this.setJobs(newJobs);
			}
		} catch (JMException jme) {
			PBPlugin.writeMsg(4, " JMException Occured in JobFilter::updateJobs " + jme.getMessage(), jme);

			// The old job list is kept, and the cleared flag makes the next update reconnect.
			fPBSystem.getSystemElement().setJMConnect(false);
		}
		
		PBPlugin.writeMsg(7, " PBJobFilter::updateJobs() Exit ");
	}

	/**
	 * Follows the same flow as updateJobs, except that one searchPlus reply carries every job's
	 * details, so no getStatus call is made per job.
	 */
	public void updateJobsPlus() {
		PBPlugin.writeMsg(7, " PBJobFilter::updateJobsPlus() Entry ");
		
		String tempToken;
		StringTokenizer st;
		newJobs = new Vector();

		try {
			JMConnection jmConnection = fPBSystem.getJMConnection();

			if ((jmConnection == null) || (fPBSystem.getSystemElement().getJMConnect() == false)){
				fPBSystem.setJMConnection();
				jmConnection = fPBSystem.getJMConnection();
			}

			boolean jmConnected = fPBSystem.getSystemElement().getJMConnect();

			if ((jmConnected == true) && (jmConnection != null)) {
				String searchResult = jmConnection.searchPlus(fJobFilterElement.getPrefix(), 
						fJobFilterElement.getOwner().toUpperCase(), 
						fJobFilterElement.getStatus(), 
						fJobFilterElement.getJobClass(), 
						fJobFilterElement.getOutputClass());
				PBPlugin.writeMsg(7, " The Jobs corresponding for this filter : \n" + searchResult);
 				st = new StringTokenizer(searchResult);

				String jobName, jobId, execNode, jobOwner, holdStatus, priority, jobClass;
				PBJob pbJob = null;

				try {
					while (st.hasMoreTokens()) {
						tempToken = st.nextToken();

						// A token starting with 160- opens a job record. Its 13 fields follow in
						// the same order as in a status reply in updateJobs, and then 3 more
						// tokens are skipped. This test must come before the plain 160 test below,
						// because that test would also match it.
						if (tempToken.startsWith("160-")) {
							String jobID = tempToken.substring(4);
							PBPlugin.writeMsg(7, "Job ID == " + jobID);
 							jobName = st.nextToken();
							jobName = jobName.substring(jobName.indexOf("=")+1); //$NON-NLS-1$
							jobId = st.nextToken();
							jobId = jobId.substring(jobId.indexOf("=")+1); //$NON-NLS-1$
							jobClass = st.nextToken();
							jobClass = jobClass.substring(jobClass.indexOf("=")+1); //$NON-NLS-1$
							tempToken = st.nextToken();
							execNode = st.nextToken();
							execNode = execNode.substring(execNode.indexOf("=")+1); //$NON-NLS-1$
							jobOwner = st.nextToken();
							jobOwner = jobOwner.substring(jobOwner.indexOf("=")+1); //$NON-NLS-1$
							tempToken = st.nextToken();
							tempToken = st.nextToken();
							tempToken = st.nextToken();
							tempToken = st.nextToken();
							holdStatus = st.nextToken();
							holdStatus = holdStatus.substring(holdStatus.indexOf("=")+1); //$NON-NLS-1$
							tempToken = st.nextToken();
							priority = st.nextToken();
							priority = priority.substring(priority.indexOf("=")+1); //$NON-NLS-1$
							tempToken = st.nextToken();
							tempToken = st.nextToken();
							tempToken = st.nextToken();
							PBPlugin.writeMsg(7, " Job Info ## "
										+ jobName + " ## "
										+ jobId + " ## "
										+ jobClass + " ## "
										+ execNode + " ## "
										+ jobOwner + " ## "
										+ holdStatus + " ## "
										+ priority);
 							pbJob = new PBJob(this, jobId, jobName, jobOwner, 
										jobClass, execNode, holdStatus, priority);
							this.addJob(pbJob);
						} else if (tempToken.startsWith("155-")) {
							// Tokens starting with 155- are passed over, just like tokens that
							// match no test.
							continue;
						} else if (tempToken.startsWith("160")) {
							// A token starting with 160 but without the dash stops the scan, and
							// the jobs found up to that point are published.
							break;
						}
					}
				} catch (NoSuchElementException nsee) {
					// As in updateJobs, a record that is cut short ends the scan, and the jobs
					// already added are still set.
					PBPlugin.writeMsg(4, " NoSuchElementException Occured in JobFilter::updateJobsPlus " + nsee.getMessage(), nsee);
				}

				this.setJobs(newJobs);
			}
		} catch (JMException jme) {
			
			PBPlugin.writeMsg(4, " JMException Occured in JobFilter::updateJobsPlus " + jme.getMessage(), jme);
			fPBSystem.getSystemElement().setJMConnect(false);
		}
		
		PBPlugin.writeMsg(7, " PBJobFilter::updateJobsPlus() Exit ");
	}

	/**
	 * Works as in PBJob: a missing class surfaces from getAdapter as NoClassDefFoundError.
	 */
	private static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
