/*
 * Stateless checks and formatters for chat, membership, sharing and moment screens. They validate
 * nicknames and codes, decide whether a message can still be recalled, turn membership expiry into
 * days or a date, map scores to levels, extract hashtags, and shorten counts and previews for
 * display. No method reads a field or calls another, so each stands alone. The time-based methods
 * read the system clock on every call.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryValidator {

    protected boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0L) {
            return false;
        }
        long diff = System.currentTimeMillis() - messageTime;
        // Recall is allowed up to two minutes after sending. A timestamp ahead of the clock gives
        // a negative diff and so also passes, while a non-positive time is always refused.
        return diff <= 2 * 60 * 1000L;
    }

    private static int resolveClosenessLevel(int score) {
        // The thresholds rise, so counting until the first one not reached gives the level: score
        // 300 passes 10, 85 and 210 and stops at 520, giving level 3. Scores of 1314 or more give
        // 5.
        int[] thresholds = new int[] { 10, 85, 210, 520, 1314 };
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String buildShareLink(String shareUrl, String userId) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (userId == null || userId.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        // Adds the id as a "code" parameter, joined with "&" when the URL already has a query and
        // with "?" otherwise.
        return shareUrl + separator + "code=" + userId;
    }

    protected String getAveragePerMonth(int value, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", value / (float) months);
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String safeName = nickname.trim();
        // The trimmed name must be 1 to 20 characters from ASCII letters, digits and underscore
        // only.
        return safeName.length() >= 1 && safeName.length() <= 20 && safeName.matches("[A-Za-z0-9_]+");
    }

    private static boolean needShowVipDialog(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // True only while the expiry is ahead and no more than three days away.
        return remain > 0 && remain <= 3L * 24 * 60 * 60 * 1000;
    }

    public int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Rounds up to whole days, so 1 ms left counts as 1 day and one day plus 1 ms counts as 2.
        return (int) ((remain + 86400000L - 1L) / 86400000L);
    }

    private String appendInviteCode(String shareUrl, String userId) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (userId == null || userId.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "code=" + userId;
    }

    public String formatLikeCount(int value) {
        if (value <= 0) {
            // Non-positive counts show "0" here; larger ones shrink to "k" from 1000 and to "w"
            // from 10000, so 12345 gives "1.2w".
            return "0";
        }
        if (value < 1000) {
            return String.valueOf(value);
        }
        if (value < 10000) {
            return String.format(Locale.US, "%.1fk", value / 1000f);
        }
        return String.format(Locale.US, "%.1fw", value / 10000f);
    }

    public boolean checkSmsCode(String smsCode) {
        // Exactly four characters, each a digit per Character.isDigit.
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int index = 0; index < smsCode.length(); index++) {
            if (!Character.isDigit(smsCode.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    private String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    private String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        String trimmed = message.replace("\n", " ").trim();
        int limit = 13;
        // The preview keeps 13 characters after newlines are flattened and the text is trimmed.
        return trimmed.length() > limit ? trimmed.substring(0, limit) + "..." : trimmed;
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offset or page size count as zero, so the next offset never moves backwards.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Collects the word after each "#": "#trip and #day_2!" gives ["trip", "day_2"].
        // Characters outside letters, digits and underscore end a tag.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        // Up to a day old, the label is relative, as in the other time labels; older messages show
        // month, day and time of day in the default locale.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String resolveVipBadge(int isVip) {
        if (isVip <= 0) {
            return "";
        }
        if (isVip == 1) {
            return "VIP";
        }
        if (isVip == 2) {
            return "SVIP";
        }
        // 1 gives "VIP", 2 gives "SVIP", and higher levels append the number, so 3 gives "SVIP3".
        return "SVIP" + isVip;
    }

    private static String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        // A non-positive expiry means no date and gives an empty string.
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // One image or none uses 1 column, two or four use 2, and any other count uses 3.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
