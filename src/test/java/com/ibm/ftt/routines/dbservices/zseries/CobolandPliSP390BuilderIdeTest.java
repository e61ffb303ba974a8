package com.ibm.ftt.routines.dbservices.zseries;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.Socket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.ProfileManager;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.routines.Source;
import org.eclipse.datatools.modelbase.sql.datatypes.CharacterStringDataType;
import org.eclipse.datatools.modelbase.sql.routines.Parameter;
import org.eclipse.datatools.modelbase.sql.routines.ParameterMode;
import org.eclipse.datatools.modelbase.sql.schema.Schema;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.datatools.common.util.CoreProjectHelper;
import com.ibm.datatools.project.dev.routines.inodes.IRoutineNode;
import com.ibm.datatools.project.dev.routines.util.RoutinePersistence;
import com.ibm.datatools.project.internal.core.ProjectExplorer;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Routine;
import com.ibm.db.models.db2.DB2Source;
import com.ibm.db.models.db2.zSeries.ZSeriesRoutineExtOptions;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.routines.dbservices.makers.LangBasicBuilder;
import com.ibm.ftt.subuilder.actions.LangBuildRoutineAction;
import com.ibm.ftt.ui.os390subuilder.Os390SUBuilderResources;

/**
 * In the running IDE, with the source IBMUSER.SPSRC(MYPROC) on a connected z/OS stand-in and the host database's
 * PostgreSQL stand-in (stubs/db/hostdb.sh; skipped when it does not run): the COBOL stored procedure builder builds
 * MYPROC through the host's build procedure, rebuilds it when asked to replace it, and refuses to touch an existing
 * procedure it was not asked to replace or one of another language; Build on MYPROC in the data project explorer builds it
 * through the routine services the plug-in names and marks it built.
 */
public class CobolandPliSP390BuilderIdeTest {

	static final int PORT = Integer.parseInt(System.getenv().getOrDefault("HOSTDB_PORT", "5433"));

	File hostFolder;
	String oldFolder, system;
	IConnectorService connector;
	IConnectionProfile profile;
	ConnectionInfo info;
	Connection con;
	boolean built;
	/** The titles of the dialogs the builds showed (and that were closed). */
	List<String> dialogs = new java.util.concurrent.CopyOnWriteArrayList<>();

	@BeforeEach
	void connect() throws Exception {
		boolean runs;
		try (Socket socket = new Socket("localhost", PORT)) {
			runs = true;
		} catch (Exception e) {
			runs = false;
		}
		// A skip here still runs disconnect, with profile and connector still null.
		assumeTrue(runs, "the host database stand-in (stubs/db/hostdb.sh) does not run on localhost:" + PORT);
		hostFolder = Files.createTempDirectory("zos-sp").toFile();
		// setProperty returns the previous value; disconnect puts it back.
		oldFolder = System.setProperty("zos.standin.dir", hostFolder.getPath());
		Files.createDirectories(new File(hostFolder, "users").toPath());
		// The user's password here must equal the one the connector is given below.
		Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
		Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.SPSRC").toPath());
		// The member exists before connecting, so the catalog lookup below finds MYPROC.
		Files.writeString(new File(hostFolder, "mvs/IBMUSER.SPSRC/MYPROC.cbl").toPath(), "       IDENTIFICATION DIVISION.\n");
		// The host name is unique per test, so hosts made by earlier tests do not clash.
		system = "sp" + System.nanoTime();
		IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
				RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), system, "localhost", "IBMUSER");
		connector = host.getSubSystems()[0].getConnectorService();
		connector.setPassword("IBMUSER", "secret");
		connector.connect(new NullProgressMonitor());
		// the data sets page of the routine editor names the compile's error feedback (XML) data set qualifier
		ZOSCatalog root = (ZOSCatalog) ((ZOSSystemImage) PhysicalSystemRegistryFactory.getSingleton().find(system, 2)).getRoot();
		IPhysicalResource myproc = (IPhysicalResource) ((ZOSPartitionedDataSet) root.findMember("IBMUSER.SPSRC")).findMember("MYPROC");
		// The compile's error feedback goes to IBMUSER.XML. The rebuild test expects that data set
		// to be gone from the mvs folder after both builds.
		PhysicalPropertyManager.getManager().setPersistentProperty(myproc, "LANGSP.COMPILE.XMLOUTPUT", "IBMUSER.XML");

		Properties base = new Properties();
		base.setProperty("org.eclipse.datatools.connectivity.db.URL", "jdbc:postgresql://localhost:" + PORT + "/zosdb");
		base.setProperty("org.eclipse.datatools.connectivity.db.driverClass", "org.postgresql.Driver");
		// The driver jar must already be in the local Maven repository.
		base.setProperty("jarList", System.getProperty("user.home") + "/.m2/repository/org/postgresql/postgresql/42.7.15/postgresql-42.7.15.jar");
		base.setProperty("org.eclipse.datatools.connectivity.db.username", "IBMUSER");
		base.setProperty("org.eclipse.datatools.connectivity.db.password", "secret");
		// The vendor and version make the tools treat the connection as DB2 for z/OS, while the
		// driver and URL are PostgreSQL.
		base.setProperty("org.eclipse.datatools.connectivity.db.vendor", "DB2 UDB zSeries");
		base.setProperty("org.eclipse.datatools.connectivity.db.version", "V9 (New-Function Mode)");
		profile = ProfileManager.getInstance().createProfile("PG" + System.nanoTime(), "",
				"org.eclipse.datatools.connectivity.db.generic.connectionProfile", base);
		// This connects synchronously, so the managed connection can be read right after.
		assertTrue(profile.connectWithoutJob().isOK());
		// The managed connection is looked up by the name of the sqm.core ConnectionInfo interface
		// but cast to the internal class, which the builder's constructor takes.
		info = (ConnectionInfo) profile.getManagedConnection(
				org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo.class.getName()).getConnection().getRawConnection();
		con = info.getSharedConnection();
		// With auto-commit on, the cleanup calls and the inserted catalog row take effect with no
		// commit.
		con.setAutoCommit(true);
		// Both procedures are destroyed before every test, so each test starts with neither. The
		// keep-or-replace test needs its first build to succeed and its second to find MYPROC
		// existing.
		for (String name : List.of("MYPROC", "SQLPROC"))
			con.createStatement().execute("CALL SYSPROC.ELAXMREX('DESTROY', 'IBMUSER." + name + "', NULL, NULL, NULL, NULL, NULL,"
					+ " NULL, NULL, NULL, NULL, NULL, 0, NULL)");
	}

	@AfterEach
	void disconnect() throws Exception {
		if (profile != null) {
			profile.disconnect();
			ProfileManager.getInstance().deleteProfile(profile);
		}
		if (connector != null)
			connector.disconnect(new NullProgressMonitor());
		if (oldFolder == null)
			System.clearProperty("zos.standin.dir");
		else
			System.setProperty("zos.standin.dir", oldFolder);
	}

	/** COBOL procedure IBMUSER.name with parameter IN P1 CHAR(8), its source IBMUSER.SPSRC(MYPROC) on the system. */
	DB2Procedure cobolProcedure(String name) {
		// The build procedure SYSPROC.ELAXMREX and environment WLMENV1 come back in the WLM
		// message and the DDL the tests expect. setBuilt writes the test's built field.
		ZSeriesRoutineExtOptions options = new ZSeriesRoutineExtOptions() {
			public String getBuildSchema() {
				return "SYSPROC";
			}

			public String getBuildName() {
				return "ELAXMREX";
			}

			public String getWlm() {
				return "WLMENV1";
			}

			public String getPreCompileOpts() {
				return "HOST(IBMCOB)";
			}

			public String getCompileOpts() {
				return "LIB";
			}

			public String getLinkOpts() {
				return "AMODE=31";
			}

			public String getBindOpts() {
				return "ACTION(REPLACE)";
			}

			public void setBuilt(boolean b) {
				built = b;
			}
		};
		// The location is the member, then the system name twice, separated by '*'. For system
		// "sp42" it reads IBMUSER.SPSRC(MYPROC)*sp42*sp42.
		String location = "IBMUSER.SPSRC(MYPROC)*" + system + "*" + system;
		// The setters ignore writes, so every build reads the same unchanged file name.
		DB2Source source = new DB2Source() {
			public String getBody() {
				return null;
			}

			public void setBody(String body) {
			}

			public String getFileName() {
				return location;
			}

			public void setFileName(String fileName) {
			}

			public void setDb2PackageName(String name) {
			}
		};
		return new DB2Procedure() {
			public String getName() {
				return name;
			}

			public Schema getSchema() {
				return () -> "IBMUSER";
			}

			public String getDescription() {
				return "Owner's procedure";
			}

			public List<Object> getExtendedOptions() {
				return List.of(options);
			}

			public String getLanguage() {
				return "COBOL";
			}

			public Source getSource() {
				return source;
			}

			public String getParameterStyle() {
				return "GENERAL";
			}

			public List<Parameter> getParameters() {
				// This parameter yields "( IN P1 CHAR(8) )" in the DDL and "01 P1 PIC X(8)." in
				// the generated source.
				return List.of(new Parameter(ParameterMode.IN, "P1", new CharacterStringDataType() {
				public String getName() { return "CHAR"; }
				public int getLength() { return 8; }
			}));
			}

			// No-op setters keep the builder's updates from changing the model between a build and
			// a rebuild.
			public void setSpecificName(String specificName) {
			}

			public void setOrigParmSig(String signature) {
			}

			public void setChangeState(int state) {
			}
		};
	}

	/**
	 * Runs CobolandPliSP390Builder (as its routine services start it) on the procedure; its messages go to the list. The
	 * host's build procedure writes no compile feedback, so a build that gets as far as posting its compile errors
	 * tells in a dialog that the feedback is empty: the dialog is closed.
	 */
	boolean build(DB2Routine sp, boolean replace, List<String> messages) throws Exception {
		return closingDialogs(() -> buildWithoutCloser(sp, replace, messages));
	}

	<T> T closingDialogs(java.util.concurrent.Callable<T> job) throws Exception {
		// Runs the job on the calling thread while a UI timer, every 200 ms, closes each
		// MessageDialog shell and records its title in dialogs. The closer still reaches dialogs
		// the job opens modally on the UI thread, because a modal dialog's event loop keeps
		// running timers.
		Display display = Display.getDefault();
		AtomicBoolean building = new AtomicBoolean(true);
		Runnable closer = new Runnable() {
			public void run() {
				if (!building.get()) // a later test's dialogs stay
					return;
				for (Shell shell : display.getShells())
					if (shell.getData() instanceof MessageDialog) {
						dialogs.add(shell.getText());
						shell.close();
					}
				display.timerExec(200, this);
			}
		};
		// timerExec may only be called on the UI thread, and the caller may not be on it, so the
		// first tick is scheduled through asyncExec.
		display.asyncExec(() -> display.timerExec(200, closer));
		try {
			return job.call();
		} finally {
			// This is in finally so the closer stops even when the job throws. The flag belongs to
			// this call, so only this call's closer stops, at its next tick.
			building.set(false);
		}
	}

	boolean buildWithoutCloser(DB2Routine sp, boolean replace, List<String> messages) throws Exception {
		// The builder's constructor is not public here, so it is looked up by name and made
		// accessible. Its parameter types must be exactly the internal ConnectionInfo and
		// DB2Routine.
		Constructor<?> c = Class.forName("com.ibm.ftt.routines.dbservices.zseries.CobolandPliSP390Builder")
				.getDeclaredConstructor(org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo.class, DB2Routine.class);
		c.setAccessible(true);
		LangBasicBuilder builder = (LangBasicBuilder) c.newInstance(info, sp);
		builder.setServices(new com.ibm.datatools.routines.dbservices.Services() {
			public void putMessage(int kind, String message) {
				// Messages are kept as "kind text", e.g. "2 IBMUSER.MYPROC was built.", so the
				// assertions match on the kind number too.
				messages.add(kind + " " + message);
			}
		});
		// The build runs on this thread, so buildIt returns only after it ends and isBuildFailed
		// is final.
		builder.setDoInThread(false);
		// With true an existing MYPROC yields a REBUILD request. With false an existing one is
		// refused with the "already exists" message.
		builder.setDropBeforeCreate(replace);
		builder.buildIt();
		return !builder.isBuildFailed();
	}

	/**
	 * Returns this routine's build requests in id order, each as "function source prelink_opts",
	 * e.g. "BUILD CREATE PROCEDURE IBMUSER.MYPROC ( IN P1 CHAR(8) ) ... *INPUTDATASETPARM=...".
	 */
	List<String> requests(String routine) throws Exception {
		List<String> requests = new ArrayList<>();
		try (PreparedStatement ps = con.prepareStatement(
				"select function, source, prelink_opts from sysproc.build_requests where routine = ? order by id")) {
			ps.setString(1, routine);
			ResultSet rs = ps.executeQuery();
			while (rs.next())
				requests.add(rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3));
		}
		return requests;
	}

	/** What the new COBOL stored procedure wizard does on Finish (through its assist): generate, store, then Build. */
	@Test
	public void generatedMyprocSourceIsStoredInItsMemberThenBuilt() throws Exception {
		DB2Procedure sp = cobolProcedure("MYPROC");
		com.ibm.ftt.subuilder.core.cg.LangSPCodeMgr mgr = com.ibm.ftt.subuilder.core.cg.LangSPCodeMgrFactory.getSPCodeMgr(7);
		mgr.init(profile, sp, new java.util.Vector<>(List.of(new com.ibm.datatools.routines.core.util.SQLStatement(
				"SELECT SCHEMA INTO :SCHE FROM SYSIBM.SYSROUTINES WHERE NAME = :P1"))), false);
		mgr.setDSNName("IBMUSER.SPSRC");
		mgr.setSourceLocLongName(system);
		mgr.setSourceLocShortName(system);
		mgr.generateSource();
		mgr.storeSPSourceInModel();
		// Member files carry an extension, so they are matched by prefix. Exactly one means
		// storing wrote the single MYPROC member.
		File[] members = new File(hostFolder, "mvs/IBMUSER.SPSRC").listFiles((dir, n) -> n.startsWith("MYPROC"));
		assertEquals(1, members.length);
		String member = Files.readString(members[0].toPath());
		assertTrue(member.contains("Data Set:  IBMUSER.SPSRC(MYPROC)") && member.contains("PROGRAM-ID. MYPROC.")
				&& member.contains("01 P1 PIC X(8).") && member.contains("PROCEDURE DIVISION USING"), member);

		// Rows from earlier builds are counted, so get(before) is the first request this build
		// adds.
		int before = requests("IBMUSER.MYPROC").size();
		List<String> messages = new ArrayList<>();
		assertTrue(build(sp, false, messages), messages.toString());
		assertTrue(messages.contains("2 IBMUSER.MYPROC was built."), messages.toString());
		String request = requests("IBMUSER.MYPROC").get(before);
		assertTrue(request.startsWith("BUILD CREATE PROCEDURE IBMUSER.MYPROC ( IN P1 CHAR(8) )"), request);
		assertTrue(request.contains("*INPUTDATASETPARM=IBMUSER.SPSRC(MYPROC)*"), request);
	}

	@Test
	public void myprocIsBuiltThenRebuiltWhenReplaced() throws Exception {
		int before = requests("IBMUSER.MYPROC").size();
		List<String> messages = new ArrayList<>();
		assertTrue(build(cobolProcedure("MYPROC"), false, messages), messages.toString());
		assertTrue(messages.contains("2 IBMUSER.MYPROC was built."), messages.toString());
		assertTrue(messages.contains("5 WLM_REFRESH: WLMENV1 refreshed: 0"), messages.toString());

		messages.clear();
		assertTrue(build(cobolProcedure("MYPROC"), true, messages), messages.toString());
		assertTrue(messages.contains("2 IBMUSER.MYPROC was built."), messages.toString());

		assertEquals("IBMUSER.SPSRC", String.join(" ", new File(hostFolder, "mvs").list()),
				"the error feedback data sets of both builds are removed from the host");
		// subList throws unless both builds added a request.
		List<String> requests = requests("IBMUSER.MYPROC").subList(before, before + 2);
		// The clauses are separated by exactly four spaces, as the builder writes them.
		String ddl = "CREATE PROCEDURE IBMUSER.MYPROC ( IN P1 CHAR(8) )    EXTERNAL NAME MYPROC    LANGUAGE COBOL"
				+ "    PARAMETER STYLE GENERAL    NOT DETERMINISTIC    WLM ENVIRONMENT WLMENV1";
		// For system "sp42":
		// *INPUTDATASETPARM=IBMUSER.SPSRC(MYPROC)*SYSTEMSHORTNAME=sp42*SYSTEMLONGNAME=sp42*COMPSYSIN=IBMUSER.SPSRC(MYPROC)*COMPSYSLIN=.
		// The match stops at the empty COMPSYSLIN value.
		String properties = "*INPUTDATASETPARM=IBMUSER.SPSRC(MYPROC)*SYSTEMSHORTNAME=" + system + "*SYSTEMLONGNAME=" + system
				+ "*COMPSYSIN=IBMUSER.SPSRC(MYPROC)*COMPSYSLIN=";
		assertTrue(requests.get(0).startsWith("BUILD " + ddl + " " + properties), requests.get(0));
		assertTrue(requests.get(1).startsWith("REBUILD " + ddl + " " + properties), requests.get(1));
		// The ::regproc cast fails unless exactly one function named ibmuser.myproc exists. The
		// description checked is the one from getDescription.
		try (PreparedStatement ps = con.prepareStatement(
				"select language, wlm_environment, obj_description('ibmuser.myproc'::regproc, 'pg_proc') from sysibm.sysroutines"
						+ " where schema = 'IBMUSER' and name = 'MYPROC'")) {
			ResultSet rs = ps.executeQuery();
			assertTrue(rs.next());
			assertEquals("COBOL WLMENV1 Owner's procedure", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3));
		}
	}

	@Test
	public void theRoutineServicesBuildMyprocThroughTheBuilder() throws Exception {
		List<String> messages = new ArrayList<>();
		ServicesForZSeriesCobolandPliSP services = new ServicesForZSeriesCobolandPliSP() {
			public void putMessage(int kind, String message) {
				messages.add(kind + " " + message);
			}
		};
		services.setup(info, cobolProcedure("MYPROC"));
		com.ibm.datatools.routines.dbservices.BuildOptions options = new com.ibm.datatools.routines.dbservices.BuildOptions();
		// Without a separate thread the build ends before the assertions run.
		options.setDoInSeparateThread(false);
		int before = requests("IBMUSER.MYPROC").size();
		closingDialogs(() -> {
			services.build(options);
			return null;
		});
		assertTrue(messages.contains("2 IBMUSER.MYPROC was built."), messages.toString());
		assertTrue(requests("IBMUSER.MYPROC").get(before).startsWith("BUILD CREATE PROCEDURE IBMUSER.MYPROC"));
	}

	@Test
	public void anExistingProcedureIsKeptUnlessReplacedAndOfTheSameLanguage() throws Exception {
		List<String> messages = new ArrayList<>();
		assertTrue(build(cobolProcedure("MYPROC"), false, messages), messages.toString());
		// This shadows the built field. It holds the request count after the first build.
		int built = requests("IBMUSER.MYPROC").size();
		messages.clear();
		assertFalse(build(cobolProcedure("MYPROC"), false, messages), messages.toString());
		assertTrue(messages.contains("5 The stored procedure IBMUSER.MYPROC with 1 parameters already exists on the server."),
				messages.toString());
		// The existence check comes before any call of the build procedure.
		assertEquals(built, requests("IBMUSER.MYPROC").size(), "no call of the build procedure");

		// This catalog row makes SQLPROC an existing SQL routine, which must be refused even with
		// replace on.
		con.createStatement().execute("insert into sysibm.sysroutines (schema, name, specificname, language)"
				+ " values ('IBMUSER', 'SQLPROC', 'SQLPROC', 'SQL')");
		messages.clear();
		assertFalse(build(cobolProcedure("SQLPROC"), true, messages), messages.toString());
		assertTrue(messages.contains("5 The routine on the server is of another language and cannot be replaced."),
				messages.toString());
		// Other request kinds may be recorded for SQLPROC, so only BUILD and REBUILD are ruled
		// out.
		assertTrue(requests("IBMUSER.SQLPROC").stream().noneMatch(r -> r.startsWith("BUILD") || r.startsWith("REBUILD")));
	}

	@Test
	public void buildInTheDataProjectExplorerBuildsMyprocAndMarksItBuilt() throws Exception {
		// The project name is unique per test. The project is deleted in finally, before the
		// assertions, so a failure does not leave it.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("SP" + System.nanoTime());
		project.create(null);
		project.open(null);
		// This links the project to the connection profile by name, and the build reaches the
		// database through it.
		CoreProjectHelper.getInstance().setProjProperty(project, "ConnectionName", profile.getName());
		DB2Procedure myproc = cobolProcedure("MYPROC");
		RoutinePersistence.save(myproc, project);
		int before = requests("IBMUSER.MYPROC").size();
		List<String> actions;
		try {
			actions = buildInTheExplorer(myproc);
		} finally {
			project.delete(true, null);
		}
		// One label per build action, suffixed with "(disabled)" or "(label twice)". Equality
		// means a single enabled action with a unique label.
		assertEquals(List.of(Os390SUBuilderResources.LangSpDeployMenuTitle), actions, "the build action on MYPROC's popup menu");
		assertTrue(requests("IBMUSER.MYPROC").get(before).startsWith("BUILD CREATE PROCEDURE IBMUSER.MYPROC"));
		assertTrue(built, "the build marks MYPROC built");
	}

	/**
	 * Build on the routine's popup menu in the data project explorer (its dialogs closed); the labels of the build
	 * actions there, each label once on the menu.
	 */
	List<String> buildInTheExplorer(DB2Routine routine) throws Exception {
		Display display = Display.getDefault();
		List<String> actions = new ArrayList<>();
		StructuredSelection[] selected = new StructuredSelection[1];
		closingDialogs(() -> {
			display.syncExec(() -> {
				IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				ProjectExplorer view;
				try {
					view = (ProjectExplorer) page.showView("com.ibm.datatools.project.internal.core.ProjectExplorer");
				} catch (PartInitException e) {
					throw new IllegalStateException(e);
				}
				view.getCommonViewer().refresh();
				view.getCommonViewer().expandAll();
				// Only the projects' direct children are searched, and routines are matched by
				// identity, so the same object saved into the project must be passed.
				for (TreeItem projectItem : view.getCommonViewer().getTree().getItems())
					for (TreeItem child : projectItem.getItems())
						if (child.getData() instanceof IRoutineNode && ((IRoutineNode) child.getData()).getRoutine() == routine)
							view.getCommonViewer().setSelection(selected[0] = new StructuredSelection(child.getData()), true);
				Menu menu = view.getCommonViewer().getTree().getMenu();
				// the explorer makes the menu's action providers as it first shows it; the build action's provider
				// learns of the selection from its next change, so the routine is selected again
				menu.notifyListeners(SWT.Show, new Event());
				menu.notifyListeners(SWT.Hide, new Event());
				view.getCommonViewer().setSelection(StructuredSelection.EMPTY);
				view.getCommonViewer().setSelection(selected[0], true);
				menu.notifyListeners(SWT.Show, new Event());
				List<String> labels = new ArrayList<>();
				for (MenuItem item : menu.getItems())
					labels.add(item.getText());
				for (MenuItem item : menu.getItems())
					if (item.getData() instanceof ActionContributionItem
							&& ((ActionContributionItem) item.getData()).getAction() instanceof LangBuildRoutineAction) {
						// The labels of the whole menu were collected first, so a label shown
						// twice is detected.
						actions.add(item.getText() + (item.isEnabled() ? "" : " (disabled)")
								+ (labels.indexOf(item.getText()) == labels.lastIndexOf(item.getText()) ? "" : " (label twice)"));
						((ActionContributionItem) item.getData()).getAction().run();
					}
				// Hiding the view makes the next caller get a freshly built one.
				page.hideView(view);
			});
			return null;
		});
		return actions;
	}

	static <T extends org.eclipse.swt.widgets.Control> T find(org.eclipse.swt.widgets.Control control, Class<T> type, String text) {
		// A non-null text is compared through a Button cast, so it may only be given with Button
		// or its subclasses. The search is depth-first, and returns null when nothing matches.
		if (type.isInstance(control) && (text == null || text.equals(((org.eclipse.swt.widgets.Button) control).getText())))
			return type.cast(control);
		if (control instanceof org.eclipse.swt.widgets.Composite)
			for (org.eclipse.swt.widgets.Control child : ((org.eclipse.swt.widgets.Composite) control).getChildren()) {
				T found = find(child, type, text);
				if (found != null)
					return found;
			}
		return null;
	}

	static void press(Object page, String button) throws Exception {
		// getDeclaredField does not search superclasses, so the field must be declared on the
		// page's own class.
		java.lang.reflect.Field field = page.getClass().getDeclaredField(button);
		field.setAccessible(true);
		((org.eclipse.swt.widgets.Button) field.get(page)).notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * The new COBOL stored procedure wizard, opened by the data tools' New Stored Procedure launcher of File > New on the
	 * data project with language COBOL, its pages set as a user would (name MYPROC, source IBMUSER.SPSRC(MYPROC) picked in the browsers, a
	 * DECIMAL(7,2) parameter added), Finish: the member holds MYPROC's generated COBOL and MYPROC is in the data project;
	 * then it builds through the host's build procedure.
	 */
	@Test
	public void theWizardCreatesMyprocInItsMemberAndTheProjectThenItBuilds() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("SPW" + System.nanoTime());
		project.create(null);
		project.open(null);
		CoreProjectHelper.getInstance().setProjProperty(project, "ConnectionName", profile.getName());
		CoreProjectHelper.getInstance().setProjProperty(project, "currentSchema", "IBMUSER");
		Display display = Display.getDefault();
		com.ibm.ftt.subuilder.ui.wizard.SpCreateWizardCOBOL[] wizard = new com.ibm.ftt.subuilder.ui.wizard.SpCreateWizardCOBOL[1];
		org.eclipse.jface.wizard.WizardDialog[] dialog = new org.eclipse.jface.wizard.WizardDialog[1];
		AtomicBoolean running = new AtomicBoolean(true);
		// picks this test's system, then IBMUSER's data sets, then IBMUSER.SPSRC in the source location's browsers
		Runnable picker = new Runnable() {
			public void run() {
				if (!running.get())
					return;
				for (Shell shell : display.getShells())
					if (shell.getData() instanceof com.ibm.ftt.subuilder.view.GeneralWizardBrowerDialog) {
						org.eclipse.swt.widgets.Table table = find(shell, org.eclipse.swt.widgets.Table.class, null);
						// Rows are scanned from last to first, and && binds tighter than ||, so
						// the lowest row exactly equal to the system name or IBMUSER.SPSRC wins;
						// failing that, the highest row starting with IBMUSER; failing both, row
						// 0. For rows [X, IBMUSER.A, IBMUSER.SPSRC, IBMUSER], row 3 is taken
						// first, then row 2 replaces it and row 1 is skipped, so row 2 is picked.
						int pick = 0;
						for (int i = table.getItemCount() - 1; i >= 0; i--)
							if (table.getItem(i).getText().startsWith("IBMUSER") && pick == 0 || table.getItem(i).getText().equals(system)
									|| table.getItem(i).getText().equals("IBMUSER.SPSRC"))
								pick = i;
						table.setSelection(pick);
						table.notifyListeners(SWT.Selection, new Event());
					}
				display.timerExec(200, this);
			}
		};
		try {
			display.syncExec(() -> {
				// File > New's Stored Procedure: the data tools' launcher, on the selected project, language COBOL, Next
				org.eclipse.ui.INewWizard launcher;
				try {
					launcher = (org.eclipse.ui.INewWizard) PlatformUI.getWorkbench().getNewWizardRegistry()
							.findWizard("com.ibm.datatools.routines.ui.wizard.NewSPLauncherWizard").createWizard();
				} catch (org.eclipse.core.runtime.CoreException e) {
					throw new IllegalStateException(e);
				}
				launcher.init(PlatformUI.getWorkbench(), new StructuredSelection(project));
				dialog[0] = new org.eclipse.jface.wizard.WizardDialog(display.getActiveShell(), launcher);
				dialog[0].setBlockOnOpen(false);
				dialog[0].open();
				// The language is the second Combo among the launcher page's direct children.
				org.eclipse.swt.widgets.Combo language = (java.util.Arrays.stream(
						((org.eclipse.swt.widgets.Composite) dialog[0].getCurrentPage().getControl()).getChildren())
						.filter(c -> c instanceof org.eclipse.swt.widgets.Combo).toArray(org.eclipse.swt.widgets.Combo[]::new))[1];
				language.select(language.indexOf("COBOL"));
				language.notifyListeners(SWT.Selection, new Event());
				// Next on the launcher switches to the COBOL wizard, whose page then becomes
				// current.
				find(dialog[0].getShell(), org.eclipse.swt.widgets.Button.class, org.eclipse.jface.dialogs.IDialogConstants.NEXT_LABEL)
						.notifyListeners(SWT.Selection, new Event());
				wizard[0] = (com.ibm.ftt.subuilder.ui.wizard.SpCreateWizardCOBOL) dialog[0].getCurrentPage().getWizard();
				// Each browse press below opens a browser dialog modally and blocks inside
				// syncExec. The picker is started first so that its timer, running in the dialog's
				// event loop, selects the row there.
				display.timerExec(200, picker);
				wizard[0].getNamePage().setNameText("MYPROC");
				dialog[0].showPage(wizard[0].getSourceLocationPage());
			});
			// The order matters: system, then high-level qualifier, then data set, since each
			// browser lists what the previous pick allows.
			for (String browse : List.of("bBrowseSys", "bBrowseHLQ", "bBrowse"))
				display.syncExec(() -> {
					try {
						press(wizard[0].getSourceLocationPage(), browse);
					} catch (Exception e) {
						throw new IllegalStateException(e);
					}
				});
			display.syncExec(() -> {
				dialog[0].showPage(wizard[0].getSQLStatementsPage());
				dialog[0].showPage(wizard[0].getParametersPage());
			});
			// Add opens the type-mapping dialog modally: it is pressed later on the UI thread and filled from here
			display.asyncExec(() -> find(wizard[0].getParametersPage().getControl(),
					org.eclipse.swt.widgets.Button.class, "Add...").notifyListeners(SWT.Selection, null));
			Shell[] mapView = new Shell[1];
			// Polls for up to 100 × 100 ms, about 10 s, for the modal mapping dialog.
			for (int i = 0; i < 100 && mapView[0] == null; i++) {
				Thread.sleep(100);
				display.syncExec(() -> {
					for (Shell s : display.getShells())
						if (s.getData() instanceof com.ibm.ftt.subuilder.view.LangMapView)
							mapView[0] = s;
				});
			}
			assertTrue(mapView[0] != null, "the type-mapping dialog opens");
			display.syncExec(() -> {
				com.ibm.datatools.routines.core.ui.util.SqlTypeGUI types = find(mapView[0], com.ibm.datatools.routines.core.ui.util.SqlTypeGUI.class, null);
				// DECIMAL(7,2) keeps 5 digits before the point and 2 after, hence PIC S9(5)V9(2)
				// in the member.
				types.setType(new com.ibm.datatools.routines.core.model.ParameterType("DECIMAL", 0));
				types.setPrecision(7);
				types.setScale(2);
				find(mapView[0], org.eclipse.swt.widgets.Button.class, org.eclipse.jface.dialogs.IDialogConstants.OK_LABEL)
						.notifyListeners(SWT.Selection, null);
				// Each page is shown in turn so it is set up before Finish.
				dialog[0].showPage(wizard[0].getOptionsPage());
				dialog[0].showPage(wizard[0].getFragmentsPage());
				dialog[0].showPage(wizard[0].getSummaryPage());
				find(dialog[0].getShell(), org.eclipse.swt.widgets.Button.class, org.eclipse.jface.dialogs.IDialogConstants.FINISH_LABEL)
						.notifyListeners(SWT.Selection, new Event());
			});
			File[] members = new File(hostFolder, "mvs/IBMUSER.SPSRC").listFiles((dir, n) -> n.startsWith("MYPROC"));
			assertEquals(1, members.length);
			String member = Files.readString(members[0].toPath());
			assertTrue(member.contains("PROGRAM-ID. MYPROC.") && member.contains("PIC S9(5)V9(2) PACKED-DECIMAL"), member);
			DB2Procedure myproc = (DB2Procedure) RoutinePersistence.getRoutines(project).get(0);
			assertEquals("IBMUSER.MYPROC", myproc.getSchema().getName() + "." + myproc.getName());

			// Build on MYPROC in the data project explorer
			int before = requests("IBMUSER.MYPROC").size();
			assertEquals(List.of(Os390SUBuilderResources.LangSpDeployMenuTitle), buildInTheExplorer(myproc));
			String request = requests("IBMUSER.MYPROC").get(before);
			// Whitespace is collapsed because the DDL spacing differs from the rebuild test's.
			assertTrue(request.replaceAll("\\s+", " ").startsWith("BUILD CREATE PROCEDURE IBMUSER.MYPROC ( IN PARM1 DECIMAL(7, 2) )"), request);
			assertTrue(request.contains("*INPUTDATASETPARM=IBMUSER.SPSRC(MYPROC)*"), request);
			// no property group names MYPROC's error feedback (XML) data set: the build allocates none on the host
			assertTrue(request.contains("*COMPSYSXMLSD=*"), request);
			// The TSO command error dialog must not be among the dialogs closed.
			assertFalse(dialogs.contains(com.ibm.ftt.rse.mvs.client.MVSClientResources.TSOCmdSubSystem_errTitle), dialogs.toString());
		} finally {
			// The picker stops at its next tick. The wizard is closed only if it is still open.
			running.set(false);
			display.syncExec(() -> {
				if (dialog[0] != null && dialog[0].getShell() != null)
					dialog[0].close();
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
			});
			project.delete(true, null);
		}
	}
}
