/*
 * Stateless helpers for profile and chat screens: closeness levels and progress, relative and
 * absolute time labels, count and badge text, zodiac signs, symmetric chat ids, tag strings, VIP
 * names, lenient int parsing, age, gender, grid columns, paging, balance and voice-length checks.
 * The class has no fields, so the helpers work independently. Time labels and age depend on the
 * system clock and the default locale and time zone. The closeness thresholds and voice limits
 * differ from the similarly named helpers in the other classes.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {

    // 等级计算
    private int resolveClosenessLevel(int score) {
        // The highest threshold reached sets the level: 86 gives 2, and 300 reaches 10, 86 and
        // 275, giving 3.
        int[] thresholds = {10, 86, 275, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    // 等级进度百分比
    protected int getLevelProgress(long score, long currentLevelMin, long nextLevelMin) {
        // An empty or inverted range reports 100. Otherwise the share is floored by integer
        // division and clamped to 0–100. Example: score 150 with bounds 100 and 200 gives 50, and
        // a score below the minimum gives 0.
        if (nextLevelMin <= currentLevelMin) return 100;
        long range = nextLevelMin - currentLevelMin;
        long progress = score - currentLevelMin;
        return (int) Math.max(0, Math.min(100, progress * 100 / range));
    }

    // 会话时间文案
    public static String formatConversationTime(long timestamp) {
        // Uses the same time buckets as the other label methods, with "MM/dd HH:mm" after a day. A
        // future timestamp shows "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // 会员是否过期
    private static boolean isVipExpired(long expireTimestamp) {
        // A non-positive expiry means there is no membership and counts as expired. An expiry
        // equal to the current millisecond is not yet expired.
        return expireTimestamp <= 0 || expireTimestamp < System.currentTimeMillis();
    }

    // 点赞数量展示
    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        // Values of 10000 and up switch to units of ten thousand with the "w" suffix: 1500 gives
        // "1.5k" and 25000 gives "2.5w". 9999 rounds to "10.0k".
        if (praiseCount < 10000) return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000f);
    }

    // 未读角标文案
    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    // 星座计算
    protected String resolveZodiacSign(int birthMonth, int birthDay) {
        if (birthMonth < 1 || birthMonth > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Same cutoff rule as CoupleManager.getConstellation. The wrap compares against
        // names.length instead of a literal 12.
        int signIndex = birthDay < boundaryDay[birthMonth - 1] ? birthMonth - 1 : birthMonth;
        if (signIndex >= names.length) signIndex = 0;
        return names[signIndex];
    }

    // 聊天室标识
    protected String getPrivateChatId(String roomId, String peerId) {
        if (roomId == null || peerId == null) return "";
        // Sorting the two ids gives both participants the same id.
        return roomId.compareTo(peerId) < 0 ? (roomId + "-" + peerId) : (peerId + "-" + roomId);
    }

    // 标签链拼装
    protected String buildUserTagText(String[] hashTags) {
        // Null and blank tags are skipped, the rest are trimmed and joined with " / ", and the
        // loop stops after five kept tags. Example: {"a", " ", "b"} gives "a / b".
        if (hashTags == null || hashTags.length == 0) return "";
        StringBuilder tagBuilder = new StringBuilder();
        int appended = 0;
        for (String tag : hashTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (appended > 0) tagBuilder.append(" / ");
            tagBuilder.append(tag.trim());
            appended++;
            if (appended >= 5) break;
        }
        return tagBuilder.toString();
    }

    // VIP 等级文案
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 add their number: 4 gives "SVIP4".
        return "SVIP" + vipLevel;
    }

    // 到期日期文案
    protected String getMemberExpireText(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTimestamp));
    }

    // 会话时间文案
    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        // Output is identical to formatConversationTime, but this one is an instance method.
        return sdf.format(new Date(timestamp));
    }

    // 安全解析整数（格式错误返回默认值而非崩溃）
    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            // Blank input, non-numeric text and values outside the int range all give 0, so a
            // failed parse cannot be told apart from a real "0".
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 昵称截断
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    // 年龄计算
    public static int calculateAge(long birthTimestamp) {
        // A non-positive timestamp is treated as unknown and gives 0. Both calendars use the
        // default time zone.
        if (birthTimestamp <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        // Subtracts a year while this year's month and day are short of the birth month and day. Future
        // birthdates clamp to 0.
        if (today.get(Calendar.MONTH) < birthDay.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDay.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDay.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    // 性别描述
    private static String getGenderText(String gender) {
        // The check is case-insensitive and equalsIgnoreCase is called on the literal, so null
        // falls through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    // 相册栅格列数计算
    private int calculateGridColumns(int photoCount) {
        // Two and four photos use two columns (2×1 and 2×2 grids), zero or one photo uses one
        // column, and every other count uses three.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    // 加载判定：本页返回数量达到页大小时认为还有更多
    private boolean hasMoreData(int receivedCount, int pageSize) {
        // A full page means more may follow, so a last page of exactly pageSize still returns true
        // and triggers one more, empty load. A page size of zero or less always returns false.
        return pageSize > 0 && receivedCount >= pageSize;
    }

    // 余额校验
    public boolean isBalanceEnough(long coinBalance, int price, int quantity) {
        // price times quantity is computed in long, so the product cannot wrap.
        return coinBalance >= (long) price * quantity;
    }

    // 语音时长是否合法
    protected boolean isVoiceDurationValid(long recordDurationMs) {
        // Both bounds are inclusive: 1000 ms and 15000 ms pass.
        return recordDurationMs >= 1000 && recordDurationMs <= 15 * 1000;
    }
}
