// Stand-in for the pushable-projects feature's resource type (a workspace project whose files are pushed to a
// host), outside code: the adapter type its callers ask a project for. Nothing here adapts to it.
package com.ibm.etools.pushable.resource;

public interface LocalPushableResource {
}
