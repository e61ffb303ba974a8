package com.ibm.ftt.rse.mvs.client.ui.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.zos.filesystem.impl.MVSFileSystemImpl;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.MappingFactory;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.resources.zos.util.MappingParser;
import com.ibm.ftt.resources.zos.util.MappingWriter;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * In the running IDE, against the z/OS host's stand-in: the z/OS File System Mapping view lists the data set
 * mappings of the chosen connection; moving the first one down is kept in the system's mapping update file. A
 * mapping's conversion table in a folder whose name has an ampersand is read back from the mapping file.
 */
public class MappingViewIdeTest {

	@Test
	public void viewListsMappingsAndKeepsAChange() throws Exception {
		// The temporary folder holds this test's host user and data. The system property points
		// the host at it, and the outer finally restores the old value so later tests see their
		// own.
		File hostFolder = Files.createTempDirectory("zos-map").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			// The password written here is the same one handed to the connector below.
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			// The connection name gets a nanoTime suffix so it stays unique among hosts already
			// created in the same running IDE.
			String name = "map" + System.nanoTime();
			AtomicReference<IHost> created = new AtomicReference<>();
		// The host is created on the UI thread. The AtomicReference carries it out, since a lambda
		// can only capture effectively final locals.
		Display.getDefault().syncExec(() -> created.set(RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER")));
		IHost host = created.get();
			MVSFileSubSystem mvs = null;
			// If there are several MVSFileSubSystem instances, the last one wins. If there are
			// none, mvs stays null and the connector call below throws.
			for (ISubSystem subSystem : host.getSubSystems())
				if (subSystem instanceof MVSFileSubSystem)
					mvs = (MVSFileSubSystem) subSystem;
			IConnectorService connector = mvs.getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				MVSFileSystemImpl fileSystem = (MVSFileSystemImpl) mvs.getFileSystem();
				// The system mapping is loaded only when no root exists yet, so a root another
				// test built is reused.
				if (fileSystem.getMappingRoot() == null)
					fileSystem.loadSystemMapping();
				MVSFileMappingRoot root = fileSystem.getMappingRoot();
				// the system's data set mappings: its defaults, or two of its own
				for (String criterion : new String[] { "**.TEST.COBOL", "**.TEST.PLI" })
					if (root.getChildren().size() < 2) {
						// setCriterion sits on the impl, hence the cast. The size check runs
						// before each add, so an empty root gets both criteria, a root with one
						// gets one more, and a root with two or more is left as it is.
						MVSFileMappingImpl mapping = (MVSFileMappingImpl) MappingFactory.eINSTANCE.createMapping();
						mapping.setCriterion(criterion);
						root.getChildren().add(mapping);
					}
				assertTrue(root.getChildren().size() > 1, "the system has data set mappings");
				// This order is taken before the view opens and is compared with the tree rows
				// later.
				List<String> before = criteria(root);

				AtomicReference<MappingView> view = new AtomicReference<>();
				Display.getDefault().syncExec(() -> {
					try {
						view.set((MappingView) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
								.showView("com.ibm.ftt.rse.mvs.client.ui.views.mappingview"));
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				});
				// the view fills its connection combo once RSE is up
				for (int i = 0; i < 100 && syncGet(() -> combo(view.get()).getItemCount() == 0); i++)
					Thread.sleep(100);
				// The wait above gives up after 100 rounds of 100 ms, which is 10 s. The steps
				// below then run with whatever the combo holds.
				List<String> shown = new ArrayList<>();
				Display.getDefault().syncExec(() -> {
					try {
						// Only setText is called on the combo, so the view's private handler is
						// invoked directly to load the mappings of this connection.
						combo(view.get()).setText(name);
						Method changed = MappingView.class.getDeclaredMethod("systemSelectionChanged");
						changed.setAccessible(true);
						changed.invoke(view.get());
						for (TreeItem item : view.get().getViewer().getTree().getItems())
							shown.add(item.getText(0));
						// Selecting and then running fDownAction happen in the same syncExec, so
						// nothing on the UI thread changes the selection in between.
						MVSFileMapping first = (MVSFileMapping) root.getChildren().get(0);
						view.get().getViewer().setSelection(new StructuredSelection(first));
						((Action) field(view.get(), "fDownAction")).run();
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				});
				assertEquals(before, shown, "the view lists the connection's data set mappings");

				// The update file is written after the action, so the test waits up to 10 s for it
				// to appear. It then waits 500 ms more so the write can finish before the file is
				// parsed.
				File kept = new File(fileSystem.getSystemMappingUpdateFilePathName());
				for (int i = 0; i < 100 && !kept.exists(); i++)
					Thread.sleep(100);
				Thread.sleep(500);
				MVSFileMappingRoot stored = new MappingParser().parse(name, kept.getPath());
				assertNotNull(stored);
				List<String> after = new ArrayList<>(before);
				// Moving the first mapping down swaps the first two. For example, [A, B, C]
				// becomes [B, C] and then [B, A, C].
				after.add(1, after.remove(0));
				assertEquals(after, criteria(stored), "the moved mapping is kept in the mapping file");
			} finally {
				// the view follows the registry's events on the UI thread only: close it for the tests after
				Display.getDefault().syncExec(() -> {
					// The view is hidden before disconnecting, while the page still holds it.
					var page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
					page.hideView(page.findView("com.ibm.ftt.rse.mvs.client.ui.views.mappingview"));
				});
				connector.disconnect(new NullProgressMonitor());
			}
		} finally {
			// This puts back the property value the test found, or clears it if there was none.
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}

	@Test
	public void conversionTableInAFolderWithAnAmpersandIsKept() throws Exception {
		// The folder name holds '&', which the XML writer must escape. The check below proves the
		// path reads back exactly as written.
		File folder = new File(Files.createTempDirectory("zos-map").toFile(), "R&D");
		File table = new File(folder, "arabic.bct");
		folder.mkdirs();
		// Only the table's path is compared; its contents are never parsed here.
		Files.writeString(table.toPath(), "sourceCodePage=Cp1256\ndestinationCodePage=IBM-420\n");
		MVSFileMappingRoot root = MappingFactory.eINSTANCE.createMappingRoot();
		MVSFileMapping mapping = MappingFactory.eINSTANCE.createMapping();
		mapping.setName("**.COBOL");
		mapping.setExt("cbl");
		mapping.setBCTFileName(table.getPath());
		root.getChildren().add(mapping);
		File file = new File(folder, "zossys.xml");
		new MappingWriter(root).write(file.getPath());
		MVSFileMappingRoot stored = new MappingParser().parse("sys", file.getPath());
		assertEquals(table.getPath(), ((MVSFileMapping) stored.getChildren().get(0)).getBCTFileName());
	}

	/**
	 * Every child must be an MVSFileMappingImpl, or the cast throws. The criteria keep the
	 * children's order, which the order assertions rely on.
	 */
	private static List<String> criteria(MVSFileMappingRoot root) {
		List<String> criteria = new ArrayList<>();
		for (Object mapping : root.getChildren())
			criteria.add(((MVSFileMappingImpl) mapping).getCriterion());
		return criteria;
	}

	private static Combo combo(MappingView view) {
		try {
			return (Combo) field(view, "fSystemCombo");
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * syncExec blocks until the supplier has run on the UI thread, so the array slot is filled
	 * when it is read. The array lets the lambda write a value out.
	 */
	private static boolean syncGet(java.util.function.BooleanSupplier supplier) {
		boolean[] result = new boolean[1];
		Display.getDefault().syncExec(() -> result[0] = supplier.getAsBoolean());
		return result[0];
	}

	/**
	 * The loop walks from the object's class up through its superclasses, because getDeclaredField
	 * sees only a class's own fields. The nearest declaration wins.
	 */
	private static Object field(Object object, String name) throws ReflectiveOperationException {
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass())
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				// declared higher up
			}
		// This is reached only when no class in the chain declares the field.
		throw new NoSuchFieldException(name);
	}
}
