/*
 * Maps chat and profile values to display text: intimacy levels, message type labels, counts,
 * distances and prices. It also appends invite codes to URLs, builds one ID for a two-person chat,
 * and checks verification codes and paging. Methods are independent and keep no fields. Membership
 * expiry, renewal tips and greeting cooldowns compare their argument with the current epoch
 * milliseconds, and out-of-range input falls back to an empty string, 0, 1 or false instead of
 * throwing.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.util.Locale;

public class TravelParser {

    /**
     * Steps through ascending thresholds and stops at the first unmet one: 100 reaches 10 and 78
     * but not 238, giving 2. Results run 0 to 5.
     */
    private int getIntimacyLevel(int intimacy) {
        int[] levelExperience = {10, 78, 238, 520, 1314};

        int level = 0;
        for (int i = 0; i < levelExperience.length; i++) {
            if (intimacy >= levelExperience[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }


    /**
     * A non-positive maxLength leaves the name whole; a longer name keeps maxLength chars plus
     * "...".
     */
    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }

        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }


    /**
     * Unliking is floored at 0, and liking adds one with no upper bound.
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean like) {
        if (like) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * Types 1 to 5 map to bracketed placeholders; any other type gives an empty string.
     */
    private String getMessageTypeLabel(int nowType) {
        switch (nowType) {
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

    /**
     * An empty url gives an empty string and a missing code returns the url unchanged. Otherwise
     * the code follows "&" or "?", depending on whether the url already has a "?".
     */
    protected String appendInviteCode(String url, String code) {
        if (url == null || url.isEmpty()) {
            return "";
        }

        if (code == null || code.isEmpty()) {
            return url;
        }

        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "inviteCode=" + code;
    }

    /**
     * showVipAssessor is read as an epoch-millisecond end time. Zero or negative counts as
     * expired, and so does any time already past.
     */
    public static boolean isMemberExpired(long showVipAssessor) {
        if (showVipAssessor <= 0) {
            return true;
        }

        return showVipAssessor < System.currentTimeMillis();
    }


    /**
     * Fails once greetCount reaches 10; otherwise 30 seconds must have passed since lastGreetTime.
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 10) {
            return false;
        }

        long nowMillis = System.currentTimeMillis();

        return nowMillis - lastGreetTime >= 30 * 1000L;
    }

    /**
     * Returns "0" for zero or less. Counts from 1000 to 9999 show in "k" with one decimal, and
     * 10000 and up in "w".
     */
    public static String formatCommentCount(int commentNum) {
        if (commentNum <= 0) {
            return "0";
        }
        if (commentNum < 1000) {
            return String.valueOf(commentNum);
        }
        if (commentNum < 10000) {
            return String.format(Locale.US, "%.1fk", commentNum / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentNum / 10000f);
    }


    /**
     * A negative distance gives an empty string. Under 1000 the value is truncated to whole
     * metres, so 999.9 shows "999m", while 1234 shows "1.2km".
     */
    public static String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }

        if (distance < 1000) {
            return (int) distance + "m";
        } else {
            double km = distance / 1000.0;
            return String.format(Locale.US, "%.1fkm", km);
        }
    }

    /**
     * Blank or unparseable text returns 1 rather than 0.
     */
    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }


    /**
     * At most 20 greetings, spaced at least a minute apart.
     */
    public static boolean canSendGreeting(long lastSendTime, int greetCount) {
        if (greetCount >= 20) {
            return false;
        }

        long nowMillis = System.currentTimeMillis();

        return nowMillis - lastSendTime >= 60 * 1000L;
    }


    protected boolean shouldShowRenewTip(long showVipAssessor) {
        long diff = showVipAssessor - System.currentTimeMillis();

        // show within the last 3 days before expiry
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * The code must be exactly four characters, each accepted by Character.isDigit.
     */
    public boolean isValidVerifyCode(String code) {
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


    /**
     * Converts cents to two decimals and drops ".00": 99 gives "0.99" and 500 gives "5".
     */
    public static String formatPriceText(long price) {
        double yuan = price / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            text = text.substring(0, text.length() - 3);
        }
        return text;
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        currentOffset = Math.max(currentOffset, 0);
        pageSize = Math.max(pageSize, 0);
        return currentOffset + pageSize;
    }


    /**
     * Bills each started minute: 59 seconds is 1 minute and 121 seconds is 3.
     */
    public long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (duration + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Puts the lexicographically smaller ID first, so both participants get the same key: ("b",
     * "a") and ("a", "b") both give "a-b". Either ID null gives an empty string.
     */
    private static String getPrivateChatId(String currentUserId, String targetUserId) {
        if (currentUserId == null || targetUserId == null) {
            return "";
        }

        if (currentUserId.compareTo(targetUserId) < 0) {
            return currentUserId + "-" + targetUserId;
        }
        return targetUserId + "-" + currentUserId;
    }

    /**
     * Joins up to five non-blank, trimmed tags with " / "; skipped blanks don't use up the limit.
     */
    private String joinProfileTags(String[] profileTags) {
        if (profileTags == null || profileTags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;

        for (String tag : profileTags) {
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

    /**
     * Zero or less gives an empty string; otherwise the same k and w abbreviation applies, so 1500
     * gives "1.5k".
     */
    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }

        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }

        if (praiseCount < 10000) {
            float k = praiseCount / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }

        float w = praiseCount / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }


    /**
     * Zero or one image gives 1 column, two or four give 2, and every other count gives 3.
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
