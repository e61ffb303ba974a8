/*
 * Abstract base for the create-template wizard pages. The constructor scans the workbench
 * selection once. It sorts z/OS resources into a template PDS, a template member and a list of
 * copybooks of one language, and subclasses read these when building their controls. Subclasses
 * supply validatePage. setControl attaches the wizard's context help ID to each page's control
 * before handing it to WizardPage.
 */
package com.ibm.ftt.dataeditor.ui.wizards.template;

import com.ibm.ftt.dataeditor.ui.UIConstants;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.PlatformUI;

public abstract class CreateTemplatePage extends WizardPage implements UIConstants
{
	/**
	 * Filled by the constructor. preselectedFirstCopybook may be a member with an unrecognized
	 * extension, which then does not appear in preselectedCopybooks.
	 */
	protected IZOSResource preselectedFirstCopybook;
	protected IZOSResource preselectedTemplate;
	protected IZOSResource preselectedPDS;
	protected List<IZOSResource> preselectedCopybooks;
	protected Language preselectedCopybookLanguage;
	
	protected CreateTemplateData createTemplateData;

	protected CreateTemplatePage(IStructuredSelection selection,CreateTemplateData createTemplateData,String name) {
		
		super(name);

		this.createTemplateData = createTemplateData;

		preselectedFirstCopybook = null;
		preselectedTemplate = null;
		preselectedCopybooks = new ArrayList<IZOSResource>();
		preselectedCopybookLanguage = Language.COBOL;
		
		// Extension lists from UIConstants, matched against each member's extension after
		// lowercasing it.
		List<String> cobolExtensions = Arrays.asList(COBOL_COPYBOOK_EXTENSIONS);
		List<String> pliExtensions = Arrays.asList(PLI_COPYBOOK_EXTENSIONS);
		List<String> asmExtensions = Arrays.asList(ASM_COPYBOOK_EXTENSIONS);

		for(Object o : selection.toArray()) {
			IZOSResource res = null;
			// MVSFileResource and logical resources are unwrapped to their z/OS resource; other
			// selection objects leave res null and are ignored.
			if (o instanceof MVSFileResource) {
				res = ((MVSFileResource)o).getZOSResource();
			} else if (o instanceof ILogicalResource) {
				res = (IZOSResource)((ILogicalResource)o).getPhysicalResource();
			}
			if (res != null) {
				// With several PDSs selected, the last one in selection order is kept.
				if (res instanceof IZOSPartitionedDataSet) {
					preselectedPDS = res;
				} else if (res instanceof IZOSDataSetMember) {
					String extension = PBResourceUtils.getExtension(res);
					// Members without an extension are skipped entirely.
					if (extension != null) {
						// The first recognized copybook fixes the language, and later copybooks
						// join the list only if they share it. Example: selecting a COBOL copybook
						// and then a PL/I one leaves one list entry, language COBOL.
						if (cobolExtensions.contains(extension.toLowerCase())) {
							if (preselectedFirstCopybook == null) {
								preselectedFirstCopybook = res;
								preselectedCopybookLanguage = Language.COBOL;
								preselectedCopybooks.add(res);
							} else if (preselectedCopybookLanguage == Language.COBOL) {
								preselectedCopybooks.add(res);
							}
						} else if (pliExtensions.contains(extension.toLowerCase())) {
							if (preselectedFirstCopybook == null) {
								preselectedFirstCopybook = res;
								preselectedCopybookLanguage = Language.PLI;
								preselectedCopybooks.add(res);
							} else if (preselectedCopybookLanguage == Language.PLI) {
								preselectedCopybooks.add(res);
							}
						} else if (asmExtensions.contains(extension.toLowerCase())) {
							if (preselectedFirstCopybook == null) {
								preselectedFirstCopybook = res;
								preselectedCopybookLanguage = Language.ASM;
								preselectedCopybooks.add(res);
							} else if (preselectedCopybookLanguage == Language.ASM) {
								preselectedCopybooks.add(res);
							}
						} else if ("tmpl".equals(extension.toLowerCase())) {
							if (preselectedTemplate == null) {
								preselectedTemplate = res;
							}
						} else {
							// An unrecognized member becomes the first copybook only if none was
							// found yet, without setting the language or joining the list. A later
							// COBOL copybook is then still added, because the language defaults to
							// COBOL; PL/I and assembler copybooks are not.
							if (preselectedFirstCopybook == null) {
								preselectedFirstCopybook = res;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Every page's control gets the same context help ID, so help opens the wizard's shared topic.
	 */
	protected void setControl(Control newControl) {
		PlatformUI.getWorkbench().getHelpSystem().setHelp(newControl, "com.ibm.fmi.cshelp.create_template_wizard");
		super.setControl(newControl);
	}
	
	/**
	 * Concatenates the COBOL, PL/I and assembler lists in that order. Example: lengths 2, 1 and 3
	 * give six elements, with PL/I at index 2 and assembler at indexes 3 to 5.
	 */
	protected String[] getCopybookExtensions() {
		String[] extensions = new String[COBOL_COPYBOOK_EXTENSIONS.length + PLI_COPYBOOK_EXTENSIONS.length + ASM_COPYBOOK_EXTENSIONS.length];
		System.arraycopy(COBOL_COPYBOOK_EXTENSIONS,0,extensions,0,COBOL_COPYBOOK_EXTENSIONS.length);
		System.arraycopy(PLI_COPYBOOK_EXTENSIONS,0,extensions,COBOL_COPYBOOK_EXTENSIONS.length,PLI_COPYBOOK_EXTENSIONS.length);
		System.arraycopy(ASM_COPYBOOK_EXTENSIONS,0,extensions,COBOL_COPYBOOK_EXTENSIONS.length + PLI_COPYBOOK_EXTENSIONS.length,ASM_COPYBOOK_EXTENSIONS.length);
		return extensions;
	}
	
	protected String[] getTemplateExtensions() {
		return new String[] { "tmpl" };
	}

	/**
	 * Each page recomputes its error message, warning and page-complete state here, based on the
	 * shared data.
	 */
	protected abstract void validatePage();
}
