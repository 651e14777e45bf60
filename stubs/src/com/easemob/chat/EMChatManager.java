// Stand-in for the chat SDK's (easemob) chat manager: an in-process chat. Sign-in, messages kept
// in memory by id, delivered to the receiver when it is signed in here (held until its next
// sign-in otherwise), and the listeners and the new-message broadcast ("msgid") that tell of it.
// Work runs on one background thread, as the SDK's own does.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class EMChatManager {

	/** Action of the broadcast sent for each new message, with the extra "msgid". */
	public static final String NEW_MESSAGE_ACTION = "easemob.newmsg";
	/** Error told to connection listeners when the account signs in on another device. */
	public static final int CONNECTION_CONFLICT = -1014;
	public static final int INVALID_PASSWORD_USERNAME = -1005;
	public static final int NOT_LOGGED_IN = -1001;

	private static final EMChatManager instance = new EMChatManager();

	private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "chat");
			thread.setDaemon(true);
			return thread;
		}
	});
	/**
	 * Messages and conversations live only in memory and vanish with the process; the real SDK
	 * keeps them in a local database.
	 */
	private final Map<String, EMMessage> messages = new HashMap<String, EMMessage>();
	private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
	private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners =
			new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
	private final Map<String, List<EMMessage>> offline = new HashMap<String, List<EMMessage>>();
	private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
	private volatile String currentUser;
	private int nextId;

	public static EMChatManager getInstance() {
		return instance;
	}

	public String getCurrentUser() {
		return currentUser;
	}

	/**
	 * Any non-empty user and password sign in here; the real SDK checks them with its server.
	 */
	public void login(final String user, final String password, final EMCallBack callback) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
					callback.onError(INVALID_PASSWORD_USERNAME, "invalid user or password");
					return;
				}
				synchronized (EMChatManager.this) {
					if (!user.equals(currentUser)) {
						conversations.clear();
					}
					currentUser = user;
				}
				callback.onSuccess();
				for (EMConnectionListener listener : connectionListeners()) {
					listener.onConnected();
				}
				List<EMMessage> waiting;
				synchronized (EMChatManager.this) {
					waiting = offline.remove(user);
				}
				if (waiting != null) {
					for (EMMessage message : waiting) {
						receive(message);
					}
				}
			}
		});
	}

	public synchronized void logout() {
		currentUser = null;
		conversations.clear();
	}

	/** The account has signed in on another device: this one is signed out and its listeners told. */
	public void signedInElsewhere() {
		logout();
		worker.execute(new Runnable() {
			@Override
			public void run() {
				for (EMConnectionListener listener : connectionListeners()) {
					listener.onDisconnected(CONNECTION_CONFLICT);
				}
			}
		});
	}

	public synchronized void addConnectionListener(EMConnectionListener listener) {
		if (!connectionListeners.contains(listener)) {
			connectionListeners.add(listener);
		}
	}

	public synchronized void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	private synchronized List<EMConnectionListener> connectionListeners() {
		return new ArrayList<EMConnectionListener>(connectionListeners);
	}

	public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		eventListeners.put(listener, Arrays.asList(events));
	}

	public synchronized void unregisterEventListener(EMEventListener listener) {
		eventListeners.remove(listener);
	}

	public synchronized EMMessage getMessage(String msgId) {
		return messages.get(msgId);
	}

	/** Received messages that their conversation has not yet shown, over all conversations. */
	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : conversations.values()) {
			synchronized (conversation) {
				count += conversation.unread;
			}
		}
		return count;
	}

	public synchronized EMConversation getConversation(String user) {
		EMConversation conversation = conversations.get(user);
		if (conversation == null) {
			conversation = new EMConversation();
			conversations.put(user, conversation);
		}
		return conversation;
	}

	/** Sends the message from the signed-in user to its receipt; callback may be null. */
	public void sendMessage(final EMMessage message, final EMCallBack callback) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				synchronized (EMChatManager.this) {
					if (currentUser == null) {
						if (callback != null) callback.onError(NOT_LOGGED_IN, "not logged in");
						return;
					}
					message.from = currentUser;
					store(message, message.to);
					if (message.to != null && !currentUser.equals(message.to)) {
						List<EMMessage> waiting = offline.get(message.to);
						if (waiting == null) {
							waiting = new ArrayList<EMMessage>();
							offline.put(message.to, waiting);
						}
						waiting.add(message.received());
					}
				}
				if (callback != null) callback.onSuccess();
				if (message.from.equals(message.to)) receive(message.received());
			}
		});
	}

	private void store(EMMessage message, String peer) {
		message.msgId = String.valueOf(++nextId);
		messages.put(message.msgId, message);
		getConversation(peer).addMessage(message);
	}

	private void receive(EMMessage message) {
		List<EMEventListener> listeners = new ArrayList<EMEventListener>();
		synchronized (this) {
			store(message, message.from);
			for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : eventListeners.entrySet()) {
				if (entry.getValue().contains(EMNotifierEvent.Event.EventNewMessage)) {
					listeners.add(entry.getKey());
				}
			}
		}
		for (EMEventListener listener : listeners) {
			listener.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
		}
		Context context = EMChat.getInstance().getAppContext();
		if (context != null && EMChat.getInstance().isAppInited()) {
			context.sendOrderedBroadcast(new Intent(NEW_MESSAGE_ACTION).setPackage(context.getPackageName())
					.putExtra("msgid", message.getMsgId()), null);
		}
	}
}
