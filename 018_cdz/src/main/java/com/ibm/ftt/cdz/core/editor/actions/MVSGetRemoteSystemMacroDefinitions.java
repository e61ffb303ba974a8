package com.ibm.ftt.cdz.core.editor.actions;

import com.ibm.cdz.remote.core.editor.actions.GetRemoteSystemMacroDefinitions;
import com.ibm.cdz.remote.core.editor.multipage.IContextUpdateListener;
import com.ibm.cdz.remote.core.extensionpoints.api.ISystemMacroDefinition;
import com.ibm.cdz.remote.search.subsystem.ICDZSubSystem;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Gets the system macros of an MVS member's compiler (xlc or xlC with the member's compile options) from the
 * connection's C/C++ search subsystem, whose host parser miner runs the compiler.
 */
public class MVSGetRemoteSystemMacroDefinitions extends GetRemoteSystemMacroDefinitions {

	private ICDZSubSystem _subSystem;

	public MVSGetRemoteSystemMacroDefinitions(String name, ISystemMacroDefinition definition, ICDZSubSystem subSystem,
			String compiler, String compileOptions, IContextUpdateListener listener) {
		// The superclass gets null as its third argument; the macros come from the subsystem
		// instead.
		super(name, definition, null, compiler, compileOptions, listener);
		_subSystem = subSystem;
	}

	protected Map getSystemMacros(IProgressMonitor monitor) {
		// Asks the host through the subsystem for this compiler and these options.
		return _subSystem.getSystemMacros(_compiler, _compileOptions);
	}
}
