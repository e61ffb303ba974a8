package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import com.ibm.ftt.resources.eclipse.eclipsephysical.Folder;

/**
 * A workspace folder as a physical resource, under the name the logical-project and tool
 * code test for: its workspace folder is its referent.
 */
public interface ZFolder extends ZResource, Folder {
}
