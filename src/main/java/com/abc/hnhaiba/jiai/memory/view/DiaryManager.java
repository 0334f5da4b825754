/*
 * Formatting and small validation helpers for a profile or message list: paging offsets, relative
 * activity and message times, charm and body text, tag joining, nickname rules, URL parameters and
 * prices. Every method is independent and works only from its arguments, the system clock and the
 * default locale and time zone, so no call order matters. The time-based methods read
 * System.currentTimeMillis on each call, so the same input gives different text as time passes.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryManager {
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // A negative offset or size is treated as 0 before adding.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
    public static String formatLastActiveTime(long lastActiveMs) {
        long diff = System.currentTimeMillis() - lastActiveMs;
        long minutes = diff / 60000;
        // Minutes are floored, and anything under 5 reads Online, including a time ahead of the
        // clock. 150 minutes gives Active 2 h ago, and a full day or more gives Offline.
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }
    private String formatCharmValue(long charm) {
        if (charm < 1000L) {
            // Negative charm clamps to 0. 1500 prints 1.5k and 2500000 prints 2.5m, so the second
            // step is millions rather than ten-thousands.
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1_000_000L) {
            return String.format(java.util.Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", charm / 1_000_000.0);
    }
    public static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Beyond a day, the full yyyy-MM-dd date is shown in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // The prefix here is system_, so an id like sys_1 fails this check although
        // isSystemConversation below accepts it; 10001 passes both.
        return userId.startsWith("system_") || "10001".equals(userId);
    }
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        // Null and blank tags are skipped, the rest are trimmed, and at most three are kept: {" a
        // ", null, "b", "", "c", "d"} gives a | b | c.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (validCount > 0) {
                    sb.append(" | ");
                }
                sb.append(tag.trim());
                validCount++;
                if (validCount >= 3) break;
            }
        }
        return sb.toString();
    }
    private String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000.0);
    }
    private long getGiftCoinCost(int giftPrice, int count) {
        int unitPrice = Math.max(giftPrice, 0);
        int num = Math.max(count, 1);
        // The cast happens before multiplying, so the product is computed in 64 bits. A count
        // below 1 is charged as 1.
        return (long) unitPrice * num;
    }
    private static int getInfoCompleteness(String nickname, String signature,
                                            String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }
    public static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, 2 to 12 characters, and then only ASCII letters,
        // digits and underscore are allowed, so " ab " passes but "a b" fails.
        if (trimmed.length() < 2 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }
    protected String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }
    public static String appendInviteCode(String shareUrl, String inviteCode) {
        // A missing share URL yields an empty string rather than the input, and a missing code
        // returns the URL unchanged.
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "code=" + inviteCode;
    }
    private int parseSafeInt(String numStr) {
        if (numStr == null || numStr.trim().isEmpty()) {
            // Blank or unparsable text falls back to 1, not 0.
            return 1;
        }
        try {
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }
    public static String buildThumbnailUrl(String sourceUrl, int size) {
        if (sourceUrl == null || sourceUrl.isEmpty() || size <= 0) {
            return sourceUrl;
        }
        String sep = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + sep + "thumb=" + size;
    }
    protected long calculateCallCost(int durationSeconds, int pricePerMin) {
        if (durationSeconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Partial minutes bill as whole ones: 125 seconds is (125 + 59) / 60 = 3 minutes.
        int billedMinutes = (durationSeconds + 59) / 60;
        return (long) billedMinutes * pricePerMin;
    }
    private static String getMemberExpireText(long expireTimeMs) {
        if (expireTimeMs <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTimeMs));
    }
    public boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("sys_") || "10001".equals(userId);
    }
    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percentage is clamped to 0..100 and the result is that share of the price, floored
        // by integer division: 999 at 85 gives 84915 / 100 = 849.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safePercent / 100;
    }
    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the slash only between two parts: (170, 0)
        // gives 170cm, and (170, 55) gives 170cm / 55kg.
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }
}
