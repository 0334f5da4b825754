/*
 * Stateless formatting and rule checks for chat, billing, badges, levels and profiles. There are
 * no fields and the methods are independent of each other. The recall, greeting, VIP-day,
 * message-time and last-active methods read the current clock on each call. Counts become short
 * labels with caps or k, w and m suffixes. Charges and discounts use integer arithmetic: minutes
 * round up, discounts truncate.
 */
package com.abc.hnhaiba.jiai.date.util;

public class PromiseReporter {

    /**
     * Under 1000 truncates to whole meters, otherwise kilometres with one decimal.
     */
    public String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", distance / 1000.0);
    }

    /**
     * Partial minutes bill as whole: 61 seconds becomes (61+59)/60 = 2 minutes, so at price 10 the
     * charge is 20; non-positive duration or price costs 0.
     */
    public long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    /**
     * Null and blank tags are skipped without counting; the rest are trimmed, joined with " / ",
     * and the loop stops after 4 kept tags.
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(t.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * Non-positive counts give an empty badge, above 999 shows 999+.
     */
    public static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * 30 for nickname, 20 each for trimmed avatar and sign, 5 per photo up to 6, capped at 100.
     */
    public int getInfoCompleteness(String nickname, String avatar, String sign, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Whole years in the default zone; non-positive input and future births both give 0.
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The age drops by one while this year's month and day are still before the birth
        // month and day.
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static int getVipRemainDays(long vipExpireTime) {
        long remainMs = vipExpireTime - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        // Ceiling division: any leftover part of a day counts as a full day.
        return (int) ((remainMs + 86_399_999L) / 86_400_000L);
    }

    public static boolean shouldShowTimeDivider(long lastMessageTime, long currentTime) {
        if (lastMessageTime <= 0) return true;
        long diff = Math.abs(currentTime - lastMessageTime);
        return diff > 10L * 60L * 1000L;
    }

    /**
     * Zero or less gives an empty string; 1500 gives 1.5k, 25000 gives 2.5w.
     */
    public static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    public static int calculateNextOffset(int currentOffset, int loadCount) {
        int safeOffset = Math.max(currentOffset, 0);
        int safeCount = Math.max(loadCount, 0);
        return safeOffset + safeCount;
    }

    /**
     * Relative for under a day, else month-day and time in the default zone; 90,000 ms gives 1 min
     * ago because division truncates.
     */
    protected String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * Exactly 4 chars, each passing Character.isDigit, which also accepts non-ASCII Unicode
     * digits.
     */
    public static boolean isValidVerifyCode(String code) {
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

    /**
     * Percent of the way from levelMinExp to nextLevelMinExp, clamped to 0..100: 150 between 100
     * and 300 gives 50*100/200 = 25; an empty or inverted range reports 100.
     */
    public static int getLevelProgress(long currentExp, long levelMinExp, long nextLevelMinExp) {
        if (nextLevelMinExp <= levelMinExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (currentExp - levelMinExp) * 100 / (nextLevelMinExp - levelMinExp)));
    }

    protected String trimMessagePreview(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 15) {
            return clean.substring(0, 15) + "...";
        }
        return clean;
    }

    /**
     * Negatives show as 0; 1500 gives 1.5k, 2,500,000 gives 2.5m.
     */
    public static String formatWealthValue(long amount) {
        if (amount < 1000L) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1_000_000L) {
            return String.format(java.util.Locale.US, "%.1fk", amount / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", amount / 1_000_000.0);
    }

    /**
     * Hides non-positive counts and caps the label at 99+.
     */
    public String buildBadgeLabel(int originalCount) {
        if (originalCount <= 0) return "";
        if (originalCount > 99) {
            return "99+";
        }
        return String.valueOf(originalCount);
    }

    public String formatLastActiveTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        long minutes = diff / 60000L;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        long hours = minutes / 60;
        if (hours < 24) return "Active " + hours + " h ago";
        return "Offline";
    }

    /**
     * Rate is a percentage clamped to 0..100 and the division drops the remainder: 199 at 85 gives
     * 16915/100 = 169.
     */
    protected int calculateDiscountPrice(int originalPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeRate / 100;
    }

    /**
     * Allowed while at most 120000 ms have passed, inclusive; a non-positive send time never
     * qualifies.
     */
    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= 120000L;
    }

    /**
     * Blocked at 20 greetings today; below that, at least 10 seconds must have passed since the
     * last send.
     */
    private static boolean canSendGreeting(long lastSendTime, int todayCount) {
        if (todayCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10L * 1000L;
    }
}
