package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintValidator {
    protected int calculateNextOffset(int i, int i2) {
        // Negative inputs count as 0, so the offset never goes backward from a negative size.
        return Math.max(i, 0) + Math.max(i2, 0);
    }

    private static String formatLastActiveTime(long j) {
        long currentTimeMillis = (System.currentTimeMillis() - j) / 60000;
        // The "Online" threshold here is 5 minutes, while getOnlineStatusText uses 3.
        if (currentTimeMillis < 5) {
            return "Online";
        }
        if (currentTimeMillis < 60) {
            StringBuilder sb = new StringBuilder();
            sb.append("Active ");
            sb.append(currentTimeMillis);
            sb.append(" min ago");
            return sb.toString();
        } else if (currentTimeMillis < 1440) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Active ");
            sb2.append(currentTimeMillis / 60);
            sb2.append(" h ago");
            return sb2.toString();
        } else {
            return "Offline";
        }
    }

    private static boolean checkPostContent(String str, int i) {
        String str2;
        if (str == null) {
            str2 = "";
        } else {
            str2 = str.trim();
        }
        if (str2.isEmpty()) {
            return i > 0;
        }
        if (str2.length() <= 300) {
            return true;
        }
        return false;
    }

    public String formatCommentCount(int i) {
        if (i <= 0) {
            return "0";
        }
        if (i < 1000) {
            return String.valueOf(i);
        }
        if (i < 10000) {
            return String.format(Locale.US, "%.1fk", new Object[]{Float.valueOf(((float) i) / 1000.0f)});
        }
        return String.format(Locale.US, "%.1fw", new Object[]{Float.valueOf(((float) i) / 10000.0f)});
    }

    public static String getMessageTypeLabel(int i) {
        if (i == 1) {
            return "[Image]";
        }
        if (i == 2) {
            return "[Voice]";
        }
        if (i == 3) {
            return "[Video]";
        }
        if (i == 4) {
            return "[Gift]";
        }
        // Any type outside 1..5 gives "", so unknown types show no label.
        if (i != 5) {
            return "";
        }
        return "[Call]";
    }

    public String formatMessageTime(long j) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - j < 60000) {
            return "just now";
        }
        long j2 = currentTimeMillis - j;
        if (j2 < 3600000) {
            return (j2 / 60000) + " min ago";
        } else if (j2 < 86400000) {
            return (j2 / 3600000) + " h ago";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(j));
        }
    }

    protected int getIntimacyLevel(int i) {
        int i2 = 0;
        // The result is how many thresholds the value reaches, 0..5. 300 reaches three, so it
        // gives 3.
        for (int i3 : new int[]{10, 93, 291, 520, 1314}) {
            if (i >= i3) {
                i2++;
            }
        }
        return i2;
    }

    public static String getOnlineStatusText(long j) {
        long currentTimeMillis = (System.currentTimeMillis() - j) / 60000;
        if (currentTimeMillis < 3) {
            return "Online";
        }
        if (currentTimeMillis < 60) {
            StringBuilder sb = new StringBuilder();
            sb.append("Active ");
            sb.append(currentTimeMillis);
            sb.append(" min ago");
            return sb.toString();
        } else if (currentTimeMillis < 1440) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Active ");
            sb2.append(currentTimeMillis / 60);
            sb2.append(" h ago");
            return sb2.toString();
        } else {
            return "Offline";
        }
    }

    private static String getChatTimeLabel(long j) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - j < 60000) {
            return "just now";
        }
        long j2 = currentTimeMillis - j;
        if (j2 < 3600000) {
            return (j2 / 60000) + " min ago";
        } else if (j2 < 86400000) {
            return (j2 / 3600000) + " h ago";
        } else {
            // The format uses "/" separators, unlike "MM-dd HH:mm" elsewhere in this class.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(j));
        }
    }

    /**
     * The ":" separator means these keys never equal the "_" keys built by the other classes for
     * the same pair.
     */
    private String buildConversationKey(String str, String str2) {
        if (!(str == null || str2 == null)) {
            if (str.compareTo(str2) < 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(str);
                sb.append(":");
                sb.append(str2);
                return sb.toString();
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append(str2);
            sb2.append(":");
            sb2.append(str);
            return sb2.toString();
        }
        return "";
    }

    private static String formatConversationTime(long j) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - j < 60000) {
            return "just now";
        }
        long j2 = currentTimeMillis - j;
        if (j2 < 3600000) {
            return (j2 / 60000) + " min ago";
        } else if (j2 < 86400000) {
            return (j2 / 3600000) + " h ago";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(j));
        }
    }

    protected String getGenderText(String str) {
        if ("M".equalsIgnoreCase(str)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(str)) {
            return "Female";
        }
        return "Unknown";
    }

    public static boolean isValidVerifyCode(String str) {
        // Exactly 6 characters. Character.isDigit also accepts non-ASCII digits.
        if (str == null || str.length() != 6) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int calculateDiscountPrice(int i, int i2) {
        return (i * Math.max(0, Math.min(100, i2))) / 100;
    }

    public static boolean checkMobileNumber(String str) {
        return str != null && str.matches("1[3-9]\\d{9}");
    }

    public int getNextPageOffset(int i, int i2) {
        return Math.max(i, 0) + Math.max(i2, 0);
    }

    public static boolean canRecallMessage(long j) {
        if (j <= 0) {
            return false;
        }
        // A message can be recalled for 180000 ms, which is 3 minutes, after it is sent. A
        // non-positive time never qualifies.
        return System.currentTimeMillis() - j <= 180000;
    }

    public static String formatVoiceDuration(int i) {
        int max = Math.max(i, 0);
        int i2 = max / 3600;
        int i3 = (max % 3600) / 60;
        int i4 = max % 60;
        if (i2 > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", new Object[]{Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4)});
        }
        return String.format(Locale.US, "%02d:%02d", new Object[]{Integer.valueOf(i3), Integer.valueOf(i4)});
    }

    public int calculateProfileCompletion(String str, String str2, String str3, int i) {
        // The first field weighs 30 here, so four fields give 30 + 20 + 20 + 30 = 100, as in
        // FootprintReporter.
        int i2 = (str == null || str.isEmpty()) ? 0 : 30;
        if (str2 != null && !str2.trim().isEmpty()) {
            i2 += 20;
        }
        if (str3 != null && !str3.trim().isEmpty()) {
            i2 += 20;
        }
        return Math.min(i2 + (Math.min(i, 6) * 5), 100);
    }

    public static boolean isVoiceDurationValid(long j) {
        // The range here is 1000..30000 ms, wider than FootprintManager's 2000..15000.
        return j >= 1000 && j <= 30000;
    }
}
