/*
 * Holds only a reference to the adapter that created it and keeps no row views.
 */
package com.milelia.callrecord;

public final class ViewHolder {

	final IgnoreNumberAdapter owner;
	
	public ViewHolder(IgnoreNumberAdapter ignoreNumberAdapter) {
		owner = ignoreNumberAdapter;
	}
}
