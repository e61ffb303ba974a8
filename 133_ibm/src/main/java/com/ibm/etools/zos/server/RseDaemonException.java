package com.ibm.etools.zos.server;

/**
 * An error that ends a daemon thread (the other errors of its loops are logged and passed over).
 */
public class RseDaemonException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked, so it can leave a loop without a throws clause on each method.
	 */
	public RseDaemonException(String message)
	{
		super(message);
	}
}
