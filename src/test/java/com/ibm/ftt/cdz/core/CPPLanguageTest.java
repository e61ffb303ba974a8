package com.ibm.ftt.cdz.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.IResourcePropertiesManager;
import com.ibm.ftt.common.team.integration.TeamIntegrationPlugin;
import com.ibm.ftt.language.manager.impl.LanguageManager;

import testsupport.TestRegistry;

/** The C/C++ language, as the language manager registers it, gives JCL generation its compile step and options. */
class CPPLanguageTest {

	/** A member whose build properties live in a map. */
	static class Member implements IAdaptable, IResourcePropertiesManager, IResourceProperties {
		final Map<String, String> values = new HashMap<>();

		/**
		 * Only the properties manager adapter is offered, and the manager returns this object as
		 * properties and input, so every lookup reads the one map.
		 */
		public <T> T getAdapter(Class<T> adapter) {
			return adapter == IResourcePropertiesManager.class ? adapter.cast(this) : null;
		}

		public IResourceProperties getResourceProperties(Object object) {
			return this;
		}

		public IResourcePropertiesInput getResourcePropertiesInput(Object object, IResourcePropertiesInput input) {
			return this;
		}

		public String getProperty(String key) {
			return values.get(key);
		}

		public void setProperty(String key, String value) {
			values.put(key, value);
		}

		/**
		 * No defaults, so an unset key reads as null.
		 */
		public String getDefaultValue(String key) {
			return null;
		}
	}

	@Test
	void compileJclOfACMemberComesFromTheCppCompileCProperties() throws Exception {
		// The language manager finds CPP only through the extensions these three bundles declare.
		TestRegistry.with(TeamIntegrationPlugin.PLUGIN_ID, "com.ibm.ftt.language.manager", "com.ibm.ftt.cdz.core");
		LanguageManager manager = new LanguageManager();
		manager.startup();
		CPPLanguage language = (CPPLanguage) manager.getLanguage("CPP");
		Member hello = new Member();
		hello.values.put("CPP.COMPILE.USEC", "true");
		hello.values.put("CPP.COMPILE.CMAINMODULE", "CCNC");
		hello.values.put("CPP.COMPILE.MAINMODULE", "CBCC");
		hello.values.put("CPP.COMPILE.COPTIONS", "SOURCE LIST");
		hello.values.put("CPP.COMPILE.CMACROS", "DEBUG");
		hello.values.put("CPP.COMPILE.CADDITIONALJCL", "//SYSLIB DD DSN=IBMUSER.H,DISP=SHR\n");

		assertEquals("CCNC", language.getCompileProcedureName(hello));
		String jcl = language.getAdditionalJCL(hello);
		// Options split on blanks into one per line, macros become DEFINE(...), all between the
		// '@@' delimiters, then the additional JCL as given.
		assertEquals("//OPTION DD DATA,DLM='@@'\nSOURCE\nLIST\nDEFINE(DEBUG)\n@@\n//SYSLIB DD DSN=IBMUSER.H,DISP=SHR\n", jcl);
		// without USEC the C++ properties count
		hello.values.remove("CPP.COMPILE.USEC");
		assertEquals("CBCC", language.getCompileProcedureName(hello));
		// Without USEC the C options and macros are not read, and no C++ options are set, so the
		// OPTION data is empty.
		assertTrue(language.getAdditionalJCL(hello).startsWith("//OPTION DD DATA,DLM='@@'\n@@\n"));
	}
}
