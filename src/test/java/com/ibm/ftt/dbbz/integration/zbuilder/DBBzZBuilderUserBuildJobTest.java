package com.ibm.ftt.dbbz.integration.zbuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.junit.jupiter.api.Test;

import com.ibm.zapp.schema.Profile;

/**
 * The variables of a ZAPP build's command: the user build settings (under zopeneditor.userbuild.userSettings. or
 * plain), the profile's own settings; the shell's variables and a '$' in a value are left as they are.
 */
public class DBBzZBuilderUserBuildJobTest {

	@Test
	public void theSettingsAndTheProfileFillTheVariables() {
		DBBzZBuilderUserBuildJob job = new DBBzZBuilderUserBuildJob("dbb-build", List.<IResource>of(), DBBzZBuilderUserBuildJob.RUN_USER_BUILD);
		job.settings.setDbbHlq("IBMUSER.ZB");
		job.settings.setDbbWorkspace("/u/$me/zb");
		job.settings.setDbbLogDir("/u/zb/logs");
		job.profile = new Profile("dbb-build", "dbb", Map.<String, Object>of("application", "SAM", "buildScriptArgs", List.of("--userBuild")));

		// A '$' inside a setting value is kept. application comes from the profile, so the result
		// is /u/$me/zb + /SAM/build.groovy.
		assertEquals("/u/$me/zb/SAM/build.groovy", job.resolve("${zopeneditor.userbuild.userSettings.dbbWorkspace}/${application}/build.groovy"));
		// The plain ${dbbLogDir} resolves the same as the prefixed form.
		assertEquals("--hlq IBMUSER.ZB --outDir /u/zb/logs", job.resolve("--hlq ${zopeneditor.userbuild.userSettings.dbbHlq} --outDir ${dbbLogDir}"));
		// $NAME without braces is a shell variable and stays unchanged.
		assertEquals("$DBB_HOME/bin/groovyz -DBB_PERSONAL_DAEMON", job.resolve("$DBB_HOME/bin/groovyz -DBB_PERSONAL_DAEMON"));
	}
}
