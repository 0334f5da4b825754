/*
 * Holds display formatting and input checks for chat, profiles and paging: time labels, online
 * status, counts, message-type labels, verification codes, phone numbers and durations. The class
 * has no fields, and no method calls another, so calls need no order or set-up. Time-based methods
 * measure against System.currentTimeMillis, so repeated calls can give different text. Number
 * formats pin Locale.US, while date labels use the device default locale.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintValidator {
    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as zero: offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // The online window here is five minutes. For example, 4 minutes shows "Online", and 90
        // shows "Active 1 h ago".
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            StringBuilder sb = new StringBuilder();
            sb.append("Active ");
            sb.append(minutes);
            sb.append(" min ago");
            return sb.toString();
        } else if (minutes < 1440) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Active ");
            sb2.append(minutes / 60);
            sb2.append(" h ago");
            return sb2.toString();
        } else {
            return "Offline";
        }
    }

    private static boolean checkPostContent(String content, int imageCount) {
        String trimmed;
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        // With no text, at least one image is required. Non-empty trimmed text passes at up to 300
        // characters.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        if (trimmed.length() <= 300) {
            return true;
        }
        return false;
    }

    public String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        // 999 gives "999", 1234 gives "1.2k", and 12345 gives "1.2w".
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", new Object[]{Float.valueOf(((float) count) / 1000.0f)});
        }
        return String.format(Locale.US, "%.1fw", new Object[]{Float.valueOf(((float) count) / 10000.0f)});
    }

    public static String getMessageTypeLabel(int messageType) {
        if (messageType == 1) {
            return "[Image]";
        }
        if (messageType == 2) {
            return "[Voice]";
        }
        if (messageType == 3) {
            return "[Video]";
        }
        if (messageType == 4) {
            return "[Gift]";
        }
        // Codes 1 to 5 map to bracketed preview labels. Any other code, 0 included, gives "".
        if (messageType != 5) {
            return "";
        }
        return "[Call]";
    }

    public String formatMessageTime(long timestamp) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - timestamp < 60000) {
            return "just now";
        }
        long diff = currentTimeMillis - timestamp;
        if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        } else {
            // Past one day, the label switches to month, day and clock time in the default locale.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    protected int getIntimacyLevel(int intimacy) {
        int level = 0;
        // Counts how many thresholds the value has reached, giving 0 to 5: 300 passes 10, 93 and
        // 291, so the level is 3.
        for (int threshold : new int[]{10, 93, 291, 520, 1314}) {
            if (intimacy >= threshold) {
                level++;
            }
        }
        return level;
    }

    public static String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // The online window here is three minutes, and 1440 minutes (one day) marks "Offline".
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            StringBuilder sb = new StringBuilder();
            sb.append("Active ");
            sb.append(minutes);
            sb.append(" min ago");
            return sb.toString();
        } else if (minutes < 1440) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Active ");
            sb2.append(minutes / 60);
            sb2.append(" h ago");
            return sb2.toString();
        } else {
            return "Offline";
        }
    }

    private static String getChatTimeLabel(long timestamp) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - timestamp < 60000) {
            return "just now";
        }
        long diff = currentTimeMillis - timestamp;
        if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        } else {
            // The long form uses slashes, "MM/dd HH:mm", unlike the dashes in
            // formatConversationTime.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    private String buildConversationKey(String userA, String userB) {
        if (!(userA == null || userB == null)) {
            // Ids are ordered and joined with ":", so ("b","a") gives "a:b". A null id gives "".
            if (userA.compareTo(userB) < 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(userA);
                sb.append(":");
                sb.append(userB);
                return sb.toString();
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append(userB);
            sb2.append(":");
            sb2.append(userA);
            return sb2.toString();
        }
        return "";
    }

    private static String formatConversationTime(long timestamp) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - timestamp < 60000) {
            return "just now";
        }
        long diff = currentTimeMillis - timestamp;
        if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    protected String getGenderText(String gender) {
        // Matching ignores case, and null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public static boolean isValidVerifyCode(String code) {
        // The code must be exactly six characters, each passing Character.isDigit, which also
        // accepts digits from non-Latin scripts.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 before integer division: 200 at 50 gives 100.
        return (originalPrice * Math.max(0, Math.min(100, discountPercent))) / 100;
    }

    public static boolean checkMobileNumber(String phone) {
        // The whole string must be 11 digits, starting with 1 and then a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative values are clamped to zero before adding.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Recall is allowed within 180000 ms (three minutes) of sending, and a non-positive send
        // time never qualifies. A future sendTime gives a negative gap, which passes.
        return System.currentTimeMillis() - sendTime <= 180000;
    }

    public static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            // Hours show only when nonzero: 3725 gives "1:02:05", and 65 gives "01:05".
            return String.format(Locale.US, "%d:%02d:%02d", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(secs)});
        }
        return String.format(Locale.US, "%02d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(secs)});
    }

    public int calculateProfileCompletion(String nickname, String avatar, String signature, int photoCount) {
        // The first field weighs 30 here, so four fields give 30 + 20 + 20 + 30 = 100, as in
        // FootprintReporter.
        int score = (nickname == null || nickname.isEmpty()) ? 0 : 30;
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // The photo count is capped at six, adding up to 30.
        return Math.min(score + (Math.min(photoCount, 6) * 5), 100);
    }

    public static boolean isVoiceDurationValid(long durationMs) {
        // Bounds are inclusive: 1000 ms and 30000 ms both pass.
        return durationMs >= 1000 && durationMs <= 30000;
    }
}
