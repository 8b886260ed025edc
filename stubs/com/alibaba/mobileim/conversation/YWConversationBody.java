// Stand-in for Alibaba OpenIM's conversation body (com.alibaba.mobileim, not served): who a
// conversation is with.
package com.alibaba.mobileim.conversation;

public abstract class YWConversationBody {
}
