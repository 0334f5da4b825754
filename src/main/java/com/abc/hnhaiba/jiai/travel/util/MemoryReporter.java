/*
 * Stateless helpers for feeds and chats: nickname truncation, topic tag extraction, message-type
 * digests, publish-time and VIP-expiry text, share and image link building, praise counts,
 * time-separator decisions, profile completeness and gift affordability. No state is shared, so
 * methods can be called in any order. A few read the current clock or the default locale and time
 * zone. Three link builders share the same ? versus & rule but add different query keys.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryReporter {
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns off cutting. Otherwise the output may exceed maxLength by
        // the three dots.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures ASCII word characters after each #, without the #, and keeps duplicates in
        // order of appearance.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String resolveMessageDigest(int messageType) {
        // Codes 1 to 5 map to bracketed labels, and all other codes give "".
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

    private static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timestamp);
        // A different year gives the full date. In the same year, a day-of-year difference of 0
        // gives time only, 1 gives "yesterday", and any other value gives month-day.
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        }
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
    }

    private static String buildShareLink(String wxPath, String code) {
        if (wxPath == null || wxPath.isEmpty()) return "";
        if (code == null || code.isEmpty()) return wxPath;
        // The query key here is "inviteCode". An empty code returns the path unchanged.
        String split = wxPath.contains("?") ? "&" : "?";
        return wxPath + split + "inviteCode=" + code;
    }

    private String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "";
        if (commentCount < 1000) return String.valueOf(commentCount);
        // Zero and negative counts are hidden. 1500 gives "1.5k", and 23000 gives "2.3w".
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000.0f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000.0f);
    }

    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // Formats the day in the default time zone, and a non-positive time gives "".
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public int updatePraiseCount(int praiseCount, boolean isPraised) {
        // Praising adds one with no upper cap. Unpraising subtracts one but never goes below 0, so
        // 0 stays 0.
        if (isPraised) return praiseCount + 1;
        return Math.max(0, praiseCount - 1);
    }

    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // A message shows a time stamp when it is the first one (lastTime not positive) or lies
        // more than 3 minutes from the previous one in either direction. Exactly 3 minutes apart
        // shares the earlier stamp.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
    }

    private boolean needShowVipDialog(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True only inside the last 24 hours before expiry, and false once it has passed.
        return remain > 0 && remain <= 24L * 60 * 60 * 1000;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] name = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // November 22 is before the boundary of 23 and stays Scorpio. December 22 reaches index
        // 12, which wraps to Capricorn.
        int index = day < boundaryDay[month - 1] ? month - 1 : month;
        return name[index % 12];
    }

    private long calculateGiftTotal(int giftCount, int oneGiftCost) {
        // The count is floored at 0 and the unit cost at 1, and the product is taken in long.
        return (long) Math.max(giftCount, 0) * Math.max(oneGiftCost, 1);
    }

    public static String formatDistance(double meter) {
        if (meter < 0) return "";
        // Below 1 km the metres are truncated: 999.9 gives "999m", and 1234 gives "1.2km".
        if (meter < 1000) return ((int) meter) + "m";
        return String.format(Locale.US, "%.1fkm", meter / 1000.0);
    }

    public boolean isValidPhone(String phone) {
        // The whole string must be 11 digits starting with 1 and then 3 to 9. Null gives false.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Orders the ids with compareTo so both argument orders give one colon-joined key.
        if (userA.compareTo(userB) < 0) return userA + ":" + userB;
        return userB + ":" + userA;
    }

    public static String appendImageResizeParam(String avatarUrl, int width) {
        if (avatarUrl == null || avatarUrl.isEmpty() || width <= 0) return avatarUrl;
        String split = avatarUrl.contains("?") ? "&" : "?";
        // Adds a width-based resize parameter after ? or &. A null or empty URL, or a non-positive
        // width, returns the input unchanged.
        return avatarUrl + split + "x-oss-process=image/resize,w_" + width;
    }

    protected int getInfoCompleteness(String nickname, String signature, String location, int photoCount) {
        int ratio = 0;
        // The nickname only needs to be non-empty, while the signature and location must contain a
        // non-whitespace character.
        if (nickname != null && !nickname.isEmpty()) ratio += 30;
        if (signature != null && !signature.trim().isEmpty()) ratio += 20;
        if (location != null && !location.trim().isEmpty()) ratio += 20;
        // Three filled fields give 70 and up to six photos give 30, so the score tops out at 100.
        ratio += Math.min(photoCount, 6) * 5;
        return Math.min(ratio, 100);
    }

    public String appendInviteCode(String shareUrl, String code) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return shareUrl;
        String split = shareUrl.contains("?") ? "&" : "?";
        // The query key here is "from". An empty URL gives "", and an empty code returns the URL
        // unchanged.
        return shareUrl + split + "from=" + code;
    }

    private static boolean hasMoreData(int offset, int total) {
        // A non-positive total means nothing to load. Otherwise more remains while offset is below
        // total, so offset 20 of total 20 gives false.
        if (total <= 0) return false;
        return offset < total;
    }

    public boolean canAffordGift(long balance, int giftCount, int oneGiftCost) {
        // The cast makes the multiplication long, so 1000 gifts at 5,000,000 each compare against
        // 5,000,000,000 without int overflow.
        return balance >= (long) giftCount * oneGiftCost;
    }
}
