/*
 * Wizard page that lists the copybooks a loaded template refers to and checks that each one can be
 * found on the host. When the shared UpdateTemplateData reports a new template model, the page
 * looks up every member entry of the model's copybook list in the template's z/OS catalog. It
 * builds AdvancedCopybookEntry objects for the members it finds and pushes them into both the
 * shared data and the selector composite. Edits in the composite flow back the other way, into the
 * shared data. Validation blocks completion when a member could not be found or when no entries
 * exist.
 */
package com.ibm.ftt.dataeditor.ui.wizards.template;

import com.ibm.ftt.dataeditor.model.template.CopybooksType;
import com.ibm.ftt.dataeditor.model.template.MemberType;
import com.ibm.ftt.dataeditor.model.template.Redefinetype;
import com.ibm.ftt.dataeditor.model.template.Sourcerangetype;
import com.ibm.ftt.dataeditor.model.template.TemplateType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.composites.template.CopybookAdvancedSelectComposite;
import com.ibm.ftt.dataeditor.ui.events.template.IAdvancedCopybookSelectionChangedListener;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class UpdateTemplateCopybookPage extends UpdateTemplatePage implements IUpdateTemplateDataChangedListener, IAdvancedCopybookSelectionChangedListener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Template model the entries were last built from. It is compared by identity, so entries are
	 * rebuilt only when the shared data holds a different, non-null model.
	 */
	private TemplateType loadedTemplate;
	private CopybookAdvancedSelectComposite advancedSelector;
	/**
	 * Display name of a copybook member that could not be found, or null when every member was
	 * found. Only the last such member of a load is kept.
	 */
	private String missingSource;

	public UpdateTemplateCopybookPage(IStructuredSelection selection, UpdateTemplateData updateTemplateData) {
		super(selection, updateTemplateData, "UpdateTemplateCopybookPage");
		// The page registers before any control exists, so a data change can arrive while
		// advancedSelector is still null.
		updateTemplateData.addUpdateTemplateDataChangedListener(this);
		this.missingSource = null;
	}

	@Override
	public void createControl(Composite parent) {
		setTitle(UiPlugin.getString("UpdateTemplateCopybookPage.title"));
		setMessage(UiPlugin.getString("UpdateTemplateCopybookPage.message"));

		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout());
		container.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL));

		advancedSelector = new CopybookAdvancedSelectComposite(container);
		advancedSelector.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Applies entries that an earlier data change built before this control existed.
		if (updateTemplateData.getAdvancedCopybookEntries() != null) {
			advancedSelector.setCopybookEntries(updateTemplateData.getAdvancedCopybookEntries());
		}
		advancedSelector.addAdvancedCopybookSelectionChangedListener(this);

		// Finish the page creation
		setControl(container);
		// Runs once at creation so the first error state reflects any missing source or an empty
		// list.
		validatePage();
	}

	// -------------------------------
	// IUpdateTemplateDataChangedListener
	// -------------------------------

	@Override
	public void updateTemplateDataChanged(UpdateTemplateData updateTemplateData) {
		// Setting the copybook entries further down fires this method again. Because
		// loadedTemplate is assigned first, that nested call sees the same model and returns
		// without rebuilding.
		if (updateTemplateData.getTemplateModel() != loadedTemplate && updateTemplateData.getTemplateModel() != null) {
			loadedTemplate = updateTemplateData.getTemplateModel();
			missingSource = null;

			// Library names are looked up in the catalog at the root of the template's own system.
			IZOSSystemImage zosSystem = (IZOSSystemImage)updateTemplateData.getTemplate().getSystem();
			IZOSCatalog catalog = (IZOSCatalog)zosSystem.getRoot();

			CopybooksType copybooks = loadedTemplate.getCopybooks();
			if (copybooks != null) {
				EList<String> libraries = copybooks.getLibrary();
				EList<MemberType> members = copybooks.getMember();

				List<AdvancedCopybookEntry> entryList = new ArrayList<AdvancedCopybookEntry>();

				for (int i=0; i<members.size(); i++) {
					boolean memberExists = false;
					MemberType member = (MemberType)members.get(i);

					// lib is a 1-based index into the library list. For example, lib 2 with
					// libraries [A.COPY, B.COPY] looks the member up in B.COPY.
					if (member.getLib() >= 1 && member.getLib() <= libraries.size()) {
						IPhysicalResource pds = (IPhysicalResource)catalog.findMember((String)libraries.get(member.getLib()-1));
						if (pds instanceof IZOSPartitionedDataSet) {
							IAdaptable adaptable = ((IZOSPartitionedDataSet)pds).findMember(member.getName());
							if (adaptable instanceof IZOSResource) {
								memberExists = true;
								AdvancedCopybookEntry entry = new AdvancedCopybookEntry();
								entry.copybook = (IZOSResource)adaptable;
								// A null name01 means no 01-level field name is inserted for this
								// copybook.
								if (member.getName01() == null) {
									entry.insert01 = false;
									entry.insert01FieldName = null;
								} else {
									entry.insert01 = true;
									entry.insert01FieldName = member.getName01();
								}
								// Redefine and source range settings are copied only when the
								// model has them. Otherwise those entry fields keep the values the
								// new entry was created with.
								if (member.getRedefine() != null) {
									Redefinetype redefine = member.getRedefine();
									entry.redefinesCOBOLLevelChange = redefine.isChglvl();
									entry.redefinesSetOffset = redefine.isOffset();
									entry.redefinesFieldName = redefine.getName();
									entry.redefinesLevel = redefine.getLevel();
								}
								if (member.getSourcerange() != null) {
									Sourcerangetype sourceRange = member.getSourcerange();
									entry.rangeFromStatement = sourceRange.getFromstmt();
									entry.rangeFromString = sourceRange.getFromstr();
									entry.rangeToStatement = sourceRange.getTostmt();
									entry.rangeToString = sourceRange.getTostr();
								}
								entryList.add(entry);
							}
						}
					}
					// Reached both when the data set or member lookup fails and when lib is outside
					// the list; in the second case only the member name is given.
					if (!memberExists) {
						// Continuing the example above, a missing member REC gives "B.COPY(REC)",
						// while lib 3 gives just "REC".
						missingSource = (member.getLib() >= 1 && member.getLib() <= libraries.size()) ? new StringBuilder(String.valueOf((String)libraries.get(member.getLib()-1))).append("(").append(member.getName()).append(")").toString() : member.getName();
					}
				}
				// Only members that were found become entries, so the array can be shorter than
				// the member list, or empty.
				AdvancedCopybookEntry[] entries = (AdvancedCopybookEntry[])entryList.toArray(new AdvancedCopybookEntry[0]);
				updateTemplateData.setAdvancedCopybookEntries(entries);
				// advancedSelector is null if the data changed before createControl ran.
				if (advancedSelector != null) {
					advancedSelector.setCopybookEntries(entries);
				}
			}
		}
	}

	// -------------------------------
	// IAdvancedCopybookSelectionChangedListener
	// -------------------------------

	@Override
	public void advancedCopybookSelectionChanged(Object source) {
		// Copies the composite's current entries into the shared data, which notifies listeners
		// again. This page's own handler ignores that call because the model has not changed.
		updateTemplateData.setAdvancedCopybookEntries(advancedSelector.getCopybookEntries());
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	// Validation
	///////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	protected void validatePage() {
		// A missing source takes precedence over an empty entry list, so only one message is shown
		// at a time.
		String errorMessage = null;

		if (missingSource != null) {
			errorMessage = UiPlugin.getString("UpdateTemplateCopybookPage.missingSource", new Object[] {missingSource});
		}

		if (errorMessage == null) {
			AdvancedCopybookEntry[] entries = updateTemplateData.getAdvancedCopybookEntries();
			if (entries == null || entries.length == 0) {
				errorMessage = UiPlugin.getString("UpdateTemplateCopybookPage.noCopybooks");
			}
		}

		setErrorMessage(errorMessage);
		setPageComplete(errorMessage == null);
	}
}
