/*
 * Display and rule helpers for lists, profiles and posts: capped badge counts, compact numbers,
 * tag extraction, nickname and code checks, invite links and closeness levels. The class has no
 * fields and none of its methods call one another, so each one stands alone. The time-based checks
 * read System.currentTimeMillis() each time, and dates use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PromisePresenter {

    private static String formatUnreadCount(int unreadCount) {
        // Zero or less shows nothing, and this badge caps at "99+".
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private static boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // An id counts as official when it starts with "sys_" or equals "8888". Null and empty ids
        // return false.
        return accountId.startsWith("sys_") || "8888".equals(accountId);
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0 before adding. Offset 40 with page 20 gives 60, and
        // offset -5 with page 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static String formatCharmValue(long count) {
        if (count < 1000) {
            // Negative values show as "0". 1500 gives "1.5k" and 2345678 gives "2.3m".
            return String.valueOf(Math.max(count, 0));
        } else if (count < 1000000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", count / 1000000.0);
        }
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> hashTags = new java.util.ArrayList<>();
        // The pattern captures the ASCII letters, digits and underscores after each '#', without
        // the '#'. "hi #Cat_1 #dog!" gives ["Cat_1", "dog"]. Duplicates are kept in their order,
        // and a non-ASCII letter ends a tag.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            hashTags.add(matcher.group(1));
        }
        return hashTags.toArray(new String[0]);
    }

    private static boolean isVipExpired(long expireTime) {
        // Zero or less means unset. Otherwise only a time strictly before now counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private int getIntimacyLevel(int affectionScore) {
        // A score of 70 passes 10 and 61 and stops at 208, giving level 2.
        int[] levelThresholds = {10, 61, 208, 520, 1314};
        int level = 0;
        for (int threshold : levelThresholds) {
            if (affectionScore >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String cleaned = nickname.trim();
        // The length is checked after trimming and must be 2 to 12 characters. Every remaining
        // character must be an ASCII letter, digit or underscore, so inner spaces fail.
        return cleaned.length() >= 2 && cleaned.length() <= 12 && cleaned.matches("[A-Za-z0-9_]+");
    }

    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 120 * 1000L;
    }

    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // "&" is used when the URL already has a query. The code is appended without encoding.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    public static String resolveZodiacSign(int birthMonth, int birthDay) {
        if (birthMonth < 1 || birthMonth > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = birthMonth - 1;
        // A day on or after the boundary moves to the next sign. December's index 12 wraps to 0.
        if (birthDay >= boundaryDays[index]) {
            index = birthMonth;
        }
        return signs[index % 12];
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer minutes decide the label: anything under 5 minutes, including a future time, is
        // "Online". 125 minutes gives "Active 2 h ago".
        long minutes = diff / (60 * 1000);

        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    protected String buildNotificationContent(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        String cleaned = rawContent.replace("\n", " ").trim();
        // Newlines become spaces and the text is trimmed. Anything longer than 29 characters is
        // cut to 29 and gets "...".
        if (cleaned.length() > 29) {
            return cleaned.substring(0, 29) + "...";
        }
        return cleaned;
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of 0 or less turns truncation off. A cut adds "..." after maxLength
        // characters.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static String formatMomentPublishTime(long timestamp) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Years are compared first. Within one year, today shows HH:mm, the previous calendar day
        // shows "yesterday", and everything else shows MM-dd.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    public static int resolveClosenessLevel(int score) {
        // A score of 263 reaches three thresholds and gives level 3, while 262 gives level 2.
        int[] levelTable = {10, 61, 263, 520, 1314};
        int level = 0;
        for (int val : levelTable) {
            if (score >= val) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tagList = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            tagList.add(m.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * Counts from 10000 up use the "w" suffix, dividing by 10000: 25000 gives "2.5w". Rounding can
     * carry into the next unit, so 9999 gives "10.0k".
     */
    protected String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    private static boolean checkSmsCode(String code) {
        // The code needs exactly 4 characters, each passing Character.isDigit. That check also
        // accepts digits from non-Latin scripts.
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

    private int computeLikeCountAfterToggle(int originalCount, boolean isLiked) {
        if (isLiked) {
            return originalCount + 1;
        }
        // Unliking stops at zero, so the count never goes below 0.
        return Math.max(0, originalCount - 1);
    }
}
