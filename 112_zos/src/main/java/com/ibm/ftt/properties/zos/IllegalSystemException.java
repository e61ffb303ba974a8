package com.ibm.ftt.properties.zos;

/**
 * Thrown when no property group container exists for the named system.
 */
public class IllegalSystemException extends Exception {

	private static final long serialVersionUID = 1L;

	private String system;

	/**
	 * The system name is also the exception message, so a logged exception shows which system had
	 * no container.
	 */
	public IllegalSystemException(String system) {
		super(system);
		this.system = system;
	}

	/**
	 * @return the name of the system that has no property group container
	 */
	public String getSystem() {
		return system;
	}
}
