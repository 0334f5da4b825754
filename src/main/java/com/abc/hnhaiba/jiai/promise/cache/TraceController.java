/*
 * Stateless display helpers for profiles, moments and chat. They produce relative time text,
 * abbreviated values and counts, VIP names, tag lists, closeness levels, and URLs with query
 * parameters appended. With no fields, methods run independently and in any order. Those that read
 * System.currentTimeMillis or Calendar.getInstance give results that change with the clock and the
 * default time zone. Some rules appear twice under different names and visibility, such as the two
 * VIP label methods and the two post-time formatters, so a change to one must be copied to the
 * other. Missing input mostly maps to an empty string, 0 or false, or is returned unchanged.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceController {
    /**
     * 格式化财富值：不足1000显示原值，k/m单位
     */
    private static  String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values show "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / (1000.0 * 1000));
        }
    }
    /**
     * 格式化最后在线时间
     * 规则：
     * 1. 不足 5 分钟：返回"Online"
     * 2. 不足 1 小时：展示 Active xx min ago
     * 3. 不足 24 小时：展示 Active xx h ago，小时向下取整
     * 4. 超过 24 小时：展示 Offline
     */
    public static String formatLastActiveTime(long lastLoginTime) {
        long diff = System.currentTimeMillis() - lastLoginTime;
        // Integer division floors to whole minutes, and a future login time gives a negative count
        // and so "Online".
        long minutes = diff / 60000;
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    private boolean isVipExpired(long expireTime) {
        // A zero or negative expiry counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }
    protected String ellipsizeNickname(String nickname, int maxEms) {
        if (nickname == null) {
            return "";
        }
        // A maxEms of 0 or less turns truncation off. Length counts UTF-16 chars, so "abcdef" with
        // 4 gives "abcd...".
        if (maxEms > 0 && nickname.length() > maxEms) {
            return nickname.substring(0, maxEms) + "...";
        }
        return nickname;
    }
    private static int getInfoCompleteness(String nickname, String intro, String avatar, int photoCount) {
        int completeness = 0;
        // Only the nickname is checked without trimming, so a blank-looking nickname still scores
        // 30.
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
        // At most six photos add 30: every field plus six photos gives 30 + 20 + 20 + 30 = 100.
        completeness += validPhotoCount * 5;
        return Math.min(completeness, 100);
    }
    public boolean canSendGreeting(long lastGreetTime, int greetDailyCount) {
        // At five sends the limit is reached regardless of time; below that, 60 seconds must pass
        // since the last send.
        if (greetDailyCount >= 5) {
            return false;
        }
        long cooldownTime = 60 * 1000;
        return System.currentTimeMillis() - lastGreetTime >= cooldownTime;
    }
    private String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(publishTime);

        // Year mismatch gives the full date; the same day gives the time, the previous day
        // "yesterday", and anything else month-day.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // The day-of-year difference is only compared inside one calendar year, which the year
        // check above ensures. Same-year future times give a negative difference and the month-day
        // format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }
    protected String formatPriceText(long priceCent) {
        double yuanPrice = priceCent / 100.0;
        // Locale.US keeps "." as the separator so ".00" can be stripped: 1200 cents gives "12".
        String formatted = String.format(Locale.US, "%.2f", yuanPrice);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }
    public String buildUserTagText(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) {
            return "";
        }
        StringBuilder tagBuilder = new StringBuilder();
        int displayCount = 0;
        for (String tag : tagArray) {
            // Null or blank entries are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (displayCount > 0) {
                tagBuilder.append(", ");
            }
            tagBuilder.append(tag.trim());
            displayCount++;
            // Stops after three shown tags, so {" a ", null, "b", "c", "d"} gives "a, b, c".
            if (displayCount >= 3) {
                break;
            }
        }
        return tagBuilder.toString();
    }
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // The limit here is 5 greets with a 10-second wait, unlike the 60 seconds in
        // canSendGreeting.
        if (greetCount >= 5) {
            return false;
        }
        long cooldownTime = 10 * 1000;
        return System.currentTimeMillis() - lastGreetTime >= cooldownTime;
    }
    private boolean needShowMessageTime(long preTime, long currentTime) {
        if (preTime <= 0) {
            return true;
        }
        long interval = 3 * 60 * 1000;
        // A divider shows when there is no previous time or when the gap exceeds 3 minutes either
        // way.
        return Math.abs(currentTime - preTime) > interval;
    }
    private static int computeLikeCountAfterToggle(int likeCount, boolean isLiked) {
        // True adds one, false removes one with a floor of 0.
        return isLiked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] ZODIAC_NAMES = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        final int[] ZODIAC_DAYS = {
                20, 19, 21, 20, 21, 22,
                23, 23, 23, 24, 23, 22
        };
        int index = month - 1;
        // 到达本月分界日后切换到下一个星座，12月末回到摩羯座
        if (day >= ZODIAC_DAYS[index]) {
            index = month;
        }
        return ZODIAC_NAMES[index % 12];
    }
    private String appendImageResizeParam(String url, int targetWidth) {
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            // A null or empty url comes back as-is, so null stays null, unlike appendInviteCode,
            // which returns "".
            return url;
        }
        String params = "imageView2/2/w/" + targetWidth;
        // Joins with "&" when the URL already carries a query string, otherwise with "?".
        return url + (url.contains("?") ? "&" : "?") + params;
    }
    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 carry their number, e.g. 3 gives "SVIP3"; 0 or less gives an empty
        // string.
        return "SVIP" + vipLevel;
    }
    public String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // Same rules as formatMomentPublishTime, exposed publicly.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }
    public int resolveClosenessLevel(int closeness) {
        final int[] LEVEL_THRESHOLD = {10, 51, 285, 520, 1314};
        for (int i = 0; i < LEVEL_THRESHOLD.length; i++) {
            // Returns the index of the first threshold the value is below. For example, 60 passes
            // 10 and 51 but is below 285, so it gets level 2; under 10 gives 0, and 1314 or more
            // gives 5.
            if (closeness < LEVEL_THRESHOLD[i]) {
                return i;
            }
        }
        return LEVEL_THRESHOLD.length;
    }
    private String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The code is appended as given, with "&" when a query already exists and "?" otherwise.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }
    protected String formatCommentCount(int count) {
        if (count <= 0) {
            // A zero or negative count shows nothing; 1234 gives "1.2k" and 12345 gives "1.2w".
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }
    public String resolveVipBadge(int vipLevel) {
        // Same mapping as getVipLevelName: 1 is "VIP", 2 is "SVIP", higher levels carry their
        // number.
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }
}
