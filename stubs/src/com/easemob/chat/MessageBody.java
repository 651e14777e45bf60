// Stand-in for the chat SDK's (easemob) message body.
package com.easemob.chat;

public abstract class MessageBody {
}
