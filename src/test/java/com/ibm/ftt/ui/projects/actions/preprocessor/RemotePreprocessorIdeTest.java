package com.ibm.ftt.ui.projects.actions.preprocessor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;

/**
 * In the running IDE, on a z/OS connection to a stand-in host in a temporary folder whose IBMUSER.REXX(PREP) is a
 * preprocessor exec: the remote preprocessor of member HELLO (its property group names the exec, the output
 * location and the qualifier of the options data set) and the local-to-remote preprocessor of a local hello.cbl
 * (its project's group names the connection and the input location too) run the exec through TSO EX; the exec's
 * output, HELLO preprocessed, lands in IBMUSER.PREPOUT(HELLO) and is downloaded; the options data set is gone.
 */
public class RemotePreprocessorIdeTest {

	private static final String SOURCE = "       IDENTIFICATION DIVISION.\n       PROGRAM-ID. HELLO.\n";

	File hostFolder;
	String oldFolder, connection;
	IConnectorService connector;
	MVSFileResource hello;
	IProject project;
	IPropertyGroup localGroup;

	@BeforeEach
	public void connect() throws Exception {
		hostFolder = Files.createTempDirectory("zos-preprocessor").toFile();
		// setProperty returns the previous value, which disconnect puts back. The folder must be
		// set before the host is created and connected.
		oldFolder = System.setProperty("zos.standin.dir", hostFolder.getPath());
		Files.createDirectories(new File(hostFolder, "users").toPath());
		// This user file holds the password the connector gives before connecting.
		Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
		// Each data set is a folder under mvs. PREPIN receives the uploaded local file and PREPOUT
		// receives the exec's output.
		for (String pds : new String[] { "IBMUSER.COBOL", "IBMUSER.REXX", "IBMUSER.PREPIN", "IBMUSER.PREPOUT" })
			new File(hostFolder, "mvs/" + pds).mkdirs();
		Files.writeString(new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl").toPath(), SOURCE);
		Files.writeString(new File(hostFolder, "mvs/IBMUSER.REXX/PREP").toPath(), "/* REXX */\nPARSE ARG OPTIONS\n");
		// A unique connection name gives each run a fresh property group container for the
		// connection.
		connection = "preprocessor" + System.nanoTime();
		IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
				RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), connection, "localhost", "IBMUSER");
		// The password is set on the first subsystem's connector service, and it must be set
		// before connect.
		connector = host.getSubSystems()[0].getConnectorService();
		connector.setPassword("IBMUSER", "secret");
		connector.connect(new NullProgressMonitor());
		// hello stays null if the host has no MVS file subsystem.
		for (ISubSystem subSystem : host.getSubSystems())
			if (subSystem instanceof MVSFileSubSystem)
				hello = ((MVSFileSubSystem) subSystem).getRemoteFileObject("IBMUSER.COBOL(HELLO)");
	}

	@AfterEach
	public void disconnect() throws Exception {
		// Only the local-to-remote test creates a project and a local group, so both may be null
		// here.
		if (project != null)
			project.delete(true, null);
		if (localGroup != null)
			localGroup.getPropertyGroupContainer().deletePropertyGroup(localGroup);
		connector.disconnect(new NullProgressMonitor());
		if (oldFolder == null)
			System.clearProperty("zos.standin.dir");
		else
			System.setProperty("zos.standin.dir", oldFolder);
	}

	/** Member HELLO (whatever its file's extension) of the partitioned data set in the host's folder. */
	private java.nio.file.Path hello(String pds) {
		// Members are matched by the name before the first dot, so HELLO and HELLO.cbl both count.
		// A missing folder gives null, which counts as 0 and fails the assertion instead of
		// throwing.
		File[] members = new File(hostFolder, "mvs/" + pds).listFiles((dir, name) -> name.split("\\.")[0].equals("HELLO"));
		assertEquals(1, members == null ? 0 : members.length, "HELLO in " + pds);
		return members[0].toPath();
	}

	/** The run's output on the host and downloaded, and no options data set left under the qualifier. */
	private void assertPreprocessed(String result, IFile downloaded) throws Exception {
		assertNotNull(result, "the TSO command's result");
		assertTrue(result.contains("IBMUSER.PREPOUT(HELLO)"), result);
		assertEquals(SOURCE, Files.readString(hello("IBMUSER.PREPOUT")));
		assertNotNull(downloaded, "the output is downloaded");
		assertEquals(SOURCE, new String(downloaded.getContents().readAllBytes()));
		// Only names with the options prefix count. IBMUSER.PREPIN and IBMUSER.PREPOUT do not
		// match, because the character after PREP there is not a dot.
		assertArrayEquals(new String[0], new File(hostFolder, "mvs").list((dir, name) -> name.startsWith("IBMUSER.PREP.F")),
				"the options data set is deleted");
	}

	@Test
	public void remotePreprocessorOfAMemberRunsTheExecAndDownloadsItsOutput() throws Exception {
		ZOSPropertyGroupManager groups = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
		IPropertyGroup group = groups.getPropertyGroupContainer(connection).createPropertyGroup("PREP", "remote preprocessor");
		ICategoryInstance cobol = groups.getCategory("COBOL_SETTINGS").makeInstance();
		group.addCategoryInstance(cobol);
		cobol.setValue("SCRIPT_INVOKING_PREPROCESSOR", "IBMUSER.REXX(PREP)");
		// The member name is left empty, and the assertions expect the output in PREPOUT(HELLO).
		cobol.setValue("PREPROCESSOR_OUTPUT_LOCATION", "IBMUSER.PREPOUT()");
		cobol.setValue("PREPROCESSOR_HIGH_LEVEL_QUALIFIER", "IBMUSER.PREP");
		// The group must be attached to the member before the invoker reads the member's
		// properties.
		PropertyGroupUtilities.setPropertyGroup(hello, group);

		ForegroundInvoker invoker = new ForegroundInvoker();
		String result = invoker.foregroundInvoke(hello.getZOSResource(), new NullProgressMonitor());

		assertPreprocessed(result, invoker.downloadOutput(new NullProgressMonitor()));
	}

	@Test
	public void localToRemotePreprocessorUploadsTheFileAndRunsTheExec() throws Exception {
		project = ResourcesPlugin.getWorkspace().getRoot().getProject("LocalToRemote" + System.nanoTime());
		IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription(project.getName());
		description.setNatureIds(new String[] { LocalPropertyGroupManager.LOCAL_NATURE_ID });
		project.create(description, null);
		project.open(null);
		IFile file = project.getFile("hello.cbl");
		file.create(new ByteArrayInputStream(SOURCE.getBytes()), true, null);
		LocalPropertyGroupManager groups = LocalPropertyGroupManager.getLocalPropertyGroupManager();
		// The group goes into the first local container and is named after the project.
		localGroup = groups.getPropertyGroupContainers().get(0).createPropertyGroup(project.getName(), "");
		ICategoryInstance cobol = groups.getCategory("COBOL_SETTINGS").makeInstance();
		localGroup.addCategoryInstance(cobol);
		cobol.setValue("REMOTE_PREPROCESSOR_CONNECTION_NAME", connection);
		cobol.setValue("REMOTE_PREPROCESSOR_REXX_PATH", "IBMUSER.REXX(PREP)");
		cobol.setValue("REMOTE_PREPROCESSOR_INPUT_LOCATION", "IBMUSER.PREPIN");
		cobol.setValue("REMOTE_PREPROCESSOR_OUTPUT", "IBMUSER.PREPOUT()");
		cobol.setValue("REMOTE_PREPROCESSOR_HLQ", "IBMUSER.PREP");
		// The connection, exec, input, output and qualifier all come from this current group of
		// the project.
		groups.setCurrentPropertyGroup(project, localGroup);

		LocalToRemotePreprocessor preprocessor = new LocalToRemotePreprocessor();
		String result = preprocessor.generatePreprocessor(file, new NullProgressMonitor());

		// The upload into PREPIN happens before the exec runs, and this is checked separately from
		// the output.
		assertEquals(SOURCE, Files.readString(hello("IBMUSER.PREPIN")), "the file is uploaded");
		assertPreprocessed(result, preprocessor.downloadOutput(new NullProgressMonitor()));
	}
}
