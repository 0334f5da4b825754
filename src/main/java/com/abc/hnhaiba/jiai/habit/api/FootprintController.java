/*
 * Stateless formatters and validators for distances, posts, badges, tags, chat previews, private
 * chat IDs, relative times and profile completeness. No fields are shared and no method depends on
 * another, so there is no required call order. Relative-time methods read the clock and the
 * default-locale Calendar on each call. Number formats pin Locale.US, while date patterns follow
 * the default locale.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintController {

    ///////////////////////////////////////////////////////////////////////////
    // 1. 距离与投稿校验
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 距离文本格式化，负数距离显示为空。
     */
    public static String getDistanceText(double distanceMeters) {
        // Negative distances give an empty string. Below 1 km the value is truncated toward zero,
        // so 999.9 gives "999m", while 1500 gives "1.5km".
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1_000) {
            return (int) distanceMeters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", distanceMeters / 1_000D);
    }

    /**
     * 投稿必须至少包含文字或媒体。
     */
    public static boolean checkPostContent(String content, int mediaCount) {
        // Null counts as empty, and length is measured after trimming, so whitespace-only text is
        // treated as no text.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // With no text, the post is valid only if it has at least one media item.
            return mediaCount > 0;
        }
        // With text, up to 200 trimmed characters are accepted whatever the media count.
        return trimmed.length() <= 200;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 2. 未读数、语音、等级与性别
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 未读数徽标，超过 99 显示 99+。
     */
    public static String getUnreadBadgeText(int unreadCount) {
        // Zero and negative counts give an empty badge, and anything above 99 collapses to "99+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 语音时长需在 1-60 秒之间。
     */
    public static boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive, from 1,000 ms to 60,000 ms.
        return durationMillis >= 1_000L && durationMillis <= 60_000L;
    }

    /**
     * 空值或非法等级返回默认值 1。
     */
    public static int parseUserLevel(String levelText) {
        // Unlike the other level parser, blank, non-numeric or out-of-range text defaults to 1
        // here.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 资料页性别文案仅使用英文映射。
     */
    public static String getGenderText(String gender) {
        // Matching ignores case, so "m" and "f" work too. Null fails both checks and falls through
        // to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    ///////////////////////////////////////////////////////////////////////////
    // 3. 标签、消息摘要与会话 ID
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 用户标签摘要最多展示 3 个，空白标签会被跳过。
     */
    public String buildUserTagText(String[] tags) {
        // A null or empty array gives an empty string.
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank tags are skipped and not counted; kept tags are trimmed.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            // At most three tags are kept, so {"a", "", "b", "c", "d"} gives "a, b, c".
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 最后一条消息摘要：换行折叠为空格，超过 17 个字符截断。
     */
    private String getLastMessageDigest(String messageText) {
        if (messageText == null) {
            return "";
        }
        // Newlines become spaces before trimming, so leading and trailing line breaks disappear.
        String normalized = messageText.replace("\n", " ").trim();
        // The limit is 17 chars after normalising, so a 20-char message shows its first 17 chars
        // plus "...".
        if (normalized.length() > 17) {
            return normalized.substring(0, 17) + "...";
        }
        return normalized;
    }

    /**
     * 双方使用同一个排序后的私聊 ID，保证落到同一会话里。
     */
    private static String getPrivateChatId(String selfUserId, String friendUserId) {
        // If either ID is null the result is an empty string.
        if (selfUserId == null || friendUserId == null) {
            return "";
        }
        // Ordering by String.compareTo makes the result independent of argument order: ("b", "a")
        // and ("a", "b") both give "a_b".
        return selfUserId.compareTo(friendUserId) < 0
                ? selfUserId + "_" + friendUserId
                : friendUserId + "_" + selfUserId;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 4. 格式化与默认值
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 魅力值使用紧凑单位展示，保留一位小数。
     */
    protected String formatCharmValue(long charmValue) {
        // Below 1,000 the value prints as-is with negatives as "0". Above that, 1234 gives "1.2k"
        // and 2,500,000 gives "2.5m".
        if (charmValue < 1_000L) {
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1_000_000L) {
            return String.format(java.util.Locale.US, "%.1fk", charmValue / 1_000D);
        }
        return String.format(java.util.Locale.US, "%.1fm", charmValue / 1_000_000D);
    }

    /**
     * 资料完整度以昵称为基础，用签名、身份卡和相册补充，最高 100。
     */
    public int getInfoCompleteness(String nickname,
                                  String signature,
                                  String idCardUrl,
                                  int photoCount) {
        // Weights: nickname 30 (not trimmed, so a space-only nickname counts), signature 20, ID
        // card URL 20, and 5 per photo for up to six photos. For example, nickname plus 3 photos
        // gives 30 + 15 = 45.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (idCardUrl != null && !idCardUrl.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        // The parts add up to at most 100, and min keeps the result within that ceiling.
        return Math.min(score, 100);
    }

    /**
     * 动态发布时间：跨年显示完整日期，当天显示时分，前一天显示 yesterday。
     */
    protected String formatMomentPublishTime(long timestamp) {
        // Both Calendars use the default time zone, so day boundaries follow the device's local
        // time.
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year always shows the full date, even if the timestamp is only
        // hours away across New Year.
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }
        // Same year and same DAY_OF_YEAR shows only the time of day.
        if (current.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(target.getTime());
        }
        // A day-of-year gap of exactly 1 shows "yesterday". Any other gap, including future days,
        // falls through to month-day.
        if (current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR) == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(target.getTime());
    }

    /**
     * A null nickname gives an empty string, and a maxLength of zero or less disables truncation.
     * Otherwise the result is cut to maxLength chars plus "...".
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public int resolveClosenessLevel(int total) {
        // The thresholds must stay in ascending order, because the loop stops at the first one not
        // reached.
        int[] thresholds = {10, 66, 288, 520, 1314};
        int level = 0;
        // The level counts thresholds met in order, so 300 reaches 10, 66 and 288 for level 3.
        // Below 10 gives 0, and the maximum is 5.
        for (int threshold : thresholds) {
            if (total >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 5. 验证码、预览、礼物与时间
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 验证码必须是 6 位数字。
     */
    private static boolean isValidVerifyCode(String code) {
        // Exactly six characters are required, each a Character.isDigit digit, which includes
        // non-ASCII digits.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 会话列表预览在展示时应折叠换行并有长度上限。
     */
    public String trimMessagePreview(String messageText) {
        if (messageText == null) {
            return "";
        }
        // Newlines become spaces and the edges are trimmed before measuring.
        String sanitized = messageText.replace("\n", " ").trim();
        // Previews longer than 26 chars keep the first 26 and gain "...".
        if (sanitized.length() > 26) {
            return sanitized.substring(0, 26) + "...";
        }
        return sanitized;
    }

    /**
     * 礼物总价：数量最低为 0，单价最低为 1。
     */
    private long calculateGiftTotal(int quantity, int price) {
        // Negative quantity becomes 0, so the total is 0. A price below 1 is raised to 1, so 3
        // items at price 0 total 3.
        int safeQuantity = Math.max(quantity, 0);
        int safePrice = Math.max(price, 1);
        // Widening to long before multiplying keeps large quantity-price products from overflowing
        // int.
        return (long) safeQuantity * safePrice;
    }

    /**
     * 会话时间使用相对时间格式，超过一天显示日期。
     */
    public static String formatConversationTime(long timestamp) {
        // A future timestamp gives a negative delta and shows "just now".
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60_000L) {
            return "just now";
        }
        if (delta < 60 * 60_000L) {
            // Whole minutes, truncated: 125,000 ms gives "2 min ago".
            return (delta / 60_000L) + " min ago";
        }
        if (delta < 24 * 60 * 60_000L) {
            // Whole hours for anything under 24 h: 7,500,000 ms gives "2 h ago".
            return (delta / (60 * 60_000L)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /**
     * 点赞计数紧凑展示，无点赞时显示 0。
     */
    protected String getPraiseText(int praiseCount) {
        // Unlike the other compact counters, zero and negatives show "0" rather than an empty
        // string.
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1_000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10_000) {
            // For example, 1500 gives "1.5k", and from 10,000 up the unit becomes w, so 25,000
            // gives "2.5w".
            return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1_000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10_000f);
    }

    /**
     * 距离以米为输入，不足 1000 米显示 m，否则显示 km。
     */
    public String formatDistance(double distanceMeters) {
        // Negative gives empty; below 1 km the value is truncated, so 999.9 gives "999m"; 1500
        // gives "1.5km".
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1_000) {
            return (int) distanceMeters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", distanceMeters / 1_000D);
    }
}
