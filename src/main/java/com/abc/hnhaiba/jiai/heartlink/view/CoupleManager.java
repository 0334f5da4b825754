/*
 * Turns raw profile, chat and membership values into display text or yes/no answers: zodiac names,
 * shortened counts, closeness levels, profile scores, VIP days and expiry text, private chat ids,
 * message dividers, ages and online status. The class has no fields, so calls share no state and
 * can run in any order. Methods that read the system clock or the default Calendar depend on the
 * moment and the device time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleManager {
    /**
     * 解析礼物数量，空值或非数字时返回 0。
     */
    private static int parseGiftCount(String rawValue) {
        if (rawValue == null || rawValue.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(rawValue.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 根据生日月份和日期计算星座。
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // 星座由生日月份和日期阈值共同决定。
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the day in that month from which the next sign applies; an earlier day
        // keeps the sign at month - 1, and that day or later moves to the sign at index month.
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int resolvedIndex = day < boundaryDays[index] ? index : month;
        // The modulo wraps December: month 12, day 25 gives index 12, which becomes 0, Capricorn.
        // Month 3, day 25 meets boundary 21 and gives index 3, Aries. The day itself is not
        // range-checked.
        return constellations[resolvedIndex % constellations.length];
    }

    /**
     * 根据生日月份和日期计算星座。
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // 星座由生日月份和日期阈值共同决定。
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Same tables and lookup as getConstellation, so both return the same sign for any input
        // and must change together.
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int resolvedIndex = day < boundaryDays[index] ? index : month;
        return constellations[resolvedIndex % constellations.length];
    }

    /**
     * 格式化访客数量。
     */
    public String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        // Counts from 1000 show one decimal after dividing: 1234 becomes "1.2k" and 12345 becomes
        // "1.2w".
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 格式化评论数量。
     */
    public static String formatCommentCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 判断用户 ID 是否为官方账号。
     */
    public boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        // Any uid beginning with "system_" counts, but only an exact "10000" does.
        return uid.startsWith("system_") || "10000".equals(uid);
    }

    /**
     * 按好感度分值映射关系等级。
     */
    private int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 59, 205, 520, 1314};
        // 好感度分值达到阈值后提升关系等级。
        int level = 0;
        // The loop stops at the first threshold not reached, so levels run 0 to 5: a score of 300
        // passes 10, 59 and 205 but not 520 and gives 3. Negative scores give 0.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 计算资料完整度。
     */
    private int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int photoCount) {
        // 昵称占 30 分，头像、简介各占 20 分，照片每张 5 分，最多计 6 张，总分不超过 100。
        int score = 0;
        // The nickname is not trimmed, so one made only of spaces still earns its 30 points,
        // unlike avatar and bio.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // Photos beyond six add nothing: all three text fields plus four photos score 90.
        score += Math.min(photoCount, 6) * 5;
        // Only the upper bound is clamped, so a negative photoCount lowers the total.
        return Math.min(score, 100);
    }

    /**
     * 按剩余毫秒时间计算 VIP 剩余天数。
     */
    public int calculateVipLeftDays(long expireTime) {
        long leftMills = expireTime - System.currentTimeMillis();
        if (leftMills <= 0) {
            return 0;
        }
        // Adding one day minus a millisecond before dividing rounds up: 1 ms left gives 1, exactly
        // 86_400_000 ms gives 1 and 86_400_001 ms gives 2.
        return (int) ((leftMills + 86_399_999L) / 86_400_000L);
    }

    /**
     * 判断消息列表是否需要插入时间分隔。
     */
    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A non-positive previousTime always yields a divider.
        if (previousTime <= 0) {
            return true;
        }
        // The absolute difference makes argument order irrelevant; the gap must exceed 300000 ms,
        // so messages exactly five minutes apart get no divider.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    /**
     * 按双方用户 ID 的字典序拼装私聊会话 ID。
     */
    private String getPrivateChatId(String myUid, String targetUid) {
        if (myUid == null || targetUid == null) {
            return "";
        }
        // Ordering the ids gives both participants the same key: ("b", "a") and ("a", "b") both
        // produce "a_b".
        if (myUid.compareTo(targetUid) < 0) {
            return myUid + "_" + targetUid;
        }
        return targetUid + "_" + myUid;
    }

    /**
     * 生成通知内容摘要，换行替换为空格，超长截断。
     */
    public String buildNotificationContent(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        String content = rawContent.replace("\n", " ").trim();
        // Trimming runs after the newline replacement; text over 26 characters keeps the first 26
        // plus "...", at most 29 in all.
        return content.length() > 26 ? content.substring(0, 26) + "..." : content;
    }

    /**
     * 格式化魅力值。
     */
    public String formatCharmValue(long value) {
        if (value < 1000) {
            // Negative values show "0"; 1500 becomes "1.5k" and 2_500_000 becomes "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000d);
    }

    /**
     * 根据生日时间戳计算年龄。
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // Subtracts a year while this year's month and day are before the birth month and day. Both
        // calendars use the default time zone.
        if (now.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday later than now gives a negative difference, clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 判断 VIP 是否处于续费提醒窗口。
     */
    private boolean shouldShowRenewTip(long vipExpireTime) {
        long leftDays = vipExpireTime - System.currentTimeMillis();
        // The comparison is in milliseconds: the tip shows only while expiry is at most 24 hours
        // ahead and not yet reached.
        return leftDays > 0 && leftDays <= 24L * 60L * 60L * 1000L;
    }

    /**
     * 把数据模型或展示状态格式化为页面文案。
     */
    private static String getOnlineStatusText(long lastHeartbeat) {
        long diff = System.currentTimeMillis() - lastHeartbeat;
        // Division truncates to whole minutes, so 2 min 59 s reads "Online", as does a future
        // heartbeat; 90 minutes reads "Active 1 h ago" and 1440 or more "Offline".
        long min = diff / 1000 / 60;

        if (min < 3) {
            return "Online";
        } else if (min < 60) {
            return "Active " + min + " min ago";
        } else if (min < 1440) {
            return "Active " + (min / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 把用户、房间或聊天标签格式化为展示文案。
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped without using a slot and at most three trimmed tags are
        // joined: {" a ", null, "b", "", "c", "d"} gives "a | b | c".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 把业务状态格式化为展示文案。
     */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // A new SimpleDateFormat per call means no formatter instance is shared; the date uses the
        // default locale and time zone.
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 判断已加载数量是否未达到总数。
     */
    private static boolean hasMoreData(int currentSize, int totalCount) {
        // A non-positive total always means nothing more to load.
        return totalCount > 0 && currentSize < totalCount;
    }

    /**
     * 判断余额是否足够支付单价乘数量。
     */
    public boolean isBalanceEnough(long balance, int price, int num) {
        // Casting num to long makes the product long, so 100000 times 100000 does not wrap as int
        // arithmetic would.
        return balance >= price * (long) num;
    }
}
