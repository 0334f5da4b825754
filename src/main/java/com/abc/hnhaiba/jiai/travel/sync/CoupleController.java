/*
 * Collects standalone formatting and validation helpers for nicknames, profiles, conversations,
 * posts, share links, paging and gifts, mostly pure functions of their arguments. The last-active
 * text, conversation time, VIP days and greeting cooldown read System.currentTimeMillis on each
 * call, so their output moves with the device clock. No state is shared and no call order is
 * needed. Several methods repeat rules from the sibling classes with different constants, such as
 * a four-digit verify code here against six digits in AnniversaryValidator.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleController {

    /**
     * 昵称长度限制
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        // Null becomes empty, and a limit of zero or less disables truncation.
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // Truncated text keeps maxLength chars and adds an ellipsis, so the result is maxLength +
        // 3 long: ("abcdef", 4) gives abcd...
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 验证验证码
     */
    private boolean isValidVerifyCode(String code) {
        // Exactly four characters are required, and each must pass Character.isDigit.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Adds height and weight only when positive, with the separator only when both are
        // present.
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 格式化价格
     */
    protected String formatPriceText(long priceInCents) {
        // Cents are divided as a double and printed with two decimals, then a trailing .00 is
        // dropped: 1999 gives 19.99, 2000 gives 20, and 2050 stays 20.50.
        String value = String.format(Locale.US, "%.2f", priceInCents / 100.0);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    private static String formatCharmValue(long charmValue) {
        if (charmValue < 1000L) {
            // Negative values are clamped to 0 in this branch, and 999 prints unchanged.
            return String.valueOf(Math.max(charmValue, 0L));
        }
        // 1,500 gives 1.5k and 2,345,678 gives 2.3m, while 999,999 rounds to 1000.0k under %.1f.
        if (charmValue < 1_000_000L) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    public String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Ordering the ids with String.compareTo makes the key symmetric: (b, a) and (a, b) both
        // give a:b. Equal ids take the second branch and give a:a.
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    private static int calculateProfileCompletion(String avatar, String nick, String tags, int sports) {
        int score = 0;
        // Fixed weights apply: avatar 30, nickname 20, tags 20. The nickname and tags must be
        // non-blank after trimming, but the avatar only needs to be non-empty.
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (nick != null && !nick.trim().isEmpty()) {
            score += 20;
        }
        if (tags != null && !tags.trim().isEmpty()) {
            score += 20;
        }
        // Each sport adds 5, counted up to six. For example, avatar, nickname and tags plus 6
        // sports give 70 + 30 = 100.
        score += Math.min(sports, 6) * 5;
        // The final cap keeps the score at most 100, and a negative sports value passes through
        // Math.min unchanged and lowers the score.
        return Math.min(score, 100);
    }

    /**
     * 提取正文中的 #话题
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The pattern is compiled on every call. It takes only ASCII letters, digits and
        // underscore after #, so #trip-day yields trip; the # is dropped and duplicates are kept
        // in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatLastActiveTime(long lastActiveTime) {
        // Counts whole minutes since the last activity; a future timestamp gives a negative count
        // and so reads as Online.
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        // Under 10 minutes shows Online, under an hour shows minutes, and under 1,440 minutes
        // shows whole hours: 150 minutes gives Active 2 h ago.
        if (diffMin < 10) {
            return "Online";
        }
        if (diffMin < 60) {
            return "Active " + diffMin + " min ago";
        }
        if (diffMin < 1_440) {
            return "Active " + (diffMin / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * 处理会话列表时间文本
     */
    public static String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // The thresholds are one minute, one hour and one day in milliseconds; 5,400,000 ms
        // truncates to 1 h ago.
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 3_600_000L) {
            return (diff / 60_000L) + " min ago";
        }
        if (diff < 86_400_000L) {
            return (diff / 3_600_000L) + " h ago";
        }
        // Anything older than a day shows month/day and time in the default locale and time zone,
        // and each call builds its own SimpleDateFormat, a class that is not thread-safe.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 计算VIP剩余天数
     */
    protected int calculateVipLeftDays(long expireTimestamp) {
        long diff = expireTimestamp - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds up to whole days: 1 ms left gives 1 and 86,400,001 ms gives 2.
        return (int) ((diff + 86_399_999L) / 86_400_000L);
    }

    /**
     * 校验昵称合法性
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // The 2-16 length applies after trimming, and the trimmed text must be only ASCII letters,
        // digits or underscore, so a b fails on the inner space.
        String name = nickname.trim();
        if (name.length() < 2 || name.length() > 16) {
            return false;
        }
        return name.matches("[A-Za-z0-9_]+");
    }

    /**
     * 分享文案链接拼装
     */
    private String buildShareLink(String baseUrl, String shareCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
        // Uses & when the base already has a query string and ? otherwise: (x?y=1, 42) gives
        // x?y=1&code=42.
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "code=" + shareCode;
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // Both values are clamped at zero before adding.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public int parseSafeInt(String input) {
        // Blank input, unparsable text and values outside int range all return 0, because parseInt
        // throws NumberFormatException for the last two.
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * User 标签组装
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (String tag : tags) {
            // Blank entries are skipped without counting, so up to three non-blank trimmed tags
            // are joined with " | ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (index > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            index++;
            if (index >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 打招呼防刷
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCountInWindow) {
        // Ten or more greetings in the window block regardless of time; otherwise at least 10,000
        // ms must have passed since the last greeting.
        if (greetCountInWindow >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10_000L;
    }

    private static int getImageGridSpan(int imageCount) {
        // Zero or one image uses one column, two or four images use two, and every other count
        // uses three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 礼物余额校验
     */
    public boolean canAffordGift(long userBalance, int giftPrice, int giftCount) {
        // The price is widened to long before multiplying by the count.
        return userBalance >= (long) giftPrice * giftCount;
    }

    /**
     * 判断是否还能继续加载更多（本页返回条数不少于页大小）
     */
    public boolean hasMoreData(int fetchedCount, int pageSize) {
        // A full page means more may follow, and a page size of zero or less always reports no
        // more.
        if (pageSize <= 0) {
            return false;
        }
        return fetchedCount >= pageSize;
    }
}
