package com.ibm.ftt.services.build;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The dependency statistics a dependency check gathers: packages read back once per physical
 * resource, and the compile messages reported as dependency errors.
 */
class DependencyStatsTest {

	/**
	 * Equals and hashCode are by identity, so two proxies are distinct and each matches only
	 * itself. Every other method returns null.
	 */
	private static IPhysicalResource resource() {
		return (IPhysicalResource) Proxy.newProxyInstance(DependencyStatsTest.class.getClassLoader(),
				new Class<?>[] { IPhysicalResource.class }, (proxy, method, args) -> {
					if (method.getName().equals("equals")) return proxy == args[0];
					if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
					return null;
				});
	}

	private static DependencyPackage pkg(IPhysicalResource res) {
		DependencyPackage p = new DependencyPackage();
		p.setDependencyFilePhysicalResource(res);
		return p;
	}

	@Test
	void keepsFirstPackagePerResourceAndReportsTriggeredMessages() {
		IPhysicalResource a = resource(), b = resource();
		DependencyStats stats = new DependencyStats();
		DependencyPackage first = pkg(a), second = pkg(b), unresolved = pkg(null);
		for (DependencyPackage p : List.of(first, second, pkg(a), unresolved, pkg(null)))
			stats.addToDependencyPackages(p);
		// Packages are deduplicated by resource, keeping the first one and the adding order. A
		// null resource is also kept once, and the second null package is dropped.
		assertEquals(List.of(first, second, unresolved), stats.getUniqueDependencyPackages());

		// no message numbers are listed as dependency errors, so only a message without a number counts
		String[][] messages = { { "IGYLI0090", "COPY member not found", "A.COBOL(PROG)" }, { " ", "Missing include", "B.PLI(INC)" } };
		for (int i = 0; i < messages.length; i++) {
			stats.addToDependenciesCompileMessageNumbers(messages[i][0]);
			stats.addToDependenciesCompileMessageTexts(messages[i][1]);
			stats.addToDependenciesCompileMessageFiles(messages[i][2]);
			// The four lists are parallel and filled in the same order, so index i across them
			// describes one message.
			stats.addToDependenciesCompileMessageLineNumbers(Integer.valueOf(10 + i));
		}
		// Each error reads as the text, then the file and line in parentheses.
		assertEquals(List.of("Missing include (file B.PLI(INC), line 11)"), stats.getErrorMessagesForDependencies());
	}
}
