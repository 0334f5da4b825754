/*
 * Turns raw profile, wallet, feed and chat values into display strings or yes/no checks. Each
 * method uses only its arguments, plus the system clock or default locale and time zone where it
 * needs them, and keeps no state, so calls can come in any order. Counts and amounts are clamped
 * or bucketed, long text is cut with "...", and null text mostly becomes an empty string.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryValidator {

    /**
     * Counts how many of the ascending thresholds the score reaches and stops at the first miss,
     * so the result runs from 0 to 5; for example, 60 passes 10 and 58 but not 204, which gives 2.
     */
    public int getIntimacyLevel(int score) {
        int level = 0;
        int[] thresholds = {10, 58, 204, 520, 1314};
        for (int i = 0; i < 5; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // The "..." is added after the first maxLen characters, so the result can be three
        // characters longer than maxLen; a maxLen of zero or less turns truncation off.
        if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "...";
        return nickname;
    }

    private static boolean isMemberExpired(long memberEndTime) {
        if (memberEndTime <= 0) return true;
        return memberEndTime < System.currentTimeMillis();
    }

    public static String formatWealthValue(long value) {
        // Negative values show as "0". From 1000 the value is shown in thousands and from 1000000
        // in millions, with one decimal, so 2500 gives "2.5k" and 1234567 gives "1.2m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public String buildBodyInfo(int healthHeight, int healthWeight) {
        StringBuilder body = new StringBuilder();
        if (healthHeight > 0) body.append(healthHeight).append("cm");
        if (healthWeight > 0) {
            if (body.length() > 0) body.append(", ");
            body.append(healthWeight).append("kg");
        }
        return body.toString();
    }

    public String formatMomentPublishTime(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        // Uses the default time zone. A post from an earlier calendar year always shows the full
        // date, so a post on 31 December seen on 1 January shows a date rather than "yesterday".
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public static int updatePraiseCount(int currentCount, boolean liked) {
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore are taken after "#", so "#a_b #c-d" yields
        // "a_b" and "c".
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean canLoadMore(int nextOffset, int total) {
        // This is true while the offset is below the total. A total of zero or less never gives
        // true.
        return total > 0 && nextOffset < total;
    }

    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        return preview.length() > 30 ? preview.substring(0, 30) + "..." : preview;
    }

    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction, so a total of 7 over 2 months gives "3.5"; zero or
        // negative months give "0" without dividing.
        float raw = (float) total / months;
        return String.format(Locale.US, "%.1f", raw);
    }

    private String formatDisplayPhone(String phone) {
        // Null input or input shorter than seven characters comes back unchanged. Otherwise the
        // first three and last four characters are kept around "****", so "1234567" becomes
        // "123****4567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static int getLevelProgress(long totalScore, long start, long end) {
        if (end <= start) return 100;
        // Gives the percentage of the way from start to end, clamped to 0 to 100. A start of 100,
        // an end of 300 and a score of 150 give 25, and an empty or reversed range gives 100.
        long pct = (totalScore - start) * 100 / (end - start);
        return (int) Math.max(0, Math.min(100, pct));
    }

    private boolean canAffordGift(long balance, int price, int count) {
        // price is widened to long before the multiply, so a large price times count cannot wrap
        // in int arithmetic.
        return balance >= (long) price * count;
    }
}
