/*
 * Shows where a file's remote transfer settings come from: a title label over a table with one row
 * per origin, each row giving content type, remote encoding and record length. The constructor
 * lays out the label, the table and its four columns, then calls rePopulateDataTable, which clears
 * and refills the rows. The table field is the only state the two share, so rePopulateDataTable
 * can be called again later to refresh the rows for the same or another file.
 */
package com.ibm.ftt.team.integration.ui.composite;

import com.ibm.ftt.team.integration.Messages;
import com.ibm.ftt.team.integration.util.TeamRemoteIntegrationFileUtil;
import com.ibm.idz.system.utils2.TeamFileUtils;
import com.ibm.idz.system.utils2.teamremote.LreclMappingUtils;
import com.ibm.idz.system.utils2.teamremote.TeamPersistentPropertyFileUtils;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.ACC;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Description: Content comes from Team Remote Properties for File 
 */ 
public class TeamRemotePropertiesTableComposite extends Composite {
	
    public static final String	COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2020 " + //$NON-NLS-1$
       "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
       "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Created once in the constructor and refilled by each rePopulateDataTable call, so it must
	 * exist before rePopulateDataTable runs.
	 */
	private Table existingDataTable;

	/**
	 * Creates a composite with a title label and a table listing the remote
	 * property values of the given file by origin.
	 *
	 * @param parent the SWT parent for the composite
	 * @param file the file whose properties are listed
	 */
	public TeamRemotePropertiesTableComposite(Composite parent, IFile file) {
		super(parent, SWT.NONE);
		this.setLayoutData(new GridData());
		this.setLayout(new GridLayout(2, false));
		
		GridData grid = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		grid.horizontalSpan = 500;
		
		final Label header = new Label(this, SWT.NONE);
		header.setText(Messages.Remote_Title);
		header.setLayoutData(grid);
		
		// Create table
		this.existingDataTable = new Table(this, SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI);
		existingDataTable.setLinesVisible(true);
		existingDataTable.setHeaderVisible(true);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		// The fill height is hinted at seven item heights, roughly the column header plus the six
		// rows that rePopulateDataTable adds.
		gridData.heightHint = existingDataTable.getItemHeight() * 7;
		grid.horizontalSpan = 500;
		
		existingDataTable.setLayoutData(gridData);
		  
		// Screen readers get the header label's text as the table's name; the check on
		// CHILDID_SELF limits this to the table itself, so rows and cells are not renamed.
		existingDataTable.getAccessible().addAccessibleListener(new AccessibleAdapter() {
			public void getName(AccessibleEvent e) {
				if (e.childID == ACC.CHILDID_SELF) {
					e.result = header.getText();
				}
			}
		});
		
		// Create table columns
		final TableColumn originColumn = new TableColumn(existingDataTable, SWT.NULL);
		// The first column holds the origin names and has no heading.
		originColumn.setText(""); //$NON-NLS-1$
		originColumn.setWidth(200);
		final TableColumn contentType = new TableColumn(existingDataTable, SWT.NULL);
		contentType.setText(Messages.Remote_ContentType_Group);
		contentType.setWidth(100);
		final TableColumn encodingColumn = new TableColumn(existingDataTable, SWT.NULL);
		encodingColumn.setText(Messages.Remote_RemoteEncoding_Group);
		encodingColumn.setWidth(100);
		final TableColumn lreclColumn = new TableColumn(existingDataTable, SWT.NULL);
		lreclColumn.setText(Messages.Remote_RecordLength_Group);
		lreclColumn.setWidth(100);
		
		// Rows are filled only after all four columns exist, because each row's text array is
		// matched to the columns by position.
		rePopulateDataTable(file);
	}

	/**
	 * Maps a three-state flag to cell text: null gives an empty cell, true gives "binary" and
	 * false gives "text", so an unknown value shows as blank rather than as text.
	 */
	private static String getContentTypeFromBoolean(Boolean isBinary) {
		return (isBinary == null) ? "" : (isBinary ? "binary" : "text"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * The team row's content type comes from the team transfer setting; when that returns null the
	 * cell stays empty.
	 */
	private static String getContentTypeFromTeam(IFile file) {
		Boolean isBinaryValue = TeamFileUtils.isBinaryTransfer(file);
		String valueString = getContentTypeFromBoolean(isBinaryValue);
		return valueString;
	}

	/**
	 * Turns null into an empty string so a missing value shows as a blank cell; non-null strings
	 * pass through unchanged.
	 */
	private static final String supportNull(String string) {
		String newString = (string == null) ? "" : string; //$NON-NLS-1$
		return newString;
	}

	/**
	 * Refills the table with six rows in a fixed order: system default, preference mapping,
	 * project mapping, team setting, file override and the value stored on the file. Cells an
	 * origin does not supply are set to empty strings, so the preference and project rows show
	 * only a record length and the team row never shows one.
	 */
	public void rePopulateDataTable(IFile file) {
		// One row per origin of the values, from system defaults to the persisted file values
		{
			// Clearing first keeps repeated calls from stacking a second set of rows under the
			// first.
			existingDataTable.removeAll();
			
			TableItem defaultRow = new TableItem(existingDataTable, SWT.NONE);
			// get data from system utils
			String defaultEncoding = supportNull(TeamPersistentPropertyFileUtils.getDefaultRemoteEncodingFromSystemProperty());
			Integer defaultLreclInteger = TeamPersistentPropertyFileUtils.getDefaultRecordLengthFromSystemProperty();
			// A missing default record length becomes an empty cell; a value such as 80 is shown
			// as "80". The preference, project, override and stored rows convert their Integer
			// values the same way.
			String defaultLreclString = supportNull((defaultLreclInteger == null) ? null : defaultLreclInteger.toString());
			// Calculate based on extension
			boolean isMappedBinary = TeamRemoteIntegrationFileUtil.isFileMappedByExtensionToBinary(file);
			// isMappedBinary is a primitive boolean, so the system row always shows "binary" or
			// "text", never the empty cell that null would give.
			String defaultContent = getContentTypeFromBoolean(isMappedBinary);
			// table the origin data
			defaultRow.setText(new String[] { Messages.Remote_Origin_System, defaultContent, defaultEncoding, defaultLreclString });

			TableItem prefRow = new TableItem(existingDataTable, SWT.NONE);
			Integer prefFileMappedLreclInteger = LreclMappingUtils.getPreferenceFileMappedRecordLength(file);
			String prefFileMappedLreclString = supportNull((prefFileMappedLreclInteger == null) ? null : prefFileMappedLreclInteger.toString());
			prefRow.setText(new String[] { Messages.Remote_Origin_Preference, "", "", prefFileMappedLreclString }); //$NON-NLS-1$ //$NON-NLS-2$

			TableItem projRow = new TableItem(existingDataTable, SWT.NONE);
			Integer projFileMappedLreclInteger = LreclMappingUtils.getProjectFileMappedRecordLength(file);
			String projFileMappedLreclString = supportNull((projFileMappedLreclInteger == null) ? null : projFileMappedLreclInteger.toString());
			projRow.setText(new String[] { Messages.Remote_Origin_Project, "", "", projFileMappedLreclString }); //$NON-NLS-1$ //$NON-NLS-2$
			
			TableItem teamRow = new TableItem(existingDataTable, SWT.NONE);
			String teamValueContentType = supportNull(getContentTypeFromTeam(file));
			String teamValueEncoding = supportNull(TeamFileUtils.getRemoteEncoding(file));
			teamRow.setText(new String[] { Messages.Remote_Origin_Team, teamValueContentType, teamValueEncoding, "" }); //$NON-NLS-1$

			TableItem overrideRow = new TableItem(existingDataTable, SWT.NONE);
			
			// The override row reads the per-file override values; each one that is absent shows
			// as a blank cell.
			String persistedOverrideContentType = supportNull(TeamRemoteIntegrationFileUtil.getOverrideContentTypeFromTeamPersistentProperty(file));
			String persistedOverrideEncoding = supportNull(TeamRemoteIntegrationFileUtil.getOverrideRemoteEncodingFromTeamPersistentProperty(file));
			Integer persistedOverrideLreclInteger = TeamRemoteIntegrationFileUtil.getOverrideRecordLengthFromTeamPersistentProperty(file);
			String persistedOverrideLreclString = supportNull((persistedOverrideLreclInteger == null) ? null : persistedOverrideLreclInteger.toString());
			
			overrideRow.setText(new String[] { Messages.Remote_Origin_FileOverride, persistedOverrideContentType, persistedOverrideEncoding, persistedOverrideLreclString });
			
			TableItem persistRow = new TableItem(existingDataTable, 1);
			// The last row shows the values persisted on the file itself.
			String persistedContentType = supportNull(TeamPersistentPropertyFileUtils.getContentTypeFromTeamPersistentProperty(file));
			String persistedEncoding = supportNull(TeamPersistentPropertyFileUtils.getRemoteEncodingFromTeamPersistentProperty(file));
			Integer persistedLreclInteger = TeamPersistentPropertyFileUtils.getRecordLengthFromTeamPersistentProperty(file);
			String persistedLreclString = supportNull((persistedLreclInteger == null) ? null : persistedLreclInteger.toString());
			persistRow.setText(new String[] { Messages.Remote_Origin_File, persistedContentType, persistedEncoding, persistedLreclString });
		}
	}
}
