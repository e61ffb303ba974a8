package com.ibm.ftt.lpex.mvs.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.ftt.resources.core.ILogicalConstantsWithoutProjects;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.lpex.core.LpexView;

/**
 * In the running IDE: the MVS support of the System z LPEX editor on a member's view. The editor opens only past
 * the product licence, whose stand-in refuses, so the editor object is made without running its constructor (the
 * licence request) and shows the given view; MvsLpex then works on it as the editor hands it over.
 */
public class MvsLpexIdeTest {

	/** The editor of a file showing a view, made past its licence request. */
	public static class TestEditor extends SystemzLpex {
		IFile file;
		LpexView view;

		@Override
		public IWorkbenchPartSite getSite() {
			return (IWorkbenchPartSite) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { org.eclipse.ui.IEditorSite.class },
					(proxy, method, args) -> "getShell".equals(method.getName())
							? PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell() : null);
		}

		@Override
		public LpexView getActiveLpexView() {
			return view;
		}

		@Override
		public LpexView getLpexView() {
			return view;
		}

		@Override
		public IFile getFile() {
			return file;
		}

		@Override
		public IResource getEditorInputResource() {
			return file;
		}

		@Override
		public IEditorInput getEditorInput() {
			return new FileEditorInput(file);
		}

		@Override
		public boolean isEditorInputReadOnly() {
			return false;
		}

		java.util.Map<String, org.eclipse.jface.action.IAction> actions;

		@Override
		public void setAction(String id, org.eclipse.jface.action.IAction action) {
			if (actions == null)
				actions = new java.util.HashMap<>();
			actions.put(id, action);
		}

		@Override
		public org.eclipse.jface.action.IAction getAction(String id) {
			return actions == null ? null : actions.get(id);
		}

		@Override
		public boolean isDirty() {
			return false;
		}

		org.eclipse.jface.text.IDocument document;

		@Override
		public org.eclipse.jface.text.IDocument getDocument() {
			return document;
		}
	}

	public static TestEditor editor(IFile file, LpexView view) throws Exception {
		Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		field.setAccessible(true);
		Object unsafe = field.get(null);
		TestEditor editor = (TestEditor) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, TestEditor.class);
		editor.file = file;
		editor.view = view;
		return editor;
	}

	static IFile file(String name, String text) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("mvslpex" + System.nanoTime());
		project.create(new NullProgressMonitor());
		project.open(new NullProgressMonitor());
		IFile file = project.getFile(name);
		file.create(new ByteArrayInputStream(text.getBytes()), true, new NullProgressMonitor());
		return file;
	}

	/** Runs the profile update the editor runs when a view is shown; what needs a language manager may fail after the MVS settings are made. */
	static MvsLpex profile(TestEditor editor) {
		MvsLpex mvs = new MvsLpex();
		mvs.initializeEditor(editor);
		try {
			mvs.updateProfile(editor.view);
		} catch (RuntimeException noLanguageManager) {
			// the settings this test reads are made before the language is looked up
		}
		return mvs;
	}

	@Test
	public void numberAndUnnumberSequenceNumbers() throws Exception {
		String text = "       IDENTIFICATION DIVISION.\n       PROGRAM-ID. HELLO.";
		AtomicReference<String[]> lines = new AtomicReference<>();
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
			try {
				LpexView view = new LpexView(text);
				view.doDefaultCommand("set save.trim off");
				profile(editor(file("HELLO.cbl", text), view));
				assertTrue(view.doCommand("number"), view.query("messageText"));
				String numbered1 = view.elementText(1), numbered2 = view.elementText(2);
				assertTrue(view.doCommand("unnumber"), view.query("messageText"));
				lines.set(new String[] { numbered1, numbered2, view.elementText(1), view.query("messageText") });
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertEquals("00000100", lines.get()[0].substring(72, 80));
		assertEquals("       IDENTIFICATION DIVISION.", lines.get()[0].substring(0, 31));
		assertEquals("00000200", lines.get()[1].substring(72, 80));
		assertEquals("", lines.get()[2].substring(72).trim(), "unnumber blanks the sequence number field");
	}

	@Test
	public void saveCheckFindsLinesLongerThanTheRecordLength() throws Exception {
		String text = "       DISPLAY 'HELLO'.\n" + "X".repeat(81);
		IFile file = file("LONG.cbl", text);
		file.setPersistentProperty(ILogicalConstantsWithoutProjects.PDS_FOLDER_LRECL, "80");
		file.setPersistentProperty(ILogicalConstantsWithoutProjects.PDS_FOLDER_RECFM, "FB");
		AtomicReference<Object[]> result = new AtomicReference<>();
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
			try {
				LpexView view = new LpexView(text);
				view.doDefaultCommand("set save.trim off");
				TestEditor editor = editor(file, view);
				profile(editor);
				result.set(new Object[] { view.query("save.textLimit"), editor.getOverflowLines(view) });
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertEquals("80", result.get()[0], "the record length of the member's data set limits its lines");
		assertEquals("[2]", result.get()[1].toString(), "the 81-column line is refused on save");
	}

	@Test
	public void editingLocksTheMemberAndASecondEditorStaysInBrowseMode() throws Exception {
		String text = "       DISPLAY 'HELLO'.";
		IFile file = file("LOCK.cbl", text);
		AtomicReference<Object[]> result = new AtomicReference<>();
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
			try {
				LpexView first = new LpexView(text), second = new LpexView(text);
				TestEditor editor1 = editor(file, first), editor2 = editor(file, second);
				profile(editor1);
				boolean browse = first.doCommand("set readonly on");
				boolean edit = first.doCommand("set readonly off");
				Object holder = LockManager.INSTANCE.getLockPart(PBResourceMvsUtils.getRemotePath(file));
				profile(editor2);
				second.doCommand("set readonly on");
				boolean secondEdit = second.doCommand("set readonly off");
				String secondReadonly = second.query("readonly");
				first.doCommand("set readonly on");
				Object afterBrowse = LockManager.INSTANCE.getLockPart(PBResourceMvsUtils.getRemotePath(file));
				result.set(new Object[] { browse, edit, holder == editor1, secondEdit, secondReadonly, afterBrowse });
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		Object[] r = result.get();
		assertEquals(true, r[0]);
		assertEquals(true, r[1], "leaving browse mode locks the member");
		assertEquals(true, r[2], "the lock is held by the editing editor");
		assertEquals(false, r[3], "a second editor does not get the lock");
		assertEquals("on", r[4], "and stays in browse mode");
		assertEquals(null, r[5], "browse mode releases the lock");
	}

	@Test
	public void submitCommandSubmitsTheEditedJcl() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-lpexsubmit").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			String text = "//HELLO JOB\n//STEP1 EXEC PGM=IEFBR14";
			IFile jcl = file("HELLO.jcl", text);
			String name = "lpexsubmit" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				AtomicReference<Object[]> result = new AtomicReference<>();
				PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
					try {
						LpexView view = new LpexView(text);
						view.doDefaultCommand("set name " + jcl.getLocation().toOSString());
						profile(editor(jcl, view));
						boolean local = view.doCommand("submit");
						String refused = view.query("messageText");
						boolean submitted = view.doCommand("sub " + name);
						result.set(new Object[] { local, refused, submitted, view.query("messageText") });
					} catch (Exception e) {
						throw new AssertionError(e);
					}
				});
				Object[] r = result.get();
				assertEquals(false, r[0], "a local file needs a system");
				assertEquals(com.ibm.ftt.lpex.mvs.MvsLpexResources.Err_Submit_SystemRequiredOnLocal, r[1]);
				assertEquals(true, r[2], String.valueOf(r[3]));
				String jobId = ((String) r[3]).substring("JOBID: ".length());
				assertTrue(new File(hostFolder, "spool/" + jobId).isDirectory(), "the job is on the spool: " + jobId);
			} finally {
				connector.disconnect(new NullProgressMonitor());
			}
		} finally {
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}

	@Test
	public void pseudoShiftOutAndInGoIntoALocalFileOnlyWhenTheSavePreferenceSaysSo() throws Exception {
		String text = "       DISPLAY 'A\uFF21B'."; // a double-byte character between single-byte ones
		IFile file = file("DBCS.cbl", text);
		org.eclipse.jface.preference.IPreferenceStore store = com.ibm.ftt.lpex.mvs.Activator.getDefault().getPreferenceStore();
		String key = "com.ibm.ftt.lpex.mvs.pref_pseudo_SOSI_in_local_file";
		AtomicReference<String[]> saved = new AtomicReference<>();
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
			try {
				TestEditor editor = editor(file, new LpexView(text));
				com.ibm.ftt.lpex.document.SystemzLpexDocument document = new com.ibm.ftt.lpex.document.SystemzLpexDocument(text);
				document.setSourceEncoding("x-IBM930"); // a host code page with shift-out/shift-in
				editor.document = document;
				MvsLpex mvs = new MvsLpex();
				mvs.initializeEditor(editor);
				mvs.doPostSetInput(editor.getEditorInput());
				String byDefault = document.getFullText();
				store.setValue(key, "savePseudoSOSI");
				mvs.doPostSetInput(editor.getEditorInput());
				saved.set(new String[] { byDefault, document.getFullText() });
				mvs.performPreSaveProcessing(); // as the save does: its resource listener is removed
			} catch (Exception e) {
				throw new AssertionError(e);
			} finally {
				store.setToDefault(key);
			}
		});
		assertEquals(text, saved.get()[0], "by default no pseudo SO/SI are saved in a local file");
		assertEquals("       DISPLAY 'A\u001e\uFF21\u001fB'.", saved.get()[1]);
	}
}
