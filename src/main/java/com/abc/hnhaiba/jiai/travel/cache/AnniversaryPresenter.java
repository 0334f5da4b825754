/*
 * Stateless display helpers and input checks: wealth and duration formatting, VIP names and expiry
 * text, chat time dividers and relative times, nickname and post validation, profile completeness,
 * tag joining and hashtag extraction. No fields are kept and no method calls another. Results
 * based on the clock depend on the moment of the call, and the date ones also depend on the
 * default time zone and locale.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryPresenter {

    private static String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000L) {
            // Negative values show "0", 4500 gives "4.5k" and 1200000 gives "1.2m".
            return String.valueOf(Math.max(wealthValue, 0L));
        }
        if (wealthValue < 1000000L) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000D);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000D);
    }

    protected String formatVoiceDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        // 3725 s prints "1:02:05". Under an hour only minutes and seconds are shown, e.g. 59 gives
        // "00:59".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private String formatCallDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 and integer division rounds down, so 99 at 15 gives
        // 1485 / 100 = 14.
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, e.g. 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only within the last 24 hours before expiry, end inclusive; an already expired time
        // gives false.
        return diff > 0L && diff <= 24 * 60 * 60 * 1000L;
    }

    private String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0L) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    public static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0L) {
            return true;
        }
        // A divider shows for the first message, or after a gap of more than five minutes in
        // either direction. A gap of exactly 300000 ms shows none.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000L;
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Accepts 1 to 20 trimmed characters of letters, digits and underscore; any inner space
        // fails the pattern.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // A post with no text needs at least one image. Trimmed text over 140 characters fails
        // whatever the image count.
        return trimmed.length() <= 140;
    }

    /**
     * 计算等级进度百分比
     */
    private int getLevelProgress(long currentValue, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) {
            return 100;
        }
        return (int) Math.max(0L, Math.min(100L, (currentValue - levelStart) * 100L / (levelEnd - levelStart)));
    }

    public int getInfoCompleteness(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        // The nickname is checked with isEmpty and not trimmed, so an all-blank nickname still
        // earns 30, unlike a blank avatar or signature.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // 5 points per photo, counting at most six. All three fields plus six photos give 70 + 30
        // = 100. A negative photo count lowers the score.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0D) {
            return "";
        }
        if (distanceMeters < 1000D) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000D);
    }

    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        // The width goes in as a thumb query parameter, joined with "&" when the URL already has a
        // query.
        return url + separator + "thumb=" + width;
    }

    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0L) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTime;
        // The five-minute inclusive window is measured from the send time, and future times also
        // pass.
        return diff <= 5 * 60 * 1000L;
    }

    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and not counted, so up to four trimmed tags are
            // joined with " / ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                result.append(" / ");
            }
            result.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return result.toString();
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive limit disables the cut. The appended "..." makes the result up to
        // maxLength + 3 characters long.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private String formatMessageTime(long messageTime) {
        // Under a minute gives "just now", then whole minutes (3599 s gives "59 min ago"), then
        // whole hours under a day, then the full date. Future times give "just now".
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<String>();
        Matcher matcher = Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        // Each match yields the text after "#", so "#a#b" gives a and b, in order, with duplicates
        // kept.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String getMessageTypeLabel(int messageType) {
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
            // Unknown types, including 0, map to an empty label.
            default:
                return "";
        }
    }
}
