// Stand-in for the ZAPP file model, outside code: a zapp.yaml (or zapp.json) file of an application folder, read
// with SnakeYAML (org.yaml.snakeyaml); its name and profiles.
package com.ibm.zapp.parser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

import com.ibm.zapp.schema.Profile;

public class ZappDocumentInstance {

	private final File file;
	private final String name;
	private final List<Profile> profiles = new ArrayList<Profile>();

	/** Reads the file; a file that is no ZAPP document (not a mapping) fails with an IllegalArgumentException. */
	@SuppressWarnings("unchecked")
	public ZappDocumentInstance(File file) throws IOException {
		this.file = file;
		Object document;
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			document = new Yaml(new SafeConstructor(new LoaderOptions())).load(reader);
		}
		if (!(document instanceof Map))
			throw new IllegalArgumentException(file + " is not a ZAPP document"); //$NON-NLS-1$
		Map<String, Object> map = (Map<String, Object>) document;
		name = map.get("name") == null ? null : String.valueOf(map.get("name")); //$NON-NLS-1$ //$NON-NLS-2$
		Object list = map.get("profiles"); //$NON-NLS-1$
		if (list instanceof List)
			for (Object entry : (List<Object>) list)
				if (entry instanceof Map) {
					Map<String, Object> profile = (Map<String, Object>) entry;
					Object settings = profile.get("settings"); //$NON-NLS-1$
					profiles.add(new Profile(profile.get("name") == null ? null : String.valueOf(profile.get("name")), //$NON-NLS-1$ //$NON-NLS-2$
							profile.get("type") == null ? null : String.valueOf(profile.get("type")), //$NON-NLS-1$ //$NON-NLS-2$
							settings instanceof Map ? (Map<String, Object>) settings : null));
				}
	}

	public File getFile() {
		return file;
	}

	/** The application's name. */
	public String getName() {
		return name;
	}

	public List<Profile> getProfiles() {
		return Collections.unmodifiableList(profiles);
	}
}
