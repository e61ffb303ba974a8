package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import com.ibm.ftt.resources.eclipse.eclipsephysical.Project;

/**
 * A workspace project as a physical resource, under the name the logical-project and tool
 * code test for: its workspace project is its referent.
 */
public interface ZProject extends ZResource, Project {
}
