/*
 * Checks whether a connected remote system's install configuration calls for a product update and,
 * if the user agrees, quits the workbench and starts the installer. checkInstallation parses that
 * configuration and matches it against the offerings read from the installer's info bundle. It
 * then finds the response file and asks the user on the UI thread. A background job waits for the
 * calling job, disconnects, and quits the workbench. A shutdown listener then writes shell or
 * batch scripts into the plug-in state location and runs them. Installer classes are reached only
 * by reflection, through lazily loaded static class handles shared by every method.
 */
package com.ibm.ftt.resources.zos.configurations;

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
import java.lang.management.RuntimeMXBean;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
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
import org.osgi.framework.BundleException;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.Version;
import org.osgi.service.prefs.Preferences;

/**
 * All members used here are static; the constructor only triggers loading of the reflective class
 * handles, and it logs rather than throws if that fails.
 */
public class InstallationUtils implements InstallConfigConstants {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of " + //$NON-NLS-1$
            "Example Vendor, 5724-T07, Copyright Example Vendor Inc. 2010, 2017" + //$NON-NLS-1$
            " All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$
            "Use, duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
            "Contract with Example Vendor Inc.";//$NON-NLS-1$

    /**
     * Computed once at class load; it picks the batch or sh form of each script, the executable
     * name and the dialog wording.
     */
    private static final boolean isWin32 = Platform.getOS().equals(Platform.OS_WIN32);

    /**
     * Set to true once the user accepts an update; from then on checkInstallation returns at once,
     * and nothing in this class resets it, so later checks in the same session are skipped.
     */
    private static boolean installStarted;

    /**
     * Reflective handles into the installer's info bundle, null until loadinstallInfoObjects finds
     * them; callers test installInfoUtilsClass before use, and the other handles are used once a
     * location object has been obtained.
     */
    private static Class<?> installInfoUtilsClass = null;
    private static Class<?> iPackageClass = null;
    private static Class<?> iLocationClass = null;
    private static Class<?> iPackageContainerClass = null;
    private static Class<?> packageClass = null;

    public InstallationUtils() {
        super();
        try {
            // Loading here is only an early warm-up; each static entry point reloads on demand, so
            // a failure is logged and not rethrown.
            loadinstallInfoObjects();
        }
        catch (Exception e)
        {
            String msg = "Exception thrown when initiating InstallationUtils"; //$NON-NLS-1$
            ZosPlugin.logError(msg, e);
        }
    }

    /**
     * Loads each handle only while it is still null, so repeated calls are cheap and retry only
     * the missing ones; if the bundle is not installed nothing is loaded and all handles stay
     * null.
     */
    public static void loadinstallInfoObjects() {
        Bundle installInfoBundle = Platform.getBundle("com.ibm.cic.install.launcher"); //$NON-NLS-1$

        try {
            if (installInfoBundle != null) {

                // The loads run in a fixed order; a ClassNotFoundException stops the sequence,
                // leaving that handle and every later one null until a later call retries.
                if (installInfoUtilsClass == null)
                    installInfoUtilsClass = installInfoBundle.loadClass("com.ibm.cic.install.info.InstallInfoUtils"); //$NON-NLS-1$
                if (iPackageClass == null)
                    iPackageClass = installInfoBundle.loadClass("com.ibm.cic.install.info.IPackage"); //$NON-NLS-1$
                if (iLocationClass == null)
                    iLocationClass = installInfoBundle.loadClass("com.ibm.cic.install.info.ILocation"); //$NON-NLS-1$
                if (iPackageContainerClass == null)
                    iPackageContainerClass = installInfoBundle.loadClass("com.ibm.cic.install.info.IPackageContainer"); //$NON-NLS-1$
                if (packageClass == null)
                    packageClass = installInfoBundle.loadClass("com.ibm.cic.install.info.internal.Package"); //$NON-NLS-1$

            }
        }
        catch (ClassNotFoundException e)
        {
            String msg = "Exception thrown when loading installInfoObjects"; //$NON-NLS-1$
            ZosPlugin.logError(msg, e);
        }

    }

    /**
     * Calls the static getCurrentLocation of the installer utility class by reflection, invoking
     * with a null receiver, and returns the result untyped; returns null when the bundle is
     * missing or the call fails, and the failure is logged.
     */
    @SuppressWarnings("unused")
    public static Object getCurrentInstallInfoLocation() {
        Object location = null;

        try {
            // Lazy load so this works even if no constructor has run yet.
            if (installInfoUtilsClass == null)
                loadinstallInfoObjects();
            if (installInfoUtilsClass != null) {
                Method getCurrentLocation = installInfoUtilsClass.getDeclaredMethod("getCurrentLocation"); //$NON-NLS-1$

                if (getCurrentLocation != null)
                    location = getCurrentLocation.invoke(null);
            }
        }
        catch (IllegalAccessException | NoSuchMethodException | SecurityException | IllegalArgumentException| InvocationTargetException e)
        {
            String msg = "Exception thrown when getting installInfoObjects"; //$NON-NLS-1$
            ZosPlugin.logError(msg, e);
        }


        return location;
    }

    /**
     * Asks the location for its getPath string and wraps it as an Eclipse Path; returns null when
     * there is no location, the object is not an ILocation instance, the path is null or the call
     * fails.
     */
    public static IPath getProductInstallPath() {
        IPath path = null;
        Object location = getCurrentInstallInfoLocation();

        if (location != null && iLocationClass.isInstance(location)) {

            try {
                Method getCurrentPath = iLocationClass.getDeclaredMethod("getPath"); //$NON-NLS-1$
                String currentPath = (String) getCurrentPath.invoke(location);

                if (currentPath != null) {
                    path = new Path(currentPath);
                }
            }
            catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException |InvocationTargetException e)
            {
                String msg = "Exception thrown when getting location of IDz currently running"; //$NON-NLS-1$
                ZosPlugin.logError(msg, e);
            }
        }

        return path;
    }

    /**
     * Runs every guard first, then parses the install configuration and picks an install target
     * for the installed offerings. Only when the response file exists and the target names an
     * offering and both versions does it ask the user and schedule the shutdown job. Each early
     * exit, and a declined dialog, leaves installStarted false, so a later call tries again.
     */
    public static void checkInstallation(String systemName) {


        if (installStarted) {
            trace("checkInstallation is called after install started"); //$NON-NLS-1$
            return;
        }

        // Products not enabled for this system are skipped before any tracing or file access.
        if (!ConfigurationUtils.isProductEnabled(systemName))
        {
            return;
        }

		trace("checkInstallation is started for the system, " + systemName); //$NON-NLS-1$

        // A null name is only logged; the lookups below still run with it, and if no system is
        // found the method ends at the missing-configuration check.
        if (systemName == null) {
			LogUtil.log(IStatus.ERROR, "System name is null", "com.ibm.ftt.resources.zos"); //$NON-NLS-1$ //$NON-NLS-2$
		}

        InstallConfig installConfigs = null;

        ConfigurationManager configMgr = new ConfigurationManager();
        IOSImage system = ConfigurationUtils.getSystem(systemName);
        if (system != null) {
            // The install configuration is the first resource of the first traversal of this
            // configuration file; any missing level is traced and falls through to the null check
            // below.
            IConfigurationFile cf = configMgr.getFile("com.ibm.ftt.resources.zos.install.configuration", system); //$NON-NLS-1$
            if (cf != null) {
                ResourceTraversal[] traversals = cf.getContents();
                if (traversals != null && traversals.length > 0) {
                    IResource[] resources = traversals[0].getResources();
                    if (resources != null && resources.length > 0) {

						// Without a local file-system location the file cannot be handed to the
						// parser, so this is logged as an error and the check stops.
						if (resources[0].getLocation() == null) {
							Trace.trace(InstallationUtils.class, "com.ibm.ftt.configurations.core", 1,
									"resources[0].getLocation() is null");
							LogUtil.log(IStatus.ERROR, "resources[0].getLocation() is null", "com.ibm.ftt.resources.zos");
							return;
						}
						String pathName = resources[0].getLocation().toOSString();
                        // Any parse failure ends the check after logging, so a malformed
                        // configuration never leads to the dialog.
                        try {
							InstallConfigParser parser = new InstallConfigParser();
							installConfigs = parser.parse(pathName);

                        }
                        catch (Exception e) {
                            String msg = NLS.bind("[InstallationUtils#checkInstallation] Exception thrown when reading configuratoin file {0}", pathName); //$NON-NLS-1$
                            LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.resources.zos", e);
                            return;
                        }
                    }
                    else {
                        Trace.trace(InstallationUtils.class, "com.ibm.ftt.configurations.core", 1, "resources is null or no content: " + resources);
                    }
                }
                else {
                    Trace.trace(InstallationUtils.class, "com.ibm.ftt.configurations.core", 1, "traversals is null or no content: " + traversals);
                }
            }
        }

        // Reached when the system, the configuration file, its traversals or its resources are
        // absent.
        if (installConfigs == null) {
			Trace.trace(InstallationUtils.class, "com.ibm.ftt.configurations.core", 1, "No install configuration file");
			return;
        }


        // getInstallTarget receives the map of installed offerings keyed by package id; when it
        // returns null nothing further happens.
        InstallConfig.InstallTarget target = installConfigs.getInstallTarget(getInstalledOfferings());
        if (target != null) {

            // The response file is looked up by name among the system's response configuration
            // files; a missing file ends the check here, and getResponseFile has already logged
            // most such failures.
            IFile responseFile = getResponseFile(systemName, target.getResponseFileName());
            if (responseFile != null && responseFile.exists()) {
                if (target.getOfferingName() == null) {
                    LogUtil.log(IStatus.ERROR, "Offering name is null", "com.ibm.ftt.resources.zos"); //$NON-NLS-1$ //$NON-NLS-2$
                    return;
                }
                if (target.getCurrentVersion() == null || target.getTargetVersion() == null) {
                    LogUtil.log(IStatus.ERROR, "Current Version or TargetVersion is null: " + target.getCurrentVersion() + ":" + target.getTargetVersion(), "com.ibm.ftt.resources.zos"); //$NON-NLS-1$ //$NON-NLS-2$
                    return;
                }
                // Blocks until the dialog on the UI thread is closed; for a forced install it
                // returns true after a plain warning.
                boolean ok = showInstallationWarning(system, target.getOfferingName(),
						target.getCurrentVersion().toString(), target.getTargetVersion().toString(), target.isForcedInstall());
                if (ok) {
                    // Set before the job is scheduled, so checks made while the job is waiting are
                    // already skipped.
                    installStarted = true;
                    trace("shutdown and launch installation using job");
                    // Waits for the current job to end, then shuts down and runs the installer
                    Job installJob = new ShutdownAndLaunchInstallationJob(Job.getJobManager().currentJob(), responseFile);
                    installJob.schedule();
                }
            }
        }
    }

	/**
	 * Builds a map from package id to package object for each package of the running location
	 * whose getKind equals the static IPackage.OFFERING_KIND field, leaving out packages of other
	 * kinds. Everything is reached by reflection; any reflective failure is logged and the entries
	 * found so far are returned, possibly none.
	 */
	private static Map<String, ?> getInstalledOfferings() {
		Map<String, Object> map = new HashMap<String, Object>();

        try {
            loadinstallInfoObjects();
            Object location = getCurrentInstallInfoLocation();
            String id = null;
            String path = null;
            // Id and path are read only for the trace output below.
            if (location != null && iLocationClass.isInstance(location)) {
                Method getID = iLocationClass.getDeclaredMethod("getId"); //$NON-NLS-1$

                if (getID != null)
                    id = (String) getID.invoke(location);
                Method getPath = iLocationClass.getDeclaredMethod("getPath"); //$NON-NLS-1$
                if (getPath != null)
                    path = (String) getPath.invoke(location);

				Trace.trace(InstallationUtils.class, "com.ibm.ftt.configurations.core", 1,
						"Location info for the currently running product:"); //$NON-NLS-1$
				Trace.trace(InstallationUtils.class, "com.ibm.ftt.configurations.core", 1,
						"     Id: " + id); //$NON-NLS-1$
				Trace.trace(InstallationUtils.class, "com.ibm.ftt.configurations.core", 1,
						"     Path: " + path); //$NON-NLS-1$

                // getPackages is taken from IPackageContainer but invoked on the location object,
                // so the location must also implement that interface; otherwise invoke throws
                // IllegalArgumentException, which is caught below.
                Method getPackages = iPackageContainerClass.getDeclaredMethod("getPackages"); //$NON-NLS-1$
                if (getPackages != null) {
                    Object[] packages = (Object[]) getPackages.invoke(location);

                    String fieldValue;
                    for (Object pkg : packages) {

                        if (pkg != null && packageClass.isInstance(pkg)) {
                            // The kind constant is a static field of IPackage, so it is read with
                            // a null receiver.
                            Field field = iPackageClass.getDeclaredField("OFFERING_KIND");
                            field.setAccessible(true);
                            fieldValue = (String) field.get(null);
                            String currentPkgKind = null;
                            String currentPkgID = null;
                            Method getKindMethod = packageClass.getDeclaredMethod("getKind"); //$NON-NLS-1$
							Method getPkgIDMethod = packageClass.getDeclaredMethod("getId"); //$NON-NLS-1$
                            if (getKindMethod != null && getPkgIDMethod != null) {
                                currentPkgKind = (String) getKindMethod.invoke(pkg);
								currentPkgID = (String) getPkgIDMethod.invoke(pkg);
                                // Packages sharing an id overwrite each other, so the last one
                                // read wins.
                                if (fieldValue.equals(currentPkgKind)) {
									map.put(currentPkgID, pkg);
									Trace.trace(InstallationUtils.class, "com.ibm.ftt.configurations.core", 1,
											"     Package Id :" + currentPkgID);
                                }
                            }
                        }
                    }

                }
            }
        }
        catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException| InvocationTargetException | NoSuchFieldException  e) {
            String msg = "Exception thrown when obtaining Instllation Manager data"; //$NON-NLS-1$
            ZosPlugin.logError(msg, e);
        }


		return map;
	}

    /**
     * Returns the first resource whose name equals fileName exactly, cast to IFile; a null or
     * empty name returns null without logging, and every other failure is logged before returning
     * null.
     */
    private static IFile getResponseFile(String systemName, String fileName) {
        if (fileName == null || fileName.length() == 0)
            return null;

        ConfigurationManager configMgr = new ConfigurationManager();
        IOSImage system = ConfigurationUtils.getSystem(systemName);
        if (system != null) {
            IConfigurationFile cf = configMgr.getFile("com.ibm.ftt.resources.zos.install.response", system); //$NON-NLS-1$
            if (cf != null) {
                ResourceTraversal[] traversals = cf.getContents();
                // Only the first traversal is searched; an empty traversal array or no match falls
                // through to the does-not-exist message.
                if (traversals.length > 0) {
                    IResource[] resources = traversals[0].getResources();
                    for (IResource resource : resources) {
                        if (resource.getName().equals(fileName))
                            return (IFile) resource;
                    }
                }
                String msg = NLS.bind("Response file {0} does not exist.", fileName); //$NON-NLS-1$
				trace(msg);
                LogUtil.log(IStatus.ERROR, "[InstallationUtils#getResponseFile] " + msg, "com.ibm.ftt.resources.zos"); //$NON-NLS-1$ //$NON-NLS-2$
                return null;
            }
        }
        // Reached when the system or its response configuration file is not found.
        String msg = NLS.bind("Failed to get response file {0}.", fileName); //$NON-NLS-1$
        LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
		trace(msg);
        LogUtil.log(IStatus.ERROR, "[InstallationUtils#getResponseFile] " + msg, "com.ibm.ftt.resources.zos"); //$NON-NLS-1$ //$NON-NLS-2$
        return null;
    }

    /**
     * Decides whether the user may decline: never for a forced install, otherwise as the product
     * group's reject-updates setting says for this system's subsystem. The dialog runs on the UI
     * thread through syncExec and its result comes back through the local runnable's field.
     */
    private static boolean showInstallationWarning(IOSImage system, final String productName, final String productVersion, final String targetVersion, boolean isForcedInstall) {
		String groupId = ConfigurationUtils.getProductGroupId(system.getIpAddress());
		final boolean canReject = isForcedInstall ? false
				: ConfigurationUtils.isRejectProductUpdates(
				(ISubSystem) system.getSystemImplementation(), groupId);

        // A named local class rather than an anonymous one, so its isOK result can be read after
        // syncExec returns.
        class ConfirmRunnable implements Runnable {
            boolean isOK;

            public boolean isOK() {
                return isOK;
            }
            @Override
            public void run() {
                Display display = Display.getCurrent();
                // syncExec runs this on the UI thread, where the active workbench window's shell
                // parents the dialog.
                Shell shell = display == null ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

                StringBuffer sb = new StringBuffer();
                // Message 1 goes with the confirm dialog and message 4 with the warning-only one;
                // off Windows a Linux-specific note is appended after a space.
                if (canReject)
                {
                    if (isWin32)
                        sb = sb.append(ZOSResourcesResources.InstallWarningMessage1);
                    else
                        sb = sb.append(ZOSResourcesResources.InstallWarningMessage1 + " "
                                + ZOSResourcesResources.InstallWarningLinux);
                }
                else {
                    if (isWin32)
                        sb = sb.append(ZOSResourcesResources.InstallWarningMessage4);
                    else
                        sb = sb.append(ZOSResourcesResources.InstallWarningMessage4 + " "
                                + ZOSResourcesResources.InstallWarningLinux);
                }
				// The body then reads: warning text, a blank line, the product name, and a line
				// with the current version bound into message 2's placeholder.
				sb = sb.append("\n\n");
				sb = sb.append(productName);
				sb = sb.append('\n');
				sb = sb.append(NLS.bind(ZOSResourcesResources.InstallWarningMessage2, productVersion));

                if (canReject) {
                    // openConfirm returns true only for OK, so cancelling leaves no update
                    // scheduled.
                    isOK = MessageDialog.openConfirm(shell, ZOSResourcesResources.InstallWarningDialogTitle, sb.toString());
                } else {
                    // With no choice offered, the update always proceeds once the warning is
                    // dismissed.
                    isOK = true;
                    MessageDialog.openWarning(shell, ZOSResourcesResources.InstallWarningDialogTitle, sb.toString());
                }
            }
        }
        ConfirmRunnable confirm = new ConfirmRunnable();
        Display.getDefault().syncExec(confirm);
        return confirm.isOK();
    }

    /**
     * Holds back the shutdown until the job that ran checkInstallation has finished, so that job
     * can complete before the workbench quits.
     */
    private static class ShutdownAndLaunchInstallationJob extends Job {

        Job parentJob;
        IFile responseFile;


        public ShutdownAndLaunchInstallationJob(Job parentJob, IFile responseFile) {

            super("Shutdown and Launch Update"); //$NON-NLS-1$
            this.parentJob = parentJob;
            this.responseFile = responseFile;
        }

        @Override
        protected IStatus run(IProgressMonitor monitor)
        {
            try {
                // A parent that is absent or not running needs no wait.
                if ( parentJob != null && parentJob.getState() == Job.RUNNING)
                {

                    // Polls once a second, at most 120 times, for the parent to reach Job.NONE,
                    // then goes ahead.
                    for (int i=0; i<120; i++)
                    {
                        if (parentJob.getState() == Job.NONE)
                        {
                            shutdownAndLaunchInstallation(responseFile);
                            return Status.OK_STATUS;
                        }
                        else
                            Thread.sleep(1000);
                    }
					// If the parent is still not finished after the last poll, the closure runs on
					// the UI thread and the job reports cancellation without shutting down.
					Display.getDefault().syncExec(new InstallationUtilsShutdownAndLaunchInstallationJobClosure(this));
                    return Status.CANCEL_STATUS;
                }
                else
                {
                    shutdownAndLaunchInstallation(responseFile);
                    return Status.OK_STATUS;
                }
            }
            catch (Exception e) {
                // Any failure, including an interrupted sleep, is logged and returned as an error
                // status.
                String msg = "Exception thrown when shutting down and launching installation"; //$NON-NLS-1$
                ZosPlugin.logError(msg, e);
                return new Status(IStatus.ERROR, "com.ibm.ftt.resources.zos", msg, e); //$NON-NLS-1$
            }
        }

    };

    /**
     * Order matters: disconnect first, register the listener, then quit. The listener must be in
     * place before the quit action runs, so its postShutdown can launch the installer after the
     * workbench has closed.
     */
    private static void shutdownAndLaunchInstallation(final IFile responseFile) {

        PBResourceMvsUtils.disconnectAll();

        IWorkbenchListener wbListener = new IWorkbenchListener() {

            // Returning true lets the shutdown go ahead.
            public boolean preShutdown(IWorkbench workbench, boolean forced) {
                return true;
            }

            public void postShutdown(IWorkbench workbench) {

                try {
                    // With the workbench already closed there is no dialog to show, so failures
                    // are only logged.
                    runInstallation(responseFile);
                }
                catch (Exception e) {
                    String msg = "Exception thrown when launching installation"; //$NON-NLS-1$
                    ZosPlugin.logError(msg, e);
                }
            }

        };

        PlatformUI.getWorkbench().addWorkbenchListener(wbListener);

        // The quit action must be created and run on the UI thread, so this blocks the job until
        // it has run.
        Display.getDefault().syncExec(new Runnable(){

            @Override
            public void run()
            {
                IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
                ActionFactory.IWorkbenchAction quitAction = ActionFactory.QUIT.create(workbenchWindow);
                quitAction.run();
            }});
    }

    /**
     * Builds the installer argument list and returns the process running the launcher script, or
     * null when the installer launcher path cannot be obtained. For a response file install.xml
     * the arguments are: --launcher.ini, the launcher directory's silent-install.ini,
     * -showProgress, -input and the response path. Then come -acceptLicense when supported, and
     * finally -log with the state location's install.log.
     */
    private static Process runInstallation(IFile responseFile) throws CoreException, IOException {

        String fullPath = null;

        try {
            loadinstallInfoObjects();
            if (installInfoUtilsClass != null) {
                Method getInstallationManagerLauncherPath = installInfoUtilsClass.getDeclaredMethod("getInstallationManagerLauncherPath"); //$NON-NLS-1$

                if (getInstallationManagerLauncherPath != null) {
                    fullPath = (String) getInstallationManagerLauncherPath.invoke(null);
                }
            }
        }
        catch (Exception e) {
            String msg = "Exception thrown when running installation"; //$NON-NLS-1$
            ZosPlugin.logError(msg, e);
        }


        if (fullPath != null) {

            IPath imPath = new Path(fullPath);
            // The ini file is expected beside the launcher: the last segment of the launcher path
            // is replaced by silent-install.ini.
            String iniFilePathName = imPath.removeLastSegments(1).append("silent-install.ini").toOSString(); //$NON-NLS-1$

            String responseFilePathName = responseFile.getLocation().toOSString();
            String logFilePathName = getLogFilePathName(responseFile.getLocation());

            List<String> argList = new ArrayList<String>();
            argList.add("--launcher.ini"); //$NON-NLS-1$
            argList.add(iniFilePathName);
            argList.add("-showProgress"); //$NON-NLS-1$
            argList.add("-input"); //$NON-NLS-1$
            argList.add(responseFilePathName);

            // -acceptLicense is added only when the installed installer reports version 1.4.3000
            // or higher.
            if (isIMVersion143orHigher())
                argList.add("-acceptLicense");
            if (logFilePathName != null) {
                argList.add("-log"); //$NON-NLS-1$
                argList.add(logFilePathName);
            }

            String[] args = argList.toArray(new String[0]);
            StringBuffer sb = new StringBuffer("Installation Manager Arguments:"); //$NON-NLS-1$
			for (String arg : args) {
				sb = sb.append(' ').append(arg);
			}
			Trace.trace(InstallationUtils.class, "com.ibm.ftt.configurations.core", 1, sb.toString()); //$NON-NLS-1$

            // The response file's directory becomes the working directory of the install script.
            IPath responseFilePath = new Path(responseFilePathName);
            String responseFileDir = responseFilePath.removeLastSegments(1).toOSString();

            // The install script is written first because its path goes into the launcher script
            // as a system property.
            String scriptPathName = runInstallationScript(args, responseFileDir);
            return runInstallationLauncherScript(args, responseFileDir, scriptPathName);
        }
        return null;
    }


    /**
     * Swaps the response file's extension for .log and places the result in the plug-in state
     * location: install.rsp gives install.log, a.b.xml gives a.b.log, and a name without a dot
     * just gets .log appended.
     */
    private static String getLogFilePathName(IPath responseFilePath) {
        String responseFileName = responseFilePath.lastSegment();
        int extPos = responseFileName.lastIndexOf('.');
        String nameWithoutExtension = (extPos == -1) ? responseFileName : responseFileName.substring(0, extPos);
		String logFileName = nameWithoutExtension + ".log"; //$NON-NLS-1$
        IPath logFilePath = ZosPlugin.getDefault().getStateLocation().append(logFileName);
        return logFilePath.toOSString();
    }

    /**
     * Writes runinstallvalidation, or runinstallvalidation.bat on Windows, into the state
     * location. It is a one-line script that starts a separate Java program on the running JRE,
     * with a classpath of plug-in jars found under osgi.syspath. The script is then executed on
     * its own, without arguments. The program receives this JVM's process id, the install script
     * path and a freshly written restart script path as system properties.
     */
    private static Process runInstallationLauncherScript(String[] args, String workingDir, String installationScriptName) throws CoreException, IOException {
        String fileName = isWin32 ? "runinstallvalidation.bat" : "runinstallvalidation"; //$NON-NLS-1$ //$NON-NLS-2$
        IPath path = ZosPlugin.getDefault().getStateLocation().append(fileName);
        File file = path.toFile();
        // FileOutputStream truncates, so the script is rewritten on every run.
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file)));

        if (isWin32) {
			writer.println("@echo off"); //$NON-NLS-1$
			System.out.println("@echo off"); //$NON-NLS-1$
        }
        else {
			writer.println("#!/bin/sh"); //$NON-NLS-1$
        }

        String sharedPath = System.getProperty("osgi.syspath"); //$NON-NLS-1$
        Preferences defaultNode = Platform.getPreferencesService().getRootNode().node("default").node("com.ibm.ftt.resources.zos"); //$NON-NLS-1$ //$NON-NLS-2$
        // The trace switch comes from the default preference scope; when it is blank,
        // -DtraceSwitch is left out of the command.
        String traceSwitch = defaultNode.get("installation.launcher.program.trace.enabled", ""); //$NON-NLS-1$
        // The java executable is taken from the running JVM's java.home bin directory, so the
        // launcher runs on the same Java as the workbench.
        String javaHome = System.getProperty("java.home") + File.separator + "bin"; //$NON-NLS-1$
        String sep = File.pathSeparator;
        if (traceSwitch != null && traceSwitch.trim().length() != 0) {
            // Each classpath entry may itself hold several jars joined by the path separator, or
            // be empty when no jar matched.
            writer.println("\"" + javaHome + File.separator + "java\" -classpath \"" //$NON-NLS-1$ //$NON-NLS-2$
                    + getJarFileName(sharedPath, "com.ibm.ftt.resources.zos") + sep + getJarFileName(sharedPath, "org.eclipse.swt") + //$NON-NLS-1$
                    sep + getJarFileName(sharedPath, "org.eclipse.swt." + Platform.getWS() + "."  //$NON-NLS-1$
                    + Platform.getOS() + "." + Platform.getOSArch()) + sep  + //$NON-NLS-1$
                    getJarFileName(sharedPath, "org.eclipse.jface") + sep +  //$NON-NLS-1$
                    getJarFileName(sharedPath, "org.eclipse.equinox.common") + sep + //$NON-NLS-1$
                    getJarFileName(sharedPath, "org.eclipse.core.commands") + sep +   //$NON-NLS-1$
                    getJarFileName(sharedPath, "org.eclipse.osgi")+ "\"" + //$NON-NLS-1$ //$NON-NLS-2$
                    " -Dppid=" + getJVMProcessId() + //$NON-NLS-1$
                    " -DinstallScript=\"" + installationScriptName + "\"" + //$NON-NLS-1$ //$NON-NLS-2$
                    " -DrestartScript=\"" + generateRestartScript() + "\"" + //$NON-NLS-1$ //$NON-NLS-2$
                    "  -DtraceSwitch=" + traceSwitch+ //$NON-NLS-1$
                    " com.ibm.ftt.resources.zos.configurations.InstallationLauncherProgram"); //$NON-NLS-1$
        }
        else {
            String s = "\"" + javaHome + File.separator + "java\" -classpath \""  //$NON-NLS-1$ //$NON-NLS-2$
                    + getJarFileName(sharedPath, "com.ibm.ftt.resources.zos") + sep + getJarFileName(sharedPath, "org.eclipse.swt") + //$NON-NLS-1$
                    sep + getJarFileName(sharedPath, "org.eclipse.swt." + Platform.getWS() + "."  //$NON-NLS-1$
                    + Platform.getOS() + "." + Platform.getOSArch()) + sep  + //$NON-NLS-1$
                    getJarFileName(sharedPath, "org.eclipse.jface") + sep +  //$NON-NLS-1$
                    getJarFileName(sharedPath, "org.eclipse.equinox.common") + sep + //$NON-NLS-1$
                    getJarFileName(sharedPath, "org.eclipse.core.commands") + sep +   //$NON-NLS-1$
                    getJarFileName(sharedPath, "org.eclipse.osgi")+ "\"" + //$NON-NLS-1$ //$NON-NLS-2$
                    " -Dppid=" + getJVMProcessId() + //$NON-NLS-1$
                    " -DinstallScript=\"" + installationScriptName + "\"" + //$NON-NLS-1$ //$NON-NLS-2$
                    " -DrestartScript=\"" + generateRestartScript() + "\"" + //$NON-NLS-1$ //$NON-NLS-2$
                    "  com.ibm.ftt.resources.zos.configurations.InstallationLauncherProgram"; //$NON-NLS-1$
            writer.println(s);
        }


        writer.close();
        // Marking the file executable lets runtime.exec start the sh form directly.
        file.setExecutable(true);

        String scriptPathName = file.getAbsolutePath();
        String msg = NLS.bind("Execute Installation Script {0}", scriptPathName); //$NON-NLS-1$

        Trace.trace(InstallationUtils.class, "com.ibm.ftt.configurations.core", 1, msg);

        Runtime runtime = Runtime.getRuntime();
        String[] cmd = new String[args.length+1];

        // Only the script path is executed; everything the launcher needs is already written into
        // the script.
        cmd = new String[] {scriptPathName};

        Process p = runtime.exec(cmd);
        return p;
    }

    /**
     * Writes runinstallation, or runinstallation.bat on Windows, holding a change to workingDir,
     * the quoted installer command with args, and then the restart command, so the product starts
     * again after the installer returns. Returns the script's absolute path, or null when the
     * installer path is unavailable or writing fails, which is logged.
     */
    private static String runInstallationScript(String[] args, String workingDir) {
        String fileName = isWin32 ? "runinstallation.bat" : "runinstallation"; //$NON-NLS-1$ //$NON-NLS-2$
        IPath path = ZosPlugin.getDefault().getStateLocation().append(fileName);
        File file = path.toFile();
        String scriptPathName = null;

        try {
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file)));

            if (isWin32) {
				writer.println("@echo off"); //$NON-NLS-1$
            }
            else {
				writer.println("#!/bin/sh"); //$NON-NLS-1$
            }

            // The installer is started from the response file's directory.
            writeChangeDirCommand(writer, workingDir);

            String[] cmd = new String[args.length+1];
            String fullPath = null;
            loadinstallInfoObjects();
            if (installInfoUtilsClass != null) {
                Method getInstallationManagerLauncherPath = installInfoUtilsClass.getDeclaredMethod("getInstallationManagerLauncherPath"); //$NON-NLS-1$

                if (getInstallationManagerLauncherPath != null) {
                    fullPath = (String) getInstallationManagerLauncherPath.invoke(null);
                }
            }

			if (fullPath != null) {
	            IPath imPath = new Path(fullPath);
	            // cmd holds the launcher path followed by a copy of args, for example launcher,
	            // --launcher.ini, ini path and so on.
	            cmd[0] = imPath.toOSString();
	            System.arraycopy(args, 0, cmd, 1, args.length);


	            writer.println(generateCommand(cmd));

	            writer.println(generateRestartCommand());

	            writer.close();
	            file.setExecutable(true);

	            scriptPathName = file.getAbsolutePath();
	            String msg = NLS.bind("Execute Installation Script {0}", scriptPathName); //$NON-NLS-1$

				Trace.trace(InstallationUtils.class, "com.ibm.ftt.configurations.core", 1, msg);
			}
        }
        catch (Exception e1) {
            String msg = "Exception thrown when generating a script to perform installation"; //$NON-NLS-1$
            ZosPlugin.logError(msg, e1);
        }

        return scriptPathName;
    }

    /**
     * Writes runrestart, or runrestart.bat on Windows, holding just the restart command, and
     * returns its absolute path; each call overwrites the previous file.
     */
    private static String generateRestartScript() throws CoreException, IOException {
        String fileName = isWin32 ? "runrestart.bat" : "runrestart"; //$NON-NLS-1$ //$NON-NLS-2$
        IPath path = ZosPlugin.getDefault().getStateLocation().append(fileName);
        File file = path.toFile();

        PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file)));

        if (isWin32) {
			writer.println("@echo off"); //$NON-NLS-1$
        }
        else {
			writer.println("#!/bin/sh"); //$NON-NLS-1$
        }

        writer.println(generateRestartCommand());

        writer.close();
        file.setExecutable(true);

        String scriptPathName = file.getAbsolutePath();
        String msg = NLS.bind("Generate Restart Script {0}", scriptPathName); //$NON-NLS-1$

		Trace.trace(InstallationUtils.class, "com.ibm.ftt.configurations.core", 1, msg);

        return scriptPathName;
    }

    /**
     * Joins arguments with single spaces, wrapping in double quotes any argument that contains a
     * space after trimming; the text written is the original, untrimmed argument. For cd and C:\My
     * Dir it gives cd "C:\My Dir". The array must be non-empty, since the trailing space is
     * removed with setLength of length minus one.
     */
    private static String generateCommand(String[] args) {
        StringBuffer sb = new StringBuffer();
		for (String arg : args) {
			String s = arg.trim();
            if (s.indexOf(' ') == -1)
                sb.append(arg);
            else {
				sb.append('"');
                sb.append(arg);
				sb.append('"');
            }
			sb.append(' ');
        }
        sb.setLength(sb.length()-1);
        return sb.toString();
    }

    /**
     * Rebuilds the command line that started this workbench: the eclipse executable under the
     * product install path, followed by the command-line arguments from the EnvironmentInfo
     * service. When the service or its arguments are unavailable, the executable stands alone.
     * Requires getProductInstallPath to return a path.
     */
    private static String generateRestartCommand() {

        String[] args = null;
        String execName = isWin32 ? "eclipse.exe" : "eclipse"; //$NON-NLS-1$ //$NON-NLS-2$

        IPath execPath = getProductInstallPath().append(execName);
        String execPathName = execPath.toOSString();

        IProduct product = Platform.getProduct();
        Bundle bundle = product.getDefiningBundle();
        BundleContext bc = bundle.getBundleContext();
        // The product's defining bundle may have no context yet; starting it provides one for the
        // service lookup.
        if (bc == null && bundle.getState() != Bundle.ACTIVE) {
            try {
                bundle.start();
                bc = bundle.getBundleContext();
            }
            catch (BundleException e) {
                String msg = "Exception thrown when generating script to restart IDz"; //$NON-NLS-1$
                ZosPlugin.logError(msg, e);
            }
        }
        ServiceReference sr = bc.getServiceReference("org.eclipse.osgi.service.environment.EnvironmentInfo"); //$NON-NLS-1$
        if (sr != null) {
            EnvironmentInfo ei = (EnvironmentInfo) bc.getService(sr);
            if (ei != null)  {
                args = ei.getCommandLineArgs();
            }
        }

        String[] cmd;
        if (args == null) {
            cmd = new String[] {execPathName};
        }
        else {
            cmd = new String[args.length+1];
            cmd[0] = execPathName;
            System.arraycopy(args, 0, cmd, 1, args.length);
        }

        return generateCommand(cmd);
    }

    /**
     * On Windows a drive prefix is written as its own line first, because cd alone does not change
     * the current drive in cmd; for D:\work the lines are D: and cd \work. A prefix before the
     * colon that is not one character stays in the path.
     */
    private static void writeChangeDirCommand(PrintWriter writer, String targetDir) {
        if (isWin32) {
			int i = targetDir.indexOf(':');
            if (i != -1) {
                String targetDrive = targetDir.substring(0, i + 1);
                if (targetDrive.length() == 2) {
                    targetDir = targetDir.substring(i + 1);
                    writer.println(targetDrive);
                }
            }
        }

        String[] cmd = new String[2];
        cmd[0] = "cd"; //$NON-NLS-1$
        cmd[1] = targetDir;

        writer.println(generateCommand(cmd));
    }

    /**
     * Takes the text before the first @ of the runtime bean's name, so a name such as 4321@host
     * gives 4321; the name must contain @, or substring throws.
     */
    private static String getJVMProcessId () {
        RuntimeMXBean rt = ManagementFactory.getRuntimeMXBean();
        String info = rt.getName();
        int pos = info.indexOf("@"); //$NON-NLS-1$
        info.substring(0, pos);
        return info.substring(0, pos);
    }

    /**
     * Lists plain files in parentDirectory whose names start with prefix and contain the running
     * bundle's version text, and joins their full paths with the path separator. Returns an empty
     * string after logging when none match. parentDirectory must be an existing directory, since
     * listFiles is otherwise null, and the bundle named by prefix must be installed.
     */
    private static String getJarFileName(String parentDirectory, String prefix) {
        ArrayList<String> matchedFiles = new ArrayList<String>();
        File parentPath= new File(parentDirectory);
        File[] files = parentPath.listFiles();
        String versionQualifier = ""; //$NON-NLS-1$
		for (File file : files) {
			// The prefix test also accepts longer names, so org.eclipse.swt also picks up platform
			// fragment jars whose names contain the version text.
			if (!file.isDirectory() && file.getName().startsWith(prefix)) {
				// Only accept jars whose name contains the running bundle's version
				versionQualifier = Platform.getBundle(prefix).getVersion().toString();
				// A trailing .qualifier is cut, so 1.2.3.qualifier becomes 1.2.3; any other
				// qualifier stays in the text to match.
				if (versionQualifier.endsWith(".qualifier")) { //$NON-NLS-1$
					versionQualifier = versionQualifier.substring(0, versionQualifier.indexOf(".qualifier")); //$NON-NLS-1$
				}
				/*
				 * Drop the last character of the version for these bundles
				 */
				if (prefix.equals("com.ibm.ftt.resources.zos")) { //$NON-NLS-1$
					// For these two prefixes the last character is dropped, so 1.2.3 becomes 1.2.
					// and matches any file name containing that text.
					versionQualifier = versionQualifier.substring(0, versionQualifier.length() - 1);
				}
				if (prefix.equals("org.eclipse.swt")) { //$NON-NLS-1$
					versionQualifier = versionQualifier.substring(0, versionQualifier.length() - 1);
				}
				if (file.getName().contains(versionQualifier)) {
					matchedFiles.add(file.getPath());
				}
			}
		}

        if (matchedFiles.size() < 1) {
            // versionQualifier here comes from the last file that passed the prefix test, or is
            // empty if none did.
            LogUtil.log(IStatus.ERROR, "Requested jar file for directory " + parentDirectory + " and plugin " + prefix + versionQualifier + " cannot be found.", "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
            return "";
        }
        else {
            String concatenatedFiles = matchedFiles.get(0);
            if (matchedFiles.size() != 1) {
                for (int i = 1; i < matchedFiles.size(); i++) {
                    concatenatedFiles = concatenatedFiles + File.pathSeparator + matchedFiles.get(i);
                }
                return concatenatedFiles;
            }
            return concatenatedFiles;
        }

    }

    /**
     * Finds the installer's own location by reflection and returns true if any package there has
     * an OSGi Version of at least 1.4.3000: 2.0.0, 1.5.0 and 1.4.3000 pass, while 1.4.2999 does
     * not. Returns false when the handles are not loaded, the location is missing or not an
     * ILocation, or reflection fails.
     */
    @SuppressWarnings("unused")
    protected static boolean isIMVersion143orHigher() {

        Object IMLocation = null;
        if (installInfoUtilsClass != null) {
			try {
                Method getInstallationManagerLocation = installInfoUtilsClass
                        .getDeclaredMethod("getInstallationManagerLocation"); //$NON-NLS-1$
                if (getInstallationManagerLocation != null)
					IMLocation = getInstallationManagerLocation.invoke(null);

                if (IMLocation == null) {
					return false;
				}
                Method getPackages = iPackageContainerClass
                        .getDeclaredMethod("getPackages"); //$NON-NLS-1$
                if (getPackages != null && iLocationClass.isInstance(IMLocation)) {
                    Object[] packages = (Object[]) getPackages.invoke(IMLocation);

                    for (Object pkg : packages) {

                        if (pkg != null && packageClass.isInstance(pkg)) {

                            Object getVersion = null;
                            Method getVersionMethod = packageClass.getDeclaredMethod("getVersion"); //$NON-NLS-1$
                            if (getVersionMethod != null) {
                                getVersion= getVersionMethod.invoke(pkg);
                                // Only OSGi Version objects are compared; other return types are
                                // skipped.
                                if (getVersion != null && getVersion instanceof Version) {
                                    Version version = (Version) getVersion;

                                    int major = version.getMajor();
                                    int minor = version.getMinor();
                                    int micro = version.getMicro();

                                    if (major >= 2) {
                                        return true;
                                    }
                                    else if (major == 1 && minor >= 5) {
                                        return true;
                                    }
                                    else if (major == 1 && minor == 4 && micro >= 3000) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                String msg = "Exception thrown when determing current IDz's version"; //$NON-NLS-1$
                ZosPlugin.logError(msg, e);
            }

        }
        return false;
    }

    /**
     * Formats msg through NLS.bind with args, so braces such as {0} in msg act as placeholders,
     * and traces with the same arguments used elsewhere in this class.
     */
    private static void trace(String msg, Object... args) {
        Trace.trace(InstallationUtils.class, "com.ibm.ftt.configurations.core",
                1, NLS.bind(msg, args));
    }

}
