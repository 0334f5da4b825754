/*
 * Stateless helpers for profile text and chat checks: tag joining, call cost, phone checks, int
 * parsing, intimacy levels, digests, counts, distances, time labels and profile completeness.
 * There are no fields, so the methods do not interact. The time-based ones read the system clock,
 * default time zone or default locale. Some pairs differ only in a default or limit, for example
 * parseSafeInt falls back to 0 and parseUserLevel to 1.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintValidator {

    /**
     * Joins up to five non-blank tags, trimmed, with " / " between them. Blank entries are skipped
     * without counting.
     */
    public String buildUserTagText(String[] userTags) {
        if (userTags == null || userTags.length == 0) return "";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            if (++count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 计算虚拟通话消费金额
     *
     * @param durationSeconds 通话时长（秒）
     * @param pricePerMinute  每分钟价格（金币）
     * @return 消费金额
     */
    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }

        // 不足一分钟按一分钟计算
        int minutes = (durationSeconds + 59) / 60;
        // Adding 59 before dividing rounds up: 59 seconds bills 1 minute and 61 bills 2. The cast
        // to long keeps the product from overflowing.
        return (long) minutes * pricePerMinute;
    }

    /**
     * 校验手机号格式（11位中国大陆手机号）
     *
     * @param phone 待校验的手机号
     * @return true=格式正确
     */
    private static boolean isValidPhone(String phone) {
        // matches() requires the whole string to fit the pattern, so extra spaces or a country
        // prefix fail.
        if (phone == null) return false;
        // 中国大陆手机号规则：1开头，第二位3-9，共11位
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 安全解析整数字符串
     *
     * @param input 输入字符串
     * @return 解析后的整数值，解析失败返回0
     */
    private static int parseSafeInt(String input) {
        // Any parse failure, including values beyond int range, gives 0.
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int parseUserLevel(String input) {
        // Blank or unparseable input falls back to 1, not 0, so the level starts at 1.
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static int getIntimacyLevel(int intimacyValue) {
        // 亲密度等级阈值
        int[] thresholds = {10, 76, 221, 520, 1314};
        // Counts thresholds met in ascending order: 100 meets 10 and 76 but not 221, giving 2.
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

    private String getAveragePerMonth(int total, int months) {
        // Float division with one decimal: 7 over 2 months gives "3.5". A non-positive month count
        // gives "0".
        if (months <= 0) return "0";
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f", average);
    }

    private String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }

        String normalized = content.replace("\n", " ").trim();
        // Same shape as trimMessagePreview elsewhere, but it cuts at 12 chars: a 20-char text
        // keeps 12 and adds "...".
        return normalized.length() > 12 ? normalized.substring(0, 12) + "..." : normalized;
    }

    public String formatCharmValue(long charmValue) {
        // Negatives print as "0". 1500 gives "1.5k" and 2,500,000 gives "2.5m", with Locale.US
        // fixing "." as the decimal point.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }

        if (charmValue < 1_000_000L) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }

        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    // 格式化动态发布时间
    public static String getPostTimeText(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(publishTime);

        // A different year gets the full date. Within the same year, the day-of-year difference
        // picks "HH:mm" for 0, "yesterday" for 1, and "MM-dd" otherwise.
        if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(cal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(cal.getTime());
        }
    }

    private static int getInfoCompleteness(String nickname, String avatar, String intro, int imageCount) {
        int score = 0;
        // The nickname is not trimmed, unlike avatar and intro. A nickname, an avatar and three
        // images give 30 + 20 + 15 = 65.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        // Images add 5 each, up to 6, so the total never exceeds 100. A negative count lowers the
        // score.
        score += Math.min(imageCount, 6) * 5;
        return Math.min(score, 100);
    }

    // 获取未读消息角标文字
    private String getUnreadBadgeText(int unreadCount) {
        // Exact up to 999, then "999+". Zero or fewer gives no badge text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * 判断消息是否可撤回（发送后3分钟内）
     *
     * @param sendTime 消息发送时间戳
     * @return true=可撤回
     */
    private boolean isMessageRecallable(long sendTime) {
        // Non-positive send times are not recallable. The window includes exactly 180,000 ms.
        if (sendTime <= 0) return false;
        long diffMs = System.currentTimeMillis() - sendTime;
        // 3分钟内可撤回
        return diffMs <= 3 * 60 * 1000L;
    }

    protected boolean isSystemConversation(String conversationId) {
        // A "system_" prefix, or the single fixed ID, marks a system conversation.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    protected String getPrivateChatId(String userId1, String userId2) {
        // compareTo ordering gives the same ID whichever user comes first.
        if (userId1 == null || userId2 == null) return "";
        // 按字典序排序保证会话唯一性
        return userId1.compareTo(userId2) < 0
                ? userId1 + "-" + userId2
                : userId2 + "-" + userId1;
    }

    protected String buildThumbnailUrl(String originalUrl, int width) {
        // Returns the URL unchanged for a null or empty URL or a non-positive width. Otherwise "&"
        // or "?" is chosen by whether a query already exists.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        StringBuilder sb = new StringBuilder();
        sb.append(originalUrl);
        sb.append(originalUrl.contains("?") ? "&" : "?");
        sb.append("x-oss-process=image/resize,w_").append(width);
        return sb.toString();
    }

    /**
     * 格式化距离显示（超过1000米显示千米，保留一位小数）
     *
     * @param distanceMeters 距离（米）
     * @return 格式化后的距离字符串
     */
    public String getDistanceText(double distanceMeters) {
        // Negatives give "". Below 1000 the value is truncated, so 999.9 gives "999m". From 1000
        // on it shows one decimal: 1500 gives "1.5km".
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    protected String getPraiseText(int praiseCount) {
        // Zero or fewer gives "". 12345 gives "1.2w" after dividing by 10000.
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public boolean canAffordGift(long userBalance, int giftPrice, int quantity) {
        // Casting to long before multiplying keeps large price times quantity from overflowing
        // int.
        return userBalance >= (long) giftPrice * quantity;
    }

    protected int getImageGridSpan(int imageCount) {
        // Two or four images use two columns. Three, or five and more, use three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
