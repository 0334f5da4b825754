/*
 * Stateless helpers that turn raw values from a social chat app into short display text or yes/no
 * checks. Counts become "k", "m" or "w" labels, timestamps become relative or calendar labels, and
 * intimacy scores become levels. Nicknames, SMS codes and gift balances are validated. The class
 * has no fields, so no method depends on another or on call order. The time helpers read the
 * system clock, default time zone and default locale, so their output depends on when and where
 * they run.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryReporter {

    // 校验昵称是否合法（1-16位字母数字下划线）
    public static boolean isValidNickname(String nickname) {
        // Trimming happens before both checks, so surrounding spaces are tolerated: "  bob_1 " is
        // judged as "bob_1". Inner spaces fail the pattern.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Walks the ascending thresholds and stops at the first one not reached, so the level is the
     * number of thresholds met. For 300, the values 10, 51 and 204 are met and 520 is not, giving
     * 3. Anything below 10, negatives included, gives 0, and 1314 or more gives 5.
     */
    protected int getIntimacyLevel(int intimacyValue) {
        // 亲密度等级阈值
        int[] thresholds = {10, 51, 204, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        // 星座名称数组
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // 每个月的星座分界日期
        int[] nextMonthStart = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // 如果当日不小于该月的分界日，则星座变为下个月对应的星座
        int index = (day < nextMonthStart[month - 1]) ? month - 1 : month;

        // Each boundary is the day in that month on which the next sign starts; on or after it the
        // index moves to the next month. For 3/25, the value 25 is at least 21, so the index is 3:
        // Aries. For 12/25 the index is 12, which the modulo wraps to 0: Capricorn. The day itself
        // is never range-checked.
        return names[index % 12];
    }

    // 校验验证码（6位数字）
    protected boolean checkSmsCode(String code) {
        // Character.isDigit also accepts non-ASCII Unicode digits, not just '0' to '9'.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 根据消息类型返回固定预览文案
    private static String resolveMessageDigest(int messageType) {
        // Any type outside 1 to 5 gets an empty preview instead of an error.
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    // 格式化动态发布时间
    private String formatMomentPublishTime(long publishMillis) {
        // 判断是否为今天/昨天/本年/其他年
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishMillis);

        // Any other year, past or future, gets the full date, which also keeps the day-of-year
        // subtraction below within a single year.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }

        // Counts calendar days, not 24-hour spans: a post at 23:50 viewed at 00:10 gives 1, so
        // "yesterday". A future time in the same year gives a negative value and falls through to
        // "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    /**
     * The count is checked first, so 5 or more uses block greeting whatever the time. Otherwise at
     * least 60,000 ms must have passed since the last greet.
     */
    private static boolean isGreetCooldownFinished(long lastGreetMillis, int usedCount) {
        // 最多打招呼5次
        if (usedCount >= 5) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetMillis >= 60 * 1000;
    }

    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }

        // 100 or more shows as "99+".
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * Same walk as getIntimacyLevel but with different middle thresholds: 100 gives 2 here,
     * because 10 and 73 are met and 262 is not.
     */
    protected int resolveClosenessLevel(int intimacy) {
        int[] thresholds = {10, 73, 262, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    // 格式化魅力值显示
    public String formatCharmValue(long charmValue) {
        // Values below 1000 print as-is, with negatives clamped to "0". Locale.US keeps "." as the
        // decimal point on any device: 1500 gives "1.5k" and 2,345,678 gives "2.3m".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }

        if (charmValue < 1_000_000L) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }

        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    // 获取最后在线时间描述
    public static String formatLastActiveTime(long lastActiveMillis) {
        // Integer division truncates: 299,999 ms is 4 minutes, so "Online", and 90 minutes gives
        // "Active 1 h ago". A timestamp in the future gives negative minutes, so "Online".
        long diff = System.currentTimeMillis() - lastActiveMillis;
        long minutes = diff / (60 * 1000);

        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    // 消息预览截断（去掉换行，超过17字显示省略号）
    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }

        // Only "\n" is replaced, so a "\r" stays. The cut is at 17 UTF-16 chars, and "..." is
        // added only when something was removed.
        String normalized = content.replace("\n", " ").trim();
        return normalized.length() > 17 ? normalized.substring(0, 17) + "..." : normalized;
    }

    // 获取私信会话ID（组合两个ID，按字符串大小排序保证唯一）
    protected String getPrivateChatId(String userId1, String userId2) {
        // Ordering by compareTo makes the result independent of argument order: ("u9","u1") and
        // ("u1","u9") both give "u1-u9".
        if (userId1 == null || userId2 == null) return "";
        // 按字典序排序保证会话唯一性
        return userId1.compareTo(userId2) < 0
                ? userId1 + "-" + userId2
                : userId2 + "-" + userId1;
    }

    // 计算年龄（基于毫秒时间戳格式生日）
    protected int getAgeFromBirthday(long birthdayMillis) {
        // A zero or negative timestamp is treated as "no birthday" and gives 0.
        if (birthdayMillis <= 0) return 0;
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        Calendar now = Calendar.getInstance();

        // Starts from the year difference and subtracts one if this year's birthday is still ahead
        // by month, then by day. A 24-year difference with the birthday five days later this month
        // gives 23. A birthday in the future is clamped to 0.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 如果还没到生日，年龄减1
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    // 格式化点赞数量（超过1000显示"1.2k"，超过10000显示"1.2w"）
    private String formatLikeCount(int likeCount) {
        // Uses float division rounded to one decimal: 1234 gives "1.2k" and 12345 gives "1.2w".
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    // 格式化通话时长（秒 转 时:分:秒 或 分:秒）
    public String formatCallDuration(int durationSeconds) {
        // Hours appear only when nonzero and are not zero-padded: 3725 gives "1:02:05" and 125
        // gives "02:05".
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }

        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String formatCommentCount(int commentCount) {
        // Same bands as formatLikeCount: 0 or below gives "0".
        if (commentCount <= 0) return "0";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    // 拼接最多3个兴趣标签为字符串
    public String joinProfileTags(String[] tags) {
        // Null or blank entries are skipped and not counted, and the separator goes only between
        // kept tags. ["a"," ","b","c","d"] gives "a | b | c".
        if (tags == null || tags.length == 0) return "";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            if (++count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    // 根据图片数量返回网格跨列数
    public int getImageGridSpan(int imageCount) {
        // Two or four images use two columns, so four form two rows of two. Three, or five and
        // more, use three columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    // 礼物余额是否足够
    public boolean isBalanceEnough(long balance, int giftPrice, int count) {
        // Casting to long before multiplying avoids int overflow: 100,000 × 50,000 is
        // 5,000,000,000, which exceeds the int range but compares correctly here.
        return balance >= (long) giftPrice * count;
    }
}
