package com.ibm.ftt.ui.properties.formpages.run;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.Section;
import org.junit.jupiter.api.Test;

import com.ibm.debug.pdt.codecoverage.ui.internal.launch.CodeCoverageComposite;
import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSProjectOnStandIn;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor;
import com.ibm.ftt.ui.properties.formpages.core.TreeFormPage;
import com.ibm.ftt.ui.properties.manager.NewPropertiesAction;

/**
 * In the running IDE, on a connection to the stand-in host: the Run page of a new property group lists the Debug and
 * Code Coverage pages the debug plug-in contributes; the Debug page writes its settings into the group's run options
 * and the Code Coverage page shows the coverage options.
 */
public class RunFormPageIdeTest {

	@Test
	public void runPageShowsTheDebugAndCodeCoveragePages() throws Exception {
		try (ZOSProjectOnStandIn zos = new ZOSProjectOnStandIn()) {
			IPropertyGroupContainer container = ZOSPropertyGroupManager.getZOSPropertyGroupManager().getPropertyGroupContainer(zos.image.getName());
			// Anything thrown on the UI thread is caught there and rethrown here after syncExec
			// returns; Errors, including assertion failures, are rethrown as Errors.
			Throwable[] failure = new Throwable[1];
			Display.getDefault().syncExec(() -> {
				IWorkbenchPage page = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
				try {
					new NewPropertiesAction(container).run();
					PropertyGroupFormEditor editor = (PropertyGroupFormEditor) page.getActiveEditor();
					RunFormPage run = null;
					for (Object formPage : (List<?>) field(FormEditor.class, "pages").get(editor))
						if (formPage instanceof RunFormPage)
							run = (RunFormPage) formPage;
					editor.setActivePage(run.getId());
					TreeViewer tree = (TreeViewer) field(TreeFormPage.class, "treeViewer").get(run);
					Object[] sections = (Object[]) tree.getInput();
					// The order of the sections matters: index 2 is Debug and index 3 is Code
					// Coverage in the selections below.
					assertEquals(List.of("Procedures and Steps", "JCL Substitution", "Debug", "Code Coverage"), Arrays.asList(sections));

					// Selecting the Debug section builds its page, which writes DEBUG_TEST_PROMPT;
					// either of the two values is accepted.
					tree.setSelection(new StructuredSelection(sections[2]));
					ICategoryInstance runOptions = editor.getEditorPropertyGroup().getInstance("RUNTIME_OPTIONS");
					assertTrue(List.of("PROMPT", "NOPROMPT").contains(runOptions.getValue("DEBUG_TEST_PROMPT")),
							"the Debug page writes its settings: " + runOptions.getValue("DEBUG_TEST_PROMPT"));

					tree.setSelection(new StructuredSelection(sections[3]));
					// The display section's client holds the controls of the selected section;
					// they are searched for the coverage composite.
					assertNotNull(find(((Section) field(TreeFormPage.class, "displaySection").get(run)).getClient(), CodeCoverageComposite.class), "the coverage options show");
					// The editor is closed without saving, and only when every check above has
					// passed.
					page.closeEditor(editor, false);
				} catch (Throwable e) {
					failure[0] = e;
				}
			});
			if (failure[0] instanceof Error)
				throw (Error) failure[0];
			if (failure[0] != null)
				throw (Exception) failure[0];
		}
	}

	/**
	 * Depth-first search that returns the control itself or the first descendant of the given
	 * type, or null if there is none.
	 */
	private static Control find(Control control, Class<?> type) {
		if (type.isInstance(control))
			return control;
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren()) {
				Control found = find(child, type);
				if (found != null)
					return found;
			}
		return null;
	}

	private static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
