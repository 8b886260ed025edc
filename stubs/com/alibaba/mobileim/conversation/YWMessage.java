// Stand-in for Alibaba OpenIM's YWMessage (com.alibaba.mobileim, not served): a text message.
package com.alibaba.mobileim.conversation;

public class YWMessage {
    private final String authorUserId;
    private final String content;
    private final long time;

    YWMessage(String authorUserId, String content, long time) {
        this.authorUserId = authorUserId;
        this.content = content;
        this.time = time;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
