/*
 * Formatting and check helpers for counts, call costs, voice lengths, share and image links,
 * hashtags, tags, star signs and chat times. Results depend only on the arguments, except in the
 * recall, VIP and time-label methods, which compare against the current system clock. No state is
 * shared, and the methods do not call one another.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceReporter {

    private String formatFansCount(int fansCount) {
        // Unlike formatVisitorCount, zero or negative counts give an empty string rather than "0".
        if (fansCount <= 0) {
            return "";
        }

        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }

        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }

        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    public static String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k". At 10000 and above the count is divided by 10000 with a "w" suffix:
        // 12345 gives "1.2w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static long calculateCallCost(int callDuration, int priceCent) {
        if (callDuration <= 0 || priceCent <= 0) {
            return 0;
        }
        // Started minutes are billed in full: 121 s counts as 3 minutes. The long cast makes the
        // product in long.
        int callMinutes = (callDuration + 59) / 60;
        return (long) callMinutes * priceCent;
    }

    private int computeLikeCountAfterToggle(int count, boolean liked) {
        // Liking adds one with no upper cap. Unliking subtracts one but never goes below 0.
        return liked ? count + 1 : Math.max(0, count - 1);
    }

    private String formatVoiceDuration(int voiceTime) {
        // Negative lengths count as 0. Hours appear only when nonzero and are not padded: 65 gives
        // "01:05" and 3725 gives "1:02:05".
        int safeTime = Math.max(voiceTime, 0);
        int hour = safeTime / 3600;
        int min = (safeTime % 3600) / 60;
        int sec = safeTime % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d", min, sec);
        }
    }

    public static boolean canRecallMessage(long timestamp) {
        if (timestamp <= 0) {
            return false;
        }

        // Five-minute window, inclusive. A future timestamp gives a negative difference and
        // passes.
        return System.currentTimeMillis() - timestamp <= 5 * 60 * 1000;
    }

    private static String getAveragePerMonth(int total, int month) {
        if (month <= 0) {
            return "0";
        }

        // Float division with one decimal; a month count of 0 or less returns "0" before dividing.
        return String.format(Locale.US, "%.1f", (float) total / month);
    }

    public String buildShareLink(String linkUrl, String userId) {
        if (linkUrl == null || linkUrl.isEmpty()) {
            return "";
        }

        if (userId == null || userId.isEmpty()) {
            return linkUrl;
        }

        // Adds inviteCode=userId after "&" if a query exists, otherwise after "?". The value is
        // not encoded.
        String separator = linkUrl.contains("?") ? "&" : "?";
        return linkUrl + separator + "inviteCode=" + userId;
    }

    public static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }

        // Newlines become spaces, then the text is trimmed. Anything longer than 14 characters
        // becomes 14 plus "...".
        String value = lastMessage.replace("\n", " ").trim();
        if (value.length() > 14) {
            return value.substring(0, 14) + "...";
        }
        return value;
    }

    public int parseUserLevel(String iconId) {
        try {
            // Blank, non-numeric or out-of-int-range text gives 0, and surrounding spaces are
            // trimmed.
            if (iconId == null || iconId.trim().isEmpty()) {
                return 0;
            }
            return Integer.parseInt(iconId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }

        // A maxLength of 0 or less disables truncation, and a cut result gains three characters.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /** 发布层规则处理 */
    private boolean checkPostContent(String content, int maxWords) {
        // Null is treated as empty, and the length is measured after trimming, so edge spaces do
        // not count toward maxWords.
        String value = content == null ? "" : content.trim();
        // Empty content passes only when maxWords is positive. Non-empty content is held to
        // maxWords characters.
        if (value.isEmpty()) {
            return maxWords > 0;
        }
        return value.length() <= maxWords;
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Days before the month's cutoff belong to the sign at month-1, and later days to the next
        // sign, wrapping with % 12. January 25 passes the cutoff of 20 and gives index 1,
        // Aquarius.
        int index = day < endDays[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    protected int calculateVipLeftDays(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds up to whole days: 1 ms left gives 1, and an expired time gives 0.
        return (int) ((diff + 24L * 3600 * 1000 - 1) / (24L * 3600 * 1000));
    }

    private static String appendImageResizeParam(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }

        String separator = imageUrl.contains("?") ? "&" : "?";
        // Appends the "imageView2/2/w/<size>" form, unlike the query parameter in
        // buildThumbnailUrl. Null, empty or non-positive sizes return the input.
        return imageUrl + separator + "imageView2/2/w/" + size;
    }

    protected String formatCentToYuan(long amountCent) {
        // Two decimals with ".00" dropped: 1500 gives "15" and 1505 gives "15.05".
        String amount = String.format(Locale.US, "%.2f", amountCent / 100d);
        if (amount.endsWith(".00")) {
            return amount.substring(0, amount.length() - 3);
        }
        return amount;
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Collects every "#" followed by letters, digits or underscores, without the "#", in the
        // order found and keeping duplicates. "#a b #c_1 #" gives ["a", "c_1"]. The pattern is
        // compiled on each call.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder value = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                value.append(" / ");
            }
            value.append(tag.trim());
            count++;
            // Only three tags are kept here, joined with " / ", and blank or null entries are
            // skipped without counting.
            if (count >= 3) {
                break;
            }
        }
        return value.toString();
    }

    protected String buildThumbnailUrl(String imageUrl, int size) {
        // A null or empty URL or a non-positive size returns the input unchanged. Otherwise the
        // resize query is appended after "&" or "?".
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }

        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + size;
    }

    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        } else {
            // Past a day, the label shows month, day and time without the year, in the default
            // time zone.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }
}
