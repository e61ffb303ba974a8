package com.ibm.ftt.projects.view.ui.sync;

import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.job.LogicalFSDownloadOfflineResourcesJob;
import com.ibm.ftt.projects.view.job.LogicalFSUploadOfflineResourcesJob;

import org.eclipse.compare.structuremergeviewer.IDiffElement;
import org.eclipse.team.core.synchronize.FastSyncInfoFilter;
import org.eclipse.team.core.synchronize.FastSyncInfoFilter.SyncInfoDirectionFilter;
import org.eclipse.team.core.synchronize.SyncInfo;
import org.eclipse.team.ui.synchronize.ISynchronizePageConfiguration;
import org.eclipse.team.ui.synchronize.SynchronizeModelAction;
import org.eclipse.team.ui.synchronize.SynchronizeModelOperation;
import org.eclipse.team.ui.synchronize.SynchronizePageActionGroup;

/**
 * The actions of the offline projects' synchronize page (LogicalFSSyncrhonizeParticipant): Upload sends the
 * selected outgoing changes to the host, Download takes the selected incoming changes into the offline project.
 */
public class LogicalFSActionGroup extends SynchronizePageActionGroup {

	public void initialize(ISynchronizePageConfiguration configuration) {
		super.initialize(configuration);
		// Both actions go into the synchronize group of the context menu, Upload first, then
		// Download.
		appendToGroup(ISynchronizePageConfiguration.P_CONTEXT_MENU, ISynchronizePageConfiguration.SYNCHRONIZE_GROUP,
				new SynchronizeModelAction(ProjectViewResources.upload_action_title, configuration) {
					protected FastSyncInfoFilter getSyncInfoFilter() {
						// Conflicting changes pass both filters, so either action can be run on
						// them and the user picks the direction.
						return new SyncInfoDirectionFilter(new int[] { SyncInfo.OUTGOING, SyncInfo.CONFLICTING });
					}

					protected SynchronizeModelOperation getSubscriberOperation(ISynchronizePageConfiguration configuration, IDiffElement[] elements) {
						// The job gets only the selected elements that pass the filter above.
						return new LogicalFSUploadOfflineResourcesJob(configuration, elements);
					}
				});
		appendToGroup(ISynchronizePageConfiguration.P_CONTEXT_MENU, ISynchronizePageConfiguration.SYNCHRONIZE_GROUP,
				new SynchronizeModelAction(ProjectViewResources.download_action_title, configuration) {
					protected FastSyncInfoFilter getSyncInfoFilter() {
						return new SyncInfoDirectionFilter(new int[] { SyncInfo.INCOMING, SyncInfo.CONFLICTING });
					}

					protected SynchronizeModelOperation getSubscriberOperation(ISynchronizePageConfiguration configuration, IDiffElement[] elements) {
						return new LogicalFSDownloadOfflineResourcesJob(configuration, elements);
					}
				});
	}
}
