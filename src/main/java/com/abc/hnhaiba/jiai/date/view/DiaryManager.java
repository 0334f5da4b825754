/*
 * Provides stateless formatting and checks for diary, chat and profile views: prices from cents,
 * like counts, ages, zodiac signs, masked phones, level progress, relative message times, share
 * and image URLs, and profile completion. No fields are shared and no method calls another. Each
 * result depends only on its arguments and, for ages and times, on the current clock, default time
 * zone and default locale. String.format calls use Locale.US.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryManager {

    private static String formatCentToYuan(long cent) {
        // 1999 gives "19.99" and 2000 gives "20". Only an exact ".00" is removed, so 150 stays
        // "1.50".
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        if (price.endsWith(".00")) {
            price = price.substring(0, price.length() - 3);
        }
        return price;
    }

    private String formatLikeCount(int count) {
        // Non-positive counts give an empty string. Counts from 1000 to 9999 show thousands with
        // "k", and larger values are divided by 10000 with "w", so 34000 gives "3.4w".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float num = count / 1000.0f;
            return String.format(Locale.US, "%.1fk", num);
        }
        float num = count / 10000.0f;
        return String.format(Locale.US, "%.1fw", num);
    }

    public int calculateAge(long birthTime) {
        if (birthTime <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        // Takes the year difference and subtracts one if the birthday has not come yet this year.
        // Negative results are clamped to 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive limit leaves the name whole. Otherwise the result is the first maxLength
        // characters plus "...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are treated as 0 before adding.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int index = month - 1;
        // A day on or after the month's cutoff moves to the next sign, and index 12 wraps to
        // Capricorn.
        if (day >= days[index]) {
            index = month;
        }

        return constellations[index % 12];
    }

    protected boolean isOfficialAccount(String senderId) {
        if (senderId == null || senderId.isEmpty()) {
            return false;
        }
        // Matches the "system_" prefix or the exact id "8888".
        return senderId.startsWith("system_") || "8888".equals(senderId);
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped, and at most 5 trimmed tags are joined with " / ", so
            // {"a", " ", "b"} gives "a / b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    public String appendImageResizeParam(String url, int maxWidth) {
        // A null or empty URL, or a non-positive width, returns the URL unchanged.
        if (url == null || url.isEmpty() || maxWidth <= 0) return url;
        // "&" extends an existing query, so "p.png" with 300 gives
        // "p.png?x-oss-process=image/resize,w_300".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + maxWidth;
    }

    private String maskPhoneNumber(String phone) {
        // Null or shorter input is returned unchanged. Otherwise the first 3 and last 4 characters
        // are kept with exactly four asterisks between them, so "13812345678" gives "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String getMessageTypeLabel(int msgType) {
        // Unknown types give an empty label.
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

    private static int getLevelProgress(long current, long min, long max) {
        // A zero-width or inverted range counts as complete.
        if (max <= min) {
            return 100;
        }
        // Gives the percent of the way from min to max, clamped to 0..100 after integer division;
        // 150 between 100 and 300 gives 25.
        long progress = (current - min) * 100 / (max - min);
        return (int) Math.max(0, Math.min(100, progress));
    }

    protected int getIntimacyLevel(int intimacyValue) {
        // Counts the ascending thresholds met before the first miss: 56 gives 2 and 284 gives 3.
        int[] thresholds = {10, 56, 284, 520, 1314};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // A tag is "#" followed by ASCII letters, digits or underscores. All matches are kept in
        // order, including duplicates.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String formatMessageTime(long messageTime) {
        long now = System.currentTimeMillis();
        // A message time in the future gives a negative difference and shows "just now".
        long diff = now - messageTime;

        // Under a minute shows "just now", under an hour whole minutes, and under a day whole
        // hours; anything older shows month, day and time. For example, 90 minutes gives "1 h
        // ago".
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h ago";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
        }
    }

    private String buildShareLink(String baseUrl, String userId) {
        // With no base URL an empty string is returned. With no user id, the base URL is returned
        // unchanged; otherwise the id is appended as "from".
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (userId == null || userId.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + userId;
    }

    private static boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // Matches an 11-digit string starting with 1 whose second digit is 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive limit disables truncation. Otherwise the result is maxLength characters
        // plus "...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public static int calculateProfileCompletion(String avatar, String bio, String occupation, int photoCount) {
        int score = 0;
        // Avatar earns 30, a non-blank bio 20 and a non-blank occupation 20, plus 5 per photo for
        // up to 6 photos, capped at 100.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (occupation != null && !occupation.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected int getImageGridSpan(int imageCount) {
        // Zero or one image uses one column, two or four images use two columns, and any other
        // count uses three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
