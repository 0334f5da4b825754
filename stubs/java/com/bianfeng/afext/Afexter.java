// Stand-in for the Afexter APK channel reader: a small working replacement, not the vendor's code. It reads the
// channel written into the APK's zip comment; null when there is none or the file is no readable zip.
package com.bianfeng.afext;

import java.io.IOException;
import java.util.zip.ZipFile;

public class Afexter {
    public static String readChannel(String apkPath) {
        try (ZipFile apk = new ZipFile(apkPath)) {
            String comment = apk.getComment();
            return comment == null || comment.trim().isEmpty() ? null : comment.trim();
        } catch (IOException e) {
            return null;
        }
    }
}
