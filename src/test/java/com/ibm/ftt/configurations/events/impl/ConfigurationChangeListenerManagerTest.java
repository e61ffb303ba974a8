package com.ibm.ftt.configurations.events.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.ibm.ftt.configurations.core.ConfigurationManager;
import com.ibm.ftt.configurations.database.connections.configs.SetGlobalConfigFileListenerAction;
import com.ibm.ftt.configurations.events.IConfigurationChangeEvent;
import com.ibm.ftt.configurations.events.IConfigurationChangeListener;

/**
 * Listeners registered through the configuration manager hear the changes of their file on their host (or on every
 * host), until they are removed.
 */
class ConfigurationChangeListenerManagerTest {

	@Test
	void notifiesTheListenersOfAFileAndHost() {
		List<String> heard = new ArrayList<>();
		IConfigurationChangeListener onHost1 = e -> heard.add("host1:" + e.getFileId() + "@" + e.getHostName() + "/" + e.getSystemName());
		IConfigurationChangeListener anywhere = e -> heard.add("any:" + e.getHostName());
		ConfigurationManager manager = new ConfigurationManager();
		manager.addConfigurationChangeListener(onHost1, "events.test.file", "host1");
		// A listener registered without a host hears the file's changes on every host.
		manager.addConfigurationChangeListener(anywhere, "events.test.file");

		ConfigurationChangeListenerManager.INSTANCE.notifyConfigurationChange("events.test.file", "host1", "SYS1");
		ConfigurationChangeListenerManager.INSTANCE.notifyConfigurationChange("events.test.file", "host2", "SYS2");
		// This event is for a different file, so no listener hears it.
		ConfigurationChangeListenerManager.INSTANCE.notifyConfigurationChange("events.test.other", "host1", "SYS1");
		manager.removeConfigurationChangeListener(onHost1);
		manager.removeConfigurationChangeListener(anywhere, "events.test.file");
		// Both listeners were removed just before, so this event is heard by none.
		ConfigurationChangeListenerManager.INSTANCE.notifyConfigurationChange("events.test.file", "host1", "SYS1");

		// The order in which listeners are notified is not part of the contract, so the list is
		// sorted before comparing.
		heard.sort(null);
		// host1 reaches both listeners, host2 reaches only the host-less one, and the other file
		// and the post-removal event reach none.
		assertEquals(List.of("any:host1", "any:host2", "host1:events.test.file@host1/SYS1"), heard);
	}

	@Test
	void theDatabaseFileListenerActionListensFromItsFirstRun() {
		List<String> heard = new ArrayList<>();
		SetGlobalConfigFileListenerAction action = new SetGlobalConfigFileListenerAction() {
			@Override
			public void configurationChanged(IConfigurationChangeEvent event) {
				heard.add(event.getFileId());
			}
		};
		String fileId = "com.ibm.ftt.database.configurations.databaseconfigurationfile";
		// Each run toggles the listener: the first run adds it, the next removes it. A null action
		// argument is accepted.
		action.run(null);
		ConfigurationChangeListenerManager.INSTANCE.notifyConfigurationChange(fileId, "host1", "SYS1");
		assertEquals(List.of(fileId), heard, "the first run adds the listener");
		action.run(null);
		ConfigurationChangeListenerManager.INSTANCE.notifyConfigurationChange(fileId, "host1", "SYS1");
		assertEquals(List.of(fileId), heard, "the second run removes it");
	}
}
