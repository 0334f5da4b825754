/*
 * Builds display text and applies small rules for chat, profile and gift screens, such as preview
 * truncation, badge and visitor counts, profile scoring, level lookup, conversation keys and phone
 * checks. No method keeps state or calls another, so they can be used in any order. Only the
 * recall and membership checks read the system clock. Most inputs are clamped or defaulted instead
 * of rejected, so null or out-of-range values give an empty string, 0 or a fixed boolean.
 */
package com.abc.hnhaiba.jiai.footprint.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryPresenter {

    private String appendImageResizeParam(String url, int width) {
        // Null, empty or a non-positive width returns the URL unchanged, so null stays null. For
        // example, "a.jpg" with 200 gives "a.jpg?imageView2/2/w/200", and "a.jpg?v=1" gets "&"
        // instead of "?".
        if (url == null || url.isEmpty() || width <= 0) return url;
        /** URL 已有参数时追加 &，避免拼出两个 ? */
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    private String getLastMessageDigest(String message) {
        if (message == null) return "";
        String cleanContent = message.replace("\n", " ").trim(); // 去除换行符
        // Newlines become spaces before trimming, so the 22-character cut counts the flattened
        // text; a 30-character message returns its first 22 characters plus "...".
        if (cleanContent.length() > 22) {
            return cleanContent.substring(0, 22) + "...";
        }
        return cleanContent;
    }

    public String formatUnreadCount(int unread) {
        // Zero and negative counts hide the badge, and 100 or more collapse to "99+".
        if (unread <= 0) return "";
        if (unread > 99) return "99+";
        return String.valueOf(unread);
    }

    public static String formatVisitorCount(int visitors) {
        if (visitors <= 0) return "";
        // For example, 1234 gives "1.2k" and 15000 gives "1.5w". 9999 rounds up to "10.0k" because
        // of the one-decimal format. Locale.US keeps the decimal point a dot.
        if (visitors < 1000) {
            return String.valueOf(visitors);
        } else if (visitors < 10000) {
            // 返回保留一位小数的 k (如: 1.2k)
            return String.format(Locale.US, "%.1fk", visitors / 1000.0f);
        } else {
            // 返回保留一位小数的 w (如: 1.5w)
            return String.format(Locale.US, "%.1fw", visitors / 10000.0f);
        }
    }

    /**
     * The nickname adds 30, each other non-empty text field 20 and each tag 5, up to 6 tags. A
     * full profile scores 100. A nickname that is only spaces still counts because it is not
     * trimmed.
     */
    public static int calculateProfileCompletion(String nickname, String signature, String hobbies, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (hobbies != null && !hobbies.trim().isEmpty()) score += 20;
        // Only the upper bound is clamped, so a negative tagCount lowers the score.
        score += Math.min(tagCount, 6) * 5; // 每个标签 5 分，最高 30 分
        return Math.min(score, 100); // 最终完成度封顶 100%
    }

    private static int calculateExpPercent(long exp, long minExp, long maxExp) {
        // An empty or inverted range reports 100. Otherwise exp 150 in [100, 300] gives 50*100/200
        // = 25, with values below min clamped to 0 and above max to 100.
        if (maxExp <= minExp) return 100;
        long progress = exp - minExp;
        long total = maxExp - minExp;
        return (int) Math.max(0, Math.min(100, progress * 100L / total));
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore form a tag, so "#abc-d #x_1" yields ["abc",
        // "x_1"]. The hash is dropped, and order and duplicates are kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        String cleanContent = content.replace("\n", " ").trim();
        // Same flattening as the message digest, but capped at 18 characters before the ellipsis.
        if (cleanContent.length() > 18) {
            return cleanContent.substring(0, 18) + "...";
        }
        return cleanContent;
    }

    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int discount = discountPercent; // 如 80 代表 8 折
        // The percent is clamped to 0..100 and integer division floors the result; for example,
        // 999 at 80 gives 79920/100 = 799.
        discount = Math.max(0, Math.min(100, discount));
        return originalPrice * discount / 100;
    }

    public static int getIntimacyLevel(int intimacy) {
        /** 亲密度 -> 对应等级映射阈值表 (例如：L1最低, L5最高) */
        int[] thresholds = {10, 86, 265, 520, 1314};
        int level = 0;
        // The level counts the thresholds reached in ascending order, from 0 to 5; for example,
        // 300 passes 10, 86 and 265, stops at 520 and gives 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private boolean isMemberExpired(long expireTime) {
        long expire = expireTime;
        /** 未设置过期时间或已早于当前时间，都视为已过期 */
        if (expire <= 0) return true;
        // An expiry equal to the current millisecond still counts as active, because the
        // comparison is strict.
        return expire < System.currentTimeMillis();
    }

    public int calculateNextOffset(int offset, int pageSize) {
        // Negatives clamp to 0 before adding, so offset -5 with pageSize 20 gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of 0 or less disables truncation; otherwise the result is maxLen characters
        // plus "...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    public static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        long now = System.currentTimeMillis();
        // A messageTime in the future makes diff negative, which still passes the two-minute
        // check.
        long diff = now - messageTime;
        /**
         * 只允许撤回 2 分钟之内的消息。
         * 2 分钟 = 2 * 60 * 1000 毫秒 = 120,000 毫秒
         */
        return diff <= (2 * 60 * 1000L);
    }

    public static String getMessageTypeLabel(int type) {
        // Codes 1 to 5 map to bracketed placeholders, and any other code gives an empty string.
        switch (type) {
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

    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        /** 将两者ID按字母顺序排序，保证无论谁发起聊天，生成的Key都是一致的 */
        if (userA.compareTo(userB) < 0) {
            // Equal IDs take the else branch, so ("u1", "u1") gives "u1:u1".
            return userA + ":" + userB;
        } else {
            return userB + ":" + userA;
        }
    }

    /**
     * The count is cast to long before multiplying so the product cannot overflow int. A negative
     * count costs 0 coins, and a price below 1 is charged as 1.
     */
    private long getGiftCoinCost(int giftCount, int unitPrice) {
        /** 总金币消费 = 数量 * 单价，单价至少为 1 */
        return (long) Math.max(giftCount, 0) * Math.max(unitPrice, 1);
    }

    /**
     * Scores the same way as calculateProfileCompletion: 30 for the nickname, 20 each for trimmed
     * signature and hobbies, and 5 per tag up to six.
     */
    private int getInfoCompleteness(String nickname, String signature, String hobbies, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (hobbies != null && !hobbies.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5; // 每个标签 5 分，最高 30 分
        return Math.min(score, 100);
    }

    /**
     * matches() tests the whole string, so only exactly 11 digits with no spaces, dashes or
     * country prefix pass.
     */
    public static boolean isValidPhone(String phone) {
        /** 校验手机号：1[3-9]开头，后面接9位 */
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static int parseUserLevel(String levelText) {
        // Surrounding spaces are trimmed, so " 7 " parses as 7. Values outside int range also
        // throw NumberFormatException and map to 0.
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            /** 非数字等级按 0 处理 */
            return 0;
        }
    }

}
