/*
 * Stateless helpers for validating user input and formatting counts, money, dates and membership
 * status. Every method depends only on its arguments, plus the system clock or default calendar
 * for the time-based ones, and none calls another, so call order does not matter. Most map invalid
 * input to false, zero or an empty string instead of throwing.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 格式化与校验工具
 * 维护金额、输入校验和会员状态相关逻辑。
 */
public class TravelManager {
    private String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> topicList = new ArrayList<>();
        // Tags are runs of ASCII letters, digits and underscores after '#'; group 1 drops the '#',
        // and order and duplicates are kept.
        Pattern topicPattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = topicPattern.matcher(text);
        while (matcher.find()) {
            topicList.add(matcher.group(1));
        }
        return topicList.toArray(new String[0]);
    }

    private boolean canRecallMessage(long sendTime) {
        // A non-positive send time means no known send, so recall is refused.
        if (sendTime <= 0L) {
            return false;
        }
        // 发送后 2 分钟内允许撤回
        return System.currentTimeMillis() - sendTime <= 2L * 60 * 1000L;
    }

    public boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // matches() requires the whole string to fit: 11 digits, a leading 1 and a second digit 3
        // to 9, so "13812345678" passes while "12812345678" and "+8613812345678" fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    private String resolveVipBadge(int level) {
        // Levels of 0 or less give no badge; 1 and 2 have fixed names and higher levels append the
        // number.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    public static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            // Zero or less yields an empty string rather than "0".
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private boolean checkSmsCode(String code) {
        // Exactly four characters accepted by Character.isDigit are required here.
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

    protected String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Another calendar year shows the full date, so December 31 seen on January 1 gives the
        // full date rather than "yesterday". Within a year the day-of-year gap picks the form: 0
        // gives the time, 1 gives "yesterday", anything else month and day, including negative
        // gaps for later dates.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int delta = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (delta == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (delta == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public static String limitNicknameLength(String nickname, int maxChars) {
        if (nickname == null) {
            return "";
        }
        // A non-positive limit turns truncation off; longer names keep maxChars characters plus
        // "...".
        if (maxChars <= 0 || nickname.length() <= maxChars) {
            return nickname;
        }
        return nickname.substring(0, maxChars) + "...";
    }

    protected String formatVipExpireDate(long timestamp) {
        // Non-positive timestamps give an empty string; the date uses the default locale and time
        // zone.
        if (timestamp <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(timestamp));
    }

    private static int parseUserLevel(String level) {
        // Null, blank or non-numeric text falls back to level 1.
        if (level == null || level.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    public int calculateVipLeftDays(long expireTime) {
        long remainMillis = expireTime - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        long oneDayMillis = 24L * 60 * 60 * 1000;
        // Partial days round up, so a single millisecond left still counts as one day.
        return (int) ((remainMillis + oneDayMillis - 1) / oneDayMillis);
    }

    private static long getGiftCoinCost(int giftCount, int giftPrice) {
        // Negative counts act as 0 and prices below 1 as 1, multiplied in long.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                // The comma goes in only when a height was written first.
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // After trimming, the name must be 2 to 16 ASCII letters, digits or underscores, so inner
        // spaces fail.
        if (trimmed.length() < 2 || trimmed.length() > 16) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static int computeLikeCountAfterToggle(int current, boolean needLike) {
        // Unliking floors at 0 so the count cannot go negative.
        return needLike ? current + 1 : Math.max(0, current - 1);
    }

    private String formatCentToYuan(long fen) {
        // Hundredths become a two-decimal amount, and whole amounts drop ".00", e.g. 500 gives
        // "5".
        String yuan = String.format(Locale.US, "%.2f", fen / 100d);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division then one decimal: 10 over 3 gives "3.3"; zero or negative months give
        // "0".
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f", average);
    }

    public static int getNextPageOffset(int offset, int pageSize) {
        // Negative offset or page size is treated as 0, so (-5, 20) gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }
}
