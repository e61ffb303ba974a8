// Stand-in for the code coverage engine's debug target (outside code): a coverage session of a launch that runs nothing
// here; it holds the session's coverage data.
package com.ibm.debug.pdt.codecoverage.internal.core;

import com.ibm.debug.pdt.core.IPDTDebugTarget;

import org.eclipse.core.resources.IMarkerDelta;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.DebugElement;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IMemoryBlock;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.IThread;

public class CCDebugTarget extends DebugElement implements IPDTDebugTarget {

	private final ILaunch launch;
	private final CCData data;
	private boolean terminated;

	public CCDebugTarget(IDebugTarget engineTarget, ILaunch launch, CCData data, int key) {
		super(engineTarget);
		this.launch = launch;
		this.data = data;
	}

	public CCData getCCData() {
		return data;
	}

	public IDebugTarget getDebugTarget() {
		return this;
	}

	public ILaunch getLaunch() {
		return launch;
	}

	public String getModelIdentifier() {
		return "com.ibm.debug.pdt.codecoverage"; //$NON-NLS-1$
	}

	public String getName() {
		return "Code Coverage"; //$NON-NLS-1$
	}

	public IProcess getProcess() {
		return null;
	}

	public IThread[] getThreads() {
		return new IThread[0];
	}

	public boolean hasThreads() {
		return false;
	}

	public boolean supportsBreakpoint(IBreakpoint breakpoint) {
		return false;
	}

	public boolean canTerminate() {
		return !terminated;
	}

	public boolean isTerminated() {
		return terminated;
	}

	public void terminate() throws DebugException {
		terminated = true;
		fireTerminateEvent();
	}

	public boolean canResume() {
		return false;
	}

	public boolean canSuspend() {
		return false;
	}

	public boolean isSuspended() {
		return false;
	}

	public void resume() {
	}

	public void suspend() {
	}

	public void breakpointAdded(IBreakpoint breakpoint) {
	}

	public void breakpointRemoved(IBreakpoint breakpoint, IMarkerDelta delta) {
	}

	public void breakpointChanged(IBreakpoint breakpoint, IMarkerDelta delta) {
	}

	public boolean canDisconnect() {
		return false;
	}

	public void disconnect() {
	}

	public boolean isDisconnected() {
		return terminated;
	}

	public boolean supportsStorageRetrieval() {
		return false;
	}

	public IMemoryBlock getMemoryBlock(long startAddress, long length) {
		return null;
	}
}
