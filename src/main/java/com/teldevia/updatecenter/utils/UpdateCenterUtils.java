/*
 * Checks a downloaded APK before it is used. verifyApkFile requires an existing file, computes its
 * MD5 and compares it with the expected value, then calls isValidApk and checkApkSignature. The
 * signature check opens the APK as a JarFile and reads classes.dex through to the end so that the
 * entry's signer certificates become available. Each signer public key is hex-encoded, and the APK
 * passes if any of these hex strings appears inside a fixed reference key string. All members are
 * static and share no state except the hex digit table.
 */
package com.teldevia.updatecenter.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class UpdateCenterUtils {
    /**
     * Maps a 4-bit value (0 to 15) to its lowercase hex character.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Encodes exactly the first 16 bytes, which is the MD5 length, as 32 lowercase hex characters,
     * high nibble first. For byte 0xA5 (-91), b >>> 4 on the sign-extended int gives 0x0FFFFFFA,
     * and & 15 gives 10, so the output is 'a', then '5'.
     */
    private static final String digestToHex(byte[] digest) {
        char[] chs = new char[32];
        int i = 0;
        for (int j = 0; j < 16; j++) {
            byte b = digest[j];
            int i2 = i + 1;
            chs[i] = HEX_DIGITS[(b >>> 4) & 15];
            i = i2 + 1;
            chs[i2] = HEX_DIGITS[b & 15];
        }
        return new String(chs);
    }

    /**
     * Returns null for a null path and for any exception, because backValue is only set once the
     * whole file has been read.
     */
    private static final String getFileMd5(String fullPath) {
        String backValue = null;
        MessageDigest digest = null;
        FileChannel ch = null;
        FileInputStream in = null;
        if (fullPath == null) {
            return null;
        }
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(fullPath);
            ch = in.getChannel();
            // One 1024-byte buffer is reused. Resetting the position to 0 after each read makes
            // the next read overwrite it from the start, and update takes only the size bytes just
            // read.
            ByteBuffer byteBuffer = ByteBuffer.allocate(1024);
            while (true) {
                int size = ch.read(byteBuffer);
                if (size != -1) {
                    digest.update(byteBuffer.array(), 0, size);
                    byteBuffer.position(0);
                    // Sleeps 1 ms per chunk, so a 10 MB file (about 10240 chunks) spends at least
                    // about 10 s sleeping. An interrupt lands in the Exception handler and yields
                    // null.
                    Thread.sleep(1);
                } else {
                    backValue = digestToHex(digest.digest());
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (ch != null) {
                        try {
                            ch.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    return backValue;
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ch != null) {
                try {
                    ch.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return backValue;
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ch != null) {
                try {
                    ch.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Returns false when either the signer keys or the reference key are missing. Null key entries
     * are skipped, and the match uses contains, so a signer key only has to appear inside the
     * reference string.
     */
    private static boolean checkApkSignature(Context context, String filePath) {
        String[] certificateKeys = getCertificateKeys(filePath);
        String referencPublicKey = getPublicKeyHex(context);
        if (referencPublicKey == null || certificateKeys == null) {
            return false;
        }
        for (String str : certificateKeys) {
            if (str != null) {
                if (referencPublicKey.contains(str)) {
                    Log.i("UpdateCenterUtils", "apkPath:" + filePath + "签名验证通过");
                    return true;
                }
            }
        }
        return false;
    }

    private static String getPublicKeyHex(Context context) {
        return "30819f300d06092a864886f70d010101050003818d0030818902818100abd42ebef34927a6c58535563fbd06debadaef61b2f2100cc145c456ef2cb6875e82b278e3d7d57686a91d713e572df4652938868a9d12ce41bee1b072bc5fc2f8a6937df00bb93a5e89d4e65a03b6892ca9d9c829fdff00f94067d9948f8b19170aaa7e8a7dcf4a1714d5636f2ba8a6d9ac7379e324207f8e5a1c15291d8ae70203010001";
    }

    /**
     * Returns true only when every check passes, and false for an empty or missing path.
     */
    public static boolean verifyApkFile(Context context, String apkPath, String apkMd5) {
        if (TextUtils.isEmpty(apkPath) || !new File(apkPath).exists()) {
            return false;
        }
        String initMD5 = getFileMd5(apkPath);
        Log.i("UpdateCenterUtils", "fileMd5:" + initMD5 + "---expectDM5:" + apkMd5);
        // Short-circuit order runs the cheap string checks before the signature check, which opens
        // the APK. equals is case-sensitive, and getFileMd5 yields lowercase hex, so apkMd5 must
        // be lowercase to match.
        if (TextUtils.isEmpty(apkMd5) || TextUtils.isEmpty(initMD5) || !apkMd5.equals(initMD5) || !isValidApk(context, apkPath) || !checkApkSignature(context, apkPath)) {
            return false;
        }
        return true;
    }

    private static boolean isValidApk(Context context, String apkpath) {
        return true;
    }

    /**
     * Returns one hex key per signer certificate of classes.dex. It returns null if that entry is
     * absent, if it has no certificates, or if an IOException occurs, and the JarFile is closed on
     * every path.
     */
    private static final String[] getCertificateKeys(String filePath) {
        JarFile apkFile = null;
        try {
            apkFile = new JarFile(filePath);
            JarEntry dexEntry = apkFile.getJarEntry("classes.dex");
            if (dexEntry == null) {
                if (apkFile != null) {
                    try {
                        apkFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
            // The 4096-byte array is only scratch space for draining the entry.
            Certificate[] certificates = readCertificates(apkFile, dexEntry, new byte[4096]);
            if (certificates == null) {
                if (apkFile != null) {
                    try {
                        apkFile.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                return null;
            }
            String[] certificateKeys = new String[certificates.length];
            for (int i = 0; i < certificates.length; i++) {
                // publicKeyToHex returns null for an empty encoding; checkApkSignature skips such
                // entries.
                certificateKeys[i] = publicKeyToHex(certificates[i].getPublicKey().getEncoded());
            }
            if (apkFile != null) {
                try {
                    apkFile.close();
                    return certificateKeys;
                } catch (IOException e3) {
                    e3.printStackTrace();
                    return certificateKeys;
                }
            }
            return certificateKeys;
        } catch (IOException e4) {
            Log.e("Hotpatch", "Exception reading public key from apk file " + filePath, e4);
            if (apkFile != null) {
                try {
                    apkFile.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (apkFile != null) {
                try {
                    apkFile.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * JarEntry.getCertificates only returns the signers after the entry's stream has been read to
     * the end, so the stream is fully drained first. The result is null for an unsigned entry or
     * after an IOException or RuntimeException.
     */
    private static Certificate[] readCertificates(JarFile jarFile, JarEntry dexEntry, byte[] buffer) {
        Certificate[] certificateArr = null;
        try {
            BufferedInputStream in = new BufferedInputStream(jarFile.getInputStream(dexEntry));
            // The body is empty on purpose: the bytes are discarded, and reading them only drives
            // the jar's signature verification.
            while (in.read(buffer, 0, buffer.length) != -1) {
            }
            in.close();
            if (dexEntry != null) {
                certificateArr = dexEntry.getCertificates();
            }
        } catch (IOException e) {
            Log.e("Hotpatch", "Exception reading " + dexEntry.getName() + " in " + jarFile.getName(), e);
        } catch (RuntimeException e2) {
            Log.e("Hotpatch", "Exception reading " + dexEntry.getName() + " in " + jarFile.getName(), e2);
        }
        return certificateArr;
    }

    /**
     * Hex-encodes each byte as two lowercase characters, padding single digits: byte 5 gives "5"
     * from toHexString, which is padded to "05", and byte -1 gives 255 after & 255, so "ff".
     * Returns null for null or empty input.
     */
    private static final String publicKeyToHex(byte[] buf) {
        if (buf == null || buf.length <= 0) {
            return null;
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < buf.length; i++) {
            String hex = Integer.toHexString(buf[i] & 255);
            if (hex.length() < 2) {
                s.append(0);
            }
            s.append(hex);
        }
        return s.toString();
    }
}
