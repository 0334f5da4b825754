/*
 * Stateless helpers that turn counts, cents, seconds and timestamps into display text and that
 * check greetings, codes, phone numbers and gift amounts. There are no instance fields, and no
 * method calls another, so any method can be called alone and in any order. Only the two greeting
 * constants are shared. Methods that read the system clock can return a different result for the
 * same input later on.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

public class TraceValidator {

    /**
     * canSendGreeting uses this as its minimum gap in milliseconds; isGreetCooldownFinished uses
     * its own 30000.
     */
    private static final long GREET_COOLDOWN = 10000;
    /**
     * Once sendCount reaches this value, both greeting checks return false no matter how much time
     * has passed.
     */
    private static final int MAX_GREET_COUNT = 5;

    protected String getAveragePerMonth(int total, int months) {
        // Zero or negative months gives "0" instead of dividing by zero; otherwise there is one
        // decimal, so 10 over 3 gives "3.3".
        if (months <= 0) return "0";
        return String.format(java.util.Locale.US, "%.1f", (float) total / months);
    }

    protected boolean canSendGreeting(long lastSendTime, int sendCount) {
        // The count is checked first, so a fifth send is refused even after a long wait; a future
        // lastSendTime makes the elapsed time negative, which also refuses.
        if (sendCount >= MAX_GREET_COUNT) return false;
        return (System.currentTimeMillis() - lastSendTime) >= GREET_COOLDOWN;
    }

    private static long calculateCallCost(int callDuration, int vipCharge) {
        if (callDuration <= 0 || vipCharge <= 0) return 0;
        // Any started minute counts in full: 61 seconds gives (61+59)/60 = 2 minutes, so a charge
        // of 10 costs 20; the long cast before multiplying keeps large products from overflowing
        // int.
        int minutes = (callDuration + 59) / 60;
        return (long) minutes * vipCharge;
    }

    public static String formatCallDuration(int callDuration) {
        // Negative input shows as zero; 3725 gives "1:02:05" and 125 gives "02:05", with hours
        // shown only when nonzero.
        int totalSeconds = Math.max(callDuration, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
        }
    }

    protected String buildNotificationContent(String message) {
        if (message == null) return "";
        // Each "\n" becomes a space before trimming, so multi-line text fits on one line; other
        // line-break characters stay as they are.
        String clean = message.replace("\n", " ").trim();
        // Text longer than 25 characters is cut to 25 and gets "...", so the result is at most 28
        // characters.
        if (clean.length() > 25) {
            return clean.substring(0, 25) + "...";
        }
        return clean;
    }

    private static String calculateMonthlyAverage(int count, int months) {
        if (months <= 0) return "0";
        return String.format(java.util.Locale.US, "%.1f", (float) count / months);
    }

    private static String formatConversationTime(long timestamp) {
        // Elapsed time is bucketed into under a minute, whole minutes, whole hours, and otherwise
        // a month/day date; a future timestamp gives a negative diff and so "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public boolean isGreetCooldownFinished(long lastSendTime, int sendCount) {
        if (sendCount >= MAX_GREET_COUNT) return false;
        long elapsed = System.currentTimeMillis() - lastSendTime;
        return elapsed >= 30000;
    }

    private String formatCentToYuan(long cent) {
        String result = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        // A whole amount drops ".00": 1500 cents gives "15", while 1550 gives "15.50" and keeps
        // its trailing zero.
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private boolean isValidVerifyCode(String code) {
        // Exactly four characters are needed, each accepted by Character.isDigit, which also
        // accepts non-ASCII digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static int parseGiftCount(String input) {
        // Null, blank or unparseable input, including numbers beyond int range, falls back to 1.
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static boolean isValidPhone(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    public static String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // The ids are ordered so both users get the same key: ("b","a") and ("a","b") both give
        // "a:b".
        return uid1.compareTo(uid2) < 0 ? uid1 + ":" + uid2 : uid2 + ":" + uid1;
    }

    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        // 1500 gives "1.5k"; from 10000 up the value is divided by 10000, so 25000 gives "2.5w".
        if (praiseCount < 10000) return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public long calculateGiftTotal(int price, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1; long arithmetic avoids int
        // overflow.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Blank tags are skipped and do not count toward the three-tag limit.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) sb.append(", ");
            sb.append(tag.trim());
            added++;
            if (added >= 3) break;
        }
        return sb.toString();
    }

    private int getInfoCompleteness(String name, String intro, String avatar, int photoCount) {
        int score = 0;
        if (name != null && !name.isEmpty()) score += 30;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // Photos add 5 each, up to six, so all parts together reach exactly 100; a name, an avatar
        // and two photos give 60.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected int calculateGridColumns(int itemCount) {
        // 0 or 1 item gives one column, 2 or 4 items give two columns, and any other count gives
        // three.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    protected boolean canAffordGift(long balance, int giftPrice, int count) {
        // The value is widened to long before multiplying; count is not clamped here, unlike in
        // calculateGiftTotal.
        return balance >= (long) giftPrice * count;
    }
}
