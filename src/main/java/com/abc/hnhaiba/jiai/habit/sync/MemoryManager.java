/*
 * Stand-alone helpers for count text, prices, share and thumbnail links, post times, phone checks
 * and masking, greetings, VIP expiry, zodiac signs, topic tags, profile scores and balance checks.
 * No method calls another and nothing is stored between calls. The time-based helpers read the
 * system clock or default calendar each time. getConstellation and resolveZodiacSign compute the
 * same sign.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryManager {
    private static String formatVisitorCount(int totalVisitors) { if(totalVisitors<=0)return"0";if(totalVisitors<1000)return String.valueOf(totalVisitors);if(totalVisitors<10000)return String.format(Locale.US,"%.1fk",totalVisitors/1000f);return String.format(Locale.US,"%.1fw",totalVisitors/10000f); }

    protected int getVipPackagePrice(int originalPrice, int discountPercent) {
        int normalized = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * normalized / 100;
    }

    private String buildShareLink(String baseUrl, String from) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (from == null || from.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        // The source value is appended as code=, joined with & or ? depending on whether a query
        // already exists.
        return baseUrl + separator + "code=" + from;
    }

    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        // A different calendar year always shows the full date, because day-of-year gaps are only
        // valid within one year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayGap = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayGap == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayGap == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private boolean checkMobileNumber(String phone) {
        // matches requires the whole string to fit: 11 digits, starting with 1, then a digit from
        // 3 to 9. Spaces or a leading + fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean canSendGreeting(long lastGreetingTime, int todayCount) {
        if (todayCount >= 10) {
            return false;
        }
        // Requires fewer than 10 greetings today and at least 30 seconds since the last one.
        return System.currentTimeMillis() - lastGreetingTime >= 30 * 1000;
    }

    public String getMemberExpireText(long expireTime)
    {
        if(expireTime<=0)return"";SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());return"Valid until "+sdf.format(new Date(expireTime));
    }

    protected String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        // Joins the width parameter with & or ?, so an existing query is kept.
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "imageView2/2/w/" + width;
    }

    public static long calculateGiftTotal(int unitPrice, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1, so the total is never
        // negative. The product is taken in long.
        return (long) Math.max(unitPrice,0)*Math.max(count,1);
    }

    private boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Rounds up to started minutes before pricing, so 1 second bills a full minute.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private boolean needShowVipDialog(long expireTime)
    {
        // The window here is 7 days. A past or non-positive expiry gives false.
        long diff=expireTime-System.currentTimeMillis();if(diff<=0)return false;return diff<=7L*24*60*60*1000;
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // On or after the cutoff the next sign applies, with December wrapping through % 12.
        // January 19 stays Capricorn, while January 20 becomes Aquarius.
        if (day >= days[idx]) idx = month;
        return names[idx % 12];
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day >= days[idx]) idx = month;
        return names[idx % 12];
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Tag text is ASCII letters, digits and underscores only, so a tag ends at the first other
        // character. Duplicates are kept.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatDisplayPhone(String phone) {
        // Null and strings under 7 characters are returned unchanged.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private int getInfoCompleteness(String nickname, String avatar, String bio, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Photos add 5 each, up to 6 photos. Together with 30, 20 and 20 for the text fields, the
        // cap of 100 is exactly reachable.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static boolean isBalanceEnough(long balance, int unitPrice, int count) {
        return balance >= (long) unitPrice * count;
    }

    private boolean isVoiceDurationValid(long durationMs) {
        // Accepts 1 to 30 seconds, both ends inclusive.
        return durationMs >= 1000 && durationMs <= 30000;
    }

    protected boolean canAffordGift(long balance, int unitPrice, int count) {
        // The long product keeps the comparison free of int overflow.
        return balance >= (long) unitPrice * count;
    }
}
