/*
 * Formatting and validation helpers for chat and profile screens. Each method takes plain values,
 * such as counts, timestamps, tags or user IDs, and returns display text or a boolean. The class
 * has no fields, so no state is shared and the calls need no particular order. The time-based
 * methods read System.currentTimeMillis on every call, so their results change as time passes.
 * Date patterns use the default locale, while the numeric formats use Locale.US so the decimal
 * point stays a dot.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 纪念日页面控制器。
 */
public class AnniversaryController {
    /**
     * 拼接用户资料标签，最多保留 4 个。
     */
    private String joinProfileTags(String[] tags) {
        // Null or empty input yields an empty string. Null or blank entries inside the array are
        // skipped and do not count toward the limit of four.
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every tag except the first one appended, so ["a", " ",
            // "b"] becomes "a | b" with no stray separator.
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 将消息时间戳格式化成列表显示文案。
     */
    private static String formatMessageTime(long timestamp) {
        // A timestamp ahead of the clock gives a negative diff, which lands in the first branch as
        // "just now". Units are floored by integer division, so a diff of 150000 ms gives "2 min
        // ago".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // Anything a day old or older switches to an absolute month/day time in the default locale
        // and time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 将点赞数量压缩成紧凑文本。
     */
    public String getPraiseText(int count) {
        // Zero and negative counts both show "0".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        // Thousands keep one decimal with Locale.US, so 1234 becomes "1.2k". From 10000 up the
        // value is divided by 10000 instead, so 25000 becomes "2.5w".
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 为链接追加邀请码参数。
     */
    public static String appendInviteCode(String rawUrl, String inviteCode) {
        // A null or empty URL returns "", while a missing invite code returns the URL unchanged.
        if (rawUrl == null || rawUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return rawUrl;
        }
        // Uses & when the URL already has a query string, so the invite code is added as one more
        // parameter.
        String separator = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * 将未读消息数转成角标文本。
     */
    public static String formatUnreadCount(int unreadCount) {
        // Zero or negative counts return "" so that no badge text appears, and values above 999
        // collapse to "999+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 将分单位价格转换成页面展示文本。
     */
    private String formatPriceText(long cents) {
        // Cents are divided by 100.0 and rounded to two places. A whole amount drops its ".00", so
        // 2000 gives "20" while 1950 keeps "19.50".
        String value = String.format(Locale.US, "%.2f", cents / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * 校验短信验证码。
     */
    public static boolean checkSmsCode(String smsCode) {
        // Accepts exactly six characters, each of which must pass Character.isDigit.
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 将魅力值格式化成简洁文本。
     */
    public static String formatCharmValue(long value) {
        // Negative values fall into this branch and are shown as "0". Thousands use "k" and
        // millions use "m", so 4500 gives "4.5k".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 将通话时长格式化为时分秒文本。
     */
    private static String formatCallDuration(int seconds) {
        // Negative durations count as zero. Hours appear only when nonzero: 65 gives "01:05" and
        // 3725 gives "1:02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 按两个用户 ID 的字典序拼接会话 Key，保证双方进入同一聊天时构造出相同 Key。
     */
    protected String buildConversationKey(String userId, String anotherUserId) {
        // Ordering the two IDs with compareTo makes the key independent of argument order, so
        // ("b", "a") and ("a", "b") both give "a-b".
        if (userId == null || anotherUserId == null) {
            return "";
        }
        return userId.compareTo(anotherUserId) < 0
                ? userId + "-" + anotherUserId
                : anotherUserId + "-" + userId;
    }

    /**
     * 拼接用户标签文本，最多保留 5 个。
     */
    private String buildUserTagText(String[] userTags) {
        // Null or blank tags are skipped, and at most five trimmed tags are joined with " / ".
        if (userTags == null || userTags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    private long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Any started minute is charged in full, because (seconds + 59) / 60 rounds up; 61 seconds
        // counts as 2 minutes. The long cast before multiplying keeps the product out of int range
        // limits.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private static boolean needShowVipDialog(long expireTime) {
        // Returns true only while the expiry is still ahead and at most three days away. An expiry
        // already passed gives a non-positive diff and returns false.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 生成最后一条消息摘要。
     */
    public String getLastMessageDigest(String rawMessage) {
        if (rawMessage == null) {
            return "";
        }
        // Newlines become spaces before trimming so a multi-line message previews on one line.
        // Text longer than 22 characters is cut to 22 and "..." is appended.
        String message = rawMessage.replace("\n", " ").trim();
        if (message.length() > 22) {
            return message.substring(0, 22) + "...";
        }
        return message;
    }

    /**
     * 校验用户手机号。
     */
    public boolean checkMobileNumber(String mobileNumber) {
        // matches tests the whole string: eleven digits, starting with 1, with a second digit from
        // 3 to 9.
        return mobileNumber != null && mobileNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * 判断两条消息之间是否需要插入时间分隔行（间隔超过 3 分钟）。
     */
    protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // A non-positive last time means there is no earlier message, so a divider is shown.
        if (lastTime <= 0) {
            return true;
        }
        final long intervalSeconds = 3 * 60;
        final long intervalMillis = intervalSeconds * 1000;
        // Math.abs makes the order of the two times irrelevant. A gap of exactly 180000 ms gives
        // false, since the test is strictly greater than.
        return Math.abs(currentTime - lastTime) > intervalMillis;
    }

    /**
     * 计算语音或视频通话费用。
     */
    public static long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Partial minutes round up, so 61 seconds at 10 per minute costs 20.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 将亲密度折算为等级。
     */
    private static int resolveClosenessLevel(int intimacy) {
        // The level is the number of thresholds reached, from 0 to 5; intimacy 300 passes 10, 50
        // and 299 and gives 3.
        int[] levelThresholds = {10, 50, 299, 520, 1314};
        int level = 0;
        for (int threshold : levelThresholds) {
            if (intimacy >= threshold) {
                level++;
            }
        }
        return level;
    }

    /**
     * 获取私聊会话 ID。
     */
    private String getPrivateChatId(String userId, String anotherUserId) {
        // Uses the same ordering as buildConversationKey, so both users derive the same ID.
        if (userId == null || anotherUserId == null) {
            return "";
        }
        return userId.compareTo(anotherUserId) < 0
                ? userId + "-" + anotherUserId
                : anotherUserId + "-" + userId;
    }

    /**
     * 解析性别展示文案。
     */
    protected String resolveSexLabel(String sex) {
        // The constant is the receiver of equalsIgnoreCase, so a null argument raises no exception
        // and falls through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

}
