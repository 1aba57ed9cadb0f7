/* Stand-in for the live-class vendor's SDK (not served by any registry): the service types. */
package com.gensee.common;

public enum ServiceType {
    ST_CASTLINE
}
