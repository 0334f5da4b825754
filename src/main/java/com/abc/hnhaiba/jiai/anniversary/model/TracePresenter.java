/*
 * Display helpers for profiles, chats, gifts and images. They parse numbers, score profile
 * completeness, work out ages and star signs, build conversation keys, and format times and
 * amounts. Each reads only its arguments, and the time checks also read the current clock and
 * default calendar. Nothing is stored between calls, and the methods do not depend on one another.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TracePresenter {

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The two parts are joined with " / " here, not " | ".
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private static int parseSafeInt(String value) {
        try {
            // Null, blank, non-numeric and out-of-int-range text all give 0, since
            // Integer.parseInt reports overflow as NumberFormatException. Surrounding spaces are
            // trimmed, so " 42 " gives 42.
            if (value == null || value.trim().isEmpty()) {
                return 0;
            }
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }

        String value = nickname.trim();
        // Trimmed length must be 2 to 20, using only letters, digits and underscores.
        return value.length() >= 2 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    public int getInfoCompleteness(String avatar, String nickname, String desc, int tagCount) {
        // The avatar gives 30, nickname and description 20 each. A whitespace-only avatar still
        // counts, because it is not trimmed.
        int score = 0;

        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }

        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }

        if (desc != null && !desc.trim().isEmpty()) {
            score += 20;
        }

        // Only the top is capped: 6 or more tags give 30, a full profile reaches 100, and a
        // negative tagCount lowers the score.
        score += Math.min(tagCount, 6) * 5; // 标签最多 30分
        return Math.min(score, 100);
    }

    public String formatConversationTime(long timestamp) {
        // Elapsed time is truncated into minutes or hours. A day or more shows the date in the
        // default time zone, and future timestamps read "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    private static long calculateCallCost(int durationSec, int pricePerMin) {
        if (durationSec <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Started minutes are billed in full: 61 s counts as 2 minutes.
        int callMinutes = (durationSec + 59) / 60;
        return (long) callMinutes * pricePerMin;
    }

    public String getGenderText(String gender) {
        // Matches "M" or "F" ignoring case; null and anything else give "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /** 判断消息是否可撤回 */
    private boolean canRecallMessage(long msgTime) {
        // Five-minute window, inclusive, with a long limit. Non-positive times never qualify.
        // Future times pass because the difference is negative.
        return msgTime > 0 && System.currentTimeMillis() - msgTime <= 5 * 60 * 1000L;
    }

    private static boolean isMessageRecallable(long msgTime) {
        // Same rule as canRecallMessage, written with an early return.
        if (msgTime <= 0) {
            return false;
        }

        return System.currentTimeMillis() - msgTime <= 5 * 60 * 1000L;
    }

    public static String getAveragePerMonth(int count, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }

        // Float division with one decimal: 7 over 2 gives "3.5".
        return String.format(Locale.US, "%.1f", (float) count / monthCount);
    }

    private String getPrivateChatId(String selfId, String otherId) {
        if (selfId == null || otherId == null) {
            return "";
        }

        // Ordering the IDs lexicographically gives both participants the same key: ("b", "a") and
        // ("a", "b") both give "a:b". Equal IDs take the else branch and give "x:x".
        if (selfId.compareTo(otherId) < 0) {
            return selfId + ":" + otherId;
        } else {
            return otherId + ":" + selfId;
        }
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }

        // An ID counts if it starts with "sys_" or equals "10000".
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    private static String getChatTimeLabel(long timestamp) {
        // Same buckets as formatConversationTime, including the date after a day.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    private static long calculateGiftTotal(int giftCount, int giftPriceCent) {
        // A negative count counts as 0 and a price below 1 counts as 1, so the total is never
        // negative.
        return (long) Math.max(giftCount, 0) * Math.max(giftPriceCent, 1);
    }

    private static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while this year's birth month and day have not been reached.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A future birthday gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    protected int parseUserLevel(String iconId) {
        try {
            // Same parsing as parseSafeInt: blank, invalid or overflowing text gives 0.
            if (iconId == null || iconId.trim().isEmpty()) {
                return 0;
            }
            return Integer.parseInt(iconId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each endDays entry is the first day of the next sign in that month. Earlier days take
        // index month-1 and later ones take month, and % 12 wraps December. March 25 gives index
        // 3, Aries. December 25 gives 12 % 12 = 0, Capricorn. The day is not range-checked, so day
        // 40 counts as past the cutoff.
        int index = day < endDays[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    private String buildConversationKey(String selfId, String otherId) {
        if (selfId == null || otherId == null) {
            return "";
        }

        // Same ordering as getPrivateChatId, but joined with "-".
        if (selfId.compareTo(otherId) < 0) {
            return selfId + "-" + otherId;
        }
        return otherId + "-" + selfId;
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }

        // A maxLength of 0 or less disables truncation. A cut result is maxLength + 3 characters
        // long.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    protected String appendImageResizeParam(String imageUrl, int maxWidth) {
        // A null or empty URL or a non-positive width returns the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) {
            return imageUrl;
        }

        // "&" is used when the URL already has a query, otherwise "?".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + maxWidth;
    }
}
