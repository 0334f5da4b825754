/*
 * Formats and checks values for profile, chat and sharing screens: unread badges, message previews
 * and digests, visitor and fan counts, VIP expiry, tag lists, share links and paging. The class
 * holds no state, and its methods are independent, taking everything from their arguments apart
 * from the clock and default locale. Several limits differ from similar helpers elsewhere in the
 * package, such as a 14-character preview, a 200-character post limit and a four-digit SMS code.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {
    private int calculateNextOffset(int currentOffset, int limit) {
        // Negative inputs count as 0, so offset -5 with limit 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }
    private String buildBadgeLabel(int unreadCount) {
        // Zero or negative hides the badge; 100 and above show "99+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }
    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        // Keeps 14 characters plus "...", so the preview is at most 17 characters.
        if (text.length() > 14) {
            return text.substring(0, 14) + "...";
        }
        return text;
    }
    public static long calculateGiftTotal(int giftPrice, int giftCount) {
        // The long cast before multiplying avoids int overflow; a count below 1 is charged as 1.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }
    private static boolean canSendGreeting(long lastGreetTime, int followingCount) {
        // Ten or more follows blocks greeting regardless of time; below that, at least 10 s must
        // have passed since lastGreetTime, so a lastGreetTime of 0 passes.
        if (followingCount >= 10) {
            return false;
        }
        long current = System.currentTimeMillis();
        return current - lastGreetTime >= 10L * 1000L;
    }
    protected String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
        ).format(new Date(vipExpireTime));
    }
    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }
    protected boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        // Empty text after trimming passes only with an image; other text may have up to 200
        // characters.
        return safeContent.length() <= 200;
    }
    public String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // Uses "?" for a URL without a query and "&" when one is already present.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "code=" + inviteCode;
    }
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank and null tags are skipped and not counted; the loop stops after four kept
            // tags, so {"a", " ", "b"} gives "a / b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }
    public boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }
    private String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Float division rounded to one decimal: 1500 gives "1.5k" and 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }
    private int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }
    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }
    protected boolean needShowMessageTime(long lastTime, long messageTime) {
        if (lastTime <= 0) {
            return true;
        }
        // The absolute gap makes argument order irrelevant; a gap of exactly 5 minutes shows no
        // time.
        return Math.abs(messageTime - lastTime) > 5L * 60L * 1000L;
    }
    private String resolveMessageDigest(int type) {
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
    public boolean checkSmsCode(String code) {
        // Four digits here, unlike the six-digit check in PromisePresenter.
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
    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }
    private static String formatFansCount(int fansCount) {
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
    private boolean canLoadMore(int currentCount, int pageSize) {
        // True only when the last load filled at least a whole page; a pageSize of 0 or less
        // always gives false.
        if (pageSize <= 0) {
            return false;
        }
        return currentCount >= pageSize;
    }
}
