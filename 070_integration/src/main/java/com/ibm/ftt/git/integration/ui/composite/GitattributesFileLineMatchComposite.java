/*
 * Builds a two-section panel showing how the .gitattributes files that apply to one workspace file
 * affect it. A first pass walks each attributes file returned for the target file, loads its
 * model, keeps the lines whose patterns match the file's adjusted path, and gathers every
 * attribute name found on them. The first collapsible table lists those matching lines with their
 * source file, line index and raw text. The second table shows, for each attributes file, its
 * matching lines' attribute values, a calculated row for that file alone, and a running subtotal
 * merged across the files so far. The last subtotal is then restyled as the final result.
 */
package com.ibm.ftt.git.integration.ui.composite;

import com.ibm.ftt.git.integration.Messages;
import com.ibm.ftt.git.integration.ui.GitSWTUtil;
import com.ibm.idz.system.utils2.EGitTeamFileUtils;
import com.ibm.idz.system.utils2.git.GitAttributesUtils;
import com.ibm.idz.system.utils2.git.gitattributes.IGitAttribute;
import com.ibm.idz.system.utils2.git.gitattributes.IGitattributesFile;
import com.ibm.idz.system.utils2.git.gitattributes.IGitattributesLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;

/**
 * Display-only composite: apart from constants it has no fields, and every widget is built once in
 * the constructor.
 */
public class GitattributesFileLineMatchComposite extends Composite {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Corp., 5724-T07, Copyright Sample Corp. 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Corp."; //$NON-NLS-1$

	/**
	 * Filler text for the pattern column of calculated and subtotal rows, which come from no
	 * single pattern.
	 */
	private static final String TABLEFILLSEP = "----------"; //$NON-NLS-1$
	/**
	 * All widgets are built eagerly here and no shown method refreshes them later.
	 */
	public GitattributesFileLineMatchComposite(Composite parent, IFile file) {
		super(parent, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		setLayout(layout);
		
		List<IFile> gitAttributesIFiles = EGitTeamFileUtils.getAllGitAttributeFilesFor(file);
		
		// With no attributes files the composite keeps only its layout, and neither section is
		// created.
		if (gitAttributesIFiles == null || gitAttributesIFiles.isEmpty()) {
			return;
		}

		// Keyed by each attributes file's project-relative portable path; it only gets entries for
		// files with at least one matching line.
		Map<String,List<IGitattributesLine>> linesMatchforFile = new HashMap<String,List<IGitattributesLine>>();
		// Holds an entry for every attributes file, possibly an empty list; this is the row source
		// for the first table.
		Map<String,List<String[]>> fileLineData = new HashMap<String,List<String[]>>();
		// Caches the parsed model so the second pass does not load each attributes file again.
		Map<String,IGitattributesFile> file2Model = new HashMap<String,IGitattributesFile>();
		
		int totalLines=0;
		// Union of attribute names across all matching lines; these become the extra columns of
		// the second table.
		Set<String> tableAttributeHeaders = new HashSet<String>();
		int largestlinecountwidth = 1;
		for (Iterator<IFile> gitAttributesIFilesIterator=gitAttributesIFiles.iterator();gitAttributesIFilesIterator.hasNext();) {
			IFile gitAttributesIFile = gitAttributesIFilesIterator.next();
			String gitattributesFilePath = gitAttributesIFile.getProjectRelativePath().toPortableString();
			// The adjusted name is what the model matches patterns against here and computes
			// attributes for in the second pass.
			String relFilePathString = EGitTeamFileUtils.getAdjustedNameForMatchingGitAttributesFile(file, gitAttributesIFile);
			IGitattributesFile gitAttributesFileModel = GitAttributesUtils.getGitattributesFile(gitAttributesIFile);
			file2Model.put(gitattributesFilePath, gitAttributesFileModel);

			int linecount = gitAttributesFileModel.getSize();
			String sizeString = Integer.toString(linecount);
			int linecountwidth = sizeString.length();
			if (linecountwidth > largestlinecountwidth) {
				largestlinecountwidth = linecountwidth;
			}

			List<String[]> fileLines = new ArrayList<String[]>();
			List<IGitattributesLine> gitAttrLines = gitAttributesFileModel.getMatchingLines(relFilePathString);
			// Only files with a match get an entry, which is how the second pass tells matched
			// files from unmatched ones.
			if (!(gitAttrLines == null || gitAttrLines.isEmpty())) {
				linesMatchforFile.put(gitattributesFilePath,gitAttrLines);
				for (IGitattributesLine line : gitAttrLines) {
					Map<String,IGitAttribute> attributes = line.getAttributes();
					
					//skip lines without attributes
					if (attributes == null) {
						continue;
					}
					
					tableAttributeHeaders.addAll(attributes.keySet());
					
					// indexOf gives the zero-based position of the first equal element in the
					// model's full line list, so unmatched lines still count toward the index; -1
					// if not found.
					int gitAttributesFileModelLineNumber = gitAttributesFileModel.getLines().indexOf(line);
					String lineNumber = Integer.toString(gitAttributesFileModelLineNumber);
					String lineFileString = line.toFileString();

					String[] linesRow = new String[]{gitattributesFilePath,lineNumber,lineFileString};
					fileLines.add(linesRow);
					// Counts only rows actually added to the first table; it sizes both tables and
					// is also passed to commonReferenceForLineNumber.
					totalLines++;
				}
			}
			fileLineData.put(gitattributesFilePath,fileLines);
		}

		
		
		
		// Twistie, tree-node style section that starts expanded.
		final ExpandableComposite lineTableGroupExpand = new ExpandableComposite(this, ExpandableComposite.TWISTIE | ExpandableComposite.TREE_NODE | ExpandableComposite.EXPANDED);
		final GridData lineTableGroupExpandGridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		lineTableGroupExpand.setLayoutData(lineTableGroupExpandGridData);

		final Composite lineTableGroup = new Composite(lineTableGroupExpand, SWT.NONE);
		final GridData lineTableGrid = new GridData(SWT.FILL, SWT.FILL, true, false);
		lineTableGroup.setLayoutData(lineTableGrid);
		final GridLayout lineTableLayout = new GridLayout(1, false);
		lineTableGroup.setLayout(lineTableLayout);
		lineTableGroupExpand.setClient(lineTableGroup);
		lineTableGroupExpand.setText(Messages.GitFileLineMatch_ActiveLines);
		
		lineTableGroupExpand.addExpansionListener(new ExpansionAdapter() {
			@Override
			public void expansionStateChanged(ExpansionEvent expansionEvent) {
				boolean expanded = expansionEvent.getState();
				// Only an expanded section grabs extra vertical space, so collapsing one frees
				// room for the other; pack and requestLayout make the parent recompute sizes.
				lineTableGroupExpandGridData.grabExcessVerticalSpace = expanded;
				lineTableGroupExpand.pack();
				lineTableGroupExpand.requestLayout();
				lineTableGroupExpand.redraw();
			}
		});
		
		Table lineTable = new Table(lineTableGroup, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		lineTable.setLinesVisible(true);
		lineTable.setHeaderVisible(true);
		final GridData lineTableGridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		// Height fits the matched rows plus one for the header; for example 3 matching lines at a
		// 20-pixel item height give 80 pixels.
		lineTableGridData.heightHint = (lineTable.getItemHeight()) * (totalLines + 1);
		lineTable.setLayoutData(lineTableGridData);
		
		TableColumn lineTableCol = new TableColumn(lineTable, SWT.NONE);
		lineTableCol.setText(Messages.TableHeader_FileLine);
		lineTableCol.setWidth(100);
		
		lineTableCol = new TableColumn(lineTable, SWT.NONE);
		lineTableCol.setText(Messages.TableHeader_LineNumber);
		lineTableCol.setWidth(100);
		
		lineTableCol = new TableColumn(lineTable, SWT.NONE);
		lineTableCol.setText(Messages.TableHeader_Line);
		lineTableCol.setWidth(100);

		
		// Rows come from the HashMap's values, so their order follows its iteration order rather
		// than the order of gitAttributesIFiles.
		for (Iterator<List<String[]>> fileLineDataIterator=fileLineData.values().iterator();fileLineDataIterator.hasNext();) {
			List<String[]> fileLines = fileLineDataIterator.next();
			for (Iterator<String[]> fileLinesIterator=fileLines.iterator();fileLinesIterator.hasNext();) {
				final String[] linesRow = fileLinesIterator.next();
				TableItem item = new TableItem(lineTable, SWT.NONE);
				item.setText(0, linesRow[0]);
				// The raw index is formatted by the same call the second table uses, so both
				// tables show a line with the same number.
				String prettyLineNumber = GitSWTUtil.commonReferenceForLineNumber(linesRow[1], totalLines);
				item.setText(1, prettyLineNumber);
				item.setText(2, linesRow[2]);
			}
		}
		
		
		
		
		final int numberOfFiles = gitAttributesIFiles.size();
		// Used only for the second table's height, which adds one more row for the header; for
		// example 2 files and 3 matching lines give 6, so a height of 7 item heights.
		final int tableRowCount = numberOfFiles + totalLines + 1;
		
		final ExpandableComposite calculationsTableGroupExpand = new ExpandableComposite(this, ExpandableComposite.TWISTIE | ExpandableComposite.TREE_NODE | ExpandableComposite.EXPANDED);
		final GridData calculationsTableGroupExpandGridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		calculationsTableGroupExpand.setLayoutData(calculationsTableGroupExpandGridData);

		final Composite calculationsTableGroup = new Composite(calculationsTableGroupExpand, SWT.NONE);
		final GridData tableGrid = new GridData(SWT.FILL, SWT.FILL, true, false);
		calculationsTableGroup.setLayoutData(tableGrid);
		final GridLayout tableLayout = new GridLayout(1, false);
		calculationsTableGroup.setLayout(tableLayout);
		calculationsTableGroupExpand.setClient(calculationsTableGroup);
		calculationsTableGroupExpand.setText(Messages.GitFileLineMatch_FileAttributes);
		
		calculationsTableGroupExpand.addExpansionListener(new ExpansionAdapter() {
			@Override
			public void expansionStateChanged(ExpansionEvent expansionEvent) {
				boolean expanded = expansionEvent.getState();
				calculationsTableGroupExpandGridData.grabExcessVerticalSpace = expanded;
				calculationsTableGroupExpand.pack();
				calculationsTableGroupExpand.requestLayout();
				calculationsTableGroupExpand.redraw();
			}
		});
		
		final Table calculationsTable = new Table(calculationsTableGroup, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		calculationsTable.setLinesVisible(true);
		calculationsTable.setHeaderVisible(true);
		final GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		gridData.heightHint = (calculationsTable.getItemHeight()) * (tableRowCount + 1);
		calculationsTable.setLayoutData(gridData);

		TableColumn sectionCol = new TableColumn(calculationsTable, SWT.NONE);
		sectionCol.setWidth(100);
		sectionCol.setText(Messages.TableHeader_File);

		sectionCol = new TableColumn(calculationsTable, SWT.NONE);
		sectionCol.setText(Messages.TableHeader_LineNumber);
		sectionCol.setWidth(100);
		
		sectionCol = new TableColumn(calculationsTable, SWT.NONE);
		sectionCol.setText(Messages.TableHeader_Pattern);
		sectionCol.setWidth(100);
		
		
		// The set becomes an array once, so every row reads the attribute columns in the same
		// order; each column's index is 3 plus its position here, after the file, line and pattern
		// columns.
		String[] attributeHeaders = tableAttributeHeaders.toArray(new String[tableAttributeHeaders.size()]);

		for (int attributeHeadersCounter=0;attributeHeadersCounter<attributeHeaders.length;attributeHeadersCounter++) {
			sectionCol = new TableColumn(calculationsTable, SWT.NONE);
			sectionCol.setText(attributeHeaders[attributeHeadersCounter]);
			sectionCol.setWidth(100);
		}


		// Running merge of each file's calculated attributes, carried across iterations of the
		// loop below; the LinkedHashMap keeps keys in insertion order.
		Map<String,IGitAttribute> projectCalculatedGitAttributeMap = new LinkedHashMap<String,IGitAttribute>();
		
		// Iterates in the order of gitAttributesIFiles, so subtotals accumulate in that order.
		for (Iterator<IFile> gitAttributesIFilesIterator=gitAttributesIFiles.iterator();gitAttributesIFilesIterator.hasNext();) {
			IFile gitAttributesIFile = gitAttributesIFilesIterator.next();
			String gitattributesFilePath = gitAttributesIFile.getProjectRelativePath().toPortableString();
			String relFilePathString = EGitTeamFileUtils.getAdjustedNameForMatchingGitAttributesFile(file, gitAttributesIFile);
			// Reuses the model parsed in the first pass.
			IGitattributesFile gitAttributesFileModel = file2Model.get(gitattributesFilePath);
			List<IGitattributesLine> gitAttrLines = linesMatchforFile.get(gitattributesFilePath);

			// Each file gets one row per matching line. When the file has no matching lines,
			// a single blank row acts as a separator.
			TableItem item = (gitAttrLines == null) ? new TableItem(calculationsTable, SWT.NONE) : null;
			
			// files without matching lines have no entry in linesMatchforFile
			if (gitAttrLines != null) {
				for (Iterator<IGitattributesLine> gitAttrLinesIterator=gitAttrLines.iterator();gitAttrLinesIterator.hasNext();) {
					IGitattributesLine line = gitAttrLinesIterator.next();
					item = new TableItem(calculationsTable, SWT.NONE);
					
					item.setText(0, gitattributesFilePath);
						
					// Same zero-based index as in the first table.
					int gitAttributesFileModelLineNumber = gitAttributesFileModel.getLines().indexOf(line);
					String lineNumber = Integer.toString(gitAttributesFileModelLineNumber);
					String prettyLineNumber = GitSWTUtil.commonReferenceForLineNumber(lineNumber, totalLines);
					item.setText(1, prettyLineNumber);

					String pattern = line.getPattern();
					item.setText(2, pattern);

					Map<String,IGitAttribute> gitAttributeMap = line.getAttributes();

					// Each attribute cell shows the Unspecified message when the line lacks that
					// attribute or marks it unspecified, its value through supportNull when it has
					// one, and otherwise the Unset or Set message; the calculated and subtotal
					// rows apply the same rule.
					for (int attributeHeadersCounter=0;attributeHeadersCounter<attributeHeaders.length;attributeHeadersCounter++) {
						String attributeHeader = attributeHeaders[attributeHeadersCounter];
						IGitAttribute attr = gitAttributeMap.get(attributeHeader);
						String attributeString = Messages.GitAttributes_Unspecified;
						if (attr != null) {
							if (!attr.isUnspecified()) {
								if (attr.hasValue()) {
									attributeString = GitSWTUtil.supportNull(attr.getValue());		
								} else {
									attributeString = (attr.isUnset()) ? Messages.GitAttributes_Unset : Messages.GitAttributes_Set;	
								}
							}
						}
						item.setText(3+attributeHeadersCounter, attributeString);
					}
				}
			}
			
			// Calculated row: the attributes that this one attributes file alone yields for the
			// path, via getAttributesForPath, shown in bold italic.
			item = new TableItem(calculationsTable, SWT.NONE);
			item.setText(0, gitattributesFilePath);
			item.setText(1, Messages.TableHeader_Calculated);
			item.setText(2, TABLEFILLSEP);
			Map<String,IGitAttribute> fileCalculatedGitAttributeMap = gitAttributesFileModel.getAttributesForPath(relFilePathString);

			for (int attributeHeadersCounter=0;attributeHeadersCounter<attributeHeaders.length;attributeHeadersCounter++) {
				String attributeHeader = attributeHeaders[attributeHeadersCounter];
				IGitAttribute attr = fileCalculatedGitAttributeMap.get(attributeHeader);
				String attributeString = Messages.GitAttributes_Unspecified;
				if (attr != null) {
					if (!attr.isUnspecified()) {
						if (attr.hasValue()) {
							attributeString = GitSWTUtil.supportNull(attr.getValue());		
						} else {
							attributeString = (attr.isUnset()) ? Messages.GitAttributes_Unset : Messages.GitAttributes_Set;	
						}
					}
				}
				item.setText(3+attributeHeadersCounter, attributeString);
			}

			GitSWTUtil.setBoldItalic(item);
			
			// Subtotal row: this file's calculated attributes merged into the running map, so it
			// reflects every file handled so far.
			item = new TableItem(calculationsTable, SWT.NONE);
			item.setText(0, Messages.TableHeader_Subtotal);
			item.setText(1, Messages.TableHeader_Calculated);
			item.setText(2, TABLEFILLSEP);
			
			// The merge must happen before the map is read below, or the subtotal would lag one
			// file behind.
			EGitTeamFileUtils.mergeInGitAttributeMap(projectCalculatedGitAttributeMap, fileCalculatedGitAttributeMap);
			
			for (int attributeHeadersCounter=0;attributeHeadersCounter<attributeHeaders.length;attributeHeadersCounter++) {
				String attributeHeader = attributeHeaders[attributeHeadersCounter];
				IGitAttribute attr = projectCalculatedGitAttributeMap.get(attributeHeader);
				String attributeString = Messages.GitAttributes_Unspecified;
				if (attr != null) {
					if (!attr.isUnspecified()) {
						if (attr.hasValue()) {
							attributeString = GitSWTUtil.supportNull(attr.getValue());		
						} else {
							attributeString = (attr.isUnset()) ? Messages.GitAttributes_Unset : Messages.GitAttributes_Set;	
						}
					}
				}
				item.setText(3+attributeHeadersCounter, attributeString);
			}

			GitSWTUtil.setItalic(item);
		}
		
		// After the loop the last row is the last file's subtotal, which covers every merged file,
		// so it is relabelled Final, shown with inverted colours and made bold.
		if (calculationsTable.getItemCount() > 0 ) {
			TableItem finalItem = calculationsTable.getItem(calculationsTable.getItemCount()-1);
			finalItem.setText(0, Messages.TableHeader_Final);
			GitSWTUtil.invertTableItemColors(finalItem);
			GitSWTUtil.setBold(finalItem);
		}

		
		// Columns are packed only after all rows exist, so widths fit the longest text and replace
		// the initial 100-pixel widths.
		for (TableColumn tc : lineTable.getColumns()){
			tc.pack();
		}
		
		for (TableColumn tc : calculationsTable.getColumns()){
			tc.pack();
		}

		// Tables are packed and redrawn after their columns so their size reflects the final
		// column widths.
		lineTable.pack();
		lineTable.redraw();
		
		calculationsTable.pack();
		calculationsTable.redraw();
	}
}
