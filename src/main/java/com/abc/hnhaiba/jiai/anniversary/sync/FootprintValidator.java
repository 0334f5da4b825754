/*
 * Gathers stateless checks and formatters for VIP status and pricing, nicknames, codes, phone
 * masking, post and comment text, distances, durations, closeness levels and topic tags. Post
 * times are turned into relative or calendar labels using the default Calendar and locale. No
 * method keeps state or calls another, so they can be used independently in any order. The VIP
 * checks and post time labels read the current clock on each call.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 足迹、聊天与社区本地格式化与规则整理。
 *
 * 该大类保留用户表达校验、页面摘要与本地状态整理规则，
 * 不直接承担纪念日接口与持久化流程。
 */
public class FootprintValidator {

    public boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry is treated as expired; an expiry equal to now is not yet expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public static int getVipRemainDays(long expireTime) {
        long remainMillis = expireTime - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        long oneDayMillis = 24 * 60 * 60 * 1000L;
        // Ceiling division: one day plus 1 ms left reports 2 days.
        return (int) ((remainMillis + oneDayMillis - 1) / oneDayMillis);
    }

    private int getVipPackagePrice(int originPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // The discount is clamped to 0–100 and integer arithmetic truncates, so 999 at 85 gives
        // 849.
        return originPrice * safeDiscount / 100;
    }

    public boolean isValidNickname(String nickName) {
        if (nickName == null) return false;
        String name = nickName.trim();
        // The trimmed name must be 2 to 16 ASCII letters, digits or underscores.
        return name.length() >= 2 && name.length() <= 16 && name.matches("[A-Za-z0-9_]+");
    }

    protected String getPostTimeText(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(createTime);
        // A different calendar year shows the full date, so a post from 31 December read on 1
        // January is not labelled yesterday.
        if (now.get(Calendar.YEAR) != timeCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(timeCalendar.getTime());
        }
        // Within one year, the DAY_OF_YEAR difference counts calendar days rather than 24-hour
        // spans, so a post from 23:50 yesterday read at 00:10 gives 1.
        int dayInterval = now.get(Calendar.DAY_OF_YEAR) - timeCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayInterval == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(timeCalendar.getTime());
        }
        if (dayInterval == 1) return "yesterday";
        // Two or more days back, or a later day that makes the interval negative, shows month and
        // day.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(timeCalendar.getTime());
    }

    public static String getDistanceText(double distance) {
        if (distance < 0) return "";
        // Under 1000 the meters are truncated; 1234 gives "1.2km", and a negative distance gives
        // an empty string.
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    public static boolean isValidVerifyCode(String verifyCode) {
        // The code must be exactly six characters, each accepted by Character.isDigit.
        if (verifyCode == null || verifyCode.length() != 6) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // January 19 is below days[0] = 20 and stays Capricorn, while January 20 moves to
        // names[1], Aquarius; a day outside the month's range is not rejected.
        return names[day < days[index] ? index : month % 12];
    }

    public String formatVoiceDuration(int durationSeconds) {
        int safeDuration = Math.max(durationSeconds, 0);
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        // Hours show only when non-zero: 3725 seconds give "1:02:05" and 125 give "02:05".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static int resolveClosenessLevel(int intimacyValue) {
        int[] levelUpNeedList = new int[]{10, 61, 224,  520, 1314};
        int level = 0;
        // Every threshold reached adds one, giving 0 to 5; 300 passes 10, 61 and 224 and yields 3.
        for (int needValue : levelUpNeedList) {
            if (intimacyValue >= needValue) {
                level++;
            }
        }
        return level;
    }

    protected String formatDisplayPhone(String phone) {
        // Null, or fewer than 7 characters, is returned as is.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters with exactly four asterisks between,
        // whatever the length: "13812345678" gives "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "";
        if (commentCount < 1000) return String.valueOf(commentCount);
        // 1500 gives "1.5k" and 12000 gives "1.2w" after float division.
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000.0f);
    }

    private boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text passes only with at least one image; otherwise the trimmed text may be at
        // most 140 characters.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // The result can exceed maxLength by the three dots; a non-positive limit keeps the name
        // whole.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public int parseUserLevel(String levelValue) {
        // Blank or non-numeric text falls back to level 1; any parsed int, including 0 or a
        // negative number, is returned as is.
        if (levelValue == null || levelValue.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelValue.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String formatCharmValue(long charmValue) {
        // Negative values show as 0; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // Captures the ASCII word characters after each #, in order, with duplicates kept.
        Pattern tagPattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = tagPattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    private static boolean checkRecordDuration(long duration) {
        // Both bounds are inclusive: 2000 to 60000.
        return duration >= 2000 && duration <= 60 * 1000;
    }

    private boolean isBalanceEnough(long balance, int unitPrice, int quantity) {
        // The long cast keeps the unit price times quantity from overflowing int.
        return balance >= (long) unitPrice * quantity;
    }

}
