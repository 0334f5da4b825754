/*
 * Formats gender, counts, prices, dates and body info for display, and checks codes, nicknames,
 * post content, voice lengths, balances and greeting limits. Methods keep no state and none calls
 * another. The date and greet methods read the clock and the default time zone on each call.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelValidator {
    private String getGenderText(final String sex) {
        // Case is ignored, and null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private static String formatVisitorCount(final int count) {
        // Zero or less shows "0"; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private static int getAgeFromBirthday(final long birthday) {
        if (birthday <= 0) {
            return 0;
        }

        // Both calendars use the default time zone, so a future birthday gives 0.
        Calendar now = Calendar.getInstance();
        Calendar input = Calendar.getInstance();
        input.setTimeInMillis(birthday);

        // Age drops by one while today's month and day are before the birthday's, and it never goes
        // below 0.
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

    private boolean isValidVerifyCode(final String code) {
        // Needs exactly four characters, each accepted by Character.isDigit, which also takes
        // non-ASCII Unicode digits.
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

    protected boolean isGreetCooldownFinished(final long lastTime, final int todayCount) {
        // A todayCount of ten blocks any more greets; below that, 30 seconds must pass since
        // lastTime.
        if (todayCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 30 * 1000L;
    }

    public static String[] parseHashTags(final String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // A tag runs over ASCII letters, digits and underscores after "#", with duplicates kept:
        // "#day_1 #a-b" gives day_1 and a. extractTopicTags applies the same rule and gives the
        // same result.
        Pattern tagPattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = tagPattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        String[] array = new String[tags.size()];
        return tags.toArray(array);
    }

    protected String[] extractTopicTags(final String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern tagPattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = tagPattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        String[] array = new String[tags.size()];
        return tags.toArray(array);
    }

    public boolean checkNicknameLegal(final String nickname) {
        if (nickname == null) {
            return false;
        }
        String name = nickname.trim();
        // Length is checked after trimming and must be 2 to 12, so " ab " passes.
        if (name.length() < 2 || name.length() > 12) {
            return false;
        }
        return name.matches("[A-Za-z0-9_]+");
    }

    public int getVipPackagePrice(final int originPrice, final int discount) {
        // discount is a percent clamped to 0 to 100, and the result is truncated: 999 at 50 gives
        // 499.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    public String formatMomentPublishTime(final long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A different calendar year shows the full date, even for a time one day back across New
        // Year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Within the same year, a dayDiff of 0 shows the time and 1 shows "yesterday"; any other
        // value, including later days, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String formatCentToYuan(final long cent) {
        double yuan = cent / 100.0;
        // A whole amount drops its ".00": 1250 gives "12.50" and 1200 gives "12".
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public String ellipsizeNickname(final String nickname, final int max) {
        if (nickname == null) {
            return "";
        }
        // A max of 0 or less keeps the name whole; "traveler" with max 5 gives "trave...".
        if (max <= 0 || nickname.length() <= max) {
            return nickname;
        }
        return nickname.substring(0, max) + "...";
    }

    public static boolean isMomentContentValid(final String content, final int imgCount) {
        // Whitespace-only text counts as empty and then needs an image; otherwise up to 300
        // trimmed characters pass.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imgCount > 0;
        }
        return text.length() <= 300;
    }

    public static int resolveClosenessLevel(final int score) {
        int[] levels = new int[]{10, 55, 267, 520, 1314};
        int rank = 0;
        // Counts the thresholds passed and stops at the first miss: 300 passes 10, 55 and 267, so
        // the rank is 3.
        for (int i = 0; i < levels.length; i++) {
            if (score >= levels[i]) {
                rank++;
            } else {
                break;
            }
        }
        return rank;
    }

    public static String buildBodyInfo(final int height, final int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // " / " is added only when a height was written: 170 and 60 give "170cm / 60kg".
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected String formatWealthValue(final long value) {
        // Negatives show "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", value / 1000000.0);
    }

    private boolean isVoiceDurationValid(final long durationMillis) {
        // Both ends are accepted, so 2000 and 30000 ms pass.
        return durationMillis >= 2000 && durationMillis <= 30000;
    }

    public boolean isBalanceEnough(final long balance, final int durationSeconds, final int pricePerMinute) {
        // The product is taken in long: 90 seconds at 10 needs a balance of 900.
        return balance >= (long) durationSeconds * pricePerMinute;
    }

    protected int calculateNextOffset(final int offset, final int limit) {
        // A negative offset or limit counts as 0, so 20 and -5 give 20.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    public int calculateProfileCompletion(final String nickname,
                                          final String city,
                                          final String wechatId,
                                          final int imageCount) {
        // The base is 30 with a nickname, so the top total is 30 + 40 + 30 = 100, equal to the cap
        // of 100.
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
        // For example, a nickname, a city, no wechatId and 8 images give 30 + 20 + 30 = 80, since
        // images are capped at 6.
        return Math.min(ratio + Math.min(imageCount, 6) * 5, 100);
    }
}
