/*
 * Validates nicknames, recording durations and member expiry, extracts hashtag words from text,
 * and formats ages, zodiac signs, level progress, phone numbers, tag lists and chat times. The
 * class holds no fields, so the methods are independent. Those that handle time read the system
 * clock and the default locale.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseReporter {
    public boolean checkNicknameLegal(String nickName) {
        if (nickName == null) return false;
        String trimmed = nickName.trim();
        if (trimmed.isEmpty()) return false;
        // After trimming, the nickname must be 1 to 12 characters of ASCII letters, digits or
        // underscore.
        if (trimmed.length() < 1 || trimmed.length() > 12) return false;
        return trimmed.matches("^[a-zA-Z0-9_]+$");
    }

    private boolean isMemberExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Negative inputs count as zero, so 20 loaded with a page size of 10 gives an offset of 30.
     */
    private int calculateNextOffset(int currentCount, int pageSize) {
        return Math.max(currentCount, 0) + Math.max(pageSize, 0);
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> topicList = new ArrayList<>();
        // Captures the word after each "#", so "#fun day #go_1!" yields ["fun", "go_1"]. A bare
        // "#" matches nothing, and repeated tags are kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            topicList.add(matcher.group(1));
        }
        return topicList.toArray(new String[0]);
    }

    private static int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        // A zero or inverted level span reports full progress, which also avoids dividing by zero.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long expInLevel = currentExp - currentLevelExp;
        long expNeed = nextLevelExp - currentLevelExp;
        // With 150 exp in a level running from 100 to 300, 50 times 100 divided by 200 gives 25.
        // Exp outside the level is clamped to 0 or 100.
        long progress = expInLevel * 100L / expNeed;
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    public boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Holds, for each month, the first day of the next sign. A day below it keeps index month
        // minus 1, otherwise the index moves to month. Month 1 day 10 gives index 0, Capricorn;
        // month 1 day 25 gives index 1, Aquarius; month 12 day 25 gives index 12, which % 12 wraps
        // back to Capricorn.
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day < days[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        return signs[index % 12];
    }

    public static int parseGiftCount(String countStr) {
        // Blank, null or non-numeric text gives 0, and negative numbers pass through.
        if (countStr == null || countStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Skips null or blank tags, trims the rest and joins at most four of them with " | ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    public static int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes a year off when today's month and day fall before the birth month and day. A
        // future birth time gives a negative age, which is clamped to zero.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(vipExpireTime));
    }

    protected boolean isOfficialAccount(String imUserId) {
        if (imUserId == null || imUserId.isEmpty()) return false;
        return imUserId.startsWith("system_") || "10001".equals(imUserId);
    }

    private int calculateProfileCompletion(String nickName, String headUrl, String info, int picCount) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (headUrl != null && !headUrl.trim().isEmpty()) score += 20;
        if (info != null && !info.trim().isEmpty()) score += 20;
        // Name gives 30, avatar and info 20 each, and each picture adds 5, up to six pictures.
        // Name, avatar and two pictures give 60.
        score += Math.min(picCount, 6) * 5;
        // The cap of 100 is reached only with name, avatar, info and six or more pictures.
        return Math.min(score, 100);
    }

    public String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        // Keeps the first three and last four characters, so "12345678901" shows as "123****8901";
        // null input or input under seven characters is returned unchanged.
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public static boolean isVipExpired(long vipExpireTime) {
        // Zero or negative counts as expired, while an expiry equal to now is still valid.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative diff and reads "just now". 150 seconds gives "2 min
        // ago", and a day or more shows year-month-day.
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public static boolean checkRecordDuration(long duration) {
        // Both bounds are inclusive, so 1000 and 15000 ms pass while 999 does not.
        return duration >= 1000 && duration <= 15 * 1000;
    }

    public static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 15 * 1000;
    }
}
