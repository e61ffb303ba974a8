/*
 * Runs as an Eclipse background job that fetches a list of remote members into local files and
 * then scans them for COBOL call compatibility problems. Subclasses supply the download step and
 * each member's progress cost. downloadAndScan splits the monitor into a download share and a scan
 * share of one tick per member. It calls doDownload to fill _files, scans the files together with
 * _members, and reports problems through COBOLCallProblemReporter. If the first scan does not
 * parse, the members the analyzer reports as missing are downloaded, paired with their files by
 * index, and the whole set is scanned and reported again.
 */
package com.ibm.ftt.rse.cobol.scan.jobs;

import com.ibm.ftt.rse.cobol.scan.CobolScanResources;
import com.ibm.ftt.rse.cobol.scan.analyzer.COBOLCallAnalyzer;
import com.ibm.ftt.rse.cobol.scan.analyzer.COBOLCallProblemReporter;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.rse.core.model.IHost;

public abstract class AbstractDownloadAndScanJob extends Job {
	protected List _members;
	protected List<IFile> _files;
	protected IHost _host;

	public AbstractDownloadAndScanJob(IHost host, List members)
	{
		super(CobolScanResources.ScanningForCompatibility); 
		_members = members; 
		// _files starts empty, sized to the member count; the analyzer later receives _files and
		// _members together.
		_files = new ArrayList<IFile>(_members.size());
		_host = host;
	}
	
	/**
	 * @param members
	 * @return the number of ticks required to completely download all of the files in the members list
	 */
	protected int determineDownloadTicks(List<Object> members)
	{
		// Sums each member's cost from determineMemberTicks; for example, three members at 1 tick
		// each give 3.
		int downloadTicks = 0;
		for (int i = 0; i < members.size(); i++)
		{
			Object member = members.get(i);
			int memberTicks = determineMemberTicks(member);
			downloadTicks+=memberTicks;
		}
		return downloadTicks;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor)
	 */
	protected IStatus run(final IProgressMonitor monitor) {		
		return downloadAndScan(monitor);
	}
	
	public List<IFile> getFiles()
	{
		return _files;
	}
	
	public IStatus downloadAndScan(final IProgressMonitor monitor)
	{		
		int downloadTicks = determineDownloadTicks(_members);
		
		//Scanning requires 1 extra tick per member
		int memberTicks = _members.size();
		
		// Total work is the download ticks plus one scan tick per member; three members at 1 tick
		// each give 3 + 3 = 6.
		monitor.beginTask("", downloadTicks+memberTicks); //$NON-NLS-1$

		IProgressMonitor downloadMonitor = new SubProgressMonitor(monitor, downloadTicks);		
		downloadMonitor.beginTask(CobolScanResources.DownloadingResources, downloadTicks); 

		//Download the files or return
		if(doDownload(downloadMonitor))
		{
			downloadMonitor.done();

			IProgressMonitor scanMonitor = new SubProgressMonitor(monitor, memberTicks);

			//Scan the downloaded files
			scanMonitor.beginTask(CobolScanResources.ScanningForCompatibility, memberTicks);
			COBOLCallAnalyzer analyzer = new COBOLCallAnalyzer(_files, _members);
			boolean parsed = analyzer.scan(scanMonitor);
			
			if(parsed)
			{
				COBOLCallProblemReporter problemChecker = new COBOLCallProblemReporter(_host, analyzer);
				problemChecker.report(monitor);
			}
			else
			{
				List missingMembers = analyzer.getMissingRemoteMembers();
				if (missingMembers.size() > 0)		
				{
					downloadTicks = determineDownloadTicks(missingMembers);						
					
					List<IFile> mFiles = downloadMissing(missingMembers, monitor);				
					for(int m=0;m<mFiles.size();m++)
					{
						// Pairs each missing member with its file by position, so downloadMissing
						// must return exactly one file per member, in the same order.
						analyzer.addResource(mFiles.get(m), missingMembers.get(m));	
					}
					
					// The rescan and its report run on the top-level monitor rather than on a
					// sub-monitor.
					analyzer.scan(monitor);
					COBOLCallProblemReporter problemChecker = new COBOLCallProblemReporter(_host, analyzer);
					problemChecker.report(monitor);					
				}
				else{
					analyzer.getParserProblems();
				}
			}
		}
		
		monitor.done();		
		// The result is OK whether or not anything was downloaded, parsed or reported.
		return Status.OK_STATUS;
	}
	
	protected abstract boolean doDownload(final IProgressMonitor monitor);
	protected abstract int determineMemberTicks(Object member);
	protected abstract List<IFile> downloadMissing(List missing, IProgressMonitor monitor);
}
