/*
 * Single-method contract for objects that can be told to close themselves.
 */
package com.milelia.callrecord;

public interface Dismissable {
	public void dismiss();
}
