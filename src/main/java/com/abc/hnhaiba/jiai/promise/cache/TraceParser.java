/*
 * Stateless helpers for profile, chat and post screens. They cover count abbreviations, relative
 * time labels, parsing of typed numbers and codes, hashtag extraction and query-string building.
 * Methods share no fields and can be called in any order. The time-based ones read the system
 * clock, default time zone and default locale at each call. Some defaults differ from same-named
 * helpers in the other classes, such as a level parse that falls back to 1 and a comment count
 * that shows "0", so results are not interchangeable between classes.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceParser {

    private String formatCommentCount(int count) {
        // A zero or negative count shows "0"; 1234 gives "1.2k" and 12345 gives "1.2w" through
        // float division.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }
    private int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            // Blank or unparsable text falls back to level 1, while explicit "0" or negative text
            // parses as given.
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String name = nickname.trim();
        // Trimmed length must be 2 to 20, and only ASCII letters, digits and underscore are
        // accepted.
        return name.length() >= 2 && name.length() <= 20 && name.matches("[A-Za-z0-9_]+");
    }
    public static String getOnlineStatusText(long lastOnlineTimeMillis) {
        // Milliseconds become whole minutes by integer division. Under 3 minutes, including future
        // times, is "Online"; 90 minutes gives "Active 1 h ago"; a day or more gives "Offline".
        long onlineMinutes = (System.currentTimeMillis() - lastOnlineTimeMillis) / 1000/60;
        if (onlineMinutes < 3) {
            return "Online";
        }
        if (onlineMinutes < 60) {
            return "Active " + onlineMinutes + " min ago";
        }
        if (onlineMinutes < 24 * 60) {
            return "Active " + (onlineMinutes / 60) + " h ago";
        }
        return "Offline";
    }
    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The width becomes a query parameter, joined with "&" if the url already has a query; a
        // null or empty url is returned unchanged above.
        String params = "x-oss-process=image/resize,w_" + width;
        return url + (url.contains("?") ? "&" : "?") + params;
    }
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Takes ASCII letters, digits and underscore after "#", keeping repeats in order: "#a #b
        // #a" gives a, b, a.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    /**
     * 拼接身高体重
     */
    public String buildBodyInfo(int userHeight, int userWeight) {
        StringBuilder bodyInfo = new StringBuilder();
        if (userHeight > 0) {
            bodyInfo.append(userHeight).append("cm");
        }
        if (userWeight > 0) {
            // Joined with ", " here: 170 and 60 give "170cm, 60kg"; one positive value gives that
            // part alone, and none gives "".
            if (bodyInfo.length() > 0) {
                bodyInfo.append(", ");
            }
            bodyInfo.append(userWeight).append("kg");
        }
        return bodyInfo.toString();
    }
    private boolean checkSmsCode(String code) {
        // Requires exactly six characters, each passing Character.isDigit, which also accepts
        // non-Latin digits.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    /**
     * 判断会员是否过期
     */
    private static boolean isMemberExpired(long expireTime) {
        // A non-positive expiry is treated as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }
    /**
     * 赞赏数量展示文本
     */
    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            // A non-positive count shows nothing; 1000 to 9999 shows k, and 10000 up shows w, each
            // with one decimal.
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000.0f);
    }
    public String formatVisitorCount(int visitCount) {
        // A non-positive count shows nothing; 5600 gives "5.6k" and 56000 gives "5.6w".
        if (visitCount <= 0) {
            return "";
        }
        if (visitCount < 1000) {
            return String.valueOf(visitCount);
        } else if (visitCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", visitCount / 10000.0f);
    }
    /**
     * 获取聊天消息时间标签
     */
    public String getChatTimeLabel(long messageTime) {
        // A future messageTime makes diff negative and shows "just now".
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            // Floor division: 150 seconds gives "2 min ago" and 5 hours 59 minutes gives "5 h
            // ago". The day constant, 86,400,000, fits in an int.
            return diff / 60 / 1000 + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / 60 / 60 / 1000 + " h ago";
        }
        // Anything a day or older shows month/day and time in the default locale and time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }
    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The code is appended as given, with "&" or "?"; a null or empty base gives "".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }
    /**
     * Weights are 30, 20 and 20 plus 5 per photo up to six, so the highest reachable score is 100
     * and the cap of 100 never applies.
     */
    public int getInfoCompleteness(String nickname, String intro, String avatar, int photoCount) {
        int completeness = 0;
        // The nickname counts without trimming, while intro and avatar need non-blank text.
        if (nickname != null && !nickname.isEmpty()) {
            completeness += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            completeness += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            completeness += 20;
        }
        int validPhotoCount = Math.min(photoCount, 6);
        completeness += validPhotoCount * 5;
        return Math.min(completeness, 100);
    }
    /**
     * Age drops by one while today's month and day are before the birth's month and day. A future
     * birthday gives 0 rather than a negative age.
     */
    protected int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Month and day are compared in the default time zone: birth month 8 day 15 against today
        // month 8 day 14 lowers the year difference by one.
        if (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
    private static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // Any other calendar year shows the full date.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // Within one year, a gap of 0 shows the time, 1 shows "yesterday", and anything else shows
        // month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }
    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // At 20 or more greets the answer is false; below that, 10 seconds must pass since the
        // last greet.
        if (greetCount >= 20) {
            return false;
        }
        long cooldownTime = 10 * 1000;
        return System.currentTimeMillis() - lastGreetTime >= cooldownTime;
    }
    private String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, and text longer than 26 characters is cut to 26
        // plus "...".
        String grubContent = content
                .replace("\n", " ")
                .trim();
        if (grubContent.length() > 26) {
            return grubContent.substring(0, 26) + "...";
        }
        return grubContent;
    }
    public int parseSafeInt(String numStr) {
        if (numStr == null || numStr.trim().isEmpty()) {
            // Blank, non-numeric or out-of-int-range text all give 0.
            return 0;
        }
        try {
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 999 collapse to "999+"; zero or negative gives no badge.
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }
}
