/*
 * Groups display and rule helpers for chat ids, gift and call costs, profile text and scores,
 * counts, URLs, ages, greeting and recall windows, and recording durations. It holds no state, so
 * the methods only read their arguments. The exceptions are the methods calling
 * System.currentTimeMillis or Calendar.getInstance, which depend on the current time. Helpers that
 * follow one pattern use different constants, such as the ":" and "_" separators in the two id
 * builders.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.util.Calendar;
import java.util.Locale;

public class DiaryPresenter {

    public String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // compareTo order makes the id independent of argument order: ("u2","u1") gives "u1:u2".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + ":" + userId2;
        } else {
            return userId2 + ":" + userId1;
        }
    }

    public static long calculateGiftTotal(int giftPrice, int itemCount) {
        // Widened to long before multiplying; a price below 0 counts as 0 and a count below 1
        // counts as 1.
        return (long) Math.max(giftPrice, 0) * Math.max(itemCount, 1);
    }

    public static String resolveSexLabel(String sex) {
        // Case-insensitive match; null and other codes give "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division: 7 over 2 months prints "3.5".
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f", average);
    }

    public String getPraiseText(int total) {
        if (total <= 0) {
            return "0";
        }
        if (total < 1000) {
            return String.valueOf(total);
        }
        if (total < 10000) {
            // Example: 4500 gives 4.5f and "4.5k"; from 10000 on, the w unit is used.
            return String.format(Locale.US, "%.1fk", total / 1000f);
        }
        return String.format(Locale.US, "%.1fw", total / 10000f);
    }

    private String buildConversationKey(String selfUserId, String peerUserId) {
        if (selfUserId == null || peerUserId == null) {
            return "";
        }
        // Ids are joined with "_" in compareTo order, giving one key per pair.
        return selfUserId.compareTo(peerUserId) < 0
                ? selfUserId + "_" + peerUserId
                : peerUserId + "_" + selfUserId;
    }

    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            // Null or empty URLs and non-positive widths return the input unchanged, null
            // included.
            return url;
        }
        String split = url.contains("?") ? "&" : "?";
        // Uses "&" if a query string already exists; "a.jpg" with width 200 gives
        // "a.jpg?x-oss-process=image/resize,w_200".
        return url + split + "x-oss-process=image/resize,w_" + width;
    }

    private long calculateCallCost(int duration, int price) {
        if (duration <= 0 || price <= 0) return 0;
        // Rounds seconds up to started minutes: 125 s gives 3 minutes.
        int minute = (duration + 60 - 1) / 60;
        // The long cast before multiplying keeps large totals exact.
        return (long) minute * price;
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String info : tags) {
            // Null and blank tags are skipped without being counted, and kept tags are trimmed.
            if (info == null || info.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(info.trim());
            count++;
            // Stops after five kept tags; {"a", " ", null, "b "} gives "a | b".
            if (count >= 5) break;
        }
        return sb.toString();
    }

    private static String buildNotificationContent(String digest) {
        if (digest == null) return "";
        String trim = digest.replace("\n", " ").trim();
        // Keeps 27 characters plus "...", after newlines become spaces and the text is trimmed.
        if (trim.length() > 27) {
            return trim.substring(0, 27) + "...";
        }
        return trim;
    }

    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one year when this year's birthday has not yet been reached by month and day.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A future birthday would give a negative age, so the result is clamped to 0.
        return Math.max(age, 0);
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        final int GREET_SPEED_DAY = 10;
        final int GREET_SPEED_MS = 60 * 1000;
        // At most 10 greetings per day; the count check runs before the time check.
        if (todayGreetCount >= GREET_SPEED_DAY) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // At least 60,000 ms must pass since the last greeting, with exactly 60,000 allowed.
        return (currentTime - lastGreetTime) >= GREET_SPEED_MS;
    }

    public static int getInfoCompleteness(String nickname, String avatarPath,
                                          String constellation, int profileTagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarPath != null && !avatarPath.trim().isEmpty()) {
            score += 20;
        }
        if (constellation != null && !constellation.trim().isEmpty()) {
            score += 20;
        }
        // Scores nickname 30, avatar 20, constellation 20 and 5 per tag up to 6, so all three
        // fields with 4 tags give 90.
        int capped = Math.min(profileTagCount, 6);
        score += capped * 5;
        return Math.min(score, 100);
    }

    private static String formatVisitorCount(int visitorCount) {
        // Zero visitors yield an empty string rather than "0".
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    protected String buildShareLink(String baseUrl, String fromType) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (fromType == null || fromType.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        // Adds the from parameter with "&" or "?" depending on whether the URL already has a
        // query; a null or empty fromType leaves the URL unchanged.
        return baseUrl + separator + "from=" + fromType;
    }

    public long getGiftCoinCost(int giftUnitCoin, int batchCount) {
        // A negative unit price counts as 0 and a batch below 1 counts as 1, multiplied in long.
        return (long) Math.max(giftUnitCoin, 0) * Math.max(batchCount, 1);
    }

    protected boolean canRecallMessage(long sendTimestamp) {
        if (sendTimestamp <= 0) {
            return false;
        }
        long current = System.currentTimeMillis();
        // Recall is allowed up to and including 120,000 ms after sending; non-positive timestamps
        // are rejected above.
        return (current - sendTimestamp) <= 2 * 60 * 1000;
    }

    private String formatUnreadCount(int unread) {
        if (unread <= 0) {
            return "";
        }
        if (unread > 99) {
            return "99+";
        }
        // Counts from 1 to 99 print as they are; 100 and above show "99+".
        return String.valueOf(unread);
    }

    private static boolean checkRecordDuration(long durationMs) {
        // Accepts 1,000 to 60,000 ms, both ends inclusive.
        return durationMs >= 1000 && durationMs <= 60 * 1000;
    }

}
