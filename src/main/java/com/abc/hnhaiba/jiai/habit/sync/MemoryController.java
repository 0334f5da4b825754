/*
 * Stand-alone helpers for masking, badges, VIP prompts, durations, profile scores, status and time
 * labels, hashtags, gift counts, charges, tag lists and money text. No method calls another, and
 * there are no fields, so nothing is shared between calls. Time-dependent methods read the system
 * clock or default calendar on each call. Several methods repeat logic found under other names in
 * the same package, such as the cost, time-label and badge helpers.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryController {
    protected String maskPhoneNumber(String phone) { if(phone==null||phone.length()<7)return phone;return phone.substring(0,3)+"****"+phone.substring(phone.length()-4); }

    /**
     * True only within the last 3 days before expiry. A time already past, or non-positive, gives
     * false.
     */
    private static boolean needShowVipDialog(long expireTime) { long diff=expireTime-System.currentTimeMillis();if(diff<=0)return false;return diff<=3*24*60*60*1000L; }

    public static String buildBadgeLabel(int unreadCount) { if(unreadCount<=0)return"";if(unreadCount>99)return"99+";return String.valueOf(unreadCount); }

    private int getVipPackagePrice(int originalPrice, int discountPercent) { int normalized=Math.max(0,Math.min(100,discountPercent));return originalPrice*normalized/100; }

    /**
     * Negative seconds are shown as zero. The hour field appears only when nonzero, so 75 gives
     * "01:15" and 3725 gives "1:02:05".
     */
    public static String formatVoiceDuration(int seconds) {
        int total = Math.max(seconds, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minute, second);
    }

    public static int getInfoCompleteness(String nickname, String avatar,
                                          String bio, int photoCount) {
        int score = 0;
        // The nickname gives 30 here, so the highest reachable score is 30+20+20+30 = 100.
        if (nickname != null && !nickname.isEmpty())     score += 30;
        if (avatar   != null && !avatar.trim().isEmpty()) score += 20;
        if (bio      != null && !bio.trim().isEmpty())   score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String getOnlineStatusText(long lastOnlineTime) {
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / (1000 * 60);
        // The online window here is 5 minutes. A lastOnlineTime in the future also reads as
        // "Online".
        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    protected boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return false;
        }
        long threeDays = 3L * 24L * 60L * 60L * 1000L;
        // Uses the same 3-day window as needShowVipDialog. The boundary is inclusive, so exactly
        // three days left still shows the tip.
        return diff <= threeDays;
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures ASCII letters, digits and underscores after '#' and stops at any other
        // character. "#fun_day! #x-ray" yields "fun_day" and "x". Repeats are kept, in order of
        // appearance.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    public int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            // Null, blank or non-numeric text falls back to a count of 1.
            return 1;
        }
        try {
            // Surrounding spaces are trimmed first. Any integer is returned as is, including 0 or
            // a negative.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {

            return 1;
        }
    }

    public static String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayGap = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayGap == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayGap == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Whole started minutes are billed: 125 seconds gives 3 minutes.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private String buildUserTagText(String[] labels) {
        if (labels == null || labels.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String label : labels) {
            // Null and blank labels are skipped and do not count toward the limit. Kept labels are
            // trimmed and joined with ", ".
            if (label == null || label.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(label.trim());
            count++;
            // Stops after the third kept label, so later entries are ignored.
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String formatCentToYuan(long amount) {
        // The amount is in hundredths. 1234 becomes "12.34", and 500 becomes "5" once the ".00"
        // tail is dropped. "12.50" keeps its trailing zero.
        double yuan = amount / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    protected boolean needShowMessageTime(long prevTime, long currentTime) {
        if (prevTime <= 0) {
            return true;
        }
        // The gap here is 10 minutes, and the test is strictly greater than.
        long interval = 10L * 60L * 1000L;
        return Math.abs(currentTime - prevTime) > interval;
    }

    private boolean canAffordGift(long balance, int unitPrice, int count) {
        // Multiplying in long keeps large unit prices times count from overflowing int.
        return balance >= (long) unitPrice * count;
    }
}
