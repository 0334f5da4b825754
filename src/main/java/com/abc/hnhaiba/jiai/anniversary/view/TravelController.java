/*
 * Prepares profile and feed display data: tag lists, counts, badges, body info and image grid
 * spans. It also builds URLs with resize, thumbnail or share query parameters and validates
 * verification codes, nicknames and voice lengths. Every method reads only its arguments, plus the
 * current epoch time for VIP days, greeting cooldown and last-active text, and no fields are kept.
 * The URL builders append with "&" when the URL already contains "?" and with "?" otherwise.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.util.Locale;

public class TravelController {


    /**
     * Joins up to three non-blank, trimmed tags with ", ". Null or blank entries are skipped and
     * don't count toward the limit, so ["a", " ", "b"] gives "a, b".
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;

        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;

            if (count >= 3) {
                break;
            }
        }

        return builder.toString();
    }


    /**
     * Null or empty url, or a non-positive width, returns the url unchanged. "x.jpg" with 200
     * becomes "x.jpg?imageView2/2/w/200".
     */
    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }

        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }


    /**
     * Same newline-to-space cleanup as the other digest helpers, but cut at 27 characters before
     * "..." is added.
     */
    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 27.0) {
            return clean.substring(0, 27) + "...";
        }
        return clean;
    }

    /**
     * Rounds the remaining time up to whole days: 1 millisecond left counts as 1 day and 25 hours
     * as 2. An end time now or already past gives 0.
     */
    private int calculateVipLeftDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();

        if (diff <= 0) {
            return 0;
        }

        long oneDay = 24 * 60 * 60 * 1000L;
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    /**
     * A negative offset or size counts as 0, so a negative size never moves the offset backwards.
     */
    protected int getNextPageOffset(int offset, int size) {
        return Math.max(offset, 0) + Math.max(size, 0);
    }

    /**
     * The code must be exactly six characters, each accepted by Character.isDigit, which also
     * accepts non-ASCII digits.
     */
    private static boolean isValidVerifyCode(String code) {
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
     * Same abbreviation as the other count formatters, but zero or less returns "0" instead of an
     * empty string.
     */
    protected String formatVisitorCount(int visitCount) {
        if (visitCount <= 0) {
            return "0";
        }
        if (visitCount < 1000) {
            return String.valueOf(visitCount);
        }
        if (visitCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitCount / 10000f);
    }

    /**
     * The trimmed name must be 2 to 16 characters long and use only ASCII letters, digits and
     * underscores.
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }

        String name = nickname.trim();

        if (name.length() < 2 || name.length() > 16) {
            return false;
        }

        return name.matches("[A-Za-z0-9_]+");
    }


    /**
     * Counts the ascending thresholds reached, stopping at the first miss: a score of 100 passes
     * 10 and 81 only, giving 2.
     */
    protected int resolveClosenessLevel(int score) {
        int[] threshold = {10, 81, 211, 520, 1314};
        int level = 0;

        for (int i = 0; i < threshold.length; i++) {
            if (score >= threshold[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }

        if (unreadCount > 99) {
            return "99+";
        }

        return String.valueOf(unreadCount);
    }


    /**
     * A lastGreetUserId of 10 or more returns false; otherwise one full minute must have passed
     * since lastGreetTime.
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int lastGreetUserId) {
        if (lastGreetUserId >= 10) {
            return false;
        }

        long now = System.currentTimeMillis();

        return now - lastGreetTime >= 60 * 1000L;
    }

    /**
     * An empty base gives an empty string, and a missing userId returns the base unchanged.
     */
    public String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }

        if (userId == null || userId.isEmpty()) {
            return baseUrl;
        }

        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + userId;
    }


    /**
     * A negative cost counts as 0 and a quantity below 1 counts as 1. The long cast comes before
     * the multiply, so the product cannot overflow int.
     */
    public static long getGiftCoinCost(int giftCoinCost, int quantity) {
        return (long) Math.max(giftCoinCost, 0) * Math.max(quantity, 1);
    }

    /**
     * Non-positive values are left out, and " | " appears only when both are present: 170 and 60
     * give "170cm | 60kg", while 0 and 60 give "60kg".
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();

        if (height > 0) {
            builder.append(height).append("cm");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }

        return builder.toString();
    }

    /**
     * Matches IDs that start with "sys_" or equal "10000" exactly; null or empty is never a system
     * conversation.
     */
    public static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }

        return userId.startsWith("sys_") || "10000".equals(userId);
    }


    /**
     * Same separator rule as the resize helper, but with a thumb parameter.
     */
    protected String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }

        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + width;
    }


    /**
     * Same buckets as the other last-active formatter, except "Online" lasts for under 10 minutes.
     */
    public static String formatLastActiveTime(long userId) {
        long diff = (System.currentTimeMillis() - userId) / 1000 / 60;

        if (diff < 10) {
            return "Online";
        } else if (diff < 60) {
            return "Active " + diff + " min ago";
        } else if (diff < 24 * 60) {
            return "Active " + (diff / 60) + " h ago";
        }
        return "Offline";
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {

        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }


    /**
     * Zero or one image uses one column, two or four use two, and every other count uses three.
     */
    public int getImageGridSpan(int count) {
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Inclusive range check: 2000 and 15000 are both valid.
     */
    protected boolean isVoiceDurationValid(long duration) {
        return duration >= 2000 && duration <= 15000;
    }
}
