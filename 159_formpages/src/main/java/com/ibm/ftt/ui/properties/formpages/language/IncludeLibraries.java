package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.properties.formpages.core.IncludeLibraryHelper;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.Section;

/**
 * The include libraries of a local group's language: the remote libraries, per system, that
 * local builds fetch included files from (copy libraries for COBOL).
 */
public class IncludeLibraries extends FormPageContent {

	public void createContent(Composite parent) {
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		parent.setLayout(layout);
		parent.setLayoutData(new GridData(GridData.FILL_BOTH));

		String language = ""; //$NON-NLS-1$
		// Outside a LocalCommonLanguageFormPage the language stays empty, so the COBOL texts are
		// not chosen.
		if (managedForm.getContainer() instanceof LocalCommonLanguageFormPage)
			language = ((LocalCommonLanguageFormPage) managedForm.getContainer()).getLanguage();
		// Only the "cbl" language, in any letter case, switches to the copy library texts.
		boolean cobol = "cbl".equalsIgnoreCase(language); //$NON-NLS-1$

		Section section = toolkitHelper.createSection(parent, Section.TITLE_BAR | Section.TWISTIE);
		section.setText(cobol ? PropertyFormPageResources.Remote_copy_section_title
				: PropertyFormPageResources.Remote_include_section_title);
		section.setLayoutData(new GridData(GridData.FILL_BOTH));
		Composite client = (Composite) section.getClient();
		GridLayout clientLayout = new GridLayout();
		clientLayout.numColumns = 3;
		clientLayout.marginHeight = 0;
		clientLayout.marginWidth = 0;
		client.setLayout(clientLayout);
		client.setLayoutData(new GridData(GridData.FILL_BOTH));

		String title = cobol ? PropertyFormPageResources.Add_copy_library_dialog_title : PropertyFormPageResources.Include_Libraries;
		// Languages other than COBOL use the same Include_Libraries text as the title of both
		// dialogs.
		String editTitle = cobol ? PropertyFormPageResources.Edit_copy_library_dialog_title : PropertyFormPageResources.Include_Libraries;
		IncludeLibraryHelper helper = new IncludeLibraryHelper(instanceHelper, toolkitHelper, true,
				"REMOTE_INCLUDE_LIBRARIES", "REMOTE_INCLUDE_LIBRARIES_SYSTEM", title, editTitle); //$NON-NLS-1$ //$NON-NLS-2$
		helper.createContent(client);
		// The section is expanded only after the helper has filled its client.
		section.setExpanded(true);
	}
}
