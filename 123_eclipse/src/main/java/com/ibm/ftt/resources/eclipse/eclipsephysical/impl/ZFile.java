package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import com.ibm.ftt.resources.eclipse.eclipsephysical.File;

/**
 * A workspace file as a physical resource, under the name the logical-project and tool
 * code test for: its workspace file is its referent.
 */
public interface ZFile extends ZResource, File {
}
