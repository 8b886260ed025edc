/*
 * Runs command lines through an "su" or "sh" shell and returns the exit code plus, on request, the
 * standard output and error text. Commands are written to the shell's stdin followed by exit. Both
 * output streams are then read to the end before waiting for the exit code, and the streams and
 * process are cleaned up in every case.
 */
package com.sj4399.terrariapeaid.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ShellUtil {
    public static CommandResult runCommand(String command, boolean isRooted) {
        // Always asks for the output text to be collected.
        return runCommands(new String[]{command}, isRooted, true);
    }

    public static CommandResult runCommands(String[] commands, boolean isRooted, boolean needResponse) {
        int result = -1;
        // Null or empty input returns exit code -1 with no output and starts no process.
        if (commands == null || commands.length == 0) {
            return new CommandResult(result, null, null);
        }
        Process suProcess = null;
        DataOutputStream commandWriter = null;
        BufferedReader resultReader = null;
        BufferedReader errorReader = null;
        StringBuilder resultBuffer = null;
        StringBuilder errorBuffer = null;
        try {
            suProcess = Runtime.getRuntime().exec(isRooted ? "su" : "sh");
            commandWriter = new DataOutputStream(suProcess.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped; each other command is sent on its own line and
                // flushed.
                if (command == null) {
                    continue;
                }
                commandWriter.write(command.getBytes());
                commandWriter.writeBytes("\n");
                commandWriter.flush();
            }
            // The trailing exit makes the shell terminate, so both streams reach end of file and
            // the read loops and waitFor can finish; without it the first read loop would wait
            // forever.
            commandWriter.writeBytes("exit\n");
            commandWriter.flush();
            // Output is drained before waiting, so the process never blocks on a full pipe.
            if (needResponse) {
                // Buffers exist only when output is wanted; otherwise the streams are still read
                // to the end, the text is discarded, and output and errorOutput stay null.
                resultBuffer = new StringBuilder();
                errorBuffer = new StringBuilder();
            }
            resultReader = new BufferedReader(new InputStreamReader(suProcess.getInputStream()));
            errorReader = new BufferedReader(new InputStreamReader(suProcess.getErrorStream()));
            String result_Line = null;
            while ((result_Line = resultReader.readLine()) != null) {
                if (resultBuffer != null) {
                    // Lines are appended without separators, so output "a\nb" becomes "ab".
                    resultBuffer.append(result_Line);
                }
            }
            String error_Line = null;
            while ((error_Line = errorReader.readLine()) != null) {
                if (errorBuffer != null) {
                    errorBuffer.append(error_Line);
                }
            }
            // If any exception occurs before this point, result keeps -1.
            result = suProcess.waitFor();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (commandWriter != null) {
                    commandWriter.close();
                }
                if (resultReader != null) {
                    resultReader.close();
                }
                if (errorReader != null) {
                    errorReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (suProcess != null) {
                try {
                    // exitValue throws for a still-running process, and the process is destroyed
                    // either way.
                    suProcess.exitValue();// check if is finish
                    suProcess.destroy();
                } catch (IllegalThreadStateException e) {
                    suProcess.destroy();
                }
            }
        }
        return new CommandResult(result, resultBuffer == null ? null : resultBuffer.toString(),
                errorBuffer == null ? null : errorBuffer.toString());
    }

    /**
     * Holds the shell's exit code, which is -1 when no process ran or an exception occurred, and
     * the collected stdout and stderr text, which is null when not collected.
     */
    public static class CommandResult {
        public int exitCode;
        public String output;
        public String errorOutput;

        public CommandResult(int exitCode, String output, String errorOutput) {
            this.exitCode = exitCode;
            this.output = output;
            this.errorOutput = errorOutput;
        }
    }

}
