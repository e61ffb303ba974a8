package com.ibm.ftt.projects.zos.zoslogical.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSResourceProperties;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalProject;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalSubProject;
import com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProjectOfflineState;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProjectOnlineState;
import com.ibm.ftt.projects.zos.PBProjectMvsUtils;
import com.ibm.ftt.projects.zos.markers.LZOSMarkerFactory;
import com.ibm.ftt.projects.zos.markers.LZOSRemoteMarkerResolver;
import com.ibm.ftt.projects.zos.markers.LZOSRemoteSelectionMarkerFilter;
import com.ibm.ftt.projects.zos.zosnature.RuntimeNature;
import com.ibm.ftt.resources.core.IMarkerFactory;
import com.ibm.ftt.resources.core.factory.MarkerFactoryRegistry;
import com.ibm.tpf.connectionmgr.actions.RemoteActionHelper;
import com.ibm.ftt.resources.core.physical.IOSImage;

import testsupport.MissingPropertyGroupAnswer;

/**
 * In the running IDE: a z/OS project and an MVS subproject made by the factories com.ibm.ftt.projects.zos
 * contributes, on a connection to the stand-in host; the subproject takes the partitioned data set IBMUSER.COBOL
 * (a folder of the stand-in's mvs/ tree), lists its member HELLO, gets the Batch runtime nature, and project and
 * subproject come back from their saved XML as the registry loads them at start; a marker the project's marker
 * factory puts on HELLO is shown for the project and the data set, opens HELLO at its line, and is removed again; the
 * project goes offline and online with its subproject and data set.
 */
public class ZOSLogicalProjectsIdeTest {

	private ZOSProjectOnStandIn zos;
	private IOSImage image;
	private LogicalProjectRegistry registry;
	private ILZOSProject project;
	private String projectName;
	private ILZOSSubProject sub;
	private ILZOSPartitionedDataSet lpds;

	@BeforeEach
	public void projectOnAConnection() throws Exception {
		zos = new ZOSProjectOnStandIn();
		image = zos.image;
		registry = zos.registry;
		project = zos.project;
		projectName = zos.projectName;
		sub = zos.sub;
		lpds = zos.pds;
	}

	@AfterEach
	public void disconnect() throws Exception {
		zos.close();
	}

	@Test
	public void projectAndSubProjectHoldADataSetAndComeBackFromTheirXml() throws Exception {
		assertTrue(sub.getState().isOnline());
		assertEquals("IBMUSER.COBOL", lpds.getName());
		// The data set is S's only child.
		assertEquals(List.of(lpds), new ArrayList<Object>(sub.getChildren()));
		assertEquals(List.of("HELLO"), memberNames(lpds));

		RuntimeNature.addRuntimeNature(sub, "Batch");
		((AbstractLogicalSubProject) sub).storeIntoXML();
		((AbstractLogicalProject) project).storeIntoXML();

		// the registry loads a project and its subprojects from their XML at start (removing the
		// project from the registry rewrites its XML without the subproject: keep the saved one)
		IProject projectFolder = ((AbstractLogicalProject) project).getPersistentProject();
		IProject subFolder = ((AbstractLogicalSubProject) sub).getPersistentProject();
		File xml = projectFolder.getLocation().append(projectName + ".xml").toFile();
		String saved = Files.readString(xml.toPath());
		registry.remove(project);
		Files.writeString(xml.toPath(), saved);
		registry.loadProject(projectFolder);
		assertEquals(List.of(subFolder.getName()), registry.getSubProjectFromList(projectName));
		ILZOSProject loaded = (ILZOSProject) registry.find(projectName);
		assertNotNull(loaded, "the project is back from its XML");
		// A new object, so everything checked below comes from the XML and not from the live
		// project.
		assertTrue(loaded != project);
		// loadProject only records the subproject's name (checked above), so the subproject itself
		// is loaded separately under its parent.
		registry.loadSubProject(subFolder, loaded);
		assertEquals(1, loaded.getChildren().size());
		ILZOSSubProject loadedSub = (ILZOSSubProject) loaded.getChildren().get(0);
		assertEquals("S", loadedSub.getName());
		// The loaded subproject resolves its system to the same image instance the connection
		// gave.
		assertSame(image, loadedSub.getSystem());
		assertEquals("Batch", RuntimeNature.getCurrentRuntimeName(loadedSub));
		assertEquals(1, loadedSub.getChildren().size());
		ILZOSPartitionedDataSet loadedPds = (ILZOSPartitionedDataSet) loadedSub.getChildren().get(0);
		assertEquals("IBMUSER.COBOL", loadedPds.getName());
		assertEquals(List.of("HELLO"), memberNames(loadedPds));
	}

	@Test
	public void projectGoesOfflineAndOnlineWithItsSubProjectAndDataSet() throws Exception {
		project.goOffline();
		// Taking the project offline carries its subproject and data set offline with it.
		assertTrue(!project.getState().isOnline());
		assertTrue(sub.getState() instanceof ILZOSSubProjectOfflineState, String.valueOf(sub.getState()));
		assertSame(image, sub.getSystem(), "the offline subproject keeps its system");
		assertTrue(!lpds.getState().isOnline());

		project.goOnline();
		assertTrue(project.getState().isOnline());
		assertTrue(sub.getState() instanceof ILZOSSubProjectOnlineState, String.valueOf(sub.getState()));
		assertSame(image, sub.getSystem());
		assertTrue(lpds.getState().isOnline());
		// Back online, the data set lists its member again.
		assertEquals(List.of("HELLO"), memberNames(lpds));
	}

	@Test
	public void markerOnAMemberIsShownForItsProjectOnlyAndFoundFromThePhysicalMember() throws Exception {
		ILZOSDataSetMember hello = (ILZOSDataSetMember) lpds.members()[0];
		// The physical member maps back to this same logical member.
		assertSame(hello, PBProjectMvsUtils.findResourceInMvsProjects(image, null, hello.getPhysicalResource(), false));

		IMarkerFactory factory = MarkerFactoryRegistry.eINSTANCE.getMarkerFactory(hello);
		assertTrue(factory instanceof LZOSMarkerFactory, String.valueOf(factory));
		factory.createMarker(hello, "HELLO is wrong", "IGYS0001", IMarker.SEVERITY_ERROR, 1);
		// A null container gives all remote markers, so this one is picked out by its message.
		IMarker[] markers = RemoteActionHelper.getAllRemoteMarkersFromContainer(null);
		IMarker marker = null;
		for (IMarker m : markers)
			if ("HELLO is wrong".equals(m.getAttribute(IMarker.MESSAGE, "")))
				marker = m;
		assertNotNull(marker);
		assertEquals(1, marker.getAttribute(IMarker.LINE_NUMBER, 0));
		// The source file name is the logical path: project, subproject, data set and member with
		// its extension.
		assertEquals(projectName + "/S/IBMUSER.COBOL/HELLO.cbl", marker.getAttribute("sourceFileName", ""));

		final IMarker shown = marker;
		// The array lets the UI-thread lambda hand its results back; the filter needs a viewer, so
		// it runs there.
		final boolean[] selected = new boolean[2];
		Display.getDefault().syncExec(() -> {
			Shell shell = new Shell();
			try {
				TableViewer viewer = new TableViewer(shell);
				LZOSRemoteSelectionMarkerFilter filter = new LZOSRemoteSelectionMarkerFilter();
				selected[0] = filter.select(shown, new SelectionChangedEvent(viewer, new StructuredSelection(project)));
				selected[1] = filter.select(shown, new SelectionChangedEvent(viewer, new StructuredSelection(lpds)));
			} finally {
				shell.dispose();
			}
		});
		assertTrue(selected[0], "the marker of HELLO is shown when its project is selected");
		assertTrue(selected[1], "and when its data set is selected");

		// opened from the error list, the marker's member opens in an editor at the marker's line
		List<String> opened = new ArrayList<String>();
		Runnable answer = MissingPropertyGroupAnswer.start(Display.getDefault()); // HELLO, a COBOL member, has no group
		Display.getDefault().syncExec(() -> {
			try {
				new LZOSRemoteMarkerResolver().openFileForMarker(shown.getAttributes());
			} catch (org.eclipse.core.runtime.CoreException e) {
				throw new IllegalStateException(e);
			}
			org.eclipse.ui.IWorkbenchPage page = org.eclipse.ui.PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			org.eclipse.ui.texteditor.ITextEditor text = page.getActiveEditor() == null ? null
					: page.getActiveEditor().getAdapter(org.eclipse.ui.texteditor.ITextEditor.class);
			if (text != null)
				opened.add(((org.eclipse.jface.text.ITextSelection) text.getSelectionProvider().getSelection()).getText().trim());
			page.closeAllEditors(false);
			// A negative delay cancels the scheduled answer in case the dialog never came.
			Display.getDefault().timerExec(-1, answer);
		});
		// The list stays empty when no text editor opened, and the test then fails here.
		assertEquals(List.of("IDENTIFICATION DIVISION."), opened);

		factory.removeMarkers(hello);
		assertTrue(!marker.exists(), "the member's markers are removed");
	}

	@Test
	public void savedProjectOfATypeWithNoFactoryIsSkippedAtLoad() throws Exception {
		((AbstractLogicalProject) project).storeIntoXML();
		IProject projectFolder = ((AbstractLogicalProject) project).getPersistentProject();
		File xml = projectFolder.getLocation().append(projectName + ".xml").toFile();
		String saved = Files.readString(xml.toPath());
		registry.remove(project);
		// The project type in the saved XML is swapped for one that has no registered factory.
		Files.writeString(xml.toPath(), saved.replace(">zos-project<", ">no-such-project<"));

		registry.loadProject(projectFolder);
		// A project with an unknown type is skipped at load rather than failing the load.
		assertNull(registry.find(projectName));
	}

	@Test
	public void subProjectKeepsAPropertySetAgainToItsOwnValue() {
		LogicalPropertyManager manager = (LogicalPropertyManager) LogicalPropertyManager.getManager();
		manager.setOverride(sub, "HLQ", "IBMUSER");
		// Setting the same value a second time must keep it, not clear it.
		manager.setOverride(sub, "HLQ", "IBMUSER");
		assertEquals("IBMUSER", manager.getPersistentProperty(sub, "HLQ"));
	}

	@Test
	public void renamingADataSetWhoseNameStartsAnotherLeavesTheOthersStamp() {
		LogicalFSResourceProperties stamps = LogicalFSResourceProperties.INSTANCE;
		stamps.setModificationStamp(lpds, 42L);
		IPath folder = lpds.getFullPath().removeLastSegments(1);
		try {
			// IBMUSER.COB is a prefix of IBMUSER.COBOL, so renaming it must leave lpds's stamp of
			// 42 where it is.
			stamps.updatePath(folder.append("IBMUSER.COB"), folder.append("IBMUSER.SRC"));
			assertEquals(42L, stamps.getModificationStamp(lpds));
		} finally {
			// The stamp is removed in finally, so it does not carry over to later tests.
			stamps.remove(lpds);
		}
	}

	private static List<String> memberNames(ILZOSPartitionedDataSet pds) {
		List<String> names = new ArrayList<String>();
		for (IAdaptable member : pds.members())
			names.add(((ILZOSDataSetMember) member).getNameWithoutExtension());
		return names;
	}
}
