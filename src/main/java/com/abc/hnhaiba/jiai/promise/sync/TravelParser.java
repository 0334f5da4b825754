/*
 * Stateless display and validation helpers: wealth and charm values with k/m suffixes, relative
 * message and conversation times, a direction-independent conversation key, intimacy levels from
 * score thresholds, nickname checks, phone masking, per-minute call cost, greeting cooldown, link
 * parameters, zodiac lookup and grid spans. The class has no fields. Each method reads only its
 * arguments and, where time matters, System.currentTimeMillis(), so the methods need no call
 * order.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 展示相关的格式化与校验工具
 * 包含数值、时间、会话、链接拼接、星座等处理
 */
public class TravelParser {

    // ==========================================
    // 财富值格式化（k/m单位）
    // ==========================================
    public String formatWealthValue(long value) {
        // A negative value falls into the first branch and is clamped to "0". Then 1500 gives
        // "1.5k" and 2500000 gives "2.5m". Rounding can carry across the unit boundary, so 999999
        // prints "1000.0k".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    // ==========================================
    // 消息时间显示格式化
    // ==========================================
    protected String formatMessageTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // The thresholds are the same as in the other relative-time formatters. After a day the
        // "MM/dd HH:mm" date is shown in the default time zone.
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return format.format(new Date(time));
        }
    }

    // ==========================================
    // 会话ID生成（按字典序拼接）
    // ==========================================
    public static String buildConversationKey(String fromId, String toId) {
        if (fromId == null || toId == null) {
            return "";
        }
        // Ordering the ids lexicographically makes the key symmetric: ("b","a") and ("a","b") both
        // give "a_b". Equal ids take the else branch and give "x_x". The comparison is by
        // character codes, so "10" sorts before "9".
        if (fromId.compareTo(toId) < 0) {
            return fromId + "_" + toId;
        } else {
            return toId + "_" + fromId;
        }
    }

    // ==========================================
    // 亲密度等级解析
    // ==========================================
    public int getIntimacyLevel(int score) {
        // Levels count how many ascending thresholds the score reaches, stopping at the first
        // miss. For example, 300 passes 10, 75 and 286, then stops at 520, giving 3. Below 10
        // gives 0, and 1314 or more gives 5.
        int[] levels = {10, 75, 286, 520, 1314};
        int level = 0;
        for (int threshold : levels) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    // ==========================================
    // 自定义昵称合法性校验
    // ==========================================
    private boolean checkNicknameLegal(String nickName) {
        if (nickName == null) {
            return false;
        }
        // Length is checked after trimming, so surrounding spaces don't count. The trimmed text
        // must be 1 to 12 ASCII letters, digits or underscores, so an inner space fails.
        String trimmed = nickName.trim();
        if (trimmed.length() < 1 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    // ==========================================
    // 魅力值格式化（k/m单位）
    // ==========================================
    private String formatCharmValue(long value) {
        // Same unit ladder as formatWealthValue: negatives give "0", 2000 gives "2.0k" and 3000000
        // gives "3.0m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    // ==========================================
    // 手机号脱敏显示
    // ==========================================
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // The first 3 and last 4 characters are kept, and the middle becomes exactly four
        // asterisks whatever its length. For example, "13812345678" gives "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // ==========================================
    // 通话费用估算（按分钟向上取整计费）
    // ==========================================
    private long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before the integer division rounds any partial minute up: 60 s bills 1 minute
        // and 61 s bills 2. The cast to long comes before the multiply, so the product can exceed
        // the int range.
        int billingMinutes = (seconds + 59) / 60;
        return (long) billingMinutes * pricePerMinute;
    }

    // ==========================================
    // 昵称展示截断
    // ==========================================
    protected String ellipsizeNickname(String nick, int maxLength) {
        if (nick == null) return "";
        // A non-positive maxLength disables cutting. The result is maxLength characters plus
        // "...".
        if (maxLength > 0 && nick.length() > maxLength) {
            return nick.substring(0, maxLength) + "...";
        }
        return nick;
    }

    // ==========================================
    // 招呼冷却时间判断
    // ==========================================
    private boolean isGreetCooldownFinished(long lastTime, int todayCount) {
        // Ten or more greetings today block sending however long ago the last one was. Otherwise
        // at least 10 s must have passed, so a lastTime of 0 passes at once.
        if (todayCount >= 10) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastTime >= 10 * 1000;
    }

    // ==========================================
    // 分享链接参数拼接
    // ==========================================
    private static String buildShareLink(String baseUrl, String shareCode) {
        // A null or empty base gives "" rather than null. A missing code returns the base
        // unchanged, so the "code=" parameter is only added when there is a value.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
        String join = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + join + "code=" + shareCode;
    }

    // ==========================================
    // 点赞数格式化
    // ==========================================
    public static String formatLikeCount(int count) {
        // Zero or negative gives "0". Above that the k/w unit ladder applies: 1200 gives "1.2k"
        // and 12000 gives "1.2w".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // ==========================================
    // 星座判断
    // ==========================================
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // splitDays[i] is the first day of month i+1 that belongs to the next sign. So January 19
        // gives "Capricorn", January 20 gives "Aquarius", and December 22 onward wraps through %
        // 12 to "Capricorn".
        int[] splitDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= splitDays[index]) {
            index++;
        }
        return constellations[index % 12];
    }

    // ==========================================
    // 星座判断
    // ==========================================
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Same table and lookup as getConstellation, so both methods return the same sign for any
        // valid month.
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= days[index]) {
            index++;
        }
        return signs[index % 12];
    }

    // ==========================================
    // 图片尺寸参数拼接
    // ==========================================
    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // "&" is used when a query string already exists, so "a.jpg?v=2" with 300 becomes
        // "a.jpg?v=2&thumb=300".
        String join = url.contains("?") ? "&" : "?";
        return url + join + "thumb=" + width;
    }

    // ==========================================
    // 性别文本映射
    // ==========================================
    public String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal lets a null gender fall through to "Unknown".
        // Both "m" and "M" match.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    // ==========================================
    // 会话时间展示
    // ==========================================
    protected String formatConversationTime(long lastTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastTime;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            // This variant formats older times as "MM-dd HH:mm", with a dash, unlike
            // formatMessageTime's slash.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return format.format(new Date(lastTime));
        }
    }

    // ==========================================
    // 是否显示消息时间头部
    // ==========================================
    private boolean needShowMessageTime(long lastMsgTime, long newMsgTime) {
        // A non-positive previous time means there is no earlier message, so the header is shown.
        // The gap must be strictly over 10 minutes: exactly 600000 ms shows no header. Math.abs
        // makes the order of the two times irrelevant.
        if (lastMsgTime <= 0) {
            return true;
        }
        return Math.abs(newMsgTime - lastMsgTime) > 10 * 60 * 1000;
    }

    // ==========================================
    // 会员到期提醒判断（3天内）
    // ==========================================
    private static boolean shouldShowRenewTip(long vipExpire) {
        long leftMs = vipExpire - System.currentTimeMillis();
        long warnWindow = 3 * 24 * 60 * 60 * 1000L;
        // The tip shows only when the expiry is in the future and at most 3 days away. An expiry
        // already past, or equal to now, gives false.
        return leftMs > 0 && leftMs <= warnWindow;
    }

    // ==========================================
    // 图片网格跨度计算
    // ==========================================
    private static int getImageGridSpan(int count) {
        // Counts of 0 or 1 give 1, counts of 2 or 4 give 2, and all other counts give 3.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }
}
