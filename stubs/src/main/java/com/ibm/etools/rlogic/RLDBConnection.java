// Stand-in for the 2001-era routine logic model's database connection (outside code): the type of a field nothing sets.
package com.ibm.etools.rlogic;

public interface RLDBConnection {
}
