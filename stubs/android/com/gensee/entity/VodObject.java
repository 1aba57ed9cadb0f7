/* Stand-in for the live-class vendor's SDK (not served by any registry): nothing here reads it. */
package com.gensee.entity;

public class VodObject {
}
