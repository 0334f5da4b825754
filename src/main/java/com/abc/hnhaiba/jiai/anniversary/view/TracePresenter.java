/*
 * Supplies presentation helpers for chat and membership screens: message times and dividers,
 * unread and praise counts, VIP names, remaining days and expiry dates, image URL parameters,
 * masked phone numbers, SMS-code, nickname and post-content checks, and paging. No fields are
 * shared. Each method depends only on its arguments and, for the time-based ones, the current
 * clock and default locale, so call order does not matter.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TracePresenter {
    public boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // A "system_" prefix, or exact equality with one fixed identifier, marks a system
        // conversation.
        return userId.startsWith("system_") || "8888".equals(userId);
    }
    public static String formatMessageTime(long msgTime) {
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            // Beyond 24 hours the month, day and time are shown without the year. A future msgTime
            // falls into "just now".
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
        }
    }
    private String buildThumbnailUrl(String imageUrl, int width) {
        // A null or empty URL, or a non-positive width, returns the input unchanged, null
        // included. Otherwise the width becomes a query parameter, joined with "&" when a query
        // already exists.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + width;
    }
    private String appendImageResizeParam(String originalUrl, int targetWidth) {
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        // Uses the same guards and separator choice as buildThumbnailUrl, but appends a fixed
        // path-style segment followed by the width.
        return originalUrl + separator + "imageView2/2/w/" + targetWidth;
    }
    protected boolean checkSmsCode(String code) {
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
    private String maskPhoneNumber(String phone) {
        return phone != null && phone.length() >= 7
                ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4)
                : phone;
    }
    public int calculateDiscountPrice(int originalPrice, int discountRate) {
        discountRate = Math.max(0, Math.min(100, discountRate));
        // Integer arithmetic truncates: 999 at 15 percent gives 149.
        return originalPrice * discountRate / 100;
    }
    private static int getVipRemainDays(long expireTime) {
        long remainMs = expireTime - System.currentTimeMillis();
        if (remainMs <= 0) {
            return 0;
        }
        // Rounds up to whole days by adding one day minus 1 ms before dividing. 1 ms left gives 1,
        // exactly one day gives 1, and one day plus 1 ms gives 2.
        return (int) ((remainMs + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }
    private String getPraiseText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // Float division: 1234 gives "1.2k" and 25000 gives "2.5w". Non-positive counts give
            // empty text.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }
    protected boolean needShowMessageTime(long prevMsgTime, long curMsgTime) {
        if (prevMsgTime <= 0) {
            return true;
        }
        // The gap is taken with abs, so order does not matter. A missing previous time always
        // shows the time.
        return Math.abs(curMsgTime - prevMsgTime) > 10 * 60 * 1000;
    }
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }
    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }
    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Shares the unread badge rule: empty for non-positive counts, exact up to 99, "99+"
        // above.
        return count > 99 ? "99+" : String.valueOf(count);
    }
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        nickname = nickname.trim();
        // After trimming, the nickname must be 1 to 20 characters, each an ASCII letter, digit or
        // underscore. Inner spaces or other scripts fail.
        return nickname.length() >= 1 && nickname.length() <= 20 && nickname.matches("[A-Za-z0-9_]+");
    }
    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // Formatted in the default locale and time zone. A non-positive time gives empty text.
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }
    protected String resolveMessageDigest(int msgType) {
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
    public static boolean checkPostContent(String content, int imgCount) {
        content = content == null ? "" : content.trim();
        if (content.isEmpty()) {
            // A post without text is valid only with at least one image. Text is limited to 300
            // characters after trimming, against 500 in TraceController.
            return imgCount > 0;
        }
        return content.length() <= 300;
    }
    private static String formatWealthValue(long goldCount) {
        if (goldCount < 1000) {
            return String.valueOf(Math.max(goldCount, 0));
        } else if (goldCount < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", goldCount / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", goldCount / 1000000.0);
        }
    }
    private boolean canLoadMore(int lastPageCount, int pageSize) {
        // A full last page suggests more data, while a short one ends paging. A non-positive page
        // size never loads more.
        return pageSize > 0 && lastPageCount >= pageSize;
    }
}
