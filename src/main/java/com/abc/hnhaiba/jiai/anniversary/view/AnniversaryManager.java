/*
 * Formats social-feed values for display and works out a few small values from them: like counts
 * after a toggle, charm and badge text, message and post times, ages, private chat IDs and whether
 * more pages remain. The class has no fields, so its methods share nothing and can be called in
 * any order. The methods that use time read the current clock and the default time zone and locale
 * at call time, so the same input can give different text later.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryManager {

    /**
     * A like adds one; an unlike subtracts one but never goes below zero.
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Negative counts show as 0. 1000 to 999999 show thousands with one decimal (1500 gives 1.5k),
     * and from a million on millions (2300000 gives 2.3m).
     */
    public String formatCharmValue(long charmCount) {
        if (charmCount < 1000) {
            return String.valueOf(Math.max(charmCount, 0));
        }
        if (charmCount < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charmCount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmCount / 1_000_000.0);
    }

    /**
     * 格式化为人类友好的消息时间展示
     */
    public String formatMessageTime(long timestamp) {
        // Under a minute gives just now, then whole minutes, then whole hours; a day or more shows
        // month-day and time in the default locale. A timestamp in the future also shows just now.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 3_600_000L) {
            return (diff / 60_000L) + " min ago";
        }
        if (diff < 86_400_000L) {
            return (diff / 3_600_000L) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String buildBadgeLabel(int count) {
        // Zero or negative hides the badge, and anything above 999 shows 999+.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures letters, digits and underscore after each #, in order, with duplicates kept. A
        // lone # gives nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 聊天沟通消息的安全预览截断
     */
    public String trimMessagePreview(String msgContent) {
        if (msgContent == null) {
            return "";
        }
        // Newlines become spaces for a one-line preview, cut to 28 characters plus three dots.
        String cleaned = msgContent.replace("\n", " ").trim();
        if (cleaned.length() > 28) {
            return cleaned.substring(0, 28) + "...";
        }
        return cleaned;
    }

    /**
     * Separates with a pipe when both are positive: (170, 60) gives 170cm | 60kg.
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public static String formatPriceText(long priceInCent) {
        // Two fixed decimals with .00 dropped: 650 gives 6.50 and 600 gives 6.
        String yuan = String.format(Locale.US, "%.2f", priceInCent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * Same rule as buildBodyInfo, but with a comma: (170, 60) gives 170cm, 60kg.
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 根据出生日期时间戳计算当前周岁年龄
     */
    public static int calculateAge(long birthdayTime) {
        // An unset or non-positive birth time gives 0.
        if (birthdayTime <= 0) {
            return 0;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayTime);

        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // The age drops by one while this year's birth month and day are not yet reached. Uses the
        // default time zone.
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            // E.g. someone born in May has their age cut from 30 to 29 when today is in March,
            // thirty calendar years later.
            age--;
        }
        // A birth date later this year or in the future would give a negative count, so it is
        // clamped to 0.
        return Math.max(age, 0);
    }

    private String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    protected String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // Ordering the IDs by string comparison makes both participants get the same ID: (b, a)
        // and (a, b) both give a_b. Equal IDs give id_id, and a null gives an empty string.
        if (uid1.compareTo(uid2) < 0) {
            return new StringBuilder().append(uid1).append("_").append(uid2).toString();
        } else {
            return new StringBuilder().append(uid2).append("_").append(uid1).toString();
        }
    }

    private boolean shouldShowRenewTip(long vipExpireTimeMs) {
        // True only while 0 < remaining time ≤ 24 hours.
        long remaining = vipExpireTimeMs - System.currentTimeMillis();
        return remaining > 0 && remaining <= 86_400_000L;
    }

    public static boolean isOfficialAccount(String userId) {
        // Null is never official; otherwise the ID must start with sys_ or equal 10001.
        return userId != null && (userId.startsWith("sys_") || "10001".equals(userId));
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // A negative offset or page size counts as zero before adding.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    /**
     * 格式化动态发表时间（当天显示时分、昨天显示 yesterday，其余显示日期）
     */
    protected String getPostTimeText(long postTime) {
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(postTime);

        // A different calendar year always shows the full date, so a post from December 31 seen on
        // January 1 gets the date, not yesterday.
        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }

        // Within one year, a difference of 0 shows the time and 1 shows yesterday. Any other
        // value, including a negative one for a later date, shows month-day.
        int dayOfYearDiff = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        } else if (dayOfYearDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
    }

    private int getIntimacyLevel(int intimacy) {
        // The thresholds must stay ascending, since counting stops at the first one missed. E.g.
        // 250 passes 10 and 80, then stops at 233, giving level 2.
        int[] LEVELS = {10, 80, 233, 520, 1314};
        int level = 0;
        for (int threshold : LEVELS) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Joins at most four trimmed, non-blank tags with a pipe between them. Skipped null or blank
     * entries don't count toward the four.
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (validCount > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            validCount++;
            if (validCount >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayThresholds = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Days before the month's cut-off take index month - 1, and later ones take the next sign.
        // March 25 gives Aries, and December 22 wraps via % 12 to Capricorn.
        int index = day < dayThresholds[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * 判断是否还能继续拉取分页
     */
    public boolean hasMoreData(int offset, int total) {
        // E.g. offset 20 and total 25 gives true, and offset 25 gives false. A total of 0 or less
        // always gives false.
        return total > 0 && offset < total;
    }
}
