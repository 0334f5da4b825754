/*
 * Turns raw profile, chat, like and payment values into short display strings, and checks simple
 * input rules such as phone numbers, four-digit SMS codes and recording length. The class has no
 * fields, so its methods share no state and can be called in any order. Each method works only
 * from its arguments; the time-based ones also read the system clock and the default calendar.
 * Some methods repeat the same logic under different names and visibility; for example, the two
 * phone checks use one pattern.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.util.Calendar;
import java.util.Locale;

public class PromiseController {

    /**
     * Ordering the ids with String.compareTo gives both participants the same key: ("b","a") and
     * ("a","b") both give "a:b". Equal ids take the else branch and give "x:x". A null on either
     * side gives the empty string.
     */
    private String getPrivateChatId(String fromUid, String toUid) {
        if (fromUid == null || toUid == null) {
            return "";
        }
        if (fromUid.compareTo(toUid) < 0) {
            return fromUid + ":" + toUid;
        } else {
            return toUid + ":" + fromUid;
        }
    }

    /**
     * Codes 1 to 5 map to bracketed labels, and any other code gives the empty string.
     */
    public String getMessageTypeLabel(int type) {
        switch (type) {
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

    public static boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // matches must fit the whole string: 11 digits, starting with 1, with a second digit from
        // 3 to 9. So "13800000000" passes, while "12800000000", a leading plus sign or any spaces
        // fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    private static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Same ordering rule as getPrivateChatId but joined with a hyphen: ("b","a") gives "a-b".
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    public int computeLikeCountAfterToggle(int current, boolean isLiked) {
        if (isLiked) {
            return current + 1;
        } else {
            // Unliking clamps at zero, so a count of 0 stays 0 instead of becoming -1.
            return Math.max(0, current - 1);
        }
    }

    protected String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values are clamped and shown as "0".
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            // 1500 gives "1.5k". The %.1f rounding means 999999 shows as "1000.0k", because the
            // "m" branch starts only at 1000000.
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
        }
    }

    protected String formatLastActiveTime(long lastActiveAt) {
        // Integer division truncates, so 9 min 59 s counts as 9 and reads "Online". A timestamp in
        // the future gives a count of zero or less, which also reads "Online".
        long minutesAgo = (System.currentTimeMillis() - lastActiveAt) / (60 * 1000);
        if (minutesAgo < 10) {
            return "Online";
        } else if (minutesAgo < 60) {
            return "Active " + minutesAgo + " min ago";
        } else if (minutesAgo < 24 * 60) {
            // 150 minutes shows "Active 2 h ago"; from 1440 minutes on, the text is "Offline".
            return "Active " + (minutesAgo / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    private String buildShareLink(String link, String userId) {
        if (link == null || link.isEmpty()) {
            return "";
        }
        // Adds from=userId with "&" if the link already has a "?", else with "?": ("/p?a=1","42")
        // gives "/p?a=1&from=42". userId is appended without encoding. A null or empty userId
        // returns the link unchanged.
        return userId != null && !userId.isEmpty() ? link + (link.contains("?") ? "&" : "?") + "from=" + userId : link;
    }

    public int getInfoCompleteness(String nickname, String signature, String hobby, int photoCount) {
        int score = 0;
        // Weights are nickname 30, signature 20, hobby 20 and 5 per photo up to 6 photos.
        // Signature and hobby are trimmed and the nickname is not, so a nickname of spaces still
        // scores. A negative photoCount lowers the score: -2 photos subtract 10.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (hobby != null && !hobby.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private boolean isBalanceEnough(long currentBalance, int price, int quantity) {
        // The cast to long happens before the multiply, so 100000 × 100000 is compared as a long
        // instead of wrapping as an int.
        return currentBalance >= (long) price * quantity;
    }

    private boolean checkMobileNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return false;
        }
        return phoneNumber.matches("1[3-9]\\d{9}");
    }

    protected boolean checkSmsCode(String code) {
        // Needs exactly four characters that pass Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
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

    protected String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // Values from 1000 use one decimal in thousands, e.g. 1500 gives "1.5k". From 10000
            // the unit becomes ten-thousands with a "w" suffix: 12000 gives "1.2w".
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000.0f);
        }
    }

    public String getOnlineStatusText(long lastActiveAt) {
        long minutesAgo = (System.currentTimeMillis() - lastActiveAt) / (60 * 1000);
        // Same tiers as formatLastActiveTime, except that the "Online" window is under 3 minutes
        // instead of 10.
        if (minutesAgo < 3) {
            return "Online";
        } else if (minutesAgo < 60) {
            return "Active " + minutesAgo + " min ago";
        } else if (minutesAgo < 24 * 60) {
            return "Active " + (minutesAgo / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    protected int calculateGridColumns(int imageCount) {
        // 0 or 1 images give 1 column, and 2 or 4 images give a 2-column square. Any other count,
        // e.g. 3 or 5, gives 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        // The age drops by one while today's month and day are still before the birth month and day.
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday later than today gives a negative year difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    private static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming. Text over 15 characters keeps its first 15 and
        // gains "...", so a 16-character text gives 15 characters plus "...".
        String singleLine = content.replace("\n", " ").trim();
        final int maxChars = 15;
        return singleLine.length() > maxChars ? singleLine.substring(0, maxChars) + "..." : singleLine;
    }

    public static int calculateVipLeftDays(long memberExpireAt) {
        long remaining = memberExpireAt - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        long oneDay = 24 * 60 * 60 * 1000L;
        // Ceiling division. 1 ms left counts as one day, exactly 24 h counts as 1, and 24 h plus 1
        // ms counts as 2.
        return (int) ((remaining + oneDay - 1) / oneDay);
    }

    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // total is cast to float before dividing, so 7 over 2 months gives "3.5" instead of the
        // integer result 3.
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static boolean checkRecordDuration(long durationMs) {
        // Accepts 1000 to 15000 ms, both ends inclusive.
        return durationMs >= 1000 && durationMs <= 15000;
    }
}
