/*
 * A background user job that runs an MVS search over a chain of result configurations, passing the
 * remaining hit, line and file budgets from each configuration to the next. After the chain ends,
 * it opens the search result view when there are no search targets or the status equals the value
 * tested before searching. It then flags the parent result set for a later update and queues an
 * output refresh on the display thread.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.client.ui.UiPlugin;
import com.ibm.ftt.rse.mvs.client.ui.search.ILogicalToPhysicalConnectorFactory;
import com.ibm.ftt.rse.mvs.client.ui.search.MvsSearchResultConfigurationImpl;
import com.ibm.ftt.rse.mvs.client.ui.search.MvsSystemSearchResultSet;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.rse.core.events.ISystemResourceChangeEvent;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.services.search.IHostSearchResultConfiguration;
import org.eclipse.rse.services.search.IHostSearchResultSet;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.OutputRefresh;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class MvsSystemSearchActionJob extends Job {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	protected MVSFileSubSystem _subsys;
	protected IHostSearchResultConfiguration _config;
	protected boolean _searchHlqs;
	protected int _maxResults;
	/**
	 * Starting limits for hits, matched lines and files; run carries the updated remainders in
	 * local variables instead of writing them back here.
	 */
	protected int _numOfHits, _numOfLines, _numOfFiles;
	protected List<String> _hlqs;
	protected List<String> _filterStrings;
	protected ILogicalToPhysicalConnectorFactory _connectorFactory;
	protected boolean _logical;
	
	private String _fName="";				// Job name
	
	public MvsSystemSearchActionJob(String name, MVSFileSubSystem ss, IHostSearchResultConfiguration config, boolean searchHlqs, int maxResults,
			int numOfHits, int numOfLines, int numOfFiles, List<String> filterStrings, List<String> hlqs, ILogicalToPhysicalConnectorFactory connectorFactory, boolean logical)
	{
		super(name);
		// A user job, so the platform shows its progress to the user.
		setUser(true);	// set the user attribute as true
		_subsys = ss;
		_config = config;
		_filterStrings = filterStrings;
		_searchHlqs = searchHlqs;
		_hlqs = hlqs;
		_maxResults = maxResults;
		_numOfHits = numOfHits;
		_numOfLines = numOfLines;
		_numOfFiles = numOfFiles;
		_connectorFactory = connectorFactory;
		_logical = logical;
		_fName = name;
	}
	
	@Override
	protected IStatus run(IProgressMonitor monitor) {
		IStatus status = null;
		Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, "MVSSystemSearchAction.run() search job - starts!");
		
		monitor.beginTask(_fName, IProgressMonitor.UNKNOWN);

		// Head of the chain. The loop follows getNextConfig until it returns null and reassigns
		// _config at each step, so after the loop _config is the last configuration searched.
		MvsSearchResultConfigurationImpl nextConfig = (MvsSearchResultConfigurationImpl)_config;
		if(_config.getStatus()!=99){	// Do not perform operation if canceled
			try{
				monitor.worked(1000);
				// Example: maxResults 100 and numOfHits 40 give resultCountDiff 99 and a starting
				// remainCount of min(40, 99) = 40.
				int remainCount=_maxResults-1;	// minus one
				int resultCountDiff = remainCount;
				remainCount=_numOfHits<remainCount?_numOfHits:remainCount;
				int remainFileCount = _numOfFiles;
				int remainLineCount = _numOfLines;

				while(nextConfig!=null){
					_config = nextConfig;
					_subsys.search(_config, _searchHlqs, false, _maxResults, remainCount, remainLineCount, remainFileCount, resultCountDiff, _filterStrings, _hlqs, _connectorFactory, _logical, monitor, _maxResults);
					// The total work is unknown, so progress is reported in fixed steps for each
					// configuration.
					monitor.worked(7000);
					// The subsystem search leaves updated remaining counts on the configuration,
					// and these become the limits for the next configuration in the chain.
					remainCount=((MvsSearchResultConfigurationImpl)_config).getRemainCount();
					remainFileCount=((MvsSearchResultConfigurationImpl)_config).getRemainFileCount();
					remainLineCount=((MvsSearchResultConfigurationImpl)_config).getRemainLineCount();
					resultCountDiff =((MvsSearchResultConfigurationImpl)_config).getResultCountDiff();
					nextConfig = ((MvsSearchResultConfigurationImpl)_config).getNextConfig();
				}
			}
			catch (CoreException e) {
				// A failure after cancellation is neither logged nor returned as an error. The job
				// falls through and finishes normally, still opening the view and refreshing.
				if (!monitor.isCanceled()) {
					LogUtil.log(IStatus.ERROR, "MVSSystemSearchAction.run() search job - failed!" + e, "com.ibm.ftt.rse.mvs.client.ui"); //$NON-NLS-1$ //$NON-NLS-2$
					return new Status(IStatus.ERROR, UiPlugin.getDefault().getBundle().getSymbolicName(),  - 1, MVSClientUIResources.MVSBaseJobAction_FailedMsg, e); 
				}
			}
		}
		
		Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, "MVSSystemSearchAction.run() search job - finished!");
		
		// Read from the last configuration processed. When the status matched 99 from the start,
		// the loop never ran and this is the original configuration.
		Vector searchTargets = (Vector) _config.getSearchTarget();
		
		// No search targets, or the user cancelled the search. Open the search view and show the
		// result.
		if (searchTargets == null || searchTargets.isEmpty()
				|| _config.getStatus()==99) {
			// Open the search result view...
			PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
				public void run() {				
					// Open the search result view and display this result set
					MvsSystemSearchViewPart searchViewPart = MvsSystemSearchUI.getInstance().showSearchResultView();
					
					// Runs inside syncExec, so the job waits until the view is shown and has
					// handled this event.
					ISystemResourceChangeEvent event = new SystemResourceChangeEvent(_config, 150, null);
					searchViewPart.systemResourceChanged(event);
					
				}
			});
		}
		
		// Flags the parent result set for a later update before the refresh below is queued.
		if (_config instanceof MvsSearchResultConfigurationImpl) {
			IHostSearchResultSet parentResult = _config
					.getParentResultSet();
			if (parentResult instanceof MvsSystemSearchResultSet) {
				(((MvsSystemSearchResultSet) (parentResult))).setNeedUpdateLater(true);
			}
		}
		OutputRefresh refresh = new OutputRefresh(_config);
		// asyncExec queues the refresh on the UI thread without waiting, so the job can return
		// while the output is still being refreshed.
		Display.getDefault().asyncExec(refresh);

		// OK is also returned after a cancelled search or a CoreException caught while cancelled.
		status = new Status(IStatus.OK, "org.eclipse.core.runtime", IStatus.OK,
				"done", null);

		monitor.done();
		return status;
	}

}
