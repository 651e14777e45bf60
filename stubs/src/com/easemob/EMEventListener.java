// Stand-in for the chat SDK's (easemob) event listener.
package com.easemob;

public interface EMEventListener {

	void onEvent(EMNotifierEvent event);
}
