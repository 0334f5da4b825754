/*
 * Builds display text for profiles, posts and chat lists, and checks nicknames and post content.
 * Its outputs include tag lines, prices, masked phones, distances, relative times, closeness
 * levels, fan counts and image-grid column counts. The class has no fields, so each result depends
 * only on the arguments and, for the time methods, on the clock at the moment of the call. Missing
 * or blank input usually yields an empty string, zero or false instead of an exception.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryPresenter {
    /**
     * Skips null and blank tags, trims the rest and stops after three: {" a ", null, "b", "c",
     * "d"} gives "a | b | c".
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * A ".00" tail is dropped, so 5 gives "0.05" and 100 gives "1".
     */
    public String formatPriceText(long priceCent) {
        String price = String.format(Locale.US, "%.2f", priceCent / 100D);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * Divides in float and rounds to one decimal, so (7, 2) gives "3.5". Non-positive months give
     * "0".
     */
    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * A post with no text after trimming is valid only with at least one image. When text is
     * present only its length is checked, up to 500 characters, whatever the image count.
     */
    public static boolean checkPostContent(String content, int imageCount) {
        String finalContent = content == null ? "" : content.trim();
        if (finalContent.isEmpty()) {
            return imageCount > 0;
        }
        return finalContent.length() <= 500;
    }

    /**
     * A non-positive maxLen turns off the cut. A cut result is maxLen characters plus "...", so it
     * is three characters longer than maxLen.
     */
    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * Keeps the first three and last four characters, so "13812345678" gives "138****5678". Null
     * and strings shorter than 7 come back unchanged.
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * After trimming, the nickname must be 2 to 12 ASCII letters, digits or underscores.
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        nickname = nickname.trim();
        return nickname.length() >= 2 && nickname.length() <= 12 && nickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * Below 1000 the value is truncated to metres, so 999.9 gives "999m"; 1500 gives "1.5km".
     */
    public String getDistanceText(double distance) {
        if (distance < 0D) {
            return "";
        }
        if (distance < 1000D) {
            return ((int) distance) + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000D);
    }

    /**
     * Returns the word after each "#" in order, with duplicates kept. Null or empty content gives
     * an empty array.
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * Uses floored buckets of the gap: under a minute "just now", under an hour whole minutes (5.9
     * minutes gives "5 min ago"), under a day whole hours, else a month-day time. A future
     * timestamp makes the gap negative and so gives "just now".
     */
    public String formatConversationTime(long timestamp) {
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
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * A non-positive expiry counts as expired, as does any time before now.
     */
    private boolean isMemberExpired(long expireTime) {
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    /**
     * Counts the thresholds reached, in order, and stops at the first one missed: 9 gives 0, 219
     * gives 3, and 1314 or more gives 5.
     */
    public static int resolveClosenessLevel(int score) {
        int[] limit = {10, 97, 219, 520, 1314};
        int level = 0;
        for (int i : limit) {
            if (score >= i) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Below 1000 the count is shown exactly; 1500 gives "1.5k" and 25000 gives "2.5w". Zero and
     * negative counts give "".
     */
    private String formatFansCount(int fansCount) {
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

    /**
     * Nickname earns 30 and bio and location earn 20 each, but only bio and location are trimmed,
     * so a blank nickname still scores.
     */
    protected int getInfoCompleteness(String nickname, String bio, String location, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (location != null && !location.trim().isEmpty()) {
            score += 20;
        }
        // Photos beyond six add nothing, so the highest reachable score is 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Returns the first maxLength characters plus "..." only when the nickname is longer than a
     * positive maxLength.
     */
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * (6, 21) falls before June's cut-off and gives "Gemini", while (6, 22) gives "Cancer".
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] breakDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < breakDay[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * Same rule as checkPostContent but with a 140-character text limit.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String finalContent = content == null ? "" : content.trim();
        if (finalContent.isEmpty()) {
            return imageCount > 0;
        }
        return finalContent.length() <= 140;
    }

    /**
     * Matches "M" or "F" ignoring case; null and anything else give "Unknown".
     */
    public static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Joins lines with spaces and keeps at most 12 characters before adding "...".
     */
    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        content = content.replace("\n", " ").trim();
        if (content.length() <= 12) {
            return content;
        }
        return content.substring(0, 12) + "...";
    }

    /**
     * 0 or 1 image gives one column, exactly 2 or 4 give two, and any other count gives three, so
     * 5 images fill two rows of three.
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        // 3 列阵
        return 3;
    }
}
