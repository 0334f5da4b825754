/*
 * Chat and profile helpers: intimacy levels from thresholds, nickname shortening and validation,
 * invite and image URL parameters, activity and renewal checks against the current clock,
 * call-duration text, a shared key for a pair of user ids, and labels for gender codes and message
 * types. The class has no fields. Each method reads only its arguments and, where a check depends
 * on time, System.currentTimeMillis or the default Calendar.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.util.Calendar;
import java.util.Locale;

public class TravelManager{
    
	
    /**
     * Calculate current intimacy level by intimacy value.
     *
     * @param intimacyValue Intimacy value
     * @return Level in range 0-5
     */
        public static int getIntimacyLevel(int intimacyValue) {
            // The thresholds must stay ascending because the loop stops at the first one not
            // reached. 80 gives 1, 81 gives 2, and 1314 gives 5.
            int[] levelLimits = {10, 81, 290, 520, 1314};
            int level = 0;
            for (int i = 0; i < levelLimits.length; i++) {
                if (intimacyValue >= levelLimits[i]) {
                    level++;
                } else {
                    break;
                }
            }
            return level;
        }
	
/**
 * Cuts to maxLength Java chars and adds "...". A limit of 0 or less turns shortening off, and null
 * becomes an empty string.
 */
protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

	
/**
 * Appends the code as a code parameter, using ? or & depending on whether the URL already contains
 * ?. An empty code returns the base, and an empty base returns an empty string.
 */
protected String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "code=" + inviteCode;
    }

	
/**
 * Under 5 minutes gives "Online", under 60 shows minutes, and under a day shows whole hours (130
 * minutes gives "Active 2 h ago"); after that the result is "Offline". A future time gives
 * negative minutes, so it also shows "Online".
 */
public String formatLastActiveTime(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / (60 * 1000L);
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

	
/**
 * Valid only when the trimmed name is 1 to 12 ASCII letters, digits or underscores. Surrounding
 * spaces are ignored, but a space inside the name fails.
 */
private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

	
/**
 * Joins positive height and weight with " | " only when both exist, as in "170cm | 60kg".
 */
private static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

	
/**
 * Accepts 1000 to 30000 ms inclusive; checkRecordDuration below applies the same bounds.
 */
public boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000L && durationMs <= 30 * 1000L;
    }

	
    protected boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000L && durationMs <= 30 * 1000L;
    }

	
/**
 * A greeting is allowed only while fewer than 10 uses have been made and at least 60 seconds have
 * passed since the last one. A lastGreetTime of 0 passes the time check.
 */
private boolean isGreetCooldownFinished(long lastGreetTime, int usedTimes) {
        if (usedTimes >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60_000L;
    }

	
/**
 * True only within the final 24 hours before the end time. A time already reached or passed (diff
 * 0 or less) gives false.
 */
public boolean shouldShowRenewTip(long endAtMillis) {
        long diff = endAtMillis - System.currentTimeMillis();
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

	
/**
 * Negative seconds count as 0, so 59 gives "00:59" and 3600 gives "1:00:00".
 */
private String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

	
/**
 * Orders the two ids with String.compareTo so both sides of a chat get the same key: ("b","a") and
 * ("a","b") both give "a-b". The order is lexicographic, so "10" sorts before "9".
 */
public String buildConversationKey(String uid, String peerUid) {
        if (uid == null || peerUid == null) {
            return "";
        }
        if (uid.compareTo(peerUid) < 0) {
            return uid + "-" + peerUid;
        }
        return peerUid + "-" + uid;
    }

	
/**
 * Matches "M" and "F" ignoring case. Anything else, including null, gives "Unknown".
 */
public String getGenderText(String genderCode) {
        if ("M".equalsIgnoreCase(genderCode)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(genderCode)) {
            return "Female";
        }
        return "Unknown";
    }

	
/**
 * Types 1 to 5 get a bracketed placeholder; any other value gives an empty string.
 */
public String resolveMessageDigest(int msgType) {
        switch (msgType) {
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
     * Adds a thumb width parameter with ? or &. A null or empty URL, or a non-positive width,
     * returns the input unchanged.
     */
    public static String appendImageResizeParam(String originImageUrl, int width) {
        if (originImageUrl == null || originImageUrl.isEmpty() || width <= 0) {
            return originImageUrl;
        }
        String split = originImageUrl.contains("?") ? "&" : "?";
        return originImageUrl + split + "thumb=" + width;
    }

	
/**
 * Clamps the offset and the page size to 0 or more before adding, so offset 40 with page size -10
 * gives 40.
 */
protected int getNextPageOffset(int currentOffset, int pageSize) {
        int nextPage = currentOffset;
        nextPage = Math.max(nextPage, 0);
        nextPage += Math.max(pageSize, 0);
        return nextPage;
    }


        /**
     * Calculate current age from birthday milliseconds.
     *
     * @param birthday Birthday timestamp
     * @return Age in years
     */
        private int getAgeFromBirthday(long birthday) {
        // A non-positive timestamp means there is no birthday and gives 0.
        if (birthday <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);

        // Starts from the year difference and subtracts one while this year's birthday is still
        // ahead. A future birthday is clamped to 0 below.
        int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

	
/**
 * Below 1000 the metre value is truncated to an int, so 999.9 gives "999m". From 1000 up it shows
 * kilometres with one decimal, so 2340 gives "2.3km". A negative distance gives an empty string.
 */
public String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

	
/**
 * A previous timestamp of 0 or less means there is no earlier message, so the time is shown.
 * Otherwise the time is shown only when the two are more than ten minutes apart, in either order.
 */
private static boolean needShowMessageTime(long previousTimestamp, long currentTimestamp) {
        if (previousTimestamp <= 0) {
            return true;
        }
        long diff = Math.abs(currentTimestamp - previousTimestamp);
        return diff > 10 * 60 * 1000L;
    }

	
/**
 * The decrement is floored at zero.
 */
private static int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

	
}
