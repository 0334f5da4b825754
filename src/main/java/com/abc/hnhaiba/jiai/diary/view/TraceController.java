/*
 * Formats and checks values for profile and message views: star signs, grid columns, message-type
 * labels, relative times, prices in cents, level progress, ages, membership expiry, paging offsets
 * and greeting cooldowns. No method calls another and there are no fields. The time-based methods
 * read the device clock and default time zone.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceController {

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // first day of the next sign in each month
        int[] splitDay = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the month's split day the sign is the month's own index; from the split day on it
        // is the next index. Month 12 on or after day 22 reaches index 12, which the modulo wraps
        // to Capricorn. Month 3, day 21 gives index 3, Aries.
        int idx = day < splitDay[month - 1] ? month - 1 : month;
        return names[idx % 12];
    }

    public String formatCharmValue(long charm) {
        if (charm < 1000) {
            // Negative values show "0"; 1500 gives "1.5k" and 2,500,000 gives "2.5m".
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charm / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charm / 1_000_000d);
    }

    private static int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        // One item uses one column; exactly 2 or 4 use two, so 4 lays out as 2 by 2; 3, and 5 or
        // more, use three.
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    private boolean isValidVerifyCode(String code) {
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

    public String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    protected String resolveMessageDigest(int messageType) {
        // Type codes 1 to 5 map to bracketed labels; any other code gives "".
        switch (messageType) {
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

    protected String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp makes diff negative and also reads "just now". Whole units are
        // truncated, so 90 minutes gives "1 h ago", and from 24 hours on the absolute date is
        // shown.
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 60 * 60_000L) {
            return (diff / 60_000L) + " min ago";
        }
        if (diff < 24 * 60 * 60_000L) {
            return (diff / (60 * 60_000L)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000L && durationMs <= 30000L;
    }

    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Trimming first lets " 12 " parse to 12. A sign is accepted, so "-3" gives -3, and
            // non-numeric text returns 0.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    public String formatPriceText(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100d);
        // 2000 cents gives "20" and 1050 gives "10.50".
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public static String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100d);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    private static int getLevelProgress(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        // currentExp 150 between 100 and 300 gives 25; the result is clamped to 0..100, and an
        // empty range reports 100.
        long progress = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private static boolean isOfficialAccount(String senderId) {
        if (senderId == null || senderId.isEmpty()) {
            return false;
        }
        // Matches a "sys_" prefix or one exact id.
        return senderId.startsWith("sys_") || "10001".equals(senderId);
    }

    private int getAgeFromBirthday(long birthTime) {
        if (birthTime <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is dropped while the birthday is still ahead this year; the result is never
        // below 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String getChatTimeLabel(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 60 * 60_000L) {
            return (diff / 60_000L) + " min ago";
        }
        if (diff < 24 * 60 * 60_000L) {
            return (diff / (60 * 60_000L)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // The trimmed length must be 1 to 12.
        return value.length() >= 1 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    private static boolean isMemberExpired(long expireTimeMs) {
        // A non-positive expiry counts as expired; an expiry equal to the current millisecond does
        // not yet.
        return expireTimeMs <= 0 || expireTimeMs < System.currentTimeMillis();
    }

    private static int getNextPageOffset(int currentOffset, int pageLimit) {
        // Negatives are clamped first: offset -5 with limit 20 gives 20.
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(pageLimit, 0);
        return safeOffset + safeLimit;
    }

    private boolean isGreetCooldownFinished(long lastGreetMs, int remainCount) {
        // A remainCount of 5 or more returns false regardless of elapsed time.
        if (remainCount >= 5) {
            return false;
        }
        long passed = System.currentTimeMillis() - lastGreetMs;
        return passed >= 30_000L;
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images use two columns; three, or five and more, use three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
