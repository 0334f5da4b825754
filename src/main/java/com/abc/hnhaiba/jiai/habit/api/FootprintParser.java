/*
 * Stateless helpers for presence labels, gift totals, intimacy levels, thumbnail URLs, age and
 * membership calculations, hashtag parsing, message digests and photo-grid sizing. Nothing is
 * stored between calls and no method calls another, so any order works. The time-based methods
 * compare against System.currentTimeMillis() or a fresh default-time-zone Calendar on each call.
 * Number formats pin Locale.US while date patterns follow the default locale.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintParser {

    /**
     * 最近活跃标签：3 分钟内为在线，一天以上为离线。
     */
    protected String formatLastActiveTime(long timestamp) {
        // Elapsed minutes are truncated. Under 3 shows "Online", and a future timestamp also gives
        // a negative value that shows "Online".
        long minutes = (System.currentTimeMillis() - timestamp) / 60000L;
        if (minutes < 3L) {
            return "Online";
        }
        if (minutes < 60L) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60L) {
            // For example, 150 minutes gives "Active 2 h ago"; a full day or more gives "Offline".
            return "Active " + (minutes / 60L) + " h ago";
        }
        return "Offline";
    }

    ///////////////////////////////////////////////////////////////////////////
    // 1. 礼物、亲密度与媒体 URL
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 礼物总价：数量最低为 0，单价最低为 1。
     */
    protected long calculateGiftTotal(int giftNum, int giftPrice) {
        // Quantity is clamped to at least 0 and price to at least 1, then widened to long before
        // multiplying. For example, (3, 0) gives 3.
        return (long) Math.max(giftNum, 0) * Math.max(giftPrice, 1);
    }

    /**
     * 亲密度等级按门槛逐级累加。
     */
    public static int getIntimacyLevel(int friendPoint) {
        // The thresholds must stay ascending because the loop stops at the first unmet one. For
        // example, 70 points gives level 2.
        int[] levelUpFriendPoints = {10, 66, 262, 520, 1314};
        int level = 0;
        for (int point : levelUpFriendPoints) {
            if (friendPoint < point) {
                break;
            }
            level++;
        }
        return level;
    }

    /**
     * 缩略图 URL 附加 OSS 缩放参数；地址为空或尺寸无效时原样返回。
     */
    public String buildThumbnailUrl(String imageUrl, int size) {
        // Null, empty or a non-positive size returns the input unchanged, null included.
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        // The separator is "&" if a query string exists, otherwise "?". For example, size 200
        // appends "x-oss-process=image/resize,w_200".
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + size;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 2. 用户资料格式化与话题解析
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 性别代码映射为英文标签。
     */
    public static String resolveSexLabel(String sex) {
        // Matching ignores case, and null or any other code gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 根据生日计算周岁，未过今年生日则减一，最低为 0。
     */
    protected int getAgeFromBirthday(long birthday) {
        // Zero or negative birthdays give age 0.
        if (birthday <= 0L) {
            return 0;
        }
        // Both Calendars use the default time zone, so birthdays near midnight depend on local
        // time.
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);

        // The year difference is an upper bound, and the check below corrects it when this year's
        // birthday is still ahead.
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // One year is dropped when today's month and day are before the birth month and day.
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future gives a negative year difference, which this clamps to 0.
        return Math.max(age, 0);
    }

    /**
     * 会员过期时间格式化为展示型日期。
     */
    protected String getMemberExpireText(long expireTime) {
        // Non-positive means no expiry and gives an empty string; otherwise a yyyy-MM-dd date is
        // shown.
        if (expireTime <= 0L) {
            return "";
        }
        return "Valid until "
                + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 从正文中解析 # 话题标签。
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore after "#" are captured, duplicates kept in
        // order, so "#a #a" yields two entries.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 3. 昵称、会员天数、会话与通话时长
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 昵称需为 1-16 位字母、数字或下划线。
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Trimmed length must be 1-16, and every remaining char must be an ASCII letter, digit or
        // underscore.
        String safeNickname = nickname.trim();
        return safeNickname.length() >= 1
                && safeNickname.length() <= 16
                && safeNickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * 会员剩余天数按向上取整返回。
     */
    public static int calculateVipLeftDays(long expireTime) {
        // An expiry at or before now gives 0 days.
        long leftMillis = expireTime - System.currentTimeMillis();
        if (leftMillis <= 0L) {
            return 0;
        }
        long dayMillis = 24L * 60L * 60L * 1000L;
        // Ceiling division: 1 ms left counts as 1 day, exactly one day gives 1, and one day plus 1
        // ms gives 2.
        return (int) ((leftMillis + dayMillis - 1L) / dayMillis);
    }

    /**
     * 系统会话包括 system_ 前缀的账号和 10000 号。
     */
    private boolean isSystemConversation(String senderId) {
        // Null or empty IDs are never system senders.
        if (senderId == null || senderId.isEmpty()) {
            return false;
        }
        // The prefix check is case-sensitive, and the numeric ID must match exactly.
        return senderId.startsWith("system_") || "10000".equals(senderId);
    }

    /**
     * 通话时长展示，超过一小时带小时位。
     */
    private static String formatCallDuration(int durationSeconds) {
        // Negative input shows "00:00"; the hour field appears only from 3600 s, so 3725 gives
        // "1:02:05".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = safeSeconds % 3600 / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 4. 计数、摘要与会员提醒
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 来访数量紧凑展示，千以上用 k，万以上用 w。
     */
    public static String formatVisitorCount(int count) {
        // Zero and negatives give empty; 1500 gives "1.5k", and from 10,000 up w is used, so
        // 25,000 gives "2.5w".
        if (count <= 0) {
            return "";
        }
        if (count < 1_000) {
            return String.valueOf(count);
        }
        if (count < 10_000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1_000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10_000f);
    }

    /**
     * 最后一条消息摘要：换行折叠为空格，超过 19 个字符截断。
     */
    private static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming.
        String safeContent = content.replace("\n", " ").trim();
        // The limit here is 19 chars, so a longer digest keeps 19 chars and adds "...".
        if (safeContent.length() > 19) {
            return safeContent.substring(0, 19) + "...";
        }
        return safeContent;
    }

    /**
     * 会员提醒弹窗会在过期前 7 天及之内展示。
     */
    private static boolean needShowVipDialog(long expireTime) {
        // The window is open at zero and closed at seven days, so expired memberships never show
        // the dialog but exactly seven days left does.
        long leftMillis = expireTime - System.currentTimeMillis();
        return leftMillis > 0L && leftMillis <= 7L * 24L * 60L * 60L * 1000L;
    }

    /**
     * 点赞计数紧凑展示，无点赞时为空。
     */
    public String getPraiseText(int count) {
        // Zero and negatives give an empty string here, unlike the variant that returns "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1_000) {
            return String.valueOf(count);
        }
        if (count < 10_000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1_000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10_000f);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 5. 消息类型摘要、时间与昵称校验
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 非文本消息类型对应的摘要占位文本。
     */
    public String resolveMessageDigest(int msgType) {
        // Only codes 1-5 have placeholders; any other type, including text, gives an empty string.
        switch (msgType) {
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

    /**
     * 会话时间使用相对时间格式，超过一天显示日期。
     */
    public String formatConversationTime(long timestamp) {
        // Future timestamps show "just now". Under an hour shows truncated minutes and under a day
        // truncated hours; older times use MM/dd HH:mm.
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60_000L) {
            return "just now";
        }
        if (delta < 60 * 60_000L) {
            return (delta / 60_000L) + " min ago";
        }
        if (delta < 24 * 60 * 60_000L) {
            return (delta / (60 * 60_000L)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /**
     * 昵称需为 2-20 位字母、数字或下划线。
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String safeNickname = nickname.trim();
        // This variant requires a trimmed length of 2-20 rather than 1-16, with the same character
        // pattern.
        return safeNickname.length() >= 2
                && safeNickname.length() <= 20
                && safeNickname.matches("[A-Za-z0-9_]+");
    }

    ///////////////////////////////////////////////////////////////////////////
    // 6. 相册网格
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 相册网格列数由图片数量决定：1 张单列，2 或 4 张两列，其余三列。
     */
    protected int calculateGridColumns(int imageCount) {
        // Zero and negatives also get one column.
        if (imageCount <= 1) {
            return 1;
        }
        // Only counts of 2 and 4 use two columns, so 3 and 5 both fall to three columns.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
