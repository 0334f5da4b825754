/*
 * Checks user input (phone numbers, moment text) and formats values for display: prices, charm and
 * visitor counts, call durations and zodiac signs. It also builds order-independent conversation
 * keys and share links with an invite code. The class has no fields and its methods are
 * independent. Bad or missing input yields an empty string, a clamped number or false rather than
 * an exception.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Validator keeps lightweight validation and formatting helpers for footprint flows.
public class FootprintValidator {
    // Formats cents as a price, dropping a trailing ".00".
    public String formatPriceText(long priceCents) {
        // Divides by 100.0 and rounds to two decimals in US format, so 1999 gives "19.99" and 150
        // gives "1.50". 500 gives "5" once the ".00" is cut.
        String text = String.format(Locale.US, "%.2f", priceCents / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Values below 1000 are shown as they are, with negatives clamped to "0".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            // Shows one decimal with "k", so 1500 gives "1.5k". From a million on, "m" is used, so
            // 2500000 gives "2.5m".
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    protected long getGiftCoinCost(int giftCount, int giftPrice) {
        // Casts to long before multiplying. Negative counts count as 0 and prices below 1 count as
        // 1.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    /**
     * Scores 30 for the nickname, 20 each for a non-blank avatar and bio, and 5 per image up to
     * six, capped at 100.
     */
    private static int getInfoCompleteness(String nickname, String avatar, String bio, int imageCount) {
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) {
            percent += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            percent += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            percent += 20;
        }
        percent += Math.min(imageCount, 6) * 5;
        return Math.min(percent, 100);
    }

    public boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        // An id counts as official when it starts with "sys_" or equals "10001" exactly.
        return uid.startsWith("sys_") || "10001".equals(uid);
    }

    protected String formatCallDuration(int seconds) {
        // Negative seconds count as 0. The hour part appears only when non-zero, so 3725 gives
        // "1:02:05" and 125 gives "02:05".
        seconds = Math.max(seconds, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacNames = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Day of each month on which the next sign begins.
        int[] splitDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int zodiacIndex = month - 1;
        // On or after the split day the next sign applies, so March 25 gives index 3, Aries. From
        // December 22, index 12 maps back to Capricorn through the modulo.
        if (day >= splitDays[zodiacIndex]) {
            zodiacIndex = month;
        }
        return zodiacNames[zodiacIndex % 12];
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the run of ASCII letters, digits and underscores after each '#', so "#fun and
        // #Java_8!" gives {"fun", "Java_8"}. Repeats are kept in the order found.
        Pattern p = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // A time label is shown when messages are more than ten minutes apart.
    protected boolean needShowMessageTime(long lastTime, long createTime) {
        if (lastTime <= 0) {
            return true;
        }
        // A non-positive previous time shows the label. Otherwise the gap must exceed 600000 ms in
        // either direction.
        return Math.abs(createTime - lastTime) > 10 * 60 * 1000;
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Text is measured after trimming and allows up to 300 characters. Blank text passes only
        // with at least one image.
        return text.length() <= 300;
    }

    // Orders the two ids so both participants get the same key.
    protected String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        // String.compareTo gives the same order whichever id comes first, so ("b", "a") and ("a",
        // "b") both give "a_b".
        return uidA.compareTo(uidB) < 0 ? (uidA + "_" + uidB) : (uidB + "_" + uidA);
    }

    private String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        // Uses the same ordering as buildConversationKey but joins with ":", so the two keys
        // differ for the same pair.
        return uidA.compareTo(uidB) < 0 ? (uidA + ":" + uidB) : (uidB + ":" + uidA);
    }

    private static String buildShareLink(String invitePath, String applyCode) {
        if (invitePath == null || invitePath.isEmpty()) {
            return "";
        }
        if (applyCode == null || applyCode.isEmpty()) {
            return invitePath;
        }
        // Adds the code as an inviteCode parameter, using "&" when the path already has a query. A
        // missing code returns the path unchanged, and a missing path gives "".
        return invitePath + (invitePath.contains("?") ? "&" : "?") + "inviteCode=" + applyCode;
    }

    private static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Thousands get one decimal and "k", so 1500 gives "1.5k". From 10000 on, the divisor
            // is 10000 and the suffix is "w", so 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatCommentCount(int count) {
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

    protected String appendInviteCode(String shareLink, String myUid) {
        if (shareLink == null || shareLink.isEmpty()) {
            return "";
        }
        if (myUid == null || myUid.isEmpty()) {
            return shareLink;
        }
        // Follows the same query rule as buildShareLink, with the uid as the code.
        return shareLink + (shareLink.contains("?") ? "&" : "?") + "inviteCode=" + myUid;
    }

    // Remaining days, rounding any partial day up.
    protected int calculateVipLeftDays(long memberExpireTime) {
        long remainMs = memberExpireTime - System.currentTimeMillis();
        if (remainMs <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds up. So 1 ms left gives 1, exactly
        // 86400000 ms gives 1, and one ms more gives 2.
        return (int) ((remainMs + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images use two columns. Three, or five and more, use three; zero or one uses
        // a single column.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

}
