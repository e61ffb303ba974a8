// Stand-in for the remote C/C++ editor's system macro job (com.ibm.cdz.remote.core.editor.actions), outside code:
// asks the subsystem for its compiler's macros, keeps them in the definition and tells the listener.
package com.ibm.cdz.remote.core.editor.actions;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

import com.ibm.cdz.remote.core.editor.multipage.IContextUpdateListener;
import com.ibm.cdz.remote.core.extensionpoints.api.ISystemMacroDefinition;
import com.ibm.cdz.remote.core.extensionpoints.api.ISystemMacroSubSystem;

public class GetRemoteSystemMacroDefinitions extends Job {

	protected final ISystemMacroDefinition _definition;
	protected final String _compiler;
	protected final String _compileOptions;
	private final ISystemMacroSubSystem _subSystem;
	private final IContextUpdateListener _listener;

	public GetRemoteSystemMacroDefinitions(String name, ISystemMacroDefinition definition, ISystemMacroSubSystem subSystem,
			String compiler, String compileOptions, IContextUpdateListener listener) {
		super(name);
		_definition = definition;
		_subSystem = subSystem;
		_compiler = compiler;
		_compileOptions = compileOptions;
		_listener = listener;
	}

	/** The macros of the compiler with the options, or null when the host gives none. */
	protected Map getSystemMacros(IProgressMonitor monitor) {
		return _subSystem.getSystemMacros(_compiler, _compileOptions);
	}

	protected IStatus run(IProgressMonitor monitor) {
		Map macros = getSystemMacros(monitor);
		if (macros == null)
			return Status.CANCEL_STATUS;
		_definition.save(macros);
		if (_listener != null)
			_listener.contextUpdated();
		return Status.OK_STATUS;
	}
}
