// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (not served): the share platform type
// handed to PlatformActionListener; plain, nothing is shared.
package cn.sharesdk.framework;

public class Platform {
}
