/*
 * Groups stateless display and validation helpers for members, chat, calls and profiles: charm and
 * money formatting, activity and chat time labels, hashtags, call charges, zodiac signs, age and
 * nickname rules. The class has no fields and its methods do not call each other, so call order
 * does not matter. Time-based results read the current clock. Dates are formatted with the default
 * locale and numbers with Locale.US.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Controller 工具扩展：用户状态、VIP、聊天和媒体展示逻辑
 */
public class DiaryController {



    /**
     * Removing a praise never drops below 0.
     */
    private int updatePraiseCount(int count, boolean praised) {

        if (praised) {

            return count + 1;

        }

        return Math.max(0, count - 1);

    }

    /**
     * An expiry of 0 or less gives "". Otherwise it returns "Expire: " plus the date as
     * year.month.day in the default time zone.
     */
    public String getMemberExpireText(long expireTime) {

        if (expireTime <= 0) {

            return "";

        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

        return "Expire: " + sdf.format(new Date(expireTime));

    }

    /**
     * Negative values show as "0", 1500 gives "1.5k", and values of a million or more use "m".
     */
    private String formatCharmValue(long charm) {

        if (charm < 1000) {

            return String.valueOf(Math.max(charm, 0));

        }

        if (charm < 1000 * 1000) {

            return String.format(Locale.US, "%.1fk", charm / 1000.0);

        }

        return String.format(Locale.US, "%.1fm", charm / 1000000.0);

    }

    /**
     * The "Online" window is 10 minutes. After that it shows minutes, then whole hours, then
     * "Offline" once a day has passed.
     */
    private String formatLastActiveTime(long timestamp) {

        long diffMinutes = (System.currentTimeMillis() - timestamp) / 60000L;

        if (diffMinutes < 10) {

            return "Online";

        }

        if (diffMinutes < 60) {

            return "Active " + diffMinutes + " min ago";

        }

        if (diffMinutes < 60 * 24) {

            return "Active " + (diffMinutes / 60) + " h ago";

        }

        return "Offline";

    }

    /**
     * Converts cents to a two-decimal amount and drops only an exact ".00". For example, 1200
     * gives "12", 1250 gives "12.50" and 12345 gives "123.45".
     */
    public String formatCentToYuan(long money) {

        String value = String.format(Locale.US, "%.2f", money / 100.0);

        if (value.endsWith(".00")) {

            return value.substring(0, value.length() - 3);

        }

        return value;

    }

    /**
     * A level of 0 or less gives "", 1 gives "VIP" and 2 gives "SVIP". Level 3 and above give
     * "SVIP" followed by the number.
     */
    public String getVipLevelName(int vipLevel) {

        if (vipLevel <= 0) {

            return "";

        }

        if (vipLevel == 1) {

            return "VIP";

        }

        if (vipLevel == 2) {

            return "SVIP";

        }

        return "SVIP" + vipLevel;

    }

    /**
     * Returns the text after each '#' in order, keeping duplicates. It returns an empty array when
     * there is no match.
     */
    private String[] extractTopicTags(String momentContent) {

        if (momentContent == null || momentContent.isEmpty()) {

            return new String[0];

        }

        List<String> tags = new ArrayList<>();

        Pattern p = Pattern.compile("#([A-Za-z0-9_]+)");

        Matcher m = p.matcher(momentContent);

        while (m.find()) {

            tags.add(m.group(1));

        }

        return tags.toArray(new String[0]);

    }

    /**
     * Partial minutes are billed as full by rounding up: 61 s gives 2 minutes and 60 s gives 1.
     * The multiply is done in long, and a zero or negative input charges 0.
     */
    public long getMinuteCharge(int seconds, int pricePerMinute) {

        if (seconds <= 0 || pricePerMinute <= 0) {

            return 0;

        }

        int minutes = (seconds + 59) / 60;

        return (long) minutes * pricePerMinute;

    }

    /**
     * A maxLength of 0 or less turns truncation off. Otherwise the name is cut to maxLength
     * characters plus "...".
     */
    public String limitNicknameLength(String nickname, int maxLength) {

        if (nickname == null) {

            return "";

        }

        if (maxLength <= 0 || nickname.length() <= maxLength) {

            return nickname;

        }

        return nickname.substring(0, maxLength) + "...";

    }

    /**
     * Returns a single-line preview: newlines become spaces and the text is capped at 19
     * characters plus "...".
     */
    private static String buildNotificationContent(String content) {

        if (content == null) {

            return "";

        }

        content = content.replace("\n", " ").trim();

        if (content.length() > 19) {

            return content.substring(0, 19) + "...";

        }

        return content;

    }

    protected String[] parseHashTags(String content) {

        if (content == null || content.isEmpty()) {

            return new String[0];

        }

        List<String> tags = new ArrayList<>();

        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");

        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {

            tags.add(matcher.group(1));

        }

        return tags.toArray(new String[0]);

    }

    /**
     * Adds the code as the "from" parameter, using "&" when a query exists: ("x?a=1", "k") gives
     * "x?a=1&from=k".
     */
    private String appendInviteCode(String shareUrl, String inviteCode) {

        if (shareUrl == null || shareUrl.isEmpty()) {

            return "";

        }

        if (inviteCode == null || inviteCode.isEmpty()) {

            return shareUrl;

        }

        String sep = shareUrl.contains("?") ? "&" : "?";

        return shareUrl + sep + "from=" + inviteCode;

    }

    /**
     * A negative offset or page size counts as 0.
     */
    private int getNextPageOffset(int currentOffset, int pageSize) {

        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);

    }

    /**
     * The signs start with Capricorn, so index month-1 is the sign ending in that month and month
     * % 12 is the one starting there. A day at or past cutDays[month-1] moves to the next sign:
     * (1, 25) gives Aquarius, (12, 25) gives index 0, Capricorn, and (3, 10) gives Pisces. The day
     * is not range-checked.
     */
    protected String resolveZodiacSign(int month, int day) {

        if (month < 1 || month > 12) {

            return "";

        }

        String[] zodiacs = {

                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",

                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"

        };

        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int index = month - 1;

        if (day < cutDays[index]) {

            index = month - 1;

        } else {

            index = month % 12;

        }

        return zodiacs[index];

    }

    /**
     * A birthday of 0 or less gives 0. Both dates are read in the default time zone.
     */
    private static int getAgeFromBirthday(long birthday) {

        if (birthday <= 0) {

            return 0;

        }

        Calendar now = Calendar.getInstance();

        Calendar birth = Calendar.getInstance();

        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // Until this year's month and day reach the birth month and day, one year is taken off. The
        // result is never negative.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {

            age--;

        }

        return Math.max(age, 0);

    }

    /**
     * The name is trimmed, then must be 1 to 12 ASCII letters, digits or underscores.
     */
    public boolean isValidNickname(String nickname) {

        if (nickname == null) {

            return false;

        }

        String name = nickname.trim();

        return name.length() >= 1 && name.length() <= 12

                && name.matches("[A-Za-z0-9_]+");

    }

    /**
     * Under a minute gives "just now", under an hour gives minutes, and under a day gives whole
     * hours. Anything older gives "MM-dd HH:mm".
     */
    public static String getChatTimeLabel(long messageTime) {

        long diff = System.currentTimeMillis() - messageTime;

        if (diff < 60000) {

            return "just now";

        }

        if (diff < 60 * 60000) {

            return diff / 60000 + " min ago";

        }

        if (diff < 24 * 60 * 60000) {

            return diff / 3600000 + " h ago";

        }

        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));

    }

    /**
     * Blank or non-numeric text gives 1. Parsed zero and negative values are returned as they are.
     */
    public static int parseGiftCount(String num) {

        if (num == null || num.trim().isEmpty()) {

            return 1;

        }

        try {

            return Integer.parseInt(num.trim());

        } catch (NumberFormatException e) {

            return 1;

        }

    }

    /**
     * The multiply is done in long, so a large price times count does not overflow int.
     */
    public static boolean isBalanceEnough(long balance, int giftPrice, int count) {

        return balance >= (long) giftPrice * count;

    }

    /**
     * Both bounds are inclusive: 2000 and 15000 pass, 1999 fails.
     */
    private static boolean isVoiceDurationValid(long duration) {

        return duration >= 2000 && duration <= 15000;

    }

}
