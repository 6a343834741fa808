/*
 * Mutable int holder that starts at zero and has no methods of its own.
 */
package com.velsafen.sdk;

final class Counter {

	int count = 0;

	public Counter() {

	}


}
