/*
 * Builds a form page that holds two collapsible library editors: one for include libraries and one
 * for copy libraries. Each editor is tied to its own pair of property keys. createContent calls
 * createLibrary once per kind. Each call nests composites under the parent, adds a titled section
 * through createSection, and passes the section's client to an IncludeLibraryHelper that draws the
 * editor. The inherited toolkitHelper, managedForm and instanceHelper fields are used directly, so
 * they must be set before createContent runs.
 */
package com.ibm.ftt.language.asm.formpages;

import com.ibm.ftt.language.asm.AsmLanguageResources;
import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.properties.formpages.core.IncludeLibraryHelper;
import com.ibm.ftt.ui.properties.formpages.language.LocalCommonLanguageFormPage;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.Section;

public class LocalAssemblerIncludeLibrary extends FormPageContent {

	/**
	 * The language
	 */
	private String language = ""; //$NON-NLS-1$

	public void createContent(Composite parent){
		// The include section is created first, so it appears above the copy section.
		createLibrary(parent, "REMOTE_INCLUDE_LIBRARIES", "REMOTE_INCLUDE_LIBRARIES_SYSTEM", //$NON-NLS-1$ //$NON-NLS-2$
			AsmLanguageResources.LocalPropertyGroup_IncludeLibrary_AddDialogTitle, AsmLanguageResources.LocalPropertyGroup_IncludeLibrary_EditDialogTitle, PropertyFormPageResources.Remote_include_section_title);
		createLibrary(parent, "REMOTE_COPY_LIBRARIES", "REMOTE_COPY_LIBRARIES_SYSTEM", //$NON-NLS-1$ //$NON-NLS-2$
			AsmLanguageResources.LocalPropertyGroup_CopyLibrary_AddDialogTitle, AsmLanguageResources.LocalPropertyGroup_CopyLibrary_EditDialogTitle, PropertyFormPageResources.Remote_copy_section_title);
	}

	private void createLibrary(Composite parent, String librariesPropertyKey, String systemPropertyKey,
	String addLibraryDialogTitle, String editLibraryDialogTitle, String sectionTitle) {
		GridLayout parentLayout = new GridLayout();
		parentLayout.numColumns = 2;
		parentLayout.marginHeight = 0;
		parentLayout.marginWidth = 0;
		// Each call sets the parent's layout again; the second call replaces it with an identical
		// two-column layout.
		parent.setLayout(parentLayout);		

		// Main parent
		Composite mainParent = toolkitHelper.createComposite(parent);
		GridLayout mainLayout = new GridLayout();
		mainLayout.numColumns = 2;
		mainLayout.marginHeight = 0;
		mainLayout.marginWidth = 0;
		mainParent.setLayout(mainLayout);
		
		GridData maingd = new GridData(GridData.FILL_BOTH);
		// Spanning both columns gives each library block a full row, so the two sections stack
		// vertically instead of sitting side by side.
		maingd.horizontalSpan = 2;
		mainParent.setLayoutData(maingd);

		// Inner parent
		Composite innerParent = toolkitHelper.createComposite(mainParent);
		
		GridLayout innerLayout = new GridLayout();
		innerLayout.numColumns = 3;
		innerLayout.marginHeight = 0;
		innerLayout.marginWidth = 0;
		innerParent.setLayout(innerLayout);
		
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 3;
		innerParent.setLayoutData(gd);

		// Section and client
		Section remoteSection = createSection(innerParent, sectionTitle);

		Composite remoteSectionClient = (Composite)remoteSection.getClient();

		GridLayout remoteSectionClientLayout = new GridLayout();
		remoteSectionClientLayout.numColumns = 3;
		remoteSectionClientLayout.marginHeight = 0;
		remoteSectionClientLayout.marginWidth = 0;
		remoteSectionClient.setLayout(remoteSectionClientLayout);
		
		GridData remoteSectionClientData = new GridData(GridData.FILL_BOTH);
		remoteSectionClientData.horizontalSpan = 3;
		// This replaces the GridData that createSection gave the section, making it fill and span
		// the three-column inner composite.
		remoteSection.setLayoutData(remoteSectionClientData);

		// Include Lib Helpers
		boolean remote = true;
		
		if(managedForm.getContainer() instanceof LocalCommonLanguageFormPage) {
			this.language = ((LocalCommonLanguageFormPage)managedForm.getContainer()).getLanguage();
		}
		
		// A container language such as "CBL" also matches, since the test ignores case. In that
		// case both sections, including the include section, get the copy-library dialog titles.
		if(language.equalsIgnoreCase("cbl")) { //$NON-NLS-1$
			addLibraryDialogTitle = PropertyFormPageResources.Add_copy_library_dialog_title;
			editLibraryDialogTitle = PropertyFormPageResources.Edit_copy_library_dialog_title;
		}
		
		IncludeLibraryHelper remoteIncludeLibraryHelper = new IncludeLibraryHelper(instanceHelper, toolkitHelper, remote, librariesPropertyKey, systemPropertyKey, addLibraryDialogTitle, editLibraryDialogTitle);
		remoteIncludeLibraryHelper.createContent(remoteSectionClient);

		// Sections start expanded, so the library list is visible without opening the twistie.
		if (remoteSection != null) {
			remoteSection.setExpanded(true);
		}

	}

	/**
	 * Makes a collapsible titled section and gives its client a one-column layout with data that
	 * fills and grabs space both ways.
	 */
	protected Section createSection(Composite parent, String text) {
		final Section section = toolkitHelper.createSection(parent, Section.TITLE_BAR | Section.TWISTIE);
		section.setText(text);

		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		section.setLayout(layout);

		GridData data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = GridData.FILL;
		section.setLayoutData(data);

		Composite sectionClient = (Composite)section.getClient();
		sectionClient.setLayout(layout);
		sectionClient.setLayoutData(data);

		return section;
	}
	
}
