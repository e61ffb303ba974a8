/*
 * Checks whether a connected remote system's install configuration asks for a newer offering than
 * the one installed, and if so drives the whole update. checkInstallation parses the
 * configuration, matches it against the installed offerings and finds the response file, then asks
 * the user on the UI thread. If the user accepts, it sets installStarted and quits the workbench
 * from the UI thread or a follow-up job. A workbench listener's postShutdown then writes the
 * install, restart and launcher scripts into the plugin state location and starts the launcher
 * script as a separate process.
 */
package com.ibm.ftt.resources.zos.configurations;

import com.ibm.cic.install.info.ILocation;
import com.ibm.cic.install.info.IPackage;
import com.ibm.cic.install.info.InstallInfoUtils;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.configurations.core.ConfigurationManager;
import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationFile;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.ZosPlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.service.environment.EnvironmentInfo;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.prefs.Preferences;

/**
 * Utility class to handle product update that involves using Installation Manager.
 */
public class InstallationUtils implements InstallConfigConstants {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 0000-X00, Copyright Example Corp. 2010, 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final boolean isWin32 = Platform.getOS().equals("win32");
	
	/**
	 * Set once the user has accepted an update and never reset, so later calls to
	 * checkInstallation in the same session return at once instead of prompting again.
	 */
	private static boolean installStarted = false;
	
	/**
	 * Returns the installation location of the currently running product.
	 */
	public static IPath getProductInstallPath() {
		// Stays null when there is no current install location, when the location has no path, or
		// when looking it up throws CoreException, so callers must handle null.
		IPath path = null;
		String s;
		try {
			ILocation location = InstallInfoUtils.getCurrentLocation();
			if (location != null && (s = location.getPath()) != null) {
				path = new Path(s);
			}
		} catch (CoreException e) {
			String msg = "[InstallationUtils#getRDzInstallPath] Failed to get RDz location";
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.resources.zos", e);
		}
		return path;
	}
	
	/**
	 * Check if product update is needed.  If this is the case, shut down the workbench, launch
	 * Installation Manager to perform product update, and restart the workbench. 
	 */
	public static void checkInstallation(String systemName) {
		// Guards against a second prompt and a second shutdown while the first update is already
		// under way.
		if (installStarted) {
			trace("checkInstallation is called after install started");
			return;
		}
		if (!ConfigurationUtils.isProductEnabled(systemName)) {
			return; // product update is disabled
		}

		trace("checkInstallation is started for the system, " + systemName);

        if (systemName == null) {
            LogUtil.log(IStatus.ERROR, "System name is null",
                    "com.ibm.ftt.resources.zos");
        }

        InstallConfig installConfigs = null;

		// The install configuration is looked up in the configuration directories tied to this
		// system; if any step below finds nothing, installConfigs stays null and the method
		// returns quietly.
		ConfigurationManager configMgr = new ConfigurationManager();

		// Get installation configuration file from the config directories
		// associated with the remote system.
		IOSImage system = ConfigurationUtils.getSystem(systemName);
		IConfigurationFile cf;
		if (system != null
				&& (cf = configMgr.getFile("com.ibm.ftt.resources.zos.install.configuration",
						system)) != null) {
			ResourceTraversal[] traversals = cf.getContents();
			if (traversals != null && traversals.length > 0) {
				IResource[] resources = traversals[0].getResources();
				if (resources != null && resources.length > 0) {
                    // Only the first resource of the first traversal is used as the configuration
                    // file, and it must have a file-system location so the parser can read it by
                    // OS path.
                    if (resources[0].getLocation() == null) {
                        Trace.trace(InstallationUtils.class,
                                "com.ibm.ftt.configurations.core", Trace.FINE,
                                "resources[0].getLocation() is null");
                        LogUtil.log(IStatus.ERROR,
                                "resources[0].getLocation() is null",
                                "com.ibm.ftt.resources.zos");
                        return;
                    }
                    String pathName = resources[0].getLocation()
                            .toOSString();
                    // Parse installation configuration file
                    try {
                        InstallConfigParser parser = new InstallConfigParser();
                        installConfigs = parser.parse(pathName);
                    } catch (Exception e) {
                        String msg = NLS.bind(
                                "[InstallationUtils#checkInstallation] Exception thrown when reading configuratoin file {0}",
                                pathName);
                        LogUtil.log(IStatus.ERROR, msg,
                                "com.ibm.ftt.resources.zos", e);
                        return;
                    }
				} else {
					Trace.trace(InstallationUtils.class,
							"com.ibm.ftt.configurations.core",
							Trace.FINE,
							"resources is null or no content: "
									+ resources);
				}
			} else {
					Trace.trace(InstallationUtils.class,
							"com.ibm.ftt.configurations.core",
							Trace.FINE,
							"traversals is null or no content: "
									+ traversals);
			}
		}

        // Reached with null when the system, configuration file, traversals or resources were
        // missing, so a system without an install configuration is a silent no-op apart from
        // tracing.
        if (installConfigs == null) {
            Trace.trace(InstallationUtils.class,
                    "com.ibm.ftt.configurations.core", Trace.FINE,
                    "No install configuration file");
            return;
        }
		
		// Get offerings installed.
		InstallConfig.InstallTarget target = installConfigs
				.getInstallTarget(getInstalledOfferings());
		// A null target means the configuration asks for nothing for the offerings reported by
		// getInstalledOfferings.
		if (target == null) {
			return;
		}

        // Get response file from the config directories associated with the remote system.
        final IFile responseFile = getResponseFile(systemName, target.getResponseFileName());
        // The response file named by the target must exist in this system's configuration
        // directories; otherwise no prompt is shown.
        if (responseFile == null || !responseFile.exists()) {
            return;
        }
     
		if (target.getOfferingName() == null) {
			LogUtil.log(IStatus.ERROR,
					"Offering name is null",
					"com.ibm.ftt.resources.zos");
			return;
		}
		if (target.getCurrentVersion() == null
				|| target.getTargetVersion() == null) {
			LogUtil.log(
					IStatus.ERROR,
					"Current Version or TargetVersion is null: "
							+ target.getCurrentVersion() + ":"
							+ target.getTargetVersion(),
					"com.ibm.ftt.resources.zos");
			return;
		}
		// Inform the user that the update is needed.
		if (showInstallationWarning(system, target
				.getOfferingName(), target.getCurrentVersion()
				.toString(), target.getTargetVersion()
				.toString(), target.isForcedInstall())) {
			// Set before the shutdown is scheduled so any check arriving while the shutdown runs
			// is ignored.
			installStarted = true;
			Job currentJob = Job.getJobManager().currentJob();
			// With no current job the caller is not running inside a job, so the shutdown is
			// queued on the UI thread. Inside a job it is handed to a separate job that first
			// waits for this one to end.
			if (currentJob == null) {
				trace("shutdown and launch installation using async exec");
				// Shutdown the workbench, launch Installation Manager, 
				// and restart the workbench after the update.
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						shutdownAndLaunchInstallation(responseFile);
					}
				});
			} else {
				trace("shutdown and launch installation using job");
				Job installJob = new ShutdownAndLaunchInstallationJob(currentJob,
						responseFile);
				installJob.schedule();
			}

            // Aborts the caller's operation (for example a connect in progress) because the
            // workbench is about to shut down.
            throw new OperationCanceledException(
                    "Operation canceled for product update");
		}

	}
	
	/**
	 * Get the offerings installed currently.
	 */
	private static Map < String, IPackage > getInstalledOfferings() {
		// Maps offering id to package; a repeated id keeps the last package seen.
		Map < String, IPackage > map = new HashMap < String, IPackage >();
		try {
			ILocation location = InstallInfoUtils.getCurrentLocation();
			Trace.trace(InstallationUtils.class,
					"com.ibm.ftt.configurations.core", Trace.FINE,
					"Location info for the currently running product:");
			Trace.trace(InstallationUtils.class,
					"com.ibm.ftt.configurations.core", Trace.FINE,
					"     Id: " + location.getId());
			Trace.trace(InstallationUtils.class,
					"com.ibm.ftt.configurations.core", Trace.FINE,
					"     Path: " + location.getPath());
			int pkgCount = 0;
			for (IPackage pkg : location.getPackages()) {
				// Only packages whose kind is "offering" are kept; other kinds at the same
				// location are skipped.
				if ("offering".equals(pkg.getKind())) {
					map.put(pkg.getId(), pkg);
					Trace.trace(InstallationUtils.class,
							"com.ibm.ftt.configurations.core", Trace.FINE,
							"     Package Id " + (++pkgCount) + ": " + pkg.getId());
				}
			}
		} catch (CoreException e) {
			String msg = "Exception thrown when obtaining Instllation Manager data";
			ZosPlugin.logError(msg, e);
		}
		
		return map;
	}
	
	/**
	 * Get response file from the config directories associated with the remote system.
	 */
	private static IFile getResponseFile(final String systemName, final String fileName) {
		// A null or empty name returns null before any lookup, which checkInstallation treats as
		// no response file.
		if (fileName == null || fileName.length() == 0) {
			return null;
		}
		ConfigurationManager configMgr = new ConfigurationManager();
		IOSImage system = ConfigurationUtils.getSystem(systemName);
		IConfigurationFile cf;
        if (system != null
                && (cf = configMgr.getFile("com.ibm.ftt.resources.zos.install.response",
                        system)) != null) {
			ResourceTraversal[] traversals = cf.getContents();
			// Only the first traversal is searched, matching names exactly (case-sensitive), and
			// the match is cast to IFile.
			if (traversals.length > 0) {
				IResource[] resources = traversals[0].getResources();
				for (IResource resource : resources) {
					if (resource.getName().equals(fileName)) {
						return (IFile) resource;
					}
				}
			}
            // Reached when the configuration exists but holds no resource with the requested name.
            String msg = NLS.bind(
                    "Response file {0} does not exist.", fileName);
            trace(msg);
			LogUtil.log(IStatus.ERROR,
					"[InstallationUtils#getResponseFile] " + msg,
					"com.ibm.ftt.resources.zos");

		} else {
            String msg = NLS.bind(
                    "Failed to get response file {0}.", fileName);
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.resources.zos");
            trace(msg);
			LogUtil.log(IStatus.ERROR,
					"[InstallationUtils#getResponseFile] " + msg,
					"com.ibm.ftt.resources.zos");
		}
		
		return null;
	}
	
	/**
	 * Display a dialog to indicate that the product needs update. Unless the install is forced,
	 * users may be allowed to either accept or reject the update. 
	 */
	private static boolean showInstallationWarning(
			final IOSImage system,
			final String productName,
			final String productVersion,
			final String targetVersion,
			final boolean isForcedInstall) {
		String groupId = ConfigurationUtils.getProductGroupId(system.getIpAddress());
		// A forced install can never be rejected; otherwise the system's subsystem and product
		// group id decide whether the user may decline.
		final boolean canReject = isForcedInstall? 
				false : ConfigurationUtils.isRejectProductUpdates((ISubSystem)system.getSystemImplementation(), groupId);

		
		// Runs on the UI thread and stores the user's answer in isOK so the calling thread can
		// read it after syncExec returns.
		class ConfirmRunnable implements Runnable
		{
			boolean isOK;
			
			public boolean isOK() {
				return isOK;
			}
			
			public void run() {
				Display display = Display.getCurrent();
				IWorkbenchWindow window = (display == null)? null: PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				// Prefers the active workbench window's shell and falls back to the display's
				// active shell; the shell is null when run off the UI thread.
				Shell shell = (window != null)? window.getShell(): (display == null)? null: display.getActiveShell();
				StringBuffer sb = new StringBuffer();
				// The message opens with one of two texts depending on whether rejection is
				// allowed; outside Windows an extra platform note is appended.
				if (canReject) {
					if (isWin32) {
						sb = sb.append(ZOSResourcesResources.InstallWarningMessage1);
					} else {
						sb = sb.append(ZOSResourcesResources.InstallWarningMessage1).append(" ").append(ZOSResourcesResources.InstallWarningLinux);
					}
				} else {
					if (isWin32) {
						sb = sb.append(ZOSResourcesResources.InstallWarningMessage4);
					} else {
						sb = sb.append(ZOSResourcesResources.InstallWarningMessage4).append(" ").append(ZOSResourcesResources.InstallWarningLinux);
					}
				}
				sb = sb.append("\n\n"); 
				sb = sb.append(productName);
				sb = sb.append('\n');
				sb = sb.append(NLS.bind(ZOSResourcesResources.InstallWarningMessage2, productVersion));
				// A rejectable update shows OK/Cancel and returns the choice. Otherwise only a
				// warning is shown and isOK is forced to true, so a non-rejectable update always
				// proceeds.
				if (canReject) {
					isOK = MessageDialog.openConfirm(shell, ZOSResourcesResources.InstallWarningDialogTitle,
							sb.toString());
				} else {
					isOK = true;
					MessageDialog.openWarning(shell, ZOSResourcesResources.InstallWarningDialogTitle,
							sb.toString());
				}
			}
		}
		
		ConfirmRunnable confirm = new ConfirmRunnable();
		// syncExec blocks this thread until the dialog is closed, so isOK is set before it is
		// read.
		Display.getDefault().syncExec(confirm);
		
		return confirm.isOK();
	}
	
	/**
	 * Holds the shutdown until the job that ran checkInstallation has ended, since that job is
	 * unwinding from the OperationCanceledException thrown there.
	 */
	static class ShutdownAndLaunchInstallationJob extends Job {
		Job parentJob;
		IFile responseFile;

		public ShutdownAndLaunchInstallationJob(Job parentJob,
				IFile responseFile) {
			super("Shutdown and Launch Installation");
			this.parentJob = parentJob;
			this.responseFile = responseFile;
		}

		protected IStatus run(IProgressMonitor monitor) {
			try {

				// The wait applies only when the parent is RUNNING at this moment; a parent in any
				// other state, or no parent, launches at once.
				if (parentJob != null && parentJob.getState() == Job.RUNNING) {
					// Wait up to 120 seconds for the parent job to finish.
					for (int i = 0; i < 120; i++) {
						// Polls once a second for up to 120 checks, about two minutes, and
						// launches as soon as the parent reaches NONE.
						if (parentJob.getState() != Job.NONE) {
							Thread.sleep(1000);
						} else {
							shutdownAndLaunchInstallation(responseFile);
							return Status.OK_STATUS;
						}
					}
					// After 120 polls with the parent still not NONE, the installation is not
					// launched and the job ends with CANCEL_STATUS.
					Display.getDefault().syncExec(new InstallationUtilsShutdownAndLaunchInstallationJobClosure(this));
					IStatus status = Status.CANCEL_STATUS;
					return status;
				} else {
					shutdownAndLaunchInstallation(responseFile);
					return Status.OK_STATUS;
				}
			} catch (Exception e) {
				String msg = "Exception thrown when shutting down and launching installation";
				ZosPlugin.logError(msg, e);
				IStatus status = new Status(Status.ERROR,
						"com.ibm.ftt.resources.zos", msg, e);
				return status;
			}
		}

	}

	/**
	 * Disconnects every remote connection first, then registers the listener that starts the
	 * install only after the workbench has shut down, then requests the quit.
	 */
	private static void shutdownAndLaunchInstallation(
			final IFile responseFile) {
		// Disconnect all connections.
		PBResourceMvsUtils.disconnectAll();
		
		// preShutdown always allows the shutdown; postShutdown runs the installation once the
		// workbench has closed, and any failure there is only logged.
		IWorkbenchListener wbListener = new IWorkbenchListener() {
			public boolean preShutdown(IWorkbench workbench,
					boolean forced) {
				return true;
			}
			
			public void postShutdown(IWorkbench workbench) {
				try {
					runInstallation(responseFile);
				} catch (Exception e) {
					String msg = "Exception thrown when launching installation";
					ZosPlugin.logError(msg, e);

				}
			}
		};
		// Must be added before the quit action runs, or postShutdown would never fire and the
		// installer would not start.
		PlatformUI.getWorkbench().addWorkbenchListener(wbListener);
		
		// The quit action needs the UI thread, so it is run through syncExec whether this method
		// is called from the UI thread or from the shutdown job.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow();
				ActionFactory.IWorkbenchAction quitAction = ActionFactory.QUIT
						.create(workbenchWindow);
				quitAction.run();
			}
		});
	}
	
	/**
	 * Launch Installation Manager to perform product update for the target repository.
	 * @throws CoreException
	 * @throws IOException
	 */
	private static Process runInstallation(
			IFile responseFile) throws CoreException, IOException {

		// Builds the installer argument list, writes the install script, then writes and starts
		// the launcher script that runs it.
		IPath imPath = new Path(InstallInfoUtils.getInstallationManagerLauncherPath());
		// The "silent-install.ini" next to the Installation Manager launcher
		String iniFilePathName = imPath.removeLastSegments(1).append("silent-install.ini").toOSString();
		String responseFilePathName = responseFile.getLocation().toOSString();
		// The log goes to the plugin state location, named after the response file rather than
		// placed beside it.
		String logFilePathName = getLogFilePathName(responseFile.getLocation());

		List < String > argList = new ArrayList<String>();
		argList.add("--launcher.ini");
		argList.add(iniFilePathName);
		argList.add("-showProgress");
		argList.add("-input");
		argList.add(responseFilePathName);

		// Accept license agreement when appropriate
		if (isIMVersion143orHigher()) {
			// License acceptance is passed only when the installed installer is new enough, as
			// judged by isIMVersion143orHigher.
			argList.add("-acceptLicense");
		}
		
		// getLogFilePathName always returns a path, so the log arguments are always added.
		if (logFilePathName != null) {
			argList.add("-log");
			argList.add(logFilePathName);
		}
		String[] args = argList.toArray(new String[0]);

		// For debugging purposes.
		StringBuffer sb = new StringBuffer(
				"Installation Manager Arguments:");
		for (String arg : args) {
			sb = sb.append(' ').append(arg);
		}
		Trace.trace(InstallationUtils.class,
				"com.ibm.ftt.configurations.core", Trace.FINE,
				sb.toString());

		// The install script changes into the response file's directory before running the
		// installer.
		IPath responseFilePath = new Path(responseFilePathName);
		String responseFileDir = responseFilePath.removeLastSegments(1).toOSString();

		String scriptPathName = runInstallationScript(args, responseFileDir);
		
		// The returned Process is started but not waited on, so the installer runs on after this
		// JVM exits.
		return runInstallationLauncherScript(args, responseFileDir, scriptPathName);
	}
	
	/**
	 * Compute the name of the log file.
	 */
	private static String getLogFilePathName(IPath responseFilePath) {
		// Strips only the last extension. Example: "update.rsp" gives "update.log"; "a.b.rsp"
		// gives "a.b.log"; "resp" with no dot gives "resp.log".
		String responseFileName = responseFilePath.lastSegment();
		int extPos = responseFileName.lastIndexOf('.');
		String nameWithoutExtension = (extPos == -1) ? responseFileName
				: responseFileName.substring(0, extPos);
		String logFileName = nameWithoutExtension + ".log";
		IPath logFilePath = ZosPlugin.getDefault()
				.getStateLocation().append(logFileName);
		return logFilePath.toOSString();
	}

	/**
	 * Run the installation launcher script.
	 * @throws CoreException
	 * @throws IOException
	 */
	private static Process runInstallationLauncherScript(String[] args,
			String workingDir, String installationScriptName)
					throws CoreException, IOException {

		String fileName;
		// Rewritten on every run; the file is overwritten in the plugin state location.
		if (isWin32) {
			fileName = "runinstallvalidation.bat";
		} else {
			fileName = "runinstallvalidation";
		}

		IPath path = ZosPlugin.getDefault().getStateLocation().append(fileName);
		File file = path.toFile();
		PrintWriter writer = new PrintWriter(
				new OutputStreamWriter(new FileOutputStream(file)));

		if (isWin32) {
			writer.println("@echo off");
		} else {
			writer.println("#!/bin/sh");
		}

		// Set up classpath values for the InstallationLauncherProgram.
		String sharedPath = System.getProperty("osgi.syspath");
		// Read from the default preference scope; an empty or blank value leaves tracing off and
		// omits -DtraceSwitch.
		Preferences defaultNode = Platform.getPreferencesService()
				.getRootNode().node("default").node("com.ibm.ftt.resources.zos");
		String traceSwitch = defaultNode.get(
				"installation.launcher.program.trace.enabled", "");
		String javaHome = System.getProperty("java.home")
				+ File.separator + "bin";
		String sep = File.pathSeparator;
		// The SWT library should match the os, ws and os_arch.
		if (traceSwitch != null && traceSwitch.trim().length() != 0) {
			// Starts a separate JVM from this runtime's java.home/bin with a classpath of matching
			// jars from the osgi.syspath directory. It passes this process's id, the install
			// script path and the restart script path as system properties. generateRestartScript
			// is called while building this line, so the restart script is written as a side
			// effect.
			writer.println("\"" + javaHome + File.separator + "java" + "\""
					+ " -classpath \""
					+ getJarFileName(sharedPath,"com.ibm.ftt.resources.zos" )
					+ sep 
					+ getJarFileName(sharedPath, "org.eclipse.swt")
					+ sep 
					+ getJarFileName(sharedPath, "org.eclipse.swt." + Platform.getWS() + "." + Platform.getOS() + "." +
							Platform.getOSArch())
					+ sep 
					+ getJarFileName(sharedPath,"org.eclipse.jface" )
					+ sep 
					+ getJarFileName(sharedPath, "org.eclipse.equinox.common" )
					+ sep
					+ getJarFileName(sharedPath,"org.eclipse.core.commands" )
					+ sep
					+ getJarFileName(sharedPath, "org.eclipse.osgi" )
					+ "\" " + "-Dppid=" + getJVMProcessId() + 
					" -DinstallScript=\"" + installationScriptName + "\"" +
					" -DrestartScript=\"" + generateRestartScript() + "\" "+
					" -DtraceSwitch=" + traceSwitch +
					" com.ibm.ftt.resources.zos.configurations.InstallationLauncherProgram");
		} else {
			// Same command as the traced branch, without the trace switch property.
			writer.println("\"" + javaHome + File.separator + "java" + "\""
					+ " -classpath \""
					+ getJarFileName(sharedPath,"com.ibm.ftt.resources.zos" )
					+ sep 
					+ getJarFileName(sharedPath, "org.eclipse.swt")
					+ sep 
					+ getJarFileName(sharedPath, "org.eclipse.swt." + Platform.getWS() + "." + Platform.getOS() + "." +
							Platform.getOSArch())
					+ sep 
					+ getJarFileName(sharedPath,"org.eclipse.jface" )
					+ sep 
					+ getJarFileName(sharedPath, "org.eclipse.equinox.common" )
					+ sep
					+ getJarFileName(sharedPath,"org.eclipse.core.commands" )
					+ sep
					+ getJarFileName(sharedPath, "org.eclipse.osgi" )
					+ "\" " + "-Dppid=" + getJVMProcessId() + 
					" -DinstallScript=\"" + installationScriptName + "\"" +
					" -DrestartScript=\"" + generateRestartScript() + "\" "+
					" com.ibm.ftt.resources.zos.configurations.InstallationLauncherProgram");
		}

		writer.close();
		// Marked executable so exec can run it directly on non-Windows systems.
		file.setExecutable(true);
		String scriptPathName = file.getAbsolutePath();
		String msg = NLS.bind("Execute Installation Script {0}", scriptPathName);
		Trace.trace(InstallationUtils.class,
				"com.ibm.ftt.configurations.core", Trace.FINE,
				msg);
		String[] cmd = new String[args.length + 1];
		// Use the script
		cmd = new String[] { scriptPathName };
		// Only the launcher script path is executed; args and workingDir are baked into the
		// scripts, not passed here.
		Process process = Runtime.getRuntime().exec(cmd);
		return process;
	}

	/**
	 * Write the installation script, which runs Installation Manager and then restarts
	 * the product. Returns the path of the script.
	 * @throws CoreException
	 * @throws IOException
	 */
	private static String runInstallationScript(String[] args,
			String workingDir) throws CoreException, IOException {

		// The script changes directory, runs the installer with the given arguments, then restarts
		// the product with the original command line.
		String fileName;
		if (isWin32) {
			fileName = "runinstallation.bat";
		} else {
			fileName = "runinstallation";
		}
		IPath path = ZosPlugin.getDefault().getStateLocation().append(fileName);
		File file = path.toFile();

		PrintWriter writer = new PrintWriter(
				new OutputStreamWriter(new FileOutputStream(file)));

		if (isWin32) {
			writer.println("@echo off");
		} else {
			writer.println("#!/bin/sh");
		}

		// Write cd command
		writeChangeDirCommand(writer, workingDir);

		// Generate the
		// command for invoking Installation Manager.
		String[] cmd = new String[args.length + 1];

		// The installer launcher becomes the first word of the command, followed by the given
		// arguments in order.
		IPath imPath = new Path(InstallInfoUtils.getInstallationManagerLauncherPath());
		cmd[0] = imPath.toOSString();
		System.arraycopy(args, 0, cmd, 1, args.length);
		writer.println(generateCommand(cmd));
		// Generate the command to restart the product
		writer.println(generateRestartCommand());
		// Closing flushes the writer before the file is marked executable and its path is
		// returned.
		writer.close();
		file.setExecutable(true);
		String scriptPathName = file.getAbsolutePath();
		String msg = NLS.bind("Execute Installation Script {0}", scriptPathName);
		Trace.trace(InstallationUtils.class,
				"com.ibm.ftt.configurations.core", Trace.FINE,
				msg);

		return scriptPathName;
	}

	/**
	 * Generate a script to restart the product with the command-line arguments
	 * of the currently running instance. 
	 * @throws CoreException
	 * @throws IOException
	 */
	private static String generateRestartScript() throws CoreException,
	IOException {

		String fileName;
		if (isWin32) {
			fileName = "runrestart.bat";
		} else {
			fileName = "runrestart";
		}
		// Contains only the restart command; its path is handed to the launcher program as
		// restartScript.
		IPath path = ZosPlugin.getDefault().getStateLocation().append(fileName);
		File file = path.toFile();

		PrintWriter writer = new PrintWriter(
				new OutputStreamWriter(new FileOutputStream(file)));
		if (isWin32) {
			writer.println("@echo off");
		} else {
			writer.println("#!/bin/sh");
		}
		writer.println(generateRestartCommand());
		writer.close();
		file.setExecutable(true);
		String scriptPathName = file.getAbsolutePath();
		String msg = NLS.bind("Generate Restart Script {0}", scriptPathName);
		Trace.trace(InstallationUtils.class,
				"com.ibm.ftt.configurations.core", Trace.FINE,
				msg);

		return scriptPathName;
	}

	/**
	 * Joins arguments with single spaces and wraps any argument holding an inner blank in double
	 * quotes. Example: {"cd", "C:\\Program Files"} gives cd "C:\Program Files". An argument whose
	 * only blanks are leading or trailing is left unquoted.
	 */
	private static String generateCommand(String[] args) {
		StringBuffer sb = new StringBuffer();
		for (String arg : args) {
			// Quote arguments that contain blanks
			if (arg.trim().indexOf(' ') == -1) {
				sb.append(arg);
			} else {
				sb.append('"').append(arg).append('"');
			}
			sb.append(' ');
		}
		// Drops the trailing space added after the last argument; expects at least one argument.
		sb.setLength(sb.length() - 1);
		return sb.toString();
	}

	private static String generateRestartCommand() {
		// Generate the following:
		// <eclipse.exe_path> <options>
		String[] args = null;
		// The restart command is the launcher executable under the product install path followed
		// by the command-line arguments of this running instance.
		String execName = isWin32 ? "eclipse.exe"
				: "eclipse";
		IPath execPath = getProductInstallPath()
				.append(execName);
		String execPathName = execPath.toOSString();

		IProduct product = Platform.getProduct();
		Bundle bundle = product.getDefiningBundle();
		BundleContext bc = bundle.getBundleContext();
		// EnvironmentInfo is found through the defining bundle of the running product; if that
		// service or its arguments are missing, the restart uses the executable alone.
		ServiceReference sr = bc
				.getServiceReference("org.eclipse.osgi.service.environment.EnvironmentInfo");
		if (sr != null) {
			EnvironmentInfo ei = (EnvironmentInfo) bc.getService(sr);
			if (ei != null) {
				args = ei.getCommandLineArgs();
			}
		}
		String[] cmd;
		if (args == null) {
			cmd = new String[] { execPathName };
		} else {
			cmd = new String[args.length + 1];
			cmd[0] = execPathName;
			System.arraycopy(args, 0, cmd, 1, args.length);
		}

		return generateCommand(cmd);
	}

	/**
	 * Generate the change directory command in platform specific way.
	 */
	private static void writeChangeDirCommand(PrintWriter writer,
			String targetDir) {
		// On Windows a cd does not switch drives, so a path with a drive letter first gets a
		// separate drive line. Example: "D:\\work\\rsp" writes "D:" then cd \work\rsp.
		if (isWin32) {
			int i = targetDir.indexOf(':');
			if (i != -1) {
				String targetDrive = targetDir.substring(0, i + 1);
				// Only a one-letter drive prefix such as "D:" is split off; other paths containing
				// a colon are passed to cd unchanged.
				if (targetDrive.length() == 2) {
					targetDir = targetDir.substring(i + 1);
					writer.println(targetDrive);
				}
			}
		}
		writer.println(generateCommand(new String[] { "cd", targetDir }));
	}

	/*
	 * Return the process id of this JVM/PROCESS
	 */
	private static String getJVMProcessId() {
		// The runtime name normally has the form pid@host, so "1234@myhost" yields "1234".
		String info = ManagementFactory.getRuntimeMXBean().getName();
		int pos = info.indexOf("@");
		info.substring(0, pos);
		return info.substring(0, pos);
	}

	/* 
	 * Pass in the parent dir of the bundles, pass in the prefix of the bundles to be searched  
	 * Return the Jar File 
	 */
	private static String getJarFileName(String parentDirectory, String prefix) {
		// Collects every non-directory file in the given directory whose name starts with the
		// prefix and contains the running bundle's version. Several matches are joined with the
		// path separator into one classpath fragment.
		trace("plugin prefix = " + prefix);
		ArrayList<String> matchedFiles = new ArrayList<String>();
		File parentPath = new File(parentDirectory);
		for (File file : parentPath.listFiles()) { 
			if (!file.isDirectory() && file.getName().startsWith(prefix)) {
				// The version comes from the bundle registered under the same id as the prefix, so
				// each prefix must be an installed bundle's symbolic name.
				String versionQualifier = Platform.getBundle(prefix).getVersion().toString();
				// SWT bundle has to be handled specifically: remove the last character of the version
				if (prefix.equals("org.eclipse.swt")) {
					// For the SWT bundle the last character of the version is dropped before
					// matching. Example: a version "1.2.3.abc" is matched as "1.2.3.ab".
					versionQualifier = 
							versionQualifier.substring(0, versionQualifier.length()-1);
				}
				if (file.getName().contains(versionQualifier) ) { 
					matchedFiles.add(file.getPath());						
				}
			}
		}	
		// With exactly one match that path is returned; with several, each further path is
		// appended after a path separator.
		String concatenatedFiles = matchedFiles.get(0);		
		if (matchedFiles.size() != 1 ) {
			for (int i = 1 ; i < matchedFiles.size(); i++) {
				concatenatedFiles += File.pathSeparator + matchedFiles.get(i);
			}	
			return concatenatedFiles;		 				
		} else {
			return concatenatedFiles;			 			
		}
	}

	/**
	 * Check if Installation Manager is version 1.4.3 or higher.
	 */
	protected static boolean isIMVersion143orHigher() {
		// A lookup failure is only traced and treated as an installer too old for license
		// acceptance.
		ILocation IMLocation = null;

		try {
			IMLocation = InstallInfoUtils.getInstallationManagerLocation();
		} catch (CoreException e) {
			trace("isIMVersion143orHigher() : " + e.toString());
		}

		if (IMLocation == null) {
			return false;
		}
		
		// Returns true as soon as any package at the installer location reaches the threshold.
		// Example: 2.0.0 and 1.5.0 pass, 1.4.3000 passes, 1.4.2999 and 1.3.9000 fail.
		for (IPackage pkg : IMLocation.getPackages()) {

			int major = pkg.getVersion().getMajor();
			int minor = pkg.getVersion().getMinor();
			int micro = pkg.getVersion().getMicro();

			if (major >= 2) {
				return true;
			} else if (major == 1 && minor >=5) {
				return true;
			} else if (major == 1 && minor == 4 && micro >= 3000) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Write tracing statement.
	 */
	private static void trace(String msg, Object... args) {
		// Binds any arguments into the message with NLS placeholders such as {0} before tracing at
		// FINE level.
		Trace.trace(InstallationUtils.class, "com.ibm.ftt.configurations.core",
				Trace.FINE, NLS.bind(msg, args));
	}

}
