/*
 * Stateless helpers that turn raw feed and chat values into display text and checks. Timestamps
 * become relative or dated labels, counts become badges, levels or percentages, and strings are
 * masked, truncated or matched against patterns. The class has no fields, so the methods share no
 * state and can be called in any order. Methods dealing with time read the current clock or
 * `Calendar` themselves, so their output depends on when they run and on the default time zone and
 * locale.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryValidator {
    /**
     * Compares calendar fields of now and the post in the default time zone. A different year
     * gives yyyy-MM-dd, the same day of the year gives HH:mm, one day back gives "yesterday", and
     * anything else gives MM-dd. Example: seen on 10 March, a post from 8 March of the same year
     * has dayDiff 2 and yields 03-08. The year test runs first, so a post from 31 December seen on
     * 1 January gets the full date rather than "yesterday".
     */
    public static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    /**
     * Collects the text after each #, up to the first character that is not a letter, digit or
     * underscore, in order of appearance, keeping duplicates. Example: "hi #run_5k and #run_5k!"
     * gives [run_5k, run_5k]. Null or empty input gives an empty array, not null.
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    /**
     * 是否展示时间分割线（间隔>5分钟显示）
     */
    private static boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        // A missing earlier timestamp (zero or negative) forces a divider.
        if (prevTime <= 0) {
            return true;
        }
        // The absolute value makes the order of the two times irrelevant. A gap of exactly 300000
        // ms shows no divider, while 300001 ms shows one.
        return Math.abs(currentTime - prevTime) > 5 * 60 * 1000;
    }

    /**
     * Uses the same year, same-day and previous-day branching as getPostTimeText.
     */
    public String formatMomentPublishTime(long publishTime) {
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(publishTime);

        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }

        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    /**
     * 根据生日计算星座
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacArr = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] dayArr = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each cutoff is the first day of that month belonging to the next sign. Earlier days keep
        // index month - 1, and later days move to index month. Example: month 12, day 25 is at
        // least 22, so the index is 12, and 12 % 12 wraps to Capricorn. Only the month is bounded.
        int index = day < dayArr[month - 1] ? month - 1 : month;
        return zodiacArr[index % 12];
    }

    protected String formatDisplayPhone(String phone) {
        // Null and strings shorter than 7 characters come back unchanged. Otherwise the first 3
        // and last 4 characters are kept around four asterisks, so 13812345678 becomes
        // 138****5678.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected long calculateGiftTotal(int price, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1. The long cast before
        // multiplying lets 100000 × 50000 give 5000000000.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Sorting the pair lexicographically gives both participants the same key, so ("b","a")
        // and ("a","b") both yield "a_b".
        return userA.compareTo(userB) < 0 ? userA + "_" + userB : userB + "_" + userA;
    }

    protected int getIntimacyLevel(int val) {
        // The level is the number of leading thresholds reached. The loop stops at the first miss,
        // so the list must stay ascending. Example: 300 passes 10, 69 and 229 but not 520, giving
        // level 3.
        int[] thresholds = {10, 69, 229, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (val >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces so the preview stays on one line. Text longer than 27 characters
        // keeps 27 characters plus "...", 30 at most.
        String cleanContent = content.replace("\n", " ").trim();
        if (cleanContent.length() > 27) {
            return cleanContent.substring(0, 27) + "...";
        }
        return cleanContent;
    }

    protected int parseSafeInt(String text) {
        // Null, blank, non-numeric text and numbers outside int range (which also throw
        // NumberFormatException) all yield 0.
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getMessageTypeLabel(int type) {
        if (type == 1) {
            return "[Image]";
        } else if (type == 2) {
            return "[Voice]";
        } else if (type == 3) {
            return "[Video]";
        } else if (type == 4) {
            return "[Gift]";
        } else if (type == 5) {
            return "[Call]";
        } else {
            return "";
        }
    }

    protected String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A limit of zero or below disables truncation. Otherwise the result can reach maxLen + 3
        // characters.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    protected String appendImageResizeParam(String url, int dp) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        if (dp <= 0) {
            return url;
        }
        // Uses & when the URL already has a query string, so the width parameter joins it instead
        // of starting a second one.
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + dp;
    }

    /**
     * 格式化消息时间（刚刚/xx分钟前/xx小时前/日期）
     */
    private String formatMessageTime(long messageTime) {
        // Buckets the elapsed time into under a minute, whole minutes, whole hours, and a dated
        // label after 24 hours. Integer division truncates, so 119 minutes reads "1 h ago". A
        // future time gives a negative diff and falls into "just now".
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    /**
     * 校验昵称是否合法（2-20位字符，字母数字下划线）
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimed = nickname.trim();
        // Length is checked on the trimmed value, so surrounding spaces are ignored, but spaces
        // inside the name fail the pattern.
        return trimed.length() >= 2 && trimed.length() <= 20 &&
                trimed.matches("[A-Za-z0-9_]+");
    }

    protected int getInfoCompleteness(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        // The nickname only needs to be non-empty, while avatar and signature must contain
        // non-whitespace.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // The most this can reach is 70 + 6×5 = 100. A negative photo count lowers the score.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String formatUnreadCount(int count) {
        // Zero or negative hides the badge with an empty string, and anything above 99 is capped
        // at "99+".
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private int calculateExpPercent(long currentExp, long beginExp, long nextExp) {
        // A zero or inverted range counts as complete. Otherwise the progress is clamped to
        // 0..100: with begin 100, next 300 and current 150, 50 * 100 / 200 gives 25.
        if (nextExp <= beginExp) {
            return 100;
        }
        long cur = currentExp - beginExp;
        long total = nextExp - beginExp;
        return (int) Math.max(0, Math.min(100, (cur * 100) / total));
    }

    public static boolean hasMoreData(int lastLoaded, int pageSize) {
        // A non-positive page size means no further loading. A full page suggests another may
        // follow, while a short page ends loading.
        if (pageSize <= 0) {
            return false;
        }
        return lastLoaded >= pageSize;
    }
}
