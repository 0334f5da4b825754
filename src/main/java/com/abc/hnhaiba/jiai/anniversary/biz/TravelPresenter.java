/*
 * Prepares chat, feed and payment values for display and applies timing rules such as the greeting
 * cooldown and message time dividers. No fields exist, so each method works only from its
 * arguments, and calls can come in any order. Several checks compare against
 * System.currentTimeMillis, and date text uses the default time zone. Number formatting uses
 * Locale.US.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelPresenter {
    /**
     * Adds "thumb=" after "&" or "?" depending on any existing query. Invalid input comes back
     * unchanged.
     */
    public static String buildThumbnailUrl(String original, int size) {
        if (original == null || original.isEmpty() || size <= 0) return original;
        String separator = original.contains("?") ? "&" : "?";
        return original + separator + "thumb=" + size;
    }

    /**
     * (1, 20) gives Aquarius and (1, 19) gives Capricorn. From 22 December the modulo wraps back
     * to Capricorn.
     */
    public String getConstellation(int month, int day) {
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        if (month < 1 || month > 12) {
            return "";
        }
        // first day of the next sign within each month
        int[] endDays = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
        int baseIndex = month - 1;
        if (day >= endDays[baseIndex]) {
            baseIndex += 1;
        }
        int index = baseIndex % 12;
        return constellations[index];
    }

    /**
     * The daily limit is checked first, so ten or more greetings block no matter how much time has
     * passed. Otherwise at least 60 seconds must separate now from the last greeting, and a last
     * time of 0 passes.
     */
    private boolean isGreetCooldownFinished(long lastGreetMs, int userTodayCount) {
        if (userTodayCount >= 10) return false;
        long cooldown = 60 * 1000;
        return System.currentTimeMillis() - lastGreetMs >= cooldown;
    }

    /**
     * Null, blank, non-numeric or out-of-range text gives 0. Input is trimmed first.
     */
    protected int parseSafeInt(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A missing base gives "", a missing user id gives the base alone, and otherwise "from=" is
     * added after "&" or "?".
     */
    private static String buildShareLink(String base, String userId) {
        if (base == null || base.isEmpty()) return "";
        if (userId == null || userId.isEmpty()) return base;
        String separator = base.contains("?") ? "&" : "?";
        return base + separator + "from=" + userId;
    }

    /**
     * Newlines are flattened, and text over 16 characters is cut to 16 plus "...".
     */
    public String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        String clean = rawContent.replace("\n", " ").trim();
        if (clean.length() > 16) {
            return clean.substring(0, 16) + "...";
        }
        return clean;
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    public String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        return userId1.compareTo(userId2) < 0 ? userId1 + ":" + userId2 : userId2 + ":" + userId1;
    }

    /**
     * A non-positive maxLen returns the name unchanged. A longer name is cut to maxLen and gets
     * "...", so the result can be maxLen + 3 characters.
     */
    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0) return nickname;
        if (nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * Zero or negative shows "0". 1500 gives "1.5k" and 25000 gives "2.5w".
     */
    private String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            float kCount = count / 1000f;
            return String.format(Locale.US, "%.1fk", kCount);
        } else {
            float wCount = count / 10000f;
            return String.format(Locale.US, "%.1fw", wCount);
        }
    }

    /**
     * Other years show yyyy-MM-dd. In the current year a day-of-year difference of 0 shows HH:mm,
     * 1 shows "yesterday", and any other value shows MM-dd.
     */
    private static String getPostTimeText(long publishMs) {
        Calendar today = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishMs);

        if (today.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        } else {
            int dayDiff = today.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(publishCal.getTime());
            } else if (dayDiff == 1) {
                return "yesterday";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(publishCal.getTime());
            }
        }
    }

    /**
     * Messages more than ten minutes apart, in either order, get a time label. Exactly ten minutes
     * does not, and a non-positive previous time always does.
     */
    private boolean needShowMessageTime(long lastMsgMs, long messageMs) {
        if (lastMsgMs <= 0) return true;
        long interval = 10 * 60 * 1000;
        return Math.abs(messageMs - lastMsgMs) > interval;
    }

    /**
     * Same ten-minute rule as needShowMessageTime, written with long literals.
     */
    public boolean shouldShowTimeDivider(long previousTimestamp, long currentTimestamp) {
        if (previousTimestamp <= 0) {
            return true;
        }
        long interval = 10L * 60L * 1000L;
        return Math.abs(currentTimestamp - previousTimestamp) > interval;
    }

    /**
     * A count below 1 is billed as 1 and a negative price as 0. The product is computed in long.
     */
    protected long calculateGiftTotal(int price, int count) {
        int safePrice = Math.max(price, 0);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public int calculateExpPercent(long exp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) return 100;
        long current = exp - levelMinExp;
        long total = levelMaxExp - levelMinExp;
        return (int) Math.max(0, Math.min(100, current * 100 / total));
    }

    /**
     * 1990 cents gives "19.90" and 2000 gives "20". Only an exact ".00" is stripped, so "19.90"
     * keeps its trailing zero, and -5 gives "-0.05".
     */
    public static String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;

        String text = String.format(Locale.US, "%.2f", yuan);

        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }

        return text;
    }

    private static boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    /**
     * A full page means more may follow. A short page or a non-positive size ends loading.
     */
    protected boolean hasMoreData(int loadedCount, int pageSize) {
        return pageSize > 0 && loadedCount >= pageSize;
    }

    /**
     * Both bounds are inclusive, so 1000 and 15000 ms pass and 999 fails.
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        long min = 1000;
        long max = 15000;
        return durationMs >= min && durationMs <= max;
    }
}
