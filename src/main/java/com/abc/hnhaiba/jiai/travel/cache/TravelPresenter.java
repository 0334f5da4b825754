/*
 * Maps user, message, gift and membership values to labels, scores, text and validity checks. No
 * fields are shared; each method works only from its arguments and, where it reads time, the
 * system clock and the default locale and time zone. Several methods repeat one another's logic,
 * such as isVipExpired and isMemberExpired, or the two content checks that differ only in their
 * length limit.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelPresenter {
    private static String resolveSexLabel(String sex) {
        // The literal is the receiver, so a null sex does not throw; case is ignored, and anything
        // else maps to "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected int calculateDiscountPrice(int originPrice, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0..100 first, and integer division floors the result: 999 at
        // 15 gives 149.
        return originPrice * percent / 100;
    }

    private static boolean isMomentContentValid(String content, int mediaCount) {
        String safeContent = content == null ? "" : content.trim();
        // Blank text passes only when media is attached; otherwise the trimmed text must be 500
        // characters or fewer.
        if (safeContent.isEmpty()) return mediaCount > 0;
        return safeContent.length() <= 500;
    }

    public String formatVoiceDuration(int second) {
        int safeSecond = Math.max(second, 0);
        int hour = safeSecond / 3600;
        int minute = (safeSecond % 3600) / 60;
        int sec = safeSecond % 60;
        // Hours appear only when nonzero: 75 s gives "01:15" and 3725 s gives "1:02:05"; a
        // negative input counts as 0.
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    private static String getLastMessageDigest(String text) {
        if (text == null) return "";
        String digest = text.replace("\n", " ").trim();
        // Newlines become spaces before trimming so the digest stays on one line; text over 22
        // characters keeps its first 22 plus "...".
        if (digest.length() > 22) {
            return digest.substring(0, 22) + "...";
        }
        return digest;
    }

    public int parseUserLevel(String levelStr) {
        // Null, blank or unparsable input gives 0 here, while parseSafeInt below gives 1 for the
        // same cases.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int resolveClosenessLevel(int closeness) {
        // Counts how many of the ascending thresholds the value reaches, stopping at the first
        // miss: 300 passes 10, 77 and 252 and gives 3, and 1314 or more gives 5.
        int level = 0;
        int[] limits = {10, 77, 252, 520, 1314};
        for (int limit : limits) {
            if (closeness >= limit) {
                level += 1;
            } else {
                break;
            }
        }
        return level;
    }

    private static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static boolean isMemberExpired(long memberExpireTime) {
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    protected String maskPhoneNumber(String phone) {
        // Input shorter than 7 comes back as it is; otherwise the first 3 and last 4 characters
        // stay around exactly four stars, so "12345678901" becomes "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String resolveVipBadge(int memberLevel) {
        if (memberLevel <= 0) return "";
        if (memberLevel == 1) return "VIP";
        if (memberLevel == 2) return "SVIP";
        return "SVIP" + memberLevel;
    }

    private static int getInfoCompleteness(String avatar, String nickname, String signature, int hobbyCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Each hobby adds 5, counting at most 6; a negative count lowers the score.
        score += Math.min(hobbyCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    private static String formatPriceText(long priceCent) {
        String price = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    private String getMemberExpireText(long memberExpireTime) {
        if (memberExpireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Formats in the default time zone and locale; a zero or negative time gives an empty
        // string instead.
        return "Valid until " + sdf.format(new Date(memberExpireTime));
    }

    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String formatMessageTime(long msgTime) {
        // Floors the age to minutes, then hours: 90 s ago gives "1 min ago" and 3 h 59 min ago
        // gives "3 h ago"; from one day on, the date is shown. A future time gives a negative
        // difference and so reads "just now".
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(msgTime));
    }

    private boolean checkPostContent(String content, int pictureCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) return pictureCount > 0;
        // Same rule as isMomentContentValid, but with a 300-character limit.
        return safeContent.length() <= 300;
    }

    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        Calendar nowCal = Calendar.getInstance();
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public boolean canAffordGift(long userBalance, int giftPrice, int giftCount) {
        // Widening giftCount to long before multiplying keeps the product from overflowing int;
        // 100000 × 100000 is 10^10.
        return userBalance >= giftPrice * (long) giftCount;
    }
}
