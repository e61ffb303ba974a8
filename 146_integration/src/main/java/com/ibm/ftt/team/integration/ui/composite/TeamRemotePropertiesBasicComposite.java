package com.ibm.ftt.team.integration.ui.composite;

import com.ibm.ftt.team.integration.Messages;
import com.ibm.ftt.team.integration.util.TeamRemoteIntegrationFileUtil;
import com.ibm.idz.system.utils2.SystemFileUtils;
import com.ibm.idz.system.utils2.teamremote.TeamPersistentPropertyFileUtils;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

/**
 * Description: Content comes from Team Remote Properties for File 
 */ 
public class TeamRemotePropertiesBasicComposite extends AbstractTeamRemotePropertiesComposite {

    public static final String	COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2020 " + //$NON-NLS-1$
       "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
       "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Creates the composite showing the stored remote properties of the given file.
	 *
	 * @param parent the SWT parent for the composite
	 * @param file the file whose properties are shown
	 */
	public TeamRemotePropertiesBasicComposite(Composite parent, IFile file) {
		super(parent, file);
	}

	/**
	 * Builds the stored-file groups in a fixed order: content type, remote encoding, then record
	 * length for binary files only. Nothing is built when no file was given.
	 */
	@Override
	protected void createContents() {
		if (this.file != null){
			// Get Persistent Value for Content type - Binary or Text
			Boolean isBinarySet = TeamPersistentPropertyFileUtils.getIsBinaryFromTeamPersistentProperty(this.file);
			String contentTypeIsBinary = contentType(isBinarySet);
			String contentTypeOrigin = TeamRemoteIntegrationFileUtil.getContentTypeOriginFromTeamPersistentProperty(this.file);

			// Show Content Type in Stored File
			createInfoGroup(this, this.file, 
					Messages.Remote_ContentType_Group, 
					contentTypeIsBinary, 
					contentTypeOrigin);

			// Get Persistent Value for Remote Encoding
			String remoteEncoding = TeamPersistentPropertyFileUtils.getRemoteEncodingFromTeamPersistentProperty(this.file);
			String remoteEncodingOrigin = TeamRemoteIntegrationFileUtil.getRemoteEncodingOriginFromTeamPersistentProperty(this.file);
			
			// Show Remote Encoding in Stored File
			createInfoGroup(this, this.file, 
					Messages.Remote_RemoteEncoding_Group, 
					remoteEncoding, 
					remoteEncodingOrigin);
			
			// If Content Type is Binary then show Max Record length value
			boolean isBinary = Boolean.TRUE.equals(isBinarySet);
			// A null or false stored binary flag counts as text, matching contentType, so the
			// record length group is left out in both cases.
			if (isBinary) {
				// Get Persistent Value for Record Length
				Integer recLen = TeamPersistentPropertyFileUtils.getRecordLengthFromTeamPersistentProperty(this.file);
				String recLenOrigin = TeamRemoteIntegrationFileUtil.getRecordLengthOriginFromTeamPersistentProperty(this.file);
				// With no stored record length, the system default is shown instead and the origin
				// is reported as "system", not the origin read from the file.
				if (recLen == null){
					// Get System Property for Default
					recLen = TeamPersistentPropertyFileUtils.getDefaultRecordLengthFromSystemProperty();
					// With no system default either, -1 is shown as the value.
					if (recLen == null)
						recLen = -1;
					recLenOrigin = "system"; //$NON-NLS-1$
				}
				String recordLength = convertIntegerToString(recLen); 
				// Show Record Length in Stored File
				createInfoGroup(this, this.file, 
						Messages.Remote_RecordLength_Group, 
						recordLength, 
						recLenOrigin);
			} //else record length not relevant and therefore not listed as a property
		}
	}
	
	/**
	 * Only Boolean.TRUE maps to binary; null and false both give the text label.
	 */
	private String contentType(Boolean type) {
		// a null value is shown as text
		return Boolean.TRUE.equals(type) ? 
				Messages.Remote_ContentType_Binary :
				Messages.Remote_ContentType_Text ;	
	}

	/**
	 * Each value gets its own titled group that fills the width, holding one read-only line of the
	 * value with its origin.
	 */
	private void createInfoGroup(Composite parent, IFile file, String title, String value, String origin) {
		Group contentTypeGroup = new Group(parent, SWT.NONE);
		contentTypeGroup.setText(title);
		contentTypeGroup.setBackgroundMode(SWT.INHERIT_FORCE);
		GridData contentTypeGroupData = new GridData(
				GridData.FILL_HORIZONTAL
		);
		contentTypeGroup.setLayoutData(contentTypeGroupData);
		contentTypeGroup.setLayout(new GridLayout(1, false));
		String label = basicOriginString(value, origin);
		createReadOnlyText(contentTypeGroup, label);
	}
	
	private void createReadOnlyText(Composite composite, String textString) {
		Text text = new Text(composite, SWT.NONE);
		// The system color background is skipped on Mac, where the text keeps its default
		// background.
		if (!SystemFileUtils.isMac()) {
				text.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_TRANSPARENT));
		}
		text.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true,
						false));
		// A null label is shown as an empty string.
		String fixedTextString = (textString == null) ? "" : textString; //$NON-NLS-1$
		text.setText(fixedTextString);
		// Read-only so the stored values can be seen and copied but not edited here.
		text.setEditable(false);
	}

}
