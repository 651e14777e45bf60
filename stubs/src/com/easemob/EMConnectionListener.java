// Stand-in for the chat SDK's (easemob) connection listener.
package com.easemob;

public interface EMConnectionListener {

	void onConnected();

	/** error -1014: the account signed in on another device. */
	void onDisconnected(int error);
}
