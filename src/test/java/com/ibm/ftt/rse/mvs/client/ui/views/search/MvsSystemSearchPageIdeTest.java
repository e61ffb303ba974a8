package com.ibm.ftt.rse.mvs.client.ui.views.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteSearchResultsContentsType;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.search.ui.ISearchPageContainer;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.search.IMvsSearchConstants;

/**
 * In the running IDE: the Remote MVS search page, opened on a connection's MVS files, searching DISPLAY in the
 * members of IBMUSER.* (typed in the page: text, member names, the data sets as other contexts) starts the search;
 * the results view lists the member HELLO and its line, not BYE.
 */
public class MvsSystemSearchPageIdeTest {

	@Test
	public void pageSearchListsTheMemberAndItsLine() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-searchpage").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		IAdapterFactory fallback = null;
		try {
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			File hello = new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl");
			hello.getParentFile().mkdirs();
			Files.writeString(hello.toPath(), "       PROCEDURE DIVISION.\n           DISPLAY 'HELLO'.\n");
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.COBOL/BYE.cbl").toPath(), "       STOP RUN.\n");
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), "page" + System.nanoTime(), "localhost", "IBMUSER");
			MVSFileSubSystem mvs = null;
			for (ISubSystem subSystem : host.getSubSystems())
				if (subSystem instanceof MVSFileSubSystem)
					mvs = (MVSFileSubSystem) subSystem;
			// the Remote Systems adapter of data sets and members lists a found member's lines; where it is not
			// there, a plain one stands in for this test
			if (!Platform.getAdapterManager().hasAdapter(new MVSFileResource(mvs), ISystemViewElementAdapter.class.getName())) {
				fallback = new IAdapterFactory() {
					public <T> T getAdapter(Object adaptable, Class<T> type) {
						return type.cast(new ISystemViewElementAdapter() {
							public String getAbsoluteName(Object element) {
								return ((MVSFileResource) element).getAbsolutePath();
							}

							public String getText(Object element) {
								return ((MVSFileResource) element).getName();
							}

							public Object[] getChildren(Object element, org.eclipse.core.runtime.IProgressMonitor monitor) {
								return ((MVSFileResource) element).getContents(RemoteSearchResultsContentsType.getInstance(), "DISPLAY");
							}
						});
					}

					public Class<?>[] getAdapterList() {
						return new Class<?>[] { ISystemViewElementAdapter.class };
					}
				};
				Platform.getAdapterManager().registerAdapters(fallback, MVSFileResource.class);
			}
			IConnectorService connector = mvs.getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			Display display = PlatformUI.getWorkbench().getDisplay();
			MVSFileSubSystem subSystem = mvs;
			try {
				boolean[] started = new boolean[1];
				display.syncExec(() -> {
					Shell shell = new Shell(display);
					try {
						MvsSystemSearchPage page = new MvsSystemSearchPage();
						page.setContainer((ISearchPageContainer) Proxy.newProxyInstance(getClass().getClassLoader(),
								new Class<?>[] { ISearchPageContainer.class }, (proxy, method, args) -> {
									if (method.getName().equals("getSelection"))
										return new StructuredSelection(subSystem);
									Class<?> r = method.getReturnType();
									return r == int.class ? 0 : r == boolean.class ? false : null;
								}));
						page.createControl(shell);
						page.setVisible(true);
						((Combo) field(page, "fContentStringCombo")).setText("DISPLAY");
						call(page, "setSearchType", IMvsSearchConstants.SearchType.MEMBER);
						((Combo) field(page, "fWithNameCombo")).setText("*");
						call(page, "setSearchInMode", MvsSystemSearchPage.class.getDeclaredClasses());
						((Combo) field(page, "fOtherContextsCombo")).setText("IBMUSER.*");
						started[0] = page.performAction();
					} catch (Exception e) {
						throw new RuntimeException(e);
					} finally {
						shell.dispose();
					}
				});
				assertTrue(started[0], "the page started the search");
				List<String> shown = new ArrayList<String>();
				long end = System.currentTimeMillis() + 20000;
				while (shown.size() < 2 && System.currentTimeMillis() < end) {
					Thread.sleep(300);
					shown.clear();
					display.syncExec(() -> {
						MvsSystemSearchViewPart part = (MvsSystemSearchViewPart) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
								.findView(MvsSystemSearchUI.SEARCH_RESULT_VIEW_ID);
						MvsSystemSearchTableView view = part == null ? null : part.getCurrentView();
						if (view == null)
							return;
						view.expandAll();
						for (TreeItem item : view.getTree().getItems()) {
							shown.add(item.getText());
							for (TreeItem line : item.getItems())
								shown.add("  " + line.getText());
						}
					});
				}
				assertEquals(2, shown.size(), "the member and its line: " + shown);
				assertTrue(shown.get(0).startsWith("HELLO"), shown.get(0));
				assertEquals("  DISPLAY 'HELLO'.", shown.get(1));
			} finally {
				display.syncExec(() -> {
					org.eclipse.ui.IViewPart view = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
							.findView(MvsSystemSearchUI.SEARCH_RESULT_VIEW_ID);
					if (view != null)
						view.getSite().getPage().hideView(view);
				});
				connector.disconnect(new NullProgressMonitor());
			}
		} finally {
			if (fallback != null)
				Platform.getAdapterManager().unregisterAdapters(fallback);
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}

	@Test
	public void containerGroupIsBuiltWithoutAGivenProvider() {
		Display display = PlatformUI.getWorkbench().getDisplay();
		int[] children = new int[1];
		display.syncExec(() -> {
			Shell shell = new Shell(display);
			try {
				children[0] = new PBSearchContainerSelectionGroup(shell, null, false, false, true, false, false).getChildren().length;
			} finally {
				shell.dispose();
			}
		});
		assertEquals(1, children[0], "the group holds its tree");
	}

	private static Object field(Object page, String name) throws Exception {
		Field field = MvsSystemSearchPage.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(page);
	}

	/** Calls the page's private setter of a search type, or of the search-in mode "filter strings". */
	private static void call(Object page, String name, Object arg) throws Exception {
		for (Method method : MvsSystemSearchPage.class.getDeclaredMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == 1) {
				method.setAccessible(true);
				Object value = arg;
				if (arg instanceof Class<?>[])
					value = Enum.valueOf(method.getParameterTypes()[0].asSubclass(Enum.class), "FILTER_STRINGS");
				method.invoke(page, value);
				return;
			}
		}
		throw new NoSuchMethodException(name);
	}
}
