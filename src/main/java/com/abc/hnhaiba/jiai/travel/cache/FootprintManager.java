/*
 * Converts raw profile, chat, membership, gift and paging values into display strings, scores and
 * yes/no checks. The class has no fields, so nothing is shared between calls and the methods can
 * run in any order. Each result depends only on the arguments, plus, for the time-relative
 * methods, the system clock, default time zone and locale read at the moment of the call. The same
 * timestamp can therefore give different text later.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintManager {

    /** 验证验证码是否正确（4位数字） */
    public static boolean isValidVerifyCode(String code) {
        // Null and any length other than 4 are rejected before the loop, so "0123" passes while
        // "123" and "12345" fail; Character.isDigit also accepts non-ASCII digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 计算用户信息完整度百分比（昵称30+城市20+简介20+照片每张5分最多6张，上限100） */
    public static int getInfoCompleteness(String nickname, String city,
                                           String bio, int photoCount) {
        int score = 0;
        // The nickname is checked without trim, so spaces alone still earn 30, while city and bio
        // need non-space text; e.g. nickname and city with 8 photos gives 30 + 20 + min(8,6)*5 =
        // 80.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (city != null && !city.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 格式化帖子发布时间 */
    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        // The year test runs before the day difference, so a post from 31 December viewed on 1
        // January shows the full date, not "yesterday".
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // DAY_OF_YEAR is compared only within one year; a future timestamp in the same year gives
        // a negative difference and falls through to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /** 构造私聊会话ID（按字典序排列两个用户ID） */
    public static String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Ordering by compareTo makes the key independent of argument order: ("u2","u1") and
        // ("u1","u2") both give "u1:u2".
        return userId1.compareTo(userId2) < 0
                ? userId1 + ":" + userId2
                : userId2 + ":" + userId1;
    }

    /** 判断消息是否可以撤回（2分钟内） */
    private static boolean canRecallMessage(long sendTime) {
        // A non-positive send time is never recallable; the window is inclusive, so exactly 120000
        // ms after sending still returns true.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    /** 计算图片加载尺寸（添加OSS图片缩放参数） */
    public String appendImageResizeParam(String originalUrl, int maxWidth) {
        if (originalUrl == null || originalUrl.isEmpty() || maxWidth <= 0) {
            return originalUrl;
        }
        // "&" is chosen when a query string exists so its parameters survive, e.g. "a.jpg?v=1"
        // with 200 becomes "a.jpg?v=1&x-oss-process=image/resize,w_200"; null, empty or
        // non-positive width return the input unchanged.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "x-oss-process=image/resize,w_" + maxWidth;
    }

    /** 计算通话费用 */
    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60; // 不足1分钟按1分钟计算
        // Casting to long before multiplying keeps the product from overflowing int; e.g. 61 s at
        // price 3 gives (61+59)/60 = 2 minutes, cost 6.
        return (long) minutes * pricePerMinute;
    }

    /** 会员到期时间格式化 */
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // Formatting uses the default time zone, so the shown date can differ by a day between
        // devices in different zones.
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /** 格式化在线状态/最后活跃时间 */
    private String formatLastActiveTime(long lastActiveTime) {
        // A last-active time in the future makes diff negative and reads as "Online"; e.g. 150
        // minutes gives 150/60 = "Active 2 h ago", and 24 hours or more gives "Offline".
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /** 解析礼物数量（为空或无法解析时返回1） */
    public int parseGiftCount(String input) {
        // Blank or non-numeric input falls back to 1, but any parsed value is returned as is, so
        // "-3" yields -3 and "0" yields 0.
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 格式化未读通知计数 */
    private static String formatUnreadCount(int count) {
        // Zero or negative counts yield "" so no badge text shows; 100 and above collapse to
        // "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /** 计算资料完整度 */
    private static int calculateProfileCompletion(String nickname, String city,
                                                   String bio, int photoCount) {
        int score = 0;
        // With these weights the maximum is 30 + 20 + 20 + 30 = 100, so the cap at 100 is never
        // exceeded.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (city != null && !city.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** VIP到期前7天内提示续费 */
    protected boolean shouldShowRenewTip(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // Remaining time is in milliseconds; true only within the next 604800000 ms (seven days,
        // inclusive) and false once expired.
        return remaining > 0 && remaining <= 7 * 24 * 60 * 60 * 1000L;
    }

    /** 格式化性别显示文本 */
    public static String getGenderText(String gender) {
        // equalsIgnoreCase lets "m" and "f" match too; a null gender fails both tests and gives
        // "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /** 计算下一页的偏移量 */
    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs clamp to 0 first, so (20, -5) gives 20 and (-3, 10) gives 10.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    /** 根据出生时间戳计算年龄 */
    protected int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        // The year difference alone over-counts before the birthday: born 15 June 2000, today 10
        // June 2024 gives 24, then the month/day check lowers it to 23.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 如果今年的月日早于出生日的月日，年龄减1（未满周岁）
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth timestamp in the future gives a negative age, which this clamp turns into 0.
        return Math.max(age, 0);
    }

    /** 格式化聊天消息时间显示 */
    private String getChatTimeLabel(long sendTime) {
        long diff = System.currentTimeMillis() - sendTime;
        // Bounds are exclusive: 59 s is "just now", 90 minutes is 5400000/3600000 = "1 h ago", and
        // from 24 hours on the MM-dd HH:mm date is shown.
        if (diff < 60 * 1000) return "just now";
        if (diff < 3600 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 3600 * 1000) return (diff / (3600 * 1000)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(sendTime));
    }

    /** 生成会话列表消息预览文本（限制19字） */
    public static String getLastMessageDigest(String message) {
        if (message == null) return "";
        // Only "\n" is replaced; the 19-character cut happens after trimming, so the result is at
        // most 22 characters with "...".
        String cleaned = message.replace("\n", " ").trim();
        if (cleaned.length() > 19) {
            return cleaned.substring(0, 19) + "...";
        }
        return cleaned;
    }

    /** 获取星座名称 */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // splitDays[i] is the first day of month i+1 that belongs to the next sign: 21 March
        // reaches 21, index becomes 3 and "Aries" is returned, while 20 March stays "Pisces".
        int[] splitDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= splitDays[index]) index = month; // 到达分界日后属于下一个星座
        // The modulo wraps December: 22 December sets index to 12, which maps back to 0,
        // "Capricorn".
        return signs[(index % 12)];
    }

    /** 获取亲密度等级 */
    public int getIntimacyLevel(int intimacy) {
        // The level equals the number of thresholds reached: 9 gives 0, 74 gives 2 because 74 is
        // not below 74, and 1314 or more gives 5.
        int[] levels = {10, 74, 216, 520, 1314};
        for (int i = 0; i < levels.length; i++) {
            if (intimacy < levels[i]) return i;
        }
        return levels.length;
    }
}
