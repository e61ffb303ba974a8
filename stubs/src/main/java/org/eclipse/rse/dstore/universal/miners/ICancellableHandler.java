// Stand-in for RSE's ICancellableHandler (org.eclipse.rse.dstore.universal.miners.ICancellableHandler): the work
// of a host command that a C_CANCEL command can stop.
package org.eclipse.rse.dstore.universal.miners;

public interface ICancellableHandler {
	boolean isDone();

	boolean isCancelled();

	void cancel();
}
