// Stand-in for the remote C/C++ editor's system macro subsystem API (com.ibm.cdz.remote.core.extensionpoints.api),
// outside code: a subsystem that asks its host's compiler for its predefined macros.
package com.ibm.cdz.remote.core.extensionpoints.api;

import java.util.HashMap;

public interface ISystemMacroSubSystem {

	HashMap getSystemMacros(String compiler, String compileOptions);
}
