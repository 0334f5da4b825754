/*
 * Helpers for chat and diary screens, each deriving a label, a check or a URL from its arguments;
 * the activity and expiry checks also read the current clock. For conversations they spot system
 * ids, build order-independent keys, decide when to show a time between messages and trim
 * previews. For validation they cover nicknames, mobile numbers, verify codes, moment content,
 * voice length and gift affordability. For display they produce sex labels, monthly averages, grid
 * spans, and share and thumbnail URLs. With no fields, the methods can be called in any order.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Diary 领域业务工具类。
 *
 * 包含：
 * - 校验规则
 * - UI 展示换算
 * - 会话编号与消息状态处理
 */
public class DiaryManager {

    /**
     * Compares with "M" and "F" ignoring case; null and any other value give "Unknown".
     */
    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Uses the same minute thresholds as the other activity label: under 3 is online, under 60
     * shows minutes, under 1440 shows hours, then "Offline".
     */
    private String formatLastActiveTime(long lastActiveAt) {
        long diff = System.currentTimeMillis() - lastActiveAt;
        long minutes = diff / 60_000;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * Only ids starting with "official_" or equal to "10000" count; null is never a system
     * conversation.
     */
    protected boolean isSystemConversation(String id) {
        return id != null && (id.startsWith("official_") || "10000".equals(id));
    }

    /**
     * Float division rounded to one decimal with a dot, e.g. 7 diaries over 2 months gives "3.5";
     * zero or negative months give "0".
     */
    protected String getAveragePerMonth(int diaryCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) diaryCount / monthCount);
    }

    private String buildShareLink(String baseLink, String fromUserId) {
        if (baseLink == null || baseLink.isEmpty()) {
            return "";
        }
        if (fromUserId == null || fromUserId.isEmpty()) {
            return baseLink;
        }
        String joiner = baseLink.contains("?") ? "&" : "?";
        return baseLink + joiner + "from=" + fromUserId;
    }

    /**
     * A time is shown before the first message, when there is no previous time, or when the gap in
     * either direction exceeds 600,000 ms; a gap of exactly ten minutes hides it.
     */
    private boolean needShowMessageTime(long prevTime, long currentTime) {
        if (prevTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - prevTime) > 10 * 60 * 1000L;
    }

    /**
     * Newlines become spaces before trimming so the preview stays on one line; text longer than 16
     * characters keeps its first 16 plus "...".
     */
    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        if (value.length() > 16) {
            return value.substring(0, 16) + "...";
        }
        return value;
    }

    /**
     * Accepts 1 to 20 ASCII letters, digits or underscores after trimming.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Rounds up to started minutes, and the product is computed in long.
     */
    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public boolean checkMobileNumber(String phone) {
        if (phone == null) {
            return false;
        }
        // An empty string simply fails the pattern, which must match the whole input: 11 digits, a
        // leading 1, then 3 to 9.
        Pattern mobileRegex = Pattern.compile("1[3-9]\\d{9}");
        return mobileRegex.matcher(phone).matches();
    }

    /**
     * Non-positive expiry or any time before now counts as expired; isVipExpired applies the
     * identical rule.
     */
    protected boolean isMemberExpired(long memberExpiredAt) {
        return memberExpiredAt <= 0 || memberExpiredAt < System.currentTimeMillis();
    }

    public boolean isVipExpired(long vipExpiredAt) {
        return vipExpiredAt <= 0 || vipExpiredAt < System.currentTimeMillis();
    }

    /**
     * Orders the ids lexicographically so both argument orders give the same key; a null id gives
     * "".
     */
    public static String buildConversationKey(String firstUserId, String secondUserId) {
        if (firstUserId == null || secondUserId == null) {
            return "";
        }
        return firstUserId.compareTo(secondUserId) < 0
                ? firstUserId + ":" + secondUserId
                : secondUserId + ":" + firstUserId;
    }

    /**
     * Adds a width-resize parameter, with "&" when the URL already has a query.
     */
    protected String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        String joiner = originUrl.contains("?") ? "&" : "?";
        return originUrl + joiner + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Blank or null text is valid only when at least one image is attached; non-blank text must be
     * at most 500 characters after trimming, with any number of images.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 500;
    }

    /**
     * Needs exactly six characters, each passing Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    private boolean isValidVerifyCode(String code) {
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
     * Allows 2 to 16 ASCII letters, digits or underscores after trimming.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Widens to long before multiplying so the total cannot overflow int.
     */
    private boolean canAffordGift(long balance, int unitPrice, int quantity) {
        return balance >= (long) unitPrice * quantity;
    }

    /**
     * Two or four images span 2, zero or one spans 1, all other counts span 3.
     */
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Accepts from 1,000 to 15,000 ms inclusive.
     */
    public boolean isVoiceDurationValid(long millis) {
        return millis >= 1000 && millis <= 15000;
    }
}
