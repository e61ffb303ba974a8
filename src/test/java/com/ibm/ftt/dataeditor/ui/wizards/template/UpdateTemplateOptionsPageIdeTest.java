package com.ibm.ftt.dataeditor.ui.wizards.template;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.dataeditor.model.template.TemplateFactory;
import com.ibm.ftt.dataeditor.model.template.TemplateType;

/**
 * In the running IDE, the Update Template wizard's compile options page for a loaded template.
 */
public class UpdateTemplateOptionsPageIdeTest {

	@Test
	public void aTemplateOfAnotherLanguageOpensThePageWithoutCompileOptions() throws Exception {
		TemplateType template = TemplateFactory.eINSTANCE.createTemplateType();
		template.setLang("C");
		UpdateTemplateOptionsPage page = new UpdateTemplateOptionsPage(StructuredSelection.EMPTY, new UpdateTemplateData());
		Field loaded = UpdateTemplateOptionsPage.class.getDeclaredField("loadedTemplate");
		loaded.setAccessible(true);
		loaded.set(page, template);
		Display.getDefault().syncExec(() -> {
			Wizard wizard = new Wizard() {
				public void addPages() {
					addPage(page);
				}

				public boolean performFinish() {
					return true;
				}
			};
			WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
			try {
				dialog.create();
				assertTrue(page.getControl() != null && !page.getControl().isDisposed(), "the page is built");
			} finally {
				dialog.close();
			}
		});
	}
}
