/*
 * Static and instance helpers that turn raw profile, chat and membership values into display text
 * or small numbers for a view layer. No method reads or writes fields, so calls can happen in any
 * order. The only outside inputs are the arguments, the system clock and the default locale or
 * time zone. Several pairs give identical results under different names: the two distance
 * formatters, the two completeness scorers, the two badge builders and the two conversation-key
 * builders.
 */
package com.abc.hnhaiba.jiai.memory.view;

public class CouplePresenter {
    private static String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Text over 27 characters keeps its first 27 plus an ellipsis, so a preview is at most 30
        // characters.
        String trimmed = text.replace("\n", " ").trim();
        return trimmed.length() > 27 ? trimmed.substring(0, 27) + "..." : trimmed;
    }
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
            "Capricorn", "Aquarius", "Pisces", "Aries",
            "Taurus", "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the day in that month on which the next sign begins. For month 3, day 20
        // is below 21 and stays Pisces, while day 21 picks index 3 % 12, Aries. December from the
        // 22nd wraps to index 0, Capricorn.
        int thresholds[] = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Before the month's threshold day the sign is the one that started last month
        return signs[(day < thresholds[index]) ? index : (month % 12)];
    }
    protected int getInfoCompleteness(String nickname, String signature,
                                       String avatar, int photoCount) {
        // Nickname gives 30, signature 20, avatar 20, and each photo 5 for at most six photos. A
        // signature or avatar of only spaces scores nothing, while the nickname check does not
        // trim.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }
    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }
    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction, and the US locale forces a dot: 10 over 3 months is
        // 3.333... and prints 3.3.
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }
    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000.0);
    }
    public int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }
    private static String getMemberExpireText(long expireTimeMs) {
        if (expireTimeMs <= 0) {
            return "";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
            "yyyy/MM/dd", java.util.Locale.getDefault());
        return "Valid until " + sdf.format(new java.util.Date(expireTimeMs));
    }
    protected String formatLikeCount(int count) {
        // Zero and negatives show 0, and 1500 becomes 1.5k. From 10000 the unit switches to w with
        // one decimal, so 12345 shows 1.2w.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }
    public String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000.0);
    }
    private boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        // A previous time of zero or less means there is none, so a divider is shown. Otherwise a
        // gap over 300000 ms in either direction, because of the absolute value, shows one.
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - lastMsgTime) > 5 * 60 * 1000;
    }
    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0 first: offset 20 with size 10 gives 30, and offset -5
        // with size 10 gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
    private String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }
    private boolean isMemberExpired(long expireTimeMs) {
        return expireTimeMs <= 0 || expireTimeMs < System.currentTimeMillis();
    }
    private static String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // Ordering the ids lexicographically makes the key independent of argument order: ("bob",
        // "amy") and ("amy", "bob") both give amy-bob.
        return uid1.compareTo(uid2) < 0 ? uid1 + "-" + uid2 : uid2 + "-" + uid1;
    }
    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }
    public static int getIntimacyLevel(int intimacy) {
        // The level counts how many thresholds are reached in order. Intimacy 300 passes 10, 69
        // and 208 but not 520, giving 3. Anything below 10, negatives included, is 0, and 1314 or
        // more is 5.
        int[] thresholds = {10, 69, 208, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    /**
     * This uses the same scoring, and the nickname is worth 30, so the highest reachable score is
     * 100. A nickname plus 3 photos gives 45.
     */
    protected int calculateProfileCompletion(String nickname, String signature,
                                              String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }
    public boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // The count cap is checked first, so once five greetings are counted the answer is false
        // whatever time has passed.
        if (greetCount >= 5) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 10_000; // 10秒冷却
    }
    private String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        return uid1.compareTo(uid2) < 0 ? uid1 + "-" + uid2 : uid2 + "-" + uid1;
    }
}
