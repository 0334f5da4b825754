/*
 * Formats durations, dates, counts and links for display, and checks nicknames, phone numbers and
 * cooldowns. Every method is a standalone helper with no shared fields. Several read the clock or
 * the default locale and time zone, so their output depends on when and where they run.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryManager {
    public static int updatePraiseCount(int currentCount, boolean isPraise) {
        return isPraise ? (currentCount + 1) : Math.max(0, (currentCount - 1));
    }

    private static String formatVoiceDuration(int seconds) {
        // Negative input is clamped to 0 so it prints "00:00"; 3725 gives "1:02:05" and 65 gives
        // "01:05".
        int safeSec = Math.max(seconds, 0);
        int hour = safeSec / 3600;
        int min = (safeSec % 3600) / 60;
        int sec = safeSec % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    protected int calculateExpPercent(long current, long min, long max) {
        if (max <= min) return 100;
        // Example: current 150 in a 100–300 band gives 50 * 100 / 200 = 25; values outside the
        // band clamp to 0 or 100.
        long percent = (current - min) * 100 / (max - min);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    public static boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 1 * 24 * 3600 * 1000L;
    }

    protected long getGiftCoinCost(int giftCount, int giftPrice) {
        // Casting to long before multiplying keeps large products such as 100000 * 100000 from
        // overflowing int; the price never counts below 1.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) result.add(matcher.group(1));
        return result.toArray(new String[0]);
    }

    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // Formats in the default locale and time zone; a non-positive expiry yields an empty
        // string.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(expireTime));
    }

    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Only \n is replaced, and trimming happens after, so content over 22 characters is cut to
        // 22 plus "...".
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 22) return clean.substring(0, 22) + "...";
        return clean;
    }

    public String getPostTimeText(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar create = Calendar.getInstance();
        create.setTimeInMillis(createTime);
        // Any time in a different calendar year gets the full date; only within the same year do
        // the day-of-year checks below apply.
        if (now.get(Calendar.YEAR) != create.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(create.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - create.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(create.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(create.getTime());
    }

    public boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 2 * 60 * 1000L;
    }

    private int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 24 * 3600 * 1000L - 1) / (24 * 3600 * 1000L));
    }

    protected int resolveClosenessLevel(int val) {
        int[] threshold = {10, 86, 257, 520, 1314};
        int level = 0;
        // Counts thresholds reached in ascending order, stopping at the first miss: 300 reaches
        // 10, 86 and 257, giving 3.
        for (int i = 0; i < threshold.length && val >= threshold[i]; i++) level++;
        return level;
    }

    private boolean isValidNickname(String name) {
        if (name == null) return false;
        String trimmed = name.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height was written, so (0, 60) gives "60kg" and
            // (170, 60) gives "170cm / 60kg".
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private boolean canSendGreeting(long lastSendTime, int summonTimes) {
        // The count cap is checked first, so ten sends block regardless of time; otherwise at
        // least one minute must have passed.
        if (summonTimes >= 10) return false;
        long diff = System.currentTimeMillis() - lastSendTime;
        return diff >= 1 * 60 * 1000L;
    }

    protected String getAveragePerMonth(int total, int month) {
        if (month <= 0) return "0";
        // Float division then one decimal: (10, 3) gives "3.3".
        float avg = (float) total / month;
        return String.format(Locale.US, "%.1f", avg);
    }
}
