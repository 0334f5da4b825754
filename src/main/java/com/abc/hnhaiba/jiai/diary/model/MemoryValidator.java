/*
 * Stateless helpers that check user input (nicknames, four-digit codes, post text, voice length)
 * and turn raw numbers and strings into keys or display text: sorted chat keys, message previews,
 * closeness levels, experience percentages, ages, share links and compact counts. The class has no
 * fields, so methods can be called in any order. The VIP tip and age methods also read the system
 * clock, and the age method uses the default time zone.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.util.Calendar;
import java.util.Locale;

public class MemoryValidator {

    /**
     * Orders the two ids with String.compareTo so both participants get the same key: ("u2","u1")
     * and ("u1","u2") both give "u1_u2". Either id null gives an empty key.
     */
    private String getPrivateChatId(String me, String other) {
        if (me == null || other == null) {
            return "";
        }

        if (me.compareTo(other) < 0) {
            return me + "_" + other;
        } else {
            return other + "_" + me;
        }
    }

    /**
     * Same ordering as getPrivateChatId but joined with a colon, so ("b","a") gives "a:b".
     */
    private String buildConversationKey(String a, String b) {
        if (a == null || b == null) {
            return "";
        }

        if (a.compareTo(b) < 0) {
            return a + ":" + b;
        } else {
            return b + ":" + a;
        }
    }

    /**
     * Unlisted types, including 0, map to an empty label.
     */
    protected String getMessageTypeLabel(int type) {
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

    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Only "\n" becomes a space. The trim runs afterwards, so a trailing newline does not
        // count toward the 18-character limit.
        String text = content.replace("\n", " ").trim();
        // Text over 18 characters keeps the first 18 and adds "...", so a preview is at most 21
        // characters long.
        if (text.length() > 18) {
            return text.substring(0, 18) + "...";
        }
        return text;
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length is checked on the trimmed value. The pattern admits no spaces, so an inner space
        // still fails.
        nickname = nickname.trim();
        if (nickname.length() < 2 || nickname.length() > 16) {
            return false;
        }
        return nickname.matches("[A-Za-z0-9_]+");
    }

    private boolean isValidVerifyCode(String verifyCode) {
        // Character.isDigit also accepts non-ASCII Unicode digits, so the rule is exactly four
        // digit characters.
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean checkPostContent(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        // Blank or null text is valid only with at least one image. When text is present, the
        // image count is not checked.
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        if (content.length() > 500) {
            return false;
        }
        return true;
    }

    /**
     * Both bounds are inclusive: 1 and 15 pass, 0 does not.
     */
    private static boolean isVoiceDurationValid(long seconds) {
        return seconds >= 1L && seconds <= 15L;
    }

    /**
     * True only while a positive total has not yet been reached. A total of 0 or less always gives false.
     */
    private static boolean hasMoreData(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }

    private static int updatePraiseCount(int currentCount, boolean liked) {
        // Unliking never takes the count below 0.
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public int resolveClosenessLevel(int points) {
        // Thresholds must stay ascending, because the loop stops at the first one not reached. The
        // level is the number of thresholds passed, 0 to 5. For 250 points, 10, 69 and 230 pass
        // and 520 stops the loop, giving 3.
        int[] levels = new int[]{10, 69, 230, 520, 1314};
        int level = 0;
        for (int requiredPoint : levels) {
            if (points >= requiredPoint) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String buildShareLink(String shareBaseUrl, String inviteCode) {
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareBaseUrl;
        }
        // Adds the invite code as a from parameter, using "?" when the base has no query yet and
        // "&" otherwise. A null or empty code returns the base unchanged.
        if (!shareBaseUrl.contains("?")) {
            return shareBaseUrl + "?from=" + inviteCode;
        }
        return shareBaseUrl + "&from=" + inviteCode;
    }

    public static int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // A zero or inverted span returns 100, which also avoids dividing by zero.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }

        // Example: exp 150 in a level spanning 100 to 200 gives 50 * 100 / 100 = 50. Values
        // outside the span are clamped to 0 or 100 on the next line.
        long percent = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);

        return (int) Math.max(0, Math.min(100, percent));
    }

    private int calculateDiscountPrice(int price, int discount) {
        // The discount is a percentage kept within 0..100. Integer division truncates, so price
        // 199 at 85 gives 16915 / 100 = 169.
        if (discount < 0) {
            discount = 0;
        }
        if (discount > 100) {
            discount = 100;
        }
        return price * discount / 100;
    }

    private int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }

        // The trim tolerates whitespace around the digits. Non-numeric text, or text outside the
        // int range, gives 0 instead of throwing.
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Non-positive timestamps give 0. The age drops by one while today's month and day are before the
     * birth month and day, using the default time zone.
     */
    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);

        int todayMonth = today.get(Calendar.MONTH);
        int birthMonth = birthCalendar.get(Calendar.MONTH);
        int todayDay = today.get(Calendar.DAY_OF_MONTH);
        int birthDay = birthCalendar.get(Calendar.DAY_OF_MONTH);

        if (todayMonth < birthMonth || (todayMonth == birthMonth && todayDay < birthDay)) {
            age--;
        }

        // Clamped so that a birthday in the future yields 0, not a negative age.
        return Math.max(age, 0);
    }

    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            // Locale.US fixes the decimal point. 1500 gives "1.5k" and 12345 gives "1.2w".
            return String.format(Locale.US, "%.1fk", praiseCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000F);
    }

    public boolean shouldShowRenewTip(long vipEndTime) {
        long leftTime = vipEndTime - System.currentTimeMillis();
        // True only while the end time lies within the next 24 hours. An end time already passed
        // gives false.
        return leftTime > 0 && leftTime <= 24 * 60 * 60 * 1000L;
    }

    private String formatFansCount(int count) {
        // Uses the same thresholds as getPraiseText: zero or negative gives "0", and 999 or below
        // prints as is.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String buildBadgeLabel(int count) {
        // Zero or negative shows no badge, and anything above 99 is capped to "99+".
        if (count <= 0) {
            return "";
        }

        if (count > 99) {
            return "99+";
        }

        return String.valueOf(count);
    }

}
