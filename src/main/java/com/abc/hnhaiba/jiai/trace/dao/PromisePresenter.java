/*
 * Produces conversation, profile and VIP display text and checks phone, post and VIP-dialog
 * conditions. The class has no fields, so each method reads only its arguments and, for time-based
 * checks, the system clock and default calendar. No method calls another, so they can be called in
 * any order.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromisePresenter {

    protected boolean isVipExpired(long vipExpireTime) {
        // Zero or negative times count as expired; a time equal to now does not.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    protected String buildBadgeLabel(int totalUnread) {
        if (totalUnread <= 0) return "";
        // Zero or less gives an empty string, and above 999 gives "999+".
        if (totalUnread > 999) return "999+";
        return String.valueOf(totalUnread);
    }

    private static boolean isSystemConversation(String targetId) {
        if (targetId == null || targetId.isEmpty()) return false;
        // True for the "official_" prefix or exactly "8888"; null or empty ids are false.
        return targetId.startsWith("official_") || "8888".equals(targetId);
    }

    private String formatDisplayPhone(String phone) {
        // Keeps the first three and last four chars with "****" between them; null or under 7
        // chars is unchanged.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static int parseUserLevel(String levelValue) {
        // Blank, null or non-numeric input falls back to 1.
        if (levelValue == null || levelValue.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelValue.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private boolean checkPostContent(String content, int imageCount) {
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Null is treated as empty. Blank text needs at least one image; otherwise the trimmed
        // text may be up to 140 chars.
        return text.length() <= 140;
    }

    private static boolean isValidPhone(String phone) {
        // The whole string must be 11 digits: 1, then 3 to 9, then nine more digits. Null is
        // rejected.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private int getVipPackagePrice(int basePrice, int discount) {
        // Clamps the discount to 0 to 100 percent and truncates: 199 at 85 gives 169.
        return (basePrice * Math.max(0, Math.min(100, discount))) / 100;
    }

    private int getAgeFromBirthday(long birthday) {
        // A non-positive birthday gives 0. Ages use the default calendar and time zone.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while today's month and day are before the birth month and day. A future
        // birth clamps to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    private static boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only when still active and ending within three days; 3 days is 259,200,000 ms,
        // which fits in int.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000;
    }

    private String getLastMessageDigest(String body) {
        if (body == null) return "";
        // Only \n is turned into a space before trimming. Text over 30 chars is cut to 30 plus
        // "...".
        String clean = body.replace("\n", " ").trim();
        if (clean.length() > 30) {
            return clean.substring(0, 30) + "...";
        }
        return clean;
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Returns tags without the #, in order and with duplicates, for each # followed by ASCII
        // letters, digits or underscores.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    protected String formatCharmValue(long charmValue) {
        // Below 1000 is whole, with negatives as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0L));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // Parts are joined with " | ": 175 and 60 give "175cm | 60kg", and two zeros give an
            // empty string.
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static long calculateGiftTotal(int giftPrice, int giftCount) {
        long price = Math.max(giftPrice, 0);
        long count = Math.max(giftCount, 1);
        // A negative price becomes 0 and a count below 1 becomes 1, multiplied in long.
        return price * count;
    }

    private static String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0L));
        if (wealthValue < 1000000) return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    public long getMinuteCharge(int duration, int price) {
        if (duration <= 0 || price <= 0) return 0L;
        // Charges each started minute: 61 seconds gives (61 + 59) / 60 = 2 minutes.
        int minutes = (duration + 59) / 60;
        return (long) minutes * price;
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        // Level 1 is "VIP" and level 2 is "SVIP"; from 3 the level is appended, so 3 gives
        // "SVIP3". Zero or less gives an empty string.
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        if (prevTime <= 0) return true;
        // The abs ignores argument order; exactly 10 minutes apart shows no divider.
        return Math.abs(currentTime - prevTime) > 10 * 60 * 1000;
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes truncate: under 3 gives "Online", even for a future time. 125 gives "Active 2 h
        // ago", and a day or more gives "Offline".
        long minutes = diff / (60 * 1000);
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }
}
