package com.ibm.ftt.ui.views.navigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

/**
 * In the running IDE: the older plug-in's z/OS console opens on showConsole with the text (each call replaces the
 * last), and its Clear action empties it.
 */
public class S390ConsoleViewIdeTest {

	@Test
	public void showConsoleOpensTheViewWithTheTextAndClearEmptiesIt() throws Exception {
		S390ConsoleView.showConsole("IEF142I HELLO GO - STEP WAS EXECUTED - COND CODE 0000");
		S390ConsoleView.showConsole("IEF404I HELLO - ENDED");
		AtomicReference<String> text = new AtomicReference<>();
		AtomicReference<IViewPart> view = new AtomicReference<>();
		Display display = PlatformUI.getWorkbench().getDisplay();
		// Polls up to 100 times, 100 ms apart, about 10 s in all, and the first pass always runs.
		// It stops once the view exists and shows only the second text, which proves the second
		// call replaced the first. Carriage returns are dropped so line ends do not matter.
		for (int i = 0; i < 100 && (i == 0 || view.get() == null || !"IEF404I HELLO - ENDED\n".equals(text.get().replace("\r", ""))); i++) {
			if (i > 0) // the console shows the text asynchronously, after the UI's other pending work
				Thread.sleep(100);
			display.syncExec(() -> {
				IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				view.set(page.findView(IS390ResourceConstants.CONSOLE_ID));
				// The field is still null until the view has been created.
				text.set(resultText() == null ? "" : resultText().getText());
			});
		}
		assertNotNull(view.get());
		assertEquals("IEF404I HELLO - ENDED\n", text.get().replace("\r", ""));
		display.syncExec(() -> {
			new S390ConsoleClearAction((S390ConsoleView) view.get(), "Clear", false).run();
			text.set(resultText().getText());
			// The view is hidden so it does not stay open for later tests.
			view.get().getSite().getPage().hideView(view.get());
		});
		assertEquals("", text.get());
	}

	/** The console's output field (the test bundle has its own class loader, so no package access). */
	private static Text resultText() {
		try {
			// The field is static, so it is read with get(null).
			java.lang.reflect.Field field = S390ConsoleView.class.getDeclaredField("resultText");
			field.setAccessible(true);
			return (Text) field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
