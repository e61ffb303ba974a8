package com.ibm.ftt.team.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.team.integration.ui.propertypage.TeamRemoteFilePropertyPage;
import com.ibm.ftt.team.integration.ui.propertypage.TeamRemoteProjectPropertyPage;
import com.ibm.idz.system.utils2.TeamFileUtils;
import com.ibm.idz.system.utils2.teamremote.LreclMappingUtils;

/**
 * In the running IDE: a git project's .gitattributes gives its COBOL files their remote encoding
 * (GitIntegrationActivation's listener); a file's own encoding and record length set on its Team Remote Properties
 * page are kept; each content type choice shows the value of its own origin; a project's record length rows keep
 * their order through its page.
 */
public class TeamRemotePropertiesIdeTest {

	/**
	 * Each test assigns this before creating its project; deleteProject deletes it after every
	 * test.
	 */
	private IProject project;

	@AfterEach
	public void deleteProject() throws Exception {
		project.delete(true, null);
	}

	@Test
	public void gitAttributesGiveTheRemoteEncodingAndThePageKeepsAFilesOwn() throws Exception {
		project = ResourcesPlugin.getWorkspace().getRoot().getProject("TeamRemoteIde");
		project.create(null);
		project.open(null);
		// The .git folder in the project's location is what makes this a git project for the
		// .gitattributes listener.
		Files.createDirectories(project.getLocation().toFile().toPath().resolve(".git"));
		// Every .cbl file gets remote encoding ibm-1047; TeamFileUtils reports it as IBM-1047.
		project.getFile(".gitattributes").create(new ByteArrayInputStream("*.cbl zos-working-tree-encoding=ibm-1047\n".getBytes()), true, null);
		IFile a = project.getFile("A.cbl"), b = project.getFile("B.cbl");
		a.create(new ByteArrayInputStream("       PROGRAM-ID. A.\n".getBytes()), true, null);
		b.create(new ByteArrayInputStream("       PROGRAM-ID. B.\n".getBytes()), true, null);
		// The listener runs asynchronously: poll up to 100 × 200 ms = 20 s for B, the file created
		// last, before A is checked.
		for (int i = 0; i < 100 && !"IBM-1047".equals(TeamFileUtils.getRemoteEncoding(b)); i++)
			Thread.sleep(200);
		assertEquals("IBM-1047", TeamFileUtils.getRemoteEncoding(a));

		// SWT widgets may only be created and used on the UI thread, hence syncExec.
		Display.getDefault().syncExec(() -> {
			Shell shell = new Shell();
			TeamRemoteFilePropertyPage page = open(shell, b);
			Group encoding = group(shell, "Remote encoding"), lrecl = group(shell, "Record length");
			// Selecting the group's last button, its own-value choice, enables the field that is
			// set next.
			select(other(encoding));
			find(encoding, Combo.class).get(0).setText("IBM-037");
			select(other(lrecl));
			find(lrecl, Spinner.class).get(0).setSelection(80);
			// performOk stores the page's values; the second page below reads them back.
			page.performOk();
			shell.dispose();
		});
		// Holders for values read in the lambda, which cannot assign local variables.
		String[] reopened = new String[2];
		Display.getDefault().syncExec(() -> {
			Shell shell = new Shell();
			open(shell, b);
			reopened[0] = find(group(shell, "Remote encoding"), Combo.class).get(0).getText();
			reopened[1] = find(group(shell, "Record length"), Spinner.class).get(0).getText();
			shell.dispose();
		});
		assertEquals("IBM-037", reopened[0]);
		assertEquals("80", reopened[1]);
		assertEquals("IBM-037", TeamFileUtils.getRemoteEncoding(b));
		assertEquals(80, TeamFileUtils.getRecordLength(b, true));
		// A keeps the .gitattributes value: B's own encoding applies to B only.
		assertEquals("IBM-1047", TeamFileUtils.getRemoteEncoding(a));
	}

	@Test
	public void theFileTypeChoiceShowsTheFileTypesContentType() throws Exception {
		project = ResourcesPlugin.getWorkspace().getRoot().getProject("TeamRemoteType");
		project.create(null);
		project.open(null);
		IFile c = project.getFile("C.cbl");
		c.create(new ByteArrayInputStream("       PROGRAM-ID. C.\n".getBytes()), true, null);
		String[] label = new String[1];
		Display.getDefault().syncExec(() -> {
			Shell shell = new Shell();
			open(shell, c);
			// Index 1 is the second button of the Content type group, the choice whose label names
			// its origin.
			label[0] = find(group(shell, "Content type"), Button.class).get(1).getText();
			shell.dispose();
		});
		assertEquals("Text (file type)", label[0]);
	}

	@Test
	public void recordLengthRowsKeepTheirOrderThroughTheProjectPage() throws Exception {
		project = ResourcesPlugin.getWorkspace().getRoot().getProject("TeamRemoteLrecl");
		project.create(null);
		project.open(null);
		// LinkedHashMap keeps insertion order: *.cbl comes before *, so A.cbl maps to 80, not 133.
		Map<String, Integer> rows = new LinkedHashMap<String, Integer>();
		rows.put("*.cbl", 80);
		rows.put("*", 133);
		LreclMappingUtils.setProjectLreclMappingPersistentProperty(project, rows);
		Display.getDefault().syncExec(() -> {
			Shell shell = new Shell();
			TeamRemoteProjectPropertyPage page = new TeamRemoteProjectPropertyPage();
			page.setElement(project);
			page.createControl(shell);
			// performOk writes the rows back; the assertion shows their order survived the page.
			page.performOk();
			shell.dispose();
		});
		assertEquals(80, LreclMappingUtils.getProjectFileMappedRecordLength(project.getFile("A.cbl")), "the first matching row applies");
	}

	private static TeamRemoteFilePropertyPage open(Shell shell, IFile file) {
		TeamRemoteFilePropertyPage page = new TeamRemoteFilePropertyPage();
		page.setElement(file);
		page.createControl(shell);
		return page;
	}

	private static void select(Button button) {
		button.setSelection(true);
		// setSelection alone fires no event; notifyListeners lets the page react as it would to a
		// click.
		button.notifyListeners(SWT.Selection, null);
	}

	private static Button other(Group group) {
		List<Button> buttons = find(group, Button.class);
		return buttons.get(buttons.size() - 1);
	}

	private static Group group(Composite parent, String text) {
		for (Group group : find(parent, Group.class))
			if (text.equals(group.getText()))
				return group;
		throw new AssertionError("no group " + text);
	}

	/**
	 * Depth-first in child order, so list indexes follow the page's layout order.
	 */
	private static <T extends Control> List<T> find(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Composite)
				found.addAll(find((Composite) child, type));
		}
		return found;
	}
}
