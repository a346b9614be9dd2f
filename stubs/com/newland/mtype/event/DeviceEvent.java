// Stand-in for the ME15/ME30 card readers' vendor SDK (no real device): an event the reader reports.
package com.newland.mtype.event;

public interface DeviceEvent {
}
