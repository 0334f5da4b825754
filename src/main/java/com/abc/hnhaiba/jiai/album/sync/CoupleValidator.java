/*
 * Stateless helpers for chat previews, profile text, counters, phone and age checks, VIP pricing
 * and call billing. There are no fields, so any method can be called alone and in any order. The
 * three text previews share one rule: replace newlines with spaces, trim, then cut with "..." at
 * 22, 12 or 27 characters. Several rules appear twice under different names, such as isValidPhone
 * and checkMobileNumber, or getAgeFromBirthday and calculateAge, so a change to a rule has to be
 * made in each copy. The age, recall and expire-date results depend on the current clock, default
 * time zone or default locale.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleValidator {

    public String getLastMessageDigest(String rawText) {
        if (rawText == null) {
            return "";
        }
        String clean = rawText.replace("\n", " ").trim();
        // A 30-character text keeps its first 22 characters plus "...". Text of 22 characters or
        // fewer is returned whole.
        return clean.length() > 22 ? clean.substring(0, 22) + "..." : clean;
    }

    private int parseSafeInt(String val) {
        if (val == null || val.trim().isEmpty()) {
            // Blank, non-numeric or out-of-range text gives 1, while " 0 " still parses to 0.
            return 1;
        }
        try {
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                // 170 and 60 give "170cm | 60kg". With only one positive value no separator is
                // added, and with neither the result is empty.
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            // Negatives print "0", 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000_000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1000_000.0);
    }

    /**
     * 两个用户 ID 按字典序拼接，顺序无关 (Order-independent key for two user ids)
     */
    private String buildConversationKey(String id1, String id2) {
        if (id1 == null || id2 == null) {
            return "";
        }
        // Ordering the pair makes ("b","a") and ("a","b") both give "a:b". compareTo compares
        // UTF-16 characters, not numbers, so "10" sorts before "9".
        return id1.compareTo(id2) < 0 ? (id1 + ":" + id2) : (id2 + ":" + id1);
    }

    public String getPraiseText(int count) {
        if (count <= 0) {
            // Zero or below shows as empty text, 1234 gives "1.2k" and 12345 gives "1.2w".
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean isValidPhone(String phone) {
        // Uses the same pattern as checkMobileNumber: 11 digits, a leading 1 and a second digit
        // from 3 to 9, with the whole string matched.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String buildNotificationContent(String msg) {
        if (msg == null) {
            return "";
        }
        String trim = msg.replace("\n", " ").trim();
        // This is the shortest preview: a 20-character message keeps 12 characters plus "...".
        return trim.length() > 12 ? trim.substring(0, 12) + "..." : trim;
    }

    private String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * The nickname is checked untrimmed while bio and avatar are trimmed. Bio, avatar and 8 photos
     * give 20 + 20 + 30 = 70, since the photo part stops counting at 6.
     */
    protected int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int albumCount) {
        int score = 0;
        // 昵称 30 分 (Max 30 points)
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        // 个人宣言简介个人签名 20 分 (Max 20 points)
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // 头像（非默认头像）20 分 (Max 20 points)
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        // 个人相册展示封面满 6 张照片计 30 分 (Max 6 photos = 30 points)
        score += Math.min(albumCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000_000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000_000.0);
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone. The year difference is the age once this
        // year's birthday has passed, so birth month 5 day 10 and today month 5 day 9, 25 years
        // later, gives 25 - 1 = 24.
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

        // Compares month and day: one day before the birthday, the age is still one lower.
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday later than today gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * A send time of 0 or below is never recallable. The 120000 ms window is inclusive, and a send
     * time later than now also passes.
     */
    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // 允许撤回的时间为 2 分钟内 (Recall message limited in 2 mins)
        return System.currentTimeMillis() - sendTime <= 120000;
    }

    /**
     * 折扣百分比限定在 0~100 (Discount percent clamped to 0-100)
     */
    public static int getVipPackagePrice(int baseMonthlyPrice, int discountPercent) {
        // The clamped percent is the share of the base that is charged, with integer division
        // dropping the remainder. Base 30 at 85 gives 2550 / 100 = 25. 150 is clamped to 100 and
        // charges the full base, and a negative percent charges 0.
        return baseMonthlyPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    public String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        // Applies the same preview rule as getLastMessageDigest, but cuts at 27 characters.
        return clean.length() > 27 ? clean.substring(0, 27) + "..." : clean;
    }

    protected String formatCallDuration(int seconds) {
        // Negative seconds print "00:00". 3725 prints "1:02:05" and 65 prints "01:05", since the
        // hour part appears only from 3600 on.
        int safe = Math.max(seconds, 0);
        int hrs = safe / 3600;
        int mins = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hrs > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hrs, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d", mins, secs);
    }

    /**
     * 通话按分钟计费，不足一分钟按一分钟计 (Each started minute is charged)
     */
    protected long calculateCallCost(int durationSeconds, int pricePerMin) {
        if (durationSeconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // 61 s bills 2 minutes and 60 s bills 1. The long cast before multiplying keeps large
        // totals from overflowing int.
        int mins = (durationSeconds + 59) / 60;
        return (long) mins * pricePerMin;
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0L) {
            return "";
        }
        // A new formatter is created on each call, so no SimpleDateFormat instance is shared. It
        // uses the default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    public static int calculateAge(long birthday) {
        // Zero or negative birth times return 0 before any calendar is read.
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

        // Same month-and-day rule as getAgeFromBirthday. A future birthday gives 0.
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
}
