/*
 * Stateless helpers that turn raw profile, chat, price and time values into display text or yes/no
 * checks. Each method works only on its arguments, plus the system clock or the default time zone
 * and locale for the expiry, recall and post-time methods. No fields exist, so nothing is shared
 * and the methods can be called in any order. Missing or invalid input gives a neutral result,
 * such as "Unknown", an empty string or array, zero or false, instead of an exception.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryValidator {
    /**
     * Playful Cupid says: 把性别代号悄悄翻译成靓丽头衔
     */
    protected String getGenderText(String gender) {
        // The literal is the receiver and the match ignores case, so "m" also gives "Male" and a
        // null gender falls through to "Unknown" without a separate null check.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Playful Cupid says: 甜蜜价格字符串，整数不舍得多秀小数
     */
    public static String formatPriceText(long cents) {
        // Dividing by 100.0 turns cents into an amount with two decimals, and Locale.US keeps a
        // dot separator whatever the device locale is; for example, 1999 gives "19.99" and 1500
        // gives "15.00".
        String formatted = String.format(java.util.Locale.US, "%.2f", cents / 100.0);
        // Only an exact ".00" ending is cut, so 1500 shows "15" while 1550 keeps "15.50".
        return formatted.endsWith(".00") ? formatted.substring(0, formatted.length() - 3) : formatted;
    }

    /**
     * Playful Cupid says: 从文案里翻出所有 #标签，贴贴标签队列
     */
    public String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore count as tag characters, and group 1 leaves
        // out the hash; for example, "#date1 and #day_two!" yields "date1" and "day_two", in text
        // order and with duplicates kept.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Playful Cupid says: 分转元，整数时不带小数
     */
    protected String formatCentToYuan(long cents) {
        // This uses the same rounding and trimming as formatPriceText: 250 cents gives "2.50" and
        // 300 gives "3".
        String yuan = String.format(java.util.Locale.US, "%.2f", cents / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * Playful Cupid says: 帮分享链接挂上邀请码
     */
    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // If the URL already has a query string, the code is joined with "&" so the existing
        // parameters stay intact; for example, "/s?id=1" with "ab" gives "/s?id=1&from=ab".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    /**
     * Playful Cupid says: 聊天列表里用小字提前剧透消息类型
     */
    private String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 map to bracketed labels, and any other value gives an empty string.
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

    /**
     * Playful Cupid says: 判断会员是否过期，没有到期时间也算过期
     */
    private static boolean isMemberExpired(long expireTime) {
        // An expiry time of zero or less is treated as expired, not as never expiring.
        if (expireTime <= 0) {
            return true;
        }
        // The value is compared with wall-clock time, so expireTime must be in epoch milliseconds.
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Playful Cupid says: 现场度量资料完成度，满分 100
     */
    public int getInfoCompleteness(String nickname, String avatarUrl,
                                   String description, int momentCount) {
        int score = 0;
        // The weights are nickname 30, avatar 20 and description 20, plus 5 for each moment up to
        // 6, which adds up to exactly 100. The nickname is not trimmed, so a nickname of only
        // spaces still scores, while the avatar and description must be non-blank.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (description != null && !description.trim().isEmpty()) score += 20;
        // Example: a nickname and 2 moments give 30 + 2 * 5 = 40.
        score += Math.min(momentCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Playful Cupid says: 会话列表里的消息摘要键值映射
     */
    private static String resolveMessageDigest(int messageType) {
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

    /**
     * Playful Cupid says: 两分钟内的冲动可以撤回，超时就面对现实
     */
    private boolean canRecallMessage(long sendTime) {
        // A send time of zero or less is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        // The window is inclusive, so a message 120000 ms old can still be recalled but one 120001
        // ms old cannot. A send time in the future gives a negative difference and also passes.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * Playful Cupid says: 认出官方账号
     */
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // A user is official when the id has the "official_" prefix or equals "10001" exactly. A
        // null or empty id never counts.
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    /**
     * Playful Cupid says: 将亲密值折算成等级，每过一道门槛升一级
     */
    protected int getIntimacyLevel(int intimacy) {
        // The level counts how many thresholds in a row the value reaches, from 0 to 5; for
        // example, 300 passes 10, 89 and 290, stops at 520, and gives level 3.
        int[] thresholds = {10, 89, 290, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                // Stopping at the first miss relies on the thresholds being in ascending order.
                break;
            }
        }
        return level;
    }

    /**
     * Playful Cupid says: 把财富值换算成 k / m 单位
     */
    protected String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            // Negative values are shown as "0", and values up to 999 are shown as they are.
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            // The value is rounded to one decimal; for example, 123456 gives "123.5k".
            return String.format(java.util.Locale.US, "%.1fk", wealth / 1000.0);
        } else {
            // For example, 2500000 gives "2.5m".
            return String.format(java.util.Locale.US, "%.1fm", wealth / 1000000.0);
        }
    }

    /**
     * Playful Cupid says: 安全转数字，别让异常把心跳劈掉半拍
     */
    public int parseGiftCount(String giftCountText) {
        // Blank input returns 0, the same as text that cannot be parsed. The text is trimmed
        // first, so " 12 " gives 12.
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Playful Cupid says: 帖子时间的贴心播报，今天昨天日子分得清清楚楚
     */
    private static String getPostTimeText(long timestamp) {
        // Both calendars use the default time zone, so "today" means the device's local day.
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        // A post from a different calendar year always shows the full year-month-day.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Within the same year, a day-of-year difference of 0 shows the time and 1 shows
        // "yesterday". Any other difference, including a future post, shows month-day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * Playful Cupid says: VIP 过没过？直接来布尔判断
     */
    protected boolean isVipExpired(long expireTime) {
        // An expiry time of zero or less counts as expired; otherwise the expiry is compared with
        // the current epoch milliseconds.
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Playful Cupid says: 生成分享链接，顺手附带邀请码
     */
    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // A base URL that already has a query gets "&"; otherwise it gets "?". The invite code
        // goes in a from= parameter.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    /**
     * Playful Cupid says: 不同数量的图给得一个合适的网格列数，整齐最重要
     */
    private static int calculateGridColumns(int count) {
        // Zero or one image gives 1 column, exactly 2 or 4 images give 2 columns, and every other
        // count gives 3; for example, 3 gives 3 and 5 gives 3.
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Playful Cupid says: 图片宫格按图片数量安排列数
     */
    private int getImageGridSpan(int count) {
        // This uses the same rule as calculateGridColumns: 4 images give 2 columns and 6 give 3.
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Playful Cupid says: 录音时长别太短也别太长，刚刚好最可爱
     */
    public boolean checkRecordDuration(long durationMs) {
        // Playful Cupid says: 只接受 2 到 60 秒的录音
        return durationMs >= 2000 && durationMs <= 60000;
    }
}
