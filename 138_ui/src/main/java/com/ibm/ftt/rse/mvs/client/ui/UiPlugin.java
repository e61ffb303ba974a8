package com.ibm.ftt.rse.mvs.client.ui;

import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.core.filters.SystemFilterReference;
import org.eclipse.rse.ui.view.SubSystemConfigurationAdapter;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

import com.ibm.ftt.resources.zos.model.PlaceHolder;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSTempFileListener;
import com.ibm.ftt.rse.mvs.client.ui.factory.MVSAdapterFactory;
import com.ibm.ftt.rse.mvs.client.ui.factory.MVSFileAdapterFactory;
import com.ibm.ftt.rse.mvs.client.ui.factory.MVSFileSubSystemConfigurationAdapter;
import com.ibm.ftt.rse.mvs.client.ui.factory.MVSFileSubSystemFactory;
import com.ibm.ftt.rse.mvs.client.ui.factory.PlaceHolderAdapterFactory;
import com.ibm.ftt.rse.mvs.client.ui.factory.TSOCmdSubSystemConfigurationAdapter;
import com.ibm.ftt.rse.mvs.client.ui.factory.TSOCmdSubSystemFactory;

/**
 * The plug-in of the MVS files subsystem's user interface. On start it registers the adapters that show the
 * subsystem, its filters, data sets, members and place holders in the Remote Systems view, and the listener that
 * sends a saved local copy of a data set or member back to the host. Its dialog settings keep the search page's history.
 */
public class UiPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ibm.ftt.rse.mvs.client.ui"; //$NON-NLS-1$

	private static UiPlugin plugin;

	public UiPlugin() {
		plugin = this;
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		IAdapterManager manager = Platform.getAdapterManager();
		new MVSAdapterFactory().registerWithManager(manager);
		new MVSFileAdapterFactory().registerWithManager(manager);
		manager.registerAdapters(new PlaceHolderAdapterFactory(), PlaceHolder.class);
		// the UI of the MVS files subsystem configuration: its subsystems' and filters' menus, filter edit panes
		manager.registerAdapters(new IAdapterFactory() {
			// One adapter instance serves every MVSFileSubSystemFactory the manager is asked
			// about; any other adapter type gets null.
			private final MVSFileSubSystemConfigurationAdapter adapter = new MVSFileSubSystemConfigurationAdapter();

			public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
				return adapterType == SubSystemConfigurationAdapter.class ? adapterType.cast(adapter) : null;
			}

			public Class<?>[] getAdapterList() {
				return new Class<?>[] { SubSystemConfigurationAdapter.class };
			}
		}, MVSFileSubSystemFactory.class);
		// the UI of the TSO commands subsystem configuration: its subsystems' menu launches a TSO shell
		manager.registerAdapters(new IAdapterFactory() {
			// As above, one TSO adapter instance is shared by all TSOCmdSubSystemFactory
			// instances.
			private final TSOCmdSubSystemConfigurationAdapter adapter = new TSOCmdSubSystemConfigurationAdapter();

			public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
				return adapterType == SubSystemConfigurationAdapter.class ? adapterType.cast(adapter) : null;
			}

			public Class<?>[] getAdapterList() {
				return new Class<?>[] { SubSystemConfigurationAdapter.class };
			}
		}, TSOCmdSubSystemFactory.class);
		// POST_CHANGE delivers changes only after the workspace has applied them. stop removes
		// whatever getListener returns then, so it must hand back this same instance for the
		// removal to take effect.
		ResourcesPlugin.getWorkspace().addResourceChangeListener(SystemMVSTempFileListener.getListener(),
				IResourceChangeEvent.POST_CHANGE);
	}

	public void stop(BundleContext context) throws Exception {
		// The listener is removed before super.stop, the reverse of the order in start.
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(SystemMVSTempFileListener.getListener());
		super.stop(context);
	}

	public static UiPlugin getDefault() {
		return plugin;
	}

	/** Whether the filter's data sets include the archived (migrated) ones: unless its subsystem excludes them. */
	public boolean getShowArchivedDataSetsProperty(SystemFilterReference filterRef) {
		// The filter's subsystem must be an MVSFileSubSystem, or the cast throws
		// ClassCastException. The property is the inverse of the subsystem's exclude flag.
		return !((MVSFileSubSystem) filterRef.getSubSystem()).getExcludeArchivedDataSets();
	}

	/**
	 * The value is stored inverted: showing archived data sets clears the subsystem's exclude
	 * flag, and hiding them sets it.
	 */
	public void setShowArchivedDataSetsProperty(SystemFilterReference filterRef, boolean show) {
		((MVSFileSubSystem) filterRef.getSubSystem()).setExcludeArchivedDataSets(!show);
	}
}
