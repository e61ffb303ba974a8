// Stand-in for Data Tools' profile manager (outside code): the workspace's connection profiles, kept in memory and,
// in the running IDE, in the workspace's metadata (passwords only where the profile says to save them).
package org.eclipse.datatools.connectivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.datatools.connectivity.internal.ConnectionProfile;

/**
 * Creates, finds and deletes connection profiles. Every profile here is a database profile (category
 * {@link #DATABASE_CATEGORY}).
 */
public class ProfileManager {

	public static final String DATABASE_CATEGORY = "org.eclipse.datatools.connectivity.db.category"; //$NON-NLS-1$
	private static final String PASSWORD = "org.eclipse.datatools.connectivity.db.password"; //$NON-NLS-1$
	private static final String SAVE_PASSWORD = "org.eclipse.datatools.connectivity.db.savePWD"; //$NON-NLS-1$

	private static ProfileManager instance;

	private final List<ConnectionProfile> profiles = new ArrayList<ConnectionProfile>();
	private final File store;

	private ProfileManager(File store) {
		this.store = store;
		load();
	}

	public static synchronized ProfileManager getInstance() {
		if (instance == null)
			instance = new ProfileManager(storeFile());
		return instance;
	}

	public synchronized IConnectionProfile[] getProfiles() {
		return profiles.toArray(new IConnectionProfile[profiles.size()]);
	}

	/** The profile of exactly this name, or null. */
	public synchronized IConnectionProfile getProfileByName(String name) {
		for (ConnectionProfile profile : profiles)
			if (profile.getName().equals(name))
				return profile;
		return null;
	}

	/**
	 * Every profile counts as a database profile here; Data Tools matches each profile's provider
	 * category against the ID.
	 */
	public IConnectionProfile[] getProfilesByCategory(String categoryId) {
		return DATABASE_CATEGORY.equals(categoryId) ? getProfiles() : new IConnectionProfile[0];
	}

	public synchronized IConnectionProfile createProfile(String name, String description, String providerID,
			Properties baseProperties) throws ConnectionProfileException {
		if (name == null || name.trim().length() == 0)
			throw new ConnectionProfileException("A connection profile needs a name"); //$NON-NLS-1$
		if (getProfileByName(name) != null)
			throw new ConnectionProfileException("A connection profile named " + name + " exists"); //$NON-NLS-1$ //$NON-NLS-2$
		ConnectionProfile profile = new ConnectionProfile(name, description, providerID, this::save);
		profile.setBaseProperties(baseProperties);
		profiles.add(profile);
		save();
		return profile;
	}

	public synchronized void deleteProfile(IConnectionProfile profile) throws ConnectionProfileException {
		if (!profiles.remove(profile))
			throw new ConnectionProfileException("No connection profile named " + profile.getName()); //$NON-NLS-1$
		profile.disconnect();
		save();
	}

	/**
	 * A plain properties file here; Data Tools keeps its profiles in ServerProfiles.dat in that
	 * same folder.
	 */
	private static File storeFile() {
		try {
			if (Platform.isRunning())
				return ResourcesPlugin.getWorkspace().getRoot().getLocation()
						.append(".metadata/.plugins/org.eclipse.datatools.connectivity/profiles.properties").toFile(); //$NON-NLS-1$
		} catch (RuntimeException e) {
			// no workspace: the profiles stay in memory
		}
		return null;
	}

	/** Keys: {@code <n>//name}, {@code //description}, {@code //provider}; {@code <n>/<type>/<key>} the properties. */
	private synchronized void save() {
		if (store == null)
			return;
		Properties out = new Properties();
		for (int n = 0; n < profiles.size(); n++) {
			ConnectionProfile profile = profiles.get(n);
			out.setProperty(n + "//name", profile.getName()); //$NON-NLS-1$
			out.setProperty(n + "//description", String.valueOf(profile.getDescription())); //$NON-NLS-1$
			out.setProperty(n + "//provider", String.valueOf(profile.getProviderId())); //$NON-NLS-1$
			for (Map.Entry<String, Properties> set : profile.getPropertySets().entrySet()) {
				for (String key : set.getValue().stringPropertyNames()) {
					if (key.equals(PASSWORD) && !"true".equals(set.getValue().getProperty(SAVE_PASSWORD))) //$NON-NLS-1$
						continue;
					out.setProperty(n + "/" + set.getKey() + "/" + key, set.getValue().getProperty(key)); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
		store.getParentFile().mkdirs();
		try (OutputStream stream = new FileOutputStream(store)) {
			out.store(stream, "Connection profiles"); //$NON-NLS-1$
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void load() {
		if (store == null || !store.isFile())
			return;
		Properties in = new Properties();
		try (InputStream stream = new FileInputStream(store)) {
			in.load(stream);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Map<Integer, Map<String, Properties>> sets = new TreeMap<Integer, Map<String, Properties>>();
		for (String key : in.stringPropertyNames()) {
			String[] parts = key.split("/", 3); //$NON-NLS-1$
			if (parts.length == 3)
				sets.computeIfAbsent(Integer.valueOf(parts[0]), k -> new TreeMap<String, Properties>())
						.computeIfAbsent(parts[1], k -> new Properties()).setProperty(parts[2], in.getProperty(key));
		}
		for (Map<String, Properties> profile : sets.values()) {
			Properties own = profile.remove(""); //$NON-NLS-1$
			ConnectionProfile loaded = new ConnectionProfile(own.getProperty("name"), own.getProperty("description"), //$NON-NLS-1$ //$NON-NLS-2$
					own.getProperty("provider"), this::save); //$NON-NLS-1$
			for (Map.Entry<String, Properties> set : profile.entrySet())
				loaded.getPropertySets().put(set.getKey(), set.getValue());
			profiles.add(loaded);
		}
	}
}
