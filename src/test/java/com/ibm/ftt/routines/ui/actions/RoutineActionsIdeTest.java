package com.ibm.ftt.routines.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Consumer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.ProfileManager;
import org.eclipse.datatools.modelbase.sql.datatypes.CharacterStringDataType;
import org.eclipse.datatools.modelbase.sql.routines.Parameter;
import org.eclipse.datatools.modelbase.sql.routines.ParameterMode;
import org.eclipse.datatools.modelbase.sql.schema.Schema;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.datatools.common.util.CoreProjectHelper;
import com.ibm.datatools.project.dev.routines.inodes.IRoutineNode;
import com.ibm.datatools.project.dev.routines.util.RoutinePersistence;
import com.ibm.datatools.project.internal.core.ProjectExplorer;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Source;
import com.ibm.db.models.db2.zSeries.ZSeriesRoutineExtOptions;
import com.ibm.ftt.language.manager.impl.actions.OpenIncludeMemberActionIdeTest;
import com.ibm.ftt.routines.ui.ZOSRoutinesResources;
import com.ibm.ftt.routines.ui.launching.RoutineSourceFileWriter;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsIdeTest;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;

/**
 * In the running IDE, COBOL procedures of project P, which is linked to a connection of the host database's
 * stand-in, in the data project explorer: HELLO, whose source IBMUSER.COBOL(HELLO) on a z/OS connection to a stand-in
 * host has a property group, and PAYROLL, whose source IBMUSER.SOURCE(PAYROLL) has none. Their popup menus come from
 * com.ibm.ftt.routines.ui; a double click opens the external source through the routine opener it contributes.
 */
public class RoutineActionsIdeTest {

	static final int PORT = Integer.parseInt(System.getenv().getOrDefault("HOSTDB_PORT", "5433"));

	/**
	 * The z/OS connection and the HELLO and PAYROLL members come from this test's fixture,
	 * connected and disconnected by hand.
	 */
	ProjectsActionsIdeTest host = new ProjectsActionsIdeTest();
	IConnectionProfile profile;
	IProject project;
	DB2Procedure hello, payroll;
	/**
	 * HELLO's options write built[0]; PAYROLL gets its own array.
	 */
	boolean[] built = new boolean[1];
	ProjectExplorer view;
	Display display = PlatformUI.getWorkbench().getDisplay();

	/**
	 * The source's body and file name can be written here, since Open DDL stores the DDL in the
	 * body. The external name is kept in an array so setExternalName persists.
	 */
	static DB2Procedure procedure(String name, String sourceLocation, boolean[] built) {
		String[] externalName = { null };
		DB2Source source = new DB2Source() {
			String body, file = sourceLocation;
			public String getBody() { return body; }
			public void setBody(String b) { body = b; }
			public String getFileName() { return file; }
			public void setFileName(String f) { file = f; }
		};
		ZSeriesRoutineExtOptions options = new ZSeriesRoutineExtOptions() {
			public String getBuildSchema() { return "SYSPROC"; }
			public String getBuildName() { return "ELAXMREX"; }
			public String getWlm() { return "WLMENV1"; }
			public void setBuilt(boolean b) { built[0] = b; }
		};
		return new DB2Procedure() {
			public String getName() { return name; }
			public Schema getSchema() { return () -> "IBMUSER"; }
			public String getDescription() { return null; }
			public List<Object> getExtendedOptions() { return List.of(options); }
			public DB2Source getSource() { return source; }
			public String getLanguage() { return "COBOL"; }
			public String getExternalName() { return externalName[0]; }
			public void setExternalName(String n) { externalName[0] = n; }
			public String getParameterStyle() { return "GENERAL"; }
			public List<Parameter> getParameters() { return List.of(new Parameter(ParameterMode.IN, "P1", new CharacterStringDataType() {
				public String getName() { return "CHAR"; }
				public int getLength() { return 8; }
			})); }
		};
	}

	@BeforeEach
	public void setUp() throws Exception {
		// The connection must come first, because the system name is read from its HELLO member.
		host.connect();
		String system = host.hello.getZOSResource().getSystem().getName();
		Properties props = new Properties();
		props.setProperty("org.eclipse.datatools.connectivity.db.URL", "jdbc:postgresql://localhost:" + PORT + "/zosdb");
		props.setProperty("org.eclipse.datatools.connectivity.db.driverClass", "org.postgresql.Driver");
		props.setProperty("jarList", System.getProperty("user.home") + "/.m2/repository/org/postgresql/postgresql/42.7.15/postgresql-42.7.15.jar");
		props.setProperty("org.eclipse.datatools.connectivity.db.username", "IBMUSER");
		props.setProperty("org.eclipse.datatools.connectivity.db.password", "secret");
		props.setProperty("org.eclipse.datatools.connectivity.db.vendor", "DB2 UDB zSeries");
		props.setProperty("org.eclipse.datatools.connectivity.db.version", "V9 (New-Function Mode)");
		profile = ProfileManager.getInstance().createProfile("PG" + System.nanoTime(), "",
				"org.eclipse.datatools.connectivity.db.generic.connectionProfile", props);
		// The profile is not connected here; only the tests that reach the database check that it
		// runs.
		project = ResourcesPlugin.getWorkspace().getRoot().getProject("P" + System.nanoTime());
		project.create(null);
		project.open(null);
		CoreProjectHelper.getInstance().setProjProperty(project, "ConnectionName", profile.getName());
		// The location is '*'-wrapped: *data set(member)*system*localhost*.
		hello = procedure("HELLO", "*IBMUSER.COBOL(HELLO)*" + system + "*localhost*", built);
		payroll = procedure("PAYROLL", "*IBMUSER.SOURCE(PAYROLL)*" + system + "*localhost*", new boolean[1]);
		RoutinePersistence.save(hello, project);
		RoutinePersistence.save(payroll, project);
		display.syncExec(() -> {
			try {
				view = (ProjectExplorer) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
						.showView("com.ibm.datatools.project.internal.core.ProjectExplorer");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			view.getCommonViewer().refresh();
			// Everything is expanded so item() finds the routines under their project.
			view.getCommonViewer().expandAll();
		});
	}

	@AfterEach
	public void tearDown() throws Exception {
		display.syncExec(() -> {
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			page.closeAllEditors(false);
			page.hideView(view);
		});
		project.delete(true, null);
		ProfileManager.getInstance().deleteProfile(profile);
		host.disconnect();
	}

	/** The tree item of the procedure in the explorer (UI thread). */
	TreeItem item(DB2Procedure procedure) {
		for (TreeItem projectItem : view.getCommonViewer().getTree().getItems())
			for (TreeItem child : projectItem.getItems())
				if (child.getData() instanceof IRoutineNode && ((IRoutineNode) child.getData()).getRoutine() == procedure)
					return child;
		// The routine is matched by identity, so it must be the object saved in setUp.
		throw new AssertionError(procedure.getName() + " is not in the data project explorer");
	}

	/** The action of the procedure's popup menu with the text; null if the menu has none (UI thread). */
	IAction menuAction(DB2Procedure procedure, String text) {
		// The routine must be selected before Show, because that is when the menu's items are
		// made.
		view.getCommonViewer().setSelection(new StructuredSelection(item(procedure).getData()), true);
		Menu menu = view.getCommonViewer().getTree().getMenu();
		menu.notifyListeners(SWT.Show, new Event());
		for (MenuItem menuItem : menu.getItems())
			if (menuItem.getData() instanceof ActionContributionItem
					&& text.equals(((ActionContributionItem) menuItem.getData()).getAction().getText())
					&& ((ActionContributionItem) menuItem.getData()).getAction().getClass().getName().startsWith("com.ibm.ftt.routines.ui."))
				return ((ActionContributionItem) menuItem.getData()).getAction();
		return null;
	}

	/** Runs the menu's action; each dialog titled as given that shows meanwhile is handed to the answer, then closed. */
	List<String> runAnswering(DB2Procedure procedure, String text, String dialogTitle, Consumer<Shell> answer) {
		List<String> seen = new ArrayList<String>();
		display.syncExec(() -> {
			IAction action = menuAction(procedure, text);
			assertNotNull(action, text + " on " + procedure.getName());
			Listener shown = event -> {
				if (event.widget instanceof Shell && dialogTitle.equals(((Shell) event.widget).getText())) {
					Shell shell = (Shell) event.widget;
					// The label texts are taken when the shell shows, before the answer changes or
					// closes it.
					seen.add(String.join("\n", texts(shell)));
					display.asyncExec(() -> {
						if (!shell.isDisposed())
							answer.accept(shell);
						// The answer may already have closed the shell, so disposal is checked
						// again.
						if (!shell.isDisposed())
							shell.close();
					});
				}
			};
			display.addFilter(SWT.Show, shown);
			try {
				action.run();
			} finally {
				// The filter is removed in finally so it does not catch later tests' shells.
				display.removeFilter(SWT.Show, shown);
			}
		});
		return seen;
	}

	static List<String> texts(Composite parent) {
		List<String> texts = new ArrayList<String>();
		for (Control child : parent.getChildren()) {
			if (child instanceof Label)
				texts.add(((Label) child).getText());
			if (child instanceof Composite)
				texts.addAll(texts((Composite) child));
		}
		return texts;
	}

	boolean hostDatabaseRuns() {
		try (Socket socket = new Socket("localhost", PORT)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Test
	public void openDdlShowsTheCreateProcedureDdlWhichGoesToAMember() throws Exception {
		assumeTrue(hostDatabaseRuns(), "the host database stand-in (stubs/db/hostdb.sh) does not run on localhost:" + PORT);
		List<String> shown = runAnswering(hello, ZOSRoutinesResources.OPEN_DDL_MENU_TITLE, "HELLO", shell -> {
		});

		assertEquals(1, shown.size(), "the routine's DDL shows");
		assertTrue(shown.get(0).contains("CREATE PROCEDURE IBMUSER.HELLO ( IN P1 CHAR(8) )"), shown.get(0));
		// Open DDL leaves the DDL in the source body through setBody.
		assertTrue(hello.getSource().getBody().contains("EXTERNAL NAME HELLO"), hello.getSource().getBody());
		display.syncExec(() -> RoutineSourceFileWriter.createMemberForEdit(host.hello.getZOSResource().getSystem().getName(),
				"IBMUSER.COBOL", "HELLODDL", hello.getSource().getBody()));
		// The member file carries an extension, so it is matched by prefix.
		File[] member = new File(host.hostFolder, "mvs/IBMUSER.COBOL").listFiles((dir, name) -> name.startsWith("HELLODDL"));
		assertEquals(1, member.length);
		assertTrue(Files.readString(member[0].toPath()).startsWith("CREATE PROCEDURE IBMUSER.HELLO"));
	}

	@Test
	public void deployPutsTheGeneratedJobOnTheSpoolAndWithoutPropertyGroupLinksToThem() throws Exception {
		assumeTrue(hostDatabaseRuns(), "the host database stand-in (stubs/db/hostdb.sh) does not run on localhost:" + PORT);
		List<String> missing = runAnswering(payroll, ZOSRoutinesResources.DEPLOY_MENU_TITLE, PropertyUIResources.MissingPropertyGroupTitle,
				shell -> {
				});
		assertEquals(1, missing.size(), "the dialog linking to property groups");
		// PAYROLL has no property group, so no job is submitted and the spool folder does not
		// exist: list() returns null.
		assertNull(new File(host.hostFolder, "spool").list());

		runAnswering(hello, ZOSRoutinesResources.DEPLOY_MENU_TITLE, PropertyUIResources.MissingPropertyGroupTitle, shell -> {
		});
		String[] jobs = new File(host.hostFolder, "spool").list();
		assertEquals(1, jobs.length, "one deploy job");
		assertTrue(built[0], "the deploy job's status listing says it ended with return code 0: HELLO is built");
		String jcl = Files.readString(new File(host.hostFolder, "spool/" + jobs[0] + "/D0000003.JESJCL").toPath());
		assertTrue(jcl.contains("//SPSTEP1 EXEC PROC=ELAXFSP") && jcl.contains("DSN=IBMUSER.COBOL(HELLO)"), jcl);
		// the job as generated, with its in-stream data: the step registering the procedure gets its DDL
		String generated = Files.readString(ResourcesPlugin.getWorkspace().getRoot().getLocation()
				.append("RemoteSystemsTempFiles/HELLO").toFile().toPath());
		assertTrue(generated.contains("//REGSP.SYSIN    DD *\nCREATE PROCEDURE IBMUSER.HELLO ( IN P1 CHAR(8) )"), generated);
	}

	@Test
	public void associatePropertyGroupLinksTheSourceAndThenItsGroupCanBeEdited() throws Exception {
		String[] edit = new String[1];
		// String.valueOf turns a missing action into "null".
		display.syncExec(() -> edit[0] = String.valueOf(menuAction(payroll, ZOSRoutinesResources.EDIT_ASSOCIATED_PROPERTY_GROUP_TITLE)));
		assertEquals("null", edit[0], "no group to edit yet");

		runAnswering(payroll, ZOSRoutinesResources.ASSOCIATE_PROPERTY_GROUP_TITLE, PropertyUIResources.AssociatePropertyGroup_Page_Name,
				shell -> {
					Tree tree = (Tree) find(shell, Tree.class).get(0);
					for (TreeItem group : tree.getItems())
						if ("ACTIONS".equals(group.getText())) {
							group.setChecked(true);
							// setChecked fires no event, so the check is announced with detail
							// SWT.CHECK.
							Event check = new Event();
							check.item = group;
							check.detail = SWT.CHECK;
							tree.notifyListeners(SWT.Selection, check);
						}
					// OK is pressed inside the answer, before runAnswering closes the shell.
					for (Control button : find(shell, Button.class))
						if (IDialogConstants.OK_LABEL.equals(((Button) button).getText()))
							button.notifyListeners(SWT.Selection, new Event());
				});

		assertEquals("ACTIONS", PropertyGroupUtilities.getPropertyGroup(host.payroll.getZOSResource()).getName());
		display.syncExec(() -> edit[0] = String.valueOf(menuAction(payroll, ZOSRoutinesResources.EDIT_ASSOCIATED_PROPERTY_GROUP_TITLE)));
		assertTrue(!"null".equals(edit[0]), "Edit Associated Property Group is offered");
	}

	@Test
	public void doubleClickOpensTheExternalSourceInAnEditor() throws Exception {
		String[] opened = new String[1];
		display.syncExec(() -> {
			TreeItem node = item(hello);
			view.getCommonViewer().setSelection(new StructuredSelection(node.getData()), true);
			// DefaultSelection naming the item is how the tree reports a double click.
			Event doubleClick = new Event();
			doubleClick.item = node;
			view.getCommonViewer().getTree().notifyListeners(SWT.DefaultSelection, doubleClick);
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			opened[0] = OpenIncludeMemberActionIdeTest.activeEditorFile(page);
			page.closeAllEditors(false);
		});

		// the member opens through the MVS editor opener, in an editor of its local copy
		assertTrue(String.valueOf(opened[0]).endsWith("/HELLO.cbl"), "the source is opened: " + opened[0]);
	}

	static List<Control> find(Control control, Class<?> type) {
		// Collects every control of the type, depth-first, the given control included.
		List<Control> found = new ArrayList<Control>();
		if (type.isInstance(control))
			found.add(control);
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				found.addAll(find(child, type));
		return found;
	}
}
