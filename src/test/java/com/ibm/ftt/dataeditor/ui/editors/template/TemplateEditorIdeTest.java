package com.ibm.ftt.dataeditor.ui.editors.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.views.properties.PropertySheet;
import org.eclipse.ui.views.properties.tabbed.ITabDescriptor;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.dataeditor.client.EditorInput;
import com.ibm.ftt.dataeditor.model.template.Layouttype;
import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.model.template.TemplateFactory;
import com.ibm.ftt.dataeditor.model.template.TemplateType;
import com.ibm.ftt.dataeditor.model.template.TypeType;
import com.ibm.ftt.dataeditor.model.template.util.TemplateModelUtils;
import com.ibm.ftt.dataeditor.model.template.util.TemplateSerializeUtils;
import com.ibm.ftt.dataeditor.ui.actions.ClearHistoryAction;
import com.ibm.ftt.dataeditor.ui.actions.DeleteHistoryItemAction;
import com.ibm.ftt.dataeditor.ui.composites.RangeSelectComposite;
import com.ibm.ftt.dataeditor.ui.editoropener.TemplateEditorOpener;
import com.ibm.ftt.dataeditor.ui.providers.HistoryViewElement;
import com.ibm.ftt.dataeditor.ui.providers.HistoryViewManager;
import com.ibm.ftt.dataeditor.ui.views.HistoryView;
import com.ibm.ftt.dataeditor.ui.wizards.copy.CopyWizard;
import com.ibm.ftt.dataeditor.ui.wizards.copy.MappingPage;
import com.ibm.ftt.dataeditor.ui.wizards.copy.TargetSelectionPage;
import com.ibm.ftt.dataeditor.ui.wizards.template.CreateTemplateData;
import com.ibm.ftt.dataeditor.ui.wizards.template.CreateTemplateWizard;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

/**
 * In the running IDE, against the z/OS host's stand-in: the template opener stops at the host's template edit session
 * (not ported); a dynamic template member opens in the template editor (its local copy given as the editor's input,
 * as the opener does once the host session has downloaded it); a
 * field added through the page's own model call marks the editor dirty, shows the use, create and scramble tabs of
 * its properties, and is in the bytes the save sends, while
 * the save itself stops at the host's edit session (not ported) and leaves the editor dirty. The create template
 * wizard's finish stops at the host version check (ClientUtilities.actionsAvailableSpecificVersion always answers "not available"): no
 * member is written. The history view shows, deletes and clears the manager's elements. The copy wizard's pages
 * give the copy command of the host's data set copy. The copybook range selector's font is released when its shell
 * closes.
 */
public class TemplateEditorIdeTest {

	private static final String EDITOR_ID = "com.ibm.ftt.dataeditor.ui.editors.template.TemplateEditor";

	@Test
	public void templateJobsAgainstTheHostStandIn() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-tmpl").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		boolean automated = ErrorDialog.AUTOMATED_MODE;
		ErrorDialog.AUTOMATED_MODE = true;
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.TEMPLATE").toPath());
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.TEMPLATE/CUST").toPath(), "<template/>\n");
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.DATA").toPath(), "RECORD 1\nRECORD 2\n");
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.COPY").toPath(), "");
			String name = "tmpl" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				ZOSCatalog catalog = (ZOSCatalog) image.getRoot();
				ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) catalog.findMember("IBMUSER.TEMPLATE");
				ZOSResourceImpl member = (ZOSResourceImpl) pds.findMember("CUST");
				ZOSResourceImpl data = (ZOSResourceImpl) catalog.findMember("IBMUSER.DATA");
				String codePage = PBMVSNameValidator.getSingleton().getHostCodePage(name);
				IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
				project.create(null);
				project.open(null);
				IFile local = project.getFile("CUST.tmpl");
				local.create(TemplateSerializeUtils.save(dynamicTemplate(), codePage), true, null);

				AtomicReference<Throwable> failure = new AtomicReference<>();
				PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
					IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
					Shell shell = new Shell();
					try {
						// the template opener asks the host for a template edit session first: not ported
						Exception refused = assertThrows(Exception.class, () -> TemplateEditorOpener.getInstance().open(member, null));
						assertTrue(String.valueOf(refused.getMessage()).contains("Need to be ported"), String.valueOf(refused));
						// the template editor: open, edit, save
						IEditorPart part = IDE.openEditor(page, new EditorInput(local, null, member, "S1"), EDITOR_ID);
						assertTrue(part instanceof TemplateEditor, "the template editor opens on the template");
						TemplateEditor editor = (TemplateEditor) part;
						assertFalse(editor.isDirty());
						TemplateType template = (TemplateType) get(editor, "template");
						Layouttype layout = template.getLayout().get(0);
						Symboltype field = TemplateModelUtils.createNewDynamicField(layout);
						field.setName("EXTRA");
						field.setStart(11);
						field.setLength(5);
						TemplateModelUtils.addDynamicFieldToLayout(layout, field);
						assertTrue(editor.isDirty(), "an added field makes the editor dirty");
						assertEquals(15, layout.getSymbol().get(0).getLength(), "the 01 group reaches the new field's end");
						// the field's properties: the tabs of the editor's contributor
						PropertySheet sheetView = (PropertySheet) page.showView(IPageLayout.ID_PROP_SHEET);
						page.activate(editor);
						sheetView.selectionChanged(editor, new StructuredSelection(field));
						TabbedPropertySheetPage sheet = (TabbedPropertySheetPage) sheetView.getCurrentPage();
						assertEquals("Use,Create,Scramble", Arrays.stream(sheet.getActiveTabs()).map(ITabDescriptor::getLabel)
								.collect(Collectors.joining(",")));

						byte[] sent = TemplateEditor.getSaveBytes(template, codePage);
						assertEquals(1, java.nio.ByteBuffer.wrap(sent).getInt(), "the save's framing header");
						TemplateType saved = TemplateSerializeUtils.load(
								new ByteArrayInputStream(Arrays.copyOfRange(sent, 4, sent.length)), codePage);
						List<Symboltype> symbols = saved.getLayout().get(0).getSymbol();
						assertEquals("EXTRA", symbols.get(symbols.size() - 1).getName());
						assertEquals(4, symbols.get(symbols.size() - 1).getRef());

						editor.doSave(new NullProgressMonitor());
						assertTrue(editor.isDirty(), "the host edit session is not ported: nothing is saved");
						page.closeEditor(editor, false);
						page.hideView(sheetView);

						// the create template wizard's finish
						CreateTemplateWizard wizard = new CreateTemplateWizard();
						wizard.init(PlatformUI.getWorkbench(), new StructuredSelection(pds));
						WizardDialog dialog = new WizardDialog(shell, wizard);
						dialog.create();
						CreateTemplateData createData = (CreateTemplateData) get(wizard, "createTemplateData");
						createData.setTemplatePDS(pds);
						createData.setTemplateMember("NEWT");
						createData.setModelLayout(layout);
						createData.setStyle(CreateTemplateData.DYNAMIC);
						assertFalse(wizard.performFinish(), "the finish stops at the host version check");
						assertFalse(new File(hostFolder, "mvs/IBMUSER.TEMPLATE/NEWT").exists());
						dialog.close();

						// the history view
						HistoryView view = (HistoryView) page.showView("com.ibm.ftt.dataeditor.ui.views.HistoryView");
						TableViewer viewer = (TableViewer) get(view, "viewer");
						HistoryViewManager manager = HistoryViewManager.getFMIHistoryViewManager();
						manager.clearHistory();
						manager.addHistoryElement(new HistoryViewElement("2026-12-13", "IBMUSER.DATA", "IBMUSER.TEMPLATE(CUST)", name));
						manager.addHistoryElement(new HistoryViewElement("2026-12-13", "IBMUSER.COPY", "", name));
						assertEquals(2, viewer.getTable().getItemCount());
						assertEquals("IBMUSER.DATA", viewer.getTable().getItem(0).getText(1));
						assertEquals("IBMUSER.TEMPLATE(CUST)", viewer.getTable().getItem(0).getText(2));
						viewer.setSelection(new StructuredSelection(viewer.getElementAt(0)));
						new DeleteHistoryItemAction(viewer, "").run();
						assertEquals(1, viewer.getTable().getItemCount());
						assertEquals("IBMUSER.COPY", viewer.getTable().getItem(0).getText(1));
						new ClearHistoryAction().run();
						assertEquals(0, viewer.getTable().getItemCount());
						page.hideView(view);

						// the copy wizard's pages
						CopyWizard copy = new CopyWizard(List.of(data));
						WizardDialog copyDialog = new WizardDialog(shell, copy);
						copyDialog.create();
						TargetSelectionPage target = (TargetSelectionPage) copy.getPages()[0];
						MappingPage mapping = (MappingPage) copy.getPages()[1];
						Text targetName = (Text) get(target, "dataSet");
						targetName.setText("IBMUSER.DATA");
						assertFalse(target.isPageComplete(), "the source is no target");
						targetName.setText("IBMUSER.NONE");
						assertFalse(target.isPageComplete(), "the target must exist");
						targetName.setText("IBMUSER.COPY");
						assertTrue(target.isPageComplete(), target.getErrorMessage());
						copy.getNextPage(target);
						((Text) get(mapping, "skip")).setText("1");
						((Text) get(mapping, "count")).setText("10");
						((Button) get(mapping, "appendButton")).setSelection(true);
						Method dsc = CopyWizard.class.getDeclaredMethod("buildDSCString");
						dsc.setAccessible(true);
						assertEquals("DSNIN=IBMUSER.DATA,POSITION=1,NLRECS=10,DSNOUT=IBMUSER.COPY,DISP=MOD", dsc.invoke(copy));
						copyDialog.close();
					} catch (Throwable e) {
						failure.set(e);
					} finally {
						shell.dispose();
						page.closeAllEditors(false);
					}
				});
				if (failure.get() != null)
					throw new AssertionError(failure.get());
				project.delete(true, null);
			} finally {
				connector.disconnect(new NullProgressMonitor());
			}
		} finally {
			ErrorDialog.AUTOMATED_MODE = automated;
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}

	@Test
	public void copybookRangeSelectorFontReleasedWhenItsShellCloses() throws Exception {
		AtomicReference<Font> font = new AtomicReference<>();
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
			Shell shell = new Shell();
			try {
				font.set((Font) get(new RangeSelectComposite(shell), "font"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				shell.dispose();
			}
		});
		assertTrue(font.get().isDisposed(), "the range selector's font is released with its shell");
	}

	/** A dynamic template: its 01 group DYN01 (ref 2) and one field (ref 3) in columns 1-10. */
	private static TemplateType dynamicTemplate() {
		TemplateType template = TemplateFactory.eINSTANCE.createTemplateType();
		template.setType("DYNAMIC");
		Layouttype layout = TemplateFactory.eINSTANCE.createLayouttype();
		layout.setId(1);
		template.getLayout().add(layout);
		layout.getSymbol().add(symbol(1, "DYN01", 2, 1, 10));
		layout.getSymbol().add(symbol(2, "NAME", 3, 1, 10));
		return template;
	}

	private static Symboltype symbol(int level, String name, int ref, int start, int length) {
		Symboltype symbol = TemplateFactory.eINSTANCE.createSymboltype();
		symbol.setLvl(level);
		symbol.setName(name);
		symbol.setRef(ref);
		symbol.setType(TypeType.AN);
		symbol.setStart(start);
		symbol.setLength(length);
		return symbol;
	}

	private static Object get(Object target, String field) throws Exception {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(field);
				f.setAccessible(true);
				return f.get(target);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(field);
	}
}
