// Stand-in for libsuperuser (eu.chainfire.libsuperuser, not served): the device's root shell.
// This host has no rooted device, so su is never available and no command runs.
package eu.chainfire.libsuperuser;

import java.util.List;

public class Shell {
    public static class SU {
        public static boolean available() {
            return false;
        }

        /** Returns null, as when su can't be obtained. */
        public static List<String> run(String command) {
            return null;
        }
    }
}
