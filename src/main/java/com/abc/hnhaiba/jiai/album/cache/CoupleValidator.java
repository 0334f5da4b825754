/*
 * Formats and validates user-facing values for a social app: nickname truncation and checks, phone
 * and tag parsing, unread and comment count badges, online status and publish-time text,
 * experience percentages, share and image links, star signs and call charges. Every method is a
 * self-contained function of its arguments. The class keeps no fields, so methods can be called in
 * any order. Only the time-based methods read the system clock, and formatMomentPublishTime also
 * depends on the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleValidator {
    
    // 返回限制昵称的长度
    public static String ellipsizeNickname(String nickname, int maxLen) {
        // A null nickname yields an empty string rather than null.
        if (nickname == null) return "";
        // A non-positive maxLen disables truncation. Otherwise the result is at most maxLen + 3
        // characters, e.g. "abcdef" with 4 gives "abcd...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    // 手机号正则校验方法
    private boolean isValidPhone(String phone) {
        // String.matches requires the whole input to match. It accepts exactly 11 digits whose
        // first is 1 and second is 3 to 9, so surrounding spaces or a prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * get online status text
     * @param lastActiveTime last active timestamp in ms
     * @return suggested status text
     */
    private String getOnlineStatusText(long lastActiveTime) {
        // Integer division floors to whole minutes. A timestamp 90 minutes old gives 90, which
        // falls to the hour branch as "Active 1 h ago". A future timestamp gives a negative value
        // and reads as "Online".
        long offlineMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (offlineMinutes < 3) {
            return "Online";
        }
        if (offlineMinutes < 60) {
            return "Active " + offlineMinutes + " min ago";
        }
        if (offlineMinutes < 24 * 60) {
            return "Active " + (offlineMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    // 未读消息数展示限制
    public static String getUnreadBadgeText(int count) {
        // Zero and negative counts hide the badge with an empty string, and anything above 99
        // collapses to "99+".
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 计算当前等级经验条百分比
     * @param currentExp 当前经验
     * @param levelStartExp 当前等级起始经验
     * @param levelEndExp 当前等级结束经验
     * @return 经验条百分比
     */
    public static int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        // An empty or inverted range would divide by zero below, so it is reported as a full bar.
        if (levelEndExp <= levelStartExp) {
            return 100;
        }

        long rawProgress = currentExp - levelStartExp;
        long totalProgress = levelEndExp - levelStartExp;
        // Multiplying before dividing keeps precision in integer math: current 250 in a level from
        // 100 to 300 gives 150 * 100 / 200 = 75.
        long progress = rawProgress * 100L / totalProgress;
        // Clamping covers experience below the start, which gives a negative value, or past the
        // end, which gives more than 100.
        progress = Math.max(0, Math.min(100, progress));
        return (int)progress;
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length and character checks run on the trimmed text, so leading or trailing spaces are
        // tolerated but inner spaces fail the pattern. Names of 2 to 20 ASCII letters, digits or
        // underscores pass.
        String trimmedNickname = nickname.trim();
        if (trimmedNickname.length() < 2 || trimmedNickname.length() > 20) {
            return false;
        }
        return trimmedNickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * Check recall window: within 2 minutes.
     */
    private static boolean isMessageRecallable(long sendTimeMillis) {
        if (sendTimeMillis <= 0) {
            return false;
        }
        long MAX_RECALL_MILLIS = 2 * 60 * 1000L; // 2 minutes
        // The boundary is inclusive, so a message sent exactly 120000 ms ago can still be
        // recalled. Non-positive send times were already rejected above.
        return System.currentTimeMillis() - sendTimeMillis <= MAX_RECALL_MILLIS;
    }

    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Ordering the two ids lexicographically makes the key independent of argument order, so
        // ("b", "a") and ("a", "b") both give "a:b".
        if (userA.compareTo(userB) < 0) {
            return userA + ":" + userB;
        }
        return userB + ":" + userA;
    }

    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }


    /**
     * 截断过长的昵称并追加省略号
     * @param nickname 昵称
     * @param maxLength 最大长度
     * @return 处理后的昵称
     */
    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less means no limit. Truncation keeps the first maxLength chars
        // and adds "...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * extract #tags from content
     * @param content text content
     * @return tags without '#'
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 captures the word after '#', so "#a #b_1 # x" yields ["a", "b_1"]. A lone '#'
        // yields nothing, punctuation ends a tag, and duplicates are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String calculateMonthlyAverage(int totalCount, int activeDays) {
        if (activeDays <= 0) {
            return "0";
        }
        // Scales the per-day rate to 30 days: 10 items over 20 active days gives "15.0". Locale.US
        // keeps '.' as the decimal separator.
        float avg = (float) totalCount * 30 / activeDays;
        return String.format(Locale.US, "%.1f", avg);
    }

    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // A base that already contains '?' gets "&inviteCode=..." appended; otherwise
        // "?inviteCode=..." is appended.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    public String appendImageResizeParam(String imageUrl, int width) {
        // Null or empty URLs and non-positive widths are returned unchanged, so a null input gives
        // back null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        // Uses the same separator rule as buildShareLink, so width 300 appends
        // "imageView2/2/w/300".
        return imageUrl + separator + "imageView2/2/w/" + width;
    }

    private String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        // Below 1000 the exact count is shown. 1234 gives "1.2k" and 12345 gives "1.2w", rounded
        // to one decimal by the format.
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * 根据生日信息计算用户星座。
     * @param month  月份（1-12）
     * @param day    日期（1-31）
     * @return 对应的星座名称，如 "Aries"
     */

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = new String[] {
                "Capricorn",
                "Aquarius",
                "Pisces",
                "Aries",
                "Taurus",
                "Gemini",
                "Cancer",
                "Leo",
                "Virgo",
                "Libra",
                "Scorpio",
                "Sagittarius"
        };
        // Days before firstDay[month - 1] map to constellations[month - 1], and days on or after
        // it map to the next entry.
        int[] firstDay = new int[] {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int cutoff = firstDay[index];
        if (day >= cutoff) {
            index = month;
        }
        // The modulo wraps December: month 12, day 25 passes cutoff 22, so index becomes 12 and 12
        // % 12 selects "Capricorn". January 25 gives index 1, "Aquarius". The day itself is not
        // range-checked.
        return constellations[index % 12];
    }

    /**
     * 根据性别编码将其转换为文本标签。
     * @param gender 性别编码，可为 "M" 或 "F"
     * @return 英文描述：Male、Female 或 Unknown
     */
    private static String resolveSexLabel(String gender) {
        // Comparing from the literal makes a null gender fall through to "Unknown". Matching
        // ignores case, so "m" also gives "Male".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private static long getMinuteCharge(int seconds, int pricePerMinuteCoins) {
        if (seconds <= 0 || pricePerMinuteCoins <= 0) {
            return 0;
        }
        // Rounds up to whole started minutes, so 61 seconds bills 2 minutes and 60 bills 1. The
        // long cast keeps the product from overflowing int.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinuteCoins;
    }

    /**
     * 格式化动态发布时间。
     * @param postTimeMillis  动态发布的时间戳（毫秒）
     * @return 根据时间差生成的人类可读字符串
     */
    protected String formatMomentPublishTime(long postTimeMillis) {
        Calendar postTime = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        postTime.setTimeInMillis(postTimeMillis);
        // Posts from another calendar year always get the full date, including future ones.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // The day-of-year difference is only compared within one year, which the check above
        // ensures. A future post in the same year gives a negative difference and falls to the
        // month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    /**
     * 根据图片数量计算朋友圈图片宫格跨度。
     * @param imageCount 图片数量
     * @return 列数跨度：1 表示单列，2 表示双列，3 表示三列
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images form a 2-wide grid, and three or five or more use three columns. Zero
        // or negative counts are treated as one.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }


}
