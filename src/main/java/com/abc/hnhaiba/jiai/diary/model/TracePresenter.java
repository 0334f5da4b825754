/*
 * Formats profile, chat and media values for display and applies small input checks: profile
 * completeness scoring, nickname and moment-content validation, URL query appending, phone
 * masking, hashtag extraction and relative time labels. The class holds no fields, so each method
 * depends only on its arguments, and the time-based methods also read the system clock when
 * called. The methods are independent of one another and can be called in any order.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracePresenter {
    /**
     * Scores 30 for nickname, 20 each for avatar and bio, plus 5 per guard up to six. For example,
     * all three fields and 6 guards give 100.
     */
    public int getInfoCompleteness(String nickname, String avatar, String bio, int guardCount) {
        int part = 0;
        // The nickname is not trimmed, unlike avatar and bio below, so a nickname of only spaces
        // still earns its 30 points.
        if (nickname != null && !nickname.isEmpty()) {
            part += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            part += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            part += 20;
        }
        // A negative guardCount is not clamped and lowers the score, so the total can fall below
        // zero; the next line caps only the top at 100. Example: nickname, avatar, bio and 2
        // guards give 30 + 20 + 20 + 10 = 80.
        part += Math.min(guardCount, 6) * 5;
        return Math.min(part, 100);
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length is checked after trimming, so "  ab  " passes as the two-character "ab"; only
        // ASCII letters, digits and underscore are accepted, 1 to 16 of them.
        String nick = nickname.trim();
        return nick.length() >= 1 && nick.length() <= 16 && nick.matches("[A-Za-z0-9_]+");
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or below turns truncation off. With maxLength 4, "abcdefg" becomes
        // "abcd...", so the result can be up to three characters longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public static String appendImageResizeParam(String imgUrl, int widthPx) {
        if (imgUrl == null || imgUrl.isEmpty() || widthPx <= 0) {
            return imgUrl;
        }
        // The separator is "&" when the URL already has a query string and "?" otherwise, so
        // "a.jpg?v=1" keeps its query and gains the width parameter after "&".
        return imgUrl + (imgUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + widthPx;
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetTimes) {
        // Five or more greetings in the day block any further greeting regardless of time. Below
        // that, at least 10000 ms must have passed since lastGreetTime.
        if (dailyGreetTimes >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10000;
    }

    private static String buildShareLink(String roomId, String inviteUserId) {
        if (roomId == null || roomId.isEmpty()) {
            return "";
        }
        // Without an inviter the room id is returned unchanged. Otherwise "from=" is appended
        // using the same "?" or "&" rule as appendImageResizeParam.
        if (inviteUserId == null || inviteUserId.isEmpty()) {
            return roomId;
        }
        return roomId + (roomId.contains("?") ? "&" : "?") + "from=" + inviteUserId;
    }

    private static long getGiftCoinCost(int giftCount, int coinPerGift) {
        // Negative counts become 0 and per-gift prices below 1 become 1. The long cast comes
        // before the multiply, so 100000 gifts at 100000 coins give 10000000000 instead of
        // overflowing int.
        return (long) Math.max(giftCount, 0) * Math.max(coinPerGift, 1);
    }

    public static String resolveMessageDigest(int type) {
        // Types 1 to 5 map to bracketed placeholders, and any other type yields an empty string.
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

    protected int computeLikeCountAfterToggle(int currentLikeCount, boolean isLiked) {
        if (isLiked) {
            return currentLikeCount + 1;
        }
        // Unliking never goes below zero, and liking adds one with no upper bound.
        return Math.max(0, currentLikeCount - 1);
    }

    public static String formatDisplayPhone(String phone) {
        // Null and strings shorter than 7 are returned as they are. Otherwise the first 3 and last
        // 4 characters are kept, so "13812345678" becomes "138****5678". The middle always shows
        // as exactly four asterisks, whatever its real length.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 drops the leading #, so "#trip #day_1" yields "trip" and "day_1". A tag ends at
        // the first character that is not a letter, digit or underscore, and duplicates are kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder text = new StringBuilder();
        // Non-positive values are left out, and ", " is added only when both parts are present, so
        // 170 and 0 give "170cm".
        if (heightCm > 0) {
            text.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(weightKg).append("kg");
        }
        return text.toString();
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        // Content of only whitespace counts as empty, so such a moment is valid only with at least
        // one image. Non-empty trimmed text must be 200 characters or fewer, whatever the image
        // count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    private static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before the length check. Text longer than 24 characters is then
        // cut to 24 plus "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 24) {
            return text.substring(0, 24) + "...";
        }
        return text;
    }

    protected boolean canRecallMessage(long sendTime) {
        // The window is two minutes inclusive (120000 ms), and a sendTime of 0 or less is
        // rejected.
        return sendTime > 0 && System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    public String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp gives a negative diff and lands in "just now". Below one day the
        // counts are floored, so 119 minutes shows "1 h ago". From one day on, the date is shown
        // in the default locale and time zone.
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
        }
    }

    protected String buildUserTagText(String[] tags) {
        // Null and blank entries are skipped without counting. At most the first three non-blank
        // tags are joined, trimmed, with ", ".
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder tagBuilder = new StringBuilder();
        int tagCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (tagCount > 0) {
                tagBuilder.append(", ");
            }
            tagBuilder.append(tag.trim());
            tagCount++;
            if (tagCount >= 3) {
                break;
            }
        }
        return tagBuilder.toString();
    }

    public int getVipPackagePrice(int originalPrice, int vipDiscountPercent) {
        // The percent is clamped to 0..100 and is the share of the price that is paid: 200 at 80
        // gives 160. Integer division floors, so 199 at 50 gives 99.
        int discount = Math.max(0, Math.min(100, vipDiscountPercent));
        return originalPrice * discount / 100;
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // An id counts as official when it starts with "sys_" or equals exactly "10000".
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    public static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Same thresholds as formatConversationTime, but messages older than a day show month/day
        // and hour:minute without the year.
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            long min = diff / (60 * 1000);
            return min + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hour = diff / (60 * 60 * 1000);
            return hour + " h ago";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }
}
