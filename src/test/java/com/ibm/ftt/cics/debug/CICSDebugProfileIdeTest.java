package com.ibm.ftt.cics.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import com.ibm.cics.core.comm.ConnectionConfiguration;
import com.ibm.cics.core.connections.ConnectionsPlugin;
import com.ibm.cics.model.IProgram;
import com.ibm.ftt.cics.debug.rest.client.CICSDebugRestUtil;
import com.ibm.ftt.cics.debug.ui.contributions.actions.CICSDebugProfileAction;
import com.ibm.ftt.cics.debug.ui.preference.CICSDebugPreferencePage;
import com.ibm.ftt.cics.debug.ui.util.CICSRegionAndServerPortTable;

import standin.cics.RegionDebugServiceStandIn;

/**
 * In the running IDE, with region REGA of the transaction-server connection's stand-in: its debug service port is set
 * on the preference page; a debug profile for transaction TRN1 is created on the region's service (POST, 404, PUT),
 * updated (POST), and deleted when the plug-in stops; the program action joins several selected programs. With no
 * port for the region, or no connection, the update fails with that reason.
 */
public class CICSDebugProfileIdeTest {

	@Test
	public void profileOfTransactionIsCreatedUpdatedAndDeletedWhenThePluginStops() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-cics").toFile();
		File user = new File(hostFolder, "users/IBMUSER.properties");
		user.getParentFile().mkdirs();
		Files.writeString(user.toPath(), "password=secret\n");
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		RegionDebugServiceStandIn region = new RegionDebugServiceStandIn(0);
		ILaunchConfiguration configuration = null;
		try {
			ConnectionsPlugin.getDefault().getConnectionService().connect("com.ibm.cics.sm.connection",
					new ConnectionConfiguration("localhost", 1490, "IBMUSER", "secret", false, "REGA"));
			String port = Integer.toString(region.getPort());
			AtomicReference<String> listed = new AtomicReference<>();
			Display.getDefault().syncExec(() -> {
				Shell shell = new Shell(Display.getDefault());
				try {
					CICSDebugPreferencePage page = new CICSDebugPreferencePage();
					page.createControl(shell);
					Field table = CICSDebugPreferencePage.class.getDeclaredField("regionAndServerPortTable");
					table.setAccessible(true);
					CICSRegionAndServerPortTable regions = (CICSRegionAndServerPortTable) table.get(page);
					listed.set(regions.getTableList().get(0).getCICSRegionName());
					Field viewer = CICSRegionAndServerPortTable.class.getDeclaredField("tableViewer");
					viewer.setAccessible(true);
					Object row = ((TableViewer) viewer.get(regions)).getElementAt(0);
					Method setValue = row.getClass().getDeclaredMethod("setValue", String.class);
					setValue.setAccessible(true);
					setValue.invoke(row, port);
					page.performOk();
				} catch (Exception e) {
					throw new RuntimeException(e);
				} finally {
					shell.dispose();
				}
			});
			assertEquals("REGA", listed.get(), "the page lists the connection's region");
			assertEquals(port, Activator.getPort("rega"));

			ILaunchConfigurationWorkingCopy wc = DebugPlugin.getDefault().getLaunchManager()
					.getLaunchConfigurationType("com.ibm.ftt.cics.debug.configuration").newInstance(null, "TRN1 profile");
			wc.setAttribute("com.ibm.ftt.cics.debug.cicsregionname", "REGA");
			wc.setAttribute("com.ibm.ftt.cics.debug.transactionname", "TRN1");
			wc.setAttribute("com.ibm.ftt.cics.debug.loadmoduleprogramname", Arrays.asList("LM1.PGM1"));
			wc.setAttribute("com.ibm.ftt.cics.debug.activate", true);
			configuration = wc.doSave();

			assertEquals(201, CICSDebugRestUtil.updateProfile(configuration).getResponseCode());
			assertEquals(List.of("POST 404", "PUT 201"), region.getRequests());
			assertTrue(region.getProfile("IBMUSER").contains("<transactionid>TRN1</transactionid>"), region.getProfile("IBMUSER"));
			assertTrue(region.getProfile("IBMUSER").contains("<loadname>LM1</loadname>"));

			wc = configuration.getWorkingCopy();
			wc.setAttribute("com.ibm.ftt.cics.debug.activate", false);
			configuration = wc.doSave();
			assertEquals(200, CICSDebugRestUtil.updateProfile(configuration).getResponseCode());
			assertTrue(region.getProfile("IBMUSER").contains("<activation>I</activation>"), "the profile is updated");

			Platform.getBundle("com.ibm.ftt.cics.debug").stop();
			Platform.getBundle("com.ibm.ftt.cics.debug").start();
			assertEquals("DELETE 200", region.getRequests().get(3));
			assertNull(region.getProfile("IBMUSER"), "the profile is deleted when the plug-in stops");

			CICSDebugProfileAction action = new CICSDebugProfileAction();
			action.setDebugProperties(new StructuredSelection(new Object[] { program("PROG1"), program("PROG2") }));
			assertEquals("PROG1,PROG2", action.getProgramName());
			assertEquals("REGA", action.getRegionName());
			assertEquals("IBMUSER", action.getUserId());
		} finally {
			if (configuration != null)
				configuration.delete();
			ConnectionsPlugin.getDefault().getConnectionService().disconnect("com.ibm.cics.sm.connection");
			region.stop();
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}

	@Test
	public void updateWithoutPortOrConnectionFailsWithTheReason() throws Exception {
		ILaunchConfigurationWorkingCopy wc = DebugPlugin.getDefault().getLaunchManager()
				.getLaunchConfigurationType("com.ibm.ftt.cics.debug.configuration").newInstance(null, "TRN2 profile");
		wc.setAttribute("com.ibm.ftt.cics.debug.transactionname", "TRN2");
		String ports = Activator.getDefault().getPreferenceStore().getString(Activator.REGION_PORT_INFO);
		ConnectionsPlugin.getDefault().getConnectionService().disconnect("com.ibm.cics.sm.connection");
		try {
			wc.setAttribute("com.ibm.ftt.cics.debug.cicsregionname", "REGNOPORT");
			Exception noPort = assertThrows(Exception.class, () -> CICSDebugRestUtil.updateProfile(wc));
			assertEquals(NLS.bind(Messages.CICSDebug_Error_Request, "REGNOPORT"), noPort.getMessage());

			Activator.getDefault().getPreferenceStore().setValue(Activator.REGION_PORT_INFO,
					"<table><cicsregion>REGB</cicsregion><serverport>1</serverport></table>");
			wc.setAttribute("com.ibm.ftt.cics.debug.cicsregionname", "REGB");
			Exception noConnection = assertThrows(Exception.class, () -> CICSDebugRestUtil.updateProfile(wc));
			assertEquals(NLS.bind(Messages.CICSDebug_Error_Request, "REGB"), noConnection.getMessage());
		} finally {
			Activator.getDefault().getPreferenceStore().setValue(Activator.REGION_PORT_INFO, ports);
		}
	}

	private static IProgram program(String name) {
		return new IProgram() {
			public String getName() {
				return name;
			}

			public String getRegionName() {
				return "REGA";
			}
		};
	}
}
