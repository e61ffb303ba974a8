/*
 * Holds a remote build report HTML file together with the remote files that go with it.
 */
package com.ibm.ftt.dbbz.integration.util;

import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

public class HtmlAndSupportingFiles {
	public IRemoteFile buildReportHtmlFile;
	public IRemoteFile[] supportingFiles;
	
	public HtmlAndSupportingFiles(IRemoteFile buildReportHtmlFile, IRemoteFile[] supportingFiles) {
		this.buildReportHtmlFile = buildReportHtmlFile;
		this.supportingFiles = supportingFiles;
	}
	
	public HtmlAndSupportingFiles(IRemoteFile buildReportHtml) {
		// Supplies an empty array so this form never stores a null list.
		this(buildReportHtml, new IRemoteFile[0]);
	}
}
