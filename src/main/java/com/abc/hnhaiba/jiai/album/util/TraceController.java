/*
 * Display-text formatting and input-checking helpers for a social app: levels from counts,
 * thumbnail URLs, ages, message digests, counts, prices, dates and post validation. The class has
 * no fields, and none of its methods calls another, so each can be used or changed on its own.
 * Several read the system clock, default time zone or default locale, so their output depends on
 * when and where they run.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceController {

    // 逻辑：当 count >= 阈值 时进入下一级。
    private static int resolveClosenessLevel(int count) {
        // 阈值：10, 78, 211, 520, 1314
        int[] thresholds = {10, 78, 211, 520, 1314};
        int level = 0; // 默认为 Lv0

        for (int i = 0; i < thresholds.length; i++) {
            if (count >= thresholds[i]) {
                level = i + 1; // Lv0 -> Lv5
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 获取亲密度的等级
     * 逻辑：当经验值达到阈值时，进入下一等级
     */
    private int getIntimacyLevel(int expCount) {
        // 定义升级所需的经验阈值
        // 第1级(10), 第2级(60), 第3级(205), 第4级(520), 第5级(1314)
        int[] thresholds = {10, 60, 205, 520, 1314};

        int currentLevel = 0; // 默认为第0级

        // 遍历所有阈值，如果累计经验大于等于阈值，则等级+1
        for (int i = 0; i < thresholds.length; i++) {
            if (expCount >= thresholds[i]) {
                currentLevel = i + 1;
            } else {
                break; // 经验不足下一级，停止判断
            }
        }

        return currentLevel;
    }

    /**
     * Appends an image resize query parameter, using "&" when the URL already has a query; e.g.
     * "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&x-oss-process=image/resize,w_200".
     */
    public static String buildThumbnailUrl(String originalUrl, int width) {
        // 地址为空或宽度无效时原样返回
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        String flag = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + flag + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * A conversation counts as a system one if its id has the "official_" prefix or equals one
     * fixed id; null or empty ids are never system ones.
     */
    private static boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) return false;
        // 定义系统ID的前缀或特定ID
        return chatId.startsWith("official_") || "10001".equals(chatId);
    }

    private static int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        // Both calendars use the default time zone, so the birth date's day and month are read in
        // local time.
        Calendar now = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(birthTimestamp);
        // Age is the year difference, minus one if today's month and day are before the birth
        // month and day. A birth time in the future is clamped to 0 below.
        int age = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int dobMonth = dob.get(Calendar.MONTH);
        if (nowMonth < dobMonth || (nowMonth == dobMonth
                && now.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Maps a message type code to a bracketed label for previews; 0 and any unknown code give an
     * empty string.
     */
    public static String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            case 0:
            default: return "";
        }
    }
    /**
     * Null or blank tags are skipped and the rest are trimmed, and the separator is only added
     * between kept tags, so {" a ", "", "b"} gives "a, b"; at most four tags are joined.
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        int limit = 4; // 最多显示4个
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= limit) break;
        }
        return sb.toString();
    }
    private static boolean isMessageRecallable(long createdAt) {
        if (createdAt <= 0) return false;
        // 撤回限制为 2 分钟 (120000 ms)
        long limit = 120000;
        // The limit is inclusive: a message sent exactly 120000 ms ago can still be recalled.
        return (System.currentTimeMillis() - createdAt) <= limit;
    }

    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        // 定义撤回限制：3分钟内可撤回
        long limit = 3 * 60 * 1000;
        // Same check as isMessageRecallable but with a 180000 ms window.
        return (currentTime - sendTime) <= limit;
    }
    /**
     * Locale.US keeps "." as the decimal separator; e.g. 1234 gives "1.2k" and 25000 gives "2.5w",
     * while zero or negative gives an empty string.
     */
    private String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    public String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    /**
     * 昵称合法性校验
     * 规则：长度2-12位，仅限英文、数字、下划线
     */
    public boolean checkNicknameLegal(String nickname) {
        // Length is checked on the trimmed text, so " ab " passes as "ab"; matches() requires the
        // whole string to fit the pattern.
        if (nickname == null) return false;
        String name = nickname.trim();
        // 长度校验 (按字符长度算)
        if (name.length() < 2 || name.length() > 12) {
            return false;
        }
        // 字符集校验 (允许：英文、数字、下划线)
        String regex = "[A-Za-z0-9_]+";
        return name.matches(regex);
    }

    /**
     * VIP到期时间文案格式化
     * 输入：timestamp (long), 输出：到期日期文案 (String)
     */
    public static String formatVipExpireDate(long timestamp) {
        if (timestamp <= 0) return "";
        // The date is formatted in the default locale and time zone, giving e.g. "Expires on "
        // followed by a yyyy-MM-dd date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(timestamp));
    }
    protected String formatWealthValue(long value) {
        // 逻辑：基础数额单位化
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }
    private static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", (float) count / 1000);
        return String.format(Locale.US, "%.1fw", (float) count / 10000);
    }
    /**
     * The percent is clamped to 0..100 and integer division drops the remainder, so 199 at 85
     * percent gives 16915 / 100 = 169.
     */
    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // 限制折扣范围 0-100
        int validDiscount = Math.max(0, Math.min(100, discountPercent));
        return (originalPrice * validDiscount) / 100;
    }
    /**
     * The day difference uses DAY_OF_YEAR, which is only compared after the year check, so it
     * never spans a year boundary; a difference other than 0 or 1 falls through to the MM-dd form.
     */
    private static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // 如果不是同一年，显示完整日期
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // 计算天数差
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // 今天，显示时:分
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "yesterday";
        } else {
            // 其他日期，显示月-日
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }
    /**
     * Each band divides by its unit and truncates, e.g. 150000 ms gives "2 min ago" and 7200000 ms
     * gives "2 h ago"; a day or more shows the date and time.
     */
    private String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
    /**
     * Text is trimmed first, so whitespace-only text with no images is rejected; an empty text
     * with at least one image is accepted, but text over 140 characters is rejected even with
     * images.
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        // 1. 处理空值
        String text = (content == null) ? "" : content.trim();
        // 2. 校验：无文字且无图片 -> 不合法
        if (text.isEmpty() && imageCount <= 0) {
            return false;
        }
        // 3. 校验：文字过长 -> 不合法 (限制 140 字)
        if (text.length() > 140) {
            return false;
        }
        return true;
    }
    /**
     * Same rules as isMomentContentValid, but with a 200-character text limit.
     */
    private static boolean checkPostContent(String content, int imageCount) {
        // 1. 空值处理
        String text = (content == null) ? "" : content.trim();

        // 2. 校验：既无文字也无图片 -> 不合法
        if (text.isEmpty() && imageCount <= 0) {
            return false;
        }

        // 3. 校验：文字长度限制 -> 不合法
        if (text.length() > 200) {
            return false;
        }

        return true;
    }
}
