package com.ibm.ftt.cdz.ui.composites;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Field;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

/** In the running IDE: removing one of several include paths leaves nothing selected, so Up and Down go off. */
public class RemoteIncludesFormIdeTest {

	@Test
	public void removeLeavesMoveButtonsOff() {
		Display display = PlatformUI.getWorkbench().getDisplay();
		display.syncExec(() -> {
			Shell shell = new Shell(display);
			try {
				RemoteIncludesForm form = new RemoteIncludesForm(null, null, "Include paths");
				form.setIncludes("A.H,B.H,C.H");
				form.createContents(shell);
				((TableViewer) field(form, "_viewer")).setSelection(new StructuredSelection("B.H"));
				((Button) field(form, "_removeButton")).notifyListeners(SWT.Selection, new Event());
				assertFalse(((Button) field(form, "_upButton")).getEnabled());
				assertFalse(((Button) field(form, "_downButton")).getEnabled());
				assertFalse(((Button) field(form, "_removeButton")).getEnabled());
			} finally {
				shell.dispose();
			}
		});
	}

	private static Object field(Object owner, String name) {
		try {
			Field field = RemoteIncludesForm.class.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
