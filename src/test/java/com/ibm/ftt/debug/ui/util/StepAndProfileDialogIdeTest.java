package com.ibm.ftt.debug.ui.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import com.ibm.debug.pdt.profile.internal.model.DebugProfileDTSP;
import com.ibm.debug.pdt.profile.internal.model.DebugProfileRoot;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

/**
 * In the running IDE: the step and debug profile dialog of a remote JCL member (no local file, so no connection
 * chooser); choosing another profile in the combo keeps the connection and takes the profile.
 */
public class StepAndProfileDialogIdeTest {

	@Test
	public void choosingAProfileForARemoteMember() throws Exception {
		String name = "profiles" + System.nanoTime();
		DebugProfileRoot.getInstance().addDebugProfile(new DebugProfileDTSP("P1", name));
		DebugProfileRoot.getInstance().addDebugProfile(new DebugProfileDTSP("P2", name));
		IZOSSystemImage system = (IZOSSystemImage) Proxy.newProxyInstance(IZOSSystemImage.class.getClassLoader(),
				new Class<?>[] { IZOSSystemImage.class }, (proxy, method, args) -> switch (method.getName()) {
					case "getName" -> name;
					case "hashCode" -> System.identityHashCode(proxy);
					case "equals" -> proxy == args[0];
					default -> null;
				});
		AtomicReference<Object[]> result = new AtomicReference<>();
		Display.getDefault().syncExec(() -> {
			try {
				// the dialog class is the package's own, and the test bundle has its own class loader
				Class<?> type = Class.forName("com.ibm.ftt.debug.ui.util.JCLUtils$StepAndProfileDialog");
				Constructor<?> constructor = type.getDeclaredConstructor(Shell.class, String.class, IFile.class, IZOSSystemImage.class);
				constructor.setAccessible(true);
				Window dialog = (Window) constructor.newInstance(null, "", null, system);
				dialog.create();
				try {
					Combo combo = (Combo) field(type, "fDebugProfileCombo").get(dialog);
					combo.select(1);
					combo.notifyListeners(SWT.Selection, new Event());
					result.set(((Object[]) field(type.getSuperclass(), "fResult").get(dialog)).clone());
				} finally {
					dialog.close();
				}
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
		assertSame(system, result.get()[0]);
		assertEquals("P2", result.get()[2]);
	}

	private static Field field(Class<?> type, String name) throws NoSuchFieldException {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
