package com.ibm.ftt.properties.zos;

/**
 * Signals that the property groups a system supplies have to be brought in;
 * the type tells how, for example "LOAD" when they are only to be loaded.
 */
public class SystemPropertyGroupUpdateException extends Exception {

	private static final long serialVersionUID = 1L;

	private String type;

	/**
	 * The type is also the exception message, so a logged exception shows which kind of update was
	 * asked for.
	 */
	public SystemPropertyGroupUpdateException(String type) {
		super(type);
		this.type = type;
	}

	/**
	 * @return the kind of update needed
	 */
	public String getType() {
		return type;
	}
}
