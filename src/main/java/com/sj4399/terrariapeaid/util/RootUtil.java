/*
 * Detects root heuristically: a device counts as rooted when an su binary exists at one of two
 * system paths and a listing of /data/user, run without su, is not refused. The helper process is
 * stopped if still running, and all its streams are closed afterwards.
 */
package com.sj4399.terrariapeaid.util;

import com.a4399.axe.framework.tools.util.Logger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public final class RootUtil {

    public static boolean isDeviceRooted() {
        File f1 = new File("/system/bin/su");
        File f2 = new File("/system/xbin/su");
        // If the first path exists but the access check fails, an existing second path runs the
        // check again.
        return (f1.exists() && checkRootAccess()) || (f2.exists() && checkRootAccess());
    }

    private static boolean checkRootAccess() {
        boolean result = false;
        Process process = null;
        try {
            // Runs as the app's own user. A first output line containing "denied" counts as no
            // root access, while no output or any other line counts as access.
            process = Runtime.getRuntime().exec("ls -l /data/user");
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String message = reader.readLine();
            Logger.debug("RootUtils", "message=" + message);
            if (message == null)
                result = true;
            else if (!message.contains("denied"))
                result = true;
            else
                result = false;
        } catch (IOException e) {
            e.printStackTrace();
            result = true;
        } finally {
            destroyProcess(process);
        }
        return result;
    }

    private static void destroyProcess(Process process) {
        if (process != null) {
            try {
                // exitValue throws while the process is still running, so only a live process is
                // destroyed before its streams are closed.
                process.exitValue();
            } catch (IllegalThreadStateException e) {
                process.destroy();
            }
            closeQuietly(process.getInputStream());
            closeQuietly(process.getErrorStream());
            closeQuietly(process.getOutputStream());
        }
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
