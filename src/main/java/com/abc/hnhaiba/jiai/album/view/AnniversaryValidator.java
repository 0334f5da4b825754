/*
 * Checks and formats values for membership, messaging and profile screens. These include expiry
 * and remaining days, gift affordability, message labels, visitor counts, voice durations, phone
 * and SMS code formats, greeting limits, badges, closeness levels, grid spans, distances and
 * amounts. Each method stands alone on its arguments and, where time matters, the current clock;
 * the class has no fields.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.util.Locale;

public class AnniversaryValidator {
    protected boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired, but an expiry exactly equal to now does not.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static boolean canAffordGift(long balance, int unitPrice, int count) {
        // Long multiplication keeps unitPrice times count from wrapping as an int.
        return balance >= (long) unitPrice * count;
    }

    public int getVipRemainDays(long expireTime) {
        long remainMillis = expireTime - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        // Partial days round up: 1 ms left gives 1, and 24 hours plus 1 ms gives 2.
        return (int) ((remainMillis + 24L * 60L * 60L * 1000L - 1L) / (24L * 60L * 60L * 1000L));
    }

    public static String getMessageTypeLabel(int type) {
        if (type == 1) {
            return "[Image]";
        }
        if (type == 2) {
            return "[Voice]";
        }
        if (type == 3) {
            return "[Video]";
        }
        if (type == 4) {
            return "[Gift]";
        }
        if (type == 5) {
            return "[Call]";
        }
        // Types other than 1 to 5 yield an empty label.
        return "";
    }

    private static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // 9500 gives "9.5k" and 12345 gives "1.2w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatVoiceDuration(int durationSeconds) {
        // Negative durations show as "00:00"; 75 seconds gives "01:15" and 3725 gives "1:02:05",
        // with hours unpadded.
        int safe = Math.max(durationSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    // 11 位手机号：以 1 开头，第二位为 3-9。
    private boolean checkMobileNumber(String mobile) {
        // String.matches must match the whole string, so surrounding spaces or a country prefix
        // make it fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public boolean canSendGreeting(long lastTime, int sentCount) {
        // Twenty sends block further greetings regardless of time. Below that, at least 10 s must
        // pass since lastTime, so lastTime 0 always passes.
        if (sentCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 10 * 1000L;
    }

    public static boolean canLoadMore(int itemCount, int pageSize) {
        if (pageSize <= 0) {
            return false;
        }
        return itemCount >= pageSize;
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public int getInfoCompleteness(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public int resolveClosenessLevel(int value) {
        // Counts the ascending thresholds reached, stopping at the first miss: 100 passes 10 and
        // 71 but not 232, giving 2.
        int[] thresholds = new int[] {10, 71, 232, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (value >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // sys_ 前缀或 ID 为 10000 的会话视为系统会话。
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    public static int getImageGridSpan(int imageCount) {
        // One or fewer images use 1 column, 2 or 4 use 2 and all others use 3;
        // calculateGridColumns gives the same result.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Truncates below 1000, so 999.9 shows "999m" while 1500 shows "1.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            // liked is the new state, and unliking at 0 stays at 0.
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    public static String limitNicknameLength(String user, int limit) {
        if (user == null) {
            return "";
        }
        if (limit > 0 && user.length() > limit) {
            // A non-positive limit keeps the whole nickname; otherwise it is cut to limit
            // characters plus "...".
            return user.substring(0, limit) + "...";
        }
        return user;
    }

    public static String formatCentToYuan(long amount) {
        // 以“分”为单位的金额换算成“元”，整数金额去掉末尾的 .00。
        String yuanText = String.format(Locale.US, "%.2f", amount / 100.0);
        if (yuanText.endsWith(".00")) {
            return yuanText.substring(0, yuanText.length() - 3);
        }
        return yuanText;
    }
}
