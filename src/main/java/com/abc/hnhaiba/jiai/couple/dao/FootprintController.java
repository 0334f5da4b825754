/*
 * Helpers for moments, profiles, gifts, calls and VIP notices that validate input or build display
 * text. They work on their arguments alone, except the age and renewal checks, which read the
 * current clock. No fields exist, so the methods share no state and need no call order.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintController {

    /**
     * Blank text is valid only with an image. Otherwise the trimmed text may hold up to 140
     * characters.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 140;
    }

    /**
     * The nickname is checked with isEmpty and not trim, so whitespace alone still scores. A
     * negative photoCount lowers the score, for example -2 subtracts 10.
     */
    private int calculateProfileCompletion(String nickname, String avatar, String sign, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        // Photos add at most 6 × 5 = 30. With 30 for nickname and 20 each for avatar and sign, the
        // score here peaks at 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Same year-and-birthday rule as in DiaryManager. Non-positive input and future dates give 0.
     */
    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Newlines become spaces, and the trimmed text is capped at 25 characters plus "...".
     */
    private String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        String normalized = message.replace("\n", " ").trim();
        if (normalized.length() > 25) {
            return normalized.substring(0, 25) + "...";
        }
        return normalized;
    }

    /**
     * For example, 3725 seconds gives "1:02:05" and 65 gives "01:05". Hours appear only when
     * non-zero, and negative input gives "00:00".
     */
    private String formatCallDuration(int seconds) {
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Removing a praise never drops below 0; adding one has no upper cap.
     */
    private static int updatePraiseCount(int currentCount, boolean isPraise) {
        if (isPraise) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Same regex as DiaryParser.parseHashTags: ASCII words after '#', in order, with repeats kept.
     */
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * Negative price counts as 0 and quantity below 1 as 1. The long cast before multiplying
     * avoids int overflow.
     */
    protected long getGiftCoinCost(int price, int quantity) {
        return (long) Math.max(price, 0) * Math.max(quantity, 1);
    }

    private static long calculateGiftTotal(int price, int quantity) {
        return (long) Math.max(price, 0) * Math.max(quantity, 1);
    }

    /**
     * The whole string must be eleven digits: 1, then 3 to 9, then nine more digits.
     */
    private boolean checkMobileNumber(String uid) {
        return uid != null && uid.matches("1[3-9]\\d{9}");
    }

    /**
     * Null or inputs shorter than 7 come back unchanged; otherwise the middle is replaced by four
     * stars.
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Same column rule as getImageGridSpan.
     */
    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * "999+" from 1000 up; "" for zero or below.
     */
    public String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * Same scoring as calculateProfileCompletion, capped at 100.
     */
    public static int getInfoCompleteness(String nickname, String avatar, String sign, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * True only while expiry is still ahead and at most 24 hours away; an already-passed time
     * gives false.
     */
    public static boolean needShowVipDialog(long validTime) {
        long remain = validTime - System.currentTimeMillis();
        return remain > 0 && remain <= 24L * 60L * 60L * 1000L;
    }

    /**
     * Newlines become spaces, and the trimmed text is capped at 30 characters plus "...".
     */
    protected String buildNotificationContent(String detail) {
        if (detail == null) {
            return "";
        }
        String normalized = detail.replace("\n", " ").trim();
        if (normalized.length() > 30) {
            return normalized.substring(0, 30) + "...";
        }
        return normalized;
    }

    protected String formatCommentCount(int count) {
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

    /**
     * Same 24-hour window as needShowVipDialog.
     */
    public boolean shouldShowRenewTip(long validTime) {
        long remain = validTime - System.currentTimeMillis();
        return remain > 0 && remain <= 24L * 60L * 60L * 1000L;
    }

    /**
     * Unlike the parseGiftCount in DiaryManager, null, blank or unparsable text gives 0 here.
     */
    protected int parseGiftCount(String valueText) {
        try {
            return valueText == null || valueText.trim().isEmpty() ? 0 : Integer.parseInt(valueText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Negative values show "0". For example, 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    private static String formatCharmValue(long point) {
        if (point < 1000) {
            return String.valueOf(Math.max(point, 0));
        }
        if (point < 1000000) {
            return String.format(Locale.US, "%.1fk", point / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", point / 1000000.0);
    }
}
