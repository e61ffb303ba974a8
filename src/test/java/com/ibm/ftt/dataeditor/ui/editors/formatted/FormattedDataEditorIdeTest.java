package com.ibm.ftt.dataeditor.ui.editors.formatted;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.FileStoreEditorInput;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.part.WorkbenchPart;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.dataeditor.client.EditorInput;
import com.ibm.ftt.dataeditor.model.formatted.EditType;
import com.ibm.ftt.dataeditor.model.formatted.FMNXEDITFactory;
import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.ExcludedRecordsShadowLine;
import com.ibm.ftt.dataeditor.ui.dialogs.FindAndReplaceCharDialog;
import com.ibm.ftt.dataeditor.ui.dialogs.RemoveRecordDialog;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;
import com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.MVSFormattedDataHandler;
import com.ibm.ftt.dataeditor.ui.operations.AddRowActionOperation;
import com.ibm.ftt.dataeditor.ui.operations.CopyRecordsUtil;
import com.ibm.ftt.dataeditor.ui.propertyPages.FormattedEditorPreferencePage;
import com.ibm.ftt.dataeditor.ui.providers.HistoryViewManager;
import com.ibm.ftt.dataeditor.ui.providers.formatted.TableModeContentProvider;
import com.ibm.ftt.dataeditor.ui.util.ModelIndex;
import com.ibm.ftt.dataeditor.ui.views.HistoryView;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

/**
 * In the running IDE, against the z/OS host's stand-in: the editor's init stops at the licence check; past it (the
 * editor given its input, handler and model as init does after the check), IBMUSER.DATA (FB 80, more records than
 * the editor keeps in one local file, so its save sends record updates) shows on the character page; through the
 * page's cell modifier its first record is changed as text and the first hex digit of its second record on its hex
 * row; the save leaves both changes in the file. The page's find dialog refuses a hex string of an odd number of
 * digits. Opening the editor adds an entry for the data set, its associated template and system to the template
 * usage history, which the history view shows. Searching back with excluded records included steps from a record into
 * the excluded set before it. The formatted page's rows built again hold each excluded set once.
 */
public class FormattedDataEditorIdeTest {

	@Test
	public void characterAndHexChangesAreSavedAsRecordUpdates() throws Exception {
		// Each run gets its own empty folder, so the users and data sets written here never mix
		// with another run's.
		File hostFolder = Files.createTempDirectory("zos-fde").toFile();
		// setProperty returns the previous value, kept so the outer finally can put it back.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			File data = new File(hostFolder, "mvs/IBMUSER.DATA");
			data.getParentFile().mkdirs();
			StringBuilder records = new StringBuilder();
			// %05d pads to five digits, so record 1 is "RECORD 00001" and record 10001 is "RECORD
			// 10001"; the checks after the save read the first three lines in this form.
			for (int i = 1; i <= 10001; i++)
				records.append(String.format("RECORD %05d", i)).append('\n');
			Files.writeString(data.toPath(), records);

			// nanoTime gives each connection a new name, so it cannot clash with a host an earlier
			// test left in the registry.
			String name = "fde" + System.nanoTime();
			IConnectorService connector = connect(name, "IBMUSER");
			IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
			try {
				ZOSResourceImpl dataSet = (ZOSResourceImpl) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.DATA");
				AtomicReference<Throwable> failure = new AtomicReference<>();
				// SWT widgets may be made and used only on the display thread; syncExec waits for
				// the block, and failure carries any error out so it can be rethrown on the test
				// thread.
				PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
					Shell shell = null;
					try {
						FormattedDataEditor editor = editorPastLicence(dataSet);
						MVSFormattedDataHandler handler = (MVSFormattedDataHandler) get(editor, "dataHandler");
						IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
						// the history view, open while the editor opens on the data set, with its template associated
						dataSet.setPersistentProperty("FM Template", "IBMUSER.TEMPLATE(CUST)");
						HistoryView view = (HistoryView) page.showView("com.ibm.ftt.dataeditor.ui.views.HistoryView");
						// The history is cleared after the view is shown and before the part
						// control is built, so the one entry counted below is the one this opening
						// adds.
						HistoryViewManager.getFMIHistoryViewManager().clearHistory();
						shell = new Shell();
						editor.createPartControl(shell);
						Table usage = ((TableViewer) get(view, "viewer")).getTable();
						assertEquals(1, usage.getItemCount(), "opening the editor adds a usage history entry");
						// Columns 1 to 3 hold the data set, its template and the system, which is
						// the connection's name.
						assertEquals("IBMUSER.DATA|IBMUSER.TEMPLATE(CUST)|" + name,
								usage.getItem(0).getText(1) + "|" + usage.getItem(0).getText(2) + "|" + usage.getItem(0).getText(3));
						page.hideView(view);
						Table table = editor.getCharacterPage().getTableViewer().getTable();
						assertTrue(table.getItemCount() > 0 && table.getItem(0).getText(1).startsWith("RECORD 00001"),
								"the character page shows the first record");

						List<RecType> shown = editor.getActiveModel().getRec();
						assertEquals("RECORD 00001", shown.get(0).getRecordDataAsString().trim());
						ICellModifier modifier = editor.getCharacterPage().getTableViewer().getCellModifier();
						// The modifier is keyed by the data column's title as the plugin's strings
						// give it, not by a fixed literal.
						String data1 = UiPlugin.getString("DATA_TITLE");
						modifier.modify(new DisplayLine(shown.get(0)), data1, "CHANGED IN CHARACTER MODE");
						DisplayLine second = new DisplayLine(shown.get(1));
						// The second record's hex line is given both its rows, high (true) and low
						// (false), before the high row is modified.
						HexRecordWrapper high = new HexRecordWrapper(second, true);
						second.addHexRecordWrapper(high);
						second.addHexRecordWrapper(new HexRecordWrapper(second, false));
						// R is X'D9': its high digit D becomes C, so the record starts with X'C9', I
						modifier.modify(high, data1, "C" + high.getHexString().substring(1));
						assertTrue(shown.get(0).isChg() && shown.get(1).isChg(), "both records are changed in the model");

						// The save runs before the dialog checks; whether it wrote the changes is
						// checked after syncExec, by reading the file.
						assertTrue(handler.save(new NullProgressMonitor()), "saved");

						// the character page's find dialog takes a hex string only as pairs of digits
						FindAndReplaceCharDialog dialog = new FindAndReplaceCharDialog(shell, editor);
						// Without this, open would run its own event loop on the display thread
						// until the dialog closed, and the test would stall.
						dialog.setBlockOnOpen(false);
						dialog.open();
						((Button) get(dialog, "textStringRadio")).setSelection(false);
						((Button) get(dialog, "hexStringRadio")).setSelection(true);
						Combo find = (Combo) get(dialog, "findStringCombo");
						Button findButton = (Button) get(dialog, "findButton");
						// "C9C" is three digits, one short of a pair; "C9C5" below is two whole
						// pairs.
						find.setText("C9C");
						assertFalse(findButton.isEnabled(), "an odd number of hex digits is refused");
						find.setText("C9C5");
						assertTrue(findButton.isEnabled(), "pairs of hex digits are taken");
						dialog.close();
					} catch (Throwable e) {
						failure.set(e);
					} finally {
						if (shell != null)
							shell.dispose();
						// false closes without asking to save, which also closes the text editor
						// opened to lend its site.
						PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
					}
				});
				// The error is wrapped here, on the test thread, so JUnit reports it with its
				// trace.
				if (failure.get() != null)
					throw new AssertionError(failure.get());
				List<String> lines = Files.readAllLines(data.toPath());
				// Still 10001 lines: the save changed records in place and added or dropped none.
				assertEquals(10001, lines.size());
				assertEquals("CHANGED IN CHARACTER MODE", lines.get(0));
				// Only the first byte of record 2 changed, and record 3 is as written, so the
				// update touched only the changed records.
				assertEquals("IECORD 00002", lines.get(1));
				assertEquals("RECORD 00003", lines.get(2));
			} finally {
				// In finally, so a failed check still ends the connection.
				connector.disconnect(new NullProgressMonitor());
			}
		} finally {
			// setProperty cannot take null, so a property that was unset before is cleared
			// instead.
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}

	/**
	 * Small data sets, fixed and variable length (their records all in the editor's one local file, which travels as
	 * binary in the host code page, a variable record after its length): a record changed on the character page and
	 * saved is back in the data set as text.
	 */
	@Test
	public void savedRecordsOfSmallDataSetsStayText() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-fde").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File user = new File(hostFolder, "users/KDOYLE.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			List<String> names = List.of("KDOYLE.PARTS.DATA", "KDOYLE.PARTS.VDATA");
			new File(hostFolder, "mvs").mkdirs();
			// Only VDATA gets an attributes file, making it variable blocked with LRECL 84; the
			// other set stays fixed length.
			Files.writeString(new File(hostFolder, "mvs/.KDOYLE.PARTS.VDATA.attributes").toPath(), "RECFM=VB\nLRECL=84\n");
			// Both data sets get the same three records, so one expected list serves both.
			for (String dataSetName : names)
				Files.writeString(new File(hostFolder, "mvs/" + dataSetName).toPath(),
						"A10001HEX BOLT M8          0042\nA10002WASHER 8MM          1250\nB20003HINGE STEEL         0007\n");
			String name = "fde" + System.nanoTime();
			IConnectorService connector = connect(name, "KDOYLE");
			IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
			try {
				for (String dataSetName : names) {
					ZOSResourceImpl dataSet = (ZOSResourceImpl) ((ZOSCatalog) image.getRoot()).findMember(dataSetName);
					AtomicReference<Throwable> failure = new AtomicReference<>();
					// Each data set gets its own editor and its own failure holder.
					PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
						Shell shell = new Shell();
						try {
							FormattedDataEditor editor = editorPastLicence(dataSet);
							editor.createPartControl(shell);
							// Index 2 is the third record, B20003; only its last four digits
							// change, 0007 to 0019.
							RecType third = editor.getActiveModel().getRec().get(2);
							editor.getCharacterPage().getTableViewer().getCellModifier().modify(new DisplayLine(third),
									UiPlugin.getString("DATA_TITLE"), "B20003HINGE STEEL         0019");
							assertTrue(((MVSFormattedDataHandler) get(editor, "dataHandler")).save(new NullProgressMonitor()), "saved");
						} catch (Throwable e) {
							failure.set(e);
						} finally {
							shell.dispose();
							PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
						}
					});
					if (failure.get() != null)
						throw new AssertionError(dataSetName, failure.get());
					// The whole file is compared, so the save must leave both untouched records as
					// they were and no binary framing in the data set.
					assertEquals(List.of("A10001HEX BOLT M8          0042", "A10002WASHER 8MM          1250",
							"B20003HINGE STEEL         0019"), Files.readAllLines(new File(hostFolder, "mvs/" + dataSetName).toPath()),
							dataSetName);
				}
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

	/**
	 * A bare record edited on the character page while the column window starts after column 1 keeps the columns
	 * outside the window.
	 */
	@Test
	public void bareRecordEditedInAShiftedWindowKeepsItsOtherColumns() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-fde").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File user = new File(hostFolder, "users/KDOYLE.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			new File(hostFolder, "mvs").mkdirs();
			Files.writeString(new File(hostFolder, "mvs/KDOYLE.PARTS.DATA").toPath(),
					"A10001HEX BOLT M8          0042\nB20003HINGE STEEL         0007\n");
			String name = "fde" + System.nanoTime();
			IConnectorService connector = connect(name, "KDOYLE");
			IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
			try {
				ZOSResourceImpl dataSet = (ZOSResourceImpl) ((ZOSCatalog) image.getRoot()).findMember("KDOYLE.PARTS.DATA");
				AtomicReference<Throwable> failure = new AtomicReference<>();
				PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
					Shell shell = new Shell();
					try {
						FormattedDataEditor editor = editorPastLicence(dataSet);
						editor.createPartControl(shell);
						RecType second = editor.getActiveModel().getRec().get(1);
						String before = second.getRecordDataAsString();
						set(editor, "currentColumnStart", 6);
						ICellModifier modifier = editor.getCharacterPage().getTableViewer().getCellModifier();
						String data = UiPlugin.getString("DATA_TITLE");
						// The value holds the record only from the window's start, so the key is
						// not in it.
						String window = (String) modifier.getValue(second, data);
						assertTrue(window.startsWith("HINGE STEEL"), "the window starts at column 7");
						modifier.modify(second, data, window.replace("STEEL", "BRASS"));
						// The whole record must match the original but for STEEL, so the modify
						// kept the columns outside the window.
						assertEquals(before.replace("STEEL", "BRASS"), second.getRecordDataAsString());
					} catch (Throwable e) {
						failure.set(e);
					} finally {
						shell.dispose();
						PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
					}
				});
				if (failure.get() != null)
					throw new AssertionError(failure.get());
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

	/**
	 * Removing a changed record selected on two lines (its character and hex lines) keeps its changed status for the
	 * undo.
	 */
	@Test
	public void removingARecordSelectedTwiceKeepsItsStatus() throws Exception {
		AtomicReference<Throwable> failure = new AtomicReference<>();
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
			Shell shell = new Shell();
			try {
				RecType rec = FMNXEDITFactory.eINSTANCE.createRecType();
				rec.setChg(true);
				// The same record is selected twice, as its character line and as its high hex
				// row.
				RemoveRecordDialog dialog = new RemoveRecordDialog(shell,
						new StructuredSelection(new Object[] { new DisplayLine(rec), new HexRecordWrapper(rec, true) }));
				// buttonPressed is protected in JFace's Dialog; calling it by reflection removes
				// the record without opening the dialog.
				Method pressed = RemoveRecordDialog.class.getDeclaredMethod("buttonPressed", int.class);
				pressed.setAccessible(true);
				// 0 is the OK button's id in JFace.
				pressed.invoke(dialog, 0);
				assertTrue(rec.isDel(), "removed");
				// Though the record is listed twice, the status kept for its undo is still "U".
				assertEquals("U", dialog.getRemoveRecordStatus().get(rec));
			} catch (Throwable e) {
				failure.set(e);
			} finally {
				shell.dispose();
			}
		});
		if (failure.get() != null)
			throw new AssertionError(failure.get());
	}

	/** Records copied in character mode, each ended by a line separator, paste back as just those records. */
	@Test
	public void characterCopyPastesNoExtraRecord() {
		// The closing CRLF ends the second record and must not start a third, empty one; 80 is the
		// record length.
		List<RecType> pasted = CopyRecordsUtil.restoreCopyBuffer("RECORD 00001\r\nRECORD 00002\r\n", 80, false, false);
		assertEquals(2, pasted.size());
	}

	/** An empty data set: Insert Record After with nothing selected adds one record. */
	@Test
	public void recordIsAddedToEmptyDataSet() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-fde").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File user = new File(hostFolder, "users/KDOYLE.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			new File(hostFolder, "mvs").mkdirs();
			Files.writeString(new File(hostFolder, "mvs/KDOYLE.EMPTY.DATA").toPath(), "");
			String name = "fde" + System.nanoTime();
			IConnectorService connector = connect(name, "KDOYLE");
			IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
			try {
				ZOSResourceImpl dataSet = (ZOSResourceImpl) ((ZOSCatalog) image.getRoot()).findMember("KDOYLE.EMPTY.DATA");
				AtomicReference<Throwable> failure = new AtomicReference<>();
				PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
					Shell shell = new Shell();
					try {
						FormattedDataEditor editor = editorPastLicence(dataSet);
						editor.createPartControl(shell);
						assertTrue(editor.getActiveModel().getRec().isEmpty(), "the empty data set shows no records");
						new AddRowActionOperation(UiPlugin.getString("ADD_RECORD_AFTER"), editor.getActiveModel(), editor,
								editor.getUndoContext(), StructuredSelection.EMPTY).execute(null, null);
						assertEquals(1, editor.getActiveModel().getRec().size(), "one record is added");
					} catch (Throwable e) {
						failure.set(e);
					} finally {
						shell.dispose();
						PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
					}
				});
				if (failure.get() != null)
					throw new AssertionError(failure.get());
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

	/**
	 * Searching back with excluded records included, from the first field of a record that follows a set of excluded
	 * records: the previous field is the last field of the set's last record.
	 */
	@Test
	public void previousFieldBeforeARecordIsInTheExcludedSetBeforeIt() {
		RecType excluded = FMNXEDITFactory.eINSTANCE.createRecType();
		RecType shown = FMNXEDITFactory.eINSTANCE.createRecType();
		// Each record gets fields with seq 1 and 2, so its first and last fields differ.
		for (RecType rec : List.of(excluded, shown))
			for (int seq = 1; seq <= 2; seq++) {
				FieldType field = FMNXEDITFactory.eINSTANCE.createFieldType();
				field.setSeq(seq);
				rec.getField().add(field);
			}
		List<DisplayLine> lines = List.of(new ExcludedRecordsShadowLine(excluded), new DisplayLine(shown));
		ModelIndex previous = new ModelIndex(1, 1, 0).getPreviousField(lines, null, true, true);
		assertEquals(0, previous.getDisplayLineIndex());
		assertSame(excluded.getSeqenceField(1), previous.getField(lines, null, false));
	}

	/** The formatted page's rows built again, as on a refresh: the excluded set is there once, beside the record. */
	@Test
	public void rowsBuiltAgainHoldTheExcludedSetOnce() {
		EditType edit = FMNXEDITFactory.eINSTANCE.createEditType();
		RecType excluded = FMNXEDITFactory.eINSTANCE.createRecType();
		excluded.setHidden(true);
		edit.getRec().add(excluded);
		edit.getRec().add(FMNXEDITFactory.eINSTANCE.createRecType());
		TableModeContentProvider provider = new TableModeContentProvider();
		// Called twice, as a refresh would; the rows must be built anew, not added to, so the
		// count stays 2: one excluded set and one record.
		provider.getElements(edit);
		provider.getElements(edit);
		assertEquals(2, provider.getVisibleAndExcludedRecords().size());
	}

	/** A new z/OS connection of that name to this machine, signed on as the user with the password "secret". */
	private static IConnectorService connect(String name, String userId) throws Exception {
		// "localhost" as the host name, on the z/OS system type.
		IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
				RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", userId);
		// The password is set on the first subsystem's connector before connect, so connecting
		// asks for nothing.
		IConnectorService connector = host.getSubSystems()[0].getConnectorService();
		connector.setPassword(userId, "secret");
		connector.connect(new NullProgressMonitor());
		return connector;
	}

	/**
	 * The editor on the data set: its init stops at the licence check; past it, the editor is given its input, handler
	 * and model as init does after the check, and the site of a text editor opened for the purpose.
	 */
	private static FormattedDataEditor editorPastLicence(ZOSResourceImpl dataSet) throws Exception {
		FormattedDataEditor editor = new FormattedDataEditor();
		// the licence stand-in refuses: init ends there
		assertThrows(PartInitException.class, () -> editor.init(null, null));

		MVSFormattedDataHandler handler = new MVSFormattedDataHandler();
		EditorInput input = handler.open(dataSet, dataSet.getMvsResource(), false);
		// setInput is protected in EditorPart, so it is called by reflection, as init does once
		// past the check.
		Method setInput = EditorPart.class.getDeclaredMethod("setInput", IEditorInput.class);
		setInput.setAccessible(true);
		setInput.invoke(editor, input);
		set(editor, "prefStore", UiPlugin.getDefault().getPreferenceStore());
		set(editor, "undoLimit", FormattedEditorPreferencePage.getUndoLimit());
		set(editor, "zosResource", dataSet);
		set(editor, "dataHandler", handler);
		set(editor, "sessionProperties", input.getEditSessionProperties());
		handler.setFormattedDataEditor(editor);
		set(editor, "edit", handler.load(0));
		// Private, so called by reflection; it runs once the editor has its model.
		Method history = FormattedDataEditor.class.getDeclaredMethod("initializeOperationHistory");
		history.setAccessible(true);
		history.invoke(editor);
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		// A text editor is opened on a temporary file only to lend its site; setSite is protected
		// in WorkbenchPart.
		File text = File.createTempFile("site", ".txt");
		IEditorPart other = IDE.openEditor(page, new FileStoreEditorInput(EFS.getLocalFileSystem().fromLocalFile(text)),
				"org.eclipse.ui.DefaultTextEditor");
		Method setSite = WorkbenchPart.class.getDeclaredMethod("setSite", IWorkbenchPartSite.class);
		setSite.setAccessible(true);
		setSite.invoke(editor, other.getEditorSite());
		return editor;
	}

	/**
	 * Looks only in the target's own class, so the field must be declared there and not in a
	 * superclass.
	 */
	private static Object get(Object target, String field) throws Exception {
		Field f = target.getClass().getDeclaredField(field);
		f.setAccessible(true);
		return f.get(target);
	}

	/**
	 * Always looks in FormattedDataEditor whatever the target, so it serves only the editor.
	 */
	private static void set(Object target, String field, Object value) throws Exception {
		Field f = FormattedDataEditor.class.getDeclaredField(field);
		f.setAccessible(true);
		f.set(target, value);
	}
}
