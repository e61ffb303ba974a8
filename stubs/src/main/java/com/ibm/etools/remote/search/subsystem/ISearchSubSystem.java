// Stand-in for the remote index search subsystem type (com.ibm.etools.remote.search.subsystem), outside code: the
// type only; no member is called here.
package com.ibm.etools.remote.search.subsystem;

public interface ISearchSubSystem {
}
