package com.ibm.ftt.cdz.core.editor.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultCompileOptions;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultRemoteSyslibObject;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultSyntaxCheckProperties;

/**
 * In the running IDE, on a z/OS connection to a stand-in host in a temporary folder: Show Dependencies of a C member
 * (ShowCDependenciesJob's service) submits its compile and reads the files the compile read from the events data set's FILEID records.
 */
public class ShowCDependenciesIdeTest {

	/**
	 * Value of zos.standin.dir before the test, or null when it was unset, so the teardown can
	 * restore or clear it.
	 */
	String oldFolder;
	IConnectorService connector;

	@AfterEach
	void disconnect() throws Exception {
		connector.disconnect(new NullProgressMonitor());
		if (oldFolder == null)
			System.clearProperty("zos.standin.dir");
		else
			System.setProperty("zos.standin.dir", oldFolder);
	}

	@Test
	public void theDependenciesOfACMemberAreTheSourceAndItsIncludes() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-cdeps").toFile();
		// setProperty returns the previous value, which the teardown needs in order to put the
		// property back.
		oldFolder = System.setProperty("zos.standin.dir", hostFolder.getPath());
		Files.createDirectories(new File(hostFolder, "users").toPath());
		// This user file is what lets the connect below log in with the password given to the
		// connector.
		Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
		new File(hostFolder, "mvs/IBMUSER.C").mkdirs();
		new File(hostFolder, "mvs/IBMUSER.H").mkdirs();
		Files.writeString(new File(hostFolder, "mvs/IBMUSER.C/HELLO.c").toPath(), "#include \"helper.h\"\n#include <stdio.h>\nint main() { return helper(); }\n");
		Files.writeString(new File(hostFolder, "mvs/IBMUSER.H/HELPER.h").toPath(), "int helper(void);\n");
		// The nanoTime suffix keeps the connection name unique in the workspace registry, and
		// find(name, 2) looks the system up by that name.
		String name = "cdeps" + System.nanoTime();
		IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
				RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
		ZOSSystemImage image = (ZOSSystemImage) PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
		connector = host.getSubSystems()[0].getConnectorService();
		connector.setPassword("IBMUSER", "secret");
		connector.connect(new NullProgressMonitor());
		// The member is found by its name without the ".c" of the file it lives in.
		Object hello = ((ZOSPartitionedDataSet) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.C")).findMember("HELLO");

		DefaultCompileOptions options = new DefaultCompileOptions();
		options.setCompileOptions("SOURCE");
		ZOSResourceIdentifier headers = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
		headers.setDataSetName("IBMUSER.H");
		DefaultRemoteSyslibObject syslib = new DefaultRemoteSyslibObject();
		syslib.setRemoteSyslib(new ZOSResourceIdentifier[] { headers });
		DefaultSyntaxCheckProperties properties = new DefaultSyntaxCheckProperties();
		properties.setLang("C");
		properties.setJobCard("//IBMUSERC JOB ,\n// MSGCLASS=H");
		properties.setJCLProcedureName("ELAXFCPC");
		properties.setJCLStepName("C");
		properties.setCompileOptions(options);
		properties.setSyslib(syslib);
		// The events data set is where the dependencies are read from, so without this the FILEID
		// records are never written.
		properties.setGenerateEventDataSetForErrorFeedback(true);
		properties.setErrorFeedbackQualifier("IBMUSER.ERRC");
		Vector<?> dependencies = new MVSGetCDependencies(null).getDependencies(hello, properties, new NullProgressMonitor());

		// Order is the source member first, then its include; <stdio.h> does not appear, because
		// the list holds exactly these two members.
		assertEquals(List.of("IBMUSER.C(HELLO)", "IBMUSER.H(HELPER)"), dependencies);
	}
}
