/*
 * Stateless helpers for profile and chat screens: distances, nicknames, levels, greeting limits,
 * fan and comment counts, conversation times, online status, codes, message previews and masking,
 * gift affordability and voice length. Each method depends only on its arguments and, for
 * time-based ones, the current clock and default time zone, so they can be called in any order.
 * Several mirror helpers in the sibling classes but use different limits, such as a 14-character
 * notification cut, a 10-second greeting interval and a 0 level fallback.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseController {
    /**
     * Below 1000 the value is truncated to whole metres, so 999.9 gives "999m". Otherwise it is
     * shown as kilometres with one decimal. Negative input gives "".
     */
    private String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000D);
    }

    /**
     * 校验昵称是否合法。
     *
     * @param rawNickname 原始昵称。
     * @return 是否合法。
     */
    public static boolean checkNicknameLegal(String rawNickname) {
        // The trimmed name must be 2 to 12 characters and contain only ASCII letters, digits or
        // underscore.
        if (rawNickname == null) {
            return false;
        }
        String nicknameText = rawNickname.trim();
        return nicknameText.length() >= 2 && nicknameText.length() <= 12 && nicknameText.matches("[A-Za-z0-9_]+");
    }

    /**
     * Unlike the MemoryValidator version, null, blank or unparsable text falls back to 0 here, not
     * 1.
     */
    private int parseUserLevel(String userLevelText) {
        if (userLevelText == null || userLevelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(userLevelText.trim());
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    /**
     * Five or more sends block greeting regardless of time. Otherwise at least 10,000 ms must have
     * passed since the last greeting.
     */
    private boolean canSendGreeting(long lastGreetingTime, int sendCount) {
        if (sendCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetingTime >= 10L * 1000L;
    }

    /**
     * 格式化粉丝数展示文案。
     *
     * @param fansCount 粉丝数量。
     * @return 粉丝数量文案。
     */
    public String formatFansCount(int fansCount) {
        // A non-positive count shows "0" rather than an empty string. The k and w tiers match the
        // other count formatters: 12000 gives "1.2w".
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000F);
    }

    /**
     * 格式化会话列表时间。
     *
     * @param messageTime 消息时间。
     * @return 会话时间文案。
     */
    public static String formatConversationTime(long messageTime) {
        // The gap is floored to whole minutes or hours. From a full day on, the absolute "MM/dd
        // HH:mm" is shown in the default time zone.
        long timeGap = System.currentTimeMillis() - messageTime;
        if (timeGap < 60L * 1000L) {
            return "just now";
        }
        if (timeGap < 60L * 60L * 1000L) {
            return timeGap / (60L * 1000L) + " min ago";
        }
        if (timeGap < 24L * 60L * 60L * 1000L) {
            return timeGap / (60L * 60L * 1000L) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * 格式化通话时长。
     *
     * @param totalSeconds 总秒数。
     * @return 通话时长文本。
     */
    public static String formatCallDuration(int totalSeconds) {
        // Totals under an hour omit the hour field: 61 gives "01:01" and 3661 gives "1:01:01".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hour = safeSeconds / 3600;
        int minute = safeSeconds % 3600 / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * The gap is floored to whole minutes. Under 10 minutes shows "Online". Under 60 shows
     * minutes. Under 1440 (one day) shows floored hours, so 150 minutes gives "Active 2 h ago".
     * Otherwise it shows "Offline".
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long minuteGap = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minuteGap < 10) {
            return "Online";
        }
        if (minuteGap < 60) {
            return "Active " + minuteGap + " min ago";
        }
        if (minuteGap < 1440) {
            return "Active " + minuteGap / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * Non-positive timestamps give "". Otherwise the date uses the default time zone.
     */
    protected String formatVipExpireDate(long expireAt) {
        if (expireAt <= 0L) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireAt));
    }

    /**
     * 校验短信验证码是否合法。
     *
     * @param verifyCode 短信验证码。
     * @return 是否合法。
     */
    public boolean isValidVerifyCode(String verifyCode) {
        // Exactly four characters, each accepted by Character.isDigit.
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        for (int index = 0; index < verifyCode.length(); index++) {
            if (!Character.isDigit(verifyCode.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The count increments when liked and decrements when unliked, never below 0.
     */
    private static int computeLikeCountAfterToggle(int likeCount, boolean isLiked) {
        return isLiked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    /**
     * 裁剪消息预览文本。
     *
     * @param messageContent 原始消息内容。
     * @return 裁剪后的消息文本。
     */
    public static String trimMessagePreview(String messageContent) {
        // Line feeds become spaces before trimming, so multi-line text previews on one line. Text
        // longer than 17 characters keeps its first 17 and gains "...".
        if (messageContent == null) {
            return "";
        }
        String previewText = messageContent.replace("\n", " ").trim();
        if (previewText.length() > 17) {
            return previewText.substring(0, 17) + "...";
        }
        return previewText;
    }

    /**
     * Null or inputs shorter than 7 characters are returned unchanged. An 11-digit number keeps
     * its first three and last four digits around four asterisks.
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Liking adds one and unliking removes one, floored at 0.
     */
    private static int updatePraiseCount(int praiseCount, boolean praised) {
        return praised ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

    /**
     * Non-positive counts show "0", and large counts use one decimal: 3400 gives "3.4k".
     */
    protected String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "0";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000F);
    }

    /**
     * Same tiers as formatConversationTime, but the absolute fallback separates month and day with
     * a dash instead of a slash.
     */
    protected String getChatTimeLabel(long messageTime) {
        long timeGap = System.currentTimeMillis() - messageTime;
        if (timeGap < 60L * 1000L) {
            return "just now";
        }
        if (timeGap < 60L * 60L * 1000L) {
            return timeGap / (60L * 1000L) + " min ago";
        }
        if (timeGap < 24L * 60L * 60L * 1000L) {
            return timeGap / (60L * 60L * 1000L) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * 截取通知摘要内容。
     *
     * @param content 原始通知内容。
     * @return 截取后的通知内容。
     */
    public static String buildNotificationContent(String content) {
        // The cut-off here is 14 characters, so a 15-character text shows 14 characters plus
        // "...".
        if (content == null) {
            return "";
        }
        String notificationText = content.replace("\n", " ").trim();
        if (notificationText.length() > 14) {
            return notificationText.substring(0, 14) + "...";
        }
        return notificationText;
    }

    /**
     * Codes 1 to 5 map to bracketed labels, and every other value gives "".
     */
    private static String getMessageTypeLabel(int messageType) {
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
     * 根据价格和数量校验余额是否足够。
     *
     * @param userBalance 用户余额。
     * @param price 礼物价格。
     * @param giftCount 礼物数量。
     * @return 余额是否足够。
     */
    public boolean canAffordGift(long userBalance, int price, int giftCount) {
        // The price is widened to long before multiplying, so the total cannot overflow int. For
        // example, price 50 and count 3 need a balance of at least 150.
        return userBalance >= (long) price * giftCount;
    }

    /**
     * 校验语音时长是否合法。
     *
     * @param voiceDuration 语音时长，单位：毫秒。
     * @return 是否合法。
     */
    public boolean isVoiceDurationValid(long voiceDuration) {
        // Both bounds are inclusive milliseconds: 1000 and 30000 pass, 999 and 30001 fail.
        return voiceDuration >= 1000L && voiceDuration <= 30000L;
    }
}
