// Stand-in for Alibaba OpenIM's Pointcut (com.alibaba.mobileim, not served): the IM screen an
// advice is built for.
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
