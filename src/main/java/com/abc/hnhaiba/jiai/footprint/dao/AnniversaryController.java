/*
 * Helpers for chat and feed screens: closeness levels from points, paging offsets, checks on
 * codes, posts and recordings, and display text for distance, time, body info, prices and counts.
 * The class has no fields, and no method calls another, so call order doesn't matter. Methods that
 * compare against now read the system clock or a default Calendar on each call, so their output
 * depends on the device clock and time zone.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 纪念日会话控制与页面辅助工具，包含各种格式化和校验方法
 */
public class AnniversaryController {
    /**
     * 将亲密度积分映射为亲密度档位（0-5 阶）
     */
    private int resolveClosenessLevel(int total) {
        int level = 0;
        // Each threshold reached raises the level by one, and the loop stops at the first
        // threshold not met. So 300 points passes 10, 88 and 265 but not 520, giving level 3.
        // Below 10 gives 0, and 1314 or more gives 5.
        int[] thresholds = new int[]{10, 88, 265, 520, 1314};
        int idx = 0;
        while (idx < thresholds.length && total >= thresholds[idx]) {
            level++;
            idx++;
        }
        return level;
    }

    /**
     * 计算无限滚动加载的下一页偏移量
     */
    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // A negative offset or page size is treated as 0. Offset 40 with page size 20 gives 60.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 校验 6 位数字短信验证码
     */
    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts Unicode digits outside ASCII, so six such characters
            // pass as well.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断朋友圈文案是否合法（空文案要求带图；长度不超过 140 字）
     */
    protected boolean checkPostContent(String text, int imgCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imgCount > 0;
        }
        return content.length() <= 140;
    }

    /**
     * 判断会员是否将在 24 小时内到期（需要弹窗提示）
     */
    private static boolean needShowVipDialog(long expiry) {
        long expiryTime = expiry - System.currentTimeMillis();
        // Returns true only when expiry is strictly in the future and at most 86400000 ms away. An
        // expiry already past returns false.
        return expiryTime > 0 && expiryTime <= 24 * 3600 * 1000L;
    }

    /**
     * 计算月均值（保留一位小数）
     */
    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * 根据生日月、日计算星座
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiac = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] startDay = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // A day before startDay of the month keeps the sign at index month-1, and a later day
        // moves to index month. The % 12 wraps late December back to index 0. So March 25 (25 ≥
        // 21) gives Aries, January 10 gives Capricorn, and December 25 gives Capricorn.
        return zodiac[(day < startDay[idx] ? idx : month) % 12];
    }

    /**
     * 将原始距离（米）格式化为用户可读文本
     */
    protected String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Below 1000 m the value is truncated, not rounded, so 999.9 gives 999m. From 1000 m
            // it shows kilometres with one decimal, so 2500 gives 2.5km.
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * 计算通话按秒计费金额（上取整到分钟）
     */
    private long calculateCallCost(int durationSeconds, int costPerMinute) {
        if (durationSeconds <= 0 || costPerMinute <= 0) {
            return 0L;
        }
        // Adding 59 rounds any partial minute up, so 125 s gives (125+59)/60 = 3 billed minutes.
        int billMinutes = (durationSeconds + 59) / 60;
        return (long) billMinutes * costPerMinute;
    }

    /**
     * 构建私聊会话 ID（双方按字典序排列）
     */
    public String getPrivateChatId(String sender, String receiver) {
        if (sender == null || receiver == null) {
            return "";
        }
        // Ordering the two IDs gives the same key whichever side sends, so (b, a) and (a, b) both
        // give a:b. compareTo is case-sensitive.
        return sender.compareTo(receiver) < 0 ? sender + ":" + receiver : receiver + ":" + sender;
    }

    /**
     * 将用户等级文本转换为整数，失败返回 0
     */
    private int parseUserLevel(String rawText) {
        if (rawText == null || rawText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Blank or non-numeric text yields 0, the same value as a real level of 0.
            return Integer.parseInt(rawText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 拼接身体信息（身高 + 体重）文本
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part is appended only when positive, and the separator appears only when both are
        // present. 170, 0 gives 170cm, 170, 60 gives 170cm, 60kg, and both zero give empty text.
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 根据发布时间返回格式化时间文案（非今年显示年-月-日）
     */
    private static String formatMomentPublishTime(long momentTime) {
        Calendar nowCal = Calendar.getInstance();
        Calendar itemCal = Calendar.getInstance();
        itemCal.setTimeInMillis(momentTime);
        // A different calendar year shows the full date. So an item from 31 December viewed on 1
        // January shows its date, not "yesterday", and DAY_OF_YEAR is compared only within one
        // year.
        if (nowCal.get(Calendar.YEAR) != itemCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(itemCal.getTime());
        }
        int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);
        int itemDay = itemCal.get(Calendar.DAY_OF_YEAR);
        // The same day shows HH:mm and a difference of exactly 1 shows "yesterday". Any other
        // difference, including a later time in the same year, falls through to MM-dd.
        if (nowDay - itemDay == 0) {
            SimpleDateFormat sdfToday = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdfToday.format(itemCal.getTime());
        }
        if (nowDay - itemDay == 1) {
            return "yesterday";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(itemCal.getTime());
    }

    /**
     * 构建会话最后消息预览文案（消息为 null 时返回空字符串）
     */
    private String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        String text = lastMessage.replace("\n", " ").trim();
        // Newlines are flattened first so the digest is one line. Longer text keeps 26 characters
        // plus "...".
        if (text.length() > 26) {
            return text.substring(0, 26) + "...";
        }
        return text;
    }

    /**
     * 判断是否为官方账号（官方会话固定前缀或特定 ID）
     */
    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    /**
     * 计算会员专享价格（分）
     */
    protected int calculateDiscountPrice(int oriPrice, int discount) {
        int d = Math.max(0, Math.min(100, discount));
        // The discount is clamped to 0..100, and the integer division floors the result in cents,
        // so 1999 at 50 gives 999.
        return oriPrice * d / 100;
    }

    /**
     * 格式化魅力值（原值、k、m 三档）
     */
    public static String formatCharmValue(long rawValue) {
        if (rawValue < 1000) {
            // Negative values show "0". 999999 gives 999.999, which rounds to 1000.0k.
            return String.valueOf(Math.max(rawValue, 0));
        }
        if (rawValue < 1000000) {
            return String.format(Locale.US, "%.1fk", rawValue / 1000d);
        }
        return String.format(Locale.US, "%.1fm", rawValue / 1000000d);
    }

    /**
     * 计算九宫格最佳列数（1 张铺满，2/4 张双列，其余三列）
     */
    private int calculateGridColumns(int total) {
        if (total <= 1) {
            return 1;
        }
        // None or one image uses a single column. Two and four fill a two-column grid evenly, and
        // every other count uses three columns.
        if (total == 2 || total == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 校验录音时长是否在允许范围（1-15 秒）
     */
    public static boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 1000 and 15000 ms pass, while 999 and 15001 fail.
        return durationMs >= 1000 && durationMs <= 15000;
    }

    /**
     * 判断列表是否还有更多数据可加载
     */
    private static boolean hasMoreData(int loaded, int total) {
        // Returns false when no positive total is known. Otherwise it returns true while loaded is
        // below total.
        if (total <= 0) {
            return false;
        }
        return loaded < total;
    }
}
