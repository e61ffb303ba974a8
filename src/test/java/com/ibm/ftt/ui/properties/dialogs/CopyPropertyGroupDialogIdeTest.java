package com.ibm.ftt.ui.properties.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;

/** In the running IDE: the Copy Property Group dialog, whose name field the user edits. */
public class CopyPropertyGroupDialogIdeTest {

	@Test
	public void clearingTheNameDisablesOk() throws Exception {
		IPropertyGroup group = LocalPropertyGroupManager.getLocalPropertyGroupManager().getPropertyGroupContainers().get(0)
				.createPropertyGroup("C" + System.nanoTime(), "");
		AtomicReference<Object> result = new AtomicReference<>();
		try {
			PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
				CopyPropertyGroupDialog dialog = new CopyPropertyGroupDialog((Shell) null, group, "COPY", "Local");
				dialog.setBlockOnOpen(false);
				dialog.open();
				try {
					firstText(dialog.getShell()).setText("");
					Method button = Dialog.class.getDeclaredMethod("getButton", int.class); //$NON-NLS-1$
					button.setAccessible(true);
					result.set(((Button) button.invoke(dialog, IDialogConstants.OK_ID)).isEnabled());
				} catch (Throwable e) {
					result.set(e);
				} finally {
					dialog.close();
				}
			});
		} finally {
			group.getPropertyGroupContainer().deletePropertyGroup(group);
		}
		if (result.get() instanceof Throwable)
			throw new AssertionError((Throwable) result.get());
		assertEquals(Boolean.FALSE, result.get(), "OK is enabled for an empty name");
	}

	private static Text firstText(Composite composite) {
		for (Control child : composite.getChildren()) {
			if (child instanceof Text)
				return (Text) child;
			if (child instanceof Composite && firstText((Composite) child) != null)
				return firstText((Composite) child);
		}
		return null;
	}
}
