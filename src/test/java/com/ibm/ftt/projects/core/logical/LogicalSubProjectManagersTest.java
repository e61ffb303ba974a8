package com.ibm.ftt.projects.core.logical;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.core.IBuildCommand;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import testsupport.TestRegistry;

/**
 * The builders and natures of a logical subproject, found at the builders and natures points of
 * com.ibm.ftt.projects.core by extension id.
 */
public class LogicalSubProjectManagersTest {

	/**
	 * The registry creates the builder and nature from their class names, so they record through
	 * this shared list; every test clears it first.
	 */
	static final List<String> calls = new ArrayList<>();

	/**
	 * Public, static and with a no-argument constructor so the registry can create it by class
	 * name.
	 */
	public static class RecordingBuilder extends AbstractLogicalSubProjectBuilder {
		public ILogicalSubProject[] build(int kind, IProgressMonitor monitor) {
			calls.add("build " + kind + " " + getSubProject().getName());
			return new ILogicalSubProject[0];
		}
	}

	/**
	 * The manager binds the subproject through setSubProject before configure or deconfigure reads
	 * it.
	 */
	public static class RecordingNature implements ILogicalSubProjectNature {
		ILogicalSubProject subProject;
		public void configure() { calls.add("configure " + subProject.getName()); }
		public void deconfigure() { calls.add("deconfigure " + subProject.getName()); }
		public ILogicalSubProject getSubProject() { return subProject; }
		public void setSubProject(ILogicalSubProject subProject) { this.subProject = subProject; }
	}

	/**
	 * The builder name is the full extension id of the contributed builder.
	 */
	static class Command implements ILogicalProjectBuildCommand {
		String name;
		Command(String name) { this.name = name; }
		public String getBuilderName() { return name; }
		public void setBuilderName(String builderName) { name = builderName; }
		public Object clone() { return new Command(name); }
	}

	@BeforeAll
	static void contribute() throws Exception {
		TestRegistry.with("com.ibm.ftt.projects.core");
		// Extension ids are prefixed with the contributor name: "logical.managers.test" and
		// "test.builder" give "logical.managers.test.test.builder".
		TestRegistry.contribute("logical.managers.test", "<plugin>"
				+ "<extension id=\"test.builder\" point=\"com.ibm.ftt.projects.core.builders\">"
				+ "<builder class=\"" + RecordingBuilder.class.getName() + "\"/></extension>"
				+ "<extension id=\"test.nature\" point=\"com.ibm.ftt.projects.core.natures\">"
				+ "<nature class=\"" + RecordingNature.class.getName() + "\"/></extension>"
				+ "</plugin>");
	}

	/**
	 * Only getName, getBuildSpec and toString are answered; with no commands the varargs spec is
	 * an empty array.
	 */
	static ILogicalSubProject subProject(String name, IBuildCommand... spec) {
		return (ILogicalSubProject) Proxy.newProxyInstance(LogicalSubProjectManagersTest.class.getClassLoader(),
				new Class<?>[] { ILogicalSubProject.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getName": return name;
					case "getBuildSpec": return spec;
					case "toString": return name;
					default: throw new UnsupportedOperationException(method.getName());
					}
				});
	}

	@Test
	void buildRunsTheContributedBuilderOfEachCommandOnTheSubProject() throws CoreException {
		calls.clear();
		// Two commands naming the same builder run it twice, in spec order.
		ILogicalSubProject sp = subProject("SP1", new Command("logical.managers.test.test.builder"),
				new Command("logical.managers.test.test.builder"));
		LogicalSubProjectBuildManager.getManager().build(sp, ILogicalSubProjectBuilder.FULL_BUILD, new NullProgressMonitor());
		// FULL_BUILD reaches the builder as kind 6.
		assertEquals(List.of("build 6 SP1", "build 6 SP1"), calls);

		calls.clear();
		// A subproject with an empty build spec builds nothing and does not fail.
		LogicalSubProjectBuildManager.getManager().build(subProject("SP2"), 1, new NullProgressMonitor());
		assertEquals(List.of(), calls);
	}

	@Test
	void natureIsCreatedFromItsExtensionAndBoundToTheSubProject() throws CoreException {
		calls.clear();
		ILogicalSubProject sp = subProject("SP3");
		// Both calls must reach a nature bound to SP3, or recording its name would throw.
		LogicalSubProjectNatureManager.getManager().configureNature(sp, "logical.managers.test.test.nature");
		LogicalSubProjectNatureManager.getManager().deConfigureNature(sp, "logical.managers.test.test.nature");
		assertEquals(List.of("configure SP3", "deconfigure SP3"), calls);
	}

	@Test
	void aNatureWithNoContributionFails() {
		// An unknown nature id fails with an OperationFailedException that names the id.
		OperationFailedException e = assertThrows(OperationFailedException.class,
				() -> LogicalSubProjectNatureManager.getManager().configureNature(subProject("SP4"), "no.such.nature"));
		assertTrue(e.getMessage().contains("no.such.nature"));
	}

	@Test
	void aBuilderWithNoContributionFails() {
		// An unknown builder id fails with a CoreException that names the id.
		CoreException e = assertThrows(CoreException.class, () -> LogicalSubProjectBuildManager.getManager()
				.build(subProject("SP5", new Command("no.such.builder")), 1, new NullProgressMonitor()));
		assertTrue(e.getMessage().contains("no.such.builder"));
	}
}
