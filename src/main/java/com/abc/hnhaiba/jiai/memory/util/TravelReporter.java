/*
 * Formats counts, durations, ages and labels for profiles, chats and VIP membership, and checks
 * nicknames, voice lengths and paging. There are no fields and no method calls another. The age
 * and VIP methods read the clock and the default time zone on each call.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelReporter {

    private boolean isGreetCooldownFinished(final long lastGreetAt, final int greetCount) {
        // Once greetCount reaches 5, greeting stays blocked. Otherwise ten seconds must pass since
        // the last greet.
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetAt >= 10 * 1000L;
    }

    protected String[] extractTopicTags(final String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // A tag is "#" followed by ASCII letters, digits or underscores, cut at any other
        // character; duplicates stay in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        String[] result = new String[tags.size()];
        return tags.toArray(result);
    }

    public String formatFansCount(final int count) {
        // Zero or less shows "0"; 12345 gives 1.2345 and so "1.2w".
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

    public boolean isValidNickname(final String nickname) {
        if (nickname == null) {
            return false;
        }
        // The trimmed name must be 1 to 20 ASCII letters, digits or underscores.
        String value = nickname.trim();
        if (value.length() < 1 || value.length() > 20) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    private int calculateGridColumns(final int count) {
        // One or fewer items use 1 column, two or four use 2, and three, five or more use 3.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    protected int calculateNextOffset(final int offset, final int limit) {
        // A negative offset or limit counts as 0: 20 and 10 give 30, and 20 and -5 give 20.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    private static String trimMessagePreview(final String fullText) {
        if (fullText == null) {
            return "";
        }
        String text = fullText.replace("\n", " ").trim();
        // Keeps 12 characters plus "..." after "\n" becomes a space and the text is trimmed.
        if (text.length() > 12) {
            return text.substring(0, 12) + "...";
        }
        return text;
    }

    public int getAgeFromBirthday(final long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, and a future birthday gives 0.
        Calendar now = Calendar.getInstance();
        Calendar input = Calendar.getInstance();
        input.setTimeInMillis(birthday);

        // The year difference drops by one while today's month and day are before the birthday's.
        int age = now.get(Calendar.YEAR) - input.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthdayMonth = input.get(Calendar.MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        int birthdayDay = input.get(Calendar.DAY_OF_MONTH);
        if (nowMonth < birthdayMonth || (nowMonth == birthdayMonth && nowDay < birthdayDay)) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String getMessageTypeLabel(final int type) {
        // Types 1 to 5 get a bracketed label; any other value gives an empty string.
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

    private static String resolveSexLabel(final String genderRaw) {
        // Matching ignores case, and null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(genderRaw)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(genderRaw)) {
            return "Female";
        }
        return "Unknown";
    }

    private int calculateProfileCompletion(final String nickname,
                                           final String city,
                                           final String wechatId,
                                           final int imageCount) {
        // The base of 30 drops to 0 without a nickname, and only a non-blank city or wechatId
        // counts: no nickname, a city and 2 images give 20 + 10 = 30.
        int ratio = 30;
        if (nickname == null || nickname.isEmpty()) {
            ratio = 0;
        }
        if (city != null && !city.trim().isEmpty()) {
            ratio += 20;
        }
        if (wechatId != null && !wechatId.trim().isEmpty()) {
            ratio += 20;
        }
        return Math.min(ratio + Math.min(imageCount, 6) * 5, 100);
    }

    public static boolean needShowVipDialog(final long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True only in the last day before expiry. shouldShowRenewTip uses three days, so 12 hours
        // left makes both true.
        return remain > 0 && remain <= 24 * 60 * 60 * 1000L;
    }

    public static boolean shouldShowRenewTip(final long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000L;
    }

    private static String resolveVipBadge(final int vipType) {
        // From 3 up the type number is appended, as in "SVIP3".
        if (vipType <= 0) {
            return "";
        }
        if (vipType == 1) {
            return "VIP";
        }
        if (vipType == 2) {
            return "SVIP";
        }
        return "SVIP" + vipType;
    }

    public static int getVipPackagePrice(final int originPrice, final int discount) {
        // discount is a percent clamped to 0 to 100, and the division truncates: 1999 at 80 gives
        // 159920 / 100 = 1599.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    private boolean isVoiceDurationValid(final long durationMillis) {
        // Both ends are accepted, so 2000 and 30000 ms pass.
        return durationMillis >= 2000 && durationMillis <= 30000;
    }

    private static String formatVoiceDuration(final int seconds) {
        // 3725 seconds gives "1:02:05" and 65 gives "01:05"; negatives show "00:00".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private String calculateMonthlyAverage(final int totalCount, final int months) {
        if (months <= 0) {
            return "0";
        }
        // A total of 10 over 3 months gives "3.3"; months of 0 or less give "0".
        float avg = totalCount / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    // A full page (size >= page size) means more data may follow.
    private static boolean hasMoreData(final int loadedCount, final int pageSize) {
        // A page size of 0 or less reports no more data.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    private String resolveZodiacSign(final int month, final int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // boundary[i] is the first day in month i + 1 that belongs to the next sign: December 25
        // moves index to 12, which % 12 wraps to Capricorn.
        int[] boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= boundary[index]) {
            index = month;
        }
        return signs[index % 12];
    }
}
