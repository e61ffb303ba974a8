package com.ibm.ftt.projects.view.ui.sync;

import com.ibm.ftt.projects.core.impl.filesystem.sync.LogicalFSSubscriber;
import com.ibm.ftt.projects.view.ProjectViewResources;

import java.util.Arrays;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.team.internal.ui.Utils;
import org.eclipse.team.ui.synchronize.ISynchronizePageConfiguration;
import org.eclipse.team.ui.synchronize.SubscriberParticipant;

/**
 * The Share project participant
 *
 */
public class LogicalFSSyncrhonizeParticipant extends SubscriberParticipant
{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Identifier of the participant. The identifier is used as part of the synchronize
	 * views identifiers
	 */
	public static final String SYNCHRONIZE_ID = "com.ibm.ftt.synchronize"; //$NON-NLS-1$

	// list of all syncronize participants
	protected static Vector<LogicalFSSyncrhonizeParticipant> participants = new Vector<LogicalFSSyncrhonizeParticipant>();

	// project related to this participant
	protected IProject project = null;

	/**
	 * Returns the participant related to the specified objects which may be the
	 * roots of the scope. If no such participant has been created during the
	 * session then it creates it.
	 *
	 * @param roots the intersting roots. The array of IResources can be resources, projets, or a set containing
	 * one W/z project
	 * @return the corresponding participant
	 */
	public static LogicalFSSyncrhonizeParticipant getParticipant(IResource[] roots) {
		// Sorting the caller's array in place puts the roots in the order Arrays.equals needs, so
		// the same set of roots in any order finds the same participant.
		Arrays.sort(roots, Utils.resourceComparator);
		LogicalFSSyncrhonizeParticipant participant = null;
		for (int i = 0; i < participants.size(); i++) {
			participant = participants.elementAt(i);
			IResource[] tmpRoots = participant.getResources();
			// The cached participant's roots are sorted with the same comparator so that the
			// element-by-element comparison below matches on set content, not on call order.
			Arrays.sort(tmpRoots, Utils.resourceComparator);
			if (Arrays.equals(tmpRoots, roots))
				return participant;
		}
		// No participant matched, so a new one is made and cached; later calls with the same roots
		// get this instance until removeParticipant drops it.
		participant = new LogicalFSSyncrhonizeParticipant(roots);
		participants.add(participant);
		return participant;
	}

	protected LogicalFSSyncrhonizeParticipant(IResource[] roots) {
		// The scope and the subscriber are built from the same roots array, so the view's scope
		// and the synchronized resources stay the same set.
		super(new ProjectScope(roots));
		setName(ProjectViewResources.SynchronizeParticipant_name);
		setSubscriber(new LogicalFSSubscriber(roots));
	}

	protected void initializeConfiguration(ISynchronizePageConfiguration configuration) {
		super.initializeConfiguration(configuration);
		configuration.addActionContribution(new LogicalFSActionGroup());
		configuration.setSupportedModes(ISynchronizePageConfiguration.ALL_MODES);
		configuration.setMode(ISynchronizePageConfiguration.BOTH_MODE);
		
	}

	public boolean doesSupportSynchronize() {
		return false;
	}

	public ImageDescriptor getImageDescriptor() {
		ImageDescriptor image = super.getImageDescriptor();
		// When there is no image, the missing-image descriptor is returned, so callers never get
		// null.
		if (image == null)
			return ImageDescriptor.getMissingImageDescriptor();
		return image;
	}

	public String getId() {
		return SYNCHRONIZE_ID;
	}

	/**
	 * The secondary id must be set when you want to have two views displayed
	 * at the same time. Secondary ids are really convenient for restoring dialog
	 * The secondary id matches the name of the roots so that it makes it really
	 * user friendly when restoring the dialog.
	 *
	 * @see org.eclipse.team.ui.synchronize.ISynchronizeParticipant#getSecondaryId()
	 * @return the secondary id
	 */
	public String getSecondaryId() {
		String id = ""; //$NON-NLS-1$
		IResource[] roots = getSubscriber().roots();
		for (int i = 0; i < roots.length; i++) {
			// Each name is put in front of the ids built so far, so roots A then B give "B,A,"
			// with the roots in reverse order and a trailing comma; no roots give "".
			id = roots[i].getName().concat("," + id); //$NON-NLS-1$
		}
		return id;
	}
	/**
	 * Disposes the participant and removes it from the list of participants.
	 */
	public static void removeParticipant(LogicalFSSyncrhonizeParticipant participant) {
		// The participant is disposed before it leaves the cache, so getParticipant can no longer
		// hand it out once it is removed.
		participant.dispose();
		participants.remove(participant);
	}

	public IProject getProject() {
		return project;
	}

	public void setProject(IProject project) {
		this.project = project;
	}
}
