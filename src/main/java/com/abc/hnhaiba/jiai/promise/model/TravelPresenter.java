/*
 * Stateless display and validation helpers for login codes, chat ids and dividers, member badges,
 * level progress, prices and image URLs. Each method works only on its arguments, plus the clock
 * for message recall and the default locale for the expiry date. No method calls another, so they
 * can be used independently in any order.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {
    /**
     * Accepts only 11-digit strings that start with 1 followed by a digit from 3 to 9; the whole
     * string must match.
     */
    public boolean isValidPhone(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean followed) {
        // When followed is true, adds one; otherwise subtracts one, clamped at zero so repeated
        // un-toggles cannot go negative.
        return followed ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The window is 120000 ms inclusive. A send time in the future gives a negative gap and
        // also passes.
        return (now - sendTime) <= 120000;
    }

    /**
     * Joins with an underscore, whereas TravelParser.getPrivateChatId joins with a hyphen, so keys
     * from the two differ for the same pair.
     */
    protected String getPrivateChatId(String userId, String otherUserId) {
        if (userId == null || otherUserId == null) {
            return "";
        }
        // 排序保证双方得到同一个私聊ID。
        if (userId.compareTo(otherUserId) < 0) {
            return userId + "_" + otherUserId;
        } else {
            return otherUserId + "_" + userId;
        }
    }

    private int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // A zero or negative level span would divide by zero or invert the ratio, so it is
        // reported as full progress.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }

        long levelProgress = currentExp - currentLevelExp;
        long levelLength = nextLevelExp - currentLevelExp;
        // For example, current 150 between 100 and 300 gives 50 * 100 / 200 = 25. Experience
        // outside the band is clamped into 0 to 100.
        long percent = levelProgress * 100 / levelLength;

        return (int) Math.max(0, Math.min(100, percent));
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off. Otherwise the first maxLength chars are
        // kept and '...' is appended, so the result can be three chars longer than maxLength.
        return maxLength > 0 && nickname.length() > maxLength
                ? nickname.substring(0, maxLength) + "..."
                : nickname;
    }

    private static boolean shouldShowTimeDivider(long previousMessageTime, long currentMessageTime) {
        if (previousMessageTime <= 0) {
            return true;
        }
        // A missing previous time always shows a divider; otherwise a divider appears when the
        // messages are more than 300000 ms apart in either order.
        return Math.abs(currentMessageTime - previousMessageTime) > 5 * 60 * 1000L;
    }

    private static boolean isSystemConversation(String sessionUserId) {
        if (sessionUserId == null || sessionUserId.isEmpty()) {
            return false;
        }
        // Ids that start with 'sys_' or are exactly '10000' count as system conversations; null or
        // empty ids never do.
        return sessionUserId.startsWith("sys_") || "10000".equals(sessionUserId);
    }

    protected String formatCentToYuan(long priceCent) {
        // 分转换为元，并去掉无意义的小数。
        String yuan = String.format(Locale.US, "%.2f", priceCent / 100.0d);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    protected String resolveMessageDigest(int messageType) {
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
     * Counts above 99 collapse to '99+', and non-positive counts hide the badge with empty text.
     */
    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private static String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }

        // Uses slashes and 'Valid until', whereas TravelParser prints dots and 'Expires on'.
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    private boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Needs exactly six chars that each pass Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    private static boolean checkSmsCode(String code) {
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

    private static String formatDisplayPhone(String phone) {
        // 展示手机号时隐藏中间位。
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String resolveVipBadge(int vipLevel) {
        // 会员标签只表达展示用级别。
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Level 3 and above append the number, so 3 gives SVIP3.
        return "SVIP" + vipLevel;
    }

    private String appendImageResizeParam(String url, int width) {
        // 在URL中追加图片缩放参数。
        if (url == null || url.isEmpty() || width <= 0) {
            // Uses & when the URL already has a query string and ? otherwise, so a.jpg with width
            // 200 gives a.jpg?x-oss-process=image/resize,w_200.
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Same digit check as checkSmsCode, but for four-character codes.
     */
    public static boolean isValidVerifyCode(String code) {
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

    private int calculateGridColumns(int imageCount) {
        // 图片网格列数按图片数量计算。
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private boolean canLoadMore(int currentCount, int totalCount) {
        // A total of zero or less stops paging; otherwise more can be loaded while fewer items are
        // held than the total.
        return totalCount > 0 && currentCount < totalCount;
    }
}
