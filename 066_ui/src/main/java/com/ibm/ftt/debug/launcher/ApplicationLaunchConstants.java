package com.ibm.ftt.debug.launcher;

/**
 * Keys of the z/OS application debug launch configurations' attributes.
 */
public interface ApplicationLaunchConstants {
}
