/*
 * Stateless helpers that turn counts, timestamps, ids and durations into display text, validity
 * checks and coin totals. Each method reads only its arguments and, for the time-based ones, the
 * current clock and default calendar, so calls can come in any order. Most methods first clamp or
 * reject out-of-range input, then pick a bucket by fixed thresholds. Number text uses Locale.US so
 * it looks the same on every device, while date text follows the default locale.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoupleReporter {

    // Rounds any partial remaining day up to a whole day
    public int calculateVipLeftDays(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        if (leftTime <= 0) return 0;
        // Ceiling division by the milliseconds in a day: 1 ms left gives 1 day, exactly one day
        // gives 1, and one day plus 1 ms gives 2.
        return (int) ((leftTime + 86400000L - 1) / 86400000L);
    }

    private static String getVipLevelName(int vipLevel) {
        // Zero and negative levels give empty text, and levels from 3 up append the number, so 3
        // gives SVIP3.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public static boolean isOfficialAccount(String fromAccid) {
        if (fromAccid == null || fromAccid.isEmpty()) return false;
        // The null and empty check runs first so startsWith is never called on null.
        return fromAccid.startsWith("official_") || "10000".equals(fromAccid);
    }

    private static String getPostTimeText(long postTime) {
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        Calendar todayCal = Calendar.getInstance();
        // A different calendar year always shows the full date, even for a post one day earlier
        // across the year change.
        if (todayCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // This counts calendar days in the default zone, not 24-hour spans, so 23:59 is yesterday
        // at 00:01; a later time in the same year gives a negative value and takes the MM-dd
        // branch.
        int diffDays = todayCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (diffDays == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    public static String calculateMonthlyAverage(int total, int months) {
        // Guards division by zero, then uses float division to one decimal, so 7 over 2 months
        // gives 3.5.
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    public static String formatCharmValue(long charmValue) {
        // Negative values clamp to 0. The bucket is chosen before rounding, so 1500 gives 1.5k but
        // 999950 gives 1000.0k.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    private static boolean checkSmsCode(String code) {
        // Requires exactly six characters, each passing Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public boolean isSystemConversation(String accid) {
        if (accid == null || accid.isEmpty()) return false;
        return accid.startsWith("sys_") || "8888".equals(accid);
    }

    protected String formatFansCount(int count) {
        // Zero or less gives empty text, unlike formatVisitorCount, which gives 0; from 10000 the
        // w unit divides by ten thousand, so 25000 gives 2.5w.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    private static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "0";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000.0f);
    }

    protected boolean checkRecordDuration(long durationMs) {
        // Accepts 1 to 15 seconds inclusive, while isVoiceDurationValid allows up to 60.
        return durationMs >= 1000 && durationMs <= 15000;
    }

    protected boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 60 * 1000;
    }

    private String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // Adds to an existing query string with & or starts one with ?; the code is appended as
        // given, without URL encoding.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "from=" + inviteCode;
    }

    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        // Keeps the first 15 characters plus the ellipsis, so the result is at most 18 characters.
        if (cleaned.length() > 15) return cleaned.substring(0, 15) + "...";
        return cleaned;
    }

    // Keeps at most four non-blank tags
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder stringBuilder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of four.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                stringBuilder.append(" | ");
            }
            stringBuilder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return stringBuilder.toString();
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        } else {
            // Unliking never goes below zero, and liking has no upper cap.
            return Math.max(0, currentCount - 1);
        }
    }

    // Orders both ids so the key is the same from either side
    private String buildConversationKey(String selfAccid, String partnerAccid) {
        if (selfAccid == null || partnerAccid == null) return "";
        // compareTo orders by UTF-16 code unit, so ("b", "a") and ("a", "b") both give a_b.
        if (selfAccid.compareTo(partnerAccid) < 0) {
            return selfAccid + "_" + partnerAccid;
        }
        return partnerAccid + "_" + selfAccid;
    }

    // Charges every started minute in full
    protected long calculateCallCost(int durationSeconds, int minuteRate) {
        if (durationSeconds <= 0 || minuteRate <= 0) return 0;
        // 61 seconds rounds up to 2 minutes, and widening to long keeps minutes times rate from
        // int overflow.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * minuteRate;
    }

    private long getGiftCoinCost(int giftPrice, int giftCount) {
        // Negative prices count as 0 and counts below 1 as 1, so a count of 0 still costs one
        // gift's price.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    protected long calculateGiftTotal(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }
}
