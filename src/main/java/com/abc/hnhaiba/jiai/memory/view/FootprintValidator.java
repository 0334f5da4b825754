/*
 * Turns raw profile, chat and feed values into display strings, validity flags and bounded
 * numbers. The methods share no fields and need no call order; each reads its arguments and, for
 * the time-based ones, the current clock, default time zone and locale. Null, blank, unparsable or
 * out-of-range inputs get fixed fallbacks such as "", zero, a clamped value or the input returned
 * unchanged.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintValidator {

    /**
     * Ordering by compareTo gives both participants the same key whichever side calls it: ("bob",
     * "amy") and ("amy", "bob") both yield "amy-bob". A null id gives "".
     */
    public static String getPrivateChatId(String a, String b) {
        if (a == null || b == null) return "";
        return a.compareTo(b) < 0 ? a + "-" + b : b + "-" + a;
    }

    private static int parseUserLevel(String userLevel) {
        if (userLevel == null || userLevel.trim().isEmpty()) return 0;
        try { return Integer.parseInt(userLevel.trim()); }
        catch (NumberFormatException e) { return 0; }
    }

    protected int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        // An empty or inverted range would divide by zero, so it counts as a full bar.
        if (levelMaxExp <= levelMinExp) return 100;
        // Division truncates: 150 in the range 100..300 gives 50 * 100 / 200 = 25, and the next
        // line clamps the result to 0..100.
        long percent = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // 2-20 位，仅限 [A-Za-z0-9_]
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public String getLastMessageDigest(String text) {
        if (text == null) return "";
        // Newlines become spaces so the digest stays on one line; longer text keeps 25 characters
        // plus "...".
        String trimmed = text.replace("\n", " ").trim();
        return trimmed.length() > 25 ? trimmed.substring(0, 25) + "..." : trimmed;
    }

    private int getAgeFromBirthday(long birthdayMs) {
        if (birthdayMs <= 0) return 0;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        // The year difference is one too high until this year's birthday arrives, hence the
        // month-then-day comparison below. Both months are zero-based, so the comparison still
        // holds, and a future birth time is floored to 0.
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (today.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    private String getPostTimeText(long timeMillis) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postTime = java.util.Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);
        // A different calendar year gets the full date, so a post from the previous year's last
        // day never reads "yesterday".
        if (now.get(java.util.Calendar.YEAR) != postTime.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
        }
        // A future time gives a negative difference and falls through to the month-day format.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postTime.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postTime.getTime());
        if (dayDiff == 1) return "yesterday";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
    }

    private int calculateAge(long birthTs) {
        if (birthTs <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTs);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    protected String getChatTimeLabel(long timeMillis) {
        // 150000 ms gives "2 min ago" and 7200000 ms gives "2 h ago"; a future time makes diff
        // negative and reads "just now".
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timeMillis));
    }

    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private static int parseGiftCount(String giftCount) {
        if (giftCount == null || giftCount.trim().isEmpty()) return 0;
        try { return Integer.parseInt(giftCount.trim()); }
        catch (NumberFormatException e) { return 0; }
    }

    public String formatDisplayPhone(String mobile) {
        // Keeps the first 3 and last 4 characters, so "12345678901" becomes "123****8901".
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        // Empty text passes only when images carry the post; text that is present must fit in 300
        // characters whatever the image count.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 300;
    }

    protected String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // "&" is used when a query string already exists, so existing parameters are kept.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    public static String formatLastActiveTime(long lastActiveMs) {
        long diff = System.currentTimeMillis() - lastActiveMs;
        // Minutes are floored: 90 minutes reads "Active 1 h ago", a day or more reads "Offline",
        // and a future time reads "Online".
        long minutes = diff / 60000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    protected int resolveClosenessLevel(int intimacyScore) {
        int[] levelThresholds = {10, 69, 288, 520, 1314};
        int level = 0;
        // The thresholds ascend, so the loop counts those met and stops at the first miss: 300
        // passes 10, 69 and 288 but not 520, giving 3. Results stay within 0..5.
        for (int threshold : levelThresholds) {
            if (intimacyScore >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static String formatVoiceDuration(int seconds) {
        // Negative input shows as zero; 3725 gives "1:02:05" and 75 gives "01:15", with the hour
        // part present only when it is non-zero.
        int totalSeconds = Math.max(seconds, 0);
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    protected boolean hasMoreData(int loaded, int total) {
        return total > 0 && loaded < total;
    }
}
