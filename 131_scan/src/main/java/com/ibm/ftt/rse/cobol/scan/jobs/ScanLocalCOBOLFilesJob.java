/*
 * Scans COBOL files that are already local, with no download step, and reports problems against
 * the RSE local host. scan runs the analyzer over all files at one tick each. Any exception thrown
 * during the scan is printed and swallowed, and problems are reported only when the scan parsed.
 */
package com.ibm.ftt.rse.cobol.scan.jobs;

import com.ibm.ftt.rse.cobol.scan.CobolScanResources;
import com.ibm.ftt.rse.cobol.scan.analyzer.COBOLCallAnalyzer;
import com.ibm.ftt.rse.cobol.scan.analyzer.COBOLCallProblemReporter;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;

public class ScanLocalCOBOLFilesJob extends Job {
	private List<IFile> _localFiles;
	private IHost _host;

	public ScanLocalCOBOLFilesJob(List<IFile> localFiles) {
		super(CobolScanResources.ScanningForCompatibility);
		_localFiles = localFiles;	
		_host = RSECorePlugin.getTheSystemRegistry().getLocalHost();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor)
	 */
	protected IStatus run(final IProgressMonitor monitor) {		
		return scan(monitor);
	}
	
	public IStatus scan(final IProgressMonitor monitor)
	{		
		int memberTicks = _localFiles.size();

		IProgressMonitor scanMonitor = new SubProgressMonitor(monitor, memberTicks);

		//Scan the local files
		scanMonitor.beginTask(CobolScanResources.ScanningForCompatibility, memberTicks);
		COBOLCallAnalyzer analyzer = new COBOLCallAnalyzer(_localFiles);
		// Starting at false means an exception inside scan leaves parsed false, so reporting is
		// skipped.
		boolean parsed = false;
		try{
			parsed = analyzer.scan(scanMonitor);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		if(parsed)
		{
			COBOLCallProblemReporter problemChecker = new COBOLCallProblemReporter(_host, analyzer);
			problemChecker.report(monitor);
		}
		
		monitor.done();		
		// The result is OK even when the scan failed or did not parse.
		return Status.OK_STATUS;
	}
}
