package com.ibm.ftt.projects.view.ui.sync;

import com.ibm.ftt.projects.core.impl.sync.LogicalProjectSubscriber;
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
public class LogicalProjectSyncrhonizeParticipant extends SubscriberParticipant
{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Identifier of the participant. The identifier is used as part of the synchronize
	 * views identifiers
	 */
	public static final String SYNCHRONIZE_ID = "com.ibm.ftt.synchronize"; //$NON-NLS-1$

	// list of all syncronize participants
	protected static Vector<LogicalProjectSyncrhonizeParticipant> participants = new Vector<LogicalProjectSyncrhonizeParticipant>();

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
	public static LogicalProjectSyncrhonizeParticipant getParticipant(IResource[] roots) {
		// Sorting the caller's array in place lets Arrays.equals match the same set of roots no
		// matter what order they come in.
		Arrays.sort(roots, Utils.resourceComparator);
		LogicalProjectSyncrhonizeParticipant participant = null;
		for (int i = 0; i < participants.size(); i++) {
			participant = (LogicalProjectSyncrhonizeParticipant) participants.elementAt(i);
			IResource[] tmpRoots = participant.getResources();
			// The cached roots are sorted with the same comparator, so two participants that have
			// the same roots compare equal.
			Arrays.sort(tmpRoots, Utils.resourceComparator);
			if (Arrays.equals(tmpRoots, roots))
				return participant;
		}
		// This runs only when no cached participant has exactly these roots; the new one stays
		// cached until removeParticipant is called.
		participant = new LogicalProjectSyncrhonizeParticipant(roots);
		participants.add(participant);
		return participant;
	}

	protected LogicalProjectSyncrhonizeParticipant(IResource[] roots) {
		// The scope and the LogicalProjectSubscriber share one roots array, so the scope name and
		// the synchronized resources describe the same set.
		super(new ProjectScope(roots));
		setName(ProjectViewResources.SynchronizeParticipant_name);
		setSubscriber(new LogicalProjectSubscriber(roots));
	}

	protected void initializeConfiguration(ISynchronizePageConfiguration configuration) {
		super.initializeConfiguration(configuration);
		configuration.addActionContribution(new LogicalProjectActionGroup());
		configuration.setSupportedModes(ISynchronizePageConfiguration.ALL_MODES);
		configuration.setMode(ISynchronizePageConfiguration.BOTH_MODE);
	}

	public boolean doesSupportSynchronize() {
		return false;
	}

	public ImageDescriptor getImageDescriptor() {
		ImageDescriptor image = super.getImageDescriptor();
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
			// Names are put in front, so roots A then B give "B,A," in reverse order with a
			// trailing comma; an empty root list gives "".
			id = roots[i].getName().concat("," + id); //$NON-NLS-1$
		}
		return id;
	}
	/**
	 * Disposes the participant and removes it from the list of participants.
	 */
	public static void removeParticipant(LogicalProjectSyncrhonizeParticipant participant) {
		// It is disposed first and then removed, so a disposed participant is never returned from
		// the cache.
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
