/*
 * Stateless checks and formatters for paging, likes, share links, gift cost, voice length,
 * nicknames, phone and SMS input, badges and notification text. There are no fields, so the
 * methods are independent of each other. Each one handles null, negative or empty input itself.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.util.Locale;

public class AnniversaryController {

    private static int calculateNextOffset(int currentOffset, int count) {
        // Negative inputs count as 0: (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(count, 0);
    }

    private static boolean isBalanceEnough(long coin, int total, int num) {
        return coin >= (long) total * num;
    }

    public static int updatePraiseCount(int originalCount, boolean isPraised) {
        if (isPraised) {
            return originalCount + 1;
        }
        // Unliking never takes the count below 0.
        return Math.max(0, originalCount - 1);
    }

    public static String buildShareLink(String originLink, String inviteCode) {
        if (originLink == null || originLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return originLink;
        }
        // "&" is chosen when the link already has a query: "page?a=1" with code X gives
        // "page?a=1&code=X".
        String separator = originLink.contains("?") ? "&" : "?";
        return originLink + separator + "code=" + inviteCode;
    }

    /**
     * Same joining rule as buildShareLink, but the parameter is named inviteCode.
     */
    private String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + inviteCode;
    }

    private boolean hasMoreData(int currentSize, int totalSize) {
        // An unknown or zero total means there is no further page.
        return totalSize > 0 && currentSize < totalSize;
    }

    private long getGiftCoinCost(int giftPrice, int giftNum) {
        // A non-positive price counts as free, and a non-positive count as one gift, so (50, 0)
        // costs 50.
        if (giftPrice <= 0) {
            giftPrice = 0;
        }
        if (giftNum <= 0) {
            giftNum = 1;
        }
        return (long) giftPrice * giftNum;
    }

    public String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        // Example: 3725 s gives 1:02:05. Under an hour the hour part is dropped, so 65 gives
        // 01:05.
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        // Blank text is valid only with at least one image. Non-blank text must be 300 characters
        // or fewer after trimming.
        String safeContent = (content == null) ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 300;
    }

    public String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    protected String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // The ellipsis is added after the cut, so ("abcdef", 4) gives "abcd...". A maxLen of 0 or
        // less leaves the name whole.
        return (maxLen > 0 && nickname.length() > maxLen) ? nickname.substring(0, maxLen) + "..." : nickname;
    }

    protected boolean canLoadMore(int currentSize, int totalCount) {
        return totalCount > 0 && currentSize < totalCount;
    }

    // 手机号中间打码 138****5678
    public static String formatDisplayPhone(String realPhone) {
        // Null and values shorter than 7 come back unchanged. A 7-character value keeps every
        // digit, with the stars inserted between them.
        if (realPhone == null || realPhone.length() < 7) {
            return realPhone;
        }
        String head = realPhone.substring(0, 3);
        String tail = realPhone.substring(realPhone.length() - 4);
        return head + "****" + tail;
    }

    public static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        // 必须是纯数字
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode digit, not only ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Every count above 999 shows the same badge text.
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    // vip 剩余天数 → 进页面提醒续费（剩余天数≤1）
    private boolean needShowVipDialog(long expireTime){
        if (expireTime <= 0) return false;
        // An already expired membership gives a negative left, so no dialog is shown.
        long left = expireTime - System.currentTimeMillis();
        // 剩余≤1天还在有效期 → 弹窗提醒
        return left > 0 && left <= 86400 * 1000L;
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        return (maxLength > 0 && nickname.length() > maxLength) ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    // 通知摘要：换行替换为空格，超过 30 字截断
    private String buildNotificationContent(String msg) {
        if (msg == null) {
            return "";
        }
        // Only "\n" is replaced, and the 30-character limit is counted after trimming.
        String format = msg.replace("\n", " ").trim();
        return format.length() > 30 ? format.substring(0, 30) + "..." : format;
    }

    private String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values show as "0"; 1500 gives "1.5k", and 2,500,000 gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            double k = value / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        } else {
            double m = value / 1000000.0;
            return String.format(Locale.US, "%.1fm", m);
        }
    }
}
