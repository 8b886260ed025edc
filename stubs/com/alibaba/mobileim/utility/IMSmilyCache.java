// Stand-in for Alibaba OpenIM's IMSmilyCache (com.alibaba.mobileim, not served): the emoticon
// cache handed to IMNotification; this IM has no emoticons.
package com.alibaba.mobileim.utility;

public class IMSmilyCache {
}
