/*
 * Stateless helpers that turn raw profile, chat, membership and feed values into display text,
 * percentages, flags and paging offsets. There are no fields, so each method depends only on its
 * arguments. The time-based methods also depend on the current clock, the default time zone and
 * the default locale. Many methods clamp or default bad input instead of throwing, so negative
 * counts, offsets or durations come back as zero-based results or empty strings.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseValidator {
    public String formatLastActiveTime(long lastActiveMillis) {
        // Integer division truncates, so 299 seconds gives 4 minutes and still counts as online. A
        // timestamp in the future gives a negative difference and also lands in the online branch.
        long diffMinutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        if (diffMinutes < 5L) {
            return "Online";
        }
        if (diffMinutes < 60L) {
            return "Active " + diffMinutes + " min ago";
        }
        // 1440 minutes is one day; for example, 135 minutes gives 135 / 60 = 2, shown as "Active 2
        // h ago". Anything a day or older falls through to offline.
        if (diffMinutes < 1440L) {
            return "Active " + (diffMinutes / 60L) + " h ago";
        }
        return "Offline";
    }


    protected int getAgeFromBirthday(long birthdayMillis) {
        // A zero or negative timestamp is treated as no birthday set, so dates at or before the
        // epoch also give 0.
        if (birthdayMillis <= 0L) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Whole years are counted first, then reduced by one while this year's birthday
        // is still ahead. For example, birthday on 19 July and today 30 May gives one year less.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday later than today would give a negative age, which is floored to 0.
        return Math.max(age, 0);
    }

    private static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // Ordering by compareTo makes the id independent of argument order, so ("b", "a") and
        // ("a", "b") both give "a-b".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "-" + uid2;
        }
        return uid2 + "-" + uid1;
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so offset -5 with page size 20 gives 20, and a negative page
        // size leaves the offset unchanged.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length is checked after trimming, so surrounding spaces are ignored, but an inner space
        // fails the pattern. A valid name has 2 to 16 ASCII letters, digits or underscores.
        String value = nickname.trim();
        return value.length() >= 2
                && value.length() <= 16
                && value.matches("[A-Za-z0-9_]+");
    }

    public String getMemberExpireText(long expireTimeMillis) {
        if (expireTimeMillis <= 0L) {
            return "";
        }
        // A formatter is created per call, so no SimpleDateFormat instance is shared between
        // calls; the day shown depends on the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTimeMillis));
    }

    public String getGenderText(String gender) {
        // The comparison ignores case and is false for null, so null or any other code gives
        // "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 校验 phone 是否合法
     */
    protected boolean isValidPhone(String phone) {
        // The whole string must match: exactly 11 digits, starting with 1 and then a digit from 3
        // to 9, with no spaces or prefix.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each match yields the word after a hash sign, and a tag stops at the first character
        // outside letters, digits and underscore, so "#a-b" gives "a". Duplicates are kept in
        // order of appearance.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
/**
     * 计算 level progress 相关结果
     */
    private static int getLevelProgress(long currentLevelExp, long currentLevelMinExp, long nextLevelNeedExp) {
        // A zero or inverted range counts as complete. Otherwise, exp 150 in a level running from
        // 100 to 300 gives 50 * 100 / 200 = 25, and values outside the range clamp to 0 or 100.
        if (nextLevelNeedExp <= currentLevelMinExp) {
            return 100;
        }
        return (int) Math.max(0L, Math.min(100L, (currentLevelExp - currentLevelMinExp) * 100L / (nextLevelNeedExp - currentLevelMinExp)));
    }

    private int getInfoCompleteness(String phone, String nickName, String avatarUrl, int verifiedCount) {
        int percent = 0;
        if (phone != null && !phone.isEmpty()) {
            percent += 30;
        }
        if (nickName != null && !nickName.trim().isEmpty()) {
            percent += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            percent += 20;
        }
        // The three fields give at most 70 and the count at most 6 * 5 = 30. For example, phone
        // and nickname plus 2 verifications give 30 + 20 + 10 = 60, and a negative count lowers
        // the total.
        percent += Math.min(verifiedCount, 6) * 5;
        return Math.min(percent, 100);
    }

    public String resolveVipBadge(int isVip) {
        if (isVip <= 0) {
            return "";
        }
        // Levels above 2 append the raw number, so 3 gives "SVIP3".
        if (isVip == 1) {
            return "VIP";
        }
        if (isVip == 2) {
            return "SVIP";
        }
        return "SVIP" + isVip;
    }

    private static boolean isSystemConversation(String userCoding) {
        if (userCoding == null || userCoding.isEmpty()) {
            return false;
        }
        // Besides the prefix, one fixed id is matched exactly; null or empty never matches.
        return userCoding.startsWith("official_") || "10001".equals(userCoding);
    }

    public static String formatCallDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        // Hours appear only when nonzero, so 3725 seconds gives "1:02:05" while 125 seconds gives
        // "02:05".
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 计算 monthly average 相关结果
     */
    private static String calculateMonthlyAverage(int giftCount, int month) {
        if (month <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so 7 gifts over 2 months gives "3.5". Locale.US keeps
        // the decimal separator a dot.
        float average = giftCount / (float) month;
        return String.format(Locale.US, "%.1f", average);
    }

    public String appendImageResizeParam(String url, int widthDp) {
        if (url == null || url.isEmpty() || widthDp <= 0) {
            return url;
        }
        // The separator depends on whether a query already exists, so "a.jpg" gets "?" and
        // "a.jpg?x=1" gets "&". A null or empty url, or a non-positive width, returns the url
        // unchanged.
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "imageView2/2/w/" + widthDp;
    }

    public static String formatConversationTime(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        // The thresholds are one minute, one hour and one day in milliseconds, so a diff of
        // 7,500,000 gives "2 h ago". Future times give a negative diff and show "just now".
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            return diff / 60_000 + " min ago";
        }
        if (diff < 86_400_000) {
            return diff / 3_600_000 + " h ago";
        }
        // Past a day, the month, day and time are shown without the year, in the default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    protected int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        // An empty or inverted range counts as full. Otherwise, 250 between 200 and 400 gives 50 *
        // 100 / 200 = 25, and results are clamped to 0..100.
        if (maxExp <= minExp) {
            return 100;
        }
        return (int) Math.max(0L, Math.min(100L, (currentExp - minExp) * 100L / (maxExp - minExp)));
    }

    /**
     * 格式化 VIP expire date 文本
     */
    private String formatVipExpireDate(long vipEndDate) {
        // A non-positive end date gives an empty string instead of a formatted date.
        if (vipEndDate <= 0L) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(vipEndDate));
    }/**
     * 判断 can load more 条件
     */
    public boolean canLoadMore(int loadedCount, int totalCount) {
        // True only while loadedCount is below a positive totalCount. A totalCount of 0 or less
        // always gives false.
        return totalCount > 0 && loadedCount < totalCount;
    }
}
